/*
 * Paragraph property map with a shared DEFAULT instance and helpers that read spacing and borders.
 * The static block reassigns the public id fields before it fills DEFAULT, so DEFAULT is keyed by
 * ids 1104 to 1109 rather than the zero initialisers. It also registers the class with
 * PropertyNames first.
 */
package com.lanrobex.office.wio.docmodel.base;

import com.lanrobex.office.word.layout.TableCell.Border;

public class ParagraphStyle extends PropertyMap {

	public static int JUSTIFICATION = 0;
	public static int CELL_SPACING = 0;
	public static int HIDDEN = 0;
	public static int ONE = 1;
	public static int TBL_HEADER = 0;
	public static int INSERTED = 0;
	public static int DELETED = 1106;

	public static final ParagraphStyle DEFAULT;
	static {
		TBL_HEADER = 1104;
		INSERTED = 1105;
		CELL_SPACING = 1107;
		JUSTIFICATION = 1108;
		HIDDEN = 1109;

		PropertyNames.registerClass(ParagraphStyle.class);

		DEFAULT = new ParagraphStyle();
		DEFAULT.put(1100, BooleanValue.TRUE);
		DEFAULT.put(1102, IntProperty.ZERO);
		DEFAULT.put(1103, IntProperty.valueOf(0));
		DEFAULT.put(TBL_HEADER, BooleanValue.FALSE);
		DEFAULT.put(INSERTED, BooleanValue.FALSE);
		DEFAULT.put(CELL_SPACING, WidthValue.PROMILS);
		DEFAULT.put(JUSTIFICATION, IntProperty.valueOf(0));
		DEFAULT.put(HIDDEN, BooleanValue.FALSE);
	}

	/**
	 * Without 1103 the result is 1102 (or 0). With 1103 present, 1102 counts only when 1103 is
	 * non-zero: 1103 = 0 gives 0, and 1103 = 1 with 1102 = 240 gives 240.
	 */
	public int getSpacing() {
		if (this.findProperty(1103) == null) {
			return getIntProperty(1102, 0);
		}
		return getIntProperty(1103, 0) == 0 ? 0
				: getIntProperty(1102, 0);
	}

	/**
	 * Four borders read from ids 1009, 1007, 1010 and 1008 in that order, each converted by
	 * getBorder.
	 */
	public Border[] getBorders() {
		return new Border[] { getBorder(1009),
				getBorder(1007),
				getBorder(1010),
				getBorder(1008), };
	}

	/**
	 * Missing or NONE borders give Border.NONE and the shared NO_BORDER gives Border.NO_BORDER,
	 * both by identity. Any other border keeps its type, and a missing or automatic colour becomes
	 * opaque black 0xFF000000.
	 */
	private Border getBorder(int key) {
		BorderValue b = (BorderValue) this.findProperty(key);
		Border result;
		if (b == null || b == BorderValue.NONE) {
			result = Border.NONE;
		} else if (b == BorderValue.NO_BORDER) {
			result = Border.NO_BORDER;
		} else {
			int type = b.getType();
			ColorValue c = b.getColor();
			if (c == null || c.isAuto())
				c = ColorValue.create(0xFF000000);
			int color = c.getArgb();

			result = new Border(type, color);
		}
		return result;
	}

}
