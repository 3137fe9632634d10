/*
 * Shows a web page in a WebView, with the URL and the title taken from the launching intent. A
 * progress bar and a waiting label stay visible until a page finishes loading. The refresh menu
 * item shows them again before reloading. Downloads started in the page are handed to another app
 * through a view intent.
 */
package com.cyravex.saba.frmedic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class BrowserActivity extends AppCompatActivity {

    public static String getTag() { return "FRMEDIC_BROWSER"; }

    public WebView webView;
    public ProgressBar progressBar;
    public TextView waitingLabel;

    /**
     * JavaScript is switched on for the loaded pages, so the lint warning for it is suppressed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

        progressBar = (ProgressBar) findViewById(R.id.pb_waiting);
        waitingLabel = (TextView) findViewById(R.id.tv_waiting_lbl);

        Intent caller = getIntent();
        // The intent must carry extras, or getExtras() returns null and this line throws; if url
        // is missing, nothing is loaded.
        String url = caller.getExtras().getString("url");
        String title = caller.getExtras().getString("title");

        webView = (WebView) findViewById(R.id.wv_browser);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // The WebView does not fetch the file; its URL is opened with ACTION_VIEW, and if
                // no app can handle it, startActivity throws ActivityNotFoundException.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        if (url != null) webView.loadUrl(url );

        setTitle(title);

        // Hides both waiting views each time any page finishes, including pages reached by
        // following links.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.INVISIBLE);
                waitingLabel.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.browser_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home :
                onBackPressed();
                return true;
            // Shows the waiting views again so that onPageFinished for the reload can hide them.
            case R.id.action_refresh:
                progressBar.setVisibility(View.VISIBLE);
                waitingLabel.setVisibility(View.VISIBLE);
                webView.reload();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
