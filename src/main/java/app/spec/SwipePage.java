package app.spec;

import c.b.b.a.a.b_2;

import com.cyravex.saba.frmedic.MedicDetailSwipe;

/**
 * Page wrapper that keeps its swipe screen; a() does nothing and e() forwards to the shared static
 * interstitialAd.
 */
public class SwipePage extends b_2 {

    public final MedicDetailSwipe swipe;

    public SwipePage(MedicDetailSwipe _swipe) {swipe = _swipe;}

    @Override
    public void a() {
        return;
    }

    @Override
    public void e() {
        MedicDetailSwipe.interstitialAd.e();
    }
}
