/*
 * Contract for painting onto an android Canvas with a StyledTextPaint, a ParagraphReader and an
 * ImageLoader.
 */
package com.lanrobex.office.word.fill;

import android.graphics.Canvas;

import com.lanrobex.office.word.image.ImageLoader;
import com.lanrobex.office.word.layout.ParagraphReader;

public abstract interface CanvasPainter {

	public abstract void paint(Canvas canvas, StyledTextPaint painter,
                               ParagraphReader dict, ImageLoader tx);
}
