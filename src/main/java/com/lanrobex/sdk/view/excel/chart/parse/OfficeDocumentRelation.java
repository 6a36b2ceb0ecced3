/*
 * Reads the package relationships part and finds the relationship whose Type is the officeDocument
 * URI. It keeps that relationship's Target, without a leading slash, as the path of the main
 * document part. getRelsPath and getBaseDir derive the main part's own relationships path and its
 * directory from that target. Both return null until parsing has found one.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

import org.xml.sax.Attributes;

public final class OfficeDocumentRelation extends RelationsHandler
{
    /**
     * Null until a matching relationship is seen; a later match overwrites an earlier one.
     */
    protected String targetPath;

    public OfficeDocumentRelation()
    {
        super();
        targetPath = null;
    }

    @Override
    protected final boolean checkStartElement(final String uri, final String localName,
                                              final Attributes attributes)
    {
        boolean accepted = true;

        if (null != attributes) {
            String relType = null;

            // Only Relationship elements are inspected, yet every element is accepted because
            // accepted never changes.
            if (currentTag().name.compareTo("Relationship") == 0) {
                String id = null;
                String target = null;
                int index = -1;

                index = attributes.getIndex("Id");
                if (-1 != index) {
                    id = attributes.getValue(index);
                }

                index = attributes.getIndex("Type");
                if (-1 != index) {
                    relType = attributes.getValue(index);
                    if (relType != null &&
                        relType.compareTo("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument") == 0) {
                        index = attributes.getIndex("Target");
                        if (-1 != index) {
                            target = attributes.getValue(index);
                            // Both Id and Target must be present, though only the target is kept.
                            if (id != null && target != null) {

                                // Normalize path by removing a leading slash
                                if (target.startsWith("/", 0)) {
                                    target = target.substring(1);
                                }

                                targetPath = new String(target);
                            }
                        }
                    }
                }
            }
        }

        return accepted;
    }

    /**
     * Whether we should attempt to parse this relationship, or do anything at
     * all. The relationship is only parsed if this returns true.
     */
    @Override
    protected final boolean shouldParse()
    {
        // Parsing needs a source on which the package's _rels/.rels entry can be opened.
        if (source != null) {
            // open up the package relationships part
            if (false == source.openEntry("_rels/.rels")) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public final String getTargetPath()
    {
        return targetPath;
    }

    /**
     * Inserts "_rels/" before the file name and appends ".rels", so "xl/workbook.xml" gives
     * "xl/_rels/workbook.xml.rels"; a target with no slash gives null.
     */
    public final String getRelsPath()
    {
        String relsPath = null;
        if (targetPath != null) {
            int slash = targetPath.lastIndexOf("/");
            if (slash >= 0) {
                StringBuffer buffer = new StringBuffer(targetPath.substring(0, slash + 1));
                String name = targetPath.substring(slash + 1);
                buffer.append("_rels/");
                buffer.append(name);
                buffer.append(".rels");
                relsPath = buffer.toString();
            }
        }

        return relsPath;
    }

    /**
     * Returns the directory with its trailing slash, so "xl/workbook.xml" gives "xl/"; no slash,
     * or a slash only at index 0, gives null.
     */
    public final String getBaseDir()
    {
        String baseDir = null;
        if (targetPath != null) {
            int slash = targetPath.lastIndexOf("/");
            if (slash > 0) {
                baseDir = targetPath.substring(0, slash + 1);
            }
        }

        return baseDir;
    }

}
