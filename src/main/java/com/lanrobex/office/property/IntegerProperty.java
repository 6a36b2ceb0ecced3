/*
 * Integer property parsed from decimal text, with parse errors reported as
 * UnexpectedElementException.
 */
package com.lanrobex.office.property;

import com.lanrobex.office.ooxml.UnexpectedElementException;

public final class IntegerProperty extends Property<Integer> {

    public IntegerProperty() {
        super();
    }

    public IntegerProperty(String text) throws UnexpectedElementException {
        setFromString(text);
    }

    public final void setFromString(String text) throws UnexpectedElementException {
        try {
            // Null text only sets the flag; the value keeps whatever it had, which is null after
            // the no-argument constructor.
            if (text == null) {
                setFlag(true);
            } else {
                // The string is parsed in base 10, so "12" gives 12 while "1.5" or " 12" throws
                // and is wrapped below.
                value = (new Integer(text));
            }
        } catch (NumberFormatException nfe) {
            throw (new UnexpectedElementException(nfe));
        }
    }

}
