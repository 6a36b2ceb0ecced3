/*
 * Renders the launcher's first screen without a device and reports what it shows. A receiver box
 * is started, the activity is launched, and its decor view is measured and laid out at the
 * display's exact pixel size. The view is then drawn into an ARGB bitmap, saved as PNG, and its
 * visible texts are printed by a depth-first walk of the view tree.
 */
package com.obnebex.novopresenter.photo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnebex.novopresenter.stub.ReceiverBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (mvn -q test -Dtest=StartLauncher): starts the receiver-box
 * stand-in, runs the launcher on a phone-sized screen, saves what it shows to target/start.png
 * and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartLauncher {
    @Test
    public void start() throws Exception {
        // The box is running before the activity is launched, and it is stopped only after the
        // picture is saved and the texts are printed.
        ReceiverBox box = LauncherTestSupport.use(new ReceiverBox().start(0, 0, 0));
        NovoPresenterActivity activity = LauncherTestSupport.launch();
        View root = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        // EXACTLY specs force the decor view to the full display. With w360dp-h640dp at xhdpi (2x)
        // that is 720x1280 pixels, so the PNG has a phone screen's size.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/start.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("target/start.png, " + w + "x" + h + ", texts shown:");
        printTexts(root);
        box.stop();
    }

    /**
     * A subtree that is not VISIBLE is skipped whole, so children of INVISIBLE or GONE views are
     * never printed. A TextView prints its text, or its hint in brackets when the text is empty,
     * and nothing when both are empty.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("  [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
