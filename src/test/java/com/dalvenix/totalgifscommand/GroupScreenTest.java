/*
 * Covers the group screen. Tapping a group opens its title and stickers, back stays local, and a
 * CODE_FINISH result closes main. A touch highlights a group and opens it exactly once. The
 * Messenger button leads to the store, then to Messenger once installed.
 */
package com.dalvenix.totalgifscommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

public class GroupScreenTest extends AppTestBase {

    @Test
    public void groupTapOpensItsTitleAndStickers() throws Exception {
        MainActivity main = startMain(null);
        // List position 1 is the first group after the header, cats.
        GroupDetailActivity group = openGroup(main, 1);

        assertEquals("cats", new JSONObject(group.getIntent().getStringExtra("selectedGroup")).getString("GroupId"));
        assertEquals("Cats", ((TextView) group.findViewById(R.id.navi_header)).getText());
        assertEquals(2, ((GridView) group.findViewById(R.id.gridGroupDetail)).getAdapter().getCount());

        // Back finishes only the group screen. Main finishes once it receives CODE_FINISH through
        // onActivityResult.
        group.findViewById(R.id.button_back).performClick();
        assertTrue(group.isFinishing());
        assertFalse(main.isFinishing());
        shadowOf(main).receiveResult(group.getIntent(), Constants.CODE_FINISH, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void touchOnAGroupHighlightsItAndOpensItOnce() throws Exception {
        MainActivity main = startMain(null);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerGroups);
        View cell = list.findViewHolderForAdapterPosition(2).itemView;
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();

        // Down, then up at the cell's centre: on down the cell shows the highlight drawable, and
        // on up the cell's own click starts the group once.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(R.drawable.selector_grid_highlight, shadowOf(cell.getBackground()).getCreatedFromResId());
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("dogs", new JSONObject(nextStarted(main).getStringExtra("selectedGroup")).getString("GroupId"));
        // A second null start shows the touch listener did not open the group again.
        assertNull(nextStarted(main));
    }

    @Test
    public void messengerButtonOpensItsStorePageThenMessenger() throws Exception {
        GroupDetailActivity group = openGroup(startMain(null), 2);
        View button = group.findViewById(R.id.button_messenger);

        // Without Messenger installed, the button opens the store page for Messenger's package.
        // After installMessenger, the same tap launches Messenger itself.
        button.performClick();
        Intent store = nextStarted(group);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.facebook.orca"));

        installMessenger();
        button.performClick();
        assertEquals("com.facebook.orca", nextStarted(group).getComponent().getPackageName());
    }
}
