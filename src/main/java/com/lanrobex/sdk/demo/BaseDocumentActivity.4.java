package com.lanrobex.sdk.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.VideoActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import java.io.File;

/**
 * Base class for document screens. It holds the shared connection, upload and received-file
 * dialogs, and routes files either to the presenter, to the video streamer, or to external
 * viewers. Each dialog field must be built by its init method before it is shown.
 */
public abstract class BaseDocumentActivity extends Activity implements SeekBar.OnSeekBarChangeListener,EncoderAsyncTask.MediaCodecListener {
	
	private File sharing_file;
	private Dialog server_busy_dialog,no_other_users_online_dialog,no_host_online_dialog;
	private TextView file_transfer_progress,text_file_size_limitation;
	private ImageView upload_dialog_image;
	private TextView upload_progress_text,receive_file,sure_to_send_screen;
	private Button close_received_dialog,cancel_upload,open_received_file;
	private Dialog uploading_progress_dialog,receivedFileDialog,upgrade_rva_dialog,
		file_size_limitation_dialog,sure_to_send_screen_dialog,previousFileUploading;
	private boolean openFromFileBrowser;
	private ImageView titlebar_uploading,titlebar_uploading_seperator;
	private ScreenReceiver screenReceiver;
	private WifiReceiver wifiReceiver;
	private Dialog query_server_status_dialog;
	private SharedPreferences settings;
	private Dialog fail_to_connect_as_moderator_dialog;
	protected String received_file_path;
	
	private void initFailToConnectAsModeratorDialog() {
		fail_to_connect_as_moderator_dialog = new Dialog(this, R.style.share_note_style);
		fail_to_connect_as_moderator_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fail_to_connect_as_moderator_dialog.setContentView(R.layout.fail_to_connect_as_moderator_dialog);
		final EditText retry_password_edittext=(EditText) fail_to_connect_as_moderator_dialog.findViewById(R.id.retry_password_edittext);
		Button ok_send_password=(Button) fail_to_connect_as_moderator_dialog.findViewById(R.id.ok_send_password);
		Button cancel_send_password=(Button) fail_to_connect_as_moderator_dialog.findViewById(R.id.cancel_send_password);
		
		cancel_send_password.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fail_to_connect_as_moderator_dialog.dismiss();
			}
		});
		ok_send_password.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The password is saved before any connection attempt, so it persists even when
				// connectAsModerator sends nothing.
				fail_to_connect_as_moderator_dialog.dismiss();
				
				final String password=retry_password_edittext.getText().toString();
				NovoConstant.savePassword(settings, password);
				connectAsModerator(password);
			}
		});
	}
	
	protected void connectAsModerator(final String password) {
		// The password is sent only when it is non-empty, the moderator feature is enabled, and
		// the edition is 2 or 4. In every other case this call does nothing, apart from the log
		// line when the first condition holds.
		if (password.length()>0&&NovoPresenterActivity.isEnableConnectAsModerator) {
			Log.i("BaseDocumentActivity", "send REQUEST_TEACHER_PRIORITY password:"+password);
			
			if (NovoPresenterActivity.g_is_edition==2||NovoPresenterActivity.g_is_edition==4) {
				NovoConstant.sendPassword(password);
			}
		}
	}

	private void initNoOtherUsersOnlineDialog() {
		no_other_users_online_dialog = new Dialog(this, R.style.share_note_style);
		no_other_users_online_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		no_other_users_online_dialog.setContentView(R.layout.no_other_users_online_dialog);
		Button close_no_other_users_dialog=(Button) no_other_users_online_dialog.findViewById(R.id.close_no_other_users_dialog);
		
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
		Button close_no_host_online_dialog=(Button) no_host_online_dialog.findViewById(R.id.close_no_host_online_dialog);
		
		close_no_host_online_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				no_host_online_dialog.dismiss();
			}
		});
	}
	
	private void initPreviousFileIsUploadingDialog(){
		previousFileUploading = new Dialog(this, R.style.share_note_style);
		previousFileUploading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		previousFileUploading.setContentView(R.layout.previous_file_is_uploading);
		Button yes_send_another = (Button) previousFileUploading.findViewById(R.id.yes_send_another);
		Button no_send_another = (Button) previousFileUploading.findViewById(R.id.no_send_another);
		
		file_transfer_progress=(TextView) previousFileUploading.findViewById(R.id.file_transfer_progress);
		yes_send_another.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				previousFileUploading.dismiss();
				// Choosing to send another file reuses the cancel button's handler, so the running
				// upload is cancelled and its socket closed before doShareFile starts the new
				// share.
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

	private void initQueryServerStatusDialog() {
		query_server_status_dialog = new Dialog(this, R.style.share_note_style);
		query_server_status_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		query_server_status_dialog.setContentView(R.layout.query_server_status_dialog);
	}
	
	protected void initUploadingProgress() {
		uploading_progress_dialog = new Dialog(this, R.style.share_note_style);
		uploading_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		uploading_progress_dialog.setContentView(R.layout.uploading_progress_dialog);
		
		upload_dialog_image = (ImageView) uploading_progress_dialog.findViewById(R.id.upload_dialog_image);
		// The upload animation starts when the dialog is built, not when it is shown.
		upload_dialog_image.setBackgroundResource(R.anim.uploading_dialog_anim);
		AnimationDrawable upload_dialog_image_animation = (AnimationDrawable) upload_dialog_image.getBackground();
		upload_dialog_image_animation.start();
		upload_progress_text = (TextView) uploading_progress_dialog.findViewById(R.id.upload_progress_text);
		Button close_uploading_file = (Button) uploading_progress_dialog.findViewById(R.id.close_uploading_file);
		
		cancel_upload = (Button) uploading_progress_dialog.findViewById(R.id.cancel_upload);
		cancel_upload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				uploading_progress_dialog.dismiss();

				if (NovoPresenterActivity.bTablet) {
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}
				
				if (NovoPresenterActivity.isConnected) {
					boolean bUploadingTmp=NovoPresenterActivity.m_commTask.get_bUploading();
					boolean bUploadingToRvaTmp=NovoPresenterActivity.m_commTask.get_bUploadingToRva();
					Log.e("BaseDocumentActivity", "##########click cancel bUploading:"+bUploadingTmp);
					Log.e("BaseDocumentActivity", "##########click cancel bUploadingToRva:"+bUploadingToRvaTmp);
					// Command 107 goes out only when the connection reports an upload in progress,
					// either to users or to the receiver, so a cancel with nothing in flight sends
					// nothing over the wire.
					if (bUploadingTmp||bUploadingToRvaTmp) {
						int myId = NovoPresenterActivity.m_commTask.getMyUserID();
						Log.e("BaseDocumentActivity", "##########cancel sharing");
						// 107: cancel sharing command
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(107, myId, 1);
					}
				}
				// These flags are set whether or not a cancel command was sent, so a cancel while
				// disconnected still marks the share as cancelled and stops the local upload state
				// before the data socket is closed.
				NovoPresenterActivity.m_commTask.set_bCanCelSharing(true);
				NovoPresenterActivity.m_commTask.set_bUploading(false);
				
				NovoPresenterActivity.m_commTask.closeTcpDataSocket();
			}
		});
		
		// This button only hides the dialog, while the upload carries on in the background. Use
		// cancel_upload to stop it.
		close_uploading_file.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				uploading_progress_dialog.dismiss();
			}
		});
	}
	
	protected void initFileSizeLimitationDialog() {
		file_size_limitation_dialog = new Dialog(this, R.style.share_note_style);
		file_size_limitation_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		file_size_limitation_dialog.setContentView(R.layout.file_size_limitation_dialog);
		text_file_size_limitation=(TextView) file_size_limitation_dialog.findViewById(R.id.text_file_size_limitation);
		
		Button ok_file_size=(Button) file_size_limitation_dialog.findViewById(R.id.ok_file_size);
		ok_file_size.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				file_size_limitation_dialog.dismiss();
			}
		});
	}
	
	protected void initServerBusyDialog(){
		server_busy_dialog = new Dialog(this,R.style.share_note_style);
		server_busy_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		server_busy_dialog.setContentView(R.layout.server_busy_dialog);
		Button ok_server_busy=(Button) server_busy_dialog.findViewById(R.id.ok_server_busy);
		ok_server_busy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				server_busy_dialog.dismiss();
				// The title-bar upload indicator exists only on tablets, so it is hidden there
				// alone.
				if (NovoPresenterActivity.bTablet) {
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}
			}
		});
	}
	
	private boolean isGotoAnothterActivity=false;
	private void initFileAcceptedDialog(){
		receivedFileDialog = new Dialog(this, R.style.share_note_style);
		receivedFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		receivedFileDialog.setContentView(R.layout.open_folder_dialog);
		receive_file = (TextView) receivedFileDialog.findViewById(R.id.receive_file);
		open_received_file = (Button) receivedFileDialog.findViewById(R.id.open_received_file);
	  	close_received_dialog = (Button) receivedFileDialog.findViewById(R.id.close_received_dialog);
		
	  	close_received_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				receivedFileDialog.dismiss();
				// Clearing the shared path on close stops a later screen from reopening a file the
				// user dismissed.
				NovoPresenterActivity.received_file_path = null;//the received path will be reset when dialog is closed
			}
		});
		open_received_file.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View v) {
				receivedFileDialog.dismiss();
				
				// Tablets open the file in place, first hiding the connection layout if it is
				// showing. Phones instead return the path to the calling screen and finish.
				if (NovoPresenterActivity.bTablet) {
					if (NovoPresenterActivity.isShowConnectionLayout) {
						NovoPresenterActivity.isShowConnectionLayout=false;
						updateLayout();
					}
					
					NovoPresenterActivity.received_file_path = received_file_path;
					openDownloadedFile(received_file_path);
				}else{
					backPhoneDocumentListAndOpenFile(received_file_path);
				}
			}
		});
	}

	/**
	 * The filePath argument is not read. The bundle carries the received_file_path field, so that
	 * field must be set before this is called.
	 */
	protected void backPhoneDocumentListAndOpenFile(String filePath) {
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isBackPhoneDocument", true);
		bundle.putBoolean("isBackFileBrowser", openFromFileBrowser);
		bundle.putBoolean("isOpenFileWithLandscape", true);
		bundle.putString("received_file_path", received_file_path);
		resultIntent.putExtras(bundle);
		this.setResult(RESULT_OK, resultIntent);
		this.finish();
	}
	
	protected void doShareFile() {
		// Nothing happens, and no dialog is shown, unless the device is connected and isNovoPro()
		// holds.
		if (NovoPresenterActivity.isConnected && NovoConstant.isNovoPro()) {
			// Receiver versions below 1.6 cannot take shared files and get the upgrade dialog.
			// Version 1.6 up to 2.0 allows files up to 3 MB, and 2.0 or later allows up to 10 MB.
			// For example, a 5 MB file (5,242,880 bytes) is refused on 1.8 with the "3" message
			// but shared on 2.0.
			if (CommTask.double_rva_version >= 1.6) {
				long file_size = sharing_file.length();
				// The limits are in bytes: 3*1024*1024 is 3,145,728 and 10*1024*1024 is
				// 10,485,760. A file exactly at a limit is still allowed, because the checks use a
				// strict greater-than.
				if (file_size>3*1024*1024) {
					Log.e("BaseDocumentActivity", "file size > 3M");
					if (CommTask.double_rva_version >= 2.0) {
						if (file_size>10*1024*1024) {
							final String file_size_limitation = getString(R.string.file_size_limitation, "10");
							text_file_size_limitation.setText(file_size_limitation);
							file_size_limitation_dialog.show();
						} else {
							shareFile();
						}
					} else {
						final String file_size_limitation = getString(R.string.file_size_limitation, "3");
						text_file_size_limitation.setText(file_size_limitation);
						file_size_limitation_dialog.show();
					}
				}else {
					shareFile();
				}
			} else {
				Log.i("BaseDocumentActivity", "show upgrade rva dialog");
				upgrade_rva_dialog.show();
			}
		}
	}

	private void shareFile() {
		// Only one upload may run at a time. While one is active, the user is asked whether to
		// replace it instead of being shown the send confirmation.
		boolean bUploading=NovoPresenterActivity.m_commTask.get_bUploading();
		if (!bUploading) {
			String user_name="";
			// In edition 3 without a moderator, the file goes to everyone, so at least one other
			// user must be present. With a moderator, and in every other edition, the host needs
			// another user online and a non-host needs a host online. getHostUser() returns -1
			// when there is no host.
			if (NovoPresenterActivity.g_is_edition == 3) {
				if (!NovoPresenterActivity.m_commTask.withModerator) {//if session without moderator, it will be told All participants.
					int user_count=NovoPresenterActivity.m_commTask.getUserCount();
					Log.e("BaseDocumentActivity", "user_count:"+user_count);
					// A count of 1 or less means only this device is in the session, so there is
					// no one to receive the file.
					if (user_count<=1) {
						Log.e("BaseDocumentActivity", "user count<=1");
						no_other_users_online_dialog.show();
						return;
					}
					user_name = getString(R.string.all_participants);
				} else {//if session exists a moderator, and if the user is the moderator, moderator to be told if there are other users; otherwise the name of moderator is told.
					if (checkIfIsHost()) {
						int user_count=NovoPresenterActivity.m_commTask.getUserCount();
						Log.e("BaseDocumentActivity", "user_count:"+user_count);
						if (user_count<=1) {
							Log.e("BaseDocumentActivity", "user count<=1");
							no_other_users_online_dialog.show();
							return;
						}
					} else {
						if (NovoPresenterActivity.m_commTask.getHostUser()==-1) {
							no_host_online_dialog.show();
							return;
						}
					}
					user_name = NovoConstant.getSendingUserName(this);
				}
			} else {
				if (checkIfIsHost()) {
					int user_count=NovoPresenterActivity.m_commTask.getUserCount();
					Log.e("BaseDocumentActivity", "user_count:"+user_count);
					if (user_count<=1) {
						Log.e("BaseDocumentActivity", "user count<=1");
						no_other_users_online_dialog.show();
						return;
					}
				}else {
					if (NovoPresenterActivity.m_commTask.getHostUser()==-1) {
						no_host_online_dialog.show();
						return;
					}
				}
				user_name = NovoConstant.getSendingUserName(this);
			}
			Log.i("BaseDocumentActivity", "@@@@@@@user_name:"+user_name);
			final String sure_to_send_screen_text = getString(R.string.sure_to_send_screen,user_name);
			sure_to_send_screen.setText(sure_to_send_screen_text);
			// The actual upload is not started here. It waits for the user to confirm in this
			// dialog, whose text names the recipient chosen above.
			sure_to_send_screen_dialog.show();
			
		} else {
			Log.e("BaseDocumentActivity", "#################uploading, can not upload now");
			
			// The null and isShowing checks keep the dialog from being shown twice if sharing is
			// requested again while it is already visible.
			if ( previousFileUploading!=null && !previousFileUploading.isShowing()) {
				previousFileUploading.show();
			}
		}
	}
	
	public void openDownloadedFile(String share_file_path) {
		isGotoAnothterActivity=true;
		String open_filename="";
		// A null path becomes the empty string, which matches none of the extensions below and has
		// no extension for the MIME lookup.
		if (share_file_path!=null) {
			open_filename = share_file_path;
		}
 			
		Log.i("BaseDocumentActivity", "open_filename:"+open_filename);
		String lname = open_filename.toLowerCase();
		// Documents and images are all routed back to NovoPresenterActivity through the shared
		// static path. Office types are matched by suffix alone, without a leading dot.
		if (lname.endsWith(".pdf")) 
		{
			openRootActivity(open_filename);
			return;
		}
		if(lname.endsWith(".nbk"))
		{
			openRootActivity(open_filename);
			return;
		}
		if (lname.endsWith("ppt")||lname.endsWith("pptx")||lname.endsWith("xls")
				||lname.endsWith("xlsx")||lname.endsWith("doc")||lname.endsWith("docx")) 
		{
			openRootActivity(open_filename);
		}
		else if (lname.endsWith(".jpg") || lname.endsWith(".jpeg") 
				|| lname.endsWith(".png") || lname.endsWith(".bmp") || lname.endsWith(".gif")) {
			openRootActivity(open_filename);
		}
 		else if(NovoConstant.isVideo(open_filename))
 		{
 			if (NovoPresenterActivity.isConnected) {
 				if (NovoConstant.isNovoPro()) {
 					// For the Pro receiver, versions below 1.4 only offer local playback. Newer
 					// versions stream only while the presenter is in full screen, and otherwise
 					// just show a toast.
 					if (CommTask.double_rva_version < 1.4) {
 						showPlayOrNeverMindDialog(open_filename);
 					} else {
 						if (NovoConstant.isPresenterInFullScreen() ) {
 							playLocalVideoToRVA(open_filename);
 						}else {
 							Toast.makeText(BaseDocumentActivity.this, R.string.presenter_fullscreen, Toast.LENGTH_SHORT).show();
 						}
 					}
				} else {
					playLocalVideoToRVA(open_filename);
				}
			} else {
				openLocalFile(open_filename);
			}
 		} else { 
 			MimeTypeMap myMime = MimeTypeMap.getSingleton();
 			Intent newIntent = new Intent(Intent.ACTION_VIEW);
 			
 			String ext=NovoConstant.fileExt(open_filename);
 			Log.e("BaseDocumentActivity", "ext:"+ext);
 			// fileExt evidently includes the leading dot, since substring(1) strips one character
 			// before the MIME lookup. A file with no extension shows the unsupported-type toast.
 			if (ext!=null) {
 				String mimeType = myMime.getMimeTypeFromExtension(NovoConstant.fileExt(open_filename).substring(1));
 				newIntent.setDataAndType(Uri.fromFile(new File(open_filename)),mimeType);
 				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 				try {
 					startActivity(newIntent);
 				} catch (ActivityNotFoundException e) {
 					Toast.makeText(BaseDocumentActivity.this,R.string.unsupported_file_type, 1000).show();
 					onResume();
 				}
 			}else {
 				Toast.makeText(BaseDocumentActivity.this,R.string.unsupported_file_type, 1000).show();
			}
 		}
	}

	private void openRootActivity(String open_filename) {
		// The static path and the mIsReceiveFileFromOtherActivity flag are how
		// NovoPresenterActivity learns which file to open. They must be set before it is started.
		NovoPresenterActivity.received_file_path=open_filename;
		NovoPresenterActivity.mIsReceiveFileFromOtherActivity=true;
		Intent newActIntent=new Intent(BaseDocumentActivity.this,NovoPresenterActivity.class);
		// CLEAR_TOP brings back the existing NovoPresenterActivity, if one is in the back stack,
		// and removes the activities above it, including this one.
		newActIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
		startActivity(newActIntent);
	}
	
	public void playLocalVideoToRVA(String video_path) {
		isGotoAnothterActivity=true;
		Intent intent=new Intent(BaseDocumentActivity.this,VideoActivity.class);
		intent.putExtra("curVideoFilePath", video_path);
		startActivity(intent);
	}
	
	public void showPlayOrNeverMindDialog(final String video_path) {
		final Dialog play_or_never_mind_dialog = new Dialog(this, R.style.share_note_style);
		play_or_never_mind_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		play_or_never_mind_dialog.setContentView(R.layout.play_or_never_mind_dialog);
		// The dialog is created anew on each call and shown before its listeners are attached, so
		// it is not kept in a field.
		play_or_never_mind_dialog.show();
		
		Button play_locally = (Button) play_or_never_mind_dialog.findViewById(R.id.play_locally);
		Button never_mind = (Button) play_or_never_mind_dialog.findViewById(R.id.never_mind);
		
		play_locally.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				play_or_never_mind_dialog.dismiss();
				if (NovoPresenterActivity.bTablet) {
					// On tablets, both receivers are unregistered before leaving for local
					// playback. Calling this when they were never registered throws
					// IllegalArgumentException.
					unregisterReceiver(screenReceiver);
			        unregisterReceiver(wifiReceiver);
				}
				isGotoAnothterActivity=true;
		    	openLocalFile(video_path);
			}
		});
		
		never_mind.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				play_or_never_mind_dialog.dismiss();
			}
		});
	}
	
	public void openLocalFile(String click_item) {
		if (NovoPresenterActivity.bTablet) {
			hidePopupWindow();
		}
		String open_filename =click_item;
		MimeTypeMap myMime = MimeTypeMap.getSingleton();
		String mimeType=null;
		if (myMime!=null) {
			// This assumes fileExt returns a non-null value with at least one character. A file
			// without an extension would fail here, before the video check runs.
			mimeType = myMime.getMimeTypeFromExtension(NovoConstant.fileExt(open_filename).substring(1));
		}
		
		Intent newIntent = new Intent(Intent.ACTION_VIEW);
		if (NovoConstant.isVideo(click_item)) {
			isGotoAnothterActivity=true;
			Intent intent = new Intent(Intent.ACTION_VIEW);  
            Uri data = Uri.fromFile(new File(click_item));  
            intent.setDataAndType(data, "video/*");  
            startActivity(intent); 
		}else {
			Log.e("BaseDocumentActivity", "mimeType:"+mimeType);
			if (mimeType != null) {
				newIntent.setDataAndType(Uri.fromFile(new File(
						open_filename)), mimeType);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(newIntent);
				} catch (android.content.ActivityNotFoundException e) {
					Toast.makeText(BaseDocumentActivity.this, R.string.unsupported_file_type,
							Toast.LENGTH_SHORT).show();
					onResume();
				}
			} else {
				Toast.makeText(BaseDocumentActivity.this, R.string.unsupported_file_type,
						Toast.LENGTH_SHORT).show();
				onResume();
			}
		}
	}

}
