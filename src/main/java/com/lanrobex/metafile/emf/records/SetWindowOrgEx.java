/*
 * Reads one point and, when rendered, calls the render target's lineTo with it and then restore.
 * SetViewportOrgEx extends this class to share read, point and toString, and overrides only
 * render.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Point;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * EMR_SETWINDOWORGEX: logical point at the window's origin; the page mapping is worked out again.
 */
public class SetWindowOrgEx extends EmfRecord {

	protected Point point;

	public SetWindowOrgEx() {
		super(10);
	}

	/**
	 * Lets the viewport subclass pass its own kind while keeping this read.
	 */
	protected SetWindowOrgEx(int kind) {
		super(kind);
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
		point = reader.readPoint(false);
	}

	@Override
	public void render(RenderTarget render) {
		render.lineTo(point);
		render.restore();
	}

	@Override
	public String toString() {
		return super.toString() + " " + point;
	}
}
