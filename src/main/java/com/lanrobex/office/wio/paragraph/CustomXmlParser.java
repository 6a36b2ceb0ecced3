/*
 * Builds one SimpleField model for a customXml element whose children may include table rows.
 * startElement copies two attributes onto it, and handleChild picks a child handler by local name
 * with this object as its callback. Each accept method appends that child's result. The dispatch
 * covers tr and sdt but not r, hyperlink, fldSimple, smartTag, dir, bdo or subDoc, which
 * CustomXmlBlockParser does handle; here those are skipped. A nested customXml gets a new
 * CustomXmlParser whose finished model comes back through accept(SimpleField). The model goes to
 * the parent only in finish.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ContentHolder;
import com.lanrobex.office.document.element.Caption;
import com.lanrobex.office.document.element.Endnote;
import com.lanrobex.office.document.element.InlineContents;
import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.document.element.Language2;
import com.lanrobex.office.document.element.NamedElement;
import com.lanrobex.office.document.element.Paragraph2;
import com.lanrobex.office.document.element.RangeMarker;
import com.lanrobex.office.document.element.RangeStart;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.SdtBlock;
import com.lanrobex.office.document.element.SimpleField;
import com.lanrobex.office.document.element.ElementGroup;
import com.lanrobex.office.elements.ElementRegistry;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a {@code customXml} element that may contain table rows and passes
 * the collected content to the parent when the element ends.
 */
public final class CustomXmlParser
	extends TypedElement
	implements SimpleFieldListener, InlineContentsListener, IdHandler.IdCallback, BookmarkEndHandler.BookmarkEndCallback,
	BookmarkStartHandler.BookmarkStartCallback, OMathHandler.OMathCallback, PermissionEnd.PermissionEndListener, PermStartHandler.PermStartListener, ProofErrHandler.ProofErrListener, TableRowSink, SdtContainerHandler.SdtContainerSink, OMathParaHandler.OMathParaCallback, BookmarkStartHandler2.BookmarkCallback, CustomXmlPrParser.CustomXmlPrSink, RevisionMarkElement.RevisionMarkHandler {

	/**
	 * Receives the finished SimpleField. For a nested element this is the enclosing
	 * CustomXmlParser.
	 */
	private SimpleFieldListener parent;
	/**
	 * Created with the value "customXml" in the constructor and filled by the accept methods as
	 * child handlers report back.
	 */
	private SimpleField model;

	public CustomXmlParser(SimpleFieldListener listner) {
		super("customXml");
		this.parent = listner;
		model = new SimpleField();
		model.setValue("customXml");
	}

	@Override
	protected final void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException {
		// The hand-off follows the superclass finish, so the parent gets the model only after the
		// element has ended.
		super.finish(handler);
		parent.accept(model);
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
		// Both lookups use the prefix of the namespace found under id -1, so a prefix "x:" means
		// reading "x:uri" and "x:element". Absent attributes leave alias and tagName unchanged.
		String prefix = handler.findNamespaceById(-1).prefix;
		String tmp = attributes.getValue(prefix + "uri");
		if (tmp != null) {
			model.alias = tmp;
		}
		tmp = attributes.getValue(prefix + "element");
		if (tmp != null) {
			model.tagName = tmp;
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler handler, String uri, Attributes attributes) throws SAXException {
		String name = getLocalName(uri, handler);

		if ("customXmlPr".equals(name)) {
			startChild(new CustomXmlPrParser(this), handler, uri, attributes);
		}
		else if ("tr".equals(name)) {
			// Rows go to TableRowHandler. Its result comes back through this object's TableRowSink
			// methods and is added like any other child.
			startChild(new TableRowHandler(this), handler, uri, attributes);
		}
		else if ("customXml".equals(name)) {
			// Recursion: the inner parser reports to this one through accept(SimpleField), so
			// nested customXml elements become nested children.
			startChild(new CustomXmlParser(this), handler, uri, attributes);
		}
		else if ("sdt".equals(name)) {
			// sdt here uses SdtContainerHandler, rather than the SdtElementHandler that
			// CustomXmlBlockParser uses.
			startChild(new SdtContainerHandler(this), handler, uri, attributes);
		}
		else if ("proofErr".equals(name)) {
			startChild(new ProofErrHandler(this), handler, uri, attributes);
		}
		else if ("permStart".equals(name)) {
			startChild(new PermStartHandler(this), handler, uri, attributes);
		}
		else if ("permEnd".equals(name)) {
			startChild(new PermissionEnd(this), handler, uri, attributes);
		}
		else if ("bookmarkStart".equals(name)) {
			startChild(new BookmarkStartHandler2(this), handler, uri, attributes);
		}
		else if ("bookmarkEnd".equals(name)) {
			// Range markers share BookmarkStartHandler and BookmarkEndHandler, each of which is
			// given the element name.
			startChild(new BookmarkEndHandler(this, name), handler, uri, attributes);
		}
		else if ("moveFromRangeStart".equals(name)) {
			startChild(new BookmarkStartHandler(this, name), handler, uri, attributes);
		}
		else if ("moveFromRangeEnd".equals(name)) {
			startChild(new BookmarkEndHandler(this, name), handler, uri, attributes);
		}
		else if ("moveToRangeStart".equals(name)) {
			startChild(new BookmarkStartHandler(this, name), handler, uri, attributes);
		}
		else if ("moveToRangeEnd".equals(name)) {
			startChild(new BookmarkEndHandler(this, name), handler, uri, attributes);
		}
		else if ("commentRangeStart".equals(name)) {
			startChild(new BookmarkEndHandler(this, name), handler, uri, attributes);
		}
		else if ("commentRangeEnd".equals(name)) {
			startChild(new BookmarkEndHandler(this, name), handler, uri, attributes);
		}
		else if ("customXmlInsRangeStart".equals(name)) {
			// Revision range starts for customXml use RevisionMarkElement, and their ends use
			// IdHandler; each is given the element name.
			startChild(new RevisionMarkElement(this, name), handler, uri, attributes);
		}
		else if ("customXmlInsRangeEnd".equals(name)) {
			startChild(new IdHandler(this, name), handler, uri, attributes);
		}
		else if ("customXmlDelRangeStart".equals(name)) {
			startChild(new RevisionMarkElement(this, name), handler, uri, attributes);
		}
		else if ("customXmlDelRangeEnd".equals(name)) {
			startChild(new IdHandler(this, name), handler, uri, attributes);
		}
		else if ("customXmlMoveFromRangeStart".equals(name)) {
			startChild(new RevisionMarkElement(this, name), handler, uri, attributes);
		}
		else if ("customXmlMoveFromRangeEnd".equals(name)) {
			startChild(new IdHandler(this, name), handler, uri, attributes);
		}
		else if ("customXmlMoveToRangeStart".equals(name)) {
			startChild(new RevisionMarkElement(this, name), handler, uri, attributes);
		}
		else if ("customXmlMoveToRangeEnd".equals(name)) {
			startChild(new IdHandler(this, name), handler, uri, attributes);
		}
		else if ("ins".equals(name)) {
			// The four revision wrappers share InlineContentElement and differ only in the name
			// argument.
			startChild(new InlineContentElement(this, name), handler, uri, attributes);
		}
		else if ("del".equals(name)) {
			startChild(new InlineContentElement(this, name), handler, uri, attributes);
		}
		else if ("moveFrom".equals(name)) {
			startChild(new InlineContentElement(this, name), handler, uri, attributes);
		}
		else if ("moveTo".equals(name)) {
			startChild(new InlineContentElement(this, name), handler, uri, attributes);
		}
		else if ("oMathPara".equals(name)) {
			startChild(new OMathParaHandler(this), handler, uri, attributes);
		}
		else if ("oMath".equals(name)) {
			startChild(new OMathHandler(this), handler, uri, attributes);
		}
		else {
			// Names not listed above enter skip mode and add nothing to the model.
			handler.enterSkipMode();
		}
	}

	/**
	 * Every accept method hands its argument straight to this.model.addChild, and none of them
	 * filter or check it first.
	 */
	@Override
	public final void accept(ContentHolder model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(ElementRegistry model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(ElementGroup model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(InlineContents model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(CustomXmlRangeEnd model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(RevisionMark model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(RangeStart model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(RangeMarker model) {
		this.model.addChild(model);
	}

	@Override
	public final void acceptBookmarkStart(NamedElement model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(Language2 model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(Endnote model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(Caption model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(SdtBlock model) {
		this.model.addChild(model);
	}

	/**
	 * Results of nested CustomXmlParser instances arrive here, each added as a single child.
	 */
	@Override
	public final void accept(SimpleField model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(Paragraph2 model) {
		this.model.addChild(model);
	}
}
