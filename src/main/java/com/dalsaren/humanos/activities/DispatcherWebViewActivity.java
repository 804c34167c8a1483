/*
 * onCreate builds the URL from Constant.getBaseWebsiteUrl plus getPagePath, and sets the toolbar
 * title from getPageTitle. Both are protected hooks that subclasses override; the base versions
 * build a dispatcher path from the intent and use the evaluation title. No fragment is involved,
 * so the URL is loaded again on every onCreate, including after recreation.
 */
package com.dalsaren.humanos.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

/**
 * Shows a page of the company website in a WebView. This one opens the dispatcher page of the
 * menu id in EXTRA_MENU_ID; the drawer's page activities extend it with their own page.
 */
public class DispatcherWebViewActivity extends AppCompatActivity {

    public static final String EXTRA_MENU_ID = "EXTRA_MENU_ID";

    public DispatcherWebViewActivity() {
        LocaleUtils.updateConfig(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_webview);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getPageTitle());

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of passing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Constant.getBaseWebsiteUrl() + getPagePath());
        Utils.systemBarLolipop(this);
    }

    /**
     * For example, an EXTRA_MENU_ID of 12 gives "/Dispatcher.aspx?MenuID=12", and a missing extra
     * gives MenuID=0.
     */
    protected String getPagePath() {
        return "/Dispatcher.aspx?MenuID=" + getIntent().getIntExtra(EXTRA_MENU_ID, 0);
    }

    /**
     * Returns a string resource id, not text. Subclasses that do not override this show the
     * evaluation title.
     */
    protected int getPageTitle() {
        return R.string.title_evaluation;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
