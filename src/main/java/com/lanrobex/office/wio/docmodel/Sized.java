/*
 * Serializable base interface whose one member, size, returns an int.
 */
package com.lanrobex.office.wio.docmodel;

import java.io.Serializable;

public interface Sized extends Serializable {
    int size();
}
