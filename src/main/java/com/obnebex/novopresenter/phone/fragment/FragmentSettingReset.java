/*
 * Presents two reset actions, each sending one command to the connection manager through the
 * activity's communication task. Quick reset sends CM_RESET_RVA and full reset sends
 * CM_RESET_DEVICE, with no confirmation step, so a single tap issues the command. Creation also
 * sets the title bar menu items in the same way as the name settings page and requests a sync.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;

import com.obnebex.novopresenter.blocks.Common;
public class FragmentSettingReset extends Fragment {

	private NovoPresenterActivity context;
	private static final String LOG_TAG = "FragmentSettingReset";
	
	public static FragmentSettingReset newInstance() {
		FragmentSettingReset fragment = new FragmentSettingReset();
		return fragment;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		NovoPresenterActivity.isInFragmentUser = false;
		context = (NovoPresenterActivity)getActivity();
		NovoPresenterActivity.canLeaveApp = false;

		final View root = inflater.inflate(R.layout.fragment_setting_reset, container, false);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Do nothing, just to prevent clicking on the background and lost the fragment
			}
		});
		
		FrameLayout quick_reset = (FrameLayout)root.findViewById(R.id.quick_reset);
		FrameLayout full_reset = (FrameLayout)root.findViewById(R.id.full_reset);
		
		// Every tap sends a fresh command, so repeated taps send it repeatedly.
		quick_reset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				System.out.println("quick reset");
				// Quick reset command
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CM_RESET_RVA);
			}
		});
		
		full_reset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				System.out.println("full reset");
				// Full reset command
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CM_RESET_DEVICE);
			}
		});


		//Control the action bar menu items' visible
	    controlMenuVisible();
		
		context.delayToSyncRVA(300);
		
		return root;
	}
	
	/**
	 * Applies the same pattern as FragmentSettingName's version. The refresh, sort, annotation and
	 * select masks are shown, the group save, group choose and browser items are hidden, and the
	 * play/pause item is left to the activity. Needs context, which onCreateView sets before
	 * calling this.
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
