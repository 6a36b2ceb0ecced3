/*
 * Holds a horizontal placement as three optional parts: an alignment, an offset and the reference
 * the placement is measured from. The nested Builder collects the parts in public fields and build
 * moves them into a new instance. copy fills a fresh Builder with copies of the non-null parts and
 * builds from it, clone delegates to copy, and matches compares the parts null-safely.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.geometry.enums.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.enums.RelativeFromHorizontal;

public final class HorizontalPosition extends PropertyValue {
	private EnumProperty<HorizontalAlignment> align;
	
	private WidthValue posOffset;
	
	private EnumProperty<RelativeFromHorizontal> relativeFrom;
	
	
	/**
	 * Set the public fields, then call build; build assigns references without copying the values,
	 * so a builder reused after build shares its values with the position it made.
	 */
	public final static class Builder {
		public EnumProperty<HorizontalAlignment> align;
		public WidthValue posOffset;
		public EnumProperty<RelativeFromHorizontal> relativeFrom;
		
		public final HorizontalPosition build() {
			HorizontalPosition position = new HorizontalPosition();
			position.align = this.align;
			position.posOffset = this.posOffset;
			position.relativeFrom = this.relativeFrom;
			return position;
		}
	}
	
	@Override
	public final Object clone() throws CloneNotSupportedException {
		return copy();
	}
	
	public final EnumProperty<RelativeFromHorizontal> getRelativeFrom() {
		return relativeFrom;
	}
	
	/**
	 * A null field on this side matches only a null field on the other.
	 */
	@Override
	public final boolean matches(PropertyValue value) {
		if (value instanceof HorizontalPosition) {
			HorizontalPosition position = (HorizontalPosition) value;
			return (this.align == null ? position.align == null : this.align.matches(position.align))
					&& (this.posOffset == null ? position.posOffset == null : this.posOffset.matches(position.posOffset))
					&& (this.relativeFrom == null ? position.relativeFrom == null : this.relativeFrom.matches(position.relativeFrom));
		}
		return false;
	}
	
	@Override
	public final String toString() {
		return "HorizontalPositionProperty: [align=" + align + ", posOffset="
				+ posOffset + ", relativeFrom=" + relativeFrom + "]";
	}
	
	/**
	 * Each non-null field goes through its own copy method before build; null fields stay null in
	 * the builder and therefore in the result.
	 */
	public final HorizontalPosition copy() throws CloneNotSupportedException {
		Builder builder = new HorizontalPosition.Builder();
		if (this.align != null) {
			builder.align = this.align.copy();
		}
		
		if (this.posOffset != null) {
			builder.posOffset = this.posOffset.copy();
		}
		
		if (this.relativeFrom != null) {
			builder.relativeFrom = this.relativeFrom.copy();
		}
		return builder.build();
	}
}
