/*
 * Stand-in for the AdMob SDK (an ad service, not rebuilt): a request for an ad, carrying nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
