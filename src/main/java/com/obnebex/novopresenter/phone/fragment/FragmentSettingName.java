/*
 * Shows the presenter's display name for editing, preferring the "input_name" preference and
 * otherwise the name from NovoConstant.getUsername, with a button that clears the field. saveName,
 * called from outside once the view exists, stores the edited name unless the activity is
 * connected. On creation it also sets the title bar's menu items through FragmentTitle's static
 * views and asks the activity to sync.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;

public class FragmentSettingName extends Fragment {

	private NovoPresenterActivity context;
	private TextView detail_name;
	private ImageView btn_clear;
	


	public static FragmentSettingName newInstance() {
		FragmentSettingName fragment = new FragmentSettingName();
		return fragment;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		NovoPresenterActivity.isInFragmentUser = false;
		context = (NovoPresenterActivity)getActivity();
		NovoPresenterActivity.canLeaveApp = false;

		final View root = inflater.inflate(R.layout.fragment_setting_name, container, false);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Do nothing, just to prevent clicking on the background and lost the fragment
			}
		});

		detail_name = (TextView)root.findViewById(R.id.detail_name);
		btn_clear = (ImageView)root.findViewById(R.id.btn_clear);
		
		// An empty stored name counts as unset, so the fallback username is shown instead.
		if(NovoPresenterActivity.settings.getString("input_name", "").length() > 0)
			detail_name.setText(NovoPresenterActivity.settings.getString("input_name", ""));
		else
			detail_name.setText(NovoConstant.getUsername(NovoPresenterActivity.settings, context));
		
		btn_clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				detail_name.setText("");
			}
		});
		
		//Control the action bar menu items' visible
	    controlMenuVisible();
		
		context.delayToSyncRVA(300);
		
		return root;
	}
	
	/**
	 * Refused entirely while connected. Names over 30 characters show a toast and an empty name is
	 * skipped, so only 1 to 30 characters are stored. For example, a 31-character name is dropped
	 * and a 5-character one is saved.
	 */
	public void saveName(){
		if(NovoPresenterActivity.isConnected){
			Toast.makeText(context, R.string.cant_change_name, Toast.LENGTH_SHORT).show();
		}else{
			String name = detail_name.getText().toString();
			if(name.length() > 30){
				Toast.makeText(context, R.string.max_name_limit, Toast.LENGTH_SHORT).show();
			}else if(name != null && name.length() > 0){
				SharedPreferences.Editor editor = NovoPresenterActivity.settings.edit();
				editor.putString("input_name", name);
				editor.commit();
			}
		}
		
	}
	
	/**
	 * Shows the refresh, sort, annotation and select masks, hides the group save, group choose and
	 * browser items, and lets the activity decide the play/pause item. Needs context, so it must
	 * run after context is set in onCreateView.
	 */
	private void controlMenuVisible(){
		FragmentTitle.menu_refresh_mask.setVisibility(View.VISIBLE);
		FragmentTitle.menu_sort_by_mask.setVisibility(View.VISIBLE);
		FragmentTitle.menu_save_group.setVisibility(View.GONE);
	    FragmentTitle.menu_choose_group.setVisibility(View.GONE);
	    context.checkPlayPauseMenu();
	    FragmentTitle.menu_annotation_mask.setVisibility(View.VISIBLE);
	    FragmentTitle.menu_select_mask.setVisibility(View.VISIBLE);
	    FragmentTitle.hideBrowserMenuItems();
	}
}
