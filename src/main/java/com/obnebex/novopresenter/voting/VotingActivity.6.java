package com.obnebex.novopresenter.voting;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.InternetActivity;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.UrlDB;
import com.obnebex.novopresenter.utils.NovoConstant;

/**
 * Activity that builds and holds the app's notice dialogs and popups: copy group, maximum users,
 * software update, received URL, duplicate names, file-transfer group limits, moderator login and
 * send-screen confirmation. Each init method must run before its dialog or popup is shown, or the
 * field is still null.
 */
public class VotingActivity extends Activity implements EncoderAsyncTask.MediaCodecListener{

	private SharedPreferences settings;
	private Dialog m_copy_group_dialog;
	private TextView m_max_user_content_text;
	private Dialog reach_max_user_dialog;
	private CheckBox m_checkBox_never_remind_software_update;
	private Dialog upgrade_rva_dialog;
	private Dialog fail_to_connect_as_moderator_host_existed_dialog;
	private Dialog fail_to_connect_as_moderator_password_check_unavailable;
	private Dialog new_version_on_server_dialog;
	private TextView new_version_available_text;
	protected String mUrl;
	private Dialog received_url_dialog;
	private TextView receive_url_from;
	private TextView receive_url_dialog_text;
	private UrlDB urlDb;
	private Dialog duplicate_login_name_dialog;
	private Dialog duplicate_name_in_group_dialog;
	private View download_notification_layout;
	private PopupWindow download_notification;
	private TextView receive_file_notification_text;
	private Dialog sure_to_send_screen_dialog;
	private Button yes_send_screen;
	private Button no_send_screen;
	private ImageView send_screen_image;
	private TextView sure_to_send_screen;
	private PopupWindow pause_resume_stop_window;
	private LinearLayout stop_layout;
	private FrameLayout titlebar_play_pause;
	private ProgressBar titlebar_progress;
	private ImageView titlebar_play_pause_state;
	private PopupWindow url_notification;
	private TextView receive_url_text;
	private TextView receive_url_notification_text;
	private Handler changePlayPauseHandler;
	private Dialog no_other_users_online_dialog;
	private Dialog password_length_wrong_dialog;
	private Dialog not_allow_deselect_a_group_in_file_transfer_dialog;
	private Dialog	not_allow_load_a_group_in_file_transfer_dialog;
	private Dialog no_host_online_dialog;
	private Dialog query_server_status_dialog;	
	private Dialog not_allow_select_another_group_in_file_transfer_dialog;
	private Dialog fail_to_connect_as_moderator_dialog;
	
	private void initCopyGroupDialog() {
		m_copy_group_dialog = new Dialog(this, R.style.share_note_style);
		m_copy_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_copy_group_dialog.setContentView(R.layout.copy_group_dialog);
		Button copy_group_ok = (Button) m_copy_group_dialog
				.findViewById(R.id.copy_group_ok);				
		
		copy_group_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				m_copy_group_dialog.dismiss();
				
			}

		});

	}

	/**
	 * initCopyGroupDialog must have run first, or m_copy_group_dialog is null here.
	 */
	public void showCopyGroupDialog() {
		m_copy_group_dialog.show();

	}

	/**
	 * Builds the pause/stop popup menu. titlebar_play_pause, titlebar_play_pause_state,
	 * titlebar_progress and changePlayPauseHandler are used by its listeners and must be set
	 * before the menu is shown or dismissed.
	 */
	public void initPauseResumeStopMenu() {
		View menu_pause_stop_layout = getLayoutInflater().inflate(R.layout.menu_pause_stop_layout, null);
		
		stop_layout = (LinearLayout) menu_pause_stop_layout.findViewById(R.id.stop_layout);

		pause_resume_stop_window = new PopupWindow(menu_pause_stop_layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Outside touch and focus together let a tap anywhere else, or the back key, close the
		// menu.
		pause_resume_stop_window.setOutsideTouchable(true);
		pause_resume_stop_window.setFocusable(true);
		// A PopupWindow needs a background drawable to handle outside touches and dismiss itself.
		// ColorDrawable(0) is fully transparent, so nothing shows behind the menu.
		pause_resume_stop_window.setBackgroundDrawable(new ColorDrawable(0));
		pause_resume_stop_window.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Removing the background undoes the pressed look of the title bar button each
				// time the menu closes, by any route.
				titlebar_play_pause.setBackgroundDrawable(null);
			}
		});

		stop_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first also runs the onDismiss listener, which clears the title bar
				// play/pause background before the stop command is sent.
				pause_resume_stop_window.dismiss();
				
				// The user ID comes from the shared m_commTask on NovoPresenterActivity, so that
				// task must already exist when the stop item is tapped.
				int myId = NovoPresenterActivity.m_commTask.getMyUserID();
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, myId);
				// The state icon is hidden and the progress bar shown until
				// retain_play_pause_runnable or a later update changes them again.
				titlebar_play_pause_state.setVisibility(View.INVISIBLE);
				titlebar_progress.setVisibility(View.VISIBLE);
				// The shared play_pause_state is set here, before any reply arrives, so other
				// screens see the new state at once.
				NovoPresenterActivity.play_pause_state = 62;
				// retain_play_pause_runnable runs 5000 ms later on changePlayPauseHandler. Both
				// must be set before this menu is used.
				changePlayPauseHandler.postDelayed(retain_play_pause_runnable, 5000);
			}
		});

	}
	
	private void initReachMaxUserDialog() {
		reach_max_user_dialog = new Dialog(this, R.style.share_note_style);
		reach_max_user_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		reach_max_user_dialog.setContentView(R.layout.reach_max_user_dialog);
		
		// m_max_user_content_text is kept so the message can be filled in before the dialog is
		// shown.
		m_max_user_content_text = (TextView) reach_max_user_dialog
                .findViewById(R.id.max_user_content);

		Button close_reach_max_user_dialog = (Button) reach_max_user_dialog
				.findViewById(R.id.close_reach_max_user_dialog);
				
		close_reach_max_user_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reach_max_user_dialog.dismiss();
			}
		});
	}
	
	private void initNewVersionOnServerDialog() {
		new_version_on_server_dialog = new Dialog(this, R.style.share_note_style);
		new_version_on_server_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		new_version_on_server_dialog.setContentView(R.layout.new_version_on_server_dialog);
		
		m_checkBox_never_remind_software_update=(CheckBox) new_version_on_server_dialog.findViewById(R.id.checkBox_remind);
		// The choice is saved on every toggle, so it is kept even when the dialog is closed with
		// the close button instead of the store button.
		m_checkBox_never_remind_software_update.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.i("VotingActivity", "remind update isChecked:" + isChecked);
				saveCheckedUpgrade(isChecked);
			}
		});
		
		// new_version_available_text is kept so the version text can be set before the dialog is
		// shown.
		new_version_available_text = (TextView) new_version_on_server_dialog
                .findViewById(R.id.new_version_available_text);

		Button goto_store = (Button) new_version_on_server_dialog
				.findViewById(R.id.goto_store);
		Button close_new_version_on_server = (Button) new_version_on_server_dialog
				.findViewById(R.id.close_new_version_on_server);
		close_new_version_on_server.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new_version_on_server_dialog.dismiss();
				
			}
		});
		
		goto_store.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the store opens, so it is not left behind when the user
				// returns.
				new_version_on_server_dialog.dismiss();
				final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
			    try {
			        // The market scheme opens the installed store app. If no app handles it,
			        // ActivityNotFoundException is thrown and the web page for the same package is
			        // opened instead.
			        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			    } catch (ActivityNotFoundException anfe) {
			        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
			    }
			}
		});
	}
	
	/**
	 * Stores the "never remind" flag under "isNeverRemind" in the "CONNECTED_INFO" preferences.
	 * Mode 0 is MODE_PRIVATE. commit() writes synchronously on the calling thread.
	 */
	public void saveCheckedUpgrade(boolean isChecked) {
		//save software is not remind upgrade
	    SharedPreferences settings = getSharedPreferences("CONNECTED_INFO", 0);
		SharedPreferences.Editor PE = settings.edit();
		PE.putBoolean("isNeverRemind", isChecked);
		PE.commit();
		Log.i("VotingActivity", "saveCheckedUpgrade isChecked:" + isChecked);
	}

	private void initUrlNotification() {
		View url_notification_layout = getLayoutInflater().inflate(R.layout.url_notification_layout, null);
		receive_url_text = (TextView) url_notification_layout.findViewById(R.id.receive_url_text);
		receive_url_notification_text = (TextView) url_notification_layout.findViewById(R.id.receive_url_notification_text);
		// The last constructor argument makes the popup focusable, so it takes key events such as
		// back while shown.
		url_notification = new PopupWindow(url_notification_layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// Outside touches do not dismiss this popup. It has to be closed by code or by back.
		url_notification.setOutsideTouchable(false);
		// A background is set so the focusable popup can handle the back key and dismiss itself.
		url_notification.setBackgroundDrawable(new BitmapDrawable(null, ""));
	}

	private void initReceivedUrlDialog() {
		received_url_dialog = new Dialog(this, R.style.share_note_style);
		received_url_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		received_url_dialog.setContentView(R.layout.received_url_dialog);

		// Both text views are kept so the sender and the URL can be filled in before the dialog is
		// shown.
		receive_url_from = (TextView) received_url_dialog
                .findViewById(R.id.receive_url_from);
		receive_url_dialog_text = (TextView) received_url_dialog
                .findViewById(R.id.receive_url_dialog_text);
		
		Button open_received_url = (Button) received_url_dialog
				.findViewById(R.id.open_received_url);
		Button close_received_url = (Button) received_url_dialog
				.findViewById(R.id.close_received_url);
		close_received_url.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				received_url_dialog.dismiss();				
			}
		});
		
		open_received_url.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				received_url_dialog.dismiss();
				// mUrl is read when the button is clicked, not when the dialog is built, so it
				// must be set before the dialog is shown.
				openBrowser(mUrl);	
			}
		});
		
		receive_url_dialog_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the URL text does exactly what the open button does: dismiss the dialog,
				// then open mUrl.
				open_received_url.performClick();	
			}
		});
	}
	
	/**
	 * The parameter hides the mUrl field. The passed value is what goes into the "input_url" extra
	 * for InternetActivity.
	 */
	protected void openBrowser(String mUrl) {
		 final Intent intent = new Intent();
		 intent.putExtra("input_url", mUrl);
		 intent.setClass(this,InternetActivity.class);
		 startActivity(intent);
	}
	
	/**
	 * select() is called once here, right after the database object is created.
	 */
	private void initUrlDb() {
		urlDb = new UrlDB(this);
		urlDb.select();
	}

	private void initDuplicateLoginNameDialog() {
		duplicate_login_name_dialog = new Dialog(this, R.style.share_note_style);
		duplicate_login_name_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		duplicate_login_name_dialog.setContentView(R.layout.duplicate_login_name_dialog);
		Button close_duplicate_login_name = (Button) duplicate_login_name_dialog
				.findViewById(R.id.close_duplicate_login_name);
				
		close_duplicate_login_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				duplicate_login_name_dialog.dismiss();
			}
		});
	}
	
	private void initDuplicateNameInGroupDialog() {
		duplicate_name_in_group_dialog = new Dialog(this, R.style.share_note_style);
		duplicate_name_in_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		duplicate_name_in_group_dialog.setContentView(R.layout.duplicate_name_in_group_dialog);
		Button close_duplicate_in_group = (Button) duplicate_name_in_group_dialog
				.findViewById(R.id.close_duplicate_in_group);
				
		close_duplicate_in_group.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				duplicate_name_in_group_dialog.dismiss();
			}
		});
	}
	
	private void initNotAllowDeselectroupInFileTransfer() {
		not_allow_deselect_a_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
		not_allow_deselect_a_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_allow_deselect_a_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_deselect_a_group_in_file_transfer_dialog);
		Button ok_not_allow_deselect_a_group_in_file_transfer = (Button) not_allow_deselect_a_group_in_file_transfer_dialog
				.findViewById(R.id.ok_not_allow_deselect_a_group_in_file_transfer);
				
		ok_not_allow_deselect_a_group_in_file_transfer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				not_allow_deselect_a_group_in_file_transfer_dialog.dismiss();
			}
		});
	}
	
	private void initNotAllowSelectAnotherGroupInFileTransfer() {
		not_allow_select_another_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
		not_allow_select_another_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_allow_select_another_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_select_another_group_in_file_transfer_dialog);
		Button ok_not_allow_select_another_group_in_file_transfer = (Button) not_allow_select_another_group_in_file_transfer_dialog
				.findViewById(R.id.ok_not_allow_select_another_group_in_file_transfer);
				
		ok_not_allow_select_another_group_in_file_transfer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				not_allow_select_another_group_in_file_transfer_dialog.dismiss();
			}
		});
	}
	
	private void initNotAllowLoadGroupInFileTransfer() {
		not_allow_load_a_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
		not_allow_load_a_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_allow_load_a_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_load_a_group_in_file_transfer_dialog);
		Button ok_not_allow_load_a_group_in_file_transfer = (Button) not_allow_load_a_group_in_file_transfer_dialog
				.findViewById(R.id.ok_not_allow_load_a_group_in_file_transfer);
				
		ok_not_allow_load_a_group_in_file_transfer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				not_allow_load_a_group_in_file_transfer_dialog.dismiss();
			}
		});
	}
	
	private void initPasswordLengthWrongDialog() {
		password_length_wrong_dialog = new Dialog(this, R.style.share_note_style);
		password_length_wrong_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		password_length_wrong_dialog.setContentView(R.layout.password_length_wrong_dialog);
		Button close_password_length_wrong_dialog = (Button) password_length_wrong_dialog
				.findViewById(R.id.close_password_length_wrong_dialog);
				
		close_password_length_wrong_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				password_length_wrong_dialog.dismiss();
			}
		});
	}
	
	private void initDownloadNotification() {
		download_notification_layout = getLayoutInflater().inflate(R.layout.download_notification_layout, null);
		receive_file_notification_text = (TextView) download_notification_layout.findViewById(R.id.receive_file);
		// Like the URL popup: full width, focusable, not closed by outside taps, with a background
		// set so back can dismiss it.
		download_notification = new PopupWindow(download_notification_layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		download_notification.setOutsideTouchable(false);
		download_notification.setBackgroundDrawable(new BitmapDrawable(null, ""));
	}

	private void initSureToSendScreenDialog() {
		sure_to_send_screen_dialog = new Dialog(this, R.style.share_note_style);
		sure_to_send_screen_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sure_to_send_screen_dialog.setContentView(R.layout.sure_to_send_screen_dialog);
		
		// The buttons, text and image are kept as fields so the prompt and screen preview can be
		// set before the dialog is shown.
		yes_send_screen = (Button) sure_to_send_screen_dialog.findViewById(R.id.yes_send_screen);
		no_send_screen = (Button) sure_to_send_screen_dialog.findViewById(R.id.no_send_screen);
		sure_to_send_screen = (TextView) sure_to_send_screen_dialog.findViewById(R.id.sure_to_send_screen);
		
		send_screen_image = (ImageView) sure_to_send_screen_dialog.findViewById(R.id.send_screen_image);
		
		yes_send_screen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sure_to_send_screen_dialog.dismiss();
				// query_server_status_dialog is not built by any init method here. It must already
				// exist before "yes" is tapped, and it is shown before uploadFile() starts.
				query_server_status_dialog.show();
				uploadFile();
			}
		});
		
		no_send_screen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sure_to_send_screen_dialog.dismiss();
			}
		});
	}
	
	private void initFailToConnectAsModeratorPasswordCheckUnavailableDialog() {
		fail_to_connect_as_moderator_password_check_unavailable = new Dialog(this, R.style.share_note_style);
		fail_to_connect_as_moderator_password_check_unavailable.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fail_to_connect_as_moderator_password_check_unavailable.setContentView(R.layout.fail_to_connect_as_moderator_password_check_unavailable);
		Button ok_password_check = (Button) fail_to_connect_as_moderator_password_check_unavailable
				.findViewById(R.id.ok_password_check);
				
		ok_password_check.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fail_to_connect_as_moderator_password_check_unavailable.dismiss();
			}
		});
	}
	
	private void initFailToConnectAsModeratorHostExistedDialog() {
		fail_to_connect_as_moderator_host_existed_dialog = new Dialog(this, R.style.share_note_style);
		fail_to_connect_as_moderator_host_existed_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fail_to_connect_as_moderator_host_existed_dialog.setContentView(R.layout.fail_to_connect_as_moderator_host_existed_dialog);
		Button ok_host_existed = (Button) fail_to_connect_as_moderator_host_existed_dialog
				.findViewById(R.id.ok_host_existed);
				
		ok_host_existed.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fail_to_connect_as_moderator_host_existed_dialog.dismiss();
			}
		});
	}

	private void initUpgradeRvaDialog() {
		upgrade_rva_dialog = new Dialog(this, R.style.share_note_style);
		upgrade_rva_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		upgrade_rva_dialog.setContentView(R.layout.upgrade_rva_dialog);
		Button ok_upgrade_rva = (Button) upgrade_rva_dialog
				.findViewById(R.id.ok_upgrade_rva);
				
		ok_upgrade_rva.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				upgrade_rva_dialog.dismiss();
			}
		});
	}
	
	private void initFailToConnectAsModeratorDialog() {
		fail_to_connect_as_moderator_dialog = new Dialog(this, R.style.share_note_style);
		fail_to_connect_as_moderator_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fail_to_connect_as_moderator_dialog.setContentView(R.layout.fail_to_connect_as_moderator_dialog);
		
		// The field is final because the OK handler reads it later, when the button is clicked.
		final EditText retry_password_edittext = (EditText) fail_to_connect_as_moderator_dialog.findViewById(R.id.retry_password_edittext);
		Button ok_send_password = (Button) fail_to_connect_as_moderator_dialog.findViewById(R.id.ok_send_password);
		Button cancel_send_password = (Button) fail_to_connect_as_moderator_dialog.findViewById(R.id.cancel_send_password);
		cancel_send_password.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fail_to_connect_as_moderator_dialog.dismiss();
			}
		});		
		
		ok_send_password.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes first. The typed password is then saved, even when empty,
				// before any connection attempt.
				fail_to_connect_as_moderator_dialog.dismiss();
				
				final String password = retry_password_edittext.getText().toString();							
				// Saving uses the settings field, not a preferences object fetched here, so that
				// field must be set before this button is used.
				NovoConstant.savePassword(settings, password);				
				connectAsModerator(password); 
			}

		});
	}
	
	/**
	 * Sends the password only when it is non-empty, connecting as moderator is enabled, and
	 * g_is_edition is 2 or 4. In every other case nothing is sent and no error is shown.
	 */
	protected void connectAsModerator(final String password) {
		// An empty password returns silently. The caller has already saved it and closed its
		// dialog.
		if (password.length() > 0 && NovoPresenterActivity.isEnableConnectAsModerator) {
			Log.i("VotingActivity", "send REQUEST_TEACHER_PRIORITY");
			if (NovoPresenterActivity.g_is_edition == 2
					|| NovoPresenterActivity.g_is_edition == 4) {
				
				NovoConstant.sendPassword(password);
			}
			
		}
	}
	
	private void initNoOtherUsersOnlineDialog() {
		no_other_users_online_dialog = new Dialog(this, R.style.share_note_style);
		no_other_users_online_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		no_other_users_online_dialog.setContentView(R.layout.no_other_users_online_dialog);
		
		Button close_no_other_users_dialog = (Button) no_other_users_online_dialog
				.findViewById(R.id.close_no_other_users_dialog);
				
		close_no_other_users_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				no_other_users_online_dialog.dismiss();
			}
		});
	}
	
	private void initNoHostOnlineDialog() {
		no_host_online_dialog = new Dialog(this, R.style.share_note_style);
		no_host_online_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		no_host_online_dialog.setContentView(R.layout.no_host_online_dialog);
		
		Button close_no_host_online_dialog = (Button) no_host_online_dialog
				.findViewById(R.id.close_no_host_online_dialog);
				
		close_no_host_online_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				no_host_online_dialog.dismiss();
			}
		});
	}
	
}
