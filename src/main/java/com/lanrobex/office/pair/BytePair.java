/*
 * Holds two byte arrays; the String constructor encodes with the platform default charset, and the
 * array constructor stores the given references.
 */
package com.lanrobex.office.pair;

import java.io.Serializable;

public final class BytePair implements Serializable {

    public byte[] first;

    public byte[] second;

    public BytePair(String first, String second) {
        this.first = first.getBytes();
        this.second = second.getBytes();
    }

    public BytePair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
