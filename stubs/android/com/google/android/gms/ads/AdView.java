/*
 * Stand-in for the AdMob SDK (an ad service, not rebuilt): a banner that calls no network and
 * serves no ad. It keeps its unit id and the requests given, so a test sees what the app asked.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AdView extends View {
    private String mAdUnitId;
    private final List<AdRequest> mRequests = new ArrayList<AdRequest>();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /**
     * Only records the request; the AdMob SDK fetches an ad.
     */
    public void loadAd(AdRequest request) {
        mRequests.add(request);
    }

    public List<AdRequest> getRequests() {
        return mRequests;
    }
}
