/*
 * Checks what the app shows and sets up when MainActivity starts through startApp: its four tabs,
 * the banner and the ad initialisation log entry, the update dialog, and the two databases it
 * opens. Tests share the app context and MainActivity's static database fields, so a test that
 * starts the app twice clears those fields in between. The last test also drives
 * MedicDatabaseHelper directly to check what copyDatabaseIfMissing does with an existing file and
 * with an asset that can't be read.
 */
package com.cyravex.saba.frmedic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import app.spec.MedicDatabaseHelper;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;

public class StartTest extends AppTestSupport {

    @Test
    public void startShowsTabsAdsAndTheUpdateDialogOverOpenDatabases() throws Exception {
        MainActivity main = startApp();

        assertNotNull(MyApplication.appContext);
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Expected in tab order; each custom tab view shows its title after two spaces, with an
        // icon as its first compound drawable.
        String[] titles = {"NOM", "SUB", "RÉCENT", "FAV"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            TextView tab = (TextView) tabs.getTabAt(i).getCustomView();
            assertEquals("  " + titles[i], tab.getText().toString());
            assertNotNull(tab.getCompoundDrawables()[0]);
        }
        assertNotNull(main.findViewById(R.id.adview_main));
        // get(0) is the first entry logged under that tag, so the ad initialisation must be
        // reported before any other analytics event; with no entry at all the call throws instead
        // of failing the assertion.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("MobileAds_Initialization_Completed"));

        assertUpdateDialogShows();
        assertNotNull(MainActivity.compositionsDb);
        assertNotNull(MainActivity.historyDb);
        assertTrue(main.getDatabasePath("medicaments.db").exists());
        assertTrue(main.getDatabasePath("historique.db").exists());
    }

    @Test
    public void theExpiryCheckHoldsOnEveryStartWhateverWasStored() throws Exception {
        startApp();
        assertUpdateDialogShows();
        // Nothing is stored for a date that can't be read, so the next start checks again.
        assertFalse(app.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE).contains("exp"));

        // An expiry stored by this version: the check is skipped and the dialog still shows.
        app.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE).edit().putBoolean("exp", true).putInt("ver", 3).commit();
        // Cleared so that the assertion after the second start shows that start opened the
        // database again rather than keeping the first one.
        MainActivity.compositionsDb = null;
        MainActivity.historyDb = null;
        startApp();
        assertUpdateDialogShows();
        assertNotNull(MainActivity.compositionsDb);
    }

    @Test
    public void aMissingDatabaseIsCopiedFromTheAssetsAnExistingOneIsKeptAndAFailedCopyLeavesNone() throws Exception {
        // A history database made before the start, holding one favourite, so the test can tell a
        // kept file from one copied over it.
        File history = app.getDatabasePath("historique.db");
        history.getParentFile().mkdirs();
        SQLiteDatabase own = SQLiteDatabase.openOrCreateDatabase(history, null);
        own.execSQL("CREATE TABLE favoris (fav_id INTEGER PRIMARY KEY AUTOINCREMENT, fav_code_cis TEXT, fav_timestamp DATETIME DEFAULT CURRENT_TIMESTAMP)");
        own.execSQL("INSERT INTO favoris (fav_code_cis) VALUES (?)", new Object[] {"60000003"});
        own.close();

        startApp();

        assertEquals("60000003", history("SELECT fav_code_cis FROM favoris"));
        // The file made above has no recents table, so finding none shows the start did not
        // replace it.
        assertNull(history("SELECT name FROM sqlite_master WHERE name = 'recents'"));
        Cursor specialites = MainActivity.compositionsDb.rawQuery("SELECT COUNT(*) FROM specialites", null);
        specialites.moveToNext();
        // Read from the medicines database that the start copied; 3 is the row count the test
        // expects in the bundled asset.
        assertEquals(3, specialites.getInt(0));
        specialites.close();

        // An asset that can't be read: the error reaches the caller and no empty file is left
        // to pass for the database on the next start.
        File absent = app.getDatabasePath("absent.db");
        MedicDatabaseHelper helper = new MedicDatabaseHelper(app, absent.getPath(), "absent.db", "");
        assertThrows(IOException.class, helper::copyDatabaseIfMissing);
        assertFalse(absent.exists());
    }

    /**
     * Takes the most recent dialog Robolectric recorded and checks it is showing with the update
     * message somewhere in its view tree.
     */
    private static void assertUpdateDialogShows() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("L'application nécessite une mise à jour"));
        // It can't be dismissed: its OK, which ends the process, is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
