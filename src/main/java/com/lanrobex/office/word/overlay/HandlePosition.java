/*
 * Names the ten handle spots around a selected object plus None for a miss. The first value is the
 * spot's index in handleOrder and in Handle's handlePoints. The second and third are the indexes
 * of its left-right and top-bottom mirror spots, or -1 when there is none; for example, TopLeft's
 * mirrors are 2 (TopRight) and 6 (BottomLeft).
 */
package com.lanrobex.office.word.overlay;

import android.graphics.Point;
import android.graphics.Rect;

public enum HandlePosition {
	TopLeft(0, 2, 6, "左上角"),
	TopMid(1, -1, 5, "中上角"),
	TopRight(2, 0, 4, "右上角"),
	BottomLeft(6, 4, 0, "左下角"),
	BottomMid(5, -1, 1, "中下角,改变高度"),
	BottomRight(4, 6, 2, "右下角,改变宽高"),
	LeftMid(7, 3, -1, "左中角"),
	RightMid(3, 7, -1, "右中角,改变宽度"),
	Center(8, 8, 8, "中间"),
	Rotate(9, 9, 9, "旋转"),
	/**
	 * The six-argument constructor ignores its numeric and boolean arguments, sets every index to
	 * 100 and makes None not resizable.
	 */
	None(10, 100, 100, 100, false, "");
	
	static HandlePosition[] handleOrder = {
		TopLeft, TopMid, TopRight, 
		RightMid, BottomRight, BottomMid, BottomLeft,
		LeftMid, Center, Rotate
	};
	public boolean isResizable() {
		return resizable;
	}
	private boolean resizable = false;

	/**
	 * Returns the first handle whose point lies in the square of half-width size around (x, y), or
	 * None. Rect.contains excludes the right and bottom edges, so with size 10 a tap at (100,100)
	 * accepts 90 to 109. hp must not have more than ten entries.
	 */
	public static HandlePosition hitTest(Point[] hp, int x, int y, int size) {
		Rect r = new Rect(x - size, y - size, x + size, y + size);
		for (int i = 0; i < hp.length; i++) {
			if (r.contains(hp[i].x, hp[i].y)) {
				return handleOrder[i];
			}
		}
		
		return None;
	}
	
	
	/**
	 * Every entry built through this constructor is resizable, which includes Center and Rotate.
	 */
	HandlePosition(int prim, int sec, int ter, String label) {
		this.resizable = true;
		this.label = label;
		this.primary = prim;
		this.secondary = sec;
		this.tertiary = ter;
	}
	
	private int primary = 0;
	private int secondary = 0;
	private int tertiary = 0;
	private String label = "";
	
	HandlePosition(int sizable, int prim, int sec, int ter, boolean sizable2, String label) {
		this.resizable = false;
		this.label = label;
		primary = 100;
		secondary = 100;
		tertiary = 100;
	}

	public int getPrimary() {
		return primary;
	}

	public int getSecondary() {
		return secondary;
	}

	public int getTertiary() {
		return tertiary;
	}
	
	
}
