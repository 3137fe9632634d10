/*
 * Reloads the favourites into the given view on each pull-to-refresh, through
 * MainActivity.loadFavoris.
 */
package app.spec;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyravex.saba.frmedic.MainActivity;

public final class FavorisRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final View view;

    public FavorisRefreshListener(View view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {
        MainActivity.loadFavoris(view);
    }
}
