/*
 * Tests photo browsing on the phone. Before each test two 80x60 PNGs, red a.png and green b.png, a
 * text file and an empty folder are written to external storage, so the folder grid must pick out
 * only the photos. Helpers go from the content tab to the storage row and a grid position, and
 * send made-up touch sequences for strokes and swipes. Assertions read the title's position
 * counter, the grid adapter and the shown bitmap. Under the class's legacy graphics they also read
 * the paths the drawing view draws onto a recording canvas, and the rotation test switches to
 * native graphics to read real pixels.
 */
package com.obnebex.novopresenter.phone.fragment;

import static com.obnebex.novopresenter.photo.LauncherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.phone.annotation.DrawingOnPhone;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** On the phone: a folder of photos is browsed, one is shown, and it is annotated. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class FragmentSinglePhotoTest {
    private NovoPresenterActivity activity;
    /**
     * External storage root, filled by start before the activity is built.
     */
    private File storage;

    /**
     * Writes a solid-colour bitmap as PNG; the quality argument has no effect, since PNG is
     * lossless.
     */
    private static void png(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Before
    public void start() throws Exception {
        storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        png(new File(storage, "a.png"), Color.RED);
        png(new File(storage, "b.png"), Color.GREEN);
        // An empty text file that the grid must leave out.
        new java.io.FileWriter(new File(storage, "readme.txt")).close();
        // A folder with no photos, which must not appear either.
        new File(storage, "empty").mkdir();
        activity = Robolectric.buildActivity(NovoPresenterActivity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home, then the internal storage row: its folder grid. */
    private void openFolder() {
        activity.findViewById(R.id.tab_content).performClick();
        idle();
        ListView list = (ListView) activity.findViewById(R.id.phone_photo_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
    }

    /** The folder grid, then the photo at the given grid position. */
    private void openPhoto(int position) {
        openFolder();
        GridView grid = (GridView) activity.findViewById(R.id.phone_photo_grid);
        // The grid position serves as both position and id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    /**
     * A horizontal stroke at height y from x=40 to x=280 in steps of 20; event times grow with x,
     * and the final idle lets the drawing work finish.
     */
    private void stroke(View view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, y, 0));
        for (int x = 60; x <= 280; x += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 280, y, 0));
        idle();
    }

    /** A finger drawn across the photo by dx: to the left for the next photo, to the right for the previous. */
    private void swipe(View photo, float dx) {
        long t = SystemClock.uptimeMillis();
        // Starts at (180, 300) and ends at 180+dx: dx=-200 ends at x=-20, left of where it began.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 180, 300, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 180 + dx / 2, 300, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 180 + dx, 300, 0));
        idle();
    }

    /**
     * True while the bitmap behind the shown drawable is not recycled; the cast expects a
     * BitmapDrawable.
     */
    private static boolean shownIntact(View photo) {
        return !((BitmapDrawable) ((ImageView) photo).getDrawable()).getBitmap().isRecycled();
    }

    /** The strokes the view draws, as the legacy canvas records them. */
    private static ShadowLegacyCanvas drawn(View view) {
        // A fresh bitmap the size of the view; under legacy graphics the canvas shadow records the
        // draw calls made on it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return (ShadowLegacyCanvas) Shadow.extract(canvas);
    }

    @Test
    public void theFolderGridListsItsPhotosAndOpensTheChosenOne() {
        openPhoto(1);
        GridView grid = (GridView) activity.findViewById(R.id.phone_photo_grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Items are path strings, and only their file names are compared.
        String[] shown = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = new File((String) grid.getAdapter().getItem(i)).getName();
        }
        // no text file, no folder without photos
        assertEquals(Arrays.asList("a.png", "b.png"), Arrays.asList(shown));
        // The counter reads position over total: the second of two photos.
        assertEquals("2/2", FragmentTitle.phone_title_text.getText().toString());
        // The Back key goes up as the title's back does: to the folder, then to the storage list.
        pressBack();
        assertEquals("Internal Storage", FragmentTitle.phone_title_text.getText().toString());
        pressBack();
        assertTrue(activity.findViewById(R.id.phone_photo_list).isShown());
        // Two Back presses return to the storage list without finishing the activity.
        assertTrue(!activity.isFinishing());
    }

    private void pressBack() {
        // A down then an up, as a real key press sends them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void aPhotoDeletedWithALongPressLeavesTheFolderGrid() {
        openFolder();
        GridView grid = (GridView) activity.findViewById(R.id.phone_photo_grid);
        // The first cell holds a.png.
        grid.getChildAt(0).performLongClick();
        // The long-press dialog offers Share and Delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no).performClick();
        idle();
        assertTrue(!new File(storage, "a.png").exists());
        assertEquals(1, grid.getAdapter().getCount());
        // Items are compared by getPath, matching the path built from the storage root.
        assertEquals(new File(storage, "b.png").getPath(), grid.getAdapter().getItem(0));
    }

    @Test
    public void swipingPastTheLastOrBeforeTheFirstPhotoKeepsThePhotoShown() throws Exception {
        openPhoto(1);
        final View photo = activity.findViewById(R.id.view_image);
        // A swipe left on the last photo must leave the counter at 2/2 and the bitmap unrecycled.
        swipe(photo, -200);
        assertEquals("2/2", FragmentTitle.phone_title_text.getText().toString());
        assertTrue(shownIntact(photo));
        // Back to the first photo once it is preloaded, then before it.
        waitFor(() -> {
            // Each time the check runs it swipes again, so swipes made before the first photo is
            // ready do not fail the test.
            swipe(photo, 200);
            return "1/2".equals(FragmentTitle.phone_title_text.getText().toString());
        });
        // One more swipe right, already on the first photo.
        swipe(photo, 200);
        assertEquals("1/2", FragmentTitle.phone_title_text.getText().toString());
        assertTrue(shownIntact(photo));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoShownAfterATurnedOneTurnsFromUpright() throws Exception {
        openPhoto(0);
        final View photo = activity.findViewById(R.id.view_image);
        // The turned copies are made in the background; taps closer than 800 ms are ignored.
        Thread.sleep(900);
        // Turns a.png, then swipes on to b.png.
        activity.findViewById(R.id.rotate_right).performClick();
        waitFor(() -> {
            swipe(photo, -200);
            return "2/2".equals(FragmentTitle.phone_title_text.getText().toString());
        });
        Thread.sleep(900);
        activity.findViewById(R.id.rotate_right).performClick();
        // Green at (30, 40) shows that b.png is the photo on screen.
        Bitmap shown = ((BitmapDrawable) ((ImageView) photo).getDrawable()).getBitmap();
        assertEquals(Color.GREEN, shown.getPixel(30, 40));
        // a quarter turn: the 80x60 photo stands 60 wide
        assertEquals(60, shown.getWidth());
    }

    @Test
    public void aPenStrokeIsDrawnOverThePhotoAndUndoTakesItBack() {
        openPhoto(0);
        FragmentTitle.menu_annotation.performClick();
        idle();
        DrawingOnPhone drawing = activity.drawing;
        assertEquals(View.VISIBLE, drawing.getVisibility());
        // Red is chosen before drawing, so the recorded paint must be red.
        activity.findViewById(R.id.circle_plate_red).performClick();

        stroke(drawing, 300);
        // A single recorded path, so the stroke became one drawing.
        assertEquals(1, drawn(drawing).getPathPaintHistoryCount());
        assertEquals(Color.RED, drawn(drawing).getDrawnPathPaint(0).getColor());

        activity.findViewById(R.id.circle_plate_undo).performClick();
        idle();
        // After undo the view draws no path at all.
        assertEquals(0, drawn(drawing).getPathPaintHistoryCount());

        // in touch mode a finger moves the picture and draws nothing
        activity.findViewById(R.id.circle_plate_touch).performClick();
        // A different height from the earlier stroke, with nothing expected to be recorded.
        stroke(drawing, 400);
        assertEquals(0, drawn(drawing).getPathPaintHistoryCount());
    }
}
