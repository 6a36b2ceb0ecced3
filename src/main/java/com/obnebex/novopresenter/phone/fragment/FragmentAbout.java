/*
 * Shows the about page: the app version, a link to a software-compatibility web page chosen by
 * whether the language is Chinese, and a checkbox that stores whether new-version reminders are
 * suppressed. onCreateView reads and writes state on the hosting NovoPresenterActivity and its
 * static flags. It then sets the shared title bar text, adjusts the title menu masks through
 * controlMenuVisible, and finally asks the activity to sync.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.Fragment3;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;

/**
 * Fragment 中的 关于信息页
 */
public class FragmentAbout extends Fragment {
	protected static final String LOG_TAG = "FragmentAbout";

	private NovoPresenterActivity context;
	
	

	private ImageView btn_clear;

	private TextView about_version;

	private TextView detail_name;
	
	/**
	 * 创建一个新的Fragment对象
	 */
	public static FragmentAbout newInstance() {
		FragmentAbout fragment = new FragmentAbout();
		return fragment;
	}
	
	/**
	 * 系统会调用此方法创建Fragment页面Layout
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NovoPresenterActivity.isInFragmentUser = false;		

		
		// The cast assumes the host is a NovoPresenterActivity; every listener below and
		// controlMenuVisible use this field.
		context = (NovoPresenterActivity) getActivity();
		NovoPresenterActivity.canLeaveApp = false;
		View root = inflater.inflate(R.layout.fragment_about, container, false);
		// Giving the root a click listener makes it clickable, so taps on its empty areas are
		// consumed here instead of reaching views underneath.
		root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
			}
		});

		TextView software_compatibility_text = (TextView) root.findViewById(R.id.software_compatibility_text);
		software_compatibility_text.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				if(Fragment3.isLanguageCN()){
					context.openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrlCn);
				}else {
					context.openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrl);
				}
			}
			
		});

		CheckBox checkBox_never_remind_about_new_version = (CheckBox) root.findViewById(R.id.checkBox_never_remind_about_new_version);
		checkBox_never_remind_about_new_version.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.i(LOG_TAG, "remind update isChecked:" + isChecked);
				context.saveCheckedUpgrade(isChecked);
			}
		});
		// The listener is attached before this value is applied, so setChecked fires it whenever
		// the stored value differs from the layout's initial state, writing the same value back
		// through saveCheckedUpgrade.
		boolean isNeverRemind = context.getIsNeverRemind();
		checkBox_never_remind_about_new_version.setChecked(isNeverRemind);



		about_version=(TextView) root.findViewById(R.id.about_version);
		// Every uppercase V is removed, so a version string of "V2.1" is shown as "2.1".
		about_version.setText(context.m_version.replace("V", ""));

		FragmentTitle.phone_title_text.setText(this.getResources().getString(R.string.about));

		controlMenuVisible();
		
		context.delayToSyncRVA(300);
		return root;
	};
	
	// 根据Fragment 控制 Title 上工具菜单的可见性
		private void controlMenuVisible() {
			FragmentTitle.menu_refresh_mask.setVisibility(View.VISIBLE);
			FragmentTitle.menu_sort_by_mask.setVisibility(View.VISIBLE);
			context.checkPlayPauseMenu();
			FragmentTitle.menu_annotation_mask.setVisibility(View.VISIBLE);
			FragmentTitle.menu_select_mask.setVisibility(View.VISIBLE);
			FragmentTitle.hideBrowserMenuItems();
			FragmentTitle.menu_save_group.setVisibility(View.GONE);
			FragmentTitle.menu_choose_group.setVisibility(View.GONE);
		}
	

}
