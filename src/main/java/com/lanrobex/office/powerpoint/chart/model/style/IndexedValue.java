/*
 * Pairs an int index with GeometryProperties, so that LabelSettings.findOverride can look up
 * geometry by matching the index.
 */
package com.lanrobex.office.powerpoint.chart.model.style;

import com.lanrobex.office.powerpoint.property2.GeometryProperties;

public final class IndexedValue {
    public int index;
    
    public GeometryProperties value;
    
    public static final class IndexedValueBuilder {
        public int index;
        public GeometryProperties value;
        public IndexedValueBuilder(int index){
            this.index = index;
        }
    }
}
