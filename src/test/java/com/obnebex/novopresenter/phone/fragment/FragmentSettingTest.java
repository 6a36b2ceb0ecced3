package com.obnebex.novopresenter.phone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** On the phone: the name shown to the receiver is changed in the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FragmentSettingTest {
    private NovoPresenterActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(NovoPresenterActivity.class).setup().get();
    }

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
        FragmentTitle.phone_back.performClick();
        idle();
    }

    @Test
    public void aNewNameIsSavedAndShownInTheList() {
        rename("Alice");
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
        activity.findViewById(R.id.setting_mirror_quality).performClick();
        idle();
        assertTrue(((RadioButton) activity.findViewById(R.id.quality_excellent)).isChecked());
    }

    @Test
    public void aNameOverThirtyCharactersIsRefused() {
        rename("Bob");
        rename("A name that is much too long for the box");
        assertEquals(activity.getString(R.string.max_name_limit), ShadowToast.getTextOfLatestToast());
        assertEquals("Bob", NovoPresenterActivity.settings.getString("input_name", ""));
    }
}
