/*
 * A stand-in for the RadaeePDF library's PDFThumbView: a strip of page thumbnails. It draws each
 * page as a plain numbered sheet of the document's page shape, marks the current page, and tells
 * its listener which page was tapped.
 */
package com.radaee.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.radaee.pdf.Document;
import com.radaee.view.PDFViewThumb;

public class PDFThumbView extends View {
	private Document m_doc;
	private PDFViewThumb.PDFThumbListener m_listener;
	private int m_cur;
	private float m_down_x;
	private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PDFThumbView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * rtol is ignored in this stub, which always lays the thumbnails out left to right from page
	 * 0; in RadaeePDF it sets the strip to run right to left.
	 */
	public void thumbOpen(Document doc, PDFViewThumb.PDFThumbListener listener, boolean rtol) {
		m_doc = doc;
		m_listener = listener;
		m_cur = 0;
		invalidate();
	}

	public void thumbClose() {
		m_doc = null;
		m_listener = null;
		invalidate();
	}

	public void thumbGotoPage(int pageno) {
		m_cur = pageno;
		invalidate();
	}

	private float cellWidth() {
		float h = getHeight() - 8;
		return h * m_doc.GetPageWidth(0) / m_doc.GetPageHeight(0) + 8;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.DKGRAY);
		if (m_doc == null || m_doc.GetPageCount() <= 0 || getHeight() <= 8) return;
		float cw = cellWidth();
		m_paint.setTextAlign(Paint.Align.CENTER);
		m_paint.setTextSize(getHeight() / 4f);
		for (int i = 0; i < m_doc.GetPageCount(); i++) {
			float left = i * cw + 4;
			if (left > getWidth()) break;
			m_paint.setStyle(Paint.Style.FILL);
			m_paint.setColor(i == m_cur ? Color.rgb(255, 235, 160) : Color.WHITE);
			canvas.drawRect(left, 4, left + cw - 8, getHeight() - 4, m_paint);
			m_paint.setColor(Color.BLACK);
			canvas.drawText(String.valueOf(i + 1), left + (cw - 8) / 2, getHeight() / 2f + m_paint.getTextSize() / 3, m_paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (m_doc == null) return false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			m_down_x = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - m_down_x) < 10) {
			int page = (int) (event.getX() / cellWidth());
			if (page < m_doc.GetPageCount()) {
				m_cur = page;
				invalidate();
				if (m_listener != null) m_listener.OnPageClicked(page);
			}
		}
		return true;
	}
}
