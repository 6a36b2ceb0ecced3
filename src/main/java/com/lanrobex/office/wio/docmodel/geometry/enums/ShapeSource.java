/*
 * Two shape origins, DocShape and DocxShape; the constants carry no extra data.
 */
package com.lanrobex.office.wio.docmodel.geometry.enums;

/*****************************************************************************
 * Shape Source.
 ****************************************************************************/
public enum ShapeSource {
    DocShape, DocxShape
}
