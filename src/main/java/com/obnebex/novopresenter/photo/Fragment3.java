package com.obnebex.novopresenter.photo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.UrlRecord;
import com.shyyko.zxing.quick.camera.CameraManager;
import com.shyyko.zxing.quick.camera.CaptureHandler;
import com.shyyko.zxing.quick.camera.PreviewCallback;
import com.shyyko.zxing.quick.camera.view.BoundingView;
import com.shyyko.zxing.quick.camera.view.CameraPreviewView;

import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Fragment3 extends Fragment {
	private static final String LOG_TAG = "Fragment3";
	private View root;
	private GridView gv;
	private ListView office_list;
	private ListView dropbox_list;
	public ListView photoList;
	private ImageView logo;
	/**
	 * Display labels for the menu list, kept in the same order as paths.
	 */
	private ArrayList<String> items;
	/**
	 * Holds the same strings as items. Click handling compares entries here with baidu_string and
	 * youtube_string to find the Baidu and YouTube entries, whatever their position.
	 */
	private ArrayList<String> paths;
	private TextView library_type;
	private EditText input_url;
	private LinearLayout goto_layout;
	private LinearLayout play_url_layout;

	private ImageView back;
	private LayoutInflater inflater;
	private FrameLayout browser_frame;
	/**
	 * Host activity, cast in onCreateView. Nearly every view this fragment touches is looked up
	 * through it rather than through root.
	 */
	private NovoPresenterActivity context;
	private LinearLayout root_layout;

	private ListView notes_list;
	private RelativeLayout title_layout;

	/**
	 * Favorites store; select() returns the cursor that backs my_favorite_list.
	 */
	private ToDoDB myToDoDB;

	private TextView title_text;
	private ListView my_favorite_list;
	private MyFavoriteListViewAdapter adapter;
	/**
	 * lisId, lisTitle and lisUrl are parallel lists taken from the favorites adapter and indexed
	 * by list position. They are replaced whenever the adapter is rebuilt or updateList runs, so
	 * positions keep matching the current rows.
	 */
	protected ArrayList<Integer> lisId;
	private ArrayList<String> lisTitle;
	private ArrayList<String> lisUrl;

	/**
	 * Cursor over the favorites table. editTodo and deleteTodo requery it before updateList reads
	 * it again.
	 */
	private Cursor myCursor;

	/**
	 * Database id of the favorite last long-pressed. Zero means none is chosen, and deleteTodo
	 * then does nothing. It is reset to 0 after a successful edit or delete.
	 */
	private int _id;
	/**
	 * Id of the received URL last long-pressed. The delete dialog uses it when the favorites list
	 * is hidden.
	 */
	private int m_url_id;
	private Dialog edit_favorite_view_dialog;
	private EditText editTitle;
	private EditText editUrl;
	/**
	 * True while a scan is set up. qrcodeScan checks it so a second CameraManager is not created.
	 * releaseCamera, onPause and CloseCameraTask clear it.
	 */
	public boolean isQRScan = false;

	public RelativeLayout qrcode_layout;
	public CameraPreviewView cameraPreview;
	public BoundingView boundingView;
	private CaptureHandler captureHandler;
	private Dialog delete_favorite_view_dialog;

	public ListViewAdapter webAdapter;
	/**
	 * Localized labels at fixed indexes: 0 go-to, 1 QR code, 2 favorites, 3 received URL. The
	 * position checks in the click handler depend on this order.
	 */
	private String[] array = new String[4];
	private FrameLayout item_selected_layout;
	private TextView item_selected;
	private RelativeLayout select_mode_layout;
	private ImageView select_mode_delete;
	private LinearLayout finish_select_layout;
	/**
	 * Chooses which popup item_selected_layout opens: the select-all window when false, the
	 * deselect-all window when true.
	 */
	protected boolean isSelectAll;
	private ArrayList<UrlRecord> selectedURLs;
	private TextView select_item_url;
	private CameraManager cameraManager;
	/**
	 * Position of the last accepted menu click. It starts at -1, so the first click on any entry
	 * is accepted.
	 */
	public int click_position = -1;
	private RelativeLayout sort_layout;
	public static final String baidu_url = "http://pan.baidu.com/wap/welcome";
	private String baidu;
	private String baidu_string;
	public static final String youku_url = "http://www.youku.com";
	public static final String youtube_url = "http://m.youtube.com";
	private String youtube;
	private String youtube_string;

	/**
	 * Hides the scanner views and releases the camera while the fragment is not in front. It
	 * clears isQRScan so the next QR entry click starts a fresh scan. Unlike releaseCamera, it
	 * leaves the cameraManager reference set.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Log.e(LOG_TAG, "Fragment3 onPause()");
		qrcode_layout.setVisibility(View.GONE);
		cameraPreview.setVisibility(View.GONE);
		boundingView.setVisibility(View.GONE);

		if (cameraManager != null) {
			cameraManager.release();
			isQRScan = false;
		}
	}

	/**
	 * Rebuilds the favorites adapter from a new cursor so edits made elsewhere show up on return.
	 */
	@Override
	public void onResume() {
		super.onResume();
		myCursor = myToDoDB.select();
		adapter = new MyFavoriteListViewAdapter(getActivity(), myCursor);
		lisId = adapter.getIdList();
		lisTitle = adapter.getTitleList();
		lisUrl = adapter.getUrlList();
		my_favorite_list.setAdapter(adapter);
		my_favorite_list.invalidate();
		Log.e(LOG_TAG, "################clickItem:" + clickItem);
		Log.e(LOG_TAG, "################isQRScan:" + isQRScan);
		// When the last accepted click was position 1, a click on position 0 is simulated to show
		// the go-to view again. The click is accepted because click_position is then 1, which
		// differs from 0.
		if (clickItem == 1) {
			photoList.performItemClick(photoList.getAdapter().getView(0, null,
					null), 0, 0);
		}
		// The share button appears only when NovoConstant reports that sharing URLs is supported.
		if(NovoConstant.checkRVASupportShareUrl()){
			context.share_url_layout.setVisibility(View.VISIBLE);
		}else{
			context.share_url_layout.setVisibility(View.GONE);
		}
		context.refreshProjection();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the menu and attaches the fragment's handlers to the activity's panels. Only
	 * photoList, library_type and the folder icon come from the inflated root. The rest come from
	 * the activity layout, so that layout must already contain those ids. title_layout and
	 * select_item_url are assigned further down than the listeners that use them, which works
	 * because the listeners run only after this method returns.
	 */
	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = (NovoPresenterActivity) getActivity();
		// The field gets the system inflater. The root view below is inflated with the inflater
		// parameter instead.
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context.isShowSortingLayout = false;
		cameraPreview = (CameraPreviewView) context
				.findViewById(R.id.camera_preview);
		boundingView = (BoundingView) context.findViewById(R.id.bounding_view);
		myToDoDB = new ToDoDB(context);
		myCursor = myToDoDB.select();
		array[0] = getActivity().getString(R.string.go2);
		array[1] = getActivity().getString(R.string.qr_code);
		array[2] = getActivity().getString(R.string.my_favorite);
		array[3] = getActivity().getString(R.string.receive_url);
		System.out.println(array[0]);
		System.out.println(array[1]);
		System.out.println(array[2]);
		notes_list = (ListView) context.findViewById(R.id.notes_list);
		notes_list.setVisibility(View.GONE);

		root_layout = (LinearLayout) context.findViewById(R.id.root_layout);
		qrcode_layout = (RelativeLayout) context
				.findViewById(R.id.qrcode_layout);
		qrcode_layout.setVisibility(View.GONE);
		browser_frame = (FrameLayout) context.findViewById(R.id.browser_frame);
		browser_frame.setVisibility(View.VISIBLE);
		// A tap on the browser frame hides the activity's connection layout and lets the activity
		// redo its layout.
		browser_frame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				NovoPresenterActivity.isShowConnectionLayout = false;
				context.updateLayout();
			}
		});
		ImageView titlebar_refresh = (ImageView) context
				.findViewById(R.id.titlebar_refresh);
		titlebar_refresh.setVisibility(View.GONE);
		ImageView titlebar_refresh_seperator = (ImageView) context
				.findViewById(R.id.titlebar_refresh_seperator);
		titlebar_refresh_seperator.setVisibility(View.GONE);

		select_mode_layout = (RelativeLayout) context
				.findViewById(R.id.select_mode_layout);
		select_mode_layout.setVisibility(View.GONE);
		item_selected = (TextView) context.findViewById(R.id.item_selected);
		select_mode_delete = (ImageView) context
				.findViewById(R.id.select_mode_delete);
		select_mode_delete.setVisibility(View.INVISIBLE);
		// The delete icon opens the activity's own URL delete dialog. updateSelectedCount makes
		// the icon visible only when at least one URL is selected.
		select_mode_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				context.delete_url_dialog.show();
			}
		});
		finish_select_layout = (LinearLayout) context
				.findViewById(R.id.finish_select_layout);
		// Leaves select mode: shows the title bar and the select link again, hides the select-mode
		// bar, and clears every selection in the URL adapter if one exists.
		finish_select_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				title_layout.setVisibility(View.VISIBLE);
				select_item_url.setVisibility(View.VISIBLE);
				select_mode_layout.setVisibility(View.GONE);
				if (context.url_adapter != null) {
					context.url_adapter.cleanAllSelectedItem();
					context.url_adapter.notifyDataSetChanged();
				}
			}
		});
		item_selected_layout = (FrameLayout) context
				.findViewById(R.id.item_selected_layout);
		item_selected_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isSelectAll) {
					context.selectAllWindow.showAsDropDown(item_selected_layout);
				} else {
					context.deselectAllWindow
							.showAsDropDown(item_selected_layout);
				}

			}
		});

		title_layout = (RelativeLayout) context
				.findViewById(R.id.title_layout);

		title_text = (TextView) context.findViewById(R.id.title_text);
		title_text.setText(R.string.favorite_list);
		my_favorite_list = (ListView) context
				.findViewById(R.id.my_favorite_list);
		my_favorite_list.setVisibility(View.GONE);
		context.my_url_list = (ListView) context
				.findViewById(R.id.my_url_list);
		((ImageView) context.findViewById(R.id.new_note))
				.setVisibility(View.GONE);
		logo = (ImageView) context.findViewById(R.id.imageView_logo);
		gv = (GridView) context.findViewById(R.id.grid_view);
		office_list = (ListView) context.findViewById(R.id.office_list);
		dropbox_list = (ListView) context.findViewById(R.id.dropbox_list);
		input_url = (EditText) context.findViewById(R.id.input_url);
		goto_layout = (LinearLayout) context.findViewById(R.id.goto_layout);
		play_url_layout = (LinearLayout) context
				.findViewById(R.id.play_url_layout);
		// Checks the typed URL in order: empty gives the empty dialog, too long gives the too-long
		// dialog, and otherwise the activity asks for confirmation before sharing.
		context.share_url_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = input_url.getText().toString();
				if (NovoConstant.checkUrlEmpty(url)) {
					context.showUrlEmptyDialog();
				} else {
					if(NovoConstant.checkUrlExceedLimit(url)){
						context.showUrlTooLongDialog();
					}else{
						context.showConfirmUrl(url);
					}
				}
			}
		});
		context.play_url_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String url = input_url.getText().toString();
				if (NovoConstant.checkUrlEmpty(url)) {
					context.showUrlEmptyDialog();
				} else {
					long current_time = System.currentTimeMillis();
					Log.i(LOG_TAG, "current_time - m_finish_video_time = " +
							(current_time - context.m_finish_video_time));
					// A play request is dropped unless at least 3000 ms have passed since the
					// activity recorded the end of the last video. For example, a video that
					// finished at 10,000 ms followed by a click at 12,500 ms gives a gap of 2,500
					// ms, so nothing happens.
					if(current_time - context.m_finish_video_time >= 3000) {
						context.playWebVideo(url, "");
					}
				}
			};
		});
		input_url.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN with Enter opens the browser, so one key press does not open it
				// twice on the matching ACTION_UP. Returning true consumes the key.
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					String url = input_url.getText().toString();
					openBrowser(url);
					return true;
				}
				return false;
			}
		});
		back = (ImageView) context.findViewById(R.id.back);
		back.setVisibility(View.GONE);
		((LinearLayout) context.findViewById(R.id.select_item_layout))
				.setVisibility(View.INVISIBLE);

		sort_layout = (RelativeLayout) context.findViewById(R.id.sort_layout);
		sort_layout.setVisibility(View.GONE);

		select_item_url = (TextView) context.findViewById(R.id.select_item_url);
		select_item_url.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Log.i(LOG_TAG, "click select_item_url");
				select_mode_layout.setVisibility(View.VISIBLE);
				select_item_url.setVisibility(View.GONE);
				updateSelectedCount(0);
			}
		});
		logo.setVisibility(View.VISIBLE);
		gv.setVisibility(View.GONE);
		office_list.setVisibility(View.GONE);
		dropbox_list.setVisibility(View.GONE);
		context.drive_list.setVisibility(View.GONE);
		context.onedrive_list.setVisibility(View.GONE);
		title_layout.setVisibility(View.INVISIBLE);
		root = inflater.inflate(R.layout.photo_list, container, false);
		((ImageView) root.findViewById(R.id.notes_create_folder))
				.setVisibility(View.GONE);
		photoList = (ListView) root.findViewById(R.id.photolist);
		library_type = (TextView) root.findViewById(R.id.library_type);
		library_type.setText(R.string.browse_web);

		items = new ArrayList<String>();
		paths = new ArrayList<String>();
		baidu = context.getResources().getString(R.string.baidu);
		youtube = context.getResources().getString(R.string.youtube);
		// Builds the menu. For models without "NovoConnect" the order is go-to, QR code,
		// favorites, received URL, and then Baidu when the country is CN. For NovoConnect models
		// it is go-to, favorites, then Baidu for CN. Outside CN, YouTube is added last. For
		// example, a non-NovoConnect device in the US gets go-to 0, QR 1, favorites 2, received 3,
		// YouTube 4.
		if (!NovoPresenterActivity.model.contains("NovoConnect")) {
			items.add(array[0]);
			items.add(array[1]);
			items.add(array[2]);
			items.add(array[3]);
			if (isLanguageCN()) {
				items.add(baidu);
			}

			paths.add(array[0]);
			paths.add(array[1]);
			paths.add(array[2]);
			paths.add(array[3]);
			if (isLanguageCN()) {
				paths.add(baidu);
			}
		} else {
			items.add(array[0]);
			items.add(array[2]);
			if (isLanguageCN()) {
				items.add(baidu);
			}

			paths.add(array[0]);
			paths.add(array[2]);
			if (isLanguageCN()) {
				paths.add(baidu);
			}
		}

		if (!isLanguageCN()) {
			items.add(youtube);
			paths.add(youtube);
		}

		// The fourth argument is the path the adapter treats as the current entry. It starts as
		// the go-to label, and each accepted click rebuilds the adapter with the clicked path.
		webAdapter = new ListViewAdapter(getActivity(), items, paths, array[0]);
		photoList.setAdapter(webAdapter);
		baidu_string = context.getResources().getString(R.string.baidu);
		youtube_string = context.getResources().getString(R.string.youtube);
		photoList
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						System.out.println("click item:" + position);
						// A click on the entry already chosen is ignored, except YouTube and
						// Baidu, which open the browser every time.
						if (click_position != position
								|| paths.get(position).equals(
								youtube_string)
								|| paths.get(position).equals(
								baidu_string)) {
							click_position = position;
							NovoPresenterActivity.isShowConnectionLayout = false;
							context.closeQRcode();

							context.updateLayout();

							webAdapter = new ListViewAdapter(getActivity(),
									items, paths, paths.get(position));
							photoList.setAdapter(webAdapter);
							// Remembered so onResume can act on the last choice.
							clickItem = position;

							// The Baidu and YouTube string checks come before the position checks.
							// In the NovoConnect layout one of them can sit at position 2, which
							// the favorites branch would otherwise catch.
							if (paths.get(position).equals(
									youtube_string)) {
								context.my_url_list.setVisibility(View.GONE);
								// This flag holds the stored
								// "dontShowYoutubeDescription" choice. When it is true, the
								// description dialog is skipped and YouTube opens at once.
								boolean dontShowYoutubeDescription = NovoPresenterActivity.settings
										.getBoolean("dontShowYoutubeDescription",
												false);
								Log.i(LOG_TAG, "isShowYoutubeDialog:"
										+ dontShowYoutubeDescription);
								// With the flag unset, YouTube still opens at once when the
								// activity reports that its browser can handle it. Otherwise the
								// description dialog is shown first.
								if (!dontShowYoutubeDescription) {
									boolean isOpenYoutube = context
											.canOpenYoutubeBrowser();
									if (isOpenYoutube) {
										openBrowser(youtube_url);
									} else {
										popupYoutubeDialog();
									}
								} else {
									openBrowser(youtube_url);
								}
							} else if (paths.get(position).equals(
									baidu_string)) {
								context.my_url_list.setVisibility(View.GONE);
								openBrowser(baidu_url);
							} else if (position == 0) {//go2
								// Go-to view: stops any scan and leaves the URL input frame as the
								// only visible panel.
								releaseCamera();
								context.my_url_list.setVisibility(View.VISIBLE);
								qrcode_layout.setVisibility(View.GONE);
								cameraPreview.setVisibility(View.GONE);
								boundingView.setVisibility(View.GONE);
								browser_frame.setVisibility(View.VISIBLE);
								title_layout.setVisibility(View.INVISIBLE);
								my_favorite_list.setVisibility(View.GONE);
								qrcode_layout.setVisibility(View.GONE);
								context.my_url_list.setVisibility(View.GONE);
							} else if ((!NovoPresenterActivity.model
									.contains("NovoConnect") && position == 1)) {//qr code
								click_snap_qr_code();
							} else if (position == 2
									|| (NovoPresenterActivity.model
									.contains("NovoConnect") && position == 1)) {//my favorite
								title_text.setText(R.string.favorite_list);
								releaseCamera();
								qrcode_layout.setVisibility(View.GONE);
								cameraPreview.setVisibility(View.GONE);
								boundingView.setVisibility(View.GONE);
								browser_frame.setVisibility(View.GONE);
								title_layout.setVisibility(View.VISIBLE);
								my_favorite_list.setVisibility(View.VISIBLE);
								context.my_url_list.setVisibility(View.GONE);
								select_item_url.setVisibility(View.GONE);

								// Reloads from the database so the list reflects changes made
								// since the last load.
								myCursor = myToDoDB.select();
								adapter = new MyFavoriteListViewAdapter(
										getActivity(), myCursor);
								lisId = adapter.getIdList();
								lisTitle = adapter.getTitleList();
								lisUrl = adapter.getUrlList();
								my_favorite_list.setAdapter(adapter);
								my_favorite_list.invalidate();
							} else if (position == 3) {

								// Received-URL view: the activity refreshes its list, and both
								// listeners are attached again on each visit.
								title_layout.setVisibility(View.VISIBLE);
								title_text.setText(R.string.receive_url);
								context.my_url_list.setVisibility(View.VISIBLE);
								select_item_url.setVisibility(View.VISIBLE);
								my_favorite_list.setVisibility(View.GONE);
								releaseCamera();
								qrcode_layout.setVisibility(View.GONE);
								cameraPreview.setVisibility(View.GONE);
								boundingView.setVisibility(View.GONE);
								browser_frame.setVisibility(View.GONE);
								context.updateUrlList();
								context.my_url_list
										.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(
													AdapterView<?> parent,
													View view, int position,
													long id) {

												// In select mode a tap toggles that row's selection
												// and updates the count. Otherwise the tap opens the
												// row's URL.
												if (select_mode_layout
														.getVisibility() == View.VISIBLE) {
													boolean isItemSeleted = context.url_adapter
															.getIsItemSelected(position);
													context.url_adapter
															.setIsItemSelected(
																	!isItemSeleted,
																	position);
													context.url_adapter
															.notifyDataSetChanged();
													selectedURLs = context.url_adapter
															.getSelectedURLs();
													updateSelectedCount(selectedURLs
															.size());
												} else {

													openBrowser(context.url_record
															.get(position).url);
												}
											}
										});
								context.my_url_list.setOnItemLongClickListener(new OnItemLongClickListener() {
									@Override
									public boolean onItemLongClick(
											AdapterView<?> parent, View view,
											final int position, long id) {
										// Keeps the row id for the delete dialog. While this view
										// is shown the favorites list is hidden, so the dialog
										// deletes a received URL rather than a favorite.
										final int urlId = context.url_record
												.get(position).id;
										m_url_id = urlId;
										PopupMenu popupMenu = new PopupMenu(
												context,
												view);
										MenuInflater inflater = popupMenu
												.getMenuInflater();
										inflater.inflate(R.menu.url,
												popupMenu.getMenu());
										popupMenu.show();
										Menu menu = popupMenu.getMenu();
										// Item 1 of the url menu is the send entry, shown only
										// when sharing is supported.
										MenuItem send_url_item = menu.getItem(1);
										if(NovoConstant.checkRVASupportShareUrl()){
											send_url_item.setVisible(true);
										}else{
											send_url_item.setVisible(false);
										}

										popupMenu
												.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
													@Override
													public boolean onMenuItemClick(
															MenuItem item) {

														switch (item.getItemId()) {
														case R.id.item_delete_url:
															showDeleteFavoriteDialog();
															break;
														case R.id.item_send_url:
															context.showConfirmUrl(context.url_record
																	.get(position).url);
															break;
														}
														return false;
													}
												});
										// Returning true consumes the long press, so the row's tap
										// handler does not also run.
										return true;
									}
								});
							}

							// Runs after every accepted menu click, whatever branch was taken.
							context.refreshProjection();

						}
					}
				});
		goto_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = input_url.getText().toString();
				System.out.println("send url to InternetActivity:"
						+ url);
				openBrowser(url);
			}
		});

		// First load of favorites, using the cursor opened at the top of this method.
		adapter = new MyFavoriteListViewAdapter(getActivity(), myCursor);
		lisId = adapter.getIdList();
		lisTitle = adapter.getTitleList();
		lisUrl = adapter.getUrlList();
		my_favorite_list.setAdapter(adapter);

		my_favorite_list
				.setOnItemLongClickListener(new OnItemLongClickListener() {
					// title and url live in the listener so the popup's edit and send actions use
					// the row that was long-pressed.
					private String title;
					private String url;

					@SuppressLint("NewApi")
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						_id = lisId.get(position);
						title = lisTitle.get(position);
						url = lisUrl.get(position);
						PopupMenu popupMenu = new PopupMenu(
								context, view);
						MenuInflater inflater = popupMenu.getMenuInflater();
						inflater.inflate(R.menu.favorite,
								popupMenu.getMenu());
						popupMenu.show();
						Menu menu = popupMenu.getMenu();
						// Item 2 of the favorite menu is the send entry, shown only when sharing
						// is supported.
						MenuItem send_url_item = menu.getItem(2);
						if(NovoConstant.checkRVASupportShareUrl()){
							send_url_item.setVisible(true);
						}else{
							send_url_item.setVisible(false);
						}

						popupMenu
								.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

									@Override
									public boolean onMenuItemClick(MenuItem item) {
										switch (item.getItemId()) {
										case R.id.edit_favorite:
											showEditFavoriteDialog(title, url);
											break;
										case R.id.delete_favorite:
											showDeleteFavoriteDialog();
											break;
										case R.id.send_url_favorite:
											context.showConfirmUrl(url);
											break;
										}
										return false;
									}
								});
						return true;
					}
				});

		my_favorite_list
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						openBrowser(lisUrl.get(position));

					}
				});
		NovoPresenterActivity.isShowConnectionLayout = false;
		context.updateLayout();
		return root;
	}

	/**
	 * Fills the selected-count text from the item_selected string with the count. The delete icon
	 * becomes INVISIBLE rather than GONE at zero, so the bar keeps its layout.
	 */
	protected void updateSelectedCount(int size) {

		
		String item_selected_text = getString(R.string.item_selected, size);
		item_selected.setText(item_selected_text);
		if (size > 0) {
			select_mode_delete.setVisibility(View.VISIBLE);
		} else {
			select_mode_delete.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows the YouTube notice. If the box is ticked, dontShowYoutubeDescription is committed as
	 * true, so later YouTube clicks open the browser directly. YouTube opens after OK in either
	 * case.
	 */
	protected void popupYoutubeDialog() {

		final Dialog youtube_description_dialog = new Dialog(context,
				R.style.share_note_style);
		youtube_description_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		youtube_description_dialog.setContentView(R.layout.youtube_dialog);
		youtube_description_dialog.show();
		Button ok_youtube = (Button) youtube_description_dialog
				.findViewById(R.id.ok_youtube);
		final CheckBox isShowYoutubeDescriptionDialog = (CheckBox) youtube_description_dialog
				.findViewById(R.id.isShowYoutubeDescriptionDialog);
		ok_youtube.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				youtube_description_dialog.dismiss();
				if (isShowYoutubeDescriptionDialog.isChecked()) {
					SharedPreferences.Editor PE = NovoPresenterActivity.settings.edit();
					PE.putBoolean("dontShowYoutubeDescription", true);
					PE.commit();
					Log.i(LOG_TAG, "set dontShowYoutubeDescription=true");
				}
				openBrowser(youtube_url);
			}
		});
	}

	/**
	 * Checks the default locale's country code, not its language. For example, en_CN returns true
	 * and zh_TW returns false.
	 */
	public static boolean isLanguageCN() {
		String country = Locale.getDefault().getCountry();
		Log.i(LOG_TAG, "country:" + country);
		if (country.equals("CN")) {
			Log.i(LOG_TAG, "is simple chinese");
			return true;
		} else {
			Log.i(LOG_TAG, "not simple chinese");
			return false;
		}

	}

	/**
	 * Creates a new dialog on each call. Confirm checks which list is on screen: if the favorites
	 * list is visible it deletes favorite _id, otherwise it deletes received URL m_url_id, then
	 * refreshes that list and the projection.
	 */
	public void showDeleteFavoriteDialog() {

		delete_favorite_view_dialog = new Dialog(context,
				R.style.share_note_style);
		delete_favorite_view_dialog
				.requestWindowFeature(Window.FEATURE_NO_TITLE);
		delete_favorite_view_dialog.setContentView(R.layout.delete_favorite_view);
		delete_favorite_view_dialog.show();

		Button confirm_delete = (Button) delete_favorite_view_dialog
				.findViewById(R.id.confirm_delete);
		Button cancel_delete = (Button) delete_favorite_view_dialog
				.findViewById(R.id.cancel_delete);

		confirm_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (my_favorite_list.getVisibility() == View.VISIBLE) {
					deleteTodo();
					updateList();
					delete_favorite_view_dialog.dismiss();

					context.refreshProjection();
				} else {

					context.deleteUrl(m_url_id);
					context.updateUrlList();
					delete_favorite_view_dialog.dismiss();
					context.refreshProjection();
				}
			}
		});
		cancel_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				delete_favorite_view_dialog.dismiss();

			}
		});

	}

	/**
	 * Opens an edit dialog filled with the long-pressed favorite. Save writes through editTodo,
	 * which skips the update if the title or URL is empty, yet the dialog still closes. Both
	 * buttons force the soft keyboard hidden afterwards.
	 */
	public void showEditFavoriteDialog(String title, String url) {
		edit_favorite_view_dialog = new Dialog(context,
				R.style.share_note_style);
		edit_favorite_view_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		edit_favorite_view_dialog.setContentView(R.layout.edit_favorite_view);
		edit_favorite_view_dialog.show();

		editTitle = (EditText) edit_favorite_view_dialog
				.findViewById(R.id.editTitle);
		editUrl = (EditText) edit_favorite_view_dialog
				.findViewById(R.id.editUrl);
		editTitle.setText(title);
		editUrl.setText(url);

		Button cancel_edit = (Button) edit_favorite_view_dialog
				.findViewById(R.id.cancel_edit);
		Button save_edit = (Button) edit_favorite_view_dialog
				.findViewById(R.id.save_edit);

		cancel_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				edit_favorite_view_dialog.dismiss();
				context.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		});
		save_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String title = editTitle.getText().toString();
				String url = editUrl.getText().toString();
				editTodo(title, url);
				System.out.println("save title:" + title);
				updateList();
				edit_favorite_view_dialog.dismiss();

				context.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				context.refreshProjection();
			}
		});

	}

	/**
	 * Shows the camera preview and bounding overlay over the other panels. A scan starts only if
	 * none is running.
	 */
	protected void click_snap_qr_code() {
		NovoPresenterActivity.isShowConnectionLayout = false;
		context.updateLayout();

		cameraPreview.setVisibility(View.VISIBLE);
		boundingView.setVisibility(View.VISIBLE);
		qrcode_layout.setVisibility(View.VISIBLE);
		browser_frame.setVisibility(View.GONE);
		title_layout.setVisibility(View.GONE);
		my_favorite_list.setVisibility(View.GONE);
		context.my_url_list.setVisibility(View.GONE);
		Log.e(LOG_TAG, "1 with isQRScan:"
				+ isQRScan);
		if (!isQRScan) {
			qrcodeScan();
		}
	}

	/**
	 * Nulls the manager and handler after releasing, so the next qrcodeScan builds new ones. It
	 * does nothing when no manager exists.
	 */
	protected void releaseCamera() {
		Log.i(LOG_TAG, "cameraManager:" + cameraManager);
		if (cameraManager != null) {
			cameraManager.release();
			cameraManager = null;
			captureHandler = null;
			isQRScan = false;
			Log.i(LOG_TAG, "camera is released");
		}
	}

	

	/**
	 * Sizes the preview to CameraManager's static preview dimensions, then connects the manager, a
	 * CaptureHandler reporting to OnDecoded, and a PreviewCallback. The handler has to exist
	 * before requestNextFrame because the callback wraps it. Both views get the same manager so
	 * the overlay matches the preview.
	 */
	protected void qrcodeScan() {

		if (!isQRScan) {
			cameraManager = new CameraManager();

			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cameraPreview
					.getLayoutParams();
			params.width = CameraManager.previewWidth;
			params.height = CameraManager.previewHeight;
			cameraPreview.setLayoutParams(params);
			cameraPreview.postInvalidate();
			cameraManager.setScanType(2);
			captureHandler = new CaptureHandler(cameraManager, context,
					new OnDecoded());
			cameraManager.requestNextFrame(new PreviewCallback(captureHandler,
					cameraManager));
			cameraPreview.setCameraManager(cameraManager);
			boundingView.setCameraManager(cameraManager);
			isQRScan = true;
		}

	}

	/**
	 * Lets the adapter reread the requeried cursor, then takes its new lists so long-press
	 * positions match the rows shown.
	 */
	private void updateList() {
		adapter.updateLis(myCursor);
		lisId = adapter.getIdList();
		lisTitle = adapter.getTitleList();
		lisUrl = adapter.getUrlList();
	}

	/**
	 * Does nothing if the title or URL is empty, which also leaves _id unchanged.
	 */
	private void editTodo(String text, String url) {

		if (text.equals("") || url.equals("")) {
		} else {
			myToDoDB.update(_id, text, url);
			myCursor.requery();
			my_favorite_list.invalidateViews();
			_id = 0;
		}
	}

	/**
	 * An _id of 0 means no favorite was long-pressed, so nothing is deleted.
	 */
	private void deleteTodo() {
		if (_id == 0) {
		} else {
			myToDoDB.delete(_id);
			myCursor.requery();
			my_favorite_list.invalidateViews();
			_id = 0;
		}
	}

	/**
	 * Position of the last accepted menu click. onResume reads it, and it starts at 0.
	 */
	private int clickItem = 0;
	

	/**
	 * Unregisters the activity's screen and Wi-Fi receivers and marks that another activity is
	 * being opened, then starts InternetActivity with the URL under the "input_url" extra.
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
	 * both must be registered when this is called.
	 */
	protected void openBrowser(String url) {
		context.unregisterReceiver(context.screenReceiver);
		context.unregisterReceiver(context.wifiReceiver);
		context.isGotoAnothterActivity=true;
		Intent intent = new Intent();
		intent.putExtra("input_url", url);
		intent.setClass(context, InternetActivity.class);
		startActivity(intent);
	}

	/**
	 * Treats the decoded QR text as a URL. The preview is stopped on a separate thread so this
	 * callback is not held up, and the browser opens right away.
	 */
	private class OnDecoded implements CaptureHandler.OnDecodedCallback {
		@Override
		public void onDecoded(String decodedData) {
			System.out.println("toast 1");
			// Stop the camera preview
			if (cameraManager != null) {
				new Thread() {
					@Override
					public void run() {
						cameraManager.stopPreview();
					}
				}.start();
			}

			openBrowser(decodedData);

		}
	}

	/**
	 * Shows a progress dialog with no cancel option as soon as it is built, stops the given
	 * manager's preview off the UI thread, then closes the dialog and clears isQRScan on the UI
	 * thread.
	 */
	private class CloseCameraTask extends AsyncTask<CameraManager, Void, Boolean> {
		private ProgressDialog mDialog;

		CloseCameraTask(Context context) {
			mDialog = ProgressDialog.show(context, "", "closing camera", true, false);
			mDialog.show();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mDialog.dismiss();
			isQRScan = false;
		}

		@Override
		protected Boolean doInBackground(CameraManager... params) {
			params[0].stopPreview();
			return false;
		}
	}
	
	
	/**
	 * Selects every received URL, reloads the selection list for the count, and switches the next
	 * popup to deselect-all.
	 */
	public void selectAll() {
		context.url_adapter.selectAll();
		context.url_adapter.notifyDataSetChanged();
		selectedURLs = context.url_adapter.getSelectedURLs();
		updateSelectedCount(selectedURLs.size());
		isSelectAll = true;
	}

	/**
	 * Clears all selections and switches the next popup back to select-all.
	 */
	public void deselectAll() {
		context.url_adapter.cleanAllSelectedItem();
		context.url_adapter.notifyDataSetChanged();
		selectedURLs = context.url_adapter.getSelectedURLs();
		updateSelectedCount(selectedURLs.size());
		isSelectAll = false;
	}

	/**
	 * Deletes each selected URL by id, then refreshes the list once. The finish-select click then
	 * leaves select mode and clears the adapter's selection. Setting selectedURLs to null means a
	 * second call deletes nothing until a new selection is made.
	 */
	public void deleteSelectedURLs() {
		if (selectedURLs != null) {
			for (int i = 0; i < selectedURLs.size(); i++) {
				int id = selectedURLs.get(i).id;
				context.deleteUrl(id);			
			}
			context.updateUrlList();
		}
		finish_select_layout.performClick();
		selectedURLs = null;
	}
}
