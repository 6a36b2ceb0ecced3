package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.graphics.Color2;
import com.lanrobex.office.graphics.ColorConverter;
import com.lanrobex.office.theme.ShapeStyle;
import com.lanrobex.office.text.paragraphstyle.ParagraphProperties;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Parsed theme data shared by every handler in this package.
 */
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
	protected Map<String, String> colorAliases;

	public final void addFillStyle(ColorStyle paramColorStyle) {
		this.fillStyles.add(paramColorStyle);
	}

	public final void putColor(String paramString, Color2 paramColor2) {
		this.colorMap.put(paramString, paramColor2);
	}

	public final void addBgFillStyle(ColorStyle paramColorStyle) {
		this.bgFillStyles.add(paramColorStyle);
	}

	public final void addLineStyle(LineStyle paramLineStyle) {
		this.lineStyles.add(paramLineStyle);
	}

	/**
	 * An alias is followed once, not chained. Without aliases, or with no alias for the name, the
	 * name is looked up directly. An unknown name gives null.
	 */
	public final Color2 getColor(String paramString) {
		if (this.colorAliases != null) {
			String str = this.colorAliases.get(paramString);
			if (str != null) {
				paramString = str;
			}
		}
		return this.colorMap.get(paramString);
	}

	/**
	 * An unknown name returns a new Color2(0). paramInt1 below 255 scales array element 2 by
	 * paramInt1/255, for example 128 at 200 gives 100. paramInt2 above 0 moves it toward 255, for
	 * example 100 at 55 gives 100 + 155*200/255 = 221.
	 */
	public final Color2 getAdjustedColor(String paramString, int paramInt1, int paramInt2) {
		Color2 color = new Color2(0);
		Color2 localColor2 = getColor(paramString);
		if (localColor2 != null) {
			color = localColor2;
			if (paramInt1 < 255) {
				int[] arrayOfInt1 = ColorConverter.toIntArray(localColor2);
				arrayOfInt1[2] = (arrayOfInt1[2] * paramInt1 / 255);
				color = ColorConverter.fromIntArray(arrayOfInt1);
			}
			if (paramInt2 > 0) {
				int[] arrayOfInt2 = ColorConverter.toIntArray(color);
				arrayOfInt2[2] += (255 - arrayOfInt2[2]) * (255 - paramInt2) / 255;
				color = ColorConverter.fromIntArray(arrayOfInt2);
			}
		}
		return color;
	}

	/**
	 * Indexes the background list. An out-of-range index yields a fresh style with kind -1
	 * rather than throwing.
	 */
	public final ColorStyle getFillStyle(int paramInt) {
		ColorStyle localColorStyle;
		if ((paramInt >= 0) && (paramInt < this.bgFillStyles.size())) {
			localColorStyle = this.bgFillStyles.elementAt(paramInt);
		} else {
			localColorStyle = new ColorStyle();
			localColorStyle.kind = -1;
		}
		return localColorStyle;
	}

	/**
	 * Matches by prefix only. A null name, or one starting with neither prefix, gives null.
	 */
	public final String getFontFace(String paramString) {
		String str = null;
		if (paramString != null) {
			if (paramString.startsWith("minor")) {
				str = this.minorFont;
			} else if (paramString.startsWith("major")) {
				str = this.majorFont;
			}

		}
		return str;
	}

	/**
	 * An out-of-range index yields a fresh LineStyle that is not stored in the model.
	 */
	public final LineStyle getLineStyle(int paramInt) {
		LineStyle localLineStyle;
		if ((paramInt >= 0) && (paramInt < this.lineStyles.size())) {
			localLineStyle = this.lineStyles.elementAt(paramInt);
		} else {
			localLineStyle = new LineStyle();
		}
		return localLineStyle;
	}

	public final String getMajorFont() {
		return this.majorFont;
	}

	public final String getMinorFont() {
		return this.minorFont;
	}

	public final void setColorAliases(Map<String, String> paramMap) {
		this.colorAliases = paramMap;
	}

	public final void setMajorFont(String paramString) {
		this.majorFont = paramString;
	}

	public final void setMinorFont(String paramString) {
		this.minorFont = paramString;
	}

	public final void setShapeStyle(ShapeStyle paramShapeStyle) {
		this.schemeName = paramShapeStyle.getName();
		this.defaultColor = paramShapeStyle.getColor();
		this.styleArray = paramShapeStyle.getTextStyle().runs;
	}

	/**
	 * These getters return the live collections, so changes made by callers show up in the model.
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
