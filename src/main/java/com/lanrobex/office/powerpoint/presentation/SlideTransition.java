/*
 * Models a slide transition element: readAttributes reads the speed, click-advance and
 * advance-time attributes. createChild creates a node for each transition effect, sound action or
 * extension list child that appears. Effect kinds with the same shape reuse one class: blinds,
 * checker, comb and randomBar all become PatternTransition, and the attribute-free effects become
 * EmptyElement. Each kind has its own field, and fields of kinds that did not appear stay null.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SlideTransition extends XmlElementNode {
	// 子节点
	public EightDirectionTransition pull;
	public EightDirectionTransition cover;
	public PatternTransition checker;
	public EmptyElement dissolve;
	public SplitTransition split;
	public PatternTransition blinds;
	public PatternTransition randomBar;
	public EdgeTransition cut;
	public SideDirectionTransition push;
	public PatternTransition comb;
	public EdgeTransition fade;
	public SideDirectionTransition wipe;
	public EmptyElement plus;
	public EmptyElement wedge;
	public EmptyElement diamond;
	public CornerDirectionTransition strips;
	public EmptyElement circle;
	public EmptyElement newsflash;
	public EmptyElement random;
	public WheelTransition wheel;
	public ZoomTransition zoom;
	public SoundAction soundAction;
	public ExtensionListContainer extensionList;
	
	// 属性
	public long advanceAfterTime;
	/**
	 * Stays 'fast' unless spd is given; the text is stored as is, without any check against a set
	 * of values.
	 */
	public String speed = "fast";
	/**
	 * True by default; an advClick of '0' or 'false' sets it false, while '1' or 'true' in any
	 * case keeps it true.
	 */
	public boolean advanceOnClick = true;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		// Each attribute is optional and read independently, so any subset may be present.
		String str = attr.getValue("spd");
		if (str != null) {
			speed = new String(str);
		}

		str = attr.getValue("advClick");
		if (str != null) {
			advanceOnClick = Boolean.parseBoolean(str) || "1".equals(str);
		}
		
		str = attr.getValue("advTm");
		if (str != null) {
			advanceAfterTime = Long.parseLong(str);
		}		
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		XmlElementNode child = null;

		// Names map to fields one to one even where kinds share a class: 'cover' and 'pull' both
		// create EightDirectionTransition but land in different fields.
		if ("blinds".equals(elemName)) {
			blinds = new PatternTransition();
			child = blinds;
		} else if ("checker".equals(elemName)) {
			checker = new PatternTransition();
			child = checker;
		} else if ("circle".equals(elemName)) {
			circle = new EmptyElement();
			child = circle;
		} else if ("dissolve".equals(elemName)) {
			dissolve = new EmptyElement();
			child = dissolve;
		} else if ("comb".equals(elemName)) {
			comb = new PatternTransition();
			child = comb;
		} else if ("cover".equals(elemName)) {
			cover = new EightDirectionTransition();
			child = cover;
		} else if ("cut".equals(elemName)) {
			// 'cut' and 'fade' share EdgeTransition, and 'push' and 'wipe' share
			// SideDirectionTransition, each kept in its own field.
			cut = new EdgeTransition();
			child = cut;
		} else if ("diamond".equals(elemName)) {
			diamond = new EmptyElement();
			child = diamond;
		} else if ("fade".equals(elemName)) {
			fade = new EdgeTransition();
			child = fade;
		} else if ("newsflash".equals(elemName)) {
			newsflash = new EmptyElement();
			child = newsflash;
		} else if ("plus".equals(elemName)) {
			plus = new EmptyElement();
			child = plus;
		} else if ("pull".equals(elemName)) {
			pull = new EightDirectionTransition();
			child = pull;
		} else if ("push".equals(elemName)) {
			push = new SideDirectionTransition();
			child = push;
		} else if ("random".equals(elemName)) {
			random = new EmptyElement();
			child = random;
		} else if ("randomBar".equals(elemName)) {
			randomBar = new PatternTransition();
			child = randomBar;
		} else if ("split".equals(elemName)) {
			split = new SplitTransition();
			child = split;
		} else if ("strips".equals(elemName)) {
			strips = new CornerDirectionTransition();
			child = strips;
		} else if ("wedge".equals(elemName)) {
			wedge = new EmptyElement();
			child = wedge;
		} else if ("wheel".equals(elemName)) {
			wheel = new WheelTransition();
			child = wheel;
		} else if ("wipe".equals(elemName)) {
			wipe = new SideDirectionTransition();
			child = wipe;
		} else if ("zoom".equals(elemName)) {
			zoom = new ZoomTransition();
			child = zoom;
		} else if ("sndAc".equals(elemName)) {
			// The sound action has its own field beside the effect fields, so one transition can
			// hold both an effect node and a sound node.
			soundAction = new SoundAction();
			child = soundAction;
		} else if ("extLst".equals(elemName)) {
			extensionList = new ExtensionListContainer();
			child = extensionList;
		} else {
			// Any name not matched above, including a differently cased one, ends here.
			throw new RuntimeException("Element 'CT_SlideTransition' sholdn't have child element '" + elemName + "'!");
		}

		return child;
	}
}
