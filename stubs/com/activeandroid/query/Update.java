// Stands in for the ActiveAndroid ORM's Update query builder: new Update(Model.class).set("...").
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {

    private final Class<? extends Model> mType;

    public Update(Class<? extends Model> table) {
        mType = table;
    }

    public Set set(String set) {
        return new Set(Model.tableName(mType), set);
    }
}
