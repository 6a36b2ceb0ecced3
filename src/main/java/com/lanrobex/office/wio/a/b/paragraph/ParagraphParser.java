/*
 * Parses one p element and drives the DocumentContext and its EditCommands as it goes.
 * startElement resets the per-paragraph state and installs PprHandler, which sends a pPr child to
 * a new ParagraphProperties and every other child to ChildElementHandler. That handler first tries
 * handleRunElement, which covers runs, revisions, wrappers and range markers, and then
 * handleFieldOrHyperlink. The small inner handlers swap the parser's start and end handlers to
 * follow nested sdt, field and hyperlink elements. ParagraphProperties reports back through
 * applyTo, and finish closes the paragraph, its span and, when section properties arrived, the
 * section.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.BorderHandler;
import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.EndHandler;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.StartHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.docmodel.EditCommands;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.PageDefaults;
import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ParagraphParser extends BorderHandler implements
		ParagraphProperties.ParagraphPropertiesCallback {

	/**
	 * Run properties handed over through applyTo; finish applies them to the paragraph mark's
	 * span, and they are null when no pPr supplied any.
	 */
	protected TextDefaults runProps;
	/**
	 * Section properties handed over through applyTo; when non-null, finish ends a section after
	 * this paragraph.
	 */
	protected PageDefaults sectionProps;
	/**
	 * Cleared in startElement and created on the first pPr, so each paragraph gets its own
	 * ParagraphProperties.
	 */
	protected ParagraphProperties paragraphProps;
	/**
	 * Only a weak reference, so the caller must keep the DocumentContext strongly reachable for
	 * the whole parse, because each use dereferences get() directly.
	 */
	protected WeakReference<DocumentContext> docContext;
	protected EndHandler smartTagHandler;
	protected EndHandler customXmlHandler;
	protected EndHandler sdtContentHandler;
	protected EndHandler sdtHandler;
	protected EndHandler fieldHandler;
	protected StartHandler sdtChildHandler;
	protected ChildElementHandler runHandler;
	protected HyperlinkEndHandler hyperlinkHandler;
	/**
	 * The run, del and ins parsers are built once and reused for every matching child, while range
	 * marker handlers are created per element.
	 */
	protected RunParser runParser;
	protected DelElement deleteParser;
	protected InsertHandler insertParser;

	/**
	 * Start handler used inside an sdt. For sdtContent it switches the end handler to
	 * sdtContentHandler and the start handler back to runHandler, so the content's runs are
	 * parsed; any other sdt child is skipped.
	 */
	static final class SdtContentHandler implements StartHandler {
		WeakReference<ParagraphParser> owner;

		public SdtContentHandler(ParagraphParser paramParagraphParser) {
			this.owner = new WeakReference<ParagraphParser>(paramParagraphParser);
		}

		@Override
		public final void handleChild(XmlDocumentHandler paramXmlDocumentHandler,
				String paramString, Attributes paramAttributes)
				throws SAXException {
			ParagraphParser paragraphParser = this.owner.get();
			if (paragraphParser.getLocalName(paramString, paramXmlDocumentHandler)
					.compareTo("sdtContent") == 0) {
				paragraphParser.setEndHandler(paragraphParser.sdtContentHandler);
				paragraphParser.setStartHandler(paragraphParser.runHandler);
			} else {
				paramXmlDocumentHandler.enterSkipMode();
			}
		}
	}

	/**
	 * Default handler for paragraph content: handleFieldOrHyperlink is tried only when
	 * handleRunElement returns false.
	 */
	static final class ChildElementHandler implements StartHandler {
		WeakReference<ParagraphParser> owner;

		public ChildElementHandler(ParagraphParser paramParagraphParser) {
			this.owner = new WeakReference<ParagraphParser>(paramParagraphParser);
		}

		@Override
		public final void handleChild(XmlDocumentHandler paramXmlDocumentHandler,
				String paramString, Attributes paramAttributes)
				throws SAXException {
			if (!this.owner.get().handleRunElement(paramXmlDocumentHandler, paramString,
					paramAttributes))
				this.owner.get().handleFieldOrHyperlink(paramXmlDocumentHandler, paramString,
						paramAttributes);
		}
	}

	/**
	 * Active as the end handler inside a hyperlink. On the closing hyperlink tag it restores the
	 * end handler saved on endStack and then calls endHyperlink; any other end tag that reaches it
	 * throws.
	 */
	static final class HyperlinkEndHandler implements EndHandler {
		WeakReference<ParagraphParser> owner;

		public HyperlinkEndHandler(ParagraphParser paramParagraphParser) {
			this.owner = new WeakReference<ParagraphParser>(paramParagraphParser);
		}

		@Override
		public final void endElement(XmlDocumentHandler paramXmlDocumentHandler,
				String paramString) throws SAXException {
			ParagraphParser paragraphParser = this.owner.get();
			if (paragraphParser.getLocalName(paramString, paramXmlDocumentHandler)
					.compareTo("hyperlink") == 0) {
				paragraphParser.endHandler = paragraphParser.endStack.pop();
				paragraphParser.docContext.get().endHyperlink();
			} else {
				throw new UnexpectedElementException();
			}
		}
	}

	/**
	 * Follows the same pattern for fldSimple: it restores the saved end handler and then calls
	 * endField, and any other end tag throws.
	 */
	static final class FieldEndHandler implements EndHandler {
		WeakReference<ParagraphParser> owner;

		public FieldEndHandler(ParagraphParser paramParagraphParser) {
			this.owner = new WeakReference<ParagraphParser>(paramParagraphParser);
		}

		@Override
		public final void endElement(XmlDocumentHandler paramXmlDocumentHandler,
				String paramString) throws SAXException {
			ParagraphParser paragraphParser = this.owner.get();
			if (paragraphParser.getLocalName(paramString, paramXmlDocumentHandler)
					.compareTo("fldSimple") == 0) {
				paragraphParser.endHandler = paragraphParser.endStack.pop();
				paragraphParser.docContext.get().endField();
			} else {
				throw new UnexpectedElementException();
			}
		}
	}

	/**
	 * Start handler installed by startElement. A pPr creates ParagraphProperties on first use,
	 * with this parser as the callback that later receives applyTo; every other child goes
	 * straight to runHandler.
	 */
	static final class PprHandler implements StartHandler {
		WeakReference<ParagraphParser> owner;

		public PprHandler(ParagraphParser paramParagraphParser) {
			this.owner = new WeakReference<ParagraphParser>(paramParagraphParser);
		}

		@Override
		public final void handleChild(XmlDocumentHandler paramXmlDocumentHandler,
				String paramString, Attributes paramAttributes)
				throws SAXException {
			ParagraphParser paragraphParser = this.owner.get();
			if (paragraphParser.getLocalName(paramString, paramXmlDocumentHandler)
					.compareTo("pPr") == 0) {
				if (paragraphParser.paragraphProps == null)
					paragraphParser.paragraphProps = new ParagraphProperties(
							paragraphParser,
							paragraphParser.docContext.get());
				paragraphParser.startChild(paragraphParser.paragraphProps, paramXmlDocumentHandler,
						paramString, paramAttributes);
			} else {
				paragraphParser.runHandler.handleChild(paramXmlDocumentHandler, paramString,
						paramAttributes);
			}
		}
	}

	public ParagraphParser(DocumentContext paramDocumentContext) {
		super("p");
		this.docContext = new WeakReference<DocumentContext>(
				paramDocumentContext);
		this.smartTagHandler = new BorderHandler.PopEndHandler(this,
				"smartTag");
		this.customXmlHandler = new BorderHandler.PopEndHandler(this,
				"customXml");
		this.sdtContentHandler = new BorderHandler.PopStartEndHandler(this,
				"sdtContent");
		this.sdtHandler = new BorderHandler.PopStartEndHandler(this, "sdt");
		this.fieldHandler = new FieldEndHandler(this);
		this.sdtChildHandler = new SdtContentHandler(this);
		this.runHandler = new ChildElementHandler(this);
		this.hyperlinkHandler = new HyperlinkEndHandler(this);
		this.runParser = new RunParser(paramDocumentContext);
		this.deleteParser = new DelElement(paramDocumentContext);
		this.insertParser = new InsertHandler(paramDocumentContext);
	}

	final boolean handleRunElement(
			XmlDocumentHandler paramXmlDocumentHandler, String paramString,
			Attributes paramAttributes) throws SAXException {
		boolean bool1 = true;
		// The r, del and ins elements are started as child parsers. smartTag and customXml only
		// change the end handler, so their children keep passing through the current start
		// handler.
		String elementName = getLocalName(paramString, paramXmlDocumentHandler);
		boolean matched;
		if (elementName.compareTo("r") == 0) {
			startChild(this.runParser, paramXmlDocumentHandler,
					paramString, paramAttributes);
			matched = true;
		} else if (elementName.compareTo("del") == 0) {
			startChild(this.deleteParser, paramXmlDocumentHandler,
					paramString, paramAttributes);
			matched = true;
		} else if (elementName.compareTo("ins") == 0) {
			startChild(this.insertParser, paramXmlDocumentHandler,
					paramString, paramAttributes);
			matched = true;
		} else if (elementName.compareTo("smartTag") == 0) {
			setEndHandler(this.smartTagHandler);
			matched = true;
		} else if (elementName.compareTo("customXml") == 0) {
			setEndHandler(this.customXmlHandler);
			matched = true;
		} else if (elementName.compareTo("sdt") == 0) {
			// For sdt both handlers change: sdtHandler matches the closing sdt tag, and
			// sdtChildHandler waits for sdtContent.
			setEndHandler(this.sdtHandler);
			setStartHandler(this.sdtChildHandler);
			matched = true;
		} else {
			matched = false;
		}
		// Each range marker gets a new handler bound to the current DocumentContext; for example,
		// a bookmarkStart child creates a BookmarkStartElement, starts it as a child, and the
		// method returns true.
		if (!matched) {
			String localName = getLocalName(paramString, paramXmlDocumentHandler);
			ControlHandler localElementHandler;
			if (localName.compareTo("bookmarkStart") == 0)
				localElementHandler = new BookmarkStartElement(
						this.docContext.get());
			else if (localName.compareTo("bookmarkEnd") == 0)
				localElementHandler = new BookmarkEndElement(this.docContext.get());
			else if (localName.compareTo("commentRangeStart") == 0)
				localElementHandler = new CommentRangeStartElement(
						this.docContext.get());
			else if (localName.compareTo("commentRangeEnd") == 0)
				localElementHandler = new CommentRangeEndElement(
						this.docContext.get());
			else if (localName.compareTo("moveFromRangeStart") == 0)
				localElementHandler = new MoveFromRangeStart(this.docContext.get());
			else if (localName.compareTo("moveFromRangeEnd") == 0)
				localElementHandler = new MoveFromRangeEnd(this.docContext.get());
			else if (localName.compareTo("moveToRangeStart") == 0)
				localElementHandler = new MoveToRangeStart(this.docContext.get());
			else if (localName.compareTo("moveToRangeEnd") == 0)
				localElementHandler = new MoveToRangeEnd(this.docContext.get());
			else {
				// Nothing matched in either group, so nothing is started and false lets the caller
				// try fields and hyperlinks.
				bool1 = false;
				localElementHandler = null;
			}
			if (bool1)
				startChild((ElementHandler) localElementHandler, paramXmlDocumentHandler, paramString,
						paramAttributes);
		} else {
			bool1 = true;
		}
		return bool1;
	}

	final void handleFieldOrHyperlink(
			XmlDocumentHandler paramXmlDocumentHandler, String paramString,
			Attributes paramAttributes) throws SAXException {
		String localName = getLocalName(paramString, paramXmlDocumentHandler);
		// The field is opened and its instruction closed straight away, with setFieldInstruction
		// called only when instr is present. The field stays open until FieldEndHandler sees the
		// closing tag, so the runs in between fall inside it.
		if (localName.compareTo("fldSimple") == 0) {
			String str1 = getAttribute(paramAttributes, "instr",
					paramXmlDocumentHandler);
			this.docContext.get().beginField();
			if (str1 != null)
				this.docContext.get().setFieldInstruction(str1);
			this.docContext.get().endFieldInstruction();
			setEndHandler(this.fieldHandler);
		} else if (localName.compareTo("hyperlink") == 0) {
			// The end handler is set first so that HyperlinkEndHandler matches the closing tag.
			// The id is read under the prefix from findNamespaceById(-200), whereas anchor goes
			// through getAttribute. SAX getValue gives null for a missing id, and both values
			// reach setHyperlink as found.
			setEndHandler(this.hyperlinkHandler);
			String str2 = paramXmlDocumentHandler.findNamespaceById(-200).prefix;
			paramString = paramAttributes.getValue(new StringBuilder(String
					.valueOf(str2)).append("id").toString());
			String anchor = getAttribute(paramAttributes, "anchor",
					paramXmlDocumentHandler);
			this.docContext.get().setHyperlink(paramString, anchor);
		} else {
			// Any other unrecognised child is skipped together with its content.
			paramXmlDocumentHandler.enterSkipMode();
		}
	}

	/**
	 * Called from ParagraphProperties.finish. Paragraph properties go to EditCommands at once,
	 * while run and section properties are kept until finish.
	 */
	@Override
	public final void applyTo(ParagraphDefaults paramParagraphDefaults,
			TextDefaults paramTextDefaults, PageDefaults paramPageDefaults)
			throws UnexpectedElementException {
		EditCommands editCommands = this.docContext.get().getEditCommands();
		editCommands.setParagraphProperties(paramParagraphDefaults);
		this.runProps = paramTextDefaults;
		this.sectionProps = paramPageDefaults;
	}

	/**
	 * The order is: a newline is appended as the paragraph mark, the stored run properties if any
	 * are applied, the paragraph is ended and then the span, and a section is ended last only when
	 * section properties were supplied.
	 */
	@Override
	public final void finish(XmlDocumentHandler paramXmlDocumentHandler)
			throws UnexpectedElementException {
		EditCommands editCommands = this.docContext.get().getEditCommands();
		if (this.runProps != null) {
			BooleanValue localBooleanValue = (BooleanValue) this.runProps
					.findProperty(131);
			if (localBooleanValue != null)
				localBooleanValue.getValue();
		}
		editCommands.appendText("\n");
		if (this.runProps != null)
			editCommands.setSpanProperties(this.runProps);
		editCommands.endParagraph();
		editCommands.endSpan();
		if (this.sectionProps != null) {
			editCommands.setSectionProperties(this.sectionProps);
			editCommands.endSection();
		}
	}

	@Override
	public final void startElement(String paramString,
			Attributes paramAttributes,
			XmlDocumentHandler paramXmlDocumentHandler)
			throws UnexpectedElementException {
		// Resetting here stops a pPr, run properties or section properties from an earlier p
		// handled by this instance from carrying into this paragraph, and a new PprHandler undoes
		// any handler switch left by earlier content.
		super.startElement(paramString, paramAttributes, paramXmlDocumentHandler);
		this.paragraphProps = null;
		this.startHandler = new PprHandler(this);
		this.runProps = null;
		this.sectionProps = null;
	}
}
