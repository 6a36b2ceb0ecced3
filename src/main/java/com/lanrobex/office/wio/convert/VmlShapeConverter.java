/*
 * Converts a tree of VML drawing elements into positioned shapes for the document layout. getText
 * hands the root element to convert, which recurses through group elements and wraps every child
 * it can convert. buildShape picks a branch by the element's runtime class. Each branch fills one
 * ShapeProperty.Builder with source, identity, fill, line, lock, transform and geometry, taking
 * values from ShapeUtils helpers and from ShapeFormulaEvaluator. The shared typeCodes map lets
 * text-box elements that reference a shape type by id resolve it to a numeric shape code.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.drawing.vml.shapes.ShapeNameCodes;
import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.drawing.line.ConnectorShape;
import com.lanrobex.office.drawing.line.DocumentElement;
import com.lanrobex.office.drawing.line.DocumentElementVariant;
import com.lanrobex.office.drawing.line.LineOutlineProperties;
import com.lanrobex.office.drawing.line.LineOutlineStyle;
import com.lanrobex.office.drawing.line.LineProperties;
import com.lanrobex.office.drawing.line.LineStyleProperties;
import com.lanrobex.office.drawing.line.ShapeProperties;
import com.lanrobex.office.drawing.line.ShapeStyle;
import com.lanrobex.office.drawing.line.TextBoxProperties;
import com.lanrobex.office.wio.shapes.PresetShapes;
import com.lanrobex.office.wio.convert.ShapeFormula.ShapeFormulaType;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.Fill;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.TextProvider;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.enums.DiagramLayout;
import com.lanrobex.office.wio.docmodel.geometry.enums.ShapeSource;
import com.lanrobex.office.wio.docmodel.geometry.enums.ShapeType;
import com.lanrobex.office.word.geometry.property.GeometryProperty;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;
import com.lanrobex.office.word.layout.GroupShape;
import com.lanrobex.office.word.layout.PlainFloatable;
import com.lanrobex.office.word.layout.PositionedShape;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds the root element, the type-code map and the document context for its whole lifetime, and
 * exposes the converted tree through the TextProvider contract.
 */
public final class VmlShapeConverter implements TextProvider {

	/**
	 * Root of the tree converted by getText; only the constructor assigns it, and nothing in this
	 * class changes it afterwards.
	 */
	private Attribute element;

	/**
	 * Maps shape type ids to shape codes for lookupShapeCode; a null or empty map makes every
	 * lookup resolve to 0.
	 */
	private Map<String, Short> typeCodes;

	/**
	 * Shared by every ShapeUtils call, so all shapes built from one converter resolve names,
	 * pictures and frames against the same document.
	 */
	private DocumentContext context;

	public VmlShapeConverter(Attribute element, Map<String, Short> typeMap,
			DocumentContext documentContext) {
		this.element = element;
		this.typeCodes = typeMap;
		context = documentContext;
	}

	/**
	 * Every call converts the whole tree again from the root, with isChild false, and returns null
	 * when the root is none of the handled element classes.
	 */
	@Override
	public final PositionedShape getText() {
		return convert(element, false);
	}

	/**
	 * Returns a GroupShape for ShapeProperties elements, a PlainFloatable for the other handled
	 * classes, and null for anything else; callers must allow for the null.
	 */
	private PositionedShape convert(Attribute element, boolean isChild) {

		PositionedShape positionedShape = null;

		// The group test comes first, so a ShapeProperties element is always treated as a group
		// and its children are walked rather than being wrapped as a plain floatable.
		if (ShapeProperties.class.isInstance(element)) {
			ShapeProperties shapeProperties = (ShapeProperties) element;
			// The group's own geometry is built with the caller's isChild flag, while every nested
			// element below is converted with isChild true.
			ShapeProperty shape = buildShape(shapeProperties, isChild);
			GroupShape groupShape = new GroupShape(shape);
			Iterator<Attribute> iter = shapeProperties.iterator();
			while (iter.hasNext()) {
				// Children are converted in iteration order and added in that order; a child that
				// converts to null is left out without stopping the rest of the group.
				PositionedShape shape2 = convert(iter.next(), true);
				if (shape2 != null) {
					groupShape.addChild(shape2);
				}
			}
			positionedShape = groupShape;
		} else if (DocumentElement.class.isInstance(element)
				|| DocumentElementVariant.class.isInstance(element)
				|| ConnectorShape.class.isInstance(element)
				|| ShapeStyle.class.isInstance(element)
				|| LineProperties.class.isInstance(element)
				|| LineStyleProperties.class.isInstance(element)
				|| LineOutlineProperties.class.isInstance(element)
				|| LineOutlineStyle.class.isInstance(element)
				|| TextBoxProperties.class.isInstance(element)) {
			// This class list matches the non-group branches of buildShape, and the null check
			// keeps a null result from being wrapped.
			ShapeProperty shapeProperty = buildShape(element, isChild);
			if (shapeProperty != null) {
				positionedShape = new PlainFloatable(shapeProperty);
			}
		}
		return positionedShape;
	}

	/**
	 * The first matching instanceof test wins, so the order of branches decides the result for an
	 * element that belongs to more than one class. Every branch sets the source to DocxShape and
	 * calls applyShapeProperties. Optional builder fields are assigned only when their helper
	 * returns non-null, so a null result leaves the builder's default in place. The method returns
	 * null only when no branch matches.
	 */
	private ShapeProperty buildShape(Attribute element, boolean isChild) {
		ShapeProperty shape = null;
		if (DocumentElement.class.isInstance(element)) {
			DocumentElement documentElement = (DocumentElement) element;
			ShapeProperty.Builder builder = new ShapeProperty.Builder();
			// Each branch in this method marks its shape with the same DocxShape source.
			builder.source = EnumProperty.of(ShapeSource.DocxShape);

			// The name and the code passed here come from the same literal, which keeps the stored
			// shape name consistent with the shape code.
			ShapeUtils.applyShapeProperties(builder, context,
					documentElement.id, documentElement.spid,
					ShapeNameCodes.nameFor((short) 19), (short) 19);

			// The loader is created before the fill because createPictureShape takes it as its
			// last argument.
			DrawingPackageLoader loader = ShapeUtils.createDrawingFromData(context,
					documentElement.gfxData, documentElement.isLocked());

			Fill imageFill = ShapeUtils.createPictureShape(context,
					documentElement.imageData, (short) 19,
					documentElement.filled,
					documentElement.fill, documentElement.fillColor,
					ShapeType.Shape, loader);
			if (imageFill != null) {
				builder.fill = imageFill;
			}

			// The trailing null is the closed-path flag; only the text-box branch without a type
			// passes a real value.
			LineProperty line = ShapeUtils.createShapeFrame(context, (short) 19,
					documentElement.reflectionElement, documentElement.strokeWeight,
					documentElement.stroked, documentElement.strokeColor,
					null);

			if (line != null) {
				builder.line = line;
			}
			LockProperty lock = ShapeUtils.parseFixedFloat(documentElement.lock);
			if (lock != null) {
				builder.lock = lock;
			}
			// No formula is passed here, unlike the curve, group, line and polyline branches,
			// which pass their geometry formula so the helper can use it when computing the
			// transform.
			TransformProperty transform = ShapeUtils.createShape(documentElement.style,
					documentElement.chartElement,
					documentElement.seriesElement, isChild, null);
			if (transform != null) {
				builder.transform = transform;
			}
			// Without a transform the arc is evaluated on a 0 by 0 box; sizes are taken in twips.
			double width = 0.0;
			double height = 0.0;
			if (transform != null)
			{
				width = transform.getWidth().convert(2);
				height = transform.getHeight().convert(2);
			}
			// Missing angles fall back to 0; present values go through parseFixedDouble before
			// they reach the formula.
			double startAngle = 0;
			if (documentElement.startAngle != null) {
				startAngle = ShapeUtils.parseFixedDouble(documentElement.startAngle);
			}
			double endAngle = 0;
			if (documentElement.endAngle != null) {
				endAngle = ShapeUtils.parseFixedDouble(documentElement.endAngle);
			}
			// The evaluator reads these string keys, so a renamed key would reach CT_Arc
			// evaluation without its value.
			Map<String, Object> arguments = new HashMap<String, Object>();
			
			arguments.put("startAngle", startAngle);
			arguments.put("endAngle", endAngle);
			arguments.put("width", width);
			arguments.put("height", height);
			
			ShapeFormula formula = new ShapeFormula(
					ShapeFormula.ShapeFormulaType.CT_Arc,
					arguments);
			
			// getStyle may return null, in which case the builder's default geometry is kept.
			GeometryProperty geometry = new ShapeFormulaEvaluator(formula).getStyle();
			
			if (geometry != null) {
				builder.geometry = geometry;
			}
			shape = builder.build();
		} else if (DocumentElementVariant.class.isInstance(element)) {
			
			DocumentElementVariant documentElement = (DocumentElementVariant) element;
			ShapeProperty.Builder builder = new ShapeProperty.Builder();
			builder.source = EnumProperty.of(ShapeSource.DocxShape);

			ShapeUtils.applyShapeProperties(builder, context,
					documentElement.id, documentElement.spid,
					ShapeNameCodes.nameFor((short) 0), (short) 0);

			DrawingPackageLoader loader = ShapeUtils.createDrawingFromData(context,
					documentElement.gfxData, documentElement.isLocked());

			Fill imageFill = ShapeUtils.createPictureShape(context,
					documentElement.imageData, (short) 0,
					documentElement.filled,
					documentElement.fill, documentElement.fillColor,
					ShapeType.Shape, loader);
			if (imageFill != null) {
				builder.fill = imageFill;
			}

			LineProperty line = ShapeUtils.createShapeFrame(context, (short) 0,
					documentElement.borderSet, documentElement.strokeWeight,
					documentElement.stroked, documentElement.strokeColor,
					null);
			if (line != null) {
				builder.line = line;
			}
			LockProperty lock = ShapeUtils.parseFixedFloat(documentElement.lock);
			if (lock != null) {
				builder.lock = lock;
			}
			
			// This first formula carries the raw attribute values, nulls included, and is used
			// only to help createShape compute the transform.
			Map<String, Object> arguments = new HashMap<String, Object>();
			
			arguments.put("coordsize", documentElement.coordSize);
			arguments.put("from", documentElement.from);
			arguments.put("to", documentElement.to);
			arguments.put("control1", documentElement.control1);
			arguments.put("control2", documentElement.control2);
			
			
			ShapeFormula formula = new ShapeFormula(ShapeFormulaType.CT_Curve, arguments);
			
			TransformProperty transform = ShapeUtils.createShape(documentElement.style,
					documentElement.extensionInfo,
					documentElement.elementList, isChild, formula);
			
			if (transform != null) {
				builder.transform = transform;
			}

			double width = 0.0;
			double height = 0.0;
			if (transform != null)
			{
				width = transform.getWidth().convert(2);
				height = transform.getHeight().convert(2);
			}
			GeometryProperty geometry = null;
			// Geometry is evaluated only when all four points are present; if any one is missing,
			// the shape keeps the builder's default geometry.
			if (documentElement.from != null && documentElement.to != null && documentElement.control1 != null && documentElement.control2 != null) {
				Map<String, Object> arguments2 = new HashMap<String, Object>();
				
				arguments2.put("from", documentElement.from);
				arguments2.put("to", documentElement.to);
				arguments2.put("control1", documentElement.control1);
				arguments2.put("control2", documentElement.control2);
				// Width and height come from the transform converted above and stay 0.0 when there
				// is no transform.
				arguments2.put("width", width);
				arguments2.put("height", height);
				
				
				ShapeFormula formula2 = new ShapeFormula(ShapeFormulaType.CT_Curve, arguments2);
				
				geometry = new ShapeFormulaEvaluator(formula2).getStyle();
			}

			if (geometry != null) {
				builder.geometry = geometry;
			}

			shape = builder.build();
		} else if (ShapeProperties.class.isInstance(element)) {
			ShapeProperties documentElement = (ShapeProperties) element;
			ShapeProperty.Builder builder = new ShapeProperty.Builder();
			builder.source = EnumProperty.of(ShapeSource.DocxShape);

			ShapeUtils.applyShapeProperties(builder, context,
					documentElement.id,
					documentElement.spid, ShapeNameCodes.nameFor((short) 0), (short) 0);

			// Nil is the fallback for a missing or unrecognised editAs value.
			DiagramLayout layout = DiagramLayout.Nil;
			if (documentElement.editAs != null) {

				// The value is lowercased and compared with equals against each layout's getName,
				// so a mixed-case editAs such as "Radial" matches whenever the names it is
				// compared with are lowercase.
				String layoutCode = documentElement.editAs.toLowerCase();
				layout = (layoutCode.equals(DiagramLayout.Canvas.getName()) ? DiagramLayout.Canvas
						: (layoutCode.equals(DiagramLayout.Radial.getName()) ? DiagramLayout.Radial
								: (layoutCode
										.equals(DiagramLayout.Cycle.getName()) ? DiagramLayout.Cycle
										: (layoutCode
												.equals(DiagramLayout.Stacked
														.getName()) ? DiagramLayout.Stacked
												: (layoutCode
														.equals(DiagramLayout.Venn
																.getName()) ? DiagramLayout.Venn
														: (layoutCode
																.equals(DiagramLayout.Bullseye
																		.getName()) ? DiagramLayout.Bullseye
																: DiagramLayout.Nil))))));

			}
			// The layout is stored whenever editAs is present, even when it resolved to Nil; when
			// editAs is absent, the builder field is not touched.
			if (documentElement.editAs != null) {

				builder.diagramLayout = EnumProperty.of(layout);
			}

			LockProperty lock = ShapeUtils.parseFixedFloat(documentElement.lock);
			if (lock != null) {
				builder.lock = lock;
			}
			
			// The group's coordinate origin and size go to createShape through the CT_Group
			// formula, so the group's transform can take its inner coordinate space into account.
			Map<String, Object> arguments = new HashMap<String, Object>();
			
			arguments.put("coordorigin", documentElement.coordOrigin);
			arguments.put("coordsize", documentElement.coordSize);
			
			ShapeFormula formula = new ShapeFormula(
					ShapeFormulaType.CT_Group,
					arguments);		

			TransformProperty transform = ShapeUtils.createShape(documentElement.style,
					documentElement.extensionInfo,
					documentElement.elementList, isChild,formula);
			if (transform != null) {
				builder.transform = transform;
			}

			// A group always gets a rectangle geometry, whatever its children are.
			builder.geometry = PresetGeometryProperty.rectangle();

			shape = builder.build();
		} else if (ConnectorShape.class.isInstance(element)) {
			ConnectorShape documentElement = (ConnectorShape) element;
			ShapeProperty.Builder builder = new ShapeProperty.Builder();
			builder.source = EnumProperty.of(ShapeSource.DocxShape);

			ShapeUtils.applyShapeProperties(builder, context,
					documentElement.id,
					documentElement.spid, ShapeNameCodes.nameFor((short) 75), (short) 75);

			// Unlike most branches, no drawing loader is created here; null is passed instead,
			// with Rectangle as the shape type.
			Fill imageFill = ShapeUtils.createPictureShape(context,
					documentElement.imageData, (short) 75,
					documentElement.filled,
					documentElement.fill, documentElement.fillColor,
					ShapeType.Rectangle, null);
			if (imageFill != null) {
				builder.fill = imageFill;
			}

			LineProperty line = ShapeUtils.createShapeFrame(context, (short) 75,
					documentElement.borderSet, documentElement.strokeWeight,
					documentElement.stroked, documentElement.strokeColor,
					null);
			if (line != null) {
				builder.line = line;
			}
			LockProperty lock = ShapeUtils.parseFixedFloat(documentElement.lock);
			if (lock != null) {
				builder.lock = lock;
			}

			TransformProperty transform = ShapeUtils.createShape(documentElement.style,
					documentElement.extensionInfo,
					documentElement.elementList, isChild, null);
			if (transform != null) {
				builder.transform = transform;
			}


			// Connectors always get a rectangle preset geometry, and no formula is evaluated.
			builder.geometry = PresetGeometryProperty.rectangle();

			shape = builder.build();
		} else if (ShapeStyle.class.isInstance(element)) {
			
			ShapeStyle documentElement = (ShapeStyle) element;
			ShapeProperty.Builder builder = new ShapeProperty.Builder();
			builder.source = EnumProperty.of(ShapeSource.DocxShape);

			ShapeUtils.applyShapeProperties(builder, context,
					documentElement.id,
					documentElement.spid, ShapeNameCodes.nameFor((short) 20), (short) 20);

			// a line is never filled
			builder.fill = Fill.NoFill.getInstance();

			// The stroke fields alone decide the line; fill was forced to none just above.
			LineProperty line = ShapeUtils.createShapeFrame(context, (short) 20,
					documentElement.borderSet,
					documentElement.strokeWeight, documentElement.stroked,
					documentElement.strokeColor, null);
			if (line != null) {
				builder.line = line;
			}
			LockProperty lock = ShapeUtils.parseFixedFloat(documentElement.lock);
			if (lock != null) {
				builder.lock = lock;
			}

			Map<String, Object> arguments = new HashMap<String, Object>();
			
			arguments.put("from", documentElement.from);
			arguments.put("to", documentElement.to);
			
			ShapeFormula formula = new ShapeFormula(
					ShapeFormulaType.CT_Line,
					arguments);
			
			TransformProperty transform = ShapeUtils.createShape(documentElement.style,
					documentElement.extensionInfo,
					documentElement.elementList, isChild,formula);
			if (transform != null) {
				builder.transform = transform;
			}
			GeometryProperty geometry = null;

			// Line geometry is evaluated only when both endpoints exist; otherwise no geometry is
			// assigned.
			if (documentElement.from != null && documentElement.to != null) {
				
				
				Map<String, Object> arguments2 = new HashMap<String, Object>();
				
				arguments2.put("from", documentElement.from);
				arguments2.put("to", documentElement.to);			
				
				
				ShapeFormula formula2 = new ShapeFormula(ShapeFormulaType.CT_Line, arguments2);	
				

				geometry = new ShapeFormulaEvaluator(formula2).getStyle();
			}

			if (geometry != null) {
				builder.geometry = geometry;
			}

			shape = builder.build();
		} else if (LineProperties.class.isInstance(element)) {
			LineProperties documentElement = (LineProperties) element;
			ShapeProperty.Builder builder = new ShapeProperty.Builder();
			builder.source = EnumProperty.of(ShapeSource.DocxShape);

			// presetName and positionValue take the id and spid positions in this call; the helper
			// binds its arguments by position.
			ShapeUtils.applyShapeProperties(builder, context,
					documentElement.presetName,
					documentElement.positionValue, ShapeNameCodes.nameFor((short) 3), (short) 3);

			DrawingPackageLoader loader = ShapeUtils.createDrawingFromData(context,
					documentElement.scaleValue, documentElement.isLocked());

			// capType, fill and dashType fill the filled, fill and fill-color positions of the
			// helper, with Circle as the shape type.
			Fill imageFillShape = ShapeUtils.createPictureShape(
					context, documentElement.imageData, (short) 3,
					documentElement.capType,
					documentElement.fill, documentElement.dashType,
					ShapeType.Circle, loader);
			if (imageFillShape != null) {

				builder.fill = imageFillShape;
			}

			LineProperty lineproperties = ShapeUtils.createShapeFrame(context,
					(short) 3, documentElement.noFill,
					documentElement.headLength, documentElement.headType,
					documentElement.headWidth, null);

			if (lineproperties != null) {
				builder.line = lineproperties;
			}
			LockProperty lock = ShapeUtils.parseFixedFloat(documentElement.lock);
			if (lock != null) {
				builder.lock = lock;
			}
			TransformProperty transform = ShapeUtils.createShape(documentElement.typeName,
					documentElement.sidePattern,
					documentElement.borderSet, isChild, null);
			if (transform != null) {
				builder.transform = transform;
			}
			// The preset name defaults to the one for code 3 and is replaced by the name for
			// sptValue when that is set. For example, a null sptValue keeps the code-3 name.
			String normalizedName = ShapeNameCodes.normalize(ShapeNameCodes.nameFor((short) 3));
			if (documentElement.sptValue != null) {
				normalizedName = ShapeNameCodes.normalize(ShapeNameCodes.nameFor(documentElement.sptValue.shortValue()));
			}

			builder.geometry = new PresetGeometryProperty(
					normalizedName);
			shape = builder.build();
		} else if (LineStyleProperties.class.isInstance(element)) {
			LineStyleProperties documentElement = (LineStyleProperties) element;
			ShapeProperty.Builder builder = new ShapeProperty.Builder();
			builder.source = EnumProperty.of(ShapeSource.DocxShape);

			ShapeUtils.applyShapeProperties(builder, context,
					documentElement.name,
					documentElement.positionValue, ShapeNameCodes.nameFor((short) 0), (short) 0);

			DrawingPackageLoader loader = ShapeUtils.createDrawingFromData(context,
					documentElement.flipValue, documentElement.isLocked());

			Fill imageFillShape = ShapeUtils.createPictureShape(context,
					documentElement.imageData, (short) 0,
					documentElement.capType,
					documentElement.fill, documentElement.fillRef,
					ShapeType.Shape, loader);
			if (imageFillShape != null) {

				builder.fill = imageFillShape;
			}

			LineProperty lineproperties = ShapeUtils.createShapeFrame(context,
					(short) 0, documentElement.noFill,
					documentElement.headLength, documentElement.headType,
					documentElement.headWidth, null);

			if (lineproperties != null) {
				builder.line = lineproperties;
			}
			LockProperty lock = ShapeUtils.parseFixedFloat(documentElement.lock);
			if (lock != null) {
				builder.lock = lock;
			}
			
			Map<String, Object> arguments = new HashMap<String, Object>();
			
			// indentValue is passed as the coordinate size and scaleValue as the point list for
			// the transform formula.
			arguments.put("coordsize", documentElement.indentValue);
			arguments.put("points", documentElement.scaleValue);
			
			ShapeFormula formula = new ShapeFormula(
					ShapeFormulaType.CT_PolyLine,
					arguments);
			
			TransformProperty transform = ShapeUtils.createShape(documentElement.typeName,
					documentElement.sidePattern,
					documentElement.borderSet, isChild, formula);
			if (transform != null) {
				builder.transform = transform;
			}
			double width = 0.0;
			double height = 0.0;
			if (transform != null)
			{
				width = transform.getWidth().convert(2);
				height = transform.getHeight().convert(2);
			}
			Map<String, Object> arguments2 = new HashMap<String, Object>();
			
			// shapeType stays null when neither a point list nor a path exists; the formula is
			// then built with a null type and an empty argument map.
			ShapeFormulaType shapeType = null;
			
			// A custom path is used only when there is no point list. When scaleValue is null,
			// pathElement must be non-null because its path is read directly.
			if ((documentElement.scaleValue == null) && (documentElement.pathElement.path != null)) {
				
				arguments2.put("path", documentElement.pathElement.path);
				arguments2.put("width", width);
				arguments2.put("height", height);
				
				shapeType = ShapeFormulaType.CT_Shape_Custom;

			} else if (documentElement.scaleValue != null) {
				
				// When a point list exists it takes precedence, and any path is ignored.
				arguments2.put("points", documentElement.scaleValue);
				arguments2.put("width", width);
				arguments2.put("height", height);
				
				shapeType = ShapeFormulaType.CT_PolyLine;
				
			}

			ShapeFormula formula2 = new ShapeFormula(
					shapeType,
					arguments2);

			GeometryProperty geometry = new ShapeFormulaEvaluator(formula2)
					.getStyle();
			
			if (geometry != null) {
				builder.geometry = geometry;
			}
			shape = builder.build();
		} else if (LineOutlineProperties.class.isInstance(element)) {
			LineOutlineProperties documentElement = (LineOutlineProperties) element;
			ShapeProperty.Builder builder = new ShapeProperty.Builder();
			builder.source = EnumProperty.of(ShapeSource.DocxShape);

			ShapeUtils.applyShapeProperties(builder, context,
					documentElement.presetName,
					documentElement.positionValue, ShapeNameCodes.nameFor((short) 1), (short) 1);

			DrawingPackageLoader loader = ShapeUtils.createDrawingFromData(context,
					documentElement.scaleValue, documentElement.isLocked());

			Fill imageFillShape = ShapeUtils.createPictureShape(context,
					documentElement.imageData, (short) 1,
					documentElement.capType,
					documentElement.fill, documentElement.dashType,
					ShapeType.Rectangle, loader);
			if (imageFillShape != null) {
				builder.fill = imageFillShape;
			}

			LineProperty lineproperties = ShapeUtils.createShapeFrame(context,
					(short) 1, documentElement.noFill,
					documentElement.headLength, documentElement.headType,
					documentElement.headWidth, null);

			if (lineproperties != null) {
				builder.line = lineproperties;
			}
			LockProperty lock = ShapeUtils.parseFixedFloat(documentElement.lock);
			if (lock != null) {
				builder.lock = lock;
			}
			TransformProperty transform = ShapeUtils.createShape(documentElement.typeName,
					documentElement.sidePattern,
					documentElement.borderSet, isChild, null);
			if (transform != null) {
				builder.transform = transform;
			}

			String normalizedName = ShapeNameCodes.normalize(ShapeNameCodes.nameFor((short) 1));
			if (documentElement.shapeType != null) {
				normalizedName = ShapeNameCodes.normalize(ShapeNameCodes.nameFor(documentElement.shapeType.shortValue()));
			}

			builder.geometry = new PresetGeometryProperty(
					normalizedName);
			shape = builder.build();
		} else if (LineOutlineStyle.class.isInstance(element)) {
			LineOutlineStyle documentElement = (LineOutlineStyle) element;
			ShapeProperty.Builder builder = new ShapeProperty.Builder();
			builder.source = EnumProperty.of(ShapeSource.DocxShape);
			ShapeUtils.applyShapeProperties(builder, context,
					documentElement.presetName,
					documentElement.positionValue, ShapeNameCodes.nameFor((short) 2), (short) 2);

			DrawingPackageLoader loader = ShapeUtils.createDrawingFromData(context,
					documentElement.flipValue, documentElement.isLocked());

			Fill imageFillShape = ShapeUtils.createPictureShape(context,
					documentElement.imageData, (short) 2,
					documentElement.capType,
					documentElement.fill, documentElement.dashType,
					ShapeType.Rectangle, loader);
			if (imageFillShape != null) {
				builder.fill = imageFillShape;
			}

			LineProperty lineproperties = ShapeUtils.createShapeFrame(context,
					(short) 2, documentElement.noFill,
					documentElement.headLength, documentElement.headType,
					documentElement.headWidth, null);
			if (lineproperties != null) {
				builder.line = lineproperties;
			}
			LockProperty lock = ShapeUtils.parseFixedFloat(documentElement.lock);
			if (lock != null) {
				builder.lock = lock;
			}
			TransformProperty transform = ShapeUtils.createShape(documentElement.typeName,
					documentElement.sidePattern,
					documentElement.borderSet, isChild, null);
			if (transform != null) {
				builder.transform = transform;
			}
			ShapeFormula formula2 = null;

			// The arc size is passed only when present; otherwise the formula gets a null argument
			// map, and the evaluator decides the rounding.
			if (documentElement.scaleValue != null) {
				Map<String, Object> args = new HashMap<String, Object>();
				
				args.put("arcsize", documentElement.scaleValue);
				
				formula2 = new ShapeFormula(
						ShapeFormulaType.CT_RoundRect,
						args);

			} else {
				formula2 = new ShapeFormula(
						ShapeFormulaType.CT_RoundRect,
						null);
				
			}

			GeometryProperty geometry = new ShapeFormulaEvaluator(formula2)
					.getStyle();
			if (geometry != null) {
				builder.geometry = geometry;
			}
			shape = builder.build();
		} else if (TextBoxProperties.class.isInstance(element)) {
			TextBoxProperties documentElement = (TextBoxProperties) element;
			// A text box with no type reference is drawn from its own path; one that has a type is
			// resolved to a preset geometry in the else branch.
			if (documentElement.type == null) {
				ShapeProperty.Builder builder = new ShapeProperty.Builder();
				builder.source = EnumProperty.of(ShapeSource.DocxShape);
				ShapeUtils.applyShapeProperties(builder, context,
						documentElement.id, documentElement.spid,
						ShapeNameCodes.nameFor((short) 0), (short) 0);
				DrawingPackageLoader loader = ShapeUtils.createDrawingFromData(context,
						documentElement.gfxData,
						documentElement.isLocked());
				LockProperty lock = ShapeUtils.parseFixedFloat(documentElement.lock);
				if (lock != null) {
					builder.lock = lock;
				}
				// The shape code defaults to 0 and comes from spt when that is set; the same code
				// is then used for the fill and the frame.
				short shapeCode = 0;
				if (documentElement.spt != null) {
					shapeCode = documentElement.spt.shortValue();
				}

				Fill imageFillShape = ShapeUtils.createPictureShape(context,
						documentElement.imageData, shapeCode,
						documentElement.filled,
						documentElement.fill,
						documentElement.fillColor,
						ShapeType.Shape, loader);
				if (imageFillShape != null) {
					builder.fill = imageFillShape;
				}

				TransformProperty transform = ShapeUtils.createShape(documentElement.style,
						documentElement.extensionInfo,
						documentElement.elementList, isChild, null);

				if (transform != null) {
					builder.transform = transform;
				}

				// The transform must be computed first because buildVmlPath takes it as an
				// argument.
				String vmlPath = ShapeUtils.buildVmlPath(documentElement, transform);
				// a path ending in "x" or "xe" is closed
				boolean isClosed = vmlPath != null
						&& (vmlPath.endsWith("xe") || vmlPath.endsWith("x"));
				// Only this call passes a closed-path flag; it is false whenever the path is null.
				LineProperty shapeFrameImpl = ShapeUtils.createShapeFrame(context,
						shapeCode, documentElement.borderSet,
						documentElement.strokeWeight, documentElement.stroked,
						documentElement.strokeColor, Boolean.valueOf(isClosed));
				if (shapeFrameImpl != null) {
					builder.line = shapeFrameImpl;
				}

				GeometryProperty geometry = null;

				if (vmlPath != null) {
					
					
					Map<String, Object> arguments = new HashMap<String, Object>();
					
					arguments.put("path", vmlPath);
					
					// coordsize is read as "x,y", and each empty or missing part becomes 0. For
					// example, "800,600" gives 800 and 600, ",500" gives 0 and 500, and "800" or
					// "800," gives 800 and 0. A non-numeric part throws NumberFormatException.
					double xformat = 0;
					double yformat = 0;
					if (documentElement.coordSize != null) {
						
						if(documentElement.coordSize.split(",")[0].equals(""))
						{
							xformat =0;
						}
						else
						{
						xformat = Double.parseDouble(documentElement.coordSize
								.split(",")[0]);
						}
						
						
						if(documentElement.coordSize.split(",").length < 2 || documentElement.coordSize.split(",")[1].equals(""))
						{
							yformat =0; 
						}
						else
						{
						yformat = Double.parseDouble(documentElement.coordSize
								.split(",")[1]);
						}
						
					}
					
					// Unlike the other path-based branches, width and height here come from
					// coordsize rather than from the transform.
					arguments.put("width", xformat);
					arguments.put("height", yformat);
					
					ShapeFormula formula = new ShapeFormula(
							ShapeFormulaType.CT_Shape_Custom,
							arguments);
					
					
					geometry = new ShapeFormulaEvaluator(formula).getStyle();

				}

				if (geometry != null) {
					builder.geometry = geometry;
				}
				shape = builder.build();
			} else {
				ShapeProperty.Builder builder = new ShapeProperty.Builder();
				builder.source = EnumProperty.of(ShapeSource.DocxShape);
				String normalizedName;
				Short shapeCode;
				// spt takes precedence over the type reference; the reference is looked up only
				// when spt is absent.
				if (documentElement.spt != null) {
					normalizedName = ShapeNameCodes.normalize(ShapeNameCodes.nameFor(documentElement.spt.shortValue()));
					shapeCode = documentElement.spt.shortValue();
				} else {
					// An unresolved reference yields code 0, so the name and code fall back to
					// those for 0.
					normalizedName = ShapeNameCodes.normalize(ShapeNameCodes.nameFor(lookupShapeCode(documentElement.type)));
					shapeCode = lookupShapeCode(documentElement.type);
				}
				ShapeUtils.applyShapeProperties(builder, context,
						documentElement.id, documentElement.spid,
						normalizedName, shapeCode);

				DrawingPackageLoader loader = ShapeUtils.createDrawingFromData(context,
						documentElement.gfxData,
						documentElement.isLocked());

				// The shape type for the fill is derived from the resolved code, so it follows
				// whichever of spt or the type reference was used.
				ShapeType shapeType = PresetShapes.getShapeType(shapeCode);
				Fill imageFillShape = ShapeUtils.createPictureShape(context,
						documentElement.imageData, shapeCode,
						documentElement.filled,
						documentElement.fill,
						documentElement.fillColor,
						shapeType, loader);
				if (imageFillShape != null) {
					builder.fill = imageFillShape;
				}

				LineProperty shapeFrameImpl = ShapeUtils.createShapeFrame(context,
						shapeCode, documentElement.borderSet,
						documentElement.strokeWeight, documentElement.stroked,
						documentElement.strokeColor, null);
				if (shapeFrameImpl != null) {
					builder.line = shapeFrameImpl;
				}
				
				LockProperty lock = ShapeUtils.parseFixedFloat(documentElement.lock);
				if (lock != null) {
					builder.lock = lock;
				}

				TransformProperty transform = ShapeUtils.createShape(documentElement.style,
						documentElement.extensionInfo,
						documentElement.elementList, isChild, null);
				if (transform != null) {
					builder.transform = transform;
				}

				ShapeFormula formula2 = null;
				
				String adjustValues = documentElement.adj;
				Map<String, Object> arguments2 = new HashMap<String, Object>();
				// Adjust values and size are passed only when both adj and a transform exist;
				// otherwise only the preset name goes to the evaluator.
				if (adjustValues == null || transform == null) {
					
					arguments2.put("name", normalizedName);
					
				} else {

					
					arguments2.put("name", normalizedName);
					arguments2.put("adj", adjustValues);
					// Here width and height are passed as the transform's own size objects, not as
					// converted doubles as in the other branches.
					arguments2.put("width", transform.getWidth());
					arguments2.put("height", transform.getHeight());

					
				}
				
				
				formula2 = new ShapeFormula(
						ShapeFormulaType.CT_Shape_Preset,
						arguments2);

				GeometryProperty geometry = new ShapeFormulaEvaluator(formula2)
						.getStyle();
				if (geometry != null) {
					builder.geometry = geometry;
				}
				shape = builder.build();
			}
		}

		return shape;
	}
	
	// shape type references may be written as "#id"
	private short lookupShapeCode(String linkTitle) {
	    // The '#' test runs before trimming, so only a value that begins with '#' is trimmed and
	    // stripped; for example, "#t5" becomes the key "t5". linkTitle must be non-null.
	    String key = linkTitle.startsWith("#") ? linkTitle.trim().substring(1 ) : linkTitle;
	    // With no map to search, every reference resolves to 0.
	    if (typeCodes == null || typeCodes.isEmpty()) {
	        return 0;
	    }
	    // A key missing from the map also resolves to 0, so callers cannot tell an unknown id from
	    // code 0.
	    Short code = typeCodes.get(key);
	    return code == null ? 0 : code;
	}
}
