package com.dalsaren.humanos.activities;

import com.dalsaren.humanos.R;

/**
 * Shows the regulations page of the company website.
 */
public class RegulationActivity extends DispatcherWebViewActivity {

    @Override
    protected String getPagePath() {
        return "/Regulation.aspx";
    }

    @Override
    protected int getPageTitle() {
        return R.string.title_regulation;
    }
}
