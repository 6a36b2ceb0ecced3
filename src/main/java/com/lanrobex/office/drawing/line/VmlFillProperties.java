/*
 * Collects a VML fill's attributes as public fields, mostly unparsed strings, with angle the one
 * number, held as a BigDecimal. Callers set the attributes directly, while nested elements come
 * through addChild, which keeps every child in a private list and also points extension at a
 * NamedValue child.
 */
package com.lanrobex.office.drawing.line;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.model.line.range.NamedValue;
import java.math.BigDecimal;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A VML fill (v:fill) as raw attribute text; angle is in degrees. An office fill extension (o:fill) child is kept in extension.
 */
@NotThreadSafe
public class VmlFillProperties extends Attribute {

    @Nullable
    public String alignShape;
    @Nullable
    public String altHref;
    @Nullable
    public BigDecimal angle;
    @Nullable
    public String aspect;
    @Nullable
    public String color;
    @Nullable
    public String color2;
    @Nullable
    public String colors;
    @Nullable
    public String detectMouseClick;
    @Nullable
    public String focus;
    @Nullable
    public String focusPosition;
    @Nullable
    public String focusSize;
    @Nullable
    public String href;
    @Nullable
    public String id;
    @Nullable
    public String method;
    @Nullable
    public String objectId;
    @Nullable
    public String on;
    @Nullable
    public String opacity;
    @Nullable
    public String opacity2;
    @Nullable
    public String origin;
    @Nullable
    public String position;
    @Nullable
    public String recolor;
    @Nullable
    public String relId;
    @Nullable
    public String rotate;
    @Nullable
    public String size;
    @Nullable
    public String src;
    @Nullable
    public String title;
    @Nullable
    public String type;
    /**
     * Null until addChild receives a NamedValue.
     */
    @Nullable
    public NamedValue extension;

    // Every child is kept; the last office fill extension is also kept in extension.
    public final void addChild(Attribute child) {
        children.add(child);
        // Any NamedValue counts, not only an office fill extension, and a later one replaces the
        // earlier; a null child fails isInstance and leaves extension unchanged.
        if (NamedValue.class.isInstance(child)) {
            extension = (NamedValue) child;
        }
    }

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
