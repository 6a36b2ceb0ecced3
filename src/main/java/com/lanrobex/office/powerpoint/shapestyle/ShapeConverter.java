/*
 * Converts one page of a binary .ppt document into the slide model's shape tree. A subclass
 * constructs it for a page and calls loadContainers, which fills the fields with the document,
 * master and page records. It then calls buildRootShape with the page's drawing, which walks the
 * group records recursively through addMembers and buildShape. Each shape's anchor, geometry,
 * fill, line and text are read from its drawing properties, and its colours pass through toRgb, so
 * they depend on the scheme loadContainers chose. Shape keys come from a generator cached per
 * page.
 */
package com.lanrobex.office.powerpoint.shapestyle;

import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.drawing.escher.records.ChildRecord;
import com.lanrobex.office.drawing.escher.records.ClientAnchor;
import com.lanrobex.office.drawing.escher.records.GroupRect;
import com.lanrobex.office.drawing.escher.records.ShapeAnchor;
import com.lanrobex.office.drawing.escher.records.ShapeFlags;
import com.lanrobex.office.drawing.escher.records.ShapeNode;
import com.lanrobex.office.drawing.format.property.Property;
import com.lanrobex.office.drawing.path.PathData;
import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.binary.ppt.records.document.persist.PersistIdList;
import com.lanrobex.office.powerpoint.binary.ppt.records.slide.NotesContainer;
import com.lanrobex.office.powerpoint.document.ColorSchemeAtom;
import com.lanrobex.office.powerpoint.document.SlideContainer;
import com.lanrobex.office.powerpoint.document.InteractiveContainer;
import com.lanrobex.office.powerpoint.extract.DocumentPart;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.format.binary.record.main.DocumentContainer;
import com.lanrobex.office.powerpoint.format.binary.records.containers.info.SlideInfo;
import com.lanrobex.office.powerpoint.format.ppt.records.document.MainMasterContainer;
import com.lanrobex.office.powerpoint.format.ppt.records.escher.ShapeProperties;
import com.lanrobex.office.powerpoint.format.ppt.records.shapes.ShapeWrapper;
import com.lanrobex.office.powerpoint.graphics.KeyGeneratorRegistry;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.h.a.a.drawing.FlagsRecord;
import com.lanrobex.office.powerpoint.hslf.record.model.container.outline.RunTable;
import com.lanrobex.office.powerpoint.hslf.record.model.text.TextSource;
import com.lanrobex.office.powerpoint.formula.LiteralExpr;
import com.lanrobex.office.powerpoint.paragraph.PlaceholderAtom;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.PathGeometryWrapper;
import com.lanrobex.office.powerpoint.path.PresetGeometry;
import com.lanrobex.office.powerpoint.property.Properties;
import com.lanrobex.office.powerpoint.property.pair.LongPair;
import com.lanrobex.office.powerpoint.property.pair.NonNegativePair;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.ChartProperties;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.Coordinate;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.LabeledValue;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.property2.ShapeDefaults;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.property2.StyleProperties;
import com.lanrobex.office.powerpoint.property2.ZeroIntValue;
import com.lanrobex.office.powerpoint.style.enums.TileMode;
import com.lanrobex.office.powerpoint.tablecontainer.AutoShape;
import com.lanrobex.office.powerpoint.tablecontainer.ConnectorShape;
import com.lanrobex.office.powerpoint.tablecontainer.EmptyGroupShape;
import com.lanrobex.office.powerpoint.tablecontainer.GroupShape;
import com.lanrobex.office.powerpoint.tablecontainer.PictureShape;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeBase;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeProperty;
import com.lanrobex.office.powerpoint.tablecontainer.TextContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base of the .ppt page converters: finds the records a page's shapes need (the document's fonts,
 * text defaults and slide lists, the master the page follows, its colour scheme and its headers
 * and footers) and turns the page's drawing into the slide model's shape tree, with the fills,
 * lines, text and pictures of its shapes.
 */
public abstract class ShapeConverter {
	/** Master units (576 to the inch) to EMU. */
	private static final float EMU_PER_MASTER_UNIT = 1587.5F;

	/** the persist id of the page */
	protected int slideId;
	/**
	 * Supplies the cache manager that holds the key generators and is passed to every builder's
	 * build call.
	 */
	protected PresentationContext document;
	/** the image keys, by position in the document's blip store */
	protected Map<Integer, SequenceKey> colorMaps;
	protected PartRegistry recordStore;
	/**
	 * Chooses which record loadContainers looks up for the page, and together with slideId names
	 * the page's key generator.
	 */
	protected PptValueMappers.SlideKind slideKind;
	/** the number slide number fields show */
	protected int shapeIndex;
	/** the colour scheme the page's colours refer to */
	protected ColorSchemeAtom stateMap;
	/** the document's default text style */
	protected PlaceholderAtom defaultHandle;

	private Map<Integer, StyleProperties> fonts;
	/**
	 * Built from the document's slide, master and notes id lists; stays null when there is no
	 * document container.
	 */
	private RunTable runTable;
	/**
	 * The text styles of the page's master; null when no master was found, and then textStyle
	 * finds nothing.
	 */
	private PlaceholderAtom[] textStyles;
	private SlideInfo headerFooter;
	/**
	 * Set by buildRootShape; nextKey needs it, so no shape can be built before the root.
	 */
	private KeyGeneratorRegistry.SequenceGenerator shapeKeys;

	protected ShapeConverter(int slideId, PresentationContext document, Map<Integer, SequenceKey> colorMaps,
			PartRegistry records, PptValueMappers.SlideKind slideKind) {
		this.slideId = slideId;
		this.document = document;
		this.colorMaps = colorMaps;
		this.recordStore = records;
		this.slideKind = slideKind;
	}

	/**
	 * Reads what the page's shapes refer to: the document's fonts, default text style, slide texts
	 * and headers and footers; the text styles and colour scheme of the master the page follows;
	 * and the page's own colour scheme and headers and footers, which win over the master's.
	 */
	protected final void loadContainers() {
		fonts = new ShapePropertiesLoader(document).loadShapeProperties(recordStore);
		// A negative id makes record look the part up by kind alone.
		RecordList root = record("DocumentContainer", -1);
		// A missing part, or one holding another record type, leaves doc null; the run table,
		// default text style and headers and footers then stay unset.
		DocumentContainer doc = root instanceof DocumentContainer ? (DocumentContainer) root : null;
		if (doc != null) {
			runTable = new RunTable(doc.getSlideIdList(), doc.getMasterIdList(), doc.getNotesIdList());
			if (doc.getEnvironment() != null) {
				defaultHandle = doc.getEnvironment().getDocumentProperty();
			}
			headerFooter = doc.getSlideHeaderFooter();
		}

		MainMasterContainer master = null;
		ColorSchemeAtom ownScheme = null;
		// A slide master is its own master, so its text styles and colour scheme come from its own
		// container, and no separate page scheme is kept.
		if (slideKind == PptValueMappers.SlideKind.SlideMaster) {
			RecordList page = record("MainMasterContainer", slideId);
			master = page instanceof MainMasterContainer ? (MainMasterContainer) page : null;
		} else if (slideKind == PptValueMappers.SlideKind.Notes || slideKind == PptValueMappers.SlideKind.NotesMaster) {
			RecordList page = record("NotesContainer", slideId);
			if (page instanceof NotesContainer) {
				ownScheme = ((NotesContainer) page).getColorScheme();
			}
			// notes text takes its style from the first master
			master = masterByRefId(doc, 0);
		} else {
			RecordList page = record("SlideContainer", slideId);
			if (page instanceof SlideContainer) {
				SlideContainer slide = (SlideContainer) page;
				// Kept aside and applied only after the master's scheme, so a slide with its own
				// scheme overrides its master's.
				ownScheme = slide.getColorScheme();
				if (slide.getDocumentInfo() != null) {
					headerFooter = slide.getDocumentInfo();
				}
				if (slide.getSlideAtom() != null) {
					master = masterByRefId(doc, slide.getSlideAtom().getMasterRefId());
				}
			}
		}
		if (master != null) {
			textStyles = master.getTextStyles();
			stateMap = master.getColorScheme();
		}
		// This runs last on purpose; swapping these two steps would let the master's scheme hide
		// the page's own.
		if (ownScheme != null) {
			stateMap = ownScheme;
		}
	}

	private RecordList record(String kind, int id) {
		// For example, kind "SlideContainer" with id 256 gives a name carrying that id, while id
		// -1 gives one without. A name not in the store returns null, and a registered name is
		// assumed to hold a DocumentPart.
		PartName name = id < 0 ? new PartName("/", kind) : new PartName("/", kind, id);
		if (!recordStore.containsName(name)) {
			return null;
		}
		return ((DocumentPart) recordStore.getPart(name)).getDocument();
	}

	/**
	 * The master whose slide id is refId; with no such master (or refId 0) the first master of the
	 * master list.
	 */
	private MainMasterContainer masterByRefId(DocumentContainer doc, int refId) {
		if (doc == null || doc.getMasterIdList() == null) {
			return null;
		}
		MainMasterContainer first = null;
		// Entries that do not lead to a MainMasterContainer count neither as a match nor as the
		// fallback. For example, with masters of ref ids 5 and 7, refId 7 returns the second and
		// refId 9 the first.
		for (PersistIdList.Entry entry : doc.getMasterIdList().getEntries()) {
			RecordList r = record("MainMasterContainer", entry.ref.getPersistId());
			if (r instanceof MainMasterContainer) {
				if (entry.ref.getRefId() == refId) {
					return (MainMasterContainer) r;
				}
				if (first == null) {
					first = (MainMasterContainer) r;
				}
			}
		}
		return first;
	}

	/**
	 * The root group of the page's shapes; empty when the page has no drawing.
	 */
	protected final EmptyGroupShape buildRootShape(InteractiveContainer drawing) {
		// Keyed by page kind and persist id, for example SlideMaster_3. Every page gets its own
		// generator, and a later build of the same page finds its earlier keys still taken.
		KeyGeneratorRegistry.GeneratorKey key = KeyGeneratorRegistry.GeneratorKey.of(ShapeBase.class,
				slideKind.name() + "_" + slideId);
		shapeKeys = document.getCacheManager().getGenerator(key);
		if (shapeKeys == null) {
			shapeKeys = new KeyGeneratorRegistry.SequenceGenerator(0L);
			document.getCacheManager().register(key, shapeKeys);
		}
		ShapeNode group = drawing != null ? drawing.getShapeGroup() : null;
		EmptyGroupShape.EmptyGroupShapeBuilder builder = new EmptyGroupShape.EmptyGroupShapeBuilder(
				nextKey(group != null ? group.getShapeRecord() : null), "RootShape");
		if (group != null) {
			addMembers(builder, group);
		}
		return (EmptyGroupShape) builder.buildGroupShape(document);
	}

	/**
	 * A group container holds its own shape first and then its members.
	 */
	private void addMembers(GroupShape.GroupShapeBuilder builder, ShapeNode group) {
		Iterator<ChildRecord> it = group.childIterator();
		// The first child is the group's own shape record, already used for the group's key and
		// anchor, so it is skipped; an empty group adds nothing.
		if (it.hasNext()) {
			it.next();
		}
		while (it.hasNext()) {
			ChildRecord child = it.next();
			ShapeBase shape = null;
			// Nested groups recurse with their own builder, single shapes go through buildShape,
			// and any other record type is passed over.
			if (-4093 == child.getRecordType()) {
				ShapeNode member = (ShapeNode) child;
				ShapeNode own = member.getShapeRecord();
				GroupShape.GroupShapeBuilder sub = new GroupShape.GroupShapeBuilder(nextKey(own), null);
				if (own != null) {
					Properties p = anchorProperties(own);
					GroupRect rect = own.getGroupRect();
					if (rect != null) {
						// The group rectangle is copied unscaled, unlike a client anchor. For
						// example, left 100, top 50, right 400, bottom 30 gives offset (100, 50)
						// and extents (300, 0), since the negative height is clamped.
						p.setProperty(Properties.childOffset, LongPair.of(rect.getLeft(), rect.getTop()));
						p.setProperty(Properties.childExtents, NonNegativePair.of(
								Math.max(0, rect.getRight() - rect.getLeft()), Math.max(0, rect.getBottom() - rect.getTop())));
					}
					sub.setClientData(p);
					sub.setHidden(isHidden(own));
				}
				// Members are added before build, so the group is built with its whole subtree in
				// place.
				addMembers(sub, member);
				shape = sub.buildGroupShape(document);
			} else if (-4092 == child.getRecordType()) {
				shape = buildShape((ShapeNode) child);
			}
			if (shape != null) {
				builder.addChild(shape);
			}
		}
	}

	private ShapeBase buildShape(ShapeNode sp) {
		ShapeFlags flags = sp.getFlags();
		// Flags supply the shape's type and id, so a record without them yields no shape and
		// addMembers leaves it out.
		if (flags == null) {
			return null;
		}
		ShapeWrapper wrapper = PptValueMappers.createShapeWrapper(sp);
		ShapeProperties props = wrapper != null ? wrapper.getTextBody() : null;
		TextSource textBox = null;
		TextSource clientData = null;
		Iterator<ChildRecord> it = sp.childIterator();
		while (it.hasNext()) {
			ChildRecord child = it.next();
			// A TextSource of record type -4083 is taken as the text box, and any other TextSource
			// as the client data that may carry placeholder info; if several of a kind appear, the
			// last wins.
			if (child instanceof TextSource) {
				if (-4083 == child.getRecordType()) {
					textBox = (TextSource) child;
				} else {
					clientData = (TextSource) child;
				}
			}
		}

		int type = flags.getShapeType();
		// Property 260 is 1-based, hence pib - 1 below; for example, pib 3 fetches colorMaps key
		// 2, and absence gives 0 and no picture.
		int pib = props != null && props.getProperty(260) != null ? props.getProperty(260).getValue() : 0;
		AutoShape.AutoShapeBuilder<?> builder;
		// A picture index makes a picture only when there is no text box; otherwise the shape goes
		// on to the connector or text branches and the index is ignored.
		if (pib > 0 && textBox == null) {
			PictureShape.PictureShapeBuilder picture = new PictureShape.PictureShapeBuilder(nextKey(sp), null);
			SequenceKey image = colorMaps != null ? colorMaps.get(pib - 1) : null;
			// With no image key for that index, the picture is built without a blip.
			if (image != null) {
				picture.setBlip(new com.lanrobex.office.powerpoint.property2.Property.FillProperty(image, (Coordinate) null, (Coordinate) null));
			}
			builder = picture;
		} else if (type == 20 || (type >= 32 && type <= 40)) {
			// a line or a connector
			builder = new ConnectorShape.ConnectorShapeBuilder(nextKey(sp), null);
		} else {
			TextContainer.Builder text = new TextContainer.Builder(nextKey(sp), null);
			if (props != null) {
				loadBodyProperties(props, text.styles);
			}
			builder = text;
		}

		builder.setClientData(anchorProperties(sp));
		builder.setHidden(isHidden(sp));
		// a type 0 shape is drawn from its own path; without one its bounds stand in
		String preset = type == 0 ? "rect" : PptValueMappers.toPresetShapeName(flags.getName());
		com.lanrobex.office.powerpoint.formula.PresetGeometry path = type == 0 && props != null ? freeform(props) : null;
		// A non-zero type takes the preset toPresetShapeName gives for the flags' name;
		// PathGeometryWrapper is used only when a freeform path was built.
		builder.setTextBody(path != null ? new PathGeometryWrapper(path) : new PresetGeometry(new LabeledValue(preset)));
		if (clientData != null && clientData.getPlaceholder() != null) {
			builder.setPlaceholderInfo(placeholderInfo(clientData.getPlaceholder()));
		}
		if (props != null) {
			com.lanrobex.office.powerpoint.property2.Property fill = fillValue(props.getFill());
			// Picture shapes keep their blip as the fill, so the fill group is not applied to
			// them, though they may still get a line.
			if (fill != null && !(builder instanceof PictureShape.PictureShapeBuilder)) {
				builder.setFillValue(fill);
				builder.setFilled(true);
			}
			// Type 202 and shapes with a text box get a line only when their line group asks for
			// one; other shapes are stroked even without a line group.
			LineProperties line = lineProperties(props.getLine(), type != 202 && textBox == null);
			if (line != null) {
				builder.setGeometry(line);
				builder.setStroked(true);
			}
		}

		ShapeBase shape = builder.build(document);
		// Text is written after build, into the built container, and only when a text box record
		// was found.
		if (shape instanceof TextContainer && textBox != null) {
			writeText((TextContainer) shape, textBox);
		}
		return shape;
	}

	/**
	 * Writes the text box's text and its paragraph and character runs into the container, styled
	 * through the master's text styles.
	 */
	private void writeText(TextContainer text, TextSource textBox) {
		// A fresh writer for each text box, so no run state carries over between shapes.
		TextRunWriter writer = new TextRunWriter(slideId, shapeIndex, fonts);
		writer.output = new StringBuilder();
		writer.charProps = text.getSpanProperties();
		writer.paraProps = text.getParagraphProperties();
		writer.runTable = runTable;
		writer.colorScheme = stateMap;
		writer.levelStyles = textStyles;
		writer.titleStyle = textStyle(2);
		// The type 4 style, or the document's default text style when the master has none of that
		// type.
		writer.otherStyle = textStyle(4) != null ? textStyle(4) : defaultHandle;
		writer.headerFooter = headerFooter;
		writer.writeRun(textBox, slideKind == PptValueMappers.SlideKind.SlideMaster);
		text.getText().append(writer.output);
	}

	private PlaceholderAtom textStyle(int textType) {
		if (textStyles != null) {
			// Returns the first style with that placeholder type; with no master or no such style,
			// null.
			for (PlaceholderAtom style : textStyles) {
				if (style.getPlaceholderType() == textType) {
					return style;
				}
			}
		}
		return null;
	}

	/**
	 * The path of a freeform shape: its vertices (in the frame geoLeft, geoTop, geoRight,
	 * geoBottom) taken in turn by its segments, each a kind (top 3 bits) and a count; null when it
	 * has no vertices.
	 */
	private static com.lanrobex.office.powerpoint.formula.PresetGeometry freeform(ShapeProperties props) {
		byte[] vertices = props.getVertexData();
		byte[] segments = props.getSegmentData();
		if (vertices == null || segments == null) {
			return null;
		}
		// Missing frame values give a 0, 0, 21600, 21600 frame. The path is sized right - left by
		// bottom - top, and every vertex is shifted by left and top.
		int left = props.getProperty(320) != null ? props.getProperty(320).getValue() : 0;
		int top = props.getProperty(321) != null ? props.getProperty(321).getValue() : 0;
		int right = props.getProperty(322) != null ? props.getProperty(322).getValue() : 21600;
		int bottom = props.getProperty(323) != null ? props.getProperty(323).getValue() : 21600;
		// a point is 2 x 2 bytes, or 2 x 4
		boolean wide = PathData.getElementSize(vertices) == 8;
		List<LiteralExpr> xy = new ArrayList<LiteralExpr>();
		// Points are read until getElement returns null. Each turn adds an x and a y, so xy.size()
		// / 2 is the index of the next point. For example, with left 100, a vertex x of 350
		// becomes 250.
		for (byte[] point; (point = PathData.getElement(xy.size() / 2, vertices)) != null;) {
			xy.add(new LiteralExpr((wide ? ByteUtil.readInt(point, 0) : ByteUtil.readShort(point, 0)) - left));
			xy.add(new LiteralExpr((wide ? ByteUtil.readInt(point, 4) : ByteUtil.readShort(point, 2)) - top));
		}
		com.lanrobex.office.powerpoint.formula.PresetGeometry.PathBuilder path = new com.lanrobex.office.powerpoint.formula.PresetGeometry.PathBuilder()
				.beginSegment().setX(right - left).setY(bottom - top).setStroke(true).setFillMode(Path2.FillMode.Norm);
		int v = 0;
		for (int i = 0; PathData.getElement(i, segments) != null; i++) {
			int code = ByteUtil.readUnsignedShort(PathData.getElement(i, segments), 0);
			// For example, code 0x2003 is kind 1 with count 3, three curves using nine vertices,
			// and 0x4000 is kind 2, one move-to; a count of 0 on a line or curve still draws once.
			int kind = code >> 13;
			// 0 line-to and 1 curve-to come count times, 2 move-to and 3 close once, 4 end adds nothing
			int times = kind <= 1 ? Math.max(1, code & 0x1FFF) : 1;
			for (int k = 0; k < times; k++) {
				// Each branch first checks that its vertices remain, otherwise it draws nothing,
				// so short vertex data is never read past. v moves by 1 for a line or move and by
				// 3 for a curve. Java evaluates arguments left to right, so x is read at 2 * v
				// before v++ takes effect in the y argument.
				if (kind == 0 && 2 * v + 1 < xy.size()) {
					path.lineTo(xy.get(2 * v), xy.get(2 * v++ + 1));
				} else if (kind == 1 && 2 * v + 5 < xy.size()) {
					path.cubicTo(xy.get(2 * v), xy.get(2 * v + 1), xy.get(2 * v + 2), xy.get(2 * v + 3),
							xy.get(2 * v + 4), xy.get(2 * v + 5));
					v += 3;
				} else if (kind == 2 && 2 * v + 1 < xy.size()) {
					path.moveTo(xy.get(2 * v), xy.get(2 * v++ + 1));
				} else if (kind == 3) {
					path.close();
				}
			}
		}
		return path.build();
	}

	/**
	 * Position, size, rotation and flips: a client anchor is in master units, a child anchor in
	 * the coordinates of the group.
	 */
	private static Properties anchorProperties(ShapeNode sp) {
		Properties p = new Properties();
		ShapeAnchor anchor = sp.getClientAnchor();
		// For example, a client anchor left of 576 gives 576 × 1587.5 = 914400 EMU. The cast
		// truncates, and a right below left gives width 0.
		float scale = EMU_PER_MASTER_UNIT;
		// The client anchor is preferred; the child anchor is read only when there is none, and a
		// shape with neither gets no offset or extents.
		if (anchor == null) {
			anchor = sp.getChildAnchor();
			scale = 1F;
		}
		if (anchor != null) {
			p.setProperty(Properties.offset, LongPair.of((long) (anchor.getLeft() * scale), (long) (anchor.getTop() * scale)));
			p.setProperty(Properties.extents, NonNegativePair.of(
					(long) (Math.max(0, anchor.getRight() - anchor.getLeft()) * scale),
					(long) (Math.max(0, anchor.getBottom() - anchor.getTop()) * scale)));
		}
		ShapeProperties props = sp.getProperties() instanceof ShapeProperties ? (ShapeProperties) sp.getProperties() : null;
		Property rotation = props != null ? props.getProperty(4) : null;
		// A zero rotation sets no entry at all. For example, 5898240 is 90 × 65536, so 90 degrees,
		// which is 5400000 sixty-thousandths.
		if (rotation != null && rotation.getValue() != 0) {
			// 16.16 fixed degrees to 60000ths of a degree
			float degrees = PptValueMappers.normalizeAngle(rotation.getValue() / 65536F);
			p.setProperty(Properties.rotation, Integer.valueOf((int) (degrees * 60000)));
		}
		ShapeFlags flags = sp.getFlags();
		// Flips are only ever set to TRUE; an unflipped shape has no flip entries.
		if (flags != null && flags.isFlipH()) {
			p.setProperty(Properties.flipH, Boolean.TRUE);
		}
		if (flags != null && flags.isFlipV()) {
			p.setProperty(Properties.flipV, Boolean.TRUE);
		}
		return p;
	}

	/** fHidden of the shape's group booleans (property 959), counted only with its use bit. */
	private static boolean isHidden(ShapeNode sp) {
		if (!(sp.getProperties() instanceof ShapeProperties)) {
			return false;
		}
		Property p = sp.getProperties().getProperty(959);
		// For example, 0x00020002 counts as hidden; 0x00000002 does not, as its use bit is clear,
		// and 0x00020000 does not, as fHidden is clear.
		return p != null && (p.getValue() & 0x20000) != 0 && (p.getValue() & 0x2) != 0;
	}

	private static ChartProperties placeholderInfo(FlagsRecord placeholder) {
		ChartProperties info = new ChartProperties();
		// The placeholder's two flags become its type and size through PptValueMappers, and its
		// value is kept as id 2103.
		info.setProperty(2101, EnumProperty.of(PptValueMappers.toPlaceholderType(placeholder.getFlagA())));
		info.setProperty(2103, IntValue2.of(placeholder.getValue()));
		info.setProperty(2104, EnumProperty.of(PptValueMappers.toPlaceholderSize(placeholder.getFlagB())));
		return info;
	}

	/**
	 * Text insets (EMU), wrapping, vertical anchor and direction of the text box.
	 */
	private static void loadBodyProperties(ShapeProperties props, ShapeDefaults s) {
		int[] insetIds = { 129, 130, 131, 132 };
		int[] styleIds = { 1907, 1908, 1909, 1910 };
		// Properties 129 to 132 map in order onto style ids 1907 to 1910; an absent inset leaves
		// its style id untouched.
		for (int i = 0; i < insetIds.length; i++) {
			Property inset = props.getProperty(insetIds[i]);
			if (inset != null) {
				s.setProperty(styleIds[i], SizeValue.of(2, inset.getValue()));
			}
		}
		Property wrap = props.getProperty(133);
		if (wrap != null) {
			// 0 wraps at the shape's edges, 2 not at all
			s.setProperty(1906, BooleanValue.of(wrap.getValue() != 2));
		}
		Property anchor = props.getProperty(135);
		if (anchor != null) {
			s.setProperty(1915, EnumProperty.of(PptValueMappers.toTextVerticalAnchor(anchor.getValue())));
		}
		Property flow = props.getProperty(136);
		if (flow != null) {
			s.setProperty(1905, EnumProperty.of(PptValueMappers.toTextDirection(flow.getValue())));
		}
	}

	/**
	 * The fill of a fill group: a two-colour linear gradient for shade fills, a colour for solid,
	 * other shaded and pattern fills, the picture for picture and texture fills; null when the
	 * shape is not filled or fills with the background.
	 */
	private com.lanrobex.office.powerpoint.property2.Property fillValue(ShapeProperties.Group fill) {
		// getFlag defaults to true, so a group without the flag counts as filled; only an explicit
		// clear bit turns the fill off.
		if (fill == null || !fill.getFlag(0x10, true)) {
			return null;
		}
		int fillType = fill.getInt(384, 0);
		if (fillType == 9) {
			return null;
		}
		// A picture or texture fill with no image key for its index falls through to the solid
		// colour below.
		if (fillType == 2 || fillType == 3) {
			int pib = fill.getInt(390, 0);
			SequenceKey image = pib > 0 && colorMaps != null ? colorMaps.get(pib - 1) : null;
			if (image != null) {
				return new com.lanrobex.office.powerpoint.property2.Property.FillProperty(image, (Coordinate) null, (Coordinate) null);
			}
		}
		// For example, 0x10000 × 255 / 0x10000 = 255, fully opaque, and 0x8000 gives 127. The
		// product is a long, so large values cannot overflow before the clamp to 0 to 255.
		int alpha = Math.min(255, Math.max(0, (int) (fill.getInt(386, 0x10000) * 255L / 0x10000)));
		ColorValue color = ColorValue.argb((alpha << 24) | toRgb(fill.getInt(385, 0xFFFFFF)));
		if (fillType == 4 || fillType == 7) {
			// a shade from the fill colour to the back colour; its angle 0 runs from the top down (DrawingML's 90 degrees)
			com.lanrobex.office.powerpoint.property2.Property.GradientFillProperty.GradientFillBuilder shade =
					new com.lanrobex.office.powerpoint.property2.Property.GradientFillProperty.GradientFillBuilder();
			// Both stops share the fill's alpha; 0 and 100000 are the two ends of the gradient.
			shade.addStop(color).addPosition(0);
			shade.addStop(ColorValue.argb((alpha << 24) | toRgb(fill.getInt(387, 0xFFFFFF)))).addPosition(100000);
			shade.setShape(EnumProperty.of(TileMode.Clamp));
			// For example, an angle of 0 gives 90 - 0 = 90 degrees, which is 5400000 in 60000ths.
			shade.fill = ZeroIntValue.of2((int) (PptValueMappers.normalizeAngle(90 - fill.getInt(395, 0) / 65536F) * 60000));
			shade.color = BooleanValue.of(false);
			return shade.buildGradientFill();
		}
		return new com.lanrobex.office.powerpoint.property2.Property.ReferenceProperty(color);
	}

	/**
	 * The line of a line group: colour, width, dash, arrow heads, join and cap; null when the shape
	 * has no line. A shape that says nothing of its line has one when lineByDefault is set.
	 */
	private LineProperties lineProperties(ShapeProperties.Group line, boolean lineByDefault) {
		if (line == null ? !lineByDefault : !line.getFlag(0x8, true)) {
			return null;
		}
		LineProperties p = new LineProperties();
		int color = line != null ? line.getInt(448, 0) : 0;
		// Alpha is forced to 0xFF, so a line never carries transparency; a missing colour is 0,
		// black.
		p.setProperty(1804, new com.lanrobex.office.powerpoint.property2.Property.ReferenceProperty(
				ColorValue.argb(0xFF000000 | toRgb(color))));
		p.setProperty(1801, SizeValue.of(2, line != null ? line.getInt(459, 9525) : 9525));
		if (line != null) {
			// Each attribute is set only when its own property is present, leaving the rest to the
			// defaults of LineProperties.
			if (line.get(462) != null) {
				p.setProperty(1803, PptValueMappers.toLineDashStyle(line.getInt(462, 0)));
			}
			if (line.get(464) != null) {
				// Arrow width and length are read only with a head type present and default to 1.
				p.setProperty(1805, EnumProperty.of(PptValueMappers.toArrowHeadType(line.getInt(464, 0))));
				p.setProperty(1807, EnumProperty.of(PptValueMappers.toArrowWidth(line.getInt(466, 1))));
				p.setProperty(1806, EnumProperty.of(PptValueMappers.toArrowLength(line.getInt(467, 1))));
			}
			if (line.get(465) != null) {
				p.setProperty(1808, EnumProperty.of(PptValueMappers.toArrowHeadType(line.getInt(465, 0))));
				p.setProperty(1810, EnumProperty.of(PptValueMappers.toArrowWidth(line.getInt(468, 1))));
				p.setProperty(1809, EnumProperty.of(PptValueMappers.toArrowLength(line.getInt(469, 1))));
			}
			if (line.get(470) != null) {
				p.setProperty(1811, EnumProperty.of(PptValueMappers.toLineJoin(line.getInt(470, 2))));
			}
			if (line.get(471) != null) {
				p.setProperty(1813, EnumProperty.of(PptValueMappers.toLineCap(line.getInt(471, 2))));
			}
		}
		return p;
	}

	/**
	 * A drawing colour (red in the low byte) as RGB; a scheme index refers to the page's colour
	 * scheme, whose colours are stored the same way.
	 */
	private int toRgb(int color) {
		// For example, 0x00332211 becomes 0x112233. A value with bit 0x08000000 and a low byte
		// below 8 is first replaced by that scheme colour; with no scheme or a larger index, the
		// low three bytes are converted as they stand.
		if ((color & 0x08000000) != 0 && stateMap != null && (color & 0xFF) < 8) {
			color = stateMap.colorAt(color & 0xFF);
		}
		// Only the low three bytes survive the swap, so flag bits in the top byte never reach the
		// result.
		return ((color & 0xFF) << 16) | (color & 0xFF00) | ((color >> 16) & 0xFF);
	}

	/**
	 * A background fill.
	 */
	protected final ShapeProperty buildBackgroundProperty(ShapeProperties.Group fill) {
		com.lanrobex.office.powerpoint.property2.Property value = fillValue(fill);
		// Unfilled and background-type fills give no background. fillValue resolves scheme
		// colours, so loadContainers must have chosen the scheme first.
		if (value == null) {
			return null;
		}
		ShapeProperty background = new ShapeProperty(document, true);
		background.setValue(value);
		return background;
	}

	/**
	 * The background of a notes page or notes master, from its background shape's properties.
	 */
	protected final ShapeProperty buildProperty(ShapeProperties props) {
		// props must not be null, since getFill is called on it directly.
		return buildBackgroundProperty(props.getFill());
	}

	/** The shape's own id when no other shape of the page took it, else a fresh key. */
	private SequenceKey nextKey(ShapeNode sp) {
		// A null shape, or one without flags, always gets a fresh key.
		if (sp != null && sp.getFlags() != null) {
			// The key is parsed from the decimal shape id, so id 1025 gives the text "1025"; a
			// second shape with that id gets the generator's next key instead.
			SequenceKey key = shapeKeys.parseKey(Integer.toString(sp.getFlags().getShapeId()));
			try {
				shapeKeys.add(key);
				return key;
			} catch (IllegalArgumentException e) {
				// an id used twice in the page: the later shape takes a fresh one
			}
		}
		return shapeKeys.nextKey();
	}
}
