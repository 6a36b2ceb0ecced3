package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.PDFReader;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.util.PDFFileStream;
import com.radaee.util.PDFThumbView;
import com.radaee.view.PDFViewThumb;
import java.io.File;

public class PDFReaderActivity extends Activity implements PDFReader.PDFReaderListener,PDFViewThumb.PDFThumbListener,EncoderAsyncTask.MediaCodecListener{
	private TextView upload_progress_text;
	private TextView file_transfer_progress;
	private Handler scanHandler;
	private Handler changePlayPauseHandler;
	private Handler acceptRoleHandler;
	private Handler setActiveResetHandler;
	private Handler closeVersionHandler;
	private Handler closeReconnectionHandler;
	private Handler captureScreenHandler;
	public Handler snapshotHandler;
	private Handler secondConnectionHandler;
	private Dialog input_password_dialog;
	private PDFReader m_reader;
	private PDFThumbView m_thumb;
	private Dialog previousFileUploading;
	protected boolean isGotoAnothterActivity;	
    private RelativeLayout root_layout;
	private TextView sure_to_send_screen;
	private Dialog sure_to_send_screen_dialog;
	private WifiReceiver wifiReceiver;
	private ScreenReceiver screenReceiver;
	private PDFFileStream stream = new PDFFileStream();	
	private Dialog no_other_users_online_dialog;
	private Dialog no_host_online_dialog;
	private Document m_doc = new Document();	
	private boolean is_notified = false;
	private boolean is_waitting = false;
	private String filename;
	
	/**
	 * Refuses to start a share while an upload is running. Otherwise it checks that a recipient
	 * exists: other users (count > 1, which includes this user) when acting as host or in edition
	 * 3 without a moderator, or an online host (id != -1) otherwise. It then asks for
	 * confirmation.
	 */
	private void shareFile(){
	boolean bUploading = NovoPresenterActivity.m_commTask.get_bUploading();
	if (!bUploading) {
		String user_name; 
		if (NovoPresenterActivity.g_is_edition == 3) {
			if (!NovoPresenterActivity.m_commTask.withModerator) {
				int user_count = NovoPresenterActivity.m_commTask.getUserCount();
				Log.e("PDFReaderActivity", "user_count:" + user_count);
				// A count of 1 or less means only this user is connected.
				if (user_count <= 1) {
					Log.e("PDFReaderActivity", "user count<=1");
					no_other_users_online_dialog.show();
					return;
				} else {
					user_name = getString(R.string.all_participants);
				}
			} else {
				if (checkIfIsHost()) {
					int user_count = NovoPresenterActivity.m_commTask.getUserCount();
					Log.e("PDFReaderActivity", "user_count:" + user_count);
					if (user_count <= 1) {
						Log.e("PDFReaderActivity", "user count<=1");
						no_other_users_online_dialog.show();
						return;
					}
				} else {
					int hostUserID = NovoPresenterActivity.m_commTask.getHostUser();
					if (hostUserID == -1) {
						no_host_online_dialog.show();
						return;
					}
				}
				user_name = NovoConstant.getSendingUserName(PDFReaderActivity.this);
			}
			
		}else{
			
			if (checkIfIsHost()) {
				int user_count = NovoPresenterActivity.m_commTask.getUserCount();
				Log.e("PDFReaderActivity", "user_count:" + user_count);
				if (user_count <= 1) {
					Log.e("PDFReaderActivity", "user count<=1");
					no_other_users_online_dialog.show();
					return;
				}
			} else {
				int hostUserID = NovoPresenterActivity.m_commTask
						.getHostUser();
				if (hostUserID == -1) {
					no_host_online_dialog.show();
					return;
				}
			}
			user_name = NovoConstant.getSendingUserName(PDFReaderActivity.this);
		}
		Log.i("PDFReaderActivity", "@@@@@@@user_name:" + user_name);
		String sure_to_send_screen_text = getString(
				R.string.sure_to_send_screen, user_name);
		sure_to_send_screen.setText(sure_to_send_screen_text);
		sure_to_send_screen_dialog.show();
	} else {
		Log.e("PDFReaderActivity","#################uploading, can not upload now");
		// Shows the busy dialog only if it exists and is not already showing, so repeated taps do
		// not stack it.
		if (null != previousFileUploading && !previousFileUploading.isShowing()) 
		{	
			previousFileUploading.show();
		}
		
	}
	
		
	}
	
	/**
	 * A null path becomes "", which matches no extension and ends in the generic viewer branch.
	 */
	public void openDownloadedFile(final String share_file_path) {
		String open_filename = "";

		isGotoAnothterActivity = true;
		if (share_file_path != null) {
			open_filename = share_file_path;
		}

		Log.i("PDFReaderActivity", "open_filename:" + open_filename);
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

		} else if (NovoConstant.isVideo(open_filename)){
			if (NovoPresenterActivity.isConnected) {
				// Older receivers (below 1.4) cannot stream local video, so the user is offered
				// local playback instead.
				if (CommTask.double_rva_version < 1.4) {
					showPlayOrNeverMindDialog(open_filename);
				} else {
					// Streaming to the receiver requires the presenter to be in full screen;
					// otherwise only a toast is shown.
					if (NovoConstant.isPresenterInFullScreen()) {
						playLocalVideoToRVA(open_filename);
					} else {
						Toast.makeText(this, R.string.presenter_fullscreen, Toast.LENGTH_SHORT).show();
						
					}
				}
			} else {
				
				openLocalFile(open_filename);
			}
			
		} else {
			
			MimeTypeMap myMime = MimeTypeMap.getSingleton();
			Intent newIntent = new Intent(Intent.ACTION_VIEW);
			String ext = NovoConstant.fileExt(open_filename);
			Log.e("PDFReaderActivity", "ext:" + ext);
			if (ext != null) {
				// fileExt is assumed to return the extension with its leading dot, which
				// substring(1) strips before the MIME lookup.
				String mimeType = myMime.getMimeTypeFromExtension(NovoConstant
						.fileExt(open_filename).substring(1));

				newIntent.setDataAndType(Uri.fromFile(new File(open_filename)),
						mimeType);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(newIntent);
				} catch (ActivityNotFoundException e) {

					Toast.makeText(this, R.string.unsupported_file_type, 1000)
							.show();
					onResume();
				}
			} else {
				Toast.makeText(this, R.string.unsupported_file_type, 1000)
						.show();
			}
		}
	}
	
	/**
	 * Hands the file to the main activity through static fields. CLEAR_TOP returns to an existing
	 * NovoPresenterActivity instead of stacking a new one.
	 */
	private void openRootActivity(String open_filename) {

		NovoPresenterActivity.received_file_path = open_filename;
		NovoPresenterActivity.mIsReceiveFileFromOtherActivity = true;
		
		Intent intent = new Intent(PDFReaderActivity.this, NovoPresenterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}
	
	public void playLocalVideoToRVA(String video_path) {
		isGotoAnothterActivity = true;
		Intent intent = new Intent(PDFReaderActivity.this, VideoActivity.class); 
		intent.putExtra("curVideoFilePath", video_path);
		startActivity(intent); 

	}
	
	public void showPlayOrNeverMindDialog(final String video_path) {
		
		final Dialog play_or_never_mind_dialog = new Dialog(this, R.style.share_note_style);
		play_or_never_mind_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		play_or_never_mind_dialog.setContentView(R.layout.play_or_never_mind_dialog);
		play_or_never_mind_dialog.show();
		Button play_locally = (Button) play_or_never_mind_dialog.findViewById(R.id.play_locally);
		Button never_mind = (Button) play_or_never_mind_dialog.findViewById(R.id.never_mind);
		
		play_locally.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				play_or_never_mind_dialog.dismiss();
				// On tablets the receivers are unregistered before leaving for the external
				// player.
				if (NovoPresenterActivity.bTablet) {
					unregisterReceiver(screenReceiver);
					unregisterReceiver(wifiReceiver);
				}
				isGotoAnothterActivity = true;
				
				openLocalFile(video_path);
			}
		});
		never_mind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				play_or_never_mind_dialog.dismiss();
			}
		});
		
		
		
	}
	
	public void openLocalFile(final String click_item) {
		if (NovoPresenterActivity.bTablet) {
			hidePopupWindow();
		}
		String open_filename = click_item;
		MimeTypeMap myMime = null;
		String mimeType = null;
		myMime = MimeTypeMap.getSingleton();
		if (myMime != null) {
			// A file without an extension would make fileExt(...).substring(1) fail here.
			mimeType = myMime.getMimeTypeFromExtension(NovoConstant
					.fileExt(open_filename).substring(1));
		}
		Intent newIntent = new Intent(Intent.ACTION_VIEW);
		
		// Videos always open with a generic video type, whatever the MIME lookup returned.
		if (NovoConstant.isVideo(click_item)) {
			isGotoAnothterActivity = true;
			Intent intent = new Intent(Intent.ACTION_VIEW);  
            Uri data = Uri.fromFile(new File(click_item)); 
            intent.setDataAndType(data, "video/*");  
            startActivity(intent);
		} else {
			Log.e("PDFReaderActivity", "mimeType:" + mimeType);
			if (mimeType != null) {
				newIntent.setDataAndType(Uri.fromFile(new File(open_filename)),
						mimeType);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				try {
					startActivity(newIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, R.string.unsupported_file_type,
							Toast.LENGTH_SHORT).show();
					onResume();
				}

			} else {
				Toast.makeText(this, R.string.unsupported_file_type,
						Toast.LENGTH_SHORT).show();
				onResume();
			}
		}

	}

	/**
	 * Starts an upload only when no download is in progress. Otherwise it posts message 1023 so
	 * the handler shows the server-busy state.
	 */
	protected void uploadFile() {
		boolean bDownloading = NovoPresenterActivity.m_commTask.get_bDownloading();
		
		Log.e("PDFReaderActivity","#################bDownloading:" + bDownloading);
		if (!bDownloading) {

			int myId = NovoPresenterActivity.m_commTask.getMyUserID();
			NovoPresenterActivity.m_commTask.createDataConnection();
			// Receivers at 2.4 and above take the request through the connection manager. Older
			// ones take it on the data port.
			if (CommTask.double_rva_version >= 2.4) {
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(107, NovoPresenterActivity.m_commTask.getMyUserID(), 2);
			} else {
				NovoPresenterActivity.m_commTask.uploadSharingDataOnDataPort(
						107, myId, 4, null, null);
			}

		} else {
			Log.e("PDFReaderActivity","#################show server busy");
			Message msg = new Message();
			msg.what = 1023;
			m_msgHandler.sendMessage(msg);
		}
	}
	
	
	
	
	protected void updateUploadingProgress(int uploadingPercent, int finish_count,
			int total_count) {
		// A sender who is not the host uploads only to the host, so the total is forced to 1.
		// Edition 3 without a moderator keeps the caller's count.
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
		Log.i("PDFReaderActivity", "updateUploadingProgress temp_total_count:" + NovoPresenterActivity.temp_total_count);
		// The first call stores the total in a static. Later calls keep that value even if
		// total_count changes, until something outside this method resets it to 0.
		if (NovoPresenterActivity.temp_total_count == 0) {
			NovoPresenterActivity.temp_total_count = total_count;
		}
		String file_transfer_progress_string;
		String have_received_file;
		String count_string;
		// A finish_count of 64 is treated as "all done" and shown as the total, e.g. with 3
		// recipients "64" is shown as "3/3".
		if (finish_count == 64) {
			finish_count = NovoPresenterActivity.temp_total_count;
		}
		count_string = finish_count + "/" + NovoPresenterActivity.temp_total_count;
		
		
		file_transfer_progress_string = getString(
				R.string.file_transfer_progress, count_string + " ");
		have_received_file = getString(R.string.have_received_file, count_string + " ");
		
		if (upload_progress_text != null) {
			upload_progress_text.setText(have_received_file);
		}
		if (file_transfer_progress != null) {
			file_transfer_progress.setText(file_transfer_progress_string);
		}
		
	}
	
	
	private void initHandler() {
		scanHandler = new Handler();
		changePlayPauseHandler = new Handler();
		acceptRoleHandler = new Handler();
		setActiveResetHandler = new Handler();
		closeVersionHandler = new Handler();
		closeReconnectionHandler = new Handler();
		captureScreenHandler = new Handler();
		snapshotHandler = new Handler();
		secondConnectionHandler = new Handler();
	}
	
	/**
	 * Unregisters any earlier receiver before registering a new one, so repeated calls leave one
	 * registration. A failed unregister is logged and ignored.
	 */
	private void detectWifi() {
		try {
			if (null != wifiReceiver) {
				unregisterReceiver(wifiReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		wifiReceiver = new WifiReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.wifi.STATE_CHANGE");
		registerReceiver(wifiReceiver, intentFilter);
	}
	
	private void openFile() {

		Global.Init(this);
		int ret;
		// Closes any previously opened document first so m_doc can be reopened, for example after
		// a password retry.
		m_doc.Close();
		stream.open(filename);
		ret = open_doc(m_doc, null);	//open the document
		// 0 means opened and -1 means a password is needed. Any other result leaves the app.
		switch (ret) {
		case 0:
			InitView();


			break;
		case -1:
			// the document needs a password
			root_layout.post(new Runnable() {
				public void run() {
					input_password_dialog.show();
					InputMethodManager inputMgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
					inputMgr.showSoftInput(root_layout, InputMethodManager.SHOW_IMPLICIT);
				}
			});
			break;
		default:

			leaveApp();
			break;
		}
		
	}
	
	private void InitView() {		
		Log.i("PDFReaderActivity", "InitView1");
		// The cache is set before the reader and thumbnail view receive the document.
		m_doc.SetCache(Global.tmp_path + "/temp.dat");
		Log.i("PDFReaderActivity", "InitView2");
		m_reader.PDFOpen(m_doc, false, this);
		Log.i("PDFReaderActivity", "InitView3");
		m_thumb.thumbOpen(m_reader.PDFGetDoc(), this, false);
		Log.i("PDFReaderActivity", "InitView4");
		m_reader.PDFCanSave();
		Log.i("PDFReaderActivity", "InitView5");
		
	}
	
	public int open_doc(Document doc, String password) {

		Log.i("PDFReaderActivity", "before open file");
		int ret = doc.Open(filename, password);
		Log.i("PDFReaderActivity", "open file result:" + ret);
		// Runs after every open attempt, whatever the result, so a lock_file() caller paired with
		// this open is always released.
		unlock_file();
		return ret;
		
	}
	
	// waits until unlock_file() has been called, unless it already was
	private synchronized void lock_file() {
		// Handshake with unlock_file(): if unlock_file() already ran, is_notified is set, so this
		// clears it and returns without blocking; otherwise it waits for the notify. Each unlock
		// is consumed by at most one lock. Both methods are synchronized on the activity, so the
		// flags and wait/notify share one monitor.
		try {
			if (is_notified) 
				is_notified = false;
			else
			{
				is_waitting = true;
				wait();
				is_waitting = false;
			}
		}
		catch (Exception e) 
		{
		}
	}
	
	private synchronized void unlock_file() {
		// Notifies only when lock_file() is blocked; otherwise it records the unlock in
		// is_notified so a later lock_file() does not wait forever.
		if (is_waitting) 
			notify();
		else
			is_notified = true;
	}
	
}
