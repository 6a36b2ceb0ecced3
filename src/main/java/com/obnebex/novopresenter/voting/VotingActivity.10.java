package com.obnebex.novopresenter.voting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.apps.markers.MarkersActivity;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.FuncAdapter;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Builds the voting screen's function grid and captures the root layout for mirroring, as a
 * MediaCodecListener that hands out bitmaps from captureScreen().
 */
public class VotingActivity extends Activity implements EncoderAsyncTask.MediaCodecListener
{
    private FuncAdapter funcListAdapter;
    private GridView func_gv;
    private ImageView send_screen_image;
    
	private Bitmap snapshot;
	private RelativeLayout root_layout;
	/**
	 * Cleared while captureScreen() is producing a snapshot. It is set back to true only on the
	 * unscaled path, so after a downscaled capture it stays false.
	 */
	private volatile boolean canGetSnaphot = true;
	private int screenWidth, screenHeight;
	/**
	 * Reused capture buffer. loadBitmapFromView recycles it before allocating the next one, so a
	 * bitmap returned earlier must not be drawn after the next capture.
	 */
	private Bitmap b;
	
    private byte[] sharing_data;
    private File sharing_file;
    private String sharing_file_name;

    protected boolean isShowQrInfo;
    
    protected String screenshot_path;
    
    private RelativeLayout voting_main;

    protected boolean isShowReset = false, isShowSettingDetail = false;
    protected boolean isShowSetting, isShowSettingQuality,
    		isShowSettingMirrorQuality, isShowSettingLookup, isShowSettingPassword;
    
    /**
     * Rebuilds the three parallel static arrays (icon, label, enabled) that FuncAdapter reads,
     * then attaches a new adapter. The three arrays must always have the same length and order.
     */
    protected void showFuncItems() {
        Log.i("VotingActivity", "showFuncItems");
        ClientRecord r = NovoPresenterActivity.m_commTask.getMyselfRecord();
        // POST_VERSION receivers also allow annotation for a host, while VOTING_VERSION ones allow
        // it only for a presenter or a tablet.
        final int VOTING_VERSION = 0, POST_VERSION = 1;    // 0->old, 1-> new
        int version = 0;
        boolean showAirNote = false;
        // Both flags need model 4. getEdition() must not be null here, or contains() throws.
        boolean isCastTW1 = (CommTask.getModel() == 4 && NovoPresenterActivity.m_commTask
                .getEdition().contains("TW1")) ? true : false;
        boolean isCastCN = (CommTask.getModel() == 4 && NovoPresenterActivity.m_commTask
                .getEdition().contains("CN")) ? true : false;

        // Each model has its own minimum double_rva_version for the newer behaviour. For example,
        // model 2 at 2.5 is POST_VERSION, while model 0 at 2.5 stays VOTING_VERSION because it
        // needs 2.6.
        if ((CommTask.getModel() == 0 && NovoPresenterActivity.m_commTask.double_rva_version >= 2.6)
                || (CommTask.getModel() == 1 && NovoPresenterActivity.m_commTask.double_rva_version >= 3.1)
                || (CommTask.getModel() == 4 && NovoPresenterActivity.m_commTask.double_rva_version >= 3.1)
                || (CommTask.getModel() == 2 && NovoPresenterActivity.m_commTask.double_rva_version >= 2.5)
                || (CommTask.getModel() == 3 && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0)) {
            version = POST_VERSION;
        } else {
            version = VOTING_VERSION;
        }

        switch (version) {
            case VOTING_VERSION:
                // Annotation is never offered on the TW1/CN editions of model 4 or on model 5,
                // whichever version applies.
                if ((NovoPresenterActivity.m_commTask.double_rva_version >= 2.3 && !isCastTW1 && !isCastCN && CommTask.getModel() != 5)) {
                    if (NovoPresenterActivity.bTablet || (r != null && NovoConstant.isPresenterState(r.device_state))) {
                        showAirNote = true;
                    }
                }
                break;
            case POST_VERSION:
                if (NovoPresenterActivity.isConnected && r != null && (!isCastTW1 && !isCastCN && CommTask.getModel() != 5)) {
                    if (NovoPresenterActivity.bTablet || NovoConstant.isHostState(r.device_state) || NovoConstant.isPresenterState(r.device_state)) {
                        showAirNote = true;
                    }
                }
                break;
        }
        // shift_step is the number of fixed items before the optional annotation item. Model 4 has
        // 5 (2 for TW1/CN), model 5 has 3, and every other model has 6.
        int shift_step = 0;
        if (CommTask.getModel() == 4) {
            shift_step = 5;
            if ((isCastTW1 || isCastCN))
                shift_step = 2;
        } else if (CommTask.getModel() == 5) {
            shift_step = 3;
        } else {
            shift_step = 6;
        }
        // Each case adds one slot when showAirNote is set, so the annotation item is always at the
        // last index, length - 1. updateFunctionItemAnnotation depends on that.
        switch (shift_step) {
            case 2:
                // The annotation slot's icon is left at 0 here. updateFunctionItemAnnotation fills
                // it in below, but only when getMyselfRecord() is not null.
                if (showAirNote)
                    shift_step++;
                NovoPresenterActivity.funcList_image = new int[shift_step];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_email;
                NovoPresenterActivity.funcList_imgText = new String[shift_step];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.email);
                // In case 3 the annotation label is not set here, so with showAirNote and a null
                // record its label stays null.
                if (showAirNote)
                    NovoPresenterActivity.funcList_imgText[2] = getResources().getString(
                            R.string.Annotate_Projection);

                NovoPresenterActivity.func_item_enable = new boolean[shift_step];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                break;
            case 3:
                if (showAirNote)
                    shift_step++;
                NovoPresenterActivity.funcList_image = new int[shift_step];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;
                NovoPresenterActivity.funcList_imgText = new String[shift_step];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.email);

                NovoPresenterActivity.func_item_enable = new boolean[shift_step];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                NovoPresenterActivity.func_item_enable[2] = true;
                break;
            case 5:

                if (showAirNote)
                    shift_step++;
                NovoPresenterActivity.funcList_image = new int[shift_step];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;
                NovoPresenterActivity.funcList_image[3] = NovoPresenterActivity.isLock ? R.drawable.app_lockscreen
                        : R.drawable.app_ulockscreen;
                NovoPresenterActivity.funcList_image[4] = R.drawable.app_terminate;
                NovoPresenterActivity.funcList_imgText = new String[shift_step];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.email);
                NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.lock_students_tablet);
                NovoPresenterActivity.funcList_imgText[4] = getResources().getString(R.string.terminate_session);
                if (showAirNote)
                    NovoPresenterActivity.funcList_imgText[shift_step - 1] = getResources().getString(
                            R.string.Annotate_Projection);

                NovoPresenterActivity.func_item_enable = new boolean[shift_step];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                NovoPresenterActivity.func_item_enable[2] = true;
                // Lock and terminate need host rights and a receiver at version 1.3 or later.
                NovoPresenterActivity.func_item_enable[3] = (checkIfIsHost() && NovoPresenterActivity.m_commTask.double_rva_version >= 1.3) ? true
                        : false;
                NovoPresenterActivity.func_item_enable[4] = (checkIfIsHost() && NovoPresenterActivity.m_commTask.double_rva_version >= 1.3) ? true
                        : false;
                break;
            case 6:

                if (showAirNote)
                    shift_step++;
                NovoPresenterActivity.funcList_image = new int[shift_step];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_polling;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[3] = R.drawable.app_email;
                NovoPresenterActivity.funcList_image[4] = NovoPresenterActivity.isLock ? R.drawable.app_lockscreen
                        : R.drawable.app_ulockscreen;
                NovoPresenterActivity.funcList_image[5] = R.drawable.app_terminate;
                NovoPresenterActivity.funcList_imgText = new String[shift_step];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(
                        NovoPresenterActivity.isConnected ? R.string.open_voting : R.string.Edit_Voting);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.email);
                NovoPresenterActivity.funcList_imgText[4] = getResources().getString(R.string.lock_students_tablet);
                NovoPresenterActivity.funcList_imgText[5] = getResources().getString(R.string.terminate_session);
                if (showAirNote)
                    NovoPresenterActivity.funcList_imgText[shift_step - 1] = getResources().getString(
                            R.string.Annotate_Projection);

                NovoPresenterActivity.func_item_enable = new boolean[shift_step];
                // Voting is enabled on a tablet, or when connected as a non-host. With r null and
                // no tablet it is disabled.
                NovoPresenterActivity.func_item_enable[0] = (NovoPresenterActivity.bTablet || (NovoPresenterActivity.isConnected && r != null && !NovoConstant
                        .isHostState(r.device_state))) ? true : false;
                NovoPresenterActivity.func_item_enable[1] = true;
                NovoPresenterActivity.func_item_enable[2] = true;
                NovoPresenterActivity.func_item_enable[3] = true;
                NovoPresenterActivity.func_item_enable[4] = (checkIfIsHost() && NovoPresenterActivity.m_commTask.double_rva_version >= 1.3) ? true
                        : false;
                NovoPresenterActivity.func_item_enable[5] = (checkIfIsHost() && NovoPresenterActivity.m_commTask.double_rva_version >= 1.3) ? true
                        : false;
                break;
        }
        // This must run after the arrays are sized above, because it writes to the last index.
        if (showAirNote) {
            updateFunctionItemAnnotation(version);
        }
        // A new adapter is created each time so the grid picks up the freshly replaced arrays.
        funcListAdapter = new FuncAdapter(this);
        func_gv.setAdapter(funcListAdapter);
    }

    /**
     * Sets the last item's icon, label and enabled flag from the annotation state in
     * MarkersActivity. version 0 or 1 matches VOTING_VERSION or POST_VERSION. When r is null the
     * slot is left as allocated: icon 0, enabled false.
     */
    private void updateFunctionItemAnnotation(int version) {
        ClientRecord r = NovoPresenterActivity.m_commTask.getMyselfRecord();
        int enableIcon = R.drawable.app_enable_annotatation, disableIcon = R.drawable.app_disable_annotatation;
        // the annotation item is always the last one in the list
        int airNoteIndex = NovoPresenterActivity.funcList_image.length - 1;
        if (r != null) {
            switch (version) {
                case 0:
                    if (NovoConstant.isPresenterState(r.device_state)) {
                        // For a presenter the icon shows enabled unless airnoteState is 22.
                        NovoPresenterActivity.funcList_image[airNoteIndex] = MarkersActivity.airnoteState != 22 ? enableIcon
                                : disableIcon;
                        NovoPresenterActivity.funcList_imgText[airNoteIndex] = getResources().getString(
                                R.string.Annotate_Projection);
                        // A presenter may annotate when a presenter exists and the state is 20 or
                        // 21, or when this device owns the annotation (airnoteUserId).
                        NovoPresenterActivity.func_item_enable[airNoteIndex] = NovoPresenterActivity.m_commTask
                                .presenterExist()
                                && (MarkersActivity.airnoteState == 20
                                || MarkersActivity.airnoteState == 21 || r.device_id == MarkersActivity.airnoteUserId);
                    } else {
                        NovoPresenterActivity.funcList_image[airNoteIndex] = MarkersActivity.airnoteState == 21 ? enableIcon
                                : disableIcon;
                        NovoPresenterActivity.funcList_imgText[airNoteIndex] = getResources().getString(
                                R.string.Annotate_Projection);
                        // A non-presenter gets the item only when the state is 21.
                        NovoPresenterActivity.func_item_enable[airNoteIndex] = NovoPresenterActivity.m_commTask
                                .presenterExist()
                                && MarkersActivity.airnoteState == 21 ? true : false;
                    }
                    break;
                case 1:
                    if (NovoConstant.isHostState(r.device_state) || NovoConstant.isPresenterState(r.device_state)) {
                        NovoPresenterActivity.funcList_image[airNoteIndex] = MarkersActivity.airnoteState != 22 ? enableIcon
                                : disableIcon;
                        NovoPresenterActivity.funcList_imgText[airNoteIndex] = getResources().getString(
                                R.string.Annotate_Projection);
                        // In the newer version a host or presenter only needs a presenter to
                        // exist.
                        NovoPresenterActivity.func_item_enable[airNoteIndex] = NovoPresenterActivity.m_commTask
                                .presenterExist() ? true : false;
                    } else {
                        NovoPresenterActivity.funcList_image[airNoteIndex] = MarkersActivity.airnoteState == 21 ? enableIcon
                                : disableIcon;
                        NovoPresenterActivity.funcList_imgText[airNoteIndex] = getResources().getString(
                                R.string.Annotate_Projection);
                        NovoPresenterActivity.func_item_enable[airNoteIndex] = NovoPresenterActivity.m_commTask
                                .presenterExist()
                                && MarkersActivity.airnoteState == 21 ? true : false;
                    }
                    break;
            }
        }
    }

    protected void sendEmail(final File f) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto",
                "", null));
        Uri uri = Uri.parse("file://" + f.getAbsolutePath());
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    /* Save screenshot png to device; if sendToHost = true, also prepare it for sharing with the host. */
    protected void saveScreenshot(boolean sendToHost) {
        Bitmap bm_new = null;
        // While the QR info is shown no capture is taken, so bm_new stays null. That null is
        // passed on to setImageBitmap and bitmapToPng, and only galleryAddPic is skipped for it.
        if (!isShowQrInfo)
            bm_new = NovoConstant.captureScreenNoTitlebar(voting_main, screenWidth);
        /* convert bitmap to file. rename new file */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String currentDateandTime = sdf.format(new Date());
        String screenshot_path = NovoPresenterActivity.screenshot_folder + "NovoPresenter_" + currentDateandTime
                + ".png";
        // A shared screenshot goes to the group share folder under a different timestamp pattern
        // (underscore before the time) and with no name prefix.
        if (sendToHost) {
            send_screen_image.setImageBitmap(bm_new);
            sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            currentDateandTime = sdf.format(new Date());
            screenshot_path = NovoPresenterActivity.group_share_folder + currentDateandTime + ".png";
        }

        NovoConstant.bitmapToPng(bm_new, screenshot_path);

        /* read the file data for sharing with the host */
        if (NovoPresenterActivity.isConnected && sendToHost) {
            sharing_file = new File(screenshot_path);
            if (sharing_file.isFile() && sharing_file.canRead()) {
                sharing_file_name = sharing_file.getName();
                sharing_data = NovoConstant.fileToByteArray(sharing_file);
            }

        }

        if (bm_new != null)
            NovoConstant.galleryAddPic(this, screenshot_path);
        // The toast is shown only for a local save. A shared screenshot stays silent.
        if (!sendToHost) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.save_screenshot) + NovoPresenterActivity.screenshot_folder,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same capture and naming as a local saveScreenshot, but it stores the path in the
     * screenshot_path field and does not touch the gallery or show a toast.
     */
    protected void getScreenshot() {
        Bitmap bm_new = null;
        if (!isShowQrInfo)
            bm_new = NovoConstant.captureScreenNoTitlebar(voting_main, screenWidth);
        /* convert bitmap to file. rename new file */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String currentDateandTime = sdf.format(new Date());
        screenshot_path = NovoPresenterActivity.screenshot_folder + "NovoPresenter_" + currentDateandTime + ".png";
        NovoConstant.bitmapToPng(bm_new, screenshot_path);
    }

    /**
     * Returns the root layout as a bitmap. Above 1920 px wide, and when the presenter is not full
     * screen, it is halved. For example, 2560x1600 becomes 1280x800.
     */
    public Bitmap captureScreen() {
        Log.i("VotingActivity", "call captureScreen()");
        canGetSnaphot = false;
        snapshot = loadBitmapFromView(root_layout);
        if (screenWidth > 1920 && !NovoConstant.isPresenterInFullScreen()) {
            // This path dereferences snapshot, so a null from an out-of-memory failure in
            // loadBitmapFromView throws here.
            snapshot = Bitmap.createScaledBitmap(snapshot, snapshot.getWidth() / 2, snapshot.getHeight() / 2,
                    false);
            return snapshot;
        } else {
            canGetSnaphot = true;
            if (snapshot == null)
                return null;
            else
                return snapshot;
        }
    }

    /**
     * Draws v into a screenWidth x screenHeight ARGB_8888 bitmap (4 bytes per pixel, so 1920x1080
     * is about 8 MB). It returns null on OutOfMemoryError.
     */
    public Bitmap loadBitmapFromView(View v) {
        try {
        	// The previous buffer is freed first so two full-screen bitmaps are not held at the
        	// same time.
        	if(b != null){
        		b.recycle();
        		b = null;
        	}
        	b =  Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            // An EXACTLY spec built from the layout params assumes they are real pixel sizes.
            // MATCH_PARENT or WRAP_CONTENT would be passed through as negative sizes.
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().height, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
        } catch (OutOfMemoryError e) {
            Log.e("VotingActivity", "out of memorry error");
            return null;
        }
        return b;
    }
    
    /**
     * Clears every popup and settings flag in one chained assignment, then redraws, so no panel
     * stays open.
     */
    protected void hidePopupWindow() {
    	NovoPresenterActivity.isShowConnectionLayout = isShowSetting = isShowSettingDetail = isShowSettingQuality 
    	= isShowSettingMirrorQuality = isShowSettingLookup = isShowSettingPassword = isShowReset = NovoPresenterActivity.isShowDeviceList = false;
        updateLayout();
    }
}
