/*
 * Builds the phone title bar and its drop-down popup menu, and exposes their views through static
 * fields so other classes can show, hide or mask menu items. onCreateView inflates the bar,
 * records its measured size into shared constants on each layout pass, starts the uploading
 * animation, and then calls initMenu to inflate the popup and wire its item listeners. Tapping the
 * menu icon first recomputes which items are visible or masked from the activity's static
 * connection, edition, host and lock state, then toggles the popup. isShowMenu is kept in step by
 * the toggle and by hideMenu.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Fragment;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;

/**
 * The title fragment depends on its host being a NovoPresenterActivity, since getActivity() is
 * cast to it and its methods and static state drive the menu.
 */
public class FragmentTitle extends Fragment{

	private LayoutInflater inflater;
	/**
	 * Static view references are reassigned on every onCreateView, so they point at the views of
	 * the most recently created instance and are null until one exists.
	 */
	public static ImageView phone_back;
	public static ImageView phone_logo;
	public static TextView phone_title_text;
	public static ImageView phone_title_uploading;
	public static ImageView phone_title_menu;
	public static PopupWindow phone_menu_window;
	public static FrameLayout menu_cast_control;
	private View menu_cast_control_line;
	private FrameLayout menu_session_info_frame;
	private FrameLayout menu_session_info;
	private FrameLayout menu_session_info_mask;
	private RelativeLayout fragment_title_layout;
	private NovoPresenterActivity context;
	public static FrameLayout menu_refresh;
	public static FrameLayout menu_refresh_mask;
	public static FrameLayout menu_annotation;
	public static FrameLayout menu_annotation_mask;
	public static FrameLayout menu_stop_frame;
	private FrameLayout menu_stop;
	public static FrameLayout menu_stop_mask;
	public static FrameLayout menu_sort_by;
	public static FrameLayout menu_sort_by_mask;
	public static FrameLayout menu_select;
	public static FrameLayout menu_select_mask;
	public static LinearLayout browser_menu;
	public static FrameLayout menu_go_back;
	public static FrameLayout menu_go_back_mask;
	public static FrameLayout menu_go_forward;
	public static FrameLayout menu_go_forward_mask;
	public static FrameLayout menu_bookmark;
	public static FrameLayout menu_bookmark_mask;
	public static FrameLayout menu_share_url_frame;
	public static FrameLayout menu_share_url;
	public static FrameLayout menu_share_url_mask;
	public static FrameLayout menu_play_url_frame;

	public static View browser_divider;

	public static LinearLayout note_menu_phone;
	public static FrameLayout menu_add_subject_mask;
	public static FrameLayout menu_add_note_mask;
	public static FrameLayout menu_add_note;
	
	public static FrameLayout menu_choose_group;
	public static FrameLayout menu_save_group;
	private View menu_group_line;
	protected static final String LOG_TAG = "FragmentTitle";
	
	/**
	 * Set to true when the popup is shown from the menu icon and back to false only by hideMenu.
	 */
	public static boolean isShowMenu = false;
	
	/**
	 * Filled by the global layout listener, so both read 0 until the title layout has been laid
	 * out at least once.
	 */
	public static int fragment_title_layout_width;
	public static int fragment_title_layout_height;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Caches the inflater and the activity cast first, because initMenu and the click listeners
	 * below use both fields.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		this.inflater = inflater;
		context = (NovoPresenterActivity)getActivity();
		View root = inflater.inflate(R.layout.fragment_title, container, false);
		fragment_title_layout = (RelativeLayout)root.findViewById(R.id.fragment_title_layout);
		ViewTreeObserver fragment_title_layout_vto = fragment_title_layout.getViewTreeObserver();
		// The listener is never removed, so width, height and NovoConstant.TITLEBAR_HEIGHT are
		// refreshed on every layout pass, not just the first one.
		fragment_title_layout_vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				fragment_title_layout_width = fragment_title_layout.getWidth();
				fragment_title_layout_height = fragment_title_layout.getHeight();
				
				NovoConstant.TITLEBAR_HEIGHT = fragment_title_layout_height;
			}
		});
		
		phone_back = (ImageView)root.findViewById(R.id.phone_back);
		phone_logo = (ImageView)root.findViewById(R.id.phone_logo);
		phone_title_text = (TextView)root.findViewById(R.id.phone_title_text);
		phone_title_menu = (ImageView)root.findViewById(R.id.phone_title_menu);
		phone_title_uploading = (ImageView)root.findViewById(R.id.phone_title_uploading);
		
		// The animation resource becomes the view's background, so getBackground() returns the
		// AnimationDrawable that must be started explicitly.
		phone_title_uploading.setBackgroundResource(R.anim.uploading_anim);
		AnimationDrawable titlebar_uploading_animation = (AnimationDrawable) phone_title_uploading.getBackground();
		titlebar_uploading_animation.start();
		
		// initMenu must run after phone_title_uploading is found above, because it attaches a
		// click listener to that view.
		initMenu();
		
		phone_title_menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Visibility is recomputed on every tap rather than once, so changes in
				// connection, host or lock state since the last tap show up in the menu.
				if(NovoPresenterActivity.isConnected){
					menu_session_info_mask.setVisibility(View.GONE);
					Log.i(LOG_TAG, "NovoPresenterActivity.isInFragmentUser:" + NovoPresenterActivity.isInFragmentUser);
					// Outside the user fragment both group items are hidden whatever the edition
					// is.
					if(!NovoPresenterActivity.isInFragmentUser){
						menu_save_group.setVisibility(View.GONE);
						menu_choose_group.setVisibility(View.GONE);
					} else {
						// Editions 3, 2 and 4 are handled separately; for any other edition value
						// the group items keep whatever visibility they last had.
						if(NovoPresenterActivity.g_is_edition == 3){
							menu_save_group.setVisibility(View.GONE);
							menu_choose_group.setVisibility(View.GONE);
						} else if(NovoPresenterActivity.g_is_edition == 2){
							
							boolean bHost = NovoConstant.checkIfIsHost();
							
							if(bHost){
								
								Log.i(LOG_TAG, "controlMenuVisible NovoPresenterActivity.isSessionLocked:" + NovoPresenterActivity.isSessionLocked);
								
								if(NovoPresenterActivity.isSessionLocked){
									
									menu_choose_group.setVisibility(View.GONE);
									
									// Save group needs more than one client record; for example, a
									// host with a locked session and three records sees save group
									// but not choose group or the divider, while with one record
									// both are hidden.
									if((NovoPresenterActivity.client_record!=null)
											&&(NovoPresenterActivity.client_record.size()>1)){
										menu_save_group.setVisibility(View.VISIBLE);
									}else{
										menu_save_group.setVisibility(View.GONE);
									}
									
									menu_group_line.setVisibility(View.GONE);
								}else{
									menu_choose_group.setVisibility(View.VISIBLE);
									
									if((NovoPresenterActivity.client_record!=null)
											&&(NovoPresenterActivity.client_record.size()>1)){
										menu_save_group.setVisibility(View.VISIBLE);
									}else{
										menu_save_group.setVisibility(View.GONE);
									}
									menu_group_line.setVisibility(View.VISIBLE);
								}
								
							}else{
								menu_save_group.setVisibility(View.GONE);
								menu_choose_group.setVisibility(View.GONE);
							}
							
						} else if(NovoPresenterActivity.g_is_edition == 4){
							
							// For edition 4, save group is always hidden and choose group is
							// offered only to the host.
							menu_save_group.setVisibility(View.GONE);
							
							boolean bHost = NovoConstant.checkIfIsHost();
							
							if(bHost){
								menu_choose_group.setVisibility(View.VISIBLE);

							}else{
								menu_choose_group.setVisibility(View.GONE);
							}
						}
					}
					 
					// The stop mask is lifted only for a presenter whose double_rva_version is at
					// least 2.2; for example, 2.2 unmasks the stop item, while 2.1 or a
					// non-presenter leaves it masked.
					if (NovoConstant.isPresenter()) {
						if(CommTask.double_rva_version >= 2.2){
							menu_stop_mask.setVisibility(View.GONE);
						}else{
							menu_stop_mask.setVisibility(View.VISIBLE);
						}
					} else {
						menu_stop_mask.setVisibility(View.VISIBLE);
					}
					menu_session_info_frame.setVisibility(View.VISIBLE);
					menu_stop_frame.setVisibility(View.VISIBLE);
					
					// For the enterprise variant the cast control item and its divider are
					// removed; otherwise their visibility is left unchanged.
					if(NovoConstant.isNovoEnterprise()){
						menu_cast_control.setVisibility(View.GONE);
						menu_cast_control_line.setVisibility(View.GONE);
					}
					
				} else {
					// When disconnected, session info and stop stay visible but are both covered
					// by masks, so they are shown yet do not respond.
					menu_session_info_frame.setVisibility(View.VISIBLE);
					menu_stop_frame.setVisibility(View.VISIBLE);
					menu_session_info_mask.setVisibility(View.VISIBLE);
					menu_stop_mask.setVisibility(View.VISIBLE);
				}
				
				// Acts as a toggle: a second tap while the popup is marked shown dismisses it
				// through hideMenu.
				if (phone_menu_window != null && isShowMenu) {
					Log.i(LOG_TAG, "hide menu");
					hideMenu();
				} else {
					Log.i(LOG_TAG, "show menu");
					isShowMenu = true;
					phone_menu_window.showAsDropDown(phone_title_menu);
				}

				Log.i(LOG_TAG, "NovoPresenterActivity.play_pause_state:" + NovoPresenterActivity.play_pause_state);

				// The uploading icon is only synchronised with the comm task while connected; when
				// disconnected its visibility is left as it was.
				if (NovoPresenterActivity.isConnected) {
					boolean bUploading = NovoPresenterActivity.m_commTask
							.get_bUploading();
					if (!bUploading) 
						phone_title_uploading.setVisibility(View.GONE);
					else
						phone_title_uploading.setVisibility(View.VISIBLE);
				}
			}
		});
		return root;
	}

	/**
	 * Static so other classes can close the popup; it assumes initMenu has already created
	 * phone_menu_window.
	 */
	public static void hideMenu() {
		phone_menu_window.dismiss();
		isShowMenu = false;
	}

	/**
	 * Shows or hides the whole browser group in the popup, and requires initMenu to have assigned
	 * browser_menu first.
	 */
	public static void showBrowserMenuItems() {
		browser_menu.setVisibility(View.VISIBLE);
	}

	public static void hideBrowserMenuItems() {
		browser_menu.setVisibility(View.GONE);
	}

	/**
	 * Creates a new popup window and reassigns all of the static menu item fields, so each view
	 * creation replaces the previous menu.
	 */
	private void initMenu() {
		View phone_menu = inflater.inflate(R.layout.phone_menu, null);
		phone_menu_window = new PopupWindow(phone_menu, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// With outside touches enabled, a tap outside the popup can close it.
		phone_menu_window.setOutsideTouchable(true);

		// A background drawable is assigned before the popup is shown.
		Drawable bg = new BitmapDrawable(null, "");
		phone_menu_window.setBackgroundDrawable(bg);
		LinearLayout layout = (LinearLayout) phone_menu.findViewById(R.id.phone_menu_photo_layout);
		menu_cast_control = (FrameLayout) phone_menu.findViewById(R.id.menu_cast_control);
		menu_cast_control_line = phone_menu.findViewById(R.id.menu_cast_control_line);
		menu_stop_frame = (FrameLayout) phone_menu.findViewById(R.id.menu_stop_frame);
		menu_stop = (FrameLayout) phone_menu.findViewById(R.id.menu_stop);
		menu_stop_mask = (FrameLayout) phone_menu.findViewById(R.id.menu_stop_mask);
		
		menu_session_info_frame = (FrameLayout) phone_menu.findViewById(R.id.menu_session_info_frame);
		menu_session_info = (FrameLayout) phone_menu.findViewById(R.id.menu_session_info);		
		menu_session_info_mask = (FrameLayout) phone_menu.findViewById(R.id.menu_session_info_mask);	
		// The popup is dismissed before the activity opens session info, so the menu is not left
		// open over the new screen.
		menu_session_info.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Log.i(LOG_TAG, "click menu_session_info");
				
				hideMenu();
				context.showPhoneSessionInfo();
			}			
		});
		menu_session_info_mask.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Log.i(LOG_TAG, "click menu_session_info_mask");
			}			
		});
		
		menu_choose_group = (FrameLayout) phone_menu.findViewById(R.id.menu_choose_group);
		
		menu_save_group = (FrameLayout) phone_menu.findViewById(R.id.menu_save_group);
		
		menu_group_line = phone_menu.findViewById(R.id.menu_group_line);
		
		menu_refresh = (FrameLayout) phone_menu.findViewById(R.id.menu_refresh);
		menu_refresh_mask = (FrameLayout) phone_menu.findViewById(R.id.menu_refresh_mask);
		menu_annotation = (FrameLayout) phone_menu.findViewById(R.id.menu_annotation);
		menu_annotation_mask = (FrameLayout) phone_menu.findViewById(R.id.menu_annotation_mask);
		menu_sort_by = (FrameLayout) phone_menu.findViewById(R.id.menu_sort_by);
		menu_sort_by_mask = (FrameLayout) phone_menu.findViewById(R.id.menu_sort_by_mask);
		menu_select = (FrameLayout) phone_menu.findViewById(R.id.menu_select);
		menu_select_mask = (FrameLayout) phone_menu.findViewById(R.id.menu_select_mask);
		// Select closes the menu and switches the activity's title into select mode.
		menu_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideMenu();
				context.showSelectModeTitle();

			}
		});
		// Mask overlays swallow clicks on disabled items
		menu_select_mask.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// Tapping the uploading icon reopens the activity's progress dialog when one exists; with
		// no dialog it does nothing.
		phone_title_uploading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(context.uploading_progress_dialog != null)
					context.uploading_progress_dialog.show();
			}
		});
		menu_go_back = (FrameLayout) phone_menu.findViewById(R.id.menu_go_back);
		menu_go_back_mask = (FrameLayout) phone_menu.findViewById(R.id.menu_go_back_mask);
		menu_go_forward = (FrameLayout) phone_menu.findViewById(R.id.menu_go_forward);
		menu_go_forward_mask = (FrameLayout) phone_menu.findViewById(R.id.menu_go_forward_mask);
		menu_bookmark = (FrameLayout) phone_menu.findViewById(R.id.menu_bookmark);
		menu_bookmark_mask = (FrameLayout) phone_menu.findViewById(R.id.menu_bookmark_mask);
		menu_share_url_frame = (FrameLayout) phone_menu.findViewById(R.id.menu_share_url_frame);
		menu_share_url = (FrameLayout) phone_menu.findViewById(R.id.menu_share_url);
		menu_share_url_mask = (FrameLayout) phone_menu.findViewById(R.id.menu_share_url_mask);

		menu_play_url_frame = (FrameLayout) phone_menu.findViewById(R.id.menu_play_url_frame);

		// The browser and note groups are only looked up here; their visibility is left to the
		// static helpers and other callers.
		browser_menu = (LinearLayout) phone_menu.findViewById(R.id.browser_menu);

		note_menu_phone = (LinearLayout) phone_menu.findViewById(R.id.note_menu_phone);
		menu_add_subject_mask = (FrameLayout) phone_menu.findViewById(R.id.menu_add_subject_mask);
		menu_add_note_mask = (FrameLayout) phone_menu.findViewById(R.id.menu_add_note_mask);
		menu_add_note = (FrameLayout) phone_menu.findViewById(R.id.menu_add_note);

		// Stop sends a STOP_PRESENTATION command to the connection manager for the user's own ID,
		// after closing the menu.
		menu_stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideMenu();
				int myId = NovoPresenterActivity.m_commTask.getMyUserID();

				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(
						Common.CMD.STOP_PRESENTATION, myId);
			}
		});

		// Each of these empty handlers is attached to a mask so that, while the mask is visible, a
		// tap on that menu row does nothing.
		menu_stop_mask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		menu_annotation_mask.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		menu_refresh_mask.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		menu_sort_by_mask.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		menu_bookmark_mask.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		menu_go_forward_mask.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		menu_go_back_mask.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	
}
