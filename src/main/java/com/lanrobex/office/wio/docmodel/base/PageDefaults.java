/*
 * Holds the page-level default values in one shared map that is filled once when the class is
 * initialized. It also holds two three-id arrays, one for headers and one for footers.
 */
package com.lanrobex.office.wio.docmodel.base;

public class PageDefaults extends PropertyMap {
    public static final int[] HEADER_PROPERTY_IDS;
    public static final int[] FOOTER_PROPERTY_IDS;
    public static final PageDefaults instance;

    static {
        PropertyNames.registerClass(PageDefaults.class);
        // final fixes only the array references, so callers can still overwrite the elements of
        // both arrays.
        HEADER_PROPERTY_IDS = new int[]{319, 320, 321};
        FOOTER_PROPERTY_IDS = new int[]{322, 323, 324};
        (instance = new PageDefaults()).put(301, IntProperty.valueOf(0));
        PageDefaults.instance.put(303, IntProperty.valueOf(11906));
        PageDefaults.instance.put(302, IntProperty.valueOf(16838));
        PageDefaults.instance.put(304, IntProperty.valueOf(1417));
        PageDefaults.instance.put(305, IntProperty.valueOf(1417));
        PageDefaults.instance.put(306, IntProperty.valueOf(1417));
        PageDefaults.instance.put(307, IntProperty.valueOf(1417));
        PageDefaults.instance.put(308, IntProperty.valueOf(0));
        PageDefaults.instance.put(309, IntProperty.valueOf(708));
        PageDefaults.instance.put(310, IntProperty.valueOf(708));
        PageDefaults.instance.put(311, IntProperty.valueOf(1));
        PageDefaults.instance.put(312, IntProperty.valueOf(1));
        PageDefaults.instance.put(313, IntProperty.valueOf(708));
        PageDefaults.instance.put(314, BooleanValue.FALSE);
        // Ids 315 and 316 hold the shared NoteProps constants (3, 3, 1, 0) and (0, 0, 1, 0), not
        // new objects.
        PageDefaults.instance.put(315, NoteProps.instance);
        PageDefaults.instance.put(316, NoteProps.emptyInstance);
        // Id 318 (equal column widths) defaults to TRUE, unlike the other boolean entries here.
        PageDefaults.instance.put(318, BooleanValue.TRUE);
        PageDefaults.instance.put(325, BooleanValue.FALSE);
    }
}
