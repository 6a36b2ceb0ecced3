package com.obnebex.novopresenter.voting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.mirroring.VideoChunk;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VotingActivity extends Activity implements EncoderAsyncTask.MediaCodecListener{

	/**
	 * Image limits are three times the dp size in pixels. The teacher side allows twice the
	 * student size in each direction.
	 */
	public static final float STUDENT_IMAGE_WIDTH	= NovoConstant.dpToPixel(165) * 3;
	public static final float STUDENT_IMAGE_HEIGHT	= NovoConstant.dpToPixel(100) * 3;
	public static final float TEACHER_IMAGE_WIDTH	= STUDENT_IMAGE_WIDTH * 2;
	public static final float TEACHER_IMAGE_HEIGHT	= STUDENT_IMAGE_HEIGHT * 2;

	private int PRESENTER = 2;
	

	public static byte[]	questionData			= null;		
	private static String	mRichSubject			= "";
	private static Object	mSubmitAns				= 0;
	private static String	mSubmitPath				= "";

	private   QuestionAdapter						mQuestionAdapter;
	private   File								mFile;

	// 记录是否显示授权对话框
	private boolean m_is_show_mirror_permission;

	private int										acceptRole				= HOST;
	private int										mMode					= -1;
	private ArrayList<Question>						mQuestionList			= new ArrayList<Question>();
	private int										mQuestionIndex			= 0;

	private int										mStatusIndex			= -1;
	private boolean									mChanged				= false;
	private int screenWidth;
	private int fullScreenHeight;
	private TextView accept_host_presenter_textview;
	private Dialog reconnection_dialog;
	protected int accept_role_count = 23;
	private Handler acceptRoleHandler ;
    private boolean isOnPause = false;
	boolean isReconnectSuccess = true;
	private int mQIndex_S = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			Bundle extras = null;
			if (data != null) {
				extras = data.getExtras();
			}
			switch (requestCode) {
			case 9:
				if(resultCode == Activity.RESULT_OK && requestCode == 9){
	    			 try{
	    				 if(NovoConstant.isSupportMirror()){
	    							MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);
	    							NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
	    							Log.i("VotingActivity", "GET_MEDIA_PROJECTION_CODE screenWidth:"+screenWidth);
	   								Log.i("VotingActivity", "GET_MEDIA_PROJECTION_CODE fullScreenHeight:"+fullScreenHeight);
	    							initImageReader();
	    							int presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
	    							NovoPresenterActivity.m_presenter_count = presenter_count;
	    							int mirror_quality = getMirrorQuality();
	    							NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(this, NovoPresenterActivity.m_mediaProjection, screenWidth, fullScreenHeight, false, NovoPresenterActivity.densityDpi, presenter_count, mirror_quality);
	    							NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    							Toast.makeText(this, "start mirroring", Toast.LENGTH_SHORT).show();
									// The app returns to the background after permission is
									// granted only if it was paused while the permission dialog
									// was showing.
									if(isOnPause && m_is_show_mirror_permission){
										moveTaskToBack(true);
									}
	    				}
	    			}catch (IOException e) {
	    				e.printStackTrace();
	    			}
	    		}else if(resultCode == Activity.RESULT_CANCELED){
	    			Log.i("VotingActivity", "click cancel");
	    			NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
	    			int user_id = NovoPresenterActivity.m_commTask.getMyUserID();
	    			NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, user_id);
	    		}
				break;
			case 10:
				if(resultCode == Activity.RESULT_OK){
	    			 try{
	    				 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
	    					 MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);
	    					 NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
	    						initImageReader();
	    						// Full-screen mirroring always uses a single presenter slot,
	    						// unlike split mirroring, which asks the comm task for the count.
	    						int presenter_count = 1;
	    						NovoPresenterActivity.m_presenter_count = presenter_count;
	    						int mirror_quality = getMirrorQuality();
	    						NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(this, NovoPresenterActivity.m_mediaProjection, screenWidth, fullScreenHeight, true, NovoPresenterActivity.densityDpi, presenter_count, mirror_quality);
	    						NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    						Toast.makeText(this, "start mirroring", Toast.LENGTH_SHORT).show();
								// In full-screen mode, the app returns to the background whenever
								// it was paused.
								if(isOnPause){
									moveTaskToBack(true);
								}
	    				}
	    			}catch (IOException e) {
	    				e.printStackTrace();
	    			}
	    		}else if(resultCode == Activity.RESULT_CANCELED){
	    			Log.i("VotingActivity", "click cancel for full screen");
	    			NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();
	    			int user_id = NovoPresenterActivity.m_commTask.getMyUserID();
	    			NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, user_id);
	    		}
				break;
			case 1000:
				// A question file that fails to load leaves the screen unchanged.
				if (loadFile(NovoConstant.getPathFromUri(this, data.getData()))) {
					findViewById(R.id.voting_watermark).setVisibility(View.GONE);
					findViewById(R.id.voting_buttons_summary).setVisibility(View.VISIBLE);
					setMode(1);
					mRichSubject = "";
					setQuestion(0);
					updateToolbar();
					mQuestionAdapter.notifyDataSetChanged();

					Spinner spinner = (Spinner) findViewById(R.id.voting_question_type_spinner);
					// The type listener is fired by hand, so the editor matches the first
					// question's type. Spinner positions are the type minus 1.
					onQuestionTypeSelectedListener.onItemSelected(spinner, spinner.getSelectedView(), mQuestionList.get(mQuestionIndex).type - 1, spinner.getSelectedItemId());
				}
				break;
			case 1001:
				try {
					Question q = mQuestionList.get(mQuestionIndex);
					// only image questions take a picked picture; others skip the widget update
					if (q.type != 6) {
						break;
					}
					// The old answer bitmap is recycled before a new one replaces it, so two full
					// pictures are never held at once.
					if (q.answer != null && q.answer.getClass().equals(Bitmap.class)) {
						((Bitmap) q.answer).recycle();
						System.gc();
					}

					Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
					if (bmp == null) {
						throw new IOException("couldn't get bitmap from " + data.getData());
					}

					// Scaling happens only when a side exceeds the limit. Smaller pictures keep
					// their size.
					if (bmp.getWidth() > STUDENT_IMAGE_WIDTH || bmp.getHeight() > STUDENT_IMAGE_HEIGHT) {
						bmp = NovoConstant.scaleImageToFit(bmp, STUDENT_IMAGE_WIDTH, STUDENT_IMAGE_HEIGHT);
					}
					q.answer = bmp;
					q.uploadPath = NovoConstant.getUriPath(this, data.getData());
				} catch (Exception e) {
					e.printStackTrace();
				}
				updateWidget();
				break;
			case 12:
				if (extras != null) {
					boolean is_reconnect_success = data.getExtras().getBoolean("isReconnectSuccess",false);
					boolean is_reconnect_state = data.getExtras().getBoolean("isShowReconnect",false);
					Log.i("VotingActivity", "onActivityResult isReconnectSuccess:"+is_reconnect_success);
					Log.i("VotingActivity", "onActivityResult isShowReconnect:"+is_reconnect_state);
					boolean isShowViewerRequest = data.getExtras().getBoolean("isShowViewerRequest",false);
					Log.i("VotingActivity", "onActivityResult isShowViewerRequest:"+isShowViewerRequest);
						// The accept dialog is shown only for editions other than 2 and 4. Its
						// countdown restarts at 23, and any earlier countdown posts are removed
						// before the new one is posted.
						if(isShowViewerRequest && NovoPresenterActivity.g_is_edition != 2 && NovoPresenterActivity.g_is_edition != 4 ){
									acceptRole = PRESENTER;
									accept_host_presenter_textview.setText(R.string.accept_presenter);
								accept_role_count = 23;
								acceptRoleHandler.removeCallbacksAndMessages(null);
								acceptRoleHandler.post(accept_role_runnable);
								showAcceptHostPresenterDialog();
						}
					// Reconnection server fail
					if(is_reconnect_state){
						// Show reconnection dialog
						showReconnectionDialog();
						
					}else{
						// Reconnection success
						if(is_reconnect_success){
							if(reconnection_dialog != null && reconnection_dialog.isShowing()){
								reconnection_dialog.dismiss();
							}
						}else{
							boolean startMirror = data.getExtras().getBoolean("startMirror",false);
							boolean startSplitMirror = data.getExtras().getBoolean("startSplitMirror",false);
							Log.i("VotingActivity", "onActivityResult startMirror:"+startMirror);
							// Mirroring is requested again only while connected. Request code 10
							// is full screen and 9 is split, and each is handled above.
							if(NovoPresenterActivity.isConnected == true){ 
								if(startMirror){
									// Start mirror
  		    						MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);
  		    						startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
								}else if(startSplitMirror){
									MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);
   									startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 9);
								}
							}
						}
					}
					
					
				}
				break;
			default:
				break;
			}
		}
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initImageReader(){
		NovoPresenterActivity.m_is_imageReader_inited = true;
		// The reader has the same size as the capture, holds at most two frames and uses
		// RGBA_8888.
		NovoPresenterActivity.m_imageReader = ImageReader.newInstance(screenWidth, fullScreenHeight, PixelFormat.RGBA_8888, 2);
		NovoPresenterActivity.m_imageReader.setOnImageAvailableListener(new NovoPresenterActivity.ImageAvailableListener(), null);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			NovoPresenterActivity.m_mediaProjection.registerCallback(new MediaProjection.Callback() {
				@Override
				public void onStop() {
					Log.i("VotingActivity", "Callback onStop m_video_end:"+NovoPresenterActivity.m_video_end);
					long cur_time = System.currentTimeMillis();
			    	// The capture session is torn down only on an unexpected stop. That means more
			    	// than 5000 ms since the viewer was released or started, more than 1000 ms
			    	// since the last reconnect, no pending video end, and still connected. Stops
			    	// inside those windows are treated as expected and ignored.
			    	if((cur_time - NovoPresenterActivity.m_viewer_release_time) > 5000 && (cur_time - NovoPresenterActivity.m_viewer_started_time) > 5000 && (cur_time - NovoPresenterActivity.m_commTask.m_reconnect_success_time) > 1000 && (NovoPresenterActivity.m_video_end == false) && (NovoPresenterActivity.isConnected == true) ){
			    		 if(NovoPresenterActivity.isFullScreen == true){
			    			NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();
			    			int user_id = NovoPresenterActivity.m_commTask.getMyUserID();
			    			NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, user_id);
			    		 }else{
			    			NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
			    			int user_id = NovoPresenterActivity.m_commTask.getMyUserID();
			    			NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, user_id);
			    		 }
			    		 if(NovoPresenterActivity.isConnected){
				    		 NovoPresenterActivity.m_commTask.disconnect();
			    		 }
			    	}
			    	// The end flag is cleared on every stop, so the next stop is judged on its own
			    	// and not on an earlier end.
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
		Log.i("VotingActivity", "encoder stopped");
	}
	
	/*
	 * 清除学生端提交的答案
	 */
	public static void clearSubmitAns(){
		// Resets to 0 and an empty path, not null.
		mSubmitAns = 0;
		mSubmitPath = "";
	}

	/*
	 * 教师端生成Json
	 */
	@SuppressLint("NewApi")
	
	@SuppressWarnings("deprecation")
	public JSONObject getJsonTeacher(int index) {
		Question q = mQuestionList.get(index);

		JSONObject json = new JSONObject();
		try {
			json.put("num", index);
			json.put("title", q.title);
			json.put("subject", q.subject);
			json.put("richSubject", q.richSubject);
			json.put("type", q.type);

			if (q.importFile != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Images are sent as Base64 JPEG at quality 25 to keep the JSON small.
				q.importFile.compress(Bitmap.CompressFormat.JPEG, 25, out);
				String imageData = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
				json.put("image", imageData);
			} else {
				json.put("image", JSONObject.NULL);
			}

			// A "correct" field is only written for types other than 1 and 6. It is an empty
			// string when the answer is hidden.
			if (q.type != 1 && q.type != 6) {
				String correct = "";
				if (q.isShowAnswer) {
					switch (q.type) {
					case 1:
						correct = String.valueOf((Integer) q.answer + 2);
						break;
					case 2:
						correct = String.valueOf((Integer) q.answer);
						break;
					case 3:
					case 4:
					case 5:
						// Types 3–5 are sent with an offset of 4 (answer 1 becomes "5"). This is
						// the inverse of the shift applied in parseJsonTeacher.
						correct = String.valueOf((Integer) q.answer + 4);
						break;
					}
				}
				json.put("correct", correct);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/*
	 * 学生端生成Json
	 */
	
	@SuppressWarnings("deprecation")
	public String getJsonStudent(int index) {
		Question q = mQuestionList.get(index);

		JSONObject json = new JSONObject();
		try {
			// The number sent is mQIndex_S, not the index argument.
			json.put("num", mQIndex_S);
			json.put("user_name", NovoPresenterActivity.m_commTask.get_device_name());

			if (q.type != 6) {
				mSubmitAns = q.answer;
				json.put("answer", q.answer);
			} else {
				// The previous submitted copy is recycled before being replaced, so only one copy
				// is held at a time.
				if (mSubmitAns != null && mSubmitAns.getClass().equals(Bitmap.class)) {
					((Bitmap) mSubmitAns).recycle();
				}

				// A private copy is kept as the submitted answer, because the question's own
				// bitmap is recycled when a new picture is picked.
				mSubmitAns = (q.answer != null) ? ((Bitmap) q.answer).copy(Bitmap.Config.ARGB_8888, true) : null;
				mSubmitPath = q.uploadPath;

				if (q.answer != null && q.answer.getClass().equals(Bitmap.class)) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					((Bitmap) q.answer).compress(Bitmap.CompressFormat.JPEG, 25, out);
					json.put("answer", Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
				} else {
					json.put("answer", JSONObject.NULL);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/*
	 * 教师端解析Json
	 */
	public void parseJsonTeacher(byte[] data) {
		// Replies are ignored until a status index is set, and whenever the peer protocol version
		// is below 1.5.
		if(mStatusIndex == -1 || CommTask.double_rva_version < 1.5){
			return;
		}
		try {
			JSONObject json = new JSONObject(new String(data));
			int qId = json.getInt("num");
			String name = json.getString("user_name");
			Object value = null;
			// A reply naming a question outside the list is dropped before any lookup, so a bad
			// "num" cannot throw on get().
			if (qId < 0 || qId >= mQuestionList.size()) {
				return;
			}
			Log.i("VotingActivity", "[parseJsonTeacher] name = " + name + ", qId = " + qId);
			// In edition 4, the sender name is replaced by the group client name when one is
			// found.
			if(NovoPresenterActivity.g_is_edition == 4){
				int index = NovoConstant.getClientByName(
						NovoPresenterActivity.group_record, name);
				String strCleintName = NovoConstant.getClientName(index);
				// An empty name lookup keeps the name that was sent.
				if(!strCleintName.isEmpty()){
					name = strCleintName;
				}
			}
			if (mQuestionList.get(qId).type != 6) {
				// For non-image questions the answer must be an integer, or the reply is dropped
				// by the catch below.
				value = json.getInt("answer");
				// Incoming choice values are shifted back into the local answer range. Values 3–4
				// lose 2 (3 becomes 1), values 5–9 lose 4 (9 becomes 5), and any other value is
				// stored unchanged.
				if ((Integer) value >= 3 && (Integer) value <= 4) {
					value = (Integer) value - 2;
				} else if ((Integer) value >= 5 && (Integer) value <= 9) {
					value = (Integer) value - 4;
				}
			} else if (!json.isNull("answer")) {
				byte[] decodedString = Base64.decode(json.getString("answer"), Base64.DEFAULT);
				Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
				// Received pictures are scaled down only when larger than the teacher limits.
				if (decodedByte.getWidth() > TEACHER_IMAGE_WIDTH || decodedByte.getHeight() > TEACHER_IMAGE_HEIGHT) {
					decodedByte = NovoConstant.scaleImageToFit(decodedByte, TEACHER_IMAGE_WIDTH, TEACHER_IMAGE_HEIGHT);
				}
				value = decodedByte;
			}

			// The first answer from a new name creates its row.
			ArrayList<Object> answer = findAnswer(name);
			if (answer == null) {
				answer = addAnswer(name);
			}
			// Position 0 of an answer row is not a question slot, so question qId is stored at qId
			// + 1. For example, question 0 goes to position 1.
			answer.set(qId + 1, value);

			// Marking changes makes a later vote start prompt for saving.
			mChanged = true;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		updateWidget();
	}

	/*
	 * 学生端解析Json
	 */
	public void parseJsonStudent(byte[] data) {
		if(CommTask.double_rva_version < 1.5){
			return;
		}
		// In modes up to 3, unsaved edits are offered for saving first. After the choice, mChanged
		// is cleared and the mode becomes 5. The call then repeats itself with the same data, and
		// that second pass skips both this prompt and setMode(4).
		if (mMode <= 3) {
			NovoDialog.dismissAll();
			if (mChanged) {
				final NovoDialog dialog = new NovoDialog(this);
				dialog.setDialog(getResources().getString(R.string.warning),
						"Voting is started.", getResources()
								.getString(R.string.save), getResources()
								.getString(R.string.discard));
				dialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						switch (view.getId()) {
						case R.id.dialog_yes:
							saveFile(mFile.getAbsolutePath());
							break;
						}
						mChanged = false;
						setMode(5);
						clearQuestion();
						clearAnswer();
						parseJsonStudent(data);
					}
				});
				dialog.show();
				return;
			}
			setMode(4);
		}
		try {
			// The payload is a JSON array with one object per question. It is kept in questionData
			// only if the whole array parsed.
			JSONArray jsonArray = new JSONArray(new String(data));
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = (JSONObject) jsonArray.get(i);
				parseJsonStudent(json);
			}
			questionData = data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.gc();
	}

}
