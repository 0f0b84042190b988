package app.cursor;

import android.database.Cursor;
import android.widget.Filter;

import widget.QueryCursorAdapter;

/**
 * Hands querying and string conversion to its client. The client must be a QueryCursorAdapter, or
 * the casts below throw ClassCastException.
 */
public class CursorFilter extends Filter {
  public CursorFilterClient client;

  // Marker for the adapter that runs the queries and receives the filtered cursors.
  public interface CursorFilterClient {
  }

  public CursorFilter(CursorFilterClient cursorFilterClient) {
    this.client = cursorFilterClient;
  }

  public CharSequence convertResultToString(Object obj) {
    return ((QueryCursorAdapter) this.client).convertToString((Cursor) obj);
  }

  /**
   * Runs on the Filter's worker thread. A null cursor from the query becomes count 0 with null
   * values.
   */
  public Filter.FilterResults performFiltering(CharSequence charSequence) {
    Cursor cursor = ((QueryCursorAdapter) this.client).runQuery(charSequence);
    Filter.FilterResults filterResults = new Filter.FilterResults();
    if (cursor != null) {
      filterResults.count = cursor.getCount();
    } else {
      filterResults.count = 0;
    }
    filterResults.values = cursor;
    return filterResults;
  }

  public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
    // The client is also cast to CursorAdapter here, so it must be both types. A null result keeps
    // the current cursor.
    Cursor cursor = ((CursorAdapter) this.client).cursor;
    Object obj = filterResults.values;
    // Only swap in a new cursor when the result differs from the current one
    if (obj != null && obj != cursor) {
      ((QueryCursorAdapter) this.client).changeCursor((Cursor) obj);
    }
  }
}
