/*
 * Draws a horizontal strip of text menu items above a touch point inside the host WordView and
 * reports taps through a listener. setMenuItems builds the items and marks the last one. showAt
 * places the strip and lays the items out left to right, centred across the host viewport.
 * onTouchEvent maps touches into host scroll coordinates and fires only when press and release hit
 * the same item. onDraw paints a rounded background and then each item.
 */
package com.lanrobex.office.word.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.lanrobex.office.word.menu.MenuItem.ItemState;
import com.lanrobex.office.word.menu.MenuItem.TextMenuItem;
import com.lanrobex.office.word.image.WordView;

import java.util.ArrayList;
import java.util.List;

public final class ContextMenuView extends View {
	public interface OnItemClickListener {
		void onItemClick(int choice);
	}


	
	private WordView host;
	
	
	/**
	 * Each item's position in this list equals its index, which is the choice reported to the
	 * listener.
	 */
	private List<TextMenuItem> items = new ArrayList<TextMenuItem>();
	private Paint paint = new Paint();

	private int itemHeight = 60;
	private int totalWidth = 0;
	private int top = 0;
	private Rect bounds = new Rect();
	
	
	/**
	 * pressedItem is set on ACTION_DOWN. Both fields are cleared at the end of every ACTION_UP.
	 */
	private TextMenuItem pressedItem = null;
	private TextMenuItem releasedItem = null;
	
	
	public OnItemClickListener listener;
	
	public ContextMenuView(Context context, WordView host) {
		super(context);

		this.host = host;
		
		paint = new Paint();
		paint.setColor(0xFF2E2F34);
		paint.setAntiAlias(true);
	}
	
	public final void setMenuItems(String[] texts) {
		items.clear();
		for (String text : texts) {
			TextMenuItem s = new TextMenuItem(text);
			// The index is assigned before add, so the first item gets 0.
			s.index = items.size();
			items.add(s);
		}

		if (!items.isEmpty())
			items.get(items.size()-1).setLast(true);
	}
	
	
	public final void showAt(int y) {
		// The strip ends 10 px above y. For example, y=300 gives top 230 and bottom 290.
		top = y - itemHeight - 10;
		
		totalWidth = host.getViewportWidth(false);
		bounds = new Rect(0, top, totalWidth, top + itemHeight);
		// Calling onLayout directly positions the items at once, using the host viewport width.
		onLayout(true, 0, top, totalWidth + 0, top + itemHeight);

	}
	
	
	public final Rect getDrawRect() {
		return bounds;
	}
	
	public final boolean isVisible() {
		return getVisibility() == VISIBLE;
	}
	

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		
		// The stored top from showAt is used instead of the top argument, and all items share one
		// row.
		int y = this.top;
		int h = y + itemHeight;
		
		int w = right - left;
		// A zero or negative width leaves the items at their previous positions.
		if (w <= 0)
			return;
		
		// layout all
		int cx = 0;
		for (TextMenuItem s : items) {
			s.layout(cx, y, h);
			cx += s.bounds.width();
		}
		
		// correct to center
		int offset = (w - cx) / 2;
		for (TextMenuItem s : items) {
			s.bounds.offset(offset, 0);
		}
		
		// bounds is narrowed to the span of the items, so the background in onDraw hugs them
		// rather than covering the full width set in showAt.
		bounds.set(offset, this.top, offset + cx, this.top + itemHeight);
		super.onLayout(changed, left, top, right, bottom);
	}
	
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// The host's scroll is added so touches compare with item bounds, which were laid out from
		// showAt's y.
		int x = (int) (host.getScrollX() + event.getX());
		int y = (int) (host.getScrollY() + event.getY());

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:{
			
			for (TextMenuItem s : items) {
				boolean contains = s.bounds.contains(x, y);
				// Every state is reset on each down, so only the touched item shows as pressed.
				s.state = contains ? ItemState.PRESSED : ItemState.NORMAL;
				TextMenuItem item = contains ? s : null;
				if (item != null)
					pressedItem = item;
			}
			
			if (pressedItem != null) {
				host.invalidate();
			}
		}
			// Returning true keeps the gesture, so the matching ACTION_UP arrives here. Other
			// actions change nothing.
			return true;

		case MotionEvent.ACTION_UP:{
			for (TextMenuItem s : items) {
				s.state = ItemState.NORMAL;

				boolean contains = s.bounds.contains(x, y);
				TextMenuItem item = contains ? s : null;
				if (item != null)
					releasedItem = item;
			}
			
			if (releasedItem != null) {
				host.invalidate();
			}
			
			// A release on a different item, or outside all items, cancels the tap.
			if (releasedItem != null && releasedItem == pressedItem) {
				int i = releasedItem.index;
				if (listener != null)
					listener.onItemClick(i);
			}
			
			pressedItem = null;
			releasedItem = null;
			
		}
			return true;
		}
		return true;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// The background extends 3 px beyond bounds on each side with 5 px corners, and it is
		// drawn before the items so they paint on top.
		if(bounds != null && !bounds.isEmpty()) {
			Rect solidrect = new Rect(bounds);
			solidrect.left -= 3;
			solidrect.top -= 3;
			solidrect.right += 3;
			solidrect.bottom += 3;
			RectF r2 = new RectF(solidrect);
			
			canvas.drawRoundRect(r2, 5, 5, paint);
		}
		

		for (TextMenuItem s : items)
			s.drawItem(canvas);
		
		super.onDraw(canvas);
	}
	
	public final void setOnWordContextMenuItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
}
