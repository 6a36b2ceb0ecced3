/*
 * Writes a three-page PDF into a temporary folder, opens it with the radaee Document over a
 * PDFFileStream, and hands it to a PDFReader given a fixed 600 by 800 size. Events keeps only
 * page-changed and page-rendered callbacks, as strings in arrival order. The test then checks the
 * exact sequence of those strings after a chain of draws, swipes and a direct page jump.
 */
package com.obnebex.novopresenter.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.radaee.pdf.Document;
import com.radaee.pdf.Page;
import com.radaee.util.PDFFileStream;
import com.radaee.view.PDFVPage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The PDF reader view on a PDF the test writes: pages counted from the file, turned by swipes. */
@RunWith(RobolectricTestRunner.class)
public class PDFReaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A plain PDF with the given number of A4 pages. */
    private File writePdf(int pages) throws Exception {
        // Object numbers are list position plus one, giving catalog 1, page tree 2 and pages from
        // 3. That is why the Kids entries start at 3 + i; for pages = 3 they read "3 0 R 4 0 R 5 0
        // R".
        List<String> objs = new ArrayList<String>();
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(3 + i).append(" 0 R ");
        objs.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        for (int i = 0; i < pages; i++) objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<Integer>();
        for (int i = 0; i < objs.size(); i++) {
            // The offset is taken before the object is appended. Character counts equal byte
            // counts because the text is plain ASCII written as ISO-8859-1.
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        // The table has one more entry than there are objects, because entry 0 is the free head
        // with generation 65535.
        pdf.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        // Each entry is a ten-digit zero-padded offset, which keeps every entry line the same
        // length.
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        // startxref repeats the xref offset saved above, so a reader can locate the table from the
        // end of the file.
        pdf.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        File f = tmp.newFile("slides.pdf");
        FileOutputStream out = new FileOutputStream(f);
        out.write(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.close();
        return f;
    }

    static class Events implements PDFReader.PDFReaderListener {
        final List<String> seen = new ArrayList<String>();
        public void OnPageChanged(int pageno) { seen.add("changed " + pageno); }
        public void OnPageRendered(int pageno) { seen.add("rendered " + pageno); }
        public void OnPageDisplayed(Canvas canvas, PDFVPage vpage) { }
        public void OnPageModified(int pageno) { }
        public void OnAnnotClicked(PDFVPage vpage, Page.Annotation annot) { }
        public void OnSelectEnd(String text) { }
        public void OnOpenURI(String uri) { }
        public void OnOpenJS(String js) { }
        public void OnOpenMovie(String path) { }
        public void OnOpenSound(int[] paras, String path) { }
        public void OnOpenAttachment(String path) { }
        public void OnOpen3D(String path) { }
        public void OnZoomStart() { }
        public void OnZoomEnd() { }
    }

    private static void swipe(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Both events share y 400 and a 100 ms span. Only the x values differ, so the horizontal
        // distance alone decides the direction.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 400, 0);
        v.onTouchEvent(down);
        v.onTouchEvent(up);
    }

    private static void draw(View v) {
        v.draw(new Canvas(Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void opensAPdfAndTurnsItsPagesBySwipes() throws Exception {
        File pdf = writePdf(3);
        PDFFileStream stream = new PDFFileStream();
        stream.open(pdf.getAbsolutePath());
        Document doc = new Document();
        // OpenStream is expected to return 0 when it opens the stream with a null password.
        assertEquals(0, doc.OpenStream(stream, null));

        PDFReader reader = new PDFReader(RuntimeEnvironment.getApplication(), null);
        // Measure and layout give the view its 600 by 800 size without a window, before the
        // document is opened.
        reader.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        reader.layout(0, 0, 600, 800);
        Events events = new Events();
        reader.PDFOpen(doc, false, events);
        assertEquals(3, reader.PDFGetDoc().GetPageCount());

        draw(reader);
        draw(reader);                 // a page is reported rendered once
        swipe(reader, 500, 100);      // to the left: next page
        draw(reader);
        // The finger moves only 20 px, and no event is expected from it.
        swipe(reader, 300, 280);      // too short to turn
        // The jump is expected to add "changed 2" only, with no "rendered 2", because no draw
        // follows it.
        reader.PDFGotoPage(2);
        // Page 2 is the last of pages 0 to 2, so this left swipe is expected to add nothing.
        swipe(reader, 500, 100);      // past the last page: stays
        swipe(reader, 100, 500);      // to the right: back
        assertEquals(java.util.Arrays.asList("rendered 0", "changed 1", "rendered 1", "changed 2", "changed 1"), events.seen);
    }
}
