/*
 * Runs a live search by active substance: after every edit it joins specialites to compositions,
 * keeps rows whose substance name contains the text, and fills the result label and list as the
 * name search does, but with mode 24. Each result pairs a Medicament with the one Composition row
 * that matched, so a medicine with two matching substances appears twice. Two queries run per
 * keystroke on the calling thread: the capped result query and an uncapped count.
 */
package app.spec;

import android.content.Intent;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import app.spec.model.Composition;
import app.spec.model.Medicament;

import com.cyravex.saba.frmedic.MainActivity;
import com.cyravex.saba.frmedic.MedicDetailSwipe;
import com.cyravex.saba.frmedic.MyApplication;
import com.cyravex.saba.frmedic.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class SubstanceSearchWatcher implements TextWatcher {
    public final View rootView;
    public final AutoCompleteTextView searchField;

    public SubstanceSearchWatcher(View rootView, AutoCompleteTextView searchField) {
        this.rootView = rootView;
        this.searchField = searchField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        TextView tv = (TextView) rootView.findViewById(R.id.tv_result);
        tv.setText("");

        String txt = searchField.getText().toString();
        // The icon follows the untrimmed text, so whitespace alone shows the clear icon while the
        // search below is skipped.
        searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, txt.length() > 0 ?
                R.mipmap.ic_clear_black_24dp : R.mipmap.ic_search_black_24dp, 0);
        txt = txt.trim();

        // Now call the SQL query
        String sqlString =  "SELECT * FROM specialites";
        sqlString += " JOIN compositions ON specialites.Code_CIS = compositions.Code_CIS";
        sqlString += " WHERE Denom_substance LIKE ?";
        // Grouping by medicine and substance leaves one row per pair, and SQLite fills the other
        // selected columns, such as Dosage, from one row of each group.
        sqlString += " GROUP BY specialites.Code_CIS, compositions.Code_substance";
        sqlString += " ORDER BY Denomination LIMIT ?";
        // Only the substance name is searched, wrapped in % for a substring match, and the cap
        // here is 400 rows.
        String[] sqlParams = new String[] { "%" + txt + "%", Integer.toString(400) };

        List<Medicament> medList = new ArrayList<>();

        // Blank input skips the query, so the list comes out empty and the label stays empty.
        if (txt.length() != 0) {
            MainActivity.openDatabases(MyApplication.appContext);
            Cursor c = MainActivity.compositionsDb.rawQuery(sqlString, sqlParams);

            while (c.moveToNext())
            {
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

                // These columns come from compositions and describe the substance that matched the
                // search.
                String codeSubstance = c.getString(c.getColumnIndex("Code_substance"));
                String denomSubstance = c.getString(c.getColumnIndex("Denom_substance"));
                String dosage        = c.getString(c.getColumnIndex("Dosage"));
                String natureComposant = c.getString(c.getColumnIndex("Nature_composant"));

                Composition composition = new Composition(codeSubstance, denomSubstance, dosage, natureComposant);

                Medicament m = new Medicament(codeCIS,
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
                                                composition);

                medList.add(m);
            }

            c.close();
        }

        // increm is the number of rows actually listed, at most 400.
        int increm = medList.size();

        // Perform total count
        // XXX: If possible, add this query to the above first query
        String sqlStringTotal = "SELECT COUNT(*) AS NBR FROM (";
        sqlStringTotal +=       "       SELECT compositions.Code_CIS";
        sqlStringTotal +=       "       FROM specialites";
        sqlStringTotal +=       "       JOIN compositions ON specialites.Code_CIS = compositions.Code_CIS";
        sqlStringTotal +=       "       WHERE Denom_substance LIKE ?";
        sqlStringTotal +=       "       GROUP BY specialites.Code_CIS, compositions.Code_substance";
        sqlStringTotal +=       ") AS A";

        String[] sqlParamsTotal = new String[] { "%" + txt + "%" };
        MainActivity.openDatabases(MyApplication.appContext);
        Cursor c = MainActivity.compositionsDb.rawQuery(sqlStringTotal, sqlParamsTotal);
        // A COUNT over a subquery returns exactly one row even when nothing matches, so moveToNext
        // needs no check.
        c.moveToNext();
        int indexNBR = c.getColumnIndex("NBR");
        int total = c.getInt(indexNBR);

        c.close();

        String result = "";

        // Same label rules as the name search: shown-of-total when capped, a plain count when all
        // fit, the fixed "01" text for one hit, and empty for none.
        if (total > increm && increm != 0)
            result = String.format("%d éléments affichés sur %d", increm, total);
        else {
            if (increm != 0) {
                if (increm != 1)
                    result = String.format("%d éléments trouvés", increm);
                else
                    result = String.format("01 élément trouvé");
            }
        }
        tv.setText(result);

        // Now fill the listView
        SpecListAdapter aAdpt = new SpecListAdapter(MainActivity.appContext, R.layout.spec_list_item, medList,
                24, txt);
        // The adapter above gets mode 24, which the click handler also passes as MODE.
        ListView lvAll = (ListView) rootView.findViewById(R.id.lv_medics);
        lvAll.setAdapter(aAdpt);
        // Each click sends the captured result list and the tapped position to MedicDetailSwipe;
        // the next search replaces this listener instead of adding another.
        lvAll.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
            {
                Medicament item = (Medicament) parent.getItemAtPosition(position);

                // Launch Intent
                Intent intent = new Intent(MainActivity.appContext, MedicDetailSwipe.class);
                intent.putExtra("MODE", 24);
                intent.putExtra("MEDICS_LIST", (Serializable) medList);
                intent.putExtra("POS", position);
                MainActivity.appContext.startActivity(intent);
            }
        });
    }
}
