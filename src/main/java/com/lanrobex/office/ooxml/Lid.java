/*
 * Splits a string into a namespace part and a name. When the string starts with the whole given
 * namespace, that part becomes the namespace and the rest becomes the name. Otherwise, or when the
 * namespace is empty, the namespace stays null and the full string is the name. matchesName
 * succeeds only for strings that had a namespace split off.
 */
package com.lanrobex.office.ooxml;

import java.io.Serializable;

public class Lid implements Serializable {
    protected String name;
    protected String namespace;

    protected Lid() {
    }

    public Lid(String namespace, String startString) {
        char[] namespaceChars = namespace.toCharArray();
        char[] startStringChars = startString.toCharArray();

        int splitPos = 0;
        this.namespace = null;

        /* search for a match */
        if (namespaceChars.length != 0) {
            for (int i = 0; splitPos < namespaceChars.length && i < startStringChars.length; i++) {
                if (namespaceChars[i] != startStringChars[i])
                    break;
                splitPos = i + 1;
            }

            // For namespace "ab", "abc" gives name "c"; "ax" matches only one character, so
            // splitPos resets to 0 and the name is "ax".
            if (splitPos == namespaceChars.length) {
                this.namespace = new String(namespace);
            } else {
                splitPos = 0;
            }
        }

        this.name = new String(startStringChars, splitPos, startStringChars.length - splitPos);
    }


    public final boolean matchesName(String string) {
        return null != namespace && this.name.compareTo(string) == 0;
    }

    @Override
    public String toString() {
        return namespace + name;
    }
}
