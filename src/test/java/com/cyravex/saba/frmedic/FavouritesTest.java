/*
 * Checks favourites from both ends: the star on a sheet writes to and deletes from the favoris
 * table, while the favourites tab (position 3) and the name-search rows read it back. Rows are
 * also inserted straight into the history database. The tab is reread through pullToRefresh before
 * each check of its list.
 */
package com.cyravex.saba.frmedic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavouritesTest extends AppTestSupport {

    @Test
    public void theStarAddsThenRemovesAndTheFavTabListsNewestFirst() throws Exception {
        MainActivity main = startApp();
        // Taken before any favourite exists, so the tab first shows its empty message.
        View favTab = tab(main, 3);
        assertEquals("Aucun médicament trouvé", text(favTab, R.id.tv_result));

        ImageButton star = sheetPage(openSheet(main, "EXEMPLE PARA", 0)).findViewById(R.id.ib_add_to_fav);
        // The drawable's resource shows the state: a bordered star when the medicine is not a
        // favourite, a filled star once added.
        assertEquals(R.mipmap.ic_star_border_black_24dp, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        assertEquals("Ajouté a vos favoris", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.ic_star_black_24dp, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals("60000001", history("SELECT fav_code_cis FROM favoris"));

        // The 2001 timestamp is older than the row just added by the star, so with newest first
        // this row must come second.
        MainActivity.historyDb.execSQL("INSERT INTO favoris (fav_code_cis, fav_timestamp) VALUES (?, ?)",
                new Object[] {"60000003", "2001-01-01 00:00:00"});
        pullToRefresh(favTab);
        assertEquals("2 médicaments trouvés", text(favTab, R.id.tv_result));
        List<String> names = new ArrayList<>();
        for (View row : rows(favTab)) {
            names.add(text(row, R.id.tv_name));
        }
        // PARACETAMOL, starred just now, comes before IBUPROFENE, dated 2001.
        assertEquals(Arrays.asList("EXEMPLE PARACETAMOL 500 mg, comprimé", "EXEMPLE IBUPROFENE 200 mg, gel"), names);

        star.performClick();
        assertEquals("Supprimé de vos favoris", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.ic_star_border_black_24dp, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertNull(history("SELECT fav_id FROM favoris WHERE fav_code_cis = ?", "60000001"));
        pullToRefresh(favTab);
        // One row left: the count is padded to two digits and singular, "01 médicament trouvé",
        // while two gave "2 médicaments trouvés".
        assertEquals("01 médicament trouvé", text(favTab, R.id.tv_result));
    }

    @Test
    public void onlyTheRowsOfFavouritesShowAStar() throws Exception {
        MainActivity main = startApp();
        // Inserted before the search so the rows are built with the favourite already present; no
        // timestamp is given for this row.
        MainActivity.historyDb.execSQL("INSERT INTO favoris (fav_code_cis) VALUES (?)", new Object[] {"60000003"});
        View nameTab = tab(main, 0);
        ((EditText) nameTab.findViewById(R.id.et_name)).setText("EXEMPLE");

        // "EXEMPLE" gives three rows, and only the second, IBUPROFENE (60000003), shows the star.
        List<View> rows = rows(nameTab);
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.iv_is_fav).getVisibility());
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.iv_is_fav).getVisibility());
        assertEquals(View.GONE, rows.get(2).findViewById(R.id.iv_is_fav).getVisibility());
    }
}
