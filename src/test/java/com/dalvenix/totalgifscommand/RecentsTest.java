/*
 * Writes two GIFs into the recents folder and checks that the header grid lists them newest first.
 * Tapping one opens the sticker popup, and its open-group button leads to the group the file
 * belongs to.
 */
package com.dalvenix.totalgifscommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RecentsTest extends AppTestBase {

    @Test
    public void recentsShowNewestFirstAndOpenThePopupWithItsGroup() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        File older = new File(main.recentFolder(), "dogs_s1.gif");
        File newer = new File(main.recentFolder(), "cats_s2.gif");
        Files.write(older.toPath(), served("data/gifdata/dogs/s1.gif"));
        Files.write(newer.toPath(), served("data/gifdata/cats/s2.gif"));
        // Modification times one minute apart set the order: cats_s2.gif is newer, so it must come
        // first.
        older.setLastModified(1000000000000L);
        newer.setLastModified(1000000060000L);
        // The pause and resume run onResume, which reloads the recents from the folder.
        controller.pause().resume();
        // Waits for the catalogue's groups so the popup's open-group button has a group to find.
        waitFor(() -> main.adapter.getItemCount() > 1);

        GridView recents = (GridView) main.headerView.findViewById(R.id.gridRecent);
        assertEquals(2, recents.getAdapter().getCount());
        assertEquals(newer, recents.getAdapter().getItem(0));
        assertEquals(older, recents.getAdapter().getItem(1));

        recents.performItemClick(recents.getAdapter().getView(0, null, recents), 0, 0);
        Intent intent = nextStarted(main);
        assertEquals(newer.getPath(), intent.getStringExtra("selectedStickerPath"));
        assertEquals("cats_s2.gif", intent.getStringExtra("selectedGifName"));
        SelectStickerActivity popup = Robolectric.buildActivity(SelectStickerActivity.class, intent).setup().get();
        View groupButton = popup.findViewById(R.id.button_open_group);
        assertEquals(View.VISIBLE, groupButton.getVisibility());

        // The popup finishes, and main starts GroupDetailActivity for cats, the group of the file
        // named cats_s2.gif.
        groupButton.performClick();
        assertTrue(popup.isFinishing());
        Intent group = nextStarted(main);
        assertEquals(GroupDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("cats", new JSONObject(group.getStringExtra("selectedGroup")).getString("GroupId"));
    }
}
