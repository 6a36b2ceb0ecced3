package com.obnebex.novopresenter.voting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.IpInfo;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoDialog;
import java.util.ArrayList;

public class VotingActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {

	private int mMode = -1;
    
    private ArrayList<Question> mQuestionList = new ArrayList<Question>();
    private int mQuestionIndex = 0;
    protected int accept_role_count = 23;
	
	
	private View.OnClickListener onStudentClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The current question is fetched before the switch, even for the zoom buttons, so
			// mQuestionIndex must be a valid index here; an empty list throws
			// IndexOutOfBoundsException on any click.
			Question question = mQuestionList.get(mQuestionIndex);
			switch(v.getId()) {
			case R.id.voting_student_enlarge:
				// Text zoom grows in steps of 4, up to 200
				mTextZoom += 4;
				if(mTextZoom >= 200){
					mTextZoom = 200;
				}
            	WebSettings wb_setting = ((WebView) mStudentLayout.findViewById(R.id.voting_student_subject)).getSettings();
            	wb_setting.setTextZoom(mTextZoom);
				break;
			case R.id.voting_student_reduce:
				// Text zoom shrinks in steps of 4, down to 40
				mTextZoom -= 4;
				if(mTextZoom <= 40){
					mTextZoom = 40;
				}
            	WebSettings reduce_setting = ((WebView) mStudentLayout.findViewById(R.id.voting_student_subject)).getSettings();
            	reduce_setting.setTextZoom(mTextZoom);
				break;
			case R.id.voting_student_thumbs_up: // AYS
				question.answer = 3;
				break;
			case R.id.voting_student_thumbs_down:
				question.answer = 4;
				break;
			case R.id.voting_student_choice_answer1:
				// Question type 2 uses answer codes 1 and 2, other types 5 to 9
				if(question.type == 2){
					question.answer = 1;
				}else{
					question.answer = 5;
				}
				break;
			case R.id.voting_student_choice_answer2:
				if(question.type == 2){
					question.answer = 2;
				}else{
					question.answer = 6;
				}
				break;
			case R.id.voting_student_choice_answer3:
				question.answer = 7;
				break;
			case R.id.voting_student_choice_answer4:
				question.answer = 8;
				break;
			case R.id.voting_student_choice_answer5:
				question.answer = 9;
				break;
			case R.id.voting_student_submit:
				if(!NovoPresenterActivity.isConnected){
					final NovoDialog novoDialog = new NovoDialog(VotingActivity.this);
    		    	novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getString(R.string.you_are_disconnected_please_re_connect_before_continuing_the_voting), getResources().getString(R.string.confirm));
    			    novoDialog.setOnClickListener(new View.OnClickListener() {
    			       @Override
    			       public void onClick(View v){
    			    	   novoDialog.dismiss();
    			       }
    			    });
    		    	novoDialog.show();
					// Returning here skips updateWidget, so the screen is left unchanged while
					// disconnected.
					return;
				}
				// A prior answer counts as given when mSubmitAns is a non-zero Integer or a
				// Bitmap; only then is the user asked to confirm a resubmission.
				if( (mSubmitAns.getClass().equals(Integer.class) && !(((Integer)mSubmitAns).intValue() == 0)) ||
					(mSubmitAns.getClass().equals(Bitmap.class) && mSubmitAns != null)) {
					final NovoDialog novoDialog = new NovoDialog(VotingActivity.this);
	    		    novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getString(R.string.you_have_answered_this_question_are_you_sure_to_resubmit_your_answer), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
				    novoDialog.setOnClickListener(new View.OnClickListener() {
				       @Override
				       public void onClick(View v){
				    	   switch(v.getId()){
				    	   	case R.id.dialog_yes:
				    	   		// The answer is sent only on the yes button; any other button just
				    	   		// dismisses the dialog.
				    	   		new SendAnswerAsyncTask().execute();
				    	   		break;
				    	   }
				    	   novoDialog.dismiss();
				       }
				    });
				    novoDialog.show();
				}else{
					new SendAnswerAsyncTask().execute();
				}
				break;
			case R.id.voting_student_picture_button:
            	// The flag is set before the picker starts, and the return skips updateWidget; the
            	// chosen image comes back under request code 1001.
            	isOpenPicture = true;
            	Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            	i.setType("image/*");
            	startActivityForResult(i, 1001);
				return;
			}
			updateWidget();
		}
	};
	
	private LinearLayout connected_fail_layout;
	protected boolean m_isRunningSecondConnection;
	private LinearLayout progress_layout;
	public IpInfo ipInfo;

	protected boolean isWatingPlayPause;
	
	final Runnable retain_play_pause_runnable = new Runnable()
	{ 
        public void run()
        {
        	// Clears the waiting flag first so further play/pause input is accepted again.
        	isWatingPlayPause = false;
        	titlebar_progress.setVisibility(View.GONE);
        	
        	// Both states lead to the same icon refresh.
        	if(NovoPresenterActivity.play_pause_state == 57) {
        		showPlayPauseIcon();
        	} else if(NovoPresenterActivity.play_pause_state == 58) {

        		showPlayPauseIcon();
        	}
        }
	};
	
	private ProgressBar titlebar_progress;
	protected boolean isOpenPicture = false;


	private Dialog accept_host_presenter_dialog;
	
	private TextView count_down_second_text;
	
	private ViewGroup mStudentLayout;
	
	/**
	 * Static, so the last submitted answer outlives this activity instance and survives
	 * recreation.
	 */
	private static Object mSubmitAns = 0;	
	/**
	 * Static, so the zoom level chosen by the user carries over to later instances.
	 */
	private static int mTextZoom = 100;
	
	
	
	private Handler acceptRoleHandler; 
	
	final Runnable accept_role_runnable = new Runnable(){   
        public void run(){   
      	 	// The current count is shown before the decrement, so a run starting at 23 shows 23
      	 	// down to 0, about 24 one-second ticks, before the dialog closes.
      	 	count_down_second_text.setText(""+accept_role_count);
      	 	accept_role_count--;
      	 	System.out.println("accept_role_count:"+accept_role_count);
	      	if(accept_role_count>=0){
	      		acceptRoleHandler.postDelayed(accept_role_runnable, 1000) ;
	  		}else{
	      	 	accept_host_presenter_dialog.dismiss();
	      		// Restores the start value so the next countdown again begins at 23.
	      		accept_role_count=23;
	      	}
      	}   
   	};
   	
   	final Runnable change_play_pause_runnable = new Runnable(){ 
        public void run(){
        	titlebar_progress.setVisibility(View.GONE);
        	System.out.println("hide progress2");
        	// The projection is refreshed only when the state is 58; 57 and all other values only
        	// hide the progress bar.
        	if(NovoPresenterActivity.play_pause_state != 57){
        		if(NovoPresenterActivity.play_pause_state == 58){
        			refreshProjection();
        		}
        	}
        }
	};
		
	protected int scan_finish_count = 0;

	private int mQIndex_S = 0;
	
	private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			switch(v.getId()){
			case R.id.voting_buttons_summary:
				if(mQuestionList.size() > 0 && mMode != 2){

				}
				break;
			}
			return true;
		}
	};
	
	public Runnable second_connection_runnable =new Runnable(){   
      public void run(){   
    	  Log.e("VotingActivity", "second connect isConnected:"+NovoPresenterActivity.isConnected);
    	  // Retries only while still disconnected; the flag marks a reconnect in progress, and the
    	  // IP and PIN are filled in before click_connect uses them.
    	  if(!NovoPresenterActivity.isConnected){
    		  m_isRunningSecondConnection = true;
	      	  connected_fail_layout.setVisibility(View.GONE);
	      	  progress_layout.setVisibility(View.VISIBLE);
	      	  fillIpPin(ipInfo.wifi_ip, ipInfo.pin);
	      	  click_connect();
    	  }
      }   
   };
}
