/*
 * Shows a two-pane file browser for local media: a list of storage roots (internal storage plus
 * each readable external volume) and a grid of the folders and files under the current path.
 * onCreate resolves the internal root, then onCreateView finds external volumes (through
 * StorageManager reflection and a background /proc/mounts scan), builds the parallel items/paths
 * lists for the root list and wires the click handlers. Choosing a root or folder sets
 * currentPath, then updateGridView and updateListView rebuild both adapters and the path is saved
 * in context.photo_path. Tapping an image opens SinglePhotoActivity, and tapping a video is routed
 * by connection and presentation state. Many of the views it toggles belong to the hosting
 * NovoPresenterActivity, not to the inflated layout.
 */
package com.obnebex.novopresenter.photo;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.utils.NovoConstant;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Scanner;

public class Fragment1 extends Fragment {
	public String currentPath;
	private View root;
	public ListView photoList;
	/**
	 * Reassigned at runtime: onCreate sets the internal root from Environment, and getSDcardDir
	 * and getExternalStorage overwrite the external root. Being static, the new values carry over
	 * to later instances.
	 */
	public static String INTERNAL_STORAGE_ROOT = "/mnt/sdcard";
	public static String EXTERNAL_STORAGE_ROOT = "/mnt/extsd";
	public static String EXTERNAL_STORAGE_ROOT2 = "/dev/block/mmcblk0";
	public static final String USB_DISK = "/storage/udisk";
	/**
	 * Holds the default path until onCreate rebuilds it from the resolved internal root.
	 */
	File internal_file = new File(INTERNAL_STORAGE_ROOT);
	File external_file = new File(EXTERNAL_STORAGE_ROOT);
	private ImageView back;
	private GridView gv;
	/**
	 * Parallel lists for the root list: items[i] is the label shown and paths[i] is its absolute
	 * path, so the two must be added and removed together.
	 */
	private ArrayList<String> items, paths;
	private RelativeLayout title_layout;
	private TextView title_text, select_item_url;
	private RelativeLayout select_mode_layout,qrcode_layout;
	private FrameLayout browser_frame;
	/**
	 * Last name passed to updateGridView; the root-list click compares against it to avoid
	 * rebuilding the grid for the same entry.
	 */
	private String currentFolder = "";
	private Handler update_folder_handler;
	private ListView notes_list, office_list, my_favorite_list, my_url_list;
	private ListView dropbox_list;
	private ImageView logo;
	/**
	 * Time of the last accepted grid click, used for a 1000 ms debounce.
	 */
	private long m_click_time;
	private StorageManager mStorageManager;
	public static ArrayList<String> mExternalStorageList;
	public NovoPresenterActivity context;
	public ImageAdapter gwid;
	public ListViewAdapter photoAdapter ;
	/**
	 * Entries shown in the grid, taken from the current ImageAdapter; the grid callbacks'
	 * positions index into it.
	 */
	protected ArrayList<String> lis;
	private File vSDCard;

	/**
	 * Paths from getPathOfAllImageAndVideo, passed to ImageAdapter and isImageFolder; rebuilt
	 * whenever a fresh list is fetched.
	 */
	private HashSet<String> img_folder_set;
	private ArrayList<String> list = new ArrayList<String>();
	private static final String LOG_TAG = "Fragment1";
	
	@Override
	public void onResume() {
		super.onResume();
		// gwid stays null until the first updateGridView call.
		if(gwid != null){
			gwid.notifyDataSetChanged();
		}
		context.refreshProjection();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File extStore = Environment.getExternalStorageDirectory();
		// Must run before onCreateView, which uses INTERNAL_STORAGE_ROOT as the starting path and
		// as the first root-list entry.
		INTERNAL_STORAGE_ROOT = extStore.getAbsolutePath();
		internal_file = new File(INTERNAL_STORAGE_ROOT);
		update_folder_handler = new Handler();
	}

	/**
	 * Posted with delays from several handlers so the projection refreshes after the grid has been
	 * rebuilt.
	 */
	final Runnable update_folder_runnable = new Runnable() {
		public void run() {
			context.refreshProjection();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = (NovoPresenterActivity) getActivity();
		Log.i(LOG_TAG, "Fragment1 onCreateView context.photo_path:"+context.photo_path);
		// A null photo_path means no folder was opened before, so browsing starts at internal
		// storage.
		if (context.photo_path == null) {
			currentPath = INTERNAL_STORAGE_ROOT;
		} else {
			currentPath = context.photo_path;
		}
		// Runs on its own thread, so EXTERNAL_STORAGE_ROOT may change while getSDcardDir on the
		// next lines is also setting it.
		getExternalStorage();
		// "storage" is the value of Context.STORAGE_SERVICE.
		mStorageManager = (StorageManager) context.getSystemService("storage");
		mExternalStorageList = getSDcardDir(mStorageManager);
		context.isShowSortingLayout = false;
		((LinearLayout) context.findViewById(R.id.select_item_layout))
				.setVisibility(View.INVISIBLE);
		select_item_url = (TextView) context.findViewById(R.id.select_item_url);
		select_item_url.setVisibility(View.GONE);
		((RelativeLayout) context.findViewById(R.id.sort_layout))
				.setVisibility(View.GONE);
		notes_list = (ListView) context.findViewById(R.id.notes_list);
		notes_list.setVisibility(View.GONE);
		context.titlebar_refresh.setVisibility(View.VISIBLE);
		context.titlebar_refresh
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						System.out.println("click titlebar refresh icon bUsbAttached:"+context.bUsbAttached);
						allScan();
						// Passing true keeps the current folder if it is still readable, instead
						// of jumping back to internal storage.
						refreshFolder(true);
					}
				});
		// On models whose name contains "NovoConnect", list keeps its earlier value (at first the
		// empty list from its initializer), so img_folder_set ends up empty.
		if (!NovoPresenterActivity.model.contains("NovoConnect")) {
			list = context.getPathOfAllImageAndVideo(context);
		}
		// A null result leaves the previous img_folder_set in place.
		if (list != null) {
			img_folder_set = new HashSet<String>(list);
		}
		qrcode_layout = (RelativeLayout) context.findViewById(R.id.qrcode_layout);
		qrcode_layout.setVisibility(View.GONE);
		((ImageView)context.findViewById(R.id.new_note)).setVisibility(View.GONE);
		gv = (GridView) context.findViewById(R.id.grid_view);
		

		office_list = (ListView) context.findViewById(R.id.office_list);
		dropbox_list = (ListView) context
				.findViewById(R.id.dropbox_list);
		logo = (ImageView) context.findViewById(R.id.imageView_logo);
		back = (ImageView) context.findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		context.dropbox_back.setVisibility(View.GONE);
		context.drive_back.setVisibility(View.GONE);
		context.onedrive_back.setVisibility(View.GONE);

		select_mode_layout = (RelativeLayout) context
				.findViewById(R.id.select_mode_layout);
		select_mode_layout.setVisibility(View.GONE);
		browser_frame = (FrameLayout) context
				.findViewById(R.id.browser_frame);
		title_layout = (RelativeLayout) context.findViewById(R.id.title_layout);
		title_text = (TextView) context.findViewById(R.id.title_text);
		if (context.photo_path == null) {
			title_layout.setVisibility(View.GONE);
		} else {
			title_layout.setVisibility(View.VISIBLE);
		}

		my_favorite_list = (ListView) context
				.findViewById(R.id.my_favorite_list);
		my_favorite_list.setVisibility(View.GONE);
	
		my_url_list = (ListView) context.findViewById(R.id.my_url_list);
		my_url_list.setVisibility(View.GONE);

		office_list.setVisibility(View.GONE);
		dropbox_list.setVisibility(View.GONE);
		context.drive_list.setVisibility(View.GONE);
		context.onedrive_list.setVisibility(View.GONE);		
		
		logo.setVisibility(View.VISIBLE);
		browser_frame.setVisibility(View.GONE);

		// Only the root list and the create-folder icon come from this inflated layout; the grid
		// and the title bar are found in the activity.
		root = inflater.inflate(R.layout.photo_list, container, false);
		((ImageView) root.findViewById(R.id.notes_create_folder)).setVisibility(View.GONE);
		photoList = (ListView) root.findViewById(R.id.photolist);

		items = new ArrayList<String>();
		paths = new ArrayList<String>();
		File vExternal = new File(EXTERNAL_STORAGE_ROOT);

		// Internal storage is always added first, at index 0, which the automatic click below
		// relies on.
		items.add(internal_file.getName());
		paths.add(internal_file.getAbsolutePath());
		addExternalStorage();
		photoAdapter = new ListViewAdapter(getActivity(), items,
				paths, internal_file.getAbsolutePath());
		photoList.setAdapter(photoAdapter);
		photoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int arg2,
					long arg3) {
				NovoPresenterActivity.canLeaveApp = false;
				context.isShowConnectionLayout = false;
				context.updateLayout();
				System.out.println(paths.get(arg2));
				title_layout.setVisibility(View.VISIBLE);
				// The same position indexes paths and items, so both lists must match the adapter
				// in use.
				currentPath = paths.get(arg2);
				photoAdapter = new ListViewAdapter(getActivity(), items,
						paths, currentPath);
				photoList.setAdapter(photoAdapter);
				if (!NovoPresenterActivity.model.contains("NovoConnect")) {
					list = context.getPathOfAllImageAndVideo(context);
				}
				if (list != null) {
					img_folder_set = new HashSet<String>(list);
				}
				// The grid is rebuilt only when a different entry is chosen; tapping the same root
				// twice refreshes just the list. updateGridView reads currentPath, which is set
				// above, and uses the name only for the title.
				if (!currentFolder.equals(items.get(arg2))) {
					updateGridView(items.get(arg2));
					context.photo_path = currentPath;
				}
				update_folder_handler.postDelayed(update_folder_runnable, 1000);
			}
		});
		photoList.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("touch photolist");
				// Hides the connection panel when the finger lifts; returning false lets the list
				// still handle the tap.
				if(event.getAction()==MotionEvent.ACTION_UP){
					context.isShowConnectionLayout = false;
					context.con_layout.setVisibility(View.GONE);
					context.titlebar_connection.setBackgroundDrawable(null);
				}
				return false;
			}
		});
		gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				context.longClickListItem(lis.get(position), view);
				return true;
			}
		});

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				long current_time = System.currentTimeMillis();
				// Example: clicks at 0 ms and 600 ms give a gap of 600 < 1000, so the second is
				// ignored; a click at 1000 ms is accepted and becomes the new reference time.
				if ((current_time - m_click_time) >= 1000) {
					m_click_time = current_time;
					NovoPresenterActivity.canLeaveApp = false;
					context.isShowConnectionLayout = false;
					context.updateLayout();
					System.out.println("click gridview item: "
							+ lis.get(arg2));
					File f = new File(lis.get(arg2));
					// A folder becomes the new current path; the grid is rebuilt before the list,
					// and the path is saved so the fragment can reopen it.
					if (f.isDirectory()) {
						currentPath = lis.get(arg2);
						updateGridView(f.getName());
						updateListView(currentPath, true);
						update_folder_handler.postDelayed(update_folder_runnable,
								1000);
						context.photo_path = currentPath;
					} else {
						if (NovoConstant.isImage(lis.get(arg2))) { 
							// The receivers are unregistered before the new activity starts, and
							// isGotoAnothterActivity is set; request code 5 identifies the result
							// when SinglePhotoActivity returns.
							context.unregisterReceiver(context.screenReceiver);
							context.unregisterReceiver(context.wifiReceiver);
							context.isGotoAnothterActivity = true;
							context.unregisterStopNovoPresenterReceiver();
							Intent intent = new Intent(context, SinglePhotoActivity.class);
							intent.putExtra("curImageFilePath", lis.get(arg2));
							intent.putExtra("curPosition", arg2);
							Log.i(LOG_TAG, "enter SinglePhotoActivitty");
							context.startActivityForResult(intent, 5);
						} else if (NovoConstant.isVideo(lis.get(arg2))) {

							// Video routing: when NovoConstant.isMiracaseState() is true the file
							// opens locally; when connected, an RVA version below 1.4 (e.g. 1.3)
							// shows a dialog while 1.4 or higher goes to handleVideo; when not
							// connected it opens locally.
							if (NovoConstant.isMiracaseState()) {
								context.unregisterReceiver(context.screenReceiver);
								context.unregisterReceiver(context.wifiReceiver);
								context.openLocalFile(lis.get(arg2));
							} else {
								if (NovoPresenterActivity.isConnected) {
									Log.i(LOG_TAG, "rva version:" + CommTask.double_rva_version);
									if(CommTask.double_rva_version < 1.4){
									context.showPlayOrNeverMindDialog(lis.get(arg2));
									}else{
										handleVideo(arg2);
									}
								} else {
									context.unregisterReceiver(context.screenReceiver);
									context.unregisterReceiver(context.wifiReceiver);
									context.openLocalFile(lis.get(arg2));
								}
							}
						}
					}
				}
			}
		});
		if(context.photo_path == null){
			// On a first visit this simulates a tap on row 0 (internal storage) so the click
			// handler above builds the grid; getView creates the row view that performItemClick
			// needs.
			photoList.performItemClick(photoList.getAdapter().getView(0, null, null), 0, 0);
		}
		updateListView(currentPath, true);
		// When a saved folder is reopened, the title is its last path segment, e.g.
		// "/mnt/sdcard/DCIM" gives "DCIM".
		if (context.photo_path != null) {
			updateGridView(context.photo_path);
			String title = currentPath.substring(currentPath.lastIndexOf("/") + 1);
			title_text.setText(title);
		}
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
				// The refresh is queued three times, at 1, 3 and 5 seconds, so the projection
				// catches up after the folder change.
				update_folder_handler.postDelayed(update_folder_runnable, 1000);
				update_folder_handler.postDelayed(update_folder_runnable, 3000);
				update_folder_handler.postDelayed(update_folder_runnable, 5000);
			}
		});
		gv.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Once scrolling stops, the adapter's loading thread is stopped and the grid is
				// redrawn; tablet_gallery_idle marks the state and the RVA sync is delayed 500 ms.
				if (scrollState == SCROLL_STATE_IDLE) {
					Log.e("D", "scroll idle");
					gwid.stopLoadingThread();
					gwid.notifyDataSetChanged();
					context.tablet_gallery_idle = true;
					context.delayToSyncRVA(500);
				} else {
					context.tablet_gallery_idle = false;
				}
			}
		});

		context.isShowConnectionLayout = false;
		context.updateLayout();
		return root;
	}

	
	/**
	 * Appends each readable volume from mExternalStorageList. Any entry with the same path is
	 * removed first so a volume is listed once, and a volume that is no longer readable is not
	 * added back. The label keeps the leading slash: "/storage/sdcard1" gives "/sdcard1".
	 */
	private void addExternalStorage(){
		if (mExternalStorageList != null && mExternalStorageList.size()>0) {
		for (String epath : mExternalStorageList) {
			
			File f = new File(epath);
			String item = epath.substring(epath.lastIndexOf("/"));
			if(f != null){
				for(int i=0; i< paths.size(); i++){
					if(paths.get(i).equals(epath)){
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
	 * Calls StorageManager.getVolumePaths through reflection and collects each path, other than
	 * the internal root, that exists and is readable. EXTERNAL_STORAGE_ROOT ends up as the last
	 * non-internal path seen, whether readable or not. If a reflection step fails, the stack trace
	 * is printed and the paths collected so far are returned (an empty list if the method is not
	 * found).
	 */
	public ArrayList<String> getSDcardDir(StorageManager storageManager)
	{
		ArrayList<String> external_list = new ArrayList<String>();
		String storage = "";
		try
		{
			Method method = storageManager.getClass().getMethod("getVolumePaths");
			try
			{
				String[] pathes = (String[]) method.invoke(storageManager);
				for (String path : pathes) {
					Log.i(LOG_TAG, "getSDcardDir path:"+path);
					Log.i(LOG_TAG, "getSDcardDir INTERNAL_STORAGE_ROOT:"+INTERNAL_STORAGE_ROOT);
					if (!path.equals(INTERNAL_STORAGE_ROOT)) {
						EXTERNAL_STORAGE_ROOT = path;
						external_file = new File(EXTERNAL_STORAGE_ROOT);
										
						if (external_file != null && external_file.exists()
								&& external_file.canRead()) {
							storage += path + "\n";
							external_list.add(path);
						}
					}
				}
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

	/**
	 * Decides how a tapped video is played when a connection is active. When not in Miracast
	 * state, NovoVue opens it locally and other devices follow the rules below; in Miracast state
	 * a not-supported dialog is shown instead.
	 */
	protected void handleVideo(int arg2) {
		if (!NovoConstant.isMiracaseState()) {
			if(NovoConstant.isNovoVue()){
				// unregisterReceiver throws IllegalArgumentException for a receiver that is not
				// registered, so each call is wrapped so the video still opens.
				try{
					context.unregisterReceiver(context.screenReceiver);
				context.unregisterReceiver(context.wifiReceiver);
				}catch(Exception e){
					e.printStackTrace();
				}
				context.openLocalFile(lis.get(arg2));				
			}else{
			/*
			 * Full screen and RVA not on home: play on the RVA.
			 * Full screen and RVA on home: open locally.
			 * Otherwise open locally unless in presenter mode.
			 */
			if (NovoConstant.isPresenterInFullScreen() && !context.getConnServiceInstance().isRVAHome()) {
				try{
				context.unregisterReceiver(context.screenReceiver);
				context.unregisterReceiver(context.wifiReceiver);
				}catch(Exception e){
					e.printStackTrace();
				}
				Log.i(LOG_TAG, "playLocalVideoToRVA 2");
				context.playLocalVideoToRVA(lis.get(arg2));
			} else if (NovoConstant.isPresenterInFullScreen() && context.getConnServiceInstance().isRVAHome()) {
				try{
				context.unregisterReceiver(context.screenReceiver);
				context.unregisterReceiver(context.wifiReceiver);
				}catch(Exception e){
					e.printStackTrace();
				}
				context.openLocalFile(lis.get(arg2));
			} else {
				if (!NovoConstant.isPresenter()) {
				try{
					context.unregisterReceiver(context.screenReceiver);
					context.unregisterReceiver(context.wifiReceiver);
					}catch(Exception e){
						e.printStackTrace();
					}
					context.openLocalFile(lis.get(arg2));
				} else {
					// In presenter mode without full screen, nothing is played; only a hint is
					// shown.
					Toast.makeText(context, R.string.presenter_fullscreen,
							Toast.LENGTH_SHORT).show();
				}
			}
					}
		} else {
			context.not_support_in_miracast_mode_dialog.show();
		}
	}
	
	
	/**
	 * Asks the media scanner to scan the internal storage directory and, if the external root
	 * exists and no USB device is attached, the external root as well. The whole step is skipped
	 * on "NovoConnect" models. It is also called from the background thread in getExternalStorage
	 * once the mounts have been read.
	 */
	public void allScan(){
		if(!NovoPresenterActivity.model.contains("NovoConnect")){
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
						.parse("file://"
								+ Environment.getExternalStorageDirectory())));
		Log.i("scan", "scan internal:"+Environment.getExternalStorageDirectory());
		external_file = new File(EXTERNAL_STORAGE_ROOT);		
		if (external_file != null && external_file.exists()) {
			if(!context.bUsbAttached){	
			context.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.parse("file://" + EXTERNAL_STORAGE_ROOT)));
			}
			Log.i("scan", "scan external:"+EXTERNAL_STORAGE_ROOT);
		} 
		}
	}

	/**
	 * With false, browsing resets to internal storage; with true it stays in the current folder
	 * unless that folder can no longer be read. The full path is passed to updateGridView, which
	 * shows only its last segment as the title.
	 */
	protected void refreshFolder(boolean file_obs_refresh) {
		Log.i(LOG_TAG, "refreshFolder");
		if (!NovoPresenterActivity.model.contains("NovoConnect")) {
			list = context.getPathOfAllImageAndVideo(context);
		}
		if (list != null) {
			img_folder_set = new HashSet<String>(list);
			for (String img : img_folder_set) {
				Log.i(LOG_TAG, "img_folder_set img:" + img);
			}
		}		
		if (!file_obs_refresh) {
			currentPath = INTERNAL_STORAGE_ROOT;
		}
		File f = new File(currentPath);
		if(f == null || !f.canRead()){
			currentPath = INTERNAL_STORAGE_ROOT;
		} 
		updateGridView(currentPath);
		updateListView(currentPath,file_obs_refresh);
		context.refreshProjection();
	}

	/**
	 * Moves to the parent folder, but stops at the internal root, the external root or any listed
	 * volume, so the user can't browse above a storage root. Example: "/mnt/sdcard/DCIM/Camera"
	 * becomes "/mnt/sdcard/DCIM" and the grid is titled "DCIM". At a root only photo_path is
	 * updated.
	 */
	protected void goBack() {
		if (!currentPath.equals(INTERNAL_STORAGE_ROOT)
				&& !currentPath.equals(EXTERNAL_STORAGE_ROOT)) {
			if (mExternalStorageList != null && mExternalStorageList.size()>0) {
				for (String path : mExternalStorageList) {
					if (currentPath.equals(path)) {
						return;
					} 
					
				}
			}

			File f = new File(currentPath);
			currentPath = f.getParent();
			File parent_file = f.getParentFile();
			updateListView(currentPath, true);
			updateGridView(parent_file.getName());
			context.photo_path = currentPath;
		} else {
			context.photo_path = currentPath;
		}
	}

	/**
	 * Reads /proc/mounts on a new thread and looks for an external SD card mount. A line qualifies
	 * if it lacks ".android_secure" and has a vold block-device prefix or an external-SD marker.
	 * Its second space-separated field is the mount point, which is accepted if it isn't
	 * "/mnt/sdcard" and contains "sd" in any case. Example: "/dev/block/vold/x /mnt/extsd vfat rw
	 * 0 0" gives "/mnt/extsd". A later match overwrites an earlier one.
	 */
	private void getExternalStorage() {
		new Thread() {
			public void run() {
				Log.i(LOG_TAG, "getExternalStorage:");
				try {
					File mountFile = new File("/proc/mounts");
					if (mountFile.exists()) {
						Log.i(LOG_TAG, "mountFile.exists");
						Scanner scanner = new Scanner(mountFile);
						while (scanner.hasNext()) {
							String line = scanner.nextLine();
							Log.i(LOG_TAG, "line:"+line);
							if (!line.contains(".android_secure") && (line
									.startsWith("/dev/block/vold/")
									|| line.startsWith("/mnt/media_rw/extSdCard") ||line.contains("sdcard1")||line.toLowerCase().contains("extsd") || line.toLowerCase().contains("ext_sd"))) {
								String element = line.split(" ")[1];
								Log.i(LOG_TAG, "element:"+element);
								if (!element.equals("/mnt/sdcard") && element.toLowerCase().contains("sd")) { 
									System.out.println("external sdcard:"
											+ element);
									EXTERNAL_STORAGE_ROOT = element;
									external_file = new File(EXTERNAL_STORAGE_ROOT);
								}

							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				allScan();
			};

		}.start();

	}
	
	/**
	 * Rebuilds the root list from scratch on every call and queries the volumes again, so inserted
	 * or removed media show up; currentPath2 is handed to the adapter as its current path.
	 */
	protected void updateListView(String currentPath2, boolean isImage) {
		System.out.println("currentPath2 in updateListView"+currentPath2);
		items = new ArrayList<String>();
		paths = new ArrayList<String>();
		items.add(internal_file.getName());
		paths.add(internal_file.getAbsolutePath());
		mExternalStorageList = getSDcardDir(mStorageManager);
		addExternalStorage();

		photoAdapter = new ListViewAdapter(getActivity(), items,
				paths, currentPath2);
		photoList.setAdapter(photoAdapter);
	}

	

	/**
	 * Uses substring matching, so folder "/mnt/sdcard/DCIM" matches the entry
	 * "/mnt/sdcard/DCIM/Camera/a.jpg". Returns false for a null set or when nothing matches.
	 */
	public boolean isImageFolder(String folderPath,
			HashSet<String> img_folder_set) {
		if (img_folder_set != null) {
			for (String value : img_folder_set) {
				if (value.contains(folderPath)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The grid contents come from the currentPath field, not from foldername, so callers must set
	 * currentPath first; foldername only sets the title and currentFolder.
	 */
	protected void updateGridView(String foldername) {
		FrameLayout rightFrame = (FrameLayout) context
				.findViewById(R.id.right_frame);
		// A full path is cut to its last segment for the title, e.g. "/mnt/sdcard/DCIM" shows
		// "DCIM".
		if(foldername.contains("/")){
			title_text.setText(foldername.substring(foldername.lastIndexOf("/")+1));
		}else{		
		title_text.setText(foldername);
		}
		currentFolder = foldername;
		System.out.println(rightFrame);
		if (!NovoPresenterActivity.model.contains("NovoConnect")) {
			list = context.getPathOfAllImageAndVideo(context);
		}
		if (list != null) {
			img_folder_set = new HashSet<String>(list);
		}
		logo.setVisibility(View.VISIBLE);
		gv.setVisibility(View.VISIBLE);
		gwid = new ImageAdapter(context, currentPath,
				img_folder_set, Fragment1.this,
				NovoPresenterActivity.screenWidth);

		// lis is taken from the new adapter so grid click positions match what is displayed.
		lis = gwid.getGridViewList();
		gv.setAdapter(gwid);

		gv.setNumColumns(5);
	}


}
