/*
 * Loads a binary workbook on its own thread: run opens the file, sets the decryption password when
 * one was given, builds an ExcelWorkbook from the stream and hands it to the sink callback.
 * Progress and failures go to the LoadListener; a WrongPasswordException becomes onWrongPassword
 * and any other exception becomes onError.
 */
package com.lanrobex.sdk.view.excel.loader;

import com.lanrobex.office.compound.exceptions.WrongPasswordException;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.view.excel.util.TempFileManager2;
import com.lanrobex.sdk.view.excel.workbook.ExcelViewController;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook;

import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;

import java.io.FileInputStream;

public class XlsDocumentLoader extends Thread
{
    protected TempFileManager2 context;
    protected String filePath;
    protected String password;
    protected LoadListener listener;
	protected ExcelViewController.LoadCallback sink;

    public XlsDocumentLoader(String filePath, String pw, LoadListener listener, ExcelViewController.LoadCallback sink, TempFileManager2 context)
    {
        this.filePath = filePath;
        this.password = pw;
        this.listener = listener;
		this.sink = sink;
        this.context = context;
    }

    public void reportProgress(int progress)
    {
        listener.onProgressChanged(progress);
    }

    @Override
    public void run()
    {
        try
        {
            FileInputStream input = new FileInputStream(filePath);
            // POI keeps this password per thread, so it has to be set here on the loader thread
            // before the workbook constructor reads the stream.
            if(password != null)
            {
                Biff8EncryptionKey.setCurrentUserPassword(password);
            }
            ExcelWorkbook hps = new ExcelWorkbook(input, this.context, this.listener);
            sink.onLoaded(hps);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // A missing or wrong password is reported as a wrong password.
            if (ex instanceof WrongPasswordException)
            {
                listener.onWrongPassword();
            }
            else
                listener.onError("ExcelDocumentLoader load xls failed!!", ex);
        }
    }
}
