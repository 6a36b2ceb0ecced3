package com.obnebex.novopresenter.phone.fragment;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;

public class FragmentSettingLookup extends Fragment{

	private NovoPresenterActivity context;

	private EditText lookup_ip;
	private ImageView btn_clear_lookup;
	
	private RadioButton quality_average;
	private RadioButton quality_good;
	private RadioButton quality_excellent;
	protected static final String LOG_TAG = "FragmentSettingQuality";


	public FragmentSettingLookup() {
		
	}
	

	public static FragmentSettingLookup newInstance() {
		FragmentSettingLookup fragment = new FragmentSettingLookup();
		return fragment;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		NovoPresenterActivity.isInFragmentUser = false;
		context = (NovoPresenterActivity)getActivity();
		NovoPresenterActivity.canLeaveApp = false;

		final View root = inflater.inflate(R.layout.fragment_setting_lookup, container, false);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Do nothing, just to prevent clicking on the background and lost the fragment
			}
		});

		lookup_ip = (EditText)root.findViewById(R.id.lookup_ip);
		String lookup_ip_string = NovoPresenterActivity.settings
					.getString("lookup_server_ip", "0.0.0.0");
		// The default covers a missing key, and the length check covers a stored empty string,
		// which would otherwise leave the field blank.
		if(lookup_ip_string != null && lookup_ip_string.length() > 0)
			lookup_ip.setText(lookup_ip_string);
		else
			lookup_ip.setText("0.0.0.0");
		
		btn_clear_lookup = (ImageView)root.findViewById(R.id.btn_clear_lookup);
		btn_clear_lookup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lookup_ip.setText("");
			}
		});

		context.delayToSyncRVA(300);
		
		return root;
	}
	
	public void saveLookupIp(){
		NovoConstant.hideSoftKeyboard(context, lookup_ip);
		if(!NovoConstant.checkIfValidip(lookup_ip.getText()) 
				&& lookup_ip.getText().toString().length() != 0 
				&& !lookup_ip.getText().toString().equals("0.0.0.0")){
			Toast.makeText(context, R.string.invalid_ip2, Toast.LENGTH_SHORT).show();
		}else{
			//Save the lookup server ip to settings
			SharedPreferences.Editor editor = NovoPresenterActivity.settings.edit();
			editor.putString("lookup_server_ip", lookup_ip.getText().toString());
			// commit writes synchronously, so the preference holds the new value before the
			// communication task is told about it below.
			editor.commit();
			
			NovoPresenterActivity.m_commTask.setLookupServerIp(lookup_ip.getText().toString());
		}
	}
	



}
