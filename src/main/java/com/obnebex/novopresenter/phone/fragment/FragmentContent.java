/*
 * Hosts the phone content area: a bottom tab bar of photo, document, URL and, when the activity's
 * isShowNote flag is set, note tabs, each swapping its own child fragment into content_frame.
 * onCreateView builds fresh child fragments, commits the photo one first, and wires each tab
 * listener to recolour all four icons and labels, mark its own as active, and commit a replace
 * transaction. The photo and document tabs also stop an active QR scan in the URL fragment, and
 * the photo and URL tabs ask the activity to show the phone title. clickPhotoTab lets outside code
 * replay the photo tab's listener once the view exists.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;

/**
 * Fragment 内容页包含四/三个子tab
 */
public class FragmentContent extends Fragment {
	protected static final String LOG_TAG = "FragmentContent";

	/**
	 * Static, so it holds the bar from the most recently created view and is shared by every
	 * instance of this class.
	 */
	public static LinearLayout home_tab_layout; //最底部的添加tab
	LinearLayout phone_photo; 
	LinearLayout phone_document, phone_url; 
	private NovoPresenterActivity context;  
	/**
	 * These child fragments are created anew on each onCreateView, so the fields point at the set
	 * belonging to the current view and the previous set is dropped.
	 */
	FragmentPhoto fp;
	FragmentDocument fd;
	FragmentURL fu;
	private FragmentNoteList fnl;
	
	

	/**
	 * 创建一个新的Fragment对象
	 */
	public static FragmentContent newInstance() {
		Log.i(LOG_TAG, "FragmentContent newInstance");
		FragmentContent fragment = new FragmentContent();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(LOG_TAG, "FragmentContent onCreate");
		super.onCreate(savedInstanceState);
		
	};
	/**
	 * 系统会调用此方法创建Fragment页面Layout
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.i(LOG_TAG, "FragmentContent onCreateView");
		NovoPresenterActivity.isInFragmentUser = false;
		
		View root = inflater.inflate(R.layout.fragment_content, container, false);
		// Making the root clickable consumes taps on its empty areas so they do not reach views
		// beneath it.
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		context = (NovoPresenterActivity) getActivity();
		
		fp = FragmentPhoto.newInstance();
		fd = FragmentDocument.newInstance(); 
		fu = FragmentURL.newInstance();		
		fnl = FragmentNoteList.newInstance();
		// Only the fragment is chosen here; the tab icons and label colours stay as the layout
		// defines them until a tab is clicked.
		FragmentTransaction ft = getFragmentManager().beginTransaction();  	
    	ft.replace(R.id.content_frame, fp, "FragmentPhoto");//selected photo fragment
    	ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    	ft.commit();	
    	
		home_tab_layout = (LinearLayout)root.findViewById(R.id.home_tab_layout); //最底部的添加tab
		phone_photo = (LinearLayout)root.findViewById(R.id.phone_photo);
		phone_document = (LinearLayout)root.findViewById(R.id.phone_document);
		phone_url = (LinearLayout)root.findViewById(R.id.phone_url);
		LinearLayout phone_note = (LinearLayout)root.findViewById(R.id.phone_note);
		// GONE removes the note tab from layout entirely, so the bar lays out only the other three
		// tabs.
		if(NovoPresenterActivity.isShowNote) {
			phone_note.setVisibility(View.VISIBLE);
		} else {
			phone_note.setVisibility(View.GONE);
		}
				
		
		// These locals are final so the anonymous listeners below can capture them; each listener
		// resets all four icon and label pairs, so the bar stays consistent whichever tab was
		// active before.
		final ImageView phone_photo_img =(ImageView)root.findViewById(R.id.phone_photo_img);
		final ImageView phone_document_img = (ImageView)root.findViewById(R.id.phone_document_img);
		final ImageView phone_url_img = (ImageView)root.findViewById(R.id.phone_url_img);
		final ImageView phone_note_img = (ImageView)root.findViewById(R.id.phone_note_img);
		final TextView phone_photo_text = (TextView)root.findViewById(R.id.phone_photo_text);
		final TextView phone_document_text = (TextView)root.findViewById(R.id.phone_document_text);
		final TextView phone_url_text = (TextView)root.findViewById(R.id.phone_url_text);
		final TextView phone_note_text = (TextView) root.findViewById(R.id.phone_note_text);
		phone_note.setOnClickListener(new View.OnClickListener(){			
			@Override
			public void onClick(View view) {
				NovoPresenterActivity.canLeaveApp = false;
				//彩色
				
				phone_photo_img.setImageResource(R.drawable.icon_tab_img);
				phone_document_img.setImageResource(R.drawable.icon_tab_file);
				phone_url_img.setImageResource(R.drawable.icon_tab_url);
				phone_note_img.setImageResource(R.drawable.icon_tab_note_on);
				
				phone_photo_text.setTextColor(getResources().getColor(R.color.grey));
				phone_document_text.setTextColor(getResources().getColor(R.color.grey));
				phone_url_text.setTextColor(getResources().getColor(R.color.grey));
				phone_note_text.setTextColor(getResources().getColor(R.color.host_color));
				
				Log.i(LOG_TAG, "click tab phone_note");
				
				// Each click builds a new transaction; replace removes whatever fragment currently
				// sits in content_frame and adds this tab's instance under a tag so it can be
				// looked up by name.
				FragmentTransaction ft = getFragmentManager().beginTransaction();  	
		    	ft.replace(R.id.content_frame, fnl, "FragmentNoteList");
		    	ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		    	ft.commit();					
				
			}
		});
		
		phone_photo.setOnClickListener(new View.OnClickListener(){			
			@Override
			public void onClick(View view) {
				NovoPresenterActivity.canLeaveApp = false;
				//彩色
				context.showPhoneTitle();
				phone_photo_img.setImageResource(R.drawable.icon_tab_img_active);
				phone_document_img.setImageResource(R.drawable.icon_tab_file);
				phone_url_img.setImageResource(R.drawable.icon_tab_url);
				phone_note_img.setImageResource(R.drawable.icon_tab_note_off);
				
				phone_photo_text.setTextColor(getResources().getColor(R.color.host_color));
				phone_document_text.setTextColor(getResources().getColor(R.color.grey));
				phone_url_text.setTextColor(getResources().getColor(R.color.grey));
				phone_note_text.setTextColor(getResources().getColor(R.color.grey));
				
				//turn off qr scan when click on tabbar's images
				if(fu != null && fu.isQRScan){
					fu.turnOffBrowserQRcode();
				}
				
				Log.i(LOG_TAG, "click tab phone_photo");
				
				FragmentTransaction ft = getFragmentManager().beginTransaction();  	
		    	ft.replace(R.id.content_frame, fp, "FragmentPhoto");
		    	ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		    	ft.commit();					
				
			}
		});
		
		phone_document.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				NovoPresenterActivity.canLeaveApp = false;
				//彩色
				phone_photo_img.setImageResource(R.drawable.icon_tab_img);
				phone_document_img.setImageResource(R.drawable.icon_tab_file_active);
				phone_url_img.setImageResource(R.drawable.icon_tab_url);
				phone_note_img.setImageResource(R.drawable.icon_tab_note_off);
				
				phone_photo_text.setTextColor(getResources().getColor(R.color.grey));
				phone_document_text.setTextColor(getResources().getColor(R.color.host_color));
				phone_url_text.setTextColor(getResources().getColor(R.color.grey));
				phone_note_text.setTextColor(getResources().getColor(R.color.grey));
				
				//turn off qr scan when click on tabbar's images
				if(fu != null && fu.isQRScan){
					fu.turnOffBrowserQRcode();
				}
				
				Log.i(LOG_TAG, "click tab phone_document");

				FragmentTransaction ft = getFragmentManager().beginTransaction();  	
				ft.replace(R.id.content_frame, fd, "FragmentDocument");
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ft.commit();	
				
			}
		});

		phone_url.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// This tab skips the QR-scan check, since the fragment it shows is fu itself.
				NovoPresenterActivity.canLeaveApp = false;
				//彩色
				context.showPhoneTitle();
				phone_photo_img.setImageResource(R.drawable.icon_tab_img);
				phone_document_img.setImageResource(R.drawable.icon_tab_file);
				phone_url_img.setImageResource(R.drawable.icon_tab_url_active);
				phone_note_img.setImageResource(R.drawable.icon_tab_note_off);
				
				phone_photo_text.setTextColor(getResources().getColor(R.color.grey));
				phone_document_text.setTextColor(getResources().getColor(R.color.grey));
				phone_url_text.setTextColor(getResources().getColor(R.color.host_color));
				phone_note_text.setTextColor(getResources().getColor(R.color.grey));
				
				
				Log.i(LOG_TAG, "click tab phone_url");
				
				FragmentTransaction ft = getFragmentManager().beginTransaction();  	
		    	ft.replace(R.id.content_frame, fu, "FragmentURL");
		    	ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		    	ft.commit();	

				
			}
			
		});
		return root;
	};
	
	/**
	 * Simulates a tap on the photo tab, running its full listener; it does
	 * nothing before the view is created.
	 */
	public void clickPhotoTab(){
		if(phone_photo!=null){
			phone_photo.performClick();
		}
		
	}
}
