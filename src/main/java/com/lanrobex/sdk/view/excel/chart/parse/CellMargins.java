/*
 * Mutable public cell margin values and a hidden flag, with defaults.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

public final class CellMargins {
	 public short left = 0;
     public short top = 9;
     public short right = 9;
     public boolean hidden = false;
}
