/*
 * Plain holder for shading values, all kept as nullable strings with no parsing or checks. Callers
 * set the public fields directly, and nothing in the class reads them.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A shading (w:shd): pattern colour and fill with their theme forms, as raw text.
 */
@NotThreadSafe
public class ColorProperty extends Attribute {

    @Nullable
    public String color;
    @Nullable
    public String fill;
    @Nullable
    public String themeColor;
    @Nullable
    public String themeFill;
    @Nullable
    public String themeFillShade;
    @Nullable
    public String themeFillTint;
    @Nullable
    public String themeShade;
    @Nullable
    public String themeTint;

    /**
     * Private, and no code in this class writes to it, so the list stays empty.
     */
    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
