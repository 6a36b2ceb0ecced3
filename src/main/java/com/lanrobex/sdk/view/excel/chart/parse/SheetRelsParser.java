/*
 * The constructor sets the base path to the sheet's folder, so targets are resolved against it.
 * shouldParse opens the rels entry that sits beside the sheet. checkStartElement picks out the
 * comments relationship and then passes every element on to the parent handler.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

import org.xml.sax.Attributes;

/**
 * Reads the relationships of a worksheet part (its _rels/*.rels entry): the targets of its
 * drawings by id, and the path of its comments part.
 */
public final class SheetRelsParser extends RelationsHandler {
    private static final String COMMENTS_TYPE =
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments";

    private final String partName;
    private String commentsPath = null;

    public SheetRelsParser(String sheetPath) {
        partName = sheetPath;
        int slash = sheetPath.lastIndexOf('/');
        // A path without a folder leaves the base path unset.
        if (slash > 0) {
            setBasePath(sheetPath.substring(0, slash + 1));
        }
    }

    @Override
    protected boolean shouldParse() {
        if (source == null || partName == null) {
            return false;
        }
        int slash = partName.lastIndexOf('/');
        String dir = slash > 0 ? partName.substring(0, slash + 1) : "";
        String file = slash > 0 ? partName.substring(slash + 1) : partName;
        // For xl/worksheets/sheet1.xml this opens xl/worksheets/_rels/sheet1.xml.rels.
        return source.openEntry(dir + "_rels/" + file + ".rels");
    }

    @Override
    protected boolean checkStartElement(String aNameSpace, String aName, Attributes aAttr) {
        if (aAttr != null && "Relationship".equals(aName)
                && COMMENTS_TYPE.equals(aAttr.getValue("Type")) && aAttr.getValue("Target") != null) {
            Relationship comments = new Relationship();
            comments.resolveTarget(aAttr.getValue("Target"), basePath);
            // If several comments relationships appear, the last one wins.
            commentsPath = comments.target;
        }
        return super.checkStartElement(aNameSpace, aName, aAttr);
    }

    /** The path of the sheet's comments part, or null if it has none. */
    public String getCommentsPath() {
        return commentsPath;
    }
}
