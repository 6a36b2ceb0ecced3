package com.google.android.apps.markers;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.Fragment3;
import com.obnebex.novopresenter.photo.IpListViewAdapter;
import com.obnebex.novopresenter.photo.IpRoom;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import java.util.HashSet;

public class MarkersActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {
	protected boolean isShowSetting;
	protected boolean isShowSettingDetail = false;
	protected boolean isShowSettingGroup;
	protected boolean isShowSettingLookup;
	protected boolean isShowSettingPassword;
	protected boolean isShowSettingQuality;
	protected boolean isShowSettingMirrorQuality;
	protected boolean isShowReset = false;
	protected boolean isShowFuncList = false;
	protected boolean isShowQrInfo;
	protected boolean isWatingPlayPause;
	
	protected boolean isGotoAnothterActivity;
	
	protected String m_password;
	
	private SharedPreferences settings;
	private RelativeLayout con_layout;
	private RelativeLayout popup_layout;
	private LinearLayout connected_result_layout;
	private LinearLayout connectionInput_layout;
	private LinearLayout con_input_method;
	private ListView ip_list;
	private EditText input_ip;
	private EditText input_name;
	private EditText input_pin;
	
	private TextView connected_ip;
	
	private TextView connected_name;
	
	private LinearLayout progress_layout;
	private FrameLayout lockScreenLayout;
	private RelativeLayout qr_info;
	
	private LinearLayout func_grid_layout;
	
	private LinearLayout setting_layout;
	private LinearLayout setting_detail_layout;
	private LinearLayout setting_group_name_layout;
	private LinearLayout setting_reset_layout;
	private LinearLayout setting_quality_layout;
	private LinearLayout setting_mirror_quality_layout;
	private LinearLayout setting_password_layout;
	private LinearLayout setting_lookup_layout;
	private LinearLayout titlebar_connection_info_layout;
	
	private ImageView titlebar_connection;
	private ImageView titlebar_connection_seperator;
	private ImageView titlebar_preview;
	private ImageView titlebar_setting;
	private FrameLayout titlebar_play_pause;
	private ImageView titlebar_list;
	private ImageView titlebar_list_seperator;
	private ImageView titlebar_funcList;
	private ToggleButton isPinRequire;
	private EditText host_password;
	private PopupWindow pause_resume_stop_window;
	private TextView titlebar_ip;
	private TextView titlebar_pin;
	private ProgressBar titlebar_progress;
	
	private RadioButton quality_average;
	private RadioButton quality_good;
	private RadioButton quality_excellent;
	
	private RadioButton m_mirror_quality_average;
	private RadioButton m_mirror_quality_good;
	private RadioButton m_mirror_quality_excellent;
	
	private ImageView enable_host_imageview;
	private ImageView password_fail_imageview;
	private CheckBox checkbox_connect_as_moderator;
	private Dialog mSessionInfoDialog;
	private Dialog receivedFileDialog;
	private IpListViewAdapter ipAdapter;
	
	private Dialog not_allow_select_another_group_in_file_transfer_dialog;
	private Dialog not_allow_deselect_a_group_in_file_transfer_dialog;
	private Dialog not_allow_load_a_group_in_file_transfer_dialog;
	
	private TextView require_password_text;
	
	private String local_user;
	
	/**
	 * Saved with commit(), so the value is on disk before this returns, and a following
	 * getMirrorQuality reads it back.
	 */
	public void setMirrorQuality(int mirrorQuality) {
		Log.i("MarkersActivity", "set mirror_quality:" + mirrorQuality);
		SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
		pref.edit().putInt("mirror_quality", mirrorQuality).commit();
	}
	
	public int getMirrorQuality() {
		SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
		
		int sdk = Build.VERSION.SDK_INT;
		Log.i("MarkersActivity", "getMirrorQuality sdk:" + sdk);
		// The default used before any quality has been saved depends on the platform. It is 2 on
		// API level 24 and later and 1 on earlier versions. A value that has been saved always
		// overrides this default.
		if(sdk >= 24) {
			return pref.getInt("mirror_quality", 2);
		} else {
			return pref.getInt("mirror_quality", 1);
		}
	}
	
	protected void showAboutDialog() {
		final Dialog about_dialog;
		about_dialog= new Dialog(this, R.style.share_note_style);
		about_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		about_dialog.setContentView(R.layout.about_dialog);
		about_dialog.setCanceledOnTouchOutside(true);
		TextView software_compatibility_text = (TextView) about_dialog.findViewById(R.id.software_compatibility_text);
		software_compatibility_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				about_dialog.dismiss();
				if(Fragment3.isLanguageCN()) {
					MarkersActivity.this.openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrlCn);
				} else {
					MarkersActivity.this.openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrl);
				}
			}
		});
		
		CheckBox checkBox_never_remind_about_new_version_tablet = (CheckBox) about_dialog.findViewById(R.id.checkBox_never_remind_about_new_version_tablet);
		checkBox_never_remind_about_new_version_tablet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.i("MarkersActivity", "remind update isChecked:" + isChecked);
				MarkersActivity.this.saveCheckedUpgrade(isChecked);
			}
		});
		boolean isNeverRemind = getIsNeverRemind();
		checkBox_never_remind_about_new_version_tablet.setChecked(isNeverRemind);
		TextView about_version = (TextView) about_dialog.findViewById(R.id.about_version);
		// The version text is shown with every "V" removed, not only a leading one.
		about_version.setText(NovoPresenterActivity.m_version.replace("V", ""));
		
		about_dialog.show();
	}
	
	public void openSoftwareCompatibilityWebPage(String url) {
		// This flag is set before the browser opens, so leaving this activity is marked as going
		// to another activity.
		isGotoAnothterActivity = true;
		openBrowser(url);
	}
	
	public boolean getIsNeverRemind() {
		boolean isNeverRemind = getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE).getBoolean("isNeverRemind", false);
		return isNeverRemind;
	}
	
	/**
	 * The popup is dismissed before it is shown again, so a repeated tap re-anchors it below the
	 * play/pause button.
	 */
	protected void showPauseResumeStopMenu() {
		pause_resume_stop_window.dismiss();
		pause_resume_stop_window.showAsDropDown(titlebar_play_pause);
		titlebar_play_pause.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
		if(NovoPresenterActivity.play_pause_state == 57) {
			
		} else if(NovoPresenterActivity.play_pause_state == 58) {
			
		} 
	}
	
	/**
	 * Function items are shown only while connected and only in editions 2 and 4.
	 */
	protected void checkFuncItems() {
		Log.i("MarkersActivity", "checkFuncItems");
		if(!NovoPresenterActivity.isConnected) {
			Log.i("MarkersActivity", "hideFuncItems1");
			hideFuncItems();
		} else if(NovoPresenterActivity.g_is_edition != 2 && NovoPresenterActivity.g_is_edition != 4) {
			Log.i("MarkersActivity", "hideFuncItems2");
			hideFuncItems();
		} else {
			showFuncItems();
		}
	}
	
	/**
	 * The hint asking for a password is shown only when the option is on and no password is
	 * stored.
	 */
	protected void updateRequiredPassword(boolean isChecked) {
		if(isChecked) {
			String password = settings.getString("password", "");
			if(password.length() > 0) {
				require_password_text.setVisibility(View.GONE);
			} else {
				require_password_text.setVisibility(View.VISIBLE);
			}
		} else {
			require_password_text.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Before connecting, the icon depends on whether a password is stored; the visibility is
	 * changed only when moderator mode is enabled. After connecting, it follows the stored
	 * isPasswordCorrect result, which counts as correct when nothing is stored.
	 */
	protected void checkPasswordFailIconVisible() {
		if(!NovoPresenterActivity.isConnected) {
			boolean isEnableConnectAsModerator = settings.getBoolean("isEnableConnectAsModerator", false);
			if(isEnableConnectAsModerator) {
				String password = settings.getString("password", "");
				if(password.length() > 0) {
					password_fail_imageview.setVisibility(View.GONE);
				} else {
					password_fail_imageview.setVisibility(View.VISIBLE);
				}
			}
		} else {
			boolean isPasswordCorrect = settings.getBoolean("isPasswordCorrect", true);
			if(isPasswordCorrect) {
				password_fail_imageview.setVisibility(View.GONE);
			} else {
				password_fail_imageview.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Turning the PIN requirement off also clears any PIN already entered, so a stale PIN is not
	 * sent.
	 */
	protected void updateInputPinHint() {
		boolean isPinRequireCheck = settings.getBoolean("isPinRequireCheck", false);
		Log.i("MarkersActivity", "updateInputPinHint isPinRequireCheck:" + isPinRequireCheck);
		if( isPinRequireCheck) {
			input_pin.setHint(R.string.pin_required);
			isPinRequire.setChecked(true);
		} else {
			input_pin.setHint(R.string.pin_not_required);
			isPinRequire.setChecked(false);
			input_pin.setText("");
		}
	}
	
	protected void update_edit_password_text(boolean isEnableConnectAsModerator) {
		this.getString(R.string.enabled);
		this.getString(R.string.disabled);
		
		if(isEnableConnectAsModerator) {
			enable_host_imageview.setVisibility(View.VISIBLE);
			checkbox_connect_as_moderator.setChecked(true);
		} else {
			enable_host_imageview.setVisibility(View.GONE);
			checkbox_connect_as_moderator.setChecked(false);
		}
	}
	
	/**
	 * An empty stored password leaves both the field and m_password as they were.
	 */
	protected void updateModeratorPasswordState() {
		String password = settings.getString("password", "");
		if(password.length() > 0) {
			m_password = password;
			host_password.setText(m_password);
		}
	}
	
	/**
	 * Maps the quality ratio to a radio button. Both 94 and 100 select excellent. Any other ratio
	 * changes nothing.
	 */
	protected void updateQuality() {
		switch(NovoPresenterActivity.quality_ratio) {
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
		}
	}
	
	protected void showConnectionWindow() {
		func_grid_layout.setVisibility(View.GONE);
		
		setting_layout.setVisibility(View.GONE);
		setting_detail_layout.setVisibility(View.GONE);
		setting_group_name_layout.setVisibility(View.GONE);
		setting_reset_layout.setVisibility(View.GONE);
		qr_info.setVisibility(View.GONE);
		
		con_layout.setVisibility(View.VISIBLE);
		
		titlebar_connection.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
		titlebar_list.setBackgroundDrawable(null);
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
	
	/**
	 * Returns true when a dialog was shown because a transfer is running; the caller should then
	 * stop its action. In edition 4 only arg 1 or 2 blocks the action, and any other arg returns
	 * false even while a transfer is running.
	 */
	public boolean checkIfFileTransfering(int arg) {
		boolean bUploading = NovoPresenterActivity.m_commTask.get_bUploading();
		boolean bDownloading = NovoPresenterActivity.m_commTask.get_bDownloading();
		if(NovoPresenterActivity.g_is_edition == 4) {
			if(bUploading || bDownloading) {
				switch(arg) {
					case 1:
						not_allow_select_another_group_in_file_transfer_dialog.show();
						return true;
					case 2:
						not_allow_deselect_a_group_in_file_transfer_dialog.show();
						return true;
				}
			}
		} else {
			if(bUploading || bDownloading) {
				not_allow_load_a_group_in_file_transfer_dialog.show();
				return true;
			}
		}
		return false;
	}
	
	protected void showTerminateSessionDialog() {
		final Dialog terminate_session_dialog;
		terminate_session_dialog = new Dialog(this, R.style.share_note_style);
		terminate_session_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		terminate_session_dialog.setContentView(R.layout.terminate_session_dialog);
		
		terminate_session_dialog.show();
		
		Button cancel_terminate = (Button)terminate_session_dialog.findViewById(R.id.cancel_terminate);
		Button confirm_terminate = (Button)terminate_session_dialog.findViewById(R.id.confirm_terminate);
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
				
				// The end-session request goes out before unLock runs.
				terminateSession();
				unLock();
			}
		});
	}
	
	protected void terminateSession() {
		int hostID = NovoPresenterActivity.m_commTask.getHostUser();
		Log.i("MarkersActivity", "send CMD.REQUEST_SESSION_END");
		// 33: request to end the session
		NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(33, hostID);
	}

	/**
	 * The popup is emptied and rebuilt in a fixed order, connection layout first, so the later
	 * views are stacked above the earlier ones. checkConnection runs last because it may remove
	 * the user list that was added here.
	 */
	protected void updateLayout() {
		popup_layout.removeAllViews();
		popup_layout.addView(con_layout);
		if(NovoPresenterActivity.getTitlebarUserList() != null) {
			// The user list is attached only while connected and while the device list is shown.
			// In every other case its window is hidden but the list object is kept.
			if(NovoPresenterActivity.isConnected && NovoPresenterActivity.isShowDeviceList) {
				popup_layout.addView(NovoPresenterActivity.getTitlebarUserList());
			} else {
				NovoPresenterActivity.getTitlebarUserList().hideUserWindow();
			}
		}
		
		if(NovoPresenterActivity.isShowConnectionLayout) {
			showConnectionWindow();
			titlebar_connection.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
		} else {
			hideConnectionWindow();
			
			titlebar_connection.setBackgroundDrawable(null);
		}
		
		if(isShowFuncList) {
			titlebar_funcList.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
			popup_layout.addView(func_grid_layout);
		} else {
			titlebar_funcList.setBackgroundDrawable(null);
		}
		if(isShowSetting) {
			popup_layout.addView(setting_layout);
		}
		if(isShowSettingPassword) {
			popup_layout.addView(setting_password_layout);
		}
		if(isShowSettingDetail) {
			popup_layout.addView(setting_detail_layout);
		}
		if(isShowSettingGroup) {
			popup_layout.addView(setting_group_name_layout);
		}
		if(isShowSettingQuality) {
			popup_layout.addView(setting_quality_layout);
		}
		if(isShowSettingMirrorQuality) {
			popup_layout.addView(setting_mirror_quality_layout);
			updateMirrorValue();
		}
		if(isShowSettingLookup) {
			popup_layout.addView(setting_lookup_layout);
		}
		if(isShowReset) {
			popup_layout.addView(setting_reset_layout);
		}
		
		// The password and lookup panels are left out of this check. When only one of those panels
		// is open, the settings icon still shows as inactive.
		if(!isShowSetting && !isShowSettingDetail && !isShowReset && !isShowSettingGroup && !isShowSettingQuality && !isShowSettingMirrorQuality) {
			titlebar_setting.setBackgroundDrawable(null);
		} else {
			titlebar_setting.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
		}
		
		if(NovoPresenterActivity.isShowDeviceList) {
			titlebar_list.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
		} else {
			titlebar_list.setBackgroundDrawable(null);
		}
		
		if(isShowQrInfo) {
			mSessionInfoDialog.show();
		}
		
		// The lock screen covers only non-host members of a connected, locked session. Showing it
		// also closes any received-file dialog so that dialog cannot sit above the lock.
		if(NovoPresenterActivity.isConnected && NovoPresenterActivity.isLock) {	
			if(!checkIfIsHost()) {
				lockScreenLayout.setVisibility(View.VISIBLE);
				closeReceivedDialog();
			} else {
				lockScreenLayout.setVisibility(View.GONE);
			}
		} else {
			lockScreenLayout.setVisibility(View.GONE);
		}
		
		checkConnection();
	}
	
	private void closeReceivedDialog() {
		if(receivedFileDialog != null && receivedFileDialog.isShowing()) {
			receivedFileDialog.dismiss();
		}
	}
	
	/**
	 * Only the values 1 to 3 check a button. Any other stored value leaves the radio buttons as
	 * they already were.
	 */
	private void updateMirrorValue() {
		int mirror_quality = getMirrorQuality();
		Log.i("MarkersActivity", "get mirror_quality:" + mirror_quality);
		switch(mirror_quality) {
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
	
	/**
	 * The progress spinner stays up while a play/pause request is pending. Otherwise it is hidden
	 * before the connection state is drawn.
	 */
	private void checkConnection() {
		if(!isWatingPlayPause) {
			titlebar_progress.setVisibility(View.GONE);
		}
		if(NovoPresenterActivity.isConnected) {
			titlebar_connection.setImageResource(R.drawable.titlebar_connection_active);
			
			titlebar_list.setImageResource(R.drawable.titlebar_list);
			titlebar_list.setVisibility(View.VISIBLE);
			
			titlebar_connection_seperator.setVisibility(View.VISIBLE);
			
			con_input_method.setVisibility(View.GONE);
			connectionInput_layout.setVisibility(View.GONE);
			progress_layout.setVisibility(View.GONE);
			connected_result_layout.setVisibility(View.VISIBLE);
			
			connected_ip.setText(NovoConstant.getIpOnly(settings.getString("input_ip", "")));
			
			String limitName = limitNameLength(input_name.getText().toString());
			String newName = NovoConstant.getNewName(limitName);
			connected_name.setText(newName+",");
			
			// In edition 4 a non-empty user name from the session takes the place of the name
			// built from the local input.
			if(NovoPresenterActivity.g_is_edition == 4) {
				if(NovoPresenterActivity.myUserName != null && NovoPresenterActivity.myUserName.length() > 0) {
					connected_name.setText(NovoPresenterActivity.myUserName+",");
				}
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
			// Play/pause is shown only to a presenter: either the user ID appears in the presenter
			// set or it equals the single presenter. INVISIBLE is used rather than GONE so the
			// title bar keeps its layout.
			if((NovoConstant.isPresenter(myID, NovoPresenterActivity.presenters) || myID == NovoPresenterActivity.one_presenter)) {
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
			// When disconnected, the user list view is taken off the popup before the shared
			// instance is destroyed, so no destroyed view stays attached.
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
	 * Names longer than 30 characters are cut to 27 and given "...", which makes exactly 30. For
	 * example, a 35-character name becomes its first 27 characters plus "...". A name of 30
	 * characters or fewer comes back unchanged.
	 */
	protected String limitNameLength(String name) {
		if(name.length() > 30) {
			name = name.substring(0, 27);
			name += "...";
		}
		return name;
	}
	
	/**
	 * Rebuilds the shared address list from scratch: scan results, then stored addresses not
	 * already scanned, then lookup entries. Both shared lists are cleared first, so an earlier
	 * scan never leaks into this one.
	 */
	private void getListOfIPAddress() {
		NovoPresenterActivity.scanIpList.clear();
		NovoPresenterActivity.listOfIpRoom.clear();
		int length = NovoPresenterActivity.m_commTask.get_scaned_ip_address_num();
		for(int i = 0; i < length; i++) {
			Log.e("MarkersActivity", "scaned ip = " + NovoPresenterActivity.m_commTask.get_rva_ip_address(i));
			Log.e("MarkersActivity", "scaned room name = " + NovoPresenterActivity.m_commTask.get_rva_room_name(i));
			// A scan slot whose address is null is skipped, so the number of entries can be lower
			// than the count the scan reports.
			if(NovoPresenterActivity.m_commTask.get_rva_ip_address(i) != null) {
				NovoPresenterActivity.scanIpList.add(NovoPresenterActivity.m_commTask.get_rva_ip_address(i));
				IpRoom ir = new IpRoom();
				ir.ip = NovoPresenterActivity.m_commTask.get_rva_ip_address(i);
				ir.room = NovoPresenterActivity.m_commTask.get_rva_room_name(i);
				ir.isScanIp = true;
				ir.isLookupIp = false;
				NovoPresenterActivity.listOfIpRoom.add(ir);
			}
		}
		
		// Stored addresses are merged only after the scan loop has filled scanIpList, because
		// addConnectedToList checks each stored address against that list.
		addConnectedToList();
		// drop duplicate entries
		HashSet hs = new HashSet<>();
		// Pushing the list through a HashSet drops entries that compare equal, but it also loses
		// the scan order, so the list may come back in a different order on every refresh. This
		// step runs before the lookup entries are appended, so lookup entries are never
		// de-duplicated against scanned or stored ones.
		hs.addAll(NovoPresenterActivity.listOfIpRoom);
		NovoPresenterActivity.listOfIpRoom.clear();
		NovoPresenterActivity.listOfIpRoom.addAll(hs);
		
		if(NovoPresenterActivity.m_lookup_ip_list != null) {
			for(int i = 0; i < NovoPresenterActivity.m_lookup_ip_list.size(); i++) {
				NovoPresenterActivity.listOfIpRoom.add(NovoPresenterActivity.m_lookup_ip_list.get(i));
			}
		}
		
		ipAdapter = new IpListViewAdapter(this, NovoPresenterActivity.listOfIpRoom);
		ip_list.setAdapter(ipAdapter);
	}
	
	/**
	 * Adds each stored address that matches no scanned address as an entry with an empty room
	 * name. Nothing happens when the stored list is null or empty.
	 */
	private void addConnectedToList() {
		if(NovoPresenterActivity.connectedIpInDB != null && NovoPresenterActivity.connectedIpInDB.size() > 0) {
			for(int i = 0; i < NovoPresenterActivity.connectedIpInDB.size(); i++) {
				boolean isInScanList = false;
				System.out.println("connectedIpInDB.get(i)" + NovoPresenterActivity.connectedIpInDB.get(i));
				for(int j = 0; j < NovoPresenterActivity.scanIpList.size(); j++) {
					System.out.println("scanIpList.get(j)" + NovoPresenterActivity.scanIpList.get(j));
					// Only the scanned entry is reduced with getIpOnly before the comparison; the
					// stored address is compared exactly as it is kept.
					if(NovoConstant.getIpOnly(NovoPresenterActivity.scanIpList.get(j)).equals(NovoPresenterActivity.connectedIpInDB.get(i))) {
						isInScanList = true;
						break;
					}
				}
				if(!isInScanList) {
					IpRoom ir = new IpRoom();
					ir.ip = NovoPresenterActivity.connectedIpInDB.get(i);
					ir.room = "";
					ir.isScanIp = false;
					ir.isLookupIp = false;
					NovoPresenterActivity.listOfIpRoom.add(ir);
				}
			}
		}
	}
}
