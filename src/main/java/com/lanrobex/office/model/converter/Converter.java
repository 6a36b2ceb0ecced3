/*
 * Turns attribute text into a typed value through its single convert method; the eight constants
 * are shared converter instances, implicitly public static final, that drawing nodes use to parse
 * their field defaults from literal text.
 */
package com.lanrobex.office.model.converter;

import java.io.Serializable;

public interface Converter<T> extends Serializable {
    static final Converter<String> STRING  = new StringConverter();
    static final Converter<Boolean> BOOLEAN = new BooleanConverter();
    static final Converter<Byte> BYTE    = new ByteConverter();
    static final Converter<Short> SHORT   = new ShortConverter();
    static final Converter<Integer> INTEGER = new IntegerConverter();
    static final Converter<Long> LONG    = new LongConverter();
    static final Converter<Float> FLOAT   = new FloatConverter();
    static final Converter<Double> DOUBLE  = new DoubleConverter();

    T convert(String value);
}
