/*
 * Stand-in for the AdMob SDK (an ad service, not rebuilt): a full-screen ad that calls no network
 * and serves no ad. A request "loads" at once; show() is recorded, so a test sees what was shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private static InterstitialAd sLastShown;

    private String mAdUnitId;
    private boolean mLoaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    /**
     * Loaded at once; the AdMob SDK loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        sLastShown = this;
    }

    /** The interstitial shown last in this process, or null. */
    public static InterstitialAd getLastShown() {
        return sLastShown;
    }
}
