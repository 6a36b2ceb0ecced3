/*
 * A stand-in for the RadaeePDF library's PDFVPage (a page as laid out in a reader view). The
 * stand-in's reader hands no page objects to its listeners, so this is only a type.
 */
package com.radaee.view;

public class PDFVPage {
}
