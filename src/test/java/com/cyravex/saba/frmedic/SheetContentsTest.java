/*
 * Checks what a medicine sheet shows from the example data: the identity fields, the composition
 * and presentation tables, the reimbursement dialog, the conditions and information tables, the
 * badges with their toasts, and the browser intent of an information link. One test adds
 * composition rows by SQL to reach the FT/SA grouping cases. Another builds NoticeLink directly to
 * check how it takes a link out of HTML.
 */
package com.cyravex.saba.frmedic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.spec.model.NoticeLink;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class SheetContentsTest extends AppTestSupport {

    @Test
    public void theSheetShowsTheMedicineItsTablesAndItsLinks() throws Exception {
        MedicDetailSwipe sheet = openSheet(startApp(), "EXEMPLE PARA", 0);
        View page = sheetPage(sheet);

        assertEquals("EXEMPLE PARACETAMOL 500 mg, comprimé", text(page, R.id.tv_name));
        assertEquals("orale", text(page, R.id.tv_voies));
        assertEquals("EXEMPLE LABORATOIRE A", text(page, R.id.tv_titulaire));
        // The CIS code is grouped for display: "60000001" shows as "6 000 000 1", groups of three
        // followed by the last digit.
        assertEquals("6 000 000 1", text(page, R.id.tv_code_cis));
        assertEquals("12/03/1998", text(page, R.id.tv_date_autoris));
        assertEquals("Autorisation active", text(page, R.id.tv_statu_autoris));
        assertEquals("Procédure nationale", text(page, R.id.tv_type_proc));

        // texts() walks the visible TextViews depth first, so the table reads as the form, then
        // each substance followed by its dosage.
        assertEquals(Arrays.asList("Comprimé", "PARACÉTAMOL", "500 mg"), texts(page.findViewById(R.id.tl_list_sub)));
        TableLayout presentations = page.findViewById(R.id.tl_list_pres);
        // Two presentations follow one another: the first is marketed and reimbursed, with three
        // amounts where 1,16 + 1,02 = 2,18, and the second is abrogated and not reimbursable.
        assertEquals(Arrays.asList(
                "Plaquette(s) PVC aluminium de 8 comprimé(s)",
                "Déclaration de commercialisation", "01/09/1998", "Agréée aux collectivités", "oui",
                "1,16 €", "1,02 €", "2,18 €", "Taux de remboursement", "65%", "Conditions de remboursement",
                "Flacon(s) de 100 comprimé(s)", "Présentation abrogée", "",
                "Déclaration de commercialisation", "15/01/2010", "Agréée aux collectivités", "non",
                "Remboursable", "Non"), texts(presentations));
        int red = ContextCompat.getColor(sheet, R.color.red);
        // Colours are checked by the table's child index, so adding or removing rows before these
        // shifts the indexes: red for child 9's first cell and child 12's second, green for child
        // 6's second.
        assertEquals(red, ((TextView) ((TableRow) presentations.getChildAt(9)).getChildAt(0)).getCurrentTextColor());
        assertEquals(red, ((TextView) ((TableRow) presentations.getChildAt(12)).getChildAt(1)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(sheet, R.color.green),
                ((TextView) ((TableRow) presentations.getChildAt(6)).getChildAt(1)).getCurrentTextColor());

        // The button opens a dialog with the reimbursement conditions; idling lets the dialog show
        // before it is read.
        page.findViewById(R.id.b_droit_remb).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> dialogTexts = texts(dialog.getWindow().getDecorView());
        assertTrue(dialogTexts.contains("Conditions de remboursement"));
        assertTrue(dialogTexts.contains("Remboursement dans les indications de l'AMM (exemple)."));
        dialog.dismiss();

        // An empty table still holds one placeholder row.
        assertEquals(Arrays.asList("Aucune information"), texts(page.findViewById(R.id.tl_conditions)));
        assertEquals(Arrays.asList("Lettre aux professionnels de santé"), texts(page.findViewById(R.id.tl_information)));
        // The read-more button opens BrowserActivity with the link's url and title as the "url"
        // and "title" extras.
        page.findViewById(R.id.ib_read_more).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://example.org/information-exemple", browser.getStringExtra("url"));
        assertEquals("Information importante", browser.getStringExtra("title"));
    }

    @Test
    public void eachBadgeShowsForItsCaseAndTellsWhatItMeans() throws Exception {
        // "EXEMPLE" gives three results, and the sheet pages through them in list order:
        // AMOXICILLINE, IBUPROFENE, PARACETAMOL.
        MedicDetailSwipe sheet = openSheet(startApp(), "EXEMPLE", 0);
        int[] badges = {R.id.iv_surveillance, R.id.iv_info_import, R.id.iv_aut_suspendu, R.id.iv_non_comm,
                R.id.iv_sur_ordonnance, R.id.iv_rembours};
        // AMOXICILLINE: surveillance, prescription, reimbursed; IBUPROFENE: abrogated, not marketed;
        // PARACETAMOL: important information, reimbursed.
        String[] shown = {"100011", "000100", "010001"};
        // The loop ends on page 0, the page whose views are used below.
        for (int page = 2; page >= 0; page--) {
            sheet.viewPager.setCurrentItem(page);
            idle();
            View view = sheetPage(sheet);
            for (int b = 0; b < badges.length; b++) {
                int expected = shown[page].charAt(b) == '1' ? View.VISIBLE : View.GONE;
                assertEquals("page " + page + " badge " + b, expected, view.findViewById(badges[b]).getVisibility());
            }
        }
        View amoxicilline = fragmentView(sheet, 0);
        // Without important information, the label and its separator are both gone.
        assertEquals(View.GONE, amoxicilline.findViewById(R.id.tv_info_import_lbl).getVisibility());
        assertEquals(View.GONE, amoxicilline.findViewById(R.id.view_sep).getVisibility());
        assertEquals(Arrays.asList("liste I", "prescription limitée à 10 jours (exemple)"),
                texts(amoxicilline.findViewById(R.id.tl_conditions)));
        // A medicine with no presentations shows the placeholder row in that table.
        assertEquals(Arrays.asList("Aucune information"), texts(fragmentView(sheet, 1).findViewById(R.id.tl_list_pres)));

        String[] toasts = {"Ce médicament fait l’objet d’une surveillance renforcée",
                "Ce médicament fait l'objet d'une information importante, consulter la rubrique information pour plus de détail",
                "Autorisation suspendue ou retirée pour des raisons de santé publique.",
                "Ce médicament n'est ou ne sera bientôt plus disponible sur le marché.",
                "Ce médicament est disponible sur ordonnance",
                "Ce médicament est remboursable par l'assurance maladie"};
        // performClick fires the listener of a hidden badge too, so all six toasts are reached
        // from page 0.
        for (int b = 0; b < badges.length; b++) {
            amoxicilline.findViewById(badges[b]).performClick();
            assertEquals(toasts[b], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theCompositionTableListsSubsectionsWithNoOneOrSeveralFtRows() throws Exception {
        MainActivity main = startApp();
        // Rows for the gel, 60000003: subsection 2 gets one SA row and two FT rows.
        String sql = "INSERT INTO compositions VALUES ('60000003', 'gel', ?, ?, ?, NULL, ?, 2)";
        MainActivity.compositionsDb.execSQL(sql, new Object[] {"9", "EXEMPLE SA", "10 mg", "SA"});
        MainActivity.compositionsDb.execSQL(sql, new Object[] {"8", "EXEMPLE FT UN", "1 mg", "FT"});
        MainActivity.compositionsDb.execSQL(sql, new Object[] {"7", "EXEMPLE FT DEUX", "2 mg", "FT"});
        // Subsection 3 gets two FT rows and no SA row.
        String noSa = "INSERT INTO compositions VALUES ('60000003', 'gel', ?, ?, ?, NULL, 'FT', 3)";
        MainActivity.compositionsDb.execSQL(noSa, new Object[] {"6", "EXEMPLE FT TROIS", "3 mg"});
        MainActivity.compositionsDb.execSQL(noSa, new Object[] {"5", "EXEMPLE FT QUATRE", "4 mg"});

        View amoxicilline = sheetPage(openSheet(main, "EXEMPLE AMOX", 0));
        // No FT row: the SA rows alone; one FT row: it heads its SA rows.
        assertEquals(Arrays.asList("Comprimé", "AMOXICILLINE TRIHYDRATÉE", "1147,8 mg", "AMOXICILLINE", "1 g",
                "ACIDE CLAVULANIQUE", "125 mg"), texts(amoxicilline.findViewById(R.id.tl_list_sub)));

        View gel = sheetPage(openSheet(main, "EXEMPLE IBU", 0));
        // Several FT rows: the SA row heads them, or with no SA row they stand alone.
        assertEquals(Arrays.asList("Gel", "IBUPROFÈNE", "5 g", "EXEMPLE SA", "10 mg", "EXEMPLE FT UN", "1 mg",
                "EXEMPLE FT DEUX", "2 mg", "EXEMPLE FT TROIS", "3 mg", "EXEMPLE FT QUATRE", "4 mg"),
                texts(gel.findViewById(R.id.tl_list_sub)));
    }

    @Test
    public void aNoticeGivesItsLinkOnlyWhenItHoldsExactlyOne() {
        // The HTML's single anchor gives both the url and the label.
        NoticeLink one = new NoticeLink("1", null, null, "Voir <a href=\"https://example.org/a\">la lettre</a>.");
        assertEquals("https://example.org/a", one.url);
        assertEquals("la lettre", one.label);
        // With two anchors neither field is set.
        NoticeLink two = new NoticeLink("1", null, null, "<a href=\"https://example.org/a\">a</a> <a href=\"https://example.org/b\">b</a>");
        assertNull(two.url);
        assertNull(two.label);
    }
}
