/*
 * Builds .ppt files record by record and .pptx files through Apache POI, then loads them the way a
 * document session does. The session builder supplies a PresentationContext, the registry's
 * Extractor fills a PartRegistry, and that extractor's reader writes the slide model through a
 * PresentationWriter. Listeners for both stages push every error or cancellation into one shared
 * list, and load turns the first of them into a failed assertion. Other tests call single
 * converters, handlers or record classes directly and check what they return.
 */
package com.lanrobex.office.powerpoint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanrobex.office.powerpoint.attribute.BulletListConverter;
import com.lanrobex.office.powerpoint.attribute.LineStyleConverter;
import com.lanrobex.office.powerpoint.drawing.model.SlideShape;
import com.lanrobex.office.powerpoint.drawing.style.ColorMru;
import com.lanrobex.office.powerpoint.drawing.style.PresetLineDash;
import com.lanrobex.office.powerpoint.drawing.style.RawLineProperties;
import com.lanrobex.office.powerpoint.drawing.style.SysColor;
import com.lanrobex.office.powerpoint.drawinglayout.Anchor;
import com.lanrobex.office.powerpoint.equation.TextMath;
import com.lanrobex.office.powerpoint.extract.DocumentLoaderRegistry;
import com.lanrobex.office.powerpoint.extract.Extractor;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.presentation.Shape;
import com.lanrobex.office.powerpoint.presentation.Slide;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.format.binary.records.atoms.ScaledRectAtom;
import com.lanrobex.office.powerpoint.format.binary.records.atoms.ScaledRectContainer;
import com.lanrobex.office.powerpoint.h.a.a.atoms.DocRoutingSlip;
import com.lanrobex.office.powerpoint.property.Properties;
import com.lanrobex.office.powerpoint.property.pair.LongPair;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.DashValue;
import com.lanrobex.office.powerpoint.property2.DefaultProperties;
import com.lanrobex.office.powerpoint.property2.PairArrayProperty;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.reader.CancellableTask;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeBase;
import com.lanrobex.office.powerpoint.tablecontainer.TextContainer;
import com.lanrobex.office.powerpoint.textbuffer.AppendableText;
import com.lanrobex.office.powerpoint.xml.SlideHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.xml.parsers.SAXParserFactory;

import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackagingURIHelper;
import org.apache.poi.openxml4j.opc.TargetMode;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFRelation;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens a .ppt and a .pptx the way a document session does (the loader the registry picks for the
 * file, then its reader) and looks at the slide model they give.
 */
@RunWith(RobolectricTestRunner.class)
public class PresentationLoadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The extract and reader listeners share this list. JUnit makes a new instance for each test,
     * so every test starts with it empty.
     */
    private final List<Exception> errors = new ArrayList<Exception>();

    @Test
    public void readsABinaryPresentationIntoTheSlideModel() throws Exception {
        File file = folder.newFile("deck.ppt");
        writePpt(file, "Hello ppt");

        PresentationContext context = load(file);

        assertEquals(1, context.getSlideCount());
        SlideShape slide = context.findSlide(1);
        assertNotNull(slide);
        assertNotNull(slide.getLayout());
        List<String> texts = texts(slide);
        assertEquals(1, texts.size());
        assertEquals("Hello ppt", texts.get(0));

        // the text box keeps its fill (stored blue-green-red) and its place (master units to EMU)
        TextContainer box = (TextContainer) slide.getElementIterator().next();
        // The fill comes from property 385 written by writePpt(File, String), whose value
        // 0x0000FF00 is green. The model is expected to resolve it to opaque green, 0xFF00FF00.
        Property fill = box.getValue();
        assertTrue(fill instanceof Property.ReferenceProperty);
        assertEquals(0xFF00FF00, ((Property.ReferenceProperty) fill).getValue().resolve(null));
        // The anchor's left of 200 and top of 100 master units are expected as 317500 and 158750
        // EMU, which is 1587.5 EMU per unit.
        LongPair offset = box.getShapeProperties().getProperty(Properties.offset);
        assertEquals(317500L, offset.first);
        assertEquals(158750L, offset.second);
        // Width is right minus left, 3000 - 200 = 2800 units, and 2800 × 1587.5 = 4445000 EMU.
        assertEquals(4445000L, box.getShapeProperties().getProperty(Properties.extents).first);
    }

    @Test
    public void pagesFollowingTheMasterBackgroundLeaveTheirOwnFill() throws Exception {
        // a red background shape on the slide and on its title master, both following the master
        ByteArrayOutputStream fill = new ByteArrayOutputStream();
        // The background shape's fill colour is 0x000000FF with the low byte set, which is red in
        // the byte order the binary format uses. It is followed by the same 0x00100010 value that
        // writePpt(File, String) writes for the filled flag.
        le16(fill, 385);
        int32(fill, 0x000000FF);
        le16(fill, 447);
        int32(fill, 0x00100010);
        // The text shape gets a one-entry property table holding only a green fill colour, which
        // matches the count of 1 passed below.
        ByteArrayOutputStream opt = new ByteArrayOutputStream();
        le16(opt, 385);
        int32(opt, 0x0000FF00);
        File file = folder.newFile("background.ppt");
        // The background shape has shape id 1027 and a two-entry property table. Passing it makes
        // writePpt add a title master at persist id 4 that the slide follows.
        writePpt(file, "Hello ppt", 1, 1, opt.toByteArray(),
                container(0, 0xF004, record(2, 1, 0xF00A, ints(1027, 0xC00)), record(3, 2, 0xF00B, fill.toByteArray())));

        SlideShape slide = load(file).findSlide(1);

        // The test expects both the slide and the title master it follows to have no kind of their
        // own.
        assertNull(slide.getKind());
        assertNull(slide.getLayout().getKind());
    }

    @Test
    public void aThemeLinkingAnExternalImageLoads() throws Exception {
        File file = folder.newFile("linked.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            show.createSlide().createTextBox().setText("Linked theme");
            // The theme part gets an image relationship whose target lies outside the package. The
            // test passes only if loading still yields the slide's text.
            show.getSlideMasters().get(0).getTheme().getPackagePart().addExternalRelationship(
                    "http://example.com/picture.png", XSLFRelation.IMAGES.getRelation());
            show.write(out);
        }

        assertTrue(texts(load(file).findSlide(1)).contains("Linked theme"));
    }

    @Test
    public void readsAnOpenXmlPresentationIntoTheSlideModel() throws Exception {
        File file = folder.newFile("deck.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            XSLFTextBox box = show.createSlide().createTextBox();
            box.setAnchor(new java.awt.Rectangle(50, 50, 300, 80));
            box.setText("Hello pptx");
            // The second slide is left empty, so its text list is expected to be empty.
            show.createSlide();
            show.write(out);
        }

        PresentationContext context = load(file);

        assertEquals(2, context.getSlideCount());
        assertTrue(texts(context.findSlide(1)).contains("Hello pptx"));
        assertTrue(texts(context.findSlide(2)).isEmpty());
        // the presentation's default text style (POI's template sets lvl1pPr) reaches the document model
        ContainerValue<?> defaults = (ContainerValue<?>) context.getDocumentModelView().source.getProperty(2229);
        assertNotNull(defaults);
        assertNotNull(((DefaultProperties) defaults.getValue()).getProperty(805));
    }

    @Test
    public void anOpenXmlPresentationExtractsIntoARegistryThatHoldsItsPartsAlready() throws Exception {
        File file = folder.newFile("again.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            show.createSlide().createTextBox().setText("Again");
            show.write(out);
        }
        // The steps of load are repeated by hand here, because the extractor must run twice into
        // the same registry and no reader is needed.
        PresentationContext context = new AndroidDocumentSessionBuilder(file, RuntimeEnvironment.getApplication()).context;
        PartRegistry parts = new PartRegistry(context);
        Extractor loader = DocumentLoaderRegistry.createLoader(file);
        loader.setListener(extractListener());
        loader.execute(context, parts);
        // This records the part count after the first extraction so the second run can be compared
        // with it.
        int count = parts.parts.size();

        loader.execute(context, parts);

        assertTrue(errors.toString(), errors.isEmpty());
        assertEquals(count, parts.parts.size());
    }

    @Test
    public void aCommentDatedToTheWholeSecondLoads() throws Exception {
        File file = folder.newFile("comment.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            XSLFSlide slide = show.createSlide();
            slide.createTextBox().setText("Commented");
            // The comments part is written by hand with a dt value that has whole seconds and no
            // zone or fraction. Only the slide text is asserted, so the check is that the comment
            // does not stop the load.
            PackagePart comments = show.getPackage().createPart(PackagingURIHelper.createPartName("/ppt/comments/comment1.xml"),
                    XSLFRelation.COMMENTS.getContentType());
            try (OutputStream os = comments.getOutputStream()) {
                os.write(("<p:cmLst xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"><p:cm authorId=\"0\""
                        + " dt=\"2024-01-02T03:04:05\" idx=\"1\"><p:pos x=\"10\" y=\"10\"/><p:text>Note</p:text></p:cm></p:cmLst>")
                        .getBytes(StandardCharsets.UTF_8));
            }
            // Without this relationship from the slide, the comments part would not be linked to
            // any slide.
            slide.getPackagePart().addRelationship(comments.getPartName(), TargetMode.INTERNAL, XSLFRelation.COMMENTS.getRelation());
            show.write(out);
        }

        assertTrue(texts(load(file).findSlide(1)).contains("Commented"));
    }

    @Test
    public void aBinaryPresentationWithoutItsCurrentUserStreamFailsToLoad() throws Exception {
        File file = folder.newFile("broken.ppt");
        try (POIFSFileSystem fs = new POIFSFileSystem(); FileOutputStream out = new FileOutputStream(file)) {
            // The file holds only a 16-byte zero "PowerPoint Document" stream and has no "Current
            // User" stream.
            fs.createDocument(new ByteArrayInputStream(new byte[16]), "PowerPoint Document");
            fs.writeFilesystem(out);
        }

        PresentationContext context = new AndroidDocumentSessionBuilder(file, RuntimeEnvironment.getApplication()).context;
        Extractor loader = DocumentLoaderRegistry.createLoader(file);
        loader.setListener(extractListener());
        // Only extraction runs here, so the expected error arrives through the extract listener.
        loader.execute(context, new PartRegistry(context));

        // Exactly one error is expected, and no slide may have been added to the context.
        assertEquals(1, errors.size());
        assertEquals(0, context.getSlideCount());
    }

    @Test
    public void aDrawingAnchoredInAnEquationKeepsItsAlignment() throws Exception {
        Anchor anchor = equationAnchor("<wp:positionH relativeFrom=\"column\"><wp:align>center</wp:align></wp:positionH>"
                + "<wp:positionV relativeFrom=\"paragraph\"><wp:align>top</wp:align></wp:positionV>");

        assertEquals("center", anchor.positionH.align.value);
        assertEquals("top", anchor.positionV.align.value);
    }

    @Test
    public void aDrawingAnchoredInAnEquationKeepsItsOffsets() throws Exception {
        Anchor anchor = equationAnchor("<wp:positionH relativeFrom=\"column\"><wp:posOffset>635</wp:posOffset></wp:positionH>"
                + "<wp:positionV relativeFrom=\"paragraph\"><wp:posOffset>-1270</wp:posOffset></wp:positionV>");

        assertEquals(635, anchor.positionH.posOffset.value);
        assertEquals(-1270, anchor.positionV.posOffset.value);
    }

    @Test
    public void aSystemColourInTheRecentColoursKeepsItsLastValue() {
        // The system colour holds its last value as ASCII hex bytes, and appendBullets is expected
        // to resolve it to opaque white.
        ColorMru mru = new ColorMru();
        SysColor window = new SysColor();
        window.val = "window";
        window.value = "FFFFFF".getBytes(StandardCharsets.US_ASCII);
        mru.sysColors.add(window);
        List<ColorValue> values = new ArrayList<ColorValue>();

        BulletListConverter.appendBullets(values, mru);

        assertEquals(0xFFFFFFFF, values.get(0).resolve(null));
    }

    @Test
    public void aSolidPresetDashIsReadAsSolid() {
        RawLineProperties line = new RawLineProperties();
        line.presetDash = new PresetLineDash();
        line.presetDash.value = "solid";

        // Both converters, with and without defaults, must return the shared SOLID instance for
        // property 1803; assertSame checks identity, not equality.
        assertSame(DashValue.SOLID, LineStyleConverter.toLineProperties(line).findProperty(1803));
        assertSame(DashValue.SOLID, LineStyleConverter.toLinePropertiesWithDefaults(line).findProperty(1803));
    }

    /** Parses a slide whose one shape holds an equation with a floating drawing; returns its anchor. */
    private static Anchor equationAnchor(String position) throws Exception {
        // The equation path is p:sp, txBody, a:p, a14:m, m:oMath, m:r, w:drawing, wp:anchor, and
        // each prefix used on that path is declared on the root element.
        String xml = "<p:sld xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\""
                + " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""
                + " xmlns:a14=\"http://schemas.microsoft.com/office/drawing/2010/main\""
                + " xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\""
                + " xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\""
                + " xmlns:wp=\"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing\">"
                + "<p:cSld><p:spTree><p:sp><p:txBody><a:p><a14:m><m:oMath><m:r><w:drawing>"
                + "<wp:anchor relativeHeight=\"1\">" + position + "</wp:anchor>"
                + "</w:drawing></m:r></m:oMath></a14:m></a:p></p:txBody></p:sp></p:spTree></p:cSld></p:sld>";
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // A namespace-aware SAX parser passes namespace URIs and local names to the handler
        // instead of raw prefixed names.
        factory.setNamespaceAware(true);
        SlideHandler handler = new SlideHandler();
        factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
        // The casts follow the document built above: first shape, its first paragraph, that
        // paragraph's first run (the equation), and so on. A change to the XML shape breaks them
        // with a ClassCastException.
        Shape shape = (Shape) ((Slide) handler.getRoot()).commonSlideData.shapeTree.shapes.get(0);
        TextMath math = (TextMath) shape.textBody.paragraphs.get(0).runs.get(0);
        // The name is fully qualified because the simple name Math would resolve to
        // java.lang.Math.
        return ((com.lanrobex.office.powerpoint.equation.Math) math.children.get(0)).runs.get(0).drawings.get(0).anchors.get(0);
    }

    @Test
    public void binaryRecordsWrittenBackReadTheSame() throws Exception {
        // a drawing entry whose detail marker (first short of its 34-byte body) is neither 0 nor 1
        byte[] entry = new byte[44];
        // The 44-byte entry is a 10-byte header followed by a 34-byte body, so index 10 is the
        // first byte of the body, where the marker is set to 2.
        entry[10] = 2;
        entry[20] = 7;
        // The body of record type 4071 is 6 bytes, then 6 zero bytes, then the entry. Parsing it
        // and writing it back must reproduce every byte.
        byte[] drawing = record(0, 0, 4071, concat(new byte[] { 0, 0, 1, 0, 0, 0 }, new byte[6], entry));
        assertArrayEquals(drawing, write(RecordList.parse(drawing, 0)));
        // a new container's atom child reads back as that atom
        assertTrue(RecordList.parse(write(new ScaledRectContainer()), 8) instanceof ScaledRectAtom);
        // a new routing slip, its strings empty (each just the terminating null)
        byte[] slip = write(new DocRoutingSlip());
        // A freshly built slip is written, parsed from offset 0, and written again; both byte
        // arrays must be equal.
        assertArrayEquals(slip, write(RecordList.parse(slip, 0)));
    }

    @Test
    public void pairArrayValuesMatchByTheirArrays() {
        PairArrayProperty.IntPairData a = new PairArrayProperty.IntPairData();
        a.first = new int[] { 1, 2 };
        a.second = new int[] { 3, 4 };
        PairArrayProperty.IntPairData b = new PairArrayProperty.IntPairData();
        // b shares a's first array but its second array differs at index 1 (4 against 5), so the
        // two properties must not match.
        b.first = a.first;
        b.second = new int[] { 3, 5 };
        assertTrue(new PairArrayProperty(a).matches(new PairArrayProperty(a)));
        assertFalse(new PairArrayProperty(a).matches(new PairArrayProperty(b)));
    }

    private static byte[] write(RecordList record) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        record.writeTo(out);
        return out.toByteArray();
    }

    /** The loader the registry picks for the file extracts its parts; its reader builds the model. */
    private PresentationContext load(File file) {
        // Each call builds a new context and registry, so separate loads share no parts.
        PresentationContext context = new AndroidDocumentSessionBuilder(file, RuntimeEnvironment.getApplication()).context;
        PartRegistry parts = new PartRegistry(context);
        Extractor loader = DocumentLoaderRegistry.createLoader(file);
        // If the registry has no loader for the file's extension, the test fails here rather than
        // at execute.
        assertNotNull(loader);
        loader.setListener(extractListener());
        loader.execute(context, parts);
        // The reader is taken from the same extractor after execute, so it reads the parts that
        // extraction stored in the registry.
        CancellableTask reader = loader.createReader();
        reader.setListener(new CancellableTask.Listener() {
            public void onTaskProgress(int percentage) {
            }

            public void onTaskError(Exception e) {
                errors.add(e);
            }

            public void onTaskStart() {
            }

            public void onTaskCancel() {
                errors.add(new IllegalStateException("cancelled"));
            }

            public void onTaskFinish() {
            }
        });
        reader.run(new PresentationWriter(context), parts);
        // Only the first recorded error becomes the assertion's cause; any later errors are
        // dropped.
        if (!errors.isEmpty()) {
            throw new AssertionError(errors.get(0));
        }
        return context;
    }

    /**
     * Progress and start or finish callbacks are ignored; only errors and cancellation are
     * recorded, in the shared list.
     */
    private Extractor.ExtractListener extractListener() {
        return new Extractor.ExtractListener() {
            public void onStart() {
            }

            public void onProgress(int progress) {
            }

            public void onError(Exception e) {
                errors.add(e);
            }

            public void onCancel() {
                errors.add(new IllegalStateException("cancelled"));
            }

            public void onFinish() {
            }
        };
    }

    private static List<String> texts(SlideShape slide) {
        List<String> texts = new ArrayList<String>();
        ListIterator<ShapeBase> it = slide.getElementIterator();
        while (it.hasNext()) {
            ShapeBase shape = it.next();
            if (shape instanceof TextContainer) {
                AppendableText text = ((TextContainer) shape).getText();
                // trim strips characters up to U+0020 at both ends, so a box containing only such
                // characters counts as empty and is skipped.
                String s = text.subSequence2(0, text.length2()).toString().trim();
                if (s.length() > 0) {
                    texts.add(s);
                }
            }
        }
        return texts;
    }

    // ---- a .ppt written record by record (MS-PPT): document, master, one slide, user edit, persist directory

    private static byte[] record(int version, int instance, int type, byte[] body) {
        // The header is 8 bytes: a short with the instance in its top 12 bits and the version in
        // its low 4, then the type as a short, then the body length as a 32-bit value, all
        // little-endian.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        le16(out, (instance << 4) | version);
        le16(out, type);
        int32(out, body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static byte[] container(int instance, int type, byte[]... children) {
        // Version 15 in the header marks a record as a container; atom uses version 0.
        return record(15, instance, type, concat(children));
    }

    private static byte[] atom(int instance, int type, byte[] body) {
        return record(0, instance, type, body);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    private static byte[] ints(int... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int v : values) {
            int32(out, v);
        }
        return out.toByteArray();
    }

    /**
     * Only the low 16 bits of v are written, low byte first.
     */
    static void le16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xFF);
        out.write((v >> 8) & 0xFF);
    }

    /**
     * The unsigned shift keeps negative values such as 0x80000000 intact: the high half is written
     * as 0x8000.
     */
    static void int32(ByteArrayOutputStream out, int v) {
        le16(out, v & 0xFFFF);
        le16(out, (v >>> 16) & 0xFFFF);
    }

    /** Slide atom: layout, 8 placeholder types, master id, notes id, flags (follow the master). */
    private static byte[] slideAtom(int masterId) {
        // The master id passed in selects which master the slide follows; 0 is used for a master's
        // own slide atom.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int32(out, 0);
        out.write(new byte[8], 0, 8);
        int32(out, masterId);
        int32(out, 0);
        le16(out, 7);
        le16(out, 0);
        return atom(0, 1007, out.toByteArray());
    }

    /** A drawing with the group of shapes (its own shape first), the given members and a background shape or null. */
    private static byte[] drawing(byte[] background, byte[]... members) {
        // The group shape's anchor of 0, 0, 5760, 4320 spans the same size as the document atom's
        // first two values.
        byte[] groupShape = container(0, 0xF004, atom(0, 0xF009, ints(0, 0, 5760, 4320)),
                record(2, 0, 0xF00A, ints(1024, 0x5)));
        byte[] group = container(0, 0xF003, concat(groupShape, concat(members)));
        // The background record, or an empty array when there is none, comes last in the drawing
        // container, after the group.
        return container(0, 1036, container(0, 0xF002, atom(0, 0xF008, ints(2, 1025)), group,
                background == null ? new byte[0] : background));
    }

    /** A master text style of one level whose characters take the given size. */
    private static byte[] textStyle(int textType, int fontSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        le16(out, 1);
        // Text types 5 and above write one extra short before the property masks; the master
        // passes only 0, 1 and 4, and the environment passes 4.
        if (textType >= 5) {
            le16(out, 0);
        }
        int32(out, 0); // paragraph: no property set
        int32(out, 0x20000); // characters: the size only
        le16(out, fontSize);
        return atom(textType, 4003, out.toByteArray());
    }

    static void writePpt(File file, String text) throws IOException {
        ByteArrayOutputStream opt = new ByteArrayOutputStream();
        le16(opt, 385);
        int32(opt, 0x0000FF00); // fill colour, green
        le16(opt, 447);
        int32(opt, 0x00100010); // filled
        // The count is 2 because the table holds two properties: fill colour and filled flag.
        writePpt(file, text, 1, 2, opt.toByteArray());
    }

    /** The slide's shape takes the shape type and the property table (count entries, then their data). */
    static void writePpt(File file, String text, int shapeType, int count, byte[] opt) throws IOException {
        writePpt(file, text, shapeType, count, opt, null);
    }

    /**
     * With a background shape, the slide has it and follows a title master (persist id 4) that has
     * it too.
     */
    private static void writePpt(File file, String text, int shapeType, int count, byte[] opt, byte[] background)
            throws IOException {
        // Characters are stored as UTF-16LE, two bytes for each char.
        byte[] chars = text.getBytes(StandardCharsets.UTF_16LE);
        ByteArrayOutputStream styleRuns = new ByteArrayOutputStream();
        // Runs cover the text plus one terminating character, so "Hello ppt" (9 chars) gives runs
        // of length 10.
        int32(styleRuns, text.length() + 1); // one paragraph run
        le16(styleRuns, 0);
        int32(styleRuns, 0);
        int32(styleRuns, text.length() + 1); // one character run
        int32(styleRuns, 0x40000); // its colour: bytes red, green, blue, 0xFE (as given): blue
        // Written little-endian, 0xFEFF0000 gives the bytes 00 00 FF FE: red 0, green 0, blue
        // 0xFF, then 0xFE.
        int32(styleRuns, 0xFEFF0000);
        byte[] textBox = container(0, 0xF00D, atom(0, 3999, ints(1)), atom(0, 4000, chars),
                atom(0, 4001, styleRuns.toByteArray()));
        ByteArrayOutputStream anchor = new ByteArrayOutputStream();
        // These are written as 16-bit values in the order top, left, right, bottom, which is where
        // the offsets checked in the first test come from.
        for (int v : new int[] { 100, 200, 3000, 1500 }) { // top, left, right, bottom
            le16(anchor, v);
        }
        byte[] shape = container(0, 0xF004, record(2, shapeType, 0xF00A, ints(1026, 0xA00)),
                record(3, count, 0xF00B, opt), atom(0, 0xF010, anchor.toByteArray()), textBox);

        // The font name sits in a zero-padded 68-byte buffer; "Arial" takes its first 10 bytes.
        byte[] fontName = new byte[68];
        byte[] arial = "Arial".getBytes(StandardCharsets.UTF_16LE);
        System.arraycopy(arial, 0, fontName, 0, arial.length);
        byte[] environment = container(0, 1010, container(0, 2005, atom(0, 4023, fontName)), textStyle(4, 18));
        ByteArrayOutputStream documentAtom = new ByteArrayOutputStream();
        for (int v : new int[] { 5760, 4320, 4320, 5760, 1, 2, 0, 0 }) {
            int32(documentAtom, v);
        }
        le16(documentAtom, 1); // first slide number
        le16(documentAtom, 0);
        int32(documentAtom, 0);
        // Master entries refer to persist id 2, plus persist id 4 when there is a background. They
        // carry the ids 0x80000000 and 0x80000001 that slide atoms use to name their master.
        byte[] masters = container(1, 4080, atom(0, 1011, ints(2, 0, 0, 0x80000000, 0)),
                background == null ? new byte[0] : atom(0, 1011, ints(4, 0, 0, 0x80000001, 0)));
        // The one slide is persist id 3 with slide id 256, the same 256 that the user edit atom
        // starts with.
        byte[] slides = container(0, 4080, atom(0, 1011, ints(3, 0, 0, 256, 0)));
        byte[] document = container(0, 1000, atom(1, 1001, documentAtom.toByteArray()), environment, masters, slides);

        byte[] scheme = atom(1, 2032, ints(0xFFFFFF, 0, 0x808080, 0, 0xCCCCCC, 0, 0x0000FF, 0xFF0000));
        // The master's own slide atom uses master id 0, so it follows no other master.
        byte[] master = container(0, 1016, slideAtom(0), drawing(null), scheme, textStyle(0, 44), textStyle(1, 32),
                textStyle(4, 18));
        byte[] slide = container(0, 1006, slideAtom(background == null ? 0x80000000 : 0x80000001),
                drawing(background, shape));
        // The title master exists only with a background; otherwise it is an empty array, and the
        // offsets below stay correct.
        byte[] title = background == null ? new byte[0] : container(0, 1006, slideAtom(0x80000000), drawing(background));

        // The document comes first at offset 0, and each later record starts where the previous
        // one ends. For example, without a background, editAt equals slideAt + slide.length.
        int masterAt = document.length;
        int slideAt = masterAt + master.length;
        int titleAt = slideAt + slide.length;
        int editAt = titleAt + title.length;
        // Persist ids run from 1 to this count: document, master, slide and, when present, the
        // title master.
        int persists = background == null ? 3 : 4;
        // The directory offset is editAt + 36 because the user edit atom is an 8-byte header plus
        // a 28-byte body, so the directory starts right after it.
        byte[] userEdit = atom(0, 4085, concat(ints(256), new byte[] { 0, 0, 3, 0 }, ints(0, editAt + 36, 1, persists),
                new byte[] { 1, 0, 0, 0 }));
        // The entry packs starting id 1 into the low 20 bits and the count above them, then lists
        // the offsets of persist ids 1, 2, 3 and optionally 4 in order.
        byte[] directory = atom(0, 6002, concat(ints((persists << 20) | 1, 0, masterAt, slideAt),
                background == null ? new byte[0] : ints(titleAt)));
        // The concatenation order has to match the offsets computed above, or the directory would
        // point into the wrong records.
        byte[] stream = concat(document, master, slide, title, userEdit, directory);

        ByteArrayOutputStream user = new ByteArrayOutputStream();
        int32(user, 20);
        int32(user, 0xE391C05F);
        // This points the current-user record at the user edit atom, which is where reading of the
        // stream starts.
        int32(user, editAt);
        // The name length of 4 matches the four ASCII bytes written below.
        le16(user, 4);
        le16(user, 0x03F4);
        user.write(3);
        user.write(0);
        le16(user, 0);
        user.write("test".getBytes(StandardCharsets.US_ASCII), 0, 4);
        int32(user, 8);
        byte[] currentUser = atom(0, 4086, user.toByteArray());

        try (POIFSFileSystem fs = new POIFSFileSystem(); FileOutputStream out = new FileOutputStream(file)) {
            // Both streams go into one POIFS file; the broken-file test leaves out the first one.
            fs.createDocument(new ByteArrayInputStream(currentUser), "Current User");
            fs.createDocument(new ByteArrayInputStream(stream), "PowerPoint Document");
            fs.writeFilesystem(out);
        }
    }
}
