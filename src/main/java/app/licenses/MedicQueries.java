/*
 * Static helpers: small UI and version utilities, a builder that registers a library as a Firebase
 * set component, and lookups of one medicine code. Each lookup first calls
 * MainActivity.openDatabases, runs a parameter-bound rawQuery on compositionsDb or historyDb,
 * copies rows by column name into model objects, and closes the cursor before returning. Column
 * names must match the tables, since each value is fetched through getColumnIndex.
 */
package app.licenses;

import android.content.res.Resources;
import android.database.Cursor;

import app.spec.model.Medicament;
import app.spec.model.Precaution;
import app.spec.model.Presentation;

import com.cyravex.saba.frmedic.MainActivity;
import com.cyravex.saba.frmedic.MyApplication;
import com.google.firebase.components.Component;

import java.util.ArrayList;
import java.util.List;

import kotlin.KotlinVersion;

public final class MedicQueries {

    /**
     * Returns null instead of failing when the Kotlin runtime classes cannot be loaded.
     */
    public static String kotlinVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        }
        catch (NoClassDefFoundError e) {
            return null;
        }
    }

    /**
     * Converts density-independent pixels to pixels, rounding non-negative values to nearest by
     * adding 0.5 before the int cast; dp 3 at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int dpToPx(int dp) {
        Resources r = MyApplication.appContext.getResources();
        float px = dp * r.getDisplayMetrics().density;
        return (int)(px+0.5f);
    }

    /**
     * Upper-cases only the first character, so "abc" becomes "Abc"; s must be non-null and
     * non-empty, or substring(0, 1) throws.
     */
    public static String capitalize(String s) {
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /**
     * Wraps a LibraryVersion in a component contributed to the Dependency set, which
     * LibraryVersionComponent reads with setOf; the factory hands back the same instance on every
     * call.
     */
    public static Component<?> createDependencyComponent(String libraryName, String version) {
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        Component.Builder<Dependency> builder = Component.intoSetBuilder(Dependency.class);
        builder.factory(c -> libraryVersion);
        return builder.build();
    }

    /**
     * Returns one Precaution per matching row of conditions, in cursor order, or an empty list
     * when none match.
     */
    public static List<Precaution> listConditions(String code) {
        String sqlString =  "SELECT * FROM conditions WHERE Code_CIS = ?";
        String[] sqlParams = new String[] { code };

        MainActivity.openDatabases(MyApplication.appContext);
        Cursor c = MainActivity.compositionsDb.rawQuery(sqlString, sqlParams);

        List<Precaution> condList = new ArrayList<>();
        // The cursor starts before the first row, so the loop visits every row and ends at once on
        // an empty result.
        while (c.moveToNext())
        {
            // Code_CIS	Cond_value
            String codeCIS = c.getString(c.getColumnIndex("Code_CIS"));
            String condValue = c.getString(c.getColumnIndex("Cond_value"));

            Precaution p = new Precaution(codeCIS, condValue);
            condList.add(p);
        }

        c.close();

        return condList;
    }

    /**
     * Same pattern as listConditions for the presentations table: all thirteen columns are read as
     * strings, prices and rates included, and passed to Presentation in the order listed in the
     * column comment.
     */
    public static List<Presentation> listPresentations(String code) {
        String sqlString =  "SELECT * FROM presentations WHERE Code_CIS = ?";
        String[] sqlParams = new String[] { code };

        MainActivity.openDatabases(MyApplication.appContext);
        Cursor c = MainActivity.compositionsDb.rawQuery(sqlString, sqlParams);

        List<Presentation> presList = new ArrayList<>();
        while (c.moveToNext())
        {
            // Code_CIS	Code_CIP7	Libelle	Statu_admin	Etat_commercial	Date_commercial	Code_CIP13	Agrement_collectivite
            // Taux_rembours	Prix_hors_honor_dispens	Prix_honor_compris	Honor_dispens	Droit_rembours
            String codeCIS      = c.getString(c.getColumnIndex("Code_CIS"));
            String codeCIP7     = c.getString(c.getColumnIndex("Code_CIP7"));
            String libelle      = c.getString(c.getColumnIndex("Libelle"));
            String statuAdmin   = c.getString(c.getColumnIndex("Statu_admin"));
            String etatComerc   = c.getString(c.getColumnIndex("Etat_commercial"));
            String dateComerc   = c.getString(c.getColumnIndex("Date_commercial"));
            String codeCIP13    = c.getString(c.getColumnIndex("Code_CIP13"));
            String agreemColle  = c.getString(c.getColumnIndex("Agrement_collectivite"));
            String tauxRembours = c.getString(c.getColumnIndex("Taux_rembours"));
            String prixHoDi     = c.getString(c.getColumnIndex("Prix_hors_honor_dispens"));
            String prixHoCo     = c.getString(c.getColumnIndex("Prix_honor_compris"));
            String honorDispens = c.getString(c.getColumnIndex("Honor_dispens"));
            String droitRembour = c.getString(c.getColumnIndex("Droit_rembours"));

            Presentation p = new Presentation(codeCIS, codeCIP7, libelle, statuAdmin, etatComerc, dateComerc,
                                                codeCIP13, agreemColle, tauxRembours, prixHoDi, prixHoCo,
                                                honorDispens, droitRembour);
            presList.add(p);
        }

        c.close();

        return presList;
    }

    /**
     * Returns the matching specialite as a Medicament, or null for an unknown code; the
     * composition argument is null because only the specialites table is read.
     */
    public static Medicament findSpecialite(String code) {
        String sqlString = "SELECT * FROM specialites WHERE Code_CIS = ? LIMIT 1";
        String[] sqlParams = new String[] { code };

        Medicament m = null;

        MainActivity.openDatabases(MyApplication.appContext);
        Cursor c = MainActivity.compositionsDb.rawQuery(sqlString, sqlParams);
        int count = c.getCount();

        // LIMIT 1 caps the count at 1, so this branch means a row exists and moveToNext lands on
        // it.
        if (count == 1) {
            c.moveToNext();

            // XXX: Can we trust that column names will not change?
            String codeCIS       = c.getString(c.getColumnIndex("Code_CIS"));
            String denomination  = c.getString(c.getColumnIndex("Denomination"));
            String forme         = c.getString(c.getColumnIndex("Forme"));
            String voies         = c.getString(c.getColumnIndex("Voies"));
            String statuAutorisation = c.getString(c.getColumnIndex("Statu_autorisation"));
            String typeProcedure = c.getString(c.getColumnIndex("Type_procedure"));
            String etatCommercial= c.getString(c.getColumnIndex("Etat_commercial"));
            String dateAMM       = c.getString(c.getColumnIndex("Date_AMM"));
            String statutBdm     = c.getString(c.getColumnIndex("StatutBdm"));
            String numAutorEuro  = c.getString(c.getColumnIndex("Num_author_eur"));
            String titulaire     = c.getString(c.getColumnIndex("Titulaire"));
            String surveillance  = c.getString(c.getColumnIndex("Surveillance"));
            int totalSub         = c.getInt(c.getColumnIndex("total_sub"));
            int totalPresentations = c.getInt(c.getColumnIndex("total_pres"));

            m = new Medicament(codeCIS,
                    denomination,
                    forme,
                    voies,
                    statuAutorisation,
                    typeProcedure,
                    etatCommercial,
                    dateAMM,
                    statutBdm,
                    numAutorEuro,
                    titulaire,
                    surveillance,
                    totalSub,
                    totalPresentations,
                    null);
        }

        c.close();
        return m;
    }

    /**
     * Returns the fav_id stored in historyDb for this code, or -1 when the code has no favourite
     * row.
     */
    public static int findFavoriteId(String code) {
        String sqlString = "SELECT fav_id FROM favoris WHERE fav_code_cis = ? LIMIT 1";
        String[] sqlParams = new String[] { code };
        int favId = -1;

        MainActivity.openDatabases(MyApplication.appContext);
        Cursor c = MainActivity.historyDb.rawQuery(sqlString, sqlParams);
        int count = c.getCount();

        if (count == 1) {
            c.moveToNext();

            int idCol = c.getColumnIndex("fav_id");
            favId = c.getInt(idCol);
        }

        c.close();

        return favId;
    }
}
