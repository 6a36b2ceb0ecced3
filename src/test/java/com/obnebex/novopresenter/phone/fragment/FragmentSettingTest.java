/*
 * Tests the phone's settings tab: each test builds a fresh activity, opens settings and one of its
 * rows, changes a field and usually leaves through the title's back button. Results are read from
 * the shared preferences in NovoPresenterActivity.settings, from toasts and dialogs, and from
 * views such as the device name. Static state outlives a single test, so the group test empties
 * the group folder and xml_lis before relying on them.
 */
package com.obnebex.novopresenter.phone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.photo.LauncherTestSupport;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.TitlebarUserListLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** On the phone: the name shown to the receiver is changed in the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FragmentSettingTest {
    /**
     * Rebuilt by start before every test.
     */
    private NovoPresenterActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(NovoPresenterActivity.class).setup().get();
    }

    /**
     * Runs posted main-looper work so each click's screen change has happened before the next
     * findViewById.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings, the name row, a new name, then back. */
    private void rename(String name) {
        activity.findViewById(R.id.tab_setting).performClick();
        idle();
        activity.findViewById(R.id.setting_name_layout).performClick();
        idle();
        ((TextView) activity.findViewById(R.id.detail_name)).setText(name);
        // The new name is only checked and saved on leaving through back, so a refused name keeps
        // the one saved earlier.
        FragmentTitle.phone_back.performClick();
        idle();
    }

    @Test
    public void aNewNameIsSavedAndShownInTheList() {
        rename("Alice");
        // With "" as the default, a missing key reads as empty and fails against "Alice".
        assertEquals("Alice", NovoPresenterActivity.settings.getString("input_name", ""));
        assertEquals("Alice", ((TextView) activity.findViewById(R.id.device_name)).getText().toString());
    }

    @Test
    public void theMirroringQualityIsGoodUntilAnotherIsChosenAndKeepsTheChoice() {
        activity.findViewById(R.id.tab_setting).performClick();
        idle();
        activity.findViewById(R.id.setting_mirror_quality).performClick();
        idle();
        // Good, as the other screens' settings show it before any choice.
        assertTrue(((RadioButton) activity.findViewById(R.id.quality_good)).isChecked());
        activity.findViewById(R.id.quality_excellent).performClick();
        FragmentTitle.phone_back.performClick();
        idle();
        // Reopening after back must show the stored choice, not the default Good.
        activity.findViewById(R.id.setting_mirror_quality).performClick();
        idle();
        assertTrue(((RadioButton) activity.findViewById(R.id.quality_excellent)).isChecked());
    }

    @Test
    public void aGroupSavedMeanwhileIsListedInGroupsAndItsDeleteIconDeletesIt() {
        // A single member whose device and user name are both "Teacher", in the moderator-holder
        // state.
        ClientRecord teacher = new ClientRecord();
        teacher.device_name = teacher.user_name = "Teacher";
        teacher.device_state = Common.STATE.MODERATOR_HOLDER;
        // No groups when the app started (others' tests may have left some in the shared folder).
        new File(TitlebarUserListLayout.GROUP_FOLDER).mkdirs();
        for (File f : new File(TitlebarUserListLayout.GROUP_FOLDER).listFiles()) {
            if (f.getName().endsWith(".xml")) {
                f.delete();
            }
        }
        // Cleared along with the files, so no entry from before remains in it.
        NovoPresenterActivity.xml_lis.clear();
        File group = new File(TitlebarUserListLayout.GROUP_FOLDER, "Class 4B.xml");
        // saveUserList reports success as a boolean, and the group must be written before settings
        // opens.
        assertTrue(TitlebarUserListLayout.saveUserList("Class 4B", new ArrayList<ClientRecord>(Arrays.asList(teacher)), group));
        activity.findViewById(R.id.tab_setting).performClick();
        idle();
        activity.findViewById(R.id.setting_group_layout).performClick();
        idle();
        // The group is there: no dialog asks to copy group files in.
        assertNull(ShadowDialog.getLatestDialog());
        ListView groups = (ListView) activity.findViewById(R.id.setting_xml_listview);
        // The row is clicked first, then its garbage icon is tapped; both the file and the adapter
        // row must be gone afterwards.
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        idle();
        LauncherTestSupport.tap(groups.getChildAt(0).findViewById(R.id.garbage));
        assertFalse(group.exists());
        assertEquals(0, groups.getAdapter().getCount());
    }

    @Test
    public void aModeratorPasswordOfTheWrongLengthIsToldTheLengthThatIsTaken() {
        activity.findViewById(R.id.tab_setting).performClick();
        idle();
        activity.findViewById(R.id.setting_connect_as_moderator_layout).performClick();
        idle();
        ((TextView) activity.findViewById(R.id.host_password)).setText("abc");
        activity.findViewById(R.id.save_password).performClick();
        idle();
        // The message is read from the newest dialog, which the refused save opened.
        TextView told = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        // The screen takes 4 to 24 characters: twelve are saved, and the message gives that range.
        assertTrue(told.getText().toString().contains("4 to 24"));
        ((TextView) activity.findViewById(R.id.host_password)).setText("twelve chars");
        activity.findViewById(R.id.save_password).performClick();
        assertEquals(activity.getString(R.string.password_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNameOverThirtyCharactersIsRefused() {
        // Saving Bob first lets the test see that the refused rename kept the earlier name.
        rename("Bob");
        // The name is 40 characters, ten past the limit.
        rename("A name that is much too long for the box");
        assertEquals(activity.getString(R.string.max_name_limit), ShadowToast.getTextOfLatestToast());
        assertEquals("Bob", NovoPresenterActivity.settings.getString("input_name", ""));
    }
}
