package com.lanrobex.office.drawing.line;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.document.element.TextBoxContent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A group of shapes, with its attributes kept as strings.
 */
@NotThreadSafe
public class ShapeGroup extends Attribute {

	@Nullable
	public String id;
	@Nullable
	public String name;
	@Nullable
	public String descr;
	@Nullable
	public String hidden;
	@Nullable
	public String rotation;

	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	/**
	 * Every child is kept in the children list; only TextBoxContent instances are also appended
	 * to shapes, in the order they arrive, with duplicates kept.
	 */
	public final void addChild(Attribute child) {

		children.add(child);

		if (TextBoxContent.class.isInstance(child)) {
			shapes.add((TextBoxContent) child);
		}
	}

	public List<TextBoxContent> shapes = new ArrayList<TextBoxContent>();


	// Attributes the VML readers store.
	public String inset;
	public String insetMode;
	public String singleClick;
	public String style;
}
