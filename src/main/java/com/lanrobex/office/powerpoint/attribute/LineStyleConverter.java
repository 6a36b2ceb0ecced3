/*
 * Converts raw line properties into a LineProperties map keyed by integer ids. Width goes under
 * 1801, compound under 1802, dash under 1803 and fill under 1804. Head and tail arrow settings go
 * under 1805 to 1810, join under 1811, miter limit under 1812, cap under 1813 and alignment under
 * 1814. The private parse helpers map text to enums and fall back to a default or null for unknown
 * text. The two public methods differ only in the fill: toLinePropertiesWithDefaults always sets
 * 1804.
 */
package com.lanrobex.office.powerpoint.attribute;

import com.lanrobex.office.powerpoint.drawing.style.RawLineProperties;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.DashValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.IntValue;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.style.enums.CompoundLineType;
import com.lanrobex.office.powerpoint.style.enums.LineStyles.ArrowHeadType;
import com.lanrobex.office.powerpoint.style.enums.LineStyles.ArrowLength;
import com.lanrobex.office.powerpoint.style.enums.LineStyles.ArrowWidth;
import com.lanrobex.office.powerpoint.style.enums.LineStyles.LineCapType;
import com.lanrobex.office.powerpoint.style.enums.LineStyles.LineJoinType;
import com.lanrobex.office.powerpoint.style.enums.LineStyles.PenAlignment;

public final class LineStyleConverter {
	/**
	 * Only attributes that are present are written, apart from the width, which is always set.
	 * Missing cap, compound, alignment, fill, dash, join or arrow data leaves those ids unset.
	 */
	public static LineProperties toLineProperties(RawLineProperties lp){
		LineProperties ours=new LineProperties();
		if(lp.width!=0){
			ours.setProperty(1801, SizeValue.of(2, lp.width));
		}else if(lp.width==0){
			// no width given: use the default width
			ours.setProperty(1801, SizeValue.of(2, 9545));
		}
		if(lp.cap!=null){
			ours.setProperty(1813, EnumProperty.of(parseCapType(lp.cap)));
		}
		if(lp.compound!=null){
			ours.setProperty(1802, EnumProperty.of(parseCompoundType(lp.compound)));
		}
		if(lp.alignment!=null){
			ours.setProperty(1814, EnumProperty.of(parseAlignment(lp.alignment)));
		}
		Property linciFill;
		FillConverter fillBuilder = new FillConverter();
		// A FillConverter built with no arguments turns the line's own fill into a Property. When
		// it returns null, 1804 stays unset here.
		linciFill=fillBuilder.buildLineFill(lp);
		if(linciFill!=null){
			ours.setProperty(1804, linciFill);
		}
		DashValue dash=null;
		// A preset dash takes precedence over a custom one. If presetDash exists but has no value,
		// no dash is written and customDash is not consulted. A custom dash is recorded as
		// CustomDash(null), so its stops are not carried into the result.
		if(lp.presetDash!=null){
			if(lp.presetDash.value!=null){
				dash=parseDashType(lp.presetDash.value);
				ours.setProperty(1803, dash);
			}
		}else if(lp.customDash!=null){
			ours.setProperty(1803, new DashValue.CustomDash(null));
		}
		LineJoinType jointype=null;
		// Round beats bevel, which beats miter. A miter writes only its limit under 1812 and no
		// join type under 1811. For example, a line with both round and miter gets 1811 set to
		// Round and no 1812 entry.
		if(lp.round!=null){
			jointype=LineJoinType.Round;
			ours.setProperty(1811, EnumProperty.of(jointype));
		}else if(lp.bevel!=null){
			jointype=LineJoinType.Bevel;
			ours.setProperty(1811, EnumProperty.of(jointype));
		}else if(lp.miter!=null){
			ours.setProperty(1812, IntValue.of(lp.miter.limit));
		}
		// Head and tail ends are handled the same way, and each of type, width and length is
		// written only when present. An unrecognised text value is passed on as the parser's null
		// result.
		if(lp.headEnd!=null){
			if(lp.headEnd.type!=null){
				ours.setProperty(1805, EnumProperty.of(parseArrowType(lp.headEnd.type)));
			}
			if(lp.headEnd.width!=null){
				ours.setProperty(1807, EnumProperty.of(parseArrowWidth(lp.headEnd.width)));
			}
			if(lp.headEnd.length!=null){
				ours.setProperty(1806, EnumProperty.of(parseArrowLength(lp.headEnd.length)));
			}
		}
		if(lp.tailEnd!=null){
			if(lp.tailEnd.type!=null){
				ours.setProperty(1808, EnumProperty.of(parseArrowType(lp.tailEnd.type)));
			}
			if(lp.tailEnd.width!=null){
				ours.setProperty(1810, EnumProperty.of(parseArrowWidth(lp.tailEnd.width)));
			}
			if(lp.tailEnd.length!=null){
				ours.setProperty(1809, EnumProperty.of(parseArrowLength(lp.tailEnd.length)));
			}
		}
		return ours;
	}
	/**
	 * Performs the same conversion as toLineProperties, except that when the line has no fill of
	 * its own, 1804 is set to a reference to a fixed colour. The result therefore always carries a
	 * fill entry. Keep the other steps in line with toLineProperties when changing either method.
	 */
	public static LineProperties toLinePropertiesWithDefaults(RawLineProperties lp){
		LineProperties ours=new LineProperties();
		if(lp.width!=0){
			ours.setProperty(1801, SizeValue.of(2, lp.width));
		}else if(lp.width==0){
			// no width given: use the default width
			ours.setProperty(1801, SizeValue.of(2, 9545));
		}
		if(lp.cap!=null){
			ours.setProperty(1813, EnumProperty.of(parseCapType(lp.cap)));
		}
		if(lp.compound!=null){
			ours.setProperty(1802, EnumProperty.of(parseCompoundType(lp.compound)));
		}
		if(lp.alignment!=null){
			ours.setProperty(1814, EnumProperty.of(parseAlignment(lp.alignment)));
		}
		Property linciFill;
		FillConverter fillBuilder = new FillConverter();
		linciFill=fillBuilder.buildLineFill(lp);
		if(linciFill!=null){
			ours.setProperty(1804, linciFill);
		}else{
			Property blackColor=new Property.ReferenceProperty(ColorValue.rgbPercent(134000000,134000000,134000000));
			ours.setProperty(1804, blackColor);
		}

		DashValue dash=null;
		if(lp.presetDash!=null){
			if(lp.presetDash.value!=null){
				dash=parseDashType(lp.presetDash.value);
				ours.setProperty(1803, dash);
			}
		}else if(lp.customDash!=null){
			ours.setProperty(1803, new DashValue.CustomDash(null));
		}
		LineJoinType jointype=null;
		if(lp.round!=null){
			jointype=LineJoinType.Round;
			ours.setProperty(1811, EnumProperty.of(jointype));
		}else if(lp.bevel!=null){
			jointype=LineJoinType.Bevel;
			ours.setProperty(1811, EnumProperty.of(jointype));
		}else if(lp.miter!=null){
			ours.setProperty(1812, IntValue.of(lp.miter.limit));
		}
		if(lp.headEnd!=null){
			if(lp.headEnd.type!=null){
				ours.setProperty(1805, EnumProperty.of(parseArrowType(lp.headEnd.type)));
			}
			if(lp.headEnd.width!=null){
				ours.setProperty(1807, EnumProperty.of(parseArrowWidth(lp.headEnd.width)));
			}
			if(lp.headEnd.length!=null){
				ours.setProperty(1806, EnumProperty.of(parseArrowLength(lp.headEnd.length)));
			}
		}
		if(lp.tailEnd!=null){
			if(lp.tailEnd.type!=null){
				ours.setProperty(1808, EnumProperty.of(parseArrowType(lp.tailEnd.type)));
			}
			if(lp.tailEnd.width!=null){
				ours.setProperty(1810, EnumProperty.of(parseArrowWidth(lp.tailEnd.width)));
			}
			if(lp.tailEnd.length!=null){
				ours.setProperty(1809, EnumProperty.of(parseArrowLength(lp.tailEnd.length)));
			}
		}
		return ours;
	}
	/**
	 * Unknown or null text yields Square, the same as "sq".
	 */
	private static LineCapType parseCapType(String value){
		LineCapType test=LineCapType.Square;
		if("flat".equals(value)){
			test=LineCapType.Flat;
		}else if("rnd".equals(value)){
			test=LineCapType.Round;
		}else if("sq".equals(value)){
			test=LineCapType.Square;
		}
		return test;
	}

	/**
	 * Unknown or null text yields SINGLE_LINE, as "sng" does. "tri" maps to THIN_THICK_THIN_LINES.
	 */
	private static CompoundLineType parseCompoundType(String value){
		CompoundLineType type=CompoundLineType.SINGLE_LINE;
		if("dbl".equals(value)){
			type=CompoundLineType.DOUBLE_LINES;
		}else if("sng".equals(value)){
			type=CompoundLineType.SINGLE_LINE;
		}else if("thickThin".equals(value)){
			type=CompoundLineType.THICK_THIN_LINES;
		}else if("thinThick".equals(value)){
			type=CompoundLineType.THIN_THICK_LINES;
		}else if("tri".equals(value)){
			type=CompoundLineType.THIN_THICK_THIN_LINES;
		}
		return type;
	}

	/**
	 * Only "in" changes the result; every other value, null included, gives CENTER.
	 */
	private static PenAlignment parseAlignment(String value){
		PenAlignment pal=PenAlignment.CENTER;
		if("ctr".equals(value)){
			pal=PenAlignment.CENTER;
		}else if("in".equals(value)){
			pal=PenAlignment.INSET;
		}
		return pal;
	}

	/**
	 * The default for unknown values is ROUND_DOT, and "solid" maps to SOLID. "dot" maps to
	 * SQUARE_DOT and "sysDot" to SHORT_DOT.
	 */
	private static DashValue parseDashType(String value){
		DashValue type=DashValue.ROUND_DOT;
		if("dash".equals(value)){
			type=DashValue.DASH;
		}else if("dashDot".equals(value)){
			type=DashValue.DASH_DOT;
		}else if("dot".equals(value)){
			type=DashValue.SQUARE_DOT;
		}else if("lgDash".equals(value)){
			type=DashValue.LONG_DASH;
		}else if("lgDashDot".equals(value)){
			type=DashValue.LONG_DASH_DOT;
		}else if("lgDashDotDot".equals(value)){
			type=DashValue.LONG_DASH_DOT_DOT;
		}else if("solid".equals(value)){
			type=DashValue.SOLID;
		}else if("sysDash".equals(value)){
			type=DashValue.SQUARE_DASH;
		}else if("sysDashDot".equals(value)){
			type=DashValue.SQUARE_DASH_DOT;
		}else if("sysDashDotDot".equals(value)){
			type=DashValue.SQUARE_DASH_DOT_DOT;
		}else if("sysDot".equals(value)){
			type=DashValue.SHORT_DOT;
		}
		return type;
	}

	/**
	 * Returns null for any text other than the six listed names.
	 */
	private static ArrowHeadType parseArrowType(String value){
		ArrowHeadType type=null;
		if("arrow".equals(value)){
			type=ArrowHeadType.ARROW;
		}else if("diamond".equals(value)){
			type=ArrowHeadType.DIAMOND;
		}else if("none".equals(value)){
			type=ArrowHeadType.NONE;
		}else if("oval".equals(value)){
			type=ArrowHeadType.OVAL;
		}else if("stealth".equals(value)){
			type=ArrowHeadType.STEALTH;
		}else if("triangle".equals(value)){
			type=ArrowHeadType.TRIANGLE;
		}
		return type;
	}

	/**
	 * Maps the width text onto the ArrowLength enum; the callers store the result under 1807 and
	 * 1810. Unknown text gives null.
	 */
	private static ArrowLength parseArrowWidth(String value){
		ArrowLength length=null;
		if("lg".equals(value)){
			length=ArrowLength.Large;
		}else if("med".equals(value)){
			length=ArrowLength.Medium;
		}else if("sm".equals(value)){
			length=ArrowLength.Small;
		}
		return length;
	}

	/**
	 * Maps the length text onto the ArrowWidth enum; the callers store the result under 1806 and
	 * 1809. Unknown text gives null.
	 */
	private static ArrowWidth parseArrowLength(String value){
		ArrowWidth width=null;
		if("lg".equals(value)){
			width=ArrowWidth.Large;
		}else if("med".equals(value)){
			width=ArrowWidth.Medium;
		}else if("sm".equals(value)){
			width=ArrowWidth.Small;
		}
		return width;
	}

}
