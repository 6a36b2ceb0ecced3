/*
 * Puts each instance, whichever constructor creates it, on a software layer so its drawing skips
 * hardware acceleration; the version check keeps setLayerType, which only exists from API 11, off
 * older platforms.
 */
package com.lanrobex.office.word.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("InlinedApi")
public class LayerView extends View {
	public LayerView(Context context) {
		super(context);
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

    }

    public LayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }
}
