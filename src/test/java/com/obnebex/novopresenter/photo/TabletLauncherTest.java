package com.obnebex.novopresenter.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrobex.sdk.demo.WordActivity;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.phone.fragment.ShadowWebIconDatabase;
import com.obnebex.novopresenter.utils.PDFReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** On a tablet (sw600dp): the launcher's documents and web tabs open their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi", shadows = ShadowWebIconDatabase.class)
public class TabletLauncherTest {
    private NovoPresenterActivity activity;

    @Before
    public void start() throws Exception {
        File storage = LauncherTestSupport.writeAgendaPdf();
        new FileOutputStream(new File(storage, "report.docx")).close();
        activity = LauncherTestSupport.launch();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a file in the documents tab and returns what the launcher starts for it. */
    private Intent chooseDocument(String name) throws Exception {
        activity.findViewById(R.id.tab_document).performClick();
        idle();
        // The list ignores a second tap within a second of the first (its own, on opening).
        Thread.sleep(1100);
        ListView files = activity.office_list;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (String.valueOf(files.getAdapter().getItem(i)).endsWith(name)) {
                files.performItemClick(files.getChildAt(i), i, i);
            }
        }
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aPdfFromTheDocumentsTabOpensInTheReader() throws Exception {
        Intent intent = chooseDocument("agenda.pdf");
        assertEquals(PDFReaderActivity.class.getName(), intent.getComponent().getClassName());
        Activity reader = Robolectric.buildActivity(PDFReaderActivity.class, intent).setup().get();
        assertEquals(2, ((PDFReader) reader.findViewById(R.id.view)).PDFGetDoc().GetPageCount());
    }

    @Test
    public void aWordFileTheEngineCannotShowIsToldAndItsScreenCloses() throws Exception {
        Intent intent = chooseDocument("report.docx");
        ActivityController<WordActivity> word = Robolectric.buildActivity(WordActivity.class, intent).create();
        if (!word.get().isFinishing()) {
            // With the Word view module in the build, the empty file fails while loading.
            word.start().postCreate(null).resume().visible();
            long end = System.currentTimeMillis() + 5000;
            while (!word.get().isFinishing() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                idle();
            }
        }
        assertTrue(word.get().isFinishing());
        assertEquals("Load fail.", ShadowToast.getTextOfLatestToast());
        word.destroy();
    }

    @Test
    public void anAddressTypedInTheWebTabOpensInTheBrowser() {
        activity.findViewById(R.id.tab_web).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.input_url)).setText("example.org/agenda");
        activity.findViewById(R.id.goto_layout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity browser = Robolectric.buildActivity(InternetActivity.class, intent).setup().get();
        idle();
        assertEquals("http://example.org/agenda", shadowOf((WebView) browser.findViewById(R.id.webView1)).getLastLoadedUrl());
    }
}
