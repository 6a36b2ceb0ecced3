/*
 * Holds the shared character fallback map that BaseResolver.getDefaultValue reads after the style
 * sheet's own character defaults.
 */
package com.lanrobex.office.wio.docmodel.base;

public class TextDefaults extends PropertyMap {
    public static final TextDefaults instance;

    static {
        PropertyNames.registerClass(TextDefaults.class);
        (instance = new TextDefaults()).put(100, IntProperty.valueOf(0));
        TextDefaults.instance.put(104, BooleanValue.FALSE);
        TextDefaults.instance.put(105, BooleanValue.FALSE);
        // PropertyResolver.getProperty skips its fallback accessor for id 106, so a direct set, a
        // style or this value supplies it.
        TextDefaults.instance.put(106, IntProperty.valueOf(0));
        // Besides ids 107 (24) and 129 (100), every int default in this map is 0.
        TextDefaults.instance.put(107, IntProperty.valueOf(24));
        // The colours are stored as raw ints: -16777216 for ids 108 and 110, and -1 for id 109.
        TextDefaults.instance.put(108, new ColorValue(-16777216));
        TextDefaults.instance.put(109, new ColorValue(-1));
        TextDefaults.instance.put(110, new ColorValue(-16777216));
        TextDefaults.instance.put(111, IntProperty.valueOf(0));
        TextDefaults.instance.put(112, IntProperty.valueOf(0));
        TextDefaults.instance.put(114, IntProperty.valueOf(0));
        TextDefaults.instance.put(115, IntProperty.valueOf(0));
        TextDefaults.instance.put(116, BooleanValue.FALSE);
        TextDefaults.instance.put(117, IntProperty.valueOf(0));
        TextDefaults.instance.put(119, HighlightColor.NONE);
        TextDefaults.instance.put(120, BorderValue.NONE);
        TextDefaults.instance.put(123, BooleanValue.FALSE);
        TextDefaults.instance.put(126, BooleanValue.FALSE);
        TextDefaults.instance.put(127, BooleanValue.FALSE);
        TextDefaults.instance.put(128, BooleanValue.FALSE);
        TextDefaults.instance.put(129, IntProperty.valueOf(100));
        TextDefaults.instance.put(130, IntProperty.valueOf(0));
        TextDefaults.instance.put(131, BooleanValue.FALSE);
    }
}
