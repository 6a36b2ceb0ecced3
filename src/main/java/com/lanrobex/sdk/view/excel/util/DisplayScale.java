/*
 * Converts between screen pixels and twips using the display's scaled density times a zoom
 * percentage, which starts at 75 percent.
 */
package com.lanrobex.sdk.view.excel.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DisplayScale {
    private DisplayMetrics metrics;
    private float scale;

    public DisplayScale(Context con) {
        WindowManager wm = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        scale = metrics.scaledDensity;
        // Overwrites the raw density just stored, so every new instance starts at 75 percent zoom.
        setZoom(75);
    }

    public int fromPixels(int pixels) {
        // Halves the pixels, divides by scale and truncates before multiplying by 20: at scale
        // 1.5, 30 pixels give 15 / 1.5 = 10, then 200.
        return (int) ((pixels >> 1) / scale) * 20;
    }

    public int toPixels(int twips) {
        return (int) ((twips << 1) * scale);
    }

    public int twipsToPixels(int twips) {
        // Rounds to the nearest 20 twips first: 210 gives 220 / 20 = 11, then toPixels gives 22 *
        // 1.5 = 33 at scale 1.5.
        int pixels = (twips + 10) / 20;
        return toPixels(pixels);
    }

    public void setZoom(int percent) {
        scale = metrics.scaledDensity * percent / 100f;

    }
}
