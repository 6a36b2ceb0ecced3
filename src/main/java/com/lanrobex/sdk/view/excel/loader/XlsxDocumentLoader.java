/*
 * Loads an xlsx workbook on the loader thread: when a password is given it first checks it,
 * decrypts the file into a temporary copy in the context directory and points filePath at that
 * copy; then a DrawingImporter opens and parses filePath and the resulting workbook goes to the
 * sink. The importer gets this loader as its listener. Each failure reports once through the
 * LoadListener and ends the run.
 */
package com.lanrobex.sdk.view.excel.loader;

import com.lanrobex.office.crypto.OfficeDecryptor;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.view.excel.chart.parse.DrawingImporter;
import com.lanrobex.sdk.view.excel.util.TempFileManager2;
import com.lanrobex.sdk.view.excel.workbook.ExcelViewController;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook;

import java.io.File;

public final class XlsxDocumentLoader extends XlsDocumentLoader {
    private File decryptedFile;
    /**
     * Keeps the path the caller gave, since run replaces filePath with the decrypted copy.
     */
    protected String sourcePath;

    public XlsxDocumentLoader(String filePath, String pw, LoadListener listener, ExcelViewController.LoadCallback sink, TempFileManager2 context) {
            super(filePath, pw, listener, sink, context);
            this.sourcePath = filePath;
    }

    @Override
    public final void reportProgress(int progress) {
            this.listener.onProgressChanged(progress);
    }

    @Override
    public final void run() {
        DrawingImporter importer;
        try {
            if (this.password != null) { 				// encrypted file.
                if (!OfficeDecryptor.verifyPassword(this.sourcePath,this. password)) {
                    this.listener.onWrongPassword();
                    return;
                }

                // The decrypted copy always has the same name in the context directory, so a later
                // encrypted load there writes over it.
                this.decryptedFile = new File(this.context.dir.getAbsolutePath()+"/_decrypted_temp.xlsx");
                OfficeDecryptor.decryptFile(new File(this.sourcePath), this.decryptedFile, this.password);
                this.filePath = this.decryptedFile.getAbsolutePath();
            }

            importer = null;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            listener.onError("XlsxDocumentLoader Decrypted failed!", ex);
            return;
        }

        try {
            importer = new DrawingImporter();
            importer.setListener(this);

            if (!importer.open(this.filePath, this.context)) {
                Throwable e = new Throwable();
                listener.onError("XlsxDocumentLoader init xlsx file failed!", e);
                return;
            }

            // A parse failure is reported, and the workbook is not handed to the sink.
            if (!importer.parse()) {
                Exception e2 = new RuntimeException("parse xlsx failed");
                listener.onError("XlsxDocumentLoader parse xlsx file failed!", e2);
                return;
            }
        }
        catch (Throwable ex) {
            // Catching Throwable also covers errors such as OutOfMemoryError; a garbage collection
            // is requested before the failure is reported.
            System.gc();
            this.listener.onError("XlsxDocumentLoader parse xlsx file failed!", ex);
            return;

        }

        // Every failure path above returns, so the sink only receives a workbook whose open
        // and parse both succeeded.
        if( importer != null) {
            ExcelWorkbook hpsValue = importer.getWorkbook();
            this.sink.onLoaded(hpsValue);
            System.gc();
        }
    }
}
