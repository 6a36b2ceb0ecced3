package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.DrawingOnInternet;
import com.obnebex.novopresenter.blocks.TouchViewInternet;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;

public class InternetActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {

    private DrawingOnInternet drawing;
    private AbsoluteLayout circle_plate_layout;
    private ImageView titlebar_connection;
    private ImageView titlebar_setting;
    private ImageView titlebar_list;
    private ImageView titlebar_funcList;
    private RelativeLayout browser_layout;
    private RelativeLayout con_layout;
    private LinearLayout first_layout;
    private LinearLayout func_grid_layout;
    private FrameLayout lockScreenLayout;
    private LinearLayout setting_detail_layout;
    private LinearLayout setting_group_name_layout;
    private LinearLayout setting_layout;
    private LinearLayout setting_lookup_layout;
    private LinearLayout setting_mirror_quality_layout;
    private LinearLayout setting_password_layout;
    private LinearLayout setting_quality_layout;
    private LinearLayout setting_reset_layout;
    public TouchViewInternet touchView;
    private EditText url;
    private ObservableWebView webView1;
    private boolean isShowCircle = false;
    protected boolean isShowSetting = false;
    protected boolean isShowSettingPassword = false;
    private boolean isShowSettingDetail = false;
    private boolean isShowSettingGroup = false;
    protected boolean isShowReset = false;
    protected boolean isShowSettingQuality = false;
    protected boolean isShowSettingMirrorQuality = false;
    protected boolean isShowSettingLookup = false;
    protected boolean isShowFuncList = false;
    protected boolean isShowQrInfo = false;


    /**
     * Rebuilds the overlay stack from the show flags on every call. Views are removed and re-added
     * because each addView draws over the ones before it, so the order below sets which panel is
     * on top.
     */
    protected void updateLayout() {

        browser_layout.removeAllViews();

        System.out.println("circle_plate_layout.VISIBLE:" + circle_plate_layout.VISIBLE);

        // Drawing mode stacks the touch layer, the drawing and the circle plate, in that order.
        // Each may be null and is then left out; otherwise the start page is shown.
        if (isShowCircle) {
            System.out.println("add drawing");
            if (touchView != null) {
                browser_layout.addView(touchView);
            }
            if (drawing != null) {
                browser_layout.addView(drawing);
            }
            if (circle_plate_layout != null) {
                browser_layout.addView(circle_plate_layout);
            }
        }
        else {
            System.out.println("add first_layout");
            browser_layout.addView(first_layout);
        }

        // The connection layout is added in both modes, so later panels always sit above it.
        browser_layout.addView(con_layout);

        // The user list is only attached while connected and the device list is on; in every other
        // case its window is hidden so it does not stay open after disconnecting.
        if (NovoPresenterActivity.getTitlebarUserList() != null) {
            if (NovoPresenterActivity.isConnected && NovoPresenterActivity.isShowDeviceList) {
                browser_layout.addView(NovoPresenterActivity
                        .getTitlebarUserList());
            }
            else {
                NovoPresenterActivity.getTitlebarUserList().hideUserWindow();
            }
        }
        if (NovoPresenterActivity.isShowConnectionLayout) {
            showConnectionWindow();
            titlebar_connection
                    .setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.bg_titlebar_active_icon));
        }
        else {
            hideConnectionWindow();
            titlebar_connection.setBackgroundDrawable(null);
        }

        if (isShowFuncList) {
            titlebar_funcList.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.bg_titlebar_active_icon));
            browser_layout.addView(func_grid_layout);
        }
        else {
            titlebar_funcList.setBackgroundDrawable(null);
        }

        // Each settings panel is added independently, so several flags set at once stack their
        // panels, with the later one on top.
        if (isShowSetting) {
            browser_layout.addView(setting_layout);
        }

        if (isShowSettingPassword) {
            browser_layout.addView(setting_password_layout);
        }

        if (isShowSettingDetail) {
            browser_layout.addView(setting_detail_layout);
        }

        if (isShowSettingGroup) {
            browser_layout.addView(setting_group_name_layout);
        }

        if (isShowSettingQuality) {
            browser_layout.addView(setting_quality_layout);
        }

        if (isShowSettingMirrorQuality) {
            browser_layout.addView(setting_mirror_quality_layout);
            // Radio state is refreshed each time the panel is shown so it matches the stored
            // quality.
            updateMirrorValue();
        }

        if (isShowSettingLookup) {
            browser_layout.addView(setting_lookup_layout);
        }



        if (isShowReset) {
            browser_layout.addView(setting_reset_layout);
        }

        // The settings icon stays highlighted while any of these sub-panels is open. The password
        // and lookup panels do not affect it.
        if (isShowSetting || isShowSettingDetail || isShowReset
                || isShowSettingGroup || isShowSettingQuality || isShowSettingMirrorQuality
                ) {
            titlebar_setting.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.bg_titlebar_active_icon));
        }
        else {
            titlebar_setting.setBackgroundDrawable(null);
        }

        if (NovoPresenterActivity.isShowDeviceList) {
            titlebar_list.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.bg_titlebar_active_icon));
        }
        else {
            titlebar_list.setBackgroundDrawable(null);
        }

        if (isShowQrInfo) {
            mSessionInfoDialog.show();
        }

        // A locked session covers the screen for every participant except the host. Any open
        // received-file dialog is dismissed so it is not left above the lock layer.
        if (NovoPresenterActivity.isConnected && NovoPresenterActivity.isLock) {
            if (!checkIfIsHost()) {
                lockScreenLayout.setVisibility(View.VISIBLE);
                closeReceivedDialog();
            }
            else {
                lockScreenLayout.setVisibility(View.GONE);
            }
        }
        else {
            lockScreenLayout.setVisibility(View.GONE);
        }

        // Runs last, after all views are back in place.
        checkConnection();
    }

    /**
     * Does nothing when no dialog was created or it is already closed.
     */
    private void closeReceivedDialog() {
        if (receivedFileDialog != null && receivedFileDialog.isShowing()) {
            receivedFileDialog.dismiss();
        }
    }

    private RadioButton m_mirror_quality_average, m_mirror_quality_good, m_mirror_quality_excellent;
    /**
     * Only stored values 1 to 3 map to a button. Any other value leaves the current selection
     * unchanged.
     */
    private void updateMirrorValue() {
        int mirror_quality = getMirrorQuality();
        Log.i("InternetActivity", "get mirror_quality:" + mirror_quality);
        switch (mirror_quality) {
            case 1:
                m_mirror_quality_average.setChecked(true);
                break;
            case 2:
                m_mirror_quality_good.setChecked(true);
                break;
            case 3:
                m_mirror_quality_excellent.setChecked(true);
                break;
        }
    }

    private ToDoDB myToDoDB;
    private Cursor myCursor;
    private int _id;

    /**
     * Saves the current page as a favorite. An empty address field does nothing.
     */
    private void addTodo() {
        if (!url.getText().toString().equals("")) {
            Bitmap icon = webView1.getFavicon();
            System.out.println("addTodo icon:" + icon);
            // A true result means the address is already stored, so no duplicate is inserted.
            if (updateFavoriteIcon(url.getText().toString())) {
                Toast.makeText(InternetActivity.this, R.string.already_existed,
                        Toast.LENGTH_SHORT).show();
            }
            else {
                String title = webView1.getTitle();
                System.out.println("add url:" + url.getText().toString() + "@@@");
                myToDoDB.insert(url.getText().toString(), title, icon);
                // Requery so the cursor includes the new row before the icon lookup below reads
                // it.
                myCursor.requery();
                updateFavoriteIcon(url.getText().toString());
                Toast.makeText(this,
                        getString(R.string.add) + url.getText().toString(),
                        Toast.LENGTH_SHORT).show();
            }
            // Reset after both branches, whether or not a row was added.
            _id = 0;
        }
    }

    private Dialog mSessionInfoDialog;
    private Dialog receivedFileDialog;
    private boolean m_is_show_mirror_permission;

    /**
     * Stored under the same preferences file and key that getRemindDownloadNovoConnectApp reads.
     */
    private void saveRemindDownloadNovoConnectApp(boolean b) {
        Log.i("InternetActivity", "saveRemindDownloadNovoConnectApp b:" + b);
        SharedPreferences settings = getSharedPreferences(
                "CONNECTED_INFO", 0);
        SharedPreferences.Editor PE = settings.edit();
        PE.putBoolean("RemindDownloadNovoConnectApp", b);
        PE.commit();
    }

    /**
     * Defaults to true, so the reminder shows until the user opts out.
     */
    public boolean getRemindDownloadNovoConnectApp() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "CONNECTED_INFO", 0);
        return sharedPreferences.getBoolean(
                "RemindDownloadNovoConnectApp", true);
    }

    /**
     * Every button closes the dialog and saves the opt-out. The link and the go button also open
     * the given page.
     */
    private void showDownloadNovoConnectAppDialog(final String url) {
        final Dialog download_novoconnect_app_dialog = new Dialog(InternetActivity.this,
                R.style.share_note_style);
        download_novoconnect_app_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        download_novoconnect_app_dialog.setContentView(R.layout.download_novoconnect_app_dialog);
        download_novoconnect_app_dialog.show();
        final CheckBox checkBox_remind = (CheckBox) download_novoconnect_app_dialog.findViewById(R.id.checkBox_remind);


        TextView text_download = (TextView) download_novoconnect_app_dialog.findViewById(R.id.text_download);

        String download_novoconnect_app = getResources().getString(R.string.download_novoconnect_app);
        Log.i("InternetActivity", "download_novoconnect_app:" + download_novoconnect_app);


        text_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_novoconnect_app_dialog.dismiss();
                // The check box means "don't remind", so its negation is what gets stored.
                saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
                openSoftwareCompatibilityWebPage(url);
            }
        });

        Button btn_go = (Button) download_novoconnect_app_dialog.findViewById(R.id.btn_go);
        Button btn_close = (Button) download_novoconnect_app_dialog.findViewById(R.id.btn_close);
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_novoconnect_app_dialog.dismiss();
                saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
                openSoftwareCompatibilityWebPage(url);
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_novoconnect_app_dialog.dismiss();
                saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
            }
        });
    }

    // Retries refreshing the projection once a second, up to MaxCount attempts.
    private void projectImage() {
        // Blocks the calling thread for one second before each attempt, so the whole loop can take
        // about five seconds.
        boolean bSucceed = true;
        int count = 0;
        int MaxCount = 5;
        do {
            try {
                Thread.sleep(1000L);
                bSucceed = refreshProjection();
                count++;
                Log.i("InternetActivity", "m_msgHandler -> bSucceed = " + bSucceed + " count=" + count);
                // The toast is raised once the fifth attempt has been made.
                if (count == MaxCount) {
                    Toast.makeText(this, "Failed to refresh the projection!",
                            Toast.LENGTH_SHORT).show();
                }
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (!bSucceed && count < MaxCount);
    }

    /**
     * Only starts when no encoder task exists and a session is connected. Screen capture needs API
     * 21 or later, so older devices do nothing here.
     */
    private void startFullScreenMirror() {
        if (NovoPresenterActivity.m_encoderAsyncTask == null) {
            if (NovoPresenterActivity.isConnected) {
                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                if (Build.VERSION.SDK_INT >= 21) {
                    m_is_show_mirror_permission = true;
                    Log.i("InternetActivity", "show mirror permission dialog 1");
                    // For these models and receiver versions, the resolution is sent and the data
                    // connection opened before the capture prompt, so the stream can start as soon
                    // as permission comes back.
                    if (NovoConstant.isNovoTouch() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                            || NovoConstant.isNovoTouch_NT1001()
                            || NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                            || NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7
                            || NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                            || NovoConstant.isNovoVue() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.1
                            ) {
                        NovoPresenterActivity.m_commTask.sendScreenResolution();
                        NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                        NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                    }
                    // The result arrives in onActivityResult with request code 10.
                    startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
                }
            }
        }
    }

    /**
     * Restarts mirroring in split-screen form when the number of presenters changes in a way that
     * needs a new layout.
     */
    private void switchMirrorSize() {
        Log.i("InternetActivity", "switchMirrorSize " + NovoPresenterActivity.m_can_switch_mirror_size);
        if (NovoPresenterActivity.m_can_switch_mirror_size && NovoConstant.isSupportMirror()) {
            if (NovoConstant.isNovoTouch()
                    || NovoConstant.isNovoTouch_NT1001()
                    || NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                    || NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7
                    || NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                    || NovoPresenterActivity.m_commTask.double_rva_version >= 3.1
                    || NovoPresenterActivity.m_commTask.double_rva_version >= 2.6 && NovoPresenterActivity.m_commTask.double_rva_version < 3.0) {
                if (NovoConstant.isPresenter()) {
                    int presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
                    Log.i("InternetActivity", "handle MODERATOR_VIEWER_STATE_CHANGE presenter_count:" + presenter_count + " m_presenter_count:" + NovoPresenterActivity.m_presenter_count);
                    if (NovoConstant.isNovoTouch() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                            || NovoConstant.isNovoTouch_NT1001()
                            || NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                            || NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                            || NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7
                            || NovoConstant.isNovoVue() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.1
                            ) {
                        // Zero means no earlier count was recorded, so the first call only stores
                        // the count. A change between 3 and 4 presenters is treated as no change
                        // and does not restart the mirror.
                        if (NovoPresenterActivity.m_presenter_count != 0 && presenter_count != NovoPresenterActivity.m_presenter_count
                                && !(presenter_count == 3 && NovoPresenterActivity.m_presenter_count == 4)
                                && !(presenter_count == 4 && NovoPresenterActivity.m_presenter_count == 3)) {
                            // The data thread is marked as switching before the projection is
                            // stopped, so the stop is seen as part of a switch.
                            NovoPresenterActivity.m_commTask.m_dataThread.setSwitching(true);
                                NovoPresenterActivity.stopMediaProjection();
                                Log.i("InternetActivity", "startSplitScreenMirror 1");
                                bringApplicationToFront();
                                // All three viewer timestamps are set just before the split mirror
                                // restarts.
                                NovoPresenterActivity.m_viewer_switch_time = System.currentTimeMillis();
                                NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
                                NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
                                startSplitScreenMirror();
                        }
                    }
                    else {
                        // On other models a switch is only considered while more than one
                        // presenter is present.
                        if (presenter_count > 1) {
                            if (NovoPresenterActivity.m_presenter_count != 0 && presenter_count != NovoPresenterActivity.m_presenter_count
                                    && !(presenter_count == 3 && NovoPresenterActivity.m_presenter_count == 4)
                                    && !(presenter_count == 4 && NovoPresenterActivity.m_presenter_count == 3)) {
                                if (NovoConstant.isNovoTouch()
                                        || NovoConstant.isNovoTouch_NT1001()
                                        || NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                                        || NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                                        || NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7
                                        || (NovoPresenterActivity.m_commTask.double_rva_version >= 3.1
                                        || NovoPresenterActivity.m_commTask.double_rva_version >= 2.6 && NovoPresenterActivity.m_commTask.double_rva_version < 3.0)
                                        && Build.VERSION.SDK_INT >= 21) {
                                    NovoPresenterActivity.m_commTask.m_dataThread.setSwitching(true);
                                    NovoPresenterActivity.stopMediaProjection();
                                    Log.i("InternetActivity", "startSplitScreenMirror 2");
                                    bringApplicationToFront();
                                    NovoPresenterActivity.m_viewer_switch_time = System.currentTimeMillis();
                                    NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
                                    NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
                                    startSplitScreenMirror();
                                }
                            }
                        }
                    }
                    // Recorded on every presenter path, including when no switch happened, so the
                    // next call compares against the latest count.
                    NovoPresenterActivity.m_presenter_count = presenter_count;
                }
            }
        }
    }


}
