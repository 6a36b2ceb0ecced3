package com.google.android.apps.markers;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.IpInfo;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import java.util.ArrayList;

public class MarkersActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {

    /**
     * 8 dp converted to pixels once at class load.
     */
    public final static int MARGIN = (int) NovoConstant.dpToPixel(8f);
    /**
     * This is the screen height minus the title bar and toolbar. It is read once from system
     * metrics at class load, so it does not follow later rotation.
     */
    public final static int NOTE_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels - NovoConstant.TITLEBAR_HEIGHT - MarkersActivity.TOOLBAR_HEIGHT;
    /**
     * Sizes are in dip, since the spans are built with dip=true. Their order is the row order of
     * the size list, so row i maps to TEXT_SIZES[i].
     */
    public final static Integer[] TEXT_SIZES = new Integer[]{12, 15, 18, 22, 26, 30, 34, 40, 46, 52, 60, 72, 84};

    /**
     * This is static, so the dirty flag is shared by every instance of the activity.
     */
    public static boolean bNeedSaved = false;

    /**
     * Holds what is read for one page: background bitmap, text layer, picture elements and drawing
     * bitmap, with the page path, id and index.
     */
    private class ReadLayerParam
    {
        ReadLayerParam(String _pagePath, int _id, int _pageIndex)
        {
            pagePath = _pagePath;
            id = _id;
            pageIndex = _pageIndex;
        }

        public Bitmap bgLayer = null;
        public String tapLayer;
        public ArrayList<MarkersStepElemPicture> picLayer = null;
        public Bitmap drawLayer = null;

        public String pagePath;
        public int id;
        public int pageIndex;
    }

    private MarkersMainLayout mMainLayout;
    private MarkersModalLayout mModalLayout;
    private Slate mSlate;
    private ZoomTouchView mZoomView;

    private int mPenStyle;
    private float mPenSize;
    private int mPenColor;
    private int mHighlightStyle;
    private float mHighlightSize;
    private int mHighlightColor;
    private float mEraseSize;
    private boolean mTapBold;
    private boolean mTapItalic;
    private boolean mTapUnderline;
    private int mTapSize;
    private int mTapColor;
    private String mTapFamily;

    private LinearLayout connected_fail_layout;
    private LinearLayout progress_layout;
    private ProgressBar titlebar_progress;

    private View.OnLongClickListener onToolbarLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The popup is found by a fixed view id, so a second long press removes the previous
            // settings popup first. Only one popup exists in the modal layout at a time.
            PenSettingLayout layout = mModalLayout.findViewById(R.string.abc_action_bar_home_description_format);
            int[] location = new int[2];
            if (layout != null) {
                mModalLayout.removeView(layout);
            }
            v.getLocationOnScreen(location);
            switch (v.getId()) {
                case R.id.note_toolbar_pen:
                    layout = new PenSettingLayout(v.getContext(), 0, mPenStyle, mPenSize, mPenColor);
                    layout.setId(R.string.abc_action_bar_home_description_format);
                    mModalLayout.addView(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // measure(0, 0) uses unspecified specs and yields the popup's natural size.
                    // The size is needed for centring before the first layout pass.
                    layout.measure(0, 0);
                    // This centres the popup over the pressed button. With the button at x=400 and
                    // 80 wide, and the popup 300 wide, x = 400 + (80 - 300) / 2 = 290.
                    layout.setX(location[0] + (v.getWidth() - layout.getMeasuredWidth()) / 2);
                    // The popup's bottom edge sits one MARGIN above NOTE_HEIGHT, which is just
                    // above the toolbar.
                    layout.setY(NOTE_HEIGHT - layout.getMeasuredHeight() - MARGIN);
                    layout.setOnPenSettingSelectedListener(new PenSettingLayout.OnPenSettingSelectedListener() {
                        @Override
                        public void onPenStyleSelected(int style) {
                            mPenStyle = style;
                            setPenSize(mPenStyle, mPenSize);
                        }

                        @Override
                        public void onPenSizeSelected(float size) {
                            mPenSize = size;
                            setPenSize(mPenStyle, mPenSize);
                            // The pen is sent with alpha 255, the highlighter with 170, and the
                            // eraser with size only, colour 0 and alpha 0.
                            sendAnnotationPenInfo(mPenSize, mPenColor, 255);
                        }

                        @Override
                        public void onColorSelected(int color) {
                            mPenColor = color;
                            setPenColor(mPenColor);
                            sendAnnotationPenInfo(mPenSize, mPenColor, 255);
                        }
                    });
                    // The long press also clicks the button, so the tool becomes selected as well
                    // as configured.
                    v.performClick();
                    break;
                case R.id.note_toolbar_highlight:
                    layout = new PenSettingLayout(v.getContext(), 1, mHighlightStyle, mHighlightSize, mHighlightColor);
                    layout.setId(R.string.abc_action_bar_home_description_format);
                    mModalLayout.addView(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout.measure(0, 0);
                    layout.setX(location[0] + (v.getWidth() - layout.getMeasuredWidth()) / 2);
                    layout.setY(NOTE_HEIGHT - layout.getMeasuredHeight() - MARGIN);
                    layout.setOnPenSettingSelectedListener(new PenSettingLayout.OnPenSettingSelectedListener() {
                        @Override
                        public void onPenStyleSelected(int style) {
                            mHighlightStyle = style;
                            setPenSize(mHighlightStyle, mHighlightSize);
                        }

                        @Override
                        public void onPenSizeSelected(float size) {
                            mHighlightSize = size;
                            setPenSize(mHighlightStyle, mHighlightSize);
                            sendAnnotationPenInfo(mHighlightSize, mHighlightColor, 170);
                        }

                        @Override
                        public void onColorSelected(int color) {
                            mHighlightColor = color;
                            setPenColor(mHighlightColor);
                            sendAnnotationPenInfo(mHighlightSize, mHighlightColor, 170);
                        }
                    });
                    v.performClick();
                    break;
                case R.id.note_toolbar_erase:
                    // The eraser popup gets no style or colour, so -1 is passed for both.
                    layout = new PenSettingLayout(v.getContext(), 3, -1, mEraseSize, -1);
                    layout.setId(R.string.abc_action_bar_home_description_format);
                    mModalLayout.addView(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The eraser popup is sized to a fixed 182x74 dp instead of being measured.
                    // getLayoutParams() is non-null here because addView just set them.
                    ViewGroup.LayoutParams lp = layout.getLayoutParams();
                    lp.width = (int) NovoConstant.dpToPixel(182);
                    lp.height = (int) NovoConstant.dpToPixel(74);
                    layout.setLayoutParams(lp);
                    layout.setX(location[0] + (v.getWidth() - lp.width) / 2);
                    layout.setY(NOTE_HEIGHT - lp.height - MARGIN);
                    layout.setOnPenSettingSelectedListener(new PenSettingLayout.OnPenSettingSelectedListener() {
                        @Override
                        public void onPenStyleSelected(int style) {
                        }

                        @Override
                        public void onPenSizeSelected(float size) {
                            mEraseSize = size;
                            // The eraser passes the same size for both arguments.
                            mSlate.setPenSize(mEraseSize, mEraseSize);
                            sendAnnotationPenInfo(mEraseSize, 0, 0);
                        }

                        @Override
                        public void onColorSelected(int color) {
                        }
                    });
                    v.performClick();
                    break;
                case R.id.note_toolbar_touch:
                    // A long press on the touch tool resets the zoom and pushes the new view to
                    // the remote side.
                    mZoomView.resetZoom();
                    updateRemoteViewer();
                    break;
            }
            return true;
        }
    };

    private View.OnClickListener onTextSettingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final EditText mainEditText = mMainLayout.findViewById(R.raw.arimob);
            final Editable editable = mainEditText.getText();
            // The selection start can exceed its end when text is selected backwards, so both
            // bounds are normalised into start <= end.
            final int selectionStart = mainEditText.getSelectionStart() <= mainEditText.getSelectionEnd() ? mainEditText.getSelectionStart() : mainEditText.getSelectionEnd();
            final int selectionEnd = mainEditText.getSelectionStart() <= mainEditText.getSelectionEnd() ? mainEditText.getSelectionEnd() : mainEditText.getSelectionStart();
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // The note is marked as needing a save as soon as any text setting is opened, even if
            // its dialog is then cancelled.
            bNeedSaved = true;
            switch (v.getId()) {
                case R.id.note_text_setting_family: {
                    // These are generic family names accepted by TypefaceSpan. Row i of the list
                    // maps to TEXT_FONTS[i].
                    final String[] TEXT_FONTS = new String[]{"sans", "monospace"};
                    ArrayAdapter<String> familyAdapter = new ArrayAdapter<String>(v.getContext(), android.R.layout.simple_list_item_single_choice, TEXT_FONTS);
                    final Dialog dialog = new Dialog(v.getContext(), R.style.Theme_Dialog);
                    dialog.setContentView(R.layout.common_list);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    // Cancelling the dialog restores the soft input state of the activity window.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        }
                    });
                    ListView list = dialog.findViewById(R.id.list);
                    list.setAdapter(familyAdapter);
                    list.measure(0, 0);
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            mTapFamily = TEXT_FONTS[i];
                            // With an empty selection only the current setting and the button
                            // label change. No span is applied to existing text.
                            if (selectionStart != selectionEnd) {
                                if (!isSelectionFeature(editable, selectionStart, selectionEnd, TypefaceSpan.class)) {
                                    // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end of
                                    // the range take on the span.
                                    editable.setSpan(new TypefaceSpan(mTapFamily), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                } else {
                                    // If the range already holds a span of this type, the existing
                                    // spans are adjusted instead of stacking a new one.
                                    adjustSelectionFeature(editable, selectionStart, selectionEnd, mTapFamily, TypefaceSpan.class);
                                }
                            }
                            ((TextView) findViewById(R.id.note_text_setting_family)).setText(mTapFamily);
                            dialog.dismiss();
                            // The dialog took focus, so the keyboard state and the original
                            // selection are restored on the note editor.
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                            ((EditText) mMainLayout.findViewById(R.raw.arimob)).setSelection(selectionStart, selectionEnd);
                        }
                    });
                    for (int i = 0; i < TEXT_FONTS.length; i++) {
                        // mTapFamily must be non-null here. If it matches no entry, no row is
                        // checked.
                        if (mTapFamily.equals(TEXT_FONTS[i])) {
                            list.setItemChecked(i, true);
                            break;
                        }
                    }
                    // The list was measured with one row's height, which is multiplied by the row
                    // count. The result is capped so the dialog fits above the button, leaving 7
                    // margins. For example, a 48 px row and 2 fonts give 96, unless the button is
                    // lower than 96 + 56 px.
                    int desiredHeightSize = Math.min(list.getMeasuredHeight() * (TEXT_FONTS.length), location[1] - 7 * MARGIN);
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    // The 300 dp dialog is centred on the button in the same way as the toolbar
                    // popups.
                    lp.x = location[0] + (v.getWidth() - (int) NovoConstant.dpToPixel(300f)) / 2;
                    // The dialog's bottom sits two margins above the button.
                    lp.y = location[1] - desiredHeightSize - 2 * MARGIN;
                    lp.width = (int) NovoConstant.dpToPixel(300f);
                    lp.height = desiredHeightSize;
                    // LEFT|TOP makes x and y absolute window coordinates, not offsets from the
                    // centre.
                    lp.gravity = Gravity.LEFT | Gravity.TOP;
                    dialog.getWindow().setAttributes(lp);
                    dialog.show();
                }
                break;
                case R.id.note_text_setting_size: {
                    ArrayAdapter<Integer> sizeAdapter = new ArrayAdapter<Integer>(v.getContext(), android.R.layout.simple_list_item_single_choice, TEXT_SIZES);
                    final Dialog dialog = new Dialog(v.getContext(), R.style.Theme_Dialog);
                    dialog.setContentView(R.layout.common_list);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        }
                    });
                    ListView list = dialog.findViewById(R.id.list);
                    list.setAdapter(sizeAdapter);
                    list.measure(0, 0);
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            mTapSize = TEXT_SIZES[i];
                            if (selectionStart != selectionEnd) {
                                if (!isSelectionFeature(editable, selectionStart, selectionEnd, AbsoluteSizeSpan.class)) {
                                    // true makes the size count as dip, matching the values in
                                    // TEXT_SIZES.
                                    editable.setSpan(new AbsoluteSizeSpan(mTapSize, true), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                } else {
                                    adjustSelectionFeature(editable, selectionStart, selectionEnd, Integer.valueOf(mTapSize), AbsoluteSizeSpan.class);
                                }
                            }
                            ((TextView) findViewById(R.id.note_text_setting_size)).setText(String.valueOf(mTapSize));
                            dialog.dismiss();
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                            ((EditText) mMainLayout.findViewById(R.raw.arimob)).setSelection(selectionStart, selectionEnd);
                        }
                    });
                    for (int i = 0; i < TEXT_SIZES.length; i++) {
                        // If mTapSize is not one of TEXT_SIZES, no row is checked.
                        if (mTapSize == TEXT_SIZES[i]) {
                            list.setItemChecked(i, true);
                            break;
                        }
                    }
                    int desiredHeightSize = Math.min(list.getMeasuredHeight() * (TEXT_SIZES.length), location[1] - 7 * MARGIN);
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.x = location[0] + (v.getWidth() - (int) NovoConstant.dpToPixel(300f)) / 2;
                    lp.y = location[1] - desiredHeightSize - 2 * MARGIN;
                    lp.width = (int) NovoConstant.dpToPixel(300f);
                    lp.height = desiredHeightSize;
                    lp.gravity = Gravity.LEFT | Gravity.TOP;
                    dialog.getWindow().setAttributes(lp);
                    dialog.show();
                }
                break;
                case R.id.note_text_setting_color:
                    final Dialog dialog = new Dialog(v.getContext(), R.style.Theme_Dialog);
                    // Mode 2 shows only the colour picker, so style and size are passed as -1.
                    PenSettingLayout layout = new PenSettingLayout(v.getContext(), 2, -1, -1.0f, mTapColor);
                    layout.setId(R.string.abc_action_bar_home_description_format);
                    layout.setOnPenSettingSelectedListener(new PenSettingLayout.OnPenSettingSelectedListener() {
                        @Override
                        public void onPenStyleSelected(int style) {
                        }

                        @Override
                        public void onPenSizeSelected(float size) {
                        }

                        @Override
                        public void onColorSelected(int color) {
                            mTapColor = color;
                            if (selectionStart != selectionEnd) {
                                if (!isSelectionFeature(editable, selectionStart, selectionEnd, ForegroundColorSpan.class)) {
                                    editable.setSpan(new ForegroundColorSpan(mTapColor), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                } else {
                                    adjustSelectionFeature(editable, selectionStart, selectionEnd, Integer.valueOf(mTapColor), ForegroundColorSpan.class);
                                }
                            }
                            findViewById(R.id.note_text_setting_color).setBackgroundColor(mTapColor);
                            dialog.dismiss();
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                            ((EditText) mMainLayout.findViewById(R.raw.arimob)).setSelection(selectionStart, selectionEnd);
                        }
                    });
                    dialog.setContentView(layout);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        }
                    });
                    // getLayoutParams() is available here because setContentView has attached the
                    // layout to the dialog.
                    ViewGroup.LayoutParams lp = layout.getLayoutParams();
                    lp.width = (int) NovoConstant.dpToPixel(212);
                    lp.height = (int) NovoConstant.dpToPixel(208);
                    layout.setLayoutParams(lp);
                    WindowManager.LayoutParams lpWnd = dialog.getWindow().getAttributes();
                    lpWnd.x = location[0] + (v.getWidth() - lp.width) / 2;
                    // The colour dialog sits half a margin above the button, closer than the list
                    // dialogs.
                    lpWnd.y = location[1] - lp.height - MARGIN / 2;
                    lpWnd.gravity = Gravity.LEFT | Gravity.TOP;
                    dialog.getWindow().setAttributes(lpWnd);
                    dialog.show();
                    break;
                case R.id.note_text_setting_bold:
                    mTapBold = !mTapBold;
                    findViewById(R.id.note_text_setting_bold).setSelected(mTapBold);
                    if (selectionStart != selectionEnd) {
                        // Turning bold on adds a StyleSpan. Turning it off removes bold from the
                        // range through adjustSelectionStyle. The italic and underline cases work
                        // the same way.
                        if (mTapBold) {
                            editable.setSpan(new StyleSpan(Typeface.BOLD), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            adjustSelectionStyle(editable, selectionStart, selectionEnd, StyleSpan.class, Typeface.BOLD);
                        }
                    }
                    break;
                case R.id.note_text_setting_italic:
                    mTapItalic = !mTapItalic;
                    findViewById(R.id.note_text_setting_italic).setSelected(mTapItalic);
                    if (selectionStart != selectionEnd) {
                        if (mTapItalic) {
                            editable.setSpan(new StyleSpan(Typeface.ITALIC), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            adjustSelectionStyle(editable, selectionStart, selectionEnd, StyleSpan.class, Typeface.ITALIC);
                        }
                    }
                    break;
                case R.id.note_text_setting_underline:
                    mTapUnderline = !mTapUnderline;
                    findViewById(R.id.note_text_setting_underline).setSelected(mTapUnderline);
                    if (selectionStart != selectionEnd) {
                        if (mTapUnderline) {
                            editable.setSpan(new UnderlineSpan(), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            // Underline has no typeface style, so NORMAL is passed only to fill
                            // the parameter.
                            adjustSelectionStyle(editable, selectionStart, selectionEnd, UnderlineSpan.class, Typeface.NORMAL);
                        }
                    }
                    break;
            }
        }
    };

    protected int accept_role_count = 23;
    protected int close_version_count = 3;
    private boolean isOnPause = false;
    private Handler closeVersionHandler;

    // Counts down once per second, then disconnects
    final Runnable close_version_runnable = new Runnable() {
        @Override
        public void run() {
            // The count starts at 3 and the runnable reposts every 1000 ms while the count is at
            // least 0. The runs go 2, 1, 0, then -1 disconnects, roughly four seconds after the
            // first run.
            close_version_count--;
            System.out.println("accept_role_count:" + accept_role_count);

            if (close_version_count >= 0) {
                closeVersionHandler.postDelayed(close_version_runnable, 1000);
            } else {
                click_disconnect();
                // The count is reset after disconnecting so the countdown can run again later.
                close_version_count = 3;
            }
        }
    };

    public IpInfo ipInfo;
    protected boolean m_isRunningSecondConnection;
    /**
     * A single parameter object is created once and reused, starting with an empty path and zero
     * id and index.
     */
    private final ReadLayerParam readLayerParam = new ReadLayerParam("", 0, 0);


    final Runnable captureScreenRunnable = new Runnable() {

        @Override
        public void run() {
            System.out.println("mirror");
            // The projection is refreshed only while the communication task exists.
            if (NovoPresenterActivity.m_commTask != null) {

                refreshProjection();
            }
        }
    };
    protected int scan_finish_count = 0;

    final Runnable change_play_pause_runnable = new Runnable() {
        @Override
        public void run() {
            // The title bar progress is hidden whatever the state.
            titlebar_progress.setVisibility(View.GONE);
            System.out.println("hide progress2");
            // Only state 58 refreshes the projection. State 57 and any other value do nothing
            // more.
            if (NovoPresenterActivity.play_pause_state == 57) {

            } else if (NovoPresenterActivity.play_pause_state == 58) {
                refreshProjection();
            }
        }
    };

    public Runnable second_connection_runnable = new Runnable() {

        @Override
        public void run() {
            Log.e("MarkersActivity", "second connect isConnected:" + NovoPresenterActivity.isConnected);
            // The retry runs only while still disconnected, so posting this runnable after a
            // connection succeeds has no effect.
            if (NovoPresenterActivity.isConnected == false) {
                // The flag is set before connecting so the connect path can tell that this attempt
                // is a retry.
                MarkersActivity.this.m_isRunningSecondConnection = true;
                // The failure view is swapped for the progress view while the retry runs.
                connected_fail_layout.setVisibility(View.GONE);
                progress_layout.setVisibility(View.VISIBLE);
                // ipInfo must already be set when this runs, since its wifi address and pin are
                // refilled before connecting.
                fillIpPin(ipInfo.wifi_ip, ipInfo.pin);
                click_connect();
            }
        }
    };

}
