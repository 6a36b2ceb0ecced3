/*
 * Handles the document root: it routes background to a DrawingHandler and body to a BodyElement,
 * checks for cancellation, and registers namespaces in the document context. Besides the
 * namespaces declared on the root, it always registers the WordprocessingML main namespace. That
 * namespace goes under the prefix found for namespace id -1, or under an empty prefix when none is
 * known.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.namespaces.NamespaceDeclaration;
import com.lanrobex.office.wio.convert.DocumentContext;

import org.xml.sax.Attributes;

public final class DocumentElement extends RuleSetElement
{
	protected DocumentContext documentRef;

	public DocumentElement(DocumentContext document)
    {
        super("document");
        if (document != null)
        {
            this.documentRef = document;
            this.rules = new ElementRule[2];
            this.rules[0] = new DefaultElementHandler("background", new DrawingHandler(document));
            this.rules[1] = new DefaultElementHandler("body", new BodyElement(document));
        }
    }

    @Override
    public final void startElement(String namespaceURI, Attributes attributes, XmlDocumentHandler xmlHandler)
            throws UnexpectedElementException
    {
    	//We detect the cancel signal here
    	if(Thread.currentThread().isInterrupted()){
    		// isInterrupted does not clear the flag, so it stays set for the caller. The cause is
    		// wrapped in an unchecked exception because startElement may only declare
    		// UnexpectedElementException.
    		throw new RuntimeException(new InterruptedException("cancelled"));
    	}

        super.startElement(namespaceURI, attributes, xmlHandler);
		this.documentRef.registerNamespaces(0, XmlDocumentHandler.collectNamespaces(attributes));

		String uri;
		if ((uri = xmlHandler.findNamespaceById(-1).prefix) != null && uri.length() > 0)
		{
			// The last character of the prefix is dropped, so "w:" becomes "w", the bare prefix
			// name.
			byte[] base = uri.substring(0, uri.length() - 1).getBytes();
            byte[] suffix = "http://schemas.openxmlformats.org/wordprocessingml/2006/main".getBytes();
			this.documentRef.registerNamespaces(0, new NamespaceDeclaration(base, suffix));
		}
		else
		{
			byte[] base = "".getBytes();
            byte[] suffix = "http://schemas.openxmlformats.org/wordprocessingml/2006/main".getBytes();
			this.documentRef.registerNamespaces(0, new NamespaceDeclaration(base, suffix));
		}
	}
}
