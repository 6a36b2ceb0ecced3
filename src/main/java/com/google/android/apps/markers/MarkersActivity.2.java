package com.google.android.apps.markers;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;
import java.util.concurrent.Executors;

public class MarkersActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {
	public static final int MARGIN = (int) NovoConstant.dpToPixel(8);
	public static final int NOTE_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
	public static final int NOTE_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels - NovoConstant.TITLEBAR_HEIGHT - TOOLBAR_HEIGHT;
	public static boolean bNeedSaved = false;
	public static Bitmap airnoteBitmap = null;
	
	private float mPenSize;
	private int mPenColor, mPenStyle;
	private float mHighlightSize;
	private int mHighlightColor, mHighlightStyle;
	private float mEraseSize;
	private MarkersModalLayout mModalLayout;
	private MarkersMainLayout mMainLayout;
	private int mPageCount = 0;
	private int mPageIndex = 1;
	private Handler mRefreshTimerHandler = new Handler();
	private Slate mSlate;
	private MarkersStep mMarkersStep;
	
	protected boolean isOpenPicture = false;
	
	private View.OnClickListener onToolbarClickListener = new OnClickListener() {
		public void onClick(final View v) {
			final PictureLayout picLayer = (PictureLayout) mMainLayout.findViewById(R.raw.arimo);
			PageLayout pageLayout = (PageLayout) mModalLayout.findViewById(R.string.abc_action_bar_home_description);
			
			// The page list is closed before undo, redo, picture and clear, because these change
			// the page content that the list shows.
			if(pageLayout != null && ( v.getId() == R.id.note_toolbar_undo || v.getId() == R.id.note_toolbar_redo || v.getId() == R.id.note_toolbar_picture || v.getId() == R.id.note_toolbar_clear )){
				mModalLayout.removeView(pageLayout);
			}
			// Every tool except touch drops the current picture selection.
			if ( v.getId() != R.id.note_toolbar_touch ) {
				picLayer.clearSelectedPicture();
			}
			switch (v.getId()) {
			case R.id.note_toolbar_touch:{
				clearExclusiveButtons();
				v.setSelected(true);
				setMode(0);
				break;
			}
			case R.id.note_toolbar_tap:{
				clearExclusiveButtons();
				v.setSelected(true);
				setMode(3);
				break;
			}
			case R.id.note_toolbar_pen:{
				clearExclusiveButtons();
				v.setSelected(true);
				setPenType(0);		//PEN
				setPenSize(mPenStyle, mPenSize);
				setPenColor(mPenColor);
				setMode(1);			//draw
				sendAnnotationPenInfo(mPenSize, mPenColor, 255);
				break;
			}
			case R.id.note_toolbar_highlight:{
				clearExclusiveButtons();
				v.setSelected(true);
				setPenType(1);
				setPenSize(mHighlightStyle, mHighlightSize);
				setPenColor(mHighlightColor);
				setMode(1);
				sendAnnotationPenInfo(mHighlightSize, mHighlightColor, 170);
				break;
			}
			case R.id.note_toolbar_erase:{
				clearExclusiveButtons();
				v.setSelected(true);
				setPenType(0);
				// The eraser sets its size on the slate directly and gives the same value for both
				// size arguments, instead of going through setPenSize with a style.
				mSlate.setPenSize(mEraseSize, mEraseSize);
				// The eraser draws with a transparent colour in mode 2.
				setPenColor(Color.TRANSPARENT);
				setMode(2);
				sendAnnotationPenInfo(mEraseSize, Color.TRANSPARENT, 0);
				break;
			}
			case R.id.note_toolbar_picture:{					//picture
				// Each page takes at most 12 pictures. The early return also skips the selection
				// update and updateRemoteViewer at the end of this handler.
				if ( picLayer.getChildCount() >= 12 ) {
					final NovoDialog novoDialog = new NovoDialog(MarkersActivity.this);
					novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getString(R.string.too_many_pictures_in_this_page_no_more_picture_can_be_imported), getResources().getString(R.string.confirm));
					novoDialog.setOnClickListener(new OnClickListener() {
						public void onClick(View v) { novoDialog.dismiss(); }
					});
					novoDialog.show();
					return;
				}
				// The flag is set before the picker starts, so the result handling can tell this
				// launch apart.
				MarkersActivity.this.isOpenPicture = true;
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
				startActivityForResult(intent, 1001);
				break;
			}
			case R.id.note_toolbar_undo:{						//take step help undo
				MarkersStepElem markersStepElem = mMarkersStep.preStep();
				// A step is applied only when its text, drawing and picture list are all present.
				// Otherwise the page is left untouched.
				if ( markersStepElem != null && markersStepElem.tap != null &&
						markersStepElem.draw != null && markersStepElem.pictures != null) {
					
					setHtml((EditText) mMainLayout.findViewById(R.raw.arimob), markersStepElem.tap);
					mSlate.paintBitmap(markersStepElem.draw);
					picLayer.setPictureList(markersStepElem.pictures);
					if ( MarkersActivity.airnoteBitmap != null ) {
						NovoPresenterActivity.m_commTask.airnoteSocketClient.sendData(97, NovoPresenterActivity.m_commTask.getMyUserID(), 6, 0, null);
					}
				}
				break;
			}
			case R.id.note_toolbar_redo:{						//take step help redo
				MarkersStepElem markersStepElem = mMarkersStep.nextStep();
				if ( markersStepElem != null && markersStepElem.tap != null &&
						markersStepElem.draw != null && markersStepElem.pictures != null) {
					
					setHtml((EditText) mMainLayout.findViewById(R.raw.arimob), markersStepElem.tap);					
					mSlate.paintBitmap(markersStepElem.draw);
					picLayer.setPictureList(markersStepElem.pictures);
					if ( MarkersActivity.airnoteBitmap != null ) {
						NovoPresenterActivity.m_commTask.airnoteSocketClient.sendData(97, NovoPresenterActivity.m_commTask.getMyUserID(), 7, 0, null);
					}
				}
				break;
			}
			case R.id.note_toolbar_clear:{						//clear all tap slate picture
				final NovoDialog novoDialog = new NovoDialog(MarkersActivity.this);
				novoDialog.setDialog(getResources().getString(R.string.request_confirm), getResources().getString(R.string.are_you_sure_to_delete_all_content_on_this_page), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
				novoDialog.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						final Bitmap bitmap;
						switch (v.getId()) {
						case R.id.dialog_yes:
							((EditText) mMainLayout.findViewById(R.raw.arimob)).setText(ExHtml.fromHtml(""));
							// A blank full-size bitmap is painted over the slate and then recycled
							// at once. This relies on paintBitmap not keeping the bitmap it is
							// given.
							bitmap = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT, Bitmap.Config.ARGB_8888);
							mSlate.paintBitmap(bitmap);
							bitmap.recycle();
							picLayer.clearBitmapView();
							// The cleared state is recorded as a step, so undo can bring the
							// content back.
							mMarkersStep.addStep(getHtml((EditText) mMainLayout.findViewById(R.raw.arimob)), mSlate.getBitmap(), picLayer.getPictureList());
							// The remote side hears about the clear only while airnoteBitmap is
							// set. Undo and redo follow the same rule.
							if ( airnoteBitmap != null ) {
								NovoPresenterActivity.m_commTask.airnoteSocketClient.sendData(97, NovoPresenterActivity.m_commTask.getMyUserID(), 5, 0, null);
							}
							break;
						}
						novoDialog.dismiss();
					}
				});
				novoDialog.show();
				break;
			}
			// Both ids open the same menu and share the dialog id, so neither can open a second
			// copy.
			case R.id.note_toolbar_path:			//must with note_toolbar_menu together
			case R.id.note_toolbar_menu:{						//Airnote Menu
				if ( NovoDialog.find(R.id.note_toolbar_path) == null ) {
					final NovoDialog novoDialog = new NovoDialog(MarkersActivity.this, R.layout.note_menu_airnote);
					// Tagging the dialog with this id lets NovoDialog.find spot an open menu, so a
					// second click on either button does not stack another one.
					novoDialog.setId(R.id.note_toolbar_path);
					novoDialog.setCanceledOnTouchOutside(true);
					novoDialog.findViewById(R.id.note_menu_airnote_save).setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							novoDialog.dismiss();
							saveAnnotation();
						}
					});
					novoDialog.findViewById(R.id.note_menu_airnote_share).setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							novoDialog.dismiss();
							NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97, NovoPresenterActivity.m_commTask.getMyUserID(), 8);
							// Sharing clears the unsaved flag.
							bNeedSaved = false;
						}
					});
					novoDialog.findViewById(R.id.note_menu_airnote_exit).setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							novoDialog.dismiss();
							// Exit goes through the title bar's back button, so it follows the
							// same path as pressing back there.
							findViewById(R.id.titlebar_back).performClick();
						}
					});
					// Measuring with zero specs (UNSPECIFIED) gives the decor view's natural
					// height before show, which the y offset below needs.
					novoDialog.getWindow().getDecorView().measure(0, 0);
					WindowManager.LayoutParams windowParams = novoDialog.getWindow().getAttributes();
					windowParams.gravity = Gravity.LEFT | Gravity.TOP;
					windowParams.x = (int) NovoConstant.dpToPixel(5);
					// The menu's bottom edge sits MARGIN above the bottom of the note area. For
					// example, titlebar 100, NOTE_HEIGHT 1600, menu 300 and margin 16 give y =
					// 1384.
					windowParams.y = NovoConstant.TITLEBAR_HEIGHT + NOTE_HEIGHT - novoDialog.getWindow().getDecorView().getMeasuredHeight() - MARGIN ;
					novoDialog.getWindow().setAttributes(windowParams);
					novoDialog.show();
				}
				break;
			}
			case R.id.note_toolbar_export:{						//export this page or all pages
				final NovoDialog novoDialog = new NovoDialog(MarkersActivity.this, R.layout.note_menu_export);
				OnClickListener onClickListener = new OnClickListener() {
					public void onClick(final View v) {
						novoDialog.dismiss();
						switch (v.getId()) {
						case R.id.note_menu_export_current_page:
							// A dirty page is written before export so the exported file holds the
							// latest content. An index of -1 asks for all pages.
							if ( bNeedSaved ) writeLayers(mPageIndex);
							// Each export runs on a new cached thread pool.
							new ExportFileAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), Integer.valueOf(mPageIndex));
							break;
						case R.id.note_menu_export_all_pages:
							if ( bNeedSaved ) writeLayers(mPageIndex);
							new ExportFileAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), Integer.valueOf(-1));
							break;
						}
					}
				};
				((TextView) novoDialog.findViewById(R.id.note_menu_export_current_page)).setText(getString(R.string.Only_this_page, mPageIndex));
				((TextView) novoDialog.findViewById(R.id.note_menu_export_all_pages)).setText(getString(R.string.All_pages, mPageCount));
				novoDialog.findViewById(R.id.note_menu_export_current_page).setOnClickListener(onClickListener);
				novoDialog.findViewById(R.id.note_menu_export_all_pages).setOnClickListener(onClickListener);
				novoDialog.setCanceledOnTouchOutside(true);
				novoDialog.show();
				break;
			}
			case R.id.note_toolbar_refresh:{					//refresh view and server
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97, NovoPresenterActivity.m_commTask.getMyUserID(), 11);
				NovoPresenterActivity.m_commTask.airnoteSocketClient.sendData(97, NovoPresenterActivity.m_commTask.getMyUserID(), 4, 0, null);
				v.setEnabled(false);
				// Dropping pending callbacks first keeps only one re-enable timer, so the button
				// comes back 4000 ms after the latest click.
				mRefreshTimerHandler.removeCallbacksAndMessages(null);
				mRefreshTimerHandler.postDelayed(new Runnable(){
					public void run() {
						findViewById(R.id.note_toolbar_refresh).setEnabled(true);
					}
				}, 4000);
				break;
			}
			case R.id.note_toolbar_page_prev:{
				// Paging is refused while any page read or write is still running, or while a file
				// conversion is running whose count has not passed the target page. The click then
				// only requests a collection and leaves the page unchanged.
				if ( (PageLayout.readLayersAsyncCount > 0) || (PageLayout.writeLayersAsyncCount > 0) || ( (PageLayout.convertFileAsyncCount != 0) && (PageLayout.convertFileAsyncCount <=mPageIndex-1) ) ) {
					System.gc();
					break;
				}
				// Unsaved strokes are written to the current index before it changes, so they stay
				// with the page they were drawn on.
				if ( bNeedSaved ) writeLayers(mPageIndex);
				setPage(mPageIndex-1);
				if ( pageLayout != null )	pageLayout.notifyDataSetChanged();
				break;
			}
			case R.id.note_toolbar_page_next:{
				// Same guard as paging back, checked against the next page.
				if ( (PageLayout.readLayersAsyncCount > 0) || (PageLayout.writeLayersAsyncCount > 0) || ( (PageLayout.convertFileAsyncCount != 0) && (PageLayout.convertFileAsyncCount <=mPageIndex+1) ) ) {
					System.gc();
					break;
				}
				if ( bNeedSaved ) writeLayers(mPageIndex);
				setPage(mPageIndex+1);
				if ( pageLayout != null )	pageLayout.notifyDataSetChanged();
				break;
			}
			case R.id.note_toolbar_page_open:
			case R.id.note_toolbar_page_num:{
				// The current page is saved before the page list opens or closes.
				if ( bNeedSaved ) writeLayers(mPageIndex);
				// The same button toggles the list. It is created and anchored to the right edge
				// when absent, and removed when present.
				if ( pageLayout == null ) {
					pageLayout = new PageLayout(v.getContext());
					pageLayout.setId(R.string.abc_action_bar_home_description);
					// The list is placed flush with the right edge of the note area.
					pageLayout.setX(NOTE_WIDTH - PageLayout.VIEW_WIDTH);
					pageLayout.setY(0);
					mModalLayout.addView(pageLayout);
				}else{
					mModalLayout.removeView(pageLayout);
				}
				break;
			}
			}
			
			// indexOfChild returns -1 for a null or removed page list, so this button shows as
			// selected only while the list is attached to the modal layout.
			findViewById(R.id.note_toolbar_page_open).setSelected(mModalLayout.indexOfChild(pageLayout) != -1);
			
			// The remote viewer is updated after every handled click. The picture-limit case
			// returns before reaching this.
			updateRemoteViewer();
		}
	};
}
