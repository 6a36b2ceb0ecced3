package com.lanrobex.sdk.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.Fragment3;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseDocumentActivity extends Activity implements SeekBar.OnSeekBarChangeListener,
		EncoderAsyncTask.MediaCodecListener {
	public int screenWidth;
	private Dialog not_allow_load_a_group_in_file_transfer_dialog;
	private Dialog not_allow_select_another_group_in_file_transfer_dialog;
	private Dialog not_allow_deselect_a_group_in_file_transfer_dialog;
	private PopupWindow pause_resume_stop_window;
	private LinearLayout func_grid_layout;
	private LinearLayout setting_layout;
	private LinearLayout setting_detail_layout;
	private LinearLayout setting_group_name_layout;
	private LinearLayout setting_reset_layout;
	private RelativeLayout con_layout;
	private RelativeLayout content_layout;
	private RelativeLayout qr_info;
	private FrameLayout titlebar_play_pause;
	private ImageView titlebar_play_pause_state;
	private ImageView titlebar_connection;
	private ImageView enable_host_imageview;
	private ImageView password_fail_imageview;
	private ImageView send_screen_image;// for share screen
	private EditText host_password;
	private EditText input_pin;
	private EditText input_ip;
	private CheckBox checkbox_connect_as_moderator;
	private ToggleButton isPinRequire;
	private RadioButton quality_excellent;
	private RadioButton quality_good;
	private RadioButton quality_average;
	private SharedPreferences settings;
	private String screenshot_path;
	private File sharing_file;
	private String sharing_file_name;
	private byte[] sharing_data;
	private boolean isGotoAnothterActivity = false;
	private String m_password;
	protected boolean isShowQrInfo;
	private boolean openFromFileBrowser;

	protected void showAboutDialog() {
		final Dialog about_dialog = new Dialog(this, R.style.share_note_style);
		about_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		about_dialog.setContentView(R.layout.about_dialog);
		about_dialog.setCanceledOnTouchOutside(true);

		TextView software_compatibility_text = (TextView) about_dialog
				.findViewById(R.id.software_compatibility_text);
		software_compatibility_text
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						about_dialog.dismiss();

						if (Fragment3.isLanguageCN()) {
							openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrlCn);
						} else {
							openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrl);
						}
					}
				});
		CheckBox checkBox_never_remind_about_new_version_tablet = (CheckBox) about_dialog
				.findViewById(R.id.checkBox_never_remind_about_new_version_tablet);
		checkBox_never_remind_about_new_version_tablet
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Log.i("BaseDocumentActivity", "remind update isChecked:"
								+ isChecked);
						// Each toggle of the checkbox is saved straight away. The box is then
						// initialised from the stored value below.
						saveCheckedUpgrade(isChecked);
					}
				});
		boolean isNeverRemind = getIsNeverRemind();
		checkBox_never_remind_about_new_version_tablet
				.setChecked(isNeverRemind);

		TextView about_version = (TextView) about_dialog
				.findViewById(R.id.about_version);
		// The leading "V" is stripped from the version string for display.
		about_version.setText(NovoPresenterActivity.m_version.replace("V", ""));

		about_dialog.show();
	}

	public void setMirrorQuality(int mirror_quality) {
		Log.i("BaseDocumentActivity", "set mirror_quality:" + mirror_quality);
		SharedPreferences pref = getSharedPreferences("CONNECTED_INFO",
				Context.MODE_PRIVATE);
		pref.edit().putInt("mirror_quality", mirror_quality).commit();
	}

	public int getMirrorQuality() {
		SharedPreferences pref = getSharedPreferences("CONNECTED_INFO",
				Context.MODE_PRIVATE);
		int sdk = android.os.Build.VERSION.SDK_INT;
		Log.i("BaseDocumentActivity", "getMirrorQuality sdk:" + sdk);
		// On API 24 (N) and later the default mirror quality is 2, and below that it is 1. This
		// default applies only while no "mirror_quality" value has been stored by
		// setMirrorQuality.
		if (sdk >= Build.VERSION_CODES.N) {
			return pref.getInt("mirror_quality", 2);
		} else {
			return pref.getInt("mirror_quality", 1);
		}
	}

	public void openSoftwareCompatibilityWebPage(String url) {
		// Marks that the user is leaving for another activity before the browser is opened.
		isGotoAnothterActivity = true;
		openBrowser(url);
	}

	public boolean getIsNeverRemind() {
		SharedPreferences prefs = getSharedPreferences("CONNECTED_INFO",
				Context.MODE_PRIVATE);
		boolean isNeverRemind = prefs.getBoolean("isNeverRemind", false);
		return isNeverRemind;
	}

	protected void showPauseResumeStopMenu() {
		// Dismissing first lets a repeated tap re-anchor the popup under the play/pause button
		// instead of stacking it.
		pause_resume_stop_window.dismiss();
		pause_resume_stop_window.showAsDropDown(titlebar_play_pause);
		titlebar_play_pause.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_titlebar_active_icon));
		if (NovoPresenterActivity.play_pause_state == 57
				|| NovoPresenterActivity.play_pause_state != 58) {
		}
	}

	public void updateTitlebarPresentationIcon() {
		if (NovoPresenterActivity.isConnected) {
			// The play/pause frame stays visible only for states 57 and 58. Otherwise only the
			// state icon is hidden, and the frame is hidden only when disconnected.
			if (NovoPresenterActivity.play_pause_state == 57
					|| NovoPresenterActivity.play_pause_state == 58) {
				showPlayPauseIcon();
			} else {
				titlebar_play_pause_state.setVisibility(View.INVISIBLE);
			}
		} else {
			titlebar_play_pause.setVisibility(View.INVISIBLE);
		}
	}

	protected void showPlayPauseIcon() {
		titlebar_play_pause.setVisibility(View.VISIBLE);
		titlebar_play_pause_state.setVisibility(View.VISIBLE);
		// The state icon is made visible first and then hidden again when the peer version is
		// below 2.2, so the final visibility depends only on that version.
		if (CommTask.double_rva_version >= 2.2) {
			titlebar_play_pause_state.setVisibility(View.VISIBLE);
		} else {
			titlebar_play_pause_state.setVisibility(View.INVISIBLE);
		}
	}

	protected void checkFuncItems() {
		Log.i("BaseDocumentActivity", "checkFuncItems");
		if (NovoPresenterActivity.isConnected) {
			// Function items are shown only for editions 2 and 4 while connected. Every other case
			// hides them.
			if (NovoPresenterActivity.g_is_edition == 2
					|| NovoPresenterActivity.g_is_edition == 4) {
				showFuncItems();
			} else {
				Log.i("BaseDocumentActivity", "hideFuncItems2");
				hideFuncItems();
			}
		} else {
			Log.i("BaseDocumentActivity", "hideFuncItems1");
			hideFuncItems();
		}
	}

	protected void checkPasswordFailIconVisible() {
		if (NovoPresenterActivity.isConnected) {
			// When connected, the icon follows the stored "isPasswordCorrect" result, which
			// defaults to correct. When disconnected, it only flags an empty stored password, and
			// only if connecting as moderator is enabled. With that setting off, the icon is left
			// untouched.
			boolean isPasswordCorrect = settings.getBoolean(
					"isPasswordCorrect", true);
			if (isPasswordCorrect) {
				password_fail_imageview.setVisibility(View.GONE);
			} else {
				password_fail_imageview.setVisibility(View.VISIBLE);
			}
		} else {
			boolean isEnableConnectAsModerator = settings.getBoolean(
					"isEnableConnectAsModerator", false);
			if (isEnableConnectAsModerator) {
				String password = settings.getString("password", "");
				if (password.length() > 0) {
					password_fail_imageview.setVisibility(View.GONE);
				} else {
					password_fail_imageview.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	protected void updateInputPinHint() {
		boolean isPinRequireCheck = settings.getBoolean("isPinRequireCheck",
				false);
		Log.i("BaseDocumentActivity", "updateInputPinHint isPinRequireCheck:"
				+ isPinRequireCheck);
		if (isPinRequireCheck) {
			input_pin.setHint(R.string.pin_required);
			isPinRequire.setChecked(true);
		} else {
			input_pin.setHint(R.string.pin_not_required);
			isPinRequire.setChecked(false);
			// Turning the PIN requirement off also clears any PIN already typed.
			input_pin.setText("");
		}
	}

	protected void backPhoneDocumentList(boolean isActiveVoting,
			boolean isPassiveVoting, byte[] voting_data, int msg_waht,
			int msg_arg1) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isBackPhoneDocument", true);
		bundle.putBoolean("isActiveVoting", isActiveVoting);
		// Tells the caller whether to return to the file browser rather than the phone document
		// list.
		bundle.putBoolean("isBackFileBrowser", openFromFileBrowser);
		// passive voting
		bundle.putBoolean("isPassiveVoting", isPassiveVoting);
		// The voting payload and message codes are added only for passive voting. The receiver
		// must read them only when "isPassiveVoting" is true.
		if (isPassiveVoting) {
			bundle.putByteArray("voting_data", voting_data);
			bundle.putInt("msg_waht", msg_waht);
			bundle.putInt("msg_arg1", msg_arg1);
		}
		intent.putExtras(bundle);
		// The result has to be set before finish so that the calling activity receives these
		// extras.
		setResult(RESULT_OK, intent);
		finish();
	}

	protected void update_edit_password_text(boolean isEnableConnectAsModerator) {
		getString(R.string.enabled);
		getString(R.string.disabled);
		if (isEnableConnectAsModerator) {
			enable_host_imageview.setVisibility(View.VISIBLE);
			checkbox_connect_as_moderator.setChecked(true);
		} else {
			enable_host_imageview.setVisibility(View.GONE);
			checkbox_connect_as_moderator.setChecked(false);
		}
	}

	protected void updateModeratorPasswordState() {
		String password = settings.getString("password", "");
		// An empty stored password leaves both m_password and the field unchanged, so an earlier
		// value is not cleared.
		if (password.length() > 0) {
			m_password = password;
			host_password.setText(password);
		}
	}

	protected void updateQuality() {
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
		// 94 and 100 both map to the excellent button. Any other ratio leaves all three radio
		// buttons as they were.
		case 100:
			quality_average.setChecked(false);
			quality_good.setChecked(false);
			quality_excellent.setChecked(true);
			break;
		}
	}

	public void alignIpLeft(int padding_left) {
		int left = (int) convertDpToPixel(padding_left);
		int right = (int) convertDpToPixel(30);
		// input_ip may not be bound yet. In that case the padding is skipped.
		if (input_ip != null) {
			input_ip.setPadding(left, 0, right, 0);
		}
	}

	public float convertDpToPixel(float dp) {
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Converts dp to pixels against the 160 dpi baseline, so at 320 dpi a dp of 30 becomes 60
		// px and at 480 dpi it becomes 90 px. The float result is truncated to int by the callers.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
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
	}

	protected void hideConnectionWindow() {
		func_grid_layout.setVisibility(View.VISIBLE);
		setting_layout.setVisibility(View.VISIBLE);
		setting_detail_layout.setVisibility(View.VISIBLE);
		setting_group_name_layout.setVisibility(View.VISIBLE);
		setting_reset_layout.setVisibility(View.VISIBLE);
		qr_info.setVisibility(View.VISIBLE);
		con_layout.setVisibility(View.GONE);

		titlebar_connection.setBackgroundDrawable(null);
	}

	public boolean checkIfFileTransfering(int group_enum) {
		boolean bUploading = NovoPresenterActivity.m_commTask.get_bUploading();
		boolean bDownloading = NovoPresenterActivity.m_commTask
				.get_bDownloading();
		// edition 4 shows a dialog depending on the group action
		if (NovoPresenterActivity.g_is_edition != 4) {
			if (bUploading || bDownloading) {
				not_allow_load_a_group_in_file_transfer_dialog.show();
				return true;
			}
		} else {
			if (bUploading || bDownloading) {
				// In edition 4, only group_enum 1 and 2 are blocked during a transfer. Any other
				// value falls through and returns false, which lets the action go ahead even while
				// a file is moving.
				switch (group_enum) {
				case 1: // select another group
					not_allow_select_another_group_in_file_transfer_dialog
							.show();
					return true;
				case 2: // deselect a group
					not_allow_deselect_a_group_in_file_transfer_dialog.show();
					return true;
				}
			}
		}

		return false;
	}

	protected void showTerminateSessionDialog() {
		final Dialog terminate_session_dialog = new Dialog(this,
				R.style.share_note_style);
		terminate_session_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		terminate_session_dialog
				.setContentView(R.layout.terminate_session_dialog);
		terminate_session_dialog.show();

		// if button is clicked, close the custom dialog
		Button cancel_terminate = (Button) terminate_session_dialog
				.findViewById(R.id.cancel_terminate);
		Button confirm_terminate = (Button) terminate_session_dialog
				.findViewById(R.id.confirm_terminate);

		cancel_terminate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				terminate_session_dialog.dismiss();
			}
		});
		confirm_terminate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the session end command is sent, and unLock runs
				// only after the request has been issued.
				terminate_session_dialog.dismiss();
				terminateSession();
				unLock();
			}
		});
	}

	protected void terminateSession() {
		int hostID = NovoPresenterActivity.m_commTask.getHostUser();
		Log.i("BaseDocumentActivity", "send CMD.REQUEST_SESSION_END");
		// Asks the connection manager to end the session hosted by the current host user.
		NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(33, hostID);
	}

	protected void sendEmail(File file) {
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				"mailto", "", null));
		Uri uri = Uri.parse("file://" + file.getAbsolutePath());
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(emailIntent, "Send email..."));
	}

	protected void getScreenshot() {
		Bitmap bm_new = null;

		// While the QR info is shown, no capture is taken and bm_new stays null. It is still
		// passed to bitmapToPng with the new path.
		if (!isShowQrInfo) {
			bm_new = NovoConstant.captureScreenNoTitlebar(content_layout,
					screenWidth);
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		// The name has second resolution, so two captures within the same second share a path.
		String currentDateandTime = sdf.format(new Date());
		screenshot_path = NovoPresenterActivity.screenshot_folder
				+ "NovoPresenter_" + currentDateandTime + ".png";

		NovoConstant.bitmapToPng(bm_new, screenshot_path);
	}

	protected void saveScreenshot(boolean isShare) {
		Bitmap bm_new = null;
		if (!isShowQrInfo) {
			bm_new = NovoConstant.captureScreenNoTitlebar(content_layout,
					screenWidth);
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String currentDateandTime = sdf.format(new Date());
		String screenshot_path = NovoPresenterActivity.screenshot_folder
				+ "NovoPresenter_" + currentDateandTime + ".png";

		// Sharing reuses the captured bitmap for the preview and switches to the group share
		// folder. The name format there uses an underscore between date and time and has no
		// prefix, unlike the local screenshot name.
		if (isShare) {
			send_screen_image.setImageBitmap(bm_new);

			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
			currentDateandTime = sdf1.format(new Date());
			screenshot_path = NovoPresenterActivity.group_share_folder
					+ currentDateandTime + ".png";
		}
		NovoConstant.bitmapToPng(bm_new, screenshot_path);

		// The shared bytes and name are refreshed only when connected and the written file can be
		// read. If not, sharing_file_name and sharing_data keep their earlier values.
		if (NovoPresenterActivity.isConnected && isShare) {
			sharing_file = new File(screenshot_path);
			if (sharing_file.isFile() && sharing_file.canRead()) {
				sharing_file_name = sharing_file.getName();
				sharing_data = NovoConstant.fileToByteArray(sharing_file);
			}
		}

		// The gallery entry is added only when a bitmap was really captured, so the null case
		// under the QR info adds nothing.
		if (bm_new != null) {
			NovoConstant.galleryAddPic(this, screenshot_path);
		}

		if (!isShare) {
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(R.string.save_screenshot)
							+ NovoPresenterActivity.screenshot_folder,
					Toast.LENGTH_SHORT).show();
		}
	}

}
