/*
 * Opening a sheet records it in the recents table, and the recents tab (position 2) lists the
 * entries newest first, with a French date under the older ones. The test adds an older row by
 * SQL, reloads the tab through its pull listener and checks the names, the order and the date
 * format.
 */
package com.cyravex.saba.frmedic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.util.List;

public class RecentsTest extends AppTestSupport {

    @Test
    public void recentsListsViewedMedicinesNewestFirstWithTheFrenchDate() throws Exception {
        MainActivity main = startApp();
        View recentTab = tab(main, 2);
        assertEquals("Aucun médicament trouvé", text(recentTab, R.id.tv_result));

        // Opening the sheet writes the first recents row with the current time, newer than the row
        // inserted next.
        openSheet(main, "EXEMPLE AMOX", 0);
        // Noon, so that the day stays the same in any time zone the machine has.
        MainActivity.historyDb.execSQL("INSERT INTO recents (recent_code_cis, recent_timestamp) VALUES (?, ?)",
                new Object[] {"60000001", "2025-01-15 12:00:00"});
        pullToRefresh(recentTab);

        assertEquals("2 médicaments trouvés", text(recentTab, R.id.tv_result));
        List<View> rows = rows(recentTab);
        assertEquals("EXEMPLE AMOXICILLINE/ACIDE CLAVULANIQUE 1 g/125 mg, comprimé", text(rows.get(0), R.id.tv_name));
        View older = rows.get(1);
        assertEquals("EXEMPLE PARACETAMOL 500 mg, comprimé", text(older, R.id.tv_name));
        assertEquals(View.VISIBLE, older.findViewById(R.id.tv_rec_ts_lbl).getVisibility());
        // 15 January 2025 was a Wednesday, so the label reads "mer. 15 janv. 2025"; hours and
        // minutes are left to the pattern, and the actual text is the failure message.
        assertTrue(text(older, R.id.tv_rec_ts), text(older, R.id.tv_rec_ts).matches("mer\\. 15 janv\\. 2025 \\d\\d:\\d\\d"));
    }
}
