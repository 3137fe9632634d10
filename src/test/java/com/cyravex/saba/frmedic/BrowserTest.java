/*
 * Follows the read-more link of a sheet into BrowserActivity and drives its WebView through the
 * Robolectric shadow. The page-finished callback, the refresh menu item and the download listener
 * are each invoked by hand. The test checks how the progress bar and waiting label switch
 * visibility, and what intent a download hands to another app.
 */
package com.cyravex.saba.frmedic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class BrowserTest extends AppTestSupport {

    @Test
    public void theBrowserLoadsTheNoticeRefreshesHandsDownloadsOnAndGoesBack() throws Exception {
        MedicDetailSwipe sheet = openSheet(startApp(), "EXEMPLE PARA", 0);
        sheetPage(sheet).findViewById(R.id.ib_read_more).performClick();
        BrowserActivity browser = startedActivity(BrowserActivity.class);

        assertEquals("Information importante", browser.getTitle().toString());
        WebView webView = browser.findViewById(R.id.wv_browser);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://example.org/information-exemple", shadow.getLastLoadedUrl());
        View progress = browser.findViewById(R.id.pb_waiting);
        View waiting = browser.findViewById(R.id.tv_waiting_lbl);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // The shadow loads nothing, so the client's callback is called by hand to mark the page as
        // loaded.
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertEquals(View.INVISIBLE, waiting.getVisibility());

        // Refresh shows both waiting views again and asks the WebView to reload exactly once.
        assertTrue(shadowOf(browser).clickMenuItem(R.id.action_refresh));
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.VISIBLE, waiting.getVisibility());
        assertEquals(1, shadow.getReloadInvocations());

        // Arguments are url, user agent, content disposition, mime type and length; the download
        // is handed on as ACTION_VIEW on the url.
        shadow.getDownloadListener().onDownloadStart("https://example.org/notice.pdf", "agent", "attachment", "application/pdf", 10);
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://example.org/notice.pdf", download.getDataString());

        assertTrue(shadowOf(browser).clickMenuItem(android.R.id.home));
        assertTrue(browser.isFinishing());
    }
}
