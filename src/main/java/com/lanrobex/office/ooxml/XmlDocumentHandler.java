package com.lanrobex.office.ooxml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Stack;

import javax.annotation.Nullable;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import com.lanrobex.office.ooxml.namespaces.NamespaceDeclaration;

/**
 * <p>
 * An XML handler that makes use of the tree-like structure of XML. {@link ElementHandler}s are kept on a stack,
 * and the handler on top of the stack decides how a new child tag is handled. The root handler is created by
 * {@link #getRootHandler()}. Tags that no handler wants are skipped together with their children.
 * </p>
 * <p>
 * Namespace declarations are collected into scopes, and each namespace URI gets an id, either from the
 * prefix mappings set with {@link #setPrefixMappings(PrefixMapping[])} or a newly assigned one.
 * </p>
 */

public abstract class XmlDocumentHandler extends DefaultHandler {
	
	/**
	 * <p>
	 * Defines an interface to be called whenever the start, end or character handlers
	 * of an {@link XmlDocumentHandler} get called.
	 * </p>
	 */

	public static interface ElementListener {
		
		/**
		 * Called at the start of every element, skipped ones included.
		 * @throws IOException 
		 */
		public void onStartElement(String name, Attributes attrs) throws IOException;
		
		/**
		 * Called at the end of every element, skipped ones included.
		 * @throws IOException 
		 */
		public void onEndElement(String name) throws IOException;
		
		/**
		 * Called for all character data, also inside skipped elements.
		 * @throws IOException 
		 */
		public void onCharacters(char[] outCh, int offset, int len) throws IOException;

		/**
		 * Called when the listener is attached to a parser.
		 */
		public void onAttach() throws IOException;
		
		public int getDepth() throws IOException;
		
		public long getBytesRead();
	}

	/**
	 * <p>
	 * This is used internally in order to report bytes-read to the {@link ProgressListener}. 
	 * </p>
	 */
	
	private final class CountingInputStream extends InputStream {

		/**
		 * Wraps the parser's input so every read and skip updates the byte count reported to the
		 * progress listener.
		 */
		private InputStream stream;
		private long bytesRead;
		/**
		 * Count saved by mark(), restored by reset() so a re-read is not counted twice.
		 */
		private long markedCount;

		public CountingInputStream(InputStream stream) {
			this.stream = stream;
		}

		public final int available() throws IOException {
			return stream.available();
		}

		public final void close() throws IOException {
			stream.close();
		}

		public final void mark(int readLimit) {
			stream.mark(readLimit);
			if (stream.markSupported()) {
				// supported by the InputStream, update the marked count 
				markedCount = bytesRead;
			};
		}

		public final boolean markSupported() {
			return stream.markSupported();
		}

		private void notifyProgress() {
			if (listener != null) {
				listener.onProgress(bytesRead, totalBytes);
			}
		}
		
		public final int read() throws IOException {
			int read = stream.read();
			if (read != -1) {
				// a byte was actually read 
				bytesRead += 1;
			}
			// Progress is reported even at end of stream, when nothing was read.
			notifyProgress();
			return read;
		}

		public final int read(byte[] b) throws IOException {
			return read(b, 0, b.length);
		}

		public final int read(byte[] b, int off, int len) throws IOException {
			int read = stream.read(b, off, len);
			if (read != -1) {
				// the given buffer was actually filled with data 
				bytesRead += read;
			}
			notifyProgress();
			return read;
		}

		public final synchronized void reset() throws IOException {
			stream.reset();
			// go back to the count saved by mark()
			bytesRead = markedCount;
		}

		public final long skip(long n) throws IOException {
			long skipped = stream.skip(n);
			// Skipped bytes count as read, but no progress is reported for them.
			bytesRead += skipped;
			return skipped;
		}
	}

	/**
	 * Total number of bytes, reported together with the bytes read.
	 */

	protected long totalBytes;

	/**
	 * What the parser reports to, may be null.
	 */

	private ProgressListener listener;

	/**
	 * Object owning this parser.
	 */

	protected WeakReference<Object> owner;
	
	/**
	 * Created anew on each parse; the skip handler swaps its content handler back and forth.
	 */
	protected XMLReader reader;
	
	/**
	 * Actual element listener.
	 */

	protected ElementListener elementListener;
	
	protected NamespaceEntry currentNamespace;

	// last assigned namespace id
	private int nextPrefixId = 1;
	
	/**
	 * The last entry must have a null uri, because assignPrefix stops there and never checks the
	 * array length.
	 */
	protected PrefixMapping[] prefixMappings = SENTINEL_MAPPINGS;
	
	protected static final PrefixMapping[] SENTINEL_MAPPINGS = new PrefixMapping[] {
		new PrefixMapping(null, 0)	
	};
	
	/**
	 * Kept for subclasses; this class never changes it.
	 */
	protected int level = 0;
	
	/**
	 * One scope per tag that declares namespaces; tags without declarations only raise the nesting
	 * count of the top scope.
	 */
	private Stack<NamespaceScope> scopes = new Stack<NamespaceScope>();
	
	protected Stack<ContentHandler> handlerStack = new Stack<ContentHandler>();
	
	/**
	 * <p>
	 * Skips an element and all of its children. Only the element listener and the progress
	 * listener are notified; when the skipped element ends, the document handler takes over again.
	 * </p>
	 */

	protected final class SkipElementHandler extends DefaultHandler {
		
		/**
		 * Starts at 1 because the skipped element's own start was already seen by the document
		 * handler.
		 */
		protected int depth = 1;
		
		public final void characters(char[] ch, int start, int length) throws SAXException {
			if (elementListener != null) {
				try {
					elementListener.onCharacters(ch, start, length);
				} catch (IOException e) {
					throw new SAXException(e);
				}
			}
		}
		
		public final void endElement(String uri, String localName, String name) throws SAXException {
			if (elementListener != null) {
				try {
					elementListener.onEndElement(name);
				} catch (IOException e) {
					throw new SAXException(e);
				}
			}
			depth--;
			// Back at the end tag of the skipped element, so the scope opened by its start is
			// closed here, just as endElement would have done.
			if (depth == 0) {
				// bring back the original content handler
				reader.setContentHandler(XmlDocumentHandler.this);
				popScope();
			}
		}
		
		public final void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
			if (elementListener != null) {
				try {
					elementListener.onStartElement(name, attributes);
				} catch (IOException e) {
					throw new SAXException(e);
				}
			}
			depth++;
			if (listener != null) {
				listener.onElement();
			}
		}
		
	}
	
	protected Stack<ElementHandler> elementStack = new Stack<ElementHandler>();

	public XmlDocumentHandler() {
		
	}
	
	/**
	 * Create a document parser with ownership.
	 * @param owner
	 */
	
	public XmlDocumentHandler(Object owner) {
		this();
		this.owner = new WeakReference<Object>(owner);
	}

	/**
	 * Parse an input stream, notifying a progress listener (if any) of the parser's
	 * achievements. Does nothing for a null stream.
	 * 
	 * @param inStream
	 *            stream to parse
	 * @param listener
	 *            progress listener to be notified when data is read
	 * @throws Exception 
	 */
	
	public final void parse(InputStream inStream, ProgressListener listener) throws Exception {
		if (inStream != null) {
			this.listener = listener;
			// Namespace processing is off, so names come as raw qualified names and xmlns
			// attributes stay in the attribute list, where processNamespaces reads them.
			reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			// Reporting prefixes and ignoring namespaces
			reader.setFeature("http://xml.org/sax/features/namespaces", false);
			reader.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
			// external entities are never loaded
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					// Every external entity resolves to empty input, so the parser never opens a
					// system id.
					return new InputSource(new StringReader(""));
				}
			});
			reader.setContentHandler(this);
			InputSource inputSource = new InputSource(new CountingInputStream(inStream));
			reader.parse(inputSource);
		}
	}
	
	/**
	 * Retrieve this parser owner. May return null.
	 * @return
	 */
	
	public final Object getOwner() {
		return owner != null ? owner.get() : null;
	}
	
	/**
	 * <p>
	 * Push an {@link ElementHandler} to the element handler stack.
	 * </p>
	 */
	
	public final void pushElement(ElementHandler element) {
		elementStack.push(element);
	}

	/**
	 * <p>
	 * Pops an {@link ElementHandler} from the element handler stack. 
	 * </p>
	 */
	
	public final ElementHandler popElement() {
		return elementStack.pop();
	}

	/**
	 * <p>
	 * Create the element handler for the root tag. 
	 * </p>
	 *
	 * @return the root {@link ElementHandler}
	 */
	
	public abstract ElementHandler getRootHandler();
	
	/**
	 * <p>
	 * Specify the root namespace. 
	 * </p>
	 */
	
	public abstract NamespaceEntry getRootNamespace();
	
	/**
	 * The first tag builds the root handler; later tags go to the handler on top of the stack,
	 * which may push a child handler or enter skip mode.
	 */
	public void startElement(String uri, String localName, String name, Attributes attrs) throws SAXException {
		if (listener != null) {
			listener.onElement();
		}
		if (elementListener != null) {
			try {
				elementListener.onStartElement(name, attrs);
			} catch (IOException e) {
				throw new SAXException(e);
			}
		}
		if (elementStack.isEmpty()) {
			// no elements in the stack, create a new root based on the override
			processNamespaces(attrs, true);
			ElementHandler root = getRootHandler();
			// A root tag the handler does not accept ends the whole parse.
			if (!root.canHandle(name, this)) {
				throw new UnexpectedElementException();
			}
			root.startElement(name, attrs, this);
			pushElement(root);
		} else {
			ElementHandler last = elementStack.peek();
			processNamespaces(attrs, last.isLeaf());
			last.handleChild(this, name, attrs);
		}
	}
	
	/**
	 * Every start tag either pushes a scope or raises the nesting count of the top scope, so
	 * popScope can be called once per end tag.
	 */
	private void processNamespaces(Attributes attrs, boolean createScope) {
		NamespaceScope scope = null;
		// only look for declarations if the handler has requested so 
		if (createScope) {
			for (int i = 0, LEN = attrs.getLength(); i < LEN; ++i) {
				String key = attrs.getQName(i);
				String prefix = null;
				if (key.startsWith("xmlns")) {
					// Exactly "xmlns" declares the default namespace; "xmlns:w" declares prefix
					// "w"; something like "xmlnsx" is an ordinary attribute.
					if (key.length() == 5) {
						// use default prefix
						prefix = "";
					} else if (key.length() > 5 && key.charAt(5) == ':') {
						// use specified prefix
						prefix = key.substring(6);
					}
					// a new prefix or namespace
					if (prefix != null) {
						if (scope == null) {
							// first declaration on this tag, create a new scope
							scope = new NamespaceScope();
						} 
						NamespaceEntry namespace = new NamespaceEntry();
						namespace.uri = attrs.getValue(i);
						if (prefix.length() == 0) {
							// default namespace had no prefix specified
							namespace.prefix = prefix;
						} else {
							// namespace with prefixed specified, better add the ':'
							namespace.prefix = new StringBuilder(prefix).append(':').toString();
						}
						scope.addNamespace(namespace);
						// resolve the namespace id
						assignPrefix(namespace);
					}
				}
			}
		}
		if (scope != null) {
			// add the latest scope
			scopes.push(scope);
			// the current namespace is probably out of date
			currentNamespace = null;
		} else if (scopes.isEmpty()) {
			// create an empty scope
			scopes.push(new NamespaceScope());
			currentNamespace = null;
		} else {
			// increase the current scope nesting level
			scopes.peek().nestingCount++;
		}
	}
	
	/**
	 * <p>
	 * If the namespace URI is in the prefix mappings, its id is taken from there,
	 * otherwise a new id is assigned.
	 * </p>
	 *
	 * @param namespace
	 */
	
	private void assignPrefix(NamespaceEntry namespace) {
		PrefixMapping[] mappings = prefixMappings;
		// Comparison is exact on the URI. Ids that are not mapped start at 2, since nextPrefixId
		// starts at 1 and is incremented first.
		for (int i = 0; mappings[i].uri != null; ++i) {
			PrefixMapping m = mappings[i];
			if (namespace.uri.compareTo(m.uri) == 0) {
				namespace.id = m.id;
				return;
			}
		}
		// didn't find anything, assign the next id
		namespace.id = ++nextPrefixId;
	}

	/**
	 * Passes character data to the element listener and to the current element handler.
	 */
	
	public void characters(char[] outCh, int offset, int len) throws SAXException {
		if (elementListener != null) {
			try {
				elementListener.onCharacters(outCh, offset, len);
			} catch (IOException e) {
				throw new SAXException(e);
			}
		}
		// Throws EmptyStackException when text comes before the root tag, or after the root
		// handler has been popped.
		elementStack.peek().onCharacters(outCh, offset, len);
	}
	
	/**
	 * Passes the end of a tag to the current element handler, then to the element listener.
	 */

	public void endElement(String uri, String localName, String name) throws SAXException {
		// The scope is closed after the handler sees the end tag, so the handler can still look up
		// the element's namespaces.
		elementStack.peek().endElement(this, name);
		popScope();
		if (elementListener != null) {
			try {
				elementListener.onEndElement(name);
			} catch (IOException e) {
				throw new SAXException(e);
			}
		}
	}
	
	private void popScope() {
		NamespaceScope scope = scopes.peek();
		// A count of zero means the tag that created this scope is ending, so the whole scope
		// goes.
		if (scope.nestingCount == 0) {
			scopes.pop();
			currentNamespace = null;
		} else {
			scope.nestingCount--;
		}
	}
	public final NamespaceEntry findNamespaceById(int nsid) {
		if (currentNamespace != null && currentNamespace.id == nsid) {
			return currentNamespace;
		} else { 
			// ugly iteration
			for (NamespaceScope scope : scopes) {
				NamespaceEntry n = scope.findNamespaceById(nsid);
				if (n != null) {
					currentNamespace = n;
					return n;
				}
			}
		}
		return null;
	}
	
	public final NamespaceEntry findNamespaceByPrefix(String prefix) {
		int i = prefix.lastIndexOf(':');
		NamespaceEntry namespace;
		if (i != -1) {
			// Keeps the colon, e.g. "w:t" becomes "w:", to match the stored prefixes.
			prefix = prefix.substring(0, i + 1);
			if (currentNamespace != null && currentNamespace.prefix.compareTo(prefix) == 0) {
				// quickly return the hot namespace
				return currentNamespace;
			} else { 
				// ugly iteration
				for (int s = scopes.size() - 1; s >= 0; --s) {
					NamespaceScope scope = scopes.get(s);
					Iterator<NamespaceEntry> iter = scope.namespaces.iterator();
					while (iter.hasNext()) {
						namespace = iter.next();
						if (namespace.prefix.compareTo(prefix) == 0) {
							// store the hot namespace
							currentNamespace = namespace;
							return namespace;
						}
					}
				}
			}
		} else {
			// Names without a colon resolve to the default namespace, or to null when none is
			// declared.
			return getDefaultNamespace();
		}
		return null;
	}
	
	@Nullable
	public final NamespaceEntry getDefaultNamespace() {
		// Goes from the top of the stack down, so the innermost default namespace is
		// returned.
		for (int i = scopes.size() - 1; i >= 0; --i) {
			NamespaceScope s = scopes.get(i);
			if (s.defaultNamespace != null) {
				return s.defaultNamespace;
			}
		}
		return null;
	}
	
	/**
	 * Retrieve the current {@link ElementHandler} from the stack 
	 * @return the current element, or null if the stack is empty
	 */
	
	public final ElementHandler getCurrentElement() {
		return elementStack.isEmpty() ? null : elementStack.peek();
	}
	
	/**
	 * Sets the mappings from namespace URIs to namespace ids.
	 * @param prefixMappings
	 */
	
	public final void setPrefixMappings(PrefixMapping[] prefixMappings) {
		this.prefixMappings = prefixMappings;
	}

	public final void enterSkipMode() {
		// skip the current element and its children
		reader.setContentHandler(new SkipElementHandler());
	}

	public final void setElementListener(ElementListener listener) throws IOException {
		// A null listener is ignored and leaves any current listener in place; use
		// clearElementListener to remove one.
		if (listener != null) {
			this.elementListener = listener;
			this.elementListener.onAttach();
		}
	}
	
	public final void clearElementListener() {
		this.elementListener = null;
	}
	
	/**
	 * Scan for namespace attributes and return them.
	 * @param attrs scan for namespace attributes here
	 * @return the list with the added namespaces
	 */
	
	public static LinkedList<NamespaceDeclaration> collectNamespaces(Attributes attrs) {
		LinkedList<NamespaceDeclaration> linkedList = new LinkedList<NamespaceDeclaration>();
		for (int i = 0, LEN = attrs.getLength(); i < LEN; ++i) {
			String key = attrs.getQName(i);
			String prefix = null;
			if (key.startsWith("xmlns")) {
				if (key.length() == 5) {
					// use default prefix
					prefix = "";
				} else if (key.length() > 5 && key.charAt(5) == ':') {
					// use specified prefix
					prefix = key.substring(6);
				}
				// a new prefix or namespace
				if (prefix != null) {
					// The prefix is kept without a colon here, unlike the entries built by
					// processNamespaces.
					linkedList.add(new NamespaceDeclaration(prefix, attrs.getValue(i)));
				}
			}
		}
		return linkedList;
	}
}
