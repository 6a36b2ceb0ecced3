/*
 * Parses the workbook part and builds an ExcelWorkbook backed by source2. It creates one sheet for
 * each sheet element and tags it with its relationship id. It passes each defined name and its
 * text to nameRegistry. state tracks whether parsing is at the root or inside workbook, sheets or
 * definedNames. shouldParse opens the part from the inherited source.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

import java.io.IOException;

import org.xml.sax.Attributes;

import com.lanrobex.sdk.view.excel.util.TempFileManager2;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSheet;

public final class WorkbookParser extends XmlHandler
{

    protected int state;

    /**
     * Null until a workbook start tag arrives, and stays null if creating it throws IOException.
     */
    protected ExcelWorkbook workbook;

    /**
     * Gets setId at each definedName start and setTarget with the collected text at its end.
     */
    protected RelationshipReader nameRegistry;

    protected String partName;

    /**
     * Backing store for the ExcelWorkbook, separate from the inherited source that supplies the
     * XML.
     */
    private TempFileManager2 source2;

    public WorkbookParser(final String rootPath, final RelationshipReader names, final TempFileManager2 source)
    {
        super();
        state = 0;
        workbook = null;

        source2 = source;
        nameRegistry = names;
        partName = new String(rootPath);
        state = 0;
        workbook = null;
    }

    public final ExcelWorkbook getWorkbook()
    {
        return workbook;
    }

    @Override
    protected final boolean shouldParse()
    {
        if (source != null) {
            return source.openEntry(partName);
        } else {
            return false;
        }
    }

    private static final int EStateRoot = 0;

    private static final int EStateWorkbook = 1;

    private static final int EStateSheets = 2;

    private static final int EStateSheet = 3;

    private static final int EStateDefinedNames = 4;

    @Override
    protected final boolean checkEndElement(final String uri, final String localName)
    {
        // For workbooks, we only care about leaving our own tags in this
        // handler
        if (state != EStateWorkbook) {
            // The nested inequality tests act as a switch on state: workbook returns to root,
            // while sheets and definedNames return to workbook.
            if (state != EStateSheets) {
                if (state != EStateSheet) {
                    if (state == EStateDefinedNames) {
                        if (localName.compareTo("definedNames") == 0) {
                            state = EStateWorkbook;
                        } else if (localName.compareTo("definedName") == 0) {
                            // set the name's string value
                            nameRegistry.setTarget(this.text);
                            this.resetText();
                            // and forget about further text
                            this.collectingText = false;
                        }
                    }
                }
            } else {
                if (localName.compareTo("sheets") == 0) {
                    state = EStateWorkbook;
                }
            }
        } else {
            if (localName.compareTo("workbook") == 0) {
                // we leave the workbook
                state = EStateRoot;
            }
        }

        return true;
    }

    @Override
    protected final boolean checkStartElement(final String uri, final String localName,
                                              final Attributes attributes)
    {
        if (state != EStateWorkbook) {
            if (state != EStateSheets) {
                if (state != EStateSheet) {
                    if (state != EStateDefinedNames) {
                        // Only a workbook tag leaves the root state; other elements there are
                        // ignored.
                        if (localName.compareTo("workbook") == 0) {
                            state = EStateWorkbook;
                            // create the workbook and proceed
                            try {
                                // The exception is printed and parsing continues with workbook
                                // null, so later sheet tags create nothing.
                                workbook = new ExcelWorkbook(source2, true);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (localName.compareTo("definedName") == 0) {
                            // Text collection starts even when the name attribute is absent.
                            this.collectingText = true;
                            int index = attributes.getIndex("name");
                            if (-1 != index) {
                                // <definedName name="[someId]">someValue</definedName>
                                String name = attributes.getValue(index);
                                nameRegistry.setId(name);
                                this.collectingText = true;
                            }
                        }
                    }
                }
            } else {
                if (localName.compareTo("sheet") == 0) {
                    if (workbook != null) {
                        // The sheet's r:id is looked up by namespace URI, not by prefix; a sheet
                        // without one is not created.
                        int index = attributes.getIndex("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
                        if (-1 != index) {
                            ExcelSheet sheet = null;
                            String id = attributes.getValue(index);
                            index = attributes.getIndex("name");
                            if (-1 != index) {
                                String name = attributes.getValue(index);
                                // Sheets are created in document order; without a name the
                                // no-argument createSheet is used.
                                sheet = workbook.createSheet(name);
                            } else {
                                sheet = workbook.createSheet();
                            }

                            // The id, such as rId1, stays on the sheet for matching against the
                            // workbook's relationships.
                            sheet.setRelationId(id);
                        }
                    }
                }
            }
        } else {
            // Inside workbook, only sheets and definedNames change state; other children are
            // ignored.
            if (localName.compareTo("sheets") != 0) {
                if (localName.compareTo("definedNames") == 0) {
                    state = EStateDefinedNames;
                }
            } else {
                state = EStateSheets;
            }
        }

        return true;
    }

}
