/*
 * Mutable, serializable 3D point with public x, y and z fields, plus a helper that flattens a list
 * of points into the interleaved float layout that vertex arrays use.
 */
package com.lanrobex.office.powerpoint.view.gl;

import java.io.Serializable;
import java.util.List;

public final class Vertex implements Serializable {
    public float x, y, z;

    public Vertex() {
    }

    public Vertex(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Vertex [x=");
        sb.append(x);
        sb.append(", y=");
        sb.append(y);
        sb.append(", z=");
        sb.append(z);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Vertex i fills slots 3i to 3i+2, so two vertices give [x0, y0, z0, x1, y1, z1] and an empty
     * list gives an empty array.
     */
    public static float[] toFloatArray(final List<Vertex> vertexBuffer) {
        final int size = vertexBuffer.size();
        final float[] floatBuffer = new float[size * 3];
        for (int i = 0; i < size; i++) {
            final int offset = i * 3;
            final Vertex vtx = vertexBuffer.get(i);
            floatBuffer[offset + 0] = vtx.x;
            floatBuffer[offset + 1] = vtx.y;
            floatBuffer[offset + 2] = vtx.z;
        }
        return floatBuffer;
    }

}
