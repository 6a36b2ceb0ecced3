/*
 * Drives a phone document browser that starts on a root list of storage locations and cloud
 * entries and swaps in a local folder list or a Dropbox, Google Drive or OneDrive list when one is
 * tapped. The cloud ListViews are inflated from this fragment's layout but stored on the host
 * activity, which fills them, while this class decides which list is visible, rebinds the shared
 * title bar's back button for each screen and reorders whichever list is on show. Local files open
 * in photo, PDF or Office child fragments that are added over main_frame with a back stack entry,
 * and the back handler closes them before it walks up folders. The sort dialog cycles name, date
 * and extension order in either direction and keeps a separate order for the group share folder.
 * Everything here reads the host activity and views captured in onCreateView, so that method must
 * run before any other member is used.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.core.v2.files.FileMetadata;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.phone.adapter.PhoneDocListViewAdapter;
import com.obnebex.novopresenter.phone.adapter.PhoneListViewAdapter;
import com.obnebex.novopresenter.photo.DriveAdapter;
import com.obnebex.novopresenter.photo.DropboxAdapter;
import com.obnebex.novopresenter.photo.DropboxObject;
import com.obnebex.novopresenter.photo.Fragment2;
import com.obnebex.novopresenter.photo.Fragment3;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.NovoPresenterActivity.DriveObject;
import com.obnebex.novopresenter.photo.OneDriveAdapter;
import com.obnebex.novopresenter.photo.OneDriveObject;
import com.obnebex.novopresenter.stub.CloudSignIn;
import com.obnebex.novopresenter.utils.NovoConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class FragmentDocument extends Fragment{
	protected static final String LOG_TAG = "FragmentDocument";
	/**
	 * Adapter for the root list, rebuilt from items and paths whenever the root entries change.
	 */
	private PhoneListViewAdapter docAdapter;
	private LayoutInflater inflater;
	/**
	 * Host activity captured in onCreateView; it owns the cloud lists, their data and the sign-in
	 * state used throughout.
	 */
	private NovoPresenterActivity context;
	public ListView phone_doc_root_list;
	public ListView local_doc_list;
	
	/**
	 * Absolute paths of the local folder on show, in display order; item click positions index
	 * into it, and an empty folder holds the single "empty_folder" entry.
	 */
	private ArrayList<String> lis = new ArrayList<String>();
	
	/**
	 * True while the root list is the screen on show; controlMenuVisible uses it to mask the sort
	 * menu item on the root.
	 */
	private boolean isRootList;
	/**
	 * Labels of the root list, kept index for index with paths so both must be added to and
	 * removed from together.
	 */
	private ArrayList<String> items;
	/**
	 * Root list targets: real folder paths for storage, and the bare labels "Dropbox", "Google
	 * Drive" and "OneDrive" for the cloud entries.
	 */
	private ArrayList<String> paths;
	/**
	 * Adapter of the local folder list; it holds the selection state used in select mode.
	 */
	private PhoneDocListViewAdapter adapter;
	
	/**
	 * Time of the last accepted tap on the local list; taps arriving less than 1000 ms after it
	 * are dropped.
	 */
	private long m_click_local_doc_list_time;
	
	/**
	 * True while a photo, PDF or Office viewer is open over the list; it changes what back does
	 * and stops onResume from refreshing the Drive list.
	 */
	protected boolean isShowSingleFile;
	/**
	 * Paths picked in select mode, taken from the adapter after each toggle and consumed by
	 * deleteSelectedFiles.
	 */
	protected ArrayList<String> selectedFiles;
	public FragmentSinglePhoto fsp;
	public FragmentPdf fpdf;
	public FragmentOffice foffice;
	/**
	 * Which browser is active, one of LOCAL, DROPBOX, GOOGLE_DRIVE or ONEDRIVE; the refresh menu
	 * item branches on it.
	 */
	public int document_list_type = 1;
	/**
	 * Kind of viewer last opened, one of PDF, OFFICE or PHOTO; these reuse the values 1 to 3 but
	 * are unrelated to the list type constants.
	 */
	public int open_file_type = 1;
	
	private Dialog sort_by_dialog;
	private TextView sort_date_text;
	private TextView sort_extension_text;
	private TextView sort_name_text;
	
	/**
	 * Null until the first local folder is listed; it also picks between sort_type and
	 * group_share_sort_type.
	 */
	public String current_file_path; //for local file
	public final static int LOCAL = 1;
	public final static int DROPBOX = 2;
	public final static int GOOGLE_DRIVE = 3;
	public final static int ONEDRIVE = 4;
	public final static int PDF = 1;
	public final static int OFFICE = 2;
	public final static int PHOTO = 3;
	/**
	 * Sort order for every local and cloud list except the group share folder; static, so it is
	 * shared by all instances and written to preferences by the sort handlers.
	 */
	public static int sort_type = Fragment2.SORT_NAME_ASCEND;
	/**
	 * Sort order used only while the group share folder is listed; the sort handlers change it in
	 * memory but pass sort_type to saveSortType.
	 */
	public static int group_share_sort_type = Fragment2.SORT_DATE_DESCEND;
	@Override
	public void onResume() {
		super.onResume();
		Log.i(LOG_TAG, "FragmentDocument onResume isShowSingleFile:"+isShowSingleFile);
		if(context.dropbox_list.getVisibility()==View.VISIBLE){
			if(!isShowSingleFile){
			}
		}else if(context.drive_list.getVisibility()==View.VISIBLE){
			Log.i(LOG_TAG, "FragmentDocument drive_list visible isShowSingleFile:"+isShowSingleFile);
			long currentTime = System.currentTimeMillis();
			// Skips the refresh within 1000 ms of the account picker request, and while a viewer
			// is open; for example a resume 400 ms after the picker started leaves the list as it
			// is.
			if(((currentTime - context.m_REQUEST_ACCOUNT_PICKER_time)>=1000)&&!isShowSingleFile){
				updateGoogleDriveList();
			}
		}else if(context.onedrive_list.getVisibility()==View.VISIBLE){
			Log.i(LOG_TAG, "FragmentDocument onedrive_list visible");
		}
	}
	
	/**
	 * Builds an empty fragment; all state is set up later in onCreate and onCreateView.
	 */
	public static FragmentDocument newInstance(){
		Log.i(LOG_TAG, "FragmentDocument newInstance");
		FragmentDocument f = new FragmentDocument();
		return f;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(LOG_TAG, "FragmentDocument onCreate");
		super.onCreate(savedInstanceState);
		FragmentPhoto.getInternalFile();
		FragmentPhoto.getExternalStorage();
		items = new ArrayList<String>();
		paths = new ArrayList<String>();
		FragmentPhoto.hideTitlebarPath();
	}
	
	/**
	 * Shared scroll listener: once a list stops scrolling it asks the activity to sync after 300
	 * ms, not on every scroll step.
	 */
	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener(){
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				Log.e("D", "scroll idle");
				context.delayToSyncRVA(300);
			}
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) { }
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(LOG_TAG, "FragmentDocument onCreateView");
		
		// Tells the activity that the user fragment is no longer the one on show.
		NovoPresenterActivity.isInFragmentUser = false;
		
		this.inflater = inflater;
		context = (NovoPresenterActivity)getActivity();
		View root = inflater.inflate(R.layout.fragment_document, container, false);
		
		// A click listener makes the root clickable, so taps on its empty areas are consumed here
		// instead of passing to whatever lies behind it.
		root.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			}
		});
		
		phone_doc_root_list = (ListView)root.findViewById(R.id.phone_doc_root_list);
		local_doc_list = (ListView)root.findViewById(R.id.local_doc_list);
		// The cloud lists are stored on the activity so its Dropbox, Drive and OneDrive code can
		// fill and click them.
		context.dropbox_list = (ListView)root.findViewById(R.id.dropbox_list);
		context.drive_list = (ListView)root.findViewById(R.id.drive_list);
		context.onedrive_list = (ListView)root.findViewById(R.id.onedrive_list);
		// Wires OneDrive item clicks in the activity, which needs onedrive_list to have been found
		// just above.
		context.implmentOneDriveListOnItemClick();
		//scroll
		context.dropbox_list.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					context.delayToSyncRVA(10);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) { }
		});
		context.drive_list.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					context.delayToSyncRVA(10);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) { }
		});
		context.onedrive_list = (ListView)root.findViewById(R.id.onedrive_list);
		// A ListView keeps one scroll listener, so these calls replace the 10 ms listeners set
		// above and all four lists end up syncing 300 ms after scrolling stops.
		local_doc_list.setOnScrollListener(scrollListener);
		context.dropbox_list.setOnScrollListener(scrollListener);
		context.drive_list.setOnScrollListener(scrollListener);
		context.onedrive_list.setOnScrollListener(scrollListener);
		
		// The view just built shows the root list.
		isRootList = true;
		// Applies the root-screen menu state: refresh enabled, sort masked.
		controlMenuVisible();
		// Refresh rescans the external storages first, so both the root list and the
		// ejected-storage check see the current set of cards.
		FragmentTitle.menu_refresh.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				FragmentTitle.hideMenu();
				Log.i(LOG_TAG, "click menu_refresh document_list_type:"+document_list_type);
				FragmentPhoto.mExternalStorageList = FragmentPhoto.getSDcardDir(FragmentPhoto.mStorageManager);
				switch(document_list_type){
				case LOCAL:
					// Inside a local folder: if that folder lies under the storage recorded as
					// ejected, go back to the root and drop that storage; otherwise list the same
					// folder again.
					if(local_doc_list.getVisibility()==View.VISIBLE){
						if(NovoPresenterActivity.m_eject_path!=null&&(NovoPresenterActivity.m_eject_path.length()>0)
								&& current_file_path.contains(NovoPresenterActivity.m_eject_path)){
							backToRootDocList();
							// Removes root entries whose path contains the ejected path from items
							// and paths at the same index, so the two lists stay parallel, then
							// rebuilds the root adapter.
							for(int i=0; i<paths.size(); i++){
								if(paths.get(i).contains(NovoPresenterActivity.m_eject_path)){
									paths.remove(i);
									items.remove(i);
								}
							}
							docAdapter = new PhoneListViewAdapter(getActivity(), items, paths, "");
							phone_doc_root_list.setAdapter(docAdapter);
							
							// Clears the ejected path so the next refresh lists the folder
							// normally.
							NovoPresenterActivity.m_eject_path = "";
						}else{
							showLocalDocList(current_file_path);
						}
					}else{
						// On the root list the storage roots are read again and the whole root
						// list is rebuilt; OneDrive has no refresh case here.
						FragmentPhoto.getExternalStorage();
						getRootList();
					}
					break;
				case DROPBOX:
					context.refreshDropboxContent();
					break;
				case GOOGLE_DRIVE:
					context.refreshDriveContent();
					break;
				}
			}
		});
		
		FragmentTitle.menu_sort_by.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				FragmentTitle.hideMenu();
				showSortByMenu();
			}
		});
		// Creates the sort dialog and its text views, which showSortByMenu needs before it can be
		// opened.
		initSortByMenu();
		
		// Fills the root list; this needs items and paths from onCreate and the storage data
		// loaded there.
		getRootList();
		
		context.accept_unlink.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				context.dropbox_list.setAdapter(null);
				context.dropbox_list.setVisibility(View.GONE);
				local_doc_list.setVisibility(View.GONE);
				phone_doc_root_list.setVisibility(View.VISIBLE);
				context.confirm_unlink_dialog.dismiss();
				// Unlinking clears the token (also the one the sign-in keeps), the client and the
				// current path, so the next tap on Dropbox starts authorization again.
				NovoPresenterActivity.dropboxAccessToken = null;
				NovoPresenterActivity.sDbxClient = null;
				NovoPresenterActivity.current_dropbox_path = null;
				CloudSignIn.signOut(context, CloudSignIn.DROPBOX);
			}
		});
		
		// Long press on a cloud entry offers to unlink it, only when that service has a token,
		// credential or auth result; returning true keeps the press from also counting as a click.
		phone_doc_root_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String s = paths.get(position);
				if(paths.get(position).equals("Dropbox")){
					if(NovoPresenterActivity.dropboxAccessToken!=null){
						context.showConfirmUnlinkDialog();
					}
				}else if(paths.get(position).equals("Google Drive")){
					if(NovoPresenterActivity.credential!=null){
						context.showConfirmUnlinkDriveDialog();
					}
				}else if(paths.get(position).equals("OneDrive")){
					if(context.authResult!=null){
						context.showConfirmUnlinkOneDriveDialog();
					}
				}
				return true;
			}
		});
		
		// Resets the background of every visible row and highlights the tapped one before leaving
		// the root.
		phone_doc_root_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long id) {
				Log.i(LOG_TAG, "click on phone_doc_list item:"+paths.get(position));
				for (int i = 0; i < parent.getChildCount(); i++) {
					parent.getChildAt(i).setBackgroundResource(R.drawable.bg_filelist);
				}
				arg1.setBackgroundColor(getResources().getColor(R.color.list_selected));
				isRootList = false;
				controlMenuVisible();
				
				// Real folders (internal storage, group share folder, SD cards) open in the local
				// list; anything else is matched by its label to a cloud service.
				File f = new File(paths.get(position));
				if(f!=null&&f.isDirectory()){
					document_list_type = LOCAL;
					showLocalDocList(paths.get(position));
				}else{
					if(paths.get(position).equals("Dropbox")){
						document_list_type = DROPBOX;
						Log.i(LOG_TAG, "dropboxAccessToken:"+NovoPresenterActivity.dropboxAccessToken);
						// The Dropbox back handler and root view are set up before loading, so
						// back works even while authorization is still running; with a token the
						// root "" is listed, otherwise authorization starts.
						implementDropboxBack();
						showDropboxRoot("");
						if(NovoPresenterActivity.dropboxAccessToken!=null){
							context.loadData("");
						}else{
							context.authDropbox();
						}
					}else if(paths.get(position).equals("Google Drive")){
						document_list_type = GOOGLE_DRIVE;
						// Google Drive either starts authorization or loads content, see
						// showGoogleDriveRoot.
						showGoogleDriveRoot();
					}else if(paths.get(position).equals("OneDrive")){
						document_list_type = ONEDRIVE;
						context.document_type = 4;
						phone_doc_root_list.setVisibility(View.GONE);
						context.onedrive_list.setVisibility(View.VISIBLE);
						FragmentTitle.phone_back.setVisibility(View.VISIBLE);
						FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
						FragmentTitle.phone_title_text.setText("OneDrive");
						FragmentTitle.phone_logo.setVisibility(View.GONE);
						
						// Without an auth result the back button is bound to the activity's
						// OneDrive root handler before sign-in starts, so the user can leave the
						// sign-in screen; once signed in the root folder opens directly.
						if(context.authResult == null){
							FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View v) {
									Log.i(LOG_TAG, "click back in root one drive");
									context.clickBackInRootOneDriveListPhone();
								}
							});
							context.authOneDrive();
						}else{
							context.openRootOneDrive();
						}
					}
				}
			}
		});
		
		// Long press hands the path at the same position in lis to the activity, so lis must be in
		// the adapter's display order.
		local_doc_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				context.longClickListItem(lis.get(position), arg1);
				return true;
			}
		});
		
		local_doc_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Log.i(LOG_TAG, "click on local_doc_list item:"+lis.get(position));
				long current_time = System.currentTimeMillis();
				// Debounce: with taps at 0, 600 and 1200 ms, the 600 ms tap is dropped and the
				// timestamp stays at 0, so the 1200 ms tap is handled.
				if(current_time-m_click_local_doc_list_time>=1000){
					m_click_local_doc_list_time = current_time;
				}else{
					return;
				}
				// In select mode a tap toggles the row's selection and updates the selected count
				// instead of opening anything.
				if(context.select_mode_title_layout!=null&&context.select_mode_title_layout.getVisibility()==View.VISIBLE){
					boolean isItemSeleted = adapter.getIsItemSelected(position);
					adapter.setIsItemSelected(!isItemSeleted, position);
					adapter.notifyDataSetChanged();
					
					selectedFiles = adapter.getSelectedFiles();
					context.updateSelectedCount(selectedFiles.size());
				}else{
					// Outside select mode: folders are listed, images open in the photo viewer,
					// .pdf (any case) in the PDF viewer, Office files in the Office viewer, and
					// every other file goes to the activity.
					File f = new File(lis.get(position));
					if(f!=null&&f.isDirectory()){
						showLocalDocList(f.getAbsolutePath());
					}else if(f!=null&&f.isFile()){
						String file_path = f.getAbsolutePath();
						if(NovoConstant.isImage(file_path)){
							openPhotoFragment(lis.get(position));
						}else if(file_path.toLowerCase().endsWith(".pdf")){
							openPdfFragment(lis.get(position));
						}else if(NovoConstant.isOffice(file_path)){
							openOfficeFragment(lis.get(position));
						}else{
							// Video and audio open locally in Miracase state or when not
							// connected; while connected they are played through the activity,
							// except on NovoVue where they also open locally.
							if(NovoConstant.isVideo(file_path)||NovoConstant.isAudio(file_path)){
								if(NovoConstant.isMiracaseState()){
									context.openLocalFile(file_path);
								}else if(NovoPresenterActivity.isConnected){
									if(NovoConstant.isNovoVue()){
										context.openLocalFile(file_path);
									}else{
										context.playVideo(file_path);
									}
								}else{
									context.openLocalFile(file_path);
								}
							}else{
								context.openLocalFile(file_path);
							}
						}
					}
				}
			}
		});
		
		// Tapping a Dropbox row first checks connectivity and shows a toast without doing anything
		// else when it fails.
		context.dropbox_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				context.document_type = 2;
				if(!context.checkDropboxInternet()){
					Toast.makeText(context, context.dropbox_connect_error, Toast.LENGTH_SHORT).show();
					return;
				}
				NovoPresenterActivity.canLeaveApp = false;
				context.progressNumber.setText("0%");
				
				// Files are opened or downloaded; folders are listed by loading their path.
				boolean bFolder = (context.currentListObjects.get(position)).bFolder;
				Log.i(LOG_TAG, "dropbox_list.setOnItemClickL bFolder:"+bFolder);
				if (!bFolder) {
					// Keeps the current title and file name on the activity for the download and
					// open steps that follow.
					context.dropbox_title = FragmentTitle.phone_title_text.getText().toString();
					context.download_title = context.currentListObjects.get(position).title;
					
					if(NovoConstant.isVideo(context.download_title)){
						try {
							// Videos are not downloaded first: a temporary link is requested and
							// used to stream or hand off the video.
							String url = NovoPresenterActivity.sDbxClient.files().getTemporaryLink(context.currentListObjects.get(position).path).getLink();
							// Miracase state, or full screen with the receiver at home, or not
							// connected: the link goes to any installed video player; connected
							// but not in full screen only shows a toast.
							if(NovoConstant.isMiracaseState()){
								Intent videoIntent = new Intent(Intent.ACTION_VIEW);
								videoIntent.setDataAndType(Uri.parse(url),"video/*");
								startActivity(videoIntent);
							}else if(NovoConstant.isPresenterInFullScreen()&&!NovoPresenterActivity.getConnServiceInstance().isRVAHome()){
								Log.i(LOG_TAG, "dropbox url:"+url);
								String title = context.currentListObjects.get(position).title;
								Log.i(LOG_TAG, "dropbox title:"+title);
								if(NovoConstant.isNovoPro()){
									// In full screen away from home, NovoPro with
									// CommTask.double_rva_version below 2.0 downloads the file
									// first, and everything else plays the link directly.
									if(CommTask.double_rva_version<2.0){
										context.showDownloadingFileDialog();
										context.downloadFileOnDropbox(context.currentListObjects.get(position).title, context.currentListObjects.get(position).path, context.currentListObjects.get(position).size);
									}else{
										context.playVideoOnCloud(url, title);
									}
								}else{
									context.playVideoOnCloud(url, title);
								}
							}else if(NovoConstant.isPresenterInFullScreen()&&NovoPresenterActivity.getConnServiceInstance().isRVAHome()){
								Intent videoIntent = new Intent(Intent.ACTION_VIEW);
								videoIntent.setDataAndType(Uri.parse(url),"video/*");
								startActivity(videoIntent);
							}else if(NovoPresenterActivity.isConnected){
								Toast.makeText(context, R.string.presenter_fullscreen, Toast.LENGTH_SHORT).show();
							}else{
								Intent videoIntent = new Intent(Intent.ACTION_VIEW);
								videoIntent.setDataAndType(Uri.parse(url),"video/*");
								startActivity(videoIntent);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						FileMetadata data = context.currentListObjects.get(position).data;
						String fileName = context.currentListObjects.get(position).title;
						// Other files are looked for by name in the public Downloads folder and
						// reused only when the local size equals the Dropbox size; for example
						// 1024 bytes locally against 2048 on Dropbox triggers a new download.
						File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()+"/"+ fileName);
						Log.i(LOG_TAG, "open file:"+file.getAbsolutePath());
						if(file.exists()){
							long localSize = file.length();
							long serverSize = context.currentListObjects.get(position).size;
							Log.i(LOG_TAG, "click file local:"+localSize+" dropbpx:"+serverSize);
							if(localSize != serverSize){
								context.downloadFile(data);
							}else{
								context.openDropboxOrGoogleDriveOrOneDrivefile(file.getPath());
							}
						}else{
							context.downloadFile(data);
						}
					}
				} else {
					// ... directory, clean up and get the contents of that
					// path
					NovoPresenterActivity.dropbox_folder_name = context.currentListObjects.get(position).title;
					// The folder title goes to both the activity and the title bar before its
					// contents load, and the back handler is rebound for the deeper level.
					FragmentTitle.phone_title_text.setText(context.currentListObjects.get(position).title);
					context.loadData(context.currentListObjects.get(position).path);
					implementDropboxBack();
				}
			}
		});
		
		Log.i(LOG_TAG, "isRootList:"+isRootList);
		if(!isRootList){
			Log.i(LOG_TAG, "document_list_type:"+document_list_type);
			if(document_list_type==LOCAL&&current_file_path!=null){
				showLocalDocList(current_file_path);
			}else if(document_list_type==DROPBOX){
				phone_doc_root_list.setVisibility(View.GONE);
				context.drive_list.setVisibility(View.GONE);
				context.dropbox_list.setVisibility(View.VISIBLE);
				context.onedrive_list.setVisibility(View.GONE);
				
				FragmentTitle.phone_logo.setVisibility(View.GONE);
				FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
				FragmentTitle.phone_back.setVisibility(View.VISIBLE);
				
				showDropboxRoot(NovoPresenterActivity.current_dropbox_path);
			}else if(document_list_type==GOOGLE_DRIVE){
				phone_doc_root_list.setVisibility(View.GONE);
				context.dropbox_list.setVisibility(View.GONE);
				context.drive_list.setVisibility(View.VISIBLE);
				context.onedrive_list.setVisibility(View.GONE);
				
				updateGoogleDriveList();
			}else if(document_list_type==ONEDRIVE){
				phone_doc_root_list.setVisibility(View.GONE);
				context.dropbox_list.setVisibility(View.GONE);
				context.drive_list.setVisibility(View.GONE);
				context.onedrive_list.setVisibility(View.VISIBLE);
				
				if(context.oneDriveList!=null){
					OneDriveAdapter onedrive_adapter = new OneDriveAdapter(context, context.oneDriveList);
					context.onedrive_list.setAdapter(onedrive_adapter);
					sortList();
					
					context.showPhoneBackOneDrive();
				}else{
					phone_doc_root_list.setVisibility(View.VISIBLE);
					context.dropbox_list.setVisibility(View.GONE);
					context.drive_list.setVisibility(View.GONE);
					context.onedrive_list.setVisibility(View.GONE);
				}
				context.delayToSyncRVA(300);
			}
		}
		
		// Schedules a sync with the receiver 300 ms after the view is built.
		context.delayToSyncRVA(300);
		return root;
	}
	
	/**
	 * Refresh is always unmasked, while the sort item is masked on the root list and unmasked
	 * inside any folder; group menus and annotation are hidden or masked for this screen.
	 */
	public void controlMenuVisible(){
		FragmentTitle.menu_refresh_mask.setVisibility(View.GONE);
		if(!isRootList){
			FragmentTitle.menu_sort_by_mask.setVisibility(View.GONE);
		}else{
			FragmentTitle.menu_sort_by_mask.setVisibility(View.VISIBLE);
		}
		FragmentTitle.menu_save_group.setVisibility(View.GONE);
		FragmentTitle.menu_choose_group.setVisibility(View.GONE);
		context.checkPlayPauseMenu();
		FragmentTitle.menu_annotation_mask.setVisibility(View.VISIBLE);
		FragmentTitle.hideBrowserMenuItems();
	}
	
	/**
	 * Marks the Drive root in the title and on the activity, then either starts Google sign-in
	 * when there is no credential or loads the folder content.
	 */
	protected void showGoogleDriveRoot() {
		FragmentPhoto.showTitlebarPath("Google Drive");
		context.drive_folder_title = "Google Drive";
		phone_doc_root_list.setVisibility(View.GONE);
		isRootList = false;
		
		context.drive_list.setVisibility(View.VISIBLE);
		if(NovoPresenterActivity.credential==null){
			context.authGoogleDrive();
		}else{
			context.getGoogleDriveContent();
		}
	}
	
	/**
	 * Passes the image paths of the current folder, taken from lis, so the single-photo viewer can
	 * page through that folder starting at the tapped file.
	 */
	public void openPhotoFragment(String file_path){
		Log.i(LOG_TAG, "openPhotoFragment file_path:"+file_path);
		fsp = FragmentSinglePhoto.newInstance(file_path);
		ArrayList<String> img_list = FragmentPhoto.getImageList(lis);
		fsp.setImageList(img_list, file_path);
		FragmentPhoto.showSinglePhoto(fsp);
		isShowSingleFile = true;
		open_file_type = PHOTO;
	}
	
	/**
	 * Adds the Office viewer over the list and records that a viewer is open, so back closes it
	 * rather than leaving the folder.
	 */
	public void openOfficeFragment(String file_path){
		foffice = FragmentOffice.newInstance(file_path);
		showOfficeFragment();
		isShowSingleFile = true;
		open_file_type = OFFICE;
	}
	
	/**
	 * Reports which viewer was opened last, one of PDF, OFFICE or PHOTO.
	 */
	public int getOpenFileTyle(){
		return open_file_type;
	}
	
	/**
	 * Adds the PDF viewer over the list and records that a viewer is open, so back closes it
	 * rather than leaving the folder.
	 */
	public void openPdfFragment(String file_path){
		fpdf = FragmentPdf.newInstance(file_path);
		showPdfFragment();
		isShowSingleFile = true;
		open_file_type = PDF;
	}
	
	/**
	 * Binds back to return to the root list and sets the activity flags for leaving to the Dropbox
	 * browser.
	 */
	protected void showDropboxList() {
		implementBackOnRootDropbox();
		context.isGotoAnothterActivity = true;
		context.bOpenDropboxBrowser = true;
	}
	
	/**
	 * Back goes up one Dropbox level while current_dropbox_path is non-empty, for example "/Work",
	 * and returns to the root list when it is null or "".
	 */
	public void implementDropboxBack(){
		controlMenuVisible();
		FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Log.i(LOG_TAG, "implementDropboxBack click phone_back NovoPresenterActivity.current_dropbox_path:"+NovoPresenterActivity.current_dropbox_path);
				if(NovoPresenterActivity.current_dropbox_path!=null&&NovoPresenterActivity.current_dropbox_path.length()>0){
					context.clickDropboxBack();
				}else{
					backToRootDocList();
				}
			}
		});
	}
	
	/**
	 * Titles the screen with the last path segment, for example "/Work/Slides" gives "Slides";
	 * null or "" shows the "Dropbox" title path, and a path without "/" leaves the title
	 * unchanged.
	 */
	public void showDropboxRoot(String path){
		if(path!=null&&path.length()>0){
			int index = path.lastIndexOf("/");
			if(index != -1){
				FragmentTitle.phone_title_text.setText(path.substring(index+1));
			}
		}else{
			FragmentPhoto.showTitlebarPath("Dropbox");
		}
		
		FragmentTitle.phone_logo.setVisibility(View.GONE);
		FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
		FragmentTitle.phone_back.setVisibility(View.VISIBLE);
		
		phone_doc_root_list.setVisibility(View.GONE);
		isRootList = false;
		
		context.dropbox_list.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Back on the Dropbox root always returns to the root document list.
	 */
	public void implementBackOnRootDropbox(){
		FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Log.i(LOG_TAG, "implementBackOnRootDropbox");
				backToRootDocList();
			}
		});
	}
	
	/**
	 * Back on the Drive root drops the Drive adapter before returning, so the next visit does not
	 * show stale rows.
	 */
	public void implementBackOnRootGoogleDrive(){
		FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Log.i(LOG_TAG, "implementBackOnRootGoogleDrive");
				cleanGoogleDriveList();
				backToRootDocList();
			}
		});
	}
	
	/**
	 * Clears the activity's Drive adapter and detaches it from the list.
	 */
	protected void cleanGoogleDriveList(){
		context.driveAdapter = null;
		context.drive_list.setAdapter(context.driveAdapter);
	}
	
	/**
	 * Shows the root list and hides the local, Dropbox and Drive lists, then syncs at once and
	 * restores the root menu state.
	 */
	public void backToRootDocList(){
		phone_doc_root_list.setVisibility(View.VISIBLE);
		isRootList =true;
		local_doc_list.setVisibility(View.GONE);
		
		context.dropbox_list.setVisibility(View.GONE);
		context.drive_list.setVisibility(View.GONE);
		
		FragmentPhoto.hideTitlebarPath();
		context.delayToSyncRVA(0);
		controlMenuVisible();
	}
	
	/**
	 * Adds the Office viewer to main_frame on top of this fragment with a back stack entry, which
	 * clickPhoneBackOffice pops later.
	 */
	protected void showOfficeFragment(){
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.add(R.id.main_frame, foffice, "FragmentOffice");
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.addToBackStack(null);
		ft.commit();
	}
	
	/**
	 * Adds the PDF viewer to main_frame on top of this fragment with a back stack entry, which
	 * clickPhoneBackPdf pops later.
	 */
	protected void showPdfFragment(){
		Log.i(LOG_TAG, "addFragment pdf 3");
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.add(R.id.main_frame, fpdf, "FragmentPdf");
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.addToBackStack(null);
		ft.commit();
	}
	
	/**
	 * Rebuilds the root entries in a fixed order: internal storage, group share folder, Dropbox
	 * and Google Drive unless the language is Chinese, OneDrive, then readable external storages;
	 * one SD card gives 6 entries, or 4 in Chinese.
	 */
	private void getRootList() {
		items.clear();
		paths.clear();
		File add;
		if(FragmentPhoto.EXTERNAL_STORAGE_ROOT!=null)
			add = new File(FragmentPhoto.EXTERNAL_STORAGE_ROOT);
		
		// The internal entry is labelled with the folder's own name and points at its absolute
		// path.
		items.add(FragmentPhoto.internal_file.getName());
		paths.add(FragmentPhoto.internal_file.getAbsolutePath());
		// The group share folder uses its full path as both label and target.
		items.add(NovoPresenterActivity.group_share_folder);
		paths.add(NovoPresenterActivity.group_share_folder);
		boolean isLanguageCN = Fragment3.isLanguageCN();
		if(!isLanguageCN){
			items.add("Dropbox");
			paths.add("Dropbox");
			items.add("Google Drive");
			paths.add("Google Drive");
		}
		items.add("OneDrive");
		paths.add("OneDrive");
		// Reads the current external storage list just before adding it, so removed cards
		// disappear from the root.
		FragmentPhoto.mExternalStorageList = FragmentPhoto.getSDcardDir(FragmentPhoto.mStorageManager);
		Log.i(LOG_TAG, "refreshPhotoList paths size 2 :"+paths.size());
		addExternalStorage();
		
		docAdapter = new PhoneListViewAdapter(getActivity(), items, paths, "");
		phone_doc_root_list.setAdapter(docAdapter);
	}
	
	/**
	 * Appends each external storage as a root entry, first removing any entry with the same path,
	 * and adds it only if it can be read.
	 */
	private void addExternalStorage() {
		if(FragmentPhoto.mExternalStorageList!=null&&FragmentPhoto.mExternalStorageList.size()>0)
		for(String epath:FragmentPhoto.mExternalStorageList){
			File f = new File(epath);
			// The label keeps the leading slash, for example "/storage/sdcard1" gives "/sdcard1".
			String item = epath.substring(epath.lastIndexOf("/"));
			if(f!=null){
				//drop an existing entry for this storage before adding it again
				for(int i=0; i<paths.size(); i++){
					if(paths.get(i).equals(epath)){
						paths.remove(i);
						items.remove(i);
					}
				}
			}
			if(f!=null&&f.canRead()){
				items.add(item);
				paths.add(epath);
			}
		}
	}
	
	/**
	 * Opens the sort dialog only if it is not already shown, and appends an up or down arrow to
	 * the criterion in use in the current folder, leaving the other two labels plain.
	 */
	protected void showSortByMenu() {
		if(!sort_by_dialog.isShowing()){
			sort_by_dialog.show();
			Log.i(LOG_TAG, "showSortByMenu sort_type:"+sort_type);
			int temp_sort_type = getTempSortType();
			switch (temp_sort_type) {
			case Fragment2.SORT_DATE_ASCEND:
				sort_date_text.setText(context.getString(R.string.date)+"  \u2191");
				sort_extension_text.setText(context.getString(R.string.extension));
				sort_name_text.setText(context.getString(R.string.name2));
				break;
			case Fragment2.SORT_NAME_ASCEND:
				sort_name_text.setText(context.getString(R.string.name2)+"  \u2191");
				sort_extension_text.setText(context.getString(R.string.extension));
				sort_date_text.setText(context.getString(R.string.date));
				break;
			case Fragment2.SORT_TYPE_ASCEND:
				sort_extension_text.setText(context.getString(R.string.extension)+"  \u2191");
				sort_date_text.setText(context.getString(R.string.date));
				sort_name_text.setText(context.getString(R.string.name2));
				break;
			case Fragment2.SORT_DATE_DESCEND:
				sort_date_text.setText(context.getString(R.string.date)+"\ufeff  \u2193");
				sort_extension_text.setText(context.getString(R.string.extension));
				sort_name_text.setText(context.getString(R.string.name2));
				break;
			case Fragment2.SORT_NAME_DESCEND:
				sort_name_text.setText(context.getString(R.string.name2)+"\ufeff  \u2193");
				sort_extension_text.setText(context.getString(R.string.extension));
				sort_date_text.setText(context.getString(R.string.date));
				break;
			case Fragment2.SORT_TYPE_DESCEND:
				sort_extension_text.setText(context.getString(R.string.extension)+"\ufeff  \u2193");
				sort_date_text.setText(context.getString(R.string.date));
				sort_name_text.setText(context.getString(R.string.name2));
				break;
			}
		}
	}
	
	/**
	 * Builds the sort dialog once; each criterion's handler closes it and reorders the visible
	 * list.
	 */
	protected void initSortByMenu() {
		sort_by_dialog = new Dialog(context, R.style.share_note_style);
		sort_by_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sort_by_dialog.setContentView(R.layout.sort_by_menu);
		
		FrameLayout sort_name_frame = (FrameLayout)sort_by_dialog.findViewById(R.id.sort_name_frame);
		FrameLayout sort_date_frame = (FrameLayout)sort_by_dialog.findViewById(R.id.sort_date_frame);
		FrameLayout sort_extension_frame = (FrameLayout)sort_by_dialog.findViewById(R.id.sort_extension_frame);
		Button cancel_sort = (Button)sort_by_dialog.findViewById(R.id.cancel_sort);
		sort_name_text = (TextView)sort_by_dialog.findViewById(R.id.sort_name_text);
		sort_date_text = (TextView)sort_by_dialog.findViewById(R.id.sort_date_text);
		sort_extension_text = (TextView)sort_by_dialog.findViewById(R.id.sort_extension_text);
		
		cancel_sort.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				sort_by_dialog.dismiss();
			}
		});
		
		// Tapping a criterion that is not active sorts ascending; tapping the active one flips
		// direction, so name ascending becomes descending and name descending becomes ascending.
		sort_name_frame.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				sort_by_dialog.dismiss();
				int temp_sort_type = getTempSortType();
				// The new order is stored in group_share_sort_type inside the group share folder
				// and in sort_type everywhere else.
				boolean isInGroupShareFolder = checkIsInGroupShareFolder();
				Log.i(LOG_TAG, "temp_sort_type:"+temp_sort_type);
				Log.i(LOG_TAG, "isInGroupShareFolder:"+isInGroupShareFolder);
				if(temp_sort_type!=Fragment2.SORT_NAME_ASCEND
						&&temp_sort_type!=Fragment2.SORT_NAME_DESCEND){
					sortByName(true);
					if(!isInGroupShareFolder){
						sort_type = Fragment2.SORT_NAME_ASCEND;
					}else{
						group_share_sort_type = Fragment2.SORT_NAME_ASCEND;
					}
					Log.i(LOG_TAG, "@@@@@@@@@@@@sort_type:"+sort_type);
				}else if(temp_sort_type==Fragment2.SORT_NAME_ASCEND){
					sortByName(false);
					
					if(!isInGroupShareFolder){
						sort_type = Fragment2.SORT_NAME_DESCEND;
					}else{
						group_share_sort_type = Fragment2.SORT_NAME_DESCEND;
					}
				}else if(temp_sort_type==Fragment2.SORT_NAME_DESCEND){
					sortByName(true);
					
					if(!isInGroupShareFolder){
						sort_type = Fragment2.SORT_NAME_ASCEND;
					}else{
						group_share_sort_type = Fragment2.SORT_NAME_ASCEND;
					}
				}
				// Writes sort_type to preferences whichever variable changed above.
				saveSortType(sort_type);
			}
		});
		
		// Same cycle for date: a different criterion gives date ascending, then taps alternate
		// descending and ascending.
		sort_date_frame.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				sort_by_dialog.dismiss();
				int temp_sort_type = getTempSortType();
				boolean isInGroupShareFolder = checkIsInGroupShareFolder();
				Log.i(LOG_TAG, "click sort_by_date sort_type:"+temp_sort_type);
				if(temp_sort_type!=Fragment2.SORT_DATE_ASCEND
						&&temp_sort_type!=Fragment2.SORT_DATE_DESCEND){
					sortByDate(true);
					if(!isInGroupShareFolder){
						sort_type = Fragment2.SORT_DATE_ASCEND;
					}else{
						group_share_sort_type = Fragment2.SORT_DATE_ASCEND;
					}
				}else if(temp_sort_type==Fragment2.SORT_DATE_ASCEND){
					sortByDate(false);
					if(!isInGroupShareFolder){
						sort_type = Fragment2.SORT_DATE_DESCEND;
					}else{
						group_share_sort_type = Fragment2.SORT_DATE_DESCEND;
					}
				}else if(temp_sort_type==Fragment2.SORT_DATE_DESCEND){
					sortByDate(true);
					if(!isInGroupShareFolder){
						sort_type = Fragment2.SORT_DATE_ASCEND;
					}else{
						group_share_sort_type = Fragment2.SORT_DATE_ASCEND;
					}
				}
				saveSortType(sort_type);
			}
		});
		
		// Same cycle for extension: a different criterion gives extension ascending, then taps
		// alternate descending and ascending.
		sort_extension_frame.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				sort_by_dialog.dismiss();
				int temp_sort_type = getTempSortType();
				boolean isInGroupShareFolder = checkIsInGroupShareFolder();
				if(temp_sort_type!=Fragment2.SORT_TYPE_ASCEND
						&&temp_sort_type!=Fragment2.SORT_TYPE_DESCEND){
					sortByType(true);
					if(!isInGroupShareFolder){
						sort_type = Fragment2.SORT_TYPE_ASCEND;
					}else{
						group_share_sort_type = Fragment2.SORT_TYPE_ASCEND;
					}
				}else if(temp_sort_type==Fragment2.SORT_TYPE_ASCEND){
					sortByType(false);
					if(!isInGroupShareFolder){
						sort_type = Fragment2.SORT_TYPE_DESCEND;
					}else{
						group_share_sort_type = Fragment2.SORT_TYPE_DESCEND;
					}
				}else if(temp_sort_type==Fragment2.SORT_TYPE_DESCEND){
					sortByType(true);
					if(!isInGroupShareFolder){
						sort_type = Fragment2.SORT_TYPE_ASCEND;
					}else{
						group_share_sort_type = Fragment2.SORT_TYPE_ASCEND;
					}
				}
				saveSortType(sort_type);
			}
		});
	}
	
	/**
	 * Stores the order under "sort_type" in the CONNECTED_INFO preferences; commit writes
	 * synchronously. The parameter hides the static field of the same name.
	 */
	protected void saveSortType(int sort_type){
		SharedPreferences settings = context.getSharedPreferences("CONNECTED_INFO", 0);
		SharedPreferences.Editor PE = settings.edit();
		PE.putInt("sort_type", sort_type);
		PE.commit();
	}
	
	/**
	 * True only when current_file_path names the same absolute path as the group share folder; a
	 * null current path gives false.
	 */
	public boolean checkIsInGroupShareFolder(){
		boolean isInGroupShareFolder = false;
		if(current_file_path!=null){
			File current_folder = new File(current_file_path);
			File share_folder = new File(NovoPresenterActivity.group_share_folder);
			if(current_folder.getAbsolutePath().equals(share_folder.getAbsolutePath())){
				isInGroupShareFolder = true;
			}
		}
		return isInGroupShareFolder;
	}
	
	/**
	 * Chooses the order for the current folder: group_share_sort_type in the group share folder,
	 * sort_type otherwise, including when no local folder has been listed yet.
	 */
	protected int getTempSortType(){
		Log.i(LOG_TAG, "getTempSortType current_file_path:"+current_file_path);
		Log.i(LOG_TAG, "getTempSortType NovoPresenterActivity.group_share_folder:"+NovoPresenterActivity.group_share_folder);
		int temp_sort_type;
		if(current_file_path==null){
			temp_sort_type = sort_type;
		}else{
			File current_folder = new File(current_file_path);
			File share_folder = new File(NovoPresenterActivity.group_share_folder);
			if(current_folder.getAbsolutePath().equals(share_folder.getAbsolutePath())){
				temp_sort_type = group_share_sort_type;
			}else{
				temp_sort_type = sort_type;
			}
		}
		return temp_sort_type;
	}
	
	/**
	 * Sorts whichever list is visible, checked in the order local, Dropbox, Drive, OneDrive; on
	 * the root list nothing changes.
	 */
	protected void sortByType(boolean isAscend) {
		if(local_doc_list.getVisibility()==View.VISIBLE){
			sortByTypeLocal(isAscend);
		}else if(context.dropbox_list.getVisibility()==View.VISIBLE){
			sortByTypeDropbox(isAscend);
		}else if(context.drive_list.getVisibility()==View.VISIBLE){
			sortByTypeDrive(isAscend);
		}else if(context.onedrive_list.getVisibility()==View.VISIBLE){
			sortByTypeOneDrive(isAscend);
		}
	}
	
	/**
	 * Splits the activity's OneDrive list into folders and files, orders folders by name ascending
	 * and files by extension, then refills the same list with folders first and attaches a new
	 * adapter.
	 */
	private void sortByTypeOneDrive(boolean isAscend) {
		ArrayList<OneDriveObject> folder = new ArrayList<OneDriveObject>();
		ArrayList<OneDriveObject> file = new ArrayList<OneDriveObject>();
		if(context.oneDriveList!=null){
			for(int i=0; i<context.oneDriveList.size(); i++){
				if((context.oneDriveList.get(i)).bFolder){
					folder.add(context.oneDriveList.get(i));
				}else{
					file.add(context.oneDriveList.get(i));
				}
			}
			folder = sortNameOneDrive(folder, true);
			file = sortTypeOneDrive(file, isAscend);
			context.oneDriveList.clear();
			for(int i=0; i<folder.size(); i++){
				context.oneDriveList.add(folder.get(i));
			}
			for(int i=0; i<file.size(); i++){
				context.oneDriveList.add(file.get(i));
			}
			OneDriveAdapter onedrive_adapter = new OneDriveAdapter(context, context.oneDriveList);
			context.onedrive_list.setAdapter(onedrive_adapter);
		}
	}
	
	/**
	 * Bubble sort on the extension including its dot, compared without case; a name with no dot
	 * has "" and goes first. For "b.PPT" then "a.doc", ".ppt" follows ".doc", so they swap. Equal
	 * extensions are swapped too, so ties do not keep their input order; descending reverses the
	 * result.
	 */
	private ArrayList<OneDriveObject> sortTypeOneDrive(ArrayList<OneDriveObject> folder, boolean isAscend) {
		if(folder.size()>1){
			for(int i=0; i<=folder.size()-1;i++){
				for(int j=0;j<folder.size()-i-1;j++){
					//extension
					String j_name = folder.get(j).title;
					Log.i(LOG_TAG, "j_name"+j_name);
					int j_dot_index = j_name.lastIndexOf(".");
					String ext = "";
					if(j_dot_index>=0){
						ext = j_name.substring(j_dot_index);
					}
					String j1_name = (folder.get(j+1)).title;
					Log.i(LOG_TAG, "j1_name"+j1_name);
					int j1_dot_index = j1_name.lastIndexOf(".");
					String ext1 = "";
					if(j1_dot_index>=0){
						ext1 = j1_name.substring(j1_dot_index);
					}
					if(ext.compareToIgnoreCase(ext1)>=0){
						OneDriveObject temp2 = folder.get(j);
						folder.set(j,folder.get(j+1));
						folder.set(j+1,temp2);
					}
				}
			}
		}
		if(!isAscend){
			Collections.reverse(folder);
		}
		return folder;
	}

	/**
	 * Drive version of the type sort: folders by name ascending, files by extension, refilled in
	 * place in the activity's list with a new adapter.
	 */
	private void sortByTypeDrive(boolean isAscend) {
		ArrayList<DriveObject> folder = new ArrayList<DriveObject>();
		ArrayList<DriveObject> file = new ArrayList<DriveObject>();
		if(context.currentDriveObjects!=null){
			for(int i=0; i<context.currentDriveObjects.size(); i++){
				if((context.currentDriveObjects.get(i)).bFolder){
					folder.add(context.currentDriveObjects.get(i));
				}else{
					file.add(context.currentDriveObjects.get(i));
				}
			}
			folder = sortNameDrive(folder, true);
			file = sortTypeDrive(file, isAscend);
			context.currentDriveObjects.clear();
			for(int i=0; i<folder.size(); i++){
				context.currentDriveObjects.add(folder.get(i));
			}
			for(int i=0; i<file.size(); i++){
				context.currentDriveObjects.add(file.get(i));
			}
			context.driveAdapter = new DriveAdapter(context, context.currentDriveObjects);
			context.drive_list.setAdapter(context.driveAdapter);
		}
	}
	
	/**
	 * Same extension bubble sort as for OneDrive, on Drive items.
	 */
	private ArrayList<DriveObject> sortTypeDrive(ArrayList<DriveObject> folder, boolean isAscend) {
		if(folder.size()>1){
			for(int i=0; i<=folder.size()-1;i++){
				for(int j=0;j<folder.size()-i-1;j++){
					//extension
					String j_name = folder.get(j).title;
					Log.i(LOG_TAG, "j_name"+j_name);
					int j_dot_index = j_name.lastIndexOf(".");
					String ext = "";
					if(j_dot_index>=0){
						ext = j_name.substring(j_dot_index);
					}
					String j1_name = (folder.get(j+1)).title;
					Log.i(LOG_TAG, "j1_name"+j1_name);
					int j1_dot_index = j1_name.lastIndexOf(".");
					String ext1 = "";
					if(j1_dot_index>=0){
						ext1 = j1_name.substring(j1_dot_index);
					}
					if(ext.compareToIgnoreCase(ext1)>=0){
						DriveObject temp2 = folder.get(j);
						folder.set(j,folder.get(j+1));
						folder.set(j+1,temp2);
					}
				}
			}
		}
		if(!isAscend){
			Collections.reverse(folder);
		}
		return folder;
	}

	/**
	 * An empty Dropbox list only gets a fresh adapter; otherwise folders by name ascending come
	 * before files sorted by extension.
	 */
	private void sortByTypeDropbox(boolean isAscend) {
		ArrayList<DropboxObject> folder = new ArrayList<DropboxObject>();
		ArrayList<DropboxObject> file = new ArrayList<DropboxObject>();
		if(context.currentListObjects.size()==0){
			context.dropboxAdapter = new DropboxAdapter(context, context.currentListObjects);
			context.dropbox_list.setAdapter(context.dropboxAdapter);
		}else{
			for(int i=0; i<context.currentListObjects.size(); i++){
				if((context.currentListObjects.get(i)).bFolder){
					folder.add(context.currentListObjects.get(i));
				}else{
					file.add(context.currentListObjects.get(i));
				}
			}
			folder = sortNameDropbox(folder, true);
			file = sortTypeDropbox(file, isAscend);
			context.currentListObjects.clear();
			for(int i=0; i<folder.size(); i++){
				context.currentListObjects.add(folder.get(i));
			}
			for(int i=0; i<file.size(); i++){
				context.currentListObjects.add(file.get(i));
			}
			context.dropboxAdapter = new DropboxAdapter(context, context.currentListObjects);
			context.dropbox_list.setAdapter(context.dropboxAdapter);
		}
	}
	
	/**
	 * Same extension bubble sort as for OneDrive, on Dropbox items.
	 */
	private ArrayList<DropboxObject> sortTypeDropbox(ArrayList<DropboxObject> folder, boolean isAscend) {
		if(folder.size()>1){
			for(int i=0; i<=folder.size()-1;i++){
				for(int j=0;j<folder.size()-i-1;j++){
					
					//extension
					String j_name = folder.get(j).title;
					int j_dot_index = j_name.lastIndexOf(".");
					String ext = "";
					if(j_dot_index>=0){
						ext = j_name.substring(j_dot_index);
					}
					String j1_name = (folder.get(j+1)).title;
					int j1_dot_index = j1_name.lastIndexOf(".");
					String ext1 = "";
					if(j1_dot_index>=0){
						ext1 = j1_name.substring(j1_dot_index);
					}
					if(ext.compareToIgnoreCase(ext1)>=0){
						DropboxObject temp2 = folder.get(j);
						folder.set(j,folder.get(j+1));
						folder.set(j+1,temp2);
					}
				}
			}
		}
		if(!isAscend){
			Collections.reverse(folder);
		}
		return folder;
	}

	/**
	 * Local type sort: folders are ordered by name ascending whatever the direction, and only
	 * files follow the chosen direction.
	 */
	private void sortByTypeLocal(boolean isAscend) {
		ArrayList<String> folder = new ArrayList<String>();
		ArrayList<String> file = new ArrayList<String>();
		for(int i=0; i<lis.size(); i++){
			File f = new File(lis.get(i));
			if(f.isDirectory()){
				folder.add(lis.get(i));
			}else{
				file.add(lis.get(i));
			}
		}
		folder = Fragment2.sortName(folder,true);
		
		System.out.println("before sorting type");
		for(int i=0; i<file.size();i++){
			System.out.println(file.get(i));
		}
		
		File file_array[] = new File[file.size()];
		for(int i=0; i<file.size(); i++){
			file_array[i] = new File(file.get(i));
		}
			
		// Names without an extension come before names with one; otherwise the text after the last
		// dot is compared, lowercased, or the whole name when neither has a dot. For "notes",
		// "b.pdf", "a.doc" the result is notes, a.doc, b.pdf. Arrays.sort on objects is stable, so
		// equal extensions keep their order.
		Arrays.sort(file_array,new Comparator(){
			@Override
			public int compare(Object o1, Object o2) {
				String s1 = ((File)o1).getName().toLowerCase();
				String s2 = ((File)o2).getName().toLowerCase();
				int s1Dot = s1.lastIndexOf('.');
				int s2Dot = s2.lastIndexOf('.');
				if((s1Dot == -1) == (s2Dot == -1)) { // both or neither
					s1 = s1.substring(s1Dot + 1);
					s2 = s2.substring(s2Dot + 1);
					return s1.compareTo(s2);
				} else if(s1Dot == -1) { // only s2 has an extension, so s1 goes first
					return -1;
				} else { // only s1 has an extension, so s1 goes second
					return 1;
				}
			}
		});
		
		file.clear();
		for(int i=0; i<file_array.length; i++){
			System.out.println("after sorting type:"+file_array[i].getAbsolutePath());
			file.add(file_array[i].getAbsolutePath());
		}
		// Descending reverses only the files, so the no-extension names move to the end.
		if(!isAscend){
			Collections.reverse(file);
		}
		
		lis.clear();
		for(int i=0; i<folder.size(); i++){
			lis.add(folder.get(i));
		}
		for(int i=0; i<file.size(); i++){
			lis.add(file.get(i));
		}	
		
		adapter = new PhoneDocListViewAdapter(getActivity(), lis);
		// lis is replaced by the adapter's getOfficeList() result, so click positions use the list
		// the adapter reports.
		lis = adapter.getOfficeList();
		local_doc_list.setAdapter(adapter);
	}
	
	/**
	 * Sorts whichever list is visible, checked in the order local, Dropbox, Drive, OneDrive.
	 */
	protected void sortByDate(boolean isAscend) {
		if(local_doc_list.getVisibility()==View.VISIBLE){
			sortByDateLocal(isAscend);
		}else if(context.dropbox_list.getVisibility()==View.VISIBLE){
			sortByDateDropbox(isAscend);
		}else if(context.drive_list.getVisibility()==View.VISIBLE){
			sortByDateDrive(isAscend);
		}else if(context.onedrive_list.getVisibility()==View.VISIBLE){
			sortByDateOneDrive(isAscend);
		}
	}
	
	/**
	 * Orders OneDrive folders and files separately by creation date in the chosen direction and
	 * refills the list with folders first.
	 */
	private void sortByDateOneDrive(boolean isAscend) {
		ArrayList<OneDriveObject> folder = new ArrayList<OneDriveObject>();
		ArrayList<OneDriveObject> file = new ArrayList<OneDriveObject>();
		if(context.oneDriveList!=null){
			for(int i=0; i<context.oneDriveList.size(); i++){
				if((context.oneDriveList.get(i)).bFolder){
					folder.add(context.oneDriveList.get(i));
				}else{
					file.add(context.oneDriveList.get(i));
				}
			}
			folder = sortDateOneDrive(folder,isAscend);
			file = sortDateOneDrive(file,isAscend);
			context.oneDriveList.clear();
			for(int i=0; i<folder.size(); i++){
				context.oneDriveList.add(folder.get(i));
			}
			for(int i=0; i<file.size(); i++){
				context.oneDriveList.add(file.get(i));
			}
			OneDriveAdapter onedrive_adapter = new OneDriveAdapter(context, context.oneDriveList);
			context.onedrive_list.setAdapter(onedrive_adapter);
		}
	}

	/**
	 * Bubble sort on createddate.getTime() that swaps only when strictly later, so equal dates
	 * keep their order; for times 30, 10, 20 the result is 10, 20, 30, reversed when descending.
	 */
	public ArrayList<OneDriveObject> sortDateOneDrive(ArrayList<OneDriveObject> folder, boolean isAscend){
		if(folder.size()>1){
			for(int i=0; i<=folder.size()-1;i++){
				for(int j=0;j<folder.size()-i-1;j++){
					if(folder.get(j).createddate.getTime()>(folder.get(j+1)).createddate.getTime()){
						OneDriveObject temp2 = folder.get(j);
						folder.set(j,folder.get(j+1));
						folder.set(j+1,temp2);
					}
				}
			}
		}
		if(!isAscend){
			Collections.reverse(folder);
		}
		return folder;
	}
	
	/**
	 * Orders Drive folders and files separately by creation date in the chosen direction and
	 * refills the list with folders first.
	 */
	private void sortByDateDrive(boolean isAscend) {
		ArrayList<DriveObject> folder = new ArrayList<DriveObject>();
		ArrayList<DriveObject> file = new ArrayList<DriveObject>();
		if(context.currentDriveObjects!=null){
			for(int i=0; i<context.currentDriveObjects.size(); i++){
				if((context.currentDriveObjects.get(i)).bFolder){
					folder.add(context.currentDriveObjects.get(i));
				}else{
					file.add(context.currentDriveObjects.get(i));
				}
			}
			folder = sortDateDrive(folder,isAscend);
			file = sortDateDrive(file,isAscend);
			context.currentDriveObjects.clear();
			for(int i=0; i<folder.size(); i++){
				context.currentDriveObjects.add(folder.get(i));
			}
			for(int i=0; i<file.size(); i++){
				context.currentDriveObjects.add(file.get(i));
			}
			context.driveAdapter = new DriveAdapter(context, context.currentDriveObjects);
			context.drive_list.setAdapter(context.driveAdapter);
		}
	}

	/**
	 * Same strict bubble sort, comparing createddate.getValue() numerically.
	 */
	public ArrayList<DriveObject> sortDateDrive(ArrayList<DriveObject> folder, boolean isAscend){
		if(folder.size()>1){
			for(int i=0; i<=folder.size()-1;i++){
				for(int j=0;j<folder.size()-i-1;j++){
					if(folder.get(j).createddate.getValue()>(folder.get(j+1)).createddate.getValue()){
						DriveObject temp2 = folder.get(j);
						folder.set(j,folder.get(j+1));
						folder.set(j+1,temp2);
					}
				}
			}
		}
		if(!isAscend){
			Collections.reverse(folder);
		}
		return folder;
	}
	
	/**
	 * Dropbox date sort: an empty list only gets a fresh adapter; otherwise folders then files,
	 * each by creation date in the chosen direction.
	 */
	private void sortByDateDropbox(boolean isAscend) {
		ArrayList<DropboxObject> folder = new ArrayList<DropboxObject>();
		ArrayList<DropboxObject> file = new ArrayList<DropboxObject>();
		if(context.currentListObjects.size()==0){
			context.dropboxAdapter = new DropboxAdapter(context, context.currentListObjects);
			context.dropbox_list.setAdapter(context.dropboxAdapter);
		}else{
			for(int i=0; i<context.currentListObjects.size(); i++){
				if((context.currentListObjects.get(i)).bFolder){
					folder.add(context.currentListObjects.get(i));
				}else{
					file.add(context.currentListObjects.get(i));
				}
			}
			folder = sortDateDropbox(folder, isAscend);
			file = sortDateDropbox(file, isAscend);
			context.currentListObjects.clear();
			for(int i=0; i<folder.size(); i++){
				context.currentListObjects.add(folder.get(i));
			}
			for(int i=0; i<file.size(); i++){
				context.currentListObjects.add(file.get(i));
			}
			context.dropboxAdapter = new DropboxAdapter(context, context.currentListObjects);
			context.dropbox_list.setAdapter(context.dropboxAdapter);
		}
	}
	
	/**
	 * Same strict bubble sort on createddate.getTime() for Dropbox items.
	 */
	public ArrayList<DropboxObject> sortDateDropbox(ArrayList<DropboxObject> folder, boolean isAscend){
		if(folder.size()>1){
			for(int i=0; i<=folder.size()-1;i++){
				for(int j=0;j<folder.size()-i-1;j++){
					if(folder.get(j).createddate.getTime()>(folder.get(j+1)).createddate.getTime()){
						DropboxObject temp2 = folder.get(j);
						folder.set(j,folder.get(j+1));
						folder.set(j+1,temp2);
					}
				}
			}
		}
		if(!isAscend){
			Collections.reverse(folder);
		}
		return folder;
	}

	/**
	 * Local date sort: folders and files are each passed to Fragment2.sortDate in the chosen
	 * direction and joined with folders first.
	 */
	private void sortByDateLocal(boolean isAscend) {
		ArrayList<String> folder = new ArrayList<String>();
		ArrayList<String> file = new ArrayList<String>();
		for(int i=0; i<lis.size(); i++){
			File f = new File(lis.get(i));
			if(f.isDirectory()){
				folder.add(lis.get(i));
				Date lastModDate = new Date(f.lastModified());
				System.out.println("folder "+f.getName()+", date:"+lastModDate.toString());
			}else{
				file.add(lis.get(i));
			}
		}
		folder = Fragment2.sortDate(folder,isAscend);
		file = Fragment2.sortDate(file,isAscend);
		
		System.out.println("##########after sorting file");
		for(int i=0; i<file.size(); i++){
			File f = new File(file.get(i));
			Date lastModDate = new Date(f.lastModified());
			System.out.println("file "+file.get(i)+" date:"+lastModDate.toLocaleString());
		}
		
		lis.clear();
		for(int i=0; i<folder.size(); i++){
			lis.add(folder.get(i));
		}
		for(int i=0; i<file.size(); i++){
			lis.add(file.get(i));
		}		
		// Puts the "empty_folder" row back if the sorted list came out empty.
		if(lis.size()==0){
			lis.add("empty_folder");
		}
		
		adapter = new PhoneDocListViewAdapter(getActivity(), lis);
		// As in the type sort, lis becomes the adapter's getOfficeList() result.
		lis = adapter.getOfficeList();
		local_doc_list.setAdapter(adapter);
	}
	
	/**
	 * Sorts whichever list is visible, checked in the order local, Dropbox, Drive, OneDrive.
	 */
	protected void sortByName(boolean isAscend) {
		if(local_doc_list.getVisibility()==View.VISIBLE){
			sortByNameLocal(isAscend);
		}else if(context.dropbox_list.getVisibility()==View.VISIBLE){
			sortByNameDropbox(isAscend);
		}else if(context.drive_list.getVisibility()==View.VISIBLE){
			sortByNameDrive(isAscend);
		}else if(context.onedrive_list.getVisibility()==View.VISIBLE){
			sortByNameOneDrive(isAscend);
		}
	}
	
	/**
	 * Orders OneDrive folders and files separately by title in the chosen direction and refills
	 * the list with folders first.
	 */
	private void sortByNameOneDrive(boolean isAscend) {
		ArrayList<OneDriveObject> folder = new ArrayList<OneDriveObject>();
		ArrayList<OneDriveObject> file = new ArrayList<OneDriveObject>();
		if(context.oneDriveList!=null){
			for(int i=0; i<context.oneDriveList.size(); i++){
				if((context.oneDriveList.get(i)).bFolder){
					folder.add(context.oneDriveList.get(i));
				}else{
					file.add(context.oneDriveList.get(i));
				}
			}
			folder = sortNameOneDrive(folder, isAscend);
			file = sortNameOneDrive(file, isAscend);
			context.oneDriveList.clear();
			for(int i=0; i<folder.size(); i++){
				context.oneDriveList.add(folder.get(i));
			}
			for(int i=0; i<file.size(); i++){
				context.oneDriveList.add(file.get(i));
			}
			OneDriveAdapter onedrive_adapter = new OneDriveAdapter(context, context.oneDriveList);
			context.onedrive_list.setAdapter(onedrive_adapter);
		}
	}

	/**
	 * Case-insensitive bubble sort on title that also swaps equal titles, then reverses for
	 * descending; lists of 0 or 1 items come back unchanged.
	 */
	public ArrayList<OneDriveObject> sortNameOneDrive(ArrayList<OneDriveObject> folder, boolean isAscend){
		if(folder.size()>1){
			for(int i=0; i<=folder.size()-1;i++){
				for(int j=0;j<folder.size()-i-1;j++){
					if(folder.get(j).title.compareToIgnoreCase((folder.get(j+1)).title)>=0){
						OneDriveObject temp2 = folder.get(j);
						folder.set(j,folder.get(j+1));
						folder.set(j+1,temp2);
					}
				}
			}
			if(!isAscend){
				Collections.reverse(folder);
			}
		}else{
			if(!isAscend){
				Collections.reverse(folder);
			}
		}
		return folder;
	}
	
	/**
	 * Orders Drive folders and files separately by title in the chosen direction and refills the
	 * list with folders first.
	 */
	private void sortByNameDrive(boolean isAscend) {
		ArrayList<DriveObject> folder = new ArrayList<DriveObject>();
		ArrayList<DriveObject> file = new ArrayList<DriveObject>();
		if(context.currentDriveObjects!=null){
			for(int i=0; i<context.currentDriveObjects.size(); i++){
				if((context.currentDriveObjects.get(i)).bFolder){
					folder.add(context.currentDriveObjects.get(i));
				}else{
					file.add(context.currentDriveObjects.get(i));
				}
			}
			folder = sortNameDrive(folder, isAscend);
			file = sortNameDrive(file,isAscend);
			context.currentDriveObjects.clear();
			for(int i=0; i<folder.size(); i++){
				context.currentDriveObjects.add(folder.get(i));
			}
			for(int i=0; i<file.size(); i++){
				context.currentDriveObjects.add(file.get(i));
			}
			context.driveAdapter = new DriveAdapter(context, context.currentDriveObjects);
			context.drive_list.setAdapter(context.driveAdapter);
		}
	}

	/**
	 * Skips the comparison when either neighbour's title is null, so those pairs are never
	 * swapped; otherwise it matches the OneDrive name sort.
	 */
	public ArrayList<DriveObject> sortNameDrive(ArrayList<DriveObject> folder, boolean isAscend){
		if(folder.size()>1){
			for(int i=0; i<=folder.size()-1;i++){
				for(int j=0;j<folder.size()-i-1;j++){
					if(folder.get(j).title!=null&&(folder.get(j+1)).title!=null
							&&folder.get(j).title.compareToIgnoreCase((folder.get(j+1)).title)>=0){
						DriveObject temp2 = folder.get(j);
						folder.set(j,folder.get(j+1));
						folder.set(j+1,temp2);
					}
				}
			}
			if(!isAscend){
				Collections.reverse(folder);
			}
		}else{
			if(!isAscend){
				Collections.reverse(folder);
			}
		}
		return folder;
	}

	/**
	 * Local name sort via Fragment2.sortName for folders and files, folders first; unlike the type
	 * and date sorts, lis itself stays the list handed to the adapter.
	 */
	private void sortByNameLocal(boolean isAscend) {
		Log.i(LOG_TAG, "##########sortByNameLocal isAscend:"+isAscend);
		ArrayList<String> folder = new ArrayList<String>();
		ArrayList<String> file = new ArrayList<String>();
		for(int i=0; i<lis.size(); i++){
			File f = new File(lis.get(i));
			if(f.isDirectory()){
				folder.add(lis.get(i));
			}else{
				file.add(lis.get(i));
			}
		}
		folder =  Fragment2.sortName(folder, isAscend);
		file = Fragment2.sortName(file, isAscend);
		
		System.out.println("##########after sorting NAME folder");
		for(int i=0; i<folder.size(); i++){
			File f = new File(folder.get(i));
			System.out.println("folder "+folder.get(i));
		}
		
		lis.clear();
		for(int i=0; i<folder.size(); i++){
			lis.add(folder.get(i));
		}
		for(int i=0; i<file.size(); i++){
			lis.add(file.get(i));
		}		
		
		adapter = new PhoneDocListViewAdapter(getActivity(), lis);
		local_doc_list.setAdapter(adapter);
	}

	/**
	 * Records the folder as current, shows the local list and lists its direct children as
	 * absolute paths, unsorted, before sortList applies the stored order.
	 */
	public void showLocalDocList(String file_path){
		context.checkMenuSelectVisible(file_path);
		
		FragmentPhoto.showTitlebarPath(file_path);
		
		current_file_path = file_path;
		phone_doc_root_list.setVisibility(View.GONE);
		isRootList = false;
		// The local list must be visible before sortList runs, because the sorters pick their
		// target by which list is visible.
		local_doc_list.setVisibility(View.VISIBLE);
		
		lis.clear();
		File f = new File(file_path);
		// A folder that cannot be both read and written is not shown: the root comes back and a
		// simulated refresh rebuilds it, since the local list is now hidden.
		if(f!=null&&f.canRead()&&f.canWrite()){
			File[] file_list = f.listFiles();
			if(file_list!=null){
				for (int i = 0; i < file_list.length; i++) {
					if (file_list[i].isDirectory()) {
						lis.add(file_list[i].getAbsolutePath());
					} else {
						String name = file_list[i].getName().toLowerCase();
						lis.add(file_list[i].getAbsolutePath());
					}
				}
			}
			// An empty folder gets the single "empty_folder" row so the adapter has something to
			// show.
			if(lis.size()==0){
				lis.add("empty_folder");
			}
			sortList();
			implementPhoneBackLocal();
		}else{
			backToRootDocList();
			FragmentTitle.menu_refresh.performClick();
		}
		
		context.delayToSyncRVA(0);
		controlMenuVisible();
	}

	/**
	 * Back inside a local folder closes the open viewer if there is one, otherwise walks up a
	 * folder.
	 */
	public void implementPhoneBackLocal(){
		FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Log.i(LOG_TAG, "click phone_back");
				controlMenuVisible();
				// With a viewer open it forces portrait, updates the select menu for the viewed
				// file's folder, closes the visible photo, PDF or Office viewer, and puts the
				// folder path back in the title.
				if(isShowSingleFile){
					context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					Log.i(LOG_TAG, "isShowSingleFile=true");
					Log.i(LOG_TAG, "phone key back");
					String file_path;
					String folder_path;
					if(fsp!=null&&fsp.isVisible()){
						file_path = fsp.getCurrentFile();
						Log.i(LOG_TAG, "fsp file_path:"+file_path);
						folder_path = (new File(file_path)).getParent();
						context.checkMenuSelectVisible(folder_path);
						FragmentPhoto.clickPhoneBack(fsp);
					}else if(fpdf!=null&&fpdf.isVisible()){
						file_path = fpdf.getCurrentFile();
						folder_path = (new File(file_path)).getParent();
						context.checkMenuSelectVisible(folder_path);
						clickPhoneBackPdf();
					}else if(foffice!=null&&foffice.isVisible()){
						file_path = foffice.getCurrentFile();
						folder_path = (new File(file_path)).getParent();
						context.checkMenuSelectVisible(folder_path);
						Log.i(LOG_TAG, "clickPhoneBackOffice 1");
						clickPhoneBackOffice();
					}
					isShowSingleFile = false;
					FragmentPhoto.showTitlebarPath(current_file_path);
					controlMenuVisible();
					context.delayToSyncRVA(300);
				}else{
					gotoParent();
				}
			}
		});
	}
	
	/**
	 * Re-applies the stored order for the current folder to whichever list is visible; a value
	 * matching no case leaves the list as it is.
	 */
	public void sortList() {
		int temp_sort_type = getTempSortType();
		Log.i(LOG_TAG, "sortList temp_sort_type:"+temp_sort_type);
		switch(temp_sort_type){
		case Fragment2.SORT_NAME_ASCEND:
			sortByName(true);
			break;
		case Fragment2.SORT_NAME_DESCEND:
			sortByName(false);
			break;
		case Fragment2.SORT_TYPE_ASCEND:
			sortByType(true);
			break;
		case Fragment2.SORT_TYPE_DESCEND:
			sortByType(false);
			break;
		case Fragment2.SORT_DATE_ASCEND:
			sortByDate(true);
			break;
		case Fragment2.SORT_DATE_DESCEND:
			sortByDate(false);
			break;
		}
	}
	
	/**
	 * Titles the bar with the PDF's folder name, then pops the back stack and removes the viewer;
	 * the viewer flag is cleared only when there was an entry to pop.
	 */
	public void clickPhoneBackPdf(){
		Log.i(LOG_TAG, "clickPhoneBackPdf");
		if(fpdf!=null&&fpdf.isVisible()){
			String file_path = fpdf.getCurrentFile();
			String folder_path = (new File(file_path)).getParent();
			Log.i(LOG_TAG, "clickPhoneBackOffice folder_path:"+folder_path);
			File folder = new File(folder_path);
			FragmentTitle.phone_title_text.setText(folder.getName());
		}
		
		FragmentManager fm = getFragmentManager();
		int fragment_count= fm.getBackStackEntryCount();
		Log.i(LOG_TAG, "fragment_count 1:"+fragment_count);
		if(fragment_count>0){
			fm.popBackStack();
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(fpdf);
			ft.commit();
			isShowSingleFile = false;
		}
		// Back is rebound to the local handler once the viewer is gone.
		implementPhoneBackLocal();
	}
	
	/**
	 * Closes the photo viewer the same way as the PDF one but leaves the title alone.
	 */
	public void clickPhoneBackPhoto(){
		FragmentManager fm = getFragmentManager();
		int fragment_count= fm.getBackStackEntryCount();
		Log.i(LOG_TAG, "fragment_count:"+fragment_count);
		if(fragment_count>0){
			fm.popBackStack();
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(fsp);
			ft.commit();
			isShowSingleFile = false;
		}
		implementPhoneBackLocal();
	}
	
	/**
	 * Titles the bar with the Office file's folder name, then pops the back stack and removes the
	 * viewer, clearing the flag only when there was an entry.
	 */
	public void clickPhoneBackOffice(){
		if(foffice!=null&&foffice.isVisible()){
			String file_path = foffice.getCurrentFile();
			String folder_path = (new File(file_path)).getParent();
			Log.i(LOG_TAG, "clickPhoneBackOffice 2 folder_path:"+folder_path);
			File folder = new File(folder_path);
			FragmentTitle.phone_title_text.setText(folder.getName());
		}
		
		FragmentManager fm1 = getFragmentManager();
		int fragment_count = fm1.getBackStackEntryCount();
		Log.i(LOG_TAG, "clickPhoneBackOffice fragment_count 3:"+fragment_count);
		if(fragment_count>0){
			fm1.popBackStack();
			FragmentTransaction ft = fm1.beginTransaction();
			ft.remove(foffice);
			ft.commit();
			isShowSingleFile = false;
		}
		
		implementPhoneBackLocal();
	}

	public String getCurrentPath() {
		return current_file_path;
	}

	public void setIsShowSingleFile(boolean bool) {
		isShowSingleFile = bool;
	}
	
	public boolean getIsShowSingleFile(){
		return isShowSingleFile;
	}
	
	/**
	 * Lists the parent folder only while it is still inside internal storage or a known external
	 * storage, judged by substring; for example from "/storage/emulated/0/Docs" with root
	 * "/storage/emulated/0" the root folder is listed, and from the root itself the parent
	 * "/storage/emulated" leads back to the root list.
	 */
	public void gotoParent(){
		File current_file = new File(current_file_path);
		// If the current folder no longer exists, back does nothing.
		if(current_file!=null&&current_file.exists()){
			String parent_file_path = current_file.getParent();
			Log.i(LOG_TAG, "parent_file_path:"+parent_file_path);
			Log.i(LOG_TAG, "INTERNAL_STORAGE_ROOT:"+FragmentPhoto.INTERNAL_STORAGE_ROOT);
			if((FragmentPhoto.INTERNAL_STORAGE_ROOT!=null&&parent_file_path.contains(FragmentPhoto.INTERNAL_STORAGE_ROOT))){
				showLocalDocList(parent_file_path);
			}else{
				boolean isInExternalStorage = false;
				//external
				if(FragmentPhoto.mExternalStorageList!=null&&FragmentPhoto.mExternalStorageList.size()>0)
				for(String path:FragmentPhoto.mExternalStorageList){
					if(parent_file_path.contains(path)){
						isInExternalStorage = true;
						showLocalDocList(parent_file_path);
						break;
					}
				}
				if(!isInExternalStorage){
					backToRootDocList();
				}
			}
		}
	}

	/**
	 * Reports whether the root list is visible and sets isRootList to match.
	 */
	public boolean isRootScreen() {
		boolean result = true;
		if(phone_doc_root_list.getVisibility()==View.VISIBLE){
			isRootList = true;
		}else{
			result = false;
			isRootList = false;
		}
		return result;
	}

	/**
	 * Called once a Dropbox folder is on show: a null or empty title means the root, titled
	 * "Dropbox" with back going to the root list; any other title binds back to go up one level.
	 */
	public void updateDropboxList(String title) {
		isRootList = false;
		FragmentTitle.phone_back.setVisibility(View.VISIBLE);
		if(title==null){
			title = "";
		}
		if(title.equals("")){
			title = "Dropbox";
			implementBackOnRootDropbox();
		}else{
			implementDropboxBack();
		}
		FragmentTitle.phone_logo.setVisibility(View.GONE);
		FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
		FragmentTitle.phone_title_text.setText(title);
		if(title!=null&&title.length()>0){
			// Re-applies the stored order to the newly listed Dropbox rows.
			sortList();
		}
		context.delayToSyncRVA(0);
	}
	
	/**
	 * Case-insensitive bubble sort of Dropbox items by title, swapping equal titles too, reversed
	 * for descending.
	 */
	public ArrayList<DropboxObject> sortNameDropbox(ArrayList<DropboxObject> folder, boolean isAscend){
		if(folder.size()>1){
			for(int i=0; i<=folder.size()-1;i++){
				for(int j=0;j<folder.size()-i-1;j++){
					if(folder.get(j).title.compareToIgnoreCase((folder.get(j+1)).title)>=0){
						DropboxObject temp2 = folder.get(j);
						folder.set(j,folder.get(j+1));
						folder.set(j+1,temp2);
					}
				}
			}
		}
		if(!isAscend){
			Collections.reverse(folder);
		}
		return folder;
	}
	/**
	 * With no Dropbox list the adapter is rebuilt around null; otherwise folders then files, each
	 * by title in the chosen direction.
	 */
	private void sortByNameDropbox(boolean isAscend) {
		ArrayList<DropboxObject> folder = new ArrayList<DropboxObject>();
		ArrayList<DropboxObject> file = new ArrayList<DropboxObject>();
		if(context.currentListObjects==null){
			context.dropboxAdapter = new DropboxAdapter(context, context.currentListObjects);
			if(context.dropbox_list!=null)
			context.dropbox_list.setAdapter(context.dropboxAdapter);
		}else{
			for(int i=0; i<context.currentListObjects.size(); i++){
				if((context.currentListObjects.get(i)).bFolder){
					folder.add(context.currentListObjects.get(i));
				}else{
					file.add(context.currentListObjects.get(i));
				}
			}
			folder = sortNameDropbox(folder, isAscend);
			file = sortNameDropbox(file,isAscend);
			context.currentListObjects.clear();
			for(int i=0; i<folder.size(); i++){
				context.currentListObjects.add(folder.get(i));
			}
			for(int i=0; i<file.size(); i++){
				context.currentListObjects.add(file.get(i));
			}
			context.dropboxAdapter = new DropboxAdapter(context, context.currentListObjects);
			context.dropbox_list.setAdapter(context.dropboxAdapter);
		}
	}
	
	public int getDocumentListType(){
		return document_list_type;
	}
	
	/**
	 * Titles the OneDrive screen "OneDrive" when folder_id is the root id and with the given title
	 * otherwise; a null folder_id leaves the title as it was. The activity binds back for that
	 * folder.
	 */
	public void updateOneDriveList(String folder_id, String onedrive_root_id, String title) {
		Log.i(LOG_TAG, "updateOneDriveList folder_id:"+folder_id);
		Log.i(LOG_TAG, "updateOneDriveList onedrive_root_id:"+onedrive_root_id);
		
		isRootList = false;
		FragmentTitle.phone_back.setVisibility(View.VISIBLE);
		FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
		FragmentTitle.phone_logo.setVisibility(View.GONE);
		if(folder_id!=null){
			if(folder_id.equals(onedrive_root_id)){
				FragmentTitle.phone_title_text.setText("OneDrive");
			}else if(title!=null){
				FragmentTitle.phone_title_text.setText(title);
			}
		}
		context.implementPhoneBackOneDrive(folder_id);
	}
	
	/**
	 * The Drive root gets the "Google Drive" title and a back handler to the root list; other
	 * folders use the stored folder title and the activity's back handler.
	 */
	public void updateGoogleDriveList(){
		isRootList = false;
		FragmentTitle.phone_back.setVisibility(View.VISIBLE);
		FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
		FragmentTitle.phone_logo.setVisibility(View.GONE);
		if(NovoPresenterActivity.current_id!=null&&context.drive_root_id!=null
				&&NovoPresenterActivity.current_id.equals(context.drive_root_id)){
			FragmentTitle.phone_title_text.setText("Google Drive");
			implementBackOnRootGoogleDrive();
		}else{
			FragmentTitle.phone_title_text.setText(context.drive_folder_title);
			context.implementDriveBack();
		}
		// The adapter is reattached, its clicks wired and the rows re-sorted only when the
		// activity already has one.
		if(context.driveAdapter!=null){
			context.drive_list.setAdapter(context.driveAdapter);
			context.drive_list.setVisibility(View.VISIBLE);
			context.implementDriveList();
			sortList();
		}
		context.delayToSyncRVA(300);
	}
	
	/**
	 * Clears every selection in the local adapter and redraws it; without an adapter nothing
	 * happens.
	 */
	public void unselectAll() {
		if(adapter!=null){
			adapter.cleanAllSelectedItem();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Deletes each selected path that still exists, ignoring whether the delete succeeds, then
	 * lists the folder again so removed rows disappear.
	 */
	public void deleteSelectedFiles() {
		if(selectedFiles!=null){
			for(int i=0; i<selectedFiles.size(); i++){
				File f = new File(selectedFiles.get(i));
				if(f!=null&&f.exists()){
					boolean result = f.delete();
				}
			}
			showLocalDocList(current_file_path);
		}
		// Leaves select mode through its close button and forgets the selection, also when nothing
		// was selected.
		context.close_select_mode.performClick();
		selectedFiles = null;
	}
	
	/**
	 * Keeps a shallow copy, so later changes to the caller's list do not change lis.
	 */
	public void setImageList(ArrayList<String> lis) {
		this.lis = (ArrayList<String>)lis.clone();
	}
}
