/*
 * The three calls a cursor filter needs from its adapter: turn a row into text, run the query for
 * a constraint, and install the resulting cursor.
 */
package widget;

import android.database.Cursor;

/**
 * An adapter that runs its own query for a filter constraint and takes the cursor it returns.
 */
public interface QueryCursorAdapter {
    CharSequence convertToString(Cursor cursor);

    Cursor runQuery(CharSequence constraint);

    void changeCursor(Cursor cursor);
}
