/*
 * Copies a theme's font scheme and format scheme into a Drawing.PropertySink. applyFontScheme is
 * static and sends the major and minor typefaces for each script. applyTextBody walks the fill,
 * line, effect and background fill lists in order and appends one sink entry for each item of a
 * recognised kind, so list positions carry over as indexes. Image fills need the relationship
 * holder, part name and image key map given to the four-argument constructor. Their relation id is
 * resolved to a target, paired with the part's uri and looked up in that map.
 */
package com.lanrobex.office.powerpoint.attribute;

import com.lanrobex.office.image.BitmapSource;
import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.extract.PartHolder;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.Coordinate;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.IntValue;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.property2.NullPropertyTable;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.property2.TextInsets;
import com.lanrobex.office.powerpoint.style.enums.AnchorPosition;
import com.lanrobex.office.powerpoint.style.enums.GridDirection;
import com.lanrobex.office.powerpoint.reader.PresentationReader;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.BlipFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.FontCollection;
import com.lanrobex.office.powerpoint.drawing.style.FontEntry;
import com.lanrobex.office.powerpoint.drawing.style.FontScheme;
import com.lanrobex.office.powerpoint.drawing.style.StyleMatrix;
import com.lanrobex.office.powerpoint.drawing.style.GradientFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.GroupFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.NoFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.PatternFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.RawLineProperties;
import com.lanrobex.office.powerpoint.drawing.style.SolidFillProperties;

import java.util.HashMap;
import java.util.Map;

public final class TextStyleApplier {
	/**
	 * Leaves fonts, key and colorMap null, so an instance built this way must not reach an image
	 * fill in applyTextBody, where key.uri and colorMap are read.
	 */
	public TextStyleApplier(PresentationContext context) {
		this.context = context;
	}

	/**
	 * cache maps a PartName, built from target's uri and an image relation target, to the
	 * SequenceKey stored in each image fill.
	 */
	public TextStyleApplier(PresentationContext context, PartHolder fonts,
			PartName target, HashMap<PartName, SequenceKey> cache) {
		this.context = context;
		this.fonts = fonts;
		this.key = target;
		this.colorMap = cache;
	}

	public PresentationContext context;
	private Map<PartName, SequenceKey> colorMap;
	private PartName key;

	private PartHolder fonts;

	/**
	 * The latin, ea and cs typefaces are sent first, then every extra script entry in list order,
	 * so an entry for one of those three scripts reaches the sink after the base value; a missing
	 * latin, ea or cs entry throws NullPointerException.
	 */
	public static void applyFontScheme(Drawing.PropertySink sink, FontScheme fontScheme) {

		FontCollection major = fontScheme.majorFont;
		FontCollection minor = fontScheme.minorFont;
		sink.setMajorFont("latin", major.latin.typeface);
		sink.setMajorFont("ea", major.ea.typeface);
		sink.setMajorFont("cs", major.cs.typeface);

		sink.setMinorFont("latin", minor.latin.typeface);
		sink.setMinorFont("ea", minor.ea.typeface);
		sink.setMinorFont("cs", minor.cs.typeface);

		if (!major.fonts.isEmpty()) {
			for (FontEntry entry : major.fonts) {
				sink.setMajorFont(entry.script, entry.typeface);
			}
		}

		if (!minor.fonts.isEmpty()) {
			for (FontEntry entry : minor.fonts) {
				sink.setMinorFont(entry.script, entry.typeface);
			}
		}
	}

	/**
	 * Every item of a recognised kind adds exactly one entry, even a null one (a gradient with
	 * neither lin nor path, or an image fill with neither tile nor stretch), which keeps later
	 * positions aligned; an item of any other type adds nothing and shifts all later indexes down
	 * by one.
	 */
	public final void applyTextBody(Drawing.PropertySink sink,
			StyleMatrix style) {
		for (XmlElementNode child : style.fillStyleList.fills) {
			if (child instanceof NoFillProperties) {
				sink.addFillStyle(Property.EmptyProperty.getInstance());
			} else if (child instanceof SolidFillProperties) {
				ColorValue solid = ColorTransformConverter.toColor((SolidFillProperties) child);
				sink.addFillStyle(new Property.ReferenceProperty(solid));
			} else if (child instanceof GradientFillProperties) {
				GradientFillProperties grad = (GradientFillProperties) child;
				// lin takes precedence over path when both are set.
				sink.addFillStyle(grad.lin != null ? FillConverter.buildRotatedGradient(grad)
						: grad.path != null ? FillConverter.buildGradient(grad) : null);
			} else if (child instanceof BlipFillProperties) {
				String fillId = null;
				BlipFillProperties blipFill = (BlipFillProperties) child;
				// Without a blip the relation target stays null and the lookup uses a PartName
				// with a null second part; colorMap.get returns null when no key was recorded, and
				// that null goes into the fill.
				if (blipFill.blip != null) {
					fillId = PresentationReader.findRelationTarget(fonts,
							blipFill.blip.embed);
				}
				PartName target = new PartName(key.uri, fillId);
				SequenceKey fillKey = colorMap.get(target);
				Coordinate crop;
				// The source rectangle is passed in left, top, right, bottom order.
				if (blipFill.srcRect != null) {
					// For example, a srcRect with top 10, right 20, bottom 30 and left 40 becomes
					// Coordinate(40, 10, 20, 30).
					int t = blipFill.srcRect.top;
					int r = blipFill.srcRect.right;
					int b = blipFill.srcRect.bottom;
					int l = blipFill.srcRect.left;
					crop = new Coordinate(l, t, r, b);
				} else {
					crop = null;
				}
				Property.FillProperty value;
				// Tile takes precedence over stretch. A tiled fill packs alignment, flip, offsets
				// and both scales into a TextInsets. A stretched fill keeps its fillRect as insets
				// in the same left, top, right, bottom order, or null when fillRect is absent.
				if (blipFill.tile != null) {
					AnchorPosition alignment = AttributeValueParsers
							.parseRectangleAlignment(blipFill.tile.alignment);
					GridDirection flip = AttributeValueParsers
							.parseTileFlip(blipFill.tile.flip);
					IntValue offsetX = IntValue.of((int) blipFill.tile.offsetX);
					IntValue offsetY = IntValue.of((int) blipFill.tile.offsetY);
					SizeValue scaleX = SizeValue.of(2, blipFill.tile.scaleX);
					SizeValue scaleY = SizeValue.of(2, blipFill.tile.scaleY);
					TextInsets tile = new TextInsets(EnumProperty.of(alignment),
							EnumProperty.of(flip), offsetX, offsetY, scaleX,
							scaleY);
					value = new Property.FillProperty(fillKey, crop, tile);
				} else if (blipFill.stretch != null) {
					Coordinate insets;
					if (blipFill.stretch.fillRect != null) {
						int t = blipFill.stretch.fillRect.top;
						int r = blipFill.stretch.fillRect.right;
						int b = blipFill.stretch.fillRect.bottom;
						int l = blipFill.stretch.fillRect.left;
						insets = new Coordinate(l, t, r, b);
					} else {
						insets = null;
					}
					value = new Property.FillProperty(fillKey, crop, insets);
				} else {
					value = null;
				}
				sink.addFillStyle(value);
			} else if (child instanceof PatternFillProperties) {
				// Pct5 is used when preset is absent; otherwise parsePatternFill chooses the
				// pattern.
				BitmapSource pattern = BitmapSource.Pct5;
				PatternFillProperties patternFill = (PatternFillProperties) child;
				if (patternFill.preset != null) {
					pattern = AttributeValueParsers.parsePatternFill(patternFill.preset);
				}
				ColorValue foreground = ColorTransformConverter.toColor(patternFill.foregroundColor);
				ColorValue background = ColorTransformConverter.toColor(patternFill.backgroundColor);
				// ColorPairProperty receives the background color before the foreground color, the
				// reverse of the order they were read in.
				sink.addFillStyle(new Property.ColorPairProperty(pattern, background,
						foreground));
			} else if (child instanceof GroupFillProperties) {
				// A group fill adds the shared IdentityProperty instance rather than a new object.
				sink.addFillStyle(Property.IdentityProperty.getInstance());
			}
		}

		// Line styles are appended directly, so their indexes match those used by getLineProperties.
		for (RawLineProperties ln : style.lnStyleList.lines) {
			LineProperties properties = LineStyleConverter
					.toLineProperties(ln);
			sink.lineProperties.add(properties);
		}

		// effect styles are not converted; each one only gets an empty table
		for (Object o : style.effectStyleList.effectStyles) {
			NullPropertyTable table = new NullPropertyTable();
			sink.nullPropertyTables.add(table);
		}

		// Background fills follow the same rules as the fill list above but go to
		// addBackgroundFillStyle, so their positions form a separate index range.
		for (XmlElementNode child : style.bgFillStyleList.fills) {
			if (child instanceof NoFillProperties) {
				sink.addBackgroundFillStyle(Property.EmptyProperty.getInstance());
			} else if (child instanceof SolidFillProperties) {
				ColorValue solid = ColorTransformConverter.toColor((SolidFillProperties) child);
				sink.addBackgroundFillStyle(new Property.ReferenceProperty(solid));
			} else if (child instanceof GradientFillProperties) {
				GradientFillProperties grad = (GradientFillProperties) child;
				sink.addBackgroundFillStyle(grad.lin != null ? FillConverter.buildRotatedGradient(grad)
						: grad.path != null ? FillConverter.buildGradient(grad) : null);
			} else if (child instanceof BlipFillProperties) {
				String fillId = null;
				BlipFillProperties blipFill = (BlipFillProperties) child;
				if (blipFill.blip != null) {
					fillId = PresentationReader.findRelationTarget(fonts,
							blipFill.blip.embed);
				}
				// The same PartName lookup as for fill styles applies, and a key that was never
				// recorded gives a null SequenceKey.
				PartName target = new PartName(key.uri, fillId);
				SequenceKey fillKey = colorMap.get(target);
				Coordinate crop;
				if (blipFill.srcRect != null) {
					int t = blipFill.srcRect.top;
					int r = blipFill.srcRect.right;
					int b = blipFill.srcRect.bottom;
					int l = blipFill.srcRect.left;
					crop = new Coordinate(l, t, r, b);
				} else {
					crop = null;
				}
				Property.FillProperty value;
				if (blipFill.tile != null) {
					AnchorPosition alignment = AttributeValueParsers
							.parseRectangleAlignment(blipFill.tile.alignment);
					GridDirection flip = AttributeValueParsers
							.parseTileFlip(blipFill.tile.flip);
					IntValue offsetX = IntValue.of((int) blipFill.tile.offsetX);
					IntValue offsetY = IntValue.of((int) blipFill.tile.offsetY);
					SizeValue scaleX = SizeValue.of(2, blipFill.tile.scaleX);
					SizeValue scaleY = SizeValue.of(2, blipFill.tile.scaleY);
					TextInsets tile = new TextInsets(EnumProperty.of(alignment),
							EnumProperty.of(flip), offsetX, offsetY, scaleX,
							scaleY);
					value = new Property.FillProperty(fillKey, crop, tile);
				} else if (blipFill.stretch != null) {
					Coordinate insets;
					if (blipFill.stretch.fillRect != null) {
						int t = blipFill.stretch.fillRect.top;
						int r = blipFill.stretch.fillRect.right;
						int b = blipFill.stretch.fillRect.bottom;
						int l = blipFill.stretch.fillRect.left;
						insets = new Coordinate(l, t, r, b);
					} else {
						insets = null;
					}
					value = new Property.FillProperty(fillKey, crop, insets);
				} else {
					value = null;
				}
				sink.addBackgroundFillStyle(value);
			} else if (child instanceof PatternFillProperties) {
				// The pattern defaults to Pct5 here as well, and the color pair keeps the
				// background-first order.
				BitmapSource pattern = BitmapSource.Pct5;
				PatternFillProperties patternFill = (PatternFillProperties) child;
				if (patternFill.preset != null) {
					pattern = AttributeValueParsers.parsePatternFill(patternFill.preset);
				}
				ColorValue foreground = ColorTransformConverter.toColor(patternFill.foregroundColor);
				ColorValue background = ColorTransformConverter.toColor(patternFill.backgroundColor);
				sink.addBackgroundFillStyle(new Property.ColorPairProperty(pattern, background,
						foreground));
			} else if (child instanceof GroupFillProperties) {
				sink.addBackgroundFillStyle(Property.IdentityProperty.getInstance());
			}
		}
	}
}
