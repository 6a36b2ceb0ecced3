/*
 * Turns a drawing shape node and its record into a positioned layout object: a PlainFloatable for
 * a single shape, or a GroupShape built recursively from a group node's children. getText picks
 * the path from the node's record type. Both paths meet in buildShape, which reads the shape's
 * flags, locks, anchor, outline, fill and geometry into a ShapeProperty.Builder. Only the
 * top-level shape receives the ShapeRecord; nested shapes are built with null. Every built shape
 * reports its id to the context through updateMaxLevel.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.office.drawing.format.property.Property;
import com.lanrobex.office.drawing.escher.records.ChildRecord;
import com.lanrobex.office.drawing.escher.records.ShapeExtras;
import com.lanrobex.office.drawing.escher.records.ShapeFlags;
import com.lanrobex.office.drawing.escher.records.ShapeNode;
import com.lanrobex.office.drawing.escher.records.ShapeProperties;
import com.lanrobex.office.wio.sprm.ShapeRecord;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.StringValue;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.Fill;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.StyleProvider;
import com.lanrobex.office.wio.docmodel.geometry.TextProvider;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.enums.DiagramLayout;
import com.lanrobex.office.wio.docmodel.geometry.enums.ShapeSource;
import com.lanrobex.office.word.geometry.property.GeometryProperty;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;
import com.lanrobex.office.word.layout.GroupShape;
import com.lanrobex.office.word.layout.PlainFloatable;
import com.lanrobex.office.word.layout.PositionedShape;

import java.util.Iterator;

/**
 * Holds one node, its record and the reader context, and getText rebuilds the result on every
 * call.
 */
public final class ShapeFactory implements TextProvider {
    private ShapeNode source;
    private ShapeRecord shapeData;
    private BinaryDocumentReader context;

    /**
     * Initializes a new instance of the {@link ShapeFactory} class.
     *
     * @param source    The shape node to convert.
     * @param shapeData The shape record of the source.
     * @param context   The processing context.
     */
    public ShapeFactory(ShapeNode source, ShapeRecord shapeData, BinaryDocumentReader context) {
        this.source = source;
        this.shapeData = shapeData;
        this.context = context;
    }

    @Override
    public final PositionedShape getText() {
        ShapeNode shapeRecord = source;
        ShapeRecord pictureData = shapeData;
        // Record type -4092 means a single shape and -4093 a group; any other type yields null.
        if (-4092 == shapeRecord.getRecordType())
            return buildSimpleShape(shapeRecord, pictureData);
        if (-4093 == shapeRecord.getRecordType())
            return buildGroup(shapeRecord, pictureData);
        return null;
    }

    /**
     * Returns null when buildShape rejects the node.
     */
    private PlainFloatable buildSimpleShape(ShapeNode source, ShapeRecord shapeData) {
        ShapeProperty result = buildShape(source, shapeData, false);
        if (result != null)
            return new PlainFloatable(result);
        return null;
    }

    private GroupShape buildGroup(ShapeNode source, ShapeRecord shapeData) {
        // The group's own properties come from its shape record, built with groupMember set to
        // true.
        ShapeProperty result = buildShape(source.getShapeRecord(), shapeData, true);
        if (result != null) {
            GroupShape group = new GroupShape(result);
            Iterator<ChildRecord> children = source.childIterator();
            // The first child holds the group's own shape.
            children.next();
            while (children.hasNext()) {
                ChildRecord node = children.next();
                if (-4092 == node.getRecordType()) {
                    // Children get null shape data, and a child that fails to build is dropped
                    // without stopping the group.
                    PlainFloatable floatable = buildSimpleShape((ShapeNode) node, null);
                    if (floatable != null)
                        group.addChild(floatable);
                } else {
                    // Children of any other record type are skipped.
                    if (-4093 != node.getRecordType())
                        continue;
                    // Nested groups recurse, so the result mirrors the node tree's depth.
                    GroupShape floatable = buildGroup((ShapeNode) node, null);
                    if (floatable != null)
                        group.addChild(floatable);
                }
            }
            return group;
        }
        // If the group's own shape cannot be built, the whole group, children included, is null.
        return null;
    }

    private ShapeProperty buildShape(ShapeNode source, ShapeRecord shapeData, boolean groupMember) {
        // A null node or a node of another type produces null, as does one without flags further
        // down.
        if ((source == null) || (-4092 != source.getRecordType()))
            return null;
        ShapeProperty.Builder builder = null;
        ShapeFlags flags = source.getFlags();
        if (flags != null) {
            builder = new ShapeProperty.Builder();
            builder.source = EnumProperty.of(ShapeSource.DocShape);
            int id = flags.getShapeId();
            // The id goes to the context before the rest of the conversion.
            context.updateMaxLevel(id);
            short shapeTypeCode = flags.getShapeType();
            String shapeName = flags.getName();
            // The numeric id is stored as its decimal string, so 1025 becomes "1025".
            builder.id = new StringValue(String.valueOf(id));
            builder.shapeType = IntProperty.valueOf(shapeTypeCode);
            builder.name = new StringValue(shapeName);

            ShapeProperties properties = source.getProperties();
            ShapeExtras childProps = source.getExtras();

            // Lock settings come from the property table, and a null layout leaves the builder's
            // lock unset.
            ShapeLocks lockProperty = new ShapeLocks(properties);
            LockProperty layout = lockProperty.getLayout();
            if (layout != null)
                builder.lock = layout;
            // The anchor receives the shape record and the group flag; its transform, when
            // present, also supplies the width and height used for geometry below.
            AnchorGeometry anchor = new AnchorGeometry(source, shapeData, groupMember);
            TransformProperty shape = anchor.getShape();
            if (shape != null)
                builder.transform = shape;
            // A group member of shape type 0 gets a diagram layout and rectangle geometry and
            // skips the outline, fill and custom geometry.
            if (shapeTypeCode == 0 && groupMember) {
                EnumProperty diagramLayout = null;
                if (childProps != null) {
                    // Extras property 1280 holds the layout code; a code matching none of the six
                    // listed layouts gives DiagramLayout.Nil, and a missing property leaves the
                    // layout unset.
                    Property layoutId = childProps.getProperty(1280);
                    if (layoutId != null) {
                        int value = layoutId.getValue();
                        diagramLayout = EnumProperty.of(
                                (DiagramLayout.Canvas.getCode() == value) ? DiagramLayout.Canvas :
                                        (DiagramLayout.Radial.getCode() == value) ? DiagramLayout.Radial :
                                                (DiagramLayout.Cycle.getCode() == value) ? DiagramLayout.Cycle :
                                                        (DiagramLayout.Stacked.getCode() == value) ? DiagramLayout.Stacked :
                                                                (DiagramLayout.Venn.getCode() == value) ? DiagramLayout.Venn :
                                                                        (DiagramLayout.Bullseye.getCode() == value) ? DiagramLayout.Bullseye :
                                                                                DiagramLayout.Nil);
                    }
                }
                if (diagramLayout != null)
                    builder.diagramLayout = diagramLayout;
                builder.geometry = PresetGeometryProperty.rectangle();
            } else {
                ShapeGeometryBuilder shapeResolver = new ShapeGeometryBuilder(properties, shapeTypeCode, context);
                LineProperty line = shapeResolver.getOutline();
                if (line != null)
                    builder.line = line;
                FillConverter fillConverter = new FillConverter(source, context);
                Fill fill = fillConverter.getFill();
                if (fill != null)
                    builder.fill = fill;
                // Without a transform, both sizes default to a zero WidthValue, so the geometry
                // still receives dimensions.
                WidthValue width = WidthValue.create(2, 0L);
                WidthValue height = WidthValue.create(2, 0L);
                if (shape != null) {
                    width = shape.getWidth();
                    height = shape.getHeight();
                }
                GeometryProperty geometry = null;
                StyleProvider provider = null;
                // Types 0 and 100 build geometry from the property table with the outline width,
                // which defaults to WidthValue.create(3, 9525L) when there is no outline; every
                // other type is built from its type code and name.
                if (shapeTypeCode == 0 || 100 == shapeTypeCode) {
                    WidthValue defaultLineWidth = WidthValue.create(3, 9525L);
                    WidthValue lineWidth = (line != null) ? line.getWidth() : defaultLineWidth;
                    provider = new CustomShapeGeometry(properties, shapeTypeCode, width, height, lineWidth, context);
                } else
                    provider = new CustomShapeGeometry(properties, shapeTypeCode, shapeName, width, height);
                geometry = provider.getStyle();
                // A null geometry leaves builder.geometry unset.
                if (geometry != null)
                    builder.geometry = geometry;
            }
        }
        // builder is null only when the node had no flags.
        if (builder != null)
            return builder.build();
        return null;
    }
}
