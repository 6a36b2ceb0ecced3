/*
 * Color node that files each child it is given both into an ordered child list and, by its type
 * and for some types by a name or mod value, into one typed field. Children arrive through
 * addChild, after which the typed fields give direct access to the last child seen of each
 * recognized kind, while the list keeps all of them in arrival order.
 */
package com.lanrobex.office.drawing2;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ColorDefinition extends Attribute {
	/**
	 * This field hides Attribute.name, so setName writes the inherited field, not this one.
	 */
	@Nonnull
	public String name;
	public ColorChoiceList colorList;
	public ColorTransform tint;
	public ColorTransform shade;
	public ColorTransform alpha;
	public PropertyList saturation;
	public NamedColorTransform hueMod;
	public NamedColorTransform alphaMod;
	public ChildListHolder alphaLayer;
	public OptionList colorShift;
	public NamedNode blueOffset;
	public NamedNode blueMod;
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	public ColorDefinition() {
		super();
	}

	/**
	 * Appends the child, then tests its class against each recognized type in turn and stores it
	 * in the matching field, returning at the first match. A child of an unrecognized type, or
	 * with an unmatched name or mod value, stays only in the list. A second child of the same kind
	 * replaces the field while both stay listed. A null child is listed and then matches nothing,
	 * since isInstance returns false for null.
	 */
	public final void addChild(Attribute child) {
		this.children.add(child);
		if (ColorTransform.class.isInstance(child)) {
			ColorTransform colorTransform = (ColorTransform) child;
			// modValue must be non-null here because equals is called on it; a null value throws
			// NullPointerException after the child is already in the list.
			if (colorTransform.modValue.equals("tint")) {
				tint = colorTransform;
				return;
			}
			if (colorTransform.modValue.equals("shade")) {
				shade = colorTransform;
				return;
			}
			if (colorTransform.modValue.equals("alpha")) {
				alpha = colorTransform;
				return;
			}
			return;
		}
		if (Outline.class.isInstance(child)) {
			outline = (Outline) child;
			return;
		}
		if (PropertyList.class.isInstance(child)) {
			saturation = (PropertyList) child;
			return;
		}
		if (BlockList.class.isInstance(child)) {
			filter = (BlockList) child;
			return;
		}
		if (Transform.class.isInstance(child)) {
			transform = (Transform) child;
			return;
		}
		if (NamedColorTransform.class.isInstance(child)) {
			NamedColorTransform namedColorTransform = (NamedColorTransform) child;
			// Only "alphaMod" and "hueMod" are filed, and the name must be non-null or equals
			// throws.
			if (namedColorTransform.name.equals("alphaMod")) {
				alphaMod = namedColorTransform;
				return;
			}
			if (namedColorTransform.name.equals("hueMod")) {
				hueMod = namedColorTransform;
				return;
			}
			return;
		}
		if (ColorModifiers.class.isInstance(child)) {
			modifiers = (ColorModifiers) child;
			return;
		}
		if (ColorChoiceList.class.isInstance(child)) {
			colorList = (ColorChoiceList) child;
			return;
		}
		if (NamedNode.class.isInstance(child)) {
			NamedNode namedNode = (NamedNode) child;
			// Fifteen names are tried in order; for example a node named "lumMod" fails five
			// checks and lands in lumMod on the sixth, while "blueOff" goes to the field
			// blueOffset.
			if (namedNode.name.equals("sat")) {
				sat = namedNode;
				return;
			}
			if (namedNode.name.equals("satOff")) {
				satOff = namedNode;
				return;
			}
			if (namedNode.name.equals("satMod")) {
				satMod = namedNode;
				return;
			}
			if (namedNode.name.equals("lum")) {
				lum = namedNode;
				return;
			}
			if (namedNode.name.equals("lumOff")) {
				lumOff = namedNode;
				return;
			}
			if (namedNode.name.equals("lumMod")) {
				lumMod = namedNode;
				return;
			}
			if (namedNode.name.equals("red")) {
				red = namedNode;
				return;
			}
			if (namedNode.name.equals("redOff")) {
				redOff = namedNode;
				return;
			}
			if (namedNode.name.equals("redMod")) {
				redMod = namedNode;
				return;
			}
			if (namedNode.name.equals("green")) {
				green = namedNode;
				return;
			}
			if (namedNode.name.equals("greenOff")) {
				greenOff = namedNode;
				return;
			}
			if (namedNode.name.equals("greenMod")) {
				greenMod = namedNode;
				return;
			}
			if (namedNode.name.equals("blue")) {
				blue = namedNode;
				return;
			}
			if (namedNode.name.equals("blueOff")) {
				blueOffset = namedNode;
				return;
			}
			if (namedNode.name.equals("blueMod")) {
				blueMod = namedNode;
				return;
			}
			return;
		}
		if (ChildListHolder.class.isInstance(child)) {
			alphaLayer = (ChildListHolder) child;
			return;
		}
		if (OptionList.class.isInstance(child)) {
			colorShift = (OptionList) child;
			return;
		}
	}

	public Outline outline;
	public BlockList filter;
	public Transform transform;
	public ColorModifiers modifiers;
	public NamedNode sat, satOff, satMod, lum, lumOff, lumMod, red, redOff,
			redMod, green, greenOff, greenMod, blue;
}
