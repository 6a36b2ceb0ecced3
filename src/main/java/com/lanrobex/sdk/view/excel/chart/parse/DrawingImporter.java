/*
 * Reads an xlsx archive into an ExcelWorkbook in a fixed sequence of steps. open creates the zip
 * reader and the relationship reader. parse then reads the document relation, the package
 * relationships, the workbook, shared strings, theme and styles, and finally each sheet, reporting
 * progress from 200 to 10000 and closing the archive at the end. For each sheet, processSheet
 * follows the relationships to its drawings, adds each picture and chart to the sheet's drawing at
 * an anchor converted by convertAnchor, then applies comments. The fields hold each step's parser
 * so later steps can use earlier results.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

import android.graphics.Paint;

import com.lanrobex.sdk.view.excel.loader.XlsxDocumentLoader;
import com.lanrobex.sdk.view.excel.util.TempFileManager2;
import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.hssf.record.CommonObjectDataSubRecord;
import org.apache.poi.ss.usermodel.Workbook;

import java.io.IOException;

/**
 * Parse an xlsx package into a workbook, including the pictures, charts and comments of its sheets.
 */
public final class DrawingImporter {
    /**
     * Created by open; parse does nothing while it is null, and it is passed on to WorkbookParser.
     */
    protected RelationshipReader relations;
    /**
     * Package relationships; they give the shared strings, theme and styles part paths and the
     * target of each sheet's relation id.
     */
    protected RelationshipsParser relationships = null;
    /**
     * Locates the main workbook part; its base directory and target path feed the later parsers.
     */
    protected OfficeDocumentRelation docRelation = null;
    /**
     * Receives every setProgress value; when null, progress is only stored.
     */
    protected XlsxDocumentLoader listener = null;
    /**
     * Last value passed to setProgress, on a 0 to 10000 scale.
     */
    protected int progress = 0;
    /**
     * Assigned only when the relationships list a shared strings part, and handed to every sheet's
     * handler.
     */
    protected SharedStringsParser sharedStrings = null;
    /**
     * Assigned only when the relationships list a theme part; processShape substitutes a
     * ThemeParser(null) when it is null.
     */
    protected ThemeParser theme = null;
    /**
     * Built from the workbook and the theme, so it can only be created after both steps.
     */
    protected StyleSheetParser styles;
    /**
     * Assigned from WorkbookParser whatever its parse returned.
     */
    protected com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook workbook = null;
    /**
     * Zip reader shared by every part parser and closed at the end of parse.
     */
    protected ZipStreamReader archive = null;
    /**
     * Temporary file manager received in open and passed to WorkbookParser.
     */
    private TempFileManager2 tempFiles;

    public DrawingImporter() {
        archive = null;
        docRelation = null;
        workbook = null;
        relationships = null;
        sharedStrings = null;
        theme = null;
        listener = null;
        progress = 0;
    }

    public final int getProgress() {
        return progress;
    }

    public final com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook getWorkbook() {
        return workbook;
    }

    /**
     * Only a successful open creates the relationship reader, and parse() does nothing until it
     * exists.
     */
    public final boolean open(String path, TempFileManager2 tempFiles) {
        boolean f = false;

        if (path != null) {
            archive = new ZipStreamReader();

            // An IOException ends up here and shows only as the false return; a null path also
            // returns false.
            try {
                archive.open(path);
                this.relations = new RelationshipReader();
                this.tempFiles = tempFiles;
                f = true;
            } catch (IOException e) {
            }
        }

        return f;
    }

    /**
     * Stores the value and forwards it to the listener directly on the calling thread.
     */
    public final void setProgress(int aProgress) {
        progress = aProgress;
        if (listener != null) {
            listener.reportProgress(progress);
        }
    }

    public final void setListener(XlsxDocumentLoader aListener) {
        listener = aListener;
    }

    /**
     * Returns true only when the document relation, relationships, workbook and styles all parse
     * and the workbook is non-null; shared strings and theme affect only progress. A failure skips
     * the remaining steps but still reaches the archive close. Progress marks are 200, 500, 1000,
     * 1200 and 2000, then per sheet up to 10000.
     */
    public final boolean parse() {
        boolean result = false;

        if (archive != null && relations != null) {
            docRelation = new OfficeDocumentRelation();
            result = docRelation.parse(archive);

            if (result) {

                result = false;

                // Document relation should be parsed before following actions
                if (docRelation != null) {
                    String basePath;

                    // Relationships are resolved against the workbook part's base directory, so
                    // setBasePath has to come before parse.
                    relationships = new RelationshipsParser(docRelation);
                    basePath = docRelation.getBaseDir();
                    relationships.setBasePath(basePath);
                    result = relationships.parse(archive);
                }

                if (result) {
                    setProgress(200);

                    // Hints the collector to free memory from earlier parts before building the
                    // workbook.
                    Runtime.getRuntime().gc();

                    WorkbookParser parser = new WorkbookParser(
                            docRelation.getTargetPath(),
                            relations, tempFiles);
                    result = parser.parse(archive);

                    // workbook is assigned before the result is checked, so it is set whatever
                    // parser.parse returned.
                    workbook = parser.getWorkbook();

                    if (result) {
                        setProgress(500);

                        result = false;

                        String path = null;
                        if (relationships != null &&
                                (path = relationships.getSharedStringsPath()) != null) {
                            // sharedStrings is kept even if its parse fails, and the sheet
                            // handlers receive it either way.
                            sharedStrings = new SharedStringsParser(path);
                            result = sharedStrings.parse(archive);
                        }

                        if (result) {
                            setProgress(1000);
                        }

                        // A missing shared strings or theme part does not stop parsing; only the
                        // styles result gates the sheet step.
                        result = false;

                        if (relationships != null &&
                                (path = relationships.getThemePath()) != null) {
                            theme = new ThemeParser(path);
                            result = theme.parse(archive);
                        }

                        if (result) {
                            setProgress(1200);
                        }

                        result = false;
                        Runtime.getRuntime().gc();

                        if (relationships != null &&
                                (path = relationships.getStylesPath()) != null) {
                            // StyleSheetParser takes the workbook built above and the theme, which
                            // is still null here when no theme part was listed.
                            styles = new StyleSheetParser(workbook, theme, path);
                            result = styles.parse(archive);
                        }

                        if (result) {
                            setProgress(2000);

                            result = false;

                            if (workbook != null && relationships != null &&
                                    docRelation != null) {
                                // With zero sheets the loop body never runs, so 8000 / count is
                                // never evaluated and result still becomes true.
                                int count = workbook.getNumberOfSheets(), i;
                                for (i = 0; i < count; ++i) {
                                    com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSheet mySheet = workbook.getSheetAt(i);
                                    String name;

                                    name = mySheet.getRelationId();
                                    // The sheet's relation id keys its entry in the package
                                    // relationships; processSheet returns at once if it is null.
                                    processSheet(mySheet, name);

                                    // Progress runs from 2000 to 10000 over the sheets; with 3
                                    // sheets each adds 8000/3 = 2666, reaching 9998 before the
                                    // final 10000.
                                    setProgress(2000 + ((8000 / count)) * (i + 1));
                                }// end for(i)

                                result = true;
                            }

                            if (result) {
                                setProgress(10000);
                            }
                        }
                    }
                }
            }
        }

        // Every part has been read, so the archive is released here.
        if (archive != null) {
            // A failure to close is ignored and does not change the result.
            try {
                archive.close();
            } catch (IOException e) {
            }
        }

        return result;
    }

    /**
     * Looks up the sheet's part path, parses its relationships and contents through
     * EastAsianLayoutHandler, then for every drawing the handler found resolves the drawing part,
     * adds its pictures and charts to the sheet, and finally applies the sheet's comments. Nothing
     * happens when the relation id has no target.
     */
    private void processSheet(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSheet mySheet, String name) {
        if (mySheet == null || name == null) {
            return;
        }

        String relIds = relationships.lookupTarget(name);

        // Sheet-based drawing
        if (relIds != null) {
            SheetRelsParser sheetRelsParser = new SheetRelsParser(relIds);
            sheetRelsParser.parse(archive);

            EastAsianLayoutHandler myHandler = new EastAsianLayoutHandler(workbook,
                    mySheet, sharedStrings, styles, relIds);
            // Integer division: 7500 shared across sheets, so 4 sheets give 1875 each.
            int unitWidth = 7500 / workbook.getNumberOfSheets();

            myHandler.setDrawingHandler(this);
            myHandler.setUnitWidth(unitWidth);
            myHandler.parse(archive);

            try {
                if (myHandler != null && sheetRelsParser != null && mySheet != null &&
                        myHandler.hasDrawings()) {
                    // Each drawing id is resolved through the sheet's relationships to a drawing
                    // part path, tPath, whose own relationships list the images and charts.
                    int count = myHandler.getDrawingCount();

                    if (count > 0) {
                        for (int j = 0; j < count; ++j) {
                            String rId = myHandler.getDrawingId(j);

                            if (rId != null) {
                                String tPath = sheetRelsParser.lookupTarget(rId);

                                if (tPath != null) {
                                    DrawingRelsParser relsHander = new DrawingRelsParser(tPath);
                                    relsHander.parse(archive);

                                    int index = 0;
                                    int n = relsHander.getImageCount();
                                    for (; index < n; index++) {
                                        String partId = relsHander.getImageId(index);
                                        DrawingRelsParser.Anchor picAnchor = relsHander.getPicAnchor(index);

                                        // The picture anchor is indexed like the image id, which
                                        // holds because both lists are filled together.
                                        if (partId != null && mySheet != null && partId != null &&
                                                tPath != null) {
                                            // The drawing part's relationships are parsed again
                                            // for every image to map partId to the image file
                                            // path.
                                            RelsPathResolver pathResolver =
                                                    new RelsPathResolver(tPath);
                                            pathResolver.parse(archive);

                                            String imagePath = pathResolver.lookupTarget(partId);

                                            if (imagePath != null) {
                                                ImagePartLoader loader =
                                                        new ImagePartLoader(imagePath);
                                                loader.parse(archive);

                                                // The whole image part is held as a byte array
                                                // before it is added to the workbook.
                                                byte[] binary = loader.getData();
                                                int pictureIndex = -1;
                                                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDrawing patriarch = mySheet.getOrCreateDrawing();
                                                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor anchor =
                                                        new com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor(picAnchor.fromColOff,
                                                                picAnchor.fromRowOff,
                                                                picAnchor.toColOff, picAnchor.toRowOff,
                                                                (short) picAnchor.fromCol,
                                                                picAnchor.fromRow, (short) picAnchor.toCol,
                                                                picAnchor.toRow);
                                                // Anchor offsets arrive in EMU and are rescaled to
                                                // cell fractions before the anchor is stored on the
                                                // shape.
                                                convertAnchor(mySheet, anchor);

                                                // The chosen format follows only the file extension;
                                                // unknown extensions fall back to the same value as
                                                // jpg.
                                                anchor.anchorType = 3;

                                                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook book = mySheet.getWorkbook();
                                                // Matching ignores case because the path is
                                                // lower-cased first; for example image1.PNG maps to
                                                // PICTURE_TYPE_PNG.
                                                String str2 = imagePath.toLowerCase();
                                                int fmt = Workbook.PICTURE_TYPE_JPEG;

                                                if (str2.endsWith("jpg") || str2.endsWith("jpeg")) {
                                                    fmt = Workbook.PICTURE_TYPE_JPEG;
                                                } else if (str2.endsWith("png")) {
                                                    fmt = Workbook.PICTURE_TYPE_PNG;
                                                } else if (str2.endsWith("wmf")) {
                                                    fmt = Workbook.PICTURE_TYPE_WMF;
                                                } else if (str2.endsWith("emf")) {
                                                    fmt = Workbook.PICTURE_TYPE_EMF;
                                                } else if (str2.endsWith("bmp")) {
                                                    fmt = Workbook.PICTURE_TYPE_DIB;
                                                } else {
                                                    fmt = Workbook.PICTURE_TYPE_JPEG;
                                                }

                                                // The returned index links the shape to its stored
                                                // image and selects the BSE record fetched below.
                                                pictureIndex = book.addPicture(binary, fmt);

                                                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelPicture shape =
                                                        new com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelPicture(null,
                                                                anchor);

                                                // Set parameters
                                                shape.pictureIndex = pictureIndex;
                                                shape.anchor = anchor;

                                                // Add shape to sheet
                                                patriarch.addShape(shape);

                                                // Increase link count to the related blip data
                                                EscherBSERecord bse =
                                                        patriarch.sheet.getWorkbook().getWorkbookRecords()
                                                                .getBSERecord(
                                                                        pictureIndex);
                                                // Each placed picture adds one reference to its
                                                // stored image record.
                                                bse.setRef(bse.getRef() + 1);
                                            }// end if(imagePath != null)
                                        }// end if(partId != null)
                                    }// end for(index)

                                    // Charts of the same drawing part are handled after all of its
                                    // images, each through processShape with its own anchor.
                                    int chartCount = relsHander.getChartCount();
                                    for (index = 0; index < chartCount; ++index) {
                                        String partID = relsHander.getChartId(index);
                                        DrawingRelsParser.Anchor chartAnchor = relsHander.getChartAnchor(index);

                                        if (partID != null) {
                                            processShape(mySheet, partID, chartAnchor, tPath);
                                        }
                                    }// end for(index)
                                }// end if(tPath != null)
                            }// end if(rId != null)
                        }// end for(j)
                    }// end if(count > 0)
                }// end if(myHandler != null ...
                // Comments are applied even for sheets without drawings, and their failures are
                // ignored so the sheet still loads.
                String comPath = sheetRelsParser.getCommentsPath();
                // Without a comments part the method returns here; comments are the last step for
                // a sheet.
                if (comPath == null) {
                    return;
                }

                try {
                    CommentsHandler commentsHander = new CommentsHandler(comPath);

                    commentsHander.parse(archive);
                    commentsHander.applyComments(mySheet);

                } catch (Exception e) {

                }
            } catch (Exception e) {
                // An exception while handling drawings or comments is printed, and the sheet keeps
                // whatever was added before it.
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves a chart id through the drawing part's relationships, parses the chart part with
     * ChartSaxHandler, and places a chart-type shape at the converted anchor on the sheet's
     * drawing. Returns early on a null sheet, id or part name, and does nothing when the id has no
     * target.
     */
    private void processShape(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSheet mySheet, String pid,
                              DrawingRelsParser.Anchor anchor, String partName) {
        if (mySheet == null || pid == null || partName == null) {
            return;
        }

        // partName is the drawing part, so its relationships map pid to the chart part path.
        RelsPathResolver pathResolver = new RelsPathResolver(partName);
        pathResolver.parse(archive);

        String tPath = pathResolver.lookupTarget(pid);

        if (tPath != null) {
            com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDrawing patriarch = null;

            // A workbook without a theme part (as POI writes it) charts with the default colours.
            ChartSaxHandler chartHander = new ChartSaxHandler(workbook,
                    mySheet, tPath, theme != null ? theme : new ThemeParser(null));

            try {
                chartHander.parse(archive);
                patriarch = mySheet.getOrCreateDrawing();
                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor ca =
                        new com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor(anchor.fromColOff,
                                anchor.fromRowOff, anchor.toColOff,
                                anchor.toRowOff, (short) anchor.fromCol,
                                anchor.fromRow, (short) anchor.toCol, anchor.toRow);

                convertAnchor(mySheet, ca);

                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSimpleShape shape =
                        new com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSimpleShape(null,
                                ca);
                // The chart shape is added after parsing the chart part; any Throwable there skips
                // only this chart.
                shape.shapeType = CommonObjectDataSubRecord.OBJECT_TYPE_CHART;
                patriarch.addShape(shape);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Turns EMU offsets into fractions of the cell: horizontal in 1024ths of the column, vertical
     * in 256ths of the row.
     */
    private void convertAnchor(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSheet sheet, com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor anchor) {
        // Each end of the anchor uses its own cell: columnOffset gives the column width in pixels
        // and columnWidth gives the row height in points.
        float fromColUnit = columnOffset(sheet, anchor.col1);
        // The row unit is taken from columnWidth with the row index, and columnOffset serves the
        // column side.
        float fromRowUnit = columnWidth(sheet, anchor.row1);
        float toColUnit = columnOffset(sheet, anchor.col2);
        float toRowUnit = columnWidth(sheet, anchor.row2);

        // Offsets are in EMU; 12700 EMU make one point
        int spx1 = Math.round(anchor.dx1 / 12700 / fromColUnit * 1024.0F);

        int spy1 = Math.round(anchor.dy1 / 12700 / fromRowUnit * 256.0F);

        int spx2 = Math.round(anchor.dx2 / 12700 / toColUnit * 1024.0F);
        int spy2 = Math.round(anchor.dy2 / 12700 / toRowUnit * 256.0F);

        anchor.dx1 = spx1;
        anchor.dx2 = spx2;

        anchor.dy1 = spy1;
        anchor.dy2 = spy2;
    }

    /**
     * Row height in points: the sheet default when the row does not exist, and 0 when the row
     * reports zero height.
     */
    private static float columnWidth(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSheet mySheet, int index) {
        com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelRow col = mySheet.getRow(index);
        return
                col == null ?
                        mySheet.getDefaultRowHeightInPoints() :
                        col.getZeroHeight() ? 0.0f : col.getHeightInPoints();
    }

    /**
     * Converts the column width, stored in 256ths of a character, into pixels using the width of
     * the digit 0; a width of 2560 with a 7-pixel digit gives (17920 + 128) / 256 = 70.
     */
    private static int columnOffset(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSheet mySheet, int index) {
        // A new Paint with default text settings is made on every call, so the digit width does
        // not depend on any font of the sheet.
        double value = new Paint().measureText("0") + 0.5;
        // Adding 0.5 before the int cast rounds the measured width to the nearest pixel, so 6.6
        // becomes 7.
        int px = (int) value;

        // Width in 256ths of a character multiplied by the pixel width of "0", rounded to whole
        // pixels by adding 128 before dividing by 256.
        int scaled = mySheet.getColumnWidth(index) * px;
        return (scaled + 128) / 256;
    }
}
