/*
 * Tests the sticker popup reached by tapping a group and then a sticker on the main screen: the
 * gif it downloads and stores, the save and share buttons, and closing it by the background.
 * Stored files are checked against the bytes the test data serves. The save outcome is checked by
 * the text of the notification bar the popup appends to its layout, which barText finds by the
 * child count taken before the tap.
 */
package com.dalvenix.totalgifscommand;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StickerPopupTest extends AppTestBase {

    @Test
    public void stickerTapOpensPopupAndStoresTheServedGif() throws Exception {
        // Group position 1 is the cats group and sticker 1 its second sticker, so the popup gets
        // .../cats/s2.gif and stores it as cats_s2.gif in the recent folder.
        SelectStickerActivity popup = openSticker(openGroup(startMain(null), 1), 1);

        Intent intent = popup.getIntent();
        assertEquals(Constants.kPrefixStickerImage + "/cats/s2.gif", intent.getStringExtra("selectedGifUrl"));
        assertEquals(new File(MainActivity.getInstance().recentFolder(), "cats_s2.gif"), popup.gifFileLocalPath);
        // Equal bytes show the download was stored unchanged.
        assertArrayEquals(served("data/gifdata/cats/s2.gif"), Files.readAllBytes(popup.gifFileLocalPath.toPath()));
        assertEquals(View.GONE, popup.findViewById(R.id.button_open_group).getVisibility());
        // the blurred copy of the group screen lies behind the popup
        assertTrue(popup.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);

        popup.findViewById(R.id.button_background).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void saveCopiesToPicturesAndShowsTheSuccessBar() throws Exception {
        SelectStickerActivity popup = openSticker(openGroup(startMain(null), 2), 0);
        ViewGroup layout = (ViewGroup) popup.findViewById(R.id.layout_select_sticker);
        // Counted before the tap so that barText can find the one view the save adds after these.
        int children = layout.getChildCount();

        popup.findViewById(R.id.button_save).performClick();

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "com.dalvenix.totalgifscommand/dogs_s1.gif");
        assertArrayEquals(served("data/gifdata/dogs/s1.gif"), Files.readAllBytes(saved.toPath()));
        assertEquals(popup.getString(R.string.text_save_success), barText(layout, children));
        // Advances the main looper's clock five seconds, past the delayed removal the bar posts,
        // so the layout is back to its earlier children.
        shadowOf(popup.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(children, layout.getChildCount());
    }

    @Test
    public void saveWithoutTheGifShowsTheFailureBar() throws Exception {
        startMain(null);
        // Names a gif the test data lacks, so the server answers 404 and no file is stored.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SelectStickerActivity.class)
                .putExtra("selectedGifUrl", Constants.kPrefixStickerImage + "/cats/missing.gif")
                .putExtra("selectedGifName", "cats_missing.gif");
        SelectStickerActivity popup = Robolectric.buildActivity(SelectStickerActivity.class, intent).setup().get();
        ViewGroup layout = (ViewGroup) popup.findViewById(R.id.layout_select_sticker);
        int children = layout.getChildCount();

        popup.findViewById(R.id.button_save).performClick();

        assertFalse(popup.gifFileLocalPath.exists());
        assertEquals(popup.getString(R.string.text_save_fail), barText(layout, children));
    }

    @Test
    public void shareOffersTheGifAndTheStoreLink() throws Exception {
        SelectStickerActivity popup = openSticker(openGroup(startMain(null), 1), 0);

        popup.findViewById(R.id.button_share).performClick();

        Intent chooser = nextStarted(popup);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", share.getType());
        assertEquals(DataManager.getManager().getLinkPlayStore(), share.getStringExtra(Intent.EXTRA_TEXT));
        // The shared stream is the stored local file, not the remote URL.
        assertEquals(Uri.fromFile(popup.gifFileLocalPath), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The text of the notification bar added after the layout's first children. */
    static String barText(ViewGroup layout, int children) {
        // Exactly one child, the bar, must have been added.
        assertEquals(children + 1, layout.getChildCount());
        LinearLayout bar = (LinearLayout) layout.getChildAt(children);
        // The text view is the bar's last child, since an icon, when set, is added before it.
        return ((TextView) bar.getChildAt(bar.getChildCount() - 1)).getText().toString();
    }
}
