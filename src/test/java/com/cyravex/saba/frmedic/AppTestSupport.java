package com.cyravex.saba.frmedic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does and walks it as a user would: every test begins on a fresh app
 * data folder, with the databases copied from the assets by the app itself.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected Application app;

    @Before
    public void freshApp() {
        // The open databases are static: a new test's data folder needs them opened again.
        if (MainActivity.compositionsDb != null) {
            MainActivity.compositionsDb.close();
            MainActivity.compositionsDb = null;
        }
        if (MainActivity.historyDb != null) {
            MainActivity.historyDb.close();
            MainActivity.historyDb = null;
        }
        app = RuntimeEnvironment.getApplication();
    }

    /** The manifest's launcher intent, started as Android starts it. */
    protected MainActivity startApp() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        idle();
        return (MainActivity) activity;
    }

    /** Starts the activity that the app asked for last, as Android would. */
    protected <T extends Activity> T startedActivity(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the main screen's tab at this position, once selected. */
    protected static View tab(MainActivity main, int position) {
        main.viewPager.setCurrentItem(position);
        idle();
        return fragmentView(main, position);
    }

    /** The view of the fragment built for this position of a pager. */
    protected static View fragmentView(FragmentActivity activity, int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("section_number", -1) == position) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** Types a name in the NOM tab and opens the sheet of the result at this row. */
    protected MedicDetailSwipe openSheet(MainActivity main, String name, int row) {
        View nameTab = tab(main, 0);
        ((EditText) nameTab.findViewById(R.id.et_name)).setText(name);
        shadowOf((ListView) nameTab.findViewById(R.id.lv_medics)).performItemClick(row);
        return startedActivity(MedicDetailSwipe.class);
    }

    /** The page of the sheet on screen. */
    protected static View sheetPage(MedicDetailSwipe sheet) {
        return fragmentView(sheet, sheet.viewPager.getCurrentItem());
    }

    /** The texts of the visible TextViews under a view, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row views that a list's adapter gives. */
    protected static List<View> rows(View root) {
        ListView list = root.findViewById(R.id.lv_medics);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** Pulls to refresh: SwipeRefreshLayout calls its listener, which it keeps to itself. */
    protected static void pullToRefresh(View root) throws Exception {
        SwipeRefreshLayout layout = root.findViewById(R.id.swiperefresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** One value of the first row of a query on the history database. */
    protected static String history(String sql, String... args) {
        Cursor cursor = MainActivity.historyDb.rawQuery(sql, args);
        try {
            return cursor.moveToNext() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
