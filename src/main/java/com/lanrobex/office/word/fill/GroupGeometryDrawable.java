/*
 * Draws a group shape by applying its own matrix and then drawing each nested child under a shared
 * child translation. The group acts as the ScaleProvider for its children, so each child's scale
 * is the parent scale multiplied by the group's extent-to-child-extent ratio. Leaf children become
 * ShapeRenderer instances and subgroups become nested GroupGeometryDrawable instances, all created
 * with inFlow set to true.
 */
package com.lanrobex.office.word.fill;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.word.image.ImageLoader;
import com.lanrobex.office.word.layout.PositionedShape;

import java.util.ArrayList;
import java.util.List;

public final class GroupGeometryDrawable extends AbstractGeometryDrawable
		implements ScaleProvider {

	// the child drawables: ShapeRenderer and GroupGeometryDrawable.
	private List<Renderable> chdLayoutList;

	private double ratioX, ratioY;

	private Matrix childMatrix;

	@Override
	public final double getScaleX() {
		return getParentScaleX() * ratioX;
	}

	@Override
	public final double getScaleY() {
		return getParentScaleY() * ratioY;
	}

	/**
	 * 
	 * @param glayoutshape
	 *            组形状
	 */
	public GroupGeometryDrawable(final PositionedShape glayoutshape, StoryStructure document, ImageLoader context,
			final ScaleProvider scale, boolean inFlow) {
		
		super(glayoutshape, document, context, scale, inFlow);
		final TransformProperty positionInfo = shape.getPositionInfo();
				
		long extX = positionInfo.getWidth().getValue();
		long extY = positionInfo.getHeight().getValue();
		long childGrpExtX = positionInfo.getChildWidth().getValue();
		long childGrpExtY = positionInfo.getChildHeight().getValue();

		// The ratios must be set before the children are built, because each child's constructor
		// reads this group's getScaleX and getScaleY. A zero child extent gives a ratio of 1; an
		// extent of 200 over a child extent of 100 gives 2, so a parent scale of 0.5 becomes 1.0.
		if (childGrpExtX != 0) {
			ratioX = (double) extX / childGrpExtX;
		} else {
			ratioX = 1;
		} 

		if (childGrpExtY != 0) {
			ratioY = (double) extY / childGrpExtY;
		} else {
			ratioY = 1;
		}

		// add all the Child node into the list.
		chdLayoutList = new ArrayList<Renderable>();

		this.childMatrix = new Matrix();
		List<PositionedShape> children = shape.getChildren();
		for (PositionedShape child : children) {
			// Children that are neither leaves nor groups are not drawn.
			if (child.isLeaf()) {
				// leaf node,add to the list
				ShapeRenderer shapeRenderer = new ShapeRenderer(child, this.document, context,this, true);
				chdLayoutList.add(shapeRenderer);
			} else if (child.isGroup()) {
				GroupGeometryDrawable groupDrawable = new GroupGeometryDrawable(child, this.document, context,
						this,true);
				chdLayoutList.add(groupDrawable);
			}
		}
		
		// inner child drawing is based on the children left/top are 0 .
		childMatrix.setTranslate(-(float)(this.shape.getWrapLeft() * getScaleX()), -(float)(this.shape.getWrapTop() * getScaleY()));
	}

	@Override
	public final void draw(Canvas canvas) {
		// The outer save removes this group's matrix afterwards and the inner one removes
		// childMatrix. The save around each child keeps one child's concatenated matrix from
		// carrying over to the next.
		canvas.save();

		// apply this group's own transform.
		super.draw(canvas);

		canvas.save();
		canvas.concat(childMatrix);

		for (Renderable layouter : chdLayoutList) {
			canvas.save();
			layouter.draw(canvas);
			canvas.restore();
		}

		canvas.restore();
		canvas.restore();

	}

}
