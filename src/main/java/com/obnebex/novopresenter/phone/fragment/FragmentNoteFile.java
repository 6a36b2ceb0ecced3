/*
 * Opens a note archive, lets the user edit it page by page, and writes it back when the view is
 * destroyed. LoadFileAsyncTask unzips the archive into a private workspace folder and counts its
 * pages. readLayers then starts four ReadLayerAsyncTask runs that fill one shared ReadLayerParam,
 * which the last one to finish applies to the stacked background, picture, text and drawing views.
 * writeLayers, SaveFileAsyncTask and ConvertFileAsyncTask write page folders back, coordinating
 * mostly by polling static counters on PageLayout and the static bNeedSaved flag with sleeps.
 * Toolbar, long-click and text-setting listeners switch tools, style the text layer's spans and
 * record undo snapshots in MarkersStep.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.markers.ExHtml;
import com.google.android.apps.markers.ExImageView;
import com.google.android.apps.markers.MarkersActivity;
import com.google.android.apps.markers.MarkersMainLayout;
import com.google.android.apps.markers.MarkersModalLayout;
import com.google.android.apps.markers.MarkersStep;
import com.google.android.apps.markers.MarkersStepElem;
import com.google.android.apps.markers.MarkersStepElemPicture;
import com.google.android.apps.markers.PageLayout;
import com.google.android.apps.markers.PenSettingLayout;
import com.google.android.apps.markers.PictureLayout;
import com.google.android.apps.markers.SVG;
import com.google.android.apps.markers.Slate;
import com.google.android.apps.markers.ZoomTouchView;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class FragmentNoteFile extends Fragment {
    public final static String TAG = "FragmentNoteFile";
    public final static String LOG_TAG = "FragmentNoteFile";
    /**
     * Both toolbar heights are converted from dp to pixels once, when the class is first loaded.
     */
    public final static int TOOLBAR_HEIGHT = (int) NovoConstant.dpToPixel(65);
    public final static int NOTE_TOOLBAR_HEIGHT = (int) NovoConstant.dpToPixel(52);
    /**
     * The note area spans the full system screen width. NOTE_HEIGHT is the screen height minus the
     * title bar, toolbar and note toolbar heights; for example, 1920 - 96 - 130 - 104 = 1590
     * pixels. As static finals taken from system display metrics, neither value changes after
     * class load.
     */
    public final static int NOTE_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
    public final static int NOTE_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels
                                        - NovoConstant.TITLEBAR_HEIGHT - TOOLBAR_HEIGHT - NOTE_TOOLBAR_HEIGHT;
    /**
     * Static, so all instances share it. Text edits, text-setting clicks and a failed load set it;
     * writeLayers clears it. Page navigation and SaveFileAsyncTask read it to decide whether the
     * shown page must be written first.
     */
    public static boolean bNeedSaved = false;

    private ViewGroup mRoot;
    private NovoPresenterActivity mActivity;

    /**
     * Static like bNeedSaved and read through the static getMode; setMode compares against the old
     * value before replacing it.
     */
    private static int mMode;
    /**
     * Holds the selection as [smaller, larger], captured in beforeTextChanged so onTextChanged can
     * see where the caret was before the edit moved it.
     */
    private int[] mTextSelection = {0, 0};
    private MarkersMainLayout mMainLayout;
    private MarkersModalLayout mModalLayout;

    private String file_path;
    private File mWorkspace;
    /**
     * Counted from the page end tags in TOC.xml, or raised by one for a new blank note. Page
     * folders are named "page" followed by a number from 1 to this count.
     */
    private int mPageCount = 0;
    /**
     * One-based number of the page shown in the views; it also names the folder that writeLayers
     * and readLayers use for that page.
     */
    private int mPageIndex = 1;
    private MarkersStep mMarkersStep;
    private ProgressDialog mProgressDialog;
    /**
     * Set in onDestroyView; convertFile's page loop checks it through isTerminate and stops
     * converting.
     */
    private boolean mTerminate = false;
    /**
     * Caret position saved while the keyboard resize moves the caret to 0. A value of 0 means
     * nothing is saved, so a caret genuinely at 0 is never restored.
     */
    private int mTapSelection = 0;
    private Slate mSlate;
    private ZoomTouchView mZoomView;
    /**
     * Current tool settings. onCreateView sets their defaults, the long-click setting popups and
     * text-setting dialogs change them, and the toolbar click handler applies them to the slate.
     */
    private int mPenStyle;
    private float mPenSize;
    private int mPenColor;
    private int mHighlightStyle;
    private float mHighlightSize;
    private int mHighlightColor;
    private float mEraseSize;
    private String mTapFamily;
    private int mTapSize;
    private int mTapColor;
    private boolean mTapBold;
    private boolean mTapItalic;
    private boolean mTapUnderline;

    /**
     * Stores the path in the arguments bundle rather than a field, so it is still available when
     * the system recreates the fragment; onCreateView reads it back.
     */
    public static FragmentNoteFile newInstance(String file_path) {
        FragmentNoteFile fragment = new FragmentNoteFile();
        Bundle args = new Bundle();
        args.putString("file_path", file_path);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds six views stacked in the main layout, sets default tool values, shows a loading
     * dialog and starts LoadFileAsyncTask. The dialog stays up until the last layer read finishes,
     * or until the load result is handled when the file could not be loaded. Toolbar listeners are
     * attached only after loading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NovoPresenterActivity.isInFragmentUser = false;

        mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_note_file, container, false);

        // An empty click listener makes the root clickable, so it consumes taps that would
        // otherwise reach whatever lies behind the fragment.
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Runs on every layout pass and infers the soft keyboard's state from how much of the
        // window is visible, then resizes the text layer and shows or hides the text-setting bar
        // to match.
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View vTextSetting = mRoot.findViewById(R.id.note_text_setting);
                EditText tapLayer = (EditText) mMainLayout.findViewById(R.raw.arimob);
                ViewGroup.LayoutParams layoutParams = tapLayer.getLayoutParams();

                Rect rect = new Rect();
                mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                Log.i(LOG_TAG, "onGlobalLayout: rect = " + rect.toString() + ", vTextSetting.getHeight() = " + vTextSetting.getHeight());

                // The keyboard counts as open when more than a third of the screen height is
                // hidden. For example, on a 1920-pixel screen with a visible frame from 0 to 1100,
                // 820 pixels are hidden; that exceeds 640, so in tap mode the bar is shown.
                if (Resources.getSystem().getDisplayMetrics().heightPixels - (rect.bottom - rect.top) > Resources.getSystem().getDisplayMetrics().heightPixels / 3
                        && mMode == MarkersActivity.MODE_TAP) {    // keyboard is on in tap mode
                    // Places the text-setting bar so its bottom sits at the visible frame's
                    // bottom, shifted up by the title bar height.
                    vTextSetting.setY(rect.bottom - vTextSetting.getHeight() - NovoConstant.TITLEBAR_HEIGHT);
                    vTextSetting.setVisibility(View.VISIBLE);
                    // Shrinks the text layer so it ends above the setting bar. For example, a
                    // frame of 0 to 1100, a title bar of 96 and a bar of 130 give a height of 874.
                    int height = rect.bottom - rect.top - NovoConstant.TITLEBAR_HEIGHT - vTextSetting.getHeight();
                    // On the pass that changes the height, the caret (if not at 0) is saved and
                    // moved to 0. The new layout params trigger another pass whose height matches,
                    // so the else branch then restores the saved caret.
                    if (layoutParams.height != height) {
                        if (tapLayer.getSelectionStart() != 0) {
                            mTapSelection = tapLayer.getSelectionStart();
                        }
                        layoutParams.height = height;
                        tapLayer.setLayoutParams(layoutParams);
                        tapLayer.setSelection(0);
                    } else {
                        if (mTapSelection != 0) {
                            tapLayer.setSelection(mTapSelection);
                            mTapSelection = 0;
                        }
                    }
                } else {            // keyboard is off
                    vTextSetting.setVisibility(View.GONE);
                    // The keyboard closing while the layer is still shrunk marks the end of a
                    // typing session. Restoring full height makes the next pass skip this branch,
                    // so the text is recorded once as an undo step (text only, drawing and
                    // pictures null) and viewers are synced once.
                    if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {   // trigger text on canvas
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        tapLayer.setLayoutParams(layoutParams);
                        mMarkersStep.addStep(
                                MarkersActivity.getHtml(tapLayer),
                                null,
                                null
                        );
                        updateRemoteViewer();
                    } else {
                        // While the page list panel, added to the modal layout under that id, is
                        // open, the text layer's caret is held at 0.
                        if (mModalLayout.findViewById(R.string.abc_action_bar_home_description) != null) {
                            if (tapLayer.getSelectionStart() != 0) {
                                tapLayer.setSelection(0);
                            }
                        }
                    }
                }
            }
        });

        // Assigned after the listeners above are registered; they read it only when they fire, by
        // which point it is set.
        mActivity = (NovoPresenterActivity) getActivity();
        controlMenuVisible();

        file_path = getArguments().getString("file_path");
        Log.i(LOG_TAG, "file_path:" + file_path);

        // Dismissed by the final ReadLayerAsyncTask onPostExecute on a successful load, or
        // directly in LoadFileAsyncTask.onPostExecute when loading fails.
        mProgressDialog = ProgressDialog.show(mActivity, null, getResources().getString(R.string.loading));

        String fileName = new File(file_path).getName();
        // The workspace is a folder in the app's files directory named after the file minus its
        // last extension; for example, "lecture.nbk" becomes files/lecture. LoadFileAsyncTask
        // deletes it before unzipping into it.
        mWorkspace = new File(mActivity.getFilesDir(), fileName.substring(0, fileName.lastIndexOf(".")));

        // Defaults picked from PenSettingLayout.COLORS by index: pen colour 9, highlight colour 5
        // and text colour 14. The text defaults are the sans family at size 26.
        mPenStyle = 0;
        mPenSize = 1.0f;
        mPenColor = PenSettingLayout.COLORS[9];
        mHighlightStyle = 0;
        mHighlightSize = 1.0f;
        mHighlightColor = PenSettingLayout.COLORS[5];
        mEraseSize = 18.4f;
        mTapFamily = "sans";
        mTapSize = 26;
        mTapColor = PenSettingLayout.COLORS[14];
        mTapBold = false;
        mTapItalic = false;
        mTapUnderline = false;

        // The background view is sized to the note area. MATRIX scale type draws the image through
        // the view's image matrix instead of fitting it to the view.
        ImageView BGLayer = new ExImageView(mActivity, NOTE_WIDTH, NOTE_HEIGHT);
        BGLayer.setId(R.raw.amiri_regular);
        BGLayer.setScaleType(ImageView.ScaleType.MATRIX);

        PictureLayout picLayer = new PictureLayout(mActivity);
        picLayer.setId(R.raw.arimo);

        // The text layer reports selection changes back into the text-setting bar. The bold,
        // italic and underline fields are assigned inside the setSelected calls, so moving the
        // caret into styled text changes the style that onTextChanged gives the next typed
        // characters. The null check covers selection callbacks that arrive before mMainLayout is
        // assigned.
        final EditText tapLayer = new EditText(mActivity) {
            @Override
            protected void onSelectionChanged(int selStart, int selEnd) {
                if (mMainLayout != null) {
                    // The main layout's grandparent is used as the root for finding the
                    // text-setting bar's views.
                    ViewGroup root = (ViewGroup) mMainLayout.getParent().getParent();
                    mTapFamily = (String) MarkersActivity.getSelectionFeature(getText(), selStart, selEnd, TypefaceSpan.class);
                    ((TextView)root.findViewById(R.id.note_text_setting_family)).setText(mTapFamily);
                    // Size is read only when the selection is not both at 0, for example not in
                    // empty text, so the size shown is kept there.
                    if (selStart != 0 || selEnd != 0) {
                        mTapSize =  (int) MarkersActivity.getSelectionFeature(getText(), selStart, selEnd, AbsoluteSizeSpan.class);
                        ((TextView) root.findViewById(R.id.note_text_setting_size)).setText(String.valueOf(mTapSize));
                    }
                    root.findViewById(R.id.note_text_setting_bold).setSelected(mTapBold = MarkersActivity.isSelectionStyle(getText(), selStart, selEnd, Typeface.BOLD));
                    root.findViewById(R.id.note_text_setting_italic).setSelected(mTapItalic = MarkersActivity.isSelectionStyle(getText(), selStart, selEnd, Typeface.ITALIC));
                    root.findViewById(R.id.note_text_setting_underline).setSelected(mTapUnderline = MarkersActivity.isSelectionFeature(getText(), selStart, selEnd, UnderlineSpan.class));
                }
            }
        };
        tapLayer.setId(R.raw.arimob);
        tapLayer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tapLayer.setBackgroundColor(Color.TRANSPARENT);
        tapLayer.setGravity(Gravity.TOP|Gravity.LEFT);
        // Multi-line free text without suggestions; the same flags are given to the hidden
        // thumbnail EditText so both lay out text the same way.
        tapLayer.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS|InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE|InputType.TYPE_TEXT_FLAG_MULTI_LINE|InputType.TYPE_CLASS_TEXT);
        tapLayer.setTypeface(Typeface.create(mTapFamily, Typeface.NORMAL));
        tapLayer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTapSize);
        // The three callbacks run in order for each edit. The first records the old selection, the
        // second applies the current tool style to inserted characters, and the third trims
        // underline and schedules a viewer sync.
        tapLayer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Cancels any pending viewer sync before the edit; afterTextChanged schedules a
                // new one, so the sync follows the latest change.
                setSkipUpdateRVA();
                // Stores the selection ordered low to high, since a selection dragged backwards
                // reports start after end; for example, start 9 and end 4 are stored as [4, 9].
                mTextSelection[0] = tapLayer.getSelectionStart() <= tapLayer.getSelectionEnd() ? tapLayer.getSelectionStart() : tapLayer.getSelectionEnd();    // Two rows: selStart, selEnd
                mTextSelection[1] = tapLayer.getSelectionStart() <= tapLayer.getSelectionEnd() ? tapLayer.getSelectionEnd() : tapLayer.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int selStart;
                int selEnd;
                boolean selBold;
                boolean selItalic;
                boolean selUnderline;

                Editable editable = tapLayer.getText();
                selStart = mTextSelection[0];
                selEnd = mTextSelection[1];
                // Any text change marks the page as needing a write before the user leaves it.
                bNeedSaved = true;

                // Styles are copied onto new characters only when the edit was typed at a plain
                // caret; replacing a selected range keeps the spans it already had.
                if (selStart != selEnd) {
                    return;
                }

                try {
                    selBold = MarkersActivity.isSelectionStyle(editable, selStart, selEnd, Typeface.BOLD);
                    selItalic = MarkersActivity.isSelectionStyle(editable, selStart, selEnd, Typeface.ITALIC);
                    selUnderline = MarkersActivity.isSelectionFeature(editable, selStart, selEnd, UnderlineSpan.class);

                    Log.i(LOG_TAG, "[onTextChanged] selStart = " + selStart + ", selEnd = " + selEnd);

                    // For family, size and colour the same rule applies: if the style found at the
                    // caret differs from the current setting and count characters were inserted,
                    // adjustSelectionFeature gives those characters the setting. For example, at
                    // caret 5 with one character typed, mTapSize 30 and size 26 at the caret, the
                    // new character gets size 30.
                    if (!mTapFamily.equals((String) MarkersActivity.getSelectionFeature(editable, selStart, selEnd, TypefaceSpan.class))) {
                        if (count > 0) {
                            MarkersActivity.adjustSelectionFeature(editable, selStart, selEnd, count, mTapFamily, TypefaceSpan.class);
                        }
                    }
                    if (mTapSize != (int) MarkersActivity.getSelectionFeature(editable, selStart, selEnd, AbsoluteSizeSpan.class)) {
                        if (count > 0) {
                            MarkersActivity.adjustSelectionFeature(editable, selStart, selEnd, count, mTapSize, AbsoluteSizeSpan.class);
                        }
                    }
                    if (mTapColor != (int) MarkersActivity.getSelectionFeature(editable, selStart, selEnd, ForegroundColorSpan.class)) {
                        if (count > 0) {
                            MarkersActivity.adjustSelectionFeature(editable, selStart, selEnd, count, mTapColor, ForegroundColorSpan.class);
                        }
                    }
                    // A bold, italic or underline setting that differs from the text at the caret
                    // is resolved either way. When on, a new span covers [selStart, selStart +
                    // count) and is exclusive-inclusive, so text typed at its end extends it; the
                    // length check keeps the span inside the text. When off, adjustSelectionStyle
                    // handles the inserted range.
                    if (mTapBold != selBold) {
                        if (count > 0) {
                            if (mTapBold) {
                                if (selStart + count <= editable.length()) {
                                    editable.setSpan(new StyleSpan(Typeface.BOLD), selStart, selStart + count, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else {
                                MarkersActivity.adjustSelectionStyle(editable, selStart, selEnd, count, StyleSpan.class, Typeface.BOLD);
                            }
                        }
                    }
                    if (mTapItalic != selItalic) {
                        if (count > 0) {
                            if (mTapItalic) {
                                if (selStart + count <= editable.length()) {
                                    editable.setSpan(new StyleSpan(Typeface.ITALIC), selStart, selStart + count, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else {
                                MarkersActivity.adjustSelectionStyle(editable, selStart, selEnd, count, StyleSpan.class, Typeface.ITALIC);
                            }
                        }
                    }
                    if (mTapUnderline != selUnderline) {
                        if (count > 0) {
                            if (mTapUnderline) {
                                if (selStart + count <= editable.length()) {
                                    editable.setSpan(new UnderlineSpan(), selStart, selStart + count, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else {
                                MarkersActivity.adjustSelectionStyle(editable, selStart, selEnd, count, UnderlineSpan.class, 0);
                            }
                        }
                    }

                    // Nothing inserted: remove empty spans at the cursor
                    if (count == 0) {
                        CharacterStyle[] cs;

                        cs = editable.getSpans(tapLayer.getSelectionStart(), tapLayer.getSelectionStart(), CharacterStyle.class);
                        for (int i = cs.length - 1; i >= 0 ; --i) {
                            if (editable.getSpanStart(cs[i]) == editable.getSpanEnd(cs[i])) {
                                editable.removeSpan(cs[i]);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any span failure is only logged, so typing continues even if the styling of
                    // a character fails.
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the selection after the edit, ordered low to high, because the caret has
                // moved since beforeTextChanged.
                int selStart = tapLayer.getSelectionStart() <= tapLayer.getSelectionEnd() ? tapLayer.getSelectionStart() : tapLayer.getSelectionEnd();
                int selEnd = tapLayer.getSelectionStart() <= tapLayer.getSelectionEnd() ? tapLayer.getSelectionEnd() : tapLayer.getSelectionStart();
                boolean selUnderline = MarkersActivity.isSelectionFeature(s, selStart, selEnd, UnderlineSpan.class);

                // Underline is off: drop underline spans in the selection
                if (mTapUnderline == false && selUnderline == true) {
                    UnderlineSpan us[] = s.getSpans(selStart, selEnd, UnderlineSpan.class);

                    for (int i = us.length - 1; i >= 0; --i) {
                        Log.i(LOG_TAG, "[afterTextChanged][underline] removeSpan: spanStart = " + s.getSpanStart(us[i])
                                + ", spanEnd = " + s.getSpanEnd(us[i]));
                        s.removeSpan(us[i]);
                    }
                }

                // Each edit ends here with a scheduled sync, after setSkipUpdateRVA in
                // beforeTextChanged cancelled the previous one.
                updateRemoteViewer();
            }
        });

        // A hidden copy of the text layer with the same font, size and input flags. getTapBitmap
        // loads other pages' text into it for thumbnails, so the visible text layer is not
        // disturbed. INVISIBLE rather than GONE keeps it laid out at full size, so it can be
        // drawn.
        EditText thumbnailTap = new EditText(mActivity);
        thumbnailTap.setId(R.raw.auth_request);
        thumbnailTap.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        thumbnailTap.setBackgroundColor(Color.TRANSPARENT);
        thumbnailTap.setGravity(Gravity.TOP|Gravity.LEFT);
        thumbnailTap.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS|InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE|InputType.TYPE_TEXT_FLAG_MULTI_LINE|InputType.TYPE_CLASS_TEXT);
        thumbnailTap.setTypeface(Typeface.create(mTapFamily, Typeface.NORMAL));
        thumbnailTap.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTapSize);
        thumbnailTap.setVisibility(View.INVISIBLE);

        // The slate is the drawing layer. The zoom view wraps it and stays disabled until touch
        // mode enables it; with animations it starts fully transparent.
        mSlate = new Slate(mActivity);
        mSlate.setId(R.raw.arimobi);

        mZoomView = new ZoomTouchView(mActivity);
        mZoomView.setId(R.raw.arimoi);
        mZoomView.setSlate(mSlate);
        mZoomView.setEnabled(false);
        if (MarkersActivity.hasAnimations()) {
            mZoomView.setAlpha(0.0f);
        }

        mModalLayout = (MarkersModalLayout) mRoot.findViewById(R.id.note_modal);
        mMainLayout = (MarkersMainLayout) mRoot.findViewById(R.id.note_main);
        // Children added later draw on top, so the stacking order from bottom to top is hidden
        // text, background, pictures, visible text, drawing, then the zoom view.
        mMainLayout.addView(thumbnailTap);
        mMainLayout.addView(BGLayer);
        mMainLayout.addView(picLayer);
        mMainLayout.addView(tapLayer);
        mMainLayout.addView(mSlate);
        mMainLayout.addView(mZoomView);

        // Starts with the keyboard hidden; the text-setting dialogs later request it visible
        // again.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Gives the slate an empty note-sized ARGB_8888 bitmap before any page data is read; the
        // local bitmap is recycled once handed over.
        Bitmap bitmap = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT, Bitmap.Config.ARGB_8888);
        mSlate.loadBitmap(bitmap);
        bitmap.recycle();

        // File access runs on a background thread; its onPostExecute continues the setup on the UI
        // thread.
        new LoadFileAsyncTask().execute(file_path);

        return mRoot;
    }

    @Override
    public void onDestroyView() {
        mTerminate = true;
        if (file_path != null) {
            ((PictureLayout) mMainLayout.findViewById(R.raw.arimo)).clearSelectedPicture();
            mMarkersStep.clear();
            new SaveFileAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), file_path);
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && intent.getData() != null) {
            switch (requestCode) {
                case MarkersActivity.REQUEST_SET_BACKGROUND:
                    try {
                        // For a background, the picked image is stretched to the note size inside
                        // setBackground; the decoded original is recycled right after.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(mActivity.getContentResolver(), intent.getData());
                        if (bitmap == null) {
                            throw new IOException("couldn't get bitmap from " + intent.getData());
                        }
                        setBackground(bitmap);
                        bitmap.recycle();
                        System.gc();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MarkersActivity.REQUEST_IMPORT_PICTURE:
                    try {
                        Bitmap bmpSrc = MediaStore.Images.Media.getBitmap(mActivity.getContentResolver(), intent.getData());
                        Bitmap bmpDst = bmpSrc;
                        if (bmpSrc == null) {
                            throw new IOException("couldn't get bitmap from " + intent.getData());
                        }
                        // A picture that fits within half the note's width and height is centred
                        // at natural size. For example, in a 1080x1590 note a 400x300 image lands
                        // at (340, 645).
                        float x = (MarkersActivity.NOTE_WIDTH - bmpSrc.getWidth()) / 2;
                        float y = (MarkersActivity.NOTE_HEIGHT - bmpSrc.getHeight()) / 2;
                        float picWidth = MarkersActivity.NOTE_WIDTH / 2f;
                        float picHeight = MarkersActivity.NOTE_HEIGHT / 2f;
                        // A larger picture is fitted, keeping its aspect ratio, into the centred
                        // half-size box. For example, in a 1080x1590 note the box is 540x795 at
                        // (270, 397.5); a 2000x1000 image scales by min(0.27, 0.795) = 0.27 to
                        // 540x270 and is placed at (270, 660).
                        if (bmpSrc.getWidth() > picWidth || bmpSrc.getHeight() > picHeight) {
                            Matrix matrix = new Matrix();
                            float[] values = new float[9];
                            RectF rectF = new RectF((MarkersActivity.NOTE_WIDTH - picWidth) / 2, (MarkersActivity.NOTE_HEIGHT - picHeight) / 2,
                                    (MarkersActivity.NOTE_WIDTH - picWidth) / 2 + picWidth, (MarkersActivity.NOTE_HEIGHT - picHeight) / 2 + picHeight);
                            matrix.setRectToRect(new RectF(0, 0, bmpSrc.getWidth(), bmpSrc.getHeight()), rectF, Matrix.ScaleToFit.CENTER);
                            matrix.getValues(values);
                            // The scale factors from the matrix size the new bitmap, and its
                            // translation becomes the picture's position; the source is recycled
                            // after scaling.
                            bmpDst = Bitmap.createScaledBitmap(bmpSrc, (int)(bmpSrc.getWidth() * values[Matrix.MSCALE_X]), (int)(bmpSrc.getHeight() * values[Matrix.MSCALE_Y]), true);
                            bmpSrc.recycle();
                            System.gc();
                            x = values[Matrix.MTRANS_X];
                            y = values[Matrix.MTRANS_Y];
                        }
                        PictureLayout picLayer = (PictureLayout) mMainLayout.findViewById(R.raw.arimo);
                        picLayer.addBitmapView(bmpDst, x, y);

                        // Records a picture-only undo step; undo and redo skip steps that lack
                        // text or drawing.
                        mMarkersStep.addStep(null, null, picLayer.getPictureList());

                        // touch mode
                        mRoot.findViewById(R.id.note_toolbar_touch).performClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Polled by convertFile's loop so conversion stops when the view is destroyed.
     */
    public boolean isTerminate() {
        return mTerminate;
    }

    /**
     * Asks the host activity to sync viewers after a 300 ms delay.
     */
    public void updateRemoteViewer() {
        Log.i(LOG_TAG, "[updateRemoteViewer]");
        mActivity.delayToSyncRVA(300);
    }

    /**
     * Cancels a pending viewer sync in the host activity.
     */
    public void setSkipUpdateRVA() {
        mActivity.removeSyncRva();
    }

    public int getPageCount() {
        return mPageCount;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    /**
     * Changes nothing for the current page or an index outside 1..mPageCount; for example, with 3
     * pages, setPage(4) is ignored. Callers write the current page first when bNeedSaved is set,
     * because readLayers replaces the views' content.
     */
    public void setPage(int index) {
        if (index != mPageIndex && index >= 1 && index <= mPageCount) {
            mPageIndex = index;
            Log.i(LOG_TAG, "setPage: mPageIndex = " + mPageIndex);
            readLayers(mPageIndex);
        }
    }

    /**
     * Reorders pages on disk by swapping the current page's folder with its neighbour's. The index
     * follows the page, so the shown content stays the same and no reload is needed. For example,
     * at index 3, folders page3 and page2 swap and the index becomes 2.
     */
    public void movePagePrev() {
        if (mPageIndex > 1) {
            Log.i(LOG_TAG, "movePageUp: mPageIndex = " + mPageIndex);
            MarkersActivity.swapFolderName(mWorkspace.getAbsolutePath()+File.separator+"page", mPageIndex, mPageIndex - 1);
            --mPageIndex;
        }
    }

    /**
     * Mirror of movePagePrev: swaps the current folder with the next one and follows the page to
     * the higher index, as long as it is not already the last page.
     */
    public void movePageNext() {
        if (mPageIndex < mPageCount){
            Log.i(LOG_TAG, "movePageDown: mPageIndex = " + mPageIndex + ", mPageCount = " + mPageCount);
            MarkersActivity.swapFolderName(mWorkspace.getAbsolutePath()+File.separator+"page", mPageIndex, mPageIndex + 1);
            ++mPageIndex;
        }
    }

    /**
     * Inserts a blank page after the current one. renameFoldersBackward is applied to pages
     * mPageIndex+1 through mPageCount, all views are blanked, both counters are raised, and
     * writeLayers saves the blank views into the new page's folder. The undo history then restarts
     * from the blank page.
     */
    public void addPage() {
        Log.i(LOG_TAG, "addPage: mPageIndex = " + mPageIndex);
        MarkersActivity.renameFoldersBackward(mWorkspace.getAbsolutePath()+File.separator+"page", mPageIndex + 1, mPageCount);

        // The views must be blanked before writeLayers runs, because it writes whatever the views
        // hold at that moment.
        setBackground(Color.WHITE);
        ((EditText) mMainLayout.findViewById(R.raw.arimob)).setText(ExHtml.fromHtml(""));
        Bitmap bitmap = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT, Bitmap.Config.ARGB_8888);
        mSlate.paintBitmap(bitmap);
        bitmap.recycle();
        ((PictureLayout) mMainLayout.findViewById(R.raw.arimo)).clearBitmapView();

        ++mPageIndex;
        ++mPageCount;
        writeLayers(mPageIndex);

        resetMarkerStep();
    }

    public void delPage() {
        // The last remaining page is not deleted; the clear button's confirmation dialog is shown
        // instead.
        if (mPageCount <= 1) {
            mRoot.findViewById(R.id.note_toolbar_clear).performClick();
        } else {
            Log.i(LOG_TAG, "delPage: mPageIndex = " + mPageIndex);
            // Deletes the current page's folder, applies renameFoldersFordward to the later pages,
            // then reads the page now at the index.
            File dirPage = new File(mWorkspace, "page" + String.valueOf(mPageIndex));
            NovoConstant.deleteDirectory(dirPage);
            MarkersActivity.renameFoldersFordward(mWorkspace.getAbsolutePath()+File.separator+"page", mPageIndex + 1, mPageCount);

            // The count is decremented before the comparison. For example, deleting page 3 of 3
            // gives count 2 and index 2; deleting page 2 of 3 keeps index 2.
            if (mPageIndex > --mPageCount) {
                mPageIndex = mPageCount;
            }
            readLayers(mPageIndex);
        }
    }

    public MarkersStep getMarkersStep() {
        return mMarkersStep;
    }

    /**
     * Restarts undo history with one full snapshot (text HTML, drawing bitmap, picture list) of
     * the page as currently shown. It runs after a page finishes loading and after addPage.
     */
    public void resetMarkerStep() {
        mMarkersStep.clear();
        mMarkersStep.addStep(
                MarkersActivity.getHtml((EditText) mMainLayout.findViewById(R.raw.arimob)),
                mSlate.getBitmap(),
                ((PictureLayout) mMainLayout.findViewById(R.raw.arimo)).getPictureList()
        );
    }

    /**
     * Get EditText as bitmap
     */
    public Bitmap getTapBitmap(final String path) {
        final CountDownLatch latch = new CountDownLatch(1);
        final Bitmap bitmap = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT, Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(bitmap);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // thumbnailTap: temporarily use this EditText
                    EditText thumbnailTap = (EditText) mMainLayout.findViewById(R.raw.auth_request);
                    MarkersActivity.setHtml(thumbnailTap, readTapLayer(path));
                    thumbnailTap.draw(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                latch.countDown();
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Get the bitmap of the current page
     */
    public Bitmap getBitmap() {
        // Composite of the current page at full note size.
        return getBitmap(NOTE_WIDTH, NOTE_HEIGHT);
    }

    /**
     * Get the bitmap of the current page with given width and height
     */
    public Bitmap getBitmap(int width, int height) {
        Bitmap bmpDst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpDst);
        Bitmap bmpSrc = ((BitmapDrawable)((ImageView)mMainLayout.findViewById(R.raw.amiri_regular)).getDrawable()).getBitmap();

        canvas.drawBitmap(bmpSrc, new Rect(0,0,bmpSrc.getWidth(),bmpSrc.getHeight()),
                new Rect(0,0, bmpDst.getWidth(), bmpDst.getHeight()), null);

        PictureLayout picLayer = (PictureLayout) mMainLayout.findViewById(R.raw.arimo);
        float scaleX = (float) width / NOTE_WIDTH;
        float scaleY = (float) height / NOTE_HEIGHT;
        for (int i = 0; i < picLayer.getChildCount(); ++i) {
            ImageView imageView = (ImageView)picLayer.getChildAt(i);
            bmpSrc = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            canvas.drawBitmap(bmpSrc, new Rect(0,0,bmpSrc.getWidth(),bmpSrc.getHeight()),
                    new Rect((int) (imageView.getX() * scaleX),(int) (imageView.getY() * scaleY),
                            (int) ((imageView.getX() + bmpSrc.getWidth()) * scaleX),(int) ((imageView.getY() + bmpSrc.getHeight()) * scaleY)), null);
        }

        // The text layer is captured at the requested size and stretched over the whole target;
        // its temporary bitmap is recycled once drawn.
        Bitmap bitmap = NovoConstant.getBitmap(mMainLayout.findViewById(R.raw.arimob), width, height);
        canvas.drawBitmap(bitmap, new Rect(0,0,bitmap.getWidth(),bitmap.getHeight()),
                new Rect(0,0, bmpDst.getWidth(), bmpDst.getHeight()), null);
        bitmap.recycle();

        // If the slate fails, the composite is returned without strokes rather than failing.
        try {
            bmpSrc = mSlate.getBitmap();
            canvas.drawBitmap(bmpSrc, new Rect(0,0,bmpSrc.getWidth(),bmpSrc.getHeight()),
                    new Rect(0,0, bmpDst.getWidth(), bmpDst.getHeight()), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmpDst;
    }

    /**
     * Builds a thumbnail from a page's files on disk rather than from the views, so it works for
     * pages not on screen, drawing them in the same layer order as getBitmap. Background and
     * drawing PNGs decode into the same reused bmpSrc through inBitmap. Each layer has its own
     * try, so a missing or unreadable file only drops that layer.
     */
    public Bitmap getThumbnail(int pageIndex, int width, int height) {
        File dirPage = new File(mWorkspace, "page" + String.valueOf(pageIndex));
        Bitmap bmpDst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Bitmap bmpSrc = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bmpDst);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inBitmap = bmpSrc;
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;

        // Read the background of file
        try {
            BitmapFactory.decodeStream(new FileInputStream(dirPage.getAbsolutePath() + File.separator + "img_bg.png"), null, options);
            canvas.drawBitmap(bmpSrc, new Rect(0,0,bmpSrc.getWidth(),bmpSrc.getHeight()),
                    new Rect(0,0, bmpDst.getWidth(), bmpDst.getHeight()), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read the picture of file
        try {
            SVG svg = SVG.getFromInputStream(new FileInputStream(dirPage.getAbsoluteFile() + File.separator + "page.svg"));
            float scaleX = (float) width / NOTE_WIDTH;
            float scaleY = (float) height / NOTE_HEIGHT;
            for (SVG.SvgObject obj : svg.getElementsByTagName(SVG.Image.class)) {
                SVG.Image image = (SVG.Image) obj;

                // Picture entries are the SVG images other than the three fixed layer files,
                // limited to hrefs that resolve inside the page folder.
                if (!image.href.equals("img_bg.png") &&
                        !image.href.equals("text.htm") && !image.href.equals("img_draw.png")
                        && isInsideFolder(dirPage, image.href)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(dirPage.getAbsoluteFile() + File.separator + image.href));
                    // The source rectangle uses the width and height stored in the SVG, and the
                    // target is scaled by the thumbnail's ratio to the note size.
                    canvas.drawBitmap(bitmap, new Rect(0, 0, (int) image.width.value, (int) image.height.value),
                            new Rect((int) (image.x.value * scaleX), (int) (image.y.value * scaleY),
                                    (int) ((image.x.value + image.width.value) * scaleX), (int) ((image.y.value + image.height.value) * scaleY)), null);
                    bitmap.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read the tap of file
        Bitmap bitmap = getTapBitmap(dirPage.getAbsolutePath() + File.separator + "text.htm");
        canvas.drawBitmap(bitmap, new Rect(0,0,bitmap.getWidth(),bitmap.getHeight()),
                new Rect(0,0, bmpDst.getWidth(), bmpDst.getHeight()), null);
        bitmap.recycle();

        // Read the draw of file
        try {
            BitmapFactory.decodeStream(new FileInputStream(dirPage.getAbsolutePath() + File.separator + "img_draw.png"), null, options);
            canvas.drawBitmap(bmpSrc, new Rect(0,0,bmpSrc.getWidth(),bmpSrc.getHeight()),
                    new Rect(0,0, bmpDst.getWidth(), bmpDst.getHeight()), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The shared decode bitmap is freed after both PNG layers have been drawn through it.
        bmpSrc.recycle();
        System.gc();
        return bmpDst;
    }

    /**
     * Static, so it reports the last mode set by any instance.
     */
    public static int getMode() {
        return mMode;
    }

    /**
     * Unknown modes are logged and return false, leaving mMode unchanged. Touch enables the zoom
     * view. Pen and erase put the slate in drawing mode with zoom off. Tap shows the caret and
     * puts the slate in zoom mode but keeps the zoom view disabled. Leaving tap mode moves the
     * caret to 0; the check uses the old mMode before it is replaced.
     */
    public boolean setMode(int mode) {
        switch(mode) {
            case MarkersActivity.MODE_TOUCH:
                // touch
                ((EditText) mMainLayout.findViewById(R.raw.arimob)).setCursorVisible(false);
                mSlate.setZoomMode(true);
                mZoomView.setEnabled(true);
                break;
            case MarkersActivity.MODE_PEN:
            case MarkersActivity.MODE_ERASE:
                // pen is selected / erase
                ((EditText) mMainLayout.findViewById(R.raw.arimob)).setCursorVisible(false);
                mSlate.setZoomMode(false);
                mZoomView.setEnabled(false);
                break;
            case MarkersActivity.MODE_TAP:
                // tap
                ((EditText) mMainLayout.findViewById(R.raw.arimob)).setCursorVisible(true);
                mSlate.setZoomMode(true);
                mZoomView.setEnabled(false);
                break;
            default: {
                Log.e(LOG_TAG, "mode doesn't exist: " + mode);
                return false;
            }
        }
        if (mMode == MarkersActivity.MODE_TAP && mode != MarkersActivity.MODE_TAP) {
            ((EditText) mMainLayout.findViewById(R.raw.arimob)).setSelection(0);
        }
        mMode = mode;
        return true;
    }

    public void setPenSize(int style, float size) {
        // Style 0 passes the same value twice; other styles pass three times the size as the
        // second value. For example, size 2 with style 1 gives (2, 6).
        mSlate.setPenSize(size, (style == 0) ? size : 3 * size);
    }

    public void setPenColor(int color) {
        mSlate.setPenColor(color);
    }

    public void setPenType(int type) {
        mSlate.setPenType(type);
    }

    /**
     * Deselects all five tool buttons so the caller can mark just one as selected.
     */
    private void clearExclusiveButtons() {
        mRoot.findViewById(R.id.note_toolbar_tap).setSelected(false);
        mRoot.findViewById(R.id.note_toolbar_pen).setSelected(false);
        mRoot.findViewById(R.id.note_toolbar_highlight).setSelected(false);
        mRoot.findViewById(R.id.note_toolbar_erase).setSelected(false);
        mRoot.findViewById(R.id.note_toolbar_touch).setSelected(false);
    }

    /**
     * Fills a note-sized bitmap with one colour and uses it as the background; the temporary
     * bitmap is recycled afterwards.
     */
    private void setBackground(int color) {
        Bitmap bitmap = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        setBackground(bitmap);
        bitmap.recycle();
        System.gc();
    }

    /**
     * Paint the given bitmap to the background layer
     */
    private void setBackground(Bitmap bitmap) {
        if (bitmap != null) {
            // Scale selected bitmap to match the size of background frame
            Bitmap bmpTmp = Bitmap.createScaledBitmap(bitmap, NOTE_WIDTH, NOTE_HEIGHT, false);

            // Paint the bitmap to background frame
            ExImageView BGLayer = (ExImageView) mRoot.findViewById(R.raw.amiri_regular);
            BGLayer.paintBitmap(bmpTmp);
            BGLayer.invalidate();
            bmpTmp.recycle();
        }
    }

    /**
     * Resolves both paths canonically, which removes ".." parts and follows links. It then
     * requires the child to start with the folder path plus a separator. For example,
     * "../page2/a.png" inside page1 is rejected, and a sibling page10 cannot pass as inside page1.
     * Any IOException counts as outside.
     */
    private static boolean isInsideFolder(File dir, String name) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return new File(dir, name).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads the whole file into a string in 1 KB chunks, decoding each chunk with the platform
     * default charset. If the file cannot be opened, the exception is logged and empty text is
     * returned.
     */
    private String readTapLayer(String path) {
        StringBuffer strbuf = new StringBuffer("");
        try {
            FileInputStream fis;
            byte[] buffer = new byte[1024];

            fis = new FileInputStream(path);
            try {
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    strbuf.append(new String(buffer, 0, len));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strbuf.toString();
    }

    /**
     * Starts one ReadLayerAsyncTask per layer, each on its own new cached pool so the four reads
     * run in parallel; their results meet in readLayerParam.
     */
    private void readLayers(final int index) {
        File dirPage = new File(mWorkspace, "page" + String.valueOf(index));

        new ReadLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), new ReadLayerParam(dirPage.getAbsolutePath(), R.raw.arimo, index));
        new ReadLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), new ReadLayerParam(dirPage.getAbsolutePath(), R.raw.amiri_regular, index));
        new ReadLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), new ReadLayerParam(dirPage.getAbsolutePath(), R.raw.arimob, index));
        new ReadLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), new ReadLayerParam(dirPage.getAbsolutePath(), R.raw.arimobi, index));
    }

    /**
     * The one holder all four read tasks write into, each into its own field. The task that
     * finishes with readLayersAsyncCount at 1 applies and clears it.
     */
    private final ReadLayerParam readLayerParam = new ReadLayerParam("", 0, 0);

    /**
     * pagePath, id and pageIndex describe one read request. The layer fields are used only on the
     * shared readLayerParam instance.
     */
    private class ReadLayerParam {
        public String pagePath;
        public int id;
        public int pageIndex;
        public String tapLayer;
        public Bitmap bgLayer = null;
        public ArrayList<MarkersStepElemPicture> picLayer = null;
        public Bitmap drawLayer = null;

        ReadLayerParam(String pagePath, int id, int pageIndex) {
            this.pagePath = pagePath;
            this.id = id;
            this.pageIndex = pageIndex;
        }
    }

    /**
     * The shared counter is raised in onPreExecute and lowered in onPostExecute, both on the UI
     * thread, so it counts reads started but not yet applied.
     */
    private class ReadLayerAsyncTask extends AsyncTask<ReadLayerParam, Integer, Void> {
        @Override
        protected void onPreExecute() {
            Log.i(LOG_TAG, "ReadLayersAsyncTask: +readLayersAsyncCount = " + ++PageLayout.readLayersAsyncCount);
        }

        @Override
        protected Void doInBackground(ReadLayerParam... param) {
            try {
                // Waits for pending layer writes, so a page folder being rewritten is not read
                // half-finished.
                while(PageLayout.writeLayersAsyncCount > 0) {
                    Log.i(LOG_TAG, "readLayers is waiting: writeLayersAsyncCount = " + PageLayout.writeLayersAsyncCount + ", pageIndex = " + param[0].pageIndex);
                    SystemClock.sleep(300);
                }
                // Waits while a conversion is running and has not yet moved past this page; the
                // counter holds the page being converted. For example, while page 2 converts, a
                // read of page 3 waits but a read of page 1 proceeds.
                while (PageLayout.convertFileAsyncCount != 0 && PageLayout.convertFileAsyncCount <= param[0].pageIndex) {
                    Log.i(LOG_TAG, "readLayers is waiting: convertFileAsyncCount = " + PageLayout.convertFileAsyncCount + ", pageIndex = " + param[0].pageIndex);
                    SystemClock.sleep(600);
                }

                String path = "";
                // The view id chooses which one of the four files this task reads.
                switch (param[0].id) {
                    case R.raw.amiri_regular:
                        // Read the background of file
                        path = param[0].pagePath + File.separator + "img_bg.png";
                        readLayerParam.bgLayer = BitmapFactory.decodeStream(new FileInputStream(path));
                        break;
                    case R.raw.arimo:
                        // Read the picture of file
                        readLayerParam.picLayer = new ArrayList<>();
                        SVG svg = SVG.getFromInputStream(new FileInputStream(param[0].pagePath + File.separator + "page.svg"));
                        for (SVG.SvgObject obj : svg.getElementsByTagName(SVG.Image.class)) {
                            SVG.Image image = (SVG.Image) obj;
                            // Picture entries are the SVG images other than the three fixed layer
                            // files that resolve inside the page folder. Each is decoded with its
                            // stored position.
                            if (!image.href.equals("img_bg.png") &&
                                    !image.href.equals("text.htm") && !image.href.equals("img_draw.png")
                                    && isInsideFolder(new File(param[0].pagePath), image.href)) {
                                path = param[0].pagePath + File.separator + image.href;
                                readLayerParam.picLayer.add(new MarkersStepElemPicture(BitmapFactory.decodeStream(new FileInputStream(path)), image.x.value, image.y.value));
                                Log.i(LOG_TAG, "read file: " + path);
                            }
                        }
                        // Set only so the log line names the file read.
                        path = param[0].pagePath + File.separator + "page.svg";
                        break;
                    case R.raw.arimob:
                        // Read the tap of file
                        path = param[0].pagePath + File.separator + "text.htm";
                        readLayerParam.tapLayer = readTapLayer(path);
                        break;
                    case R.raw.arimobi:
                        // Read the draw of file
                        path = param[0].pagePath + File.separator + "img_draw.png";
                        readLayerParam.drawLayer = BitmapFactory.decodeStream(new FileInputStream(path));
                        break;
                }
                Log.i(LOG_TAG, "read file: " + path);
            }catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The last finishing task applies all layers read
            if (PageLayout.readLayersAsyncCount == 1) {
                if (readLayerParam.bgLayer != null) {
                    setBackground(readLayerParam.bgLayer);
                    readLayerParam.bgLayer.recycle();
                    readLayerParam.bgLayer = null;
                }
                if (readLayerParam.picLayer != null) {
                    PictureLayout picLayer = (PictureLayout) mMainLayout.findViewById(R.raw.arimo);
                    picLayer.clearBitmapView();
                    for (MarkersStepElemPicture pic : readLayerParam.picLayer) {
                        picLayer.addBitmapView(pic.bitmap, pic.x, pic.y);
                    }
                    readLayerParam.picLayer.clear();
                    readLayerParam.picLayer = null;
                }
                MarkersActivity.setHtml((EditText) mMainLayout.findViewById(R.raw.arimob), readLayerParam.tapLayer);
                if (readLayerParam.drawLayer != null) {
                    mSlate.paintBitmap(readLayerParam.drawLayer);
                    readLayerParam.drawLayer.recycle();
                    readLayerParam.drawLayer = null;
                }
                System.gc();
            }

            // The count drops after applying. When it reaches 0, undo history restarts from the
            // loaded page, viewers are synced, and the loading dialog, if still open, is
            // dismissed.
            Log.i(LOG_TAG, "ReadLayersAsyncTask: -readLayersAsyncCount = " + --PageLayout.readLayersAsyncCount);
            if (PageLayout.readLayersAsyncCount == 0) {
                resetMarkerStep();

                updateRemoteViewer();

                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }
    }

    /**
     * Rewrites a page folder from the current views. The folder is deleted and recreated, the
     * bitmaps and text are written by WriteLayerAsyncTask runs on separate threads, and page.svg
     * is written here on the calling thread. It runs on the UI thread for page changes and on
     * SaveFileAsyncTask's worker thread on exit.
     */
    private void writeLayers(final int pageIndex) {
        // The page state is taken below, so the save flag clears here; later edits set it again.
        bNeedSaved = false;
        File dirPage = new File(mWorkspace, "page" + String.valueOf(pageIndex));
        String path = "";

        NovoConstant.deleteDirectory(dirPage);
        dirPage.mkdirs();

        try {
            // Write the draw of file
            path = dirPage.getAbsolutePath() + File.separator + "img_draw.png";
            Bitmap bitmap = mSlate.getBitmap();    // draw
            // Each bitmap write runs on its own new cached pool and starts at once, so the layers
            // are written in parallel.
            new WriteLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), new WriteLayerParam(path, bitmap));

            // Write the picture of file
            PictureLayout picLayer = (PictureLayout) mMainLayout.findViewById(R.raw.arimo);
            int i;
            for (i = 0; i < picLayer.getChildCount(); ++i) {
                // Picture files are named by their 1-based child position, the same index used for
                // the SVG hrefs below, so files and entries pair up.
                path = dirPage.getAbsolutePath() + File.separator + MarkersActivity.getPictureFileName(i + 1);
                bitmap = ((BitmapDrawable) ((ImageView) picLayer.getChildAt(i)).getDrawable()).getBitmap();
                new WriteLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), new WriteLayerParam(path, bitmap));
            }

            // Write the tap of file
            path = dirPage.getAbsolutePath() + File.separator + "text.htm";
            String html = MarkersActivity.getHtml((EditText)mMainLayout.findViewById(R.raw.arimob));
            new WriteLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), new WriteLayerParam(path, html));

            // Write the background of file
            path = dirPage.getAbsolutePath() + File.separator + "img_bg.png";
            bitmap = ((BitmapDrawable) ((ImageView) mMainLayout.findViewById(R.raw.amiri_regular)).getDrawable()).getBitmap();
            new WriteLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), new WriteLayerParam(path, bitmap));

            // Write the xml of svg
            StringWriter writer = new StringWriter();
            XmlSerializer xmlSerializer = Xml.newSerializer();

            xmlSerializer.setOutput(writer);
            xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            xmlSerializer.startDocument("UTF-8", false);

            // The serializer is flushed first so the DOCTYPE, written straight into the
            // StringWriter, lands after the XML declaration and before the root tag.
            xmlSerializer.flush();
            writer.write("\r\n<!DOCTYPE svg PUBLIC  \"\" \"svg11.dtd\">");

            xmlSerializer.startTag("", "svg");
            xmlSerializer.attribute("", "xmlns", "http://www.w3.org/2000/svg");
            xmlSerializer.attribute("", "xmlns:xlink", "http://www.w3.org/1999/xlink");
            xmlSerializer.attribute("", "x", "0px");
            xmlSerializer.attribute("", "y", "0px");
            xmlSerializer.attribute("", "width", String.valueOf(NOTE_WIDTH) + "px");
            xmlSerializer.attribute("", "height", String.valueOf(NOTE_HEIGHT) + "px");
            xmlSerializer.attribute("", "viewBox", "0 0 " + String.valueOf(NOTE_WIDTH) + " " + String.valueOf(NOTE_HEIGHT));
            xmlSerializer.startTag("", "image");
            xmlSerializer.attribute("", "x", "0");
            xmlSerializer.attribute("", "y", "0");
            xmlSerializer.attribute("", "width", String.valueOf((float) NOTE_WIDTH));
            xmlSerializer.attribute("", "height", String.valueOf((float) NOTE_HEIGHT));
            xmlSerializer.attribute("", "xlink:href", "img_bg.png");
            xmlSerializer.endTag("", "image");

            for (i = 0; i < picLayer.getChildCount(); ++i) {
                ImageView imageView = (ImageView) picLayer.getChildAt(i);
                bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                xmlSerializer.startTag("", "image");
                xmlSerializer.attribute("", "x", String.valueOf((int) imageView.getX()));
                xmlSerializer.attribute("", "y", String.valueOf((int) imageView.getY()));
                xmlSerializer.attribute("", "width", String.valueOf((float) bitmap.getWidth()));
                xmlSerializer.attribute("", "height", String.valueOf((float) bitmap.getHeight()));
                xmlSerializer.attribute("", "xlink:href", MarkersActivity.getPictureFileName(i + 1));
                xmlSerializer.endTag("", "image");
            }

            xmlSerializer.startTag("", "image");
            xmlSerializer.attribute("", "x", "0");
            xmlSerializer.attribute("", "y", "0");
            xmlSerializer.attribute("", "width", String.valueOf((float) NOTE_WIDTH));
            xmlSerializer.attribute("", "height", String.valueOf((float) NOTE_HEIGHT));
            xmlSerializer.attribute("", "xlink:href", "img_draw.png");
            xmlSerializer.endTag("", "image");

            xmlSerializer.endTag("", "svg");
            xmlSerializer.endDocument();
            xmlSerializer.flush();

            // The counter is raised around this synchronous write too, so readers and loaders that
            // wait for writeLayersAsyncCount to reach 0 also wait for page.svg. The lock on
            // PageLayout.class matches the write tasks.
            synchronized (PageLayout.class) {
                Log.i(LOG_TAG, "WriteLayersAsyncTask: +writeLayersAsyncCount = " + ++PageLayout.writeLayersAsyncCount);
            }
            FileOutputStream fos = new FileOutputStream(dirPage + File.separator + "page.svg");
            try {
                fos.write(writer.toString().getBytes());
                Log.i(LOG_TAG, "write file: " + dirPage.getAbsolutePath() + File.separator + "page.svg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            fos.close();
            synchronized (PageLayout.class) {
                Log.i(LOG_TAG, "WriteLayersAsyncTask: -writeLayersAsyncCount = " + --PageLayout.writeLayersAsyncCount);
            }
        } catch (Exception e) {
            // Logs the last path assigned, which points at the layer being handled when the
            // failure happened.
            Log.i(LOG_TAG, "exception path: " + path );
            e.printStackTrace();
        }
    }

    /**
     * layer holds either a Bitmap (written as PNG) or a String (written as bytes); any other type
     * leaves the file empty.
     */
    private class WriteLayerParam {
        public String path;
        public Object layer;
        WriteLayerParam(String path, Object layer) {
            this.path = path;
            this.layer = layer;
        }
    }

    /**
     * onPreExecute runs before executeOnExecutor returns, so the counter is raised before
     * writeLayers moves on. Readers therefore see a write as soon as it is queued.
     */
    private class WriteLayerAsyncTask extends AsyncTask<WriteLayerParam, Integer, Void> {
        @Override
        protected void onPreExecute() {
            synchronized (PageLayout.class) {
                Log.i(LOG_TAG, "WriteLayersAsyncTask: +writeLayersAsyncCount = " + ++PageLayout.writeLayersAsyncCount);
            }
        }

        @Override
        protected Void doInBackground(WriteLayerParam... param) {
            try {
                FileOutputStream fos = new FileOutputStream(param[0].path);
                try {
                    if (param[0].layer.getClass().equals(Bitmap.class)) {
                        ((Bitmap)param[0].layer).compress(Bitmap.CompressFormat.PNG, 0, fos);
                        Log.i(LOG_TAG, "write file: "+ param[0].path);
                    } else if (param[0].layer.getClass().equals(String.class)) {
                        String str = (String)param[0].layer;
                        // Text is written with the platform default charset, matching how
                        // readTapLayer decodes it.
                        fos.write(str.getBytes());
                        Log.i(LOG_TAG, "write file: " + param[0].path + " , str = " + str);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Lowered on the worker thread as soon as the stream is closed, success or not.
            // Threads polling the counter are therefore not held back by a busy UI thread.
            synchronized (PageLayout.class) {
                Log.i(LOG_TAG, "WriteLayersAsyncTask: -writeLayersAsyncCount = " + --PageLayout.writeLayersAsyncCount);
            }
            return null;
        }
    }

    /**
     * Rescales every stored page to this screen's note size. The counter is set to 1 on the
     * calling thread before the work starts, so reads and page changes wait from the beginning. An
     * exception resets the counter to 0 and shows an error dialog.
     */
    private class ConvertFileAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            PageLayout.convertFileAsyncCount = 1;
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            try {
                convertFile(params[0], params[1]);
            } catch (Exception e) {
                PageLayout.convertFileAsyncCount = 0;
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!result) {
                final NovoDialog novoDialog = new NovoDialog(mActivity, R.layout.dialog_phone);
                novoDialog.setDialog(getResources().getString(R.string.error), "Fail to convert this file.", getResources().getString(R.string.confirm));
                novoDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        novoDialog.dismiss();
                    }
                });
                novoDialog.show();
            }
        }
    }

    /**
     * Rescales a note made for another note size: each page's background and drawing are stretched
     * to NOTE_WIDTH x NOTE_HEIGHT, and pictures and their SVG entries are scaled by scaleX and
     * scaleY. For example, from 800x1200 to 1080x1590, scaleX is 1.35 and scaleY 1.325, so a
     * 200x100 picture at (100, 200) becomes 270x132.5 at (135, 265).
     */
    private void convertFile(int docWidth, int docHeight) {
        Bitmap bmpSrc, bmpDst;
        BitmapFactory.Options options = new BitmapFactory.Options();
        FileOutputStream outStream;
        String path = "";

        // A bounds-only decode of page 1's background sizes the shared bitmap; every later
        // background and drawing decode writes into it through inBitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mWorkspace.getAbsolutePath() + File.separator + "page1" + File.separator + "img_bg.png", options);
        float scaleX = (float) NOTE_WIDTH / docWidth;
        float scaleY = (float) NOTE_HEIGHT / docHeight;
        bmpSrc = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        options.inBitmap = bmpSrc;
        options.inSampleSize = 1;

        // The loop counter is PageLayout.convertFileAsyncCount itself, so other threads can see
        // which page is being converted. The loop ends after the last page or once the view is
        // destroyed.
        for (PageLayout.convertFileAsyncCount = 1; PageLayout.convertFileAsyncCount <= mPageCount && !isTerminate(); ++PageLayout.convertFileAsyncCount) {
            File dirPage = new File(mWorkspace, "page" + String.valueOf(PageLayout.convertFileAsyncCount));

            try {
                // background image
                path = dirPage.getAbsolutePath() + File.separator + "img_bg.png";
                BitmapFactory.decodeStream(new FileInputStream(path), null, options);
                // The page is stretched without filtering and saved over the same file.
                bmpDst = Bitmap.createScaledBitmap(bmpSrc, NOTE_WIDTH, NOTE_HEIGHT, false);
                outStream = new FileOutputStream(path);
                try {
                    bmpDst.compress(Bitmap.CompressFormat.PNG, 0, outStream);
                    Log.i(LOG_TAG, "convert file: " + path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                outStream.close();
                bmpDst.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // svg
            try {
                // Write the xml of svg
                StringWriter writer = new StringWriter();
                XmlSerializer xmlSerializer = Xml.newSerializer();

                xmlSerializer.setOutput(writer);
                xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
                xmlSerializer.startDocument("UTF-8", false);

                xmlSerializer.flush();
                writer.write("\r\n<!DOCTYPE svg PUBLIC  \"\" \"svg11.dtd\">");

                xmlSerializer.startTag("", "svg");
                xmlSerializer.attribute("", "xmlns", "http://www.w3.org/2000/svg");
                xmlSerializer.attribute("", "xmlns:xlink", "http://www.w3.org/1999/xlink");
                xmlSerializer.attribute("", "x", "0px");
                xmlSerializer.attribute("", "y", "0px");
                xmlSerializer.attribute("", "width", String.valueOf(NOTE_WIDTH) + "px");
                xmlSerializer.attribute("", "height", String.valueOf(NOTE_HEIGHT) + "px");
                xmlSerializer.attribute("", "viewBox", "0 0 " + String.valueOf(NOTE_WIDTH) + " " + String.valueOf(NOTE_HEIGHT));
                xmlSerializer.startTag("", "image");
                xmlSerializer.attribute("", "x", "0");
                xmlSerializer.attribute("", "y", "0");
                xmlSerializer.attribute("", "width", String.valueOf((float) NOTE_WIDTH));
                xmlSerializer.attribute("", "height", String.valueOf((float) NOTE_HEIGHT));
                xmlSerializer.attribute("", "xlink:href", "img_bg.png");
                xmlSerializer.endTag("", "image");

                try {
                    // Read the xml of svg then modify
                    SVG svg = SVG.getFromInputStream(new FileInputStream(dirPage.getAbsoluteFile() + File.separator + "page.svg"));
                    for (SVG.SvgObject obj : svg.getElementsByTagName(SVG.Image.class)) {
                        SVG.Image image = (SVG.Image) obj;

                        // Picture entries are filtered as in the readers. Each picture file is
                        // rescaled in place, and its SVG entry is written again with position and
                        // size multiplied by the scale factors; the href stays the same.
                        if (!image.href.equals("img_bg.png") &&
                                !image.href.equals("text.htm") && !image.href.equals("img_draw.png")
                                && isInsideFolder(dirPage, image.href)) {
                            path = dirPage.getAbsoluteFile() + File.separator + image.href;
                            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(path));
                            bmpDst = Bitmap.createScaledBitmap(bitmap, (int) (image.width.value * scaleX), (int) (image.height.value * scaleY), false);
                            outStream = new FileOutputStream(path);
                            try {
                                bmpDst.compress(Bitmap.CompressFormat.PNG, 0, outStream);
                                Log.i(LOG_TAG, "convert file: " + path);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            outStream.close();
                            bmpDst.recycle();
                            bitmap.recycle();

                            xmlSerializer.startTag("", "image");
                            xmlSerializer.attribute("", "x", String.valueOf((int) (image.x.value * scaleX)));
                            xmlSerializer.attribute("", "y", String.valueOf((int) (image.y.value * scaleY)));
                            xmlSerializer.attribute("", "width", String.valueOf(image.width.value * scaleX));
                            xmlSerializer.attribute("", "height", String.valueOf(image.height.value * scaleY));
                            xmlSerializer.attribute("", "xlink:href", image.href);
                            xmlSerializer.endTag("", "image");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                xmlSerializer.startTag("", "image");
                xmlSerializer.attribute("", "x", "0");
                xmlSerializer.attribute("", "y", "0");
                xmlSerializer.attribute("", "width", String.valueOf((float) NOTE_WIDTH));
                xmlSerializer.attribute("", "height", String.valueOf((float) NOTE_HEIGHT));
                xmlSerializer.attribute("", "xlink:href", "img_draw.png");
                xmlSerializer.endTag("", "image");

                xmlSerializer.endTag("", "svg");
                xmlSerializer.endDocument();
                xmlSerializer.flush();

                outStream = new FileOutputStream(dirPage + File.separator + "page.svg");
                try {
                    outStream.write(writer.toString().getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                outStream.close();
                Log.i(LOG_TAG, "convert file: " + dirPage.getAbsolutePath() + File.separator + "page.svg");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // draw img_draw.png
                path = dirPage.getAbsolutePath() + File.separator + "img_draw.png";
                BitmapFactory.decodeStream(new FileInputStream(path), null, options);
                bmpDst = Bitmap.createScaledBitmap(bmpSrc, NOTE_WIDTH, NOTE_HEIGHT, false);
                outStream = new FileOutputStream(path);
                try {
                    bmpDst.compress(Bitmap.CompressFormat.PNG, 0, outStream);
                    Log.i(LOG_TAG, "convert file: " + path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                outStream.close();
                bmpDst.recycle();
            } catch (Exception e) {
                Log.i(LOG_TAG, "exception path: " + path );
                e.printStackTrace();
            }

            System.gc();
        }
        // After a full run the counter is past the last page and is set to 0, meaning no
        // conversion is running. For example, 3 pages end at 4, which becomes 0. A run stopped by
        // termination keeps the first unconverted page, so checks for that page and later ones
        // keep waiting.
        PageLayout.convertFileAsyncCount = (PageLayout.convertFileAsyncCount > mPageCount) ? 0 : PageLayout.convertFileAsyncCount;

        bmpSrc.recycle();
        System.gc();
    }

    /**
     * Result codes of loadFile; any result other than LOAD_FILE_DONE starts a blank one-page note
     * instead.
     */
    private class LoadFileAsyncTask extends AsyncTask<String, Integer, Integer> {
        private static final int LOAD_FILE_DONE = 0;
        private static final int LOAD_FILE_EMPTY = 1;
        private static final int LOAD_FILE_NOT_EXIST = 2;
        private static final int LOAD_FILE_CORRUPT = 3;
        private static final int LOAD_FILE_UNSUPPORTED = 4;

        @Override
        protected Integer doInBackground(String... path) {
            // This waits until a save of the same file, or any pending layer write, has finished.
            // That save works in the same workspace folder, which is wiped below before
            // unzipping. It polls every 500 ms on this worker thread, so loading cannot start until
            // that work ends.
            while (PageLayout.saveFileAsyncName.equals(file_path) || PageLayout.writeLayersAsyncCount > 0) {
                Log.i(LOG_TAG, "onCreate is waiting: saveFileAsyncName = " + file_path + ", writeLayersAsyncCount = " + PageLayout.writeLayersAsyncCount);
                SystemClock.sleep(500);
            }
            // Counters are reset because a new load starts. The workspace is then emptied so the
            // unzip starts from a clean folder.
            PageLayout.readThumbnailAsyncCount = 0;
            PageLayout.readLayersAsyncCount = 0;
            PageLayout.convertFileAsyncCount = 0;
            NovoConstant.deleteDirectory(mWorkspace);

            return loadFile(path[0]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            View btnUndo = mRoot.findViewById(R.id.note_toolbar_undo);
            View btnRedo = mRoot.findViewById(R.id.note_toolbar_redo);
            View btnPicture = mRoot.findViewById(R.id.note_toolbar_picture);
            View btnTap = mRoot.findViewById(R.id.note_toolbar_tap);
            View btnPen = mRoot.findViewById(R.id.note_toolbar_pen);
            View btnHighlight = mRoot.findViewById(R.id.note_toolbar_highlight);
            View btnErase = mRoot.findViewById(R.id.note_toolbar_erase);
            View btnClean = mRoot.findViewById(R.id.note_toolbar_clear);
            View btnTouch = mRoot.findViewById(R.id.note_toolbar_touch);

            // text setting
            TextView btnTextFamily = (TextView) mRoot.findViewById(R.id.note_text_setting_family);
            TextView btnTextSize = (TextView) mRoot.findViewById(R.id.note_text_setting_size);
            View btnTextColor = mRoot.findViewById(R.id.note_text_setting_color);
            View btnTextBold = mRoot.findViewById(R.id.note_text_setting_bold);
            View btnTextItalic = mRoot.findViewById(R.id.note_text_setting_italic);
            View btnTextUnderline = mRoot.findViewById(R.id.note_text_setting_underline);

            btnUndo.setOnClickListener(onToolbarClickListener);
            btnRedo.setOnClickListener(onToolbarClickListener);
            btnPicture.setOnClickListener(onToolbarClickListener);
            btnTap.setOnClickListener(onToolbarClickListener);
            btnPen.setOnClickListener(onToolbarClickListener);
            btnHighlight.setOnClickListener(onToolbarClickListener);
            btnErase.setOnClickListener(onToolbarClickListener);
            btnClean.setOnClickListener(onToolbarClickListener);
            btnTouch.setOnClickListener(onToolbarClickListener);
            btnTap.setOnLongClickListener(onToolbarLongClickListener);
            btnPen.setOnLongClickListener(onToolbarLongClickListener);
            btnHighlight.setOnLongClickListener(onToolbarLongClickListener);
            btnErase.setOnLongClickListener(onToolbarLongClickListener);
            btnTouch.setOnLongClickListener(onToolbarLongClickListener);

            btnTextFamily.setOnClickListener(onTextSettingClickListener);
            btnTextSize.setOnClickListener(onTextSettingClickListener);
            btnTextColor.setOnClickListener(onTextSettingClickListener);
            btnTextBold.setOnClickListener(onTextSettingClickListener);
            btnTextItalic.setOnClickListener(onTextSettingClickListener);
            btnTextUnderline.setOnClickListener(onTextSettingClickListener);

            // text setting
            btnTextFamily.setText(mTapFamily);
            btnTextSize.setText(String.valueOf(mTapSize));
            btnTextColor.setBackgroundColor(mTapColor);

            switch(result) {
                case LOAD_FILE_DONE: {
                    // The document size comes from page 1's SVG and defaults to the note size if
                    // it cannot be read. A different size starts a conversion before the current
                    // page is read, and that read then waits for the conversion to pass its page.
                    int docWidth = NOTE_WIDTH;
                    int docHeight = NOTE_HEIGHT;
                    try {
                        File page1 = new File(mWorkspace.getAbsolutePath() + File.separator + "page1" + File.separator + "page.svg");
                        SVG svg = SVG.getFromInputStream(new FileInputStream(page1));
                        docWidth = (int) svg.getDocumentWidth();
                        docHeight = (int) svg.getDocumentHeight();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (docWidth != NOTE_WIDTH || docHeight != NOTE_HEIGHT) {
                        new ConvertFileAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), docWidth, docHeight);
                    }
                    readLayers(mPageIndex);
                    break;
                }
                case LOAD_FILE_NOT_EXIST: {
                    Toast.makeText(mActivity, R.string.file_not_exist, Toast.LENGTH_LONG).show();
                    break;
                }
                case LOAD_FILE_CORRUPT: {
                    final NovoDialog novoDialog = new NovoDialog(mActivity, R.layout.dialog_phone);
                    novoDialog.setDialog(getResources().getString(R.string.error),
                            getResources().getString(R.string.file_is_damaged),
                            getResources().getString(R.string.confirm));
                    novoDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            novoDialog.dismiss();
                        }
                    });
                    novoDialog.show();
                    break;
                }
                case LOAD_FILE_UNSUPPORTED: {
                    final NovoDialog novoDialog = new NovoDialog(mActivity, R.layout.dialog_phone);
                    novoDialog.setDialog(getResources().getString(R.string.warning),
                            getResources().getString(R.string.this_file_is_created_using_iPad_and_not_supported_currently),
                            getResources().getString(R.string.confirm));
                    novoDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            novoDialog.dismiss();
                        }
                    });
                    novoDialog.show();
                    break;
                }
                default:
                    break;
            }
            // For an empty, missing, corrupt or unsupported file, the view starts as a blank white
            // page counted as one more page. It is marked as needing a save so leaving writes it.
            // The loading dialog is dismissed here because no layer reads were started.
            if (result != LOAD_FILE_DONE) {
                setBackground(Color.WHITE);
                ++mPageCount;
                bNeedSaved = true;
                mProgressDialog.dismiss();
            }

            // The undo history is created here, with argument 10, and seeded with a snapshot. On a
            // successful load, the read tasks' final onPostExecute runs later on the same UI
            // thread and seeds it again with the loaded page.
            mMarkersStep = new MarkersStep(10);
            resetMarkerStep();

            // Clicking pen applies the pen settings and leaves pen as the selected starting tool.
            btnPen.performClick();
        }

        /**
         * A zero-length file is reported as empty. Otherwise the archive is unzipped into the
         * workspace, and TOC.xml is parsed to check its origin and count pages into mPageCount.
         */
        private int loadFile(String path) {
            File fileNBK = new File(path);

            if (fileNBK.length() == 0) {
                return LOAD_FILE_EMPTY;
            } else if (!fileNBK.exists()) {
                return LOAD_FILE_NOT_EXIST;
            } else {
                try {
                    NovoConstant.unzip(fileNBK, mWorkspace);

                    XmlPullParser xmlParser = Xml.newPullParser();
                    xmlParser.setInput(new FileInputStream(new File(mWorkspace.getAbsolutePath() + File.separator + "TOC.xml")), "utf-8");
                    for (int eventType = xmlParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlParser.next()) {
                        String tagName = xmlParser.getName();
                        switch (eventType) {
                            case XmlPullParser.START_TAG: {
                                // Only notebooks written on Android are supported
                                if (tagName.equals("notebook") && !xmlParser.getAttributeValue(1).equals("Android")) {
                                    NovoConstant.deleteDirectory(mWorkspace);
                                    return LOAD_FILE_UNSUPPORTED;
                                }
                                break;
                            }
                            case XmlPullParser.END_TAG: {
                                // Each closing page tag adds one page, so mPageCount equals the
                                // number of page elements.
                                if (tagName.equals("page")) {
                                    ++mPageCount;
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    NovoConstant.deleteDirectory(mWorkspace);
                    return LOAD_FILE_CORRUPT;
                }
            }

            return LOAD_FILE_DONE;
        }
    }

    /**
     * Saves on exit. Publishing the file path in saveFileAsyncName makes a new fragment opening
     * the same file wait in LoadFileAsyncTask until this task clears it.
     */
    private class SaveFileAsyncTask extends AsyncTask<String, Integer, String> {
       @Override
        protected void onPreExecute() {
            PageLayout.saveFileAsyncName = file_path;
            Log.i(LOG_TAG, "SaveFileAsyncTask: +saveFileAsyncName = " + PageLayout.saveFileAsyncName);
        }

        @Override
        protected String doInBackground(String... path) {
            // While a conversion has not passed the last page, the save is skipped: the path is
            // blanked so no toast appears, and the workspace is deleted below.
            if (PageLayout.convertFileAsyncCount != 0 && PageLayout.convertFileAsyncCount <= mPageCount) {
                SystemClock.sleep(500);
                path[0] = "";
            } else {
                // The order matters: wait for reads and writes, write the current page if it
                // changed, wait for those writes, and only then zip, so the archive holds finished
                // files.
                while (PageLayout.readLayersAsyncCount > 0 || PageLayout.writeLayersAsyncCount > 0) {
                    Log.i(LOG_TAG, "SaveFileAsyncTask is waiting: readLayersAsyncCount = " + PageLayout.readLayersAsyncCount + ", writeLayersAsyncCount = " + PageLayout.writeLayersAsyncCount);
                    SystemClock.sleep(400);
                }
                if (bNeedSaved) {
                    // Trigger writeLayers for page modification
                    writeLayers(mPageIndex);
                }

                while (PageLayout.writeLayersAsyncCount > 0) {
                    Log.i(LOG_TAG, "SaveFileAsyncTask is waiting: writeLayersAsyncCount = " + PageLayout.writeLayersAsyncCount);
                    SystemClock.sleep(500);
                }

                // A failed save keeps the workspace, the only whole copy of the note, and shows
                // no "saved" toast.
                if (!saveFile(path[0])) {
                    PageLayout.saveFileAsyncName = "";
                    return "";
                }
            }

            // Clearing saveFileAsyncName releases a new fragment waiting to load.
            NovoConstant.deleteDirectory(mWorkspace);

            // Also cleared when saveFile fails, so a waiting loader is released either way.
            PageLayout.saveFileAsyncName = "";
            Log.i(LOG_TAG, "SaveFileAsyncTask: -saveFileAsyncName = " + PageLayout.saveFileAsyncName);

            return path[0];
        }

        @Override
        protected void onPostExecute(String result) {
            if (!result.isEmpty()) {
                Toast.makeText(mActivity, R.string.note_saved_successfully, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes TOC.xml listing pages 1..mPageCount, each with seq and an href naming its folder,
     * then zips the whole workspace to the target path. For example, two pages give entries page1
     * and page2. It returns the zip result, or false on any exception.
     */
    private boolean saveFile(String path) {
        try {
            StringWriter writer = new StringWriter();
            XmlSerializer xmlSerializer = Xml.newSerializer();
            xmlSerializer.setOutput(writer);
            xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag("", "notebook");
            xmlSerializer.attribute("", "version", "1");
            xmlSerializer.attribute("", "ostype", "Android");
            for (int i = 1; i <= mPageCount; ++i) {
                xmlSerializer.startTag("", "page");
                xmlSerializer.attribute("", "seq", String.valueOf(i));
                xmlSerializer.attribute("", "href", "page" + String.valueOf(i));
                xmlSerializer.endTag("", "page");
            }
            xmlSerializer.endTag("", "notebook");
            xmlSerializer.endDocument();
            xmlSerializer.flush();

            FileOutputStream fos = new FileOutputStream(mWorkspace.getAbsolutePath() + File.separator + "TOC.xml");
            try {
                fos.write(writer.toString().getBytes());
            } finally {
                fos.close();
            }
            Log.i(LOG_TAG, "save file: " + mWorkspace.getAbsolutePath() + File.separator + "TOC.xml");

            return NovoConstant.zip(mWorkspace, new File(path));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Changes the title fragment's static menu views for note editing: the select mask is shown
     * and the save and choose groups are hidden.
     */
    private void controlMenuVisible (){
        FragmentTitle.menu_select_mask.setVisibility(View.VISIBLE);
        FragmentTitle.menu_save_group.setVisibility(View.GONE);
        FragmentTitle.menu_choose_group.setVisibility(View.GONE);
    }

    /**
     * Common steps run first. Undo, redo, picture and clear close the page list panel, and tools
     * other than touch and picture drop the picture selection. A viewer sync follows every click,
     * except when the picture limit warning returns early.
     */
    private OnClickListener onToolbarClickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            PictureLayout picLayer = ((PictureLayout) mMainLayout.findViewById(R.raw.arimo));
            PageLayout pageLayout = (PageLayout) mModalLayout.findViewById(R.string.abc_action_bar_home_description);

            if (pageLayout != null && (v.getId() == R.id.note_toolbar_undo || v.getId() == R.id.note_toolbar_redo
                            || v.getId() == R.id.note_toolbar_picture || v.getId() == R.id.note_toolbar_clear)) {
                mModalLayout.removeView(pageLayout);
            }
            if (v.getId() != R.id.note_toolbar_touch && v.getId() != R.id.note_toolbar_picture) {
                picLayer.clearSelectedPicture();
            }

            switch (v.getId()) {
                case R.id.note_toolbar_undo: {
                    MarkersStepElem step = mMarkersStep.preStep();
                    if (step != null) {
                        // Only full snapshots are applied. Steps lacking text, drawing or
                        // pictures, such as those added after typing or after a picture import,
                        // leave the views unchanged.
                        if (step.tap != null && step.draw != null && step.pictures != null) {
                            MarkersActivity.setHtml((EditText) mMainLayout.findViewById(R.raw.arimob), step.tap);
                            mSlate.paintBitmap(step.draw);
                            picLayer.setPictureList(step.pictures);
                        }
                    }
                    break;
                }
                case R.id.note_toolbar_redo: {
                    MarkersStepElem step = mMarkersStep.nextStep();
                    if (step != null) {
                        if (step.tap != null && step.draw != null && step.pictures != null) {
                            MarkersActivity.setHtml((EditText) mMainLayout.findViewById(R.raw.arimob), step.tap);
                            mSlate.paintBitmap(step.draw);
                            picLayer.setPictureList(step.pictures);
                        }
                    }
                    break;
                }
                case R.id.note_toolbar_picture: {
                    // Import is refused once the picture layer holds more than 12 views, so with
                    // 12 pictures a 13th can still be added, but not a 14th.
                    if (picLayer.getChildCount() > 12) {
                        final NovoDialog novoDialog = new NovoDialog(mActivity, R.layout.dialog_phone);
                        novoDialog.setDialog(getResources().getString(R.string.warning),
                                getResources().getString(R.string.too_many_pictures_in_this_page_no_more_picture_can_be_imported),
                                getResources().getString(R.string.confirm));
                        novoDialog.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                novoDialog.dismiss();
                            }
                        });
                        novoDialog.show();
                        return;
                    }
                    startActivityForResult(
                            new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI),
                            MarkersActivity.REQUEST_IMPORT_PICTURE);
                    break;
                }
                case R.id.note_toolbar_tap: // tap
                    clearExclusiveButtons();
                    v.setSelected(true);
                    setMode(MarkersActivity.MODE_TAP);
                    break;
                case R.id.note_toolbar_pen: // pen
                    clearExclusiveButtons();
                    v.setSelected(true);
                    // Pen uses type 0 and highlight type 1, each with its own stored style, size
                    // and colour. Erase uses type 0 with a transparent colour and equal sizes.
                    setPenType(0);
                    setPenSize(mPenStyle, mPenSize);
                    setPenColor(mPenColor);
                    setMode(MarkersActivity.MODE_PEN);
                    break;
                case R.id.note_toolbar_highlight: // highlight
                    clearExclusiveButtons();
                    v.setSelected(true);
                    setPenType(1);
                    setPenSize(mHighlightStyle, mHighlightSize);
                    setPenColor(mHighlightColor);
                    setMode(MarkersActivity.MODE_PEN);
                    break;
                case R.id.note_toolbar_erase: // erase
                    clearExclusiveButtons();
                    v.setSelected(true);
                    setPenType(0);
                    mSlate.setPenSize(mEraseSize, mEraseSize);
                    setPenColor(Color.TRANSPARENT);
                    setMode(MarkersActivity.MODE_ERASE);
                    break;
                case R.id.note_toolbar_clear: // delete all
                    // Asks for confirmation first. On yes, the text, drawing and pictures are
                    // cleared and a full snapshot is recorded so undo can bring the content back;
                    // any button closes the dialog.
                    final NovoDialog novoDialog = new NovoDialog(mActivity, R.layout.dialog_phone);
                    novoDialog.setDialog(getResources().getString(R.string.request_confirm),
                            getResources().getString(R.string.are_you_sure_to_delete_all_content_on_this_page),
                            getResources().getString(R.string.confirm),
                            getResources().getString(R.string.cancel));
                    novoDialog.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.dialog_yes:
                                    // Clear tap
                                    ((EditText) mMainLayout.findViewById(R.raw.arimob)).setText(ExHtml.fromHtml(""));
                                    // Clear draw
                                    Bitmap bitmap = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT, Bitmap.Config.ARGB_8888);
                                    mSlate.paintBitmap(bitmap);
                                    bitmap.recycle();
                                    // Clear picture
                                    picLayer.clearBitmapView();

                                    mMarkersStep.addStep(
                                            MarkersActivity.getHtml((EditText) mMainLayout.findViewById(R.raw.arimob)),
                                            mSlate.getBitmap(),
                                            picLayer.getPictureList()
                                    );
                                    break;
                            }
                            novoDialog.dismiss();
                        }
                    });
                    novoDialog.show();
                    break;
                case R.id.note_toolbar_touch: // touch
                    clearExclusiveButtons();
                    v.setSelected(true);
                    setMode(MarkersActivity.MODE_TOUCH);
                    break;
                case R.id.note_toolbar_page_prev: {
                    // A page change is ignored while reads or writes are pending, or while a
                    // conversion has not yet passed the target page. For example, while page 2
                    // converts, moving back from 3 to 2 is blocked.
                    if (PageLayout.readLayersAsyncCount > 0 || PageLayout.writeLayersAsyncCount > 0 ||
                            (PageLayout.convertFileAsyncCount != 0 && PageLayout.convertFileAsyncCount <= mPageIndex - 1)) {
                        System.gc();
                        break;
                    }

                    // The current page is written before the views are replaced by the target
                    // page.
                    if (bNeedSaved) {
                        writeLayers(mPageIndex);
                    }
                    setPage(mPageIndex - 1);
                    if (pageLayout != null) {
                        pageLayout.notifyDataSetChanged();
                    }
                    break;
                }
                case R.id.note_toolbar_page_num:
                case R.id.note_toolbar_page_open: {
                    // The page is written before the panel opens, so the files on disk match the
                    // current views. A second press removes the panel.
                    if (bNeedSaved) {
                        writeLayers(mPageIndex);
                    }
                    if (pageLayout == null) {
                        pageLayout = new PageLayout(v.getContext());
                        pageLayout.setId(R.string.abc_action_bar_home_description);
                        pageLayout.setX(NOTE_WIDTH - PageLayout.VIEW_WIDTH);
                        pageLayout.setY(0);
                        mModalLayout.addView(pageLayout);
                    } else {
                        mModalLayout.removeView(pageLayout);
                    }
                    break;
                }
                case R.id.note_toolbar_page_next: {
                    // Same guard as page up, checked against the next page.
                    if (PageLayout.readLayersAsyncCount > 0 || PageLayout.writeLayersAsyncCount > 0 ||
                            (PageLayout.convertFileAsyncCount != 0 && PageLayout.convertFileAsyncCount <= mPageIndex + 1)) {
                        System.gc();
                        break;
                    }

                    if (bNeedSaved) {
                        writeLayers(mPageIndex);
                    }
                    setPage(mPageIndex + 1);
                    if (pageLayout != null) {
                        pageLayout.notifyDataSetChanged();
                    }
                    break;
                }
                default:
                    break;
            }

            updateRemoteViewer();
        }
    };

    /**
     * Long-press opens a settings popup for a tool, first removing any popup already shown. Popups
     * are placed just above the bottom of the note area: centred on the button on tablets, full
     * width at x = 0 on phones. Returning true consumes the long press so no ordinary click
     * follows from the same touch.
     */
    private OnLongClickListener onToolbarLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            PenSettingLayout penSettingLayout = (PenSettingLayout) mModalLayout.findViewById(R.string.abc_action_bar_home_description_format);
            int[] location = new int[2];

            if (penSettingLayout != null) {
                mModalLayout.removeView(penSettingLayout);
            }

            v.getLocationOnScreen(location);
            switch (v.getId()) {
                case R.id.note_toolbar_pen: {
                    penSettingLayout = new PenSettingLayout(v.getContext(), 4, mPenStyle, mPenSize, mPenColor);
                    penSettingLayout.setId(R.string.abc_action_bar_home_description_format);
                    mModalLayout.addView(penSettingLayout, NovoPresenterActivity.bTablet ? ViewGroup.LayoutParams.WRAP_CONTENT: ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    penSettingLayout.measure(0, 0);
                    penSettingLayout.setX(NovoPresenterActivity.bTablet ? location[0] + (v.getWidth() - penSettingLayout.getMeasuredWidth()) / 2 : 0);
                    penSettingLayout.setY(NOTE_HEIGHT - penSettingLayout.getMeasuredHeight() - (NovoPresenterActivity.bTablet ? MarkersActivity.MARGIN : 0));
                    penSettingLayout.setOnPenSettingSelectedListener(new PenSettingLayout.OnPenSettingSelectedListener() {
                        @Override
                        public void onPenStyleSelected(int style) {
                            // Each callback stores the choice in the pen field and applies it to
                            // the slate in one expression.
                            setPenSize(mPenStyle = style, mPenSize);
                        }

                        @Override
                        public void onPenSizeSelected(float size) {
                            setPenSize(mPenStyle, mPenSize = size);
                        }

                        @Override
                        public void onColorSelected(int color) {
                            setPenColor(mPenColor = color);
                        }
                    });

                    // Clicking selects the pen tool as well, so the settings just opened are the
                    // ones in use.
                    v.performClick();
                    break;
                }
                case R.id.note_toolbar_highlight: {
                    penSettingLayout = new PenSettingLayout(v.getContext(), 4, mHighlightStyle, mHighlightSize, mHighlightColor);
                    penSettingLayout.setId(R.string.abc_action_bar_home_description_format);
                    mModalLayout.addView(penSettingLayout, NovoPresenterActivity.bTablet ? ViewGroup.LayoutParams.WRAP_CONTENT: ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    penSettingLayout.measure(0, 0);
                    penSettingLayout.setX(NovoPresenterActivity.bTablet ? location[0] + (v.getWidth() - penSettingLayout.getMeasuredWidth()) / 2 : 0);
                    penSettingLayout.setY(NOTE_HEIGHT - penSettingLayout.getMeasuredHeight() - (NovoPresenterActivity.bTablet ? MarkersActivity.MARGIN : 0));
                    penSettingLayout.setOnPenSettingSelectedListener(new PenSettingLayout.OnPenSettingSelectedListener() {
                        @Override
                        public void onPenStyleSelected(int style) {
                            // Highlight settings are kept apart from pen settings, so switching
                            // tools restores each one's own values.
                            setPenSize(mHighlightStyle = style, mHighlightSize);
                        }

                        @Override
                        public void onPenSizeSelected(float size) {
                            setPenSize(mHighlightStyle, mHighlightSize = size);
                        }

                        @Override
                        public void onColorSelected(int color) {
                            setPenColor(mHighlightColor = color);
                        }
                    });
                    v.performClick();
                    break;
                }
                case R.id.note_toolbar_erase:
                    // The eraser popup has only a size control, at a fixed 190x74 dp; the unused
                    // style and colour callbacks are empty.
                    penSettingLayout = new PenSettingLayout(v.getContext(), 3, -1, mEraseSize, -1);
                    penSettingLayout.setId(R.string.abc_action_bar_home_description_format);
                    mModalLayout.addView(penSettingLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    ViewGroup.LayoutParams layoutParams = penSettingLayout.getLayoutParams();
                    layoutParams.width = (int) NovoConstant.dpToPixel(190);
                    layoutParams.height = (int) NovoConstant.dpToPixel(74);
                    penSettingLayout.setLayoutParams(layoutParams);

                    penSettingLayout.measure(0, 0);
                    penSettingLayout.setX(location[0] + (v.getWidth() - layoutParams.width) / 2);
                    penSettingLayout.setY(NOTE_HEIGHT - layoutParams.height - MarkersActivity.MARGIN);
                    penSettingLayout.setOnPenSettingSelectedListener(new PenSettingLayout.OnPenSettingSelectedListener() {
                        @Override
                        public void onPenStyleSelected(int style) {
                        }

                        @Override
                        public void onPenSizeSelected(float size) {
                            mEraseSize = size;
                            mSlate.setPenSize(mEraseSize, mEraseSize);
                        }

                        @Override
                        public void onColorSelected(int color) {
                        }
                    });
                    v.performClick();
                    break;
                case R.id.note_toolbar_touch:
                    // reset zoom value
                    mZoomView.resetZoom();
                    updateRemoteViewer();
                    break;
                default:
                    break;
            }

            return true;
        }
    };

    /**
     * The selection is captured ordered when a setting button is pressed and kept in finals, so
     * dialog callbacks style that range even after focus moves. With a range, the style is applied
     * at once; with only a caret, just the field changes, and onTextChanged applies it to the next
     * typed characters. Any press marks the page as changed.
     */
    private OnClickListener onTextSettingClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            EditText tapLayer = (EditText) mMainLayout.findViewById(R.raw.arimob);
            final Editable editable = tapLayer.getText();
            final int start = (tapLayer.getSelectionStart() <= tapLayer.getSelectionEnd()) ? tapLayer.getSelectionStart() : tapLayer.getSelectionEnd();
            final int end = (tapLayer.getSelectionStart() <= tapLayer.getSelectionEnd()) ? tapLayer.getSelectionEnd() : tapLayer.getSelectionStart();
            int[] location = new int[2];
            ListView listView;
            int height;

            v.getLocationOnScreen(location);
            bNeedSaved = true;

            switch (v.getId()) {
                case R.id.note_text_setting_family: {
                    final String TEXT_FONTS[] = { "sans", "monospace" };
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(v.getContext(), android.R.layout.simple_list_item_single_choice, TEXT_FONTS);
                    final Dialog dialog = new Dialog(v.getContext(), R.style.Theme_Dialog);
                    dialog.setContentView(R.layout.common_list);
                    // Both the dialog and, on cancel or choice, the activity ask for the keyboard
                    // to be visible, so typing can continue after a choice.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        }
                    });
                    listView = (ListView) dialog.findViewById(R.id.list);
                    listView.setAdapter(arrayAdapter);
                    listView.measure(0, 0);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            mTapFamily = TEXT_FONTS[position];
                            if (start != end) {
                                // A range without any family span gets a new span; otherwise
                                // adjustSelectionFeature sets the family across it.
                                if (MarkersActivity.isSelectionFeature(editable, start, end, TypefaceSpan.class) == false) {
                                    editable.setSpan(new TypefaceSpan(mTapFamily), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                } else {
                                    MarkersActivity.adjustSelectionFeature(editable, start, end, 0, mTapFamily, TypefaceSpan.class);
                                }
                            }

                            ((TextView) mRoot.findViewById(R.id.note_text_setting_family)).setText(mTapFamily);

                            dialog.dismiss();
                            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                            ((EditText) mMainLayout.findViewById(R.raw.arimob)).setSelection(start, end);
                        }
                    });
                    for (int i = 0; i < TEXT_FONTS.length; ++i) {
                        if (mTapFamily.equals(TEXT_FONTS[i])) {
                            listView.setItemChecked(i, true);
                            break;
                        }
                    }

                    // The list's unconstrained measured height serves as one row's height. The
                    // dialog is as tall as all rows, capped by the space above the button less
                    // seven margins, and placed two margins above it. For example, 2 rows of 120
                    // under a button at 1500 with margin 10 give height 240 and y = 1240.
                    height = Math.min(listView.getMeasuredHeight() * TEXT_FONTS.length, location[1] - MarkersActivity.MARGIN * 7);
                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                    layoutParams.x = location[0] + (v.getWidth() - (int) NovoConstant.dpToPixel(300)) / 2;
                    layoutParams.y = location[1] - height - MarkersActivity.MARGIN * 2;
                    layoutParams.width = (int) NovoConstant.dpToPixel(300);
                    layoutParams.height = height;
                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    dialog.getWindow().setAttributes(layoutParams);
                    dialog.show();
                    break;
                }
                case R.id.note_text_setting_size: {
                    // Same pattern as the family list, over MarkersActivity.TEXT_SIZES; sizes are
                    // applied as AbsoluteSizeSpan in dip.
                    ArrayAdapter<Integer> arrayAdapter = new ArrayAdapter<Integer>(v.getContext(), android.R.layout.simple_list_item_single_choice, MarkersActivity.TEXT_SIZES);
                    final Dialog dialog = new Dialog(v.getContext(), R.style.Theme_Dialog);
                    dialog.setContentView(R.layout.common_list);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                            }
                        });
                        listView = (ListView) dialog.findViewById(R.id.list);
                        listView.setAdapter(arrayAdapter);
                        listView.measure(0, 0);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                mTapSize = MarkersActivity.TEXT_SIZES[position];

                            if (start != end) {
                                if (MarkersActivity.isSelectionFeature(editable, start, end, AbsoluteSizeSpan.class) == false) {
                                    editable.setSpan(new AbsoluteSizeSpan(mTapSize, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                } else {
                                    MarkersActivity.adjustSelectionFeature(editable, start, end, 0, mTapSize, AbsoluteSizeSpan.class);
                                }
                            }

                            ((TextView)mRoot.findViewById(R.id.note_text_setting_size)).setText(String.valueOf(mTapSize));

                            dialog.dismiss();
                            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                            ((EditText) mMainLayout.findViewById(R.raw.arimob)).setSelection(start, end);
                        }
                    });
                    for (int i = 0; i < MarkersActivity.TEXT_SIZES.length; ++i) {
                        if (mTapSize == MarkersActivity.TEXT_SIZES[i]) {
                            listView.setItemChecked(i, true);
                            break;
                        }
                    }

                    height = Math.min(listView.getMeasuredHeight() * MarkersActivity.TEXT_SIZES.length, location[1] - MarkersActivity.MARGIN * 7);
                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                    layoutParams.x = location[0] + (v.getWidth() - (int) NovoConstant.dpToPixel(300)) / 2;
                    layoutParams.y = location[1] - height - MarkersActivity.MARGIN * 2;
                    layoutParams.width = (int) NovoConstant.dpToPixel(300);
                    layoutParams.height = height;
                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    dialog.getWindow().setAttributes(layoutParams);
                    dialog.show();
                    break;
                }
                // A PenSettingLayout with mode 2 and only a colour value serves as the colour
                // picker inside a dialog sized 212x208 dp, placed one margin above the button.
                case R.id.note_text_setting_color: {
                    final Dialog dialog = new Dialog(v.getContext(), R.style.Theme_Dialog);
                    PenSettingLayout penSettingLayout = new PenSettingLayout(v.getContext(), 2, -1, -1, mTapColor);
                    penSettingLayout.setId(R.string.abc_action_bar_home_description_format);
                    penSettingLayout.setOnPenSettingSelectedListener(new PenSettingLayout.OnPenSettingSelectedListener() {
                        @Override
                        public void onPenStyleSelected(int style) {
                        }

                        @Override
                        public void onPenSizeSelected(float size) {
                        }

                        @Override
                        public void onColorSelected(int color) {
                            mTapColor = color;

                            if (start != end) {
                                if (MarkersActivity.isSelectionFeature(editable, start, end, ForegroundColorSpan.class) == false) {
                                    editable.setSpan(new ForegroundColorSpan(mTapColor), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                } else {
                                    MarkersActivity.adjustSelectionFeature(editable, start, end, 0, mTapColor, ForegroundColorSpan.class);
                                }
                            }

                            mRoot.findViewById(R.id.note_text_setting_color).setBackgroundColor(mTapColor);

                            dialog.dismiss();
                            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                            ((EditText) mMainLayout.findViewById(R.raw.arimob)).setSelection(start, end);
                        }
                    });

                    dialog.setContentView(penSettingLayout);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        }
                    });

                    ViewGroup.LayoutParams params = penSettingLayout.getLayoutParams();
                    params.width = (int) NovoConstant.dpToPixel(212);
                    params.height = (int) NovoConstant.dpToPixel(208);
                    penSettingLayout.setLayoutParams(params);

                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                    layoutParams.x = location[0] + (v.getWidth() - params.width) / 2;
                    layoutParams.y = location[1] - params.height - MarkersActivity.MARGIN;
                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    dialog.getWindow().setAttributes(layoutParams);
                    dialog.show();
                    break;
                }
                case R.id.note_text_setting_bold: {
                    // Toggles the stored flag and the button state. With a range, a bold span is
                    // added or removed; with only a caret, the changed flag makes onTextChanged
                    // bold or unbold the next typed text.
                    mTapBold = !mTapBold;
                    mRoot.findViewById(R.id.note_text_setting_bold).setSelected(mTapBold);

                    if (start != end) {
                        if (mTapBold) {
                            editable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            MarkersActivity.adjustSelectionStyle(editable, start, end, 0, StyleSpan.class, Typeface.BOLD);
                        }
                    }
                    break;
                }
                case R.id.note_text_setting_italic: {
                    // Same toggle as bold, for italic spans.
                    mTapItalic = !mTapItalic;
                    mRoot.findViewById(R.id.note_text_setting_italic).setSelected(mTapItalic);

                    if (start != end) {
                        if (mTapItalic) {
                            editable.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            MarkersActivity.adjustSelectionStyle(editable, start, end, 0, StyleSpan.class, Typeface.ITALIC);
                        }
                    }
                    break;
                }
                case R.id.note_text_setting_underline: {
                    // Same toggle for underline. afterTextChanged also strips underline spans
                    // inside the selection whenever underline is off.
                    mTapUnderline = !mTapUnderline;
                    mRoot.findViewById(R.id.note_text_setting_underline).setSelected(mTapUnderline);

                    if (start != end) {
                        if (mTapUnderline) {
                            editable.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            MarkersActivity.adjustSelectionStyle(editable, start, end, 0, UnderlineSpan.class, 0);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
