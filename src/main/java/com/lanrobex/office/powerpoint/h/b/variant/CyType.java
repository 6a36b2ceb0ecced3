/*
 * Leaf node for cy children in arrays, vectors and variants: it stores one attribute lookup as a
 * string and throws on any child element.
 */
package com.lanrobex.office.powerpoint.h.b.variant;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CyType extends XmlElementNode
{
    public String value;

    public CyType()
    {
    }

    @Override
    public final void readAttributes( final Attributes attributes ) throws SAXException
    {
        String value = attributes.getValue( "" );
        {
            // Kept as raw text and never parsed as a number, so any format check is left to
            // whoever reads value.
            this.value = new String( value );
        }
    }

    @Override
    public final XmlElementNode createChild( final String uri )
    {
        throw new RuntimeException( "Element 'ST_CyType' sholdn't have child element '" + uri + "'!" );
    }
}
