/*
 * Collects the settings of one sectPr element into a PageDefaults object and hands that object to
 * the parent listener when the element ends. The constructor builds a rule table that pairs each
 * supported child element with a parser. Those parsers call back either into the small nested
 * listener classes or straight into this class's setters, and each callback writes one value into
 * the shared sectionProps under a numeric property id. startElement must run before any callback,
 * because it creates the PageDefaults they all write to. finish then passes that same object on.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.BooleanAttribute;
import com.lanrobex.office.ooxml.values.StringAttribute;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.values.TextValueHandler;
import com.lanrobex.office.wio.values.ValueHandler;
import com.lanrobex.office.wio.values.WeakHolder;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.BorderProps;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.NoteProps;
import com.lanrobex.office.wio.docmodel.base.ObjectValue;
import com.lanrobex.office.wio.docmodel.base.PageDefaults;
import com.lanrobex.office.wio.docmodel.base.PointListBase;
import com.lanrobex.office.wio.docmodel.base.StringValue;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class SectionPropertiesElement extends RuleSetElement implements
		PageMarginsParser.PageMarginsListener, PageNumTypeParser.PageNumTypeListener, PageSizeParser.PageSizeListener,
		ColumnsParser.ColumnsListener, SectPrChangeParser.SectPrChangeListener {
	/**
	 * Receives the finished PageDefaults of a sectPr once the element's end is reached.
	 */
	public static interface SectionListener {
		void onSection(PageDefaults props) throws UnexpectedElementException;
	}

	/**
	 * Stores parsed endnotePr settings in the section under id 316. Like every nested listener
	 * here, it reaches the element through a weak reference and calls it without a null check.
	 */
	static final class EndnotePrListener extends WeakHolder<SectionPropertiesElement> implements
			SectionNotesProperties.SectionNotesListener {
		public EndnotePrListener(final SectionPropertiesElement inner) {
			super(inner);
		}

		@Override
		public final void onSectionNotes(final NoteProps props) throws UnexpectedElementException {
			this.weakRef.get().sectionProps.setProperty(316, props);
		}
	}

	/**
	 * Sends a footerReference relation to addHeaderFooterReference tagged with footerRefKind, so
	 * the id is resolved against the document's footers.
	 */
	static final class FooterRefListener extends WeakHolder<SectionPropertiesElement> implements
			RelationHandler.RelationListener {
		public FooterRefListener(final SectionPropertiesElement inner) {
			super(inner);
		}

		@Override
		public final void onRelation(final String type, final String id) {
			this.weakRef.get().addHeaderFooterReference(SectionPropertiesElement.footerRefKind, type, id);
		}
	}

	/**
	 * Works like EndnotePrListener but for footnotePr, storing the result under id 315.
	 */
	static final class FootnotePrListener extends WeakHolder<SectionPropertiesElement> implements
			SectionNotesProperties.SectionNotesListener {
		public FootnotePrListener(final SectionPropertiesElement inner) {
			super(inner);
		}

		@Override
		public final void onSectionNotes(final NoteProps props) throws UnexpectedElementException {
			this.weakRef.get().sectionProps.setProperty(315, props);
		}
	}

	/**
	 * Sends a headerReference relation to addHeaderFooterReference tagged with headerRefKind, so
	 * the id is resolved against the document's headers.
	 */
	static final class HeaderRefListener extends WeakHolder<SectionPropertiesElement> implements
			RelationHandler.RelationListener {
		public HeaderRefListener(final SectionPropertiesElement inner) {
			super(inner);
		}

		@Override
		public final void onRelation(final String type, final String id) {
			this.weakRef.get().addHeaderFooterReference(SectionPropertiesElement.headerRefKind, type, id);
		}
	}

	/**
	 * Turns the val of a type child into an integer section break code stored under id 300.
	 */
	static final class SectionTypeHandler extends WeakHolder<SectionPropertiesElement> implements
			ValueHandler.ValueCallback {
		public SectionTypeHandler(final SectionPropertiesElement inner) {
			super(inner);
		}

		@Override
		public final void accept(final StringAttribute v) throws UnexpectedElementException {
			// A type element without a val is rejected with an exception rather than given a
			// default.
			if (v.isNull()) {
				throw new UnexpectedElementException();
			}
			final String val = v.getValue();
			// Any value not matched below, including nextPage or an unknown string, keeps 0. For
			// example, continuous gives 2, nextColumn gives 1 and oddPage gives 4.
			int v2 = 0;
			if (val.compareTo("continuous") == 0) {
				v2 = 2;
			}
			else if (val.compareTo("evenPage") == 0) {
				v2 = 3;
			}
			else if (val.compareTo("nextColumn") == 0) {
				v2 = 1;
			}
			else if (val.compareTo("oddPage") == 0) {
				v2 = 4;
			}
			this.weakRef.get().sectionProps.setProperty(300, IntProperty.valueOf(v2));
		}
	}

	/**
	 * Reads titlePg as an on/off flag and stores it as a BooleanValue under id 325.
	 */
	static final class TitlePageHandler extends WeakHolder<SectionPropertiesElement> implements
			TextValueHandler.TextValueCallback {
		public TitlePageHandler(final SectionPropertiesElement inner) {
			super(inner);
		}

		@Override
		public final void accept(final BooleanAttribute v) throws UnexpectedElementException {
			boolean enabled;
			// A titlePg with no val counts as on, so a bare titlePg element turns the title page
			// on.
			if (v.isNull()) {
				enabled = true;
			}
			else {
				enabled = v.getValue();
			}
			this.weakRef.get().sectionProps.setProperty(325, BooleanValue.valueOf(enabled));
		}
	}

	/**
	 * These tags tell a footer reference (0) from a header reference (1) in
	 * addHeaderFooterReference. They are assigned in the static block at the end of the class.
	 */
	private static int footerRefKind;
	private static int headerRefKind;
	/**
	 * Holds the properties of the section being parsed. It is replaced on each startElement and
	 * handed to the parent listener in finish.
	 */
	protected PageDefaults sectionProps;
	/**
	 * Stays null when the constructor gets no document. Header and footer references need it to
	 * turn relation ids into indexes.
	 */
	protected WeakReference<DocumentContext> document;
	/**
	 * Stays null when the constructor gets no listener.
	 */
	protected WeakReference<SectionListener> parentListener;
	protected FootnotePrListener footnotePrHandler;
	protected EndnotePrListener endnotePrHandler;
	protected HeaderRefListener headerRefHandler;
	protected FooterRefListener footerRefHandler;

	/**
	 * Builds the child rule table once per instance. The nested listeners and the parsers get this
	 * element, so every callback they make ends up writing into sectionProps.
	 */
	public SectionPropertiesElement(final DocumentContext doc, final SectionListener listener) {
		super("sectPr");

		if (doc != null) {
			this.document = new WeakReference<DocumentContext>(doc);
		}
		if (listener != null) {
			this.parentListener = new WeakReference<SectionListener>(listener);
		}
		this.footnotePrHandler = new FootnotePrListener(this);
		this.endnotePrHandler = new EndnotePrListener(this);
		this.headerRefHandler = new HeaderRefListener(this);
		this.footerRefHandler = new FooterRefListener(this);
		this.rules =
				new ElementRule[] {
						new DefaultElementHandler("headerReference", new RelationHandler("headerReference", this.headerRefHandler)),

						new DefaultElementHandler("footerReference", new RelationHandler("footerReference", this.footerRefHandler)),

						new DefaultElementHandler("footnotePr", new SectionNotesProperties("footnotePr", this.footnotePrHandler)),

						new DefaultElementHandler("endnotePr", new SectionNotesProperties("endnotePr", this.endnotePrHandler)),

						new DefaultElementHandler("type", new ValueHandler("type", new SectionTypeHandler(this))),

						new DefaultElementHandler("pgSz", new PageSizeParser(this)),

						new DefaultElementHandler("pgMar", new PageMarginsParser(this)),

						new DefaultElementHandler("pgNumType", new PageNumTypeParser(this)),

						new DefaultElementHandler("cols", new ColumnsParser(this)),

						new DefaultElementHandler("titlePg", new TextValueHandler("titlePg", new TitlePageHandler(this))),

						new DefaultElementHandler("sectPrChange", new SectPrChangeParser(doc, this)), };
	}

	/**
	 * Hands the collected properties to the parent listener. The object is not cleared afterwards;
	 * the next startElement simply replaces it.
	 */
	@Override
	protected final void finish(final XmlDocumentHandler reader) throws UnexpectedElementException {
		this.parentListener.get().onSection(this.sectionProps);
	}

	@Override
	public final void startElement(final String localName, final Attributes attributes,
			final XmlDocumentHandler reader) throws UnexpectedElementException {
		super.startElement(localName, attributes, reader);
		// A fresh PageDefaults is created for each section, so values from the previous sectPr do
		// not carry over. Every setter below depends on it already existing.
		this.sectionProps = new PageDefaults();
	}

	@Override
	public final void setBottomMargin(final int val) {
		// The page size, margin, column and page number setters each wrap their int in an
		// IntProperty and store it under a fixed id, with no range check.
		this.sectionProps.setProperty(305, IntProperty.valueOf(val));
	}

	@Override
	public final void setColumnCount(final int count) {
		this.sectionProps.setProperty(312, IntProperty.valueOf(count));
	}

	@Override
	public final void setSpacing(final int val) {
		this.sectionProps.setProperty(313, IntProperty.valueOf(val));
	}

	@Override
	public final void setColumns(final PointListBase prop) {
		this.sectionProps.setProperty(317, prop);
	}

	@Override
	public final void setStartPage(final int val) {
		this.sectionProps.setProperty(311, IntProperty.valueOf(val));
	}

	@Override
	public final void setSeparator(final boolean value) {
		this.sectionProps.setProperty(314, BooleanValue.valueOf(value));
	}

	@Override
	public final void setEqualWidth(final boolean val) {
		this.sectionProps.setProperty(318, BooleanValue.valueOf(val));
	}

	@Override
	public final void setGutter(final int val) {
		this.sectionProps.setProperty(308, IntProperty.valueOf(val));
	}

	/**
	 * Maps the reference type to a slot index: default 0, even 1, first 2, and anything else also
	 * 0. It then asks the document for the index of the header or footer with that relation id and
	 * stores it under the slot's property id. Example: a header reference with type even and id
	 * rId7 calls getHeaderIndex(1, "rId7"); if that returns 3, HEADER_PROPERTY_IDS[1] is set to 3.
	 */
	public final void addHeaderFooterReference(final int type, final String inType, final String id) {
		// A reference missing either its type or its id is ignored, and its slot stays unset.
		if (inType != null && id != null) {
			int typeID = 0;
			if (inType.compareTo("default") == 0) {
				typeID = 0;
			}
			else if (inType.compareTo("even") == 0) {
				typeID = 1;
			}
			else if (inType.compareTo("first") == 0) {
				typeID = 2;
			}
			if (type == SectionPropertiesElement.headerRefKind) {
				final int relationID = this.document.get().getHeaderIndex(typeID, id);
				// A result of -1 stores nothing, so the header slot keeps whatever it held before.
				if (relationID != -1) {
					this.sectionProps.setProperty(PageDefaults.HEADER_PROPERTY_IDS[typeID], IntProperty.valueOf(relationID));
				}
			}
			else if (type == SectionPropertiesElement.footerRefKind) {
				final int relationID = this.document.get().getFooterIndex(typeID, id);
				// As with headers, a footer lookup result of -1 leaves the slot untouched.
				if (relationID != -1) {
					this.sectionProps.setProperty(PageDefaults.FOOTER_PROPERTY_IDS[typeID], IntProperty.valueOf(relationID));
				}
			}
		}
	}

	/**
	 * Orientation is stored as an int under id 301: 1 for landscape and 0 otherwise, so both calls
	 * always set the property.
	 */
	@Override
	public final void setLandscape(final boolean val) {
		if (val) {
			this.sectionProps.setProperty(301, IntProperty.valueOf(1));
		}
		else {
			this.sectionProps.setProperty(301, IntProperty.valueOf(0));
		}
	}

	@Override
	public final void setLeftMargin(final int val) {
		this.sectionProps.setProperty(306, IntProperty.valueOf(val));
	}

	@Override
	public final void setHeight(final int val) {
		this.sectionProps.setProperty(302, IntProperty.valueOf(val));
	}

	@Override
	public final void setWidth(final int val) {
		this.sectionProps.setProperty(303, IntProperty.valueOf(val));
	}

	@Override
	public final void setRightMargin(final int val) {
		this.sectionProps.setProperty(307, IntProperty.valueOf(val));
	}

	@Override
	public final void setFooterMargin(final int val) {
		this.sectionProps.setProperty(309, IntProperty.valueOf(val));
	}

	@Override
	public final void setHeaderMargin(final int val) {
		this.sectionProps.setProperty(310, IntProperty.valueOf(val));
	}

	@Override
	public final void setTopMargin(final int val) {
		this.sectionProps.setProperty(304, IntProperty.valueOf(val));
	}

	@Override
	public final void setRevisionId(final StringValue val) {
		this.sectionProps.setProperty(399, val);
	}

	@Override
	public final void setRevisionAuthor(final StringValue val) {
		this.sectionProps.setProperty(398, val);
	}

	@Override
	public final void setRevisionDate(final StringValue val) {
		this.sectionProps.setProperty(397, val);
	}

	@Override
	public final void setSectPr(final BorderProps props) {
		this.sectionProps.setProperty(396, new ObjectValue(props));
	}

	static {
		// Only the fact that these two values differ matters, since addHeaderFooterReference
		// compares the passed tag against them with ==.
		SectionPropertiesElement.footerRefKind = 0;
		SectionPropertiesElement.headerRefKind = 1;
	}

}
