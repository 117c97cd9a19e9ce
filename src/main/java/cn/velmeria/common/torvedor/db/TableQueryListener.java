package cn.velmeria.common.torvedor.db;

import android.database.Cursor;

/**
 * Reads the rows a query returned. The cursor is closed once this returns, so copy what is
 * needed out of it and never return the cursor itself.
 */
public interface TableQueryListener<T> {

    T onCompleted(Cursor cursor);
}
