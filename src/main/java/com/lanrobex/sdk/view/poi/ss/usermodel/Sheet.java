package com.lanrobex.sdk.view.poi.ss.usermodel;

/**
 * A sheet of a workbook; the workbook looks sheets of this type up by position.
 */
public interface Sheet {
}
