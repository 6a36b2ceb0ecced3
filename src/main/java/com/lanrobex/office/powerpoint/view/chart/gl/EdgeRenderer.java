/*
 * Draws a chart's axis edge lines as OpenGL ES line pairs, one pair per axis tick. A subclass
 * supplies two axes, a main one and a reflection one, and for each a point source that turns a
 * distance along the edge into the line's two endpoints, plus the edge length. release reads each
 * axis's tick values from the series layout and fills up to four float buffers (major and minor
 * ticks for each axis), along with their vertex counts and line formats. draw then submits
 * whichever buffers exist, so release must run first for any lines to appear.
 */
package com.lanrobex.office.powerpoint.view.chart.gl;

import com.lanrobex.office.powerpoint.chart.Axis;
import com.lanrobex.office.powerpoint.chart.ScaleMapper.ScaleBounds;
import com.lanrobex.office.powerpoint.chart.model.style.SeriesList;
import com.lanrobex.office.powerpoint.textproperty.PropertyValue;
import com.lanrobex.office.powerpoint.view.chart.RenderContext;
import com.lanrobex.office.powerpoint.view.gl.Vertex;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nonnull;
import javax.microedition.khronos.opengles.GL10;

public abstract class EdgeRenderer extends GlDrawable {

    /**
     * Maps a distance along an edge to the two endpoints of one line. buildVertices calls both
     * methods with the same distance, in order, so each tick yields one consecutive pair.
     */
    public interface EdgePointSource {
        public Vertex firstPoint(float size);
        public Vertex secondPoint(float size);
    }

    /**
     * Lines lie at x = 0 and z = edge, running in y from the top argument down to 0; the other two
     * constructor arguments are not stored.
     */
    public final static class RightEdgePoints implements EdgePointSource {
        private float start;
        private float end;
        private float width;
        public RightEdgePoints(float top, float right, float bottom) {
            start = top;
            end = 0;
            width = 0;
        }

        @Override
        public final Vertex firstPoint(float edge) {
            return new Vertex(width, start, edge);
        }

        @Override
        public final Vertex secondPoint(float edge) {
            return new Vertex(width, end, edge);
        }
    }

    /**
     * Lines lie at x = 0 and y = edge, running in z from 0 to the right argument.
     */
    public final static class LeftEdgePoints implements EdgePointSource {
        private float width;
        private float start;
        private float end;
        public LeftEdgePoints(float top, float right) {
            start = 0;
            end = right;
            width = 0;
        }

        @Override
        public final Vertex firstPoint(float edge) {
            return new Vertex(width, edge, start);
        }

        @Override
        public final Vertex secondPoint(float edge) {
            return new Vertex(width, edge, end);
        }
    }

    /**
     * Lines lie at y = 0 and z = edge, running in x from 0 to the right argument.
     */
    public final static class BottomEdgePoints implements EdgePointSource {
        private float start;
        private float end;
        private float height;
        public BottomEdgePoints(float top, float right, float bottom) {
            start = 0;
            end = right;
            height = 0;
        }

        @Override
        public final Vertex firstPoint(float edge) {
            return new Vertex(start, height, edge);
        }

        @Override
        public final Vertex secondPoint(float edge) {
            return new Vertex(end,height,edge);
        }
    }

    /**
     * Lines lie at x = edge and y = 0, running in z from 0 to the right argument.
     */
    public final static class EndEdgePoints implements EdgePointSource {
        private float start;
        private float end;
        private float height;
        public EndEdgePoints(float top, float right, float bottom) {
            start = 0;
            end = right;
            height = 0;
        }

        @Override
        public final Vertex firstPoint(float edge) {
            return new Vertex(edge, height, start);
        }

        @Override
        public final Vertex secondPoint(float edge) {
            return new Vertex(edge,height,end);
        }
    }

    /**
     * Lines lie at x = edge and z = bottom, running in y from top down to 0.
     */
    public final static class TopEdgePoints implements EdgePointSource {

        private float start;
        private float end;
        private float width;

        public TopEdgePoints(float top, float right, float bottom) {
            start = top;
            end = 0;
            width = bottom;
        }

        @Override
        public final Vertex firstPoint(float edge) {
            return new Vertex(edge, start, width);
        }

        @Override
        public final Vertex secondPoint(float edge) {
            return new Vertex(edge,end,width);
        }

    }

    /**
     * Lines lie at y = edge and z = bottom, running in x from 0 to right.
     */
    public final static class StartEdgePoints implements EdgePointSource {
        private float start;
        private float end;
        private float height;
        public StartEdgePoints(float top, float right, float bottom) {
            start = 0;
            end = right;
            height = bottom;
        }

        @Override
        public final Vertex firstPoint(float edge) {
            return new Vertex(start,edge,height);
        }

        @Override
        public final Vertex secondPoint(float edge) {
            return new Vertex(end, edge, height);
        }
    }

    /**
     * Each group of buffer, vertex count and format is set together in release; a buffer stays
     * null until its axis condition holds, and draw skips null buffers.
     */
    private FloatBuffer primaryVertices;
    private int primaryVertexCount;
    private PropertyValue primaryBuffer;

    private FloatBuffer secondaryVertices;
    private int secondaryVertexCount;
    private PropertyValue secondaryBuffer;

    private FloatBuffer reflectedPrimaryVertices;
    private int reflectedPrimaryVertexCount;
    private PropertyValue reflectedPrimaryBuffer;

    private FloatBuffer reflectedSecondaryVertices;
    private int reflectedSecondaryVertexCount;
    private PropertyValue reflectedSecondaryBuffer;

    protected SeriesAxes shape;

    protected SeriesList layout;

    private RenderContext context;

    public EdgeRenderer(@Nonnull RenderContext context, @Nonnull SeriesAxes shape, @Nonnull SeriesList layout) {
        super(context);
        this.context = context;
        this.shape = shape;
        this.layout = layout;
    }

    /**
     * The main axis; returning null makes release skip both its major and minor lines.
     */
    protected abstract Axis getPhase();

    protected abstract EdgePointSource getPointSource();

    protected abstract float getEdgeSize();

    protected abstract Axis getReflectionPhase();

    protected abstract EdgePointSource getReflectionPointSource();

    protected abstract float getReflectionEdgeSize();

    /**
     * Every call rebuilds the buffers from the axes' current tick values, reading the main axis
     * before the reflection axis. Each axis's major lines are built only when it is visible, and
     * its minor lines only when isReversed is true. Major lines take the axis format; minor lines
     * take the label format.
     */
    @Override
    public final void release(GL10 gl) {
        super.release(gl);

        Axis primaryAxis = this.getPhase();
        Axis reflectedPrimaryAxis = getReflectionPhase();

        if (primaryAxis != null) {
            ScaleBounds scale = primaryAxis.getTickValues(this.layout);

            if (primaryAxis.isVisible()) {
                List<Vertex> primaryEdgeVertices = buildVertices(scale, true, this.getEdgeSize(),
                        this.getPointSource());
                this.primaryVertices = toFloatBuffer(Vertex.toFloatArray(primaryEdgeVertices));
                this.primaryVertexCount = primaryEdgeVertices.size();
                this.primaryBuffer = this.getPhase().getFormat(context.getThemeColorScheme());
            }

            // Reuses the same tick bounds as the major lines, so both sets of ticks are spaced
            // over the same min-to-max range.
            if (primaryAxis.isReversed()) {
                List<Vertex> secondaryEdgeVertices = buildVertices(scale, false, this.getEdgeSize(),
                        this.getPointSource());
                this.secondaryVertices = toFloatBuffer(Vertex.toFloatArray(secondaryEdgeVertices));
                this.secondaryVertexCount = secondaryEdgeVertices.size();
                this.secondaryBuffer = this.getPhase().getLabelFormat(context.getThemeColorScheme());
            }
        }


        // Same steps as above, but with the reflection axis, point source and edge size.
        if (reflectedPrimaryAxis != null) {
            ScaleBounds scale = reflectedPrimaryAxis.getTickValues(this.layout);

            if (reflectedPrimaryAxis.isVisible()) {
                List<Vertex> reflectedPrimaryEdgeVertices = buildVertices(scale, true, this.getReflectionEdgeSize(),
                        this.getReflectionPointSource());
                this.reflectedPrimaryVertices = toFloatBuffer(Vertex.toFloatArray(reflectedPrimaryEdgeVertices));
                this.reflectedPrimaryVertexCount = reflectedPrimaryEdgeVertices.size();
                this.reflectedPrimaryBuffer = this.getReflectionPhase().getFormat(context.getThemeColorScheme());
            }

            if (reflectedPrimaryAxis.isReversed()) {
                List<Vertex> reflectedSecondaryEdgeVertices = buildVertices(scale, false,
                        this.getReflectionEdgeSize(), this.getReflectionPointSource());
                this.reflectedSecondaryVertices = toFloatBuffer(Vertex.toFloatArray(reflectedSecondaryEdgeVertices));
                this.reflectedSecondaryVertexCount = reflectedSecondaryEdgeVertices.size();
                this.reflectedSecondaryBuffer = this.getReflectionPhase().getLabelFormat(context.getThemeColorScheme());
            }
        }
    }

    /**
     * Reflected minor lines go first and main major lines last, so where lines overlap the later
     * sets are drawn over the earlier ones. Each block enables the vertex array only for its own
     * call and disables it afterwards.
     */
    @Override
    public final void draw(GL10 gl) {
        if (this.reflectedSecondaryVertices != null) {
            applyLineStyle(gl, reflectedSecondaryBuffer, context);
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            // Three floats per vertex with a stride of 0, so the buffer must hold packed x, y, z
            // triples. GL_LINES then joins vertices 0–1, 2–3 and so on.
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, reflectedSecondaryVertices);
            gl.glDrawArrays(GL10.GL_LINES, 0, reflectedSecondaryVertexCount);
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        }

        if (reflectedPrimaryVertices != null) {
            applyLineStyle(gl, reflectedPrimaryBuffer, context);
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, reflectedPrimaryVertices);
            gl.glDrawArrays(GL10.GL_LINES, 0, reflectedPrimaryVertexCount);
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        }

        if (this.secondaryVertices != null) {
            applyLineStyle(gl, secondaryBuffer, context);
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, secondaryVertices);
            gl.glDrawArrays(GL10.GL_LINES, 0, secondaryVertexCount);
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        }

        if (primaryVertices != null) {
            applyLineStyle(gl, primaryBuffer, context);
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, primaryVertices);
            gl.glDrawArrays(GL10.GL_LINES, 0, primaryVertexCount);
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        }
    }

    /**
     * Builds a pair of vertices for every major or minor value of the scale,
     * placed along the edge in proportion to the value's position in the scale.
     */
    private static List<Vertex> buildVertices(ScaleBounds scale, boolean majorOrMinor, float edgeSize,
                                              EdgePointSource point1Source) {
        // The returned list always has an even size, twice the number of tick values, and it is
        // empty when the iterator is empty.
        double start = scale.getMin();
        // When max equals min, the division below is by zero, which in double arithmetic gives NaN
        // or infinite positions.
        double range = scale.getMax() - start;
        Iterator<Double> values;
        if (majorOrMinor) {
            values = scale.getMajorValues();
        } else {
            values = scale.getMinorValues();
        }

        List<Vertex> vertices = new ArrayList<>();
        while ( values.hasNext() ) {
            final double value = values.next();
            // Linear placement: for min 0, max 100, a value of 25 and edge size 200, the ratio is
            // 0.25 and the size is 50. A negative edge size, as subclasses pass, lays the ticks
            // out in the negative direction.
            final double tickRatio = (value-start)/range;
            final float size = (float) (tickRatio * edgeSize);

            // Endpoints are added in first-then-second order, so each consecutive pair forms one
            // GL line.
            vertices.add(point1Source.firstPoint(size));
            vertices.add(point1Source.secondPoint(size));
        }
        return vertices;
    }
}
