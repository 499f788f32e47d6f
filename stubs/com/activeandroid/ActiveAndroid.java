// Stands in for the ActiveAndroid ORM's entry point: opens the app's SQLite database, creates one
// table per model and loads the first content from assets/db/<Table>.json.
package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ActiveAndroid {

    private static SQLiteOpenHelper sHelper;

    private ActiveAndroid() {
    }

    /**
     * Reads AA_DB_NAME and AA_MODELS from the manifest's application meta-data and opens the
     * database. A later call (a new Application) replaces the previous helper. Without
     * AA_DB_NAME the database lives in memory.
     */
    public static synchronized void initialize(Context context) {
        Bundle meta;
        try {
            meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Without AA_DB_NAME this stub opens an in-memory database, unlike ActiveAndroid, which
        // falls back to a file named Application.db.
        String dbName = meta == null ? null : meta.getString("AA_DB_NAME");
        // Without AA_MODELS this stub creates no tables, while ActiveAndroid then scans the app's
        // classes for Model subclasses.
        String names = meta == null ? null : meta.getString("AA_MODELS");
        List<Class<? extends Model>> models = new ArrayList<>();
        if (names != null) {
            for (String name : names.split(",")) {
                if (name.trim().isEmpty()) continue;
                try {
                    models.add(Class.forName(name.trim(), true, context.getClassLoader()).asSubclass(Model.class));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("Model class not found: " + name, e);
                }
            }
        }
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = new Helper(context, dbName, models);
        sHelper.getWritableDatabase();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return sHelper.getWritableDatabase();
    }

    private static final class Helper extends SQLiteOpenHelper {
        private final Context mContext;
        private final List<Class<? extends Model>> mModels;

        Helper(Context context, String name, List<Class<? extends Model>> models) {
            // The version is fixed at 1 and AA_DB_VERSION is never read, unlike ActiveAndroid,
            // which reads it and runs the SQL scripts under assets/migrations on upgrade.
            super(context, name, null, 1);
            mContext = context;
            mModels = models;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (Class<? extends Model> type : mModels) {
                String table = Model.tableName(type);
                StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : Model.columnFields(type)) {
                    String column = field.getAnnotation(com.activeandroid.annotation.Column.class).name();
                    if (!column.equalsIgnoreCase("Id")) {
                        sql.append(", ").append(column).append(' ').append(sqlType(field.getType()));
                    }
                }
                db.execSQL(sql.append(')').toString());
                // Loading rows from assets/db/<table>.json is this stub's own; ActiveAndroid reads
                // no such file.
                loadAsset(db, table);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only version 1 exists.
        }

        private static String sqlType(Class<?> type) {
            if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
                return "REAL";
            }
            if (type == String.class) {
                return "TEXT";
            }
            return "INTEGER";
        }

        // Inserts the rows of db/<table>.json, {"columns": [...], "rows": [[...], ...]}, if present.
        private void loadAsset(SQLiteDatabase db, String table) {
            String text;
            try (InputStream in = mContext.getAssets().open("db/" + table + ".json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                return; // no first content for this table
            }
            try {
                JSONObject json = new JSONObject(text);
                JSONArray columns = json.getJSONArray("columns");
                JSONArray rows = json.getJSONArray("rows");
                for (int r = 0; r < rows.length(); r++) {
                    JSONArray row = rows.getJSONArray(r);
                    ContentValues values = new ContentValues();
                    for (int c = 0; c < columns.length(); c++) {
                        String column = columns.getString(c);
                        Object value = row.get(c);
                        if (value == JSONObject.NULL) {
                            values.putNull(column);
                        } else if (value instanceof Integer || value instanceof Long) {
                            values.put(column, ((Number) value).longValue());
                        } else if (value instanceof Number) {
                            values.put(column, ((Number) value).doubleValue());
                        } else if (value instanceof Boolean) {
                            values.put(column, (Boolean) value ? 1 : 0);
                        } else {
                            values.put(column, value.toString());
                        }
                    }
                    db.insertOrThrow(table, null, values);
                }
            } catch (JSONException e) {
                throw new IllegalStateException("Bad asset db/" + table + ".json", e);
            }
        }
    }
}
