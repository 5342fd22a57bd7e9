// Stand-in for ActiveAndroid, which no registry serves: written from this app's callers only.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Opens the app's SQLite database and creates the table of each Model class on its first use:
 * an integer Id key, then one column a @Column field (String as text, everything else as an
 * integer: booleans as 0 or 1, dates as milliseconds, models as the other row's Id).
 */
public final class ActiveAndroid {
    private static Context appContext;
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> tables = new HashSet<>();

    private ActiveAndroid() {
    }

    /** Call once as the application starts; a new application context opens its own database. */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        if (app == appContext) return;
        appContext = app;
        tables.clear();
        if (helper != null) helper.close();
        // ActiveAndroid reads the database name and version from the manifest metadata and
        // defaults the name to Application.db, but this stub always opens app.db at version 1.
        helper = new SQLiteOpenHelper(app, "app.db", null, 1) {
            // These hooks are empty here, whereas ActiveAndroid creates every model's table in
            // onCreate and runs migration scripts on upgrade; this stub instead creates each table
            // on first use in database.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The database, with the table of the given class created if it is not there yet. */
    public static synchronized SQLiteDatabase database(Class<? extends Model> type) {
        if (helper == null) throw new IllegalStateException("ActiveAndroid.initialize was not called");
        SQLiteDatabase db = helper.getWritableDatabase();
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                sql.append(", ").append(field.getAnnotation(Column.class).name())
                        .append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    public static String tableName(Class<? extends Model> type) {
        return type.getAnnotation(Table.class).name();
    }

    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
