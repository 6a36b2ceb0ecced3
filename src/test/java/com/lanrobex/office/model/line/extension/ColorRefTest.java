package com.lanrobex.office.model.line.extension;

import static org.junit.Assert.assertSame;

import com.lanrobex.office.drawing.line.LineProperties;

import org.junit.Test;

/** A VML border reference is filed by the side name it was given. */
public class ColorRefTest {

	@Test
	public void aBorderNamedBySetNameFillsItsSide() {
		ColorRef ref = new ColorRef();
		ref.setName("left");
		LineProperties line = new LineProperties();

		line.addChild(ref);

		assertSame(ref, line.leftBorder);
	}
}
