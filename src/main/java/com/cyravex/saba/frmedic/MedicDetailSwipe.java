/*
 * Shows a swipeable series of medicine detail pages, one for each entry of the list passed in the
 * launching intent, and records each page viewed in a history table. onCreate reads the list and
 * the start index, sets up banner and interstitial ads, and attaches a pager adapter that builds
 * one MedicDetailFragment for each list entry. Each page selection updates the title, inserts or
 * refreshes the medicine's row in the recents table and reloads the interstitial. The fragment
 * loads compositions, presentations, conditions and assessment rows into its Medicament only when
 * they are not already set, then fills the badges and tables and wires a favourites toggle. The
 * static medicList and appContext are shared by the activity and the static fragment class, so
 * onCreate must run before any page is built.
 */
package com.cyravex.saba.frmedic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.licenses.MedicQueries;
import app.spec.InterstitialAdListener;
import app.spec.model.Composition;
import app.spec.model.Medicament;
import app.spec.model.NoticeLink;
import app.spec.model.Precaution;
import app.spec.model.Presentation;
import app.spec.model.SectionGroup;
import app.spec.model.SpecExtra;
import app.spec.model.Subsection;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Activity hosting the pager. Its static fields are the only way the nested static fragment class
 * reaches the browsed list and a context, because that class holds no reference to the activity
 * instance.
 */
public class MedicDetailSwipe extends AppCompatActivity {

    /**
     * Adapter attached to viewPager in onCreate. It reads medicList for both its page count and
     * each page's argument.
     */
    public MedicPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * List of medicines being browsed, taken from the intent extra "MEDICS_LIST". The adapter's
     * page count and each page's argument come from it, so it must be assigned before the adapter
     * is attached.
     */
    public static List<Medicament> medicList;
    /**
     * Context used by the fragments to inflate table rows, build toasts and start BrowserActivity.
     * onCreate sets it to this activity.
     */
    public static Context appContext;

    /**
     * Interstitial ad. It is loaded once in onCreate and loaded again on each page selection.
     */
    public static InterstitialAd interstitialAd;
    public AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide the pager container and the banner view looked up below. A
        // missing id would make findViewById return null, and the calls that follow would throw.
        setContentView(R.layout.activity_medic_detail_swipe);

        setTitle("Fiche du médicament");
        // Assigned before any fragment exists, because fragments read this field when they build
        // their rows.
        appContext = this;

        // Turns on the up arrow that onOptionsItemSelected maps to the back action. This assumes
        // the theme provides an action bar; getSupportActionBar would otherwise return null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // Precondition: the intent carries extras with a serializable List under "MEDICS_LIST" and
        // an int under "POS". If getExtras() returned null, this line would throw.
        medicList = (List<Medicament>) intent.getExtras().getSerializable("MEDICS_LIST");
        // Index of the page shown first. It should lie between 0 and medicList.size() - 1.
        int POS = intent.getExtras().getInt("POS");

        /* Main AdMob interstitial ad */
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource, so it can differ between builds without
        // code changes.
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_swipe_medic));

        /* Ad request */
        adRequest = new AdRequest.Builder().build();
        // The first load starts here. The listener is attached on the following lines, once the ad
        // object has been configured.
        interstitialAd.loadAd(adRequest);

        /* Listener */
        interstitialAd.setAdListener(new InterstitialAdListener(this));

        /* Banner AdMob */
        AdView mAdView = (AdView) findViewById(R.id.adview_swipe);
        /* Ad request */
        AdRequest adRequest = new AdRequest.Builder().build();
        /* Load ad */
        mAdView.loadAd(adRequest);

        // Create the adapter that will return a fragment for each medic of the list.
        pagerAdapter = new MedicPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager)findViewById(R.id.container);
        // The adapter is attached before the start page is chosen, so that setCurrentItem has
        // pages to select from.
        viewPager.setAdapter(pagerAdapter);

        // Only page selection does work. The scroll callbacks are empty because the interface
        // requires all three methods.
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The title shows a one-based position. For example, position 2 in a list of 5
                // gives "Fiche médicament 3 / 5".
                setTitle(new StringBuilder().append("Fiche médicament ").append(position+1).append(" / ").append(medicList.size()).toString());
                String medic_code_cis = medicList.get(position).cis;

                // -1 means no recents row was found for this CIS.
                int recent_id = -1;
                // Opens the databases kept on MainActivity before historyDb is used. The same call
                // is repeated before each later access in this handler.
                MainActivity.openDatabases(MyApplication.appContext);
                String query = "SELECT recent_id FROM recents WHERE recent_code_cis = ? LIMIT 1";
                String[] args = { medic_code_cis };
                // The CIS is passed as a bound argument, so its value is never spliced into the
                // SQL text.
                Cursor c = MainActivity.historyDb.rawQuery(query, args);
                // LIMIT 1 allows at most one row. The id is read only when exactly one row came
                // back.
                if(c.getCount()==1) {
                    c.moveToNext();
                    recent_id = c.getInt(c.getColumnIndex("recent_id"));
                }
                c.close();

                // On the first view of a CIS, a recents row is inserted; the NULL id lets SQLite
                // assign the next rowid. Later views take the else branch and only refresh that
                // row's timestamp, so viewing the same medicine again adds no second row from this
                // handler.
                if(recent_id == -1) {
                    MainActivity.openDatabases(MyApplication.appContext);
                    try {
                        MainActivity.historyDb.execSQL(
                                "INSERT INTO recents(recent_id, recent_code_cis) VALUES (NULL, ?)",
                                new String[]{medic_code_cis});

                        /* Find recent ID inserted */
                        SQLiteDatabase db = MainActivity.historyDb;
                        // last_insert_rowid() returns the rowid of the most recent insert on this
                        // connection, which is the row just added.
                        String sql ="SELECT last_insert_rowid() AS ID";
                        Cursor c2 = db.rawQuery(sql, null);
                        c2.moveToNext();
                        int recent_id_last = c2.getInt(c2.getColumnIndex("ID"));

                        c2.close();
                    }
                    catch (Exception ex) {
                    }
                }
                else {
                    // The existing row keeps its id and CIS. Only recent_timestamp moves to the
                    // current time.
                    MainActivity.openDatabases(MyApplication.appContext);
                    try {
                        // The id is bound as text. For example, recent_id 7 becomes the argument
                        // "7", and SQLite compares it against the integer column.
                        MainActivity.historyDb.execSQL("UPDATE recents SET recent_timestamp = CURRENT_TIMESTAMP WHERE recent_id = ? ",
                                new String[] {Integer.toString(recent_id) });
                    }
                    catch (Exception ex) {
                    }
                }

                // Interstitial
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        // The listener is registered before setCurrentItem, so a position change made there
        // reaches it.
        viewPager.addOnPageChangeListener(pageListener);

        viewPager.setCurrentItem(POS);

        // Calls the handler directly for the starting page. When POS is 0, the current item does
        // not change, so no selection event fires. This call ensures the title and the history row
        // are set for the first page shown.
        pageListener.onPageSelected(viewPager.getCurrentItem());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource. The bar therefore shows no menu items
        // besides the up arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the framework's home id is handled here. Every other id goes to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The action bar up arrow behaves exactly like the back button.
            MedicDetailSwipe.this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds pages on demand from medicList. FragmentStatePagerAdapter keeps only the fragments
     * near the current page and saves the state of those it releases.
     */
    public class MedicPagerAdapter extends FragmentStatePagerAdapter {

        public MedicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its list index and its Medicament as arguments. The fragment
            // reads them back in onCreateView, including after the system recreates it.
            Fragment fragment = new MedicDetailFragment();
            Bundle args = new Bundle();
            args.putInt(MedicDetailFragment.ARG_SECTION_NUMBER, position);
            args.putSerializable("MEDIC", medicList.get(position));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count always equals the list size. An empty list gives a pager with no
            // pages.
            return medicList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";
            }
            return null;
        }
    }

    /**
     * A static nested class, so the framework can recreate it through its empty constructor. It
     * reaches shared state only through the activity's static fields and its argument bundle.
     */
    public static class MedicDetailFragment extends Fragment {

        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The framework uses this public no-argument constructor when it restores the fragment.
         * Page data must travel in the arguments, not through constructor parameters.
         */
        public MedicDetailFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {

            View rootView = inflater.inflate(
                    R.layout.fragment_medic_detail_swipe,
                    container, false);
            // The medicine placed in the arguments by MedicPagerAdapter.getItem. The lists loaded
            // below are stored back on this object.
            Medicament medic = (Medicament) getArguments().getSerializable("MEDIC");

            TextView medic_name = (TextView) rootView.findViewById(R.id.tv_name);
            TextView medic_routes = (TextView) rootView.findViewById(R.id.tv_voies);
            TextView medic_holder = (TextView) rootView.findViewById(R.id.tv_titulaire);
            ImageView medic_surveillance = (ImageView) rootView.findViewById(R.id.iv_surveillance);
            ImageView medic_info_import = (ImageView) rootView.findViewById(R.id.iv_info_import);
            ImageView medic_suspended = (ImageView) rootView.findViewById(R.id.iv_aut_suspendu);
            ImageView medic_not_comercialized = (ImageView) rootView.findViewById(R.id.iv_non_comm);
            ImageView medic_ordonnance = (ImageView) rootView.findViewById(R.id.iv_sur_ordonnance);
            ImageView medic_remboursable = (ImageView) rootView.findViewById(R.id.iv_rembours);

            ImageButton medic_to_fav_star = (ImageButton) rootView.findViewById(R.id.ib_add_to_fav);

            TableLayout tl_list_sub = (TableLayout) rootView.findViewById(R.id.tl_list_sub);
            TableLayout tl_list_pres = (TableLayout) rootView.findViewById(R.id.tl_list_pres);
            TableLayout tl_conditions = (TableLayout) rootView.findViewById(R.id.tl_conditions);
            TableLayout tl_information = (TableLayout) rootView.findViewById(R.id.tl_information);

            TextView medic_code_cis = (TextView) rootView.findViewById(R.id.tv_code_cis);
            TextView medic_date_auto = (TextView) rootView.findViewById(R.id.tv_date_autoris);
            TextView medic_status_auto = (TextView) rootView.findViewById(R.id.tv_statu_autoris);
            TextView medic_type_proc = (TextView) rootView.findViewById(R.id.tv_type_proc);

            // Subsections
            List<SectionGroup> groups;
            // Compositions are queried only while medic.groups is null. Once it is set, later
            // builds of this object skip every query. The result holds one SectionGroup per
            // pharmaceutical element, and each group holds one Subsection per link number.
            if (medic.groups == null) {
                String code_cis = medic.cis;
                MainActivity.openDatabases(MyApplication.appContext);

                List<SectionGroup> groups_temp = new ArrayList<>();

                // Sections
                List<String> listDesignStrings = new ArrayList<>();
                // Distinct element names for this CIS, ordered by link number. Each name becomes
                // one group, in the order returned.
                String sql = "SELECT DISTINCT Design_elem_pharm FROM compositions WHERE Code_CIS = ? ORDER BY Num_liaison";
                Cursor c = MainActivity.compositionsDb.rawQuery(sql, new String[]{code_cis});
                while (c.moveToNext()) {
                    String design = c.getString(c.getColumnIndex("Design_elem_pharm"));
                    listDesignStrings.add(design);
                }
                c.close();

                // Init new variables
                String design, refDosage;

                // For each element name, three queries run in turn: one for the reference dosage,
                // one for its link numbers, and then the FT and SA rows for each link.
                for (String strDesign : listDesignStrings) {

                    // Current design
                    design = strDesign;

                    // Rerefence dosage
                    refDosage = null;
                    // The group's reference dosage is the first non-null Ref_dosage among the
                    // element's rows. It stays null when every row lacks one.
                    String sql2 = "SELECT Ref_dosage FROM compositions WHERE Code_CIS = ? AND Design_elem_pharm = ? AND Ref_dosage IS NOT NULL LIMIT 1";

                    Cursor c2 = MainActivity.compositionsDb.rawQuery(sql2, new String[]{code_cis, design});
                    if (c2.getCount() == 1) {
                        c2.moveToNext();
                        refDosage = c2.getString(c2.getColumnIndex("Ref_dosage"));
                    }
                    c2.close();


                    // Link numbers of this composition
                    List<Integer> listIntLiaison = new ArrayList<>();
                    // Distinct link numbers of this element, in ascending order. Each one yields
                    // exactly one Subsection.
                    String sql3 = "SELECT DISTINCT Num_liaison" +
                            " FROM compositions" +
                            " WHERE Code_CIS = ? AND Design_elem_pharm = ?" +
                            " ORDER BY Num_liaison";

                    Cursor c3 = MainActivity.compositionsDb.rawQuery(sql3, new String[]{code_cis, design});
                    while (c3.moveToNext()) {
                        int l = c3.getInt(c3.getColumnIndex("Num_liaison"));
                        listIntLiaison.add(l);
                    }
                    c3.close();


                    // Subsections
                    List<Subsection> sections = new ArrayList<Subsection>();
                    for (int liaison : listIntLiaison) {

                        List<Composition> fts = new ArrayList<Composition>();
                        // Rows of nature 'FT' for this link. Their count decides below which rows
                        // form the header and which are listed.
                        String sql4 = "SELECT *" +
                                " FROM compositions" +
                                " WHERE Code_CIS = ? AND Design_elem_pharm = ? " +
                                " AND Num_liaison = ? AND Nature_composant = 'FT'";

                        // The link number is bound as a string, just as the CIS and element name
                        // are.
                        Cursor c4 = MainActivity.compositionsDb.rawQuery(sql4, new String[]{code_cis, design, Integer.toString(liaison)});
                        while (c4.moveToNext()) {
                            String s_code = c4.getString(c4.getColumnIndex("Code_substance"));
                            String s_denom = c4.getString(c4.getColumnIndex("Denom_substance"));
                            String s_dosage = c4.getString(c4.getColumnIndex("Dosage"));
                            String nature = c4.getString(c4.getColumnIndex("Nature_composant"));

                            fts.add(new Composition(s_code, s_denom, s_dosage, nature));
                        }
                        c4.close();

                        List<Composition> sas = new ArrayList<Composition>();
                        // Rows of nature 'SA' for the same CIS, element and link. The filters
                        // match the FT query except for the nature.
                        String sql5 = "SELECT *" +
                                " FROM compositions" +
                                " WHERE Code_CIS = ? AND Design_elem_pharm = ?";
                        sql5 += " AND Num_liaison = ?";
                        sql5 += " AND Nature_composant = 'SA'";

                        Cursor c5 = MainActivity.compositionsDb.rawQuery(sql5, new String[]{code_cis, design, Integer.toString(liaison)});
                        while (c5.moveToNext()) {
                            String s_code = c5.getString(c5.getColumnIndex("Code_substance"));
                            String s_denom = c5.getString(c5.getColumnIndex("Denom_substance"));
                            String s_dosage = c5.getString(c5.getColumnIndex("Dosage"));
                            String nature = c5.getString(c5.getColumnIndex("Nature_composant"));

                            sas.add(new Composition(s_code, s_denom, s_dosage, nature));
                        }
                        c5.close();

                        // With no FT row, the subsection has no header and lists the SA rows. With
                        // one FT row, that row gives the header and the SA rows are listed beneath
                        // it. For example, a link with one FT and two SA rows yields a titled
                        // subsection holding two substances.
                        Subsection sub = null;
                        if (fts.size() == 0)
                            sub = new Subsection(liaison, null, null, null, null, sas);

                        if (fts.size() == 1) {
                            sub = new Subsection(liaison,
                                    fts.get(0).nature,
                                    fts.get(0).code,
                                    fts.get(0).name,
                                    fts.get(0).dosage,
                                    sas);
                        }

                        // With several FT rows, the first SA row supplies the header; with no
                        // SA row, the FT rows are listed directly.
                        if (fts.size() > 1) {
                            sub = sas.isEmpty() ? new Subsection(liaison, null, null, null, null, fts)
                                    : new Subsection(liaison, sas.get(0).nature, sas.get(0).code, sas.get(0).name, sas.get(0).dosage, fts);
                        }

                        // Every link adds one subsection, so each group has as many subsections as
                        // it has link numbers.
                        sections.add(sub);
                    }
                    groups_temp.add(new SectionGroup(design, refDosage, sections));
                }
                // Stored on the medic, so this whole block runs at most once for a given object.
                medic.groups = groups_temp;
            }
            // From here on, groups is never null: it is either the cached list or the one just
            // built.
            groups = medic.groups;


            // Presentations
            List<Presentation> presentations;
            // Presentations load through MedicQueries only when the medic does not already hold
            // them.
            if (medic.presentations == null)
                medic.presentations = MedicQueries.listPresentations(medic.cis);
            presentations = medic.presentations;

            // Conditions
            List<Precaution> conditions;
            // Conditions follow the same rule: they load only while the field is null, and the
            // stored list is reused afterwards.
            if (medic.precautions == null)
                medic.precautions = MedicQueries.listConditions(medic.cis);
            conditions = medic.precautions;

            // Information
            List<NoticeLink> info_important;
            // The important notices list drives both the information badge and the information
            // table further down.
            info_important = medic.getImportantNotices();

            // Autres
            List<SpecExtra> autres;
            // Assessment rows load only while medic.attachments is null. Once loaded, they stay on
            // the object even when the list is empty.
            if (medic.attachments == null) {
                String code_cis = medic.cis;
                List<SpecExtra> autres_temp = new ArrayList<>();

                // The LEFT JOIN keeps assessment rows that have no matching link row. For those
                // rows, Lien_CT comes back null.
                String sql = "SELECT *" +
                        " FROM avis_asmr" +
                        " LEFT JOIN liens_avis_ct ON avis_asmr.Code_HAS = liens_avis_ct.Code_HAS" +
                        " WHERE Code_CIS = ?";

                MainActivity.openDatabases(MyApplication.appContext);
                Cursor c = MainActivity.compositionsDb.rawQuery(sql, new String[]{code_cis});
                while (c.moveToNext()) {
                    String code_cis2 = c.getString(c.getColumnIndex("Code_CIS"));
                    String code_HAS = c.getString(c.getColumnIndex("Code_HAS"));
                    String motif_evaluation = c.getString(c.getColumnIndex("Motif_eval"));
                    String date_avis = c.getString(c.getColumnIndex("Date_avis"));
                    String valeur_ASMR = c.getString(c.getColumnIndex("Valeur_ASMR"));
                    String libelle_ASMR = c.getString(c.getColumnIndex("Libelle_ASMR"));
                    String lien_CT = c.getString(c.getColumnIndex("Lien_CT"));
                    autres_temp.add(new SpecExtra(code_cis2, code_HAS, motif_evaluation, date_avis, valeur_ASMR, libelle_ASMR, lien_CT));
                }
                c.close();

                medic.attachments = autres_temp;
            }
            autres = medic.attachments;



            medic_name.setText(medic.name);
            medic_routes.setText(medic.routes);
            medic_holder.setText(medic.laboratory);

            // Shows the CIS in groups of 1, 3, 3 and 1 characters, so "12345678" becomes "1 234
            // 567 8". medic.cis needs at least 8 characters, or substring throws.
            medic_code_cis.setText(medic.cis.substring(0,1)
                    + " " + medic.cis.substring(1,4)
                    + " " + medic.cis.substring(4,7)
                    + " " + medic.cis.substring(7,8));
            medic_date_auto.setText(medic.authorisationDate);
            medic_status_auto.setText(medic.authorisationStatus);
            medic_type_proc.setText(medic.procedureType);


            // surveillance renforcée
            if (medic.surveillance.equals("Oui")) {
                // The surveillance badge appears only for the exact value "Oui".
                // medic.surveillance must be non-null, or equals throws.
                medic_surveillance.setVisibility(View.VISIBLE);
            } else {
                medic_surveillance.setVisibility(View.GONE);
            }

            // Each badge carries a toast that explains it. The listener is set even when the badge
            // is hidden, where it simply cannot be tapped.
            medic_surveillance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(appContext, "Ce médicament fait l’objet d’une surveillance renforcée", Toast.LENGTH_LONG).show();
                }
            });

            // info important
            if (medic.getImportantNotices().size() > 0) {
                // Visible as soon as at least one important notice exists.
                medic_info_import.setVisibility(View.VISIBLE);
            } else {
                medic_info_import.setVisibility(View.GONE);
            }

            medic_info_import.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(appContext, "Ce médicament fait l'objet d'une information importante, consulter la rubrique information pour plus de détail", Toast.LENGTH_LONG).show();
                }
            });

            // Autorisation suspendue
            if (medic.authorisationStatus.contains("suspendue") || medic.authorisationStatus.contains("retirée")) {
                // This is a substring match, so any status containing "suspendue" or "retirée"
                // shows the suspended badge.
                medic_suspended.setVisibility(View.VISIBLE);
            } else {
                medic_suspended.setVisibility(View.GONE);
            }

            medic_suspended.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(appContext, "Autorisation suspendue ou retirée pour des raisons de santé publique.", Toast.LENGTH_LONG).show();
                }
            });

            // Non commercialisé
            if (medic.marketingStatus.contains("Non") || medic.authorisationStatus.contains("archivée") || medic.authorisationStatus.contains("abrogée")) {
                // The not-marketed badge appears when the marketing status contains "Non" or the
                // authorisation status contains "archivée" or "abrogée". A single medicine can
                // show both this badge and the suspended one.
                medic_not_comercialized.setVisibility(View.VISIBLE);
            } else {
                medic_not_comercialized.setVisibility(View.GONE);
            }

            medic_not_comercialized.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(appContext, "Ce médicament n'est ou ne sera bientôt plus disponible sur le marché.", Toast.LENGTH_LONG).show();
                }
            });

            // Sur ordonnance
            boolean m_surOrdonnance = false;
            // Repeats the load done for the conditions table. When that load already ran, the
            // field is set and no query is made here.
            if (medic.precautions == null)
                medic.precautions = MedicQueries.listConditions(medic.cis);
            for (Precaution condition : medic.precautions) {
                // The prescription badge needs a condition text exactly equal to "liste I" or
                // "liste II"; other wording, case or extra text does not count. The loop stops at
                // the first match.
                if (condition.text.equals("liste I") || condition.text.equals("liste II")) {
                    m_surOrdonnance = true;
                    break;
                }
            }

            if (m_surOrdonnance) {
                medic_ordonnance.setVisibility(View.VISIBLE);
            } else {
                medic_ordonnance.setVisibility(View.GONE);
            }

            medic_ordonnance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(appContext, "Ce médicament est disponible sur ordonnance", Toast.LENGTH_LONG).show();
                }
            });

            // Remboursable
            boolean m_doitRembourser = false;
            // Like the precautions check, this reloads presentations only if the field is still
            // null.
            if (medic.presentations == null)
                medic.presentations = MedicQueries.listPresentations(medic.cis);
            // The reimbursable badge appears when any presentation has a reimbursement rate. The
            // presentation table below applies the same test to each presentation, so the badge
            // and the price rows agree.
            for (Presentation presentation : medic.presentations) {
                if (presentation.reimbursementRate != null) {
                    m_doitRembourser = true;
                    break;
                }
            }

            if (m_doitRembourser) {
                medic_remboursable.setVisibility(View.VISIBLE);
            } else {
                medic_remboursable.setVisibility(View.GONE);
            }

            medic_remboursable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(appContext, "Ce médicament est remboursable par l'assurance maladie", Toast.LENGTH_LONG).show();
                }
            });

            // Paddings are converted from dp to pixels once: 2dp for ordinary cells and 10dp to
            // indent rows placed under a subsection title.
            final int PADDING_2px = MedicQueries.dpToPx(2);
            final int PADDING_10px = MedicQueries.dpToPx(10);

            /*** Table substances ***/

            for(int e=0;e<groups.size();e++) {

                // Each group begins with a bold-italic title row showing the capitalised element
                // name. That row has no dosage cell and no background shape.
                SectionGroup grp = groups.get(e);
                List<Subsection> subsections = grp.sections;

                /* Group Design */
                TableRow tableRow_mg = (TableRow) View.inflate(appContext, R.layout.tr_sub_row, null);
                TextView tv_sub_name_mg = (TextView) tableRow_mg.findViewById(R.id.tv_sub_name);
                TextView tv_sub_dosage_mg = (TextView) tableRow_mg.findViewById(R.id.tv_sub_dosage);

                tv_sub_name_mg.setText(MedicQueries.capitalize(grp.title));

                tv_sub_dosage_mg.setVisibility(View.GONE);

                tv_sub_name_mg.setBackgroundResource(0);
                tv_sub_name_mg.setTypeface(null, Typeface.BOLD_ITALIC);
                tl_list_sub.addView(tableRow_mg);

                // Counts the rows added for this group, both title and substance rows, and
                // restarts at zero for every group. It is compared with grp.rowCount - 1 to find
                // the last row, which gets bottom-rounded shapes. For example, with rowCount 3 the
                // rows at counts 0 and 1 take top shapes and the row at count 2 takes bottom
                // shapes. Title rows always take top shapes.
                int cptLigneTableSubs = 0;

                /* Subsections */
                for(int i2=0;i2<subsections.size();i2++) {
                    Subsection subs = subsections.get(i2);
                    List<Composition> substances = subs.substances;

                    /* Subelement Code */
                    boolean cellTitle = false;
                    // This row is added to the table only when it becomes a title row. Otherwise
                    // it is inflated and dropped.
                    TableRow tableRowS = (TableRow) View.inflate(appContext, R.layout.tr_sub_row, null);
                    TextView tv_sub_name = (TextView) tableRowS.findViewById(R.id.tv_sub_name);
                    TextView tv_sub_dosage = (TextView) tableRowS.findViewById(R.id.tv_sub_dosage);

                    // A title row is added only when subs.nature is non-null. cellTitle then gives
                    // the substance rows beneath it a 10dp left padding instead of 2dp, so they
                    // read as nested under the title.
                    if(subs.nature != null) {
                        cellTitle = true;
                        tv_sub_name.setText(subs.name);
                        tv_sub_dosage.setText(subs.dosage);

                        tv_sub_name.setBackgroundDrawable(ContextCompat.getDrawable(appContext, R.drawable.cell_shape_top_left));
                        tv_sub_dosage.setBackgroundDrawable(ContextCompat.getDrawable(appContext, R.drawable.cell_shape_top_right));
                        tv_sub_name.setPadding(PADDING_2px,0,PADDING_2px,0);
                        tv_sub_dosage.setPadding(PADDING_2px,0,PADDING_2px,0);
                        tl_list_sub.addView(tableRowS);
                        cptLigneTableSubs++;
                    }


                    /* Substances */
                    for(int i3=0;i3<substances.size();i3++){
                        Composition substance = substances.get(i3);

                        // One row per substance, showing its name and its dosage in two cells.
                        TableRow tableRow = (TableRow) View.inflate(appContext, R.layout.tr_sub_row, null);
                        TextView tv_sub_name2 = (TextView) tableRow.findViewById(R.id.tv_sub_name);
                        TextView tv_sub_dosage2 = (TextView) tableRow.findViewById(R.id.tv_sub_dosage);

                        tv_sub_name2.setText(substance.name);
                        tv_sub_dosage2.setText(substance.dosage);


                        // Not the last sub
                        if(cptLigneTableSubs < grp.rowCount-1) {
                            tv_sub_name2.setBackgroundDrawable(ContextCompat.getDrawable(appContext, R.drawable.cell_shape_top_left));
                            tv_sub_dosage2.setBackgroundDrawable(ContextCompat.getDrawable(appContext, R.drawable.cell_shape_top_right));
                        }
                        // Last sub
                        if(cptLigneTableSubs == grp.rowCount-1) {
                            tv_sub_name2.setBackgroundDrawable(ContextCompat.getDrawable(appContext, R.drawable.cell_shape_bottom_left));
                            tv_sub_dosage2.setBackgroundDrawable(ContextCompat.getDrawable(appContext, R.drawable.cell_shape_bottom_right));
                        }

                        // TODO check if the view has rounded border
                        if(cellTitle) {
                            tv_sub_name2.setPadding(PADDING_10px ,0,PADDING_2px,0);
                        }
                        else {
                            tv_sub_name2.setPadding(PADDING_2px,0,PADDING_2px,0);
                        }
                        tv_sub_dosage2.setPadding(PADDING_2px,0,PADDING_2px,0);

                        // The count advances before the next substance is shaped, so each row
                        // tests its own position in the group.
                        cptLigneTableSubs++;
                        tl_list_sub.addView(tableRow);
                    }
                }
            }



            /*** Table Presentation ***/
            for(int q=0;q<presentations.size();q++) {

                // For each presentation, rows are added in this order: label, an optional
                // repealed-status row, marketing declaration, collectivity approval, then either
                // four price and rate rows or one "Remboursable: Non" row, and finally an optional
                // conditions button.
                Presentation pres = presentations.get(q);

                /* First row pres name */
                TableRow t_pl = (TableRow) View.inflate(appContext, R.layout.tr_pres_lib, null);
                TextView tv_pres_lib = (TextView) t_pl.findViewById(R.id.tv_pres_lib);

                tv_pres_lib.setText(MedicQueries.capitalize(pres.label));
                tl_list_pres.addView(t_pl);

                // An exact match on this name adds a red status row ahead of the standard info
                // rows. pres.adminStatus must be non-null.
                if(pres.adminStatus.equals("Présentation abrogée")) {
                    TableRow t_pi = (TableRow) View.inflate(appContext, R.layout.tr_pres_info, null);
                    TextView lbl_info = (TextView) t_pi.findViewById(R.id.tv_info_lbl);
                    TextView info = (TextView) t_pi.findViewById(R.id.tv_info);
                    lbl_info.setText(pres.adminStatus);
                    info.setText("");
                    lbl_info.setTypeface(null, Typeface.BOLD);
                    // The colour comes from the container's context. This relies on container
                    // being non-null, as it is when the pager hosts the page.
                    lbl_info.setTextColor(ContextCompat.getColor(container.getContext(),R.color.red));
                    tl_list_pres.addView(t_pi);
                }

                // ---- INFO Declaration comm ----
                TableRow t_pi = (TableRow) View.inflate(appContext, R.layout.tr_pres_info, null);
                TextView lbl_info = (TextView) t_pi.findViewById(R.id.tv_info_lbl);
                TextView info = (TextView) t_pi.findViewById(R.id.tv_info);
                // The marketing date and collectivity approval are shown as stored, with no
                // formatting applied here.
                lbl_info.setText("Déclaration de commercialisation");
                info.setText(pres.marketingDate);
                tl_list_pres.addView(t_pi);

                // ---- INFO Collectivité -----
                TableRow t_pi2 = (TableRow) View.inflate(appContext, R.layout.tr_pres_info, null);
                TextView lbl_info2 = (TextView) t_pi2.findViewById(R.id.tv_info_lbl);
                TextView info2 = (TextView) t_pi2.findViewById(R.id.tv_info);
                lbl_info2.setText("Agréée aux collectivités");
                info2.setText(pres.collectivityApproval);
                tl_list_pres.addView(t_pi2);

                // Price rows are added only when the reimbursement rate is set. Otherwise a single
                // red "Remboursable: Non" row takes their place.
                if(pres.reimbursementRate != null) {

                    // ---- INFO Prix HHonoraire ----
                    TableRow t_phonor = (TableRow) View.inflate(appContext, R.layout.tr_prix_hors_hon, null);
                    TextView ph_hor = (TextView) t_phonor.findViewById(R.id.tv_prix_hors_hon);
                    // Amounts are shown exactly as stored, with " €" appended. No rounding or
                    // number formatting happens here.
                    ph_hor.setText(pres.priceExcludingFee + " €");
                    tl_list_pres.addView(t_phonor);

                    // ---- INFO Prix formula honoraire ----
                    TableRow t_hdisp = (TableRow) View.inflate(appContext, R.layout.tr_honor_disp, null);
                    TextView ph_hdis = (TextView) t_hdisp.findViewById(R.id.tv_honor_disp);
                    ph_hdis.setText(pres.dispensingFee + " €");
                    tl_list_pres.addView(t_hdisp);

                    // ---- INFO et prix honoraire compris ----
                    TableRow t_honor_compris = (TableRow) View.inflate(appContext, R.layout.tr_prix_honor_compris, null);
                    TextView honor_compris = (TextView) t_honor_compris.findViewById(R.id.tv_prix_honor_compris);
                    honor_compris.setText(pres.priceIncludingFee + " €");
                    tl_list_pres.addView(t_honor_compris);

                    // ---- INFO Taux remboursement ----
                    TableRow t_taux_rembours = (TableRow) View.inflate(appContext, R.layout.tr_taux_rembours, null);
                    TextView taux_remb = (TextView) t_taux_rembours.findViewById(R.id.tv_taux_rembours);
                    taux_remb.setText(pres.reimbursementRate);
                    tl_list_pres.addView(t_taux_rembours);
                    // The rate is coloured green. The "Non" row in the other branch is coloured
                    // red, so the two cases look different at a glance.
                    taux_remb.setTextColor(ContextCompat.getColor(container.getContext(),R.color.green));

                }
                else {

                    // ---- INFO Remboursable ----
                    TableRow t_taux_rembours2 = (TableRow) View.inflate(appContext, R.layout.tr_taux_rembours, null);
                    TextView taux_remb_lbl = (TextView) t_taux_rembours2.findViewById(R.id.tv_taux_rembours_lbl);
                    TextView taux_remb2 = (TextView) t_taux_rembours2.findViewById(R.id.tv_taux_rembours);
                    // This reuses the rate row layout, replacing its label with "Remboursable" and
                    // its value with "Non".
                    taux_remb_lbl.setText("Remboursable");
                    taux_remb2.setText("Non");
                    tl_list_pres.addView(t_taux_rembours2);
                    taux_remb2.setTextColor(ContextCompat.getColor(container.getContext(),R.color.red));
                }


                // Droit de remboursement
                if(pres.reimbursementConditions != null) {
                    // The button is added only when reimbursement conditions text exists. Clicking
                    // it opens a dialog that shows that text.
                    TableRow t_bouton_droit_remb = (TableRow) View.inflate(appContext, R.layout.tr_droit_rembours, null);
                    Button b_droit_remb = (Button) t_bouton_droit_remb.findViewById(R.id.b_droit_remb);
                    b_droit_remb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(view.getContext());

                            LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());
                            View viewDialog = layoutInflater.inflate(R.layout.fragment_alert_droit_rembours, null);
                            TextView tv_droit_remb =  (TextView) viewDialog.findViewById(R.id.tv_droit_remb);
                            // The conditions text is parsed as HTML. From API level 24 the
                            // overload that takes a flag is used with legacy mode; earlier
                            // versions use the single-argument form.
                            tv_droit_remb.setText(
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                            ? Html.fromHtml(pres.reimbursementConditions, Html.FROM_HTML_MODE_LEGACY)
                                            : Html.fromHtml(pres.reimbursementConditions));

                            // Dialog content view, title and positive button
                            dlgAlert.setView(viewDialog);
                            dlgAlert.setTitle("Conditions de remboursement");

                            // OK only dismisses the dialog. No other state changes.
                            dlgAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //dismiss the dialog
                                    dialog.dismiss();
                                }
                            });

                            AlertDialog a = dlgAlert.create();
                            a.show();

                        }
                    });
                    tl_list_pres.addView(t_bouton_droit_remb);
                }

            }

            // When there are no presentations, one placeholder row fills the table instead of
            // leaving it empty.
            if(presentations.size()==0) {
                TableRow t_nothing = (TableRow) View.inflate(appContext, R.layout.tr_nothing, null);
                TextView nothing = (TextView) t_nothing.findViewById(R.id.tv_info_nothing);
                tl_list_pres.addView(t_nothing);
            }


            /*** Table Conditions ***/

            for(int q=0;q<conditions.size();q++) {
                Precaution condition = conditions.get(q);

                TableRow tableRow = (TableRow) View.inflate(appContext, R.layout.tr_condition, null);
                TextView tv_condition = (TextView) tableRow.findViewById(R.id.tv_condition);
                tv_condition.setText(condition.text);

                tl_conditions.addView(tableRow);
            }
            // The conditions table uses the same placeholder row when the list is empty.
            if(conditions.size()==0) {
                TableRow t_nothing = (TableRow) View.inflate(appContext, R.layout.tr_nothing, null);
                tl_conditions.addView(t_nothing);
            }


            /*** Table Info importantes ***/

            for(int q=0;q<info_important.size();q++) {
                NoticeLink notice = info_important.get(q);
                // One row per notice: its label, plus a button that opens the notice.
                TableRow tableRow = (TableRow) View.inflate(appContext, R.layout.tr_info_import, null);

                TextView tv_info_title = (TextView) tableRow.findViewById(R.id.tv_info_title);
                ImageButton ib_read_more = (ImageButton) tableRow.findViewById(R.id.ib_read_more);

                tv_info_title.setText(notice.label);

                // Opens BrowserActivity, passing the notice's url and the fixed title "Information
                // importante" as extras.
                ib_read_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(appContext, BrowserActivity.class);
                        intent.putExtra("url", notice.url);
                        intent.putExtra("title", "Information importante");
                        startActivity(intent);
                    }
                });

                tl_information.addView(tableRow);
            }
            // With no notices, the information heading and its separator are hidden rather than
            // left above an empty table.
            if(info_important.size()==0) {
                TextView tv_info_title = (TextView) rootView.findViewById(R.id.tv_info_import_lbl);
                View v = rootView.findViewById(R.id.view_sep);

                tv_info_title.setVisibility(View.GONE);
                v.setVisibility(View.GONE);
            }


            /*** Autres ressources ***/

            for(int i=0;i<autres.size();i++) {
                SpecExtra extra = autres.get(i);

                //TODO add link
            }

            /* Add to fav */
            int of_id = MedicQueries.findFavoriteId(medic.cis);
            // The star starts filled when findFavoriteId finds this CIS, and outlined when it
            // returns -1.
            @DrawableRes int ofDrawres = (of_id == -1) ? R.mipmap.ic_star_border_black_24dp : R.mipmap.ic_star_black_24dp;
            medic_to_fav_star.setImageResource(ofDrawres);
            medic_to_fav_star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    @DrawableRes int drawres;
                    // The favourite is looked up again on every click, so the toggle follows the
                    // current table contents rather than the state when the view was built.
                    int favorite_id = MedicQueries.findFavoriteId(medic.cis);
                    if(favorite_id == -1) {
                        // Add to fav
                        MainActivity.openDatabases(MyApplication.appContext);
                        try {
                            // Adding a favourite inserts a row with a NULL id so SQLite assigns
                            // one. The star is then shown filled.
                            MainActivity.historyDb.execSQL(
                                    "INSERT INTO favoris (fav_id, fav_code_cis) VALUES (NULL, ?)",
                                    new String[]{medic.cis});

                            /* Find favorite ID inserted */
                            SQLiteDatabase db = MainActivity.historyDb;
                            // Reads the rowid that SQLite assigned to the favourite just inserted,
                            // on the same connection.
                            String sql ="SELECT last_insert_rowid() AS ID";
                            Cursor c2 = db.rawQuery(sql, null);
                            c2.moveToNext();
                            int recent_id_last = c2.getInt(c2.getColumnIndex("ID"));

                            c2.close();
                        }
                        catch (Exception ex) {
                        }

                        Toast.makeText(appContext, "Ajouté a vos favoris", Toast.LENGTH_SHORT).show();
                        drawres = R.mipmap.ic_star_black_24dp;
                    }
                    else {

                        // Remove from fav
                        MainActivity.openDatabases(MyApplication.appContext);
                        // Removing a favourite deletes by the id found on this click. The star is
                        // then shown outlined.
                        MainActivity.historyDb.execSQL(
                                "DELETE FROM favoris WHERE fav_id = ?",
                                new String[]{Integer.toString(favorite_id)});
                        Toast.makeText(appContext, "Supprimé de vos favoris", Toast.LENGTH_SHORT).show();
                        drawres = R.mipmap.ic_star_border_black_24dp;
                    }
                    // The icon is set once, after either branch, from the drawable that branch
                    // chose.
                    medic_to_fav_star.setImageResource(drawres);
                }
            });

            // Every table and badge has been filled at this point, so the pager receives a
            // complete page.
            return rootView;
        }
    }
}
