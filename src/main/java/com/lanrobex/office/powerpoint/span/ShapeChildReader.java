package com.lanrobex.office.powerpoint.span;

import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.property2.AnimationProperties;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.DiagramProperties;
import com.lanrobex.office.powerpoint.property2.PropertyValue;

import javax.annotation.Nonnull;

/**
 * Exposes numbered style parts of a container, each wrapped in a ShapeStyleReader sharing the same
 * context.
 */
public final class ShapeChildReader {
    private DiagramProperties container;
    private Drawing context;

    public ShapeChildReader(DiagramProperties container, Drawing context) {
        this.container = container;
        this.context = context;
    }

    @SuppressWarnings({"unchecked", "UnusedDeclaration"})
    private  <T extends PropertyValue> T findProperty(int opid) {
        // A null container makes every lookup miss, so every part reader is empty.
        return (container!=null)?(T)container.getProperty(opid):null;
    }

    private static final int stylePart1__opid = 2405;

    @Nonnull
    public final ShapeStyleReader getPart1() {
        ContainerValue property = findProperty(stylePart1__opid);
        return (property!=null)?new ShapeStyleReader((AnimationProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int stylePart2__opid = 2406;

    @Nonnull
    public final ShapeStyleReader getPart2() {
        ContainerValue property = findProperty(stylePart2__opid);
        return (property!=null)?new ShapeStyleReader((AnimationProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int stylePart3__opid = 2407;

    @Nonnull
    public final ShapeStyleReader getPart3() {
        ContainerValue property = findProperty(stylePart3__opid);
        return (property!=null)?new ShapeStyleReader((AnimationProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int stylePart4__opid = 2408;

    @Nonnull
    public final ShapeStyleReader getPart4() {
        ContainerValue property = findProperty(stylePart4__opid);
        return (property!=null)?new ShapeStyleReader((AnimationProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int stylePart5__opid = 2409;

    @Nonnull
    public final ShapeStyleReader getPart5() {
        ContainerValue property = findProperty(stylePart5__opid);
        return (property!=null)?new ShapeStyleReader((AnimationProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    /**
     * Part opids are not in part order: parts 6 and 7 use 2411 and 2410, and part 8 uses 2415.
     */
    private static final int stylePart6__opid = 2411;

    @Nonnull
    public final ShapeStyleReader getPart6() {
        ContainerValue property = findProperty(stylePart6__opid);
        return (property!=null)?new ShapeStyleReader((AnimationProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int stylePart7__opid = 2410;

    @Nonnull
    public final ShapeStyleReader getPart7() {
        ContainerValue property = findProperty(stylePart7__opid);
        return (property!=null)?new ShapeStyleReader((AnimationProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int stylePart8__opid = 2415;

    @Nonnull
    public final ShapeStyleReader getPart8() {
        ContainerValue property = findProperty(stylePart8__opid);
        return (property!=null)?new ShapeStyleReader((AnimationProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int stylePart9__opid = 2412;

    @Nonnull
    public final ShapeStyleReader getPart9() {
        ContainerValue property = findProperty(stylePart9__opid);
        return (property!=null)?new ShapeStyleReader((AnimationProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int stylePart10__opid = 2413;

    @Nonnull
    public final ShapeStyleReader getPart10() {
        ContainerValue property = findProperty(stylePart10__opid);
        return (property!=null)?new ShapeStyleReader((AnimationProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int stylePart11__opid = 2414;

    @Nonnull
    public final ShapeStyleReader getPart11() {
        ContainerValue property = findProperty(stylePart11__opid);
        return (property!=null)?new ShapeStyleReader((AnimationProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int stylePart12__opid = 2416;

    @Nonnull
    public final ShapeStyleReader getPart12() {
        ContainerValue property = findProperty(stylePart12__opid);
        return (property!=null)?new ShapeStyleReader((AnimationProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }

    private static final int stylePart13__opid = 2417;

    @Nonnull
    public final ShapeStyleReader getPart13() {
        ContainerValue property = findProperty(stylePart13__opid);
        return (property!=null)?new ShapeStyleReader((AnimationProperties)property.getValue(), context):new ShapeStyleReader(null, context);
    }
}
