/*
 * Builds a pen-settings panel whose content is inflated and wired only in onAttachedToWindow,
 * chosen by the mode set in the five-argument constructor. The other constructors leave the mode
 * at 0, which is MODE_PEN. Pen, highlight and color modes fill grid views through inner adapters.
 * Erase mode shows only an eraser-size grid. Phone mode uses two style toggles, a seek bar and a
 * color swatch that opens a second instance in color mode inside a dialog. The adapters read the
 * shared mSelected* fields to mark the current choice. Each selection writes the matching field
 * and then reports it to the listener if one is set.
 */
package com.google.android.apps.markers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.utils.NovoConstant;

public class PenSettingLayout extends FrameLayout {
	public static final int MODE_PEN = 0;
	public static final int MODE_HIGHLIGHT = 1;
	public static final int MODE_COLOR = 2;
	public static final int MODE_ERASE = 3;
	public static final int MODE_PHONE = 4;
	/**
	 * Used twice: each size-grid value is (pos + 1) * 2 * 1.15, so 2.3 at position 0 and 27.6 at
	 * position 11, and each size icon is that value scaled by 1.15 again in dp.
	 */
	public static final float PEN_SIZE_SCALE = 1.15f;
	public static final int PEN_SYTLE_SAME = 0;
	public static final int PEN_SYTLE_DIFF = 1;
	/**
	 * Each style constant equals its own index, so it can index PEN_STYLE_IDS and
	 * HIGHLIGHT_STYLE_IDS directly.
	 */
	public static final int[] PEN_STYLES = {PEN_SYTLE_SAME, PEN_SYTLE_DIFF};
	/**
	 * Opaque ARGB palette of sixteen entries; ColorGridAdapter gives entry 12 a different
	 * selection-frame color from the rest.
	 */
	public static final int[] COLORS = {
		0xfffefe00, 0xfff99c00, 0xffeb3624, 0xffff00d4, 
		0xffa9ff18, 0xff60b946, 0xffa400c7, 0xff612c8e,		
		0xff00733c, 0xff006fff, 0xff1648b2, 0xff140578,
		0xfffdfdfd, 0xff939393, 0xff000000, 0xff936635,
	};
	/**
	 * Parallel to PEN_STYLES by position; shown only in MODE_PEN.
	 */
	private static final Integer[] PEN_STYLE_IDS = {
		R.drawable.note_pen_style_same_thickness, R.drawable.note_pen_style_diff_thickness,	
	};
	/**
	 * Parallel to PEN_STYLES by position; shown in every mode other than MODE_PEN.
	 */
	private static final Integer[] HIGHLIGHT_STYLE_IDS = {
		R.drawable.note_highlight_style_same_thickness, R.drawable.note_highlight_style_diff_thickness,	
	};
	/**
	 * Background of the selected cell in the style, size and erase grids.
	 */
	public static final int COLOR_SELECTED = 0xff006fff;
	protected int mSelectedPenStyle;
	/**
	 * Shared by the pen-size grid, the erase grid and the phone seek bar; the grids highlight a
	 * cell only on exact float equality with it.
	 */
	protected float mSelectedPenSize;
	protected int mSelectedEraserSize;
	protected int mSelectedColor;
	protected OnPenSettingSelectedListener mListener;
	private int mMode;
	private GridView mPenStyleGrid;
	private GridView mPenSizeGrid;
	private GridView mColorGrid;
	private GridView mEraseGrid;


	public PenSettingLayout(Context context) {
		this(context, null);
	}

	public PenSettingLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PenSettingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Callers that need a mode other than MODE_PEN must use this constructor before the view is
	 * attached, because onAttachedToWindow reads mMode.
	 */
	public PenSettingLayout(Context context, int mode, int selPenStyle,
			float selPenSize, int selColor) {
		this(context, null);
		
		mMode = mode;
		mSelectedPenStyle = selPenStyle;
		mSelectedPenSize = selPenSize;
		mSelectedColor = selColor;
	}

	public void setOnPenSettingSelectedListener(OnPenSettingSelectedListener l) {
		mListener = l;
	}

	@Override
	protected void onAttachedToWindow() {
		switch (mMode) {
			case MODE_PEN:
			case MODE_HIGHLIGHT:
			case MODE_COLOR: {
				LayoutInflater.from(getContext()).inflate(R.layout.note_pen_setting, this, true);					

				mPenStyleGrid = (GridView)findViewById(R.id.pen_style_grid);
				mPenStyleGrid.setAdapter(new PenStyleGridAdapter());
				mPenStyleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView, View view,
							int pos, long id) {
						PenStyleGridAdapter adaptor = (PenStyleGridAdapter)adapterView.getAdapter();
						// Store the choice first so the refresh below repaints the highlight
						// against the new value, then tell the listener.
						mSelectedPenStyle = adaptor.getItem(pos);
						adaptor.notifyDataSetChanged();
						if (mListener != null) {
							mListener.onPenStyleSelected(adaptor.getItem(pos));
						}
					}
					
				});
				// While airnoteBitmap is set, the adapter reports a single style, so the grid is
				// narrowed to one column and made non-clickable.
				if (MarkersActivity.airnoteBitmap != null) {
					mPenStyleGrid.setNumColumns(1);
					mPenStyleGrid.setEnabled(false);
				}
				
				mPenSizeGrid = (GridView)findViewById(R.id.pen_size_grid);
				mPenSizeGrid.setAdapter(new PenSizeGridAdapter());
				mPenSizeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView, View view,
							int pos, long id) {
						PenSizeGridAdapter adaptor = (PenSizeGridAdapter)adapterView.getAdapter();						
						mSelectedPenSize = adaptor.getItem(pos);
						adaptor.notifyDataSetChanged();
						if (mListener != null) {
							mListener.onPenSizeSelected(adaptor.getItem(pos));
						}
					}	
					
				});
				// Color mode reuses the pen layout but keeps only the color grid visible.
				if (mMode == MODE_COLOR) {
					mPenStyleGrid.setVisibility(GONE);
					mPenSizeGrid.setVisibility(GONE);
				}
				
				
				mColorGrid = (GridView)findViewById(R.id.color_grid);
				mColorGrid.setAdapter(new ColorGridAdapter());
				mColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView, View view,
							int pos, long id) {
						ColorGridAdapter adaptor = (ColorGridAdapter)adapterView.getAdapter();
						mSelectedColor = adaptor.getItem(pos);
						adaptor.notifyDataSetChanged();
						if (mListener != null) {
							mListener.onColorSelected(adaptor.getItem(pos));
						}
					}	
					
				});
				break;
			}
			// Erase mode reuses the same layout, hides the three pen grids and shows only the
			// erase grid. Its choice goes into mSelectedPenSize and is reported through
			// onPenSizeSelected.
			case MODE_ERASE: {
				LayoutInflater.from(getContext()).inflate(R.layout.note_pen_setting, this, true);					

				findViewById(R.id.pen_style_grid).setVisibility(GONE);
				findViewById(R.id.pen_size_grid).setVisibility(GONE);
				findViewById(R.id.color_grid).setVisibility(GONE);
				
				mEraseGrid = (GridView)findViewById(R.id.erase_grid);
				mEraseGrid.setAdapter(new EraseGridAdapter());
				mEraseGrid.setVisibility(VISIBLE);
				mEraseGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView, View view,
							int pos, long id) {
						EraseGridAdapter adaptor = (EraseGridAdapter)adapterView.getAdapter();						
						mSelectedPenSize = adaptor.getItem(pos);
						adaptor.notifyDataSetChanged();
						if (mListener != null) {
							mListener.onPenSizeSelected(adaptor.getItem(pos));
						}
					}	
					
				});
				break;
			}
			// The phone layout keeps its state in plain views instead of grids, so selection
			// highlighting is set by hand below.
			case MODE_PHONE: {
				LayoutInflater.from(getContext()).inflate(R.layout.fragment_note_pen_setting, this, true);

				final View vStyleSame = findViewById(R.id.note_pen_setting_style_same);
				final View vStyleDiff = findViewById(R.id.note_pen_setting_style_diff);
				SeekBar sbSize = (SeekBar)findViewById(R.id.note_pen_setting_size);
				final View vColor = findViewById(R.id.note_pen_setting_color);

				// Both toggles are set from the initial style and updated together on each click,
				// so at most one shows as selected.
				vStyleSame.setSelected(mSelectedPenStyle == PEN_SYTLE_SAME);
				vStyleSame.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mSelectedPenStyle = PEN_SYTLE_SAME;
						vStyleSame.setSelected(mSelectedPenStyle == PEN_SYTLE_SAME);
						vStyleDiff.setSelected(mSelectedPenStyle == PEN_SYTLE_DIFF);
						if (mListener != null) {
							mListener.onPenStyleSelected(mSelectedPenStyle);
						}
					}
				});
				vStyleDiff.setSelected(mSelectedPenStyle == PEN_SYTLE_DIFF);
				vStyleDiff.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mSelectedPenStyle = PEN_SYTLE_DIFF;
						vStyleSame.setSelected(mSelectedPenStyle == PEN_SYTLE_SAME);
						vStyleDiff.setSelected(mSelectedPenStyle == PEN_SYTLE_DIFF);
						if (mListener != null) {
							mListener.onPenStyleSelected(mSelectedPenStyle);
						}
					}
				});

				// seek bar progress 0 corresponds to pen size 1
				sbSize.setProgress((int)mSelectedPenSize - 1);
				// The listener is attached after the initial setProgress, so restoring the saved
				// size does not report a change. The cast above truncates: a saved size of 2.3
				// gives progress 1.
				sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						// Inverse of the mapping above: progress 4 becomes size 5.0.
						mSelectedPenSize = progress + 1;
						if (mListener != null) {
							mListener.onPenSizeSelected(mSelectedPenSize);
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});

				vColor.setBackgroundColor(mSelectedColor);
				vColor.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Dialog dialog = new Dialog(v.getContext(), R.style.Theme_Dialog);
						int[] location = new int[2];
						v.getLocationOnScreen(location);
						// The nested panel only needs the color, so -1 style and -1f size are
						// passed because its style and size grids are hidden.
						PenSettingLayout colorLayout = new PenSettingLayout(v.getContext(), MODE_COLOR, -1, -1f,
								mSelectedColor);
						colorLayout.setOnPenSettingSelectedListener(new OnPenSettingSelectedListener() {
							@Override
							public void onPenStyleSelected(int penStyle) {
							}

							@Override
							public void onPenSizeSelected(float penSize) {
							}

							@Override
							public void onColorSelected(int color) {
								// Forwards the nested panel's pick to this panel's swatch and to
								// this panel's own listener.
								mSelectedColor = color;
								vColor.setBackgroundColor(color);
								if (mListener != null) {
									mListener.onColorSelected(mSelectedColor);
								}
							}
						});
						dialog.setContentView(colorLayout);
						// setContentView attaches the panel to the dialog, so the panel's layout
						// params are read and resized only after that call.
						ViewGroup.LayoutParams params = colorLayout.getLayoutParams();
						params.width = (int)NovoConstant.dpToPixel(212f);
						params.height = (int)NovoConstant.dpToPixel(208f);
						colorLayout.setLayoutParams(params);
						// place the color dialog centered above the clicked view
						WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
						// Centers the dialog horizontally on the swatch. For example, a swatch at
						// x=100 that is 40 px wide, with a 300 px panel, gives 100 + (40 - 300) /
						// 2 = -30.
						lp.x = location[0] + (v.getWidth() - params.width) / 2;
						// Puts the dialog's top edge one panel height plus two margins above the
						// swatch, so the panel sits above it.
						lp.y = location[1] - params.height - MarkersActivity.MARGIN * 2;
						// TOP|LEFT makes lp.x and lp.y absolute offsets from the screen's top-left
						// corner.
						lp.gravity = Gravity.TOP | Gravity.LEFT;
						dialog.getWindow().setAttributes(lp);
						dialog.show();
					}
				});
				break;
			}
			// Any other mode inflates nothing and leaves the layout empty.
			default: {
				
				break;
			}
		}
	}

	/**
	 * Items are the PEN_STYLES constants. getCount limits the grid to the first style while
	 * airnoteBitmap is set.
	 */
	private class PenStyleGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return MarkersActivity.airnoteBitmap != null ? 1 : PEN_STYLES.length;
		}

		@Override
		public Integer getItem(int pos) {
			return PEN_STYLES[pos];
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			View result = convertView;
			if (result == null) {
				result = 
					LayoutInflater.from(getContext()).inflate(R.layout.note_pen_setting_item_pen_style, parent, false);
			}
			result.setBackgroundColor(getItem(pos) == mSelectedPenStyle ? COLOR_SELECTED : 0);
			ImageView iv = (ImageView)result.findViewById(R.id.item_view);
			// Only MODE_PEN gets pen icons; highlight and color modes both get highlight icons.
			iv.setImageResource(mMode == MODE_PEN ? PEN_STYLE_IDS[pos] : HIGHLIGHT_STYLE_IDS[pos]);
			return result;
		}

	}

	/**
	 * Twelve pen sizes derived from PEN_SIZE_SCALE; see the worked values on that constant.
	 */
	private class PenSizeGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 12;
		}

		@Override
		public Float getItem(int pos) {
			return (pos + 1) * 2 * PEN_SIZE_SCALE;
		}

		@Override
		public long getItemId(int pos) {
			// Groups positions in fours: 0-3 give id 0 and 4-7 give id 1.
			return pos / 4;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			View result = convertView;
			if (result == null) {
				result = 
					LayoutInflater.from(getContext()).inflate(R.layout.note_pen_setting_item_pen_size, parent, false);
			}
			// Exact float comparison, so a size set from outside the grid (for example 5.0 from
			// the phone seek bar) highlights no cell.
			result.setBackgroundColor(getItem(pos) == mSelectedPenSize ? COLOR_SELECTED : 0);
			ImageView iv = (ImageView)result.findViewById(R.id.item_view);
			FrameLayout.LayoutParams lp = (LayoutParams)iv.getLayoutParams();
			// The dot grows with the size. Position 0 gives 2.3 * 1.15, about 2.6 dp, before
			// conversion to pixels.
			lp.width = (int)NovoConstant.dpToPixel(getItem(pos) * PEN_SIZE_SCALE);
			lp.height = (int)NovoConstant.dpToPixel(getItem(pos) * PEN_SIZE_SCALE);
			iv.setLayoutParams(lp);
			((GradientDrawable)iv.getDrawable())
				.setColor(0xff000000);
			return result;
		}

	}

	/**
	 * Three fixed eraser sizes. Any position outside 0 to 2 falls through to the middle size.
	 */
	private class EraseGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Float getItem(int pos) {
			switch (pos) {
				case 0:
					return (Float)6.8999996f;
				case 1:
				default:
					return (Float)18.4f;
				case 2:
					return (Float)29.9f;
			}
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			View result = convertView;
			if (result == null) {
				result = 
					LayoutInflater.from(getContext()).inflate(R.layout.note_pen_setting_item_pen_size, parent, false);
			}
			// As in the size grid, the highlight needs mSelectedPenSize to hold exactly one of the
			// three floats above.
			result.setBackgroundColor(getItem(pos) == mSelectedPenSize ? COLOR_SELECTED : 0);
			ImageView iv = (ImageView)result.findViewById(R.id.item_view);
			FrameLayout.LayoutParams lp = (LayoutParams)iv.getLayoutParams();
			lp.width = (int)NovoConstant.dpToPixel(getItem(pos) * PEN_SIZE_SCALE);
			lp.height = (int)NovoConstant.dpToPixel(getItem(pos) * PEN_SIZE_SCALE);
			iv.setLayoutParams(lp);
			((GradientDrawable)iv.getDrawable())
				.setColor(0xff000000);
			return result;
		}

	}

	private class ColorGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return COLORS.length;
		}

		@Override
		public Integer getItem(int pos) {
			return COLORS[pos];
		}

		@Override
		public long getItemId(int pos) {
			return pos / 4;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			View result = convertView;
			if (result == null) {
				result = 
					LayoutInflater.from(getContext()).inflate(R.layout.note_pen_setting_item_color, parent, false);
			}
			((GradientDrawable)((ImageView)result.findViewById(R.id.item_frame)).getDrawable())
				.setColor(getItem(pos) == mSelectedColor ? 
					(mSelectedColor == COLORS[12] ? 0xffd4d4d4 : 0xffffffff) : 0);
			((GradientDrawable)((ImageView)result.findViewById(R.id.item_view)).getDrawable())
				.setColor(COLORS[pos]);
			return result;
		}

	}

	/**
	 * Style values are PEN_STYLES constants, sizes are the floats from the grids or seek bar, and
	 * colors are ARGB ints.
	 */
	public interface OnPenSettingSelectedListener {

		void onColorSelected(int color);

		void onPenSizeSelected(float penSize);

		void onPenStyleSelected(int penStyle);

	}

}
