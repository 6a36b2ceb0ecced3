/*
 * Holds the print settings of a CT_PageSetup element. The constructor gives every field a default,
 * and readAttributes then overwrites only the fields whose attribute is present, so the element
 * may carry any subset of them. No child elements are accepted.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PageSetup extends XmlElementNode {
    public boolean blackAndWhite;
    public long copies;
    public boolean draft;
    public long firstPageNumber;
    public int horizontalDpi;
    public String orientation;
    public long paperSize;
    public boolean useFirstPageNumber;
    public int verticalDpi;

    /**
     * These defaults apply to any attribute left out: paperSize, firstPageNumber and copies are 1,
     * orientation is "default", both DPIs are 600, and the three flags are false.
     */
    public PageSetup() {
        this.paperSize = 1;
        this.firstPageNumber = 1;
        this.orientation = "default";
        this.blackAndWhite = false;
        this.draft = false;
        this.useFirstPageNumber = false;
        this.horizontalDpi = 600;
        this.verticalDpi = 600;
        this.copies = 1;
    }

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
        String paperSize2 = reader.getValue("", "paperSize");
        if (paperSize2 != null) {
            this.paperSize = Long.parseLong(paperSize2);
        }
        String firstPageNumber2 = reader.getValue("", "firstPageNumber");
        if (firstPageNumber2 != null) {
            this.firstPageNumber = Long.parseLong(firstPageNumber2);
        }
        // orientation is stored as given, without checking it against any set of values.
        String orientation2 = reader.getValue("", "orientation");
        if (orientation2 != null) {
            this.orientation = new String(orientation2);
        }
        String blackAndWhite2 = reader.getValue("", "blackAndWhite");
        if (blackAndWhite2 != null) {
            // Each flag is true for true in any letter case or for 1. Any other present text, such
            // as "0" or "yes", gives false.
            this.blackAndWhite = Boolean.parseBoolean(blackAndWhite2) || "1".equals(blackAndWhite2);
        }
        String draft2 = reader.getValue("", "draft");
        if (draft2 != null) {
            this.draft = Boolean.parseBoolean(draft2) || "1".equals(draft2);
        }
        String useFirstPageNumber2 = reader.getValue("", "useFirstPageNumber");
        if (useFirstPageNumber2 != null) {
            this.useFirstPageNumber = Boolean.parseBoolean(useFirstPageNumber2) || "1".equals(useFirstPageNumber2);
        }
        String horizontalDpi2 = reader.getValue("", "horizontalDpi");
        if (horizontalDpi2 != null) {
            // The DPI fields are int, so a value beyond the int range, like "3000000000", throws
            // NumberFormatException, while the long fields accept it.
            this.horizontalDpi = Integer.parseInt(horizontalDpi2);
        }
        String verticalDpi2 = reader.getValue("", "verticalDpi");
        if (verticalDpi2 != null) {
            this.verticalDpi = Integer.parseInt(verticalDpi2);
        }
        String copies2 = reader.getValue("", "copies");
        if (copies2 != null) {
            this.copies = Long.parseLong(copies2);
        }
    }

    @Override
    public final XmlElementNode createChild(String name) {
        throw new RuntimeException("Element 'CT_PageSetup' sholdn't have child element '" + name + "'!");
    }
}
