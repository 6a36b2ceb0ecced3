/*
 * Holds one vector element of a variant tree. readAttributes stores its base type name and
 * declared size, and createChild turns each accepted child element name into a new node appended
 * to that name's list. It accepts a different set of names than ArrayType: i8, ui8, lpstr, lpwstr,
 * filetime, clsid and cf are taken here, and int, uint and decimal are not. Variant children can
 * hold further vectors and arrays. The declared size and baseType are stored but never compared
 * with the children read.
 */
package com.lanrobex.office.powerpoint.h.b.variant;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.schema.datatypes.BooleanType;
import com.lanrobex.office.powerpoint.schema.datatypes.ByteType;
import com.lanrobex.office.powerpoint.schema.datatypes.DateTimeType;
import com.lanrobex.office.powerpoint.schema.datatypes.DoubleType;
import com.lanrobex.office.powerpoint.schema.datatypes.FloatType;
import com.lanrobex.office.powerpoint.schema.datatypes.IntType;
import com.lanrobex.office.powerpoint.schema.datatypes.LongType;
import com.lanrobex.office.powerpoint.schema.datatypes.ShortType;
import com.lanrobex.office.powerpoint.schema.datatypes.StringType;
import com.lanrobex.office.powerpoint.schema.datatypes.UnsignedByteType;
import com.lanrobex.office.powerpoint.schema.datatypes.UnsignedIntType;
import com.lanrobex.office.powerpoint.schema.datatypes.UnsignedLongType;
import com.lanrobex.office.powerpoint.schema.datatypes.UnsignedShortType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Complex Type Definition
 */
public final class VectorType extends XmlElementNode
{
    /**
     * Text from baseType; createChild does not consult it, so children of any accepted name are
     * taken whatever it says.
     */
    public String baseType;

    /**
     * Parsed as a long, so size="3" gives 3 even if five children follow, because nothing counts
     * them.
     */
    public long size;

    /**
     * Variant children in creation order; each may nest further vectors or arrays.
     */
    public List< VariantType > variants = new ArrayList< VariantType >();

    public List< ByteType > i1Values = new ArrayList< ByteType >();

    public List< ShortType > i2Values = new ArrayList< ShortType >();

    public List< IntType > i4Values = new ArrayList< IntType >();

    /**
     * i8 children are accepted here, unlike in ArrayType.
     */
    public List< LongType > i8Values = new ArrayList< LongType >();

    public List< UnsignedByteType > ui1Values = new ArrayList< UnsignedByteType >();

    public List< UnsignedShortType > ui2Values = new ArrayList< UnsignedShortType >();

    public List< UnsignedIntType > ui4Values = new ArrayList< UnsignedIntType >();

    public List< UnsignedLongType > ui8Values = new ArrayList< UnsignedLongType >();

    public List< FloatType > r4Values = new ArrayList< FloatType >();

    public List< DoubleType > r8Values = new ArrayList< DoubleType >();

    /**
     * lpstr, lpwstr and bstr all hold StringType in three separate lists, so the element name
     * survives only as the list chosen.
     */
    public List< StringType > lpstrValues = new ArrayList< StringType >();

    public List< StringType > lpwstrValues = new ArrayList< StringType >();

    public List< StringType > bstrValues = new ArrayList< StringType >();

    public List< DateTimeType > dateValues = new ArrayList< DateTimeType >();

    /**
     * filetime children share DateTimeType with dateValues but stay in their own list.
     */
    public List< DateTimeType > filetimeValues = new ArrayList< DateTimeType >();

    public List< BooleanType > boolValues = new ArrayList< BooleanType >();

    public List< CyType > cyValues = new ArrayList< CyType >();

    public List< ErrorType > errorValues = new ArrayList< ErrorType >();

    /**
     * clsid children are ClsidType leaves that each hold one string.
     */
    public List< ClsidType > clsidValues = new ArrayList< ClsidType >();

    /**
     * cf children are CfData leaves, each with byte data and an optional format.
     */
    public List< CfData > cfValues = new ArrayList< CfData >();

    public VectorType()
    {
    }

    @Override
    public final void readAttributes( final Attributes attributes ) throws SAXException
    {
        // Both attributes are required in practice: getValue returns null for an absent one, which
        // the String constructor or Long.parseLong rejects with an exception, so size is never
        // read if baseType is missing.
        String value = attributes.getValue( "baseType" );
        {
            baseType = new String( value );
        }

        value = attributes.getValue( "size" );
        {
            // Text that is not an integer or is outside long range, such as "2.0", throws
            // NumberFormatException; negative numbers such as "-1" parse without complaint.
            size = Long.parseLong( value );
        }
    }

    @Override
    public final XmlElementNode createChild( final String uri )
    {
        XmlElementNode child;

        // Nodes are appended before they are returned, so order is kept within each list, but the
        // interleaving across lists is lost: i4, bstr, i4 yields two i4Values and one bstrValues,
        // with no record that bstr came between them.
        if( "variant".equals( uri ) )
        {
            child = new VariantType();
            variants.add( ( VariantType ) child );
        }
        else if( "i1".equals( uri ) )
        {
            child = new ByteType();
            i1Values.add( ( ByteType ) child );
        }
        else if( "i2".equals( uri ) )
        {
            child = new ShortType();
            i2Values.add( ( ShortType ) child );
        }
        else if( "i4".equals( uri ) )
        {
            child = new IntType();
            i4Values.add( ( IntType ) child );
        }
        else if( "i8".equals( uri ) )
        {
            child = new LongType();
            i8Values.add( ( LongType ) child );
        }
        else if( "ui1".equals( uri ) )
        {
            child = new UnsignedByteType();
            ui1Values.add( ( UnsignedByteType ) child );
        }
        else if( "ui2".equals( uri ) )
        {
            child = new UnsignedShortType();
            ui2Values.add( ( UnsignedShortType ) child );
        }
        else if( "ui4".equals( uri ) )
        {
            child = new UnsignedIntType();
            ui4Values.add( ( UnsignedIntType ) child );
        }
        else if( "ui8".equals( uri ) )
        {
            child = new UnsignedLongType();
            ui8Values.add( ( UnsignedLongType ) child );
        }
        else if( "r4".equals( uri ) )
        {
            child = new FloatType();
            r4Values.add( ( FloatType ) child );
        }
        else if( "r8".equals( uri ) )
        {
            child = new DoubleType();
            r8Values.add( ( DoubleType ) child );
        }
        else if( "lpstr".equals( uri ) )
        {
            child = new StringType();
            lpstrValues.add( ( StringType ) child );
        }
        else if( "lpwstr".equals( uri ) )
        {
            child = new StringType();
            lpwstrValues.add( ( StringType ) child );
        }
        else if( "bstr".equals( uri ) )
        {
            child = new StringType();
            bstrValues.add( ( StringType ) child );
        }
        else if( "date".equals( uri ) )
        {
            child = new DateTimeType();
            dateValues.add( ( DateTimeType ) child );
        }
        else if( "filetime".equals( uri ) )
        {
            child = new DateTimeType();
            filetimeValues.add( ( DateTimeType ) child );
        }
        else if( "bool".equals( uri ) )
        {
            child = new BooleanType();
            boolValues.add( ( BooleanType ) child );
        }
        else if( "cy".equals( uri ) )
        {
            child = new CyType();
            cyValues.add( ( CyType ) child );
        }
        else if( "error".equals( uri ) )
        {
            child = new ErrorType();
            errorValues.add( ( ErrorType ) child );
        }
        else if( "clsid".equals( uri ) )
        {
            child = new ClsidType();
            clsidValues.add( ( ClsidType ) child );
        }
        else if( "cf".equals( uri ) )
        {
            child = new CfData();
            cfValues.add( ( CfData ) child );
        }
        else
        {
            // Any other name throws, including int, uint and decimal, which ArrayType accepts.
            throw new RuntimeException( "Element 'CT_Vector' sholdn't have child element '" + uri + "'!" );
        }

        return child;
    }
}
