/*
 * Collects the properties of one shape while parser handlers fill it in: position, size, rotation
 * and flips, name and color, line and fill styles, guides and paths, and text style. reset must
 * run before each shape, since it supplies the theme and the renderer that setSize and setOffset
 * call into. The merge rules differ by property: gradient line properties keep the first concrete
 * value, while fill properties are filled in field by field from later styles.
 */
package com.lanrobex.office.theme;

import com.lanrobex.office.graphics.Color2;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.drawingml.theme.LineStyle;
import com.lanrobex.office.drawingml.theme.ColorStyle;
import com.lanrobex.office.drawing.shape.ShapeTarget;
import com.lanrobex.office.gradient.GradientHandler;
import com.lanrobex.office.powerpoint.flags.FlaggedValue;

import java.util.Vector;

public class ShapeStyle implements GradientHandler, ShapeTarget
{
	protected Vector<String> guideNames;
	protected Vector<String> guideFormulas;
	protected PathList pathList;
	protected int zOrder;
	protected int depth;

	protected int left;
	protected int top;
	protected boolean fillSet;
	protected int width;
	protected int height;
	protected int rotation;
	protected ColorStyle lineProps;
	protected FlaggedValue renderer;
	protected String name;
	protected Color2 color;
	protected boolean lineSet;
	protected int sourceIndex;
	protected boolean textSet;
	protected int offsetX;
	protected int offsetY;
	protected LineStyle fillProps;
	protected TextBodyStyle textStyleHolder;
	protected int lineWidth;
	protected ThemeModel themeSource;
	protected boolean flipped;
	protected int index;
	protected int spacing;
	protected boolean flipV;
	protected Vector<String> adjNames;
	protected Vector<String> adjFormulas;
	protected int childOffsetX, childOffsetY;

	{
		textStyleHolder = new TextBodyStyle();
	}

	@Override
	public final void acceptGradient(ColorStyle props)
	{
		// A later gradient replaces the stored one only while none is stored or the stored one's
		// kind is -1.
		if (this.lineProps == null || this.lineProps.kind == -1)
			this.lineProps = props;
	}

	@Override
	public final void applyStyle(LineStyle props)
	{
		// The first style is stored by reference. Later styles only fill its fields that are still
		// -1 or null, so earlier explicit values win and that first object is modified.
		if (fillProps == null)
			fillProps = props;
		else
		{
			if (fillProps.filled == -1)
				fillProps.filled = props.filled;
			if (fillProps.color == null)
				fillProps.color = props.color;
			if (fillProps.dash == -1)
				fillProps.dash = props.dash;
			if (fillProps.width == -1)
				fillProps.width = props.width;
		}
	}

	public final String getName()
	{
		return name;
	}

	public final Color2 getColor()
	{
		return color;
	}

	public final FlaggedValue getRenderer()
	{
		return renderer;
	}

	public final TextBodyStyle getTextStyle()
	{
		// The theme is set again on each call, so the holder follows the current theme.
		this.textStyleHolder.setSource(this.themeSource);
		return this.textStyleHolder;
	}

	@Override
	public final ThemeModel getTheme()
	{
		return this.themeSource;
	}

	/**
	 * Leaves guideNames, guideFormulas, pathList and spacing as they were; GeometryElement sets
	 * those when it parses geometry.
	 */
	public final void reset(ThemeModel source, FlaggedValue renderer)
	{
		this.renderer = renderer;
		themeSource = source;
		adjNames = null;
		adjFormulas = null;
		childOffsetX = childOffsetY = 0;
		offsetX = offsetY = 0;
		top = left = 0;
		width = height = 0;
		rotation = 0;
		flipped = false;
		flipV = false;
		lineProps = null;
		fillProps = null;
		name = null;
		color = null;
		textSet = fillSet = false;
		textStyleHolder.setSource(source);
		lineSet = false;
		textStyleHolder.visible = false;
		depth = 0;
		index = zOrder = sourceIndex = -1;
		lineWidth = -1;
	}

	public final void setAdjustments(Vector<String> names,
			Vector<String> formulas)
	{
		adjNames = names;
		adjFormulas = formulas;
	}

	public final void setSize(int width, int height)
	{
		this.width = width;
		this.height = height;

		// Halve the geometry until it fits the coordinate limit, tracking the scale
		int mip = 1;
		// Example: with left=0, top=0, width=50000 and height=10000, the size halves to 25000x5000
		// with mip 2, then to 12500x2500 with mip 4, where the loop stops. The check uses the
		// current left and top, so setOffset must come first for the offset to count.
		while (left + this.width > 20000 || top + this.height > 20000)
		{
			left /= 2;
			top /= 2;
			this.width /= 2;
			this.height /= 2;
			mip *= 2;
		}

		// These are the parameters, not the halved fields, so any non-zero requested size reaches
		// the renderer along with the scale factor.
		if (width != 0 || height != 0)
			renderer.assign(true, mip);
	}

	public final void setOffset(int left, int top)
	{
		this.left = left;
		this.top = top;

		if (left != 0 || top != 0)
			renderer.assign(true, 1);
	}

	public final void setColor(Color2 color)
	{
		this.color = color;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final void setFlipped(boolean flipped)
	{
		this.flipped = flipped;
	}

	public final void setPathList(PathList pathList)
	{
		this.pathList = pathList;
	}

	public final void setRotation(int rotation)
	{
		this.rotation = rotation;
	}

	public final void setGuides(Vector<String> names, Vector<String> formulas)
	{
		guideNames = names;
		guideFormulas = formulas;
	}

	public final void setPosition(int x, int y)
	{
		offsetX = x;
		offsetY = y;
	}

	public final void setChildOffset(int x, int y)
	{
		childOffsetX = x;
		childOffsetY = y;
	}

	public final void setSpacing(int newSpacing)
	{
		spacing = newSpacing;
	}

	public final void setFlipV(boolean enabled)
	{
		this.flipV = enabled;
	}
}
