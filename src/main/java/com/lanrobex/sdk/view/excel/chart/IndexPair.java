/*
 * Holds a start and end index, both -1 until assigned.
 */
package com.lanrobex.sdk.view.excel.chart;

final class IndexPair {

    protected int startIndex = -1;
    protected int endIndex = -1;
}
