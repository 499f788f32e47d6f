// Stands in for the ActiveAndroid ORM's Join clause: from(...).join(Model.class).on("...").
package com.activeandroid.query;

public final class Join {

    private final From mFrom;
    private final String mTable;

    Join(From from, String table) {
        mFrom = from;
        mTable = table;
    }

    public From on(String on) {
        return mFrom.addJoin(mTable, on);
    }
}
