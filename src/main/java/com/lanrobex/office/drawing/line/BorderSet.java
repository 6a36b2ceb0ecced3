/*
 * Gathers the attributes of a line or border as nullable strings and keeps the child attributes
 * attached to it. addChild appends every child to a private list in arrival order. It also files
 * each Border child into one of five named slots when the Border's name is exactly left, top,
 * right, bottom or column. A later Border with the same name replaces the earlier one in its slot,
 * while both stay in the list. The class is marked as not thread safe.
 */
package com.lanrobex.office.drawing.line;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.model.line.range.Border;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class BorderSet extends Attribute {
	@Nullable
	public String presetName;
	@Nullable
	public String typeName;
	@Nullable
	public String widthUnit;
	@Nullable
	public String heightUnit;

	/**
	 * Each of these five slots stays null until addChild receives a Border whose name matches it.
	 */
	public Border leftBorder;
	public Border topBorder;
	public Border rightBorder;
	public Border bottomBorder;
	public Border columnBorder;

	@Nullable
	public String styleName;
	@Nullable
	public String colorName;
	@Nullable
	public String colorScheme;
	@Nullable
	public String dashValue;
	@Nullable
	public String capValue;
	@Nullable
	public String widthEmu;
	@Nullable
	public String heightEmu;
	@Nullable
	public String insetEmu;
	@Nullable
	public String dashPreset;
	@Nullable
	public String compoundType;
	@Nullable
	public String capType;
	@Nullable
	public String dashType;
	@Nullable
	public String joinType;
	@Nullable
	public String headType;
	@Nullable
	public String headWidth;
	@Nullable
	public String headLength;
	@Nullable
	public String tailType;
	@Nullable
	public String connectorShape;
	@Nullable
	public String alphaValue;
	@Nullable
	public String tintValue;
	@Nullable
	public String shadeValue;
	@Nullable
	public String lumModValue;
	@Nullable
	public String lumOffValue;
	@Nullable
	public String satModValue;
	@Nullable
	public String hueModValue;

	/**
	 * Receives every child of any type, Borders included, in arrival order with duplicates kept.
	 */
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	/**
	 * The name comparison is case sensitive, so a Border named "Left" or "inside" ends up only in
	 * the list. The child is added to the list before the name check, so a Border with a null name
	 * is already stored when compareTo throws NullPointerException.
	 */
	public final void addChild(Attribute child) {

		children.add(child);

		if (Border.class.isInstance(child)) {
			Border border = (Border) child;
			if (border.name.compareTo("left") == 0) {
				leftBorder = border;
			} else if (border.name.compareTo("top") == 0) {
				topBorder = border;
			} else if (border.name.compareTo("right") == 0) {
				rightBorder = border;
			} else if (border.name.compareTo("bottom") == 0) {
				bottomBorder = border;
			} else if (border.name.compareTo("column") == 0) {
				columnBorder = border;
			}
		}

	}

	// Attributes the VML readers store.
	public String altHref;
	/**
	 * None of these reader fields is initialised, so each is null until a reader assigns it.
	 */
	public String color;
	public String color2;
	public String dashStyle;
	public String endArrow;
	public String endArrowLength;
	public String endArrowWidth;
	public String endCap;
	public String fillType;
	public String forceDash;
	public String href;
	public String id;
	public String imageAlignShape;
	public String imageAspect;
	public String imageSize;
	public String insetPen;
	public String joinStyle;
	public String lineStyle;
	public String miterLimit;
	public String on;
	public String opacity;
	public String relId;
	public String src;
	public String startArrow;
	public String startArrowLength;
	public String startArrowWidth;
	public String title;
	public String weight;
	public String prefixedId;
}
