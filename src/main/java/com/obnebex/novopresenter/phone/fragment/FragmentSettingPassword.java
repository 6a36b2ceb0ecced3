/*
 * Edits the moderator password and the connect-as-moderator option kept in the activity's shared
 * settings. The field is filled from the "password" preference. The save button, also fired by the
 * Enter key, stores whatever was typed and then checks its length, showing either a saved toast or
 * the activity's wrong-length dialog. The checkbox mirrors the static isEnableConnectAsModerator
 * flag, persists each change, and shows a require-password hint when moderator mode is on but no
 * password is stored. Unlike the other settings pages here, creating this view requests no sync.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;

public class FragmentSettingPassword extends Fragment {

	private NovoPresenterActivity context;
	private Button save_password;
	private ImageView btn_clear_password;
	private EditText host_password;
	private CheckBox checkbox_connect_as_moderator;
	private TextView require_password_text;
	

	protected static final String LOG_TAG = "FragmentSettingPassword";


	public FragmentSettingPassword() {
		
	}
	

	public static FragmentSettingPassword newInstance() {
		FragmentSettingPassword fragment = new FragmentSettingPassword();
		return fragment;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		NovoPresenterActivity.isInFragmentUser = false;
		context = (NovoPresenterActivity)getActivity();
		NovoPresenterActivity.canLeaveApp = false;

		final View root = inflater.inflate(R.layout.fragment_setting_password, container, false);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Do nothing, just to prevent clicking on the background and lost the fragment
			}
		});

		require_password_text = (TextView)root.findViewById(R.id.require_password_text);
		checkbox_connect_as_moderator = (CheckBox)root.findViewById(R.id.checkbox_connect_as_moderator);
		host_password = (EditText)root.findViewById(R.id.host_password);
		// Only a key-down Enter is consumed and turned into a save click. Other keys and key-up
		// events return false so the field handles them normally. save_password is assigned
		// further down, but this listener runs only after onCreateView has returned, by which time
		// it is set.
		host_password.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				boolean eventConsumed = false;
				if(keyEvent.getAction() == KeyEvent.ACTION_DOWN)
				{
					switch(keyCode)
		            {
		                case KeyEvent.KEYCODE_ENTER:
		                	save_password.performClick();
		                	eventConsumed = true;
		                	break;
		            }          
				}
				return eventConsumed;
			}
		});
		host_password.setFocusableInTouchMode(true);
		host_password.setFocusable(true);
		updateModeratorPasswordState();	
		
		btn_clear_password = (ImageView)root.findViewById(R.id.btn_clear_password);
		save_password = (Button)root.findViewById(R.id.save_password);
		// Runs before the checkbox listener is attached below, so setting the initial state
		// neither rewrites the preference nor changes the hint.
		updateCheckBox(NovoPresenterActivity.isEnableConnectAsModerator);
		

		
		save_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The password is stored before its length is checked, so an out-of-range value is
				// still saved. Valid lengths are 4 to 24: "abc" (3) brings up the dialog and
				// "abcd" (4) the toast.
				String password = host_password.getText().toString();
				NovoConstant.savePassword(NovoPresenterActivity.settings, password);
				if(password.length() >=4 && password.length() <= 24){
					//Hide the require password text, hide the key board
					require_password_text.setVisibility(View.GONE);
					NovoConstant.hideSoftKeyboard(context, host_password);

					
					//Toast saved info
					Toast.makeText(context, R.string.password_saved, Toast.LENGTH_SHORT).show();
				}else{
					//Show the require password text and the wrong length dialog
					require_password_text.setVisibility(View.VISIBLE);
					context.password_length_wrong_dialog.show();
				}//End saving password
			}//End onClick method
				
			
		});
		
		btn_clear_password.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				host_password.setText("");
			}
		});

		checkbox_connect_as_moderator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			 @Override
			 public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				 Log.i(LOG_TAG, "isChecked:" + isChecked);
				 if(isChecked){
					 NovoPresenterActivity.isEnableConnectAsModerator = true;
				 }else{
					 NovoPresenterActivity.isEnableConnectAsModerator = false;
				 }
				 NovoConstant.saveIsConnectAsModerator(NovoPresenterActivity.settings, NovoPresenterActivity.isEnableConnectAsModerator);
				 updateRequiredPassword(isChecked);
			 }
			});	
    
		return root;
	}
	
	/**
	 * When no password is stored, the field keeps whatever text the layout gave it.
	 */
	private void updateModeratorPasswordState(){
		
		String password = NovoPresenterActivity.settings.getString("password", "");
		if(password.length() > 0)
			host_password.setText(password);

	}
	
	/**
	 * Reads the stored password rather than the field, so typed but unsaved text does not hide the
	 * hint. With moderator mode off, the hint is always hidden.
	 */
	protected void updateRequiredPassword(boolean isChecked) {
		if(isChecked){
			String password = NovoPresenterActivity.settings.getString("password", "");
			if(password.length() > 0){
				require_password_text.setVisibility(View.GONE);
			}
			else
				require_password_text.setVisibility(View.VISIBLE);
			
		}else{
			require_password_text.setVisibility(View.GONE);
		}
	}
	
	private void updateCheckBox(boolean isEnableConnectAsModerator){
		Log.i(LOG_TAG, "updateCheckBox isEnableConnectAsModerator:" + isEnableConnectAsModerator);
		if(isEnableConnectAsModerator){
			checkbox_connect_as_moderator.setChecked(true);
		}else{
			checkbox_connect_as_moderator.setChecked(false);
		}
	}
	

}
