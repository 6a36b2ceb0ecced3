/*
 * Base SAX content handler that parses one entry of a ZipStreamReader and passes each element to
 * the overridable checkStartElement and checkEndElement hooks. parse resets per-document state and
 * asks shouldParse, which subclasses override to open their entry. It then runs a namespace-aware
 * parser over that entry and registers the handler as the reader's progress listener. Start tags
 * are pushed on tagStack and matching end tags popped. A hook returning false, or a mismatched end
 * tag, records an error code, and parse succeeds only when none was recorded.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

import java.io.FilterInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlHandler implements ZipStreamReader.ProgressListener, ContentHandler {
	protected ArrayList<XmlTag> tagStack = new ArrayList<XmlTag>();
	protected String text = null;
	protected boolean collectingText = false;
	protected boolean endReached = false;
	public ParseError errorCode = ParseError.ErrNone;
	protected SAXParser saxParser = null;
	protected XMLReader xmlReader = null;
	protected ZipStreamReader source = null;
	protected StringTable tagFactory = null;
	protected WeakReference<DrawingImporter> owner = null;
	/**
	 * startCount is the owner's progress when attached; count is startCount plus this handler's
	 * offset, capped at 10000.
	 */
	protected int startCount = 0;
	protected int count = 0;

	protected final XmlTag currentTag() {
		int n;
		XmlTag t = null;
		n = tagStack.size() - 1;
		if (n >= 0) {
			t = tagStack.get(n);
		}
		return t;
	}

	public final void advance(int aOffset) {
		if (aOffset <= 0) {
			count = startCount;
		}
		// With startCount 9500 and an offset of 800, count stops at 10000.
		count = startCount + aOffset;
		if (count > 10000) {
			count = 10000;
		}
	}

	@Override
	public final int getProgress() {
		return (owner != null) ? owner.get().getProgress() : 0;
	}

	@Override
	public final void setProgress(int newProgress) {
		if (owner != null) {
			owner.get().setProgress(newProgress);
		}
	}

	@Override
	public final int getStartCount() {
		return startCount;
	}

	@Override
	public final int getCount() {
		return count;
	}

	protected boolean checkEndElement(String aNameSpace, String aName) {
		return true;
	}

	protected boolean checkStartElement(String aNameSpace, String aName, Attributes aAttr) {
		return true;
	}

	protected boolean shouldParse() {
		return false;
	}

	public boolean parse(ZipStreamReader aSource) {
		boolean r = false;
		text = null;
		collectingText = false;
		endReached = false;
		errorCode = ParseError.ErrNone;
		source = aSource;
		// The base shouldParse returns false, so parse does nothing and returns false unless a
		// subclass opens an entry.
		if (shouldParse()) {
			tagFactory = new StringTable();
			tagFactory.clear();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// The handlers match local names and namespace URIs, so the parser must report them.
			spf.setNamespaceAware(true);
			try {
				// Turning off external entities keeps the parser from loading content from outside
				// the archive entry.
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e1) {
				// parser does not support these features; keep its defaults
			} catch (SAXException e1) {
				// parser does not support these features; keep its defaults
			}
			try {
				saxParser = spf.newSAXParser();
			} catch (ParserConfigurationException e1) {
				e1.printStackTrace();
				return false;
			} catch (SAXException e1) {
				e1.printStackTrace();
				return false;
			}
			try {
				xmlReader = saxParser.getXMLReader();
			} catch (SAXException e1) {
				e1.printStackTrace();
				return false;
			}

			xmlReader.setContentHandler(this);
			source.setListener(this);
			// The parser closes its input at the end of the part, but the archive stays open for the
			// parts still to come.
			InputSource inputSource = new InputSource(new FilterInputStream(source) {
				@Override
				public void close() {
				}
			});
			try {
				// The parser calls startElement, endElement and characters on this thread, and the
				// hooks' results end up in errorCode, which is checked below.
				xmlReader.parse(inputSource);
			} catch (IOException e) {
				e.printStackTrace();
				source.closeCurrent();
				source.setListener(null);
				return false;
			} catch (SAXException e) {
				e.printStackTrace();
				return false;
			}
			// Closing the entry and clearing the listener end this handler's progress updates.
			source.closeCurrent();
			source.setListener(null);
			if (errorCode == ParseError.ErrNone) {
				r = true;
			}
		}
		return r;
	}

	protected void resetText() {
		text = null;
	}

	/**
	 * Keeps the importer weakly and rebases startCount to its current progress, carrying over the
	 * offset already counted: count 300 over start 100 becomes 500 when progress is 300.
	 */
	public final void attach(DrawingImporter aImporter) {
		owner = new WeakReference<DrawingImporter>(aImporter);
		int c = 0;
		if (owner != null) {
			c = count - startCount;
			startCount = owner.get().getProgress();
			advance(c);
		}
	}

	@Override
	public void setDocumentLocator(Locator arg0) {

	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
		endReached = true;
	}

	@Override
	public void startPrefixMapping(String prefix, String uri) throws SAXException {
		// do nothing
	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {
		// do nothing
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		XmlTag tag;
		String name = null;
		// Uses the local name when the parser supplies one, else the qualified name.
		if (localName != null) {
			name = localName;
		} else {
			name = qName;
		}
		if (name != null) {
			tag = tagFactory.intern(name);
			tagStack.add(tag);
		}
		if (!checkStartElement(uri, name, attributes)) {
			errorCode = ParseError.EBadTag;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		XmlTag tag;
		String name = null;
		if (localName != null) {
			name = localName;
		} else {
			name = qName;
		}
		tag = currentTag();
		// Only an end tag matching the innermost open tag runs the hook and is popped; otherwise
		// the stack is left as it is and the error becomes EBadXml.
		if (tag != null && tag.matches(name)) {
			if (!checkEndElement(uri, name)) {
				errorCode = ParseError.EBadTag;
			}
			int n = tagStack.size() - 1;
			if (n >= 0) {
				tagStack.remove(n);
			}
		} else {
			errorCode = ParseError.EBadXml;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		String t;
		if (collectingText) {
			// A parser may split one text node across several calls, so the chunks are
			// concatenated.
			t = new String(ch, start, length);
			if (text != null) {
				text = text.concat(t);
			} else {
				text = new String(t);
			}
		}
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
		// ignored
	}

	@Override
	public void processingInstruction(String target, String data) throws SAXException {
		// ignored
	}

	@Override
	public void skippedEntity(String name) throws SAXException {
		// ignore
	}
}
