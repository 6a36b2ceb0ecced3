package com.lanrobex.sdk.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.VerticalSeekBar;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.WorkBookViewController;
import java.util.List;

public abstract class BaseDocumentActivity extends Activity implements
        SeekBar.OnSeekBarChangeListener,
        EncoderAsyncTask.MediaCodecListener {

	Bitmap b = null;
	public int screenWidth;
	public int screenHeight;
	public int fullScreenHeight;
	public int maxY;
	public int currentY;
	protected DocumentView docView;
	protected String filename;
	protected boolean isWatingPlayPause;
	private boolean canGetSnaphot;
	private RelativeLayout office_layout;
	private boolean isExcel;
	private LinearLayout con_input_method; // layout for initiating connection
											// and login
	private TextView connected_ip; // text view for displaying ip address
									// (remote's ip)
	private TextView connected_name; // text view for displaying local user's
										// name
	private TextView titlebar_ip;
	private LinearLayout titlebar_connection_info_layout;
	private TextView titlebar_pin;
	private LinearLayout progress_layout;
	private VerticalSeekBar seekbar;
	private LinearLayout connectionInput_layout;
	private LinearLayout connected_result_layout;
	private EditText input_ip;
	private EditText input_name;
	private Dialog input_password_dialog;
	private LinearLayout loading_office; // Loading Office application UI
											// information
	private EditText input_pwd;
	private Handler hide_phone_landscape_title_handler;
	private Handler captureScreenHandler;
	private FrameLayout titlebar_play_pause;
	private LinearLayout titlebar;
	private ProgressBar titlebar_progress;
	private ImageView titlebar_connection;
	private TextView progressNumber;
	private ImageView titlebar_connection_seperator;
	private ImageView titlebar_list;
	private ImageView titlebar_list_seperator;
	private ImageView titlebar_preview;
	protected LinearLayout contentContainer;
	private RelativeLayout content_layout; // RelativeLayout that contains all the
											// information when loading a document
	LinearLayout sheetBarContainer;
	protected String local_user;
	private float curScale = 1.0f;
	protected boolean is_phone_landscape;
	private String fileName;
	private int page_number_from_portrait;
	private float y_ratio_from_portrait;
	private SharedPreferences settings;
	private boolean openFromFileBrowser;
	public DocumentViewController docViewController;
	protected long top_layout_touch_time;
	protected long previous_top_layout_touch_time;

	// Refreshes the mirrored projection while a connection task exists
	final Runnable captureScreenRunnable = new Runnable() {
		@Override
		public void run() {
			System.out.println("mirror");
			// The refresh is skipped when there is no communication task, so the delayed posts are
			// harmless when disconnected.
			if (NovoPresenterActivity.m_commTask != null) {
				refreshProjection();
			}
		}
	};

	public Bitmap loadBitmapFromView(View v) {
		// Only one bitmap is kept. Each call recycles the one it returned last time, so callers
		// must not keep using an earlier result.
		if (b != null) {
			b.recycle();
			b = null;
		}
		// The view is measured and drawn at its layout-param size, so both layout-param width and
		// height must be positive pixel values, not MATCH_PARENT or WRAP_CONTENT.
		b = Bitmap.createBitmap(v.getLayoutParams().width,
				v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.measure(MeasureSpec.makeMeasureSpec(v.getLayoutParams().width,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				v.getLayoutParams().height, MeasureSpec.EXACTLY));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.draw(c);
		return b;
	}

	protected void initViews() {
		contentContainer = (LinearLayout) findViewById(R.id.content_container);
		FrameLayout.LayoutParams rl = (android.widget.FrameLayout.LayoutParams) contentContainer
				.getLayoutParams();
		rl.gravity = Gravity.CENTER;
		String lname = fileName.toLowerCase();
		if (lname.endsWith(".ppt") || lname.endsWith(".pptx")) {
			// The content area is the full screen height minus the title bar. Word documents also
			// get a 10 pixel left margin.
			rl.width = screenWidth;
			rl.height = fullScreenHeight - titlebar.getLayoutParams().height;
		} else if (lname.endsWith(".doc") || lname.endsWith(".docx")) {
			rl.leftMargin = 10;
			rl.width = screenWidth;
			rl.height = fullScreenHeight - titlebar.getLayoutParams().height;
		} else {
			rl.width = screenWidth;
			rl.height = fullScreenHeight - titlebar.getLayoutParams().height;
		}
		contentContainer.setLayoutParams(rl);
		seekbar = (VerticalSeekBar) findViewById(R.id.seekbar);
		seekbar.setClassName("BaseDocumentActivity");
		// The seek bar is 25 pixels wide by default, and 50 pixels wide on 1920- and 2560-wide
		// screens, where it is also shortened by 100 pixels.
		LinearLayout.LayoutParams seekbar_params = new LinearLayout.LayoutParams(
				25, screenHeight - 25);
		if (screenWidth == 1920 || fullScreenHeight == 1080
				|| fullScreenHeight == 1080) {
			seekbar_params = new LinearLayout.LayoutParams(50,
					screenHeight - 100);
		} else if (screenWidth == 2560) {
			seekbar_params = new LinearLayout.LayoutParams(50,
					screenHeight - 100);
		}
		seekbar.setLayoutParams(seekbar_params);
		// The VerticalSeekBar keeps its own copy of the height, so it must match the layout
		// params.
		seekbar.height = seekbar_params.height;
		seekbar.setOnSeekBarChangeListener(this);

		LinearLayout top_layout = (LinearLayout) findViewById(R.id.top_layout);
		hide_phone_landscape_title_handler = new Handler();
		top_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("top_layout onTouch");
				// The touch is forwarded so the document content reacts even though the touch
				// started on top_layout.
				contentContainer.onTouchEvent(event);
				top_layout_touch_time = System.currentTimeMillis();
				// Touches that come within 500 ms of the last accepted one do not schedule another
				// mirror refresh. Only accepted touches update previous_top_layout_touch_time.
				if (top_layout_touch_time - previous_top_layout_touch_time > 500) {
					previous_top_layout_touch_time = top_layout_touch_time;
					if (filename.endsWith("ppt") || filename.endsWith("pptx")
							|| filename.endsWith("xls")
							|| filename.endsWith("xlsx")) {
						// Slides and sheets can change after a touch, so the projection is
						// refreshed 3 seconds later.
						captureScreenHandler.postDelayed(captureScreenRunnable,
								3000);
					}
				}
				if (is_phone_landscape) {
					String lname = fileName.toLowerCase();
					if (lname.endsWith(".ppt") || lname.endsWith(".pptx")
							|| lname.endsWith(".xls") || lname.endsWith(".xlsx")) {
						hide_phone_landscape_title_handler.postDelayed(
								hide_phone_landscape_title_runnable, 500);
					}
				}
				// Returning false leaves the touch unconsumed, so it still reaches the normal view
				// handling after being forwarded to contentContainer.
				return false;
			}
		});
		findViewById(R.id.control_zoom_in).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						docViewController.zoomIn();
					}
				});
		findViewById(R.id.control_zoom_out).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						docViewController.zoomOut();
					}
				});
		findViewById(R.id.control_goto_top).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						docViewController.goToTop();
					}
				});
		findViewById(R.id.control_goto_bottom).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						docViewController.goToBottom();
					}
				});
	}

	protected void bindViewToContainer() {
		contentContainer.addView(docView.asView());
	}

	private void requestPasswordAndLoadFile() {
		input_pwd.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		// The dialog and keyboard are shown in a posted runnable so they run after office_layout
		// is attached and laid out.
		office_layout.post(new Runnable() {
			@Override
			public void run() {

				input_password_dialog.show();
				InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
				inputMgr.showSoftInput(office_layout,
						InputMethodManager.SHOW_IMPLICIT);
			}
		});

	}

	protected void loadDocument(String password) {
		// Posted so the loading view is added on the UI thread's queue before load callbacks start
		// changing content_layout.
		content_layout.post(new Runnable() {
			@Override
			public void run() {
				content_layout.addView(loading_office);
			}
		});
		docViewController.loadFile(password, new LoadListener() {
			@Override
			public void onWrongPassword() {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(BaseDocumentActivity.this,
								R.string.password_incorrect, Toast.LENGTH_SHORT)
								.show();
						// A wrong password closes the activity rather than asking again.
						finish();

					}
				});
			}

			@Override
			public void onProgressChanged(final int newProgress) {
				runOnUiThread(new Runnable() {
					public void run() {
						Log.i("olive", "onProgressChanged progress:"
								+ newProgress);
						setProgress(newProgress);
						// Progress arrives in hundredths of a percent, where 10000 is complete.
						// Integer division gives whole percents, so 5050 shows "50%", and only
						// values from 10000 to 10099 count as 100.
						progressNumber.setText(newProgress / 100 + "%");
						if (newProgress / 100 == 100) {
							// The loading view stays up for 500 ms after reaching 100 percent
							// before it is removed.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									content_layout.removeView(loading_office);
								}
							}, 500);
						}

						// The scroll range can grow while the document is still loading, so the
						// seek bar maximum and position are refreshed on every progress step.
						maxY = docViewController.getMaxScrollY();
						Log.i("BaseDocumentActivity", "maxY:" + maxY);
						seekbar.setMax(maxY);
						currentY = docViewController.getScrollY();
						Log.i("BaseDocumentActivity", "currentY : " + currentY);
						seekbar.setProgress(currentY);
						seekbar.moveScrollBar(currentY);
					}
				});
			}

			@Override
			public void onError(String description, Throwable throwable) {
				Log.e(getPackageName(), description, throwable);
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(BaseDocumentActivity.this,
								"Load fail.", Toast.LENGTH_SHORT).show();
						finish();
					}
				});
			}

			@Override
			public void onDocumentLoaded() {
				runOnUiThread(new Runnable() {
					public void run() {
						// Sheet tabs are added in workbook order, so a tab's position in
						// sheetBarContainer equals its sheet index. The click handler in addSheet
						// relies on this.
						if (isExcel) {
							WorkBookViewController wbcontroller = ((WorkBookViewController) docViewController);
							List<String> sheetsNames = wbcontroller
									.getSheetsName();
							if (sheetsNames != null) {
								int sheetsCount = sheetsNames.size();
								for (int i = 0; i < sheetsCount; i++) {
									String sheetName = (String) sheetsNames
											.get(i);
									addSheet(i, sheetName);
								}
							}
						}
						// This forces the progress display to complete, whatever the last value
						// was that the loader reported.
						setProgress(10000);
						BaseDocumentActivity.this.onDocumentLoaded();
						// Orientation stays fixed while loading and is released only once the
						// document is shown.
						if (is_phone_landscape) {
							BaseDocumentActivity.this
									.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
						}
					}
				});
			}
		});
	}

	private void addSheet(int sheetIndex, String sheetName) {
		TextView sheetBar = new TextView(this);
		sheetBar.setWidth(100);
		sheetBar.setBackgroundResource(R.drawable.excel_sheet_bar_bg);
		final int index = sheetIndex;
		sheetBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exactly one tab ends up selected, the clicked one. This assumes the container
				// holds only sheet tabs, in sheet order.
				for (int i = 0; i < sheetBarContainer.getChildCount(); i++) {
					View child = sheetBarContainer.getChildAt(i);
					if (index == i) {
						child.setSelected(true);
					} else {
						child.setSelected(false);
					}
				}
				((WorkBookViewController) docViewController).changeSheet(index);
			}
		});
		sheetBar.setText(sheetName);
		sheetBar.setTextColor(Color.BLACK);
		sheetBar.setTextSize(18);
		sheetBar.setGravity(Gravity.CENTER);
		sheetBar.setPadding(10, 0, 15, 0);
		sheetBar.setSingleLine();
		// Marquee needs single-line text, and it only scrolls while the view is selected.
		sheetBar.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// The first sheet's tab starts selected to match the sheet shown on load.
		sheetBar.setSelected(index == 0 ? true : false);
		sheetBarContainer.addView(sheetBar);
	}

	protected void onDocumentLoaded() {
		Log.e("BaseDocumentActivity",
				"##########################bs onDocumentLoaded");
		maxY = docViewController.getMaxScrollY();
		Log.i("BaseDocumentActivity", "maxY:" + maxY);
		seekbar.setMax(maxY);

		if (filename.toLowerCase().endsWith("xls")
				|| filename.toLowerCase().endsWith("xlsx")) {
			// For workbooks, the layout is updated 900 ms after loading finishes.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.e("BaseDocumentActivity",
							"##########################after 2 seconds, close dialog");
					updateLayout();
				}
			}, 900);
		}

		if (is_phone_landscape) {
			if (filename.toLowerCase().endsWith(".xls")
					|| filename.toLowerCase().endsWith(".xlsx")
					|| filename.toLowerCase().endsWith(".ppt")
					|| filename.toLowerCase().endsWith(".pptx")) {
				// In phone landscape, the position carried over from portrait is restored. Sheets
				// and slides use a page number, and Word files use a scroll ratio.
				gotoPage(filename, page_number_from_portrait);
			} else if (filename.toLowerCase().endsWith(".doc")
					|| filename.toLowerCase().endsWith(".docx")) {
				gotoY(y_ratio_from_portrait);
			}
		}
		// The first mirror refresh runs 2 seconds after loading finishes.
		captureScreenHandler.postDelayed(captureScreenRunnable, 2000);
	}

	/**
	 * y_ratio is a fraction of the full scroll range, and it only applies to .doc and .docx files.
	 * For example, 0.25 with maxY 4000 scrolls to 1000.
	 */
	public void gotoY(float y_ratio) {
		String file_name = filename.toLowerCase();
		if (file_name.endsWith("doc") || file_name.endsWith("docx")) {
			currentY = (int) (maxY * y_ratio);
			docViewController.scrollTo(0, currentY, true);
		}
	}

	public void setCurScale(float scale) {
		curScale = scale;
	}

	private void saveSSID(WifiManager m_wifiMgr) {
		// When no WifiManager is passed in, the system Wi-Fi service is used.
		if (m_wifiMgr == null) {
			m_wifiMgr = (WifiManager) this
					.getSystemService(Context.WIFI_SERVICE);
		}
		android.content.SharedPreferences.Editor PE = settings.edit();
		PE.putString("ssid", m_wifiMgr.getConnectionInfo().getSSID());
		// commit writes the SSID synchronously before the method returns.
		PE.commit();
		System.out.println("save ssid:" + m_wifiMgr.getConnectionInfo().getSSID());
	}

	// Shortens names longer than 30 characters to 27 characters plus "..."
	protected String limitNameLength(String name) {
		if (name.length() > 30) {
			name = name.substring(0, 27) + "...";
		}
		return name;
	}

	private void checkConnection() {
		if (!isWatingPlayPause)
			titlebar_progress.setVisibility(View.GONE);
		if (NovoPresenterActivity.isConnected) {
			titlebar_connection.setImageResource(R.drawable.titlebar_connection_active);
			titlebar_list.setImageResource(R.drawable.titlebar_list);
			titlebar_list.setVisibility(View.VISIBLE);
			titlebar_connection_seperator.setVisibility(View.VISIBLE);
			con_input_method.setVisibility(View.GONE);
			connectionInput_layout.setVisibility(View.GONE);
			progress_layout.setVisibility(View.GONE);
			connected_result_layout.setVisibility(View.VISIBLE);
			connected_ip.setText(NovoConstant.getIpOnly(settings.getString(
					"input_ip", "")));
			String limitName = limitNameLength(input_name.getText().toString());
			String newName = NovoConstant.getNewName(limitName);
			connected_name.setText(newName + ",");

			// Edition 4 shows the signed-in user name instead of the typed name, but only when
			// that name is non-empty.
			if (NovoPresenterActivity.g_is_edition == 4
					&& NovoPresenterActivity.myUserName != null
					&& NovoPresenterActivity.myUserName.length() > 0) {
				connected_name.setText(NovoPresenterActivity.myUserName + ",");
			}

			// initiate ip for connection
			System.out.println("connected_pin.setText3");
			input_ip.setText(settings.getString("input_ip", ""));
			input_name.setText(settings.getString("input_name", ""));
			String ip_show = NovoConstant.getIpOnly(settings.getString(
					"input_ip", ""));
			// This branch assumes m_commTask is set whenever isConnected is true.
			NovoPresenterActivity.m_commTask.getConnectingSSID();

			titlebar_ip.setText(ip_show);
			local_user = settings.getString("input_name", "");
			NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask
					.getPresenters();
			NovoPresenterActivity.one_presenter = NovoPresenterActivity.m_commTask
					.getOnePresenter();
			int myID = NovoPresenterActivity.m_commTask.getMyUserID();
			// Only a presenter can see play and pause, and not when opened from the file browser
			// or in phone landscape.
			if (NovoConstant.isPresenter(myID,
					NovoPresenterActivity.presenters)
					|| myID == NovoPresenterActivity.one_presenter) {
				if (!openFromFileBrowser && !is_phone_landscape)
					titlebar_play_pause.setVisibility(View.VISIBLE);
			} else {
				titlebar_play_pause.setVisibility(View.INVISIBLE);
			}

			if (!is_phone_landscape)
				titlebar_connection_info_layout.setVisibility(View.VISIBLE);
			else
				titlebar_list.setVisibility(View.GONE);
		} else {
			titlebar_connection.setImageResource(R.drawable.titlebar_connection);
			titlebar_list.setVisibility(View.GONE);
			titlebar_list_seperator.setVisibility(View.GONE);
			titlebar_preview.setVisibility(View.GONE);
			titlebar_connection_seperator.setVisibility(View.GONE);
			titlebar_list.setImageResource(R.drawable.titlebar_list_nolink);
			con_input_method.setVisibility(View.VISIBLE);
			connectionInput_layout.setVisibility(View.VISIBLE);
			progress_layout.setVisibility(View.GONE);
			connected_result_layout.setVisibility(View.GONE);
			// The shared user list view is detached from this layout before it is destroyed.
			content_layout
					.removeView(NovoPresenterActivity.getTitlebarUserList());
			NovoPresenterActivity.destroyTitlebarUserList();
			titlebar_ip.setText("");
			titlebar_pin.setText("");
			titlebar_play_pause.setVisibility(View.INVISIBLE);
			titlebar_connection_info_layout.setVisibility(View.INVISIBLE);
			System.gc();
		}
	}

	protected Bitmap getScreenShotImage() {
		Bitmap savebmp = null;
		if (NovoPresenterActivity.m_is_imageReader_inited
				&& NovoConstant.isSupportMirror()) {
			// latestBitmap is read and scaled while holding m_preview_obj, so its width, height
			// and pixels all come from the same frame.
			synchronized (NovoPresenterActivity.m_preview_obj) {
				if (NovoPresenterActivity.latestBitmap != null) {
					int width = NovoPresenterActivity.latestBitmap.getWidth();
					int height = NovoPresenterActivity.latestBitmap
							.getHeight();
					Log.i("BaseDocumentActivity", "getScreenShotImage width:"
							+ width);
					Log.i("BaseDocumentActivity", "getScreenShotImage height:"
							+ height);
					// The thumbnail must fit inside 279 by 174 pixels, so the smaller of the two
					// scale factors is used and the aspect ratio is kept. For a 1920x1080 frame,
					// x_ratio is about 0.145 and y_ratio about 0.161, so 0.145 wins and the result
					// is about 279x156.
					float x_ratio = (float) 279 / width;
					float y_ratio = (float) 174 / height;
					float ratio = y_ratio > x_ratio ? x_ratio : y_ratio;
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inPurgeable = true;
					savebmp = Bitmap.createScaledBitmap(
							NovoPresenterActivity.latestBitmap,
							(int) (width * ratio), (int) (height * ratio),
							false);
				} else {
					// With mirroring ready but no frame yet, this falls back to drawing the view,
					// just like the non-mirroring branch below.
					Bitmap bmp = captureScreen();
					int width = bmp.getWidth();
					int height = bmp.getHeight();
					Log.i("BaseDocumentActivity", "getScreenShotImage width:"
							+ width);
					Log.i("BaseDocumentActivity", "getScreenShotImage height:"
							+ height);
					float x_ratio = (float) 279 / width;
					float y_ratio = (float) 174 / height;
					float ratio = y_ratio > x_ratio ? x_ratio : y_ratio;
					Log.i("BaseDocumentActivity", "getScreenShotImage ratio:"
							+ ratio);
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inPurgeable = true;
					savebmp = Bitmap.createScaledBitmap(bmp,
							(int) (width * ratio), (int) (height * ratio),
							false);
				}
			}
		} else {
			Bitmap bmp = captureScreen();
			int width = bmp.getWidth();
			int height = bmp.getHeight();
			Log.i("BaseDocumentActivity", "getScreenShotImage width:" + width);
			Log.i("BaseDocumentActivity", "getScreenShotImage height:" + height);
			float x_ratio = (float) 279 / width;
			float y_ratio = (float) 174 / height;
			float ratio = y_ratio > x_ratio ? x_ratio : y_ratio;
			Log.i("BaseDocumentActivity", "getScreenShotImage ratio:" + ratio);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPurgeable = true;
			savebmp = Bitmap.createScaledBitmap(bmp, (int) (width * ratio),
					(int) (height * ratio), false);
		}
		return savebmp;
	}

	private Bitmap bmp;
	private Bitmap snapshot;

	private Bitmap captureScreen() {
		// canGetSnaphot is false only while the snapshot is being built.
		canGetSnaphot = false;
		snapshot = NovoConstant.loadBitmapFromView(office_layout);
		// On screens wider than 1920 pixels, and only outside presenter full screen, the snapshot
		// is halved in each dimension. For example, 2560x1600 becomes 1280x800.
		if (screenWidth > 1920 && !NovoConstant.isPresenterInFullScreen()) {
			snapshot = Bitmap.createScaledBitmap(snapshot,
					snapshot.getWidth() / 2, snapshot.getHeight() / 2, false);
		}
		canGetSnaphot = true;
		return snapshot;
	}
}
