/*
 * Holds a named element with optional title and subtitle plus its children, which addChild stores
 * in order while keeping the last TableAlias, WorkbookNode or Style child in its own field.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ChartNode extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public ChartNode() {
		this.children = new LinkedList<Attribute>();
	}

	/**
	 * A later child of the same type overwrites its field, and children of any other type stay
	 * only in the list.
	 */
	public final void addChild(Attribute child) {
		children.add(child);
		if (TableAlias.class.isInstance(child)) {
			this.view = (TableAlias) child;
		}
		else if (WorkbookNode.class.isInstance(child)) {
			this.workbook = (WorkbookNode) child;
		}
		else if (Style.class.isInstance(child)) {
			this.theme = (Style) child;
		}
	}

	@Nonnull
    public String name;
	@Nullable
    public String title;
	@Nullable
    public String subtitle;

	public TableAlias view;
	public WorkbookNode workbook;
	public Style theme;
}
