/*
 * Handles customXml as a plain container with the standard set of body-level child handlers.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.wio.convert.DocumentContext;

public final class CustomXmlElement extends ElementContainer
{
    public CustomXmlElement(DocumentContext document)
    {
        super("customXml", document);
    }
}
