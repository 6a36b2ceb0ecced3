/*
 * Holds a master's theme: a color scheme, fill, background fill, line and effect style lists, and
 * major and minor font maps. One of two builders, both extending PropertySink, gathers the lists
 * and fonts and then passes itself to the private constructor. That constructor takes over the
 * sink's collections by reference without copying them, so adding to a sink after build changes
 * the built theme. Builder fills a ThemeColorScheme slot by slot, while ColorSchemeBuilder
 * snapshots an EnumMap and answers unset slots with transparent. Style lookups turn one-based
 * style matrix indexes into list positions and return null when out of range.
 */
package com.lanrobex.office.powerpoint.drawing.model;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.ColorScheme.ColorSchemeHolder;
import com.lanrobex.office.powerpoint.drawing.ColorScheme.ThemeColorSlot;
import com.lanrobex.office.powerpoint.drawing.ThemeColorScheme;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.property2.NullPropertyTable;
import com.lanrobex.office.powerpoint.property2.Property;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * The theme of a master: its color scheme, its fonts and the style matrix (fill, background fill,
 * line and effect styles) that style references of shapes point into by index.
 */
public final class Drawing implements ColorSchemeHolder {

	private final PresentationContext context;
	private final ColorScheme scheme;
	private final List<Property> fillStyles;
	private final List<Property> backgroundFillStyles;
	private final List<LineProperties> lineStyles;
	private final List<NullPropertyTable> effectStyles;
	private final Map<String, String> majorFonts;
	private final Map<String, String> minorFonts;

	private Drawing(PresentationContext context, ColorScheme scheme, PropertySink sink) {
		this.context = context;
		this.scheme = scheme;
		this.fillStyles = sink.fillStyles;
		this.backgroundFillStyles = sink.backgroundFillStyles;
		this.lineStyles = sink.lineProperties;
		this.effectStyles = sink.nullPropertyTables;
		this.majorFonts = sink.majorFonts;
		this.minorFonts = sink.minorFonts;
	}

	@Override
	@Nonnull
	public final ColorScheme getScheme() {
		return scheme;
	}

	/**
	 * Looks up a fill by a style matrix index (fillRef, bgRef): 1 to 999 select a fill style and
	 * 1001 and up a background fill style, both counted from 1. Index 0 (no fill) and an index
	 * past the end give null.
	 */
	@CheckForNull
	public final Property findProperty(int index) {
		// Worked indexes: 1001 maps to background position 0 and 1003 to position 2; 3 maps to
		// fill position 2 and 1000 to fill position 999; 0 and negative indexes give a position
		// below 0 and so null from item.
		if (index >= 1001) {
			return item(backgroundFillStyles, index - 1001);
		}
		return item(fillStyles, index - 1);
	}

	/**
	 * Looks up a line style by its lnRef index, counted from 1; index 0 (no line) and an index
	 * past the end give null.
	 */
	@CheckForNull
	public final LineProperties getLineProperties(int index) {
		return item(lineStyles, index - 1);
	}

	/**
	 * Both ends are checked, so a negative or too-large position yields null instead of an
	 * IndexOutOfBoundsException.
	 */
	private static <T> T item(List<T> list, int i) {
		return i >= 0 && i < list.size() ? list.get(i) : null;
	}

	/**
	 * Collects the fonts and the style matrix of a theme, in document order.
	 */
	public static abstract class PropertySink {

		/**
		 * Line and effect styles are public lists that callers add to directly, while fills go
		 * through addFillStyle and addBackgroundFillStyle and fonts through the setters.
		 */
		public final List<LineProperties> lineProperties = new ArrayList<LineProperties>();
		public final List<NullPropertyTable> nullPropertyTables = new ArrayList<NullPropertyTable>();
		final List<Property> fillStyles = new ArrayList<Property>();
		final List<Property> backgroundFillStyles = new ArrayList<Property>();
		/**
		 * Keyed by script; setting the same script again replaces the earlier typeface, because
		 * HashMap.put overwrites.
		 */
		final Map<String, String> majorFonts = new HashMap<String, String>();
		final Map<String, String> minorFonts = new HashMap<String, String>();

		/**
		 * Sets the heading font of a script ("latin", "ea", "cs" or a script tag).
		 */
		public final void setMajorFont(String script, String typeface) {
			majorFonts.put(script, typeface);
		}

		/**
		 * Sets the body font of a script ("latin", "ea", "cs" or a script tag).
		 */
		public final void setMinorFont(String script, String typeface) {
			minorFonts.put(script, typeface);
		}

		public final void addFillStyle(Property fill) {
			fillStyles.add(fill);
		}

		public final void addBackgroundFillStyle(Property fill) {
			backgroundFillStyles.add(fill);
		}
	}

	/**
	 * Builds the theme of a .pptx master: the twelve theme colors, the fonts and the style matrix.
	 */
	public static final class Builder extends PropertySink {

		/**
		 * This same object becomes the built Drawing's scheme, so put calls made after build still
		 * change its colors.
		 */
		private final ThemeColorScheme colors = new ThemeColorScheme();

		public final void put(ThemeColorSlot slot, ColorValue color) {
			switch (slot) {
			case Dark1:
				colors.dark1 = color;
				break;
			case Dark2:
				colors.dark2 = color;
				break;
			case Light1:
				colors.light1 = color;
				break;
			case Light2:
				colors.light2 = color;
				break;
			case Accent1:
				colors.accent1 = color;
				break;
			case Accent2:
				colors.accent2 = color;
				break;
			case Accent3:
				colors.accent3 = color;
				break;
			case Accent4:
				colors.accent4 = color;
				break;
			case Accent5:
				colors.accent5 = color;
				break;
			case Accent6:
				colors.accent6 = color;
				break;
			case Hyperlink:
				colors.hyperlink = color;
				break;
			case HyperlinkFollowed:
				colors.hyperlinkFollowed = color;
				break;
			// Any slot not listed above throws instead of being dropped without notice.
			default:
				throw new IllegalArgumentException("A theme has no color " + slot);
			}
		}

		/**
		 * Each call makes a new Drawing, but all of them share this builder's color object and
		 * collections.
		 */
		public final Drawing build(PresentationContext context) {
			return new Drawing(context, colors, this);
		}
	}

	/**
	 * Builds the color scheme of a binary .ppt master, whose slots are set one by one; a slot never
	 * set resolves to transparent.
	 */
	public static final class ColorSchemeBuilder extends PropertySink {

		/**
		 * The EnumMap keeps one entry per slot, so setting a slot again replaces its color.
		 */
		private final Map<ThemeColorSlot, ColorValue> colors = new EnumMap<ThemeColorSlot, ColorValue>(ThemeColorSlot.class);

		public final void set(ThemeColorSlot slot, ColorValue color) {
			colors.put(slot, color);
		}

		public final Drawing build(PresentationContext context) {
			// The copy means slots set after build do not reach this Drawing's colors, unlike the
			// style lists and fonts, which stay shared with the sink.
			final Map<ThemeColorSlot, ColorValue> table = new EnumMap<ThemeColorSlot, ColorValue>(colors);
			return new Drawing(context, new ColorScheme() {
				@Override
				public final ColorValue getColor(ThemeColorSlot name) {
					ColorValue color = table.get(name);
					// A null lookup, whether the slot was never set or was set to null, falls back
					// to transparent.
					return color != null ? color : ColorValue.TRANSPARENT;
				}
			}, this);
		}
	}
}
