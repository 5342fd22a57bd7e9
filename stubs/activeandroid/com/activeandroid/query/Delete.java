// Stand-in for ActiveAndroid, which no registry serves: written from this app's callers only.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Starts a deletion: new Delete().from(type).where(..).execute(). */
public final class Delete {
    public From from(Class<? extends Model> type) {
        return new From(type, true);
    }
}
