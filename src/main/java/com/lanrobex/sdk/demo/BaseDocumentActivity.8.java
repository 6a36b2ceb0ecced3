package com.lanrobex.sdk.demo;

import android.app.Activity;
import android.util.Log;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.android.apps.markers.MarkersActivity;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.FuncAdapter;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.SettingXMLAdapter;
import com.obnebex.novopresenter.utils.NovoConstant;
import java.io.File;

/**
 * Base activity that builds the shared function-grid arrays in NovoPresenterActivity (icons,
 * labels, enabled flags) and loads the XML list. The three arrays are always rebuilt together so
 * their indexes stay aligned.
 */
public abstract class BaseDocumentActivity extends Activity implements
        SeekBar.OnSeekBarChangeListener, EncoderAsyncTask.MediaCodecListener {

    private GridView func_gv;
    private ListView setting_xml_listview;
    private FuncAdapter funcListAdapter;

    /**
     * Builds the shorter function set. Slot count depends on connection, model and edition. An
     * annotate slot is added last only when bShowAirNote is true.
     */
    protected void hideFuncItems() {
        Log.i("BaseDocumentActivity","hideFuncItems");
        ClientRecord myself = NovoPresenterActivity.m_commTask
                .getMyselfRecord();
        boolean bShowAirNote = false; // show AnnotationView
        // Only true for model 4, so the TW1 and CN checks below never shrink the list for other
        // models.
        final boolean isCastTW1 = CommTask.getModel() == 4
                && NovoPresenterActivity.m_commTask.getEdition()
                .contains("TW1") ? true : false;
        final boolean isCastCN = CommTask.getModel() == 4
                && NovoPresenterActivity.m_commTask.getEdition()
                .contains("CN") ? true : false;

        // Type 1 selects the newer annotate rules. Each model has its own minimum version: model 0
        // at 2.5 stays type 0, while 2.6 gives type 1. Model 5 is not listed, so it always stays
        // type 0.
        int type = 0;
        if ((CommTask.getModel() == 0 && CommTask.double_rva_version >= 2.6)
                || (CommTask.getModel() == 1 && CommTask.double_rva_version >= 3.1)
                || (CommTask.getModel() == 4 && CommTask.double_rva_version >= 3.1)
                || (CommTask.getModel() == 2 && CommTask.double_rva_version >= 2.5)
                || (CommTask.getModel() == 3 && CommTask.double_rva_version >= 3.0)) {
            type = 1;
        }

        switch (type) {
            case 0:
                // Type 0 needs version 2.3 or later and a connection. Model 5 and the TW1/CN
                // editions never show annotate.
                if (!(CommTask.double_rva_version < 2.3)
                        && NovoPresenterActivity.isConnected
                        && !isCastTW1
                        && !isCastCN
                        && CommTask.getModel() != 5) {
                    // A tablet always gets annotate here, even with no own record. A non-tablet
                    // needs a record in presenter state, so a null record means no annotate.
                    if (!NovoPresenterActivity.bTablet
                            && ((myself == null) || !NovoConstant.isPresenterState(myself.device_state))) {
                        bShowAirNote = false;
                    } else {
                        bShowAirNote = true;
                    }
                }
                break;
            case 1:
                // Type 1 requires a non-null record, so the state checks below cannot see null.
                if (NovoPresenterActivity.isConnected
                        && myself != null
                        && !isCastTW1
                        && !isCastCN
                        && CommTask.getModel() != 5) {
                    // A non-tablet gets annotate only while in host or presenter state.
                    if (!NovoPresenterActivity.bTablet
                            && !NovoConstant.isHostState(myself.device_state)
                            && !NovoConstant.isPresenterState(myself.device_state)) {
                        bShowAirNote = false;
                    } else {
                        bShowAirNote = true;
                    }
                }
                break;
        }

        final int photoSize = 4;

        // Disconnected always gives 4. Connected model 4 or 5 drops polling for 3, and model 4
        // with TW1/CN also drops share for 2. Example: connected model 4 with edition TW1 gives 4
        // - 2 = 2.
        int function_item_array_size = photoSize;

        if (!NovoPresenterActivity.isConnected) {
            function_item_array_size = photoSize;
        } else {
            if ((CommTask.getModel() == 4)
                    || (CommTask.getModel() == 5)) {
                function_item_array_size = photoSize - 1;
                if (isCastTW1 || isCastCN) {
                    function_item_array_size = photoSize - 2;
                }
            }
        }

        // Each case must match one of the sizes above, and its fixed indexes must match that size.
        switch (function_item_array_size) {
            case 4:
                // Adds one slot at the end for annotate. updateFunctionItemAnnotation writes to
                // the last index, so this slot must stay last.
                if (bShowAirNote) {
                    function_item_array_size = function_item_array_size + 1;
                }
                NovoPresenterActivity.funcList_image = new int[function_item_array_size];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_polling;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[3] = R.drawable.app_email;

                NovoPresenterActivity.funcList_imgText = new String[function_item_array_size];
                // The same slot reads open_voting when connected and Edit_Voting when not.
                NovoPresenterActivity.funcList_imgText[0] = (NovoPresenterActivity.isConnected ? getResources()
                        .getString(R.string.open_voting) : getResources()
                        .getString(R.string.Edit_Voting));
                NovoPresenterActivity.funcList_imgText[1] = getResources()
                        .getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[2] = getResources()
                        .getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[3] = getResources()
                        .getString(R.string.email);
                if (bShowAirNote) {
                    NovoPresenterActivity.funcList_imgText[4] = getResources()
                            .getString(R.string.Annotate_Projection);
                }

                // The annotate slot keeps Java's default false until updateFunctionItemAnnotation
                // sets it.
                NovoPresenterActivity.func_item_enable = new boolean[function_item_array_size];
                // Polling is enabled on a tablet, or when connected with an own record that is not
                // in host state.
                NovoPresenterActivity.func_item_enable[0] = NovoPresenterActivity.bTablet
                        || (NovoPresenterActivity.isConnected
                            && (myself != null)
                            && !NovoConstant.isHostState(myself.device_state));

                NovoPresenterActivity.func_item_enable[1] = true;
                // Share needs a live connection. Screenshot and email are always enabled.
                NovoPresenterActivity.func_item_enable[2] = NovoPresenterActivity.isConnected;
                NovoPresenterActivity.func_item_enable[3] = true;

                break;

            case 3:
                if (bShowAirNote) {
                    function_item_array_size = function_item_array_size + 1;
                }
                NovoPresenterActivity.funcList_image = new int[function_item_array_size];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;
                NovoPresenterActivity.funcList_imgText = new String[function_item_array_size];
                NovoPresenterActivity.funcList_imgText[0] = getResources()
                        .getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources()
                        .getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[2] = getResources()
                        .getString(R.string.email);
                if (bShowAirNote) {
                    NovoPresenterActivity.funcList_imgText[3] = getResources()
                            .getString(R.string.Annotate_Projection);
                }
                NovoPresenterActivity.func_item_enable = new boolean[function_item_array_size];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = NovoPresenterActivity.isConnected;
                NovoPresenterActivity.func_item_enable[2] = true;
                break;

            case 2:
                if (bShowAirNote) {
                    function_item_array_size = function_item_array_size + 1;
                }
                NovoPresenterActivity.funcList_image = new int[function_item_array_size];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_email;
                NovoPresenterActivity.funcList_imgText = new String[function_item_array_size];
                NovoPresenterActivity.funcList_imgText[0] = getResources()
                        .getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources()
                        .getString(R.string.email);
                if (bShowAirNote) {
                    NovoPresenterActivity.funcList_imgText[2] = getResources()
                            .getString(R.string.Annotate_Projection);
                }
                NovoPresenterActivity.func_item_enable = new boolean[function_item_array_size];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                break;
        }

        // Fills the annotate slot's icon, label and enabled flag using the same type that decided
        // it exists.
        if (bShowAirNote) { // there is one button on the end - annotate button
            updateFunctionItemAnnotation(type);
        }

        // The adapter is rebuilt after the static arrays are replaced, so the grid picks up the
        // new set.
        funcListAdapter = new FuncAdapter(this);
        func_gv.setAdapter(funcListAdapter);

    }

    /**
     * Builds the longer set, which adds lock and terminate to the polling, screenshot, share and
     * email items.
     */
    protected void showFuncItems() {
        Log.i("BaseDocumentActivity", "showFuncItems");
        ClientRecord myself = NovoPresenterActivity.m_commTask
                .getMyselfRecord();
        boolean bShowAirNote = false; // show AnnotationView
        final boolean isCastTW1 = CommTask.getModel() == 4
                && NovoPresenterActivity.m_commTask.getEdition()
                .contains("TW1") ? true : false;
        final boolean isCastCN = CommTask.getModel() == 4
                && NovoPresenterActivity.m_commTask.getEdition()
                .contains("CN") ? true : false;

        int type = 0;
        if ((CommTask.getModel() == 0 && CommTask.double_rva_version >= 2.6)
                || (CommTask.getModel() == 1 && CommTask.double_rva_version >= 3.1)
                || (CommTask.getModel() == 4 && CommTask.double_rva_version >= 3.1)
                || (CommTask.getModel() == 2 && CommTask.double_rva_version >= 2.5)
                || (CommTask.getModel() == 3 && CommTask.double_rva_version >= 3.0)) {
            type = 1;
        }

        switch (type) {
            case 0:
                // Unlike hideFuncItems, type 0 here does not check isConnected.
                if (!(CommTask.double_rva_version < 2.3)
                        && !isCastTW1
                        && !isCastCN
                        && CommTask.getModel() != 5) {
                    if (!NovoPresenterActivity.bTablet
                            && ((myself == null) || !NovoConstant.isPresenterState(myself.device_state))) {
                        bShowAirNote = false;
                    } else {
                        bShowAirNote = true;
                    }
                }
                break;
            case 1:
                if (NovoPresenterActivity.isConnected
                        && (myself != null)
                        && !isCastTW1
                        && !isCastCN
                        && CommTask.getModel() != 5) {
                    if (!NovoPresenterActivity.bTablet
                            && !NovoConstant.isHostState(myself.device_state)
                            && !NovoConstant.isPresenterState(myself.device_state)) {
                        bShowAirNote = false;
                    } else {
                        bShowAirNote = true;
                    }
                }
                break;
        }

        final int photoSize = 6;
        int function_item_array_size = photoSize;

        // Base 6. Model 4 drops polling for 5, and model 4 with TW1/CN gives 6 - 4 = 2. Model 5
        // gives 6 - 3 = 3. All other models keep 6.
        if (CommTask.getModel() == 4) {
            function_item_array_size = photoSize - 1;
            if (isCastTW1 || isCastCN) {
                function_item_array_size = photoSize - 4;
            }
        }
        else if (CommTask.getModel() == 5) {
            function_item_array_size = photoSize - 3;
        }

        switch (function_item_array_size) {
            case 6:
                if (bShowAirNote) {
                    function_item_array_size = function_item_array_size + 1;
                }
                NovoPresenterActivity.funcList_image = new int[function_item_array_size];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_polling;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[3] = R.drawable.app_email;
                // The icon follows isLock at build time, so the list must be rebuilt after the
                // lock state changes.
                NovoPresenterActivity.funcList_image[4] = (NovoPresenterActivity.isLock ? R.drawable.app_lockscreen
                        : R.drawable.app_ulockscreen);
                NovoPresenterActivity.funcList_image[5] = R.drawable.app_terminate;

                NovoPresenterActivity.funcList_imgText = new String[function_item_array_size];
                NovoPresenterActivity.funcList_imgText[0] = (NovoPresenterActivity.isConnected ? getResources()
                        .getString(R.string.open_voting) : getResources()
                        .getString(R.string.Edit_Voting));
                NovoPresenterActivity.funcList_imgText[1] = getResources()
                        .getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[2] = getResources()
                        .getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[3] = getResources()
                        .getString(R.string.email);
                NovoPresenterActivity.funcList_imgText[4] = getResources()
                        .getString(R.string.lock_students_tablet);
                NovoPresenterActivity.funcList_imgText[5] = getResources()
                        .getString(R.string.terminate_session);
                if (bShowAirNote) {
                    NovoPresenterActivity.funcList_imgText[6] = getResources()
                            .getString(R.string.Annotate_Projection);
                }
                NovoPresenterActivity.func_item_enable = new boolean[function_item_array_size];
                NovoPresenterActivity.func_item_enable[0] = NovoPresenterActivity.bTablet
                        || (NovoPresenterActivity.isConnected
                            && (myself != null)
                            && !NovoConstant.isHostState(myself.device_state));

                NovoPresenterActivity.func_item_enable[1] = true;
                NovoPresenterActivity.func_item_enable[2] = true;
                NovoPresenterActivity.func_item_enable[3] = true;

                // Lock and terminate need host rights and version 1.3 or later. Both use the same
                // condition.
                NovoPresenterActivity.func_item_enable[4] = checkIfIsHost()
                        && (CommTask.double_rva_version >= 1.3) ? true : false;
                NovoPresenterActivity.func_item_enable[5] = checkIfIsHost()
                        && (CommTask.double_rva_version >= 1.3) ? true : false;

                break;

            case 5:
                // The annotate slot goes at index 5, after terminate at index 4.
                if (bShowAirNote) {
                    function_item_array_size = function_item_array_size + 1;
                }
                NovoPresenterActivity.funcList_image = new int[function_item_array_size];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;
                NovoPresenterActivity.funcList_image[3] = (NovoPresenterActivity.isLock ? R.drawable.app_lockscreen
                        : R.drawable.app_ulockscreen);
                NovoPresenterActivity.funcList_image[4] = R.drawable.app_terminate;

                NovoPresenterActivity.funcList_imgText = new String[function_item_array_size];
                NovoPresenterActivity.funcList_imgText[0] = getResources()
                        .getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources()
                        .getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[2] = getResources()
                        .getString(R.string.email);
                NovoPresenterActivity.funcList_imgText[3] = getResources()
                        .getString(R.string.lock_students_tablet);
                NovoPresenterActivity.funcList_imgText[4] = getResources()
                        .getString(R.string.terminate_session);

                if (bShowAirNote) {
                    NovoPresenterActivity.funcList_imgText[5] = getResources()
                            .getString(R.string.Annotate_Projection);
                }
                NovoPresenterActivity.func_item_enable = new boolean[function_item_array_size];

                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                NovoPresenterActivity.func_item_enable[2] = true;

                NovoPresenterActivity.func_item_enable[3] = checkIfIsHost()
                        && (CommTask.double_rva_version >= 1.3) ? true : false;
                NovoPresenterActivity.func_item_enable[4] = checkIfIsHost()
                        && (CommTask.double_rva_version >= 1.3) ? true : false;

                break;

            case 3:
                // The array grows by one when annotate is shown. The last index is later filled by
                // updateFunctionItemAnnotation.
                if (bShowAirNote) {
                    function_item_array_size = function_item_array_size + 1;
                }
                NovoPresenterActivity.funcList_image = new int[function_item_array_size];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;
                NovoPresenterActivity.funcList_imgText = new String[function_item_array_size];
                NovoPresenterActivity.funcList_imgText[0] = getResources()
                        .getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources()
                        .getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[2] = getResources()
                        .getString(R.string.email);

                NovoPresenterActivity.func_item_enable = new boolean[function_item_array_size];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                NovoPresenterActivity.func_item_enable[2] = true;
                break;

            case 2:
                if (bShowAirNote) {
                    function_item_array_size = function_item_array_size + 1;
                }
                NovoPresenterActivity.funcList_image = new int[function_item_array_size];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_email;
                NovoPresenterActivity.funcList_imgText = new String[function_item_array_size];
                NovoPresenterActivity.funcList_imgText[0] = getResources()
                        .getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources()
                        .getString(R.string.email);
                if (bShowAirNote) {
                    NovoPresenterActivity.funcList_imgText[2] = getResources()
                            .getString(R.string.Annotate_Projection);
                }
                NovoPresenterActivity.func_item_enable = new boolean[function_item_array_size];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                break;
        }

        if (bShowAirNote) { // there is one button on the end - annotate button
            updateFunctionItemAnnotation(type);
        }

        funcListAdapter = new FuncAdapter(this);
        func_gv.setAdapter(funcListAdapter);
    }

    /**
     * Sets the last slot of the current arrays to the annotate entry. This assumes the caller
     * already made room for it. With no own record nothing is written, so the slot keeps Java
     * defaults (icon 0, null label, false).
     */
    private void updateFunctionItemAnnotation(int type) {
        int enableIcon = R.drawable.app_enable_annotatation;
        int disableIcon = R.drawable.app_disable_annotatation;

        ClientRecord myself = NovoPresenterActivity.m_commTask.getMyselfRecord();
        // Always the last index, which is why every builder appends annotate after the fixed
        // items.
        int annotationIndex = NovoPresenterActivity.funcList_image.length - 1;
        if (myself != null) {
            switch (type) {
                case 0:
                    // For a type 0 presenter, the icon shows enabled unless airnoteState is 22.
                    if (NovoConstant.isPresenterState(myself.device_state)) {
                        NovoPresenterActivity.funcList_image[annotationIndex] = (MarkersActivity.airnoteState != 22 ? enableIcon
                                : disableIcon);
                        NovoPresenterActivity.funcList_imgText[annotationIndex] = getResources()
                                .getString(R.string.Annotate_Projection);
                        // Needs an existing presenter, plus airnoteState 20 or 21, or this device
                        // being airnoteUserId.
                        NovoPresenterActivity.func_item_enable[annotationIndex] = (NovoPresenterActivity.m_commTask
                                .presenterExist()
                                && ((MarkersActivity.airnoteState == 20)
                                || (MarkersActivity.airnoteState == 21)
                                || (myself.device_id == MarkersActivity.airnoteUserId)));
                    } else {
                        // For a type 0 non-presenter, both the icon and the enabled flag depend
                        // only on airnoteState 21.
                        NovoPresenterActivity.funcList_image[annotationIndex] = (MarkersActivity.airnoteState != 21 ? disableIcon
                                : enableIcon);
                        NovoPresenterActivity.funcList_imgText[annotationIndex] = getResources()
                                .getString(R.string.Annotate_Projection);
                        NovoPresenterActivity.func_item_enable[annotationIndex] = (NovoPresenterActivity.m_commTask
                                .presenterExist() && (MarkersActivity.airnoteState == 21));
                    }
                    break;
                case 1:
                    // For type 1, a client that is neither host nor presenter follows the same
                    // rule as a type 0 non-presenter.
                    if (!NovoConstant.isHostState(myself.device_state)
                            && !NovoConstant.isPresenterState(myself.device_state)) {
                        NovoPresenterActivity.funcList_image[annotationIndex] = (MarkersActivity.airnoteState != 21 ? disableIcon
                                : enableIcon);
                        NovoPresenterActivity.funcList_imgText[annotationIndex] = getResources()
                                .getString(R.string.Annotate_Projection);
                        NovoPresenterActivity.func_item_enable[annotationIndex] = (NovoPresenterActivity.m_commTask
                                .presenterExist() && (MarkersActivity.airnoteState == 21));
                    } else {
                        NovoPresenterActivity.funcList_image[annotationIndex] = (MarkersActivity.airnoteState != 22 ? enableIcon
                                : disableIcon);
                        NovoPresenterActivity.funcList_imgText[annotationIndex] = getResources()
                                .getString(R.string.Annotate_Projection);
                        // Hosts and presenters only need a presenter to exist. airnoteState
                        // affects only their icon.
                        NovoPresenterActivity.func_item_enable[annotationIndex] = (NovoPresenterActivity.m_commTask
                                .presenterExist());
                    }
                    break;
            }
        }
    }

    /**
     * Rescans xml_folder for .xml files and shows them in the settings list. Nothing happens if
     * the folder is unset or missing.
     */
    public void loadXmlList() {
        if (NovoPresenterActivity.xml_folder != null) {
            File xml_polder = new File(NovoPresenterActivity.xml_folder);
            if (xml_polder.exists()) {
                // Cleared before scanning so repeated calls do not add duplicates to the shared
                // list.
                NovoPresenterActivity.xml_lis.clear();
                File files[] = xml_polder.listFiles();
                for (int i = 0; i < files.length; i++) {
                    String file_name = files[i].getAbsolutePath();
                    // The extension match ignores case, so ".XML" is accepted.
                    if (file_name.toLowerCase().endsWith(".xml")) {
                        NovoPresenterActivity.xml_lis.add(file_name);
                    }
                }
                // The adapter is replaced only when at least one file was found. An empty scan
                // leaves the list view's adapter as it was, while xml_lis is already empty.
                if (NovoPresenterActivity.xml_lis.size() > 0) {
                    NovoPresenterActivity.setting_xml_adapter = new SettingXMLAdapter(
                            this, NovoPresenterActivity.xml_lis, "",
                            "BaseDocumentActivity");
                    setting_xml_listview
                            .setAdapter(NovoPresenterActivity.setting_xml_adapter);
                }
            }
        }
    }

}
