// Stands in for the ActiveAndroid ORM's Set clause of an Update: ...set("...").where("...").execute().
package com.activeandroid.query;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Set {

    private final String mTable;
    private final String mSet;
    private final List<String> mWhere = new ArrayList<>();
    private final List<Object> mArgs = new ArrayList<>();

    Set(String table, String set) {
        mTable = table;
        mSet = set;
    }

    public Set where(String clause) {
        return where(clause, new Object[0]);
    }

    /** Several where calls are joined with AND; args bind to the clause's "?" in order. */
    public Set where(String clause, Object... args) {
        mWhere.add("(" + clause + ")");
        mArgs.addAll(Arrays.asList(args));
        return this;
    }

    public void execute() {
        String sql = "UPDATE " + mTable + " SET " + mSet;
        if (!mWhere.isEmpty()) sql += " WHERE " + TextUtils.join(" AND ", mWhere);
        ActiveAndroid.getDatabase().execSQL(sql, mArgs.toArray());
    }
}
