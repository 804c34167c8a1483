package com.dalsaren.humanos.activities;

import com.dalsaren.humanos.R;

/**
 * Shows the manual page of the company website.
 */
public class ManualActivity extends DispatcherWebViewActivity {

    @Override
    protected String getPagePath() {
        return "/Manual.aspx";
    }

    @Override
    protected int getPageTitle() {
        return R.string.title_manual;
    }
}
