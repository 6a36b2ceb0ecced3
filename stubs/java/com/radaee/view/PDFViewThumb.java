/*
 * A stand-in for the RadaeePDF library's PDFViewThumb: here only its listener, which a thumbnail
 * strip (com.radaee.util.PDFThumbView) calls when a page is tapped.
 */
package com.radaee.view;

public class PDFViewThumb {
	public interface PDFThumbListener {
		void OnPageClicked(int pageno);
	}
}
