package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.PDFReader;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.view.PDFViewThumb;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PDFReaderActivity extends Activity implements PDFReader.PDFReaderListener,
        PDFViewThumb.PDFThumbListener, EncoderAsyncTask.MediaCodecListener {

    private LinearLayout setting_reset_layout;
    private LinearLayout setting_group_name_layout;
    private LinearLayout setting_detail_layout;
    private LinearLayout setting_layout;
    private LinearLayout func_grid_layout;

    private RelativeLayout pdf_layout;
    private LinearLayout titlebar;
    private FrameLayout titlebar_play_pause;
    private ImageView titlebar_connection;
    private PopupWindow pause_resume_stop_window;
    private RelativeLayout con_layout;
    private RelativeLayout qr_info;

    private Bitmap b;
    private Bitmap snapshot;
    private CheckBox checkbox_connect_as_moderator;
    private ImageView enable_host_imageview;
    private ImageView password_fail_imageview;
    private ImageView send_screen_image;
    private EditText host_password;
    private EditText input_ip;
    private EditText input_pin;
    private ToggleButton isPinRequire;
    private TextView require_password_text;
    private RadioButton quality_average;
    private RadioButton quality_excellent;
    private RadioButton quality_good;

    private Dialog not_allow_deselect_a_group_in_file_transfer_dialog;
    private Dialog not_allow_load_a_group_in_file_transfer_dialog;
    private Dialog not_allow_select_another_group_in_file_transfer_dialog;

    protected boolean isGotoAnothterActivity;
    protected boolean isShowQrInfo;
    private boolean m_isFileOpened;
    protected String m_password;
    private boolean openFromFileBrowser;
    public int screenHeight;
    public int screenWidth;
    private SharedPreferences settings;
    private byte[] sharing_data;
    private File sharing_file;
    private String sharing_file_name;

    private Document m_doc = new Document();
    protected boolean isLeavePdf = false;

    private int current_page;

    protected void showAboutDialog(){
        final Dialog about_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
        about_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        about_dialog.setContentView(R.layout.about_dialog);
        about_dialog.setCanceledOnTouchOutside(true);

        TextView software_compatibility_text = (TextView) about_dialog.findViewById(R.id.software_compatibility_text);
        software_compatibility_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                about_dialog.dismiss();
                // A Chinese language setting opens the Chinese compatibility page, any other the
                // default page.
                if(Fragment3.isLanguageCN()){
                    openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrlCn);
                }else {
                    openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrl);
                }
            }
        });

        CheckBox checkBox_never_remind_about_new_version_tablet = (CheckBox) about_dialog.findViewById(R.id.checkBox_never_remind_about_new_version_tablet);
        checkBox_never_remind_about_new_version_tablet.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                Log.i("PDFReaderActivity", "remind update isChecked:" + isChecked);
                saveCheckedUpgrade(isChecked);
            }
        });
        boolean isNeverRemind = getIsNeverRemind();
        // The listener is attached before setChecked, so loading the saved state also writes it
        // back.
        checkBox_never_remind_about_new_version_tablet.setChecked(isNeverRemind);

        TextView about_version = (TextView) about_dialog.findViewById(R.id.about_version);
        // The "V" prefix is dropped because the dialog shows only the number.
        about_version.setText(NovoPresenterActivity.m_version.replace("V",""));
        about_dialog.show();
    }

    public void setMirrorQuality(int mirrorQuality) {
        Log.i("PDFReaderActivity","set mirror_quality:"+mirrorQuality);
        SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
        // commit() writes synchronously, so a getMirrorQuality call right after sees the new
        // value.
        pref.edit().putInt("mirror_quality", mirrorQuality).commit();
    }

    public int getMirrorQuality() {
        SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
        int sdk = Build.VERSION.SDK_INT;
        int mirror_quality;
        Log.i("PDFReaderActivity","getMirrorQuality sdk:"+sdk);
        // On SDK 24 and up the default quality is 2, below it 1; a value saved through
        // setMirrorQuality overrides both defaults.
        if(sdk >= 24){
            mirror_quality = pref.getInt("mirror_quality", 2);
        }else{
            mirror_quality = pref.getInt("mirror_quality", 1);
        }
        return mirror_quality;
    }

    public void openSoftwareCompatibilityWebPage(String url) {
        // Marks that leaving is for the browser, so the activity does not treat it as leaving the
        // session.
        isGotoAnothterActivity = true;
        openBrowser(url);
    }

    public boolean getIsNeverRemind() {
        SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
        boolean isNeverRemind = pref.getBoolean("isNeverRemind", false);
        return isNeverRemind;
    }

    protected void showPauseResumeStopMenu(){
        // Dismissing first makes a second tap re-anchor the menu rather than stack it.
        pause_resume_stop_window.dismiss();
        pause_resume_stop_window.showAsDropDown(titlebar_play_pause);

        titlebar_play_pause.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));

        if(NovoPresenterActivity.play_pause_state == 57){

        }else if(NovoPresenterActivity.play_pause_state == 58){

        }
    }

    protected void checkFuncItems(){
        Log.i("PDFReaderActivity", "checkFuncItems");
        if(!NovoPresenterActivity.isConnected){
            Log.i("PDFReaderActivity", "hideFuncItems1");
            hideFuncItems();
        }else if(NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4){
            showFuncItems();
        }else {
            Log.i("PDFReaderActivity", "hideFuncItems2");
            hideFuncItems();
        }
    }

    protected void updateRequiredPassword(boolean isChecked){
        // The "password required" hint shows only when the box is checked and no password is
        // stored.
        if(isChecked){
            String password = settings.getString("password", "");
            if(password.length() > 0){
                require_password_text.setVisibility(View.GONE);
            }else {
                require_password_text.setVisibility(View.VISIBLE);
            }
        }else {
            require_password_text.setVisibility(View.GONE);
        }
    }

    /**
     * When disconnected, the fail icon reflects only whether a moderator password is stored, and
     * only if moderator mode is enabled; otherwise it is left unchanged. When connected, it
     * follows the stored isPasswordCorrect flag, which defaults to true.
     */
    protected void checkPasswordFailIconVisible(){
        if(!NovoPresenterActivity.isConnected){
            boolean isEnableConnectAsModerator = settings.getBoolean("isEnableConnectAsModerator", false);
            if(isEnableConnectAsModerator){
                String password = settings.getString("password", "");
                if(password.length() > 0){
                    password_fail_imageview.setVisibility(View.GONE);
                }else {
                    password_fail_imageview.setVisibility(View.VISIBLE);
                }
            }
        }else {
            boolean isPasswordCorrect = settings.getBoolean("isPasswordCorrect", true);
            if(isPasswordCorrect){
                password_fail_imageview.setVisibility(View.GONE);
            }else {
                password_fail_imageview.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void updateInputPinHint(){
        boolean isPinRequireCheck = settings.getBoolean("isPinRequireCheck", false);
        Log.i("PDFReaderActivity", "updateInputPinHint isPinRequireCheck:"+isPinRequireCheck);
        if(isPinRequireCheck){
            input_pin.setHint(R.string.pin_required);
            isPinRequire.setChecked(true);
        }else{
            input_pin.setHint(R.string.pin_not_required);
            isPinRequire.setChecked(false);
            // The PIN is cleared when it is not required, so a stale PIN is not sent.
            input_pin.setText("");//not required, clear pin
        }
    }

    private RelativeLayout.LayoutParams tablet_layout_params;
    protected RelativeLayout.LayoutParams init_tablet_layout_params(){
        // The height leaves room for the title bar, and the BELOW rule places the view under it,
        // so the two fill the screen without overlap.
        tablet_layout_params = new RelativeLayout.LayoutParams(screenWidth,
                screenHeight - titlebar.getLayoutParams().height);
        tablet_layout_params.addRule(RelativeLayout.BELOW, titlebar.getId());
        return tablet_layout_params;
    }

    protected void backPhoneDocumentList(boolean isActiveVoting, boolean isPassiveVoting,
                                         byte[] voting_data, int msg_waht, int msg_arg1){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBackPhoneDocument", true);
        bundle.putBoolean("isActiveVoting", isActiveVoting);
        // Tells the caller whether to return to the file browser, because this reader can be
        // opened from there.
        bundle.putBoolean("isBackFileBrowser", openFromFileBrowser);
        bundle.putBoolean("isPassiveVoting", isPassiveVoting);
        // Voting data and the message fields are added only for passive voting; the caller must
        // not read them otherwise.
        if(isPassiveVoting){
            bundle.putByteArray("voting_data", voting_data);
            bundle.putInt("msg_waht", msg_waht);
            bundle.putInt("msg_arg1", msg_arg1);
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void update_edit_password_text(boolean isEnableConnectAsModerator){
        String enabled_string = getString(R.string.enabled);
        String disabled_string = getString(R.string.disabled);
        if(isEnableConnectAsModerator){
            enable_host_imageview.setVisibility(View.VISIBLE);
            checkbox_connect_as_moderator.setChecked(true);
        }else {
            enable_host_imageview.setVisibility(View.GONE);
            checkbox_connect_as_moderator.setChecked(false);
        }
    }

    protected void updateModeratorPasswordState(){
        // An empty stored password leaves m_password and the field untouched rather than blanking
        // them.
        String password = settings.getString("password", "");
        if(password.length() > 0){
            m_password = password;
            host_password.setText(password);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("PDFReaderActivity", "onConfigurationChanged");

        if(!NovoPresenterActivity.bTablet){
            int orientation = newConfig.orientation;
            Log.e("PDFReaderActivity", "onConfigurationChanged orientation:"+orientation);
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    // Only a phone that was in landscape leaves the reader on a switch to
                    // portrait, so the portrait layout never opens a PDF here.
                    if(is_phone_landscape){
                        //landscape to portrait
                        //close current file
                        isLeavePdf = true;

                        // The snapshot is recycled and nulled first, so no later draw can touch a
                        // recycled bitmap.
                        if (snapshot != null) {
                            snapshot.recycle();
                            snapshot = null;
                        }
                        Log.i("PDFReaderActivity", "#########recycle snapshot m_isFileOpened:" + m_isFileOpened);

                        // Only an opened file is closed and reported back; if no file was opened,
                        // the activity stays open in portrait.
                        if(m_isFileOpened){
                            if (m_doc != null) {
                                m_doc.Close();
                            }
                            // The document is closed before the library temp files are removed,
                            // because they may still be in use while it is open.
                            Global.RemoveTmp();
                            System.gc();

                            Intent resultIntent = new Intent();
                            Bundle bundle = new Bundle();
                            // The current page goes back to the caller, which can reopen the file
                            // at the same place.
                            bundle.putInt("page_number", current_page);

                            resultIntent.putExtras(bundle);
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish();
                        }
                    }
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    break;
                default:
                    break;
            }
        }

        // The superclass is called last, even when finish() has already been called above.
        super.onConfigurationChanged(newConfig);
    }

    private boolean is_phone_landscape;
    protected void updateQuality(){
        // Only ratios 60, 80, 94 and 100 map to a radio button; 94 and 100 both show as excellent,
        // and any other ratio leaves the buttons as they were.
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

    public float convertDpToPixel(float dp){
        Resources resources = this.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Converts dp to pixels against the 160 dpi baseline; on a 480 dpi screen 10 dp becomes 10
        // * 3.0 = 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public void alignIpLeft(int leftPadding){
        int left = (int) convertDpToPixel(leftPadding);
        int right = (int) convertDpToPixel(30);
        if(input_ip != null){
            input_ip.setPadding(left, 0, right, 0);
        }
    }

    /**
     * The connection panel replaces the function and settings panels; hideConnectionWindow
     * restores exactly the same set.
     */
    protected void showConnectionWindow(){
        func_grid_layout.setVisibility(View.GONE);
        setting_layout.setVisibility(View.GONE);
        setting_detail_layout.setVisibility(View.GONE);
        setting_group_name_layout.setVisibility(View.GONE);
        setting_reset_layout.setVisibility(View.GONE);
        qr_info.setVisibility(View.GONE);

        con_layout.setVisibility(View.VISIBLE);

        titlebar_connection.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
    }

    protected void hideConnectionWindow(){
        func_grid_layout.setVisibility(View.VISIBLE);
        setting_layout.setVisibility(View.VISIBLE);
        setting_detail_layout.setVisibility(View.VISIBLE);
        setting_group_name_layout.setVisibility(View.VISIBLE);
        setting_reset_layout.setVisibility(View.VISIBLE);
        qr_info.setVisibility(View.VISIBLE);

        con_layout.setVisibility(View.GONE);

        titlebar_connection.setBackgroundDrawable(null);
    }

    public boolean checkIfFileTransfering(int arg){
        // Both flags are read from the shared comm task, so an upload or a download alone is
        // enough to block.
        boolean isUploading = NovoPresenterActivity.m_commTask.get_bUploading();
        boolean isDownloading = NovoPresenterActivity.m_commTask.get_bDownloading();
        // Edition 4 blocks only select (1) and deselect (2) during a transfer, and any other arg
        // passes. Other editions block every request, whatever arg is.
        if(NovoPresenterActivity.g_is_edition == 4){
            if(isUploading || isDownloading){
                switch (arg){
                    case 1:
                        //show dialog, not allow to select another group when uploading/downloading.
                        not_allow_select_another_group_in_file_transfer_dialog.show();
                        // Returning true tells the caller the group action has been refused and a
                        // dialog is already shown.
                        return true;
                    case 2:
                        //show dialog, not allow to deselect the active group when uploading/downloading.
                        not_allow_deselect_a_group_in_file_transfer_dialog.show();
                        return true;
                    default:
                        break;
                }
            }
        }else {
            if(isUploading || isDownloading){
                //show dialog, not allow to load another group when uploading/downloading.
                not_allow_load_a_group_in_file_transfer_dialog.show();
                return true;
            }
        }
        return false;
    }

    protected void showTerminateSessionDialog(){
        final Dialog terminate_session_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
        terminate_session_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        terminate_session_dialog.setContentView(R.layout.terminate_session_dialog);
        // The dialog is shown before its buttons are looked up, so findViewById works on the
        // inflated content.
        terminate_session_dialog.show();

        Button cancel_terminate = (Button) terminate_session_dialog.findViewById(R.id.cancel_terminate);
        Button confirm_terminate = (Button) terminate_session_dialog.findViewById(R.id.confirm_terminate);

        cancel_terminate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                terminate_session_dialog.dismiss();
            }
        });

        confirm_terminate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                terminate_session_dialog.dismiss();
                // The end request goes out before unLock, so the session is asked to end before
                // the UI is released.
                terminateSession();
                unLock();
            }
        });
    }

    protected void terminateSession(){
        int hostID = NovoPresenterActivity.m_commTask.getHostUser();
        Log.i("PDFReaderActivity","send CMD.REQUEST_SESSION_END");
        // 33: request session end
        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(33, hostID);
    }

    protected void sendEmail(File file){
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto","", null));
        Uri uri = Uri.parse("file://"+file.getAbsolutePath());
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    private String screenshot_path;
    protected void getScreenshot(){
        Bitmap bm_new = null;
        if(!isShowQrInfo){
            // While the QR info is shown the bitmap stays null and nothing is captured, so the QR
            // overlay is never saved.
            bm_new = NovoConstant.captureScreenNoTitlebar(pdf_layout, screenWidth);
        }//else set bm_new null

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String currentDateandTime = sdf.format(new Date());
        // The name carries the time to the second, so two captures in the same second share one
        // path.
        screenshot_path = NovoPresenterActivity.screenshot_folder+"NovoPresenter_"+currentDateandTime+".png";

        NovoConstant.bitmapToPng(bm_new, screenshot_path);
    }

    protected void saveScreenshot(boolean isShare){
        Bitmap bm_new = null;
        if(!isShowQrInfo){
            bm_new = NovoConstant.captureScreenNoTitlebar(pdf_layout, screenWidth);
        }//else set bm_new null

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String currentDateandTime = sdf.format(new Date());
        String screenshot_path = NovoPresenterActivity.screenshot_folder+"NovoPresenter_"+currentDateandTime+".png";
        // Sharing writes to the group share folder under a different name pattern and also puts
        // the image in the preview.
        if(isShare){
            send_screen_image.setImageBitmap(bm_new);
            sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            currentDateandTime = sdf.format(new Date());
            screenshot_path = NovoPresenterActivity.group_share_folder+currentDateandTime+".png";
        }

        NovoConstant.bitmapToPng(bm_new, screenshot_path);
        // File bytes are loaded for sending only when connected and sharing, and only if the
        // written file exists and can be read.
        if(NovoPresenterActivity.isConnected && isShare){
            sharing_file = new File(screenshot_path);
            if (sharing_file.isFile() && sharing_file.canRead()) {
                sharing_file_name = sharing_file.getName();
                sharing_data = NovoConstant.fileToByteArray(sharing_file);
            }
        }

        // The gallery is told of the file only when a bitmap was captured.
        if(bm_new != null){
            NovoConstant.galleryAddPic(this, screenshot_path);
        }

        // Only a plain save shows the toast; a share stays silent.
        if(!isShare){
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_screenshot)+NovoPresenterActivity.screenshot_folder, Toast.LENGTH_SHORT).show();
        }
    }

}
