// Stand-in for ActiveAndroid, which no registry serves: written from this app's callers only.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/** The rows of one table, narrowed by a where clause whose ? arguments are bound as parameters. */
public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private String[] args;
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        this.where = clause;
        this.args = new String[args.length];
        for (int i = 0; i < args.length; i++) this.args[i] = String.valueOf(args[i]);
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /** The matching rows, or for a Delete none, after removing them. */
    public <T extends Model> List<T> execute() {
        return rows(null);
    }

    /** The first matching row, or null. */
    public <T extends Model> T executeSingle() {
        List<T> rows = rows("1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> rows(String limit) {
        SQLiteDatabase db = ActiveAndroid.database(type);
        String table = ActiveAndroid.tableName(type);
        List<T> rows = new ArrayList<>();
        if (delete) {
            db.delete(table, where, args);
            // A Delete's execute gives this empty list here, where ActiveAndroid returns null.
            return rows;
        }
        Cursor cursor = db.query(table, null, where, args, null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                // ActiveAndroid reuses the cached instance for an Id it has already loaded, but
                // this stub always builds a new object.
                T row = (T) type.getDeclaredConstructor().newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }
}
