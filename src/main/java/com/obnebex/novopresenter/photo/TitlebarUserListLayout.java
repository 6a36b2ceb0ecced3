/*
 * Builds and drives a title-bar panel listing the session's clients. The panel shows either a
 * compact list or a grid of preview tiles, plus a small screen map with the names of the clients
 * on the shared display. The constructor inflates the layout, wires the click, drag and scroll
 * listeners, and prepares a floating per-user popup. setClientList is the main entry point: it
 * caches the client list, works out the host and the presenters, and then redraws every sub-view
 * through the update* methods. An 800 ms timer on the main looper runs countdowns shared by many
 * handlers. mUpdateRVACounter throttles remote-viewer updates, mTimeOutQuad blocks new display
 * requests while one is pending, and the timer also refreshes grid previews. Some settings are
 * static and so shared by every instance: mode, group name, group type and group view filter.
 * Saved user groups are XML files in GROUP_FOLDER; saveUserList writes them and GroupFileAdapter
 * lists them.
 */
package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.apps.markers.MarkersActivity;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;
import com.obnebex.novopresenter.utils.XmlParser;
import com.obnebex.novopresenter.voting.VotingActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlSerializer;

/**
 * Callers must pass a client list to setClientList before the display map is redrawn. mPresenters
 * stays null until then, and updateDisplayLayout indexes it directly.
 */
public class TitlebarUserListLayout extends RelativeLayout
{
    public static final String TAG = "TitlebarUserListLayout";
    /**
     * These two strings are used as ClipData labels. They tell a drag that starts on a name in the
     * screen map apart from a drag that starts on a list or grid item. The display-region drag
     * listener accepts only drags carrying one of them.
     */
    public static final String DISPLAY_DRAG_FROM_DISPLAY = "DisplayDragFromDisplay";
    public static final String DISPLAY_DRAG_FROM_GRID = "DisplayDragFromGrid";
    /**
     * The view mode is stored in the static mMode. It chooses which of the two GridViews is
     * visible, which adapter updateGridLayout notifies, and which view setPreviewImage writes
     * into.
     */
    public static final int MODE_LIST_VIEW = 0;
    public static final int MODE_GRID_VIEW = 1;
    /**
     * DISPLAY_FULL (0) is both the display number sent with a full-screen request and the index of
     * the full-screen presenter in mPresenters. Quadrants use the numbers 1 to 4, so DISPLAY_QUAD
     * (1) also indexes the first quadrant.
     */
    public static final int DISPLAY_FULL = 0;
    public static final int DISPLAY_QUAD = 1;
    /**
     * These filters are kept in the static mGroupView. Both adapters use it to count and index
     * clients, and updateGroupLayout uses it to label the current filter with its count.
     */
    public static final int GROUP_VIEW_ALL = 0;
    public static final int GROUP_VIEW_ONLINE = 1;
    public static final int GROUP_VIEW_OFFLINE = 2;
    /**
     * The group type is static and is set either directly or through setGroupName. A non-empty
     * group name gives GROUP_TYPE_USER_GROUP and an empty one gives GROUP_TYPE_NONE.
     * updateGroupLayout and updateGroupMenuWindow read it to show or enable the lock-session and
     * group controls.
     */
    public static final int GROUP_TYPE_NONE = 0;
    public static final int GROUP_TYPE_LOCK_SESSION = 1;
    public static final int GROUP_TYPE_USER_GROUP = 2;


    /**
     * The usable width is the system display width less 20 dp, and it is computed once when the
     * class loads. For example, a 1920-pixel screen with dpToPixel(20) = 20 gives WIDTH = 1900.
     */
    public static final int WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels - (int)(NovoConstant.dpToPixel(20));
    /**
     * The smallest column width for both GridViews. WIDTH / MIN_COLUMN_WIDTH gives the column
     * count, so the screen must be at least one column wide for the divisions below to have a
     * non-zero divisor.
     */
    public static final int MIN_COLUMN_WIDTH = (int)(NovoConstant.dpToPixel(300));
    /**
     * Each preview bitmap is as wide as one column less 10 dp. For example, with WIDTH = 1900 and
     * MIN_COLUMN_WIDTH = 300 there are 1900 / 300 = 6 columns, so the width is 1900 / 6 - 10 = 316
     * - 10 = 306 pixels, all in integer arithmetic.
     */
    public static final int IMAGE_WIDTH = WIDTH / (WIDTH / MIN_COLUMN_WIDTH) - (int)(NovoConstant.dpToPixel(10));
    /**
     * The fixed height of every preview bitmap. With IMAGE_WIDTH, it sets the size of the
     * ARGB_8888 buffers made for the user popup and for each grid tile. For example, 306 x 178 x 4
     * bytes is about 218 KB per buffer.
     */
    public static final int IMAGE_HEIGHT = (int)(NovoConstant.dpToPixel(178));
    /**
     * These are half-sizes of the screen map and of one name label, plus the gap between labels.
     * getDisplayUserPosX/Y combine them to place label centres. In dp terms, the map centre is
     * (278, 72), a label's half-size is (125, 22), and the margin is 9.
     */
    public static final float DISPLAY_CENTER_X = NovoConstant.dpToPixel(556) / 2;
    public static final float DISPLAY_CENTER_Y = NovoConstant.dpToPixel(144) / 2;
    public static final float DISPLAY_USER_CENTER_X = NovoConstant.dpToPixel(250) / 2;
    public static final float DISPLAY_USER_CENTER_Y = NovoConstant.dpToPixel(44) / 2;
    public static final float DISPLAY_MARGIN = NovoConstant.dpToPixel(9);
    /**
     * Saved groups are read from and written to this directory on external storage.
     * GroupFileAdapter creates it with mkdirs before listing it.
     */
    public static final String GROUP_FOLDER = Environment.getExternalStorageDirectory() + File.separator + "NovoPresenter" + File.separator + "UserGroups";

    /**
     * These four settings are static, so every instance of the panel shares them and they outlive
     * any single view. Their static setters can be called before an instance exists.
     */
    private static int mGroupType = GROUP_TYPE_NONE;
    private static String mGroupName = "";
    private static int mGroupView = GROUP_VIEW_ALL;
    private static int mMode = MODE_LIST_VIEW;

    /**
     * This is true only when a host record exists and its device id equals this device's user id.
     * setClientList sets it on each call, and it gates all host-only actions.
     */
    private boolean mIsHost;
    /**
     * The host record from the latest client list, or null if there is none. hostExist() also
     * requires it to be online.
     */
    private ClientRecord mHost;
    /**
     * Holds the presenters indexed by display number: 0 is full screen and 1 to 4 are the
     * quadrants. An empty slot is null, and the code reads indices 0 to 4.
     */
    private ClientRecord[] mPresenters;
    /**
     * When this is on in grid mode, the timer asks for fresh previews of the visible tiles every
     * tenth tick. It mirrors the refresh checkbox.
     */
    private boolean mPeriodicRefresh = false;
    /**
     * The number of name labels now shown in the screen map. It is 1 for a full-screen presenter,
     * otherwise 0 to 4 for the quadrants in use. The drag listeners, the long-click drags and
     * setUserDisplay all read it.
     */
    private int mDisplayCount;
    /**
     * The display name of the selected client, or an empty string when nothing is selected. It is
     * compared by name, not id, against NovoConstant.getClientName results.
     */
    private String mSelected = "";
    /**
     * Set to 1 in the constructor when the model and version pass the thresholds there. The manage
     * popup offers its annotation option only when it is 1.
     */
    private int mVersion = 0;
    /**
     * A copy of the last list given to setClientList. The adapters, the drag checks and the
     * saved-group writer all read from it.
     */
    private ArrayList<ClientRecord> mClients = new ArrayList<ClientRecord>();
    /**
     * Bound to the main looper, so the timer runnable always runs on the UI thread, whichever
     * thread attached the view.
     */
    private Handler mTimerHandler = new Handler(Looper.getMainLooper());
    private Runnable mTimerRunnable;
    /**
     * These handlers are bound to the looper of the thread that builds the view. One runs the
     * response-dialog countdown and the other clears the lock-session debounce flag. Each clears
     * its queue before posting again.
     */
    private Handler mResponseHandler = new Handler();
    private Handler mLockSessionHandler = new Handler();
    /**
     * A countdown in timer ticks. On every second tick it is decremented, and a remote-viewer
     * update fires while it was still positive. Setting it to 2 gives two updates about 1.6 s
     * apart, and setting it to 1 gives one.
     */
    private int mUpdateRVACounter = 0;
    /**
     * Counts timer ticks of 800 ms each. Its remainders mod 10 and mod 2 schedule the preview
     * refreshes and the remote-viewer updates.
     */
    private int mTimerCounter;
    /**
     * While this is above 0, a display request is pending and new requests are refused. A request
     * sets it to 5, and the timer brings it down by one per tick. On the tick that takes it from 1
     * to 0, the loading spinners are hidden and the list is redrawn, which is about 4 s after the
     * request. It then rests at -1.
     */
    private int mTimeOutQuad = 0;
    /**
     * A countdown in timer ticks for hiding the popup's preview spinner. It works like
     * mTimeOutQuad: the spinner is hidden on the tick that moves it from 1 to 0.
     */
    private int mTimeOutPreviewImage = 0;
    private OnUpdateRemoteViewerListener mOnUpdateRemoteViewerListener;
    /**
     * The three popup windows with dismiss listeners clear themselves to null when dismissed. A
     * null value therefore means the popup is not shown, and the update methods skip them then.
     */
    private PopupWindow mGroupMenuWindow;
    private PopupWindow mGroupViewWindow;
    private PopupWindow mDisplayMenuWindow;
    /**
     * A floating popup for the selected client, created once in the constructor and then shown and
     * hidden. It holds the preview image, the full and quadrant buttons, and the loading spinner
     * that many paths show or hide.
     */
    private PopupWindow mUserWindow;
    private PopupWindow mManageWindow;
    /**
     * These are two alternative control layouts. Only one is visible, chosen by model and version
     * in the constructor. The screen-map name labels and regions are always looked up inside the
     * NE layout.
     */
    private View mControlLayoutNP;
    private View mControlLayoutNE;
    /**
     * The view a drag was started from. It is set when a drag starts from a screen-map label or a
     * list item and cleared on ACTION_DRAG_ENDED. updateAfterRemove uses it to cancel that drag.
     */
    private View mStartDragView;
    /**
     * The waiting-for-response dialog and the host-transfer or terminate confirmation. Each is
     * null when not shown. The confirmation carries its client as a tag so hideConfirmationDialog
     * can match it by device id.
     */
    private NovoDialog mResponseDialog;
    private NovoDialog mConfirmationDialog;

    /**
     * Called each time the panel asks for a remote-viewer update. The timer and the throttling
     * counter decide when that happens.
     */
    public interface OnUpdateRemoteViewerListener
    {
        void onUpdateRemoteViewer();
    }

    public TitlebarUserListLayout(Context context)
    {
        this(context, null);
    }

    public TitlebarUserListLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Wires the whole panel. Model and version values are read here once, so a panel built before
     * they are known keeps the choices made at that moment.
     */
    public TitlebarUserListLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // The layout is inflated straight into this RelativeLayout, so every later findViewById
        // call searches the panel's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.titlebar_user_list, this, true);
        // The list container takes every touch and reports a click on release. This stops touches
        // on empty parts of the panel from reaching views behind it.
        findViewById(R.id.titlebar_user_list).setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        break;
                }
                return true;
            }
        });

        // mVersion becomes 1 only for these pairs of model number and minimum version. Any other
        // model, or a lower version, leaves it at 0 and hides the annotation option in the manage
        // popup.
        if ((CommTask.getModel() == 0 && (CommTask.double_rva_version >= 2.6)) ||
            (CommTask.getModel() == 1 && (CommTask.double_rva_version >= 3.1)) ||
            (CommTask.getModel() == 4 && (CommTask.double_rva_version >= 3.1)) ||
            (CommTask.getModel() == 2 && (CommTask.double_rva_version >= 2.5)) ||
            (CommTask.getModel() == 3 && (CommTask.double_rva_version >= 3.0)))
        {
            mVersion = 1;
        }

        mControlLayoutNP = findViewById(R.id.titlebar_user_list_control_np);
        mControlLayoutNE = findViewById(R.id.titlebar_user_list_control_ne);
        // For these models and versions, the NE control layout is used in place of the NP one.
        if (CommTask.getModel() == 1 ||
           ((CommTask.getModel() == 0 || CommTask.getModel() == 2) && CommTask.double_rva_version >= 2.5) ||
                CommTask.getModel() == 5 ||
                CommTask.getModel() == 3)
        {
            // The NE layout is removed and re-added at the NP layout's index, so it takes that
            // slot in the parent's child order before NP is hidden.
            ViewGroup vParent = (ViewGroup) mControlLayoutNE.getParent();
            vParent.removeView(mControlLayoutNE);
            vParent.addView(mControlLayoutNE, vParent.indexOfChild(mControlLayoutNP));
            mControlLayoutNP.setVisibility(GONE);
            mControlLayoutNE.setVisibility(VISIBLE);
        }
        else
        {
            mControlLayoutNP.setVisibility(VISIBLE);
            mControlLayoutNE.setVisibility(GONE);
        }

        // Region i and label i both stand for display number i + 1. The drop handler sends the
        // index of the selected region plus one as the quadrant.
        View[] vDisplayRegions =
        {
            mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_region_1),
            mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_region_2),
            mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_region_3),
            mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_region_4)
        };
        // These four labels carry the presenter ClientRecord as their tag. updateDisplayLayout
        // fills them in order and places them by count, and the drag listener moves and fades them
        // to preview where a drop would put a client.
        final TextView[] tvDisplayUsers =
        {
            (TextView) mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_user_1),
            (TextView) mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_user_2),
            (TextView) mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_user_3),
            (TextView) mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_user_4)
        };
        // A single listener instance serves all four regions, so its maxCount field is shared by
        // them. Once maxCount has been set to 2 for model 5, it stays 2 for this panel.
        OnDragListener onDisplayDragListener = new OnDragListener()
        {
            // The most clients the screen map may show at once. It caps the projected count when a
            // new client is dragged in from the list or grid.
            int maxCount = 4;

            @Override
            public boolean onDrag(View v, DragEvent event)
            {
                int action = event.getAction();
                // The local state is the TextView passed to startDrag. For a drag from the map it
                // is one of the four labels. For a drag from the list or grid it is a temporary
                // label whose id encodes the slot the newcomer would take.
                final TextView dragView = (TextView)event.getLocalState();
                boolean result = true;

                switch (action)
                {
                    case DragEvent.ACTION_DRAG_STARTED:
                        Log.i(TAG, "[onDrag] ACTION_DRAG_STARTED");
                        String label = event.getClipDescription().getLabel().toString();
                        Log.i(TAG, "[onDrag] ACTION_DRAG_STARTED label = " + label);
                        // Only drags labelled with one of the two constants are accepted. On the
                        // platform, a region that returns false here gets no further events for
                        // this drag, so foreign drags never highlight it.
                        result = label.equals(DISPLAY_DRAG_FROM_DISPLAY) || label.equals(DISPLAY_DRAG_FROM_GRID);
                        // The dragged name is hidden while it is in flight. ACTION_DRAG_ENDED
                        // shows it again.
                        if (result) dragView.setVisibility(INVISIBLE);
                        if (CommTask.getModel() == 5)
                        {
                            maxCount = 2;
                        }
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        Log.i(TAG, "[onDrag] ACTION_DRAG_ENTERED");
                        // The dragged record is looked up again by name in the current list, so a
                        // client that went offline or was removed since the drag began gets no
                        // preview.
                        ClientRecord clientRecord = NovoConstant.getClientRecord(mClients, NovoConstant.getClientName((ClientRecord)dragView.getTag()));

                        if (clientRecord != null && clientRecord.isOnLine)
                        {
                            label = event.getClipDescription().getLabel().toString();
                            // This projects how many names the map would show after the drop. A
                            // drag within the map keeps the count. A drag from the list or grid
                            // adds one, unless the map is already at maxCount, in which case the
                            // newcomer replaces a name. Example: mDisplayCount 2 with maxCount 4
                            // gives 3, and with maxCount 2 gives 2.
                            int displayCount = label.equals(DISPLAY_DRAG_FROM_DISPLAY)          ? mDisplayCount :
                                               (mDisplayCount == maxCount) ? mDisplayCount : mDisplayCount + 1;
                            // A copy of the label order. Moving an entry here moves that label to
                            // another slot for the preview only; the real order is rebuilt by
                            // updateDisplayLayout.
                            ArrayList<TextView> sortedUser = new ArrayList<>(Arrays.asList(tvDisplayUsers));

                            switch (displayCount)
                            {
                                // With a single name, the drop target is the whole screen, so all
                                // four regions light up whatever region the drag entered.
                                case 1:
                                    for (View region : vDisplayRegions)
                                    {
                                        region.setSelected(true);
                                    }
                                    break;
                                // With two names, each takes a full column. Entering region 1 or 3
                                // highlights regions 1 and 3 (the left column), and entering
                                // region 2 or 4 highlights regions 2 and 4 (the right column).
                                case 2:
                                    switch (dragView.getId())
                                    {
                                        case R.id.titlebar_user_list_control_display_user_1:
                                            switch (v.getId())
                                            {
                                                case R.id.titlebar_user_list_control_display_region_1:
                                                case R.id.titlebar_user_list_control_display_region_3:
                                                    // A label dropped back on its own column is not a
                                                    // move, so the highlight appears only for a newcomer
                                                    // from the grid.
                                                    if (label.equals(DISPLAY_DRAG_FROM_GRID))
                                                    {
                                                        vDisplayRegions[0].setSelected(true);
                                                        vDisplayRegions[2].setSelected(true);
                                                    }
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_2:
                                                case R.id.titlebar_user_list_control_display_region_4:
                                                    vDisplayRegions[1].setSelected(true);
                                                    vDisplayRegions[3].setSelected(true);
                                                    // Moving the first label into slot 2 puts it in the
                                                    // right column and pushes the second label to the
                                                    // left column.
                                                    sortedUser.add(1, sortedUser.remove(0));
                                                    break;
                                            }
                                            break;
                                        case R.id.titlebar_user_list_control_display_user_2:
                                            switch (v.getId())
                                            {
                                                case R.id.titlebar_user_list_control_display_region_1:
                                                case R.id.titlebar_user_list_control_display_region_3:
                                                    vDisplayRegions[0].setSelected(true);
                                                    vDisplayRegions[2].setSelected(true);
                                                    sortedUser.add(0, sortedUser.remove(1));
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_2:
                                                case R.id.titlebar_user_list_control_display_region_4:
                                                    if (label.equals(DISPLAY_DRAG_FROM_GRID))
                                                    {
                                                        vDisplayRegions[1].setSelected(true);
                                                        vDisplayRegions[3].setSelected(true);
                                                    }
                                                    break;
                                            }
                                            break;
                                        // The id user_3 with two names happens only when a grid
                                        // drag meets a map capped at two. The name in the target
                                        // column is faded out, not moved, because the newcomer
                                        // replaces it.
                                        case R.id.titlebar_user_list_control_display_user_3:
                                            switch (v.getId())
                                            {
                                                case R.id.titlebar_user_list_control_display_region_1:
                                                case R.id.titlebar_user_list_control_display_region_3:
                                                    vDisplayRegions[0].setSelected(true);
                                                    vDisplayRegions[2].setSelected(true);
                                                    tvDisplayUsers[0].setAlpha(0.0f);
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_2:
                                                case R.id.titlebar_user_list_control_display_region_4:
                                                    vDisplayRegions[1].setSelected(true);
                                                    vDisplayRegions[3].setSelected(true);
                                                    tvDisplayUsers[1].setAlpha(0.0f);
                                                    break;
                                            }
                                            break;
                                    }
                                    break;
                                // With three names, slots 1 and 2 are the top row and slot 3 is
                                // centred below, so regions 3 and 4 together form the bottom
                                // target. Example: dragging label 1 onto region 4 highlights
                                // regions 3 and 4, and the order becomes [2, 3, 1], so label 1
                                // moves to the bottom.
                                case 3:
                                    switch (dragView.getId())
                                    {
                                        case R.id.titlebar_user_list_control_display_user_1:
                                            switch (v.getId())
                                            {
                                                case R.id.titlebar_user_list_control_display_region_1:
                                                    if (label.equals(DISPLAY_DRAG_FROM_GRID))
                                                    {
                                                        vDisplayRegions[0].setSelected(true);
                                                    }
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_2:
                                                    vDisplayRegions[1].setSelected(true);
                                                    sortedUser.add(1, sortedUser.remove(0));
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_3:
                                                case R.id.titlebar_user_list_control_display_region_4:
                                                    vDisplayRegions[2].setSelected(true);
                                                    vDisplayRegions[3].setSelected(true);
                                                    sortedUser.add(2, sortedUser.remove(0));
                                                    break;
                                            }
                                            break;
                                        case R.id.titlebar_user_list_control_display_user_2:
                                            switch (v.getId())
                                            {
                                                case R.id.titlebar_user_list_control_display_region_1:
                                                    vDisplayRegions[0].setSelected(true);
                                                    sortedUser.add(0, sortedUser.remove(1));
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_2:
                                                    if (label.equals(DISPLAY_DRAG_FROM_GRID))
                                                    {
                                                        vDisplayRegions[1].setSelected(true);
                                                    }
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_3:
                                                case R.id.titlebar_user_list_control_display_region_4:
                                                    vDisplayRegions[2].setSelected(true);
                                                    vDisplayRegions[3].setSelected(true);
                                                    sortedUser.add(2, sortedUser.remove(1));
                                                    break;
                                            }
                                            break;
                                        case R.id.titlebar_user_list_control_display_user_3:
                                            switch (v.getId())
                                            {
                                                case R.id.titlebar_user_list_control_display_region_1:
                                                    vDisplayRegions[0].setSelected(true);
                                                    sortedUser.add(0, sortedUser.remove(2));
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_2:
                                                    vDisplayRegions[1].setSelected(true);
                                                    sortedUser.add(1, sortedUser.remove(2));
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_3:
                                                case R.id.titlebar_user_list_control_display_region_4:
                                                    if (label.equals(DISPLAY_DRAG_FROM_GRID))
                                                    {
                                                        vDisplayRegions[2].setSelected(true);
                                                        vDisplayRegions[3].setSelected(true);
                                                    }
                                                    break;
                                            }
                                            break;
                                    }
                                    break;
                                // With four names, each region is its own quadrant. A label
                                // dragged within the map is moved into the target slot and the
                                // others shift along.
                                case 4:
                                    switch (dragView.getId())
                                    {
                                        case R.id.titlebar_user_list_control_display_user_1:
                                            switch (v.getId())
                                            {
                                                case R.id.titlebar_user_list_control_display_region_1:
                                                    if (label.equals(DISPLAY_DRAG_FROM_GRID))
                                                    {
                                                        vDisplayRegions[0].setSelected(true);
                                                    }
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_2:
                                                    vDisplayRegions[1].setSelected(true);
                                                    sortedUser.add(1, sortedUser.remove(0));
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_3:
                                                    vDisplayRegions[2].setSelected(true);
                                                    sortedUser.add(2, sortedUser.remove(0));
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_4:
                                                    vDisplayRegions[3].setSelected(true);
                                                    sortedUser.add(3, sortedUser.remove(0));
                                                    break;
                                            }
                                            break;
                                        case R.id.titlebar_user_list_control_display_user_2:
                                            switch (v.getId())
                                            {
                                                case R.id.titlebar_user_list_control_display_region_1:
                                                    vDisplayRegions[0].setSelected(true);
                                                    sortedUser.add(0, sortedUser.remove(1));
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_2:
                                                    if (label.equals(DISPLAY_DRAG_FROM_GRID))
                                                    {
                                                        vDisplayRegions[1].setSelected(true);
                                                    }
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_3:
                                                    vDisplayRegions[2].setSelected(true);
                                                    sortedUser.add(2, sortedUser.remove(1));
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_4:
                                                    vDisplayRegions[3].setSelected(true);
                                                    sortedUser.add(3, sortedUser.remove(1));
                                                    break;
                                            }
                                            break;
                                        case R.id.titlebar_user_list_control_display_user_3:
                                            switch (v.getId())
                                            {
                                                case R.id.titlebar_user_list_control_display_region_1:
                                                    vDisplayRegions[0].setSelected(true);
                                                    sortedUser.add(0, sortedUser.remove(2));
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_2:
                                                    vDisplayRegions[1].setSelected(true);
                                                    sortedUser.add(1, sortedUser.remove(2));
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_3:
                                                    if (label.equals(DISPLAY_DRAG_FROM_GRID))
                                                    {
                                                        vDisplayRegions[2].setSelected(true);
                                                    }
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_4:
                                                    vDisplayRegions[3].setSelected(true);
                                                    sortedUser.add(3, sortedUser.remove(2));
                                                    break;
                                            }
                                            break;
                                        case R.id.titlebar_user_list_control_display_user_4:
                                            switch (v.getId())
                                            {
                                                case R.id.titlebar_user_list_control_display_region_1:
                                                    vDisplayRegions[0].setSelected(true);
                                                    sortedUser.add(0, sortedUser.remove(3));
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_2:
                                                    vDisplayRegions[1].setSelected(true);
                                                    sortedUser.add(1, sortedUser.remove(3));
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_3:
                                                    vDisplayRegions[2].setSelected(true);
                                                    sortedUser.add(2, sortedUser.remove(3));
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_4:
                                                    if (label.equals(DISPLAY_DRAG_FROM_GRID))
                                                    {
                                                        vDisplayRegions[3].setSelected(true);
                                                    }
                                                    break;
                                            }
                                            break;
                                        // The id user_5 comes only from a grid drag while four
                                        // names are shown. Nothing is moved; the label in the
                                        // target quadrant is faded so the newcomer appears to
                                        // replace it.
                                        case R.id.titlebar_user_list_control_display_user_5:
                                            switch (v.getId())
                                            {
                                                case R.id.titlebar_user_list_control_display_region_1:
                                                    vDisplayRegions[0].setSelected(true);
                                                    tvDisplayUsers[0].setAlpha(0.0f);
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_2:
                                                    vDisplayRegions[1].setSelected(true);
                                                    tvDisplayUsers[1].setAlpha(0.0f);
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_3:
                                                    vDisplayRegions[2].setSelected(true);
                                                    tvDisplayUsers[2].setAlpha(0.0f);
                                                    break;
                                                case R.id.titlebar_user_list_control_display_region_4:
                                                    vDisplayRegions[3].setSelected(true);
                                                    tvDisplayUsers[3].setAlpha(0.0f);
                                                    break;
                                            }
                                            break;
                                    }
                                    break;
                            }

                            // Every label is placed for the projected count, in the preview order.
                            // Slot numbers start at 1, as getDisplayUserPosX/Y expect.
                            for (int i = 0; i < sortedUser.size(); i++)
                            {
                                sortedUser.get(i).setX(getDisplayUserPosX(displayCount, i + 1));
                                sortedUser.get(i).setY(getDisplayUserPosY(displayCount, i + 1));
                            }

                            // When another client holds the host role, nothing may be changed from
                            // here. The preview is rolled back at once: the highlights are cleared
                            // and the labels return to their real slots and full opacity.
                            if (hostExist() && !mIsHost)
                            {
                                for (View region : vDisplayRegions)
                                {
                                    region.setSelected(false);
                                }

                                for (int i = 0; i < tvDisplayUsers.length; i++)
                                {
                                    tvDisplayUsers[i].setX(getDisplayUserPosX(mDisplayCount, i + 1));
                                    tvDisplayUsers[i].setY(getDisplayUserPosY(mDisplayCount, i + 1));
                                    tvDisplayUsers[i].setAlpha(1.0f);
                                }
                            }
                        }
                        break;
                    // Leaving a region undoes any preview, so the next region entered starts from
                    // the real layout.
                    case DragEvent.ACTION_DRAG_EXITED:
                        Log.i(TAG, "[onDrag] ACTION_DRAG_EXITED");
                        for (View vDisplayRegion : vDisplayRegions)
                        {
                            vDisplayRegion.setSelected(false);
                        }
                        for (int i = 0; i < tvDisplayUsers.length; i++)
                        {
                            tvDisplayUsers[i].setX(getDisplayUserPosX(mDisplayCount, i + 1));
                            tvDisplayUsers[i].setY(getDisplayUserPosY(mDisplayCount, i + 1));
                            tvDisplayUsers[i].setAlpha(1.0f);
                        }
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        Log.i(TAG, "[onDrag] ACTION_DRAG_LOCATION");
                        break;
                    case DragEvent.ACTION_DROP:
                        Log.i(TAG, "[onDrag] ACTION_DROP");
                        label = event.getClipDescription().getLabel().toString();
                        int sel = -1;

                        // A non-host cannot drop while a host exists, and the drop is ignored.
                        // ACTION_DRAG_ENDED still restores the dragged view.
                        if (hostExist() && !mIsHost)
                        {
                            break;
                        }

                        // The first highlighted region decides the quadrant. For a two-column
                        // preview of the right column, regions 2 and 4 are lit and region 2 wins,
                        // so display number 2 is sent. For a one-name preview all four are lit,
                        // and 1 is sent.
                        for (int i = 0; i < vDisplayRegions.length; i++)
                        {
                            if (vDisplayRegions[i].isSelected())
                            {
                                ClientRecord dragClient = (ClientRecord)dragView.getTag();
                                clientRecord = NovoConstant.getClientRecord(mClients, NovoConstant.getClientName(dragClient));

                                // The inner break leaves the loop at the first highlighted region
                                // even when the client turns out to be offline. In that case sel
                                // stays -1 and nothing is sent.
                                if (clientRecord != null && clientRecord.isOnLine)
                                {
                                    sel = i;
                                    dragView.setSelected(true);
                                    dragView.setVisibility(TextView.VISIBLE);
                                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST, dragClient.device_id, i + 1);
                                    mUserWindow.getContentView().findViewById(R.id.item_panel_quad_loading).setVisibility(VISIBLE);
                                    // This starts the pending-request countdown of five timer
                                    // ticks. While it runs, long clicks and setUserDisplay refuse
                                    // new display requests.
                                    mTimeOutQuad = 5;

                                    // The waiting dialog is shown only for another regular client
                                    // that is not presenting yet, since only such a client is
                                    // asked to accept.
                                    if (dragClient.device_id != NovoPresenterActivity.m_commTask.getMyUserID() &&
                                        NovoConstant.isRegularRecord(dragClient) &&
                                        !NovoConstant.isPresenterState(dragClient.device_state))
                                    {
                                        showResponseDialog(dragClient, 2);
                                    }
                                }
                                break;
                            }
                        }

                        for (View vDisplayRegion : vDisplayRegions)
                        {
                            vDisplayRegion.setSelected(false);
                        }

                        // After a grid drop, a label is filled at once so the name shows before
                        // the next list update. It is the next free label while the map is below
                        // maxCount, or the label at the target region when full. Example: two
                        // names, maxCount 4, drop on region 3 fills label index 2.
                        if (label.equals(DISPLAY_DRAG_FROM_GRID) && sel > -1)
                        {
                            tvDisplayUsers[(mDisplayCount < maxCount) ? mDisplayCount : sel].setTag(dragView.getTag());
                            tvDisplayUsers[(mDisplayCount < maxCount) ? mDisplayCount : sel].setText(dragView.getText());
                            tvDisplayUsers[(mDisplayCount < maxCount) ? mDisplayCount : sel].setSelected(true);
                            tvDisplayUsers[(mDisplayCount < maxCount) ? mDisplayCount : sel].setVisibility(TextView.VISIBLE);
                        }
                        for (TextView tvDisplayUser : tvDisplayUsers)
                        {
                            tvDisplayUser.setAlpha(1.0f);
                        }
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        Log.i(TAG, "[onDrag] ACTION_DRAG_ENDED");
                        // The view is made visible again in a posted runnable, so it runs after
                        // the current drag event has been fully delivered. Every region gets
                        // ACTION_DRAG_ENDED, so this runs once per region.
                        mStartDragView = null;
                        dragView.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                dragView.setVisibility(VISIBLE);
                            }
                        });
                        break;
                }
                return result;
            }
        };
        // A long press on a map name starts a drag to move that client to another slot. Models 0,
        // 3 and 4 never start one. Model 2 starts one only from version 3.0, because its case
        // falls into the default branch. Every other model goes straight to the default checks.
        OnLongClickListener onDisplayLongClickListener = new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                boolean result = false;
                switch (CommTask.getModel())
                {
                    case 0:
                    case 3:
                    case 4:
                        break;
                    case 2:
                        if ((CommTask.double_rva_version < 3.0)) break;
                    default:
                        if (hostExist() && !mIsHost)
                        {
                            break;
                        }

                        // With fewer than two names there is no other slot to move to. A pending
                        // request also blocks moves, so two requests never overlap.
                        if (mDisplayCount < 2)
                        {
                            break;
                        }
                        if (mTimeOutQuad > 0)
                        {
                            break;
                        }

                        v.setVisibility(INVISIBLE);
                        TextView dummyView = (TextView)mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_user_dummy);
                        String strName = ((TextView) v).getText().toString();

                        // The drag shadow is drawn from a hidden dummy label, with the text cut to
                        // 23 characters. A 30-character name shows its first 23; a 24-character
                        // name loses its last character.
                        if (strName.length() >= 24)
                        {
                            strName = strName.substring(0, 23);
                        }

                        dummyView.setText(strName);
                        // startDragAndDrop exists from API 24, and older systems use startDrag.
                        // Both pass the label itself as local state, which is what the region
                        // listener reads.
                        if (Build.VERSION.SDK_INT >= 24)
                        {
                            v.startDragAndDrop(ClipData.newPlainText(DISPLAY_DRAG_FROM_DISPLAY, ""), new View.DragShadowBuilder(dummyView), v, 0);
                        }
                        else
                        {
                            v.startDrag(ClipData.newPlainText(DISPLAY_DRAG_FROM_DISPLAY, ""), new View.DragShadowBuilder(dummyView), v, 0);
                        }
                        mStartDragView = v;
                        result = true;
                        break;
                }
                return result;
            }
        };

        // Each region receives drag events through the shared listener. The labels open the
        // display menu on click and start a move on long press.
        for (View vDisplayRegion : vDisplayRegions)
        {
            vDisplayRegion.setOnDragListener(onDisplayDragListener);
        }
        for (TextView tvDisplayUser : tvDisplayUsers)
        {
            tvDisplayUser.setOnClickListener(onClickListener);
            tvDisplayUser.setOnLongClickListener(onDisplayLongClickListener);
        }
        findViewById(R.id.titlebar_user_list_control_lock_session_edu_toggle).setOnClickListener(onHostClickListener);
        findViewById(R.id.titlebar_user_list_control_group_menu).setOnClickListener(onHostClickListener);
        findViewById(R.id.titlebar_user_list_control_lock_session_corp_toggle).setOnClickListener(onHostClickListener);
        findViewById(R.id.titlebar_user_list_control_listview).setOnClickListener(onHostClickListener);
        findViewById(R.id.titlebar_user_list_control_gridview).setOnClickListener(onHostClickListener);
        findViewById(R.id.titlebar_user_list_control_refresh).setOnClickListener(onHostClickListener);
        ((CheckBox) findViewById(R.id.titlebar_user_list_control_refresh)).setChecked(mPeriodicRefresh);

        // Editions 1 and 3 hide the group and education lock-session controls and show the
        // moderator name and toggle. Editions 2 and 4 hide the corporate lock-session control and
        // wire group loading and the group-view filter. Other editions keep the inflated defaults.
        switch (NovoPresenterActivity.g_is_edition)
        {
            case 1:
            case 3:
                findViewById(R.id.titlebar_user_list_control_lock_session_edu_label).setVisibility(INVISIBLE);
                findViewById(R.id.titlebar_user_list_control_lock_session_edu_toggle).setVisibility(INVISIBLE);
                findViewById(R.id.titlebar_user_list_control_group_menu).setVisibility(INVISIBLE);
                findViewById(R.id.titlebar_user_list_control_group_name).setVisibility(INVISIBLE);
                findViewById(R.id.titlebar_user_list_control_group_load).setVisibility(INVISIBLE);
                findViewById(R.id.titlebar_user_list_control_group_view).setVisibility(INVISIBLE);
                findViewById(R.id.titlebar_user_list_control_moderator_text).setVisibility(VISIBLE);
                findViewById(R.id.titlebar_user_list_control_moderator_name).setVisibility(VISIBLE);
                findViewById(R.id.titlebar_user_list_control_moderator_toggle).setOnClickListener(onClickListener);
                break;
            case 2:
            case 4:
                findViewById(R.id.titlebar_user_list_control_lock_session_corp_label).setVisibility(INVISIBLE);
                findViewById(R.id.titlebar_user_list_control_lock_session_corp_toggle).setVisibility(INVISIBLE);
                findViewById(R.id.titlebar_user_list_control_group_load).setOnClickListener(onHostClickListener);
                findViewById(R.id.titlebar_user_list_control_group_view).setOnClickListener(onClickListener);
                break;
        }

        GridView gvListView = (GridView)findViewById(R.id.titlebar_user_list_grid_listview);
        // Both GridViews use the same column count as the preview width. For example, 6 columns
        // when WIDTH is 1900 and MIN_COLUMN_WIDTH is 300.
        gvListView.setNumColumns(WIDTH / MIN_COLUMN_WIDTH);
        gvListView.setAdapter(new ListViewAdapter());
        gvListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // A scroll queues a single remote-viewer update on the next odd timer tick.
                // Repeated scroll callbacks only reset the counter to 1, so they do not pile up
                // updates.
                mUpdateRVACounter = 1;
            }
        });
        gvListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                ListViewAdapter listViewAdapter = (ListViewAdapter)parent.getAdapter();
                ClientRecord clientRecord = listViewAdapter.getItem(position);

                // A list tap selects a client and opens its popup only when all of these hold.
                // Either no host exists or this device is the host. The client is online. A
                // non-host is not in edition 2 or 4. The model is not 5.
                if ((!hostExist() || mIsHost) &&
                    clientRecord.isOnLine && (mIsHost || (NovoPresenterActivity.g_is_edition != 2 && NovoPresenterActivity.g_is_edition != 4)) &&
                     CommTask.getModel() != 5)
                {
                    mSelected = NovoConstant.getClientName(clientRecord);
                    Log.i(TAG, "[onItemClick] gvList: position = " + position + ", mSelected = " + mSelected);
                    showUserWindow();
                    updateUserLayout();
                    updateGridLayout();
                    // After the popup is drawn, a fresh preview is requested. requestPreviewImage
                    // skips clients whose preview is unavailable.
                    requestPreviewImage(clientRecord);
                }
            }
        });
        gvListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                ListViewAdapter listViewAdapter = (ListViewAdapter)parent.getAdapter();
                ClientRecord clientRecord = listViewAdapter.getItem(position);
                boolean result = false;

                // Long-press drags from the list follow the same model gates as the map labels.
                // Models 0, 3 and 4 never drag, and model 2 needs version 3.0.
                switch (CommTask.getModel())
                {
                    case 0:
                    case 3:
                    case 4:
                        break;
                    case 2:
                        if (CommTask.double_rva_version < 3.0) break;
                    default:
                        if (mTimeOutQuad > 0)
                        {
                            break;
                        }
                        // A client already presenting cannot be dragged in from the list. Such
                        // clients are moved by dragging their map label.
                        if (NovoConstant.isPresenterState(clientRecord.device_state))
                        {
                            break;
                        }

                        if (hostExist() && !mIsHost)
                        {
                            break;
                        }

                        if (clientRecord.isOnLine)
                        {
                            // A throwaway TextView carries the record and the display text through
                            // the drag. The region listener reads them back as local state and
                            // copies them onto a real label after the drop.
                            TextView dataView = new TextView(view.getContext());
                            dataView.setTag(clientRecord);
                            dataView.setText(clientRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID() ? getResources().getString(R.string.myself) + "(" + NovoConstant.getClientName(clientRecord) + ")" : NovoConstant.getClientName(clientRecord));
                            // The id tells the region listener which slot the newcomer would take.
                            // mDisplayCount 0 gives user_1 and so on, and a full map of 4 gives
                            // user_5, meaning "replace".
                            switch (mDisplayCount)
                            {
                                case 0:
                                    dataView.setId(R.id.titlebar_user_list_control_display_user_1);
                                    break;
                                case 1:
                                    dataView.setId(R.id.titlebar_user_list_control_display_user_2);
                                    break;
                                case 2:
                                    dataView.setId(R.id.titlebar_user_list_control_display_user_3);
                                    break;
                                case 3:
                                    dataView.setId(R.id.titlebar_user_list_control_display_user_4);
                                    break;
                                case 4:
                                    dataView.setId(R.id.titlebar_user_list_control_display_user_5);
                                    break;
                            }

                            if (Build.VERSION.SDK_INT >= 24)
                            {
                                view.startDragAndDrop(ClipData.newPlainText(DISPLAY_DRAG_FROM_GRID, ""), new View.DragShadowBuilder(view), dataView, 0);
                            }
                            else
                            {
                                view.startDrag(ClipData.newPlainText(DISPLAY_DRAG_FROM_GRID, ""), new View.DragShadowBuilder(view), dataView, 0);
                            }
                            mStartDragView = view;
                            result = true;
                        }
                        break;
                }
                return result;
            }
        });

        GridView gvGridView = (GridView)findViewById(R.id.titlebar_user_list_grid_gridview);
        gvGridView.setAdapter(new GridViewAdapter());
        gvGridView.setNumColumns(WIDTH / MIN_COLUMN_WIDTH);
        gvGridView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                mUpdateRVACounter = 1;
            }
        });
        // In grid mode, a tap toggles the tile's selection instead of opening the popup, and the
        // selected tile shows its display buttons in place.
        gvGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                GridViewAdapter gridViewAdapter = (GridViewAdapter) parent.getAdapter();
                ClientRecord clientRecord = gridViewAdapter.getItem(position);

                if ((!hostExist() || mIsHost) &&
                    clientRecord.isOnLine &&
                    CommTask.getModel() != 5)
                {
                    // Tapping the selected tile again clears the selection; tapping another tile
                    // selects that one. Example: with "A" selected, a tap on A sets "" and a tap
                    // on B sets "B".
                    mSelected = !mSelected.isEmpty() && NovoConstant.getClientName(clientRecord).equals(mSelected) ? "" : NovoConstant.getClientName(clientRecord);
                    Log.i(TAG, "[onItemClick] gvGrid: position = " + position + ", mSelected = " + mSelected);
                    updateUserLayout();
                    updateGridLayout();
                }
            }
        });
        // Works like the list's long press. The drag shadow is the tile itself.
        gvGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                GridViewAdapter gridViewAdapter = (GridViewAdapter) parent.getAdapter();
                ClientRecord clientRecord = gridViewAdapter.getItem(position);
                boolean result = false;

                switch (CommTask.getModel())
                {
                    case 0:
                    case 3:
                    case 4:
                        break;
                    case 2:
                        if (CommTask.double_rva_version < 3.0) break;
                    default:
                        if (mTimeOutQuad > 0)
                        {
                            break;
                        }
                        if (NovoConstant.isPresenterState(clientRecord.device_state))
                        {
                            break;
                        }

                        if (hostExist() && !mIsHost)
                        {
                            break;
                        }

                        if (clientRecord.isOnLine)
                        {
                            TextView dataView = new TextView(view.getContext());
                            dataView.setTag(clientRecord);
                            dataView.setText(clientRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID() ? getResources().getString(R.string.myself) + "(" + NovoConstant.getClientName(clientRecord) + ")" : NovoConstant.getClientName(clientRecord));
                            switch (mDisplayCount)
                            {
                                case 0:
                                    dataView.setId(R.id.titlebar_user_list_control_display_user_1);
                                    break;
                                case 1:
                                    dataView.setId(R.id.titlebar_user_list_control_display_user_2);
                                    break;
                                case 2:
                                    dataView.setId(R.id.titlebar_user_list_control_display_user_3);
                                    break;
                                case 3:
                                    dataView.setId(R.id.titlebar_user_list_control_display_user_4);
                                    break;
                                case 4:
                                    dataView.setId(R.id.titlebar_user_list_control_display_user_5);
                                    break;
                            }

                            if (Build.VERSION.SDK_INT >= 24)
                            {
                                view.startDragAndDrop(ClipData.newPlainText(DISPLAY_DRAG_FROM_GRID, ""), new View.DragShadowBuilder(view), dataView, 0);
                            }
                            else
                            {
                                view.startDrag(ClipData.newPlainText(DISPLAY_DRAG_FROM_GRID, ""), new View.DragShadowBuilder(view), dataView, 0);
                            }
                            result = true;
                        }
                        break;
                }
                return result;
            }
        });

        // This content view belongs to the floating user popup. All its display buttons, the close
        // button and the preview image route to onSelectionClickListener, which acts on mSelected.
        View vUserLayout = View.inflate(getContext(), R.layout.titlebar_user_list_grid_user, null);
        vUserLayout.findViewById(R.id.titlebar_user_list_grid_user_quad_1).setOnClickListener(onSelectionClickListener);
        vUserLayout.findViewById(R.id.titlebar_user_list_grid_user_quad_2).setOnClickListener(onSelectionClickListener);
        vUserLayout.findViewById(R.id.titlebar_user_list_grid_user_quad_3).setOnClickListener(onSelectionClickListener);
        vUserLayout.findViewById(R.id.titlebar_user_list_grid_user_quad_4).setOnClickListener(onSelectionClickListener);
        vUserLayout.findViewById(R.id.titlebar_user_list_grid_user_full).setOnClickListener(onSelectionClickListener);
        vUserLayout.findViewById(R.id.titlebar_user_list_grid_user_close).setOnClickListener(onSelectionClickListener);

        // Dragging anywhere on the popup moves it. On touch down, the code stores the raw touch
        // point and the popup's screen position. Each move then places the popup at the start
        // position plus the finger's offset.
        vUserLayout.setOnTouchListener(new View.OnTouchListener()
        {
            float[] lastTouch = new float[2];
            float[] tmpTouch = new float[2];
            float[] initPos = new float[2];
            int[] location = new int[2];

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                v.getLocationOnScreen(location);

                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        lastTouch[0] = tmpTouch[0] = event.getRawX();
                        lastTouch[1] = tmpTouch[1] = event.getRawY();
                        initPos[0] = location[0];
                        initPos[1] = location[1];
                        break;
                    case MotionEvent.ACTION_MOVE:
                        tmpTouch[0] = event.getRawX();
                        tmpTouch[1] = event.getRawY();
                        // Example: the popup starts at (400, 200) and the touch goes down at (500,
                        // 300). A move to (560, 280) places it at (460, 180). The -1 sizes keep
                        // its width and height.
                        mUserWindow.update((int)(initPos[0] + tmpTouch[0] - lastTouch[0]), (int)(initPos[1] + tmpTouch[1] - lastTouch[1]), -1, -1);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        tmpTouch[0] = event.getRawX();
                        tmpTouch[1] = event.getRawY();
                        break;
                }
                return true;
            }
        });

        ImageView ivPreview = (ImageView)vUserLayout.findViewById(R.id.titlebar_user_list_grid_user_preview_image);
        // The preview ImageView owns one fixed-size bitmap. setPreviewImage draws into it in
        // place, and requestPreviewImage clears it, so no new bitmap is made per preview.
        ivPreview.setImageBitmap(Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888));
        ivPreview.setOnClickListener(onSelectionClickListener);

        // The window is built focusable, then made non-focusable and closed to outside touches. It
        // stays on screen while the rest of the panel keeps input focus.
        mUserWindow = new PopupWindow(vUserLayout, (int)NovoConstant.dpToPixel(312), (int)NovoConstant.dpToPixel(433), true);
        mUserWindow.setTouchable(true);
        mUserWindow.setFocusable(false);
        mUserWindow.setOutsideTouchable(false);

        // Editions 1 and 3 have no previews, so the preview area is removed and the popup is
        // shortened to 245 dp.
        if (NovoPresenterActivity.g_is_edition == 1 || NovoPresenterActivity.g_is_edition == 3)
        {
            mUserWindow.getContentView().findViewById(R.id.titlebar_user_list_grid_user_preview).setVisibility(GONE);
            mUserWindow.setHeight((int)NovoConstant.dpToPixel(245));
        }

        // Runs every 800 ms while the view is attached and reposts itself at the end. Each job
        // below keys off mTimerCounter or its own countdown.
        mTimerRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Grid previews refresh only for the host with periodic refresh on. This happens
                // when the counter is a multiple of 10, which is every 8 s. Only tiles currently
                // laid out are asked.
                if (getMode() == MODE_GRID_VIEW && mPeriodicRefresh && mIsHost)
                {
                    if ((mTimerCounter % 10) == 0)
                    {
                        GridView gvGrid = (GridView) findViewById(R.id.titlebar_user_list_grid_gridview);
                        View vTmp;
                        for (int i = 0; i < gvGrid.getChildCount(); i++)
                        {
                            vTmp = gvGrid.getChildAt(i);
                            requestPreviewImage((ClientRecord) vTmp.findViewById(R.id.item_preview_image).getTag());
                        }
                    }
                }
                // Odd counter values come every 1.6 s. The post-decrement runs even when the
                // counter is 0 or below, so it keeps falling until a caller sets it again.
                if (((mTimerCounter + 1) % 2) == 0)
                {
                    if (mUpdateRVACounter-- > 0)
                    {
                        updateRemoteViewer();
                    }
                }
                // This fires on exactly one tick, when the countdown moves from 1 to 0, about 4 s
                // after being set to 5. It then moves to -1 and stops changing. Redrawing from the
                // cached list drops any preview state left by a request that got no answer.
                if (mTimeOutQuad >= 0 && mTimeOutQuad-- == 1)
                {
                    mUserWindow.getContentView().findViewById(R.id.item_panel_quad_loading).setVisibility(INVISIBLE);
                    GridView gvGrid = (GridView) findViewById(R.id.titlebar_user_list_grid_gridview);
                    View vTmp;
                    for (int i = 0; i < gvGrid.getChildCount(); i++)
                    {
                        vTmp = gvGrid.getChildAt(i);
                        vTmp.findViewById(R.id.item_panel_quad_loading).setVisibility(INVISIBLE);
                    }
                    setClientList(mClients);
                }
                // Same one-shot pattern for the preview spinner: it is hidden on the tick where
                // this countdown passes from 1 to 0.
                if (mTimeOutPreviewImage >= 0 && mTimeOutPreviewImage-- == 1)
                {
                    mUserWindow.getContentView().findViewById(R.id.titlebar_user_list_grid_user_preview_loading).setVisibility(INVISIBLE);
                }
                mTimerCounter++;
                mTimerHandler.postDelayed(this, 800);
            }
        };
    }

    @Override
    protected void onAttachedToWindow()
    {
        Log.i(TAG, "[onAttachedToWindow]");
        super.onAttachedToWindow();
        // The timer starts only when the view is attached. Detaching removes it, so a detached
        // panel does no periodic work.
        mTimerHandler.postDelayed(mTimerRunnable, 800);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        Log.i(TAG, "[onDetachedFromWindow]");
        mTimerHandler.removeCallbacks(mTimerRunnable);
        // The group-view popup is anchored to this panel, so it is dismissed together with it.
        if (mGroupViewWindow != null) mGroupViewWindow.dismiss();
        super.onDetachedFromWindow();
    }

    /**
     * Static setter: it changes the mode for every instance but redraws nothing. Callers follow it
     * with updateModeLayout and updateGridLayout.
     */
    public static void setMode(int mode)
    {
        Log.i(TAG, "[setMode] mode = " + mode);
        mMode = mode;
    }

    public int getMode()
    {
        return mMode;
    }

    /**
     * Setting a non-empty name also marks the group type as a user group, and an empty name resets
     * it to none. A lock-session type set earlier is overwritten either way.
     */
    public static void setGroupName(String groupName)
    {
        Log.i(TAG, "[setGroupName] groupName = " + groupName);
        mGroupName = groupName;
        setGroupType(mGroupName.isEmpty() ? GROUP_TYPE_NONE : GROUP_TYPE_USER_GROUP);
    }

    public static void setGroupType(int type)
    {
        Log.i(TAG, "[setGroupType] type = " + type);
        mGroupType = type;
    }

    public static int getGroupType()
    {
        return mGroupType;
    }

    public static void setGroupView(int groupView)
    {
        mGroupView = groupView;
    }

    /**
     * Writes the client list as an XML group file. The root is a group element with a class child.
     * Next comes one teacher element for the host, holding a name and a device. Then there is one
     * student element, with the same two children, for each other regular record. It returns false
     * when an argument or the host record is missing, or when serializing or opening the file
     * throws.
     */
    public static boolean saveUserList(String className, ArrayList<ClientRecord> clients, File outFile)
    {
        boolean result = true;
        ClientRecord hostRecord = NovoConstant.getHostRecord(clients);
        StringWriter writer = new StringWriter();

        Log.i(TAG, "[saveUserList] className = " + className);
        if (className == null || clients == null || outFile == null || hostRecord == null)
        {
            result = false;
        }
        else
        {
            Log.i(TAG, "[saveUserList] clients.size() = " + clients.size() + ", outputFile = " + outFile.getAbsolutePath());
            // The host is removed from a copy, so the caller's list is left as it is and the host
            // appears only as teacher.
            final ArrayList<ClientRecord> otherClients = new ArrayList<>(clients);
            FileOutputStream fos;

            otherClients.remove(hostRecord);

            try
            {
                XmlSerializer serializer = Xml.newSerializer();
                serializer.setOutput(writer);
                serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
                serializer.startDocument("UTF-8", true);
                serializer.startTag("", "group");
                serializer.startTag("", "class");
                serializer.text(className);
                serializer.endTag("", "class");
                serializer.startTag("", "teacher");
                serializer.startTag("", "name");
                // A missing user name is written as empty text, so every entry has the same two
                // children.
                serializer.text(hostRecord.user_name != null ? hostRecord.user_name : "");
                serializer.endTag("", "name");
                serializer.startTag("", "device");
                serializer.text(hostRecord.device_name);
                serializer.endTag("", "device");
                serializer.endTag("", "teacher");
                for (ClientRecord clientRecord : otherClients)
                {
                    if (NovoConstant.isRegularRecord(clientRecord))
                    {
                        serializer.startTag("", "student");
                        serializer.startTag("", "name");
                        serializer.text(clientRecord.user_name != null ? clientRecord.user_name : "");
                        serializer.endTag("", "name");
                        serializer.startTag("", "device");
                        serializer.text(clientRecord.device_name);
                        serializer.endTag("", "device");
                        serializer.endTag("", "student");
                    }
                }
                serializer.endTag("", "group");
                serializer.endDocument();
                serializer.flush();

                // The XML is built fully in memory first, so the file is opened only after
                // serializing has succeeded.
                fos = new FileOutputStream(outFile);
                try
                {
                    fos.write(writer.toString().getBytes());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                fos.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    public void setOnUpdateRemoteViewerListener(OnUpdateRemoteViewerListener listener)
    {
        mOnUpdateRemoteViewerListener = listener;
    }

    /**
     * Draws a received preview into the target's existing bitmap. In list mode the target is the
     * popup, but only if the selected client has this user id. In grid mode it is the first
     * visible tile showing this online client. With no target, or a null bitmap, nothing is drawn
     * but the spinner state may still change.
     */
    public void setPreviewImage(Bitmap bmpSrc, int userId)
    {
        // Queues two remote-viewer updates, since the preview changes what is on screen.
        mUpdateRVACounter = 2;
        ImageView ivTarget = null;
        
        Log.i(TAG, "[setPreviewImage] getMode() = " + getMode() + ", userId = " + userId + ", bmpSrc = " + bmpSrc);
        switch (getMode())
        {
            case MODE_LIST_VIEW:
                ClientRecord clientRecord = getClientRecord(mSelected);

                if (clientRecord != null && clientRecord.device_id == userId)
                {
                    ivTarget = (ImageView)mUserWindow.getContentView().findViewById(R.id.titlebar_user_list_grid_user_preview_image);
                    mUserWindow.getContentView().findViewById(R.id.titlebar_user_list_grid_user_preview_loading).setVisibility(INVISIBLE);
                }
                break;
            case MODE_GRID_VIEW:
                GridView gvGrid = (GridView)findViewById(R.id.titlebar_user_list_grid_gridview);
                for (int i = 0; i < gvGrid.getChildCount(); i++)
                {
                    View vTmp = gvGrid.getChildAt(i).findViewById(R.id.item_preview_image);
                    clientRecord = (ClientRecord)vTmp.getTag();
                    if (clientRecord != null)
                    {
                        Log.i(TAG, "[setPreviewImage] i = " + i + ", device_id = " + clientRecord.device_id + ", getClientName = " + NovoConstant.getClientName(clientRecord) + ", isOnLine = " + clientRecord.isOnLine);
                        if (clientRecord.device_id == userId && clientRecord.isOnLine)
                        {
                            ivTarget = (ImageView)vTmp;
                            View pv = gvGrid.getChildAt(i).findViewById(R.id.item_preview_loading);
                            // A false tag marks this tile as no longer waiting, so a later getView
                            // keeps its spinner hidden.
                            pv.setTag(false);
                            pv.setVisibility(INVISIBLE);
                            break;
                        }
                    }
                }
                break;
        }

        if (bmpSrc != null && ivTarget != null)
        {
            ivTarget.setBackgroundColor(Color.BLACK);
            // The source is scaled into the ImageView's own bitmap, which is then invalidated,
            // because changing the bitmap's pixels alone does not trigger a redraw.
            NovoConstant.drawBitmapToFit(((BitmapDrawable)ivTarget.getDrawable()).getBitmap(), bmpSrc);
            ivTarget.invalidate();
        }
    }

    /**
     * Forwards to the listener if one is registered. The timer, through mUpdateRVACounter, decides
     * how often this runs.
     */
    public void updateRemoteViewer()
    {
        if (mOnUpdateRemoteViewerListener != null)
        {
            Log.i(TAG, "[updateRemoteViewer]");
            mOnUpdateRemoteViewerListener.onUpdateRemoteViewer();
        }
    }

    public void updateAfterAdd(ClientRecord addClient)
    {
        if (getMode() == MODE_GRID_VIEW)
        {
            Log.i(TAG, "[updateAfterAdd] name = " + NovoConstant.getClientName(addClient));
        }
    }

    /**
     * Cleans up anything tied to a client that has left. The selection and popup are cleared if
     * they showed that client. The manage popup is closed if it was opened for that client. A drag
     * in progress is cancelled on API 24 and up.
     */
    public void updateAfterRemove(ClientRecord removeClient)
    {
        Log.i(TAG, "[updateAfterRemove] mSelected = " + mSelected + ", name = " + NovoConstant.getClientName(removeClient));
        if (mSelected.equals(NovoConstant.getClientName(removeClient)))
        {
            clearSelection();
        }
        // The manage popup's transfer entry carries the client it was opened for, so its tag
        // identifies the popup's client.
        if (mManageWindow != null && NovoConstant.getClientName((ClientRecord) mManageWindow.getContentView().findViewById(R.id.titlebar_user_list_grid_manage_transfer).getTag()).equals(NovoConstant.getClientName(removeClient)))
        {
            mManageWindow.dismiss();
        }
        if (mStartDragView != null && Build.VERSION.SDK_INT >= 24)
        {
            mStartDragView.cancelDragAndDrop();
        }
    }

    /**
     * Clears the selection, redraws the list or grid so no item is highlighted, and hides the
     * popup.
     */
    public void clearSelection()
    {
        Log.i(TAG, "[clearSelection]");
        mSelected = "";
        updateGridLayout();
        hideUserWindow();
    }

    /**
     * The main refresh entry point, called on every roster change and after dialogs close. The
     * list is copied, so later changes to the caller's list do not reach the panel until the next
     * call.
     */
    public void setClientList(ArrayList<ClientRecord> clients)
    {
        Log.i(TAG, "[setClientList] clients.size() = " + clients.size() + ", g_is_edition = " + NovoPresenterActivity.g_is_edition);
        // mIsHost is reset first, so when no host record exists this device is treated as not
        // being the host.
        mIsHost = false;
        mClients = new ArrayList<>(clients);
        mHost = NovoConstant.getHostRecord(mClients);
        mPresenters = NovoConstant.getAllPresenters(mClients);
        ((TextView)findViewById(R.id.titlebar_user_list_control_total_num)).setText(String.valueOf(mClients.size()));

        if (mHost != null)
        {
            mIsHost = NovoPresenterActivity.m_commTask.getMyUserID() == mHost.device_id;
            // Grid mode is only for the host. A device that has lost the host role is sent back to
            // list mode at once.
            if (!mIsHost && getMode() == MODE_GRID_VIEW)
            {
                setMode(MODE_LIST_VIEW);
                updateModeLayout();
                updateGridLayout();
            }
        }

        switch (NovoPresenterActivity.g_is_edition)
        {
            case 1:
            case 3:
                TextView tvModeratorName = (TextView) findViewById(R.id.titlebar_user_list_control_moderator_name);
                ToggleButton tbModeratorToggle = (ToggleButton) findViewById(R.id.titlebar_user_list_control_moderator_toggle);

                // The moderator line reads "myself" for the host, the host's name for other
                // clients, or "none" without an online host. The toggle can be used only by the
                // host or when nobody holds the role.
                tvModeratorName.setText(hostExist() ? mIsHost ? getResources().getString(R.string.myself) : NovoConstant.getClientName(mHost) : getResources().getString(R.string.none));
                tbModeratorToggle.setChecked(hostExist());
                tbModeratorToggle.setEnabled(!hostExist() || mIsHost);
                // For a non-host, a cover view is shown over the panel and any selection is
                // dropped, so its controls cannot be used.
                findViewById(R.id.titlebar_user_list_cover).setVisibility(!hostExist() || mIsHost ? INVISIBLE : VISIBLE);

                if (hostExist() && !mIsHost)
                {
                    clearSelection();
                }
                break;
            case 2:
            case 4:
                // In editions 2 and 4, three cover views block the panel for everyone except the
                // host.
                findViewById(R.id.titlebar_user_list_cover_1).setVisibility(mIsHost ? INVISIBLE : VISIBLE);
                findViewById(R.id.titlebar_user_list_cover_2).setVisibility(mIsHost ? INVISIBLE : VISIBLE);
                findViewById(R.id.titlebar_user_list_cover_3).setVisibility(mIsHost ? INVISIBLE : VISIBLE);
                break;
        }
        // updateDisplayLayout must run after mPresenters is set above. The later calls read the
        // mIsHost value and mode that were just decided.
        updateDisplayLayout();
        updateGroupLayout();
        updateGroupViewWindow();
        updateGroupMenuWindow();
        updateModeLayout();
        updateUserLayout();
        updateGridLayout();
    }

    /**
     * A host counts only when it is also online. An offline host record leaves every client free
     * to act.
     */
    private boolean hostExist()
    {
        return mHost != null && mHost.isOnLine;
    }

    /**
     * The name is trimmed before a linear search by display name, and the first match is returned.
     * It returns null when no client has that name.
     */
    private ClientRecord getClientRecord(String name)
    {
        name = name.trim();

        for (int i = 0; i < mClients.size(); i++)
        {
            if (NovoConstant.getClientName(mClients.get(i)).equals(name))
            {
                return mClients.get(i);
            }
        }
        return null;
    }

    /**
     * Asks the receiver to put a client on a display. It returns true only when a request was
     * actually sent. It refuses and returns false in three cases: while a request is pending, when
     * the client is already on that display, or when a presenting client asks for an unavailable
     * quadrant on these models. Example: a client presenting with two names shown who asks for
     * quadrant 4 is refused because 4 > 2.
     */
    private boolean setUserDisplay(final ClientRecord clientRecord, final int displayNum)
    {
        int resId;
        boolean displayed = false;

        if (mTimeOutQuad > 0)
        {
            return displayed;
        }

        // The warning text depends on whether the target is this device and on full screen versus
        // quadrant, and is used only when the client is already on that display.
        if (displayNum == DISPLAY_FULL)
        {
            resId = clientRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID() ?
                    R.string.You_are_already_shown_on_the_screen :
                    R.string.The_participant_is_already_shown_on_the_screen;
        }
        else
        {
            resId = clientRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID() ?
                    R.string.You_are_currently_on_this_screen_quadrant :
                    R.string.The_participant_is_currently_on_this_screen_quadrant;
        }

        if (NovoConstant.isPresenterState(clientRecord.device_state, displayNum))
        {
            final NovoDialog novoDialog = new NovoDialog(getContext());
            novoDialog.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    novoDialog.dismiss();
                    switch (v.getId())
                    {
                        case R.id.dialog_no:
                            NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, clientRecord.device_id);
                            mUserWindow.getContentView().findViewById(R.id.item_panel_quad_loading).setVisibility(VISIBLE);
                            mTimeOutQuad = 5;
                            break;
                    }
                }
            });

            // From version 2.2, the host or the client itself gets a second button to stop the
            // projection. Its id is dialog_no, and the listener above sends STOP_PRESENTATION.
            if ((CommTask.double_rva_version >= 2.2) && (mIsHost || (clientRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID())))
            {
                novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getString(resId), getResources().getString(R.string.ok), getResources().getString(R.string.Withdraw_Projection));
                novoDialog.show();
            }
            else
            {
                novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getString(resId), getResources().getString(R.string.ok));
                // Without that option, the warning style depends on the model. Models 0 and 2 show
                // a toast from version 2.5 and a dialog below it, model 1 a toast, and models 3
                // and 4 a dialog. Any other model shows nothing.
                switch (CommTask.getModel())
                {
                    case 0:
                    case 2:
                        if (CommTask.double_rva_version >= 2.5)
                        {
                            Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        novoDialog.show();
                        break;
                    case 1:
                        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                    case 4:
                        novoDialog.show();
                        break;
                }
            }
        }
        else if ((((CommTask.getModel() == 0 || CommTask.getModel() == 2) && (CommTask.double_rva_version >= 2.5)) ||
                 (CommTask.getModel() == 1)) &&
                NovoConstant.isPresenterState(clientRecord.device_state) && (displayNum > mDisplayCount || mDisplayCount == 1))
        {
            resId = clientRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID() ?
                    R.string.You_can_t_be_on_this_screen_quadrant :
                    R.string.The_participant_can_t_be_on_this_screen_quadrant;
            Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The request is sent here, and the pending countdown starts whether or not a dialog
            // follows.
            NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST, clientRecord.device_id, displayNum);
            mTimeOutQuad = 5;
            if (CommTask.getModel() != 4 && clientRecord.device_id != NovoPresenterActivity.m_commTask.getMyUserID() &&
                NovoConstant.isRegularRecord(clientRecord) &&
                !NovoConstant.isPresenterState(clientRecord.device_state))
            {
                // These models and editions send without waiting for the client's answer. All
                // other cases show the 23-second waiting dialog. Both paths report success.
                if (((CommTask.getModel() == 0 || CommTask.getModel() == 2) && (CommTask.double_rva_version < 2.5 || NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4)) ||
                    (CommTask.getModel() == 3 && (NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4)))
                {
                    displayed = true;
                }
                else
                {
                    showResponseDialog(clientRecord, 2);
                    displayed = true;
                }
            }
            else
            {
                displayed = true;
            }
        }
        return displayed;
    }

    /**
     * Pulls a pending countdown forward so it ends on the next timer tick. The spinners are then
     * hidden and the list redrawn about 0.8 s later, not after the full 4 s.
     */
    public void resetTimeOutQuad()
    {
        if (mTimeOutQuad >= 1)
        {
            mTimeOutQuad = 1;
        }
    }

    /**
     * Chooses the display icon for a list item. Full screen is checked first, then quadrants 1 to
     * 4, and the first match wins. The enable flag picks the active or dimmed variant. A null or
     * non-presenting client gets the transparent colour resource.
     */
    private int getDisplayResourceId(ClientRecord clientRecord, final boolean enable)
    {
        int resourceId = android.R.color.transparent;

        if (clientRecord != null)
        {
            if (NovoConstant.isPresenterState(clientRecord.device_state, DISPLAY_FULL))
            {
                resourceId = enable ? R.drawable.titlebar_user_list_display_on_full : R.drawable.titlebar_user_list_display_off_full;
            }
            else if (NovoConstant.isPresenterState(clientRecord.device_state, 1))
            {
                resourceId = enable ? R.drawable.titlebar_user_list_display_on_1 : R.drawable.titlebar_user_list_display_off_1;
            }
            else if (NovoConstant.isPresenterState(clientRecord.device_state, 2))
            {
                resourceId = enable ? R.drawable.titlebar_user_list_display_on_2 : R.drawable.titlebar_user_list_display_off_2;
            }
            else if (NovoConstant.isPresenterState(clientRecord.device_state, 3))
            {
                resourceId = enable ? R.drawable.titlebar_user_list_display_on_3 : R.drawable.titlebar_user_list_display_off_3;
            }
            else if (NovoConstant.isPresenterState(clientRecord.device_state, 4))
            {
                resourceId = enable ? R.drawable.titlebar_user_list_display_on_4 : R.drawable.titlebar_user_list_display_off_4;
            }
        }
        return resourceId;
    }

    /**
     * Gives the left edge of a label for slot userIndex (1-based) out of userCount names. In dp
     * terms: one name sits at 278 - 125 = 153; two or four use 278 - 134 - 125 = 19 on the left
     * and 278 + 134 - 125 = 287 on the right; the third of three is centred at 153. Other counts
     * give -1.
     */
    private float getDisplayUserPosX(int userCount, int userIndex)
    {
        switch (userCount)
        {
            case 1:
                return DISPLAY_CENTER_X - DISPLAY_USER_CENTER_X;
            case 2:
                switch (userIndex)
                {
                    case 1:
                        return DISPLAY_CENTER_X - (DISPLAY_USER_CENTER_X + DISPLAY_MARGIN) - DISPLAY_USER_CENTER_X;
                    case 2:
                        return DISPLAY_CENTER_X + (DISPLAY_USER_CENTER_X + DISPLAY_MARGIN) - DISPLAY_USER_CENTER_X;
                }
            case 3:
                switch (userIndex)
                {
                    case 1:
                        return DISPLAY_CENTER_X - (DISPLAY_USER_CENTER_X + DISPLAY_MARGIN) - DISPLAY_USER_CENTER_X;
                    case 2:
                        return DISPLAY_CENTER_X + (DISPLAY_USER_CENTER_X + DISPLAY_MARGIN) - DISPLAY_USER_CENTER_X;
                    case 3:
                        return DISPLAY_CENTER_X - DISPLAY_USER_CENTER_X;
                }
            case 4:
                switch (userIndex)
                {
                    case 1:
                    case 3:
                        return DISPLAY_CENTER_X - (DISPLAY_USER_CENTER_X + DISPLAY_MARGIN) - DISPLAY_USER_CENTER_X;
                    case 2:
                    case 4:
                        return DISPLAY_CENTER_X + (DISPLAY_USER_CENTER_X + DISPLAY_MARGIN) - DISPLAY_USER_CENTER_X;
                }
        }
        return -1;
    }

    /**
     * Gives the top edge the same way. In dp terms, one or two names sit at 72 - 22 = 50. With
     * three or four names, the top row is at 72 - 31 - 22 = 19 and the bottom row at 72 + 31 - 22
     * = 81. Other counts give -1.
     */
    private float getDisplayUserPosY(int userCount, int userIndex)
    {
        switch (userCount)
        {
            case 1:
                return DISPLAY_CENTER_Y - DISPLAY_USER_CENTER_Y;
            case 2:
                switch (userIndex)
                {
                    case 1:
                    case 2:
                        return DISPLAY_CENTER_Y - DISPLAY_USER_CENTER_Y;
                }
            case 3:
                switch (userIndex)
                {
                    case 1:
                    case 2:
                        return DISPLAY_CENTER_Y - (DISPLAY_USER_CENTER_Y + DISPLAY_MARGIN) - DISPLAY_USER_CENTER_Y;
                    case 3:
                        return DISPLAY_CENTER_Y + (DISPLAY_USER_CENTER_Y + DISPLAY_MARGIN) - DISPLAY_USER_CENTER_Y;
                }
            case 4:
                switch (userIndex)
                {
                    case 1:
                    case 2:
                        return DISPLAY_CENTER_Y - (DISPLAY_USER_CENTER_Y + DISPLAY_MARGIN) - DISPLAY_USER_CENTER_Y;
                    case 3:
                    case 4:
                        return DISPLAY_CENTER_Y + (DISPLAY_USER_CENTER_Y + DISPLAY_MARGIN) - DISPLAY_USER_CENTER_Y;
                }
        }
        return -1;
    }

    private void updateGroupLayout()
    {
        Log.i(TAG, "[updateGroupLayout]");
        int number = 0;

        switch (NovoPresenterActivity.g_is_edition)
        {
            case 1:
            case 3:
                // In editions 1 and 3, the moderator toggle is hidden from clients when another
                // device holds the role. The corporate lock-session toggle is shown and usable
                // only by the host, and its label also needs version 2.3.
                findViewById(R.id.titlebar_user_list_control_moderator_toggle).setVisibility(hostExist() && !mIsHost ? INVISIBLE : VISIBLE);
                findViewById(R.id.titlebar_user_list_control_moderator_toggle_text).setVisibility(hostExist() && !mIsHost ? INVISIBLE : VISIBLE);
                /************ Lock Session (Corp) ************/
                findViewById(R.id.titlebar_user_list_control_lock_session_corp_label).setVisibility((CommTask.double_rva_version >= 2.3) && mIsHost ? VISIBLE : INVISIBLE);
                findViewById(R.id.titlebar_user_list_control_lock_session_corp_toggle).setVisibility( mIsHost ? VISIBLE : INVISIBLE);
                findViewById(R.id.titlebar_user_list_control_lock_session_corp_toggle).setEnabled(mIsHost);
                findViewById(R.id.titlebar_user_list_control_lock_session_corp_toggle).setSelected(getGroupType() == GROUP_TYPE_LOCK_SESSION);
                break;
            case 2:
            case 4:
                // In editions 2 and 4, a loaded user group replaces the lock-session and
                // group-menu controls with the group name, load and filter controls. Those
                // controls are enabled only for the host.
                findViewById(R.id.titlebar_user_list_control_lock_session_edu_label).setVisibility((CommTask.double_rva_version >= 2.3) && mIsHost && getGroupType() != GROUP_TYPE_USER_GROUP ? VISIBLE : INVISIBLE);
                findViewById(R.id.titlebar_user_list_control_lock_session_edu_toggle).setVisibility((CommTask.double_rva_version >= 2.3) && mIsHost && getGroupType() != GROUP_TYPE_USER_GROUP ? VISIBLE : INVISIBLE);
                findViewById(R.id.titlebar_user_list_control_group_menu).setVisibility(mIsHost && getGroupType() != GROUP_TYPE_USER_GROUP ? VISIBLE : INVISIBLE);
                findViewById(R.id.titlebar_user_list_control_group_name).setVisibility(getGroupType() == GROUP_TYPE_USER_GROUP ? VISIBLE : INVISIBLE);
                findViewById(R.id.titlebar_user_list_control_group_load).setVisibility(getGroupType() == GROUP_TYPE_USER_GROUP ? VISIBLE : INVISIBLE);
                findViewById(R.id.titlebar_user_list_control_group_view).setVisibility(getGroupType() == GROUP_TYPE_USER_GROUP ? VISIBLE : INVISIBLE);
                ((TextView) findViewById(R.id.titlebar_user_list_control_group_load_name)).setText(!mGroupName.isEmpty() ? mGroupName : getResources().getString(R.string.group_not_selected));
		        findViewById(R.id.titlebar_user_list_control_lock_session_edu_label).setEnabled(mIsHost);
                findViewById(R.id.titlebar_user_list_control_lock_session_edu_toggle).setEnabled(mIsHost);
                findViewById(R.id.titlebar_user_list_control_group_load).setEnabled(mIsHost);
                // The drop-down arrow on the group-load control appears only for the host, and
                // only on these models and versions.
                if (CommTask.getModel() == 1 ||
                   ((CommTask.getModel() == 0 || CommTask.getModel() == 2) && CommTask.double_rva_version >= 2.5))
                {
                    findViewById(R.id.titlebar_user_list_control_group_load_arrow).setVisibility(mIsHost ? VISIBLE : INVISIBLE);
                }
                findViewById(R.id.titlebar_user_list_control_lock_session_edu_toggle).setSelected(getGroupType() == GROUP_TYPE_LOCK_SESSION);
                break;
        }

        // Model 5 hides all moderator controls whatever the edition.
        if (CommTask.getModel() == 5)
        {
            findViewById(R.id.titlebar_user_list_control_moderator_text).setVisibility(INVISIBLE);
            findViewById(R.id.titlebar_user_list_control_moderator_name).setVisibility(INVISIBLE);
            findViewById(R.id.titlebar_user_list_control_moderator_toggle).setVisibility(INVISIBLE);
            findViewById(R.id.titlebar_user_list_control_moderator_toggle_text).setVisibility(INVISIBLE);
        }

        // Shows the active filter with its count. Example: three clients with two online give
        // "(3)" for all, "(2)" for connected and "(1)" for disconnected.
        switch (mGroupView)
        {
            case GROUP_VIEW_ALL:
                number = mClients.size();
                ((TextView)findViewById(R.id.titlebar_user_list_control_group_view_name)).setText(getResources().getString(R.string.show_all) + " " + getResources().getString(R.string.users) + " (" + String.valueOf(number) + ")");
                break;
            case GROUP_VIEW_ONLINE:
                for (ClientRecord clientRecord : mClients)
                    number += clientRecord.isOnLine ? 1 : 0;
                ((TextView)findViewById(R.id.titlebar_user_list_control_group_view_name)).setText(getResources().getString(R.string.show_connected) + " " + getResources().getString(R.string.users) + " (" + String.valueOf(number) + ")");
                break;
            case GROUP_VIEW_OFFLINE:
                for (ClientRecord clientRecord : mClients)
                    number += clientRecord.isOnLine ? 0 : 1;
                ((TextView)findViewById(R.id.titlebar_user_list_control_group_view_name)).setText(getResources().getString(R.string.show_disconnected) + " " + getResources().getString(R.string.users) + " (" + String.valueOf(number) + ")");
                break;
        }
    }

    /**
     * Recounts all three filters in one pass, so an open filter popup shows current numbers. It
     * does nothing when the popup is closed.
     */
    private void updateGroupViewWindow()
    {
        if (mGroupViewWindow != null)
        {
            int nGroupAll = 0, nGroupOnline = 0, nGroupOffline = 0;
            for (ClientRecord clientRecord : mClients)
            {
                nGroupAll++;
                nGroupOnline += clientRecord.isOnLine ? 1 : 0;
                nGroupOffline += clientRecord.isOnLine ? 0 : 1;
            }

            TextView tvGroupAll = (TextView)mGroupViewWindow.getContentView().findViewById(R.id.titlebar_user_list_control_group_view_all);
            TextView tvGroupOnline = (TextView)mGroupViewWindow.getContentView().findViewById(R.id.titlebar_user_list_control_group_view_online);
            TextView tvGroupOffline = (TextView)mGroupViewWindow.getContentView().findViewById(R.id.titlebar_user_list_control_group_view_offline);
            tvGroupAll.setText(getResources().getString(R.string.show_all) + " " + getResources().getString(R.string.users) + " (" + String.valueOf(nGroupAll) + ")");
            tvGroupOnline.setText(getResources().getString(R.string.show_connected) + " " + getResources().getString(R.string.users) + " (" + String.valueOf(nGroupOnline) + ")");
            tvGroupOffline.setText(getResources().getString(R.string.show_disconnected) + " " + getResources().getString(R.string.users) + " (" + String.valueOf(nGroupOffline) + ")");
        }
    }

    /**
     * Choosing a group is disabled during a session lock. Saving needs more than one regular
     * record, as counted by NovoConstant.getRegularRecordCount.
     */
    private void updateGroupMenuWindow()
    {
        if (mGroupMenuWindow != null)
        {
            mGroupMenuWindow.getContentView().findViewById(R.id.titlebar_user_list_control_group_menu_choose).setEnabled(getGroupType() != GROUP_TYPE_LOCK_SESSION);
            mGroupMenuWindow.getContentView().findViewById(R.id.titlebar_user_list_control_group_menu_save).setEnabled(NovoConstant.getRegularRecordCount(mClients) > 1);
        }
    }

    /**
     * Rebuilds the screen map from mPresenters. It queues two remote-viewer updates, refills the
     * labels, and keeps or closes the display menu depending on whether its client is still shown.
     */
    private void updateDisplayLayout()
    {
        Log.i(TAG, "[updateDisplayLayout]");
        mUpdateRVACounter = 2;

        boolean hasDisplay;
        // Any quadrant presenter switches the summary to quadrant mode. Only when all four are
        // empty is the full-screen name shown, which may be the name of a null record.
        if (mPresenters[DISPLAY_QUAD] != null ||
            mPresenters[2] != null ||
            mPresenters[3] != null ||
            mPresenters[4] != null)
        {
            hasDisplay = true;
        }
        else
        {
            hasDisplay = false;
        }
        Log.i(TAG, "[setDisplay] display = " + (hasDisplay ? 1 : 0));

        switch (hasDisplay ? 1 : 0)
        {
            case 0:
                ((TextView)findViewById(R.id.titlebar_user_list_control_display_full)).setText(NovoConstant.getClientName(mPresenters[DISPLAY_FULL]));
                break;
            case 1:
                ((TextView)findViewById(R.id.titlebar_user_list_control_display_quad_1)).setText("1. " + NovoConstant.getClientName(mPresenters[1]));
                ((TextView)findViewById(R.id.titlebar_user_list_control_display_quad_2)).setText("2. " + NovoConstant.getClientName(mPresenters[2]));
                ((TextView)findViewById(R.id.titlebar_user_list_control_display_quad_3)).setText("3. " + NovoConstant.getClientName(mPresenters[3]));
                ((TextView)findViewById(R.id.titlebar_user_list_control_display_quad_4)).setText("4. " + NovoConstant.getClientName(mPresenters[4]));
                break;
        }
        findViewById(R.id.titlebar_user_list_control_display_full).setVisibility(hasDisplay ? INVISIBLE : VISIBLE);
        findViewById(R.id.titlebar_user_list_control_display_1).setVisibility(hasDisplay ? VISIBLE : INVISIBLE);
        findViewById(R.id.titlebar_user_list_control_display_2).setVisibility(hasDisplay ? VISIBLE : INVISIBLE);

        TextView[] tvDisplayUsers =
        {
            (TextView)mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_user_1),
            (TextView)mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_user_2),
            (TextView)mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_user_3),
            (TextView)mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_user_4),
        };

        // mDisplayCount is the number of labels shown: 1 for full screen, or the count of
        // quadrants in use. The labels are filled in order, as they are shown and placed by count.
        mDisplayCount = 0;
        String selName = null;
        boolean selExist = false;

        // The open display menu remembers its client in its content view's tag. The client's name
        // is kept so the matching label can be found again after the refill.
        if (mDisplayMenuWindow != null)
        {
            ClientRecord clientRecord = (ClientRecord)mDisplayMenuWindow.getContentView().getTag();
            selName = NovoConstant.getClientName(clientRecord);
        }

        // All labels are first reset to empty, unselected and hidden, so labels beyond the new
        // count do not keep an old client.
        for (TextView tvDisplayUser : tvDisplayUsers)
        {
            tvDisplayUser.setTag(null);
            tvDisplayUser.setSelected(false);
            tvDisplayUser.setVisibility(INVISIBLE);
        }

        if (mPresenters[DISPLAY_FULL] != null)
        {
            tvDisplayUsers[0].setTag(mPresenters[DISPLAY_FULL]);
            tvDisplayUsers[0].setText(mPresenters[DISPLAY_FULL].device_id == NovoPresenterActivity.m_commTask.getMyUserID() ? getResources().getString(R.string.myself) + "(" + NovoConstant.getClientName(mPresenters[DISPLAY_FULL]) + ")" : NovoConstant.getClientName(mPresenters[DISPLAY_FULL]));
            mDisplayCount = 1;
        }
        else
        {
            if (mPresenters[1] != null)
            {
                tvDisplayUsers[0].setTag(mPresenters[1]);
                tvDisplayUsers[0].setText(mPresenters[1].device_id == NovoPresenterActivity.m_commTask.getMyUserID() ? getResources().getString(R.string.myself) + "(" + NovoConstant.getClientName(mPresenters[1]) + ")" : NovoConstant.getClientName(mPresenters[1]));
                mDisplayCount++;
            }
            if (mPresenters[2] != null)
            {
                tvDisplayUsers[mDisplayCount].setTag(mPresenters[2]);
                tvDisplayUsers[mDisplayCount].setText(mPresenters[2].device_id == NovoPresenterActivity.m_commTask.getMyUserID() ? getResources().getString(R.string.myself) + "(" + NovoConstant.getClientName(mPresenters[2]) + ")" : NovoConstant.getClientName(mPresenters[2]));
                mDisplayCount++;
            }
            if (mPresenters[3] != null)
            {
                tvDisplayUsers[mDisplayCount].setTag(mPresenters[3]);
                tvDisplayUsers[mDisplayCount].setText(mPresenters[3].device_id == NovoPresenterActivity.m_commTask.getMyUserID() ? getResources().getString(R.string.myself) + "(" + NovoConstant.getClientName(mPresenters[3]) + ")" : NovoConstant.getClientName(mPresenters[3]));
                mDisplayCount++;
            }
            if (mPresenters[4] != null)
            {
                tvDisplayUsers[mDisplayCount].setTag(mPresenters[4]);
                tvDisplayUsers[mDisplayCount].setText(mPresenters[4].device_id == NovoPresenterActivity.m_commTask.getMyUserID() ? getResources().getString(R.string.myself) + "(" + NovoConstant.getClientName(mPresenters[4]) + ")" : NovoConstant.getClientName(mPresenters[4]));
                mDisplayCount++;
            }
        }

        for (int i = 0; i < mDisplayCount; i++)
        {
            tvDisplayUsers[i].setX(getDisplayUserPosX(mDisplayCount, i + 1));
            tvDisplayUsers[i].setY(getDisplayUserPosY(mDisplayCount, i + 1));
            tvDisplayUsers[i].setVisibility(VISIBLE);
        }

        // Labels are filled from index 0 with no gaps, so the scan stops at the first empty one.
        for (TextView tvDisplayUser : tvDisplayUsers)
        {
            if (tvDisplayUser.getTag() == null)
            {
                break;
            }
            else if (NovoConstant.getClientName((ClientRecord) tvDisplayUser.getTag()).equals(selName))
            {
                if (mDisplayMenuWindow != null)
                {
                    // The open menu is moved onto the label now showing its client, with the same
                    // offset it was first shown at, since the label may have changed slot.
                    mDisplayMenuWindow.update(tvDisplayUser, (int) NovoConstant.dpToPixel(-15), (int) NovoConstant.dpToPixel(-19), -2, -2);
                }
                tvDisplayUser.setSelected(true);
                selExist = true;
                break;
            }
        }

        // Clears any drag highlight left on the regions when this device is not the host.
        if (hostExist() && !mIsHost)
        {
            mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_region_1).setSelected(false);
            mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_region_2).setSelected(false);
            mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_region_3).setSelected(false);
            mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_region_4).setSelected(false);
        }

        // The menu closes if its client is no longer on screen or if another device holds the host
        // role.
        if (mDisplayMenuWindow != null && (hostExist() && !mIsHost || !selExist))
        {
            mDisplayMenuWindow.dismiss();
        }
    }

    /**
     * The list and grid icons appear only for the host in editions 2 and 4, and the icon shown
     * matches the current mode. The refresh checkbox appears only in grid mode. Only the GridView
     * for the current mode is laid out; the other is GONE.
     */
    private void updateModeLayout()
    {
        boolean isEduVersion = NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4;

        findViewById(R.id.titlebar_user_list_control_listview).setVisibility(isEduVersion && mIsHost && getMode() == MODE_LIST_VIEW ? VISIBLE : INVISIBLE);
        findViewById(R.id.titlebar_user_list_control_gridview).setVisibility(isEduVersion && mIsHost && getMode() == MODE_GRID_VIEW ? VISIBLE : INVISIBLE);
        findViewById(R.id.titlebar_user_list_control_refresh).setVisibility(getMode() == MODE_GRID_VIEW ? VISIBLE : INVISIBLE);

        findViewById(R.id.titlebar_user_list_grid_listview).setVisibility(getMode() == MODE_LIST_VIEW ? VISIBLE : GONE);
        findViewById(R.id.titlebar_user_list_grid_gridview).setVisibility(getMode() == MODE_GRID_VIEW ? VISIBLE : GONE);
    }

    /**
     * Refreshes the popup for mSelected. This happens only outside grid mode, because grid mode
     * shows the same buttons on the selected tile.
     */
    private void updateUserLayout()
    {
        Log.i(TAG, "[updateUserLayout]");
        mUpdateRVACounter = 2;
        ClientRecord clientRecord;

        if (getMode() != MODE_GRID_VIEW)
        {
            clientRecord = getClientRecord(mSelected);
            ((TextView)mUserWindow.getContentView().findViewById(R.id.titlebar_user_list_grid_user_name)).setText(clientRecord != null ? NovoConstant.getClientName(clientRecord) : "");

            // When no preview can come, the spinner is hidden so it does not spin forever.
            if (!isPreviewAvailable(clientRecord))
            {
                mUserWindow.getContentView().findViewById(R.id.titlebar_user_list_grid_user_preview_loading).setVisibility(INVISIBLE);
            }

            if (clientRecord != null)
            {
                mUserWindow.getContentView().findViewById(R.id.titlebar_user_list_grid_user_preview_image).setVisibility(isPreviewAvailable(clientRecord) ? VISIBLE : INVISIBLE);
                // Each button is marked when the client is already on that display, so the popup
                // mirrors the client's current place on screen.
                mUserWindow.getContentView().findViewById(R.id.titlebar_user_list_grid_user_full).setSelected(NovoConstant.isPresenterState(clientRecord.device_state, DISPLAY_FULL));
                mUserWindow.getContentView().findViewById(R.id.titlebar_user_list_grid_user_quad_1).setSelected(NovoConstant.isPresenterState(clientRecord.device_state, 1));
                mUserWindow.getContentView().findViewById(R.id.titlebar_user_list_grid_user_quad_2).setSelected(NovoConstant.isPresenterState(clientRecord.device_state, 2));
                mUserWindow.getContentView().findViewById(R.id.titlebar_user_list_grid_user_quad_3).setSelected(NovoConstant.isPresenterState(clientRecord.device_state, 3));
                mUserWindow.getContentView().findViewById(R.id.titlebar_user_list_grid_user_quad_4).setSelected(NovoConstant.isPresenterState(clientRecord.device_state, 4));
            }
        }
    }

    /**
     * Redraws the current mode's GridView through its adapter and queues two remote-viewer
     * updates.
     */
    public void updateGridLayout()
    {
        Log.i(TAG, "[updateGridLayout]");
        mUpdateRVACounter = 2;
        
        switch (getMode())
        {
            case MODE_LIST_VIEW:
                ((ListViewAdapter)((GridView)findViewById(R.id.titlebar_user_list_grid_listview)).getAdapter()).notifyDataSetChanged();
                break;
            case MODE_GRID_VIEW:
                ((GridViewAdapter)((GridView)findViewById(R.id.titlebar_user_list_grid_gridview)).getAdapter()).notifyDataSetChanged();
                break;
        }
    }

    private void showUserWindow()
    {
        Log.i(TAG, "[showUserWindow]");
        // The popup opens only when a client is selected and it is not already open. Calling this
        // twice does not move it back to the centre.
        if (!mUserWindow.isShowing() && !mSelected.isEmpty())
        {
            // The popup is centred on the physical display. Example: a 1920 x 1080 screen and a
            // 312 x 433 pixel popup give (804, 323).
            mUserWindow.showAtLocation(getRootView(),
                   Gravity.TOP | Gravity.LEFT,
                   (Resources.getSystem().getDisplayMetrics().widthPixels - mUserWindow.getWidth()) / 2,
                   (Resources.getSystem().getDisplayMetrics().heightPixels - mUserWindow.getHeight()) / 2);
        }
    }

    public void hideUserWindow()
    {
        Log.i(TAG, "[hideUserWindow]");
        if (mUserWindow.isShowing())
            mUserWindow.dismiss();
    }

    /**
     * Shows a waiting dialog for a request sent to a client. A cancel button is offered only for
     * cmd 2, and it sends VIEWER_REQUEST with 100 and ends the pending countdown early. After 23
     * seconds without an answer the dialog closes on its own, and for cmd 2 it first sends
     * VIEWER_REQUEST with 102.
     */
    public void showResponseDialog(final ClientRecord clientRecord, final int cmd)
    {
        Log.i(TAG, "[showResponseDialog]");
        mResponseDialog = new NovoDialog(getContext());
        mResponseDialog.setTag(clientRecord);
        mResponseDialog.setDialog(getResources().getString(R.string.request_confirm), getResources().getString(R.string.Waiting_for_response), cmd == 2 ? getResources().getString(R.string.cancel) : "", "", 1);
        mResponseDialog.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST, clientRecord.device_id, 100);
                hideResponseDialog();
                resetTimeOutQuad();
            }
        });
        mResponseDialog.show();
        
        // Any earlier countdown is cancelled, so only the newest dialog is counted down.
        mResponseHandler.removeCallbacksAndMessages(null);
        mResponseHandler.postDelayed(new Runnable()
        {
            // The first tick runs 300 ms after showing and displays 23. Then one tick runs per
            // second: 23, 22, ..., 1, 0. The tick that shows 0 finds the post-decrement test false
            // and ends the wait about 23.3 s after the dialog opened.
            int countdown = 23;
            @Override
            public void run()
            {
                if (mResponseDialog != null)
                {
                    ((TextView) mResponseDialog.findViewById(R.id.dialog_second)).setText(String.valueOf(countdown));
                    if ((countdown--) > 0)
                    {
                        mResponseHandler.postDelayed(this, 1000);
                    }
                    else
                    {
                        if (cmd == 2)
                        {
                            NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST, clientRecord.device_id, 102);
                        }
                        hideResponseDialog();
                    }
                }
            }
        }, 300);
    }

    /**
     * Stops the countdown and closes the dialog. When one was open, it also redraws the whole
     * panel from the cached list, since the answer may have changed what is on screen.
     */
    public void hideResponseDialog()
    {
        Log.i(TAG, "[hideResponseDialog]");
        mResponseHandler.removeCallbacksAndMessages(null);
        if (mResponseDialog != null)
        {
            mResponseDialog.dismiss();
            mResponseDialog = null;
            setClientList(mClients);
        }
    }

    /**
     * Requests a preview only for clients that can supply one. If the popup's preview area is
     * showing, its bitmap is cleared and its spinner shown first. From version 1.6 the request
     * goes over a data connection, with PREVIEW_DATA sent to the target. Older versions send
     * SCREENSHOT_REQUEST.
     */
    private void requestPreviewImage(ClientRecord clientRecord)
    {
        if (isPreviewAvailable(clientRecord))
        {
            Log.i(TAG, "[requestPreviewImage] getClientName = " + NovoConstant.getClientName(clientRecord));
            if (mUserWindow.isShowing())
            {
                if (mUserWindow.getContentView().findViewById(R.id.titlebar_user_list_grid_user_preview).getVisibility() == VISIBLE)
                {
                    Bitmap bitmap = ((BitmapDrawable)((ImageView) mUserWindow.getContentView().findViewById(R.id.titlebar_user_list_grid_user_preview_image)).getDrawable()).getBitmap();
                    bitmap.eraseColor(Color.TRANSPARENT);
                    mUserWindow.getContentView().findViewById(R.id.titlebar_user_list_grid_user_preview_loading).setVisibility(VISIBLE);
                }
            }
            if (CommTask.double_rva_version >= 1.6)
            {
                NovoPresenterActivity.m_commTask.createDataConnection();
                NovoPresenterActivity.m_commTask.requestPreviewDataOnDataPort(Common.CMD.PREVIEW_DATA, NovoPresenterActivity.m_commTask.getMyUserID(), 0,null);
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.PREVIEW_DATA, clientRecord.device_id);
                Log.i(TAG, "[requestPreviewImage] send CMD.PREVIEW_DATA deviceId = " + clientRecord.device_id);
            }
            else
            {
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREENSHOT_REQUEST, clientRecord.device_id);
                Log.i(TAG, "[requestPreviewImage] send CMD.SCREENSHOT_REQUEST deviceId = " + clientRecord.device_id);
            }
        }
    }

    /**
     * A preview is available only for an online, regular client that is not the host, is not
     * presenting and is not this device. Editions 1 and 3 never offer one. A null record is
     * unavailable.
     */
    private boolean isPreviewAvailable(ClientRecord clientRecord)
    {
        boolean available;
        if ((NovoPresenterActivity.g_is_edition == 1 || NovoPresenterActivity.g_is_edition == 3) ||
            (clientRecord == null || !NovoConstant.isRegularRecord(clientRecord)) ||
            (clientRecord != null && (NovoConstant.isHostState(clientRecord.device_state) ||
                                      NovoConstant.isPresenterState(clientRecord.device_state) ||
                                      clientRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID() ||
                                      !clientRecord.isOnLine)))
        {
            available = false;
        }
        else
        {
            available = true;
        }
        return available;
    }

    /**
     * Hands the host role to another client. While a vote question is open on the voting screen,
     * only a warning is shown. Otherwise a yes/no confirmation asks first. On yes, the waiting
     * dialog opens with cmd 8, which has no cancel button, and MODERATOR_REQUEST is sent.
     */
    private void transferModeratorRole(final ClientRecord clientRecord)
    {
        Log.i(TAG, "[transferModeratorRole]");
        if (VotingActivity.questionData != null && NovoPresenterActivity.isInVotingScreen)
        {
            mConfirmationDialog = new NovoDialog(getContext());
            mConfirmationDialog.setTag(clientRecord);
            mConfirmationDialog.setDialog(getResources().getString(R.string.warning), getResources().getString(R.string.not_allow_transfer_host_in_voting), getResources().getString(R.string.ok));
            mConfirmationDialog.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    hideConfirmationDialog(clientRecord.device_id);
                }
            });
            mConfirmationDialog.show();
        }
        else
        {
            mConfirmationDialog = new NovoDialog(getContext());
            mConfirmationDialog.setTag(clientRecord);
            mConfirmationDialog.setDialog(getResources().getString(R.string.host_transfer), getResources().getString(R.string.transfer_host_role_to, NovoConstant.getClientName(clientRecord)), getResources().getString(R.string.yes), getResources().getString(R.string.no));
            mConfirmationDialog.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    switch (v.getId())
                    {
                        case R.id.dialog_yes:
                            showResponseDialog(clientRecord, 8);
                            NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_REQUEST, clientRecord.device_id);
                            break;
                    }
                    // The confirmation is closed by its client's id, whichever button was pressed.
                    hideConfirmationDialog(clientRecord.device_id);
                }
            });
            mConfirmationDialog.show();
        }
    }

    /**
     * Asks before removing a client from the session. On yes, it closes the popup and sends
     * CLIENT_REMOVE. Below version 2.3 nothing is shown.
     */
    private void terminateParticipant(final ClientRecord clientRecord)
    {
        Log.i(TAG, "[terminateParticipant]");
        if (!(CommTask.double_rva_version < 2.3))
        {
            mConfirmationDialog = new NovoDialog(getContext());
            mConfirmationDialog.setTag(clientRecord);
            mConfirmationDialog.setDialog(getResources().getString(R.string.Terminate_participant), getResources().getString(R.string.Are_you_sure_to_terminate, NovoConstant.getClientName(clientRecord)), getResources().getString(R.string.yes), getResources().getString(R.string.no));
            mConfirmationDialog.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    switch (v.getId())
                    {
                        case R.id.dialog_yes:
                            hideUserWindow();
                            NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CLIENT_REMOVE, clientRecord.device_id);
                            break;
                    }
                    hideConfirmationDialog(clientRecord.device_id);
                }
            });
            mConfirmationDialog.show();
        }
    }

    /**
     * Closes the confirmation only if it was opened for this device id. Another component can then
     * close a dialog about a client without touching a dialog about someone else.
     */
    public void hideConfirmationDialog(int id)
    {
        if (mConfirmationDialog != null && ((ClientRecord)mConfirmationDialog.getTag()).device_id == id)
        {
            mConfirmationDialog.dismiss();
            mConfirmationDialog = null;
        }
    }

    /**
     * Handles all host-only controls and item icons. Every action is ignored unless this device is
     * the host.
     */
    private View.OnClickListener onHostClickListener = new OnClickListener()
    {
        // A debounce flag for the lock-session toggles. After a tap it blocks further taps until
        // 1.5 s after the unlock is sent or the confirmation is answered.
        boolean isLockSessionSkipped = false;
        @Override
        public void onClick(final View v)
        {
            if (mIsHost)
            {
                switch (v.getId())
                {
                    case R.id.titlebar_user_list_control_lock_session_corp_toggle:
                    case R.id.titlebar_user_list_control_lock_session_edu_toggle:
                        if (!isLockSessionSkipped)
                        {
                            isLockSessionSkipped = true;
                            // A selected toggle means the session is locked. The unlock is sent at
                            // once with argument 2, while locking (argument 0) needs a
                            // confirmation first.
                            if (v.isSelected()) //Disable Lock Session
                            {
                                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SESSION_LOCK_UNLOCK, NovoPresenterActivity.m_commTask.getMyUserID(), 2);
                                mLockSessionHandler.removeCallbacksAndMessages(null);
                                mLockSessionHandler.postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        isLockSessionSkipped = false;
                                    }
                                }, 1500);
                            }
                            else //Enable Lock Session
                            {
                                final NovoDialog novoDialog = new NovoDialog(getContext());
                                novoDialog.setDialog(getResources().getString(R.string.Lock_Session), getResources().getString(R.string.Are_you_sure_to_lock_session_according_to_the_online_users), getResources().getString(R.string.yes), getResources().getString(R.string.no));
                                novoDialog.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        novoDialog.dismiss();
                                        switch (v.getId())
                                        {
                                            case R.id.dialog_yes:
                                                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SESSION_LOCK_UNLOCK, NovoPresenterActivity.m_commTask.getMyUserID(), 0);
                                                break;
                                        }
                                        mLockSessionHandler.removeCallbacksAndMessages(null);
                                        mLockSessionHandler.postDelayed(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                isLockSessionSkipped = false;
                                            }
                                        }, 1500);
                                    }
                                });
                                novoDialog.show();
                            }
                        }
                        break;
                    // A new group menu popup is built on each tap. Its dismiss listener clears the
                    // field, so updateGroupMenuWindow only touches the menu while it is open.
                    case R.id.titlebar_user_list_control_group_menu:
                        final View vGroupMenuLayout = inflate(getContext(), R.layout.titlebar_user_list_control_group_menu, null);
                        mGroupMenuWindow = new PopupWindow(vGroupMenuLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        vGroupMenuLayout.findViewById(R.id.titlebar_user_list_control_group_menu_choose).setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                mGroupMenuWindow.dismiss();
                                // "Choose" reuses the group-load control's click, so it follows
                                // the same voting and empty-folder checks.
                                findViewById(R.id.titlebar_user_list_control_group_load).performClick();
                            }
                        });
                        vGroupMenuLayout.findViewById(R.id.titlebar_user_list_control_group_menu_save).setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                mGroupMenuWindow.dismiss();
                                final NovoDialog novoDialog = new NovoDialog(v.getContext());
                                Window window = novoDialog.getWindow();
                                if (window != null) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                novoDialog.setDialog(getResources().getString(R.string.Add_Group), getResources().getString(R.string.Please_enter_new_group_name), getResources().getString(R.string.save), getResources().getString(R.string.cancel), 0);
                                novoDialog.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(final View v)
                                    {
                                        switch (v.getId())
                                        {
                                            case R.id.dialog_yes:
                                                // The name field is reached through the clicked
                                                // button's grandparent in the dialog layout.
                                                String fileName = ((EditText)((ViewGroup)v.getParent().getParent()).findViewById(R.id.dialog_edittext)).getText().toString();
                                                fileName = fileName.trim();
                                                // An empty name after trimming shows the required
                                                // marker and keeps the dialog open.
                                                novoDialog.findViewById(R.id.dialog_required).setVisibility(fileName.isEmpty() ? VISIBLE : GONE);

                                                if (!fileName.isEmpty())
                                                {
                                                    // A missing extension gets ".xml", and the class
                                                    // name is the file name without its last four
                                                    // characters. Example: "Room A" becomes "Room A.xml"
                                                    // with class "Room A".
                                                    if (!NovoConstant.getFileExtension(fileName).equals("xml"))
                                                    {
                                                        fileName += ".xml";
                                                    }
                                                    final File outputFile = new File(GROUP_FOLDER, fileName);
                                                    final String className = fileName.substring(0, fileName.length() - 4);
                                                    // An existing file is overwritten only after a
                                                    // second confirmation. Cancelling that leaves the
                                                    // name dialog open for another try.
                                                    if (outputFile.exists())
                                                    {
                                                        final NovoDialog dlgReplace = new NovoDialog(v.getContext());
                                                        dlgReplace.setDialog(getResources().getString(R.string.Group_Exists), getResources().getString(R.string.already_exists_Do_you_want_to_replace_it, fileName), getResources().getString(R.string.Replace), getResources().getString(R.string.cancel));
                                                        dlgReplace.setOnClickListener(new OnClickListener()
                                                        {
                                                            @Override
                                                            public void onClick(View v)
                                                            {
                                                                dlgReplace.dismiss();
                                                                switch (v.getId())
                                                                {
                                                                    case R.id.dialog_yes:
                                                                        novoDialog.dismiss();
                                                                        if (saveUserList(className, mClients, outputFile))
                                                                        {
                                                                            Toast.makeText(getContext(), getResources().getString(R.string.is_saved, outputFile.getAbsolutePath()), Toast.LENGTH_LONG).show();
                                                                        }
                                                                        break;
                                                                }
                                                            }
                                                        });
                                                        dlgReplace.show();
                                                    }
                                                    else
                                                    {
                                                        novoDialog.dismiss();
                                                        ((Activity)getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //隐藏软键盘
                                                        if (saveUserList(className, mClients, outputFile))
                                                        {
                                                            Toast.makeText(getContext(), getResources().getString(R.string.is_saved, outputFile.getAbsolutePath()), Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                }
                                                break;
                                            case R.id.dialog_no:
                                                novoDialog.dismiss();
                                                ((Activity)getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //隐藏软键盘
                                                break;
                                        }
                                    }
                                });
                                novoDialog.show();
                            }
                        });
                        mGroupMenuWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
                        mGroupMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
                        {
                            @Override
                            public void onDismiss()
                            {
                                mGroupMenuWindow = null;
                            }
                        });
                        mGroupMenuWindow.showAsDropDown(v, 0, (int)NovoConstant.dpToPixel(5));
                        updateGroupMenuWindow();
                        break;
                    case R.id.titlebar_user_list_control_group_load:
                        // Groups cannot be loaded while a vote question is open.
                        if (VotingActivity.questionData != null)
                        {
                            NovoDialog novoDialog = new NovoDialog(getContext());
                            novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getString(R.string.not_allow_load_group_in_voting), getResources().getString(R.string.ok));
                            novoDialog.setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    novoDialog.dismiss();
                                }
                            });
                            novoDialog.show();
                            break;
                        }
                        final GroupFileAdapter groupAdapter = new GroupFileAdapter();
                        // With no saved groups and no group loaded, only an information dialog is
                        // shown, because the popup would have nothing to list or delete.
                        if ((groupAdapter.getCount() == 0) && (mGroupName.isEmpty())) {
                            final Dialog m_copy_group_dialog = new Dialog(getContext(), R.style.share_note_style);
                            m_copy_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            m_copy_group_dialog.setContentView(R.layout.copy_group_dialog);

                            Button copy_group_ok = (Button)m_copy_group_dialog.findViewById(R.id.copy_group_ok);

                            copy_group_ok.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {

                                    m_copy_group_dialog.dismiss();
                                }
                            });

                            m_copy_group_dialog.show();
                            break;
                        }
                        final View vGroupLoadLayout = inflate(getContext(), R.layout.titlebar_user_list_control_group_load, null);
                        final PopupWindow pwGroupLoadWindow = new PopupWindow(vGroupLoadLayout, (int)NovoConstant.dpToPixel(340), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        final View vDelete = vGroupLoadLayout.findViewById(R.id.titlebar_user_list_control_group_load_delete);
                        // The delete row appears only while a group is loaded. It unloads that
                        // group on the receiver rather than deleting a file.
                        vDelete.setVisibility(!mGroupName.isEmpty() ? View.VISIBLE : View.GONE);
                        vDelete.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(final View v)
                            {
                                if (mGroupName.isEmpty())
                                {
                                    pwGroupLoadWindow.dismiss();
                                }
                                else if (NovoPresenterActivity.isConnected)
                                {
                                    final NovoDialog novoDialog = new NovoDialog(getContext());
                                    novoDialog.setDialog(getResources().getString(R.string.request_confirm), getResources().getString(R.string.sure_delete_group), getResources().getString(R.string.yes), getResources().getString(R.string.no));
                                    novoDialog.setOnClickListener(new OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            switch (v.getId())
                                            {
                                                case R.id.dialog_yes:
                                                    pwGroupLoadWindow.dismiss();
                                                    // The command number depends on the version (104
                                                    // from version 1.6, 109 below), with argument 1 in
                                                    // both cases. The selection is then cleared.
                                                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(CommTask.double_rva_version >= 1.6 ? 104 : 109, NovoPresenterActivity.m_commTask.getMyUserID(), 1);
                                                    clearSelection();
                                                    break;
                                            }
                                            novoDialog.dismiss();
                                        }
                                    });
                                    novoDialog.show();
                                }
                            }
                        });
                        final ListView listView = (ListView)vGroupLoadLayout.findViewById(R.id.titlebar_user_list_control_group_load_list);
                        listView.setAdapter(groupAdapter);

                        int num = 0;
                        int say = 0 ;

                        // The list is measured with unspecified size. The resulting height is
                        // treated as one row's height to size the popup below.
                        listView.measure(0,0);

                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                            {
                                pwGroupLoadWindow.dismiss();
                                if (NovoPresenterActivity.isConnected)
                                {
                                    GroupFileAdapter groupFileAdapter = (GroupFileAdapter) parent.getAdapter();
                                    String sGroupName = (String) view.findViewById(R.id.item_name).getTag();
                                    Log.i(TAG, "[onItemClick] sGroupName = " + sGroupName + ", mGroupName = " + mGroupName);

                                    // Picking the group already loaded does nothing. Another group
                                    // is read from its file and parsed into the user list, and
                                    // nothing is sent if reading or parsing fails.
                                    if (!sGroupName.equals(mGroupName))
                                    {
                                        String xmlContent = NovoConstant.readFile(groupFileAdapter.getItem(position).filePath);
                                        if ((xmlContent != null) && NovoPresenterActivity.getInstance().createUserList(xmlContent))
                                        {
                                            // From version 1.6 the XML goes over a data
                                            // connection. Older versions send the bytes and then
                                            // an UPLOAD_GROUP_DATA command.
                                            if (CommTask.double_rva_version >= 1.6)
                                            {
                                                NovoPresenterActivity.m_commTask.createDataConnection();
                                                NovoPresenterActivity.m_commTask.uploadGroupDataOnDataPort(Common.CMD.UPLOAD_GROUP_DATA_V2, NovoPresenterActivity.m_commTask.getMyUserID(), 0, xmlContent.getBytes());
                                            }
                                            else
                                            {
                                                NovoConstant.sendXmlData(xmlContent.getBytes());
                                                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.UPLOAD_GROUP_DATA, NovoPresenterActivity.m_commTask.getMyUserID(), 0);
                                            }
                                            // Users other than the host are cleared and the list
                                            // is built again from the same XML, so the panel shows
                                            // exactly the loaded group.
                                            NovoPresenterActivity.m_commTask.cleanNotHostUsers();
                                            NovoPresenterActivity.getInstance().createUserList(xmlContent);
                                            clearSelection();
                                            updateGroupLayout();
                                        }
                                    }
                                }
                            }
                        });

                        // The popup height is rows x row height + 16 dp, plus 45 dp for the delete
                        // row, and at most three quarters of the screen. Example: five 60-pixel
                        // rows give 316 at density 1, or 361 with the delete row. A 1080-pixel
                        // screen caps it at 810.
                        say = listView.getMeasuredHeight();
                        num = say*groupAdapter.getCount();

                        int maxHeight = num + (int) NovoConstant.dpToPixel(16);

                        if (vDelete.getVisibility() == View.VISIBLE)
                        {
                            maxHeight += (int)NovoConstant.dpToPixel(45);
                        }

                        maxHeight = Math.min(maxHeight, Resources.getSystem().getDisplayMetrics().heightPixels * 3 / 4);
                        pwGroupLoadWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
                        pwGroupLoadWindow.setHeight(maxHeight);
                        pwGroupLoadWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                        break;
                    case R.id.titlebar_user_list_control_listview:
                    case R.id.titlebar_user_list_control_gridview:
                        // The mode switcher is offered only to the host, and never in editions 1
                        // or 3.
                        if (NovoPresenterActivity.g_is_edition != 1 &&
                            NovoPresenterActivity.g_is_edition != 3 &&
                            mIsHost)
                        {
                            final View vModeLayout = inflate(getContext(), R.layout.titlebar_user_list_control_mode, null);
                            final View vListView = vModeLayout.findViewById(R.id.titlebar_user_list_control_mode_listview);
                            final View vGridView = vModeLayout.findViewById(R.id.titlebar_user_list_control_mode_gridview);
                            final PopupWindow pwModeWindow = new PopupWindow(vModeLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                            vListView.setSelected(getMode() == MODE_LIST_VIEW);
                            vGridView.setSelected(getMode() == MODE_GRID_VIEW);
                            ((ImageView)vListView.findViewById(R.id.titlebar_user_list_control_mode_listview_image)).setImageResource(getMode() == MODE_LIST_VIEW ? R.drawable.titlebar_user_list_control_listview_on : R.drawable.titlebar_user_list_control_listview_disable);
                            ((ImageView)vGridView.findViewById(R.id.titlebar_user_list_control_mode_gridview_image)).setImageResource(getMode() == MODE_GRID_VIEW ? R.drawable.titlebar_user_list_control_gridview_on : R.drawable.titlebar_user_list_control_gridview_disable);
                            vListView.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    pwModeWindow.dismiss();
                                    // A selected entry is the current mode, so tapping it only
                                    // closes the popup.
                                    if (!v.isSelected()) //List View
                                    {
                                        if (NovoPresenterActivity.isConnected)
                                        {
                                            ClientRecord clientRecord;
                                            clientRecord = getClientRecord(mSelected);
                                            setMode(MODE_LIST_VIEW);
                                            // On return to list mode, the popup reopens for the
                                            // selected client unless only offline users are being
                                            // shown.
                                            if (clientRecord != null && mGroupView != GROUP_VIEW_OFFLINE)
                                            {
                                                showUserWindow();
                                                updateUserLayout();
                                                requestPreviewImage(clientRecord);
                                            }
                                            updateModeLayout();
                                            updateGridLayout();
                                        }
                                    }
                                }
                            });
                            vGridView.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    pwModeWindow.dismiss();
                                    if (!v.isSelected()) //Grid View
                                    {
                                        if (NovoPresenterActivity.isConnected)
                                        {
                                            // Grid mode shows its controls on the selected tile,
                                            // so the floating popup is closed first.
                                            hideUserWindow();
                                            setMode(MODE_GRID_VIEW);
                                            updateModeLayout();
                                            updateGridLayout();
                                        }
                                    }
                                }
                            });
                            pwModeWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
                            pwModeWindow.showAsDropDown(v, 0, (int)NovoConstant.dpToPixel(5));
                        }
                        break;
                    case R.id.titlebar_user_list_control_refresh:
                        mUpdateRVACounter = 2;
                        mPeriodicRefresh = ((CheckBox)v).isChecked();
                        // Setting the counter to 10 makes the next timer tick a multiple of 10, so
                        // turning refresh on requests previews at once, not up to 8 s later.
                        if (mPeriodicRefresh) mTimerCounter = 10;
                        break;

                    case R.id.item_preview_image:
                        requestPreviewImage((ClientRecord)v.getTag());
                        break;
                    case R.id.item_data_icon:
                    case R.id.item_data_airnote:
                    case R.id.item_icon:
                    case R.id.item_airnote:
                        // The icon carries its ClientRecord as a tag. Offline clients and
                        // HDMI-input devices get no manage menu.
                        ClientRecord clientRecord = (ClientRecord)v.getTag();
                        int count = 0;
                        if (clientRecord.isOnLine && clientRecord.device_type != Common.OS_DEV_TYPE.OS_HDMI_IN) {
                            final View vManageLayout = inflate(getContext(), R.layout.titlebar_user_list_grid_manage, null);
                            vManageLayout.findViewById(R.id.titlebar_user_list_grid_manage_transfer).setTag(v.getTag());
                            // Transfer is offered for another regular client outside editions 1
                            // and 3. Terminate is offered for another client from version 2.3.
                            // Annotation is offered when mVersion is 1, a presenter exists, and
                            // the client is a regular non-phone, non-lite, non-Linux client that
                            // is not presenting. Model 4 with some edition strings never offers
                            // annotation.
                            vManageLayout.findViewById(R.id.titlebar_user_list_grid_manage_transfer).setVisibility(clientRecord.device_id != NovoPresenterActivity.m_commTask.getMyUserID() && NovoPresenterActivity.g_is_edition != 1 && NovoPresenterActivity.g_is_edition != 3 && NovoConstant.isRegularRecord(clientRecord) ? VISIBLE : GONE);
                            vManageLayout.findViewById(R.id.titlebar_user_list_grid_manage_terminate).setTag(v.getTag());
                            vManageLayout.findViewById(R.id.titlebar_user_list_grid_manage_terminate).setVisibility(clientRecord.device_id != NovoPresenterActivity.m_commTask.getMyUserID() && CommTask.double_rva_version >= 2.3 ? VISIBLE : GONE);
                            vManageLayout.findViewById(R.id.titlebar_user_list_grid_manage_airnote).setTag(v.getTag());
                            vManageLayout.findViewById(R.id.titlebar_user_list_grid_manage_airnote).setVisibility(mVersion >= 1 &&
                                                                                                                 NovoConstant.isRegularRecord(clientRecord) &&
                                                                                                                 !NovoConstant.isPhoneRecord(clientRecord) &&
                                                                                                                 !NovoConstant.isLiteRecord(clientRecord) &&
                                                                                                                 !NovoConstant.isLinuxRecord(clientRecord) &&
                                                                                                                 !NovoConstant.isPresenterState(clientRecord.device_state) &&
                                                                                                                 NovoPresenterActivity.m_commTask.presenterExist() ? VISIBLE : GONE);
                            if ((CommTask.getModel() == 4) &&
                                (NovoPresenterActivity.m_commTask.getEdition().contains("TW1") || NovoPresenterActivity.m_commTask.getEdition().contains("CN"))) {
                                vManageLayout.findViewById(R.id.titlebar_user_list_grid_manage_airnote).setVisibility(GONE);
                            }
                            ((TextView)vManageLayout.findViewById(R.id.titlebar_user_list_grid_manage_airnote)).setText(getResources().getString(clientRecord.device_id == MarkersActivity.airnoteCurrAnnotator ? R.string.Terminate_AirNote : R.string.Launch_AirNote));
                            vManageLayout.measure(0, 0);

                            // A visibility of 0 is View.VISIBLE, so count ends up as the number of
                            // entries offered.
                            if (vManageLayout.findViewById(R.id.titlebar_user_list_grid_manage_transfer).getVisibility() == 0) {
                                count++;
                            }
                            if (vManageLayout.findViewById(R.id.titlebar_user_list_grid_manage_terminate).getVisibility() == 0) {
                                count++;
                            }
                            if (vManageLayout.findViewById(R.id.titlebar_user_list_grid_manage_airnote).getVisibility() == 0) {
                                count++;
                            }
                            mManageWindow = new PopupWindow(vManageLayout, vManageLayout.getMeasuredWidth(), vManageLayout.getMeasuredHeight(), true);
                            mManageWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    mManageWindow = null;
                                }
                            });
                            mManageWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

                            vManageLayout.findViewById(R.id.titlebar_user_list_grid_manage_transfer).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mManageWindow.dismiss();
                                    transferModeratorRole((ClientRecord) v.getTag());
                                }
                            });
                            vManageLayout.findViewById(R.id.titlebar_user_list_grid_manage_terminate).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mManageWindow.dismiss();
                                    terminateParticipant((ClientRecord) v.getTag());
                                }
                            });
                            vManageLayout.findViewById(R.id.titlebar_user_list_grid_manage_airnote).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mManageWindow.dismiss();
                                    ClientRecord cr = (ClientRecord) v.getTag();
                                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, cr.device_id, cr.device_id == MarkersActivity.airnoteCurrAnnotator ? Common.ANNOTATION_CMD.TERMINATE_ANNOTATION : Common.ANNOTATION_CMD.LAUNCH_ANNOTATION);
                                }
                            });

                            // With a single option, transfer and terminate skip the popup and open
                            // their confirmation directly, but annotation still shows the popup.
                            // With no option, nothing happens.
                            switch (count) {
                                case 1:
                                    if (vManageLayout.findViewById(R.id.titlebar_user_list_grid_manage_transfer).getVisibility() == 0) {
                                        transferModeratorRole(clientRecord);
                                    } else if (vManageLayout.findViewById(R.id.titlebar_user_list_grid_manage_terminate).getVisibility() == 0) {
                                        terminateParticipant(clientRecord);
                                    } else if (vManageLayout.findViewById(R.id.titlebar_user_list_grid_manage_airnote).getVisibility() == 0) {
                                        mManageWindow.showAsDropDown(v, 0, (int) NovoConstant.dpToPixel(5));
                                    }
                                    break;
                                case 2:
                                case 3:
                                    mManageWindow.showAsDropDown(v, 0, (int) NovoConstant.dpToPixel(5));
                                    break;
                            }
                        }
                        break;
                }
            }
        }
    };

    /**
     * Handles the display buttons of the popup and the selected grid tile, always for the client
     * in mSelected. They act only for the host, or when no host exists, and only while that client
     * is online.
     */
    private View.OnClickListener onSelectionClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ClientRecord clientRecord = getClientRecord(mSelected);
            if ((!hostExist() || mIsHost) && clientRecord != null && clientRecord.isOnLine)
            {
                switch (v.getId())
                {
                    case R.id.titlebar_user_list_grid_user_close:
                        clearSelection();
                        break;
                    case R.id.titlebar_user_list_grid_user_full:
                    case R.id.item_panel_full:
                        // The spinner is looked up in the root of whichever window holds the
                        // button, so it shows on the popup or on the tile. It appears only when a
                        // request was really sent.
                        if (setUserDisplay(clientRecord, DISPLAY_FULL))
                            v.getRootView().findViewById(R.id.item_panel_quad_loading).setVisibility(VISIBLE);
                        break;
                    case R.id.titlebar_user_list_grid_user_quad_1:
                    case R.id.item_panel_quad_1:
                        if (setUserDisplay(clientRecord, 1))
                            v.getRootView().findViewById(R.id.item_panel_quad_loading).setVisibility(VISIBLE);
                        break;
                    case R.id.titlebar_user_list_grid_user_quad_2:
                    case R.id.item_panel_quad_2:
                        if (setUserDisplay(clientRecord, 2))
                            v.getRootView().findViewById(R.id.item_panel_quad_loading).setVisibility(VISIBLE);
                        break;
                    case R.id.titlebar_user_list_grid_user_quad_3:
                    case R.id.item_panel_quad_3:
                        if (setUserDisplay(clientRecord, 3))
                            v.getRootView().findViewById(R.id.item_panel_quad_loading).setVisibility(VISIBLE);
                        break;
                    case R.id.titlebar_user_list_grid_user_quad_4:
                    case R.id.item_panel_quad_4:
                        if (setUserDisplay(clientRecord, 4))
                            v.getRootView().findViewById(R.id.item_panel_quad_loading).setVisibility(VISIBLE);
                        break;
                    case R.id.titlebar_user_list_grid_user_preview_image:
                        requestPreviewImage(clientRecord);
                        break;
                }
            }
        }
    };

    /**
     * Handles controls open to every client, plus the map labels and filter entries. Some cases
     * check the host role themselves.
     */
    private View.OnClickListener onClickListener = new OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            switch (v.getId())
            {
                case R.id.titlebar_user_list_control_moderator_toggle:
                    boolean isChecked = ((ToggleButton) v).isChecked();
                    // While a vote question is open, the toggle is put back to its previous state
                    // and a warning is shown, so the role cannot change during a vote.
                    if (VotingActivity.questionData != null)
                    {
                        ((ToggleButton) v).setChecked(!isChecked);
                        NovoDialog novoDialog = new NovoDialog(getContext());
                        novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getString(R.string.voting_started_prohibit_switch_host), getResources().getString(R.string.ok));
                        novoDialog.setOnClickListener(new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                novoDialog.dismiss();
                            }
                        });
                        novoDialog.show();
                    }
                    else
                    {
                        // Sends command 8 when the toggle is turned on and 11 when it is turned
                        // off, each with this device's user id.
                        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(isChecked ? 8 : 11, NovoPresenterActivity.m_commTask.getMyUserID());
                    }
                    break;
				// Each filter entry clears the selection, stores the new static filter, marks
				// itself alone as selected among its siblings, and redraws. Nothing happens while
				// disconnected.
				case R.id.titlebar_user_list_control_group_view_all:
                    if (NovoPresenterActivity.isConnected)
                    {
                        clearSelection();
                        setGroupView(GROUP_VIEW_ALL);
                        v.setSelected(true);
                        ((ViewGroup)v.getParent()).findViewById(R.id.titlebar_user_list_control_group_view_online).setSelected(false);
                        ((ViewGroup)v.getParent()).findViewById(R.id.titlebar_user_list_control_group_view_offline).setSelected(false);
                        updateGroupLayout();
                        updateGridLayout();
                    }
                    break;
				case R.id.titlebar_user_list_control_group_view_online:
                    if (NovoPresenterActivity.isConnected)
                    {
                        clearSelection();
                        setGroupView(GROUP_VIEW_ONLINE);
                        v.setSelected(true);
                        ((ViewGroup)v.getParent()).findViewById(R.id.titlebar_user_list_control_group_view_all).setSelected(false);
                        ((ViewGroup)v.getParent()).findViewById(R.id.titlebar_user_list_control_group_view_offline).setSelected(false);
                        updateGroupLayout();
                        updateGridLayout();
                    }
                    break;
				case R.id.titlebar_user_list_control_group_view_offline:
                    if (NovoPresenterActivity.isConnected)
                    {
                        clearSelection();
                        setGroupView(GROUP_VIEW_OFFLINE);
                        v.setSelected(true);
                        ((ViewGroup)v.getParent()).findViewById(R.id.titlebar_user_list_control_group_view_all).setSelected(false);
                        ((ViewGroup)v.getParent()).findViewById(R.id.titlebar_user_list_control_group_view_online).setSelected(false);
                        updateGroupLayout();
                        updateGridLayout();
                    }
                    break;
                case R.id.titlebar_user_list_control_group_view:
                    // The filter popup exists only while a group is loaded. Its dismiss listener
                    // clears the field, and updateGroupViewWindow fills in the counts.
                    if (!mGroupName.isEmpty())
                    {
                        final View vGroupViewLayout = inflate(getContext(), R.layout.titlebar_user_list_control_group_view, null);
                        View vGroupAll = vGroupViewLayout.findViewById(R.id.titlebar_user_list_control_group_view_all);
                        View vGroupOnline = vGroupViewLayout.findViewById(R.id.titlebar_user_list_control_group_view_online);
                        View vGroupOffline = vGroupViewLayout.findViewById(R.id.titlebar_user_list_control_group_view_offline);

                        vGroupAll.setOnClickListener(onClickListener);
                        vGroupOnline.setOnClickListener(onClickListener);
                        vGroupOffline.setOnClickListener(onClickListener);

                        vGroupAll.setSelected(mGroupView == GROUP_VIEW_ALL);
                        vGroupOnline.setSelected(mGroupView == GROUP_VIEW_ONLINE);
                        vGroupOffline.setSelected(mGroupView == GROUP_VIEW_OFFLINE);

                        mGroupViewWindow = new PopupWindow(vGroupViewLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        mGroupViewWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
                        mGroupViewWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                mGroupViewWindow = null;
                            }
                        });
                        mGroupViewWindow.showAsDropDown(v, 0, (int) NovoConstant.dpToPixel(5));
                        updateGroupViewWindow();
                    }
                    break;
                case R.id.titlebar_user_list_control_display_user_1:
                case R.id.titlebar_user_list_control_display_user_2:
                case R.id.titlebar_user_list_control_display_user_3:
                case R.id.titlebar_user_list_control_display_user_4:
                    final ClientRecord clientRecord = (ClientRecord) v.getTag();
                    // A label click opens a menu only for models other than 0, 3 and 4, and for
                    // model 2 only from version 3.0. It also needs the label to hold a client, the
                    // viewer to be the host or no host to exist, and no menu to be open already.
                    if (CommTask.getModel() != 0 && CommTask.getModel() != 4)
                    {
                        if (CommTask.getModel() == 2 && CommTask.double_rva_version < 3.0)
                        {
                            break;
                        }
                        if (CommTask.getModel() != 3 &&
                           (!hostExist() || mIsHost) &&
                            clientRecord != null &&
                            mDisplayMenuWindow == null)
                        {
                            final View vDisplayMenuLayout = inflate(getContext(), R.layout.titlebar_user_list_control_display_menu, null);
                            vDisplayMenuLayout.setTag(clientRecord);
                            View DisplayMenuFullScreen = vDisplayMenuLayout.findViewById(R.id.titlebar_user_list_control_display_menu_full_screen);
                            // Full screen is offered unless the client is already there. It sends
                            // VIEWER_REQUEST with DISPLAY_FULL and starts the pending countdown.
                            DisplayMenuFullScreen.setVisibility(NovoConstant.isPresenterState(clientRecord.device_state, DISPLAY_FULL) ? GONE : VISIBLE);
                            DisplayMenuFullScreen.setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    if (mTimeOutQuad <= 0)
                                    {
                                        mDisplayMenuWindow.dismiss();
                                        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST, clientRecord.device_id, DISPLAY_FULL);
                                        mUserWindow.getContentView().findViewById(R.id.item_panel_quad_loading).setVisibility(VISIBLE);
                                        mTimeOutQuad = 5;
                                    }
                                }
                            });
                            View DisplayMenuWithdrawProjection = vDisplayMenuLayout.findViewById(R.id.titlebar_user_list_control_display_menu_withdraw_projection);
                            // Withdrawing is offered to the host, or to the client whose own label
                            // was tapped.
                            DisplayMenuWithdrawProjection.setVisibility(mIsHost || clientRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID() ? VISIBLE : GONE);
                            DisplayMenuWithdrawProjection.setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    if (mTimeOutQuad <= 0)
                                    {
                                        mDisplayMenuWindow.dismiss();
                                        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, clientRecord.device_id);
                                        mUserWindow.getContentView().findViewById(R.id.item_panel_quad_loading).setVisibility(VISIBLE);
                                        mTimeOutQuad = 5;
                                        // On API 21 and up, for certain devices at or above set
                                        // versions, the data thread is also stopped after the
                                        // withdrawal is sent.
                                        if (Build.VERSION.SDK_INT >= 21)
                                        {
                                            if ((NovoConstant.isNovoTouch() && CommTask.double_rva_version >= 3.0) ||
                                                NovoConstant.isNovoTouch_NT1001() ||
                                                (NovoConstant.isX900() && CommTask.double_rva_version >= 3.0) ||
                                                (NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7))
                                            {
                                                NovoPresenterActivity.m_commTask.m_dataThread.stopRun();
                                            }
                                        }
                                    }
                                }
                            });
                            mDisplayMenuWindow = new PopupWindow(vDisplayMenuLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                            mDisplayMenuWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
                            mDisplayMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
                            {
                                @Override
                                public void onDismiss()
                                {
                                    mDisplayMenuWindow = null; //dismiss 之后清空，以便于下次使用
                                    mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_user_1).setSelected(false);
                                    mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_user_2).setSelected(false);
                                    mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_user_3).setSelected(false);
                                    mControlLayoutNE.findViewById(R.id.titlebar_user_list_control_display_user_4).setSelected(false);
                                }
                            });
                            // With neither option visible, the window is never shown and the field
                            // is cleared here, because its dismiss listener would not run.
                            if (DisplayMenuFullScreen.getVisibility() != VISIBLE && DisplayMenuWithdrawProjection.getVisibility() != VISIBLE)
                            {
                                mDisplayMenuWindow = null;
                            }
                            else
                            {
                                // The -15 / -19 dp offset lays the menu over the label.
                                // updateDisplayLayout uses the same offset when it moves the menu.
                                mDisplayMenuWindow.showAsDropDown(v, (int) NovoConstant.dpToPixel(-15), (int) NovoConstant.dpToPixel(-19));
                                v.setSelected(true);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Backs the list-mode GridView. Positions count only clients that pass the static group-view
     * filter.
     */
    private class ListViewAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            int count = 0;
            switch (mGroupView)
            {
                default:
                case GROUP_VIEW_ALL:
                    count = mClients.size();
                    break;
                case GROUP_VIEW_ONLINE:
                    for (ClientRecord clientRecord : mClients)
                        count += clientRecord.isOnLine ? 1 : 0;
                    break;
                case GROUP_VIEW_OFFLINE:
                    for (ClientRecord clientRecord : mClients)
                        count += clientRecord.isOnLine ? 0 : 1;
                    break;
            }
            return count;
        }

        /**
         * Gives the record at a position in the filtered list. Example: with clients [A online, B
         * offline, C online], position 1 is C under the online filter and position 0 is B under
         * the offline filter. Under the show-all filter, the position indexes mClients directly.
         */
        @Override
        public ClientRecord getItem(int position)
        {
            ClientRecord clientRecord = null;
            int i, count = -1;

            switch (mGroupView)
            {
                case GROUP_VIEW_ONLINE:
                    for (i = 0; i < mClients.size(); i++)
                    {
                        clientRecord = mClients.get(i);
                        if (clientRecord.isOnLine)
                        {
                            count++;
                            if (count == position)
                            {
                                return clientRecord;
                            }
                        }
                    }
                    // no match: the search goes on through the offline clients
                case GROUP_VIEW_OFFLINE:
                    for (i = 0; i < mClients.size(); i++)
                    {
                        clientRecord = mClients.get(i);
                        if (!clientRecord.isOnLine)
                        {
                            count++;
                            if (count == position)
                            {
                                return clientRecord;
                            }
                        }
                    }
                    // A position past the offline matches falls back to the first client.
                    clientRecord = mClients.get(0);
                    break;
                default:
                    clientRecord = mClients.get(position);
                    break;
            }

            return clientRecord;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            ClientRecord clientRecord = getItem(position);
            Log.i(TAG, "ListViewAdapter [getView] position = " + position + ", clientRecord = " + clientRecord + ", mGroupView = " + mGroupView);

            // Rows are recycled. The icon listeners are attached only when a row is first
            // inflated, since they read the client from the view's tag on each click.
            if (view == null)
            {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.titlebar_user_list_grid_listview_item, parent, false);
                view.findViewById(R.id.item_icon).setOnClickListener(onHostClickListener);
                view.findViewById(R.id.item_airnote).setOnClickListener(onHostClickListener);
            }

            View    vBG = view.findViewById(R.id.item_bg);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.item_icon);
            ImageView ivAirNote = (ImageView) view.findViewById(R.id.item_airnote);

            boolean bEnable = true;
            // The row's controls are active for anyone when no host is online, or for the host, in
            // editions 1 and 3. In editions 2 and 4 they are active only for the host.
            switch (NovoPresenterActivity.g_is_edition)
            {
                case 1:
                case 3:
                    bEnable = !hostExist() || mIsHost;
                    ((TextView) view.findViewById(R.id.item_name)).setText(clientRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID() ? getResources().getString(R.string.myself) + "(" + NovoConstant.getClientName(clientRecord) + ")" : NovoConstant.getClientName(clientRecord));
                    break;
                case 2:
                case 4:
                    bEnable = hostExist() && mIsHost;
                    ((TextView) view.findViewById(R.id.item_name)).setText(clientRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID() ? getResources().getString(R.string.myself) + "(" + NovoConstant.getClientName(clientRecord) + ")" : NovoConstant.getClientName(clientRecord));
                    break;
            }

            vBG.setBackgroundResource(NovoConstant.getClientName(clientRecord).equals(mSelected) ? R.drawable.titlebar_user_list_grid_listview_item_on : R.drawable.titlebar_user_list_grid_listview_item);
            vBG.setSelected(clientRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID());
            // The row is enabled only when active and online, so offline clients show as disabled.
            // Its selected state marks this device's own row.
            vBG.setEnabled(bEnable && clientRecord.isOnLine);
            ivIcon.setTag(clientRecord);
            ivIcon.setSelected(clientRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID());
            ivIcon.setEnabled(clientRecord.isOnLine);
            // The icon shows host versus client, and the "1" or "2" variant follows the row's
            // active state.
            ivIcon.setImageResource(bEnable ? hostExist() && (clientRecord.device_id == mHost.device_id) ? R.drawable.titlebar_user_list_grid_item_icon_host_1_selector : R.drawable.titlebar_user_list_grid_item_icon_client_1_selector : hostExist() && (clientRecord.device_id == mHost.device_id) ? R.drawable.titlebar_user_list_grid_item_icon_host_2_selector : R.drawable.titlebar_user_list_grid_item_icon_client_2_selector);
            ((TextView) view.findViewById(R.id.item_model)).setText(NovoConstant.getDeviceType(clientRecord.device_type));
            ((ImageView) view.findViewById(R.id.item_display)).setImageResource(getDisplayResourceId(clientRecord, bEnable));
            ivAirNote.setTag(clientRecord);
            ivAirNote.setVisibility(clientRecord.device_id == MarkersActivity.airnoteCurrAnnotator ? VISIBLE : INVISIBLE);
            ivAirNote.setEnabled(bEnable);
            return view;
        }
    }

    /**
     * Backs the grid-mode GridView with the same filtering as the list adapter. Each tile also
     * manages its own preview buffer and request state.
     */
    private class GridViewAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            int count = 0;
            switch (mGroupView)
            {
                default:
                case GROUP_VIEW_ALL:
                    count = mClients.size();
                    break;
                case GROUP_VIEW_ONLINE:
                    for (ClientRecord clientRecord : mClients)
                        count += clientRecord.isOnLine ? 1 : 0;
                    break;
                case GROUP_VIEW_OFFLINE:
                    for (ClientRecord clientRecord : mClients)
                        count += clientRecord.isOnLine ? 0 : 1;
                    break;
            }
            return count;
        }

        @Override
        public ClientRecord getItem(int position)
        {
            ClientRecord clientRecord = null;
            int i, count = -1;

            switch (mGroupView)
            {
                case GROUP_VIEW_ONLINE:
                    for (i = 0; i < mClients.size(); i++)
                    {
                        clientRecord = mClients.get(i);
                        if (clientRecord.isOnLine)
                        {
                            count++;
                            if (count == position)
                            {
                                return clientRecord;
                            }
                        }
                    }
                    // no match: the search goes on through the offline clients
                case GROUP_VIEW_OFFLINE:
                    for (i = 0; i < mClients.size(); i++)
                    {
                        clientRecord = mClients.get(i);
                        if (!clientRecord.isOnLine)
                        {
                            count++;
                            if (count == position)
                            {
                                return clientRecord;
                            }
                        }
                    }
                    clientRecord = mClients.get(0);
                    break;
                default:
                    clientRecord = mClients.get(position);
                    break;
            }

            return clientRecord;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            ClientRecord clientRecord = getItem(position);
            Log.i(TAG, "GridViewAdapter [getView] position = " + position + ", clientRecord = " + clientRecord + ", mGroupView = " + mGroupView);

            // New tiles get their own preview bitmap and listeners once. The preview tag starts
            // false ("no preview yet") and the loading tag true ("waiting"), so the first bind
            // asks for a preview.
            if (view == null)
            {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.titlebar_user_list_grid_gridview_item, parent, false);
                view.findViewById(R.id.item_data_icon).setOnClickListener(onHostClickListener);
                view.findViewById(R.id.item_data_airnote).setOnClickListener(onHostClickListener);
                ((ImageView)view.findViewById(R.id.item_preview_image)).setImageBitmap(Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888));
                view.findViewById(R.id.item_preview_image).setOnClickListener(onHostClickListener);
                view.findViewById(R.id.item_preview).setTag(false);
                view.findViewById(R.id.item_preview_loading).setTag(true);
                view.findViewById(R.id.item_panel_quad_1).setOnClickListener(onSelectionClickListener);
                view.findViewById(R.id.item_panel_quad_2).setOnClickListener(onSelectionClickListener);
                view.findViewById(R.id.item_panel_quad_3).setOnClickListener(onSelectionClickListener);
                view.findViewById(R.id.item_panel_quad_4).setOnClickListener(onSelectionClickListener);
                view.findViewById(R.id.item_panel_full).setOnClickListener(onSelectionClickListener);
            }

            boolean isSelected = NovoConstant.getClientName(clientRecord).equals(mSelected);
            final View vPreview = view.findViewById(R.id.item_preview);
            final View vPreviewImage = view.findViewById(R.id.item_preview_image);
            final View vPreviewLoading = view.findViewById(R.id.item_preview_loading);
            final View vPanel = view.findViewById(R.id.item_panel);
            final View vData = view.findViewById(R.id.item_data);
            final ImageView ivIcon = (ImageView) view.findViewById(R.id.item_data_icon);
            final TextView  tvName = (TextView) view.findViewById(R.id.item_data_name);
            final TextView  tvModel = (TextView) view.findViewById(R.id.item_data_model);
            final ImageView ivAirNote = (ImageView) view.findViewById(R.id.item_data_airnote);
            boolean isPreviewAvail = isPreviewAvailable(clientRecord);

            // A recycled tile now showing a different client is reset: waiting again, bitmap
            // cleared and names replaced, with a new preview request. The name text is what tells
            // a new client from the same one.
            if (!tvName.getText().equals(NovoConstant.getClientName(clientRecord)))
            {
                vPreviewLoading.setTag(true);
                ((BitmapDrawable)((ImageView)vPreviewImage).getDrawable()).getBitmap().eraseColor(Color.TRANSPARENT);
                tvName.setText(NovoConstant.getClientName(clientRecord));
                tvModel.setText(NovoConstant.getDeviceType(clientRecord.device_type).trim());

                requestPreviewImage(clientRecord);
            }
            else
            {
                // For the same client, a preview is requested again only if the tile had marked
                // the preview unavailable. A client that has just become available therefore gets
                // one on the next bind.
                if (!(boolean)vPreview.getTag())
                {
                    requestPreviewImage(clientRecord);
                }
            }
            // The selected tile hides its preview and shows the display panel instead.
            vPreview.setVisibility(isSelected ? INVISIBLE : VISIBLE);
            vPreview.setTag(isPreviewAvail);
            vPreview.setEnabled(isPreviewAvail);
            vPreviewImage.setTag(clientRecord);
            vPreviewImage.setVisibility(isPreviewAvail ? VISIBLE : INVISIBLE);
            // The spinner shows only while a preview can arrive and the tile is still waiting.
            // setPreviewImage clears the waiting tag when the image comes in.
            vPreviewLoading.setVisibility(isPreviewAvail && (boolean)vPreviewLoading.getTag() ? VISIBLE : INVISIBLE);
            vPanel.setVisibility(isSelected ? VISIBLE : INVISIBLE);
            vData.setBackgroundColor(isSelected ? 0xFFBFDBF7 : 0xFFFFFFFF);
            vData.setSelected(clientRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID());
            vData.setEnabled(clientRecord.isOnLine);
            ivIcon.setTag(clientRecord);
            ivIcon.setImageResource(hostExist() && clientRecord.device_id == mHost.device_id ? R.drawable.titlebar_user_list_grid_item_icon_host_1_selector : R.drawable.titlebar_user_list_grid_item_icon_client_1_selector);
            ((ImageView) view.findViewById(R.id.item_data_display)).setImageResource(getDisplayResourceId(clientRecord, true));
            ivAirNote.setTag(clientRecord);
            ivAirNote.setVisibility(clientRecord.device_id == MarkersActivity.airnoteCurrAnnotator ? VISIBLE : INVISIBLE);
            ivAirNote.setEnabled(true);

            // Only the selected tile's panel is visible, so only its buttons are updated to mark
            // where the client is now shown.
            if (isSelected)
            {
                view.findViewById(R.id.item_panel_full).setSelected(NovoConstant.isPresenterState(clientRecord.device_state, DISPLAY_FULL));
                view.findViewById(R.id.item_panel_quad_1).setSelected(NovoConstant.isPresenterState(clientRecord.device_state, 1));
                view.findViewById(R.id.item_panel_quad_2).setSelected(NovoConstant.isPresenterState(clientRecord.device_state, 2));
                view.findViewById(R.id.item_panel_quad_3).setSelected(NovoConstant.isPresenterState(clientRecord.device_state, 3));
                view.findViewById(R.id.item_panel_quad_4).setSelected(NovoConstant.isPresenterState(clientRecord.device_state, 4));
            }
            return view;
        }
    }

    /**
     * A saved group file, identified only by its absolute path.
     */
    private class GroupFileItem
    {
        public String filePath;

        public GroupFileItem(String pFilePath)
        {
            filePath = pFilePath;
        }
    }

    /**
     * Lists the saved group files. The list is built once when the adapter is made, so a file
     * added later appears only after a new adapter is built.
     */
    private class GroupFileAdapter extends BaseAdapter
    {
        ArrayList<GroupFileItem> mGroupFileList = new ArrayList<>();
        XmlParser xmlParser = new XmlParser();
        SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();

        /**
         * Creates the group folder if needed, then keeps entries ending in ".xml" in any letter
         * case. listFiles may return null, in which case the list stays empty.
         */
        GroupFileAdapter()
        {
            File filePath = new File(GROUP_FOLDER);
            filePath.mkdirs();
            File[] files = filePath.listFiles();
            if (files != null)
            {
                for (int i = 0; i < files.length; i++)
                {
                    if (files[i].getName().toLowerCase(Locale.getDefault()).endsWith(".xml"))
                    {
                        mGroupFileList.add(new GroupFileItem(files[i].getAbsolutePath()));
                        Log.i(TAG, "[GroupFileAdapter] files[" + i + "] = " + files[i].getAbsolutePath());
                    }
                }
            }
        }

        @Override
        public int getCount()
        {
            return mGroupFileList.size();
        }

        @Override
        public GroupFileItem getItem(int position)
        {
            return mGroupFileList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Each row rereads and reparses its file on every bind, using the adapter's single parser
         * and SAX factory.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            GroupFileItem groupItem = getItem(position);
            Log.i(TAG, "GroupFileAdapter [getView] position = " + position);

            if (convertView == null)
            {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.titlebar_user_list_control_group_load_list_item, parent, false);
            }

            TextView tvName = (TextView)convertView.findViewById(R.id.item_name);
            TextView tvModerator = (TextView)convertView.findViewById(R.id.item_moderator);

            try
            {
                String xmlContent = NovoConstant.readFile(groupItem.filePath);

                if (xmlContent == null)
                {
                    // A file that cannot be read is reported through the catch below and not
                    // parsed.
                    throw new RuntimeException("xmlContent == null.");
                }

                InputStream inStream = new ByteArrayInputStream(xmlContent.getBytes("UTF-8"));
                XMLReader xmlReader = saxParserFactory.newSAXParser().getXMLReader();
                xmlReader.setContentHandler(xmlParser);
                xmlReader.parse(new InputSource(inStream));
                inStream.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // The moderator column shows the teacher's name, or the teacher's device when the name
            // is empty.
            String hostName = !xmlParser.getTeacherName().isEmpty() ? xmlParser.getTeacherName() : xmlParser.getTeacherDevice();
            // The row reads "title(n)", with n counting the students plus one for a named teacher.
            // Example: three students and a teacher give "Room A(4)".
            tvName.setText(xmlParser.getClassTitle() + "(" + String.valueOf(xmlParser.getStudentList().size() + (hostName.isEmpty() ? 0 : 1)) + ")");
            tvName.setTag(xmlParser.getClassTitle());
            tvModerator.setText(hostName);

            // The row whose class title equals the loaded group name is highlighted. The title is
            // kept as the name view's tag, so the item click can compare it with mGroupName.
            boolean isSelected = mGroupName.equals(tvName.getTag());
            convertView.setBackgroundColor(isSelected ? 0xFF1167CE : Color.TRANSPARENT);
            tvName.setSelected(isSelected);
            tvModerator.setSelected(isSelected);
            return convertView;
        }
    }
}
