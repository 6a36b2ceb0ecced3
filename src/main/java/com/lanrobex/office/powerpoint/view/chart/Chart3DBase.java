/*
 * Reads four layout numbers for 3D chart renderers from the chart's property set and leaves them
 * in protected fields for subclasses. Fixed defaults are used when the set is missing or lacks an
 * entry.
 */
package com.lanrobex.office.powerpoint.view.chart;

import com.lanrobex.office.powerpoint.property2.CropDefaults;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.tablecontainer.ChartShape;
import com.lanrobex.office.powerpoint.view.gl.Renderer;

public abstract class Chart3DBase implements Renderer {

    protected float defaultBarWidth;
    protected float defaultGap;
    protected float halfDepth;
    protected float scale;

    public Chart3DBase(ChartShape model) {
        CropDefaults layoutInfo = model.getTextBody();
        if (layoutInfo == null) {
            defaultGap = 15;
            defaultBarWidth = 20;
            halfDepth = 30;
            scale = 1;
        } else {
            defaultGap = getOrDefault(layoutInfo, 3401, 15);
            defaultBarWidth = getOrDefault(layoutInfo, 3403, 20);
            halfDepth = getOrDefault(layoutInfo, 3406, 30);
            // The value is stored as a percentage, so 100 gives a scale of 1 and 150 gives 1.5.
            scale = getOrDefault(layoutInfo, 3404, 100) /100f;
        }
        // The halving applies in both branches, so the default 30 ends up as 15.
        this.halfDepth /= 2;
    }

    /**
     * The int value stored under id, or the given default when the view settings lack it.
     */
    private static int getOrDefault(CropDefaults layoutInfo, int id, int defaultValue) {
        IntValue2 value = (IntValue2) layoutInfo.findProperty(id);
        return value != null ? value.getValue() : defaultValue;
    }
}
