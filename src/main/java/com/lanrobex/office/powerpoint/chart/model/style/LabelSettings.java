/*
 * Carries label settings: an alignment, a text style, a color flag and per-index geometry
 * overrides. The builder copies its fields into a new instance on build. The getters supply a
 * default alignment and search the overrides by index.
 */
package com.lanrobex.office.powerpoint.chart.model.style;

import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.EffectProperties;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.GeometryProperties;
import com.lanrobex.office.powerpoint.style.enums.ConnectorSide;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

public final class LabelSettings {

	EnumProperty<ConnectorSide> alignment;

	List<IndexedValue> overrides;

	public EffectProperties textStyle;

	public BooleanValue color;

	public static final class LabelSettingsBuilder {
		public EnumProperty<ConnectorSide> alignment;
		public List<IndexedValue> overrides;
		private BooleanValue color;
		public EffectProperties textStyle;

		/**
		 * References are copied, so the overrides list is shared with the builder and later
		 * changes to it show in the built settings.
		 */
		public final LabelSettings build() {
			LabelSettings l = new LabelSettings();
			l.alignment = this.alignment;
			l.overrides = this.overrides;
			l.textStyle = this.textStyle;
			l.color = this.color;
			return l;
		}
	}

	public final ConnectorSide getAlignment() {
		return alignment != null ? alignment.getValue() : ConnectorSide.Right;
	}

	/**
	 * Returns the value of the first entry whose index matches, so with duplicate indexes the
	 * earlier entry wins. Returns null when there are no overrides or no match.
	 */
	@Nullable
	public final GeometryProperties findOverride(int tag) {
		if (overrides != null) {
			Iterator<IndexedValue> iterator = overrides.iterator();
			while (iterator.hasNext()) {
				IndexedValue item = iterator.next();
				if (item.index == tag) {
					return item.value;
				}
			}
		}
		return null;
	}
}
