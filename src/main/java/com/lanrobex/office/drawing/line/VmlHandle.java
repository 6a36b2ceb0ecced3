/*
 * Holds the attributes of one VML shape handle in public text fields that stay null when absent;
 * VmlHandles.addChild collects instances of this class into its typedChildren list, so callers
 * reach each handle from there.
 */
package com.lanrobex.office.drawing.line;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A VML shape handle (v:h), attributes as raw text.
 */
@NotThreadSafe
public class VmlHandle extends Attribute {

    @Nullable
    public String invX;
    @Nullable
    public String invY;
    @Nullable
    public String map;
    @Nullable
    public String polar;
    @Nullable
    public String position;
    @Nullable
    public String radiusRange;
    @Nullable
    public String switchValue;
    @Nullable
    public String xRange;
    @Nullable
    public String yRange;

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
