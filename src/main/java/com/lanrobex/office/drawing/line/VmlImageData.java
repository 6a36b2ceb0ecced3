/*
 * Holds the attributes of a VML image data element in public fields that stay null when absent;
 * all of them are text except movie and oleId, which are Floats. VmlShapeType.addChild stores the
 * most recent instance in its imageData field, and nothing here parses or checks the values.
 */
package com.lanrobex.office.drawing.line;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * VML image data (v:imagedata): the picture reference, crop and colour adjustments as raw text.
 */
@NotThreadSafe
public class VmlImageData extends Attribute {

    @Nullable
    public String altHref;
    @Nullable
    public String biLevel;
    @Nullable
    public String blackLevel;
    @Nullable
    public String chromaKey;
    @Nullable
    public String cropBottom;
    @Nullable
    public String cropLeft;
    @Nullable
    public String cropRight;
    @Nullable
    public String cropTop;
    @Nullable
    public String detectMouseClick;
    @Nullable
    public String embossColor;
    @Nullable
    public String gain;
    @Nullable
    public String gamma;
    @Nullable
    public String grayscale;
    @Nullable
    public String href;
    @Nullable
    public String id;
    /**
     * This field is a Float rather than text, so a caller gets a number or null with no further
     * parsing.
     */
    @Nullable
    public Float movie;
    @Nullable
    public String officeHref;
    @Nullable
    public String officeId;
    @Nullable
    public String officePict;
    @Nullable
    public Float oleId;
    @Nullable
    public String recolorTarget;
    @Nullable
    public String relId;
    @Nullable
    public String src;
    @Nullable
    public String title;

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
