// Stand-in for ActiveAndroid, which no registry serves: written from this app's callers only.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Starts a query: new Select().from(type).where(..).orderBy(..).execute(). */
public final class Select {
    public From from(Class<? extends Model> type) {
        return new From(type, false);
    }
}
