/*
 * Drives the substance tab, the second of MainActivity's tabs: its field suggests the substance
 * names, typing part of a name lists one row per matching substance with the typed letters
 * highlighted, and a touch at the field's right edge clears it. Results are read from the result
 * line and the rows under the tab.
 */
package com.cyravex.saba.frmedic;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SubstanceSearchTest extends AppTestSupport {

    @Test
    public void substancesAreSuggestedAndEachMatchingOneListsItsMedicine() throws Exception {
        View subTab = tab(startApp(), 1);
        AutoCompleteTextView field = subTab.findViewById(R.id.actv_sub);

        ListAdapter suggestions = field.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < suggestions.getCount(); i++) {
            names.add((String) suggestions.getItem(i));
        }
        assertEquals(Arrays.asList("ACIDE CLAVULANIQUE", "AMOXICILLINE", "AMOXICILLINE TRIHYDRATÉE", "IBUPROFÈNE", "PARACÉTAMOL"), names);

        // Lowercase input still matches, and both substance names that start with AMOX give a row
        // for the same medicine.
        field.setText("amox");

        assertEquals("2 éléments trouvés", text(subTab, R.id.tv_result));
        List<String> substances = new ArrayList<>();
        for (View row : rows(subTab)) {
            assertEquals("EXEMPLE AMOXICILLINE/ACIDE CLAVULANIQUE 1 g/125 mg, comprimé", text(row, R.id.tv_name));
            TextView substance = row.findViewById(R.id.tv_sub);
            assertEquals(View.VISIBLE, substance.getVisibility());
            Spanned shown = (Spanned) substance.getText();
            BackgroundColorSpan[] marks = shown.getSpans(0, shown.length(), BackgroundColorSpan.class);
            assertEquals(1, marks.length);
            // The single highlight covers the typed letters as they appear in the upper-case name,
            // here its first four characters.
            assertEquals("AMOX", shown.subSequence(shown.getSpanStart(marks[0]), shown.getSpanEnd(marks[0])).toString());
            substances.add(shown.toString());
        }
        // Row order isn't checked, so the names are sorted before comparing.
        Collections.sort(substances);
        assertEquals(Arrays.asList("AMOXICILLINE", "AMOXICILLINE TRIHYDRATÉE"), substances);

        field.setText("PARA");
        // One match is worded in the singular with its count padded to two digits, unlike the 2
        // above.
        assertEquals("01 élément trouvé", text(subTab, R.id.tv_result));

        // A touch released one pixel inside the field's right edge empties the text, the result
        // line and the list.
        field.dispatchTouchEvent(NameSearchTest.touchUp(field.getRight() - 1));
        assertEquals("", field.getText().toString());
        assertEquals("", text(subTab, R.id.tv_result));
        assertEquals(0, rows(subTab).size());
    }
}
