/*
 * Typed container for line settings such as compound type, dash, arrowheads, join, cap and pen
 * alignment, at ids 1801 to 1814. DEFAULT is filled with a full set of defaults, while NONE
 * overrides isNone so that accepts rejects every value, which leaves only values that
 * PropertyValue.ValueChecks always accepts settable on it. Static initializers run in order, so
 * DEFAULT and DEFAULT_BUILDER exist before the type table, and DEFAULT receives its values only
 * after the table is built.
 */
package com.lanrobex.office.powerpoint.property2;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.style.enums.CompoundLineType;
import com.lanrobex.office.powerpoint.style.enums.LineStyles;
import com.lanrobex.office.powerpoint.span.TextPropertyReader;

/**
 * A basic line properties container.
 */
public class LineProperties extends PropertyContainer {
    public static final LineProperties NONE = new LineProperties() {
        @Override
        public final boolean isNone() {
            return true;
        }
    };
    public static final LineProperties DEFAULT = new LineProperties();
    /**
     * Built from DEFAULT while DEFAULT still holds no entries, because the static block that fills
     * it runs later.
     */
    public static final TextPropertyReader DEFAULT_BUILDER = new TextPropertyReader(
            LineProperties.DEFAULT);

    static {
        PropertyRegistry.getInstance().registerConstants(LineProperties.class, 1800);
    }

    private static final SparseArray<Class<? extends PropertyValue>> propertyTypes;

    static {
        // append is fastest for ascending keys; 1807 before 1806 and 1810 before 1809 are still
        // stored correctly, because SparseArray.append falls back to an ordinary put for a smaller
        // key.
        propertyTypes = new SparseArray<Class<? extends PropertyValue>>();
        propertyTypes.append(1801, SizeValue.class);
        propertyTypes.append(1802, EnumProperty.class);
        propertyTypes.append(1803, DashValue.class);
        // Checked against the raw Property class, so any Property subclass fits here, including
        // the EmptyProperty default below.
        propertyTypes.append(1804, Property.class);
        propertyTypes.append(1805, EnumProperty.class);
        propertyTypes.append(1807, EnumProperty.class);
        propertyTypes.append(1806, EnumProperty.class);
        propertyTypes.append(1808, EnumProperty.class);
        propertyTypes.append(1810, EnumProperty.class);
        propertyTypes.append(1809, EnumProperty.class);
        propertyTypes.append(1811, EnumProperty.class);
        propertyTypes.append(1812, IntValue.class);
        propertyTypes.append(1813, EnumProperty.class);
        propertyTypes.append(1814, EnumProperty.class);

        // These calls must follow the table setup above, because setProperty checks accepts, which
        // reads propertyTypes and would fail before it is assigned.
        LineProperties.DEFAULT.setProperty(1801,
                SizeValue.of(2, 9525));
        LineProperties.DEFAULT.setProperty(1802,
                EnumProperty.of(CompoundLineType.SINGLE_LINE));
        LineProperties.DEFAULT.setProperty(1803, DashValue.SOLID);
        LineProperties.DEFAULT.setProperty(1804,
                Property.EmptyProperty.getInstance());
        LineProperties.DEFAULT.setProperty(1805,
                EnumProperty.of(LineStyles.ArrowHeadType.NONE));
        LineProperties.DEFAULT.setProperty(1806,
                EnumProperty.of(LineStyles.ArrowWidth.Small));
        LineProperties.DEFAULT.setProperty(1807,
                EnumProperty.of(LineStyles.ArrowLength.Small));
        LineProperties.DEFAULT.setProperty(1808,
                EnumProperty.of(LineStyles.ArrowHeadType.NONE));
        LineProperties.DEFAULT.setProperty(1809,
                EnumProperty.of(LineStyles.ArrowWidth.Small));
        LineProperties.DEFAULT.setProperty(1810,
                EnumProperty.of(LineStyles.ArrowLength.Small));
        LineProperties.DEFAULT.setProperty(1811,
                EnumProperty.of(LineStyles.LineJoinType.Round));
        LineProperties.DEFAULT.setProperty(1812, IntValue.of(0));
        LineProperties.DEFAULT.setProperty(1813,
                EnumProperty.of(LineStyles.LineCapType.Flat));
        LineProperties.DEFAULT.setProperty(1814,
                EnumProperty.of(LineStyles.PenAlignment.CENTER));
    }

    @Override
    public boolean accepts(int id, PropertyValue value) {
        Class<? extends PropertyValue> type = LineProperties.propertyTypes.get(id);
        // isNone is checked first, so NONE rejects every id even where the table has a type.
        return !this.isNone() && (type != null) && type.isInstance(value);
    }

    public boolean isNone() {
        return false;
    }

}
