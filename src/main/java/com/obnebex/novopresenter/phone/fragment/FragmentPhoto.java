/*
 * Lets the user browse phone storage for images and videos: first a list of storage roots, then a
 * grid of one folder's contents, with single photos opened in a separate fragment on top. onCreate
 * resolves the internal root and starts a background scan for an external root. It also collects
 * readable extra volumes through the storage manager. onCreateView builds the root list and wires
 * the list, grid and title-bar listeners; picking a root calls showGallery, which swaps to the
 * grid and rebinds its adapter. The title-bar back button, wired by implementPhoneBack, either
 * closes the single photo or steps up with gotoParent, falling back to showRootList. Much of the
 * state is static and shared with static helpers and the title fragment's static views.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.phone.adapter.PhoneImageAdapter;
import com.obnebex.novopresenter.phone.adapter.PhoneListViewAdapter;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Scanner;

public class FragmentPhoto extends Fragment {
	private static final String LOG_TAG = "FragmentPhoto";
	/**
	 * Static so the static helpers showSinglePhoto and clickPhoneBack can reach the activity;
	 * assigned in both onCreate and onCreateView.
	 */
	private static NovoPresenterActivity context;
	private ListView photoList;
	private GridView phone_photo_grid;
	public static File internal_file;
	public static File external_file;
	private HashSet<String> img_folder_set;
	public FragmentSinglePhoto fsp;
	/**
	 * Paths shown in the grid, in adapter order, taken from the adapter in showGallery; grid click
	 * positions index straight into it.
	 */
	private ArrayList<String> lis;
	protected boolean isShowSinglePhoto;
	private PhoneImageAdapter pid;
	private LayoutInflater inflater;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Defaults only: getInternalFile replaces the internal root in onCreate, and
	 * getExternalStorage and getSDcardDir overwrite the external one.
	 */
	public static String INTERNAL_STORAGE_ROOT = "/mnt/sdcard";
	public static String EXTERNAL_STORAGE_ROOT = "/mnt/extsd";
	private static String  internal_storage_text;
	/**
	 * items and paths are parallel lists: items[i] is the label shown for paths[i], so every add
	 * or remove must touch both at the same index.
	 */
	private ArrayList<String> items;
	private ArrayList<String> paths;
	private PhoneListViewAdapter photoAdapter;
	/**
	 * Remembers whether the root list was showing, so onCreateView can reopen the grid at
	 * current_path when the view is rebuilt.
	 */
	private boolean isRootList = true;
	/**
	 * Folder shown in the grid; showRootList sets it to null.
	 */
	public String current_path;
    public   static ArrayList<String>mExternalStorageList;
	public static StorageManager mStorageManager;

    @Override
	public void onResume() {
		Log.i(LOG_TAG, "FragmentPhoto onResume");
        super.onResume();
	}

	@Override
	public void onPause() {
		Log.i(LOG_TAG, "FragmentPhoto onPause");
        super.onPause();
	}

	@Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
	}

	public static FragmentPhoto newInstance() {
		Log.i(LOG_TAG, "FragmentPhoto newInstance");
		FragmentPhoto fragment = new FragmentPhoto();

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		Log.e(LOG_TAG, "FragmentPhoto onCreate");

		// The internal root must be set before getExternalStorage's thread compares candidates
		// against it. That thread runs on its own, so EXTERNAL_STORAGE_ROOT may still change after
		// onCreate returns.
		getInternalFile();
		getExternalStorage();

		context = (NovoPresenterActivity) getActivity();

		mStorageManager = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
		// Volumes are gathered here once so that root-list taps and title labels have a list even
		// before any refresh.
		mExternalStorageList = getSDcardDir(mStorageManager);

		items = new ArrayList<String>();
		paths = new ArrayList<String>();

		// Kept static because the static showTitlebarPath shows this label for the internal root.
		internal_storage_text = getResources().getString(R.string.internal_storage);
		hideTitlebarPath();
	}

   /**
    * Calls getVolumePaths on the StorageManager through reflection and returns each volume path
    * that is not equal to INTERNAL_STORAGE_ROOT, exists, is readable and lists at least one entry.
    * For example, volumes [internal, card, empty usb] yield [card]. If the reflective call fails,
    * the stack trace is printed and an empty list is returned. As a side effect,
    * EXTERNAL_STORAGE_ROOT and external_file end up holding the last non-internal path seen, even
    * if that path was rejected.
    */
   public static ArrayList<String> getSDcardDir(StorageManager mStorageManager) {
       ArrayList<String>external_list = new ArrayList<String>();
       String storage="";
       try {
           Method getVolumePaths = mStorageManager.getClass().getMethod(
                   "getVolumePaths");
           final String[] pathes;
           try {
               pathes = (String[]) getVolumePaths
                       .invoke(mStorageManager);
               for (String path : pathes) {
                   Log.i(LOG_TAG,"getSDcardDir path:"+path);
                   Log.i(LOG_TAG,"getSDcardDir INTERNAL_STORAGE_ROOT:"+INTERNAL_STORAGE_ROOT);
                   // Exact string match, so an internal path written differently (for example with
                   // a trailing slash) is treated as external.
                   if(!path.equals(INTERNAL_STORAGE_ROOT)){
                       EXTERNAL_STORAGE_ROOT = path;
                       external_file = new File(EXTERNAL_STORAGE_ROOT);
                       if (external_file != null && external_file.exists() && external_file.canRead()) {

                           // list() returns null for a non-directory or on an I/O error, which is
                           // why the count is only read after this check.
                           if (external_file.list() != null) {
                               Log.i(LOG_TAG, "getSDcardDir list length:" + external_file.list().length);
                               if(external_file.list().length > 0)
                               {
                                   storage = storage + path + "\n";
                                   external_list.add(path);
                                   Log.i(LOG_TAG, "getSDcardDir path canRead:" + path);
                               }
                           }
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
       } catch (NoSuchMethodException e1) {
           e1.printStackTrace();
       }
       return external_list;
   }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		NovoPresenterActivity.isInFragmentUser=false;
		Log.e(LOG_TAG, "FragmentPhoto onCreateView isRootList:"+isRootList);
		Log.e(LOG_TAG, "FragmentPhoto onCreateView current_path:"+current_path);
		View root = inflater.inflate(R.layout.fragment_photo,
				container, false);
		
		// A clickable root consumes taps on empty areas, so they stop at this view instead of
		// reaching views behind it.
		root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});

		this.inflater = inflater;
		photoList = (ListView) root.findViewById(R.id.phone_photo_list);
		phone_photo_grid = (GridView) root.findViewById(R.id.phone_photo_grid);
		context = (NovoPresenterActivity) getActivity();
		DisplayMetrics metrics = new DisplayMetrics();
		// The width is handed to PhoneImageAdapter in showGallery.
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		Log.i(LOG_TAG,"screenWidth: "+screenWidth);
		Log.i(LOG_TAG,"screenHeight: "+screenHeight);
		
		// Must follow the findViewById calls, because refreshPhotoList sets the adapter on
		// photoList.
		refreshPhotoList();
		
		controlMenuVisible();
		// Refresh rescans volumes. In grid mode, if an eject path was recorded and the open folder
		// is under it, the handler returns to the root list and drops root entries under that
		// path; otherwise it rebuilds the root list and reloads the current folder.
		FragmentTitle.menu_refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentTitle.hideMenu();
				mExternalStorageList = getSDcardDir(mStorageManager);
				if(phone_photo_grid.getVisibility() == View.VISIBLE)
				{
					if(NovoPresenterActivity.m_eject_path != null && NovoPresenterActivity.m_eject_path.length() >0)
					{
						if(current_path.contains(NovoPresenterActivity.m_eject_path))
						{
							showRootList();
							for (int i = 0;i < paths.size(); i++)
							{
								if (paths.get(i).contains(NovoPresenterActivity.m_eject_path))
								{
									paths.remove(i);
									// Removed at the same index as paths so the two lists stay
									// aligned.
									items.remove(i);
								}
							}

							photoAdapter = new PhoneListViewAdapter(getActivity(),items,paths, "");
							photoList.setAdapter(photoAdapter);
							// Cleared so the next refresh takes the normal reload branch.
							NovoPresenterActivity.m_eject_path = "";
						}
						else
						{
							refreshPhotoList();
							showGallery(current_path);
						}
					}
					else
					{
						refreshPhotoList();
						showGallery(current_path);
					}
				}
				else
				{
					refreshPhotoList();
				}
			}
		});
		
		phone_photo_grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				context.longClickListItem(lis.get(position),v);
				return true;
			}
		});
		
		phone_photo_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				long currentTime = System.currentTimeMillis();
				// Debounce: with clicks at 0 ms, 600 ms and 1200 ms, the second is ignored and the
				// third accepted. The first click always passes because the stored time starts at
				// 0.
				if((currentTime-m_last_click_grid_time)<1000){
					// Ignore clicks that come within 1 second of the previous one
					return;
				}else{
					m_last_click_grid_time = currentTime;
				}
				Log.i(LOG_TAG, "click on phone_photo_grid item:"+lis.get(position));
				File f = new File(lis.get(position));
				// Directories open deeper in the grid. Images open in FragmentSinglePhoto with
				// only this folder's images for paging, and videos are routed below.
				if(f.isDirectory())
				{
					showGallery(lis.get(position));
				}else
				{
					String file_path = lis.get(position);
					if(NovoConstant.isImage(file_path))
					{
						fsp = FragmentSinglePhoto.newInstance(file_path);
						ArrayList<String> img_list = getImageList(lis);
						fsp.setImageList(img_list, file_path);
						showSinglePhoto(fsp);
						isShowSinglePhoto = true;
					}else if(NovoConstant.isVideo(file_path))
					{
						// playVideo is reached only when the first check is false,
						// NovoPresenterActivity.isConnected is true and isNovoVue is false; every
						// other case opens the file locally.
						if(NovoConstant.isMiracaseState()){
							context.openLocalFile(file_path);
						}else{
							if (NovoPresenterActivity.isConnected) {
								if(NovoConstant.isNovoVue()){
									context.openLocalFile(file_path);
								}else{
									context.playVideo(file_path);
								}
							}else{
								context.openLocalFile(file_path);
							}
						}
					}
				}
			}
		});

		phone_photo_grid.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// On idle, the loader thread is stopped, the idle flag is set, and items are
				// redrawn with that flag set; any scroll state other than idle clears the flag.
				if (scrollState == SCROLL_STATE_IDLE)
				{
					pid.stopLoadingThread();
					context.phone_gallery_idle = true;
					pid.notifyDataSetChanged();
					Log.e("D", "scroll idle");
					context.delayToSyncRVA(300);
				}
				else
				{
					context.phone_gallery_idle = false;
				}

			}
		});

		photoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Log.i(LOG_TAG, "click on photolist item:"+paths.get(position));
				// getChildCount covers only the visible rows, so every visible row is reset before
				// the tapped one is highlighted.
				for(int i=0;i<parent.getChildCount();i++)
				{
					View mView = parent.getChildAt(i);
					mView.setBackgroundResource(R.drawable.bg_filelist);
				}
				
				v.setBackgroundColor(getResources().getColor(R.color.list_selected));
				
				// Positions follow refreshPhotoList's order: 0 is internal storage, 1 is the first
				// external volume, and 2 is the second one, which is only opened when exactly two
				// were found.
				switch(position)
				{
				case 0:
					showGallery(INTERNAL_STORAGE_ROOT);
					break;
				case 1:
                    if(mExternalStorageList!=null&&mExternalStorageList.size()>0){
                        showGallery(mExternalStorageList.get(0));
                    }
					break;
				case 2:
					if(mExternalStorageList!=null&&mExternalStorageList.size()==2){
						showGallery(mExternalStorageList.get(1));
					}
					break;
				}
			}
		});
		// Restores the grid when the view is recreated while a folder was open.
		if(isRootList==false){
			if(current_path!=null){
				showGallery(current_path);
			}
		}
		context.delayToSyncRVA(300);
		return root;
	}
	
	private long m_last_click_grid_time;
	
	/**
	 * Keeps only entries NovoConstant.isImage accepts, in their original order; an empty input
	 * gives an empty list.
	 */
	public static ArrayList<String> getImageList(ArrayList<String> lis)
	{
		ArrayList<String> img_lis = new ArrayList<String>();
		for(int i=0;i<lis.size();i++)
		{
			String item = lis.get(i);
			if(NovoConstant.isImage(item))
			{
				img_lis.add(item);
			}
		}
		
		return img_lis;
	}

	/**
	 * Sets up the shared title-bar menu for this screen; it is also rerun after a single photo
	 * closes.
	 */
	public void controlMenuVisible() {
		FragmentTitle.menu_refresh_mask.setVisibility(View.GONE);
		FragmentTitle.menu_sort_by_mask.setVisibility(View.VISIBLE);
		FragmentTitle.menu_save_group.setVisibility(View.GONE);
		FragmentTitle.menu_choose_group.setVisibility(View.GONE);
		context.checkPlayPauseMenu();
		FragmentTitle.menu_annotation_mask.setVisibility(View.VISIBLE);
		FragmentTitle.menu_select_mask.setVisibility(View.VISIBLE);
		FragmentTitle.hideBrowserMenuItems();
	}
	
	/**
	 * add rather than replace keeps this fragment's views underneath. The back-stack entry is what
	 * clickPhoneBack later pops.
	 */
	public static void showSinglePhoto(FragmentSinglePhoto fsp) {
		FragmentTransaction ft = context.getFragmentManager()
				.beginTransaction();
		ft.add(R.id.main_frame, fsp,"FragmentSinglePhoto");
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.addToBackStack(null);
		ft.commit();
	}
	
	/**
	 * Rebuilds the root list from scratch, with the internal root first, then the readable volumes
	 * from a fresh scan, and refreshes the set of media paths for later adapters.
	 */
	private void refreshPhotoList()
	{
		ArrayList<String> list = context.getPathOfAllImageAndVideo(context);
		if(list!=null){
			img_folder_set = new HashSet<String>(list);
		}
		items.clear();
		paths.clear();
		
		File externalDir = null;
		if(EXTERNAL_STORAGE_ROOT != null)
			externalDir = new File(EXTERNAL_STORAGE_ROOT);
		
		items.add(internal_file.getName());
		paths.add(internal_file.getAbsolutePath());
		Log.i(LOG_TAG,"refreshPhotoList paths size 1 :"+paths.size());
        mExternalStorageList = getSDcardDir(mStorageManager);
		Log.i(LOG_TAG,"refreshPhotoList paths size 2 :"+paths.size());
		addExternalStorage();
		
		Log.i(LOG_TAG,"refreshPhotoList paths size 3 :"+paths.size());

		photoAdapter = new PhoneListViewAdapter(getActivity(),items,paths, "");
		photoList.setAdapter(photoAdapter);
	}
	
	/**
	 * For each volume, any existing entry with the same path is removed first and the volume is
	 * re-added only if readable, so repeat calls never duplicate a root. The label keeps the
	 * slash: "/storage/card" becomes "/card".
	 */
	private void addExternalStorage()
	{
		if(mExternalStorageList != null && mExternalStorageList.size() > 0) {

			for(String epath : mExternalStorageList) {
				File f = new File(epath);
				String item = epath.substring(epath.lastIndexOf("/"));
				if(f != null)
				{
					for (int i = 0;i < paths.size(); i++)
					{
						if (paths.get(i).equals(epath))
						{
							paths.remove(i);
							items.remove(i);
						}
					}
				}
				if(f != null && f.canRead()) {
					items.add(item);
					paths.add(epath);
				}
			}
		}
	}
	
	public void setIsShowSinglePhoto(boolean show)
	{
		isShowSinglePhoto = show;
	}
	
	public boolean getIsShowSinglePhoto()
	{
		return isShowSinglePhoto;
	}

	public String getCurrentPath()
	{
		return current_path;
	}
	/**
	 * Opens the grid only for a folder that exists and is readable and writable; anything else
	 * drops back to the root list. The adapter gets the full set of media paths, and lis is read
	 * from the adapter so grid positions match its order.
	 */
	public void showGallery(String file_path)
	{
		Log.i(LOG_TAG, "showGallery file_path:"+file_path);
		File f = new File(file_path);
		if(f!=null&&f.exists()&&f.canRead()&&f.canWrite()){
			photoList.setVisibility(View.GONE);
			isRootList = false;
			phone_photo_grid.setVisibility(View.VISIBLE);
			showTitlebarPath(file_path);
			current_path = file_path;
			// The back listener is reinstalled on each folder change so it acts on this fragment's
			// state.
			implementPhoneBack();
			
			ArrayList<String> list = context.getPathOfAllImageAndVideo(context);
			img_folder_set = new HashSet<String>(list);
			
			pid = new PhoneImageAdapter(this.getActivity(),
					file_path, img_folder_set, screenWidth);
			phone_photo_grid.setAdapter(pid);
			lis = pid.getGridViewList();
		}else{
			showRootList();
		}
		context.delayToSyncRVA(300);
	}
	
	/**
	 * Replaces the title bar's back listener. While a single photo is shown it closes the photo
	 * and restores this screen's title and menu; otherwise it moves up one folder.
	 */
	public void implementPhoneBack(){
		FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i(LOG_TAG, "click phone_back in implementPhoneBack");
				if (isShowSinglePhoto) {
					Log.i(LOG_TAG, "isShowSinglePhoto=true");
					Log.i(LOG_TAG, "phone key back");
					clickPhoneBack(fsp);
					controlMenuVisible();
					isShowSinglePhoto = false;
					showTitlebarPath(current_path);
					// Returning from a single photo always forces portrait.
					context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					Log.i(LOG_TAG, "isShowSinglePhoto=false");
					gotoParent();
				}
			}
		});
	}
	/**
	 * Pops the top back-stack entry and also removes the given fragment explicitly. When only one
	 * entry remains, the back button is hidden because the pop empties the stack; with no entries,
	 * only the sync call runs.
	 */
	public static void clickPhoneBack(FragmentSinglePhoto fsp) {
		FragmentManager fm = context.getFragmentManager();
		int fragment_count = fm.getBackStackEntryCount();
		Log.i(LOG_TAG, "fragment_count:" + fragment_count);
		if (fragment_count > 0) {
			if(fragment_count ==1)
			{
				FragmentTitle.phone_back.setVisibility(View.GONE);
			}
			fm.popBackStack();
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(fsp);
			ft.commit();
		}
		context.delayToSyncRVA(300);
	}
	
	/**
	 * Derived from the list's visibility, not from isRootList, and writes the result back into
	 * isRootList so the two agree.
	 */
	public boolean isRootScreen()
	{
		boolean result = true;
		if(photoList.getVisibility() == View.VISIBLE)
		{
			isRootList = true;
			result = true;
		}else
		{
			isRootList = false;
			result = false;
		}
		
		return result;
	}

	/**
	 * Moves up one level while the parent still contains a known root; otherwise it shows the root
	 * list. With the internal root at /storage/emulated/0, leaving /storage/emulated/0/DCIM opens
	 * /storage/emulated/0, while leaving the root itself gives /storage/emulated and shows the
	 * root list. Nothing happens if the current folder no longer exists.
	 */
	public void gotoParent()
	{
		File current_file = new File(current_path);
		if(current_file!=null&&current_file.exists()){
			String parent_file_path = current_file.getParent();
			Log.i(LOG_TAG, "parent_file_path:"+parent_file_path);
			Log.i(LOG_TAG, "INTERNAL_STORAGE_ROOT:"+INTERNAL_STORAGE_ROOT);
			Log.i(LOG_TAG, "EXTERNAL_STORAGE_ROOT:"+EXTERNAL_STORAGE_ROOT);
			if(INTERNAL_STORAGE_ROOT!=null&&parent_file_path.contains(INTERNAL_STORAGE_ROOT))
			{
				showGallery(parent_file_path);
			}else if((EXTERNAL_STORAGE_ROOT!=null&& parent_file_path.contains(EXTERNAL_STORAGE_ROOT))||isUnderExternalStorage(parent_file_path)){
				showGallery(parent_file_path);
			}else{
				showRootList();
			}
		}
		
	}
	
	/**
	 * Substring test, not a prefix test: any path containing a volume root string counts as under
	 * it.
	 */
	private static boolean isUnderExternalStorage(String path)
	{
		if(mExternalStorageList != null){
			for(String root : mExternalStorageList){
				if(path.contains(root)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Resetting current_path to null marks that no folder is open; the title bar goes back to the
	 * logo.
	 */
	public  void showRootList()
	{
		phone_photo_grid.setVisibility(View.GONE);
		photoList.setVisibility(View.VISIBLE);
		isRootList = true;
		current_path =null;
		hideTitlebarPath();
		context.delayToSyncRVA(300);
	}

	/**
	 * Internal root shows the localized label, and the literal names "Dropbox" and "Google Drive"
	 * show as-is. Any other path shows its last name segment, replaced by "USB" (if the path
	 * contains "usb", ignoring case) or "SD Card" when the path equals a detected volume root.
	 */
	public static void showTitlebarPath(String file_path)
	{
		FragmentTitle.phone_back.setVisibility(View.VISIBLE);
		FragmentTitle.phone_logo.setVisibility(View.GONE);
		FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
		Log.i(LOG_TAG,"file_path:"+file_path);
		if(file_path!=null){
			if(file_path.equals(INTERNAL_STORAGE_ROOT)){
				FragmentTitle.phone_title_text.setText(internal_storage_text);
			}else if(file_path.equals("Dropbox")){
				FragmentTitle.phone_title_text.setText("Dropbox");
			}
			else if(file_path.equals("Google Drive")){
				FragmentTitle.phone_title_text.setText("Google Drive");
			}else{
		        File f = new File(file_path);
				FragmentTitle.phone_title_text.setText(new File(file_path).getName());
				if(f != null && f.isDirectory()){
					if(mExternalStorageList != null && mExternalStorageList.size() > 0){

						for(String path : mExternalStorageList){

							if(file_path.equals(path)){
								if(path.toLowerCase().contains("usb")){
									FragmentTitle.phone_title_text.setText("USB");
								}else{
									FragmentTitle.phone_title_text.setText("SD Card");
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Each title view is null-checked because this runs from onCreate, possibly before the title
	 * fragment has assigned them.
	 */
	public static void hideTitlebarPath()
	{
		if (FragmentTitle.phone_back != null)
			FragmentTitle.phone_back.setVisibility(View.GONE);
		if (FragmentTitle.phone_logo != null)
			FragmentTitle.phone_logo.setVisibility(View.VISIBLE);
		if (FragmentTitle.phone_title_text != null)
			FragmentTitle.phone_title_text.setVisibility(View.GONE);
	}
	
	/**
	 * The primary external storage directory is what this screen treats as internal storage.
	 */
	public static void getInternalFile()
	{
		File extStore = Environment.getExternalStorageDirectory();
		INTERNAL_STORAGE_ROOT = extStore.getAbsolutePath();
		internal_file = new File(INTERNAL_STORAGE_ROOT);
		System.out.println("getInternalFile:"+INTERNAL_STORAGE_ROOT);
	}
	
	/**
	 * Runs on a background thread that nothing waits for. If SECONDARY_STORAGE is set, it is used
	 * verbatim as the external root. Otherwise /proc/mounts is scanned, and field 1 of each
	 * matching line (the mount point) becomes a candidate, with later matches overriding earlier
	 * ones.
	 */
	public static void getExternalStorage()
	{
		Log.i(LOG_TAG, "getExternalStorage:");

		final Thread mThread = new Thread() {
			@Override public void run() {
				String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");
				if(rawSecondaryStoragesStr != null)
				{
					EXTERNAL_STORAGE_ROOT = rawSecondaryStoragesStr;
					external_file = new File(EXTERNAL_STORAGE_ROOT);
				}else
				{
					try 
					{
						File mountFile = new File("/proc/mounts");
						if(mountFile.exists())
						{
							Scanner scanner = new Scanner(mountFile);
							while(scanner.hasNext())
							{
								String line = scanner.nextLine();
								Log.i(LOG_TAG, "line:"+line);
								if(    !line.contains(".android_secure") && (
										line.startsWith("/dev/block/vold/")||
												line.startsWith("/mnt/media_rw/extSdCard")||
												line.contains("sdcard1")||
												line.toLowerCase().contains("extsd")||
												line.toLowerCase().contains("ext_sd")||
												line.startsWith("/dev/fuse /storage/")
								))
								{
									String [] element = line.split(" ");
									String path = element[1];
									// A candidate is accepted if it is not /mnt/sdcard and
									// contains "sd", or if it starts with /storage/.
									if((!path.equals("/mnt/sdcard")&&path.toLowerCase().contains("sd"))||path.startsWith("/storage/"))
									{
										System.out.println("external sdcard:"+path);
										EXTERNAL_STORAGE_ROOT = path;
										external_file = new File(EXTERNAL_STORAGE_ROOT);
										System.out.println("#######################EXTERNAL_STORAGE_ROOT:"+EXTERNAL_STORAGE_ROOT);
										System.out.println("##########################INTERNAL_STORAGE_ROOT"+INTERNAL_STORAGE_ROOT);
										// Drops a candidate that is part of the internal root:
										// /storage/emulated would be cleared when the internal
										// root is /storage/emulated/0.
										if(INTERNAL_STORAGE_ROOT.contains(EXTERNAL_STORAGE_ROOT))
										{
											System.out.println("#######################EXTERNAL_STORAGE_ROOT to null");
											EXTERNAL_STORAGE_ROOT =null;
											external_file = null;
										}
									}

								}
							}
						}
					} catch(Exception ex){
						ex.printStackTrace();
					}				}
			}
		};
		mThread.start();
	}
}
