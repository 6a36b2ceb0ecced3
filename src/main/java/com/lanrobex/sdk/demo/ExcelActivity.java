/*
 * Shows a spreadsheet in the shared document activity. initViews inflates the excel_content layout
 * into contentContainer and looks up the sheet bar and sheet containers. bindViewToContainer then
 * puts the document view into the sheet container, so it depends on initViews having set
 * sheetContainer first. The first onDocumentLoaded asks the workbook controller for the sheet
 * names.
 */
package com.lanrobex.sdk.demo;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obnebex.novopresenter.R;
import com.lanrobex.sdk.WorkBookViewController;

import java.io.File;

public class ExcelActivity extends BaseDocumentActivity {

	protected long layoutChangeTime = 0;
	protected long previousChangeTime = 0;

	@Override
	protected void onCreate(File file) {
		Log.i("office","ExcelActivity onCreate(File file)");
		super.onCreate(file);
	}

	private FrameLayout sheetContainer;
	private boolean bLoaded=false;
	@Override
	protected void initViews() {
		super.initViews();

		View excelMainLayout = LayoutInflater.from(this).inflate(R.layout.excel_content, null);
		contentContainer.addView(excelMainLayout);
		sheetBarContainer = (LinearLayout) excelMainLayout.findViewById(R.id.sheetbar_container);
		sheetContainer = (FrameLayout) excelMainLayout.findViewById(R.id.sheet_container);
	}
	
	@Override
	protected void bindViewToContainer() {
		sheetContainer.addView(docView.asView());
	}
	
	@Override
	protected void onDocumentLoaded() {
		super.onDocumentLoaded();

		// bLoaded limits the sheet name request to the first load, even if the callback fires
		// again.
		if (!bLoaded) {
			((WorkBookViewController)docViewController).getSheetsName();
			bLoaded = true;
		}
	}
}
