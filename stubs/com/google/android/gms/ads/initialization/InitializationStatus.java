package com.google.android.gms.ads.initialization;

/**
 * Stand-in for AdMob's initialisation status, handed to OnInitializationCompleteListener.
 */
public interface InitializationStatus {
}
