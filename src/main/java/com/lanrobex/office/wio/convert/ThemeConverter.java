/*
 * Builds the word model's DocumentTheme through a ThemeBuilder in one of two ways: from the color
 * map of a drawingml ThemeModel, or from a fixed built-in palette. toScheme reads the held
 * ThemeModel afresh on every call and sets one builder color for each color-map entry.
 * defaultScheme is static and needs no ThemeModel.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.graphics.Color2;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.wio.docmodel.color.ColorValue;
import com.lanrobex.office.wio.docmodel.color.ThemeColors.ThemeColorName;
import com.lanrobex.office.wio.docmodel.styles.DocumentTheme;
import com.lanrobex.office.wio.docmodel.styles.DocumentTheme.ThemeBuilder;

import java.util.Map;

/**
 * Converts a parsed drawingml ThemeModel into the word model's DocumentTheme. The ThemeModel is held by
 * reference and read each time toScheme runs.
 */
public final class ThemeConverter {

	/**
	 * Only toScheme reads this, and it must be non-null by then, because toScheme dereferences it
	 * before any other check.
	 */
	ThemeModel theme;

	public ThemeConverter(ThemeModel theme) {
		this.theme = theme;
	}

	/**
	 * Each call uses a new ThemeBuilder, so calls share no builder state and each result reflects
	 * the ThemeModel as it is at that moment.
	 */
	public final DocumentTheme toScheme() {
		ThemeBuilder builder = new ThemeBuilder();

		if (theme.getBgFillStyles() != null && !theme.getBgFillStyles().isEmpty()) {
			for (int i = 0; i < theme.getBgFillStyles().size(); i++) {
				// TODO 处理渐变景色
			}
		}

		// If the color map is null or empty, no colors are set, and the result is whatever build()
		// gives for an untouched builder.
		Map<String, Color2> map = theme.getColorMap();
		if (map != null && !map.isEmpty()) {
			for (Map.Entry<String, Color2> entry : map.entrySet()) {
				String key = entry.getKey();
				// Keys are matched case-sensitively: dk1/dk2 map to Dark1/Dark2, lt1/lt2 to
				// Light1/Light2, accent1 to accent6 to Accent1 to Accent6, and hlink/folHlink to
				// Hyperlink/HyperlinkFollowed. For example, the entry "accent3" sets Accent3 from
				// that color's getArgb value. Every entry value must be non-null, because getArgb
				// is called on it.
				builder.setColor(key.equals("dk1") ? ThemeColorName.Dark1
						: key.equals("dk2") ? ThemeColorName.Dark2 : key
								.equals("lt1") ? ThemeColorName.Light1 : key
								.equals("lt2") ? ThemeColorName.Light2 : key
								.equals("accent1") ? ThemeColorName.Accent1
								: key.equals("accent2") ? ThemeColorName.Accent2
										: key.equals("accent3") ? ThemeColorName.Accent3
												: key.equals("accent4") ? ThemeColorName.Accent4
														: key.equals("accent5") ? ThemeColorName.Accent5
																: key.equals("accent6") ? ThemeColorName.Accent6
																		: key.equals("hlink") ? ThemeColorName.Hyperlink
																				: key.equals("folHlink") ? ThemeColorName.HyperlinkFollowed
																						: null,
						ColorValue.fromArgb(entry.getValue().getArgb()));
			}
		}

		if (theme.getLineStyles() != null && !theme.getLineStyles().isEmpty()) {
			for (int i = 0; i < theme.getLineStyles().size(); i++) {
				// TODO 处理线
			}
		}

		if (theme.getFillStyles() != null && !theme.getFillStyles().isEmpty()) {
			for (int i = 0; i < theme.getFillStyles().size(); i++) {
				// TODO 处理填充
			}
		}

		return builder.build();
	}

	/**
	 * Sets all twelve names that toScheme can map, each with a fixed hex value, so the result
	 * never depends on a ThemeModel.
	 */
	public static DocumentTheme defaultScheme(){
		ThemeBuilder builder = new ThemeBuilder();
		builder.setColor(ThemeColorName.Dark1, ColorValue.fromArgb(0));
		builder.setColor(ThemeColorName.Light1, ColorValue.fromArgb(0xffffff));
		builder.setColor(ThemeColorName.Dark2, ColorValue.fromArgb(0x1F497D));
		builder.setColor(ThemeColorName.Light2, ColorValue.fromArgb(0xEEECE1));
		builder.setColor(ThemeColorName.Accent1, ColorValue.fromArgb(0x4F81BD));
		builder.setColor(ThemeColorName.Accent2, ColorValue.fromArgb(0xC0504D));
		builder.setColor(ThemeColorName.Accent3, ColorValue.fromArgb(0x9BBB59));
		builder.setColor(ThemeColorName.Accent4, ColorValue.fromArgb(0x8064A2));
		builder.setColor(ThemeColorName.Accent5, ColorValue.fromArgb(0x4BACC6));
		builder.setColor(ThemeColorName.Accent6, ColorValue.fromArgb(0xF79646));
		
		builder.setColor(ThemeColorName.Hyperlink, ColorValue.fromArgb(0xff));
		builder.setColor(ThemeColorName.HyperlinkFollowed, ColorValue.fromArgb(0x800080));
		return builder.build();
	}
}
