/*
 * Tests the send button in the sticker popup. Without Messenger it leads to the store, and with
 * Messenger it hands over the stored GIF file. In the reply flow it returns the GIF to the thread
 * as main's result and closes popup, group and main in turn.
 */
package com.dalvenix.totalgifscommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.messenger.MessengerUtils;

import org.junit.Test;

public class SendTest extends AppTestBase {

    @Test
    public void sendWithoutMessengerOpensItsStorePage() throws Exception {
        MainActivity main = startMain(null);
        SelectStickerActivity popup = openSticker(openGroup(main, 1), 0);

        popup.findViewById(R.id.button_send).performClick();

        // The store page is started from main, since sending goes through MainActivity.
        assertEquals("market://details?id=com.facebook.orca", nextStarted(main).getDataString());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void sendWithMessengerHandsItTheGif() throws Exception {
        installMessenger();
        MainActivity main = startMain(null);
        SelectStickerActivity popup = openSticker(openGroup(main, 1), 1);

        popup.findViewById(R.id.button_send).performClick();

        Intent send = nextStarted(main);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.facebook.orca", send.getPackage());
        assertEquals("image/gif", send.getType());
        // Messenger receives the popup's stored GIF as a file URI.
        assertEquals(Uri.fromFile(popup.gifFileLocalPath), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void replyFlowReturnsTheGifToTheThreadAndClosesEveryScreen() throws Exception {
        // Builds a reply intent the way Messenger sends one: ACTION_PICK with the thread category,
        // and the thread token inside the app-link extras, which makes MainActivity set mPicking.
        Bundle extras = new Bundle();
        extras.putString(MessengerUtils.EXTRA_THREAD_TOKEN_KEY, "thread-1");
        Bundle appLink = new Bundle();
        appLink.putBundle("extras", extras);
        Intent reply = new Intent(Intent.ACTION_PICK).addCategory(MessengerUtils.ORCA_THREAD_CATEGORY_20150314)
                .putExtra("al_applink_data", appLink);
        MainActivity main = startMain(reply);
        assertTrue(MainActivity.mPicking);
        GroupDetailActivity group = openGroup(main, 2);
        SelectStickerActivity popup = openSticker(group, 1);

        popup.findViewById(R.id.button_send).performClick();

        // The reply goes back as main's result, carrying the thread token and the GIF's URI.
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        Intent result = shadowOf(main).getResultIntent();
        assertEquals("thread-1", result.getStringExtra(MessengerUtils.EXTRA_THREAD_TOKEN_KEY));
        assertEquals(Uri.fromFile(popup.gifFileLocalPath), result.getData());
        assertEquals(Constants.CODE_FINISH, shadowOf(popup).getResultCode());
        assertTrue(popup.isFinishing());

        // Passing the popup's CODE_FINISH to the group makes it pass the code on and finish. By
        // then mPicking is expected to be cleared and main to be finishing.
        shadowOf(group).receiveResult(popup.getIntent(), Constants.CODE_FINISH, null);
        assertEquals(Constants.CODE_FINISH, shadowOf(group).getResultCode());
        assertTrue(group.isFinishing());
        assertFalse(MainActivity.mPicking);
        assertTrue(main.isFinishing());
    }
}
