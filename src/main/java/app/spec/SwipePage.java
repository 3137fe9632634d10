package app.spec;

import com.cyravex.saba.frmedic.MedicDetailSwipe;
import com.google.android.gms.ads.AdListener;

/**
 * Page wrapper that keeps its swipe screen; onAdClosed() does nothing and onAdLoaded() forwards to
 * the shared static interstitialAd.
 */
public class SwipePage extends AdListener {

    public final MedicDetailSwipe swipe;

    public SwipePage(MedicDetailSwipe _swipe) {swipe = _swipe;}

    @Override
    public void onAdClosed() {
        return;
    }

    @Override
    public void onAdLoaded() {
        MedicDetailSwipe.interstitialAd.show();
    }
}
