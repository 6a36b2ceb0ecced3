package com.lanrobex.sdk.view.poi.hssf.record;

/**
 * A record of a binary workbook stream, as the chart model keeps them.
 */
public class Record {
}
