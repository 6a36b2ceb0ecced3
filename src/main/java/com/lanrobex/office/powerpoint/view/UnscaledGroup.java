/*
 * A group view whose callback reports a child scale of 1 on both axes. It builds no child views in
 * its constructor, so its children come only through attachChild.
 */
package com.lanrobex.office.powerpoint.view;

import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.tablecontainer.GroupShape;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

public final class UnscaledGroup extends ShapeGroup {

	public UnscaledGroup(Metrics context, StyledShape shape, GroupShape group) {
		super(context, shape, group, new ViewCallback() {
			@Override
			public final double getChildScaleY() {
				return 1;
			}

			@Override
			public final double getChildScaleX() {
				return 1;
			}
		});
	}

	@Override
	protected final boolean shouldScaleChildren() {
		return false;
	}

}
