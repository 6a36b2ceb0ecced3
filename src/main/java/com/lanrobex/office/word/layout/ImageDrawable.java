/*
 * Renders one inline picture: the segment's picture index and the paragraph style go to the
 * loader, and the returned drawable is painted at the bounds set by layout.
 */
package com.lanrobex.office.word.layout;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.lanrobex.office.word.fill.Renderable;
import com.lanrobex.office.word.layout.cache.TextSegment;
import com.lanrobex.office.word.image.ImageLoader;

public final class ImageDrawable extends Renderable {

	public Rect bounds;

	private TextSegment source;

	private ImageLoader loader;
	private ParagraphReader style;



	public ImageDrawable(TextSegment imageSpan, ParagraphReader style ,ImageLoader iloader) {
		this.source = imageSpan;
		loader = iloader;
		this.style = style;
	}

	@Override
	public void draw(Canvas canvas) {

		// bounds must be assigned before draw is called, and only its size goes to the loader.
		Rect r0 = new Rect(0, 0, bounds.width(),bounds.height());
		Drawable draw = loader.loadDrawable(source.run.getPictureIndex(),r0,style);
		draw.setBounds(bounds);
		draw.draw(canvas);

	}



}
