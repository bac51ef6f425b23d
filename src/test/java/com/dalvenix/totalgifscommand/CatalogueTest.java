/*
 * Drives the catalogue fetch end to end. At startup the control fields are stored and, once this
 * build is approved, the sticker URL moves. storeControlData must ignore approval for another
 * version. A failed request must leave only the header row and an open screen.
 */
package com.dalvenix.totalgifscommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CatalogueTest extends AppTestBase {

    @Test
    public void catalogueStoresControlDataApprovesThisBuildAndShowsGroups() throws Exception {
        DataManager manager = DataManager.getManager();
        assertEquals("http://stickers.example/data/review.json", manager.getStickerUrl());

        MainActivity main = startMain(null);

        assertEquals(6, manager.getRandomSeedAdmobInterstitial());
        assertTrue(manager.getAdmobBannerEnabled());
        assertFalse(manager.getAdmobInterstitialEnabled());
        assertEquals("ca-app-pub-0000000000000000/1111111111", manager.getAdmobBannerAdUnitId());
        assertEquals("sample-parse-app-id", manager.getParseAppId());
        // Version 1 is this build's versionCode, and the catalogue says it is approved.
        assertTrue(manager.getIsApproved(1));
        // Approval of version 1 switches getStickerUrl from the InReviewStickerUrl to the
        // ApprovedStickerUrl.
        assertEquals("http://stickers.example/data/approved.json", manager.getStickerUrl());

        // Three items: the recents header plus two groups. getGroup takes a group index, so
        // getGroup(1) is the group shown at list position 2.
        assertEquals(3, main.adapter.getItemCount());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerGroups);
        assertEquals("2", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.grid_text)).getText());
        assertEquals("dogs", ((JSONObject) main.adapter.getGroup(1)).getString(Constants.kDictTheme_GroupId));
        // The plain grid adapter has one cell per group, with no header slot.
        assertEquals(2, new CustomGrid(main, new JSONArray("[{}, {}]")).getCount());
    }

    @Test
    public void approvalOfAnotherVersionLeavesThisBuildInReview() throws Exception {
        MainActivity main = startMain(null);
        // Approval is cleared first, so the check below passes only if storeControlData leaves it
        // alone.
        DataManager.getManager().setIsApproved(1, false);

        // Version 2 differs from versionCode 1: IsApproved is stored but not applied to this
        // build.
        main.storeControlData(new JSONObject("{\"Version\": 2, \"IsApproved\": true}"));

        assertEquals(2, DataManager.getManager().getVersion());
        assertFalse(DataManager.getManager().getIsApproved(1));
        assertEquals("http://stickers.example/data/review.json", DataManager.getManager().getStickerUrl());
    }

    @Test
    public void failedRequestLeavesTheListEmptyAndTheScreenUsable() throws Exception {
        // Pointing the unapproved URL at a file that is not served makes the catalogue request
        // fail.
        DataManager.sharedPref.edit().putString(Constants.kDictControlTemp_InReviewStickerUrl,
                "http://stickers.example/data/missing.json").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        final boolean[] finished = {false};
        // Waits for the request to finish rather than for group rows, which never appear on
        // failure.
        controller.get().getRequestQueue().addRequestFinishedListener(request -> finished[0] = true);
        controller.start().resume().visible();
        waitFor(() -> finished[0]);

        MainActivity main = controller.get();
        assertEquals(1, main.adapter.getItemCount());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerGroups);
        assertNotNull(list.findViewHolderForAdapterPosition(0));
        assertFalse(main.isFinishing());
    }
}
