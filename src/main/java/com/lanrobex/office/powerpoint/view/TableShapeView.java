/*
 * Lays out a TableContainer and draws its cell borders. The constructor wraps the table properties
 * in a RecordLookup, picks a table style reader, and fixes the bullet level resolver to
 * DefaultProperties.TEMPLATE; all three feed both layout and border drawing. applyTransform
 * rebuilds the TableLayout only when needsRender is set, so one layout serves many draws until
 * onUpdate marks it stale.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.tablecontainer.TableContainer;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.DeferredProperty;
import com.lanrobex.office.powerpoint.property2.DefaultProperties;
import com.lanrobex.office.powerpoint.property2.TableStyleProperties;
import com.lanrobex.office.powerpoint.span.BulletLevelResolver;
import com.lanrobex.office.powerpoint.span.RecordLookup;
import com.lanrobex.office.powerpoint.span.ShapeChildReader;
import com.lanrobex.office.powerpoint.render.TextLayout;
import com.lanrobex.office.powerpoint.view.layout.TableLayout;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;
import com.lanrobex.office.powerpoint.view.paragraph.CellBorderRenderer;

/**
 * Lays out and draws a table shape.
 */
public final class TableShapeView extends ShapeView<TableContainer>
{
    /**
     * Lookup over the model's table properties; record 1010 is read from it, and it is passed to
     * layout and border drawing.
     */
    private RecordLookup tableProperties;
    private ShapeChildReader tableStyle;
    private BulletLevelResolver theme2;
    /**
     * Result of the last layout, null until the first applyTransform lays out.
     */
    private TableLayout tableLayout;
    /**
     * Starts true so that the first draw lays the table out.
     */
    private boolean needsRender;


    public TableShapeView(Metrics metrics, StyledShape shape,
            TableContainer model, ViewCallback callback)
    {
        super(metrics, shape, model, callback);

        this.tableProperties = new RecordLookup(model.getTableProperties());

        PresentationContext context = shape.context;
        Drawing drawing = shape.getContent();
        // Record 1010 is optional. When it is absent or resolves to null, the reader falls back to
        // TableStyleProperties.INSTANCE over the same drawing, so tableStyle is never null after
        // construction.
        DeferredProperty parts = (DeferredProperty)
            this.tableProperties.getRecord(1010);
        // The casts expect record 1010 to be a DeferredProperty that resolves to a ContainerValue
        // holding TableStyleProperties; any other type throws ClassCastException.
        ContainerValue dp = (parts != null) ? (ContainerValue)parts.resolve(context) : null;
        this.tableStyle = (dp != null)
                ? new ShapeChildReader((TableStyleProperties)dp.getValue(), drawing)
                : null;
        if (this.tableStyle == null)
        {
            this.tableStyle = new ShapeChildReader(TableStyleProperties.INSTANCE, shape.getContent());
        }
        // Always the template resolver; nothing per table is read for it.
        this.theme2 = DefaultProperties.TEMPLATE;

        this.needsRender = true;
    }


    /**
     * Any model change marks the table layout stale, so the next applyTransform rebuilds it.
     */
    @Override
    public final void onUpdate()
    {
        super.onUpdate();
        this.needsRender = true;
    }


    @Override
    public final void applyTransform(Canvas canvas)
    {
        super.applyTransform(canvas);

        if (this.needsRender)
        {
            // The flag is cleared before laying out, so layout runs once per update and not on
            // every draw.
            this.needsRender = false;

            // A new TextLayout and TableLayout are built each time, so no layout state carries
            // over between updates.
            TextLayout layout = new TextLayout(this.getContext(), this.shape);
            // The view width in pixels is the width the table is laid out to.
            layout.indent = (int)this.getWidth();
            // The current scales are copied in at layout time, so a scale change shows only after
            // the next layout.
            layout.scaleX = this.getScaleX();
            layout.scaleY = this.getScaleY();
            this.tableLayout = new TableLayout();
            layout.layoutTable(this.tableLayout,
                    this.theme.getScheme(),
                    this.theme2,
                    this.tableProperties,
                    this.tableStyle);
        }

        if (this.tableLayout != null)
        {
            // A new renderer is built on every draw, and it draws from the cached layout with the
            // same properties and style that produced it.
            CellBorderRenderer renderer = new CellBorderRenderer(
                    null, this.getContext(), this.theme.context, null,
                    this.shape, this.theme.getScheme(), this.theme2);
            renderer.drawBorders(this.tableLayout, canvas, this.tableProperties, this.tableStyle);
        }
        else
        {
            // With no layout result, the flag stays set so the next call lays out again.
            this.needsRender = true;
        }
    }

}
