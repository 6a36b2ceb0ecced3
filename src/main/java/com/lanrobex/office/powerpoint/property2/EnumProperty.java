package com.lanrobex.office.powerpoint.property2;

/**
 * Immutable-by-convention wrapper that lets an enum constant be stored as a property value;
 * compare two wrappers with matches rather than reference equality.
 */
public class EnumProperty<E extends Enum<E>> implements PropertyValue {
    public static <T extends Enum<T>> EnumProperty<T> of(T val) {
        return new EnumProperty<>(val);
    }

    protected E value;

    private EnumProperty(E value) {
        this.value = value;
    }

    @Override
    public final boolean matches(PropertyValue other) {
        // Only another EnumProperty can match; any other value type yields false.
        if (other instanceof EnumProperty<?>) {
            final Enum<?> em = ((EnumProperty<?>) other).value;
            /* Cast needed to keep compiler from trying to pass this concrete Enum<T> into
             * a parameter of T which is not specific (E extends Enum<E>).*/
            @SuppressWarnings("unchecked") final int r = value.compareTo((E) em);
            // compareTo returns zero only for the same constant, so a match means identical
            // constants of the same enum.
            return r == 0;
        }

        return false;
    }

    @Override
    public String toString() {
        return value.toString();
    }

    public final E getValue() {
        return value;
    }
}
