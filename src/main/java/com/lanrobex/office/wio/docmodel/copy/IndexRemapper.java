/*
 * Rewrites index-valued properties inside property sets taken from a source DocumentStream so that
 * they point into a target DocumentStream. Three SparseIntArray caches each remember
 * source-to-target indices: fontMap for style-sheet styles (mapFont), styleMap for propertySets
 * entries (mapElement) and propertyMap for font-table entries (mapProperty). remapProperties edits
 * a set in place and can recurse through mapElement. It can also reach mapFont, whose
 * style.writeTo(this) calls back into this remapper. Because of the caches, each source index is
 * translated and added to the target at most once per remapper.
 */
package com.lanrobex.office.wio.docmodel.copy;

import android.util.SparseIntArray;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.CellDefaults;
import com.lanrobex.office.wio.docmodel.base.DefaultStyle;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ObjectValue;
import com.lanrobex.office.wio.docmodel.base.PropertyMap;
import com.lanrobex.office.wio.docmodel.base.SingleProperty;
import com.lanrobex.office.wio.docmodel.styles.Style;

public final class IndexRemapper {

	/**
	 * True when both streams share a startTime. In that case, indices below the target's
	 * propertySets size are reused unchanged, and properties 1 and 2 are kept.
	 */
	public boolean sameDocument;
	public DocumentStream source;
	public DocumentStream target;
	SparseIntArray fontMap;
	SparseIntArray styleMap;
	SparseIntArray propertyMap;

	public IndexRemapper(DocumentStream model, DocumentStream parent) {
		this.fontMap = new SparseIntArray();
		this.propertyMap = new SparseIntArray();
		this.styleMap = new SparseIntArray();
		this.source = model;
		this.target = parent;
		this.sameDocument = model.startTime == parent.startTime;
	}

	/**
	 * Absent values (-1) leave the node untouched. Otherwise the font index is translated and
	 * appended with the caller's flags as a new SingleProperty, instead of being put into a map.
	 */
	public void remapProperty(int propertyId, CompoundNode node, int flags) {
		int index = node.getIntProperty(propertyId, -1);
		if (index != -1) {
			index = mapProperty(index);
			node.append(new SingleProperty(propertyId, IntProperty.valueOf(index)), flags);
		}
	}

	private void remapFontProperty(PropertyMap map, int propertyId) {
		int index = map.getIntProperty(propertyId, -1);
		if (index != -1) {
			index = mapProperty(index);
			map.put(propertyId, IntProperty.valueOf(index));
		}
	}
	
	/**
	 * Property 0 is translated as a style-sheet index, 100 to 103 as font-table indices and 209 as
	 * a propertySets index. A null set is ignored. A set that is not a PropertyMap fails the cast.
	 */
	public final void remapProperties(BasePropertySet props) {
		if (props == null) {
			return;
		}
		PropertyMap node = (PropertyMap) props;
		int styleIndex = node.getIntProperty(0, -1);
		if (styleIndex != -1) {
			styleIndex = mapFont(styleIndex);
			node.put(0, IntProperty.valueOf(styleIndex));
		}
		// Revision marks only make sense inside the document they came from.
		if (!this.sameDocument) {
			if (node.findProperty(1) != null) {
				node.remove(1);
			}
			if (node.findProperty(2) != null) {
				node.remove(2);
			}
		}
		remapFontProperty(node, 100);
		remapFontProperty(node, 101);
		remapFontProperty(node, 102);
		remapFontProperty(node, 103);
		int elementIndex = node.getIntProperty(209, -1);
		if (elementIndex != -1) {
			elementIndex = mapElement(elementIndex);
			node.put(209, IntProperty.valueOf(elementIndex));
		}
	}

	/**
	 * On a cache miss, the source story is fetched and rewritten in place. Its 800 value is mapped
	 * recursively through mapElement, and its 802 and 803 values as styles. Inside each
	 * cell-default entry, 904 is mapped as a style and the nested 909 and 910 sets are remapped.
	 * The story is then appended to the target, and its index is the new size minus one. For
	 * example, a target with 5 sets yields 5. A null story is appended too, so it still gets a
	 * target index.
	 */
	public final int mapElement(int index) {
		int mapped;
		if ((mapped = this.styleMap.get(index, -1)) == -1) {
			if (this.sameDocument && index < this.target.propertySets.size()) {
				mapped = index;
			} else {
				BasePropertySet props = source.getStory(index);
				if (props != null) {
					PropertyMap map = (PropertyMap) props;
					int value = map.getIntProperty(800, -1);
					if (value != -1) {
						value = mapElement(value);
						map.put(800, IntProperty.valueOf(value));
					}
					value = map.getIntProperty(802, -1);
					if (value != -1) {
						value = mapFont(value);
						map.put(802, IntProperty.valueOf(value));
					}
					value = map.getIntProperty(803, -1);
					if (value != -1) {
						value = mapFont(value);
						map.put(803, IntProperty.valueOf(value));
					}
					DefaultStyle cellStyle;
					for (int i = 0; i < CellDefaults.cellIds.length; i++) {
						cellStyle = (DefaultStyle) map
								.findProperty(CellDefaults.cellIds[i]);
						if (cellStyle == null) {
							continue;
						}
						BasePropertySet cellProps = cellStyle.getValue();
						if (cellProps != null) {
							PropertyMap cellMap = (PropertyMap) cellProps;
							value = cellMap.getIntProperty(904, -1);
							if (value != -1) {
								value = mapFont(value);
								cellMap.put(904,
										IntProperty.valueOf(value));
							}
							ObjectValue paraDefaults = (ObjectValue) cellMap
									.findProperty(909);
							if (paraDefaults != null) {
								remapProperties(paraDefaults.getValue());
							}
							ObjectValue runDefaults = (ObjectValue) cellMap
									.findProperty(910);
							if (runDefaults != null) {
								remapProperties(runDefaults.getValue());
							}
						}
					}

				}
				DocumentStream targetStream = this.target;
				targetStream.propertySets.add(props);
				mapped = targetStream.propertySets.size() - 1;
			}
			// The cache entry is written only after the nested remapping above has finished.
			this.styleMap.append(index, mapped);
		}
		return mapped;
	}

	/**
	 * The source style is matched by name in the target sheet. If styleAt on the looked-up index
	 * gives null, the style is added instead. Its cache entry is written before writeTo runs, so
	 * nested references back to this style resolve from the cache.
	 */
	public final int mapFont(int index) {
		int mapped;
		if ((mapped = this.fontMap.get(index, -1)) == -1) {
			Style style = this.source.styleSheet.styleAt(index);
			String name = style.getName();
			mapped = this.target.styleSheet.styleIndex(name);
			if (this.target.styleSheet.styleAt(mapped) == null) {				
				mapped = this.target.styleSheet.addStyle(style);
				this.fontMap.append(index, mapped);
				style.writeTo(this);
			} else {
				this.fontMap.append(index, mapped);
			}
		}
		return mapped;
	}

	/**
	 * Each source font is added to the target through addFontKey on its first request only, and
	 * later requests reuse the cached index.
	 */
	private int mapProperty(int index) {
		int mapped;
		if ((mapped = this.propertyMap.get(index, -1)) == -1) {
			BasePropertySet font = this.source.fonts.fontAt(index);
			mapped = this.target.addFontKey(font);
			this.propertyMap.append(index, mapped);
		}
		return mapped;
	}
}
