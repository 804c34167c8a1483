package com.dalsaren.humanos.activities;

import com.dalsaren.humanos.R;

/**
 * Shows the work-time audit report page of the company website.
 */
public class WorkTimeAuditReportActivity extends DispatcherWebViewActivity {

    @Override
    protected String getPagePath() {
        return "/WorkTimeAuditReport.aspx";
    }

    @Override
    protected int getPageTitle() {
        return R.string.title_work_time_audit_report;
    }
}
