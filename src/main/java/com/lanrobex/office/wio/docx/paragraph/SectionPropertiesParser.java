/*
 * Turns the child elements of a section properties (sectPr) element into numbered entries of a
 * PageDefaults and passes that object to the listener when the element ends. startElement creates
 * the PageDefaults. After that, the page size, margin, page numbering and column parsers call the
 * setter methods here, while two nested handlers write the section type and title page flag
 * directly through a weak reference. Each setter stores its value unchanged under its own property
 * number, except setLandscape, which stores 1 or 0.
 */
package com.lanrobex.office.wio.docx.paragraph;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.BooleanAttribute;
import com.lanrobex.office.ooxml.values.StringAttribute;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.PageDefaults;
import com.lanrobex.office.wio.docmodel.base.PointListBase;
import com.lanrobex.office.wio.values.TextValueHandler;
import com.lanrobex.office.wio.values.ValueHandler;
import com.lanrobex.office.wio.values.WeakHolder;
import com.lanrobex.office.wio.a.b.paragraph.ColumnsParser;
import com.lanrobex.office.wio.a.b.paragraph.PageMarginsParser;
import com.lanrobex.office.wio.a.b.paragraph.PageNumTypeParser;
import com.lanrobex.office.wio.a.b.paragraph.PageSizeParser;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * The section properties element (sectPr); collects the values in a {@link PageDefaults}.
 */
public final class SectionPropertiesParser extends RuleSetElement
	implements PageMarginsParser.PageMarginsListener, PageNumTypeParser.PageNumTypeListener,
	PageSizeParser.PageSizeListener, ColumnsParser.ColumnsListener {
	
	private static int DEFAULT_VALUE = 0; 
	private static int ALTERNATE_VALUE = 1; 
	
	/**
	 * The listener to flush the data to.
	 */
	protected WeakReference<SectionPropertiesListener> listener;
	
	/**
	 * The owner context; holds fonts
	 */
	protected WeakReference<DocumentContext> owner;

	/**
	 * Collection of section properties.
	 */
	protected PageDefaults sectionProps;

	/**
	 * Receives the finished PageDefaults from finish, once per sectPr element.
	 */
	public interface SectionPropertiesListener {
		/**
		 * Callback to listener to set the section properties associated with the
		 * section.
		 * 
		 * @param values
		 *            the section properties
		 * @throws UnexpectedElementException
		 */
		void onSectionProperties(PageDefaults values) throws UnexpectedElementException;
	}

	/**
	 * Creates a {@link SectionPropertiesParser}.
	 * 
	 * @param owner
	 *            the owner context
	 * @param listener
	 *            The listener to flush data to
	 */
	public SectionPropertiesParser(DocumentContext owner, SectionPropertiesListener listener) {
		super("sectPr");

		// Both references are weak, so this parser keeps neither the context nor the listener
		// alive; a null argument leaves the field null.
		if (owner != null) {
			this.owner = new WeakReference<DocumentContext>(owner);
		}
		if (listener != null) {
			this.listener = new WeakReference<SectionPropertiesParser.SectionPropertiesListener>(listener);
		}
		
		// Section type and title page go through value handlers to the nested callbacks below; the
		// other four elements have their own parsers, which call this class's listener methods.
		rules = new ElementRule[] {
				// Section type
				new DefaultElementHandler("type", new ValueHandler("type", new SectionTypeHandler(this))),

				// Page size
				new DefaultElementHandler("pgSz", new PageSizeParser(this)),

				// Page margins
				new DefaultElementHandler("pgMar", new PageMarginsParser(this)),

				// Page numbering
				new DefaultElementHandler("pgNumType", new PageNumTypeParser(this)),

				// Page columns
				new DefaultElementHandler("cols", new ColumnsParser(this)),

				// Title page
				new DefaultElementHandler("titlePg", new TextValueHandler("titlePg",
						new TitlePageHandler(this))), };
	}

	@Override
	protected final void finish(XmlDocumentHandler document) throws UnexpectedElementException {
		// Hands over the properties built since the matching startElement.
		listener.get().onSectionProperties(sectionProps);
	}
	
	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler document) throws UnexpectedElementException {
		super.startElement(uri, attributes, document);
		// A new PageDefaults for each sectPr element keeps one section's values out of the next;
		// every setter writes into it, so it must exist first.
		sectionProps = new PageDefaults();
	}

	/**
	 * Margins map top, bottom, left, right, gutter, footer and header to 304 through 310 in that
	 * order, each in twips as received.
	 */
	@Override
	public final void setBottomMargin(int twips) {
		sectionProps.setProperty(305, IntProperty.valueOf(twips));
	}

	/**
	 * Column settings: count goes to 312, spacing to 313, widths to 317, separator to 314 and
	 * equal width to 318; the starting page number goes to 311.
	 */
	@Override
	public final void setColumnCount(int value) {
		sectionProps.setProperty(312, IntProperty.valueOf(value));
	}

	@Override
	public final void setSpacing(int twips) {
		sectionProps.setProperty(313, IntProperty.valueOf(twips));
	}

	@Override
	public final void setColumns(PointListBase widths) {
		sectionProps.setProperty(317, widths);
	}

	@Override
	public final void setStartPage(int page) {
		sectionProps.setProperty(311, IntProperty.valueOf(page));
	}

	@Override
	public final void setSeparator(boolean b) {
		sectionProps.setProperty(314, BooleanValue.valueOf(b));		
	}
	
	@Override
	public final void setEqualWidth(boolean b) {
		sectionProps.setProperty(318, BooleanValue.valueOf(b));
	}

	@Override
	public final void setGutter(int twips) {
		sectionProps.setProperty(308, IntProperty.valueOf(twips));
	}

	@Override
	public final void setLandscape(boolean l) {
		// Orientation is stored as an int under 301: 1 for landscape, 0 otherwise.
		if (l) {
			sectionProps.setProperty(301, IntProperty.valueOf(1));
		}
		else {
			sectionProps.setProperty(301, IntProperty.valueOf(0));
		}		
	}

	@Override
	public final void setLeftMargin(int twips) {
		sectionProps.setProperty(306, IntProperty.valueOf(twips));		
	}

	/**
	 * Page height goes to 302 and width to 303.
	 */
	@Override
	public final void setHeight(int twips) {
		sectionProps.setProperty(302, IntProperty.valueOf(twips));
	}

	@Override
	public final void setWidth(int twips) {
		sectionProps.setProperty(303, IntProperty.valueOf(twips));		
	}

	@Override
	public final void setRightMargin(int twips) {
		sectionProps.setProperty(307, IntProperty.valueOf(twips));
	}

	@Override
	public final void setFooterMargin(int twips) {
		sectionProps.setProperty(309, IntProperty.valueOf(twips));
	}

	@Override
	public final void setHeaderMargin(int twips) {
		sectionProps.setProperty(310, IntProperty.valueOf(twips));
	}

	@Override
	public final void setTopMargin(int twips) {
		sectionProps.setProperty(304, IntProperty.valueOf(twips));
	}
	
	static final class TitlePageHandler extends
			WeakHolder<SectionPropertiesParser> implements
			TextValueHandler.TextValueCallback {

		public TitlePageHandler(SectionPropertiesParser holder) {
			super(holder);
		}

		@Override
		public final void accept(BooleanAttribute result) throws UnexpectedElementException {
			// A titlePg element without a value turns the title page on
			boolean value = false;
			// An explicit value is used as given, so a titlePg element whose value is false stores
			// false under 325.
			if (result.isNull()) {
				value = true;
			} else {
				value = result.getValue();
			}
			weakRef.get().sectionProps.setProperty(325, BooleanValue.valueOf(value));
		}
	}
	
	
	static final class SectionTypeHandler extends
		WeakHolder<SectionPropertiesParser> implements
		ValueHandler.ValueCallback {

		public SectionTypeHandler(SectionPropertiesParser holder) {
			super(holder);
		}

		@Override
		public final void accept(StringAttribute result) throws UnexpectedElementException {
			// A type element without a value is rejected with UnexpectedElementException.
			if (result.isNull()) {
				throw new UnexpectedElementException();
			}
			
			// Values not matched below, such as nextPage, keep 0; the result is stored under 300.
			int value = 0;
			String valString = result.getValue();
			if (valString.compareTo("continuous") == 0)			// New Section Starts on the same page
				value = 2;
			else if (valString.compareTo("evenPage") == 0)		// New Section Starts on the even next page
				value = 3;
			else if (valString.compareTo("nextColumn") == 0)	// New Section Starts on the next column
				value = 1;
			else if (valString.compareTo("oddPage") == 0)		// New Section Starts on the odd next page
				value = 4;

			weakRef.get().sectionProps.setProperty(300, IntProperty.valueOf(value));
		}		
	}
}
