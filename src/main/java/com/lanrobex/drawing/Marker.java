/*
 * Declares no methods, so implementing it adds only the type.
 */
package com.lanrobex.drawing;

public interface Marker {

}
