package com.lanrobex.sdk.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.mirroring.VideoChunk;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.TitlebarUserListLayout;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.StudentInfo;
import com.obnebex.novopresenter.utils.XmlParser;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

// Handling of activity results, media projection and mirroring setup, and the parsing
// of uploaded user-list XML.
abstract public class BaseDocumentActivity extends Activity
		implements SeekBar.OnSeekBarChangeListener,
	EncoderAsyncTask.MediaCodecListener {

	private int PRESENTER = 2;
	private int acceptRole = HOST;
	private EditText input_name;
	private Handler acceptRoleHandler;
	private TextView accept_host_presenter_textview;

	private XmlParser m_xml_parser;

	private boolean m_is_show_mirror_permission=false;

	private TextView upload_progress_text=null;
	private TextView file_transfer_progress=null;


	public int screenWidth;
	public int fullScreenHeight;

	private Dialog reconnection_dialog;

	private boolean isOnPause=false;
	boolean isReconnectSuccess = true;
	protected int accept_role_count = 23;

	protected void uploadFile() {
		boolean bDownloading = NovoPresenterActivity.m_commTask.get_bDownloading();
		Log.e("BaseDocumentActivity", "#################bDownloading:" + bDownloading);
		// The upload starts only when no download is running; otherwise message 1023 is posted.
		if(bDownloading==false) {
			int myId = NovoPresenterActivity.m_commTask.getMyUserID();
			NovoPresenterActivity.m_commTask.createDataConnection();
			// Servers at version 2.4 or above take the request as a command on the connection
			// manager; older ones take it on the data port.
			if(CommTask.double_rva_version>=2.4)
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(107, NovoPresenterActivity.m_commTask.getMyUserID(), 2);
			else
				NovoPresenterActivity.m_commTask.uploadSharingDataOnDataPort(107, myId, 4, null, null);
		}
		else {//server is busy
			Log.e("BaseDocumentActivity", "#################show server busy");
			Message msg = new Message();
			msg.what = 1023;
			m_msgHandler.sendMessage(msg);
		}
	}

	// for showing the file receiving progress
	protected void updateUploadingProgress(int uploadingPercent, int finish_count, int total_count) {
		// In edition 3, only a viewer in a session with a moderator sees a total of 1; in other
		// editions every non-host does.
		if (NovoPresenterActivity.g_is_edition == 3) {
			if ((NovoPresenterActivity.m_commTask.withModerator) && (!checkIfIsHost())) // had moderator and viewer
				total_count = 1;
		} else {
			if (!checkIfIsHost()) // guest
				total_count = 1;
		}


		Log.i("BaseDocumentActivity", "updateUploadingProgress temp_total_count:"+ NovoPresenterActivity.temp_total_count);

		// The first non-zero total is kept; later calls do not replace it until temp_total_count
		// is reset to 0 elsewhere.
		if (NovoPresenterActivity.temp_total_count == 0) {
			NovoPresenterActivity.temp_total_count = total_count;
		}

		String count_string;
		// A finish_count of 64 is shown as complete, using the stored total.
		if (finish_count == 64){
			finish_count = NovoPresenterActivity.temp_total_count;
		}
		count_string = String.valueOf(finish_count) + "/" +  String.valueOf(NovoPresenterActivity.temp_total_count);

		final String file_transfer_progress_string = getString(R.string.file_transfer_progress, count_string + " ");
		final String have_received_file = getString(R.string.have_received_file, count_string + " ");

		if(upload_progress_text!=null)
		{
			upload_progress_text.setText(have_received_file);
		}

		if(file_transfer_progress!=null)
		{
			file_transfer_progress.setText(file_transfer_progress_string);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle = null;
		if(data!=null) {
			bundle = data.getExtras();
		}
		switch (requestCode)
		{
			case 3:
				if (resultCode == RESULT_OK) {
					// Get the Uri of the selected file
					Uri uri = data.getData();
					Log.d("BaseDocumentActivity", "File Uri: " + uri.toString());
					String file_content = null;
					try {
						String path = NovoConstant.getPath(this, uri);
						Log.d("BaseDocumentActivity", "File Path: " + path);
						// Only paths ending in .xml, in any case, are read; other files and
						// unresolved paths are ignored without feedback.
						if (path != null && path.toLowerCase().endsWith(".xml")) {
							file_content = NovoConstant.readFile(path);
							Log.i("BaseDocumentActivity", "file_content:"+file_content);
							createUserList(file_content);
							// getBytes() uses the platform default charset, while createUserList
							// decodes the same text as UTF-8.
							byte[] send_data = file_content.getBytes();
							NovoConstant.sendXmlData(send_data);
							try {
								// Waits one second on this thread after sending the XML before
								// command 109 goes out; this blocks the UI for that time.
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
			case 9:
				// The requestCode test repeats the case label and never changes the outcome.
				if (resultCode == RESULT_OK && requestCode == 9) {
					try {
						if (NovoConstant.isSupportMirror()) {
							MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
							NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
							Log.i("BaseDocumentActivity", "GET_MEDIA_PROJECTION_CODE screenWidth:"+screenWidth);
							Log.i("BaseDocumentActivity", "GET_MEDIA_PROJECTION_CODE fullScreenHeight:"+fullScreenHeight);

							initImageReader();

							final int presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
							NovoPresenterActivity.m_presenter_count = presenter_count;
							int mirror_quality = getMirrorQuality();
							NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(this, NovoPresenterActivity.m_mediaProjection, screenWidth, fullScreenHeight, false, NovoPresenterActivity.densityDpi, presenter_count, mirror_quality);
							NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							Toast.makeText(this, "start mirroring", Toast.LENGTH_SHORT).show();

							// The task goes to the back only when the grant arrived while paused
							// and the mirror permission prompt was being shown.
							if(isOnPause&&m_is_show_mirror_permission) {
								moveTaskToBack(true);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (resultCode == RESULT_CANCELED) {
					Log.i("BaseDocumentActivity", "click cancel");

					NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
					int myId = NovoPresenterActivity.m_commTask.getMyUserID();
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, myId);
				}
				break;
			case 10:
				if (resultCode == RESULT_OK) {
					try {
						if (Build.VERSION.SDK_INT >= 21){
							MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
							NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);

							initImageReader();
							final int presenter_count = 1;
							NovoPresenterActivity.m_presenter_count = presenter_count;
							int mirror_quality = getMirrorQuality();
							NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(this, NovoPresenterActivity.m_mediaProjection, screenWidth, fullScreenHeight, true, NovoPresenterActivity.densityDpi, presenter_count, mirror_quality);
							NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							Toast.makeText(this, "start mirroring", Toast.LENGTH_SHORT).show();

							// Unlike the split case, full screen goes to the back whenever the
							// activity was paused.
							if(isOnPause) {
								moveTaskToBack(true);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (resultCode == RESULT_CANCELED) {
					Log.i("BaseDocumentActivity", "click cancel for full screen");
					NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();
					int myId = NovoPresenterActivity.m_commTask.getMyUserID();
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, myId);
				}
				break;
			case 12:
				// The bundle check makes data.getExtras() non-null for the reads below.
				if (resultCode == RESULT_OK && data != null && bundle!=null) {
					boolean isReconnectSuccess = data.getExtras().getBoolean("isReconnectSuccess", false);
					boolean isShowReconnect = data.getExtras().getBoolean("isShowReconnect", false);
					Log.i("BaseDocumentActivity", "onActivityResult isReconnectSuccess:"+isReconnectSuccess);
					Log.i("BaseDocumentActivity", "onActivityResult isShowReconnect:"+isShowReconnect);

					boolean isShowViewerRequest = data.getExtras().getBoolean("isShowViewerRequest", false);
					Log.i("BaseDocumentActivity", "onActivityResult isShowViewerRequest:"+isShowViewerRequest);
					// Editions 2 and 4 never show the accept-role prompt, even when the viewer
					// request flag is set.
					if (isShowViewerRequest && (NovoPresenterActivity.g_is_edition != 2)&&(NovoPresenterActivity.g_is_edition != 4)) {
						acceptRole = PRESENTER;
						accept_host_presenter_textview.setText(R.string.accept_presenter);
						// The countdown restarts at 23 and pending callbacks are removed first, so
						// only one accept_role_runnable is queued at a time.
						accept_role_count = 23;
						acceptRoleHandler.removeCallbacksAndMessages(null);
						acceptRoleHandler.post(accept_role_runnable);

						showAcceptHostPresenterDialog();
					}

					if (isShowReconnect){
						showReconnectionDialog();
					}
					else if(isReconnectSuccess){
						if(reconnection_dialog!=null&&reconnection_dialog.isShowing()) {
							reconnection_dialog.dismiss();
						}
					}
					else {
						boolean startMirror = data.getExtras().getBoolean("startMirror", false);
						boolean startSplitMirror = data.getExtras().getBoolean("startSplitMirror", false);
						Log.i("BaseDocumentActivity", "onActivityResult startMirror:" + startMirror);
						if (NovoPresenterActivity.isConnected) {
							if (startMirror) {
								MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
								// Request code 10 comes back to this method and starts a
								// full-screen encoder with a presenter count of 1.
								startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
							} else if (startSplitMirror) {
								MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
								// Request code 9 comes back to this method and starts a split
								// encoder sized by the current presenter count.
								startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 9);
							}
						}
					}
				}
				break;

			default:
				break;
		}
	}

	private void initImageReader() {
		// Set before the reader exists, so other code reading this flag may see true while
		// m_imageReader is still being created.
		NovoPresenterActivity.m_is_imageReader_inited = true;
		// The reader matches the capture size and keeps at most 2 images; a third acquire fails
		// until one is closed.
		NovoPresenterActivity.m_imageReader = ImageReader.newInstance(screenWidth, fullScreenHeight, PixelFormat.RGBA_8888, 2);
		NovoPresenterActivity.m_imageReader.setOnImageAvailableListener(new NovoPresenterActivity.ImageAvailableListener(), null);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi;


		// MediaProjection.Callback exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= 21) {
			NovoPresenterActivity.m_mediaProjection.registerCallback(new MediaProjection.Callback() {
				@Override
				public void onStop() {
					Log.i("BaseDocumentActivity", "Callback onStop m_video_end:" + NovoPresenterActivity.m_video_end);

					long currentTime = System.currentTimeMillis();
					// The stop is treated as a real end of capture only when more than 5000 ms
					// have passed since both viewer timestamps and more than 1000 ms since the
					// last reconnect; a stop inside any of these windows skips teardown.
					if (currentTime - NovoPresenterActivity.m_viewer_release_time > 5000 && currentTime - NovoPresenterActivity.m_viewer_started_time > 5000 &&
							currentTime - NovoPresenterActivity.m_commTask.m_reconnect_success_time>1000) {
						// When m_video_end is already true the stop is treated as expected and the
						// data connection is left as it is.
						if (NovoPresenterActivity.m_video_end == false ) {
							if(NovoPresenterActivity.isConnected) {
								// Full screen and split capture use different data threads, so the
								// one matching isFullScreen is closed before command 56 is sent.
								if(NovoPresenterActivity.isFullScreen) {
									NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();
									int myId = NovoPresenterActivity.m_commTask.getMyUserID();
									NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, myId);
								}
								else {
									NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
									int myId = NovoPresenterActivity.m_commTask.getMyUserID();
									NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, myId);
								}
							}
							// isConnected is checked again because closing the data connection and
							// sending the command above may have changed it.
							if(NovoPresenterActivity.isConnected) {
								NovoPresenterActivity.m_commTask.disconnect();
							}
						}
					}

					// Reset on every stop, whether or not teardown ran, so a flag raised before
					// one stop never suppresses teardown on a later one.
					NovoPresenterActivity.m_video_end = false;
					super.onStop();
				}
			}, null);
		}
	}

	@Override
	public void onData(VideoChunk chunk) {

	}

	@Override
	public void onEnd() {
		Log.i("BaseDocumentActivity", "encoder stopped");

	}

	protected boolean createUserList(String xmlString) {
		if(xmlString==null)
		{
			return false;
		}
		// The result is ignored here; it is called again below where it matters.
		if(NovoPresenterActivity.g_is_edition!=3) {
			checkIfIsHost();
		}

		try {
			InputStream is = null;

			is = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
			InputSource inStream=new InputSource(is);
			Log.e("BaseDocumentActivity", "start parsing");

			if(m_xml_parser==null)
			{
				m_xml_parser= new XmlParser();
			}

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp;
			try {
				sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				// do not resolve external entities of the loaded file
				try {
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					e.printStackTrace();
				}
				xr.setContentHandler(m_xml_parser);
				xr.parse(inStream);

				is.close();

				m_xml_parser.showAll();

				NovoPresenterActivity.group_name_value = m_xml_parser.getClassTitle();

				ClientRecord teacher_record = new ClientRecord();
				teacher_record.device_name = m_xml_parser.getTeacherDevice();
				teacher_record.user_name = m_xml_parser.getTeacherName();
				// Missing teacher fields become empty strings so the later name comparisons and
				// trim() never see null.
				if (teacher_record.device_name == null) {
					teacher_record.device_name = "";
				}
				if (teacher_record.user_name == null) {
					teacher_record.user_name = "";
				}

				if (checkIfIsHost()) {
					// A teacher who also appears as a student, or two students with the same name,
					// rejects the whole list with message 1027.
					if(m_xml_parser.isTeacherSameAsStudent()||m_xml_parser.isStudentDuplicateName())
					{
						Message msg = new Message();
						msg.what = 1027;
						m_msgHandler.sendMessage(msg);
						return false;
					}

					String teacher_device_name = NovoConstant.getNewName(teacher_record.device_name);
					String teacher_user_name = NovoConstant.getNewName(teacher_record.user_name);
					String login_name = NovoConstant.getNewName(input_name.getText().toString());

					Log.i("BaseDocumentActivity", "login_name:"+login_name);
					Log.i("BaseDocumentActivity", "teacher_device_name:"+teacher_device_name);
					Log.i("BaseDocumentActivity", "teacher_user_name:"+teacher_user_name);

					// When the file names a teacher device, login must match the device name;
					// otherwise it must match the teacher user name. A mismatch posts 1014 and
					// returns false.
					if(teacher_device_name.length()>0){
						Log.i("BaseDocumentActivity", "@@@teacher_device_name.length()>0");
						boolean isSameName = NovoConstant.compareName(teacher_device_name, login_name);
						if (!(login_name.toLowerCase().equals(teacher_device_name.toLowerCase())) && !isSameName)
						{
							Log.i("BaseDocumentActivity", "login_name does not equal teacher device name");
							Message msg = new Message();
							msg.what = 1014;
							m_msgHandler.sendMessage(msg);
							return false;
						}else{
							Log.i("BaseDocumentActivity", "login_name equals teacher device name");
							if(teacher_user_name!=null&&teacher_user_name.length()>0) {
								NovoPresenterActivity.myUserName = teacher_user_name;
							}
							else if(teacher_device_name!=null&&teacher_device_name.length()>0){
								NovoPresenterActivity.myUserName = teacher_device_name;
							}
						}
					}
					else
					{
						boolean isSameName = NovoConstant.compareName(teacher_user_name, login_name);
						if (!(login_name.toLowerCase().equals(teacher_user_name.toLowerCase())) && !isSameName)
						{
							Message msg = new Message();
							msg.what = 1014;
							m_msgHandler.sendMessage(msg);
							return false;
						}else{
							if(teacher_user_name!=null&&teacher_user_name.length()>0) {
								NovoPresenterActivity.myUserName = teacher_user_name;
							}
						}
					}
				}

				// The user name is read again from the parser, so the empty-string default set
				// above is dropped here.
				teacher_record.user_name = m_xml_parser.getTeacherName();
				teacher_record.isTeacher = true;
				// A blank device name takes the user name so the teacher record always shows some
				// label.
				if (teacher_record.device_name.trim().isEmpty()) {
					teacher_record.device_name = teacher_record.user_name;
				}
				// The group list is rebuilt each call with the teacher always at index 0, followed
				// by students in file order.
				NovoPresenterActivity.group_record = new ArrayList<ClientRecord>();
				NovoPresenterActivity.group_record.add(teacher_record);

				ArrayList<StudentInfo> students = m_xml_parser.getStudentList();

				for (int i = 0; i<students.size() ; i++) {
					ClientRecord student_record = new ClientRecord();
					student_record.device_name = students.get(i).m_dev;
					student_record.user_name= students.get(i).m_name;
					student_record.isTeacher = false;
					NovoPresenterActivity.group_record.add(student_record);
				}

				Log.i("BaseDocumentActivity", "group_record size after parsing:"+NovoPresenterActivity.group_record.size());

				if (checkIfIsHost()) {
					Log.i("BaseDocumentActivity", "is host");
					Log.i("BaseDocumentActivity", "NovoPresenterActivity.g_is_edition:"+NovoPresenterActivity.g_is_edition);
					// A host in edition 4 updates the existing record rather than initialising it
					// again.
					if(NovoPresenterActivity.g_is_edition!=4){
						NovoConstant.initGroupRecord();
					}
					else{
						NovoConstant.updateGroupRecord();
					}
				}else {
					Log.i("BaseDocumentActivity", "not host");

					NovoConstant.updateGroupRecord();

					NovoConstant.setStudentUsername();
				}


				// The list always holds the teacher, so this is true whenever parsing gets this
				// far.
				if (NovoPresenterActivity.group_record.size() > 0) {
					TitlebarUserListLayout.setGroupName(m_xml_parser.getClassTitle());

					if(NovoPresenterActivity.getTitlebarUserList()!=null) {
						NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record);
					}

					// After a successful load the edition is forced to 4, which changes later host
					// and prompt behaviour.
					NovoPresenterActivity.g_is_edition = 4;
					showFuncItems();

					NovoPresenterActivity.bShowGroupingList = true;
					return true;
				}
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached on null input, on any parse or encoding error, and only otherwise if the list
		// were empty.
		return false;
	}

}
