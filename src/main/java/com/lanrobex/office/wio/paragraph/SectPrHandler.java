/*
 * Builds a SectionSnapshot from a sectPr element. startElement copies four revision attributes.
 * handleChild creates a separate handler for each recognised child and gives it this object as its
 * listener. The accept methods append whatever those handlers deliver. finish passes the completed
 * snapshot to the SectPrCallback, so the receiver gets it at the end tag, after the children have
 * reported.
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
import com.lanrobex.office.document.element.SectionSnapshot;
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
import com.lanrobex.office.wio.paragraph.SubDocHandler.SubDocSink;
import com.lanrobex.office.wio.paragraph.TextDirectionHandler.TextDirectionListener;
import com.lanrobex.office.wio.paragraph.SectionTypeHandler.TypeCallback;
import com.lanrobex.office.wio.paragraph.ValueProperty.ValueHandler;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Every listener interface the child handlers need is implemented here, so this one object can be
 * passed to all of them as their listener.
 */
public final class SectPrHandler extends TypedElement implements Listener, FootnotePrListener, IdTypeListener, LineNumberCallback, ValueHandler, PageBordersListener, PageMarginsListener, PageNumberTypeListener, PageSizeListener, PaperSourceListener, SubDocSink, TypeCallback, TextDirectionListener, CellVerticalAlignHandler, ColsListener, DocGridListener {
	
	/**
	 * One snapshot per handler instance. Children are appended in the order their handlers report
	 * and are never replaced, so two headerReference elements give two children, not one.
	 */
	private SectionSnapshot props;
	
	public interface SectPrCallback {
		void acceptSectPr(SectionSnapshot props);
	}
	/**
	 * Called only from finish, once the superclass finish step has run.
	 */
	private SectPrCallback callback;

	public SectPrHandler(SectPrCallback callback) {
		super("sectPr");
		this.callback = callback;
		this.props = new SectionSnapshot();
		this.props.setName("sectPr");
	}

	@Override
	protected final void finish(XmlDocumentHandler outer)
			throws UnexpectedElementException {
		super.finish(outer);
		callback.acceptSectPr(props);
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler outer) throws UnexpectedElementException {
		super.startElement(uri, attributes, outer);
		// Looked up once and prepended to each attribute name, because Attributes.getValue matches
		// the qualified name as written on the tag. An attribute under a different prefix yields
		// null and leaves its field untouched.
		String prefix = outer.findNamespaceById(-1).prefix;
		String value = null;
		// rsidRPr is stored in rsidPr. rsidDel, rsidR and rsidSect go to fields with their own
		// names.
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
	public final void handleChild(XmlDocumentHandler outer, String localName, Attributes attributes)
			throws SAXException {
		// header and footer references get the resolved name, the other children the raw one
		String resolved = getLocalName(localName, outer);
		// Branches compare the resolved name in a fixed order, and the first match wins. Each
		// matching child gets a newly created handler, so no state carries over between siblings.
		if ("headerReference".equals(resolved)) {
			// headerReference and footerReference share IdTypeHandler. The name passed as second
			// argument is the only thing that tells the two apart in the result.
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
			// ValueProperty serves formProt, noEndnote, titlePg, bidi and rtlGutter. Each instance
			// is told which of the five it is through the name argument.
			startChild(new ValueProperty(this, "formProt"), outer, localName, attributes);
		}
		else if ("vAlign".equals(resolved)) {
			// The vAlign result comes back through the CellVerticalAlignHandler interface this
			// class implements.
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
			// printerSettings results come back through the SubDocSink side of this class.
			startChild(new SubDocHandler(this, "printerSettings"), outer, localName, attributes);
		}
		else {
			// Unrecognised children, sectPrChange among them, get no handler and are passed to the
			// outer handler's skip mode. Nothing is added to the snapshot for them.
			outer.enterSkipMode();
		}
	}
	
	/**
	 * This and each of the following accept methods only append their argument to the snapshot.
	 * Which child handler calls which method is fixed by the listener interfaces the class
	 * implements.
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
	 * The parameter is named props and hides the field, so this.props is needed. Without it the
	 * call would target the incoming PageSizeElement instead of the snapshot.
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
		// The same hiding happens in the PaperSourceElement, PageBordersElement, VAlignElement and
		// TextDirectionElement methods, and each needs this.props for the same reason.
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
		// Column data arrives through onCols rather than an accept method, but it is appended the
		// same way.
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
}
