/*
 * Parses a lvlOverride element. It reads the ilvl attribute, an optional startOverride value and
 * an optional lvl child. In finish it hands a DefaultStyle built from the lvl's properties to its
 * listener at the ilvl index. State is reset on each startElement, so one instance serves every
 * override in a num.
 */
package com.lanrobex.office.wio.reader.numbering;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.IntAttribute;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.values.StringValueHandler;
import com.lanrobex.office.wio.values.WeakHolder;
import com.lanrobex.office.wio.docmodel.base.DefaultProps;
import com.lanrobex.office.wio.docmodel.base.DefaultStyle;
import com.lanrobex.office.wio.docmodel.base.IntProperty;

import org.xml.sax.Attributes;

public final class LevelOverride extends RuleSetElement implements NumberingLevel.LevelListener {
	/**
	 * Receives each finished override; NumberingInstance implements it.
	 */
	public interface LevelOverrideListener {
		public void accept(DefaultStyle props, int index) throws UnexpectedElementException;
	}

	static final class StartOverrideHandler extends WeakHolder<LevelOverride> implements StringValueHandler.StringValueCallback {
		public StartOverrideHandler(LevelOverride ownerElement) {
			super(ownerElement);
		}

		@Override
		public final void accept(IntAttribute value) throws UnexpectedElementException {
			int startOverride = value.getValue();
			// Values outside 0..65535 are ignored, which leaves startValue at -1, so finish sets
			// no start property.
			if (startOverride >= 0 && startOverride <= 65535) {
				weakRef.get().startValue = startOverride;
			}
		}
	}

	protected LevelOverrideListener owner;
	protected DefaultProps levelProps;
	protected int levelIndex;
	protected int startValue;

	public LevelOverride(LevelOverrideListener ownerElement, DocumentContext doc) {
		super("lvlOverride");
		owner = ownerElement;
		rules = new ElementRule[]{ //
				new DefaultElementHandler("startOverride", new StringValueHandler("startOverride", new StartOverrideHandler(this))), //
				new DefaultElementHandler("lvl", new NumberingLevel(this, doc)) };
	}

	@Override
	public final void accept(DefaultProps levelProps, int levelIndex) {
		// The lvl's own index is not stored; finish uses the ilvl read from the lvlOverride
		// element.
		this.levelProps = levelProps;
	}

	@Override
	protected final void finish(XmlDocumentHandler parent) throws UnexpectedElementException {
		super.finish(parent);

		// levelProps stays null when the override has no lvl child, so an override holding only
		// startOverride passes nothing on.
		if (owner != null && levelProps != null && levelIndex != -1) {
			if (startValue != -1) {
				// The start override is written as property 901 into the lvl's props before they
				// are wrapped.
				levelProps.setProperty(901, IntProperty.valueOf(startValue));
			}
			// Hand the overriding level to the owner.
			DefaultStyle props = new DefaultStyle(levelProps);
			owner.accept(props, levelIndex);
		}
	}

	@Override
	public final void startElement(String namespace, Attributes atts, XmlDocumentHandler parent) throws UnexpectedElementException {
		super.startElement(namespace, atts, parent);

		// Reset for each element so that values from the previous override do not carry over.
		levelProps = null;
		levelIndex = -1;
		startValue = -1;

		String ilvl = getAttribute(atts, "ilvl", parent);

		if (ilvl != null) {
			// Only the first character is read. For example, "4" gives 52 - 48 = 4, while a
			// non-digit falls outside 0..8 and throws.
			int value = ilvl.charAt(0) - (int) '0';
			if (value < 0 || value > 8) {
				throw new UnexpectedElementException();
			}
			levelIndex = value;
		} else {
			throw new UnexpectedElementException();
		}
	}
}
