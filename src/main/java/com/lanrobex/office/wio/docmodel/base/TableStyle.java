/*
 * Table property map with a shared DEFAULT and readers for the width, flags, colours, margins and
 * borders used by layout. DEFAULT holds width 4261 of type 2, zero promil widths for 504 to 507,
 * and zero for 514 and 517. index is plain state kept through setIndex and getIndex. setBorders
 * fills only the border slots that read as Border.NONE, so stored borders take precedence over the
 * ones passed in.
 */
package com.lanrobex.office.wio.docmodel.base;

import android.graphics.Rect;

import com.lanrobex.office.word.layout.TableCell.Border;

public class TableStyle extends PropertyMap {

	private int index;

	public static final TableStyle DEFAULT;
	static {
		PropertyNames.registerClass(TableStyle.class);
		TableStyle tmp = new TableStyle();
		// Type 2 is the twips case in WidthValue.convert, so this is 4261 twips.
		tmp.put(503, new WidthValue(2, 4261L));
		tmp.put(502, BooleanValue.TRUE);
		tmp.put(514, IntProperty.valueOf(0));
		tmp.put(504, WidthValue.PROMILS);
		tmp.put(505, WidthValue.PROMILS);
		tmp.put(506, WidthValue.PROMILS);
		tmp.put(507, WidthValue.PROMILS);
		tmp.put(517, IntProperty.valueOf(0));
		DEFAULT = tmp;
	}

	public int getFlags() {
		return getIntProperty(514, 0);
	}

	/**
	 * Returns the raw stored value in its own unit, or 0 when 503 is missing.
	 */
	public int getWidth() {
		WidthValue value = (WidthValue) this.findProperty(503);
		return value == null ? 0 : (int) value.getValue();
	}

	/**
	 * True only when 519 is an IntProperty other than 1. For 519 = 2, isSpecial is true and
	 * hasTypedFlag false; for 519 = 1 it is the reverse; for a missing 519 both are false.
	 */
	public boolean isSpecial() {
		PropertyValue v = findProperty(519);
		return (v instanceof IntProperty) ? !(((IntProperty) v).getValue() == 1) : false;
	}

	public boolean hasTypedFlag() {
		return this.findProperty(519) instanceof IntProperty && !isSpecial();
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return this.index;
	}

	/**
	 * Defaults to 1 when 501 is absent.
	 */
	public int getFormat() {
		return this.getIntProperty(501, 1);
	}

	public int getLayerId(int flags) {
		return getIntProperty(517, -1);
	}

	/**
	 * Missing or automatic colours give opaque black here and opaque white in getBorderBackColor.
	 */
	public int getBorderColor() {
		ColorValue c  = (ColorValue) this.findProperty(515);
		return ((c==null || c.isAuto()) ? ColorValue.create( 0xFF000000) : c).getArgb();
	}

	public int getBorderBackColor() {
		ColorValue c  = (ColorValue) this.findProperty(516);
		return ((c==null || c.isAuto()) ? ColorValue.create( 0xFFFFFFFF) : c).getArgb();
	}

	/**
	 * Left, top, right and bottom come from 506, 504, 507 and 505, with -1 for any missing width.
	 */
	public void getMargins(Rect margins, int flags) {
		
		int left = readIntValue(506, -1);
		int top = readIntValue(504, -1);
		int right = readIntValue(507, -1);
		int bottom = readIntValue(505, -1);
		margins.set(left, top, right, bottom);
	}

	private int readIntValue(int propName, int defaultValue) {
		WidthValue px = (WidthValue) this.findProperty(propName);
		return px != null ? (int) px.getValue() : defaultValue;
	}

	/**
	 * Slot order 510, 508, 511, 509, which setBorders reads back in the same order.
	 */
	public Border[] getBorders() {
		return new Border[] { getBorder(510),
				getBorder(508),
				getBorder(511),
				getBorder(509), };
	}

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
	 * borders must hold four entries in getBorders order. Only missing or NONE slots receive
	 * borders[i].toModel(); with just 508 stored, indices 0, 2 and 3 are written.
	 */
	public void setBorders(Border[] borders) {
		if( getBorder(510) == Border.NONE)
			this.put(510, borders[0].toModel());
		if( getBorder(508) == Border.NONE)
			this.put(508, borders[1].toModel());
		if( getBorder(511) == Border.NONE)
			this.put(511, borders[2].toModel());
		if( getBorder(509) == Border.NONE)
			this.put(509, borders[3].toModel());
	}

}
