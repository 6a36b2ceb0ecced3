/*
 * Fill node that records every child in a list and also files it by type into one of fifteen typed
 * fields, such as a Stroke into shapeProps, a ChildList into noFill or a GradientStop into
 * gradientFill.
 */
package com.lanrobex.office.drawing2;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class Fill extends Attribute {

	public Stroke shapeProps;
	public SectionNode gamma;
	public LinkNode tintEffect;
	public ValueList luminance;
	public ItemList colorMatrix;
	public LineList groupFill;
	public ConnectionList patternFill;
	public StyleNode blipFill;
	public ChildList noFill;
	public ExtensionListNode extList;
	public TextBody textBody;
	public Hyperlink fontRef;
	public Caption caption;
	public Effect effectStyle;

	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	public Fill() {
		super();
	}

	/**
	 * Checks the child's class against fifteen types in a fixed order and stores it in the first
	 * matching field; unrecognized types, and null, stay only in the list. Adding a second child
	 * of a type replaces the field, while the list keeps both in arrival order.
	 */
	public final void addChild(Attribute child) {
		// Appended before the type checks so the list holds every child, matched or not.
		this.children.add(child);
		if (Stroke.class.isInstance(child)) {
			shapeProps = (Stroke) child;
			return;
		}
		if (ConnectionList.class.isInstance(child)) {
			patternFill = (ConnectionList) child;
			return;
		}
		if (GradientStop.class.isInstance(child)) {
			gradientFill = (GradientStop) child;
			return;
		}
		if (StyleNode.class.isInstance(child)) {
			blipFill = (StyleNode) child;
			return;
		}
		if (LineList.class.isInstance(child)) {
			groupFill = (LineList) child;
			return;
		}
		if (SectionNode.class.isInstance(child)) {
			gamma = (SectionNode) child;
			return;
		}
		if (ChildList.class.isInstance(child)) {
			noFill = (ChildList) child;
			return;
		}
		if (LinkNode.class.isInstance(child)) {
			tintEffect = (LinkNode) child;
			return;
		}
		if (ItemList.class.isInstance(child)) {
			colorMatrix = (ItemList) child;
			return;
		}
		if (ValueList.class.isInstance(child)) {
			luminance = (ValueList) child;
			return;
		}
		if (Hyperlink.class.isInstance(child)) {
			fontRef = (Hyperlink) child;
			return;
		}
		if (Caption.class.isInstance(child)) {
			caption = (Caption) child;
			return;
		}
		if (TextBody.class.isInstance(child)) {
			textBody = (TextBody) child;
			return;
		}
		if (Effect.class.isInstance(child)) {
			effectStyle = (Effect) child;
			return;
		}
		if (ExtensionListNode.class.isInstance(child)) {
			extList = (ExtensionListNode) child;
			return;
		}
	}

	/**
	 * Set by addChild from a GradientStop child, like the fields declared above.
	 */
	public GradientStop gradientFill;
}
