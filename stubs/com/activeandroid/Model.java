// Stands in for the ActiveAndroid ORM's Model base class: a row of the table named by @Table, with
// one column per @Column field. A field whose column is "Id" is the row id itself.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class Model implements Serializable {

    // Row id of a loaded or saved row; null for a model never stored.
    private Long mRowId;

    /**
     * Updates the row with this model's id, or inserts a new row. The id is the non-zero value of
     * the field mapped to "Id", else the row id this model was loaded or saved with. An id that
     * has no row yet is inserted with that id.
     */
    public final Long save() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        String table = tableName(getClass());
        ContentValues values = new ContentValues();
        Field idField = null;
        Long id = mRowId;
        try {
            for (Field field : columnFields(getClass())) {
                String column = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (column.equalsIgnoreCase("Id")) {
                    idField = field;
                    if (value != null && ((Number) value).longValue() != 0) {
                        id = ((Number) value).longValue();
                    }
                } else if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
            if (id != null && db.update(table, values, "Id = ?", new String[]{id.toString()}) > 0) {
                mRowId = id;
            } else {
                if (id != null) {
                    values.put("Id", id);
                }
                mRowId = db.insertOrThrow(table, null, values);
            }
            if (idField != null) {
                setNumber(idField, mRowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return mRowId;
    }

    /** The @Table name of a model class. */
    public static String tableName(Class<? extends Model> type) {
        return type.getAnnotation(Table.class).name();
    }

    /** The @Column fields of a model class and its superclasses, made accessible. */
    static List<Field> columnFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** Makes one model per cursor row, filling fields by column name; closes the cursor. */
    public static <T extends Model> List<T> fromCursor(Class<T> type, Cursor cursor) {
        List<T> list = new ArrayList<>();
        List<Field> fields = columnFields(type);
        try {
            int idIndex = cursor.getColumnIndex("Id");
            while (cursor.moveToNext()) {
                Model model = type.getConstructor().newInstance();
                for (Field field : fields) {
                    int i = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                    if (i >= 0) {
                        model.readField(field, cursor, i);
                    }
                }
                if (idIndex >= 0) {
                    model.mRowId = cursor.getLong(idIndex);
                }
                list.add(type.cast(model));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + type.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private void readField(Field field, Cursor cursor, int i) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (cursor.isNull(i)) {
            if (!t.isPrimitive()) field.set(this, null);
        } else if (t == String.class) {
            field.set(this, cursor.getString(i));
        } else if (t == boolean.class || t == Boolean.class) {
            field.set(this, cursor.getInt(i) != 0);
        } else if (t == double.class || t == Double.class) {
            field.set(this, cursor.getDouble(i));
        } else if (t == float.class || t == Float.class) {
            field.set(this, cursor.getFloat(i));
        } else {
            setNumber(field, cursor.getLong(i));
        }
    }

    // Sets an int or long field from a row id or integer column.
    private void setNumber(Field field, long value) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (t == int.class || t == Integer.class) {
            field.set(this, (int) value);
        } else {
            field.set(this, value);
        }
    }
}
