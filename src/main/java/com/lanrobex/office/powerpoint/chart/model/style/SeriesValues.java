/*
 * Holds one series' data suppliers and exposes them as plain arrays and as an extent. Values
 * arrive as SparseValues keyed by index: getValues turns them into a dense array bounded by count,
 * and getMin and getMax scan them for the extremes that ScaleCalculator combines across series.
 * The generic builder has a subclass create the concrete instance through newInstance, then copies
 * its fields into it.
 */
package com.lanrobex.office.powerpoint.chart.model.style;

import com.lanrobex.office.powerpoint.chart.Extent;
import com.lanrobex.office.powerpoint.m.data.DataSupplier;
import com.lanrobex.office.powerpoint.m.data.NumberData;
import com.lanrobex.office.powerpoint.m.data.SparseValues;
import com.lanrobex.office.powerpoint.m.data.StringData;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.span.TextPropertyReader;

import java.io.Serializable;

/**
 * The actual data for a series: its values, series names, category labels,
 * number format and style.
 */
public class SeriesValues implements Extent {

    public Property numberFormat;
    
    LineProperties style;
    
    DataSupplier<Serializable> seriesNames;
    
    DataSupplier<NumberData> values;
    
    DataSupplier<Serializable> categoryLabels;
    
    public int seriesIndex;
    
    /**
     * This is the exclusive upper bound on the value indexes that getValues keeps, and it is set
     * only at construction.
     */
    private int count;

    public static abstract class SeriesValuesBuilder<T extends SeriesValues> {
        
        public Property numberFormat;
        
        public LineProperties style;
        
        public DataSupplier<Serializable> seriesNames;
        
        public DataSupplier<NumberData> values;
        
        public DataSupplier<Serializable> categoryLabels;
        
        private int seriesIndex;
        
        private int count;
        
        public SeriesValuesBuilder(int seriesIndex, int count){
            this.seriesIndex = seriesIndex;
            this.count = count;
        }
        
        /**
         * newInstance runs first with the index and count, then the five shared fields are copied
         * in by reference.
         */
        public T build(){
            T v = newInstance(seriesIndex, count);
            v.numberFormat = numberFormat;
            v.style = style;
            v.seriesNames = seriesNames;
            v.values = values;
            v.categoryLabels = categoryLabels;
            return v;
        }
        
        public abstract T newInstance(int seriesIndex, int count);
		
    }
    
    public SeriesValues(int index, int count){
        this.seriesIndex = index;
        this.count = count;
    }

    /**
     * The loop keeps the larger value, so this returns the series' largest value. With no supplier
     * or no values it returns -Double.MAX_VALUE; if reading fails, the stack trace is printed and
     * the largest value seen so far is returned.
     */
    @Override
    public final double getMin() {
        NumberData dataEntry;
        double maxValue = -Double.MAX_VALUE;
        if (values == null) {
            return maxValue;
        }
        try {
            SparseValues<NumberData> nums = values.getData();
            for (int i = 0; i < nums.size(); i++) {
                dataEntry = nums.get(i);
                maxValue = maxValue < dataEntry.getValue() ? dataEntry.getValue() : maxValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxValue;
    }

    /**
     * Mirrors getMin: it returns the smallest value, Double.MAX_VALUE when there is none, and the
     * smallest value seen so far if reading fails.
     */
    @Override
    public final double getMax() {
        NumberData dataEntry;
        double minValue = Double.MAX_VALUE;
        if (values == null) {
            return minValue;
        }
        try {
            SparseValues<NumberData> nums = values.getData();
            for (int i = 0; i < nums.size(); i++) {
                dataEntry = nums.get(i);
                minValue = minValue > dataEntry.getValue() ? dataEntry.getValue() : minValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minValue;
    }

    /**
     * Builds a dense array up to the highest key in 0..count-1 and ignores keys outside that
     * range. For keys 0, 2 and 7 with count 5 the array has length 3: value 0, NaN, value 2. No
     * key in range gives an empty array, a null supplier gives null, and any failure is rethrown
     * wrapped in a RuntimeException.
     */
    public final double[] getValues() {
        DataSupplier<NumberData> nums = values;
        if (nums == null) {
            return null;
        }
        try {
            int[] indexes = values.getData().keys();
            int maxIndex = -1;
            for (int i = 0; i<indexes.length; i++) {
                if (indexes[i] >= 0 && indexes[i] < count && maxIndex < indexes[i]) {
                    maxIndex = indexes[i];
                }
            }
            double[] results = new double[maxIndex + 1];
            for (int i = 0; i < results.length; i++) {
                if (values.getData().get(i) != null) {
                    results[i] = values.getData().get(i).getValue();
                } else {
                    results[i] = Double.NaN;
                }
            }
            return results;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each entry is cast to StringData. A failure, including a failed cast, prints the stack trace
     * and returns the array filled so far with null in the remaining slots, or null if the array
     * was never allocated.
     */
    public final String[] getCategoryLabels() {
        String[] vals = null;
        if (categoryLabels == null) {
            return null;
        } else {
            try {
                vals = new String[categoryLabels.getData().size()];
                for (int i = 0; i < categoryLabels.getData().size(); i++) {
                    vals[i] = ((StringData) categoryLabels.getData().get(i)).getValue();
                }
                return vals;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vals;
    }

    /**
     * Applies the same conversion as getCategoryLabels to the series names.
     */
    public final String[] getSeriesNames() {
        String[] vals = null;
        if (seriesNames == null) {
            return null;
        }
        try {
            vals = new String[seriesNames.getData().size()];
            for (int i = 0; i < seriesNames.getData().size(); i++) {
                vals[i] = ((StringData) seriesNames.getData().get(i)).getValue();
            }
            return vals;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vals;
    }

    /**
     * A missing style falls back to LineProperties.DEFAULT_BUILDER; otherwise a new reader wraps
     * the style on each call.
     */
    public final TextPropertyReader getStyleData() {
        return style == null ? LineProperties.DEFAULT_BUILDER : new TextPropertyReader(
                com.google.common.base.Preconditions.checkNotNull(style));
    }

}
