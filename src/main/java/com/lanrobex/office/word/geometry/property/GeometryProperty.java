/*
 * Base for property values that supply a shape outline as a PathNode; clone is routed to the
 * subclass's copy, so cloning and copying give the same result.
 */
package com.lanrobex.office.word.geometry.property;

import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.office.word.geometry.PathNode;

public abstract class GeometryProperty extends PropertyValue {

	public abstract PathNode getGeometry();

	@Override
	public abstract boolean matches(PropertyValue geometryProperty);

	public abstract GeometryProperty copy() throws CloneNotSupportedException;

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

}
