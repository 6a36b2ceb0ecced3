/*
 * Drives a document-library screen made of two parts: a left list of storage roots and cloud
 * services (photoList, backed by the parallel items and paths lists), and a right pane that shows
 * either a local folder listing or one of the Dropbox, Google Drive or OneDrive lists owned by the
 * host activity. onCreateView wires listeners onto views that live in the host activity, builds
 * the left list and restores the pane chosen by context.document_type (1 local, 2 Dropbox, 3
 * Google Drive, 4 OneDrive). Picking a left entry sets currentPath and document_type and switches
 * which right list is visible. Local folders are read into lis by updateOffliceListView and
 * reordered by the stored sort mode. Every sort helper splits entries into folders and files,
 * orders each group, puts folders first and installs a fresh adapter. Which right list is VISIBLE
 * is the shared state that sorting, refreshing and onResume branch on, so visibility must be set
 * before those calls.
 */
package com.obnebex.novopresenter.photo;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.markers.MarkersActivity;
import com.google.api.services.drive.model.Permission;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.stub.CloudSignIn;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.lanrobex.sdk.demo.BaseDocumentActivity;
import com.lanrobex.sdk.demo.ExcelActivity;
import com.lanrobex.sdk.demo.PowerpointActivity;
import com.lanrobex.sdk.demo.WordActivity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import junit.framework.Assert;

/**
 * Works only inside the host activity that onCreateView casts getActivity() to. Most of the views
 * it touches are looked up in that activity's layout, not in the view this fragment inflates.
 */
public class Fragment2 extends Fragment {
	private View root;
	/**
	 * Absolute paths of the local right-hand listing. The office_list click and long-click
	 * handlers index it by position, so its order must match what the adapter shows. The date and
	 * type sorts replace it with the adapter's own list from getOfficeList().
	 */
	private ArrayList<String> lis = new ArrayList<String>();

	/**
	 * Adapter for the local listing. It stays null until the first local sort builds one, which is
	 * why onResume and the finish-select handler test it before use.
	 */
	private OfficeListViewAdapter adapter;
	/**
	 * Adapter for the left list. It is rebuilt every time items and paths are rebuilt. Its fourth
	 * constructor argument receives the path of the current entry, or an empty string when there
	 * is none.
	 */
	public ListViewAdapter documentAdapter;
	/**
	 * Display names for the left list. Each index matches the same index in paths, so every add
	 * and remove must touch both lists.
	 */
	private ArrayList<String> items;
	/**
	 * Target of each left entry. It is either a filesystem path or one of the literal keys
	 * "Dropbox", "Google Drive" and "OneDrive", which the click handlers compare against.
	 */
	private ArrayList<String> paths;

	private File f_filedrop_folder;
	private String language;
	private ListView photoList;
	private GridView gv;
	private ArrayAdapter mAdapter;
	private String[] mStrings;
	protected String currentPath;
	private LayoutInflater inflater;
	private TextView title_text;
	private TextView library_type;
	private RelativeLayout qrcode_layout;
	private ListView notes_list;
	private ImageView logo;
	private FrameLayout browser_frame;
	private ListView my_favorite_list;
	private RelativeLayout title_layout;
	private ListView my_url_list;
	protected String drive_title;
	private ImageView dropbox_back;
	/**
	 * Time in milliseconds of the last accepted click. Both the left and right list handlers share
	 * it, so a click on either list within 1000 ms of the previous accepted click is dropped.
	 */
	private long m_click_on_item_time;
	private ImageView select_mode_delete;
	private RelativeLayout select_mode_layout;
	private LinearLayout select_item_layout;
	private FrameLayout item_selected_layout;
	private LinearLayout finish_select_layout;
	private TextView item_selected;
	protected ArrayList<String> selectedFiles;
	/**
	 * Set by selectAll and cleared by deselectAll. The selected-count tap uses it to choose the
	 * select-all or the deselect-all popup.
	 */
	private boolean isSelectAll;
	private TextView select_item_url;
	private RelativeLayout sort_layout;
	private LinearLayout root_layout;
	private LinearLayout sorting_list;
	private Button sort_by_name;
	private Button sort_by_date;
	private Button sort_by_extension;
	private static final String LOG_TAG = "Fragment2";
	public static final String APP_KEY = "YOUR_DROPBOX_APP_KEY";
	public static final String APP_SECRET = "YOUR_DROPBOX_APP_SECRET";
	public static final String USB_DISK = "/storage/udisk";
	private NovoPresenterActivity context;
	protected static final int REQUEST_LINK_TO_DBX = 0;
	private ListView list_sort;
	private File vSDCard;
	public static String EXTERNAL_STORAGE_ROOT = "/mnt/extsd";
	/**
	 * True only while onCreateView runs. It stops the programmatic left-item click from calling
	 * context.refreshProjection before the view is finished.
	 */
	private boolean m_is_onViewCreating = false;
	/**
	 * Sort mode for local folders and cloud lists, shared by every instance. onCreateView
	 * overwrites it with the value stored in preferences.
	 */
	public static int sort_type = 1;
	/**
	 * Sort mode used only while currentPath is the group share folder. saveSortType stores
	 * sort_type alone, so this value lives only in memory.
	 */
	public static int group_share_sort_type = 4;
	/**
	 * The sort codes come in ascending/descending pairs: name 1/5, date 0/4, type 3/6. The menu
	 * buttons toggle within one pair; SORT_SIZE (2) is not reachable from them.
	 */
	public static final int SORT_DATE_ASCEND = 0;
	public static final int SORT_NAME_ASCEND = 1;
	public static final int SORT_SIZE = 2;
	public static final int SORT_DATE_DESCEND = 4;
	public static final int SORT_TYPE_ASCEND = 3;
	public static final int SORT_TYPE_DESCEND = 6;
	public static final int SORT_NAME_DESCEND = 5;
	/**
	 * Counts taps on the sort toggle. It is only printed.
	 */
	private int sort_count = 0;

	/**
	 * Default only. onCreate replaces it with the platform's external storage directory before
	 * onCreateView reads it.
	 */
	String INTERNAL_STORAGE_ROOT = "/mnt/sdcard";
	File internal_file = new File(INTERNAL_STORAGE_ROOT);
	/**
	 * Reassigned later by the mount-table thread and by getSDcardDir whenever they find a
	 * removable volume.
	 */
	File external_file = new File(EXTERNAL_STORAGE_ROOT);

	private StorageManager mStorageManager;

	/**
	 * Saves the shared title text into the activity, because title_text belongs to the activity
	 * and other screens may change it. onResume puts the saved text back.
	 */
	@Override
	public void onPause() {
		super.onPause();
		android.util.Log.i(LOG_TAG, "Fragment2 onPause()");
		context.leave_title_text = title_text.getText().toString();
	}

	/**
	 * Refreshes whichever right list is visible. For Google Drive, when the activity's
	 * isOpenGoogleDriveVideo flag is set, it removes the permission whose id is "anyone" from the
	 * file; the activity's current id is used when org_google_drive_file_id is unset. It then
	 * restores the title and lets the activity re-lay out.
	 */
	@Override
	public void onResume() {
		super.onResume();
		android.util.Log.e(LOG_TAG, "Fragment2 onResume");
		android.util.Log.e(LOG_TAG, "Fragment2 context.office_list.getVisibility():" + context.office_list.getVisibility());
		android.util.Log.e(LOG_TAG, "Fragment2 context.dropbox_list.getVisibility():" + context.dropbox_list.getVisibility());
		android.util.Log.e(LOG_TAG, "Fragment2 context.onedrive_list.getVisibility():" + context.onedrive_list.getVisibility());
		android.util.Log.e(LOG_TAG, "dropboxAccessToken set:" + (NovoPresenterActivity.dropboxAccessToken != null));
		if (context.office_list.getVisibility() == View.VISIBLE) {
			context.back.setVisibility(View.VISIBLE);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else if (context.dropbox_list.getVisibility() == View.VISIBLE) {
			if (context.dropboxAdapter != null) {
				context.dropboxAdapter.notifyDataSetChanged();
			}
		} else if (context.drive_list.getVisibility() == View.VISIBLE && context.isOpenGoogleDriveVideo) {
			// The flag is cleared before the thread starts, so a second resume does not start
			// another permission cleanup.
			context.isOpenGoogleDriveVideo = false;
			if (context.org_google_drive_file_id == null) {
				context.org_google_drive_file_id = NovoPresenterActivity.current_id;
			}
			// Listing and removing permissions are remote calls, so they run on a worker thread
			// instead of the main thread.
			new Thread() {
				public void run() {
					List<Permission> permissions = context.retrievePermissions(
							context.mService,
							context.org_google_drive_file_id);
					if (permissions != null) {
						for (int i = 0; i < permissions.size(); i++) {
							String new_permission_id = permissions
									.get(i).getId();
							String new_google_drive_type = permissions
									.get(i).getType();
							String new_google_drive_role = permissions
									.get(i).getRole();
							String new_google_drive_value = permissions
									.get(i).getEmailAddress();
							android.util.Log.e(LOG_TAG, "new_permission_id:"
									+ new_permission_id);
							android.util.Log.e(LOG_TAG, "new_google_drive_type:"
									+ new_google_drive_type);
							android.util.Log.e(LOG_TAG, "new_google_drive_role:"
									+ new_google_drive_role);
							android.util.Log.e(LOG_TAG, "new_google_drive_value:"
									+ new_google_drive_value);
							// Only the entry whose permission id is exactly "anyone" is removed.
							// All other permissions are only logged.
							if (new_permission_id.equals("anyone")) {
								android.util.Log.e(LOG_TAG, "remove permission anyone");
								NovoPresenterActivity.removePermission(context.mService,
										context.org_google_drive_file_id,
										new_permission_id);
							}
						}
					}
				}
			}.start();
		}
		title_text.setText(context.leave_title_text);
		context.updateLayout();
	}

	/**
	 * Makes the visible local or Dropbox list redraw from its current data. For the local branch
	 * the caller must make sure a local listing has been built, because adapter is used without a
	 * null test.
	 */
	public void enableRightList() {
		if (context.office_list.getVisibility() == View.VISIBLE) {
			adapter.notifyDataSetChanged();
		} else if (context.dropbox_list.getVisibility() == View.VISIBLE) {
			if (context.dropboxAdapter != null) {
				context.dropboxAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Resolves the internal storage root from Environment here, because onCreateView, goBack and
	 * updateOffliceListView compare currentPath against this exact string.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		android.util.Log.i(LOG_TAG, "fragment2 oncreate");
		File extStore = Environment.getExternalStorageDirectory();
		INTERNAL_STORAGE_ROOT = extStore.getAbsolutePath();
		internal_file = new File(INTERNAL_STORAGE_ROOT);
		currentPath = INTERNAL_STORAGE_ROOT;
	}

	/**
	 * Appends each removable volume from Fragment1's external storage list to the left list. Any
	 * existing entry with the same path is removed first, so repeated calls do not add duplicates.
	 * An entry is added only if it can be read.
	 */
	private void addExternalStorage() {
		if (Fragment1.mExternalStorageList != null
				&& Fragment1.mExternalStorageList.size() > 0) {
			for (String epath : Fragment1.mExternalStorageList) {
				File f = new File(epath);
				// The label keeps its leading slash. For example, "/storage/ABCD-1234" is shown as
				// "/ABCD-1234".
				String item = epath.substring(epath.lastIndexOf("/"));
				if (f != null) {
					// Removes a matching path from both lists so the two lists stay aligned by
					// index.
					for (int i = 0; i < paths.size(); i++) {
						if (paths.get(i).equals(epath)) {

							paths.remove(i);
							items.remove(i);
						}
					}
				}
				if (f != null && f.canRead()) {
					items.add(item);
					paths.add(epath);
				}
			}
		}
	}

	/**
	 * Steps run in this order: mark that the view is being created, bind the activity, pick
	 * currentPath, start storage discovery, wire the activity's title-bar, sort and dialog views,
	 * build the left list, install the list handlers, then restore the pane recorded in
	 * document_type.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		m_is_onViewCreating = true;
		context = (NovoPresenterActivity) this.getActivity();
		android.util.Log.i(LOG_TAG, "Fragment2 onCreateView context.office_path:" + context.office_path);
		// A saved office_path is used only when the last pane was the local one (document_type 1).
		// In every other case currentPath keeps its value from onCreate.
		if (context.office_path == null) {
			currentPath = INTERNAL_STORAGE_ROOT;
		} else {
			if (context.document_type == 1) {
				currentPath = context.office_path;
			}
		}

		// Runs on its own thread, so a removable root found in the mount table may appear only
		// after the left list has already been built.
		getExternalStorage();

		mStorageManager = (StorageManager) context
				.getSystemService(Context.STORAGE_SERVICE);
		// The returned list is not kept here. The call updates EXTERNAL_STORAGE_ROOT and
		// external_file as a side effect, so that the external_file.getName() used when the left
		// list is built below reflects what the volume scan found.
		getSDcardDir(mStorageManager);

		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		notes_list = (ListView) context.findViewById(R.id.notes_list);
		notes_list.setVisibility(View.GONE);

		// titlebar for browse mode
		select_mode_delete = (ImageView) context
				.findViewById(R.id.select_mode_delete);
		select_mode_delete.setVisibility(View.INVISIBLE);
		// Only opens the activity's delete confirmation dialog. The files are removed by
		// deleteSelectedFiles, which reads selectedFiles.
		select_mode_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.delete_file_dialog.show();
			}
		});
		select_mode_layout = (RelativeLayout) context
				.findViewById(R.id.select_mode_layout);
		finish_select_layout = (LinearLayout) context
				.findViewById(R.id.finish_select_layout);
		// Leaves selection mode: shows the normal title bar again and clears every selection mark.
		// The item click handlers, goBack and deleteSelectedFiles trigger it with performClick to
		// reset selection state.
		finish_select_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				title_layout.setVisibility(View.VISIBLE);
				select_mode_layout.setVisibility(View.GONE);
				if (adapter != null) {
					adapter.cleanAllSelectedItem();
					adapter.notifyDataSetChanged();
				}
			}
		});
		TextView select_item = (TextView) context
				.findViewById(R.id.select_item);
		// Forwards to select_item_layout so that both views share one enter-selection handler.
		select_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				select_item_layout.performClick();
			}
		});
		select_item_layout = (LinearLayout) context
				.findViewById(R.id.select_item_layout);
		// Enters selection mode by swapping the title bar for the selection bar. The counter
		// starts at 0, which also hides the delete icon.
		select_item_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				title_layout.setVisibility(View.GONE);
				select_mode_layout.setVisibility(View.VISIBLE);
				updateSelectedCount(0);
			}
		});
		// select item url layout is hidden
		select_item_url = (TextView) context
				.findViewById(R.id.select_item_url);
		select_item_url.setVisibility(View.GONE);
		item_selected_layout = (FrameLayout) context
				.findViewById(R.id.item_selected_layout);
		item_selected = (TextView) context.findViewById(R.id.item_selected);
		// Shows the select-all popup until everything is selected, and the deselect-all popup
		// after that.
		item_selected_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isSelectAll) {
					context.selectAllWindow
							.showAsDropDown(item_selected_layout);
				} else {
					context.deselectAllWindow
							.showAsDropDown(item_selected_layout);
				}

			}
		});
		sort_layout = (RelativeLayout) context.findViewById(R.id.sort_layout);
		sort_layout.setVisibility(View.VISIBLE);
		// Passes the selection button's current width to the activity before flipping
		// isShowSortingLayout. context.updateLayout then shows or hides the sorting menu based on
		// that flag.
		sort_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int select_item_width = select_item_layout.getWidth();
				System.out.println("select_item_width:" + select_item_width);
				context.setSelectItemWidth(select_item_width);
				sort_count++;
				System.out.println("sort_count:" + sort_count);
				if (context.isShowSortingLayout == false) {
					System.out.println("show sortingpoupup menu");
					context.isShowSortingLayout = true;
				} else {
					context.isShowSortingLayout = false;
					System.out.println("hide sortingpoupup menu");
				}
				context.updateLayout();
			}
		});

		// Loads the stored mode (0, which is date ascending, if none was ever saved).
		// updateSortMethod then sets the label from getTempSortType, so inside the share folder
		// the label follows group_share_sort_type instead.
		sort_type = getSortMethod();
		updateSortMethod(sort_type);

		sort_by_name = (Button) context.sorting_menu
				.findViewById(R.id.sort_by_name);
		// Name toggle. Any non-name mode goes to ascending. For example, current 1 sorts with
		// false and stores 5, and current 5 sorts with true and stores 1. The new code goes to
		// group_share_sort_type inside the share folder and to sort_type elsewhere.
		sort_by_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int temp_sort_type = getTempSortType();
				boolean isInGroupShareFolder = checkIsInGroupShareFolder();
				if ((temp_sort_type != SORT_NAME_ASCEND)
						&& (temp_sort_type != SORT_NAME_DESCEND)) {
					sortByName(true);
					if (!isInGroupShareFolder) {
						sort_type = SORT_NAME_ASCEND;
					} else {
						group_share_sort_type = SORT_NAME_ASCEND;
					}
				} else {
					if (temp_sort_type == SORT_NAME_ASCEND) {
						sortByName(false);
						if (!isInGroupShareFolder) {
							sort_type = SORT_NAME_DESCEND;
						} else {
							group_share_sort_type = SORT_NAME_DESCEND;
						}
					} else if (temp_sort_type == SORT_NAME_DESCEND) {
						sortByName(true);
						if (!isInGroupShareFolder) {
							sort_type = SORT_NAME_ASCEND;
						} else {
							group_share_sort_type = SORT_NAME_ASCEND;
						}
					}
				}

				// Persists sort_type only. A change made inside the share folder is kept in memory
				// and is not written to preferences.
				saveSortType(sort_type);
				context.sort_method.setText(context.getResources().getString(
						R.string.sort_name));
				context.isShowSortingLayout = false;
				context.updateLayout();
			}
		});
		sort_by_date = (Button) context.sorting_menu
				.findViewById(R.id.sort_by_date);
		// Date toggle with the same pattern using codes 0 (ascending) and 4 (descending). For
		// example, coming from name ascending (1), the first tap sorts oldest first and stores 0.
		sort_by_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int temp_sort_type = getTempSortType();
				boolean isInGroupShareFolder = checkIsInGroupShareFolder();
				android.util.Log.i(LOG_TAG, "click sort_by_date sort_type:" + sort_type);
				if ((temp_sort_type != SORT_DATE_ASCEND)
						&& (temp_sort_type != SORT_DATE_DESCEND)) {
					sortByDate(true);
					if (!isInGroupShareFolder) {
						sort_type = SORT_DATE_ASCEND;
					} else {
						group_share_sort_type = SORT_DATE_ASCEND;
					}
				} else {
					if (temp_sort_type == SORT_DATE_ASCEND) {
						sortByDate(false);
						if (!isInGroupShareFolder) {
							sort_type = SORT_DATE_DESCEND;
						} else {
							group_share_sort_type = SORT_DATE_DESCEND;
						}
					} else if (temp_sort_type == SORT_DATE_DESCEND) {
						sortByDate(true);
						if (!isInGroupShareFolder) {
							sort_type = SORT_DATE_ASCEND;
						} else {
							group_share_sort_type = SORT_DATE_ASCEND;
						}
					}
				}
				
				saveSortType(sort_type);
				context.sort_method.setText(context.getResources().getString(
						R.string.sort_date));
				context.isShowSortingLayout = false;
				context.updateLayout();
			}
		});

		sort_by_extension = (Button) context.sorting_menu
				.findViewById(R.id.sort_by_extension);
		sort_by_extension.setVisibility(View.VISIBLE);
		// Type toggle with the same pattern using codes 3 (ascending) and 6 (descending). Folders
		// stay sorted by name; only the files are ordered by extension.
		sort_by_extension.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int temp_sort_type = getTempSortType();
				boolean isInGroupShareFolder = checkIsInGroupShareFolder();
				if ((temp_sort_type != SORT_TYPE_ASCEND)
						&& (temp_sort_type != SORT_TYPE_DESCEND)) {
					sortByType(true);
					if (!isInGroupShareFolder) {
						sort_type = SORT_TYPE_ASCEND;
					} else {
						group_share_sort_type = SORT_TYPE_ASCEND;
					}
				} else {
					if (temp_sort_type == SORT_TYPE_ASCEND) {
						sortByType(false);
						if (!isInGroupShareFolder) {
							sort_type = SORT_TYPE_DESCEND;
						} else {
							group_share_sort_type = SORT_TYPE_DESCEND;
						}
					} else if (temp_sort_type == SORT_TYPE_DESCEND) {
						sortByType(true);
						if (!isInGroupShareFolder) {
							sort_type = SORT_TYPE_ASCEND;
						} else {
							group_share_sort_type = SORT_TYPE_ASCEND;
						}
					}
				}
				
				saveSortType(sort_type);
				context.sort_method.setText(context.getResources().getString(
						R.string.sort_type));
				context.isShowSortingLayout = false;
				context.updateLayout();
			}
		});
		root_layout = (LinearLayout) context.findViewById(R.id.root_layout);
		NovoPresenterActivity.titlebar_refresh.setVisibility(View.VISIBLE);
		// The refresh button reloads whatever pane is visible and keeps currentPath, because it
		// passes addsd as true.
		NovoPresenterActivity.titlebar_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("currentPath:" + currentPath);
				refreshFolder(true);
			}
		});
		gv = (GridView) context.findViewById(R.id.grid_view);
		ImageView new_note = (ImageView) context.findViewById(R.id.new_note);
		new_note.setVisibility(View.GONE);
		dropbox_back = (ImageView) context.findViewById(R.id.dropbox_back);
		// Only the left list, the library label and the create-folder icon come from this inflated
		// layout. Every other view found here belongs to the activity.
		root = inflater.inflate(R.layout.photo_list, container, false);
		ImageView notes_create_folder = (ImageView) root
				.findViewById(R.id.notes_create_folder);
		notes_create_folder.setVisibility(View.GONE);

		photoList = (ListView) root.findViewById(R.id.photolist);
		library_type = (TextView) root.findViewById(R.id.library_type);
		logo = (ImageView) context.findViewById(R.id.imageView_logo);
		title_text = (TextView) context.findViewById(R.id.title_text);
		// Rebinds the activity's field to the view in its current layout, so later visibility
		// checks look at the list actually on screen.
		context.office_list = (ListView) context.findViewById(R.id.office_list);
		browser_frame = (FrameLayout) context
				.findViewById(R.id.browser_frame);
		logo.setVisibility(View.VISIBLE);
		gv.setVisibility(View.GONE);
		browser_frame.setVisibility(View.GONE);
		qrcode_layout = (RelativeLayout) context
				.findViewById(R.id.qrcode_layout);
		qrcode_layout.setVisibility(View.GONE);
		title_layout = (RelativeLayout) context
				.findViewById(R.id.title_layout);
		title_layout.setVisibility(View.VISIBLE);
		my_favorite_list = (ListView) context
				.findViewById(R.id.my_favorite_list);
		my_favorite_list.setVisibility(View.GONE);
		my_url_list = (ListView) context.findViewById(R.id.my_url_list);
		my_url_list.setVisibility(View.GONE);
		title_text.setText("");
		library_type.setText(R.string.my_document_library);
		context.cancel_unlink_drive
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						context.confirm_unlink_drive_dialog.dismiss();
					}
				});
		// Unlinking Google Drive clears the static credential and current id, empties the cached
		// Drive objects, switches to the local list, selects the first left entry, closes the
		// dialog and signs out.
		context.accept_unlink_drive
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NovoPresenterActivity.credential = null;
						NovoPresenterActivity.current_id = null;
						if (context.currentDriveObjects != null) {
							context.currentDriveObjects.clear();
						}
						context.dropbox_list.setVisibility(View.GONE);
						context.office_list.setVisibility(View.VISIBLE);
						context.back.setVisibility(View.VISIBLE);
						context.dropbox_back.setVisibility(View.GONE);
						context.drive_back.setVisibility(View.GONE);
						// Simulates a tap on left entry 0 (internal storage). The tap is still
						// subject to the 1000 ms debounce and the 3000 ms delay after the viewer
						// starts, so it can be ignored.
						photoList.performItemClick(
								photoList.getAdapter().getView(0, null, null),
								0, 0);

						context.confirm_unlink_drive_dialog.dismiss();
						CloudSignIn.signOut(context, CloudSignIn.GOOGLE_DRIVE);
					}
				});
		// The left list is rebuilt from scratch each time the view is created.
		items = new ArrayList<String>();
		paths = new ArrayList<String>();
		// Used only to test whether the external root can be listed, which decides whether it gets
		// its own left entry.
		File f = new File(EXTERNAL_STORAGE_ROOT);
		language = getLanguage();
		android.util.Log.e(LOG_TAG, "language:" + language);
		f_filedrop_folder = new File(NovoPresenterActivity.group_share_folder);
		// When the external root lists, the left entries are internal, external, share folder,
		// then the cloud keys: six entries normally, four when isLanguageCN holds. Otherwise there
		// are five or three. Readable removable volumes are appended after these.
		if (f.list() != null) {
			items.add(internal_file.getName());
			items.add(external_file.getName());
			paths.add(internal_file.getAbsolutePath());
			paths.add(external_file.getAbsolutePath());

			items.add(f_filedrop_folder.getName());
			paths.add(NovoPresenterActivity.group_share_folder);

			// For Chinese, we don't have Dropbox and Google Drive feature
			if (!Fragment3.isLanguageCN()) {
				items.add("Dropbox");
				paths.add("Dropbox");
				items.add("Google Drive");
				paths.add("Google Drive");
			}

			items.add("OneDrive");
			paths.add("OneDrive");

			addExternalStorage();

			documentAdapter = new ListViewAdapter(getActivity(), items, paths,
					"");
			photoList.setAdapter(documentAdapter);
		} else {
			items.add(internal_file.getName());
			paths.add(internal_file.getAbsolutePath());

			items.add(f_filedrop_folder.getName());
			paths.add(NovoPresenterActivity.group_share_folder);

			// For Chinese, we don't have Dropbox and Google Drive feature
			if (!Fragment3.isLanguageCN()) {
				items.add("Dropbox");
				paths.add("Dropbox");
				items.add("Google Drive");
				paths.add("Google Drive");
			}

			items.add("OneDrive");
			paths.add("OneDrive");

			addExternalStorage();
			
			documentAdapter = new ListViewAdapter(getActivity(), items, paths,
					"");
			photoList.setAdapter(documentAdapter);
		}
		// A long press offers unlink only for a service that is signed in: Dropbox needs a token,
		// Drive needs a credential, OneDrive needs an auth result. It returns true so that no
		// normal click follows the long press.
		photoList
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						String click_item = paths.get(position);
						if (click_item.equals("Dropbox")) {
							if (NovoPresenterActivity.dropboxAccessToken != null) {
								context.showConfirmUnlinkDialog();
							}
						} else if (click_item.equals("Google Drive")) {
							if (NovoPresenterActivity.credential != null) {
								context.showConfirmUnlinkDriveDialog();
							}
						} else if (click_item.equals("OneDrive")) {
							if (context.authResult != null) {
								context.showConfirmUnlinkOneDriveDialog();
							}
						}
						return true;
					}
				});
		// Switches the right pane to the tapped left entry. The steps are: debounce, wait out the
		// viewer start delay, leave selection mode, record the position, hide the menus, then
		// branch on the path key.
		photoList
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						android.util.Log.i(LOG_TAG, "photoList m_click_on_left_list_time:" + m_click_on_item_time);
						long currentTime = System.currentTimeMillis();
						// Drops taps that come less than 1000 ms after the last accepted tap on
						// either list.
						if (currentTime - m_click_on_item_time < 1000) {
							return;
						} 
						m_click_on_item_time = currentTime;
						// Ignores taps for 3000 ms after the activity records a viewer start. The
						// debounce time has already been updated at this point.
						if ((currentTime - NovoPresenterActivity.m_viewer_started_time) < 3000) {
							return;
						}
						finish_select_layout.performClick();
						
						// Remembered so that a recreated view can restore the left entry of a
						// local folder.
						context.document_left_list_position = position;
						
						NovoPresenterActivity.canLeaveApp = false;
						context.isShowSortingLayout = false;
						NovoPresenterActivity.isShowConnectionLayout = false;
						context.updateLayout();
						currentPath = paths.get(position); // set current path

						// A tap on Dropbox while the Dropbox list is already showing does nothing.
						// Without a remembered Dropbox path, authentication starts; the receivers
						// are unregistered first, and the catch covers receivers that were not
						// registered.
						if (currentPath.equals("Dropbox")) {
							if (context.dropbox_list.getVisibility() == View.VISIBLE) {
								return;
							}
							// Only refreshes the sort label shown for the Dropbox list.
							int temp_sort_type = getTempSortType();
							updateSortMethod(temp_sort_type);
							// Keeps the Drive title when leaving Drive, so coming back can show it
							// without fetching the content again.
							if (context.document_type == 3) {
								drive_title = title_text.getText().toString();
							}
							context.document_type = 2;// for dropbox
							dropbox_back.setVisibility(View.VISIBLE);
							context.drive_back.setVisibility(View.GONE);
							context.back.setVisibility(View.GONE);
							// Rebuilds the left list with "Dropbox" passed as the current entry.
							updateListView(currentPath, true);
							context.dropbox_list.setVisibility(View.VISIBLE);
							context.office_list.setVisibility(View.GONE);
							context.drive_list.setVisibility(View.GONE);
							context.onedrive_list.setVisibility(View.GONE);
							context.onedrive_back.setVisibility(View.GONE);
							if (NovoPresenterActivity.current_dropbox_path != null) {
								if (NovoPresenterActivity.dropbox_folder_name != null) {
									title_text.setText(NovoPresenterActivity.dropbox_folder_name);
								}
								context.loadData(NovoPresenterActivity.current_dropbox_path);
							} else {
								title_text.setText("Dropbox");
								context.bOpenDropboxBrowser = true;
								try {
									context.unregisterReceiver(context.screenReceiver);
									context.unregisterReceiver(context.wifiReceiver);
								} catch (Exception e) {
									e.printStackTrace();
								}
								context.authDropbox();
							}
							
						} else if (currentPath.equals("Google Drive")) {
							// A tap on Drive while it is already showing does nothing. Without a
							// credential it starts authentication. Otherwise it restores the saved
							// title; content is fetched again only when no title was saved.
							android.util.Log.i(LOG_TAG, "click google drive");
							if (context.drive_list.getVisibility() == View.VISIBLE) {
								return;
							}
							context.document_type = 3;// for google drive
							dropbox_back.setVisibility(View.GONE);
							context.back.setVisibility(View.GONE);
							context.dropbox_list.setVisibility(View.GONE);
							context.office_list.setVisibility(View.GONE);
							context.onedrive_list.setVisibility(View.GONE);
							context.onedrive_back.setVisibility(View.GONE);
							context.drive_list.setVisibility(View.VISIBLE);
							context.drive_back.setVisibility(View.VISIBLE);
							updateListView(currentPath, true);
							android.util.Log.i(LOG_TAG,
									"context.credential:" + NovoPresenterActivity.credential);
							if (NovoPresenterActivity.credential == null) {
								context.bOpenGoogleDriveAccount = true;
								title_text.setText("Google Drive");
								context.authGoogleDrive();

							} else {
								if (drive_title != null) {
									title_text.setText(drive_title);
								} else {
									title_text.setText("Google Drive");
									context.getGoogleDriveContent();
								}

							}

						} else if (currentPath.equals("OneDrive")) {
							// OneDrive has no already-visible check. It authenticates when there
							// is no auth result, and otherwise opens the root.
							context.document_type = 4;// for OneDrive
							title_text.setText("OneDrive");
							dropbox_back.setVisibility(View.GONE);
							context.back.setVisibility(View.GONE);
							context.dropbox_list.setVisibility(View.GONE);
							context.office_list.setVisibility(View.GONE);
							context.drive_list.setVisibility(View.GONE);
							context.drive_back.setVisibility(View.GONE);
							context.onedrive_list.setVisibility(View.VISIBLE);
							context.onedrive_back.setVisibility(View.VISIBLE);
							updateListView(currentPath, true);
							if (context.authResult == null) {
								context.authOneDrive();
							} else {
								context.openRootOneDrive();
							}
						} else {
							// Any other path is a local folder. It shows office_list and loads the
							// folder. items.get(position) is passed only as the title source, and
							// updateOffliceListView reads the files from currentPath.
							if (context.document_type == 3) {
								drive_title = title_text.getText().toString();
							}
							context.document_type = 1;// for office documents
							dropbox_back.setVisibility(View.GONE);
							context.drive_back.setVisibility(View.GONE);
							context.back.setVisibility(View.VISIBLE);
							context.drive_list.setVisibility(View.GONE);
							context.dropbox_list.setVisibility(View.GONE);
							context.office_list.setVisibility(View.VISIBLE);
							context.onedrive_list.setVisibility(View.GONE);
							context.onedrive_back.setVisibility(View.GONE);
							updateOffliceListView(items.get(position));
							updateListView(currentPath, true);
							context.updateLayout();
						}
						// Skipped during onCreateView, whose own item click happens before the
						// view is ready.
						if (!m_is_onViewCreating) {
							context.refreshProjection();
						}
					}
				});
		// Restores the pane recorded in document_type. For the local pane, if no folder was saved
		// it taps entry 0. Otherwise it reloads the saved folder and highlights the saved left
		// position when that index is still in range, and uses an empty string otherwise.
		if (context.document_type == 1) {
			if (context.office_path == null) {
				photoList.performItemClick(
						photoList.getAdapter().getView(0, null, null), 0, 0);
				updateListView(currentPath, true);
			} else {
				// Passes the last path segment, for example "Docs" from "/sdcard/Docs", as the
				// folder name for the title.
				updateOffliceListView(currentPath.substring(
						currentPath.lastIndexOf("/") + 1));
				for (int i = 0; i < paths.size(); i++) {
					android.util.Log.i(LOG_TAG, "office list paths:" + paths.get(i));
				}

				// Safe to call again here, because addExternalStorage removes matching paths
				// before appending them.
				addExternalStorage();

				documentAdapter = new ListViewAdapter(getActivity(), items,
						paths, context.document_left_list_position < paths.size()
								? paths.get(context.document_left_list_position) : "");
				photoList.setAdapter(documentAdapter);
			}
		} else if (context.document_type == 2) {

			context.onedrive_list.setVisibility(View.GONE);
			context.onedrive_back.setVisibility(View.GONE);
			context.office_list.setVisibility(View.GONE);
			context.dropbox_list.setVisibility(View.VISIBLE);
			context.back.setVisibility(View.GONE);
			dropbox_back.setVisibility(View.VISIBLE);

			// The highlight index depends on the size of the fixed list, measured before
			// addExternalStorage appends volumes. With five entries (internal, share folder,
			// Dropbox, Google Drive, OneDrive), index 2 is Dropbox.
			if (paths.size() == 4) {
				addExternalStorage();
				documentAdapter = new ListViewAdapter(getActivity(), items,
						paths, paths.get(1));
				photoList.setAdapter(documentAdapter);
			} else if (paths.size() == 5) {
				addExternalStorage();
				documentAdapter = new ListViewAdapter(getActivity(), items,
						paths, paths.get(2));
				photoList.setAdapter(documentAdapter);
			}
		} else if (context.document_type == 3) {
			context.onedrive_list.setVisibility(View.GONE);
			context.onedrive_back.setVisibility(View.GONE);
			context.office_list.setVisibility(View.GONE);
			context.dropbox_list.setVisibility(View.GONE);
			context.drive_list.setVisibility(View.VISIBLE);
			context.back.setVisibility(View.GONE);
			dropbox_back.setVisibility(View.GONE);
			context.drive_back.setVisibility(View.VISIBLE);
			// With five fixed entries, index 3 is the Google Drive entry.
			if (paths.size() == 4) {
				addExternalStorage();
				documentAdapter = new ListViewAdapter(getActivity(), items,
						paths, paths.get(2));
				photoList.setAdapter(documentAdapter);
			} else if (paths.size() == 5) {
				addExternalStorage();
				documentAdapter = new ListViewAdapter(getActivity(), items,
						paths, paths.get(3));
				photoList.setAdapter(documentAdapter);
			}
		} else if (context.document_type == 4) {
			context.office_list.setVisibility(View.GONE);
			context.dropbox_list.setVisibility(View.GONE);
			context.drive_list.setVisibility(View.GONE);
			context.back.setVisibility(View.GONE);
			dropbox_back.setVisibility(View.GONE);
			context.drive_back.setVisibility(View.GONE);
			context.onedrive_list.setVisibility(View.VISIBLE);
			context.onedrive_back.setVisibility(View.VISIBLE);
			// With five fixed entries, index 4 is the OneDrive entry.
			if (paths.size() == 4) {
				addExternalStorage();
				documentAdapter = new ListViewAdapter(getActivity(), items,
						paths, paths.get(3));
				photoList.setAdapter(documentAdapter);
			} else if (paths.size() == 5) {
				addExternalStorage();
				documentAdapter = new ListViewAdapter(getActivity(), items,
						paths, paths.get(4));
				photoList.setAdapter(documentAdapter);
			}
		}

		// Unlinking Dropbox clears the list adapter, returns to the local list, selects the first
		// left entry, closes the dialog, clears the static token, client and path, and signs out.
		context.accept_unlink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.dropbox_list.setAdapter(null);
				context.dropbox_list.setVisibility(View.GONE);
				context.office_list.setVisibility(View.VISIBLE);
				photoList.performItemClick(
						photoList.getAdapter().getView(0, null, null), 0, 0);
				context.confirm_unlink_dialog.dismiss();
				NovoPresenterActivity.dropboxAccessToken = null;
				NovoPresenterActivity.sDbxClient = null;
				NovoPresenterActivity.current_dropbox_path = null;
				CloudSignIn.signOut(context, CloudSignIn.DROPBOX);
			}
		});

		context.cancel_unlink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.confirm_unlink_dialog.dismiss();
			}
		});
		// Passes the absolute path from lis at the pressed position to the activity's long-press
		// handler. It returns true so the press does not also count as a click.
		context.office_list
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						context.longClickListItem(lis.get(position), view);
						return true;
					}
				});
		// Handles taps on a local entry. A folder is entered. A file is opened by its extension
		// when the title bar is showing. In selection mode the tap toggles that file's selection
		// mark.
		context.office_list
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int clickedPosition, long id) {
						long currentTime = System.currentTimeMillis();
						if (currentTime - m_click_on_item_time < 1000) {
							return;
						} 
						m_click_on_item_time = currentTime;
						
						NovoPresenterActivity.canLeaveApp = false;
						context.sorting_menu.setVisibility(View.GONE);
						System.out.println("click gridview item: "
								+ lis.get(clickedPosition));
						final String click_item = lis.get(clickedPosition);
						final File f = new File(lis.get(clickedPosition));
						// Entering a folder also stores the path in the activity, so the next
						// onCreateView of the local pane can return to it.
						if (f.isDirectory()) {
							currentPath = click_item;
							context.office_path = currentPath;
							updateOffliceListView(f.getName());
							context.refreshProjection();
						} else {
							// The title bar is hidden only in selection mode, so its visibility
							// tells browse taps apart from selection taps.
							if (title_layout.getVisibility() == View.VISIBLE) {
								if (f != null) {
									String filename = f.getName();

									// Receivers are unregistered before another activity is
									// opened. The catch absorbs the error raised when a receiver
									// is not currently registered.
									try {
										context.unregisterReceiver(context.screenReceiver);
										context.unregisterReceiver(context.wifiReceiver);
									} catch (Exception e) {
										e.printStackTrace();
									}

									context.isGotoAnothterActivity = true;
									// Extensions are matched on a lower-cased name, so
									// "REPORT.PDF" opens the same way as "report.pdf".
									String lFilename = filename.toLowerCase();
									if (lFilename.endsWith(".pdf")) {
										context.hidePopupWindow();
										Intent intent = new Intent(context,
												PDFReaderActivity.class);
										intent.putExtra("file_path",
												click_item);
										startActivity(intent);
									} else if (lFilename.endsWith(".nbk")) {
										context.hidePopupWindow();
										Intent intent = new Intent(context,
												MarkersActivity.class);
										intent.putExtra("file_path",
												click_item);
										startActivity(intent);
									} else if (lFilename.endsWith(".ppt")
											|| lFilename.endsWith(".pptx")
											|| lFilename.endsWith(".xls")
											|| lFilename.endsWith(".xlsx")
											|| lFilename.endsWith(".doc")
											|| lFilename.endsWith(".docx")) {

										context.hidePopupWindow();

										// The extension starts at the last dot. The enclosing test
										// already guarantees it is one of the three document
										// families, so one branch always sets the target.
										String ext = click_item
												.substring(
														click_item
																.lastIndexOf('.'))
												.toLowerCase(Locale.US);

										Class<? extends BaseDocumentActivity> targetActivity = null;

										if (ext.endsWith(".doc")
												|| ext.endsWith(".docx")) {
											targetActivity = WordActivity.class;
										} else if (ext.endsWith(".xls")
												|| ext.endsWith(".xlsx")) {
											targetActivity = ExcelActivity.class;
										} else if (ext.endsWith(".ppt")
												|| ext.endsWith(".pptx")) {
											targetActivity = PowerpointActivity.class;
										} else {
											Assert.fail();
										}

										Intent intent = new Intent(context,
												targetActivity);
										intent.putExtra("file_path",
												click_item);

										startActivity(intent);

									} else if (lFilename.endsWith(".jpg")
											|| lFilename.endsWith(".jpeg")
											|| lFilename.endsWith(".png")
											|| lFilename.endsWith(".bmp")
											|| lFilename.endsWith(".gif")) {
										// Opens the image viewer with every image in the same
										// folder. The clicked image's index is passed as
										// curPosition and all paths are passed joined by ";".
										context.hidePopupWindow();
										// This local list hides the field lis, so the right-hand
										// listing is not changed here.
										ArrayList<String> lis = new ArrayList<String>();
										int position = 0;
										// get files under same folder, only
										// these
										// files will be shown
										String open_filename = click_item;
										File file = new File(open_filename);
										// The trailing "/" makes each built path match click_item.
										// For example, "/sdcard/Pics/" plus "b.png" gives
										// "/sdcard/Pics/b.png".
										String parent_path = file.getParentFile().getPath() + "/";
										System.out.println("parent_path:"
												+ parent_path);
										// Raw directory order is kept, so the viewer's order can
										// differ from the sorted list on screen.
										String[] image_files = file.getParentFile().list();
										for (int i = 0; i < image_files.length; i++) {
											System.out
													.println("image_files:"
															+ image_files[i]);
											String l_image_file = image_files[i].toLowerCase();
											if (l_image_file.endsWith(".jpg")
													|| l_image_file.endsWith(".jpeg")
													|| l_image_file.endsWith(".png")
													|| l_image_file.endsWith(".bmp")
													|| l_image_file.endsWith(".gif")) {

												lis.add(parent_path
														+ image_files[i]);
											}
										}
										// If no entry matches, position stays 0 and the viewer
										// opens at the first image.
										for (int i = 0; i < lis.size(); i++) {
											if (open_filename.equals(lis.get(i))) {
												position = i;
											}
										}

										context.unregisterStopNovoPresenterReceiver();
										Log.i(LOG_TAG, "open photo in fragment2");
										Intent intent = new Intent(context,
												SinglePhotoActivity.class);
										intent.putExtra("curImageFilePath",
												open_filename);
										intent.putExtra("curPosition", position);

										// Every path gets a trailing ";". For example, a.jpg and
										// b.png give "…/a.jpg;…/b.png;".
										String allFiles = "";
										for (String ff : lis) {
											allFiles += ff + ";";
										}
										System.out.println("allFiles:"
												+ allFiles);
										intent.putExtra("allFiles", allFiles);
										// Started for a result with request code 5, which the
										// activity's result handling receives.
										context.startActivityForResult(intent, 5);
									} else {
										// Media opens locally in miracast state or when not
										// connected. When connected, CommTask.double_rva_version
										// decides the path: below 1.4 the play-or-never-mind
										// dialog is shown, otherwise handleVideoAudio decides.
										if (NovoConstant.isVideo(click_item) || NovoConstant.isAudio(click_item)) {
											if (NovoConstant.isMiracaseState()) {
												context.openLocalFile(click_item);
											} else {
												if (NovoPresenterActivity.isConnected) {
													Log.i(LOG_TAG, "rva version:" + CommTask.double_rva_version);
													if (CommTask.double_rva_version < 1.4) {
														context.showPlayOrNeverMindDialog(click_item);
														context.onResume();
													} else {
														handleVideoAudio(click_item);
													}
												} else {
													context.openLocalFile(click_item);
												}
											}
										} else {
											context.openLocalFile(click_item);
										}
									}
								}

							} else {
								// Toggles the tapped file's selection, refreshes the list, then
								// copies the adapter's selection into selectedFiles for the delete
								// action.
								boolean isItemSeleted = adapter
										.getIsItemSelected(clickedPosition);
								adapter.setIsItemSelected(!isItemSeleted, clickedPosition);
								adapter.notifyDataSetChanged();
								selectedFiles = adapter.getSelectedFiles();
								updateSelectedCount(selectedFiles.size());
							}
						}
					}
				});
		// Each of these lists asks the activity to refresh the projection only when scrolling
		// stops, not on every scroll frame.
		context.office_list
				.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						if (scrollState == SCROLL_STATE_IDLE) {
							context.refreshProjection();
						}

					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
					}
				});

		context.dropbox_list
				.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						if (scrollState == SCROLL_STATE_IDLE) {
							context.refreshProjection();
						}

					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
					}
				});
		context.drive_list
				.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						if (scrollState == SCROLL_STATE_IDLE) {
							context.refreshProjection();
						}

					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
					}
				});
		// The back button moves the local listing up one folder. goBack ignores the press at a
		// storage root.
		context.back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				android.util.Log.i(LOG_TAG, "back sort_type:" + sort_type);
				goBack();

			}
		});
		// Clears the flag only after all wiring is done, so later left-item taps may call
		// refreshProjection.
		NovoPresenterActivity.isShowConnectionLayout = false;
		context.updateLayout();
		m_is_onViewCreating = false;
		// Hands the activity a delay of 500 for its sync step.
		context.delayToSyncRVA(500);
		return root;
	}

	/**
	 * Checks are done in order. Miracast shows a not-supported dialog and re-registers receivers.
	 * If isNovoVue holds, the file opens locally. Fullscreen away from the home screen streams it.
	 * Fullscreen on the home screen, or not a presenter, opens it locally. Otherwise a
	 * fullscreen-required toast is shown.
	 */
	protected void handleVideoAudio(String click_item) {
		if (NovoConstant.isMiracaseState()) {
        	context.not_support_in_miracast_mode_dialog.show();
        	context.registerReceivers();
        	return;
        }
        
        if (NovoConstant.isNovoVue()) {
            context.openLocalFile(click_item);
            return;
        }
        
        // Streams only when the connection service reports that it is not on its home screen.
        if (NovoConstant.isPresenterInFullScreen() && !NovoPresenterActivity.getConnServiceInstance().isRVAHome()) {
            Log.i(LOG_TAG, "playLocalVideoToRVA 3");
            context.playLocalVideoToRVA(click_item);
            return;
        }
        
        // For a presenter that is not in fullscreen, the toast asks for fullscreen, and the
        // activity's onResume is called again.
        if (NovoConstant.isPresenterInFullScreen() && NovoPresenterActivity.getConnServiceInstance().isRVAHome()) {
            context.openLocalFile(click_item);
        } else if (!NovoConstant.isPresenter()) {
            context.openLocalFile(click_item);
        } else {
            Toast.makeText(context, R.string.presenter_fullscreen, Toast.LENGTH_SHORT).show();
            context.onResume();
        }
	}

	/**
	 * Compares absolute paths, so forms that java.io.File normalises, such as a trailing slash,
	 * still match the share folder.
	 */
	protected boolean checkIsInGroupShareFolder() {
		File current_folder = new File(currentPath);
		File share_folder = new File(
				NovoPresenterActivity.group_share_folder);
		return current_folder.getAbsolutePath().equals(share_folder.getAbsolutePath());
	}

	/**
	 * Decides which sort code applies right now. The Dropbox and Drive lists use sort_type. The
	 * share folder uses group_share_sort_type. Everything else, including the OneDrive key, falls
	 * through to sort_type.
	 */
	protected int getTempSortType() {
		int temp_sort_type = 0;
		File current_folder = new File(currentPath);
		File share_folder = new File(
				NovoPresenterActivity.group_share_folder);
		if (context.dropbox_list.getVisibility() == View.VISIBLE
				|| context.drive_list.getVisibility() == View.VISIBLE) {
			temp_sort_type = sort_type;
		} else if (current_folder.getAbsolutePath().equals(share_folder.getAbsolutePath())) {
			temp_sort_type = group_share_sort_type;
		} else {
			temp_sort_type = sort_type;
		}
		
		return temp_sort_type;
	}

	/**
	 * Sets the sort label from getTempSortType, not from the argument. SORT_SIZE and unknown codes
	 * leave the label unchanged.
	 */
	private void updateSortMethod(int sort_type) {
		int temp_sort_type = getTempSortType();
		switch (temp_sort_type) {
		case SORT_NAME_ASCEND:
			context.sort_method.setText(context.getResources().getString(
					R.string.sort_name));
			break;
		case SORT_NAME_DESCEND:
			context.sort_method.setText(context.getResources().getString(
					R.string.sort_name));
			break;
		case SORT_DATE_ASCEND:
			context.sort_method.setText(context.getResources().getString(
					R.string.sort_date));
			break;
		case SORT_DATE_DESCEND:
			context.sort_method.setText(context.getResources().getString(
					R.string.sort_date));
			break;
		case SORT_TYPE_ASCEND:
			context.sort_method.setText(context.getResources().getString(
					R.string.sort_type));
			break;
		case SORT_TYPE_DESCEND:
			context.sort_method.setText(context.getResources().getString(
					R.string.sort_type));
			break;
		default:
			break;
		}
	}

	/**
	 * The count is formatted into the item_selected string resource. INVISIBLE keeps the delete
	 * icon's space in the bar, so the layout does not shift when the icon appears.
	 */
	protected void updateSelectedCount(int count) {

		String item_selected_text = getString(
				R.string.item_selected,
				count);
		item_selected.setText(item_selected_text);
		// Deleting is offered only when at least one item is selected.
		if (count > 0) {
			select_mode_delete.setVisibility(View.VISIBLE);
		} else {
			select_mode_delete.setVisibility(View.INVISIBLE);
		}
	}

	private String getLanguage() {
		return Locale.getDefault().toString();
	}

	/**
	 * Also writes the static sort_type. A missing key yields 0, which is SORT_DATE_ASCEND.
	 */
	private int getSortMethod() {
		SharedPreferences settings = context.getSharedPreferences("CONNECTED_INFO",
				Context.MODE_PRIVATE);
		sort_type = settings.getInt("sort_type", 0);
		android.util.Log.i("D", "getSortMethod sort_type:" + sort_type);
		return sort_type;
	}

	/**
	 * commit() writes synchronously, so the new mode is on disk before the handler goes on.
	 */
	protected void saveSortType(int sort_type) {
		SharedPreferences settings = context.getSharedPreferences("CONNECTED_INFO",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("sort_type", sort_type);
		editor.commit();
	}

	/**
	 * Moves up one folder unless currentPath is the internal root, the external root or a
	 * removable volume root. For example, "/sdcard/Docs/Work" becomes "/sdcard/Docs" with title
	 * "Docs". At "/" the parent is null and currentPath stays the same.
	 */
	protected void goBack() {
		boolean bInRemovable = false;
		if (currentPath != null && currentPath != null
				&& (!currentPath.equals(INTERNAL_STORAGE_ROOT))
				&& (!currentPath.equals(EXTERNAL_STORAGE_ROOT))) {

			// A removable volume root has no parent entry in the left list, so going back stops
			// there.
			if (Fragment1.mExternalStorageList != null) {
				for (String path : Fragment1.mExternalStorageList) {
					if (currentPath.equals(path)) {
						bInRemovable = true;
						break;
					}
				}
			}
			if (!bInRemovable) {

				File f = new File(currentPath);
				String temp = f.getParent();

				// getParent returns null at the filesystem root, so the path is only updated when
				// a parent exists.
				if (temp != null) {
					currentPath = temp;
				}
				context.office_path = currentPath;
				File parent_file = f.getParentFile();
				if (parent_file != null) {
					updateOffliceListView(parent_file.getName());
				}
				// Leaving the folder also ends selection mode, because the selections referred to
				// the old folder's rows.
				finish_select_layout.performClick();
				context.refreshProjection();
			}
		}
	}

	/**
	 * Bubble sort by last-modified time, oldest first, done in place. It swaps only on a strict
	 * "greater than", so equal times keep their order. A missing file reads as time 0 and sorts
	 * first. Descending order is made by reversing the finished list.
	 */
	public static ArrayList<String> sortDate(ArrayList<String> folder,
			boolean isAscend) {
		if (folder.size() > 1) {
			for (int i = 0; i <= folder.size() - 1; i++) {
				for (int j = 0; j < folder.size() - i - 1; j++) {
					File f1 = new File(folder.get(j));
					File f2 = new File(folder.get(j + 1));
					// For example, with times 300, 100, 200, the first pass gives 100, 200, 300.
					if (f1.lastModified() > f2.lastModified()) {
						String swap = folder.get(j);
						folder.set(j, folder.get(j + 1));
						folder.set(j + 1, swap);
					}
				}
			}
		}
		if (!isAscend) {
			Collections.reverse(folder);
		}
		return folder;

	}

	/**
	 * Sorts in place, ignoring case. For example, "apple", "Banana", "cherry" stay in that order
	 * ascending. Descending uses a negated comparator instead of reversing, so names equal apart
	 * from case keep their original order.
	 */
	public static ArrayList<String> sortName(ArrayList<String> folder,
			boolean isAscend) {
		if (isAscend) {
			Collections.sort(folder, new AscendComparator());
		} else {
			Collections.sort(folder, new DescendComparator());
		}

		return folder;
	}

	/**
	 * Taps left entry 0 programmatically. It is subject to the same 1000 ms debounce and the delay
	 * after the viewer starts.
	 */
	public void clickLeftLocal() {
		photoList.performItemClick(
				photoList.getAdapter().getView(0, null, null), 0, 0);
	}

	/**
	 * Same as clickLeftLocal: a programmatic tap on left entry 0.
	 */
	public void selectFirstItem() {
		photoList.performItemClick(
				photoList.getAdapter().getView(0, null, null), 0, 0);
	}

	/**
	 * Bubble sort by title, ignoring case. It swaps on ">= 0", so titles equal apart from case
	 * change places on each pass. Descending reverses the ascending result.
	 */
	public ArrayList<DropboxObject> sortNameDropbox(
			ArrayList<DropboxObject> folder, boolean isAscend) {
		if (folder.size() > 1) {
			for (int i = 0; i <= folder.size() - 1; i++) {
				for (int j = 0; j < folder.size() - i - 1; j++) {
					if ((folder.get(j).title.compareToIgnoreCase(folder.get(j + 1).title)) >= 0) {
						DropboxObject swap = folder.get(j);
						folder.set(j, folder.get(j + 1));
						folder.set(j + 1, swap);
					}
				}
			}
		}
		if (!isAscend) {
			Collections.reverse(folder);
		}
		return folder;
	}

	/**
	 * Returns the text after the last dot. For example, "a.tar.gz" gives "gz". A name with no dot
	 * gives lastIndexOf -1 plus 1, which is 0, so "README" is returned whole.
	 */
	public String getFileExt(String FileName) {

		String ext = FileName.substring(FileName.lastIndexOf(".") + 1, FileName.length());
		return ext;

	}

	/**
	 * Exchange sort: each position i is compared with every later j and swapped when its extension
	 * is not smaller, ignoring case. Ties are swapped as well.
	 */
	public ArrayList<String> sortFileType(ArrayList<String> file) {
		for (int i = 0; i < file.size() - 1; i++) {
			for (int j = i + 1; j < file.size(); j++) {
				if (getFileExt(file.get(i)).compareToIgnoreCase(
						getFileExt(file.get(j))) >= 0) {
					String swap = file.get(i);
					file.set(i, file.get(j));
					file.set(j, swap);
				}
			}
		}
		return file;
	}

	/**
	 * Exchange sort by File.length(), smallest first. Missing files read as length 0 and move to
	 * the front.
	 */
	public ArrayList<String> sortFileSize(ArrayList<String> file) {
		for (int i = 0; i < file.size() - 1; i++) {
			for (int j = i + 1; j < file.size(); j++) {
				File fi = new File(file.get(i));
				File fj = new File(file.get(j));
				if (fi.length() > fj.length()) {
					String swap = file.get(i);
					file.set(i, file.get(j));
					file.set(j, swap);
				}
			}
		}
		return file;

	}

	/**
	 * Negates the case-insensitive comparison of toString() values, giving Z to A order.
	 */
	private static class DescendComparator implements Comparator {
		public int compare(Object sp1, Object sp2) {
			return sp1.toString().compareToIgnoreCase(sp2.toString()) * -1;
		}
	}

	/**
	 * Case-insensitive comparison of toString() values, giving A to Z order.
	 */
	private static class AscendComparator implements Comparator {
		public int compare(Object sp1, Object sp2) {
			return sp1.toString().compareToIgnoreCase(sp2.toString());
		}
	}

	/**
	 * Sorts whichever list is visible, checked in the order local, Dropbox, Drive, OneDrive. If
	 * none is visible, nothing happens.
	 */
	public void sortByDate(boolean isAscend) {		
		if (context.office_list.getVisibility() == View.VISIBLE) {
			sortByDateLocal(isAscend);
		} else if (context.dropbox_list.getVisibility() == View.VISIBLE) {
			sortByDateDropbox(isAscend);
		} else if (context.drive_list.getVisibility() == View.VISIBLE) {
			sortByDateDrive(isAscend);
		} else if (context.onedrive_list.getVisibility() == View.VISIBLE) {
			sortByDateOneDrive(isAscend);
		}
	}

	/**
	 * Splits oneDriveList into folders and files, sorts each group by creation date, writes them
	 * back into the same list with folders first and installs a new adapter. A null list means no
	 * change.
	 */
	private void sortByDateOneDrive(boolean isAscend) {
		ArrayList<OneDriveObject> folder = new ArrayList<OneDriveObject>();
		ArrayList<OneDriveObject> file = new ArrayList<OneDriveObject>();
		if (context.oneDriveList != null) {
			for (int i = 0; i < context.oneDriveList.size(); i++) {
				if (context.oneDriveList.get(i).bFolder) {
					folder.add(context.oneDriveList.get(i));
				} else {
					file.add(context.oneDriveList.get(i));
				}
			}
			folder = sortDateOneDrive(folder, isAscend);
			file = sortDateOneDrive(file, isAscend);
			context.oneDriveList.clear();
			for (int i = 0; i < folder.size(); i++) {
				context.oneDriveList.add(folder.get(i));
			}

			for (int i = 0; i < file.size(); i++) {
				context.oneDriveList.add(file.get(i));
			}
			OneDriveAdapter onedrive_adapter = new OneDriveAdapter(context,
					context.oneDriveList);
			context.onedrive_list.setAdapter(onedrive_adapter);

		}
	}

	/**
	 * Same folder-first date sort for the Drive objects. It also stores the new adapter in the
	 * activity, so onResume and other callers refresh the list that is showing.
	 */
	private void sortByDateDrive(boolean isAscend) {
		ArrayList<NovoPresenterActivity.DriveObject> folder = new ArrayList<NovoPresenterActivity.DriveObject>();
		ArrayList<NovoPresenterActivity.DriveObject> file = new ArrayList<NovoPresenterActivity.DriveObject>();
		if (context.currentDriveObjects != null) {
			for (int i = 0; i < context.currentDriveObjects.size(); i++) {
				if (context.currentDriveObjects.get(i).bFolder) {
					folder.add(context.currentDriveObjects.get(i));
				} else {
					file.add(context.currentDriveObjects.get(i));
				}
			}
			folder = sortDateDrive(folder, isAscend);
			file = sortDateDrive(file, isAscend);
			context.currentDriveObjects.clear();
			for (int i = 0; i < folder.size(); i++) {
				context.currentDriveObjects.add(folder.get(i));
			}

			for (int i = 0; i < file.size(); i++) {
				context.currentDriveObjects.add(file.get(i));
			}
			context.driveAdapter = new DriveAdapter(
					context, context.currentDriveObjects);
			context.drive_list.setAdapter(context.driveAdapter);
		}
	}

	/**
	 * Bubble sort on createddate.getTime(), oldest first, swapping only on strict "greater than".
	 * Every object needs a non-null createddate. Descending reverses the result.
	 */
	public ArrayList<OneDriveObject> sortDateOneDrive(
			ArrayList<OneDriveObject> folder, boolean isAscend) {
		if (folder.size() > 1) {
			for (int i = 0; i <= folder.size() - 1; i++) {
				for (int j = 0; j < folder.size() - i - 1; j++) {
					if (folder.get(j).createddate.getTime() > folder.get(j + 1).createddate.getTime()) {
						OneDriveObject swap = folder.get(j);
						folder.set(j, folder.get(j + 1));
						folder.set(j + 1, swap);
					}
				}
			}
		}
		if (!isAscend) {
			Collections.reverse(folder);
		}
		return folder;
	}

	/**
	 * Compares createddate.getValue(), the epoch milliseconds of the API client's DateTime, using
	 * the same bubble sort and reversal as the other date sorts.
	 */
	public ArrayList<NovoPresenterActivity.DriveObject> sortDateDrive(
			ArrayList<NovoPresenterActivity.DriveObject> folder,
			boolean isAscend) {
		if (folder.size() > 1) {
			for (int i = 0; i <= folder.size() - 1; i++) {
				for (int j = 0; j < folder.size() - i - 1; j++) {
					if (folder.get(j).createddate.getValue() > folder.get(j + 1).createddate.getValue()) {
						NovoPresenterActivity.DriveObject swap = folder
								.get(j);
						folder.set(j, folder.get(j + 1));
						folder.set(j + 1, swap);
					}
				}
			}
		}
		if (!isAscend) {
			Collections.reverse(folder);
		}
		return folder;
	}

	/**
	 * Date sort for Dropbox, with folders first. currentListObjects must be non-null. An empty
	 * list only gets a new adapter.
	 */
	private void sortByDateDropbox(boolean isAscend) {

		ArrayList<DropboxObject> folder = new ArrayList<DropboxObject>();
		ArrayList<DropboxObject> file = new ArrayList<DropboxObject>();
		// The empty case skips the split but still refreshes the adapter, so the list view matches
		// the data.
		if (context.currentListObjects.size() == 0) {
			context.dropboxAdapter = new DropboxAdapter(
					context, context.currentListObjects);
			context.dropbox_list.setAdapter(context.dropboxAdapter);
		} else {
			for (int i = 0; i < context.currentListObjects.size(); i++) {
				if (context.currentListObjects.get(i).bFolder) {
					folder.add(context.currentListObjects.get(i));
				} else {
					file.add(context.currentListObjects.get(i));
				}
			}
			folder = sortDateDropbox(folder, isAscend);
			file = sortDateDropbox(file, isAscend);
			context.currentListObjects.clear();
			for (int i = 0; i < folder.size(); i++) {
				context.currentListObjects.add(folder.get(i));
			}

			for (int i = 0; i < file.size(); i++) {
				context.currentListObjects.add(file.get(i));
			}
			context.dropboxAdapter = new DropboxAdapter(
					context, context.currentListObjects);
			context.dropbox_list.setAdapter(context.dropboxAdapter);
		}
	}

	/**
	 * Bubble sort on createddate.getTime(), oldest first. Descending is made by reversing the
	 * sorted list.
	 */
	public ArrayList<DropboxObject> sortDateDropbox(
			ArrayList<DropboxObject> folder, boolean isAscend) {
		if (folder.size() > 1) {
			for (int i = 0; i <= folder.size() - 1; i++) {
				for (int j = 0; j < folder.size() - i - 1; j++) {
					if (folder.get(j).createddate.getTime() > folder.get(
							j + 1).createddate.getTime()) {
						DropboxObject swap = folder.get(j);
						folder.set(j, folder.get(j + 1));
						folder.set(j + 1, swap);
					}
				}
			}
		}
		if (!isAscend) {
			Collections.reverse(folder);
		}
		return folder;
	}

	/**
	 * Re-sorts lis by modification time, folders first. Both groups use the same direction, so
	 * descending also puts folders first.
	 */
	private void sortByDateLocal(boolean isAscend) {
		android.util.Log.i(LOG_TAG, "##########sortByDateLocal sort_type:" + sort_type);
		android.util.Log.i(LOG_TAG, "##########sortByDateLocal isAscend:" + isAscend);
		ArrayList<String> folder = new ArrayList<String>();
		ArrayList<String> file = new ArrayList<String>();
		for (int i = 0; i < lis.size(); i++) {
			File f = new File(lis.get(i));
			if (f.isDirectory()) {
				folder.add(lis.get(i));
				Date lastModDate = new Date(f.lastModified());
				android.util.Log.i(LOG_TAG, "folder " + f.getName() + ", date:"
						+ lastModDate.toString());
			} else {
				file.add(lis.get(i));
			}
		}
		folder = sortDate(folder, isAscend);
		file = sortDate(file, isAscend);
		android.util.Log.i(LOG_TAG, "##########after sorting file");
		for (int i = 0; i < file.size(); i++) {
			File f = new File(file.get(i));
			Date lastModDate = new Date(f.lastModified());
			System.out.println("file " + file.get(i) + " date:"
					+ lastModDate.toLocaleString());
		}
		lis.clear();
		for (int i = 0; i < folder.size(); i++) {
			lis.add(folder.get(i));
		}
		for (int i = 0; i < file.size(); i++) {
			lis.add(file.get(i));
		}
		
		// An empty folder gets the "empty_folder" marker, which the adapter receives as its only
		// row.
		if (lis.size() == 0) {
	    	lis.add("empty_folder");
	    }
		adapter = new OfficeListViewAdapter(getActivity(),
				lis);
		// lis is replaced with the adapter's list, so the rows and the paths the click handlers
		// read stay the same object.
		lis = adapter.getOfficeList();
		context.office_list.setAdapter(adapter);
	}

	/**
	 * Sorts whichever list is visible by name, checked in the order local, Dropbox, Drive,
	 * OneDrive.
	 */
	public void sortByName(boolean isAscend) {
		android.util.Log.i(LOG_TAG, "sortByName isAscend:" + isAscend);
		if (context.office_list.getVisibility() == View.VISIBLE) {
			sortByNameLocal(isAscend);
		} else if (context.dropbox_list.getVisibility() == View.VISIBLE) {
			sortByNameDropbox(isAscend);
		} else if (context.drive_list.getVisibility() == View.VISIBLE) {
			sortByNameDrive(isAscend);
		} else if (context.onedrive_list.getVisibility() == View.VISIBLE) {
			sortByNameOneDrive(isAscend);
		}
	}

	/**
	 * Name sort for OneDrive: folders first, then files, both in the requested direction, written
	 * back into oneDriveList with a new adapter.
	 */
	private void sortByNameOneDrive(boolean isAscend) {
		ArrayList<OneDriveObject> folder = new ArrayList<OneDriveObject>();
		ArrayList<OneDriveObject> file = new ArrayList<OneDriveObject>();
		if (context.oneDriveList != null) {

			for (int i = 0; i < context.oneDriveList.size(); i++) {
				if (context.oneDriveList.get(i).bFolder) {
					folder.add(context.oneDriveList.get(i));
				} else {
					file.add(context.oneDriveList.get(i));
				}
			}
			folder = sortNameOneDrive(folder, isAscend);
			file = sortNameOneDrive(file, isAscend);
			context.oneDriveList.clear();
			for (int i = 0; i < folder.size(); i++) {
				context.oneDriveList.add(folder.get(i));
			}

			for (int i = 0; i < file.size(); i++) {
				context.oneDriveList.add(file.get(i));
			}
			OneDriveAdapter onedrive_adapter = new OneDriveAdapter(context,
					context.oneDriveList);
			context.onedrive_list.setAdapter(onedrive_adapter);
		}
	}

	/**
	 * Name sort for Drive with folders first. It writes back into currentDriveObjects and replaces
	 * the activity's driveAdapter.
	 */
	private void sortByNameDrive(boolean isAscend) {
		ArrayList<NovoPresenterActivity.DriveObject> folder = new ArrayList<NovoPresenterActivity.DriveObject>();
		ArrayList<NovoPresenterActivity.DriveObject> file = new ArrayList<NovoPresenterActivity.DriveObject>();
		if (context.currentDriveObjects != null) {

			for (int i = 0; i < context.currentDriveObjects.size(); i++) {
				if (context.currentDriveObjects.get(i).bFolder) {
					folder.add(context.currentDriveObjects.get(i));
				} else {
					file.add(context.currentDriveObjects.get(i));
				}
			}
			folder = sortNameDrive(folder, isAscend);
			file = sortNameDrive(file, isAscend);
			context.currentDriveObjects.clear();
			for (int i = 0; i < folder.size(); i++) {
				context.currentDriveObjects.add(folder.get(i));
			}

			for (int i = 0; i < file.size(); i++) {
				context.currentDriveObjects.add(file.get(i));
			}
			context.driveAdapter = new DriveAdapter(
					context, context.currentDriveObjects);
			context.drive_list.setAdapter(context.driveAdapter);
		}
	}

	/**
	 * Bubble sort by title, ignoring case, with swaps on ">= 0". Both branches reverse for
	 * descending. For zero or one element the reversal has no effect.
	 */
	public ArrayList<OneDriveObject> sortNameOneDrive(
			ArrayList<OneDriveObject> folder, boolean isAscend) {
		if (folder.size() > 1) {
			for (int i = 0; i <= folder.size() - 1; i++) {
				for (int j = 0; j < folder.size() - i - 1; j++) {

					if ((folder.get(j).title.compareToIgnoreCase(folder.get(j + 1).title)) >= 0) {
						OneDriveObject swap = folder.get(j);
						folder.set(j, folder.get(j + 1));
						folder.set(j + 1, swap);
					}

				}
			}
			if (!isAscend) {
				Collections.reverse(folder);
			}
		} else {
			if (!isAscend) {
				Collections.reverse(folder);
			}
		}
		return folder;
	}

	/**
	 * Same title bubble sort as for OneDrive, applied to Drive objects.
	 */
	public ArrayList<NovoPresenterActivity.DriveObject> sortNameDrive(
			ArrayList<NovoPresenterActivity.DriveObject> folder,
			boolean isAscend) {
		if (folder.size() > 1) {
			for (int i = 0; i <= folder.size() - 1; i++) {
				for (int j = 0; j < folder.size() - i - 1; j++) {

					if ((folder.get(j).title.compareToIgnoreCase(folder.get(j + 1).title)) >= 0) {
						NovoPresenterActivity.DriveObject swap = folder
								.get(j);
						folder.set(j, folder.get(j + 1));
						folder.set(j + 1, swap);
					}

				}
			}
			if (!isAscend) {
				Collections.reverse(folder);
			}
		} else {
			if (!isAscend) {
				Collections.reverse(folder);
			}
		}
		return folder;
	}

	/**
	 * Name sort for Dropbox with folders first. When currentListObjects is null, an adapter is
	 * built over null and no sort happens.
	 */
	private void sortByNameDropbox(boolean isAscend) {

		ArrayList<DropboxObject> folder = new ArrayList<DropboxObject>();
		ArrayList<DropboxObject> file = new ArrayList<DropboxObject>();
		if (context.currentListObjects == null) {
			context.dropboxAdapter = new DropboxAdapter(
					context, context.currentListObjects);
			context.dropbox_list.setAdapter(context.dropboxAdapter);
		} else {

			for (int i = 0; i < context.currentListObjects.size(); i++) {
				if (context.currentListObjects.get(i).bFolder) {
					folder.add(context.currentListObjects.get(i));
				} else {
					file.add(context.currentListObjects.get(i));
				}
			}
			folder = sortNameDropbox(folder, isAscend);
			file = sortNameDropbox(file, isAscend);
			context.currentListObjects.clear();
			for (int i = 0; i < folder.size(); i++) {
				context.currentListObjects.add(folder.get(i));
			}

			for (int i = 0; i < file.size(); i++) {
				context.currentListObjects.add(file.get(i));
			}
			context.dropboxAdapter = new DropboxAdapter(
					context, context.currentListObjects);
			context.dropbox_list.setAdapter(context.dropboxAdapter);
		}
	}

	/**
	 * Name sort for the local list with folders first. Unlike the date and type sorts, it adds no
	 * empty-folder marker and keeps lis itself as the adapter's list.
	 */
	private void sortByNameLocal(boolean isAscend) {
		android.util.Log.i(LOG_TAG, "sortByNameLocal isAscend:" + isAscend);
		ArrayList<String> folder = new ArrayList<String>();
		ArrayList<String> file = new ArrayList<String>();
		for (int i = 0; i < lis.size(); i++) {
			File f = new File(lis.get(i));
			if (f.isDirectory()) {
				folder.add(lis.get(i));
			} else {
				file.add(lis.get(i));
			}
		}
		android.util.Log.i(LOG_TAG, "##########isAscend:" + isAscend);
		folder = sortName(folder, isAscend);
		file = sortName(file, isAscend);
		System.out.println("##########after sorting NAME folder");
		for (int i = 0; i < folder.size(); i++) {
			File f = new File(folder.get(i));
			System.out.println("folder " + folder.get(i));
		}
		lis.clear();
		for (int i = 0; i < folder.size(); i++) {
			lis.add(folder.get(i));
		}
		for (int i = 0; i < file.size(); i++) {
			lis.add(file.get(i));
		}
		// The new adapter is built over lis directly, so later changes to lis show up after
		// notifyDataSetChanged.
		adapter = new OfficeListViewAdapter(getActivity(),
				lis);
		context.office_list.setAdapter(adapter);
	}

	/**
	 * Sorts whichever list is visible by file type, checked in the order local, Dropbox, Drive,
	 * OneDrive.
	 */
	public void sortByType(boolean isAscend) {
		if (context.office_list.getVisibility() == View.VISIBLE) {
			sortByTypeLocal(isAscend);
		} else if (context.dropbox_list.getVisibility() == View.VISIBLE) {
			sortByTypeDropbox(isAscend);
		} else if (context.drive_list.getVisibility() == View.VISIBLE) {
			sortByTypeDrive(isAscend);
		} else if (context.onedrive_list.getVisibility() == View.VISIBLE) {
			sortByTypeOneDrive(isAscend);
		}
	}

	/**
	 * Folders are always sorted by name ascending. Only the files follow isAscend, ordered by
	 * extension.
	 */
	private void sortByTypeOneDrive(boolean isAscend) {
		ArrayList<OneDriveObject> folder = new ArrayList<OneDriveObject>();
		ArrayList<OneDriveObject> file = new ArrayList<OneDriveObject>();
		if (context.oneDriveList != null) {

			for (int i = 0; i < context.oneDriveList.size(); i++) {
				if (context.oneDriveList.get(i).bFolder) {
					folder.add(context.oneDriveList.get(i));
				} else {
					file.add(context.oneDriveList.get(i));
				}
			}
			// The folder order is fixed to ascending here, whichever way the type toggle points.
			folder = sortNameOneDrive(folder, true);
			file = sortTypeOneDrive(file, isAscend);
			context.oneDriveList.clear();
			for (int i = 0; i < folder.size(); i++) {
				context.oneDriveList.add(folder.get(i));
			}

			for (int i = 0; i < file.size(); i++) {
				context.oneDriveList.add(file.get(i));
			}
			OneDriveAdapter onedrive_adapter = new OneDriveAdapter(context,
					context.oneDriveList);
			context.onedrive_list.setAdapter(onedrive_adapter);
		}
	}

	/**
	 * Type sort for Drive: folders by name ascending, files by extension. The activity's
	 * driveAdapter is replaced.
	 */
	private void sortByTypeDrive(boolean isAscend) {
		ArrayList<NovoPresenterActivity.DriveObject> folder = new ArrayList<NovoPresenterActivity.DriveObject>();
		ArrayList<NovoPresenterActivity.DriveObject> file = new ArrayList<NovoPresenterActivity.DriveObject>();
		if (context.currentDriveObjects != null) {

			for (int i = 0; i < context.currentDriveObjects.size(); i++) {
				if (context.currentDriveObjects.get(i).bFolder) {
					folder.add(context.currentDriveObjects.get(i));
				} else {
					file.add(context.currentDriveObjects.get(i));
				}
			}
			folder = sortNameDrive(folder, true);
			file = sortTypeDrive(file, isAscend);
			context.currentDriveObjects.clear();
			for (int i = 0; i < folder.size(); i++) {
				context.currentDriveObjects.add(folder.get(i));
			}

			for (int i = 0; i < file.size(); i++) {
				context.currentDriveObjects.add(file.get(i));
			}
			context.driveAdapter = new DriveAdapter(
					context, context.currentDriveObjects);
			context.drive_list.setAdapter(context.driveAdapter);
		}
	}

	/**
	 * Bubble sort by extension including the dot, ignoring case. A title with no dot has extension
	 * "", which sorts first in ascending order. For example, ".PDF" against ".doc" swaps, so
	 * "a.doc" comes before "b.PDF".
	 */
	private ArrayList<OneDriveObject> sortTypeOneDrive(
			ArrayList<OneDriveObject> folder, boolean isAscend) {
		if (folder.size() > 1) {
			for (int i = 0; i <= folder.size() - 1; i++) {
				for (int j = 0; j < folder.size() - i - 1; j++) {
					String j_name = folder.get(j).title;
					android.util.Log.i(LOG_TAG, "j_name" + j_name);
					String ext = "";
					// lastIndexOf returns -1 when there is no dot, which leaves ext as the empty
					// string.
					int j_dot_index = j_name.lastIndexOf(".");
					if (j_dot_index >= 0) {
						ext = j_name.substring(j_dot_index);
					}

					String j1_name = folder.get(j + 1).title;
					android.util.Log.i(LOG_TAG, "j1_name" + j1_name);
					String ext1 = "";
					int j1_dot_index = j1_name.lastIndexOf(".");
					if (j1_dot_index >= 0) {
						ext1 = j1_name.substring(j1_dot_index);
					}
					// Swaps on equal extensions too, so files of the same type do not keep their
					// relative order.
					if ((ext.compareToIgnoreCase(ext1)) >= 0) {
						OneDriveObject swap = folder.get(j);
						folder.set(j, folder.get(j + 1));
						folder.set(j + 1, swap);
					}
				}
			}
		}
		if (!isAscend) {
			Collections.reverse(folder);
		}
		return folder;
	}

	/**
	 * Same extension bubble sort as for OneDrive, applied to Drive objects. Titles without a dot
	 * sort first in ascending order.
	 */
	private ArrayList<NovoPresenterActivity.DriveObject> sortTypeDrive(
			ArrayList<NovoPresenterActivity.DriveObject> folder,
			boolean isAscend) {
		if (folder.size() > 1) {
			for (int i = 0; i <= folder.size() - 1; i++) {
				for (int j = 0; j < folder.size() - i - 1; j++) {
					String j_name = folder.get(j).title;
					android.util.Log.i(LOG_TAG, "j_name" + j_name);
					String ext = "";
					int j_dot_index = j_name.lastIndexOf(".");
					if (j_dot_index >= 0) {
						ext = j_name.substring(j_dot_index);
					}

					String j1_name = folder.get(j + 1).title;
					android.util.Log.i(LOG_TAG, "j1_name" + j1_name);
					String ext1 = "";
					int j1_dot_index = j1_name.lastIndexOf(".");
					if (j1_dot_index >= 0) {
						ext1 = j1_name.substring(j1_dot_index);
					}
					if ((ext.compareToIgnoreCase(ext1)) >= 0) {
						NovoPresenterActivity.DriveObject swap = folder
								.get(j);
						folder.set(j, folder.get(j + 1));
						folder.set(j + 1, swap);
					}
				}
			}
		}
		if (!isAscend) {
			Collections.reverse(folder);
		}
		return folder;
	}

	/**
	 * Type sort for Dropbox: folders by name ascending, files by extension. currentListObjects
	 * must be non-null; an empty list only gets a new adapter.
	 */
	private void sortByTypeDropbox(boolean isAscend) {

		ArrayList<DropboxObject> folder = new ArrayList<DropboxObject>();
		ArrayList<DropboxObject> file = new ArrayList<DropboxObject>();
		if (context.currentListObjects.size() == 0) {
			context.dropboxAdapter = new DropboxAdapter(
					context, context.currentListObjects);
			context.dropbox_list.setAdapter(context.dropboxAdapter);
		} else {

			for (int i = 0; i < context.currentListObjects.size(); i++) {
				if (context.currentListObjects.get(i).bFolder) {
					folder.add(context.currentListObjects.get(i));
				} else {
					file.add(context.currentListObjects.get(i));
				}
			}
			folder = sortNameDropbox(folder, true);
			file = sortTypeDropbox(file, isAscend);
			context.currentListObjects.clear();
			for (int i = 0; i < folder.size(); i++) {
				context.currentListObjects.add(folder.get(i));
			}

			for (int i = 0; i < file.size(); i++) {
				context.currentListObjects.add(file.get(i));
			}
			context.dropboxAdapter = new DropboxAdapter(
					context, context.currentListObjects);
			context.dropbox_list.setAdapter(context.dropboxAdapter);
		}
	}

	/**
	 * Bubble sort by extension including the dot, ignoring case. A title without a dot has
	 * extension "" and sorts first. Descending reverses the result.
	 */
	private ArrayList<DropboxObject> sortTypeDropbox(
			ArrayList<DropboxObject> folder, boolean isAscend) {
		if (folder.size() > 1) {
			for (int i = 0; i <= folder.size() - 1; i++) {
				for (int j = 0; j < folder.size() - i - 1; j++) {
					String j_name = folder.get(j).title;
					String ext = "";
					int j_dot_index = j_name.lastIndexOf(".");
					if (j_dot_index >= 0) {
						ext = j_name.substring(j_dot_index);
					}

					String j1_name = folder.get(j + 1).title;
					String ext1 = "";
					int j1_dot_index = j1_name.lastIndexOf(".");
					if (j1_dot_index >= 0) {
						ext1 = j1_name.substring(j1_dot_index);
					}
					if ((ext.compareToIgnoreCase(ext1)) >= 0) {
						DropboxObject swap = folder.get(j);
						folder.set(j, folder.get(j + 1));
						folder.set(j + 1, swap);
					}
				}
			}
		}
		if (!isAscend) {
			Collections.reverse(folder);
		}
		return folder;
	}

	/**
	 * Type sort for the local list: folders by name ascending, files by extension through
	 * Arrays.sort, then folders and files are joined and lis is replaced with the adapter's list.
	 */
	private void sortByTypeLocal(boolean isAscend) {
		ArrayList<String> folder = new ArrayList<String>();
		ArrayList<String> file = new ArrayList<String>();
		for (int i = 0; i < lis.size(); i++) {
			File f = new File(lis.get(i));
			if (f.isDirectory()) {
				folder.add(lis.get(i));
			} else {
				file.add(lis.get(i));
			}
		}
		// Folder order ignores isAscend. Only the files are reversed for descending.
		folder = sortName(folder, true);
		System.out.println("before sorting type");
		for (int i = 0; i < file.size(); i++) {
			System.out.println(file.get(i));
		}
		File[] file_array = new File[file.size()];
		for (int i = 0; i < file.size(); i++) {
			file_array[i] = new File(file.get(i));
		}
		// Arrays.sort on objects is stable, so files with the same extension keep their listing
		// order.
		Arrays.sort(file_array, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {

				String s1 = ((File) o1).getName().toLowerCase();
				String s2 = ((File) o2).getName().toLowerCase();

				// The XOR is true only when exactly one name lacks a dot. For example, "notes"
				// against "a.txt" returns -1. When both lack a dot, substring(0) compares the
				// whole names.
				int n1 = s1.lastIndexOf('.');
				int n2 = s2.lastIndexOf('.');

				// names without an extension come first
				if (n1 == -1 ^ n2 == -1) {
					return ((n1 == -1) ? -1 : 1);
				}
				// For example, "b.png" against "a.jpg" compares "png" with "jpg" and returns a
				// positive value, so a.jpg comes first.
				s1 = s1.substring(n1 + 1);
				s2 = s2.substring(n2 + 1);
				return s1.compareTo(s2);
			}
		});
		file.clear();
		for (int i = 0; i < file_array.length; i++) {
			System.out.println("after sorting type:"
					+ file_array[i].getAbsolutePath());
			file.add(file_array[i].getAbsolutePath());
		}
		// Reversing also moves names without an extension to the end.
		if (!isAscend) {
			Collections.reverse(file);
		}
		lis.clear();
		for (int i = 0; i < folder.size(); i++) {
			lis.add(folder.get(i));
		}
		for (int i = 0; i < file.size(); i++) {
			lis.add(file.get(i));
		}
		adapter = new OfficeListViewAdapter(getActivity(),
				lis);
		lis = adapter.getOfficeList();
		context.office_list.setAdapter(adapter);
	}

	/**
	 * Folders by name ascending, files by size ascending. There is no descending variant, and no
	 * sort code is stored.
	 */
	public void sortBySize() {
		ArrayList<String> folder = new ArrayList<String>();
		ArrayList<String> file = new ArrayList<String>();
		for (int i = 0; i < lis.size(); i++) {
			File f = new File(lis.get(i));
			if (f.isDirectory()) {
				folder.add(lis.get(i));
			} else {
				file.add(lis.get(i));
			}
		}
		folder = sortName(folder, true);
		file = sortFileSize(file);
		lis.clear();
		for (int i = 0; i < folder.size(); i++) {
			lis.add(folder.get(i));
		}
		for (int i = 0; i < file.size(); i++) {
			lis.add(file.get(i));
		}
		adapter = new OfficeListViewAdapter(getActivity(),
				lis);
		lis = adapter.getOfficeList();
		context.office_list.setAdapter(adapter);
	}

	/**
	 * Reads the kernel mount table on a worker thread. Lines that look like removable SD mounts
	 * set EXTERNAL_STORAGE_ROOT. The last qualifying line wins. The static field is written from
	 * this thread while the UI thread also reads it.
	 */
	private void getExternalStorage() {
		// File reading stays off the main thread. Any failure is only logged.
		new Thread() {
			public void run() {
				android.util.Log.i(LOG_TAG, "getExternalStorage:");
				File file;
				Scanner scanner;
				try {
					file = new File("/proc/mounts");

					if (file.exists()) {
						android.util.Log.i(LOG_TAG, "mountFile.exists");
						scanner = new Scanner(file);
						String element;
						while (scanner.hasNext()) {
							String line = scanner.nextLine();
							android.util.Log.i(LOG_TAG, "line:" + line);
							// Lines containing ".android_secure" are skipped.
							if (line.contains(".android_secure")) {
								continue;
							}
							// A line is a candidate when it starts with a vold block device or the
							// extSdCard media path, or contains "sdcard1", "extsd" or "ext_sd" in
							// any case.
							if (line.startsWith("/dev/block/vold/")
									|| line.startsWith("/mnt/media_rw/extSdCard")
									|| line.contains("sdcard1")
									|| line.toLowerCase().contains("extsd")
									|| line.toLowerCase().contains("ext_sd")) {
								// Mount table fields are separated by spaces: device, mount point,
								// type, options. Index 1 is the mount point. For example,
								// "/dev/block/vold/179:33 /mnt/extsd vfat …" gives "/mnt/extsd".
								String[] lines = line.split(" ");
								element = lines[1];
								android.util.Log.i(LOG_TAG, "element:" + element);
								// The mount point is accepted only if it contains "sd" in any case
								// and is not "/mnt/sdcard".
								if (!element.equals("/mnt/sdcard")
										&& element.toLowerCase().contains("sd")) {
									System.out.println("external sdcard:"
											+ element);
									EXTERNAL_STORAGE_ROOT = element;
									external_file = new File(
											EXTERNAL_STORAGE_ROOT);
								}
							}

						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.start();

	}

	/**
	 * Lists currentPath into lis, sets the title and the selection button, then applies the sort
	 * mode for this folder. The foldername argument only supplies the title.
	 */
	protected void updateOffliceListView(String foldername) {
		android.util.Log.i(LOG_TAG, "updateOffliceListView");
		android.util.Log.i(LOG_TAG, "currentPath:" + currentPath);
		android.util.Log.i(LOG_TAG, "NovoPresenterActivity.group_share_folder:"
				+ NovoPresenterActivity.group_share_folder);
		File current_folder = new File(currentPath);
		File share_folder = new File(
				NovoPresenterActivity.group_share_folder);
		// Selection and deletion are offered only inside the group share folder. Elsewhere the
		// button is INVISIBLE.
		if (current_folder.getAbsolutePath().equals(
				share_folder.getAbsolutePath())) {
			select_item_layout.setVisibility(View.VISIBLE);
		} else {
			select_item_layout.setVisibility(View.INVISIBLE);
		}

		// The roots get fixed titles. Any other folder shows the text after the last "/" in
		// foldername. For example, "/sdcard/Docs" shows "Docs".
		if (currentPath.equals(INTERNAL_STORAGE_ROOT)) {
			title_text.setText(getResources().getString(
					R.string.internal_storage));
		} else if (currentPath.equals(EXTERNAL_STORAGE_ROOT)) {
			title_text.setText("SD Card");
		} else {
			int index = foldername.lastIndexOf("/");
			if (index >= 0) {
				title_text.setText(foldername.substring(index + 1));
			} else {
				title_text.setText(foldername);
			}

		}
		logo.setVisibility(View.INVISIBLE);
		gv.setVisibility(View.INVISIBLE);
		context.office_list.setVisibility(View.VISIBLE);
		System.out.println("currentPath in updateOffliceListView" + currentPath);
		lis.clear();
		File f = new File(currentPath);
		// listFiles returns null when the path is not a readable directory. Then lis stays empty
		// and no sort or adapter rebuild happens.
		File file[] = f.listFiles();
		if (file != null) {
			for (int i = 0; i < file.length; i++) {
				if (file[i].isDirectory()) {
					lis.add(file[i].getAbsolutePath());
				} else {
					file[i].getName().toLowerCase();
					lis.add(file[i].getAbsolutePath());
				}
			}
			// Chooses the same mode as getTempSortType, but without checking which cloud list is
			// visible.
			int temp_sort_type;
			if (!current_folder.getAbsolutePath().equals(share_folder.getAbsolutePath())) {
				temp_sort_type = sort_type;
			} else {
				temp_sort_type = group_share_sort_type;
			}
			updateSortMethod(temp_sort_type);
			// Each sort rebuilds the adapter. SORT_SIZE and unknown codes leave lis filled but do
			// not install a new adapter.
			switch (temp_sort_type) {
			case SORT_NAME_ASCEND:
				sortByName(true);
				break;
			case SORT_NAME_DESCEND:
				sortByName(false);
				break;
			case SORT_DATE_ASCEND:
				sortByDate(true);
				break;
			case SORT_DATE_DESCEND:
				sortByDate(false);
				break;
			case SORT_TYPE_ASCEND:
				sortByType(true);
				break;
			case SORT_TYPE_DESCEND:
				sortByType(false);
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Rebuilds the left list: internal storage, share folder, the Dropbox and Drive keys unless
	 * isLanguageCN holds, OneDrive, then readable removable volumes. currentPath2 is passed to the
	 * adapter as the current entry.
	 */
	protected void updateListView(String currentPath2, boolean addsd) {
		System.out.println("currentPath2 in updateListView:"
				+ currentPath2);
		items = new ArrayList<String>();
		paths = new ArrayList<String>();
		items.add(internal_file.getName());
		paths.add(internal_file.getAbsolutePath());

		items.add(f_filedrop_folder.getName());
		paths.add(NovoPresenterActivity.group_share_folder);

		// For Chinese, we don't have Dropbox and Google Drive feature
		if (!Fragment3.isLanguageCN()) {
			items.add("Dropbox");
			paths.add("Dropbox");
			items.add("Google Drive");
			paths.add("Google Drive");
		}

		items.add("OneDrive");
		paths.add("OneDrive");

		// Queries the volume paths again and stores them in Fragment1's list before
		// addExternalStorage reads it, so newly mounted or removed volumes are picked up.
		Fragment1.mExternalStorageList = getSDcardDir(mStorageManager);

		addExternalStorage();

		// Any click handler created earlier reads the paths field when it runs, so it sees these
		// new lists.
		documentAdapter = new ListViewAdapter(getActivity(), items, paths, currentPath2);
		photoList.setAdapter(documentAdapter);

	}

	/**
	 * Reloads the visible pane. For local folders it falls back to internal storage when
	 * currentPath cannot be read, and it also does so when addsd is false. Dropbox and Drive are
	 * refreshed by the activity. The projection is refreshed in every case.
	 */
	public void refreshFolder(boolean addsd) {
		if (context.office_list.getVisibility() == View.VISIBLE) {
			final File f = new File(currentPath);
			// For example, a removable folder that was unmounted fails canRead, so the listing
			// returns to the internal root instead of showing nothing.
			if (f == null || !f.canRead()) {
				currentPath = INTERNAL_STORAGE_ROOT;
			}
			
			// Both branches rebuild the left list and reload the folder. The full path is passed
			// as the folder name, and the title keeps only its last segment.
			if (!addsd) {
				currentPath = INTERNAL_STORAGE_ROOT;
				updateListView(currentPath, addsd);
				updateOffliceListView(currentPath);
			} else {
				updateListView(currentPath, addsd);
				updateOffliceListView(currentPath);
			}
		} else if (context.dropbox_list.getVisibility() == View.VISIBLE) {
			// With OneDrive visible, none of these branches match, so only the projection refresh
			// below runs.
			context.refreshDropboxContent();
		} else if (context.drive_list.getVisibility() == View.VISIBLE) {
			android.util.Log.i(LOG_TAG, "refresh google drive");
			context.refreshDriveContent();
		}
		context.refreshProjection();
	}

	/**
	 * Deletes every selected path that exists, reloads the folder, leaves selection mode and
	 * forgets the selection. With a null selection it only leaves selection mode.
	 */
	public void deleteSelectedFiles() {
		if (selectedFiles != null) {
			for (int i = 0; i < selectedFiles.size(); i++) {
				File f = new File(selectedFiles.get(i));
				if (f != null && f.exists()) {
					// File.delete returns false for a directory that is not empty, and this result
					// is not checked.
					f.delete();
				}
			}
			updateOffliceListView(currentPath);
		}
		// Leaving selection mode here also clears the adapter's selection marks.
		finish_select_layout.performClick();
		selectedFiles = null;
	}

	/**
	 * Marks every row selected and copies the selection for deleting. A local listing must exist,
	 * because adapter is used without a null test.
	 */
	public void selectAll() {
		adapter.selectAll();
		adapter.notifyDataSetChanged();
		selectedFiles = adapter.getSelectedFiles();
		updateSelectedCount(selectedFiles.size());
		isSelectAll = true;
	}

	/**
	 * Clears every mark. The count becomes 0, which hides the delete icon.
	 */
	public void deselectAll() {
		adapter.cleanAllSelectedItem();
		adapter.notifyDataSetChanged();
		selectedFiles = adapter.getSelectedFiles();
		updateSelectedCount(selectedFiles.size());
		isSelectAll = false;
	}

	/**
	 * Prefixes the active mode's button with the up or down arrow string and sets the other two
	 * buttons to their plain labels. SORT_SIZE and unknown codes leave all three unchanged.
	 */
	public void updateSortMenu() {
		int temp_sort_type = getTempSortType();
		String arrow_up = context.getResources().getString(R.string.arrow_up);
		String arrow_down = context.getResources()
				.getString(R.string.arrow_down);
		switch (temp_sort_type) {
		case SORT_NAME_ASCEND:
			sort_by_name.setText(arrow_up + " "
					+ context.getResources().getString(R.string.sort_name));
			sort_by_date.setText(context.getResources().getString(
					R.string.sort_date));
			sort_by_extension.setText(context.getResources().getString(
					R.string.sort_type));
			break;
		case SORT_NAME_DESCEND:
			sort_by_name.setText(arrow_down + " "
					+ context.getResources().getString(R.string.sort_name));
			sort_by_date.setText(context.getResources().getString(
					R.string.sort_date));
			sort_by_extension.setText(context.getResources().getString(
					R.string.sort_type));
			break;
		case SORT_DATE_ASCEND:
			sort_by_date.setText(arrow_up + " "
					+ context.getResources().getString(R.string.sort_date));
			sort_by_name.setText(context.getResources().getString(
					R.string.sort_name));
			sort_by_extension.setText(context.getResources().getString(
					R.string.sort_type));
			break;
		case SORT_DATE_DESCEND:
			sort_by_date.setText(arrow_down + " "
					+ context.getResources().getString(R.string.sort_date));
			sort_by_name.setText(context.getResources().getString(
					R.string.sort_name));
			sort_by_extension.setText(context.getResources().getString(
					R.string.sort_type));
			break;
		case SORT_TYPE_ASCEND:
			sort_by_extension.setText(arrow_up + " "
					+ context.getResources().getString(R.string.sort_type));
			sort_by_name.setText(context.getResources().getString(
					R.string.sort_name));
			sort_by_date.setText(context.getResources().getString(
					R.string.sort_date));
			break;
		case SORT_TYPE_DESCEND:
			sort_by_extension.setText(arrow_down + " "
					+ context.getResources().getString(R.string.sort_type));
			sort_by_name.setText(context.getResources().getString(
					R.string.sort_name));
			sort_by_date.setText(context.getResources().getString(
					R.string.sort_date));
			break;
		default:
			break;
		}
	}

	/**
	 * Calls StorageManager's getVolumePaths and returns each path other than the internal root
	 * that exists and can be read. Any reflection failure is logged and an empty list is returned.
	 */
	public ArrayList<String> getSDcardDir(StorageManager storageManager) {
		ArrayList<String> external_list = new ArrayList<String>();
		Method method = null;
		String[] pathes = null;
		try {
			String storage = "";
			// hidden API, looked up by reflection
			method = storageManager.getClass().getMethod("getVolumePaths");
			try {
				// invoke throws before the loop starts when it fails, so the catch blocks below
				// always fall through to returning an empty list.
				pathes = (String[]) method.invoke(storageManager);
				for (String path : pathes) {
					android.util.Log.i(LOG_TAG, "getSDcardDir path:" + path);
					android.util.Log.i(LOG_TAG, "getSDcardDir INTERNAL_STORAGE_ROOT:"
							+ INTERNAL_STORAGE_ROOT);
					// The match is by exact string against INTERNAL_STORAGE_ROOT as set in
					// onCreate.
					if (path.equals(INTERNAL_STORAGE_ROOT)) {
						continue;
					}
					// Every non-internal path overwrites the static external root, even an
					// unreadable one, so after the loop it holds the last such path.
					EXTERNAL_STORAGE_ROOT = path;
					external_file = new File(EXTERNAL_STORAGE_ROOT);
					if (external_file != null) {
						// Only existing, readable volumes are returned for the left list.
						if (external_file.exists() && external_file.canRead()) {
							storage += path + "\n";
							external_list.add(path);
						}
					}
				}
				return external_list;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		return external_list;
	}

}
