/*
 * Renders a 3D bar or column chart with OpenGL ES and supplies the sizes that the scene objects
 * read back. The constructor reads the overlap and gap percentages and the counts from the chart,
 * then wraps itself as both metrics and layout in a BarChartContext. onSurfaceCreated sets fixed
 * GL state. onSurfaceChanged computes bar width, inset and depth from the view, sets the camera,
 * and only then builds the BarSeriesRenderer that onDrawFrame draws.
 */
package com.lanrobex.office.powerpoint.view.chart;

import android.opengl.GLU;

import com.lanrobex.office.powerpoint.chart.model.style.SeriesList;
import com.lanrobex.office.powerpoint.style.enums.BarColumnType;
import com.lanrobex.office.powerpoint.style.enums.ChartGrouping;
import com.lanrobex.office.powerpoint.view.chart.gl.BarChartContext;
import com.lanrobex.office.powerpoint.view.chart.gl.BarChartHost;
import com.lanrobex.office.powerpoint.view.chart.gl.BarLayout;
import com.lanrobex.office.powerpoint.view.chart.gl.BarMetrics;
import com.lanrobex.office.powerpoint.view.chart.gl.BarSeriesRenderer;

import javax.annotation.Nonnegative;
import javax.microedition.khronos.opengles.GL10;

public final class ReflectionPainter extends Chart3DBase implements BarMetrics, BarLayout {

    private float height;
    private float width;
    private float depth;
    private int categoryCount;
    private int seriesCount;
    private float barWidth;
    private float barSpacing;
    private float overlapRatio;
    private float gapRatio;

    /**
     * Returns seriesCount, the length of the longest category list, not a pixel width.
     */
    @Override
    public final int getWidth() {
        return seriesCount;
    }

    @Override
    public final int getHeight() {
        return categoryCount;
    }

    @Override
    public final float getBarWidth() {
        return barWidth;
    }

    @Override
    public final float getBarInset() {
        return barSpacing;
    }

    @Override
    public final float getGapRatio() {
        return gapRatio;
    }

    @Override
    public final float getOverlapRatio() {
        return overlapRatio;
    }

    private Bar3DChartShape chart;
    private BarChartHost sceneRenderer;

    public ReflectionPainter(Bar3DChartShape chart, RenderContext parent) {
        super(chart);
        this.chart = chart;

        this.sceneRenderer = new BarChartContext(parent, this, this);
        this.overlapRatio = this.chart.getOverlap() / 100f;
        this.gapRatio = this.chart.getGapWidth() / 100f;
        final SeriesList categoryLabels = this.chart.getSeriesData();
        this.categoryCount = categoryLabels.entries.size();
        this.seriesCount = categoryLabels.getLongestCategories().length;
    }

    private int viewWidth;
    private int viewHeight;

    private BarSeriesRenderer scene;


    @Override
    public final void onSurfaceCreated(GL10 gl) {
        // white background
        gl.glClearColor(1f, 1f, 1f, 0f);

        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glClearDepthf(1f);

        gl.glDisable(GL10.GL_BLEND);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_DONT_CARE);

    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;

        final BarColumnType barType = chart.getChartType();
        final ChartGrouping grouping = chart.getBarGrouping();

        this.width = viewWidth;
        this.height = viewHeight;

        if (barType == BarColumnType.Column) {
            // Column charts divide the view width among the series and bar charts divide the
            // height, so 800 pixels over 4 series gives 200.
            barWidth = this.width / seriesCount;
        } else {
            barWidth = this.height / seriesCount;
        }

        // Standard, stacked and percent-stacked charts fit one bar plus the gap in a slot, while
        // any other grouping fits categoryCount bars side by side. With 3 categories and a 150%
        // gap, a 200 slot gives 200/(3+1.5), about 44.4.
        if (grouping == ChartGrouping.Standard || grouping == ChartGrouping.Stacked || grouping == ChartGrouping.PercentStacked) {
            barWidth = barWidth / (1 + gapRatio);
        } else {
            barWidth = barWidth / (this.categoryCount + gapRatio);
        }
        barSpacing = barWidth * this.scale;

        // Standard grouping puts each category's bars one behind another, so depth grows with
        // categoryCount. An inset of 44.4 with 3 categories and no overlap gives 133.3.
        if (grouping == ChartGrouping.Standard) {
            this.depth = this.barSpacing * (this.categoryCount) * (1 + this.overlapRatio);
        } else {
            this.depth = this.barSpacing * (1 + this.overlapRatio);
        }
        gl.glViewport(0, 0, viewWidth, viewHeight);
        // Select the projection matrix
        gl.glMatrixMode(GL10.GL_PROJECTION);

        // Reset the projection matrix
        gl.glLoadIdentity();
        float pivotX = viewWidth / 2f;
        float pivotY = viewHeight / 2f;

        // Set it to look at pivots
        float eye = (float) (pivotY / Math.tan(Math.toRadians(halfDepth / 2)));
        final float maxHeight = 10f;
        // halfDepth, already halved, is the vertical field of view. eye places the camera so half
        // the view height fills half that angle: for 600 pixels at 15 degrees, eye is
        // 300/tan(7.5°), about 2279. The clip range keeps z from 10 in front of the chart plane to
        // depth plus 10 behind it.
        GLU.gluPerspective(gl, halfDepth, (float) width / height, eye - maxHeight, eye + depth + maxHeight);

        GLU.gluLookAt(gl, pivotX, pivotY, eye, pivotX, pivotY, 0, 0, 1, 0);

        // Select the modelview matrix
        gl.glMatrixMode(GL10.GL_MODELVIEW);

        // Reset the modelview matrix
        gl.glLoadIdentity();

        // The scene is built after the sizes above so it reads this change's bar width, inset and
        // depth. A new renderer replaces the old one on each size change.
        scene = new BarSeriesRenderer(sceneRenderer, chart);
        scene.release(gl);
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        // Clears the screen and depth buffer.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glClearDepthf(1.0f);
        // Replace the current matrix with the identity matrix

        gl.glLoadIdentity();
        // scene is assigned only in onSurfaceChanged, so it is null if a frame arrives before that
        // call.
        scene.draw(gl);
        gl.glDisable(GL10.GL_LIGHTING);
    }

    /**
     * getTop, getBottom and getLeft report the width, height and depth computed in
     * onSurfaceChanged.
     */
    @Nonnegative
    @Override
    public final float getTop() {
        return width;
    }

    @Nonnegative
    @Override
    public final float getBottom() {
        return height;
    }

    @Nonnegative
    @Override
    public final float getLeft() {
        return depth;
    }
}
