/*
 * Converts short attribute tokens into the program's enum values, into guide-formula expression
 * trees, and into numeric formula results. Most methods are independent lookups that compare the
 * argument against fixed literals with a literal-first equals, so null never throws during
 * matching. They differ only in what happens when nothing matches: some throw a RuntimeException,
 * some return null and some return a fixed default. parseFormula splits a formula into an operator
 * and its operands and sends each operand through parseFormulaOperand, while evaluateFormula
 * applies the same operator set directly to numeric strings. writeBulletProperties copies font
 * fields into a StyleProperties and unpacks a flags byte on the way, and two shared LineProperties
 * instances are built once when the class initializes.
 */
package com.lanrobex.office.powerpoint.attribute;

import com.lanrobex.office.image.BitmapSource;
import com.lanrobex.office.powerpoint.drawing.style.TextFont;
import com.lanrobex.office.powerpoint.formula.AbsExpr;
import com.lanrobex.office.powerpoint.formula.AddDivideExpr;
import com.lanrobex.office.powerpoint.formula.AddSubExpr;
import com.lanrobex.office.powerpoint.formula.Atan2Expr;
import com.lanrobex.office.powerpoint.formula.BaseExpr;
import com.lanrobex.office.powerpoint.formula.ConditionExpr;
import com.lanrobex.office.powerpoint.formula.ConstantExpr;
import com.lanrobex.office.powerpoint.formula.CosAngleExpr;
import com.lanrobex.office.powerpoint.formula.CosAtanExpr;
import com.lanrobex.office.powerpoint.formula.Expr;
import com.lanrobex.office.powerpoint.formula.GuideConstant;
import com.lanrobex.office.powerpoint.formula.HypotExpr;
import com.lanrobex.office.powerpoint.formula.LiteralExpr;
import com.lanrobex.office.powerpoint.formula.MaxExpr;
import com.lanrobex.office.powerpoint.formula.MinExpr;
import com.lanrobex.office.powerpoint.formula.MulDivExpr;
import com.lanrobex.office.powerpoint.formula.MulSinAngle;
import com.lanrobex.office.powerpoint.formula.MulSinAtan2;
import com.lanrobex.office.powerpoint.formula.MulTanAngle;
import com.lanrobex.office.powerpoint.formula.NamedValue;
import com.lanrobex.office.powerpoint.formula.PinExpr;
import com.lanrobex.office.powerpoint.formula.SqrtFormula;
import com.lanrobex.office.powerpoint.path.Path2.FillMode;
import com.lanrobex.office.powerpoint.math.props.Anchor;
import com.lanrobex.office.powerpoint.math.props.FractionType;
import com.lanrobex.office.powerpoint.math.props.GroupJustification;
import com.lanrobex.office.powerpoint.math.props.Justification;
import com.lanrobex.office.powerpoint.math.props.LimitLocation;
import com.lanrobex.office.powerpoint.math.props.SpacingMode;
import com.lanrobex.office.powerpoint.math.props.VerticalAlignment;
import com.lanrobex.office.powerpoint.drawing.ColorScheme.ThemeColorSlot;
import com.lanrobex.office.powerpoint.chart.Axis.AxisSide;
import com.lanrobex.office.powerpoint.chart.model.style.CategoryAxis.LabelAlignment;
import com.lanrobex.office.powerpoint.chart.model.style.CrossingValue.CrossBehavior;
import com.lanrobex.office.powerpoint.chart.model.style.DisplayUnitSetting.DisplayUnit;
import com.lanrobex.office.powerpoint.chart.model.style.CrossingAxis.AxisPosition;
import com.lanrobex.office.powerpoint.chart.ScaleMapper.LabelPosition;
import com.lanrobex.office.powerpoint.chart.ScaleMapper.Orientation;
import com.lanrobex.office.powerpoint.chart.ScaleMapper.TickMarkType;
import com.lanrobex.office.powerpoint.colormode.ColorMode;
import com.lanrobex.office.powerpoint.drawing.model.LayoutShape.LayoutType;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.property2.PanoseValue;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.property2.StringValue;
import com.lanrobex.office.powerpoint.property2.StyleProperties;
import com.lanrobex.office.powerpoint.property2.TabStop.Alignment;
import com.lanrobex.office.powerpoint.style.enums.AnchorPosition;
import com.lanrobex.office.powerpoint.style.enums.AutoNumberScheme;
import com.lanrobex.office.powerpoint.style.enums.BarColumnType;
import com.lanrobex.office.powerpoint.style.enums.BarGroupingType;
import com.lanrobex.office.powerpoint.style.enums.ChartGrouping;
import com.lanrobex.office.powerpoint.style.enums.ChartKind;
import com.lanrobex.office.powerpoint.style.enums.ConnectorSide;
import com.lanrobex.office.powerpoint.style.enums.SpacingTypes;
import com.lanrobex.office.powerpoint.style.enums.GeometryKind;
import com.lanrobex.office.powerpoint.style.enums.GridDirection;
import com.lanrobex.office.powerpoint.style.enums.ReferenceMode;
import com.lanrobex.office.powerpoint.style.enums.PlaceholderKinds;
import com.lanrobex.office.powerpoint.style.enums.PlaceholderKinds.PlaceholderType;
import com.lanrobex.office.powerpoint.style.enums.PresetColor;
import com.lanrobex.office.powerpoint.style.enums.ReferenceMode;
import com.lanrobex.office.powerpoint.style.enums.ShadowPlacement;
import com.lanrobex.office.powerpoint.style.enums.SlideSize;
import com.lanrobex.office.powerpoint.style.enums.SpacingUnit;
import com.lanrobex.office.powerpoint.style.enums.TextBodyEnums.AnchorPoint;
import com.lanrobex.office.powerpoint.style.enums.TextBodyEnums.TextDirection;
import com.lanrobex.office.powerpoint.style.enums.TextBodyEnums.TextOverflow;
import com.lanrobex.office.powerpoint.style.enums.TextFormats.ParagraphAlignment;
import com.lanrobex.office.powerpoint.style.enums.TextFormats.TextVerticalAnchor;
import com.lanrobex.office.powerpoint.style.enums.TextRunStyles.CapsType;
import com.lanrobex.office.powerpoint.style.enums.TextRunStyles.StrikeType;
import com.lanrobex.office.powerpoint.style.enums.TextRunStyles.UnderlineType;
import com.lanrobex.office.powerpoint.style.enums.ViewType;
import com.lanrobex.office.powerpoint.property2.Property.ReferenceProperty;
import com.lanrobex.office.powerpoint.view.chart.Bar3DChartShape.Bar3DShapeType;

import java.util.regex.Pattern;

/**
 * Holds only static members. Every parser reads nothing but its argument and constants. The only
 * state is the two LineProperties fields and the compiled NUMBER_PATTERN, all set up once during
 * class initialization.
 */
public final class AttributeValueParsers {
	/**
	 * Filled in by the static block with a size value under key 1801 and a color reference under
	 * key 1804. The same instance goes to every reader, so a later setProperty call on it is seen
	 * by all of them.
	 */
	public static final LineProperties presetStyles;
	/**
	 * Created with no properties, and this class never adds any. Like presetStyles, it is one
	 * instance shared by every reader.
	 */
	public static final LineProperties emptyStyles;

	/**
	 * Used with matches(), so the whole operand must be an optional minus sign followed by digits.
	 * "21600" and "-540" qualify; "1.5", "+3" and " 7" do not, and parseFormulaOperand turns those
	 * into a NamedValue instead of a literal.
	 */
	private static final Pattern NUMBER_PATTERN = Pattern.compile("-?\\d+");

	static {
		// Runs once, before any static method of the class can execute, so both LineProperties
		// fields are fully built before the first caller reads them.
		presetStyles = new LineProperties();
		presetStyles.setProperty(1801, SizeValue.of(2, 9545));
		presetStyles.setProperty(1804, new ReferenceProperty(ColorValue.rgbPercent(134, 134, 134)));
		emptyStyles = new LineProperties();
	}

	/**
	 * Maps exactly five tokens to SpacingUnit. A null argument does not throw during matching; it
	 * reaches the final branch, which throws a RuntimeException naming the value. Matching is
	 * case-sensitive, so "percent" gives Percentage but "Percent" throws.
	 */
	public static SpacingUnit parseSplitType(String value) {
		final SpacingUnit result;
		if ("auto".equals(value)) {
			result = SpacingUnit.Auto;
		} else if ("cust".equals(value)) {
			result = SpacingUnit.Custom;
		} else if ("percent".equals(value)) {
			result = SpacingUnit.Percentage;
		} else if ("pos".equals(value)) {
			result = SpacingUnit.Position;
		} else if ("val".equals(value)) {
			result = SpacingUnit.Value;
		} else {
			throw new RuntimeException("SplitType shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Accepts only "bar" and "pie". Any other text, null included, ends in a RuntimeException
	 * whose message carries the rejected value, so callers with an optional attribute must test
	 * for absence first.
	 */
	public static ChartKind parseOfPieType(String value) {
		final ChartKind result;
		if ("bar".equals(value)) {
			result = ChartKind.Bar;
		} else if ("pie".equals(value)) {
			result = ChartKind.Pie;
		} else {
			throw new RuntimeException("OfPieType shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Maps the single letters b, l, r and t, plus the two-letter "tr", to ConnectorSide; "tr" is
	 * the only route to TopRight. There is no fallback value, so an unknown token or null throws a
	 * RuntimeException.
	 */
	public static ConnectorSide parseLegendPosition(String value) {
		final ConnectorSide result;
		if ("b".equals(value)) {
			result = ConnectorSide.Bottom;
		} else if ("l".equals(value)) {
			result = ConnectorSide.Left;
		} else if ("r".equals(value)) {
			result = ConnectorSide.Right;
		} else if ("t".equals(value)) {
			result = ConnectorSide.Top;
		} else if ("tr".equals(value)) {
			result = ConnectorSide.TopRight;
		} else {
			throw new RuntimeException("LegendPosition shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Recognises three grouping tokens. "clustered", which parseBarGrouping accepts, is not among
	 * them here and throws like any other unknown value. The result type is BarGroupingType, not
	 * the ChartGrouping returned by parseBarGrouping.
	 */
	public static BarGroupingType parseLineGrouping(String value) {
		final BarGroupingType result;
		if ("percentStacked".equals(value)) {
			result = BarGroupingType.PercentStacked;
		} else if ("stacked".equals(value)) {
			result = BarGroupingType.Stacked;
		} else if ("standard".equals(value)) {
			result = BarGroupingType.Standard;
		} else {
			throw new RuntimeException("LineGrouping shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Six shape tokens. "coneToMax" maps to ConeToMax and "pyramidToMax" to PyramidToMaximum.
	 * Comparison is exact, so a differently capitalised token such as "Box" reaches the throwing
	 * branch.
	 */
	public static Bar3DShapeType parseShapeType(String value) {
		final Bar3DShapeType result;
		if ("box".equals(value)) {
			result = Bar3DShapeType.Box;
		} else if ("cone".equals(value)) {
			result = Bar3DShapeType.Cone;
		} else if ("coneToMax".equals(value)) {
			result = Bar3DShapeType.ConeToMax;
		} else if ("cylinder".equals(value)) {
			result = Bar3DShapeType.Cylinder;
		} else if ("pyramid".equals(value)) {
			result = Bar3DShapeType.Pyramid;
		} else if ("pyramidToMax".equals(value)) {
			result = Bar3DShapeType.PyramidToMaximum;
		} else {
			throw new RuntimeException("ShapeType shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Four tokens map to GroupJustification constants spelled the same way. "centerGroup" is
	 * accepted here but rejected by parseHorizontalAlignment. Unknown text and null throw.
	 */
	public static GroupJustification parseJustification(String value) {
		final GroupJustification result;
		if ("center".equals(value)) {
			result = GroupJustification.center;
		} else if ("centerGroup".equals(value)) {
			result = GroupJustification.centerGroup;
		} else if ("left".equals(value)) {
			result = GroupJustification.left;
		} else if ("right".equals(value)) {
			result = GroupJustification.right;
		} else {
			throw new RuntimeException("Justification shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Only the abbreviated "bot" and "top" are accepted. "bottom", a null argument or any other
	 * text throws a RuntimeException rather than returning a default.
	 */
	public static Anchor parseTopBottom(String value) {
		final Anchor result;
		if ("bot".equals(value)) {
			result = Anchor.bot;
		} else if ("top".equals(value)) {
			result = Anchor.top;
		} else {
			throw new RuntimeException("TopBot shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Returns a primitive boolean, so it has no null result to signal absence. A caller reading an
	 * optional attribute must check for null before calling, because null and tokens such as
	 * "true" or "1" all throw.
	 */
	public static boolean parseOnOff(String value) {
		final boolean result;
		if ("on".equals(value)) {
			result = true;
		} else if ("off".equals(value)) {
			result = false;
		} else {
			throw new RuntimeException("OnOff shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Two tokens, "centered" and "match", map to SpacingMode constants of the same names. Anything
	 * else throws with the value in the message.
	 */
	public static SpacingMode parseShapeDelimiters(String value) {
		final SpacingMode result;
		if ("centered".equals(value)) {
			result = SpacingMode.centered;
		} else if ("match".equals(value)) {
			result = SpacingMode.match;
		} else {
			throw new RuntimeException("ShapeDelimiters shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Expects "bot", the full word "center", or "top". parseLabelAlignment and
	 * parseRectangleAlignment use "ctr" instead, so passing "ctr" here throws.
	 */
	public static VerticalAlignment parseVerticalAlignment(String value) {
		final VerticalAlignment result;
		if ("bot".equals(value)) {
			result = VerticalAlignment.bot;
		} else if ("center".equals(value)) {
			result = VerticalAlignment.center;
		} else if ("top".equals(value)) {
			result = VerticalAlignment.top;
		} else {
			throw new RuntimeException("VerticalAlignment shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Four fraction tokens, including the camel-case "noBar", map to FractionType constants of
	 * identical spelling. Matching is case-sensitive; unknown text and null throw.
	 */
	public static FractionType parseFractionType(String value) {
		final FractionType result;
		if ("bar".equals(value)) {
			result = FractionType.bar;
		} else if ("lin".equals(value)) {
			result = FractionType.lin;
		} else if ("noBar".equals(value)) {
			result = FractionType.noBar;
		} else if ("skw".equals(value)) {
			result = FractionType.skw;
		} else {
			throw new RuntimeException("FractionType shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Three tokens map to Justification. Unlike parseJustification, "centerGroup" is not accepted
	 * and throws, as does null.
	 */
	public static Justification parseHorizontalAlignment(String value) {
		final Justification result;
		if ("center".equals(value)) {
			result = Justification.center;
		} else if ("left".equals(value)) {
			result = Justification.left;
		} else if ("right".equals(value)) {
			result = Justification.right;
		} else {
			throw new RuntimeException("HorizontalAlignment shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Only "subSup" and "undOvr" are valid; both map to LimitLocation constants spelled the same
	 * way, and anything else throws.
	 */
	public static LimitLocation parseLimitLocation(String value) {
		final LimitLocation result;
		if ("subSup".equals(value)) {
			result = LimitLocation.subSup;
		} else if ("undOvr".equals(value)) {
			result = LimitLocation.undOvr;
		} else {
			throw new RuntimeException("LimitLocation shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Accepts four grouping tokens including "clustered", which parseLineGrouping lacks. Unknown
	 * input throws a RuntimeException with the value appended.
	 */
	public static ChartGrouping parseBarGrouping(String value) {
		final ChartGrouping result;
		if ("clustered".equals(value)) {
			result = ChartGrouping.Clustered;
		} else if ("percentStacked".equals(value)) {
			result = ChartGrouping.PercentStacked;
		} else if ("stacked".equals(value)) {
			result = ChartGrouping.Stacked;
		} else if ("standard".equals(value)) {
			result = ChartGrouping.Standard;
		} else {
			throw new RuntimeException("BarGrouping shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * "bar" gives Bar and "col" gives Column. The full word "column" is not accepted and throws.
	 */
	public static BarColumnType parseBarDirection(String value) {
		final BarColumnType result;
		if ("bar".equals(value)) {
			result = BarColumnType.Bar;
		} else if ("col".equals(value)) {
			result = BarColumnType.Column;
		} else {
			throw new RuntimeException("BarDirection shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Uses the abbreviated "ctr" together with single letters "l" and "r". "center" or "left"
	 * spelled out throw, as does null.
	 */
	public static LabelAlignment parseLabelAlignment(String value) {
		final LabelAlignment result;
		if ("ctr".equals(value)) {
			result = LabelAlignment.Center;
		} else if ("l".equals(value)) {
			result = LabelAlignment.Left;
		} else if ("r".equals(value)) {
			result = LabelAlignment.Right;
		} else {
			throw new RuntimeException("LabelAlignment shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Only "edge" and "factor" are accepted, each mapping to the ReferenceMode constant of the
	 * same name. Anything else throws.
	 */
	public static ReferenceMode parseLayoutModeType(String value) {
		final ReferenceMode result;
		if ("edge".equals(value)) {
			result = ReferenceMode.Edge;
		} else if ("factor".equals(value)) {
			result = ReferenceMode.Factor;
		} else {
			throw new RuntimeException("LayoutModeType shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * "inner" and "outer" map to the ShadowPlacement constants Inner and Outer. Any other value,
	 * including null, throws with the value in the message.
	 */
	public static ShadowPlacement parseLayoutTargetType(String value) {
		final ShadowPlacement result;
		if ("inner".equals(value)) {
			result = ShadowPlacement.Inner;
		} else if ("outer".equals(value)) {
			result = ShadowPlacement.Outer;
		} else {
			throw new RuntimeException("LayoutTargetType shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Nine scale tokens map to DisplayUnit. Each token is distinct, so the order of the tests does
	 * not change the result; for example "tenThousands" gives TenThousands and never matches
	 * "thousands". Unknown text throws.
	 */
	public static DisplayUnit parseBuiltType(String value) {
		final DisplayUnit result;
		if ("billions".equals(value)) {
			result = DisplayUnit.Billions;
		} else if ("hundredMillions".equals(value)) {
			result = DisplayUnit.HundredMillions;
		} else if ("hundreds".equals(value)) {
			result = DisplayUnit.Hundreds;
		} else if ("hundredThousands".equals(value)) {
			result = DisplayUnit.HundredThousands;
		} else if ("millions".equals(value)) {
			result = DisplayUnit.Millions;
		} else if ("tenMillions".equals(value)) {
			result = DisplayUnit.TenMillions;
		} else if ("tenThousands".equals(value)) {
			result = DisplayUnit.TenThousands;
		} else if ("thousands".equals(value)) {
			result = DisplayUnit.Thousands;
		} else if ("trillions".equals(value)) {
			result = DisplayUnit.Trillions;
		} else {
			throw new RuntimeException("BuiltType shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * "between" gives Between and "midCat" gives MidpointOfCategory. Case matters, so "midcat"
	 * throws.
	 */
	public static AxisPosition parseCrossBetween(String value) {
		final AxisPosition result;
		if ("between".equals(value)) {
			result = AxisPosition.Between;
		} else if ("midCat".equals(value)) {
			result = AxisPosition.MidpointOfCategory;
		} else {
			throw new RuntimeException("CrossBetween shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * "autoZero" maps to AxisCrossesAtZero, and "max" and "min" to Maximum and Minimum. There is
	 * no default, so a missing value throws.
	 */
	public static CrossBehavior parseCrosses(String value) {
		final CrossBehavior result;
		if ("autoZero".equals(value)) {
			result = CrossBehavior.AxisCrossesAtZero;
		} else if ("max".equals(value)) {
			result = CrossBehavior.Maximum;
		} else if ("min".equals(value)) {
			result = CrossBehavior.Minimum;
		} else {
			throw new RuntimeException("Crosses shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Four label tokens, including "nextTo" and "none". "none" is a real value that yields
	 * LabelPosition.None, which differs from a null argument, which throws.
	 */
	public static LabelPosition parseScalingTickLabel(String value) {
		final LabelPosition result;
		if ("high".equals(value)) {
			result = LabelPosition.High;
		} else if ("low".equals(value)) {
			result = LabelPosition.Low;
		} else if ("nextTo".equals(value)) {
			result = LabelPosition.NextTo;
		} else if ("none".equals(value)) {
			result = LabelPosition.None;
		} else {
			throw new RuntimeException("ScalingTickLebal shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Four tick-mark tokens; "none" yields TickMarkType.None while null throws. The other tokens
	 * are "cross", "in" and "out".
	 */
	public static TickMarkType parseScalingTickMark(String value) {
		final TickMarkType result;
		if ("cross".equals(value)) {
			result = TickMarkType.Cross;
		} else if ("in".equals(value)) {
			result = TickMarkType.In;
		} else if ("none".equals(value)) {
			result = TickMarkType.None;
		} else if ("out".equals(value)) {
			result = TickMarkType.Out;
		} else {
			throw new RuntimeException("ScalingTickMark shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Only "maxMin" and "minMax" are accepted, mapping to Orientation constants of the same
	 * camel-case spelling.
	 */
	public static Orientation parseScalingOrientation(String value) {
		final Orientation result;
		if ("maxMin".equals(value)) {
			result = Orientation.MaxMin;
		} else if ("minMax".equals(value)) {
			result = Orientation.MinMax;
		} else {
			throw new RuntimeException("ScalingOrientation shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * The same four single letters as parseLegendPosition, without "tr", mapped to AxisSide. A
	 * "tr" token therefore throws here.
	 */
	public static AxisSide parseAxisPosition(String value) {
		final AxisSide result;
		if ("b".equals(value)) {
			result = AxisSide.Bottom;
		} else if ("l".equals(value)) {
			result = AxisSide.Left;
		} else if ("r".equals(value)) {
			result = AxisSide.Right;
		} else if ("t".equals(value)) {
			result = AxisSide.Top;
		} else {
			throw new RuntimeException("AxisPosition shouldn't have type:" + value);
		}
		return result;
	}

	/**
	 * Unlike the strict parsers above, null is treated as absent and yields None, while a non-null
	 * unknown token still throws. A missing attribute and an explicit "none" therefore give the
	 * same result.
	 */
	public static GridDirection parseTileFlip(String value) {
		GridDirection initial = GridDirection.None;
		final GridDirection result;
		if (value == null) {
			result = initial;
		} else if ("none".equals(value)) {
			result = GridDirection.None;
		} else if ("x".equals(value)) {
			result = GridDirection.Horizontal;
		} else if ("y".equals(value)) {
			result = GridDirection.Vertical;
		} else if ("xy".equals(value)) {
			// Tokens are compared as whole strings, so "xy" is never taken for "x". The reversed
			// "yx" is not accepted and throws.
			result = GridDirection.HorizontalVertical;
		} else {
			throw new RuntimeException("TileFlipEnum shoudn't have type:" + value);
		}
		return result;
	}

	/**
	 * Null yields TopLeft, the same result as an explicit "tl". The nine recognised tokens are b,
	 * bl, br, ctr, l, r, t, tl and tr; any other non-null value throws a RuntimeException.
	 */
	public static AnchorPosition parseRectangleAlignment(String value) {
		AnchorPosition initial = AnchorPosition.TopLeft;
		final AnchorPosition result;
		if (value == null) {
			result = initial;
		} else if ("b".equals(value)) {
			result = AnchorPosition.Bottom;
		} else if ("bl".equals(value)) {
			result = AnchorPosition.BottomLeft;
		} else if ("br".equals(value)) {
			result = AnchorPosition.BottomRight;
		} else if ("ctr".equals(value)) {
			result = AnchorPosition.Center;
		} else if ("l".equals(value)) {
			result = AnchorPosition.Left;
		} else if ("r".equals(value)) {
			result = AnchorPosition.Right;
		} else if ("t".equals(value)) {
			result = AnchorPosition.Top;
		} else if ("tl".equals(value)) {
			result = AnchorPosition.TopLeft;
		} else if ("tr".equals(value)) {
			result = AnchorPosition.TopRight;
		} else {
			throw new RuntimeException("RectangleAlignment shoudn't have type:" + value);
		}
		return result;
	}

	/**
	 * Strict counterpart of parseTextDirectionOrDefault: it accepts the same seven tokens but
	 * throws on null or unknown input instead of falling back to Horizontal.
	 */
	public static TextDirection parseTextDirection(String value) {
		final TextDirection result;
		if ("eaVert".equals(value)) {
			result = TextDirection.EastAsianVertical;
		} else if ("horz".equals(value)) {
			result = TextDirection.Horizontal;
		} else if ("mongolianVert".equals(value)) {
			result = TextDirection.MongolianVerticl;
		} else if ("vert".equals(value)) {
			result = TextDirection.Vertical;
		} else if ("vert270".equals(value)) {
			result = TextDirection.Vertical270;
		} else if ("wordArtVert".equals(value)) {
			result = TextDirection.WordArtVertical;
		} else if ("wordArtVertRtl".equals(value)) {
			result = TextDirection.WordArtVerticalRightToLeft;
		} else {
			throw new RuntimeException("Illgal Direction Type :" + value);
		}
		return result;
	}

	/**
	 * Builds a guide formula from its space separated form: an operator
	 * followed by its operands.
	 */
	public static BaseExpr parseFormula(String text) {
		// Splits on a single space, so tokens must be separated by exactly one space, with the
		// operator first. Null text throws NullPointerException here.
		final String[] parts = text.split(" ");
		// Each branch reads a fixed number of operands after the operator (one, two or three). Too
		// few tokens throws ArrayIndexOutOfBoundsException; extra tokens are ignored.
		final BaseExpr result;
		if ("*/".equals(parts[0])) {
			Expr first = parseFormulaOperand(parts[1]);
			Expr second = parseFormulaOperand(parts[2]);
			Expr third = parseFormulaOperand(parts[3]);
			result = new MulDivExpr(first, second, third);
		} else if ("+-".equals(parts[0])) {
			Expr first = parseFormulaOperand(parts[1]);
			Expr second = parseFormulaOperand(parts[2]);
			Expr third = parseFormulaOperand(parts[3]);
			result = new AddSubExpr(first, second, third);
		} else if ("+/".equals(parts[0])) {
			Expr first = parseFormulaOperand(parts[1]);
			Expr second = parseFormulaOperand(parts[2]);
			Expr third = parseFormulaOperand(parts[3]);
			result = new AddDivideExpr(first, second, third);
		} else if ("?:".equals(parts[0])) {
			Expr first = parseFormulaOperand(parts[1]);
			Expr second = parseFormulaOperand(parts[2]);
			Expr third = parseFormulaOperand(parts[3]);
			result = new ConditionExpr(first, second, third);
		} else if ("abs".equals(parts[0])) {
			Expr first = parseFormulaOperand(parts[1]);
			result = new AbsExpr(first);
		} else if ("at2".equals(parts[0])) {
			Expr first = parseFormulaOperand(parts[1]);
			Expr second = parseFormulaOperand(parts[2]);
			result = new Atan2Expr(first, second);
		} else if ("cat2".equals(parts[0])) {
			Expr first = parseFormulaOperand(parts[1]);
			Expr second = parseFormulaOperand(parts[2]);
			Expr third = parseFormulaOperand(parts[3]);
			result = new CosAtanExpr(first, second, third);
		} else if ("cos".equals(parts[0])) {
			Expr first = parseFormulaOperand(parts[1]);
			Expr second = parseFormulaOperand(parts[2]);
			result = new CosAngleExpr(first, second);
		} else if ("max".equals(parts[0])) {
			Expr first = parseFormulaOperand(parts[1]);
			Expr second = parseFormulaOperand(parts[2]);
			result = new MaxExpr(first, second);
		} else if ("min".equals(parts[0])) {
			Expr first = parseFormulaOperand(parts[1]);
			Expr second = parseFormulaOperand(parts[2]);
			result = new MinExpr(first, second);
		} else if ("mod".equals(parts[0])) {
			Expr first = parseFormulaOperand(parts[1]);
			Expr second = parseFormulaOperand(parts[2]);
			Expr third = parseFormulaOperand(parts[3]);
			result = new HypotExpr(first, second, third);
		} else if ("pin".equals(parts[0])) {
			Expr first = parseFormulaOperand(parts[1]);
			Expr second = parseFormulaOperand(parts[2]);
			Expr third = parseFormulaOperand(parts[3]);
			result = new PinExpr(first, second, third);
		} else if ("sat2".equals(parts[0])) {
			Expr first = parseFormulaOperand(parts[1]);
			Expr second = parseFormulaOperand(parts[2]);
			Expr third = parseFormulaOperand(parts[3]);
			result = new MulSinAtan2(first, second, third);
		} else if ("sin".equals(parts[0])) {
			Expr first = parseFormulaOperand(parts[1]);
			Expr second = parseFormulaOperand(parts[2]);
			result = new MulSinAngle(first, second);
		} else if ("sqrt".equals(parts[0])) {
			Expr first = parseFormulaOperand(parts[1]);
			result = new SqrtFormula(first);
		} else if ("tan".equals(parts[0])) {
			Expr first = parseFormulaOperand(parts[1]);
			Expr second = parseFormulaOperand(parts[2]);
			result = new MulTanAngle(first, second);
		} else if ("val".equals(parts[0])) {
			Expr first = parseFormulaOperand(parts[1]);
			result = (BaseExpr) first;
		} else {
			// Any unrecognised operator, including one in a different case, ends here. The message
			// does not include the offending text.
			throw new RuntimeException("Illegal Commands");
		}
		return result;
	}

	/**
	 * Six modifier tokens, "darken", "darkenLess", "lighten", "lightenLess", "none" and "norm",
	 * map to FillMode. Unknown input throws a RuntimeException whose fixed message omits the
	 * value.
	 */
	public static FillMode parseColorModifier(String value) {
		final FillMode result;
		if ("darken".equals(value)) {
			result = FillMode.Darken;
		} else if ("darkenLess".equals(value)) {
			result = FillMode.DarkenLess;
		} else if ("lighten".equals(value)) {
			result = FillMode.Lighten;
		} else if ("lightenLess".equals(value)) {
			result = FillMode.LightenLess;
		} else if ("none".equals(value)) {
			result = FillMode.None;
		} else if ("norm".equals(value)) {
			result = FillMode.Norm;
		} else {
			throw new RuntimeException("Such type isn't defined");
		}
		return result;
	}

	/**
	 * Resolves an operand: a built-in guide name, an integer literal or a
	 * reference to another guide.
	 */
	public static Expr parseFormulaOperand(String value) {
		// Built-in names are tested before the number pattern and the named fallback, so a
		// built-in always wins. For example "hd2" gives ConstantExpr(_hd2), never a NamedValue
		// called hd2.
		final GuideConstant guide;
		if ("3cd4".equals(value)) {
			guide = GuideConstant._3cd4;
		} else if ("3cd8".equals(value)) {
			guide = GuideConstant._3cd8;
		} else if ("5cd8".equals(value)) {
			guide = GuideConstant._5cd8;
		} else if ("7cd8".equals(value)) {
			guide = GuideConstant._7cd8;
		} else if ("b".equals(value)) {
			guide = GuideConstant._b;
		} else if ("cd2".equals(value)) {
			guide = GuideConstant._cd2;
		} else if ("cd4".equals(value)) {
			guide = GuideConstant._cd4;
		} else if ("cd8".equals(value)) {
			guide = GuideConstant._cd8;
		} else if ("h".equals(value)) {
			guide = GuideConstant._h;
		} else if ("hc".equals(value)) {
			guide = GuideConstant._hc;
		} else if ("hd2".equals(value)) {
			guide = GuideConstant._hd2;
		} else if ("hd4".equals(value)) {
			guide = GuideConstant._hd4;
		} else if ("hd5".equals(value)) {
			guide = GuideConstant._hd5;
		} else if ("hd6".equals(value)) {
			guide = GuideConstant._hd6;
		} else if ("hd8".equals(value)) {
			guide = GuideConstant._hd8;
		} else if ("l".equals(value)) {
			guide = GuideConstant._l;
		} else if ("ls".equals(value)) {
			guide = GuideConstant._ls;
		} else if ("r".equals(value)) {
			guide = GuideConstant._r;
		} else if ("ss".equals(value)) {
			guide = GuideConstant._ss;
		} else if ("ssd2".equals(value)) {
			guide = GuideConstant._ssd2;
		} else if ("ssd4".equals(value)) {
			guide = GuideConstant._ssd4;
		} else if ("ssd6".equals(value)) {
			guide = GuideConstant._ssd6;
		} else if ("ssd8".equals(value)) {
			guide = GuideConstant._ssd8;
		} else if ("t".equals(value)) {
			guide = GuideConstant._t;
		} else if ("vc".equals(value)) {
			guide = GuideConstant._vc;
		} else if ("w".equals(value)) {
			guide = GuideConstant._w;
		} else if ("wd2".equals(value)) {
			guide = GuideConstant._wd2;
		} else if ("wd4".equals(value)) {
			guide = GuideConstant._wd4;
		} else if ("wd5".equals(value)) {
			guide = GuideConstant._wd5;
		} else if ("wd6".equals(value)) {
			guide = GuideConstant._wd6;
		} else if ("wd8".equals(value)) {
			guide = GuideConstant._wd8;
		} else if ("wd10".equals(value)) {
			guide = GuideConstant._wd10;
		} else {
			// Null here only marks "not a built-in name". It decides which of the two remaining
			// forms the expression below takes.
			guide = null;
		}
		// Three-way choice. A built-in name becomes a ConstantExpr. A whole-string integer is
		// parsed with Double.parseDouble, so "-5400" gives LiteralExpr(-5400.0). Anything else
		// keeps its raw text in a NamedValue, such as "adj1" or "1.5". A null value passes every
		// equals test and then throws NullPointerException in matcher.
		Expr expr = guide != null
				? new ConstantExpr(guide)
				: NUMBER_PATTERN.matcher(value).matches()
						? new LiteralExpr(Double.parseDouble(value))
						: new NamedValue(value);
		return expr;
	}

	/**
	 * Lenient lookup: an unknown name or null leaves the initial null, so callers must check the
	 * result. Several names use the abbreviations dk, lt and med, which map to enum constants
	 * spelled with Dark, Light and Medium, for example "ltSlateGray" to LightSlateGray.
	 */
	public static PresetColor parsePresetColor(String value) {
		PresetColor result = null;
		if ("aliceBlue".equals(value)) {
			result = PresetColor.AliceBlue;
		} else if ("antiqueWhite".equals(value)) {
			result = PresetColor.AntiqueWhite;
		} else if ("aqua".equals(value)) {
			result = PresetColor.Aqua;
		} else if ("aquamarine".equals(value)) {
			result = PresetColor.Aquamarine;
		} else if ("azure".equals(value)) {
			result = PresetColor.Azure;
		} else if ("beige".equals(value)) {
			result = PresetColor.Beige;
		} else if ("bisque".equals(value)) {
			result = PresetColor.Bisque;
		} else if ("black".equals(value)) {
			result = PresetColor.Black;
		} else if ("blanchedAlmond".equals(value)) {
			result = PresetColor.BlanchedAlmond;
		} else if ("blue".equals(value)) {
			result = PresetColor.Blue;
		} else if ("blueViolet".equals(value)) {
			result = PresetColor.BlueViolet;
		} else if ("brown".equals(value)) {
			result = PresetColor.Brown;
		} else if ("burlyWood".equals(value)) {
			result = PresetColor.BurlyWood;
		} else if ("cadetBlue".equals(value)) {
			result = PresetColor.CadetBlue;
		} else if ("chartreuse".equals(value)) {
			result = PresetColor.Chartreuse;
		} else if ("chocolate".equals(value)) {
			result = PresetColor.Chocolate;
		} else if ("coral".equals(value)) {
			result = PresetColor.Coral;
		} else if ("cornflowerBlue".equals(value)) {
			result = PresetColor.CornflowerBlue;
		} else if ("cornsilk".equals(value)) {
			result = PresetColor.Cornsilk;
		} else if ("crimson".equals(value)) {
			result = PresetColor.Crimson;
		} else if ("cyan".equals(value)) {
			result = PresetColor.Cyan;
		} else if ("deepPink".equals(value)) {
			result = PresetColor.DeepPink;
		} else if ("deepSkyBlue".equals(value)) {
			result = PresetColor.DeepSkyBlue;
		} else if ("dimGray".equals(value)) {
			result = PresetColor.DimGray;
		} else if ("dkBlue".equals(value)) {
			result = PresetColor.DarkBlue;
		} else if ("dkCyan".equals(value)) {
			result = PresetColor.DarkCyan;
		} else if ("dkGoldenrod".equals(value)) {
			result = PresetColor.DarkGoldenrod;
		} else if ("dkGray".equals(value)) {
			result = PresetColor.DarkGray;
		} else if ("dkGreen".equals(value)) {
			result = PresetColor.DarkGreen;
		} else if ("dkKhaki".equals(value)) {
			result = PresetColor.DarkKhaki;
		} else if ("dkMagenta".equals(value)) {
			result = PresetColor.DarkMagenta;
		} else if ("dkOliveGreen".equals(value)) {
			result = PresetColor.DarkOliveGreen;
		} else if ("dkOrange".equals(value)) {
			result = PresetColor.DarkOrange;
		} else if ("dkOrchid".equals(value)) {
			result = PresetColor.DarkOrchid;
		} else if ("dkRed".equals(value)) {
			result = PresetColor.DarkRed;
		} else if ("dkSalmon".equals(value)) {
			result = PresetColor.DarkSalmon;
		} else if ("dkSeaGreen".equals(value)) {
			result = PresetColor.DarkSeaGreen;
		} else if ("dkSlateBlue".equals(value)) {
			result = PresetColor.DarkSlateBlue;
		} else if ("dkSlateGray".equals(value)) {
			result = PresetColor.DarkSlateGray;
		} else if ("dkTurquoise".equals(value)) {
			result = PresetColor.DarkTurquoise;
		} else if ("dkViolet".equals(value)) {
			result = PresetColor.DarkViolet;
		} else if ("dodgerBlue".equals(value)) {
			result = PresetColor.DodgerBlue;
		} else if ("firebrick".equals(value)) {
			result = PresetColor.Firebrick;
		} else if ("floralWhite".equals(value)) {
			result = PresetColor.FloralWhite;
		} else if ("forestGreen".equals(value)) {
			result = PresetColor.ForestGreen;
		} else if ("fuchsia".equals(value)) {
			result = PresetColor.Fuchsia;
		} else if ("gainsboro".equals(value)) {
			result = PresetColor.Gainsboro;
		} else if ("ghostWhite".equals(value)) {
			result = PresetColor.GhostWhite;
		} else if ("gold".equals(value)) {
			result = PresetColor.Gold;
		} else if ("goldenrod".equals(value)) {
			result = PresetColor.Goldenrod;
		} else if ("gray".equals(value)) {
			result = PresetColor.Gray;
		} else if ("green".equals(value)) {
			result = PresetColor.Green;
		} else if ("greenYellow".equals(value)) {
			result = PresetColor.GreenYellow;
		} else if ("honeydew".equals(value)) {
			result = PresetColor.Honeydew;
		} else if ("hotPink".equals(value)) {
			result = PresetColor.HotPink;
		} else if ("indianRed".equals(value)) {
			result = PresetColor.IndianRed;
		} else if ("indigo".equals(value)) {
			result = PresetColor.Indigo;
		} else if ("ivory".equals(value)) {
			result = PresetColor.Ivory;
		} else if ("khaki".equals(value)) {
			result = PresetColor.Khaki;
		} else if ("lavender".equals(value)) {
			result = PresetColor.Lavender;
		} else if ("lavenderBlush".equals(value)) {
			result = PresetColor.LavenderBlush;
		} else if ("lawnGreen".equals(value)) {
			result = PresetColor.LawnGreen;
		} else if ("lemonChiffon".equals(value)) {
			result = PresetColor.LemonChiffon;
		} else if ("lime".equals(value)) {
			result = PresetColor.Lime;
		} else if ("limeGreen".equals(value)) {
			result = PresetColor.LimeGreen;
		} else if ("linen".equals(value)) {
			result = PresetColor.Linen;
		} else if ("ltBlue".equals(value)) {
			result = PresetColor.LightBlue;
		} else if ("ltCoral".equals(value)) {
			result = PresetColor.LightCoral;
		} else if ("ltCyan".equals(value)) {
			result = PresetColor.LightCyan;
		} else if ("ltGoldenrodYellow".equals(value)) {
			result = PresetColor.LightGoldenrodYellow;
		} else if ("ltGray".equals(value)) {
			result = PresetColor.LightGray;
		} else if ("ltGreen".equals(value)) {
			result = PresetColor.LightGreen;
		} else if ("ltPink".equals(value)) {
			result = PresetColor.LightPink;
		} else if ("ltSalmon".equals(value)) {
			result = PresetColor.LightSalmon;
		} else if ("ltSeaGreen".equals(value)) {
			result = PresetColor.LightSeaGreen;
		} else if ("ltSkyBlue".equals(value)) {
			result = PresetColor.LightSkyBlue;
		} else if ("ltSlateGray".equals(value)) {
			result = PresetColor.LightSlateGray;
		} else if ("ltSteelBlue".equals(value)) {
			result = PresetColor.LightSteelBlue;
		} else if ("ltYellow".equals(value)) {
			result = PresetColor.LightYellow;
		} else if ("magenta".equals(value)) {
			result = PresetColor.Magenta;
		} else if ("maroon".equals(value)) {
			result = PresetColor.Maroon;
		} else if ("medAquamarine".equals(value)) {
			result = PresetColor.MediumAquamarine;
		} else if ("medBlue".equals(value)) {
			result = PresetColor.MediumBlue;
		} else if ("medOrchid".equals(value)) {
			result = PresetColor.MediumOrchid;
		} else if ("medPurple".equals(value)) {
			result = PresetColor.MediumPurple;
		} else if ("medSeaGreen".equals(value)) {
			result = PresetColor.MediumSeaGreen;
		} else if ("medSlateBlue".equals(value)) {
			result = PresetColor.MediumSlateBlue;
		} else if ("medSpringGreen".equals(value)) {
			result = PresetColor.MediumSpringGreen;
		} else if ("medTurquoise".equals(value)) {
			result = PresetColor.MediumTurquoise;
		} else if ("medVioletRed".equals(value)) {
			result = PresetColor.MediumVioletRed;
		} else if ("midnightBlue".equals(value)) {
			result = PresetColor.MidnightBlue;
		} else if ("mintCream".equals(value)) {
			result = PresetColor.MintCream;
		} else if ("mistyRose".equals(value)) {
			result = PresetColor.MistyRose;
		} else if ("moccasin".equals(value)) {
			result = PresetColor.Moccasin;
		} else if ("navajoWhite".equals(value)) {
			result = PresetColor.NavajoWhite;
		} else if ("navy".equals(value)) {
			result = PresetColor.Navy;
		} else if ("oldLace".equals(value)) {
			result = PresetColor.OldLace;
		} else if ("olive".equals(value)) {
			result = PresetColor.Olive;
		} else if ("oliveDrab".equals(value)) {
			result = PresetColor.OliveDrab;
		} else if ("orange".equals(value)) {
			result = PresetColor.Orange;
		} else if ("orangeRed".equals(value)) {
			result = PresetColor.OrangeRed;
		} else if ("orchid".equals(value)) {
			result = PresetColor.Orchid;
		} else if ("paleGoldenrod".equals(value)) {
			result = PresetColor.PaleGoldenrod;
		} else if ("paleGreen".equals(value)) {
			result = PresetColor.PaleGreen;
		} else if ("paleTurquoise".equals(value)) {
			result = PresetColor.PaleTurquoise;
		} else if ("paleVioletRed".equals(value)) {
			result = PresetColor.PaleVioletRed;
		} else if ("papayaWhip".equals(value)) {
			result = PresetColor.PapayaWhip;
		} else if ("peachPuff".equals(value)) {
			result = PresetColor.PeachPuff;
		} else if ("peru".equals(value)) {
			result = PresetColor.Peru;
		} else if ("pink".equals(value)) {
			result = PresetColor.Pink;
		} else if ("plum".equals(value)) {
			result = PresetColor.Plum;
		} else if ("powderBlue".equals(value)) {
			result = PresetColor.PowderBlue;
		} else if ("purple".equals(value)) {
			result = PresetColor.Purple;
		} else if ("red".equals(value)) {
			result = PresetColor.Red;
		} else if ("rosyBrown".equals(value)) {
			result = PresetColor.RosyBrown;
		} else if ("royalBlue".equals(value)) {
			result = PresetColor.RoyalBlue;
		} else if ("saddleBrown".equals(value)) {
			result = PresetColor.SaddleBrown;
		} else if ("salmon".equals(value)) {
			result = PresetColor.Salmon;
		} else if ("sandyBrown".equals(value)) {
			result = PresetColor.SandyBrown;
		} else if ("seaGreen".equals(value)) {
			result = PresetColor.SeaGreen;
		} else if ("seaShell".equals(value)) {
			result = PresetColor.SeaShell;
		} else if ("sienna".equals(value)) {
			result = PresetColor.Sienna;
		} else if ("silver".equals(value)) {
			result = PresetColor.Silver;
		} else if ("skyBlue".equals(value)) {
			result = PresetColor.SkyBlue;
		} else if ("slateBlue".equals(value)) {
			result = PresetColor.SlateBlue;
		} else if ("slateGray".equals(value)) {
			result = PresetColor.SlateGray;
		} else if ("snow".equals(value)) {
			result = PresetColor.Snow;
		} else if ("springGreen".equals(value)) {
			result = PresetColor.SpringGreen;
		} else if ("steelBlue".equals(value)) {
			result = PresetColor.SteelBlue;
		} else if ("tan".equals(value)) {
			result = PresetColor.Tan;
		} else if ("teal".equals(value)) {
			result = PresetColor.Teal;
		} else if ("thistle".equals(value)) {
			result = PresetColor.Thistle;
		} else if ("tomato".equals(value)) {
			result = PresetColor.Tomato;
		} else if ("turquoise".equals(value)) {
			result = PresetColor.Turquoise;
		} else if ("violet".equals(value)) {
			result = PresetColor.Violet;
		} else if ("wheat".equals(value)) {
			result = PresetColor.Wheat;
		} else if ("white".equals(value)) {
			result = PresetColor.White;
		} else if ("whiteSmoke".equals(value)) {
			result = PresetColor.WhiteSmoke;
		} else if ("yellow".equals(value)) {
			result = PresetColor.Yellow;
		} else if ("yellowGreen".equals(value)) {
			result = PresetColor.YellowGreen;
		}
		return result;
	}

	/**
	 * Three tokens, "circle", "rect" and "shape", map to GeometryKind; "rect" becomes Rectangle.
	 * Anything else, null included, returns null rather than throwing.
	 */
	public static GeometryKind parseGeometryType(String value) {
		GeometryKind result = null;
		if ("circle".equals(value)) {
			result = GeometryKind.Circle;
		} else if ("rect".equals(value)) {
			result = GeometryKind.Rectangle;
		} else if ("shape".equals(value)) {
			result = GeometryKind.Shape;
		}
		return result;
	}

	/**
	 * Maps sixteen abbreviated tokens, such as "ctrTitle" to CenteredTitle, "dt" to DateTime and
	 * "sldNum" to SlideNumber. An unrecognised token or null returns null.
	 */
	public static PlaceholderType parsePlaceholderType(String value) {
		PlaceholderType result = null;
		if ("body".equals(value)) {
			result = PlaceholderType.Body;
		} else if ("chart".equals(value)) {
			result = PlaceholderType.Chart;
		} else if ("clipArt".equals(value)) {
			result = PlaceholderType.ClipArt;
		} else if ("ctrTitle".equals(value)) {
			result = PlaceholderType.CenteredTitle;
		} else if ("dgm".equals(value)) {
			result = PlaceholderType.Diagram;
		} else if ("dt".equals(value)) {
			result = PlaceholderType.DateTime;
		} else if ("ftr".equals(value)) {
			result = PlaceholderType.Footer;
		} else if ("hdr".equals(value)) {
			result = PlaceholderType.Header;
		} else if ("media".equals(value)) {
			result = PlaceholderType.Media;
		} else if ("obj".equals(value)) {
			result = PlaceholderType.Object;
		} else if ("pic".equals(value)) {
			result = PlaceholderType.Picture;
		} else if ("sldImg".equals(value)) {
			result = PlaceholderType.SlideImage;
		} else if ("sldNum".equals(value)) {
			result = PlaceholderType.SlideNumber;
		} else if ("subTitle".equals(value)) {
			result = PlaceholderType.Subtitle;
		} else if ("tbl".equals(value)) {
			result = PlaceholderType.Table;
		} else if ("title".equals(value)) {
			result = PlaceholderType.Title;
		}
		return result;
	}

	/**
	 * Returns true only for exactly "vert". Every other value, including "horz", "vert270",
	 * "eaVert" and null, gives false; the outer test on "horz" never changes that outcome.
	 */
	public static boolean isVerticalText(String value) {
		if (!"horz".equals(value)) {
			if ("vert".equals(value)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * "full", "half" and "quarter" map to ImageScale constants. Other input returns null, so a
	 * caller needing a scale must supply its own default.
	 */
	public static PlaceholderKinds.ImageScale parseSizeType(String value) {
		PlaceholderKinds.ImageScale result = null;
		if ("full".equals(value)) {
			result = PlaceholderKinds.ImageScale.Full;
		} else if ("half".equals(value)) {
			result = PlaceholderKinds.ImageScale.Half;
		} else if ("quarter".equals(value)) {
			result = PlaceholderKinds.ImageScale.Quarter;
		}
		return result;
	}

	/**
	 * Writes each font field into properties2 only when it carries a value: a non-null typeface
	 * under 1701, a non-null panose under 1703, the decoded pitch and family under 1704 and 1705
	 * when flags is nonzero, and startAt under 1702 when nonzero. Keys not written keep whatever
	 * properties2 already held. A null props throws NullPointerException at the first field
	 * access.
	 */
	public static void writeBulletProperties(TextFont props, StyleProperties properties2) {
		if (null != props.typeface) {
			properties2.setProperty(1701, new StringValue(props.typeface));
		}
		if (null != props.panose) {
			properties2.setProperty(1703, new PanoseValue(props.panose));
		}
		// Flags of zero writes neither 1704 nor 1705, so zero and absent look alike to readers.
		// Any nonzero value writes both keys, even when the decoded family comes out as 0.
		if (props.flags != 0) {
			SpacingTypes.SpacingMode type;
			int family = 0;

			// The cast keeps only the low eight bits, so flags 0x122 decodes exactly like 0x22.
			// Flags of 0x100 passes the nonzero test above but decodes as pitch DEFAULT and family
			// 0.
			byte flags = (byte) props.flags;

			// the low two bits hold the pitch, bits 4 to 7 the family
			int typeInt = flags & 3;
			// typeInt ranges from 0 to 3. Value 3 has no case of its own and lands on default,
			// which shares the DEFAULT branch with 0; for example flags 0x23 gives pitch 3 and
			// therefore DEFAULT.
			switch (typeInt) {
			default:
			case 0:
				type = SpacingTypes.SpacingMode.DEFAULT;
				break;
			case 1:
				type = SpacingTypes.SpacingMode.FIXED;
				break;
			case 2:
				type = SpacingTypes.SpacingMode.VARIABLE;
				break;
			}
			// The byte is sign-extended to int before masking, but masking with 240 clears the
			// extended bits. Flags byte 0xF1 (-15) becomes 0xFFFFFFF1, and 0xFFFFFFF1 & 240 = 240,
			// so familyBits always lies between 0 and 240.
			int familyBits = flags & 240;
			// Family is bits 4 to 7. For example, flags 34 (0x22) gives pitch 2, which is
			// VARIABLE, and family (34 & 240) >> 4 = 2.
			int i = (familyBits & 240) >> 4;
			// Family values 1 to 5 pass through unchanged; 0 and 6 to 15 leave family at 0. For
			// example flags 0x62 gives i = 6 and so family 0, with pitch VARIABLE.
			switch (i) {
			case 1:
				family = 1;
				break;
			case 2:
				family = 2;
				break;
			case 3:
				family = 3;
				break;
			case 4:
				family = 4;
				break;
			case 5:
				family = 5;
				break;
			default:
				break;
			}
			// The pitch is stored as an enum property and the family as an int, always as a pair
			// from this branch, so a reader that finds 1704 written here will also find 1705.
			properties2.setProperty(1704, EnumProperty.of(type));
			properties2.setProperty(1705, IntValue2.of(family));
		}
		// A startAt of zero is treated as unset and not written. An explicit zero from the caller
		// therefore leaves any earlier 1702 value in properties2 untouched.
		if (props.startAt != 0) {
			properties2.setProperty(1702, IntValue2.of(props.startAt));
		}

	}

	/**
	 * Lenient lookup returning null for unknown input. Tokens compress words: Lc and Uc become
	 * LowerCase and UpperCase, and Db becomes DoubleByte; "romanUcPeriod" gives
	 * RomanUpperCasePeriod. ParenR maps to ParenR for alpha schemes but to ParenRight for arabic,
	 * hindi, roman and thai ones, so copy the existing constant names exactly.
	 */
	public static AutoNumberScheme parseAutoNumberScheme(String value) {
		AutoNumberScheme result = null;
		if ("alphaLcParenBoth".equals(value)) {
			result = AutoNumberScheme.AlphaLowerCaseParenBoth;
		} else if ("alphaLcParenR".equals(value)) {
			result = AutoNumberScheme.AlphaLowerCaseParenR;
		} else if ("alphaLcPeriod".equals(value)) {
			result = AutoNumberScheme.AlphaLowerCasePeriod;
		} else if ("alphaUcParenBoth".equals(value)) {
			result = AutoNumberScheme.AlphaUpperCaseParenBoth;
		} else if ("alphaUcParenR".equals(value)) {
			result = AutoNumberScheme.AlphaUpperCaseParenR;
		} else if ("alphaUcPeriod".equals(value)) {
			result = AutoNumberScheme.AlphaUpperCasePeriod;
		} else if ("arabic1Minus".equals(value)) {
			result = AutoNumberScheme.Arabic1Minus;
		} else if ("arabic2Minus".equals(value)) {
			result = AutoNumberScheme.Arabic2Minus;
		} else if ("arabicDbPeriod".equals(value)) {
			result = AutoNumberScheme.ArabicDoubleBytePeriod;
		} else if ("arabicDbPlain".equals(value)) {
			result = AutoNumberScheme.ArabicDoubleBytePlain;
		} else if ("arabicParenBoth".equals(value)) {
			result = AutoNumberScheme.ArabicParenBoth;
		} else if ("arabicParenR".equals(value)) {
			result = AutoNumberScheme.ArabicParenRight;
		} else if ("arabicPeriod".equals(value)) {
			result = AutoNumberScheme.ArabicPeriod;
		} else if ("arabicPlain".equals(value)) {
			result = AutoNumberScheme.ArabicPlain;
		} else if ("circleNumDbPlain".equals(value)) {
			result = AutoNumberScheme.CircleNumberDoubleBytePlain;
		} else if ("circleNumWdBlackPlain".equals(value)) {
			result = AutoNumberScheme.CircleNumberWingdingsBlackPlain;
		} else if ("circleNumWdWhitePlain".equals(value)) {
			result = AutoNumberScheme.CircleNumberWingdingsWhitePlain;
		} else if ("ea1ChsPeriod".equals(value)) {
			result = AutoNumberScheme.EastAsianChineseSimplifiedPeriod;
		} else if ("ea1ChsPlain".equals(value)) {
			result = AutoNumberScheme.EastAsianChineseSimplifiedPlain;
		} else if ("ea1ChtPeriod".equals(value)) {
			result = AutoNumberScheme.EastAsianChineseTraditionalPeriod;
		} else if ("ea1ChtPlain".equals(value)) {
			result = AutoNumberScheme.EastAsianChineseTraditionalPlain;
		} else if ("ea1JpnChsDbPeriod".equals(value)) {
			result = AutoNumberScheme.EastAsianJapaneseDoubleBytePeriod;
		} else if ("ea1JpnKorPeriod".equals(value)) {
			result = AutoNumberScheme.EastAsianJapaneseKoreanPeriod;
		} else if ("ea1JpnKorPlain".equals(value)) {
			result = AutoNumberScheme.EastAsianJapaneseKoreanPlain;
		} else if ("hebrew2Minus".equals(value)) {
			result = AutoNumberScheme.Hebrew2Minus;
		} else if ("hindiAlpha1Period".equals(value)) {
			result = AutoNumberScheme.HindiAlpha1Period;
		} else if ("hindiAlphaPeriod".equals(value)) {
			result = AutoNumberScheme.HindiAlphaPeriod;
		} else if ("hindiNumParenR".equals(value)) {
			result = AutoNumberScheme.HindiNumberParenRight;
		} else if ("hindiNumPeriod".equals(value)) {
			result = AutoNumberScheme.HindiNumberPeriod;
		} else if ("romanLcParenBoth".equals(value)) {
			result = AutoNumberScheme.RomanLowerCaseParenBoth;
		} else if ("romanLcParenR".equals(value)) {
			result = AutoNumberScheme.RomanLowerCaseParenRight;
		} else if ("romanLcPeriod".equals(value)) {
			result = AutoNumberScheme.RomanLowerCasePeriod;
		} else if ("romanUcParenBoth".equals(value)) {
			result = AutoNumberScheme.RomanUpperCaseParenBoth;
		} else if ("romanUcParenR".equals(value)) {
			result = AutoNumberScheme.RomanUpperCaseParenRight;
		} else if ("romanUcPeriod".equals(value)) {
			result = AutoNumberScheme.RomanUpperCasePeriod;
		} else if ("thaiAlphaParenBoth".equals(value)) {
			result = AutoNumberScheme.ThaiAlphaParenBoth;
		} else if ("thaiAlphaParenR".equals(value)) {
			result = AutoNumberScheme.ThaiAlphaParenRight;
		} else if ("thaiAlphaPeriod".equals(value)) {
			result = AutoNumberScheme.ThaiAlphaPeriod;
		} else if ("thaiNumParenBoth".equals(value)) {
			result = AutoNumberScheme.ThaiNumberParenBoth;
		} else if ("thaiNumParenR".equals(value)) {
			result = AutoNumberScheme.ThaiNumberParenRight;
		} else if ("thaiNumPeriod".equals(value)) {
			result = AutoNumberScheme.ThaiNumberPeriod;
		}
		return result;
	}

	/**
	 * Only "ctr" yields CENTER and only "t" yields TOP_CENTER. "b", null and every unknown token
	 * give BOTTOM_CENTER. Each branch assigns anchor, so the CENTER set at the start is never what
	 * is returned for unrecognised input.
	 */
	public static AnchorPoint parseTextAnchor(String anchorStr) {

		AnchorPoint anchor = AnchorPoint.CENTER;
		if ("b".equals(anchorStr)) {
			anchor = AnchorPoint.BOTTOM_CENTER;
		} else if ("ctr".equals(anchorStr)) {
			anchor = AnchorPoint.CENTER;
		} else if ("t".equals(anchorStr)) {
			anchor = AnchorPoint.TOP_CENTER;
		} else {
			anchor = AnchorPoint.BOTTOM_CENTER;
		}
		return anchor;
	}

	/**
	 * Accepts the same seven tokens as parseTextDirection but never throws. Null or unknown input
	 * falls back to Horizontal, the same result as an explicit "horz".
	 */
	public static TextDirection parseTextDirectionOrDefault(String direcStr) {
		TextDirection direction = TextDirection.Horizontal;

		if ("eaVert".equals(direcStr)) {
			direction = TextDirection.EastAsianVertical;
		} else if ("horz".equals(direcStr)) {
			direction = TextDirection.Horizontal;
		} else if ("mongolianVert".equals(direcStr)) {
			direction = TextDirection.MongolianVerticl;
		} else if ("vert".equals(direcStr)) {
			direction = TextDirection.Vertical;
		} else if ("vert270".equals(direcStr)) {
			direction = TextDirection.Vertical270;
		} else if ("wordArtVert".equals(direcStr)) {
			direction = TextDirection.WordArtVertical;
		} else if ("wordArtVertRtl".equals(direcStr)) {
			direction = TextDirection.WordArtVerticalRightToLeft;
		} else {
			direction = TextDirection.Horizontal;
		}
		return direction;
	}

	/**
	 * Only "clip" and "ellipsis" change the result. "overflow", null and any unknown text all
	 * return Overflow, so absence cannot be told apart from an explicit "overflow".
	 */
	public static TextOverflow parseOverflowMode(String overflowStr) {
		TextOverflow overflowType = TextOverflow.Overflow;
		if ("clip".equals(overflowStr)) {
			overflowType = TextOverflow.Clip;
		} else if ("ellipsis".equals(overflowStr)) {
			overflowType = TextOverflow.Ellipsis;
		} else if ("overflow".equals(overflowStr)) {
			overflowType = TextOverflow.Overflow;
		} else {
			overflowType = TextOverflow.Overflow;
		}
		return overflowType;
	}

	/**
	 * "all" gives All and "small" gives Small. "none", null and every unrecognised value give
	 * None, so the method never throws.
	 */
	public static CapsType parseCapsType(String capsStr) {
		CapsType capsType = CapsType.None;

		if ("none".equals(capsStr)) {
			capsType = CapsType.None;
		} else if ("all".equals(capsStr)) {
			capsType = CapsType.All;
		} else if ("small".equals(capsStr)) {
			capsType = CapsType.Small;
		} else {
			capsType = CapsType.None;
		}

		return capsType;
	}

	/**
	 * Seven alignment tokens, including "justLow" for JustifiedLow and "thaiDist" for
	 * ThaiDistributed. Null and unknown text fall back to Left, the same as "l".
	 */
	public static ParagraphAlignment parseAlignment(String alignStr) {
		ParagraphAlignment algn = ParagraphAlignment.Left;

		if ("ctr".equals(alignStr)) {
			algn = ParagraphAlignment.Center;
		} else if ("dist".equals(alignStr)) {
			algn = ParagraphAlignment.Distributed;
		} else if ("just".equals(alignStr)) {
			algn = ParagraphAlignment.Justified;
		} else if ("justLow".equals(alignStr)) {
			algn = ParagraphAlignment.JustifiedLow;
		} else if ("l".equals(alignStr)) {
			algn = ParagraphAlignment.Left;
		} else if ("r".equals(alignStr)) {
			algn = ParagraphAlignment.Right;
		} else if ("thaiDist".equals(alignStr)) {
			algn = ParagraphAlignment.ThaiDistributed;
		} else {
			algn = ParagraphAlignment.Left;
		}

		return algn;
	}

	/**
	 * Tokens use the "sng" and "dbl" abbreviations: "sngStrike" gives Single and "dblStrike" gives
	 * Double. Everything else, including null and an explicit "noStrike", yields None.
	 */
	public static StrikeType parseStrikeType(String strikeStr) {
		StrikeType strikeType = StrikeType.None;

		if ("noStrike".equals(strikeStr)) {
			strikeType = StrikeType.None;
		} else if ("sngStrike".equals(strikeStr)) {
			strikeType = StrikeType.Single;
		} else if ("dblStrike".equals(strikeStr)) {
			strikeType = StrikeType.Double;
		} else {
			strikeType = StrikeType.None;
		}
		return strikeType;
	}

	/**
	 * Despite its name, this returns a TextVerticalAnchor. "b", "base", "ctr" and "t" select
	 * Bottom, Baseline, Center and Top; "auto", null and unknown text give Automatic.
	 */
	public static TextVerticalAnchor parsePatternType(String patternStr) {
		TextVerticalAnchor patternType = TextVerticalAnchor.Automatic;

		if ("auto".equals(patternStr)) {
			patternType = TextVerticalAnchor.Automatic;
		} else if ("b".equals(patternStr)) {
			patternType = TextVerticalAnchor.Bottom;
		} else if ("base".equals(patternStr)) {
			patternType = TextVerticalAnchor.Baseline;
		} else if ("ctr".equals(patternStr)) {
			patternType = TextVerticalAnchor.Center;
		} else if ("t".equals(patternStr)) {
			patternType = TextVerticalAnchor.Top;
		} else {
			patternType = TextVerticalAnchor.Automatic;
		}
		return patternType;
	}

	/**
	 * Returns an UnderlineType. A "Heavy" suffix selects the THICK variant of its base style
	 * ("dashHeavy" to DASHED_THICK), and "heavy" alone gives THICK. "sng" gives SINGLE, "dbl"
	 * gives DOUBLE, and unknown text or null gives NONE.
	 */
	public static UnderlineType parseLineDashStyle(String underlineStr) {
		UnderlineType underlineType = UnderlineType.NONE;
		if ("dash".equals(underlineStr)) {
			underlineType = UnderlineType.DASHED;
		} else if ("dashHeavy".equals(underlineStr)) {
			underlineType = UnderlineType.DASHED_THICK;
		} else if ("dashLong".equals(underlineStr)) {
			underlineType = UnderlineType.DASHED_LONG;
		} else if ("dashLongHeavy".equals(underlineStr)) {
			underlineType = UnderlineType.DASHED_LONG_THICK;
		} else if ("dbl".equals(underlineStr)) {
			underlineType = UnderlineType.DOUBLE;
		} else if ("dotDash".equals(underlineStr)) {
			underlineType = UnderlineType.DOT_DASH;
		} else if ("dotDashHeavy".equals(underlineStr)) {
			underlineType = UnderlineType.DOT_DASH_THICK;
		} else if ("dotDotDash".equals(underlineStr)) {
			underlineType = UnderlineType.DOT_DOT_DASH;
		} else if ("dotDotDashHeavy".equals(underlineStr)) {
			underlineType = UnderlineType.DOT_DOT_DASH_THICK;
		} else if ("dotted".equals(underlineStr)) {
			underlineType = UnderlineType.DOTTED;
		} else if ("dottedHeavy".equals(underlineStr)) {
			underlineType = UnderlineType.DOTTED_THICK;
		} else if ("heavy".equals(underlineStr)) {
			underlineType = UnderlineType.THICK;
		} else if ("none".equals(underlineStr)) {
			underlineType = UnderlineType.NONE;
		} else if ("sng".equals(underlineStr)) {
			underlineType = UnderlineType.SINGLE;
		} else if ("wavy".equals(underlineStr)) {
			underlineType = UnderlineType.WAVE;
		} else if ("wavyDbl".equals(underlineStr)) {
			underlineType = UnderlineType.WAVE_DOUBLE;
		} else if ("wavyHeavy".equals(underlineStr)) {
			underlineType = UnderlineType.WAVE_THICK;
		} else if ("words".equals(underlineStr)) {
			underlineType = UnderlineType.WORDS;
		} else {
			underlineType = UnderlineType.NONE;
		}
		return underlineType;
	}

	/**
	 * "dec" maps to the constant Deceimal as spelled in Alignment. "ctr" and "r" give Center and
	 * Right; "l", null and unknown text give Left.
	 */
	public static  Alignment parseTabAlignment(String tabAlignStr) {

		Alignment align = Alignment.Left;

		if ("ctr".equals(tabAlignStr)) {
			align = Alignment.Center;
		} else if ("dec".equals(tabAlignStr)) {
			align = Alignment.Deceimal;
		} else if ("l".equals(tabAlignStr)) {
			align = Alignment.Left;
		} else if ("r".equals(tabAlignStr)) {
			align = Alignment.Right;
		} else {
			align = Alignment.Left;
		}

		return align;
	}

	/**
	 * Lenient lookup over the layout tokens, returning null when none matches. Similar tokens map
	 * to different layouts: "obj" gives TitleAndObject, "objOnly" gives Object and "objTx" gives
	 * TitleAndObjectAndCaption, so check the exact branch before adding a token.
	 */
	public static LayoutType parseSlideLayoutType(String type) {
		LayoutType result = null;
		if ("blank".equals(type)) {
			result = LayoutType.Blank;
		} else if ("chart".equals(type)) {
			result = LayoutType.Chart;
		} else if ("chartAndTx".equals(type)) {
			result = LayoutType.CharAndText;
		} else if ("clipArtAndTx".equals(type)) {
			result = LayoutType.ClipArtAndText;
		} else if ("clipArtAndVertTx".equals(type)) {
			result = LayoutType.ClipArtAndVerticalText;
		} else if ("cust".equals(type)) {
			result = LayoutType.Custom;
		} else if ("dgm".equals(type)) {
			result = LayoutType.Diagram;
		} else if ("fourObj".equals(type)) {
			result = LayoutType.FourObjects;
		} else if ("mediaAndTx".equals(type)) {
			result = LayoutType.MediaAndText;
		} else if ("obj".equals(type)) {
			result = LayoutType.TitleAndObject;
		} else if ("objAndTwoObj".equals(type)) {
			result = LayoutType.ObjectAndTwoObject;
		} else if ("objAndTx".equals(type)) {
			result = LayoutType.ObjectAndText;
		} else if ("objOnly".equals(type)) {
			result = LayoutType.Object;
		} else if ("objOverTx".equals(type)) {
			result = LayoutType.ObjectOverText;
		} else if ("objTx".equals(type)) {
			result = LayoutType.TitleAndObjectAndCaption;
		} else if ("picTx".equals(type)) {
			result = LayoutType.PictureAndCaption;
		} else if ("secHead".equals(type)) {
			result = LayoutType.SectionHeader;
		} else if ("tbl".equals(type)) {
			result = LayoutType.Table;
		} else if ("title".equals(type)) {
			result = LayoutType.Title;
		} else if ("titleOnly".equals(type)) {
			result = LayoutType.TitleOnly;
		} else if ("twoColTx".equals(type)) {
			result = LayoutType.TwoColumnText;
		} else if ("twoObj".equals(type)) {
			result = LayoutType.TwoObjects;
		} else if ("twoObjAndObj".equals(type)) {
			result = LayoutType.TwoObjectsAndObject;
		} else if ("twoObjAndTx".equals(type)) {
			result = LayoutType.TwoObjectsAndText;
		} else if ("twoObjOverTx".equals(type)) {
			result = LayoutType.TwoObjectsOverText;
		} else if ("twoTxTwoObj".equals(type)) {
			result = LayoutType.TwoTextAndTwoObjects;
		} else if ("tx".equals(type)) {
			result = LayoutType.Text;
		} else if ("txAndChart".equals(type)) {
			result = LayoutType.TextAndChar;
		} else if ("txAndClipArt".equals(type)) {
			result = LayoutType.TextAndClipArt;
		} else if ("txAndMedia".equals(type)) {
			result = LayoutType.TextAndMedia;
		} else if ("txAndObj".equals(type)) {
			result = LayoutType.TextAndObject;
		} else if ("txAndTwoObj".equals(type)) {
			result = LayoutType.TextAndTwoObjects;
		} else if ("txOverObj".equals(type)) {
			result = LayoutType.TextOverObject;
		} else if ("vertTitleAndTx".equals(type)) {
			result = LayoutType.VerticalTitleAndText;
		} else if ("vertTitleAndTxOverChart".equals(type)) {
			result = LayoutType.VerticalTitleAndTextOverChart;
		} else if ("vertTx".equals(type)) {
			result = LayoutType.VerticalText;
		}
		return result;
	}

	/**
	 * Comparison is case-sensitive, and the tokens mix capitalised forms ("Automatic", "Black")
	 * with lower camel case ("blackGray", "ltGray"). So "black" in lower case matches nothing and
	 * returns the default Automatic, as do null and any unknown token.
	 */
	public static ColorMode parseColorMode(String colorModeStr) {
		ColorMode colorMode = ColorMode.Automatic;

		if ("Automatic".equals(colorModeStr)) {
			colorMode = ColorMode.Automatic;
		} else if ("Black".equals(colorModeStr)) {
			colorMode = ColorMode.Black;
		} else if ("blackGray".equals(colorModeStr)) {
			colorMode = ColorMode.BlackAndGray;
		} else if ("blackWhite".equals(colorModeStr)) {
			colorMode = ColorMode.BlackAndWhite;
		} else if ("clr".equals(colorModeStr)) {
			colorMode = ColorMode.Color;
		} else if ("gray".equals(colorModeStr)) {
			colorMode = ColorMode.Gray;
		} else if ("grayWhite".equals(colorModeStr)) {
			colorMode = ColorMode.GrayAndWhite;
		} else if ("hidden".equals(colorModeStr)) {
			colorMode = ColorMode.Hidden;
		} else if ("invGray".equals(colorModeStr)) {
			colorMode = ColorMode.InverseGray;
		} else if ("ltGray".equals(colorModeStr)) {
			colorMode = ColorMode.LightGray;
		} else if ("white".equals(colorModeStr)) {
			colorMode = ColorMode.White;
		}

		return colorMode;
	}

	/**
	 * Case-sensitive paper tokens such as "35mm", "A4" and "B5JIS", plus screen ratios like
	 * "screen16x9". "a4", null or an unknown name return null, so callers must handle a missing
	 * size themselves.
	 */
	public static SlideSize parsePaperSize(String paperSizeStr) {
		SlideSize slideSize = null;

		if ("35mm".equals(paperSizeStr)) {
			slideSize = SlideSize.THIRTY_FIVE_MM;
		} else if ("A3".equals(paperSizeStr)) {
			slideSize = SlideSize.A3;
		} else if ("A4".equals(paperSizeStr)) {
			slideSize = SlideSize.A4;
		} else if ("B4ISO".equals(paperSizeStr)) {
			slideSize = SlideSize.B4ISO;
		} else if ("B4JIS".equals(paperSizeStr)) {
			slideSize = SlideSize.B4JIS;
		} else if ("B5ISO".equals(paperSizeStr)) {
			slideSize = SlideSize.B5ISO;
		} else if ("B5JIS".equals(paperSizeStr)) {
			slideSize = SlideSize.B5JIS;
		} else if ("banner".equals(paperSizeStr)) {
			slideSize = SlideSize.BANNER;
		} else if ("custom".equals(paperSizeStr)) {
			slideSize = SlideSize.CUSTOM;
		} else if ("hagakiCard".equals(paperSizeStr)) {
			slideSize = SlideSize.HAGAKI_CARD;
		} else if ("ledger".equals(paperSizeStr)) {
			slideSize = SlideSize.LEDGER;
		} else if ("letter".equals(paperSizeStr)) {
			slideSize = SlideSize.LETTER;
		} else if ("overhead".equals(paperSizeStr)) {
			slideSize = SlideSize.OVERHEAD;
		} else if ("screen16x10".equals(paperSizeStr)) {
			slideSize = SlideSize.SCREEN16X10;
		} else if ("screen16x9".equals(paperSizeStr)) {
			slideSize = SlideSize.SCREEN16X9;
		} else if ("screen4x3".equals(paperSizeStr)) {
			slideSize = SlideSize.SCREEN4X3;
		}
		return slideSize;
	}

	/**
	 * Seventeen slot names map to ThemeColorSlot, with "phClr" giving StyleColor and "folHlink"
	 * giving HyperlinkFollowed. Unknown names and null return null, leaving the decision to the
	 * caller.
	 */
	public static ThemeColorSlot parseThemeColorSlot(String name) {
		ThemeColorSlot colorType = null;
		if ("dk1".equals(name)) {
			colorType = ThemeColorSlot.Dark1;
		} else if ("lt1".equals(name)) {
			colorType = ThemeColorSlot.Light1;
		} else if ("dk2".equals(name)) {
			colorType = ThemeColorSlot.Dark2;
		} else if ("lt2".equals(name)) {
			colorType = ThemeColorSlot.Light2;
		} else if ("accent1".equals(name)) {
			colorType = ThemeColorSlot.Accent1;
		} else if ("accent2".equals(name)) {
			colorType = ThemeColorSlot.Accent2;
		} else if ("accent3".equals(name)) {
			colorType = ThemeColorSlot.Accent3;
		} else if ("accent4".equals(name)) {
			colorType = ThemeColorSlot.Accent4;
		} else if ("accent5".equals(name)) {
			colorType = ThemeColorSlot.Accent5;
		} else if ("accent6".equals(name)) {
			colorType = ThemeColorSlot.Accent6;
		} else if ("hlink".equals(name)) {
			colorType = ThemeColorSlot.Hyperlink;
		} else if ("folHlink".equals(name)) {
			colorType = ThemeColorSlot.HyperlinkFollowed;
		} else if ("tx1".equals(name)) {
			colorType = ThemeColorSlot.Text1;
		} else if ("tx2".equals(name)) {
			colorType = ThemeColorSlot.Text2;
		} else if ("bg1".equals(name)) {
			colorType = ThemeColorSlot.Background1;
		} else if ("bg2".equals(name)) {
			colorType = ThemeColorSlot.Background2;
		} else if ("phClr".equals(name)) {
			colorType = ThemeColorSlot.StyleColor;
		}
		return colorType;
	}

	/**
	 * Strict lookup over the pattern tokens; unknown text and null throw with a fixed message that
	 * omits the value. Percentage tokens run from "pct5" to "pct90". Because matching is exact,
	 * "pct5" never matches "pct50" whatever the test order.
	 */
	public static BitmapSource parsePatternFill(String value) {
		final BitmapSource result;
		if ("cross".equals(value)) {
			result = BitmapSource.Cross;
		} else if ("dashDnDiag".equals(value)) {
			result = BitmapSource.DashedDownwardDiagonal;
		} else if ("dashHorz".equals(value)) {
			result = BitmapSource.DashedHorizontal;
		} else if ("dashUpDiag".equals(value)) {
			result = BitmapSource.DashedUpwardDIagonal;
		} else if ("dashVert".equals(value)) {
			result = BitmapSource.DashedVertical;
		} else if ("diagBrick".equals(value)) {
			result = BitmapSource.DiagonalBrick;
		} else if ("diagCross".equals(value)) {
			result = BitmapSource.DiagonalCross;
		} else if ("divot".equals(value)) {
			result = BitmapSource.Divot;
		} else if ("dkDnDiag".equals(value)) {
			result = BitmapSource.DarkDownwardDiagonal;
		} else if ("dkHorz".equals(value)) {
			result = BitmapSource.DarkHorizontal;
		} else if ("dkUpDiag".equals(value)) {
			result = BitmapSource.DarkUpwardDiagonal;
		} else if ("dkVert".equals(value)) {
			result = BitmapSource.DarkVertical;
		} else if ("dnDiag".equals(value)) {
			result = BitmapSource.DownwardDiagonal;
		} else if ("dotDmnd".equals(value)) {
			result = BitmapSource.DottedDiamond;
		} else if ("dotGrid".equals(value)) {
			result = BitmapSource.DottedGrid;
		} else if ("horz".equals(value)) {
			result = BitmapSource.Horizontal;
		} else if ("horzBrick".equals(value)) {
			result = BitmapSource.HorizontalBrick;
		} else if ("lgCheck".equals(value)) {
			result = BitmapSource.LargeCheckerBoard;
		} else if ("lgConfetti".equals(value)) {
			result = BitmapSource.LargeConfetti;
		} else if ("lgGrid".equals(value)) {
			result = BitmapSource.LargeGrid;
		} else if ("ltDnDiag".equals(value)) {
			result = BitmapSource.LightDownwardDiagonal;
		} else if ("ltHorz".equals(value)) {
			result = BitmapSource.LightHorizontal;
		} else if ("ltUpDiag".equals(value)) {
			result = BitmapSource.LightUpwardDiagonal;
		} else if ("ltVert".equals(value)) {
			result = BitmapSource.LightVertical;
		} else if ("narHorz".equals(value)) {
			result = BitmapSource.NarrowHorizontal;
		} else if ("narVert".equals(value)) {
			result = BitmapSource.NarrowVertical;
		} else if ("openDmnd".equals(value)) {
			result = BitmapSource.OpenDiamond;
		} else if ("pct10".equals(value)) {
			result = BitmapSource.Pct10;
		} else if ("pct20".equals(value)) {
			result = BitmapSource.Pct20;
		} else if ("pct25".equals(value)) {
			result = BitmapSource.Pct25;
		} else if ("pct30".equals(value)) {
			result = BitmapSource.Pct30;
		} else if ("pct40".equals(value)) {
			result = BitmapSource.Pct40;
		} else if ("pct5".equals(value)) {
			result = BitmapSource.Pct5;
		} else if ("pct50".equals(value)) {
			result = BitmapSource.Pct50;
		} else if ("pct60".equals(value)) {
			result = BitmapSource.Pct60;
		} else if ("pct70".equals(value)) {
			result = BitmapSource.Pct70;
		} else if ("pct75".equals(value)) {
			result = BitmapSource.Pct75;
		} else if ("pct80".equals(value)) {
			result = BitmapSource.Pct80;
		} else if ("pct90".equals(value)) {
			result = BitmapSource.Pct90;
		} else if ("plaid".equals(value)) {
			result = BitmapSource.Plaid;
		} else if ("shingle".equals(value)) {
			result = BitmapSource.Shingle;
		} else if ("smCheck".equals(value)) {
			result = BitmapSource.SmallCheckerBoard;
		} else if ("smConfetti".equals(value)) {
			result = BitmapSource.SmallConfetti;
		} else if ("smGrid".equals(value)) {
			result = BitmapSource.SmallGrid;
		} else if ("solidDmnd".equals(value)) {
			result = BitmapSource.SolidDiamond;
		} else if ("sphere".equals(value)) {
			result = BitmapSource.Sphere;
		} else if ("trellis".equals(value)) {
			result = BitmapSource.Trellis;
		} else if ("upDiag".equals(value)) {
			result = BitmapSource.UpwardDiagonal;
		} else if ("vert".equals(value)) {
			result = BitmapSource.Vertical;
		} else if ("wave".equals(value)) {
			result = BitmapSource.Wave;
		} else if ("wdDnDiag".equals(value)) {
			result = BitmapSource.WideDownwardDiagonal;
		} else if ("wdUpDiag".equals(value)) {
			result = BitmapSource.WideUpwardDiagonal;
		} else if ("weave".equals(value)) {
			result = BitmapSource.Weave;
		} else if ("zigZag".equals(value)) {
			result = BitmapSource.ZigZag;
		} else {
			throw new RuntimeException("Illegal Pattern Type");
		}
		return result;
	}

	/**
	 * Eight view tokens, such as "sldView" and "sldSorterView", map to ViewType. Any other input
	 * returns null rather than a default view.
	 */
	public static ViewType parseViewType(String viewPr) {
		ViewType lastView = null;
		if ("sldView".equals(viewPr)) {
			lastView = ViewType.SlideView;
		} else if ("sldMasterView".equals(viewPr)) {
			lastView = ViewType.SlideMasterView;
		} else if ("notesView".equals(viewPr)) {
			lastView = ViewType.NotesView;
		} else if ("handoutView".equals(viewPr)) {
			lastView = ViewType.HandoutView;
		} else if ("notesMasterView".equals(viewPr)) {
			lastView = ViewType.NotesMasterView;
		} else if ("outlineView".equals(viewPr)) {
			lastView = ViewType.OutlineView;
		} else if ("sldSorterView".equals(viewPr)) {
			lastView = ViewType.SlideSorterView;
		} else if ("sldThumbnailView".equals(viewPr)) {
			lastView = ViewType.SlideThumbnailView;
		}
		return lastView;
	}

	/**
	 * Evaluates a guide formula whose operator is in the first element and
	 * whose operands are numeric strings.
	 */
	public static double evaluateFormula(String[] inputs) {
		// Every recognised operator overwrites this value, and an unknown one throws, so the
		// initial 0.0 is never returned.
		double result = 0.0;
		// Every operand goes through Double.parseDouble, so only numeric text works here. A guide
		// name such as "w" throws NumberFormatException, unlike parseFormula, which resolves
		// names. Too few elements throws ArrayIndexOutOfBoundsException.
		if ("*/".equals(inputs[0])) {
			double arg1 = Double.parseDouble(inputs[1]);
			double arg2 = Double.parseDouble(inputs[2]);
			double arg3 = Double.parseDouble(inputs[3]);
			result = arg1 * arg2 / arg3;
		} else if ("+-".equals(inputs[0])) {
			double arg1 = Double.parseDouble(inputs[1]);
			double arg2 = Double.parseDouble(inputs[2]);
			double arg3 = Double.parseDouble(inputs[3]);
			// Adds the second operand and subtracts the third: "+- 10 5 3" gives 12.
			result = arg1 + arg2 - arg3;
		} else if ("+/".equals(inputs[0])) {
			double arg1 = Double.parseDouble(inputs[1]);
			double arg2 = Double.parseDouble(inputs[2]);
			double arg3 = Double.parseDouble(inputs[3]);
			// The sum is taken before dividing: "+/ 1 3 2" gives (1 + 3) / 2 = 2. A zero third
			// operand yields Infinity or NaN.
			result = (arg1 + arg2) / arg3;
		} else if ("?:".equals(inputs[0])) {
			double arg1 = Double.parseDouble(inputs[1]);
			double arg2 = Double.parseDouble(inputs[2]);
			double arg3 = Double.parseDouble(inputs[3]);
			// Only a first operand strictly greater than zero picks arg2. Zero or a negative value
			// picks arg3, so "?: 0 7 9" gives 9.
			result = arg1 > 0.0 ? arg2 : arg3;
		} else if ("abs".equals(inputs[0])) {
			double arg1 = Double.parseDouble(inputs[1]);
			// Returns the magnitude: "abs -5" gives 5.
			result = Math.abs(arg1);
		} else if ("at2".equals(inputs[0])) {
			double arg1 = Double.parseDouble(inputs[1]);
			double arg2 = Double.parseDouble(inputs[2]);
			// The angle of the point (arg1, arg2), in the range -π to π.
			result = Math.atan2(arg2, arg1);
		} else if ("cat2".equals(inputs[0])) {
			double arg1 = Double.parseDouble(inputs[1]);
			double arg2 = Double.parseDouble(inputs[2]);
			double arg3 = Double.parseDouble(inputs[3]);
			// The angle is atan2(arg3, arg2). For example, "cat2 10 1 0" gives 10 * cos(0) = 10.
			result = arg1 * Math.cos(Math.atan2(arg3, arg2));
		} else if ("cos".equals(inputs[0])) {
			double arg1 = Double.parseDouble(inputs[1]);
			double arg2 = Double.parseDouble(inputs[2]);
			// Math.cos reads arg2 as radians, and the cosine is scaled by arg1: "cos 10 0" gives
			// 10.
			result = arg1 * Math.cos(arg2);
		} else if ("max".equals(inputs[0])) {
			double arg1 = Double.parseDouble(inputs[1]);
			double arg2 = Double.parseDouble(inputs[2]);
			// Returns the larger of the two operands: "max 3 8" gives 8.
			result = Math.max(arg1, arg2);
		} else if ("min".equals(inputs[0])) {
			double arg1 = Double.parseDouble(inputs[1]);
			double arg2 = Double.parseDouble(inputs[2]);
			// Returns the smaller of the two operands: "min 3 8" gives 3.
			result = Math.min(arg1, arg2);
		} else if ("mod".equals(inputs[0])) {
			double arg1 = Double.parseDouble(inputs[1]);
			double arg2 = Double.parseDouble(inputs[2]);
			double arg3 = Double.parseDouble(inputs[3]);
			// Square root of the sum of three squares: "mod 3 4 0" gives sqrt(9 + 16 + 0) = 5.
			result = Math.sqrt(arg1 * arg1 + arg2 * arg2 + arg3 * arg3);
		} else if ("pin".equals(inputs[0])) {
			double arg1 = Double.parseDouble(inputs[1]);
			double arg2 = Double.parseDouble(inputs[2]);
			double arg3 = Double.parseDouble(inputs[3]);
			// Clamps arg2 between arg1 and arg3, testing the lower bound first: "pin 0 150 100"
			// gives 100 and "pin 0 -5 100" gives 0. With arg1 above arg3, for example "pin 10 7
			// 5", the first test already returns 10.
			result = arg2 < arg1 ? arg1 : (arg2 > arg3 ? arg3 : arg2);
		} else if ("sat2".equals(inputs[0])) {
			double arg1 = Double.parseDouble(inputs[1]);
			double arg2 = Double.parseDouble(inputs[2]);
			double arg3 = Double.parseDouble(inputs[3]);
			// The angle is atan2(arg3, arg2). For example, "sat2 10 1 0" gives 0.
			result = arg1 * Math.sin(Math.atan2(arg3, arg2));
		} else if ("sin".equals(inputs[0])) {
			double arg1 = Double.parseDouble(inputs[1]);
			double arg2 = Double.parseDouble(inputs[2]);
			// Math.sin reads arg2 as radians, and the sine is scaled by arg1: "sin 10 0" gives 0.
			result = arg1 * Math.sin(arg2);
		} else if ("sqrt".equals(inputs[0])) {
			double arg1 = Double.parseDouble(inputs[1]);
			// A negative operand gives NaN from Math.sqrt, not an exception.
			result = Math.sqrt(arg1);
		} else if ("tan".equals(inputs[0])) {
			double arg1 = Double.parseDouble(inputs[1]);
			double arg2 = Double.parseDouble(inputs[2]);
			// Math.tan reads arg2 as radians: "tan 10 0" gives 0.
			result = arg1 * Math.tan(arg2);
		} else if ("val".equals(inputs[0])) {
			double arg1 = Double.parseDouble(inputs[1]);
			// Returns the parsed operand unchanged, so "val 42" gives 42.0.
			result = arg1;
		} else {
			// Reached for any unknown operator, including a differently capitalised one. The
			// message does not name the input.
			throw new RuntimeException("Illeagal Command.");
		}
		return result;
	}
}
