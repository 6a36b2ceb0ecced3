/*
 * Interface with no methods; DocumentLoadTask implements it, and BaseLoader stores one.
 */
package com.lanrobex.office.wio.shapes;

public interface LoadListener2{

}
