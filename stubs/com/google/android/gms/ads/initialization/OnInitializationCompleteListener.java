package com.google.android.gms.ads.initialization;

/**
 * Stand-in for AdMob's initialisation callback.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
