/*
 * Supplies cursor adapters whose row views all come from one layout resource. The constructor
 * stores that resource and looks up a LayoutInflater from the given context, and newView later
 * uses both to build each row.
 */
package app.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ResourceCursorAdapter extends CursorAdapter {
  public int layoutId;
  /**
   * Taken from the constructor's context once, so newView does no service lookup per row.
   */
  public LayoutInflater inflater;
  public int resourceId;

  @Deprecated
  public ResourceCursorAdapter(Context context, int layout, Cursor cursor, boolean autoRequery) {
    super(context, cursor, autoRequery);
    this.resourceId = layout;
    // The same layout id goes into both fields, but only layoutId is read by newView.
    this.layoutId = layout;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  // Each new row view is inflated from the layout resource given to the constructor
  @Override
  public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
    // Passing the parent with attachToRoot false lets the layout's own params apply without adding
    // the view, so the caller can attach it.
    return this.inflater.inflate(this.layoutId, viewGroup, false);
  }
}
