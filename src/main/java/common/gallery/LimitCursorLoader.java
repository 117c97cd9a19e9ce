/*
 * Loads a Cursor from a ContentResolver query off the main thread, with an optional limit and
 * offset. loadInBackground calls the static query method. On Android R and later it passes a
 * Bundle from buildQueryArgs; on older releases it folds limit and offset into the sort order
 * string through appendLimitOffset. The loader keeps the last Cursor, delivers it again on start,
 * reloads when the observed content changes and closes any Cursor it replaces or drops. The
 * cancellation signal is shared between the load thread and cancelLoadInBackground under the
 * loader's own lock.
 */
package common.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.OperationCanceledException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.os.CancellationSignal;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Arrays;

public class LimitCursorLoader extends AsyncTaskLoader<Cursor> {
    /**
     * Registered on each loaded Cursor, so a content change makes a started loader reload and a
     * stopped one reload on its next start.
     */
    final Loader<Cursor>.ForceLoadContentObserver contentObserver = new Loader.ForceLoadContentObserver();

    Uri uri;
    String[] projection;
    String selection;
    String[] selectionArgs;
    String sortOrder;
    String limit, offset;
    /**
     * The most recent result, owned by the loader and closed when it is replaced or on reset.
     */
    Cursor cursor;
    /**
     * Non-null only while a query runs; it is read and written under this object's lock.
     */
    CancellationSignal cancellationSignal;

    public LimitCursorLoader(@NonNull Context context) {
        super(context);
    }

    public LimitCursorLoader(@NonNull Context context, @NonNull Uri uri,
                             @Nullable String[] projection, @Nullable String selection,
                             @Nullable String[] selectionArgs, @Nullable String sortOrder,
                             @Nullable String limit, @Nullable String offset) {
        super(context);
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
        this.limit = limit;
        this.offset = offset;
    }

    @RequiresApi(Build.VERSION_CODES.R)
    @Nullable
    public static Bundle buildQueryArgs(@Nullable String selection,
                                        @Nullable String[] selectionArgs, @Nullable String sortOrder, @Nullable String limit, @Nullable String offset) {
        // Returns null when every argument is null, so the resolver receives no query arguments at
        // all.
        if (selection == null && selectionArgs == null && sortOrder ==
                null && limit == null && offset == null) {
            return null;
        }
        Bundle queryArgs = new Bundle();
        if (selection != null) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION,
                    selection);
        }
        if (selectionArgs != null) {
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                    selectionArgs);
        }
        if (sortOrder != null) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                    sortOrder);
        }
        if (limit != null) {
            // Integer.parseInt throws NumberFormatException on a non-numeric limit or offset. For
            // limit "20" and offset "40" the Bundle carries QUERY_ARG_LIMIT 20 and
            // QUERY_ARG_OFFSET 40.
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, Integer.parseInt(limit));
        }
        if (offset != null) {
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, Integer.parseInt(offset));
        }
        return queryArgs;
    }


    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection,
                               String selection, String[] selectionArgs, String sortOrder, String limit, String offset, CancellationSignal cancellationSignal) {
        try {
            // The androidx signal wraps a platform signal, which is the type ContentResolver.query
            // accepts.
            android.os.CancellationSignal signal = cancellationSignal != null ? (android.os.CancellationSignal) cancellationSignal.getCancellationSignalObject() : null;
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? resolver.query(uri, projection,
                    buildQueryArgs(selection, selectionArgs, sortOrder,
                            limit, offset), signal) : resolver.query(uri, projection, selection, selectionArgs, appendLimitOffset(sortOrder, limit, offset), signal);
        } catch (Exception e) {
            if (e instanceof OperationCanceledException) {
                // The platform cancellation exception is rethrown as the androidx type, which the
                // androidx loader's background task treats as a cancelled load rather than a
                // failure.
                throw new androidx.core.os.OperationCanceledException();
            } else {
                throw e;
            }
        }
    }


    @Nullable
    public static String appendLimitOffset(@Nullable String sortOrder, @Nullable String limit, @Nullable String offset) {
        // Returns null for a null sortOrder, whatever limit and offset are. For sortOrder
        // "date_added DESC", limit "20" and offset "40" the result is "date_added DESC limit 20
        // offset 40".
        if (sortOrder == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(sortOrder);
        if (limit != null) {
            sb.append(" limit ");
            sb.append(limit);
        }
        if (offset != null) {
            sb.append(" offset ");
            sb.append(offset);
        }
        return sb.toString();
    }


    @Override
    public void cancelLoadInBackground() {
        super.cancelLoadInBackground();
        // This uses the same lock as loadInBackground, so the signal cannot be replaced or cleared
        // between the null check and cancel.
        synchronized (this) {
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
        }
    }

    @Override
    @Deprecated
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        writer.print(prefix);
        writer.print("mUri=");
        writer.println(uri);
        writer.print(prefix);
        writer.print("mProjection=");
        writer.println(Arrays.toString(projection));
        writer.print(prefix);
        writer.print("mSelection=");
        writer.println(selection);
        writer.print(prefix);
        writer.print("mSelectionArgs=");
        writer.println(Arrays.toString(selectionArgs));
        writer.print(prefix);
        writer.print("mSortOrder=");
        writer.println(sortOrder);
        writer.print(prefix);
        writer.print("mLimit=");
        writer.println(limit);
        writer.print(prefix);
        writer.print("mOffset=");
        writer.println(offset);
        writer.print(prefix);
        writer.print("mCursor=");
        writer.println(cursor);
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Ensure the loader is stopped
        onStopLoading();
        // A reset loader must not hold an open Cursor, and nulling the field makes the next start
        // force a new load.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
    }

    @Override
    protected void onStartLoading() {
        // Cached data is shown at once. A new load starts only when content changed since the last
        // load or nothing is cached.
        if (cursor != null) {
            deliverResult(cursor);
        }
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    public void deliverResult(Cursor cursor) {
        // A result that arrives after reset has no consumer, so it is closed here.
        if (isReset()) {
            // An async query came in while the loader is reset
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        Cursor oldCursor = this.cursor;
        this.cursor = cursor;

        // The new Cursor is stored even while stopped, so onStartLoading can deliver it later.
        if (isStarted()) {
            super.deliverResult(cursor);
        }
        // The old Cursor is closed only after the new one is delivered, so consumers never hold a
        // closed Cursor. The identity check keeps the Cursor just delivered open.
        if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed()) {
            oldCursor.close();
        }


    }

    @Override
    public Cursor loadInBackground() {
        synchronized (this) {
            // Checking cancellation and creating the signal under one lock means a cancel either
            // stops the load here or reaches the signal during the query.
            if (isLoadInBackgroundCanceled()) {
                throw new androidx.core.os.OperationCanceledException();
            }
            cancellationSignal = new CancellationSignal();
        }
        try {
            Cursor cursor = query(getContext().getContentResolver(), uri, projection, selection,
                    selectionArgs, sortOrder, limit, offset, cancellationSignal);
            if (cursor != null) {
                try {
                    // Ensure the cursor window is filled.
                    cursor.getCount();
                    // If filling the window or registering the observer fails, the Cursor is
                    // closed before rethrowing, so a failed load leaves no Cursor open.
                    cursor.registerContentObserver(contentObserver);
                } catch (RuntimeException ex) {
                    cursor.close();
                    throw ex;
                }
            }
            return cursor;
        } finally {
            synchronized (this) {
                // Cleared in finally so a later cancel never targets a finished query.
                cancellationSignal = null;
            }
        }
    }

    @Override
    public void onCanceled(Cursor cursor) {
        // A result produced after its load was cancelled is never delivered, so it is closed here.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

}
