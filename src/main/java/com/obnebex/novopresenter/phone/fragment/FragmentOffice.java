/*
 * Shows a Word, Excel or PowerPoint file in a fragment through the lanrobex document view SDK,
 * keeps a vertical seek bar in step with the document's scroll, and lets the user draw over a
 * snapshot of the shown page. onCreateView reads the path from the arguments, initDocument picks
 * the view type from the file extension, the view is attached, and then either a password dialog
 * opens or loadDocument runs at once. The load callbacks remove the loading overlay, build sheet
 * tabs for spreadsheets and set the seek bar range. The scroll and scale listeners, the seek bar
 * callbacks, gotoY and get_y_ratio all share maxY and currentY. Most visible changes end with a
 * call to the activity's delayToSyncRVA.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.phone.annotation.DrawingOnPhone;
import com.obnebex.novopresenter.phone.annotation.TouchImageViewPhone;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.VerticalSeekBarPhone;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.PageViewController;
import com.lanrobex.sdk.PresentationController;
import com.lanrobex.sdk.WorkBookViewController;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import junit.framework.Assert;

/**
 * Extends FragmentPdf, which supplies the circle plate views, isShowCircle, the layout sizes and
 * the clean-all dialog used here. It also listens to its own vertical seek bar.
 */
public class FragmentOffice extends FragmentPdf implements
		SeekBar.OnSeekBarChangeListener {
	private static final String LOG_TAG = "FragmentOffice";
	private View root;
	private DocumentView docView;
	private DocumentViewController docViewController;
	private RelativeLayout root_layout;
	private VerticalSeekBarPhone seekbar;

	private LinearLayout scrollbar_layout;
	private TextView ppt_page_number;

	private LinearLayout office_layout;
	private HorizontalScrollView sheetbar_scrollview;
	private LinearLayout sheetBarContainer;
	private LinearLayout contentContainer;
	/**
	 * Largest vertical scroll offset, as reported by the controller. It is refreshed on load
	 * progress, on load completion and on every scale change, and it is the seek bar maximum.
	 */
	public int maxY ;
	/**
	 * Last vertical scroll offset, read from the controller or computed by gotoY.
	 * onStopTrackingTouch scrolls back to this value.
	 */
	public int currentY ;

	private Dialog input_password_dialog;
	private EditText input_pwd;
	private Button input_pwd_cancel;
	private Button input_pwd_open;
	private LinearLayout loading_office;
	private TextView progressNumber;

	/**
	 * Page or sheet number from the last PageChangedListener callback. It stays 0 for Word files,
	 * which never register that listener.
	 */
	public int current_page;

	private String file_name;
	private String file_path;

	private NovoPresenterActivity context;
	/**
	 * Set only for .ppt and .pptx files, from the page count read right after the controller is
	 * created.
	 */
	private int page_total;
	/**
	 * Text such as "3/10" built on each slide change. updateTitle reuses it for presentation
	 * titles.
	 */
	protected String current_ppt_page;
	/**
	 * Must be set through setIsOpenDownloadedFile before onCreateView runs. It decides whether the
	 * file name goes to the activity's download title or to the shared title bar.
	 */
	private boolean isOpenDownloadedFile;
	private boolean isExcel;

	public FragmentOffice() {
	}

	/**
	 * Sets up the shared title bar for a document. Annotation stays hidden, and the annotation
	 * button toggles the painting tool based on isShowCircle.
	 */
	@Override
	public void controlMenuVisible() {
		FragmentTitle.menu_refresh_mask.setVisibility(View.VISIBLE);
		FragmentTitle.menu_sort_by_mask.setVisibility(View.VISIBLE);

		context.checkPlayPauseMenu();
		FragmentTitle.menu_annotation_mask.setVisibility(View.GONE);

		FragmentTitle.menu_select_mask.setVisibility(View.VISIBLE);
		FragmentTitle.hideBrowserMenuItems();
		FragmentTitle.menu_save_group.setVisibility(View.GONE);
		FragmentTitle.menu_choose_group.setVisibility(View.GONE);

		FragmentTitle.menu_annotation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentTitle.hideMenu();
				// hidePaintingTool nulls the activity's drawing and view_image, so both must be
				// looked up again before the tool can reopen.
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
	 * Re-selects the palette button that matches the drawing's current colour, so the highlight
	 * and mode follow the last used pen. It reads context.drawing and therefore has to run after
	 * initDrawing. Any other colour selects nothing.
	 */
	@Override
	protected void resetLastColor() {
		int color = context.drawing.getColor();
		switch (color) {
		case Color.RED:
			circle_plate_red.performClick();
			break;
		case Color.BLUE:
			circle_plate_blue.performClick();
			break;
		case Color.BLACK:
			circle_plate_black.performClick();
			break;
		case Color.WHITE:
			circle_plate_eraser.performClick();
			break;
		case Color.YELLOW:
			circle_plate_highlight.performClick();
			break;
		}

	}

	/**
	 * Swaps the live document for a static bitmap with a drawing layer over it.
	 */
	private void showPaintingTool() {

		// The snapshot is taken before office_layout is hidden. Reversing these steps would
		// capture a page without the document.
		Bitmap office_bmp = NovoConstant.loadBitmapFromView(root_layout);

		//set drawable to view image
		context.view_image.setImageBitmap(office_bmp);

		//set layer visible/inVisible
		office_layout.setVisibility(View.GONE);
		context.view_image.setVisibility(View.VISIBLE);
		context.drawing.setVisibility(View.VISIBLE);

		isShowCircle = true;
		// Clicking the pen puts the tool into annotation mode and highlights the button for the
		// current colour.
		circle_plate_pen.performClick();

		// The palette is added to root_layout only while the tool is shown, and hidePaintingTool
		// removes it.
		root_layout.addView(circle_plate_layout);
		context.delayToSyncRVA(0);
	}

	/**
	 * Undoes showPaintingTool. It clears the strokes, brings back the live document and releases
	 * the activity's drawing and image views.
	 */
	private void hidePaintingTool() {
		isShowCircle = false;
		root_layout.removeView(circle_plate_layout);

		office_layout.setVisibility(View.VISIBLE);
		context.view_image.setVisibility(View.GONE);
		context.drawing.setVisibility(View.GONE);
		context.drawing.clearAnnotation();
		// After these two fields are nulled, any palette click that reads context.drawing depends
		// on initDrawing having run again first.
		context.view_image = null;
		context.drawing = null;
		context.delayToSyncRVA(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The activity's static flag is cleared as this screen takes over.
		NovoPresenterActivity.isInFragmentUser = false;
		root = inflater.inflate(R.layout.fragment_office, container, false);

		// An empty click listener makes the root view consume clicks.
		root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		context = (NovoPresenterActivity) getActivity();

		initPaintingTool(inflater);
		initCleanAllDialog(context);

		controlMenuVisible();

		// The path comes from the arguments bundle that newInstance fills under "file_path".
		file_path = getArguments().getString("file_path");
		Log.i(LOG_TAG, "file_path:" + file_path);
		File file = new File(file_path);
		file_name = file.getName();
		String lname = file_name.toLowerCase();
		// When the file is not a downloaded one, only Word and Excel files put their name in the
		// title bar. Presentations set the title to "page/total" from the page change listener.
		if (!isOpenDownloadedFile) {
			FragmentTitle.phone_logo.setVisibility(View.GONE);
			FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
			if (lname.endsWith("xls") || lname.endsWith("xlsx")
					|| lname.endsWith("doc") || lname.endsWith("docx")) {
				FragmentTitle.phone_title_text.setText(file_name);
			}
		} else {
			context.open_downloaded_title_text.setText(file_name);
		}

		if (lname.endsWith("xls") || lname.endsWith("xlsx")) {
			isExcel = true;
		} else {
			isExcel = false;
		}

		initDocument(file, root);
		// initDocument leaves docView null when the factory returns no view for this type. The
		// back press is posted so it runs after onCreateView has returned the root.
		if (docView == null) {
			// The view module for this file type is not in the build: told as a load error.
			Toast.makeText(context, "Load fail.", Toast.LENGTH_SHORT).show();
			FragmentTitle.phone_back.post(new Runnable() {
				public void run() {
					FragmentTitle.phone_back.performClick();
				}
			});
			return root;
		}
		bindViewToContainer();

		// An encrypted file waits for the password dialog, whose open button calls loadDocument
		// with the typed text. If the encryption check throws an IOException, it is only logged
		// and nothing is loaded.
		try {
			boolean encrypted = docViewController.checkEncrypted(file);
			if (encrypted) {
				requestPasswordAndLoadFile();
			} else {
				loadDocument(null);
			}
		} catch (IOException e) {
			Log.e(LOG_TAG, e.getMessage());
		}

		return root;
	}

	/**
	 * Inflates the floating palette, wires each of its buttons to a drawing mode or colour, and
	 * makes its centre draggable.
	 */
	private void initPaintingTool(LayoutInflater inflater) {

		circle_plate_layout = (AbsoluteLayout) inflater.inflate(
				R.layout.circle_plate, null);

		ViewTreeObserver circle_plate_layout_vto = circle_plate_layout
				.getViewTreeObserver();
		// The palette's width and height are known only after layout. They are stored here for the
		// drag bounds in ACTION_MOVE.
		circle_plate_layout_vto
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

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

		circle_plate_pen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The pen keeps the current colour and only restores its highlight. The colour
				// buttons below set a new colour.
				enableAnnotationMode();
				hideAllHighlight();
				int color = context.drawing.getColor();
				switch (color) {
				case Color.RED:
					circle_plate_red_highlight.setVisibility(View.VISIBLE);
					break;
				case Color.BLUE:
					circle_plate_blue_highlight.setVisibility(View.VISIBLE);
					break;
				case Color.BLACK:
					circle_plate_black_highlight.setVisibility(View.VISIBLE);
					break;
				case Color.WHITE:
					circle_plate_eraser_highlight.setVisibility(View.VISIBLE);
					break;
				case Color.YELLOW:
					circle_plate_highlight_highlight.setVisibility(View.VISIBLE);
					break;
				}

				context.delayToSyncRVA(0);
			}
		});

		circle_plate_touch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enableGestureMode();
				hideAllHighlight();
				context.delayToSyncRVA(0);
			}
		});

		circle_plate_blue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				context.drawing.setColor(Color.BLUE);
				hideAllHighlight();
				circle_plate_blue_highlight.setVisibility(View.VISIBLE);

				context.delayToSyncRVA(0);
			}
		});

		circle_plate_black.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				context.drawing.setColor(Color.BLACK);
				hideAllHighlight();
				circle_plate_black_highlight.setVisibility(View.VISIBLE);

				context.delayToSyncRVA(0);
			}
		});

		circle_plate_red.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				context.drawing.setColor(Color.RED);
				hideAllHighlight();
				circle_plate_red_highlight.setVisibility(View.VISIBLE);

				context.delayToSyncRVA(0);
			}
		});

		circle_plate_eraser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				context.drawing.setEraser();
				hideAllHighlight();
				circle_plate_eraser_highlight.setVisibility(View.VISIBLE);

				context.delayToSyncRVA(0);
			}
		});

		circle_plate_highlight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				context.drawing.setHighlight();
				hideAllHighlight();
				circle_plate_highlight_highlight.setVisibility(View.VISIBLE);

				context.delayToSyncRVA(0);
			}
		});

		circle_plate_undo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				context.drawing.onClickUndo();
				context.delayToSyncRVA(0);
			}
		});

		// Delete does not clear right away. It opens the clean-all dialog created in onCreateView.
		circle_plate_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				clean_all_dialog.show();
			}
		});

		// Drags the palette by its centre, and closes the tool on a quick tap. The anonymous class
		// keeps the gesture state between events.
		circle_plate_center.setOnTouchListener(new View.OnTouchListener() {

			private int temp_circle_plate_left;
			private int temp_circle_plate_top;
			private long uptime;
			private long downtime;
			private float upX;
			private float downX;
			private float upY;
			private float x;
			private float y;
			private float dx;
			private float dy;
			private RelativeLayout.LayoutParams parms;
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
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getRawX();
					downY = event.getRawY();
					downtime = Calendar.getInstance().getTime().getTime();
					parms = (RelativeLayout.LayoutParams) circle_plate_layout
							.getLayoutParams();

					// dx and dy store where the finger grabbed the palette relative to its
					// margins. For example, a raw x of 500 with leftMargin 300 gives dx 200, so a
					// later move to raw x 600 sets leftMargin to 400 and the grab point stays
					// under the finger.
					dx = event.getRawX() - parms.leftMargin;
					dy = event.getRawY() - parms.topMargin;
					System.out.println("dx:" + dx);
					System.out.println("dy:" + dy);

					if (eventX >= 140.0f
							&& eventX <= 260.0f
							&& eventY >= 165.0f
							&& eventY <= 270.0f) {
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
					System.out.println("uptime-downtime:" + (uptime - downtime));
					float diffX = Math.abs(upX - downX);
					float diffY = Math.abs(upY - downY);
					System.out.println("ACTION_UP diffX:" + diffX);
					System.out.println("ACTION_UP diffY:" + diffY);

					// a short tap without movement closes the painting tool
					if (uptime - downtime < 350 && diffX <= 10 && diffY <= 10) {
						hidePaintingTool();

					}
					break;

				case MotionEvent.ACTION_MOVE:
					x = event.getRawX();
					y = event.getRawY();
					System.out.println("move x:" + x);
					System.out.println("move y:" + y);

					temp_circle_plate_left = (int) (x - dx);
					temp_circle_plate_top = (int) (y - dy);

					// Moves are applied only inside the bounds. With a root width of 1080 and a
					// palette width of 400, the finger's raw x must be at most 880, and the new
					// left and top margins must both be positive. Moves outside are ignored and
					// the palette stays put.
					if (x <= root_layout_width - circle_plate_layout_width
							/ 2
							&& y <= root_layout_height
									- circle_plate_layout_height / 2
									+ FragmentTitle.fragment_title_layout_height
							&& temp_circle_plate_top > 0
							&& temp_circle_plate_left > 0) {
						parms.leftMargin = temp_circle_plate_left;
						parms.topMargin = temp_circle_plate_top;
						circle_plate_layout.setLayoutParams(parms);
					}
					break;
				}
				// Returning true consumes every event, so the centre view gets the whole gesture,
				// including ACTION_UP.
				return true;
			}
		});

	}

	/**
	 * Masks the password field and asks for the soft keyboard before showing the dialog. Loading
	 * continues from the dialog's open button.
	 */
	private void requestPasswordAndLoadFile() {
		input_pwd.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		input_password_dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		input_password_dialog.show();
	}

	/**
	 * Restores the title bar text. Word and Excel show the file name, and presentations show the
	 * last "page/total" string, which is null until the first page change.
	 */
	public void updateTitle() {

		FragmentTitle.phone_logo.setVisibility(View.GONE);
		FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);

		String lname = file_name.toLowerCase();
		if (lname.endsWith(".xls") || lname.endsWith(".xlsx")
				|| lname.endsWith(".doc") || lname.endsWith(".docx")) {
			FragmentTitle.phone_title_text.setText(file_name);
		}  else if (lname.endsWith(".ppt") || lname.endsWith(".pptx")) {
			FragmentTitle.phone_title_text.setText(current_ppt_page);
		}
	}

	/**
	 * Scales dp by densityDpi over 160. For example, at 320 dpi the factor is 2, so 250 dp becomes
	 * 500 px.
	 */
	public float convertDpToPixel(float dp) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	/**
	 * Starts the SDK load with the given password, or null when none is needed, and shows a
	 * loading box until a callback removes it. Each callback re-posts its work through
	 * runOnUiThread because it touches views.
	 */
	protected void loadDocument(final String password) {
		// The overlay is added through post, so it joins root_layout on the UI thread after the
		// current layout pass. It is centred and 250 by 100 dp.
		root_layout.post(new Runnable() {

			@Override
			public void run() {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						(int) convertDpToPixel(250), (int) convertDpToPixel(100));
				params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				root_layout.addView(loading_office, params);
			}
		});

		docViewController.loadFile(password, new LoadListener() {

			@Override
			public void onWrongPassword() {
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Log.i(LOG_TAG, "onWrongPassword");
						// A wrong password removes the overlay and hides the scroll bar but does
						// not reopen the dialog.
						root_layout.removeView(loading_office);
						scrollbar_layout.setVisibility(View.GONE);
						Toast.makeText(context, R.string.password_incorrect,
								Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgressChanged(final int newProgress) {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.i("olive", "onProgressChanged progress:"
								+ newProgress);
						context.setProgress(newProgress);
						// Integer division turns the raw progress into a percentage. For example,
						// 5000 shows as "50%".
						progressNumber.setText(newProgress / 100 + "%");

						// The scroll range and position are refreshed on each progress step, so
						// the seek bar tracks content as it grows.
						maxY = docViewController.getMaxScrollY();
						Log.i(LOG_TAG, "maxY:" + maxY);
						seekbar.setMax(maxY);
						currentY = docViewController.getScrollY();
						Log.i(LOG_TAG, "currentY : " + currentY);
						seekbar.setProgress(currentY);
						seekbar.moveScrollBar(currentY);
					}
				});
			}

			@Override
			public void onError(String description, Throwable throwable) {
				Log.e(context.getPackageName(), description, throwable);
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(context, "Load fail.",
								Toast.LENGTH_SHORT).show();
						// On a load error, the fragment is left through the title bar's back
						// button without removing the overlay.
						FragmentTitle.phone_back.performClick();
					}
				});
			}

			@Override
			public void onDocumentLoaded() {
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						root_layout.removeView(loading_office);

						System.out.println("bs onDocumentLoaded");

						// One tab is built per sheet in the order the workbook returns them, and
						// addSheet selects only index 0.
						if (isExcel) {

							List<String> sheetsNames = ((WorkBookViewController) docViewController)
									.getSheetsName();
							if (sheetsNames != null) {
								int sheetsCount = sheetsNames.size();
								for (int i = 0; i < sheetsCount; i++) {
									String sheetName = sheetsNames.get(i);
									addSheet(i, sheetName);
								}
							}
						}

						// seekbar
						maxY = docViewController.getMaxScrollY();
						Log.i(LOG_TAG, "maxY:" + maxY);
						seekbar.setMax(maxY);

						// Orientation is freed only once the document has loaded. delayToSyncRVA
						// then runs with a 300 ms delay.
						context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
						context.delayToSyncRVA(300);
					}
				});
			}
		});
	}

	
	/**
	 * Puts the SDK view into the content container. onCreateView calls this only after checking
	 * that docView is not null.
	 */
	private void bindViewToContainer() {
		contentContainer.addView(docView.asView());
	}

	/**
	 * Looks up the drawing layer and stores it on the activity, where the palette handlers and
	 * resetLastColor read it.
	 */
	private void initDrawing() {
		context.drawing = (DrawingOnPhone) root.findViewById(R.id.drawing);
		context.drawing.initView();
	}

	/**
	 * Gives the snapshot image view a zoom range of 1x to 3x. It is stored on the activity beside
	 * the drawing.
	 */
	private void initViewImage() {
		context.view_image = (TouchImageViewPhone) root
				.findViewById(R.id.view_image);
		context.view_image.setMaxZoom(3.0f);
		context.view_image.setMinZoom(1.0f);
		context.view_image.sharedConstructing(context);
		context.view_image.setIsSinglePhoto(false, null);
	}

	/**
	 * Looks up every view the fragment uses and builds the SDK view and controller for the file
	 * type. It registers page, scroll and scale listeners that feed the seek bar and the title.
	 * The checks here use the extension with its dot.
	 */
	protected void initDocument(File file, View root) {
		
		root_layout = (RelativeLayout) root.findViewById(R.id.root_layout);
		setLayoutSize(root_layout);
		initDrawing();
		initViewImage();
		
		office_layout = (LinearLayout) root.findViewById(R.id.office_layout);

		sheetbar_scrollview = (HorizontalScrollView) root
				.findViewById(R.id.sheetbar_scrollview);
		sheetBarContainer = (LinearLayout) root
				.findViewById(R.id.sheetbar_container);
		contentContainer = (LinearLayout) root
				.findViewById(R.id.content_container);

		scrollbar_layout = (LinearLayout) root
				.findViewById(R.id.scrollbar_layout);
		ppt_page_number = (TextView) root.findViewById(R.id.ppt_page_number);

		// seekbar
		seekbar = (VerticalSeekBarPhone) root.findViewById(R.id.seekbar);
		seekbar.setOnSeekBarChangeListener(this);

		seekbar.setFragment(this);

		initPasswordDialog();

		loading_office = (LinearLayout) context.getLayoutInflater().inflate(
				R.layout.loading_office_phone, null);
		progressNumber = (TextView) loading_office
				.findViewById(R.id.progressNumber);

		final String l_filename = file_path.toLowerCase();

		if (l_filename.endsWith(".doc") || l_filename.endsWith(".docx")) {
			scrollbar_layout.setVisibility(View.VISIBLE);
			docView = DocumentViewFactory.newWordView(context);
		} else if (l_filename.endsWith(".xls") || l_filename.endsWith(".xlsx")) {
			docView = DocumentViewFactory.newExcelView(context);
		} else if (l_filename.endsWith(".ppt") || l_filename.endsWith(".pptx")) {
			ppt_page_number.setVisibility(View.VISIBLE);
			docView = DocumentViewFactory.newPPTView(context);
		} else {
			// junit's Assert.fail throws an AssertionFailedError, so an unsupported extension
			// never reaches the null check below.
			Assert.fail();
		}
		if (docView == null) {
			return;
		}

		docViewController = docView.getController();

		// Presentations and workbooks are both treated as PageViewController, which is what allows
		// the page change listener. Only workbooks show the sheet bar.
		if (l_filename.endsWith(".ppt") || l_filename.endsWith(".pptx")
				|| l_filename.endsWith(".xls") || l_filename.endsWith(".xlsx")) {

			if (l_filename.endsWith(".xls") || l_filename.endsWith(".xlsx")) {
				sheetbar_scrollview.setVisibility(View.VISIBLE);
			}

			final PageViewController page = (PageViewController) docViewController;

			if (l_filename.endsWith(".ppt") || l_filename.endsWith(".pptx")) {
				page_total = page.getPageCount();
			}

			page.setPageChangedListener(new PageViewController.PageChangedListener() {

				@Override
				public void onPageChanged(int pageNumber) throws Exception {
					Log.i("oliveoffice", "ppt/xls go to page:" + pageNumber);
					current_page = pageNumber;
					if (l_filename.endsWith(".ppt") || l_filename.endsWith(".pptx")) {
						// For example, slide 3 of 10 gives "3/10" in both the page label and the
						// title. The new slide then scrolls to its top.
						current_ppt_page = page.getCurrentPage() + "/" + page.getPageCount();
						ppt_page_number.setText(current_ppt_page);
						FragmentTitle.phone_title_text.setText(current_ppt_page);
						docViewController.scrollTo(0, 0, true);
					}

					context.delayToSyncRVA(0);

				}
			});

		}

		// Each scroll moves the seek bar. The sync call waits for the scroll to finish and runs
		// only while the activity reports a connection.
		docViewController.setPageScrollListener(new DocumentViewController.PageScrollListener() {

			@Override
			public void onPageScolled(boolean isFinished) {
				Log.i(LOG_TAG, "Page scrolled. State : " + isFinished);
				currentY = docViewController.getScrollY();
				Log.i(LOG_TAG, "currentY : " + currentY);
				seekbar.setProgress(currentY);
				seekbar.moveScrollBar(currentY);
				if (isFinished) {
					if (NovoPresenterActivity.isConnected) {
						context.delayToSyncRVA(0);
					}
				}
			}
		});

		// Zooming changes the scroll range, so maxY is read again before the position. Only Word
		// files sync after a scale change, with a 1000 ms delay.
		docViewController.setPageScaleListener(new DocumentViewController.PageScaleListener() {

			@Override
			public void onPageScaleChanged() {
				Log.i(LOG_TAG, "Page scale changed.");
				maxY = docViewController.getMaxScrollY();
				seekbar.setMax(maxY);
				Log.i(LOG_TAG, "maxY:" + maxY);
				currentY = docViewController.getScrollY();
				Log.i(LOG_TAG, "currentY : " + currentY);
				seekbar.setProgress(currentY);
				seekbar.moveScrollBar(currentY);
				if (NovoPresenterActivity.isConnected && (l_filename.endsWith(".doc") || l_filename
						.endsWith(".docx"))) {
					context.delayToSyncRVA(1000);
				}
			}
		});
	}

	/**
	 * Presentations jump directly to the page. For workbooks, page_number is 1-based, so page 2
	 * opens sheet index 1 and selects only the second tab. Word files ignore this call.
	 */
	@Override
	public void gotoPage(int page_number) {
		String file_name = file_path.toLowerCase();
		if (file_name.endsWith("ppt") || file_name.endsWith("pptx")) {
			PresentationController page = (PresentationController) docViewController;
			page.gotoPage(page_number);
		} else if (file_name.endsWith("xls") || file_name.endsWith("xlsx")) {

			int i = page_number - 1;
			WorkBookViewController excel = (WorkBookViewController) docViewController;
			excel.changeSheet(i);

			for (int childIndex = 0; childIndex < sheetBarContainer
					.getChildCount(); childIndex++) {
				View child = sheetBarContainer.getChildAt(childIndex);
				if (i == childIndex) {
					child.setSelected(true);
				} else {
					child.setSelected(false);

				}
			}

		}
	}

	@Override
	public int getPageNumber() {
		return current_page;
	}

	/**
	 * Builds the title-less password dialog once per view creation. Cancel hides the keyboard and
	 * leaves the document unloaded.
	 */
	private void initPasswordDialog() {
		input_password_dialog = new Dialog(context, R.style.share_note_style);
		input_password_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		input_password_dialog.setContentView(R.layout.input_password);
		input_pwd = (EditText) input_password_dialog
				.findViewById(R.id.input_pwd);
		input_pwd_cancel = (Button) input_password_dialog
				.findViewById(R.id.input_pwd_cancel);
		input_pwd_open = (Button) input_password_dialog
				.findViewById(R.id.input_pwd_open);

		input_pwd_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NovoConstant.hideSoftKeyboard(context, input_pwd);
				input_password_dialog.dismiss();
			}
		});

		input_pwd_open.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the length check. An empty password only shows a
				// prompt, and the dialog has to be opened again to retry.
				if (input_password_dialog.isShowing()) {
					input_password_dialog.dismiss();
					context.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					if (input_pwd.getText().length() > 0) {
						loadDocument(input_pwd.getText().toString());
					} else {
						Toast.makeText(context, R.string.input_password,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * Adds one tab for the sheet at index. When clicked, it marks only its own position selected
	 * among the container's children and then switches the workbook to that sheet.
	 */
	private void addSheet(final int index, String sheetName) {
		TextView sheetBar = new TextView(context);
		sheetBar.setWidth(100);
		sheetBar.setBackgroundResource(R.drawable.excel_sheet_bar_bg);
		sheetBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				for (int i = 0; i < sheetBarContainer.getChildCount(); i++) {
					View child = sheetBarContainer.getChildAt(i);
					if (index == i) {
						child.setSelected(true);
					} else {
						child.setSelected(false);

					}
				}
				((WorkBookViewController) docViewController)
						.changeSheet(index);
			}
		});
		sheetBar.setText(sheetName);
		sheetBar.setTextColor(Color.BLACK);
		sheetBar.setTextSize(18);
		sheetBar.setGravity(Gravity.CENTER);
		sheetBar.setPadding(10, 0, 15, 0);
		sheetBar.setSingleLine();
		// A marquee ellipsis scrolls only while the TextView is selected, so long names move on
		// the active tab only.
		sheetBar.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		sheetBar.setSelected(index == 0);

		sheetBarContainer.addView(sheetBar);
	}
		
	/**
	 * The path travels in the Fragment arguments bundle, which onCreateView reads.
	 */
	public static FragmentOffice newInstance(String path) {
		FragmentOffice f = new FragmentOffice();

		Bundle args = new Bundle();
		args.putString("file_path", path);
		f.setArguments(args);

		return f;
	}

	@Override
	public String getCurrentFile() {
		return  file_path ;
	}

	/**
	 * Replaces the path used by gotoPage, gotoY and getCurrentFile. It does not reload the shown
	 * document.
	 */
	@Override
	public void setCurrentFile(String file_path) {
		this.file_path = file_path ;
		
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		Log.i(LOG_TAG, "onProgressChanged");
		Log.i(LOG_TAG, "onProgressChanged currentY:" + currentY);
		Log.i(LOG_TAG, "onProgressChanged maxY:" + maxY);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.i(LOG_TAG, "onStartTrackingTouch");
	}

	/**
	 * Scrolls the document to currentY, as last set by gotoY or the scroll and scale listeners,
	 * once the user lets go of the seek bar.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.i(LOG_TAG, "onStopTrackingTouch currentY:" + currentY);
		Log.i(LOG_TAG, "onStopTrackingTouch maxY:" + maxY);
		docViewController.scrollTo(0, currentY, true);
	}

	@Override
	public void setIsOpenDownloadedFile(boolean isOpen) {
		isOpenDownloadedFile = isOpen;
	}

	/**
	 * Turns a fraction of the scroll range into an offset, for Word files only. For example, 0.25
	 * with maxY 1200 scrolls to 300.
	 */
	public void gotoY(float y_ratio) {
		String file_name = file_path.toLowerCase();
		if (file_name.endsWith("doc") || file_name.endsWith("docx")) {
			currentY = (int) (maxY * y_ratio);
			docViewController.scrollTo(0, currentY, true);
		}
	}

	public void resetZoom() {
		Log.i(LOG_TAG, "resetZoom");
	}

	/**
	 * Inverse of gotoY. For example, currentY 300 with maxY 1200 gives 0.25, and 0 is returned
	 * while maxY is not positive, to avoid dividing by zero.
	 */
	public float get_y_ratio() {
		return maxY > 0 ? ((float) currentY) / maxY : 0;
	}
}
