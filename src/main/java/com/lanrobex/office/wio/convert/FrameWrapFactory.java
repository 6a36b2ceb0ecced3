/*
 * Turns a frame's style string, an optional wrap description and an optional layout context into
 * the WrapProperty that says how text flows around a shape. getEffect parses frameSpec into a
 * FrameProperties once and then picks one wrap kind by a fixed order of checks: the inline flag,
 * then the wrap name in wrapInfo.uri, then the layout context, then the sign of the z-index, and
 * plain inline wrapping last. Each anchored kind fills its builder with wrap distances and a
 * horizontal and a vertical position, using fixed defaults for any property the style leaves out.
 * The constructor only stores its inputs, and every call to getEffect builds a new result from
 * them.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.model.line.extension.ElementList;
import com.lanrobex.office.model.line.extension.ExtensionInfo;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.geometry.EffectProvider;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.HorizontalPosition;
import com.lanrobex.office.wio.docmodel.geometry.VerticalPositionProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.enums.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.enums.RelativeFromHorizontal;
import com.lanrobex.office.wio.docmodel.geometry.enums.RelativeFromVertical;
import com.lanrobex.office.wio.docmodel.geometry.enums.TextWrapSide;
import com.lanrobex.office.wio.docmodel.geometry.enums.VerticalAlignment;

public final class FrameWrapFactory implements EffectProvider {

	/**
	 * Arguments are stored as given with no checks; a null frameSpec makes every later getEffect
	 * call return null, whatever the other three arguments hold.
	 */
	public FrameWrapFactory(String frameSpec, ExtensionInfo wrapInfo, ElementList layoutContext, boolean inline) {
		this.frameSpec = frameSpec;
		this.wrapInfo = wrapInfo;
		this.layoutContext = layoutContext;
		this.inline = inline;
	}

	@Override
	public final WrapProperty getEffect() {
		if (frameSpec != null) {

			final FrameProperties props = new FrameProperties(frameSpec);

			if (inline) {
				// Inline shapes get no wrap object at all, the same null that a missing frameSpec
				// gives, so callers cannot tell the two cases apart.
				return null;
			}

			else if (wrapInfo != null && wrapInfo.uri != null) {

				// The wrap names are matched exactly and case-sensitively; a uri that matches none
				// of the five names leaves this chain and ends at the final return null, not at an
				// inline wrap.
				if (wrapInfo.uri.equals("none")) {
					// wrap type "none"
					return new WrapProperty.WrapInline();
				}

				else if (wrapInfo.uri.equals("through")) {
					// wrap type "through"
					final WrapProperty.WrapThrough.Builder builder = new WrapProperty.WrapThrough.Builder();

					// The prefix of wrapInfo picks the side text may flow on; with no prefix both
					// sides are used.
					builder.textWrappingSide =
							EnumProperty.of(wrapInfo.prefix != null ? ShapeUtils.parseWrapType(wrapInfo.prefix) : TextWrapSide.Both);

					// A distance is set only when the style names it, so an absent value keeps
					// whatever the builder holds by default instead of an explicit zero.
					if (props.getMsoWrapDistanceLeft() != null) {
						builder.wrapDistanceLeft =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMsoWrapDistanceLeft()));

					}

					if (props.getMsoWrapDistanceRight() != null) {
						builder.wrapDistanceRight =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMsoWrapDistanceRight()));

					}

					// Every anchored branch builds its horizontal position the same way: alignment
					// defaults to Absolute, the reference frame defaults to Column, and the offset
					// comes from the left margin when one is given.
					HorizontalPosition.Builder hPos = new HorizontalPosition.Builder();

					hPos.align =
							EnumProperty.of(props.getMsoPositionHorizontal() != null ? ShapeUtils.parseHorizontalPosition(props.getMsoPositionHorizontal())
									: HorizontalAlignment.Absolute);
					hPos.relativeFrom =
							EnumProperty.of(props.getMsoPositionHorizontalRelative() != null ? ShapeUtils.parseHorizontalRelativeTo(props.getMsoPositionHorizontalRelative())
									: RelativeFromHorizontal.Column);
					if (props.getMarginLeft() != null) {
						hPos.posOffset =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMarginLeft()));

					}

					// The position is built only after align, relativeFrom and posOffset are all
					// set, so later edits to hPos would not reach the result.
					builder.positionH = hPos.build();

					VerticalPositionProperty.Builder vPos = new VerticalPositionProperty.Builder();

					// Vertical alignment defaults to Absolute and its reference frame to
					// Paragraph, the vertical counterpart of the Column default used above.
					vPos.align =
							EnumProperty.of(props.getMsoPositionVertical() != null ? ShapeUtils.parseVerticalPosition(props.getMsoPositionVertical())
									: VerticalAlignment.Absolute);
					vPos.relativeFrom =
							EnumProperty.of(props.getMsoPositionVerticalRelative() != null ? ShapeUtils.parseVerticalRelativeTo(props.getMsoPositionVerticalRelative())
									: RelativeFromVertical.Paragraph);

					// The vertical offset is taken from the top margin, mirroring the left margin
					// used for the horizontal offset.
					if (props.getMarginTop() != null) {
						vPos.posOffset =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMarginTop()));
					}

					builder.positionV = vPos.build();
					return builder.build();

				}

				else if (wrapInfo.uri.equals("topAndBottom")) {
					// wrap type "topAndBottom"
					final WrapProperty.WrapTopAndBottom.Builder builder = new WrapProperty.WrapTopAndBottom.Builder();

					// Top-and-bottom wrapping takes only the top and bottom distances and sets no
					// text side, since text never flows beside the shape.
					if (props.getMsoWrapDistanceTop() != null) {
						builder.wrapDistanceTop =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMsoWrapDistanceTop()));
					}

					if (props.getMsoWrapDistanceBottom() != null) {
						builder.wrapDistanceBottom =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMsoWrapDistanceBottom()));
					}

					HorizontalPosition.Builder hPos = new HorizontalPosition.Builder();

					hPos.align =
							EnumProperty.of(props.getMsoPositionHorizontal() != null ? ShapeUtils.parseHorizontalPosition(props.getMsoPositionHorizontal())
									: HorizontalAlignment.Absolute);
					hPos.relativeFrom =
							EnumProperty.of(props.getMsoPositionHorizontalRelative() != null ? ShapeUtils.parseHorizontalRelativeTo(props.getMsoPositionHorizontalRelative())
									: RelativeFromHorizontal.Column);

					if (props.getMarginLeft() != null) {
						hPos.posOffset =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMarginLeft()));

					}

					builder.positionH = hPos.build();

					VerticalPositionProperty.Builder vPos = new VerticalPositionProperty.Builder();

					vPos.align =
							EnumProperty.of(props.getMsoPositionVertical() != null ? ShapeUtils.parseVerticalPosition(props.getMsoPositionVertical())
									: VerticalAlignment.Absolute);
					vPos.relativeFrom =
							EnumProperty.of(props.getMsoPositionVerticalRelative() != null ? ShapeUtils.parseVerticalRelativeTo(props.getMsoPositionVerticalRelative())
									: RelativeFromVertical.Paragraph);

					if (props.getMarginTop() != null) {
						vPos.posOffset =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMarginTop()));
					}

					builder.positionV = vPos.build();
					return builder.build();

				}

				else if (wrapInfo.uri.equals("tight")) {
					// wrap type "tight"
					final WrapProperty.WrapTight.Builder builder = new WrapProperty.WrapTight.Builder();

					// Tight wrapping reads the same side and the same left and right distances as
					// the through case.
					builder.textWrappingSide =
							EnumProperty.of(wrapInfo.prefix != null ? ShapeUtils.parseWrapType(wrapInfo.prefix) : TextWrapSide.Both);

					if (props.getMsoWrapDistanceLeft() != null) {
						builder.wrapDistanceLeft =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMsoWrapDistanceLeft()));
					}

					if (props.getMsoWrapDistanceRight() != null) {
						builder.wrapDistanceRight =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMsoWrapDistanceRight()));

					}

					HorizontalPosition.Builder hPos = new HorizontalPosition.Builder();

					hPos.align =
							EnumProperty.of(props.getMsoPositionHorizontal() != null ? ShapeUtils.parseHorizontalPosition(props.getMsoPositionHorizontal())
									: HorizontalAlignment.Absolute);
					hPos.relativeFrom =
							EnumProperty.of(props.getMsoPositionHorizontalRelative() != null ? ShapeUtils.parseHorizontalRelativeTo(props.getMsoPositionHorizontalRelative())
									: RelativeFromHorizontal.Column);
					if (props.getMarginLeft() != null) {
						hPos.posOffset =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMarginLeft()));
					}

					builder.positionH = hPos.build();

					VerticalPositionProperty.Builder vPos = new VerticalPositionProperty.Builder();

					vPos.align =
							EnumProperty.of(props.getMsoPositionVertical() != null ? ShapeUtils.parseVerticalPosition(props.getMsoPositionVertical())
									: VerticalAlignment.Absolute);
					vPos.relativeFrom =
							EnumProperty.of(props.getMsoPositionVerticalRelative() != null ? ShapeUtils.parseVerticalRelativeTo(props.getMsoPositionVerticalRelative())
									: RelativeFromVertical.Paragraph);

					if (props.getMarginTop() != null) {
						vPos.posOffset =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMarginTop()));
					}

					builder.positionV = vPos.build();
					return builder.build();

				}

				else if (wrapInfo.uri.equals("square")) {
					// wrap type "square"
					final WrapProperty.WrapSquare.Builder builder = new WrapProperty.WrapSquare.Builder();

					// Square wrapping is the one kind that takes all four wrap distances together
					// with a text side.
					builder.textWrappingSide =
							EnumProperty.of(wrapInfo.prefix != null ? ShapeUtils.parseWrapType(wrapInfo.prefix) : TextWrapSide.Both);

					if (props.getMsoWrapDistanceTop() != null) {
						builder.wrapDistanceTop =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMsoWrapDistanceTop()));
					}

					if (props.getMsoWrapDistanceBottom() != null) {
						builder.wrapDistanceBottom =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMsoWrapDistanceBottom()));
					}

					if (props.getMsoWrapDistanceLeft() != null) {
						builder.wrapDistanceLeft =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMsoWrapDistanceLeft()));
					}

					if (props.getMsoWrapDistanceRight() != null) {
						builder.wrapDistanceRight =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMsoWrapDistanceRight()));
					}

					HorizontalPosition.Builder hPos = new HorizontalPosition.Builder();

					hPos.align =
							EnumProperty.of(props.getMsoPositionHorizontal() != null ? ShapeUtils.parseHorizontalPosition(props.getMsoPositionHorizontal())
									: HorizontalAlignment.Absolute);
					hPos.relativeFrom =
							EnumProperty.of(props.getMsoPositionHorizontalRelative() != null ? ShapeUtils.parseHorizontalRelativeTo(props.getMsoPositionHorizontalRelative())
									: RelativeFromHorizontal.Column);

					if (props.getMarginLeft() != null) {
						hPos.posOffset =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMarginLeft()));

					}

					builder.positionH = hPos.build();

					VerticalPositionProperty.Builder vPos = new VerticalPositionProperty.Builder();

					vPos.align =
							EnumProperty.of(props.getMsoPositionVertical() != null ? ShapeUtils.parseVerticalPosition(props.getMsoPositionVertical())
									: VerticalAlignment.Absolute);
					vPos.relativeFrom =
							EnumProperty.of(props.getMsoPositionVerticalRelative() != null ? ShapeUtils.parseVerticalRelativeTo(props.getMsoPositionVerticalRelative())
									: RelativeFromVertical.Paragraph);

					if (props.getMarginTop() != null) {
						vPos.posOffset =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMarginTop()));
					}

					builder.positionV = vPos.build();
					return builder.build();

				}

			}

			else if (layoutContext != null) {
				// no wrap type given but a layout context is present
				return new WrapProperty.WrapInline();
			}

			else if (props.getZIndex() != null) {

				// The sign is read from the text, not parsed as a number: "-5" puts the shape
				// behind the text, while "0" and "12" both put it over the text.
				if (props.getZIndex().startsWith("-")) {
					// negative z-index: the shape lies behind the text
					final WrapProperty.WrapLineInTextBelow.Builder builder = new WrapProperty.WrapLineInTextBelow.Builder();

					HorizontalPosition.Builder hPos = new HorizontalPosition.Builder();

					hPos.align =
							EnumProperty.of(props.getMsoPositionHorizontal() != null ? ShapeUtils.parseHorizontalPosition(props.getMsoPositionHorizontal())
									: HorizontalAlignment.Absolute);
					hPos.relativeFrom =
							EnumProperty.of(props.getMsoPositionHorizontalRelative() != null ? ShapeUtils.parseHorizontalRelativeTo(props.getMsoPositionHorizontalRelative())
									: RelativeFromHorizontal.Column);
					if (props.getMarginLeft() != null) {
						hPos.posOffset =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMarginLeft()));
					}

					builder.positionH = hPos.build();

					VerticalPositionProperty.Builder vPos = new VerticalPositionProperty.Builder();

					vPos.align =
							EnumProperty.of(props.getMsoPositionVertical() != null ? ShapeUtils.parseVerticalPosition(props.getMsoPositionVertical())
									: VerticalAlignment.Absolute);
					vPos.relativeFrom =
							EnumProperty.of(props.getMsoPositionVerticalRelative() != null ? ShapeUtils.parseVerticalRelativeTo(props.getMsoPositionVerticalRelative())
									: RelativeFromVertical.Paragraph);

					if (props.getMarginTop() != null) {
						vPos.posOffset =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMarginTop()));

					}

					builder.positionV = vPos.build();
					return builder.build();

				}

				else {
					// non-negative z-index: the shape floats over the text
					final WrapProperty.WrapFloatOverText.Builder builder = new WrapProperty.WrapFloatOverText.Builder();

					HorizontalPosition.Builder hPos = new HorizontalPosition.Builder();

					hPos.align =
							EnumProperty.of(props.getMsoPositionHorizontal() != null ? ShapeUtils.parseHorizontalPosition(props.getMsoPositionHorizontal())
									: HorizontalAlignment.Absolute);
					hPos.relativeFrom =
							EnumProperty.of(props.getMsoPositionHorizontalRelative() != null ? ShapeUtils.parseHorizontalRelativeTo(props.getMsoPositionHorizontalRelative())
									: RelativeFromHorizontal.Column);
					if (props.getMarginLeft() != null) {
						hPos.posOffset =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMarginLeft()));

					}

					builder.positionH = hPos.build();

					VerticalPositionProperty.Builder vPos = new VerticalPositionProperty.Builder();

					vPos.align =
							EnumProperty.of(props.getMsoPositionVertical() != null ? ShapeUtils.parseVerticalPosition(props.getMsoPositionVertical())
									: VerticalAlignment.Absolute);
					vPos.relativeFrom =
							EnumProperty.of(props.getMsoPositionVerticalRelative() != null ? ShapeUtils.parseVerticalRelativeTo(props.getMsoPositionVerticalRelative())
									: RelativeFromVertical.Paragraph);

					if (props.getMarginTop() != null) {
						vPos.posOffset =
								WidthValue.create(2,
										ShapeUtils.parseEmuLength(props.getMarginTop()));

					}

					builder.positionV = vPos.build();
					return builder.build();

				}
			}

			else {
				// A style with no wrap information, no layout context and no z-index falls back to
				// inline wrapping rather than null.
				return new WrapProperty.WrapInline();
			}

		}

		// Reached only when frameSpec is null or when wrapInfo.uri holds a name the chain above
		// does not know.
		return null;
	}

	/**
	 * Raw style string handed to FrameProperties; null disables all results.
	 */
	String frameSpec;
	/**
	 * Its uri names the wrap kind and its prefix the text side; both are optional.
	 */
	ExtensionInfo wrapInfo;
	ElementList layoutContext;
	/**
	 * When true, getEffect returns null before wrapInfo is looked at.
	 */
	boolean inline;
}
