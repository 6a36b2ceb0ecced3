package com.google.android.apps.markers;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import java.io.File;

/**
 * Activity that shares, receives and opens files over the presenter connection, and builds the
 * dialogs for upload progress, size limits, a busy server and received files.
 */
public class MarkersActivity extends Activity implements
	EncoderAsyncTask.MediaCodecListener {

	private Button cancel_upload;
	private Dialog uploading_progress_dialog;
	private ImageView upload_dialog_image;
	private TextView upload_progress_text;
	private Dialog file_size_limitation_dialog;
	private TextView text_file_size_limitation;
	private Dialog no_host_online_dialog;
	private Dialog no_other_users_online_dialog;
	protected String received_file_path;
	private Dialog receivedFileDialog;
	private File sharing_file;

	private void initFileAcceptedDialog() {
		receivedFileDialog = new Dialog(this, R.style.share_note_style);
		receivedFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		receivedFileDialog.setContentView(R.layout.open_folder_dialog);
		receive_file = (TextView) receivedFileDialog
				.findViewById(R.id.receive_file);
		open_received_file = (Button) receivedFileDialog
				.findViewById(R.id.open_received_file);
		close_received_dialog = (Button) receivedFileDialog
				.findViewById(R.id.close_received_dialog);

		close_received_dialog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				receivedFileDialog.dismiss();
				NovoPresenterActivity.received_file_path = null;
			}
		});

		open_received_file.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				receivedFileDialog.dismiss();
				if (NovoPresenterActivity.bTablet) {
					if (NovoPresenterActivity.isShowConnectionLayout) {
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
	 * Returns silently when the device is not connected or this is not the Pro edition. Otherwise
	 * it either starts the share flow or shows a dialog.
	 */
	protected void doShareFile() {
		if (!NovoPresenterActivity.isConnected || !NovoConstant.isNovoPro())
			return;

		// Sharing needs an RVA version of at least 1.6. Below 2.0 the file limit is 3 MB; from 2.0
		// it is 10 MB. A file of exactly 3 * 1024 * 1024 = 3145728 bytes still passes the first
		// check.
		if (CommTask.double_rva_version >= 1.6) {
			long file_size = sharing_file.length();
			// A file over 3 MB is sent only when the RVA is 2.0 or newer and the file is at most
			// 10 * 1024 * 1024 = 10485760 bytes. Otherwise the limit dialog shows the matching
			// figure.
			if (file_size > 3 * 1024 * 1024) {
				Log.e("MarkersActivity", "file size > 3M");
				if (CommTask.double_rva_version >= 2.0) {
					if (file_size > 10 * 1024 * 1024) {
						String file_size_limitation = getString(
								R.string.file_size_limitation, "10");
						text_file_size_limitation
								.setText(file_size_limitation);
						file_size_limitation_dialog.show();
					} else {
						shareFile();
					}
				} else {
					String file_size_limitation = getString(
							R.string.file_size_limitation, "3");
					text_file_size_limitation.setText(file_size_limitation);
					file_size_limitation_dialog.show();
				}
			} else {
				shareFile();
			}
		} else {
			Log.i("MarkersActivity", "show upgrade rva dialog");
			upgrade_rva_dialog.show();
		}
	}

	private Dialog previousFileUploading;

	/**
	 * Shows the send confirmation only when a recipient exists. The host needs at least one other
	 * user, and a non-host needs an online host. While an upload is running it only re-shows the
	 * previous-upload dialog, if one exists and is hidden.
	 */
	private void shareFile() {
		boolean bUploading = NovoPresenterActivity.m_commTask
				.get_bUploading();
		if (!bUploading) {
			String user_name;
			// In edition 3 without a moderator there is no host role, so the file goes to all
			// participants. This needs a user count above 1, since the count includes this user.
			if (NovoPresenterActivity.g_is_edition == 3) {
				if (!NovoPresenterActivity.m_commTask.withModerator) {
					int user_count = NovoPresenterActivity.m_commTask
							.getUserCount();
					Log.e("MarkersActivity", "user_count:" + user_count);
					if (user_count <= 1) {
						Log.e("MarkersActivity", "user count<=1");
						no_other_users_online_dialog.show();
						return;
					}

					user_name = getString(R.string.all_participants);
				} else {
					if (checkIfIsHost()) {
						int user_count = NovoPresenterActivity.m_commTask
								.getUserCount();
						Log.e("MarkersActivity", "user_count:" + user_count);
						if (user_count <= 1) {
							Log.e("MarkersActivity", "user count<=1");
							no_other_users_online_dialog.show();
							return;
						}
					} else {
						// getHostUser returns -1 when no host is online. A non-host then cannot
						// send.
						if (NovoPresenterActivity.m_commTask.getHostUser() == -1) {
							no_host_online_dialog.show();
							return;
						}
					}

					user_name = NovoConstant.getSendingUserName(MarkersActivity.this);
				}
			} else {
				if (checkIfIsHost()) {
					int user_count = NovoPresenterActivity.m_commTask
							.getUserCount();
					Log.e("MarkersActivity", "user_count:" + user_count);
					if (user_count <= 1) {
						Log.e("MarkersActivity", "user count<=1");
						no_other_users_online_dialog.show();
						return;
					}
				} else {
					if (NovoPresenterActivity.m_commTask.getHostUser() == -1) {
						no_host_online_dialog.show();
						return;
					}
				}
				user_name = NovoConstant.getSendingUserName(MarkersActivity.this);
			}

			Log.i("MarkersActivity", "@@@@@@@user_name:" + user_name);
			String sure_to_send_screen_text = getString(
					R.string.sure_to_send_screen, user_name);
			sure_to_send_screen.setText(sure_to_send_screen_text);
			sure_to_send_screen_dialog.show();
		} else {
			Log.e("MarkersActivity", "#################uploading, can not upload now");
			if (previousFileUploading != null
					&& !previousFileUploading.isShowing()) {
				previousFileUploading.show();
			}
		}
	}

	protected boolean isGotoAnothterActivity;
	private WifiReceiver wifiReceiver;
	private ScreenReceiver screenReceiver;

	/**
	 * Routes a file by its lowercase name. PDF, nbk, office and image files go back to
	 * NovoPresenterActivity. Video plays on the RVA or locally. Any other file goes to a system
	 * viewer chosen by MIME type. A null path is treated as an empty name, which falls through to
	 * the extension lookup.
	 */
	public void openDownloadedFile(String share_file_path) {
		isGotoAnothterActivity = true;
		String open_filename = "";

		if (share_file_path != null)
			open_filename = share_file_path;

		Log.i("MarkersActivity", "open_filename:" + open_filename);

		String lname = open_filename.toLowerCase();

		if (lname.endsWith(".pdf")) {
			openRootActivity(open_filename);
		} else if (lname.endsWith(".nbk")) {
			openRootActivity(open_filename);
		} else if (lname.endsWith("ppt") || lname.endsWith("pptx")
				|| lname.endsWith("xls") || lname.endsWith("xlsx")
				|| lname.endsWith("doc") || lname.endsWith("docx")) {
			openRootActivity(open_filename);
		} else if (lname.endsWith(".jpg") || lname.endsWith(".jpeg")
				|| lname.endsWith(".png") || lname.endsWith(".bmp")
				|| lname.endsWith(".gif")) {
			openRootActivity(open_filename);
		} else if (NovoConstant.isVideo(open_filename)) {
			if (NovoPresenterActivity.isConnected) {
				// RVAs older than 1.4 cannot play the video remotely, so the user may only play it
				// locally. Newer ones play it only while the presenter is in full screen.
				if (CommTask.double_rva_version < 1.4) {
					showPlayOrNeverMindDialog(open_filename);
				} else {
					if (NovoConstant.isPresenterInFullScreen()) {
						playLocalVideoToRVA(open_filename);
					} else {
						Toast.makeText(this, R.string.presenter_fullscreen,
								Toast.LENGTH_SHORT).show();
					}
				}
			} else
				openLocalFile(open_filename);
		} else {
			MimeTypeMap myMime = MimeTypeMap.getSingleton();
			Intent newIntent = new Intent(
					android.content.Intent.ACTION_VIEW);
			String ext = NovoConstant.fileExt(open_filename);
			Log.e("MarkersActivity", "ext:" + ext);

			// Checked before substring(1), which strips the leading dot that fileExt returns.
			if (ext == null) {
				Toast.makeText(this, R.string.unsupported_file_type,
						1000).show();
			} else {
				String mimeType = myMime.getMimeTypeFromExtension(NovoConstant
						.fileExt(open_filename).substring(1));
				newIntent.setDataAndType(Uri.fromFile(new File(open_filename)),
						mimeType);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(newIntent);
				} catch (ActivityNotFoundException e1) {
					Toast.makeText(this, R.string.unsupported_file_type, 1000)
							.show();
					// onResume is called again after a failed launch so the activity restores its
					// state as if returning from the viewer.
					onResume();
				}
			}
		}
	}

	/**
	 * Hands the file to the root activity through static fields rather than intent extras.
	 * CLEAR_TOP brings back an existing instance instead of stacking a new one.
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

	public void showPlayOrNeverMindDialog(final String video_path) {
		final Dialog play_or_never_mind_dialog = new Dialog(this,
				R.style.share_note_style);
		play_or_never_mind_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		play_or_never_mind_dialog
				.setContentView(R.layout.play_or_never_mind_dialog);

		// The dialog is shown before its buttons are looked up. findViewById works on the content
		// view set above.
		play_or_never_mind_dialog.show();

		Button play_locally = (Button) play_or_never_mind_dialog
				.findViewById(R.id.play_locally);
		Button never_mind = (Button) play_or_never_mind_dialog
				.findViewById(R.id.never_mind);

		play_locally.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				play_or_never_mind_dialog.dismiss();
				if (NovoPresenterActivity.bTablet) {
					// Both receivers are unregistered only on tablets, where this path expects
					// them to be registered.
					unregisterReceiver(screenReceiver);
					unregisterReceiver(wifiReceiver);
				}

				isGotoAnothterActivity = true;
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
		
		String open_filename = click_item;
		MimeTypeMap myMime = null;
		String mimeType = null;
		
		myMime = MimeTypeMap.getSingleton();
		if (myMime != null) {
			mimeType = myMime.getMimeTypeFromExtension(NovoConstant.fileExt(
					open_filename).substring(1));
		}
		
		Intent newIntent = new Intent(
				android.content.Intent.ACTION_VIEW);
		if (NovoConstant.isVideo(click_item)) {
			isGotoAnothterActivity = true;
	        Intent intent = new Intent(Intent.ACTION_VIEW);     
	        Uri data = Uri.fromFile(new File(click_item));    
	        intent.setDataAndType(data, "video/*");   
	        startActivity(intent);
		} else {
			Log.e("MarkersActivity", "mimeType:" + mimeType);
			if (mimeType != null) {
				newIntent.setDataAndType(
						Uri.fromFile(new File(open_filename)), mimeType);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(newIntent);
				} catch (ActivityNotFoundException e1) {
					Toast.makeText(this, R.string.unsupported_file_type, 0)
							.show();
					onResume();
				}
			} else {
				Toast.makeText(this, R.string.unsupported_file_type, 0).show();
				onResume();
			}
		}
	}


	private ImageView titlebar_uploading_seperator;
	private Dialog server_busy_dialog;
	private TextView sure_to_send_screen;
	private Dialog sure_to_send_screen_dialog;
	private TextView receive_file;
	private Button close_received_dialog;
	private Button open_received_file;
	private Dialog upgrade_rva_dialog;
	private ImageView titlebar_uploading;

	protected void uploadFile() {
		int temp_id = -1;
		boolean bDownloading = NovoPresenterActivity.m_commTask
				.get_bDownloading();
		Log.e("MarkersActivity", "#################bDownloading:" + bDownloading);
		if (!bDownloading) {
			temp_id = NovoPresenterActivity.m_commTask.getMyUserID();
			NovoPresenterActivity.m_commTask.createDataConnection();
			// From RVA 2.4 the upload request goes through the connection manager with argument 2.
			// Older RVAs get it directly on the data port with argument 4.
			if (CommTask.double_rva_version >= 2.4) {
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(
								107,
								NovoPresenterActivity.m_commTask.getMyUserID(),
								2);
			} else {
				NovoPresenterActivity.m_commTask.uploadSharingDataOnDataPort(
						107, temp_id, 4, null, null);
			}
		} else {
			Log.e("MarkersActivity", "#################show server busy");
			// Message 1023 asks the handler to show the server-busy state, because a download is
			// already running.
			Message msg = new Message();
			msg.what = 1023;
			m_msgHandler.sendMessage(msg);
		}
	}

	private TextView file_transfer_progress;

	/**
	 * Updates both progress texts with "finished/total". A non-host in a moderated or
	 * non-edition-3 session sends only to the host, so the total becomes 1.
	 */
	protected void updateUploadingProgress(int uploadingPercent,
			int finish_count, int total_count) {
		if (NovoPresenterActivity.g_is_edition == 3) {
			if (NovoPresenterActivity.m_commTask.withModerator) {
				if (!checkIfIsHost()) {
					total_count = 1;
				}
			}
		} else {
			if (!checkIfIsHost()) {
				total_count = 1;
			}
		}
		
		Log.i("MarkersActivity", "updateUploadingProgress temp_total_count:" + NovoPresenterActivity.temp_total_count);
		// The total is latched on the first call of a transfer while the shared value is 0. Later
		// calls keep the first total even if total_count changes.
		if (NovoPresenterActivity.temp_total_count == 0) {
			NovoPresenterActivity.temp_total_count = total_count;
		}
		
		int temp_finish_count = finish_count;
		// A finish_count of 0x40 is shown as complete. For example, with a total of 5 it reads
		// "5/5".
		if (finish_count == 0x40) {
			temp_finish_count = NovoPresenterActivity.temp_total_count;
		}

		String count_string = temp_finish_count + "/"
				+ NovoPresenterActivity.temp_total_count;
		String file_transfer_progress_string = getString(
				R.string.file_transfer_progress, count_string + " ");
		String have_received_file = getString(R.string.have_received_file,
				count_string + " ");

		// Either view may be null if its dialog or layout was not built.
		if (upload_progress_text != null) {
			upload_progress_text.setText(have_received_file);
		}
		
		if (file_transfer_progress != null) {
			file_transfer_progress.setText(file_transfer_progress_string);
		}
	}

	protected void initUploadingProgress() {
		uploading_progress_dialog = new Dialog(this, R.style.share_note_style);
		uploading_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		uploading_progress_dialog.setContentView(R.layout.uploading_progress_dialog);
		upload_dialog_image = (ImageView) uploading_progress_dialog.findViewById(R.id.upload_dialog_image);
		// The animation drawable must be set as the background before getBackground can be cast
		// and started.
		upload_dialog_image.setBackgroundResource(R.anim.uploading_dialog_anim);
		AnimationDrawable upload_dialog_image_animation = (AnimationDrawable) upload_dialog_image.getBackground();
		upload_dialog_image_animation.start();

		upload_progress_text = (TextView) uploading_progress_dialog
				.findViewById(R.id.upload_progress_text);
		Button close_uploading_file = (Button) uploading_progress_dialog
				.findViewById(R.id.close_uploading_file);
		cancel_upload = (Button) uploading_progress_dialog
				.findViewById(R.id.cancel_upload);
		cancel_upload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				uploading_progress_dialog.dismiss();
				if (NovoPresenterActivity.bTablet) {
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}

				if (NovoPresenterActivity.isConnected) {
					boolean bUploading = NovoPresenterActivity.m_commTask
							.get_bUploading();
					boolean bUploadingToRva = NovoPresenterActivity.m_commTask
							.get_bUploadingToRva();

					Log.e("MarkersActivity", "##########click cancel bUploading:"
							+ bUploading);
					Log.e("MarkersActivity", "##########click cancel bUploadingToRva:"
							+ bUploadingToRva);
					// A cancel command, argument 1, is sent only when a transfer is active. The
					// local flags and the data socket are reset in every case, even when
					// disconnected.
					if (bUploading || bUploadingToRva) {
						int temp_id = NovoPresenterActivity.m_commTask
								.getMyUserID();
						Log.e("MarkersActivity", "##########cancel sharing");
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(
								107, temp_id,
								1);
					}
				}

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

	protected void initFileSizeLimitationDialog() {
		file_size_limitation_dialog = new Dialog(this,
				R.style.share_note_style);
		file_size_limitation_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		file_size_limitation_dialog.setContentView(R.layout.file_size_limitation_dialog);
		text_file_size_limitation = (TextView) file_size_limitation_dialog.findViewById(R.id.text_file_size_limitation);
		Button ok_file_size = (Button) file_size_limitation_dialog.findViewById(R.id.ok_file_size);
		ok_file_size.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				file_size_limitation_dialog.dismiss();
			}
		});
	}

	protected void initServerBusyDialog() {
		server_busy_dialog = new Dialog(this, R.style.share_note_style);
		server_busy_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		server_busy_dialog.setContentView(R.layout.server_busy_dialog);
		Button ok_server_busy = (Button) server_busy_dialog
				.findViewById(R.id.ok_server_busy);
		ok_server_busy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				server_busy_dialog.dismiss();
				if (NovoPresenterActivity.bTablet) {
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}
			}
		});
	}
}
