/*
 * Ordered list of math nodes; addNode appends at the end and keeps duplicates.
 */
package com.lanrobex.office.powerpoint.math;

import java.util.ArrayList;
import java.util.List;

public final class MathSequence {
	public List<MathNode> nodes = new ArrayList<MathNode>();

	public final void addNode(MathNode node) {
		nodes.add(node);
	}
}
