/*
 * Holds what a theme part yields: the color map, the major and minor font names, the background
 * fill, fill and line style lists, and the default shape style's name, color and text runs.
 * Parsing handlers fill it through the put, add and set methods, and readers query it by name or
 * index. An index lookup that falls out of range returns a fresh object instead of throwing.
 */
package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.graphics.Color2;
import com.lanrobex.office.graphics.ColorConverter;
import com.lanrobex.office.theme.ShapeStyle;
import com.lanrobex.office.text.paragraphstyle.ParagraphProperties;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public final class ThemeModel {
	protected String schemeName;
	protected Color2 defaultColor;
	protected String majorFont;
	protected String minorFont;
	private ParagraphProperties[] styleArray;
	protected Vector<ColorStyle> fillStyles = new Vector<>();
	protected Map<String, Color2> colorMap = new HashMap<>();
	protected Vector<ColorStyle> bgFillStyles = new Vector<>();
	protected Vector<LineStyle> lineStyles = new Vector<>();
	/**
	 * Optional map from a requested color name to the key actually stored in colorMap; null means
	 * names are used as given.
	 */
	protected Map<String, String> colorAliases;

	public final void addFillStyle(ColorStyle style) {
		this.fillStyles.add(style);
	}

	public final void putColor(String name, Color2 color) {
		this.colorMap.put(name, color);
	}

	public final void addBgFillStyle(ColorStyle style) {
		this.bgFillStyles.add(style);
	}

	public final void addLineStyle(LineStyle style) {
		this.lineStyles.add(style);
	}

	public final Color2 getColor(String name) {
		if (this.colorAliases != null) {
			// Only one step of aliasing is applied: an alias that is itself an alias is not
			// followed again.
			String alias = this.colorAliases.get(name);
			if (alias != null) {
				name = alias;
			}
		}
		// A name missing from colorMap after aliasing returns null.
		return this.colorMap.get(name);
	}

	/**
	 * An unknown name returns a new Color2(0). shade below 255 scales array element 2 by
	 * shade/255, for example 128 at 200 gives 100. tint above 0 moves it toward 255, for
	 * example 100 at 55 gives 100 + 155*200/255 = 221.
	 */
	public final Color2 getAdjustedColor(String name, int shade, int tint) {
		Color2 color = new Color2(0);
		Color2 base = getColor(name);
		if (base != null) {
			// With no shade or tint applied, the stored Color2 object itself is returned, not a
			// copy.
			color = base;
			if (shade < 255) {
				int[] components = ColorConverter.toIntArray(base);
				components[2] = (components[2] * shade / 255);
				color = ColorConverter.fromIntArray(components);
			}
			// Tint runs after shade, on the already shaded value, so base 200 with shade 128 and
			// tint 55 becomes 100 and then 221.
			if (tint > 0) {
				int[] components = ColorConverter.toIntArray(color);
				components[2] += (255 - components[2]) * (255 - tint) / 255;
				color = ColorConverter.fromIntArray(components);
			}
		}
		return color;
	}

	/**
	 * Indexes the background list. An out-of-range index yields a fresh style with kind -1
	 * rather than throwing.
	 */
	public final ColorStyle getFillStyle(int index) {
		ColorStyle style;
		if ((index >= 0) && (index < this.bgFillStyles.size())) {
			// The stored object is returned, so changes to it show up in the model's list.
			style = this.bgFillStyles.elementAt(index);
		} else {
			style = new ColorStyle();
			style.kind = -1;
		}
		return style;
	}

	public final String getFontFace(String name) {
		String font = null;
		if (name != null) {
			// Only the prefix counts: a name starting with minor gives minorFont, one starting
			// with major gives majorFont, and any other name, or null, gives null.
			if (name.startsWith("minor")) {
				font = this.minorFont;
			} else if (name.startsWith("major")) {
				font = this.majorFont;
			}

		}
		return font;
	}

	public final LineStyle getLineStyle(int index) {
		LineStyle style;
		if ((index >= 0) && (index < this.lineStyles.size())) {
			style = this.lineStyles.elementAt(index);
		} else {
			// The fallback has every int field at -1 and no color, and it is not added to the
			// list.
			style = new LineStyle();
		}
		return style;
	}

	public final String getMajorFont() {
		return this.majorFont;
	}

	public final String getMinorFont() {
		return this.minorFont;
	}

	public final void setColorAliases(Map<String, String> aliases) {
		this.colorAliases = aliases;
	}

	public final void setMajorFont(String name) {
		this.majorFont = name;
	}

	public final void setMinorFont(String name) {
		this.minorFont = name;
	}

	public final void setShapeStyle(ShapeStyle style) {
		this.schemeName = style.getName();
		this.defaultColor = style.getColor();
		this.styleArray = style.getTextStyle().runs;
	}

	/**
	 * The getters return the live collections, not copies.
	 */
	public final Vector<ColorStyle> getFillStyles() {
		return this.fillStyles;
	}

	public final Map<String, Color2> getColorMap() {
		return this.colorMap;
	}

	public final Vector<ColorStyle> getBgFillStyles() {
		return this.bgFillStyles;
	}

	public final Vector<LineStyle> getLineStyles() {
		return this.lineStyles;
	}
}
