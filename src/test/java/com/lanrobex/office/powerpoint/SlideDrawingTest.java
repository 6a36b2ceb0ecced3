/*
 * Builds small presentations in temporary files, opens each one through the presentation view and
 * checks pixel counts in what that view draws. Decks come from three sources: Apache POI objects,
 * a blank POI deck whose slide XML gets raw shape markup spliced in, or binary .ppt bytes written
 * by PresentationLoadTest helpers. open calls start, which stores the view in a field and wires
 * the load listener to the loaded flag and the errors list. open then polls the main looper until
 * loading ends, after which draw and swipe work on the stored view. Checks go through count and
 * box, which take areas in slide points and scale them by 10/9 onto the 800 x 600 px bitmap.
 */
package com.lanrobex.office.powerpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.PageViewController;
import com.lanrobex.sdk.PresentationController;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.sl.usermodel.ShapeType;
import org.apache.poi.sl.usermodel.StrokeStyle;
import org.apache.poi.sl.usermodel.TableCell.BorderEdge;
import org.apache.poi.util.Units;
import org.apache.poi.xddf.usermodel.XDDFColor;
import org.apache.poi.xddf.usermodel.XDDFSolidFillProperties;
import org.apache.poi.xddf.usermodel.chart.AxisPosition;
import org.apache.poi.xddf.usermodel.chart.BarDirection;
import org.apache.poi.xddf.usermodel.chart.ChartTypes;
import org.apache.poi.xddf.usermodel.chart.LayoutMode;
import org.apache.poi.xddf.usermodel.chart.LayoutTarget;
import org.apache.poi.xddf.usermodel.chart.LegendPosition;
import org.apache.poi.xddf.usermodel.chart.XDDFBarChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFCategoryAxis;
import org.apache.poi.xddf.usermodel.chart.XDDFChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFDataSourcesFactory;
import org.apache.poi.xddf.usermodel.chart.XDDFManualLayout;
import org.apache.poi.xddf.usermodel.chart.XDDFValueAxis;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFAutoShape;
import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTable;
import org.apache.poi.xslf.usermodel.XSLFTableCell;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Opens a .pptx or .ppt in the presentation view the way the document screen does (the view the
 * factory gives, the file checked, then loaded) and draws its slides into a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h600dp-mdpi")
public class SlideDrawingTest {

    /**
     * Each test gets a fresh folder. newFile throws if the name already exists there, so slideWith
     * gives its blank deck a "plain-" prefix.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled by the listener's onError. open rethrows the first entry, so a failed load fails the
     * test with its cause rather than after the full wait.
     */
    private final List<Throwable> errors = new ArrayList<Throwable>();
    /**
     * Set only by onDocumentLoaded. open polls it, and the closed-view test asserts it is still
     * false after destroy.
     */
    private boolean loaded;

    @Test
    public void drawsShapePictureTableAndChart() throws Exception {
        File file = folder.newFile("deck.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            XSLFSlide slide = show.createSlide();
            XSLFAutoShape ellipse = slide.createAutoShape();
            ellipse.setShapeType(ShapeType.ELLIPSE);
            // XSLF anchors given as Rectangle are in points, so these shapes sit at these slide
            // coordinates. The chart anchor further down is converted to EMU with Units.toEMU.
            ellipse.setAnchor(new Rectangle(20, 20, 200, 150));
            ellipse.setFillColor(new java.awt.Color(255, 0, 0));
            XSLFTextBox box = slide.createTextBox();
            box.setAnchor(new Rectangle(20, 200, 200, 40));
            box.setText("Hello slide");
            // A 16 x 16 all-green PNG. Its 100 pt anchor at (260, 20) centres on (310, 70), which
            // is the box counted below.
            XSLFPictureData png = show.addPicture(png(0x00FF00), PictureData.PictureType.PNG);
            slide.createPicture(png).setAnchor(new Rectangle(260, 20, 100, 100));
            // One row of two 150 pt columns. Only the first cell gets the blue fill.
            XSLFTable table = slide.createTable(1, 2);
            table.setAnchor(new Rectangle(20, 300, 300, 60));
            table.setColumnWidth(0, 150);
            table.setColumnWidth(1, 150);
            XSLFTableCell cell = table.getRows().get(0).getCells().get(0);
            cell.setText("cell");
            cell.setFillColor(new java.awt.Color(0, 0, 255));
            table.getRows().get(0).setHeight(60);
            // A 300 pt square chart at (400, 200) with magenta bars of 3, 5 and 4, found by the
            // 0xFFFF00FF count below.
            barChart(show, slide, new Rectangle2D.Double(Units.toEMU(400), Units.toEMU(200), Units.toEMU(300), Units.toEMU(300)), 3.0, 5.0, 4.0);
            show.write(out);
        }

        PresentationController controller = open(file);
        Bitmap bitmap = draw();

        // a slide of 720 x 540 points shown in a view of 800 x 600 px: scale 10/9
        assertTrue(count(bitmap, 0xFFFF0000, box(120, 95, 20)) > 200);
        // count matches exact ARGB values, so only pixels drawn in the pure colour add to the
        // total.
        assertTrue(count(bitmap, 0xFF00FF00, box(310, 70, 20)) > 200);
        // The blue cell of 150 x 60 pt covers about 166 x 67 px, some 11,100 px, so the bound of
        // 1000 leaves room for the "cell" text and the borders.
        assertTrue(count(bitmap, 0xFF0000FF, new Rectangle(20, 300, 150, 60)) > 1000);
        assertTrue(count(bitmap, 0xFFFF00FF, new Rectangle(400, 200, 300, 300)) > 500);
        // the value axis runs 0 to 6 by 1, a label every 40 pt: none between the 0 and the 1
        assertEquals(0, count(bitmap, 0xFF000000, new Rectangle(370, 440, 58, 20)));
        // Page numbers are one-based: the first slide is page 1.
        assertEquals(1, controller.getCurrentPage());
    }

    @Test
    public void aSolidBorderAfterADashedOneIsDrawnWhole() throws Exception {
        File file = folder.newFile("borders.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            XSLFTable table = show.createSlide().createTable(1, 1);
            table.setAnchor(new Rectangle(100, 100, 300, 100));
            table.setColumnWidth(0, 300);
            table.getRows().get(0).setHeight(100);
            XSLFTableCell cell = table.getRows().get(0).getCells().get(0);
            cell.setBorderColor(BorderEdge.left, new java.awt.Color(255, 0, 0));
            // The left border is 4 pt wide and dashed. The top border set next has no dash set.
            cell.setBorderWidth(BorderEdge.left, 4);
            cell.setBorderDash(BorderEdge.left, StrokeStyle.LineDash.DASH);
            cell.setBorderColor(BorderEdge.top, new java.awt.Color(0, 255, 0));
            cell.setBorderWidth(BorderEdge.top, 4);
            show.write(out);
        }
        open(file);

        // the top border, drawn after the dashed left one, is green all along (a dashed one: 672 px)
        assertTrue(count(draw(), 0xFF00FF00, new Rectangle(110, 97, 280, 6)) > 1100);
    }

    @Test
    public void valueAxesTakeTheFilesBoundsAndEqualValues() throws Exception {
        File file = folder.newFile("axes.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            XSLFSlide slide = show.createSlide();
            // Three charts, 240 pt wide, sit side by side at x 0, 240 and 480, each 300 pt tall
            // from y 200. The third has all values equal to 3.
            for (int i = 0; i < 3; i++) {
                XDDFValueAxis axis = barChart(show, slide, new Rectangle2D.Double(Units.toEMU(240 * i), Units.toEMU(200),
                        Units.toEMU(240), Units.toEMU(300)), 3.0, i < 2 ? 5.0 : 3.0, i < 2 ? 4.0 : 3.0);
                // Only the first chart gets a fixed top (10) and only the second a fixed bottom
                // (2). The third keeps the default bounds.
                if (i == 0) {
                    axis.setMaximum(10);
                } else if (i == 1) {
                    axis.setMinimum(2);
                }
            }
            show.write(out);
        }
        open(file);
        Bitmap bitmap = draw();

        // each plot is 192 x 240 pt, from 24 pt into its chart and from y 230 to 470
        // max 10 read as the top: the bar of 5 ends halfway up
        assertEquals(0, count(bitmap, 0xFFFF00FF, new Rectangle(110, 330, 20, 15)));
        // x 110 to 130 is the middle of the second category, where the bar of 5 stands: the plot
        // runs from 24 to 216 with 64 pt per category, so the middle is at 120. With the axis
        // running 0 to 10 over 240 pt, that bar tops out at 470 − 120 = 350, so 330–345 stays
        // empty and 355–370 is filled.
        assertTrue(count(bitmap, 0xFFFF00FF, new Rectangle(110, 355, 20, 15)) > 200);
        // min 2: the bars rise from the foot of the plot, where the category axis crosses
        assertEquals(0, count(bitmap, 0xFFFF00FF, new Rectangle(240, 475, 240, 60)));
        // 3, 3, 3: the axis starts at 0, so the bars stand inside the plot
        assertTrue(count(bitmap, 0xFFFF00FF, new Rectangle(526, 300, 20, 100)) > 1000);
    }

    @Test
    public void negativeValuesHangFromAnAxisToppedAtZero() throws Exception {
        File file = folder.newFile("negative.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            XSLFSlide slide = show.createSlide();
            // Three negative values in the chart at x 0, and in the next chart a single value.
            barChart(show, slide, new Rectangle2D.Double(0, Units.toEMU(200), Units.toEMU(240), Units.toEMU(300)),
                    -3.0, -5.0, -4.0);
            barChart(show, slide, new Rectangle2D.Double(Units.toEMU(240), Units.toEMU(200), Units.toEMU(240),
                    Units.toEMU(300)), -5.0);
            show.write(out);
        }
        open(file);
        Bitmap bitmap = draw();

        // each plot runs from y 230 to 470, its axis from -6 up to 0: the bars start at its top
        assertTrue(count(bitmap, 0xFFFF00FF, new Rectangle(24, 232, 192, 20)) > 500);
        // a single value too
        assertTrue(count(bitmap, 0xFFFF00FF, new Rectangle(264, 232, 192, 20)) > 200);
    }

    @Test
    public void pagesAreTurnedThroughThePresentationController() throws Exception {
        File file = folder.newFile("pages.pptx");
        // One colour per slide. The int values have no alpha bits, and java.awt.Color(int) reads
        // only the RGB part.
        int[] colors = { 0xFF0000, 0x00FF00, 0x0000FF };
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            for (int color : colors) {
                XSLFAutoShape rect = show.createSlide().createAutoShape();
                rect.setShapeType(ShapeType.RECT);
                rect.setAnchor(new Rectangle(200, 200, 300, 200));
                rect.setFillColor(new java.awt.Color(color));
            }
            show.write(out);
        }
        PresentationController controller = open(file);
        // Records each page number handed to the listener, in order, for the check at the end.
        final List<Integer> changes = new ArrayList<Integer>();
        controller.setPageChangedListener(new PageViewController.PageChangedListener() {
            public void onPageChanged(int pageNumber) {
                changes.add(pageNumber);
            }
        });
        assertEquals(3, controller.getPageCount());
        assertEquals(1, controller.getCurrentPage());
        // On the first slide prevPage refuses, and by the final list it fires no change.
        assertFalse(controller.prevPage());

        assertTrue(controller.nextPage());
        assertEquals(2, controller.getCurrentPage());
        // box(350, 300, 20) lies in the middle of each slide's rectangle at (200, 200), 300 x 200
        // pt.
        assertTrue(count(draw(), 0xFF00FF00, box(350, 300, 20)) > 200);

        assertTrue(controller.gotoPage(3));
        assertTrue(count(draw(), 0xFF0000FF, box(350, 300, 20)) > 200);
        // At the last slide nextPage refuses, and so does gotoPage(0), below the first page. Page
        // 3 stays current, and neither call adds to changes.
        assertFalse(controller.nextPage());
        assertFalse(controller.gotoPage(0));
        assertEquals(3, controller.getCurrentPage());

        assertTrue(controller.prevPage());
        assertTrue(count(draw(), 0xFF00FF00, box(350, 300, 20)) > 200);

        // a swipe up in the view turns to the next slide
        swipe(500, 100);
        // The swipe from y 500 to y 100 moves the finger up, and it turns from slide 2 to slide 3.
        assertEquals(3, controller.getCurrentPage());
        swipe(100, 500);
        assertEquals(2, controller.getCurrentPage());
        // Traced through the calls: nextPage gives 2, gotoPage gives 3, prevPage gives 2, the
        // upward swipe gives 3 and the downward one gives 2. The refused calls add nothing.
        assertEquals(java.util.Arrays.asList(2, 3, 2, 3, 2), changes);
    }

    @Test
    public void aViewClosedBeforeItsSlidesAreShownStaysEmpty() throws Exception {
        File file = folder.newFile("closed.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            show.createSlide();
            show.write(out);
        }
        // Starts loading without waiting, unlike open, so no load callback has run yet.
        DocumentView view = start(file);
        ShadowLooper.idleMainLooper();
        // the session reads the file on its own threads, then posts that it is ready
        for (int i = 0; i < 600 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // Up to 600 sleeps of 50 ms, about 30 s, stopping as soon as the main looper has a
            // queued message. The looper is not idled here, so that message stays unrun.
            Thread.sleep(50);
        }
        // Destroys the view while the ready message is still queued. The idle that follows runs
        // the message, and loaded must still be false.
        view.destroy();
        ShadowLooper.idleMainLooper();
        assertFalse(loaded);
    }

    /**
     * The y values are view pixels, not slide points, and every event is at x 400.
     */
    private void swipe(int fromY, int toY) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, fromY, 0));
        // Four moves in quarter steps, 10 ms apart. For a swipe from 500 to 100 they fall at 400,
        // 300, 200 and 100, and the up event comes at 50 ms.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 400,
                    fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 400, toY, 0));
        // Runs anything the gesture posted, so a page turn has happened before the caller reads
        // the current page.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void drawsAnEquation() throws Exception {
        // PowerPoint keeps an equation as a text shape with an a14:m paragraph, a fallback for
        // readers without equations beside it
        String run = "<m:r><a:rPr sz=\"4000\"><a:solidFill><a:srgbClr val=\"FF0000\"/></a:solidFill></a:rPr><m:t>%s</m:t></m:r>";
        // The a14 choice holds the equation: "x=" followed by an m:f fraction whose runs are red
        // at 40 pt. The fallback holds black text, so finding any black in the checked area means
        // the fallback was drawn.
        String equation = "<mc:AlternateContent xmlns:mc=\"http://schemas.openxmlformats.org/markup-compatibility/2006\">"
                + "<mc:Choice xmlns:a14=\"http://schemas.microsoft.com/office/drawing/2010/main\" Requires=\"a14\">"
                + shape("<a:p><a14:m><m:oMathPara xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\"><m:oMath>"
                        + String.format(run, "x=") + "<m:f><m:num>" + String.format(run, "1") + "</m:num><m:den>"
                        + String.format(run, "2") + "</m:den></m:f></m:oMath></m:oMathPara></a14:m></a:p>")
                + "</mc:Choice><mc:Fallback>" + shape("<a:p><a:r><a:rPr sz=\"4000\"/><a:t>fallback</a:t></a:r></a:p>")
                + "</mc:Fallback></mc:AlternateContent>";

        open(slideWith("equation.pptx", equation));
        Bitmap bitmap = draw();

        // "x=" then the fraction, "1" over "2"
        assertTrue(count(bitmap, 0xFFFF0000, new Rectangle(100, 135, 35, 30)) > 50);
        // The numerator area, y 105 to 150, lies above the denominator area, y 158 to 198, and
        // both lie right of the "x=" area. The fraction must therefore be stacked rather than set
        // inline.
        assertTrue(count(bitmap, 0xFFFF0000, new Rectangle(140, 105, 35, 45)) > 50);
        assertTrue(count(bitmap, 0xFFFF0000, new Rectangle(140, 158, 35, 40)) > 50);
        // and not the fallback's black text
        assertEquals(0, count(bitmap, 0xFF000000, new Rectangle(180, 105, 150, 60)));
    }

    @Test
    public void drawsTheSpaceBeforeAParagraphWithAHangingIndent() throws Exception {
        // red text of 24 pt with 72 pt of space before it, in a box from (100, 100)
        open(slideWith("spacing.pptx", shape("<a:p><a:pPr marL=\"342900\" indent=\"-342900\"><a:spcBef><a:spcPts val=\"7200\"/>"
                + "</a:spcBef></a:pPr><a:r><a:rPr sz=\"2400\"><a:solidFill><a:srgbClr val=\"FF0000\"/></a:solidFill></a:rPr>"
                + "<a:t>Hello</a:t></a:r></a:p>")));
        Bitmap bitmap = draw();

        // spcPts is in hundredths of a point, so 7200 gives 72 pt and the text cannot start before
        // y 170. marL 342900 EMU is 27 pt, and the equal negative indent makes the indent hanging.
        assertEquals(0, count(bitmap, 0xFFFF0000, new Rectangle(100, 100, 300, 70)));
        assertTrue(count(bitmap, 0xFFFF0000, new Rectangle(100, 170, 300, 40)) > 50);
    }

    @Test
    public void drawsARaisedRunAtTheScriptSize() throws Exception {
        // a green "2" of 40 pt after a red "x", raised by 30% in the box at y 100, not raised in the one at y 250
        String run = "<a:r><a:rPr sz=\"4000\"%s><a:solidFill><a:srgbClr val=\"%s\"/></a:solidFill></a:rPr><a:t>%s</a:t></a:r>";
        // The two strings differ only in the baseline attribute on the green run.
        String raised = String.format(run, "", "FF0000", "x") + String.format(run, " baseline=\"30000\"", "00FF00", "2");
        String plain = String.format(run, "", "FF0000", "x") + String.format(run, "", "00FF00", "2");
        // The replace calls touch only the second shape's string. They move it to y 3175000 EMU
        // (250 pt) and give it id 11, so the two shapes' ids differ.
        open(slideWith("raised.pptx", shape("<a:p>" + raised + "</a:p>")
                + shape("<a:p>" + plain + "</a:p>").replace("y=\"1270000\"", "y=\"3175000\"").replace("id=\"10\"", "id=\"11\"")));
        Bitmap bitmap = draw();

        // drawn at two thirds of the size: less than half the pixels of the plain one
        int small = count(bitmap, 0xFF00FF00, new Rectangle(100, 100, 300, 100));
        // The raised "2" must draw something, yet fewer than half as many green pixels as the
        // plain "2" in the box below.
        assertTrue(small > 50 && small < count(bitmap, 0xFF00FF00, new Rectangle(100, 250, 300, 100)) / 2);
    }

    @Test
    public void drawsACustomGeometryAlongItsPath() throws Exception {
        // a green triangle in a path frame of 100 x 100, its anchor 300 x 200 pt at (100, 100)
        File file = slideWith("freeform.pptx", "<p:sp><p:nvSpPr><p:cNvPr id=\"10\" name=\"Freeform\"/><p:cNvSpPr/><p:nvPr/></p:nvSpPr>"
                + "<p:spPr><a:xfrm><a:off x=\"1270000\" y=\"1270000\"/><a:ext cx=\"3810000\" cy=\"2540000\"/></a:xfrm>"
                + "<a:custGeom><a:avLst/><a:gdLst/><a:pathLst><a:path w=\"100\" h=\"100\"><a:moveTo><a:pt x=\"50\" y=\"0\"/></a:moveTo>"
                + "<a:lnTo><a:pt x=\"100\" y=\"100\"/></a:lnTo><a:lnTo><a:pt x=\"0\" y=\"100\"/></a:lnTo><a:close/></a:path></a:pathLst>"
                + "</a:custGeom><a:solidFill><a:srgbClr val=\"00FF00\"/></a:solidFill></p:spPr></p:sp>");

        open(file);
        Bitmap bitmap = draw();

        // the anchor's top left corner stays empty, its middle is filled
        assertEquals(0, count(bitmap, 0xFF00FF00, box(110, 110, 8)));
        // box(250, 250, 10) spans slide 240–260, which is pixels 266 to 288 each way, 22 x 22 =
        // 484, so every pixel there is green. Scaled to the anchor, the triangle is (250, 100),
        // (400, 300), (100, 300), and at y 250 it spans x 137.5 to 362.5.
        assertEquals(484, count(bitmap, 0xFF00FF00, box(250, 250, 10)));
    }

    @Test
    public void aNumberedListCountsOnAfterANestedItem() throws Exception {
        // "1.", "a.", then "2." counted on at x 100, and "2." given by its start at x 400
        open(slideWith("list.pptx", list(100, "") + list(400, " startAt=\"2\"")));
        Bitmap bitmap = draw();

        // The 40 pt strip at the box's left edge holds only the red numbers "1.", "a." and "2.".
        // Equal counts for both boxes mean the counted-on third number draws the same as the one
        // given by startAt.
        int counted = count(bitmap, 0xFFFF0000, new Rectangle(100, 100, 40, 200));
        assertTrue(counted > 50);
        assertEquals(counted, count(bitmap, 0xFFFF0000, new Rectangle(400, 100, 40, 200)));
    }

    /** A box at (x, 100) of three numbered paragraphs, the second one level deeper, the numbers red. */
    private static String list(int x, String thirdStart) {
        // The format slots are marL, lvl, the numbering type and an extra attribute. 457200 EMU is
        // 36 pt and 914400 is 72 pt, and the indent of −36 pt hangs each number left of its text.
        String item = "<a:p><a:pPr marL=\"%d\" lvl=\"%d\" indent=\"-457200\"><a:buClr><a:srgbClr val=\"FF0000\"/></a:buClr>"
                + "<a:buAutoNum type=\"%s\"%s/></a:pPr><a:r><a:rPr sz=\"2400\"/><a:t>Item</a:t></a:r></a:p>";
        // The id is x, so boxes built at different x have distinct ids. x * 12700 EMU places the
        // box at x pt, and the box is 250 x 200 pt.
        return "<p:sp><p:nvSpPr><p:cNvPr id=\"" + x + "\" name=\"List\"/><p:cNvSpPr txBox=\"1\"/><p:nvPr/></p:nvSpPr>"
                + "<p:spPr><a:xfrm><a:off x=\"" + x * 12700 + "\" y=\"1270000\"/><a:ext cx=\"3175000\" cy=\"2540000\"/></a:xfrm>"
                + "<a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></p:spPr><p:txBody><a:bodyPr lIns=\"0\"/><a:lstStyle/>"
                + String.format(item, 457200, 0, "arabicPeriod", "") + String.format(item, 914400, 1, "alphaLcPeriod", "")
                + String.format(item, 457200, 0, "arabicPeriod", thirdStart) + "</p:txBody></p:sp>";
    }

    @Test
    public void drawsTheTextOfABinarySlideInsideItsShape() throws Exception {
        File file = folder.newFile("deck.ppt");
        PresentationLoadTest.writePpt(file, "Hello binary slide");

        open(file);
        Bitmap bitmap = draw();

        // the green text box (from 12.5 pt down) holds all of its blue text
        int inside = count(bitmap, 0xFF0000FF, new Rectangle(25, 12, 350, 176));
        // The count inside the box must equal the count over the whole 720 x 540 pt slide, so no
        // blue text is drawn outside the box.
        assertTrue(inside > 200 && inside == count(bitmap, 0xFF0000FF, new Rectangle(0, 0, 720, 540)));
    }

    @Test
    public void drawsARadicandUnderItsSignAndTheDegreeSmall() throws Exception {
        // a square root of a red 3 (its degree hidden, as PowerPoint writes it), then a green 3rd
        // root of a red 5
        String run = "<m:r><a:rPr sz=\"4000\"><a:solidFill><a:srgbClr val=\"%s\"/></a:solidFill></a:rPr><m:t>%s</m:t></m:r>";
        open(slideWith("radical.pptx", shape("<a:p><a14:m xmlns:a14=\"http://schemas.microsoft.com/office/drawing/2010/main\">"
                + "<m:oMathPara xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\"><m:oMath>"
                + "<m:rad><m:radPr><m:degHide m:val=\"1\"/></m:radPr><m:deg/><m:e>" + String.format(run, "FF0000", "3") + "</m:e></m:rad>"
                + "<m:rad><m:deg>" + String.format(run, "00FF00", "3") + "</m:deg><m:e>" + String.format(run, "FF0000", "5")
                + "</m:e></m:rad></m:oMath></m:oMathPara></a14:m></a:p>")));
        Bitmap bitmap = draw();

        // both radicands at full size, the degree at a script size
        assertTrue(count(bitmap, 0xFFFF0000, new Rectangle(100, 100, 300, 150)) > 250);
        // Few green pixels means the degree "3" is drawn much smaller than the red radicands,
        // which share the same 40 pt size.
        assertTrue(count(bitmap, 0xFF00FF00, new Rectangle(100, 100, 300, 150)) < 50);
    }

    @Test
    public void drawsABinaryFreeformAlongItsPath() throws Exception {
        // a triangle in a 100 x 100 frame: its vertex and segment arrays (18 and 14 bytes) follow the table
        ByteArrayOutputStream opt = properties(322, 100, 323, 100, 0x8000 | 325, 18, 0x8000 | 326, 14,
                385, 0x0000FF00, 447, 0x00100010);
        // vertices (3 points of 2 x 2 bytes): top middle, bottom right, bottom left; segments: move, 2 lines, close, end
        for (int v : new int[] { 3, 3, 0xFFF0, 50, 0, 100, 100, 0, 100, 5, 5, 2, 0x4000, 0x0002, 0x6001, 0x8000 }) {
            // The vertex part is 3 header values plus 6 coordinates: 9 values of 2 bytes, 18
            // bytes. The segment part is 3 header values plus 4 entries: 7 values, 14 bytes. Both
            // match the lengths given in the table.
            PresentationLoadTest.le16(opt, v);
        }
        File file = folder.newFile("freeform.ppt");
        // The property bytes go in as the last argument. The other arguments are passed as the
        // helper expects.
        PresentationLoadTest.writePpt(file, "Hello binary slide", 0, 6, opt.toByteArray());

        open(file);
        Bitmap bitmap = draw();

        // the shape's anchor runs from (25, 12.5) to (375, 187.5): its top right corner stays empty
        assertEquals(0, count(bitmap, 0xFF00FF00, box(360, 30, 8)));
        // box(200, 140, 10) covers 22 x 22 px, 484, all of them green. At y 140 the triangle
        // between (200, 12.5), (375, 187.5) and (25, 187.5) spans x 72.5 to 327.5.
        assertEquals(484, count(bitmap, 0xFF00FF00, box(200, 140, 10)));
    }

    @Test
    public void drawsTheLegendOfAChartWithMoreSeriesThanCategories() throws Exception {
        File file = folder.newFile("legend.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            XSLFChart chart = show.createChart();
            XDDFBarChartData data = (XDDFBarChartData) chart.createData(ChartTypes.BAR,
                    chart.createCategoryAxis(AxisPosition.BOTTOM), chart.createValueAxis(AxisPosition.LEFT));
            // Three series, of 2, 3 and 4, over only two categories, all filled magenta. Their
            // legend squares therefore add to a single colour count.
            for (double v = 2; v <= 4; v++) {
                data.addSeries(XDDFDataSourcesFactory.fromArray(new String[] { "a", "b" }),
                        XDDFDataSourcesFactory.fromArray(new Double[] { v, v })).setFillProperties(
                        new XDDFSolidFillProperties(XDDFColor.from(new byte[] { (byte) 255, 0, (byte) 255 })));
            }
            chart.plot(data);
            chart.getOrAddLegend().setPosition(LegendPosition.RIGHT);
            // The chart runs from x 100 to 500 pt, so the counted strip at 470–510 covers its
            // right edge, where the legend was placed.
            show.createSlide().addChart(chart, new Rectangle2D.Double(Units.toEMU(100), Units.toEMU(100),
                    Units.toEMU(400), Units.toEMU(300)));
            show.write(out);
        }
        open(file);

        // the legend's squares at the right of the chart
        assertTrue(count(draw(), 0xFFFF00FF, new Rectangle(470, 200, 40, 70)) > 100);
    }

    @Test
    public void drawsABinaryShadeFromItsColourToItsBackColour() throws Exception {
        // fill type 7 (shade), green to blue, angle 0: from top to bottom
        ByteArrayOutputStream opt = properties(384, 7, 385, 0x0000FF00, 387, 0x00FF0000, 395, 0, 447, 0x00100010);
        File file = folder.newFile("shade.ppt");
        PresentationLoadTest.writePpt(file, "Hello binary slide", 1, 5, opt.toByteArray());

        open(file);
        Bitmap bitmap = draw();

        // Slide (200, 60) and (200, 180) scale to pixels (222, 66) and (222, 200), one point near
        // the top of the shape and one near its bottom.
        int top = bitmap.getPixel(200 * 10 / 9, 60 * 10 / 9);
        int bottom = bitmap.getPixel(200 * 10 / 9, 180 * 10 / 9);
        // Bits 8–15 hold green and bits 0–7 hold blue. Each must differ by more than 100 between
        // the two points, in opposite directions.
        assertTrue(((top >> 8) & 0xFF) > ((bottom >> 8) & 0xFF) + 100);
        assertTrue((bottom & 0xFF) > (top & 0xFF) + 100);
    }

    @Test
    public void drawsPercentAndHslColours() throws Exception {
        // scrgbClr takes percentages in thousandths, so g=100000 is full green. hslClr hue is in
        // 60000ths of a degree, so 10800000 is 180°, at full saturation and 50% lightness.
        open(slideWith("colours.pptx", rect(100, "<a:scrgbClr r=\"0\" g=\"100000\" b=\"0\"/>")
                + rect(300, "<a:hslClr hue=\"10800000\" sat=\"100000\" lum=\"50000\"/>")));
        Bitmap bitmap = draw();

        assertTrue(count(bitmap, 0xFF00FF00, box(150, 150, 10)) > 400);
        // hue 180: cyan, its blue truncated to 254
        assertTrue(count(bitmap, 0xFF00FFFE, box(350, 150, 10)) > 400);
    }

    @Test
    public void aFullHueModulationKeepsTheHue() throws Exception {
        // A hueMod of 100000 is 100%, so the green must come out unchanged.
        open(slideWith("hue.pptx", rect(100, "<a:srgbClr val=\"00FF00\"><a:hueMod val=\"100000\"/></a:srgbClr>")));

        assertTrue(count(draw(), 0xFF00FF00, box(150, 150, 10)) > 400);
    }

    /** A square of 100 pt at (x, 100) filled with the given colour. */
    private static String rect(int x, String colour) {
        // x * 12700 EMU is x pt, and 1270000 EMU is 100 pt for y, width and height.
        return "<p:sp><p:nvSpPr><p:cNvPr id=\"" + x + "\" name=\"Rect\"/><p:cNvSpPr/><p:nvPr/></p:nvSpPr><p:spPr><a:xfrm>"
                + "<a:off x=\"" + x * 12700 + "\" y=\"1270000\"/><a:ext cx=\"1270000\" cy=\"1270000\"/></a:xfrm>"
                + "<a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom><a:solidFill>" + colour + "</a:solidFill></p:spPr></p:sp>";
    }

    /** A shape's property table of the given ids and values. */
    private static ByteArrayOutputStream properties(int... idsAndValues) {
        ByteArrayOutputStream opt = new ByteArrayOutputStream();
        // Reads the arguments as pairs. An odd count makes idsAndValues[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < idsAndValues.length; i += 2) {
            PresentationLoadTest.le16(opt, idsAndValues[i]);
            PresentationLoadTest.int32(opt, idsAndValues[i + 1]);
        }
        return opt;
    }

    /** A one-slide deck with the given shapes added to its slide's shape tree. */
    private File slideWith(String name, String shapes) throws Exception {
        // POI writes a valid blank deck first. Its zip is then copied with the first slide's XML
        // edited.
        File plain = folder.newFile("plain-" + name);
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(plain)) {
            show.createSlide();
            show.write(out);
        }
        File file = folder.newFile(name);
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(plain));
                ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                byte[] bytes = in.readAllBytes();
                if (entry.getName().equals("ppt/slides/slide1.xml")) {
                    // Inserts the markup just before the shape tree's closing tag, so the new
                    // shapes are drawn after any shapes already there. If that exact tag is
                    // absent, the slide is copied unchanged.
                    bytes = new String(bytes, StandardCharsets.UTF_8).replace("</p:spTree>", shapes + "</p:spTree>")
                            .getBytes(StandardCharsets.UTF_8);
                }
                // A fresh entry holding only the name means size and checksum come from the bytes
                // written, not from the source entry, whose slide XML was shorter.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(bytes);
            }
        }
        return file;
    }

    private static String shape(String paragraphs) {
        // A text box at (100, 100) pt, 300 x 150 pt. Its id is fixed at 10, so a second one on the
        // same slide needs its id replaced, as the raised-run test does.
        return "<p:sp><p:nvSpPr><p:cNvPr id=\"10\" name=\"Equation\"/><p:cNvSpPr txBox=\"1\"/><p:nvPr/></p:nvSpPr>"
                + "<p:spPr><a:xfrm><a:off x=\"1270000\" y=\"1270000\"/><a:ext cx=\"3810000\" cy=\"1905000\"/></a:xfrm>"
                + "<a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></p:spPr><p:txBody><a:bodyPr/><a:lstStyle/>"
                + paragraphs + "</p:txBody></p:sp>";
    }

    private static byte[] png(int rgb) throws Exception {
        // TYPE_INT_RGB has no alpha, so the decoded image is opaque and its pixels can match
        // colours with alpha FF.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Adds a column chart with categories "a", "b" and "c", the values given, and a magenta fill.
     * It returns the value axis so callers can set its bounds before the deck is written.
     */
    private static XDDFValueAxis barChart(XMLSlideShow show, XSLFSlide slide, Rectangle2D anchor, Double... values) {
        XSLFChart chart = show.createChart();
        XDDFCategoryAxis bottom = chart.createCategoryAxis(AxisPosition.BOTTOM);
        XDDFValueAxis left = chart.createValueAxis(AxisPosition.LEFT);
        XDDFBarChartData data = (XDDFBarChartData) chart.createData(ChartTypes.BAR, bottom, left);
        data.setBarDirection(BarDirection.COL);
        XDDFChartData.Series series = data.addSeries(
                XDDFDataSourcesFactory.fromArray(new String[] { "a", "b", "c" }),
                XDDFDataSourcesFactory.fromArray(values));
        series.setFillProperties(new XDDFSolidFillProperties(XDDFColor.from(new byte[] { (byte) 255, 0, (byte) 255 })));
        chart.plot(data);
        // Fixes the inner plot area at 10% in from the chart's left and top edges and 80% of its
        // width and height. For a 240 x 300 pt chart that is 24 pt in and 192 pt wide, 30 pt down
        // and 240 pt tall, the numbers the chart tests rely on.
        XDDFManualLayout plotArea = chart.getOrAddManualLayout();
        plotArea.setTarget(LayoutTarget.INNER);
        plotArea.setXMode(LayoutMode.EDGE);
        plotArea.setYMode(LayoutMode.EDGE);
        plotArea.setX(0.1);
        plotArea.setY(0.1);
        plotArea.setWidthRatio(0.8);
        plotArea.setHeightRatio(0.8);
        slide.addChart(chart, anchor);
        return left;
    }

    /** The document screen's steps: the factory's view, checkEncrypted, then loadFile. */
    private PresentationController open(File file) throws Exception {
        PresentationController controller = (PresentationController) start(file).getController();
        // Up to 600 sleeps of 50 ms, about 30 s. Idling the main looper each time runs the
        // callbacks posted by the loading threads, which set loaded or add to errors.
        for (int i = 0; i < 600 && !loaded && errors.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        if (!errors.isEmpty()) {
            // Wrapping the first error fails the test with the loader's cause attached.
            throw new AssertionError(errors.get(0));
        }
        assertTrue(loaded);
        // One more idle runs any work posted while the document was being reported as loaded.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private DocumentView start(File file) throws Exception {
        // Under the w800dp-h600dp-mdpi qualifiers one dp is one pixel.
        DocumentView view = DocumentViewFactory.newPPTView(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        assertNotNull(view);
        // Stored for draw and swipe. Each call to start replaces it.
        this.view = view.asView();
        PresentationController controller = (PresentationController) view.getController();
        // A plain deck written here must not be reported as encrypted.
        assertFalse(controller.checkEncrypted(file));
        // loadFile gets null as its first argument, and the file is named only to checkEncrypted,
        // so the two calls keep the document screen's order.
        controller.loadFile(null, new LoadListener() {
            public void onWrongPassword() {
            }

            public void onProgressChanged(int progress) {
            }

            public void onError(String description, Throwable throwable) {
                errors.add(throwable);
            }

            public void onDocumentLoaded() {
                loaded = true;
            }
        });
        return view;
    }

    /**
     * Null until start has run. draw and swipe use it directly.
     */
    private View view;

    private Bitmap draw() throws Exception {
        // Exactly 800 x 600 px, the slide's 720 x 540 pt scaled by 10/9 in both directions.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 600);
        // Runs anything posted during layout before the frame is drawn.
        ShadowLooper.idleMainLooper();
        // ARGB_8888 keeps full colour and alpha, so getPixel returns values that compare exactly
        // with the expected 0xFF-prefixed colours.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A square of side 2r around the point, in slide points. */
    private static Rectangle box(int x, int y, int r) {
        // For example, box(250, 250, 10) gives (240, 240, 20, 20).
        return new Rectangle(x - r, y - r, 2 * r, 2 * r);
    }

    /** Pixels of the colour inside the area given in slide points. */
    private static int count(Bitmap bitmap, int color, Rectangle pt) {
        int n = 0;
        // Bounds are scaled with integer division. box(120, 95, 20), for instance, covers pixels
        // 111 to 154 across and 83 to 126 down, 44 x 44. Only exact colour matches count, so
        // smoothed edges add nothing.
        for (int y = pt.y * 10 / 9; y < (pt.y + pt.height) * 10 / 9; y++) {
            for (int x = pt.x * 10 / 9; x < (pt.x + pt.width) * 10 / 9; x++) {
                if (bitmap.getPixel(x, y) == color) {
                    n++;
                }
            }
        }
        return n;
    }
}
