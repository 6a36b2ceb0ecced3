package com.lanrobex.sdk.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.InternetActivity;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.UrlDB;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.PresentationController;
import com.lanrobex.sdk.WorkBookViewController;

/**
 * Base for document viewer screens: builds the shared dialogs and popups, drives page and sheet
 * navigation, and sends the stop command to the connection manager.
 */
public abstract class BaseDocumentActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener, EncoderAsyncTask.MediaCodecListener{
	
	
 
	protected boolean is_phone_landscape;
	private TextView new_version_available_text;
	private Dialog new_version_on_server_dialog;
	private CheckBox m_checkBox_never_remind_software_update;
	
	
	private TextView m_max_user_content_text;
	private Dialog reach_max_user_dialog;
	
	private Dialog upgrade_rva_dialog;

	private TextView receive_url_text;
	private TextView receive_url_notification_text;
	private PopupWindow url_notification;
	private LinearLayout stop_layout;
	private PopupWindow pause_resume_stop_window;

	
	private TextView receive_url_dialog_text;
	private TextView receive_url_from;
	private Dialog received_url_dialog;
		
	public DocumentViewController docViewController;
	private Dialog m_copy_group_dialog;

	
	private Dialog sure_to_send_screen_dialog;
	private Button yes_send_screen;
	private Button no_send_screen;
	private TextView sure_to_send_screen;
	private ImageView send_screen_image;
	private Dialog query_server_status_dialog;
	


	private boolean openFromFileBrowser;
	private PopupWindow download_notification;
	private View download_notification_layout;
	private TextView receive_file_notification_text;
	LinearLayout sheetBarContainer;

	private ImageView titlebar_funcList_seperator;
	private ImageView titlebar_list_seperator;
	private ImageView titlebar_preview_seperator;
	private ImageView titlebar_play_pause_seperator;
	private ImageView titlebar_circle_plate_center_seperator;
	protected String mUrl;
	private UrlDB urlDb;
	private Handler changePlayPauseHandler;

	private ImageView titlebar_connection;
	private FrameLayout titlebar_play_pause;
	private ImageView titlebar_play_pause_state;
	private ImageView titlebar_refresh;
	private ImageView titlebar_funcList;
	private ImageView titlebar_list;
	private ImageView titlebar_preview;
	private ImageView titlebar_setting;
	private ProgressBar titlebar_progress;

	private LinearLayout titlebar_connection_info_layout;


	/**
	 * Each dialog below uses the same style and no title bar; requestWindowFeature must come
	 * before setContentView, or the framework throws.
	 */
	private void initCopyGroupDialog() {
		m_copy_group_dialog = new Dialog(this, R.style.share_note_style);

		m_copy_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		m_copy_group_dialog.setContentView(R.layout.copy_group_dialog);

		
		Button copy_group_ok = (Button) m_copy_group_dialog.findViewById(R.id.copy_group_ok);
		copy_group_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_copy_group_dialog.dismiss();				
			}
		});
		
	}

	/**
	 * Assumes initCopyGroupDialog has already run; otherwise the field is null.
	 */
	public void showCopyGroupDialog() {

		m_copy_group_dialog.show();

	}

	/**
	 * Builds the pause/stop popup menu once; only the stop item gets a click handler here.
	 */
	public void initPauseResumeStopMenu(){
		
		View menu_pause_stop_layout = getLayoutInflater().inflate(R.layout.menu_pause_stop_layout,null);
		
		stop_layout = (LinearLayout)menu_pause_stop_layout.findViewById(R.id.stop_layout);
		
		
		pause_resume_stop_window = new PopupWindow(menu_pause_stop_layout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		// Outside touches and focus together let the menu close when the user taps elsewhere.
		pause_resume_stop_window.setOutsideTouchable(true);
		pause_resume_stop_window.setFocusable(true);
		// PopupWindow needs a background drawable for outside touches and the back key to dismiss
		// it; a fully transparent color adds one without drawing anything.
		pause_resume_stop_window.setBackgroundDrawable(new ColorDrawable(0));

		pause_resume_stop_window.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// The button background is cleared on every dismissal, whether by the stop item,
				// an outside touch or the back key, so it can't stay highlighted.
				titlebar_play_pause.setBackgroundDrawable(null);
			}
		});
		

		stop_layout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				
				// The popup is dismissed first, which also fires the dismiss listener and clears
				// the play/pause button background.
				pause_resume_stop_window.dismiss();
				
				// send the stop command for this user to the connection manager
				int myId = NovoPresenterActivity.m_commTask.getMyUserID();
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, myId);

				
				// The state icon is hidden while the progress bar takes its place in the title
				// bar.
				titlebar_play_pause_state.setVisibility(View.INVISIBLE);				
				titlebar_progress.setVisibility(View.VISIBLE);
				
				// The shared play/pause state is set before the delayed runnable is queued, so the
				// runnable, five seconds later, sees this value unless another path has changed it
				// first.
				NovoPresenterActivity.play_pause_state = 62;
				// The progress bar shown above stays until retain_play_pause_runnable runs after
				// 5000 ms on changePlayPauseHandler.
				changePlayPauseHandler.postDelayed(retain_play_pause_runnable,5000);
				
			}

		});
	
	}

	/**
	 * The content text view is kept in a field so callers can change the message before showing
	 * the dialog.
	 */
	private void initReachMaxUserDialog() {

		reach_max_user_dialog = new Dialog(this, R.style.share_note_style);
		reach_max_user_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		reach_max_user_dialog.setContentView(R.layout.reach_max_user_dialog);
		m_max_user_content_text = (TextView)reach_max_user_dialog.findViewById(R.id.max_user_content);

		Button close_reach_max_user_dialog = (Button) reach_max_user_dialog.findViewById(R.id.close_reach_max_user_dialog);
		close_reach_max_user_dialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				reach_max_user_dialog.dismiss();
			}

		});
	}
	
	private void initNewVersionOnServerDialog() {

		new_version_on_server_dialog = new Dialog(this, R.style.share_note_style);
		new_version_on_server_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		new_version_on_server_dialog.setContentView(R.layout.new_version_on_server_dialog);
		
		m_checkBox_never_remind_software_update = (CheckBox)new_version_on_server_dialog.findViewById(R.id.checkBox_remind);
		// The preference is saved on every toggle, not only when the dialog closes, so the last
		// state of the box is the one kept.
		m_checkBox_never_remind_software_update.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.i("BaseDocumentActivity","remind update isChecked:" + isChecked);
				saveCheckedUpgrade(isChecked);
			}
		});
		
		
		new_version_available_text = (TextView)new_version_on_server_dialog.findViewById(R.id.new_version_available_text);
		Button goto_store = (Button) new_version_on_server_dialog.findViewById(R.id.goto_store);
		Button close_new_version_on_server = (Button) new_version_on_server_dialog.findViewById(R.id.close_new_version_on_server);
		
		
		close_new_version_on_server.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				
				new_version_on_server_dialog.dismiss();
			}

		});
		
		goto_store.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				new_version_on_server_dialog.dismiss();
				
				// Using the running package's name keeps the store link pointing at this app
				// without a hard-coded id.
				final String appPackageName = getPackageName();
				try {
					// The market scheme opens the store app; when no activity handles it, the
					// store web page with the same package id is opened instead.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
				}
				
				
			}
		});
		
	}

	/**
	 * Stores the choice under "isNeverRemind" in the "CONNECTED_INFO" preferences, so any reader
	 * of that file sees the choice once this returns.
	 */
	public  void saveCheckedUpgrade(boolean isChecked){

		SharedPreferences settings = getSharedPreferences("CONNECTED_INFO",0);
		SharedPreferences.Editor PE=settings.edit();
	    
	    PE.putBoolean("isNeverRemind", isChecked);
	    // commit writes synchronously on the calling thread.
	    PE.commit();
	    
	    Log.i("BaseDocumentActivity","saveCheckedUpgrade isChecked:" + isChecked);
	    
	}
	

	private void initUrlNotification(){
		
		
		View url_notification_layout = getLayoutInflater().inflate(R.layout.url_notification_layout,null);
		
		receive_url_text = (TextView)url_notification_layout.findViewById(R.id.receive_url_text);
		receive_url_notification_text = (TextView) url_notification_layout.findViewById(R.id.receive_url_notification_text);
		
		
		// The last argument makes the popup focusable, so it takes key events while shown, and
		// outside touches are not allowed to dismiss it.
		url_notification = new PopupWindow(url_notification_layout,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);

		url_notification.setOutsideTouchable(false);

		// An empty BitmapDrawable still counts as a background, and PopupWindow uses the presence
		// of a background to decide how it handles touches and the back key.
		url_notification.setBackgroundDrawable(new BitmapDrawable(null,""));


	}
	
	
	/**
	 * The sender and URL text views are kept in fields so they can be filled in before the dialog
	 * is shown.
	 */
	private void initReceivedUrlDialog() {

		received_url_dialog = new Dialog(this, R.style.share_note_style);
		received_url_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		received_url_dialog.setContentView(R.layout.received_url_dialog);
		receive_url_from = (TextView)received_url_dialog.findViewById(R.id.receive_url_from);
		receive_url_dialog_text = (TextView)received_url_dialog.findViewById(R.id.receive_url_dialog_text);
		
		
		final Button open_received_url = (Button) received_url_dialog.findViewById(R.id.open_received_url);

		
		
		Button close_received_url = (Button) received_url_dialog.findViewById(R.id.close_received_url);
		close_received_url.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				received_url_dialog.dismiss();
			}

		});
		
		open_received_url.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				received_url_dialog.dismiss();

				// mUrl is read at click time, not when the dialog is built, so it must hold the
				// received address before the user taps.
				openBrowser(mUrl);
			}

		});
		
		// Tapping the URL text behaves exactly like the open button, so both paths dismiss the
		// dialog and open mUrl.
		receive_url_dialog_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				open_received_url.performClick();
			}
		});

	}


	/**
	 * Opens the URL in the app's own InternetActivity under the "input_url" extra, not in an
	 * external browser.
	 */
	protected void openBrowser(String url) {

		Intent intent = new Intent();
		intent.putExtra("input_url", url);

		intent.setClass(BaseDocumentActivity.this, InternetActivity.class);
		startActivity(intent);
	}

	/**
	 * The database is opened and queried once when this runs.
	 */
	private void initUrlDb(){
		urlDb = new UrlDB(BaseDocumentActivity.this);
		urlDb.select();
		
	}

	private Dialog duplicate_login_name_dialog;
	
	private void initDuplicateLoginNameDialog() {
		
		duplicate_login_name_dialog = new Dialog(this, R.style.share_note_style);
		duplicate_login_name_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		duplicate_login_name_dialog.setContentView(R.layout.duplicate_login_name_dialog);
		
		
		Button close_duplicate_login_name = (Button) duplicate_login_name_dialog.findViewById(R.id.close_duplicate_login_name);
		close_duplicate_login_name.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				duplicate_login_name_dialog.dismiss();

			}

		});

	}
	
	private Dialog duplicate_name_in_group_dialog;
	
	private void initDuplicateNameInGroupDialog() {
		
		duplicate_name_in_group_dialog = new Dialog(this, R.style.share_note_style);
		duplicate_name_in_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		duplicate_name_in_group_dialog.setContentView(R.layout.duplicate_name_in_group_dialog);
		
		
		Button close_duplicate_in_group = (Button) duplicate_name_in_group_dialog.findViewById(R.id.close_duplicate_in_group);
		close_duplicate_in_group.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				duplicate_name_in_group_dialog.dismiss();

			}

		});

	}
	
	private Dialog not_allow_deselect_a_group_in_file_transfer_dialog;
	
	private void initNotAllowDeselectroupInFileTransfer() {
		
		not_allow_deselect_a_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
		not_allow_deselect_a_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_allow_deselect_a_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_deselect_a_group_in_file_transfer_dialog);
		
		
		Button ok_not_allow_deselect_a_group_in_file_transfer = (Button) not_allow_deselect_a_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_deselect_a_group_in_file_transfer);
		ok_not_allow_deselect_a_group_in_file_transfer.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				not_allow_deselect_a_group_in_file_transfer_dialog.dismiss();

			}

		});

	}
	
	private Dialog not_allow_select_another_group_in_file_transfer_dialog;
	
	private void initNotAllowSelectAnotherGroupInFileTransfer() {
		
		not_allow_select_another_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
		not_allow_select_another_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_allow_select_another_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_select_another_group_in_file_transfer_dialog);
		
		
		Button ok_not_allow_select_another_group_in_file_transfer = (Button) not_allow_select_another_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_select_another_group_in_file_transfer);
		ok_not_allow_select_another_group_in_file_transfer.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				not_allow_select_another_group_in_file_transfer_dialog.dismiss();

			}

		});

	}
	
	private Dialog not_allow_load_a_group_in_file_transfer_dialog;
	
	private void initNotAllowLoadGroupInFileTransfer() {
		
		not_allow_load_a_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
		not_allow_load_a_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_allow_load_a_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_load_a_group_in_file_transfer_dialog);
		
		
		Button ok_not_allow_load_a_group_in_file_transfer = (Button) not_allow_load_a_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_load_a_group_in_file_transfer);
		ok_not_allow_load_a_group_in_file_transfer.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				not_allow_load_a_group_in_file_transfer_dialog.dismiss();

			}

		});

	}
	
	private Dialog password_length_wrong_dialog;
	
	private void initPasswordLengthWrongDialog() {
		
		password_length_wrong_dialog = new Dialog(this, R.style.share_note_style);
		password_length_wrong_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		password_length_wrong_dialog.setContentView(R.layout.password_length_wrong_dialog);
		
		
		Button close_password_length_wrong_dialog = (Button) password_length_wrong_dialog.findViewById(R.id.close_password_length_wrong_dialog);
		close_password_length_wrong_dialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				password_length_wrong_dialog.dismiss();

			}

		});

	}

	
	private void initDownloadNotification(){
		download_notification_layout = getLayoutInflater().inflate(R.layout.download_notification_layout,null);

		receive_file_notification_text = (TextView)download_notification_layout.findViewById(R.id.receive_file);
		
		// Same setup as the URL notification: full width, focusable, not closed by outside
		// touches.
		download_notification = new PopupWindow(download_notification_layout,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);

		download_notification.setOutsideTouchable(false);

		// Background set for the same reason as the URL notification popup.
		download_notification.setBackgroundDrawable(new BitmapDrawable(null,""));


	}
	


	/**
	 * Moves the open document to a page or sheet; only presentation and workbook extensions are
	 * handled, and other files are left as they are.
	 */
	public void gotoPage(String file_path,final int page_number) {
		final String file_name = file_path.toLowerCase();
		
		Log.i("BaseDocumentActivity","gotoPage page_number:" + page_number);
		Log.i("BaseDocumentActivity","gotoPage file_name:" + file_name);
		
		// The extension test runs on the lowercased path, so "Deck.PPTX" and "deck.pptx" take the
		// same branch; paths ending in neither pair change nothing.
		if (file_name.endsWith("ppt") || file_name.endsWith("pptx")) {
			
			// The cast assumes docViewController was built for a presentation whenever the path
			// ends in ppt or pptx; any other controller type throws ClassCastException here.
			final PresentationController page = (PresentationController) docViewController;
			
			// The jump is posted 500 ms later on a Handler bound to the calling thread's looper,
			// so gotoPage must be called from a thread that has a looper, and the page changes
			// only after that delay.
			new Handler().postDelayed(new Runnable() {
	 
	            @Override
	            public void run() {
	            	page.gotoPage(page_number);
	            }
	        }, 500);
			
		} else if(file_name.endsWith("xls") || file_name.endsWith("xlsx")) {

			// sheets are numbered from 0, pages from 1
			final int excel_sheet_number = page_number - 1;
			// Unlike the presentation branch, the sheet switch runs at once, and the tab
			// highlighting below runs in the same call.
			WorkBookViewController book = (WorkBookViewController) docViewController;
			book.changeSheet(excel_sheet_number);
			
			Log.i("BaseDocumentActivity","gotoPage sheetBarContainer.getChildCount():" + sheetBarContainer.getChildCount());
			Log.i("BaseDocumentActivity","gotoPage page_number:" + page_number);
			
			
			
			// Every tab is reset, not only the new one, so exactly one tab stays selected when the
			// index is in range and the previous selection never lingers.
			for (int i=0;i<sheetBarContainer.getChildCount();i++) {	
				View child = sheetBarContainer.getChildAt(i);	
				if (excel_sheet_number == i) {
					child.setSelected(true);
				} else {
					child.setSelected(false);
				}
			}
						
		}
	}
	
	private void initSureToSendScreenDialog() {
		
		sure_to_send_screen_dialog = new Dialog(this, R.style.share_note_style);
		sure_to_send_screen_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sure_to_send_screen_dialog.setContentView(R.layout.sure_to_send_screen_dialog);

		yes_send_screen = (Button) sure_to_send_screen_dialog.findViewById(R.id.yes_send_screen);
		no_send_screen = (Button) sure_to_send_screen_dialog.findViewById(R.id.no_send_screen);
		sure_to_send_screen = (TextView)sure_to_send_screen_dialog.findViewById(R.id.sure_to_send_screen);
		send_screen_image = (ImageView)sure_to_send_screen_dialog.findViewById(R.id.send_screen_image);

		// Confirming closes this dialog and starts the upload; declining only closes it.
		yes_send_screen.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				sure_to_send_screen_dialog.dismiss();
				
				
				// The status dialog is shown before the upload starts, so it is already visible
				// when uploadFile runs.
				query_server_status_dialog.show();

				
				uploadFile();
								

			}

		});
		
		no_send_screen.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				sure_to_send_screen_dialog.dismiss();

			}

		});

	}
	
	private Dialog fail_to_connect_as_moderator_password_check_unavailable;
	
	private void initFailToConnectAsModeratorPasswordCheckUnavailableDialog() {
		
		fail_to_connect_as_moderator_password_check_unavailable = new Dialog(this, R.style.share_note_style);
		fail_to_connect_as_moderator_password_check_unavailable.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fail_to_connect_as_moderator_password_check_unavailable.setContentView(R.layout.fail_to_connect_as_moderator_password_check_unavailable);
		
		
		Button ok_password_check = (Button) fail_to_connect_as_moderator_password_check_unavailable.findViewById(R.id.ok_password_check);
		ok_password_check.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				fail_to_connect_as_moderator_password_check_unavailable.dismiss();

			}

		});

	}
	
	private Dialog fail_to_connect_as_moderator_host_existed_dialog;
	
	private void initFailToConnectAsModeratorHostExistedDialog() {
		
		fail_to_connect_as_moderator_host_existed_dialog = new Dialog(this, R.style.share_note_style);
		fail_to_connect_as_moderator_host_existed_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fail_to_connect_as_moderator_host_existed_dialog.setContentView(R.layout.fail_to_connect_as_moderator_host_existed_dialog);
		
		
		Button ok_host_existed = (Button) fail_to_connect_as_moderator_host_existed_dialog.findViewById(R.id.ok_host_existed);
		ok_host_existed.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				fail_to_connect_as_moderator_host_existed_dialog.dismiss();

			}

		});

	}

	/**
	 * Only acts in phone landscape; otherwise every title bar icon keeps its current visibility.
	 */
	private void hideTitleIconsOnPhone() {

		Log.i("BaseDocumentActivity", "call hideTitleIconsOnPhone is_phone_landscape:" + is_phone_landscape);
		if (is_phone_landscape) {
			titlebar_setting.setVisibility(View.GONE);
			titlebar_preview.setVisibility(View.GONE);
			titlebar_list.setVisibility(View.GONE);
			titlebar_connection.setVisibility(View.GONE);
			titlebar_play_pause.setVisibility(View.GONE);
			titlebar_connection_info_layout.setVisibility(View.GONE);
			titlebar_refresh.setVisibility(View.GONE);
			
			titlebar_play_pause_seperator.setVisibility(View.GONE);
			titlebar_funcList_seperator.setVisibility(View.GONE);
			titlebar_connection_info_layout.setVisibility(View.GONE);

			titlebar_circle_plate_center_seperator.setVisibility(View.GONE);
			// The function list stays visible only when the document was not opened from the file
			// browser.
			if (openFromFileBrowser) {
				titlebar_funcList.setVisibility(View.GONE);
			} else {
				titlebar_funcList.setVisibility(View.VISIBLE);
			}

			titlebar_list_seperator.setVisibility(View.GONE);
			// The preview separator is hidden only while connected; when not connected it keeps
			// whatever visibility it had.
			if (NovoPresenterActivity.isConnected) {
				titlebar_preview_seperator.setVisibility(View.GONE);
			}
		}

	}
	
	private void initUpgradeRvaDialog() {

		upgrade_rva_dialog = new Dialog(this, R.style.share_note_style);
		upgrade_rva_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		upgrade_rva_dialog.setContentView(R.layout.upgrade_rva_dialog);
		
		Button ok_upgrade_rva = (Button) upgrade_rva_dialog.findViewById(R.id.ok_upgrade_rva);
		ok_upgrade_rva.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				upgrade_rva_dialog.dismiss();

			}

		});

	}
}
