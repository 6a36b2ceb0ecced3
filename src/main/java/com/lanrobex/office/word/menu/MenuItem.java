/*
 * Draws the text entries of a horizontal menu on a Canvas. A TextMenuItem must be laid out before
 * it is drawn: layout measures the label with a bold, white, 16 px paint and fixes bounds and
 * baseline. drawItem then fills bounds with the color of the current state, centers the label, and
 * adds a right divider unless the item is marked last. state is package-private, so code in the
 * same package switches an item between its normal and pressed look.
 */
package com.lanrobex.office.word.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A menu entry holding its label and whether it is the final entry in a row, which controls the
 * trailing divider.
 */
public class MenuItem {
	public enum ItemState {
		/**
		 * Each state carries the fill color used as the item's background when drawn.
		 */
		NORMAL(Color.parseColor("#FF2E2F34")),
		PRESSED(Color.parseColor("#FF616161"));
		
		private int color;
		private ItemState(int color) {
			this.color = color;
		}
		public final int getColor() {
			return color;
		}
	}



	protected String text;
	protected boolean last = false;
	
	
	public MenuItem(String s) {
		text = s;
	}
	
	public final void setLast(boolean s) {
		last = s;
	}
	
	
	public static final class TextMenuItem extends MenuItem {
		private Paint paint = new Paint();
		private float baseline = 0;
		private float textWidth = 0;
		private int paddingLeft = 20;
		private int paddingRight = 20;
		
		/**
		 * drawItem reads state only to pick the background fill; index is not read anywhere in
		 * this class.
		 */
		ItemState state = ItemState.NORMAL;
		int index = 0;
		
		Rect bounds = new Rect();

		public TextMenuItem(String s) {
			super(s);
		}
		
		/**
		 * Lays the item out as a cell from y to h (h is an absolute bottom, not a height). The
		 * width is the text width plus 20 px padding on each side.
		 */
		protected final void layout(int x, int y, int h) {
			initPaint();
			
			textWidth = paint.measureText(text);
			
			Paint.FontMetrics tm = paint.getFontMetrics();
			paint.setStrokeWidth(2);
			// The baseline sits at the vertical middle plus the font descent. For example, y=100
			// and h=160 give offset 30, so with a descent of 4 the baseline is 134.
			int offset = (h - y)/2;
			baseline = (int) (offset + tm.descent) + y;
			
			// For example, x = 0 with a textWidth of 60 gives a right edge at 100.
			bounds.set(x, y, (int)(textWidth + paddingLeft + paddingRight + x), h);
		}
		
		private void initPaint() {
			paint.setColor(Color.WHITE);
			paint.setTextSize(16.0f);
			paint.setFakeBoldText(true);
			paint.setAntiAlias(true);
		}
		
		public final void drawItem(Canvas canvas) {
			// The same Paint is reused: the background fill color is set first, then initPaint
			// restores white text settings before the label is drawn.
			paint.setColor(state.getColor());
			canvas.drawRect(bounds, paint);

			initPaint();
			// With a bounds width of 100 and a textWidth of 60, the label starts 20 px after
			// bounds.left.
			canvas.drawText(text, bounds.left + (bounds.width() - textWidth) / 2, baseline, paint);
			
			// Only non-last items get a vertical divider on their right edge, inset 8 px from the
			// top and bottom.
			if(!last) {
				paint.setColor(ItemState.PRESSED.getColor());
				canvas.drawLine(bounds.right, bounds.top + 8, bounds.right, bounds.bottom - 8, paint);
			}
		}
	}
}
