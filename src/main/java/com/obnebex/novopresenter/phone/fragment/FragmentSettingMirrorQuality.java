/*
 * Lets the user pick a mirror quality level of 1, 2 or 3 through a radio group. The current level
 * is read from the activity, and each selection is written straight back with an immediate sync
 * request. There is no separate save step, because the listener applies every change as it
 * happens.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;

public class FragmentSettingMirrorQuality extends Fragment{

	protected static final String LOG_TAG = "FragmentSettingMirrorQuality";
	
	private NovoPresenterActivity context;
	
	private RadioButton quality_average;
	private RadioButton quality_good;
	private RadioButton quality_excellent;
	

	public static FragmentSettingMirrorQuality newInstance() {
		FragmentSettingMirrorQuality fragment = new FragmentSettingMirrorQuality();
		return fragment;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		NovoPresenterActivity.isInFragmentUser = false;
		context = (NovoPresenterActivity)getActivity();
		NovoPresenterActivity.canLeaveApp = false;

		final View root = inflater.inflate(R.layout.fragment_setting_mirror_quality, container, false);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Do nothing, just to prevent clicking on the background and lost the fragment
			}
		});

		RadioGroup quality_group = (RadioGroup)root.findViewById(R.id.quality_group);
		// Attached before the stored level is checked below, so that restore also fires this
		// listener, which re-sets the same level and requests a sync with delay 0.
		quality_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps button ids to levels: average 1, good 2, excellent 3. Any other id is
				// ignored.
				switch(checkedId){
				case R.id.quality_average:
					Log.i(LOG_TAG, "click average");
					context.setMirrorQuality(1);
					context.delayToSyncRVA(0);
					break;
				case R.id.quality_good:
					Log.i(LOG_TAG, "click good");
					context.setMirrorQuality(2);
					context.delayToSyncRVA(0);
					break;
				case R.id.quality_excellent:
					Log.i(LOG_TAG, "click excellent");
					context.setMirrorQuality(3);
					context.delayToSyncRVA(0);
					break;
				}
			}
		});
		quality_average = (RadioButton)root.findViewById(R.id.quality_average);
		quality_good = (RadioButton)root.findViewById(R.id.quality_good);
		quality_excellent = (RadioButton)root.findViewById(R.id.quality_excellent);
		
		int mirror_quality = context.getMirrorQuality();
		// A stored level outside 1 to 3 leaves all three buttons as the layout set them.
		switch(mirror_quality){
		case 1:
			quality_average.setChecked(true);
			break;
		case 2:
			quality_good.setChecked(true);
			break;
		case 3:
			quality_excellent.setChecked(true);
			break;
		}
		
		// A second sync, with delay 300, follows the restore and any immediate sync it triggered.
		context.delayToSyncRVA(300);
		
		return root;
	}
	




}
