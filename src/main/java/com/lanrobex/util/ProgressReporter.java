/*
 * Scales a progress value onto a base-plus-span range and passes it to onProgress, ignoring any
 * value outside 0 to max.
 */
package com.lanrobex.util;

public abstract class ProgressReporter {
    private int max = 1000;
    private int base = 0;
    private int current = 0;
    private int span = 1000;

    public final void setProgress(int value){
        if (value>=0 && value <= max) {
            current = value;
            // With the default fields, 250 becomes 0 + 1000 * 250 / 1000 = 250.
            int i = base + span * value / max;
            onProgress(i);
        }
    }

    protected abstract void onProgress(int value);
}
