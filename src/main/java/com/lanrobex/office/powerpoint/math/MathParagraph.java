/*
 * Paragraph of math content: a list of sequences plus one enum property.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.property2.EnumProperty;

import java.util.ArrayList;
import java.util.List;

public final class MathParagraph {
	private EnumProperty props;

	public List<MathSequence> runs = new ArrayList<MathSequence>();

	public MathParagraph() {
	}

	public MathParagraph(EnumProperty aprops, List<MathSequence> aruns) {
		props = aprops;
		// Keeps the caller's list object rather than a copy, so later changes made through either
		// reference are shared.
		runs = aruns;
	}
}
