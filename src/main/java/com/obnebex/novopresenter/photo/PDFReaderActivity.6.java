package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.PDFReader;
import com.radaee.view.PDFViewThumb;
import java.io.File;

public class PDFReaderActivity extends Activity implements PDFReader.PDFReaderListener, PDFViewThumb.PDFThumbListener, EncoderAsyncTask.MediaCodecListener{
	private ImageView titlebar_connection;
	private ImageView titlebar_setting;
	private ImageView titlebar_preview;
	private ImageView titlebar_list;
	private LinearLayout titlebar_connection_info_layout;
	private ImageView titlebar_funcList;
	
	private ImageView titlebar_list_seperator;
	private PopupWindow download_notification;
	private View download_notification_layout;
	private FrameLayout titlebar_play_pause;
	private ImageView titlebar_play_pause_seperator;
	private ImageView titlebar_funcList_seperator;
	private ImageView titlebar_circle_plate_center_seperator;
	
	private ImageView titlebar_refresh;
	
	private ImageView titlebar_uploading;
	private ImageView titlebar_uploading_seperator;
	private ImageView titlebar_preview_seperator;
	

	private boolean is_phone_landscape;
	private Dialog upgrade_rva_dialog;
	private Dialog fail_to_connect_as_moderator_dialog;
	private Dialog fail_to_connect_as_moderator_password_check_unavailable;
	private Dialog fail_to_connect_as_moderator_host_existed_dialog;
	private Dialog password_length_wrong_dialog;
	
	
	
	private SharedPreferences settings;
	
	private Dialog no_other_users_online_dialog;
	private Dialog no_host_online_dialog;
	private Button no_send_screen, yes_send_screen;
	private TextView sure_to_send_screen;
	private ImageView send_screen_image;
	private Dialog sure_to_send_screen_dialog;
	protected String received_file_path;
	
	private Dialog previousFileUploading;
	private TextView file_transfer_progress;
	
	private Dialog uploading_progress_dialog;
	private TextView upload_progress_text;
	private ImageView upload_dialog_image;
	private TextView receive_file_notification_text;
	private Button cancel_upload;
	private Dialog file_size_limitation_dialog;
	private TextView text_file_size_limitation;
	private boolean openFromFileBrowser;
	private Dialog server_busy_dialog;
	

	
	private TextView receive_file;
	private Button close_received_dialog;
	private Button open_received_file;
	private Dialog receivedFileDialog;
	private Dialog query_server_status_dialog;

	private File sharing_file;
	

	

	/**
	 * 初始化输入密码过短的dialog
	 */
	private void initPasswordLengthWrongDialog(){
		password_length_wrong_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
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
	
	private void initDownloadNotification(){
		download_notification_layout = getLayoutInflater().inflate(R.layout.download_notification_layout, null);
		receive_file_notification_text = (TextView) download_notification_layout.findViewById(R.id.receive_file);
		download_notification = new PopupWindow(download_notification_layout,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		download_notification.setOutsideTouchable(false);
		// A non-null background is set so the popup window gets a drawable background; outside
		// touches stay disabled by the line above.
		download_notification.setBackgroundDrawable(new BitmapDrawable(null,""));
	}
	private void initSureToSendScreenDialog(){
		sure_to_send_screen_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		sure_to_send_screen_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sure_to_send_screen_dialog.setContentView(R.layout.sure_to_send_screen_dialog);
		yes_send_screen = (Button)sure_to_send_screen_dialog.findViewById(R.id.yes_send_screen);
		no_send_screen = (Button)sure_to_send_screen_dialog.findViewById(R.id.no_send_screen);
		sure_to_send_screen = (TextView)sure_to_send_screen_dialog.findViewById(R.id.sure_to_send_screen);
		send_screen_image = (ImageView)sure_to_send_screen_dialog.findViewById(R.id.send_screen_image);
		
		yes_send_screen.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The status dialog is shown before uploadFile() starts. This dialog has no button
				// of its own, so other code must dismiss it when the server answers.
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

	
	/**
	 * 初始化连接moderator时密码验证功能不可用dialog
	 */
	private void initFailToConnectAsModeratorPasswordCheckUnavailableDialog(){
		fail_to_connect_as_moderator_password_check_unavailable = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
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

	/**
	 * 初始化连接moderator时已经有教师存在dialog
	 */
	private void initFailToConnectAsModeratorHostExistedDialog(){
		fail_to_connect_as_moderator_host_existed_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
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

	/**
	 * 手机横屏时隐藏标题栏中的按钮
	 */
	private void hideTitleIconsOnPhone(){
		Log.i("PDFReaderActivity", "call hideTitleIconsOnPhone is_phone_landscape:"+is_phone_landscape);
		// Only phones in landscape hide these icons. In other cases visibility is left as the
		// layout set it.
		if(is_phone_landscape){
			titlebar_setting.setVisibility(View.GONE);
			
			titlebar_preview.setVisibility(View.GONE);
			
			titlebar_list.setVisibility(View.GONE);
			
			titlebar_connection.setVisibility(View.GONE);
			
			titlebar_play_pause.setVisibility(View.GONE);
			
			titlebar_connection_info_layout.setVisibility(View.GONE);
			
			titlebar_refresh.setVisibility(View.GONE);
			
			titlebar_play_pause_seperator.setVisibility(View.GONE);
			
			titlebar_funcList_seperator.setVisibility(View.GONE);
			
			titlebar_connection_info_layout.setVisibility(View.GONE);
			
			titlebar_circle_plate_center_seperator.setVisibility(View.GONE);
			Log.i("PDFReaderActivity", "####openFromFileBrowser:"+openFromFileBrowser);
			// The function list stays visible unless the PDF was opened from the file browser.
			if (openFromFileBrowser) {
				titlebar_funcList.setVisibility(View.GONE);
			}else{
				titlebar_funcList.setVisibility(View.VISIBLE);
			}
			titlebar_list_seperator.setVisibility(View.GONE);
			
			// The preview separator is hidden only while connected; otherwise it keeps its current
			// visibility.
			if (NovoPresenterActivity.isConnected) {
				titlebar_preview_seperator.setVisibility(View.GONE);
			}
			
				
		}
	}

	
	/**
	 * 初始化升级rva的dialog
	 */
	private void initUpgradeRvaDialog(){
		/////////////升级dialog/////////////////////////////////////////
		upgrade_rva_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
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
	 * 初始化连接moderator失败的dialog，并提供再次输入密码尝试。
	 */
	private void initFailToConnectAsModeratorDialog(){
		/////////////密码输入错误dialog/////////////////////////////////////////
		fail_to_connect_as_moderator_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		fail_to_connect_as_moderator_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fail_to_connect_as_moderator_dialog.setContentView(R.layout.fail_to_connect_as_moderator_dialog);
		final EditText retry_password_edittext = (EditText)fail_to_connect_as_moderator_dialog.findViewById(R.id.retry_password_edittext);
		Button ok_send_password = (Button)fail_to_connect_as_moderator_dialog.findViewById(R.id.ok_send_password);
		Button cancel_send_password = (Button)fail_to_connect_as_moderator_dialog.findViewById(R.id.cancel_send_password);
		
		cancel_send_password.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fail_to_connect_as_moderator_dialog.dismiss();				
			}
		});
		
		ok_send_password.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The password is saved even when it is empty. connectAsModerator() then ignores
				// an empty value, so nothing is sent in that case.
				fail_to_connect_as_moderator_dialog.dismiss();
				String password = retry_password_edittext.getText().toString();
				NovoConstant.savePassword(settings, password);
				connectAsModerator(password);
			}
		});
	}

	
	
	
	/**
	 * 向rva发送输入的密码，再次尝试作为teacher连接服务器
	 * @param password 输入的密码
	 */
	protected void connectAsModerator(String password) {
		// An empty password sends nothing. Sending also needs moderator connection enabled and
		// edition 2 or 4; in every other case the call does nothing.
		if(password.length()>0){
			if (NovoPresenterActivity.isEnableConnectAsModerator) {
				Log.i("PDFReaderActivity", "send REQUEST_TEACHER_PRIORITY password");
				// Only edition values 2 and 4 send the password.
				if(NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4){
					NovoConstant.sendPassword(password);
				}
			}
		}
	}

	/**
	 * 没有其他用户在线
	 */
	private void initNoOtherUsersOnlineDialog(){
		no_other_users_online_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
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

	/**
	 * 初始化没有老师在线的dialog
	 */
	private void initNoHostOnlineDialog(){
		no_host_online_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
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


	/**
	 * 初始化上一个文件仍在上传的dialog
	 */
	private void initPreviousFileIsUploadingDialog(){
		previousFileUploading = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		previousFileUploading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		previousFileUploading.setContentView(R.layout.previous_file_is_uploading);
		Button yes_send_another = (Button)previousFileUploading.findViewById(R.id.yes_send_another);
		Button no_send_another = (Button)previousFileUploading.findViewById(R.id.no_send_another);
		file_transfer_progress = (TextView)previousFileUploading.findViewById(R.id.file_transfer_progress);
		
		yes_send_another.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				previousFileUploading.dismiss();
				// Cancelling the running upload goes through the cancel button's own handler, so
				// the same cleanup runs as when the user taps cancel. That handler is only wired
				// up after initUploadingProgress() has run, and cancel_upload is null before that.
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
	 * 初始化查询rva server状态的dialog
	 */
	private void initQueryServerStatusDialog(){
		query_server_status_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		query_server_status_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		query_server_status_dialog.setContentView(R.layout.query_server_status_dialog);
	}
	
	/**
	 * 初始化发送文件时的进度条dialog
	 */
	protected void initUploadingProgress(){
		uploading_progress_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		uploading_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		uploading_progress_dialog.setContentView(R.layout.uploading_progress_dialog);
		upload_dialog_image = (ImageView)uploading_progress_dialog.findViewById(R.id.upload_dialog_image);
		// The animation is started once, when the dialog is built, and keeps running for the life
		// of the drawable rather than each time the dialog is shown.
		upload_dialog_image.setBackgroundResource(R.anim.uploading_dialog_anim);
		AnimationDrawable upload_dialog_image_animation = (AnimationDrawable)upload_dialog_image.getBackground();
		upload_dialog_image_animation.start();
		upload_progress_text = (TextView)uploading_progress_dialog.findViewById(R.id.upload_progress_text);
		Button close_uploading_file = (Button)uploading_progress_dialog.findViewById(R.id.close_uploading_file);
		cancel_upload = (Button)uploading_progress_dialog.findViewById(R.id.cancel_upload);
		cancel_upload.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uploading_progress_dialog.dismiss();
                // The titlebar uploading indicator is shown on tablets only, so it is hidden only
                // there.
                if(NovoPresenterActivity.bTablet){
                    titlebar_uploading.setVisibility(View.GONE);
                    titlebar_uploading_seperator.setVisibility(View.GONE);
                }
				if (NovoPresenterActivity.isConnected) {
					boolean bUploading = NovoPresenterActivity.m_commTask.get_bUploading();
					boolean bUploadingToRva = NovoPresenterActivity.m_commTask.get_bUploadingToRva();
					
					Log.e("PDFReaderActivity", "##########click cancel bUploading:"+bUploading);
					Log.e("PDFReaderActivity", "##########click cancel bUploadingToRva:"+bUploadingToRva);
					// The cancel command is sent to the connection manager only while a transfer
					// to a peer or to the server is in progress. The local flags below are reset
					// even when nothing was uploading.
					if (bUploading || bUploadingToRva) {
						
						int myId = NovoPresenterActivity.m_commTask.getMyUserID();
						Log.e("PDFReaderActivity", "##########cancel sharing");
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(107, myId,1);

					}	
				}
				// The cancel flag is set and the data socket is closed even when not connected, so
				// any pending upload state is cleared.
				NovoPresenterActivity.m_commTask.set_bCanCelSharing(true);

				NovoPresenterActivity.m_commTask.set_bUploading(false);
				NovoPresenterActivity.m_commTask.closeTcpDataSocket();
			}
		});
		close_uploading_file.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uploading_progress_dialog.dismiss();
			}
		});
	}
	/**
	 * 初始化显示文件超过大小的dialog，大小是rva server限制的。
	 */
	protected void initFileSizeLimitationDialog(){
		file_size_limitation_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		file_size_limitation_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		file_size_limitation_dialog.setContentView(R.layout.file_size_limitation_dialog);
		text_file_size_limitation = (TextView)file_size_limitation_dialog.findViewById(R.id.text_file_size_limitation);
		Button ok_file_size = (Button)file_size_limitation_dialog.findViewById(R.id.ok_file_size);
		ok_file_size.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				file_size_limitation_dialog.dismiss();
			}
		});
	}

	/**
	 * 初始化显示rva server忙的状态dialog
	 */
	protected void initServerBusyDialog(){
		server_busy_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		server_busy_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		server_busy_dialog.setContentView(R.layout.server_busy_dialog);
		Button ok_server_busy = (Button)server_busy_dialog.findViewById(R.id.ok_server_busy);
		ok_server_busy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				server_busy_dialog.dismiss();
                // Same as on cancel: on tablets the uploading indicator is hidden once the busy
                // notice is dismissed.
                if(NovoPresenterActivity.bTablet){
                    titlebar_uploading.setVisibility(View.GONE);
                    titlebar_uploading_seperator.setVisibility(View.GONE);
                }
			}
		});
	}

	

	/**
	 * 初始化接收完文件的dialog
	 */
	private void initFileAcceptedDialog(){
		receivedFileDialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		receivedFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		receivedFileDialog.setContentView(R.layout.open_folder_dialog);
		receive_file = (TextView)receivedFileDialog.findViewById(R.id.receive_file);
		open_received_file = (Button)receivedFileDialog.findViewById(R.id.open_received_file);
		close_received_dialog = (Button)receivedFileDialog.findViewById(R.id.close_received_dialog);

		//关闭dialog并清除接收的文件路径
		close_received_dialog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				receivedFileDialog.dismiss();
				// Closing without opening clears the shared received path, so the file is not
				// offered again.
				NovoPresenterActivity.received_file_path = null;
			}
		});
		//打开接收的文件
		open_received_file.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				receivedFileDialog.dismiss();
				// On tablets the file opens in place, after leaving the connection layout if it is
				// showing. On phones the path is handed back to the calling activity.
				if(NovoPresenterActivity.bTablet){
					if(NovoPresenterActivity.isShowConnectionLayout){
						NovoPresenterActivity.isShowConnectionLayout = false;
						updateLayout();
					}
					// The shared path is set before openDownloadedFile(), so other screens see the
					// file that is now open.
					NovoPresenterActivity.received_file_path = received_file_path;
					openDownloadedFile(received_file_path);//打开文件
				}else{//手机上返回文档列表并打开文件
					backPhoneDocumentListAndOpenFile(received_file_path);
				}
			}
		});
	}


	/**
	 * 接收文件完成后，回到手机的统一浏览器界面开启文件
	 * @param received_file_path 接收的文件路径
	 */
	protected void backPhoneDocumentListAndOpenFile(String received_file_path) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isBackPhoneDocument", true);
        // This flag tells the caller whether to return to the file browser rather than the
        // document list.
        bundle.putBoolean("isBackFileBrowser", openFromFileBrowser);
		// The file is reopened in landscape.
		bundle.putBoolean("isOpenFileWithLandscape", true);
		bundle.putString("received_file_path", received_file_path);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		
		finish();
	}


	/**
	 * 点击share按键实现发送文件/图片到rva服务器
	 */
	protected void doShareFile(){
		// Nothing happens when not connected or when NovoConstant.isNovoPro() is false; no dialog
		// tells the user why.
		if (NovoPresenterActivity.isConnected) {
			if(NovoConstant.isNovoPro()){
				
				// Sharing needs a server at version 1.6 or later; older servers only get the
				// upgrade dialog. Below 2.0 the cap is 3 MB, from 2.0 it is 10 MB.
				if(CommTask.double_rva_version>=1.6){
		    		long file_size = sharing_file.length();
		    		// 3145728 is 3 × 1024 × 1024 bytes. A file of exactly 3145728 bytes still goes
		    		// straight to shareFile(); only larger files reach the version check.
		    		if(file_size>3145728){
		    			Log.e("PDFReaderActivity", "file size > 3M");
		    			if(CommTask.double_rva_version>=2.0){
		    				// 10485760 is 10 × 1024 × 1024 bytes, the cap once the server is at
		    				// 2.0 or later. The "10" and "3" passed to the string resource must
		    				// stay in step with these byte limits.
		    				if(file_size>10485760){
		    					String file_size_limitation = getString(R.string.file_size_limitation, "10");
		    					text_file_size_limitation.setText(file_size_limitation);
		    					file_size_limitation_dialog.show();
		    				}else{
		    					shareFile();
		    				}
		    			}else{
		    				String file_size_limitation = getString(R.string.file_size_limitation, "3");
		    				text_file_size_limitation.setText(file_size_limitation);
		    				file_size_limitation_dialog.show();
		    			}
		    		}else{
		    			shareFile();
		    		}
		    	}else{
		    		Log.i("PDFReaderActivity", "show upgrade rva dialog");
		    		upgrade_rva_dialog.show();
		    	}
			}	
		}
	}
}
