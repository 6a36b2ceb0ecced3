/*
 * Names a preset shape, optionally with adjust values keyed by name, and builds its PathNode
 * outline through ShapeFactory. The outline is made in the constructors and, if it is still null,
 * rebuilt on demand in getGeometry, falling back to the "Rect" preset. Copies rebuild the outline
 * from newly allocated name and adjust entries. matches compares name and adjusts, never the
 * outline itself.
 */
package com.lanrobex.office.word.geometry.property;

import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapeFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PresetGeometryProperty extends GeometryProperty {

	private PathNode geometry;
	private Map<String, Double> adjusts;
	private String name;

	@Override
	public final GeometryProperty copy() throws CloneNotSupportedException {
		GeometryProperty ret = null;
		// A property made by rectangle() has no name, so neither branch runs and it is copied
		// through rectangle().
		if (this.name != null && null == this.adjusts) {
			ret = new PresetGeometryProperty(new String(this.name));
		} else if (this.name != null && null != this.adjusts) {
			Map<String, Double> double_adj = new HashMap<String, Double>();
			Set<String> keys = this.adjusts.keySet();
			Iterator<String> it = keys.iterator();
			while (it.hasNext()) {
				String key = it.next();
				Double d = this.adjusts.get(key);
				// Each key and value is allocated anew, so the copy shares no map with this
				// instance; each value must be non-null because doubleValue is called on it.
				double_adj.put(new String(key), new Double(d.doubleValue()));
			}
			ret = new PresetGeometryProperty(new String(this.name),
					double_adj);
		} else {
			ret = rectangle();
		}
		return ret;
	}

	public static PresetGeometryProperty rectangle() {
		return new PresetGeometryProperty(ShapeFactory.createShape("Rect"));
	}

	public PresetGeometryProperty(String name) {
		this.name = name;
		geometry = ShapeFactory.createShape(name);
	}

	public PresetGeometryProperty(String name, Map<String, Double> adjusts) {
		this.name = name;
		this.adjusts = adjusts;
		geometry = ShapeFactory.createShape(name, adjusts);
	}

	private PresetGeometryProperty(PathNode geometry) {
		this.geometry = geometry;
	}

	@Override
	public final PathNode getGeometry() {
		// Reached when ShapeFactory gave null during construction. The same factory call is
		// retried, and Rect is used if that still yields nothing, so null comes back only if the
		// Rect preset itself is null.
		if (null == geometry) {
			if ((name != null) && (null == this.adjusts)) {
				geometry = ShapeFactory.createShape(name);
			} else if ((name != null) && (null != adjusts)) {
				geometry = ShapeFactory.createShape(name, adjusts);
			}
			if (null == geometry) {
				geometry = ShapeFactory.createShape("Rect");
			}
		}
		return geometry;
	}

	@Override
	public final boolean matches(PropertyValue what) {
		// isInstance accepts subclasses as well, since this class is not final, and it rejects
		// null.
		if (!PresetGeometryProperty.class.isInstance(what)) {
			return false;
		}
		PresetGeometryProperty geometryProperty = (PresetGeometryProperty) what;
		// Equality needs the same name and either both adjust maps null or equal maps; a null name
		// only equals a null name.
		return (geometryProperty.name == null ? name == null
						: geometryProperty.name.equals(name))
				&& (geometryProperty.adjusts == null ? adjusts == null
						: geometryProperty.adjusts.equals(adjusts));
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PresetGeometryProperty: [");
		sb.append("name: " + name);
		if (adjusts != null) {
			sb.append(", adjusts: {");
			Iterator<String> it = adjusts.keySet().iterator();
			// sz and i track position so ", " goes between entries but not after the last; for
			// example, two adjusts print as "adj1=..., adj2=...".
			int sz = adjusts.size();
			int i = 0;
			while (it.hasNext()) {
				String k = it.next();
				Double v = adjusts.get(k);
				sb.append(k + "=" + v);
				if (i != sz - 1){
					sb.append(", ");
				}
				i++;
			}
			sb.append("adjusts: }");
		}
		sb.append("]");
		return sb.toString();
	}
}
