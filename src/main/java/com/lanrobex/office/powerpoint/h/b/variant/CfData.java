/*
 * Leaf node that turns the text from the empty-name attribute lookup into bytes, keeps an optional
 * format string and rejects every child element.
 */
package com.lanrobex.office.powerpoint.h.b.variant;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CfData extends XmlElementNode
{
    public byte[] data;

    public String format;

    public CfData()
    {
    }

    @Override
    public final void readAttributes( final Attributes attributes ) throws SAXException
    {
        String value = attributes.getValue( "" );
        {
            // getBytes() encodes with the platform default charset, so non-ASCII text may give
            // different bytes on different JVMs.
            data = ( new String( value ) ).getBytes();
        }

        value = attributes.getValue( "format" );
        // format is optional; when it is absent the field stays null.
        if( value != null )
        {
            format = new String( value );
        }
    }

    @Override
    public final XmlElementNode createChild( final String uri )
    {
        throw new RuntimeException( "Element 'CT_Cf' sholdn't have child element '" + uri + "'!" );
    }
}
