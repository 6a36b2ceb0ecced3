/*
 * Backs the list of session participants, one row per ClientRecord. Each row shows the
 * participant's name, device type, host and presenter role and annotation mark. The selected row
 * also expands into either a screen preview or a picker that puts the participant on full screen
 * or one of four quadrants. getView rebuilds rows from scratch and keeps their views in shared
 * fields, which later click handlers use. Three Boolean lists track the per-row picker, preview
 * and selection toggles. A role request starts a one-second countdown on a Handler that restores
 * the list if no reply comes, and host actions go through dialogs that send commands via
 * NovoPresenterActivity.m_commTask.
 */
package com.obnebex.novopresenter.photo;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.markers.MarkersActivity;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.voting.VotingActivity;

import java.util.ArrayList;

public class UserListAdapter extends BaseAdapter{
	protected static final String LOG_TAG = "UserListAdapter";
	
	/**
	 * Stored by reference from the caller, and getCount and every lookup read it live, so records
	 * added or removed elsewhere show on the next refresh.
	 */
	private ArrayList<ClientRecord> client_record;
	private LayoutInflater mInflater;
	private NovoPresenterActivity context;
	/**
	 * Index of the row that gets the expanded detail, where -1 means none. As an int field it
	 * starts at 0, so row 0 counts as selected until setSelectedPosition or setPreviewImage is
	 * called.
	 */
	private int selected_user_position;
	/**
	 * Fixed at construction: whether the local user controls the list. It decides the mask, the
	 * enabled state and the grey text of other rows.
	 */
	private boolean isHost;
	/**
	 * Rewritten for each row that getView builds and read again by the click handlers later, so
	 * they hold the role of the row built most recently.
	 */
	private boolean isItemHost, isItemPresenter;
	private String localUser;
	

	/**
	 * Per-row flags, one entry per record present at construction: picker open, preview shown,
	 * selection toggle. Indexes match client_record positions, and a record added later has no
	 * entry here.
	 */
	private ArrayList<Boolean> isShowSetPresenterLayout = new ArrayList<Boolean>();
	private ArrayList<Boolean> isShowPreviewLayout = new ArrayList<Boolean>();
	private ArrayList<Boolean> isItemSelected = new ArrayList<Boolean>();
	private String android_phone, android_tablet;
	
	/**
	 * All these view fields are reassigned on every getView call, so after a refresh they point at
	 * the views of the last row inflated, not necessarily the selected one.
	 */
	private RelativeLayout preview_layout; 
	private RelativeLayout row;
	private FrameLayout detail_layout;
	private LinearLayout user_layout;
	private TextView username, deviceType;
	private ImageView role, m_airnote_icon;
	
	private FrameLayout setPresenterLayout;
	private FrameLayout setPresenter1;
	private FrameLayout setPresenter2; 
	private FrameLayout setPresenter3; 
	private FrameLayout setPresenter4;
	private ImageView setPresenter0;
	private ImageView presenter_icon;
	private ProgressBar setPresenterProgress;
	protected boolean isInVoting;
	private ImageView preview_image;
	private ProgressBar loading_preview_progress;
	private Bitmap previewBmp;
	private ImageView btn_screen1;
	private ImageView btn_screen2;
	private ImageView btn_screen3;
	private ImageView btn_screen4;
	/**
	 * Row whose role request is still unanswered, or -1. While it matches the selected row,
	 * getView keeps that row's spinner and picker open across refreshes.
	 */
	protected int waiting_position = -1;
	private final String TAG = "UserListAdapter";
	
	/**
	 * Created in the constructor without a Looper argument, so the countdown ticks run on the
	 * thread that built the adapter.
	 */
	private Handler setRoleHandler;
	/**
	 * Start values of the request countdown, in one-second ticks. Both are 7, and the edition only
	 * picks which constant serves as the reset value.
	 */
	private final int DEFAULT_ROLE_COUNT = 7;
	private final int ENTERPRISE_V2_ROLE_COUNT = 7;
	/**
	 * Device state of the row being built, overwritten on each getView.
	 */
	private int state;
	/**
	 * Remaining countdown ticks. It equals its start value only when no countdown runs, and
	 * showSetPresenterLayout relies on that to decide on the spinner.
	 */
	protected int set_role_count = DEFAULT_ROLE_COUNT;
	/**
	 * Device id of the participant whose host menu was opened last. The hide methods close their
	 * dialog only when asked about this id.
	 */
	private int m_openrate_user_id;
	/**
	 * Kept in fields so the hide methods can close them; each show call replaces the previous
	 * reference.
	 */
	private Dialog terminate_user_dialog;
	private Dialog host_transfer_dialog;
	private Dialog not_allow_transfer_host_dialog;
	/**
	 * Countdown tick. Posted with post, the first tick runs at once. From 7 it goes to 6 at 0 s,
	 * reaches 0 at 6 s and -1 at 7 s, then times out. On timeout it hides the spinner, restores
	 * the start value, clears the pending row and the selection, and refreshes so the picker
	 * closes. Each post adds another chain of ticks on the same counter; remove_role_runnable
	 * drops all of them.
	 */
	final Runnable set_role_runnable = new Runnable() {
		public void run() {
			set_role_count--;
			System.out.println("set_role_count:"+set_role_count);
			
			// Keeps ticking while the count is zero or more; the else branch runs once it drops
			// below zero.
			if (set_role_count >=0)
				setRoleHandler.postDelayed(set_role_runnable, 1000);
			else {
				System.out.println("set role timer 25 seconds timeout");
				setPresenterProgress.setVisibility(ProgressBar.GONE);
				if (NovoPresenterActivity.g_is_edition != 3) {
					set_role_count = DEFAULT_ROLE_COUNT;
				} else set_role_count = ENTERPRISE_V2_ROLE_COUNT;
				waiting_position = -1;
				setSelectedPosition(-1);
				notifyDataSetChanged();
			}
		}
	};
	/**
	 * Row whose preview was refused, or -1. getView then shows the refused-preview background
	 * instead of waiting for a bitmap.
	 */
	private int mNotAllowPreviewPosition = -1;

	/**
	 * Casts the context to NovoPresenterActivity, so any other Context throws ClassCastException
	 * here. Edition 3 starts the countdown from the enterprise constant.
	 */
	public UserListAdapter(Context context, ArrayList<ClientRecord> client_record, boolean isHost, String activity) {
		this.context = (NovoPresenterActivity) context;
		Log.i(TAG, "0921 UserListAdapter client_record.size():"+client_record.size());
		android_tablet = context.getResources().getString(R.string.android_tablet);
		android_phone = context.getResources().getString(R.string.android_phone);
		setRoleHandler = new Handler();
		mInflater = LayoutInflater.from(context);
		this.client_record = client_record;
		this.localUser = localUser;
		// The flags must match the record count, because getView reads them with get(position),
		// which throws for an index past the end.
		for (int i=0; i<client_record.size(); i++) {
			isShowSetPresenterLayout.add(false);
			isShowPreviewLayout.add(false);
			isItemSelected.add(false);
		}
		if (NovoPresenterActivity.g_is_edition==3) {
			set_role_count = ENTERPRISE_V2_ROLE_COUNT;
		}
		this.isHost = isHost;
	
	}
	
	/**
	 * Rows respond to list clicks only on the host's device; a viewer sees the list under the
	 * white mask but cannot select it.
	 */
	@Override
	public boolean isEnabled(int position) {
		return isHost;
	}
	@Override
	public int getCount() {
		// Counts records, not flag entries; the two differ if the record list changes after
		// construction.
		return client_record.size();
	}
	@Override
	public Object getItem(int position) {
		return client_record.get(position);
	}
	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	/**
	 * Returns the device id of the record at index, which need not be the selected row, with no
	 * range check.
	 */
	public int getSelectedId(int index) {
		return client_record.get(index).device_id;

	}
	
	/**
	 * Inflates a new row on every call, ignoring convertView, and binds its views into the shared
	 * fields. Label, colors and icons are set in several passes that override earlier ones: name
	 * by edition, then role by device state, then presenter state, then quadrant icons. The
	 * selected row gets its detail expanded and the quadrant buttons wired, while any other row
	 * has its three flags cleared.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflating without a parent drops the row XML's layout params, so the width is set from
		// the screen width below.
		convertView = mInflater.inflate(R.layout.device_list_row, null); 
		final FrameLayout root_row = (FrameLayout) convertView.findViewById(R.id.root_row);
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(NovoPresenterActivity.screenWidth, AbsListView.LayoutParams.WRAP_CONTENT);
		root_row.setLayoutParams(param);
		final View white_mask = convertView.findViewById(R.id.white_mask);
		// Half-transparent mask, shown only on a viewer's device, where isEnabled also disables
		// the rows.
		white_mask.setAlpha(0.5f);
		
		Log.i(TAG, "userlist getView isHost:"+isHost);
		if (!isHost) {
			white_mask.setVisibility(View.VISIBLE);
		} else white_mask.setVisibility(View.GONE);
		
		
		// This runs on every layout pass of the row while it is attached. It sizes the
		// half-transparent mask from this row's own views, captured here.
		final View row_view = convertView.findViewById(R.id.row);
		final View user_view = convertView.findViewById(R.id.user_layout);
		final OnGlobalLayoutListener mask_listener = new OnGlobalLayoutListener() {
			 public void onGlobalLayout() { 
				int width = row_view.getWidth();
				int height = user_view.getHeight();
				// Only a new size is set: setting one asks for another layout pass, which runs this again.
				if (white_mask.getLayoutParams().width != width || white_mask.getLayoutParams().height != height) {
					FrameLayout.LayoutParams param =  new FrameLayout.LayoutParams(width, height);
					white_mask.setLayoutParams(param);
				}
				
		 }};
		// Tying the listener to attachment stops layout callbacks once the row leaves the window.
		// removeOnGlobalLayoutListener needs API 16, which the TargetApi annotation covers.
		convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				v.getViewTreeObserver().addOnGlobalLayoutListener(mask_listener);
			}
			@Override
			public void onViewDetachedFromWindow(View v) {
				v.getViewTreeObserver().removeOnGlobalLayoutListener(mask_listener);
			}
		});
		row = (RelativeLayout) convertView.findViewById(R.id.row);
		user_layout = (LinearLayout) convertView.findViewById(R.id.user_layout);
		username = (TextView) convertView.findViewById(R.id.username);
		role = (ImageView) convertView.findViewById(R.id.role);
		
		presenter_icon = (ImageView) convertView.findViewById(R.id.presenter_icon);
		
		preview_layout = (RelativeLayout) convertView.findViewById(R.id.preview_layout);
		loading_preview_progress = (ProgressBar) convertView.findViewById(R.id.loading_preview_progress);
		preview_image = (ImageView) convertView.findViewById(R.id.preview_image);
		
		setPresenterLayout = (FrameLayout) convertView.findViewById(R.id.setPresenterLayout);
		setPresenter1 = (FrameLayout) convertView.findViewById(R.id.setPresenter1);
		setPresenter2 = (FrameLayout) convertView.findViewById(R.id.setPresenter2);
		setPresenter3 = (FrameLayout) convertView.findViewById(R.id.setPresenter3);
		setPresenter4 = (FrameLayout) convertView.findViewById(R.id.setPresenter4);
		setPresenter0 = (ImageView) convertView.findViewById(R.id.setPresenter0);
		setPresenterProgress = (ProgressBar) convertView.findViewById(R.id.setPresenterProgress);
		
		detail_layout = (FrameLayout) convertView.findViewById(R.id.detail_layout);
		
		btn_screen1 = (ImageView) convertView.findViewById(R.id.btn_screen1);
		btn_screen2 = (ImageView) convertView.findViewById(R.id.btn_screen2);
		btn_screen3 = (ImageView) convertView.findViewById(R.id.btn_screen3);
		btn_screen4 = (ImageView) convertView.findViewById(R.id.btn_screen4);
		
		// Default label is the device name when non-empty, else the user name. The edition blocks
		// below may overwrite it, and the last matching block wins.
		if (client_record.get(position).device_name.length() > 0)
			username.setText(client_record.get(position).device_name);
		else username.setText(client_record.get(position).user_name);
		// Edition 3 treats row 0 as the local user and labels it with the myself string and the
		// device name in parentheses, in bold.
		if (NovoPresenterActivity.g_is_edition==3 && position == 0) {
			username.setText(context.getResources().getString(R.string.myself)+"("+client_record.get(position).device_name+")");
			username.setTextSize(16);
			username.setTypeface(null, Typeface.BOLD);
		}
		// Edition 2 finds the local user by matching device_id against the id from m_commTask.
		if(NovoPresenterActivity.g_is_edition==2)
		{
			int myId = NovoPresenterActivity.m_commTask.getMyUserID();
			if(myId == client_record.get(position).device_id)
			{
				username.setText(context.getResources().getString(R.string.myself)+"("+client_record.get(position).device_name+")");
				username.setTextSize(16);
				username.setTypeface(null, Typeface.BOLD);
			}
		}
		// Edition 4 with the grouping list labels rows by user name in white bold. An offline
		// record gets the offline icon in the role slot and its presenter icon hidden, while an
		// online one loses the row background.
		if (NovoPresenterActivity.g_is_edition==4 && NovoPresenterActivity.bShowGroupingList) {
			username.setText(client_record.get(position).user_name); 
			
			int myId = NovoPresenterActivity.m_commTask.getMyUserID();
			if(myId == client_record.get(position).device_id)
			{
				username.setText(context.getResources().getString(R.string.myself)+"("+client_record.get(position).device_name+")");
				username.setTextSize(16);
				username.setTypeface(null, Typeface.BOLD);
			}
			
			username.setTextColor(context.getResources().getColor(R.color.white));
			 username.setTextSize(16);
			 username.setTypeface(null, Typeface.BOLD);
			 if (!client_record.get(position).isOnLine) {
				 role.setImageResource(R.drawable.icon_offline);
				 role.setVisibility(View.VISIBLE);
				 presenter_icon.setVisibility(View.GONE);
			 } else {
				 row.setBackgroundDrawable(null);
			 }
		} 
		
		m_airnote_icon = (ImageView) convertView.findViewById(R.id.airnote_icon);
		deviceType = (TextView) convertView.findViewById(R.id.deviceType);
		int device_type_number = client_record.get(position).device_type;
		
		
		System.out.println("device_type_number:"+device_type_number+"zzzzz");
		String device_type = NovoConstant.getDeviceType(device_type_number);
		deviceType.setText(device_type);
		
		
		Log.i(TAG, "phone userlistadapter MarkersActivity.airnoteCurrAnnotator:"+MarkersActivity.airnoteCurrAnnotator+" device id:"+client_record.get(position).device_id+" device name:"+client_record.get(position).device_name);
		// Marks the participant currently annotating. An airnoteCurrAnnotator of -1 or less means
		// no one annotates, so no row shows the icon.
		if (client_record.get(position).device_id == MarkersActivity.airnoteCurrAnnotator && MarkersActivity.airnoteCurrAnnotator > -1) {
			m_airnote_icon.setVisibility(View.VISIBLE);
		} else m_airnote_icon.setVisibility(View.GONE);
		
		// The host check happens at click time through NovoConstant, not the isHost field. The
		// user id is stored first so the dialogs opened from clickRole can later be closed by id.
		m_airnote_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "click m_airnote_icon isHost:"+isHost);
				
				if (NovoConstant.checkIfIsHost()) {
					m_openrate_user_id = client_record.get(position).device_id;
					clickRole(position);
				}

			}
		});
		
		// A second edition 4 pass prefers a non-blank user name over the device name. It appends
		// the device name to the type when the two names differ and neither is blank: type
		// Windows, user teamA, device PC-1 gives Windows(PC-1). A null type clears the type text.
		if (NovoPresenterActivity.g_is_edition==4 && NovoPresenterActivity.bShowGroupingList) {
			if (client_record != null && client_record.get(position).user_name != null && client_record.get(position).user_name.trim().length() > 0) {
				username.setText(client_record.get(position).user_name); 
			
				int myId = NovoPresenterActivity.m_commTask.getMyUserID();
				if(myId == client_record.get(position).device_id)
				{
					username.setText(context.getResources().getString(R.string.myself)+"("+client_record.get(position).user_name+")");
					username.setTextSize(16);
					username.setTypeface(null, Typeface.BOLD);
				}
			} else {
				username.setText(client_record.get(position).device_name);
				
				int myId = NovoPresenterActivity.m_commTask.getMyUserID();
				if(myId == client_record.get(position).device_id)
				{
					username.setText(context.getResources().getString(R.string.myself)+"("+client_record.get(position).device_name+")");
					username.setTextSize(16);
					username.setTypeface(null, Typeface.BOLD);
				}
			}
			username.setTextColor(context.getResources().getColor(R.color.white));
			username.setTextSize(16);
			username.setTypeface(null, Typeface.BOLD);
			if (device_type == null)
				deviceType.setText("");
			else if (!client_record.get(position).device_name.equals(client_record.get(position).user_name)
					&& (client_record.get(position).user_name == null || client_record.get(position).user_name.trim().length() != 0)
					&& (client_record.get(position).device_name == null || client_record.get(position).device_name.trim().length() != 0)) {
				deviceType.setText(device_type+"("+client_record.get(position).device_name+")");
			} else deviceType.setText(device_type);
		}
		
		
		
		// set state of role
		state = client_record.get(position).device_state;
		// States in which the participant holds the host role, alone or together with a presenter
		// slot.
		if ((state == Common.STATE.MODERATOR_HOLDER_VIEWER_HOLDER) || (state == Common.STATE.MODERATOR_HOLDER) || (state == Common.STATE.MODERATOR_VIEWER_HOLDER_1) || (state == Common.STATE.MODERATOR_VIEWER_HOLDER_2) || (state == Common.STATE.MODERATOR_VIEWER_HOLDER_3) || (state == Common.STATE.MODERATOR_VIEWER_HOLDER_4))  {
			Log.i(TAG, "CHECK IS ITEM HOST:"+state);
			isItemHost = true;
			Log.i(TAG, "**********************");
			Log.i(TAG, "NovoPresenterActivity.g_is_edition:"+NovoPresenterActivity.g_is_edition);
			Log.i(TAG, "NovoPresenterActivity.m_commTask.withModerator:"+NovoPresenterActivity.m_commTask.withModerator);
			Log.i(TAG, "isItemHost:"+isItemHost);
			// Edition 3 with a moderator shows the myself label on the host row only on the host's
			// own device.
			if (NovoPresenterActivity.g_is_edition==3 && (NovoPresenterActivity.m_commTask.withModerator) && isItemHost) { 
				if (isHost) {
					username.setText(context.getResources().getString(R.string.myself)+"("+client_record.get(position).device_name+")"); 
				} else username.setText(client_record.get(position).device_name);
				username.setTextSize(16);
				username.setTypeface(null, Typeface.BOLD);
				
			}
			if (NovoPresenterActivity.m_commTask.getHostUser() == NovoPresenterActivity.m_commTask.getMyUserID()) {
				Log.i(TAG, "can show upload_xml:"+NovoPresenterActivity.g_is_edition);
				if (NovoPresenterActivity.g_is_edition != 2 ) {
					if (NovoPresenterActivity.g_is_edition==4) { 
						
					}
				}
			}
			Log.i(TAG, "set host icon 1 :"+client_record.get(position).device_name);
			role.setImageResource(R.drawable.icon_host_active);
			role.setVisibility(View.VISIBLE);
			username.setTextColor(context.getResources().getColor(R.color.host_color));
			setFirstItemFont(position);
		} else {
			// Non-host rows keep the role slot hidden unless the session is locked and the
			// participant is offline, which shows the offline icon. Edition 4 only touches online
			// rows and preloads the host icon while hidden, so a later VISIBLE shows it.
			isItemHost = false;
			if(NovoPresenterActivity.g_is_edition!=4){
				if(!NovoPresenterActivity.isSessionLocked)
				{
					Log.i(TAG,"hide role 0");
					role.setVisibility(View.INVISIBLE);
				}
				else
				{
					Log.i(TAG,"0921 client_record.get(position).isOnLine:"+client_record.get(position).device_name+" isOnLine:"+client_record.get(position).isOnLine);
					if(client_record.get(position).isOnLine)
					{
						Log.i(TAG,"hide role 1");
						role.setVisibility(View.INVISIBLE);
					}
					else
					{
						role.setVisibility(View.VISIBLE);
						role.setImageResource(R.drawable.icon_offline);
					}
				}
			} else {
				if(client_record.get(position).isOnLine)
				{
					Log.i(TAG,"hide role 2");
					role.setVisibility(View.INVISIBLE);
					role.setImageResource(R.drawable.icon_host);
				}
			}
			username.setTextColor(context.getResources().getColor(R.color.white));
			setFirstItemFont(position);
		}
		
		
		// States in which the participant holds a presenter slot, full screen or quadrant 1 to 4,
		// with or without the host role. Only the plain holder and host-plus-holder states recolor
		// the name here.
		if ((state == Common.STATE.MODERATOR_HOLDER_VIEWER_HOLDER) || (state == Common.STATE.VIEWER_HOLDER) || (state == Common.STATE.MODERATOR_VIEWER_HOLDER_1) || (state == Common.STATE.VIEWER_HOLDER_1) || (state == Common.STATE.MODERATOR_VIEWER_HOLDER_2) || (state == Common.STATE.VIEWER_HOLDER_2)
				|| (state == Common.STATE.MODERATOR_VIEWER_HOLDER_3) || (state == Common.STATE.VIEWER_HOLDER_3) || (state == Common.STATE.MODERATOR_VIEWER_HOLDER_4) || (state == Common.STATE.VIEWER_HOLDER_4))
		{
			isItemPresenter = true;
		
			if (state == Common.STATE.VIEWER_HOLDER) {
				username.setTextColor(context.getResources().getColor(R.color.white));
				setFirstItemFont(position);

			} else if (state == Common.STATE.MODERATOR_HOLDER_VIEWER_HOLDER) {
				username.setTextColor(context.getResources().getColor(R.color.host_color));
				setFirstItemFont(position);
			}	
		} else {
			isItemPresenter = false;
	
			presenter_icon.setVisibility(View.GONE);		
		}
		
				 
		// A host that is not presenting shows the not-ready presenter icon only in edition 1.
		if ((isItemHost) && !isItemPresenter) {
			if (NovoPresenterActivity.g_is_edition == 1) {
				presenter_icon.setImageResource(R.drawable.icon_present_notready);
				presenter_icon.setVisibility(View.VISIBLE);
			} else presenter_icon.setVisibility(View.GONE);
		}
		// Plain participants get a white name, except under edition 4 grouping, and a grey type.
		// One ready for a screenshot, or any in editions 2 or 4, gets no presenter icon. A pending
		// one gets the not-ready icon, hidden in edition 3, and when selected toggles the picker
		// from its selection flag.
		if ((!isItemHost) && !isItemPresenter) {
			if (NovoPresenterActivity.g_is_edition!=4 || !NovoPresenterActivity.bShowGroupingList) {
				username.setTextColor(android.graphics.Color.WHITE);
			}
			deviceType.setTextColor(android.graphics.Color.GRAY);
			setFirstItemFont(position);
			Log.i(TAG, position+" normal user state:"+state);
			
			if (state == Common.STATE.READY_FOR_DISPLAY_SCREENSHOT || NovoPresenterActivity.g_is_edition==2 || NovoPresenterActivity.g_is_edition==4) {
				presenter_icon.setVisibility(View.GONE);
			} else if (state == Common.STATE.VIEWER_PENDING){
				presenter_icon.setImageResource(R.drawable.icon_present_notready);
				presenter_icon.setVisibility(View.VISIBLE);
				if (NovoPresenterActivity.g_is_edition == 3) presenter_icon.setVisibility(View.GONE);
				
				if (position==selected_user_position) {
					Log.i(TAG, "normal user isItemSelected:"+isItemSelected.get(position));
					if (!isItemSelected.get(position)) {
						Log.i(TAG, "normal user showSetPresenterLayout");
						Log.i(TAG, "showSetPresenterLayout 1");
						role.setVisibility(View.VISIBLE);
						showSetPresenterLayout();
					} else {
						Log.i(TAG, "normal user hideSetPresenterLayout");
						hideSetPresenterLayout();
					}
				}
			}
		}
		
		// The first matching slot wins, with 0 for full screen and 1 to 4 for the quadrants. The
		// matching picker button is drawn active so the held slot is visible.
		if (NovoConstant.isPresenterState(client_record.get(position).device_state, 0)) {
			presenter_icon.setImageResource(R.drawable.icon_presenter_active);
			presenter_icon.setVisibility(View.VISIBLE);
			setPresenter0.setImageResource(R.drawable.btn_fullscreen_active);
		} else if (NovoConstant.isPresenterState(client_record.get(position).device_state, 1)) {
			presenter_icon.setImageResource(R.drawable.icon_presenter_no1_active);
			presenter_icon.setVisibility(View.VISIBLE);
			btn_screen1.setImageResource(R.drawable.btn_screen1_active);
		} else if (NovoConstant.isPresenterState(client_record.get(position).device_state, 2)) {
			presenter_icon.setImageResource(R.drawable.icon_presenter_no2_active);
			presenter_icon.setVisibility(View.VISIBLE);
			btn_screen2.setImageResource(R.drawable.btn_screen2_active);
		} else if (NovoConstant.isPresenterState(client_record.get(position).device_state, 3)) {
			presenter_icon.setImageResource(R.drawable.icon_presenter_no3_active);
			presenter_icon.setVisibility(View.VISIBLE);
			btn_screen3.setImageResource(R.drawable.btn_screen3_active);
		} else if (NovoConstant.isPresenterState(client_record.get(position).device_state, 4)) {
			presenter_icon.setImageResource(R.drawable.icon_presenter_no4_active);
			presenter_icon.setVisibility(View.VISIBLE);
			btn_screen4.setImageResource(R.drawable.btn_screen4_active);
		}
		
		
		// Every row's presenter icon is clickable, but click_presenter_icon only acts on the
		// selected row.
		presenter_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "click on presenter_icon");
				click_presenter_icon(position);			
			}
		});
		
		// Expanded detail, for the selected row only. A pending request for this row keeps the
		// spinner and picker visible until the reply arrives or the countdown times out.
		if (position == selected_user_position) {
			Log.e(TAG, "waiting_position:"+waiting_position+"  position:"+position);
			if (waiting_position == position) {
				setPresenterProgress.setVisibility(View.VISIBLE);
				detail_layout.setVisibility(View.VISIBLE);
				setPresenterLayout.setVisibility(View.VISIBLE);
			}
			
			
			
			// A plain participant shows host and presenter action icons. Previews are allowed in
			// the screenshot-ready state or in editions 2 and 4.
			if ((!isItemHost) && !isItemPresenter) {
				role.setImageResource(R.drawable.icon_host);
				role.setVisibility(View.VISIBLE);
				presenter_icon.setImageResource(R.drawable.icon_presenter);
				presenter_icon.setVisibility(View.VISIBLE);
				if ((state == Common.STATE.READY_FOR_DISPLAY_SCREENSHOT) || (NovoPresenterActivity.g_is_edition==2) || (NovoPresenterActivity.g_is_edition==4)) {
					System.out.println("normal user allow preview:"+isShowPreviewLayout.get(position));
					// While the flag is false the preview panel is shown, with a spinner until a
					// bitmap from setPreviewImage or a refusal from setNotAllowedPreviewPosition
					// arrives; only then is the flag set. A later rebuild of the selected row with
					// the flag set collapses the detail and clears it.
					if (!isShowPreviewLayout.get(position)) {
						detail_layout.setVisibility(View.VISIBLE);
						preview_layout.setVisibility(View.VISIBLE);
						loading_preview_progress.setVisibility(View.VISIBLE);
						preview_layout.setBackgroundResource(R.drawable.icon_list_preview_on);
						// previewBmp is one bitmap for the whole adapter, shown for whichever row
						// is selected. The flag index below equals position inside this block.
						if (previewBmp!=null) {
							preview_image.setImageBitmap(previewBmp);
							loading_preview_progress.setVisibility(View.GONE);
							isShowPreviewLayout.set(selected_user_position, true);
							Log.e("user list", "set isShowPreviewLayout true");
							
						}else if (mNotAllowPreviewPosition == position){
							loading_preview_progress.setVisibility(View.GONE);
							isShowPreviewLayout.set(selected_user_position, true);
							preview_layout.setBackgroundResource(R.drawable.preview);
						}
					}
					else{
						detail_layout.setVisibility(View.GONE);
						isShowPreviewLayout.set(position, false);
					}	
				} 
			}
			if (isItemHost && !isItemPresenter) {
				Log.i(TAG, "set host icon 2 :"+client_record.get(position).device_name);
				role.setImageResource(R.drawable.icon_host_active);
				role.setVisibility(View.VISIBLE);
				presenter_icon.setImageResource(R.drawable.icon_presenter);
				presenter_icon.setVisibility(View.VISIBLE);
			}
			if (!isItemHost && isItemPresenter) {
				role.setImageResource(R.drawable.icon_host);
				role.setVisibility(View.VISIBLE);
			}
			// Host or presenter rows open the quadrant picker straight away instead of a preview.
			if (isItemHost || isItemPresenter) {
				Log.i(TAG, "showSetPresenterLayout 2");
				showSetPresenterLayout();
			}

			// Only non-host rows get the participant menu on their role icon.
			if (!isItemHost) {
				role.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_openrate_user_id = client_record.get(position).device_id;
						
						clickRole(position);							
					}
				});
			} 
			{
				presenter_icon.setImageResource(R.drawable.icon_presenter);
				presenter_icon.setVisibility(View.VISIBLE);
				System.out.println("isShowSetPresenterLayout "+position+" :"+isShowSetPresenterLayout.get(position));
				if (isShowSetPresenterLayout.get(position)) {
					
					detail_layout.setVisibility(View.VISIBLE);
					
					setPresenterLayout.setVisibility(View.VISIBLE);
					preview_layout.setVisibility(View.GONE);
				}
				System.out.println("   isItemSelected.get("+position+"):"+isItemSelected.get(position));
				
				// A plain participant's flag is only flipped here; its picker was already decided
				// above from the old value.
				if (!isItemHost && !isItemPresenter) {
					if (!isItemSelected.get(position)) {
						isItemSelected.set(position, true);
						Log.i(TAG, "set position: "+position+" isItemSelected true");
					} else {
						isItemSelected.set(position, false);
						Log.i(TAG, "set position: "+position+" isItemSelected false");
					}
				} else {
					// Host or presenter rows get the quadrant icons reapplied, then the picker
					// shown or hidden from the flag, which is then inverted. A false flag shows
					// the picker and leaves the flag true.
					if (isItemPresenter) {
						
						if (NovoConstant.isPresenterState(client_record.get(position).device_state, 0)) {
							presenter_icon.setImageResource(R.drawable.icon_presenter_active);
							presenter_icon.setVisibility(View.VISIBLE);
							setPresenter0.setImageResource(R.drawable.btn_fullscreen_active);
						} else if (NovoConstant.isPresenterState(client_record.get(position).device_state, 1)) {
							presenter_icon.setImageResource(R.drawable.icon_presenter_no1_active);
							presenter_icon.setVisibility(View.VISIBLE);
							btn_screen1.setImageResource(R.drawable.btn_screen1_active);
						} else if (NovoConstant.isPresenterState(client_record.get(position).device_state, 2)) {
							presenter_icon.setImageResource(R.drawable.icon_presenter_no2_active);
							presenter_icon.setVisibility(View.VISIBLE);
							btn_screen2.setImageResource(R.drawable.btn_screen2_active);
						} else if (NovoConstant.isPresenterState(client_record.get(position).device_state, 3)) {
							presenter_icon.setImageResource(R.drawable.icon_presenter_no3_active);
							presenter_icon.setVisibility(View.VISIBLE);
							btn_screen3.setImageResource(R.drawable.btn_screen3_active);
						} else if (NovoConstant.isPresenterState(client_record.get(position).device_state, 4)) {
							presenter_icon.setImageResource(R.drawable.icon_presenter_no4_active);
							presenter_icon.setVisibility(View.VISIBLE);
							btn_screen4.setImageResource(R.drawable.btn_screen4_active);
						}	
					}
					if (!isItemSelected.get(position)) {
						System.out.println("###########isItemSelected.get(position)==false");
						Log.i(TAG, "showSetPresenterLayout 3");
						showSetPresenterLayout();
						isItemSelected.set(position, true);
					} else {
						System.out.println("###########isItemSelected.get(position)==true");
						hideSetPresenterLayout();
						isItemSelected.set(position, false);
					}
				}
				Log.i(TAG, "hideRole 8");
				// Edition 3 may override the role slot set above.
				hideRole(position);
				
				// Slot buttons are wired only while position equals selected_user_position, so
				// both indexes name the same record unless the selection moves before the click.
				setPresenter1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// With receiver version 2.5 or later, outside isNovoCast and isNovoTouchD1
						// and with bTablet false, a participant already projected is refused
						// quadrant 1 when exactly one presenter exists. The message differs for
						// the local user, and the selection is cleared so the picker closes.
						if (CommTask.double_rva_version>=2.5 &&!NovoConstant.isNovoCast()&&!NovoConstant.isNovoTouchD1()) {
							int user_id = client_record.get(selected_user_position).device_id;
							String user_name = client_record.get(selected_user_position).device_name;
							if (!NovoPresenterActivity.bTablet) {
								boolean isInProjection = context.isUserInProjection(user_name);
								Log.i(TAG, "setPresenter1 isInProjection:"+isInProjection);
								if (isInProjection) {
									int presenterCount = getPresenterCount();
									if (presenterCount == 1){
										int my_id = NovoPresenterActivity.m_commTask.getMyUserID();
										if (my_id!=user_id) {
											Toast.makeText(context, R.string.The_participant_can_t_be_on_this_screen_quadrant, Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(context, R.string.You_can_t_be_on_this_screen_quadrant, Toast.LENGTH_SHORT).show();
										}
										
										setSelectedPosition(-1);
										notifyDataSetChanged();
										return;
									}
								}
							}
						}
						// Pressing the slot the participant already holds asks to stop that
						// presentation instead of requesting it again.
						if ((isHost || NovoConstant.isPresenter())  && NovoConstant.isPresenterState(client_record.get(position).device_state, 1)) {
							
							context.showStopPresentationDialog(1, client_record.get(position).device_id);
							
						}
						
						// Otherwise the slot is requested: the countdown starts, VIEWER_REQUEST
						// goes out with the selected participant's id and slot 1, and this row is
						// marked pending so its spinner survives the refresh. A presenter row's
						// selection flag is cleared so the next rebuild reopens the picker.
						if (!NovoConstant.isPresenterState(client_record.get(position).device_state, 1)) {
							if (NovoPresenterActivity.g_is_edition == 3) {
								set_role_count = ENTERPRISE_V2_ROLE_COUNT;
							}
							System.out.println("set presenter on left top with user:"+client_record.get(selected_user_position).device_name);
							
							setRoleHandler.post(set_role_runnable);
							
							// Sent on the click thread, unlike slots 2 and 0, which use a new
							// thread.
							NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST, 
							client_record.get(selected_user_position).device_id, 1);
							setPresenterProgress.setVisibility(View.VISIBLE);
							waiting_position = position;
							if (isItemPresenter) {
								isItemSelected.set(position, false);
							}
							notifyDataSetChanged();
							showWaitingDialog(client_record.get(selected_user_position).device_id, true);
						} 
					}
				});
				
				setPresenter2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (CommTask.double_rva_version>=2.5 &&!NovoConstant.isNovoCast()&&!NovoConstant.isNovoTouchD1()) {
							int user_id = client_record.get(selected_user_position).device_id;
							String user_name = client_record.get(selected_user_position).device_name;
							if (!NovoPresenterActivity.bTablet) {
								boolean isInProjection = context.isUserInProjection(user_name);
								Log.i(TAG, "setPresenter1 isInProjection:"+isInProjection);
								if (isInProjection) {
									int presenterCount = getPresenterCount();
									// Quadrant 2 has the same rule as quadrant 1: it is refused
									// only when exactly one presenter exists.
									if (presenterCount == 1){
										int my_id = NovoPresenterActivity.m_commTask.getMyUserID();
										if (my_id!=user_id) {
											Toast.makeText(context, R.string.The_participant_can_t_be_on_this_screen_quadrant, Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(context, R.string.You_can_t_be_on_this_screen_quadrant, Toast.LENGTH_SHORT).show();
										}
										setSelectedPosition(-1);
										notifyDataSetChanged();
										return;
									}
								}
							}
						}
						if ((isHost || NovoConstant.isPresenter())  && NovoConstant.isPresenterState(client_record.get(position).device_state, 2)) {
							context.showStopPresentationDialog(2, client_record.get(position).device_id);
						}
						if (!NovoConstant.isPresenterState(client_record.get(position).device_state, 2)) {
							if (NovoPresenterActivity.g_is_edition == 3) {
								set_role_count = ENTERPRISE_V2_ROLE_COUNT;
							}
							System.out.println("set presenter on right top with user:"+client_record.get(selected_user_position).device_name);
							setRoleHandler.post(set_role_runnable);
							// Sent from a new thread, so the spinner and refresh below do not wait
							// for the send.
							new Thread () {
								@Override
								public void run() {
									NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST, 
											client_record.get(selected_user_position).device_id, 2);
								}
							}.start();
							
	
							setPresenterProgress.setVisibility(View.VISIBLE);
							waiting_position = position;
							if (isItemPresenter) {
								isItemSelected.set(position, false);
							}
							notifyDataSetChanged();
							showWaitingDialog(client_record.get(selected_user_position).device_id, true);
						}
					}
				});
				
				setPresenter3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (CommTask.double_rva_version>=2.5 &&!NovoConstant.isNovoCast()&&!NovoConstant.isNovoTouchD1()) {
							int user_id = client_record.get(selected_user_position).device_id;
							String user_name = client_record.get(selected_user_position).device_name;
							if (!NovoPresenterActivity.bTablet) {
								boolean isInProjection = context.isUserInProjection(user_name);
								Log.i(TAG, "setPresenter1 isInProjection:"+isInProjection);
								if (isInProjection) {
									int presenterCount = getPresenterCount();
									// Quadrant 3 is refused when one or two presenters exist.
									if (presenterCount == 1 || presenterCount == 2){
										int my_id = NovoPresenterActivity.m_commTask.getMyUserID();
										if (my_id!=user_id) {
											Toast.makeText(context, R.string.The_participant_can_t_be_on_this_screen_quadrant, Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(context, R.string.You_can_t_be_on_this_screen_quadrant, Toast.LENGTH_SHORT).show();
										}
										setSelectedPosition(-1);
										notifyDataSetChanged();
										return;
									}
								}
							}
						}
						if ((isHost || NovoConstant.isPresenter())  && NovoConstant.isPresenterState(client_record.get(position).device_state, 3)) {
							
							context.showStopPresentationDialog(3, client_record.get(position).device_id);
							
						}
						if (!NovoConstant.isPresenterState(client_record.get(position).device_state, 3)) {
							if (NovoPresenterActivity.g_is_edition == 3) {
								set_role_count = ENTERPRISE_V2_ROLE_COUNT;
							}
							System.out.println("set presenter on left bottom with user:"+client_record.get(selected_user_position).device_name);
							setRoleHandler.post(set_role_runnable);
									NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST, 
											client_record.get(selected_user_position).device_id, 3);
							setPresenterProgress.setVisibility(View.VISIBLE);
							waiting_position = position;
							if (isItemPresenter) {
								isItemSelected.set(position, false);
							}
							notifyDataSetChanged();
							showWaitingDialog(client_record.get(selected_user_position).device_id, true);
						}
					}	
				});
				
				setPresenter4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (CommTask.double_rva_version>=2.5 &&!NovoConstant.isNovoCast()&&!NovoConstant.isNovoTouchD1()) {
							int user_id = client_record.get(selected_user_position).device_id;
							String user_name = client_record.get(selected_user_position).device_name;
							if (!NovoPresenterActivity.bTablet) {
								boolean isInProjection = context.isUserInProjection(user_name);
								Log.i(TAG, "setPresenter1 isInProjection:"+isInProjection);
								if (isInProjection) {
									int presenterCount = getPresenterCount();
									// Quadrant 4 is refused for one to three presenters, so with
									// three presenters a projected participant can still take
									// quadrants 1 to 3 but not 4.
									if (presenterCount == 1 || presenterCount == 2 || presenterCount == 3){
										int my_id = NovoPresenterActivity.m_commTask.getMyUserID();
										if (my_id!=user_id) {
											Toast.makeText(context, R.string.The_participant_can_t_be_on_this_screen_quadrant, Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(context, R.string.You_can_t_be_on_this_screen_quadrant, Toast.LENGTH_SHORT).show();
										}
										setSelectedPosition(-1);
										notifyDataSetChanged();
										return;
									}
								}
							}
						}
						if ((isHost || NovoConstant.isPresenter())  && NovoConstant.isPresenterState(client_record.get(position).device_state, 4)) {
							
							context.showStopPresentationDialog(4, client_record.get(position).device_id);
							
						}
						if (!NovoConstant.isPresenterState(client_record.get(position).device_state, 4)) {
							if (NovoPresenterActivity.g_is_edition == 3) {
								set_role_count = ENTERPRISE_V2_ROLE_COUNT;
							}
							System.out.println("444set presenter on right bottom with user:"+client_record.get(selected_user_position).device_name);
							setRoleHandler.post(set_role_runnable);
							
							NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST, 
									client_record.get(selected_user_position).device_id, 4);
	
							setPresenterProgress.setVisibility(View.VISIBLE);
							waiting_position = position;
							Log.i(TAG, "444 position "+position+" isItemPresenter: "+isItemPresenter);
							if (isItemPresenter) {
								Log.i(TAG, "isItemPresenter set position "+position+" to false");
								isItemSelected.set(position, false);
							}
							notifyDataSetChanged();
							showWaitingDialog(client_record.get(selected_user_position).device_id, true);
						}
					}
				});
				
				// Full screen has no projection check, and its request is sent from a new thread
				// like quadrant 2.
				setPresenter0.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if ((isHost || NovoConstant.isPresenter())  && NovoConstant.isPresenterState(client_record.get(position).device_state, 0)) {
							
							context.showStopPresentationDialog(0, client_record.get(position).device_id);
							
						}
						if (!NovoConstant.isPresenterState(client_record.get(position).device_state, 0)) {
							if (NovoPresenterActivity.g_is_edition == 3) {
								set_role_count = ENTERPRISE_V2_ROLE_COUNT;
							}
							System.out.println("set presenter on full screen with user:"+client_record.get(selected_user_position).device_name);
							setRoleHandler.post(set_role_runnable);
							new Thread () {
								@Override
								public void run() {
									NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST, 
											client_record.get(selected_user_position).device_id, 0);
								}
							}.start();
							
							setPresenterProgress.setVisibility(View.VISIBLE);
							waiting_position = position;
							if (isItemPresenter) {
								isItemSelected.set(position, false);
							}
							notifyDataSetChanged();
							showWaitingDialog(client_record.get(selected_user_position).device_id, true);
						}
					}
				});
				

			}
		} else {
			//not in set presenter mode
			
			System.out.println("set isShowSetPresenterLayout position"+position+" to false");
			// A row that is not selected loses all three flags, so it opens collapsed when
			// selected again. The bounds check skips records added after the flag lists were
			// sized.
			if ( position < isShowSetPresenterLayout.size() 
				&& position < isItemSelected.size()
				&& position < isShowPreviewLayout.size()) {
			
				isShowSetPresenterLayout.set(position, false);
				isItemSelected.set(position, false);
				isShowPreviewLayout.set(position, false);
			}
			
		}
		Log.i(TAG, "########################################################");
		// On a viewer's device every non-host name is greyed, overriding the colors set above.
		if ((!isHost) && !isItemHost ) {
			username.setTextColor(context.getResources().getColor(R.color.grey));
		} 
		return convertView;
	}
	
	/**
	 * While a voting question is loaded and the voting screen is open, host actions are blocked
	 * with a notice; otherwise the participant menu opens.
	 */
	private void clickRole(int position) {
		Log.i(TAG, "clickRole position:"+position);
		Log.i(TAG, "VotingActivity.questionData:"+VotingActivity.questionData);
		Log.i(TAG, "NovoPresenterActivity.isInVotingScreen:"+NovoPresenterActivity.isInVotingScreen);
		if (VotingActivity.questionData!=null 
			&&NovoPresenterActivity.isInVotingScreen) {
			showNotAllowTransferHost();
		} else {
			showMenu(position);
		}
	}
	
	/**
	 * Counts records in any presenter slot through the one-argument isPresenterState. The quadrant
	 * checks and the annotation menu depend on it.
	 */
	private int getPresenterCount() {
		int count = 0;
		for (ClientRecord record : client_record) {
			if (NovoConstant.isPresenterState(record.device_state)) count++;
		}
		Log.i(TAG, "getPresenterCount:"+count);
		return count;
	}
	
	/**
	 * Decides whether the activity shows a waiting-for-reply dialog. The early return reads as
	 * (isSetPresenter && edition != 3) || isNovoTouchD1(), since && binds tighter. Slot requests
	 * get a dialog only in edition 3, and host transfers in any edition except when isNovoTouchD1
	 * holds. Requests about the local user never get one.
	 */
	private void showWaitingDialog(int device_id, boolean isSetPresenter) {
		Log.i(TAG, "showWaitingDialog isSetPresenter:"+isSetPresenter);
		if (isSetPresenter&&NovoPresenterActivity.g_is_edition!=3||NovoConstant.isNovoTouchD1()) return;
		
		if (CommTask.double_rva_version>=2.5) {
			int my_id = NovoPresenterActivity.m_commTask.getMyUserID();
			Log.i(TAG, "showWaitingDialog my_id:"+my_id+" device_id:"+device_id);
			if (my_id!=device_id) {
				// A host transfer when isNovoCast holds always gets the dialog. Other cases depend
				// on projection: an unprojected participant gets one unless it is a mirroring
				// source, a projected one only for a host transfer.
				if (!isSetPresenter && NovoConstant.isNovoCast()) {
					context.showWaitingResponseDialog(device_id, isSetPresenter);
				} else {
					// The name lookup uses selected_user_position, not device_id, so it needs a
					// selection within the record range.
					if (selected_user_position < client_record.size()) {
						String user_name = client_record.get(selected_user_position).device_name;
						boolean isInProjection = context.isUserInProjection(user_name);
						Log.i(TAG, "showWaitingDialog isInProjection:"+isInProjection);
						if (!isInProjection) {
							boolean isMirrorDevice = isMirroringDeviceType(client_record.get(selected_user_position).device_type);
							Log.i(TAG, "showWaitingDialog isMirrorDevice:"+isMirrorDevice);
							if (!isMirrorDevice) context.showWaitingResponseDialog(device_id, isSetPresenter);
						} else {
							if (!isSetPresenter) {
								context.showWaitingResponseDialog(device_id, isSetPresenter);
							}
						}
					}
				}
				
			}
		}
	}
	
	/**
	 * True for the three mirroring source types. Such participants get no waiting dialog while
	 * unprojected, no annotation start and no host transfer.
	 */
	private boolean isMirroringDeviceType(int device_type) {
		Log.i(TAG, "isMirroringDeviceType device_type:"+device_type);
		return device_type == Common.OS_DEV_TYPE.OS_AIRPLAY
				|| device_type == Common.OS_DEV_TYPE.OS_GOOGLE_CAST
				|| device_type == Common.OS_DEV_TYPE.OS_HDMI_IN;
		
	}
	
	/**
	 * Builds the host's menu for one participant with entries for host transfer, removal and
	 * annotation start or stop, each shown only where version, model and device type allow. The
	 * dialog is shown before entries are hidden and may close at once below.
	 */
	protected void showMenu(final int position) {
		final Dialog control_user_dialog = new Dialog(context, R.style.share_note_style);
		control_user_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		control_user_dialog.setContentView(R.layout.control_user_dialog);
		control_user_dialog.show();
		TextView transfer_moderator = (TextView) control_user_dialog.findViewById(R.id.transfer_moderator);
		TextView terminate_airnote = (TextView) control_user_dialog.findViewById(R.id.terminate_airnote);
		TextView launch_airnote = (TextView) control_user_dialog.findViewById(R.id.launch_airnote);
		// Annotation entries are hidden on receivers older than 2.6. They are also hidden on 3.1
		// or later when isNovoCast holds and the edition string contains CN or TW1.
		if (CommTask.double_rva_version < 2.6 
								|| ((CommTask.double_rva_version >= 3.1&&NovoConstant.isNovoCast()) 
										&& (NovoPresenterActivity.m_commTask.getEdition().contains("CN") ||
												NovoPresenterActivity.m_commTask.getEdition().contains("TW1")))) {
			Log.i(TAG, "showMenu hide airnote function");
			terminate_airnote.setVisibility(View.GONE);
			launch_airnote.setVisibility(View.GONE);
		} 
		else if ((NovoConstant.isNovoEnterprise() && CommTask.double_rva_version >= 3.1)
				|| (NovoPresenterActivity.m_commTask.nvc_model.contains("NovoConnect-B380") && CommTask.double_rva_version >= 2.6)
				|| (NovoPresenterActivity.m_commTask.nvc_model.equals("NovoConnect-NT1000") && CommTask.double_rva_version >= 2.5)
				|| (NovoPresenterActivity.m_commTask.nvc_model.equals("NovoConnect-NT1001")) 
				|| (NovoPresenterActivity.m_commTask.nvc_model.equals("NovoConnect-NC1000") && CommTask.double_rva_version >= 3.1)
				|| NovoConstant.isB100()) {
			Log.i(TAG, "showMenu MarkersActivity.airnoteCurrAnnotator "+MarkersActivity.airnoteCurrAnnotator+" client_record.get(position).device_id:"+client_record.get(position).device_id);
			// Stop is offered only for the participant currently annotating.
			if (client_record.get(position).device_id == MarkersActivity.airnoteCurrAnnotator) {
				terminate_airnote.setVisibility(View.VISIBLE);
				terminate_airnote.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						control_user_dialog.dismiss();
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, 
								client_record.get(position).device_id,Common.ANNOTATION_CMD.TERMINATE_ANNOTATION);
					}});
			} else terminate_airnote.setVisibility(View.GONE);
			// Start needs a participant who is not presenting and not already annotating, whose
			// device type is not among the excluded phone, lite and mirroring types, and someone
			// else must be presenting.
			if (!NovoConstant.isPresenterState(client_record.get(position).device_state) 
					&& client_record.get(position).device_type != Common.OS_DEV_TYPE.OS_ANDROID_PHONE 
					&& !isMirroringDeviceType(client_record.get(position).device_type)
					&& client_record.get(position).device_type != Common.OS_DEV_TYPE.OS_WINDOWS_PC_LITE
					&& client_record.get(position).device_type != Common.OS_DEV_TYPE.OS_MAC_PC_LITE
					&& client_record.get(position).device_type != Common.OS_DEV_TYPE.OS_IOS_PHONE_LITE
					&& client_record.get(position).device_type != Common.OS_DEV_TYPE.OS_IOS_PHONE
					&& getPresenterCount() != 0
					&& client_record.get(position).device_id != MarkersActivity.airnoteCurrAnnotator) {
				Log.i(TAG, "show launch airnote window");
				launch_airnote.setVisibility(View.VISIBLE);
				launch_airnote.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						control_user_dialog.dismiss();
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, 
								client_record.get(position).device_id,Common.ANNOTATION_CMD.LAUNCH_ANNOTATION);
					}});
			} else {
				launch_airnote.setVisibility(View.GONE);
				Log.i(TAG, "hide launch airnote window");
			}
		} else {
			terminate_airnote.setVisibility(View.GONE);
			launch_airnote.setVisibility(View.GONE);
		}
		// Host transfer is hidden in edition 3 and for mirroring sources.
		if (NovoPresenterActivity.g_is_edition==3)
			transfer_moderator.setVisibility(View.GONE);
		if (isMirroringDeviceType(client_record.get(position).device_type))
			transfer_moderator.setVisibility(View.GONE);
		TextView terminate_participant = (TextView) control_user_dialog.findViewById(R.id.terminate_participant);

		// Removal is hidden for receivers older than 2.3 and for HDMI input sources.
		if (CommTask.double_rva_version < 2.3) 
			terminate_participant.setVisibility(View.GONE);
		if (client_record.get(position).device_type == Common.OS_DEV_TYPE.OS_HDMI_IN) 
			terminate_participant.setVisibility(View.GONE);
		
		// When neither transfer nor removal remains the menu closes at once; this check ignores
		// the annotation entries.
		if (terminate_participant.getVisibility() == View.GONE && transfer_moderator.getVisibility() == View.GONE ) {
			control_user_dialog.dismiss();
		}
		
		Button cancel_control_user = (Button) control_user_dialog.findViewById(R.id.cancel_control_user);
		cancel_control_user.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				control_user_dialog.dismiss();						
			}
		});
		transfer_moderator.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				control_user_dialog.dismiss();
				showHostTransferDialog(position);						
			}
		});
		terminate_participant.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				control_user_dialog.dismiss();
				showTerminateUserDialog(position);					
			}
		});
	}
	
	private void showNotAllowTransferHost() {
		not_allow_transfer_host_dialog = new Dialog(context, R.style.share_note_style);
		not_allow_transfer_host_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_allow_transfer_host_dialog.setContentView(R.layout.not_allow_transfer_host_dialog);
		Button ok_not_allow_transfer_host = (Button) not_allow_transfer_host_dialog.findViewById(R.id.ok_not_allow_transfer_host);
		ok_not_allow_transfer_host.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				not_allow_transfer_host_dialog.dismiss();
			}
		});
		not_allow_transfer_host_dialog.show();
	}

	/**
	 * Closes the removal prompt only if the menu was last opened for this device id; any other id
	 * leaves it open.
	 */
	public void hideTerminateUserdialog(int id) {
		Log.i(TAG, "hideTerminateUserdialog id:"+id+" m_openrate_user_id:"+m_openrate_user_id);
		if (m_openrate_user_id == id&&terminate_user_dialog!=null)
			terminate_user_dialog.dismiss();
	}
	
	/**
	 * Asks for confirmation using getUserName. Confirming sends CLIENT_REMOVE with the device id
	 * of the record at position, read when the button is pressed.
	 */
	protected void showTerminateUserDialog(final int position) {
		terminate_user_dialog = new Dialog(context, R.style.share_note_style);
		terminate_user_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		terminate_user_dialog.setContentView(R.layout.terminate_user_dialog);
		terminate_user_dialog.show();
		TextView terminate_user = (TextView) terminate_user_dialog.findViewById(R.id.terminate_user);
		
		String user_name = getUserName(position);
		String terminate_user_string = context.getResources().getString(R.string.Are_you_sure_to_terminate, user_name);
		
		terminate_user.setText(terminate_user_string);
		
		Button no_terminate = (Button) terminate_user_dialog.findViewById(R.id.no_terminate);
		Button yes_terminate = (Button) terminate_user_dialog.findViewById(R.id.yes_terminate);
		
		no_terminate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				terminate_user_dialog.dismiss();
			}
		});
		yes_terminate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				terminate_user_dialog.dismiss();

				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CLIENT_REMOVE, 
						client_record.get(position).device_id);
			}
		});
	}
	
	/**
	 * Same rule as the row label: device name if non-empty, else user name. Under edition 4
	 * grouping a non-empty user name wins.
	 */
	private String getUserName(int position) {
		String user_name;
		if (client_record.get(position).device_name.length() > 0)
			user_name = client_record.get(position).device_name;
		else user_name = client_record.get(position).user_name;
		
		if (NovoPresenterActivity.g_is_edition==4 && NovoPresenterActivity.bShowGroupingList) {
			if (client_record.get(position).user_name != null && client_record.get(position).user_name.length() > 0) 
				user_name = client_record.get(position).user_name;
		} 
		
		return user_name;
	}

	public void hideHostTransferDialog(int id) {
		Log.i(TAG, "hideHostTransferDialog id:"+id+" m_openrate_user_id:"+m_openrate_user_id);
		if (m_openrate_user_id == id&&host_transfer_dialog!=null)
			host_transfer_dialog.dismiss();
	}
	
	/**
	 * Confirming works like a slot request: it starts the countdown, sends MODERATOR_REQUEST,
	 * marks the row pending, clears its selection flag, refreshes and asks for a waiting dialog
	 * with isSetPresenter false.
	 */
	protected void showHostTransferDialog(final int position) {
		Log.i(TAG, "showHostTransferDialog");
		host_transfer_dialog = new Dialog(context, R.style.share_note_style);
		host_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		host_transfer_dialog.setContentView(R.layout.host_transfer_dialog);
		Button yes_transfer = (Button) host_transfer_dialog.findViewById(R.id.yes_transfer);
		Button no_transfer = (Button) host_transfer_dialog.findViewById(R.id.no_transfer);
		
		TextView transfer_to = (TextView) host_transfer_dialog.findViewById(R.id.transfer_to);
		String user_name = getUserName(position);
		String transfer_host_role_to = context.getResources().getString(R.string.transfer_host_role_to, user_name);
		transfer_to.setText(transfer_host_role_to);
		 
		
		host_transfer_dialog.show();
		yes_transfer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				host_transfer_dialog.dismiss();
				// The countdown starts before the request goes out, so a reply that never comes
				// still clears the pending row after the timeout.
				setRoleHandler.post(set_role_runnable);
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_REQUEST,
						client_record.get(position).device_id);
				// setPresenterProgress is the spinner of the row built last; after the refresh,
				// the waiting_position check in getView shows the spinner on the pending row.
				setPresenterProgress.setVisibility(View.VISIBLE);
				waiting_position = position;
				isItemSelected.set(position, false);
				notifyDataSetChanged();
				showWaitingDialog(client_record.get(position).device_id, false);
			}
		});
		no_transfer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				host_transfer_dialog.dismiss();
			}			
		});
		
	}

	/**
	 * Only the selected row reacts. It marks the picker open and the preview closed, then clears
	 * the selection flag so that getView, which inverts it, ends with the picker shown. The direct
	 * visibility changes act on the views of the row built last.
	 */
	public void click_presenter_icon(int position) {
		System.out.println("position:"+position+" selected_user_position:"+selected_user_position);
		if (position == selected_user_position) {
			System.out.println("click presenter icon to set slit position of presenter with user:"+client_record.get(selected_user_position).device_name+", selected_user_position:"+selected_user_position);
			isShowSetPresenterLayout.set(selected_user_position, true);
			System.out.println("2.set isShowSetPresenterLayout selected_user_position"+selected_user_position+" to true");
			isShowPreviewLayout.set(selected_user_position, false);
			detail_layout.setVisibility(View.VISIBLE);
			setPresenterLayout.setVisibility(View.VISIBLE);
			preview_layout.setVisibility(View.GONE);
			System.out.println("update list");
			setSelectedPosition(selected_user_position);
			isItemSelected.set(position, false);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Acts only in edition 3. Without a moderator the role slot is always hidden. With one,
	 * non-host rows in a locked session show the offline icon when offline, and when online show
	 * the host icon only while their flag is set and a selection exists.
	 */
	private void hideRole(int position) {
		if (NovoPresenterActivity.g_is_edition == 3) {
			if (!NovoPresenterActivity.m_commTask.withModerator) {
				Log.i(TAG, "hide role 3");
				role.setVisibility(View.INVISIBLE);
			} else {
				if (!isItemHost && NovoPresenterActivity.isSessionLocked) {
					if (client_record.get(position).isOnLine) {
						role.setVisibility(View.INVISIBLE);
						if (isItemSelected.get(position)) {
							role.setImageResource(R.drawable.icon_host);
							role.setVisibility(View.VISIBLE);
							if (selected_user_position == -1) {
								role.setVisibility(View.INVISIBLE);
							}
						} 
					} else {
						role.setVisibility(View.VISIBLE);
						role.setImageResource(R.drawable.icon_offline);
					}
				}
			} 
		} 
	}
	
	/**
	 * In edition 3, row 0 is the local user and takes the host color for name and type, whatever
	 * was set before.
	 */
	private void setFirstItemFont(int position) {
		if ((NovoPresenterActivity.g_is_edition == 3) && position == 0) {
			username.setTextColor(context.getResources().getColor(R.color.host_color));
			deviceType.setTextColor(context.getResources().getColor(R.color.host_color));
		}
	}


	/**
	 * No bounds check; the position must be below the record count at construction.
	 */
	public boolean isShowItemPreview(int position){
		return isShowPreviewLayout.get(position);
	}
	
	/**
	 * The spinner shows only while a countdown runs, that is while the count differs from its
	 * start value: count 4 shows it, count 7 hides it. It also marks the selected row's picker
	 * flag so later rebuilds reopen it, and a -1 selection leaves the flags alone.
	 */
	private void showSetPresenterLayout(){
		setPresenterLayout.setVisibility(View.VISIBLE);
		preview_layout.setVisibility(View.GONE);
		Log.d(TAG, "showSetPresenterLayout set_role_count:"+set_role_count);
		if (NovoPresenterActivity.g_is_edition != 3) {
			if (set_role_count == DEFAULT_ROLE_COUNT) setPresenterProgress.setVisibility(View.GONE);
			else setPresenterProgress.setVisibility(View.VISIBLE);
		} else {
			if (set_role_count == ENTERPRISE_V2_ROLE_COUNT) setPresenterProgress.setVisibility(View.GONE);
			else setPresenterProgress.setVisibility(View.VISIBLE);
		}
		
		if (selected_user_position != -1) {
			isShowSetPresenterLayout.set(selected_user_position, true);
		}
	}
	
	/**
	 * Needs a valid selection, since set with -1 throws.
	 */
	private void hideSetPresenterLayout(){
		detail_layout.setVisibility(View.GONE);
		isShowSetPresenterLayout.set(selected_user_position, false);
	}

	public void setSelectedPosition(int selected_user_position) {
		this.selected_user_position = selected_user_position;
	}
	
	public int getSelectedPosition(){
		return selected_user_position;
	}

	/**
	 * Stores the bitmap and moves the selection to the row it belongs to; the bitmap shows on that
	 * row's next getView.
	 */
	public void setPreviewImage(Bitmap bm, int selected_user_position) {
		previewBmp = bm;
		this.selected_user_position = selected_user_position;
	}
	
	/**
	 * Cancels every pending tick, resets the count to the default start, equal to the enterprise
	 * one, and clears the pending row. The spinner field is null until a row has been built, hence
	 * the check.
	 */
	public void remove_role_runnable() {
		setRoleHandler.removeCallbacks(set_role_runnable);

		set_role_count = DEFAULT_ROLE_COUNT;
		
		waiting_position = -1;
		if (setPresenterProgress!=null) {
			setPresenterProgress.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Marks a row whose preview was refused. getView compares it with the selected position, and
	 * nothing here resets it to -1.
	 */
	public void setNotAllowedPreviewPosition(int selected_user_position){
		mNotAllowPreviewPosition = selected_user_position;
		
	}

	
}
