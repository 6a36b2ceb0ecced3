/*
 * Holds the attributes of a VML shadow element in public text fields that stay null when absent,
 * with no conversion or checking. VmlShapeType.addChild keeps the most recent instance in its
 * shadow field, and the private child list starts empty.
 */
package com.lanrobex.office.drawing.line;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A VML shadow (v:shadow), attributes as raw text.
 */
@NotThreadSafe
public class VmlShadow extends Attribute {

    @Nullable
    public String color;
    @Nullable
    public String color2;
    @Nullable
    public String id;
    @Nullable
    public String matrix;
    @Nullable
    public String obscured;
    @Nullable
    public String offset;
    @Nullable
    public String offset2;
    @Nullable
    public String on;
    @Nullable
    public String opacity;
    @Nullable
    public String origin;
    @Nullable
    public String type;

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
