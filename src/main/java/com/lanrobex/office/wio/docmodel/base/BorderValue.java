/*
 * Immutable border property value holding a type, a width and a colour. create maps type 0 to the
 * shared NO_BORDER and negative or 255 types to the shared NONE, so callers such as the style
 * getBorder methods can test those cases by identity. Every other type gets a new instance, and
 * matches compares type, width and colour.
 */
package com.lanrobex.office.wio.docmodel.base;

/**
 * Border value. (immutable)
 */
public final class BorderValue extends PropertyValue {
    public static final BorderValue NONE = new BorderValue(255);
    public static final BorderValue NO_BORDER = new BorderValue(0);

    protected int type;
    protected ColorValue color;
    protected int width;

    /**
     * Used only for the shared constants: width 4 and no colour, so toString prints an empty
     * colour slot for them.
     */
    private BorderValue(int type) {
        this.type = type;
        this.width = 4;
    }

    private BorderValue(int type, int width, ColorValue color) {
        this.type = 0;
        this.width = 4;
        // A type outside 0 to 26 returns early, leaving type 0, width 4 and a null colour; for
        // example, create(30, 8, c) yields exactly that.
        if (type < 0 || type > 26)
            return;
        this.type = type;
        this.width = width;
        // a border given without a colour (a w:color left out) has the automatic one
        this.color = color != null ? color : ColorValue.AUTO;
    }
 

    public static BorderValue create(int type, int width, ColorValue color) {
        return type == 0 ? NO_BORDER :
                type < 0 || type == 255 ? NONE :
                        new BorderValue(type, width, color);
    }

    @Override
    public boolean matches(PropertyValue other) {
        // A null colour matches only a null colour; otherwise ColorValue.matches decides, so an
        // automatic colour never equals an explicit one.
        return other instanceof BorderValue ? type == ((BorderValue) other).type && width == ((BorderValue) other).width
                && (color == null ? ((BorderValue) other).color == null : color.matches(((BorderValue) other).color)) : false;
    }

    public int getType() {
        return type;
    }

    public ColorValue getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return this.color != null ? ("Border(" + this.type + ", " + this.width + ", " + this.color.toString() + ")") : ("Border(" + this.type + ", " + this.width + ", " + ")");
    }
}
