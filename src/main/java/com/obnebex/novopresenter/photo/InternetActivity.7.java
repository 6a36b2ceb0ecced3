package com.obnebex.novopresenter.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import java.io.File;

@SuppressLint("NewApi")
public class InternetActivity extends Activity implements EncoderAsyncTask.MediaCodecListener { 

	private TextView receive_file;
	private Button close_received_dialog;
	private Button open_received_file;
	private Button cancel_upload;
	private Dialog uploading_progress_dialog;
	private Dialog file_size_limitation_dialog;
	private Dialog server_busy_dialog;
	private Dialog no_other_users_online_dialog;
	private Dialog no_host_online_dialog;
	private Dialog receivedFileDialog;
	private Dialog sure_to_send_screen_dialog;
	private Dialog upgrade_rva_dialog;
	private TextView sure_to_send_screen;
	private TextView upload_progress_text;
	private TextView text_file_size_limitation;
	private ImageView upload_dialog_image;
	private ImageView titlebar_uploading;
	private ImageView titlebar_uploading_seperator;
	private boolean is_phone_landscape;
	private SharedPreferences settings;
	protected String m_password;
	Bitmap b;
	private EditText host_password;
	private ScreenReceiver screenReceiver;
	private WifiReceiver wifiReceiver;
	private File sharing_file;
	private Dialog previousFileUploading;
	protected EditText input_ip;
	private RadioButton quality_average;
	private RadioButton quality_good;
	private RadioButton quality_excellent;
	private boolean isGotoAnothterActivity;
	private TextView file_transfer_progress;
	protected String received_file_path;
	private ObservableWebView webView1;
	private boolean m_is_finished;
	public Handler m_msgHandler;
	
	protected void initUploadingProgress() {
		uploading_progress_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);

		uploading_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		uploading_progress_dialog.setContentView(R.layout.uploading_progress_dialog);
		upload_dialog_image = (ImageView) uploading_progress_dialog.findViewById(R.id.upload_dialog_image);
		upload_dialog_image.setBackgroundResource(R.anim.uploading_dialog_anim);  
		AnimationDrawable upload_dialog_image_animation = (AnimationDrawable) upload_dialog_image.getBackground();  
		upload_dialog_image_animation.start();
		upload_progress_text = (TextView)uploading_progress_dialog.findViewById(R.id.upload_progress_text);
		Button close_uploading_file = (Button)uploading_progress_dialog.findViewById(R.id.close_uploading_file);
		cancel_upload = (Button)uploading_progress_dialog.findViewById(R.id.cancel_upload);
		
		cancel_upload.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uploading_progress_dialog.dismiss();
				
				if (NovoPresenterActivity.bTablet) {
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}
				
				if (NovoPresenterActivity.isConnected) {
					boolean bUploading = NovoPresenterActivity.m_commTask.get_bUploading();
					boolean bUploadingToRva = NovoPresenterActivity.m_commTask.get_bUploadingToRva();
					
					Log.e("InternetActivity", "##########click cancel bUploading:" + bUploading);
					Log.e("InternetActivity", "##########click cancel bUploadingToRva:" + bUploadingToRva);
							
					// The cancel command is sent only while an upload is actually running, but the
					// local flags are reset and the data socket closed in every case.
					if (bUploading || bUploadingToRva) {
						int myId = NovoPresenterActivity.m_commTask.getMyUserID();
						Log.e("InternetActivity", "##########cancel sharing");
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(107, myId, 1);
					}
				}
				
				// Marking the share cancelled before closing the socket lets the upload code tell
				// a user cancel apart from a dropped connection.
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
		file_size_limitation_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);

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
	
	protected void initServerBusyDialog() {
		server_busy_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);

		server_busy_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		server_busy_dialog.setContentView(R.layout.server_busy_dialog);
		Button ok_server_busy = (Button)server_busy_dialog.findViewById(R.id.ok_server_busy);
		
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
	
	
	@SuppressLint("CutPasteId")
	private void initFileAcceptedDialog() {
		receivedFileDialog = new Dialog(InternetActivity.this, R.style.share_note_style);
		
		receivedFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		receivedFileDialog.setContentView(R.layout.open_folder_dialog);
		receive_file = (TextView)receivedFileDialog.findViewById(R.id.receive_file);
		open_received_file = (Button)receivedFileDialog.findViewById(R.id.open_received_file);
		close_received_dialog = (Button)receivedFileDialog.findViewById(R.id.close_received_dialog);
		
		close_received_dialog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				receivedFileDialog.dismiss();
				// Clearing the shared path keeps the root activity from opening a file the user
				// declined.
				NovoPresenterActivity.received_file_path = null;
			}
		}); 
		
		open_received_file.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				receivedFileDialog.dismiss();
				
				if (NovoPresenterActivity.bTablet) {
					if (NovoPresenterActivity.isShowConnectionLayout) {
						NovoPresenterActivity.isShowConnectionLayout = false;
						updateLayout();
					}
	                
                    // The path is stored in the shared static field before opening so the root
                    // activity can pick it up.
                    NovoPresenterActivity.received_file_path = received_file_path;
					openDownloadedFile(received_file_path);
				} else {
					backPhoneWebListAndOpenFile(received_file_path);
				}
			}
		}); 
	}
	
	protected void backPhoneWebListAndOpenFile(String received_file_path) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// These extras tell the phone's calling activity to return to its web list and open the
		// received file in landscape.
		bundle.putBoolean("isBackPhoneUrl", true);
		bundle.putBoolean("isOpenFileWithLandscape", true);
		bundle.putString("received_file_path", received_file_path);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	public boolean get_is_phone_landscape() {
		return is_phone_landscape; 
	}
	
	protected void doShareFile() {
		// Sharing only happens when connected and on the Pro edition; otherwise the call does
		// nothing and shows no dialog.
		if (NovoPresenterActivity.isConnected && NovoConstant.isNovoPro()) { 
			// Receivers below version 1.6 cannot take shared files at all, so the user is asked to
			// upgrade instead of being checked for size.
			if (CommTask.double_rva_version >= 1.6) {
				long file_size = sharing_file.length();
				
				// Files up to 3145728 bytes (3 MB) are always allowed; above that, receivers at
				// version 2.0 or later accept up to 10485760 bytes (10 MB), older ones reject with
				// the 3 MB message.
				if (file_size > 3145728L) {
					Log.e("InternetActivity", "file size > 3M");
					
					if (CommTask.double_rva_version >= 2.0) {
						if (file_size > 10485760L) {
							String file_size_limitation = getString(R.string.file_size_limitation, "10");
							text_file_size_limitation.setText(file_size_limitation);
							file_size_limitation_dialog.show();
						} else {
							shareFile();
						}
					} else {
						String file_size_limitation = getString(R.string.file_size_limitation, "3");
						text_file_size_limitation.setText(file_size_limitation);
						file_size_limitation_dialog.show();
					}
				} else {
					shareFile();
				}
			} else {
				Log.i("InternetActivity", "show upgrade rva dialog");
				upgrade_rva_dialog.show();
			} 
		} 
	}

	private void shareFile() {
		boolean bUploading = NovoPresenterActivity.m_commTask.get_bUploading();
		
		// Only one upload runs at a time; while one is in progress the earlier upload's dialog is
		// reshown rather than starting a second.
		if (!bUploading) {
			String user_name;
			
			// Edition 3 without a moderator sends to all participants, so it only needs another
			// user online; with a moderator the host needs other users and a non-host needs a host
			// present.
			if (NovoPresenterActivity.g_is_edition == 3) {
				if (!NovoPresenterActivity.m_commTask.withModerator) {
					int user_count = NovoPresenterActivity.m_commTask.getUserCount();
					Log.e("InternetActivity", "user_count:" + user_count);
					
					// A count of 1 or less means only this user is online.
					if (user_count <= 1) {
						Log.e("InternetActivity", "user count<=1");
						no_other_users_online_dialog.show();
						return;
					}
					
					user_name = getString(R.string.all_participants);
				} else {
					if (checkIfIsHost()) {
						int user_count = NovoPresenterActivity.m_commTask.getUserCount();
						Log.e("InternetActivity", "user_count:" + user_count);
						
						if (user_count <= 1) {
							Log.e("InternetActivity", "user count<=1");
							no_other_users_online_dialog.show();
							return;
						}
					} else {
						// A host user of -1 means no host is in the session, so a non-host has
						// nobody to send to.
						if (NovoPresenterActivity.m_commTask.getHostUser() == -1) {
							no_host_online_dialog.show();
							return;
						}
					}
					
					user_name = NovoConstant.getSendingUserName(InternetActivity.this);
				}
			} else {
				if (checkIfIsHost()) {
					int user_count = NovoPresenterActivity.m_commTask.getUserCount();
					Log.e("InternetActivity", "user_count:" + user_count);
					
					if (user_count <= 1) {
						Log.e("InternetActivity", "user count<=1");
						no_other_users_online_dialog.show();
						return;
					}
				} else {
					if (NovoPresenterActivity.m_commTask.getHostUser() == -1) {
						no_host_online_dialog.show();
						return;
					}
				}
				
				user_name = NovoConstant.getSendingUserName(InternetActivity.this);
			}
			
			Log.i("InternetActivity", "@@@@@@@user_name:" + user_name);
			String sure_to_send_screen_text = getString(R.string.sure_to_send_screen, user_name);
			sure_to_send_screen.setText(sure_to_send_screen_text);
			sure_to_send_screen_dialog.show();
		} else {
			Log.e("InternetActivity", "#################uploading, can not upload now");
			
			if (previousFileUploading != null) {
				if (!previousFileUploading.isShowing())
					previousFileUploading.show(); 
			}
		}
	}
	
	public void openDownloadedFile(String share_file_path) {
		isGotoAnothterActivity = true;
		
		String open_filename = "";
		
		if (share_file_path != null) {
			open_filename = share_file_path;
		}
		
		Log.i("InternetActivity", "open_filename:" + open_filename);
		
		// Matching is done on the lower-cased name so "FILE.PDF" and "file.pdf" take the same
		// branch; a null path becomes "" and falls to the generic viewer branch.
		String lname = open_filename.toLowerCase();
		
		if (lname.endsWith(".pdf")) {
			openRootActivity(open_filename);
		} else if (lname.endsWith(".nbk")) {
			openRootActivity(open_filename);
		} else if (lname.endsWith("ppt") || lname.endsWith("pptx")
				|| lname.endsWith("xls") || lname.endsWith("xlsx")
				|| lname.endsWith("doc") || lname.endsWith("docx")) {
			openRootActivity(open_filename);
		} else if (lname.endsWith(".jpg") || lname.endsWith(".jpeg") || lname.endsWith(".png") || lname.endsWith(".bmp") || lname.endsWith(".gif")) {
			openRootActivity(open_filename);
		} else if (NovoConstant.isVideo(open_filename)) {
			if (NovoPresenterActivity.isConnected) {
				// Receivers below 1.4 cannot play video sent from here, so the user may only play
				// it locally.
				if (CommTask.double_rva_version < 1.4) {
					showPlayOrNeverMindDialog(open_filename);
				} else if (NovoConstant.isPresenterInFullScreen()){
					playLocalVideoToRVA(open_filename);
				} else {
					Toast.makeText(InternetActivity.this, R.string.presenter_fullscreen, Toast.LENGTH_SHORT).show();
				}
			} else {
				openLocalFile(open_filename);
			}
		} else {
			MimeTypeMap myMime = MimeTypeMap.getSingleton();
    		Intent newIntent = new Intent(Intent.ACTION_VIEW);
        	String ext = NovoConstant.fileExt(open_filename);
        	
        	Log.e("InternetActivity", "ext:" + ext);
        	
        	if (ext != null) {
        		// fileExt is expected to return the extension with its leading dot, which
        		// substring(1) drops before the MIME lookup.
        		String mimeType = myMime.getMimeTypeFromExtension(NovoConstant.fileExt(open_filename).substring(1));
            	
            	newIntent.setDataAndType(Uri.fromFile(new File(open_filename)),mimeType);
            	newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
						startActivity(newIntent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(InternetActivity.this, R.string.unsupported_file_type, 1000).show();
						// onResume is called directly to bring the activity back to its resumed
						// state after no viewer app was found.
						InternetActivity.this.onResume();
					}
        	} else {
        		Toast.makeText(InternetActivity.this, R.string.unsupported_file_type, 1000).show();
        	}
		}
	}
	
	private void openRootActivity(String open_filename) {
		NovoPresenterActivity.received_file_path = open_filename;
		NovoPresenterActivity.mIsReceiveFileFromOtherActivity = true;
		
		// CLEAR_TOP brings the existing root activity forward and drops the activities above it,
		// which then reads the static path and flag set here.
		Intent intent = new Intent(InternetActivity.this, NovoPresenterActivity.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	public void playLocalVideoToRVA(String video_path) {
		isGotoAnothterActivity = true;
		Intent intent = new Intent(InternetActivity.this, VideoActivity.class);
	    intent.putExtra("curVideoFilePath", video_path);
	    // Request code 11 identifies the video activity's result in onActivityResult.
	    startActivityForResult(intent, 11);
	}
	
	public void showPlayOrNeverMindDialog(final String video_path) {
		final Dialog play_or_never_mind_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
		
		play_or_never_mind_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		play_or_never_mind_dialog.setContentView(R.layout.play_or_never_mind_dialog);
		play_or_never_mind_dialog.show();
		Button play_locally = (Button)play_or_never_mind_dialog.findViewById(R.id.play_locally);
		Button never_mind = (Button)play_or_never_mind_dialog.findViewById(R.id.never_mind);
		
		play_locally.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				play_or_never_mind_dialog.dismiss();
				
				// On tablets the receivers are unregistered before leaving for the external
				// player; doing it twice would throw, so this must match a single earlier
				// registration.
				if (NovoPresenterActivity.bTablet) {
					Log.i("InternetActivity", "unregister screenReceiver3");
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
		if (NovoPresenterActivity.bTablet)
			hidePopupWindow();
		
		String open_filename = click_item;
		
		MimeTypeMap myMime = MimeTypeMap.getSingleton();
		String mimeType = null;
	
		if (myMime != null) {
			// This assumes fileExt never returns null for the given path; a null here would throw
			// before any fallback toast.
			mimeType = myMime.getMimeTypeFromExtension(NovoConstant.fileExt(open_filename).substring(1));
		}
		
		Intent newIntent = new Intent(Intent.ACTION_VIEW);
		
		
		if (NovoConstant.isVideo(click_item)) {
			isGotoAnothterActivity = true;
		    Intent intent = new Intent(Intent.ACTION_VIEW);    
		    Uri data = Uri.fromFile(new File(click_item));
		    intent.setDataAndType(data, "video/*");
		    startActivity(intent);
		} else {
			Log.e("InternetActivity", "mimeType:" + mimeType);
			
		    if (mimeType != null) {
		    	newIntent.setDataAndType(Uri.fromFile(new File(open_filename)),mimeType);
		    	newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(newIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(InternetActivity.this, R.string.unsupported_file_type, Toast.LENGTH_SHORT).show();
					InternetActivity.this.onResume();
				}
		    } else {
		    	Toast.makeText(InternetActivity.this, R.string.unsupported_file_type, Toast.LENGTH_SHORT).show();
		    	InternetActivity.this.onResume();
		    }
		}
	}
	
 
	protected void uploadFile() {
		boolean bDownloading = NovoPresenterActivity.m_commTask.get_bDownloading();
		Log.e("InternetActivity", "#################bDownloading:" + bDownloading);
		
		if (!bDownloading) {
            int myId = NovoPresenterActivity.m_commTask.getMyUserID();
            
            // The data connection is opened before the share request so the data port exists when
            // the receiver answers.
            NovoPresenterActivity.m_commTask.createDataConnection(); 
            
            // Receivers at version 2.4 or later start a share with a connection-manager command;
            // older ones expect the request sent on the data port.
            if (CommTask.double_rva_version >= 2.4) {
	            NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr
	            (
	    	            107,
	    	            NovoPresenterActivity.m_commTask.getMyUserID(), 2
	            );
            } else {
	            NovoPresenterActivity.m_commTask.uploadSharingDataOnDataPort
	            (
	            		107,
	            		myId, 4,
	            		null, null
	            );
            }
		} else {
			Log.e("InternetActivity", "#################show server busy");
			// Message 1023 is routed through m_msgHandler so the busy dialog is shown on the
			// handler's thread.
			Message msg = new Message();
				msg.what = 1023;
			m_msgHandler.sendMessage(msg);
		}
	}
	
	protected void updateUploadingProgress(int uploadingPercent, int finish_count, int total_count) {
		
		// Non-host senders in moderated edition-3 sessions, and in any other edition, send only to
		// the host, so the total is forced to 1; e.g. finish_count 0 shows "0/1".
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
		
		Log.i("InternetActivity", "updateUploadingProgress temp_total_count:" + NovoPresenterActivity.temp_total_count);
		
		// The first total seen is cached in a static field and reused for every later update until
		// something resets it to 0; a changing total_count after that is ignored.
		if (NovoPresenterActivity.temp_total_count == 0) {
			NovoPresenterActivity.temp_total_count = total_count;
		}
		
		String count_string;
		
		// A finish_count of 64 is shown as all receivers done, so the text reads "N/N" using the
		// cached total instead of the raw count.
		if (finish_count == 64) {
			count_string = NovoPresenterActivity.temp_total_count + "/" + NovoPresenterActivity.temp_total_count;
		} else {
			count_string = finish_count + "/" + NovoPresenterActivity.temp_total_count;
		}
		
		String file_transfer_progress_string = getString(R.string.file_transfer_progress, count_string + " ");
		String have_received_file = getString(R.string.have_received_file, count_string + " ");
		if (upload_progress_text != null) {
			upload_progress_text.setText(have_received_file);
		}
		if (file_transfer_progress != null) {
			file_transfer_progress.setText(file_transfer_progress_string);
		}
	}
	
	protected void updateModeratorPasswordState() {
		String password = settings.getString("password", "");
				
		// An empty stored password leaves the field and m_password untouched.
		if (password.length() > 0) {
			m_password = password;
			host_password.setText(password);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.e("InternetActivity", "onConfigurationChanged");
		
		if (!NovoPresenterActivity.bTablet) {
			int orientation = newConfig.orientation;
			Log.e("InternetActivity", "onConfigurationChanged orientation:" + orientation);
			
			switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    // On a phone this screen only stays while in landscape; turning back to
                    // portrait returns the current URL to the caller and finishes.
                    if (is_phone_landscape) {
                    	Intent intent = new Intent();
    					Bundle bundle = new Bundle();
    					bundle.putString("curUrl", webView1.getUrl());
    					intent.putExtras(bundle);
    					setResult(RESULT_OK, intent);
    					finish();
                    }
                    
                    break;
                default:
                    break;
            }
		}
        
        // The superclass is called last, after any finish has been requested.
        super.onConfigurationChanged(newConfig);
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
		// Ratios 94 and 100 both map to the excellent setting; any other value leaves the radio
		// buttons unchanged.
		case 94:
		case 100:
			quality_average.setChecked(false);
			quality_good.setChecked(false);
			quality_excellent.setChecked(true);
			break;
		default:
			break;
		}
	}
	
	public void alignIpLeft(int leftPadding) {
		int left = (int) convertDpToPixel(leftPadding);
		int right = (int) convertDpToPixel(30);
		
		if (input_ip != null)
			input_ip.setPadding(left, 0, right, 0);
	}
	
	public float convertDpToPixel(float dp){
	    Resources resources = getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    // Android's baseline density is 160 dpi, so at 320 dpi 30 dp becomes 60 px.
	    float px = dp * (metrics.densityDpi / 160f);
	    return px;
	}
	
	protected void click_back() {
		hidePopupWindow();
		
		m_is_finished = true;
		// Loading a blank page before finishing stops the current page's media and scripts from
		// running on after the activity closes.
		webView1.loadUrl("about:blank");
		
		isGotoAnothterActivity = true;
		finish();
	}
}
