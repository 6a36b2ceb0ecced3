/*
 * Parses an abstractNum element into a CellDefaults level table and registers that table with the
 * document context under its abstractNumId. Each startElement creates a fresh table and registers
 * it straight away. The later children then write into that registered table: multiLevelType,
 * styleLink, numStyleLink, and every lvl parsed by the one shared NumberingLevel. The value
 * callbacks reach this element through weak references. Finished levels come back through the
 * LevelListener accept method.
 */
package com.lanrobex.office.wio.reader.numbering;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.StringAttribute;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.values.ValueHandler;
import com.lanrobex.office.wio.values.WeakHolder;
import com.lanrobex.office.wio.docmodel.base.CellDefaults;
import com.lanrobex.office.wio.docmodel.base.DefaultProps;
import com.lanrobex.office.wio.docmodel.base.DefaultStyle;
import com.lanrobex.office.wio.docmodel.base.IntProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class AbstractNumbering extends RuleSetElement implements
		NumberingLevel.LevelListener {
	/**
	 * Resolves a styleLink id to a style index through the document context and stores it as
	 * property 802. An unknown id, which gives index -1, leaves the property unset.
	 */
	static final class StyleLinkHandler extends
			WeakHolder<AbstractNumbering> implements ValueHandler.ValueCallback {
		public StyleLinkHandler(AbstractNumbering ownerElement) {
			super(ownerElement);
		}

		@Override
		public final void accept(StringAttribute value)
				throws UnexpectedElementException {
			String styleId = value.getValue();
			int styleIndex = weakRef.get().document.get().getStyleIndex(styleId);
			if (styleIndex != -1) {
				weakRef.get().levels.setProperty(
						802,
						IntProperty.valueOf(styleIndex));
			}
		}
	}

	/**
	 * Same lookup as StyleLinkHandler, but the resolved numStyleLink index goes to property 803.
	 */
	static final class NumStyleLinkHandler extends
			WeakHolder<AbstractNumbering> implements ValueHandler.ValueCallback {
		public NumStyleLinkHandler(AbstractNumbering ownerElement) {
			super(ownerElement);
		}

		@Override
		public final void accept(StringAttribute value)
				throws UnexpectedElementException {
			String styleId = value.getValue();
			int styleIndex = weakRef.get().document.get().getStyleIndex(styleId);
			if (styleIndex != -1) {
				weakRef.get().levels.setProperty(
						803,
						IntProperty.valueOf(styleIndex));
			}
		}
	}

	/**
	 * Maps multiLevelType to 0 for singleLevel, 1 for multilevel and 2 for hybridMultilevel, and
	 * stores the result as property 801. Any other string ends in an AssertionError, not an
	 * UnexpectedElementException.
	 */
	static final class MultiLevelTypeHandler extends
			WeakHolder<AbstractNumbering> implements ValueHandler.ValueCallback {
		public MultiLevelTypeHandler(AbstractNumbering ownerElement) {
			super(ownerElement);
		}

		@Override
		public final void accept(StringAttribute value)
				throws UnexpectedElementException {
			String type = value.getValue();
			int typeValue = -1;

			if (type.compareTo("singleLevel") == 0) {
				typeValue = 0;
			} else if (type.compareTo("multilevel") == 0) {
				typeValue = 1;
			} else if (type.compareTo("hybridMultilevel") == 0) {
				typeValue = 2;
			}

			if (typeValue == -1) {
				throw new AssertionError();
			}

			weakRef.get().levels.setProperty(
					801,
					IntProperty.valueOf(typeValue));
		}
	}

	protected WeakReference<DocumentContext> document;
	/**
	 * Replaced on each startElement, so the handlers always write to the table of the abstractNum
	 * being parsed.
	 */
	protected CellDefaults levels;

	public AbstractNumbering(DocumentContext doc) {
		super("abstractNum");
		if (doc != null) {
			document = new WeakReference<>(doc);
		}
		// The nsid, tmpl and name children are matched with a null handler, so no value callback
		// reads them here.
		rules = new ElementRule[]{
				new DefaultElementHandler("nsid", null), // ignore for now
				new DefaultElementHandler(
						"multiLevelType",
						new ValueHandler("multiLevelType",
								new MultiLevelTypeHandler(this))), new DefaultElementHandler("tmpl", null), // ignore for now
				new DefaultElementHandler("name", null), // ignore for now
				new DefaultElementHandler("styleLink", new ValueHandler("styleLink",
						new StyleLinkHandler(this))), new DefaultElementHandler("numStyleLink",
						new ValueHandler("numStyleLink",
								new NumStyleLinkHandler(this))),
				new DefaultElementHandler("lvl", new NumberingLevel(this, document.get())) };
	}

	@Override
	public final void accept(DefaultProps levelProps, int levelIndex) {
		// Only indexes below 9 are stored; NumberingLevel already rejects an ilvl outside 0..8.
		// The level's props are wrapped in a DefaultStyle before being stored.
		if (levelIndex < 9) {
			levels.setProperty(CellDefaults.cellIds[levelIndex],
					new DefaultStyle(levelProps));
		}
	}

	@Override
	public final void startElement(String namespace, Attributes atts,
			XmlDocumentHandler parent) throws UnexpectedElementException {
		super.startElement(namespace, atts, parent);

		// The table is created before registration, so the id maps to this element's own table,
		// which the children then fill in.
		levels = new CellDefaults();

		// abstractNumId is read whatever other attributes are present.
		if (atts.getLength() >= 1) {
			// For example, abstractNumId="3" registers the table under 3. The value "x" makes new
			// Integer throw NumberFormatException, which is reported as
			// UnexpectedElementException. A missing id registers nothing.
			String id = getAttribute(atts, "abstractNumId", parent);
			if (id != null) {
				try {
					Integer value = new Integer(id);
					document.get().addAbstractNumbering(levels, value.intValue());
				} catch (NumberFormatException ex) {
					throw new UnexpectedElementException();
				}
			}
		}
	}
}
