package com.obnebex.novopresenter.voting;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Executors;

public class VotingActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {

	public static byte[] questionData = null;
	
	public static int preparePdfAsyncCount = -2;

	// data
	private File mFile;
	private ArrayList<Question> mQuestionList = new ArrayList<Question>();
	private ArrayList<ArrayList<Object>> mAnswerList = new ArrayList<ArrayList<Object>>();
	private HashSet<String> mAnswerSet = new HashSet<String>();
	
	// index
	private int mQuestionIndex = 0;
	private int mStatusIndex = -1;
	
	// status
	private boolean mShowDetail = false;
	
	// ui
	private QuestionAdapter mQuestionAdapter;
	private ChoiceAdapter mChoiceAdapter;
	private OpenEndedAdapter mOpenEndedAdapter;
	private ViewGroup[] mBtnParents = new ViewGroup[2];
	private ProgressDialog mProgressDialog;
	
	private int mUserCount = 0;
	private boolean mChanged = false;
	
	private long mStartClickTime = 0;
	
	private SharedPreferences settings;
	
	protected boolean isOpenPicture = false;
	
	private View.OnClickListener onTeacherClickListener = new View.OnClickListener() {
    	public void onClick(final View v) {
    		switch (v.getId()) {
    		case R.id.voting_buttons_view_status:
    			if (mQuestionList.size() > 0)
    				setMode(2);
    			break;
    		case R.id.voting_buttons_question:
    			setMode(1);
    			break;
    		case R.id.voting_buttons_summary:
    			if (mQuestionList.size() > 0) {
	    			setMode(3);
	    			v.setSelected(true);
	    			mQuestionAdapter.notifyDataSetChanged();
    			}
    			break;
    		case R.id.voting_buttons_details:
    			mShowDetail = !mShowDetail;
    			if (mQuestionList.get(mQuestionIndex).type != 6) {
		    		mChoiceAdapter.setQuestionIndex(mQuestionIndex);
					mChoiceAdapter.notifyDataSetChanged();
    			} else {
    				mOpenEndedAdapter.setQuestionIndex(mQuestionIndex);
    				mOpenEndedAdapter.notifyDataSetChanged();
    			}
    			// The cover view hides the per-user answer table; it is shown only while details
    			// are off, so toggling mShowDetail flips its visibility.
    			findViewById(R.id.voting_statistic_answer_cover).setVisibility(mShowDetail ? View.INVISIBLE : View.VISIBLE);
				
				// Both button bars carry their own details label, so each one is relabelled to
				// keep them in step.
				for (int i = 0; i < mBtnParents.length; i++) {
					TextView detail = (TextView) ((ViewGroup) mBtnParents[i].findViewById(R.id.voting_buttons)).findViewById(R.id.voting_buttons_details);
					detail.setText(mShowDetail ? R.string.hide_details : R.string.show_details);
				}
    			break;
    		case R.id.voting_buttons_start:
    			// Starting a question needs a receiver reporting version 1.5 or later; older
    			// receivers only get a warning and the click ends here.
    			if (CommTask.double_rva_version < 1.5) {
	        		final NovoDialog novoDialog = new NovoDialog(VotingActivity.this);
	        		novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getText(R.string.not_support_feature).toString().replace("1.3", "1.5"), getResources().getString(R.string.confirm));
	        		novoDialog.setOnClickListener(new View.OnClickListener() {
	        			public void onClick(View v) {
	        				novoDialog.dismiss();
	        			}
	        		});
	        		novoDialog.show();
	        		break;
    			}
    			
    			// ignore repeated clicks within one second
    			if (System.currentTimeMillis() - mStartClickTime < 1000) break;
    			mStartClickTime = System.currentTimeMillis();
    			
    			// Each click toggles the current question between running and stopped.
    			mQuestionList.get(mQuestionIndex).status = !mQuestionList.get(mQuestionIndex).status;
    			// mStatusIndex holds the index of the running question, or -1 when none runs;
    			// later steps branch on this value.
    			mStatusIndex = mQuestionList.get(mQuestionIndex).status ? mQuestionIndex : -1;
    			// questionData is non-null exactly while a question is running, so other code can
    			// test it as a running flag.
    			questionData = mStatusIndex >= 0 ? new byte[1] : null;
    			
    			// Only one question may run at a time, so starting one clears the status of every
    			// other question.
    			if (mQuestionList.get(mQuestionIndex).status) {
    				for (int i = 0; i < mQuestionList.size(); i++)
    					if (i != mQuestionIndex)
    						mQuestionList.get(i).status = false; 
    			}
    			
    			if (mStatusIndex >= 0) {
    				// The presenter's own name is recorded in the answer set when a question
    				// starts.
    				mAnswerSet.add(NovoConstant.getUsername(settings, getApplicationContext()));
    				
    				(new SendQuestionAsyncTask()).executeOnExecutor(Executors.newCachedThreadPool(), new Integer[]{ mQuestionIndex });
    				
    				if (NovoPresenterActivity.isConnected) {
	    				// When a group record list exists it takes precedence over the plain
	    				// client list.
	    				ArrayList<ClientRecord> clientList = NovoPresenterActivity.group_record == null ? NovoPresenterActivity.client_record : NovoPresenterActivity.group_record;
	    				
	    				int type = mQuestionList.get(mQuestionIndex).type;
	    				for (ClientRecord record : clientList) {
	    					// host not included
	    					if (record.isOnLine && !NovoConstant.isHostState(record.device_state)
	    							&& NovoConstant.isRegularRecord(record) && !NovoConstant.isLiteRecord(record)) {
								String name = NovoConstant.getClientName(record);
								
								ArrayList<Object> answer = findAnswer(name);
	    						if (answer == null) {
	    							answer = addAnswer(name);
	    						}
	
	    						// Slot mQuestionIndex + 1 of an answer row holds this question's
	    						// answer. For choice types 127 is turned into 0 before the round;
	    						// open-ended (type 6) answers are held as objects, so a leftover
	    						// Integer is cleared to null.
	    						if (type != 6) {
		    						if ((Integer) answer.get(mQuestionIndex + 1) == 127)
		    							answer.set(mQuestionIndex + 1, 0);
	    						} else {
	    							if (answer.get(mQuestionIndex + 1) instanceof Integer)
		    							answer.set(mQuestionIndex + 1, null);
	    						}
	    					}
	    				}
	    				
	    				// The count excludes one entry of the list, matching the host being left
	    				// out above; with 5 records mUserCount becomes 4.
	    				mUserCount = clientList.size() - 1;
    				}
    			} else {
    				int action_stop_question;
    				// Receivers at version 1.6 or later take command 105 to stop a question, older
    				// ones 108.
    				if (CommTask.double_rva_version >= 1.6) {
    					action_stop_question = 105;
    				} else {
    					action_stop_question = 108;
    				}
    				
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(
							action_stop_question, NovoPresenterActivity.m_commTask.getMyUserID(),
							2);
					NovoPresenterActivity.m_commTask.exchangeReadThread
							.stop();
	    		}
				
				// Starting or stopping a question always hides its correct answer again.
				mQuestionList.get(mQuestionIndex).isShowAnswer = false;
    			
    			updateToolbar();
				
				mQuestionAdapter.notifyDataSetChanged();
				
				updateWidget();
    			break;
    		case R.id.voting_statistic_answer_toggle: {
    			final Question question = mQuestionList.get(mQuestionIndex);
    			final ToggleButton toggleButton = (ToggleButton) v;
    			
    			// the answer stays visible while the question is running
    			if (question.isShowAnswer && mStatusIndex >= 0) {
    				toggleButton.setChecked(true);
    				break;
    			}
    			
    			question.isShowAnswer = toggleButton.isChecked();
    			
    			// An answer value of 0 means no correct answer is set yet, so the user is asked to
    			// pick one before it is shown.
    			if (question.isShowAnswer && (Integer) question.answer == 0) {
    				ArrayList<String> choices = new ArrayList<String>();
    				// The choice labels follow the question type: 1 thumbs, 2 true/false, 3 to 5
    				// give three to five letters.
    				switch (question.type) {
    				case 1:
    					choices.add(getResources().getString(R.string.thumb_up));
    					choices.add(getResources().getString(R.string.thumb_down));
    					break;
    				case 2:
    					choices.add(getResources().getString(R.string.true2));
    					choices.add(getResources().getString(R.string.false2));
    					break;
    				case 3:
    					choices.add("A");
    					choices.add("B");
    					choices.add("C");
    					break;
    				case 4:
    					choices.add("A");
    					choices.add("B");
    					choices.add("C");
    					choices.add("D");
    					break;
    				case 5:
    					choices.add("A");
    					choices.add("B");
    					choices.add("C");
    					choices.add("D");
    					choices.add("E");
    					break;
    				}
    				
    				ArrayAdapter<String> adapter = new ArrayAdapter<String>(v.getContext(), android.R.layout.simple_spinner_item, choices);
    				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    				
    				final ArrayList<Integer> tmpAnswer = new ArrayList<Integer>();
    				
    				final NovoDialog novoDialog = new NovoDialog(VotingActivity.this);
    				novoDialog.setDialog(getResources().getString(R.string.select_answer), getResources().getString(R.string.no_answer_is_selected_for_the_question) + "\n" + v.getResources().getString(R.string.you_may_select), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), adapter);
    				novoDialog.setOnClickListener(new View.OnClickListener() {
    					public void onClick(View v) {
    						switch (v.getId()) {
    						case R.id.dialog_no:
    							question.isShowAnswer = false;
    							toggleButton.setChecked(false);
    							break;
    						case R.id.dialog_yes:
    							// tmpAnswer holds the spinner position plus one, so choice "A" at
    							// position 0 is stored as answer 1, keeping 0 free for no answer.
    							question.answer = tmpAnswer.get(0);
    							((Spinner) findViewById(R.id.voting_question_answer_spinner)).setSelection((Integer) question.answer);
    							// Type 1 questions do not resend the question after the answer
    							// changes; all other types do.
    							if (question.type != 1)
    								(new SendQuestionAsyncTask()).executeOnExecutor(Executors.newCachedThreadPool(), new Integer[]{ mQuestionIndex });
    							updateWidget();
    							break;
    						}
    						novoDialog.dismiss();
    					}
    				});
    				novoDialog.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    					public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    						tmpAnswer.clear();
    						tmpAnswer.add(pos + 1);
    					}
    					
    					public void onNothingSelected(AdapterView<?> parent) {
    					}
    				});
    				novoDialog.show();
    				break;
    			}
    			
    			// Hiding the answer, or showing one already set, sends the same update as above.
    			if (question.type != 1)
    				(new SendQuestionAsyncTask()).executeOnExecutor(Executors.newCachedThreadPool(), new Integer[]{ mQuestionIndex });
    			updateWidget();
    			break;
    		}
    		case R.id.voting_toolbar_save:
    			if (mQuestionList.size() > 0) {
					final int[] pt = new int[2];
					String[] items = new String[] { getResources().getString(R.string.save), getResources().getString(R.string.save_as) };
					
					final Dialog dialog = new Dialog(v.getContext(), R.style.Theme_Dialog);
					v.getLocationOnScreen(pt);
					
					dialog.setContentView(R.layout.common_list);
					ListView lv = (ListView) dialog.findViewById(R.id.list);
					lv.setAdapter(new ArrayAdapter<String>(v.getContext(), R.layout.voting_toolbar_list_item, items));
					// Measuring with unspecified sizes gives the height of the list, used below to
					// size the popup.
					lv.measure(0, 0);
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							switch (position) {
							case 0:
								saveFile(mFile.getAbsolutePath());
								break;
							case 1:
								final NovoDialog novoDialog = new NovoDialog(v.getContext());
								novoDialog.setDialog(getResources().getString(R.string.save_as), "", getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), 0);
								novoDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
					    		novoDialog.setOnClickListener(new View.OnClickListener() {
					    			public void onClick(View v) {
					    				switch (v.getId()) {
					    				case R.id.dialog_yes:
					    					View rootNode = (ViewGroup) v.getParent();
					    					rootNode = (ViewGroup) rootNode.getParent();
					    					EditText editText = (EditText) rootNode.findViewById(R.id.dialog_edittext);
					    					String filename = editText.getText().toString();
					    					
					    					if (filename.length() != 0) {
				    							// Save-as always writes a .db file in the same
				    							// folder as the opened file; a name without that
				    							// extension gets it appended.
				    							if (!NovoConstant.getFileExtension(filename).equals("db"))
				    								filename += ".db";
				    							
						    					saveFile(mFile.getParent() + File.separator + filename);
					    					} else return;
					    					break;
					    				}
					    				novoDialog.dismiss();
					    			}
					    		});
					    		novoDialog.show();
								break;
							}
							dialog.dismiss();
						}
					});
					
					int width = (int) NovoConstant.dpToPixel(160);
					int height = lv.getMeasuredHeight() * items.length;
					
					WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
					wmlp.x = pt[0]; 
					// The popup is placed with its bottom edge on the top of the save button, so
					// it opens upward.
					wmlp.y = pt[1] - height;
					wmlp.width = width;
					wmlp.height = height;
					wmlp.gravity = Gravity.TOP | Gravity.LEFT;
					dialog.getWindow().setAttributes(wmlp);
					dialog.show();
    			}
				break;
    		case R.id.voting_toolbar_export:
    			// preparePdfAsyncCount is -2 when no export is in progress; any other value blocks
    			// a second export until it is reset.
    			if (mQuestionList.size() <= 0 || preparePdfAsyncCount != -2)
    				return;

				// -1 marks the export as started before the image task runs.
				preparePdfAsyncCount = -1;
				
				mProgressDialog = ProgressDialog.show(v.getContext(), null, getResources().getString(R.string.generating_pdf));
				
				(new GenerateImageAsyncTask()).execute(new Integer[] { mQuestionList.size() });
    			break;
    		case R.id.voting_toolbar_clear:
    			if (mAnswerList.size() <= 0)
    				break;
    			
				final NovoDialog novoDialog = new NovoDialog(VotingActivity.this);
				novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getString(R.string.voting_history_will_be_deleted_are_you_sure_to_continue), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
	    		novoDialog.setOnClickListener(new View.OnClickListener() {
	    			public void onClick(View v) {
	    				switch (v.getId()) {
	    				case R.id.dialog_yes:
	    	    			clearAnswer();
	    	    			mChanged = true;
	    	    			
	    	    			updateWidget();
							break;
	    				}
	    				novoDialog.dismiss();
	    			}
	    		});
	    		novoDialog.show();
				break;
			case R.id.voting_toolbar_open:
				isOpenPicture = true;
				
    			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    			intent.setType("*/*");
    			intent.addCategory(Intent.CATEGORY_OPENABLE);

    			ResolveInfo ri = getPackageManager().resolveActivity(intent, 0);

    			// Dropbox as the default handler is replaced by the Samsung file picker
    			if (ri != null && ri.activityInfo.name.contains("Dropbox")) {
    				intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
    				intent.putExtra("CONTENT_TYPE", "*/*");
    				intent.addCategory(Intent.CATEGORY_DEFAULT);
    			}

    			try {
    				// Unsaved changes must be confirmed before another file is picked, since
    				// opening one replaces them.
    				if (mChanged) {
    					final Intent tmpIntent = intent;

    					final NovoDialog dialog = new NovoDialog(VotingActivity.this);

    					dialog.setDialog(getResources()
    							.getString(R.string.warning), getResources()
    							.getString(R.string.discard_your_changes),
    							getResources().getString(R.string.confirm),
    							getResources().getString(R.string.cancel));

    					dialog.setOnClickListener(new View.OnClickListener() {

    						public void onClick(View v) {
    							switch (v.getId()) {
    							case R.id.dialog_yes:
    								mChanged = false;

    								// Request code 1000 identifies the file pick when the result
    								// returns.
    								startActivityForResult(Intent.createChooser(tmpIntent,
    										v.getResources().getText(R.string.open)),
    										1000);
    								break;
    							}
    							dialog.dismiss();
    						}
    					});
    					dialog.show();
    					// Returning here skips the remote viewer update, like the other early
    					// returns in this listener.
    					return;
    				} else
    					startActivityForResult(Intent.createChooser(intent,
    							v.getResources().getText(R.string.open)),
    							1000);
    			} catch (ActivityNotFoundException ex) {
    				final NovoDialog dialog = new NovoDialog(VotingActivity.this);
    				dialog.setDialog(getResources().getString(R.string.error), "No suitable File Manager was found.", getResources().getString(R.string.confirm));
    				dialog.setOnClickListener(new View.OnClickListener() {
    					public void onClick(View v) {
    						dialog.dismiss();
    					}
    				});
    				dialog.show();
    			}
				break;
    		}
    		
    		// Every click that reaches the end of the switch refreshes the remote viewer.
    		updateRemoteViewer();
    	}
    };
    
}
