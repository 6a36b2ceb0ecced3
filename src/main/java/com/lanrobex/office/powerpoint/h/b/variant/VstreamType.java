/*
 * Leaf node for vstream children of variants: it turns the text from the empty-name attribute
 * lookup into bytes, keeps an optional version string and rejects every child element.
 */
package com.lanrobex.office.powerpoint.h.b.variant;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class VstreamType extends XmlElementNode
{
    public byte[] data;

    public String version;

    public VstreamType()
    {
    }

    @Override
    public final void readAttributes( final Attributes attributes ) throws SAXException
    {
        String value = attributes.getValue( "" );
        {
            // getBytes() uses the platform default charset, so non-ASCII text may give different
            // bytes on different JVMs.
            data = ( new String( value ) ).getBytes();
        }

        value = attributes.getValue( "version" );
        // version is optional; when the attribute is absent the field stays null.
        if( value != null )
        {
            version = new String( value );
        }
    }

    @Override
    public final XmlElementNode createChild( final String uri )
    {
        throw new RuntimeException( "Element 'CT_Vstream' sholdn't have child element '" + uri + "'!" );
    }
}
