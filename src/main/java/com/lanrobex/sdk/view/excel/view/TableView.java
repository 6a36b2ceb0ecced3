/*
 * Draws one worksheet onto a scrolling Android view and turns arrow keys and touches into cell
 * selection, row and column resizing, scrolling, paging and zoom. Cached pixel offsets for each
 * row and column (rowOffsets, columnOffsets) are built in loadSheet and rebuilt on zoom. Hit
 * tests, drawing passes and scroll adjustments all convert between sheet pixels and view pixels
 * through them, adding scrollX/scrollY plus cellOffsetX/cellOffsetY. onDraw works out the visible
 * cell range and then paints in layers: grid lines, cell overlays, cell content, the selection
 * frame, headings, charts, pictures, resize guides and freeze lines. Frozen panes are drawn
 * without scroll offsets, and scrolled content is clipped at their edges. renderRange is a
 * separate print-scale path with its own position arrays; loadSheet must run before drawing gives
 * sheet content.
 */
package com.lanrobex.sdk.view.excel.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lanrobex.metafile.CancellableRenderOptions;
import com.lanrobex.metafile.MetafileReader;
import com.lanrobex.office.license.LicenseChecker;
import com.lanrobex.office.license.StringTable;
import com.lanrobex.office.tracking.EventTracker;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.InternalCopyListener;
import com.lanrobex.sdk.WorkBookViewController;
import com.lanrobex.sdk.view.excel.border.CellBorderDrawer;
import com.lanrobex.sdk.view.excel.border.CellRenderer;
import com.lanrobex.sdk.view.excel.border.FilledCell;
import com.lanrobex.sdk.view.excel.border.RichTextCell;
import com.lanrobex.sdk.view.excel.chart.ChartModel;
import com.lanrobex.sdk.view.excel.chart.SeriesElement;
import com.lanrobex.sdk.view.excel.constants.UnsetConstants;
import com.lanrobex.sdk.view.excel.util.DisplayScale;
import com.lanrobex.sdk.view.excel.workbook.ExcelViewController;
import com.lanrobex.sdk.view.poi.hssf.usermodel.CellStyleReader;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelTextbox;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDrawing;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelPicture;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelShape;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSimpleShape;

import org.apache.poi.hssf.record.CommonObjectDataSubRecord;
import org.apache.poi.hssf.usermodel.HSSFPictureData;
import org.apache.poi.ss.usermodel.Workbook;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import proguard.annotation.Keep;

/**
 * Spreadsheet view that draws one sheet with row and column headings, frozen panes,
 * pictures and charts.
 */
@Keep
public class TableView extends ScrollableGridView implements DocumentView {
    /**
     * Last heading-column width worked out by headingColumnWidth(), stored without the 5 pixels of
     * padding that method adds; getLastHeadingColumnWidth() and ensureVisible read this stored
     * value.
     */
    private int headingColumnWidth;
    /**
     * Right edge of the frozen columns in view pixels, recorded by drawFreezeSplit on each draw;
     * it stays 0 when the sheet has no freeze panes.
     */
    private int frozenX;
    /**
     * Bottom edge of the frozen rows in view pixels, recorded by drawFreezeSplit; page up and page
     * down subtract it so the frozen band is not counted as part of a page.
     */
    private int frozenY;
    /**
     * Cell range that the last onDraw covered, saved at the end of onDraw.
     */
    private CellRange2 lastViewport;
    /**
     * View-space rectangle of the last onDraw; the paging keys read its height, so they need at
     * least one draw to have happened first.
     */
    private Rect lastDrawRect;
    /**
     * Fixed corner of a range selection; setActiveCell and touch dragging extend the selection
     * from this cell to the moving one.
     */
    private int anchorColumn;
    private int anchorRow;
    /**
     * When true, setActiveCell extends the selection from the anchor instead of replacing it;
     * moveSelection flips it for the duration of a shifted arrow move.
     */
    private boolean selectionMode;
    private TableViewListener tableViewListener;
    private InternalCopyListener copyListener;
    private DocumentViewController.PageScaleListener pageScaleListener;
    /**
     * Heading-column width captured when a column resize starts and added to the resize guide's x
     * position on each move.
     */
    private int headingWidthOffset;
    public FileType fileType = FileType.XLS;
    // 0 idle, 1 resizing a row, 2 resizing a column, 3 selecting cells, 4 scrolling
    private int touchMode = 0;
    /**
     * Drag distance in pixels a touch must exceed before the gesture counts as resize, select or
     * scroll; the constructor multiplies it by display density.
     */
    private int touchSlop = 12;
    /**
     * Scroll extent derived by getMaxScrollX (total column width minus two thirds of the view
     * width); -1 marks it as not yet computed.
     */
    int horizontalScrollCache = -1;
    /**
     * Vertical counterpart of horizontalScrollCache, filled by getMaxScrollY.
     */
    int verticalScrollCache = -1;
    /**
     * Width in pixels of the digit "0" in the screen text paint, the unit that column widths are
     * measured in; -1 until first measured.
     */
    int defaultCharWidthCache = -1;
    /**
     * Height of the column-heading strip, taken from the screen font metrics; -1 until first
     * measured and reset by resetCaches.
     */
    private int headingRowHeight = -1;
    /**
     * Column-resize state: -2 when no resize gesture is under way, -1 when a drag began on the
     * column headings so hitColumnForX may record a border, and a column index once a border was
     * found.
     */
    private int resizeColumn = -2;
    /**
     * Row-resize state with the same -2, -1 and index meanings as resizeColumn, recorded by
     * hitRowForY.
     */
    private int resizeRow = -2;
    /**
     * Signed distance from the touch to the border picked for resizing; subtracting it from each
     * drag delta keeps the border from jumping to the finger.
     */
    private int resizeOffset = 0;
    /**
     * Extra vertical scroll applied to the scrolled pane on top of scrollY, set in loadSheet so
     * frozen rows do not fill the whole view.
     */
    public int cellOffsetY = 0;
    /**
     * Extra horizontal scroll for the scrolled pane, set in loadSheet the same way as cellOffsetY.
     */
    public int cellOffsetX = 0;
    int maxScrollX = 0;
    int maxScrollY = 0;
    /**
     * Touch-down x; during a column resize it is reused as the view x of the guide line at the
     * border being dragged.
     */
    private int touchDownX = 0;
    /**
     * Touch-down y; during a row resize it is reused as the view y of the guide line at the border
     * being dragged.
     */
    private int touchDownY = 0;
    /**
     * Size of the row or column when a resize starts, converted to model units; -1 when no resize
     * is under way.
     */
    private int resizeStartSize = -1;
    private boolean showCellCursor = true;
    /**
     * Source of all sheet data, sizes, freeze settings and cell renderers; replaced by a SheetView
     * in loadSheet.
     */
    protected SheetModel sheetModel = new DefaultLayout();
    /**
     * View-space clip of the whole view, set in onDraw; drawing helpers reset the canvas clip to
     * it with Region.Op.REPLACE after clipping to single cells.
     */
    Rect visibleRect = new Rect();
    private ExcelWorkbook workbook = null;
    /**
     * Zoom percent given to both scales at construction; later zoom changes go through maxZoom
     * instead.
     */
    int zoomPercent = 75;
    /**
     * Pixel start of each column in sheet space; each entry is the previous one plus that column's
     * width plus a 1-pixel grid line, with at least 234 entries once built.
     */
    private int[] columnOffsets = null;
    /**
     * Pixel start of each row in sheet space, built the same way as columnOffsets with at least
     * 1024 entries.
     */
    private int[] rowOffsets = null;
    private String sheetName = "";
    private int sheetIndex = 0;
    private boolean pendingFlag = false;
    private boolean headerVisible = true;
    /**
     * Picture shapes of the current sheet, filled by getChartsAndPictures.
     */
    private ArrayList<ExcelPicture> pictures = new ArrayList<>();
    /**
     * Chart shapes of the current sheet, in drawing order; the i-th one is paired with the i-th
     * chart model of the sheet.
     */
    private ArrayList<ExcelSimpleShape> charts = new ArrayList<>();
    /**
     * Result of the license check at construction; when false, onDraw paints extra text over the
     * sheet.
     */
    private boolean licensed = false;
    /**
     * Applies a scroll position sent from onSizeChanged after the size change is handled, then
     * scrolls the selection back into view for the new size.
     */
    Handler scrollHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            TableView.this.scrollTo(message.arg1, message.arg2);
            TableView.this.ensureVisible(TableView.this.getHeight(), TableView.this.getWidth());
        }
    };
    /**
     * Default listener with no methods, replaced through setCellManagementListener.
     */
    CellManagementListener cellListener = new CellManagementListener() {};
    int tapCount = 0;
    long firstTapTime = 0L;
    long secondTapTime = 0L;
    int firstTapRow = 0;
    int secondTapRow = 0;
    private Context context;
    private GestureDetector gestureDetector;
    /**
     * Scale and paints used for on-screen drawing; zoom changes apply to screenScale.
     */
    protected DisplayScale screenScale;
    protected PaintStyles screenPaint;
    /**
     * Separate scale and paints used only by renderRange and the build*Positions methods, so
     * output from renderRange does not change with on-screen zoom.
     */
    private final DisplayScale printScale;
    private final PaintStyles printPaint;
    /**
     * Pixel width of "0" in the print text paint, the column-width unit for buildColumnPositions.
     */
    private final int printCharWidth;
    public CellRange selection;
    /**
     * One chart renderer shared by every chart drawn on screen; renderRange creates its own
     * instead.
     */
    private SeriesElement seriesRenderer;
    private WorkBookViewController controller;

    @Keep
    public TableView(Context context, AttributeSet attrs) {
        // The paints are set up before updatePadding below because heading sizes are measured with
        // screenPaint.
        super(context, attrs);
        this.context = context;
        gestureDetector = new GestureDetector(this.context, new CopyGestureListener());
        // The checker is initialised before isVerified is read so the result reflects this
        // context.
        LicenseChecker.INSTANCE.init(context);
        licensed = LicenseChecker.INSTANCE.isVerified();
        setDrawingCacheEnabled(true);
        screenScale = new DisplayScale(context);
        screenScale.setZoom(zoomPercent);
        screenPaint = new PaintStyles(screenScale);
        printScale = new DisplayScale(context);
        printScale.setZoom(zoomPercent);
        printPaint = new PaintStyles(printScale);
        Paint tempPaint = new Paint();
        printPaint.applyTextPaint(tempPaint);
        // Adding 0.5 before the int cast rounds the measured width to the nearest pixel, e.g. 6.6
        // becomes 7.
        printCharWidth = (int) (tempPaint.measureText("0") + 0.5);
        setFocusable(true);
        setBackgroundColor(0xffffffff);
        selection = new CellRange();
        selection.selectCell(0, 0);
        workbook = null;
        DisplayMetrics dm = new DisplayMetrics();
        dm.setToDefaults();
        // A default DisplayMetrics supplies the density, so the 12-pixel slop is multiplied by
        // that value.
        touchSlop = (int) (dm.density * touchSlop);
        // Padding is first set from an empty range so headings have room before any sheet is
        // loaded.
        updatePadding(new CellRange2());
        seriesRenderer = new SeriesElement();
        EventTracker.track(this.context, EventTracker.Product.Excel, EventTracker.EventType.Open, null);
        controller = new ExcelViewController(context, this);
    }

    public int getSheetIndex() {
        return sheetIndex;
    }

    public void setSheetIndex(int sheetIndex) {
        this.sheetIndex = sheetIndex;
    }

    public String getSheetName() {
        return sheetName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    @Keep
    public TableView(Context context) {
        this(context, null);
    }

    public ExcelWorkbook getWorkBook() {
        return workbook;
    }

    public void setSelection(CellRange selection) {
        this.selection = selection;
    }

    public void setWorkBook(ExcelWorkbook workbook) {
        this.workbook = workbook;
    }

    public String getCurrentCellPosition() {
        // Negative active indices, as left by heading taps, are shown as column A or row 1; e.g.
        // row 4, column 27 gives "AB5".
        int column = selection.activeColumn < 0 ? 0 : selection.activeColumn;
        int row = selection.activeRow >= 0 ? selection.activeRow : 0;
        return columnLabel(column) + (row + 1);
    }

    // Moves from index by delta visible (not hidden) rows or columns.
    private int findVisibleIndex(int index, int delta, boolean rows) {
        // Counts only rows or columns that the model does not report as hidden; e.g. from row 5
        // with delta -2 and row 4 hidden it checks 4, 3 and 2 and returns 2.
        int moved = 0;
        // Upper bounds of the sheet grid: rows up to 65535, columns up to 255.
        int limit = rows ? 65535 : 255;
        // Moving back stops at the target count, or at the lowest visible index found if index 0
        // is reached first; if none is visible the starting index is returned.
        if (delta < 0) {
            int lastVisible = index;
            index--;
            for (; index >= 0; index--) {
                if (rows ? !sheetModel.isRowHidden(index) : !sheetModel.isColumnHidden(index)) {
                    moved--;
                    lastVisible = index;
                }
                if (moved == delta) {
                    return index;
                }
            }
            return lastVisible;
        }
        // Moving forward returns the index that reaches the count; if the limit passes first,
        // limit + 1 is returned. A delta of 0 returns the index unchanged.
        if (delta != 0) {
            index++;
            for (; index <= limit; index++) {
                if (rows ? !sheetModel.isRowHidden(index) : !sheetModel.isColumnHidden(index)) {
                    moved++;
                }
                if (moved == delta) {
                    return index;
                }
            }
        }
        return index;
    }

    private void updatePadding(CellRange2 viewport) {
        // Left padding is the heading-column width and top padding the heading-row height, each
        // plus 3 pixels for the heading borders.
        setPadding(headingColumnWidth(viewport) + 3, getHeadingRowHeightInPixels() + 3, 1, 1);
    }

    /**
     * Returns the row whose start offset is at or before y, using the cached rowOffsets; e.g.
     * offsets 0, 21, 42, 63 and y = 30 narrow to rows 1 and 2, and row 1 is returned because 42 >
     * 30.
     */
    private int findRowAtOffset(int y) {
        int low = 0;
        int high = rowOffsets.length - 1;
        int offset = rowOffsets[high];
        // Past the last cached row, heights are added row by row from the last cached entry until
        // y is passed, and the row before the stopping point is returned.
        if (offset < y) {
            while (offset < y) {
                offset += getRawRowHeight(high) + 1;
                high++;
            }
            return high - 1;
        }
        // binary search over the cached row offsets
        while (true) {
            int mid = (high + low) / 2;
            int midOffset = rowOffsets[mid];
            // An exact match on a row start returns that row; otherwise the search keeps low at or
            // below y and high above it until they are adjacent.
            if (midOffset != y) {
                if (midOffset <= y) {
                    low = mid;
                } else {
                    high = mid;
                }
                if (high - low < 2) {
                    if (rowOffsets[high] > y) {
                        high = low;
                    }
                    break;
                }
                if (high > low) {
                    continue;
                }
            }
            high = mid;
            break;
        }
        return high;
    }

    private void buildColumnOffsets() {
        // At least 234 entries are built so columns just past the used range still have cached
        // offsets; a model with no columns leaves columnOffsets null and the loop does not run.
        int count = 234;
        int column = 0;
        columnOffsets = null;
        if (sheetModel != null) {
            int columnCount = sheetModel.getColumnCount();
            if (columnCount > 0) {
                if (columnCount >= 234) {
                    count = columnCount;
                }
                columnOffsets = new int[count];
            } else {
                count = columnCount;
            }
        } else {
            count = 0;
        }
        int offset = 0;
        for (; column < count; column++) {
            columnOffsets[column] = offset;
            // Widths are stored in 1/256 of a character, so adding 128 before dividing by 256
            // rounds to the nearest pixel; e.g. 2560 units at 7 pixels gives (17920 + 128) / 256 =
            // 70, plus 1 for the grid line.
            offset += (sheetModel.getColumnWidthUnits(column, true) * getDefaultCharWidthInPixels() + 128) / 256 + 1;
        }
    }

    private void buildRowOffsets() {
        // At least 1024 entries are built; an empty model leaves rowOffsets null.
        int count = 1024;
        int row = 0;
        rowOffsets = null;
        if (sheetModel != null) {
            int rowCount = sheetModel.getRowCount();
            if (rowCount > 0) {
                if (rowCount >= 1024) {
                    count = rowCount;
                }
                rowOffsets = new int[count];
            } else {
                count = rowCount;
            }
        } else {
            count = 0;
        }
        int offset = 0;
        for (; row < count; row++) {
            rowOffsets[row] = offset;
            // getRawRowHeight is used because getRowHeight reads rowOffsets, which is still being
            // filled here and would give wrong differences.
            offset += getRawRowHeight(row) + 1;
        }
    }

    /**
     * Outside selection mode the touched cell becomes both the selection and the anchor; a cell
     * inside a merged region selects the whole region while the touched cell stays active.
     */
    private void setActiveCell(int row, int column) {
        if (!selectionMode) {
            CellManagementListener listener = this.cellListener;
            selection.selectCell(row, column);
            anchorRow = row;
            anchorColumn = column;
            // A -1 row or column, as passed by heading taps, skips the merged-region lookup.
            if (row != -1 && column != -1) {
                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell cell = sheetModel.getCell(row, column);
                if (cell != null) {
                    com.lanrobex.sdk.view.poi.ss.util.MergedRegion mergedRange = cell.getMergedRange();
                    if (mergedRange != null) {
                        selection.setRange(mergedRange.firstRow, mergedRange.firstColumn, mergedRange.lastRow, mergedRange.lastColumn, row, column);
                        selection.activeRow = row;
                        selection.activeColumn = column;
                    }
                }
            }
        } else {
            // In selection mode the range grows from the anchor to this cell, and this cell
            // becomes active.
            extendSelection(anchorRow, anchorColumn, row, column, row, column);
        }
    }

    /**
     * Orders both corners so toRow and toColumn become the low bounds and lastRow and lastColumn
     * the high ones; e.g. from (5, 3) to (2, 7) gives rows 2 to 5 and columns 3 to 7.
     */
    private void extendSelection(int fromRow, int fromColumn, int toRow, int toColumn, int activeRow, int activeColumn) {
        int lastRow;
        if (fromRow > toRow) {
            lastRow = fromRow;
        } else {
            lastRow = toRow;
            toRow = fromRow;
        }
        int lastColumn;
        if (fromColumn > toColumn) {
            lastColumn = fromColumn;
        } else {
            lastColumn = toColumn;
            toColumn = fromColumn;
        }
        selection.setRange(toRow, toColumn, lastRow, lastColumn, activeRow, activeColumn);
        // Ranges with an Integer.MAX_VALUE end or a -1 start skip the merged-cell scan, so an
        // unbounded range is not walked cell by cell.
        if (lastRow < Integer.MAX_VALUE && lastColumn < Integer.MAX_VALUE && toRow != -1 && toColumn != -1) {
            // grow the selection to cover merged cells it touches
            for (; toRow < lastRow; toRow++) {
                for (int column = toColumn; column <= lastColumn; column++) {
                    com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell cell = sheetModel.getCell(toRow, column);
                    if (cell != null) {
                        com.lanrobex.sdk.view.poi.ss.util.MergedRegion mergedRange = cell.getMergedRange();
                        if (mergedRange != null) {
                            selection.include(mergedRange.firstRow, mergedRange.firstColumn, mergedRange.lastRow, mergedRange.lastColumn);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int computeHorizontalScrollRange() {
        // getMaxScrollX runs first in the argument list and refreshes horizontalScrollCache, so
        // the max that follows sees the new value; the range stays within about one view width
        // plus 200 pixels past the cache or the current scroll.
        return Math.min(getMaxScrollX(), Math.max(horizontalScrollCache, scrollX) + getWidth() + 200);
    }

    @Override
    protected int computeVerticalScrollRange() {
        // Same scheme as the horizontal range, using getMaxScrollY and verticalScrollCache.
        return Math.min(getMaxScrollY(), Math.max(verticalScrollCache, scrollY) + getHeight() + 200);
    }

    /**
     * Paints cell content row by row through drawRowCells; each call returns the top of the next
     * row, and that value is threaded into the following call.
     */
    private void drawCells(Canvas canvas, Paint paint, CellRange2 viewport) {
        int headingHeight = getHeadingRowHeightInPixels();
        int headingWidth = headingColumnWidth(viewport);
        int right = getWidth();
        Rect bounds = new Rect();
        Rect clip = new Rect();
        int frozenRow = 0;
        // Without freeze panes the first row may move up to the first row of a merged region, so a
        // merge that starts above the view still draws its content.
        if (!sheetModel.hasFreezePanes()) {
            int row = viewport.startRow;
            com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell anchorCell = sheetModel.getCell(row, viewport.startColumn);
            if (anchorCell != null && anchorCell.getMergedRange() != null) {
                row = anchorCell.getMergedRange().firstRow;
            }
            // Sheet offset minus both scroll amounts, plus the heading height and 2 border pixels,
            // gives the row's view y.
            int rowTop = rowOffset(row) - scrollY - cellOffsetY + 2 + headingHeight;
            for (; row <= viewport.lastRow; row++) {
                rowTop = drawRowCells(row, canvas, paint, viewport, right, headingWidth, bounds, clip, rowTop, 0, 0);
            }
            canvas.clipRect(visibleRect, Region.Op.REPLACE);
            return;
        }
        // Frozen rows are drawn at fixed positions, with clipLeft set to the frozen column edge so
        // scrolled cells in them stay right of that edge.
        int frozenRows = sheetModel.getFrozenRowCount();
        int frozenRight = columnOffset(sheetModel.getFrozenColumnCount()) + headingWidth + 2;
        int frozenBottom = rowOffset(0) + headingHeight + 2;
        while (frozenRow < frozenRows) {
            int nextTop = getRowHeight(frozenRow) + frozenBottom + 1;
            // A frozen row whose bottom lies above the view only advances the running bottom.
            if (nextTop < 0) {
                frozenRow++;
                frozenBottom = nextTop;
                continue;
            }
            frozenBottom = drawRowCells(frozenRow, canvas, paint, viewport, right, headingWidth, bounds, clip, frozenBottom, 0,
                    frozenRight);
            frozenRow++;
        }
        int row = viewport.startRow;
        // Scrolled rows start no higher than the first non-frozen row and use frozenBottom as
        // clipTop, so they cannot paint over the frozen band.
        if (row < frozenRows) {
            row = frozenRows;
        }
        com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell anchorCell = sheetModel.getCell(row, viewport.startColumn);
        if (anchorCell != null && anchorCell.getMergedRange() != null) {
            row = anchorCell.getMergedRange().firstRow;
        }
        int rowTop = rowOffset(row) - scrollY + 2 + headingHeight;
        for (; row <= viewport.lastRow; row++) {
            rowTop = drawRowCells(row, canvas, paint, viewport, right, headingWidth, bounds, clip, rowTop, frozenBottom,
                    frozenRight);
        }
        canvas.clipRect(visibleRect, Region.Op.REPLACE);
    }

    /**
     * Runs the renderers' overlay pass for each visible row through drawColumnCells; onDraw calls
     * it before drawCells so the overlays lie under the cell content.
     */
    private void drawCellsByColumn(Canvas canvas, Paint paint, CellRange2 viewport) {
        int headingHeight = getHeadingRowHeightInPixels();
        int headingWidth = headingColumnWidth(viewport);
        Rect bounds = new Rect();
        Rect clip = new Rect();
        int right = getWidth();
        bounds.left = 1;
        bounds.right = headingWidth + 1;
        boolean frozen = sheetModel.hasFreezePanes();
        int frozenRows = 0;
        int top = headingHeight + 2;
        int frozenBottom = 0;
        if (frozen) {
            frozenRows = sheetModel.getFrozenRowCount();
            frozenBottom = top + rowOffset(frozenRows);
        }
        int rowTop = top;
        // Frozen rows are handled in place at the top; at the first non-frozen row every scrolled
        // row from the viewport start is drawn and the method returns. Without freeze panes the
        // first pass goes straight to the scrolled rows.
        for (int row = 0; row < viewport.lastRow; row++) {
            if (row >= frozenRows) {
                int scrolledRow = viewport.startRow;
                if (scrolledRow < frozenRows) {
                    scrolledRow = frozenRows;
                }
                int scrolledTop = rowOffset(scrolledRow) - scrollY + headingHeight + 2;
                for (; scrolledRow <= viewport.lastRow; scrolledRow++) {
                    scrolledTop = drawColumnCells(scrolledRow, canvas, paint, viewport, headingWidth, scrolledTop, bounds, clip,
                            right, frozenBottom);
                }
                canvas.clipRect(visibleRect, Region.Op.REPLACE);
                return;
            }
            int nextTop = getRowHeight(row) + rowTop + 1;
            // A frozen row entirely above the view is skipped without drawing.
            if (nextTop < 0) {
                rowTop = nextTop;
            } else {
                top = drawColumnCells(row, canvas, paint, viewport, headingWidth, top, bounds, clip, right, 0);
            }
        }
    }

    /**
     * Draws the two freeze lines where the frozen panes meet the scrolled ones, one pixel in so
     * they sit on the grid-line pixel, and saves the edges in frozenX and frozenY for paging.
     */
    private void drawFreezeSplit(Canvas canvas, Paint paint, CellRange2 viewport) {
        if (sheetModel.hasFreezePanes()) {
            int headingHeight = getHeadingRowHeightInPixels();
            int headingWidth = headingColumnWidth(viewport);
            int width = getWidth();
            int height = getHeight();
            int frozenBottom = headingHeight + rowOffset(sheetModel.getFrozenRowCount()) + 2;
            int frozenRight = columnOffset(sheetModel.getFrozenColumnCount()) + headingWidth + 2;
            screenPaint.applyFreezeLine(paint);
            canvas.drawLine(0.0F, frozenBottom - 1, width, frozenBottom - 1, paint);
            canvas.drawLine(frozenRight - 1, 0.0F, frozenRight - 1, height, paint);
            frozenX = frozenRight;
            frozenY = frozenBottom;
        } else {
            frozenX = 0;
            frozenY = 0;
        }
    }

    /**
     * Draws a horizontal line under each row and a vertical line right of each column, skipped
     * when the model hides grid lines.
     */
    private void drawGridLines(Canvas canvas, Paint paint, CellRange2 viewport) {
        if (sheetModel == null || sheetModel.isGridVisible()) {
            int headingHeight = getHeadingRowHeightInPixels();
            int headingWidth = headingColumnWidth(viewport);
            int width = getWidth();
            int height = getHeight();
            int frozenRows = 0;
            boolean frozen = sheetModel.hasFreezePanes();
            int frozenBottom;
            if (frozen) {
                frozenRows = sheetModel.getFrozenRowCount();
                frozenBottom = rowOffset(0) + headingHeight + 2;
                // Frozen row lines are drawn at fixed positions below the headings, independent of
                // scrollY.
                for (int row = 0; row < frozenRows; row++) {
                    frozenBottom = frozenBottom + getRowHeight(row) + 1;
                    if (frozenBottom >= cellOffsetY) {
                        screenPaint.applyGridLine(paint);
                        canvas.drawLine(headingWidth + 2, frozenBottom - 1, width, frozenBottom - 1, paint);
                    }
                }
            } else {
                frozenBottom = 0;
            }
            int row;
            // Starting one row above the viewport puts the first line at the top edge of the first
            // visible row.
            if (viewport.startRow - 1 > 0) {
                row = viewport.startRow - 1;
            } else {
                row = 0;
            }
            if (row < frozenRows) {
                row = frozenRows;
            }
            int lineY = headingHeight + 2 + rowOffset(row) - scrollY;
            for (; row <= viewport.lastRow; row++) {
                lineY += getRowHeight(row) + 1;
                screenPaint.applyGridLine(paint);
                // Scrolled lines that would fall inside the frozen band are not drawn.
                if (lineY >= frozenBottom) {
                    canvas.drawLine(headingWidth + 2, lineY - 1, width, lineY - 1, paint);
                }
            }
            int frozenRight;
            int frozenColumns;
            if (frozen) {
                frozenColumns = sheetModel.getFrozenColumnCount();
                frozenRight = columnOffset(0) + headingWidth + 2;
                // Frozen column lines are drawn the same way, without scrollX.
                for (int column = 0; column < frozenColumns; column++) {
                    frozenRight += getColumnWidth(column) + 1;
                    if (frozenRight >= cellOffsetX) {
                        screenPaint.applyGridLine(paint);
                        canvas.drawLine(frozenRight - 1, headingHeight + 2, frozenRight - 1, height, paint);
                    }
                }
            } else {
                frozenColumns = 0;
                frozenRight = 0;
            }
            int column = viewport.startColumn;
            if (column < frozenColumns) {
                column = frozenColumns;
            }
            int lineX = headingWidth + 2 + columnOffset(column) - scrollX;
            for (; column <= viewport.lastColumn; column++) {
                lineX += getColumnWidth(column) + 1;
                screenPaint.applyGridLine(paint);
                // Scrolled column lines left of the frozen edge are skipped so they do not cross
                // the frozen columns.
                if (lineX >= frozenRight) {
                    canvas.drawLine(lineX - 1, headingHeight + 2, lineX - 1, height, paint);
                }
            }
        }
    }

    /**
     * Draws row numbers down the left, column letters across the top, the highlight on the active
     * cell's headings, and the corner box. Frozen rows and columns use fixed positions and
     * scrolled ones are offset by scroll.
     */
    private void drawHeaders(Canvas canvas, Paint paint, CellRange2 viewport) {
        FilledCell heading = new FilledCell(screenPaint);
        int headingHeight = getHeadingRowHeightInPixels();
        int headingWidth = headingColumnWidth(viewport);
        Rect bounds = new Rect();
        bounds.left = 1;
        bounds.right = headingWidth + 1;
        int top = headingHeight + 2;
        int left = headingWidth + 2;
        boolean frozen = sheetModel.hasFreezePanes();
        int frozenBottom;
        int frozenRows;
        if (frozen) {
            frozenRows = sheetModel.getFrozenRowCount();
            frozenBottom = rowOffset(sheetModel.getFrozenRowCount()) + 2 + headingHeight;
        } else {
            frozenBottom = top;
            frozenRows = 0;
        }
        // Frozen row headings are drawn at fixed positions; at the first non-frozen row the inner
        // loop takes over all remaining rows.
        for (int row = 0; row <= viewport.lastRow; row++) {
            if (row >= frozenRows) {
                // From here every row up to the viewport's last is walked, which keeps the running
                // top exact; only rows reaching below the frozen edge (or the heading strip) are
                // drawn.
                top -= scrollY;
                if (row < frozenRows) {
                    top = headingHeight + 2 + rowOffset(frozenRows) - scrollY;
                    row = frozenRows;
                }
                for (; row <= viewport.lastRow; row++) {
                    int rowHeight = getRowHeight(row);
                    bounds.top = top;
                    bounds.bottom = top + rowHeight;
                    if (bounds.bottom >= frozenBottom) {
                        // partly hidden under the frozen rows: clip to the scrolling area
                        if (bounds.top < frozenBottom) {
                            Rect frozenClip = new Rect();
                            frozenClip.left = bounds.left - 1;
                            frozenClip.right = bounds.right + 1;
                            frozenClip.top = frozenBottom;
                            frozenClip.bottom = getHeight() + headingHeight;
                            canvas.clipRect(frozenClip, Region.Op.REPLACE);
                        }
                        // The heading label is the 1-based row number, marked when that row is in
                        // the selection and the cursor is shown.
                        heading.setLabel(Integer.toString(row + 1), true, showCellCursor && selection.isRowSelected(row));
                        heading.draw(canvas, paint, bounds, this);
                        screenPaint.applyHeadingBorder(paint);
                        canvas.drawRect(0.0F, top - 1, headingWidth + 1, top + rowHeight, paint);
                    }
                    top = bounds.bottom + 1;
                }
                canvas.clipRect(visibleRect, Region.Op.REPLACE);
            } else {
                int rowHeight = getRowHeight(row);
                bounds.top = top;
                bounds.bottom = top + rowHeight;
                heading.setLabel(Integer.toString(row + 1), true, showCellCursor && selection.isRowSelected(row));
                heading.draw(canvas, paint, bounds, this);
                screenPaint.applyHeadingBorder(paint);
                canvas.drawRect(0.0F, bounds.top - 1, headingWidth + 1, bounds.bottom, paint);
                top += rowHeight + 1;
            }
        }
        bounds.top = 1;
        bounds.bottom = headingHeight + 1;
        int frozenRight;
        int frozenColumns;
        if (frozen) {
            frozenColumns = sheetModel.getFrozenColumnCount();
            frozenRight = columnOffset(frozenColumns) + 2 + headingWidth;
        } else {
            frozenRight = left;
            frozenColumns = 0;
        }
        // Frozen column headings are drawn at fixed positions; the first non-frozen column jumps
        // to the viewport's first scrolled column.
        for (int column = 0; column <= viewport.lastColumn; column++) {
            if (column >= frozenColumns) {
                int scrollLeft = scrollX;
                column = viewport.startColumn;
                if (column < frozenColumns) {
                    column = frozenColumns;
                }
                left = headingWidth + 2 + columnOffset(column) - scrollX;
                for (; column <= viewport.lastColumn; column++) {
                    int columnWidth = getColumnWidth(column);
                    bounds.left = left;
                    bounds.right = left + columnWidth;
                    if (bounds.right >= frozenRight) {
                        // partly hidden under the frozen columns: clip to the scrolling area
                        if (bounds.left < frozenRight) {
                            Rect frozenClip = new Rect();
                            frozenClip.left = frozenRight;
                            frozenClip.right = getWidth() + headingWidth + 1;
                            frozenClip.top = bounds.top - 1;
                            frozenClip.bottom = bounds.bottom + 1;
                            canvas.clipRect(frozenClip, Region.Op.REPLACE);
                        }
                        // Column headings are lettered by columnLabel, e.g. column 26 is "AA".
                        heading.setLabel(columnLabel(column), false, showCellCursor && selection.isColumnSelected(column));
                        heading.draw(canvas, paint, bounds, this);
                        screenPaint.applyHeadingBorder(paint);
                        canvas.drawRect(left - 1, 0.0F, left + columnWidth, headingHeight + 1, paint);
                    }
                    left = bounds.right + 1;
                }
                canvas.clipRect(visibleRect, Region.Op.REPLACE);
                // The inner loop leaves column past the viewport's last column, so this branch
                // runs after it to draw the active-cell highlight and the corner box, then
                // returns.
                if (column >= viewport.lastColumn) {
                    if (showCellCursor) {
                        // highlight the headings of the active cell
                        int cursorLeft = columnOffset(selection.activeColumn) - scrollX + headingWidth + 2;
                        int cursorTop = rowOffset(selection.activeRow) - scrollY + headingHeight + 2;
                        int cursorHeight = getRowHeight(selection.activeRow);
                        int cursorWidth = getColumnWidth(selection.activeColumn);
                        if (frozen) {
                            // The highlight is cut where it passes under the frozen band; e.g.
                            // frozen bottom 60, cursor top 50 and height 20 leave 10 pixels
                            // starting at 60.
                            if (frozenBottom > cursorTop) {
                                if (cursorTop + cursorHeight <= frozenBottom) {
                                    cursorHeight = 0;
                                } else {
                                    cursorHeight -= frozenBottom - cursorTop;
                                    cursorTop = frozenBottom;
                                }
                            }
                            // A column highlight partly under the frozen columns keeps its left at
                            // the frozen edge with a reduced width; one entirely under them is not
                            // drawn. Without that case frozenRight just becomes the cursor's left.
                            if (frozenRight > cursorLeft) {
                                if (cursorLeft + cursorWidth <= frozenRight) {
                                    frozenRight = cursorLeft;
                                    cursorWidth = 0;
                                } else {
                                    cursorWidth -= frozenRight - cursorLeft;
                                }
                            } else {
                                frozenRight = cursorLeft;
                            }
                        } else {
                            frozenRight = cursorLeft;
                        }
                        screenPaint.applyHeadingHighlight(paint);
                        if (cursorHeight > 0) {
                            canvas.drawRect(0.0F, cursorTop - 1, headingWidth + 1, cursorHeight + cursorTop, paint);
                        }
                        if (cursorWidth > 0) {
                            canvas.drawRect(frozenRight - 1, 0.0F, frozenRight + cursorWidth, headingHeight + 1, paint);
                        }
                    }
                    screenPaint.applyHeadingBorder(paint);
                    // The corner box left of the column headings and above the row headings is
                    // drawn last, over both strips.
                    canvas.drawRect(0.0F, 0.0F, headingWidth + 1, headingHeight + 1, paint);
                    bounds.left = 1;
                    bounds.right = headingWidth + 1;
                    bounds.top = 1;
                    bounds.bottom = headingHeight + 1;
                    heading.setLabel(null, false, false);
                    heading.draw(canvas, paint, bounds, this);
                    canvas.clipRect(visibleRect, Region.Op.REPLACE);
                    return;
                }
            } else {
                int columnWidth = getColumnWidth(column);
                bounds.left = left;
                bounds.right = left + columnWidth;
                heading.setLabel(columnLabel(column), false, showCellCursor && selection.isColumnSelected(column));
                heading.draw(canvas, paint, bounds, this);
                screenPaint.applyHeadingBorder(paint);
                canvas.drawRect(bounds.left, 0.0F, bounds.right + 1, headingHeight + 1, paint);
                left += columnWidth + 1;
            }
        }
    }

    /**
     * Draws one row's cells and returns the next row's top (top plus height plus 1). clipTop and
     * clipLeft keep drawing out of the frozen band above and the frozen columns to the left.
     */
    private int drawRowCells(int row, Canvas canvas, Paint paint, CellRange2 viewport, int right, int headingWidth,
            Rect bounds, Rect clip, int top, int clipTop, int clipLeft) {
        int rowHeight = getRowHeight(row);
        int nextTop = top + (rowHeight + 1);
        bounds.top = top;
        bounds.bottom = top + rowHeight;
        clip.top = top - 1;
        clip.bottom = rowHeight + top + 1;
        if (clip.top < clipTop) {
            clip.top = clipTop;
        }
        int frozenColumns;
        if (sheetModel.hasFreezePanes()) {
            frozenColumns = sheetModel.getFrozenColumnCount();
        } else {
            frozenColumns = -1;
        }
        int column = viewport.startColumn;
        com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell anchorCell = sheetModel.getCell(row, column);
        // A row that starts a merged region begins at the region's first column so the merge is
        // drawn from its true left edge.
        if (anchorCell != null && anchorCell.getMergedRange() != null && row == anchorCell.getMergedRange().firstRow) {
            column = anchorCell.getMergedRange().firstColumn;
        }
        if (clip.bottom >= clipTop) {
            // step back over empty cells that a cell to the left may overflow into
            int steps = 0;
            // Steps back over up to 80 empty cells so a non-empty cell left of the view, whose
            // text may spill into view, is drawn too.
            for (; column > 0 && sheetModel.isCellEmpty(row, column) && steps < 80; column--, steps++) {}
            int left;
            boolean frozenPass;
            // With frozen columns, drawing restarts at column 0 without scroll and frozenPass
            // marks the frozen part of the row.
            if (frozenColumns > 0) {
                left = columnOffset(0) + 2 + headingWidth;
                frozenPass = true;
                column = 0;
            } else {
                left = columnOffset(column) + 2 - scrollX - cellOffsetX + headingWidth;
                frozenPass = false;
            }
            clip.left = left;
            if (column >= frozenColumns && clipLeft > clip.left) {
                clip.left = clipLeft;
            }
            boolean more = true;
            boolean restartAfterFreeze = false;
            ExcelRow rowRecord = sheetModel.getRow(row);
            while (more) {
                int columnWidth = getColumnWidth(column);
                // The loop stops after drawing the column that passes the viewport's last column.
                more = column <= viewport.lastColumn;
                clip.right = right;
                canvas.clipRect(clip, Region.Op.REPLACE);
                canvas.clipRect(visibleRect);
                int next = column + 1;
                int nextLeft = left + columnWidth + 1;
                // Walks the run of empty cells after this cell, stopping at the next non-empty
                // cell or, in the frozen pass, at the frozen edge; each empty cell's renderer is
                // drawn on its own bounds.
                for (; next <= viewport.lastColumn && sheetModel.isRowCellEmpty(rowRecord, next)
                        && (!frozenPass || next < frozenColumns); next++) {
                    // In the scrolled pass an empty run starting left of the view jumps to the
                    // viewport's first column.
                    if (!frozenPass && next < viewport.startColumn) {
                        next = viewport.startColumn;
                        nextLeft = columnOffset(next) + headingWidth + 2 - scrollX - cellOffsetX;
                    }
                    if (restartAfterFreeze) {
                        break;
                    }
                    bounds.left = nextLeft;
                    bounds.right = nextLeft + getColumnWidth(next);
                    if (bounds.right >= 0 || bounds.left < right) {
                        CellRenderer renderer = sheetModel.createRenderer(rowRecord, row, next, screenPaint, screenScale);
                        if (renderer != null) {
                            renderer.draw(canvas, paint, bounds, this);
                        }
                    }
                    nextLeft = bounds.right + 1;
                }
                // draw the cell itself, clipped to the empty cells it may overflow into
                bounds.left = left;
                bounds.right = left + columnWidth;
                // Setting the clip's right to the end of the empty run lets this cell's text spill
                // over empty neighbours but not past the next non-empty cell; e.g. A filled, B and
                // C empty, D filled gives A a clip from A through C.
                clip.right = nextLeft;
                if (clip.right >= clip.left) {
                    CellRenderer renderer = sheetModel.createRenderer(rowRecord, row, column, screenPaint, screenScale);
                    if (renderer != null) {
                        canvas.clipRect(clip, Region.Op.REPLACE);
                        canvas.clipRect(visibleRect);
                        renderer.draw(canvas, paint, bounds, this);
                    }
                }
                clip.left = left + columnWidth;
                // After a merged region drawn from its own start at the freeze edge, drawing
                // resumes at the viewport's first scrolled column.
                if (restartAfterFreeze) {
                    column = viewport.startColumn;
                    if (column < frozenColumns) {
                        column = frozenColumns;
                    }
                    restartAfterFreeze = false;
                    left = clip.left = columnOffset(column) - scrollX + headingWidth + 2;
                } else {
                    left = nextLeft;
                    column = next;
                }
                // frozen columns done: continue at the first scrolled column
                if (frozenPass && next >= frozenColumns) {
                    frozenPass = false;
                    column = viewport.startColumn;
                    if (column < frozenColumns) {
                        column = frozenColumns;
                    }
                    com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell freezeAnchor = sheetModel.getCell(row, column);
                    if (freezeAnchor != null && freezeAnchor.getMergedRange() != null && row == freezeAnchor.getMergedRange().firstRow) {
                        column = freezeAnchor.getMergedRange().firstColumn;
                        restartAfterFreeze = true;
                    }
                    left = clip.left = columnOffset(column) - scrollX + headingWidth + 2;
                }
                // clipLeft keeps scrolled cells from painting over the frozen columns.
                if (column >= frozenColumns && clipLeft > clip.left) {
                    clip.left = clipLeft;
                }
            }
            // Looks up to 40 columns (or the model's column count, if larger) past the last drawn
            // column for the next non-empty cell.
            int lastColumn = sheetModel.getColumnCount();
            if (lastColumn <= column + 40) {
                lastColumn = column + 40;
            }
            for (; column <= lastColumn && sheetModel.isRowCellEmpty(rowRecord, column); column++) {}
            if (column <= lastColumn) {
                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell nextCell = sheetModel.getCell(row, column);
                if (nextCell != null) {
                    com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCellStyle style = nextCell.getCellStyle();
                    // A cell whose style alignment reads 3 is drawn with a clip from the left of
                    // the cell area to its own right edge, so text reaching leftward from a cell
                    // right of the view can show.
                    if (style != null && CellStyleReader.getAlignment(style) == 3) {
                        bounds.right = (bounds.left = columnOffset(column) - scrollX + headingWidth + 2) + getColumnWidth(column);
                        clip.right = bounds.right;
                        clip.left = visibleRect.left + headingWidth + 2;
                        CellRenderer renderer = sheetModel.createRenderer(rowRecord, row, column, screenPaint, screenScale);
                        if (renderer != null && clip.right >= clip.left) {
                            canvas.clipRect(clip, Region.Op.REPLACE);
                            canvas.clipRect(visibleRect);
                            renderer.draw(canvas, paint, bounds, this);
                            sheetModel.isRowCellEmpty(rowRecord, column);
                        }
                    }
                }
            }
            return nextTop;
        }
        return nextTop;
    }

    /**
     * Runs each cell's drawOverlay for one row, clipping to that cell's own rectangle, and returns
     * the next row's top.
     */
    private int drawColumnCells(int row, Canvas canvas, Paint paint, CellRange2 viewport, int headingWidth, int top,
            Rect bounds, Rect clip, int right, int clipTop) {
        int rowHeight = getRowHeight(row);
        bounds.top = top;
        bounds.bottom = top + rowHeight;
        clip.top = top - 1;
        clip.bottom = top + rowHeight + 1;
        if (clip.bottom >= clipTop) {
            if (clip.top < clipTop) {
                clip.top = clipTop;
            }
            int frozenColumns;
            if (sheetModel.hasFreezePanes()) {
                frozenColumns = sheetModel.getFrozenColumnCount();
            } else {
                frozenColumns = -1;
            }
            int column = viewport.startColumn;
            boolean frozenPass;
            int left;
            // With frozen columns the row starts at column 0 without scroll; otherwise it starts
            // at the viewport's first column, scrolled.
            if (frozenColumns <= 0) {
                left = columnOffset(column) - scrollX + headingWidth + 2;
                frozenPass = false;
            } else {
                left = columnOffset(0) + headingWidth + 2;
                column = 0;
                frozenPass = true;
            }
            clip.left = left;
            clip.right = right;
            ExcelRow rowRecord = sheetModel.getRow(row);
            int columnWidth = getColumnWidth(column);
            int minLeft = 0;
            while (true) {
                // frozen columns done: continue at the first scrolled column
                if (column <= viewport.lastColumn && frozenPass && column >= frozenColumns) {
                    if (column < viewport.startColumn) {
                        column = viewport.startColumn;
                    }
                    minLeft = clip.left;
                    left = columnOffset(column) - scrollX + headingWidth + 2;
                    frozenPass = false;
                }
                // Cells ending left of minLeft are skipped; the loop ends once column passes the
                // viewport's last column.
                if (left + columnWidth >= minLeft || column > viewport.lastColumn) {
                    if (column > viewport.lastColumn) {
                        return rowHeight + 1 + top;
                    }
                    clip.left = left;
                    if (minLeft > clip.left) {
                        clip.left = minLeft;
                    }
                    canvas.clipRect(clip, Region.Op.REPLACE);
                    columnWidth = getColumnWidth(column);
                    bounds.left = left;
                    bounds.right = left + columnWidth;
                    CellRenderer renderer = sheetModel.createRenderer(rowRecord, row, column, screenPaint, screenScale);
                    if (renderer != null) {
                        renderer.drawOverlay(canvas, bounds);
                    }
                    clip.left = left + columnWidth;
                }
                // Adding 1 to the width before advancing left accounts for the grid line, e.g. a
                // 64-pixel column moves left by 65.
                columnWidth++;
                left += columnWidth;
                column++;
                columnWidth = getColumnWidth(column);
            }
        }
        return rowHeight + 1 + top;
    }

    /**
     * Draws the selection as a wider outline plus an inner border; the first and last row and
     * column are clamped to one beyond the viewport, so a selection reaching far off screen keeps
     * its off-screen sides out of sight.
     */
    private void drawSelection(Canvas canvas, Paint paint, CellRange2 viewport) {
        if (showCellCursor) {
            boolean frozen = sheetModel.hasFreezePanes();
            int frozenRows = 0;
            int frozenColumns = 0;
            if (frozen) {
                frozenRows = sheetModel.getFrozenRowCount();
                frozenColumns = sheetModel.getFrozenColumnCount();
            }
            int firstRow = selection.firstRow;
            if (firstRow < viewport.startRow - 1) {
                firstRow = viewport.startRow - 1;
            }
            int firstColumn = selection.firstColumn;
            if (firstColumn < viewport.startColumn - 1) {
                firstColumn = viewport.startColumn - 1;
            }
            int lastRow = selection.lastRow;
            if (lastRow > viewport.lastRow + 1) {
                lastRow = viewport.lastRow + 1;
            }
            int lastColumn = selection.lastColumn;
            if (lastColumn > viewport.lastColumn + 1) {
                lastColumn = viewport.lastColumn + 1;
            }
            // Draws when the selection meets the viewport, or when part of it sits in the frozen
            // rows or columns while also overlapping the viewport in the other direction.
            if (selection.intersects(viewport)
                    || frozen && selection.firstColumn < frozenColumns
                            && (viewport.startRow <= selection.lastRow && selection.firstRow <= viewport.lastRow
                                    || selection.firstRow < frozenRows)
                    || selection.firstRow < frozenRows
                            && (viewport.startColumn <= selection.lastColumn && selection.firstColumn <= viewport.lastColumn
                                    || selection.firstColumn < frozenColumns)) {
                int headingHeight = getHeadingRowHeightInPixels();
                int headingWidth = headingColumnWidth(viewport);
                int lastRowHeight = getRowHeight(selection.lastRow);
                int lastColumnWidth = getColumnWidth(selection.lastColumn);
                int bottom;
                int top;
                int left;
                int right;
                // Without freeze panes every edge is its sheet offset minus scroll plus the
                // heading size and 2 border pixels.
                if (!frozen) {
                    left = columnOffset(firstColumn) - scrollX + headingWidth + 2;
                    top = rowOffset(firstRow) - scrollY + headingHeight + 2;
                    right = columnOffset(lastColumn) - scrollX + headingWidth + 2;
                    bottom = rowOffset(lastRow) - scrollY + headingHeight + 2;
                } else {
                    // A selection starting in the frozen columns keeps its left edge fixed; one
                    // starting in scrolled columns moves with scrollX.
                    if (selection.firstColumn >= frozenColumns) {
                        left = columnOffset(firstColumn) - scrollX + headingWidth + 2;
                    } else {
                        left = columnOffset(firstColumn) + headingWidth + 2;
                    }
                    int frozenRight = columnOffset(frozenColumns) + headingWidth + 2;
                    if (selection.lastColumn >= frozenColumns) {
                        right = columnOffset(lastColumn) - scrollX + headingWidth + 2;
                        // A selection crossing the freeze edge whose scrolled part has moved under
                        // the frozen columns has its right pinned to the frozen edge, and the last
                        // column's width shrinks, not below 0.
                        if (right < frozenRight && selection.firstColumn < frozenColumns) {
                            lastColumnWidth = right - frozenRight + lastColumnWidth;
                            if (lastColumnWidth < 0) {
                                lastColumnWidth = 0;
                                right = frozenRight;
                            } else {
                                right = frozenRight;
                            }
                        }
                    } else {
                        right = columnOffset(lastColumn) + headingWidth + 2;
                    }
                    if (selection.lastColumn >= frozenColumns && frozenRight > right + lastColumnWidth) {
                        lastColumnWidth = 0;
                    }
                    // A selection fully in scrolled columns that has scrolled past the freeze edge
                    // starts at that edge.
                    if (selection.firstColumn >= frozenColumns && frozenRight > left) {
                        left = frozenRight;
                    }
                    // starts as the bottom edge of the frozen rows
                    top = rowOffset(frozenRows) + headingHeight + 2;
                    int scrolledTop;
                    if (selection.firstRow >= frozenRows) {
                        scrolledTop = rowOffset(firstRow) - scrollY + headingHeight + 2;
                    } else {
                        scrolledTop = rowOffset(firstRow) + headingHeight + 2;
                    }
                    if (selection.lastRow >= frozenRows) {
                        bottom = rowOffset(lastRow) - scrollY + headingHeight + 2;
                        if (bottom < top && selection.firstRow < frozenRows) {
                            lastRowHeight = bottom - top + lastRowHeight;
                            if (lastRowHeight < 0) {
                                lastRowHeight = 0;
                                bottom = top;
                            } else {
                                bottom = top;
                            }
                        }
                    } else {
                        bottom = rowOffset(lastRow) + headingHeight + 2;
                    }
                    if (selection.lastRow >= frozenRows && top > bottom + lastRowHeight) {
                        lastRowHeight = 0;
                    }
                    // The top moves to the selection's own top when it begins in the frozen rows
                    // or when its scrolled top is below the freeze edge; otherwise it stays at the
                    // freeze edge.
                    if (selection.firstRow < frozenRows || top <= scrolledTop) {
                        top = scrolledTop;
                    }
                }
                // Nothing is drawn when clipping leaves no height or width; the outline is 1 pixel
                // larger than the border on the right and bottom.
                if (top < bottom + lastRowHeight && left < right + lastColumnWidth) {
                    screenPaint.applySelectionOutline(paint);
                    canvas.drawRect(left - 1, top - 1, right + lastColumnWidth + 1, bottom + lastRowHeight + 1, paint);
                    screenPaint.applySelectionBorder(paint);
                    canvas.drawRect(left - 1, top - 1, right + lastColumnWidth, bottom + lastRowHeight, paint);
                }
            }
        }
    }

    // Turns the anchor's in-cell offsets (1/1024 of a column, 1/256 of a row) into pixels.
    private com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor scaleAnchor(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor anchor) {
        int width1 = getColumnWidth(anchor.col1);
        int height1 = getRowHeight(anchor.row1);
        int width2 = getColumnWidth(anchor.col2);
        int height2 = getRowHeight(anchor.row2);
        // E.g. an 80-pixel column with dx1 = 512 gives 40 pixels, and a 20-pixel row with dy1 =
        // 128 gives 10 pixels.
        int dx1 = (int) (width1 * (anchor.dx1 / 1024.0F));
        int dy1 = (int) (height1 * (anchor.dy1 / 256.0F));
        int dx2 = (int) (width2 * (anchor.dx2 / 1024.0F));
        int dy2 = (int) (height2 * (anchor.dy2 / 256.0F));
        return new com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor(dx1, dy1, dx2, dy2, anchor.col1, anchor.row1, anchor.col2, anchor.row2);
    }

    /**
     * Tests a sheet-space box against the viewport's pixel bounds; with freeze panes any corner
     * left of or above the frozen edges counts as visible, since a frozen pane may show it.
     */
    private boolean isAnchorVisible(int x1, int y1, int x2, int y2, CellRange2 viewport) {
        boolean visible = true;
        if (sheetModel.hasFreezePanes()) {
            int frozenRows = sheetModel.getFrozenRowCount();
            int frozenColumns = sheetModel.getFrozenColumnCount();
            int headingHeight = getHeadingRowHeightInPixels();
            int headingWidth = headingColumnWidth(viewport);
            int frozenRight = columnOffset(frozenColumns) + headingWidth;
            int frozenBottom = rowOffset(frozenRows) + headingHeight;
            if (x2 < frozenRight || y2 < frozenBottom || x1 < frozenRight || y1 < frozenBottom) {
                return visible;
            }
        }
        int left = columnOffset(viewport.startColumn);
        int top = rowOffset(viewport.startRow);
        int right = columnOffset(viewport.lastColumn);
        int bottom = rowOffset(viewport.lastRow);
        // When the viewport's first and last columns (or rows) are the same, the far edge is
        // extended by the view's right (or bottom) so the box test keeps some width.
        int maxRight = left == right ? right + getRight() : right;
        int maxBottom = top == bottom ? bottom + getBottom() : bottom;
        if (x1 > maxRight || y1 > maxBottom || x2 < left || y2 < top) {
            visible = false;
        }
        return visible;
    }

    /**
     * Rebuilds both lists from the sheet's drawing each time a sheet is loaded; a sheet without a
     * drawing leaves them empty.
     */
    private void getChartsAndPictures() {
        charts.clear();
        pictures.clear();
        ExcelDrawing drawing = sheetModel.getSheet().getDrawing();
        if (drawing != null) {
            for (ExcelShape shape : drawing.shapes) {
                if (shape instanceof ExcelSimpleShape) {
                    ExcelSimpleShape chart = (ExcelSimpleShape) shape;
                    // Only shapes of the chart object type are taken as charts.
                    if (chart.shapeType == CommonObjectDataSubRecord.OBJECT_TYPE_CHART) {
                        charts.add(chart);
                    }
                }
                if (shape instanceof ExcelPicture) {
                    ExcelPicture picture = (ExcelPicture) shape;
                    pictures.add(picture);
                }
            }
        }
    }

    /**
     * Pairs the i-th chart shape with the i-th chart model, stopping at the shorter list, and
     * places each chart by its anchor scaled to pixels.
     */
    private void drawCharts(Canvas canvas, CellRange2 viewport) {
        ExcelSheet sheet = sheetModel.getSheet();
        if (sheet != null) {
            ArrayList<ChartModel> chartModels = sheet.getCharts();
            if (chartModels != null && chartModels.size() != 0) {
                for (int index = 0; index < chartModels.size() && index < charts.size(); index++) {
                    com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor anchor = charts.get(index).anchor;
                    ChartModel chartModel = sheet.getChart(index);
                    // The model takes the shape's anchor before drawing so the renderer sees where
                    // the chart sits.
                    chartModel.anchor = anchor;
                    com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor scaled = scaleAnchor(anchor);
                    short column1 = scaled.col1;
                    int row1 = scaled.row1;
                    int dx1 = scaled.dx1;
                    int dy1 = scaled.dy1;
                    short column2 = scaled.col2;
                    int row2 = scaled.row2;
                    int dx2 = scaled.dx2;
                    int dy2 = scaled.dy2;
                    int headingWidth = headingColumnWidth(viewport);
                    int headingHeight = getHeadingRowHeightInPixels();
                    int left = columnOffset(column1) + headingWidth + dx1;
                    int right = columnOffset(column2) + headingWidth + dx2;
                    int top = rowOffset(row1) + headingHeight + dy1;
                    int bottom = rowOffset(row2) + headingHeight + dy2;
                    if (isAnchorVisible(left, top, right, bottom, viewport)) {
                        seriesRenderer.setChart(getWorkBook(), chartModel, getSheetIndex());
                        // Without freeze panes the chart is drawn once, shifted by both scroll
                        // amounts and clipped to the cell area below and right of the headings.
                        if (!sheetModel.hasFreezePanes()) {
                            canvas.clipRect(new Rect(headingWidth, headingHeight, getWidth(), getHeight()),
                                    Region.Op.REPLACE);
                            seriesRenderer.setBounds(new Rect(left - scrollX, top - scrollY, right - scrollX, bottom - scrollY));
                            seriesRenderer.draw(canvas);
                        } else {
                            // draw once per pane, each with its own scroll offset
                            int frozenRows = sheetModel.getFrozenRowCount();
                            int frozenColumns = sheetModel.getFrozenColumnCount();
                            int paneHeadingHeight = getHeadingRowHeightInPixels();
                            int paneHeadingWidth = headingColumnWidth(viewport);
                            int frozenRight = columnOffset(frozenColumns) + paneHeadingWidth;
                            int frozenBottom = rowOffset(frozenRows) + paneHeadingHeight;
                            // Top-left pane: no scroll, clipped to the frozen rows and columns.
                            canvas.clipRect(new Rect(paneHeadingWidth, paneHeadingHeight, frozenRight, frozenBottom),
                                    Region.Op.REPLACE);
                            seriesRenderer.setBounds(new Rect(left, top, right, bottom));
                            seriesRenderer.draw(canvas);
                            // Top-right pane: horizontal scroll only, between the frozen column
                            // edge and the view's right, above the frozen bottom.
                            canvas.clipRect(new Rect(frozenRight, paneHeadingHeight, getWidth(), frozenBottom),
                                    Region.Op.REPLACE);
                            seriesRenderer.setBounds(new Rect(left - scrollX, top, right - scrollX, bottom));
                            seriesRenderer.draw(canvas);
                            // Bottom-left pane: vertical scroll only, left of the frozen column
                            // edge.
                            canvas.clipRect(new Rect(paneHeadingWidth, frozenBottom, frozenRight, getHeight()),
                                    Region.Op.REPLACE);
                            seriesRenderer.setBounds(new Rect(left, top - scrollY, right, bottom - scrollY));
                            seriesRenderer.draw(canvas);
                            // Bottom-right pane: both scrolls; the clip then returns to
                            // visibleRect for later drawing.
                            canvas.clipRect(new Rect(frozenRight, frozenBottom, getWidth(), getHeight()), Region.Op.REPLACE);
                            seriesRenderer.setBounds(new Rect(left - scrollX, top - scrollY, right - scrollX, bottom - scrollY));
                            seriesRenderer.draw(canvas);
                            canvas.clipRect(visibleRect, Region.Op.REPLACE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws every picture whose anchor is visible, decoding its bytes during the draw and scaling
     * the bitmap to the anchor box in pixels.
     */
    private void drawPictures(Canvas canvas, Paint paint, CellRange2 viewport) {
        if (pictures.size() != 0) {
            for (int index = 0; index < pictures.size(); index++) {
                ExcelPicture picture = pictures.get(index);
                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor anchor = picture.anchor;
                HSSFPictureData pictureData = picture.getPictureData();
                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor scaled = scaleAnchor(anchor);
                short column1 = scaled.col1;
                int row1 = scaled.row1;
                int dx1 = scaled.dx1;
                int dy1 = scaled.dy1;
                short column2 = scaled.col2;
                int row2 = scaled.row2;
                int dx2 = scaled.dx2;
                int dy2 = scaled.dy2;
                int headingWidth = headingColumnWidth(viewport);
                int headingHeight = getHeadingRowHeightInPixels();
                float left = columnOffset(column1) + headingWidth + dx1;
                float right = columnOffset(column2) + headingWidth + dx2;
                float top = rowOffset(row1) + headingHeight + dy1;
                float bottom = dy2 + (rowOffset(row2) + headingHeight);
                if (isAnchorVisible((int) left, (int) top, (int) right, (int) bottom, viewport)) {
                    byte[] bytes = pictureData.getData();
                    ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                    Bitmap bitmap;
                    // Metafile data goes through MetafileReader and other formats through
                    // BitmapFactory; a null bitmap skips the picture.
                    switch (pictureData.getFormat()) {
                        // metafile pictures
                        case Workbook.PICTURE_TYPE_EMF:
                        case Workbook.PICTURE_TYPE_WMF:
                            bitmap = null;
                            try {
                                MetafileReader reader = new MetafileReader(stream);
                                Rect frame = reader.getBounds();
                                // A fresh Options object has inJustDecodeBounds false, so the
                                // frame size is copied when non-zero and the sample-size division
                                // only runs for sizes above 1.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                if (frame.width() != 0 && frame.height() != 0 || options.inJustDecodeBounds) {
                                    options.outWidth = frame.width();
                                    options.outHeight = frame.height();
                                }
                                if (!options.inJustDecodeBounds) {
                                    int outWidth = options.outWidth;
                                    int outHeight = options.outHeight;
                                    if (options.inSampleSize > 1) {
                                        outWidth /= options.inSampleSize;
                                        outHeight /= options.inSampleSize;
                                    }
                                    // The metafile is rendered at its frame size using the
                                    // display's vertical dpi.
                                    bitmap = reader.renderBitmap(outWidth, outHeight,
                                            new CancellableRenderOptions(options, context.getResources().getDisplayMetrics().ydpi));
                                    break;
                                }
                                bitmap = null;
                                break;
                            } catch (Exception ignored) {
                                // an unreadable metafile is skipped
                                break;
                            }
                        default:
                            {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                                break;
                            }
                    }
                    if (bitmap != null) {
                        Bitmap scaledBitmap = null;
                        // A zero-width or zero-height anchor box leaves scaledBitmap null, and
                        // nothing is drawn.
                        if ((int) (bottom - top) != 0 && (int) (right - left) != 0) {
                            scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (right - left), (int) (bottom - top), true);
                        }
                        boolean frozen = sheetModel.hasFreezePanes();
                        if (scaledBitmap != null) {
                            // Without freeze panes the bitmap is drawn once, offset by both
                            // scrolls.
                            if (!frozen) {
                                canvas.clipRect(new Rect(headingColumnWidth(viewport), getHeadingRowHeightInPixels(), getWidth(),
                                        getHeight()));
                                canvas.drawBitmap(scaledBitmap, left - scrollX, top - scrollY, paint);
                            } else {
                                // draw once per pane, each with its own scroll offset
                                int frozenRows = sheetModel.getFrozenRowCount();
                                int frozenColumns = sheetModel.getFrozenColumnCount();
                                int paneHeadingHeight = getHeadingRowHeightInPixels();
                                int paneHeadingWidth = headingColumnWidth(viewport);
                                int frozenRight = columnOffset(frozenColumns) + paneHeadingWidth;
                                int frozenBottom = rowOffset(frozenRows) + paneHeadingHeight;
                                // Each of the four panes gets the bitmap with that pane's scroll
                                // offsets so a picture crossing a freeze line lines up.
                                canvas.clipRect(new Rect(paneHeadingWidth, paneHeadingHeight, frozenRight, frozenBottom));
                                canvas.drawBitmap(scaledBitmap, left, top, paint);
                                canvas.clipRect(new Rect(frozenRight, paneHeadingHeight, getWidth(), frozenBottom),
                                        Region.Op.REPLACE);
                                canvas.drawBitmap(scaledBitmap, left - scrollX, top, paint);
                                canvas.clipRect(new Rect(paneHeadingWidth, frozenBottom, frozenRight, getHeight()),
                                        Region.Op.REPLACE);
                                canvas.drawBitmap(scaledBitmap, left, top - scrollY, paint);
                                canvas.clipRect(new Rect(frozenRight, frozenBottom, getWidth(), getHeight()), Region.Op.REPLACE);
                                canvas.drawBitmap(scaledBitmap, left - scrollX, top - scrollY, paint);
                                canvas.clipRect(visibleRect, Region.Op.REPLACE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a sheet-space x to a column by summing widths plus grid lines; e.g. 64-pixel columns
     * and x = 100 give sums 65 then 130, so column 1.
     */
    private int columnAtX(int position) {
        int column = 0;
        int frozenColumns;
        if (sheetModel.hasFreezePanes()) {
            frozenColumns = sheetModel.getFrozenColumnCount();
            int x = 0;
            for (; column < frozenColumns; column++) {
                x += getColumnWidth(column) + 1;
            }
            // With freeze panes, an x inside the frozen width returns the first scrolled column;
            // past it, widths are summed on from there.
            if (x < position) {
                int index = column;
                while (x < position) {
                    x += getColumnWidth(index) + 1;
                    index++;
                }
                if (index != 0) {
                    index--;
                }
                return index;
            }
            return frozenColumns;
        }
        int index = 0;
        int x = 0;
        // An x of 0 or less stops at once and gives column 0.
        while (x < position) {
            x += getColumnWidth(index) + 1;
            index++;
        }
        if (index != 0) {
            index--;
        }
        return index;
    }

    // Finds the column under a touch and records a nearby column border for resizing.
    private int hitColumnForX(int position) {
        int column = 0;
        if (sheetModel.hasFreezePanes()) {
            int frozenColumns = sheetModel.getFrozenColumnCount();
            int x = 0;
            int index = 0;
            while (index < frozenColumns) {
                x += getColumnWidth(index) + 1;
                // A border counts when it is within 30 pixels and within half the width of the
                // column on that side, and only while resizeColumn is -1; e.g. 64-pixel columns
                // and a touch at 60 record column 0 with offset -5.
                if (position - x > 0 && Math.abs(position - x) <= getColumnWidth(index + 1) / 2
                        && Math.abs(position - x) <= 30 && resizeColumn == -1
                        || position - x < 0 && Math.abs(position - x) <= getColumnWidth(index) / 2
                                && Math.abs(position - x) <= 30 && resizeColumn == -1) {
                    resizeOffset = position - x;
                    resizeColumn = index;
                }
                index++;
                if (x >= position) {
                    break;
                }
            }
            // Past the frozen columns, the touch is moved into sheet space by adding scrollX
            // before the walk continues.
            int scrolled = scrollX + position;
            while (x < scrolled) {
                x += getColumnWidth(index) + 1;
                if (scrolled - x > 0 && Math.abs(scrolled - x) <= getColumnWidth(index + 1) / 2
                        && Math.abs(scrolled - x) <= 30 && resizeColumn == -1
                        || scrolled - x < 0 && Math.abs(scrolled - x) <= getColumnWidth(index) / 2
                                && Math.abs(scrolled - x) <= 30 && resizeColumn == -1) {
                    resizeOffset = scrolled - x;
                    resizeColumn = index;
                }
                index++;
            }
            if (index != 0) {
                column = index - 1;
            }
            return column;
        }
        int scrolled = position + scrollX;
        int x = 0;
        int index = 0;
        // The do-while checks the first border even for a touch at 0; the returned column is the
        // one containing the point.
        do {
            x += getColumnWidth(index) + 1;
            if (scrolled - x > 0 && Math.abs(scrolled - x) <= getColumnWidth(index + 1) / 2
                    && Math.abs(scrolled - x) <= 30 && resizeColumn == -1
                    || scrolled - x < 0 && Math.abs(scrolled - x) <= getColumnWidth(index) / 2
                            && Math.abs(scrolled - x) <= 30 && resizeColumn == -1) {
                resizeOffset = scrolled - x;
                resizeColumn = index;
            }
            index++;
        } while (x < scrolled);
        if (index != 0) {
            column = index - 1;
        }
        return column;
    }

    /**
     * Maps a y to a row: with cached offsets through the binary search in findRowAtOffset,
     * otherwise by summing row heights plus grid lines.
     */
    private int rowAtY(int position) {
        int row = 0;
        if (sheetModel.hasFreezePanes()) {
            int frozenRows = sheetModel.getFrozenRowCount();
            int offset;
            if (rowOffsets == null) {
                offset = 0;
                for (; row < frozenRows; row++) {
                    offset += getRowHeight(row) + 1;
                }
            } else {
                offset = rowOffset(frozenRows);
            }
            if (offset < position) {
                if (rowOffsets == null) {
                    while (offset < position) {
                        offset += getRowHeight(row) + 1;
                        row++;
                    }
                    return row;
                }
                row = findRowAtOffset(position);
            }
        } else {
            if (rowOffsets == null) {
                int offset = 0;
                while (offset < position) {
                    offset += getRowHeight(row) + 1;
                    row++;
                }
                if (row != 0) {
                    row--;
                }
                return row;
            }
            row = findRowAtOffset(position);
        }
        return row;
    }

    // Finds the row under a touch and records a nearby row border for resizing.
    private int hitRowForY(int position) {
        int row = 0;
        if (sheetModel.hasFreezePanes()) {
            int frozenRows = sheetModel.getFrozenRowCount();
            int index = 0;
            int offset = 0;
            while (index < frozenRows) {
                offset += getRowHeight(index) + 1;
                if (position - offset > 0 && Math.abs(position - offset) <= getRowHeight(index + 1) / 2
                        && Math.abs(position - offset) <= 30 && resizeRow == -1
                        || position - offset < 0 && Math.abs(position - offset) <= getRowHeight(index) / 2
                                && Math.abs(position - offset) <= 30 && resizeRow == -1) {
                    resizeOffset = position - offset;
                    resizeRow = index;
                }
                index++;
                if (offset >= position) {
                    break;
                }
            }
            // Past the frozen rows the touch moves into sheet space by adding scrollY.
            int scrolled = scrollY + position;
            while (offset < scrolled) {
                offset += getRowHeight(index) + 1;
                if (scrolled - offset > 0 && Math.abs(scrolled - offset) <= getRowHeight(index + 1) / 2
                        && Math.abs(scrolled - offset) <= 30 && resizeRow == -1
                        || scrolled - offset < 0 && Math.abs(scrolled - offset) <= getRowHeight(index) / 2
                                && Math.abs(scrolled - offset) <= 30 && resizeRow == -1) {
                    resizeOffset = scrolled - offset;
                    resizeRow = index;
                }
                index++;
            }
            if (index != 0) {
                row = index - 1;
            }
            return row;
        }
        int scrolled = position + scrollY;
        int index = 0;
        int offset = 0;
        do {
            offset += getRowHeight(index) + 1;
            if (scrolled - offset > 0 && Math.abs(scrolled - offset) <= getRowHeight(index + 1) / 2
                    && Math.abs(scrolled - offset) <= 30 && resizeRow == -1
                    || scrolled - offset < 0 && Math.abs(scrolled - offset) <= getRowHeight(index) / 2
                            && Math.abs(scrolled - offset) <= 30 && resizeRow == -1) {
                resizeOffset = scrolled - offset;
                resizeRow = index;
            }
            index++;
        } while (offset < scrolled);
        if (index != 0) {
            row = index - 1;
        }
        return row;
    }

    /**
     * Viewport helpers map a sheet-space rectangle's edges to the first and last visible rows and
     * columns.
     */
    private int startColumn(Rect rect) {
        return columnAtX(rect.left);
    }

    private int startRow(Rect rect) {
        return rowAtY(rect.top);
    }

    private int endColumn(Rect rect) {
        return columnAtX(rect.right);
    }

    private int endRow(Rect rect) {
        return rowAtY(rect.bottom);
    }

    public ExcelSheet getActiveSheet() {
        return sheetModel.getSheet();
    }

    public int getActiveSheetIdx() {
        // Returns 0 when no workbook is loaded.
        return workbook != null ? workbook.getSheetIndex(sheetModel.getSheet()) : 0;
    }

    public final com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell getCell(int row, int column) {
        return sheetModel.getCell(row, column);
    }

    // Column letters: 0 -> A, 25 -> Z, 26 -> AA.
    private static String columnLabel(int column) {
        if (column >= 26) {
            StringBuilder builder = new StringBuilder();
            // Bijective base 26: each step takes a letter from column % 26 and continues with
            // column / 26 - 1; e.g. 27 gives "B", then 0 gives "A", so "AB".
            for (; column >= 0; column = column / 26 - 1) {
                builder.insert(0, (char) (column % 26 + 65));
            }
            return builder.toString();
        }
        return Character.toString((char) (column + 65));
    }

    /**
     * View x of a column's left edge: scrolled columns move with scrollX and frozen ones do not;
     * the viewport is recomputed only to get the heading width.
     */
    public final int getColumnLeft(int column) {
        int left = columnOffset(column);
        int frozenColumns = sheetModel.hasFreezePanes() ? sheetModel.getFrozenColumnCount() : -1;
        int x = scrollX + cellOffsetX;
        int y = scrollY + cellOffsetY;
        Rect rect = new Rect(x, y, getWidth() + x, getHeight() + y);
        int headingWidth = headingColumnWidth(new CellRange2(startRow(rect), endRow(rect), startColumn(rect), endColumn(rect)));
        return frozenColumns <= column ? headingWidth - scrollX + 2 + left : headingWidth + 2 + left;
    }

    public final int getColumnWidth(int column) {
        int width = 0;
        if (columnOffsets != null) {
            if (column >= 0) {
                // Widths come from differences of cached offsets minus the 1-pixel grid line; near
                // the end of the cache they are worked out from the model. A negative column gives
                // 0 when the cache exists.
                width = column < columnOffsets.length - 2 ? columnOffsets[column + 1] - columnOffsets[column] - 1
                        : (sheetModel.getColumnWidthUnits(column, true) * getDefaultCharWidthInPixels() + 128) / 256;
            }
        } else {
            width = (sheetModel.getColumnWidthUnits(column, true) * getDefaultCharWidthInPixels() + 128) / 256;
        }
        return width;
    }

    /**
     * Sheet-space pixel start of a column: read from the cache, extended past it by adding widths
     * from the last cached entry; negatives and Integer.MAX_VALUE give 0.
     */
    private int columnOffset(int column) {
        int offset = 0;
        if (column != Integer.MAX_VALUE && columnOffsets != null && column >= 0) {
            if (column >= columnOffsets.length) {
                offset = columnOffsets[columnOffsets.length - 1];
                for (int index = columnOffsets.length; index < column; index++) {
                    offset = getColumnWidth(index) + 1 + offset;
                }
                return offset;
            }
            offset = columnOffsets[column];
        }
        return offset;
    }

    public CharSequence getCopyText() {
        // Text of the selected range as rendered by the model with the screen paints.
        return sheetModel.renderRange(selection, screenPaint, screenScale);
    }

    /**
     * Text of the active cell by type code: type 0 is formatted as a date or a number according to
     * the cell's date format, type 2 gets "=" before its formula, and a missing cell gives "".
     */
    private String getCurrentCellText(boolean isFormula) {
        int row = selection.activeRow;
        int column = selection.activeColumn;
        com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell cell = sheetModel.getCell(row, column);
        String text;
        if (cell != null) {
            switch (cell.getCellType()) {
                case 0:
                    {
                        ExcelDataFormatter formatter = new ExcelDataFormatter();
                        text = !com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDateUtil.isCellDateFormatted(cell) ? formatter.getFormattedNumberString(cell) : formatter.getFormattedDateString(cell);
                        break;
                    }
                case 1:
                    text = cell.getRichStringCellValue().toString();
                    break;
                case 2:
                    text = "=" + cell.getCellFormula();
                    break;
                case 3:
                    text = "";
                    break;
                case 4:
                    text = !cell.getBooleanCellValue() ? "false" : "true";
                    break;
                case 5:
                    text = com.lanrobex.sdk.view.poi.ss.usermodel.FormulaErrors.getString(cell.getErrorCellValue());
                    break;
                default:
                    text = "";
                    break;
            }
        } else {
            text = "";
        }
        return text;
    }

    private int getDefaultCharWidthInPixels() {
        // Measured once and kept until resetCaches, which zoom and size changes call.
        if (defaultCharWidthCache == -1) {
            Paint paint = new Paint();
            screenPaint.applyTextPaint(paint);
            defaultCharWidthCache = (int) (paint.measureText("0") + 0.5);
        }
        return defaultCharWidthCache;
    }

    public int getFreezeCol() {
        return !sheetModel.hasFreezePanes() ? 0 : sheetModel.getFrozenColumnCount();
    }

    public int getFreezeRow() {
        return !sheetModel.hasFreezePanes() ? 0 : sheetModel.getFrozenRowCount();
    }

    // Wide enough for the largest visible row number.
    private int headingColumnWidth(CellRange2 viewport) {
        // E.g. a last visible row of 150 gives 3 character widths, 21 pixels at 7 pixels each,
        // stored in the field and returned as 26 with the padding.
        if (viewport.lastRow >= 100) {
            if (viewport.lastRow >= 1000) {
                if (viewport.lastRow >= 10000) {
                    headingColumnWidth = getDefaultCharWidthInPixels() * 5;
                } else {
                    headingColumnWidth = getDefaultCharWidthInPixels() << 2;
                }
            } else {
                headingColumnWidth = getDefaultCharWidthInPixels() * 3;
            }
        } else {
            headingColumnWidth = getDefaultCharWidthInPixels() << 1;
        }
        return headingColumnWidth + 5;
    }

    private int getHeadingRowHeightInPixels() {
        if (headingRowHeight == -1) {
            Paint paint = new Paint();
            screenPaint.applyTextPaint(paint);
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            // The heading strip is one line of the screen font, bottom minus top of its metrics.
            headingRowHeight = metrics.bottom - metrics.top;
        }
        return headingRowHeight;
    }

    private int getLastHeadingColumnWidth() {
        return headingColumnWidth;
    }

    private int getLastHeadingRowHeight() {
        return headingRowHeight;
    }

    /**
     * Sums every column width on each call and stores the scroll extent in the cache.
     */
    @Override
    public int getMaxScrollX() {
        int columnCount = sheetModel.getColumnCount();
        int width = 0;
        for (int column = 0; column < columnCount; column++) {
            width += getColumnWidth(column) + 1;
        }
        if (width >= getWidth()) {
            // The cache is the used width minus two thirds of the view width, so the scrollbar
            // range extends past the used columns; e.g. 650 pixels in a 300-pixel view gives 450.
            horizontalScrollCache = width - (getWidth() << 1) / 3;
        } else {
            horizontalScrollCache = 0;
        }
        // Columns up to index 255 beyond the used ones are counted at the width of the first
        // unused column; e.g. 10 columns of 65 pixels in a 300-pixel view give 65 × 246 + 650 −
        // 300 = 16340.
        int remainingColumns = 255 - columnCount + 1;
        maxScrollX = (getColumnWidth(columnCount) + 1) * remainingColumns + width - getWidth();
        return maxScrollX;
    }

    @Override
    public int getMaxScrollY() {
        int rowCount = sheetModel.getRowCount();
        int height = 0;
        for (int row = 0; row < rowCount; row++) {
            height += getRowHeight(row) + 1;
        }
        if (height >= getHeight()) {
            verticalScrollCache = height - (getHeight() << 1) / 3;
        } else {
            verticalScrollCache = 0;
        }
        // Rows up to index 65535 beyond the used ones are counted at the height of the first
        // unused row.
        int remainingRows = 65535 - rowCount + 1;
        maxScrollY = (getRowHeight(rowCount) + 1) * remainingRows + height - getHeight();
        return maxScrollY;
    }

    public final int getRowHeight(int row) {
        if (rowOffsets != null) {
            if (row >= 0) {
                // Heights come from cached offset differences minus the grid line, or from the
                // model near the end of the cache; negative rows give 0 when the cache exists.
                if (row < rowOffsets.length - 2) {
                    return rowOffsets[row + 1] - rowOffsets[row] - 1;
                }
                return screenScale.toPixels(sheetModel.getRowHeightUnits(row, true));
            }
            return 0;
        }
        return screenScale.toPixels(sheetModel.getRowHeightUnits(row, true));
    }

    /**
     * Always from the model, bypassing rowOffsets, so it can be used while that cache is being
     * built or extended.
     */
    private int getRawRowHeight(int row) {
        return screenScale.toPixels(sheetModel.getRowHeightUnits(row, true));
    }

    /**
     * View y of a row's top: scrolled rows move with scrollY and frozen ones do not.
     */
    public final int getRowTop(int row) {
        int top = rowOffset(row);
        int frozenRows = sheetModel.hasFreezePanes() ? sheetModel.getFrozenRowCount() : -1;
        int headingHeight = getHeadingRowHeightInPixels();
        return frozenRows <= row ? headingHeight + 2 - scrollY + top : headingHeight + 2 + top;
    }

    /**
     * Sheet-space pixel start of a row, with the same cache and extension rules as columnOffset.
     */
    private int rowOffset(int row) {
        int offset = 0;
        if (row < Integer.MAX_VALUE && rowOffsets != null && row >= 0) {
            if (row < rowOffsets.length) {
                offset = rowOffsets[row];
            } else {
                offset = rowOffsets[rowOffsets.length - 1];
                for (int index = rowOffsets.length; index < row; index++) {
                    offset = getRowHeight(index) + 1 + offset;
                }
            }
        }
        return offset;
    }

    public CellRange getSelection() {
        return selection;
    }

    public com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCellStyle getSelectionStyle() {
        // Only a single-cell selection inside the 255-column by 65535-row grid reports that cell's
        // style; anything else, or an empty cell, reports the workbook's default style.
        if (selection.firstColumn == selection.lastColumn && selection.firstRow == selection.lastRow) {
            int row = selection.firstRow;
            int column = selection.firstColumn;
            if (sheetModel != null && row >= 0 && column >= 0 && column < 255 && row < 65535) {
                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell cell = sheetModel.getCell(selection.firstRow, selection.firstColumn);
                return cell != null ? cell.getCellStyle() : workbook.getCellStyleAt(ExcelWorkbook.getDefaultCellStyleIndex());
            }
        }
        return workbook.getCellStyleAt(ExcelWorkbook.getDefaultCellStyleIndex());
    }

    public ExcelSheet getSheet() {
        return sheetModel.getSheet();
    }

    private void notifySelectionChanged() {
        com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell cell = sheetModel.getCell(selection.firstRow, selection.firstColumn);
        if (cell != null) {
            ExcelTextbox comment = cell.getCellComment();
            if (comment != null && comment.text != null) {
                CellManagementListener listener = this.cellListener;
                comment.text.toString();
            }
        }
    }

    public final boolean hasFreezePane() {
        return sheetModel.hasFreezePanes();
    }

    /**
     * Clears measured sizes so they are measured again with the current zoom or view size; the
     * offset caches are not touched and zoom rebuilds them itself.
     */
    private void resetCaches() {
        defaultCharWidthCache = -1;
        headingRowHeight = -1;
        horizontalScrollCache = -1;
        verticalScrollCache = -1;
    }

    private void resetAndClearCache() {
        resetCaches();
        // Also drops the model's own cache so renderers pick up the new scale.
        sheetModel.clearCache();
    }

    // Scrolls so that the selected range and then the active cell are on screen.
    private boolean ensureVisible(int height, int width) {
        boolean changed;
        if (sheetModel != null) {
            int rangeTop = rowOffset(selection.firstRow) - cellOffsetY;
            int rangeLeft = columnOffset(selection.firstColumn) - cellOffsetX;
            int lastRowTop = rowOffset(selection.lastRow) - cellOffsetY;
            int lastColumnLeft = columnOffset(selection.lastColumn) - cellOffsetX;
            int lastRowHeight = getRowHeight(selection.lastRow);
            int lastColumnWidth = getColumnWidth(selection.lastColumn);
            boolean rangeScrolled = false;
            boolean frozen = sheetModel.hasFreezePanes();
            int frozenWidth = 0;
            int frozenHeight;
            // Frozen width and height count only when the selection reaches past the frozen
            // columns or rows; a selection inside them is never hidden by them.
            if (frozen) {
                int frozenColumns = sheetModel.getFrozenColumnCount();
                int frozenRows = sheetModel.getFrozenRowCount();
                if (selection.lastColumn >= frozenColumns) {
                    frozenWidth = columnOffset(frozenColumns) - cellOffsetX;
                }
                if (selection.lastRow >= frozenRows) {
                    frozenHeight = rowOffset(frozenRows) - cellOffsetY;
                } else {
                    frozenHeight = 0;
                }
            } else {
                frozenHeight = 0;
            }
            // If the range's bottom is below the visible area (height minus heading and 3 border
            // pixels), it scrolls down to touch the bottom; e.g. bottom 420, height 300, heading
            // 18 gives scrollY 141.
            if (lastRowTop + lastRowHeight > scrollY + height - getHeadingRowHeightInPixels() - 3) {
                scrollY = lastRowTop + lastRowHeight - height + getHeadingRowHeightInPixels() + 3;
                rangeScrolled = true;
            }
            // The top check follows the bottom check, so a range taller than the view ends with
            // its top in view, just below any frozen rows.
            if (rangeTop < scrollY + frozenHeight) {
                scrollY = rangeTop - frozenHeight;
                rangeScrolled = true;
            }
            if (lastColumnLeft + lastColumnWidth > scrollX + width - getLastHeadingColumnWidth() - 3) {
                scrollX = lastColumnLeft + lastColumnWidth - width + getLastHeadingColumnWidth() + 3;
                rangeScrolled = true;
            }
            if (rangeLeft < scrollX + frozenWidth) {
                scrollX = rangeLeft - frozenWidth;
                rangeScrolled = true;
            }
            // A second pass does the same for the active cell so it stays visible inside a large
            // range.
            int activeRow = selection.activeRow;
            int activeColumn = selection.activeColumn;
            int activeTop = rowOffset(activeRow) - cellOffsetY;
            int activeLeft = columnOffset(activeColumn) - cellOffsetX;
            int activeHeight = getRowHeight(activeRow);
            int activeWidth = getColumnWidth(activeColumn);
            boolean activeScrolled = false;
            boolean activeFrozen = sheetModel.hasFreezePanes();
            int activeFrozenWidth = 0;
            int activeFrozenHeight = 0;
            if (activeFrozen) {
                int frozenColumns = sheetModel.getFrozenColumnCount();
                int frozenRows = sheetModel.getFrozenRowCount();
                if (activeColumn >= frozenColumns) {
                    activeFrozenWidth = columnOffset(frozenColumns) - cellOffsetX;
                }
                if (activeRow >= frozenRows) {
                    activeFrozenHeight = rowOffset(frozenRows) - cellOffsetY;
                }
            }
            if (activeTop + activeHeight > scrollY + getHeight() - getLastHeadingRowHeight() - 3) {
                scrollY = activeTop + activeHeight - getHeight() + getLastHeadingRowHeight() + 3;
                activeScrolled = true;
            }
            if (activeTop < scrollY + activeFrozenHeight) {
                scrollY = activeTop - activeFrozenHeight;
                activeScrolled = true;
            }
            if (activeLeft + activeWidth > scrollX + getWidth() - getLastHeadingColumnWidth() - 3) {
                scrollX = activeLeft + activeWidth - getWidth() + getLastHeadingColumnWidth() + 3;
                activeScrolled = true;
            }
            if (activeLeft < scrollX + activeFrozenWidth) {
                scrollX = activeLeft - activeFrozenWidth;
                activeScrolled = true;
            }
            if (activeScrolled) {
                updateScrollBars();
                invalidate();
            }
            // Returns whether either pass changed the scroll; scrollX and scrollY are set directly
            // and a redraw is requested.
            changed = rangeScrolled | activeScrolled;
            if (changed) {
                updateScrollBars();
                invalidate();
            }
        } else {
            changed = false;
        }
        return changed;
    }

    /**
     * Moves the active cell by visible rows and columns and scrolls it into view; a shifted move
     * flips selectionMode for this call so setActiveCell extends the range, which means Shift
     * turns extension off when the view is already in selection mode.
     */
    private boolean moveSelection(int columnDelta, int rowDelta, boolean extend) {
        if (extend) {
            selectionMode = !selectionMode;
        }
        setActiveCell(findVisibleIndex(selection.activeRow, rowDelta, true),
                findVisibleIndex(selection.activeColumn, columnDelta, false));
        if (!ensureVisible(getHeight(), getWidth())) {
            invalidate();
        }
        if (extend) {
            selectionMode = !selectionMode;
        }
        notifySelectionChanged();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The viewport is computed in sheet space from both scroll amounts, then the rectangle is
        // moved back to view space for clipping.
        int left = scrollX + cellOffsetX;
        int top = scrollY + cellOffsetY;
        Rect rect = new Rect(left, top, getWidth() + left, getHeight() + top);
        CellRange2 viewport = new CellRange2(startRow(rect), endRow(rect), startColumn(rect), endColumn(rect));
        // Padding follows the heading width, which grows with the largest visible row number.
        updatePadding(viewport);
        Paint paint = new Paint();
        screenPaint.applyBackground(paint);
        rect.offset(-left, -top);
        visibleRect.set(rect);
        canvas.clipRect(rect);
        canvas.drawRect(rect, paint);
        // Order sets the layering: overlays under cell content, the selection over cells, headings
        // over scrolled content, then charts and pictures clipped to the cell area.
        drawGridLines(canvas, paint, viewport);
        drawCellsByColumn(canvas, paint, viewport);
        drawCells(canvas, paint, viewport);
        drawSelection(canvas, paint, viewport);
        if (headerVisible) {
            drawHeaders(canvas, paint, viewport);
        }
        canvas.clipRect(new Rect(headingColumnWidth(viewport), getHeadingRowHeightInPixels(), getWidth(), getHeight()),
                Region.Op.REPLACE);
        drawCharts(canvas, viewport);
        drawPictures(canvas, paint, viewport);
        // guide lines while resizing a row or column
        if (resizeRow >= 0) {
            screenPaint.applyFreezeLine(paint);
            int width = getWidth();
            canvas.drawLine(0.0F, touchDownY - 1, width, touchDownY - 1, paint);
        }
        if (resizeColumn >= 0) {
            screenPaint.applyFreezeLine(paint);
            int height = getHeight();
            canvas.drawLine(touchDownX - 1, 0.0F, touchDownX - 1, height, paint);
        }
        // Freeze lines are drawn after the content so they stay on top.
        drawFreezeSplit(canvas, paint, viewport);
        if (!licensed) {
            Paint textPaint = new Paint();
            textPaint.setColor(Color.RED);
            textPaint.setTextSize(18.0F);
            textPaint.setAntiAlias(true);
            int textX = headingColumnWidth(viewport);
            // The upper text block is placed relative to scrollY, so it moves with vertical
            // scrolling while the larger line stays at the view's center.
            int textY = getHeadingRowHeightInPixels() - scrollY + 21;
            canvas.drawText(StringTable.INSTANCE.getFirst(), textX, textY, textPaint);
            canvas.drawText(StringTable.INSTANCE.getSecond(), textX, textY + 20, textPaint);
            canvas.drawText(StringTable.INSTANCE.getThird(), textX, textY + 40, textPaint);
            int centerX = getWidth() / 2 - 100;
            int centerY = getHeight() / 2;
            textPaint.setColor(Color.RED);
            textPaint.setTextSize(36.0F);
            textPaint.setAlpha(120);
            canvas.drawText(StringTable.INSTANCE.getFourth(), centerX, centerY, textPaint);
        }
        lastViewport = viewport;
        lastDrawRect = rect;
    }

    /**
     * Returns the last used row and column, widened to cover the bottom-right anchor cell of every
     * picture and chart.
     */
    public final int[] getLastCellIndexes(boolean includeCharts) {
        ExcelSheet sheet = sheetModel.getSheet();
        int[] size = {sheet.getLastRowNum(), sheet.getLastColumnIndex()};
        for (ExcelPicture picture : pictures) {
            com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor anchor = picture.anchor;
            size[0] = Math.max(anchor.row2, size[0]);
            size[1] = Math.max(anchor.col2, size[1]);
        }
        for (ExcelSimpleShape chart : charts) {
            com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor anchor = chart.anchor;
            size[0] = Math.max(anchor.row2, size[0]);
            size[1] = Math.max(anchor.col2, size[1]);
        }
        return size;
    }

    public final boolean isCellBlank(int column, int row) {
        // Arguments are column then row, passed to the model as row then column.
        return sheetModel.isCellEmpty(row, column);
    }

    // Renders a cell range with the print scale, e.g. for export.
    public final void renderRange(Canvas canvas, int startRow, int startColumn, int endRow, int endColumn) {
        Paint paint = new Paint();
        int[] rowPositions = buildRowPositions();
        int[] columnPositions = buildColumnPositions();
        // The canvas is moved so the start cell's top-left lands at the origin.
        canvas.translate(-offsetBefore(startColumn, columnPositions), -offsetAt(startRow, rowPositions));
        for (int row = startRow; row <= endRow; row++) {
            ExcelRow rowRecord = sheetModel.getRow(row);
            for (int column = startColumn; column <= endColumn; column++) {
                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell cell = sheetModel.getCell(row, column);
                if (cell != null) {
                    com.lanrobex.sdk.view.poi.ss.util.MergedRegion merged = cell.getMergedRange();
                    Rect bounds = new Rect();
                    if (merged == null) {
                        bounds.set(offsetBefore(column, columnPositions), offsetAt(row, rowPositions),
                                offsetBefore(column + 1, columnPositions), offsetAt(row + 1, rowPositions));
                    } else {
                        int firstRow = merged.firstRow;
                        int firstColumn = merged.firstColumn;
                        // Cells of a merged region other than its first are skipped so the region
                        // is drawn once over its full bounds.
                        if (firstRow != row || firstColumn != column) {
                            continue;
                        }
                        int lastRow = merged.lastRow;
                        int lastColumn = merged.lastColumn;
                        bounds.set(offsetBefore(firstColumn, columnPositions), offsetAt(firstRow, rowPositions),
                                offsetBefore(lastColumn + 1, columnPositions), offsetAt(lastRow + 1, rowPositions));
                    }
                    // Print paints and scale are used so the output does not follow the on-screen
                    // zoom.
                    CellRenderer renderer = sheetModel.createRenderer(rowRecord, row, column, printPaint, printScale);
                    renderer.drawOverlay(canvas, bounds);
                    if (renderer instanceof FilledCell) {
                        FilledCell fillRenderer = (FilledCell) renderer;
                        // Fill renderers are clipped to the cell widened over empty cells to its
                        // right.
                        expandRight(bounds, row, column, columnPositions);
                        canvas.save();
                        canvas.clipRect(bounds);
                        fillRenderer.draw(canvas, paint, bounds, this);
                        canvas.restore();
                    } else if (renderer instanceof RichTextCell) {
                        RichTextCell textRenderer = (RichTextCell) renderer;
                        textRenderer.drawBorders(canvas, paint, bounds, this);
                        // The text layout is built on the cell's own bounds before widening, so
                        // wrapping uses the cell width and only the clip is widened for overflow.
                        textRenderer.buildLayout(bounds);
                        expandRight(bounds, row, column, columnPositions);
                        canvas.save();
                        canvas.clipRect(bounds);
                        textRenderer.drawLayout(bounds, canvas, true);
                        canvas.restore();
                    } else if (renderer instanceof CellBorderDrawer) {
                        ((CellBorderDrawer) renderer).draw(canvas, paint, bounds, this);
                    }
                }
            }
        }
        for (ExcelPicture picture : pictures) {
            Rect bounds = anchorRect(picture.anchor, rowPositions, columnPositions);
            // Pictures outside the current clip are skipped through quickReject; the rest are
            // decoded and stretched into their anchor rectangle.
            if (!canvas.quickReject(new RectF(bounds), Canvas.EdgeType.BW)) {
                HSSFPictureData pictureData = picture.getPictureData();
                byte[] bytes = pictureData.getData();
                ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                Bitmap bitmap;
                switch (pictureData.getFormat()) {
                    // metafile pictures
                    case Workbook.PICTURE_TYPE_EMF:
                    case Workbook.PICTURE_TYPE_WMF:
                        bitmap = null;
                        try {
                            MetafileReader reader = new MetafileReader(stream);
                            Rect frame = reader.getBounds();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            if (frame.width() != 0 && frame.height() != 0 || options.inJustDecodeBounds) {
                                options.outWidth = frame.width();
                                options.outHeight = frame.height();
                            }
                            if (!options.inJustDecodeBounds) {
                                int outWidth = options.outWidth;
                                int outHeight = options.outHeight;
                                if (options.inSampleSize > 1) {
                                    outWidth /= options.inSampleSize;
                                    outHeight /= options.inSampleSize;
                                }
                                bitmap = reader.renderBitmap(outWidth, outHeight,
                                        new CancellableRenderOptions(options, context.getResources().getDisplayMetrics().ydpi));
                                break;
                            }
                            bitmap = null;
                            break;
                        } catch (Exception ignored) {
                            // an unreadable metafile is skipped
                            break;
                        }
                    default:
                        {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                            break;
                        }
                }
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, bounds, null);
                }
            }
        }
        ExcelSheet sheet = sheetModel.getSheet();
        List<ChartModel> chartModels = sheet.getCharts();
        // Charts are paired with chart models by index as on screen, each drawn with its own
        // SeriesElement.
        if (chartModels != null) {
            for (int index = 0; index < chartModels.size() && index < charts.size(); index++) {
                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor anchor = charts.get(index).anchor;
                Rect bounds = anchorRect(anchor, rowPositions, columnPositions);
                if (!canvas.quickReject(new RectF(bounds), Canvas.EdgeType.BW)) {
                    ChartModel chartModel = sheet.getChart(index);
                    chartModel.anchor = anchor;
                    SeriesElement renderer = new SeriesElement();
                    renderer.setChart(getWorkBook(), chartModel, getSheetIndex());
                    renderer.setBounds(bounds);
                    renderer.draw(canvas);
                }
            }
        }
    }

    /**
     * Builds a picture or chart rectangle in print positions from the anchor cells plus in-cell
     * offsets scaled from 1/1024 of a width and 1/256 of a height.
     */
    private Rect anchorRect(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor anchor, int[] rowPositions, int[] columnPositions) {
        int width1 = offsetBefore(anchor.col1 + 1, null);
        int height1 = getRowHeight(anchor.row1);
        int width2 = getColumnWidth(anchor.col2);
        int height2 = getRowHeight(anchor.row2);
        int dx1 = (int) (width1 * (anchor.dx1 / 1024.0F));
        int dy1 = (int) (height1 * (anchor.dy1 / 256.0F));
        int dx2 = (int) (width2 * (anchor.dx2 / 1024.0F));
        int dy2 = (int) (height2 * (anchor.dy2 / 256.0F));
        com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor scaled = new com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor(dx1, dy1, dx2, dy2, anchor.col1,
                anchor.row1, anchor.col2, anchor.row2);
        short column1 = scaled.col1;
        int row1 = scaled.row1;
        int scaledDx1 = scaled.dx1;
        int scaledDy1 = scaled.dy1;
        short column2 = scaled.col2;
        int row2 = scaled.row2;
        int scaledDx2 = scaled.dx2;
        int scaledDy2 = scaled.dy2;
        Rect bounds = new Rect();
        bounds.left = offsetBefore(column1, columnPositions) + scaledDx1;
        bounds.top = offsetAt(row1, rowPositions) + scaledDy1;
        bounds.right = offsetBefore(column2, columnPositions) + scaledDx2;
        bounds.bottom = scaledDy2 + offsetAt(row2, rowPositions);
        return bounds;
    }

    // Widens bounds over the empty cells to the right that the cell's text may overflow into.
    private void expandRight(Rect bounds, int row, int column, int[] columnPositions) {
        int lastColumn = sheetModel.getSheet().getLastColumnIndex();
        int next = column;
        // E.g. from column 2 with columns 3 and 4 empty and 5 filled, next stops at 4 and the
        // right edge becomes the start of column 5; if everything past the last used column is
        // empty, the right edge becomes Integer.MAX_VALUE.
        while (sheetModel.isCellEmpty(row, next + 1)) {
            if (++next > lastColumn) {
                next = Integer.MAX_VALUE;
                break;
            }
        }
        if (next == Integer.MAX_VALUE) {
            bounds.right = Integer.MAX_VALUE;
        } else if (next > column) {
            next++;
            bounds.right = offsetBefore(next, columnPositions);
        }
    }

    /**
     * Row position from a given array, extended past its end by adding screen row heights; a null
     * array or negative row gives 0.
     */
    public final int offsetAt(int row, int[] rowPositions) {
        int offset = 0;
        if (row < Integer.MAX_VALUE && rowPositions != null && row >= 0) {
            if (row < rowPositions.length) {
                offset = rowPositions[row];
            } else {
                offset = rowPositions[rowPositions.length - 1];
                for (int index = rowPositions.length; index < row; index++) {
                    offset += getRowHeight(index) + 1;
                }
            }
        }
        return offset;
    }

    /**
     * Column position from a given array with the same rules as offsetAt; a null array gives 0.
     */
    public final int offsetBefore(int column, int[] columnPositions) {
        int offset = 0;
        if (column != Integer.MAX_VALUE && columnPositions != null && column >= 0) {
            if (column >= columnPositions.length) {
                offset = columnPositions[columnPositions.length - 1];
                for (int index = columnPositions.length; index < column; index++) {
                    offset += getColumnWidth(index) + 1;
                }
                return offset;
            }
            offset = columnPositions[column];
        }
        return offset;
    }

    /**
     * Print-scale counterpart of buildColumnOffsets, returned instead of stored; null when the
     * model has no columns.
     */
    public final int[] buildColumnPositions() {
        int count = 234;
        int column = 0;
        int[] positions;
        if (sheetModel != null) {
            int columnCount = sheetModel.getColumnCount();
            if (columnCount > 0) {
                if (columnCount >= 234) {
                    count = columnCount;
                }
                positions = new int[count];
            } else {
                count = columnCount;
                positions = null;
            }
        } else {
            count = 0;
            positions = null;
        }
        int offset = 0;
        for (; column < count; column++) {
            positions[column] = offset;
            offset += (printCharWidth * sheetModel.getColumnWidthUnits(column, true) + 128) / 256 + 1;
        }
        return positions;
    }

    /**
     * Print-scale counterpart of buildRowOffsets using printScale; null when the model has no
     * rows.
     */
    public final int[] buildRowPositions() {
        int count = 1024;
        int row = 0;
        int[] positions;
        if (sheetModel != null) {
            int rowCount = sheetModel.getRowCount();
            if (rowCount > 0) {
                if (rowCount >= 1024) {
                    count = rowCount;
                }
                positions = new int[count];
            } else {
                count = rowCount;
                positions = null;
            }
        } else {
            count = 0;
            positions = null;
        }
        int offset = 0;
        for (; row < count; row++) {
            positions[row] = offset;
            offset += printScale.toPixels(sheetModel.getRowHeightUnits(row, true)) + 1;
        }
        return positions;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            // Arrow keys move by the repeat count plus 1, so a held key speeds up; e.g. repeat
            // count 3 moves four cells, and Shift extends the selection.
            case KeyEvent.KEYCODE_DPAD_UP:
                handled = moveSelection(0, -event.getRepeatCount() - 1, event.isShiftPressed());
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                handled = moveSelection(0, event.getRepeatCount() + 1, event.isShiftPressed());
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                handled = moveSelection(-event.getRepeatCount() - 1, 0, event.isShiftPressed());
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                handled = moveSelection(event.getRepeatCount() + 1, 0, event.isShiftPressed());
                break;
            default:
                handled = false;
                break;
        }
        if (!handled) {
            // Keys equal to UnsetConstants.NO_COLUMN zoom in (zoom out with Shift); NO_ROW and
            // NO_INDEX page up and down.
            if (keyCode != UnsetConstants.NO_COLUMN) {
                if (keyCode != UnsetConstants.NO_ROW) {
                    if (keyCode == UnsetConstants.NO_INDEX) {
                        // one page down
                        int rowTop = getRowTop(selection.firstRow);
                        // If the first selected row's top lies inside the frozen band, the target
                        // is just below the freeze line.
                        int target = rowTop < frozenY ? frozenY + 2 : rowTop;
                        // A page is the last drawn height minus the frozen band; the row now under
                        // the saved position becomes the active cell.
                        scrollBy(0, lastDrawRect.height() - frozenY);
                        goToCell(hitRowForY(target), selection.firstColumn);
                        handled = true;
                    }
                } else {
                    // one page up
                    int rowTop = getRowTop(selection.firstRow);
                    scrollBy(0, -(lastDrawRect.height() - frozenY));
                    goToCell(hitRowForY(rowTop), selection.firstColumn);
                    handled = true;
                }
            } else {
                if (!event.isShiftPressed()) {
                    zoomIn();
                } else {
                    zoomOut();
                }
                handled = true;
            }
        }
        // Keys not handled here go to the superclass.
        boolean result = !handled ? super.onKeyDown(keyCode, event) : handled;
        CellManagementListener listener = this.cellListener;
        getCurrentCellText(true);
        getCurrentCellPosition();
        notifySelectionChanged();
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The current scroll is sent through scrollHandler so it is applied again after the size
        // change completes.
        Message message = new Message();
        message.arg1 = scrollX;
        message.arg2 = scrollY;
        scrollHandler.sendMessage(message);
        // Scroll caches depend on the view size, so they are measured again.
        resetCaches();
        ensureVisible(h, w);
        invalidate();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        boolean result = true;
        // Every event goes to the gesture detector first so long presses can open the copy dialog.
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        float touchX = event.getX();
        float touchY = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                {
                    // A new touch starts in mode 0 and its point is saved for the slop test and
                    // hit tests.
                    touchMode = 0;
                    touchDownX = (int) touchX;
                    touchDownY = (int) touchY;
                    requestFocus();
                    return super.onTouchEvent(event);
                }
            case MotionEvent.ACTION_UP:
                // A release without a recognised drag is a tap: heading strips select a whole row
                // or column and the corner clears both indices.
                if (touchMode == 0) {
                    int headingWidth = getLastHeadingColumnWidth();
                    int headingHeight = getLastHeadingRowHeight();
                    int column = hitColumnForX((int) (touchX - headingWidth));
                    int row = hitRowForY((int) (touchY - headingHeight));
                    if (touchY >= 0.0F && touchY <= getHeadingRowHeightInPixels()) {
                        // tap on the column headings (or the corner)
                        if (touchX >= 0.0F && touchX <= getHeadingRowHeightInPixels()) {
                            setActiveCell(-1, -1);
                        } else {
                            setActiveCell(-1, column);
                        }
                        CellManagementListener listener = this.cellListener;
                        getCurrentCellPosition();
                    } else if (touchX >= 0.0F && touchX <= getHeadingRowHeightInPixels()) {
                        // tap on the row headings
                        setActiveCell(row, -1);
                        CellManagementListener listener = this.cellListener;
                        getCurrentCellPosition();
                    } else {
                        setActiveCell(row, column);
                        CellManagementListener listener = this.cellListener;
                        getCurrentCellText(true);
                        getCurrentCellPosition();
                        notifySelectionChanged();
                        // Taps are counted in pairs, saving the time and row of each; the count
                        // resets after the second tap.
                        tapCount++;
                        if (tapCount == 1) {
                            firstTapTime = System.currentTimeMillis();
                            firstTapRow = row;
                        } else if (tapCount == 2) {
                            secondTapTime = System.currentTimeMillis();
                            secondTapRow = row;
                            long secondTime = secondTapTime;
                            long firstTime = firstTapTime;
                            tapCount = 0;
                        }
                    }
                    postInvalidate();
                    handled = true;
                } else {
                    touchDownX = 0;
                    touchDownY = 0;
                    if (resizeColumn < -1 && resizeRow < -1) {
                        touchMode = 0;
                        postInvalidate();
                    }
                    postInvalidate();
                }
                // Resize state is cleared on every release so the next touch starts unarmed.
                resizeColumn = -2;
                resizeRow = -2;
                resizeStartSize = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // resizing a row
                    int row = resizeRow;
                    // The drag is measured from the guide line at the border, and resizeOffset
                    // removes the initial touch-to-border gap; e.g. height 20, delta 15 and offset
                    // -3 give a change of 18 and a height of 38.
                    int delta = Math.round(touchY - touchDownY);
                    int rowHeight = getRowHeight(row);
                    verticalScrollCache = -1;
                    int change = delta - resizeOffset;
                    int newHeight = rowHeight + change;
                    // Rows cannot shrink below the heading-row height.
                    if (newHeight <= getHeadingRowHeightInPixels()) {
                        newHeight = getHeadingRowHeightInPixels();
                        change = newHeight - rowHeight;
                    }
                    sheetModel.setRowHeight(row, screenScale.fromPixels(newHeight));
                    int index = resizeRow;
                    // Later cached offsets are shifted by the change so the cache stays valid
                    // without a rebuild.
                    if (rowOffsets != null) {
                        index++;
                        for (; index < rowOffsets.length; index++) {
                            rowOffsets[index] = rowOffsets[index] + change;
                        }
                    }
                    // The guide moves to the row's new bottom border in view pixels; frozen rows
                    // ignore scrollY.
                    touchDownY = rowOffset(resizeRow + 1);
                    if (sheetModel.hasFreezePanes() && sheetModel.getFrozenRowCount() > resizeRow) {
                        touchDownY -= cellOffsetY;
                    } else {
                        touchDownY -= scrollY + cellOffsetY;
                    }
                    touchDownY += 2;
                    touchDownY += getHeadingRowHeightInPixels();
                    postInvalidate();
                    handled = true;
                    break;
                }
                if (touchMode == 2) {
                    // resizing a column
                    int column = resizeColumn;
                    int delta = Math.round(touchX - touchDownX);
                    int columnWidth = getColumnWidth(column);
                    horizontalScrollCache = -1;
                    int change = delta - resizeOffset;
                    int requested = columnWidth + change;
                    // Columns cannot shrink below two character widths.
                    int newWidth = getDefaultCharWidthInPixels() * 2;
                    if (requested <= newWidth) {
                        change = newWidth - columnWidth;
                    } else {
                        newWidth = requested;
                    }
                    // Pixels go back to 1/256 character units; e.g. 70 pixels at 7 pixels per
                    // character gives 2560.
                    int widthUnits = newWidth * 256 / getDefaultCharWidthInPixels();
                    sheetModel.setColumnWidth(column, widthUnits);
                    if (columnOffsets != null) {
                        for (int index = column + 1; index < columnOffsets.length; index++) {
                            columnOffsets[index] = columnOffsets[index] + change;
                        }
                    }
                    touchDownX = columnOffset(resizeColumn + 1);
                    if (sheetModel.hasFreezePanes() && sheetModel.getFrozenColumnCount() > resizeColumn) {
                        touchDownX -= cellOffsetX;
                    } else {
                        touchDownX -= scrollX + cellOffsetX;
                    }
                    touchDownX += 2;
                    touchDownX += headingWidthOffset;
                    postInvalidate();
                    handled = true;
                    break;
                }
                if (touchMode == 3) {
                    // Selecting: the range grows from the anchor to the cell under the finger.
                    int column = hitColumnForX((int) (touchX - getLastHeadingColumnWidth()));
                    int row = hitRowForY((int) (touchY - getLastHeadingRowHeight()));
                    extendSelection(anchorRow, anchorColumn, row, column, row, column);
                    postInvalidate();
                    handled = true;
                    break;
                }
                if (touchMode == 4) {
                    return super.onTouchEvent(event);
                }
                if (touchMode == 0) {
                    // moved beyond the touch slop: decide between resizing, selecting and scrolling
                    float dx = Math.abs(touchX - touchDownX);
                    float dy = Math.abs(touchY - touchDownY);
                    // Squared distances avoid a square root when testing the slop.
                    if (dx * dx + dy * dy > touchSlop * touchSlop) {
                        // A drag starting in the column-heading strip arms column resizing, and
                        // one in the row-heading strip arms row resizing; the hit tests below may
                        // then record a border.
                        if (touchY >= 0.0F && touchY <= getHeadingRowHeightInPixels()) {
                            resizeColumn = -1;
                        }
                        if (touchX >= 0.0F && touchX <= getHeadingRowHeightInPixels()) {
                            resizeRow = -1;
                        }
                        int column = hitColumnForX(touchDownX - getLastHeadingColumnWidth());
                        int row = hitRowForY(touchDownY - getLastHeadingRowHeight());
                        // A recorded row border wins over a column border; the guide is placed at
                        // the row's bottom border.
                        if (resizeRow >= 0) {
                            touchDownY = rowOffset(resizeRow + 1);
                            if (sheetModel.hasFreezePanes() && sheetModel.getFrozenRowCount() > resizeRow) {
                                touchDownY -= cellOffsetY;
                            } else {
                                touchDownY -= scrollY + cellOffsetY;
                            }
                            touchDownY += 2;
                            touchDownY += getHeadingRowHeightInPixels();
                            resizeStartSize = getRowHeight(resizeRow);
                            resizeStartSize = screenScale.fromPixels(resizeStartSize);
                            touchMode = 1;
                            handled = true;
                            break;
                        }
                        if (resizeColumn >= 0) {
                            touchDownX = columnOffset(resizeColumn + 1);
                            if (sheetModel.hasFreezePanes() && sheetModel.getFrozenColumnCount() > resizeColumn) {
                                touchDownX -= cellOffsetX;
                            } else {
                                touchDownX -= cellOffsetX + scrollX;
                            }
                            touchDownX += 2;
                            int left = scrollX + cellOffsetX;
                            int top = scrollY + cellOffsetY;
                            Rect rect = new Rect(left, top, getWidth() + left, getHeight() + top);
                            // The heading width is saved so later moves place the guide at the
                            // same offset.
                            headingWidthOffset = headingColumnWidth(
                                    new CellRange2(startRow(rect), endRow(rect), startColumn(rect), endColumn(rect)));
                            touchDownX += headingWidthOffset;
                            resizeStartSize = getColumnWidth(resizeColumn);
                            resizeStartSize = resizeStartSize * 256 / getDefaultCharWidthInPixels();
                            touchMode = 2;
                            handled = true;
                            break;
                        }
                        // A drag that starts on the selection's last cell while not in selection
                        // mode resizes the selection from its first cell.
                        if (selection.lastColumn == column && selection.lastRow == row && !selectionMode) {
                            touchMode = 3;
                            anchorRow = selection.firstRow;
                            anchorColumn = selection.firstColumn;
                            handled = true;
                            break;
                        }
                        // Any other drag scrolls through the superclass.
                        touchMode = 4;
                    }
                }
                break;
            default:
                break;
        }
        if (!handled) {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    private void updateScrollBars() {
        awakenScrollBars();
    }

    public final int getScrollOffsetX() {
        return scrollX;
    }

    public final int getScrollOffsetY() {
        return scrollY;
    }

    /**
     * Selects a cell and scrolls it into view, redrawing even when no scroll was needed.
     */
    private boolean goToCell(int row, int column) {
        setActiveCell(row, column);
        if (!ensureVisible(getHeight(), getWidth())) {
            invalidate();
        }
        CellManagementListener listener = this.cellListener;
        getCurrentCellText(true);
        getCurrentCellPosition();
        notifySelectionChanged();
        return true;
    }

    public void setCellManagementListener(CellManagementListener cellListener) {
        this.cellListener = cellListener;
        CellManagementListener listener = this.cellListener;
        getCurrentCellText(true);
        getCurrentCellPosition();
    }

    /**
     * Entering selection mode anchors at the selection's first cell and puts touch handling into
     * selection dragging.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (selectionMode) {
            anchorRow = selection.firstRow;
            anchorColumn = selection.firstColumn;
            touchMode = 3;
        }
    }

    public final void loadSheet(final int index, ExcelWorkbook book) {
        // A running fling is stopped so it does not scroll the new sheet.
        scroller.abortAnimation();
        sheetModel = new SheetView(book.getSheetAt(index));
        if (this.workbook != book) {
            // The previous workbook's change listener is cleared when another workbook is shown.
            if (this.workbook != null) {
                this.workbook.setChangeListener(null);
            }
            this.workbook = book;
        }
        resetCaches();
        setActiveCell(0, 0);
        scrollX = 0;
        scrollY = 0;
        cellOffsetX = 0;
        cellOffsetY = 0;
        postInvalidate();
        // Offsets are built before the freeze set-up below, which reads rowOffset and
        // columnOffset.
        buildRowOffsets();
        buildColumnOffsets();
        if (sheetModel != null && sheetModel.hasFreezePanes()) {
            // start with the frozen panes taking at most a third of the view
            int left = scrollX;
            int top = scrollY;
            Rect rect = new Rect(left, top, getWidth() + left, getHeight() + top);
            CellRange2 viewport = new CellRange2(startRow(rect), endRow(rect), startColumn(rect), endColumn(rect));
            int headingHeight = getHeadingRowHeightInPixels();
            int headingWidth = headingColumnWidth(viewport);
            int frozenRows = sheetModel.getFrozenRowCount();
            int frozenColumns = sheetModel.getFrozenColumnCount();
            int width = getWidth();
            int height = getHeight();
            cellOffsetX = 0;
            cellOffsetY = 0;
            if (frozenRows > 0) {
                // E.g. frozen rows ending at 500 pixels in a 600-pixel view with an 18-pixel
                // heading give 500 − 582 × 2 / 3 = 112.
                cellOffsetY = rowOffset(frozenRows) - (height - headingHeight) * 2 / 3;
                if (cellOffsetY < 0) {
                    cellOffsetY = 0;
                }
            }
            if (frozenColumns > 0) {
                cellOffsetX = columnOffset(frozenColumns) - (width - headingWidth) * 2 / 3;
                if (cellOffsetX < 0) {
                    cellOffsetX = 0;
                }
            }
        }
        CellManagementListener listener = this.cellListener;
        getCurrentCellText(true);
        getCurrentCellPosition();
        // The index is saved before charts and pictures are gathered, since chart drawing passes
        // it to the renderer.
        sheetIndex = index;
        getChartsAndPictures();
        postInvalidate();
        // The listener is notified through post, so it runs after this call returns.
        post(new Runnable() {
            @Override
            public final void run() {
                if (TableView.this.tableViewListener != null) {
                    TableView.this.tableViewListener.onSheetSelected(index);
                }
            }
        });
    }

    public void setTableViewListener(TableViewListener tableViewListener) {
        this.tableViewListener = tableViewListener;
    }

    @Deprecated
    public void setZoom(int zoom) {
        // Zoom outside 25 to 150 is ignored. The view center stays over the same sheet point:
        // scroll is converted to 100% using maxZoom, which holds the current zoom percent, then
        // scaled to the new one.
        if (zoom <= 150 && zoom >= 25) {
            int centerX = getWidth() / 2;
            int centerY = getHeight() / 2;
            int x = (scrollX + centerX) * 100 / maxZoom;
            int y = (scrollY + centerY) * 100 / maxZoom;
            int offsetX = cellOffsetX * 100 / maxZoom;
            int offsetY = cellOffsetY * 100 / maxZoom;
            maxZoom = zoom;
            screenScale.setZoom(maxZoom);
            resetAndClearCache();
            // E.g. scrollX 200, center 150 and zoom 100 give 350 at 100%; at 125 the new scrollX
            // is 437 − 150 = 287.
            scrollX = x * maxZoom / 100 - centerX;
            scrollY = maxZoom * y / 100 - centerY;
            cellOffsetX = maxZoom * offsetX / 100;
            cellOffsetY = maxZoom * offsetY / 100;
            // Offsets are rebuilt because every row and column size changes with the scale.
            buildRowOffsets();
            buildColumnOffsets();
            updateScrollBars();
            invalidate();
            if (pageScaleListener != null) {
                pageScaleListener.onPageScaleChanged();
            }
        }
    }

    @Override
    public final void zoomAt(int zoom, int centerX, int centerY) {
        if (zoom <= 150 && zoom >= 25) {
            int x = (scrollX + centerX) * 100 / maxZoom;
            int y = (scrollY + centerY) * 100 / maxZoom;
            int offsetX = cellOffsetX * 100 / maxZoom;
            int offsetY = cellOffsetY * 100 / maxZoom;
            maxZoom = zoom;
            screenScale.setZoom(maxZoom);
            resetAndClearCache();
            scrollX = x * maxZoom / 100 - centerX;
            scrollY = maxZoom * y / 100 - centerY;
            cellOffsetX = maxZoom * offsetX / 100;
            cellOffsetY = maxZoom * offsetY / 100;
            buildRowOffsets();
            buildColumnOffsets();
            updateScrollBars();
            invalidate();
            if (pageScaleListener != null) {
                pageScaleListener.onPageScaleChanged();
            }
        }
    }

    public final void zoomIn() {
        // Steps of 25 through setZoom; a step beyond the range is ignored.
        setZoom(maxZoom + 25);
    }

    public final void zoomOut() {
        setZoom(maxZoom - 25);
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    @Override
    public WorkBookViewController getController() {
        return controller;
    }

    @Override
    public View asView() {
        return this;
    }

    @Override
    public void destroy() {}

    /**
     * Returns the listener that was replaced, or null if none was set.
     */
    public final InternalCopyListener setInternalCopyListener(InternalCopyListener listener) {
        InternalCopyListener oldListener = this.copyListener;
        this.copyListener = listener;
        return oldListener;
    }

    public void setPageScaleListener(DocumentViewController.PageScaleListener pageScaleListener) {
        this.pageScaleListener = pageScaleListener;
    }

    public interface CellManagementListener {}

    private final class CopyGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * A long press asks whether to copy; Yes passes the controller's selection text to the
         * copy listener if one is set.
         */
        @Override
        public final void onLongPress(MotionEvent event) {
            new AlertDialog.Builder(TableView.this.context).setTitle("Copy?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    String selectionText = TableView.this.controller.getSelectionText();
                    if (TableView.this.copyListener != null) {
                        TableView.this.copyListener.onCopy(selectionText);
                    }
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    public enum FileType {
        XLS,
        XLSX
    }

    /**
     * Called after loadSheet with the index of the sheet now shown.
     */
    public interface TableViewListener {
        void onSheetSelected(int sheetIndex);
    }
}
