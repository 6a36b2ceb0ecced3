package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;

/**
 * Screen for entering and sharing a URL; it also carries the title bar, the moderator password
 * controls and a set of notice dialogs. All dialogs share the share_note_style style and are shown
 * without a title.
 */
public class InternetActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {

	private LinearLayout titlebar_connection_info_layout;
	private ImageView titlebar_setting;
	private ImageView titlebar_preview;
	private ImageView titlebar_preview_seperator;
	private ImageView titlebar_list;
	private ImageView titlebar_list_seperator;
	private ImageView titlebar_connection;
	private FrameLayout titlebar_play_pause;
	private ImageView titlebar_refresh;
	private ImageView titlebar_play_pause_seperator;
	private ImageView titlebar_funcList_seperator;
	private ImageView titlebar_funcList;
	private ImageView titlebar_circle_plate_center_seperator;
	
	private CheckBox checkbox_connect_as_moderator;
	private EditText url;
	private ImageView play_url;
	private ImageView share_url;

	private Dialog no_other_users_online_dialog; 
	private Dialog no_host_online_dialog;
    private Dialog sure_to_send_screen_dialog;
    private Dialog query_server_status_dialog;
	private Dialog fail_to_connect_as_moderator_dialog;
	private Dialog fail_to_connect_as_moderator_password_check_unavailable;
	private Dialog fail_to_connect_as_moderator_host_existed_dialog;
	private Dialog duplicate_login_name_dialog;
	private Dialog duplicate_name_in_group_dialog;
	
	private Dialog upgrade_rva_dialog;
    
	private boolean is_phone_landscape;
    
    private Dialog not_support_in_miracast_mode_dialog;
    private Dialog password_length_wrong_dialog;
    
    private Button yes_send_screen;
    private Button no_send_screen;
    private TextView sure_to_send_screen;
    private ImageView send_screen_image;
    
    private PopupWindow download_notification;
    private View download_notification_layout;
    
	private TextView require_password_text;
	private ImageView password_fail_imageview;
	private EditText input_pin;
    private ToggleButton isPinRequire;
    
    private Dialog not_allow_deselect_a_group_in_file_transfer_dialog;
    private Dialog not_allow_select_another_group_in_file_transfer_dialog;
    private Dialog not_allow_load_a_group_in_file_transfer_dialog;
    private Dialog previousFileUploading;
    private TextView file_transfer_progress;
    private Button cancel_upload;
        
	/**
	 * Only the host icon and the checkbox follow the flag. The two getString results are thrown
	 * away, so they change nothing on screen.
	 */
	protected void update_edit_password_text(boolean isEnableConnectAsModerator){
    	getString(R.string.enabled);
    	getString(R.string.disabled);
    	if(isEnableConnectAsModerator){
    		enable_host_imageview.setVisibility(View.VISIBLE);
    		checkbox_connect_as_moderator.setChecked(true);
    	}else{
    		enable_host_imageview.setVisibility(View.GONE);
    		checkbox_connect_as_moderator.setChecked(false);
    	}
	}
	
	/**
	 * Function items are shown only when connected and g_is_edition is 2 or 4. Any other edition,
	 * or no connection, hides them.
	 */
	protected void checkFuncItems(){
		Log.i("InternetActivity", "checkFuncItems");
    	if(NovoPresenterActivity.isConnected){
    		if(NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4){
    			showFuncItems();
			}else{
				Log.i("InternetActivity", "hideFuncItems2");
				hideFuncItems();
			}
    	}else{
    		Log.i("InternetActivity", "hideFuncItems1");
    		hideFuncItems();
    	}
    }

	private SharedPreferences settings;
	
	/**
	 * Builds the retry dialog shown when connecting as moderator fails. The field lookups run once
	 * here, so the listeners keep the views of this dialog instance.
	 */
	private void initFailToConnectAsModeratorDialog(){
		fail_to_connect_as_moderator_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
		fail_to_connect_as_moderator_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fail_to_connect_as_moderator_dialog.setContentView(R.layout.fail_to_connect_as_moderator_dialog);
		
		EditText retry_password_edittext = (EditText)fail_to_connect_as_moderator_dialog.findViewById(R.id.retry_password_edittext);
		Button ok_send_password = (Button)fail_to_connect_as_moderator_dialog.findViewById(R.id.ok_send_password);
		Button cancel_send_password = (Button)fail_to_connect_as_moderator_dialog.findViewById(R.id.cancel_send_password);
		cancel_send_password.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
				fail_to_connect_as_moderator_dialog.dismiss();
    		}
        });
		// The dialog is dismissed first. The retyped password is then saved to settings before it
		// is sent, so a later check of the stored "password" sees the new value even if
		// connectAsModerator sends nothing.
		ok_send_password.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
				fail_to_connect_as_moderator_dialog.dismiss();
				String password = retry_password_edittext.getText().toString();
				NovoConstant.savePassword(settings, password);
				connectAsModerator(password);
    		}
        });

	}
	
	private void initFailToConnectAsModeratorHostExistedDialog(){
    	fail_to_connect_as_moderator_host_existed_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
    	fail_to_connect_as_moderator_host_existed_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fail_to_connect_as_moderator_host_existed_dialog.setContentView(R.layout.fail_to_connect_as_moderator_host_existed_dialog);
        
        Button ok_host_existed = (Button)fail_to_connect_as_moderator_host_existed_dialog.findViewById(R.id.ok_host_existed);
        ok_host_existed.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
    			fail_to_connect_as_moderator_host_existed_dialog.dismiss();
    		}
        });
	}
	
	private void initFailToConnectAsModeratorPasswordCheckUnavailableDialog(){
    	fail_to_connect_as_moderator_password_check_unavailable = new Dialog(InternetActivity.this, R.style.share_note_style);
    	fail_to_connect_as_moderator_password_check_unavailable.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fail_to_connect_as_moderator_password_check_unavailable.setContentView(R.layout.fail_to_connect_as_moderator_password_check_unavailable);
        
        Button ok_password_check = (Button)fail_to_connect_as_moderator_password_check_unavailable.findViewById(R.id.ok_password_check);
        ok_password_check.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
    			fail_to_connect_as_moderator_password_check_unavailable.dismiss();
    		}
        });
	}
	
	private ImageView enable_host_imageview;
	/**
	 * When offline the icon depends on whether a password is stored. When online it depends on the
	 * server's verdict kept in "isPasswordCorrect".
	 */
	protected void checkPasswordFailIconVisible(){
		if(!NovoPresenterActivity.isConnected){
			boolean isEnableConnectAsModerator = settings.getBoolean("isEnableConnectAsModerator", false);
			// With connect-as-moderator off while offline, the icon keeps whatever visibility it
			// last had.
			if(isEnableConnectAsModerator){
				String password = settings.getString("password", "");
				// An empty stored password, which is also the default when none is saved, counts
				// as missing and shows the fail icon.
				if(password.length()>0){
					password_fail_imageview.setVisibility(View.GONE);
				}else{
					password_fail_imageview.setVisibility(View.VISIBLE);
				}
			}
		}else{
				// This defaults to true, so the icon stays hidden until a wrong password has
				// actually been recorded.
				boolean isPasswordCorrect = settings.getBoolean("isPasswordCorrect", true);
				if(isPasswordCorrect){
					password_fail_imageview.setVisibility(View.GONE);
				}else{
					password_fail_imageview.setVisibility(View.VISIBLE);
				}
		}
	}
	
	private void initDuplicateLoginNameDialog(){
    	duplicate_login_name_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
    	duplicate_login_name_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        duplicate_login_name_dialog.setContentView(R.layout.duplicate_login_name_dialog);
        
        Button close_duplicate_login_name = (Button)duplicate_login_name_dialog.findViewById(R.id.close_duplicate_login_name);
        close_duplicate_login_name.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
    			duplicate_login_name_dialog.dismiss();
    		}
		});
    }
	
	private void initDuplicateNameInGroupDialog(){
    	duplicate_name_in_group_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
    	duplicate_name_in_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        duplicate_name_in_group_dialog.setContentView(R.layout.duplicate_name_in_group_dialog);
        
        Button close_duplicate_in_group = (Button)duplicate_name_in_group_dialog.findViewById(R.id.close_duplicate_in_group);
        close_duplicate_in_group.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
    			duplicate_name_in_group_dialog.dismiss();
    		}
		});
    }
	
	private void initNoOtherUsersOnlineDialog(){
    	no_other_users_online_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
    	no_other_users_online_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	no_other_users_online_dialog.setContentView(R.layout.no_other_users_online_dialog);
        
        Button close_no_other_users_dialog = (Button)no_other_users_online_dialog.findViewById(R.id.close_no_other_users_dialog);
        close_no_other_users_dialog.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
    			no_other_users_online_dialog.dismiss();
    		}
		});
    }
	
	private void initNoHostOnlineDialog(){
    	no_host_online_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
    	no_host_online_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	no_host_online_dialog.setContentView(R.layout.no_host_online_dialog);
        
        Button close_no_host_online_dialog = (Button)no_host_online_dialog.findViewById(R.id.close_no_host_online_dialog);
        close_no_host_online_dialog.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
				no_host_online_dialog.dismiss();
    		}
		});
    }
	
	private void initUpgradeRvaDialog(){
		upgrade_rva_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
		upgrade_rva_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		upgrade_rva_dialog.setContentView(R.layout.upgrade_rva_dialog);
	    
		Button ok_upgrade_rva = (Button)upgrade_rva_dialog.findViewById(R.id.ok_upgrade_rva);
		ok_upgrade_rva.setOnClickListener(new OnClickListener() {
		@Override
			public void onClick(View v) {
				upgrade_rva_dialog.dismiss();
			}
		});
	}
	
	/**
	 * Only landscape phones are changed. They keep just the function list icon in the title bar.
	 * Other layouts are left untouched, so this never makes anything visible again except
	 * titlebar_funcList.
	 */
	private void hideTitleIconsOnPhone() {
		Log.i("InternetActivity", "call hideTitleIconsOnPhone is_phone_landscape:" + is_phone_landscape);
		if(is_phone_landscape){
			titlebar_setting.setVisibility(View.GONE);
			titlebar_preview.setVisibility(View.GONE);
			Log.i("InternetActivity", "titlebar_list visibility gone 3");
			titlebar_list.setVisibility(View.GONE);
			titlebar_connection.setVisibility(View.GONE);
			titlebar_play_pause.setVisibility(View.GONE);
			titlebar_connection_info_layout.setVisibility(View.GONE);
            titlebar_refresh.setVisibility(View.GONE);
            titlebar_play_pause_seperator.setVisibility(View.GONE);
            titlebar_funcList_seperator.setVisibility(View.GONE);
			titlebar_connection_info_layout.setVisibility(View.GONE);
			titlebar_circle_plate_center_seperator.setVisibility(View.GONE);
			titlebar_funcList.setVisibility(View.VISIBLE);
			titlebar_list_seperator.setVisibility(View.GONE);
			// The preview separator is hidden only while connected. Offline it keeps its current
			// state.
			if(NovoPresenterActivity.isConnected){
				titlebar_preview_seperator.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Turning the PIN requirement off also clears any typed PIN, so a stale PIN is not sent later.
	 */
	protected void updateInputPinHint(){
    	boolean isPinRequireCheck = settings.getBoolean("isPinRequireCheck", false);
    	Log.i("InternetActivity", "updateInputPinHint isPinRequireCheck:"+isPinRequireCheck);
    	if(isPinRequireCheck){
    		input_pin.setHint(R.string.pin_required);
    		isPinRequire.setChecked(true);
    	}else{
    		input_pin.setHint(R.string.pin_not_required);
    		isPinRequire.setChecked(false);
    		input_pin.setText("");
    	}
    }
	
  	private void initSureToSendScreenDialog(){
  		sure_to_send_screen_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
  		sure_to_send_screen_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  		sure_to_send_screen_dialog.setContentView(R.layout.sure_to_send_screen_dialog);
  			
  		yes_send_screen = (Button)sure_to_send_screen_dialog.findViewById(R.id.yes_send_screen);
  		no_send_screen = (Button)sure_to_send_screen_dialog.findViewById(R.id.no_send_screen);
  		sure_to_send_screen = (TextView)sure_to_send_screen_dialog.findViewById(R.id.sure_to_send_screen);
  		send_screen_image = (ImageView)sure_to_send_screen_dialog.findViewById(R.id.send_screen_image);
  			
  		// The query status dialog is shown before uploadFile starts, so it is already on screen
  		// while the upload runs. query_server_status_dialog must be built before this button can
  		// be pressed.
  		yes_send_screen.setOnClickListener(new OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				sure_to_send_screen_dialog.dismiss();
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
  		
  	private void initNotSupportInMiracastMode(){
  		not_support_in_miracast_mode_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
  		not_support_in_miracast_mode_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  		not_support_in_miracast_mode_dialog.setContentView(R.layout.not_support_in_miracast_mode_dialog);
  	        
  		Button ok_not_support_in_miracast_mode = (Button)not_support_in_miracast_mode_dialog.findViewById(R.id.ok_not_support_in_miracast_mode);
  		ok_not_support_in_miracast_mode.setOnClickListener(new OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				not_support_in_miracast_mode_dialog.dismiss();
  			}
  		});
  	}
  	
    /**
     * Sends the password only if it is non-empty, moderator mode is enabled, and the edition is 2
     * or 4. Otherwise the call does nothing, with no error and no feedback.
     */
    protected void connectAsModerator(String password){
		if( password.length() > 0 && NovoPresenterActivity.isEnableConnectAsModerator) {
			Log.i("InternetActivity", "send REQUEST_TEACHER_PRIORITY password:"+password);
	        if(NovoPresenterActivity.g_is_edition==2||NovoPresenterActivity.g_is_edition==4){
	        	NovoConstant.sendPassword(password);
	        }
		}
	}
    
    private void initNotAllowDeselectroupInFileTransfer(){
    	not_allow_deselect_a_group_in_file_transfer_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
    	not_allow_deselect_a_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        not_allow_deselect_a_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_deselect_a_group_in_file_transfer_dialog);
        
        Button ok_not_allow_deselect_a_group_in_file_transfer = (Button)not_allow_deselect_a_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_deselect_a_group_in_file_transfer);
        ok_not_allow_deselect_a_group_in_file_transfer.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
    			not_allow_deselect_a_group_in_file_transfer_dialog.dismiss();
    		}
		});
    }
    
    private void initNotAllowSelectAnotherGroupInFileTransfer(){
    	not_allow_select_another_group_in_file_transfer_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
    	not_allow_select_another_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	not_allow_select_another_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_select_another_group_in_file_transfer_dialog);
        
        Button ok_not_allow_select_another_group_in_file_transfer = (Button)not_allow_select_another_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_select_another_group_in_file_transfer);
        ok_not_allow_select_another_group_in_file_transfer.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
    			not_allow_select_another_group_in_file_transfer_dialog.dismiss();
    		}
		});
    }
    
    private void initNotAllowLoadGroupInFileTransfer(){
    	not_allow_load_a_group_in_file_transfer_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
    	not_allow_load_a_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	not_allow_load_a_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_load_a_group_in_file_transfer_dialog);
        
        Button ok_not_allow_load_a_group_in_file_transfer = (Button)not_allow_load_a_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_load_a_group_in_file_transfer);
        ok_not_allow_load_a_group_in_file_transfer.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
    			not_allow_load_a_group_in_file_transfer_dialog.dismiss();
    		}
		});
    }
    
    private void initPasswordLengthWrongDialog(){
    	password_length_wrong_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
    	password_length_wrong_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        password_length_wrong_dialog.setContentView(R.layout.password_length_wrong_dialog);
        
        Button close_password_length_wrong_dialog = (Button)password_length_wrong_dialog.findViewById(R.id.close_password_length_wrong_dialog);
        close_password_length_wrong_dialog.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
				password_length_wrong_dialog.dismiss();
    		}
		});
    }
    
    /**
     * The popup is focusable and ignores touches outside. The empty BitmapDrawable gives it a
     * background, because PopupWindow needs a background drawable to handle outside touches and
     * dismissal properly on older platforms.
     */
    private void initDownloadNotification(){
    	download_notification_layout = getLayoutInflater().inflate(R.layout.download_notification_layout, null);
		receive_file_notification_text = (TextView) download_notification_layout.findViewById(R.id.receive_file);
		download_notification = new PopupWindow(download_notification_layout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		download_notification.setOutsideTouchable(false);
		download_notification.setBackgroundDrawable(new BitmapDrawable(null,""));
    }
    
    private TextView receive_file_notification_text;
	/**
	 * The password-required hint appears only when the option is checked and no password is
	 * stored. When unchecked it is always hidden.
	 */
	protected void updateRequiredPassword(boolean isChecked){
		if(isChecked){
			String password = settings.getString("password", "");
			if(password.length()>0){
				require_password_text.setVisibility(View.GONE);
			}else{
				require_password_text.setVisibility(View.VISIBLE);
			}
		}else{
			require_password_text.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns to the caller with RESULT_OK and finishes this activity. Voting payload extras are
	 * added only for passive voting; for active voting the caller gets just the two flags.
	 */
	protected void backPhoneWebList(boolean isActiveVoting, boolean isPassiveVoting, byte[] voting_data, int msg_waht, int msg_arg1){
		Intent intent = new Intent();
    	Bundle bundle = new Bundle();
    	bundle.putBoolean("isBackPhoneUrl", true);
    	bundle.putBoolean("isActiveVoting", isActiveVoting);
    	bundle.putBoolean("isPassiveVoting", isPassiveVoting);
    	if(isPassiveVoting){
        	bundle.putByteArray("voting_data", voting_data);
    		// "msg_waht" is the exact key the receiver reads, so it must stay spelled as it is.
    		bundle.putInt("msg_waht", msg_waht);
    		bundle.putInt("msg_arg1", msg_arg1);
        }
    	intent.putExtras(bundle);  
    	setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	/**
	 * This dialog has no buttons, so it can only close through code or the back key.
	 */
	private void initQueryServerStatusDialog(){
  		query_server_status_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
  		query_server_status_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  		query_server_status_dialog.setContentView(R.layout.query_server_status_dialog);
  	}
	
	private void initPreviousFileIsUploadingDialog(){
    	
    	previousFileUploading = new Dialog(InternetActivity.this, R.style.share_note_style);
    	previousFileUploading.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	previousFileUploading.setContentView(R.layout.previous_file_is_uploading);
        
		Button yes_send_another = (Button)previousFileUploading.findViewById(R.id.yes_send_another);
		Button no_send_another = (Button)previousFileUploading.findViewById(R.id.no_send_another);
		file_transfer_progress = (TextView)previousFileUploading.findViewById(R.id.file_transfer_progress);
		// Presses the cancel button so the current upload stops before the new share starts. This
		// needs cancel_upload to be set up already.
		yes_send_another.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				previousFileUploading.dismiss();
				cancel_upload.performClick();
				doShareFile();
			}
		});
		no_send_another.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				previousFileUploading.dismiss();
			}
		});
    }
	
	/**
	 * The play button is shown only when not on NovoVue, the presenter is full screen, and the URL
	 * is not a mobile YouTube or youtu.be link. Every other case hides it.
	 */
	private void checkPlayUrl(){
    	if(NovoConstant.isNovoVue()){
			play_url.setVisibility(View.GONE);
		}else{
			if(NovoConstant.isPresenterInFullScreen()){
				if(url.getText().toString().contains("m.youtube.com")||url.getText().toString().contains("youtu.be")){
    				play_url.setVisibility(View.GONE);
    			}else{
    				play_url.setVisibility(View.VISIBLE);
    			}
			}else{
				play_url.setVisibility(View.GONE);
			}
		}
    }
	
	/**
	 * The share button follows whatever checkRVASupportShareUrl reports at the moment of the call.
	 * Call this again after the connection changes.
	 */
	private void checkShareUrl(){
		boolean isSupportShareUrl = NovoConstant.checkRVASupportShareUrl();
    	if(isSupportShareUrl){
    		share_url.setVisibility(View.VISIBLE);
    	}else{
    		share_url.setVisibility(View.GONE);
    	}
    }
}
