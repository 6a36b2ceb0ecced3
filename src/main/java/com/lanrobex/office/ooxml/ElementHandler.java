/*
 * Base for SAX element handlers kept on the document's element stack. startChild calls a handler's
 * startElement and then pushes it. endElement runs finish, pops the handler and reports it to the
 * new stack head through onChildEnded. Name matching, prefix stripping and attribute lookup use
 * the namespace a subclass returns from getNamespace, whose prefix is either empty or ends in a
 * colon. Subclasses decide in handleChild how each child element is handled.
 */
package com.lanrobex.office.ooxml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class ElementHandler implements EndHandler, StartHandler {

    /**
     * With prefix "w:" and tag "p", "w:p" matches while "p" and "w:pPr" do not. An empty prefix
     * matches a bare name only when the namespace is the document's default namespace, and a null
     * namespace compares the names directly.
     */
    public static boolean matchesName(String xmlElemementName, String tagName, XmlDocumentHandler doc, NamespaceEntry namespace) {
        if (namespace == null) {
            return xmlElemementName.compareTo(tagName) == 0;
        }
        String prefix = namespace.prefix;

        int prefixLength = prefix.length();
        if (prefixLength == 0) {
            NamespaceEntry namespaceEntry = doc.getDefaultNamespace();

            if (namespaceEntry != null && namespace.id == namespaceEntry.id) {
                return xmlElemementName.compareTo(tagName) == 0;
            }

        } else if (xmlElemementName.regionMatches(0, prefix, 0, prefixLength)) {
            // The length check makes the rest of the name equal the tag exactly rather than merely
            // start with it.
            if (tagName.length() == xmlElemementName.length() - prefixLength) {
                return xmlElemementName.regionMatches(prefixLength, tagName, 0, tagName.length());
            }
        }

        return false;
    }

    /**
     * Strips the namespace prefix from the element name, if present.
     *
     * @param xmlElementName
     * @param namespace      The namespace whose prefix is stripped
     * @return The stored element name
     */
    public static String getLocalName(String xmlElementName, NamespaceEntry namespace) {
        if (namespace != null) {
            String prefix = namespace.prefix;

            if (prefix.length() != 0) {
                // A name that lacks the prefix is returned unchanged rather than rejected.
                if (xmlElementName.startsWith(prefix)) {
                    return xmlElementName.substring(prefix.length());
                }
            }
        }
        return xmlElementName;
    }

    /**
     * When true, the document reads the xmlns declarations of this handler's child tags.
     */
    public boolean isLeaf() {
        return true;
    }

    public abstract String getTagName();

    public final String getLocalName(String xmlElementName, XmlDocumentHandler doc) {
        return getLocalName(xmlElementName, getNamespace(doc));
    }

    public final boolean canHandle(String xml, XmlDocumentHandler doc) {
        return matchesName(xml, this.getTagName(), doc, getNamespace(doc));
    }

    public abstract NamespaceEntry getNamespace(XmlDocumentHandler doc);

    /**
     * startElement runs before the push, so during startElement the document's current element is still the
     * parent.
     */
    public static void startChild(ElementHandler handler, XmlDocumentHandler doc, String name, Attributes attributes) throws UnexpectedElementException {
        handler.startElement(name, attributes, doc);
        doc.pushElement(handler);
    }

    public void startElement(String name, Attributes attributes, XmlDocumentHandler doc) throws UnexpectedElementException {

    }

    @Override
    public abstract void handleChild(XmlDocumentHandler doc, String name, Attributes attributes) throws SAXException;

    public final String getAttribute(Attributes attributes, String name, XmlDocumentHandler doc) {
        /*
            The attribute is looked up without prefix first, then with
            the prefix of the element's namespace.
         */
        String ret = attributes.getValue(name);
        // getValue gives null only when the plain name is absent; only then is the prefixed form
        // tried, such as "w:val" for name "val" under prefix "w:".
        if (ret == null) {
            NamespaceEntry namespace = getNamespace(doc);
            String prefix = namespace.prefix;
            ret = attributes.getValue(prefix + name);
        }
        return ret;
    }

    public void onCharacters(char[] ch, int start, int length) throws UnexpectedElementException {
    }

    public void onChildEnded(ElementHandler elementHandler) {
    }

    protected void finish(XmlDocumentHandler doc) throws UnexpectedElementException {
    }

    @Override
    public void endElement(XmlDocumentHandler doc, String name) throws SAXException {
        // finish runs while this handler is still the stack head, before it is popped.
        finish(doc);

        // The popped handler must be this one; any other means the handler stack no longer matches
        // the tag nesting.
        if (this != doc.popElement()) {
            throw new UnexpectedElementException("Error in OOXMLTAGHandler: this != stackHead");
        }

        ElementHandler elementHandler = doc.getCurrentElement();
        // Once the root handler is popped, no parent is left on the stack, so no notification is
        // sent.
        if (elementHandler != null) {
            elementHandler.onChildEnded(this);
        }
    }
}
