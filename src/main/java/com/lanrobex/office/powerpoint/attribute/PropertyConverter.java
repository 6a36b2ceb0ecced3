/*
 * Converts a parsed table style into a TableStyleProperties table whose entries are keyed by
 * numeric property ids. convertTableStyle stores the style id, the name and the table background,
 * then adds one nested container for each table region that is present. Each region goes through
 * convertTableStylePart, which records text bold, italic and color, up to eight border lines built
 * by convertBulletSpec, and the cell fill. Fills and lines given inline are wrapped as ready
 * values. Those given by theme index become LazyValue sources that look the index up in a Drawing
 * when resolved and offer the reference's own color through getFallback. Absent parts leave their
 * ids unset.
 */
package com.lanrobex.office.powerpoint.attribute;

import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.property2.TableStylePartProperties;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.TableStyleProperties;
import com.lanrobex.office.powerpoint.property2.GuidValue;
import com.lanrobex.office.powerpoint.property2.LazyValue;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.StringValue;
import com.lanrobex.office.powerpoint.property2.ValueSource;
import com.lanrobex.office.powerpoint.drawing.style.FillReference;
import com.lanrobex.office.powerpoint.drawing.style.TableStyle;
import com.lanrobex.office.powerpoint.drawing.style.TableStylePart;
import com.lanrobex.office.powerpoint.drawing.style.TableBorderLine;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.CheckForNull;

public final class PropertyConverter {
	public List<TableStyleProperties> propertyList = new ArrayList<TableStyleProperties>();

	/**
	 * Braces become spaces and trim removes them, so "{12345678-1234-1234-1234-123456789abc}"
	 * reaches UUID.fromString as "12345678-1234-1234-1234-123456789abc"; a string it rejects
	 * throws IllegalArgumentException, and a null styleId throws NullPointerException at replace.
	 */
	public final TableStyleProperties convertTableStyle(TableStyle tableStyle) {
		TableStyleProperties result = new TableStyleProperties();

		// the style id is a GUID wrapped in braces
		result.setProperty(2401,
				new GuidValue(UUID.fromString(tableStyle.styleId.replace('{',
						' ').replace('}', ' ').trim())));
		result.setProperty(2402, new StringValue(tableStyle.styleName));

		// An inline fill wins over fillRef when both are set; with neither, id 2403 stays unset.
		if (tableStyle.tableBackground != null) {
			if (tableStyle.tableBackground.fill != null) {
				result.setProperty(
						2403,
						LazyValue.of(ValueSource.of(new FillConverter().buildFillFromStyle(tableStyle.tableBackground.fill))));
			} else if (tableStyle.tableBackground.fillRef != null) {
				// The index is captured now but only looked up when the LazyValue is resolved, so
				// the result depends on the Drawing passed to resolve.
				final int styleIndex = (int) tableStyle.tableBackground.fillRef.index;
				final FillReference fillRef = tableStyle.tableBackground.fillRef;
				final ValueSource stringValue = new ValueSource() {
					@Override
					public final PropertyValue resolve(Drawing context) {
						return context.findProperty(styleIndex);
					}

					@Override
					@CheckForNull
					public final ColorValue getFallback() {
						return ColorTransformConverter.toColor(fillRef);
					}
				};
				result.setProperty(2403, LazyValue.of(stringValue));
			}
		}
		// Each present region is converted on its own and written under its own id, from 2405 for
		// wholeTable to 2417 for topLeftCell, so absent regions leave gaps rather than shifting
		// ids.
		if (tableStyle.wholeTable != null)
			result.setProperty(2405,
					ContainerValue.of(convertTableStylePart(tableStyle.wholeTable)));
		if (tableStyle.band1H != null)
			result.setProperty(2406,
					ContainerValue.of(convertTableStylePart(tableStyle.band1H)));
		if (tableStyle.band2H != null)
			result.setProperty(2407,
					ContainerValue.of(convertTableStylePart(tableStyle.band2H)));
		if (tableStyle.band1V != null)
			result.setProperty(2408,
					ContainerValue.of(convertTableStylePart(tableStyle.band1V)));
		if (tableStyle.band2V != null)
			result.setProperty(2409,
					ContainerValue.of(convertTableStylePart(tableStyle.band2V)));
		if (tableStyle.lastCol != null)
			result.setProperty(2410,
					ContainerValue.of(convertTableStylePart(tableStyle.lastCol)));
		if (tableStyle.firstCol != null)
			result.setProperty(2411,
					ContainerValue.of(convertTableStylePart(tableStyle.firstCol)));
		if (tableStyle.lastRow != null)
			result.setProperty(2412,
					ContainerValue.of(convertTableStylePart(tableStyle.lastRow)));
		if (tableStyle.bottomRightCell != null)
			result.setProperty(2413,
					ContainerValue.of(convertTableStylePart(tableStyle.bottomRightCell)));
		if (tableStyle.bottomLeftCell != null)
			result.setProperty(2414,
					ContainerValue.of(convertTableStylePart(tableStyle.bottomLeftCell)));
		if (tableStyle.firstRow != null)
			result.setProperty(2415,
					ContainerValue.of(convertTableStylePart(tableStyle.firstRow)));
		if (tableStyle.topRightCell != null)
			result.setProperty(2416,
					ContainerValue.of(convertTableStylePart(tableStyle.topRightCell)));
		if (tableStyle.topLeftCell != null)
			result.setProperty(2417,
					ContainerValue.of(convertTableStylePart(tableStyle.topLeftCell)));
		return result;
	}

	/**
	 * Fills a fresh table for one region, reading the text style first and then the cell borders
	 * and fill; any null sub-part is skipped rather than reported.
	 */
	private TableStylePartProperties convertTableStylePart(TableStylePart p) {
		TableStylePartProperties props = new TableStylePartProperties();
		if (p.textStyle != null) {
			// bold and italic go through parseOnOff, so a value other than on, off or def throws
			// here and aborts the whole table style.
			if (p.textStyle.bold != null)
				props.setProperty(2501,
						BooleanValue.of(parseOnOff(p.textStyle.bold)));
			if (p.textStyle.italic != null)
				props.setProperty(2502,
						BooleanValue.of(parseOnOff(p.textStyle.italic)));
			if (p.textStyle.font != null)
				props.setProperty(2503,
						PropertyValue.EMPTY);
			else if (p.textStyle.fontRef != null)
				props.setProperty(2503,
						PropertyValue.EMPTY);
			// The color is stored only when the text style yields one.
			if (ColorTransformConverter.toColor(p.textStyle) != null)
				props.setProperty(2504,
						ColorTransformConverter.toColor(p.textStyle));
		}
		if (p.cellStyle != null) {
			if (p.cellStyle.borders != null) {
				// Border ids are not in source order: left 2505, top 2506, right 2507, bottom
				// 2508, then insideH 2509, insideV 2510 and the two diagonals 2511 and 2512.
				if (p.cellStyle.borders.left != null)
					props.setProperty(
							2505,
							convertBulletSpec(p.cellStyle.borders.left));
				if (p.cellStyle.borders.right != null)
					props.setProperty(
							2507,
							convertBulletSpec(p.cellStyle.borders.right));
				if (p.cellStyle.borders.top != null)
					props.setProperty(
							2506,
							convertBulletSpec(p.cellStyle.borders.top));
				if (p.cellStyle.borders.bottom != null)
					props.setProperty(
							2508,
							convertBulletSpec(p.cellStyle.borders.bottom));
				if (p.cellStyle.borders.insideH != null)
					props.setProperty(
							2509,
							convertBulletSpec(p.cellStyle.borders.insideH));
				if (p.cellStyle.borders.insideV != null)
					props.setProperty(
							2510,
							convertBulletSpec(p.cellStyle.borders.insideV));
				if (p.cellStyle.borders.tl2br != null)
					props.setProperty(
							2511,
							convertBulletSpec(p.cellStyle.borders.tl2br));
				if (p.cellStyle.borders.tr2bl != null)
					props.setProperty(
							2512,
							convertBulletSpec(p.cellStyle.borders.tr2bl));
			}
			// Same precedence as the table background: an inline fill beats fillRef, and a
			// reference is resolved lazily under id 2513.
			if (p.cellStyle.fill != null) {
				props.setProperty(
						2513, LazyValue
								.of(ValueSource.of(new FillConverter().buildFillFromStyle(p.cellStyle.fill))));
			} else if (p.cellStyle.fillRef != null) {
				final int styleIndex = (int) p.cellStyle.fillRef.index;
				final FillReference fillRef = p.cellStyle.fillRef;
				final ValueSource stringValue = new ValueSource() {
					@Override
					public final PropertyValue resolve(Drawing context) {
						return context.findProperty(styleIndex);
					}

					@Override
					@CheckForNull
					public final ColorValue getFallback() {
						return ColorTransformConverter.toColor(fillRef);
					}
				};
				props.setProperty(2513, LazyValue.of(stringValue));
			}
		}
		return props;
	}

	/**
	 * An inline line is converted at once and wrapped as a fixed source, while a lineRef index is
	 * looked up in the Drawing's line properties only at resolve time; a border with neither
	 * throws a RuntimeException with no message.
	 */
	private LazyValue<? extends PropertyValue> convertBulletSpec(TableBorderLine lineStyle) {
		LazyValue<? extends PropertyValue> l;
		if (lineStyle.line != null) {
			l = LazyValue.of(ValueSource.of(ContainerValue.of(LineStyleConverter.toLineProperties(lineStyle.line))));
		} else if (lineStyle.lineRef != null) {
			final int styleIndex = (int) lineStyle.lineRef.index;
			final FillReference fillRef = lineStyle.lineRef;
			final ValueSource lines = new ValueSource() {
				@Override
				public final PropertyValue resolve(Drawing context) {
					return ContainerValue.of(context.getLineProperties(styleIndex));
				}

				@Override
				@CheckForNull
				public final ColorValue getFallback() {
					return ColorTransformConverter.toColor(fillRef);
				}
			};
			l = LazyValue.of(lines);
		} else {
			throw new RuntimeException();
		}
		return l;
	}

	/**
	 * Maps on to true and def or off to false; anything else throws, null included, since equals
	 * on a string constant never matches null.
	 */
	private static boolean parseOnOff(String type) {
		boolean result = false;
		if (("def".equals(type) == true) || ("off".equals(type) == true))
			result = false;
		else if ("on".equals(type) == true)
			result = true;
		else
			throw new RuntimeException("Illgal type:" + type);
		return result;
	}

}
