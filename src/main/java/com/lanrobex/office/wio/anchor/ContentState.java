/*
 * Holds the formatting context while content is read. It keeps one character-property set, one
 * paragraph-property set, and two growing lists of TableStyle entries, pages and sections, which
 * callers fill and read by position.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.office.wio.docmodel.base.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.base.TableStyle;
import com.lanrobex.office.wio.docmodel.base.ShapeStyle;

import java.util.ArrayList;

/**
 * The constructor adds one TableStyle to pages, so pages always holds at least one entry;
 * sections starts empty.
 */
public final class ContentState {
    public ArrayList<TableStyle> sections;
    public ParagraphStyle paraProps;
    public ShapeStyle charProps;
    public ArrayList<TableStyle> pages;
    int sectionIndex;

    public ContentState() {
        this.charProps = new ShapeStyle();
        this.paraProps = new ParagraphStyle();
        this.pages = new ArrayList<TableStyle>();
        this.sections = new ArrayList<TableStyle>();
        this.addPage();
    }

    /**
     * Appends a fresh TableStyle and leaves existing entries in place.
     */
    public final void addPage() {
        this.pages.add(new TableStyle());
    }

    public final TableStyle getSection(int index) {
        return this.sections.get(index);
    }

    /**
     * True when 0 <= startIndex <= endIndex <= sections.size(), so endIndex may equal the size;
     * with no sections, only (0, 0) passes.
     */
    public final boolean isValidRange(int startIndex, int endIndex) {
        return startIndex >= 0 && endIndex <= this.sections.size() && startIndex <= endIndex;
    }
}
