/*
 * Offers three image quality choices and maps them onto the activity's static quality_ratio
 * percentage: 60 for average, 80 for good, and 100 or 94 for excellent depending on screen size.
 * Each selection takes effect at once with a sync request of delay 0. On creation the buttons are
 * set from the current ratio and a sync with delay 300 is requested.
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

public class FragmentSettingQuality extends Fragment{

	protected static final String LOG_TAG = "FragmentSettingQuality";
	
	private NovoPresenterActivity context;
	
	private RadioButton quality_average;
	private RadioButton quality_good;
	private RadioButton quality_excellent;
	

	public static FragmentSettingQuality newInstance() {
		FragmentSettingQuality fragment = new FragmentSettingQuality();
		return fragment;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		NovoPresenterActivity.isInFragmentUser = false;
		context = (NovoPresenterActivity)getActivity();
		NovoPresenterActivity.canLeaveApp = false;

		final View root = inflater.inflate(R.layout.fragment_setting_quality, container, false);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Do nothing, just to prevent clicking on the background and lost the fragment
			}
		});

		RadioGroup quality_group = (RadioGroup)root.findViewById(R.id.quality_group);
		// Attached before updateQuality checks the initial button, so that restore also runs this
		// listener. When excellent is restored, the ratio is recomputed from the current screen
		// size.
		quality_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton checkedRadioButton = (RadioButton) root.findViewById(checkedId);
		        int viewId = group.indexOfChild(checkedRadioButton);
		        int numberOfViews = group.getChildCount();

		        switch(checkedId){
				case R.id.quality_average:
					Log.i(LOG_TAG, "click average");
					NovoPresenterActivity.quality_ratio = 60;
					context.delayToSyncRVA(0);
					break;
				case R.id.quality_good:
					Log.i(LOG_TAG, "click good");
					NovoPresenterActivity.quality_ratio = 80;
					context.delayToSyncRVA(0);
					break;
				case R.id.quality_excellent:
					Log.i(LOG_TAG, "click excellent");
					
					// Both the width and the full-screen height must be below 1920 to get 100. For
					// example, a 1080 by 1920 screen gets 94 because its height reaches 1920.
					if(NovoPresenterActivity.screenWidth < 1920 && NovoPresenterActivity.fullScreenHeight < 1920)
						NovoPresenterActivity.quality_ratio = 100;
					else
						NovoPresenterActivity.quality_ratio = 94;


					context.delayToSyncRVA(0);
					break;
				}
			}
		});
		quality_average = (RadioButton)root.findViewById(R.id.quality_average);
		quality_good = (RadioButton)root.findViewById(R.id.quality_good);
		quality_excellent = (RadioButton)root.findViewById(R.id.quality_excellent);
		
		updateQuality();
		
		context.delayToSyncRVA(300);
		
		return root;
	}
	
	/**
	 * Must run after the three buttons are found. Both 94 and 100 map to excellent, since either
	 * can be stored for it. Any other ratio leaves the buttons untouched, and each matched case
	 * sets all three explicitly.
	 */
	protected void updateQuality(){
		int ratio = NovoPresenterActivity.quality_ratio;
		switch(ratio){
		case 60:
			quality_average.setChecked(true);
			quality_good.setChecked(false);
			quality_excellent.setChecked(false);
			break;
		case 80:
			quality_average.setChecked(false);
			quality_good.setChecked(true);
			quality_excellent.setChecked(false);
			break;
		case 94:
		case 100:
			quality_average.setChecked(false);
			quality_good.setChecked(false);
			quality_excellent.setChecked(true);
			break;
		}
	}
	


}
