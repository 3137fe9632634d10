/*
 * Runs the main screen: four tabs for name search, substance search, recent items and favorites,
 * held in a ViewPager, plus a navigation drawer, a banner ad and analytics. Two SQLCipher
 * databases are opened lazily by openDatabases and shared through static fields. The recents and
 * favorites tabs read drug codes from historyDb and turn each into a Medicament through
 * MedicQueries.findSpecialite. onCreate also runs a version and expiry check that can show a
 * dialog which cannot be dismissed and whose button exits the process. Every query path calls
 * openDatabases itself before touching either database field.
 */
package com.cyravex.saba.frmedic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.licenses.MedicQueries;
import app.spec.SpecListAdapter;
import app.spec.MedicDatabaseHelper;
import app.spec.FavorisRefreshListener;
import app.spec.RecentsRefreshListener;
import app.spec.AutoCompleteClearTouchListener;
import app.spec.SubstanceSearchWatcher;
import app.spec.EditTextClearTouchListener;
import app.spec.SpecSearchWatcher;
import app.spec.model.Medicament;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Shared handle to the database holding the compositions table. It stays null until
     * openDatabases opens it successfully.
     */
    public static SQLiteDatabase compositionsDb ;
    /**
     * Shared handle to the database holding the favoris and recents tables. The tab loaders read
     * it right after calling openDatabases.
     */
    public static SQLiteDatabase historyDb ;
    public static boolean enabled = true;

    /**
     * Set to the activity itself in onCreate. The static list click handlers start
     * MedicDetailSwipe with it, and the adapters use it. MyApplication.appContext is used for
     * opening the databases.
     */
    public static Context appContext;

    public SectionsPagerAdapter sectionsAdapter;

    public ViewPager viewPager;
    /**
     * Assigned in onCreate before the ads SDK is initialized, because the init callback logs
     * through it.
     */
    public static FirebaseAnalytics analytics;

    public static String getLogTag(){
        return "FRMEDIC_MAIN";
    }

    /**
     * Rebuilds the favorites tab inside rootView on the caller's thread. It reads up to 500
     * favorites, newest first, and resolves each code to a Medicament. It then sets the count
     * label, installs the list adapter and click handler, and finally stops the pull-to-refresh
     * spinner.
     */
    public static void loadFavoris(final View rootView){
        final TextView tv = (TextView) rootView.findViewById(R.id.tv_result);

        SwipeRefreshLayout sl = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        tv.setText("");

        final ArrayList<Medicament> medics = new ArrayList<>();

        // The limit goes in as a bind argument for the "LIMIT ?" placeholder, so it is passed as
        // the string "500".
        String limit = Integer.toString(500);
        String sql = "SELECT *, datetime(fav_timestamp, 'localtime') AS local_ts FROM favoris ORDER BY fav_timestamp DESC LIMIT ?";

        Cursor cursor = null;
        // Uses the application context, so the databases can be opened even when this is reached
        // outside the activity.
        MainActivity.openDatabases(MyApplication.appContext);
        cursor = MainActivity.historyDb.rawQuery(sql, new String[]{limit});

        while(cursor.moveToNext()){
            String code;

            code = cursor.getString(cursor.getColumnIndex("fav_code_cis"));

            // Codes that findSpecialite cannot resolve are skipped, so the count shown covers only
            // resolved entries.
            Medicament medic = MedicQueries.findSpecialite(code);
            if(medic != null){
                medics.add(medic);
            }
        }
        cursor.close();

        String res;
        int medicsSize = medics.size();
        // For example, 0 gives "Aucun médicament trouvé", 1 gives "01 médicament trouvé" and 12
        // gives "12 médicaments trouvés".
        if(medicsSize != 0)
            if(medicsSize != 1)
                res = String.format("%d médicaments trouvés", medicsSize);
            else
                res = String.format("01 médicament trouvé");
        else
            res = "Aucun médicament trouvé";
        tv.setText(res);

        // The value 26 is used here and again as the MODE extra below. loadRecents uses 25 in the
        // same two places, so a pair must be changed together.
        SpecListAdapter lfAdapter = new SpecListAdapter(appContext, R.layout.spec_list_item, medics, 26, "");
        ListView lv = (ListView)rootView.findViewById(R.id.lv_medics);
        lv.setAdapter(lfAdapter);

        lv.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int pos, long position) {
                        Medicament medicSel = (Medicament) arg0
                                .getItemAtPosition(pos);

                        Intent i = new Intent(MainActivity.appContext, MedicDetailSwipe.class);
                        i.putExtra("MODE", 26);
                        // The whole list is sent along with the tapped position so the detail
                        // screen can page through it. It travels as a Serializable ArrayList
                        // extra, so its elements must serialize.
                        i.putExtra("MEDICS_LIST", medics);
                        i.putExtra("POS", pos);
                        appContext.startActivity(i);
                    }
                });


        // Stops the refresh indicator once the list has been rebuilt from the database.
        sl.setRefreshing(false);
    }

    /**
     * Same flow as loadFavoris, but it reads the recents table. It also stores each visit's local
     * time on the Medicament as updateDate.
     */
    public static void loadRecents(final View rootView){
        final TextView tv = (TextView) rootView.findViewById(R.id.tv_result);

        SwipeRefreshLayout sl = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        tv.setText("");

        final ArrayList<Medicament> medics = new ArrayList<Medicament>();

        String limit = Integer.toString(500);
        // datetime(recent_timestamp, 'localtime') converts the stored timestamp to device local
        // time. It is returned as the local_ts column, which is read below.
        String sql = "SELECT *, datetime(recent_timestamp, 'localtime') AS local_ts FROM recents ORDER BY recent_timestamp DESC LIMIT ?";

        Cursor cursor = null;
        MainActivity.openDatabases(MyApplication.appContext);
        cursor = MainActivity.historyDb.rawQuery(sql, new String[]{limit});

        while(cursor.moveToNext()){
            String code;
            String localTs;

            code = cursor.getString(cursor.getColumnIndex("recent_code_cis"));
            localTs = cursor.getString(cursor.getColumnIndex("local_ts"));

            Medicament medic = MedicQueries.findSpecialite(code);
            if(medic != null){
                // Each resolved entry takes the local visit time from this row, so the list shows
                // when the item was last opened.
                medic.updateDate = localTs;
                medics.add(medic);
            }
        }
        cursor.close();

        String res;
        int medicsSize = medics.size();
        if(medicsSize != 0)
            if(medicsSize != 1)
                res = String.format("%d médicaments trouvés", medicsSize);
            else
                res = String.format("01 médicament trouvé");
        else
            res = "Aucun médicament trouvé";
        tv.setText(res);

        // The value 25 is used here and again as the MODE extra in the click handler, matching the
        // pattern of loadFavoris.
        SpecListAdapter lfAdapter = new SpecListAdapter(appContext, R.layout.spec_list_item, medics, 25, "");
        ListView lv = (ListView)rootView.findViewById(R.id.lv_medics);
        lv.setAdapter(lfAdapter);

        lv.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int pos, long position) {
                        Medicament medicSel = (Medicament) arg0
                                .getItemAtPosition(pos);

                        Intent i = new Intent(MainActivity.appContext, MedicDetailSwipe.class);
                        i.putExtra("MODE", 25);
                        i.putExtra("MEDICS_LIST", medics);
                        i.putExtra("POS", pos);
                        appContext.startActivity(i);
                    }
                });


        sl.setRefreshing(false);
    }


    @Override
    public void onBackPressed() {
        // If the drawer is open, Back closes it first. Otherwise normal activity back handling
        // runs.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Set before the pager is attached, because fragment views built through it use appContext
        // for adapters and click handlers.
        appContext = this;

        sectionsAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(sectionsAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);


        // Both arrays are indexed by tab position, so their order must follow getPageTitle. They
        // must have at least getCount() entries, which is four.
        String[] tabTexts = {"NOM", "SUB", "RÉCENT", "FAV"};
        int[] tabIcons = {R.mipmap.ic_compime_white, R.mipmap.ic_molecule_white,
                R.mipmap.ic_access_time_white_24dp, R.mipmap.ic_star_white_24dp};
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // The custom_tab layout must have a TextView as its root, because the inflated view is
            // cast directly.
            TextView tabView = (TextView) inflater.inflate(R.layout.custom_tab, null);

            tabView.setText("  " + tabTexts[i]);
            tabView.setCompoundDrawablesWithIntrinsicBounds(tabIcons[i], 0, 0, 0);
            tabLayout.getTabAt(i).setCustomView(tabView);
        }

        analytics = FirebaseAnalytics.getInstance(this);

        // Logs one analytics event when MobileAds finishes initializing. It depends on analytics
        // being assigned just above.
        OnInitializationCompleteListener initializationCompleteCallback =
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        analytics.logEvent("MobileAds_Initialization_Completed", null);
                    }
                };
        MobileAds.initialize(this, initializationCompleteCallback);
        ArrayList<String> testDeviceIds = new ArrayList<>();
        // Devices whose IDs are listed here receive test ads rather than live ads, through the
        // RequestConfiguration set below.
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("3EC1C909278F370F66E34EDAE6578121");
        testDeviceIds.add("ECB3CB86FAEBA2D315390271CABA5903");
        testDeviceIds.add("60507FE51124223DBE5E18BD83032FCD");
        testDeviceIds.add("F883666D2A78BF0978DB39E9BA56FF05");
        testDeviceIds.add("C0706F4D08E43BF8D42DFE69ABA69812");
        testDeviceIds.add("E69DEC038FEEA43F45A3FC6EF758957C");

        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        adRequest.isTestDevice(this);
        AdView mAdView = (AdView) findViewById(R.id.adview_main);
        mAdView.loadAd(adRequest);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 and 1 hold the search input fields. Switching to any other page hides
                // the soft keyboard if a view has focus.
                if(position != 0 && position != 1){
                    if(getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The toggle links the toolbar's drawer icon to the drawer. syncState makes the icon match
        // the drawer's current state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The check is skipped only when "exp" is stored true and "ver" is at least newVer. For
        // example, exp=true with ver=3 skips parsing and shows the dialog. exp=true with ver=2
        // runs the date check again, and so does exp=false.
        SharedPreferences settings = getSharedPreferences("MYPREFS", MODE_PRIVATE);
        boolean expired = settings.getBoolean("exp", false);
        int oldVer = settings.getInt("ver", 0);
        int newVer = 3;
        if(!expired || newVer > oldVer) {
            expired = true;
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            // This string is parsed with the dd-MM-yyyy pattern and compared with the current
            // time.
            String expDateStr = new A().p();

            Calendar c = Calendar.getInstance();
            Date expDate;
            try {
                expDate = dateFormat.parse(expDateStr);
                Date today = c.getTime();

                // Once today is past the parsed date, both flags are committed. Later launches
                // then skip parsing and show the dialog until newVer is raised.
                if (today.after(expDate)) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("exp", true);
                    editor.putInt("ver", newVer);
                    editor.commit();
                } else {
                    // This is the only branch that clears expired, so reaching the catch block
                    // leaves it true.
                    expired = false;
                }
            }catch (ParseException ex) {
                // an unparsable expiry date counts as expired
            }
        }
        // Not cancelable, so Back cannot dismiss it. OK ends the process with System.exit(1).
        if(expired) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.setTitle("Attention");
            dialog.setMessage("L'application nécessite une mise à jour");
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    System.exit(1);
                }
            });
            dialog.setCancelable(false);
            dialog.create().show();
        }
        // Still runs when the dialog is shown, because show() returns immediately.
        openDatabases(this);
    }

    /**
     * Opens each database only while its static field is null, so the two can be opened
     * independently and repeated calls cost nothing. Each one is copied from the bundled asset if
     * it is missing, then opened read-write with its password. If an exception occurs, the field
     * stays null, so a later call tries again.
     */
    public static void openDatabases(Context ctx){
        String DB_NAME, DB_PASSWORD;

        A nativeLib = new A();
        if(MainActivity.compositionsDb == null) {
            DB_NAME = nativeLib.b();
            // The password is the result of a() called with the two string resources joined
            // together and the package name. The historyDb branch below uses the same inputs.
            DB_PASSWORD = nativeLib.a(ctx.getResources().getString(R.string.c1) + ctx.getResources().getString(R.string.c2), ctx.getApplicationContext().getPackageName());
            // SQLCipher's native libraries must be loaded before openDatabase. Each branch loads
            // them because either branch may run alone.
            SQLiteDatabase.loadLibs(ctx);
            File databaseFile = ctx.getDatabasePath(DB_NAME);
            String dbPath = databaseFile.getAbsolutePath();
            MedicDatabaseHelper helper = new MedicDatabaseHelper(ctx, dbPath, DB_NAME, DB_PASSWORD);
            try {
                // The copy must happen before openDatabase, so the open finds a file at dbPath.
                helper.copyDatabaseIfMissing();
            } catch (IOException e) {
            }
            try {
                MainActivity.compositionsDb = SQLiteDatabase.openDatabase(dbPath, DB_PASSWORD, null, SQLiteDatabase.OPEN_READWRITE);
            } catch (Exception e) {
            }
        }
        if(MainActivity.historyDb == null) {
            DB_NAME = nativeLib.b2();
            DB_PASSWORD = nativeLib.a(ctx.getResources().getString(R.string.c1) + ctx.getResources().getString(R.string.c2), ctx.getApplicationContext().getPackageName());
            SQLiteDatabase.loadLibs(ctx);
            File databaseFile = ctx.getDatabasePath(DB_NAME);
            String dbPath = databaseFile.getAbsolutePath();
            MedicDatabaseHelper helper = new MedicDatabaseHelper(ctx, dbPath, DB_NAME, DB_PASSWORD);
            try {
                helper.copyDatabaseIfMissing();
            } catch (IOException e) {
            }
            try {
                MainActivity.historyDb = SQLiteDatabase.openDatabase(dbPath, DB_PASSWORD, null, SQLiteDatabase.OPEN_READWRITE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * No menu is inflated, so the toolbar shows no option items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Focus is requested first, because showSoftInput only works for the view that has focus.
     */
    public void showSoftKeyboard(View view){
        InputMethodManager imm =(InputMethodManager)getSystemService(MainActivity.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Supplies four pages, one PlaceholderFragment per position. FragmentPagerAdapter calls
     * getItem only when it has no existing fragment for that position.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {            super(fm);        }

        @Override        public Fragment getItem(int position) {
            return PlaceholderFragment.newInstance(position);        }

        @Override        public int getCount() {            return 4;        }

        @Override
        public CharSequence getPageTitle(int position) {            switch (position) {
            case 0:                return "NOM";
            case 1:                return "SUB";
            case 2:                return "RÉCENT";
            case 3:                return "FAV";        }
            return null;        }
    }

    /**
     * Builds one of the four tab views, chosen by the section number stored in its arguments.
     */
    public static class PlaceholderFragment extends Fragment {
        public PlaceholderFragment() {        }

        @Override        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootViewName = null;
            View rootViewSub = null;
            View rootViewFav = null;
            View rootViewRecent = null;

            // The fragment must be created through newInstance, so the section number argument is
            // present in the Bundle.
            int frg = getArguments().getInt(ARG_SECTION_NUMBER);

            switch (frg) {
                case 0:
                    rootViewName = inflater.inflate(R.layout.fragment_name, container, false);
                    EditText et = (EditText) rootViewName.findViewById(R.id.et_name);
                    et.setFilters(new InputFilter[]{new InputFilter.AllCaps()}); //convert to uppercase

                    // Touch and text listeners do the clearing and searching, and they receive
                    // rootViewName so they can show results in it.
                    et.setOnTouchListener(new EditTextClearTouchListener(et));
                    et.addTextChangedListener(new SpecSearchWatcher(rootViewName, et));
                    return rootViewName;
                case 1:
                    rootViewSub = inflater.inflate(R.layout.fragment_substance, container, false);

                    final AutoCompleteTextView actv = (AutoCompleteTextView) rootViewSub.findViewById(R.id.actv_sub);

                    actv.setFilters(new InputFilter[]{new InputFilter.AllCaps()}); //convert to uppercase
                    actv.setOnTouchListener(new AutoCompleteClearTouchListener(actv));

                    final List<String> substanceList = new ArrayList<String>();
                    // The whole distinct substance list is loaded once, when the view is created,
                    // and feeds the autocomplete dropdown.
                    MainActivity.openDatabases(MyApplication.appContext);
                    String sql = "SELECT DISTINCT Denom_substance FROM compositions ORDER BY Denom_substance";
                    Cursor cursor = compositionsDb.rawQuery(sql,null);

                    while(cursor.moveToNext()){
                        String substanceName = cursor.getString(cursor.getColumnIndex("Denom_substance"));substanceName = substanceName.trim();
                        substanceList.add(substanceName);
                    }
                    cursor.close();
                    // Copied into an array for the ArrayAdapter, keeping the alphabetical order
                    // from the query.
                    String[] subsArray = new String[substanceList.size()];
                    for (int i = 0; i < substanceList.size(); i++)                        subsArray[i] = substanceList.get(i);

                    ArrayAdapter<String> myadapter;
                    myadapter=new ArrayAdapter<String>(appContext, R.layout.dropdown_line_sub, subsArray);
                    actv.setAdapter(myadapter);

                    actv.addTextChangedListener(new SubstanceSearchWatcher(rootViewSub, actv));
                    return rootViewSub;
                case 2:
                    rootViewRecent = inflater.inflate(R.layout.fragment_recents, container, false);

                    SwipeRefreshLayout sl = (SwipeRefreshLayout) rootViewRecent.findViewById(R.id.swiperefresh);
                    // The refresh listener handles later pulls, and loadRecents fills the list
                    // right away.
                    sl.setOnRefreshListener(new RecentsRefreshListener(rootViewRecent));

                    loadRecents(rootViewRecent);
                    return rootViewRecent;
                case 3:
                    rootViewFav = inflater.inflate(R.layout.fragment_fav, container, false);

                    SwipeRefreshLayout sl2 = (SwipeRefreshLayout) rootViewFav.findViewById(R.id.swiperefresh);
                    sl2.setOnRefreshListener(new FavorisRefreshListener(rootViewFav));

                    loadFavoris(rootViewFav);
                    return rootViewFav;
            }

            // Any section number other than 0 to 3 results in no view.
            return null;
        }
        /**
         * Stores the position as an argument, so Android can restore it when it recreates the
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();            Bundle args = new Bundle();            args.putInt(ARG_SECTION_NUMBER, sectionNumber);            fragment.setArguments(args);
            return fragment;        }    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only the About item opens a screen. Selecting any item closes the drawer.
        if (item.getItemId() == R.id.nav_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
