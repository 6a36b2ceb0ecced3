package com.google.android.apps.markers;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.InternetActivity;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.UrlDB;
import com.obnebex.novopresenter.utils.NovoConstant;

public class MarkersActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {
    private Button cancel_upload;
    private Handler changePlayPauseHandler;
    private PopupWindow download_notification;
    private View download_notification_layout;
    private Dialog duplicate_login_name_dialog;
    private Dialog duplicate_name_in_group_dialog;
    private Dialog fail_to_connect_as_moderator_dialog;
    private Dialog fail_to_connect_as_moderator_host_existed_dialog;
    private Dialog fail_to_connect_as_moderator_password_check_unavailable;
    private TextView file_transfer_progress;
    protected String mUrl;
    private CheckBox m_checkBox_never_remind_software_update;
    private Dialog m_copy_group_dialog;
    private TextView m_max_user_content_text;
    private TextView new_version_available_text;
    private Dialog new_version_on_server_dialog;
    private Dialog no_host_online_dialog;
    private Dialog no_other_users_online_dialog;
    private Button no_send_screen;
    private Dialog not_allow_deselect_a_group_in_file_transfer_dialog;
    private Dialog not_allow_load_a_group_in_file_transfer_dialog;
    private Dialog not_allow_select_another_group_in_file_transfer_dialog;
    private Dialog password_length_wrong_dialog;
    private PopupWindow pause_resume_stop_window;
    private Dialog previousFileUploading;
    private Dialog query_server_status_dialog;
    private Dialog reach_max_user_dialog;
    private TextView receive_file_notification_text;
    private TextView receive_url_dialog_text;
    private TextView receive_url_from;
    private TextView receive_url_notification_text;
    private TextView receive_url_text;
    private Dialog received_url_dialog;
    private ImageView send_screen_image;
    private SharedPreferences settings;
    private LinearLayout stop_layout;
    private TextView sure_to_send_screen;
    private Dialog sure_to_send_screen_dialog;
    private FrameLayout titlebar_play_pause;
    private ImageView titlebar_play_pause_state;
    private ProgressBar titlebar_progress;
    private Dialog upgrade_rva_dialog;
    private UrlDB urlDb;
    private PopupWindow url_notification;
    private Button yes_send_screen;

    private void initCopyGroupDialog() {
        this.m_copy_group_dialog = new Dialog(this, R.style.share_note_style);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView or the
        // call throws. Every dialog in this class follows the same order.
        this.m_copy_group_dialog.requestWindowFeature(1);
        this.m_copy_group_dialog.setContentView(R.layout.copy_group_dialog);
        ((Button) this.m_copy_group_dialog.findViewById(R.id.copy_group_ok))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        MarkersActivity.this.m_copy_group_dialog.dismiss();
                    }
                });
    }

    /**
     * Assumes initCopyGroupDialog has already run; otherwise the field is null and this throws.
     */
    public void showCopyGroupDialog() {
        this.m_copy_group_dialog.show();
    }

    public void initPauseResumeStopMenu() {
        View menu_pause_stop_layout = getLayoutInflater().inflate(R.layout.menu_pause_stop_layout, null);
        this.stop_layout = (LinearLayout) menu_pause_stop_layout.findViewById(R.id.stop_layout);
        // -2 is WRAP_CONTENT in both directions, so the popup sizes itself to the menu layout.
        this.pause_resume_stop_window = new PopupWindow(menu_pause_stop_layout, -2, -2);
        this.pause_resume_stop_window.setOutsideTouchable(true);
        this.pause_resume_stop_window.setFocusable(true);
        // A background drawable must be set for outside touches and the back key to dismiss a
        // focusable PopupWindow on older platforms. A fully transparent color keeps the layout's
        // own look.
        this.pause_resume_stop_window.setBackgroundDrawable(new ColorDrawable(0));
        this.pause_resume_stop_window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // The title bar button is highlighted while the menu is open; clearing its background
            // here covers every way the popup can close, including outside touches.
            public void onDismiss() {
                MarkersActivity.this.titlebar_play_pause.setBackgroundDrawable(null);
            }
        });
        this.stop_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.pause_resume_stop_window.dismiss();
                // Dismiss first so the popup's dismiss listener clears the title bar highlight
                // before the stop command goes out. Command code 56 and the user ID are passed to
                // the connection manager as they stand.
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, NovoPresenterActivity.m_commTask.getMyUserID());
                // 4 is View.INVISIBLE rather than GONE, so the state icon keeps its space and the
                // progress bar (0 is View.VISIBLE) swaps in without shifting the title bar layout.
                MarkersActivity.this.titlebar_play_pause_state.setVisibility(4);
                MarkersActivity.this.titlebar_progress.setVisibility(0);
                // The shared play/pause state is set to 62 here, before any reply arrives, so
                // other readers of play_pause_state see the new value at once.
                NovoPresenterActivity.play_pause_state = 62;
                // The 5000 ms delay runs retain_play_pause_runnable later on this handler's
                // thread; stopping the popup again within that window posts a second, independent
                // run.
                MarkersActivity.this.changePlayPauseHandler.postDelayed(MarkersActivity.this.retain_play_pause_runnable, 5000);
            }
        });
    }

    private void initReachMaxUserDialog() {
        this.reach_max_user_dialog = new Dialog(this, R.style.share_note_style);
        this.reach_max_user_dialog.requestWindowFeature(1);
        this.reach_max_user_dialog.setContentView(R.layout.reach_max_user_dialog);
        // The message view is kept so callers can fill in the text each time before showing the
        // dialog.
        this.m_max_user_content_text = (TextView) this.reach_max_user_dialog.findViewById(R.id.max_user_content);
        ((Button) this.reach_max_user_dialog.findViewById(R.id.close_reach_max_user_dialog))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.reach_max_user_dialog.dismiss();
                    }
                });
    }

    private void initNewVersionOnServerDialog() {
        this.new_version_on_server_dialog = new Dialog(this, R.style.share_note_style);
        this.new_version_on_server_dialog.requestWindowFeature(1);
        this.new_version_on_server_dialog.setContentView(R.layout.new_version_on_server_dialog);
        // The checkbox is wired before the dialog is first shown, so any toggle is persisted under
        // "isNeverRemind" in "CONNECTED_INFO".
        this.m_checkBox_never_remind_software_update = (CheckBox) this.new_version_on_server_dialog.findViewById(R.id.checkBox_remind);
        this.m_checkBox_never_remind_software_update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires on every state change, not only when the dialog is closed, so the
                // preference tracks the box even if the user leaves by the close button.
                Log.i("MarkersActivity", "remind update isChecked:" + isChecked);
                MarkersActivity.this.saveCheckedUpgrade(isChecked);
            }
        });
        this.new_version_available_text = (TextView) this.new_version_on_server_dialog.findViewById(R.id.new_version_available_text);
        final Button goto_store = (Button) this.new_version_on_server_dialog.findViewById(R.id.goto_store);
        ((Button) this.new_version_on_server_dialog.findViewById(R.id.close_new_version_on_server))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.new_version_on_server_dialog.dismiss();
                    }
                });
        goto_store.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.new_version_on_server_dialog.dismiss();
                String appPackageName = MarkersActivity.this.getPackageName();
                // The market: scheme opens the store app. On devices with no handler for it,
                // startActivity throws ActivityNotFoundException and the web store page is opened
                // instead. That second call is not guarded, so a device with no browser either
                // would still throw.
                try {
                    MarkersActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" +
                            appPackageName)));
                } catch (ActivityNotFoundException e) {
                    MarkersActivity.this.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }

    public void saveCheckedUpgrade(boolean isChecked) {
        // Mode 0 is MODE_PRIVATE. commit() writes synchronously and blocks the calling thread
        // until the preference is stored. It is called on every checkbox toggle, so unchecking
        // writes false back rather than leaving the old value.
        SharedPreferences.Editor PE = getSharedPreferences("CONNECTED_INFO", 0).edit();
        PE.putBoolean("isNeverRemind", isChecked);
        PE.commit();
        Log.i("MarkersActivity", "saveCheckedUpgrade isChecked:" + isChecked);
    }

    private void initUrlNotification() {
        View url_notification_layout = getLayoutInflater().inflate(R.layout.url_notification_layout, null);
        this.receive_url_text = (TextView) url_notification_layout.findViewById(R.id.receive_url_text);
        this.receive_url_notification_text = (TextView) url_notification_layout.findViewById(R.id.receive_url_notification_text);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: the banner spans the full width. The last
        // argument makes it focusable.
        this.url_notification = new PopupWindow(url_notification_layout, -1, -2, true);
        // With outside touch off, the banner stays up until code dismisses it.
        this.url_notification.setOutsideTouchable(false);
        this.url_notification.setBackgroundDrawable(new BitmapDrawable(null, ""));
    }

    private void initReceivedUrlDialog() {
        this.received_url_dialog = new Dialog(this, R.style.share_note_style);
        this.received_url_dialog.requestWindowFeature(1);
        this.received_url_dialog.setContentView(R.layout.received_url_dialog);
        this.receive_url_from = (TextView) this.received_url_dialog.findViewById(R.id.receive_url_from);
        this.receive_url_dialog_text = (TextView) this.received_url_dialog.findViewById(R.id.receive_url_dialog_text);
        final Button open_received_url = (Button) this.received_url_dialog.findViewById(R.id.open_received_url);
        ((Button) this.received_url_dialog.findViewById(R.id.close_received_url)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.received_url_dialog.dismiss();
            }
        });
        open_received_url.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.received_url_dialog.dismiss();
                // mUrl is read at click time, so it must be set before the dialog is shown; a null
                // or stale value is passed straight to InternetActivity.
                MarkersActivity.this.openBrowser(MarkersActivity.this.mUrl);
            }
        });
        this.receive_url_dialog_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the URL text does exactly what the open button does, so both paths
                // dismiss the dialog and open mUrl the same way.
                open_received_url.performClick();
            }
        });
    }

    /**
     * Opens the URL inside the app's own InternetActivity under the extra "input_url", not in an
     * external browser.
     */
    protected void openBrowser(String url) {
        Intent intent = new Intent();
        intent.putExtra("input_url", url);
        intent.setClass(this, InternetActivity.class);
        startActivity(intent);
    }

    private void initUrlDb() {
        this.urlDb = new UrlDB(this);
        // The URL table is queried right away, when the activity sets it up, rather than on first
        // use.
        this.urlDb.select();
    }

    private void initDuplicateLoginNameDialog() {
        this.duplicate_login_name_dialog = new Dialog(this, R.style.share_note_style);
        this.duplicate_login_name_dialog.requestWindowFeature(1);
        this.duplicate_login_name_dialog.setContentView(R.layout.duplicate_login_name_dialog);
        ((Button) this.duplicate_login_name_dialog.findViewById(R.id.close_duplicate_login_name))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.duplicate_login_name_dialog.dismiss();
                    }
                });
    }

    private void initDuplicateNameInGroupDialog() {
        this.duplicate_name_in_group_dialog = new Dialog(this, R.style.share_note_style);
        this.duplicate_name_in_group_dialog.requestWindowFeature(1);
        this.duplicate_name_in_group_dialog.setContentView(R.layout.duplicate_name_in_group_dialog);
        ((Button) this.duplicate_name_in_group_dialog.findViewById(R.id.close_duplicate_in_group))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.duplicate_name_in_group_dialog.dismiss();
                    }
                });
    }

    private void initNotAllowDeselectroupInFileTransfer() {
        this.not_allow_deselect_a_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
        this.not_allow_deselect_a_group_in_file_transfer_dialog.requestWindowFeature(1);
        this.not_allow_deselect_a_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_deselect_a_group_in_file_transfer_dialog);
        ((Button) this.not_allow_deselect_a_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_deselect_a_group_in_file_transfer))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.not_allow_deselect_a_group_in_file_transfer_dialog.dismiss();
                    }
                });
    }

    private void initNotAllowSelectAnotherGroupInFileTransfer() {
        this.not_allow_select_another_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
        this.not_allow_select_another_group_in_file_transfer_dialog.requestWindowFeature(1);
        this.not_allow_select_another_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_select_another_group_in_file_transfer_dialog);
        ((Button) this.not_allow_select_another_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_select_another_group_in_file_transfer))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.not_allow_select_another_group_in_file_transfer_dialog.dismiss();
                    }
                });
    }

    private void initNotAllowLoadGroupInFileTransfer() {
        this.not_allow_load_a_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
        this.not_allow_load_a_group_in_file_transfer_dialog.requestWindowFeature(1);
        this.not_allow_load_a_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_load_a_group_in_file_transfer_dialog);
        ((Button) this.not_allow_load_a_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_load_a_group_in_file_transfer))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.not_allow_load_a_group_in_file_transfer_dialog.dismiss();
                    }
                });
    }

    private void initPasswordLengthWrongDialog() {
        this.password_length_wrong_dialog = new Dialog(this, R.style.share_note_style);
        this.password_length_wrong_dialog.requestWindowFeature(1);
        this.password_length_wrong_dialog.setContentView(R.layout.password_length_wrong_dialog);
        ((Button) this.password_length_wrong_dialog.findViewById(R.id.close_password_length_wrong_dialog))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.password_length_wrong_dialog.dismiss();
                    }
                });
    }

    private void initDownloadNotification() {
        this.download_notification_layout = getLayoutInflater().inflate(R.layout.download_notification_layout, null);
        this.receive_file_notification_text = (TextView) this.download_notification_layout.findViewById(R.id.receive_file);
        // Same geometry as the URL banner: full width, content height, focusable, and not closed
        // by touches outside it.
        this.download_notification = new PopupWindow(this.download_notification_layout, -1, -2, true);
        this.download_notification.setOutsideTouchable(false);
        this.download_notification.setBackgroundDrawable(new BitmapDrawable(null, ""));
    }

    private void initSureToSendScreenDialog() {
        this.sure_to_send_screen_dialog = new Dialog(this, R.style.share_note_style);
        this.sure_to_send_screen_dialog.requestWindowFeature(1);
        this.sure_to_send_screen_dialog.setContentView(R.layout.sure_to_send_screen_dialog);
        this.yes_send_screen = (Button) this.sure_to_send_screen_dialog.findViewById(R.id.yes_send_screen);
        this.no_send_screen = (Button) this.sure_to_send_screen_dialog.findViewById(R.id.no_send_screen);
        this.sure_to_send_screen = (TextView) this.sure_to_send_screen_dialog.findViewById(R.id.sure_to_send_screen);
        this.send_screen_image = (ImageView) this.sure_to_send_screen_dialog.findViewById(R.id.send_screen_image);
        this.yes_send_screen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Order matters: the confirmation closes, the status dialog appears, then the
                // upload starts. This dialog has no dismiss button of its own, so code elsewhere
                // must close it.
                MarkersActivity.this.sure_to_send_screen_dialog.dismiss();
                MarkersActivity.this.query_server_status_dialog.show();
                MarkersActivity.this.uploadFile();
            }
        });
        this.no_send_screen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.sure_to_send_screen_dialog.dismiss();
            }
        });
    }

    private void initFailToConnectAsModeratorPasswordCheckUnavailableDialog() {
        this.fail_to_connect_as_moderator_password_check_unavailable = new Dialog(this, R.style.share_note_style);
        this.fail_to_connect_as_moderator_password_check_unavailable.requestWindowFeature(1);
        this.fail_to_connect_as_moderator_password_check_unavailable.setContentView(R.layout.fail_to_connect_as_moderator_password_check_unavailable);
        ((Button) this.fail_to_connect_as_moderator_password_check_unavailable.findViewById(R.id.ok_password_check))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.fail_to_connect_as_moderator_password_check_unavailable.dismiss();
                    }
                });
    }

    private void initFailToConnectAsModeratorHostExistedDialog() {
        this.fail_to_connect_as_moderator_host_existed_dialog = new Dialog(this, R.style.share_note_style);
        this.fail_to_connect_as_moderator_host_existed_dialog.requestWindowFeature(1);
        this.fail_to_connect_as_moderator_host_existed_dialog.setContentView(R.layout.fail_to_connect_as_moderator_host_existed_dialog);
        ((Button) this.fail_to_connect_as_moderator_host_existed_dialog.findViewById(R.id.ok_host_existed))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.fail_to_connect_as_moderator_host_existed_dialog.dismiss();
                    }
                });
    }

    private void initUpgradeRvaDialog() {
        this.upgrade_rva_dialog = new Dialog(this, R.style.share_note_style);
        this.upgrade_rva_dialog.requestWindowFeature(1);
        this.upgrade_rva_dialog.setContentView(R.layout.upgrade_rva_dialog);
        ((Button) this.upgrade_rva_dialog.findViewById(R.id.ok_upgrade_rva)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.upgrade_rva_dialog.dismiss();
            }
        });
    }

    private void initFailToConnectAsModeratorDialog() {
        this.fail_to_connect_as_moderator_dialog = new Dialog(this, R.style.share_note_style);
        this.fail_to_connect_as_moderator_dialog.requestWindowFeature(1);
        this.fail_to_connect_as_moderator_dialog.setContentView(R.layout.fail_to_connect_as_moderator_dialog);
        final EditText retry_password_edittext = (EditText) this.fail_to_connect_as_moderator_dialog.findViewById(R.id.retry_password_edittext);
        Button ok_send_password = (Button) this.fail_to_connect_as_moderator_dialog.findViewById(R.id.ok_send_password);
        ((Button) this.fail_to_connect_as_moderator_dialog.findViewById(R.id.cancel_send_password)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.fail_to_connect_as_moderator_dialog.dismiss();
            }
        });
        ok_send_password.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog closes first, so a failed retry has to show this dialog again rather
                // than leaving it open with the old text.
                MarkersActivity.this.fail_to_connect_as_moderator_dialog.dismiss();
                String password = retry_password_edittext.getText().toString();
                // The password is saved before connectAsModerator checks it, so an empty entry
                // still overwrites the stored password even though nothing is sent.
                NovoConstant.savePassword(MarkersActivity.this.settings, password);
                MarkersActivity.this.connectAsModerator(password);
            }
        });
    }

    protected void connectAsModerator(String password) {
        // An empty password is never sent, and nothing is sent unless moderator connection is
        // enabled. Even then, only editions 2 and 4 send it; any other edition returns silently.
        if (password.length() > 0 && NovoPresenterActivity.isEnableConnectAsModerator) {
            Log.i("MarkersActivity", "send REQUEST_TEACHER_PRIORITY");
            if (NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4) {
                NovoConstant.sendPassword(password);
            }
        }
    }

    private void initNoOtherUsersOnlineDialog() {
        this.no_other_users_online_dialog = new Dialog(this, R.style.share_note_style);
        this.no_other_users_online_dialog.requestWindowFeature(1);
        this.no_other_users_online_dialog.setContentView(R.layout.no_other_users_online_dialog);
        ((Button) this.no_other_users_online_dialog.findViewById(R.id.close_no_other_users_dialog)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.no_other_users_online_dialog.dismiss();
            }
        });
    }

    private void initNoHostOnlineDialog() {
        this.no_host_online_dialog = new Dialog(this, R.style.share_note_style);
        this.no_host_online_dialog.requestWindowFeature(1);
        this.no_host_online_dialog.setContentView(R.layout.no_host_online_dialog);
        ((Button) this.no_host_online_dialog.findViewById(R.id.close_no_host_online_dialog)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.no_host_online_dialog.dismiss();
            }
        });
    }

    private void initPreviousFileIsUploadingDialog() {
        this.previousFileUploading = new Dialog(this, R.style.share_note_style);
        this.previousFileUploading.requestWindowFeature(1);
        this.previousFileUploading.setContentView(R.layout.previous_file_is_uploading);
        Button yes_send_another = (Button) this.previousFileUploading.findViewById(R.id.yes_send_another);
        Button no_send_another = (Button) this.previousFileUploading.findViewById(R.id.no_send_another);
        // The progress text is kept as a field so the current transfer's progress can be written
        // into the dialog while it is open.
        this.file_transfer_progress = (TextView) this.previousFileUploading.findViewById(R.id.file_transfer_progress);
        yes_send_another.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Choosing to send another file cancels the current upload through the cancel
                // button's own click handler, then starts the new share. The cancel must run first
                // so the two transfers do not overlap.
                MarkersActivity.this.previousFileUploading.dismiss();
                MarkersActivity.this.cancel_upload.performClick();
                MarkersActivity.this.doShareFile();
            }
        });
        no_send_another.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.previousFileUploading.dismiss();
            }
        });
    }

    /**
     * There is no button here; this dialog stays open until code dismisses it.
     */
    private void initQueryServerStatusDialog() {
        this.query_server_status_dialog = new Dialog(this, R.style.share_note_style);
        this.query_server_status_dialog.requestWindowFeature(1);
        this.query_server_status_dialog.setContentView(R.layout.query_server_status_dialog);
    }
}
