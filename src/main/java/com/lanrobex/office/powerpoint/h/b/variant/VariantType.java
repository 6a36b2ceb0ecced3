/*
 * Holds one variant element, whose content is a typed child chosen by element name. createChild
 * maps each accepted name to a fresh node, stores it in that name's field and returns it. Fields
 * for names that never appear stay null, so a reader finds the value by checking which field is
 * set. Nothing limits a variant to one child, so children with different names leave several
 * fields set. The tree is recursive because a nested variant, an array or a vector can contain
 * further variants.
 */
package com.lanrobex.office.powerpoint.h.b.variant;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.schema.datatypes.Base64BinaryType;
import com.lanrobex.office.powerpoint.schema.datatypes.BooleanType;
import com.lanrobex.office.powerpoint.schema.datatypes.ByteType;
import com.lanrobex.office.powerpoint.schema.datatypes.DateTimeType;
import com.lanrobex.office.powerpoint.schema.datatypes.DecimalType;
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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Complex Type Definition
 */
public final class VariantType extends XmlElementNode
{
    /**
     * Set for a variant child directly inside this one, which allows nesting to any depth.
     */
    public VariantType nestedVariant;

    public VstreamType vstream;

    public ClsidType clsid;

    public CfData cf;

    public VectorType vector;

    public ArrayType array;

    /**
     * blob and oblob share Base64BinaryType, so which field is set is the only trace of the
     * element name.
     */
    public Base64BinaryType blob;

    public Base64BinaryType oblob;

    public EmptyType empty;

    public NullType nullValue;

    public ByteType i1;

    public ShortType i2;

    public IntType i4;

    public LongType i8;

    /**
     * int and i4 both map to IntType but to separate fields, so a reader must check both.
     */
    public IntType intValue;

    public UnsignedByteType ui1;

    public UnsignedShortType ui2;

    public UnsignedIntType ui4;

    public UnsignedLongType ui8;

    /**
     * uint and ui4 both use UnsignedIntType in separate fields in the same way.
     */
    public UnsignedIntType uintValue;

    public FloatType r4;

    public DoubleType r8;

    public DecimalType decimal;

    /**
     * lpstr, lpwstr and bstr all use StringType; only the field tells them apart.
     */
    public StringType lpstr;

    public StringType lpwstr;

    public StringType bstr;

    public DateTimeType date;

    /**
     * filetime shares DateTimeType with date and is told apart only by its field.
     */
    public DateTimeType filetime;

    public BooleanType bool;

    public CyType cy;

    public ErrorType error;

    /**
     * The stream, ostream, storage and ostorage fields share Base64BinaryType with blob and oblob.
     */
    public Base64BinaryType stream;

    public Base64BinaryType ostream;

    public Base64BinaryType storage;

    public Base64BinaryType ostorage;

    public VariantType()
    {
    }

    /**
     * Left empty, so no attribute of the variant element itself is recorded.
     */
    @Override
    public final void readAttributes( final Attributes attributes ) throws SAXException
    {
    }

    @Override
    public final XmlElementNode createChild( final String uri )
    {
        XmlElementNode child;

        // Each branch replaces its field with a new node, so two i4 children keep only the second
        // one, while children with different names all stay set.
        if( "variant".equals( uri ) )
        {
            nestedVariant = new VariantType();
            child = nestedVariant;
        }
        else if( "vstream".equals( uri ) )
        {
            vstream = new VstreamType();
            child = vstream;
        }
        else if( "clsid".equals( uri ) )
        {
            clsid = new ClsidType();
            child = clsid;
        }
        else if( "cf".equals( uri ) )
        {
            cf = new CfData();
            child = cf;
        }
        else if( "vector".equals( uri ) )
        {
            vector = new VectorType();
            child = vector;
        }
        else if( "array".equals( uri ) )
        {
            array = new ArrayType();
            child = array;
        }
        else if( "blob".equals( uri ) )
        {
            blob = new Base64BinaryType();
            child = blob;
        }
        else if( "oblob".equals( uri ) )
        {
            oblob = new Base64BinaryType();
            child = oblob;
        }
        else if( "empty".equals( uri ) )
        {
            empty = new EmptyType();
            child = empty;
        }
        else if( "null".equals( uri ) )
        {
            nullValue = new NullType();
            child = nullValue;
        }
        else if( "i1".equals( uri ) )
        {
            i1 = new ByteType();
            child = i1;
        }
        else if( "i2".equals( uri ) )
        {
            i2 = new ShortType();
            child = i2;
        }
        else if( "i4".equals( uri ) )
        {
            i4 = new IntType();
            child = i4;
        }
        else if( "i8".equals( uri ) )
        {
            i8 = new LongType();
            child = i8;
        }
        else if( "int".equals( uri ) )
        {
            intValue = new IntType();
            child = intValue;
        }
        else if( "ui1".equals( uri ) )
        {
            ui1 = new UnsignedByteType();
            child = ui1;
        }
        else if( "ui2".equals( uri ) )
        {
            ui2 = new UnsignedShortType();
            child = ui2;
        }
        else if( "ui4".equals( uri ) )
        {
            ui4 = new UnsignedIntType();
            child = ui4;
        }
        else if( "ui8".equals( uri ) )
        {
            ui8 = new UnsignedLongType();
            child = ui8;
        }
        else if( "uint".equals( uri ) )
        {
            uintValue = new UnsignedIntType();
            child = uintValue;
        }
        else if( "r4".equals( uri ) )
        {
            r4 = new FloatType();
            child = r4;
        }
        else if( "r8".equals( uri ) )
        {
            r8 = new DoubleType();
            child = r8;
        }
        else if( "decimal".equals( uri ) )
        {
            decimal = new DecimalType();
            child = decimal;
        }
        else if( "lpstr".equals( uri ) )
        {
            lpstr = new StringType();
            child = lpstr;
        }
        else if( "lpwstr".equals( uri ) )
        {
            lpwstr = new StringType();
            child = lpwstr;
        }
        else if( "bstr".equals( uri ) )
        {
            bstr = new StringType();
            child = bstr;
        }
        else if( "date".equals( uri ) )
        {
            date = new DateTimeType();
            child = date;
        }
        else if( "filetime".equals( uri ) )
        {
            filetime = new DateTimeType();
            child = filetime;
        }
        else if( "bool".equals( uri ) )
        {
            bool = new BooleanType();
            child = bool;
        }
        else if( "cy".equals( uri ) )
        {
            cy = new CyType();
            child = cy;
        }
        else if( "error".equals( uri ) )
        {
            error = new ErrorType();
            child = error;
        }
        else if( "stream".equals( uri ) )
        {
            stream = new Base64BinaryType();
            child = stream;
        }
        else if( "ostream".equals( uri ) )
        {
            ostream = new Base64BinaryType();
            child = ostream;
        }
        else if( "storage".equals( uri ) )
        {
            storage = new Base64BinaryType();
            child = storage;
        }
        else if( "ostorage".equals( uri ) )
        {
            ostorage = new Base64BinaryType();
            child = ostorage;
        }
        else
        {
            // Unknown names throw an unchecked exception rather than being skipped, so one
            // unexpected element aborts the parse.
            throw new RuntimeException( "Element 'CT_Variant' sholdn't have child element '" + uri + "'!" );
        }

        // The field already refers to this same object, so whatever the returned node later
        // receives is visible through the field.
        return child;
    }
}
