/*
 * Shows one PDF file inside the phone activity, with a page reader, a thumbnail strip and a
 * floating round annotation tool. onCreateView builds the tool, the confirm dialog and the title
 * menu, then the layout, and then opens the file; if the library asks for it, a password dialog
 * retries the open. Page changes come back through the reader listener and keep the title counter
 * and thumbnails on the same page. The annotation toggle swaps the live reader for a bitmap
 * snapshot with a drawing layer on top. It shares its drawing and image views with the activity
 * through context.drawing and context.view_image.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.phone.annotation.DrawingOnPhone;
import com.obnebex.novopresenter.phone.annotation.TouchImageViewPhone;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.PDFReader;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Page;
import com.radaee.util.PDFFileStream;
import com.radaee.util.PDFThumbView;
import com.radaee.view.PDFVPage;
import com.radaee.view.PDFViewThumb;

import java.util.Calendar;

/**
 * Acts as listener for both the reader and the thumbnail view, so each reports page events back
 * into this one fragment.
 */
public class FragmentPdf extends Fragment implements PDFReader.PDFReaderListener, PDFViewThumb.PDFThumbListener {

    private static final String LOG_TAG = "FragmentPdf";
    /**
     * Zero-based page index; the title shows it plus one.
     */
    public int current_page;
    public int total_page;
    private NovoPresenterActivity context;
    /**
     * Created with the fragment and closed before each open, so one Document object is reused for
     * every open attempt.
     */
    private Document m_doc = new Document();
    private PDFReader m_reader;
    private PDFThumbView m_thumb;
    private FrameLayout pdfview;
    private RelativeLayout top_view;
    private EditText input_pwd;
    private Button input_pwd_cancel, input_pwd_open;
    private Dialog input_password_dialog;
    protected boolean bZoomInMode;
    protected boolean isShowCircle;
    protected float downY;
    private View root;
    private RelativeLayout root_layout;
    private String file_path = null;
    private PDFFileStream stream = new PDFFileStream();
    /**
     * is_notified and is_waitting are the state of a wait/notify handshake between lock_file and
     * unlock_file, guarded by this fragment's monitor.
     */
    private boolean is_notified = false;
    private boolean is_waitting = false;
    protected static final int CIRCLE_PLATE_WIDTH = 220;
    protected static final int CIRCLE_PLATE_HEIGHT = 220;
    protected AbsoluteLayout circle_plate_layout;
    protected ImageView circle_plate_red, circle_plate_blue, circle_plate_black, circle_plate_highlight, circle_plate_eraser;
    protected ImageView circle_plate_delete, circle_plate_delete_off, circle_plate_red_off, circle_plate_blue_off, circle_plate_black_off, circle_plate_highlight_off, circle_plate_eraser_off;
    protected ImageView circle_plate_undo, circle_plate_undo_off;
    protected ImageView circle_plate_pen, circle_plate_touch;
    protected ImageView circle_plate_center;
    protected ImageView circle_plate_red_highlight, circle_plate_blue_highlight, circle_plate_black_highlight, circle_plate_highlight_highlight;
    protected ImageView circle_plate_eraser_highlight;
    /**
     * Pixel sizes filled in by global layout listeners; they stay 0 until the first layout pass,
     * so drag bounds read before then use 0.
     */
    protected int circle_plate_layout_width, circle_plate_layout_height, root_layout_width, root_layout_height;
    protected Dialog clean_all_dialog;
    private Button yes_clean;
    private Button no_clean;
    /**
     * Chooses where updateTitleCount writes the page counter: the shared title bar, or the
     * activity's own title text view.
     */
    private boolean isOpenDownloadedFile;

    /**
     * Sets up the title menu for PDF viewing and wires the annotation button to toggle the round
     * tool on and off.
     */
    public void controlMenuVisible() {
        // 开启刷新
        FragmentTitle.menu_refresh_mask.setVisibility(View.VISIBLE);
        // 开启排序
        FragmentTitle.menu_sort_by_mask.setVisibility(View.VISIBLE);
        context.checkPlayPauseMenu();
        // 标记隐藏
        FragmentTitle.menu_annotation_mask.setVisibility(View.GONE);
        // 不需要显示index,photo,note横竖屏切换
        FragmentTitle.hideBrowserMenuItems();
        // 开启选择
        FragmentTitle.menu_select_mask.setVisibility(View.VISIBLE);
        // 隐藏查找文件夹保存
        FragmentTitle.menu_save_group.setVisibility(View.GONE);
        // 隐藏选择、取消选择
        FragmentTitle.menu_choose_group.setVisibility(View.GONE);

        // 设置标记显示按键
        FragmentTitle.menu_annotation.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentTitle.hideMenu();

                // isShowCircle is the toggle state: it is set in showPaintingTool and cleared in
                // hidePaintingTool.
                if (!isShowCircle) {
                    // The views are looked up again on each show because hidePaintingTool sets
                    // context.drawing and context.view_image to null.
                    initDrawing();

                    initViewImage();

                    showPaintingTool();

                    // Runs after showPaintingTool, whose pen click turns on annotation mode, so
                    // the saved color's button is then selected on the visible tool.
                    resetLastColor();
                } else {
                    hidePaintingTool();
                }
            }
        });
    }

    /**
     * 重置标记的颜色
     */
    protected void resetLastColor() {
        // Clicks the button that matches the drawing's current color, so the mode, color and
        // highlight are set the same way a user tap would set them; any color outside the five
        // cases leaves the tool as it is.
        int color = context.drawing.getColor();

        switch (color) {
            case Color.BLACK:
                circle_plate_black.performClick();
                break;
            case Color.BLUE:
                circle_plate_blue.performClick();
                break;
            case Color.RED:
                circle_plate_red.performClick();
                break;
            case Color.YELLOW:
                circle_plate_highlight.performClick();
                break;
            case Color.WHITE:
                circle_plate_eraser.performClick();
                break;
            default:
                break;
        }
    }

    private void showPaintingTool() {
        // Snapshot of the page as it is shown now; annotations are drawn over this still image
        // rather than over the live reader.
        Bitmap pdf_bmp = NovoConstant.loadBitmapFromView(root_layout);

        context.view_image.setImageBitmap(pdf_bmp);
        context.view_image.setVisibility(View.VISIBLE);
        context.drawing.setVisibility(View.VISIBLE);
        // The touch overlay is hidden so reader gestures and thumbnail toggling stop while
        // annotating.
        top_view.setVisibility(View.GONE);
        isShowCircle = true;
        circle_plate_pen.performClick();
        // The tool view can have only one parent, so it is added here and removed in
        // hidePaintingTool; isShowCircle keeps the two in step.
        root_layout.addView(circle_plate_layout);

        context.delayToSyncRVA(0);
    }

    private void initViewImage() {
        context.view_image = (TouchImageViewPhone) root.findViewById(R.id.view_image);
        context.view_image.setMaxZoom(3.0F);
        context.view_image.setMinZoom(1.0F);
        context.view_image.sharedConstructing(context);
        context.view_image.setIsSinglePhoto(false, null);
    }

    /**
     * Undoes showPaintingTool and clears all strokes; after this the activity's drawing and image
     * references are null until initDrawing and initViewImage run again.
     */
    private void hidePaintingTool() {
        isShowCircle = false;
        root_layout.removeView(circle_plate_layout);
        context.view_image.setVisibility(View.GONE);
        context.drawing.setVisibility(View.GONE);
        top_view.setVisibility(View.VISIBLE);
        context.drawing.clearAnnotation();
        context.view_image = null;
        context.drawing = null;

        context.delayToSyncRVA(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first, before any layout work, so the activity knows a PDF view rather than the user
        // view is in front.
        NovoPresenterActivity.isInFragmentUser = false;
        root = inflater.inflate(R.layout.fragment_pdf, container, false);
        // An empty click listener on the root takes the click, so it does not reach views behind
        // the fragment.
        root.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 拦截点击，不向下传递
            }
        });
        context = (NovoPresenterActivity) getActivity();

        // After two seconds the activity goes back to free rotation; the Handler posts to the
        // thread that creates it, here the UI thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }, 2 * 1000);

        // The tool buttons must exist before initCleanAllDialog, whose confirm handler calls
        // resetLastColor on them.
        initPaintingTool(inflater);

        // 初始化清除全部标记的dialog
        initCleanAllDialog(context);

        controlMenuVisible();

        // 取得文件路径
        file_path = getArguments().getString("file_path");
        Log.i(LOG_TAG, "file_path:" + file_path);

        // 加载布局
        initUI(root);

        // 打开文件
        openFile();

        context.delayToSyncRVA(1000);
        return root;
    }


    /**
     * Closes the reader and thumbnail view before the document they were opened on, then deletes
     * the library's temp files.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(LOG_TAG, "pdf onDestroy");
        if (m_reader != null)
            m_reader.PDFClose();
        if (m_thumb != null)
            m_thumb.thumbClose();
        if (m_doc != null)
            m_doc.Close();
        Global.RemoveTmp();
    }

    /**
     * Builds the confirm dialog for the delete button; nothing is cleared until the user confirms.
     */
    protected void initCleanAllDialog(final NovoPresenterActivity context) {
        clean_all_dialog = new Dialog(context, R.style.share_note_style);
        clean_all_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        clean_all_dialog.setContentView(R.layout.clean_all_layout);
        yes_clean = (Button) clean_all_dialog.findViewById(R.id.yes_clean);
        no_clean = (Button) clean_all_dialog.findViewById(R.id.no_clean);
        yes_clean.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("clean all");
                // Clears every stroke, then re-selects the current color so the tool still shows
                // which pen is active.
                context.drawing.clearAnnotation();
                clean_all_dialog.dismiss();
                resetLastColor();
            }
        });
        no_clean.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("don't clean all");
                clean_all_dialog.dismiss();
            }
        });
    }

    /**
     * Inflates the round tool, keeps references to each of its buttons, and wires its taps and the
     * drag and close gesture on its center.
     */
    private void initPaintingTool(final LayoutInflater inflater) {
        circle_plate_layout = (AbsoluteLayout) inflater.inflate(R.layout.circle_plate, null);
        ViewTreeObserver circle_plate_layout_vto = circle_plate_layout.getViewTreeObserver();
        // This listener is never removed, so the stored size is refreshed on every layout pass of
        // the tool.
        circle_plate_layout_vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                circle_plate_layout_width = circle_plate_layout.getWidth();
                circle_plate_layout_height = circle_plate_layout.getHeight();
            }
        });

        circle_plate_red = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_red);
        circle_plate_red_off = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_red_off);
        circle_plate_red_highlight = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_red_highlight);
        circle_plate_blue = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_blue);
        circle_plate_blue_off = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_blue_off);
        circle_plate_blue_highlight = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_blue_highlight);
        circle_plate_black = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_black);
        circle_plate_black_off = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_black_off);
        circle_plate_black_highlight = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_black_highlight);
        circle_plate_highlight = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_highlight);
        circle_plate_highlight_off = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_highlight_off);
        circle_plate_highlight_highlight = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_highlight_highlight);
        circle_plate_pen = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_pen);
        circle_plate_touch = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_touch);

        circle_plate_delete = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_delete);
        circle_plate_delete_off = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_delete_off);

        circle_plate_eraser = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_eraser);
        circle_plate_eraser_off = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_eraser_off);
        circle_plate_eraser_highlight = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_eraser_highlight);
        circle_plate_undo = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_undo);
        circle_plate_undo_off = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_undo_off);

        circle_plate_center = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_center);

        // The pen button keeps the current color and only highlights the matching color button; a
        // color outside the five cases leaves no highlight.
        circle_plate_pen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                enableAnnotationMode();

                hideAllHighlight();
                switch (context.drawing.getColor()) {
                    case Color.BLACK:
                        circle_plate_black_highlight.setVisibility(View.VISIBLE);
                        break;
                    case Color.BLUE:
                        circle_plate_blue_highlight.setVisibility(View.VISIBLE);
                        break;
                    case Color.RED:
                        circle_plate_red_highlight.setVisibility(View.VISIBLE);
                        break;
                    case Color.YELLOW:
                        circle_plate_highlight_highlight.setVisibility(View.VISIBLE);
                        break;
                    case Color.WHITE:
                        circle_plate_eraser_highlight.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                context.delayToSyncRVA(0);
            }
        });

        // Touch mode clears every highlight, since no pen is active.
        circle_plate_touch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                enableGestureMode();

                hideAllHighlight();

                context.delayToSyncRVA(0);
            }
        });

        // Each color button enters annotation mode, sets its color and highlights only itself;
        // black and red below work the same way.
        circle_plate_blue.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                enableAnnotationMode();
                context.drawing.setColor(Color.BLUE);
                hideAllHighlight();

                circle_plate_blue_highlight.setVisibility(View.VISIBLE);
                context.delayToSyncRVA(0);
            }
        });

        circle_plate_black.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                enableAnnotationMode();
                context.drawing.setColor(Color.BLACK);
                hideAllHighlight();

                circle_plate_black_highlight.setVisibility(View.VISIBLE);
                context.delayToSyncRVA(0);
            }
        });

        circle_plate_red.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                enableAnnotationMode();
                context.drawing.setColor(Color.RED);
                hideAllHighlight();

                circle_plate_red_highlight.setVisibility(View.VISIBLE);
                context.delayToSyncRVA(0);
            }
        });

        // Eraser and highlighter are set through their own drawing methods instead of setColor.
        circle_plate_eraser.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                enableAnnotationMode();
                context.drawing.setEraser();
                hideAllHighlight();

                circle_plate_eraser_highlight.setVisibility(View.VISIBLE);
                context.delayToSyncRVA(0);
            }
        });

        circle_plate_highlight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                enableAnnotationMode();
                context.drawing.setHighlight();
                hideAllHighlight();

                circle_plate_highlight_highlight.setVisibility(View.VISIBLE);
                context.delayToSyncRVA(0);
            }
        });

        // Undo changes the strokes but keeps the highlighted button as it is.
        circle_plate_undo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                enableAnnotationMode();
                context.drawing.onClickUndo();
                context.delayToSyncRVA(0);
            }
        });

        // The strokes are cleared only in the dialog's confirm handler.
        circle_plate_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                enableAnnotationMode();
                clean_all_dialog.show();
            }
        });

        // Dragging the center moves the whole tool inside the root layout; a short tap without
        // movement closes the tool.
        circle_plate_center.setOnTouchListener(new OnTouchListener() {
            private float dx, dy;
            private boolean touchInCenter = false;

            private float downX, upX;
            private RelativeLayout.LayoutParams parms;
            private float x;
            private float y;
            private int temp_circle_plate_top, temp_circle_plate_left;
            private float eventX, eventY;
            private long downtime, uptime;
            private float upY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                System.out.println("circle plate touch");
                System.out.println("onTouch x:" + event.getX() + " , y:" + event.getY());
                eventX = event.getX();
                eventY = event.getY();

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        downtime = Calendar.getInstance().getTime().getTime();
                        parms = (RelativeLayout.LayoutParams) circle_plate_layout
                                .getLayoutParams();
                        // dx and dy are the finger's offset from the tool's top-left margin, so
                        // the tool keeps the same grip point while moving; e.g. rawX 500 with
                        // leftMargin 300 gives dx 200, and a move to rawX 520 sets leftMargin 320.
                        dx = event.getRawX() - parms.leftMargin;
                        dy = event.getRawY() - parms.topMargin;
                        System.out.println("dx:" + dx);
                        System.out.println("dy:" + dy);
                        // 触摸点是否在圆盘中心区域
                        if (eventX >= 140 && eventX <= 260 && eventY >= 165
                                && eventY <= 270) {
                            touchInCenter = true;
                        } else {
                            touchInCenter = false;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        x = event.getRawX();
                        y = event.getRawY();
                        System.out.println("move x:" + x);
                        System.out.println("move y:" + y);
                        temp_circle_plate_left = (int) (x - dx);
                        temp_circle_plate_top = (int) (y - dy);

                        // 只在界面范围内移动圆盘
                        if (x <= root_layout_width - circle_plate_layout_width / 2
                                && y <= root_layout_height - circle_plate_layout_height / 2 + FragmentTitle.fragment_title_layout_height
                                && temp_circle_plate_top > 0
                                && temp_circle_plate_left > 0) {
                            parms.leftMargin = temp_circle_plate_left;
                            parms.topMargin = temp_circle_plate_top;

                            circle_plate_layout.setLayoutParams(parms);
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getRawX();
                        upY = event.getRawY();
                        uptime = Calendar.getInstance().getTime().getTime();
                        System.out.println("downtime:" + downtime);
                        System.out.println("uptime:" + uptime);
                        System.out.println("uptime-downtime:" + (uptime - downtime));
                        float diffX = Math.abs(upX - downX);
                        float diffY = Math.abs(upY - downY);
                        System.out.println("ACTION_UP diffX:" + diffX);
                        System.out.println("ACTION_UP diffY:" + diffY);

                        // 短按且未移动时关闭标记工具
                        if ((uptime - downtime) < 350L && diffX <= 0 && diffY <= 0) {
                            hidePaintingTool();
                        }
                        break;
                    default:
                        break;
                }

                // Taking every event is what makes the view receive the MOVE and UP events that
                // follow the DOWN.
                return true;
            }
        });
    }

    /**
     * Touch mode: gestureMode 0, the pen button shows, and each tool button is swapped for its
     * dimmed copy so it cannot be tapped.
     */
    protected void enableGestureMode() {
        ((NovoPresenterActivity) getActivity()).gestureMode = 0;
        circle_plate_touch.setVisibility(View.GONE);
        circle_plate_pen.setVisibility(View.VISIBLE);
        circle_plate_red_off.setVisibility(View.VISIBLE);
        circle_plate_blue_off.setVisibility(View.VISIBLE);
        circle_plate_black_off.setVisibility(View.VISIBLE);
        circle_plate_highlight_off.setVisibility(View.VISIBLE);
        circle_plate_delete_off.setVisibility(View.VISIBLE);
        circle_plate_eraser_off.setVisibility(View.VISIBLE);
        circle_plate_undo_off.setVisibility(View.VISIBLE);
        // The int setAlpha of ImageView uses a 0 to 255 scale, so 60 makes these copies mostly
        // see-through.
        circle_plate_red_off.setAlpha(60);
        circle_plate_blue_off.setAlpha(60);
        circle_plate_black_off.setAlpha(60);
        circle_plate_highlight_off.setAlpha(60);
        circle_plate_delete_off.setAlpha(60);
        circle_plate_eraser_off.setAlpha(60);
        circle_plate_undo_off.setAlpha(60);
        circle_plate_red.setVisibility(View.GONE);
        circle_plate_blue.setVisibility(View.GONE);
        circle_plate_black.setVisibility(View.GONE);
        circle_plate_highlight.setVisibility(View.GONE);
        circle_plate_delete.setVisibility(View.GONE);
        circle_plate_eraser.setVisibility(View.GONE);
        circle_plate_undo.setVisibility(View.GONE);
    }

    /**
     * Clears every selection ring; callers then show the one they want.
     */
    protected void hideAllHighlight() {
        circle_plate_red_highlight.setVisibility(View.GONE);
        circle_plate_blue_highlight.setVisibility(View.GONE);
        circle_plate_black_highlight.setVisibility(View.GONE);
        circle_plate_highlight_highlight.setVisibility(View.GONE);
        circle_plate_eraser_highlight.setVisibility(View.GONE);
    }

    /**
     * The exact mirror of enableGestureMode: gestureMode 1 and the live buttons shown in place of
     * the dimmed copies.
     */
    protected void enableAnnotationMode() {
        ((NovoPresenterActivity) getActivity()).gestureMode = 1;
        circle_plate_touch.setVisibility(View.VISIBLE);
        circle_plate_pen.setVisibility(View.GONE);
        circle_plate_red.setVisibility(View.VISIBLE);
        circle_plate_blue.setVisibility(View.VISIBLE);
        circle_plate_black.setVisibility(View.VISIBLE);
        circle_plate_highlight.setVisibility(View.VISIBLE);
        circle_plate_delete.setVisibility(View.VISIBLE);
        circle_plate_eraser.setVisibility(View.VISIBLE);
        circle_plate_undo.setVisibility(View.VISIBLE);
        circle_plate_red_off.setVisibility(View.GONE);
        circle_plate_blue_off.setVisibility(View.GONE);
        circle_plate_black_off.setVisibility(View.GONE);
        circle_plate_highlight_off.setVisibility(View.GONE);
        circle_plate_delete_off.setVisibility(View.GONE);
        circle_plate_eraser_off.setVisibility(View.GONE);
        circle_plate_undo_off.setVisibility(View.GONE);
    }

    private void initUI(View root) {
        // The library is set up here and again in openFile, so either path finds it ready.
        Global.Init(context);
        root_layout = (RelativeLayout) root.findViewById(R.id.root_layout);
        setLayoutSize(root_layout);
        // Gives the activity live drawing and image views from the start, before the annotation
        // button has been pressed.
        initDrawing();
        initViewImage();
        pdfview = (FrameLayout) root.findViewById(R.id.pdfview);
        m_reader = (PDFReader) root.findViewById(R.id.view);
        m_thumb = (PDFThumbView) root.findViewById(R.id.thumbs);
        top_view = (RelativeLayout) root.findViewById(R.id.top_view);
        // The overlay above the reader passes each touch on to the reader first, then uses it to
        // detect taps.
        top_view.setOnTouchListener(new OnTouchListener() {
            float upY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Forwarded before the switch, so the reader scrolls and zooms whatever the tap
                // check decides.
                m_reader.onTouchEvent(event);

                Log.i(LOG_TAG, "top_view onTouch event.getAction():" + event.getAction());
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        Log.i(LOG_TAG, "zoom in mode");
                        // A second finger marks zoom mode; it is cleared 500 ms after the last
                        // finger lifts.
                        bZoomInMode = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bZoomInMode = false;
                            }
                        }, 500L);

                        upY = event.getY();
                        Log.i(LOG_TAG, "Math.abs(upY-downY):" + Math.abs(upY - downY));
                        // Under 10 px of vertical travel counts as a tap and toggles the thumbnail
                        // strip; e.g. down at y 300 and up at 305 toggles it, up at 340 does not.
                        if (Math.abs(upY - downY) < 10) {

                            if (m_thumb.getVisibility() == View.VISIBLE) {
                                m_thumb.setVisibility(View.GONE);
                            } else {
                                m_thumb.setVisibility(View.VISIBLE);
                            }
                            context.refreshProjectionPhone();
                            // The activity's delayed task runs three seconds after each toggle.
                            new Handler().postDelayed(context.delay_runnable, 3000L);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        input_password_dialog = new Dialog(context, R.style.share_note_style);
        input_password_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        input_password_dialog.setContentView(R.layout.input_password);
        input_pwd = (EditText) input_password_dialog.findViewById(R.id.input_pwd);
        input_pwd_cancel = (Button) input_password_dialog.findViewById(R.id.input_pwd_cancel);
        input_pwd_open = (Button) input_password_dialog.findViewById(R.id.input_pwd_open);
        // An empty password is ignored and the dialog stays open; otherwise the dialog closes and
        // the file is reopened from its path with the password.
        input_pwd_open.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击时隐藏输入法
                NovoConstant.hideSoftKeyboard(context, input_pwd);

                String pwd = input_pwd.getText().toString();
                if (pwd.length() > 0) {
                    input_password_dialog.dismiss();
                    m_doc.Close();
                    int ret = open_doc(m_doc, pwd);
                    Log.e(LOG_TAG, "input password result:" + ret);
                    // Only result 0 builds the view; any other result is logged and the dialog is
                    // already gone, so the user has to open the file again.
                    switch (ret) {
                        case 0:
                            InitView();
                            break;
                    }
                }
            }
        });
        input_pwd_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击时隐藏输入法
                NovoConstant.hideSoftKeyboard(context, input_pwd);
                input_password_dialog.dismiss();
            }
        });
    }

    /**
     * Records the root's measured size and pins its layout params to those pixel values; the
     * listener stays attached and repeats this on every layout pass.
     */
    protected void setLayoutSize(final View root_layout) {
        ViewTreeObserver root_layout_vto = root_layout.getViewTreeObserver();
        root_layout_vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                root_layout_width = root_layout.getWidth();
                root_layout_height = root_layout.getHeight();
                root_layout.getLayoutParams().width = root_layout_width;
                root_layout.getLayoutParams().height = root_layout_height;
            }
        });
    }


    private void initDrawing() {
        context.drawing = (DrawingOnPhone) root.findViewById(R.id.drawing);
        context.drawing.initView();
    }

    /**
     * The only place the file path argument is set, so the fragment must be created through this
     * factory.
     */
    public static FragmentPdf newInstance(String path) {
        FragmentPdf f = new FragmentPdf();

        Bundle args = new Bundle();
        args.putString("file_path", path);
        f.setArguments(args);

        return f;
    }

    /**
     * Closes the shared Document first, then opens the file as a stream with no password.
     */
    private void openFile() {
        Global.Init(context);
        m_doc.Close();
        stream.open(file_path);
        int ret = m_doc.OpenStream(stream, null);
        // Result 0 builds the view and -1 is the case answered with the password dialog; any other
        // result leaves the view empty.
        switch (ret) {
            case 0:
                InitView();
                break;
            case -1:
                // Asks for the soft keyboard to be visible when the password dialog opens.
                input_password_dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                input_password_dialog.show();
                break;
        }
    }

    /**
     * The order matters: the cache is set first, the reader opens the document, and the thumbnails
     * open on the reader's document so both show the same file.
     */
    private void InitView() {
        Log.i(LOG_TAG, "InitView1");
        m_doc.SetCache(Global.tmp_path + "/temp.dat");
        Log.i(LOG_TAG, "InitView2");
        m_reader.PDFOpen(m_doc, false, this);
        Log.i(LOG_TAG, "InitView3");
        m_thumb.thumbOpen(m_reader.PDFGetDoc(), this, false);
        Log.i(LOG_TAG, "InitView4");
        m_reader.PDFCanSave();
        Log.i(LOG_TAG, "InitView5");
        total_page = m_doc.GetPageCount();
        // Starts the counter at page 0; later values arrive through OnPageChanged.
        current_page = 0;
        Log.i(LOG_TAG, "total_page:" + total_page);
        updateTitleCount(current_page, total_page);
    }

    /**
     * Converts the zero-based page to the shown counter; e.g. current 0 and total 12 show 1/12.
     */
    public void updateTitleCount(int current_page, int total_page) {
        if (!isOpenDownloadedFile) {
            FragmentTitle.phone_back.setVisibility(View.VISIBLE);
            FragmentTitle.phone_logo.setVisibility(View.GONE);
            FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
            FragmentTitle.phone_title_text.setText((current_page + 1) + "/" + total_page);
        } else {
            context.open_downloaded_title_text.setText((current_page + 1) + "/" + total_page);
        }
    }

    /**
     * Does not update current_page itself; the reader reports the new page through OnPageChanged.
     */
    public void gotoPage(int page_number) {
        m_reader.PDFGotoPage(page_number);
    }

    public int getPageNumber() {
        return current_page;
    }


    /**
     * Opens from the stored path rather than the stream, then releases any thread blocked in
     * lock_file, and returns the library's result code.
     */
    public int open_doc(Document doc, String password) {
        Log.i(LOG_TAG, "before open file");
        int ret = doc.Open(file_path, password);
        Log.i(LOG_TAG, "open file result:" + ret);
        unlock_file();
        return ret;
    }

    /**
     * If unlock_file already ran, the saved signal is used up and this returns at once; otherwise
     * it waits on this fragment until unlock_file calls notify.
     */
    private synchronized void lock_file() {
        try {
            if (is_notified)
                is_notified = false;
            else {
                is_waitting = true;
                wait();
                is_waitting = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Wakes a waiting lock_file, or, when no thread is waiting, saves the signal so the next
     * lock_file does not block.
     */
    private synchronized void unlock_file() {
        if (is_waitting)
            notify();
        else
            is_notified = true;
    }

    /**
     * Keeps the title counter and the thumbnail strip on the page the reader now shows.
     */
    @Override
    public void OnPageChanged(int pageno) {
        current_page = pageno;
        updateTitleCount(current_page, total_page);
        m_thumb.thumbGotoPage(pageno);
        context.delayToSyncRVA(0);
    }

    /**
     * This and each callback after it up to OnPageClicked is empty, so rendering, annotation,
     * selection, link, script and media events from the reader change nothing here.
     */
    @Override
    public void OnPageRendered(int pageno) {

    }

    @Override
    public void OnPageDisplayed(Canvas canvas, PDFVPage vpage) {

    }

    @Override
    public void OnPageModified(int pageno) {

    }

    @Override
    public void OnAnnotClicked(PDFVPage vpage, Page.Annotation annot) {

    }

    @Override
    public void OnSelectEnd(String text) {

    }

    @Override
    public void OnOpenURI(String uri) {

    }

    @Override
    public void OnOpenJS(String js) {

    }

    @Override
    public void OnOpenMovie(String path) {

    }

    @Override
    public void OnOpenSound(int[] paras, String path) {

    }

    @Override
    public void OnOpenAttachment(String path) {

    }

    @Override
    public void OnOpen3D(String path) {

    }

    /**
     * A page picked from the thumbnail strip moves the reader there, which then calls
     * OnPageChanged.
     */
    @Override
    public void OnPageClicked(int pageno) {
        m_reader.PDFGotoPage(pageno);
    }

    /**
     * The zoom callbacks are empty; zoom state is tracked by the overlay's own touch handler.
     */
    @Override
    public void OnZoomStart() {

    }

    @Override
    public void OnZoomEnd() {

    }

    /**
     * When true, shows the back button and makes it close the whole activity; false changes
     * nothing.
     */
    public void setIsOpenFromFileManager(boolean isOpenFromFileManager, final NovoPresenterActivity novoPresenterActivity) {
        if (isOpenFromFileManager) {
            FragmentTitle.phone_back.setVisibility(View.VISIBLE);
            FragmentTitle.phone_back.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    novoPresenterActivity.finish();
                }
            });
        }
    }

    public String getCurrentFile() {
        return file_path;
    }

    /**
     * Only changes the stored path for later opens; the document now shown is not reopened.
     */
    public void setCurrentFile(String file_path) {
        this.file_path = file_path;
    }

    public void setIsOpenDownloadedFile(boolean b) {
        isOpenDownloadedFile = b;
    }
}
