/*
 * Holds the attributes of a VML path element in public text fields that are null when absent; path
 * carries the commands and the other fields carry the flags and connection data.
 * VmlShapeType.addChild keeps the most recent instance in pathElement.
 */
package com.lanrobex.office.drawing.line;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A VML path (v:path): the path commands and the abilities it allows, as raw text.
 */
@NotThreadSafe
public class VmlPath extends Attribute {

    @Nullable
    public String arrowOk;
    @Nullable
    public String connectAngles;
    @Nullable
    public String connectLocs;
    @Nullable
    public String connectType;
    @Nullable
    public String extrusionOk;
    @Nullable
    public String fillOk;
    @Nullable
    public String gradientShapeOk;
    @Nullable
    public String id;
    @Nullable
    public String insetPenOk;
    @Nullable
    public String limo;
    /**
     * This is separate from the shape's own path attribute, which VmlShapeType keeps in a field of
     * the same name.
     */
    @Nullable
    public String path;
    @Nullable
    public String shadowOk;
    @Nullable
    public String textBoxRect;
    @Nullable
    public String textPathOk;

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
