package com.dalvenix.totalgifscommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

public class GroupScreenTest extends AppTestBase {

    @Test
    public void groupTapOpensItsTitleAndStickers() throws Exception {
        MainActivity main = startMain(null);
        GroupDetailActivity group = openGroup(main, 1);

        assertEquals("cats", new JSONObject(group.getIntent().getStringExtra("selectedGroup")).getString("GroupId"));
        assertEquals("Cats", ((TextView) group.findViewById(R.id.navi_header)).getText());
        assertEquals(2, ((GridView) group.findViewById(R.id.gridGroupDetail)).getAdapter().getCount());

        group.findViewById(R.id.button_back).performClick();
        assertTrue(group.isFinishing());
        assertFalse(main.isFinishing());
        shadowOf(main).receiveResult(group.getIntent(), Constants.CODE_FINISH, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void messengerButtonOpensItsStorePageThenMessenger() throws Exception {
        GroupDetailActivity group = openGroup(startMain(null), 2);
        View button = group.findViewById(R.id.button_messenger);

        button.performClick();
        Intent store = nextStarted(group);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.facebook.orca"));

        installMessenger();
        button.performClick();
        assertEquals("com.facebook.orca", nextStarted(group).getComponent().getPackageName());
    }
}
