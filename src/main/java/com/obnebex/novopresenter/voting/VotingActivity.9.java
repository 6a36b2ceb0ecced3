package com.obnebex.novopresenter.voting;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.Fragment3;
import com.obnebex.novopresenter.photo.FuncAdapter;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;

public class VotingActivity extends Activity implements
        EncoderAsyncTask.MediaCodecListener {

    private RelativeLayout con_layout, qr_info;

    private LinearLayout setting_detail_layout, setting_group_name_layout,
            setting_reset_layout, func_grid_layout, setting_layout;

    private ImageView titlebar_list, titlebar_connection;

    private FrameLayout titlebar_play_pause;

    private EditText host_password;

    protected String m_password;
    private EditText input_ip;
    private FuncAdapter funcListAdapter;

    protected boolean isGotoAnothterActivity;

    private PopupWindow pause_resume_stop_window;


    private SharedPreferences settings;
    private TextView require_password_text;

    private ImageView password_fail_imageview, enable_host_imageview;

    private ToggleButton isPinRequire;

    private RadioButton quality_average, quality_good, quality_excellent;

    private CheckBox checkbox_connect_as_moderator;
    private EditText input_pin;

    private GridView func_gv;

    protected void showAboutDialog() {
        final Dialog about_dialog = new Dialog(VotingActivity.this, R.style.share_note_style);
        about_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        about_dialog.setContentView(R.layout.about_dialog);
        about_dialog.setCanceledOnTouchOutside(true);

        //show click link for software compatibility
        TextView software_compatibility_text = about_dialog.findViewById(R.id.software_compatibility_text);
        software_compatibility_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the browser opens. The Chinese page is chosen
                // when Fragment3 reports a CN language.
                about_dialog.dismiss();
                if (Fragment3.isLanguageCN()) {
                    openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrlCn);
                }else{
                    openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrl);
                }
            }
        });

        CheckBox checkBox_never_remind_about_new_version_tablet = about_dialog.findViewById(R.id.checkBox_never_remind_about_new_version_tablet);
        checkBox_never_remind_about_new_version_tablet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("VotingActivity", "remind update isChecked:" + isChecked);
                // The checkbox state is saved on every toggle. The initial setChecked below also
                // fires this listener when the stored value is true.
                saveCheckedUpgrade(isChecked);
            }
        });

        boolean isNeverRemind = getIsNeverRemind();
        checkBox_never_remind_about_new_version_tablet.setChecked(isNeverRemind);

        TextView about_version = about_dialog.findViewById(R.id.about_version);
        // Any "V" is stripped from the version string shown in the dialog.
        about_version.setText(NovoPresenterActivity.m_version.replace("V", ""));

        about_dialog.show();
    }

    public void setMirrorQuality(int mirror_quality){
        Log.i("VotingActivity", "set mirror_quality:" + mirror_quality);
        SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
        // commit() writes synchronously, so a read straight after this call sees the new value.
        pref.edit().putInt("mirror_quality", mirror_quality).commit();
    }

    public int getMirrorQuality(){
        SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
        int mirror_quality;

        int sdk = Build.VERSION.SDK_INT;

        Log.i("VotingActivity", "getMirrorQuality sdk:" + sdk);
        // The stored quality wins when present. With nothing stored, the default is 1 below
        // Android N and 2 on N and newer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mirror_quality = pref.getInt("mirror_quality", 1);
        }else{
            mirror_quality = pref.getInt("mirror_quality", 2);
        }

        return mirror_quality;
    }



    public void openSoftwareCompatibilityWebPage(String url) {
        // The flag is set before the browser opens so the activity can tell that it is leaving on
        // purpose.
        isGotoAnothterActivity = true;
        //open the software compatibility page in a browser
        openBrowser(url);
    }

    public boolean getIsNeverRemind() {
        SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
        boolean isNeverRemind = pref.getBoolean("isNeverRemind", false);
        return isNeverRemind;
    }

    protected void showPauseResumeStopMenu() {
        // The popup is dismissed first so it is re-anchored below the play/pause button instead of
        // being shown twice.
        pause_resume_stop_window.dismiss();
        pause_resume_stop_window.showAsDropDown(
                titlebar_play_pause);
        titlebar_play_pause.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.bg_titlebar_active_icon));
        if (NovoPresenterActivity.play_pause_state == 57) {

        } else if (NovoPresenterActivity.play_pause_state == 58){

        }
    }

    protected void checkFuncItems() {
        Log.i("VotingActivity", "checkFuncItems");
        //don't show func items prior to connect.
        if (!NovoPresenterActivity.isConnected) {
            Log.i("VotingActivity", "hideFuncItems1");
            hideFuncItems();
        } else {

            // Function items are shown only for editions 2 and 4 while connected. Every other case
            // rebuilds the list through hideFuncItems.
            if (NovoPresenterActivity.g_is_edition == 2
                    || NovoPresenterActivity.g_is_edition == 4) {
                showFuncItems();
            } else {
                Log.i("VotingActivity", "hideFuncItems2");
                hideFuncItems();
            }
        }
    }

    protected void updateRequiredPassword(boolean checked) {
        if (checked) {
            // The "require password" prompt is shown only when the option is checked and no
            // password is stored yet.
            String password = settings.getString("password", "");
            if (password.length() > 0)
                require_password_text.setVisibility(View.GONE);
            else
                require_password_text.setVisibility(View.VISIBLE);
        } else {

            require_password_text.setVisibility(View.GONE);
        }
    }

    protected void checkPasswordFailIconVisible() {
        // When disconnected, the fail icon is driven only by the moderator option and whether a
        // stored password exists. If the moderator option is off, the icon is left as it was. When
        // connected, the icon follows the isPasswordCorrect flag, which defaults to true, so the
        // icon stays hidden until a failure is recorded.
        if (!NovoPresenterActivity.isConnected) {
            boolean isEnableConnectAsModerator = settings.getBoolean(
                    "isEnableConnectAsModerator", false);
            if (isEnableConnectAsModerator) {
                String password = settings.getString("password", "");
                if (password.length() > 0)
                    password_fail_imageview.setVisibility(View.GONE);
                else
                    password_fail_imageview.setVisibility(View.VISIBLE);
            }
        } else {
            boolean isPasswordCorrect = settings.getBoolean("isPasswordCorrect",
                    true);
            if (isPasswordCorrect)
                password_fail_imageview.setVisibility(View.GONE);
            else
                password_fail_imageview.setVisibility(View.VISIBLE);

        }
    }

    protected void updateInputPinHint() {
        boolean isPinRequireCheck = settings.getBoolean("isPinRequireCheck",
                false);
        Log.i("VotingActivity", "updateInputPinHint isPinRequireCheck:"
                + isPinRequireCheck);
        // When no PIN is required, any PIN already entered is cleared as well as the hint being
        // changed.
        if (isPinRequireCheck) {
            input_pin.setHint(R.string.pin_required);
            isPinRequire.setChecked(true);
        } else {
            input_pin.setHint(R.string.pin_not_required);
            isPinRequire.setChecked(false);
            input_pin.setText("");

        }
    }

    protected void update_edit_password_text(boolean isEnable) {
        getString(R.string.enabled);
        getString(R.string.disabled);

        if (isEnable) {
            enable_host_imageview.setVisibility(View.VISIBLE);
            checkbox_connect_as_moderator.setChecked(true);
        } else {
            enable_host_imageview.setVisibility(View.GONE);
            checkbox_connect_as_moderator.setChecked(false);
        }
    }

    protected void updateModeratorPasswordState() {
        String password = settings.getString("password", "");
        // An empty stored password leaves m_password and the field untouched.
        if (password.length() > 0) {
            m_password = password;
            host_password.setText(password);
        }

    }

    protected void updateQuality() {
        // Ratios 94 and 100 both map to "excellent". Any other value leaves the radio buttons as
        // they are.
        switch (NovoPresenterActivity.quality_ratio) {
            case 60:
                quality_average.setChecked(true);
                quality_good.setChecked(false);
                quality_excellent.setChecked(false);
                break;
            case 80:
                quality_average.setChecked(false);
                quality_good.setChecked(true);
                quality_excellent.setChecked(false);
                break;
            case 94:
            case 100:
                quality_average.setChecked(false);
                quality_good.setChecked(false);
                quality_excellent.setChecked(true);
                break;

            default:
                break;
        }
    }

    public void alignIpLeft(int marginLeft) {
        // The value is truncated to an int when cast, not rounded. The right padding is fixed at
        // 30 dp.
        int left = (int) convertDpToPixel(marginLeft);
        int right = (int) convertDpToPixel(30);

        // input_ip may be unset, in which case the padding is skipped.
        if (input_ip != null)
            input_ip.setPadding(left, 0, right, 0);
    }

    public float convertDpToPixel(float dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the dp scale factor. For example, at 480 dpi, 30 dp becomes 90 px.
        float px = dp * (metrics.densityDpi / 160f);

        return px;
    }

    protected void hideConnectionWindow() {
        func_grid_layout.setVisibility(View.VISIBLE);
        setting_layout.setVisibility(View.VISIBLE);
        setting_detail_layout.setVisibility(View.VISIBLE);
        setting_group_name_layout.setVisibility(View.VISIBLE);
        setting_reset_layout.setVisibility(View.VISIBLE);
        qr_info.setVisibility(View.VISIBLE);

        // The connection panel and the main panels are mutually exclusive. This method and
        // showConnectionWindow toggle the same set of views in opposite directions.
        con_layout.setVisibility(View.GONE);
        titlebar_connection.setBackgroundDrawable(null);

    }

    protected void showConnectionWindow() {
        func_grid_layout.setVisibility(View.GONE);
        setting_layout.setVisibility(View.GONE);
        setting_detail_layout.setVisibility(View.GONE);
        setting_group_name_layout.setVisibility(View.GONE);
        setting_reset_layout.setVisibility(View.GONE);
        qr_info.setVisibility(View.GONE);

        con_layout.setVisibility(View.VISIBLE);
        titlebar_connection.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.bg_titlebar_active_icon));
        titlebar_list.setBackgroundDrawable(null);
    }


    protected String limitNameLength(String name)
    {
        // Names longer than 30 characters are cut to 27 characters plus "...", so the result is
        // exactly 30. For example, a 40-character name becomes its first 27 characters followed by
        // "...". This throws on a null name.
        if(name.length() > 30) {
            name = name.substring(0, 27) + "...";
        }
        return name;
    }

    /**
     * Builds the function item list for the current connection state and model.
     */
    protected void hideFuncItems() {
        Log.i("VotingActivity", "hideFuncItems");
        // Despite its name, this method builds the function grid for every case. When annotation
        // is allowed, an extra "Annotate Projection" entry is appended after the fixed items. The
        // image, text and enable arrays are published as static fields on NovoPresenterActivity,
        // and FuncAdapter is rebuilt at the end to pick them up.
        ClientRecord myselfRecord = NovoPresenterActivity.m_commTask.getMyselfRecord();
        boolean isCastTW = CommTask.getModel() == 4 && NovoPresenterActivity.m_commTask.getEdition().contains("TW1");
        boolean isCastCN = CommTask.getModel() == 4 && NovoPresenterActivity.m_commTask.getEdition().contains("CN");
        boolean isFromOldVersion = false;
        boolean canAnnotation = false;
        int model = CommTask.getModel();
        // rva version from which hosts and presenters may annotate, per model
        switch (model) {
            case 0:
                if (CommTask.double_rva_version >= 2.6) {
                    isFromOldVersion = true;
                }
                break;
            case 1:
                if (CommTask.double_rva_version >= 3.1) {
                    isFromOldVersion = true;
                }
                break;
            case 4:
                if (CommTask.double_rva_version >= 3.1) {
                    isFromOldVersion = true;
                }
                break;
            case 2:
                if (CommTask.double_rva_version >= 2.5) {
                    isFromOldVersion = true;
                }
                break;
            case 3:
                if (CommTask.double_rva_version >= 3.0) {
                    isFromOldVersion = true;
                }
                break;
            default:
                break;
        }

        if (isFromOldVersion) {
            // myselfRecord is null-checked here before device_state is read on the phone path.
            // Model 5 and the TW1 or CN cast editions never get annotation.
            if (NovoPresenterActivity.isConnected && myselfRecord != null && !isCastTW && !isCastCN
                    && CommTask.getModel() != 5) {
                if (NovoPresenterActivity.bTablet) {
                    canAnnotation = true;
                } else {
                    if (NovoConstant.isHostState(myselfRecord.device_state)
                            || NovoConstant.isPresenterState(myselfRecord.device_state)) {
                        canAnnotation = true;
                    }
                }
            }
        } else {
            // On the tablet path, myselfRecord may be null and annotation is still granted. The
            // phone path checks it for null before reading device_state.
            if ((CommTask.double_rva_version >= 2.3 && NovoPresenterActivity.isConnected)
                    && !isCastTW && !isCastCN && CommTask.getModel() != 5) {
                if (NovoPresenterActivity.bTablet) {
                    canAnnotation = true;
                } else {
                    if (myselfRecord != null && NovoConstant.isPresenterState(myselfRecord.device_state)) {
                        canAnnotation = true;
                    }
                }
            }
        }

        final int NOVO_FUNCION_LIST_COUNT = 4;
        int LIST_COUNT_NOVO_CAST = 3;

        // This picks the layout: 4 items (voting, screenshot, share, email) when disconnected or
        // on models other than 4 and 5. Models 4 and 5 get 3 items with no voting entry, and the
        // TW1 or CN cast editions on model 4 get 2 items with no share entry.
        if (!NovoPresenterActivity.isConnected) {
            LIST_COUNT_NOVO_CAST = NOVO_FUNCION_LIST_COUNT;
        } else {
            if (CommTask.getModel() == 4 || CommTask.getModel() == 5) {
                LIST_COUNT_NOVO_CAST = 3;
                if (isCastTW || isCastCN) {
                    LIST_COUNT_NOVO_CAST = 2;
                }
            } else {
                LIST_COUNT_NOVO_CAST = NOVO_FUNCION_LIST_COUNT;
            }
        }
        switch (LIST_COUNT_NOVO_CAST) {
            // The case label must be a compile-time constant, which is why NOVO_FUNCION_LIST_COUNT
            // is final.
            case NOVO_FUNCION_LIST_COUNT:
                int count = NOVO_FUNCION_LIST_COUNT;
                if (canAnnotation) {
                    count++;
                }
                // The array lengths equal count, so the annotation entry can only occupy the last
                // slot. funcList_image gets no drawable for that slot and is left as 0 here.
                // updateFunctionItemAnnotation is called afterwards whenever canAnnotation is set.
                NovoPresenterActivity.funcList_image = new int[count];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_polling;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[3] = R.drawable.app_email;

                NovoPresenterActivity.funcList_imgText = new String[count];
                // The voting label reads "open voting" when connected and "edit voting" when not.
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(NovoPresenterActivity.isConnected?R.string.open_voting:R.string.Edit_Voting);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.email);
                if (canAnnotation) {
                    NovoPresenterActivity.funcList_imgText[NOVO_FUNCION_LIST_COUNT] = getResources().getString(R.string.Annotate_Projection);
                }

                // The annotation slot in func_item_enable keeps its default value of false in
                // every case. Only updateFunctionItemAnnotation, which runs afterwards, can change
                // it.
                NovoPresenterActivity.func_item_enable = new boolean[count];
                // Voting is always enabled on a tablet. On a phone it needs a connection and a
                // known own record that is not in host state.
                NovoPresenterActivity.func_item_enable[0] = NovoPresenterActivity.bTablet || (NovoPresenterActivity.isConnected && (myselfRecord != null && !NovoConstant.isHostState(myselfRecord.device_state)));//voting is not allowed when connected as host

                NovoPresenterActivity.func_item_enable[1] = true;//screenshot is allowed
                NovoPresenterActivity.func_item_enable[2] = NovoPresenterActivity.isConnected;//share is allowed when connected
                NovoPresenterActivity.func_item_enable[3] = true;//email is allowed
                break;
            case 3:
                count = 3;
                if (canAnnotation) {
                    count++;
                }
                NovoPresenterActivity.funcList_image = new int[count];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;

                NovoPresenterActivity.funcList_imgText = new String[count];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.email);
                if (canAnnotation) {
                    NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.Annotate_Projection);
                }

                NovoPresenterActivity.func_item_enable = new boolean[count];
                NovoPresenterActivity.func_item_enable[0] = true;//screenshot is allowed
                NovoPresenterActivity.func_item_enable[1] = NovoPresenterActivity.isConnected;//share is allowed when connected
                NovoPresenterActivity.func_item_enable[2] = true;//email is allowed
                break;
            case 2:
                count = 2;
                if (canAnnotation) {
                    count++;
                }

                NovoPresenterActivity.funcList_image = new int[count];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_email;

                NovoPresenterActivity.funcList_imgText = new String[count];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.email);
                if (canAnnotation) {
                    NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.Annotate_Projection);
                }

                NovoPresenterActivity.func_item_enable = new boolean[count];
                NovoPresenterActivity.func_item_enable[0] = true;//screenshot is allowed
                NovoPresenterActivity.func_item_enable[1] = true;//email is allowed
                break;
        }
        if (canAnnotation)
            updateFunctionItemAnnotation(isFromOldVersion?1:0);
        funcListAdapter = new FuncAdapter(VotingActivity.this);
        func_gv.setAdapter(funcListAdapter);
    }

}
