/*
 * Marker type that extends DocumentContent and adds no members of its own.
 */
package com.lanrobex.office.wio.docmodel;

public interface ContentStore extends DocumentContent {
}
