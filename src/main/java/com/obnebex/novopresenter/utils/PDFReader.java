/*
 * Shows the current page as a white sheet fitted and centred in the view with its number on it,
 * and turns pages on swipes. PDFOpen must come first, and PDFGotoPage is the one path for changing
 * page, used by callers and by onTouchEvent alike. The m_rendered flag is cleared by PDFOpen,
 * PDFGotoPage and onSizeChanged and set by onDraw, so OnPageRendered fires once per page and size.
 */
package com.obnebex.novopresenter.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.radaee.pdf.Document;
import com.radaee.pdf.Page;
import com.radaee.view.PDFVPage;

/**
 * Reader view for an open PDF document. It shows one page at a time, fitted to the view, turns
 * pages by a swipe or PDFGotoPage, and tells its listener when the page changes and when the new
 * page has been drawn.
 */
public class PDFReader extends View {

	public interface PDFReaderListener {
		public void OnPageChanged(int pageno);
		public void OnPageRendered(int pageno);
		public void OnPageDisplayed(Canvas canvas, PDFVPage vpage);
		public void OnPageModified(int pageno);
		public void OnAnnotClicked(PDFVPage vpage, Page.Annotation annot);
		public void OnSelectEnd(String text);
		public void OnOpenURI(String uri);
		public void OnOpenJS(String js);
		public void OnOpenMovie(String path);
		public void OnOpenSound(int[] paras, String path);
		public void OnOpenAttachment(String path);
		public void OnOpen3D(String path);
		public void OnZoomStart();
		public void OnZoomEnd();
	}

	/** A swipe shorter than this (pixels) is not a page turn. */
	private static final int SWIPE_DISTANCE = 80;

	private Document m_doc;
	private PDFReaderListener m_listener;
	private boolean m_rtol;
	/**
	 * Zero-based: the label adds one, so index 0 of 12 pages reads 1 / 12.
	 */
	private int m_pageno;
	private boolean m_rendered;
	private float m_down_x;
	private float m_down_y;
	private Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PDFReader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Nothing is checked here. A null or empty document is handled by the guards in onDraw and
	 * PDFGotoPage, and page 0 gets no OnPageChanged, only the later OnPageRendered.
	 */
	public void PDFOpen(Document doc, boolean rtol, PDFReaderListener listener) {
		m_doc = doc;
		m_rtol = rtol;
		m_listener = listener;
		m_pageno = 0;
		m_rendered = false;
		invalidate();
	}

	public Document PDFGetDoc() {
		return m_doc;
	}

	public boolean PDFCanSave() {
		return m_doc != null && m_doc.CanSave();
	}

	public void PDFGotoPage(int pageno) {
		// Out-of-range indexes are ignored, which is what stops swipes at the ends: a swipe back
		// from page 0 asks for -1 and does nothing. Asking for the current page also does nothing,
		// with no callback and no redraw.
		if (m_doc == null || pageno < 0 || pageno >= m_doc.GetPageCount() || pageno == m_pageno) {
			return;
		}
		m_pageno = pageno;
		m_rendered = false;
		if (m_listener != null) {
			m_listener.OnPageChanged(pageno);
		}
		invalidate();
	}

	public void PDFClose() {
		m_doc = null;
		m_listener = null;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new size means a new scale, so the next onDraw reports the page as rendered again.
		m_rendered = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.GRAY);
		if (m_doc == null || m_doc.GetPageCount() <= 0 || getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		float pw = m_doc.GetPageWidth(m_pageno);
		float ph = m_doc.GetPageHeight(m_pageno);
		// The smaller ratio fits the whole page: a 600 x 800 page in a 1080 x 1920 view gives
		// min(1.8, 2.4) = 1.8, which makes a 1080 x 1440 sheet at left 0 and top 240.
		float scale = Math.min(getWidth() / pw, getHeight() / ph);
		float left = (getWidth() - pw * scale) / 2;
		float top = (getHeight() - ph * scale) / 2;
		m_paint.setStyle(Paint.Style.FILL);
		m_paint.setColor(Color.WHITE);
		canvas.drawRect(left, top, left + pw * scale, top + ph * scale, m_paint);
		m_paint.setColor(Color.LTGRAY);
		m_paint.setTextAlign(Paint.Align.CENTER);
		m_paint.setTextSize(Math.max(12, pw * scale / 12));
		canvas.drawText((m_pageno + 1) + " / " + m_doc.GetPageCount(), getWidth() / 2f, getHeight() / 2f, m_paint);
		// A page counts as rendered once, the first time it is drawn at this size.
		if (!m_rendered) {
			m_rendered = true;
			if (m_listener != null) {
				m_listener.OnPageRendered(m_pageno);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking out the pointer index leaves second-finger events as their own actions, so they
		// match neither case.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			m_down_x = event.getX();
			m_down_y = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - m_down_x;
			float dy = event.getY() - m_down_y;
			// A turn needs at least SWIPE_DISTANCE along the larger axis: dx -120 with dy 30 is a
			// horizontal turn, while dx 50 does nothing.
			if (Math.abs(dx) >= SWIPE_DISTANCE && Math.abs(dx) > Math.abs(dy)) {
				// a swipe to the left shows the next page, or the previous one right to left
				boolean next = m_rtol ? dx > 0 : dx < 0;
				PDFGotoPage(next ? m_pageno + 1 : m_pageno - 1);
			} else if (Math.abs(dy) >= SWIPE_DISTANCE && Math.abs(dy) > Math.abs(dx)) {
				PDFGotoPage(dy < 0 ? m_pageno + 1 : m_pageno - 1);
			}
			break;
		}
		// Consuming ACTION_DOWN is what makes the view receive the matching ACTION_UP.
		return true;
	}
}
