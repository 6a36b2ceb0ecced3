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
    
    /**
     * Every hit is sent under this id.
     */
    private String trackingId;

    public AnalyticsTracker(String trackingId) {
        this.trackingId = trackingId;
    }
    
    @Override
    protected final void sendEvent(Context context, Product product, EventType eventType, String label) {
        String tid = trackingId;        
        r rInstance = r.a(context);
        ac configuredTracker = rInstance.a(tid);
        
        String str1 = product.toString();
        String str2 = eventType.toString();
        q.a().a(q.a.CONSTRUCT_EVENT);
        w builder = new w();
        builder.a("&t", "event");
        builder.a("&ec", str1);
        builder.a("&ea", str2);
        builder.a("&el", label);
        builder.a("&ev", null);
        Map<String, String> map = builder.a();
        q.a().a(q.a.SEND);
        // The tracker's stored parameters go in first, and this hit's parameters are put on top.
        // On a shared key, the per-hit value wins.
        Map<String, String> localMap = new HashMap<String, String>();
        localMap.putAll(configuredTracker.b);
        if (map != null) {
            localMap.putAll(map);
        }
        // A missing tracking id is only logged. The hit still goes on to the send check.
        if (TextUtils.isEmpty(localMap.get("&tid"))) {
            u.d(String.format("Missing tracking id (%s) parameter.", new Object[] { "&tid" }));
        }
        String str4 = localMap.get("&t");
        // Blank hit type becomes "" so the equals calls below cannot hit a null.
        if (TextUtils.isEmpty(str4)) {
            u.d(String.format("Missing hit type (%s) parameter.", new Object[] { "&t" }));
            str4 = "";
        }
        // Transaction and item hits skip the configuredTracker.a() check and are always passed on.
        // Other hits are dropped with only a log message when that check fails.
        if ((str4.equals("transaction")) || (str4.equals("item")) || (configuredTracker.a())) {
            configuredTracker.a.a(localMap);
        } else {
            u.d("Too many hits sent too quickly, rate limiting invoked.");
        }
    }
    
}
