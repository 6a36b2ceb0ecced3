/*
 * Shows one photo at a time from an ordered list of file paths, with a thumbnail gallery, rotation
 * in 90-degree steps and a floating palette for drawing on the photo. The current photo is decoded
 * into bmps[1] on the UI thread, and a loadBitmap thread decodes its neighbours into bmps[0] and
 * bmps[2]. Paging forward or back goes ahead only once the matching neighbour slot is filled; it
 * then re-decodes the new current photo from its file and restarts the neighbour preload. After
 * every decode, getRotateImages builds the rotated copies on another thread and hands them back on
 * the UI thread. The drawing overlay, the snapshot image view and the title bar belong to the
 * activity or to the static FragmentTitle, so this fragment rebinds them to its own views.
 * onCreateView reads the list, index, total and title mode that setImageList and
 * setIsOpenDownloadedFile set.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.phone.adapter.PhoneGallery;
import com.obnebex.novopresenter.phone.adapter.PhoneGalleryAdapter;
import com.obnebex.novopresenter.phone.annotation.DrawingOnPhone;
import com.obnebex.novopresenter.phone.annotation.TouchImageViewPhone;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class FragmentSinglePhoto extends FragmentPdf {

    private static final String LOG_TAG = "FragmentSinglePhoto";
    private View root;
    /**
     * Thumbnail strip over lis; selecting an item there jumps to that photo.
     */
    private PhoneGallery gallery1;
    private PhoneGalleryAdapter gallery_adapter;
    /**
     * Holds the rotate buttons; single taps show or hide it together with the gallery.
     */
    public FrameLayout rotate_layout;
    private RelativeLayout root_layout;
    public GestureDetector gestureDetector;
    /**
     * image_index is the position of the shown photo in lis, and image_total is lis.size() as
     * captured by setImageList; both feed the "n/total" title.
     */
    public int image_index, image_total;
    /**
     * Photo file paths in display order; setImageList replaces it with the caller's list object.
     */
    ArrayList<String> lis = new ArrayList<String>();
    private NovoPresenterActivity context;
    /**
     * Decoded photos: slot 0 is the previous photo, slot 1 the shown one and slot 2 the next one.
     * Outer slots are null while loadBitmap is refilling them or when there is no neighbour.
     */
    private Bitmap[] bmps = new Bitmap[3];
    /**
     * The shown photo turned 0, 90, 180 and 270 degrees, indexed by angle / 90. Slot 0 is the same
     * object as bmps[1], not a copy; slots 1 to 3 stay null until the rotation thread delivers
     * them.
     */
    private Bitmap[] rImages = new Bitmap[4];
    /**
     * Current rotation in degrees, always one of 0, 90, 180 or 270; it is reset to 0 whenever a
     * new photo is decoded.
     */
    protected int angle = 0;
    /**
     * Set while a page change is running, so a second page change, or a rotate click, made
     * meanwhile is ignored.
     */
    public volatile boolean loadingPhoto = false;
    private TouchImageViewPhone photo_image;
    private Button yes_clean, no_clean;

    /**
     * These two times enforce at least 800 ms between accepted rotate clicks.
     */
    protected long current_rotating_time;
    protected long last_rotating_time;
    /**
     * When true, the page counter is written to the activity's downloaded-file title instead of
     * FragmentTitle's title.
     */
    private boolean isOpenDownloadedFile;

    @Override
    public void onDestroy() {
        // Frees the pixel memory of all three decode slots and of the rotated copies, then nulls
        // each slot. rImages[0] is the same bitmap as bmps[1], so it is recycled through both
        // arrays; a second recycle of a bitmap has no effect.
        super.onDestroy();
        if (bmps[0] != null) {
            bmps[0].recycle();
        }
        if (bmps[0] != null) {
            bmps[0].recycle();
        }
        if (bmps[1] != null) {
            bmps[1].recycle();
        }
        if (bmps[2] != null) {
            bmps[2].recycle();
        }
        bmps[0] = null;
        bmps[1] = null;
        bmps[2] = null;
        for (int i = 0; i < rImages.length; i++) {
            if (rImages[i] != null) {
                rImages[i].recycle();
                rImages[i] = null;
            }
        }
        Log.i(LOG_TAG, "FragmentSinglePhoto onDestroy");
    }

    /**
     * The path is stored under "photo_path" and read back in onCreateView, where it picks the
     * first photo shown.
     */
    public static FragmentSinglePhoto newInstance(String path) {
        FragmentSinglePhoto fragment = new FragmentSinglePhoto();
        Bundle args = new Bundle();
        args.putString("photo_path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void controlMenuVisible() {
        // The static title-bar items are shown or hidden for the photo view. The annotation button
        // then toggles the palette: it opens it when isShowCircle is false and closes it
        // otherwise.
        FragmentTitle.menu_refresh_mask.setVisibility(View.VISIBLE);
        FragmentTitle.menu_sort_by_mask.setVisibility(View.VISIBLE);
        FragmentTitle.menu_save_group.setVisibility(View.GONE);
        FragmentTitle.menu_choose_group.setVisibility(View.GONE);
        context.checkPlayPauseMenu();
        FragmentTitle.menu_annotation_mask.setVisibility(View.GONE);
        FragmentTitle.menu_select_mask.setVisibility(View.VISIBLE);
        FragmentTitle.hideBrowserMenuItems();
        FragmentTitle.menu_annotation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FragmentTitle.hideMenu();
                // Before opening, the overlay and snapshot views are rebound to this fragment,
                // because the activity may still point at another fragment's views. resetLastColor
                // runs last so the palette reflects the pen colour in use.
                if (isShowCircle == false) {
                    if (context.drawing != null) {
                        initDrawing();
                    }
                    initViewImage();
                    showPaintingTool();
                    resetLastColor();
                } else {
                    hidePaintingTool();
                }
            }
        });
    }

    @Override
    protected void resetLastColor() {
        // Re-clicks the palette button that matches the drawing's colour, so the mode, the colour
        // and the highlight ring all agree. YELLOW is mapped to the highlighter and WHITE to the
        // eraser. Any other colour leaves the pen button's state as it was.
        int color = context.drawing.getColor();
        switch (color) {
            case Color.RED:
                circle_plate_red.performClick();
                break;

            case Color.BLUE:
                circle_plate_blue.performClick();
                break;

            case Color.BLACK:
                circle_plate_black.performClick();
                break;

            case Color.YELLOW:
                circle_plate_highlight.performClick();
                break;

            case Color.WHITE:
                circle_plate_eraser.performClick();
                break;
        }
    }

    @Override
    public String getCurrentFile() {
        // Throws IndexOutOfBoundsException if lis is empty.
        return lis.get(image_index);
    }

    private void showPaintingTool() {
        // Captures the current screen of the root layout into the activity's snapshot view, which
        // the drawing sits on. The pen click then enters annotation mode and highlights the
        // current colour, and the palette is attached last.
        root_layout.buildDrawingCache();
        Bitmap bmap = root_layout.getDrawingCache();
        context.view_image.setImageBitmap(bmap);
        context.view_image.setVisibility(View.VISIBLE);
        context.drawing.setVisibility(View.VISIBLE);
        isShowCircle = true;
        circle_plate_pen.performClick();
        // addView throws IllegalStateException if the palette already has a parent, so every show
        // must be preceded by a hidePaintingTool or by the palette never having been added.
        root_layout.addView(circle_plate_layout);
        context.delayToSyncRVA(0);
    }

    private void hidePaintingTool() {
        // Detaches the palette and returns touch handling to gestures; the drawing and snapshot
        // views keep whatever visibility they had.
        isShowCircle = false;
        root_layout.removeView(circle_plate_layout);
        enableGestureMode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order below matters. context must be set before initCleanAllDialog and
        // controlMenuVisible use it, and root must be inflated before initDrawing and
        // initViewAndPhotoImage look up views. photo_image must exist before selectAImage draws
        // into it.
        NovoPresenterActivity.isInFragmentUser = false;
        gestureDetector = new GestureDetector(getActivity(),
                new GestureListener());
        context = (NovoPresenterActivity) getActivity();

        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        initPaintingTool(inflater);
        initCleanAllDialog(context);
        controlMenuVisible();
        root = inflater.inflate(R.layout.fragment_single_photo, container, false);
        // Setting a listener, even an empty one, makes the root clickable, so taps on empty areas
        // are consumed by this view.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        root_layout = (RelativeLayout) root.findViewById(R.id.root_layout);
        setLayoutSize(root_layout);

        rotate_layout = (FrameLayout) root.findViewById(R.id.rotate_layout);
        gallery1 = (PhoneGallery) root.findViewById(R.id.gallery1);
        ImageView rotate_left = (ImageView) root.findViewById(R.id.rotate_left);
        ImageView rotate_right = (ImageView) root.findViewById(R.id.rotate_right);
        initDrawing();
        initViewAndPhotoImage();


        rotate_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i(LOG_TAG, "rotate_left");
                // Turns left only when no page change is running and the rotation thread has
                // delivered rImages[3]. Example: angle 0 becomes -90, which wraps to 270 and shows
                // rImages[3].
                if (loadingPhoto == false && rImages[3] != null) {
                    current_rotating_time = System.currentTimeMillis();
                    // Accepts at most one turn per 800 ms; clicks arriving sooner are dropped
                    // without touching last_rotating_time.
                    if (current_rotating_time - last_rotating_time >= 800) {
                        last_rotating_time = current_rotating_time;
                        angle -= 90;
                        if (angle < 0) {
                            angle = 270;
                        }
                        updateRotateImage();
                        context.delayToSyncRVA(0);
                    }
                }
            }
        });
        rotate_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i(LOG_TAG, "rotate_right");
                if (loadingPhoto == false && rImages[3] != null) {
                    current_rotating_time = System.currentTimeMillis();
                    if (current_rotating_time - last_rotating_time >= 800) {
                        last_rotating_time = current_rotating_time;
                        // Turning right wraps at 360: 270 + 90 becomes 0, which shows rImages[0],
                        // the unrotated photo.
                        angle += 90;
                        if (angle == 360) {
                            angle = 0;
                        }
                        updateRotateImage();
                        context.delayToSyncRVA(0);
                    }
                }
            }
        });

        rotate_layout.setOnClickListener(null);
        root_layout.setOnClickListener(null);

        String photo_path = getArguments().getString("photo_path");
        Log.i(LOG_TAG, "photo_path:" + photo_path);

        // Decodes the starting photo and starts its rotation and neighbour preloads before the
        // gallery is set up. The gallery's setSelection then uses the image_index found here.
        selectAImage(photo_path);

        setGalleryAdapter();

        if (isOpenDownloadedFile == false) {
            // Example: the third photo of seven shows "3/7".
            FragmentTitle.phone_title_text.setText((image_index + 1) + "/"
                    + image_total);
        } else {
            context.open_downloaded_title_text.setText((image_index + 1) + "/"
                    + image_total);
        }

        context.delayToSyncRVA(500);
        return root;
    }

    private void initPaintingTool(LayoutInflater inflater) {
        // Inflated without a parent so it can be added to and removed from root_layout freely. The
        // layout listener records its size after each layout, and the drag limits in the centre
        // handler use it.
        circle_plate_layout = (AbsoluteLayout) inflater.inflate(R.layout.circle_plate, null);
        final ViewTreeObserver circle_plate_layout_vto = circle_plate_layout
                .getViewTreeObserver();
        circle_plate_layout_vto
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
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
        circle_plate_delete = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_delete);
        circle_plate_delete_off = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_delete_off);

        circle_plate_eraser = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_eraser);
        circle_plate_eraser_off = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_eraser_off);
        circle_plate_eraser_highlight = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_eraser_highlight);

        circle_plate_undo = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_undo);
        circle_plate_undo_off = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_undo_off);
        circle_plate_center = (ImageView) circle_plate_layout
                .findViewById(R.id.circle_plate_center);

        circle_plate_pen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pen restores annotation mode without changing the colour; it only moves the
                // highlight ring to the button for the colour already set.
                enableAnnotationMode();
                hideAllHighlight();

                int color = context.drawing.getColor();
                switch (color) {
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
                }

                context.delayToSyncRVA(0);
            }
        });

        circle_plate_touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to pan and zoom on the photo and clears every highlight ring,
                // while keeping the palette open.
                enableGestureMode();
                hideAllHighlight();
                context.delayToSyncRVA(0);
            }
        });

        circle_plate_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableAnnotationMode();
                context.drawing.setColor(Color.BLUE);
                hideAllHighlight();
                circle_plate_blue_highlight.setVisibility(View.VISIBLE);
                context.delayToSyncRVA(0);
            }
        });

        circle_plate_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableAnnotationMode();
                context.drawing.setColor(Color.BLACK);
                hideAllHighlight();
                circle_plate_black_highlight.setVisibility(View.VISIBLE);
                context.delayToSyncRVA(0);
            }
        });

        circle_plate_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableAnnotationMode();
                context.drawing.setColor(Color.RED);
                hideAllHighlight();
                circle_plate_red_highlight.setVisibility(View.VISIBLE);
                context.delayToSyncRVA(0);
            }
        });

        circle_plate_eraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableAnnotationMode();
                context.drawing.setEraser();
                hideAllHighlight();
                circle_plate_eraser_highlight.setVisibility(View.VISIBLE);
                context.delayToSyncRVA(0);
            }
        });

        circle_plate_highlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableAnnotationMode();
                context.drawing.setHighlight();
                hideAllHighlight();
                circle_plate_highlight_highlight.setVisibility(View.VISIBLE);
                context.delayToSyncRVA(0);
            }
        });

        circle_plate_undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo also forces annotation mode, so drawing can go on straight after.
                enableAnnotationMode();
                context.drawing.onClickUndo();
                context.delayToSyncRVA(0);
            }
        });

        circle_plate_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableAnnotationMode();
                // Nothing is cleared here; the dialog's yes button does the clearing.
                clean_all_dialog.show();

            }
        });
        circle_plate_center.setOnTouchListener(new View.OnTouchListener() {
            // Drag state for the palette: dx and dy are the finger's offset from the palette's
            // top-left margin, taken at ACTION_DOWN. downtime and the down point let ACTION_UP
            // tell a tap from a drag.
            float x, y, dx, dy;
            private float downX;
            private float upX;
            private float upY;
            private long downtime;
            private long uptime;
            private float eventX;
            private float eventY;
            private int temp_circle_plate_left;
            private int temp_circle_plate_top;
            private android.widget.RelativeLayout.LayoutParams parms;
            boolean touchInCenter = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                System.out.println("circle plate touch");
                System.out.println("onTouch x:" + event.getX() + " , y:"
                        + event.getY());
                eventX = event.getX();
                eventY = event.getY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i(LOG_TAG, "ACTION_DOWN eventX:" + eventX);
                        Log.i(LOG_TAG, "ACTION_DOWN eventY:" + eventY);
                        downX = event.getRawX();
                        downY = event.getRawY();
                        downtime = Calendar.getInstance().getTime().getTime();

                        parms = (RelativeLayout.LayoutParams) circle_plate_layout
                                .getLayoutParams();
                        // Keeping this offset fixed makes the palette follow the finger without
                        // jumping. Example: with leftMargin 200 and raw x 230, dx is 30, so a move
                        // to raw x 330 gives leftMargin 300.
                        dx = event.getRawX() - parms.leftMargin;
                        dy = event.getRawY() - parms.topMargin;
                        System.out.println("dx:" + dx);
                        System.out.println("dy:" + dy);
                        // Only a press inside this box, in the palette's own coordinates, starts a
                        // drag; presses outside it still count for tap detection on release.
                        if (eventX >= 70 && eventX <= 260 && eventY >= 70 && eventY <= 270) {
                            Log.i(LOG_TAG, "ACTION_DOWN set touchInCenter true");
                            touchInCenter = true;
                        } else {
                            Log.i(LOG_TAG, "ACTION_DOWN set touchInCenter false");
                            touchInCenter = false;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (touchInCenter) {
                            x = event.getRawX();
                            y = event.getRawY();
                            System.out.println("move x:" + x);
                            System.out.println("move y:" + y);
                            temp_circle_plate_left = (int) (x - dx);
                            temp_circle_plate_top = (int) (y - dy);
                            // A move is applied only while the finger stays 20 px plus half the
                            // palette's size inside the right and bottom edges of the root layout.
                            // The vertical limit is raised by the title-bar height because raw y
                            // is measured from the screen top, and the new top-left margins must
                            // stay above 0; otherwise the palette stays where it was.
                            if (x <= root_layout_width - (circle_plate_layout_width / 2) - 20
                                    && y <= root_layout_height
                                    - (circle_plate_layout_height / 2) - 20
                                    + FragmentTitle.fragment_title_layout_height
                                    && temp_circle_plate_top > 0
                                    && temp_circle_plate_left > 0) {
                                parms.leftMargin = temp_circle_plate_left;
                                parms.topMargin = temp_circle_plate_top;
                                circle_plate_layout.setLayoutParams(parms);
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        upX = event.getRawX();
                        upY = event.getRawY();
                        uptime = Calendar.getInstance().getTime().getTime();
                        System.out.println("downtime:" + downtime);
                        System.out.println("uptime:" + uptime);
                        System.out.println("uptime-downtime:"
                                + (uptime - downtime));
                        float diffX = Math.abs(upX - downX);
                        float diffY = Math.abs(upY - downY);
                        System.out.println("ACTION_UP diffX:" + diffX);
                        System.out.println("ACTION_UP diffY:" + diffY);
                        // A press shorter than 350 ms that moved no more than 10 px in either axis
                        // counts as a tap on the centre and closes the palette. Example: a 200 ms
                        // press drifting 4 px closes it, while a 400 ms press does not.
                        if ((uptime - downtime) < 350 && diffX <= 10
                                && diffY <= 10) {
                            hidePaintingTool();
                        }
                        break;

                    default:
                        break;
                }
                // Consuming every event, ACTION_DOWN included, is what keeps the later MOVE and UP
                // events coming to this listener.
                return true;
            }
        });

    }

    @Override
    protected void initCleanAllDialog(final NovoPresenterActivity context) {
        clean_all_dialog = new Dialog(context, R.style.share_note_style);
        clean_all_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        clean_all_dialog.setContentView(R.layout.clean_all_layout);
        yes_clean = (Button) clean_all_dialog
                .findViewById(R.id.yes_clean);
        no_clean = (Button) clean_all_dialog
                .findViewById(R.id.no_clean);

        yes_clean.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i(LOG_TAG, "clean all");
                // After the annotations are cleared, the snapshot view is rebound and the palette
                // is hidden and shown again. That re-captures the screen without the old strokes
                // and re-adds the palette, and the hide must come first or addView would fail.
                context.drawing.clearAnnotation();
                initViewImage();
                hidePaintingTool();
                showPaintingTool();
                clean_all_dialog.dismiss();
                // showPaintingTool just clicked the pen; clicking the current colour's button
                // again restores its tool, so that a highlighter or eraser picked before the clear
                // is still active.
                int color = context.drawing.getColor();
                Log.i(LOG_TAG, "color:" + color);
                switch (color) {
                    case Color.RED:
                        circle_plate_red.performClick();
                        break;

                    case Color.BLUE:
                        circle_plate_blue.performClick();
                        break;

                    case Color.BLACK:
                        circle_plate_black.performClick();
                        break;

                    case Color.YELLOW:
                        circle_plate_highlight.performClick();
                        break;

                    case Color.WHITE:
                        circle_plate_eraser.performClick();
                        break;
                }
            }
        });
        no_clean.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("don't clean all");
                clean_all_dialog.dismiss();
            }
        });

    }

    private void initDrawing() {
        // The drawing view is stored on the activity, so code outside this fragment draws onto
        // this fragment's overlay. initView is called on every rebind.
        context.drawing = (DrawingOnPhone) root.findViewById(R.id.drawing);
        context.drawing.initView();
    }

    private void initViewAndPhotoImage() {
        photo_image = (TouchImageViewPhone) root
                .findViewById(R.id.view_image);
        context.view_image = (TouchImageViewPhone) root
                .findViewById(R.id.touch_view_image);

        // photo_image ends up in single-photo mode, linked to this fragment and zoomable from 1x
        // to 3x. The snapshot view gets the same zoom range but stays hidden until
        // showPaintingTool makes it visible.
        photo_image.setMaxZoom(3f);
        photo_image.setMinZoom(1.0f);
        photo_image.sharedConstructing(context);
        photo_image.setIsSinglePhoto(false, this);
        photo_image.setVisibility(View.VISIBLE);
        photo_image.setIsSinglePhoto(true, this);
        photo_image.setVisibility(View.VISIBLE);
        context.view_image.setMaxZoom(3f);
        context.view_image.setMinZoom(1.0f);
        context.view_image.sharedConstructing(context);
        context.view_image.setIsSinglePhoto(false, this);
        context.view_image.setVisibility(View.VISIBLE);
        context.view_image.setIsSinglePhoto(false, this);
        context.view_image.setVisibility(View.GONE);
    }

    private void initViewImage() {
        // Rebinds the activity's snapshot view to this fragment and makes it visible in
        // non-single-photo mode; it runs before each snapshot is taken.
        context.view_image = (TouchImageViewPhone) root
                .findViewById(R.id.touch_view_image);
        context.view_image.setMaxZoom(3f);
        context.view_image.setMinZoom(1.0f);
        context.view_image.sharedConstructing(context);
        context.view_image.setIsSinglePhoto(false, this);
        context.view_image.setVisibility(View.VISIBLE);
        context.view_image.setIsSinglePhoto(false, this);
    }

    public void selectAImage(String photo_path) {
        // Finds the last position whose path equals photo_path; if none matches, image_index keeps
        // its old value.
        for (int i = 0; i < lis.size(); i++) {
            if (photo_path.equals(lis.get(i))) {
                image_index = i;
            }
        }
        updateTitleCount();
        // The shown photo is decoded synchronously. Rotation and neighbour preloading each run on
        // their own new thread, and this method returns before either finishes.
        generateImage(photo_path, 1);
        photo_image.setImageBitmap(bmps[1]);
        getRotateImages();
        Thread thread = new Thread(new loadBitmap());
        thread.start();
    }

    private void setGalleryAdapter() {
        gallery_adapter = new PhoneGalleryAdapter(context, lis);
        gallery1.setAdapter(gallery_adapter);
        gallery1.setHorizontalFadingEdgeEnabled(false);
        // The margin shift has to be in place before setSelection, so the selected item sits at
        // the adjusted position.
        alignGalleryToLeft(gallery1);
        gallery1.setSelection(image_index);
        gallery1.setCallbackDuringFling(false);

        gallery1.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                // A thumbnail tap jumps straight to that photo, without the neighbour check that
                // paging uses.
                image_index = position;
                selectAImage(lis.get(position));
                context.delayToSyncRVA(0);
            }
        });
        gallery1.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Log.e(LOG_TAG, "gallery1 onItemSelected scroll idle");
                // Fires once the gallery settles on an item: it flags the gallery as idle on the
                // activity, stops the adapter's loader thread and redraws the thumbnails.
                context.phone_photo_gallery_idle = true;
                gallery_adapter.stopLoadingThread();
                gallery_adapter.notifyDataSetChanged();
                context.delayToSyncRVA(300);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
    }

    private void alignGalleryToLeft(Gallery gallery) {
        // Gallery centres its selected item, so the gallery is pulled left by a negative margin.
        // Example: on a 1080 px wide display with 200 px items, the offset is 1080 - 200 - 2 = 878
        // and the left margin becomes -878. On a display 180 px wide, the offset is 90 - 100 - 1 =
        // -11, so the margin becomes +11.
        final int DISPLACEMENT = 1;
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int gallery_width = manager.getDefaultDisplay().getWidth();
        int gallery_item_width = 200;
        int offset;
        if (gallery_width <= gallery_item_width) {
            offset = (gallery_width / 2 - (gallery_item_width / 2) - DISPLACEMENT);
        } else {
            offset = gallery_width - gallery_item_width - 2;
        }
        MarginLayoutParams mlp = (MarginLayoutParams) gallery.getLayoutParams();
        mlp.setMargins(-offset, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
    }

    protected void updateRotateImage() {
        Log.i(LOG_TAG, "angle:" + angle);
        // Shows the copy for the current angle. rImages[1] to rImages[3] are null until the
        // rotation thread delivers them, so the rotate buttons check rImages[3] before changing
        // angle.
        if (angle == 0) {
            photo_image.setImageBitmap(rImages[0]);
        } else if (angle == 90) {
            photo_image.setImageBitmap(rImages[1]);
        } else if (angle == 180) {
            photo_image.setImageBitmap(rImages[2]);
        } else if (angle == 270) {
            photo_image.setImageBitmap(rImages[3]);
        }
    }

    /**
     * 2 * 1024 * 1024 = 2,097,152. It serves both as the size in bytes of each decode scratch
     * buffer and as the pixel budget handed to computeSampleSize.
     */
    public static final int MB2 = 1024 * 1024 * 2;

    public void getRotateImages() {
        // the new photo is shown upright, so its turns start from 0
        angle = 0;
        // The photo is captured here on the calling thread. Later page changes replace bmps[1],
        // and the UI-thread check below discards copies made from a photo that is no longer shown.
        final Bitmap source = bmps[1];
        rImages[0] = source;
        rImages[1] = null;
        rImages[2] = null;
        rImages[3] = null;
        Thread rotateThread = new Thread() {
            @Override
            public void run() {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inTempStorage = new byte[MB2];
                opts.inJustDecodeBounds = true;
                opts.inSampleSize = computeSampleSize(opts, -1, MB2);
                opts.inJustDecodeBounds = false;
                try {
                    // The photo is captured on the UI thread and locked while it is rotated, so
                    // recycleBmp waits for the copies. rImages[0] shares bmps[1]'s bitmap instead
                    // of holding a copy.
                    if (source != null) {
                        final Bitmap r90, r180, r270;
                        synchronized (source) {
                            if (source.isRecycled()) {
                                return;
                            }
                            r90 = rotateImage(source, 90);
                            r180 = rotateImage(source, 180);
                            r270 = rotateImage(source, 270);
                        }
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If the user paged away while rotating, bmps[1] is a different
                                // object and the copies are dropped. The rotate buttons then keep
                                // waiting for the newer photo's copies.
                                if (source == bmps[1]) {
                                    rImages[1] = r90;
                                    rImages[2] = r180;
                                    rImages[3] = r270;
                                }
                            }
                        });
                    }
                } catch (OutOfMemoryError e) {

                }
            }
        };
        rotateThread.start();
    }

    private Bitmap rotateImage(Bitmap returnedImage, int angle) {
        // Turning by 90 or 270 degrees swaps width and height in the new bitmap; filtering smooths
        // the resampled pixels.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(returnedImage, 0, 0,
                returnedImage.getWidth(), returnedImage.getHeight(),
                matrix, true);
    }

    public class loadBitmap implements Runnable {
        @Override
        public void run() {
            // Gives this new thread its own Looper. Each preload runs on a fresh Thread, so
            // prepare is called once per thread.
            Looper.prepare();
            // Both outer slots are emptied first, so paging checks see "not ready" until the
            // matching decode finishes. The next photo is decoded before the previous one, and a
            // slot stays null when there is no neighbour in that direction.
            bmps[0] = null;
            bmps[2] = null;
            if ((image_index + 1) < image_total) {
                generateImage(lis.get(image_index + 1), 2);
            }
            if ((image_index - 1) >= 0) {
                generateImage(lis.get(image_index - 1), 0);
            }
        }
    }

    public void goToPreviousPage() {
        // Everything here runs on the calling thread, so loadingPhoto only guards against a page
        // change started while one is still running.
        if (loadingPhoto == false) {
            loadingPhoto = true;
            Log.i(LOG_TAG, "goToPreviousPage");
            // Annotations belong to a single photo, so they are cleared and the palette closed
            // before the page changes, even when the index stays put.
            context.drawing.clearAnnotation();
            hidePaintingTool();
            // Moves back only once loadBitmap has preloaded bmps[0]. At the first photo (where the
            // slot may still hold the photo just moved to, until the new preload drops it), or while
            // the preload is still running, the index stays put, but a fresh preload thread still
            // starts.
            if (image_index > 0 && bmps[0] != null && !bmps[0].isRecycled()) {
                // The shown photo is freed, then the new one is decoded again from its file
                // instead of being taken from bmps[0]. That slot is refilled by the preload
                // started below.
                recycleBmp();
                image_index--;
                generateImage(lis.get(image_index), 1);
                photo_image.setImageBitmap(bmps[1]);
                getRotateImages();


                // Refreshes the snapshot view with the layout's drawing cache and hides it, so a
                // later annotation starts from the new photo.
                root_layout.buildDrawingCache();
                Bitmap bmap = root_layout.getDrawingCache();
                context.view_image.setImageBitmap(bmap);
                context.view_image.setVisibility(View.GONE);
                if (isOpenDownloadedFile == false) {
                    FragmentTitle.phone_title_text.setText((image_index + 1) + "/"
                            + image_total);
                } else {
                    context.open_downloaded_title_text.setText((image_index + 1) + "/"
                            + image_total);
                }
                // Keeps the thumbnail strip in step with the page, as does the title above.
                gallery1.setSelection(image_index);
                context.delayToSyncRVA(0);
            }
            // The preload starts whether or not the page moved; when it did not move, this reloads
            // the neighbours of the same photo.
            Thread thread = new Thread(new loadBitmap());
            thread.start();
            loadingPhoto = false;
        }
    }

    public void goToNextPage() {
        if (loadingPhoto == false) {
            loadingPhoto = true;
            Log.i(LOG_TAG, "goToNextPage");
            // Mirrors goToPreviousPage: clear annotations, close the palette, move only if the
            // next slot is ready, then preload again.
            context.drawing.clearAnnotation();
            hidePaintingTool();
            // Moves forward only once loadBitmap has preloaded bmps[2], and never past the last
            // photo (where the slot may still hold the photo just moved to, until the new preload
            // drops it).
            if (image_index + 1 < image_total && bmps[2] != null && !bmps[2].isRecycled()) {
                // Example: with image_index 2 of 5 and bmps[2] filled, the index becomes 3 and
                // that photo's file is decoded into bmps[1]; the title then reads "4/5".
                recycleBmp();
                image_index++;
                generateImage(lis.get(image_index), 1);
                photo_image.setImageBitmap(bmps[1]);
                getRotateImages();


                root_layout.buildDrawingCache();
                Bitmap bmap = root_layout.getDrawingCache();
                context.view_image.setImageBitmap(bmap);
                context.view_image.setVisibility(View.GONE);
                if (isOpenDownloadedFile == false) {
                    FragmentTitle.phone_title_text.setText((image_index + 1) + "/"
                            + image_total);
                } else {
                    context.open_downloaded_title_text.setText((image_index + 1) + "/"
                            + image_total);
                }
                gallery1.setSelection(image_index);
                Log.i(LOG_TAG, "debug 3");
                context.delayToSyncRVA(0);
            }
            Log.i(LOG_TAG, "debug 4");
            Thread thread = new Thread(new loadBitmap());
            thread.start();
            Log.i(LOG_TAG, "debug 5");
            loadingPhoto = false;
        }
    }

    private void recycleBmp() {
        if (bmps[1] != null) {
            // Locks the bitmap itself, the same object the rotation thread locks, and the slot is
            // nulled afterwards so null checks treat it as empty.
            synchronized (bmps[1]) {
                bmps[1].recycle();
            }
            bmps[1] = null;
        }
    }

    public String getCurrentPhoto() {
        return lis.get(image_index);
    }

    public int getCurrentIndex() {
        return image_index;
    }

    private void generateImage(String photo_path, int index) {
        // Decodes a file into bmps[index] at a reduced size chosen from its dimensions. A file the
        // decoder cannot read leaves null in the slot. When memory runs out, the assignment never
        // happens and the slot keeps its old value.
        Log.e(LOG_TAG, "gen photo:" + photo_path);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTempStorage = new byte[MB2];
        opts.inJustDecodeBounds = true;
        // The first pass reads only the dimensions into opts; the second pass decodes pixels using
        // the sample size computed from them.
        BitmapFactory.decodeFile(photo_path, opts);
        opts.inSampleSize = computeSampleSize(opts, -1, MB2);
        opts.inJustDecodeBounds = false;
        try {
            bmps[index] = BitmapFactory.decodeFile(photo_path, opts);
        } catch (OutOfMemoryError e1) {
            Log.e(LOG_TAG, "gen photo OutOfMemoryError");
        }
    }

    public int computeSampleSize(BitmapFactory.Options options,
                                 int minSideLength, int maxNumOfPixels) {
        // Rounds the raw factor up to a power of two when it is at most 8, and otherwise up to a
        // multiple of 8. Example: 3 becomes 4, 5 becomes 8 and 10 becomes 16. A factor of 0, which
        // occurs when no size was read, becomes 1.
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    private int computeInitialSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        // lowerBound is the smallest factor that brings w*h under maxNumOfPixels. Example: a
        // 4000x3000 photo with MB2 gives sqrt(12,000,000 / 2,097,152) ≈ 2.39, ceil 3.
        // computeSampleSize rounds that to 4, so the photo decodes at 1000x750. A value of -1
        // disables a limit, and upperBound then defaults to 128.
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
                .sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
                .floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the two limits conflict, the pixel budget wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    public void updateTitleCount() {
        // In the normal title bar this also shows the back button and title and hides the logo;
        // the downloaded-file title only gets the counter text.
        if (isOpenDownloadedFile == false) {
            FragmentTitle.phone_back.setVisibility(View.VISIBLE);
            FragmentTitle.phone_logo.setVisibility(View.GONE);
            FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
            FragmentTitle.phone_title_text.setText((image_index + 1) + "/"
                    + image_total);
        } else {
            context.open_downloaded_title_text.setText((image_index + 1) + "/"
                    + image_total);
        }
    }

    public void setImageList(ArrayList<String> img_list, String photo_path) {
        // Stores the caller's list itself, picks the last entry equal to photo_path as the start,
        // and fixes image_total. A later size change in the list is not reflected in image_total.
        lis = img_list;
        for (int i = 0; i < lis.size(); i++) {
            if (photo_path.equals(lis.get(i))) {
                image_index = i;
            }
        }
        image_total = lis.size();
    }

    @Override
    public void setIsOpenDownloadedFile(boolean isOpen) {
        isOpenDownloadedFile = isOpen;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true from onDown claims the gesture, so the detector keeps reporting the later
         * tap events for it.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double taps are only logged; the tap is reported as handled.
            float x = e.getX();
            float y = e.getY();

            Log.d("Double Tap", "onDoubleTap at: (" + x + "," + y + ")");

            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.d("onSingleTapUp", "onSingleTapUp");
            // A single tap hides or shows the rotate controls and the thumbnail strip together.
            if (rotate_layout.getVisibility() == View.VISIBLE) {
                rotate_layout.setVisibility(View.GONE);
                gallery1.setVisibility(View.GONE);
            } else {
                rotate_layout.setVisibility(View.VISIBLE);
                gallery1.setVisibility(View.VISIBLE);
            }
            context.delayToSyncRVA(300);
            return super.onSingleTapUp(e);
        }
    }

}
