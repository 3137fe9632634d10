/*
 * Walks from the main screen's drawer to the About screen and checks its title, version text,
 * email button and up navigation. The email button is clicked twice: first with no app that
 * answers a mailto SENDTO intent, then after one is registered with the package manager. This
 * shows that the button starts an activity only when one can handle it.
 */
package com.cyravex.saba.frmedic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

public class AboutTest extends AppTestSupport {

    @Test
    public void theDrawerOpensAboutWhoseEmailButtonWritesToUsAndUpGoesBack() throws Exception {
        MainActivity main = startApp();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertEquals("A-propos", drawer.getMenu().findItem(R.id.nav_about).getTitle().toString());
        drawer.getMenu().performIdentifierAction(R.id.nav_about, 0);
        AboutActivity about = startedActivity(AboutActivity.class);

        assertEquals("A-propos", about.getTitle().toString());
        assertTrue(text(about.getWindow().getDecorView(), R.id.tv_about).contains("Version : 2.0"));

        // No email app: the button does nothing.
        about.findViewById(R.id.img_bt_email).performClick();
        // With nothing to resolve the intent, no activity was started.
        assertNull(shadowOf(app).getNextStartedActivity());

        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        about.findViewById(R.id.img_bt_email).performClick();
        Intent email = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        // The subject carries the same version number that the about text shows.
        assertEquals("A-propos de l'application Médicaments en France (2.0)", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // android.R.id.home is the up arrow of the action bar; handling it finishes this activity.
        assertTrue(shadowOf(about).clickMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }
}
