/*
 * Reads the border lines and text properties of one table style part. Each border getter looks up
 * a fixed id, resolves the LazyValue it finds against the Drawing context, unwraps the resulting
 * ContainerValue and casts it to LineProperties. A null part or a missing id gives null, which is
 * what a reader built for an absent part returns from every getter.
 */
package com.lanrobex.office.powerpoint.span;

import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.property2.TableStylePartProperties;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.LazyValue;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.PropertyValue;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public final class ShapeStyleReader {
    /**
     * Null when the part is absent, in which case every getter returns null.
     */
    private TableStylePartProperties properties;
    private Drawing context;

    public ShapeStyleReader(@Nullable TableStylePartProperties properties, Drawing context) {
        this.properties = properties;
        this.context = context;
    }

    /**
     * Stored values must be LazyValue for these getters, or the assignment throws
     * ClassCastException.
     */
    @SuppressWarnings({"unchecked", "UnusedDeclaration"})
    private  <T extends PropertyValue> T findProperty(int opid) {
        return (properties!=null)?(T)properties.getProperty(opid):null;
    }

    /**
     * getLeftBorder reads 2505. The ids then rise by one through top, right, bottom, inside
     * horizontal, inside vertical, diagonal down and diagonal up to 2512, and getTextProperties
     * reads 2513.
     */
    private static final int lineStyle__opid = 2505;

    @CheckForNull
    public final LineProperties getLeftBorder() {
        // Resolution runs against the stored context on every call, and this reader keeps no copy
        // of the result.
        LazyValue property = findProperty(lineStyle__opid);
        // The resolved value must be a ContainerValue holding LineProperties, otherwise a
        // ClassCastException is thrown.
        if (property!=null)
            return (LineProperties)((ContainerValue)property.resolve(context)).getValue();
        else
            return null;

    }

    private static final int fillStyle__opid = 2506;

    @CheckForNull
    public final LineProperties getTopBorder() {
        LazyValue property = findProperty(fillStyle__opid);
        if (property!=null)
            return (LineProperties)((ContainerValue)property.resolve(context)).getValue();
        else
            return null;

    }

    private static final int shadowStyle__opid = 2507;

    @CheckForNull
    public final LineProperties getRightBorder() {
        LazyValue property = findProperty(shadowStyle__opid);
        if (property!=null)
            return (LineProperties)((ContainerValue)property.resolve(context)).getValue();
        else
            return null;

    }

    private static final int textStyle__opid = 2508;

    @CheckForNull
    public final LineProperties getBottomBorder() {
        LazyValue property = findProperty(textStyle__opid);
        if (property!=null)
            return (LineProperties)((ContainerValue)property.resolve(context)).getValue();
        else
            return null;

    }

    private static final int effectStyle__opid = 2509;

    @CheckForNull
    public final LineProperties getInsideHorizontalBorder() {
        LazyValue property = findProperty(effectStyle__opid);
        if (property!=null)
            return (LineProperties)((ContainerValue)property.resolve(context)).getValue();
        else
            return null;

    }

    private static final int bulletStyle__opid = 2510;

    @CheckForNull
    public final LineProperties getInsideVerticalBorder() {
        LazyValue property = findProperty(bulletStyle__opid);
        if (property!=null)
            return (LineProperties)((ContainerValue)property.resolve(context)).getValue();
        else
            return null;

    }

    private static final int hyperlinkStyle__opid = 2511;

    @CheckForNull
    public final LineProperties getDiagonalDownBorder() {
        LazyValue property = findProperty(hyperlinkStyle__opid);
        if (property!=null)
            return (LineProperties)((ContainerValue)property.resolve(context)).getValue();
        else
            return null;

    }

    private static final int outlineStyle__opid = 2512;

    @CheckForNull
    public final LineProperties getDiagonalUpBorder() {
        LazyValue property = findProperty(outlineStyle__opid);
        if (property!=null)
            return (LineProperties)((ContainerValue)property.resolve(context)).getValue();
        else
            return null;

    }

    private static final int styleRef__opid = 2513;

    @CheckForNull
    public final Property getTextProperties() {
        // Unlike the border getters, the result is the resolved value itself, cast to Property
        // without unwrapping a ContainerValue.
        LazyValue property = findProperty(styleRef__opid);
        if (property!=null)
            return (Property)property.resolve(context);
        else
            return null;

    }
}
