/*
 * Converts a part's parsed shape tree into model shapes. buildShapes walks the tree through
 * fillGroup, which unwraps alternate content and sends each node to buildShape, and buildShape
 * dispatches to the text, picture, connector, frame or nested-group builders. Every builder takes
 * a key from the per-binder generator created in the constructor and a name from the node's
 * drawing properties. Text bodies are written only after their container is built, through
 * writeText, into that container's text buffer and indexed property collections. The
 * loadFromProperties overloads turn DrawingML paragraph, run and colour-map records into numbered
 * properties that subclasses can reuse.
 */
package com.lanrobex.office.powerpoint.attribute;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.chart.ChartModelBuilder;
import com.lanrobex.office.powerpoint.chart.xml.ChartGraphicData;
import com.lanrobex.office.powerpoint.chart.xml.ChartSpaceHandler;
import com.lanrobex.office.powerpoint.collection.IndexedCollection;
import com.lanrobex.office.powerpoint.drawing.ColorMapping;
import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.drawing.model.LayoutShape.LayoutType;
import com.lanrobex.office.powerpoint.drawing.style.AdjPoint2D;
import com.lanrobex.office.powerpoint.drawing.style.ColorMapOverride;
import com.lanrobex.office.powerpoint.drawing.style.DefaultTextStyle;
import com.lanrobex.office.powerpoint.drawing.style.DocProperties;
import com.lanrobex.office.powerpoint.drawing.style.FillReference;
import com.lanrobex.office.powerpoint.drawing.style.GeomGuide;
import com.lanrobex.office.powerpoint.drawing.style.Paragraph;
import com.lanrobex.office.powerpoint.drawing.style.Path2D;
import com.lanrobex.office.powerpoint.drawing.style.Path2DArcTo;
import com.lanrobex.office.powerpoint.drawing.style.Path2DClose;
import com.lanrobex.office.powerpoint.drawing.style.Path2DCubicBezierTo;
import com.lanrobex.office.powerpoint.drawing.style.Path2DLineTo;
import com.lanrobex.office.powerpoint.drawing.style.Path2DList;
import com.lanrobex.office.powerpoint.drawing.style.Path2DMoveTo;
import com.lanrobex.office.powerpoint.drawing.style.Path2DQuadBezierTo;
import com.lanrobex.office.powerpoint.drawing.style.RawLineProperties;
import com.lanrobex.office.powerpoint.drawing.style.RegularTextRun;
import com.lanrobex.office.powerpoint.drawing.style.ShapeStyle;
import com.lanrobex.office.powerpoint.drawing.style.TableCellProperties;
import com.lanrobex.office.powerpoint.drawing.style.TableGraphicData;
import com.lanrobex.office.powerpoint.drawing.style.TableRow;
import com.lanrobex.office.powerpoint.drawing.style.TextBodyProperties;
import com.lanrobex.office.powerpoint.drawing.style.TextCharacterProperties;
import com.lanrobex.office.powerpoint.drawing.style.TextField;
import com.lanrobex.office.powerpoint.drawing.style.TextLineBreak;
import com.lanrobex.office.powerpoint.drawing.style.TextParagraphProperties;
import com.lanrobex.office.powerpoint.drawing.style.TextSpacing;
import com.lanrobex.office.powerpoint.drawing.style.Transform2D;
import com.lanrobex.office.powerpoint.extract.PartHolder;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.formula.LiteralExpr;
import com.lanrobex.office.powerpoint.graphics.KeyGeneratorRegistry;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.parser.xml.shapes.AlternateContent;
import com.lanrobex.office.powerpoint.parser.xml.shapes.ChoiceHandler;
import com.lanrobex.office.powerpoint.path.PathGeometryWrapper;
import com.lanrobex.office.powerpoint.path.PresetGeometry;
import com.lanrobex.office.powerpoint.presentation.ApplicationNonVisualProperties;
import com.lanrobex.office.powerpoint.presentation.Connector;
import com.lanrobex.office.powerpoint.presentation.GraphicFrame;
import com.lanrobex.office.powerpoint.presentation.GroupTransform2D;
import com.lanrobex.office.powerpoint.presentation.Picture;
import com.lanrobex.office.powerpoint.presentation.Shape;
import com.lanrobex.office.powerpoint.presentation.ShapeTree;
import com.lanrobex.office.powerpoint.property.Properties;
import com.lanrobex.office.powerpoint.property.pair.LongPair;
import com.lanrobex.office.powerpoint.property.pair.NonNegativePair;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.ChartProperties;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.DefaultProperties;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.GeometryProperties;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.IntValue;
import com.lanrobex.office.powerpoint.property2.LabeledValue;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.property2.LocaleValue;
import com.lanrobex.office.powerpoint.property2.MediaProperties;
import com.lanrobex.office.powerpoint.property2.ParagraphProperties;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.PropertyContainer;
import com.lanrobex.office.powerpoint.property2.ShapeDefaults;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.property2.StyleProperties;
import com.lanrobex.office.powerpoint.property2.TabStop;
import com.lanrobex.office.powerpoint.property2.TabStopList;
import com.lanrobex.office.powerpoint.property2.TableProperties;
import com.lanrobex.office.powerpoint.property2.ValueSource;
import com.lanrobex.office.powerpoint.property2.ValueToken;
import com.lanrobex.office.powerpoint.reader.PresentationReader;
import com.lanrobex.office.powerpoint.style.enums.MergeType;
import com.lanrobex.office.powerpoint.style.enums.PlaceholderKinds;
import com.lanrobex.office.powerpoint.style.enums.TextBodyEnums;
import com.lanrobex.office.powerpoint.style.enums.TextBreakType;
import com.lanrobex.office.powerpoint.tablecontainer.ChartShape;
import com.lanrobex.office.powerpoint.tablecontainer.ConnectorShape;
import com.lanrobex.office.powerpoint.tablecontainer.EmptyGroupShape;
import com.lanrobex.office.powerpoint.tablecontainer.GroupShape;
import com.lanrobex.office.powerpoint.tablecontainer.PictureShape;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeBase;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeProperty;
import com.lanrobex.office.powerpoint.tablecontainer.TableContainer;
import com.lanrobex.office.powerpoint.tablecontainer.TextContainer;
import com.lanrobex.office.powerpoint.textbuffer.AppendableText;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Base of the .pptx part binders: turns the shape tree of a slide, layout, master or notes part
 * into the slide model's shapes, and DrawingML text styles into property containers.
 * <p>
 * The XML model keeps no record of which attributes were present, so a zero number or a false
 * flag is taken as absent and left to the inherited style.
 */
public abstract class BaseBinder {

	/** the presentation the shapes belong to */
	protected PresentationContext propertyOwner;
	/** the relationships of the part, used to find its images */
	protected PartHolder context;
	/** the part being bound */
	protected PartName partHolder;
	/** the image keys by image part */
	protected HashMap<PartName, SequenceKey> sequenceKeys;
	/**
	 * Set only by the constructor that takes a registry. While it is null, buildFrame returns null
	 * for every chart frame.
	 */
	protected PartRegistry partRegistry;

	public ShapeProperty backgroundFill;
	/** the top-level shapes of the part, in drawing order */
	public List<ShapeBase> shapes;
	/** the root group holding the shapes */
	public EmptyGroupShape content;
	public DefaultProperties bounds;
	public LayoutType layout;

	/**
	 * Created per binder by the full constructors. The no-argument constructor leaves it null, so
	 * nextKey, and through it every build method, depends on one of the other constructors having
	 * run.
	 */
	private KeyGeneratorRegistry.SequenceGenerator shapeKeys;

	protected BaseBinder() {
	}

	/**
	 * Registers a key generator for the part's shapes under idRef and key, so that two parts never
	 * share shape keys.
	 */
	protected BaseBinder(PresentationContext presentationModel, Class<?> idRef, String key, PartName partName,
			PartHolder holder, HashMap<PartName, SequenceKey> keys) {
		this.propertyOwner = presentationModel;
		this.context = holder;
		this.partHolder = partName;
		this.sequenceKeys = keys;
		// Each binder gets its own generator, which is then registered with the presentation's
		// cache manager under a key built from idRef and key.
		this.shapeKeys = new KeyGeneratorRegistry.SequenceGenerator(0L);
		presentationModel.getCacheManager().register(KeyGeneratorRegistry.GeneratorKey.of(idRef, key), shapeKeys);
	}

	protected BaseBinder(PresentationContext presentationModel, Class<?> idRef, String key, PartName partName,
			PartHolder holder, HashMap<PartName, SequenceKey> keys, PartRegistry partRegistry) {
		// Delegates first, so the generator is registered before partRegistry is stored;
		// partRegistry is what makes chart frames buildable.
		this(presentationModel, idRef, key, partName, holder, keys);
		this.partRegistry = partRegistry;
	}

	/**
	 * Builds the root group of the part from its shape tree into content and returns the shapes
	 * directly under it.
	 */
	protected final List<ShapeBase> buildShapes(ShapeTree tree) {
		// The root group takes its key before any child does, so the root's shapeId is claimed
		// first and a child repeating that id gets a generated key. A tree without non-visual
		// properties gets a generated key and a null name.
		EmptyGroupShape.EmptyGroupShapeBuilder builder = new EmptyGroupShape.EmptyGroupShapeBuilder(
				nextKey(tree.nonVisualProperties != null ? tree.nonVisualProperties.drawingProperties : null),
				name(tree.nonVisualProperties != null ? tree.nonVisualProperties.drawingProperties : null));
		// Children are attached to the builder before the group is built, so content is complete
		// when it is assigned. The returned list holds only direct children, not the shapes inside
		// nested groups.
		List<ShapeBase> children = fillGroup(builder, tree);
		content = (EmptyGroupShape) builder.buildGroupShape(propertyOwner);
		return children;
	}

	/**
	 * Shared by the root and nested groups. It copies the group transform into client data, then
	 * builds each child in document order, expanding alternate content, and adds every non-null
	 * child both to the builder and to the returned list.
	 */
	private List<ShapeBase> fillGroup(GroupShape.GroupShapeBuilder builder, ShapeTree tree) {
		if (tree.groupShapeProperties != null) {
			builder.setClientData(toProperties(tree.groupShapeProperties.transform));
			if (tree.groupShapeProperties.blackWhiteMode != null) {
				// Only a present blackWhiteMode is parsed; otherwise builder.layout is not
				// touched.
				builder.layout = AttributeValueParsers.parseColorMode(tree.groupShapeProperties.blackWhiteMode);
			}
		}
		List<ShapeBase> children = new ArrayList<ShapeBase>();
		for (XmlElementNode node : tree.shapes) {
			// A single node can give several shapes, or none, when it is alternate content.
			for (XmlElementNode part : alternatives(node)) {
				ShapeBase child = buildShape(part);
				// diagrams, OLE objects and content parts have no shape here
				if (child != null) {
					builder.addChild(child);
					children.add(child);
				}
			}
		}
		return children;
	}

	/**
	 * An alternate content gives the shapes of its choice for equations (a14), else those of its
	 * fallback; any other node stands for itself.
	 */
	private static List<XmlElementNode> alternatives(XmlElementNode node) {
		if (!(node instanceof AlternateContent)) {
			return Collections.singletonList(node);
		}
		AlternateContent alternate = (AlternateContent) node;
		// Choices are tried in document order, and the first whose requires attribute is exactly
		// a14 wins. A choice naming several namespaces in one string does not match.
		for (ChoiceHandler choice : alternate.choices) {
			if ("a14".equals(choice.requires)) {
				return choice.children;
			}
		}
		// With no matching choice and no fallback, the node contributes no shapes at all.
		return alternate.fallback != null ? alternate.fallback.children : Collections.<XmlElementNode>emptyList();
	}

	@CheckForNull
	private ShapeBase buildShape(XmlElementNode node) {
		// A node of any type other than these five gives null, and fillGroup skips it.
		if (node instanceof Shape) {
			return buildTextShape((Shape) node);
		} else if (node instanceof Picture) {
			return buildPicture((Picture) node);
		} else if (node instanceof Connector) {
			return buildConnector((Connector) node);
		} else if (node instanceof GraphicFrame) {
			return buildFrame((GraphicFrame) node);
		} else if (node instanceof ShapeTree) {
			ShapeTree tree = (ShapeTree) node;
			DocProperties props = tree.nonVisualProperties != null ? tree.nonVisualProperties.drawingProperties : null;
			GroupShape.GroupShapeBuilder builder = new GroupShape.GroupShapeBuilder(nextKey(props), name(props));
			builder.setHidden(props != null && props.hidden);
			// A nested group recurses through fillGroup. Its returned child list is discarded
			// because the children are already attached to this builder.
			fillGroup(builder, tree);
			return builder.buildGroupShape(propertyOwner);
		}
		return null;
	}

	/**
	 * Settings that feed the container's styles and defaults are applied to the builder before
	 * buildText. The paragraphs are written afterwards into the built container's text and indexed
	 * collections, starting at position 0 with no end mark after the last paragraph.
	 */
	private ShapeBase buildTextShape(Shape shape) {
		DocProperties props = shape.nonVisualProperties != null ? shape.nonVisualProperties.drawingProperties : null;
		TextContainer.Builder builder = new TextContainer.Builder(nextKey(props), name(props));
		builder.setHidden(props != null && props.hidden);
		if (shape.nonVisualProperties != null) {
			setPlaceholder(builder, shape.nonVisualProperties.applicationProperties);
			if (shape.nonVisualProperties.shapeDrawingProperties != null) {
				builder.setInheritFlag(shape.nonVisualProperties.shapeDrawingProperties.textBox);
			}
		}
		setShapeProperties(builder, shape.shapeProperties, shape.shapeStyle);
		if (shape.textBody != null) {
			if (shape.textBody.bodyProperties != null) {
				loadBodyProperties(shape.textBody.bodyProperties, builder.styles);
			}
			if (shape.textBody.listStyle != null) {
				applyTextStyle(builder.defaults, shape.textBody.listStyle);
			}
		}
		TextContainer text = builder.buildText(propertyOwner);
		if (shape.textBody != null) {
			writeText(text.getText(), text.getSpanProperties(), text.getParagraphProperties(), shape.textBody.paragraphs, 0,
					false);
			if (MathConverter.hasMath(shape.textBody.paragraphs)) {
				// a body with equations is drawn as math lines, its plain runs among them
				MathConverter math = new MathConverter(this);
				// Once any paragraph holds math, every paragraph of the body is converted, giving
				// one layout line each, in document order.
				for (Paragraph paragraph : shape.textBody.paragraphs) {
					text.getLayout().paragraphs.add(math.toLine(paragraph));
				}
			}
		}
		return text;
	}

	/**
	 * A picture also takes placeholder info, shape properties and style references. Its blip fill,
	 * when present, is converted by a new FillConverter bound to this part's relationships and
	 * image keys.
	 */
	private ShapeBase buildPicture(Picture picture) {
		DocProperties props = picture.nonVisualProperties != null ? picture.nonVisualProperties.nonVisualDrawingProperties : null;
		PictureShape.PictureShapeBuilder builder = new PictureShape.PictureShapeBuilder(nextKey(props), name(props));
		builder.setHidden(props != null && props.hidden);
		if (picture.nonVisualProperties != null) {
			setPlaceholder(builder, picture.nonVisualProperties.applicationNonVisualProperties);
		}
		setShapeProperties(builder, picture.shapeProperties, picture.style);
		if (picture.blipFill != null) {
			builder.setBlip(new FillConverter(context, partHolder, sequenceKeys).buildLine(picture.blipFill));
		}
		return builder.buildPictureShape(propertyOwner);
	}

	/**
	 * A chart frame builds the chart part its relationship names; a table frame builds a table
	 * whose text holds each cell's paragraphs, every cell ending in '\r'.
	 */
	@CheckForNull
	private ShapeBase buildFrame(GraphicFrame frame) {
		if (frame.graphic == null || frame.graphic.graphicData == null
				|| frame.graphic.graphicData.specialChildren.isEmpty()) {
			return null;
		}
		DocProperties props = frame.nonVisualProperties != null ? frame.nonVisualProperties.drawingProperties : null;
		// Only the first special child of graphicData is looked at; any further children are
		// ignored.
		XmlElementNode data = frame.graphic.graphicData.specialChildren.get(0);
		if (data instanceof ChartGraphicData) {
			// The relationship id is resolved to a target, which is then turned into a part name
			// relative to the current part's URI.
			String target = PresentationReader.findRelationTarget(context, ((ChartGraphicData) data).relationshipId);
			PartName chartName = new PartName(partHolder.uri, target);
			// A chart frame gives no shape in three cases: no registry was given, the relationship
			// has no target, or the target part is not registered.
			if (partRegistry == null || target == null || !partRegistry.containsName(chartName)) {
				return null;
			}
			// The registered part's resolved style is taken as the chart space root that the chart
			// builder reads.
			ChartSpaceHandler root = (ChartSpaceHandler) ((PartHolder) partRegistry.getPart(chartName)).getResolvedStyle();
			ChartShape.ChartShapeBuilder<?> builder = ChartModelBuilder.newBuilder(propertyOwner, nextKey(props), name(props), root);
			builder.setHidden(props != null && props.hidden);
			builder.setClientData(toProperties(frame.transform));
			return builder.build(propertyOwner);
		}
		// Any first child that is not chart data is treated as a table.
		TableGraphicData tbl = (TableGraphicData) data;
		TableContainer.Builder builder = new TableContainer.Builder(nextKey(props), name(props));
		builder.setHidden(props != null && props.hidden);
		builder.setClientData(toProperties(frame.transform));
		if (tbl.tableProperties != null) {
			com.lanrobex.office.powerpoint.drawing.style.TableProperties tblPr = tbl.tableProperties;
			// Every table flag is written even when false, unlike the paragraph and run loaders
			// below, which skip false values.
			builder.tableProperties.setProperty(1001, BooleanValue.of(tblPr.rightToLeft));
			builder.tableProperties.setProperty(1002, BooleanValue.of(tblPr.firstRow));
			builder.tableProperties.setProperty(1003, BooleanValue.of(tblPr.firstCol));
			builder.tableProperties.setProperty(1004, BooleanValue.of(tblPr.lastRow));
			builder.tableProperties.setProperty(1005, BooleanValue.of(tblPr.lastCol));
			builder.tableProperties.setProperty(1006, BooleanValue.of(tblPr.bandRow));
			builder.tableProperties.setProperty(1007, BooleanValue.of(tblPr.bandCol));
			Property fill = new FillConverter(context, partHolder, sequenceKeys).buildFill(tblPr);
			if (fill != null) {
				builder.tableProperties.setProperty(1008, fill);
			}
		}
		// The table is built before its text is written, because the cells' paragraphs go into the
		// built table's buffer and indexed collections.
		TableContainer table = builder.buildTable(propertyOwner);
		// pos runs across the whole table. Each cell's text is appended after the previous cell's,
		// so cell and row properties are keyed by absolute positions.
		int pos = 0;
		for (TableRow row : tbl.rows) {
			int column = 0;
			for (com.lanrobex.office.powerpoint.drawing.style.TableCell cell : row.cells) {
				// column is advanced by the span before the merge check, so a horizontally merged
				// cell still takes up its grid columns. For example, a first cell spanning 2
				// leaves column at 2, so a next cell of span 1 covers grid column 2.
				column += cell.gridSpan;
				if (cell.hMerge) {
					// covered by the span of a cell before it
					continue;
				}
				TableProperties cellPr = new TableProperties();
				long width = 0;
				// Sums the grid widths of the columns this cell spans, from column minus gridSpan
				// up to column minus 1, and stops at the end of the grid or when there is no grid.
				// For example, span 2 ending at column 3 adds gridCols 1 and 2.
				for (int i = column - cell.gridSpan; tbl.tableGrid != null && i < column && i < tbl.tableGrid.gridCols.size(); i++) {
					width += tbl.tableGrid.gridCols.get(i).width;
				}
				cellPr.setProperty(501, SizeValue.of(2, (int) width));
				// A cell continuing a vertical merge is marked SUBMERGED, and a cell starting one,
				// with rowSpan above 1, is marked FIRSTMERGED. An unmerged cell gets no merge
				// property.
				if (cell.rowSpan > 1 || cell.vMerge) {
					cellPr.setProperty(503, EnumProperty.of(cell.vMerge ? MergeType.SUBMERGED : MergeType.FIRSTMERGED));
				}
				cellPr.setProperty(504, IntValue2.of(cell.gridSpan));
				// Margins, fill, borders and anchor are read only when the cell has tcPr; a cell
				// without it gets just width, span and any merge property.
				TableCellProperties tcPr = cell.cellProperties;
				if (tcPr != null) {
					cellPr.setProperty(507, SizeValue.of(2, tcPr.marL));
					cellPr.setProperty(508, SizeValue.of(2, tcPr.marR));
					cellPr.setProperty(509, SizeValue.of(2, tcPr.marT));
					cellPr.setProperty(510, SizeValue.of(2, tcPr.marB));
					// noFill wins over solidFill and gives the empty property. With neither, id
					// 506 is left unset.
					Property fill = tcPr.noFill != null ? Property.EmptyProperty.getInstance()
							: tcPr.solidFill != null ? new Property.ReferenceProperty(ColorTransformConverter.toColor(tcPr.solidFill))
									: null;
					if (fill != null) {
						cellPr.setProperty(506, fill);
					}
					setBorder(cellPr, 511, tcPr.lnT);
					setBorder(cellPr, 512, tcPr.lnTlToBr);
					setBorder(cellPr, 513, tcPr.lnL);
					setBorder(cellPr, 514, tcPr.lnBlToTr);
					setBorder(cellPr, 515, tcPr.lnR);
					setBorder(cellPr, 516, tcPr.lnB);
					// Unlike the fill and borders, the anchor is set without a null check and is
					// left to parseTextAnchor.
					cellPr.setProperty(518, EnumProperty.of(AttributeValueParsers.parseTextAnchor(tcPr.anchor)));
				}
				// A cell without text still gets one empty paragraph, so writeText adds at least
				// its '\r' and pos minus 1 below is that cell's last character.
				List<Paragraph> paragraphs = cell.textBody != null && !cell.textBody.paragraphs.isEmpty()
						? cell.textBody.paragraphs : Collections.singletonList(new Paragraph());
				pos = writeText(table.getTextBuffer(), table.getSpanProperties(), table.getParagraphProperties(),
						paragraphs, pos, true);
				// Cell properties are keyed by the cell's final '\r'. For example, a first cell
				// "ab" ends at pos 3, so its properties sit at 2.
				table.getCellProperties().insert(cellPr, pos - 1);
			}
			MediaProperties rowPr = new MediaProperties();
			// Row properties are keyed by the last character written for the row, which is the
			// '\r' of its last written cell.
			rowPr.setProperty(1101, SizeValue.of(2, (int) row.height));
			table.getRowProperties().insert(rowPr, pos - 1);
		}
		return table;
	}

	/**
	 * A null side leaves the id unset, so an absent border is never written as an empty one.
	 */
	private static void setBorder(TableProperties cellPr, int id, @CheckForNull RawLineProperties line) {
		if (line != null) {
			cellPr.setProperty(id, ContainerValue.of(LineStyleConverter.toLineProperties(line)));
		}
	}

	/**
	 * Connectors take only drawing properties, shape properties and style; placeholder info and
	 * text are not read.
	 */
	private ShapeBase buildConnector(Connector connector) {
		DocProperties props = connector.nonVisualProperties != null ? connector.nonVisualProperties.nonVisualDrawingProperties : null;
		ConnectorShape.ConnectorShapeBuilder builder = new ConnectorShape.ConnectorShapeBuilder(nextKey(props), name(props));
		builder.setHidden(props != null && props.hidden);
		setShapeProperties(builder, connector.shapeProperties, connector.style);
		return builder.buildConnectorShape(propertyOwner);
	}

	/**
	 * The shape's own transform, geometry, fill and line, and the theme fill and line its style
	 * refers to.
	 */
	private void setShapeProperties(com.lanrobex.office.powerpoint.tablecontainer.AutoShape.AutoShapeBuilder builder,
			com.lanrobex.office.powerpoint.drawing.style.ShapeProperties spPr, ShapeStyle style) {
		if (spPr != null) {
			// The transform always becomes client data when spPr exists, even when it yields an
			// empty Properties.
			builder.setClientData(toProperties(spPr.transform));
			if (spPr.blackWhiteMode != null) {
				builder.setTextLayout(AttributeValueParsers.parseColorMode(spPr.blackWhiteMode));
			}
			// A preset geometry wins over a custom one. A preset element without a preset name
			// falls through to the custom geometry check.
			if (spPr.presetGeometry != null && spPr.presetGeometry.preset != null) {
				Map<String, Double> adjust = null;
				// Adjust values are collected only when there are guides, so an empty list gives
				// the one-argument LabeledValue.
				if (spPr.presetGeometry.adjustValues != null && !spPr.presetGeometry.adjustValues.guides.isEmpty()) {
					adjust = new HashMap<String, Double>();
					for (GeomGuide guide : spPr.presetGeometry.adjustValues.guides) {
						// an adjust value is written as "val <number>"
						String[] parts = guide.formula.trim().split("\\s+");
						// For example, a guide adj with formula "val 25000" maps adj to 25000.0;
						// only the last whitespace-separated token is read.
						adjust.put(guide.name, Double.valueOf(parts[parts.length - 1]));
					}
				}
				builder.setTextBody(new PresetGeometry(adjust == null ? new LabeledValue(spPr.presetGeometry.preset)
						: new LabeledValue(spPr.presetGeometry.preset, adjust)));
			} else if (spPr.customGeometry != null && spPr.customGeometry.pathList != null) {
				com.lanrobex.office.powerpoint.formula.PresetGeometry path = customGeometry(spPr.customGeometry.pathList);
				if (path != null) {
					builder.setTextBody(new PathGeometryWrapper(path));
				}
			}
			// setFilled is called only when a fill was found, so without one the builder's filled
			// state is not touched.
			Property fill = new FillConverter(context, partHolder, sequenceKeys).buildFillFromProperties(spPr);
			if (fill != null) {
				builder.setFillValue(fill);
				builder.setFilled(true);
			}
			// The converted line goes to setGeometry and marks the shape stroked. Without
			// spPr.line the stroked flag is not touched.
			if (spPr.line != null) {
				builder.setGeometry(LineStyleConverter.toLineProperties(spPr.line));
				builder.setStroked(true);
			}
		}
		// Style references are applied after spPr and independently of it, so a shape can carry
		// both its own fill and a theme fill reference.
		if (style != null) {
			if (style.fillRef != null) {
				// The index is cast to int and copied into finals so the anonymous resolver can
				// capture it. The theme lookup happens only when resolve is called with a Drawing.
				final int index = (int) style.fillRef.index;
				final FillReference ref = style.fillRef;
				builder.fillValueHolder = new ValueSource<Property>() {
					@Override
					public final Property resolve(Drawing drawing) {
						return drawing.findProperty(index);
					}

					@Override
					public final ColorValue getFallback() {
						// The fallback is the colour converted from the reference element itself,
						// and no Drawing is needed for it.
						return ColorTransformConverter.toColor(ref);
					}
				};
			}
			if (style.lnRef != null) {
				final int index = (int) style.lnRef.index;
				final FillReference ref = style.lnRef;
				// The line reference works the same way, wrapping the Drawing's line properties at
				// that index in a ContainerValue.
				builder.textValueHolder = new ValueSource<ContainerValue<LineProperties>>() {
					@Override
					public final ContainerValue<LineProperties> resolve(Drawing drawing) {
						return new ContainerValue<LineProperties>(drawing.getLineProperties(index));
					}

					@Override
					public final ColorValue getFallback() {
						return ColorTransformConverter.toColor(ref);
					}
				};
			}
		}
	}

	/**
	 * The paths of a custom geometry, each in its own w x h frame. Only literal coordinates are
	 * read: a geometry that names a guide (gdLst, avLst or a built-in) gives null, and the shape
	 * is left without a path.
	 */
	@CheckForNull
	private static com.lanrobex.office.powerpoint.formula.PresetGeometry customGeometry(Path2DList pathList) {
		com.lanrobex.office.powerpoint.formula.PresetGeometry.PathBuilder builder = new com.lanrobex.office.powerpoint.formula.PresetGeometry.PathBuilder();
		try {
			for (Path2D path : pathList.paths) {
				// Each path starts a new segment carrying its own width, height, stroke flag and
				// fill mode.
				builder.beginSegment().setX(path.width).setY(path.height).setStroke(path.stroke)
						.setFillMode(AttributeValueParsers.parseColorModifier(path.fill));
				// Commands of any type other than these six are skipped.
				for (XmlElementNode command : path.pathCommands) {
					if (command instanceof Path2DMoveTo) {
						AdjPoint2D p = ((Path2DMoveTo) command).point;
						builder.moveTo(literal(p.xValue), literal(p.yValue));
					} else if (command instanceof Path2DLineTo) {
						AdjPoint2D p = ((Path2DLineTo) command).point;
						builder.lineTo(literal(p.xValue), literal(p.yValue));
					} else if (command instanceof Path2DQuadBezierTo) {
						List<AdjPoint2D> p = ((Path2DQuadBezierTo) command).points;
						// Curve points are passed in document order, two for a quadratic curve and
						// three for a cubic one.
						builder.quadTo(literal(p.get(0).xValue), literal(p.get(0).yValue), literal(p.get(1).xValue),
								literal(p.get(1).yValue));
					} else if (command instanceof Path2DCubicBezierTo) {
						List<AdjPoint2D> p = ((Path2DCubicBezierTo) command).points;
						builder.cubicTo(literal(p.get(0).xValue), literal(p.get(0).yValue), literal(p.get(1).xValue),
								literal(p.get(1).yValue), literal(p.get(2).xValue), literal(p.get(2).yValue));
					} else if (command instanceof Path2DArcTo) {
						// angles in 60000ths of a degree
						Path2DArcTo arc = (Path2DArcTo) command;
						// Arcs are appended directly to the current segment's command list rather
						// than through a builder method.
						builder.current.commands.add(new com.lanrobex.office.powerpoint.formula.PresetGeometry.ArcCmd(
								literal(arc.widthRadius), literal(arc.heightRadius), literal(arc.startAngle), literal(arc.swingAngle)));
					} else if (command instanceof Path2DClose) {
						builder.close();
					}
				}
			}
		} catch (NumberFormatException e) {
			// One non-literal value anywhere discards every path, not just the path it appears in.
			return null;
		}
		return builder.build();
	}

	/** A coordinate or angle written as a number; a guide's name throws NumberFormatException. */
	private static LiteralExpr literal(String value) {
		// For example, "21600" gives 21600, while a guide name such as adj1 or a decimal such as
		// 1.5 throws.
		return new LiteralExpr(Long.parseLong(value));
	}

	private static void setPlaceholder(com.lanrobex.office.powerpoint.tablecontainer.ShapeBase.ShapeBaseBuilder builder,
			ApplicationNonVisualProperties nvPr) {
		// Shapes that are not placeholders get no placeholder info at all.
		if (nvPr == null || nvPr.placeholder == null) {
			return;
		}
		com.lanrobex.office.powerpoint.presentation.PlaceholderShape ph = nvPr.placeholder;
		ChartProperties info = new ChartProperties();
		PlaceholderKinds.PlaceholderType type = AttributeValueParsers.parsePlaceholderType(ph.type);
		// Type and size are written only when their parsers return a value; orientation, index and
		// custom prompt are always written.
		if (type != null) {
			info.setProperty(2101, EnumProperty.of(type));
		}
		info.setProperty(2102, BooleanValue.of(AttributeValueParsers.isVerticalText(ph.orient)));
		info.setProperty(2103, IntValue2.of((int) ph.index));
		PlaceholderKinds.ImageScale size = AttributeValueParsers.parseSizeType(ph.size);
		if (size != null) {
			info.setProperty(2104, EnumProperty.of(size));
		}
		info.setProperty(2105, BooleanValue.of(ph.hasCustomPrompt));
		builder.setPlaceholderInfo(info);
	}

	/**
	 * Rotation and flips, offset and extent, and for a group the child offset and extent.
	 */
	private static Properties toProperties(Object xfrm) {
		// A null or unrecognised transform gives an empty Properties, never null. Only the group
		// form carries child offset and extents.
		Properties p = new Properties();
		if (xfrm instanceof Transform2D) {
			Transform2D t = (Transform2D) xfrm;
			setTransform(p, t.rotation, t.flipH, t.flipV);
			if (t.offset != null) {
				p.setProperty(Properties.offset, LongPair.of(t.offset.xPosition, t.offset.yPosition));
			}
			if (t.extents != null) {
				p.setProperty(Properties.extents, NonNegativePair.of(t.extents.cx, t.extents.cy));
			}
		} else if (xfrm instanceof GroupTransform2D) {
			GroupTransform2D t = (GroupTransform2D) xfrm;
			setTransform(p, t.rotation, t.flipH, t.flipV);
			if (t.offset != null) {
				p.setProperty(Properties.offset, LongPair.of(t.offset.xPosition, t.offset.yPosition));
			}
			if (t.extents != null) {
				p.setProperty(Properties.extents, NonNegativePair.of(t.extents.cx, t.extents.cy));
			}
			if (t.childOffset != null) {
				p.setProperty(Properties.childOffset, LongPair.of(t.childOffset.xPosition, t.childOffset.yPosition));
			}
			if (t.childExtents != null) {
				p.setProperty(Properties.childExtents, NonNegativePair.of(t.childExtents.cx, t.childExtents.cy));
			}
		}
		return p;
	}

	private static void setTransform(Properties p, int rotation, boolean flipH, boolean flipV) {
		// Only non-default values are stored: a zero rotation or an unset flip leaves no property.
		if (rotation != 0) {
			p.setProperty(Properties.rotation, Integer.valueOf(rotation));
		}
		if (flipH) {
			p.setProperty(Properties.flipH, Boolean.TRUE);
		}
		if (flipV) {
			p.setProperty(Properties.flipV, Boolean.TRUE);
		}
	}

	/**
	 * Appends the paragraphs to the container's text, each but the last ending in '\r', a line
	 * break written as a space. Paragraph and run properties are keyed by the last character they
	 * cover; the last run of a paragraph also covers its '\r'. An empty paragraph gets its end
	 * properties marked as empty text. With endMark the last paragraph ends in '\r' too. Returns the
	 * position after the text.
	 */
	private int writeText(AppendableText text, IndexedCollection<GeometryProperties> spans,
			IndexedCollection<ParagraphProperties> paragraphs, List<Paragraph> body, int pos, boolean endMark) {
		int count = body.size();
		for (int i = 0; i < count; i++) {
			Paragraph paragraph = body.get(i);
			// last is true only for the final paragraph when there is no endMark. For example,
			// three paragraphs with endMark false end in '\r', '\r' and nothing.
			boolean last = i == count - 1 && !endMark;
			// Runs are collected first because their end positions can still change: the last
			// run's end is moved over the paragraph's '\r' before anything is inserted.
			List<GeometryProperties> runProps = new ArrayList<GeometryProperties>();
			List<Integer> runEnds = new ArrayList<Integer>();
			int start = pos;
			for (XmlElementNode node : paragraph.runs) {
				String value;
				TextCharacterProperties rPr;
				boolean lineBreak = false;
				if (node instanceof RegularTextRun) {
					RegularTextRun run = (RegularTextRun) node;
					value = run.text != null ? run.text.value : "";
					rPr = run.properties;
				} else if (node instanceof TextField) {
					TextField field = (TextField) node;
					value = field.text != null ? field.text.value : "";
					rPr = field.properties;
				} else if (node instanceof TextLineBreak) {
					// A line break takes one character, and its run is tagged with
					// TextBreakType.Br at id 132.
					value = " ";
					rPr = ((TextLineBreak) node).properties;
					lineBreak = true;
				} else {
					// Any other node kind adds neither text nor properties.
					continue;
				}
				// Empty runs are dropped, so a text field with no text leaves no span.
				if (value.length() == 0) {
					continue;
				}
				GeometryProperties props = new GeometryProperties();
				if (rPr != null) {
					loadFromProperties(rPr, props);
				}
				if (lineBreak) {
					props.setProperty(132, EnumProperty.of(TextBreakType.Br));
				}
				text.append(value);
				pos += value.length();
				runProps.add(props);
				// runEnds holds the position just after each run. For example, runs "ab" and "c"
				// starting at pos 0 give 2 and 3.
				runEnds.add(Integer.valueOf(pos));
			}
			if (!last) {
				text.append("\r");
				pos++;
			}
			if (runProps.isEmpty()) {
				// A final paragraph with no runs and no end mark adds no characters, so it gets
				// neither run nor paragraph properties.
				if (pos == start) {
					continue;
				}
				GeometryProperties props = new GeometryProperties();
				if (paragraph.endProperties != null) {
					loadFromProperties(paragraph.endProperties, props);
				}
				// Here the paragraph added only its '\r', so this single span covers exactly that
				// character.
				props.setProperty(132, EnumProperty.of(TextBreakType.EmptyText));
				runProps.add(props);
				runEnds.add(Integer.valueOf(pos));
			}
			// Extends the last run to the paragraph end. For example, "ab" then '\r' from 0 turns
			// runEnds [2] into [3], so the span is inserted at 2, the '\r'.
			runEnds.set(runEnds.size() - 1, Integer.valueOf(pos));
			for (int r = 0; r < runProps.size(); r++) {
				// Keys are the last covered positions, end minus one. For example, ends 2 and 3
				// insert at 1 and 2.
				spans.insert(runProps.get(r), runEnds.get(r).intValue() - 1);
			}
			ParagraphProperties pPr = new ParagraphProperties();
			if (paragraph.properties != null) {
				loadFromProperties(paragraph.properties, pPr);
			}
			// The paragraph's properties sit at its last character, which is the '\r', or for a
			// last paragraph its final text character.
			paragraphs.insert(pPr, pos - 1);
		}
		// The returned position lets buildFrame start the next cell where this one stopped.
		return pos;
	}

	private static void loadBodyProperties(TextBodyProperties b, ShapeDefaults s) {
		if (b.vertOverflow != null) {
			s.setProperty(1903, EnumProperty.of(AttributeValueParsers.parseOverflowMode(b.vertOverflow)));
		}
		if (b.horzOverflow != null) {
			s.setProperty(1904, EnumProperty.of(AttributeValueParsers.parseOverflowMode(b.horzOverflow)));
		}
		if (b.vertical != null) {
			s.setProperty(1905, EnumProperty.of(AttributeValueParsers.parseTextDirectionOrDefault(b.vertical)));
		}
		if (b.wrap != null) {
			// Any wrap value other than none, such as square, turns wrapping on.
			s.setProperty(1906, BooleanValue.of(!"none".equals(b.wrap)));
		}
		// Null insets are skipped, so an explicit zero inset is still written, unlike zero columns
		// or zero column spacing below.
		setSize(s, 1907, b.leftInset);
		setSize(s, 1908, b.topInset);
		setSize(s, 1909, b.rightInset);
		setSize(s, 1910, b.bottomInset);
		if (b.numColumns != 0) {
			s.setProperty(1911, IntValue2.of(b.numColumns));
		}
		if (b.columnSpacing != 0) {
			s.setProperty(1912, SizeValue.of(2, b.columnSpacing));
		}
		if (b.anchor != null) {
			s.setProperty(1915, EnumProperty.of(AttributeValueParsers.parseTextAnchor(b.anchor)));
		}
		if (b.anchorCenter) {
			s.setProperty(1916, BooleanValue.TRUE);
		}
		if (b.upright) {
			s.setProperty(1918, BooleanValue.TRUE);
		}
		// Only one autofit kind is written, with noAutofit taking precedence over normAutofit and
		// spAutoFit. Only normAutofit adds its font scale and line spacing reduction, passed
		// unchanged to IntValue.of.
		if (b.noAutofit != null) {
			s.setProperty(1919, EnumProperty.of(TextBodyEnums.AutoFitType.NoFix));
		} else if (b.normAutofit != null) {
			s.setProperty(1919, EnumProperty.of(TextBodyEnums.AutoFitType.NormalScaleFix));
			s.setProperty(1920, IntValue.of(b.normAutofit.fontScale));
			s.setProperty(1921, IntValue.of(b.normAutofit.lineSpacingReduction));
		} else if (b.spAutoFit != null) {
			s.setProperty(1919, EnumProperty.of(TextBodyEnums.AutoFitType.ShapeFix));
		}
	}

	private static void setSize(PropertyContainer c, int id, Integer emu) {
		if (emu != null) {
			c.setProperty(id, SizeValue.of(2, emu.intValue()));
		}
	}

	/**
	 * The ten levels of a list style go to ids 804 to 813, each level's default run properties
	 * nested under id 220.
	 */
	protected final void applyTextStyle(DefaultProperties target, DefaultTextStyle style) {
		TextParagraphProperties[] levels = { style.lvl0, style.lvl1, style.lvl2, style.lvl3, style.lvl4,
				style.lvl5, style.lvl6, style.lvl7, style.lvl8, style.lvl9 };
		for (int i = 0; i < levels.length; i++) {
			// A missing level writes nothing. For example, a style with only lvl2 sets id 806
			// alone.
			if (levels[i] != null) {
				ParagraphProperties paraStyle = new ParagraphProperties();
				loadFromProperties(levels[i], paraStyle);
				if (levels[i].defRPr != null) {
					GeometryProperties runStyle = new GeometryProperties();
					loadFromProperties(levels[i].defRPr, runStyle);
					// The run container is nested inside the paragraph container rather than
					// written to target directly.
					paraStyle.setProperty(220, ContainerValue.of(runStyle));
				}
				target.setProperty(804 + i, ContainerValue.of(paraStyle));
			}
		}
	}

	/**
	 * Paragraph properties (ids 201 to 219); the default run properties are left to the caller.
	 */
	public final void loadFromProperties(TextParagraphProperties p, ParagraphProperties target) {
		if (p.marginLeft != 0) {
			target.setProperty(201, SizeValue.of(2, p.marginLeft));
		}
		if (p.marginRight != 0) {
			target.setProperty(202, SizeValue.of(2, p.marginRight));
		}
		if (p.level != 0) {
			target.setProperty(203, IntValue2.of(p.level));
		}
		if (p.indent != 0) {
			target.setProperty(204, SizeValue.of(2, p.indent));
		}
		if (p.alignment != null) {
			target.setProperty(205, EnumProperty.of(AttributeValueParsers.parseAlignment(p.alignment)));
		}
		if (p.defaultTabSize != 0) {
			target.setProperty(206, SizeValue.of(2, p.defaultTabSize));
		}
		if (p.rightToLeft) {
			target.setProperty(207, BooleanValue.TRUE);
		}
		if (p.eastAsianLineBreak) {
			target.setProperty(208, BooleanValue.TRUE);
		}
		if (p.fontAlignment != null) {
			target.setProperty(209, EnumProperty.of(AttributeValueParsers.parsePatternType(p.fontAlignment)));
		}
		if (p.latinLineBreak) {
			target.setProperty(210, BooleanValue.TRUE);
		}
		if (p.hangingPunctuation) {
			target.setProperty(211, BooleanValue.TRUE);
		}
		setSpacing(target, 212, p.lineSpacing);
		setSpacing(target, 213, p.spaceBefore);
		setSpacing(target, 214, p.spaceAfter);
		if (p.bulletColor != null) {
			target.setProperty(215, ColorTransformConverter.toColor(p.bulletColor));
		}
		// For bullet size, follow-text wins over a percent, which wins over points.
		if (p.bulletSizeFollowText != null) {
			target.setProperty(216, SizeValue.AUTO);
		} else if (p.bulletSizePercent != null) {
			target.setProperty(216, SizeValue.of(1, p.bulletSizePercent.value));
		} else if (p.bulletSizePoints != null) {
			target.setProperty(216, SizeValue.of(3, p.bulletSizePoints.value));
		}
		if (p.bulletFont != null) {
			StyleProperties font = new StyleProperties();
			AttributeValueParsers.writeBulletProperties(p.bulletFont, font);
			target.setProperty(217, ContainerValue.of(font));
		}
		// Bullet kind, first match wins: noBullet, then a character bullet with at least one
		// character, then auto-numbering. Only the first char of a character bullet is kept.
		if (p.noBullet != null) {
			target.setProperty(218, ValueToken.SingletonToken.getInstance());
		} else if (p.charBullet != null && p.charBullet.character != null && p.charBullet.character.length() > 0) {
			target.setProperty(218, ValueToken.CharToken.of(p.charBullet.character.charAt(0)));
		} else if (p.autoNumberBullet != null) {
			target.setProperty(218, ValueToken.ObjectToken.of(
					AttributeValueParsers.parseAutoNumberScheme(p.autoNumberBullet.type), p.autoNumberBullet.startAt));
		}
		if (p.tabStops != null) {
			List<TabStop> stops = new ArrayList<TabStop>();
			for (com.lanrobex.office.powerpoint.drawing.style.TabStop stop : p.tabStops.tabStops) {
				// Tab positions are narrowed from long to int and keep their document order.
				stops.add(new TabStop((int) stop.position, AttributeValueParsers.parseTabAlignment(stop.alignment)));
			}
			// A present but empty tab list still writes an empty TabStopList.
			target.setProperty(219, new TabStopList(stops));
		}
	}

	/**
	 * A spacing in percent is kept in thousandths of a percent, one in points in hundredths of a
	 * point.
	 */
	private static void setSpacing(ParagraphProperties target, int id, TextSpacing spacing) {
		if (spacing == null) {
			return;
		}
		// Percent wins when both are present, and neither present leaves the id unset.
		if (spacing.percent != null) {
			target.setProperty(id, SizeValue.of(1, spacing.percent.value));
		} else if (spacing.points != null) {
			target.setProperty(id, SizeValue.of(3, spacing.points.value));
		}
	}

	/**
	 * Run properties (ids 101 to 129).
	 */
	public final void loadFromProperties(TextCharacterProperties p, GeometryProperties target) {
		if (p.kumimoji) {
			target.setProperty(101, BooleanValue.TRUE);
		}
		if (p.language != null) {
			target.setProperty(102, new LocaleValue(p.language));
		}
		if (p.alternativeLanguage != null) {
			target.setProperty(103, new LocaleValue(p.alternativeLanguage));
		}
		if (p.size != 0) {
			target.setProperty(104, SizeValue.of(3, p.size));
		}
		if (p.bold) {
			target.setProperty(105, BooleanValue.TRUE);
		}
		if (p.italic) {
			target.setProperty(106, BooleanValue.TRUE);
		}
		Property fill = null;
		// Fill precedence is noFill, then solidFill, then gradFill. A gradient with a linear shade
		// is rotated, one with a path shade goes to buildGradient, and any other uses the default
		// gradient.
		if (p.noFill != null) {
			fill = Property.EmptyProperty.getInstance();
		} else if (p.solidFill != null) {
			fill = new Property.ReferenceProperty(ColorTransformConverter.toColor(p.solidFill));
		} else if (p.gradFill != null) {
			fill = p.gradFill.lin != null ? FillConverter.buildRotatedGradient(p.gradFill)
					: p.gradFill.path != null ? FillConverter.buildGradient(p.gradFill)
							: FillConverter.buildDefaultGradient(p.gradFill);
		}
		if (fill != null) {
			target.setProperty(107, fill);
		}
		if (p.line != null) {
			target.setProperty(108, ContainerValue.of(LineStyleConverter.toLineProperties(p.line)));
		}
		if (p.underline != null) {
			target.setProperty(110, EnumProperty.of(AttributeValueParsers.parseLineDashStyle(p.underline)));
		}
		if (p.strike != null) {
			target.setProperty(113, EnumProperty.of(AttributeValueParsers.parseStrikeType(p.strike)));
		}
		if (p.highlight != null) {
			target.setProperty(114, ColorTransformConverter.toColor(p.highlight));
		}
		if (p.kerning != 0) {
			target.setProperty(115, SizeValue.of(3, p.kerning));
		}
		if (p.capitals != null) {
			target.setProperty(116, EnumProperty.of(AttributeValueParsers.parseCapsType(p.capitals)));
		}
		if (p.spacing != 0) {
			target.setProperty(117, SizeValue.of(3, p.spacing));
		}
		if (p.baseline != 0) {
			target.setProperty(119, SizeValue.of(1, p.baseline));
		}
		setFont(target, 126, p.latin);
		setFont(target, 127, p.eastAsian);
		setFont(target, 128, p.complexScript);
		setFont(target, 129, p.symbol);
	}

	private static void setFont(GeometryProperties target, int id,
			com.lanrobex.office.powerpoint.drawing.style.TextFont font) {
		// Fonts are written through the same writeBulletProperties helper that bullet fonts use,
		// and a null font leaves the id unset.
		if (font != null) {
			StyleProperties style = new StyleProperties();
			AttributeValueParsers.writeBulletProperties(font, style);
			target.setProperty(id, ContainerValue.of(style));
		}
	}

	/**
	 * Points each scheme slot of the mapping at the theme slot the part's colour map names.
	 */
	public static void loadFromProperties(ColorMapping target, com.lanrobex.office.powerpoint.drawing.style.ColorMapping map) {
		// All twelve slots are reassigned on every call, so nothing from an earlier mapping
		// survives.
		target.background1 = AttributeValueParsers.parseThemeColorSlot(map.bg1);
		target.text1 = AttributeValueParsers.parseThemeColorSlot(map.tx1);
		target.background2 = AttributeValueParsers.parseThemeColorSlot(map.bg2);
		target.text2 = AttributeValueParsers.parseThemeColorSlot(map.tx2);
		target.accent1 = AttributeValueParsers.parseThemeColorSlot(map.accent1);
		target.accent2 = AttributeValueParsers.parseThemeColorSlot(map.accent2);
		target.accent3 = AttributeValueParsers.parseThemeColorSlot(map.accent3);
		target.accent4 = AttributeValueParsers.parseThemeColorSlot(map.accent4);
		target.accent5 = AttributeValueParsers.parseThemeColorSlot(map.accent5);
		target.accent6 = AttributeValueParsers.parseThemeColorSlot(map.accent6);
		target.hyperlink = AttributeValueParsers.parseThemeColorSlot(map.hlink);
		target.hyperlinkFollowed = AttributeValueParsers.parseThemeColorSlot(map.folHlink);
	}

	/**
	 * An override with the master's mapping leaves the mapping as it is.
	 */
	public static void loadFromProperties(ColorMapping target, ColorMapOverride override) {
		if (override.overrideClrMapping != null) {
			loadFromProperties(target, override.overrideClrMapping);
		}
	}

	private SequenceKey nextKey(@CheckForNull DocProperties props) {
		if (props != null) {
			// The document's shapeId is turned into a key through its decimal text, so a shape
			// keeps its own id where it can. For example, shapeId 5 becomes the key parsed from
			// "5".
			SequenceKey key = shapeKeys.parseKey(Long.toString(props.shapeId));
			try {
				shapeKeys.add(key);
				return key;
			} catch (IllegalArgumentException e) {
				// an id used twice in the part: the later shape takes a fresh one
			}
		}
		// Reached when props is null or the id was already added; the generator then hands out a
		// generated key.
		return shapeKeys.nextKey();
	}

	/**
	 * A shape without drawing properties gets a null name.
	 */
	private static String name(@CheckForNull DocProperties props) {
		return props != null ? props.name : null;
	}
}
