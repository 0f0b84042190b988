/*
 * Mirrors the framework adapter's current cursor in a public field and gives filtering to a
 * CursorFilter that holds this adapter as its client. runQuery and changeCursor are the calls that
 * filter makes back into the adapter.
 */
package app.cursor;

import android.content.Context;
import android.database.Cursor;
import android.widget.Filter;

import widget.QueryCursorAdapter;

/**
 * The framework's cursor adapter, filtered through CursorFilter. The field cursor always holds the
 * adapter's current cursor.
 */
public abstract class CursorAdapter extends android.widget.CursorAdapter
        implements QueryCursorAdapter, CursorFilter.CursorFilterClient {
    public Cursor cursor;

    @Deprecated
    public CursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        // Set directly because the framework constructor stores the cursor without going through
        // the swapCursor override below.
        this.cursor = cursor;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        Cursor old = super.swapCursor(newCursor);
        // The framework's changeCursor also passes through swapCursor, so this one place keeps the
        // field equal to getCursor() after every replacement. That includes a same-cursor swap,
        // where the framework changes nothing.
        this.cursor = getCursor();
        return old;
    }

    // The query is the one the caller set with setFilterQueryProvider.
    @Override
    public Cursor runQuery(CharSequence constraint) {
        // The framework returns the provider's cursor, or the current cursor when no provider is
        // set.
        return runQueryOnBackgroundThread(constraint);
    }

    @Override
    public Filter getFilter() {
        // A new filter on every call; none is cached here.
        return new CursorFilter(this);
    }
}
