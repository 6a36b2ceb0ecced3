package com.obnebex.novopresenter.voting;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.VideoActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.RemoteViewerUpdater;
import java.io.File;

public class VotingActivity extends Activity implements EncoderAsyncTask.MediaCodecListener
{
	protected String received_file_path;
	private ImageView upload_dialog_image;
	private Dialog sure_to_send_screen_dialog;
	private RemoteViewerUpdater mRemoteViewerUpdater;
	private ScreenReceiver screenReceiver;
	private Dialog no_other_users_online_dialog;
	private Dialog no_host_online_dialog;
	private WifiReceiver wifiReceiver;
	private Dialog upgrade_rva_dialog;
	private Dialog previousFileUploading;
	private Dialog file_size_limitation_dialog;
	private Dialog uploading_progress_dialog;
	private Dialog receivedFileDialog;
	private Button open_received_file;
	private Button close_received_dialog;
	private ImageView titlebar_uploading_seperator;
	private TextView text_file_size_limitation;
	private Dialog server_busy_dialog;
	private TextView file_transfer_progress;
	private Button cancel_upload;
	private TextView sure_to_send_screen;
	private TextView receive_file;
	private TextView upload_progress_text;
	private ImageView titlebar_uploading;
	private Dialog query_server_status_dialog;
	private File sharing_file;

	protected boolean isGotoAnothterActivity;
	
	private void initPreviousFileIsUploadingDialog()
	{
		previousFileUploading = new Dialog(this,R.style.share_note_style);
		previousFileUploading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		previousFileUploading.setContentView(R.layout.previous_file_is_uploading);
		Button yes_send_another = (Button)previousFileUploading.findViewById(R.id.yes_send_another);
		Button no_send_another = (Button)previousFileUploading.findViewById(R.id.no_send_another);
		file_transfer_progress = (TextView)previousFileUploading.findViewById(R.id.file_transfer_progress);
		// Confirming here replaces the file already being uploaded with the new one.
		yes_send_another.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				previousFileUploading.dismiss();
				// Cancels the running upload through the cancel button's handler first, so the
				// upload flags and the data socket are reset before doShareFile() starts the new
				// share.
				cancel_upload.performClick();
				doShareFile();
			}
		});
		no_send_another.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				previousFileUploading.dismiss();
			}
		});		
	}
	private void initQueryServerStatusDialog()
	{
		query_server_status_dialog = new Dialog(this,R.style.share_note_style);
		query_server_status_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		query_server_status_dialog.setContentView(R.layout.query_server_status_dialog);
	}
	protected void initUploadingProgress()
	{
		uploading_progress_dialog = new Dialog(this,R.style.share_note_style);
		uploading_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		uploading_progress_dialog.setContentView(R.layout.uploading_progress_dialog);
		upload_dialog_image = (ImageView)uploading_progress_dialog.findViewById(R.id.upload_dialog_image);
		upload_dialog_image.setBackgroundResource(R.anim.uploading_dialog_anim);
		AnimationDrawable upload_dialog_image_animation = (AnimationDrawable)upload_dialog_image.getBackground();
		upload_dialog_image_animation.start();
		upload_progress_text = (TextView)uploading_progress_dialog.findViewById(R.id.upload_progress_text);
		Button close_uploading_file = (Button)uploading_progress_dialog.findViewById(R.id.close_uploading_file);
		cancel_upload = (Button)uploading_progress_dialog.findViewById(R.id.cancel_upload);
		
		// Cancelling always sets the cancel flag, clears bUploading and closes the data socket.
		// Command 107 is sent only while connected and while an upload is actually in progress.
		cancel_upload.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View _v)
			{
				uploading_progress_dialog.dismiss();
				if(NovoPresenterActivity.bTablet)
				{
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}
				if(NovoPresenterActivity.isConnected)
				{
					boolean bUploading = NovoPresenterActivity.m_commTask.get_bUploading();
					boolean bUploadingToRva = NovoPresenterActivity.m_commTask.get_bUploadingToRva();
					Log.e("VotingActivity","##########click cancel bUploading:" + bUploading);
					Log.e("VotingActivity","##########click cancel bUploadingToRva:" + bUploadingToRva);
					
					if(bUploading || bUploadingToRva)
					{
						int myId = NovoPresenterActivity.m_commTask.getMyUserID();
						Log.e("VotingActivity","##########cancel sharing");
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(107, myId, 1);
					}
				}
				NovoPresenterActivity.m_commTask.set_bCanCelSharing(true);
				NovoPresenterActivity.m_commTask.set_bUploading(false);
				NovoPresenterActivity.m_commTask.closeTcpDataSocket();
			}
		});
		close_uploading_file.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				uploading_progress_dialog.dismiss();
			}
			
		});
	}
	protected void initFileSizeLimitationDialog()
	{
	    file_size_limitation_dialog  = new Dialog(this,R.style.share_note_style);
	    file_size_limitation_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    file_size_limitation_dialog.setContentView(R.layout.file_size_limitation_dialog);
	    text_file_size_limitation = (TextView)file_size_limitation_dialog.findViewById(R.id.text_file_size_limitation);
	    Button ok_file_size = (Button)file_size_limitation_dialog.findViewById(R.id.ok_file_size);
		ok_file_size.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				file_size_limitation_dialog.dismiss();
			}
			
		});
	}
	protected void initServerBusyDialog()
	{
		server_busy_dialog = new Dialog(this,R.style.share_note_style);
		server_busy_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		server_busy_dialog.setContentView(R.layout.server_busy_dialog);
		Button ok_server_busy = (Button)server_busy_dialog.findViewById(R.id.ok_server_busy);
		ok_server_busy.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				server_busy_dialog.dismiss();
				if(NovoPresenterActivity.bTablet)
				{
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}
			}
			
		});
	}
	private void initFileAcceptedDialog()
	{
		receivedFileDialog = new Dialog(this,R.style.share_note_style);
		receivedFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		receivedFileDialog.setContentView(R.layout.open_folder_dialog);
		receive_file = (TextView)receivedFileDialog.findViewById(R.id.receive_file);
		open_received_file = (Button)receivedFileDialog.findViewById(R.id.open_received_file);
		close_received_dialog = (Button)receivedFileDialog.findViewById(R.id.close_received_dialog);
		close_received_dialog.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				receivedFileDialog.dismiss();
				NovoPresenterActivity.received_file_path = null;
			}
			
		});
		open_received_file.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				receivedFileDialog.dismiss();
				if(NovoPresenterActivity.bTablet)
				{
					if(NovoPresenterActivity.isShowConnectionLayout)
					{
						NovoPresenterActivity.isShowConnectionLayout = false;
						updateLayout();
					}
					NovoPresenterActivity.received_file_path = received_file_path;
					openDownloadedFile(received_file_path);
				}
			}
			
		});
	}
	/**
	 * Entry point for sharing sharing_file. It must be set before this is called, because its
	 * length() is read here.
	 */
	protected void doShareFile()
	{
		if(NovoPresenterActivity.isConnected)
		{
			if(NovoConstant.isNovoPro())
			{
				// Hosts below version 1.6 get the upgrade dialog and no size check. When not
				// connected, or not isNovoPro(), nothing happens and no dialog is shown.
				if(CommTask.double_rva_version >= 1.6)
				{
					long file_size = sharing_file.length();
					// Files over 3 MiB (3*1024*1024 = 3145728 bytes) take this branch. Hosts at
					// version 2.0 or later accept up to 10 MiB, older hosts stop at 3 MiB.
					if(file_size > (3*1024*1024))
					{
						Log.e("VotingActivity", "file size > 3M");
						if(CommTask.double_rva_version >= 2.0)
						{
							if(file_size > (10*1024*1024))
							{
								String file_size_limitation = getString(R.string.file_size_limitation,"10");
								text_file_size_limitation.setText(file_size_limitation);
								file_size_limitation_dialog.show();
							}
							else
							{
								shareFile();
							}
						}
						else
						{
							String file_size_limitation = getString(R.string.file_size_limitation,"3");
							text_file_size_limitation.setText(file_size_limitation);
							file_size_limitation_dialog.show();
						}
					}
					else
					{
						shareFile();
					}
				}
				else
				{
					Log.i("VotingActivity", "show upgrade rva dialog");
					upgrade_rva_dialog.show();
				}
			}
		}
		
	}
	/**
	 * Checks who the file can go to and shows the confirmation dialog. When an upload is already
	 * running, it offers to replace that upload instead.
	 */
	private void shareFile() 
	{
		boolean bUploading = false;
		bUploading = NovoPresenterActivity.m_commTask.get_bUploading();
		String user_name = "";
		if(!bUploading)
		{
			// In edition 3 without a moderator, the file goes to all participants. Every other
			// case follows the host rules below.
			if(NovoPresenterActivity.g_is_edition==3)
			{
				if(!NovoPresenterActivity.m_commTask.withModerator)//no moderator
				{

					int user_count = NovoPresenterActivity.m_commTask.getUserCount();
					Log.e("VotingActivity","user_count:" + user_count);
					// A user count of 1 or less is taken to mean only this user is online, so
					// there is nobody to send to.
					if(user_count <= 1)
					{
						Log.e("VotingActivity","user count<=1");
						no_other_users_online_dialog.show();
						return;
					}
					else
					{
						user_name = getString(R.string.all_participants);
					}
				}
				else//has moderator
				{
					if(checkIfIsHost())//I am host
					{
						int user_count = NovoPresenterActivity.m_commTask.getUserCount();
						Log.e("VotingActivity","user_count:" + user_count);
						if(user_count <= 1)
						{
							Log.e("VotingActivity","user count<=1");
							no_other_users_online_dialog.show();
							return;
						}
					}
					else//I am not host,check if host is online
					{
						// -1 from getHostUser() means no host is online.
						if(NovoPresenterActivity.m_commTask.getHostUser() == -1)
						{
							no_host_online_dialog.show();
							return;
						}
					}
					user_name = NovoConstant.getSendingUserName(this);
				}
			}
			else
			{
				if(checkIfIsHost())//I am host
				{
					int user_count = NovoPresenterActivity.m_commTask.getUserCount();
					Log.e("VotingActivity","user_count:" + user_count);
					if(user_count <= 1)
					{
						Log.e("VotingActivity","user count<=1");
						no_other_users_online_dialog.show();
						return;
					}
				}
				else//I am not host,check if host is online
				{
					if(NovoPresenterActivity.m_commTask.getHostUser() == -1)
					{
						no_host_online_dialog.show();
						return;
					}
				}
				user_name = NovoConstant.getSendingUserName(this);
			}
			Log.i("VotingActivity", "@@@@@@@user_name:" + user_name);
			String sure_to_send_screen_text = getString(R.string.sure_to_send_screen, user_name);
			sure_to_send_screen.setText(sure_to_send_screen_text);
			sure_to_send_screen_dialog.show();
		}
		else
		{
			//already uploading
			Log.e("VotingActivity","#################uploading, can not upload now");
			// The null and isShowing checks keep repeated share attempts from stacking the same
			// dialog.
			if(previousFileUploading!=null && !previousFileUploading.isShowing())
			{
				previousFileUploading.show();
			}
		}
	}
	/**
	 * Dispatches on the lowercased file name. Documents, images, .nbk and .pdf go back to
	 * NovoPresenterActivity. Videos are played to the receiver or opened locally. Anything else is
	 * opened by MIME type. A null path is treated as an empty name.
	 */
	public void openDownloadedFile(String share_file_path) {
    	isGotoAnothterActivity = true;
		String open_filename = "";
		if (share_file_path != null) {
			open_filename = share_file_path;
		}
		Log.i("VotingActivity", "open_filename:" + open_filename);
		String lname = open_filename.toLowerCase();
		if(lname.endsWith(".pdf"))
		{
			openRootActivity(open_filename);
		}
		else if(lname.endsWith(".nbk")) 
		{
			openRootActivity(open_filename);
		}
		else if(lname.endsWith("ppt")||lname.endsWith("pptx")
				||lname.endsWith("xls")||lname.endsWith("xlsx")
				||lname.endsWith("doc")||lname.endsWith("docx"))
		{
			openRootActivity(open_filename);
		}
		else if(lname.endsWith(".jpg") || lname.endsWith(".jpeg") || lname.endsWith(".png")
				|| lname.endsWith(".bmp") || lname.endsWith(".gif"))
		{
            openRootActivity(open_filename);
		}
		else if(NovoConstant.isVideo(open_filename))
		{
			if(NovoPresenterActivity.isConnected)
			{
				// Hosts below version 1.4 can't play video sent from here, so the user is offered
				// local playback instead.
				if(CommTask.double_rva_version < 1.4)
				{
					showPlayOrNeverMindDialog(open_filename);
				}
				else
				{
					if(NovoConstant.isPresenterInFullScreen())
					{
						playLocalVideoToRVA(open_filename);
					}
					else
					{
						Toast.makeText(this, R.string.presenter_fullscreen, Toast.LENGTH_SHORT).show();
					}
				}
			}
			else
			{
				openLocalFile(open_filename);
			}
		}
		else
		{
			MimeTypeMap myMime = MimeTypeMap.getSingleton();
			String mimeType = null;

			Intent newIntent = new Intent(Intent.ACTION_VIEW);
			String ext = NovoConstant.fileExt(open_filename);
			Log.e("VotingActivity", "ext:" + ext);
			if (ext != null) {
				// substring(1) drops the leading dot that fileExt returns, because
				// getMimeTypeFromExtension expects a bare extension.
				mimeType = myMime.getMimeTypeFromExtension(NovoConstant
						.fileExt(open_filename).substring(1));
				newIntent.setDataAndType(Uri.fromFile(new File(open_filename)),
						mimeType);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(newIntent);
				} catch (android.content.ActivityNotFoundException e1) {
					int duration = 1000;
					Toast toast = Toast.makeText(this,
							R.string.unsupported_file_type, duration);
					toast.show();
					onResume();
				}
			} else {
				int duration = 1000;
				Toast toast = Toast.makeText(this,
						R.string.unsupported_file_type, duration);
				toast.show();
			}
		}
	}
	
	/**
	 * Hands the file to NovoPresenterActivity through static fields. FLAG_ACTIVITY_CLEAR_TOP
	 * brings the existing instance forward and removes the activities above it.
	 */
	private void openRootActivity(String open_filename) {
		NovoPresenterActivity.received_file_path = open_filename;
        NovoPresenterActivity.mIsReceiveFileFromOtherActivity = true;
		Intent intent = new Intent(this, NovoPresenterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	public void playLocalVideoToRVA(String video_path) {
		isGotoAnothterActivity = true;
		Intent intent = new Intent(this, VideoActivity.class);
		intent.putExtra("curVideoFilePath", video_path);
		startActivity(intent);
	}
	public void showPlayOrNeverMindDialog(final String video_path)
	{
		final Dialog play_or_never_mind_dialog = new Dialog(this,R.style.share_note_style);
		play_or_never_mind_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		play_or_never_mind_dialog.setContentView(R.layout.play_or_never_mind_dialog);
		play_or_never_mind_dialog.show();
		Button play_locally = (Button)play_or_never_mind_dialog.findViewById(R.id.play_locally);
		Button never_mind = (Button)play_or_never_mind_dialog.findViewById(R.id.never_mind);
		play_locally.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				play_or_never_mind_dialog.dismiss();
				if(NovoPresenterActivity.bTablet)
				{
					// On tablets both receivers are unregistered before leaving for playback.
					// onDestroy also unregisters them, so a second unregister would throw
					// IllegalArgumentException.
					unregisterReceiver(screenReceiver);
					unregisterReceiver(wifiReceiver);
				}
				isGotoAnothterActivity = true;
				openLocalFile(video_path);
			}

			
		});
		never_mind.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				play_or_never_mind_dialog.dismiss();
			}		
		});
	}
	public void openLocalFile(String click_item) {
		if(NovoPresenterActivity.bTablet)
		{
			hidePopupWindow();
		}
		String open_filename = click_item;

		MimeTypeMap myMime = MimeTypeMap.getSingleton();
		String mimeType = null;
		// fileExt must not return null here, because substring(1) would then throw. Names without
		// an extension are not guarded on this path.
		if(myMime!=null)
		    mimeType = myMime.getMimeTypeFromExtension(NovoConstant.fileExt(
		    		open_filename).substring(1));
		Intent newIntent = new Intent(Intent.ACTION_VIEW);
		if (NovoConstant.isVideo(click_item)) {
			isGotoAnothterActivity = true;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri data = Uri.fromFile(new File(click_item));
			intent.setDataAndType(data, "video/*");
			startActivity(intent);
		} else {
			Log.e("VotingActivity", "mimeType:" + mimeType);
			if (mimeType != null) {
				newIntent.setDataAndType(Uri.fromFile(new File(open_filename)),
						mimeType);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(newIntent);
				} catch (android.content.ActivityNotFoundException e1) {
					int duration = Toast.LENGTH_SHORT;
					Toast toast = Toast.makeText(this,
							R.string.unsupported_file_type, duration);
					toast.show();
					onResume();
				}
			} else {
				int duration = Toast.LENGTH_SHORT;
				Toast toast = Toast.makeText(this,
						R.string.unsupported_file_type, duration);
				toast.show();
				onResume();
			}
		}
	}
	/**
	 * Starts an upload on a new data connection unless a download is already running. In that case
	 * message 1023 is posted to the handler instead.
	 */
	protected void uploadFile() 
	{
		boolean bDownloading = NovoPresenterActivity.m_commTask.get_bDownloading();
		Log.e("VotingActivity","#################bDownloading:" + bDownloading);
		if (!bDownloading) 
		{	
			int myId = NovoPresenterActivity.m_commTask.getMyUserID();
			NovoPresenterActivity.m_commTask.createDataConnection();
			// Hosts at version 2.4 or later take command 107 over the connection manager, while
			// older hosts take it on the data port.
			if(CommTask.double_rva_version >= 2.4)
			{
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(107, 
						NovoPresenterActivity.m_commTask.getMyUserID(), 2);
			}
			else
			{
				NovoPresenterActivity.m_commTask.uploadSharingDataOnDataPort(107,myId, 4, null, null);
			}
		} 
		else
		{
			Log.e("VotingActivity","#################show server busy");
			Message msg = new Message();
			msg.what = 1023;
			m_msgHandler.sendMessage(msg);
		}
	}
	/**
	 * Participants who aren't host, and moderated edition-3 sessions where this user isn't host,
	 * count a single recipient. The total is latched into temp_total_count only while that field
	 * is 0, so later calls keep the first total.
	 */
	protected void updateUploadingProgress(int uploadingPercent, int finish_count,
			int total_count) {
		if(NovoPresenterActivity.g_is_edition==3)
		{
			if(NovoPresenterActivity.m_commTask.withModerator && !checkIfIsHost())
			{
				total_count = 1;
			}
		}
		else
		{
			if(!checkIfIsHost())
			{
				total_count = 1;
			}
		}
		Log.i("VotingActivity", "updateUploadingProgress temp_total_count:" + NovoPresenterActivity.temp_total_count);
		if(NovoPresenterActivity.temp_total_count == 0)
		{
			NovoPresenterActivity.temp_total_count = total_count;
		}
		String count_string = "";
		// A finish_count of 64 marks completion for all users. With a latched total of 5, the text
		// reads "5/5".
		if(finish_count==64)//all users
		{
			count_string = NovoPresenterActivity.temp_total_count + "/" + NovoPresenterActivity.temp_total_count; 
		}
		else
		{
			count_string = finish_count + "/" + NovoPresenterActivity.temp_total_count;
		}
		// A trailing space is added so the count and the following words in the string resource
		// stay separated.
		String file_transfer_progress_string = getString(R.string.file_transfer_progress,count_string+" ");
		String have_received_file = getString(R.string.have_received_file,count_string+" ");
		if (upload_progress_text != null) {
			upload_progress_text.setText(have_received_file);
		}
		if (file_transfer_progress!=null) {
			file_transfer_progress.setText(file_transfer_progress_string);
		}
	}
	/**
	 * Both receivers and the updater must have been set up by now, or these calls throw during
	 * destroy.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(wifiReceiver);
		unregisterReceiver(screenReceiver);
		mRemoteViewerUpdater.stop();
		super.onDestroy();
	}
}
