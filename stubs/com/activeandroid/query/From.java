// Stands in for the ActiveAndroid ORM's From clause. The builder methods may come in any order;
// the SQL is put together only when the query runs, selecting only the from-table's columns.
package com.activeandroid.query;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> mType;
    private final boolean mDistinct;
    private final StringBuilder mJoins = new StringBuilder();
    private final List<String> mWhere = new ArrayList<>();
    private final List<String> mArgs = new ArrayList<>();
    private String mOrderBy;
    private String mGroupBy;

    From(Class<? extends Model> type, boolean distinct) {
        mType = type;
        mDistinct = distinct;
    }

    /** INNER JOIN of another model's table; finish it with Join.on(...). */
    public Join join(Class<? extends Model> table) {
        return new Join(this, Model.tableName(table));
    }

    From addJoin(String table, String on) {
        mJoins.append(" INNER JOIN ").append(table).append(" ON ").append(on);
        return this;
    }

    public From where(String clause) {
        return where(clause, new Object[0]);
    }

    /** Several where calls are joined with AND; args bind to the clause's "?" in order. */
    public From where(String clause, Object... args) {
        mWhere.add("(" + clause + ")");
        for (Object arg : args) {
            mArgs.add(arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From groupBy(String groupBy) {
        mGroupBy = groupBy;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        return (List<T>) Model.fromCursor(mType, ActiveAndroid.getDatabase()
                .rawQuery(toSql(false), mArgs.toArray(new String[0])));
    }

    /** The first row, or null when there is none. */
    public <T extends Model> T executeSingle() {
        @SuppressWarnings("unchecked")
        List<T> list = (List<T>) Model.fromCursor(mType, ActiveAndroid.getDatabase()
                .rawQuery(toSql(true), mArgs.toArray(new String[0])));
        return list.isEmpty() ? null : list.get(0);
    }

    String toSql(boolean single) {
        String table = Model.tableName(mType);
        StringBuilder sql = new StringBuilder("SELECT ");
        if (mDistinct) sql.append("DISTINCT ");
        sql.append(table).append(".* FROM ").append(table).append(mJoins);
        if (!mWhere.isEmpty()) sql.append(" WHERE ").append(TextUtils.join(" AND ", mWhere));
        if (mGroupBy != null) sql.append(" GROUP BY ").append(mGroupBy);
        if (mOrderBy != null) sql.append(" ORDER BY ").append(mOrderBy);
        if (single) sql.append(" LIMIT 1");
        return sql.toString();
    }
}
