/*
 * Hosts an in-app web browser inside the presenter screen and links it to the shared title-bar
 * menu, a page-annotation overlay, bookmarks, file downloads and YouTube video sharing.
 * onCreateView fills the shared FragmentTitle menu, wires its buttons, builds the WebView in
 * initUI, then clicks enter_url after 500 ms to load the URL passed to newInstance. WebView
 * callbacks keep the address field, title, bookmark mask, back/forward masks and video_id current,
 * and call context.delayToSyncRVA after changes. A download runs on a worker thread that reports
 * to m_msgHandler, which then opens the file in a PDF, office or photo fragment, or hands it to
 * another app.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.phone.annotation.DrawingOnPhone;
import com.obnebex.novopresenter.phone.annotation.TouchImageViewPhone;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.ObservableWebViewPhone;
import com.obnebex.novopresenter.photo.ObservableWebViewPhone.OnScrollChangedCallback;
import com.obnebex.novopresenter.photo.ToDoDB;
import com.obnebex.novopresenter.utils.NovoConstant;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends FragmentPdf and fills in painting-tool members it does not declare, such as
 * circle_plate_layout, isShowCircle and the plate size fields, so those come from the superclass.
 */
public class FragmentInternet extends FragmentPdf {

	private static final String LOG_TAG = "FragmentInternet";

	private NovoPresenterActivity context;
	private LinearLayout first_layout;
	private LinearLayout url_layout;
	private ImageView enter_url;
	private ImageView send_url;
	private EditText url;
	private ObservableWebViewPhone webView1;
	private String url_string;
	private MyChromeClient mClient;
	private FrameLayout mTargetView;
	private View mCustomView;
	private CustomViewCallback mCustomViewCallback;
	public Bitmap title_icon;
	private FragmentInternet mFragment;
	/**
	 * Set to true once a downloaded file is shown in an in-app viewer fragment; callers read it
	 * through getIsOpeningFileViewer and reset it with the setter.
	 */
	private boolean isOpeningFileViewer;
	private FragmentOffice foffice;
	private FragmentPdf fpdf;
	private FragmentSinglePhoto fsp;
	/**
	 * Full path of the last downloaded file, built in openDownloadedfile; null until a download
	 * finishes, so getOpeningFileType returns null before then.
	 */
	private String open_filename;
	private TextView progressNumber;
	//downloaded file name
	private String download_file;
	/**
	 * A new dialog is created for each download and kept here so the handler and the cancel button
	 * can dismiss it.
	 */
	private Dialog downloading_file_dialog;
	public static final String FILE_TYPE_PDF = "pdf";
	public static final String FILE_TYPE_OFFICE = "office";
	public static final String FILE_TYPE_IMAGE = "image";
	/**
	 * Written on the UI thread by the cancel button and read by the download thread inside its
	 * read loop, hence volatile.
	 */
	private volatile boolean bCancelDownload;
	/**
	 * Host matched in the address to detect YouTube pages; only the mobile host counts.
	 */
	public final String YOUTUBE_STRING = "m.youtube.com";
	/**
	 * Video id taken from the "v" query parameter of a YouTube watch page; showYoutubeIcon and
	 * updateYoutubeIcon set it back to null when the send button is hidden.
	 */
	protected String video_id;
	protected long projectTime;
	/**
	 * Scroll offset from the last onScroll call, used only to compute the logged difference.
	 */
	protected int previous_top;
	private ToDoDB myToDoDB;
	/**
	 * Cursor over all bookmark rows; addTodo requeries it after each insert so its count stays
	 * current.
	 */
	private Cursor myCursor;
	private RelativeLayout root_layout;
	private View root;

	/**
	 * Built with the no-argument Handler, so messages run on the looper of the thread that creates
	 * the fragment; the download thread posts here so it never touches views itself.
	 */
	public Handler m_msgHandler = new Handler() {
		static final int MSG_NEW_SCANNED_IP_ADDRESS = 200;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Common.DOWNLOAD_PROGRESS:
				int progress = msg.arg1;
				// arg1 carries a percentage from 0 to 100 computed by the download loop.
				progressNumber.setText(progress + "%");
				break;
			case Common.DOWNLOAD_FINISH:
				// The dialog is dismissed before the file opens so it does not stay over the
				// viewer fragment or the external app.
				downloading_file_dialog.dismiss();
				openDownloadedfile();
				break;
			}
		}
	};
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i(LOG_TAG, "FragmentInternet onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(LOG_TAG, "FragmentInternet onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.i(LOG_TAG, "FragmentInternet onDetach");
		// Pauses the page's media and scripts when the fragment leaves, then asks the activity to
		// re-check whether a URL fragment is still shown.
		webView1.onPause();
		context.checkFragmentUrlVisible();
	}

	@Override
	public void onPause() {
		super.onPause();
		// pauseTimers stops JavaScript timers for every WebView in the process, not only this one;
		// onResume restarts them with resumeTimers.
		webView1.onPause();
		webView1.pauseTimers();
		Log.i(LOG_TAG, "FragmentInternet onPause");
	}

	@Override
	public void controlMenuVisible() {
		FragmentTitle.menu_refresh_mask.setVisibility(View.VISIBLE);
		FragmentTitle.menu_sort_by_mask.setVisibility(View.VISIBLE);
		context.checkPlayPauseMenu();
		FragmentTitle.menu_annotation_mask.setVisibility(View.GONE);
		FragmentTitle.menu_select_mask.setVisibility(View.VISIBLE);
		FragmentTitle.showBrowserMenuItems();
		FragmentTitle.menu_save_group.setVisibility(View.GONE);
		FragmentTitle.menu_choose_group.setVisibility(View.GONE);
		if (NovoPresenterActivity.isConnected) {
			// The share mask covers the share item only when checkRVASupportShareUrl is false.
			if (NovoConstant.checkRVASupportShareUrl()) {
				FragmentTitle.menu_share_url_mask.setVisibility(View.GONE);
			} else {
				FragmentTitle.menu_share_url_mask.setVisibility(View.VISIBLE);
			}
			FragmentTitle.menu_share_url_frame.setVisibility(View.VISIBLE);
			if (NovoConstant.isNovoVue()) {
				FragmentTitle.menu_play_url_frame.setVisibility(View.GONE);
			} else {
				FragmentTitle.menu_play_url_frame.setVisibility(View.VISIBLE);
			}
		}
		enableRefreshMenuItem();
		FragmentTitle.menu_annotation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentTitle.hideMenu();

				// Each open looks up drawing and view_image again, because hidePaintingTool sets
				// both activity fields to null; showPaintingTool needs them before it runs.
				if (!isShowCircle) {
					initDrawing();
					initViewImage();
					showPaintingTool();
					resetLastColor();
				} else {
					hidePaintingTool();
				}
			}
		});
	}

	/**
	 * Refresh works by clicking enter_url, which reloads whatever text is in the address field,
	 * not the WebView's current URL.
	 */
	private void enableRefreshMenuItem() {
		FragmentTitle.menu_refresh_mask.setVisibility(View.GONE);
		FragmentTitle.menu_refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentTitle.hideMenu();
				enter_url.performClick();
			}
		});
	}

	@Override
	protected void resetLastColor() {
		int color = context.drawing.getColor();
		switch (color) {
		case Color.BLACK:
			circle_plate_black.performClick();
			break;
		case Color.BLUE:
			circle_plate_blue.performClick();
			break;
		case Color.RED:
			circle_plate_red.performClick();
			break;
		case Color.YELLOW:
			circle_plate_highlight.performClick();
			break;
		// WHITE is treated as the eraser, so the eraser button is clicked again.
		case Color.WHITE:
			circle_plate_eraser.performClick();
			break;
		}

	}
	
	/**
	 * Takes a bitmap of the whole browser area, shows it under the drawing layer and hides the
	 * live page, so strokes are drawn on a still copy.
	 */
	private void showPaintingTool() {
		Bitmap office_bmp = NovoConstant.loadBitmapFromView(root_layout);
		context.view_image.setImageBitmap(office_bmp);
		
		first_layout.setVisibility(View.GONE);
		context.view_image.setVisibility(View.VISIBLE);
		context.drawing.setVisibility(View.VISIBLE);
		
		isShowCircle = true;
		// Clicking the pen enters annotation mode and highlights the current colour before the
		// plate is added to the layout.
		circle_plate_pen.performClick();
		// root_layout is a RelativeLayout, which gives the plate RelativeLayout.LayoutParams; the
		// drag handler casts to that type on ACTION_DOWN.
		root_layout.addView(circle_plate_layout);
		context.delayToSyncRVA(0);
	}
	
	/**
	 * Undoes showPaintingTool in reverse: removes the plate, shows the live browser again and
	 * clears strokes before the activity fields are set to null.
	 */
	private void hidePaintingTool() {
		isShowCircle = false;
		root_layout.removeView(circle_plate_layout);
		first_layout.setVisibility(View.VISIBLE);
		context.view_image.setVisibility(View.GONE);
		context.drawing.setVisibility(View.GONE);
		context.drawing.clearAnnotation();
		// After these two lines, any use of context.drawing or context.view_image must come after
		// initDrawing and initViewImage run again.
		context.view_image = null;
		context.drawing = null;
		context.delayToSyncRVA(0);
	}
	
	private void initDrawing() {
		// Binds the activity's shared drawing field to this fragment's drawing view, so the plate
		// listeners act on this page.
		context.drawing = (DrawingOnPhone) root.findViewById(R.id.drawing);
		context.drawing.initView();
	}
	
	private void initViewImage() {
		context.view_image = (TouchImageViewPhone) root
				.findViewById(R.id.view_image);
		// Zoom of the snapshot is limited to between 1x and 3x.
		context.view_image.setMaxZoom(3f);
		context.view_image.setMinZoom(1.0f);
		context.view_image.sharedConstructing(context);
		context.view_image.setIsSinglePhoto(false, null);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mFragment = this;
		// disable in fragment
		NovoPresenterActivity.isInFragmentUser = false;
		root = inflater.inflate(R.layout.fragment_internet, container, false);
		
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		context = (NovoPresenterActivity) getActivity();
		// Lets the browser follow device rotation.
		context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		initPaintingTool(inflater);
		initCleanAllDialog(context);
		
		FragmentTitle.phone_logo.setVisibility(View.GONE);
		FragmentTitle.phone_title_text.setText("");
		FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
		controlMenuVisible();

		// The "url" argument comes from newInstance; it must be non-null, because toLowerCase is
		// called on it below.
		url_string = getArguments().getString("url");
		Log.i(LOG_TAG, "url:" + url);

		// Opens the favicon store in the app's private icons directory so getFavicon and
		// onReceivedIcon can return site icons.
		WebIconDatabase.getInstance().open(context.getDir("icons", 0).getPath());
		initUI(root);
		implementMenuFunction();
		// At this point video_id is still null, so showYoutubeIcon takes its else branch and hides
		// the send button.
		if (url_string.toLowerCase().startsWith("http")) {
			showYoutubeIcon(url_string);
		}
		
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		webView1.resumeTimers();
		webView1.onResume();
	}
	
	/**
	 * The plate is inflated without a parent, so it gets layout params only when showPaintingTool
	 * adds it to root_layout.
	 */
	private void initPaintingTool(LayoutInflater inflater) {
		circle_plate_layout = (AbsoluteLayout) inflater.inflate(R.layout.circle_plate,
				null);
		
		ViewTreeObserver circle_plate_layout_vto = circle_plate_layout
				.getViewTreeObserver();
		// Records the plate's size after every layout pass; the drag bounds in the centre touch
		// handler use these values.
		circle_plate_layout_vto
				.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						circle_plate_layout_width = circle_plate_layout
								.getWidth();
						circle_plate_layout_height = circle_plate_layout
								.getHeight();
					}
				});
		
		circle_plate_red = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_red);
		circle_plate_red_off = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_red_off);
		circle_plate_red_highlight = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_red_highlight);

		circle_plate_blue = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_blue);
		circle_plate_blue_off = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_blue_off);
		circle_plate_blue_highlight = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_blue_highlight);

		circle_plate_black = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_black);
		circle_plate_black_off = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_black_off);
		circle_plate_black_highlight = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_black_highlight);

		circle_plate_highlight = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_highlight);
		circle_plate_highlight_off = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_highlight_off);
		circle_plate_highlight_highlight = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_highlight_highlight);

		circle_plate_pen = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_pen);
		circle_plate_touch = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_touch);

		circle_plate_delete = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_delete);
		circle_plate_delete_off = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_delete_off);
		circle_plate_eraser = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_eraser);
		circle_plate_eraser_off = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_eraser_off);
		circle_plate_eraser_highlight = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_eraser_highlight);
		circle_plate_undo = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_undo);
		circle_plate_undo_off = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_undo_off);

		circle_plate_center = (ImageView) circle_plate_layout
				.findViewById(R.id.circle_plate_center);

		circle_plate_pen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-highlights whichever colour the drawing already has; WHITE lights the eraser
				// and YELLOW the highlighter button.
				enableAnnotationMode();
				hideAllHighlight();
				switch (context.drawing.getColor()) {
				case Color.BLACK:
					circle_plate_black_highlight.setVisibility(View.VISIBLE);
					break;
				case Color.BLUE:
					circle_plate_blue_highlight.setVisibility(View.VISIBLE);
					break;
				case Color.RED:
					circle_plate_red_highlight.setVisibility(View.VISIBLE);
					break;
				case Color.YELLOW:
					circle_plate_highlight_highlight.setVisibility(View.VISIBLE);
					break;
				case Color.WHITE:
					circle_plate_eraser_highlight.setVisibility(View.VISIBLE);
					break;
				}
				context.delayToSyncRVA(0);
			}
		});

		circle_plate_touch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Gesture mode clears every highlight, so no colour button looks selected while
				// the snapshot is panned or zoomed.
				enableGestureMode();
				hideAllHighlight();
				context.delayToSyncRVA(0);
			}
		});

		circle_plate_blue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				context.drawing.setColor(Color.BLUE);
				hideAllHighlight();
				circle_plate_blue_highlight.setVisibility(View.VISIBLE);
				context.delayToSyncRVA(0);
			}
		});

		circle_plate_black.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				context.drawing.setColor(Color.BLACK);
				hideAllHighlight();
				circle_plate_black_highlight.setVisibility(View.VISIBLE);
				context.delayToSyncRVA(0);
			}
		});

		circle_plate_red.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				context.drawing.setColor(Color.RED);
				hideAllHighlight();
				circle_plate_red_highlight.setVisibility(View.VISIBLE);
				context.delayToSyncRVA(0);
			}
		});
		circle_plate_eraser.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				// setEraser sets the drawing mode; resetLastColor later maps a WHITE colour back
				// to this button.
				context.drawing.setEraser();
				hideAllHighlight();
				circle_plate_eraser_highlight.setVisibility(View.VISIBLE);
				context.delayToSyncRVA(0);
			}
		});
		circle_plate_highlight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				// The highlighter is chosen through setHighlight rather than a plain colour, while
				// resetLastColor maps YELLOW to this button.
				context.drawing.setHighlight();
				hideAllHighlight();
				circle_plate_highlight_highlight.setVisibility(View.VISIBLE);
				context.delayToSyncRVA(0);
			}
		});

		circle_plate_undo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				context.drawing.onClickUndo();
				context.delayToSyncRVA(0);
			}
		});
		circle_plate_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				// Only opens the confirmation dialog built by initCleanAllDialog; nothing is
				// cleared until that dialog is answered.
				clean_all_dialog.show();
			}
		});

		// Handles both dragging the plate and tapping its centre to close it; returning true
		// consumes every event so none reach the snapshot below.
		circle_plate_center.setOnTouchListener(new OnTouchListener() {
			private float x;
			private float y;
			private float dx;
			private float dy;
			private RelativeLayout.LayoutParams parms;
			private int temp_circle_plate_left;
			private int temp_circle_plate_top;
			private long downtime;
			private float upX;
			private float upY;
			private long uptime;
			private float downX;
			private float eventX;
			private float eventY;
			private boolean touchInCenter = false;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("circle plate touch");
				System.out.println("onTouch x:" + event.getX() + " , y:"
						+ event.getY());
				eventX = event.getX();
				eventY = event.getY();
				// ACTION_MASK drops the pointer index bits, so multi-touch variants fall into the
				// same cases.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_MOVE:
					x = event.getRawX();
					y = event.getRawY();
					System.out.println("move x:" + x);
					System.out.println("move y:" + y);

					// The plate's top-left follows the finger, minus the grip offset saved on
					// ACTION_DOWN, so it does not jump under the finger.
					temp_circle_plate_left = (int) (x - dx);
					temp_circle_plate_top = (int) (y - dy);

					// check right bound
					if (x <= root_layout_width - circle_plate_layout_width / 2
							&& y <= root_layout_height - circle_plate_layout_height / 2 + FragmentTitle.fragment_title_layout_height
							&& temp_circle_plate_top > 0
							&& temp_circle_plate_left > 0) {

						parms.leftMargin = temp_circle_plate_left;
						parms.topMargin = temp_circle_plate_top;
						circle_plate_layout.setLayoutParams(parms);
					}
					break;

				case MotionEvent.ACTION_DOWN:
					downX = event.getRawX();
					downY = event.getRawY();
					downtime = Calendar.getInstance().getTime().getTime();
					parms = (RelativeLayout.LayoutParams) circle_plate_layout
							.getLayoutParams();
					// dx and dy hold where the finger is measured from the plate's current left
					// and top margins.
					dx = event.getRawX() - parms.leftMargin;
					dy = event.getRawY() - parms.topMargin;
					System.out.println("dx:" + dx);
					System.out.println("dy:" + dy);
					// Marks whether the press landed in a fixed box of view-local coordinates.
					if (eventX >= 140
							&& eventX <= 260
							&& eventY >= 165
							&& eventY <= 270) {
						touchInCenter = true;
					} else {
						touchInCenter = false;
					}
					break;
				case MotionEvent.ACTION_UP:
					upX = event.getRawX();
					upY = event.getRawY();
					uptime = Calendar.getInstance().getTime().getTime();
					System.out.println("downtime:" + downtime);
					System.out.println("uptime:" + uptime);
					System.out.println("uptime-downtime:"
							+ (uptime - downtime));
					float diffX = Math.abs(upX - downX);
					float diffY = Math.abs(upY - downY);
					System.out.println("ACTION_UP diffX:" + diffX);
					System.out.println("ACTION_UP diffY:" + diffY);
					// A tap is a press under 350 ms that moves at most 10 px on each axis; e.g.
					// down at (500,600) and up at (505,603) after 200 ms closes the painting tool.
					if (uptime - downtime < 350 && diffX <= 10 && diffY <= 10) {
						hidePaintingTool();
					}
					break;
				}
				return true;
			}
		});

	}

	/**
	 * Binds the shared FragmentTitle menu buttons to this fragment; the listeners are set on
	 * static views, so a later fragment that sets them replaces these.
	 */
	private void implementMenuFunction() {
		FragmentTitle.menu_go_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FragmentTitle.hideMenu();
				// Only moves back in history; the address field is then updated by onLoadResource
				// and onPageFinished.
				if (webView1.canGoBack()) {
					webView1.goBack();
				}
			}
		});
		FragmentTitle.menu_go_forward.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FragmentTitle.hideMenu();
				if (webView1.canGoForward()) {
					webView1.goForward();
					url.setText(webView1.getUrl());
					showYoutubeIcon(url.getText().toString());
				}
			}
		});

		FragmentTitle.menu_bookmark.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FragmentTitle.hideMenu();
				addTodo();
				System.out.println("record count:" + myCursor.getCount());
			}
		});
		// An empty listener takes clicks on the mask so the share item under it cannot be pressed.
		FragmentTitle.menu_share_url_mask.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		FragmentTitle.menu_share_url.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FragmentTitle.hideMenu();
				// Shares the text in the address field, not the WebView's URL, after checking for
				// empty and over-long values.
				String url_string = url.getText().toString();
				if (NovoConstant.checkUrlEmpty(url_string)) {
					context.showUrlEmptyDialog();
				} else if (NovoConstant.checkUrlExceedLimit(url_string)) {
					context.showUrlTooLongDialog();
				} else {
					context.showConfirmUrl(url_string);
				}
			}
		});
		FragmentTitle.menu_play_url_frame
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						FragmentTitle.hideMenu();
						String url_string = url.getText().toString();
						// Unlike share, playing checks only for an empty URL before sending it to
						// playVideoOnCloud.
						if (NovoConstant.checkUrlEmpty(url_string)) {
							context.showUrlEmptyDialog();
						} else {
							context.playVideoOnCloud(url_string, "");
						}
					}
				});
	}

	private void initUI(View root) {
		// The bookmark database opens first, because updateFavoriteIcon queries it from the
		// WebView callbacks set up below.
		myToDoDB = new ToDoDB(context);
		myCursor = myToDoDB.select();
		
		root_layout = (RelativeLayout) root.findViewById(R.id.internet_layout);
		setLayoutSize(root_layout);
		
		url = (EditText) root.findViewById(R.id.url);
		url.setText(url_string);
		url.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of Enter triggers loading; returning true consumes it so no
				// newline goes into the field, while all other keys go on as usual.
				if (event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					enter_url.performClick();
					return true;
				}
				return false;
			}
		});
		enter_url = (ImageView) root.findViewById(R.id.enter_url);
		send_url = (ImageView) root.findViewById(R.id.send_url);
		first_layout = (LinearLayout) root.findViewById(R.id.first_layout);
		url_layout = (LinearLayout) root.findViewById(R.id.url_layout);
		mTargetView = (FrameLayout) root.findViewById(R.id.target_view);

		webView1 = (ObservableWebViewPhone) root.findViewById(R.id.webView1);

		url_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// do nothing
			}
		});

		enter_url.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String url_value = url.getText().toString();
				System.out.println("url_value in browseUrl:" + url_value);
				if (!url_value.toLowerCase().startsWith("http")) {
					url_value = "http://" + url_value;
				}
				url.setText(url_value);
				showYoutubeIcon(url.getText().toString());
				webView1.loadUrl(url_value);
			}
		});

		// JavaScript and DOM storage are on; overview mode with a wide viewport fits pages to the
		// screen width, and built-in zoom allows pinch.
		WebSettings webSettings = webView1.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		mClient = new MyChromeClient();
		webView1.setWebChromeClient(mClient);
		webView1.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Log.e(LOG_TAG, "download file:" + url);
				// The name comes from the URL, the Content-Disposition header and the MIME type.
				String fileName = URLUtil.guessFileName(url, contentDisposition,
						mimetype);
				downloadFile(url, fileName);
			}
		});
		
		webView1.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
				System.out.println("onLoadResource:" + url);
				updateFavoriteIcon(url);
				System.out.println("onLoadResource webview geturl:" + view.getUrl());
				FragmentInternet.this.url.setText(view.getUrl());
				String webview_title = view.getTitle();
				if (webview_title != null) {
					boolean bFragmentUserOnTop = context.isFragmentUserOnTop();
					String tag = context.getTopFragment();
					Log.i(LOG_TAG, "onLoadResource tag:" + tag);
					// The title bar text is replaced only when loading was not stopped by
					// loadEmptyPage, the user fragment is not on top and this browser is the top
					// fragment.
					if (!isStopLoading && !bFragmentUserOnTop && tag.equals("FragmentInternet")) {
						Log.i(LOG_TAG, "phone_title_text set title 1");
						FragmentTitle.phone_title_text.setText(webview_title);
					}
				}
				String url_string = view.getUrl();
				if (url_string != null) {
					if (url_string.contains("http://" + YOUTUBE_STRING + "/watch?")
							|| url_string.contains("https://" + YOUTUBE_STRING + "/watch?")
							|| url_string.contains("http://" + YOUTUBE_STRING + "/#/watch?")
							|| url_string.contains("https://" + YOUTUBE_STRING + "/#/watch?")) {
						Uri uri = Uri.parse(url_string);
						if (url_string.contains("v=")) {
							video_id = uri.getQueryParameter("v");
							showYoutubeIcon(url_string);
						}
						Log.i(LOG_TAG, "video_id:" + video_id);
					} else {
						// Any other page clears the video id before showYoutubeIcon, which then
						// hides the send button.
						video_id = null;
						showYoutubeIcon(url_string);
					}
				}
				updatePreviousNextButton();
				// The remote display is synced 300 ms after each resource load.
				context.delayToSyncRVA(300);
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				System.out.println("onPageFinished:" + url);
				FragmentInternet.this.url.setText(url);

				showYoutubeIcon(FragmentInternet.this.url.getText().toString());

				System.out.println("getContentHeight:" + webView1.getContentHeight());

				updatePreviousNextButton();

				if (url.endsWith("/")) {
					updateFavoriteIcon(url.substring(0, url.length() - 1));
				} else {
					updateFavoriteIcon(url);
				}

				context.delayToSyncRVA(1000);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Clears the previous page's icon so addTodo cannot save it with a new page when
				// getFavicon has none.
				title_icon = null;
			}
		});

		webView1.setOnScrollChangedCallback(new OnScrollChangedCallback() {
			@Override
			public void onScroll(int left, int top) {
				System.out.println("left:" + left + " , top:" + top);
				int diff_top = Math.abs(previous_top - top);
				System.out.println("diff_top:" + diff_top);
				// Scrolling back to the very top brings the URL bar back.
				if (top <= 0) {
					url_layout.setVisibility(View.VISIBLE);
				}
				if (top == webView1.getContentHeight() - webView1.getHeight()) {
				}
				context.delayToSyncRVA(300);
				
				previous_top = top;
			}
		});
			
		send_url.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(LOG_TAG, "double_rva_version:"+CommTask.double_rva_version);
				// Versions below 1.4 get a toast instead; e.g. 1.3 shows the upgrade message and
				// 1.4 continues.
				boolean isRVAsupportVideo = !(CommTask.double_rva_version < 1.4);
				if (isRVAsupportVideo) {
					boolean isShowControlPanel = checkIfShowVideoControlPanel();
					if (isShowControlPanel) {
						String url_string = webView1.getUrl();
						Log.e(LOG_TAG, "url_string:"+url_string);
						Log.e(LOG_TAG, "video_id:"+video_id);
						// The panel opens only for a YouTube page whose video_id is set; otherwise
						// the click does nothing.
						if (url_string != null && (url_string.contains("http://" + YOUTUBE_STRING) || url_string.contains("https://" + YOUTUBE_STRING))
								&& video_id != null) {
							String title = webView1.getTitle();
							Log.i(LOG_TAG, "youtube title:"+title);
							// The title lookup does blocking network I/O, so it runs on a worker
							// thread and the panel is shown back on the UI thread.
							final String yt_url = url_string;
							final String yt_video_id = video_id;
							new Thread(new Runnable() {
								@Override
								public void run() {
									// The value may be null when the lookup fails, and the panel
									// is then given a null title.
									final String youtube_song_name = getTitleQuietly(yt_url);
									context.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											webView1.onPause();
											context.showVideoControlPanel(youtube_song_name, 2, yt_video_id, null);
										}
									});
								}
							}).start();
						}
					}
				} else {
					Toast.makeText(context, R.string.share_video_through_upgrading, Toast.LENGTH_SHORT).show();
				}
			}
		});
		if (url_string.length() > 0) {

		}

		// The first load runs 500 ms later by clicking enter_url, using the URL already placed in
		// the address field.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				enter_url.performClick();
			}
		}, 500);
	}
	
	/**
	 * Returns null when the response is not valid JSON or has no "title" key, because getString
	 * throws JSONException in both cases and it is caught here.
	 */
	private static String parseJson(String response) {
		String title = null;
		try {
			JSONObject jsonObject = new JSONObject(response);
			title = jsonObject.getString("title");
			Log.i(LOG_TAG, "parseJson title:" + title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return title;
	}
	
	/**
	 * Asks YouTube's oEmbed endpoint for a video's JSON and returns its title; a non-200 status or
	 * any exception gives null. It blocks on network I/O, so callers keep it off the UI thread.
	 */
	public static String getTitleQuietly(String youtubeUrl) {
		String title = null;
		String full_url = "https://www.youtube.com/oembed?url="+youtubeUrl+"&format=json";
		try {
			Log.i(LOG_TAG, "getTitleQuietly 1");
			URL url = new URL(full_url);
			Log.i(LOG_TAG, "getTitleQuietly 2");
			// The cast holds because full_url always uses the https scheme.
			HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
			Log.i(LOG_TAG, "getTitleQuietly 3");
			urlConnection.setRequestMethod("GET");
			Log.i(LOG_TAG, "getTitleQuietly 4");
			Log.i(LOG_TAG, "getTitleQuietly 5");
			Log.i(LOG_TAG, "getTitleQuietly 6");
			int responseCode = urlConnection.getResponseCode();
			Log.i(LOG_TAG, "getAllMediaImages responseCode:" + responseCode);
			if (responseCode == HttpsURLConnection.HTTP_OK) {

				InputStream in = urlConnection.getInputStream();

				BufferedReader reader = null;
				StringBuffer response = new StringBuffer();
				try {
					reader = new BufferedReader(new InputStreamReader(in));
					String line = "";
					// Lines are joined without separators, which is harmless for JSON.
					while ((line = reader.readLine()) != null) {
						response.append(line);
					}
					System.out.print("response:" + response);
					if (response != null && response.length() > 0) {
						title = parseJson(response.toString());
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			Log.i(LOG_TAG, "getAllMediaImages exception:"+e.toString());
		}
		return title;
	}

	/**
	 * Returns true only when isMiracaseState is false and the presenter is full screen; each
	 * refusal shows its own toast or dialog.
	 */
	protected boolean checkIfShowVideoControlPanel() {
		boolean canShow = false;

		// cannot beam screen in miracast mode & presenter not fullscreen
		if (!NovoConstant.isMiracaseState()) {
			if (NovoConstant.isPresenterInFullScreen()) {
				canShow = true;
			} else {
				Log.e(LOG_TAG, "not presenter");
				Toast.makeText(context, R.string.presenter_fullscreen, Toast.LENGTH_SHORT).show();
			}
		} else {
			context.not_support_in_miracast_mode_dialog.show();
		}
		return canShow;
	}

	private void addTodo() {
		// An empty address is ignored; otherwise the page is saved with its title and favicon,
		// falling back to the icon from onReceivedIcon.
		if (!url.getText().toString().equals("")) {
			String title;
			Bitmap icon = webView1.getFavicon();
			System.out.println("addTodo icon:" + icon);
			if (icon==null) {
				icon = title_icon;
			}
			// updateFavoriteIcon serves both as the duplicate check and as the mask update; after
			// the insert it is called again so the bookmark mask shows the page as saved.
			if (updateFavoriteIcon(url.getText().toString())) {
				Toast.makeText(context, R.string.already_existed, Toast.LENGTH_SHORT).show();
			} else {
				title = webView1.getTitle();
				System.out.println("add url:" + url.getText().toString() + "@@@");
				myToDoDB.insert(url.getText().toString(), title, icon);
				myCursor.requery();
				updateFavoriteIcon(url.getText().toString());
				Toast.makeText(context, getString(R.string.add) + url.getText().toString(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Keeps the latest site icon and switches HTML5 full-screen content, such as video, into
	 * mTargetView and back.
	 */
	class MyChromeClient extends WebChromeClient {
		@Override
		public void onReceivedIcon(WebView view, Bitmap icon) {
			super.onReceivedIcon(view, icon);
			// Stored for addTodo, which uses it when getFavicon returns null.
			title_icon = icon;
			Log.i(LOG_TAG, "title_icon:" + title_icon);
		}

		@Override
		public void onShowCustomView(View view, final CustomViewCallback callback) {
			Log.e(LOG_TAG, "onShowCustomView");
			hideTitleBottomFragment();
			FragmentContent.home_tab_layout.setVisibility(View.INVISIBLE);
			mCustomViewCallback = callback;
			mTargetView.addView(view);
			mCustomView = view;
			webView1.setVisibility(View.GONE);
			first_layout.setVisibility(View.INVISIBLE);
			// full screen action
			mTargetView.setVisibility(View.VISIBLE);
			mTargetView.bringToFront();
			if (view instanceof FrameLayout) {
				final FrameLayout newVideo = (FrameLayout) view;
				// For a VideoView the video is moved to the top of the frame and fills it, so
				// onHideCustomView removes it together with the frame.
				if (newVideo.getFocusedChild() instanceof VideoView) {
					final VideoView video = (VideoView) newVideo.getFocusedChild();
					newVideo.removeView(video);
					// for HTML5 fullscreen video support
					newVideo.addView(video, new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					video.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
						}
					});
					// Returning false from onError makes MediaPlayer call the completion listener
					// next, which stops the player.
					video.setOnErrorListener(new OnErrorListener() {
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							return false;
						}
					});
					video.start();
				}
			}
		}

		@Override
		public void onHideCustomView() {
			Log.e(LOG_TAG, "onHideCustomView");
			// hide fullscreen mode
			if (mCustomView == null)
				return;
			showTitleBottomFragment();
			FragmentContent.home_tab_layout.setVisibility(View.VISIBLE);
			webView1.setVisibility(View.VISIBLE);
			first_layout.setVisibility(View.VISIBLE);
			mCustomView.setVisibility(View.GONE);
			mTargetView.removeView(mCustomView);
			mCustomView = null;
			mTargetView.setVisibility(View.GONE);
			mCustomViewCallback.onCustomViewHidden();
		}
	}

	@SuppressWarnings("resource")
	protected void downloadFile(String fileUrl, final String fileName) {
		download_file = fileName;
		downloading_file_dialog = new Dialog(context, R.style.share_note_style);
		downloading_file_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		downloading_file_dialog.setContentView(R.layout.downloading_file);
		downloading_file_dialog.show();

		progressNumber = (TextView) downloading_file_dialog.findViewById(R.id.progressNumber);
		Button cancel_download = (Button) downloading_file_dialog.findViewById(R.id.cancel_download);
		cancel_download.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(LOG_TAG, "cancel download");
				bCancelDownload = true;
				downloading_file_dialog.dismiss();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				OutputStream output = null;
				InputStream input = null;
				HttpURLConnection connection = null;
				try {
					bCancelDownload = false;
					URL url = new URL(fileUrl);
					connection = (HttpURLConnection) url.openConnection();
					connection.connect();
					// a status other than HTTP 200 OK is only logged
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						Log.e(LOG_TAG, "Server returned HTTP " + connection.getResponseCode()
								+ " " + connection.getResponseMessage());
					}
					// this will be useful to display download percentage
					// might be -1: server did not report the length
					int fileLength = connection.getContentLength();

					// download the file
					input = connection.getInputStream();

					File download_dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					File download_file = new File(download_dir.getPath(), fileName);
					// The name must resolve to a file directly inside the downloads directory;
					// e.g. "../a.pdf" resolves outside, throws, and the exception is logged below.
					if (!download_file.getCanonicalPath().startsWith(
							download_dir.getCanonicalPath() + File.separator)) {
						throw new IOException("Invalid download file name: " + fileName);
					}
					// append is false, so a file of the same name is overwritten.
					boolean append = false;
					output = new BufferedOutputStream(new FileOutputStream(download_file, append));

					byte data[] = new byte[4096];
					long total = 0;
					int count;
					while ((count = input.read(data)) != -1) {
						// stop when the user cancels the download
						if (bCancelDownload) {
							Log.e("dropbox", "during download, be canceled");
							return;
						}
						total += count;
						// publishing the progress....
						
						if (fileLength > 0) { // only if total length is
												// known
							int progress = (int) (total * 100 / fileLength);
							Log.i(LOG_TAG, "download progress:" + progress);
							Message m = new Message();
							m.what = Common.DOWNLOAD_PROGRESS;
							m.arg1 = progress;
							m_msgHandler.sendMessage(m);
						}
						output.write(data, 0, count);
					}
					
					Log.i(LOG_TAG, "download finish");
					// The finish message is sent only when the read loop reaches end of stream;
					// exceptions are logged and send nothing.
					Message m = new Message();
					m.what = Common.DOWNLOAD_FINISH;
					m_msgHandler.sendMessage(m);
				} catch (Exception e) {
					Log.e(LOG_TAG, e.toString());
				} finally {
					try {
						if (output != null) {
							output.close();
						}
						if (input != null) {
							input.close();
						}
					} catch (IOException ignored) {
					}
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}).start();
	}

	/**
	 * Returns true when the URL is already a bookmark, and shows the bookmark mask in that case
	 * and hides it otherwise.
	 */
	protected boolean updateFavoriteIcon(String url) {
		boolean found = false;
		System.out.println("query url:" + url + "@@@");
		if ((myToDoDB.queryUrl(url)) > 0) {
			FragmentTitle.menu_bookmark_mask.setVisibility(View.VISIBLE);
			found = true;
		} else {
			FragmentTitle.menu_bookmark_mask.setVisibility(View.GONE);
		}
		return found;
	}

	/**
	 * The back and forward masks cover their menu items whenever the WebView has no history in
	 * that direction.
	 */
	protected void updatePreviousNextButton() {
		if (webView1.canGoBack()) {
			FragmentTitle.menu_go_back_mask.setVisibility(View.GONE);
		} else {
			FragmentTitle.menu_go_back_mask.setVisibility(View.VISIBLE);
		}
		if (webView1.canGoForward()) {
			FragmentTitle.menu_go_forward_mask.setVisibility(View.GONE);
		} else {
			FragmentTitle.menu_go_forward_mask.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the send button only for a YouTube address with a video id while connected, in the
	 * app's own package, outside isMiracaseState and the other NovoConstant mode, on a presenter
	 * whose connection is not at RVA home. In another package, visibility and video_id stay as
	 * they are.
	 */
	private void showYoutubeIcon(String text) {
		if (text.contains(YOUTUBE_STRING) && NovoPresenterActivity.isConnected
				&& video_id != null) {
			if (NovoPresenterActivity.package_name.equals("com.obnebex.novopresenter")) {
				if (!NovoConstant.isMiracaseState() && !NovoConstant.isNovoVue()) {
					if (NovoConstant.isPresenter()) {
						if (!NovoPresenterActivity.getConnServiceInstance().isRVAHome()) {
							send_url.setVisibility(View.VISIBLE);
						} else {
							send_url.setVisibility(View.GONE);
						}
					} else {
						send_url.setVisibility(View.GONE);
					}
				} else {
					send_url.setVisibility(View.GONE);
				}
			}
		} else {
			send_url.setVisibility(View.GONE);
			Log.i(LOG_TAG, "hide youtube icon");
			// Callers set video_id before calling, so clearing it here only happens for pages that
			// do not qualify.
			video_id = null;
		}
	}
	
	/**
	 * Same test as showYoutubeIcon but on the address field's text, and it checks isMiracaseState
	 * alone where showYoutubeIcon also checks a second NovoConstant mode.
	 */
	public void updateYoutubeIcon() {
		Log.i(LOG_TAG, "updateYoutubeIcon");
		if (url.getText().toString().contains(YOUTUBE_STRING) && NovoPresenterActivity.isConnected && video_id != null) {
			if (NovoPresenterActivity.package_name.equals("com.obnebex.novopresenter")) {
				if (NovoConstant.isMiracaseState()) {
					send_url.setVisibility(View.GONE);
				} else if (NovoConstant.isPresenter()) {
					if (!NovoPresenterActivity.getConnServiceInstance().isRVAHome()) {
						send_url.setVisibility(View.VISIBLE);
					} else {
						send_url.setVisibility(View.GONE);
					}
				} else {
					send_url.setVisibility(View.GONE);
				}
			}
		} else {
			send_url.setVisibility(View.GONE);
			Log.i(LOG_TAG, "hide youtube icon");
			video_id = null;
		}
	}
	
	/**
	 * Creates the fragment with its starting URL in the "url" argument that onCreateView reads;
	 * url must not be null.
	 */
	public static FragmentInternet newInstance(String url) {
		FragmentInternet f = new FragmentInternet();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		f.setArguments(bundle);
		return f;
	}

	private String m_title;

	public void saveTitle() {
		// Saves the title bar text so reload can put it back after another fragment changed it.
		m_title = FragmentTitle.phone_title_text.getText().toString();
	}

	public void reload() {
		if (m_title != null) {
			FragmentTitle.phone_title_text.setText(m_title);
		}
		FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
		// Calls onResume directly so the WebView timers and page start again.
		onResume();
	}

	public void hideCustomView() {
		mClient.onHideCustomView();
	}

	/**
	 * The title fragment is found by its container id and hidden by a transaction; commit runs it
	 * later, not at once.
	 */
	public void hideTitleBottomFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.hide(fm.findFragmentById(R.id.fragment_title));
		ft.commit();
		context.hideBottomLayout();
	}
	
	public void showTitleBottomFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.show(fm.findFragmentById(R.id.fragment_title));
		ft.commit();
		context.showBottomLayout();
	}

	public boolean is_mTargetView_Visible() {
		return mTargetView.getVisibility() == View.VISIBLE;
	}

	private boolean isStopLoading = false;
	/**
	 * Stops the current load and sets isStopLoading, which keeps onLoadResource from changing the
	 * title; nothing in this class sets it back to false.
	 */
	public void loadEmptyPage() {
		Log.e(LOG_TAG, "loadEmptyPage");
		webView1.stopLoading();
		isStopLoading = true;
	}

	public boolean getIsOpeningFileViewer() {
		return isOpeningFileViewer;
	}

	/**
	 * Returns the value it was given.
	 */
	public boolean setIsOpeningFileViewer(boolean isOpeningFileViewer) {
		this.isOpeningFileViewer = isOpeningFileViewer;
		return isOpeningFileViewer;
	}

	/**
	 * Types the last downloaded file in the same order openDownloadedfile uses: PDF first, then
	 * office, then image; anything else gives null.
	 */
	public String getOpeningFileType() {
		String type = null;
		if (open_filename != null && open_filename.length() > 0) {
			String lname = open_filename.toLowerCase();
			if (lname.endsWith(".pdf")) {
				type = FILE_TYPE_PDF;
			} else if (NovoConstant.isOffice(lname)) {
				type = FILE_TYPE_OFFICE;
			} else if (NovoConstant.isImage(lname)) {
				type = FILE_TYPE_IMAGE;
			}
		}
		return type;
	}

	protected void openDownloadedfile() {
		// Rebuilds the same path the download thread wrote to, from the name stored in
		// download_file.
		open_filename = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + download_file;
		Log.i(LOG_TAG, "open_filename:" + open_filename);

		// view in novopresenter
		String lname = open_filename.toLowerCase();
		// PDF, office and image files open in in-app fragments, and the title back button is
		// rebound to close them; other types go to an external viewer.
		if (lname.endsWith(".pdf")) {
			fpdf = FragmentPdf.newInstance(open_filename);
			showPdfFragment();
			isOpeningFileViewer = true;
			backToBrowserFromPdf();
		} else if (NovoConstant.isOffice(lname)) {
			foffice = FragmentOffice.newInstance(open_filename);
			showOfficeFragment();
			isOpeningFileViewer = true;
			backToBrowserFromOffice();
		} else if (NovoConstant.isImage(lname)) {
			fsp = FragmentSinglePhoto.newInstance(open_filename);
			FragmentPhoto.showSinglePhoto(fsp);
			isOpeningFileViewer = true;
			backToBrowserFromSinglePhoto();
		} else {
			MimeTypeMap myMime = MimeTypeMap.getSingleton();
			Intent newIntent = new Intent(Intent.ACTION_VIEW);
			String ext = fileExt(open_filename);
			Log.e(LOG_TAG, "ext:"+ext);
			if (ext != null) {
				// The MIME type comes from the extension without its dot; e.g. ".docx" is looked
				// up as "docx".
				String mimeType = myMime.getMimeTypeFromExtension(fileExt(open_filename).substring(1));
				newIntent.setDataAndType(Uri.fromFile(new File(open_filename)), mimeType);
				// NEW_TASK lets the viewer start as its own task.
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(newIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context, R.string.unsupported_file_type, 1000).show();
					onResume();
				}
			} else {
				Toast.makeText(context, R.string.unsupported_file_type, 1000).show();
			}
		}
	}

	private void backToBrowserFromPdf() {
		// Replaces the title back button's listener so it closes the PDF viewer rather than its
		// earlier action.
		FragmentTitle.phone_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(LOG_TAG, "backToBrowserFromPdf()");
				clickPhoneBackPdf();
			}
		});
	}

	private void backToBrowserFromOffice() {
		FragmentTitle.phone_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(LOG_TAG, "backToBrowserFromOffice()");
				clickPhoneBackOffice();
			}
		});
	}

	/**
	 * Pops the top back-stack entry and removes the PDF fragment; with exactly one entry left the
	 * back button is hidden first, since nothing will remain to go back to.
	 */
	public void clickPhoneBackPdf() {
		Log.i(LOG_TAG, "clickPhoneBackPdf()");
		FragmentManager fm = getFragmentManager();
		if (fm != null) {
			int fragment_count = fm.getBackStackEntryCount();
			Log.i(LOG_TAG, "fragment_count:"+fragment_count);
			if (fragment_count > 0) {
				if (fragment_count == 1) {
					FragmentTitle.phone_back.setVisibility(View.GONE);
				}
				fm.popBackStack();
				FragmentTransaction ft = fm.beginTransaction();
				ft.remove(fpdf);
				ft.commit();
			}
		}
	}

	/**
	 * Same steps as clickPhoneBackPdf, removing the office fragment instead.
	 */
	public void clickPhoneBackOffice() {
		FragmentManager fm = getFragmentManager();
		if (fm != null) {
			int fragment_count = fm.getBackStackEntryCount();
			Log.i(LOG_TAG, "fragment_count:"+fragment_count);
			if (fragment_count > 0) {
				if (fragment_count == 1) {
					FragmentTitle.phone_back.setVisibility(View.GONE);
				}
				fm.popBackStack();
				FragmentTransaction ft = fm.beginTransaction();
				ft.remove(foffice);
				ft.commit();
			}
		}
	}

	/**
	 * Same steps as clickPhoneBackPdf, removing the single-photo fragment instead.
	 */
	public void clickPhoneBackImage() {
		FragmentManager fm = getFragmentManager();
		if (fm != null) {
			int fragment_count = fm.getBackStackEntryCount();
			Log.i(LOG_TAG, "fragment_count:"+fragment_count);
			if (fragment_count > 0) {
				if (fragment_count == 1) {
					FragmentTitle.phone_back.setVisibility(View.GONE);
				}
				fm.popBackStack();
				FragmentTransaction ft = fm.beginTransaction();
				ft.remove(fsp);
				ft.commit();
			}
		}
	}

	private void backToBrowserFromSinglePhoto() {
		FragmentTitle.phone_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(LOG_TAG, "backToBrowserFromSinglePhoto()");
				FragmentPhoto.clickPhoneBack(fsp);
			}
		});
	}

	/**
	 * Get the extension of a file.
	 * 
	 * @param url
	 *            The name of the file to check.
	 * 
	 * @return The extension of the file.
	 */
	public String fileExt(String url) {
		String ext = null;
		if (url.indexOf("?") > -1) {
			url = url.substring(0, url.indexOf("?"));
		}
		// With no dot at all, null is returned and openDownloadedfile shows the unsupported-type
		// toast.
		if (url.lastIndexOf(".") == -1) {
			return null;
		} else {
			ext = url.substring(url.lastIndexOf("."));
			// Text from a percent escape on is dropped; e.g. ".jpg%20copy" gives ".jpg".
			if (ext.indexOf("%") > -1) {
				ext = ext.substring(0, ext.indexOf("%"));
			}
			if (ext.indexOf("/") > -1) {
				ext = ext.substring(0, ext.indexOf("/"));
			}
			ext = ext.toLowerCase();
		}
		return ext;
	}

	/**
	 * Adds the office viewer over main_frame on the back stack; commitAllowingStateLoss lets the
	 * commit go through even when the finish message arrives after state was saved.
	 */
	protected void showOfficeFragment() {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.add(R.id.main_frame, foffice, "FragmentOffice");
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Same as showOfficeFragment but for the PDF viewer, tagged "FragmentPdf".
	 */
	private void showPdfFragment() {
		Log.i(LOG_TAG, "addFragment pdf 2");
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.add(R.id.main_frame, fpdf, "FragmentPdf");
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
	}

	public void onResumeWebView() {
		webView1.onResume();
	}

	public String getUrl() {
		return webView1.getUrl();
	}

	/**
	 * Loads without changing the address field; onLoadResource and onPageFinished update it
	 * afterwards.
	 */
	public void loadUrl(String curUrl) {
		webView1.loadUrl(curUrl);
	}

	public void pauseWebView() {
		webView1.onPause();
	}

	/**
	 * Only sets the address field text; nothing loads until enter_url is clicked.
	 */
	public void setUrl(String url_string) {
		url.setText(url_string);
	}
}
