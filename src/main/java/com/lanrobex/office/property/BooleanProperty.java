/*
 * Boolean property parsed from text, where null text means the value is present without text and
 * counts as true.
 */
package com.lanrobex.office.property;

import com.lanrobex.office.ooxml.UnexpectedElementException;

public final class BooleanProperty extends Property<Boolean> {

    public static boolean parseBoolean(String s) throws UnexpectedElementException {
        if (s == null)
            throw (new UnexpectedElementException());
    
        // Matching is exact and case-sensitive: "1", "true" and "on" give true, and every other
        // string, including "TRUE", gives false.
        if (s.compareTo("1") == 0 || s.compareTo("true") == 0 || s.compareTo("on") == 0)
            return true;
        else if (s.compareTo("0") == 0 || s.compareTo("false") == 0 || s.compareTo("off") == 0)
            return false;
        else
            return false;
    }

    public final void setFromString(String text) throws UnexpectedElementException {        
        if (text != null) {
            setValue(parseBoolean(text));            
        } else {
            // parseBoolean is skipped here, so null text raises no exception and instead yields
            // true with the flag set.
            setValue(true);
            setFlag(true);
        }        
    }

}
