package com.obnebex.novopresenter.phone.fragment;

import static com.obnebex.novopresenter.photo.LauncherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** On the phone: a note is made from the notes tab, drawn on and saved as a notebook file. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentNoteListTest {
    private NovoPresenterActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(NovoPresenterActivity.class).setup().get();
    }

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
        activity.findViewById(R.id.tab_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.phone_note).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        newNote("Meeting");
        final File note = new File(NovoPresenterActivity.notes_folder, "Meeting.nbk");
        assertTrue(note.exists());

        // the toolbar works once the note is loaded
        final View pen = activity.findViewById(R.id.note_toolbar_pen);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pen.hasOnClickListeners();
            }
        });
        pen.performClick();
        View slate = activity.findViewById(R.raw.arimobi);
        long t = SystemClock.uptimeMillis();
        slate.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 200, 0));
        for (int x = 60; x <= 300; x += 20) {
            slate.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        slate.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, 300, 200, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // leaving the note saves it
        FragmentTitle.phone_back.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return note.length() > 0;
            }
        });
        // the notebook holds the page's drawing layer, with the stroke in it
        ZipFile zip = new ZipFile(note);
        ZipEntry layer = zip.getEntry("page1/img_draw.png");
        Bitmap drawing = BitmapFactory.decodeStream(zip.getInputStream(layer));
        zip.close();
        int inked = 0;
        for (int x = 0; x < drawing.getWidth(); x++) {
            for (int y = 0; y < drawing.getHeight(); y++) {
                if (Color.alpha(drawing.getPixel(x, y)) != 0) {
                    inked++;
                }
            }
        }
        assertTrue(inked > 0);
    }

    @Test
    public void aNoteNameInUseIsRefused() throws Exception {
        activity.findViewById(R.id.tab_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.phone_note).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        new File(NovoPresenterActivity.notes_folder).mkdirs();
        new File(NovoPresenterActivity.notes_folder, "Taken.nbk").createNewFile();
        newNote("Taken");
        assertEquals(activity.getString(R.string.already_existed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
