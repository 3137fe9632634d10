package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad listener: the two callbacks that the app overrides.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
