/*
 * A plain holder for the attributes of a VML stroke element, one public field per attribute. Every
 * value stays text as read except miterLimit. Nothing here parses, validates or fills in defaults,
 * so readers of these fields must handle raw strings and nulls themselves.
 */
package com.lanrobex.office.model.line.range;

import com.lanrobex.office.model.Attribute;

import java.math.BigDecimal;

/**
 * A VML stroke element (v:stroke or one of its sides) with its attributes as read. Attributes that
 * are absent stay null.
 */
public class Border extends Attribute {

	public String altHref;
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
	public String imageAlignShape;
	public String imageAspect;
	public String imageSize;
	public String insetPen;
	public String joinStyle;
	public String lineStyle;
	/**
	 * The only attribute kept as a number rather than text; like the others it stays null when the
	 * attribute is absent.
	 */
	public BigDecimal miterLimit;
	public String on;
	public String opacity;
	public String src;
	public String startArrow;
	public String startArrowLength;
	public String startArrowWidth;
	public String title;
	public String weight;
	public String extension;

	// Attributes the VML readers store.
	public String position;
}
