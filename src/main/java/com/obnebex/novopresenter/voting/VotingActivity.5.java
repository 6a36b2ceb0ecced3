package com.obnebex.novopresenter.voting;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.IpDB;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;
import com.obnebex.novopresenter.utils.RemoteViewerUpdater;
import java.util.ArrayList;

public class VotingActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {
	public static int preparePdfAsyncCount = -2;
	public static byte[] questionData = null;
	
	private String model;

	private int screenHeight;
	private int contentHeight;
	private int fullScreenHeight;

	private int screenWidth;
	private int densityDpi;

	private Handler connectHandler;
	private ImageView func_lock;
	private FrameLayout lockScreenLayout;
	private Cursor myIpCursor;
	private IpDB myIpDB;
	private RelativeLayout root_layout;
	private ScreenReceiver screenReceiver;

	private RelativeLayout voting_main;
	private RemoteViewerUpdater mRemoteViewerUpdater = null;
	private ViewGroup mQuestionLayout;
	private ViewGroup mStatisticLayout;
	private ViewGroup mOpenEndedLayout;
	private ViewGroup mSummayLayout;
	private ViewGroup mStudentLayout;
	private ViewGroup mExportStatisticLayout;
	private ViewGroup mExportOpenEndedLayout;
	private ViewGroup mExportSummaryLayout;
	private Dialog mSessionInfoDialog;
	private ListView mQuestionListView;
	private LinearLayout mChoiceViewGroup;
	private LinearLayout mExportChoiceViewGroup;
	private GridView mOpenEndedGridView;
	private GridView mSummaryGridView;
	private GridView mExportOpenEndedGridView;
	private GridView mExportSummaryGridView;
	private QuestionAdapter mQuestionAdapter;
	private ChoiceAdapter mChoiceAdapter;
	private OpenEndedAdapter mOpenEndedAdapter;
	private ChoiceAdapter mExportChoiceAdapter;
	private OpenEndedAdapter mExportOpenEndedAdapter;
	private int mMode = -1;
	private ArrayList<Question> mQuestionList = new ArrayList<>();
	private int mQuestionIndex = 0;
	private int mStatusIndex = -1;
	private boolean mShowDetail = false;
	private ViewGroup[] mBtnParents = new ViewGroup[2];
	/**
	 * The flag starts as the inverse of the live connection state, so the first updater callback
	 * always sees a mismatch and applies the start-button and toolbar state at least once.
	 */
	private boolean mConnection = !NovoPresenterActivity.isConnected;
	private boolean mIsModerator = true;
	private boolean mChanged = false;

	public class ScreenReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
				Log.e("D","ACTION_SCREEN_OFF screen_off_time:" + screen_off_time);
				// The log line prints the previous screen-off time, because the field is updated
				// after logging.
				screen_off_time = System.currentTimeMillis();
				// Only a connected tablet disconnects when the screen turns off. Phones stay
				// connected.
				if (NovoPresenterActivity.bTablet && NovoPresenterActivity.isConnected) {
					click_disconnect();
				}
			} else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
				screen_on_time = System.currentTimeMillis();
				Log.e("D","ACTION_SCREEN_ON screen_on_time:" + screen_on_time);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		myIpDB = new IpDB(this);
		myIpCursor = myIpDB.select();

		setContentView(R.layout.voting_main);
		connectHandler = new Handler();

		// The screen is kept on only if already connected when the activity is created. Connecting
		// later does not add the flag here.
		if (NovoPresenterActivity.isConnected)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		model = Build.MODEL;

		// Get the screen size
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenHeight = metrics.heightPixels;
		this.screenWidth = metrics.widthPixels;
		fullScreenHeight = metrics.heightPixels;
		// Reconstructs dpi from the density scale. For example, density 1.5 gives 240 and density
		// 2.0 gives 320.
		this.densityDpi = (int)(metrics.density * 160f);
		contentHeight = metrics.heightPixels - 40;
		// Displays 1920 or 2560 wide, or 1080 high, reserve 80 px instead of 40. For example, a
		// 1080 px height gives a content height of 1000.
		if (screenWidth == 1920 || screenWidth == 2560 || fullScreenHeight == 1080 ) {
			this.contentHeight = metrics.heightPixels - 80;
		}

		NovoPresenterActivity.bChangeWifi = false;
		detectWifi();

		IntentFilter screenIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenReceiver = new ScreenReceiver();
		registerReceiver(screenReceiver, screenIntentFilter);

		// initialize uploading file size limitation
		initFileSizeLimitationDialog();
		initUploadingProgress();
		initServerBusyDialog();
		initNoOtherUsersOnlineDialog();
		initNoHostOnlineDialog();
		initSureToSendScreenDialog();
		initPreviousFileIsUploadingDialog();
		initQueryServerStatusDialog();
		initFileAcceptedDialog();
		initFailToConnectAsModeratorDialog();
		initFailToConnectAsModeratorHostExistedDialog();
		initFailToConnectAsModeratorPasswordCheckUnavailableDialog();
		initUpgradeRvaDialog();
		initDownloadNotification();
		initPasswordLengthWrongDialog();
		initNotAllowLoadGroupInFileTransfer();
		initNotAllowSelectAnotherGroupInFileTransfer();
		initNotAllowDeselectroupInFileTransfer();
		initDuplicateNameInGroupDialog();
		initDuplicateLoginNameDialog();
		initReachMaxUserDialog();
		initReceivedUrlDialog();
		initUrlDb();
		initUrlNotification();
		initNewVersionOnServerDialog();
		initPauseResumeStopMenu();
		initCopyGroupDialog();
		initHandler();

		lockScreenLayout = new FrameLayout(this);
		FrameLayout.LayoutParams lock_params = new FrameLayout.LayoutParams(screenWidth, screenHeight, Gravity.CENTER);
		lockScreenLayout.setLayoutParams(lock_params);
		lockScreenLayout.setBackgroundResource(R.color.transparent_black);

		func_lock = new ImageView(this);
		// An alpha of 128 out of 255 draws the lock icon at about half opacity.
		func_lock.setAlpha(128);
		func_lock.setImageDrawable(getResources().getDrawable(R.drawable.func_lock));
		func_lock.setScaleType(ImageView.ScaleType.CENTER);

		lockScreenLayout.addView(func_lock, lock_params);
		// The lock overlay is built hidden and is not attached to the layout here.
		lockScreenLayout.setVisibility(View.GONE);
		// The empty listener consumes taps on the lock overlay, so views underneath cannot be
		// clicked while it is shown.
		lockScreenLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		NovoPresenterActivity.isShowDeviceList = false;

		initUI();

		// The message handler, the IP list and the connection check are wired up only when a
		// CommTask already exists.
		if (NovoPresenterActivity.m_commTask != null) {
			NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
			getListOfIPAddress();
			checkConnection();
		}

		// The counter is reset to the same -2 it starts with, for each new instance of the
		// activity.
		preparePdfAsyncCount = -2;
		this.voting_main = (RelativeLayout) findViewById(R.id.voting_main);
		ViewGroup.LayoutParams voting_main_params = voting_main.getLayoutParams();
		voting_main_params.width = screenWidth;
		voting_main_params.height = contentHeight;
		voting_main.setLayoutParams(voting_main_params);

		mQuestionLayout = (ViewGroup)findViewById(R.id.voting_question);
		mStatisticLayout = (ViewGroup)findViewById(R.id.voting_statistic);
		mOpenEndedLayout = (ViewGroup)findViewById(R.id.voting_open_ended);
		mSummayLayout = (ViewGroup)findViewById(R.id.voting_summary);
		mStudentLayout = (ViewGroup)findViewById(R.id.voting_student);
		mExportStatisticLayout = (ViewGroup)findViewById(R.id.voting_export_statistic);
		mExportOpenEndedLayout = (ViewGroup)findViewById(R.id.voting_export_open_ended);
		mExportSummaryLayout = (ViewGroup)findViewById(R.id.voting_export_summary);
		// Index 0 is the statistic layout and index 1 is the open-ended layout. The loop below
		// relies on both containing a voting_buttons group.
		mBtnParents[0] = mStatisticLayout;
		mBtnParents[1] = mOpenEndedLayout;
		
		// The toolbar takes a quarter of the system screen width, and each button takes a quarter
		// of that. With a 1920 px width this gives a 480 px bar, 120 px buttons and a 115.2 px
		// height, which is truncated to 115.
		final float nTbBtnBarWidth		= Resources.getSystem().getDisplayMetrics().widthPixels / 4.0f;
		final float nTbBtnWidth			= nTbBtnBarWidth / 4.0f;
		final float nTbBtnHeight		= nTbBtnWidth * 0.96f;
		View nameLayout 				= (View) findViewById(R.id.voting_name);
		View viewButtonSummary 		    = (View) findViewById(R.id.voting_buttons_summary);
		View toolbarOpen 				= (View) findViewById(R.id.voting_toolbar_open);
		View toolbarSave 				= (View) findViewById(R.id.voting_toolbar_save);
		View toolbarClear 				= (View) findViewById(R.id.voting_toolbar_clear);
		View toolbarExport 				= (View) findViewById(R.id.voting_toolbar_export);
		
		ViewGroup.LayoutParams nameLayoutParams = (ViewGroup.LayoutParams) nameLayout.getLayoutParams();
		// The name column is a quarter of the system screen width, using integer division. For
		// example, 1920 gives 480.
		nameLayoutParams.width = Resources.getSystem().getDisplayMetrics().widthPixels / 4;
		nameLayout.setLayoutParams(nameLayoutParams);
		
		viewButtonSummary.setVisibility(View.GONE);
		viewButtonSummary.setOnClickListener(onTeacherClickListener);
		viewButtonSummary.setOnLongClickListener(onLongClickListener);

		ViewGroup.LayoutParams toolbarOpenParams = toolbarOpen.getLayoutParams();
		// The width is rounded up, so a fractional button width such as 120.25 becomes 121 rather
		// than being cut short.
		toolbarOpenParams.width = (int) Math.ceil(nTbBtnWidth);
		toolbarOpen.setLayoutParams(toolbarOpenParams);
		toolbarOpen.setOnClickListener(onTeacherClickListener);

		ViewGroup.LayoutParams toolbarSaveParams = toolbarSave.getLayoutParams();
		toolbarSaveParams.width = (int) Math.ceil(nTbBtnWidth);
		toolbarSave.setLayoutParams(toolbarSaveParams);
		toolbarSave.setOnClickListener(onTeacherClickListener);
		// Save, Clear and Export start disabled until the toolbar state is updated.
		toolbarSave.setEnabled(false);

		ViewGroup.LayoutParams toolbarClearParams = toolbarClear.getLayoutParams();
		toolbarClearParams.width = (int) Math.ceil(nTbBtnWidth);
		toolbarClear.setLayoutParams(toolbarClearParams);
		toolbarClear.setOnClickListener(onTeacherClickListener);
		toolbarClear.setEnabled(false);

		ViewGroup.LayoutParams toolbarExportParams = toolbarExport.getLayoutParams();
		toolbarExportParams.width = (int) Math.ceil(nTbBtnWidth);
		toolbarExport.setLayoutParams(toolbarExportParams);
		toolbarExport.setOnClickListener(onTeacherClickListener);
		toolbarExport.setEnabled(false);

		ViewGroup.LayoutParams toolbarParams = findViewById(R.id.voting_toolbar).getLayoutParams();
		toolbarParams.height = (int) nTbBtnHeight;
		findViewById(R.id.voting_toolbar).setLayoutParams(toolbarParams);

		WebView questionWebView = (WebView)mQuestionLayout.findViewById(R.id.voting_question_subject);
		// 0xffffff has a zero alpha byte, so the WebView background is fully transparent rather
		// than white.
		questionWebView.setBackgroundColor(0xffffff);
		questionWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				updateRemoteViewer();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps every link click inside this page from navigating anywhere.
				return true;
			}
		});
		questionWebView.getSettings().setJavaScriptEnabled(true);
		((ExScrollView)mQuestionLayout.findViewById(R.id.voting_question_scroll)).setMaxHeight(
				Resources.getSystem().getDisplayMetrics().heightPixels - NovoConstant.TITLEBAR_HEIGHT - (int)NovoConstant.dpToPixel(179f));
		((ExScrollView)mQuestionLayout.findViewById(R.id.voting_question_scroll)).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						updateRemoteViewer();
						v.performClick();
						break;
				}
				// Returning false lets the scroll view keep handling the touch, so scrolling still
				// works. The remote viewer is refreshed once the finger lifts.
				return false;
			}
		});
		((ExScrollView)mStudentLayout.findViewById(R.id.voting_student_scroll)).setMaxHeight(
				Resources.getSystem().getDisplayMetrics().heightPixels - NovoConstant.TITLEBAR_HEIGHT - (int)NovoConstant.dpToPixel(171f));
		((ExScrollView)mStudentLayout.findViewById(R.id.voting_student_scroll)).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						updateRemoteViewer();
						v.performClick();
						break;
				}
				return false;
			}
		});

		mQuestionLayout.findViewById(R.id.voting_buttons_start).setOnClickListener(onTeacherClickListener);
		mQuestionLayout.findViewById(R.id.voting_buttons_view_status).setOnClickListener(onTeacherClickListener);
		for (int i = 0; i < mBtnParents.length; i++) {
			ViewGroup buttons = (ViewGroup)mBtnParents[i].findViewById(R.id.voting_buttons);
			buttons.findViewById(R.id.voting_buttons_question).setOnClickListener(onTeacherClickListener);
			buttons.findViewById(R.id.voting_buttons_details).setOnClickListener(onTeacherClickListener);
			buttons.findViewById(R.id.voting_buttons_start).setOnClickListener(onTeacherClickListener);
		}

		((Spinner)findViewById(R.id.voting_question_type_spinner)).setOnItemSelectedListener(onQuestionTypeSelectedListener);
		((Spinner)findViewById(R.id.voting_question_answer_spinner)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Spinner callbacks are ignored when the list is empty or the current question has
				// no answer yet. This also covers the initial callback a Spinner fires on setup.
				if (mQuestionList.size() > 0 && mQuestionList.get(mQuestionIndex).answer != null) {
					Log.i("VotingActivity", "[onItemSelected] mQuestionIndex = " + mQuestionIndex + ", answer = " + mQuestionList.get(mQuestionIndex).answer + ", pos = " + pos);
					// pos is boxed to an Integer for the comparison, so a change is detected by
					// value. Reselecting the same answer leaves mChanged untouched.
					if (!mQuestionList.get(mQuestionIndex).answer.equals(pos)) {
						mChanged = true;
					}
					mQuestionList.get(mQuestionIndex).answer = pos;
					updateRemoteViewer();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mQuestionAdapter = new QuestionAdapter();
		mQuestionListView = (ListView)findViewById(R.id.voting_question_list);
		mQuestionListView.setAdapter(mQuestionAdapter);
		mQuestionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Question-list clicks are ignored while the question subject view is hidden.
				if (mQuestionLayout.findViewById(R.id.voting_question_subject).getVisibility() == View.VISIBLE) {
					// Mode 3 drops back to mode 2 before the new question is selected.
					if (mMode == 3) {
						setMode(2);
					}
					setQuestion(position);
					(findViewById(R.id.voting_buttons_summary)).setSelected(false);
					mQuestionAdapter.notifyDataSetChanged();
				}
			}
		});

		mChoiceAdapter = new ChoiceAdapter();
		mChoiceViewGroup = (LinearLayout)mStatisticLayout.findViewById(R.id.voting_statistic_viewgroup);
		// Seven list views share one adapter, and each is tagged with its column index from 0 to
		// 6.
		for (int i = 0; i < 7; i++) {
			ListView listView = new ListView(this);
			listView.setTag(Integer.valueOf(i));
			listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
			listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			listView.setAdapter(mChoiceAdapter);
			mChoiceViewGroup.addView(listView);
		}

		WebView statusWebView = (WebView)mStatisticLayout.findViewById(R.id.voting_statistic_status_image);
		statusWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		statusWebView.setBackgroundColor(0xffffff);
		statusWebView.loadUrl("file:///android_asset/voting_statistic_status.gif");

		mOpenEndedAdapter = new OpenEndedAdapter();
		mOpenEndedGridView = (GridView)mOpenEndedLayout.findViewById(R.id.voting_open_ended_grid);
		mOpenEndedGridView.setAdapter(mOpenEndedAdapter);
		mOpenEndedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ArrayList<Object> answer = mOpenEndedAdapter.getItem(position);
				// The image for a question sits one position past the question index in the answer
				// list.
				Bitmap image = (Bitmap)answer.get(((OpenEndedAdapter)parent.getAdapter()).getQuestionIndex() + 1);
				// The preview opens only in detail mode and only when that answer has an image.
				if (mShowDetail && image != null) {
					NovoDialog dialog = new NovoDialog(VotingActivity.this, R.layout.dialog_preview);
					((ImageView)dialog.findViewById(R.id.dialog_image)).setImageBitmap(image);
					dialog.setCanceledOnTouchOutside(true);
					// The dialog uses integer arithmetic for three quarters of the screen. For
					// example, 1920 × 1080 gives 1440 × 810.
					dialog.getWindow().setLayout(Resources.getSystem().getDisplayMetrics().widthPixels / 4 * 3,
							Resources.getSystem().getDisplayMetrics().heightPixels / 4 * 3);
					dialog.show();
				}
			}
		});

		WebView openEndedStatusWebView = (WebView)mOpenEndedLayout.findViewById(R.id.voting_open_ended_status_image);
		openEndedStatusWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		openEndedStatusWebView.setBackgroundColor(0xffffff);
		openEndedStatusWebView.loadUrl("file:///android_asset/voting_statistic_status.gif");

		mSummaryGridView = (GridView)mSummayLayout.findViewById(R.id.voting_summary_grid);
		mSummaryGridView.setAdapter(new SummaryAdapter());

		// The export views get their own adapters, so they hold their data apart from the
		// on-screen ones.
		mExportChoiceAdapter = new ChoiceAdapter();
		mExportChoiceViewGroup = (LinearLayout)mExportStatisticLayout.findViewById(R.id.voting_statistic_viewgroup);
		for (int i = 0; i < 7; i++) {
			ListView listView = new ListView(this);
			listView.setTag(Integer.valueOf(i));
			listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
			listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			listView.setAdapter(mExportChoiceAdapter);
			mExportChoiceViewGroup.addView(listView);
		}

		mExportOpenEndedAdapter = new OpenEndedAdapter();
		mExportOpenEndedGridView = (GridView)mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_grid);
		mExportOpenEndedGridView.setAdapter(mExportOpenEndedAdapter);

		mExportSummaryGridView = (GridView)mExportSummaryLayout.findViewById(R.id.voting_summary_grid);
		mExportSummaryGridView.setAdapter(new SummaryAdapter());

		mStatisticLayout.findViewById(R.id.voting_statistic_answer_toggle).setOnClickListener(onTeacherClickListener);
		mStatisticLayout.findViewById(R.id.voting_statistic_answer_cover).setVisibility(View.VISIBLE);

		mStudentLayout.findViewById(R.id.voting_student_enlarge).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_reduce).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_thumbs_down).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_thumbs_up).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_choice_answer1).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_choice_answer2).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_choice_answer3).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_choice_answer4).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_choice_answer5).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_picture_button).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_submit).setOnClickListener(onStudentClickListener);

		WebView studentWebView = (WebView)mStudentLayout.findViewById(R.id.voting_student_subject);
		studentWebView.setBackgroundColor(0xffffff);
		studentWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				updateRemoteViewer();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return true;
			}
		});
		studentWebView.getSettings().setJavaScriptEnabled(true);
		// root_layout is dereferenced here, so it must already be assigned by the earlier setup
		// calls in onCreate. Otherwise this line throws.
		mRemoteViewerUpdater = new RemoteViewerUpdater(root_layout.getContext(), root_layout, mSessionInfoDialog);
		mRemoteViewerUpdater.setCallback(new RemoteViewerUpdater.Callback() {
			@Override
			public void run() {
				boolean isModerator = checkIfIsHost();
				// React only when the connection state or the moderator role has changed since the
				// last run; otherwise the callback does nothing.
				if (mConnection != NovoPresenterActivity.isConnected || mIsModerator != isModerator) {
					// Modes above 3 are left alone here. In mode 4, which is chosen below for a
					// connected non-host, the start buttons and the question state are not
					// touched.
					if (mMode <= 3) {
						mConnection = NovoPresenterActivity.isConnected;
						mIsModerator = isModerator;
						// Start is enabled only when connected, acting as moderator, and
						// CommTask.getModel() is in the range 0 to 3.
						boolean status = mConnection && mIsModerator && CommTask.getModel() >= 0 && CommTask.getModel() <= 3;
						mQuestionLayout.findViewById(R.id.voting_buttons_start).setEnabled(status);
						mStatisticLayout.findViewById(R.id.voting_buttons_start).setEnabled(status);
						mOpenEndedLayout.findViewById(R.id.voting_buttons_start).setEnabled(status);
						// On disconnect, every question loses its status, no question counts as
						// current (-1), and the stored questionData is cleared. A recreated
						// activity then has nothing to resend.
						if (!mConnection) {
							for (Question question : mQuestionList) {
								question.status = false;
							}
							mStatusIndex = -1;
							questionData = null;
							mQuestionAdapter.notifyDataSetChanged();
							updateWidget();
						}
						updateToolbar();
					}
				}
			}
		});
		mRemoteViewerUpdater.start();
		// A connected device that is not the host opens in mode 4. Any other case, including a
		// host or a disconnected device, opens in mode 0.
		int mode = !checkIfIsHost() && NovoPresenterActivity.isConnected ? 4 : 0;
		setMode(mode);

		// Stored question data from an earlier session is sent again through the handler with what
		// 108, arg1 3 and arg2 0. This only happens if it was not cleared by a disconnect.
		if (questionData != null) {
			Message toViewerMsg = new Message();
			toViewerMsg.what = 108;
			toViewerMsg.arg1 = 3;
			toViewerMsg.arg2 = 0;
			toViewerMsg.obj = questionData;
			m_msgHandler.sendMessage(toViewerMsg);
		}

		// Message 1054 is posted last, after all views, adapters and the mode are set up.
		Message.obtain(m_msgHandler, 1054).sendToTarget(); 
	}

}
