/*
 * Builds and drives the phone screen that lists session users, the group-file picker and, on newer
 * receivers, a projection area of up to four name tiles. onCreateView inflates the layout and
 * initUI wires every view; onViewCreated then picks the projection area or the older
 * presenter-name area from CommTask.double_rva_version. Most state lives in static fields of
 * NovoPresenterActivity (client_record, group_record, userAdapter, presenters, isSessionLocked and
 * others), and the activity calls the public update methods such as updateList, uploadXmlSuccess
 * and lockSessionSuccess when results arrive. A drag from the user list, or of a tile within the
 * area, ends in onDrag, which sends a VIEWER_REQUEST command and then rebuilds the tiles from the
 * client records.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Fragment;
import android.content.ClipData;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.TitlebarUserListLayout;
import com.obnebex.novopresenter.photo.UserListAdapter;
import com.obnebex.novopresenter.photo.XMLAdapter;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;
import com.obnebex.novopresenter.utils.SingleMediaScanner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Registers itself as the drag listener of the projection area only (see initUI), so every
 * DragEvent handled in onDrag comes with coordinates relative to that area.
 */
public class FragmentUser extends Fragment implements OnDragListener{
	private static final String LOG_TAG = "FragmentUser";
	private RelativeLayout m_root_layout;
	
	private ImageView m_lock_session_arrow;
	private ImageView m_moderate_arrow;
	private FrameLayout arrow_frame;
	private FrameLayout moderator_toggle_layout;
	private ImageView arrow_down, arrow_up;
	private FrameLayout m_black_layout;
	private View divider_of_moderator_userlist;
	
	private Button ok_group;
	private Button cancel_group;
	private View divider_of_names_moderator;
	/**
	 * Whether list adapters get host controls; many methods reassign it from
	 * NovoConstant.checkIfIsHost, and edition 3 without a moderator forces it to true.
	 */
	private boolean bHost;
	private ListView user_list;
	/**
	 * Tag of the view that started the current drag: one of the LAYOUT_n tile tags, or "user_list"
	 * plus the list position. onDrag tells tile drags from list drags by whether it contains
	 * LAYOUT or "user_list". It is static, so it outlives this instance.
	 */
	public static String m_start_tag;
	private NovoPresenterActivity context;
	private FrameLayout m_names_layout;
	private LinearLayout show_user_layout;
	private LinearLayout group_dropdown_layout;
	private TextView m_total_count_text;
	private TextView m_total_count;
	private TextView total_count;
	private ImageView triangle;
	private ImageView garbage;
	private RelativeLayout choose_group_layout;
	private LinearLayout group_list_layout;
	private FrameLayout m_moderator_toggle_frame;
	private ListView xml_listview;
	private ProgressBar group_progress;
	private TextView show_presenter0;
	private TextView show_presenter1;
	private TextView show_presenter2;
	private TextView show_presenter3;
	private TextView show_presenter4;
	private TextView group_name;
	private TextView moderator_text;
	private ImageView moderator_toggle;
	private ImageView lock_session_toggle;
	private FrameLayout lock_session_layout;	
	private TextView lock_session_text;
	private Button show_all_button;
	private Button show_connected_button;
	private Button show_disconnected_button;
	private RelativeLayout one_layout;
	private RelativeLayout four_layout;
	private FrameLayout userlist_mask;
	private FrameLayout m_project_layout, m_project_total_frame;
	private TextView m_project_total_count;
	/**
	 * Fixed pixel height of the projection area. Tiles are 150 px high with a 5 px gap, so the
	 * rows start at top 0 and top 155.
	 */
	private int m_project_layout_height = 300;
	/**
	 * Width of the projection area, set in initUI to the smaller screen dimension; each tile takes
	 * half of it.
	 */
	private int m_project_layout_width;
	/**
	 * Tag of the projection area itself; the drag enter and exit cases compare against it.
	 */
	final String PROJECT_LAYOUT = "project_layout";
	/**
	 * Shared prefix of the tile tags below, used with contains() to recognise a tile drag.
	 */
	final String LAYOUT = "layout";
	/**
	 * Tags for tile slots 0 to 3. startDrag maps them back to an index into m_project_users.
	 */
	static final String LAYOUT_0 = "layout 0";
	static final String LAYOUT_1 = "layout 1";
	static final String LAYOUT_2 = "layout 2";
	static final String LAYOUT_3 = "layout 3";
	/**
	 * Zero-based slot the current drag would drop into, updated on each ACTION_DRAG_LOCATION; the
	 * drop sends it to the receiver as m_insert_position + 1.
	 */
	private int m_insert_position;
	/**
	 * Device id of the user being dragged, resolved from the tile name or the list adapter when
	 * the drag starts.
	 */
	private int m_selected_id = 0;
	/**
	 * Record and name of the user dragged from the list, set by the list's long-press handler and
	 * read on drop.
	 */
	private ClientRecord m_drag_record;
	String m_drag_list_name;
	/**
	 * The single projection popup, if one is open; showProjectionMenu and updateList dismiss it.
	 */
	private PopupWindow m_projection_menu;
	/**
	 * Set by updateList when the user list changes during a drag. Slot tracking then stops, and a
	 * tile drop only redraws from fresh data instead of sending a command.
	 */
	private boolean m_cancel_drag = false;
	/**
	 * m_is_show_white_mask is set by updateModeratorToggle when someone else moderates and turns
	 * any drop into a plain refresh; m_exit_project_layout records whether the drag last left the
	 * projection area.
	 */
	private boolean m_is_show_white_mask, m_exit_project_layout;
	/**
	 * Last view that started a drag; updateList cancels its drag on API 24 and later. It is not
	 * cleared when the drag ends.
	 */
	private View m_dragging_view;
	/**
	 * True while the group file list replaces the user list; clickTriangle reads it to decide
	 * whether to open or close.
	 */
	protected boolean bOpenGroupList = false;
	/**
	 * Names on the projection tiles, in slot order. updateProjectUsers rebuilds it and drops
	 * reorder it, and its size (0 to 4) picks the tile arrangement.
	 */
	private ArrayList<String> m_project_users = new ArrayList<String>();
	/**
	 * Per-slot frame and name views created by updateProjectLayout. The arrays are not cleared
	 * between layouts, and the frames and texts share tags and layout params.
	 */
	private FrameLayout[] m_project_frames = new FrameLayout[4];
	private TextView[] m_project_text = new TextView[4];
	/**
	 * Device id from the last list tap, kept between taps.
	 */
	protected int device_id;
	protected boolean canPreview;
	/**
	 * Path of the group file picked in the list. It is cleared each time the picker opens from the
	 * menu, and ok_group does nothing while it is null.
	 */
	protected String selected_xml;
	
	public static FragmentUser newInstance() {
		Log.i(LOG_TAG, "FragmentUser newInstance");
        FragmentUser fragment = new FragmentUser();
        return fragment;
    }
	
	
	
	/**
	 * Locks the activity to portrait and marks the fragment as shown before inflating, then wires
	 * the title-bar menus and views, closes the group picker and asks the activity to resync. The
	 * cast requires the host activity to be a NovoPresenterActivity.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
		
		context = (NovoPresenterActivity) getActivity();
		Log.i(LOG_TAG, "FragmentUser onCreateView");
		context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		NovoPresenterActivity.isInFragmentUser = true;
		View root = inflater.inflate(R.layout.fragment_user,container,false);
		
		// An empty click listener makes the root clickable, so taps on blank areas are consumed
		// here instead of reaching views underneath.
		root.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {}});
		
		// Runs before initUI, but its handlers only touch this fragment's views when tapped, by
		// which time initUI has assigned them.
		controlMenuVisible();
		initUI(root);
	
		// Starts with the group picker closed and the user list visible.
		hideXMLList();
		hideTitlebarPath();
		// Asks the activity to resync 300 ms from now, the same delay updateList and
		// lockSessionSuccess use.
		context.delayToSyncRVA(300);
		return root;
    }

	/**
	 * Runs after initUI, so the row visibilities set there decide which arrow shows. From protocol
	 * version 2.5, unless isNovoCast() matches, the projection area and its counter replace the
	 * names area and the older total-count row.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		Log.i(LOG_TAG, "onViewCreated NovoPresenterActivity.m_commTask.nvc_model:"+ NovoPresenterActivity.m_commTask.nvc_model);

		if (CommTask.double_rva_version >= 2.5 && !NovoConstant.isNovoCast()) {
		    RelativeLayout.LayoutParams param =
		            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		                                            ViewGroup.LayoutParams.WRAP_CONTENT);
		    // Pulls the moderator frame up by 10 dp; dpToPx gives a negative pixel value here, for
		    // example -27 at density 2.75.
		    param.topMargin = dpToPx(-10);
		    m_moderator_toggle_frame.setLayoutParams(param);
		    m_root_layout.setBackgroundResource(R.color.list_bg);
			m_project_layout.setVisibility(View.VISIBLE);
			m_project_total_frame.setVisibility(View.VISIBLE);
			m_names_layout.setVisibility(View.GONE);
			m_total_count_text.setVisibility(View.GONE);
			m_total_count.setVisibility(View.GONE);
			if (NovoConstant.isNovoCast()) m_project_layout.setVisibility(View.GONE);
			// With both the moderator and lock rows shown, only the lock row's arrow can appear,
			// and it stays invisible for editions 2 and 4 or versions below 2.5. With only the
			// moderator row shown, its own arrow appears instead.
			if (moderator_toggle_layout.getVisibility() == View.VISIBLE && lock_session_layout.getVisibility() == View.VISIBLE) {
				m_moderate_arrow.setVisibility(View.GONE);
				Log.i(LOG_TAG, "m_moderate_arrow gone 1");
				if (NovoPresenterActivity.g_is_edition == 2
						|| NovoPresenterActivity.g_is_edition == 4
						|| CommTask.double_rva_version < 2.5) {
					m_lock_session_arrow.setVisibility(View.INVISIBLE);
				} else {
					m_lock_session_arrow.setVisibility(View.VISIBLE);
				}
			} else if (moderator_toggle_layout.getVisibility() == View.VISIBLE
					&& lock_session_layout.getVisibility() != View.VISIBLE) {
				m_moderate_arrow.setVisibility(View.VISIBLE);
				m_lock_session_arrow.setVisibility(View.GONE);
			} 
			arrow_up.setVisibility(View.VISIBLE);
			// Fills the tile names from the client records before drawing them.
			updateProjectUsers();
			Log.i(LOG_TAG, "onViewCreated NovoPresenterActivity.isFullScreen:"+ NovoPresenterActivity.isFullScreen);

			updateProjectLayout();
		} else {
			m_root_layout.setBackgroundResource(R.color.list_bg);
			m_project_layout.setVisibility(View.GONE);
			m_project_total_frame.setVisibility(View.GONE);
			m_names_layout.setVisibility(View.VISIBLE);
			m_total_count_text.setVisibility(View.VISIBLE);
			m_total_count.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Uses the system display density, not the activity's, and the int cast truncates toward zero:
	 * 10 dp at density 2.625 gives 26 px.
	 */
	public static int dpToPx(int dp)
	{
	    return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}
	
	/**
	 * Shows the title-bar masks for this screen and installs the choose-group and save-group
	 * handlers on the FragmentTitle menu items. Those items are static, so their listeners point
	 * at this instance until another screen replaces them.
	 */
	private void controlMenuVisible() {
		FragmentTitle.menu_refresh_mask.setVisibility(View.VISIBLE);
		FragmentTitle.menu_sort_by_mask.setVisibility(View.VISIBLE);
		context.checkPlayPauseMenu();
		FragmentTitle.menu_annotation_mask.setVisibility(View.VISIBLE);
		FragmentTitle.menu_select_mask.setVisibility(View.VISIBLE);
		FragmentTitle.hideBrowserMenuItems();
		
		FragmentTitle.menu_choose_group.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentTitle.hideMenu();
				// Clears the previous choice, so ok_group cannot upload a file picked in an
				// earlier opening of the picker.
				selected_xml = null;
				choose_group_layout.setVisibility(View.VISIBLE);
				Log.i(LOG_TAG, "hide lock session layout 1");
				hideLockSessionLayout();
				moderator_toggle_layout.setVisibility(View.GONE);
				divider_of_moderator_userlist.setVisibility(View.GONE);
				user_list.setVisibility(View.GONE);
				m_project_layout.setVisibility(View.GONE);
				m_project_total_frame.setVisibility(View.INVISIBLE);
				group_list_layout.setVisibility(View.VISIBLE);
				// Rescans the group folder through the activity; an empty result opens the copy
				// dialog instead of the list.
				context.loadXmlFileToList();
				if (NovoPresenterActivity.xml_lis.size()==0) {
					context.showCopyGroupDialog();
				} else {
					loadXmlList();
				}
				triangle.setImageResource(R.drawable.triangle_down);
				// Marks the list open, so the next triangle tap closes it through hideGroup.
				bOpenGroupList = true;
			}});
		
		FragmentTitle.menu_save_group.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A group needs at least two controllable clients; with one or none the menu
				// closes with a notice.
				if (NovoConstant.getControllableClientCount()<=1){					
					Toast.makeText(context, R.string.need_more_user_to_create_group, Toast.LENGTH_LONG).show();
					FragmentTitle.hideMenu();
				} else {
					FragmentTitle.hideMenu();
					final NovoDialog novoDialog = new NovoDialog(v.getContext());
					novoDialog.setDialog(getResources().getString(R.string.Add_Group), 
							getResources().getString(R.string.Please_enter_new_group_name), 
							getResources().getString(R.string.save), getResources().getString(R.string.cancel), 0);
					// Opens the keyboard with the name dialog; the cancel path and the direct save
					// path hide it again on the activity window.
					novoDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
					novoDialog.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {	
							String fileName;
							File outputFile;
							switch(v.getId()) {
							case R.id.dialog_no:
								novoDialog.dismiss();
								context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
								break;
							case R.id.dialog_yes:
								// Reads the typed name from the dialog's edit box, found through
								// the button's grandparent, and trims it. An empty name only
								// reveals the required marker and keeps the dialog open.
								fileName = ((EditText)((ViewGroup)v.getParent().getParent()).findViewById(R.id.dialog_edittext)).getText().toString().trim();						
								novoDialog.findViewById(R.id.dialog_required).setVisibility(fileName.isEmpty() ? View.VISIBLE : View.GONE);								
								if(!fileName.isEmpty()){
									// Appends .xml unless the extension already is xml, so "team"
									// becomes "team.xml"; cutting the last four characters then
									// gives the group name "team" in both cases.
									if(!NovoConstant.getFileExtension(fileName).equals("xml")) fileName += ".xml";
									outputFile = new File(TitlebarUserListLayout.GROUP_FOLDER, fileName);
									final String className = fileName.substring(0, fileName.length() - 4);
									// An existing file needs a second confirmation. Replace
									// dismisses both dialogs and overwrites; any other button
									// closes only the confirmation and leaves the name dialog
									// open.
									if(outputFile.exists()){
										final NovoDialog dlgReplace = new NovoDialog(v.getContext());
										dlgReplace.setDialog(getResources().getString(R.string.Group_Exists), 
												getResources().getString(R.string.already_exists_Do_you_want_to_replace_it,fileName), 
												getResources().getString(R.string.Replace), 
												getResources().getString(R.string.cancel));
										dlgReplace.setOnClickListener(new OnClickListener(){											
											@Override
											public void onClick(View v) {
												dlgReplace.dismiss();
												switch(v.getId()){
												case R.id.dialog_yes:
													novoDialog.dismiss();
													// Saves the current client_record list; the toast
													// with the file path appears only when the save
													// reports success.
													if (TitlebarUserListLayout.saveUserList(className, NovoPresenterActivity.client_record, outputFile)) {								  
														  Toast.makeText(context, getResources().getString(R.string.is_saved,outputFile.getAbsolutePath()), Toast.LENGTH_LONG).show();
													}	
													break;
												}								
											}							
										});
										dlgReplace.show();
									}else{
										novoDialog.dismiss();
										context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
										if (TitlebarUserListLayout.saveUserList(className, NovoPresenterActivity.client_record, outputFile)) {								  
											  Toast.makeText(context, getResources().getString(R.string.is_saved,outputFile.getAbsolutePath()), Toast.LENGTH_LONG).show();
										}	
									}					
								}
								break;
							}
						}
					});
					novoDialog.show();
				}	}});	
	}
	
	/**
	 * Replaces the back button and logo with the plain title text naming this screen.
	 */
	private void hideTitlebarPath() {
		FragmentTitle.phone_back.setVisibility(View.GONE);	
		FragmentTitle.phone_logo.setVisibility(View.GONE);
		FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
		String users = context.getResources().getString(R.string.users);
		FragmentTitle.phone_title_text.setText(users);
	}
	
	/**
	 * Looks up the views, sizes the projection area and installs listeners, then sets visibilities
	 * from edition, protocol version, lock state and host role. The connected branch also builds
	 * NovoPresenterActivity.userAdapter, and the count lines at its end rely on one of its three
	 * edition branches having set it.
	 */
	private void initUI(View root) {
		m_root_layout = (RelativeLayout) root.findViewById(R.id.root_layout);
		m_names_layout = (FrameLayout) root.findViewById(R.id.names_layout);
		m_total_count_text= (TextView) root.findViewById(R.id.total_count_text);
		m_total_count= (TextView) root.findViewById(R.id.total_count);
		triangle = (ImageView) root.findViewById(R.id.triangle);
		garbage = (ImageView) root.findViewById(R.id.garbage);
		group_progress = (ProgressBar) root.findViewById(R.id.group_progress);
		show_user_layout = (LinearLayout) root.findViewById(R.id.show_user_layout);
		group_dropdown_layout = (LinearLayout) root.findViewById(R.id.group_dropdown_layout);
		group_list_layout = (LinearLayout) root.findViewById(R.id.group_list_layout);
		xml_listview = (ListView) root.findViewById(R.id.xml_listview);
		ok_group = (Button) root.findViewById(R.id.ok_group);
		cancel_group = (Button) root.findViewById(R.id.cancel_group);
		group_name = (TextView) root.findViewById(R.id.group_name);
		m_moderator_toggle_frame = (FrameLayout) root.findViewById(R.id.moderator_toggle_frame);
		moderator_toggle_layout = (FrameLayout) root.findViewById(R.id.moderator_toggle_layout);
		moderator_text = (TextView) root.findViewById(R.id.moderator_text);	
		moderator_toggle = (ImageView) root.findViewById(R.id.moderator_toggle);
		m_moderate_arrow = (ImageView) root.findViewById(R.id.moderate_arrow);
		show_all_button = (Button) root.findViewById(R.id.show_all_button);
		show_connected_button = (Button) root.findViewById(R.id.show_connected_button);
		show_disconnected_button = (Button) root.findViewById(R.id.show_disconnected_button);
		divider_of_names_moderator = root.findViewById(R.id.divider_of_names_moderator);
		divider_of_moderator_userlist = root.findViewById(R.id.divider_of_moderator_userlist);
		m_black_layout = (FrameLayout) root.findViewById(R.id.black_layout);
		arrow_frame = (FrameLayout) root.findViewById(R.id.arrow_frame);
		arrow_up = (ImageView) root.findViewById(R.id.arrow_up);
		arrow_down = (ImageView) root.findViewById(R.id.arrow_down);
		// The arrow frame and, on flexible-UI models in edition 3, the moderator and lock rows
		// share one swipe listener that folds or unfolds those rows.
		arrow_frame.setOnTouchListener(m_touchListener);
		choose_group_layout = (RelativeLayout) root.findViewById(R.id.choose_group_layout);
		lock_session_layout = (FrameLayout) root.findViewById(R.id.lock_session_layout);
		lock_session_text = (TextView) root.findViewById(R.id.lock_session_text);
		if (isSupportFlexibleUI()
				&& NovoPresenterActivity.g_is_edition == 3) {
			moderator_toggle_layout.setOnTouchListener(m_touchListener);
			lock_session_layout.setOnTouchListener(m_touchListener);
		}
		lock_session_toggle = (ImageView) root.findViewById(R.id.lock_session_toggle);
		m_lock_session_arrow = (ImageView) root.findViewById(R.id.lock_session_arrow);
		Log.i(LOG_TAG, "initUI NovoPresenterActivity.g_is_edition:"+ NovoPresenterActivity.g_is_edition);
		// The lock arrow keeps its space in the layout but is invisible for editions 2 and 4 and
		// for versions below 2.3... below 2.5.
		if (NovoPresenterActivity.g_is_edition == 2
				|| NovoPresenterActivity.g_is_edition == 4
				|| CommTask.double_rva_version < 2.5) {
			m_lock_session_arrow.setVisibility(View.INVISIBLE);
		}
		Log.i(LOG_TAG, "FragmentUser CommTask.double_rva_version:"+ CommTask.double_rva_version);
		// Receivers below version 2.3 start with no lock row.
		if (CommTask.double_rva_version < 2.3) {
			Log.i(LOG_TAG, "hide lock session layout 2");
			hideLockSessionLayout();
		} 
		Log.i(LOG_TAG, "init NovoPresenterActivity.isSessionLocked:"+ NovoPresenterActivity.isSessionLocked);
		// Runs after the version check, so a locked session shows the lock row at full opacity
		// even below 2.3; the host check at the end may still hide it.
		if (NovoPresenterActivity.isSessionLocked) {
			lock_session_toggle.setImageResource(R.drawable.btn_toggle_on);
			lock_session_layout.setVisibility(View.VISIBLE);
			lock_session_toggle.setAlpha(1f);
			lock_session_text.setAlpha(1f);	
		} else {
			Log.i(LOG_TAG, "lock session toggle off 1");
			lock_session_toggle.setImageResource(R.drawable.btn_toggle_off);
		}
		userlist_mask = (FrameLayout) root.findViewById(R.id.userlist_mask);
		// Like the root listener, this empty handler swallows taps on the mask.
		userlist_mask.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {}});
		
		m_project_total_frame = (FrameLayout) root.findViewById(R.id.project_total_frame);
		m_project_total_count = (TextView) root.findViewById(R.id.project_total_count);
		m_project_layout = (FrameLayout) root.findViewById(R.id.project_layout);
		// Only the projection area listens for drags; the tiles inside it do not, so drag
		// coordinates are relative to the whole area.
		m_project_layout.setOnDragListener(FragmentUser.this);
		m_project_layout.setTag(PROJECT_LAYOUT);
		Log.i(LOG_TAG, "NovoPresenterActivity.fullScreenHeight:"+ NovoPresenterActivity.fullScreenHeight);
		Log.i(LOG_TAG, "NovoPresenterActivity.screenWidth:"+ NovoPresenterActivity.screenWidth);
		// Uses the smaller screen dimension so the area fits the portrait width: a 1080 by 2340
		// screen gives 1080, and each tile is 540 px wide.
		if (NovoPresenterActivity.fullScreenHeight < NovoPresenterActivity.screenWidth) {
			m_project_layout_width = NovoPresenterActivity.fullScreenHeight;
		} else {
			m_project_layout_width = NovoPresenterActivity.screenWidth;
		}
		LinearLayout.LayoutParams param = 
				new LinearLayout.LayoutParams(m_project_layout_width, m_project_layout_height);
		m_project_layout.setLayoutParams(param);
		
		user_list = (ListView) root.findViewById(R.id.userList);
		// Single choice lets the adapter's selected position drive the row highlight.
		user_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		show_presenter1 = (TextView) root.findViewById(R.id.show_presenter1);
		show_presenter2 = (TextView) root.findViewById(R.id.show_presenter2);
		show_presenter3 = (TextView) root.findViewById(R.id.show_presenter3);
		show_presenter4 = (TextView) root.findViewById(R.id.show_presenter4);
		one_layout = (RelativeLayout) root.findViewById(R.id.one_layout);
		four_layout = (RelativeLayout) root.findViewById(R.id.four_layout);
		show_presenter0 = (TextView) root.findViewById(R.id.show_presenter0);
		// Looks up the same view as m_total_count; the two fields are used by different methods.
		total_count = (TextView) root.findViewById(R.id.total_count);
		
		// Edition 2 lets only the host toggle the lock, rechecking the role on each tap; every
		// other edition lets anyone tap it.
		lock_session_toggle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(LOG_TAG, "click lock_session_toggle NovoPresenterActivity.g_is_edition:"+ NovoPresenterActivity.g_is_edition);
				if (NovoPresenterActivity.g_is_edition == 2) {
					bHost = NovoConstant.checkIfIsHost();
					Log.i(LOG_TAG, "click lock_session_toggle bHost:"+ bHost);
					if (bHost) {
						clickLockSession();
					}
				} else {
					clickLockSession();
				}
			}});
		
		// These three install listeners that read the fields assigned above, so they come after
		// the lookups.
		initUserList();
		initModeratorTotle();
		initGroupFunction();
		
		// Edition 4 shows the group bar and hides the lock row up front.
		if (NovoPresenterActivity.g_is_edition == 4) {
			choose_group_layout.setVisibility(View.VISIBLE);
			Log.i(LOG_TAG, "hide lock session layout 3");
			hideLockSessionLayout();
			user_list.setVisibility(View.VISIBLE);
		}
		
		// The rest depends on live session data, so it runs only while connected; otherwise no
		// list adapter is set here.
		if (NovoPresenterActivity.isConnected) {
			updateProProjectUsers();
			// Reset before the edition branches: edition 3 derives it from the moderator state,
			// the others from checkIfIsHost.
			bHost = false;
			if (NovoPresenterActivity.g_is_edition == 3) {
				updateModeratorToggle();
				if (NovoConstant.isNovoVue()) {
					moderator_toggle_layout.setVisibility(View.GONE);
				} else {
					moderator_toggle_layout.setVisibility(View.VISIBLE);
					divider_of_names_moderator.setVisibility(View.VISIBLE);
					divider_of_moderator_userlist.setVisibility(View.VISIBLE);
				}
				// In edition 3 without a moderator the lock row follows the lock state on
				// flexible-UI models and is hidden elsewhere. With a moderator the host gets the
				// lock row, and others lose the moderator toggle and see the lock row only while
				// locked.
				boolean withModerator = NovoPresenterActivity.m_commTask.withModerator;
				if (!withModerator) {
					if (isSupportFlexibleUI()) {	
						if (!NovoPresenterActivity.isSessionLocked) {
							hideLockSessionLayout();
						} else {
							showLockSessionLayout();
						}
					} else {
						Log.i(LOG_TAG, "hide lock session layout 4");
						hideLockSessionLayout();
					}
				} else {
					if (NovoConstant.checkIfIsHost()) {
						showLockSessionLayout();
					} else {
						moderator_toggle.setVisibility(View.GONE);
						if (NovoPresenterActivity.isSessionLocked) {
							showLockSessionLayout();
							lock_session_toggle.setImageResource(R.drawable.btn_toggle_on);
						} else {
							Log.i(LOG_TAG, "hide lock session layout 5");
							hideLockSessionLayout();
						}
					}
				}
			} else if (NovoPresenterActivity.g_is_edition == 2) {
				showLockSessionLayout();
				if (NovoPresenterActivity.isSessionLocked) {
					lock_session_toggle.setImageResource(R.drawable.btn_toggle_on);
				} else {
					Log.i(LOG_TAG, "lock session toggle off 2");
					lock_session_toggle.setImageResource(R.drawable.btn_toggle_off);
				}
			} else {
				bHost = NovoConstant.checkIfIsHost();
			}

			Log.i(LOG_TAG, "click title list NovoPresenterActivity.g_is_edition:"+ NovoPresenterActivity.g_is_edition);
			// Edition 4 shows the group bar with its filter counts; the garbage icon is visible
			// only to the host.
			if (NovoPresenterActivity.g_is_edition == 4) {
				Log.i(LOG_TAG, "set user list 1");
				triangle.setVisibility(View.VISIBLE);
				group_name.setVisibility(View.VISIBLE);
				if (NovoConstant.checkIfIsHost()) {					
					garbage.setVisibility(View.VISIBLE);
				} else {
					garbage.setVisibility(View.INVISIBLE);
				}
				
				show_user_layout.setVisibility(View.VISIBLE);
				setUserCount();
				Log.i(LOG_TAG, "set group_name NovoPresenterActivity.group_name_value:"+ NovoPresenterActivity.group_name_value);
				if (NovoPresenterActivity.group_name_value != null) {				
					// The group name is shortened by NovoConstant.shortenGroupName before display.
					String shorted_groupname = NovoConstant.shortenGroupName(NovoPresenterActivity.group_name_value);		
					group_name.setText(shorted_groupname);
					Log.i(LOG_TAG, "set group_name shorted_groupname: "+ shorted_groupname);
				}
				// With a group loaded, updateUserCount builds the adapter for the current all,
				// online or offline filter; without one the plain client list is used.
				if (NovoPresenterActivity.group_record != null) {
					updateUserCount();
				}else{
					Log.i(LOG_TAG, "2 init UserListAdapter bHost:"+ bHost);
					NovoPresenterActivity.userAdapter = new UserListAdapter(context, NovoPresenterActivity.client_record, 
							bHost, "NovoPresenterActivity");
				}
				user_list.setAdapter(NovoPresenterActivity.userAdapter);
				user_list.setVisibility(View.VISIBLE);
			} else if (NovoPresenterActivity.g_is_edition == 2) {
				garbage.setVisibility(View.GONE);
				show_user_layout.setVisibility(View.GONE);
				Log.i(LOG_TAG, "11 init UserListAdapter bHost:"+ bHost);
				bHost = NovoConstant.checkIfIsHost();
				// Edition 2 lists group records through updateGroupList while locked and client
				// records while unlocked.
				if (NovoPresenterActivity.isSessionLocked) {
					updateGroupList();
				} else {
					NovoPresenterActivity.userAdapter = new UserListAdapter(context, NovoPresenterActivity.client_record, 
							bHost, "NovoPresenterActivity");
				}
				user_list.setAdapter(NovoPresenterActivity.userAdapter);
				
				// Keeps the user list hidden if the group picker was left open.
				if(!bOpenGroupList) {
					user_list.setVisibility(View.VISIBLE);
				} else {
					user_list.setVisibility(View.GONE);
				}
				
				if (!NovoPresenterActivity.bTAIWAN_BANK) {
					triangle.setVisibility(View.VISIBLE);
					group_name.setVisibility(View.VISIBLE);
				}
			} else {
				Log.i(LOG_TAG, "set user list 2");
				Log.i(LOG_TAG, "12 init UserListAdapter bHost:"+ bHost);
				NovoPresenterActivity.userAdapter = new UserListAdapter(context, NovoPresenterActivity.client_record, 
						bHost, "NovoPresenterActivity");
				user_list.setAdapter(NovoPresenterActivity.userAdapter);
			}
			// Clears any selection carried in the shared adapter; both counters then show its item
			// count.
			NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
			
			total_count.setText(""+NovoPresenterActivity.userAdapter.getCount());
			m_project_total_count.setText(""+NovoPresenterActivity.userAdapter.getCount());
			// Flips isShowDeviceList on each call, so the group folder is rescanned on every other
			// run of this method.
			if (!NovoPresenterActivity.isShowDeviceList) {
				NovoPresenterActivity.isShowDeviceList = true;
				loadXmlList();
			} else {
				NovoPresenterActivity.isShowDeviceList = false;
			}
		}
		// Whatever the branches above did, non-hosts end without the lock row.
		if (!NovoConstant.checkIfIsHost()) {
			lock_session_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Compares the Y of the down and up events in the touched view's coordinates. Y grows
	 * downward, so an up position 40 px above the down position gives a negative difference and
	 * folds the rows away, showing the down arrow; any other result, including a tap with no
	 * movement, unfolds them. Returning true claims the whole gesture, so these views get no click
	 * events.
	 */
	OnTouchListener m_touchListener = new OnTouchListener() {

		public float down_y, up_y;
		
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				down_y = event.getY();
				Log.i(LOG_TAG, "moderator_toggle_layout down down_y:"+ down_y);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				up_y = event.getY();
				Log.i(LOG_TAG, "moderator_toggle_layout up up_y:"+ up_y);
				if (up_y - down_y < 0) {
					Log.i(LOG_TAG, "moderator_toggle_layout  move up");
					arrow_frame.setVisibility(View.VISIBLE);
					arrow_up.setVisibility(View.GONE);
					arrow_down.setVisibility(View.VISIBLE);
					moderator_toggle_layout.setVisibility(View.GONE);
					divider_of_moderator_userlist.setVisibility(View.GONE);
					m_black_layout.setVisibility(View.GONE);
				} else {
					Log.i(LOG_TAG, "moderator_toggle_layout  move down");
					arrow_frame.setVisibility(View.GONE);
					arrow_up.setVisibility(View.VISIBLE);
					arrow_down.setVisibility(View.GONE);
					moderator_toggle_layout.setVisibility(View.VISIBLE);
					divider_of_moderator_userlist.setVisibility(View.VISIBLE);
					m_black_layout.setVisibility(View.VISIBLE);
				}
				// The layout changed, so the activity resyncs with no delay.
				context.delayToSyncRVA(0);
			}
			return true;
		}
	};
	
	/**
	 * Refreshes the older presenter-name area. If any client passes isPresenterState(state, 0),
	 * the single layout shows the one presenter's name and the loop stops; with zero presenters
	 * the single layout is shown empty; otherwise the four-slot layout lists presenters[0] to
	 * presenters[3]. Edition 4 resolves names through NovoConstant.getUserNameById instead of the
	 * connection task.
	 */
	private void updateProProjectUsers() {
		// A shallow clone of the connection's list, stored as the shared client_record that other
		// methods read.
		NovoPresenterActivity.client_record = 
				(ArrayList<ClientRecord>)NovoPresenterActivity.m_commTask.getClientRecord().clone();
		boolean showFourLayout = true;		
		for (int i=0; i<NovoPresenterActivity.client_record.size(); i++) {
			System.out.println("client name:" + NovoPresenterActivity.client_record.get(i).device_name);
			if (NovoConstant.isPresenterState(NovoPresenterActivity.client_record.get(i).device_state, 0)) {
				NovoPresenterActivity.one_presenter = NovoPresenterActivity.m_commTask.getOnePresenter();
				if (NovoPresenterActivity.g_is_edition != 4) {
					show_presenter0.setText(NovoConstant.shortenName(NovoPresenterActivity.m_commTask.
							getNameByID(NovoPresenterActivity.one_presenter))); 
				} else {
					show_presenter0.setText(NovoConstant.shortenName(NovoConstant.getUserNameById(
							NovoPresenterActivity.one_presenter)));
				}
				one_layout.setVisibility(View.VISIBLE);
				four_layout.setVisibility(View.INVISIBLE);
				showFourLayout = false;
				break;
			}
		}
		// A presenter count of zero overrides the loop result and clears the single name.
		int presenterCount = NovoPresenterActivity.m_commTask.getPresenterCount();
		Log.i(LOG_TAG, "presenterCount:"+presenterCount);
		if (presenterCount == 0) {
			showFourLayout = false;
			show_presenter0.setText("");
		}
		Log.i(LOG_TAG, "updateProProjectUsers showFourLayout:"+showFourLayout);
		if (showFourLayout) {		
			// The four-slot branch reads indices 0 to 3, so getPresenters must return at least
			// four ids here.
			NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
			if (NovoPresenterActivity.g_is_edition != 4) {
				show_presenter1.setText("1. "+NovoPresenterActivity.m_commTask.getNameByID(NovoPresenterActivity.presenters[0]));
				show_presenter2.setText("2. "+NovoPresenterActivity.m_commTask.getNameByID(NovoPresenterActivity.presenters[1]));
				show_presenter3.setText("3. "+NovoPresenterActivity.m_commTask.getNameByID(NovoPresenterActivity.presenters[2]));
				show_presenter4.setText("4. "+NovoPresenterActivity.m_commTask.getNameByID(NovoPresenterActivity.presenters[3]));
			} else {
				show_presenter1.setText("1. "+ NovoConstant.getUserNameById(NovoPresenterActivity.presenters[0]));
				show_presenter2.setText("2. "+ NovoConstant.getUserNameById(NovoPresenterActivity.presenters[1]));
				show_presenter3.setText("3. "+ NovoConstant.getUserNameById(NovoPresenterActivity.presenters[2]));
				show_presenter4.setText("4. "+ NovoConstant.getUserNameById(NovoPresenterActivity.presenters[3]));
			}		                		
			Log.i(LOG_TAG, "hide one_layout 2");
			one_layout.setVisibility(View.INVISIBLE);
			four_layout.setVisibility(View.VISIBLE);
		} else {
			one_layout.setVisibility(View.VISIBLE);
			four_layout.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Marks the local user's own name, turning "Ann" into the myself string followed by "(Ann)";
	 * any other name, or a null own name, passes through unchanged.
	 */
	public String getMySelfName(String name) {
		String my_name = NovoPresenterActivity.m_commTask.getMyName();
		if (my_name != null && my_name.equals(name)) {
			name = context.getResources().getString(R.string.myself) + "(" + name + ")";
		}
		
		return name;
	}
	
	/**
	 * Rebuilds the tiles from m_project_users: each slot gets an empty frame and a text view with
	 * the same tag and layout params, all frames added before all texts so the texts draw on top.
	 * With area width W, tiles are W/2 by 150 px, the right column starts at W/2 + 5 and the
	 * second row at 155. With zero users the area stays empty. From version 3.0 the tile listeners
	 * are reinstalled afterwards.
	 */
	public void updateProjectLayout() {
		Log.i(LOG_TAG, "updateProjectLayout m_project_users.size:"+ m_project_users.size());
		// Drops the old tiles, including any hidden by startDrag, so each redraw starts from fresh
		// visible views.
		m_project_layout.removeAllViews();
		if (m_project_users.size() == 4) {
			m_project_text[0] = new TextView(context);
			m_project_text[0].setTag(LAYOUT_0);
			m_project_text[0].setBackgroundResource(R.color.deep_blue);
			m_project_text[0].setTextColor(getResources().getColor(R.color.white));
			String name = getMySelfName(m_project_users.get(0));
			// Names of 21 or more characters are cut to 20 plus "...", so a 25-character name
			// shows as 23 characters; setEllipsize also shortens text that is too wide.
			if (name != null && name.length() < 21) {
				m_project_text[0].setText(name);
			} else {
				m_project_text[0].setText(name.substring(0, 20)+"...");
			}
			m_project_text[0].setGravity(Gravity.CENTER);
			m_project_text[0].setMaxLines(1);
			m_project_text[0].setEllipsize(TruncateAt.END);
			
			m_project_frames[0] = new FrameLayout(context);
			m_project_frames[0].setTag(LAYOUT_0);		
			FrameLayout.LayoutParams param = 
					new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
			param.leftMargin = 0;
			param.topMargin = 0;
			m_project_frames[0].setLayoutParams(param);
			m_project_text[0].setLayoutParams(param);
			
			m_project_text[1] = new TextView(context);
			m_project_text[1].setTag(LAYOUT_1);
			m_project_text[1].setBackgroundResource(R.color.deep_blue);
			m_project_text[1].setTextColor(getResources().getColor(R.color.white));
			String name1 = getMySelfName(m_project_users.get(1));
			if (name1 != null && name1.length() < 21) {
				m_project_text[1].setText(name1);
			} else {
				m_project_text[1].setText(name1.substring(0, 20)+"...");
			}
			m_project_text[1].setGravity(Gravity.CENTER);
			m_project_text[1].setMaxLines(1);
			m_project_text[1].setEllipsize(TruncateAt.END);
			
			m_project_frames[1] = new FrameLayout(context);
			m_project_frames[1].setTag(LAYOUT_1);
			FrameLayout.LayoutParams param1 = 
					new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
			// A 5 px gap from the left column: with W = 1080 the right tile starts at 545.
			param1.leftMargin = m_project_layout_width / 2 + 5;
			param1.topMargin = 0;
			m_project_frames[1].setLayoutParams(param1);
			m_project_text[1].setLayoutParams(param1);
			
			m_project_text[2] = new TextView(context);
			m_project_text[2].setTag(LAYOUT_2);
			m_project_text[2].setBackgroundResource(R.color.deep_blue);
			m_project_text[2].setTextColor(getResources().getColor(R.color.white));
			String name2 = getMySelfName(m_project_users.get(2));
			if (name2 != null && name2.length() < 21) {
				m_project_text[2].setText(name2);
			} else {
				m_project_text[2].setText(name2.substring(0, 20)+"...");
			}
			m_project_text[2].setGravity(Gravity.CENTER);
			m_project_frames[2] = new FrameLayout(context);
			m_project_frames[2].setTag(LAYOUT_2);
			m_project_text[2].setMaxLines(1);
			m_project_text[2].setEllipsize(TruncateAt.END);
			FrameLayout.LayoutParams param2 = 
					new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
			param2.leftMargin = 0;
			// The second row starts 5 px below the first row's 150 px height.
			param2.topMargin = 155;
			m_project_frames[2].setLayoutParams(param2);
			m_project_text[2].setLayoutParams(param2);
			
			m_project_text[3] = new TextView(context);
			m_project_text[3].setTag(LAYOUT_3);
			m_project_text[3].setBackgroundResource(R.color.deep_blue);
			m_project_text[3].setTextColor(getResources().getColor(R.color.white));
			String name3 = getMySelfName(m_project_users.get(3));
			if (name3 != null && name3.length() < 21) {
				m_project_text[3].setText(name3);
			} else {
				m_project_text[3].setText(name3.substring(0, 20)+"...");
			}
			m_project_text[3].setGravity(Gravity.CENTER);
			m_project_text[3].setMaxLines(1);
			m_project_text[3].setEllipsize(TruncateAt.END);
			m_project_frames[3] = new FrameLayout(context);
			m_project_frames[3].setTag(LAYOUT_3);
			FrameLayout.LayoutParams param3 = 
					new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
			param3.leftMargin = m_project_layout_width / 2 + 5;
			param3.topMargin = 155;
			m_project_frames[3].setLayoutParams(param3);
			m_project_text[3].setLayoutParams(param3);
			
			m_project_layout.addView(m_project_frames[0]);
			m_project_layout.addView(m_project_frames[1]);
			m_project_layout.addView(m_project_frames[2]);
			m_project_layout.addView(m_project_frames[3]);
			
			m_project_layout.addView(m_project_text[0]);
			m_project_layout.addView(m_project_text[1]);
			m_project_layout.addView(m_project_text[2]);
			m_project_layout.addView(m_project_text[3]);
			
		} else if (m_project_users.size() == 3) {
			m_project_text[0] = new TextView(context);
			new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
			m_project_text[0].setTag(LAYOUT_0);
			m_project_text[0].setBackgroundResource(R.color.deep_blue);
			m_project_text[0].setTextColor(getResources().getColor(R.color.white));
			String name = getMySelfName(m_project_users.get(0));
			if (name != null && name.length() < 21) {
				m_project_text[0].setText(name);
			} else {
				m_project_text[0].setText(name.substring(0, 20)+"...");
			}
			m_project_text[0].setGravity(Gravity.CENTER);
			m_project_text[0].setMaxLines(1);
			m_project_text[0].setEllipsize(TruncateAt.END);
			m_project_frames[0] = new FrameLayout(context);
			m_project_frames[0].setTag(LAYOUT_0);		
			FrameLayout.LayoutParams param = 
					new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
			param.leftMargin = 0;
			param.topMargin = 0;
			m_project_frames[0].setLayoutParams(param);
			m_project_text[0].setLayoutParams(param);
			
			m_project_text[1] = new TextView(context);
			m_project_text[1].setTag(LAYOUT_1);
			m_project_text[1].setBackgroundResource(R.color.deep_blue);
			m_project_text[1].setTextColor(getResources().getColor(R.color.white));
			String name1 = getMySelfName(m_project_users.get(1));
			if (name1 != null && name1.length() < 21) {
				m_project_text[1].setText(name1);
			} else {
				m_project_text[1].setText(name1.substring(0, 20)+"...");
			}
			m_project_text[1].setGravity(Gravity.CENTER);
			m_project_frames[1] = new FrameLayout(context);
			m_project_frames[1].setTag(LAYOUT_1);
			FrameLayout.LayoutParams param1 = 
					new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
			param1.leftMargin = m_project_layout_width / 2 + 5;
			param1.topMargin = 0;
			m_project_frames[1].setLayoutParams(param1);
			m_project_text[1].setLayoutParams(param1);
			m_project_text[1].setMaxLines(1);
			m_project_text[1].setEllipsize(TruncateAt.END);
			
			m_project_text[2] = new TextView(context);
			m_project_text[2].setTag(LAYOUT_2);
			m_project_text[2].setBackgroundResource(R.color.deep_blue);
			m_project_text[2].setTextColor(getResources().getColor(R.color.white));
			String name2 = getMySelfName(m_project_users.get(2));
			if (name2 != null && name2.length() < 21) {
				m_project_text[2].setText(name2);
			} else {
				m_project_text[2].setText(name2.substring(0, 20)+"...");
			}
			m_project_text[2].setGravity(Gravity.CENTER);
			m_project_text[2].setMaxLines(1);
			m_project_text[2].setEllipsize(TruncateAt.END);
			
			m_project_frames[2] = new FrameLayout(context);
			m_project_frames[2].setTag(LAYOUT_2);
			FrameLayout.LayoutParams param2 = 
					new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
			// Centres the third tile under the two above: with W = 1080 it starts at (1080 - 540)
			// / 2 = 270.
			param2.leftMargin = (m_project_layout_width - m_project_layout_width / 2) / 2;
			param2.topMargin = 155;
			m_project_frames[2].setLayoutParams(param2);		
			m_project_text[2].setLayoutParams(param2);
			
			m_project_layout.addView(m_project_frames[0]);
			m_project_layout.addView(m_project_frames[1]);
			m_project_layout.addView(m_project_frames[2]);
			
			m_project_layout.addView(m_project_text[0]);
			m_project_layout.addView(m_project_text[1]);
			m_project_layout.addView(m_project_text[2]);
			
		} else if (m_project_users.size() == 2) {
			m_project_text[0] = new TextView(context);
			m_project_text[0].setTag(LAYOUT_0);
			m_project_text[0].setBackgroundResource(R.color.deep_blue);
			m_project_text[0].setTextColor(getResources().getColor(R.color.white));
			String name = getMySelfName(m_project_users.get(0));
			if (name != null && name.length() < 21) {
				m_project_text[0].setText(name);
			} else {
				m_project_text[0].setText(name.substring(0, 20)+"...");
			}
			Log.i(LOG_TAG, "set left user to" + m_project_users.get(0));
			m_project_text[0].setGravity(Gravity.CENTER);
			m_project_text[0].setMaxLines(1);
			m_project_text[0].setEllipsize(TruncateAt.END);
			
			m_project_frames[0] = new FrameLayout(context);
			m_project_frames[0].setTag(LAYOUT_0);		
			FrameLayout.LayoutParams param = 
					new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
			param.leftMargin = 0;
			// Centres the pair vertically: (300 - 150) / 2 = 75 with the default height.
			param.topMargin = (m_project_layout.getLayoutParams().height-150) / 2;
			m_project_text[0].setLayoutParams(param);
			m_project_frames[0].setLayoutParams(param);
			
			m_project_text[1] = new TextView(context);	
			m_project_text[1].setTag(LAYOUT_1);
			m_project_text[1].setBackgroundResource(R.color.deep_blue);
			m_project_text[1].setTextColor(getResources().getColor(R.color.white));
			String name1 = getMySelfName(m_project_users.get(1));
			if (name1 != null && name1.length() < 21) {
				m_project_text[1].setText(name1);
			} else {
				m_project_text[1].setText(name1.substring(0, 20)+"...");
			}
			m_project_text[1].setGravity(Gravity.CENTER);
			m_project_text[1].setMaxLines(1);
			m_project_text[1].setEllipsize(TruncateAt.END);
			
			m_project_frames[1] = new FrameLayout(context);
			m_project_frames[1].setTag(LAYOUT_1);
			FrameLayout.LayoutParams param1 = 
					new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
			param1.leftMargin = m_project_layout_width / 2 + 5;
			param1.topMargin = (m_project_layout.getLayoutParams().height-150) / 2;
			m_project_frames[1].setLayoutParams(param1);
			m_project_text[1].setLayoutParams(param1);
			
			m_project_layout.addView(m_project_frames[0]);
			m_project_layout.addView(m_project_frames[1]);
			
			m_project_layout.addView(m_project_text[0]);
			m_project_layout.addView(m_project_text[1]);
			
		} else if (m_project_users.size() == 1) {
			m_project_text[0] = new TextView(context);
			m_project_text[0].setTag(LAYOUT_0);
			m_project_text[0].setBackgroundResource(R.color.deep_blue);
			m_project_text[0].setTextColor(getResources().getColor(R.color.white));
			String name = getMySelfName(m_project_users.get(0));
			if (name != null && name.length() < 21) {
				m_project_text[0].setText(name);
			} else {
				m_project_text[0].setText(name.substring(0, 20)+"...");
			}
			m_project_text[0].setGravity(Gravity.CENTER);
			m_project_text[0].setMaxLines(1);
			m_project_text[0].setEllipsize(TruncateAt.END);
			
			m_project_frames[0] = new FrameLayout(context);
			m_project_frames[0].setTag(LAYOUT_0);		
			FrameLayout.LayoutParams param = 
					new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
			// Centres a single tile both ways: with W = 1080 it sits at left 270 and top 75.
			param.leftMargin = (m_project_layout.getLayoutParams().width - m_project_layout_width / 2) / 2;
			param.topMargin = (m_project_layout.getLayoutParams().height-150) / 2;
			Log.i(LOG_TAG, "updateProjectLayout project user size 1 param.leftMargin:"+param.leftMargin);
			m_project_text[0].setLayoutParams(param);
			m_project_frames[0].setLayoutParams(param);
			
			m_project_layout.addView(m_project_frames[0]);
			m_project_layout.addView(m_project_text[0]);
			
		}
		
		// Tile clicks and drags are offered only to receivers from version 3.0.
		if (CommTask.double_rva_version >= 3.0) {
			initProjectionUserOnClick();
		}
		
	}

	/**
	 * Gives each tile in the array a click that opens the projection menu for that user's id and,
	 * where allowDragInProjectionArea permits, a long press that starts a drag. When a moderator
	 * exists and this user is not the host, the tiles lose both listeners. Tile 0 is draggable
	 * only while more than one presenter is active; the other tiles do not check the count.
	 */
	private void initProjectionUserOnClick() {
		Log.i(LOG_TAG, "0511 m_project_text[0]:"+ m_project_text[0]);
		if (m_project_text[0] != null) {
			Log.i(LOG_TAG, "0511 NovoPresenterActivity.m_commTask.withModerator:"+ NovoPresenterActivity.m_commTask.withModerator);
			Log.i(LOG_TAG, "0511 NovoConstant.checkIfIsHost():"+ NovoConstant.checkIfIsHost());
			if (NovoPresenterActivity.m_commTask.withModerator && !NovoConstant.checkIfIsHost()) {
				m_project_text[0].setOnClickListener(null);
				m_project_text[0].setOnLongClickListener(null);
			} else {
				m_project_text[0].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Looks the name up at click time, so it uses the slot list as it stands
						// then.
						String name = m_project_users.get(0);
						int id = NovoPresenterActivity.m_commTask.getIdByName(name);
						showProjectionMenu(view, id);
						}});
				Log.i(LOG_TAG, "0511 NovoPresenterActivity.m_commTask.getPresenterCount():"+ NovoPresenterActivity.m_commTask.getPresenterCount());
				if (NovoPresenterActivity.m_commTask.getPresenterCount() > 1) {
					boolean bAllowDragInProjectionArea = allowDragInProjectionArea();
					Log.i(LOG_TAG, "0511 bAllowDragInProjectionArea:"+ bAllowDragInProjectionArea);
					if (bAllowDragInProjectionArea) {
						m_project_text[0].setOnLongClickListener(new OnLongClickListener() {

							@Override
							public boolean onLongClick(View view) {
								Log.i(LOG_TAG, "long click m_project_text[0]");
								startDrag(view);
								return false;
							}
						});
					} else {
						m_project_text[0].setOnLongClickListener(null);
					}
				} else {
					m_project_text[0].setOnLongClickListener(null);
				}
			}
		}
	
		if (m_project_text[1] != null) {
			if (NovoPresenterActivity.m_commTask.withModerator && !NovoConstant.checkIfIsHost()) {
				m_project_text[1].setOnClickListener(null);
				m_project_text[1].setOnLongClickListener(null);
			} else {
				m_project_text[1].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						Log.i(LOG_TAG, "click m_project_text[1]");
						String name = m_project_users.get(1);
						int id = NovoPresenterActivity.m_commTask.getIdByName(name);
						showProjectionMenu(view, id);
						}});
				boolean bAllowDragInProjectionArea = allowDragInProjectionArea();
				Log.i(LOG_TAG, "0511 bAllowDragInProjectionArea:"+ bAllowDragInProjectionArea);
				if (bAllowDragInProjectionArea) {
					m_project_text[1].setOnLongClickListener(new OnLongClickListener() {

						@Override
						public boolean onLongClick(View view) {
							Log.i(LOG_TAG, "long click m_project_text[1]");
							startDrag(view);
							return false;
						}
					});
				} else {
					m_project_text[1].setOnLongClickListener(null);
				}
			}
		}
	
		if (m_project_text[2] != null) {
			if (NovoPresenterActivity.m_commTask.withModerator && !NovoConstant.checkIfIsHost()) {
				m_project_text[2].setOnClickListener(null);
				m_project_text[2].setOnLongClickListener(null);
			} else {
				m_project_text[2].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						Log.i(LOG_TAG, "click m_project_text[2]");
						String name = m_project_users.get(2);
						int id = NovoPresenterActivity.m_commTask.getIdByName(name);
						showProjectionMenu(view, id);
						}});
				boolean bAllowDragInProjectionArea = allowDragInProjectionArea();
				Log.i(LOG_TAG, "0511 bAllowDragInProjectionArea:"+ bAllowDragInProjectionArea);
				if (bAllowDragInProjectionArea) {
					m_project_text[2].setOnLongClickListener(new OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							Log.i(LOG_TAG, "long click m_project_text[2]");
							startDrag(view);
							return false;
						}
					});
				} else {
					m_project_text[2].setOnLongClickListener(null);
				}
			}
		}
		if (m_project_text[3] != null) {
			if (NovoPresenterActivity.m_commTask.withModerator && !NovoConstant.checkIfIsHost()) {
				m_project_text[3].setOnClickListener(null);
				m_project_text[3].setOnLongClickListener(null);
			} else {
				m_project_text[3].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						Log.i(LOG_TAG, "click m_project_text[3]");
						String name = m_project_users.get(3);
						int id = NovoPresenterActivity.m_commTask.getIdByName(name);
						showProjectionMenu(view, id);
						}});
				boolean bAllowDragInProjectionArea = allowDragInProjectionArea();
				Log.i(LOG_TAG, "0511 bAllowDragInProjectionArea:"+ bAllowDragInProjectionArea);
				if (bAllowDragInProjectionArea) {
					m_project_text[3].setOnLongClickListener(new OnLongClickListener() {					
						@Override
						public boolean onLongClick(View view) {
							Log.i(LOG_TAG, "long click m_project_text[3]");
							startDrag(view);
							return false;
						}
					});
				} else {
					m_project_text[3].setOnLongClickListener(null);
				}
			}
		}
		
	}

	/**
	 * Editions 2 and 4 allow tile drags only for the host. Other editions allow them to anyone
	 * while no host exists, and only to the host once one does.
	 */
	private boolean allowDragInProjectionArea() {
		boolean allow;
		if (NovoPresenterActivity.g_is_edition == 2
				|| NovoPresenterActivity.g_is_edition == 4) {
			Log.i(LOG_TAG, "allowDragInProjectionArea edu NovoConstant.checkIfIsHost():"+ NovoConstant.checkIfIsHost());
			if (NovoConstant.checkIfIsHost()) {
				allow = true;
			} else {
				allow = false;
			}

		} else {
			Log.i(LOG_TAG, "allowDragInProjectionArea corp NovoConstant.checkIfIsHost():"+ NovoConstant.checkIfIsHost());
			boolean isHostExist = NovoConstant.checkIfExistHost();
			Log.i(LOG_TAG, "allowDragInProjectionArea isHostExist:"+isHostExist);
			if (isHostExist) {
				Log.i(LOG_TAG, "allowDragInProjectionArea NovoConstant.checkIfIsHost():"+ NovoConstant.checkIfIsHost());
				if (NovoConstant.checkIfIsHost()) {
					allow = true;
				} else {
					allow = false;
				}
			} else {
				allow = true;
			}
		}
		return allow;
	}
	
	/**
	 * Shows a drop-down under the tapped tile with full-screen and withdraw entries for the given
	 * device id, then hides entries this user may not use and dismisses the menu if none remain. A
	 * new menu dismisses the previous one, so at most one is open. The tile keeps its highlighted
	 * background until the menu is dismissed.
	 */
	private void showProjectionMenu(final View view, final int id) {
		if (m_projection_menu != null) {
			m_projection_menu.dismiss();
		}
		view.setBackgroundResource(R.drawable.deep_blue_selected);
		View vDisplayMenuLayout = context.getLayoutInflater().inflate(R.layout.titlebar_user_list_control_display_menu, null);
		m_projection_menu = new PopupWindow(vDisplayMenuLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		m_projection_menu.setOutsideTouchable(true);
		// A background drawable is set so outside touches dismiss the popup; before API 23
		// setOutsideTouchable only works with one.
		m_projection_menu.setBackgroundDrawable(new BitmapDrawable(null,""));
		m_projection_menu.showAsDropDown(view);
		m_projection_menu.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				view.setBackgroundResource(R.color.deep_blue);
			}
		});
		View DisplayMenuFullScreen = vDisplayMenuLayout.findViewById(R.id.titlebar_user_list_control_display_menu_full_screen);
		DisplayMenuFullScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_projection_menu.dismiss();
				// Full screen asks the receiver to show this id with 0 as the slot argument,
				// whereas drops pass the slot plus one.
				NovoPresenterActivity.m_commTask.
					sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST, id, 0);
			}});
		final View DisplayMenuWithdrawProjection = 
				vDisplayMenuLayout.findViewById(R.id.titlebar_user_list_control_display_menu_withdraw_projection);
		DisplayMenuWithdrawProjection.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_projection_menu.dismiss();
				NovoPresenterActivity.m_commTask.
					sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, id);
				// After a withdraw, on API 21 and later and for the listed model and version
				// pairs, the local data thread is also stopped.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Log.i(LOG_TAG, "withdraw stopMediaProjection");
					if (NovoConstant.isNovoTouch() && CommTask.double_rva_version >= 3.0
							|| NovoConstant.isNovoTouch_NT1001()
							|| NovoConstant.isX900() && CommTask.double_rva_version >= 3.0							
							|| NovoConstant.isB100() && CommTask.double_rva_version >= 3.0
							|| NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7) {	
						NovoPresenterActivity.m_commTask.m_dataThread.stopRun();
					} 
				}
			}});
		
		// Edition 3 without a moderator lets users withdraw only their own tile; with a moderator
		// only the host keeps the menu. In other editions only the host keeps it.
		if (NovoPresenterActivity.g_is_edition == 3) {
			boolean withModerator = NovoPresenterActivity.m_commTask.withModerator;
			if (!NovoPresenterActivity.m_commTask.withModerator) {
				int myId = NovoPresenterActivity.m_commTask.getMyUserID();
				if (myId == id) {
					DisplayMenuWithdrawProjection.setVisibility(View.VISIBLE);
				} else {
					DisplayMenuWithdrawProjection.setVisibility(View.GONE);
				}
			} else {
				if (NovoConstant.checkIfIsHost()) {
					DisplayMenuWithdrawProjection.setVisibility(View.VISIBLE);
				} else {
					m_projection_menu.dismiss();
				}
			}
		} else {
			if (!NovoConstant.checkIfIsHost()) {
				m_projection_menu.dismiss();
			}
		}	
		
		// Hides full screen for a user already in presenter state 0, the state
		// updateProProjectUsers uses to choose its single-presenter layout.
		ArrayList<ClientRecord> client_record =
				(ArrayList<ClientRecord>)NovoPresenterActivity.m_commTask.getClientRecord().clone();
		for (ClientRecord cr : client_record) {
			if (cr.device_id == id && NovoConstant.isPresenterState(cr.device_state, 0)) {
				DisplayMenuFullScreen.setVisibility(View.GONE);
				break;
			}
		}
		// The menu was shown before these checks, so one left with no visible entry is dismissed
		// right after appearing.
		if (DisplayMenuFullScreen.getVisibility() == View.VISIBLE ||
				DisplayMenuWithdrawProjection.getVisibility() == View.VISIBLE){
		;
		} else {
			m_projection_menu.dismiss();
		}
	}
	
	/**
	 * Starts dragging a tile on receivers from version 3.0: the tile's tag gives its slot, the
	 * slot's name gives m_selected_id, and the tile is hidden while its shadow moves. The empty
	 * ClipData only satisfies startDrag; onDrag works from m_start_tag and the fields. Resetting
	 * m_cancel_drag lets the drop count unless updateList intervenes.
	 */
	private void startDrag(View view) {
		if (NovoPresenterActivity.m_commTask.double_rva_version < 3.0) {
			return;
		}
		m_start_tag = view.getTag().toString();
		Log.i(LOG_TAG, "m_start_tag:"+m_start_tag);
		
		String name = null;
		if (m_start_tag.equals(LAYOUT_0)) {
			name = m_project_users.get(0);
		} else if (m_start_tag.equals(LAYOUT_1)) {
			name = m_project_users.get(1);
		} else if (m_start_tag.equals(LAYOUT_2)) {
			name = m_project_users.get(2);
		} else if (m_start_tag.equals(LAYOUT_3)) {
			name = m_project_users.get(3);
		}
		if (name != null) {
			// A tag matching no slot leaves m_selected_id from the previous drag.
			m_selected_id = NovoPresenterActivity.m_commTask.getIdByName(name);
		}
		ClipData data = ClipData.newPlainText("", "");
		View.DragShadowBuilder shadowBuilder = 
				new View.DragShadowBuilder(view);
		// The dragged view itself is passed as the drag's local state.
		view.startDrag(data, shadowBuilder, view, 0);
		m_dragging_view = view;
		m_cancel_drag = false;
		// Tile tags never contain "user_list", so a tile started here stays hidden until
		// updateProjectLayout redraws the area.
		if (!m_start_tag.contains("user_list")) {
			view.setVisibility(View.INVISIBLE);
		}
		
	}
	
	/**
	 * Handles the drag events over the projection area. While the finger moves it works out the
	 * target slot from which half of the area it is in and moves or hides other tiles to preview
	 * the result; on drop it reorders or inserts the name, sends VIEWER_REQUEST with the 1-based
	 * slot and redraws. It returns true on every path, which keeps the area receiving the drag's
	 * later events.
	 */
	@Override
	public boolean onDrag(View v, DragEvent event) {
		 
		switch (event.getAction()) {
		
		case DragEvent.ACTION_DRAG_STARTED:	
			Log.i(LOG_TAG, "ACTION_DRAG_STARTED "+v.getTag());
			break;
			
		case DragEvent.ACTION_DRAG_LOCATION:
			// Once updateList has flagged a change, the slot is no longer tracked for this drag.
			if (!m_cancel_drag) {
				float x = event.getX();
				final float y = event.getY();
				Log.i(LOG_TAG, "ACTION_DRAG_LOCATION "+v.getTag()+" x="+event.getX()+" y="+y+" m_start_tag:"+m_start_tag);
				// Tile drag: the quadrant tests use half the area's width and height, so for a
				// 1080 by 300 area, x = 700 and y = 200 give slot 3 in the four-tile case.
				if (m_start_tag != null && m_start_tag.contains(LAYOUT)) {
					Log.i(LOG_TAG, "PROJECTION ACTION_DRAG_LOCATION "+v.getTag()+" x="+x+" y="+y
							+" width:"+v.getWidth()+" height:"+v.getHeight()
							+" size:"+m_project_users.size());
					// Four tiles: only the text views move, to the param0 to param3 positions; the
					// frames stay put and the dragged tile is invisible.
					if (m_project_users.size() == 4) {
						FrameLayout.LayoutParams param0 = 
								new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
						param0.leftMargin = 0;
						param0.topMargin = 0;
						
						FrameLayout.LayoutParams param1 = 
								new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
						param1.leftMargin = m_project_layout_width / 2 + 5;
						param1.topMargin = 0;
						
						FrameLayout.LayoutParams param2 = 
								new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
						param2.leftMargin = 0;
						param2.topMargin = 155;
						
						FrameLayout.LayoutParams param3 = 
								new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
						param3.leftMargin = m_project_layout_width / 2 + 5;
						param3.topMargin = 155;
						if (m_start_tag.equals(LAYOUT_0)) {
							if (y<v.getHeight() / 2) {
								if (x < v.getWidth() / 2) {
									Log.i(LOG_TAG, "4 items 0 move to 0");
									m_insert_position = 0;
									m_project_text[1].setLayoutParams(param1);
									m_project_text[2].setLayoutParams(param2);
									m_project_text[3].setLayoutParams(param3);
								} else {
									Log.i(LOG_TAG, "4 items 0 move to 1");
									m_insert_position = 1;
									m_project_text[1].setLayoutParams(param0);	
								}						
							} else {
								// Tile 0 over the bottom left: tiles 1 and 2 preview one slot
								// earlier, matching the drop's reorder of [A, B, C, D] into [B, C,
								// A, D].
								if (x < v.getWidth() / 2) {
									Log.i(LOG_TAG, "4 items 0 move to 2");
									m_insert_position = 2;
									m_project_text[1].setLayoutParams(param0);
									m_project_text[2].setLayoutParams(param1);
									m_project_text[3].setLayoutParams(param3);
								} else {
									Log.i(LOG_TAG, "4 items 0 move to 3");
									m_insert_position = 3;
									m_project_text[1].setLayoutParams(param0);
									m_project_text[2].setLayoutParams(param1);
									m_project_text[3].setLayoutParams(param2);
								}
							}						
						} else if (m_start_tag.equals(LAYOUT_1)) {						
							if (y<v.getHeight() / 2) {
								if (x < v.getWidth() / 2) {
									Log.i(LOG_TAG, "4 items 1 move to 0");
									m_insert_position = 0;
									m_project_text[0].setLayoutParams(param1);
								} else {
									Log.i(LOG_TAG, "4 items 1 move to 1");
									m_insert_position = 1;
									m_project_text[0].setLayoutParams(param0);
									m_project_text[2].setLayoutParams(param2);
									m_project_text[3].setLayoutParams(param3);
								}						
							} else {
								if (x < v.getWidth() / 2) {
									Log.i(LOG_TAG, "4 items 1 move to 2");
									m_insert_position = 2;
									m_project_text[2].setLayoutParams(param1);
									m_project_text[0].setLayoutParams(param0);
									m_project_text[3].setLayoutParams(param3);
								} else {
									Log.i(LOG_TAG, "4 items 1 move to 3");
									m_insert_position = 3;
									m_project_text[2].setLayoutParams(param1);
									m_project_text[3].setLayoutParams(param2);
								}
							}
						} else if (m_start_tag.equals(LAYOUT_2)) {
							if (y > v.getHeight() / 2) {
								if (x < v.getWidth() / 2) {
									m_insert_position = 2;
									Log.i(LOG_TAG, "4 items 2 move to 2");
									m_project_text[0].setLayoutParams(param0);
									m_project_text[1].setLayoutParams(param1);
									m_project_text[3].setLayoutParams(param3);
								} else {
									m_insert_position = 3;
									Log.i(LOG_TAG, "4 items 2 move to 3");
									m_project_text[0].setLayoutParams(param0);
									m_project_text[1].setLayoutParams(param1);
									m_project_text[3].setLayoutParams(param2);
								}
							} else {
								if (x < v.getWidth() / 2) {
									m_insert_position = 0;
									Log.i(LOG_TAG, "4 items 2 move to 0");
									m_project_text[1].setLayoutParams(param2);
									m_project_text[0].setLayoutParams(param1);
								} else {
									m_insert_position = 1;
									Log.i(LOG_TAG, "4 items 2 move to 1");
									m_project_text[0].setLayoutParams(param0);
									m_project_text[1].setLayoutParams(param2);
									m_project_text[3].setLayoutParams(param3);
								}
							}
							
						} else if (m_start_tag.equals(LAYOUT_3)) {
							if (y > v.getHeight() / 2) {
								if (x < v.getWidth() / 2) {
									m_insert_position = 2;
									Log.i(LOG_TAG, "4 items 3 move to 2");
									m_project_text[2].setLayoutParams(param3);
									m_project_text[0].setLayoutParams(param0);
									m_project_text[1].setLayoutParams(param1);
								} else {
									m_insert_position = 3;
									Log.i(LOG_TAG, "4 items 3 move to 3");
									m_project_text[0].setLayoutParams(param0);
									m_project_text[1].setLayoutParams(param1);
									m_project_text[2].setLayoutParams(param2);
								}						
							} else {
								if (x < v.getWidth() / 2) {
									m_insert_position = 0;
									Log.i(LOG_TAG, "4 items 3 move to 0");
									m_project_text[2].setLayoutParams(param3);
									m_project_text[1].setLayoutParams(param2);
									m_project_text[0].setLayoutParams(param1);
								} else {
									m_insert_position = 1;
									Log.i(LOG_TAG, "4 items 3 move to 1");
									m_project_text[2].setLayoutParams(param3);
									m_project_text[1].setLayoutParams(param2);
								}
							}
						}							
					} else if (m_project_users.size() == 3) {
						FrameLayout.LayoutParams param0 = 
								new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
						param0.leftMargin = 0;
						param0.topMargin = 0;
						
						FrameLayout.LayoutParams param1 = 
								new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
						param1.leftMargin = m_project_layout_width / 2 + 5;
						param1.topMargin = 0;
						
						FrameLayout.LayoutParams param2 = 
								new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
						param2.leftMargin = (m_project_layout_width - m_project_layout_width / 2) / 2;
						param2.topMargin = 155;
						
						if (m_start_tag.equals(LAYOUT_0)) {
							if (y < v.getHeight() / 2) {
								if (x < v.getWidth() / 2) {
									Log.i(LOG_TAG, "3 items 0 move to 0");
									m_insert_position = 0;
									m_project_text[1].setLayoutParams(param1);
									m_project_text[2].setLayoutParams(param2);
								} else {
									Log.i(LOG_TAG, "3 items 0 move to 1");
									m_insert_position = 1;
									m_project_text[1].setLayoutParams(param0);
									m_project_text[2].setLayoutParams(param2);
								}
							} else {
								Log.i(LOG_TAG, "3 items 0 move to 2");
								m_insert_position = 2;
								m_project_text[1].setLayoutParams(param0);
								m_project_text[2].setLayoutParams(param1);
							}						
						} else if (m_start_tag.equals(LAYOUT_1)) {
							if (y < v.getHeight() / 2) {
								if (x < v.getWidth() / 2) {
									Log.i(LOG_TAG, "3 items 1 move to 0");
									m_insert_position = 0;
									m_project_text[0].setLayoutParams(param1);
									m_project_text[2].setLayoutParams(param2);
								} else {
									Log.i(LOG_TAG, "3 items 1 move to 1");
									m_insert_position = 1;
									m_project_text[0].setLayoutParams(param0);
									m_project_text[2].setLayoutParams(param2);
								}
							} else {
								Log.i(LOG_TAG, "3 items 1 move to 2");
								m_insert_position = 2;
								m_project_text[0].setLayoutParams(param0);
								m_project_text[2].setLayoutParams(param1);
							}
												
						} else if (m_start_tag.equals(LAYOUT_2)) {
							if (y < v.getHeight() / 2) {
								if (x < v.getWidth() / 2) {
									Log.i(LOG_TAG, "3 items 2 move to 0");
									m_insert_position = 0;
									m_project_text[1].setLayoutParams(param2);
									m_project_text[0].setLayoutParams(param1);
								} else {
									Log.i(LOG_TAG, "3 items 2 move to 1");
									m_insert_position = 1;
									m_project_text[0].setLayoutParams(param0);
									m_project_text[1].setLayoutParams(param2);
									m_project_text[2].setLayoutParams(param1);
								}
							} else {
								Log.i(LOG_TAG, "3 items 2 move to 2");
								m_insert_position = 2;
								m_project_text[0].setLayoutParams(param0);
								m_project_text[1].setLayoutParams(param1);	
							}						
						}
						
					} else if (m_project_users.size() == 2) {
						FrameLayout.LayoutParams param_left = 
								new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
						param_left.leftMargin = 0;
						param_left.topMargin = (m_project_layout.getLayoutParams().height-150) / 2;
						FrameLayout.LayoutParams param_right = 
								new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
						param_right.leftMargin = m_project_layout_width / 2 + 5;
						param_right.topMargin = (m_project_layout.getLayoutParams().height-150) / 2;
						if (m_start_tag.equals(LAYOUT_0)) {
							if (x < v.getWidth() / 2) {
								Log.i(LOG_TAG, "0 move to 0");
								m_insert_position = 0;
								m_project_text[1].setLayoutParams(param_right);
								
							} else {
								Log.i(LOG_TAG, "0 move to 1");
								m_insert_position = 1;
								m_project_text[1].setLayoutParams(param_left);
							}
						} else if (m_start_tag.equals(LAYOUT_1)) {
							if (x < v.getWidth() / 2) {
								Log.i(LOG_TAG, "1 move to 0");
								m_insert_position = 0;
								m_project_text[0].setLayoutParams(param_right);							
							} else {
								Log.i(LOG_TAG, "1 move to 1");
								m_insert_position = 1;
								m_project_text[0].setLayoutParams(param_left);
							}
						}
					} 
				} else if (m_start_tag != null && m_start_tag.contains("user_list")) {
					Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION "+v.getTag()+" x="+x+" y="+y
							+" width:"+v.getWidth()+" height:"+v.getHeight());
					if (m_project_users.size() == 1) {
						FrameLayout.LayoutParams param_left = 
								new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
						param_left.leftMargin = 0;
						param_left.topMargin = (m_project_layout.getLayoutParams().height-150) / 2;
						FrameLayout.LayoutParams param_right = 
								new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
						param_right.leftMargin = m_project_layout_width / 2 + 5;
						param_right.topMargin = (m_project_layout.getLayoutParams().height-150) / 2;
						if (x<v.getWidth() / 2) {
							Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at left");
							m_insert_position = 0;
							m_project_text[0].setLayoutParams(param_right);
						} else {
							Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at right");
							m_insert_position = 1;
							m_project_text[0].setLayoutParams(param_left);
						}
					} else if (m_project_users.size() == 2) {
						// For the model matched by isNovoVue(), a third user replaces one of two
						// tiles, so the tile under the finger is hidden as the preview; other
						// models preview three tiles.
						if (NovoConstant.isNovoVue()) {
							if (x < v.getWidth() / 2) {
								Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at 0");
								m_insert_position = 0;
								m_project_text[0].setVisibility(View.GONE);
								m_project_text[1].setVisibility(View.VISIBLE);
							} else {
								Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at 1");
								m_insert_position = 1;
								m_project_text[0].setVisibility(View.VISIBLE);
								m_project_text[1].setVisibility(View.GONE);
							}
						} else {
							FrameLayout.LayoutParams param0 = 
									new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
							param0.leftMargin = 0;
							param0.topMargin = 0;
							
							FrameLayout.LayoutParams param1 = 
									new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
							param1.leftMargin = m_project_layout_width / 2 + 5;
							param1.topMargin = 0;
							
							FrameLayout.LayoutParams param2 = 
									new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
							param2.leftMargin = (m_project_layout_width - m_project_layout_width / 2) / 2;
							param2.topMargin = 155;
							if (y < v.getHeight() / 2) {
								Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at top");
								if (x < v.getWidth() / 2) {
									Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at 0");
									m_insert_position = 0;
									m_project_text[0].setLayoutParams(param1);
									m_project_text[1].setLayoutParams(param2);
								} else {
									Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at 1");
									m_insert_position = 1;
									m_project_text[0].setLayoutParams(param0);
									m_project_text[1].setLayoutParams(param2);
								}
							} else {
								Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at 2");
								m_insert_position = 2;
								m_project_text[0].setLayoutParams(param0);
								m_project_text[1].setLayoutParams(param1);
							}
						}				
					} else if (m_project_users.size() == 3) {
						FrameLayout.LayoutParams param0 = 
								new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
						param0.leftMargin = 0;
						param0.topMargin = 0;
						FrameLayout.LayoutParams param1 = 
								new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
						param1.leftMargin = m_project_layout_width / 2 + 5;
						param1.topMargin = 0;
						FrameLayout.LayoutParams param2 = 
								new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
						param2.leftMargin = 0;
						param2.topMargin = 155;
						FrameLayout.LayoutParams param3 = 
								new FrameLayout.LayoutParams(m_project_layout_width / 2, 150);
						param3.leftMargin = m_project_layout_width / 2 + 5;
						param3.topMargin = 155;
						// These tests use the area's own size instead of v's; both describe the
						// projection area, the only view with this listener.
						if (y < m_project_layout.getHeight() / 2) {
							Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at top");
							if (x < m_project_layout.getWidth() / 2) {
								Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at 0");
								m_insert_position = 0;
								m_project_text[0].setLayoutParams(param1);
								m_project_text[1].setLayoutParams(param2);
								m_project_text[2].setLayoutParams(param3);
							} else {
								Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at 1");
								m_insert_position = 1;
								m_project_text[0].setLayoutParams(param0);
								m_project_text[1].setLayoutParams(param2);
								m_project_text[2].setLayoutParams(param3);
							}
						} else {
							Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at bottom");
							if (x < m_project_layout.getWidth() / 2) {
								Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at 2");
								m_insert_position = 2;
								m_project_text[0].setLayoutParams(param0);
								m_project_text[1].setLayoutParams(param1);
								m_project_text[2].setLayoutParams(param3);
							} else {
								Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at 3");
								m_insert_position = 3;
								m_project_text[0].setLayoutParams(param0);
								m_project_text[1].setLayoutParams(param1);
								m_project_text[2].setLayoutParams(param2);
							}
						}
						
					} else if (m_project_users.size() == 4) {
						if (y < m_project_layout.getHeight() / 2) {
							Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at top");
							if (x < m_project_layout.getWidth() / 2) {
								Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at 0");
								m_insert_position = 0;
								m_project_text[0].setVisibility(View.GONE);
								m_project_text[1].setVisibility(View.VISIBLE);
								m_project_text[2].setVisibility(View.VISIBLE);
								m_project_text[3].setVisibility(View.VISIBLE);
							} else {
								Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at 1");
								m_insert_position = 1;
								m_project_text[0].setVisibility(View.VISIBLE);
								m_project_text[1].setVisibility(View.GONE);
								m_project_text[2].setVisibility(View.VISIBLE);
								m_project_text[3].setVisibility(View.VISIBLE);
							}
						} else {
							Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at bottom");
							if (x < m_project_layout.getWidth() / 2) {
								Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at 2");
								m_insert_position = 2;
								m_project_text[0].setVisibility(View.VISIBLE);
								m_project_text[1].setVisibility(View.VISIBLE);
								m_project_text[2].setVisibility(View.GONE);
								m_project_text[3].setVisibility(View.VISIBLE);
							} else {
								Log.i(LOG_TAG, "user_list ACTION_DRAG_LOCATION at 3");
								m_insert_position = 3;
								m_project_text[0].setVisibility(View.VISIBLE);
								m_project_text[1].setVisibility(View.VISIBLE);
								m_project_text[2].setVisibility(View.VISIBLE);
								m_project_text[3].setVisibility(View.GONE);
							}
						}
						
					}
				}
			}
			break;
			
		case DragEvent.ACTION_DRAG_ENTERED:
			Log.i(LOG_TAG, "################################ACTION_DRAG_ENTERED "+"start tag "+ m_start_tag);
			Log.i(LOG_TAG, "################################ACTION_DRAG_ENTERED "+"enter tag "+v.getTag());
			// Only the projection area carries PROJECT_LAYOUT; entering it again means the drag is
			// back over the area.
			if (v.getTag() != null && v.getTag().toString().equals(PROJECT_LAYOUT)) {
				m_exit_project_layout = false;
			}
			break;
			
			
		case DragEvent.ACTION_DRAG_EXITED:
			 
			Log.i(LOG_TAG, "ACTION_DRAG_EXITED "+v.getTag());
			if (v.getTag() != null && v.getTag().toString().equals(PROJECT_LAYOUT)) {
				m_exit_project_layout = true;
			}
			break;
		
		case DragEvent.ACTION_DRAG_ENDED:	
			 
			Log.i(LOG_TAG, "ACTION_DRAG_ENDED");
			// A drag that ended outside the area redraws the tiles, restoring one that startDrag
			// hid.
			if (m_exit_project_layout) {
				updateProjectLayout();
			}
			
			break;
		// Java matches case labels in any order, so ACTION_DROP below is still reached.
		default:
			break;
				
		case DragEvent.ACTION_DROP:
			 
			Log.i(LOG_TAG, "ACTION_DROP "+ v.getTag() + "userlist mask m_is_show_white_mask:"+m_is_show_white_mask);
			// While another user moderates, a drop sends nothing and only rebuilds the tiles.
			if (m_is_show_white_mask) {
				updateProjectUsers();
				updateProjectLayout();
			} else {
				if (m_start_tag != null && m_start_tag.contains(LAYOUT)) {
					// A tile drop after updateList flagged a change only redraws from fresh data.
					if (m_cancel_drag) {
						updateProjectUsers();
						updateProjectLayout();
						break;
					}				
					// Each branch moves the dragged name to m_insert_position and shifts the names
					// in between by one: with [A, B, C, D], tile 0 dropped on slot 2 gives [B, C,
					// A, D]. Dropping on the tile's own slot changes nothing.
					if (m_project_users.size() == 4) {
						if (m_start_tag.equals(LAYOUT_0)) {
							
							if (m_insert_position == 1) {
								String temp0 = m_project_users.get(0);
								String temp1 = m_project_users.get(1);
								m_project_users.set(0, temp1);
								m_project_users.set(1, temp0);
							} else if (m_insert_position == 2) {
								String temp0 = m_project_users.get(0);
								String temp1 = m_project_users.get(1);
								String temp2 = m_project_users.get(2);
								
								m_project_users.set(0, temp1);
								m_project_users.set(1, temp2);
								m_project_users.set(2, temp0);
								
							} else if (m_insert_position == 3) {
								String temp0 = m_project_users.get(0);
								String temp1 = m_project_users.get(1);
								String temp2 = m_project_users.get(2);
								String temp3 = m_project_users.get(3);
								m_project_users.set(0, temp1);
								m_project_users.set(1, temp2);
								m_project_users.set(2, temp3);
								m_project_users.set(3, temp0);
							}
						} else if (m_start_tag.equals(LAYOUT_1)) {
							
							if (m_insert_position == 0) {
								String temp0 = m_project_users.get(0);
								String temp1 = m_project_users.get(1);
								m_project_users.set(0, temp1);
								m_project_users.set(1, temp0);
							} else if (m_insert_position == 2) {
								String temp1 = m_project_users.get(1);
								String temp2 = m_project_users.get(2);
								m_project_users.set(1, temp2);
								m_project_users.set(2, temp1);
							} else if (m_insert_position == 3) {
								String temp1 = m_project_users.get(1);
								String temp2 = m_project_users.get(2);
								String temp3 = m_project_users.get(3);
								m_project_users.set(1, temp2);
								m_project_users.set(2, temp3);
								m_project_users.set(3, temp1);
							}
						} else if (m_start_tag.equals(LAYOUT_2)) {
							
							if (m_insert_position == 0) {
								String temp0 = m_project_users.get(0);
								String temp1 = m_project_users.get(1);
								String temp2 = m_project_users.get(2);
								m_project_users.set(2, temp1);
								m_project_users.set(1, temp0);
								m_project_users.set(0, temp2);
							} else if (m_insert_position == 1) {
								String temp1 = m_project_users.get(1);
								String temp2 = m_project_users.get(2);
								m_project_users.set(2, temp1);
								m_project_users.set(1, temp2);
							} else if (m_insert_position == 3) {
								String temp2 = m_project_users.get(2);
								String temp3 = m_project_users.get(3);
								m_project_users.set(2, temp3);
								m_project_users.set(3, temp2);
							}
						} else if (m_start_tag.equals(LAYOUT_3)) {
							
							// Tile 3 to slot 0 rotates all four: [A, B, C, D] becomes [D, A, B,
							// C].
							if (m_insert_position == 0) {
								String temp0 = m_project_users.get(0);
								String temp1 = m_project_users.get(1);
								String temp2 = m_project_users.get(2);
								String temp3 = m_project_users.get(3);
								m_project_users.set(3, temp2);
								m_project_users.set(2, temp1);
								m_project_users.set(1, temp0);
								m_project_users.set(0, temp3);
							} else if (m_insert_position == 1) {
								String temp1 = m_project_users.get(1);
								String temp2 = m_project_users.get(2);
								String temp3 = m_project_users.get(3);
								m_project_users.set(3, temp2);
								m_project_users.set(2, temp1);
								m_project_users.set(1, temp3);
							} else if (m_insert_position == 2) {
								String temp2 = m_project_users.get(2);
								String temp3 = m_project_users.get(3);
								m_project_users.set(3, temp2);
								m_project_users.set(2, temp3);
							}
						}
							
					} else if (m_project_users.size() == 3) {
						if (m_start_tag.equals(LAYOUT_0)) {
							
							if (m_insert_position == 1) {
								String temp0 = m_project_users.get(0);
								String temp1 = m_project_users.get(1);
								m_project_users.set(0, temp1);
								m_project_users.set(1, temp0);
							} else if (m_insert_position == 2) {
								String temp0 = m_project_users.get(0);
								String temp1 = m_project_users.get(1);
								String temp2 = m_project_users.get(2);
								
								m_project_users.set(0, temp1);
								m_project_users.set(1, temp2);
								m_project_users.set(2, temp0);
							}					
						} else if (m_start_tag.equals(LAYOUT_1)) {
							
							if (m_insert_position == 0) {
								String temp0 = m_project_users.get(0);
								String temp1 = m_project_users.get(1);
								m_project_users.set(0, temp1);
								m_project_users.set(1, temp0);
							} else if (m_insert_position == 2) {
								String temp2 = m_project_users.get(2);
								String temp1 = m_project_users.get(1);
								m_project_users.set(2, temp1);
								m_project_users.set(1, temp2);
							}
						} else if (m_start_tag.equals(LAYOUT_2)) {
							
							if (m_insert_position == 0) {
								String temp2 = m_project_users.get(2);
								String temp1 = m_project_users.get(1);
								String temp0 = m_project_users.get(0);
								m_project_users.set(2, temp1);
								m_project_users.set(1, temp0);
								m_project_users.set(0, temp2);
							} else if (m_insert_position == 1) {
								String temp2 = m_project_users.get(2);
								String temp1 = m_project_users.get(1);
								m_project_users.set(2, temp1);
								m_project_users.set(1, temp2);
							}	
						}
					} else if (m_project_users.size() == 2) {
						if (m_start_tag.equals(LAYOUT_0)) {
							
							if (m_insert_position == 1) {
								String temp0 = m_project_users.get(0);
								String temp1 = m_project_users.get(1);
								m_project_users.set(0, temp1);
								m_project_users.set(1, temp0);
							}
						} else if (m_start_tag.equals(LAYOUT_1)) {
							
							if (m_insert_position == 0) {
								String temp0 = m_project_users.get(0);
								String temp1 = m_project_users.get(1);
								m_project_users.set(0, temp1);
								m_project_users.set(1, temp0);
							}
						}
					}
					// The slot is sent 1-based, so a drop on slot 2 sends 3, with the device id
					// taken when the drag started.
					NovoPresenterActivity.m_commTask.
						sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST, m_selected_id, m_insert_position + 1);
					updateProjectLayout();
				} else if (m_start_tag != null && m_start_tag.contains("user_list")) {
					// Places the list user: with four tiles the name replaces the one at the slot,
					// an empty list simply takes it, and otherwise it is inserted, except that on
					// the isNovoVue() model with two tiles it replaces.
					if (m_project_users.size() <= 4) {
						if (m_project_users.size() == 4) {
							m_project_users.set(m_insert_position, m_drag_list_name);
						} else {
							if (m_project_users.size() == 0) {
								m_project_users.add(m_drag_list_name);
							} else {
								if (NovoConstant.isNovoVue()) {
									if (m_project_users.size() == 2) {
										m_project_users.set(m_insert_position, m_drag_list_name);
									} else {
										m_project_users.add(m_insert_position, m_drag_list_name);
									}								
								} else {
									m_project_users.add(m_insert_position, m_drag_list_name);
								}
	
							}
						}
					} else {
						m_project_users.set(m_insert_position, m_drag_list_name);
					}
					
					Log.i(LOG_TAG, "drop insert position:"+ (m_insert_position + 1));
					Log.i(LOG_TAG, "insert m_selected_id:"+ m_selected_id);
					
					
					NovoPresenterActivity.m_commTask.
					sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST, m_selected_id, m_insert_position + 1);
					// A dragged user not yet presenting gets a waiting dialog, unless the
					// connection's current record for m_selected_id has the HDMI input device
					// type.
					if (m_drag_record != null && !NovoConstant.isPresenterState(m_drag_record.device_state)) {
						boolean isHDMI = false;
						ArrayList<ClientRecord> client_record =
								(ArrayList<ClientRecord>)NovoPresenterActivity.m_commTask.getClientRecord().clone();
						cr: for (ClientRecord cr : client_record) {
							if (cr.device_id == m_selected_id) {	
								Log.i(LOG_TAG, "ACTION_DROP device type:"+cr.device_type);
								if (cr.device_type == Common.OS_DEV_TYPE.OS_HDMI_IN) {
									isHDMI = true;
								}
								break cr;
							}
						}
						if (!isHDMI) {
							context.showWaitingResponseDialog(m_selected_id, true);
						}	
						
					}
					updateProjectLayout();
				}
				if (m_project_users.size() == 1) {
					updateProjectLayout();
				}
				// Finally rebuilds the names from a fresh copy of the client records, so the tiles
				// follow the states the connection reports rather than the local edit above.
				updateProjectUsers();
				updateProjectLayout();
			}
			
			break;
		}
		return true;
	}
	
	/**
	 * Locking asks for confirmation first; unlocking sends SESSION_LOCK_UNLOCK with argument 2
	 * straight away. The toggle image is not changed here.
	 */
	protected void clickLockSession() {
		Log.i(LOG_TAG, "clickLockSession NovoPresenterActivity.isSessionLocked:"+ NovoPresenterActivity.isSessionLocked);
		if (!NovoPresenterActivity.isSessionLocked) {
			showLockSessionDialog();
		} else {
			NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SESSION_LOCK_UNLOCK,
					NovoPresenterActivity.m_commTask.getMyUserID(), 2);
		}
	}	

	/**
	 * Yes sends SESSION_LOCK_UNLOCK with argument 0 for this user's id; either button closes the
	 * dialog.
	 */
	protected void showLockSessionDialog() {		
		final NovoDialog novoDialog = new NovoDialog(context);
		novoDialog.setDialog(getResources().getString(R.string.Lock_Session), 
				getResources().getString(R.string.Are_you_sure_to_lock_session_according_to_the_online_users), 
				getResources().getString(R.string.yes), getResources().getString(R.string.no));						
		novoDialog.setOnClickListener(new OnClickListener(){							
			@Override
			public void onClick(View v) {	
				novoDialog.dismiss();
				switch(v.getId()) {
				case R.id.dialog_yes:							
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SESSION_LOCK_UNLOCK,
							NovoPresenterActivity.m_commTask.getMyUserID(), 0);
					break;
				}
			}
		});
		novoDialog.show();
	}

	/**
	 * Wires the group bar: the triangle and group name toggle the file list, a row tap marks a
	 * file, ok uploads it, cancel closes the picker, garbage deletes the group, and the three
	 * filter buttons set NovoPresenterActivity.showUsers to 1, 2 or 3 before rebuilding the list.
	 */
	private void initGroupFunction() {
		triangle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			clickTriangle();
			context.delayToSyncRVA(0);
		}});
		
		group_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			clickTriangle();
			context.delayToSyncRVA(0);
		}});
		xml_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i(LOG_TAG, "click xml_listview:"+ position+" value:"+NovoPresenterActivity.xml_lis.get(position));
				// Rebuilds the adapter with the chosen path so it can mark that row; this happens
				// only once loadXmlList has created an adapter.
				selected_xml = NovoPresenterActivity.xml_lis.get(position);
				if (NovoPresenterActivity.xml_adapter != null) {
					NovoPresenterActivity.xml_adapter = new XMLAdapter(context, NovoPresenterActivity.xml_lis, NovoPresenterActivity.xml_lis.get(position));
					xml_listview.setAdapter(NovoPresenterActivity.xml_adapter);
					xml_listview.setSelection(position);
					context.delayToSyncRVA(0);
				}
			}});
		
		// updateList, hideGroup and removeGroupSuccess also run this through performClick to reset
		// the picker. Edition 4 clears the row mark and closes the list; other editions close the
		// choose-group bar and restore the lock row and user list. From version 2.5, unless
		// isNovoCast() matches, the tiles are rebuilt in both cases.
		cancel_group.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			if(NovoPresenterActivity.g_is_edition == 4) {
				if (NovoPresenterActivity.xml_lis.size() > 0) {
					NovoPresenterActivity.xml_adapter = new XMLAdapter(context, NovoPresenterActivity.xml_lis, "");
					xml_listview.setAdapter(NovoPresenterActivity.xml_adapter);
				}
				hideXMLList();
			} else {
				choose_group_layout.setVisibility(View.GONE);
				showLockSessionLayout();
				user_list.setVisibility(View.VISIBLE);
				if (CommTask.double_rva_version >= 2.5 && !NovoConstant.isNovoCast()) {
					m_project_layout.setVisibility(View.VISIBLE);
				}
			}
			if (CommTask.double_rva_version >= 2.5 && !NovoConstant.isNovoCast()) {
    			m_project_layout.setVisibility(View.VISIBLE);
    			updateProjectUsers();
    			updateProjectLayout();
    		}
			context.delayToSyncRVA(0);
		}});
		
		ok_group.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uploads only with a file chosen, no transfer reported by
				// checkIfFileTransfering(1) and a non-empty list. The comparison reads
				// NovoPresenterActivity.selected_xml, the value uploadXML stores as
				// previous_xml_file, and a match only closes the list.
				if (selected_xml != null 
						&& !context.checkIfFileTransfering(1)
						&& NovoPresenterActivity.xml_lis.size() != 0) {		
					if (NovoPresenterActivity.previous_xml_file == null) {
						uploadXML();
					} else if (!NovoPresenterActivity.previous_xml_file.equals(NovoPresenterActivity.selected_xml)) {
						uploadXML();
					} else {
						Log.i(LOG_TAG, "The same xml file. don't send");
						hideXMLList();
					}					
				}
		}});
		
		garbage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
			// Deletion is refused while checkIfFileTransfering(2) reports a transfer.
			if (!context.checkIfFileTransfering(2)) {
				context.showDeleteGroupDialog();
			}		
		}});
		
		// showUsers 1, 2 and 3 select all, online and offline users; updateUserCount and the
		// list's click handler read the same values.
		show_all_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NovoPresenterActivity.showUsers = 1;
				showAllUsers();
				context.delayToSyncRVA(0);
		}});
		
		show_connected_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NovoPresenterActivity.showUsers = 2;
				showOnlineUsers();
				context.delayToSyncRVA(0);
		}});
		
		show_disconnected_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NovoPresenterActivity.showUsers = 3;
				showOfflineUsers();
				context.delayToSyncRVA(0);
		}});

	}

	/**
	 * Shows progress and hands the work to a new thread: it reads the chosen file, lets the
	 * activity build the group list from it and, if that succeeds, removes every user but the host
	 * and sends the file. Results reach the main thread through context.m_msgHandler:
	 * UPLOAD_XML_SUCCESS, then SHOW_FOUR_PRESENTER or SHOW_ONE_PRESENTER depending on
	 * isFullScreen. When the list cannot be built, editions other than 4 get UPLOAD_XML_FAIL.
	 */
	protected void uploadXML() {
		group_progress.setVisibility(View.VISIBLE);	
		new Thread() {
			
			@Override
			public void run() {
				if (selected_xml != null) {
					// Gives the worker thread a Looper, which Android calls that create Handlers
					// need; after a success Looper.loop below keeps the thread running its queue.
					Looper.prepare();
					// Stored before the upload starts; ok_group compares against it to skip
					// resending the same file.
					NovoPresenterActivity.previous_xml_file = NovoPresenterActivity.selected_xml;
					String xml_file_content = NovoConstant.readFile(selected_xml);
					String selected_group = NovoConstant.getGroupName(xml_file_content);
					Log.i(LOG_TAG, "file_content:" + xml_file_content);
					boolean canUploadXml = context.createUserList(xml_file_content);
					Log.i(LOG_TAG, "canUploadXml:" + canUploadXml);
					
					if (canUploadXml) {
						byte[] send_data = xml_file_content.getBytes();
						int myId = NovoPresenterActivity.m_commTask.getMyUserID();
						NovoPresenterActivity.m_commTask.deleteAllUserExceptHost();
						// From version 1.6 the file goes over a separate data connection; older
						// receivers get it through sendXmlData followed by the UPLOAD_GROUP_DATA
						// command.
						if (CommTask.double_rva_version >= 1.6) {
							NovoPresenterActivity.m_commTask.createDataConnection();
							NovoPresenterActivity.m_commTask.uploadGroupDataOnDataPort(Common.CMD.UPLOAD_GROUP_DATA_V2, myId, 0, send_data);
						} else {
							NovoConstant.sendXmlData(send_data);
							NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.UPLOAD_GROUP_DATA, myId, 0);
						}
						
						Log.i(LOG_TAG, "set group_name_value 1 to "+selected_group);
						// Set from the worker thread before the success message, so the main
						// thread can display it when handling that message.
						NovoPresenterActivity.group_name_value = selected_group;
						Message msg2 = new Message();
						msg2.what = Common.UPLOAD_XML_SUCCESS;
						msg2.arg1 = 0;
						context.m_msgHandler.sendMessage(msg2);
						Log.i(LOG_TAG, "void uploadXML() NovoPresenterActivity.isFullScreen:"+ NovoPresenterActivity.isFullScreen);
						if (!NovoPresenterActivity.isFullScreen) {
							Message msg = new Message();
							msg.what = Common.SHOW_FOUR_PRESENTER;
							msg.arg1 = 0;
							context.m_msgHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = Common.SHOW_ONE_PRESENTER;
							msg.arg1 = 0;
							context.m_msgHandler.sendMessage(msg);
						}
						Looper.loop();
					} else {
						Log.i(LOG_TAG, "NovoPresenterActivity.g_is_edition:"+ NovoPresenterActivity.g_is_edition);
						if (NovoPresenterActivity.g_is_edition != 4) {
							Message msg = new Message();
							msg.what = Common.UPLOAD_XML_FAIL;
							msg.arg1 = 0;
							context.m_msgHandler.sendMessage(msg);
						}
					}
				}
		}}.start();
	}
	
	/**
	 * Only the host can open or close the group list, and receivers below version 1.3 get a
	 * not-supported toast. Opening is refused while checkIfFileTransfering(1) reports a transfer;
	 * closing goes through hideGroup, which also resets the picker.
	 */
	protected void clickTriangle() {
		Log.i(LOG_TAG, "NovoPresenterActivity.m_commTask.float_rva_version:"+ NovoPresenterActivity.m_commTask.double_rva_version);
		if (NovoPresenterActivity.m_commTask.double_rva_version < 1.3) {
			Toast.makeText(context, R.string.not_support_feature, Toast.LENGTH_SHORT).show();
			return;
		}
		if (NovoConstant.checkIfIsHost()) {
			Log.i(LOG_TAG, "clickTriangle bOpenGroupList:"+ bOpenGroupList);
			if (!bOpenGroupList) {
				if (!context.checkIfFileTransfering(1)) {
					bOpenGroupList = true;
					group_list_layout.setVisibility(View.VISIBLE);
					triangle.setImageResource(R.drawable.triangle_down);
					user_list.setVisibility(View.GONE);
					context.loadXmlFileToList();
					if (NovoPresenterActivity.xml_lis.size() == 0) {
						context.showCopyGroupDialog();
					} else {
						loadXmlList();
					}
				}
			} else {
				hideGroup();
			}
		}
	}
	
	/**
	 * Closes the file list and shows the user list, resetting bOpenGroupList so the next triangle
	 * tap opens it.
	 */
	protected void hideXMLList() {
		bOpenGroupList = false;
		group_list_layout.setVisibility(View.GONE);
		triangle.setImageResource(R.drawable.triangle_right);
		user_list.setVisibility(View.VISIBLE);
	}
	
	/**
	 * One toggle both takes and releases the moderator role. Without a moderator it requests the
	 * role for this user; with one, only the host's tap releases it and other taps do nothing.
	 * Before releasing, models other than the two listed also show the lock toggle off.
	 */
	private void initModeratorTotle() {
		moderator_toggle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int myId = NovoPresenterActivity.m_commTask.getMyUserID();
				boolean withModerator = NovoPresenterActivity.m_commTask.withModerator;
				if (!NovoPresenterActivity.m_commTask.withModerator) {
					//take moderator
					Log.i(LOG_TAG, "send MODERATOR_REQUEST");
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_REQUEST, myId);
				} else {
					if(NovoConstant.checkIfIsHost()) {
						Log.i(LOG_TAG, "send MODERATOR_RELEASE");
												
						if (NovoPresenterActivity.m_commTask.nvc_model.equals("NovoConnect-NE3000")
								|| NovoPresenterActivity.m_commTask.nvc_model.equals("NovoConnect-NE4000")
								) {
							
						} else {
							Log.i(LOG_TAG, "set isSessionLocked false 2");
							unlockSessionSuccess();
						}			
						// The activity's canReceiveModeratorBroadcastRequest flag is false from
						// just before the release until 3000 ms later; the Handler is created on
						// the main thread, so the reset runs there.
						context.canReceiveModeratorBroadcastRequest = false;
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_RELEASE, myId);	
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								context.canReceiveModeratorBroadcastRequest = true;
							}
						}, 3000);
					}
				}
		}});
	}
	
	
	
	/**
	 * True for the two listed model strings and for the four model checks shown, two of which also
	 * need version 3.0. It gates list dragging, the swipe listener on the moderator and lock rows,
	 * the lock row in edition 3 without a moderator, and the arrows hideLockSessionLayout shows.
	 */
	public boolean isSupportFlexibleUI() {
		if (NovoPresenterActivity.m_commTask.nvc_model.equals("NovoConnect-NE3000")
				|| NovoPresenterActivity.m_commTask.nvc_model.equals("NovoConnect-NE4000")
		) {
			return true;
		}
		if (NovoConstant.isNovoTouch() && CommTask.double_rva_version >= 3.0
				|| NovoConstant.isNovoTouch_NT1001() 
				|| NovoConstant.isX900() && CommTask.double_rva_version >= 3.0
				|| NovoConstant.isNovoVue()) {
			return true;
		}
			
		return false;
	}
	
	/**
	 * On flexible-UI models a long press drags a user from the list toward the projection area; on
	 * all models a tap selects the user and may request a preview. Positions index the list the
	 * adapter was built from, so each handler picks the matching list by edition, filter and lock
	 * state.
	 */
	private void initUserList() {

		if (isSupportFlexibleUI()) {
			user_list.setOnItemLongClickListener(new OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
					Log.i(LOG_TAG, "#####m_start_tag:"+m_start_tag);
					// Tags this as a list drag so onDrag can tell it from a tile drag.
					m_start_tag = "user_list"+position;
					
					// The adapter maps the row position to a device id.
					m_selected_id = NovoPresenterActivity.userAdapter.getSelectedId(position);
					Log.i(LOG_TAG, "#####drag user position:"+position);
					boolean started = false;
					// Clears drag listeners on the tile frames so only the projection area answers
					// this drag.
					for (int i=0; i<m_project_frames.length; i++) {
						if (m_project_frames[i] != null) {
							m_project_frames[i].setOnDragListener(null);
						}
					}
					Log.i(LOG_TAG, "user_list.setOnItemLongClickListener NovoPresenterActivity.g_is_edition:"+ NovoPresenterActivity.g_is_edition);
					if (NovoPresenterActivity.g_is_edition == 4) {
						// Edition 4 takes the record from the list behind the current filter; an
						// offline user cannot be dragged, and returning false leaves the long
						// press unconsumed.
						ClientRecord shownRecord = NovoPresenterActivity.showUsers == 2
								? NovoPresenterActivity.onLineUsers.get(position)
								: NovoPresenterActivity.showUsers == 3
										? NovoPresenterActivity.offLineUsers.get(position)
										: NovoPresenterActivity.group_record.get(position);
						boolean isOnLine = shownRecord.isOnLine;
						Log.i(LOG_TAG, "isOnLine:"+isOnLine);
						if (isOnLine){
							if (NovoPresenterActivity.showUsers == 1) {
								m_drag_record = NovoPresenterActivity.group_record.get(position);
								m_drag_list_name = NovoPresenterActivity.group_record.get(position).device_name;
							} else if (NovoPresenterActivity.showUsers == 2) {
								m_drag_record = NovoPresenterActivity.onLineUsers.get(position);
								m_drag_list_name = NovoPresenterActivity.onLineUsers.get(position).device_name;
							} 
						} else {
							return started;
						}
					} else {
						m_drag_record = NovoPresenterActivity.client_record.get(position);
						m_drag_list_name = NovoPresenterActivity.client_record.get(position).device_name;
					}
					// A user already on a tile is not dragged again, and the long press is then
					// not consumed.
					if (!isInProjection(m_drag_list_name)) {
						ClipData data = ClipData.newPlainText("", "");
						View.DragShadowBuilder shadowBuilder = 
								new View.DragShadowBuilder(view);
						view.startDrag(data, shadowBuilder, view, 0);
						m_dragging_view = view;
						m_cancel_drag = false;
						if (!m_start_tag.contains("user_list")) {
							view.setVisibility(View.INVISIBLE);
						}
						started = true;
					} 
					return started;
				}		
			});
		}
		
		user_list.setOnItemClickListener(new OnItemClickListener() {
			private int user_list_position;

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {

				Log.i(LOG_TAG, "click user_list item");

				// Taps do nothing on the model matched by isNovoVue().
				if (NovoConstant.isNovoVue()) {
					
				} else {
					Log.i(LOG_TAG, "NovoPresenterActivity.g_is_edition:"+ NovoPresenterActivity.g_is_edition);
					if (NovoPresenterActivity.g_is_edition != 4) {
						if (NovoPresenterActivity.isSessionLocked) {
							device_id = NovoPresenterActivity.group_record.get(arg2).device_id;
							Log.e(LOG_TAG, "isSessionLocked group_record device_id:"+device_id);
							// Ids -1 and 0 are rejected: in a locked session such a tap clears the
							// selection, and in edition 4 it is ignored.
							if(device_id == -1 ||  device_id == 0) {
								NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
								NovoPresenterActivity.userAdapter.notifyDataSetChanged();
								return;
							} 
						} else {
							device_id = NovoPresenterActivity.client_record.get(arg2).device_id;
							int myID = NovoPresenterActivity.m_commTask.getMyUserID();
							System.out.println("select device_id:" + device_id+" device name:"+NovoPresenterActivity.client_record.get(arg2).device_name);
						}				
					} else {
						switch (NovoPresenterActivity.showUsers) {
						case 1:
							device_id = NovoPresenterActivity.group_record.get(arg2).device_id;
							break;
						case 2:
							device_id = NovoPresenterActivity.onLineUsers.get(arg2).device_id;
							break;
						case 3:
							device_id = NovoPresenterActivity.offLineUsers.get(arg2).device_id;
							break;
						}
						Log.e(LOG_TAG, "group_record device_id:"+device_id);
						if(device_id == -1 ||  device_id == 0) return;
					}	
					
					int last_select_position = NovoPresenterActivity.userAdapter.getSelectedPosition();	
					// Tapping the selected row again deselects it.
					if (last_select_position == arg2) {
						NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
						NovoPresenterActivity.userAdapter.notifyDataSetChanged();
					} else {
						ClientRecord record = NovoPresenterActivity.m_commTask.getRecord(device_id);
						// A record that fails isRegularRecordExceptLite is selected but marked not
						// previewable, and no preview is requested.
						if (record != null && !NovoConstant.isRegularRecordExceptLite(record)) {
							NovoPresenterActivity.selected_user_position = arg2;
							NovoPresenterActivity.userAdapter.setPreviewImage(null, 
										NovoPresenterActivity.selected_user_position);
							NovoPresenterActivity.userAdapter.setSelectedPosition(NovoPresenterActivity.selected_user_position);
							NovoPresenterActivity.userAdapter.setNotAllowedPreviewPosition(NovoPresenterActivity.selected_user_position);
							NovoPresenterActivity.userAdapter.notifyDataSetChanged();
						} else {
							NovoPresenterActivity.selected_user_position = arg2;
							NovoPresenterActivity.userAdapter.setPreviewImage(null, 
									NovoPresenterActivity.selected_user_position);
							NovoPresenterActivity.userAdapter.setSelectedPosition(NovoPresenterActivity.selected_user_position);
							
							NovoPresenterActivity.userAdapter.notifyDataSetChanged();
							if (NovoPresenterActivity.g_is_edition == 2 
									|| NovoPresenterActivity.g_is_edition == 4) {
								int clicked_user = device_id;
								NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
								NovoPresenterActivity.one_presenter = NovoPresenterActivity.m_commTask.getOnePresenter();
								Log.i(LOG_TAG, "(isPresenter(clicked_user, NovoPresenterActivity.presenters):"+NovoConstant.isPresenter(clicked_user, NovoPresenterActivity.presenters));
								Log.i(LOG_TAG, "clicked_user:"+clicked_user);
								Log.i(LOG_TAG, "NovoPresenterActivity.one_presenter:"+NovoPresenterActivity.one_presenter);
								// Editions 2 and 4 request a preview only for someone who is
								// neither presenting nor this user. Any pending reset is removed
								// first and scheduled again 5000 ms later, so only one reset is
								// pending at a time.
								if (!NovoConstant.isPresenter(clicked_user, NovoPresenterActivity.presenters)
										&& clicked_user != NovoPresenterActivity.one_presenter) {
									int myID = NovoPresenterActivity.m_commTask.getMyUserID();
									if (myID != device_id) {
										context.isGetPreview = false;
										context.previewHandler.removeCallbacks(context.resetUserRunnable);
										// From version 1.6 the preview comes over a data
										// connection opened on a worker thread; older receivers
										// get SCREENSHOT_REQUEST.
										if (CommTask.double_rva_version >= 1.6) {
											new Thread() {
												@Override
												public void run() {
													Log.i(LOG_TAG, "createDataConnection");
													NovoPresenterActivity.m_commTask.createDataConnection();
													int myId = NovoPresenterActivity.m_commTask.getMyUserID();
													Log.i(LOG_TAG, "requestPreviewDataOnDataPort with arg1=" + 0);
													NovoPresenterActivity.m_commTask.requestPreviewDataOnDataPort(Common.CMD.PREVIEW_DATA, myId, 0, null);
													Log.i(LOG_TAG, "sendCmdToConnectionMgr PREVIEW_DATA clicked_user:"+ clicked_user);
													NovoPresenterActivity.m_commTask.
													sendCmdToConnectionMgr(Common.CMD.PREVIEW_DATA, clicked_user);
												}
											}.start();
										} else {
											Log.i(LOG_TAG, "send SCREENSHOT_REQUEST");
											NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREENSHOT_REQUEST, device_id);
										}

										context.previewHandler.postDelayed(context.resetUserRunnable, 5000);
									}
								}
							} else {
								System.out.println("NovoPresenterActivity.userAdapter.isShowItemPreviewl(arg2):"+NovoPresenterActivity.userAdapter.isShowItemPreview(arg2));
								// Other editions ask for a screenshot only when the row has no
								// preview shown and canUserPreview allows it.
								if (!NovoPresenterActivity.userAdapter.isShowItemPreview(arg2)) {
									canPreview = canUserPreview(arg2);
									if (canPreview) {
										System.out.println("send CMD.SCREENSHOT_REQUEST");
										NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREENSHOT_REQUEST, device_id);
									}
									System.out.println("canPreview:" + canPreview);
								}
							}	
						}
					}
				}		
			}
			
			// Reads the state and name from group_record while locked and from client_record
			// otherwise. Only READY_FOR_DISPLAY_SCREENSHOT returns true, and only when the name
			// check at the top does not match; each listed holder or pending state, and any
			// unlisted state, returns false.
			private boolean canUserPreview(int position) {
				int state;
				String device_name;
				if (NovoPresenterActivity.isSessionLocked) {
					state = NovoPresenterActivity.group_record.get(position).device_state;
					device_name = NovoPresenterActivity.group_record.get(position).device_name;
				} else {
					state = NovoPresenterActivity.client_record.get(position).device_state;
					device_name = NovoPresenterActivity.client_record.get(position).device_name;
				}
				
				if (device_name.equals(NovoPresenterActivity.m_commTask.getHostUser())) {
					return false;
				} else if (state == Common.STATE.MODERATOR_HOLDER_VIEWER_HOLDER) {
					return false;
				} else if (state == Common.STATE.VIEWER_HOLDER) {
					return false;
				} else if (state == Common.STATE.MODERATOR_VIEWER_HOLDER_1) {
					return false;
				} else if (state == Common.STATE.VIEWER_HOLDER_1) {
					return false;
				} else if (state == Common.STATE.MODERATOR_VIEWER_HOLDER_2) {				
					return false;
				} else if (state == Common.STATE.VIEWER_HOLDER_2) {
					return false;
				} else if (state == Common.STATE.MODERATOR_VIEWER_HOLDER_3) {					
					return false;
				} else if (state == Common.STATE.VIEWER_HOLDER_3) {
					return false;
				} else if (state == Common.STATE.MODERATOR_VIEWER_HOLDER_4) {					
					return false;
				} else if (state == Common.STATE.VIEWER_HOLDER_4) {
					return false;
				} else if (state == Common.STATE.READY_FOR_DISPLAY_SCREENSHOT) {
					return true;
				} else if (state == Common.STATE.VIEWER_PENDING) {
					return false;
				}				
				return false;
			}
		});
	}

	/**
	 * Exact, case-sensitive match against the tile names; an empty tile list returns false.
	 */
	public boolean isInProjection(String name) {
		Log.i(LOG_TAG, "isInProjection name:"+name+" m_project_users size:"+m_project_users.size());
		for (int i=0; i<m_project_users.size(); i++) {
			if (m_project_users.get(i).equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Rebuilds the list for the current filter; any other showUsers value leaves it unchanged.
	 */
	protected void updateUserCount() {
		switch (NovoPresenterActivity.showUsers) {
		case 1:
			showAllUsers();
			break;
		case 2:
			showOnlineUsers();
			break;
		case 3:
			showOfflineUsers();
			break;
		}
	}

	/**
	 * Lists the whole group and highlights the all button. In edition 3 without a moderator the
	 * adapter is built as if this user were host. Both counters show the group size.
	 */
	protected void showAllUsers() {
		boolean bHost = NovoConstant.checkIfIsHost();		
		if (NovoPresenterActivity.g_is_edition == 3
				&& !NovoPresenterActivity.m_commTask.withModerator) {
			bHost = true;
		}
		
		Log.i(LOG_TAG, "4 init UserListAdapter bHost:"+ bHost);
		NovoPresenterActivity.userAdapter = new UserListAdapter(context, NovoPresenterActivity.group_record, 
				bHost, "NovoPresenterActivity");
		user_list.setAdapter(NovoPresenterActivity.userAdapter);
		NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
		user_list.setVisibility(View.VISIBLE);
		total_count.setText(""+NovoPresenterActivity.group_record.size());
		m_project_total_count.setText(""+NovoPresenterActivity.group_record.size());
		show_all_button.setBackgroundResource(R.drawable.bg_all_user_active);
		show_connected_button.setBackgroundResource(R.drawable.bg_online_user);
		show_disconnected_button.setBackgroundResource(R.drawable.bg_offline_user);
	}

	/**
	 * Lists online group members. total_count keeps the full group size while the projection
	 * counter shows the online count, for example 10 and 4.
	 */
	protected void showOnlineUsers() {
		boolean bHost = NovoConstant.checkIfIsHost();
		Log.i(LOG_TAG, "6 init UserListAdapter bHost:"+ bHost);
		NovoPresenterActivity.userAdapter = new UserListAdapter(context, NovoPresenterActivity.onLineUsers, 
				bHost, "NovoPresenterActivity");
		user_list.setAdapter(NovoPresenterActivity.userAdapter);
		NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
		user_list.setVisibility(View.VISIBLE);
		total_count.setText(""+NovoPresenterActivity.group_record.size());
		m_project_total_count.setText(""+NovoPresenterActivity.onLineUsers.size());
		show_all_button.setBackgroundResource(R.drawable.bg_all_user);
		show_connected_button.setBackgroundResource(R.drawable.bg_online_user_active);
		show_disconnected_button.setBackgroundResource(R.drawable.bg_offline_user);
	}

	/**
	 * Offline members are listed with host controls off. An empty offline list hides the list view
	 * and leaves the previous adapter in place.
	 */
	protected void showOfflineUsers() {
		boolean bHost = NovoConstant.checkIfIsHost();
		Log.i(LOG_TAG, "5 init UserListAdapter bHost:"+ bHost+" NovoPresenterActivity.offLineUsers size:"+NovoPresenterActivity.offLineUsers.size());
		if (NovoPresenterActivity.offLineUsers != null && NovoPresenterActivity.offLineUsers.size() > 0) {
			NovoPresenterActivity.userAdapter = new UserListAdapter(context, NovoPresenterActivity.offLineUsers, 
					false, "NovoPresenterActivity");
			user_list.setAdapter(NovoPresenterActivity.userAdapter);
			NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
			user_list.setVisibility(View.VISIBLE);
		} else {
			user_list.setVisibility(View.GONE);
		}
		total_count.setText(""+NovoPresenterActivity.group_record.size());
		m_project_total_count.setText(""+NovoPresenterActivity.offLineUsers.size());
		show_all_button.setBackgroundResource(R.drawable.bg_all_user);
		show_connected_button.setBackgroundResource(R.drawable.bg_online_user);
		show_disconnected_button.setBackgroundResource(R.drawable.bg_offline_user_active);
	}

	/**
	 * Appends each list's size to its button label, such as the all label followed by "(12)"; a
	 * null list leaves its button text unchanged.
	 */
	protected void setUserCount() {
		if (NovoPresenterActivity.group_record != null) {
			show_all_button.setText(
					getResources().getString(R.string.show_all)+
					"("+NovoPresenterActivity.group_record.size()+")"
					);
		}
	
		if (NovoPresenterActivity.onLineUsers != null) {
			show_connected_button.setText(
					getResources().getString(R.string.show_connected)+
					"("+NovoPresenterActivity.onLineUsers.size()+")"
					);
		}
		if (NovoPresenterActivity.offLineUsers != null) {
			show_disconnected_button.setText(
					getResources().getString(R.string.show_disconnected)+
					"("+NovoPresenterActivity.offLineUsers.size()+")"
					);
		}
	}
	
	/**
	 * Sets the moderator row from the connection's withModerator flag and, through the mask flag,
	 * whether drops are disabled. Without a moderator it shows none and treats this user as host.
	 * With one, a non-host sees the host's name cut to 12 characters plus "..." (a 15-character
	 * name still shows as 15) and drops are disabled; the host sees the myself string.
	 */
	public void updateModeratorToggle() {
		Log.i(LOG_TAG, "updateModeratorToggle NovoPresenterActivity.m_commTask.withModerator:"+ NovoPresenterActivity.m_commTask.withModerator);
		if (!NovoPresenterActivity.m_commTask.withModerator) {
			moderator_text.setText(getResources().getString(R.string.none));
		    moderator_toggle.setImageResource(R.drawable.btn_toggle_off);
			bHost = true;
			hideMask();
		} else {
			moderator_toggle.setImageResource(R.drawable.btn_toggle_on);
			bHost = NovoConstant.checkIfIsHost();
			if(!bHost) {
				// Finds the host's name by id in the shared client_record; if no record matches,
				// the text keeps its previous value.
				int host_id = NovoPresenterActivity.m_commTask.getHostUser();
				rec:for (int i=0; i<NovoPresenterActivity.client_record.size(); i++) {
					if (NovoPresenterActivity.client_record.get(i).device_id == host_id) {
						String moderator_string = NovoPresenterActivity.client_record.get(i).device_name;
						if (moderator_string.length() > 12) {
							moderator_text.setText(moderator_string.substring(0, 12)+"...");
						} else  {
							moderator_text.setText(moderator_string);
						}
						break rec;
					}
				}
				showMask();
			} else {
				moderator_text.setText(getResources().getString(R.string.myself));
	            moderator_toggle.setImageResource(R.drawable.btn_toggle_on);
				hideMask();
			}			
		}
	}
	
	/**
	 * These only set m_is_show_white_mask, which onDrag reads on drop.
	 */
	private void showMask() {
		m_is_show_white_mask = true;
	}
	
	private void hideMask() {
		m_is_show_white_mask = false;
	}

	/**
	 * With a group folder path set, a missing folder is created with a readme and a media scan,
	 * leaving the list as it was. An existing folder replaces xml_lis with its files ending in
	 * .xml in any letter case, so "A.XML" counts. A new adapter is set only when at least one file
	 * is found.
	 */
	public void loadXmlList() {
		if (NovoPresenterActivity.xml_folder != null) {
			File f = new File(NovoPresenterActivity.xml_folder);
			if (!f.exists()) {
				f.mkdirs();
				File file_read_me = new File(NovoPresenterActivity.read_me);
				String readMeContent = "Please put grouping files in this folder.";
				try {
					FileWriter writer = new FileWriter(file_read_me);
					writer.append(readMeContent);
					writer.flush();
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				new SingleMediaScanner(context, file_read_me);
			} else {
				NovoPresenterActivity.xml_lis.clear();
				File[] files = f.listFiles();
				
				for (int i=0; i<files.length; i++) {
					String file_name = files[i].getAbsolutePath();
					if (file_name.toLowerCase().endsWith(".xml")) {
						NovoPresenterActivity.xml_lis.add(file_name);
					}
				}
	
				if (NovoPresenterActivity.xml_lis.size() > 0) {
					NovoPresenterActivity.xml_adapter = new XMLAdapter(context, NovoPresenterActivity.xml_lis, "");
					xml_listview.setAdapter(NovoPresenterActivity.xml_adapter);
					}
				}
		}
	}

	/**
	 * Called when the user list or presenter state changes. It first flags any drag in progress as
	 * cancelled, resets the group picker through cancel_group, updates the lock and moderator rows
	 * per edition, rebuilds the list adapter and counters, and asks the activity to resync after
	 * 300 ms.
	 */
	public void updateList(Message msg) {
		Log.i(LOG_TAG, "updateList msg.what:"+msg.what);
		// Set for every message, so a later tile drop only redraws and slot tracking stops.
		m_cancel_drag = true;
		if (msg.what == Common.UPDATE_USER_LIST) {
			if (m_dragging_view != null) {
				Log.i(LOG_TAG, "updateList cancelDragAndDrop ");
				// cancelDragAndDrop needs API 24, and the tiles are rebuilt 500 ms later. On older
				// versions the drag continues, with m_cancel_drag stopping slot tracking and
				// voiding a tile drop.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				    m_dragging_view.cancelDragAndDrop();
				    new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							updateProjectUsers();
							updateProjectLayout();
						}
					}, 500);
				}
			}		
		}		
		
		bHost = NovoConstant.checkIfIsHost();
		Log.i(LOG_TAG, "updateList NovoPresenterActivity.g_is_edition:"+ NovoPresenterActivity.g_is_edition);
		// Reuses the cancel button's handler to close the picker and redraw the tiles.
		cancel_group.performClick();
		if (NovoPresenterActivity.g_is_edition == 3) {
			Log.i(LOG_TAG, "NovoPresenterActivity.m_commTask.nvc_model:"+ NovoPresenterActivity.m_commTask.nvc_model);
			// From version 2.5 an open projection menu is closed before the tiles it belongs to
			// are rebuilt.
			if (CommTask.double_rva_version >= 2.5) {
				if (m_projection_menu != null
						&& m_projection_menu.isShowing()) {
					m_projection_menu.dismiss();
				} 
				updateProjectUsers();
				updateProjectLayout();
			}
			// With a host present, the host keeps the lock row; others lose the moderator toggle
			// and see the lock row only while locked, otherwise it is hidden and shown unlocked.
			// Without a host the toggle returns, and an unlocked session hides the lock row.
			boolean isHostExist = NovoConstant.checkIfExistHost();
			Log.i(LOG_TAG, "updateList isHostExist:"+isHostExist);
			if (isHostExist) {				
				if(NovoConstant.checkIfIsHost()) {
					showLockSessionLayout();
				} else {
					moderator_toggle.setVisibility(View.GONE);
					if (NovoPresenterActivity.isSessionLocked) {
						showLockSessionLayout();
					} else {
						Log.i(LOG_TAG, "hide lock session layout 6");
						hideLockSessionLayout();
						unlockSessionSuccess();
					}
				}
			} else {
				moderator_toggle.setVisibility(View.VISIBLE);
				Log.i(LOG_TAG, "updateList NovoPresenterActivity.isSessionLocked"+NovoPresenterActivity.isSessionLocked);
				if (!NovoPresenterActivity.isSessionLocked) {
					Log.i(LOG_TAG, "hide lock session layout 7");
					hideLockSessionLayout();
					Log.i(LOG_TAG, "lock session toggle off 4");
					lock_session_toggle.setImageResource(R.drawable.btn_toggle_off);
				}
			}
		} else if (NovoPresenterActivity.g_is_edition == 2) {
			Log.i(LOG_TAG, "updateList updateProjectLayout");
			updateProjectUsers();
			updateProjectLayout();
			// If the title menu is open on this screen, the save-group item shows only for a host
			// with two or more clients.
			if (FragmentTitle.isShowMenu &&  NovoPresenterActivity.isInFragmentUser) {
				boolean bHost = NovoConstant.checkIfIsHost();
				if (bHost) {
					if (NovoPresenterActivity.client_record != null && NovoPresenterActivity.client_record.size() > 1) {
						FragmentTitle.menu_save_group.setVisibility(View.VISIBLE);
					} else {
						FragmentTitle.menu_save_group.setVisibility(View.GONE);
					}
				} else {
					FragmentTitle.menu_save_group.setVisibility(View.GONE);
				}
			} 
			// Edition 2 shows the lock row, subject to showLockSessionLayout's own checks, and
			// sets the toggle from the lock state.
			showLockSessionLayout();
			if (!NovoPresenterActivity.isSessionLocked) {
				Log.i(LOG_TAG, "lock session toggle off 5");
				lock_session_toggle.setImageResource(R.drawable.btn_toggle_off);
			} else {
				lock_session_toggle.setImageResource(R.drawable.btn_toggle_on);
			}
		} else if (NovoPresenterActivity.g_is_edition == 4) {
			if (CommTask.double_rva_version >= 2.5) {
				updateProjectUsers();
				updateProjectLayout();
			}					
		}
		Log.i(LOG_TAG, "updateList NovoPresenterActivity.isSessionLocke:"+NovoPresenterActivity.isSessionLocked);
		// A locked session lists group records in every edition; unlocked sessions rebuild per
		// edition below.
		if (NovoPresenterActivity.isSessionLocked) {
			lock_session_toggle.setImageResource(R.drawable.btn_toggle_on);
			updateGroupList();
		} else {
			lock_session_toggle.setImageResource(R.drawable.btn_toggle_off);
			if (NovoPresenterActivity.g_is_edition == 3
					&& !NovoPresenterActivity.m_commTask.withModerator) {
				bHost = true;
			} else if (NovoPresenterActivity.g_is_edition == 4
					&& show_presenter1 != null
					&& show_presenter2 != null
					&& show_presenter3 != null
					&& show_presenter4 != null
					&& show_presenter0 != null
					&& one_layout != null
					&& four_layout != null
					&& garbage != null) {
				NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
				NovoPresenterActivity.one_presenter = NovoPresenterActivity.m_commTask.getOnePresenter();
				if ( NovoPresenterActivity.presenters != null) {
					show_presenter1.setText("1. "+NovoConstant.getUserNameById(NovoPresenterActivity.presenters[0]));
					show_presenter2.setText("2. "+NovoConstant.getUserNameById(NovoPresenterActivity.presenters[1]));
					show_presenter3.setText("3. "+NovoConstant.getUserNameById(NovoPresenterActivity.presenters[2]));
					show_presenter4.setText("4. "+NovoConstant.getUserNameById(NovoPresenterActivity.presenters[3]));
				}
				show_presenter0.setText(NovoConstant.shortenName(
						NovoConstant.getUserNameById(NovoPresenterActivity.one_presenter)));
				// msg.what 29 and 30 switch between the four-presenter layout and the
				// single-presenter layout. The views change 3 s later on the main thread. The role
				// countdown is stopped then on the current adapter, which is replaced below.
				final UserListAdapter roleAdapter = NovoPresenterActivity.userAdapter;
				if (msg.what == 29) {
					NovoPresenterActivity.isFullScreen = false;
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							roleAdapter.remove_role_runnable();
							show_presenter1.setVisibility(View.VISIBLE);
							show_presenter2.setVisibility(View.VISIBLE);
							show_presenter3.setVisibility(View.VISIBLE);
							show_presenter4.setVisibility(View.VISIBLE);
							four_layout.setVisibility(View.VISIBLE);
							one_layout.setVisibility(View.INVISIBLE);
							Log.i(LOG_TAG, "hide one_layout 1");
						}
					}, 3000);
					NovoPresenterActivity.one_presenter = -1;
				} else if (msg.what == 30) {
					NovoPresenterActivity.isFullScreen = true;
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							roleAdapter.remove_role_runnable();
							four_layout.setVisibility(View.INVISIBLE);
							one_layout.setVisibility(View.VISIBLE);
						}
					}, 3000);
					NovoPresenterActivity.presenters = null;
				}			
				// With a group loaded, the records are refreshed and the list follows the current
				// filter; otherwise the client list is used, copied from the connection if still
				// null.
				if (NovoPresenterActivity.group_record != null) {
					NovoConstant.updateGroupRecord();
					Log.i(LOG_TAG, "13 init UserListAdapter bHost:"+ bHost);
					NovoPresenterActivity.userAdapter = new UserListAdapter(context, NovoPresenterActivity.group_record, 
							bHost, "NovoPresenterActivity");
					setUserCount();
					updateUserCount();
				} else {
					if (NovoPresenterActivity.client_record == null) {
						NovoPresenterActivity.client_record = 
								(ArrayList<ClientRecord>)NovoPresenterActivity.m_commTask.getClientRecord().clone();
					}
					Log.i(LOG_TAG, "14 init UserListAdapter bHost:"+ bHost);
					NovoPresenterActivity.userAdapter = new UserListAdapter(context, NovoPresenterActivity.client_record, 
							bHost, "NovoPresenterActivity");
				}
				if (NovoConstant.checkIfIsHost()) {					
					garbage.setVisibility(View.VISIBLE);
				} else {
					garbage.setVisibility(View.GONE);
				}
			} 
			// Unlocked sessions outside edition 4 list client_record.
			if (NovoPresenterActivity.g_is_edition != 4
					&& user_list != null) {	
				Log.i(LOG_TAG, "15 init UserListAdapter bHost:"+ bHost);
				NovoPresenterActivity.userAdapter = new UserListAdapter(context, NovoPresenterActivity.client_record, 
						bHost, "NovoPresenterActivity");
				user_list.setAdapter(NovoPresenterActivity.userAdapter);
				NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
			}				
		}
		
		if (!NovoConstant.checkIfIsHost()) {
			lock_session_layout.setVisibility(View.GONE);
		}
		// The older presenter-name area is refreshed for every message.
		updateProProjectUsers();
		if (total_count != null) {
			// Edition 4 counts the whole group, other editions the adapter's rows; the projection
			// counter shows the adapter's rows.
			if (NovoPresenterActivity.g_is_edition != 4) {
				total_count.setText(""+NovoPresenterActivity.userAdapter.getCount());
			} else {
				total_count.setText(""+NovoPresenterActivity.group_record.size());
			}
		}
		if (m_project_total_count != null) {
			m_project_total_count.setText(""+NovoPresenterActivity.userAdapter.getCount());
		}
		context.delayToSyncRVA(300);
	}
	
	/**
	 * Rebuilds m_project_users from a fresh shallow copy of the connection's records, which also
	 * replaces the shared client_record. Names are gathered in five passes, j = 0 to 4, each
	 * adding in record order the clients for which isPresenterState(state, j) holds, so pass order
	 * sets slot order: a client matching pass 1 comes before one matching pass 2.
	 */
	public void updateProjectUsers() {
		m_project_users.clear();
		NovoPresenterActivity.client_record = 
				(ArrayList<ClientRecord>)NovoPresenterActivity.m_commTask.getClientRecord().clone();
		for (int j = 0; j <= 4; j++) {
			for (int i = 0; i < NovoPresenterActivity.client_record.size(); i++) {
				Log.i(LOG_TAG, "device name:" + NovoPresenterActivity.client_record.get(i).device_name);
				Log.i(LOG_TAG, "device state:" + NovoPresenterActivity.client_record.get(i).device_state);
				int state = NovoPresenterActivity.client_record.get(i).device_state;
				String name = NovoPresenterActivity.client_record.get(i).device_name;
				if (NovoConstant.isPresenterState(state, j)) {
					Log.i(LOG_TAG, "in full screen user:"+name);
					m_project_users.add(name);
				}
			}
		}
	}

	/**
	 * Does nothing without group records. Otherwise it refreshes them, builds an adapter (as host
	 * in edition 3 without a moderator), relabels the filter buttons and reapplies the current
	 * filter, which sets an adapter on the list.
	 */
	private void updateGroupList() {
		if (NovoPresenterActivity.group_record != null) {
			NovoConstant.updateGroupRecord();
			if (NovoPresenterActivity.g_is_edition == 3
					&& !NovoPresenterActivity.m_commTask.withModerator) {
				bHost = true;
			}
			
			Log.i(LOG_TAG, "7 init UserListAdapter bHost:"+ bHost);
			NovoPresenterActivity.userAdapter = new UserListAdapter(context, NovoPresenterActivity.group_record, 
					bHost, "NovoPresenterActivity");
			
			setUserCount();
			updateUserCount();
		}
	}

	/**
	 * Switches the older presenter area to the four-slot layout naming presenters[0] to
	 * presenters[3], which needs at least four ids, and rebuilds the list adapter from a fresh
	 * client copy; edition 4 with bShowGroupingList lists the group instead.
	 */
	public void updateSplitScreen() {

		NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
		for (int i=0; i<NovoPresenterActivity.presenters.length; i++) {
			Log.i(LOG_TAG, "updateSplitScreen presenters["+i+"]:"+NovoPresenterActivity.presenters[i]);
		}
		if (NovoPresenterActivity.g_is_edition != 4) {
			show_presenter1.setText("1. "+NovoPresenterActivity.m_commTask.getNameByID(NovoPresenterActivity.presenters[0]));
			show_presenter2.setText("2. "+NovoPresenterActivity.m_commTask.getNameByID(NovoPresenterActivity.presenters[1]));
			show_presenter3.setText("3. "+NovoPresenterActivity.m_commTask.getNameByID(NovoPresenterActivity.presenters[2]));
			show_presenter4.setText("4. "+NovoPresenterActivity.m_commTask.getNameByID(NovoPresenterActivity.presenters[3]));
		} else {
			show_presenter1.setText("1. "+NovoConstant.getUserNameById(NovoPresenterActivity.presenters[0]));
			show_presenter2.setText("2. "+NovoConstant.getUserNameById(NovoPresenterActivity.presenters[1]));
			show_presenter3.setText("3. "+NovoConstant.getUserNameById(NovoPresenterActivity.presenters[2]));
			show_presenter4.setText("4. "+NovoConstant.getUserNameById(NovoPresenterActivity.presenters[3]));
		}
		
		show_presenter1.setVisibility(View.VISIBLE);
		show_presenter2.setVisibility(View.VISIBLE);
		show_presenter3.setVisibility(View.VISIBLE);
		show_presenter4.setVisibility(View.VISIBLE);
		four_layout.setVisibility(View.VISIBLE);
		one_layout.setVisibility(View.INVISIBLE);		
		Log.i(LOG_TAG, "hide one_layout 3");
		NovoPresenterActivity.client_record = 
				(ArrayList<ClientRecord>)NovoPresenterActivity.m_commTask.getClientRecord().clone();
		System.out.println("set NovoPresenterActivity.userAdapter1");
		if (NovoPresenterActivity.g_is_edition == 3) {
			updateModeratorToggle();
		} else {
			bHost = NovoConstant.checkIfIsHost();
		}
		if (NovoPresenterActivity.g_is_edition == 4 
				&& NovoPresenterActivity.bShowGroupingList) {
			Log.i(LOG_TAG, "set user list 3");	
			Log.i(LOG_TAG, "9 init UserListAdapter bHost:"+ bHost);
			NovoPresenterActivity.userAdapter = new UserListAdapter(context, NovoPresenterActivity.group_record, 
					bHost, "NovoPresenterActivity");
			user_list.setAdapter(NovoPresenterActivity.userAdapter);
		} else {
			Log.i(LOG_TAG, "set user list 4");
			NovoPresenterActivity.userAdapter = new UserListAdapter(context, NovoPresenterActivity.client_record, 
					bHost, "NovoPresenterActivity");
			user_list.setAdapter(NovoPresenterActivity.userAdapter);
		}
		NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
		
	}
	/**
	 * Closes the picker, stops the progress spinner and closes the file list; cancel_group's
	 * handler also rebuilds the tiles from version 2.5.
	 */
	public void hideGroup() {
		cancel_group.performClick();
		group_progress.setVisibility(View.INVISIBLE);	
		hideXMLList();
	}
	
	/**
	 * Host-only and edition 4 only: shows progress, sets both counters to 1, restores the host
	 * record and sends the group command matching the version with argument 1. removeGroupSuccess
	 * holds the matching screen update.
	 */
	public void removeGroup() {
		if (NovoConstant.checkIfIsHost()) {
			if (NovoPresenterActivity.g_is_edition == 4) {
				m_project_total_count.setText("1");
				total_count.setText("1");
				garbage.setVisibility(View.INVISIBLE);
				group_progress.setVisibility(View.VISIBLE);	
				int myId = NovoPresenterActivity.m_commTask.getMyUserID();
				context.setHostRecord();
				if (CommTask.double_rva_version >= 1.6) {
					NovoPresenterActivity.m_commTask.
					sendCmdToConnectionMgr(Common.CMD.UPLOAD_GROUP_DATA_V2, myId, 1);
				} else {
					NovoPresenterActivity.m_commTask.
						sendCmdToConnectionMgr(Common.CMD.UPLOAD_GROUP_DATA, myId, 1);
				}
			}
		}
	}

	/**
	 * Shows the newly uploaded group: reloads the list through updateGroupList, closes the file
	 * list and shows the garbage icon and user list.
	 */
	public void uploadXmlSuccess() {
		updateGroupList();
		bOpenGroupList = false;
		triangle.setImageResource(R.drawable.triangle_right);
		garbage.setVisibility(View.VISIBLE);
		group_progress.setVisibility(View.INVISIBLE);
		group_list_layout.setVisibility(View.GONE);
		user_list.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Lists the group with the all filter highlighted and the shortened group name. From version
	 * 2.6 the projection area and its counter are shown, and from 2.5 the tiles are rebuilt,
	 * unless isNovoCast() matches.
	 */
	public void uploadGroupFileSuccess() {
		Log.i(LOG_TAG, "uploadGroupFileSuccess");
		Log.i(LOG_TAG, "10 init UserListAdapter bHost:"+ bHost);
		NovoPresenterActivity.userAdapter = new UserListAdapter(context, NovoPresenterActivity.group_record, 
				bHost, "NovoPresenterActivity");
		NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
		user_list.setAdapter(NovoPresenterActivity.userAdapter);	
		group_list_layout.setVisibility(View.GONE);
		user_list.setVisibility(View.VISIBLE);
		garbage.setVisibility(View.VISIBLE);
		group_progress.setVisibility(View.INVISIBLE);
		if (NovoPresenterActivity.group_name_value != null) {
			String shorted_groupname = NovoConstant.shortenGroupName(NovoPresenterActivity.group_name_value);		
			group_name.setText(shorted_groupname);
		}
		show_user_layout.setVisibility(View.VISIBLE);
		setUserCount();
		show_all_button.setBackgroundResource(R.drawable.bg_all_user_active);
		show_connected_button.setBackgroundResource(R.drawable.bg_online_user);
		show_disconnected_button.setBackgroundResource(R.drawable.bg_offline_user);
		if (CommTask.double_rva_version >= 2.6 && !NovoConstant.isNovoCast()) {
			m_project_layout.setVisibility(View.VISIBLE);
			m_project_total_frame.setVisibility(View.VISIBLE);
		}
		if (CommTask.double_rva_version >= 2.5 && !NovoConstant.isNovoCast()) {
			updateProjectUsers();
			updateProjectLayout();
		}
	}
	
	/**
	 * Does nothing below version 2.3. Editions other than 2 and 4 show the lock row at full
	 * opacity; in editions 2 and 4 the host sees it fully and others at 60% opacity. From 2.5 the
	 * lock arrow replaces the moderator arrow, kept invisible for editions 2 and 4.
	 */
	public void showLockSessionLayout() {
		if (CommTask.double_rva_version >= 2.3) {
			if (NovoPresenterActivity.g_is_edition != 2 
				&& NovoPresenterActivity.g_is_edition != 4) {
				lock_session_layout.setVisibility(View.VISIBLE);
				lock_session_toggle.setAlpha(1f);
				lock_session_text.setAlpha(1f);
			} else {
				bHost = NovoConstant.checkIfIsHost();
				if (bHost) {
					lock_session_layout.setVisibility(View.VISIBLE);
					lock_session_toggle.setAlpha(1f);
					lock_session_text.setAlpha(1f);
				} else {
					Log.i(LOG_TAG, "hide lock session 2");
					if (NovoPresenterActivity.g_is_edition == 2
						|| NovoPresenterActivity.g_is_edition == 4) {
						lock_session_layout.setVisibility(View.VISIBLE);
						lock_session_toggle.setAlpha(0.6f);
						lock_session_text.setAlpha(0.6f);
					} else {
						lock_session_layout.setVisibility(View.GONE);
					}					
				}
			}
			if (CommTask.double_rva_version >= 2.5) {
				m_moderate_arrow.setVisibility(View.GONE);
				if (NovoPresenterActivity.g_is_edition == 2 
						|| NovoPresenterActivity.g_is_edition == 4) {
					m_lock_session_arrow.setVisibility(View.INVISIBLE);
				} else {
					m_lock_session_arrow.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * On flexible-UI models the moderator arrow takes the lock arrow's place once the lock row is
	 * gone.
	 */
	private void hideLockSessionLayout() {
		Log.i(LOG_TAG, "hide lock session 1");
		lock_session_layout.setVisibility(View.GONE);
		if (isSupportFlexibleUI()) {
			m_moderate_arrow.setVisibility(View.VISIBLE);
			m_lock_session_arrow.setVisibility(View.GONE);
		}
	}

	/**
	 * Turns the toggle on and shows the row as showLockSessionLayout decides, then hides it again
	 * for non-hosts before asking the activity to resync after 300 ms.
	 */
	public void lockSessionSuccess() {
		Log.i(LOG_TAG, "lockSessionSuccess NovoPresenterActivity.m_org_edition:"+ NovoPresenterActivity.m_org_edition);
		lock_session_toggle.setImageResource(R.drawable.btn_toggle_on);
		showLockSessionLayout();
		Log.i(LOG_TAG, "lockSessionSuccess NovoPresenterActivity.g_is_edition:"+ NovoPresenterActivity.g_is_edition);
		Log.i(LOG_TAG, "lockSessionSuccess NovoConstant.checkIfIsHost():"+ NovoConstant.checkIfIsHost());
		if (!NovoConstant.checkIfIsHost()) {
			Log.i(LOG_TAG, "lockSessionSuccess hide lock_session_layout");
			lock_session_layout.setVisibility(View.GONE);
		}
		context.delayToSyncRVA(300);
	}
	
	/**
	 * Only flips the toggle image; row visibility is left to the callers.
	 */
	public void unlockSessionSuccess() {
		Log.i(LOG_TAG, "lock session toggle off 3");
		lock_session_toggle.setImageResource(R.drawable.btn_toggle_off);
	}

	/**
	 * Returns the screen to the no-group state: closes the picker, hides the filter bar and
	 * garbage icon, shows the not-selected label and lists a fresh client copy. Both counters are
	 * set to 1, as removeGroup did.
	 */
	public void removeGroupSuccess() {
		
		group_list_layout.setVisibility(View.GONE);
		user_list.setVisibility(View.VISIBLE);
		garbage.setVisibility(View.GONE);
		group_progress.setVisibility(View.INVISIBLE);	
		cancel_group.performClick();
		show_user_layout.setVisibility(View.INVISIBLE);
		show_all_button.setBackgroundResource(R.drawable.bg_all_user);
		show_connected_button.setBackgroundResource(R.drawable.bg_online_user);
		show_disconnected_button.setBackgroundResource(R.drawable.bg_offline_user);
		group_name.setText(getResources().getString(R.string.not_selected));
		bOpenGroupList = false;
		triangle.setImageResource(R.drawable.triangle_right);
		NovoPresenterActivity.client_record = 
				(ArrayList<ClientRecord>)NovoPresenterActivity.m_commTask.getClientRecord().clone();
		bHost = NovoConstant.checkIfIsHost();
		Log.i(LOG_TAG, "3 init UserListAdapter bHost:"+ bHost);
		NovoPresenterActivity.userAdapter = new UserListAdapter(context, NovoPresenterActivity.client_record, 
				bHost, "NovoPresenterActivity");
		
		NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
		user_list.setAdapter(NovoPresenterActivity.userAdapter);			
		Log.i(LOG_TAG, "phone after remove group successfully, set total_count to 1");
		total_count.setText("1");
		m_project_total_count.setText("1");
	}

	/**
	 * Switches the older presenter area to the single layout with the current presenter's
	 * shortened name and clears the shared presenters array; edition 4 reapplies the list filter
	 * first.
	 */
	public void showOnePresenter() {
		NovoPresenterActivity.one_presenter = NovoPresenterActivity.m_commTask.getOnePresenter();
		Log.i(LOG_TAG, "showOnePresenter id:"+NovoPresenterActivity.one_presenter);
		if (NovoPresenterActivity.g_is_edition != 4) {
			show_presenter0.setText(NovoConstant.shortenName(
					NovoPresenterActivity.m_commTask.getNameByID(NovoPresenterActivity.one_presenter))); 
		} else {
			updateUserCount();
			show_presenter0.setText(NovoConstant.shortenName(
					NovoConstant.getUserNameById(NovoPresenterActivity.one_presenter))); 
		}
		
		four_layout.setVisibility(View.GONE);
		one_layout.setVisibility(View.VISIBLE);
		NovoPresenterActivity.presenters = null;
	}

	/**
	 * Clears the selection and rebinds the same adapter, which redraws every row.
	 */
	public void resetUserList() {
		NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
		user_list.setAdapter(NovoPresenterActivity.userAdapter);
	}

	/**
	 * Also stops the adapter's pending role runnable before redrawing.
	 */
	public void deselectAlluser() {
		NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
		NovoPresenterActivity.userAdapter.remove_role_runnable();
		NovoPresenterActivity.userAdapter.notifyDataSetChanged();
	}



	/**
	 * Stores the name in the activity even before the view exists, and shows it without the
	 * shortening other paths apply.
	 */
	public void updateGroupName(String group_name_value) {
		NovoPresenterActivity.group_name_value = group_name_value;
		if (group_name != null) {
			group_name.setText(group_name_value);
		}
	}

}
