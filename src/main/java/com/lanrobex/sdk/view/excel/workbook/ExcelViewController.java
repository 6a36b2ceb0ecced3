/*
 * Drives a TableView from an Excel workbook: it detects encryption, loads .xls or .xlsx files on
 * background loaders, maps page numbers to sheets for navigation, and renders print pages.
 * checkEncrypted stores the file that loadFile later opens, so it has to be called first. The
 * loaded workbook is installed on the main thread, and the sheet and page methods need it, failing
 * with WorkbookException or a NullPointerException before then. For drawing, the active sheet is
 * cut into print-area-sized blocks of cells, blank blocks are dropped, and the requested block is
 * scaled to fit the target canvas.
 */
package com.lanrobex.sdk.view.excel.workbook;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.lanrobex.diagnostics.Logger;
import com.lanrobex.office.compound.filesystem.core.CompoundFileSystem;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.InternalCopyListener;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.PageViewController;
import com.lanrobex.sdk.WorkBookViewController;
import com.lanrobex.sdk.beta.AbstractDocumentViewController;
import com.lanrobex.sdk.beta.PrintListener;
import com.lanrobex.sdk.view.excel.loader.XlsDocumentLoader;
import com.lanrobex.sdk.view.excel.loader.XlsxDocumentLoader;
import com.lanrobex.sdk.view.excel.util.TempFileManager2;
import com.lanrobex.sdk.view.excel.view.TableView;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class provides basic operations of Excel files, like load sheets, get
 * sheet names, get sheet count and change sheet, and some operations of
 * TableView, like zoom in, zoom out, scroll by.
 */
public final class ExcelViewController extends AbstractDocumentViewController implements WorkBookViewController {
    /**
     * Null until a loader's callback has run on the main thread.
     */
    private ExcelWorkbook workbook = null;
    private TableView tableView = null;
    /**
     * Set by checkEncrypted and read by loadFile.
     */
    private File file = null;
    /**
     * Sheet shown right after loading; no code here changes it from 0.
     */
    private int sheatIndex = 0;
    /**
     * Rooted in the app cache directory and passed to every workbook and loader built here.
     */
    private TempFileManager2 tempFiles;
    /**
     * Current page listener, read at call time by the wrapper installed in setPageChangedListener.
     */
    private PageViewController.PageChangedListener pageChangedListener;
    
    /**
     * 加载完成回调
     */
    public interface LoadCallback {
        /**
         * 加载完成
         * @param workbook 文件有合法时传入的参数
         */
        public void onLoaded(ExcelWorkbook workbook);
    }

    /**
     * Construct a ExcelViewController for the given table view.
     *
     * @param con
     *            the context of the UI
     * @param tableView
     *            the view which shows the sheets
     */
    public ExcelViewController(Context con, TableView tableView) {
        this.tableView = tableView;
        this.tempFiles = new TempFileManager2(con.getCacheDir());
    }

    @Override
	public boolean checkEncrypted(File file) throws IOException {
		boolean encryped = false;
		// Remembered for loadFile even when the check fails or the extension is not recognised.
		this.file =file;
		String strPath = this.file.getAbsolutePath();
		if (strPath == null) {
			return false;
		}
		// Extension matching is case-insensitive; any other extension reports false.
		if (strPath.toLowerCase().endsWith(".xls")) {
			try {
				  FileInputStream finput=new FileInputStream(file);
		            CompoundFileSystem rec=new CompoundFileSystem(finput);
		            // Builds a workbook from the compound file's root and asks it whether it is
		            // encrypted.
		            encryped = new ExcelWorkbook(rec.getRoot(),true,this.tempFiles).isEncrypted();
			} catch (Throwable e) {
				// Any parse failure is logged and reported as not encrypted.
				Logger.warnThrowable(e);
				System.gc();
			}
		} else if (strPath.toLowerCase().endsWith(".xlsx")) {
			encryped = false;
			FileInputStream finput1=new FileInputStream(file);
			// Only the first byte is read; an empty file gives -1 and therefore false.
			int read = finput1.read();
			finput1.close();
			// A .xlsx file counts as encrypted when that byte equals 208.
			encryped = (read == 208);
		}
		return encryped;
    }

    @Override
    public void loadFile(String password, LoadListener listener) {

        // Invoked from the loader, so the workbook is handed over through a main-looper Handler
        // before any view work.
        LoadCallback callback = new LoadCallback() {

            @Override
            public void onLoaded(final ExcelWorkbook workbook) {
                // 在主线程中显示加载完成的工作簿
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Assigned before changeSheet, which throws while workbook is still null.
                        ExcelViewController.this.workbook = workbook;
                        changeSheet(sheatIndex);
                        if(listener != null) {
                            // Notified only after the first sheet is on screen.
                            listener.onDocumentLoaded();
                        }
                    }
                });
            }
        };
        // file is only set by checkEncrypted, so without that call this dereference throws
        // NullPointerException.
        String strPath = file.getAbsolutePath();
        if (strPath == null)
            return;
        // Loaders run on their own threads and report through both the listener and the callback;
        // an unsupported extension starts nothing and the listener is never notified.
        if (strPath.toLowerCase().endsWith(".xls")) {
            new XlsDocumentLoader(strPath, password, listener, callback,tempFiles).start();
        } else if (strPath.toLowerCase().endsWith(".xlsx")) {
            new XlsxDocumentLoader(strPath, password, listener, callback,tempFiles).start();
        }
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void changeSheet(int index) {
        // Guards every sheet switch until a load has finished.
        if (workbook == null) {
            throw new WorkbookException("Method \"openExcelFile\" not called before or failed");
        }
        tableView.loadSheet(index,workbook);
        // Switching sheets also turns selection mode off.
        tableView.setSelectionMode(false);
    }

    @Override
    public ArrayList<String> getSheetsName() {
        if (workbook == null)
            throw new WorkbookException("Method \"loadExcelFile\" not called before or failed");
        return workbook.getSheetNames();
    }

    @Override
	public void setPinchZoomEnabled(boolean enabled) {
	}

	@Override
	public void goToBottom() {
	}

	@Override
	public void goToTop() {
	}

	@Override
	public int getScrollX() {
		return 0;
	}

	@Override
	public int getScrollY() {
		return 0;
	}

	@Override
	public int getMaxScrollX() {
		return 0;
	}

	@Override
	public int getMaxScrollY() {
		return 0;
	}

	@Override
	public void scrollTo(int x, int y, boolean animate) {
		return;
	}

	@Override
    public void zoomIn() {
        tableView.zoomIn();
    }

    @Override
    public void zoomOut() {
        tableView.zoomOut();
    }

    @Override
    public void scrollBy(int x, int y) {
        tableView.scrollBy(x, y);
    }


	/**
	 * Print area used by drawPage; replaced by setPrintCut.
	 */
	private PrintArea printCut = PrintArea.DEFAULT_PRINT_AREA;

    @Override
    public void setPrintCut(int areaWidth, int areaHeight, Rect margins) {
        // Both sizes must be positive; null margins become zero margins on every side.
        if(areaWidth <= 0 || areaHeight <= 0) {
            throw new IllegalArgumentException("type area size must > 0");
        }
        if(margins == null) {
            margins = new Rect();
        }

        printCut = new PrintArea(areaWidth, areaHeight, margins);
    }

    @Override
    public void printPageAsImages(List<Integer> pages, int width, int height, int imgOffset, boolean encode, int quality, File outputFolder, String fileNamePrefix, PrintListener listener)
            throws IOException {
        super.printPageAsImages(pages, width, height, imgOffset, encode, quality, outputFolder, fileNamePrefix, listener);
    }

    /**
     * 绘制指定页的内容
     */
    @Override
    public void drawPage(Canvas canvas, int documentPageIndex, int width, int height) {
        int[] size = tableView.getLastCellIndexes(true);
        int c = size[1]; // last column
        int r = size[0]; // last row

        // Position tables for rows and columns, passed back into offsetAt and offsetBefore to
        // measure spans.
        final int[] rows = tableView.buildRowPositions();
        final int[] cols = tableView.buildColumnPositions();

        final int pageWidth = printCut.width;
        final int pageHeight = printCut.height;

        // 按打印区大小把行和列分块，每个非空块为一页
        List<CellBlock> pageBlocks = new ArrayList<CellBlock>();
        // The outer loop cuts rows into bands and the inner loop cuts each band's columns, so
        // blocks are numbered band by band, left to right within a band.
        for(int rc = 0; rc <= r; ) {
            int rs = tableView.offsetAt(rc, rows);
            int re = rc;
            // re stops at the first row whose offset two rows further on lies more than the print
            // height past the band start, or at r; a band always keeps at least one row.
            for(; re < r; re++) {
                // Rows are limited by the print area height and columns by its width.
                int dy = tableView.offsetAt(re + 2, rows) - rs;
                if(dy > pageHeight) {
                    break;
                }
            }

            for (int cc = 0; cc <= c;) {
                int cs = tableView.offsetBefore(cc, cols);
                int ce = cc;
                // Same growth for columns, measured with offsetBefore against the print width.
                for (; ce < c; ce++) {
                    int dx = tableView.offsetBefore(ce + 2, cols) - cs;
                    if (dx > pageWidth) {
                        break;
                    }
                }

                /* 去掉空格子 */
                boolean isBlank = true;
                // isCellBlank takes the column before the row; one non-blank cell is enough to
                // keep the block.
                for (int _c = cc; _c <= ce; _c++) {
                    for (int _r = rc; _r <= re; _r++) {
                        if (!tableView.isCellBlank(_c, _r)) {
                            isBlank = false;
                            break;
                        }
                    }
                }

                if (!isBlank) {
                    // Blank blocks are skipped, so page numbers count only blocks that hold
                    // content.
                    pageBlocks.add(new CellBlock(cc, rc, ce, re));
                }

                cc = ce + 1;
            }

            rc = re + 1;
        }

        // documentPageIndex is 1-based; anything outside 1 to the block count throws
        // IndexOutOfBoundsException.
        CellBlock block = pageBlocks.get(documentPageIndex - 1);

        // Fits the whole page, margins included, into width by height: a 1000 by 1000 target is
        // wider than the default 871 by 1233 page, so scale = 1000 / 1233 ≈ 0.811 and dx ≈ (1000 -
        // 706.4) / 2 ≈ 146.8.
        final float pageRealAspectRatio = 1.f * printCut.pageWidth / printCut.pageHeight;
        float scale = 1;
        float dx = 0;
        float dy = 0;
        if(1.f * width / height > pageRealAspectRatio) {
            scale = 1.f * height / printCut.pageHeight;
            // 水平居中
            dx = (width - printCut.pageWidth * scale) / 2;
        } else {
            scale = 1.f * width / printCut.pageWidth;
            // 垂直居中
            dy = (height - printCut.pageHeight * scale) / 2;
        }

        // Order matters: the centering offset is in target pixels, applied before scaling, while
        // the margin shift comes after it in page units, so the print area origin lands inside the
        // margins.
        canvas.translate(dx, dy);
        canvas.scale(scale, scale);
        canvas.translate(printCut.margins.left, printCut.margins.top);
        // Clips to the print area with one unit of slack on each side before rendering the block.
        canvas.clipRect(-1, -1, printCut.width + 1, printCut.height + 1);
        // renderRange takes the first row, first column, last row and last column, in that order.
        tableView.renderRange(canvas, block.firstRow, block.firstCol, block.lastRow, block.lastCol);

    }

    @Override
    public void setBackgroundColor(int color) {
        tableView.setBackgroundColor(color);
    }

    @Override
    public String getSelectionText() {
        return tableView.getCopyText().toString();
    }

    @Override
    public InternalCopyListener setInternalCopyListener(InternalCopyListener listener) {
        return tableView.setInternalCopyListener(listener);
    }


    /**
     * 单元格块
     */
    private static final class CellBlock {
        /**
         * All four bounds are inclusive cell indexes.
         */
        final int firstCol, firstRow;
        final int lastCol, lastRow;

        CellBlock(int firstCol, int firstRow, int lastCol, int lastRow) {
            this.firstCol = firstCol;
            this.firstRow = firstRow;
            this.lastCol = lastCol;
            this.lastRow = lastRow;
        }
    }

    /** 打印区 */
    private static final class PrintArea {
        /** 默认打印区域 */
        private static final PrintArea DEFAULT_PRINT_AREA = new PrintArea(721, 1073, new Rect(75, 80, 75, 80));

        /** 打印区宽度 */
        final int width;
        /** 打印区高度 */
        final int height;
        /** 打印区的边框 */
        final Rect margins;
        /** 页面宽度 */
        final int pageWidth;
        /** 页面高度 */
        final int pageHeight;
        /** 页面实际的长宽比 */
        final float aspectRatio;

        PrintArea(int areaWidth, int areaHeight, Rect margins) {
            this.width = areaWidth;
            this.height = areaHeight;

            if(margins == null) {
                margins = new Rect();
            }
            this.margins = margins;
            // The page adds the margins to the print area: the default gives 75 + 721 + 75 = 871
            // wide and 80 + 1073 + 80 = 1233 tall.
            this.pageWidth = margins.left + areaWidth + margins.right;
            this.pageHeight = margins.top + areaHeight + margins.bottom;
            this.aspectRatio = 1.f * pageWidth / pageHeight;
        }
    }

    @Override
    public int getPageCount() {
        // Pages here are sheets; without a loaded workbook this throws NullPointerException.
        return this.workbook.getSheets().size();
    }

    /**
     * Page numbers are the 0-based sheet index plus 1.
     */
    @Override
    public int getCurrentPage() {
        // sheetIndex
        return tableView.getSheetIndex() + 1;
    }

    @Override
    public boolean prevPage() {
        int sheetIndex = tableView.getSheetIndex();
        // At the first sheet nothing changes and false is returned.
        if (sheetIndex > 0) {
           changeSheet(sheetIndex - 1);
           return true;
        }
        return false;
    }

    @Override
    public boolean nextPage() {
        int sheetIndex = tableView.getSheetIndex();
        // At the last sheet nothing changes and false is returned.
        if (sheetIndex < this.workbook.getSheets().size() - 1) {
            changeSheet(sheetIndex + 1);
            return true;
        }
        return false;
    }

    @Override
    public boolean gotoPage(int pageNumber) {
        // pageNumber is 1-based: with 3 sheets, 1 to 3 map to indexes 0 to 2 and any other value
        // returns false.
        int page = pageNumber - 1;
        int sheetLength = this.workbook.getSheets().size();
        if (page >= 0 && page < sheetLength) {
            changeSheet(page);
            return true;
        }
        return false;
    }

    @Override
    public PageViewController.PageChangedListener setPageChangedListener(PageViewController.PageChangedListener listener) {
        // The previous listener is returned to the caller.
        PageViewController.PageChangedListener oldListener = this.pageChangedListener;
        this.pageChangedListener = listener;
        if(this.pageChangedListener == null) {
            // A null listener detaches the table view listener entirely.
            this.tableView.setTableViewListener(null);
        } else {
            this.tableView.setTableViewListener(new TableView.TableViewListener() {
                @Override
                public void onSheetSelected(final int pageNumber) {
                    // Converts the 0-based sheet index to a page number and swallows any exception
                    // the listener throws.
                    if(pageChangedListener != null) {
                        try {
                            pageChangedListener.onPageChanged(pageNumber + 1);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
        }
        return oldListener;
    }

    @Override
    public void setPageScrollListener(final DocumentViewController.PageScrollListener listener) {
        if(listener == null) {
            this.tableView.setScrollListener(null);
        } else {
            this.tableView.setScrollListener(new com.lanrobex.office.listener.ScrollListener() {
                @Override
                public void onEndScroll(final boolean atPageCenter) {
                    // Posted through the view, so onPageScolled runs on the view's thread after
                    // the scroll callback returns.
                    ExcelViewController.this.tableView.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPageScolled(atPageCenter);
                        }
                    });
                }
            });
        }

    }

    @Override
    public void setPageScaleListener(final DocumentViewController.PageScaleListener listener) {
        this.tableView.setPageScaleListener(listener);
    }
}
