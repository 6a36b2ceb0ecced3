/*
 * Builds the phone settings screen and routes the user into its sub-screens. onCreateView inflates
 * the layout and fills the device name, version and status icons from the activity's static flags
 * and SharedPreferences. It then wires each row to create a new sub-screen fragment and pass it to
 * context.addFragment. Each row click also rebinds the shared title-bar back button
 * (FragmentTitle.phone_back) to a handler that re-adds this fragment, some after saving the
 * sub-screen's input, so a row click must come before its back handler. The isShowSeeting* flags
 * record which sub-screen was opened here, and the view also installs the activity's Dropbox and
 * Google Drive unlink-dialog button listeners.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.stub.CloudSignIn;
import com.obnebex.novopresenter.utils.NovoConstant;

/**
 * A top-level settings screen; every sub-screen opened from it returns here by re-adding this same
 * instance.
 */
public class FragmentSetting extends Fragment {
    private final static String	LOG_TAG = "FragmentSetting";
    /**
     * The host activity, set in onCreateView; every other method reads it, so they all depend on
     * onCreateView having run first.
     */
    private NovoPresenterActivity context;
    private ImageView edit_connect_as_moderator;
    private RelativeLayout setting_connect_as_moderator_layout;
    private RelativeLayout setting_name_layout;
    private RelativeLayout setting_group_layout;
    private TextView device_name;
    private RelativeLayout software_version_layout;
    private TextView software_verison;
    /**
     * Sub-screen fragments are created anew on each row click, and the back handlers for name and
     * lookup call into the most recently created one.
     */
    protected FragmentAbout fabout;
    protected FragmentSettingPassword fpwd;
    protected FragmentSettingName fsn;
    protected FragmentSettingGroup fsg;
    protected FragmentSettingQuality fsq;
    private RelativeLayout setting_quality;
    private RelativeLayout device_reset_layout;
    /**
     * These flags are set true when a row opens a sub-screen; the name, group and reset back
     * handlers clear theirs, and three of them are read through the getters at the end.
     */
    protected boolean isShowSeetingName;
    protected boolean isShowSeetingGroup;
    protected boolean isShowSeetingQuality;
    protected boolean isShowSeetingReset;
    protected boolean isShowSeetingPassword;
    private RelativeLayout setting_lookup;
    protected FragmentSettingLookup fsl;
    private ImageView enable_host_imageview_phone;
    private ImageView password_fail_imageview_phone;
    private RelativeLayout setting_mirror_quality;
    private FragmentSettingMirrorQuality fsmq;
    protected FragmentSettingReset fsr;
    public FragmentSetting()
    {}

    /**
     * Takes no arguments and attaches no Bundle; all state comes from the host activity when the
     * view is built.
     */
    public static FragmentSetting newInstance()
    {
        FragmentSetting f = new FragmentSetting();

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Clears the activity-wide isInFragmentUser flag each time this view is built.
        NovoPresenterActivity.isInFragmentUser = false;
        Log.e(LOG_TAG, "FragmentSetting onCreateView");

        this.context = (NovoPresenterActivity) getActivity();
        // Forces portrait while the settings screen is built; the sub-screens are added over the
        // same activity.
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        View root = inflater.inflate(R.layout.fragment_setting, container, false);

        // An empty listener makes the root clickable, so taps on blank areas are consumed here
        // instead of reaching views underneath.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing
            }
        });

        // Resets the shared title bar first, since a sub-screen may have left the back button
        // visible and bound to its own handler.
        hideTitlebarPath();
        controlMenuVisible();
        setting_name_layout = (RelativeLayout) root.findViewById(R.id.setting_name_layout);
        device_name = (TextView) root.findViewById(R.id.device_name);
        software_verison = (TextView) root.findViewById(R.id.software_verison);
        setting_group_layout = (RelativeLayout) root.findViewById(R.id.setting_group_layout);
        setting_quality = (RelativeLayout) root.findViewById(R.id.setting_quality);

        setting_mirror_quality= (RelativeLayout) root.findViewById(R.id.setting_mirror_quality);
        ImageView edit_mirror_quality = (ImageView) root.findViewById(R.id.edit_mirror_quality);
        // The pencil icon follows the same rule as the click handler below: mirror quality can
        // only be edited while not connected.
        if(NovoPresenterActivity.isConnected)
            edit_mirror_quality.setVisibility(View.GONE);
        else
            edit_mirror_quality.setVisibility(View.VISIBLE);

        setting_lookup = (RelativeLayout) root.findViewById(R.id.setting_lookup);
        device_reset_layout = (RelativeLayout) root.findViewById(R.id.device_reset_layout);
        setting_connect_as_moderator_layout = (RelativeLayout) root.findViewById(R.id.setting_connect_as_moderator_layout);
        software_version_layout = (RelativeLayout) root.findViewById(R.id.software_version_layout);
        // Both rows are forced visible here whatever the layout declares.
        setting_connect_as_moderator_layout.setVisibility(View.VISIBLE);
        setting_group_layout.setVisibility(View.VISIBLE);
        edit_connect_as_moderator = (ImageView) root.findViewById(R.id.edit_connect_as_moderator);
        enable_host_imageview_phone = (ImageView) root.findViewById(R.id.enable_host_imageview_phone);
        password_fail_imageview_phone = (ImageView) root.findViewById(R.id.password_fail_imageview_phone);
        // Shows the host icon only when the activity's static moderator flag is on.
        update_edit_password_text(NovoPresenterActivity.isEnableConnectAsModerator);
        if (!NovoPresenterActivity.isConnected) {
            //no connected
            edit_connect_as_moderator.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the row while connected.
            edit_connect_as_moderator.setVisibility(View.INVISIBLE);
        }

        // Must follow the findViewById calls above, because it changes
        // password_fail_imageview_phone's visibility.
        checkPasswordFailIconVisible();
        setDeviceName();

        // The version string comes from the activity's m_version field.
        software_verison.setText(context.m_version);

        software_version_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new About fragment on every tap; showAboutBack then points the back button at
                // clickPhoneBackInAbout.
                fabout = FragmentAbout
                        .newInstance();
                showAboutFragment(fabout);
                showAboutBack();
            }
        });

        setting_name_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // fsn is kept in a field because clickPhoneBackInSettingName later calls
                // fsn.saveName().
                fsn = FragmentSettingName
                        .newInstance();
                showSettingNameFragment(fsn);
                isShowSeetingName = true;
                showSettingNameBack();
            }
        });

        setting_connect_as_moderator_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // While connected, the tap is ignored entirely and no sub-screen or back handler
                // is set.
                if (!NovoPresenterActivity.isConnected) {
                    fpwd = FragmentSettingPassword.newInstance();
                    context.addFragment(fpwd,"FragmentSettingPassword");
                    isShowSeetingPassword = true;
                    showSettingPasswordBack();
                }
            }
        });

        setting_group_layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Logs the size before the list is reloaded below, so it can differ from the size
                // that is tested.
                Log.i(LOG_TAG, "show setting_group_layout NovoPresenterActivity.xml_lis.size():"+ NovoPresenterActivity.xml_lis.size());
                fsg = FragmentSettingGroup.newInstance();
                showSettingGroupFragment(fsg);
                isShowSeetingGroup = true;
                showSettingGroupBack();
                // With no group files found, the copy dialog opens on top of the group screen that
                // was just added. The list is read again first: groups may have been saved since.
                context.loadXmlFileToList();
                if(NovoPresenterActivity.xml_lis.size() == 0)
                    context.showCopyGroupDialog();
            }
        });

        setting_quality.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                fsq = FragmentSettingQuality.newInstance();
                // Quality, password, mirror quality and lookup go straight to addFragment; name,
                // about, group and reset go through the show*Fragment helpers, which also just
                // call addFragment with a tag.
                context.addFragment(fsq,"FragmentSettingQuality");
                isShowSeetingQuality = true;
                showSettingQualityBack();
            }
        });

        setting_mirror_quality.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Same connection rule as the moderator row; the mirror screen also sets
                // isShowSeetingQuality.
                if(!NovoPresenterActivity.isConnected) {
                    fsmq = FragmentSettingMirrorQuality.newInstance();
                    context.addFragment(fsmq, "FragmentSettingMirrorQuality");
                    isShowSeetingQuality = true;
                    showSettingMirroringQualityBack();
                }
            }
        });

        setting_lookup.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // fsl must be set here before clickPhoneBackInSettingLookup runs, since that
                // handler calls fsl.saveLookupIp().
                fsl = FragmentSettingLookup.newInstance();
                context.addFragment(fsl,"FragmentSettingLookup");
                showSettingLookBack();
            }
        });

        device_reset_layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The reset flag set below is cleared again by clickPhoneBackInSettingReset.
                fsr = FragmentSettingReset.newInstance();
                showSettingResetFragment(fsr);
                isShowSeetingReset = true;
                showSettingResetBack();
            }
        });

        // The unlink buttons belong to the activity, so each time this view is built their
        // listeners are replaced with these.
        context.accept_unlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.confirm_unlink_dialog.dismiss();
                // Dropbox unlink: the static token and current path are cleared before
                // CloudSignIn.signOut, then the activity's delayed sync is scheduled.
                NovoPresenterActivity.dropboxAccessToken = null;
                NovoPresenterActivity.current_dropbox_path = null;
                CloudSignIn.signOut(context, CloudSignIn.DROPBOX);
                context.delayToSyncRVA(300);
            }
        });
        context.cancel_unlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.confirm_unlink_dialog.dismiss();
            }
        });

        context.cancel_unlink_drive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.confirm_unlink_drive_dialog.dismiss();
            }
        });

        context.accept_unlink_drive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drive unlink clears the credential, current id, folder id and cached drive
                // objects before signing out; the null check covers a list that was never created.
                NovoPresenterActivity.credential = null;
                NovoPresenterActivity.current_id = null;
                context.folder_id = null;
                if(context.currentDriveObjects != null)
                    context.currentDriveObjects.clear();
                context.confirm_unlink_drive_dialog.dismiss();
                CloudSignIn.signOut(context, CloudSignIn.GOOGLE_DRIVE);
                context.delayToSyncRVA(300);
            }
        });

        // Schedules the activity's delayed sync once more after all views and listeners are in
        // place.
        context.delayToSyncRVA(300);
        return root;
    }

    /**
     * phone_back is a single static view holding one listener, so each show*Back method replaces
     * whatever handler the previous screen set.
     */
    protected void showSettingLookBack() {
        FragmentTitle.phone_back.setVisibility(View.VISIBLE);
        FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(LOG_TAG, "click back in setting quality");
                clickPhoneBackInSettingLookup();
            }
        });
    }

    /**
     * Saves the lookup screen's IP before returning; it relies on fsl having been set by the
     * lookup row click.
     */
    protected void clickPhoneBackInSettingLookup() {
        fsl.saveLookupIp();
        context.addFragment(this,"FragmentSetting");
    }

    protected void showSettingQualityBack() {
        FragmentTitle.phone_back.setVisibility(View.VISIBLE);
        FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(LOG_TAG, "click back in setting quality");
                clickPhoneBackInSettingQuality();
            }
        });
    }

    protected void showSettingMirroringQualityBack() {
        FragmentTitle.phone_back.setVisibility(View.VISIBLE);
        FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(LOG_TAG, "click back in setting mirror quality");
                clickPhoneBackInSettingMirrorQuality();
            }
        });
    }

    /**
     * Not connected and moderator enabled: an empty saved "password" shows the warning and a
     * non-empty one such as "abc" hides it. Not connected and not enabled: the icon keeps its
     * layout visibility. Connected: the icon shows only when "isPasswordCorrect" was stored as
     * false; a missing key defaults to true and hides it.
     */
    private void checkPasswordFailIconVisible() {
        if(!NovoPresenterActivity.isConnected){
            boolean isEnableConnectAsModerator = context.settings.getBoolean("isEnableConnectAsModerator", false);
            if(isEnableConnectAsModerator){
                String password = context.settings.getString("password","");
                if(password.length()>0){
                    password_fail_imageview_phone.setVisibility(View.GONE);
                }else{
                    password_fail_imageview_phone.setVisibility(View.VISIBLE);
                }
            }
        }else{
            boolean isPasswordCorrect = context.settings.getBoolean("isPasswordCorrect", true);
            if(isPasswordCorrect){
                password_fail_imageview_phone.setVisibility(View.GONE);
            }else{
                password_fail_imageview_phone.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the host icon's visibility depends on the flag: VISIBLE when enabled, GONE otherwise.
     */
    private void update_edit_password_text(boolean isEnableConnectAsModerator) {
        String str = this.getString(R.string.enabled);
        String str2 = this.getString(R.string.disabled);
        if(isEnableConnectAsModerator){
            enable_host_imageview_phone.setVisibility(View.VISIBLE);
        }else{
            enable_host_imageview_phone.setVisibility(View.GONE);
        }
    }

    protected void showSettingPasswordBack() {
        FragmentTitle.phone_back.setVisibility(View.VISIBLE);
        FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(LOG_TAG, "click back in setting password");
                clickPhoneBackInSettingPassword();
            }
        });
    }

    /**
     * Returns without saving anything from the password screen.
     */
    protected void clickPhoneBackInSettingPassword() {
        context.addFragment(this,"FragmentSetting");
    }

    /**
     * Sets the title bar for this screen: refresh, sort, annotation and select masks shown, group
     * save and choose hidden, the play/pause item left to the activity, and browser items hidden.
     */
    private void controlMenuVisible() {
        FragmentTitle.menu_refresh_mask.setVisibility(View.VISIBLE);
        FragmentTitle.menu_sort_by_mask.setVisibility(View.VISIBLE);
        FragmentTitle.menu_save_group.setVisibility(View.GONE);
        FragmentTitle.menu_choose_group.setVisibility(View.GONE);
        context.checkPlayPauseMenu();
        FragmentTitle.menu_annotation_mask.setVisibility(View.VISIBLE);
        FragmentTitle.menu_select_mask.setVisibility(View.VISIBLE);
        FragmentTitle.hideBrowserMenuItems();
    }

    protected void showSettingResetBack() {
        FragmentTitle.phone_back.setVisibility(View.VISIBLE);
        FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(LOG_TAG, "click back in setting reset");
                clickPhoneBackInSettingReset();
            }
        });
    }

    /**
     * Clears the reset flag before re-adding, so getIsShowingSettingReset reports false once back.
     */
    public void clickPhoneBackInSettingReset() {
        isShowSeetingReset = false;
        context.addFragment(this,"FragmentSetting");
    }

    protected void showSettingResetFragment(FragmentSettingReset fsr2) {
        context.addFragment(fsr2,"FragmentSettingReset");
    }

    protected void showSettingGroupBack() {
        FragmentTitle.phone_back.setVisibility(View.VISIBLE);
        FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(LOG_TAG, "click back in setting group");
                clickPhoneBackInSettingGroup();
            }
        });
    }

    /**
     * Clears the group flag before re-adding, so getIsShowingSettingGroup reports false once back.
     */
    public void clickPhoneBackInSettingGroup() {
        isShowSeetingGroup = false;
        context.addFragment(this,"FragmentSetting");
    }

    public void clickPhoneBackInSettingQuality() {
        context.addFragment(this,"FragmentSetting");
    }

    public void clickPhoneBackInSettingMirrorQuality() {
        context.addFragment(this,"FragmentSetting");
    }

    protected void showSettingGroupFragment(FragmentSettingGroup fsg2) {
        context.addFragment(fsg2,"FragmentSettingGroup");
    }

    /**
     * A non-empty saved "input_name" such as "Room A" is shown as is; a missing key or empty value
     * falls back to NovoConstant.getUsername.
     */
    private void setDeviceName() {
        if(context.settings.getString("input_name", "").length() > 0) {
            device_name.setText(context.settings.getString("input_name", ""));
        } else {
            device_name.setText(NovoConstant.getUsername(context.settings, context));
        }
    }

    protected void showAboutBack() {
        FragmentTitle.phone_back.setVisibility(View.VISIBLE);
        FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(LOG_TAG, "click back in about");
                clickPhoneBackInAbout();
            }
        });
    }

    protected void showSettingNameBack() {
        FragmentTitle.phone_back.setVisibility(View.VISIBLE);
        FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(LOG_TAG, "click back in setting name");
                clickPhoneBackInSettingName();
            }
        });
    }

    /**
     * After re-adding this fragment, it hides the back button, since settings is the top level.
     */
    public void clickPhoneBackInAbout() {
        context.addFragment(this,"FragmentSetting");
        FragmentTitle.phone_back.setVisibility(View.GONE);
    }

    /**
     * Order matters: saveName must store the edited name before setDeviceName reads "input_name"
     * again, so the row shows the new value.
     */
    public void clickPhoneBackInSettingName() {
        isShowSeetingName = false;
        fsn.saveName();
        setDeviceName();
        context.addFragment(this,"FragmentSetting");
        FragmentTitle.phone_back.setVisibility(View.GONE);
    }

    protected void showAboutFragment(FragmentAbout fabout2) {
        context.addFragment(fabout2,"FragmentAbout");
    }

    protected void showSettingNameFragment(FragmentSettingName fsn2) {
        context.addFragment(fsn2,"FragmentSettingName");
    }

    /**
     * Hides the back arrow and logo and shows the localized settings title text in their place.
     */
    private void hideTitlebarPath() {
        FragmentTitle.phone_back.setVisibility(View.GONE);
        FragmentTitle.phone_logo.setVisibility(View.GONE);
        FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
        String connect = context.getResources().getString(R.string.setting);
        FragmentTitle.phone_title_text.setText(connect);
    }

    /**
     * Together with the other getters, lets callers tell whether the name, group or reset
     * sub-screen opened from here is showing.
     */
    public boolean getIsShowingSettingName() {
        return isShowSeetingName;
    }

    public boolean getIsShowingSettingGroup() {
        return isShowSeetingGroup;
    }

    public boolean getIsShowingSettingReset(){return isShowSeetingReset;}

}
