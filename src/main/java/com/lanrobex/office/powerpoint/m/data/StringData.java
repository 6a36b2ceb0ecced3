/*
 * Serializable wrapper around one string, possibly null, with value-based equality so equal
 * strings compare and hash alike.
 */
package com.lanrobex.office.powerpoint.m.data;

import java.io.Serializable;

public final class StringData implements Serializable {
    private String value;

    public StringData(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null value hashes as 0, giving 31 * 1 + 0 = 31.
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        StringData other = (StringData) obj;
        // Two null values count as equal; a null and a non-null value do not.
        if (value == null) {
            if (other.value != null)
                return false;
        } else if (!value.equals(other.value))
            return false;
        return true;
    }

    @Override
    public final String toString() {
        return "StringData [value=" + value + "]";
    }
}
