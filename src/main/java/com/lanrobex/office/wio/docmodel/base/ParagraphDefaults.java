/*
 * Holds the shared paragraph fallback map, which ParagraphProps.findValue reads last, and three
 * mutable static int settings.
 */
package com.lanrobex.office.wio.docmodel.base;

public class ParagraphDefaults extends PropertyMap {
    public static int defaultTabStop;
    public static int defaultTabWidth;
    public static int defaultIndent;
    public static final ParagraphDefaults instance;

    static {
        // The fields end as 720, 720 and 360 because the zero assignments are overwritten. They
        // are public and non-final, so any change is seen by every reader.
        ParagraphDefaults.defaultTabStop = 0;
        ParagraphDefaults.defaultTabWidth = 0;
        ParagraphDefaults.defaultIndent = 0;
        ParagraphDefaults.defaultTabWidth = 720;
        ParagraphDefaults.defaultTabStop = 720;
        ParagraphDefaults.defaultIndent = 360;
        PropertyNames.registerClass(ParagraphDefaults.class);
        (instance = new ParagraphDefaults()).put(200, IntProperty.ZERO);
        ParagraphDefaults.instance.put(201, IntProperty.ZERO);
        ParagraphDefaults.instance.put(202, IntProperty.ZERO);
        ParagraphDefaults.instance.put(208, IntProperty.valueOf(0));
        ParagraphDefaults.instance.put(203, IntProperty.ZERO);
        ParagraphDefaults.instance.put(204, IntProperty.ZERO);
        ParagraphDefaults.instance.put(205, IntProperty.valueOf(0));
        ParagraphDefaults.instance.put(206, IntProperty.valueOf(240));
        // Id 207 is read by isInTable. Ids 209 and 210 are absent here, so ParagraphProps.assign
        // finds no 209 and skips the resolver unless a run, style or sheet default sets it.
        ParagraphDefaults.instance.put(207, BooleanValue.FALSE);
        ParagraphDefaults.instance.put(211, ColorValue.AUTO);
        ParagraphDefaults.instance.put(212, ColorValue.AUTO);
        ParagraphDefaults.instance.put(213, IntProperty.valueOf(0));
        ParagraphDefaults.instance.put(214, BorderValue.NONE);
        ParagraphDefaults.instance.put(215, BorderValue.NONE);
        ParagraphDefaults.instance.put(216, BorderValue.NONE);
        ParagraphDefaults.instance.put(217, BorderValue.NONE);
        ParagraphDefaults.instance.put(218, BorderValue.NONE);
        ParagraphDefaults.instance.put(219, BorderValue.NONE);
        ParagraphDefaults.instance.put(220, BooleanValue.FALSE);
    }
}
