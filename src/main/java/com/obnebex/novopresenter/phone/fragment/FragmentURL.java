/*
 * Shows a root list of web entries and switches between sub-screens by toggling the visibility of
 * frames inside its own layout. The entries are enter a URL, scan a QR code, bookmarks, received
 * URLs, and one extra site entry chosen by language. Opening a page builds a FragmentInternet and
 * adds it over main_frame on the back stack. Each screen that is entered installs a new click
 * listener on the shared FragmentTitle back button, so the button always acts for the most recent
 * screen. Flags such as isRootWebList, canBackWebList, subScreen, isShowBrowser and
 * openBrowserFrom record where the user is, and other code reads them through getters. QR scanning
 * is set up on fields of the host NovoPresenterActivity, and decoded text comes back through
 * handleDecodeData, which opens it in the browser.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.DecodeFormatManager;
import com.google.zxing.client.android.DecodeHintManager;
import com.google.zxing.client.android.IntentSource;
import com.google.zxing.client.android.ScanFromWebPageManager;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.phone.adapter.PhoneListViewAdapter;
import com.obnebex.novopresenter.photo.Fragment3;
import com.obnebex.novopresenter.photo.MyFavoriteListViewAdapter;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.ToDoDB;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.UrlRecord;
import com.shyyko.zxing.quick.camera.CaptureHandler;

import java.util.ArrayList;

/**
 * Most state lives in the host activity, reached through context, and in static views of
 * FragmentTitle, so this fragment mainly coordinates visibility and listeners.
 */
public class FragmentURL extends Fragment {
	private static final String LOG_TAG = "FragmentURL";
	private NovoPresenterActivity context;
	private CaptureHandler captureHandler;
	public FrameLayout my_favorite_list_frame;
	private ListView my_favorite_list_phone;
	private EditText editTitle, editUrl;
	/**
	 * Row id of the bookmark last long-pressed. deleteTodo and editTodo use it and reset it to 0
	 * afterwards, and deleteTodo does nothing while it is 0.
	 */
	protected Integer _id;
	private Dialog edit_favorite_view_dialog, delete_favorite_view_dialog;
	private MyFavoriteListViewAdapter adapter;
	private ToDoDB myToDoDB;
	private Cursor myCursor;
	/**
	 * lisId, lisTitle and lisUrl are parallel lists taken from the bookmark adapter, so index n of
	 * each describes list row n. showBookmark and updateList refresh them together.
	 */
	private ArrayList<Integer> lisId;
	private ArrayList<String> lisTitle;
	private ArrayList<String> lisUrl;
	public boolean isQRScan;
	private ListView phone_web_list;
	public FragmentInternet finternet;
	/**
	 * Values stored in openBrowserFrom to record which screen opened the browser; other code reads
	 * them through getOpenBrowserFrom.
	 */
	public static final int URL = 1;
	public static final int QRCODE = 2;
	public static final int BOOKMARK = 3;
	public static final int URL_LIST = 4;
	/**
	 * Holds the four fixed root-list titles. onCreate fills it, and initList reads it when the
	 * view is created.
	 */
	private String[] array = new String[4];
	/**
	 * Starts as 1, the same value as URL.
	 */
	public int openBrowserFrom = 1;
	public RelativeLayout qrcode_web_layout;
	/**
	 * Set true when a QR, bookmark or URL-list sub-screen is entered, and set false when the
	 * browser is opened from a root entry.
	 */
	private boolean canBackWebList = false;
	/**
	 * Values for subScreen. They are a separate set from the openBrowserFrom constants: QR_SCREEN
	 * and URL are both 1, but BOOKMARK_SCREEN is 2 while BOOKMARK is 3, so the two sets must not
	 * be mixed.
	 */
	public final int QR_SCREEN = 1;
	public final int BOOKMARK_SCREEN = 2;
	public final int URL_LIST_SCREEN = 3;
	/**
	 * Chooses which data the shared delete dialog removes: a bookmark on BOOKMARK_SCREEN, a
	 * received URL on URL_LIST_SCREEN.
	 */
	int subScreen;
	/**
	 * items holds the display labels and paths the matching keys. The root click handler compares
	 * paths by value for every row after the first four.
	 */
	private ArrayList<String> items, paths;
	private String baidu, youtube;
	private RelativeLayout qrcode_frame;
	/**
	 * True while the root web list is the visible screen. Every show and hide method sets it.
	 */
	private boolean isRootWebList = true;
	protected boolean isOpenBrowserFromQr, isShowBrowser, isOpenFromBookmark, isOpenFromUrlList;
	private FrameLayout my_url_list_frame;
	/**
	 * Id of the received URL last long-pressed. The delete dialog reads it when subScreen is
	 * URL_LIST_SCREEN.
	 */
	private int m_url_id; 
	/**
	 * URL records picked in select mode. It is refreshed after each toggle and cleared to null by
	 * deleteSelectedURLs.
	 */
	protected ArrayList<UrlRecord> selectedURLs; 
	/**
	 * The inflated layout, kept so that the delayed qrcodeScan call can still look up the scanner
	 * views in it.
	 */
	private View root;
	
	@Override
	public void onResume() {
		Log.i(LOG_TAG, "FragmentURL onresume");
		super.onResume();
	}
	
	/**
	 * Takes no arguments. The fragment gets its data from the host activity at view creation.
	 */
	public static FragmentURL newInstance() {
		FragmentURL fragment = new FragmentURL();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resolves the titles here so that initList can use them when onCreateView runs later in
		// the lifecycle.
		array[0] = this.getString(R.string.go2);
		array[1] = this.getString(R.string.qr_code);
		array[2] = this.getString(R.string.my_favorite);
		array[3] = this.getString(R.string.receive_url);
		baidu = getResources().getString(R.string.baidu);
		youtube = getResources().getString(R.string.youtube);
		FragmentPhoto.hideTitlebarPath();
	}
	
	/**
	 * Builds the root list from two parallel lists. When Fragment3.isLanguageCN() is true, the
	 * labels are the four fixed titles plus baidu at index 4; otherwise youtube takes index 4. The
	 * click handler uses index for rows 0 to 3 and matches the rest by value.
	 */
	private void initList() {
		items = new ArrayList<String>();
		paths = new ArrayList<String>();
		items.add(array[0]);
		items.add(array[1]);
		items.add(array[2]);
		items.add(array[3]);
		if (Fragment3.isLanguageCN()) {
			items.add(baidu);
		}
		
		paths.add(array[0]);
		paths.add(array[1]);
		paths.add(array[2]);
		paths.add(array[3]);
		if (Fragment3.isLanguageCN()) {
			paths.add(baidu);
		}
		if (!Fragment3.isLanguageCN()) {
			items.add(youtube);
			paths.add(youtube);
		}
		
		PhoneListViewAdapter webAdapter = new PhoneListViewAdapter(getActivity(), items, paths, "");
		phone_web_list.setAdapter(webAdapter);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Casts the host to NovoPresenterActivity. This fragment must be attached to that
		// activity, or the cast throws.
		context = (NovoPresenterActivity) getActivity();
		context.isInFragmentUser = false;
		View root = inflater.inflate(R.layout.fragment_url, container, false);
		this.root = root;
		
		phone_web_list = (ListView)root.findViewById(R.id.phone_web_list);
		qrcode_web_layout = (RelativeLayout)root.findViewById(R.id.qrcode_web_layout);
		qrcode_frame = (RelativeLayout)root.findViewById(R.id.qrcode_frame);
		qrcode_frame.setVisibility(View.GONE);
		// The preview surface is stored on the activity, because the activity's camera code starts
		// the preview on it.
		context.surfaceView = (SurfaceView) root.findViewById(R.id.preview_view);
		
		// Makes the preview portrait whatever orientation the stored sizes reflect. The width
		// always gets the smaller of the two values and the height the larger. For example, 1080
		// and 1920 give width 1080 and height 1920, and the swapped pair 1920 and 1080 gives the
		// same result.
		if (context.screenWidth < context.fullScreenHeight) {
			context.surfaceView.getLayoutParams().width = context.screenWidth;
			context.surfaceView.getLayoutParams().height = context.fullScreenHeight;
		} else {
			context.surfaceView.getLayoutParams().width = context.fullScreenHeight;
			context.surfaceView.getLayoutParams().height = context.screenWidth;
		}
		 
		my_url_list_frame = (FrameLayout)root.findViewById(R.id.my_url_list_frame);
		// The received-URL list view is put on the activity, because the activity's updateUrlList
		// and url_adapter fill it.
		context.my_url_list = (ListView)root.findViewById(R.id.my_url_list_phone); 
		               
		my_favorite_list_frame = (FrameLayout)root.findViewById(R.id.my_favorite_list_frame);
		my_favorite_list_phone = (ListView)root.findViewById(R.id.my_favorite_list_phone);  
		
		initList();
		
		// position indexes lisUrl, which showBookmark and updateList keep in step with the adapter
		// rows. After the browser opens, the back button is rebound so that it returns to the
		// bookmark list.
		my_favorite_list_phone.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openBrowserFrom = BOOKMARK;
				openBrowser(lisUrl.get(position));
				isOpenFromBookmark = true;
				implementPhoneBackFromBookmarkListener();
			}
		});
		
		my_favorite_list_phone.setOnItemLongClickListener(new OnItemLongClickListener() {  
			
			private String title, url;

			@SuppressLint("NewApi")
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Copies the pressed row's id, title and URL before the menu appears. Edit uses
				// title and url; delete relies on _id.
				_id = lisId.get(position);
				title = lisTitle.get(position);
				url = lisUrl.get(position);
				PopupMenu popupMenu = new PopupMenu(context, view);
				
				popupMenu.getMenuInflater().inflate(R.menu.favorite, popupMenu.getMenu());
				popupMenu.show();
				
				// In the favorite menu, the item at index 2 is the send action. It stays hidden
				// unless NovoConstant.checkRVASupportShareUrl() returns true.
				MenuItem send_url_item = popupMenu.getMenu().getItem(2);
				if (NovoConstant.checkRVASupportShareUrl()) {
					send_url_item.setVisible(true);
				} else {
					send_url_item.setVisible(false);
				}
				
				popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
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
                            	
                            default:
                                break;
                        }
                        return false;
                    }
                });
                
				return true;
			}
		});  
		
		
		// Root list click. Every branch sets isRootWebList false and marks the tapped row.
		phone_web_list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				isRootWebList = false;
				//change item background
				for (int i = 0; i < parent.getChildCount(); i++) {
					parent.getChildAt(i).setBackgroundResource(R.drawable.bg_filelist);
				}
				view.setBackgroundColor(getResources().getColor(R.color.list_selected));
				context.setCanLeaveApp(false);
				
				if (position == 0) {
					clickGoTo();
				} else if(position == 1) {
					// The back listener is installed before scanning starts, so the back button
					// can close the scanner at once.
					implementQrPhoneBackListener();
					showQrScan();
					canBackWebList = true;
					subScreen = QR_SCREEN;
				} else if(position == 2) {
					clickBookMark();
					
				} else if(position == 3) {
					showUrlList();
					canBackWebList = true;
					subScreen = URL_LIST_SCREEN;
				} else if (paths.get(position).equals(youtube)) {
					// When the preference is false, YouTube opens directly if
					// canOpenYoutubeBrowser returns true; otherwise the description dialog appears
					// first. When the preference is true, YouTube opens without any check.
					boolean dontShowYoutubeDescription = context.settings.getBoolean("dontShowYoutubeDescription", false);
					Log.i(LOG_TAG, "isShowYoutubeDialog:" + dontShowYoutubeDescription);
					if (!dontShowYoutubeDescription) {
						//check whether youtube webview can be open
						boolean isOpenYoutube = context.canOpenYoutubeBrowser();
						if (isOpenYoutube) {
							openYoutube();
						} else {
							popupYoutubeDialog();
						}
					} else {
						openYoutube();
					}
				} else if (paths.get(position).equals(baidu)) {
					// Opens a fixed page and, like YouTube, uses the general back listener that
					// leads back to the root list.
					openBrowserFrom = URL;
					openBrowser("http://pan.baidu.com/wap/welcome");
					implementPhoneBackListener();
					canBackWebList = false;
				}
			} 
		});
		// Sets up the title-bar menus for this screen, then asks the activity to sync after 300
		// ms.
		controlMenuVisible();
		context.delayToSyncRVA(300);
		return root;
	}

	/**
	 * Opens the browser with an empty URL. The root entry is set up like openBrowser, but the
	 * title text and logo are left as they are.
	 */
	public void clickGoTo() {
		openBrowserFrom = URL;
		isShowBrowser = true;
		finternet = FragmentInternet.newInstance("");
		FragmentTitle.phone_back.setVisibility(View.VISIBLE);
		showInternetFragment();
		implementPhoneBackListener();
		canBackWebList = false;
	}
	/**
	 * Records the sub-screen so that the shared delete dialog removes bookmarks while this list is
	 * shown.
	 */
	public void clickBookMark() {
		showBookmark();
		canBackWebList = true;
		subScreen = BOOKMARK_SCREEN;
	}

	/**
	 * Sets up the host activity's scanner fields: camera manager, viewfinder, result and status
	 * views, and decode settings. It finishes by reading the activity's launch intent, and it
	 * flags isQRScan before anything else.
	 */
	private void initQRScanObject(View root) {
		isQRScan = true;
		Log.e(LOG_TAG, "initQRScanObject");
		
		//add for qr scan
		context.setScreenAlwaysOn();
		
		context.cameraManager2 = new CameraManager(context);
		
		context.viewfinderView = (ViewfinderView) root.findViewById(R.id.viewfinder_view);
		context.viewfinderView.setCameraManager(context.cameraManager2);
		context.resultView = root.findViewById(R.id.result_view);
		context.statusView = (TextView) root.findViewById(R.id.status_view);

		// Clears any earlier capture handler and result so that a new scan does not reuse them.
		context.handler = null;
		context.lastResult = null;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		context.resetStatusView();

		// Starts the camera on the preview holder right away.
		SurfaceHolder surfaceHolder = context.surfaceView.getHolder();
		context.hasSurface = true;
		if (context.hasSurface) {
			Log.i(LOG_TAG, "###hasSurface");
			context.initCamera(surfaceHolder);
		} else {
			Log.i(LOG_TAG, "###not hasSurface");
			surfaceHolder.addCallback(context);
		}

		context.beepManager.updatePrefs();
		context.ambientLightManager.start(context.cameraManager2);

		context.inactivityTimer.onResume();

		Intent intent = context.getIntent();
		// True only when the preference, which defaults to true, is on and the intent is either
		// null or has SAVE_HISTORY, which defaults to true, set to true.
		context.copyToClipboard = prefs.getBoolean("preferences_copy_to_clipboard", true) && (intent == null || intent.getBooleanExtra("SAVE_HISTORY", true));

		// Resets source, formats and character set to defaults before the intent is checked. Those
		// defaults are kept when the intent matches none of the cases below.
		context.source = IntentSource.NONE;
		context.decodeFormats = null;
		context.characterSet = null;

		if (intent != null) {

			String action = intent.getAction();
			String dataString = intent.getDataString();

			// The intent can match three cases, checked in order: the SCAN action, a product-scan
			// link, or a link that isZXingURL accepts. Only the first case can set a manual
			// framing size or a prompt.
			if ("com.google.zxing.client.android.SCAN".equals(action)) {

				context.source = IntentSource.NATIVE_APP_INTENT;
				context.decodeFormats = DecodeFormatManager.parseDecodeFormats(intent);
				context.decodeHints = DecodeHintManager.parseDecodeHints(intent);

				// A manual frame is used only when both extras exist and both are positive. A
				// missing extra reads as 0 and keeps the default frame.
				if (intent.hasExtra("SCAN_WIDTH") && intent.hasExtra("SCAN_HEIGHT")) {
					int width = intent.getIntExtra("SCAN_WIDTH",0);
					int height = intent.getIntExtra("SCAN_HEIGHT",0);
					if (width > 0 && height > 0) {
						context.cameraManager2.setManualFramingRect(width, height);
					}
				}
				
				String customPromptMessage = intent.getStringExtra("PROMPT_MESSAGE");
				if (customPromptMessage != null) {
					context.statusView.setText(customPromptMessage);
				}

			} else if (dataString != null && dataString.contains("http://www.google") && dataString.contains("/m/products/scan")) {

				context.source = IntentSource.PRODUCT_SEARCH_LINK;
				context.sourceUrl = dataString;
				context.decodeFormats = DecodeFormatManager.PRODUCT_FORMATS;

			} else if (context.isZXingURL(dataString)) {

				context.source = IntentSource.ZXING_LINK;
				context.sourceUrl = dataString;
				Uri inputUri = Uri.parse(dataString);
				context.scanFromWebPageManager = new ScanFromWebPageManager(inputUri);
				context.decodeFormats = DecodeFormatManager.parseDecodeFormats(inputUri);
				context.decodeHints = DecodeHintManager.parseDecodeHints(inputUri);

			}

			// Read for any non-null intent, whichever case matched. It stays null when the extra
			// is absent.
			context.characterSet = intent.getStringExtra("CHARACTER_SET");

		}
		
	}

	/**
	 * Hides the root list and bookmarks and shows the received-URL list. The list's click and
	 * long-click listeners are reattached on every call, so this method is also used to refresh
	 * the screen.
	 */
	protected void showUrlList() {
		implementUrlListPhoneBackListener();
		FragmentTitle.menu_select_mask.setVisibility(View.GONE);
		phone_web_list.setVisibility(View.GONE);
		my_favorite_list_frame.setVisibility(View.GONE);
		my_url_list_frame.setVisibility(View.VISIBLE);
		
		FragmentTitle.phone_logo.setVisibility(View.GONE);
		FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
		FragmentTitle.phone_title_text.setText(context.getResources().getString(R.string.receive_url));
		
		isRootWebList = false;
		context.updateUrlList();
		context.my_url_list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// While the select-mode title bar is visible, a tap toggles selection and updates
				// the selected count. Otherwise the tap opens that URL in the browser.
				if (context.select_mode_title_layout != null 
						&& context.select_mode_title_layout.getVisibility() == View.VISIBLE) {
					boolean isItemSeleted = context.url_adapter.getIsItemSelected(position);
					context.url_adapter.setIsItemSelected(!isItemSeleted, position);
					context.url_adapter.notifyDataSetChanged();
					selectedURLs = context.url_adapter.getSelectedURLs();
					context.updateSelectedCount(selectedURLs.size());
				} else {
					openBrowserFrom = URL_LIST;
					openBrowser(context.url_record.get(position).url);
					isOpenFromUrlList = true;
					implementPhoneBackFromUrlListListener();
				}
			}
		});
		
		context.my_url_list.setOnItemLongClickListener(new OnItemLongClickListener() {  

			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// Stores the record id for the delete dialog, which reads m_url_id when subScreen
				// is URL_LIST_SCREEN.
				int id2 = context.url_record.get(position).id;
				m_url_id = id2;

				PopupMenu popupMenu = new PopupMenu(context, view);
				popupMenu.getMenuInflater().inflate(R.menu.url, popupMenu.getMenu());
				popupMenu.show();
				
				Menu menu = popupMenu.getMenu();
				// In the url menu, the send item is at index 1. It is shown only when
				// NovoConstant.checkRVASupportShareUrl() returns true.
				MenuItem send_url_item = menu.getItem(1);
				if (NovoConstant.checkRVASupportShareUrl()) {
					send_url_item.setVisible(true);
				} else {
					send_url_item.setVisible(false);
				}
				
				popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.item_delete_url:
                                showDeleteFavoriteDialog();
                                break;
                                
                            case R.id.item_send_url:
                            	// Reads url_record when the menu item is tapped, using the final
                            	// position captured at long press.
                            	context.showConfirmUrl(context.url_record.get(position).url);
                            	break;
                            	
                            default:
                                break;
                        }
                        return false;
                    }
                });
                
				return true;
			}
		});
		
		context.delayToSyncRVA(300);
	}
	
	/**
	 * Rebinds back so that leaving the browser returns to the received-URL list instead of the
	 * root.
	 */
	private void implementPhoneBackFromUrlListListener() {
		FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isOpenFromUrlList) {
					showUrlListAfterBackFromInternet();
				}
			}
		});
	}
	
	/**
	 * clickPhoneBackInternet runs first, because it resets the title bar and hides back.
	 * showUrlList then shows them again and installs its own back listener.
	 */
	protected void showUrlListAfterBackFromInternet() {
		clickPhoneBackInternet();
		showUrlList();
		isOpenFromUrlList = false;
	}

	public void implementUrlListPhoneBackListener() {
		FragmentTitle.phone_back.setVisibility(View.VISIBLE);
		FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideUrlList();
			}
		});
	}
	
	/**
	 * Returns to the root list and restores the logo, hidden back button and visible select menu.
	 */
	protected void hideUrlList() {
		isRootWebList = true;
		
		my_url_list_frame.setVisibility(View.GONE);
		phone_web_list.setVisibility(View.VISIBLE);
		
		FragmentTitle.phone_logo.setVisibility(View.VISIBLE);
		FragmentTitle.phone_title_text.setVisibility(View.GONE);
		
		FragmentTitle.phone_back.setVisibility(View.GONE);
		FragmentTitle.menu_select_mask.setVisibility(View.VISIBLE);
		
		context.delayToSyncRVA(300);
	}

	/**
	 * The general back listener will take the user from this page to the root list.
	 */
	protected void openYoutube() {
		openBrowserFrom = URL;
		openBrowser("http://m.youtube.com");
		implementPhoneBackListener();
		canBackWebList = false;
	}

	/**
	 * Shows the description dialog. OK saves the "don't show" choice only when the box is ticked,
	 * then opens YouTube either way.
	 */
	protected void popupYoutubeDialog() {
		final Dialog youtube_description_dialog = new Dialog(context, R.style.share_note_style);
		youtube_description_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		youtube_description_dialog.setContentView(R.layout.youtube_dialog);  
		youtube_description_dialog.show();
		
		Button ok_youtube = (Button)youtube_description_dialog.findViewById(R.id.ok_youtube);
		final CheckBox isShowYoutubeDescriptionDialog = (CheckBox)youtube_description_dialog.findViewById(R.id.isShowYoutubeDescriptionDialog);
		
		ok_youtube.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				youtube_description_dialog.dismiss();
				
				if (isShowYoutubeDescriptionDialog.isChecked()) {
					Editor PE = context.settings.edit();//获取编辑器
					PE.putBoolean("dontShowYoutubeDescription", true);
					PE.commit();//提交修改
					
					Log.i(LOG_TAG, "set dontShowYoutubeDescription=true");
				}
				
				openYoutube();
			}
		});

	}

	/**
	 * The dialog's text fields are stored in fields so that the save listener can read the edited
	 * values.
	 */
	public void showEditFavoriteDialog(String title, String url) {
		edit_favorite_view_dialog = new Dialog(context, R.style.share_note_style);
		edit_favorite_view_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		edit_favorite_view_dialog.setContentView(R.layout.edit_favorite_view);  
		edit_favorite_view_dialog.show();
		
		editTitle = (EditText)edit_favorite_view_dialog.findViewById(R.id.editTitle);
		editUrl = (EditText)edit_favorite_view_dialog.findViewById(R.id.editUrl);
		
		editTitle.setText(title);
		editUrl.setText(url);
		
		Button cancel_edit = (Button)edit_favorite_view_dialog.findViewById(R.id.cancel_edit);
		Button save_edit = (Button)edit_favorite_view_dialog.findViewById(R.id.save_edit);
		cancel_edit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				edit_favorite_view_dialog.dismiss();
				context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		});
		save_edit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Reads the edited text, writes it through editTodo, which skips the write when
				// either field is empty, and then rebuilds the adapter lists.
				String title = editTitle.getText().toString();
				String url = editUrl.getText().toString();
				editTodo(title, url);
				System.out.println("save title:" + title);
				updateList();
				edit_favorite_view_dialog.dismiss();
				// Keeps the soft keyboard hidden after the dialog closes.
				context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		});
		
	}
	
	/**
	 * Rebuilds the adapter from the requeried cursor and takes fresh id, title and URL lists, so
	 * that row positions still match after an edit or delete.
	 */
	private void updateList() {
		adapter.updateLis(myCursor);
		lisId = adapter.getIdList();
		lisTitle = adapter.getTitleList();
		lisUrl = adapter.getUrlList();
	}
	
	/**
	 * One confirm dialog serves both lists. subScreen, read when confirm is tapped, decides
	 * whether a bookmark (_id) or a received URL (m_url_id) is removed.
	 */
	public void showDeleteFavoriteDialog() {
		delete_favorite_view_dialog = new Dialog(context, R.style.share_note_style);
		delete_favorite_view_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		delete_favorite_view_dialog.setContentView(R.layout.delete_favorite_view);  
		delete_favorite_view_dialog.show();
		
		Button confirm_delete = (Button)delete_favorite_view_dialog.findViewById(R.id.confirm_delete);
		Button cancel_delete = (Button)delete_favorite_view_dialog.findViewById(R.id.cancel_delete);
		
		confirm_delete.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (subScreen == BOOKMARK_SCREEN) {
					deleteTodo();
					updateList();
					delete_favorite_view_dialog.dismiss();
					context.refreshProjection();
				} else if (subScreen == URL_LIST_SCREEN) {	 
					context.deleteUrl(m_url_id);
					context.updateUrlList();
					delete_favorite_view_dialog.dismiss();
					
					// After a URL delete, tablets refresh the projection while phones sync after
					// 300 ms.
					if (NovoPresenterActivity.bTablet) {
						context.refreshProjection();
					} else {
						context.delayToSyncRVA(300);
					}
				}
			}
		});
		cancel_delete.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				delete_favorite_view_dialog.dismiss();
			}
		});
	}
	
	/**
	 * Deletes only when _id is nonzero, then requeries the cursor and redraws the list. _id is
	 * cleared so a second confirm does nothing.
	 */
	private void deleteTodo() {
		if (_id != 0) {
			myToDoDB.delete(_id);
			myCursor.requery();
			my_favorite_list_phone.invalidateViews();
			_id = 0;
		}
	}

	/**
	 * An empty title or URL returns before any write, and _id then keeps its value.
	 */
	private void editTodo(String title, String url) {
		if (title.equals("") || url.equals("")) {
			return;
		}
		
		myToDoDB.update(_id, title, url);
		myCursor.requery();
		my_favorite_list_phone.invalidateViews();
		_id = 0;
	}

	/**
	 * Sets the title-bar menus for the web screen: refresh, sort, annotation and select are
	 * visible, the group menus and browser items are hidden.
	 */
	public void controlMenuVisible() {
		FragmentTitle.menu_refresh_mask.setVisibility(View.VISIBLE);
		FragmentTitle.menu_sort_by_mask.setVisibility(View.VISIBLE);
		
		//not display menu
		FragmentTitle.menu_save_group.setVisibility(View.GONE);
		FragmentTitle.menu_choose_group.setVisibility(View.GONE);
		
		//for user to stop ppt or video
		context.checkPlayPauseMenu();
        
        FragmentTitle.menu_annotation_mask.setVisibility(View.VISIBLE);
        //for users to select files to send files
		FragmentTitle.menu_select_mask.setVisibility(View.VISIBLE);   
		FragmentTitle.hideBrowserMenuItems();
		
		// If the received-URL list is open, showUrlList runs again to restore its title, back
		// button and listeners. The null check covers calls made before the frame is looked up.
		if (my_url_list_frame != null && my_url_list_frame.getVisibility() == View.VISIBLE) {
			showUrlList();
		}
	}

	/**
	 * Decode callback that does the same steps as handleDecodeData: it closes the scanner and
	 * opens the decoded text in the browser with QR back handling.
	 */
	private class OnDecoded implements CaptureHandler.OnDecodedCallback {

		public void onDecoded(String decodedData) {
			System.out.println("toast 1");
			qrcode_web_layout.setVisibility(View.GONE);
			closeQRcode();
			Toast.makeText(context, decodedData, Toast.LENGTH_SHORT);

			 
			isOpenBrowserFromQr = true;
			openBrowserFrom = QRCODE;
			openBrowser(decodedData);
			implementPhoneBackListener();
		}
		
	}

	public int getOpenBrowserFrom() {
		return openBrowserFrom;
	}
	
	/**
	 * Back from a page opened from a bookmark returns to the bookmark list, but only while
	 * isOpenFromBookmark is still set.
	 */
	protected void implementPhoneBackFromBookmarkListener() {
		FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (isOpenFromBookmark) {
					showBookmarkAfterBackFromInternet();
				}
			}
		});
	}

	/**
	 * Closing the browser resets the title bar first, then showBookmark reopens the list and
	 * rebinds back to hideBookmark.
	 */
	public void showBookmarkAfterBackFromInternet() {
		clickPhoneBackInternet();
		showBookmark();
		isOpenFromBookmark = false;
	}

	public boolean getIsOpenFromBookmark() {
		return isOpenFromBookmark;
	}

	/**
	 * Returns from bookmarks to the root list and restores the default title bar.
	 */
	public void hideBookmark() {
		isRootWebList = true;
		
		my_favorite_list_frame.setVisibility(View.GONE);
		phone_web_list.setVisibility(View.VISIBLE);
		
		FragmentTitle.phone_logo.setVisibility(View.VISIBLE);
		FragmentTitle.phone_title_text.setVisibility(View.GONE);
		FragmentTitle.phone_back.setVisibility(View.GONE);
		
		context.delayToSyncRVA(300);
	}

	public void showBookmark() {
		implementBookmarkPhoneBackListener();
		phone_web_list.setVisibility(View.GONE);
		
		myToDoDB = new ToDoDB(context);
		myCursor = myToDoDB.select();
		adapter = new MyFavoriteListViewAdapter(context, myCursor);
		lisId = adapter.getIdList();
		lisTitle = adapter.getTitleList();
		lisUrl = adapter.getUrlList();
		my_favorite_list_phone.setAdapter(adapter);
		my_favorite_list_frame.setVisibility(View.VISIBLE);
		
		FragmentTitle.phone_logo.setVisibility(View.GONE);
		FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
		FragmentTitle.phone_title_text.setText(context.getResources().getString(R.string.my_favorite));
		
		isRootWebList = false;
		context.delayToSyncRVA(300);
	}

	/**
	 * Callers set openBrowserFrom before this call and install a back listener after it. The
	 * listener decides where back leads.
	 */
	protected void openBrowser(String url) {
		isShowBrowser = true;
		finternet = FragmentInternet.newInstance(url);
		FragmentTitle.phone_back.setVisibility(View.VISIBLE);
		FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
		FragmentTitle.phone_logo.setVisibility(View.GONE);
		showInternetFragment();
	}

	/**
	 * Back on the QR screen closes the scanner and returns to the root list.
	 */
	public void implementQrPhoneBackListener() {
		FragmentTitle.phone_back.setVisibility(View.VISIBLE);
		FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				turnOffBrowserQRcode();
			}
		});
	}

	/**
	 * The flags are reset in every case. The views are switched back only when a scan is active,
	 * so calling this when no scan runs leaves the layout as it is.
	 */
	public void turnOffBrowserQRcode() {
		
		isRootWebList = true;
		isOpenBrowserFromQr = false;
		Log.i(LOG_TAG, "turnOffBrowserQRcode isQRScan:" + isQRScan);
		if (isQRScan) {
			closeQRcode();
			qrcode_web_layout.setVisibility(View.GONE);
			phone_web_list.setVisibility(View.VISIBLE);
			FragmentTitle.phone_back.setVisibility(View.GONE);
			
			FragmentTitle.phone_title_text.setVisibility(View.GONE);
			FragmentTitle.phone_logo.setVisibility(View.VISIBLE);
		}
	}

	public void implementBookmarkPhoneBackListener() {
		FragmentTitle.phone_back.setVisibility(View.VISIBLE);
		FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideBookmark();
			}
		});
	}

	/**
	 * Asks the activity to stop the phone scan, hides both QR containers and clears isQRScan so
	 * that a later qrcodeScan can set up again.
	 */
	protected void closeQRcode() {
		Log.i(LOG_TAG, "to close qr scan");
		context.closePhoneQrScan();
		qrcode_web_layout.setVisibility(View.GONE);
		qrcode_frame.setVisibility(View.GONE);
		isQRScan = false;
	}

	/**
	 * Shows the QR containers, then posts openQRcode 100 ms later on a Handler bound to the
	 * calling thread's looper. The camera therefore starts only after the frames have been made
	 * visible.
	 */
	protected void showQrScan() {
		Log.i(LOG_TAG, "showQrScan");
		context.scanFrom = context.URL_FRAGMENT;
		phone_web_list.setVisibility(View.GONE);
		qrcode_web_layout.setVisibility(View.VISIBLE);
		qrcode_frame.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				openQRcode();
			}
		}, 100);
	}

	protected void openQRcode() {
		Log.i(LOG_TAG, "openQRcode");
		updateQrTitle();
		qrcodeScan();
	}

	public void updateQrTitle() {
		FragmentTitle.phone_logo.setVisibility(View.GONE);
		FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
		FragmentTitle.phone_title_text.setText(context.getResources().getString(R.string.qr_code));
	}
	
	/**
	 * The isQRScan guard stops a second setup while a scan is already running.
	 */
	protected void qrcodeScan() {
		if (!isQRScan) {
			initQRScanObject(root);
			isQRScan = true;
		} 
	}

	/**
	 * Back from the browser runs only while isShowBrowser is true. A page opened from a QR code
	 * goes back to the scanner; any other page goes back to the root list. Both paths then clear
	 * isShowBrowser and lock portrait.
	 */
	public void implementPhoneBackListener() {
		FragmentTitle.phone_back.setVisibility(View.VISIBLE);
		FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if (isShowBrowser) {
					if (!isOpenBrowserFromQr) {
						clickPhoneBackInternet();
						FragmentPhoto.hideTitlebarPath();
					} else {
						showQRAfterBackFromInternet();
					}

					isShowBrowser = false;
					context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		});
	}

	/**
	 * Closes the browser, restarts the scanner, and rebinds back to the QR handler so that the
	 * next back closes scanning.
	 */
	public void showQRAfterBackFromInternet() {
		clickPhoneBackInternet();
		showQrScan();
		FragmentTitle.phone_back.setVisibility(View.VISIBLE);
		implementQrPhoneBackListener();
		isRootWebList = false;
	}

	public boolean getIsShowBrowser() {
		return isShowBrowser;
	}
	
	public void setIsShowBrowser(boolean isShowBrowser) {
		this.isShowBrowser= isShowBrowser;
	}
	
	/**
	 * Needs finternet to have been created by openBrowser or clickGoTo. It loads an empty page,
	 * then pops the back-stack entry and removes the fragment, but only when the back stack has at
	 * least one entry. The title bar is always reset.
	 */
	public void clickPhoneBackInternet() {
		
		isRootWebList = true;
		finternet.loadEmptyPage();
		FragmentManager fragmentManager = getFragmentManager();
		Log.i(LOG_TAG, "fm:" + fragmentManager);

		int fragment_count = fragmentManager.getBackStackEntryCount();
		Log.i(LOG_TAG, "fragment_count:" + fragment_count);
		if (fragment_count > 0) {
			fragmentManager.popBackStack();

			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.remove(finternet);
			ft.commit();

			FragmentTitle.hideBrowserMenuItems();
		}

		controlMenuVisible();
		FragmentTitle.phone_back.setVisibility(View.GONE);
		FragmentTitle.phone_logo.setVisibility(View.VISIBLE);
		FragmentTitle.phone_title_text.setVisibility(View.GONE);
		FragmentTitle.phone_title_text.setText("");
		context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Adds the browser over main_frame under the tag "FragmentInternet" and puts it on the back
	 * stack, which lets clickPhoneBackInternet find a non-zero entry count.
	 */
	protected void showInternetFragment() {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.add(R.id.main_frame, finternet, "FragmentInternet");
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.addToBackStack(null); //if need backstack
		ft.commit();
	}
	

	/**
	 * Hides the scanner and marks the browser as opened from QR, so that back returns to a new
	 * scan.
	 */
	public void handleDecodeData(String data) {
		qrcode_web_layout.setVisibility(View.GONE);
		qrcode_frame.setVisibility(View.GONE);
		closeQRcode();
		Toast.makeText(context, data, Toast.LENGTH_SHORT);


		isOpenBrowserFromQr = true;
		openBrowserFrom = QRCODE;
		openBrowser(data);
		implementPhoneBackListener();
	}

	public boolean getCanBackWebList() {
		return canBackWebList;
	}
	
	public int getSubScreen() {
		return subScreen;
	}

	public boolean getIsRootWebList() {
		return isRootWebList;
	}

	/**
	 * Clears every selection in the URL adapter and reports a count of 0 to the activity.
	 */
	public void unselectAll() {
		context.url_adapter.cleanAllSelectedItem();
		context.url_adapter.notifyDataSetChanged();
		selectedURLs = context.url_adapter.getSelectedURLs();
		context.updateSelectedCount(selectedURLs.size());
	}

	/**
	 * Deletes each selected record by id and refreshes the list once at the end. With no selection
	 * it skips deletion but still closes select mode and clears the selection.
	 */
	public void deleteSelectedURLs() {
		if (selectedURLs != null) {
			for (int i = 0; i < selectedURLs.size(); i++) {
				int id = selectedURLs.get(i).id;
				context.deleteUrl(id);
			}
			
			context.updateUrlList();
		}
		
		//close select mode
		context.close_select_mode.performClick();
		
		selectedURLs = null;
	}
}
