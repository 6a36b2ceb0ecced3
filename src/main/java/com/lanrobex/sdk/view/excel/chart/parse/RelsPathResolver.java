/*
 * Finds the .rels entry that belongs to a given part and opens it for the inherited relationships
 * parsing, setting the part's folder as the base path.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

/**
 * Parse *.rels file to lookup the target path by id.
 */
public final class RelsPathResolver extends RelationsHandler {
    protected String partName;

    /**
     * The base path keeps its trailing slash, so xl/drawings/drawing1.xml gives xl/drawings/. With
     * no slash, or a slash only at index 0, no base path is set.
     */
    public RelsPathResolver(String fileName) {
        partName = new String(fileName);
        if (partName != null) {
            int found = partName.length();

            if (found > 0) {
                while (--found >= 0) {
                    if ('/' == partName.charAt(found)) {
                        break;
                    }
                }// end while()

                if (found > 0) {
                    setBasePath(partName.substring(0, found + 1));
                }
            }
        }
    }

    @Override
    protected final boolean shouldParse() {
        // Returns false when the source or name is missing, when the name is empty, or when the
        // entry cannot be opened.
        boolean found = false;

        if (source != null) {
            if (partName != null) {
                int i = partName.length();
                if (i > 0) {
                    --i;

                    String baseDir = new String();

                    while (i >= 0) {
                        if ('/' == partName.charAt(i)) {
                            break;
                        }
                        --i;
                    }// end while()

                    // The name is split at its last slash, and _rels/ is inserted before the file
                    // name, which gets .rels appended. So xl/drawings/drawing1.xml opens
                    // xl/drawings/_rels/drawing1.xml.rels, and workbook.xml opens
                    // _rels/workbook.xml.rels.
                    String fileName = null;
                    if (i <= 0) {
                        fileName = new String(partName);
                    } else {
                        baseDir = partName.substring(0, i + 1);
                        fileName = partName.substring(i + 1);
                    }

                    String pathStr;
                    pathStr = baseDir.concat("_rels/");
                    pathStr = pathStr.concat(fileName.concat(".rels"));

                    found = source.openEntry(pathStr);
                }// end if(i > 0)
            }// end if(partName != null)
        }// end if(source != null)

        return found;
    }
}
