/*
 * Robolectric tests that drive the launcher activity on a 1280 by 800 dp tablet configuration,
 * tapping its tabs, lists and dialogs and checking what each screen shows. Before each test,
 * start() writes an agenda PDF and launches a fresh NovoPresenterActivity. When the launcher
 * starts another screen, Robolectric only records the Intent, so the tests read it from the shadow
 * and build the target activity themselves with Robolectric.buildActivity. Tests that need a
 * receiver keep it in box, and stop() tears down the connection only when box is set. Main-looper
 * work runs only when a test idles the looper. Several static fields of NovoPresenterActivity and
 * PageLayout carry state between calls, and some tests reset them themselves.
 */
package com.obnebex.novopresenter.photo;

import static com.obnebex.novopresenter.photo.LauncherTestSupport.darkPixels;
import static com.obnebex.novopresenter.photo.LauncherTestSupport.tap;
import static com.obnebex.novopresenter.photo.LauncherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.markers.MarkersActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.android.apps.markers.PageLayout;
import com.google.android.apps.markers.Slate;
import com.lanrobex.sdk.demo.ExcelActivity;
import com.lanrobex.sdk.demo.PowerpointActivity;
import com.lanrobex.sdk.demo.WordActivity;
import com.obnebex.httpfileserver.FileStreamer;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.phone.fragment.ShadowWebIconDatabase;
import com.obnebex.novopresenter.stub.ReceiverBox;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.PDFReader;
import com.obnebex.novopresenter.voting.VotingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipFile;

/** On a tablet (sw600dp): the launcher's documents, notes and web tabs open their screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-mdpi", shadows = ShadowWebIconDatabase.class)
public class TabletLauncherTest {
    /**
     * Replaced before every test by start(). The test helpers and the launcher's own fields
     * (office_list, sorting_menu, my_url_list, url_record) are all reached through it.
     */
    private NovoPresenterActivity activity;
    /**
     * Stays null unless a test started a receiver. stop() reads a non-null value as the sign that
     * a connection and a receiver must be shut down.
     */
    private ReceiverBox box;

    @Before
    public void start() throws Exception {
        // Written before the launch so that agenda.pdf is already in storage for every test that
        // picks it. The first test expects this file to have two pages.
        LauncherTestSupport.writeAgendaPdf();
        activity = LauncherTestSupport.launch();
    }

    @After
    public void stop() {
        // The phone is disconnected from the launcher while the receiver is still running, and
        // only then is the receiver stopped. Tests that never set box skip both steps.
        if (box != null) {
            activity.click_disconnect_phone();
            box.stop();
        }
    }

    private void idle() {
        // With Robolectric's paused main looper, posted tasks run only when a test idles it.
        // idle() runs every task due at the current clock time, while delayed tasks need idleFor,
        // which moves the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a file in the documents tab and returns what the launcher starts for it. */
    private Intent chooseDocument(String name) throws Exception {
        // The tab is opened and the looper idled so that the tab's list is built before the test
        // reads office_list.
        activity.findViewById(R.id.tab_document).performClick();
        idle();
        // The list ignores a second tap within a second of the first (its own, on opening).
        Thread.sleep(1100);
        // The click loop below runs only after the sleep has passed the list's one-second guard,
        // so the guard does not swallow the pick.
        ListView files = activity.office_list;
        // Every item whose text ends with the name is clicked, so more than one match means more
        // than one click. getChildAt(i) returns the on-screen row only while the list is at its
        // top and i is among the visible children; past that it returns null.
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (String.valueOf(files.getAdapter().getItem(i)).endsWith(name)) {
                files.performItemClick(files.getChildAt(i), i, i);
            }
        }
        idle();
        // getNextStartedActivity hands back the most recently recorded Intent and removes it, or
        // returns null if the launcher started nothing. Callers read its component or type
        // straight away.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aPdfFromTheDocumentsTabOpensInTheReader() throws Exception {
        Intent intent = chooseDocument("agenda.pdf");
        // The launcher is expected to name the reader's class explicitly in the Intent's
        // component.
        assertEquals(PDFReaderActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the reader through create, start and resume with the launcher's Intent,
        // which is the step Robolectric leaves undone when the launcher calls startActivity.
        Activity reader = Robolectric.buildActivity(PDFReaderActivity.class, intent).setup().get();
        // Reaches the reader's view as a PDFReader and counts the pages of the open document. 2
        // matches the agenda file written in start().
        assertEquals(2, ((PDFReader) reader.findViewById(R.id.view)).PDFGetDoc().GetPageCount());
        // Nothing is being sent to other users: the title bar shows no upload in progress.
        assertEquals(View.GONE, reader.findViewById(R.id.titlebar_uploading).getVisibility());
        // Not connected, nothing is shown on a box: no pause/stop button to offer.
        assertTrue(!reader.findViewById(R.id.titlebar_play_pause_state).isShown());
    }

    @Test
    public void theReadersSettingsNameRowOpensTheNameFieldAndItsOkRenamesTheDevice() throws Exception {
        // The Intent from chooseDocument goes straight into building the reader, without checking
        // its component as the first test does.
        Activity reader = Robolectric.buildActivity(PDFReaderActivity.class, chooseDocument("agenda.pdf")).setup().get();
        // The settings panel is opened, then its name row, with the looper idled after each so
        // that each panel is shown before the next click.
        reader.findViewById(R.id.titlebar_setting).performClick();
        idle();
        reader.findViewById(R.id.setting_name_layout).performClick();
        idle();
        EditText name = (EditText) reader.findViewById(R.id.detail_name);
        assertTrue(name != null && name.isShown());
        // The new name is typed into the field the name row opened.
        name.setText("Room 12 tablet");
        // OK is pressed, and the settings are then opened again. The rename is checked only
        // through the device_name text shown after reopening.
        reader.findViewById(R.id.ok_edit_name).performClick();
        reader.findViewById(R.id.titlebar_setting).performClick();
        idle();
        assertEquals("Room 12 tablet", ((TextView) reader.findViewById(R.id.device_name)).getText().toString());
    }

    @Test
    public void theDocumentsTabShowsItsFilesSortedByTheSortMenuAndHandsATextFileToATextViewer() throws Exception {
        // The text file is written after the launch but before the documents tab is opened, and
        // chooseDocument then lists it.
        Files.write(new File(Environment.getExternalStorageDirectory(), "notes.txt").toPath(), "Agenda".getBytes());
        // For a text file the launcher's Intent carries the MIME type text/plain, not a component
        // of this app. Its type is what gets checked here.
        assertEquals("text/plain", chooseDocument("notes.txt").getType());
        // A width above zero shows the list has been laid out on the screen.
        assertTrue(activity.office_list.getWidth() > 0);
        // Name, then Name again: the list turns to descending names.
        for (int i = 0; i < 2; i++) {
            // The menu is opened again on each round. Each pick hides it, and the assert inside
            // the loop checks that it shows every time.
            activity.findViewById(R.id.sort_layout).performClick();
            assertTrue(activity.sorting_menu.isShown());
            activity.sorting_menu.findViewById(R.id.sort_by_name).performClick();
        }
        idle();
        // After the second pick and an idle, the menu is hidden again.
        assertEquals(View.GONE, activity.sorting_menu.getVisibility());
        ListView files = activity.office_list;
        // With names descending, notes.txt (n) comes before agenda.pdf (a), so agenda.pdf must be
        // the last item in the adapter.
        assertTrue(String.valueOf(files.getAdapter().getItem(files.getAdapter().getCount() - 1)).endsWith("agenda.pdf"));
    }

    @Test
    public void aFileSelectedInTheDocumentsTabIsDeletedWhenTheDeleteIsConfirmed() throws Exception {
        File notes = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        Files.write(notes.toPath(), "Agenda".getBytes());
        activity.findViewById(R.id.tab_document).performClick();
        idle();
        // Select mode is switched on before the one-second wait, so the item click below marks the
        // row instead of opening the file.
        activity.findViewById(R.id.select_item).performClick();
        Thread.sleep(1100);
        ListView files = activity.office_list;
        // This uses the same end-of-name match as chooseDocument. Here the click selects
        // notes.txt.
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (String.valueOf(files.getAdapter().getItem(i)).endsWith("notes.txt")) {
                files.performItemClick(files.getChildAt(i), i, i);
            }
        }
        // Delete asks for confirmation in a dialog, and its yes button is pressed on the newest
        // dialog Robolectric tracks.
        activity.findViewById(R.id.select_mode_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        idle();
        // Both the file in storage and its row in the list must be gone.
        assertTrue(!notes.exists());
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            assertTrue(!String.valueOf(files.getAdapter().getItem(i)).endsWith("notes.txt"));
        }
        // A completed delete also leaves select mode, hiding its bar.
        assertEquals(View.GONE, activity.findViewById(R.id.select_mode_layout).getVisibility());
    }

    /** Starts the screen the launcher chose for the file. */
    private <T extends Activity> ActivityController<T> open(Class<T> screen, String name) throws Exception {
        // Like chooseDocument, this also checks that the launcher chose the expected screen class
        // before building it.
        Intent intent = chooseDocument(name);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The controller is returned rather than the activity, so callers can end the screen with
        // pause, stop and destroy.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    @Test
    public void aWordFileFromTheDocumentsTabIsDrawnOnTheWholeWidthAndShownOnTheBox() throws Exception {
        // A Word file with a title line and one line of text, enough for the dark-pixel checks
        // below.
        LauncherTestSupport.writeDocx("report.docx", "Quarterly report", "Rooms booked: 42");
        Intent intent = chooseDocument("report.docx");
        assertEquals(WordActivity.class.getName(), intent.getComponent().getClassName());
        // Kept in box so that stop() disconnects and stops this receiver after the test.
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        LauncherTestSupport.present(activity, box);
        // The Word screen is built only after the presentation to the receiver is set up, so it
        // loads while a receiver is showing the tablet.
        ActivityController<WordActivity> word = Robolectric.buildActivity(WordActivity.class, intent).setup();
        final View content = word.get().findViewById(R.id.content_container);
        // Waits until more than 300 dark pixels are drawn in the content area, taken as the sign
        // that the page's text has been rendered.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return darkPixels(content) > 300;
            }
        });
        // The page starts inside the screen, the scroll bar over its right edge (not cut at the left).
        int[] at = new int[2];
        // The content's left edge in window coordinates must not be negative, or part of the page
        // would be cut off at the left.
        content.getLocationInWindow(at);
        assertTrue(at[0] >= 0);
        assertEquals(View.VISIBLE, word.get().findViewById(R.id.scrollbar_layout).getVisibility());
        // Two seconds after loading, the box is sent the screen: the white page with the text on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The content's top in the window is copied into a final local. The lambdas crop the
        // receiver's frame from that row, since the frame matches the window.
        final int top = at[1];
        // Both conditions must hold together: the cropped frame shows the page, and no progress
        // dialog is still showing.
        waitFor(() -> LauncherTestSupport.showsPage(shownPage(top, content.getHeight())) && noDialogShows());
        // Zoomed in by its plus button, the page is laid out again; the box is then sent it, its letters larger.
        int letters = darkPixels(shownPage(top, content.getHeight()));
        // letters keeps the dark-pixel count before zooming. Larger letters cover more pixels, so
        // the count on the receiver's frame must rise past it.
        tap(word.get().findViewById(R.id.control_zoom_in));
        waitFor(() -> darkPixels(shownPage(top, content.getHeight())) > letters);
        // Ends the Word screen's lifecycle so that it does not keep running into the next test.
        word.pause().stop().destroy();
    }

    /** The part of the box's screen 0 from top down, height high. */
    private Bitmap shownPage(int top, int height) {
        // Screen 0 of the receiver is the latest image it was sent, decoded from its encoded
        // bytes. decodeByteArray returns null for bytes it cannot decode.
        byte[] shown = box.shownImage(0);
        Bitmap frame = BitmapFactory.decodeByteArray(shown, 0, shown.length);
        // Crops the frame across its full width, starting at row top and running for height rows.
        // createBitmap throws if top plus height goes past the frame's bottom.
        return Bitmap.createBitmap(frame, 0, top, frame.getWidth(), height);
    }

    private static boolean noDialogShows() {
        // If no dialog has been shown yet, the latest dialog is null, which counts as no dialog
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing();
    }

    @Test
    public void aWordPageZoomedInByItsPlusButtonZoomsOutByItsMinusButton() throws Exception {
        LauncherTestSupport.writeDocx("report.docx", "Quarterly report", "Rooms booked: 42");
        ActivityController<WordActivity> word = open(WordActivity.class, "report.docx");
        final View content = word.get().findViewById(R.id.content_container);
        // While the page is laid out again its progress dialog is up, and a zoom then is dropped.
        waitFor(() -> darkPixels(content) > 300 && noDialogShows());
        // Taken once the first layout is drawn and its dialog has closed, as the baseline for the
        // zoom-in.
        int shown = darkPixels(content);
        tap(word.get().findViewById(R.id.control_zoom_in));
        // The zoomed page must both draw more dark pixels and have closed its progress dialog
        // before the next tap. A tap made during the relayout would be dropped.
        waitFor(() -> darkPixels(content) > shown && noDialogShows());
        // zoomed is the baseline the zoom-out must fall below.
        int zoomed = darkPixels(content);
        // The minus button is on screen beside the seek bar, and a tap on it draws the letters smaller again.
        tap(word.get().findViewById(R.id.control_zoom_out));
        // Only a drop below the zoomed count is checked, not a return to the first count.
        waitFor(() -> darkPixels(content) < zoomed);
        word.pause().stop().destroy();
    }

    @Test
    public void aSlideShowTurnsToItsNextSlideOnASwipe() throws Exception {
        // Two slides, so the page counter reads 1/2 on the first and 2/2 on the second.
        LauncherTestSupport.writePptx("deck.pptx", "Agenda", "Results");
        ActivityController<PowerpointActivity> slides = open(PowerpointActivity.class, "deck.pptx");
        final TextView number = (TextView) slides.get().findViewById(R.id.ppt_page_number);
        // The counter text is what shows that the slide show has loaded and how many slides it
        // has.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1/2".equals(number.getText().toString());
            }
        });
        ViewGroup content = (ViewGroup) slides.get().findViewById(R.id.content_container);
        // first is the dark-pixel count of slide 1. The later inequality treats a change in this
        // count as a sign that a different slide is drawn.
        int first = darkPixels(content);
        assertTrue(first > 50);

        // The swipe goes to the first child of the content container, the view that shows the
        // slides.
        LauncherTestSupport.swipeToNext(content.getChildAt(0));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2/2".equals(number.getText().toString());
            }
        });
        assertTrue(darkPixels(content) > 50);
        // Two slides with the same dark-pixel count would make this check fail even after a real
        // page turn.
        assertTrue(darkPixels(content) != first);
        slides.pause().stop().destroy();
    }

    /** The colour a tab is drawn in beside its name, as its window shows it. */
    private static int groundOf(View tab) {
        // The whole root view is drawn into a bitmap of its own size, so a point in window
        // coordinates is the same point in the bitmap.
        View window = tab.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        // The pixel sampled is 4 px in from the tab's left edge at its vertical middle, on the
        // tab's ground beside its name rather than on the text.
        return bitmap.getPixel(at[0] + 4, at[1] + tab.getHeight() / 2);
    }

    @Test
    public void aWorkbookShowsItsSheetWithATabPerSheet() throws Exception {
        LauncherTestSupport.writeXlsx("book.xlsx", "Budget", "Rooms");
        ActivityController<ExcelActivity> book = open(ExcelActivity.class, "book.xlsx");
        // The sheet bar is expected to gain one child per sheet. The wait ends when both sheets of
        // the workbook have their tabs.
        final ViewGroup tabs = (ViewGroup) book.get().findViewById(R.id.sheetbar_container);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getChildCount() == 2;
            }
        });
        // Tabs follow the order the sheets were written in, so index 1 is the second sheet, Rooms.
        assertEquals("Rooms", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(darkPixels(book.get().findViewById(R.id.sheet_container)) > 50);
        // The tab of the sheet shown looks picked: tapping Rooms turns its tab's ground from Budget's.
        tabs.getChildAt(1).performClick();
        idle();
        assertTrue(groundOf(tabs.getChildAt(0)) != groundOf(tabs.getChildAt(1)));
        book.pause().stop().destroy();
    }

    @Test
    public void aFileNoReaderCanOpenIsToldAndItsScreenCloses() throws Exception {
        // The file keeps the .docx name but cannot be read as one, so the launcher still sends it
        // to the Word screen.
        LauncherTestSupport.writeBrokenDocx("report.docx");
        final ActivityController<WordActivity> word = open(WordActivity.class, "report.docx");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return word.get().isFinishing();
            }
        });
        // The Word screen's toast text is compared literally.
        assertEquals("Load fail.", ShadowToast.getTextOfLatestToast());
        word.pause().stop().destroy();
    }

    @Test
    public void anEncryptedWordFileAsksForItsPasswordRefusesAWrongOneAndOpensWithTheRightOne() throws Exception {
        // The file is encrypted with the password Geheim-42. The first attempt below differs from
        // it only in the case of its first letter.
        LauncherTestSupport.writeEncryptedDocx("secret.docx", "Geheim-42", "Quarterly report", "Rooms booked: 42");
        final ActivityController<WordActivity> refused = open(WordActivity.class, "secret.docx");
        typePassword("geheim-42");
        // A wrong password closes the screen and toasts password_incorrect.
        waitFor(() -> refused.get().isFinishing());
        assertEquals(activity.getString(R.string.password_incorrect), ShadowToast.getTextOfLatestToast());
        refused.pause().stop().destroy();

        // The file is chosen again from the launcher for the second attempt, so chooseDocument's
        // one-second wait runs a second time.
        ActivityController<WordActivity> word = open(WordActivity.class, "secret.docx");
        typePassword("Geheim-42");
        final View content = word.get().findViewById(R.id.content_container);
        // The right password lets the page render, seen as more than 300 dark pixels in the
        // content.
        waitFor(() -> darkPixels(content) > 300);
        word.pause().stop().destroy();
    }

    @Test
    public void theWordScreensScreenshotFunctionTellsTheFolderItSavedTo() throws Exception {
        LauncherTestSupport.writeDocx("minutes.docx", "Minutes");
        ActivityController<WordActivity> word = open(WordActivity.class, "minutes.docx");
        // Opens the function list from the Word screen's title bar and idles so that its grid is
        // built.
        word.get().findViewById(R.id.titlebar_funcList).performClick();
        idle();
        GridView functions = (GridView) word.get().findViewById(R.id.func_gv);
        // The grid position is the index of the screenshot label in
        // NovoPresenterActivity.funcList_imgText. The grid is expected to list functions in that
        // array's order.
        int item = Arrays.asList(NovoPresenterActivity.funcList_imgText).indexOf(activity.getString(R.string.screenshot));
        functions.performItemClick(functions.getChildAt(item), item, item);
        // The toast names the folder kept in NovoPresenterActivity.screenshot_folder.
        assertEquals("Screenshot saved to " + NovoPresenterActivity.screenshot_folder, ShadowToast.getTextOfLatestToast());
        word.pause().stop().destroy();
    }

    /** Types the password into the dialog the Word screen shows for an encrypted file and opens it. */
    private void typePassword(String password) {
        // Idled first so that the password dialog posted while the file loads is on screen before
        // the assert.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.input_pwd)).setText(password);
        // Pressing open sends the typed password, and the calling test then checks whether the
        // screen closes or renders.
        dialog.findViewById(R.id.input_pwd_open).performClick();
    }

    @Test
    public void shareScreenSendsTheRightPaneOnItsLightGroundAndANewFrameWhenTheTabChanges() throws Exception {
        LauncherTestSupport.writeDocx("minutes.docx", "Minutes");
        // A receiver is started and the tablet connects to it with the PIN before anything is
        // shared.
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        activity.findViewById(R.id.tab_document).performClick();
        LauncherTestSupport.connect(activity, "4321");
        waitFor(() -> NovoPresenterActivity.isConnected);
        GridView functions = (GridView) activity.findViewById(R.id.func_grid);
        // Position 2 of the launcher's function grid is what starts sharing the screen here.
        functions.performItemClick(functions.getChildAt(2), 2, 2);
        waitFor(() -> box.shownImage(0) != null);
        // The first frame is kept so that a later frame can be compared with it byte for byte.
        final byte[] documents = box.shownImage(0);
        // The file names, dark on the light ground, as the tablet shows them.
        assertTrue(LauncherTestSupport.showsPage(BitmapFactory.decodeByteArray(documents, 0, documents.length)));
        activity.findViewById(R.id.tab_web).performClick();
        // Switching to the web tab must make the receiver get a frame whose bytes differ from the
        // documents frame.
        waitFor(() -> !Arrays.equals(documents, box.shownImage(0)));
    }

    @Test
    public void anAddressTypedInTheWebTabOpensInTheBrowserWhichTellsOfAnEmptyOne() throws Exception {
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        LauncherTestSupport.connect(activity, "4321");
        waitFor(() -> NovoPresenterActivity.isConnected);
        activity.findViewById(R.id.tab_web).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.input_url)).setText("example.org/agenda");
        activity.findViewById(R.id.goto_layout).performClick();
        // The go button starts the browser activity, and its Intent is built by hand as in the
        // other tests.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity browser = Robolectric.buildActivity(InternetActivity.class, intent).setup().get();
        idle();
        assertEquals("http://example.org/agenda", shadowOf((WebView) browser.findViewById(R.id.webView1)).getLastLoadedUrl());
        // Nothing is being uploaded, so the title bar shows no upload under way.
        assertEquals(View.GONE, browser.findViewById(R.id.titlebar_uploading).getVisibility());
        // The box takes shared addresses: sharing an emptied address shows the dialog with its message.
        ((EditText) browser.findViewById(R.id.url)).setText("");
        View share = browser.findViewById(R.id.share_url);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // The dialog's message is taken as the first child of the layout that holds its close
        // button.
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.close_no_url).getParent();
        assertEquals(browser.getString(R.string.url_empty), ((TextView) dialog.getChildAt(0)).getText().toString());
    }

    @Test
    public void aQrCodeScannedInTheWebTabOpensItsAddressInTheBrowser() throws Exception {
        activity.findViewById(R.id.tab_web).performClick();
        idle();
        ListView rows = (ListView) activity.findViewById(R.id.photolist);
        // Row 1 of the web tab's list is the one that opens the QR scanner in the left pane.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        idle();
        // The scanner's camera manager and its camera are private, so they are read by reflection.
        // This fails if either field is missing from the object's own class.
        Object scanner = field(activity.getFragmentManager().findFragmentById(R.id.left_frame), "cameraManager");
        Camera camera = (Camera) field(scanner, "camera");
        // The frame is sized to the preview size the camera reports, so it fits the scanner's
        // buffer.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A YUV 4:2:0 frame in the camera's default NV21 layout: width by height luma bytes,
        // followed by half as many chroma bytes. For a 640 by 480 preview that is 307200 plus
        // 153600, 460800 in all.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // All luma bytes are set to 0xFF, a white picture.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 0xFF);
        // The chroma bytes are set to 0x80, no colour, so the frame stays grey-scale.
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 0x80);
        // The code takes three quarters of the shorter side. For a 480-pixel-high preview the side
        // is 360.
        int side = Math.min(size.width, size.height) * 3 / 4;
        // ZXing encodes the address as a QR matrix of side by side modules, one module cell per
        // frame pixel.
        BitMatrix code = new QRCodeWriter().encode("http://example.org/agenda", BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Each dark module sets a luma byte to black inside a square centred in the
                    // frame. For 640 by 480 with side 360, it starts 60 rows down and 140 columns
                    // in.
                    frame[((size.height - side) / 2 + y) * size.width + (size.width - side) / 2 + x] = 0;
                }
            }
        }
        // The shadow camera hands the frame to the preview callback the scanner registered, as if
        // the camera had produced it.
        shadowOf(camera).invokePreviewCallback(frame);
        // A one-element array lets the lambda store the Intent. getNextStartedActivity removes
        // what it returns, so the first non-null result has to be kept.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(InternetActivity.class.getName(), started[0].getComponent().getClassName());
        // The decoded address is passed to the browser in the input_url extra, not as the Intent's
        // data.
        assertEquals("http://example.org/agenda", started[0].getStringExtra("input_url"));
    }

    @Test
    public void aReceivedUrlIsSelectedWithTheSelectButtonAndDeletedWhenTheDeleteIsConfirmed() throws Exception {
        // One received address is stored in the URL database before the web tab reads it.
        new UrlDB(activity).insert("http://example.org/menu", "Bob");
        activity.findViewById(R.id.tab_web).performClick();
        idle();
        ListView rows = (ListView) activity.findViewById(R.id.photolist);
        // Row 3 of the web tab's list opens the received-addresses list.
        rows.performItemClick(rows.getChildAt(3), 3, 3);
        idle();
        ListView urls = activity.my_url_list;
        // Exactly one row: the address inserted above.
        assertEquals(1, urls.getAdapter().getCount());
        // tap() is used here, not performClick, for the select button.
        tap(activity.findViewById(R.id.select_item_url));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_mode_layout).getVisibility());
        // In select mode the row click marks the address for deletion.
        urls.performItemClick(urls.getChildAt(0), 0, 0);
        tap(activity.findViewById(R.id.select_mode_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        idle();
        // The delete empties the launcher's url_record list as well as the on-screen list.
        assertEquals(0, activity.url_record.size());
        assertEquals(View.GONE, activity.findViewById(R.id.select_mode_layout).getVisibility());
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, and
        // throws NoSuchFieldException for any other name.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        // setAccessible lets a private field be read. get() then returns its current value, or
        // null.
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void theBrowsersToolsButtonShowsItsFunctionGridInTheWindow() throws Exception {
        activity.findViewById(R.id.tab_web).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.input_url)).setText("example.org/agenda");
        activity.findViewById(R.id.goto_layout).performClick();
        // The browser is built from the Intent the go button recorded, with no check on its
        // component.
        Activity browser = Robolectric.buildActivity(InternetActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        browser.findViewById(R.id.titlebar_funcList).performClick();
        idle();
        // The grid is placed its own width from the window's right edge, all of it on screen.
        View grid = browser.findViewById(R.id.func_gv);
        Rect shown = new Rect();
        assertTrue(grid.getGlobalVisibleRect(shown));
        // getGlobalVisibleRect returns false when no part of the view is visible. A visible width
        // equal to the full width means no column of the grid is clipped.
        assertEquals(grid.getWidth(), shown.width());
    }

    /** Saves the group "Class 4B" of a teacher as the only group (others' tests may have left some in the shared folder). */
    private static File onlyTeachersGroup() {
        // mkdirs makes sure the folder exists, so listFiles returns an array and not null.
        new File(TitlebarUserListLayout.GROUP_FOLDER).mkdirs();
        for (File f : new File(TitlebarUserListLayout.GROUP_FOLDER).listFiles()) {
            // Every file already in the folder is deleted, so the group saved below is the only
            // one.
            f.delete();
        }
        ClientRecord teacher = new ClientRecord();
        teacher.device_name = teacher.user_name = "Teacher";
        // The only member is saved in the moderator-holding state.
        teacher.device_state = Common.STATE.MODERATOR_HOLDER;
        File group = new File(TitlebarUserListLayout.GROUP_FOLDER, "Class 4B.xml");
        // saveUserList reports success as a boolean, which must be true for the group file to
        // exist.
        assertTrue(TitlebarUserListLayout.saveUserList("Class 4B", new ArrayList<ClientRecord>(Arrays.asList(teacher)), group));
        return group;
    }

    @Test
    public void theBrowsersSettingsListGroupsAndTheChosenGroupsDeleteIconDeletesIt() throws Exception {
        // The group file is kept so the test can check that the delete icon removes it from
        // storage.
        File group = onlyTeachersGroup();
        activity.findViewById(R.id.tab_web).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.input_url)).setText("example.org/agenda");
        activity.findViewById(R.id.goto_layout).performClick();
        Activity browser = Robolectric.buildActivity(InternetActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        browser.findViewById(R.id.titlebar_setting).performClick();
        idle();
        browser.findViewById(R.id.setting_group_layout).performClick();
        idle();
        ListView groups = (ListView) browser.findViewById(R.id.setting_xml_listview);
        // Row 0 is the only group, named after the file without its .xml ending.
        assertEquals("Class 4B", ((TextView) groups.getChildAt(0).findViewById(R.id.file_name)).getText().toString());
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        idle();
        // The chosen row shows its delete icon whole beside the name.
        ImageView delete = (ImageView) groups.getChildAt(0).findViewById(R.id.garbage);
        // The delete icon's width must equal its drawable's own width, so the icon is not squeezed
        // beside the name.
        assertEquals(delete.getDrawable().getIntrinsicWidth(), delete.getWidth());
        tap(delete);
        // One tap on the icon removes the file and empties the list, with no confirmation dialog
        // in between.
        assertTrue(!group.exists());
        assertEquals(0, groups.getAdapter().getCount());
        // These static fields still hold this test's chosen group and its adapter. They are
        // cleared at the end so later tests do not start with them.
        NovoPresenterActivity.selected_xml = null;
        NovoPresenterActivity.setting_xml_adapter = null;
    }

    @Test
    public void theBrowsersSettingsPanelsShowTheirChoicesEachOnOneLine() throws Exception {
        activity.findViewById(R.id.tab_web).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.input_url)).setText("example.org/agenda");
        activity.findViewById(R.id.goto_layout).performClick();
        Activity browser = Robolectric.buildActivity(InternetActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        browser.findViewById(R.id.titlebar_setting).performClick();
        idle();
        // Each panel (its row in the settings, a text it shows, its back button): the text is not squeezed into a column.
        int[][] panels = {
                {R.id.setting_name_layout, R.id.detail_name, R.id.back_setting},
                {R.id.setting_quality, R.id.quality_excellent, R.id.back_setting_quality},
                {R.id.setting_mirror_quality, R.id.mirror_quality_excellent, R.id.back_setting_mirror_quality},
                {R.id.setting_lookup, R.id.lookup_ip, R.id.back_setting_from_lookup}};
        // For each panel, its row in the settings opens it, its text must fit on one line, and its
        // back button returns before the next panel.
        for (int[] panel : panels) {
            browser.findViewById(panel[0]).performClick();
            idle();
            // getLineCount is only meaningful once the text has been laid out, which the idle
            // after opening the panel allows for.
            assertEquals(1, ((TextView) browser.findViewById(panel[1])).getLineCount());
            browser.findViewById(panel[2]).performClick();
            idle();
        }
        // The reset panel has no back button in this loop, so it is checked last and on its own.
        browser.findViewById(R.id.device_reset_layout).performClick();
        idle();
        // The quick_reset layout's first child is the text that must fit on one line.
        assertEquals(1, ((TextView) ((ViewGroup) browser.findViewById(R.id.quick_reset)).getChildAt(0)).getLineCount());
    }

    /** The box's picture once the frames sent within the next second have come. */
    private byte[] settledImage() throws Exception {
        // Ten rounds of 100 ms on both the main looper's clock and real time, about one second of
        // each. This lets frames sent on other threads reach the receiver before the latest one is
        // read.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return box.shownImage(0);
    }

    @Test
    public void aGroupDeletedInTheVotingScreensSettingsLeavesTheBoxsPicture() throws Exception {
        onlyTeachersGroup();
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        // Presenting to the receiver first means the voting screen's changes are sent to it as
        // frames.
        LauncherTestSupport.present(activity, box);
        GridView functions = (GridView) activity.findViewById(R.id.func_grid);
        // Position 0 of the launcher's function grid starts the voting screen.
        functions.performItemClick(functions.getChildAt(0), 0, 0);
        ActivityController<VotingActivity> voting = Robolectric.buildActivity(VotingActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        voting.get().findViewById(R.id.titlebar_setting).performClick();
        idle();
        voting.get().findViewById(R.id.setting_group_layout).performClick();
        // The box shows the chosen group (its frames settled); once deleted, the box's picture is drawn anew without it.
        byte[] listed = settledImage();
        // listed is the settled frame before a group is chosen. The pick must change what the
        // receiver shows.
        ListView groups = (ListView) voting.get().findViewById(R.id.setting_xml_listview);
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        waitFor(() -> !Arrays.equals(listed, box.shownImage(0)));
        // A second settled frame is the baseline for the delete.
        byte[] shown = settledImage();
        tap(groups.getChildAt(0).findViewById(R.id.garbage));
        // The delete must lead to yet another frame that differs from the chosen-group frame.
        waitFor(() -> !Arrays.equals(shown, box.shownImage(0)));
        voting.pause().stop().destroy();
        // As in the browser settings test, the static group choice is cleared so later tests do
        // not find it.
        NovoPresenterActivity.selected_xml = null;
        NovoPresenterActivity.setting_xml_adapter = null;
    }

    @Test
    public void aNoteFromTheNotesTabTakesBackAStrokeAndSavesTheStrokesOfItsSecondPage() throws Exception {
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        // The tablet presents to the receiver, so each change to the note reaches the receiver as
        // a frame.
        LauncherTestSupport.present(activity, box);
        activity.findViewById(R.id.tab_notes).performClick();
        idle();
        activity.findViewById(R.id.new_note).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.note_name)).setText("Plan");
        // The note is named Plan, and the launcher records the MarkersActivity Intent that carries
        // the note's file path.
        dialog.findViewById(R.id.yes_create_note).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<MarkersActivity> note = Robolectric.buildActivity(MarkersActivity.class, intent).setup();
        // A non-null markers step is taken as the sign that the note has finished opening.
        waitFor(() -> note.get().getMarkersStep() != null);
        View page = note.get().findViewById(R.id.note_main);
        Slate slate = (Slate) note.get().findViewById(R.raw.arimobi);
        // The frames of the note's opening go first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // The toolbar is all on the screen: its last button, the next page, shows at its least width.
        View next = note.get().findViewById(R.id.note_toolbar_page_next);
        // shown is also reused later for the colour grid.
        Rect shown = new Rect();
        assertTrue(next.getGlobalVisibleRect(shown));
        // The visible width must be at least the button's minimum width, so the button is not
        // squeezed or pushed off the edge.
        assertTrue(shown.width() >= next.getMinimumWidth());
        // Frame count on screen 0 before the stroke. Only a rise above it is waited for.
        int frames = box.framesShown(0);
        LauncherTestSupport.stroke(page);
        // The box is sent the note with the stroke, and the stroke is an undo step.
        waitFor(() -> box.framesShown(0) > frames);
        note.get().findViewById(R.id.note_toolbar_undo).performClick();
        // With a single stroke on the page, undo leaves no inked pixels on the slate's bitmap, and
        // redo brings them back.
        assertEquals(0, LauncherTestSupport.inked(slate.getBitmap()));
        note.get().findViewById(R.id.note_toolbar_redo).performClick();
        assertTrue(LauncherTestSupport.inked(slate.getBitmap()) > 0);
        // A second page from the page list (its add button takes nothing while pages load or save, so
        // it is pressed until it takes) is drawn on and left for the first, which is drawn on again;
        // closing the note saves it, the first page's unsaved stroke on its white background.
        note.get().findViewById(R.id.note_toolbar_page_open).performClick();
        // The lambda presses add on every check and succeeds once the note has two pages.
        waitFor(() -> {
            note.get().findViewById(R.id.note_page_add).performClick();
            return note.get().getPageCount() == 2;
        });
        // Waits until no layer writes are in progress, so the new page is ready before it is drawn
        // on.
        waitFor(() -> PageLayout.writeLayersAsyncCount == 0);
        LauncherTestSupport.stroke(page);
        // Going back to the first page starts reads and writes of layers. Both counters must reach
        // zero before the next stroke.
        note.get().findViewById(R.id.note_toolbar_page_prev).performClick();
        waitFor(() -> PageLayout.readLayersAsyncCount == 0 && PageLayout.writeLayersAsyncCount == 0);
        // The first page's second stroke is never saved by a page change. Only closing the note
        // can write it to the file.
        LauncherTestSupport.stroke(page);
        // The pen's settings, a long press away, show their colours across the screen's width.
        note.get().findViewById(R.id.note_toolbar_pen).performLongClick();
        // A long press on the pen button opens its settings, and the idle lets them show.
        idle();
        View colours = note.get().findViewById(R.id.color_grid);
        assertTrue(colours.getGlobalVisibleRect(shown));
        // A visible width equal to the grid's full width means every colour is on screen.
        assertEquals(colours.getWidth(), shown.width());
        note.pause().stop().destroy();
        // Destroying the note starts its save. An empty saveFileAsyncName means no save is still
        // running.
        waitFor(() -> PageLayout.saveFileAsyncName.isEmpty());
        // The saved note is a zip at the path given in the Intent's file_path extra, and
        // try-with-resources closes it. getEntry returns null if a layer is missing, which makes
        // the check fail.
        try (ZipFile zip = new ZipFile(intent.getStringExtra("file_path"))) {
            for (String layer : new String[] {"page1/img_draw.png", "page2/img_draw.png"}) {
                // Each page's drawing layer must hold inked pixels: page 2 from its stroke, page 1
                // from the strokes made after returning.
                assertTrue(LauncherTestSupport.inked(BitmapFactory.decodeStream(zip.getInputStream(zip.getEntry(layer)))) > 0);
            }
            // The first page's background layer must be white at its corner.
            assertEquals(Color.WHITE, BitmapFactory.decodeStream(zip.getInputStream(zip.getEntry("page1/img_bg.png"))).getPixel(0, 0));
        }
    }

    /** Opens the player the launcher started and presses its play button. */
    private ActivityController<VideoActivity> play(Intent intent) {
        // The player is expected to be the screen the launcher chose.
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        // The play and pause button is in the newest dialog, which the player shows as it starts.
        // It is pressed right after setup.
        ShadowDialog.getLatestDialog().findViewById(R.id.video_play_pause).performClick();
        return video;
    }

    @Test
    public void aNoteAndADocumentOpenWhileNoCommunicationTaskExists() throws Exception {
        activity.findViewById(R.id.tab_notes).performClick();
        idle();
        activity.findViewById(R.id.new_note).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.note_name)).setText("Offline");
        dialog.findViewById(R.id.yes_create_note).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The static task is saved and set to null, so both screens run with no communication
        // task.
        CommTask task = NovoPresenterActivity.m_commTask;
        NovoPresenterActivity.m_commTask = null;
        try {
            // Resuming refreshes the projection, which has nothing to send without a task.
            ActivityController<MarkersActivity> note = Robolectric.buildActivity(MarkersActivity.class, intent).setup();
            // refreshProjection returns false when it has nothing to send without a task.
            assertTrue(!note.get().refreshProjection());
            note.pause().stop().destroy();
            // So does a document's screen.
            LauncherTestSupport.writeDocx("alone.docx", "Alone");
            // The Word file is chosen from the launcher while the task is still null.
            ActivityController<WordActivity> word = open(WordActivity.class, "alone.docx");
            assertTrue(!word.get().refreshProjection());
            word.pause().stop().destroy();
        } finally {
            // The saved task is put back even if an assert fails. Later code and stop() may use
            // NovoPresenterActivity.m_commTask.
            NovoPresenterActivity.m_commTask = task;
        }
    }

    @Test
    public void aSecondVideoPlayedLocallyFromANoteAlsoOpens() throws Exception {
        activity.findViewById(R.id.tab_notes).performClick();
        idle();
        activity.findViewById(R.id.new_note).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.note_name)).setText("Clips");
        dialog.findViewById(R.id.yes_create_note).performClick();
        ActivityController<MarkersActivity> note = Robolectric.buildActivity(MarkersActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // The two clip paths only name files in storage, and neither file is written.
        for (String clip : new String[] { "one.mp4", "two.mp4" }) {
            // Each clip goes through the play-or-never-mind dialog, and its play_locally button is
            // pressed.
            note.get().showPlayOrNeverMindDialog(new File(Environment.getExternalStorageDirectory(), clip).getPath());
            ShadowDialog.getLatestDialog().findViewById(R.id.play_locally).performClick();
            // getNextStartedActivity removes the Intent it returns, so the second round checks for
            // a new start from the second clip, not the first one again.
            assertTrue(shadowOf(note.get()).getNextStartedActivity() != null);
        }
        note.pause().stop().destroy();
    }

    @Test
    public void aNoteThatCannotBeWrittenKeepsItsWorkspaceAndIsNotCalledSaved() throws Exception {
        activity.findViewById(R.id.tab_notes).performClick();
        idle();
        activity.findViewById(R.id.new_note).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.note_name)).setText("Unwritable");
        dialog.findViewById(R.id.yes_create_note).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<MarkersActivity> note = Robolectric.buildActivity(MarkersActivity.class, intent).setup();
        waitFor(() -> note.get().getMarkersStep() != null);
        // The notebook's place can no longer be written to.
        File file = new File(intent.getStringExtra("file_path"));
        file.delete();
        file.mkdir();
        // The workspace is read before the note is destroyed, because the check is whether the
        // failed save leaves it in place.
        File workspace = note.get().getWorkspace();
        note.pause().stop().destroy();
        // Waits for the save attempt to finish. The idle then lets any toast it posted appear.
        waitFor(() -> PageLayout.saveFileAsyncName.isEmpty());
        idle();
        assertTrue(workspace.isDirectory());
        // The latest toast must not be the success message. Any other text, or no toast at all,
        // passes.
        assertTrue(!activity.getString(R.string.note_saved_successfully).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aVideoOfThePhotosTabAndAnAddressPlayedFromTheWebTabPlayOnTheBox() throws Exception {
        // 1000 zero bytes named clip.mp4. Only the name and its presence in storage matter here.
        Files.write(new File(Environment.getExternalStorageDirectory(), "clip.mp4").toPath(), new byte[1000]);
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        LauncherTestSupport.present(activity, box);
        activity.findViewById(R.id.tab_photo).performClick();
        idle();
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        // Position 0 of the photo grid is clip.mp4, the only media file written in this test.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ActivityController<VideoActivity> video = play(shadowOf(activity).getNextStartedActivity());
        waitFor(() -> box.playing(Common.CMD.PLAY_VIDEO) != null);
        // The receiver is sent an http address on the local file streamer's port, with the file
        // name followed by one or more digits.
        assertTrue(box.playing(Common.CMD.PLAY_VIDEO).matches("http://.*:" + FileStreamer.PORT + "/clip\\.mp4\\d+"));
        video.pause().stop().destroy();

        activity.findViewById(R.id.tab_web).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.input_url)).setText("http://example.org/talk.mp4");
        activity.findViewById(R.id.play_url_layout).performClick();
        // The play-address button starts the same player, and play() presses its play button
        // again.
        video = play(shadowOf(activity).getNextStartedActivity());
        // An address entered in the web tab is sent to the receiver unchanged.
        waitFor(() -> "http://example.org/talk.mp4".equals(box.playing(Common.CMD.PLAY_VIDEO)));
        video.pause().stop().destroy();
    }

    /** A photo of one colour in the device storage. */
    private static File writePhoto(String name, int color) throws Exception {
        // A name with folders, such as DCIM/party.png, has its parent folders created first.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        // An 80 by 60 bitmap filled with one colour and saved as a lossless PNG, so the colour
        // read back matches exactly.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The device's media list (MediaStore), as the photos tab asks it for its pictures and videos. */
    public static class MediaList extends ContentProvider {
        /**
         * Static and shared by every query. The test that uses it clears it first, so paths from
         * earlier runs do not appear.
         */
        static final List<String> PATHS = new ArrayList<String>();

        public boolean onCreate() {
            return true;
        }

        /**
         * Returns a cursor with a single DATA column. Rows are added only for the external images
         * URI, so any other URI, or an empty PATHS, gives an empty cursor.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            for (String path : PATHS) {
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                    cursor.addRow(new Object[]{path});
                }
            }
            return cursor;
        }

        /**
         * The launcher only queries this provider, so the other calls return null or zero.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void whileConnectedThePhotosTabListsTheFoldersThatHoldPhotos() throws Exception {
        // The list is cleared and the photo path added before the provider is registered, since
        // each query reads PATHS as it is then.
        MediaList.PATHS.clear();
        MediaList.PATHS.add(writePhoto("DCIM/party.png", Color.YELLOW).getPath());
        // Registered under the media authority, so the launcher's MediaStore queries reach
        // MediaList.
        Robolectric.setupContentProvider(MediaList.class, "media");
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        LauncherTestSupport.connect(activity, "4321");
        waitFor(() -> NovoPresenterActivity.isConnected);
        activity.findViewById(R.id.tab_photo).performClick();
        idle();
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        // The grid lists folders, not photos. DCIM/party.png makes it show the DCIM folder's path,
        // once.
        assertEquals(Arrays.asList(new File(Environment.getExternalStorageDirectory(), "DCIM").getPath()),
                ((ImageAdapter) grid.getAdapter()).getGridViewList());
    }

    @Test
    public void aPhotoDeletedWithALongPressLeavesThePhotosTab() throws Exception {
        File photo = writePhoto("a.png", Color.RED);
        activity.findViewById(R.id.tab_photo).performClick();
        idle();
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        // A long press on the first and only photo opens its dialog.
        grid.getChildAt(0).performLongClick();
        // The long-press dialog offers Share and Delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no).performClick();
        idle();
        assertTrue(!photo.exists());
        assertEquals(0, grid.getAdapter().getCount());
    }

    /** The colour in the middle of the photo the photo screen shows. */
    private static int shownColour(SinglePhotoActivity screen) {
        // touchView is drawn into a bitmap of its own size, so the middle pixel is the middle of
        // the shown photo.
        View photo = screen.touchView;
        Bitmap drawn = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        photo.draw(new Canvas(drawn));
        return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
    }

    @Test
    public void aPhotoOfThePhotosTabTurnsToTheNextOfItsFolderAndItsStripShowsThePhotosSideBySide() throws Exception {
        // Three one-colour photos, so each colour read back names the photo on screen: red a,
        // green b, blue c.
        writePhoto("a.png", Color.RED);
        writePhoto("b.png", Color.GREEN);
        writePhoto("c.png", Color.BLUE);
        activity.findViewById(R.id.tab_photo).performClick();
        idle();
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        // Position 1 is b.png, so the photo screen starts on green.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ActivityController<SinglePhotoActivity> screen = Robolectric.buildActivity(SinglePhotoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals(Color.GREEN, shownColour(screen.get()));
        // A finger drawn to the left turns to the next photo, as the grid has them: c.png.
        View touch = ((ViewGroup) screen.get().findViewById(R.id.photo_frame)).getChildAt(1);
        // The three events share one down time and follow it at 0, 100 and 200 ms. The finger
        // moves from x 600 to 400 at y 300, 200 px to the left.
        long t = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500, 300, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 400, 300, 0));
        assertEquals(Color.BLUE, shownColour(screen.get()));
        // A tap shows the strip of the folder's photos, each beside the one before; a tap on the first shows it.
        tap(touch);
        // 600 ms of looper time lets the strip finish showing before its children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        GridView strip = (GridView) screen.get().findViewById(R.id.gallery);
        // One child per photo in the folder.
        assertEquals(3, strip.getChildCount());
        for (int i = 1; i < strip.getChildCount(); i++) {
            // Each child's left edge must be at or past the right edge of the one before it, so no
            // two thumbnails overlap.
            assertTrue(strip.getChildAt(i).getLeft() >= strip.getChildAt(i - 1).getRight());
        }
        tap(strip.getChildAt(0));
        // 200 ms of looper time lets the tapped photo be drawn before its colour is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Color.RED, shownColour(screen.get()));
        screen.pause().stop().destroy();
    }

    @Test
    public void aVoteQuestionFromTheBoxWhileAPdfIsOpenShowsTheStudentsQuestion() throws Exception {
        Intent intent = chooseDocument("agenda.pdf");
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        LauncherTestSupport.connect(activity, "4321");
        waitFor(() -> NovoPresenterActivity.isConnected);
        // Cleared first, so the wait below only ends when a question arrives in this test.
        VotingActivity.questionData = null;
        // The reader is built after the tablet connects, so the connection reports to the reader's
        // handler.
        ActivityController<PDFReaderActivity> reader = Robolectric.buildActivity(PDFReaderActivity.class, intent).setup();
        CommTask teacher = new CommTask();
        // The second connection's handler runs on the main looper, like the launcher's.
        teacher.setHandler(new Handler(Looper.getMainLooper()));
        teacher.set_device_name("Teacher");
        teacher.setPinCode(4321);
        // Connects to the receiver on the local address with the same PIN, as a second user.
        teacher.startRun("127.0.0.1");
        // The box knows the teacher a moment before the teacher's connection has read its user id.
        waitFor(() -> box.userNames().size() == 2 && teacher.getMyUserID() > 0);
        // The data connection has to exist before the question is sent on it.
        assertTrue(teacher.createDataConnection());
        // One question in the JSON form the voting screen reads. Only its title, Lunch, is checked
        // below.
        String question = "[{\"num\":1,\"title\":\"Lunch\",\"subject\":\"Pick one\",\"richSubject\":\"<p>Pick one</p>\",\"type\":4,\"image\":null,\"correct\":\"\"}]";
        // POLLING_VOTING_V2 carries the question as UTF-8 bytes, sent from the second user's id
        // with two zero arguments.
        teacher.exchangeWriteThread.sendData(Common.CMD.POLLING_VOTING_V2, teacher.getMyUserID(), 0, 0, question.getBytes(StandardCharsets.UTF_8));
        // The reader, whose handler the connection now reports to, opens the voting screen on the question.
        waitFor(() -> VotingActivity.questionData != null);
        // It is the reader, not the launcher, that starts the voting screen.
        Intent voting = shadowOf(reader.get()).getNextStartedActivity();
        assertEquals(VotingActivity.class.getName(), voting.getComponent().getClassName());
        ActivityController<VotingActivity> screen = Robolectric.buildActivity(VotingActivity.class, voting).setup();
        idle();
        View student = screen.get().findViewById(R.id.voting_student);
        // The student part of the voting screen is shown, with the question's title.
        assertEquals(View.VISIBLE, student.getVisibility());
        assertEquals("Lunch", ((TextView) student.findViewById(R.id.voting_student_title)).getText().toString());
        // The second user is disconnected before the screens are ended.
        teacher.disconnect();
        screen.pause().stop().destroy();
        reader.pause().stop().destroy();
    }

    @Test
    public void annotateProjectionOpensTheNotesOverTheBoxScreenAndTheAirNoteCommandsReachTheBox() throws Exception {
        Intent intent = chooseDocument("agenda.pdf");
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        // Another user shows a red picture on the box.
        CommTask presenter = new CommTask();
        // A second user on the main looper, who connects with the PIN and shows a picture on the
        // receiver.
        presenter.setHandler(new Handler(Looper.getMainLooper()));
        presenter.set_device_name("Presenter");
        presenter.setPinCode(4321);
        presenter.startRun("127.0.0.1");
        waitFor(() -> presenter.getMyUserID() > 0);
        // VIEWER_REQUEST asks to show on the receiver. The data connection is waited for before
        // any picture is sent.
        presenter.sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST, presenter.getMyUserID(), 0);
        waitFor(() -> presenter.m_dataThread.isDataConnected());
        // A 160 by 90 red PNG. The notes are later expected to show this red at their middle.
        Bitmap red = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        presenter.m_dataThread.setFileForDisplay(png.toByteArray());
        // The receiver has shown the red picture before the tablet connects.
        waitFor(() -> box.shownImage(0) != null);
        // This tablet connects as the host and launches AirNote from the PDF reader's functions.
        LauncherTestSupport.connect(activity, "4321");
        waitFor(() -> NovoPresenterActivity.isConnected);
        CommTask task = NovoPresenterActivity.m_commTask;
        // The tablet asks to become moderator and waits until its own record is in a host state.
        // Annotating the projection is done as host here.
        task.sendCmdToConnectionMgr(Common.CMD.MODERATOR_REQUEST, task.getMyUserID());
        waitFor(() -> NovoConstant.isHostState(task.getMyselfRecord().device_state));
        ActivityController<PDFReaderActivity> reader = Robolectric.buildActivity(PDFReaderActivity.class, intent).setup();
        reader.get().findViewById(R.id.titlebar_funcList).performClick();
        idle();
        GridView functions = (GridView) reader.get().findViewById(R.id.func_gv);
        // As on the Word screen, the function's grid position is the label's index in
        // funcList_imgText.
        int item = Arrays.asList(NovoPresenterActivity.funcList_imgText).indexOf(activity.getString(R.string.Annotate_Projection));
        functions.performItemClick(functions.getChildAt(item), item, item);
        // The menu appears in a popup window, not a dialog, so it is reached through the
        // application's shadow.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_airnote_launch).performClick();
        // peekNextStartedActivity leaves the Intent recorded, so the next line can still take it
        // with getNextStartedActivity.
        waitFor(() -> shadowOf(reader.get()).peekNextStartedActivity() != null);
        ActivityController<MarkersActivity> notes = Robolectric.buildActivity(MarkersActivity.class,
                shadowOf(reader.get()).getNextStartedActivity()).setup();
        // The notes open in AirNote mode, over the box's picture (once the page has loaded).
        assertEquals(View.VISIBLE, notes.get().findViewById(R.id.note_toolbar_refresh).getVisibility());
        // A visible refresh button marks AirNote mode. This view is what the receiver's picture is
        // drawn into.
        View background = notes.get().findViewById(R.raw.amiri_regular);
        // Drawn into a bitmap of the note's fixed size. The wait ends when the middle pixel is the
        // red of the other user's picture.
        Bitmap drawn = Bitmap.createBitmap(MarkersActivity.NOTE_WIDTH, MarkersActivity.NOTE_HEIGHT, Bitmap.Config.ARGB_8888);
        waitFor(() -> {
            background.draw(new Canvas(drawn));
            return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2) == Color.RED;
        });

        // Clear asks for confirmation. Clear, undo and redo each produce the AirNote commands
        // checked at the end.
        notes.get().findViewById(R.id.note_toolbar_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        notes.get().findViewById(R.id.note_toolbar_undo).performClick();
        notes.get().findViewById(R.id.note_toolbar_redo).performClick();
        // A refresh brings the box's picture again, on the AirNote connection.
        Bitmap shown = MarkersActivity.airnoteBitmap;
        // The refresh has arrived when the static bitmap is a different object from the one kept
        // before, compared by reference.
        notes.get().findViewById(R.id.note_toolbar_refresh).performClick();
        waitFor(() -> MarkersActivity.airnoteBitmap != shown);
        // A note opened over these by the box's lock (request 12) comes back from its back button with no intent.
        Intent child = new Intent(notes.get(), MarkersActivity.class);
        // Request code 12 is the code the notes treat as the receiver's lock. receiveResult
        // delivers the result to them as onActivityResult.
        notes.get().startActivityForResult(child, 12);
        shadowOf(notes.get()).receiveResult(child, Activity.RESULT_OK, null);
        // One that lost the connection has these offer the reconnection.
        notes.get().startActivityForResult(child, 12);
        // With isShowReconnect set in the result, the notes show the reconnection dialog. Without
        // it, as in the first result, no dialog is expected.
        shadowOf(notes.get()).receiveResult(child, Activity.RESULT_OK, new Intent().putExtra("isShowReconnect", true));
        Dialog reconnection = ShadowDialog.getLatestDialog();
        assertTrue(reconnection.isShowing() && reconnection.findViewById(R.id.cancel_reconnection) != null);
        reconnection.dismiss();
        notes.get().findViewById(R.id.note_toolbar_menu).performClick();
        // The exit in the note menu sends the last AirNote command.
        ShadowDialog.getLatestDialog().findViewById(R.id.note_menu_airnote_exit).performClick();
        waitFor(() -> box.airnoteCommands().contains("exit"));
        // The receiver must have recorded exactly these commands in this order: pen, then the
        // toolbar actions, the refresh, and the exit.
        assertEquals(Arrays.asList("pen", "clear", "undo", "redo", "refresh", "exit"), box.airnoteCommands());
        presenter.disconnect();
        notes.pause().stop().destroy();
        reader.pause().stop().destroy();
    }

    @Test
    public void theModeratorSeesAParticipantsScreenInTheTitleBarListAndLocksAndOpensTheSession() throws Exception {
        // The education edition of the receiver, whose session lock the title-bar list offers.
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).edition(ReceiverBox.EDITION_EDUCATION).start(0, 0, 0));
        LauncherTestSupport.connect(activity, "4321");
        waitFor(() -> NovoPresenterActivity.isConnected);
        CommTask task = NovoPresenterActivity.m_commTask;
        // The tablet asks to be moderator, so the list shows the moderator's controls.
        task.sendCmdToConnectionMgr(Common.CMD.MODERATOR_REQUEST, task.getMyUserID());
        // Bob, ready to show his screen, keeps what the box tells him.
        final List<Message> bobGot = new CopyOnWriteArrayList<Message>();
        // The second user's messages are collected in a list that can be read while it is being
        // added to. The lambdas below read it without a lock.
        CommTask bob = LauncherTestSupport.otherUser("Bob", bobGot);
        waitFor(() -> bob.getMyUserID() > 0);
        bob.sendCmdToConnectionMgr(Common.CMD.READY_FOR_DISPLAY, bob.getMyUserID());
        // Waits for two records, one of them the host, with the second user ready to show a
        // screenshot.
        waitFor(() -> NovoPresenterActivity.client_record.size() == 2 && NovoConstant.getHostRecord(NovoPresenterActivity.client_record) != null
                && NovoPresenterActivity.client_record.get(1).device_state == Common.STATE.READY_FOR_DISPLAY_SCREENSHOT);

        // The title bar's user list shows both users; a tap on Bob opens his window and asks for his screen.
        activity.findViewById(R.id.titlebar_user).performClick();
        // The title-bar list is reached through a static getter on the launcher.
        TitlebarUserListLayout list = NovoPresenterActivity.getTitlebarUserList();
        GridView users = (GridView) list.findViewById(R.id.titlebar_user_list_grid_listview);
        waitFor(() -> users.getChildCount() == 2);
        // The moderator's controls show inside the window, and a user's row is a row high.
        View screen = activity.getWindow().getDecorView();
        // Each moderator control must be shown, have a size, and lie fully inside the decor view's
        // bounds.
        for (int id : new int[]{R.id.titlebar_user_list_control_lock_session_edu_label, R.id.titlebar_user_list_control_lock_session_edu_toggle,
                R.id.titlebar_user_list_control_group_menu, R.id.titlebar_user_list_control_listview, R.id.titlebar_user_list_control_total_num,
                R.id.titlebar_user_list_control_display_region_1, R.id.titlebar_user_list_control_display_region_4}) {
            View control = list.findViewById(id);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            assertTrue(control.isShown() && control.getWidth() > 0 && control.getHeight() > 0
                    && at[0] >= 0 && at[1] >= 0 && at[0] + control.getWidth() <= screen.getWidth() && at[1] + control.getHeight() <= screen.getHeight());
        }
        // Once the tablet is moderator, the toggle for asking to become moderator is hidden.
        assertTrue(!list.findViewById(R.id.titlebar_user_list_control_moderator_toggle).isShown());
        // At this mdpi configuration, pixels equal dp, so a row of 40 to 80 px is a row from 40 to
        // 80 dp high.
        assertTrue(users.getChildAt(1).getHeight() >= 40 && users.getChildAt(1).getHeight() <= 80);
        // A tap on the second user opens that user's window and sends a preview request.
        // PREVIEW_DATA with arg1 2 is waited for on the user's side.
        users.performItemClick(users.getChildAt(1), 1, 1);
        View window = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> bobGot.stream().anyMatch(m -> m.what == Common.CMD.PREVIEW_DATA && m.arg1 == 2));
        Bitmap red = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        bob.createDataConnection();
        // The second user answers on the data port with a red bitmap as the preview.
        bob.requestPreviewDataOnDataPort(Common.CMD.PREVIEW_DATA, bob.getMyUserID(), 1, NovoConstant.convertBitmapToByteArray(red));
        // The spinner stops and his screen shows in the window.
        waitFor(() -> window.findViewById(R.id.titlebar_user_list_grid_user_preview_loading).getVisibility() != View.VISIBLE);
        ImageView preview = (ImageView) window.findViewById(R.id.titlebar_user_list_grid_user_preview_image);
        Bitmap shown = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(shown));
        int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // The middle pixel must be mostly red: red above 200 and green below 50, a tolerance for
        // scaling in the preview.
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 50);

        // The lock switch shows the session locked, and a second tap (after its guard) opens it again.
        ImageView lock = (ImageView) list.findViewById(R.id.titlebar_user_list_control_lock_session_edu_toggle);
        // off is the drawable state before locking. It must change while locked and be back after
        // unlocking.
        Object off = lock.getDrawable().getCurrent();
        tap(lock);
        // Locking asks for confirmation. The launcher's isSessionLocked and the switch's selected
        // state must then both agree.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor(() -> NovoPresenterActivity.isSessionLocked && lock.isSelected());
        assertTrue(lock.getDrawable().getCurrent() != off);
        // 1500 ms of looper time passes the switch's guard, so the second tap is not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        tap(lock);
        waitFor(() -> !NovoPresenterActivity.isSessionLocked && !lock.isSelected());
        assertTrue(lock.getDrawable().getCurrent() == off);
        // The second user is disconnected at the end, and stop() then disconnects the tablet and
        // the receiver.
        bob.disconnect();
    }

    @Test
    public void aParticipantPutOnScreenTwoIsNamedInTheScreenRegionsOfTheTitleBarList() throws Exception {
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        LauncherTestSupport.connect(activity, "4321");
        waitFor(() -> NovoPresenterActivity.isConnected);
        final List<Message> bobGot = new CopyOnWriteArrayList<Message>();
        CommTask bob = LauncherTestSupport.otherUser("Bob", bobGot);
        waitFor(() -> NovoPresenterActivity.client_record != null && NovoPresenterActivity.client_record.size() == 2);
        // Whether the list shows outlives the screen: it starts closed here and is opened with a tap.
        NovoPresenterActivity.isShowDeviceList = false;
        // Opens the list. The moderator toggle is then pressed, and the tablet becomes host.
        activity.findViewById(R.id.titlebar_user).performClick();
        TitlebarUserListLayout list = NovoPresenterActivity.getTitlebarUserList();
        list.findViewById(R.id.titlebar_user_list_control_moderator_toggle).performClick();
        waitFor(() -> NovoConstant.checkIfIsHost());
        // The moderator picks screen 2 in Bob's window; Bob accepts.
        GridView users = (GridView) list.findViewById(R.id.titlebar_user_list_grid_listview);
        // The second user's item opens a window where screen region 2 is chosen.
        users.performItemClick(users.getChildAt(1), 1, 1);
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.titlebar_user_list_grid_user_quad_2).performClick();
        // The second user is asked to show with arg1 2, which is screen 2. The approval is sent
        // back with the same number.
        waitFor(() -> bobGot.stream().anyMatch(m -> m.what == Common.CMD.VIEWER_REQUEST && m.arg1 == 2));
        bob.sendCmdToConnectionMgr(Common.CMD.VIEWER_APPROVED, bob.getMyUserID(), 2);
        // With one presenter, the label over the screen regions has a name to show.
        waitFor(() -> NovoPresenterActivity.m_commTask.getPresenterCount() == 1);
        idle();
        // The label shown over the screen regions names him.
        TextView label = (TextView) list.findViewById(R.id.titlebar_user_list_control_display_user_1);
        assertTrue(label.isShown());
        assertEquals("Bob", label.getText().toString());
        // The list is closed again, as in the last test.
        activity.findViewById(R.id.titlebar_user).performClick();
        bob.disconnect();
    }

    @Test
    public void theModeratorLoadsASavedGroupFromTheTitleBarListAndRemovesIt() throws Exception {
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).edition(ReceiverBox.EDITION_EDUCATION).start(0, 0, 0));
        LauncherTestSupport.connect(activity, "4321");
        waitFor(() -> NovoPresenterActivity.isConnected);
        CommTask task = NovoPresenterActivity.m_commTask;
        task.sendCmdToConnectionMgr(Common.CMD.MODERATOR_REQUEST, task.getMyUserID());
        // A non-null host record means the moderator request has been granted.
        waitFor(() -> NovoConstant.getHostRecord(NovoPresenterActivity.client_record) != null);
        // A group of this tablet and Carol, who is not connected, saved as the group menu saves it.
        ArrayList<ClientRecord> members = new ArrayList<ClientRecord>(NovoPresenterActivity.client_record);
        // A record with only names and no connection, so the group has one member who is not
        // online.
        ClientRecord carol = new ClientRecord();
        carol.device_name = carol.user_name = "Carol";
        members.add(carol);
        new File(TitlebarUserListLayout.GROUP_FOLDER).mkdirs();
        // Saved into the group folder. Any group files earlier tests left there stay in place.
        assertTrue(TitlebarUserListLayout.saveUserList("Class 4B", members, new File(TitlebarUserListLayout.GROUP_FOLDER, "Class 4B.xml")));

        // Chosen from the group menu, the group's name shows and both members are listed; Carol alone is disconnected.
        activity.findViewById(R.id.titlebar_user).performClick();
        TitlebarUserListLayout list = NovoPresenterActivity.getTitlebarUserList();
        GridView users = (GridView) list.findViewById(R.id.titlebar_user_list_grid_listview);
        list.findViewById(R.id.titlebar_user_list_control_group_menu).performClick();
        // The group menu's choose item opens a popup with the saved groups. Its first row is
        // loaded.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.titlebar_user_list_control_group_menu_choose).performClick();
        idle();
        ListView groups = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.titlebar_user_list_control_group_load_list);
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        TextView name = (TextView) list.findViewById(R.id.titlebar_user_list_control_group_load_name);
        // Loading the group shows its name and both members, the tablet and the offline one.
        waitFor(() -> "Class 4B".equals(name.getText().toString()) && users.getChildCount() == 2);
        list.findViewById(R.id.titlebar_user_list_control_group_view).performClick();
        // This view choice leaves a single user listed, so the wait ends at one row.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.titlebar_user_list_control_group_view_offline).performClick();
        waitFor(() -> users.getChildCount() == 1);

        // Removed (the box confirms), the list shows no group and all connected users again.
        list.findViewById(R.id.titlebar_user_list_control_group_load).performClick();
        // Removing the group needs a confirmation in a dialog. The launcher's group_record must
        // then be null.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.titlebar_user_list_control_group_load_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor(() -> NovoPresenterActivity.group_record == null);
        // Once no group is loaded, the group menu shows again and the list has one connected user.
        waitFor(() -> list.findViewById(R.id.titlebar_user_list_control_group_menu).isShown() && users.getChildCount() == 1);
        // The name label falls back to the group-not-selected text, and the group name view is
        // hidden.
        assertEquals(activity.getString(R.string.group_not_selected), name.getText().toString());
        assertTrue(!list.findViewById(R.id.titlebar_user_list_control_group_name).isShown());
        // Closed again: whether the list shows outlives the screen, and the other tests open it with a tap.
        activity.findViewById(R.id.titlebar_user).performClick();
    }
}
