/*
 * Builds a SectionProperties from a sectPr element with the same attribute copying and child
 * dispatch as SectPrHandler, plus one more child, sectPrChange. That child is parsed by a
 * SectPrChangeHandler, which reports back through acceptSectPrChange, so the revision record
 * becomes one more child beside the formatting children. The sectPr inside the change is parsed by
 * SectPrHandler, which skips sectPrChange, so only one level of change is read. finish hands the
 * result to the SectPrWithChangeCallback at the end tag.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.DocGridElement;
import com.lanrobex.office.document.element.LineNumberTypeElement;
import com.lanrobex.office.document.element.PageSizeElement;
import com.lanrobex.office.document.element.SectionTypeElement;
import com.lanrobex.office.document.element.PageBordersElement;
import com.lanrobex.office.document.element.Hyperlink2;
import com.lanrobex.office.document.element.ColumnsElement;
import com.lanrobex.office.document.element.PageMarginsElement;
import com.lanrobex.office.document.element.PropertyPair;
import com.lanrobex.office.document.element.EndnotePropertiesElement;
import com.lanrobex.office.document.element.FootnotePropertiesElement;
import com.lanrobex.office.document.element.SectionChange;
import com.lanrobex.office.document.element.SectionProperties;
import com.lanrobex.office.document.element.Shading;
import com.lanrobex.office.document.element.PageNumberTypeElement;
import com.lanrobex.office.document.element.PaperSourceElement;
import com.lanrobex.office.document.element.TextDirectionElement;
import com.lanrobex.office.document.element.VAlignElement;
import com.lanrobex.office.wio.paragraph.CellVerticalAlignElement.CellVerticalAlignHandler;
import com.lanrobex.office.wio.paragraph.ColsHandler.ColsListener;
import com.lanrobex.office.wio.paragraph.DocGridHandler.DocGridListener;
import com.lanrobex.office.wio.paragraph.EndnotePrHandler.Listener;
import com.lanrobex.office.wio.paragraph.FootnotePrHandler.FootnotePrListener;
import com.lanrobex.office.wio.paragraph.IdTypeHandler.IdTypeListener;
import com.lanrobex.office.wio.paragraph.LineNumberHandler.LineNumberCallback;
import com.lanrobex.office.wio.paragraph.PageBorders.PageBordersListener;
import com.lanrobex.office.wio.paragraph.PageMargins.PageMarginsListener;
import com.lanrobex.office.wio.paragraph.PageNumberType.PageNumberTypeListener;
import com.lanrobex.office.wio.paragraph.PageSize.PageSizeListener;
import com.lanrobex.office.wio.paragraph.PaperSource.PaperSourceListener;
import com.lanrobex.office.wio.paragraph.SectPrChangeHandler.SectPrChangeCallback;
import com.lanrobex.office.wio.paragraph.SubDocHandler.SubDocSink;
import com.lanrobex.office.wio.paragraph.TextDirectionHandler.TextDirectionListener;
import com.lanrobex.office.wio.paragraph.SectionTypeHandler.TypeCallback;
import com.lanrobex.office.wio.paragraph.ValueProperty.ValueHandler;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Implements the same listener set as SectPrHandler plus SectPrChangeCallback. That extra
 * interface is what lets a SectPrChangeHandler report back here.
 */
public final class SectPrWithChangeHandler extends TypedElement implements Listener, FootnotePrListener, IdTypeListener, LineNumberCallback, ValueHandler, PageBordersListener, PageMarginsListener, PageNumberTypeListener, PageSizeListener, PaperSourceListener, SubDocSink, SectPrChangeCallback, TypeCallback, TextDirectionListener, CellVerticalAlignHandler, ColsListener, DocGridListener {
	
	/**
	 * Holds a SectionProperties, not the SectionSnapshot that SectPrHandler builds. Nested
	 * revision records end up as snapshots inside a change, while this outer result can carry the
	 * change itself.
	 */
	private SectionProperties props;
	
	/**
	 * The method name matches SectPrCallback's, but the argument type differs. This class does not
	 * implement SectPrCallback, so the two callbacks are separate contracts.
	 */
	public interface SectPrWithChangeCallback {
		void acceptSectPr(SectionProperties props);
	}
	private SectPrWithChangeCallback callback;

	public SectPrWithChangeHandler(SectPrWithChangeCallback callback) {
		super("sectPr");
		this.callback = callback;
		this.props = new SectionProperties();
		this.props.setName("sectPr");
	}

	@Override
	protected final void finish(XmlDocumentHandler outer)
			throws UnexpectedElementException {
		super.finish(outer);
		// Runs after the superclass finish step. The callback gets one SectionProperties per
		// sectPr element, holding every child that reported before this point.
		callback.acceptSectPr(props);
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler outer) throws UnexpectedElementException {
		super.startElement(uri, attributes, outer);
		// The prefix is looked up once per start tag and reused for the four revision attributes.
		// Each attribute is matched by qualified name, so a differently prefixed attribute is
		// ignored.
		String prefix = outer.findNamespaceById(-1).prefix;
		String value = null;
		// As in SectPrHandler, rsidRPr lands in rsidPr, and the other three attributes keep their
		// own field names.
		value = attributes.getValue(prefix + "rsidRPr");
		if (value != null) {
			props.rsidPr = value;
		}
		value = attributes.getValue(prefix + "rsidDel");
		if (value != null) {
			props.rsidDel = value;
		}
		value = attributes.getValue(prefix + "rsidR");
		if (value != null) {
			props.rsidR = value;
		}
		value = attributes.getValue(prefix + "rsidSect");
		if (value != null) {
			props.rsidSect = value;
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler outer, String localName,
			Attributes attributes) throws SAXException {
		// header and footer references get the resolved name, the other children the raw one
		String resolved = getLocalName(localName, outer);
		// Branch order and targets match SectPrHandler exactly up to the sectPrChange test. Any
		// change to the dispatch there likely needs the same change here to keep the two in step.
		if ("headerReference".equals(resolved)) {
			// Both reference kinds share IdTypeHandler, and the name argument marks which kind the
			// result describes.
			startChild(new IdTypeHandler(this, "headerReference"), outer, resolved, attributes);
		}
		else if ("footerReference".equals(resolved)) {
			startChild(new IdTypeHandler(this, "footerReference"), outer, resolved, attributes);
		}
		else if ("footnotePr".equals(resolved)) {
			startChild(new FootnotePrHandler(this), outer, localName, attributes);
		}
		else if ("endnotePr".equals(resolved)) {
			startChild(new EndnotePrHandler(this), outer, localName, attributes);
		}
		else if ("type".equals(resolved)) {
			startChild(new SectionTypeHandler(this), outer, localName, attributes);
		}
		else if ("pgSz".equals(resolved)) {
			startChild(new PageSize(this), outer, localName, attributes);
		}
		else if ("pgMar".equals(resolved)) {
			startChild(new PageMargins(this), outer, localName, attributes);
		}
		else if ("paperSrc".equals(resolved)) {
			startChild(new PaperSource(this), outer, localName, attributes);
		}
		else if ("pgBorders".equals(resolved)) {
			startChild(new PageBorders(this), outer, localName, attributes);
		}
		else if ("lnNumType".equals(resolved)) {
			startChild(new LineNumberHandler(this), outer, localName, attributes);
		}
		else if ("pgNumType".equals(resolved)) {
			startChild(new PageNumberType(this), outer, localName, attributes);
		}
		else if ("cols".equals(resolved)) {
			startChild(new ColsHandler(this), outer, localName, attributes);
		}
		else if ("formProt".equals(resolved)) {
			// One ValueProperty class covers formProt, noEndnote, titlePg, bidi and rtlGutter,
			// told apart by the name passed in.
			startChild(new ValueProperty(this, "formProt"), outer, localName, attributes);
		}
		else if ("vAlign".equals(resolved)) {
			startChild(new CellVerticalAlignElement(this), outer, localName, attributes);
		}
		else if ("noEndnote".equals(resolved)) {
			startChild(new ValueProperty(this, "noEndnote"), outer, localName, attributes);
		}
		else if ("titlePg".equals(resolved)) {
			startChild(new ValueProperty(this, "titlePg"), outer, localName, attributes);
		}
		else if ("textDirection".equals(resolved)) {
			startChild(new TextDirectionHandler(this), outer, localName, attributes);
		}
		else if ("bidi".equals(resolved)) {
			startChild(new ValueProperty(this, "bidi"), outer, localName, attributes);
		}
		else if ("rtlGutter".equals(resolved)) {
			startChild(new ValueProperty(this, "rtlGutter"), outer, localName, attributes);
		}
		else if ("docGrid".equals(resolved)) {
			startChild(new DocGridHandler(this), outer, localName, attributes);
		}
		else if ("printerSettings".equals(resolved)) {
			startChild(new SubDocHandler(this, "printerSettings"), outer, localName, attributes);
		}
		else if ("sectPrChange".equals(resolved)) {
			// This branch is the only one not present in SectPrHandler. The change handler gets
			// this object as its callback, and its result is appended when the sectPrChange
			// element finishes.
			startChild(new SectPrChangeHandler(this), outer, localName, attributes);
		}
		else {
			// Other unknown children go to skip mode and add nothing to the result.
			outer.enterSkipMode();
		}
	}
	
	/**
	 * This and the following handlers append their argument unchanged. The order of children in
	 * the result is therefore the order in which child handlers report.
	 */
	@Override
	public final void accept(PropertyPair pair) {
		props.addChild(pair);
	}

	@Override
	public final void accept(FootnotePropertiesElement scope) {
		props.addChild(scope);
	}

	@Override
	public final void accept(EndnotePropertiesElement root) {
		props.addChild(root);
	}

	@Override
	public final void acceptType(SectionTypeElement ref) {
		props.addChild(ref);
	}

	/**
	 * The parameter named props hides the field, so this.props is required here and in the other
	 * methods that name their parameter props. Otherwise the call would go to the argument.
	 */
	@Override
	public final void accept(PageSizeElement props) {
		this.props.addChild(props);
	}

	@Override
	public final void accept(PageMarginsElement page) {
		props.addChild(page);
	}

	@Override
	public final void accept(PaperSourceElement props) {
		this.props.addChild(props);
	}

	@Override
	public final void accept(PageBordersElement props) {
		this.props.addChild(props);
	}

	@Override
	public final void accept(LineNumberTypeElement shd) {
		props.addChild(shd);
	}

	@Override
	public final void accept(PageNumberTypeElement fill) {
		this.props.addChild(fill);
	}

	@Override
	public final void onCols(ColumnsElement cols) {
		// Columns arrive through onCols instead of an accept method and are appended like
		// everything else.
		this.props.addChild(cols);
	}

	@Override
	public final void accept(Shading noWrap) {
		props.addChild(noWrap);
	}

	@Override
	public final void accept(VAlignElement props) {
		this.props.addChild(props);
	}

	@Override
	public final void accept(TextDirectionElement props) {
		this.props.addChild(props);
	}

	@Override
	public final void accept(DocGridElement dims) {
		props.addChild(dims);
	}

	@Override
	public final void accept(Hyperlink2 size) {
		this.props.addChild(size);
	}

	@Override
	public final void acceptSectPrChange(SectionChange change) {
		// A sectPrChange is appended like any other child, so it keeps its position among its
		// siblings. Several sectPrChange children produce several entries.
		props.addChild(change);
	}
}
