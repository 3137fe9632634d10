/*
 * Runs a live medicine search: after every edit it queries specialites by name or exact code, sets
 * a count label and rebuilds the result list, whose items open the detail screen. All work runs on
 * the calling thread inside afterTextChanged, with two queries per keystroke: the capped result
 * query and an uncapped count. The adapter and click listener are replaced on every change, and
 * each listener keeps the list it was built with.
 */
package app.spec;

import android.content.Intent;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.spec.model.Medicament;

import com.cyravex.saba.frmedic.MainActivity;
import com.cyravex.saba.frmedic.MedicDetailSwipe;
import com.cyravex.saba.frmedic.MyApplication;
import com.cyravex.saba.frmedic.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class SpecSearchWatcher implements TextWatcher {

    public final View rootView;
    public final EditText searchField;

    public SpecSearchWatcher(View rootView, EditText searchField) {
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
        // The icon is chosen from the untrimmed text, so spaces alone show the clear icon even
        // though no search runs; the clear-touch listeners rely on a right drawable being present.
        searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, txt.length() > 0 ?
                R.mipmap.ic_clear_black_24dp : R.mipmap.ic_search_black_24dp, 0);
        txt = txt.trim();

        String sqlString =  "SELECT * FROM specialites";
        sqlString += " WHERE Denomination LIKE ? OR Code_CIS = ?";
        sqlString += " ORDER BY Denomination LIMIT ?";
        // The trimmed text is bound twice: wrapped in % as a substring match on Denomination, and
        // as-is for an exact Code_CIS match. Results are capped at 200.
        String[] sqlParams = new String[] { "%" + txt + "%", txt, Integer.toString(200) };

        List<Medicament> medList = new ArrayList<>();

        // Blank input skips the query, so medList stays empty, the label stays empty and the list
        // is emptied.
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
                                                null);

                medList.add(m);
            }

            c.close();
        }

        int increm = medList.size();

        // Perform total count
        // XXX: If possible, add this query to the above first query
        String sqlStringTotal = "SELECT COUNT(*) AS NBR FROM specialites WHERE Denomination LIKE ?";
        // The count matches on name only, so hits found solely through Code_CIS are not counted.
        // It also runs for blank input, where '%%' matches every row with a non-null Denomination.
        String[] sqlParamsTotal = new String[] { "%" + txt + "%" };
        MainActivity.openDatabases(MyApplication.appContext);
        Cursor c = MainActivity.compositionsDb.rawQuery(sqlStringTotal, sqlParamsTotal);
        // COUNT(*) always returns one row, so moveToNext needs no check.
        c.moveToNext();
        int indexNBR = c.getColumnIndex("NBR");
        int total = c.getInt(indexNBR);

        c.close();

        String result = "";

        // 200 shown of 350 matches gives "200 médicaments affichés sur 350"; 5 of 5 gives "5
        // médicaments trouvés"; one hit gives the fixed "01" text; zero hits leave it empty. A
        // code-only hit with total 0 falls to the found branch.
        if (total > increm && increm != 0)
            result = String.format("%d médicaments affichés sur %d", increm, total);
        else {
            if (increm != 0) {
                if (increm != 1)
                    result = String.format("%d médicaments trouvés", increm);
                else
                    result = String.format("01 médicament trouvé");
            }
        }
        tv.setText(result);

        // Now fill the listView
        SpecListAdapter aAdpt = new SpecListAdapter(MainActivity.appContext, R.layout.spec_list_item, medList,
                23, txt);
        // The adapter above gets mode 23 and the trimmed text, and the same mode goes to the
        // detail screen.
        ListView lvAll = (ListView) rootView.findViewById(R.id.lv_medics);
        lvAll.setAdapter(aAdpt);
        // medList is captured as it stood after this search, and the whole list plus the tapped
        // position go to MedicDetailSwipe, launched from MainActivity.appContext.
        lvAll.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
            {
                Medicament item = (Medicament) parent.getItemAtPosition(position);

                // Launch Intent
                Intent intent = new Intent(MainActivity.appContext, MedicDetailSwipe.class);
                intent.putExtra("MODE", 23);
                intent.putExtra("MEDICS_LIST", (Serializable) medList);
                intent.putExtra("POS", position);
                MainActivity.appContext.startActivity(intent);
            }
        });
    }
}
