/*
 * Shape property map with a shared DEFAULT, an optional id list, and readers that turn stored
 * values into colours, borders, a layer and margins for layout. DEFAULT supplies zero promil
 * widths for 1001 to 1006, type-1 width-2 borders with automatic colour for 1007 to 1012, and
 * automatic fill and line colours. The readers replace automatic colours with fixed ARGB values,
 * and getMargins copies four stored widths into an android Rect.
 */
package com.lanrobex.office.wio.docmodel.base;

import android.graphics.Rect;

import java.util.List;

import com.lanrobex.office.word.layout.TableCell.Border;

public class ShapeStyle extends PropertyMap {
	/**
	 * Null until setIds is called; hasIds reports whether a list was set, even an empty one.
	 */
	private List<Integer> ids;

	public boolean hasIds() {
		return ids != null;
	}

	public void setIds(List<Integer> ids) {
		this.ids = ids;
	}

	public List<Integer> getIds() {
		return this.ids;
	}

	public static final ShapeStyle DEFAULT;
	static {
		PropertyNames.registerClass(ShapeStyle.class);
		DEFAULT = new ShapeStyle();
		DEFAULT.put(1000, WidthValue.AUTO);
		DEFAULT.put(1013, IntProperty.valueOf(0));
		DEFAULT.put(1002, WidthValue.PROMILS);
		DEFAULT.put(1001, WidthValue.PROMILS);
		DEFAULT.put(1003, WidthValue.PROMILS);
		DEFAULT.put(1004, WidthValue.PROMILS);
		DEFAULT.put(1005, WidthValue.PROMILS);
		DEFAULT.put(1006, WidthValue.PROMILS);
		DEFAULT.put(1007,
				BorderValue.create(1, 2, ColorValue.AUTO));
		DEFAULT.put(1008,
				BorderValue.create(1, 2, ColorValue.AUTO));
		DEFAULT.put(1009,
				BorderValue.create(1, 2, ColorValue.AUTO));
		DEFAULT.put(1010,
				BorderValue.create(1, 2, ColorValue.AUTO));
		DEFAULT.put(1011,
				BorderValue.create(1, 2, ColorValue.AUTO));
		DEFAULT.put(1012,
				BorderValue.create(1, 2, ColorValue.AUTO));
		DEFAULT.put(1014, ColorValue.AUTO);
		DEFAULT.put(1015, ColorValue.AUTO);
		DEFAULT.put(1016, IntProperty.valueOf(0));
		DEFAULT.put(1017, BooleanValue.FALSE);
	}

	/**
	 * A missing or automatic fill colour gives opaque black 0xFF000000.
	 */
	public int getFillColor() {
		ColorValue c  = (ColorValue) this.findProperty(1014);
		return ((c==null || c.isAuto()) ? ColorValue.create( 0xFF000000) : c).getArgb();
	}

	public int getLineColor() {
		ColorValue c  = (ColorValue) this.findProperty(1015);
		// A missing or automatic line colour gives opaque white 0xFFFFFFFF.
		return ((c==null || c.isAuto()) ? ColorValue.create( 0xFFFFFFFF) : c).getArgb();
	}

	/**
	 * Returns 1016, or -1 when it is absent.
	 */
	public int getLayer(int flags) {
		return getIntProperty(1016, -1);
	}

	/**
	 * Same slot order as ParagraphStyle.getBorders: 1009, 1007, 1010, 1008.
	 */
	public Border[] getBorders() {
		return new Border[] { getBorder(1009),
				getBorder(1007),
				getBorder(1010),
				getBorder(1008), };
	}

	/**
	 * The inside lines (insideV 1012, insideH 1011) in the order of getBorders, for the edges
	 * between cells.
	 */
	public Border[] getInsideBorders() {
		// Each id appears twice so the array lines up index for index with getBorders.
		return new Border[] { getBorder(1012),
				getBorder(1011),
				getBorder(1012),
				getBorder(1011), };
	}

	/**
	 * NONE or missing and NO_BORDER map by identity to the layout constants. Other borders keep
	 * their type, an automatic colour becomes opaque black, and the width isn't carried over.
	 */
	private Border getBorder(int key) {
		BorderValue b = (BorderValue) this.findProperty(key);
		Border result;
		if (b == null || b == BorderValue.NONE) {
			result = Border.NONE;
		} else if (b == BorderValue.NO_BORDER) {
			result = Border.NO_BORDER;
		} else {
			int type = b.getType();
			ColorValue c = b.getColor();
			if (c.isAuto())
				c = ColorValue.create(0xFF000000);
			int color = c.getArgb();

			result = new Border(type, color);
		}
		return result;
	}


	/**
	 * Left, top, right and bottom come from 1005, 1003, 1006 and 1004, and a missing width gives
	 * -1. The values are taken in their stored units, with no conversion.
	 */
	public void getMargins(Rect margins, int flags) {
		int left = readIntValue(1005, -1);
		int top = readIntValue(1003, -1);
		int right = readIntValue(1006, -1);
		int bottom = readIntValue(1004, -1);
		margins.set(left, top, right, bottom);
	}

	/**
	 * Returns the raw long of the WidthValue, narrowed to int.
	 */
	private int readIntValue(int propName, int defaultValue) {
		WidthValue px = (WidthValue) this.findProperty(propName);
		return px != null ? (int) px.getValue() : defaultValue;
	}


}
