package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for AdMob's ad request. No device is an ad test device here, since no ad is served.
 */
public class AdRequest {

    public boolean isTestDevice(Context context) {
        return false;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
