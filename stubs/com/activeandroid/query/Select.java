// Stands in for the ActiveAndroid ORM's Select query builder: new Select().from(Model.class)...
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    private boolean mDistinct;

    public Select distinct() {
        mDistinct = true;
        return this;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, mDistinct);
    }
}
