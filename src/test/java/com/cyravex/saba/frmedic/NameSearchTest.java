/*
 * Drives the NOM tab's search field: what typing does to the text, the result rows, the highlight
 * of the match, the count label and the field's right-hand icon, which switches between search and
 * clear. Each assertion follows a setText directly, so the search runs as the text changes, with
 * no submit step. touchUp builds release events at a chosen x so the clear icon can be hit or
 * missed.
 */
package com.cyravex.saba.frmedic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

public class NameSearchTest extends AppTestSupport {

    @Test
    public void typedNameIsUpperCasedFoundHighlightedAndCounted() throws Exception {
        View nameTab = tab(startApp(), 0);
        EditText field = nameTab.findViewById(R.id.et_name);

        field.setText("exemple para");

        // Typed in lower case, the field's own text is now upper case.
        assertEquals("EXEMPLE PARA", field.getText().toString());
        assertEquals("01 médicament trouvé", text(nameTab, R.id.tv_result));
        TextView name = rows(nameTab).get(0).findViewById(R.id.tv_name);
        assertEquals("EXEMPLE PARACETAMOL 500 mg, comprimé", name.getText().toString());
        Spanned shown = (Spanned) name.getText();
        // Exactly one highlight span, covering the typed text: from 0 to 12, the length of
        // "EXEMPLE PARA".
        BackgroundColorSpan[] marks = shown.getSpans(0, shown.length(), BackgroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(0, shown.getSpanStart(marks[0]));
        assertEquals("EXEMPLE PARA".length(), shown.getSpanEnd(marks[0]));
        // Index 2 of the compound drawables is the right-hand one; with text in the field it is
        // the clear icon.
        assertEquals(R.mipmap.ic_clear_black_24dp, shadowOf(field.getCompoundDrawables()[2]).getCreatedFromResId());

        // A CIS code is searched as well: "60000002" finds the AMOXICILLINE medicine.
        field.setText("60000002");
        assertEquals("01 médicament trouvé", text(nameTab, R.id.tv_result));
        assertEquals("EXEMPLE AMOXICILLINE/ACIDE CLAVULANIQUE 1 g/125 mg, comprimé",
                ((TextView) rows(nameTab).get(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theClearIconEmptiesTheFieldAndBlankTextRunsNoSearch() throws Exception {
        View nameTab = tab(startApp(), 0);
        EditText field = nameTab.findViewById(R.id.et_name);
        field.setText("EXEMPLE");
        assertEquals(3, rows(nameTab).size());

        // A touch away from the icon leaves the text; one released over it clears the field.
        field.dispatchTouchEvent(touchUp(field.getLeft() + 1));
        assertEquals("EXEMPLE", field.getText().toString());
        field.dispatchTouchEvent(touchUp(field.getRight() - 1));
        assertEquals("", field.getText().toString());
        // Clearing empties both the list and the label and brings the search icon back.
        assertEquals(0, rows(nameTab).size());
        assertEquals("", text(nameTab, R.id.tv_result));
        assertEquals(R.mipmap.ic_search_black_24dp, shadowOf(field.getCompoundDrawables()[2]).getCreatedFromResId());

        // Blank text runs no search: the list and the label stay empty.
        field.setText("   ");
        assertEquals(0, rows(nameTab).size());
        assertEquals("", text(nameTab, R.id.tv_result));
    }

    @Test
    public void theCountLabelSaysNoneOneManyOrHowManyOfTheTotalAreShown() throws Exception {
        View nameTab = tab(startApp(), 0);
        // Adds 201 medicines named "LOT 0" to "LOT 200", with codes from "7%07d" (i = 5 gives
        // 70000005); that is one more than the list shows.
        for (int i = 0; i < 201; i++) {
            MainActivity.compositionsDb.execSQL("INSERT INTO specialites VALUES (?, ?, 'gel', 'cutanée', 'Autorisation active',"
                    + " 'Procédure nationale', 'Commercialisée', '01/01/2020', '', '', 'LABO', 'Non', 1, 1)",
                    new Object[] {String.format("7%07d", i), "LOT " + i});
        }
        EditText field = nameTab.findViewById(R.id.et_name);

        // No match leaves the label empty on this tab, unlike the favourites and recents tabs,
        // which say "Aucun médicament trouvé".
        field.setText("INTROUVABLE");
        assertEquals("", text(nameTab, R.id.tv_result));
        field.setText("EXEMPLE IBU");
        assertEquals("01 médicament trouvé", text(nameTab, R.id.tv_result));
        field.setText("EXEMPLE");
        assertEquals("3 médicaments trouvés", text(nameTab, R.id.tv_result));
        field.setText("LOT");
        // Over 200 results, only 200 rows are listed, and the label gives both the shown and the
        // total count.
        assertEquals("200 médicaments affichés sur 201", text(nameTab, R.id.tv_result));
        assertEquals(200, rows(nameTab).size());
        assertTrue(((TextView) rows(nameTab).get(0).findViewById(R.id.tv_name)).getText().toString().startsWith("LOT "));
    }

    static MotionEvent touchUp(float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, y is 5 and no meta keys are pressed.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0);
    }
}
