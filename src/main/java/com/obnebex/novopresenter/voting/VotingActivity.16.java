package com.obnebex.novopresenter.voting;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;

public class VotingActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {
	private FrameLayout titlebar_play_pause;
	private ImageView titlebar_preview;
	private ImageView titlebar_list_seperator;
	private ImageView titlebar_list;
	private ImageView titlebar_connection_seperator;
	private ImageView titlebar_connection;
	private LinearLayout titlebar_connection_info_layout;
	protected boolean isWatingPlayPause;
	private ProgressBar titlebar_progress;
	private TextView titlebar_pin, titlebar_ip;
	private Dialog query_server_status_dialog;
	private Dialog server_busy_dialog;
	private Dialog receivedFileDialog;

	protected String local_user;

	protected int count = 7;

	private RelativeLayout popup_layout;

	private LinearLayout connectionInput_layout, connected_result_layout, con_input_method, progress_layout;
	private EditText input_name, input_ip;
	private TextView connected_name, connected_ip;
	private SharedPreferences settings;
	private Handler connectHandler;

	private boolean m_is_show_mirror_permission;

	/**
	 * Each of the three actions saves the inverse of the checkbox, so a checked box turns off
	 * future reminders. The text link and the Go button behave the same way: both save this
	 * setting and open the given URL. Close saves the setting but does not open the URL.
	 */
	private void showDownloadNovoConnectAppDialog(final String url) {
		final Dialog download_novoconnect_app_dialog = new Dialog(
				VotingActivity.this, R.style.share_note_style);
		download_novoconnect_app_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		download_novoconnect_app_dialog
				.setContentView(R.layout.download_novoconnect_app_dialog);
		download_novoconnect_app_dialog.show();

		final CheckBox checkBox_remind = (CheckBox)download_novoconnect_app_dialog.findViewById(R.id.checkBox_remind);
		TextView text_download = (TextView)download_novoconnect_app_dialog.findViewById(R.id.text_download);
		String download_novoconnect_app = getResources().getString(R.string.download_novoconnect_app);
		Log.i("VotingActivity", "download_novoconnect_app:" + download_novoconnect_app);
		text_download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				download_novoconnect_app_dialog.dismiss();
				saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
				openSoftwareCompatibilityWebPage(url);
			}
		});

		Button btn_go = (Button) download_novoconnect_app_dialog
				.findViewById(R.id.btn_go);
		Button btn_close = (Button) download_novoconnect_app_dialog
				.findViewById(R.id.btn_close);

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
				saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
			}
		});

	}

	/**
	 * Retries refreshProjection once a second, up to five times, until it reports success. This
	 * blocks the calling thread for up to about five seconds.
	 */
	private void projectImage() {
		boolean bSucceed = true;
		int count = 0;
		int MaxCount = 5;

		do {
			try {
				Thread.sleep(1000);
				bSucceed = refreshProjection();

				// An interrupted sleep skips this increment, so that pass does not count toward
				// MaxCount.
				count++;
				Log.i("VotingActivity", "m_msgHandler -> bSucceed = " + bSucceed
						+ " count=" + count);

				// The failure toast is shown only on the fifth attempt. It appears even if that
				// last attempt succeeded.
				if (count == MaxCount)
					Toast.makeText(this, "Failed to refresh the projection!",
							Toast.LENGTH_SHORT).show();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (!bSucceed && count < MaxCount);
	}

	/**
	 * Starts full-screen mirroring only when no encoder task exists and a connection is up. On API
	 * 21+ it asks the user for screen-capture permission with request code 10; split-screen
	 * mirroring uses code 9, so the result handler can tell the two apart.
	 */
	private void startFullScreenMirror() {
		if (NovoPresenterActivity.m_encoderAsyncTask != null) {
			return;
		}

		if (!NovoPresenterActivity.isConnected) {
			return;
		}

		MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);

		if (Build.VERSION.SDK_INT >= 21) {
			// This flag is set before the permission dialog is shown, so startSplitScreenMirror
			// will not open a second capture request while this one is pending.
			m_is_show_mirror_permission = true;
			Log.i("VotingActivity", "show mirror permission dialog 1");

			// Only these device and server-version pairs get the screen resolution, the data
			// connection and the first two data packets ahead of the capture request. The
			// thresholds differ per device: 3.0, 2.7 for NovoPro2, and 3.1 for NovoVue. NT1001 has
			// no version check. Other devices still get the capture request, but without this
			// setup.
			if (NovoConstant.isNovoTouch() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isNovoTouch_NT1001()) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isNovoVue() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.1) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			}

			// The capture intent is started on every API 21+ path, whether or not a branch above
			// matched.
			startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
		}
	}

	/**
	 * Restarts the mirror in split-screen form when the number of presenters changes. It returns
	 * early unless switching is enabled, mirroring is supported, and the device and server version
	 * pass the check below.
	 */
	private void switchMirrorSize() {
		Log.i("VotingActivity", "switchMirrorSize " + NovoPresenterActivity.m_can_switch_mirror_size);

		if (!NovoPresenterActivity.m_can_switch_mirror_size) {
			return;
		}

		if (!NovoConstant.isSupportMirror()) {
			return;
		}

		// Only devices / server versions that support switching the mirror size go on
		if (!NovoConstant.isNovoTouch() &&
				!NovoConstant.isNovoTouch_NT1001() &&
				!(NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) &&
				!(NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7) &&
				!(NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) &&
				!(NovoPresenterActivity.m_commTask.double_rva_version >= 3.1) &&
				(NovoPresenterActivity.m_commTask.double_rva_version < 2.6 || NovoPresenterActivity.m_commTask.double_rva_version >= 3.0)
		)
			return;

		if (NovoConstant.isPresenter()) {
			int presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();

			Log.i("VotingActivity", "handle MODERATOR_VIEWER_STATE_CHANGE presenter_count:" + presenter_count +
					" m_presenter_count:" + NovoPresenterActivity.m_presenter_count);

			if (NovoConstant.isNovoTouch() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0 ||
					NovoConstant.isNovoTouch_NT1001() ||
					NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0 ||
					NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0 ||
					NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7 ||
					NovoConstant.isNovoVue() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.1
			) {
				// A stored count of 0 means there is no previous count to compare with, so the
				// first update only records the value.
				if (NovoPresenterActivity.m_presenter_count != 0 && presenter_count != NovoPresenterActivity.m_presenter_count)
				{
					// A change between 3 and 4 presenters does not restart mirroring, in either
					// direction. Every other change does, for example 2 to 3 or 4 to 1.
					if (!((presenter_count == 3 && NovoPresenterActivity.m_presenter_count == 4) || (presenter_count == 4 && NovoPresenterActivity.m_presenter_count == 3)))
					{
						// Marks the data thread as switching before the projection stops, then
						// brings the app to the front so the new permission request is visible.
						NovoPresenterActivity.m_commTask.m_dataThread.setSwitching(true);
						NovoPresenterActivity.stopMediaProjection();
						Log.i("VotingActivity", "startSplitScreenMirror 1");
						bringApplicationToFront();
						// All three viewer timestamps are set to the current time, one right after
						// another.
						NovoPresenterActivity.m_viewer_switch_time = System.currentTimeMillis();
						NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
						NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
						startSplitScreenMirror();
					}
				}
			} else if (presenter_count > 1) {
				if (NovoPresenterActivity.m_presenter_count != 0 && presenter_count != NovoPresenterActivity.m_presenter_count) {
					if (!((presenter_count == 3 && NovoPresenterActivity.m_presenter_count == 4) || (presenter_count == 4 && NovoPresenterActivity.m_presenter_count == 3)))
					{
						if (NovoConstant.isNovoTouch() ||
								NovoConstant.isNovoTouch_NT1001() ||
								NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0 ||
								NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0 ||
								NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7 ||
								(NovoPresenterActivity.m_commTask.double_rva_version >= 3.1 ||
										NovoPresenterActivity.m_commTask.double_rva_version >= 2.6 && NovoPresenterActivity.m_commTask.double_rva_version < 3.0)
										&& Build.VERSION.SDK_INT >= 21) {
							NovoPresenterActivity.m_commTask.m_dataThread.setSwitching(true);
							NovoPresenterActivity.stopMediaProjection();
							Log.i("VotingActivity", "startSplitScreenMirror 2");
							bringApplicationToFront();
							NovoPresenterActivity.m_viewer_switch_time = System.currentTimeMillis();
							NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
							NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
							startSplitScreenMirror();
						}
					}
				}
			}
			// The stored count is always updated, whether or not a restart happened, so the next
			// call compares against this value.
			NovoPresenterActivity.m_presenter_count = presenter_count;
		}
	}

	/**
	 * On NovoTouch D1, split-screen mirroring is started only while full screen is on.
	 */
	private void startSplitScreenMirror() {
		if (NovoConstant.isNovoTouchD1() && !NovoPresenterActivity.isFullScreen) {
			Log.i("VotingActivity", "startSplitScreenMirror isNovoTouchD1 isFullScreen false");
			return;
		}

		if (!NovoConstant.isSupportMirror()) {
			return;
		}

		MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
		// The flag stops a second capture request while one is already pending, including one
		// opened by startFullScreenMirror. Nothing shown here clears it.
		if (!m_is_show_mirror_permission && Build.VERSION.SDK_INT >= 21) {
			if (NovoConstant.isNovoTouch() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isNovoTouch_NT1001()) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isNovoVue() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.1) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			}

			m_is_show_mirror_permission = true;
			startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 9);
		}
	}

	/**
	 * Syncs the title bar and the connection panels with the current connection state. The
	 * progress bar stays visible while a play/pause action is pending.
	 */
	private void checkConnection() {
		if (!isWatingPlayPause)
			titlebar_progress.setVisibility(View.GONE);
		if (NovoPresenterActivity.isConnected) {
			titlebar_connection.setImageResource(R.drawable.titlebar_connection_active);
			titlebar_list.setImageResource(R.drawable.titlebar_list);
			titlebar_list.setVisibility(View.VISIBLE);
			titlebar_connection_seperator.setVisibility(View.VISIBLE);
			con_input_method.setVisibility(View.GONE);
			connectionInput_layout.setVisibility(View.GONE);
			progress_layout.setVisibility(View.GONE);
			connected_result_layout.setVisibility(View.VISIBLE);
			String ip = NovoConstant.getIpOnly(settings.getString("input_ip", ""));
			String user = input_name.getText().toString();
			// The typed name is shortened by limitNameLength before getNewName formats it for
			// display.
			user = limitNameLength(user);
			String name = NovoConstant.getNewName(user);

			connected_ip.setText(ip);
			connected_name.setText(name + ",");
			// In edition 4, a non-empty myUserName replaces the typed name in the greeting.
			if (NovoPresenterActivity.g_is_edition == 4)
				if (NovoPresenterActivity.myUserName != null && NovoPresenterActivity.myUserName.length() > 0) {
					user = NovoPresenterActivity.myUserName;
					connected_name.setText(user + ",");
				}
			System.out.println("connected_pin.setText3");
			input_ip.setText(settings.getString("input_ip", ""));
			input_name.setText(settings.getString("input_name", ""));

			String ip_show = NovoConstant.getIpOnly(settings.getString("input_ip", ""));
			NovoPresenterActivity.m_commTask.getConnectingSSID();
			titlebar_ip.setText(ip_show);

			local_user = settings.getString("input_name", "");
			NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
			NovoPresenterActivity.one_presenter = NovoPresenterActivity.m_commTask.getOnePresenter();
			int myID = NovoPresenterActivity.m_commTask.getMyUserID();
			// Play/pause is shown to any presenter in the presenter list, and also to the single
			// presenter ID. Everyone else gets it as INVISIBLE rather than GONE, so the title bar
			// layout does not shift.
			if (NovoConstant.isPresenter(myID, NovoPresenterActivity.presenters)) {
				titlebar_play_pause.setVisibility(View.VISIBLE);
			} else if (myID == NovoPresenterActivity.one_presenter) {
				titlebar_play_pause.setVisibility(View.VISIBLE);
			} else {
				titlebar_play_pause.setVisibility(View.INVISIBLE);
			}

			titlebar_connection_info_layout.setVisibility(View.VISIBLE);
		} else {
			titlebar_connection.setImageResource(R.drawable.titlebar_connection);
			titlebar_list.setVisibility(View.GONE);
			titlebar_list_seperator.setVisibility(View.GONE);
			titlebar_preview.setVisibility(View.GONE);
			titlebar_connection_seperator.setVisibility(View.GONE);
			titlebar_list.setImageResource(R.drawable.titlebar_list_nolink);
			con_input_method.setVisibility(View.VISIBLE);
			connectionInput_layout.setVisibility(View.VISIBLE);
			progress_layout.setVisibility(View.GONE);
			connected_result_layout.setVisibility(View.GONE);
			// The user list view is removed from the popup before it is destroyed, so the layout
			// does not keep a view that was torn down.
			popup_layout.removeView(NovoPresenterActivity.getTitlebarUserList());
			NovoPresenterActivity.destroyTitlebarUserList();
			titlebar_ip.setText("");
			titlebar_pin.setText("");
			titlebar_play_pause.setVisibility(View.INVISIBLE);
			titlebar_connection_info_layout.setVisibility(View.INVISIBLE);
			System.gc();
		}
	}

	/**
	 * Only tablets react here. The connect countdown is reset to 7, its starting value, and the
	 * pending connect runnable is cancelled so it does not fire after the error.
	 */
	protected void disconnectForError() {
		if (NovoPresenterActivity.bTablet) {

			NovoPresenterActivity.isShowConnectionLayout = false;
			updateLayout();

			count = 7;
			connectHandler.removeCallbacks(connect_runnable);
		}
	}

	/**
	 * The preview image goes to the title bar user list only if that list exists. On tablets the
	 * projection is refreshed once, with no retry.
	 */
	protected void receiveScreenshot(Bitmap screenshot, int userId) {
		new BitmapDrawable(screenshot);
		if (NovoPresenterActivity.getTitlebarUserList() != null) {
			NovoPresenterActivity.getTitlebarUserList().setPreviewImage(screenshot, userId);
		}

		if (NovoPresenterActivity.bTablet) {
			System.out.println("set preview");
			refreshProjection();
		}
	}

	/**
	 * The busy dialog replaces the status-query dialog only while that dialog is showing.
	 * Otherwise the call does nothing.
	 */
	protected void showServerBusyDialog() {

		if (query_server_status_dialog.isShowing()) {
			query_server_status_dialog.dismiss();
			server_busy_dialog.show();
		}
	}

	protected void showReceivedFileDialogOrNotification() {

		// While locked, or when this device is the host, a notification is used instead of the
		// dialog.
		if (NovoPresenterActivity.isLock || NovoConstant.checkIfIsHost()) {
			showReceivedFileNotification();
		} else {
			receivedFileDialog.show();
		}
	}
}
