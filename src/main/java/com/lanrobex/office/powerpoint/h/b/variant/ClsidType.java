/*
 * Leaf node for clsid children of variants and vectors: it keeps the text from the empty-name
 * attribute lookup as a string and throws on any child element.
 */
package com.lanrobex.office.powerpoint.h.b.variant;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ClsidType extends XmlElementNode
{
    public String value;

    public ClsidType()
    {
    }

    @Override
    public final void readAttributes( final Attributes attributes ) throws SAXException
    {
        String value = attributes.getValue( "" );
        {
            // this. is needed because the local variable value shadows the field of the same name.
            this.value = new String( value );
        }
    }

    @Override
    public final XmlElementNode createChild( final String uri )
    {
        throw new RuntimeException( "Element 'ST_ClsidType' sholdn't have child element '" + uri + "'!" );
    }
}
