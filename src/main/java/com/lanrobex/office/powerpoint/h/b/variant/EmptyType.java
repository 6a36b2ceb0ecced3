/*
 * Marker node for an empty child of a variant: it reads no attributes, so being set in
 * VariantType.empty is its only information, and any child element throws.
 */
package com.lanrobex.office.powerpoint.h.b.variant;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Complex Type Definition
 */
public final class EmptyType extends XmlElementNode
{
    public EmptyType()
    {
    }

    @Override
    public final void readAttributes( final Attributes attributes ) throws SAXException
    {
    }

    @Override
    public final XmlElementNode createChild( final String uri )
    {
        throw new RuntimeException( "Element 'CT_Empty' sholdn't have child element '" + uri + "'!" );
    }
}
