package com.lanrobex.office.drawing.line;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.document.element.BlockContainer2;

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
	 * Every child is kept in the children list; only BlockContainer2 instances are also appended
	 * to shapes, in the order they arrive, with duplicates kept.
	 */
	public final void addChild(Attribute child) {

		children.add(child);

		if (BlockContainer2.class.isInstance(child)) {
			shapes.add((BlockContainer2) child);
		}
	}

	public List<BlockContainer2> shapes = new ArrayList<BlockContainer2>();


	// Attributes the VML readers store.
	public String inset;
	public String insetMode;
	public String singleClick;
	public String style;
}
