/*
 * Splits the shape's inherited property table into four id ranges and hands out a Group view for
 * each range that holds at least one property. A Group keeps no copy of the values: every lookup
 * goes back to getProperty on the enclosing table, limited to the group's own ids, and the group's
 * last id carries its packed boolean flags.
 */
package com.lanrobex.office.powerpoint.format.ppt.records.escher;

import com.lanrobex.office.drawing.format.property.Property;

/**
 * The property table of a slide shape, read as the drawing format's, with the groups a slide
 * shape's look is made of: fill (ids 384 to 447), line (448 to 511), shadow (512 to 575) and the
 * 3-D effect (640 to 767). A group is null when the table sets none of its properties.
 */
public class ShapeProperties extends com.lanrobex.office.drawing.escher.records.ShapeProperties {

	/**
	 * The properties of one group, looked up by their full id.
	 */
	public final class Group {
		/**
		 * Inclusive id bounds; an id outside them reads as absent even when the table holds it.
		 */
		private final int first;
		private final int last;

		Group(int first, int last) {
			this.first = first;
			this.last = last;
		}

		public final Property get(int id) {
			return id >= first && id <= last ? getProperty(id) : null;
		}

		public final int getInt(int id, int defaultValue) {
			Property p = get(id);
			return p != null ? p.getValue() : defaultValue;
		}

		/**
		 * A flag of the group's boolean property (its last id): the flag bit counts only when the
		 * matching "use" bit 16 places higher is set as well.
		 */
		public final boolean getFlag(int bit, boolean defaultValue) {
			Property p = get(last);
			// Example with bit 0x0002: the use bit is 0x00020000, so a value of 0x00020002 gives
			// true, 0x00020000 gives false and 0x00000002 alone gives the default.
			if (p == null || (p.getValue() & (bit << 16)) == 0) {
				return defaultValue;
			}
			return (p.getValue() & bit) != 0;
		}
	}

	private Group group(int first, int last) {
		// Scans the whole range on every call and builds a fresh Group each time, so an empty
		// effect range costs 128 lookups before returning null.
		for (int id = first; id <= last; id++) {
			if (getProperty(id) != null) {
				return new Group(first, last);
			}
		}
		return null;
	}

	public final Group getFill() {
		return group(384, 447);
	}

	public final Group getLine() {
		return group(448, 511);
	}

	public final Group getShadow() {
		return group(512, 575);
	}

	public final Group getEffect() {
		return group(640, 767);
	}
}
