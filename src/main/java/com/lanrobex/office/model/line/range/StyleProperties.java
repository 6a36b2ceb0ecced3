/*
 * Flat holder of style values: font and text settings, position and size, margins, wrap distances
 * and layout flow, followed by a block of extra reader-stored fields. Most are strings kept as
 * given, so any unit stays inside the text, and nothing here parses or checks it. Every field is
 * public and starts null until assigned.
 */
package com.lanrobex.office.model.line.range;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class StyleProperties extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public StyleProperties() {
		this.children = new LinkedList<Attribute>();
	}

	@Nullable
    public String fontFamily;
	@Nullable
    public String fontStyle;
	@Nullable
    public String fontWeight;
	@Nullable
    public String fontVariant;
	@Nullable
    public String textDecoration;
	@Nullable
    public String textAlign;
	@Nullable
    public String textShadow;
	@Nullable
    public String textTransform;
	@Nullable
    public String position;
	@Nullable
    public String left;
	@Nullable
    public String top;
	@Nullable
    public String width;
	@Nullable
    public String height;
	@Nullable
    public String marginLeft;
	@Nullable
    public String marginTop;
	/**
	 * Boxed Float, like opacity and fontScale, so null marks an absent value apart from 0.0.
	 */
	@Nullable
    public Float rotation;
	@Nullable
    public String marginRight;
	@Nullable
    public String marginBottom;
	@Nullable
    public String flip;
	@Nullable
    public String visibility;
	@Nullable
    public Float opacity;
	/**
	 * zIndex is held as a String, not a number, so comparing two of them needs parsing first.
	 */
	@Nullable
    public String zIndex;
	@Nullable
    public String horizontalPosition;
	@Nullable
    public String verticalPosition;
	@Nullable
    public String horizontalRelative;
	@Nullable
    public String verticalRelative;
	@Nullable
    public String wrapStyle;
	@Nullable
    public Float fontScale;
	@Nullable
    public String wrapDistanceLeft;
	@Nullable
    public String wrapDistanceTop;
	@Nullable
    public String wrapDistanceRight;
	@Nullable
    public String wrapDistanceBottom;
	@Nullable
    public String layoutFlow;


	// Attributes the VML readers store.
	public String extraP;
	public String extraL;
	public String textB;
	public String extraT;
	public String extraS;
	public String extraW;
	public String extraY;
	public String extraB;
	public String extraZ;
	public String extraK;
	public String textA;
	public String textE;
	public String textH;
	public String textD;
	public String textG;
	public String textC;
	public String textF;
	public String extraO;
	public String extraX;
	public String extraC;
	public String extraM;
	/**
	 * scaleN, scaleU and scaleI are boxed Floats like rotation, so null stays distinct from zero.
	 */
	public Float scaleN;
	public String extraH;
	public String extraE;
	public String extraR;
	public String extraQ;
	public Float scaleU;
	public String extraJ;
	public Float scaleI;
	public String extraV;
	public String extraD;
	public String extraG;
	public String extraF;
}
