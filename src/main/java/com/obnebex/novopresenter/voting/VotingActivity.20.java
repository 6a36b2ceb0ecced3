package com.obnebex.novopresenter.voting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import java.util.ArrayList;

public class VotingActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {
	protected int count=7;
	
	private int mMode = -1;
	private ArrayList< Question > mQuestionList = new ArrayList< Question >();
	private ArrayList< ArrayList<Object> > mAnswerList = new ArrayList< ArrayList<Object> >();
	private ArrayList< ArrayList<String> > mSummaryList = new ArrayList< ArrayList<String> >();
	private GridView mExportSummaryGridView;
	private ChoiceAdapter mExportChoiceAdapter;
	private OpenEndedAdapter mExportOpenEndedAdapter;
	private LinearLayout mChoiceViewGroup;
	private LinearLayout mExportChoiceViewGroup;
	private int mQuestionIndex = 0;
	private boolean mShowDetail = false;
	private int mQIndex_S = 0;
	
	private class SummaryAdapter extends BaseAdapter
	{
		public static final int NUM_COLUMNS = 5;
		
		@Override
		public int getCount()
		{
			// One header row plus one row per summary entry, with five columns each. Summary row r
			// is read from mSummaryList at r - 1.
			return (mSummaryList.size() + 1) * NUM_COLUMNS;
		}
		
		@Override
		public Integer getItem(int position)
		{
			return 0;
		}
		
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			int row = position / NUM_COLUMNS;
			int column = position % NUM_COLUMNS;
			if (convertView == null)
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.voting_summary_grid_item, parent, false);
			// The header row and the other even rows are shaded; the export grid uses a lighter
			// shade than the on-screen grid.
			convertView.setBackgroundColor(row % 2 == 1 ? 0x00000000 : (mExportSummaryGridView.getAdapter() == this ? 0xffebebeb : 0xffc4c4c4));
			TextView textView = (TextView)convertView.findViewById(R.id.item_text);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)textView.getLayoutParams();
			layoutParams.gravity = Gravity.CENTER;
			textView.setLayoutParams(layoutParams);
			// Resets bold and gravity first because recycled views may still carry the header's
			// bold style or the name column's left gravity.
			textView.setTypeface(null, 0);
			if (column == 0)
			{
				layoutParams = (FrameLayout.LayoutParams)textView.getLayoutParams();
				layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				textView.setLayoutParams(layoutParams);
			}
			switch (row)
			{
			case 0:
				textView.setTypeface(null, Typeface.BOLD);
				switch (column)
				{
				case 0:
					textView.setText(getResources().getString(R.string.name2));
					break;
				case 1:
					textView.setText(getResources().getString(R.string.Thumb_Up_Down));
					break;
				case 2:
					textView.setText(getResources().getString(R.string.true2) + "/" + getResources().getString(R.string.false2));
					break;
				case 3:
					textView.setText(getResources().getString(R.string.multiple_choice));
					break;
				case 4:
					textView.setText(getResources().getString(R.string.open_ended));
					break;
				}
				break;
			default:
				textView.setText(mSummaryList.get(row - 1).get(column));
				break;
			}
			return convertView;
		}
	}
	
	private class QuestionAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return mQuestionList.size();
		}
		
		@Override
		public Question getItem(int position)
		{
			return mQuestionList.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			int color = -0xe0e0e1;
			if (convertView == null)
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.voting_question_list_item, parent, false);
			// The current question is highlighted except in mode 3.
			convertView.setBackgroundColor(position == mQuestionIndex && mMode != 3 ? -0x242425 : -0xe0e0e1);
			TextView textView = (TextView)convertView.findViewById(R.id.item_title);
			textView.setText("Q" + (position + 1) + ".");
			textView.setTextColor(position == mQuestionIndex && mMode != 3 ? -0xe0e0e1 : -0x242425);
			textView = (TextView)convertView.findViewById(R.id.item_text);
			textView.setText(getItem(position).subject);
			textView.setTextColor(position == mQuestionIndex && mMode != 3 ? color : -0x242425);
			// In mode 5 every row is labelled with mQIndex_S instead of its own position.
			if(mMode == 5)
			{
				TextView question =(TextView)convertView.findViewById(R.id.item_title);
				question.setText("Q" + (mQIndex_S + 1) + ".");
			}
			// Rows whose question status is set get their own background and light text,
			// overriding the highlight above.
			if(mQuestionList.get(position).status == true)
			{
				convertView.setBackgroundColor(-0x7efd);
				TextView question =(TextView)convertView.findViewById(R.id.item_title);
				question.setTextColor(-0x242425);
				TextView content=(TextView)convertView.findViewById(R.id.item_text);
				content.setTextColor(-0x242425);
			}
			return convertView;
		}
	}
	
	private class ChoiceAdapter extends BaseAdapter
	{
		private int mIndex;
		private Question mQuestion;
		private int mHighlightColumn;
		private int mWarning;
		
		public void setQuestionIndex(int index)
		{
			int column;
			
			mIndex = index;
			mQuestion = mQuestionList.get(mIndex);
			// Two fixed columns (name and status) plus one per answer choice: 2 for thumbs and
			// true/false, 3 to 5 for the choice types. Type 6 and any other type add none.
			column = 2;
			switch (mQuestionList.get(mIndex).type)
			{
			case 1:
			case 2:
				column += 2;
				break;
			case 3:
				column += 3;
				break;
			case 4:
				column += 4;
				break;
			case 5:
				column += 5;
				break;
			}
			
			int width;
			ViewGroup viewGroup;
			
			if (this == mExportChoiceAdapter)
				viewGroup = mExportChoiceViewGroup;
			else
				viewGroup = mChoiceViewGroup;
			width = viewGroup.getWidth();
			Log.i("VotingActivity", "[setQuestionIndex] width = " + width);
			if (width == 0)
			{
				// Not laid out yet: run again once the view group has a width
				final Handler handler = new Handler();
				Runnable task = new Runnable()
				{
					@Override
					public void run()
					{
						setQuestionIndex(mIndex);
					}
				};
				handler.post(task);
			}
			for (int i = 0; i < viewGroup.getChildCount(); ++i)
			{
				View childView;
				
				childView = viewGroup.getChildAt(i);
				if (i < column)
				{
					ViewGroup.LayoutParams layoutParams;
					
					layoutParams = childView.getLayoutParams();
					// The first column (names) gets two shares and every other visible column one
					// share of width / (column + 1). Example: width 700 and column 4 give 280 for
					// column 0 and 140 for each of columns 1 to 3.
					layoutParams.width = i == 0 ? (width * 2) / (column + 1) : width / (column + 1);
					// Every column is made tall enough for all rows at 32dp each, so the columns
					// scroll together rather than each scrolling on its own.
					layoutParams.height = (int)(NovoConstant.dpToPixel(32.0F) * getCount());
					childView.setLayoutParams(layoutParams);
				}
				childView.setVisibility(i < column ? View.VISIBLE : View.GONE);
			}
			// The highlighted column is the correct answer's value + 1, since answer choices start
			// at column 2. It is only set when the answer is shown or this is the export adapter,
			// and an answer of 0 or less means no highlight (-1).
			mHighlightColumn = mQuestionList.get(mIndex).isShowAnswer || this == mExportChoiceAdapter ? ((Integer)mQuestionList.get(mIndex).answer > 0 ? ((Integer)mQuestionList.get(mIndex).answer) + 1 : -1) : -1;
		}
		
		public void setWarning(int warning)
		{
			mWarning = warning;
		}
		
		@Override
		public int getCount()
		{
			// The count starts at 2 for the header row and the total row that come before the
			// participant rows.
			int count = 2;
			
			if (mQuestionList.size() > 0 && mQuestionList.get(mIndex).type != 6)
			{
				for (int i = 0; i < mAnswerList.size(); ++i)
				{
					// An answer value of 127 marks a participant with no entry for this question;
					// they get no row. Index 0 of each answer list is the name, so question i is
					// read at i + 1.
					if ((Integer)mAnswerList.get(i).get(mIndex + 1) != 127)
						++count;
				}
			}
			return count;
		}
		
		@Override
		public ArrayList<Object> getItem(int position)
		{
			int index;
			ArrayList<Object> item;
			
			index = -1;
			item = null;
			for (int i = 0; i < mAnswerList.size(); ++i)
			{
				item = mAnswerList.get(i);
				// Finds the participant at this position among those whose value is not 127, in
				// the same order getCount counts them. Returns null when the position is past the
				// last one.
				if ((Integer)item.get(mIndex + 1) != 127)
				{
					++index;
					if (index == position)
						break;
				}
				item = null;
			}
			return item;
		}
		
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			
			int row = position;
			// The column index comes from the tag on the parent grid, since each column is a
			// separate grid.
			int column = ((Integer)parent.getTag()).intValue();
			
			
			if (convertView == null)
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.voting_statistic_grid_item, parent, false);
			convertView.setBackgroundColor(row % 2 == 0 ? 0x00000000 : (this == mExportChoiceAdapter ? 0xffebebeb : 0xffc4c4c4));
			// Answer columns stay hidden in the live view until details are shown. The export
			// adapter always shows them.
			convertView.setVisibility((column > 1 && !mShowDetail && this != mExportChoiceAdapter) ? View.INVISIBLE : View.VISIBLE);
			Log.i("VotingActivity", "[ChoiceAdapter.getView] position = " + position + ", row = " + row + ", column = " + column);
			
			ViewGroup viewGroup = (ViewGroup)convertView.findViewById(R.id.item_highlight);
			ImageView imageView = (ImageView)convertView.findViewById(R.id.item_view);
			TextView textView = (TextView)convertView.findViewById(R.id.item_text);
			// Clears the highlight, image and text left over from a recycled view before this cell
			// is filled.
			viewGroup.setBackgroundColor(0x00000000);
			imageView.setBackgroundColor(0x00000000);
			imageView.setImageResource(0);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)textView.getLayoutParams();
			layoutParams.gravity = Gravity.CENTER;
			textView.setTextColor(0xff333333);
			textView.setText("");
			textView.setLayoutParams(layoutParams);
			if (column == mHighlightColumn && row >= 1)
				viewGroup.setBackgroundColor(0xff00d0ff);
			if (column == 0)
			{
				layoutParams = (FrameLayout.LayoutParams)textView.getLayoutParams();
				layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				textView.setLayoutParams(layoutParams);
			}
			switch (row)
			{
			case 0:
				textView.setTextColor(position == 1 ? 0xffc4c4c4 : 0xff00d0ff);
				switch (column)
				{
				case 1:
					textView.setText(R.string.status);
					break;
				case 2:
					if (mQuestion != null)
					{
						switch (mQuestion.type)
						{
						case 1:
							imageView.setImageResource(R.drawable.voting_statistic_answer_thumbs_up);
							break;
						case 2:
							textView.setText("T");
							break;
						case 3:
						case 4:
						case 5:
							textView.setText("A");
							break;
						}
					}
					break;
				case 3:
					if (mQuestion != null)
					{
						switch (mQuestion.type)
						{
						case 1:
							imageView.setImageResource(R.drawable.voting_statistic_answer_thumbs_down);
							break;
						case 2:
							textView.setText("F");
							break;
						case 3:
						case 4:
						case 5:
							textView.setText("B");
							break;
						}
					}
					break;
				case 4:
					textView.setText("C");
					break;
				case 5:
					textView.setText("D");
					break;
				case 6:
					textView.setText("E");
					break;
				}
				break;
			case 1:
				textView.setTextColor(column == 1 ? 0xfffc0000 : 0xff000000);
				switch (column)
				{
				case 0:
					String str = getResources().getString(R.string.total);
					// Drops the last character of the "total" string before adding the count. The
					// count excludes the two fixed rows.
					textView.setText(str.substring(0, str.length() - 1) + " " + (getCount() - 2));
					break;
				case 1:
					textView.setText(String.valueOf(mWarning));
					break;
				case 2:
					// Copies the head count for this choice from a view found three parents above
					// the grid, so the layout nesting must stay as it is.
					textView.setText(((TextView)((ViewGroup)parent.getParent().getParent().getParent()).findViewById(R.id.voting_statistic_answer_1_head_count)).getText());
					break;
				case 3:
					textView.setText(((TextView)((ViewGroup)parent.getParent().getParent().getParent()).findViewById(R.id.voting_statistic_answer_2_head_count)).getText());
					break;
				case 4:
					textView.setText(((TextView)((ViewGroup)parent.getParent().getParent().getParent()).findViewById(R.id.voting_statistic_answer_3_head_count)).getText());
					break;
				case 5:
					textView.setText(((TextView)((ViewGroup)parent.getParent().getParent().getParent()).findViewById(R.id.voting_statistic_answer_4_head_count)).getText());
					break;
				case 6:
					textView.setText(((TextView)((ViewGroup)parent.getParent().getParent().getParent()).findViewById(R.id.voting_statistic_answer_5_head_count)).getText());
					break;
				}
				break;
			default:
				// Participant rows start after the header and total rows, hence row - 2.
				ArrayList<Object> answer = getItem(row - 2);
				if (answer != null)
				{
					switch (column)
					{
					case 0:
						textView.setText((String)answer.get(0));
						break;
					case 1:
						// Any value other than 0 shows the status as on.
						imageView.setImageResource((Integer)answer.get(mIndex + 1) != 0 ? R.drawable.voting_statistic_table_status_on : R.drawable.voting_statistic_table_status_off);
						break;
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
						// The answer value v puts its mark in column v + 1, which matches the
						// highlight rule in setQuestionIndex.
						if (column - 1 == (Integer)answer.get(mIndex + 1))
							imageView.setImageResource(R.drawable.voting_statistic_table_spot);
						break;
					}
				}
				break;
			}
			return convertView;
		}
	}
	
	private class OpenEndedAdapter extends BaseAdapter
	{
		/**
		 * Placeholder drawn for participants who have an open-ended row but no image.
		 */
		private Bitmap mNoneImage = new BitmapDrawable(getResources(), getResources().openRawResource(R.drawable.voting_open_ended_answer_none)).getBitmap();
		private int mIndex;
		
		public void setQuestionIndex(int index)
		{
			mIndex = index;
		}
		
		public int getQuestionIndex()
		{
			return mIndex;
		}
		
		@Override
		public int getCount()
		{
			int count = 0;
			
			if (mQuestionList.size() > 0 && mQuestionList.get(mIndex).type == 6)
			{
				for (int i = 0; i < mAnswerList.size(); ++i)
				{
					// For open-ended questions (type 6), a null answer or a Bitmap counts as a
					// row. Null is drawn with the placeholder image.
					if (mAnswerList.get(i).get(mIndex + 1) == null || mAnswerList.get(i).get(mIndex + 1).getClass().equals(Bitmap.class))
						++count;
				}
			}
			return count;
		}
		
		@Override
		public ArrayList<Object> getItem(int position)
		{
			int index;
			ArrayList<Object> item;
			
			index = -1;
			item = null;
			for (int i = 0; i < mAnswerList.size(); ++i)
			{
				item = mAnswerList.get(i);
				if (item.get(mIndex + 1) == null || item.get(mIndex + 1).getClass().equals(Bitmap.class))
				{
					++index;
					if (index == position)
						break;
				}
				item = null;
			}
			return item;
		}
		
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.voting_open_ended_grid_item, parent, false);
			ImageView imageView = (ImageView)convertView.findViewById(R.id.item_view);
			ArrayList<Object> answer = getItem(position);
			if (answer != null)
			{
				Bitmap bitmap;
				
				bitmap = (Bitmap)answer.get(mIndex + 1);
				Log.i("VotingActivity", "[OpenEndedAdapter.getView] position = " + position + ", bitmap = " + bitmap);
				if (bitmap == null)
					bitmap = mNoneImage;
				imageView.setImageBitmap(bitmap);
				imageView.setVisibility(mShowDetail || this == mExportOpenEndedAdapter ? View.VISIBLE: View.INVISIBLE);
				TextView name = (TextView)convertView.findViewById(R.id.item_text);
				name.setText((String)answer.get(0));
			}
			return convertView;
		}
	}
}
