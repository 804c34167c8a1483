package com.dalsaren.humanos.activities;

import com.dalsaren.humanos.R;

/**
 * Shows the company rules page of the company website.
 */
public class CompanyRuleActivity extends DispatcherWebViewActivity {

    @Override
    protected String getPagePath() {
        return "/CompanyRule.aspx";
    }

    @Override
    protected int getPageTitle() {
        return R.string.title_company_rule;
    }
}
