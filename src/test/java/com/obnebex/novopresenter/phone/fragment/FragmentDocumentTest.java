package com.obnebex.novopresenter.phone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.LauncherTestSupport;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** On the phone: a document of the device is found in the document screen and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FragmentDocumentTest {
    private NovoPresenterActivity activity;

    @Before
    public void start() throws Exception {
        LauncherTestSupport.writeAgendaPdf();
        activity = Robolectric.buildActivity(NovoPresenterActivity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Content, documents, the device storage, then the named file. */
    private void open(String name) {
        activity.findViewById(R.id.tab_content).performClick();
        idle();
        activity.findViewById(R.id.phone_document).performClick();
        idle();
        ListView roots = (ListView) activity.findViewById(R.id.phone_doc_root_list);
        roots.performItemClick(roots.getChildAt(0), 0, 0);
        idle();
        ListView files = (ListView) activity.findViewById(R.id.local_doc_list);
        int position = -1;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (String.valueOf(files.getAdapter().getItem(i)).endsWith(name)) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        files.performItemClick(files.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void aPdfIsOpenedFromTheDeviceStorage() {
        open("agenda.pdf");
        assertEquals("1/2", FragmentTitle.phone_title_text.getText().toString());
    }

    @Test
    public void aWordFileTheEngineCannotShowIsToldAndTheListComesBack() throws Exception {
        new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "report.docx")).close();
        open("report.docx");
        long end = System.currentTimeMillis() + 5000;
        while (activity.getFragmentManager().findFragmentByTag("FragmentOffice") != null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("Load fail.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getFragmentManager().findFragmentByTag("FragmentOffice"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.local_doc_list).getVisibility());
    }
}
