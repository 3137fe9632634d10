package app.spec;

import com.cyravex.saba.frmedic.MedicDetailSwipe;
import com.google.android.gms.ads.AdListener;

/**
 * Listener of the swipe screen's interstitial ad: onAdClosed() does nothing and onAdLoaded() shows
 * the shared static interstitialAd.
 */
public class InterstitialAdListener extends AdListener {

    public final MedicDetailSwipe swipe;

    public InterstitialAdListener(MedicDetailSwipe _swipe) {swipe = _swipe;}

    @Override
    public void onAdClosed() {
        return;
    }

    @Override
    public void onAdLoaded() {
        MedicDetailSwipe.interstitialAd.show();
    }
}
