/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.lanrobex.office.powerpoint.chart;

public interface Marker {
}
