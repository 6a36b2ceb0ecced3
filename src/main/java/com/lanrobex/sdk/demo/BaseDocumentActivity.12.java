package com.lanrobex.sdk.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;

public abstract class BaseDocumentActivity extends Activity implements
        SeekBar.OnSeekBarChangeListener,EncoderAsyncTask.MediaCodecListener{

    private EditText input_pin;


    private RelativeLayout office_layout;

    private EditText input_ip;

    private PopupWindow download_notification;

    protected Handler connectHandler;

    private Dialog receivedFileDialog;
    private Dialog not_in_group_dialog;
    private Dialog server_busy_dialog, query_server_status_dialog;

    protected int count;

    private ImageView connected_pin_status;

    private boolean m_is_show_mirror_permission;

    /**
     * The icon is hidden when a PIN is required and shown when it is not.
     */
    private void checkPinNecessary()
    {
        boolean isPinNecessary = NovoPresenterActivity.m_commTask.getPinNeccesary();
        if(isPinNecessary)
        {
            connected_pin_status.setVisibility(View.INVISIBLE);
        }
        else
        {
            connected_pin_status.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The user is host when the host user ID equals this user's ID. The PIN status icon is updated
     * as a side effect and is left alone when it is null.
     */
    protected boolean checkIfIsHost()
    {
        boolean bIsHost = false;
        int host_id = NovoPresenterActivity.m_commTask.getHostUser();
        int my_id = NovoPresenterActivity.m_commTask.getMyUserID();
        System.out.println("hostUser id:" + NovoPresenterActivity.m_commTask.getHostUser());
        System.out.println("myUser id:" + NovoPresenterActivity.m_commTask.getMyUserID());
        if(host_id == my_id)
        {
            System.out.println("is host");
            bIsHost = true;

            if(connected_pin_status != null)
            {
                // Receivers below version 2.4 always show the PIN status to the host; from 2.4 on
                // it depends on whether the receiver requires a PIN.
                if(NovoPresenterActivity.m_commTask.double_rva_version < 2.4)
                {
                    connected_pin_status.setVisibility(View.VISIBLE);
                }
                else
                    checkPinNecessary();
            }
        }
        else
        {
            System.out.println("not host");

            if(connected_pin_status != null)
                connected_pin_status.setVisibility(View.INVISIBLE);
        }
        return bIsHost;
    }

    /**
     * Stores whether to keep reminding; commit writes synchronously.
     */
    private void saveRemindDownloadNovoConnectApp(boolean b)
    {
        Log.i("BaseDocumentActivity", "saveRemindDownloadNovoConnectApp b:" + b);
        SharedPreferences settings = this.getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
        Editor PE = settings.edit();
        PE.putBoolean("RemindDownloadNovoConnectApp", b);
        PE.commit();
    }

    public boolean getRemindDownloadNovoConnectApp()
    {
        SharedPreferences settings = this.getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
        // Defaults to true, so the reminder shows until the user turns it off.
        return settings.getBoolean("RemindDownloadNovoConnectApp", true);
    }

    private void showDownloadNovoConnectAppDialog(final String url)
    {
        final Dialog download_novoconnect_app_dialog = new Dialog(this, R.style.share_note_style);
        download_novoconnect_app_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        download_novoconnect_app_dialog.setContentView(R.layout.download_novoconnect_app_dialog);
        download_novoconnect_app_dialog.show();

        final CheckBox checkBox_remind = (CheckBox)download_novoconnect_app_dialog.findViewById(R.id.checkBox_remind);

        TextView text_download = (TextView)download_novoconnect_app_dialog.findViewById(R.id.text_download);

        String download_novoconnect_app = getResources().getString(R.string.download_novoconnect_app);
        Log.i("BaseDocumentActivity", "download_novoconnect_app:" + download_novoconnect_app);
        text_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_novoconnect_app_dialog.dismiss();
                // A checked box stores false, so the reminder stops. The text link and the Go
                // button act alike.
                saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
                openSoftwareCompatibilityWebPage(url);

            }
        });

        Button btn_go = (Button)download_novoconnect_app_dialog.findViewById(R.id.btn_go);
        Button btn_close = (Button)download_novoconnect_app_dialog.findViewById(R.id.btn_close);
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_novoconnect_app_dialog.dismiss();
                saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
                openSoftwareCompatibilityWebPage(url);
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_novoconnect_app_dialog.dismiss();
                // Closing still saves the checkbox choice but does not open the page.
                saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
            }
        });
    }

    /**
     * Retries refreshProjection up to 5 times, one second apart, and stops at the first success.
     * The toast shows once, on the fifth attempt, even if that attempt succeeded. The sleeps block
     * the calling thread for up to 5 seconds.
     */
    private void projectImage()
    {
        boolean bSucceed = true;
        int count = 0;
        int MaxCount = 5;
        do {
            try {
                Thread.sleep(1000);
                bSucceed = refreshProjection();
                count++;
                Log.i("BaseDocumentActivity", "m_msgHandler -> bSucceed = " + bSucceed + " count=" + count);
                if (count == MaxCount) {
                    Toast.makeText(this, "Failed to refresh the projection!", Toast.LENGTH_SHORT).show();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (!bSucceed && count < MaxCount);
    }

    private void startFullScreenMirror()
    {
        // Starts only when no encoder task is running and a connection exists, so a second call
        // does not start a second capture.
        if(NovoPresenterActivity.m_encoderAsyncTask == null && NovoPresenterActivity.isConnected)
        {
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Set here, before the version branches, so that a split-screen restart is blocked
                // while this request is pending.
                m_is_show_mirror_permission = true;
                Log.i("BaseDocumentActivity", "show mirror permission dialog 1");
                // Each branch sends the screen resolution, opens the data connection and sends the
                // first data before the capture permission is asked, in that order; which device
                // and minimum receiver version opens it differs per branch.
                if(NovoConstant.isNovoTouch() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0)) {
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                }
                else if(NovoConstant.isNovoTouch_NT1001())
                {
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                }
                else if(NovoConstant.isX900() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
                {
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                }
                else if(NovoConstant.isNovoPro2() && (NovoPresenterActivity.m_commTask.double_rva_version >= 2.7))
                {
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                }
                else if(NovoConstant.isB100() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
                {
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                }
                else if(NovoConstant.isNovoVue() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.1))
                {
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                }
                //显示一个给Media Projection服务的权限对话框，并且开始截屏功能
                startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
            }
        }
    }

    private void switchMirrorSize()
    {
        Log.i("BaseDocumentActivity", "switchMirrorSize " + NovoPresenterActivity.m_can_switch_mirror_size);
        if(!NovoPresenterActivity.m_can_switch_mirror_size)
            return;
        if(!NovoConstant.isSupportMirror())
            return;

        // only devices and receiver versions that support switching the mirror size go on
        if(!NovoConstant.isNovoTouch() && !NovoConstant.isNovoTouch_NT1001()
                && !(NovoConstant.isX900() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
                && !(NovoConstant.isNovoPro2() && (NovoPresenterActivity.m_commTask.double_rva_version >= 2.7))
                && !(NovoConstant.isB100() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
                && !(NovoPresenterActivity.m_commTask.double_rva_version >= 3.1)
                && !(NovoPresenterActivity.m_commTask.double_rva_version >= 2.6 && NovoPresenterActivity.m_commTask.double_rva_version < 3.0))
            return;

        if(NovoConstant.isPresenter())
        {
            int presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();

            Log.i("BaseDocumentActivity", "handle MODERATOR_VIEWER_STATE_CHANGE presenter_count:" + presenter_count + " m_presenter_count:" + NovoPresenterActivity.m_presenter_count);

            if((NovoConstant.isNovoTouch() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
                    || NovoConstant.isNovoTouch_NT1001()
                    || (NovoConstant.isX900() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
                    || (NovoConstant.isB100() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
                    || (NovoConstant.isNovoPro2() && (NovoPresenterActivity.m_commTask.double_rva_version >= 2.7))
                    || (NovoConstant.isNovoVue() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.1)))
            {
                // Counts of 3 and 4 are treated as the same layout, so moving between them does
                // not restart the mirror; any other change from a known previous count (non-zero)
                // does.
                if(NovoPresenterActivity.m_presenter_count != 0 && presenter_count != NovoPresenterActivity.m_presenter_count
                        && !((presenter_count == 3) && (NovoPresenterActivity.m_presenter_count == 4))
                        && !((presenter_count == 4) && (NovoPresenterActivity.m_presenter_count == 3)))//区分非全屏和全屏
                {
                    // The data thread is marked as switching before the projection is stopped, and
                    // the three timestamps are reset to the same moment before the new capture is
                    // requested.
                    NovoPresenterActivity.m_commTask.m_dataThread.setSwitching(true);
                    NovoPresenterActivity.stopMediaProjection();
                    Log.i("BaseDocumentActivity", "startSplitScreenMirror 1");
                    bringApplicationToFront();
                    NovoPresenterActivity.m_viewer_switch_time = System.currentTimeMillis();
                    NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
                    NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
                    startSplitScreenMirror();
                }
            }
            else if(presenter_count > 1 && NovoPresenterActivity.m_presenter_count != 0
                    && presenter_count != NovoPresenterActivity.m_presenter_count
                    && !((presenter_count == 3) && (NovoPresenterActivity.m_presenter_count == 4))
                    && !((presenter_count == 4) && (NovoPresenterActivity.m_presenter_count == 3)))
            {
                if(NovoConstant.isNovoTouch() || NovoConstant.isNovoTouch_NT1001()
                        || (NovoConstant.isX900() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
                        || (NovoConstant.isB100() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
                        || (NovoConstant.isNovoPro2() && (NovoPresenterActivity.m_commTask.double_rva_version >= 2.7))
                        || (((NovoPresenterActivity.m_commTask.double_rva_version >= 3.1)
                            || (NovoPresenterActivity.m_commTask.double_rva_version >= 2.6 && NovoPresenterActivity.m_commTask.double_rva_version < 3.0))
                            && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)))
                {
                    NovoPresenterActivity.m_commTask.m_dataThread.setSwitching(true);
                    NovoPresenterActivity.stopMediaProjection();
                    Log.i("BaseDocumentActivity", "startSplitScreenMirror 2");
                    bringApplicationToFront();
                    NovoPresenterActivity.m_viewer_switch_time = System.currentTimeMillis();
                    NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
                    NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
                    startSplitScreenMirror();
                }
            }

            // The count is stored after every call, even when no switch happened, so the next call
            // compares against the latest value; a stored 0 means no earlier count and blocks the
            // first switch.
            NovoPresenterActivity.m_presenter_count = presenter_count;
        }
    }

    private void startSplitScreenMirror()
    {
        if(NovoConstant.isNovoTouchD1() && (!NovoPresenterActivity.isFullScreen))
        {
            Log.i("BaseDocumentActivity", "startSplitScreenMirror isNovoTouchD1 isFullScreen false");
            return;
        }
        if(!NovoConstant.isSupportMirror())
            return;
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The flag is set just before a permission request, so a request already under way is not
        // repeated; below LOLLIPOP there is no MediaProjection, so nothing is done.
        if(m_is_show_mirror_permission || (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP))
            return;

        if(NovoConstant.isNovoTouch() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0)) {
            NovoPresenterActivity.m_commTask.sendScreenResolution();
            NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
            NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
        }
        else if(NovoConstant.isNovoTouch_NT1001())
        {
            NovoPresenterActivity.m_commTask.sendScreenResolution();
            NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
            NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
        }
        else if(NovoConstant.isX900() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
        {
            NovoPresenterActivity.m_commTask.sendScreenResolution();
            NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
            NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
        }
        else if(NovoConstant.isNovoPro2() && (NovoPresenterActivity.m_commTask.double_rva_version >= 2.7))
        {
            NovoPresenterActivity.m_commTask.sendScreenResolution();
            NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
            NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
        }
        else if(NovoConstant.isB100() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
        {
            NovoPresenterActivity.m_commTask.sendScreenResolution();
            NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
            NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
        }
        else if(NovoConstant.isNovoVue() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.1))
        {
            NovoPresenterActivity.m_commTask.sendScreenResolution();
            NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
            NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
        }
        //显示一个给Media Projection服务的权限对话框，并且开始截屏功能
        m_is_show_mirror_permission = true;
        // Request code 9 is for the split-screen restart and 10 for the first full-screen start,
        // so the result handler can tell the two apart.
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 9);
    }


    public void fillIpPin(String lan_ip, String pin)
    {
        input_ip.setText(lan_ip);
        input_pin.setText(pin);
    }

    protected void disconnectForError()
    {
        if(NovoPresenterActivity.bTablet)
        {
            NovoPresenterActivity.isShowConnectionLayout = false;
            updateLayout();
            // Setting count to 7 and removing the pending connect runnable ends the connect retry
            // loop; this is done only on tablets.
            count = 7;
            connectHandler.removeCallbacks(connect_runnable);
        }
    }

    protected void receiveScreenshot(Bitmap bitmap, int id)
    {
        // bmpDraw is not used after this line.
        BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);

        if(NovoPresenterActivity.getTitlebarUserList() != null)
        {
            NovoPresenterActivity.getTitlebarUserList().setPreviewImage(bitmap, id);
        }

        if(NovoPresenterActivity.bTablet)
        {
            System.out.println("set preview");
            refreshProjection();
        }
    }

    protected void showServerBusyDialog()
    {
        // The busy dialog replaces the status-query dialog only while the query dialog is showing;
        // otherwise nothing is shown.
        if(query_server_status_dialog.isShowing())
        {
            query_server_status_dialog.dismiss();
            server_busy_dialog.show();
        }
    }

    protected void showReceivedFileDialogOrNotification()
    {
        // When isLock is set, a temporary popup is shown instead of the dialog.
        if(!NovoPresenterActivity.isLock)
            receivedFileDialog.show();
        else
        {
            showReceivedFileNotification();
        }
    }

    private void showReceivedFileNotification()
    {
        download_notification.showAtLocation(office_layout, Gravity.LEFT | Gravity.TOP, 0, 0);
        // The popup is dismissed after 5 seconds by a Handler on the calling thread's looper.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                download_notification.dismiss();
            }
        }, 5000);
    }

    protected void showNotInGroupDialog()
    {
        // The check keeps the dialog from being shown twice; a null dialog is skipped.
        if(not_in_group_dialog != null && (!not_in_group_dialog.isShowing()))
        {
            NovoPresenterActivity.isShowConnectionLayout = false;
            updateLayout();
            not_in_group_dialog.show();
        }
    }
}
