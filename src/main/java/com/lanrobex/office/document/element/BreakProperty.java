/*
 * A plain holder of per-script font attributes, each kept as raw text, with a private child list.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * The run fonts (w:rFonts): one typeface or theme font per script, as raw text.
 */
@NotThreadSafe
public class BreakProperty extends Attribute {

    /**
     * Each script has a direct name and a theme field, and both may be null; nothing here picks
     * between them.
     */
    @Nullable
    public String ascii;
    @Nullable
    public String asciiTheme;
    @Nullable
    public String cs;
    @Nullable
    public String csTheme;
    @Nullable
    public String eastAsia;
    @Nullable
    public String eastAsiaTheme;
    @Nullable
    public String hAnsi;
    @Nullable
    public String hAnsiTheme;
    @Nullable
    public String hint;

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
