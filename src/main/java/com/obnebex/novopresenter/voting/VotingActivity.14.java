package com.obnebex.novopresenter.voting;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import java.util.ArrayList;

public class VotingActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {
	private int mMode = -1;								// mode enum
	private ArrayList<Question> mQuestionList = new ArrayList<Question>();	// question list
	private int mQuestionIndex = 0;						// question index
	private int mStatusIndex = -1;						// if voting question is opened, status and question index will be set
	private boolean mShowCorrectAns = false;

	private ViewGroup mQuestionLayout;					// question view layout
		private ChoiceAdapter mChoiceAdapter;
	private ViewGroup mStatisticLayout;					// statistic view layout
	private ViewGroup mOpenEndedLayout;					// open ended view layout
		private OpenEndedAdapter mOpenEndedAdapter;
	private ViewGroup mSummayLayout;					// summary view layout
	private ViewGroup mStudentLayout;					// student view layout

	private static String mRichSubject = "";

/*** Updater ********************************************************************************/
	public void updateWidget() {
		Question question = null;
		// An empty list leaves question null, and every mode below checks for that; a non-empty
		// list still relies on mQuestionIndex being within its bounds.
		if (0 < mQuestionList.size())	question = mQuestionList.get(mQuestionIndex);	// set only if question list is available

		// Mode 1 is the question editor, 2 the statistics or open-ended results, 3 the summary and
		// 5 the student answer view; mode -1 and any other value only refresh the remote viewer.
		switch (mMode) {
		case 1:
			findViewById(R.id.voting_question_type_spinner).setEnabled(false);
			// The answer spinner is enabled only when no question is open (mStatusIndex == -1), a
			// question exists, its answer is not being shown, and its type is neither 1 nor 6,
			// which have no fixed answer to pick.
			findViewById(R.id.voting_question_answer_spinner).setEnabled(	(mStatusIndex == -1 && null != question && !question.isShowAnswer) &&
																		(1 != question.type && 6 != question.type) );
			if (null != question) {
				String questionType = " ";
				switch (question.type) {
				case 1:  		questionType+="("+getResources().getString(R.string.Thumb_Up_Down)+")";			break;
				case 2:		questionType+="("+getResources().getString(R.string.true2)+"/"+getResources().getString(R.string.false2)+")";	break;
				case 3:			questionType+="("+getResources().getString(R.string.multiple_choice)+": "+question.type+")";				break;
				case 4:			questionType+="("+getResources().getString(R.string.multiple_choice)+": "+question.type+")";				break;
				case 5:			questionType+="("+getResources().getString(R.string.multiple_choice)+": "+question.type+")";				break;
				case 6:		questionType+="("+getResources().getString(R.string.open_ended)+")";					break;
				default:    break;
				}

				((TextView) findViewById(R.id.voting_question_title)).setText(question.title);
				((TextView) findViewById(R.id.voting_question_title_type)).setText(questionType);
				((ScrollView) findViewById(R.id.voting_question_scroll)).smoothScrollTo(0,0);	// scroll to top, in case the subject is too long
				if (!mRichSubject.equals(question.richSubject)) {				// check if the page is modified
					((WebView) findViewById(R.id.voting_question_subject)).setLayerType(question.richSubject.contains("www.youtube.com") ? View.LAYER_TYPE_NONE : View.LAYER_TYPE_SOFTWARE, null);
					((WebView) findViewById(R.id.voting_question_subject)).loadUrl("about:blank");
					((WebView) findViewById(R.id.voting_question_subject)).loadData(mRichSubject = question.richSubject, "text/html; charset=utf-8", "utf-8");
				}
				((ImageView) findViewById(R.id.voting_question_image_view)).setVisibility(null != question.importFile ? View.VISIBLE : View.GONE);
				((ImageView) findViewById(R.id.voting_question_image_view)).setImageBitmap(question.importFile);
				Spinner typeSpinner = (Spinner) findViewById(R.id.voting_question_type_spinner);
				typeSpinner.setSelection(question.type-1);		// update UI
				// setSelection alone may not fire the listener when the position is unchanged or
				// before layout, so the listener is called directly to keep the answer widgets in
				// step with question.type. Type 1 maps to spinner position 0, so a type below 1
				// would give a negative position.
				onQuestionTypeSelectedListener.onItemSelected(typeSpinner, typeSpinner.getSelectedView(), question.type-1, typeSpinner.getSelectedItemId());	// notify the listener directly

				TextView startButton = (TextView) mQuestionLayout.findViewById(R.id.voting_buttons_start);
				startButton.setSelected(question.status);
				startButton.setText(!question.status ? getResources().getString(R.string.start) : getResources().getString(R.string.stop));
				// While another question is open (mStatusIndex set) the start button is hidden on
				// every question that is not running, so only one question can be running at a
				// time; the running one stays visible to be stopped.
				startButton.setVisibility((-1 != mStatusIndex && !question.status) ? View.GONE : View.VISIBLE);
			}
			break;
		case 2:
			if(null != question) {
				// Type 6 uses the open-ended layout, while every other type uses the statistic
				// layout; exactly one of the two is shown.
				mStatisticLayout.setVisibility(6 != question.type ? View.VISIBLE : View.GONE);
				mOpenEndedLayout.setVisibility(6 == question.type ? View.VISIBLE : View.GONE);
				TextView startButton;	TextView statusText;
				if (6 != question.type) {
					updateStatisticWidget(mStatisticLayout, mChoiceAdapter, mQuestionIndex);
					startButton = (TextView) mStatisticLayout.findViewById(R.id.voting_buttons_start);
					statusText = (TextView) mStatisticLayout.findViewById(R.id.voting_statistic_status_text);
					mStatisticLayout.findViewById(R.id.voting_statistic_status_image).setVisibility(question.status ? View.VISIBLE : View.INVISIBLE);
				} else {
					updateOpenEndedWidget(mOpenEndedLayout, mOpenEndedAdapter, mQuestionIndex);
					startButton = (TextView) mOpenEndedLayout.findViewById(R.id.voting_buttons_start);
					statusText = (TextView) mOpenEndedLayout.findViewById(R.id.voting_open_ended_status_text);
					mOpenEndedLayout.findViewById(R.id.voting_open_ended_status_image).setVisibility(question.status ? View.VISIBLE : View.INVISIBLE);
				}
				startButton.setSelected(question.status);
				startButton.setText(!question.status ? getResources().getString(R.string.start) : getResources().getString(R.string.stop));
				startButton.setVisibility((-1 != mStatusIndex && !question.status) ? View.GONE : View.VISIBLE);
				// The status label is 1-based, so index 0 reads "Q1".
				statusText.setText("Q"+(mQuestionIndex+1));
				statusText.setVisibility(question.status ? View.VISIBLE : View.INVISIBLE);
			}
			break;
		case 3:
			if(null != question)	updateSummaryWidget(mSummayLayout);
			break;
		case 5:
			// Type 0 stands for "no question" and hides all three answer panels.
			int questionType = null != question ? question.type : 0;

			ViewGroup thumbs = (ViewGroup) mStudentLayout.findViewById(R.id.voting_student_thumbs);
			ViewGroup choice = (ViewGroup) mStudentLayout.findViewById(R.id.voting_student_choice);
			ViewGroup picture = (ViewGroup) mStudentLayout.findViewById(R.id.voting_student_picture);

			// subject and picture
			if (0 < questionType) {
				((TextView) mStudentLayout.findViewById(R.id.voting_student_title)).setText(question.title);
				((ScrollView) mStudentLayout.findViewById(R.id.voting_student_scroll)).smoothScrollTo(0,0);	// scroll to top, in case the subject is too long
				if (!mRichSubject.equals(question.richSubject)) {				// check if the page is modified
					((WebView) mStudentLayout.findViewById(R.id.voting_student_subject)).setLayerType(question.richSubject.contains("www.youtube.com") ? View.LAYER_TYPE_NONE : View.LAYER_TYPE_SOFTWARE, null);
					((WebView) mStudentLayout.findViewById(R.id.voting_student_subject)).loadUrl("about:blank");
					((WebView) mStudentLayout.findViewById(R.id.voting_student_subject)).loadData(mRichSubject = question.richSubject, "text/html; charset=utf-8", "utf-8");
				}
				((ImageView) mStudentLayout.findViewById(R.id.voting_student_image_view)).setVisibility(null != question.importFile ? View.VISIBLE : View.GONE);
				((ImageView) mStudentLayout.findViewById(R.id.voting_student_image_view)).setImageBitmap(question.importFile);
			}

			switch (questionType) {
			case 0:		thumbs.setVisibility(View.GONE);		choice.setVisibility(View.GONE);		picture.setVisibility(View.GONE);
				break;
			case 1:		thumbs.setVisibility(View.VISIBLE);		choice.setVisibility(View.GONE);		picture.setVisibility(View.GONE);
				// Answer codes are shared across types: 3 is thumbs up and 4 thumbs down, 5 to 9
				// are choices A to E, and 1 and 2 are true and false. A value of 0 or less means
				// nothing is chosen yet, so submit stays disabled.
				thumbs.findViewById(R.id.voting_student_thumbs_down).setSelected((int)question.answer == 4);
				thumbs.findViewById(R.id.voting_student_thumbs_up).setSelected((int)question.answer == 3);
				// Submit is also disabled once the correct answer is being shown, so an answer
				// cannot be sent after it is revealed.
				mStudentLayout.findViewById(R.id.voting_student_submit).setEnabled((int)question.answer > 0 && !mShowCorrectAns);
				break;
			case 2:case 3:case 4:case 5:		// dynamically change button text and visibility
				thumbs.setVisibility(View.GONE);		choice.setVisibility(View.VISIBLE);		picture.setVisibility(View.GONE);
				Button answer1 = (Button) choice.findViewById(R.id.voting_student_choice_answer1);		Button answer2 = (Button) choice.findViewById(R.id.voting_student_choice_answer2);
				Button answer3 = (Button) choice.findViewById(R.id.voting_student_choice_answer3);		Button answer4 = (Button) choice.findViewById(R.id.voting_student_choice_answer4);
				Button answer5 = (Button) choice.findViewById(R.id.voting_student_choice_answer5);
				//set text and state
				answer1.setText("A");					answer2.setText("B");
				answer3.setText("C");					answer4.setText("D");
				answer5.setText("E");
				answer1.setSelected((int)question.answer == 5);			answer2.setSelected((int)question.answer == 6);
				answer3.setSelected((int)question.answer == 7);			answer4.setSelected((int)question.answer == 8);
				answer5.setSelected((int)question.answer == 9);
				answer1.setTextColor(((int)question.answer == 5 ? Color.WHITE : Color.BLACK));		answer2.setTextColor((int)question.answer == 6 ? Color.WHITE : Color.BLACK);
				answer3.setTextColor(((int)question.answer == 7 ? Color.WHITE : Color.BLACK));		answer4.setTextColor((int)question.answer == 8 ? Color.WHITE : Color.BLACK);
				answer5.setTextColor(((int)question.answer == 9 ? Color.WHITE : Color.BLACK));
				// True/false reuses the first two choice buttons, overriding the letters,
				// selection and colors set above with codes 1 and 2.
				if (2 == questionType) {
					answer1.setText(getResources().getString(R.string.true2));			answer2.setText(getResources().getString(R.string.false2));
					answer1.setSelected((int)question.answer == 1);	answer2.setSelected((int)question.answer == 2);
					answer1.setTextColor((int)question.answer == 1 ? Color.WHITE : Color.BLACK);	answer2.setTextColor((int)question.answer == 2 ? Color.WHITE : Color.BLACK);
				}
				// The type number is also the choice count for types 3 to 5, for example type 4
				// shows A to D and their separators; type 2 shows only two buttons.
				answer3.setVisibility(questionType >= 3 ? View.VISIBLE : View.GONE);
				answer4.setVisibility(questionType >= 4 ? View.VISIBLE : View.GONE);
				answer5.setVisibility(questionType >= 5 ? View.VISIBLE : View.GONE);
				choice.findViewById(R.id.voting_student_choice_separate3).setVisibility(questionType >= 3 ? View.VISIBLE : View.GONE);
				choice.findViewById(R.id.voting_student_choice_separate4).setVisibility(questionType >= 4 ? View.VISIBLE : View.GONE);
				choice.findViewById(R.id.voting_student_choice_separate5).setVisibility(questionType >= 5 ? View.VISIBLE : View.GONE);
				mStudentLayout.findViewById(R.id.voting_student_submit).setEnabled((int)question.answer > 0 && !mShowCorrectAns);
				break;
			case 6:		thumbs.setVisibility(View.GONE);		choice.setVisibility(View.GONE);		picture.setVisibility(View.VISIBLE);
				((TextView) mStudentLayout.findViewById(R.id.voting_student_picture_path)).setText(!question.uploadPath.isEmpty() ? question.uploadPath : getResources().getString(R.string.Click_Upload_to_select_a_jpg_jpeg_or_png_image_file));
				((TextView) mStudentLayout.findViewById(R.id.voting_student_picture_path)).setTextColor(!question.uploadPath.isEmpty() ? Color.DKGRAY : Color.GRAY);
				// For type 6 the chosen file path takes the place of an answer code; an empty path
				// shows the upload hint in gray and keeps submit disabled.
				mStudentLayout.findViewById(R.id.voting_student_submit).setEnabled(!question.uploadPath.isEmpty() && !mShowCorrectAns);
				break;
			}
			break;
		default:
			break;
		}

		//remote screen
		updateRemoteViewer();
	}
}
