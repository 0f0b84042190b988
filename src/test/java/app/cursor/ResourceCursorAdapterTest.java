/*
 * Robolectric tests of ResourceCursorAdapter through NameAdapter, a subclass over an in-memory
 * two-column cursor. One test lays out a ListView and reads its rows. The others drive the
 * adapter's CursorFilter, either asynchronously through filter() or directly on one thread through
 * performFiltering and publishResults. Together they pin down when the public cursor field changes
 * and when the old cursor is closed.
 */
package app.cursor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceCursorAdapterTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** A caller's adapter: one name a row. */
    private static class NameAdapter extends ResourceCursorAdapter {
        NameAdapter(Context context, Cursor cursor) {
            // simple_list_item_1 inflates to a single TextView, which is why bindView can cast the
            // row view directly.
            super(context, android.R.layout.simple_list_item_1, cursor, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ((TextView) view).setText(cursor.getString(1));
        }

        @Override
        public CharSequence convertToString(Cursor cursor) {
            return cursor.getString(1);
        }
    }

    private static MatrixCursor names(String... names) {
        // The framework cursor adapter needs the _id column; ids run 0, 1, ... in argument order.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name"});
        for (int i = 0; i < names.length; i++) {
            cursor.addRow(new Object[]{i, names[i]});
        }
        return cursor;
    }

    @Test
    public void listShowsEachRowInflatedFromTheLayout() {
        ListView list = new ListView(app);
        list.setAdapter(new NameAdapter(app, names("ann", "bob")));
        // An exact 480 by 800 measure and layout makes ListView create its row views, so
        // getChildCount sees both rows instead of zero.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("bob", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void filterRunsTheAdaptersQueryAndSwapsInItsCursor() throws InterruptedException {
        Cursor all = names("ann", "bob");
        NameAdapter adapter = new NameAdapter(app, all);
        adapter.setFilterQueryProvider(constraint -> names("bob"));
        adapter.getFilter().filter("b");
        // filter() queries on a worker thread and publishes on the main looper, so the loop sleeps
        // and drains the looper until the field changes. It gives up after 500 rounds of 10 ms,
        // about five seconds.
        for (int i = 0; i < 500 && adapter.cursor == all; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(1, adapter.getCount());
        assertSame(adapter.getCursor(), adapter.cursor);
        // The replaced cursor ends up closed, as the framework's changeCursor does.
        assertTrue(all.isClosed());
    }

    @Test
    public void filterKeepsTheCursorWhenTheQueryGivesNullOrTheSameCursor() {
        Cursor all = names("ann", "bob");
        NameAdapter adapter = new NameAdapter(app, all);
        CursorFilter filter = (CursorFilter) adapter.getFilter();

        // A null query result leaves the current cursor installed instead of putting null in.
        adapter.setFilterQueryProvider(constraint -> null);
        filter.publishResults("x", filter.performFiltering("x"));
        assertSame(all, adapter.cursor);

        // Returning the cursor that is already installed must not close it, or the adapter would
        // go on reading a closed cursor.
        adapter.setFilterQueryProvider(constraint -> all);
        filter.publishResults("a", filter.performFiltering("a"));
        assertSame(all, adapter.cursor);
        assertFalse(all.isClosed());
    }

    @Test
    public void filterConvertsARowToAStringThroughTheAdapter() {
        Cursor all = names("ann");
        NameAdapter adapter = new NameAdapter(app, all);
        all.moveToFirst();
        // convertResultToString reads the row the cursor sits on, so moveToFirst is needed; a new
        // MatrixCursor starts before the first row.
        assertEquals("ann", ((CursorFilter) adapter.getFilter()).convertResultToString(all));
    }
}
