/*
 * Holds the attributes of a VML text path element in public text fields that stay null when
 * absent; the text to draw is in string. VmlShapeType.addChild stores the most recent instance in
 * its textPath field.
 */
package com.lanrobex.office.drawing.line;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A VML text path (v:textpath): the text drawn along the path and how it fits, as raw text.
 */
@NotThreadSafe
public class VmlTextPath extends Attribute {

    @Nullable
    public String fitPath;
    @Nullable
    public String fitShape;
    @Nullable
    public String id;
    @Nullable
    public String on;
    @Nullable
    public String string;
    @Nullable
    public String style;
    @Nullable
    public String trim;
    @Nullable
    public String xScale;

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
