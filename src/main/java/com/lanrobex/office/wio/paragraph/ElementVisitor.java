/*
 * Callback type with a single method that takes an ElementContainer.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ElementContainer;

public interface ElementVisitor {
    void accept(ElementContainer element);
}
