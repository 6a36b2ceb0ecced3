/*
 * Holds one event tracker for the whole app, built once when the class loads with a fixed tracking
 * ID.
 */
package com.lanrobex.diagnostics;

import com.lanrobex.office.tracking.AnalyticsTracker;
import com.lanrobex.office.tracking.EventTracker;

public final class AnalyticsConfig {

    public static final EventTracker tracker = new AnalyticsTracker("UA-00000000-0");
}
