// Stand-in for ActiveAndroid, which no registry serves: written from this app's callers only.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.Date;

/** One row of the table named by the subclass's @Table; getId is null until the first save. */
public abstract class Model {
    private Long id;

    public final Long getId() {
        return id;
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        return new Select().from(type).where("Id=?", id).executeSingle();
    }

    /** Inserts the row the first time, and updates it after that. */
    public final void save() {
        // ActiveAndroid's save returns the row Id, but this one returns nothing.
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.columns(getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (value == null) values.putNull(name);
                else if (value instanceof Model) values.put(name, ((Model) value).getId());
                else if (value instanceof Date) values.put(name, ((Date) value).getTime());
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof Number) values.put(name, ((Number) value).longValue());
                else values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = ActiveAndroid.tableName(getClass());
        if (id == null) {
            id = ActiveAndroid.database(getClass()).insertOrThrow(table, null, values);
        } else {
            ActiveAndroid.database(getClass()).update(table, values, "Id=?", new String[]{id.toString()});
        }
    }

    public final void delete() {
        ActiveAndroid.database(getClass()).delete(ActiveAndroid.tableName(getClass()), "Id=?",
                new String[]{String.valueOf(id)});
    }

    /** Fills this model from the cursor's current row; a Model-typed column loads that row. */
    @SuppressWarnings("unchecked")
    public final void loadFromCursor(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        try {
            for (Field field : ActiveAndroid.columns(getClass())) {
                int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                // Float, double, short, byte, char and enum fields match no branch below and keep
                // their old value, whereas ActiveAndroid reads them from the cursor.
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) field.set(this, null);
                } else if (type == String.class) {
                    field.set(this, cursor.getString(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(this, cursor.getLong(index) != 0);
                } else if (type == Date.class) {
                    field.set(this, new Date(cursor.getLong(index)));
                } else if (type == int.class || type == Integer.class) {
                    field.set(this, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(this, cursor.getLong(index));
                } else if (Model.class.isAssignableFrom(type)) {
                    field.set(this, load((Class<? extends Model>) type, cursor.getLong(index)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
