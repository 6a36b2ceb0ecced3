/*
 * Drives the phone screens of the app under Robolectric to make, draw on, save and list notes.
 * Each test launches the activity, opens the notes tab and creates a note through newNote's
 * dialog, then waits on its own condition, such as toolbar listeners being set, frames reaching
 * the receiver box or the save finishing. Work done off the main thread is awaited with waitFor,
 * and posted UI work with looper idles. Only the first test starts a ReceiverBox, which stop
 * disconnects and shuts down afterwards.
 */
package com.obnebex.novopresenter.phone.fragment;

import static com.obnebex.novopresenter.photo.LauncherTestSupport.inked;
import static com.obnebex.novopresenter.photo.LauncherTestSupport.stroke;
import static com.obnebex.novopresenter.photo.LauncherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.apps.markers.PageLayout;
import com.google.android.apps.markers.Slate;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.Fragment2;
import com.obnebex.novopresenter.photo.LauncherTestSupport;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.stub.ReceiverBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** On the phone: a note is made from the notes tab, drawn on while presenting and saved as a notebook file. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentNoteListTest {
    private NovoPresenterActivity activity;
    private ReceiverBox box;

    @Before
    public void start() {
        activity = LauncherTestSupport.launch();
    }

    @After
    public void stop() {
        // Only the presenting test sets box, so the other tests skip the disconnect.
        if (box != null) {
            activity.click_disconnect_phone();
            box.stop();
        }
    }

    /**
     * The looper is idled after each click so the dialog exists before its name is filled in and
     * the note is created before the caller goes on.
     */
    private void newNote(String name) {
        FragmentTitle.menu_add_note.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.note_name)).setText(name);
        dialog.findViewById(R.id.yes_create_note).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNoteIsMadeDrawnOnAndSaved() throws Exception {
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        LauncherTestSupport.present(activity, box);
        activity.findViewById(R.id.tab_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.phone_note).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        newNote("Meeting");
        // A note is saved in the notes folder under its name with the .nbk extension.
        final File note = new File(NovoPresenterActivity.notes_folder, "Meeting.nbk");
        assertTrue(note.exists());

        // the toolbar works once the note is loaded
        final View pen = activity.findViewById(R.id.note_toolbar_pen);
        // The toolbar buttons get their listeners only once the note has loaded, so clicking
        // earlier would do nothing.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pen.hasOnClickListeners();
            }
        });
        pen.performClick();
        final Slate slate = (Slate) activity.findViewById(R.raw.arimobi);
        // The frame count is taken before the stroke, so the wait below ends only when a page
        // showing the stroke reaches the box.
        final int frames = box.framesShown(0);
        stroke(activity.findViewById(R.id.note_main));
        // the box is sent the page with the stroke, and the stroke is an undo step
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return box.framesShown(0) > frames;
            }
        });
        activity.findViewById(R.id.note_toolbar_undo).performClick();
        // Undo must leave the slate with no ink, and redo must bring the stroke back.
        assertEquals(0, inked(slate.getBitmap()));
        activity.findViewById(R.id.note_toolbar_redo).performClick();
        assertTrue(inked(slate.getBitmap()) > 0);

        // leaving the note saves it
        FragmentTitle.phone_back.performClick();
        // Leaving the note saves it in the background; the wait ends once the file has content.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return note.length() > 0;
            }
        });
        // the notebook holds the page's drawing layer, with the stroke in it
        ZipFile zip = new ZipFile(note);
        // The first page's drawing layer is stored as page1/img_draw.png inside the notebook zip.
        ZipEntry layer = zip.getEntry("page1/img_draw.png");
        Bitmap drawing = BitmapFactory.decodeStream(zip.getInputStream(layer));
        zip.close();
        assertTrue(inked(drawing) > 0);
    }

    @Test
    public void aNoteThatCannotBeWrittenIsNeitherCalledSavedNorDropped() throws Exception {
        activity.findViewById(R.id.tab_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.phone_note).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        newNote("Kept");
        final View pen = activity.findViewById(R.id.note_toolbar_pen);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pen.hasOnClickListeners();
            }
        });
        // the notebook's place can no longer be written to
        File note = new File(NovoPresenterActivity.notes_folder, "Kept.nbk");
        note.delete();
        // A directory now takes the notebook's path, so writing the file there fails.
        note.mkdir();
        FragmentTitle.phone_back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty saveFileAsyncName shows that the background save has ended.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return PageLayout.saveFileAsyncName.isEmpty();
            }
        });
        // the unsaved note stays in its workspace, and no success is shown
        assertTrue(new File(activity.getFilesDir(), "Kept").isDirectory());
        // Sleeping and idling again lets any late toast appear before the check.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(activity.getString(R.string.note_saved_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNoteNameInUseIsRefused() throws Exception {
        activity.findViewById(R.id.tab_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.phone_note).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The taken name is created on disk before the dialog is used, so creating a note under it
        // must be refused.
        new File(NovoPresenterActivity.notes_folder).mkdirs();
        new File(NovoPresenterActivity.notes_folder, "Taken.nbk").createNewFile();
        newNote("Taken");
        assertEquals(activity.getString(R.string.already_existed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFolderChosenInTheNotesTabListsOnlyItsNotes() throws Exception {
        File work = new File(NovoPresenterActivity.notes_folder, "Work");
        work.mkdirs();
        new File(work, "Plan.nbk").createNewFile();
        new File(NovoPresenterActivity.notes_folder, "Loose.nbk").createNewFile();
        // the list is sorted by name, as it starts; other screens may leave another order behind
        Fragment2.sort_type = Fragment2.SORT_NAME_ASCEND;
        activity.findViewById(R.id.tab_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.phone_note).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // rows 0 and 1 are all notes and unfiled notes; row 2 is the folder
        ListView folders = (ListView) activity.findViewById(R.id.note_folder_list);
        folders.performItemClick(null, 2, 2);
        ListView notes = (ListView) activity.findViewById(R.id.note_file_list);
        assertEquals(1, notes.getAdapter().getCount());
        // The note list's items are absolute path strings.
        assertEquals(new File(work, "Plan.nbk").getAbsolutePath(), notes.getAdapter().getItem(0));
    }

    @Test
    public void theToolbarIsSwipedAlongToItsLastButton() throws Exception {
        activity.findViewById(R.id.tab_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.phone_note).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        newNote("Wide");
        final View touch = activity.findViewById(R.id.note_toolbar_touch);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return touch.hasOnClickListeners();
            }
        });
        // A finger drawn from right to left along the toolbar, and resting before it lifts, brings its
        // last button, touch, to be tapped.
        View undo = activity.findViewById(R.id.note_toolbar_undo);
        int[] at = new int[2];
        undo.getLocationInWindow(at);
        // y is the vertical centre of the undo button in window coordinates, so every event runs
        // along the toolbar.
        float y = at[1] + undo.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = undo.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 650, y, 0));
        // Each move steps 50 pixels left every 50 ms: x reaches 50 at the 12th move and stays
        // there for the last eight, so the finger rests before it lifts at t + 1000.
        for (int i = 1; i <= 20; i++) {
            float x = Math.max(50, 650 - i * 50);
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, y, 0));
        LauncherTestSupport.tap(touch);
        assertTrue(touch.isSelected());
    }
}
