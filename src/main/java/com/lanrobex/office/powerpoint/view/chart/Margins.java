/*
 * Reports top, bottom and left margins as non-negative floats.
 */
package com.lanrobex.office.powerpoint.view.chart;

import javax.annotation.Nonnegative;

public interface Margins {	
	@Nonnegative public float getTop(); 
	@Nonnegative public float getBottom(); 
	@Nonnegative public float getLeft(); 
}
