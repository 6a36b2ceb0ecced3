/*
 * Interface with no members, so implementing it only adds a type.
 */
package com.lanrobex.office.wio.docmodel;

public interface Tag {
}
