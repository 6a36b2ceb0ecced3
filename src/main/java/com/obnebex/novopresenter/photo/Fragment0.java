/*
 * Lists note files with the .nbk extension kept under a notes root folder on external storage, in
 * two panes: photoList shows "All notes", "Unfiled notes" and each subfolder, and notes_list shows
 * the notes of the chosen folder. A folder choice flows through currentPath and
 * selectedNotesFolderPosition into updateNotesList, which gathers paths into noteFilePaths and
 * orders them by the sort type held in the shared static Fragment2.sort_type and saved in
 * preferences. Long presses open popup menus whose dialogs create, rename, move, delete, email or
 * send notes and folders, then rebuild the lists and ask the hosting NovoPresenterActivity to
 * refresh its projection. Opening a note hands its path to MarkersActivity.
 */
package com.obnebex.novopresenter.photo;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.markers.MarkersActivity;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.utils.NovoConstant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Must be hosted by NovoPresenterActivity: onCreateView casts getActivity() to it and reads many
 * of its public fields and views, so the activity layout must already hold every id looked up from
 * context.
 */
public class Fragment0 extends Fragment {
	
	private static final String LOG_TAG = "Fragment0";

    /**
     * Hosting activity, set in onCreateView; dialogs, preferences and layout updates all go
     * through it, so no method below works before onCreateView has run.
     */
    private  NovoPresenterActivity context;
    private LayoutInflater inflater;
    /**
     * Row chosen in photoList: 0 is All notes, 1 Unfiled notes, 2 onward the subfolders. Rows 0
     * and 1 share one path, so updateNotesList reads this index to tell them apart. Being static,
     * it outlives any one instance of the fragment.
     */
    public static int selectedNotesFolderPosition = 0;
    private Button sort_by_name,sort_by_date,sort_by_extension;
    private TextView select_item_url;
    /**
     * Both popups are built once in onCreateView and reused for every long press; only their
     * position and some button states change per press.
     */
    private PopupWindow edit_note_file_window;
    private PopupWindow edit_note_folder_window;
    
    private FrameLayout browser_frame;
	private RelativeLayout qrcode_layout,select_mode_layout,title_layout;
	private LinearLayout root_layout;
	private RelativeLayout sort_layout;
	
    private ListView photoList,my_favorite_list,my_url_list;
    private GridView gv;
    private   View  root;
	private TextView library_type,title_text;
	private ImageView logo,dropbox_back;

	public NotesAdapter notesListAdapter;
	public NotesListViewAdapter adapter;
	private File root_folder;
	private File internal_file;
    /**
     * Only a default; onCreate overwrites it with the absolute external storage path before
     * anything reads it.
     */
    String INTERNAL_STORAGE_ROOT = "/mnt/sdcard";
	/**
	 * Parallel lists behind photoList, rebuilt by updateNotesFolder: items holds row labels, paths
	 * the folder each row stands for, and index i of one always matches index i of the other.
	 */
	private ArrayList<String> items;
    private ArrayList<String> paths;
    /**
     * Copies of items and paths without the All notes row, used only by the move dialog;
     * moved_folder_path is the destination currently selected there.
     */
    private ArrayList<String> moved_items;
    private ArrayList<String> moved_paths;
    private String moved_folder_path;
    
    private ListView notes_list,moved_list;
    /**
     * Absolute paths shown by notes_list, in display order; click handlers index into it by row
     * position, so it must stay in step with the adapter. updateNotesList replaces it, the sort
     * methods reorder it in place and cleanNotesFileList empties it.
     */
    private ArrayList<String> noteFilePaths = new ArrayList<String>();
    /**
     * Folder whose notes are listed and in which createNotesFile puts new notes.
     */
    private String currentPath; 
	/**
	 * Notes root path, static so other code can read it; every folder row and the All/Unfiled rows
	 * are built from it.
	 */
	public static String notes_path;
	
	private LinearLayout note_file_menu,note_folder_menu;
	private Button send_note;
	private Button rename_note_folder;
	/**
	 * Set on a note long press so the popup and its dialogs know their target; note_file_name
	 * holds the note's full path, not just its name.
	 */
	protected float note_file_y;
	protected String note_file_name;
	/**
	 * Path and row of the folder last long-pressed, used by the folder rename and delete dialogs.
	 */
	protected String clicked_folder;
	protected int clicked_folder_position;
	
	private TextView moved_folder_name;
	private EditText notes_forder_name;
	private EditText edit_folder_name;
	private EditText note_name;
	private EditText edit_file_name;
	/**
	 * Path passed to MarkersActivity by openNoteFile, set either by a row tap or by
	 * createNotesFile.
	 */
	private String note_path;
	private String edit_path;
	
	private File rename_file;
	private File moved_file;
	private File renamed_folder;
	
	/**
	 * Measured heights of the two popup menus, less 12 pixels, used as the extra upward offset
	 * when a popup opens above its row.
	 */
	private int popupNoteFileMenuHeight;
	private int popupNoteFolderMenuHeight;
	
	

   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The storage root is resolved at runtime, so the default path below follows the device's
        // external storage location.
        File extStore = Environment.getExternalStorageDirectory();
        INTERNAL_STORAGE_ROOT = extStore.getAbsolutePath();
        internal_file = new File(INTERNAL_STORAGE_ROOT);
        
        // The activity's static notes_folder wins when set; otherwise the default sits under the
        // storage root and ends with a slash, which the path comparisons in showMoveDialog rely
        // on.
        notes_path = NovoPresenterActivity.notes_folder;
        Log.i(LOG_TAG,"notes root folder:"+notes_path);
        if(notes_path == null){
            notes_path = INTERNAL_STORAGE_ROOT+"/NovoPresenter/MyNotes/";
        }
        
        root_folder = new File(notes_path);
        // mkdirs also creates missing parents such as the NovoPresenter folder; its result is not
        // checked.
        if(!root_folder.exists()){
        	root_folder.mkdirs();
        }
        currentPath = root_folder.getAbsolutePath();

}

@Override
    public void onResume() {
		super.onResume();
        // onCreateView runs before onResume in the fragment lifecycle and sets notesListAdapter
        // through updateNotesFolder; adapter is only assigned once a sort has run, hence the null
        // check.
        notesListAdapter.notifyDataSetChanged();
        if(adapter != null)adapter.notifyDataSetChanged();
    }
	
	 /**
	  * Binds this fragment to views that mostly belong to the activity layout; only the folder
	  * list, the create-folder icon and the library label come from the inflated photo_list root.
	  * Order matters: popups are built first for the long-press handlers, the saved sort type is
	  * loaded before any list is filled, and updateNotesFolder sets photoList's adapter before the
	  * simulated tap on row 0 fills the notes list.
	  */
	 @Override
		public View onCreateView(LayoutInflater inflater,
				final ViewGroup container, Bundle savedInstanceState) {
			
	    context = (NovoPresenterActivity) getActivity();
	    // The passed inflater is ignored for popups; this field, taken from the activity, inflates
	    // both popup layouts.
	    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
	    initEditNoteFilePopuptWindow();
	    initEditNoteFolderPopuptWindow();
	    
		final LinearLayout select_item_layout = (LinearLayout) context.findViewById(R.id.select_item_layout);
		select_item_layout.setVisibility(View.INVISIBLE);
		this.select_item_url = (TextView) context.findViewById(R.id.select_item_url);
		this.select_item_url.setVisibility(View.GONE);

		
		sort_layout = (RelativeLayout) context.findViewById(R.id.sort_layout);
		sort_layout.setVisibility(View.VISIBLE);
		// Toggles the activity's sorting-menu flag and lets updateLayout show or hide it; the
		// select item width is handed over first so the layout can size against it.
		sort_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int select_item_width = select_item_layout.getWidth();
				System.out.println("select_item_width:"+select_item_width);
				context.setSelectItemWidth(select_item_width);
		
				
				if (!context.isShowSortingLayout) {
					System.out.println("show sortingpoupup menu");
					 context.isShowSortingLayout= true;
				} else {
					 context.isShowSortingLayout = false;
					System.out.println("hide sortingpoupup menu");
				}
				context.updateLayout();				
			}
		});
		
		// The saved sort type is loaded into the shared static before the first updateNotesList
		// call so the notes first appear in the saved order.
		Fragment2.sort_type = getSortMethod();		
			
		// The label shows only date or name; the type sorts are labelled as name, matching
		// updateNotesList, which sorts them by name.
		switch(Fragment2.sort_type){
		case Fragment2.SORT_DATE_ASCEND:
		case Fragment2.SORT_DATE_DESCEND:
			context.sort_method.setText(context.getResources().getString(R.string.sort_date));
			break;
		case Fragment2.SORT_NAME_ASCEND:
		case Fragment2.SORT_NAME_DESCEND:	
		case Fragment2.SORT_TYPE_ASCEND:
		case Fragment2.SORT_TYPE_DESCEND:
			context.sort_method.setText(context.getResources().getString(R.string.sort_name));
			break;
		}

		sort_by_name = (Button) context.sorting_menu.findViewById(R.id.sort_by_name);
		// Cycles the name order: from any other type it starts ascending, then each press flips
		// between ascending and descending. For example SORT_DATE_DESCEND becomes
		// SORT_NAME_ASCEND, a second press SORT_NAME_DESCEND, a third SORT_NAME_ASCEND. The sort
		// runs before sort_type changes, and the new type is saved for the next start.
		sort_by_name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	            if(Fragment2.sort_type != Fragment2.SORT_NAME_ASCEND && Fragment2.sort_type != Fragment2.SORT_NAME_DESCEND){
	                sortByName(true);
	                Fragment2.sort_type = Fragment2.SORT_NAME_ASCEND;
	            }else if(Fragment2.sort_type == Fragment2.SORT_NAME_ASCEND){
	                sortByName(false);
	                Fragment2.sort_type = Fragment2.SORT_NAME_DESCEND;
	            }else if(Fragment2.sort_type == Fragment2.SORT_NAME_DESCEND){
	                sortByName(true);
	                Fragment2.sort_type = Fragment2.SORT_NAME_ASCEND;
	            }				
				
				saveSortType(Fragment2.sort_type);
				context.sort_method.setText(context.getResources().getString(R.string.sort_name));
				
				 // Closes the sorting menu and refreshes the projection so the reordered list is
				 // shown.
				 context.isShowSortingLayout = false;
				context.updateLayout();
				context.refreshProjection();
				
			}});
		
		
		sort_by_date=  (Button) context.sorting_menu.findViewById(R.id.sort_by_date);
		// Same cycle as the name button, applied to date: a first press sorts ascending, later
		// presses alternate direction, and the result is saved.
		sort_by_date.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Log.i(LOG_TAG,"click sort_by_date sort_type:"+Fragment2.sort_type);
				
	            if(Fragment2.sort_type != Fragment2.SORT_DATE_ASCEND && Fragment2.sort_type != Fragment2.SORT_DATE_DESCEND){
	                sortByDate(true);
	                Fragment2.sort_type = Fragment2.SORT_DATE_ASCEND;
	            }else if(Fragment2.sort_type == Fragment2.SORT_DATE_ASCEND){
	                sortByDate(false);
	                Fragment2.sort_type = Fragment2.SORT_DATE_DESCEND;
	            }else if(Fragment2.sort_type == Fragment2.SORT_DATE_DESCEND){
	                sortByDate(true);
	                Fragment2.sort_type = Fragment2.SORT_DATE_ASCEND;
	            }
				
				saveSortType(Fragment2.sort_type);
				context.sort_method.setText(context.getResources().getString(R.string.sort_date));
				
				 context.isShowSortingLayout = false;
				context.updateLayout();
				context.refreshProjection();
				
			}});
		
		
		sort_by_extension=  (Button) context.sorting_menu.findViewById(R.id.sort_by_extension);
		sort_by_extension.setVisibility(View.GONE);

		
		root_layout = (LinearLayout) context.findViewById(R.id.root_layout);

		context.titlebar_refresh.setVisibility(View.VISIBLE);
		context.titlebar_refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}});
		
		ImageView back = (ImageView) context.findViewById(R.id.back);
		ImageView drive_back = (ImageView)  context.findViewById(R.id.drive_back);
		ImageView dropbox_back = (ImageView)  context.findViewById(R.id.dropbox_back);
		ImageView new_note = (ImageView)  context.findViewById(R.id.new_note);

		// Only the new-note icon is shown in the title bar on this screen; all back arrows are
		// hidden.
		back.setVisibility(View.INVISIBLE);	
		drive_back.setVisibility(View.INVISIBLE);	
		context.onedrive_back.setVisibility(View.INVISIBLE);	
		dropbox_back.setVisibility(View.INVISIBLE);
		new_note.setVisibility(View.VISIBLE);
		
		new_note.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			    createNoteFile();
			}
		});

		notes_list = (ListView)context.findViewById(R.id.notes_list);
		notes_list.setVisibility(View.VISIBLE);

		// position indexes noteFilePaths, the same list the current adapter was built from.
		notes_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				String file_path = noteFilePaths.get(position);
				Log.i(LOG_TAG, "file_path:"+file_path);
				note_path = file_path;
				openNoteFile();
			}
		});
		
		// Records the pressed note and its y position, sets the send button, then shows the file
		// menu. Send appears only while connected; with g_is_edition 3 and no moderator it reads
		// send to all, otherwise updateSendNoteButton chooses the label by host role.
		notes_list.setOnItemLongClickListener(new OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent,
					View view, int position, long id) {
				note_file_name = noteFilePaths.get(position);
				note_file_y = view.getY();
				Log.i(LOG_TAG,"note_file_y:"+note_file_y);
				Log.i(LOG_TAG,"context.fullScreenHeight/2:"+NovoPresenterActivity.fullScreenHeight/2);

			    if(NovoPresenterActivity.isConnected){
		            send_note.setVisibility(View.VISIBLE);
			    	if(NovoPresenterActivity.g_is_edition==3){
	        			boolean is_with_moderator = NovoPresenterActivity.m_commTask.withModerator;
	        			if(!NovoPresenterActivity.m_commTask.withModerator){
	        				send_note.setText(getResources().getString(R.string.send_to_all));
    						}else{
		        				updateSendNoteButton();	
		        			}
			    	}else{
	    				updateSendNoteButton();	
			    	}
			     }else{
	            	 send_note.setVisibility(View.GONE);
			     }

			        // Rows whose top lies below two fifths of the screen get the menu above them:
			        // an offset of minus row height minus menu height lifts the popup from under
			        // the row to above it. With fullScreenHeight 1920, integer math gives 1920/5*2
			        // = 768, so a row at y 900 opens upward and one at y 500 downward.
			        if(note_file_y > context.fullScreenHeight/5*2){
			        	Log.i(LOG_TAG,"to down");
				        note_file_menu.setBackgroundResource(R.drawable.bg_ctrolscreenpanel_down);
				        Log.i(LOG_TAG,"view.getHeight():"+view.getHeight());
				        Log.i(LOG_TAG,"note_file_menu.getHeight():"+note_file_menu.getHeight());
				        Log.i(LOG_TAG,"edit_note_file_window.getHeight():"+edit_note_file_window.getHeight());
				        int window_height = edit_note_file_window.getHeight();
				        edit_note_file_window.showAsDropDown(view, 10, view.getHeight()*-1 - popupNoteFileMenuHeight);
			        }else{
			        	Log.i(LOG_TAG,"to up");
			        	note_file_menu.setBackgroundResource(R.drawable.bg_ctrolscreenpanel);
					    edit_note_file_window.showAsDropDown(view, 10, 0);
			        }
				// Returning true consumes the long press, so no row click follows it.
				return true;
			}
		});
		
		gv = (GridView)context.findViewById(R.id.grid_view);
		dropbox_back = (ImageView)  context.findViewById(R.id.dropbox_back);

		// Inflated without attaching; the system adds it to container when onCreateView returns
		// it.
		root = inflater.inflate(R.layout.photo_list, container, false);

		ImageView notes_create_folder = (ImageView)root.findViewById(R.id.notes_create_folder);
		notes_create_folder.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
				showCreateNotesFolderWindow();
            }
        });
		
		
		photoList = (ListView)root.findViewById(R.id.photolist);
		// Switches to the tapped folder. Storing the position lets updateNotesList tell All notes
		// (0) from Unfiled notes (1), which share one path. The folder list is rebuilt before the
		// notes list, and the projection refresh is posted 300 ms later on the main thread's
		// Handler.
		photoList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			    if (edit_note_folder_window.isShowing()) {
			    	edit_note_folder_window.dismiss();
			    }

			    currentPath = paths.get(position);
			    
			    selectedNotesFolderPosition = position;
				Log.i(LOG_TAG, "click path:"+currentPath);
				updateNotesFolder();
				updateNotesList();
				
	            new Handler().postDelayed(new Runnable(){
	                public void run() {
	                	context.refreshProjection();
	                }
	           }, 300);

			}
		});
		
		// Row 0 (All notes) gets no menu. Row 1 (Unfiled notes) gets the menu without Rename, so
		// only Delete remains, and subfolder rows get both. Here the menu opens above a row whose
		// top is below half the screen height.
		photoList.setOnItemLongClickListener(new OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent,
					View view, int position, long id) {
				clicked_folder_position = position;
				clicked_folder = paths.get(position);
				if(position>0){
					if(position == 1){
						rename_note_folder.setVisibility(View.GONE);
					}else{
						rename_note_folder.setVisibility(View.VISIBLE);
					}
					
				      float note_folder_y = view.getY();
				      Log.i(LOG_TAG,"note_folder_y:"+note_folder_y);
				      
				        if(note_folder_y > context.fullScreenHeight/2){
				        	Log.i(LOG_TAG,"to down");
					        note_folder_menu.setBackgroundResource(R.drawable.bg_ctrolscreenpanel_down);
					        Log.i(LOG_TAG,"view.getHeight():"+view.getHeight());
					        Log.i(LOG_TAG,"edit_note_folder_window.getHeight():"+edit_note_folder_window.getHeight());
					        edit_note_folder_window.showAsDropDown(view, 10, view.getHeight()*-1 - popupNoteFolderMenuHeight);
				        }else{
				        	Log.i(LOG_TAG,"to up");
				        	note_folder_menu.setBackgroundResource(R.drawable.bg_ctrolscreenpanel);
						    edit_note_folder_window.showAsDropDown(view, 10, 0);
				        }
	            }
				return true;
			}
		});
		
		library_type = (TextView) root.findViewById(R.id.library_type);
		logo = (ImageView) context.findViewById(R.id.imageView_logo);
		title_text = (TextView) context.findViewById(R.id.title_text);
		context.office_list= (ListView)context.findViewById(R.id.office_list);
		browser_frame = (FrameLayout) context.findViewById(R.id.browser_frame);
		
		logo.setVisibility(View.VISIBLE);
		gv.setVisibility(View.GONE);
		browser_frame.setVisibility(View.GONE);

	    qrcode_layout = (RelativeLayout) context.findViewById(R.id.qrcode_layout);
	    qrcode_layout.setVisibility(View.GONE);
	    select_mode_layout = (RelativeLayout) context.findViewById(R.id.select_mode_layout);
	    select_mode_layout.setVisibility(View.GONE);
	    title_layout = (RelativeLayout) context.findViewById(R.id.title_layout);
	    title_layout.setVisibility(View.VISIBLE);
	    
	    
	    my_favorite_list = (ListView) context.findViewById(R.id.my_favorite_list);
	    my_favorite_list.setVisibility(View.GONE);
	    
	    
	    my_url_list = (ListView) context.findViewById(R.id.my_url_list);
	    my_url_list.setVisibility(View.GONE);
	    
        title_text.setText("");
        library_type.setText(R.string.my_notes);
        updateNotesFolder();
        // Simulates a tap on row 0 so the click handler sets currentPath and
        // selectedNotesFolderPosition to All notes and fills notes_list; it needs the adapter set
        // just above.
        photoList.performItemClick(photoList.getAdapter().getView(0, null, null), 0,0);
        context.isShowConnectionLayout = false;
       context.updateLayout();
       
		return root;
	 
    }
	 

	 
	 /**
	  * Reorders noteFilePaths with directories first and files after, each group passed to
	  * Fragment2.sortDate with isAscend and replaced by the list it returns. updateNotesList adds
	  * only names ending in .nbk, so the directory group is empty unless a directory has such a
	  * name.
	  */
	 protected void sortByDate(boolean isAscend) {  
         ArrayList<String> folder = new ArrayList<String>();
         ArrayList<String> file = new ArrayList<String>();

		 for(int i=0;i<noteFilePaths.size();i++){
			 File f = new File(noteFilePaths.get(i));
			 if(f.isDirectory()){
				 folder.add(noteFilePaths.get(i));
	             Date lastModDate = new Date(f.lastModified());
	             System.out.println("folder "+f.getName()+", date:"+lastModDate.toString());
			 }else{
				 file.add(noteFilePaths.get(i));
			 }

		 }
		 
         folder = Fragment2.sortDate(folder,isAscend);
         file = Fragment2.sortDate(file,isAscend);

        
         System.out.println("##########after sorting file");
         for(int i=0;i<file.size();i++){
             File f = new File(file.get(i));
             Date lastModDate = new Date(f.lastModified());
             System.out.println("file "+file.get(i)+" date:"+lastModDate.toLocaleString());
         }
         
	        // The list is refilled in place, so the same object stays behind noteFilePaths and the
	        // new adapter.
	        noteFilePaths.clear();
		    for(int i=0;i<folder.size();i++){
		        noteFilePaths.add(folder.get(i));
		    }

		    for(int i=0;i<file.size();i++){
		        noteFilePaths.add(file.get(i));
		    }
         // A fresh adapter is bound each time, so notes_list shows the new order without a
         // separate notify call.
         adapter = new NotesListViewAdapter(getActivity(),noteFilePaths);			
         notes_list.setAdapter(adapter);
     } 
	 
	 /**
	  * Same grouping as sortByDate, directories first then files, but each group goes through
	  * Fragment2.sortName; the result replaces noteFilePaths in place and notes_list gets a new
	  * adapter.
	  */
	 protected void sortByName(boolean isAscend) {  
	         ArrayList<String> folder = new ArrayList<String>();
	         ArrayList<String> file = new ArrayList<String>();

			 for(int i=0;i<noteFilePaths.size();i++){
				 File f = new File(noteFilePaths.get(i));
				 if(f.isDirectory()){
					 folder.add(noteFilePaths.get(i));
				 }else{
					 file.add(noteFilePaths.get(i));
				 }

			 }
			 
	         folder = Fragment2.sortName(folder,isAscend);
	         file = Fragment2.sortName(file,isAscend);

	        
	         System.out.println("##########after sorting NAME folder");
	         for(int i=0;i<folder.size();i++){
	             File f = new File(folder.get(i));
	             System.out.println("folder "+folder.get(i));
	         }
	         
		        noteFilePaths.clear();
			    for(int i=0;i<folder.size();i++){
			        noteFilePaths.add(folder.get(i));
			    }

			    for(int i=0;i<file.size();i++){
			        noteFilePaths.add(file.get(i));
			    }
	         adapter = new NotesListViewAdapter(getActivity(),noteFilePaths);			
	         notes_list.setAdapter(adapter);
	     } 	 
  
    /**
     * Stores the type under "sort_type" in the CONNECTED_INFO preferences; commit writes
     * synchronously before returning.
     */
    protected void saveSortType(int sort_type) {
        SharedPreferences settings = context.getSharedPreferences("CONNECTED_INFO", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("sort_type", sort_type);
        editor.commit();
        
    }

    /**
     * Besides returning the saved type, writes it into Fragment2.sort_type; with nothing saved the
     * value is 0.
     */
    private int getSortMethod() {
        SharedPreferences settings = context.getSharedPreferences("CONNECTED_INFO",0);
        Fragment2.sort_type  = settings.getInt("sort_type", 0);
        Log.i("D","getSortMethod sort_type:"+Fragment2.sort_type);            
        return  Fragment2.sort_type;            
    }	 
    
    /**
     * Builds the note popup once. Outside touch together with a non-null background lets a tap
     * outside the popup dismiss it; the empty BitmapDrawable serves only as that background.
     */
    private void initEditNoteFilePopuptWindow(){
    	
    	   View popupWindow = inflater.inflate(R.layout.edit_note_file, null);
    	   edit_note_file_window =  new PopupWindow(popupWindow, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		   edit_note_file_window.setOutsideTouchable(true);
		   edit_note_file_window.setBackgroundDrawable(new BitmapDrawable(null, ""));
		   
    	   note_file_menu = (LinearLayout) popupWindow.findViewById(R.id.note_file_menu);
    	   // Measuring with UNSPECIFIED gives the menu's natural height before it is ever shown,
    	   // while getHeight would still be 0.
    	   note_file_menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
    			   MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    	   popupNoteFileMenuHeight = note_file_menu.getMeasuredHeight()-12;
	   
	    	  Button rename_note_file = (Button) popupWindow.findViewById(R.id.rename_note_file);
	    	  Button move_note_file = (Button) popupWindow.findViewById(R.id.move_note_file);
	    	  Button delete_note_file= (Button) popupWindow.findViewById(R.id.delete_note_file);

	    	  Button share_note_file = (Button) popupWindow.findViewById(R.id.share_note_file);
	    	  send_note = (Button) popupWindow.findViewById(R.id.send_note);
		      // Sends the pressed note: only when the path is a readable regular file does it
		      // close the popup, load the whole file into memory as bytes and call doShareFile;
		      // otherwise the popup stays open. isSendFile is set before these checks.
		      send_note.setOnClickListener(new View.OnClickListener() {
		          public void onClick(View v) {
		          context.isSendFile = true;
		        	  context.sharing_file = new File(note_file_name);
		        	  if(context.sharing_file.isFile()){
		        		  if(context.sharing_file.canRead()){
		        			  edit_note_file_window.dismiss();
		        			  context.sharing_file_name = context.sharing_file.getName();
		        	          context.sharing_data = NovoConstant.fileToByteArray(context.sharing_file);
		        	    
		        	          context.doShareFile();
		        		  }
		        	  }
		          }
		      });
	    	  
	    	  
	    	  
	    	  rename_note_file.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						edit_note_file_window.dismiss();
						showRenameNoteFileWindow();
					}}); 
	    	  
	    	  move_note_file.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						edit_note_file_window.dismiss();
						showMoveDialog();
					}});

	    	  delete_note_file.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						edit_note_file_window.dismiss();
						showDeleteNoteFileWindow();
					}});

	    	  // Hands the pressed note to the activity's sendEmail after closing the popup.
	    	  share_note_file.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						edit_note_file_window.dismiss();
					  		File file = new File(note_file_name);

					  		context.sendEmail(file);
					}});    	  
    }

    /**
     * Lets the user pick a destination folder for the pressed note and moves it there on OK. The
     * list starts at Unfiled notes (the root) followed by the subfolders, with the note's current
     * folder preselected; Cancel leaves the file untouched.
     */
    protected void showMoveDialog() {
    	
		final Dialog dialog = new Dialog(context,R.style.share_note_style);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.move_folder_dialog);
		dialog.show();	

		moved_folder_name = (TextView)dialog.findViewById(R.id.moved_folder_name);

		Button ok_move = (Button) dialog.findViewById(R.id.ok_move);
		Button cancel_move = (Button) dialog.findViewById(R.id.cancel_move);

		moved_file = new File(note_file_name);
		Log.i(LOG_TAG, "moved_file.getParent():"+moved_file.getParent());
		Log.i(LOG_TAG, "notes_path:"+notes_path);
	    // getParent drops the trailing slash, so one is added before comparing with notes_path; a
	    // match shows the Unfiled notes label instead of the folder name.
	    if((moved_file.getParent()+"/").equals(notes_path)){
    		String unfile_folder = context.getResources().getString(R.string.unfiled_notes);
    		moved_folder_name.setText(unfile_folder);
		    }else{
	    		moved_folder_name.setText(moved_file.getParentFile().getName());
	    	}

	    	moved_list = (ListView)dialog.findViewById(R.id.moved_list);

	    	// Copies are made so removing the All notes row does not change the folder list's own
	    	// items and paths.
	    	moved_items = (ArrayList<String>) items.clone();
	        moved_paths = (ArrayList<String>) paths.clone();
	        moved_items.remove(0);
	        moved_paths.remove(0);

	        moved_folder_path = moved_file.getParent();
	        MovedNotesAdapter movedAdapter = new MovedNotesAdapter(getActivity(), moved_items, moved_paths, moved_folder_path);
		    moved_list.setAdapter(movedAdapter);
		    
	    	moved_list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

			        // Tapping a row makes it the destination and rebuilds the adapter with that
			        // path so the list shows the new choice.
			        moved_folder_path = moved_paths.get(position);
			        File f = new File(moved_folder_path);
		        	if(moved_folder_path.equals(notes_path)){
		        		String unfile_folder = context.getResources().getString(R.string.unfiled_notes);
		        		moved_folder_name.setText(unfile_folder);
				    }else{
			    		moved_folder_name.setText(f.getName());
			    	}
			        
			        MovedNotesAdapter movedAdapter = new MovedNotesAdapter(getActivity(), moved_items, moved_paths, moved_folder_path);
				    moved_list.setAdapter(movedAdapter);
				}
			});

		    ok_move.setOnClickListener(new View.OnClickListener() {
	          public void onClick(View v) {
	        	  dialog.dismiss();
	    	        // renameTo returns false on failure; the result is only logged, and no message
	    	        // is shown.
	    	        boolean result = moved_file.renameTo(new File(moved_folder_path +"/"+moved_file.getName()));
	    			Log.e(LOG_TAG,moved_file+"move to "+moved_folder_path +"/"+moved_file.getName()+" result:"+result);    	 
	    		// The notes list is rebuilt before the folder list so both match the moved file.
	    		updateNotesList();
	    		updateNotesFolder();
	          
	        	  
	          }
	      });
	      
		    cancel_move.setOnClickListener(new View.OnClickListener() {
		          public void onClick(View v) {
		        	  dialog.dismiss();
		          }
		      });		  
			  
    }
    
    
	/**
	 * Only the email row of the share dialog has a handler; it emails the pressed note after
	 * closing the dialog.
	 */
	protected void showShareDialog() {
		final Dialog dialog = new Dialog(context,R.style.share_note_style);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.share_notes_dialog);
		dialog.show();

		RelativeLayout notes_email = (RelativeLayout) dialog.findViewById(R.id.notes_email);
		notes_email.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
		dialog.dismiss();
		File file = new File(note_file_name);
		context.sendEmail(file);
		}});		
	}

	/**
	 * Asks before deleting the pressed note; on confirm the file is deleted, its result unchecked,
	 * and both lists and the projection are refreshed.
	 */
	protected void showDeleteNoteFileWindow() {
		final Dialog dialog = new Dialog(context,R.style.share_note_style);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.delete_note_file_view);
		dialog.show();
		
		Button confirm_delete_note_file = (Button) dialog.findViewById(R.id.confirm_delete_note_file);
		Button cancel_delete_note_file = (Button) dialog.findViewById(R.id.cancel_delete_note_file);

		confirm_delete_note_file.setOnClickListener(new View.OnClickListener() {
	          public void onClick(View v) {
	        	  dialog.dismiss();
	        	  File deleted_file = new File(note_file_name);
	        	  deleted_file.delete();
	        	  updateNotesList();
	        		updateNotesFolder();
	        		context.refreshProjection();
	          }
	      });
	      
	      cancel_delete_note_file.setOnClickListener(new View.OnClickListener() {
	          public void onClick(View v) {
	        	  dialog.dismiss();
	          }
	      });		
	}
	
	
    /**
     * Renames the pressed note within its folder: the edit box starts with the name less its
     * extension, and the new name always gets ".nbk". If the target already exists, the rename is
     * skipped and a message dialog appears.
     */
    protected void showRenameNoteFileWindow() {
 
		final Dialog dialog = new Dialog(context,R.style.share_note_style_with_keyboard);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 
		dialog.setContentView(R.layout.edit_note_file_layout);
		dialog.show();
 
		Button rename_file_name = (Button) dialog.findViewById(R.id.rename_file_name);
		Button cancel_file_name = (Button) dialog.findViewById(R.id.cancel_file_name);
		edit_file_name = (EditText) dialog.findViewById(R.id.edit_file_name);
		
		rename_file = new File(note_file_name);
		edit_path = rename_file.getParent();
		String file_name = rename_file.getName();
		// Drops the last four characters, the ".nbk" this fragment adds to names; "lecture.nbk"
		// shows as "lecture".
		String master_name = file_name.substring(0, file_name.length()-4);
		edit_file_name.setText(master_name);
		
		    rename_file_name.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	dialog.dismiss();
		        	// The keyboard-style dialog may leave the soft keyboard up, so it is hidden
		        	// whichever button closes the dialog.
		        	context.getWindow().setSoftInputMode(
	       		             WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		        
		            String renamed_file_name = edit_path+"/"+edit_file_name.getText().toString()+".nbk";
		        	Log.i(LOG_TAG,"org file_name:"+note_file_name);
		        	Log.i(LOG_TAG,"renamed_file_name:"+renamed_file_name);
		        	
		        	File org_file = new File(note_file_name);
		        	File renamedFile = new File(renamed_file_name);
		        	Log.i(LOG_TAG,"renamedFile:"+renamedFile);
		        	boolean isFileExisted = checkIfFileExist(renamedFile);
		        	if(!isFileExisted){
		        		rename_file.renameTo(renamedFile);
		        	}else{
		        		showFileExistedDialog(getResources().getString(R.string.note_existed));
		        	}
		        	// The list is refreshed whether or not the rename happened.
		        	updateNotesList();
					context.refreshProjection();		        	
		        }
		    });
		    
		    cancel_file_name.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	dialog.dismiss();
		        	context.getWindow().setSoftInputMode(
		       		             WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);			        	
		        }
		    });
		}

    /**
     * Reports true when the target exists, or when its parent's listing holds an entry whose
     * absolute path equals the target's; null gives false, as does a parent that cannot be listed.
     */
    protected boolean checkIfFileExist(File renamedFile) {
        	if(renamedFile!=null){
            	if(renamedFile.exists()){
            		return true;
            	}else{
            		File parent = renamedFile.getParentFile();
            		File files[] = parent.listFiles();
            		if(files!=null){
            			Log.i(LOG_TAG,"renamedFile.getAbsolutePath():"+renamedFile.getAbsolutePath()+"@@@");
                		for (int i=0; i < files.length; i++) {
                			Log.i(LOG_TAG,"file list:"+files[i].getAbsolutePath()+"@@@");
                			if(files[i].getAbsolutePath().equals(renamedFile.getAbsolutePath())){
                				Log.e(LOG_TAG,"the same file");
                				return true;
                				
                			}else{
                				Log.e(LOG_TAG,"different file");
                			}
                		    
                		}
            		}
            	}
        	}
    	return false;
	}

	/**
	 * Shows message in a one-button dialog that only closes itself.
	 */
	protected void showFileExistedDialog(String message) {
	      final Dialog dialog = new Dialog(context,R.style.share_note_style);
	      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
	      dialog.setContentView(R.layout.file_existed_dialog);
	      dialog.show();
	      
	      TextView file_existed = (TextView)dialog.findViewById(R.id.file_existed);
	      file_existed.setText(message);
	      Button confirm_existed = (Button) dialog.findViewById(R.id.confirm_existed);
	      
	      confirm_existed.setOnClickListener(new View.OnClickListener() {
	          public void onClick(View v) {
	        	  dialog.dismiss();
	          }
	      });
		

		
		
	}
    /**
     * Confirms, then deletes the long-pressed folder's regular files and then the folder itself.
     * Subdirectories are left in place, and the folder delete result is not checked.
     */
    protected void showDeleteNoteFolderWindow() {
		final Dialog dialog = new Dialog(context,R.style.share_note_style);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.delete_note_folder_view);
		dialog.show();
		
		Button confirm_delete_note_folder = (Button) dialog.findViewById(R.id.confirm_delete_note_folder);
		Button cancel_delete_note_folder = (Button) dialog.findViewById(R.id.cancel_delete_note_folder);

		confirm_delete_note_folder.setOnClickListener(new View.OnClickListener() {
	          public void onClick(View v) {
	        	  dialog.dismiss();
	        	  Log.i(LOG_TAG,"clicked_folder:"+clicked_folder);
	        	  File folder = new File(clicked_folder);
	        	  if(folder!=null && folder.isDirectory()){
	        		  File [] files = folder.listFiles();
	        		  if(files!=null){
	        			  for(File f:files){
	        				  if(f.isFile()){
	        					  f.delete();
	        				  }
	        			  }
	        		  }
	        	  }
                  // A folder named MyNotes keeps its directory: choosing Delete on Unfiled notes,
                  // whose path is the default root ".../MyNotes/", removes only its loose notes.
                  if(!folder.getName().equals("MyNotes")){
        			  folder.delete();
        			  // The deleted folder can no longer be listed, so the view returns to the
        			  // root.
        			  currentPath = root_folder.getAbsolutePath();
                  }
        			
	        		updateNotesFolder();
	        		// The notes pane is emptied rather than reloaded; a folder must be tapped
	        		// again to list notes.
	        		cleanNotesFileList();
	        		context.refreshProjection();
	        		
	          }
	      });
	      
	      cancel_delete_note_folder.setOnClickListener(new View.OnClickListener() {
	          public void onClick(View v) {
	        	  dialog.dismiss();
	          }
	      });
		
	}
	/**
	 * Empties noteFilePaths and rebinds notes_list to an adapter over the empty list.
	 */
	protected void cleanNotesFileList() {
		noteFilePaths.clear();
		adapter = new NotesListViewAdapter(getActivity(),noteFilePaths);			
		notes_list.setAdapter(adapter);
	}
	
    /**
     * Renames the long-pressed folder within its parent. If the new path already exists, a message
     * dialog appears and nothing changes; otherwise the view switches to the renamed folder.
     */
    protected void showRenameNoteFolderWindow() {
		 
		final Dialog dialog = new Dialog(context,R.style.share_note_style_with_keyboard);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 
		dialog.setContentView(R.layout.edit_note_folder_layout);
		dialog.show();
 
		Button save_folder_name = (Button) dialog.findViewById(R.id.save_folder_name);
		Button cancel_folder_name = (Button) dialog.findViewById(R.id.cancel_folder_name);
		edit_folder_name = (EditText) dialog.findViewById(R.id.edit_folder_name);
		
		renamed_folder = new File(clicked_folder);
		edit_folder_name.setText(renamed_folder.getName());

		save_folder_name.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	dialog.dismiss();
		        	context.getWindow().setSoftInputMode(
	       		             WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		        
		            // Unlike note renames, no extension is added; the text is used as the folder
		            // name as typed.
		            String renamed_folder_path = renamed_folder.getParent()+"/"+edit_folder_name.getText();
		        	Log.i(LOG_TAG,"org folder_name:"+clicked_folder);
		        	Log.i(LOG_TAG,"renamed_folder_name:"+renamed_folder_path);
		        	
		        	File renameFolder = new File(renamed_folder_path);
		        	Log.i(LOG_TAG,"renameFolder:"+renameFolder);
		        	boolean isExisted = checkIfFileExist(renameFolder);
		        	if(!isExisted){
		        		renamed_folder.renameTo(new File(renamed_folder_path));
		        		// currentPath follows the folder to its new path so updateNotesList lists
		        		// it.
		        		currentPath = renamed_folder_path;
		        		updateNotesFolder();
		        		updateNotesList();
						context.refreshProjection();
		        	}else{
		        		showFileExistedDialog(getResources().getString(R.string.subject_existed));
		        	}
		        }
		    });
		    
		    cancel_folder_name.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	dialog.dismiss();
		        	context.getWindow().setSoftInputMode(
	       		             WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);			        	
		        }
		    });
		}

    
    /**
     * Builds the folder popup once, with the same outside-touch dismissal and height measuring as
     * the note popup.
     */
    private void initEditNoteFolderPopuptWindow(){
    	
    	   View folder_popupWindow = inflater.inflate(R.layout.edit_note_folder, null);
    	   edit_note_folder_window =  new PopupWindow(folder_popupWindow, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		   edit_note_folder_window.setOutsideTouchable(true);
		   edit_note_folder_window.setBackgroundDrawable(new BitmapDrawable(null, ""));
		   
    	   note_folder_menu = (LinearLayout) folder_popupWindow.findViewById(R.id.note_folder_menu);
    	   note_folder_menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
    			   MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    	   popupNoteFolderMenuHeight = note_folder_menu.getMeasuredHeight()-12;
	    	rename_note_folder = (Button) folder_popupWindow.findViewById(R.id.rename_note_folder);
	    	Button delete_note_folder = (Button) folder_popupWindow.findViewById(R.id.delete_note_folder);

	    	rename_note_folder.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						edit_note_folder_window.dismiss();
						showRenameNoteFolderWindow();
					}});    	  
	    	  
	    	delete_note_folder.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						edit_note_folder_window.dismiss();
						showDeleteNoteFolderWindow();
					}});
    }
    
    

    /**
     * Only opens the create-note dialog; the file is made when that dialog is confirmed.
     */
    protected void createNoteFile() {
	 
        showCreateNotesFileWindow();

    }

    /**
     * Rebuilds items and paths: All notes and Unfiled notes both map to notes_path, followed by
     * every entry in the root, file or directory, whose name does not end in .nbk in any case. A
     * new adapter gets currentPath along with the lists.
     */
    private void updateNotesFolder() {

        Log.i(LOG_TAG,"updateNotesFolder()");
        items = new ArrayList<String>();
        paths = new ArrayList<String>();
        
        String all_notes = context.getResources().getString(R.string.all_notes);
        String unfiled_notes = context.getResources().getString(R.string.unfiled_notes);

        items.add(all_notes);
	    paths.add(notes_path);
        items.add(unfiled_notes);    
	    paths.add(notes_path);
        
	    File notes = new File(notes_path);
	    File[] notes_sub_folders = notes.listFiles();
	    if(notes_sub_folders!=null){
	    	 for(int i=0;i<notes_sub_folders.length;i++){
	 	        if(!notes_sub_folders[i].getName().toLowerCase().endsWith(".nbk")){
	 		    		items.add(notes_sub_folders[i].getName());
	 		    		paths.add(notes_sub_folders[i].getAbsolutePath());
	 	        }
	 	    }
	    }
	   
        notesListAdapter = new NotesAdapter(getActivity(), items, paths, currentPath);
        photoList.setAdapter(notesListAdapter);
    }


    /**
     * Asks for a note name. On OK it creates the file, rebuilds the folder list and opens the note
     * only if creation succeeded; Cancel just hides the keyboard and closes.
     */
    protected void showCreateNotesFileWindow() {
        final Dialog dialog = new Dialog(context,R.style.share_note_style_with_keyboard);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        dialog.setContentView(R.layout.create_notes_file);
        dialog.show();

        Button yes_create_note = (Button) dialog.findViewById(R.id.yes_create_note);
        Button no_create_note = (Button) dialog.findViewById(R.id.no_create_note);
        note_name = (EditText)dialog.findViewById(R.id.note_name);

        no_create_note.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	NovoConstant.hideSoftKeyboard(context,note_name);
 
                dialog.dismiss();

            }
        });
        
        yes_create_note.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            	
            	NovoConstant.hideSoftKeyboard(context,note_name);
                dialog.dismiss();
                boolean isCreateSuccess = createNotesFile();
                Log.i(LOG_TAG,"yes_create_note isCreateSuccess:"+isCreateSuccess);
                updateNotesFolder();
                
                if(isCreateSuccess)openNoteFile();

            }
        });
    }

	/**
	 * Unregisters the activity's screen and wifi receivers before leaving it; unregistering one
	 * that is not registered throws IllegalArgumentException, which is caught so the note still
	 * opens. note_path must already hold the file to open.
	 */
	protected void openNoteFile() {
		try {
            Log.i(LOG_TAG,"########fragment0 unregister");
            context.unregisterReceiver(context.screenReceiver);
   		    context.unregisterReceiver(context.wifiReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		 context.isGotoAnothterActivity = true;
		 context.hidePopupWindow();
		Log.i(LOG_TAG, "note_path:"+note_path);
		Intent intent = new Intent(context, MarkersActivity.class);
		intent.putExtra("file_path", note_path);		
		startActivity(intent);	
	}

	/**
	 * Creates an empty note named from the dialog text in currentPath and sets note_path to it, so
	 * openNoteFile can follow. Returns false when the file exists (a toast says so) or creation
	 * throws.
	 */
	protected boolean createNotesFile() {

        boolean isCreateSuccess = false;
	    
	    // Local name only; the field of the same name, used by the long-press menu, is left alone.
	    String note_file_name = note_name.getText().toString();
	    note_path = currentPath+"/"+note_file_name+".nbk";
        Log.i(LOG_TAG, "create note file:" + note_path);
        File f = new File(note_path);
        if(!f.exists()){
        	try {
        		f.createNewFile();
        		updateNotesList();
        		isCreateSuccess = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
        }else{
            Log.e(LOG_TAG, "already_existed");
        	Toast.makeText(context, R.string.already_existed, Toast.LENGTH_SHORT).show();
        }
        
        return isCreateSuccess;
       
    }

    /**
     * Lists notes in currentPath, then sorts them with the saved type. With All notes selected it
     * also adds notes one level down in each subfolder: a root holding a.nbk and Math/b.nbk lists
     * both, while Unfiled notes lists only a.nbk. The top-level test is case-sensitive, the
     * subfolder test not.
     */
    private void updateNotesList() {
    	noteFilePaths = new ArrayList<String>();
    	Log.i(LOG_TAG,"updateNotesList currentPath:"+currentPath);
        File f = new File(currentPath);
        File [] files = f.listFiles();
        if(files!=null && files.length>0){
            for(int i=0;i<files.length;i++){
            	String file_path = files[i].getAbsolutePath();
            	if(file_path.endsWith(".nbk")){
            		noteFilePaths.add(file_path);
            	}
            }
        }
        
        if(currentPath.equals(notes_path) && selectedNotesFolderPosition == 0){
        	if(files!=null && files.length>0){
                for(int i=0;i<files.length;i++){
                	if(files[i].isDirectory()){
                		File[] sub_files = files[i].listFiles();
                		for(int j=0;j<sub_files.length;j++){
                        	String sub_file_path = sub_files[j].getAbsolutePath();
                        	if(sub_file_path.toLowerCase().endsWith(".nbk")){
                        		noteFilePaths.add(sub_file_path);
                        	}
                		}

                	}
                }
        	}	        	
        }

        Log.e(LOG_TAG,"Fragment2.sort_type:"+Fragment2.sort_type);
        
        // Each sort method also binds the new adapter to notes_list; type sorts fall back to
        // ascending name.
        switch(Fragment2.sort_type){
        case Fragment2.SORT_DATE_ASCEND:
          sortByDate(true);
          break;
        case Fragment2.SORT_NAME_ASCEND:
        case Fragment2.SORT_TYPE_ASCEND:
        case Fragment2.SORT_TYPE_DESCEND:
            sortByName(true);
            break;
        case Fragment2.SORT_DATE_DESCEND:
            sortByDate(false);
            break;
        case Fragment2.SORT_NAME_DESCEND:
            sortByName(false);
            break;
        }
        
    }

	/**
	 * Asks for a folder name; OK creates it, Cancel only hides the keyboard and closes.
	 */
	protected void showCreateNotesFolderWindow() {
		 
        final Dialog dialog = new Dialog(context,R.style.share_note_style_with_keyboard);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         
        dialog.setContentView(R.layout.create_notes_folder);
        dialog.show();
 
        Button yes_create_folder= (Button) dialog.findViewById(R.id.yes_create_folder);
        Button no_create_folder = (Button) dialog.findViewById(R.id.no_create_folder);
        notes_forder_name = (EditText)dialog.findViewById(R.id.forder_name);

        no_create_folder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	NovoConstant.hideSoftKeyboard(context,notes_forder_name);
                dialog.dismiss();
 
            }
        });
        
        yes_create_folder.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            	
            	NovoConstant.hideSoftKeyboard(context,notes_forder_name);
                dialog.dismiss();

            	createNotesFolder();

            }
        });
	}
	/**
	 * New folders always go directly under notes_path, never inside currentPath, and mkdir creates
	 * one level. On success the view switches to the new, empty folder; an existing name shows a
	 * toast.
	 */
	protected void createNotesFolder() {
 
	    String folder_string = notes_forder_name.getText().toString();
	    String folder_path = notes_path+"/"+folder_string;
        Log.i(LOG_TAG, "create notes folder:" + folder_path);
        File folder = new File(folder_path);
        if(!folder.exists()){
        	folder.mkdir();
        	
        	currentPath = folder_path;
        	updateNotesFolder();
            updateNotesList();
	        context.refreshProjection();
        }else{
            Log.e(LOG_TAG, "already_existed");        	
        	Toast.makeText(context, R.string.already_existed, Toast.LENGTH_SHORT).show();
        }
        
    }
	
	/**
	 * Labels the sort menu buttons, putting an up or down arrow before the active criterion; type
	 * sorts mark name ascending, the same mapping updateNotesList uses.
	 */
	public void updateSortMenu(){
		String arrow_up =  context.getResources().getString(R.string.arrow_up); 
		String arrow_down =  context.getResources().getString(R.string.arrow_down); 

		switch(Fragment2.sort_type){
		case Fragment2.SORT_DATE_ASCEND:
			sort_by_date.setText(arrow_up+" "+context.getResources().getString(R.string.sort_date));
			sort_by_name.setText(context.getResources().getString(R.string.sort_name));
			sort_by_extension.setText(context.getResources().getString(R.string.sort_type));
			break;
		case Fragment2.SORT_NAME_ASCEND:
		case Fragment2.SORT_TYPE_ASCEND:
		case Fragment2.SORT_TYPE_DESCEND:
			sort_by_name.setText(arrow_up+" "+context.getResources().getString(R.string.sort_name));
			sort_by_date.setText(context.getResources().getString(R.string.sort_date));
			sort_by_extension.setText(context.getResources().getString(R.string.sort_type));
			break;
		case Fragment2.SORT_DATE_DESCEND:
			sort_by_date.setText(arrow_down+" "+context.getResources().getString(R.string.sort_date));
			sort_by_name.setText(context.getResources().getString(R.string.sort_name));
			sort_by_extension.setText(context.getResources().getString(R.string.sort_type));
			break;
		case Fragment2.SORT_NAME_DESCEND:
			sort_by_name.setText(arrow_down+" "+context.getResources().getString(R.string.sort_name));
			sort_by_date.setText(context.getResources().getString(R.string.sort_date));
			sort_by_extension.setText(context.getResources().getString(R.string.sort_type));
			break;
		}		
	}

    /**
     * Picks the send button label from the activity's host check: send to all for the host, send
     * to host otherwise.
     */
    protected void updateSendNoteButton() {
    	boolean bHost = context.checkIfIsHost();
    	if(bHost){
    		send_note.setText(this.getResources().getString(R.string.send_to_all));
    	}else{
    		send_note.setText(this.getResources().getString(R.string.send_to_host));
    	}
    }


}
