/*
 * Reads the relationships part of the main document and registers every typed relationship with
 * its target resolved against the inherited basePath. Along the way it remembers the ids of the
 * styles, sharedStrings and theme relationships. The get...Path methods turn those ids into part
 * paths through lookupTarget. The OfficeDocumentRelation passed in must already have found its
 * target, because the relationships part path comes from its getRelsPath.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

import org.xml.sax.Attributes;

public final class RelationshipsParser extends RelationsHandler
{

    /**
     * These three fields hold relationship ids, not paths; each stays null until a relationship of
     * that kind is seen.
     */
    protected String sharedStringsTarget;

    protected String stylesTarget;

    protected String themeTarget; // theme relation id

    protected OfficeDocumentRelation officeDocRelation;

    public RelationshipsParser(final OfficeDocumentRelation officeDocRel)
    {
        super();

        sharedStringsTarget = null;
        stylesTarget = null;
        themeTarget = null;
        officeDocRelation = officeDocRel;
    }

    @Override
    protected final boolean checkStartElement(final String uri, final String localName,
                                              final Attributes attributes)
    {
        boolean accepted = true;

        if (null != attributes) {
            String relType = null;
            // A type outside the officeDocument relationships namespace, or an unlisted kind,
            // stays EOther but is still registered below.
            PartType kind = PartType.EOther;

            if (currentTag().name.compareTo("Relationship") == 0) {
                String id = null;
                String target = null;
                int index = -1;

                index = attributes.getIndex("Id");
                if (-1 != index) {
                    id = attributes.getValue(index);
                }

                index = attributes.getIndex("Target");
                if (-1 != index) {
                    target = attributes.getValue(index);
                }

                index = attributes.getIndex("Type");
                if (-1 != index) {
                    relType = attributes.getValue(index);
                    if (relType != null) {
                        String prefix = new String("http://schemas.openxmlformats.org/officeDocument/2006/relationships/");
                        if (relType.startsWith(prefix) == false) {
                            kind = PartType.EOther;
                        } else {
                            // Strips the namespace, so ".../relationships/styles" leaves "styles".
                            String type = relType.substring(prefix.length());
                            if (type.compareTo("styles") == 0) {
                                kind = PartType.EStyles;
                            } else if (type.compareTo("sharedStrings") == 0) {
                                kind = PartType.ESStrings;
                            } else if (type.compareTo("theme") == 0) {
                                kind = PartType.ETheme;
                            } else {
                                kind = PartType.EOther;
                            }
                        }
                    }

                    // This check sits inside the Type branch, so a Relationship with no Type
                    // attribute is never registered.
                    if (id != null && target != null) {
                        // which type of relationship is this?
                        if (kind == PartType.EStyles) {
                            // A later relationship of the same kind replaces the id stored here.
                            stylesTarget = new String(id); // dup string
                        }
                        if (kind == PartType.ESStrings) {
                            sharedStringsTarget = new String(id); // dup string
                        }
                        if (kind == PartType.ETheme) {
                            themeTarget = new String(id); // dup string
                        }

                        Relationship rel = new Relationship();
                        rel.setId(id);
                        rel.resolveTarget(target, this.basePath);
                        this.addRelation(rel);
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
        // Fails without a source or an officeDocument relation; otherwise opens the part beside
        // the main document, such as xl/_rels/workbook.xml.rels.
        boolean success = false;
        if (source != null) {
            if (officeDocRelation != null) {
                String relsPath = officeDocRelation.getRelsPath();
                success = source.openEntry(relsPath);
            }
        }

        return success;
    }

    /**
     * Null when no sharedStrings relationship was seen, otherwise whatever lookupTarget returns
     * for the stored id.
     */
    public final String getSharedStringsPath()
    {
        String ssPath = null;

        if (sharedStringsTarget != null) {
            ssPath = this.lookupTarget(sharedStringsTarget);
        }

        return ssPath;
    }

    public final String getStylesPath()
    {
        String stPath = null;

        if (stylesTarget != null) {
            stPath = this.lookupTarget(stylesTarget);
        }

        return stPath;
    }

    public final String getThemePath()
    {
        String path = null;

        if (themeTarget != null) {
            path = this.lookupTarget(themeTarget);
        }

        return path;
    }

}
