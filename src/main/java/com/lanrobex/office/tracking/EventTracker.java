/*
 * Event reporting entry point. Product and EventType carry labels that toString returns and that a
 * subclass receives through sendEvent. The static track method forwards every call to the tracker
 * held in AnalyticsConfig.tracker with a fixed label and logs any exception, so callers never see
 * tracking failures.
 */
package com.lanrobex.office.tracking;

import android.content.Context;

import com.lanrobex.diagnostics.AnalyticsConfig;
import com.lanrobex.diagnostics.Logger;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class EventTracker {

    /**
     * toString gives each product's label, which AnalyticsTracker sends as the event category.
     */
    public static enum Product {
        Word("OliveOfficePremium-Word-USER"),
        Excel("OliveOfficePremium-Excel"),
        PPT("OliveOfficePremium-PPT"),
        PDF("OliveOfficePremium-PDF"),
        RTF("OliveOfficePremium-EXTEND-RTF"),
        MHT("OliveOfficePremium-EXTEND-MHT"),
        HTML("OliveOfficePremium-EXTEND-HTML"),
        CHM("OliveOfficePremium-EXTEND-CHM"),
        EXPLORER("OliveOfficePremium-EXPLORER"),
        PROMOTION("OliveOfficePremium-EXPLORER-PROMOTION");

        private String label;

        private Product(String string) {
            label = string;
        }

        @Override
        public final String toString() {
            return label;
        }
    }

    /**
     * toString gives each type's label, which AnalyticsTracker sends as the event action.
     */
    public static enum EventType {
        WordUser("Word-User"),
        WordOther("Word-Other"),
        Open("Open"),
        Close("Close"),
        Click("Click"),
        DoubleClick("DoubleClick"),
        Install("Install"),
        Update("Update"),
        Remove("Remove")

        ;

        private String label;

        EventType(String string) {
            label = string;
        }

        @Override
        public final String toString() {
            return label;
        }
    }

    public static void track(Context context, @Nonnull Product product, @Nonnull EventType event, @Nullable Map<String, String> params) {
        try {
            // A null AnalyticsConfig.tracker throws a NullPointerException here, which is caught
            // and logged below.
            AnalyticsConfig.tracker.sendEvent(context, product, event, "Sample Customer Corp");
        } catch (Exception e) {
            // Only Exception subclasses are caught; Errors still reach the caller.
            Logger.errorThrowable(null, e);
        }
    }

    /**
     * Implementations receive the enums themselves and build their own labels from them with
     * toString.
     */
    protected abstract void sendEvent(Context context, Product product, EventType eventType, String label); 
    
}
