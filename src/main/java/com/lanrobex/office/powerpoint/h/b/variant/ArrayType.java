/*
 * Holds one array element of a variant tree while it is parsed. readAttributes stores the two
 * bounds and the base type name. createChild turns each accepted child element name into a new
 * node and appends it to the list for that name. VariantType creates this class for an array
 * child, and a variant child here can hold further arrays or vectors, so the tree nests to any
 * depth. Nothing compares the bounds or baseType with the children actually read.
 */
package com.lanrobex.office.powerpoint.h.b.variant;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.schema.datatypes.BooleanType;
import com.lanrobex.office.powerpoint.schema.datatypes.ByteType;
import com.lanrobex.office.powerpoint.schema.datatypes.DateTimeType;
import com.lanrobex.office.powerpoint.schema.datatypes.DecimalType;
import com.lanrobex.office.powerpoint.schema.datatypes.DoubleType;
import com.lanrobex.office.powerpoint.schema.datatypes.FloatType;
import com.lanrobex.office.powerpoint.schema.datatypes.IntType;
import com.lanrobex.office.powerpoint.schema.datatypes.ShortType;
import com.lanrobex.office.powerpoint.schema.datatypes.StringType;
import com.lanrobex.office.powerpoint.schema.datatypes.UnsignedByteType;
import com.lanrobex.office.powerpoint.schema.datatypes.UnsignedIntType;
import com.lanrobex.office.powerpoint.schema.datatypes.UnsignedShortType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Complex Type Definition
 */
public final class ArrayType extends XmlElementNode
{
    /**
     * Parsed from lBounds as an int, so lBounds="0" gives 0.
     */
    public int lowerBound;

    /**
     * Parsed from uBounds the same way; lBounds="0" with uBounds="4" gives the pair 0 and 4, and
     * no check requires upperBound to be at least lowerBound.
     */
    public int upperBound;

    /**
     * Kept as text from baseType; createChild never consults it when choosing a list.
     */
    public String baseType;

    /**
     * Variant children in the order they were created; each may hold further arrays or vectors.
     */
    public List< VariantType > variants = new ArrayList< VariantType >();

    public List< ByteType > i1Values = new ArrayList< ByteType >();

    public List< ShortType > i2Values = new ArrayList< ShortType >();

    public List< IntType > i4Values = new ArrayList< IntType >();

    /**
     * int children land here, apart from i4Values, although both hold IntType, so a reader must
     * check both lists.
     */
    public List< IntType > intValues = new ArrayList< IntType >();

    public List< UnsignedByteType > ui1Values = new ArrayList< UnsignedByteType >();

    public List< UnsignedShortType > ui2Values = new ArrayList< UnsignedShortType >();

    public List< UnsignedIntType > ui4Values = new ArrayList< UnsignedIntType >();

    /**
     * uint children are kept apart from ui4Values in the same way, though both hold
     * UnsignedIntType.
     */
    public List< UnsignedIntType > uintValues = new ArrayList< UnsignedIntType >();

    public List< FloatType > r4Values = new ArrayList< FloatType >();

    public List< DoubleType > r8Values = new ArrayList< DoubleType >();

    public List< DecimalType > decimalValues = new ArrayList< DecimalType >();

    public List< StringType > bstrValues = new ArrayList< StringType >();

    public List< DateTimeType > dateValues = new ArrayList< DateTimeType >();

    public List< BooleanType > boolValues = new ArrayList< BooleanType >();

    public List< ErrorType > errorValues = new ArrayList< ErrorType >();

    public List< CyType > cyValues = new ArrayList< CyType >();

    public ArrayType()
    {
    }

    /**
     * All three attributes are required in practice: getValue returns null for an absent one, and
     * parseInt or the String constructor then throws, so a missing lBounds stops before uBounds is
     * read. A value such as "1.5" or "3000000000" is not an int and throws NumberFormatException.
     */
    @Override
    public final void readAttributes( final Attributes attributes ) throws SAXException
    {
        String value = attributes.getValue( "lBounds" );
        {
            lowerBound = Integer.parseInt( value );
        }

        value = attributes.getValue( "uBounds" );
        {
            upperBound = Integer.parseInt( value );
        }

        value = attributes.getValue( "baseType" );
        {
            baseType = new String( value );
        }
    }

    @Override
    public final XmlElementNode createChild( final String uri )
    {
        XmlElementNode child;

        // Each branch appends the node to its list before returning it, so later changes to the
        // returned object show through the list. Order is kept within one list but not across
        // lists: i1, i4, i1 gives two entries in i1Values and one in i4Values, with no record that
        // i4 came between them.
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
        else if( "int".equals( uri ) )
        {
            child = new IntType();
            intValues.add( ( IntType ) child );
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
        else if( "uint".equals( uri ) )
        {
            child = new UnsignedIntType();
            uintValues.add( ( UnsignedIntType ) child );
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
        else if( "decimal".equals( uri ) )
        {
            child = new DecimalType();
            decimalValues.add( ( DecimalType ) child );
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
        else if( "bool".equals( uri ) )
        {
            child = new BooleanType();
            boolValues.add( ( BooleanType ) child );
        }
        else if( "error".equals( uri ) )
        {
            child = new ErrorType();
            errorValues.add( ( ErrorType ) child );
        }
        else if( "cy".equals( uri ) )
        {
            child = new CyType();
            cyValues.add( ( CyType ) child );
        }
        else
        {
            // Any other name aborts parsing with an unchecked exception instead of being skipped;
            // i8, lpstr and filetime, which VectorType accepts, end up here.
            throw new RuntimeException( "Element 'CT_Array' sholdn't have child element '" + uri + "'!" );
        }

        return child;
    }
}
