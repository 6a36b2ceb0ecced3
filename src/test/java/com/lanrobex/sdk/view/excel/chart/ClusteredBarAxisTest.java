package com.lanrobex.sdk.view.excel.chart;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClusteredBarAxisTest {
	/** With more than one bar per category the 3D outline of a stacked bar chart shrinks to a third. */
	@Test
	public void scalingShrinksTheOutline() {
		ClusteredBarAxis axis = new ClusteredBarAxis(null);
		axis.tickSize = 30;
		axis.scaleTickSize(2);
		assertEquals(10f, axis.getLeadingOffset(), 0f);
	}
}
