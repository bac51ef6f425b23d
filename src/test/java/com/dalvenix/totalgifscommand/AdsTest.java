/*
 * Checks that the banner on the group screen and MainActivity's interstitial appear only when the
 * stored control flags enable them, with the unit ids the catalogue supplied.
 */
package com.dalvenix.totalgifscommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;

public class AdsTest extends AppTestBase {

    @Test
    public void bannerShowsWithTheControlDataUnitIdOnlyWhenEnabled() throws Exception {
        MainActivity main = startMain(null);
        // The catalogue loaded by startMain enables the banner, and the group screen reads that
        // setting when it is built.
        AdView banner = (AdView) openGroup(main, 1).findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("ca-app-pub-0000000000000000/1111111111", banner.getAdUnitId());
        assertEquals(1, banner.getRequests().size());

        // Changing the preference after startup affects the next group screen opened: its banner
        // is hidden and requests no ad.
        DataManager.sharedPref.edit().putBoolean(Constants.kDictControlTemp_EnableAdmobBanner, false).commit();
        AdView hidden = (AdView) openGroup(main, 1).findViewById(R.id.adView);
        assertEquals(View.GONE, hidden.getVisibility());
        assertEquals(0, hidden.getRequests().size());
    }

    @Test
    public void interstitialShowsOnlyWhenEnabled() throws Exception {
        MainActivity main = startMain(null);
        // Seed 1 makes nextInt(1) always 0, so only the enable flag decides. The catalogue leaves
        // interstitials off, so the first call shows nothing.
        DataManager.sharedPref.edit().putInt(Constants.kDictControlTemp_RandomSeedAdmobInterstitial, 1).commit();
        InterstitialAd before = InterstitialAd.getLastShown();

        main.showInterstitialAd();
        assertSame(before, InterstitialAd.getLastShown());

        DataManager.sharedPref.edit().putBoolean(Constants.kDictControlTemp_EnableAdmobInterstitial, true).commit();
        main.showInterstitialAd();
        assertNotSame(before, InterstitialAd.getLastShown());
        assertEquals("ca-app-pub-0000000000000000/2222222222", InterstitialAd.getLastShown().getAdUnitId());
    }
}
