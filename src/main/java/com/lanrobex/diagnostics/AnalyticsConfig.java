package com.lanrobex.diagnostics;

import com.lanrobex.office.analytics.AnalyticsTracker;
import com.lanrobex.office.analytics.Tracker;

public final class AnalyticsConfig {

    /**
     * One shared tracker, created when the class is first loaded.
     */
    public static final Tracker tracker = new AnalyticsTracker("UA-00000000-0");
}
