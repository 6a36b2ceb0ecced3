/*
 * Turns each table style part id of a TableStyleProperties container into a ShapeStyleReader for
 * that part. Each getter looks up its fixed id, unwraps the ContainerValue it finds as
 * TableStylePartProperties, and passes that on with the shared Drawing context. A missing
 * container or missing part still yields a reader, built with null properties. Callers never get
 * null from these getters and instead see null from that reader's own getters.
 */
package com.lanrobex.office.powerpoint.span;

import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.property2.TableStylePartProperties;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.TableStyleProperties;
import com.lanrobex.office.powerpoint.property2.PropertyValue;

import javax.annotation.Nonnull;

/**
 * Exposes the table style parts of a container, each wrapped in a ShapeStyleReader sharing the same
 * context.
 */
public final class ShapeChildReader {
    /**
     * May be null, in which case findProperty returns null for every id.
     */
    private TableStyleProperties container;
    private Drawing context;

    /**
     * context is passed unchanged to every reader built here, which resolves lazy border values
     * against it.
     */
    public ShapeChildReader(TableStyleProperties container, Drawing context) {
        this.container = container;
        this.context = context;
    }

    /**
     * The cast is unchecked. A stored value that is not a ContainerValue throws ClassCastException
     * at the caller's assignment, not here.
     */
    @SuppressWarnings({"unchecked", "UnusedDeclaration"})
    private  <T extends PropertyValue> T findProperty(int opid) {
        return (container!=null)?(T)container.getProperty(opid):null;
    }

    /**
     * Ids 2405 through 2417 each select one part, and each getter reads exactly one of them.
     */
    private static final int wholeTable__opid = 2405;

    /**
     * Builds a new reader on every call and caches nothing, so repeated calls yield distinct
     * readers over the same part object.
     */
    @Nonnull
    public final ShapeStyleReader getWholeTable() {
        ContainerValue property = findProperty(wholeTable__opid);
        // The value held by the ContainerValue must be TableStylePartProperties, otherwise the
        // cast throws ClassCastException.
        return (property!=null)?new ShapeStyleReader((TableStylePartProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int band1H__opid = 2406;

    @Nonnull
    public final ShapeStyleReader getBand1H() {
        ContainerValue property = findProperty(band1H__opid);
        return (property!=null)?new ShapeStyleReader((TableStylePartProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int band2H__opid = 2407;

    @Nonnull
    public final ShapeStyleReader getBand2H() {
        ContainerValue property = findProperty(band2H__opid);
        return (property!=null)?new ShapeStyleReader((TableStylePartProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int band1V__opid = 2408;

    @Nonnull
    public final ShapeStyleReader getBand1V() {
        ContainerValue property = findProperty(band1V__opid);
        return (property!=null)?new ShapeStyleReader((TableStylePartProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int band2V__opid = 2409;

    @Nonnull
    public final ShapeStyleReader getBand2V() {
        ContainerValue property = findProperty(band2V__opid);
        return (property!=null)?new ShapeStyleReader((TableStylePartProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    /**
     * Part opids are not in part order: firstCol and lastCol use 2411 and 2410, and firstRow uses 2415.
     */
    private static final int firstCol__opid = 2411;

    /**
     * Returns the reader for id 2411, the same pattern as the other getters, with 2410 going to
     * getLastCol.
     */
    @Nonnull
    public final ShapeStyleReader getFirstCol() {
        ContainerValue property = findProperty(firstCol__opid);
        return (property!=null)?new ShapeStyleReader((TableStylePartProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int lastCol__opid = 2410;

    @Nonnull
    public final ShapeStyleReader getLastCol() {
        ContainerValue property = findProperty(lastCol__opid);
        return (property!=null)?new ShapeStyleReader((TableStylePartProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int firstRow__opid = 2415;

    @Nonnull
    public final ShapeStyleReader getFirstRow() {
        ContainerValue property = findProperty(firstRow__opid);
        return (property!=null)?new ShapeStyleReader((TableStylePartProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int lastRow__opid = 2412;

    @Nonnull
    public final ShapeStyleReader getLastRow() {
        ContainerValue property = findProperty(lastRow__opid);
        return (property!=null)?new ShapeStyleReader((TableStylePartProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int bottomRightCell__opid = 2413;

    @Nonnull
    public final ShapeStyleReader getBottomRightCell() {
        ContainerValue property = findProperty(bottomRightCell__opid);
        return (property!=null)?new ShapeStyleReader((TableStylePartProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int bottomLeftCell__opid = 2414;

    @Nonnull
    public final ShapeStyleReader getBottomLeftCell() {
        ContainerValue property = findProperty(bottomLeftCell__opid);
        return (property!=null)?new ShapeStyleReader((TableStylePartProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    /**
     * The corner ids skip 2415, since getFirstRow reads that id.
     */
    private static final int topRightCell__opid = 2416;

    @Nonnull
    public final ShapeStyleReader getTopRightCell() {
        ContainerValue property = findProperty(topRightCell__opid);
        return (property!=null)?new ShapeStyleReader((TableStylePartProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int topLeftCell__opid = 2417;

    @Nonnull
    public final ShapeStyleReader getTopLeftCell() {
        ContainerValue property = findProperty(topLeftCell__opid);
        return (property!=null)?new ShapeStyleReader((TableStylePartProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }
}
