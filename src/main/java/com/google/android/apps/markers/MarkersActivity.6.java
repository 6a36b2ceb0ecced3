package com.google.android.apps.markers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.IpDB;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;

public class MarkersActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {
	public static final int NOTE_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
	/**
	 * The note area is the full display height minus the title bar and toolbar. Both sizes are
	 * read once from the system display metrics when the class loads, so they do not follow later
	 * rotation or window changes.
	 */
	public static final int NOTE_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels - NovoConstant.TITLEBAR_HEIGHT - MarkersActivity.TOOLBAR_HEIGHT;

	/**
	 * Shared dirty flag. Any text edit sets it, and onCreate clears it only after all views are
	 * built, just before the file load starts.
	 */
	public static boolean bNeedSaved = false;

	/**
	 * When this is set, the activity runs in a read-only airnote mode. Editing layers and buttons
	 * are hidden, and the wait for pending saves is skipped.
	 */
	public static Bitmap airnoteBitmap = null;

	private Handler connectHandler;

	private String file_path;

	private String model;

	private int screenHeight;
	private int screenWidth;
	private int fullScreenHeight;
	private int densityDpi;

	private ProgressDialog mProgressDialog;

	private MarkersModalLayout mModalLayout;
	private MarkersMainLayout mMainLayout;

	private Slate mSlate;

	private ZoomTouchView mZoomView;

	private int mPenStyle;
	private int mHighlightStyle;

	private float mPenSize;
	private float mHighlightSize;
	private float mEraseSize;

	private int mPenColor;
	private int mHighlightColor;

	private String mTapFamily;
	private int mTapSize;
	private int mTapColor;
	private boolean mTapBold;
	private boolean mTapItalic;
	private boolean mTapUnderline;

	private FrameLayout lockScreenLayout;
	private ImageView func_lock;

	protected MediaScannerConnection mMediaScannerConnection;

	private ScreenReceiver screenReceiver;

	protected int count = 7;

	private IpDB myIpDB;
	private Cursor myIpCursor;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		Window win = getWindow();

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copies the current window attributes so that only the pixel format changes. The title,
		// overlay and fullscreen features are requested next, before setContentView, because
		// Android requires window features to be set before content is added.
		lp.copyFrom(win.getAttributes());
		lp.format = PixelFormat.RGBA_8888;

		win.setAttributes(lp);
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		win.requestFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

		win.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		myIpDB = new IpDB(this);
		myIpCursor = myIpDB.select();
		
		setContentView(R.layout.note_main);

		connectHandler = new Handler();

		if(NovoPresenterActivity.isConnected)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		Log.i("MarkersActivity", "#############marker oncreate register");
		
		// check wifi status
		detectWifi();
		IntentFilter mScreenOnOffFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		mScreenOnOffFilter.addAction("android.intent.action.SCREEN_OFF");
		screenReceiver = new ScreenReceiver();
		registerReceiver(screenReceiver, mScreenOnOffFilter);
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

		Uri uri = getIntent().getData();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			file_path = bundle.getString("file_path");
		}
		else {
			if (uri != null) { // view file
				file_path = NovoConstant.getUriPath(this, uri);
			}
			else if (airnoteBitmap != null) {
				// An empty path, not null, marks airnote mode: the activity continues and shows
				// the static bitmap instead of reading a file.
				file_path = "";
			}
		}
		Log.i("MarkersActivity", "file_path:" + file_path);

		 // A null path means there was no extras bundle, no data URI and no airnote bitmap, so
		 // there is nothing to open and the activity closes before any views are built.
		 if (file_path == null) {
				Log.i("MarkersActivity", "finish 2");
				finish();
		}
		else {

			mProgressDialog = ProgressDialog.show(this, null,
					getResources().getString(R.string.loading));
			

			// wait until pending writes of this file have finished
			while (airnoteBitmap == null && (PageLayout.saveFileAsyncName.equals(file_path) || PageLayout.writeLayersAsyncCount > 0)) {
				Log.i("MarkersActivity", "onCreate is waiting: saveFileAsyncName = " + file_path + ", writeLayersAsyncCount = " + PageLayout.writeLayersAsyncCount);
				SystemClock.sleep(500);
			}	

			// The read and convert counters are reset here because a new document starts with no
			// reads in flight; the write counter is left alone, as the loop above has just waited
			// for it to reach zero.
			PageLayout.readThumbnailAsyncCount = 0;
			PageLayout.readLayersAsyncCount = 0;
			PageLayout.convertFileAsyncCount = 0;

			mPenStyle = 0;
			mPenSize = 2.3f;
			mPenColor = PenSettingLayout.COLORS[9];

			mHighlightStyle = 0;
			mHighlightSize = 2.3f;
			mHighlightColor = PenSettingLayout.COLORS[5];

			mEraseSize = 18.4f;

			mTapFamily = "sans";
			mTapSize = 26;
			mTapColor = PenSettingLayout.COLORS[14];
			mTapBold = false;
			mTapItalic = false;
			mTapUnderline = false;

			ExImageView BGLayer = new ExImageView(this, NOTE_WIDTH, NOTE_HEIGHT);
			BGLayer.setId(R.raw.amiri_regular);
			BGLayer.setScaleType(ImageView.ScaleType.MATRIX);

			final PictureLayout picLayer = new PictureLayout(this);
			picLayer.setId(R.raw.arimo);

			final ExEditText tapLayer = new ExEditText(this) {
				@Override
				protected void onSelectionChanged(int selStart, int selEnd) {
					if (mMainLayout != null) {
						// The text-setting buttons live two parents above the main layout, so they
						// are looked up from there. Each button's selected state and the matching
						// mTap flag are set together, so typing that follows picks up the style at
						// the caret.
						ViewGroup owner = (ViewGroup) mMainLayout.getParent().getParent();

						owner.findViewById(R.id.note_text_setting_bold).setSelected(
								mTapBold = isSelectionStyle(getText(), selStart, selEnd,
										Typeface.BOLD));

						owner.findViewById(R.id.note_text_setting_italic).setSelected(
								mTapItalic = isSelectionStyle(getText(), selStart, selEnd,
										Typeface.ITALIC));

						owner.findViewById(R.id.note_text_setting_underline).setSelected(
								mTapUnderline = isSelectionFeature(getText(), selStart, selEnd,
										UnderlineSpan.class));
					}
				}
			};
			tapLayer.setId(R.raw.arimob);
			tapLayer.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
			tapLayer.setBackgroundColor(0);
			tapLayer.setGravity(Gravity.TOP | Gravity.LEFT);
			tapLayer.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
					| InputType.TYPE_TEXT_FLAG_MULTI_LINE
					| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			tapLayer.setTypeface(Typeface.create(mTapFamily, Typeface.NORMAL));
			tapLayer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTapSize);
			tapLayer.addTextChangedListener(new TextWatcher() {
				Editable editable;
				int selStart;
				int selEnd;
				int count;
				boolean selBold;
				boolean selItalic;
				boolean selUnderline;

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					this.editable = tapLayer.getText();
					this.selStart = start;
					this.selEnd = tapLayer.getSelectionEnd();
					this.count = count;

					bNeedSaved = true;
					if (count == 0) {
						return;
					}
					try {
						selBold = isSelectionStyle(editable, selStart, selEnd, Typeface.BOLD);
						selItalic = isSelectionStyle(editable, selStart, selEnd, Typeface.ITALIC);
						selUnderline = isSelectionFeature(editable, selStart, selEnd,
								UnderlineSpan.class);
						Log.i("MarkersActivity", "[onTextChanged] selStart = " + selStart + ", selEnd = " + selEnd);
						// With underline switched off, an underline span that covers exactly the
						// just-inserted range is removed. This stops an inclusive span from
						// spreading onto new text.
						if (!mTapUnderline) {
							UnderlineSpan spans[] = editable.getSpans(selStart, selEnd,
									UnderlineSpan.class);
							if (spans.length > 0
									&& editable.getSpanStart(spans[spans.length - 1]) == start
									&& editable.getSpanEnd(spans[spans.length - 1]) == start + count) {
								Log.i("MarkersActivity", "[onTextChanged][underline] removeSpan: spanStart = " 
										+ editable.getSpanStart(spans[spans.length - 1]) + ", spanEnd = " 
										+ editable.getSpanEnd(spans[spans.length - 1]));
								editable.removeSpan(spans[spans.length - 1]);
							}
						}
						selUnderline = isSelectionFeature(editable, selStart, selEnd,UnderlineSpan.class);
						if (!mTapFamily
								.equals((String) getSelectionFeature(editable, selStart, selEnd,
										TypefaceSpan.class))
								&& count > 0) {
							adjustSelectionFeature(editable, selStart, selEnd, count, mTapFamily,
									TypefaceSpan.class);
						}
						// The cast and compare assume getSelectionFeature returns a non-null
						// Integer for size spans. Any exception is caught below and only printed,
						// so the styling of that edit can be left partly applied.
						if (mTapSize != (Integer) getSelectionFeature(editable, selStart, selEnd,
								AbsoluteSizeSpan.class)
								&& count > 0) {
							adjustSelectionFeature(editable, selStart, selEnd, count,
									Integer.valueOf(mTapSize), AbsoluteSizeSpan.class);
						}
						if (mTapColor != (Integer) getSelectionFeature(editable, selStart,
								selEnd, ForegroundColorSpan.class)
								&& count > 0) {
							adjustSelectionFeature(editable, selStart, selEnd, count,
									Integer.valueOf(mTapColor), ForegroundColorSpan.class);
						}
						if (mTapBold != selBold && count > 0) {
							if (mTapBold)
							{
								// The length check keeps setSpan in range. The span is
								// EXCLUSIVE_INCLUSIVE, so text typed right after it keeps growing
								// the same span.
								if ((selStart + count)<= editable.length())
									editable.setSpan(new StyleSpan(Typeface.BOLD), selStart, selStart + count,
										Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							}
							else
								adjustSelectionStyle(editable, selStart, selEnd, count,
										StyleSpan.class, Typeface.BOLD);
						}
						if (mTapItalic != selItalic && count > 0) {
							if (mTapItalic) {
								if ((selStart + count)<= editable.length())
									editable.setSpan(new StyleSpan(Typeface.ITALIC), selStart,
										selStart + count, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							}
							else 
								adjustSelectionStyle(editable, selStart, selEnd, count,
										StyleSpan.class, Typeface.ITALIC);
						}
						if (mTapUnderline != selUnderline && count > 0) {
							if (mTapUnderline) {
								if ((selStart + count)<= editable.length())
								{
									editable.setSpan(new UnderlineSpan(), selStart, selStart + count,
										Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								}
							} else {
								adjustSelectionStyle(editable, selStart, selEnd, count, UnderlineSpan.class, Typeface.NORMAL);
							}
						}

						if (count == 0) {
							CharacterStyle spans[] = editable.getSpans(tapLayer.getSelectionStart(),
									tapLayer.getSelectionStart(), CharacterStyle.class);
							for (int i = spans.length - 1; i >= 0; i--) {
								if (editable.getSpanStart(spans[i]) == editable
										.getSpanEnd(spans[i])) {
									editable.removeSpan(spans[i]);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}

				@Override
				public void afterTextChanged(Editable s) {
					updateRemoteViewer();

					setSkipUpdateRVA(false);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					setSkipUpdateRVA(true);
				}
			});

			tapLayer.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					return true;
				}
				
				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					return true;
				}
				
				@Override
				public void onDestroyActionMode(ActionMode mode) {
				}
				
				@Override
				public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
					switch (item.getItemId()) {
					// Pastes the first clip item as plain text over the selection, so clipboard
					// formatting never enters the styled text. It returns false when the clipboard
					// is empty, so the system then handles the action.
					case android.R.id.paste:
						ClipboardManager aClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					    if (aClipboardManager.hasPrimaryClip()) {
							tapLayer.getText().replace(tapLayer.getSelectionStart(), tapLayer.getSelectionEnd(),
									aClipboardManager.getPrimaryClip().getItemAt(0).coerceToText(tapLayer.getContext()).toString());
							return true;
					    }
					}
					return false;
				}
			});

			EditText thumbnailTap = new EditText(this);
			thumbnailTap.setId(R.raw.auth_request);
			thumbnailTap.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
			thumbnailTap.setBackgroundColor(0);
			thumbnailTap.setGravity(Gravity.TOP | Gravity.LEFT);
			thumbnailTap.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
					| InputType.TYPE_TEXT_FLAG_MULTI_LINE
					| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			thumbnailTap.setTypeface(Typeface.create(mTapFamily, Typeface.NORMAL));
			thumbnailTap.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTapSize);
			thumbnailTap.setVisibility(View.INVISIBLE);

			mSlate = new Slate(this);
			mSlate.setId(R.raw.arimobi);

			mZoomView = new ZoomTouchView(this);
			mZoomView.setId(R.raw.arimoi);
			mZoomView.setSlate(mSlate);
			mZoomView.setEnabled(false);

			if (hasAnimations())
				mZoomView.setAlpha(0f);

			mModalLayout = (MarkersModalLayout) findViewById(R.id.note_modal);
			mMainLayout = (MarkersMainLayout) findViewById(R.id.note_main);

			// The order of addView sets the z-order: the hidden thumbnail text sits at the bottom,
			// then background, pictures, typed text, ink, and the zoom overlay on top.
			mMainLayout.addView(thumbnailTap);
			mMainLayout.addView(BGLayer);
			mMainLayout.addView(picLayer);
			mMainLayout.addView(tapLayer);
			mMainLayout.addView(mSlate);
			mMainLayout.addView(mZoomView);

			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			// A blank full-size bitmap is handed to the slate and then recycled right away. This
			// relies on loadBitmap having copied its pixels.
			Bitmap slateBitmap = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT,
					Bitmap.Config.ARGB_8888);
			mSlate.loadBitmap(slateBitmap);
			slateBitmap.recycle();

			final View btnUndo = findViewById(R.id.note_toolbar_undo);
			final View btnRedo = findViewById(R.id.note_toolbar_redo);
			final View btnPicture = findViewById(R.id.note_toolbar_picture);
			final View btnTap = findViewById(R.id.note_toolbar_tap);
			final View btnPen = findViewById(R.id.note_toolbar_pen);
			final View btnHighlight = findViewById(R.id.note_toolbar_highlight);
			final View btnErase = findViewById(R.id.note_toolbar_erase);
			final View btnClean = findViewById(R.id.note_toolbar_clear);
			final View btnTouch = findViewById(R.id.note_toolbar_touch);
			final View btnExport = findViewById(R.id.note_toolbar_export);
			final View btnRefresh = findViewById(R.id.note_toolbar_refresh);
			final View btnPagePrev = findViewById(R.id.note_toolbar_page_prev);
			final View btnPageNum = findViewById(R.id.note_toolbar_page_num);
			final View btnPageOpen = findViewById(R.id.note_toolbar_page_open);
			final View btnPageNext = findViewById(R.id.note_toolbar_page_next);

			final TextView btnTextFamily = (TextView) findViewById(R.id.note_text_setting_family);
			final TextView btnTextSize = (TextView) findViewById(R.id.note_text_setting_size);
			final View btnTextColor = findViewById(R.id.note_text_setting_color);
			final View btnTextBold = findViewById(R.id.note_text_setting_bold);
			final View btnTextItalic = findViewById(R.id.note_text_setting_italic);
			final View btnTextUnderline = findViewById(R.id.note_text_setting_underline);

			btnUndo.setOnClickListener(onToolbarClickListener);
			btnRedo.setOnClickListener(onToolbarClickListener);
			btnPicture.setOnClickListener(onToolbarClickListener);
			btnTap.setOnClickListener(onToolbarClickListener);
			btnPen.setOnClickListener(onToolbarClickListener);
			btnHighlight.setOnClickListener(onToolbarClickListener);
			btnErase.setOnClickListener(onToolbarClickListener);
			btnClean.setOnClickListener(onToolbarClickListener);
			btnTouch.setOnClickListener(onToolbarClickListener);
			btnExport.setOnClickListener(onToolbarClickListener);
			btnRefresh.setOnClickListener(onToolbarClickListener);
			btnPagePrev.setOnClickListener(onToolbarClickListener);
			btnPageNum.setOnClickListener(onToolbarClickListener);
			btnPageOpen.setOnClickListener(onToolbarClickListener);
			btnPageNext.setOnClickListener(onToolbarClickListener);

			btnTap.setOnLongClickListener(onToolbarLongClickListener);
			btnPen.setOnLongClickListener(onToolbarLongClickListener);
			btnHighlight.setOnLongClickListener(onToolbarLongClickListener);
			btnErase.setOnLongClickListener(onToolbarLongClickListener);
			btnTouch.setOnLongClickListener(onToolbarLongClickListener);

			btnTextFamily.setOnClickListener(onTextSettingClickListener);
			btnTextSize.setOnClickListener(onTextSettingClickListener);
			btnTextColor.setOnClickListener(onTextSettingClickListener);
			btnTextBold.setOnClickListener(onTextSettingClickListener);
			btnTextItalic.setOnClickListener(onTextSettingClickListener);
			btnTextUnderline.setOnClickListener(onTextSettingClickListener);

			btnTextFamily.setText(mTapFamily);
			btnTextSize.setText(String.valueOf(mTapSize));
			btnTextColor.setBackgroundColor(mTapColor);

			final View toolbarMenu = findViewById(R.id.note_toolbar_menu);
			final TextView toolbarPath = (TextView) findViewById(R.id.note_toolbar_path);
			final View toolbarPanel = findViewById(R.id.note_toolbar_panel);

			ViewGroup.LayoutParams layoutParams = toolbarPath.getLayoutParams();
			// The width is computed from the panel's measured width before measure(0, 0) is called
			// on the next line. At this point the panel has not been measured, so the value used
			// is whatever the width was before.
			layoutParams.width = (NOTE_WIDTH - toolbarPanel.getMeasuredWidth()) / 2;
			toolbarPath.setLayoutParams(layoutParams);

			toolbarPanel.measure(0, 0);
			if (airnoteBitmap != null) {
				picLayer.setVisibility(View.GONE);
				tapLayer.setVisibility(View.GONE);
				mZoomView.setVisibility(View.GONE);

				btnPicture.setVisibility(View.GONE);
				btnTap.setVisibility(View.GONE);
				btnTouch.setVisibility(View.GONE);
				btnExport.setVisibility(View.GONE);
				btnRefresh.setVisibility(View.VISIBLE);
				findViewById(R.id.note_toolbar_page).setVisibility(View.INVISIBLE);

				toolbarMenu.setVisibility(View.VISIBLE);
				toolbarMenu.setOnClickListener(onToolbarClickListener);

				toolbarPath.setOnClickListener(onToolbarClickListener);
			}

			bNeedSaved = false;

			new LoadFileAsyncTask().execute(file_path);

			mMediaScannerConnection = new MediaScannerConnection(this, mMediaScannerClient);

			// Saved state is restored only after the file load has started, so restored values
			// apply over the defaults set above.
			if (icicle != null) {
				onRestoreInstanceState(icicle);
			}

			model = Build.MODEL;

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			screenHeight = dm.heightPixels;
			screenWidth = dm.widthPixels;
			fullScreenHeight = dm.heightPixels;
			// Converts the density scale to dpi; for example, a density of 2.0 gives 320.
			densityDpi = (int)(dm.density * 160);
			Log.e("MarkersActivity","densityDpi:" + densityDpi);
			NovoPresenterActivity.bChangeWifi = false;
			initHandler();

			lockScreenLayout = new FrameLayout(this);
			FrameLayout.LayoutParams lock_params = new FrameLayout.LayoutParams(screenWidth, screenHeight, Gravity.CENTER);
			lockScreenLayout.setLayoutParams(lock_params);
			lockScreenLayout.setBackgroundResource(R.color.transparent_black);
			func_lock = new ImageView(this);
			func_lock.setAlpha(128);
			func_lock.setImageDrawable(getResources().getDrawable(R.drawable.func_lock));
			func_lock.setScaleType(ImageView.ScaleType.CENTER);
			
			lockScreenLayout.addView(func_lock, lock_params);
			lockScreenLayout.setVisibility(View.GONE);
			// An empty click listener makes the lock overlay consume taps, so the views underneath
			// it receive nothing while it is shown.
			lockScreenLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			initUI();
			// The shared communication task is redirected to this activity's handler only when one
			// exists. Message 1054 is sent either way.
			if(NovoPresenterActivity.m_commTask != null)
			{
				Log.i("MarkersActivity", "setHandler in markersactivity 1");
				NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
				getListOfIPAddress();
				checkConnection();
			}
			
			Message.obtain(m_msgHandler, 1054).sendToTarget();
		}
	}

	public class ScreenReceiver extends BroadcastReceiver  
	{  

		@Override
		public void onReceive(Context context, Intent intent) {  
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
			{  
				Log.e("D", "ACTION_SCREEN_OFF screen_off_time:"+screen_off_time);
				screen_off_time = System.currentTimeMillis();
				if(NovoPresenterActivity.bTablet)
				{
					if(NovoPresenterActivity.isConnected)
					{
						click_disconnect();
					}
				}
			}  
			else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON))
			{
				screen_on_time = System.currentTimeMillis();
				Log.e("D", "ACTION_SCREEN_ON screen_on_time:"+screen_on_time);
			}
		}  

	}  

}
