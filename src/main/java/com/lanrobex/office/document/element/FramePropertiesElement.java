/*
 * Holds frame attributes as public nullable fields with no parsing or validation. Only lines is
 * numeric; sizes, spacings, anchors and positions stay text, which a reader must interpret. The
 * child list is private and is not added to here.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;
import java.math.BigInteger;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A text frame (w:framePr): size, anchors, position and wrap, as raw text; lines is the drop cap height in lines.
 */
@NotThreadSafe
public class FramePropertiesElement extends Attribute {

    @Nullable
    public String anchorLock;
    @Nullable
    public String dropCap;
    @Nullable
    public String hAnchor;
    @Nullable
    public String hRule;
    @Nullable
    public String hSpace;
    @Nullable
    public String height;
    /**
     * BigInteger keeps an arbitrarily large line count exactly; a caller converting it with
     * intValue would keep only the low 32 bits.
     */
    @Nullable
    public BigInteger lines;
    @Nullable
    public String vAnchor;
    @Nullable
    public String vSpace;
    @Nullable
    public String width;
    @Nullable
    public String wrap;
    @Nullable
    public String x;
    @Nullable
    public String xAlign;
    @Nullable
    public String y;
    @Nullable
    public String yAlign;

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
