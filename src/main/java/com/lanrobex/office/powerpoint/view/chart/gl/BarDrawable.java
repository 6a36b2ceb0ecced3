/*
 * Builds an axis-aligned box from two opposite corners and draws it with OpenGL ES. Calling
 * release(gl) fills direct buffers with eight corners, twelve triangles for the six faces and
 * twelve edges. draw reads those buffers, so release must run before the first draw. draw renders
 * the faces with the fill's painter, then outlines every edge as lines.
 */
package com.lanrobex.office.powerpoint.view.chart.gl;

import com.lanrobex.office.powerpoint.textproperty.PropertyRef;
import com.lanrobex.office.powerpoint.view.chart.RenderContext;
import com.lanrobex.office.powerpoint.view.gl.Vertex;
import com.lanrobex.office.powerpoint.view.paint.ShapeFill;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class BarDrawable extends ShapeDrawable {
	/**
	 * Bar definition: two opposite corners of the box.
	 */
	private Vertex startPoint;

	private Vertex endPoint;

	/**
	 * Fill whose visible flag gates draw and whose painter sets the face state.
	 */
	private ShapeFill fill;

	/**
	 * Written only by release(gl); draw passes these buffers and the counts below straight to GL.
	 */
	private FloatBuffer vertexBuffer;

	private ShortBuffer indexBuffer;

	private int indexCount;

	private ShortBuffer lineIndexBuffer;

	private int lineIndexCount;

	public BarDrawable(RenderContext model, PropertyRef ctrl, Vertex a, Vertex b) {
		super(model);
		this.startPoint = a;
		this.endPoint = b;
		this.fill = new ShapeFill(ctrl, model);
	}

	@Override
	public final void release(GL10 gl) {
		// Eight corners of three floats each. Corners 0 to 3 lie at startPoint.z and 4 to 7 repeat
		// them at endPoint.z. Each ring runs (end.x, start.y), (start.x, start.y), (start.x,
		// end.y), (end.x, end.y), so corner k+4 sits behind corner k.
		float[] vert = new float[24];
		vert[0] = endPoint.x;
		vert[1] = startPoint.y;
		vert[2] = startPoint.z;
		vert[3] = startPoint.x;
		vert[4] = startPoint.y;
		vert[5] = startPoint.z;
		vert[6] = startPoint.x;
		vert[7] = endPoint.y;
		vert[8] = startPoint.z;
		vert[9] = endPoint.x;
		vert[10] = endPoint.y;
		vert[11] = startPoint.z;
		vert[12] = endPoint.x;
		vert[13] = startPoint.y;
		vert[14] = endPoint.z;
		vert[15] = startPoint.x;
		vert[16] = startPoint.y;
		vert[17] = endPoint.z;
		vert[18] = startPoint.x;
		vert[19] = endPoint.y;
		vert[20] = endPoint.z;
		vert[21] = endPoint.x;
		vert[22] = endPoint.y;
		vert[23] = endPoint.z;
		// Two triangles per face, twelve in all: 0-2-1 and 0-3-2 close the start-z face, 5-7-4 and
		// 5-6-7 the end-z face, then come the start.x, end.x, end.y and start.y sides. The winding
		// decides which side counts as front under the CCW back-face culling that
		// BarSeriesRenderer enables.
		short[] top = new short[36];
		top[0] = 0;
		top[1] = 2;
		top[2] = 1;
		top[3] = 0;
		top[4] = 3;
		top[5] = 2;
		top[6] = 5;
		top[7] = 7;
		top[8] = 4;
		top[9] = 5;
		top[10] = 6;
		top[11] = 7;
		top[12] = 1;
		top[13] = 6;
		top[14] = 5;
		top[15] = 1;
		top[16] = 2;
		top[17] = 6;
		top[18] = 4;
		top[19] = 3;
		top[20] = 0;
		top[21] = 4;
		top[22] = 7;
		top[23] = 3;
		top[24] = 3;
		top[25] = 6;
		top[26] = 2;
		top[27] = 3;
		top[28] = 7;
		top[29] = 6;
		top[30] = 4;
		top[31] = 1;
		top[32] = 5;
		top[33] = 4;
		top[34] = 0;
		top[35] = 1;
		// Twelve edges as index pairs: the ring 0-1-2-3, the ring 4-5-6-7, and four connectors
		// from k to k+4.
		short[] line = new short[24];
		line[0] = 0;
		line[1] = 1;
		line[2] = 1;
		line[3] = 2;
		line[4] = 2;
		line[5] = 3;
		line[6] = 3;
		line[7] = 0;
		line[8] = 4;
		line[9] = 5;
		line[10] = 5;
		line[11] = 6;
		line[12] = 6;
		line[13] = 7;
		line[14] = 7;
		line[15] = 4;
		line[16] = 0;
		line[17] = 4;
		line[18] = 1;
		line[19] = 5;
		line[20] = 2;
		line[21] = 6;
		line[22] = 3;
		line[23] = 7;
		float[] uv = new float[8];
		uv[0] = 0;
		uv[1] = 16;
		uv[2] = 16;
		uv[3] = 16;
		uv[4] = 0;
		uv[5] = 0;
		uv[6] = 16;
		uv[7] = 0;
		// The counts are kept with the buffers because glDrawElements takes them separately: 36
		// for faces and 24 for edges.
		vertexBuffer = toFloatBuffer(vert);
		indexBuffer = toShortBuffer(top);
		indexCount = top.length;
		lineIndexBuffer = toShortBuffer(line);
		lineIndexCount = line.length;
	}

	@Override
	public final void draw(GL10 gl) {
		// Nothing is drawn without a fill.
		if (!fill.visible) {
			return;
		}
		// Faces
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		ShapeFill faceFill = this.fill;
		if (!faceFill.visible) {
			throw new IllegalStateException("No Fill");
		}
		// The painter sets the GL fill state before the twelve triangles are drawn.
		faceFill.painter.apply(gl);
		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);
		// Edges
		ShapeFill edgeFill = this.fill;
		if (!edgeFill.visible) {
			throw new IllegalStateException("No Fill");
		}
		ShapeFill.Painter edgeBrush = edgeFill.painter;
		// Edges use a fixed opaque red at one-pixel width, and that color remains in GL state
		// after draw returns.
		gl.glColor4f(1f, 0f, 0f, 1f);
		gl.glLineWidth(1f);
		gl.glDrawElements(GL10.GL_LINES, lineIndexCount, GL10.GL_UNSIGNED_SHORT, lineIndexBuffer);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
