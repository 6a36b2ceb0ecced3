/*
 * Builds small theme XML documents in memory, stores each one as the only entry of a temporary
 * zip, and parses it through ThemePart into a fresh ThemeModel. Tests then read colours, fonts,
 * fills and line styles back through the model's getters. The string builders are combined to vary
 * three things: the namespace prefix, the order of fill entries and which scheme elements are
 * present. Two tests exercise paragraph-style helpers directly, without a theme.
 */
package com.lanrobex.office.drawingml.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.text.paragraphstyle.BodyPropertiesHandler;
import com.lanrobex.office.text.paragraphstyle.ParagraphProperties;
import com.lanrobex.office.theme.TextBodyStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.helpers.AttributesImpl;

public class ThemePartTest {

    /**
     * JUnit creates and deletes this folder around each test, so the zip file that read writes
     * never outlives its test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Elements are matched by this namespace URI, not by their prefix, as
     * matchesElementsByNamespaceUriWhateverThePrefix checks with "dml:" and with no prefix at all.
     */
    private static final String MAIN = "http://schemas.openxmlformats.org/drawingml/2006/main";

    /**
     * The prefix p must already include its colon ("a:"), or be empty for the default namespace.
     * The slots accent2 to accent6 carry the alpha, tint, shade and scRGB cases that
     * appliesAlphaTintAndShadeAndScalesScRgb asserts.
     */
    private static String colors(String p) {
        return "<" + p + "clrScheme name=\"Office\">"
                + "<" + p + "dk1><" + p + "sysClr val=\"windowText\" lastClr=\"000000\"/></" + p + "dk1>"
                + "<" + p + "lt1><" + p + "sysClr val=\"window\" lastClr=\"FFFFFF\"/></" + p + "lt1>"
                + "<" + p + "dk2><" + p + "srgbClr val=\"1F497D\"/></" + p + "dk2>"
                + "<" + p + "lt2><" + p + "srgbClr val=\"EEECE1\"/></" + p + "lt2>"
                + "<" + p + "accent1><" + p + "srgbClr val=\"4F81BD\"/></" + p + "accent1>"
                + "<" + p + "accent2><" + p + "srgbClr val=\"C0504D\"><" + p + "alpha val=\"50000\"/></" + p + "srgbClr></" + p + "accent2>"
                + "<" + p + "accent3><" + p + "srgbClr val=\"000000\"><" + p + "tint val=\"50000\"/></" + p + "srgbClr></" + p + "accent3>"
                + "<" + p + "accent4><" + p + "srgbClr val=\"FF8040\"><" + p + "shade val=\"50000\"/></" + p + "srgbClr></" + p + "accent4>"
                + "<" + p + "accent5><" + p + "scrgbClr r=\"100000\" g=\"50000\" b=\"0\"/></" + p + "accent5>"
                + "<" + p + "accent6><" + p + "srgbClr val=\"F79646\"><" + p + "alpha val=\"100000\"/></" + p + "srgbClr></" + p + "accent6>"
                + "<" + p + "hlink><" + p + "srgbClr val=\"0000FF\"/></" + p + "hlink>"
                + "<" + p + "folHlink><" + p + "srgbClr val=\"800080\"/></" + p + "folHlink>"
                + "</" + p + "clrScheme>";
    }

    /**
     * The ea and cs typefaces are empty strings, so the font scheme has blank script entries next
     * to the Latin faces that the tests read.
     */
    private static String fonts(String p) {
        return "<" + p + "fontScheme name=\"Office\">"
                + "<" + p + "majorFont><" + p + "latin typeface=\"Cambria\"/><" + p + "ea typeface=\"\"/></" + p + "majorFont>"
                + "<" + p + "minorFont><" + p + "latin typeface=\"Calibri\"/><" + p + "cs typeface=\"\"/></" + p + "minorFont>"
                + "</" + p + "fontScheme>";
    }

    /**
     * Lists exactly two fills (solid, then gradient) and two lines (dashed solid, then noFill), so
     * the tests use fill index 2 as one past the end.
     */
    private static String formats(String p) {
        return "<" + p + "fmtScheme name=\"Office\">"
                + "<" + p + "fillStyleLst>"
                + "<" + p + "solidFill><" + p + "srgbClr val=\"123456\"/></" + p + "solidFill>"
                + "<" + p + "gradFill rotWithShape=\"1\"><" + p + "gsLst>"
                + "<" + p + "gs pos=\"0\"><" + p + "srgbClr val=\"FF0000\"/></" + p + "gs>"
                + "<" + p + "gs pos=\"100000\"><" + p + "srgbClr val=\"0000FF\"/></" + p + "gs>"
                + "</" + p + "gsLst><" + p + "lin ang=\"5400000\" scaled=\"1\"/></" + p + "gradFill>"
                + "</" + p + "fillStyleLst>"
                + "<" + p + "lnStyleLst>"
                + "<" + p + "ln w=\"9525\"><" + p + "solidFill><" + p + "srgbClr val=\"4F81BD\"/></" + p + "solidFill>"
                + "<" + p + "prstDash val=\"dash\"/></" + p + "ln>"
                + "<" + p + "ln w=\"25400\"><" + p + "noFill/></" + p + "ln>"
                + "</" + p + "lnStyleLst>"
                + "<" + p + "effectStyleLst><" + p + "effectStyle><" + p + "effectLst/></" + p + "effectStyle></" + p + "effectStyleLst>"
                + "</" + p + "fmtScheme>";
    }

    private static String theme(String prefix, String elements) {
        return theme(prefix, elements, "");
    }

    /**
     * The prefix is passed without its colon. An empty prefix declares MAIN as the default
     * namespace, so unprefixed element names still fall in the DrawingML namespace.
     */
    private static String theme(String prefix, String elements, String trailer) {
        String p = prefix.isEmpty() ? "" : prefix + ":";
        String decl = prefix.isEmpty() ? "xmlns" : "xmlns:" + prefix;
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<" + p + "theme " + decl + "=\"" + MAIN + "\" name=\"Office Theme\">"
                + "<" + p + "themeElements>" + elements + "</" + p + "themeElements>"
                + "<" + p + "extraClrSchemeLst/>" + trailer
                + "</" + p + "theme>";
    }

    /**
     * This is an instance method because it needs the folder rule; the zip is closed before
     * ZipFile reopens it for reading.
     */
    private ThemeModel read(String xml) throws Exception {
        File file = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // The entry name has to match the part name passed to ThemePart below, or the part is
            // not found in the zip.
            zip.putNextEntry(new ZipEntry("ppt/theme/theme1.xml"));
            zip.write(xml.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        ThemeModel model = new ThemeModel();
        try (ZipFile zip = new ZipFile(file)) {
            new ThemePart(zip, "ppt/theme/theme1.xml", model).parsePart(null);
        }
        return model;
    }

    @Test
    public void readsTheColorsFontsFillsAndLinesOfATheme() throws Exception {
        String p = "a:";
        // The trailer adds an extension list whose nested elements are in an unknown namespace;
        // the test only passes if the parser steps over them.
        ThemeModel model = read(theme("a", colors(p) + fonts(p) + formats(p),
                "<a:extLst><a:ext uri=\"{05A4C25C}\"><x:unknown xmlns:x=\"urn:x\"><x:deeper/></x:unknown></a:ext></a:extLst>"));

        assertEquals(0xFF000000, model.getColor("dk1").getArgb());
        assertEquals(0xFFFFFFFF, model.getColor("lt1").getArgb());
        assertEquals(0xFF4F81BD, model.getColor("accent1").getArgb());
        assertEquals(0xFF800080, model.getColor("folHlink").getArgb());
        assertEquals("Cambria", model.getMajorFont());
        assertEquals("Calibri", model.getFontFace("minorLatin"));

        ColorStyle solid = model.getFillStyle(0);
        assertEquals(0, solid.kind);
        assertEquals(0xFF123456, solid.color.getArgb());
        ColorStyle gradient = model.getFillStyle(1);
        assertEquals(7, gradient.kind);
        assertEquals(true, gradient.rotWithShape);
        assertEquals(2, gradient.colors.size());
        // Only two fills are listed, so index 2 is past the end, and the test expects kind -1
        // there.
        assertEquals(-1, model.getFillStyle(2).kind);

        LineStyle thin = model.getLineStyle(0);
        assertEquals(9525, thin.width);
        // This line has a solid fill, so filled is 1; the second line uses noFill and is expected
        // to give 0.
        assertEquals(1, thin.filled);
        assertEquals(6, thin.dash);
        assertEquals(0xFF4F81BD, thin.color.getArgb());
        LineStyle none = model.getLineStyle(1);
        assertEquals(25400, none.width);
        assertEquals(0, none.filled);
    }

    /** A picture fill takes its place in the fill list, so the fills after it keep their index. */
    @Test
    public void keepsAPictureFillInTheFillList() throws Exception {
        // Putting a blipFill first moves the solid fill to index 1 and the gradient to index 2,
        // which shows the picture fill takes a slot.
        String formats = formats("a:").replace("<a:fillStyleLst>", "<a:fillStyleLst><a:blipFill><a:stretch/></a:blipFill>");
        ThemeModel model = read(theme("a", colors("a:") + fonts("a:") + formats));
        assertEquals(3, model.getFillStyle(0).kind);
        assertEquals(0, model.getFillStyle(1).kind);
        assertEquals(7, model.getFillStyle(2).kind);
    }

    @Test
    public void appliesAlphaTintAndShadeAndScalesScRgb() throws Exception {
        ThemeModel model = read(theme("a", colors("a:") + fonts("a:") + formats("a:")));
        // alpha 50% keeps the colour and sets alpha to 128
        assertEquals(0x80C0504D, model.getColor("accent2").getArgb());
        // alpha 100% keeps the colour fully opaque
        assertEquals(0xFFF79646, model.getColor("accent6").getArgb());
        // tint 50% moves black half way to white
        assertEquals(0xFF7F7F7F, model.getColor("accent3").getArgb());
        // shade 50% halves each channel
        assertEquals(0xFF7F4020, model.getColor("accent4").getArgb());
        // scRGB channels come out scaled to a byte: r 100000 gives 0xFF, g 50000 gives 0x7F, b 0
        // gives 0x00, and alpha stays opaque.
        assertEquals(0xFFFF7F00, model.getColor("accent5").getArgb());
    }

    @Test
    public void matchesElementsByNamespaceUriWhateverThePrefix() throws Exception {
        ThemeModel prefixed = read(theme("dml", colors("dml:") + fonts("dml:") + formats("dml:")));
        assertEquals(0xFF1F497D, prefixed.getColor("dk2").getArgb());
        // With an empty prefix, the document relies only on the default xmlns declaration.
        ThemeModel unprefixed = read(theme("", colors("") + fonts("") + formats("")));
        assertEquals(0xFFEEECE1, unprefixed.getColor("lt2").getArgb());
        assertEquals("Cambria", unprefixed.getMajorFont());
    }

    /** A list level's buAutoNum type becomes the binary format's scheme number. */
    @Test
    public void autoNumberTypesMapToTheirSchemeNumbers() {
        // Each buAutoNum name is looked up on its own; no theme is parsed in this test.
        assertEquals(3, ParagraphProperties.lookupShortConstant("arabicPeriod"));
        assertEquals(1, ParagraphProperties.lookupShortConstant("alphaUcPeriod"));
        assertEquals(7, ParagraphProperties.lookupShortConstant("romanUcPeriod"));
        assertEquals(38, ParagraphProperties.lookupShortConstant("ea1JpnChsDbPeriod"));
    }

    /** A shape default's bodyPr anchored at the centre or the bottom keeps that anchor without anchorCtr. */
    @Test
    public void keepsTheBodyAnchorWithoutAnchorCentering() throws Exception {
        // This stub reader has no root handler. It exists only because startElement takes a reader
        // as its third argument.
        XmlDocumentHandler reader = new XmlDocumentHandler() {
            @Override
            public ElementHandler getRootHandler() {
                return null;
            }

            @Override
            public NamespaceEntry getRootNamespace() {
                return new NamespaceEntry();
            }
        };
        String[] anchors = { "ctr", "b" };
        for (int i = 0; i < anchors.length; i++) {
            TextBodyStyle style = new TextBodyStyle();
            // The style is reset before each anchor, so the level read for one anchor is not left
            // over from the previous case.
            style.reset();
            AttributesImpl attrs = new AttributesImpl();
            // The attribute has an empty namespace URI and only "anchor" is set; there is no
            // anchorCtr attribute.
            attrs.addAttribute("", "anchor", "anchor", "CDATA", anchors[i]);
            new BodyPropertiesHandler(style).startElement("bodyPr", attrs, reader);
            // The expected level is i + 1, so "ctr" gives 1 and "b" gives 2. The anchor string is
            // the assertion message, so a failure names the case.
            assertEquals(anchors[i], i + 1, style.getLevel());
        }
    }

    @Test
    public void rejectsThemeElementsWithoutTheRequiredColorScheme() throws Exception {
        try {
            // The theme has fonts and formats but no clrScheme. Reaching fail() means no
            // UnexpectedElementException was thrown.
            read(theme("a", fonts("a:") + formats("a:")));
            fail();
        } catch (UnexpectedElementException expected) {
        }
    }
}
