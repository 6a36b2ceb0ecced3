/*
 * Colour property value that is either an ARGB integer or the shared automatic colour AUTO. Both
 * ARGB getters assert the colour isn't automatic, so callers test isAuto first, as the style
 * classes do before substituting a fixed colour.
 */
package com.lanrobex.office.wio.docmodel.base;

import junit.framework.Assert;

/**
 * Immutable color value
 */
public class ColorValue extends PropertyValue {
    public static final ColorValue AUTO = new ColorValue(true);
    
    private int argb;
    private boolean auto;

    public static ColorValue create(int argb) {
    	return new ColorValue(argb);
    }
    
    public ColorValue(int argb) {
        this.argb = argb;
    }

    private ColorValue(boolean auto) {
        this.auto = true;
    }
    
    public boolean isAuto() {
        return auto;
    }

    public int getRgb() {
        Assert.assertFalse(auto);
        // Masks off the alpha byte: 0x80FF0000 gives 0xFF0000.
        return argb & 0xffffff;
    }

    public int getArgb() {
        Assert.assertFalse(auto);
        return argb;
    }

    @Override
    public boolean matches(PropertyValue other) {
        // Both the auto flag and argb must agree, so AUTO never matches any explicit colour.
        return other instanceof ColorValue && auto == ((ColorValue) other).auto
                && argb == ((ColorValue) other).argb;
    }

    @Override
    public String toString() {
        return this.auto ? "(auto)" : "0x" + Integer.toHexString(this.argb);
    }
}
