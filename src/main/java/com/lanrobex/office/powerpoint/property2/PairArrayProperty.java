/*
 * Property value holding two int arrays in a public IntPairData record, kept by reference.
 */
package com.lanrobex.office.powerpoint.property2;

import java.io.Serializable;
import java.util.Arrays;

public class PairArrayProperty implements PropertyValue {
    public static final class IntPairData implements Serializable {
        public int[] first;
        public int[] second;
    }

    private IntPairData data;

    public PairArrayProperty(IntPairData data) {
        this.data = data;
    }

    @Override
    public final boolean matches(PropertyValue other) {
        // Matches when both first arrays and both second arrays hold equal elements; a null array
        // equals only null, and both sides need non-null data.
        if (other instanceof PairArrayProperty) {
            PairArrayProperty otherProperty = (PairArrayProperty) other;
            IntPairData otherData = otherProperty.data;
            return Arrays.equals(otherData.first, this.data.first)
                    && Arrays.equals(otherData.second, this.data.second);
        } else {
            return false;
        }
    }
}
