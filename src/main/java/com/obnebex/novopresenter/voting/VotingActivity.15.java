package com.obnebex.novopresenter.voting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.RemoteViewerUpdater;
import java.util.ArrayList;
import java.util.Iterator;

public class VotingActivity extends Activity 
							implements EncoderAsyncTask.MediaCodecListener {
	
	public static final int ANSWER_SHAPE_MAX = (int) NovoConstant.dpToPixel(152);
	
	private ViewGroup mStatisticLayout;
	private ViewGroup mOpenEndedLayout;
	private ViewGroup mExportStatisticLayout;
	
	private ArrayList<Question> mQuestionList = new ArrayList<Question>();
	private ArrayList<ArrayList<Object>> mAnswerList = new ArrayList<ArrayList<Object>>();
	private ArrayList<ArrayList<String>> mSummaryList = new ArrayList<ArrayList<String>>();
	
	private RemoteViewerUpdater mRemoteViewerUpdater;
	
	
	
	public void updateStatisticWidget(ViewGroup viewGroup, 
			ChoiceAdapter adapter, 
			int index) {
		
		Question q = mQuestionList.get(index);
		
		((TextView)viewGroup.findViewById(R.id.voting_statistic_title)).setText(q.title);
		// The subject is set only on the on-screen statistic layout. The export layout shares this
		// method but does not set a subject.
		if (viewGroup == mStatisticLayout)
			((TextView)viewGroup.findViewById(R.id.voting_statistic_subject)).setText(q.subject);
		
		
		((ToggleButton)viewGroup.findViewById(R.id.voting_statistic_answer_toggle))
			.setChecked(q.isShowAnswer);
		// Type 1 questions have no show-answer toggle, so its label and button are hidden while
		// keeping their space (INVISIBLE, not GONE).
		viewGroup.findViewById(R.id.voting_statistic_answer_label)
			.setVisibility(q.type != 1 ? View.VISIBLE : View.INVISIBLE);
		viewGroup.findViewById(R.id.voting_statistic_answer_toggle)
			.setVisibility(q.type != 1 ? View.VISIBLE : View.INVISIBLE);
		viewGroup.findViewById(R.id.voting_statistic_answer_1_view)
			.setVisibility(q.type == 1 ? View.VISIBLE : View.GONE);
		viewGroup.findViewById(R.id.voting_statistic_answer_2_view)
			.setVisibility(q.type == 1 ? View.VISIBLE : View.GONE);
		
		// Types 1, 2 and 6 use two slots. Type 2 labels them T and F, type 1 leaves them blank and
		// shows its own answer views, and type 6 hides all statistics. Types 3, 4 and 5 show 3, 4
		// and 5 choices labelled from A.
		switch (q.type) {
		case 1:
		case 2:
		case 6:
			viewGroup.findViewById(R.id.voting_statistic_answer_1)
				.setVisibility(q.type != 6 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_1_percent)
				.setVisibility(q.type != 6 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_1_head)
				.setVisibility(q.type != 6 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_1_head_count)
				.setVisibility(q.type != 6 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_2)
				.setVisibility(q.type != 6 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_2_percent)
				.setVisibility(q.type != 6 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_2_head)
				.setVisibility(q.type != 6 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_2_head_count)
				.setVisibility(q.type != 6 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_3)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_3_percent)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_3_head)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_3_head_count)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_4)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_4_percent)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_4_head)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_4_head_count)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_5)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_5_percent)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_5_head)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_5_head_count)
				.setVisibility(View.GONE);
			((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_1_text))
				.setText(q.type == 2 ? "T" : "");
			((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_2_text))
				.setText(q.type == 2 ? "F" : "" );
			break;
			
		case 3:
		case 4:
		case 5:
			viewGroup.findViewById(R.id.voting_statistic_answer_1)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_1_percent)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_1_head)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_1_head_count)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_2)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_2_percent)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_2_head)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_2_head_count)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_3)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_3_percent)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_3_head)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_3_head_count)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_4)
				.setVisibility(q.type > 3 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_4_percent)
				.setVisibility(q.type > 3 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_4_head)
				.setVisibility(q.type > 3 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_4_head_count)
				.setVisibility(q.type > 3 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_5)
				.setVisibility(q.type > 4 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_5_percent)
				.setVisibility(q.type > 4 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_5_head)
				.setVisibility(q.type > 4 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_5_head_count)
				.setVisibility(q.type > 4 ? View.VISIBLE : View.GONE);
			((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_1_text))
				.setText("A");
			((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_2_text))
				.setText("B");
			break;
		}
		
		
		int a = 0;
		// The correct choice is highlighted only when the question is set to show its answer, or
		// always on the export layout. A value of 0 selects no bar, because choices are numbered 1
		// to 5.
		int ahead = q.isShowAnswer || viewGroup == mExportStatisticLayout 
				? (Integer) q.answer : 0;
		int[] appInfo = getParticipantInfo(index);
		int[] answer = { 0, 0, 0, 0, 0, 0 };
		
		
		for (Iterator<ArrayList<Object>> it = mAnswerList.iterator(); it.hasNext(); ) {
			ArrayList<Object> aq = it.next();
			// Each answer row holds a name at position 0, then one entry per question, so question
			// index i is at i + 1. Rows too short to reach this question are skipped instead of
			// throwing.
			if (index + 1 < aq.size()) {
				// Only integer choices 1 to 5 are counted. Open-ended questions (type 6) and other
				// values such as 0 or 127 leave the tallies unchanged, so answer[1..5] are
				// per-choice head counts.
				if (q.type != 6 && (a = (Integer) aq.get(index + 1)) >= 1 && a <= 5)
					answer[a]++;
			}	
		}
		// answer[0] holds the highest count of any choice
		for (int i = 1; i <= 5; i++) {
			if (answer[0] < answer[i])
				answer[0] = answer[i];
		}
		
		
		((StatisticImageView)viewGroup.findViewById(R.id.voting_statistic_submit_view))
			.setAngel((float) appInfo[1] / appInfo[2] * -360f);
		((TextView)viewGroup.findViewById(R.id.voting_statistic_submit_count))
			.setText(String.valueOf(appInfo[1]));
		((TextView)viewGroup.findViewById(R.id.voting_statistic_submit_total))
			.setText("/" + appInfo[2]);
		
		
		View answer_1 = viewGroup.findViewById(R.id.voting_statistic_answer_1);
		View answer_2 = viewGroup.findViewById(R.id.voting_statistic_answer_2);
		View answer_3 = viewGroup.findViewById(R.id.voting_statistic_answer_3);
		View answer_4 = viewGroup.findViewById(R.id.voting_statistic_answer_4);
		View answer_5 = viewGroup.findViewById(R.id.voting_statistic_answer_5);
		ViewGroup.LayoutParams params_1 = answer_1.getLayoutParams();
		ViewGroup.LayoutParams params_2 = answer_2.getLayoutParams();
		ViewGroup.LayoutParams params_3 = answer_3.getLayoutParams();
		ViewGroup.LayoutParams params_4 = answer_4.getLayoutParams();
		ViewGroup.LayoutParams params_5 = answer_5.getLayoutParams();
		
		// Measuring answer_1 at WRAP_CONTENT gives the narrowest width a bar can take. Bars are
		// then scaled between that width and ANSWER_SHAPE_MAX.
		params_1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		answer_1.setLayoutParams(params_1);
		answer_1.measure(0, 0);
		int answer_w_min = answer_1.getMeasuredWidth();
		int answer_w_span = ANSWER_SHAPE_MAX - answer_w_min;
		
		// The bar width is min + count / highest count * span. For example, with min 40, span 100,
		// count 3 and highest 6, the width is 40 + 0.5 * 100 = 90. The leading choice fills
		// ANSWER_SHAPE_MAX, and when no votes exist every bar stays at min.
		params_1.width = (int)((answer[0] != 0 
				? (float) answer[1] / answer[0] : 0) * answer_w_span + answer_w_min);
		params_2.width = (int)((answer[0] != 0 
				? (float) answer[2] / answer[0] : 0) * answer_w_span + answer_w_min);
		params_3.width = (int)((answer[0] != 0 
				? (float) answer[3] / answer[0] : 0) * answer_w_span + answer_w_min);
		params_4.width = (int)((answer[0] != 0 
				? (float) answer[4] / answer[0] : 0) * answer_w_span + answer_w_min);
		params_5.width = (int)((answer[0] != 0 
				? (float) answer[5] / answer[0] : 0) * answer_w_span + answer_w_min);
		
		answer_1.setLayoutParams(params_1);
		answer_2.setLayoutParams(params_2);
		answer_3.setLayoutParams(params_3);
		answer_4.setLayoutParams(params_4);
		answer_5.setLayoutParams(params_5);
		answer_1.setSelected(ahead == 1);
		answer_2.setSelected(ahead == 2);
		answer_3.setSelected(ahead == 3);
		answer_4.setSelected(ahead == 4);
		answer_5.setSelected(ahead == 5);
		
		
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_1_text))
			.setTextColor(ahead == 1 ? Color.WHITE : Color.rgb(0, 208, 255));
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_2_text))
			.setTextColor(ahead == 2 ? Color.WHITE : Color.rgb(0, 208, 255));
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_3_text))
			.setTextColor(ahead == 3 ? Color.WHITE : Color.rgb(0, 208, 255));
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_4_text))
			.setTextColor(ahead == 4 ? Color.WHITE : Color.rgb(0, 208, 255));
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_5_text))
			.setTextColor(ahead == 5 ? Color.WHITE : Color.rgb(0, 208, 255));
		 
		
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_1_percent))
			.setText(String.valueOf((int)((float) answer[1] / 
			appInfo[1] * 100)) + "%");
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_2_percent))
			.setText(String.valueOf((int)((float) answer[2] / 
			appInfo[1] * 100)) + "%");
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_3_percent))
			.setText(String.valueOf((int)((float) answer[3] / 
			appInfo[1] * 100)) + "%");
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_4_percent))
			.setText(String.valueOf((int)((float) answer[4] / 
			appInfo[1] * 100)) + "%");
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_5_percent))
			.setText(String.valueOf((int)((float) answer[5] / 
			appInfo[1] * 100)) + "%");
	
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_1_head_count))
			.setText(String.valueOf(answer[1]));
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_2_head_count))
			.setText(String.valueOf(answer[2]));
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_3_head_count))
			.setText(String.valueOf(answer[3]));
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_4_head_count))
			.setText(String.valueOf(answer[4]));
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_5_head_count))
			.setText(String.valueOf(answer[5]));
		
		
		// appInfo[0] is passed to the adapter as the warning value, along with the question index,
		// before it redraws.
		adapter.setWarning(appInfo[0]);
		adapter.setQuestionIndex(index);
		adapter.notifyDataSetChanged();
	}
	
	public void updateOpenEndedWidget(ViewGroup viewGroup, 
			OpenEndedAdapter adapter, 
			int index) {
		Question q = mQuestionList.get(index);
		// appInfo[1] is the submitted count and appInfo[2] the total, as shown in the "x/y
		// submitted" text.
		int[] appInfo = getParticipantInfo(index);
		
		((TextView)viewGroup.findViewById(R.id.voting_open_ended_title)).setText(q.title);
		if (viewGroup == mOpenEndedLayout)
			((TextView)viewGroup.findViewById(R.id.voting_open_ended_subject)).setText(q.subject);
		((TextView)viewGroup.findViewById(R.id.voting_open_ended_summit))
			.setText(appInfo[1] + "/" + appInfo[2] + " " 
					+ getResources().getString(R.string.submitted));
		
		
		adapter.setQuestionIndex(index);
		adapter.notifyDataSetChanged();
	}
	

	public void updateSummaryWidget(ViewGroup viewGroup) {
		int[] type;
		int[] total;
		int partici_total = 0;
		int partici_submit = 0;
		int answer_total = 0;
		int answer_win = 0;
		int answer_error = 0;
		int answer_none = 0;
		
		mSummaryList.clear();
		// mSummaryList is cleared and rebuilt here before the grid adapter is notified at the end.
		// The adapter must not be refreshed before this loop runs.
		for (Iterator<ArrayList<Object>> ait = mAnswerList.iterator(); ait.hasNext(); ) {
			ArrayList<Object> aa = ait.next();
			type = new int[] { 0, 0, 0, 0 };
			total = new int[] { 0, 0, 0, 0 };
			for (int i = 0; i < mQuestionList.size(); i++) {
				Question q = mQuestionList.get(i);
				if (q.type != 6) {
					int s = (Integer) aa.get(i + 1);
					int a = (Integer) q.answer;
					switch (q.type) {
					case 1:
						// In an answer row, 127 marks a question that does not apply to this
						// participant and 0 marks one left unanswered. total counts the questions
						// that apply, and type counts those actually answered.
						if (s != 127) {
							total[0]++;
							if (s != 0)
								type[0]++;
						}
						break;
					case 2:
						if (s != 127) {
							total[1]++;
							if (s != 0)
								type[1]++;
						}
						break;
					case 3:
					case 4:
					case 5:
						if (s != 127) {
							total[2]++;
							if (s != 0)
								type[2]++;
						}
						break;
					}
					// Scoring skips type 1 questions and any question whose stored answer is 0, so
					// only questions with a defined correct choice count toward win, error and
					// none.
					if (q.type != 1 && a != 0 && s != 127) {
						answer_total++;
						if (s == 0) 
							answer_none++;
						else if (s != a)
							answer_error++;
						else
							answer_win++;
					}
				} else {
					// For open-ended questions, an Integer entry means the question does not
					// apply. Any other entry applies, and a non-null one counts as answered.
					if (!(aa.get(i + 1) instanceof Integer)) {
						total[3]++;
						if (aa.get(i + 1) != null)
							type[3]++;
					}
				}
			}
			// partici_total sums the answered questions and partici_submit sums the applicable
			// ones across all participants, so the ring below shows answered over applicable.
			partici_total += type[0] + type[1] + type[2] + type[3];
			partici_submit += total[0] + total[1] + total[2] + total[3];
			ArrayList<String> as = new ArrayList<String>();
			// The summary row is the name followed by "answered/applicable" for the four groups:
			// type 1, type 2, types 3 to 5 and open-ended. SummaryAdapter reads this layout from
			// mSummaryList.
			as.add((String) aa.get(0));
			as.add(type[0] + "/" + total[0]);
			as.add(type[1] + "/" + total[1]);
			as.add(type[2] + "/" + total[2]);
			as.add(type[3] + "/" + total[3]);
			mSummaryList.add(as);
		}
		
		
		((StatisticImageView)viewGroup.findViewById(R.id.voting_summary_chart_parti_view))
			.setStrokeWidth(10);
		((StatisticImageView)viewGroup.findViewById(R.id.voting_summary_chart_parti_view))
			.setAngel((float) partici_total / partici_submit * -360f);
		((StatisticImageView)viewGroup.findViewById(R.id.voting_summary_chart_answer_view))
			.setStrokeWidth(10);
		((StatisticImageView)viewGroup.findViewById(R.id.voting_summary_chart_answer_view))
			.setAngel((float) answer_win / answer_total * -360f,
					(float) answer_none / answer_total * -360f,
					(float) answer_error / answer_total * -360f);
		

		((TextView)viewGroup.findViewById(R.id.voting_summary_chart_parti_percent))
			.setText(String.valueOf((int)((float) partici_total / partici_submit * 100)) + "%");
		((TextView)viewGroup.findViewById(R.id.voting_summary_chart_answer_percent))
			.setText(String.valueOf((int)((float) answer_win / answer_total * 100)) + "%");
		((TextView)viewGroup.findViewById(R.id.voting_summary_chart_answer_error))
			.setText(getResources().getString(R.string.error) + " " + (int)((float) answer_error / answer_total * 100) + "%");
		((TextView)viewGroup.findViewById(R.id.voting_summary_chart_answer_none))
			.setText(getResources().getString(R.string.not_submitted) + " " + (int)((float) answer_none / answer_total * 100) + "%");
		
		
		((SummaryAdapter)((GridView)viewGroup.findViewById(R.id.voting_summary_grid)).getAdapter())
			.notifyDataSetChanged();
	}
	

	

	public void updateRemoteViewer() {
		// This does nothing until mRemoteViewerUpdater has been assigned. Otherwise it sets a loop
		// count of 2 on the updater.
		if (mRemoteViewerUpdater != null)
			mRemoteViewerUpdater.setLoopCount(2);
	}
	
	
	
	private SharedPreferences settings;
	
	/**
	 * A null manager is replaced with the system WifiManager. The settings field must already be
	 * assigned before this is called, because it is used directly.
	 */
	private void saveSSID(WifiManager m_wifiMgr) {
		if (m_wifiMgr == null) {
			m_wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		}
		
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("ssid", m_wifiMgr.getConnectionInfo().getSSID());
		// commit() writes synchronously, so the SSID is stored before this method returns.
		editor.commit();
		
		System.out.println("save ssid:"+m_wifiMgr.getConnectionInfo().getSSID());
	}
	
	private Dialog not_allow_load_a_group_in_file_transfer_dialog;
	private Dialog not_allow_select_another_group_in_file_transfer_dialog;
	private Dialog not_allow_deselect_a_group_in_file_transfer_dialog;
	
	/**
	 * This returns true when a transfer is in progress and a blocking dialog was shown, so the
	 * caller should abort. For edition 4, arg 1 means selecting another group and arg 2 means
	 * deselecting one. Any other arg returns false even during a transfer. Other editions show the
	 * load dialog whatever the arg.
	 */
	public boolean checkIfFileTransfering(int arg)
	{
		// Both flags come from the shared comm task on NovoPresenterActivity, which must exist
		// before this is called.
		boolean bUploading            = NovoPresenterActivity.m_commTask.get_bUploading();
	    boolean bDownloading          = NovoPresenterActivity.m_commTask.get_bDownloading();
		
		if(NovoPresenterActivity.g_is_edition == 4) {
			
			if(bUploading || bDownloading)
			{
				switch(arg)
				{ 
				   case 1:
				   	   not_allow_select_another_group_in_file_transfer_dialog.show();
				   	   return true;
				   case 2:
				   	   not_allow_deselect_a_group_in_file_transfer_dialog.show();
				   	   return true;
				   default:
				  	   return false;
				}
			}
			
		} else {
			if(bUploading || bDownloading)
			{
				not_allow_load_a_group_in_file_transfer_dialog.show();
				return true;
			}
			
		}
		
		return false;
	}
	
	private void saveRemindDownloadNovoConnectApp(boolean b)
	{
		Log.i("VotingActivity", "saveRemindDownloadNovoConnectApp b:"+b);
		
		// Mode 0 is MODE_PRIVATE. The same "CONNECTED_INFO" file and key are read back by
		// getRemindDownloadNovoConnectApp.
		SharedPreferences settings = getSharedPreferences("CONNECTED_INFO", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("RemindDownloadNovoConnectApp", b);
		editor.commit();
	}
	
	public boolean getRemindDownloadNovoConnectApp()
	{
		SharedPreferences settings = getSharedPreferences("CONNECTED_INFO", 0);
		// The reminder defaults to true until a value is saved.
		return settings.getBoolean("RemindDownloadNovoConnectApp", true);
	}
	
}
