/*
 * Controls playback of a local file, a web URL or a YouTube video id on a remote receiver, and
 * meanwhile handles the other commands the shared connection task delivers. onCreate picks the
 * source from the intent extras and shows a dialog of transport buttons, which send PLAY_VIDEO or
 * PLAY_YOUTUBE commands through NovoPresenterActivity.m_commTask. Replies come back to
 * m_msgHandler, which onCreate and onResume install on that task. The handler updates the seek
 * bar, records end codes, saves shared files, starts screen mirroring, and handles lock, reconnect
 * and disconnect events. Much of the state is in static fields of NovoPresenterActivity, and
 * click_stop is the usual exit: it tells the receiver to stop and finishes with the last error
 * code as the result.
 */
package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.ImageReader;
import android.media.MediaPlayer;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.markers.MarkersActivity;
import com.obnebex.httpfileserver.FileStreamer;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.UploadData;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.mirroring.VideoChunk;
import com.obnebex.novopresenter.utils.LookupServerXmlParser;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.voting.VotingActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements EncoderAsyncTask.MediaCodecListener so it can be passed as the listener when
 * onActivityResult builds the mirroring encoder; onData ignores every chunk and onEnd only logs.
 */
public class VideoActivity extends Activity implements EncoderAsyncTask.MediaCodecListener{

	private static final String HTTP_SERVICE = "VideoActivity";
	public final static String LOG_TAG = "VideoActivity";
	/**
	 * True for five seconds after the user releases the seek bar. While it is set,
	 * STREAMING_PLAY_TIME_UPDATE messages leave the seek bar and the current-time label untouched.
	 * cancel_update_video_progress_runnable clears it.
	 */
	protected boolean bCancelHandleUpdateVideoProgress;
	private Button cancel_reconnection;
	private Handler cancel_update_video_progress_handler;
	/**
	 * Absolute path of the local file taken from the extras, or an empty string when the extra is
	 * absent. A non-empty value makes the source local, and startPlay hands it to the FileStreamer
	 * service.
	 */
	public String curVideoFilePath;
	private TextView current_video_time;
	private PopupWindow download_notification;
	private View download_notification_layout;
	private String file_name;
	private String file_path;
	private String full_url;
	/**
	 * Set just before VotingActivity is started from the handler; onResume then finishes this
	 * screen when the user comes back.
	 */
	protected boolean isGotoAnothterActivity;
	private boolean isLocalVideo;
	private Dialog lock_dialog;
	/**
	 * Last playback end code from the receiver other than 6. click_stop returns it as
	 * "video_error_code" in the result, and it stays 0 when no such code arrived.
	 */
	private int m_error_code;
	/**
	 * Set by click_video_stop; the delayed moderator check skips its own stop when this is already
	 * true.
	 */
	private boolean m_is_finishing;
	/**
	 * Set when either mirroring path asks for screen-capture permission. startSplitScreenMirror
	 * does not ask again while it is set; startFullScreenMirror does not check it.
	 */
	private boolean m_is_show_mirror_permission;
	private TextView m_video_error_desc;
	private Dialog m_video_error_dialog;
	private TextView m_video_error_not_seekable_text;
	/**
	 * Refreshed from the comm task when a viewer request names a positive screen number.
	 */
	protected int myID;
	private TextView receive_file;
	private TextView receive_url_notification_text;
	private TextView receive_url_text;
	private Dialog reconnection_dialog;
	protected int screenNumber;
	private ScreenReceiver screenReceiver;
	private SharedPreferences settings;
	private TextView song_name;
	private ImageView titlebar_connection;
	private ImageView titlebar_uploading;
	private ImageView titlebar_uploading_seperator;
	/**
	 * Formatted total duration, or null until it is known. It serves two purposes: it makes the
	 * receiver's total-time update apply only once, and it is compared against the seek position
	 * to detect a seek to the very end.
	 */
	private String total_time;
	private TextView total_time_text;
	private UrlDB urlDb;
	private PopupWindow url_notification;
	/**
	 * Remote URL from the extras; used when there is no local path, and sent unchanged as
	 * full_url.
	 */
	private String url_path;
	protected int userID;
	private Dialog video_dialog;
	private ImageView video_forward;
	/**
	 * Video id from the extras; sent with every PLAY_YOUTUBE command when the source is YOUTUBE.
	 */
	private String video_id;
	private LinearLayout video_layout;
	private ImageView video_play_pause;
	private TextView video_playback_text;
	private ImageView video_reverse;
	private SeekBar video_seekbar;
	private ImageView video_stop;
	/**
	 * Local file duration in milliseconds from MediaPlayer; handleVideoDialog uses it as the seek
	 * bar maximum.
	 */
	private int video_time_length;
	private WifiReceiver wifiReceiver;
	private String youtube_song_name;

	/**
	 * Playback states for state; it starts at STOP, and updateStateIcon maps each state to a play
	 * or pause icon.
	 */
	final int STOP = 1;
	final int PLAYING = 2;
	final int PAUSE = 3;

	/**
	 * Role values; the handler only ever assigns PRESENTER to acceptRole.
	 */
	private int HOST = 1;
	private int PRESENTER = 2;
	private int HOST_BROADCAST = 3;
	private int acceptRole = HOST;

	int state = STOP;
	/**
	 * The play button in STOP state starts playback only while this is true, which means once per
	 * screen.
	 */
	boolean isFirstOpen = true;
	/**
	 * Source kinds. playing_source picks between sendCmdToConnectionMgr with PLAY_VIDEO and
	 * sendYoutubeURL with PLAY_YOUTUBE for every control.
	 */
	final int LOCAL_OR_REMOTE_VIDEO = 1;
	final int YOUTUBE = 2;
	int playing_source = LOCAL_OR_REMOTE_VIDEO;
	/**
	 * Cleared when the reconnection dialog opens and set again when the user cancels reconnection.
	 */
	boolean isReconnectSuccess = true;

	/**
	 * Created during activity construction, so it runs on the main thread and may touch views
	 * directly. Cases that return handle the whole message. The cases that break (screen lock and
	 * both polling commands) fall through to the voting check after the switch.
	 */
	public Handler m_msgHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case Common.CMD.VIEWER_REQUEST:{
				// arg1 carries the screen number and arg2 carries the id of the requesting viewer.
				screenNumber = msg.arg1;
				int viewer_userid = msg.arg2;
				Log.i(LOG_TAG, "handle VIEWER_REQUEST");
				if(screenNumber > 0){
					myID = NovoPresenterActivity.m_commTask.getMyUserID();
					if(viewer_userid == myID){
					}
				}
				// acceptRole is set to PRESENTER just above, so the PRESENTER checks below always
				// pass. Approval therefore depends only on the edition: 2 and 4 send
				// VIEWER_APPROVED, 1 and 3 return without a reply, and any other value reaches the
				// plain return.
				acceptRole = PRESENTER;

				Log.i(LOG_TAG, "NovoPresenterActivity.g_is_edition:" + NovoPresenterActivity.g_is_edition);

				if(NovoPresenterActivity.g_is_edition == 1 || NovoPresenterActivity.g_is_edition == 3){
					return;
				}else if(NovoPresenterActivity.g_is_edition == 2){
					if(acceptRole == PRESENTER){
						Log.e(LOG_TAG, "send cmd VIEWER_APPROVED with userID:" + viewer_userid + ", screenNumber:" + screenNumber);
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_APPROVED, viewer_userid, screenNumber);
					}
				}else if(NovoPresenterActivity.g_is_edition == 4){
					Log.e(LOG_TAG, "NovoPresenterActivity.g_is_edition==NovoPresenterActivity.EDUCATION_1_3");
					if(acceptRole == PRESENTER){
						Log.e(LOG_TAG, "send cmd VIEWER_APPROVED with userID:" + viewer_userid + ", screenNumber:" + screenNumber);
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_APPROVED, viewer_userid, screenNumber);
					}
				}
				return;
			}
			case Common.CMD.VIEWER_RELEASE:{
				// Screen capture is stopped only for receiver versions 2.5 and above, and only on
				// API levels that have MediaProjection.
				if(CommTask.double_rva_version >= 2.5){
					if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
						NovoPresenterActivity.stopMediaProjection();
					}
				}
				// Starts the five-second window in which the MediaProjection onStop callback will
				// not tear down the connection.
				NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
				// The screen is closed only when the playback dialog is showing; in every case the
				// shared play state becomes stopped.
				if(video_dialog != null && video_dialog.isShowing()){
					Log.i(LOG_TAG, "handle VIEWER_RELEASE");
					video_dialog.dismiss();
					click_video_stop();
				}
				NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_STOPPED;
				return;
			}
			case Common.CMD.MODERATOR_VIEWER_STATE_CHANGE:{
				Log.i(LOG_TAG, "handle Common.MODERATOR_VIEWER_STATE_CHANGE video_dialog:" + video_dialog + " ispresenter:" + NovoConstant.isPresenter());
				// Waits one second and then re-reads the role. The screen stops if this user is no
				// longer presenter (unless it is already finishing), or if it is still presenter
				// but more than one presenter exists.
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						if(NovoConstant.isPresenter() == false && m_is_finishing == false){
							click_stop(true);
						}else if(NovoConstant.isPresenter()){
							int presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
							if(presenter_count >1){
								click_stop(true);
							}
						}
					}
				}, 1000);
				return;
			}
			case Common.CMD.SCREEN_LOCK_UNLOCK:{
				// arg1 0 locks and 1 unlocks. On lock, only non-hosts see the lock dialog, but
				// playback stops for everyone, including the host. Both paths break and so reach
				// the voting check after the switch.
				if(msg.arg1 == 0){
					NovoPresenterActivity.isLock = true;
					if(!checkIfIsHost()){
						popupLockWindow();
					}
					click_stop(true);
					break;
				}
				if(msg.arg1 == 1){
					unLock();
				}
				break;
			}
			case Common.CMD.SET_DEVICE_IDLE:{
				// Every idle status code is only logged; none changes state here.
				int status_cod = msg.arg1;
				switch(status_cod){
				case Common.SET_DEVICE_IDLE_STATUS_CODE.SUCCESS:
					Log.i(LOG_TAG, "SET_DEVICE_IDLE SUCCESS");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.FAIL:
					Log.i(LOG_TAG, "SET_DEVICE_IDLE FAIL");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.SET_IDLE_NOT_ALLOWED_WITH_ONLINE_USERS:
					Log.i(LOG_TAG, "SET_DEVICE_IDLE SET_IDLE_NOT_ALLOWED_WITH_ONLINE_USERS");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.UNKNOWN_ERROR:
					Log.i(LOG_TAG, "SET_DEVICE_IDLE UNKNOWN_ERROR");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.DEVICE_IS_IN_SLEEP:
					Log.i(LOG_TAG, "SET_DEVICE_IDLE DEVICE_IS_IN_SLEEP");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.DEVICE_IS_WAKE:
					Log.i(LOG_TAG, "SET_DEVICE_IDLE DEVICE_IS_WAKE");
					break;
				}
				return;
			}
			case Common.CMD.CM_VIEWER_RESUME:{
				// Lets mirroring send image data again after the receiver resumes the viewer.
				NovoPresenterActivity.canSendImageData = true;
				return;
			}
			case Common.CMD.CM_VIEWER_STARTED:{
				// Mirror size switching is blocked for one second after the viewer starts. The
				// delayed runnable lifts the block.
				NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
				NovoPresenterActivity.m_can_switch_mirror_size = false;
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						NovoPresenterActivity.m_can_switch_mirror_size = true;
					}
				}, 1000);

				if(NovoConstant.isSupportMirror()){
					Log.i(LOG_TAG, "CM_VIEWER_STARTED isFullScreen:" + NovoPresenterActivity.isFullScreen);
					long current_time = System.currentTimeMillis();
					// If a viewer switch happened under a second ago, mirroring is not started.
					// The start time has already been written above, but the second write at the
					// end is skipped.
					if(current_time - NovoPresenterActivity.m_viewer_switch_time < 1000){
						Log.i(LOG_TAG, "CM_VIEWER_STARTED break");
						return;
					}
					if(NovoPresenterActivity.isFullScreen){
						// These model and version combinations, the same list
						// startFullScreenMirror prepares, go straight to the capture permission.
						// Every other model first authenticates.
						if(NovoConstant.isNovoTouch() || NovoConstant.isNovoTouch_NT1001() || (NovoConstant.isX900() && CommTask.double_rva_version >= 3.0) || (NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7) || (NovoConstant.isB100() && CommTask.double_rva_version >= 3.0) || (NovoConstant.isNovoVue() && CommTask.double_rva_version >= 3.1)){
								bringApplicationToFront();
								startFullScreenMirror();
						}else{
							// Reads the raw auth_request resource line by line, re-adding each
							// newline, and sends the text to authenticate. A read error keeps
							// whatever was read and still sends it. The AUTHENTICATION_FULLSCREEN
							// case below starts full-screen mirroring.
							InputStream inputStream = getResources().openRawResource(R.raw.auth_request);
							InputStreamReader inputreader = new InputStreamReader(inputStream);
							BufferedReader buffreader = new BufferedReader(inputreader);
							String line;
							StringBuilder text = new StringBuilder();

							try {
								while (( line = buffreader.readLine()) != null) {
									text.append(line);
									text.append('\n');
								}
							}
							catch (IOException e) {}
							NovoPresenterActivity.m_commTask.authenticate(text.toString());
						}
					}else{
						// In split screen, one model only logs. The others start split mirroring
						// only when no encoder is running yet.
						if(NovoConstant.isNovoTouchD1()){
							Log.i(LOG_TAG, "handle CMD.CM_VIEWER_STARTED isNovoTouchD1 splitscreen send image");
						}else{
							Log.i(LOG_TAG, "CM_VIEWER_STARTED m_encoderAsyncTask " + NovoPresenterActivity.m_encoderAsyncTask);
							if(NovoPresenterActivity.m_encoderAsyncTask == null){
								Log.i(LOG_TAG, "startSplitScreenMirror 3");
								bringApplicationToFront();
								startSplitScreenMirror();
							}
						}
					}
				}
				NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
				return;
			}
			case Common.CMD.PLAY_VIDEO:
			case Common.CMD.PLAY_YOUTUBE:{
				int arg = msg.arg1;
				Log.i(LOG_TAG, "handle PLAY_VIDEO arg:" + arg);
				// Only codes 6, 9, 14, 15, 16 and 17 end playback. Code 13 shows the not-seekable
				// note and disables the seek bar, and every other code is ignored. Example: arg 9
				// sets m_error_code to 9, resets the icon and shows a toast while the screen stays
				// open; arg 6 closes the screen through click_stop and leaves m_error_code as it
				// was.
				if(arg != 6 && arg != 9 && arg != 14 && arg != 15 && arg != 16 && arg != 17){
					if(arg == 13){
						if(m_video_error_not_seekable_text != null){
							m_video_error_not_seekable_text.setVisibility(View.VISIBLE);
						}
						video_seekbar.setEnabled(false);
					}
					return;
				}
				// Tells the MediaProjection onStop callback that this stop followed the video's
				// end, so that callback skips its disconnect.
				NovoPresenterActivity.m_video_end = true;
				if(arg != 6){
					m_error_code = arg;
				}
				state = STOP;
				updateStateIcon();
				if(arg == 6){
					click_stop(true);
				}
				if(arg == 9){
					Toast.makeText(getApplicationContext(), R.string.can_not_play, Toast.LENGTH_SHORT).show();
				}
				Log.i(LOG_TAG, "isLocalVideo:" + isLocalVideo);
				// A local file is served by FileStreamer, so that service is stopped once playback
				// ends.
				if(isLocalVideo){
					Intent openVideoFilePathService = new Intent(VideoActivity.this,FileStreamer.class);
					openVideoFilePathService.addCategory(LOG_TAG);
					stopService(openVideoFilePathService);
				}
				return;
			}
			case Common.CMD.YOUTUBE_HTTP_STREAMING_SETUP:{
				int arg = msg.arg1;
				Log.i(LOG_TAG, "handle YOUTUBE_HTTP_STREAMING_SETUP arg:" + arg);
				// Only arg 1 starts playback. This is the second half of the first play click on
				// mirror-capable devices, which sends this command with arg 0.
				if(arg == 1){
					startPlay();
				}
				return;
			}
			case Common.CMD.STREAMING_PLAY_TIME_UPDATE:{
				NovoPresenterActivity.m_video_end = false;
				// obj says whether arg1 is the total duration (true) or the current position
				// (false). Both are milliseconds, the same unit the seek bar and convertTimeFormat
				// use.
				boolean isTotalTime = (Boolean) msg.obj;
				int update_time = msg.arg1;
				String update_time_string = NovoConstant.convertTimeFormat(update_time);
				if(isTotalTime == false){
					if(!bCancelHandleUpdateVideoProgress){
						Log.i(LOG_TAG, "set state to playing");
						updateStateIcon();

						video_seekbar.setProgress(update_time);
						current_video_time.setText(update_time_string);
					}
				}else{
					// The total is taken only once. For a local file getVideoTotalTime has already
					// filled total_time, so the receiver's total is ignored in that case.
					if(total_time == null){
						total_time = update_time_string;

						video_seekbar.setMax(update_time);
						total_time_text.setText(update_time_string);
					}
				}
				return;
			}
			case Common.CMD.URL_SHARING:{
				String url = (String) msg.obj;
				int sender_userid = msg.arg1;
				String user;
				// Edition 4 resolves the sender's name through NovoConstant; every other edition
				// asks the comm task.
				if(NovoPresenterActivity.g_is_edition != 4){
					user = NovoPresenterActivity.m_commTask.getNameByID(sender_userid);
				}else{
					user = NovoConstant.getUserNameById(sender_userid);
				}
				// The URL is stored only when both it and the sender name are non-empty. The popup
				// is shown in every case and hides itself after five seconds.
				if(url != null && url.length() > 0 && user != null && user.length() > 0){
					urlDb.insert(url, user);
				}
				String receive_url_from = getString(R.string.receive_url_from, user);
				Log.i(LOG_TAG, "handle URL_SHARING url_from:" + receive_url_from);
				receive_url_text.setText(receive_url_from);
				receive_url_notification_text.setText(url);
				url_notification.showAtLocation(video_layout, Gravity.TOP|Gravity.LEFT, 0, 0);
				new Handler().postDelayed(new Runnable(){

					@Override
					public void run() {
						url_notification.dismiss();
					}

				}, 5000);
				return;
			}
			case Common.CMD.UPLOAD_GROUP_DATA_V2:{
				Log.i(LOG_TAG, "handle CMD.UPLOAD_GROUP_DATA_V2");
				int status_code = msg.arg1;
				Log.i(LOG_TAG, "handle CMD.UPLOAD_GROUP_DATA_V2 status_code:" + status_code);
				// Status 2 replies with the same command, sets withModerator (read by the progress
				// rules below), posts CM_STATUS with arg1 2 back to this same handler, and closes
				// the TCP data socket.
				if(status_code == 2){
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.UPLOAD_GROUP_DATA_V2);
					NovoPresenterActivity.m_commTask.withModerator = true;
					Message msg1 = new Message();
					msg1.what = Common.CMD.CM_STATUS;
					msg1.arg1 = 2;
					sendMessage(msg1);
					NovoPresenterActivity.m_commTask.closeTcpDataSocket();
				}
				return;
			}
			case Common.CMD.POLLING_VOTING_V2:
			case Common.CMD.POLLING_VOTING:
				break;
			case Common.CMD.FILE_SHARING_DATA:
			{
				// Runs for every file-sharing sub-command. arg1 selects the sub-command (0 to 5),
				// and arg2 carries a status code or, for sub-command 5, a user count.
				NovoPresenterActivity.m_commTask.removeCheckServerStatus();
				int fs_cmd = msg.arg1;
				int status_code = msg.arg2;
				switch(fs_cmd){
					case 0:
					{
						Log.i(LOG_TAG, "handle FS_CMD.UPLOAD");
						if(fs_cmd == 4 && status_code == 0){
							int myId = NovoPresenterActivity.m_commTask.getMyUserID();
							NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, myId, 0x00);
						}else if(fs_cmd == 0){
							// obj is an UploadData holding the payload and the sender's id.
							UploadData ud = (UploadData) msg.obj;
							byte[] data = ud.data;
							int userID = ud.userID;
							if(data != null){
								// Payload layout: one name-length byte, then the name bytes, then
								// the file content. The byte is read signed, so a value of -56
								// becomes 200. Example: a 110-byte payload with length 10 has its
								// name in bytes 1 to 10 and 99 content bytes starting at index 11.
								int file_name_length = data[0];
								// the length byte is unsigned
								if(file_name_length < 0){
									file_name_length = 256 + file_name_length;
								}
								byte[] file_name_array = new byte[file_name_length];
								int i;
								for(i =0 ;i < file_name_length;i++){
									file_name_array[i] = data[i + 1];
								}
								// getName keeps only the last path component, so a sent name
								// "dir/a.png" is stored as "a.png". Plain concatenation means
								// group_share_folder must end with a separator for the file to
								// land inside it.
								String file_name = new File(new String(file_name_array)).getName();

								Log.i(LOG_TAG, "file_name:" + file_name);

								String path = NovoPresenterActivity.group_share_folder+file_name;

								int data_length = data.length - 1 - file_name_length;
								byte[] file_data = new byte[data_length];
								for(i =0 ;i < data_length;i++){
									file_data[i] = data[i + 1 + file_name_length];
								}
								// Write errors are only printed, and the steps below still run
								// against whatever is on disk.
								try {
									FileOutputStream out = new FileOutputStream(path);
									out.write(file_data);
									out.close();
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								String file_path = path;
								Log.e(LOG_TAG, "########DOWNLOAD_SHARING_DATA_DONE file_path:" + file_path);
								String getFileFromUser;
								if(NovoPresenterActivity.g_is_edition != 4){
									getFileFromUser = NovoPresenterActivity.m_commTask.getNameByID(userID);
								}
								else{
									getFileFromUser = NovoConstant.getUserNameById(userID);
								}
								// An empty sender name is replaced with a fixed default name. A
								// null name is left alone and becomes the text "null" in the file
								// name.
								if(getFileFromUser != null && getFileFromUser.equals("")) {
									getFileFromUser = "Novo";
								}
								File downloadedFile = new File(file_path);
								// Prefixes the sender's name, so sender "user1" and file "a.png"
								// give "user1_a.png". getName again drops any separators in the
								// name. file_path switches to the new name whatever rename_result
								// is.
								String file_name2 = new File(getFileFromUser + "_" + downloadedFile.getName()).getName();
								File new_file = new File(NovoPresenterActivity.group_share_folder + file_name2);
								boolean rename_result = downloadedFile.renameTo(new_file);
								Log.e(LOG_TAG, "########DOWNLOAD_SHARING_DATA_DONE rename_result:" + rename_result);
								file_path = new_file.getAbsolutePath();
								Log.e(LOG_TAG, "########DOWNLOAD_SHARING_DATA_DONE rename file_path:" + file_path);
								// Once the file is saved, the read thread stops and the TCP data
								// socket closes.
								NovoPresenterActivity.m_commTask.stopReadThread();
								NovoPresenterActivity.m_commTask.closeTcpDataSocket();
								// Images and videos are registered with the media gallery so they
								// show up there.
								if(NovoConstant.isImage(file_path) || NovoConstant.isVideo(file_path)){
									Log.e(LOG_TAG, "2########DOWNLOAD_SHARING_DATA_DONE file_path:" + file_path);
									NovoConstant.galleryAddPic(VideoActivity.this, file_path);
								}

								String receive_file_from_user = getString(R.string.receive_file, new_file.getName(), getFileFromUser);
								receive_file.setText(receive_file_from_user);
								download_notification.showAtLocation(video_layout, Gravity.TOP|Gravity.LEFT, 0, 0);
								new Handler().postDelayed(new Runnable(){

									@Override
									public void run() {
										download_notification.dismiss();
									}

								}, 5000);
							}
						}
						break;
					}
					case 1:
					{
						Log.i(LOG_TAG, "handle FS_CMD.DOWNLOAD");
						Log.i(LOG_TAG, "start download sharing file");
						// Marks a download in progress and parses the same layout from a raw byte
						// array. Instead of renaming here, it passes the path to
						// DOWNLOAD_SHARING_DATA_DONE with the status code in arg1. That case reads
						// arg1 as the sender id for the name prefix.
						NovoPresenterActivity.m_commTask.set_bDownloading(true);
						byte[] data = (byte[]) msg.obj;

						int file_name_length = data[0];
						// the length byte is unsigned
						if(file_name_length < 0){
							file_name_length = 256 + file_name_length;
						}
						byte[] file_name_array = new byte[file_name_length];
						int i;
						for(i =0 ;i < file_name_length;i++){
							file_name_array[i] = data[i + 1];
						}
						String file_name = new File(new String(file_name_array)).getName();
						Log.i(LOG_TAG, "file_name:" + file_name);
						String path = NovoPresenterActivity.group_share_folder+file_name;
						int data_length = data.length - 1 - file_name_length;
						byte[] file_data = new byte[data_length];
						for(i =0 ;i < data_length;i++){
							file_data[i] = data[i + 1 + file_name_length];
						}
						try {
							FileOutputStream out = new FileOutputStream(path);
							out.write(file_data);
							out.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						Message msg1 = new Message();
						msg1.what = Common.DOWNLOAD_SHARING_DATA_DONE;
						msg1.obj = path;
						msg1.arg1 = status_code;
						m_msgHandler.sendMessage(msg1);
						break;
					}
					case 2:
					{
						Log.i(LOG_TAG, "handle FS_CMD.BUSY");
						break;
					}
					case 3:
					{
						Log.i(LOG_TAG, "handle FS_CMD.AVAILABLE");
						if(NovoPresenterActivity.isConnected && NovoConstant.isNovoPro() && CommTask.double_rva_version >= 1.6){
						}
						break;
					}
					case 4:
					{
						Log.i(LOG_TAG, "handle FS_CMD.STATUS");
						// Status 0 answers with this user's id and 0.
						if(status_code == 0x00){
							Log.i(LOG_TAG, "arg2:" + status_code);
							int myId = NovoPresenterActivity.m_commTask.getMyUserID();
							NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, myId, 0x00);
						}
						break;
					}
					case 5:
					{
						Log.i(LOG_TAG, "handle FS_CMD.PROGRESS");
						// arg2 counts users who have finished. In editions 2 and 4, the host calls
						// notifyUploadDone once the count reaches the total, and a non-host calls
						// it at exactly 1. Edition 3 follows the same rules with a moderator and
						// uses the total rule without one. Example for a host with a total of 3:
						// counts 1 and 2 do nothing, and 3 notifies.
						int finish_user_count = status_code;
						NovoPresenterActivity.finish_user_count = finish_user_count;
						int total_count = NovoPresenterActivity.m_commTask.get_total_sending_user_count();

						if(NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4){
							if(checkIfIsHost()){
								if(finish_user_count >= total_count){
									NovoPresenterActivity.m_commTask.notifyUploadDone();
								}
							}else{
								if(finish_user_count == 1){
									NovoPresenterActivity.m_commTask.notifyUploadDone();
								}
							}
						}else if(NovoPresenterActivity.g_is_edition == 3){
							if(NovoPresenterActivity.m_commTask.withModerator){
								if(checkIfIsHost()){
									if(finish_user_count >= total_count){
										NovoPresenterActivity.m_commTask.notifyUploadDone();
									}
								}else{
									if(finish_user_count == 1){
										NovoPresenterActivity.m_commTask.notifyUploadDone();
									}
								}
							}else{
								if(finish_user_count >= total_count){
									NovoPresenterActivity.m_commTask.notifyUploadDone();
								}
							}
						}
						break;
					}
				}
				return;
			}
			case Common.CMD.CM_RESET_RVA:{
				Log.i(LOG_TAG, "click_stop true 2");
				// The receiver was reset, so this screen stops and closes, the shared connected
				// flag goes false, and the screen may sleep again.
				click_stop(true);
				NovoPresenterActivity.isConnected = false;
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				return;
			}
			case Common.NETWORK_FAIL:{
				Log.i(LOG_TAG, "handle NETWORK_FAIL");
				// Shows the reconnection dialog and switches the title bar icon from its active to
				// its inactive image.
				showReconnectionDialog();
				titlebar_connection.setImageResource(R.drawable.titlebar_connection);
				return;
			}
			case Common.RECONNECT_FAIL:{
				Log.i(LOG_TAG, "handle RECONNECT_FAIL");
				// Reconnection has given up, so the dialog closes, the session is marked
				// disconnected and the screen closes.
				reconnection_dialog.dismiss();
				NovoPresenterActivity.isConnected = false;
				click_stop(true);
				return;
			}
			case Common.DOWNLOAD_SHARING_DATA_DONE:
			{
				// Renames the file with the sender's name prefix, adds images and videos to the
				// gallery, and shows the five-second popup. Unlike sub-command 0, it keeps an
				// empty name and does not stop the read thread.
				String file_path = (String) msg.obj;
				int userID = msg.arg1;
				String getFileFromUser;
				if(NovoPresenterActivity.g_is_edition != 4){
					getFileFromUser = NovoPresenterActivity.m_commTask.getNameByID(userID);
				}
				else{
					getFileFromUser = NovoConstant.getUserNameById(userID);
				}
				File downloadedFile = new File(file_path);
				String file_name = new File(getFileFromUser + "_" + downloadedFile.getName()).getName();
				File new_file = new File(NovoPresenterActivity.group_share_folder + file_name);
				boolean rename_result = downloadedFile.renameTo(new_file);
				Log.e(LOG_TAG, "########DOWNLOAD_SHARING_DATA_DONE rename_result:" + rename_result);
				file_path = new_file.getAbsolutePath();
				Log.e(LOG_TAG, "########DOWNLOAD_SHARING_DATA_DONE rename file_path:" + file_path);
				if(NovoConstant.isImage(file_path) || NovoConstant.isVideo(file_path)){
					Log.e(LOG_TAG, "2########DOWNLOAD_SHARING_DATA_DONE file_path:" + file_path);
					NovoConstant.galleryAddPic(VideoActivity.this, file_path);
				}
				String receive_file_from_user = getString(R.string.receive_file, new_file.getName(), getFileFromUser);
				receive_file.setText(receive_file_from_user);
				download_notification.showAtLocation(video_layout, Gravity.TOP|Gravity.LEFT, 0, 0);
				new Handler().postDelayed(new Runnable(){

					@Override
					public void run() {
						download_notification.dismiss();
					}

				}, 5000);
				return;
			}
			case Common.AUTHENTICATION_FULLSCREEN:{
				Log.i(LOG_TAG, "handle Common.AUTHENTICATION_FULLSCREEN m_encoderAsyncTask:" + NovoPresenterActivity.m_encoderAsyncTask);
				// The reply to the authenticate call made on CM_VIEWER_STARTED;
				// startFullScreenMirror checks for itself that no encoder runs and that the
				// session is connected.
				startFullScreenMirror();
				return;
			}
			case Common.RECEIVE_LOOKUP_IP:{
				Log.i(LOG_TAG, "handle Common.RECEIVE_LOOKUP_IP");
				List<LookupServerXmlParser.Device> devices = (List<LookupServerXmlParser.Device>) msg.obj;
				Log.i(LOG_TAG, "handle Common.RECEIVE_LOOKUP_IP devices.size:" + devices.size());
				// The shared lookup list is replaced only when the conversion yields entries;
				// otherwise the previous list stays.
				List<IpRoom> temp_list = NovoConstant.convertDeviceToIpRoom(devices);
				if(temp_list != null && temp_list.size() > 0){
					NovoPresenterActivity.m_lookup_ip_list = new ArrayList<>();
					for(int i = 0; i < temp_list.size(); i++){
						NovoPresenterActivity.m_lookup_ip_list.add(temp_list.get(i));
					}
				}
				Log.i(LOG_TAG, "handle Common.RECEIVE_LOOKUP_IP m_lookup_ip_list.size:" + NovoPresenterActivity.m_lookup_ip_list.size());
				return;
			}
			case Common.MSG_ON_CONNECTION_STATUS_CHANGED:{
				Log.i(LOG_TAG, "MSG_ON_CONNECTION_STATUS_CHANGED");
				// Posts message code 1054 to this same handler; onCreate posts the same code.
				Message.obtain(m_msgHandler, 1054).sendToTarget();
				return;
			}
			case Common.MSG_SET_CAST_CONTROL_SELECTED:{
				Log.i(LOG_TAG, "MSG_SET_CAST_CONTROL_SELECTED");
				// obj is a Boolean giving the selected state of the cast control button.
				findViewById(R.id.titlebar_cast_control).setSelected((Boolean) msg.obj);
				return;
			}
			case Common.MSG_UPDATE_CAST_CONTROL_STATUS:{
				Log.i(LOG_TAG, "MSG_UPDATE_CAST_CONTROL_STATUS");
				boolean isEnabled;
				// && binds tighter than ||, so the control is enabled for version 2.1 up to but
				// not including 2.5 with model 0 or 2, or for model 4 at any version. Example:
				// version 3.0 with model 0 hides it, and version 3.0 with model 4 shows it while
				// connected.
				if(CommTask.double_rva_version >= 2.1 && CommTask.double_rva_version < 2.5 && (CommTask.getModel() == 0 || CommTask.getModel() == 2) || CommTask.getModel() == 4){
					isEnabled = true;
				}else{
					isEnabled = false;
				}
				findViewById(R.id.titlebar_cast_control).setVisibility(NovoPresenterActivity.isConnected && isEnabled ? View.VISIBLE : View.GONE);
				findViewById(R.id.titlebar_cast_control_seperatror).setVisibility(NovoPresenterActivity.isConnected && isEnabled ? View.VISIBLE : View.GONE);
				// The enabled state comes from the connection service, separately from visibility.
				findViewById(R.id.titlebar_cast_control).setEnabled(NovoPresenterActivity.getConnServiceInstance().isCastControlEnabled());
				return;
			}
			default:
				return;
			}

			// Reached only by the cases that break. On a tablet, with arg1 0 or 3 and a payload
			// present, playback stops without finishing, and the question bytes pass to
			// VotingActivity through its static field. onResume finishes this screen when the user
			// returns.
			if(NovoPresenterActivity.bTablet && (msg.arg1 == 0 || msg.arg1 == 3) && msg.obj != null && msg.obj != null){
				click_stop(false);
				isGotoAnothterActivity = true;
				VotingActivity.questionData = (byte[]) msg.obj;
				startActivity(new Intent(getApplicationContext(), VotingActivity.class));
			}
		}

	};

	/**
	 * Seek bar units are milliseconds, because the max comes from MediaPlayer duration or the
	 * receiver's total-time update.
	 */
	private SeekBar.OnSeekBarChangeListener seekbar_change_listener = new SeekBar.OnSeekBarChangeListener(){

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			Log.i(LOG_TAG, "progress:" + progress);
			// Fires for setProgress calls from incoming updates as well as for dragging, so the
			// label follows both.
			String update_time_string = NovoConstant.convertTimeFormat(seekBar.getProgress());
			current_video_time.setText(update_time_string);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			int progress = seekBar.getProgress();
			Log.i(LOG_TAG, "stop progress:" + progress);
			String update_time_string = NovoConstant.convertTimeFormat(progress);
			current_video_time.setText(update_time_string);
			Log.i(LOG_TAG, "update_time_string:" + update_time_string);
			Log.i(LOG_TAG, "total_time:" + total_time);
			// Compares the formatted strings. A seek that lands on the same displayed value as the
			// total acts like the stop button and closes the screen.
			if(total_time != null && update_time_string.equals(total_time)){
				video_stop.performClick();
				return;
			}
			// A paused video is resumed first, so the seek is sent while playing and the icon
			// shows pause.
			if(state == PAUSE){
				Log.e(LOG_TAG, "SEND_RESUME");
				if(playing_source == LOCAL_OR_REMOTE_VIDEO){
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.PLAY_VIDEO, 0, 3);
				}else if(playing_source == YOUTUBE){
					NovoPresenterActivity.m_commTask.sendYoutubeURL(Common.CMD.PLAY_YOUTUBE, 0, 3, video_id);
				}
				state = PLAYING;
			}
			updateStateIcon();

			// seek position in seconds, sent as high and low byte
			short seconds = (short) (progress/1000);
			byte low_index = (byte) (seconds & 0xff);
			byte high_index = (byte)((seconds>>8)&0xff);
			NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STREAMING_PLAY_TIME_UPDATE, high_index, low_index);
			// Removing the pending runnable before posting again restarts the five-second
			// suppression window on every seek.
			cancel_update_video_progress_handler.removeCallbacks(cancel_update_video_progress_runnable);
			bCancelHandleUpdateVideoProgress = true;
			cancel_update_video_progress_handler.postDelayed(cancel_update_video_progress_runnable, 5000);
		}

	};

	/**
	 * Ends the suppression that onStopTrackingTouch starts, so receiver position updates move the
	 * seek bar again.
	 */
	Runnable cancel_update_video_progress_runnable = new Runnable(){

		@Override
		public void run() {
			bCancelHandleUpdateVideoProgress = false;
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		NovoPresenterActivity.isInVotingScreen = false;
		// Installs this screen's handler on the shared comm task again, so replies reach this
		// screen after another screen has been on top.
		if(NovoPresenterActivity.m_commTask != null){
			NovoPresenterActivity.m_commTask.setUserDisconnect(false);
			NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
		}
		if(NovoPresenterActivity.isConnected){
			NovoPresenterActivity.m_commTask.start_send_keepalive_msg();
		}
		// Coming back from VotingActivity closes this screen instead of resuming playback control.
		if(isGotoAnothterActivity){
			Log.i(LOG_TAG, "video finish 1");
			finish();
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, which Android enforces with
		// an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.video_activity);
		video_layout = (LinearLayout) findViewById(R.id.video_layout);
		// The screen stays awake only while connected; CM_RESET_RVA and click_disconnect clear the
		// flag.
		if(NovoPresenterActivity.isConnected){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		// Both receivers registered here are unregistered in onDestroy.
		detectWifi();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		screenReceiver = new ScreenReceiver();
		registerReceiver(screenReceiver, filter);
		// The popups, URL store, lock dialog and reconnection dialog are built before the handler
		// is installed, because its cases use them.
		initDownloadNotification();
		initUrlNotification();
		initUrlDb();
		initLockWindow();
		initVideoErrorDialog();
		reconnection_dialog = new Dialog(this, R.style.share_note_style);
		reconnection_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		reconnection_dialog.setContentView(R.layout.reconnection);
		cancel_reconnection = (Button) reconnection_dialog.findViewById(R.id.cancel_reconnection);
		cancel_reconnection.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				isReconnectSuccess = true;
				click_cancel_reconnection();
				click_stop(true);
			}

		});
		titlebar_connection = (ImageView) findViewById(R.id.titlebar_connection);
		if(NovoPresenterActivity.isConnected){
			titlebar_connection.setImageResource(R.drawable.titlebar_connection_active);
		}
		titlebar_uploading_seperator = (ImageView) findViewById(R.id.titlebar_uploading_seperator);
		titlebar_uploading = (ImageView) findViewById(R.id.titlebar_uploading);
		titlebar_uploading.setBackgroundResource(R.anim.uploading_anim);
		final AnimationDrawable titlebar_uploading_animation = (AnimationDrawable) titlebar_uploading.getBackground();
		titlebar_uploading_animation.start();

		if(NovoPresenterActivity.canSendImageData){
		}
		// The same "CONNECTED_INFO" preferences hold the saved SSID and the mirror quality, and
		// click_disconnect passes them to NovoConstant.disconnect.
		settings = getSharedPreferences("CONNECTED_INFO", 0);
		NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
		cancel_update_video_progress_handler = new Handler();

        // Receivers at version 1.6 and above get this flag set at open; click_stop sets it again
        // at exit.
        if (CommTask.double_rva_version >= 1.6) {
            NovoPresenterActivity.m_commTask.set_isFirstStreamingUpdate(true);
        }

		// Picks the source by priority: a local path first, then a URL, then a video id. Without
		// extras no dialog is shown. When no source extra is set, playing_source keeps its
		// LOCAL_OR_REMOTE_VIDEO default and full_url stays null.
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			Log.e(LOG_TAG, "extras == null");

		} else {
			curVideoFilePath = extras.getString("curVideoFilePath", "");
			url_path = extras.getString("url_path");
			file_name = extras.getString("file_name");
			video_id = extras.getString("video_id");
			youtube_song_name = extras.getString("youtube_song_name");

			Log.i(LOG_TAG,"curVideoFilePath :" + curVideoFilePath);
			if(curVideoFilePath != null && curVideoFilePath.length() > 0){
				playing_source = LOCAL_OR_REMOTE_VIDEO;
				isLocalVideo = true;
				// The display name is everything after the last slash, or the whole path when
				// there is none.
				file_name = curVideoFilePath.substring(curVideoFilePath.lastIndexOf("/") + 1);

				Log.e(LOG_TAG, "curVideoFilePath:" + curVideoFilePath);

				total_time = null;
				getVideoTotalTime(curVideoFilePath);
				// replace removes every occurrence of the storage root, leaving a relative path.
				// full_url is this device's base URL, then that path, then the current time in
				// milliseconds with no separator.
				file_path = curVideoFilePath.replace(Fragment1.INTERNAL_STORAGE_ROOT, "");
				Log.e(LOG_TAG, "file_path:" + file_path);
				full_url = getUrl()+file_path+System.currentTimeMillis();
				Log.e(LOG_TAG, "full_url:" + full_url);
			}else if(url_path!= null && url_path.length() > 0){
				playing_source = LOCAL_OR_REMOTE_VIDEO;
				isLocalVideo = false;
				// A remote URL is sent unchanged and needs no local service, so isLocalVideo stays
				// false.
				full_url = url_path;
			}else if(video_id != null && video_id.length() > 0){
				playing_source = YOUTUBE;
			}
			Log.i(LOG_TAG, "video oncreate isLocalVideo:" + isLocalVideo);
			showVideoPlayDialog();

			Message.obtain(m_msgHandler, 1054).sendToTarget();
		}
	}

	/**
	 * Stops the comm task's retries, then disconnects. An exception from dismissing the dialog is
	 * printed and does not block the disconnect.
	 */
	protected void click_cancel_reconnection() {
		NovoPresenterActivity.m_commTask.setStopRetry(true);
		try{
			reconnection_dialog.dismiss();
		}catch(Exception e){
			e.printStackTrace();
		}
		click_disconnect();
	}

	/**
	 * Resets the session state shared with other screens back to disconnected defaults, including
	 * edition 1 and full-screen mode. If the host leaves while the receiver is locked, it sends
	 * the unlock command first; unLock then clears the local lock state.
	 */
	protected void click_disconnect() {
		NovoPresenterActivity.m_presenter_count = 0;
		NovoPresenterActivity.m_is_system_busy = false;
		titlebar_uploading.setVisibility(View.GONE);
		titlebar_uploading_seperator.setVisibility(View.GONE);
		NovoPresenterActivity.m_commTask.set_bCancelDownloading(true);
		NovoPresenterActivity.showUsers = 1;
		NovoPresenterActivity.previous_xml_file = null;
		NovoPresenterActivity.isFullScreen = true;
		if(checkIfIsHost()){
			int hostID = NovoPresenterActivity.m_commTask.getHostUser();
			if(NovoPresenterActivity.isLock){
				Log.i(LOG_TAG, "send unlock");
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK, hostID, 0x01);
			}
		}
		unLock();
		NovoPresenterActivity.bTAIWAN_BANK = false;
		NovoPresenterActivity.group_name_value = null;
		NovoPresenterActivity.bShowGroupingList = false;
		NovoPresenterActivity.g_is_edition = 1;
		NovoPresenterActivity.client_record = null;
		NovoPresenterActivity.group_record = null;
		NovoPresenterActivity.onLineUsers = null;
		NovoPresenterActivity.offLineUsers = null;
		NovoPresenterActivity.myUserName = null;
		NovoConstant.disconnect(settings);
		NovoPresenterActivity.isConnected = false;
		NovoPresenterActivity.stopMediaProjection();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		VotingActivity.questionData = null;
	}

	/**
	 * Opens the shared-URL store that URL_SHARING writes into.
	 */
	private void initUrlDb(){
		urlDb = new UrlDB(this);
		urlDb.select();
	}
	/**
	 * Builds the download popup once; FILE_SHARING_DATA and DOWNLOAD_SHARING_DATA_DONE fill in
	 * receive_file and show it for five seconds.
	 */
	private void initDownloadNotification(){

		LayoutInflater layoutInflater = getLayoutInflater();
		download_notification_layout = layoutInflater.inflate(R.layout.download_notification_layout, null);

		receive_file = (TextView) download_notification_layout.findViewById(R.id.receive_file);
		download_notification = new PopupWindow(download_notification_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		download_notification.setOutsideTouchable(false);
		download_notification.setBackgroundDrawable(new BitmapDrawable(null, ""));

	}
	private void initUrlNotification(){

		LayoutInflater layoutInflater = getLayoutInflater();
		View url_notification_layout = layoutInflater.inflate(R.layout.url_notification_layout, null);

		receive_url_text = (TextView) url_notification_layout.findViewById(R.id.receive_url_text);
		receive_url_notification_text = (TextView) url_notification_layout.findViewById(R.id.receive_url_notification_text);
		url_notification = new PopupWindow(url_notification_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		url_notification.setOutsideTouchable(false);
		url_notification.setBackgroundDrawable(new BitmapDrawable(null, ""));

	}
	/**
	 * MediaPlayer.create returns null when it cannot open the file. total_time then stays null,
	 * and the receiver's total-time update fills it later. The player is released right after its
	 * duration is read.
	 */
	private void getVideoTotalTime(String videoFilePathInSdCard) {
		if(videoFilePathInSdCard != null){
			Uri uriOfFile = Uri.parse("file://" + videoFilePathInSdCard) ;
			MediaPlayer player = MediaPlayer.create(this, uriOfFile);
			if (player != null){
				video_time_length = player.getDuration();
				Log.i(LOG_TAG, "video_time_length:" + video_time_length);
				player.release();
				total_time = NovoConstant.convertTimeFormat(video_time_length);
				Log.i(LOG_TAG, "total_time:" + total_time);
			}
		}
	}
	public String getUrl()
    {
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
    	int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
		String formatedIpAddress = String.format("%d.%d.%d.%d",
        (ipAddress & 0xff),(ipAddress >> 8 & 0xff),(ipAddress >> 16 & 0xff),
        (ipAddress >> 24 & 0xff));
		String url = "http://"+formatedIpAddress+":20129";

    	return url;
    }

	/**
	 * Builds the error dialog once; its close button only dismisses it.
	 */
	private void initVideoErrorDialog() {
		m_video_error_dialog = new Dialog(this, R.style.share_note_style);
		m_video_error_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    m_video_error_dialog.setContentView(R.layout.video_error_dialog);
	    m_video_error_desc = (TextView) m_video_error_dialog.findViewById(R.id.video_error_desc);
	    Button close_video_error = (Button) m_video_error_dialog.findViewById(R.id.close_video_error);
	    close_video_error.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				m_video_error_dialog.dismiss();
			}

	    });
	}

	@Override
	public void onData(VideoChunk data) {
	}

	@Override
	public void onEnd() {
		Log.i(LOG_TAG, "encoder stopped");
	}

	/**
	 * Request code 9 comes from startSplitScreenMirror and 10 from startFullScreenMirror.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode) {
			case 9:
				Log.i(LOG_TAG, "start mirror split screen resultCode:" + resultCode);
				if (resultCode == Activity.RESULT_OK && requestCode == 9) {
					 try {
						// The projection is kept in the shared static field so that
						// initImageReader can register its stop callback. The split encoder gets
						// presenter_count and the saved quality, and click_stop(true) then closes
						// this screen while the encoder keeps running.
						if(NovoConstant.isSupportMirror()){
							MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);

							NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
							initImageReader();
							int presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
							Log.i(LOG_TAG, "GET_MEDIA_PROJECTION_CODE presenterCount:" + presenter_count);
							NovoPresenterActivity.m_presenter_count = presenter_count;

							int mirror_quality = getMirrorQuality();
							NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(this, NovoPresenterActivity.m_mediaProjection,  NovoPresenterActivity.screenWidth,  NovoPresenterActivity.fullScreenHeight, false, NovoPresenterActivity.densityDpi, presenter_count, mirror_quality);
							NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							Toast.makeText(this, "start mirroring", Toast.LENGTH_SHORT).show();
							click_stop(true);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else if (resultCode == Activity.RESULT_CANCELED) {
					Log.i(LOG_TAG, "click cancel");
					Log.i(LOG_TAG, "closeDataConnection DataTask 11");
					NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
					int myId = NovoPresenterActivity.m_commTask.getMyUserID();
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, myId);
				}
				break;
			case 10:
				try {
					// The full-screen encoder uses a local projection that initImageReader never
					// sees, so no onStop callback is registered on this path. It passes a
					// presenter count of 1 and a fixed quality of 1.
					if (resultCode == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);
						MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
						int presenter_count = 1;
						NovoPresenterActivity.m_presenter_count = presenter_count;
						getMirrorQuality();
						NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(this, mediaProjection, NovoPresenterActivity.screenWidth,  NovoPresenterActivity.fullScreenHeight, true, NovoPresenterActivity.densityDpi, presenter_count, 1);
						NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						Toast.makeText(this, "start mirroring", Toast.LENGTH_SHORT).show();
						click_stop(true);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * The default quality is 2 on Android N and newer and 1 below; a value the user saved takes
	 * precedence.
	 */
	public int getMirrorQuality() {

		SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", 0);
		int sdk = Build.VERSION.SDK_INT;
		Log.i(LOG_TAG, "getMirrorQuality sdk:" + sdk);
		int mirror_quality;
		if(sdk >= Build.VERSION_CODES.N){
			mirror_quality = pref.getInt("mirror_quality", 2);
		}else{
			mirror_quality = pref.getInt("mirror_quality", 1);
		}
		return mirror_quality;
	}
	/**
	 * Sets up a one-image reader at full-screen size whose frames go to NovoPresenterActivity's
	 * listener, and registers a stop callback on the shared projection. The null handler makes
	 * callbacks arrive on this thread's looper.
	 */
	private void initImageReader(){
		NovoPresenterActivity.m_is_imageReader_inited = true;
		NovoPresenterActivity.m_imageReader = ImageReader.newInstance(NovoPresenterActivity.screenWidth, NovoPresenterActivity.fullScreenHeight, 1, 1);
		NovoPresenterActivity.m_imageReader.setOnImageAvailableListener(new NovoPresenterActivity.ImageAvailableListener(), null);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi;
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			NovoPresenterActivity.m_mediaProjection.registerCallback(new MediaProjection.Callback() {
	            @Override
	            public void onStop() {
	            	Log.i(LOG_TAG, "Callback onStop m_video_end:" + NovoPresenterActivity.m_video_end);
	            	long current_time = System.currentTimeMillis();
					// The connection is torn down only when all of these hold: more than five
					// seconds have passed since viewer release and viewer start, more than one
					// second since a reconnect, the video did not just end, and the session is
					// connected. Example: a stop two seconds after VIEWER_RELEASE is ignored.
					if(current_time - NovoPresenterActivity.m_viewer_release_time > 5000 && current_time - NovoPresenterActivity.m_viewer_started_time > 5000 && current_time - NovoPresenterActivity.m_commTask.m_reconnect_success_time > 1000 && NovoPresenterActivity.m_video_end == false && NovoPresenterActivity.isConnected){
						if(NovoPresenterActivity.isFullScreen){
							NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();
						}else{
							NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
						}
						int myId = NovoPresenterActivity.m_commTask.getMyUserID();
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, myId);
						if(NovoPresenterActivity.isConnected){
							NovoPresenterActivity.m_commTask.disconnect();
						}
					}
					// m_video_end is cleared after every stop, so it covers a single stop only.
					NovoPresenterActivity.m_video_end = false;
	                super.onStop();
	            }
	        }, null);
		}
	}
	/**
	 * Only when the keyguard is not blocking input, brings MarkersActivity forward through a
	 * PendingIntent, reusing an existing instance because of CLEAR_TOP and SINGLE_TOP.
	 */
	private void bringApplicationToFront()
	{
	  KeyguardManager myKeyManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
	  if(!myKeyManager.inKeyguardRestrictedInputMode()){
	   Log.d("TAG","====Bringging Application to Front====");
	   Intent notificationIntent = new Intent(this, MarkersActivity.class);
	   notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	   PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
	   try {
	     pendingIntent.send();
	   } catch (PendingIntent.CanceledException e) {
	     e.printStackTrace();
	   }
	  }
	 }
	private void startFullScreenMirror(){

		// Runs only while no encoder exists and the session is connected.
		if(NovoPresenterActivity.m_encoderAsyncTask == null && NovoPresenterActivity.isConnected){
			MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

				// Setting the flag here also keeps startSplitScreenMirror from asking afterwards.
				m_is_show_mirror_permission = true;
				Log.i(LOG_TAG, "show mirror permission dialog 1");
				// For these model and version combinations the receiver is prepared before the
				// permission dialog: screen resolution, data connection, then the first two data
				// packets, in that order.
				if(NovoConstant.isNovoTouch() && CommTask.double_rva_version >= 3.0){
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
				}else if(NovoConstant.isNovoTouch_NT1001()){
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
				}else if(NovoConstant.isX900() && CommTask.double_rva_version >= 3.0){
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
				}else if(NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7){
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
				}else if(NovoConstant.isB100() && CommTask.double_rva_version >= 3.0){
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
				}else if(NovoConstant.isNovoVue() && CommTask.double_rva_version >= 3.1){
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
				}
				startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
			}
		}
	}
	/**
	 * Asks for split-screen capture permission at most once per screen, and only when mirroring is
	 * supported and the session is connected.
	 */
	private void startSplitScreenMirror(){
		if(NovoConstant.isNovoTouchD1() && NovoPresenterActivity.isFullScreen == false){
			Log.i(LOG_TAG, "startSplitScreenMirror isNovoTouchD1 isFullScreen false");
		}else{
			if(NovoConstant.isSupportMirror()){

				final MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);
				if(m_is_show_mirror_permission == false && NovoPresenterActivity.isConnected && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					if(NovoConstant.isNovoTouch() && CommTask.double_rva_version >= 3.0){
						NovoPresenterActivity.m_commTask.sendScreenResolution();
						NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
						NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
					}else if(NovoConstant.isNovoTouch_NT1001()){
						NovoPresenterActivity.m_commTask.sendScreenResolution();
						NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
						NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
					}else if(NovoConstant.isX900() && CommTask.double_rva_version >= 3.0){
						NovoPresenterActivity.m_commTask.sendScreenResolution();
						NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
						NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
					}else if(NovoConstant.isB100() && CommTask.double_rva_version >= 3.0){
						NovoPresenterActivity.m_commTask.sendScreenResolution();
						NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
						NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
					}else if(NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7){
						NovoPresenterActivity.m_commTask.sendScreenResolution();
						NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
						NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
					}else if(NovoConstant.isNovoVue() && CommTask.double_rva_version >= 3.1){
						NovoPresenterActivity.m_commTask.sendScreenResolution();
						NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
						NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
					}
					// The flag is set before the one-second delayed request, so calls during that
					// second do not queue a second dialog.
					m_is_show_mirror_permission = true;
					Log.i(LOG_TAG, "show mirror permission dialog 2");
					new Handler().postDelayed(new Runnable(){

						@Override
						public void run() {
							startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 9);
						}
					}, 1000);
				}
			}
		}
	}
	protected void showReconnectionDialog() {
		Log.i(LOG_TAG, "showReconnectionDialog");
		// The dialog is shown only if it is not already up, so repeated NETWORK_FAIL messages do
		// not stack dialogs.
		isReconnectSuccess = false;
		if(!reconnection_dialog.isShowing()){
			reconnection_dialog.show();
		}
	}
	/**
	 * Any earlier Wi-Fi receiver is unregistered before a new one is registered, and a failed
	 * unregister is only printed.
	 */
	private void detectWifi() {
		try{
			if(wifiReceiver != null){
				this.unregisterReceiver(wifiReceiver);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		wifiReceiver=new WifiReceiver();
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("android.net.wifi.STATE_CHANGE");
		registerReceiver(wifiReceiver, intentFilter);
	}
	protected void unLock() {
		NovoPresenterActivity.isLock = false;
		// For editions 2 and 4, slot 4 of the shared function icon array is reset to the unlock
		// icon, but only when the array has at least six entries.
		if((NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4) ){
			if(NovoPresenterActivity.funcList_image.length >= 6){
				NovoPresenterActivity.funcList_image[4] = R.drawable.app_ulockscreen;
			}
		}
		lock_dialog.dismiss();
	}
	protected void popupLockWindow() {
		if(!lock_dialog.isShowing()){
			lock_dialog.show();
		}
	}
	/**
	 * Builds the lock dialog once. popupLockWindow shows it and unLock is the only place that
	 * dismisses it.
	 */
	protected void initLockWindow() {
		lock_dialog = new Dialog(this, R.style.share_note_style);
		lock_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    lock_dialog.setContentView(R.layout.lock_phone);
	    // swallow all keys while the screen is locked
	    lock_dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

	           @Override
	           public boolean onKey(DialogInterface dialog, int keyCode,
	                    KeyEvent event) {
	        	   return true;
	           }
	    });
	}
	/**
	 * Compares the comm task's host id with this user's id.
	 */
	protected boolean checkIfIsHost() {
		boolean isHost = false;
		int host_id = NovoPresenterActivity.m_commTask.getHostUser();
		int my_id = NovoPresenterActivity.m_commTask.getMyUserID();
		if(host_id == my_id){
			isHost = true;
		}else{
			isHost = false;
		}
		return isHost;
	}
	/**
	 * Marks the screen as finishing before finish, so the delayed moderator check does not also
	 * call click_stop.
	 */
	protected void click_video_stop() {
		Log.i(LOG_TAG, "video finish 3");
		m_is_finishing = true;
		finish();

	}
	/**
	 * The layout depends on the receiver version: below 1.6 it is the plain video_play layout,
	 * otherwise handleVideoDialog sets up the seek bar views. Every dismissal, whether by back on
	 * the dialog or by VIEWER_RELEASE, runs click_stop(true).
	 */
	private void showVideoPlayDialog() {
		video_dialog = new Dialog(this, R.style.share_note_style);
		video_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(CommTask.double_rva_version < 1.6){
			video_dialog.setContentView(R.layout.video_play);
		}else{
			handleVideoDialog();
		}
		video_dialog.show();
		video_dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface arg0) {
				click_stop(true);
			}

		});
		song_name = (TextView) video_dialog.findViewById(R.id.song_name);
		if(playing_source == LOCAL_OR_REMOTE_VIDEO){
			if(file_name != null) song_name.setText(file_name);
			Log.i(LOG_TAG, "showVideoPlayDialog file_name:" + file_name);
			// Audio files are labelled as audio playback, except names ending in 3gp, 3gpp or mp4,
			// which get the video label. video_playback_text exists only in the 1.6 layout, so
			// both uses are version-gated.
			if(CommTask.double_rva_version >= 1.6 && NovoConstant.isAudio(file_name)){
				Log.i(LOG_TAG, "showVideoPlayDialog file_name isAudio");
				video_playback_text.setText(this.getResources().getString(R.string.audio_playback));

				String l_name = file_name.toLowerCase();
				if (l_name.endsWith("3gp") || l_name.endsWith("3gpp") || l_name.endsWith("mp4")) {
					video_playback_text.setText(this.getResources().getString(R.string.video_playback));
				}
			}
		}else if(playing_source == YOUTUBE){
			song_name.setText(youtube_song_name);
			if(CommTask.double_rva_version >= 1.6) video_playback_text.setText("YouTube");
		}
		video_forward = (ImageView) video_dialog.findViewById(R.id.video_forward);
		video_reverse = (ImageView) video_dialog.findViewById(R.id.video_reverse);
		video_play_pause = (ImageView) video_dialog.findViewById(R.id.video_play_pause);
		video_stop = (ImageView) video_dialog.findViewById(R.id.video_stop);
		// Button codes sent with the command: forward 4, reverse 5, pause 2, resume 3, and
		// click_stop sends 6.
		video_forward.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(playing_source == LOCAL_OR_REMOTE_VIDEO){
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.PLAY_VIDEO, 0, 4);
				}else if(playing_source == YOUTUBE){
					NovoPresenterActivity.m_commTask.sendYoutubeURL(Common.CMD.PLAY_YOUTUBE, 0, 4, video_id);
				}
			}

		});
		video_reverse.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(playing_source == LOCAL_OR_REMOTE_VIDEO){
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.PLAY_VIDEO, 0, 5);
				}else if(playing_source == YOUTUBE){
					NovoPresenterActivity.m_commTask.sendYoutubeURL(Common.CMD.PLAY_YOUTUBE, 0, 5, video_id);
				}
			}

		});
		video_play_pause.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Log.i(LOG_TAG, "video_play_pause state =" +  state);
				if(state == PLAYING){
					Log.e(LOG_TAG, "SEND_PAUSE");
					if(playing_source == LOCAL_OR_REMOTE_VIDEO){
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.PLAY_VIDEO, 0, 2);

					}else if(playing_source == YOUTUBE){
						NovoPresenterActivity.m_commTask.sendYoutubeURL(Common.CMD.PLAY_YOUTUBE, 0, 2, video_id);
					}
					state = PAUSE;
				}else if(state == PAUSE){
					Log.e(LOG_TAG, "SEND_RESUME");
					if(playing_source == LOCAL_OR_REMOTE_VIDEO){
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.PLAY_VIDEO, 0, 3);

					}else if(playing_source == YOUTUBE){
						NovoPresenterActivity.m_commTask.sendYoutubeURL(Common.CMD.PLAY_YOUTUBE, 0, 3, video_id);
					}
					state = PLAYING;
				}else if(state == STOP){
					Log.e(LOG_TAG, "state = stop , isFirstOpen:" + isFirstOpen);
					NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
					if(isFirstOpen){
						isFirstOpen = false;
						if(NovoConstant.isSupportMirror()){
							NovoPresenterActivity.m_commTask.m_full_screen_dataThread.stopRun();
							if(NovoConstant.isNovoTouch() && CommTask.double_rva_version >= 3.0){
								Log.i(LOG_TAG, "click stop video and stop dataThread");
								NovoPresenterActivity.m_commTask.m_dataThread.stopRun();
							}else if(NovoConstant.isNovoTouch_NT1001()){
								Log.i(LOG_TAG, "click stop video and stop dataThread");
								NovoPresenterActivity.m_commTask.m_dataThread.stopRun();
							}else if(NovoConstant.isX900() && CommTask.double_rva_version >= 3.0){
								Log.i(LOG_TAG, "click stop video and stop dataThread");
								NovoPresenterActivity.m_commTask.m_dataThread.stopRun();
							}else if(NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7){
								Log.i(LOG_TAG, "click stop video and stop dataThread");
								NovoPresenterActivity.m_commTask.m_dataThread.stopRun();
							}else if(NovoConstant.isNovoVue() && CommTask.double_rva_version >= 3.1){
								Log.i(LOG_TAG, "click stop video and stop dataThread");
								NovoPresenterActivity.m_commTask.m_dataThread.stopRun();
							}else if(NovoConstant.isB100()){
								Log.i(LOG_TAG, "click stop video and stop dataThread");
								NovoPresenterActivity.m_commTask.m_dataThread.stopRun();
							}
							NovoPresenterActivity.stopMediaProjection();
							Log.e(LOG_TAG, "state = stop , NovoPresenterActivity.m_encoderAsyncTask:" + NovoPresenterActivity.m_encoderAsyncTask);
							int myUserID = NovoPresenterActivity.m_commTask.getMyUserID();
							Log.e(LOG_TAG, "state = stop , send YOUTUBE_HTTP_STREAMING_SETUP with arg 0");
							NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.YOUTUBE_HTTP_STREAMING_SETUP, myUserID, 0);
						}else{
							startPlay();
						}
						state = PLAYING;
					}
				}
				updateStateIcon();
			}
		});
		video_stop.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Log.i(LOG_TAG, "video_stop state =" +  state);
				click_stop(true);
			}
		});
	}
	/**
	 * A local file is first served over HTTP by FileStreamer so the receiver can fetch full_url.
	 * The viewer is then resumed and arg 0 starts playback of the URL or video id.
	 */
	private void startPlay() {
		if(isLocalVideo == true){
			Intent openVideoFilePathService = new Intent(this,FileStreamer.class);
			openVideoFilePathService.addCategory(LOG_TAG);
			openVideoFilePathService.putExtra("file_path",curVideoFilePath);
			openVideoFilePathService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startService(openVideoFilePathService);
		}
		if(playing_source == LOCAL_OR_REMOTE_VIDEO){
			Log.e(LOG_TAG, "SEND CM_VIEWER_RESUME");
			NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CM_VIEWER_RESUME);
			Log.e(LOG_TAG, "SEND_START:" + full_url.length());
			Log.e(LOG_TAG, "SEND_START full_url:" + full_url);
			NovoPresenterActivity.m_commTask.sendYoutubeURL(Common.CMD.PLAY_VIDEO, 0, 0, full_url);

		}else if(playing_source == YOUTUBE){

			NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CM_VIEWER_RESUME);
			NovoPresenterActivity.m_commTask.sendYoutubeURL(Common.CMD.PLAY_YOUTUBE, 0, 0, video_id);
		}
	}
	/**
	 * Sets the seek bar maximum from the local duration when one was read; otherwise the
	 * receiver's total-time update sets it later.
	 */
	private void handleVideoDialog() {
		video_dialog.setContentView(R.layout.video_playback);
		video_playback_text = (TextView) video_dialog.findViewById(R.id.video_playback_text);
		total_time_text = (TextView) video_dialog.findViewById(R.id.total_time_text);
		video_seekbar = (SeekBar) video_dialog.findViewById(R.id.video_seekbar);
		video_seekbar.setOnSeekBarChangeListener(seekbar_change_listener);
		m_video_error_not_seekable_text = (TextView) video_dialog.findViewById(R.id.video_error_not_seekable_text);
		current_video_time = (TextView) video_dialog.findViewById(R.id.current_video_time);
		if(total_time != null){
			video_seekbar.setMax(video_time_length);
			total_time_text.setText(total_time);
		}
	}

	/**
	 * Always tells the receiver to stop with code 6, resets the icon, stops the local streaming
	 * service and resets the first-streaming-update flag. With isFinish it also closes the dialog
	 * and finishes with the error code. Dismissing the dialog calls click_stop once more, and the
	 * isShowing check stops that second call from dismissing again.
	 */
	protected void click_stop(boolean isFinish) {
		NovoPresenterActivity.isOpenVideoActivity = false;
		state = STOP;
		Log.e(LOG_TAG, "SEND_EXIT");
		if(playing_source == LOCAL_OR_REMOTE_VIDEO){

			NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.PLAY_VIDEO, 0, 6);
		}else if(playing_source == YOUTUBE){

			NovoPresenterActivity.m_commTask.sendYoutubeURL(Common.CMD.PLAY_YOUTUBE, 0, 6, video_id);
		}
		updateStateIcon();

		if(isLocalVideo == true){
			Intent openVideoFilePathService = new Intent(this,FileStreamer.class);
			openVideoFilePathService.addCategory(LOG_TAG);
			stopService(openVideoFilePathService);
		}

		if(CommTask.double_rva_version >= 1.6) NovoPresenterActivity.m_commTask.set_isFirstStreamingUpdate(true);
		if(isFinish){
			long close_video_time = System.currentTimeMillis();
			Log.i(LOG_TAG, "video finish 4");
			if(video_dialog != null && video_dialog.isShowing()){
				video_dialog.dismiss();
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("video_error_code", m_error_code);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	/**
	 * PLAYING shows the pause icon, while STOP and PAUSE show the play icon; receivers below 1.6
	 * use the older drawable set.
	 */
	protected void updateStateIcon() {
		switch(state){
		case PLAYING:
			if(CommTask.double_rva_version < 1.6){
				video_play_pause.setImageDrawable(getResources().getDrawable(R.drawable.video_pause));
			}else{
				video_play_pause.setImageDrawable(getResources().getDrawable(R.drawable.btn_video_pause));
			}
			break;
		case STOP:
		case PAUSE:
			if(CommTask.double_rva_version < 1.6){
				video_play_pause.setImageDrawable(getResources().getDrawable(R.drawable.video_play));
			}else{
				video_play_pause.setImageDrawable(getResources().getDrawable(R.drawable.btn_video_play));
			}
			break;
		}
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Unregisters the receivers that onCreate registered.
		unregisterReceiver(wifiReceiver);
		unregisterReceiver(screenReceiver);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity first, then click_stop tells the receiver to
		// stop.
		super.onBackPressed();
		click_stop(true);
	}

	/**
	 * Falls back to the system Wi-Fi service when given null. commit writes the SSID to
	 * "CONNECTED_INFO" synchronously.
	 */
	private void saveSSID(WifiManager m_wifiMgr) {
		if(m_wifiMgr == null){
			m_wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		}
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("ssid",m_wifiMgr.getConnectionInfo().getSSID());
		editor.commit();
		System.out.println("save ssid:" + m_wifiMgr.getConnectionInfo().getSSID());
	}

	/**
	 * Reacts to Wi-Fi state changes by comparing the current SSID with the saved one.
	 */
	public class WifiReceiver extends BroadcastReceiver {
		private WifiManager m_wifiMgr;
		private NovoPresenterActivity novopresenteractivity;
		private SharedPreferences settings;

		@Override
		public void onReceive(Context context, Intent intent) {
			m_wifiMgr = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			String ssid = m_wifiMgr.getConnectionInfo().getSSID();

			System.out.println("current ssid:" + ssid);

			settings = context.getSharedPreferences("CONNECTED_INFO", 0);
			String previous_ssid = settings.getString("ssid", "");
			System.out.println("previous_ssid:" + previous_ssid);
			System.out.println("bChangeWifi:" + NovoPresenterActivity.bChangeWifi);

			System.out.println("novo");
			String ip_string = NovoConstant.getWifiIpAddress();
			System.out.println("ip_string:" + ip_string);
			// A network counts as new only when the SSID is non-empty, differs from the saved one,
			// and the Wi-Fi IP is not 0.0.0.0. The MAC bytes and the SSID are then saved.
			if(ssid != null && ssid.length() > 0 && ssid.equals(previous_ssid) == false && ip_string.equals("0.0.0.0") == false){
				NovoPresenterActivity.m_wifi_mac_byte_array = NovoConstant.getWifiMac(VideoActivity.this);
				NovoPresenterActivity.bChangeWifi = true;
				saveSSID(m_wifiMgr);
			}

			// bChangeWifi may also have been set elsewhere; either way the comm task gets this
			// Wi-Fi manager and rescans, and the flag is cleared.
			if(NovoPresenterActivity.bChangeWifi == true){
				Log.e(LOG_TAG, "save new wifi");
				NovoPresenterActivity.m_commTask.set_wifi_mgr(m_wifiMgr);
				NovoPresenterActivity.m_commTask.rescan();
				NovoPresenterActivity.bChangeWifi = false;
			}
		}
	}

	/**
	 * On a tablet, turning the screen off while connected disconnects the session and closes this
	 * screen; screen-on does nothing.
	 */
	public class ScreenReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			   if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
				   Log.e(LOG_TAG, "ACTION_SCREEN_OFF NovoPresenterActivity.bTablet:" + NovoPresenterActivity.bTablet);
				   if(NovoPresenterActivity.bTablet){
					   Log.e(LOG_TAG, "ACTION_SCREEN_OFF NovoPresenterActivity.isConnected:" + NovoPresenterActivity.isConnected);
					   if(NovoPresenterActivity.isConnected){
						   click_disconnect();
						   click_stop(true);
					   }
				   }
			   }else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
			   }
		}
	}
}
