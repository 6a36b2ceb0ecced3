/*
 * Gathers a section's children in arrival order and keeps one reference per recognised type in
 * five single-value fields. addChild picks the field by the first matching runtime type test. A
 * later child of the same type replaces the earlier reference while children keeps both, and
 * unrecognised types or a null child are kept only in children.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ParagraphSection extends Attribute {

	@Nullable
	public String id;

	@Nullable
	public String alias;

	public DrawingHandler runProperties;

	public ControlHandler tableProperties;

	public Indent spacing;

	public ObjectEmbedElement borders;

	public Hyperlink2 section;

	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	/**
	 * Appending comes first, so the full child sequence survives even though each typed field
	 * remembers only the latest match.
	 */
	public final void addChild(Attribute child) {
		children.add(child);

		if (DrawingHandler.class.isInstance(child)) {
			runProperties = (DrawingHandler) child;
		} else if (ControlHandler.class.isInstance(child)) {
			tableProperties = (ControlHandler) child;
		} else if (Indent.class.isInstance(child)) {
			spacing = (Indent) child;
		} else if (ObjectEmbedElement.class.isInstance(child)) {
			borders = (ObjectEmbedElement) child;
		} else if (Hyperlink2.class.isInstance(child)) {
			section = (Hyperlink2) child;
		}
	}
}
