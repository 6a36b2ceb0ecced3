/*
 * Sorts the children of an element: addChild appends each child to the private list, then routes
 * it down an else-if chain into one of twelve public typed lists, so callers can read every sheet,
 * table or condition directly instead of scanning. ChartNode keeps the last WorkbookNode added to
 * it.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class WorkbookNode extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public WorkbookNode() {
		this.children = new LinkedList<Attribute>();
	}

	public final void addChild(Attribute child) {
		children.add(child);
		// Branch order matters: a child that matches several of the tested types lands only in the
		// first list it matches.
		if (NamedRef.class.isInstance(child)) {
			this.namedRefs.add((NamedRef) child);
		}
		else if (AliasElement.class.isInstance(child)) {
			this.keyedNodes.add((AliasElement) child);
		}
		else if (SimpleValueNode.class.isInstance(child)) {
			this.protections.add((SimpleValueNode) child);
		}
		else if (Shading.class.isInstance(child)) {
			// Shading and Bibliography children are split by value. One with any other value
			// reaches no typed list, and a null value throws NullPointerException.
			Shading node = (Shading) child;
			if (node.value.equals("enabled")) {
				this.enabledFlags.add(node);
			}
			else if (node.value.equals("calcOnExit")) {
				this.calcOnExitFlags.add(node);
			}
		}
		else if (Bibliography.class.isInstance(child)) {
			Bibliography node = (Bibliography) child;
			if (node.value.equals("entryMacro")) {
				this.entryMacros.add(node);
			}
			else if (node.value.equals("exitMacro")) {
				this.exitMacros.add(node);
			}
		}
		else if (LinkedNode.class.isInstance(child)) {
			this.linkedNodes.add((LinkedNode) child);
		}
		else if (PairNode.class.isInstance(child)) {
			this.pairNodes.add((PairNode) child);
		}
		else if (SheetNode.class.isInstance(child)) {
			this.sheets.add((SheetNode) child);
		}
		else if (TableNode.class.isInstance(child)) {
			this.tables.add((TableNode) child);
		}
		else if (ConditionNode.class.isInstance(child)) {
			this.conditions.add((ConditionNode) child);
		}
	}

	/**
	 * These lists accept duplicates, so adding the same child twice appends it twice to both the
	 * private list and its typed list.
	 */
	public List<NamedRef> namedRefs = new ArrayList<NamedRef>();
	public List<AliasElement> keyedNodes = new ArrayList<AliasElement>();
	public List<SimpleValueNode> protections = new ArrayList<SimpleValueNode>();
	public List<Shading> enabledFlags = new ArrayList<Shading>();
	public List<Shading> calcOnExitFlags = new ArrayList<Shading>();
	public List<Bibliography> entryMacros = new ArrayList<Bibliography>();
	public List<Bibliography> exitMacros = new ArrayList<Bibliography>();
	public List<LinkedNode> linkedNodes = new ArrayList<LinkedNode>();
	public List<PairNode> pairNodes = new ArrayList<PairNode>();
	public List<SheetNode> sheets = new ArrayList<SheetNode>();
	public List<TableNode> tables = new ArrayList<TableNode>();
	public List<ConditionNode> conditions = new ArrayList<ConditionNode>();
}
