/*
 * Sends one event per call for the tracking id given at construction. The product label becomes
 * the category, the event type label the action, and the caller's label the label; these go into a
 * hit map under "&t", "&ec", "&ea" and "&el". That map is merged over the configured tracker's
 * entries, missing "&tid" or "&t" values are logged, and the merged map is forwarded only for
 * transaction or item hits, or when configuredTracker.a() returns true.
 */
package com.lanrobex.office.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.google.a.a.a.ac;
import com.google.a.a.a.q;
import com.google.a.a.a.r;
import com.google.a.a.a.u;
import com.google.a.a.a.w;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTracker extends EventTracker {
    
    private String trackingId;

    public AnalyticsTracker(String trackingId) {
        this.trackingId = trackingId;
    }
    
    @Override
    protected final void sendEvent(Context context, Product product, EventType eventType, String label) {
        // The stored id selects the configured tracker for every event.
        String tid = trackingId;        
        r rInstance = r.a(context);
        ac configuredTracker = rInstance.a(tid);
        
        String category = product.toString();
        String action = eventType.toString();
        q.a().a(q.a.CONSTRUCT_EVENT);
        w builder = new w();
        builder.a("&t", "event");
        builder.a("&ec", category);
        builder.a("&ea", action);
        builder.a("&el", label);
        builder.a("&ev", null);
        Map<String, String> map = builder.a();
        q.a().a(q.a.SEND);
        Map<String, String> params = new HashMap<String, String>();
        // Later putAll calls win on equal keys, so the event map overrides entries copied from
        // configuredTracker.b.
        params.putAll(configuredTracker.b);
        if (map != null) {
            params.putAll(map);
        }
        // A missing tracking id is only logged; the hit continues to the forwarding check.
        if (TextUtils.isEmpty(params.get("&tid"))) {
            u.d(String.format("Missing tracking id (%s) parameter.", new Object[] { "&tid" }));
        }
        String hitType = params.get("&t");
        if (TextUtils.isEmpty(hitType)) {
            u.d(String.format("Missing hit type (%s) parameter.", new Object[] { "&t" }));
            // An empty string keeps the equals calls below from being made on null.
            hitType = "";
        }
        // Transaction and item hits are always forwarded; any other hit is forwarded only when
        // configuredTracker.a() returns true and is otherwise dropped with a log message.
        if ((hitType.equals("transaction")) || (hitType.equals("item")) || (configuredTracker.a())) {
            configuredTracker.a.a(params);
        } else {
            u.d("Too many hits sent too quickly, rate limiting invoked.");
        }
    }
    
}
