package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.mirroring.VideoChunk;
import com.obnebex.novopresenter.utils.NovoConstant;
import java.io.IOException;
import java.net.URISyntaxException;

public class InternetActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {

	private ScreenReceiver screenReceiver;

	private TextView m_video_error_desc;
	private Dialog m_video_error_dialog;
	private int screenWidth;
	private int fullScreenHeight;
	protected LinearLayout connected_result_layout;
	private ImageView titlebar_back;
	private Handler acceptRoleHandler;
	public long screen_on_time;

	private WifiReceiver wifiReceiver;
	private boolean is_phone_landscape;
	public Handler snapshotHandler;
	private int PRESENTER;
	private int acceptRole;
	private boolean isOnPause;
	boolean isReconnectSuccess;
	private boolean m_is_show_mirror_permission;

	public final Runnable snapshot_runnable = new Runnable() {
		public void run() {
			// call methods to refresh the UI.
			if (NovoPresenterActivity.g_is_edition == NovoPresenterActivity.COLLABORATION && (NovoPresenterActivity.screen_mode == NovoPresenterActivity.STUDENT_SCREEN_MODE || (NovoPresenterActivity.isFullScreen && NovoPresenterActivity.screen_mode != NovoPresenterActivity.PRESENTER_SCREEN_MODE)) && connected_result_layout.getVisibility() == View.GONE && NovoPresenterActivity.m_commTask != null && NovoPresenterActivity.m_commTask.getHostPresenterCount() == 0 && NovoPresenterActivity.isConnected) {
				// In full screen the layout is never shown, but it is still hidden when the
				// condition fails.
				if (!NovoPresenterActivity.isFullScreen) {
					connected_result_layout.setVisibility(View.VISIBLE);
				}
			} else {
				connected_result_layout.setVisibility(View.GONE);
			}
			// Reschedules itself every 1000 ms until onDestroy removes it, so the connection
			// result layout follows the session state roughly once per second.
			snapshotHandler.postDelayed(this, 1000);
		}
	};

	protected int accept_role_count;
	final Runnable accept_role_runnable = new Runnable() {
		public void run() {
			// call methods to refresh the UI.
			accept_role_count--;
			if (accept_role_count > 0) {
				acceptRoleHandler.postDelayed(this, 1000);
				accept_host_presenter_textview.setText(NovoConstant.stringFormatLocale(getResources().getString(R.string.accept_presenter), accept_role_count));
			} else {
				int myId = NovoPresenterActivity.m_commTask.getMyUserID();
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(86, myId, 0);
			}
		}
	};
	private TextView accept_host_presenter_textview;
	private Dialog reconnection_dialog;

	private FrameLayout mTargetView;
	private MyChromeClient mClient;
	private ObservableWebView webView1;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rvalue = false;
		// With the screen locked the back key is consumed and does nothing.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (NovoPresenterActivity.isLock)
				return rvalue;

			if (is_phone_landscape) {
				titlebar_back.performClick();
			} else {
				// A custom web view, such as full screen video, is closed first, and back does not
				// leave the page.
				if (mTargetView.getVisibility() == View.VISIBLE) {
					mClient.onHideCustomView();
					return rvalue;
				}

				click_back();
			}
		}

		// Other keys, and back once handled above, also reach the default handler.
		rvalue = super.onKeyDown(keyCode, event);
		return rvalue;
	}

	private void detectWifi() {
		// Drops any earlier receiver before registering a new one, so repeated calls never leave
		// two receivers listening. A failed unregister is only logged.
		try {
			if (wifiReceiver != null) {
				unregisterReceiver(wifiReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		wifiReceiver = new WifiReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION); //监听wifi状态
		registerReceiver(wifiReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("InternetActivity", "InternetActivity onDestroy");
		Log.i("InternetActivity", "unregister screenReceiver4");
		unregisterReceiver(wifiReceiver);
		unregisterReceiver(screenReceiver);
		snapshotHandler.removeCallbacks(snapshot_runnable);
		// Loading an empty URL stops any page still playing after the activity is gone.
		webView1.loadUrl("");
	}

	@Override
	protected void onPause() {
		super.onPause();

		// While the screen capture permission screen is up, the activity is paused by that dialog,
		// so WebView timers and UI state are left as they are. Pausing here would stop the page
		// that is about to be mirrored.
		if (!m_is_show_mirror_permission) {
			webView1.onPause();
			webView1.pauseTimers();
			Log.i("InternetActivity", "set isOnPause to true");
			isOnPause = true;

			if (NovoPresenterActivity.m_commTask != null) {
			}

			hidePopupWindow();

			if (NovoPresenterActivity.isShowConnectionLayout && connected_result_layout.getVisibility() == View.VISIBLE) {

			} else {
				closeQRcode();
			}
			if (NovoPresenterActivity.getTitlebarUserList() != null) {
				NovoPresenterActivity.getTitlebarUserList().setOnUpdateRemoteViewerListener(null);
			}


			// Records when the screen left the foreground.
			screen_on_time = System.currentTimeMillis();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle = null;
		if(data !=null){
			bundle = data.getExtras();
		}

		switch (requestCode) {
			case 3: { //import xml file for presenter - start
				if (resultCode == RESULT_OK) {
					// Get the Uri of the selected file
					Uri uri = data.getData();
					Log.d("InternetActivity", "File Uri: " + uri.toString());
					// Get the path
					try {
						String path = NovoConstant.getPath(this, uri);
						Log.d("InternetActivity", "File Path: " + path);
						// Only files whose resolved path ends in .xml, checked without regard to
						// case, are imported. A null path is skipped.
						if( path !=null && path.toLowerCase().endsWith(".xml")){
							String xml_file_content = NovoConstant.readFile(path);
							Log.i("InternetActivity", "file_content:" + xml_file_content);

							createUserList(xml_file_content);

							byte[] send_data = xml_file_content.getBytes();
							NovoConstant.sendXmlData(send_data);

							// Waits one second after sending the XML before sending the follow-up
							// command. This blocks the UI thread for that second.
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							int myId = NovoPresenterActivity.m_commTask.getMyUserID();
							NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(109, myId, 0);
						}
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}

				}

				break;
			} //import xml file for presenter - end

			case 9: {
				// The requestCode check repeats the case label, so only resultCode decides the
				// branch here.
				if (resultCode == RESULT_OK && requestCode == 9) {
					try {
						if (NovoConstant.isSupportMirror()) {
							MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
							NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
							Log.i("InternetActivity", "GET_MEDIA_PROJECTION_CODE screenWidth:" + screenWidth);
							Log.i("InternetActivity", "GET_MEDIA_PROJECTION_CODE fullScreenHeight:" + fullScreenHeight);

							initImageReader();

							// Split mirroring sizes the encoder for the current presenter count.
							// The full screen request below always uses 1 presenter.
							int presenterCount = NovoPresenterActivity.m_commTask.getPresenterCount();
							NovoPresenterActivity.m_presenter_count = presenterCount;
							int mirror_quality = getMirrorQuality();

							// The boolean selects split mode here and full screen mode in request
							// 10.
							NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(this, NovoPresenterActivity.m_mediaProjection, screenWidth, fullScreenHeight, false, NovoPresenterActivity.densityDpi, presenterCount, mirror_quality);
							NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
							Toast.makeText(this, "start mirroring", Toast.LENGTH_SHORT).show();

							// Timers paused in onPause are resumed so the page keeps updating
							// while it is being mirrored.
							webView1.resumeTimers();
							webView1.onResume();
							// Sends the task to the background only when capture was granted after
							// the activity paused while the permission screen was showing, so
							// mirroring continues behind the user's other app.
							if (isOnPause && m_is_show_mirror_permission) {
								moveTaskToBack(true);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (resultCode == RESULT_CANCELED) {//click cancel
					Log.i("InternetActivity", "click cancel");
					//close mirror viewer
					NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();

					int myId = NovoPresenterActivity.m_commTask.getMyUserID();
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, myId);

				}

				break;
			}

			case 10: {
				if (resultCode == RESULT_OK) {
					try {
						if (Build.VERSION.SDK_INT >= 21) {
							MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
							NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
							initImageReader();
							int presenterCount = 1;
							NovoPresenterActivity.m_presenter_count = presenterCount;
							int mirror_quality = getMirrorQuality();
							NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(this, NovoPresenterActivity.m_mediaProjection, screenWidth, fullScreenHeight, true, NovoPresenterActivity.densityDpi, presenterCount, mirror_quality);
							NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
							Toast.makeText(this, "start mirroring", Toast.LENGTH_SHORT).show();

							webView1.resumeTimers();
							webView1.onResume();

							Log.i("InternetActivity", "GET_MEDIA_PROJECTION_CODE_FOR_FULLSCREEN isOnPause:" + isOnPause);
							if (isOnPause) {
								moveTaskToBack(true);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (resultCode == RESULT_CANCELED) {//click cancel
					Log.i("InternetActivity", "click cancel for full screen");
					//close mirror viewer
					NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();

					int myId = NovoPresenterActivity.m_commTask.getMyUserID();
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, myId);

				}

				break;
			}
			case 11: {
				if (resultCode == RESULT_OK) {
					Log.i("InternetActivity", "onactivityresult VIDEO_ACTIVITY");
					if(bundle != null){
						// Codes 14 to 17 each show a specific message. A missing code, 0 or any
						// other code shows no dialog.
						int error_code = bundle.getInt("video_error_code", 0);
						if (error_code != 0) {
							if (error_code == 14) {
								m_video_error_desc.setText(getResources().getString(R.string.video_error_no_network_connected));
								m_video_error_dialog.show();
							} else if (error_code == 15) {
								// Case 12 has no break and falls through into default, which only
								// breaks; placing another case between them would make case 12 run
								// into it.
								m_video_error_desc.setText(getResources().getString(R.string.video_error_playback_error));
								m_video_error_dialog.show();
							} else if (error_code == 16) {
								m_video_error_desc.setText(getResources().getString(R.string.video_error_not_streaming_url));
								m_video_error_dialog.show();
							} else if (error_code == 17) {
								m_video_error_desc.setText(getResources().getString(R.string.video_error_unreachable_url));
								m_video_error_dialog.show();
							}
						}
					}

				}

				break;
			}

			case 12: {
				if (resultCode == RESULT_OK && data != null) {
					if(bundle != null){
						boolean isReconnectSuccess = data.getExtras().getBoolean("isReconnectSuccess", false);
						boolean isShowReconnect = data.getExtras().getBoolean("isShowReconnect", false);
						Log.i("InternetActivity", "onActivityResult isReconnectSuccess:" + isReconnectSuccess);
						Log.i("InternetActivity", "onActivityResult isShowReconnect:" + isShowReconnect);

						//handle request role from server Start
						boolean isShowViewerRequest = data.getExtras().getBoolean("isShowViewerRequest", false);
						Log.i("InternetActivity", "onActivityResult isShowViewerRequest:" + isShowViewerRequest);

						// Editions 2 and 4 never get the presenter request dialog.
						if (isShowViewerRequest && NovoPresenterActivity.g_is_edition != 2 && NovoPresenterActivity.g_is_edition != 4) {
							acceptRole = PRESENTER;
							accept_host_presenter_textview.setText(R.string.accept_presenter);
							// Restarts the countdown at 23 seconds and drops any pending tick
							// first, so two overlapping requests cannot decrement the counter
							// twice per second.
							accept_role_count = 23;
							acceptRoleHandler.removeCallbacksAndMessages(null);
							acceptRoleHandler.post(accept_role_runnable);
							showAcceptHostPresenterDialog();
						}
						//handle request role from server End

						if (isShowReconnect) {
							showReconnectionDialog();
						} else if (isReconnectSuccess) {
							if (reconnection_dialog != null && reconnection_dialog.isShowing()) {
								reconnection_dialog.dismiss();
							}
						} else {
							boolean startMirror = data.getExtras().getBoolean("startMirror", false);
							boolean startSplitMirror = data.getExtras().getBoolean("startSplitMirror", false);
							Log.i("InternetActivity", "onActivityResult startMirror:" + startMirror);

							if (NovoPresenterActivity.isConnected) {
								if (startMirror) {
									MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
									// Request 10 starts full screen mirroring and request 9 starts
									// split mirroring. Both results come back to this method.
									startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
								} else if (startSplitMirror) {
									MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
									startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 9);
								}
							}
						}
					}


				}
			}

			default:
				break;
		}
	}

	private void initVideoErrorDialog() {
		m_video_error_dialog = new Dialog(this, R.style.share_note_style);
		m_video_error_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_video_error_dialog.setContentView(R.layout.video_error_dialog);
		m_video_error_desc = (TextView) m_video_error_dialog.findViewById(R.id.video_error_desc);
		Button close_video_error = (Button) m_video_error_dialog.findViewById(R.id.close_video_error);
		close_video_error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_video_error_dialog.dismiss();
			}
		});
	}

	@Override
	public void onData(VideoChunk chunk) {
	}

	@Override
	public void onEnd() {
		Log.i("InternetActivity", "encoder stopped");
	}

	private void initImageReader() {
		NovoPresenterActivity.m_is_imageReader_inited = true;
		// Buffer sized to the captured screen in RGBA_8888 with room for 2 images, so one frame
		// can be read while the next is being filled.
		NovoPresenterActivity.m_imageReader = ImageReader.newInstance(screenWidth, fullScreenHeight, PixelFormat.RGBA_8888, 2);
		NovoPresenterActivity.m_imageReader.setOnImageAvailableListener(new NovoPresenterActivity.ImageAvailableListener(), null);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi;

		// MediaProjection callbacks exist from API 21 on, so older devices get no stop handling.
		if (Build.VERSION.SDK_INT >= 21) {
			NovoPresenterActivity.m_mediaProjection.registerCallback(new MediaProjection.Callback() {
				@Override
				public void onStop() {
					Log.i("InternetActivity", "Callback onStop m_video_end:" + NovoPresenterActivity.m_video_end);
					//close mirror viewer
					long current_time = System.currentTimeMillis();
					// Tears down the mirror session only when the projection stops outside the
					// 5000 ms windows after a viewer release or a viewer start and the 1000 ms
					// window after a reconnect, and only if the video did not end on its own.
					// Stops inside those windows are taken as part of a normal restart and leave
					// the connection up.
					if (current_time - NovoPresenterActivity.m_viewer_release_time > 5000 && current_time - NovoPresenterActivity.m_viewer_started_time > 5000 && current_time - NovoPresenterActivity.m_commTask.m_reconnect_success_time > 1000 && !NovoPresenterActivity.m_video_end && NovoPresenterActivity.isConnected) {
						if (NovoPresenterActivity.isFullScreen) {
							NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();
						} else {
							NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
						}

						int myId = NovoPresenterActivity.m_commTask.getMyUserID();
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, myId);

						if (NovoPresenterActivity.isConnected) {
							NovoPresenterActivity.m_commTask.disconnect();
						}
					}

					// Cleared on every stop, so a video end flag applies to one projection stop
					// only.
					NovoPresenterActivity.m_video_end = false;
					super.onStop();
				}
			}, null);
		}
	}

}
