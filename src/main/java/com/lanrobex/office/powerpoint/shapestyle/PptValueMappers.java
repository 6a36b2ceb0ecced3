/*
 * Turns raw numbers, byte signatures and shape records read from a binary presentation file into
 * the program's own enums, strings and rectangles. Each method is a static, stand-alone
 * conversion, and none of them shares mutable state with another. Most of the to* methods are
 * switches that map an integer id to an enum constant and send unknown ids to a fixed default. The
 * four has*Property methods and the bounds helpers walk ShapeNode records, telling containers
 * (record type -4093) from shape records (record type -4092). toFillPattern compares a byte array
 * against the constant 16-byte tables declared in this class.
 */
package com.lanrobex.office.powerpoint.shapestyle;

import com.lanrobex.office.image.BitmapSource;
import com.lanrobex.office.drawing.escher.records.ChildRecord;
import com.lanrobex.office.drawing.escher.records.ClientAnchor;
import com.lanrobex.office.drawing.escher.records.GroupRect;
import com.lanrobex.office.drawing.escher.records.ShapeFlags;
import com.lanrobex.office.drawing.escher.records.ShapeNode;
import com.lanrobex.office.graphics.geom.RectF2Helper;
import com.lanrobex.office.graphics.geom.RectF2;
import com.lanrobex.office.drawing.escher.records.ShapeAnchor;
import com.lanrobex.office.powerpoint.format.ppt.records.escher.ShapeProperties;
import com.lanrobex.office.powerpoint.format.ppt.records.shapes.ShapeWrapper;
import com.lanrobex.office.powerpoint.drawing.model.LayoutShape;
import com.lanrobex.office.powerpoint.colormode.ColorMode;
import com.lanrobex.office.powerpoint.property2.DashValue;
import com.lanrobex.office.powerpoint.property2.TabStop;
import com.lanrobex.office.powerpoint.style.enums.AutoNumberScheme;
import com.lanrobex.office.powerpoint.style.enums.CompoundLineType;
import com.lanrobex.office.powerpoint.style.enums.LineStyles;
import com.lanrobex.office.powerpoint.style.enums.PlaceholderKinds;
import com.lanrobex.office.powerpoint.style.enums.SlideSize;
import com.lanrobex.office.powerpoint.style.enums.TextBodyEnums;
import com.lanrobex.office.powerpoint.style.enums.TextFormats;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

/**
 * Every method is static and reads only its arguments and the constant tables below, except
 * formatDate, which also reads the clock, so callers need no setup and no call order.
 */
public final class PptValueMappers {

	/**
	 * Returns true as soon as one shape record met during the walk has a properties object with a
	 * non-null fill; returns false for any node that is not a -4093 container, or when the walk
	 * ends without a match.
	 */
	public static boolean hasFillProperty(ShapeNode shape) {
		// Only container nodes are searched; a bare -4092 shape passed in directly returns false
		// even if it has a fill itself.
		if (-4093 == shape.getRecordType()) {// sp contaner;
			Iterator<ChildRecord> shapes_it = shape.childIterator();
			// Skips the container's first child without checking hasNext, so the container must
			// hold at least one child; the loop then starts at the second child.
			shapes_it.next();
			while (shapes_it.hasNext()) {
				ChildRecord child_record = shapes_it.next();
				// A -4092 child is tested by casting it to ShapeNode and its properties to
				// ShapeProperties, so both casts must hold for records of this type.
				if (-4092 == child_record.getRecordType()) {// sp
					ShapeNode shape_record = (ShapeNode) child_record;
					if (shape_record.getProperties() != null
							&& ((ShapeProperties) shape_record.getProperties()).getFill() != null) {
						return true;
					}
				} else if (-4093 == child_record.getRecordType()) {// sp contaner;
					// A nested container takes over the walk: its iterator replaces the current
					// one, its first child is skipped in the same way, and the loop carries on
					// over its children instead of the outer container's remaining ones.
					shape = (ShapeNode) child_record;
					shapes_it = shape.childIterator();
					shapes_it.next();
				}
			}
		}

		return false;
	}

	/**
	 * Same walk as hasFillProperty, but the test is a non-null line on a shape record's
	 * ShapeProperties; the first match returns true and non-containers return false.
	 */
	public static boolean hasLineProperty(ShapeNode shape) {
		if (-4093 == shape.getRecordType()) {// sp contaner;
			Iterator<ChildRecord> shapes_it = shape.childIterator();
			shapes_it.next();
			while (shapes_it.hasNext()) {
				ChildRecord child_record = shapes_it.next();
				if (-4092 == child_record.getRecordType()) {// sp
					ShapeNode shape_record = (ShapeNode) child_record;
					if (shape_record.getProperties() != null
							&& ((ShapeProperties) shape_record.getProperties()).getLine() != null) {
						return true;
					}
				} else if (-4093 == child_record.getRecordType()) {// sp contaner;
					shape = (ShapeNode) child_record;
					shapes_it = shape.childIterator();
					shapes_it.next();
				}
			}
		}

		return false;
	}

	/**
	 * Same walk as hasFillProperty, testing for a non-null shadow on each shape record's
	 * properties.
	 */
	public static boolean hasShadowProperty(ShapeNode shape) {
		if (-4093 == shape.getRecordType()) {// sp contaner;
			Iterator<ChildRecord> shapes_it = shape.childIterator();
			shapes_it.next();
			while (shapes_it.hasNext()) {
				ChildRecord child_record = shapes_it.next();
				if (-4092 == child_record.getRecordType()) {// sp
					ShapeNode shape_record = (ShapeNode) child_record;
					if (shape_record.getProperties() != null
							&& ((ShapeProperties) shape_record.getProperties())
							.getShadow() != null) {
						return true;
					}
				} else if (-4093 == child_record.getRecordType()) {// sp contaner;
					shape = (ShapeNode) child_record;
					shapes_it = shape.childIterator();
					shapes_it.next();
				}
			}
		}

		return false;
	}

	/**
	 * Same walk as hasFillProperty, testing for a non-null effect on each shape record's
	 * properties.
	 */
	public static boolean hasEffectProperty(ShapeNode shape) {
		if (-4093 == shape.getRecordType()) {// sp contaner;
			Iterator<ChildRecord> shapes_it = shape.childIterator();
			shapes_it.next();
			while (shapes_it.hasNext()) {
				ChildRecord child_record = shapes_it.next();
				if (-4092 == child_record.getRecordType()) {// sp
					ShapeNode shape_record = (ShapeNode) child_record;
					if (shape_record.getProperties() != null
							&& ((ShapeProperties) shape_record.getProperties()).getEffect() != null) {
						return true;
					}
				} else if (-4093 == child_record.getRecordType()) {// sp contaner;
					shape = (ShapeNode) child_record;
					shapes_it = shape.childIterator();
					shapes_it.next();
				}
			}
		}

		return false;
	}

	/**
	 * Formats the current moment, not a passed-in date, with a pattern picked by formatId; for
	 * example id 9 at 14:05 gives "14:05". A new SimpleDateFormat is built on each call, so no
	 * formatter instance is shared across calls or threads.
	 */
	public static String formatDate(int formatId) {
		SimpleDateFormat sdf;
		// Ids 0 to 12 each select a pattern; the formatter uses the default locale and time zone,
		// so E and a render whatever that locale gives for weekday and AM/PM.
		switch (formatId) {
			case 0:
				sdf = new SimpleDateFormat("yyyy/M/d");
				break;
			case 1:
				sdf = new SimpleDateFormat("yyyy年M月d日");
				break;
			case 2:
				sdf = new SimpleDateFormat("yyyy年M月d日E");
				break;
			case 3:
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				break;
			case 4:
				// Id 4 uses the same pattern as id 0, so both give the same output for the same
				// moment.
				sdf = new SimpleDateFormat("yyyy/M/d");
				break;
			case 5:
				sdf = new SimpleDateFormat("yyyy年M月");
				break;
			case 6:
				sdf = new SimpleDateFormat("yy.M.d");
				break;
			case 7:
				sdf = new SimpleDateFormat("yyyy年M月d日H时m分");
				break;
			case 8:
				sdf = new SimpleDateFormat("yyyy年M月d日EH时m分s秒");
				break;
			case 9:
				sdf = new SimpleDateFormat("HH:mm");
				break;
			case 10:
				sdf = new SimpleDateFormat("HH:mm:ss");
				break;
			case 11:
				sdf = new SimpleDateFormat("aH时m分");
				break;
			case 12:
				sdf = new SimpleDateFormat("aH时m分s秒");
				break;
			default:
				// Any id outside 0..12, including negatives, falls back to the same full date-time
				// pattern as id 3.
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				break;
		}
		// Each occurrence of 周 in the formatted text is replaced by 星期, so a weekday rendered with
		// the short prefix comes out in the longer form; outputs without that character pass
		// through unchanged.
		return sdf.format(new java.util.Date()).replace("周", "星期");
	}

	/**
	 * Returns the passed-in string.
	 */
	public static String keepString(String s, int escher_prop_id) {
		return s;
	}

	/**
	 * Renames a fixed set of shape names to other names and returns every other input unchanged,
	 * null included, because each test calls equals on the literal; for example "Seal8" becomes
	 * "Star8" and "Oval" stays "Oval".
	 */
	public static String toPresetShapeName(String name) {
		if ("Rectangle".equals(name))
			name = "Rect";
		else if ("RoundRectangle".equals(name))
			name = "RoundRect";
		else if ("Arrow".equals(name))
			name = "RightArrow";
		else if ("IsocelesTriangle".equals(name))
			name = "Triangle";
		else if ("RightTriangle".equals(name))
			name = "RtTriangle";
		else if ("WedgeRRectCallout".equals(name))
			name = "WedgeRoundRectCallout";
		else if ("BorderCallout90".equals(name))
			name = "BorderCallout1";
		else if ("AccentCallout90".equals(name))
			name = "Callout1";
		else if ("Callout90".equals(name))
			name = "Callout1";
		else if ("AccentBorderCallout90".equals(name))
			name = "BorderCallout1";
		else if ("Seal4".equals(name))
			name = "Star4";
		else if ("Star".equals(name))
			name = "Star5";
		else if ("Seal8".equals(name))
			name = "Star8";
		else if ("Seal16".equals(name))
			name = "Star16";
		else if ("Seal24".equals(name))
			name = "Star24";
		else if ("Seal32".equals(name))
			name = "Star32";
		// The mapping is many-to-one: "BorderCallout90" and "AccentBorderCallout90" both give
		// "BorderCallout1", and "Callout90" and "AccentCallout90" both give "Callout1", so the
		// result cannot be mapped back to a unique input.
		return name;
	}

	/**
	 * Maps a numbering scheme id to an enum value. Id 8 gives AlphaLowerCaseParenBoth.
	 * Any id outside 0..40 gives ArabicPeriod.
	 */
	public static AutoNumberScheme toAutoNumberScheme(int type) {
		// The default returns the same constant as id 3, so after mapping an out-of-range id
		// cannot be told apart from a real id 3.
		switch (type) {
			case 0:
				return AutoNumberScheme.AlphaLowerCasePeriod;
			case 1:
				return AutoNumberScheme.AlphaUpperCasePeriod;
			case 2:
				return AutoNumberScheme.ArabicParenRight;
			case 3:
				return AutoNumberScheme.ArabicPeriod;
			case 4:
				return AutoNumberScheme.RomanLowerCaseParenBoth;
			case 5:
				return AutoNumberScheme.RomanLowerCaseParenRight;
			case 6:
				return AutoNumberScheme.RomanLowerCasePeriod;
			case 7:
				return AutoNumberScheme.RomanUpperCasePeriod;
			case 8:
				return AutoNumberScheme.AlphaLowerCaseParenBoth;
			case 9:
				return AutoNumberScheme.AlphaLowerCaseParenR;
			case 10:
				return AutoNumberScheme.AlphaUpperCaseParenBoth;
			case 11:
				return AutoNumberScheme.AlphaUpperCaseParenR;
			case 12:
				return AutoNumberScheme.ArabicParenBoth;
			case 13:
				return AutoNumberScheme.ArabicPlain;
			case 14:
				return AutoNumberScheme.RomanUpperCaseParenBoth;
			case 15:
				return AutoNumberScheme.RomanUpperCaseParenRight;
			case 16:
				return AutoNumberScheme.EastAsianChineseSimplifiedPlain;
			case 17:
				return AutoNumberScheme.EastAsianChineseSimplifiedPeriod;
			case 18:
				return AutoNumberScheme.CircleNumberDoubleBytePlain;
			case 19:
				return AutoNumberScheme.CircleNumberWingdingsWhitePlain;
			case 20:
				return AutoNumberScheme.CircleNumberWingdingsBlackPlain;
			case 21:
				return AutoNumberScheme.EastAsianChineseTraditionalPlain;
			case 22:
				return AutoNumberScheme.EastAsianChineseTraditionalPeriod;
			case 23:
				return AutoNumberScheme.Arabic1Minus;
			case 24:
				return AutoNumberScheme.Arabic2Minus;
			case 25:
				return AutoNumberScheme.Hebrew2Minus;
			case 26:
				return AutoNumberScheme.EastAsianJapaneseKoreanPlain;
			case 27:
				return AutoNumberScheme.EastAsianJapaneseKoreanPeriod;
			case 28:
				return AutoNumberScheme.ArabicDoubleBytePlain;
			case 29:
				return AutoNumberScheme.ArabicDoubleBytePeriod;
			case 30:
				return AutoNumberScheme.ThaiAlphaPeriod;
			case 31:
				return AutoNumberScheme.ThaiAlphaParenRight;
			case 32:
				return AutoNumberScheme.ThaiAlphaParenBoth;
			case 33:
				return AutoNumberScheme.ThaiNumberPeriod;
			case 34:
				return AutoNumberScheme.ThaiNumberParenRight;
			case 35:
				return AutoNumberScheme.ThaiNumberParenBoth;
			case 36:
				return AutoNumberScheme.HindiAlphaPeriod;
			case 37:
				return AutoNumberScheme.HindiNumberPeriod;
			case 38:
				return AutoNumberScheme.EastAsianJapaneseDoubleBytePeriod;
			case 39:
				return AutoNumberScheme.HindiNumberParenRight;
			case 40:
				return AutoNumberScheme.HindiAlpha1Period;
			default:
				return AutoNumberScheme.ArabicPeriod;
		}
	}

	/**
	 * Ids 0 to 3 map in order to Left, Center, Right and Deceimal; every other id, negatives
	 * included, gives Left, the same as id 0.
	 */
	public static TabStop.Alignment toTabAlignment(int type) {
		switch (type) {
			case 0:
				return TabStop.Alignment.Left;
			case 1:
				return TabStop.Alignment.Center;
			case 2:
				return TabStop.Alignment.Right;
			case 3:
				return TabStop.Alignment.Deceimal;
			default:
				return TabStop.Alignment.Left;
		}
	}

	/**
	 * A one-character string holding char 0x0b, the ASCII vertical tab control character, built
	 * once and shared as a constant.
	 */
	public static final String verticalTabString = String.valueOf((char) 0x0b);

	/**
	 * Ids 0 to 3 give Baseline, Top, Center and Bottom; Automatic is reached only through the
	 * default, that is by any id outside 0..3.
	 */
	public static TextFormats.TextVerticalAnchor toTextVerticalAnchor(int value) {
		switch (value) {
			case 0:
				return TextFormats.TextVerticalAnchor.Baseline;
			case 1:
				return TextFormats.TextVerticalAnchor.Top;
			case 2:
				return TextFormats.TextVerticalAnchor.Center;
			case 3:
				return TextFormats.TextVerticalAnchor.Bottom;
			default:
				return TextFormats.TextVerticalAnchor.Automatic;
		}
	}

	/**
	 * Ids 0 to 6 each select one alignment; any other id gives Left, the same result as id 0.
	 */
	public static TextFormats.ParagraphAlignment toTextAlignment(int value) {
		switch (value) {
			case 0:
				return TextFormats.ParagraphAlignment.Left;
			case 1:
				return TextFormats.ParagraphAlignment.Center;
			case 2:
				return TextFormats.ParagraphAlignment.Right;
			case 3:
				return TextFormats.ParagraphAlignment.Justified;
			case 4:
				return TextFormats.ParagraphAlignment.Distributed;
			case 5:
				return TextFormats.ParagraphAlignment.ThaiDistributed;
			case 6:
				return TextFormats.ParagraphAlignment.JustifiedLow;
			default:
				return TextFormats.ParagraphAlignment.Left;
		}
	}

	/**
	 * Ids 0 to 5 name fixed sizes; id 6 and every unknown id both give CUSTOM, so an unexpected
	 * value is treated as a custom size.
	 */
	public static SlideSize toPageSize(int val) {
		switch (val) {
			case 0:
				return SlideSize.SCREEN;
			case 1:
				return SlideSize.LETTER;
			case 2:
				return SlideSize.A4;
			case 3:
				return SlideSize.THIRTY_FIVE_MM;
			case 4:
				return SlideSize.OVERHEAD;
			case 5:
				return SlideSize.BANNER;
			case 6:
				return SlideSize.CUSTOM;
			default:
				return SlideSize.CUSTOM;
		}
	}

	/**
	 * Ids 0 to 10 map one-to-one; the default returns Automatic, which id 1 also returns, not
	 * Color, which id 0 returns.
	 */
	public static ColorMode toColorMode(int val) {
		switch (val) {
			case 0:
				return ColorMode.Color;
			case 1:
				return ColorMode.Automatic;
			case 2:
				return ColorMode.Gray;
			case 3:
				return ColorMode.LightGray;
			case 4:
				return ColorMode.InverseGray;
			case 5:
				return ColorMode.GrayAndWhite;
			case 6:
				return ColorMode.BlackAndGray;
			case 7:
				return ColorMode.BlackAndWhite;
			case 8:
				return ColorMode.Black;
			case 9:
				return ColorMode.White;
			case 10:
				return ColorMode.Hidden;
			default:
				return ColorMode.Automatic;
		}
	}

	/**
	 * Maps 27 ids onto fewer constants, so several ids share a result: Body comes from 2, 6, 12,
	 * 14 and 18, Title from 1, 13 and 17, and Object from 19 and 25.
	 */
	public static PlaceholderKinds.PlaceholderType toPlaceholderType(int iPlaceholderType) {
		// Unknown ids, negatives included, return None, the same as id 0, so callers cannot tell
		// an unknown id from an explicit none.
		switch (iPlaceholderType) {
			case 0:
				return PlaceholderKinds.PlaceholderType.None;
			case 1:
				return PlaceholderKinds.PlaceholderType.Title;
			case 2:
				return PlaceholderKinds.PlaceholderType.Body;
			case 3:
				return PlaceholderKinds.PlaceholderType.CenteredTitle;
			case 4:
				return PlaceholderKinds.PlaceholderType.Subtitle;
			case 5:
				return PlaceholderKinds.PlaceholderType.SlideImage;
			case 6:
				return PlaceholderKinds.PlaceholderType.Body;
			case 7:
				return PlaceholderKinds.PlaceholderType.DateTime;
			case 8:
				return PlaceholderKinds.PlaceholderType.SlideNumber;
			case 9:
				return PlaceholderKinds.PlaceholderType.Footer;
			case 10:
				return PlaceholderKinds.PlaceholderType.Header;
			case 11:
				return PlaceholderKinds.PlaceholderType.SlideImage;
			case 12:
				return PlaceholderKinds.PlaceholderType.Body;
			case 13:
				return PlaceholderKinds.PlaceholderType.Title;
			case 14:
				return PlaceholderKinds.PlaceholderType.Body;
			case 15:
				return PlaceholderKinds.PlaceholderType.CenteredTitle;
			case 16:
				return PlaceholderKinds.PlaceholderType.Subtitle;
			case 17:
				return PlaceholderKinds.PlaceholderType.Title;
			case 18:
				return PlaceholderKinds.PlaceholderType.Body;
			case 19:
				return PlaceholderKinds.PlaceholderType.Object;
			case 20:
				return PlaceholderKinds.PlaceholderType.Diagram;
			case 21:
				return PlaceholderKinds.PlaceholderType.Table;
			case 22:
				return PlaceholderKinds.PlaceholderType.ClipArt;
			case 23:
				return PlaceholderKinds.PlaceholderType.Chart;
			case 24:
				return PlaceholderKinds.PlaceholderType.Media;
			case 25:
				return PlaceholderKinds.PlaceholderType.Object;
			case 26:
				return PlaceholderKinds.PlaceholderType.Picture;
			default:
				return PlaceholderKinds.PlaceholderType.None;
		}
	}

	/**
	 * Ids 0, 1 and 2 give Full, Half and Quarter; any other value gives Full, matching id 0.
	 */
	public static PlaceholderKinds.ImageScale toPlaceholderSize(int val) {
		switch (val) {
			case 0:
				return PlaceholderKinds.ImageScale.Full;
			case 1:
				return PlaceholderKinds.ImageScale.Half;
			case 2:
				return PlaceholderKinds.ImageScale.Quarter;
			default:
				return PlaceholderKinds.ImageScale.Full;
		}
	}

	/**
	 * Ids 0 to 4 map in order; anything else gives SINGLE_LINE, the same as id 0.
	 */
	public static CompoundLineType toCompoundLine(int v) {
		switch (v) {
			case 0:
				return CompoundLineType.SINGLE_LINE;
			case 1:
				return CompoundLineType.DOUBLE_LINES;
			case 2:
				return CompoundLineType.THICK_THIN_LINES;
			case 3:
				return CompoundLineType.THIN_THICK_LINES;
			case 4:
				return CompoundLineType.THIN_THICK_THIN_LINES;
			default:
				return CompoundLineType.SINGLE_LINE;
		}
	}

	/**
	 * Ids 0 to 10 map one-to-one onto dash values; any other id gives SOLID, the same as id 0.
	 */
	public static DashValue toLineDashStyle(int v) {
		switch (v) {
			case 0:
				return DashValue.SOLID;
			case 1:
				return DashValue.SQUARE_DASH;
			case 2:
				return DashValue.SHORT_DOT;
			case 3:
				return DashValue.SQUARE_DASH_DOT;
			case 4:
				return DashValue.SQUARE_DASH_DOT_DOT;
			case 5:
				return DashValue.SQUARE_DOT;
			case 6:
				return DashValue.DASH;
			case 7:
				return DashValue.LONG_DASH;
			case 8:
				return DashValue.DASH_DOT;
			case 9:
				return DashValue.LONG_DASH_DOT;
			case 10:
				return DashValue.LONG_DASH_DOT_DOT;
			default:
				return DashValue.SOLID;
		}
	}

	/**
	 * Ids 0 to 5 map in order; unknown ids give NONE, so an unexpected value draws no arrow head.
	 */
	public static LineStyles.ArrowHeadType toArrowHeadType(int v) {
		switch (v) {
			case 0:
				return LineStyles.ArrowHeadType.NONE;
			case 1:
				return LineStyles.ArrowHeadType.TRIANGLE;
			case 2:
				return LineStyles.ArrowHeadType.STEALTH;
			case 3:
				return LineStyles.ArrowHeadType.DIAMOND;
			case 4:
				return LineStyles.ArrowHeadType.OVAL;
			case 5:
				return LineStyles.ArrowHeadType.ARROW;
			default:
				return LineStyles.ArrowHeadType.NONE;
		}
	}

	/**
	 * The default is Medium, the value of id 1, not Small from id 0; for example id 7 gives
	 * Medium.
	 */
	public static LineStyles.ArrowWidth toArrowWidth(int v) {
		switch (v) {
			case 0:
				return LineStyles.ArrowWidth.Small;
			case 1:
				return LineStyles.ArrowWidth.Medium;
			case 2:
				return LineStyles.ArrowWidth.Large;
			default:
				return LineStyles.ArrowWidth.Medium;
		}
	}

	/**
	 * Mirrors toArrowWidth: 0, 1 and 2 give Small, Medium and Large, and any other id gives
	 * Medium.
	 */
	public static LineStyles.ArrowLength toArrowLength(int v) {
		switch (v) {
			case 0:
				return LineStyles.ArrowLength.Small;
			case 1:
				return LineStyles.ArrowLength.Medium;
			case 2:
				return LineStyles.ArrowLength.Large;
			default:
				return LineStyles.ArrowLength.Medium;
		}
	}

	/**
	 * Only 0 and 1 are listed; every other id, including 2 and negatives, gives Round.
	 */
	public static LineStyles.LineJoinType toLineJoin(int v) {
		switch (v) {
			case 0:
				return LineStyles.LineJoinType.Bevel;
			case 1:
				return LineStyles.LineJoinType.Miter;
			default:
				return LineStyles.LineJoinType.Round;
		}
	}

	/**
	 * Ids 0 to 2 give Round, Square and Flat; the default Round matches id 0.
	 */
	public static LineStyles.LineCapType toLineCap(int v) {
		switch (v) {
			case 0:
				return LineStyles.LineCapType.Round;
			case 1:
				return LineStyles.LineCapType.Square;
			case 2:
				return LineStyles.LineCapType.Flat;
			default:
				return LineStyles.LineCapType.Round;
		}
	}

	/**
	 * Each table below is a 16-byte signature that toFillPattern compares by content with
	 * Arrays.equals, so every byte, the order and the length must match exactly for a table to be
	 * recognised.
	 */
	public static final byte[] pct5Pattern = new byte[]{(byte) 0xe4, (byte) 0x42, (byte) 0xef, (byte) 0x5d, (byte) 0x22,
			(byte) 0xb2, (byte) 0xe3, (byte) 0x82, (byte) 0x49, (byte) 0x3c, (byte) 0x39, (byte) 0x6b, (byte) 0x02,
			(byte) 0xbb, (byte) 0xdf, (byte) 0x5f};
	public static final byte[] pct50Pattern = new byte[]{(byte) 0x72, (byte) 0xe8, (byte) 0x25, (byte) 0xa2,
			(byte) 0x4b, (byte) 0xe5, (byte) 0x50, (byte) 0x1d, (byte) 0x29, (byte) 0x73, (byte) 0x70, (byte) 0x3a,
			(byte) 0x22, (byte) 0x1c, (byte) 0x4d, (byte) 0xc3};
	public static final byte[] lightDownwardDiagonalPattern = new byte[]{(byte) 0xdc, (byte) 0x25, (byte) 0xad,
			(byte) 0x6f, (byte) 0xa8, (byte) 0x89, (byte) 0x4f, (byte) 0xfb, (byte) 0xc1, (byte) 0x79, (byte) 0xad,
			(byte) 0xfd, (byte) 0x79, (byte) 0x9e, (byte) 0x40, (byte) 0xb4};
	public static final byte[] lightVerticalPattern = new byte[]{(byte) 0xa4, (byte) 0xf0, (byte) 0x0b, (byte) 0x9e,
			(byte) 0xc9, (byte) 0x31, (byte) 0x86, (byte) 0xaa, (byte) 0x3d, (byte) 0x3c, (byte) 0x2a, (byte) 0xb6,
			(byte) 0x49, (byte) 0xd8, (byte) 0x9c, (byte) 0x55};
	public static final byte[] dashedDownwardDiagonalPattern = new byte[]{(byte) 0x24, (byte) 0x63, (byte) 0x4f,
			(byte) 0xfd, (byte) 0x51, (byte) 0x4d, (byte) 0x7a, (byte) 0x3e, (byte) 0x1f, (byte) 0x92, (byte) 0x0e,
			(byte) 0xf0, (byte) 0x3a, (byte) 0xad, (byte) 0xcf, (byte) 0x8c};
	public static final byte[] zigZagPattern = new byte[]{(byte) 0x60, (byte) 0xa2, (byte) 0xe3, (byte) 0x6e,
			(byte) 0xfd, (byte) 0x96, (byte) 0x78, (byte) 0xcc, (byte) 0x18, (byte) 0xd6, (byte) 0xbc, (byte) 0x66,
			(byte) 0x08, (byte) 0x97, (byte) 0x61, (byte) 0xeb};
	public static final byte[] divotPattern = new byte[]{(byte) 0xe9, (byte) 0xd5, (byte) 0x31, (byte) 0xbf,
			(byte) 0xea, (byte) 0x0f, (byte) 0xa0, (byte) 0x26, (byte) 0x53, (byte) 0x9d, (byte) 0x9f, (byte) 0xcf,
			(byte) 0xf0, (byte) 0xc9, (byte) 0x15, (byte) 0xdb};
	public static final byte[] smallGridPattern = new byte[]{(byte) 0x7c, (byte) 0x98, (byte) 0x54, (byte) 0xbd,
			(byte) 0x17, (byte) 0x3e, (byte) 0xa0, (byte) 0xe8, (byte) 0xf3, (byte) 0xf8, (byte) 0xfd, (byte) 0xcc,
			(byte) 0x7f, (byte) 0x8c, (byte) 0xba, (byte) 0xe6};
	public static final byte[] pct10Pattern = new byte[]{(byte) 0x99, (byte) 0x33, (byte) 0x78, (byte) 0xfc,
			(byte) 0x21, (byte) 0x74, (byte) 0x56, (byte) 0xc3, (byte) 0x24, (byte) 0xce, (byte) 0x01, (byte) 0xa0,
			(byte) 0x8e, (byte) 0x64, (byte) 0xec, (byte) 0xbb};
	public static final byte[] pct60Pattern = new byte[]{(byte) 0xa7, (byte) 0xce, (byte) 0x67, (byte) 0x5c,
			(byte) 0xd3, (byte) 0x4f, (byte) 0xf0, (byte) 0x79, (byte) 0x0a, (byte) 0x9d, (byte) 0xb4, (byte) 0xad,
			(byte) 0xf7, (byte) 0x45, (byte) 0x6b, (byte) 0x91};
	public static final byte[] lightUpwardDiagonalPattern = new byte[]{(byte) 0xa6, (byte) 0x39, (byte) 0x43,
			(byte) 0x5f, (byte) 0x69, (byte) 0x79, (byte) 0x02, (byte) 0x9d, (byte) 0x75, (byte) 0xeb, (byte) 0x13,
			(byte) 0xd1, (byte) 0x15, (byte) 0x55, (byte) 0xff, (byte) 0xee};
	public static final byte[] lightHorizontalPattern = new byte[]{(byte) 0x96, (byte) 0x03, (byte) 0x6b, (byte) 0x0e,
			(byte) 0x91, (byte) 0xd6, (byte) 0x57, (byte) 0x37, (byte) 0x84, (byte) 0x7b, (byte) 0xd4, (byte) 0x79,
			(byte) 0x33, (byte) 0xe5, (byte) 0x54, (byte) 0x7f};
	public static final byte[] dashedUpwardDiagonalPattern = new byte[]{(byte) 0xf8, (byte) 0x53, (byte) 0x9a,
			(byte) 0xed, (byte) 0xf0, (byte) 0xf8, (byte) 0xac, (byte) 0x75, (byte) 0x89, (byte) 0x1e, (byte) 0xed,
			(byte) 0x9f, (byte) 0xa3, (byte) 0x4e, (byte) 0x5c, (byte) 0xd6};
	public static final byte[] wavePattern = new byte[]{(byte) 0xc5, (byte) 0x53, (byte) 0xa1, (byte) 0x13, (byte) 0x4c,
			(byte) 0xbb, (byte) 0x0d, (byte) 0x01, (byte) 0xb1, (byte) 0xb1, (byte) 0xa2, (byte) 0xee, (byte) 0x19,
			(byte) 0x45, (byte) 0xc1, (byte) 0xb5};
	public static final byte[] dottedGridPattern = new byte[]{(byte) 0xa9, (byte) 0xf1, (byte) 0xb4, (byte) 0x0c,
			(byte) 0xc0, (byte) 0xe7, (byte) 0x7e, (byte) 0x1b, (byte) 0x31, (byte) 0x3e, (byte) 0x75, (byte) 0x50,
			(byte) 0xd4, (byte) 0xc1, (byte) 0xbd, (byte) 0x2c};
	public static final byte[] largeGridPattern = new byte[]{(byte) 0xc1, (byte) 0x72, (byte) 0x73, (byte) 0xe0,
			(byte) 0xe5, (byte) 0x76, (byte) 0xc2, (byte) 0xd1, (byte) 0xfc, (byte) 0x97, (byte) 0x2a, (byte) 0x96,
			(byte) 0x09, (byte) 0x22, (byte) 0xdb, (byte) 0x9a};
	/**
	 * From here on, values up to 0x7f are written as plain literals; only values above 0x7f need
	 * the (byte) cast, because Java byte literals are signed.
	 */
	public static final byte[] pct20Pattern = new byte[]{0x04, 0x66, 0x07, 0x15, 0x4c, 0x34, 0x12, (byte) 0xc2,
			(byte) 0xb3, 0x40, 0x31, (byte) 0xd1, (byte) 0xf2, (byte) 0xe4, (byte) 0x81, 0x00};
	public static final byte[] pct70Pattern = new byte[]{(byte) 0xeb, (byte) 0xb6, 0x02, (byte) 0xb2, 0x2f,
			(byte) 0xea, 0x69, 0x67, (byte) 0x8a, 0x7e, (byte) 0xaa, 0x68, 0x51, (byte) 0x98, (byte) 0xb7, 0x59};
	public static final byte[] darkDownwardDiagonalPattern = new byte[]{0x2e, 0x48, 0x79, 0x5d, (byte) 0xbe, 0x1f,
			0x5f, (byte) 0x95, 0x7b, 0x60, (byte) 0x8e, 0x40, (byte) 0xa4, (byte) 0xed, (byte) 0xd6, 0x55};
	public static final byte[] narrowVerticalPattern = new byte[]{0x0c, (byte) 0xae, 0x68, (byte) 0xe8, 0x1f,
			(byte) 0xcb, 0x3e, (byte) 0xf9, (byte) 0xc8, (byte) 0xc1, 0x22, (byte) 0xba, 0x66, 0x5b, 0x67,
			(byte) 0xd2};
	public static final byte[] dashedHorizontalPattern = new byte[]{0x63, (byte) 0x8e, (byte) 0xc1, 0x65, 0x59, 0x66,
			0x28, 0x48, 0x49, 0x21, 0x1b, 0x3e, (byte) 0xad, (byte) 0xa1, 0x65, 0x40};
	public static final byte[] diagonalBrickPattern = new byte[]{(byte) 0x8b, 0x22, (byte) 0x81, 0x2c, 0x1a, 0x5a,
			0x5b, (byte) 0x9e, (byte) 0xf9, (byte) 0x9f, 0x03, (byte) 0xc8, 0x44, 0x71, 0x30, (byte) 0x8b};
	public static final byte[] dottedDiamondPattern = new byte[]{0x42, (byte) 0xa6, (byte) 0x8c, 0x09, (byte) 0x80,
			(byte) 0xe7, (byte) 0x8c, (byte) 0xa0, (byte) 0xb8, (byte) 0x9d, (byte) 0x97, 0x4b, (byte) 0xe8, 0x5e, 0x5c,
			(byte) 0xdd};
	public static final byte[] smallCheckerBoardPattern = new byte[]{(byte) 0xdf, (byte) 0x80, 0x4d, (byte) 0xee,
			0x27, 0x24, (byte) 0xf9, 0x2c, 0x7f, 0x2c, (byte) 0xf1, (byte) 0xd2, (byte) 0xcc, 0x47, (byte) 0x8c,
			(byte) 0x8c};
	public static final byte[] pct25Pattern = new byte[]{(byte) 0x91, (byte) 0xb4, (byte) 0xe6, 0x77, 0x12,
			(byte) 0x86, 0x17, (byte) 0xbd, 0x71, (byte) 0xd6, 0x31, 0x0e, 0x17, 0x76, (byte) 0xd0, 0x26};
	public static final byte[] pct75Pattern = new byte[]{0x78, 0x51, (byte) 0x80, 0x46, (byte) 0xfe, 0x6f,
			(byte) 0xe2, (byte) 0xe9, (byte) 0xd7, (byte) 0xe2, (byte) 0xf5, 0x4a, 0x6c, 0x2f, (byte) 0xee, 0x49};
	public static final byte[] darkUpwardDiagonalPattern = new byte[]{0x35, (byte) 0xaa, 0x4f, 0x63, (byte) 0xef,
			0x7d, (byte) 0xae, (byte) 0xb5, (byte) 0xd1, (byte) 0x83, (byte) 0xc7, 0x25, (byte) 0x90, 0x34, (byte) 0xe5,
			0x01};
	public static final byte[] narrowHorizontalPattern = new byte[]{(byte) 0xef, (byte) 0x8d, (byte) 0xc0, 0x6d, 0x3e,
			(byte) 0x80, 0x5f, (byte) 0xef, (byte) 0x9b, (byte) 0xec, (byte) 0xe0, 0x7a, 0x36, 0x3b, 0x2b, (byte) 0xdc};
	public static final byte[] dashedVerticalPattern = new byte[]{0x19, (byte) 0xcd, (byte) 0xa0, 0x12, (byte) 0xde,
			(byte) 0xef, (byte) 0xdc, 0x13, (byte) 0x81, 0x0e, 0x4e, (byte) 0xf0, 0x0c, 0x1a, 0x18, (byte) 0xb7};
	public static final byte[] horizontalBrickPattern = new byte[]{0x25, 0x33, (byte) 0xc3, (byte) 0xa0, (byte) 0xc6,
			0x52, (byte) 0xfb, (byte) 0x96, 0x48, 0x4d, (byte) 0x92, 0x3b, (byte) 0xe8, (byte) 0xe3, 0x22,
			(byte) 0x86};
	public static final byte[] shinglePattern = new byte[]{(byte) 0xdb, 0x50, (byte) 0xdd, 0x30, 0x25, (byte) 0xc5,
			(byte) 0xb8, 0x30, (byte) 0xea, (byte) 0xb7, (byte) 0xa2, (byte) 0xc3, 0x6f, (byte) 0x95, 0x27, 0x25};
	public static final byte[] largeCheckerBoardPattern = new byte[]{(byte) 0xe4, 0x4a, (byte) 0x8b, 0x4a, 0x44, 0x54,
			(byte) 0xc1, 0x26, 0x2b, 0x3e, (byte) 0xf1, (byte) 0xa0, 0x4c, (byte) 0x80, 0x42, (byte) 0xeb};
	public static final byte[] pct30Pattern = new byte[]{(byte) 0xdd, 0x0e, (byte) 0xe2, (byte) 0xdd, (byte) 0xdf,
			(byte) 0xbf, (byte) 0xdf, (byte) 0x9d, 0x58, 0x6f, (byte) 0xf1, (byte) 0xe7, (byte) 0xf2, 0x0e, (byte) 0xb9,
			(byte) 0x98};
	public static final byte[] pct80Pattern = new byte[]{0x37, (byte) 0xce, 0x2e, 0x0c, 0x69, (byte) 0x8f, (byte) 0xd2,
			(byte) 0xbe, (byte) 0xc5, (byte) 0xdf, 0x3f, (byte) 0xfb, 0x4f, 0x6b, (byte) 0xcd, (byte) 0xb9};
	public static final byte[] wideDownwardDiagonalPattern = new byte[]{0x7c, 0x6b, (byte) 0xcd, 0x61, 0x40,
			(byte) 0xe4, 0x4f, (byte) 0xf6, 0x2b, 0x06, (byte) 0xef, 0x38, (byte) 0xf8, (byte) 0xc5, 0x6b,
			(byte) 0x94};
	public static final byte[] darkVerticalPattern = new byte[]{(byte) 0x8a, 0x36, (byte) 0xdd, (byte) 0xa2, 0x04,
			(byte) 0xa0, 0x01, (byte) 0xd5, (byte) 0xf0, 0x48, 0x73, (byte) 0xd4, (byte) 0xa0, (byte) 0xd0, 0x17,
			(byte) 0xa3};
	public static final byte[] smallConfettiPattern = new byte[]{(byte) 0xc7, (byte) 0xcf, (byte) 0xe6, (byte) 0xff,
			0x48, 0x5f, (byte) 0xf6, (byte) 0xa4, 0x13, (byte) 0x92, (byte) 0xc5, (byte) 0xfd, 0x08, 0x2d, (byte) 0xee,
			0x6e};
	public static final byte[] weavePattern = new byte[]{(byte) 0xbd, 0x05, (byte) 0xf4, (byte) 0xd4, (byte) 0x91,
			(byte) 0xab, (byte) 0xf6, 0x5d, 0x06, 0x3e, (byte) 0xc2, (byte) 0xd4, (byte) 0xd1, 0x5d, 0x46, 0x01};
	public static final byte[] trellisPattern = new byte[]{(byte) 0xd4, (byte) 0xed, (byte) 0xe5, 0x0f, (byte) 0xee,
			(byte) 0xf4, 0x2e, 0x5b, 0x5d, 0x2d, 0x20, 0x3d, (byte) 0xaa, 0x27, (byte) 0xa5, 0x3e};
	public static final byte[] openDiamondPattern = new byte[]{0x4c, (byte) 0xd2, 0x08, (byte) 0xb5, (byte) 0xb4, 0x61,
			(byte) 0xbc, 0x5d, 0x30, (byte) 0x87, (byte) 0x97, 0x7c, (byte) 0xa5, (byte) 0xd1, (byte) 0xe7, 0x72};
	public static final byte[] pct40Pattern = new byte[]{(byte) 0xff, (byte) 0xb5, (byte) 0x90, 0x12, 0x31, (byte) 0xa1,
			0x12, (byte) 0x95, 0x1b, (byte) 0xeb, (byte) 0xda, 0x01, (byte) 0xe1, (byte) 0xa4, 0x75, 0x26};
	public static final byte[] pct90Pattern = new byte[]{(byte) 0xc7, (byte) 0xf1, (byte) 0xb3, (byte) 0xa9, 0x1e,
			(byte) 0xe8, 0x11, (byte) 0xa2, (byte) 0xba, (byte) 0x91, 0x2b, (byte) 0xdd, 0x07, (byte) 0xb8, 0x2e,
			(byte) 0xaa};
	public static final byte[] wideUpwardDiagonalPattern = new byte[]{0x24, (byte) 0xc4, 0x45, 0x32, 0x04, (byte) 0xf8,
			(byte) 0xb3, 0x66, 0x59, 0x5f, 0x2c, (byte) 0xe4, 0x49, (byte) 0x96, 0x21, 0x29};
	public static final byte[] darkHorizontalPattern = new byte[]{0x4d, 0x2d, (byte) 0xc3, 0x2a, (byte) 0xf4, 0x1b,
			(byte) 0xbc, 0x63, (byte) 0x9b, 0x68, (byte) 0xe7, 0x48, (byte) 0xc3, 0x48, (byte) 0x9f, (byte) 0xe2};
	public static final byte[] largeConfettiPattern = new byte[]{(byte) 0xc9, 0x79, 0x75, (byte) 0xbd, (byte) 0x80,
			(byte) 0xff, 0x1b, 0x49, (byte) 0x98, (byte) 0xd3, (byte) 0x98, 0x71, (byte) 0x94, 0x10, (byte) 0xcc,
			0x01};
	public static final byte[] plaidPattern = new byte[]{0x74, 0x17, (byte) 0xd8, (byte) 0x91, 0x36, 0x06, (byte) 0xc4,
			(byte) 0xdb, 0x4a, (byte) 0xc6, 0x22, 0x2b, 0x7a, 0x63, 0x61, (byte) 0xbe};
	public static final byte[] spherePattern = new byte[]{0x32, 0x66, (byte) 0xb8, 0x58, 0x47, 0x32, (byte) 0xf9, 0x11,
			0x2e, 0x4e, (byte) 0xe5, (byte) 0xe6, (byte) 0xb0, (byte) 0xbf, (byte) 0xa9, (byte) 0xff};
	public static final byte[] solidDiamondPattern = new byte[]{0x3d, 0x6d, (byte) 0xbd, 0x0f, 0x52, 0x67, (byte) 0xdf,
			(byte) 0xdc, 0x39, 0x05, (byte) 0x92, (byte) 0xfd, 0x77, 0x4a, 0x75, (byte) 0xb3};

	/**
	 * Finds the preset pattern whose 16-byte signature equals the given one;
	 * unknown signatures give {@code Pct5}.
	 */
	public static BitmapSource toFillPattern(byte[] imageData) {
		// Tables are tried in declaration order and the first equal one wins. Arrays.equals
		// returns false for a null argument against a non-null table and for any length other than
		// the table's, so null, empty or 17-byte input all fall through to Pct5, the same result
		// as an exact pct5Pattern match.
		if (Arrays.equals(imageData, pct5Pattern))
			return BitmapSource.Pct5;
		else if (Arrays.equals(imageData, pct50Pattern))
			return BitmapSource.Pct50;
		else if (Arrays.equals(imageData, lightDownwardDiagonalPattern))
			return BitmapSource.LightDownwardDiagonal;
		else if (Arrays.equals(imageData, lightVerticalPattern))
			return BitmapSource.LightVertical;
		else if (Arrays.equals(imageData, dashedDownwardDiagonalPattern))
			return BitmapSource.DashedDownwardDiagonal;
		else if (Arrays.equals(imageData, zigZagPattern))
			return BitmapSource.ZigZag;
		else if (Arrays.equals(imageData, divotPattern))
			return BitmapSource.Divot;
		else if (Arrays.equals(imageData, smallGridPattern))
			return BitmapSource.SmallGrid;
		else if (Arrays.equals(imageData, pct10Pattern))
			return BitmapSource.Pct10;
		else if (Arrays.equals(imageData, pct60Pattern))
			return BitmapSource.Pct60;
		else if (Arrays.equals(imageData, lightUpwardDiagonalPattern))
			return BitmapSource.LightUpwardDiagonal;
		else if (Arrays.equals(imageData, lightHorizontalPattern))
			return BitmapSource.LightHorizontal;
		else if (Arrays.equals(imageData, dashedUpwardDiagonalPattern))
			return BitmapSource.DashedUpwardDIagonal;
		else if (Arrays.equals(imageData, wavePattern))
			return BitmapSource.Wave;
		else if (Arrays.equals(imageData, dottedGridPattern))
			return BitmapSource.DottedGrid;
		else if (Arrays.equals(imageData, largeGridPattern))
			return BitmapSource.LargeGrid;
		else if (Arrays.equals(imageData, pct20Pattern))
			return BitmapSource.Pct20;
		else if (Arrays.equals(imageData, pct70Pattern))
			return BitmapSource.Pct70;
		else if (Arrays.equals(imageData, darkDownwardDiagonalPattern))
			return BitmapSource.DarkDownwardDiagonal;
		else if (Arrays.equals(imageData, narrowVerticalPattern))
			return BitmapSource.NarrowVertical;
		else if (Arrays.equals(imageData, dashedHorizontalPattern))
			return BitmapSource.DashedHorizontal;
		else if (Arrays.equals(imageData, diagonalBrickPattern))
			return BitmapSource.DiagonalBrick;
		else if (Arrays.equals(imageData, dottedDiamondPattern))
			return BitmapSource.DottedDiamond;
		else if (Arrays.equals(imageData, smallCheckerBoardPattern))
			return BitmapSource.SmallCheckerBoard;
		else if (Arrays.equals(imageData, pct25Pattern))
			return BitmapSource.Pct25;
		else if (Arrays.equals(imageData, pct75Pattern))
			return BitmapSource.Pct75;
		else if (Arrays.equals(imageData, darkUpwardDiagonalPattern))
			return BitmapSource.DarkUpwardDiagonal;
		else if (Arrays.equals(imageData, narrowHorizontalPattern))
			return BitmapSource.NarrowHorizontal;
		else if (Arrays.equals(imageData, dashedVerticalPattern))
			return BitmapSource.DashedVertical;
		else if (Arrays.equals(imageData, horizontalBrickPattern))
			return BitmapSource.HorizontalBrick;
		else if (Arrays.equals(imageData, shinglePattern))
			return BitmapSource.Shingle;
		else if (Arrays.equals(imageData, largeCheckerBoardPattern))
			return BitmapSource.LargeCheckerBoard;
		else if (Arrays.equals(imageData, pct30Pattern))
			return BitmapSource.Pct30;
		else if (Arrays.equals(imageData, pct80Pattern))
			return BitmapSource.Pct80;
		else if (Arrays.equals(imageData, wideDownwardDiagonalPattern))
			return BitmapSource.WideDownwardDiagonal;
		else if (Arrays.equals(imageData, darkVerticalPattern))
			return BitmapSource.DarkVertical;
		else if (Arrays.equals(imageData, smallConfettiPattern))
			return BitmapSource.SmallConfetti;
		else if (Arrays.equals(imageData, weavePattern))
			return BitmapSource.Weave;
		else if (Arrays.equals(imageData, trellisPattern))
			return BitmapSource.Trellis;
		else if (Arrays.equals(imageData, openDiamondPattern))
			return BitmapSource.OpenDiamond;
		else if (Arrays.equals(imageData, pct40Pattern))
			return BitmapSource.Pct40;
		else if (Arrays.equals(imageData, pct90Pattern))
			return BitmapSource.Pct90;
		else if (Arrays.equals(imageData, wideUpwardDiagonalPattern))
			return BitmapSource.WideUpwardDiagonal;
		else if (Arrays.equals(imageData, darkHorizontalPattern))
			return BitmapSource.DarkHorizontal;
		else if (Arrays.equals(imageData, largeConfettiPattern))
			return BitmapSource.LargeConfetti;
		else if (Arrays.equals(imageData, plaidPattern))
			return BitmapSource.Plaid;
		else if (Arrays.equals(imageData, spherePattern))
			return BitmapSource.Sphere;
		else if (Arrays.equals(imageData, solidDiamondPattern))
			return BitmapSource.SolidDiamond;
		else
			return BitmapSource.Pct5;
	}

	/**
	 * Translates a layout id into a layout enum; several ids share a result, so the mapping cannot
	 * be reversed.
	 */
	public static LayoutShape.LayoutType toSlideLayoutType(int type) {
		switch (type) {
			// Ids 1 and 2 fall through to the same return, and ids 11 and 13 likewise both give
			// TwoObjectsAndObject.
			case 2:
			case 1:
				return LayoutShape.LayoutType.TitleAndObject;
			case 0:
				return LayoutShape.LayoutType.Title;
			case 17:
				return LayoutShape.LayoutType.VerticalTitleAndText;
			case 18:
				return LayoutShape.LayoutType.VerticalText;
			case 7:
				return LayoutShape.LayoutType.TitleOnly;
			case 8:
				return LayoutShape.LayoutType.TwoColumnText;
			case 16:
				return LayoutShape.LayoutType.Blank;
			case 15:
				return LayoutShape.LayoutType.Object;
			case 14:
				return LayoutShape.LayoutType.FourObjects;
			case 9:
				return LayoutShape.LayoutType.TextAndTwoObjects;
			case 11:
				return LayoutShape.LayoutType.TwoObjectsAndObject;
			case 13:
				return LayoutShape.LayoutType.TwoObjectsAndObject;
			case 10:
				return LayoutShape.LayoutType.ObjectAndTwoObject;

			// Ids 3 to 6, 12 and anything outside 0..18 reach this branch and give None.
			default:
				return LayoutShape.LayoutType.None;
		}
	}

	/**
	 * Folds an angle in degrees toward the 0..360 range; for example -90 becomes 360 - 90 = 270,
	 * 450 becomes 90 and 720 becomes 0.
	 */
	public static float normalizeAngle(float angle) {
		float a;

		// Java's float % keeps the sign of the dividend, so negative angles are negated before
		// taking the remainder and the remainder is then subtracted from 360; NaN fails both tests
		// and is returned as is.
		if (angle < 0)
			a = 360 - ((-angle) % 360);
		else if (angle >= 360)
			a = angle % 360;
		else
			a = angle;
		return a;

	}

	/**
	 * Ids 0 to 3 map in order; anything else gives Horizontal, the same as id 0.
	 */
	public static TextBodyEnums.TextDirection toTextDirection(int txtDir) {
		switch (txtDir) {
			case 0:
				return TextBodyEnums.TextDirection.Horizontal;
			case 1:
				return TextBodyEnums.TextDirection.Vertical;
			case 2:
				return TextBodyEnums.TextDirection.EastAsianVertical;
			case 3:
				return TextBodyEnums.TextDirection.Vertical270;
			default:
				return TextBodyEnums.TextDirection.Horizontal;
		}
	}

	/**
	 * For a -4093 container, reads the bounds of the shape record it owns: the child anchor if
	 * present, else the client anchor. Returns null for any other record type, a missing shape
	 * record, or when neither anchor exists.
	 */
	public static RectF2 getParentBounds(ShapeNode node) {

		// Only containers carry a separate shape record; any other node type skips straight to the
		// null return.
		if (-4093 == node.getRecordType()) {
			// It's a shape container
			ShapeNode parent = node.getShapeRecord();
			if (parent != null) {
				// The child anchor is preferred; the client anchor is consulted only when this is
				// null, never combined with it.
				ShapeAnchor parentAnchor = parent.getChildAnchor();


				if (parentAnchor != null) {
					// The anchor stores edges, while the builder takes left, top and then extents,
					// so width is right minus left and height is bottom minus top; for example
					// left 100, top 50, right 400, bottom 250 gives 100, 50, 300, 200.
					return new RectF2Helper.Builder(parentAnchor.getLeft(), parentAnchor.getTop(),parentAnchor.getRight() -parentAnchor.getLeft(), parentAnchor.getBottom() - parentAnchor.getTop()).build();

				} else {
					// Otherwise fall back to the client anchor
					ClientAnchor shape_bounds = parent.getClientAnchor();

					// Same edge-to-size conversion as for the child anchor, applied to the client
					// anchor's coordinates.
					if (shape_bounds != null) {
						return new RectF2Helper.Builder(shape_bounds.getLeft(), shape_bounds
								.getTop() ,shape_bounds.getRight() -shape_bounds.getLeft() , shape_bounds.getBottom() -
								shape_bounds
										.getTop()).build();
					}
				}
			}
		}

		// Reached for non-containers, for a container without a shape record, and when the shape
		// record has neither anchor.
		return null;
	}

	/**
	 * find the shape's bound
	 *
	 * @param node this should be a shape record
	 * @return the shape's bounds, or {@code null} if the node is not a shape record.
	 */
	public static RectF2 getShapeBounds(ShapeNode node) {

		// Returns null only when the node is not a shape record. A shape with no usable anchor
		// still gets an empty rectangle.
		RectF2 result = null;
		// Only -4092 shape records get bounds; a container passed here returns null, unlike
		// getParentBounds, which expects a container.
		if (-4092 == node.getRecordType()) {
			ShapeFlags flag = node.getFlags();
			RectF2Helper.Builder shape_bounds = new RectF2Helper.Builder(0, 0, 0, 0);

			// When the flags report an anchor, only the client anchor is read and the child anchor
			// is ignored; if the client anchor is null the zero-sized rectangle built above is
			// kept.
			if (flag.hasAnchor()) {
				ClientAnchor shape_anchor = node.getClientAnchor();
				if (shape_anchor != null) {
					shape_bounds = new RectF2Helper.Builder(shape_anchor.getLeft(),
							shape_anchor.getTop(), shape_anchor.getRight()
							-shape_anchor.getLeft(), shape_anchor.getBottom() -
							shape_anchor.getTop());

				}
			} else {
				// Use the child anchor if there is one
				ShapeAnchor anchor = node.getChildAnchor();
				// Without the anchor flag, the child anchor is tried first and the client anchor
				// second, the same order as getParentBounds.
				if (anchor != null) {
					shape_bounds = new RectF2Helper.Builder(anchor.getLeft(), anchor.getTop(),
							anchor.getRight() -anchor.getLeft(),anchor.getBottom() -
							anchor.getTop());
				} else {
					// Otherwise fall back to the client anchor
					ClientAnchor shape_anchor = node.getClientAnchor();
					if (shape_anchor != null) {
						shape_bounds = new RectF2Helper.Builder(shape_anchor.getLeft(),
								shape_anchor.getTop(), shape_anchor.getRight()
								-shape_anchor.getLeft(), shape_anchor.getBottom() -
								shape_anchor.getTop());

					}
				}
			}
			// If no anchor was found, this builds the empty rectangle instead.
			result = shape_bounds.build();
		}

		// Non-null for every -4092 record, either an anchor's bounds or 0, 0, 0, 0; null for all
		// other record types.
		return result;
	}

	/**
	 * Like getParentBounds but uses the group rectangle of the container's shape record, with no
	 * fallback: a missing group rectangle, a missing shape record or a non-container node all give
	 * null.
	 */
	public static RectF2 getParentAnchorBounds(ShapeNode node) {
		RectF2 result = null;
		if (-4093 == node.getRecordType() ) {
			// It's a shape container
			ShapeNode parent = node.getShapeRecord();
			if (parent != null) {
				// Edges of the group rectangle are turned into left, top, width and height as in
				// the other bounds helpers; for example 0, 0, 800, 600 edges give a width of 800
				// and a height of 600.
				GroupRect parentAnchor = parent.getGroupRect();

				if (parentAnchor != null) {
					 result= new RectF2Helper.Builder(parentAnchor.getLeft(), parentAnchor.getTop(), parentAnchor.getRight() -
							 parentAnchor.getLeft(), parentAnchor.getBottom() - parentAnchor
							 .getTop()).build();

				}
			}


		}
		return result;
	}

	/**
	 * Wraps a shape record's properties in a new ShapeWrapper and copies the record instance onto
	 * it, so the wrapper keeps that value alongside the properties.
	 */
	public static ShapeWrapper createShapeWrapper(ShapeNode node) {

		ShapeWrapper shape = null;
		if (-4092 == node.getRecordType() ) {
			// getProperties must return a ShapeProperties instance for -4092 records, or the cast
			// throws ClassCastException.
			ShapeProperties props = (ShapeProperties) node.getProperties();
			if ( null != props) {
				shape = new ShapeWrapper(props);
				// The record instance is copied only after construction, so a wrapper built
				// elsewhere without this call does not carry it.
				shape.setRecordInstance(node.getRecordInstance());
			}
		}

		// Null when the node is not a -4092 shape record or has no properties; callers must check
		// before use.
		return shape;
	}


	/**
	 * Five constants in a fixed order, so their ordinal() values run from Slide as 0 to
	 * NotesMaster as 4, and reordering them changes those values.
	 */
	public enum SlideKind {
		Slide, SlideMaster, SlideLayout, Notes, NotesMaster
	}

}
