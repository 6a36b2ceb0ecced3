/*
 * Exercises the phone's document screen on a real NovoPresenterActivity under Robolectric with
 * native graphics, so drawn pages can be checked by their pixels. The open helpers walk the
 * content tab, the document tab and the device storage row, and then click a file by name; files
 * are written to external storage with LauncherTestSupport or pdfjet before they are opened. Tests
 * that present or share start a ReceiverBox and read back the image it was sent. Landscape cases
 * capture the activity the phone starts for a result, build that activity themselves and feed its
 * result back to the phone. The cloud tests use a kept token, and for Dropbox a client whose HTTP
 * layer is the local DropboxFolders.
 */
package com.obnebex.novopresenter.phone.fragment;

import static com.obnebex.novopresenter.photo.LauncherTestSupport.darkPixels;
import static com.obnebex.novopresenter.photo.LauncherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.v2.DbxClientV2;
import com.lanrobex.sdk.demo.ExcelActivity;
import com.lanrobex.sdk.demo.PowerpointActivity;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.photo.LauncherTestSupport;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.PDFReaderActivity;
import com.obnebex.novopresenter.stub.ReceiverBox;
import com.obnebex.novopresenter.voting.VotingActivity;
import com.pdfjet.A4;
import com.pdfjet.PDF;
import com.pdfjet.Page;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * On the phone: a document of the device is found in the document screen and shown; a cloud's list takes
 * the root list's place. The tests run in name order, so that the Word file loads with no reader left from
 * the unreadable file before it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FragmentDocumentTest {
    private NovoPresenterActivity activity;
    /**
     * This stays null unless a test starts a box, and only then does teardown disconnect.
     */
    private ReceiverBox box;

    @Before
    public void start() throws Exception {
        // Written before every launch, so agenda.pdf is always there in the device storage list.
        LauncherTestSupport.writeAgendaPdf();
        activity = LauncherTestSupport.launch();
    }

    @After
    public void stop() {
        if (box != null) {
            activity.click_disconnect_phone();
            box.stop();
        }
    }

    private void idle() {
        // This runs what is already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Content, documents, then the device storage. */
    private void openStorage() {
        activity.findViewById(R.id.tab_content).performClick();
        idle();
        activity.findViewById(R.id.phone_document).performClick();
        idle();
        ListView roots = (ListView) activity.findViewById(R.id.phone_doc_root_list);
        // Row 0 of the root list is the device storage.
        roots.performItemClick(roots.getChildAt(0), 0, 0);
        idle();
    }

    /** The device storage, then the named file. */
    private void open(String name) {
        openStorage();
        ListView files = (ListView) activity.findViewById(R.id.local_doc_list);
        int position = -1;
        // Items are matched by the end of their string form, and the last match wins.
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (String.valueOf(files.getAdapter().getItem(i)).endsWith(name)) {
                position = i;
            }
        }
        // Fails the test when the file is not listed.
        assertTrue(position >= 0);
        files.performItemClick(files.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void theMenusSortByIsMaskedOnTheRootList() {
        activity.findViewById(R.id.tab_content).performClick();
        idle();
        activity.findViewById(R.id.phone_document).performClick();
        idle();
        // FragmentTitle holds its views in static fields, so they are reached without an instance.
        FragmentTitle.phone_title_menu.performClick();
        idle();
        // On the root list the sort-by entry carries a visible mask over it.
        assertEquals(View.VISIBLE, FragmentTitle.menu_sort_by_mask.getVisibility());
    }

    @Test
    public void theMenusSelectInAFolderOfTheDeviceStartsSelecting() {
        openStorage();
        FragmentTitle.phone_title_menu.performClick();
        idle();
        // tap dispatches a real touch rather than calling performClick on the entry.
        LauncherTestSupport.tap(FragmentTitle.menu_select);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_mode_title_layout).getVisibility());
    }

    @Test
    public void aPdfIsOpenedFromTheDeviceStorageAndATappedThumbnailGoesToItsPage() {
        open("agenda.pdf");
        assertEquals("1/2", FragmentTitle.phone_title_text.getText().toString());
        // A tap on the strip one strip-height in: the second thumbnail of a portrait page.
        View thumbs = activity.findViewById(R.id.thumbs);
        int[] at = new int[2];
        thumbs.getLocationInWindow(at);
        // This is one strip-height from the strip's left edge, halfway down it.
        float x = at[0] + thumbs.getHeight();
        float y = at[1] + thumbs.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the down time t, and the up comes 100 ms later, well under the
        // long-press timeout, so the view sees a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertEquals("2/2", FragmentTitle.phone_title_text.getText().toString());
    }

    /** Writes a three-page minutes.pdf in the device storage and opens it. */
    private File openMinutes() throws Exception {
        File minutes = new File(Environment.getExternalStorageDirectory(), "minutes.pdf");
        try (FileOutputStream out = new FileOutputStream(minutes)) {
            PDF pdf = new PDF(out);
            for (int i = 0; i < 3; i++) {
                // Each Page constructed here is added to the pdf; close then writes all three
                // blank portrait A4 pages to the file.
                new Page(pdf, A4.PORTRAIT);
            }
            pdf.close();
        }
        open("minutes.pdf");
        return minutes;
    }

    @Test
    public void aPdfTurnedToLandscapeGoesToTheReaderWithItsPageAndTurnedBackShowsTheReadersPage() throws Exception {
        File minutes = openMinutes();
        LauncherTestSupport.swipeToNext(activity.findViewById(R.id.pdfview));
        // The title counts pages from 1.
        assertEquals("2/3", FragmentTitle.phone_title_text.getText().toString());
        ShadowActivity.IntentForResult reader = LauncherTestSupport.turnToLandscape();
        assertEquals(PDFReaderActivity.class.getName(), reader.intent.getComponent().getClassName());
        assertEquals(minutes.getPath(), reader.intent.getStringExtra("file_path"));
        assertTrue(reader.intent.getBooleanExtra("phone_landscape", false));
        // The extra counts from 0, so the title "2/3" is passed on as 1.
        assertEquals(1, reader.intent.getIntExtra("page_number_from_portrait", -1));
        // The reader opens on that page; the user turns one more, and turned back the reader gives its page.
        ActivityController<PDFReaderActivity> landscape = Robolectric.buildActivity(PDFReaderActivity.class, reader.intent).setup();
        LauncherTestSupport.swipeToNext(landscape.get().findViewById(R.id.view));
        // Going back to portrait takes the qualifier change and then a configuration change on
        // each activity, the reader first so that its result is set.
        RuntimeEnvironment.setQualifiers("+port");
        landscape.configurationChange();
        LauncherTestSupport.launched.configurationChange();
        // The reader's result goes back to the phone as if the reader had finished; it was left on
        // its third page, so the phone should show 3/3.
        shadowOf(activity).receiveResult(reader.intent, Activity.RESULT_OK, shadowOf(landscape.get()).getResultIntent());
        idle();
        assertEquals("3/3", FragmentTitle.phone_title_text.getText().toString());
    }

    @Test
    public void aPdfReadersBackInLandscapeShowsTheDocumentListAndItsOpenVotingStartsVoting() throws Exception {
        // The reader offers Open voting to a connected participant.
        connectToBox();
        // One round leaves by the title back and one by Open voting; both must land on the
        // document list.
        for (boolean voting : new boolean[] {false, true}) {
            openMinutes();
            ShadowActivity.IntentForResult reader = LauncherTestSupport.turnToLandscape();
            PDFReaderActivity landscape = Robolectric.buildActivity(PDFReaderActivity.class, reader.intent).setup().get();
            if (voting) {
                landscape.findViewById(R.id.titlebar_funcList).performClick();
                idle();
                GridView functions = (GridView) landscape.findViewById(R.id.func_gv);
                // The grid shows funcList_imgText in order, so the label's index there is its grid
                // position.
                int item = Arrays.asList(NovoPresenterActivity.funcList_imgText).indexOf(activity.getString(R.string.open_voting));
                functions.performItemClick(functions.getChildAt(item), item, item);
            } else {
                landscape.findViewById(R.id.titlebar_back).performClick();
            }
            shadowOf(activity).receiveResult(reader.intent, Activity.RESULT_OK, shadowOf(landscape).getResultIntent());
            idle();
            // The phone has left the file for its document list, as its own title back does.
            assertEquals("FragmentContent", activity.getTopFragment());
            assertTrue(activity.getFragmentManager().findFragmentByTag("FragmentDocument").isVisible());
            if (voting) {
                // Open voting is passed on, so the phone itself starts the voting screen after the
                // result.
                assertEquals(VotingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
            // Back to portrait before the next round opens the file again.
            RuntimeEnvironment.setQualifiers("+port");
            LauncherTestSupport.launched.configurationChange();
            // The file list drops a tap within a second of the one before.
            Thread.sleep(1000);
        }
    }

    /** Whether the box shows the thumbnail strip's highlight (a yellow, not a white, page) at x. */
    private boolean boxHighlightsThumbAt(float x) {
        // shownImage(0) gives the encoded image that the box was last sent, here decoded to a
        // bitmap.
        byte[] shown = box.shownImage(0);
        Bitmap frame = BitmapFactory.decodeByteArray(shown, 0, shown.length);
        View thumbs = activity.findViewById(R.id.thumbs);
        int[] at = new int[2];
        thumbs.getLocationInWindow(at);
        int[] frameAt = new int[2];
        // The sent image covers main_frame, so the strip's row in it is its window y minus
        // main_frame's window y.
        activity.findViewById(R.id.main_frame).getLocationInWindow(frameAt);
        // Above the page number the thumbnail carries.
        int c = frame.getPixel((int) x, at[1] - frameAt[1] + thumbs.getHeight() / 5);
        // A yellow pixel has high red and low blue; the white of an unhighlighted page fails on
        // blue.
        return Color.red(c) > 200 && Color.blue(c) < 200;
    }

    @Test
    public void aPdfPageTurnedWhilePresentingIsShownOnTheBox() throws Exception {
        // Presenting before the file is opened means that every page the phone shows is sent to
        // the box.
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        LauncherTestSupport.present(activity, box);
        open("agenda.pdf");
        // x at a third of the strip lies in the first thumbnail, and x at one strip height lies in
        // the second, as in the tap test.
        final int strip = activity.findViewById(R.id.thumbs).getHeight();
        // The box shows the first page: the first thumbnail is the highlighted one.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return boxHighlightsThumbAt(strip / 3f);
            }
        });
        LauncherTestSupport.swipeToNext(activity.findViewById(R.id.pdfview));
        assertEquals("2/2", FragmentTitle.phone_title_text.getText().toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return boxHighlightsThumbAt(strip);
            }
        });
    }

    @Test
    public void aWordFileIsDrawnAndShownOnTheBox() throws Exception {
        // The document's three paragraphs give the page dark text to find.
        LauncherTestSupport.writeDocx("report.docx", "Quarterly report", "Rooms booked: 42", "Next meeting on Monday");
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        LauncherTestSupport.present(activity, box);
        open("report.docx");
        final View content = activity.findViewById(R.id.content_container);
        // The page is drawn once the document has loaded: white, with the text on it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return LauncherTestSupport.showsPage(content);
            }
        });
        assertEquals("report.docx", FragmentTitle.phone_title_text.getText().toString());
        // A moment after loading, the box is sent the screen: the white page with the text on it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                byte[] shown = box.shownImage(0);
                return LauncherTestSupport.showsPage(BitmapFactory.decodeByteArray(shown, 0, shown.length));
            }
        });
    }

    @Test
    public void aTextFileIsHandedToATextViewer() throws Exception {
        Files.write(new File(Environment.getExternalStorageDirectory(), "notes.txt").toPath(), "Agenda".getBytes());
        open("notes.txt");
        // The phone does not open text files itself; it starts an activity for the plain-text
        // type.
        assertEquals("text/plain", shadowOf(activity).getNextStartedActivity().getType());
    }

    /** Connected to a box as a participant. */
    private void connectToBox() throws Exception {
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        LauncherTestSupport.connect(activity, "4321");
        // The connection is made on other threads, so the test polls the static flag.
        waitFor(() -> NovoPresenterActivity.isConnected);
    }

    /** Bob shares the file; the landscape viewer offers it, the user opens it and the viewer hands it to the phone. */
    private void openReceivedIn(Activity viewer, ShadowActivity.IntentForResult started, File file) throws Exception {
        // A list that can be read while it is still being appended to.
        List<Message> bobGot = new CopyOnWriteArrayList<Message>();
        CommTask bob = LauncherTestSupport.otherUser("Bob", bobGot);
        try {
            // Both this phone and the second user must appear in the record before sharing starts.
            waitFor(() -> NovoPresenterActivity.client_record.size() == 2);
            bob.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, bob.getMyUserID(), 2);
            // The upload is sent only once the second user has been told that sharing is
            // available.
            waitFor(() -> bobGot.stream().anyMatch(m -> m.what == Common.CMD.FILE_SHARING_DATA && m.arg1 == Common.FS_CMD.AVAILABLE));
            bob.uploadSharingDataOnDataPort(Common.CMD.FILE_SHARING_DATA, bob.getMyUserID(), 0, Files.readAllBytes(file.toPath()), "/sdcard/" + file.getName());
            // The received-file dialog is shown over whichever viewer is in front.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.open_received_file) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.open_received_file).performClick();
            // The viewer's result carries the opened file back to the phone.
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
            idle();
        } finally {
            // The second connection is closed even when the test fails, so it cannot reach later
            // tests.
            bob.disconnect();
        }
    }

    @Test
    public void aWorkbookReceivedInTheLandscapeSlideViewerOpensInTheWorkbookViewerOnItsFirstSheet() throws Exception {
        connectToBox();
        File budget = LauncherTestSupport.writeXlsx("budget.xlsx", "Budget", "Rooms");
        LauncherTestSupport.writePptx("deck.pptx", "Agenda", "Results");
        open("deck.pptx");
        ShadowActivity.IntentForResult slides = LauncherTestSupport.turnToLandscape();
        // The workbook arrives while the slide viewer is in front.
        openReceivedIn(Robolectric.buildActivity(PowerpointActivity.class, slides.intent).setup().get(), slides, budget);
        // The phone, still in landscape, hands the workbook it has just opened to the workbook viewer.
        ShadowActivity.IntentForResult workbook = shadowOf(activity).getNextStartedActivityForResult();
        ExcelActivity excel = Robolectric.buildActivity(ExcelActivity.class, workbook.intent).setup().get();
        final ViewGroup tabs = (ViewGroup) excel.findViewById(R.id.sheetbar_container);
        // Sheets load in the background, hence the wait for both tabs.
        waitFor(() -> tabs.getChildCount() == 2);
        assertTrue(tabs.getChildAt(0).isSelected());
        // The workbook viewer stays open instead of closing at once.
        assertFalse(excel.isFinishing());
    }

    @Test
    public void aPhotoReceivedInTheLandscapeReaderIsShownAmongTheImagesOfItsFolder() throws Exception {
        connectToBox();
        // An 8×8 blank PNG is enough to count as an image in its folder.
        File photo = new File(activity.getCacheDir(), "room.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openMinutes();
        ShadowActivity.IntentForResult reader = LauncherTestSupport.turnToLandscape();
        openReceivedIn(Robolectric.buildActivity(PDFReaderActivity.class, reader.intent).setup().get(), reader, photo);
        // The photo is the only image in its folder, so the counter reads 1/1.
        assertEquals("1/1", FragmentTitle.phone_title_text.getText().toString());
    }

    @Test
    public void aWorkbookShowsATabPerSheetAndATabShowsItsSheet() throws Exception {
        LauncherTestSupport.writeXlsx("book.xlsx", "Budget", "Rooms");
        open("book.xlsx");
        final ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.sheetbar_container);
        // Tabs appear only after the workbook has loaded in the background.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getChildCount() == 2;
            }
        });
        assertEquals("Budget", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Rooms", ((TextView) tabs.getChildAt(1)).getText().toString());
        View content = activity.findViewById(R.id.content_container);
        // The count of dark pixels stands for the drawn sheet, so a different count after the
        // click means a different sheet.
        int first = darkPixels(content);

        tabs.getChildAt(1).performClick();
        idle();
        assertTrue(tabs.getChildAt(1).isSelected());
        assertTrue(darkPixels(content) != first);
    }

    @Test
    public void aSwipeTurnsASlideShowToItsNextSlide() throws Exception {
        LauncherTestSupport.writePptx("deck.pptx", "Agenda", "Results");
        open("deck.pptx");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1/2".equals(FragmentTitle.phone_title_text.getText().toString());
            }
        });
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.content_container);
        int first = darkPixels(content);
        // More than 50 dark pixels shows that the first slide actually drew its text.
        assertTrue(first > 50);

        LauncherTestSupport.swipeToNext(content.getChildAt(0));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2/2".equals(FragmentTitle.phone_title_text.getText().toString());
            }
        });
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.ppt_page_number)).getText().toString());
        assertTrue(activity.findViewById(R.id.ppt_page_number).isShown());
        assertTrue(darkPixels(content) > 50);
        assertTrue(darkPixels(content) != first);
    }

    /** Taps the root list's row of a cloud and waits for the cloud to refuse the stand-in's token. */
    private void tapCloud(ListView roots, String cloud) throws Exception {
        // Counting the toasts beforehand makes only a new one satisfy the wait.
        final int toasts = ShadowToast.shownToastCount();
        int i = row(roots, cloud);
        roots.performItemClick(roots.getChildAt(i), i, i);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The cloud service did not answer"));
    }

    private static int row(ListView roots, String name) {
        // Returns the first row whose item equals the name.
        int i = 0;
        while (!name.equals(roots.getAdapter().getItem(i))) {
            i++;
        }
        return i;
    }

    @Test
    public void aCloudListHidesTheRootListBackShowsItAndUnlinkingDropboxSignsInAgain() throws Exception {
        // The kept Dropbox token is stored in CONNECTED_INFO before the screen opens, so the
        // screen can pick it up from there.
        activity.getSharedPreferences("CONNECTED_INFO", 0).edit().putString("cloud_token_dropbox", "kept-token").commit();
        activity.findViewById(R.id.tab_content).performClick();
        idle();
        activity.findViewById(R.id.phone_document).performClick();
        idle();
        ListView roots = (ListView) activity.findViewById(R.id.phone_doc_root_list);
        // Each cloud must hide the root list while its own list shows, and back must undo that.
        for (String cloud : new String[] {"Dropbox", "OneDrive"}) {
            tapCloud(roots, cloud);
            View list = activity.findViewById(cloud.equals("Dropbox") ? R.id.dropbox_list : R.id.onedrive_list);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(View.GONE, roots.getVisibility());
            FragmentTitle.phone_back.performClick();
            idle();
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(View.VISIBLE, roots.getVisibility());
        }
        // The kept token was used; after unlinking (long press on the row, yes) the sign-in runs again.
        assertEquals("kept-token", NovoPresenterActivity.dropboxAccessToken);
        int dropbox = row(roots, "Dropbox");
        // The long-click listener is called directly with the row's view and position.
        roots.getOnItemLongClickListener().onItemLongClick(roots, roots.getChildAt(dropbox), dropbox, dropbox);
        // Confirming the unlink clears the static token.
        activity.accept_unlink.performClick();
        idle();
        assertNull(NovoPresenterActivity.dropboxAccessToken);
        tapCloud(roots, "Dropbox");
        // A new sign-in is expected to have stored a token other than the kept one.
        assertTrue(NovoPresenterActivity.dropboxAccessToken != null
                && !NovoPresenterActivity.dropboxAccessToken.equals("kept-token"));
        // The same confirmation that cleared the kept token is clicked again, now for the new one.
        activity.accept_unlink.performClick();
    }

    /** A Dropbox service that lists a folder "Trip Photos" and two files at the root, two files in the folder. */
    private static final class DropboxFolders extends HttpRequestor {
        private static String entry(String tag, String path) {
            // Builds one listing entry from its path: the name is the part after the last slash,
            // and only files carry modified times, a rev and a size.
            return "{\".tag\":\"" + tag + "\",\"name\":\"" + path.substring(path.lastIndexOf('/') + 1) + "\",\"id\":\"id:" + path
                    + "\",\"path_lower\":\"" + path.toLowerCase() + "\",\"path_display\":\"" + path + "\""
                    + (tag.equals("file") ? ",\"client_modified\":\"2026-01-01T00:00:00Z\",\"server_modified\":\"2026-01-01T00:00:00Z\",\"rev\":\"0123456789abc\",\"size\":10" : "") + "}";
        }

        public Response doGet(String url, Iterable<Header> headers) {
            // Any GET fails and names its URL, since listing needs POST only.
            throw new UnsupportedOperationException(url);
        }

        public Uploader startPost(String url, Iterable<Header> headers) {
            // The request body is kept so that finish can see which folder was asked for.
            final ByteArrayOutputStream request = new ByteArrayOutputStream();
            return new Uploader() {
                public OutputStream getBody() {
                    return request;
                }

                public void close() {
                }

                public void abort() {
                }

                public Response finish() {
                    // A body asking for the empty path is the root listing, which returns
                    // zeta.pdf, Trip Photos and Alpha.pdf in an unsorted order; any other path
                    // returns the folder's two files.
                    String entries = request.toString().contains("\"path\":\"\"")
                            ? entry("file", "/zeta.pdf") + "," + entry("folder", "/Trip Photos") + "," + entry("file", "/Alpha.pdf")
                            : entry("file", "/Trip Photos/mid.pdf") + "," + entry("file", "/Trip Photos/beach.pdf");
                    // has_more false makes each listing a single page.
                    return new Response(200, new ByteArrayInputStream(("{\"entries\":[" + entries + "],\"cursor\":\"c\",\"has_more\":false}").getBytes()),
                            Collections.singletonMap("Content-Type", Collections.singletonList("application/json")));
                }
            };
        }

        public Uploader startPut(String url, Iterable<Header> headers) {
            // PUT is answered just like POST.
            return startPost(url, headers);
        }
    }

    private void waitForDropboxTitle(String title, String first) throws Exception {
        waitFor(() -> {
            // The listing is filled by work posted to the main looper, so each poll runs the
            // looper first.
            idle();
            return title.equals(FragmentTitle.phone_title_text.getText().toString())
                    && !activity.currentListObjects.isEmpty() && first.equals(activity.currentListObjects.get(0).title);
        });
    }

    @Test
    public void aDropboxFolderIsOpenedAndLeftUnderItsOwnTitleInTheSortedOrder() throws Exception {
        NovoPresenterActivity.dropboxAccessToken = "token";
        NovoPresenterActivity.sDbxClient = new DbxClientV2(DbxRequestConfig.newBuilder("test").withHttpRequestor(new DropboxFolders()).build(), "token");
        try {
            activity.findViewById(R.id.tab_content).performClick();
            idle();
            activity.findViewById(R.id.phone_document).performClick();
            idle();
            ListView roots = (ListView) activity.findViewById(R.id.phone_doc_root_list);
            int dropbox = row(roots, "Dropbox");
            roots.performItemClick(roots.getChildAt(dropbox), dropbox, dropbox);
            // Sorted with folders first, the root shows Trip Photos, then Alpha.pdf, then
            // zeta.pdf.
            waitForDropboxTitle("Dropbox", "Trip Photos");
            ListView list = (ListView) activity.findViewById(R.id.dropbox_list);
            list.performItemClick(list.getChildAt(0), 0, 0);
            // Inside the folder, beach.pdf sorts ahead of mid.pdf.
            waitForDropboxTitle("Trip Photos", "beach.pdf");
            FragmentTitle.phone_back.performClick();
            waitForDropboxTitle("Dropbox", "Trip Photos");
            // After going back, the root keeps its sorted order: Alpha.pdf is second, after the
            // folder.
            assertEquals("Alpha.pdf", activity.currentListObjects.get(1).title);
        } finally {
            // Both statics are reset so that later tests do not reuse this client or token.
            NovoPresenterActivity.sDbxClient = null;
            NovoPresenterActivity.dropboxAccessToken = null;
        }
    }

    @Test
    public void aFileNoReaderCanOpenIsToldAndTheListComesBack() throws Exception {
        LauncherTestSupport.writeBrokenDocx("report.docx");
        open("report.docx");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The office fragment is removed once the load fails, which ends the wait.
                return activity.getFragmentManager().findFragmentByTag("FragmentOffice") == null;
            }
        });
        assertEquals("Load fail.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getFragmentManager().findFragmentByTag("FragmentOffice"));
        // The device storage list is shown again after the failure.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.local_doc_list).getVisibility());
    }
}
