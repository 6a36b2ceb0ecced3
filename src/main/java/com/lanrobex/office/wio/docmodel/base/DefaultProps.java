/*
 * Holds one shared map of fallback values for PropertyResolver. getDirectProperty returns the
 * whole map when no set is found, and lookupProperty reads single ids from it when a set lacks
 * them.
 */
package com.lanrobex.office.wio.docmodel.base;

public class DefaultProps extends PropertyMap {
    public static final DefaultProps instance;

    static {
        PropertyNames.registerClass(DefaultProps.class);
        (instance = new DefaultProps()).put(900, IntProperty.valueOf(0));
        DefaultProps.instance.put(902, IntProperty.valueOf(0));
        DefaultProps.instance.put(903, IntProperty.valueOf(0));
        DefaultProps.instance.put(905, BooleanValue.FALSE);
        // The 0 at id 902 is what PropertyResolver.getTableDepth returns when its resolved set
        // lacks that id.
        DefaultProps.instance.put(906, IntProperty.valueOf(0));
        DefaultProps.instance.put(908, IntProperty.valueOf(0));
    }
}
