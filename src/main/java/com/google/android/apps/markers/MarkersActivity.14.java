package com.google.android.apps.markers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.RemoteViewerUpdater;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public class MarkersActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {

    public static final int NOTE_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
    /**
     * The note area is the full screen minus the title bar and the toolbar. Both sizes are read
     * once, when the class loads, from system metrics.
     */
    public static final int NOTE_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels
        - NovoConstant.TITLEBAR_HEIGHT
        - MarkersActivity.TOOLBAR_HEIGHT;
    public static Bitmap airnoteBitmap = null;
    public static Matrix airnoteMatrix = new Matrix();
    
    /**
     * mMode is static, so it is shared by every instance and survives recreation of the activity.
     * Its values are 0 (zoom/touch), 1 and 2 (cursor hidden, slate zoom off) and 3 (cursor shown).
     */
    private static int mMode = 0;

    private int mPageCount = 0;
    private int mPageIndex = 1;
    
    private boolean mTerminate = false;

    private File mWorkspace;

    private MarkersStep mMarkersStep;    
    private MarkersMainLayout mMainLayout;
    private ZoomTouchView mZoomView;
    private Slate mSlate;

    private Dialog first_launch_reconnect_dialog;

    private SharedPreferences settings;
    private TextView m_lastSessionIP;

    private EditText editPIN;
    private EditText input_ip;
    private EditText input_name;
    private EditText input_pin;

    private String memory_ip;
    private String memory_name;
    private String memory_pin;

    private Button yes_con, no_con;

    private TextView txtPIN;

    private String file_path;
    private Handler mRefreshTimerHandler = new Handler();

    private ToggleButton isPinRequire;
    protected WifiManager m_wifiMgr;

    private RemoteViewerUpdater mRemoteViewerUpdater;

    private ScreenReceiver screenReceiver;
    private WifiReceiver wifiReceiver;

    private void initFirstLaunchReconnectDialog() {
        first_launch_reconnect_dialog = new Dialog(this, R.style.share_note_style);
        first_launch_reconnect_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        first_launch_reconnect_dialog.setContentView(R.layout.first_launch_reconnect_dialog);

        m_lastSessionIP = (TextView) first_launch_reconnect_dialog.findViewById(R.id.lastSessionIP);
        editPIN = (EditText) first_launch_reconnect_dialog.findViewById(R.id.editPIN);
        txtPIN = (TextView) first_launch_reconnect_dialog.findViewById(R.id.txtPIN);

        yes_con = (Button) first_launch_reconnect_dialog.findViewById(R.id.yes_con);
        no_con = (Button) first_launch_reconnect_dialog.findViewById(R.id.no_con);

        yes_con.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                first_launch_reconnect_dialog.dismiss();

                input_ip.setText(memory_ip);
                input_name.setText(memory_name);

                // An empty PIN field turns the PIN requirement off before connecting.
                if(editPIN.getText().toString().length() == 0) {
                    isPinRequire.setChecked(false);
                } else {
                    isPinRequire.setChecked(true);
                    input_pin.setText(editPIN.getText().toString());
                }
                click_connect();
            }
        });

        no_con.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                first_launch_reconnect_dialog.dismiss();
            }
        });
    }

    private void showFistLaunchReconnectDialog() {
        Log.i("MarkersActivity", "showFistLaunchReconnectDialog");
        m_wifiMgr = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        String ssid = m_wifiMgr.getConnectionInfo().getSSID();
        String memory_ssid = settings.getString("connected_ssid", "");

        memory_ip = settings.getString("input_ip", "");
        memory_pin = settings.getString("pin", "");
        memory_name = settings.getString("input_name", "");

        Log.i("MarkersActivity", "ssid:" + ssid);
        Log.i("MarkersActivity", "memory_ssid:" + memory_ssid);
        Log.i("MarkersActivity", "memory_ip:" + memory_ip);
        // The PIN itself is not logged, only whether one is stored
        Log.i("MarkersActivity", "memory_pin set:" + (memory_pin != null && memory_pin.length() > 0));
        Log.i("MarkersActivity", "memory_name:" + memory_name);

        // The reconnect prompt is only offered when the current Wi-Fi SSID equals the one saved
        // with the last session and a saved IP exists.
        if(ssid != null && memory_ssid != null && memory_ip != null && memory_ip.length() > 0
                && ssid.length() > 0 && memory_ssid.length() > 0 && ssid.equals(memory_ssid)) {

            if (!first_launch_reconnect_dialog.isShowing()) {
                first_launch_reconnect_dialog.show();
                m_lastSessionIP.setText(memory_ip);

                // "----" is treated the same as no stored PIN, so the PIN toggle is left as it is.
                if(memory_pin != null && memory_pin.length() > 0 && !memory_pin.equals("----")) {
                    editPIN.setText(memory_pin);
                    input_pin.setText(memory_pin);
                    isPinRequire.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public void onAttachedToWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    protected void onStop() {
        Log.i("MarkersActivity", "[onStop]");
        super.onStop();
    }

    private String dumpBundle(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder out = new StringBuilder("Bundle{");
        boolean first = true;
        for (String key : bundle.keySet()) {
            if (!first) {
                out.append(" ");
            }
            first = false;
            out.append(key + "=(");
            out.append(bundle.get(key));
        }
        out.append("}");
        return out.toString();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Log the intent which started this activity
        Intent intent = getIntent();
        final String action = intent.getAction();
        Log.d("MarkersActivity", "starting with intent=" + intent + " action=" + action
                + " extras=" + dumpBundle(intent.getExtras()));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        Log.i("MarkersActivity", "#############marker onDestroy unregister");
        mTerminate = true;

        if(mSlate != null)
            mSlate.recycle();
        if(mMarkersStep != null)
            mMarkersStep.clear();
        if(mRemoteViewerUpdater != null)
            mRemoteViewerUpdater.stop();

        // A pending file path means the note is saved in the background on destroy. The picture
        // selection is cleared first, so the selection state does not end up in the saved file.
        if(file_path != null && !file_path.isEmpty()) {
            ((PictureLayout) mMainLayout.findViewById(R.raw.arimo)).clearSelectedPicture();
            new SaveFileAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), file_path);
        }

        ExImageView BGLayer = (ExImageView) findViewById(R.raw.amiri_regular);

        if (BGLayer != null) {
            BGLayer.release();
        }

        if (airnoteBitmap != null) {
            airnoteBitmap.recycle();
        }

        // The static background is dropped so that a later instance does not draw a recycled
        // bitmap.
        airnoteBitmap = null;

        if (this!=null) {
        	unregisterReceiver(wifiReceiver);
        	unregisterReceiver(screenReceiver);
        	System.gc();
            super.onDestroy();
        }
    }

    public static final boolean hasAnimations() {
        return Build.VERSION.SDK_INT >= 11;
    }

    static final boolean hasSystemUiFlags() {
        return Build.VERSION.SDK_INT >= 16;
    }

    static final boolean hasImmersive() {// kitkat 4.4
        return Build.VERSION.SDK_INT >= 19;
    }

    public File getWorkspace() {
        return mWorkspace;
    }

    public boolean isTerminate() {
        return mTerminate;
    }

    public void updateRemoteViewer() {
        if(!NovoPresenterActivity.m_commTask.m_can_mirror && mRemoteViewerUpdater != null) {
            mRemoteViewerUpdater.setLoopCount(2);
        }
    }

    public void setSkipUpdateRVA(boolean skip) {
        mRemoteViewerUpdater.setSkipUpdate(skip);
    }

    public int getPageCount() {
        return mPageCount;
    }
    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPage(int page) {
        // Out-of-range pages and the current page are ignored, so nothing is reloaded for them.
        // Pages are numbered from 1 to mPageCount.
        if (page != mPageIndex && page >= 1 && page <= mPageCount) {
            mPageIndex = page;
            Log.i("MarkersActivity", "setPage: mPageIndex = " + mPageIndex);
            readLayers(mPageIndex);
            updatePageBar();
        }
    }

    public void movePagePrev() {
        if (mPageIndex > 1) {
            Log.i("MarkersActivity", "movePageUp: mPageIndex = " + mPageIndex);
            // Page folders are named pageN, starting at 1. Moving a page swaps its folder with its
            // neighbour's, and the index follows the page so that the same content stays shown.
            swapFolderName(mWorkspace.getAbsolutePath() + File.separator + "page", mPageIndex, mPageIndex-1);
            --mPageIndex;
            updatePageBar();
        }
    }

    public void movePageNext() {
        if (mPageIndex < mPageCount) {

        	Log.i("MarkersActivity", "movePageDown: mPageIndex = " + mPageIndex + ", mPageCount = " + mPageCount);
            swapFolderName(mWorkspace.getAbsolutePath() + File.separator + "page", mPageIndex, mPageIndex+1);
            ++mPageIndex;
            updatePageBar();
        }
    }

    public void addPage() {
        Log.i("MarkersActivity", "addPage: mPageIndex = " + mPageIndex);
        // Folders after the current page are shifted up first to free the slot for the new page.
        // This is why the page index and count are only bumped after the slate and views are
        // cleared, and why writeLayers then saves the blank page into that slot.
        renameFoldersBackward(mWorkspace.getAbsolutePath() + File.separator + "page", mPageIndex+1, mPageCount);

        setBackground(Color.WHITE);
        ((EditText) mMainLayout.findViewById(R.raw.arimob)).setText(ExHtml.fromHtml(""));
        
        Bitmap bmpTmp = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT, Bitmap.Config.ARGB_8888);
        mSlate.paintBitmap(bmpTmp);
        bmpTmp.recycle();

        ((PictureLayout) mMainLayout.findViewById(R.raw.arimo)).clearBitmapView();

        ++mPageIndex;
        ++mPageCount;

        updatePageBar();
        writeLayers(mPageIndex);
        resetMarkerStep();
    }

    public void delPage() {
        // The last remaining page is never deleted; it is cleared through the toolbar button
        // instead.
        if (mPageCount <= 1) {
            findViewById(R.id.note_toolbar_clear).performClick();
        } else {
            Log.i("MarkersActivity", "delPage: mPageIndex = " + mPageIndex);
            File dirPage = new File(mWorkspace, "page" + String.valueOf(mPageIndex));

            NovoConstant.deleteDirectory(dirPage);

            // After the folder is removed, the later folders are shifted down so the numbering
            // stays contiguous. When the last page is deleted, the index is pulled back so it
            // never exceeds the count.
            renameFoldersFordward(mWorkspace.getAbsolutePath() + File.separator + "page", mPageIndex+1, mPageCount);

            --mPageCount;
            if (mPageIndex > mPageCount) {
                mPageIndex = mPageCount;
            }
            updatePageBar();
            readLayers(mPageIndex);
        }
    }

    public void updatePageBar() {
        findViewById(R.id.note_toolbar_page_prev).setEnabled(mPageIndex > 1);
        findViewById(R.id.note_toolbar_page_next).setEnabled(mPageIndex < mPageCount);
        ((TextView) findViewById(R.id.note_toolbar_page_num)).setText(String.valueOf(mPageIndex) + " / " + String.valueOf(mPageCount));
    }

    public MarkersStep getMarkersStep() {
        return mMarkersStep;
    }

    public void resetMarkerStep() {
        mMarkersStep.clear();
        // The undo history is restarted, with the current text, slate bitmap and pictures as its
        // single base step.
        mMarkersStep.addStep(getHtml((EditText) mMainLayout.findViewById(R.raw.arimob)), mSlate.getBitmap(), ((PictureLayout) mMainLayout.findViewById(R.raw.arimo)).getPictureList());
    }

    /**
     * This may be called off the UI thread; it blocks until the UI thread has drawn the text layer
     * into the returned bitmap. Calling it on the UI thread would deadlock, because the posted
     * runnable cannot run while await blocks.
     */
    public Bitmap getTapBitmap(final String path) {
        final CountDownLatch latch = new CountDownLatch(1);
        final Bitmap bmpTmp = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT, Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(bmpTmp);

        // The text view must be drawn on the UI thread; wait here until it is done
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    EditText tap = (EditText) mMainLayout.findViewById(R.raw.auth_request);
                    setHtml(tap, readTapLayer(path));
                    tap.draw(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // countDown sits outside the try, so the waiting thread is released even when
                // reading or drawing fails. In that case the returned bitmap stays blank.
                latch.countDown();
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return bmpTmp;
    }

    public Bitmap getBitmap(int width, int height) {
        Bitmap bmpDst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpDst);

    	Bitmap bmpSrc;

        bmpSrc = ((BitmapDrawable) ((ImageView) mMainLayout.findViewById(R.raw.amiri_regular)).getDrawable()).getBitmap();
        canvas.drawBitmap(bmpSrc, new Rect(0, 0, bmpSrc.getWidth(), bmpSrc.getHeight()), new Rect(0, 0, bmpDst.getWidth(), bmpDst.getHeight()), null);

        PictureLayout picLayer = (PictureLayout) mMainLayout.findViewById(R.raw.arimo);

        ImageView imageView;

        // Picture positions are in note pixels, and the scale maps them to the output size. For
        // example, width 540 against NOTE_WIDTH 1080 gives 0.5.
        float scaleX = (float) width / NOTE_WIDTH;
        float scaleY = (float) height / NOTE_HEIGHT;

        for (int i = 0; i < picLayer.getChildCount(); ++i) {
            imageView = (ImageView) picLayer.getChildAt(i);
            bmpSrc = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

            canvas.drawBitmap(bmpSrc,
                              new Rect(0, 0, bmpSrc.getWidth(), bmpSrc.getHeight()),
                              new Rect((int) (imageView.getX() * scaleX), (int) (imageView.getY() * scaleY), (int) ((imageView.getX() + bmpSrc.getWidth()) * scaleX), (int) ((imageView.getY() + bmpSrc.getHeight()) * scaleY)),
                              null);
        }

        Bitmap bitmap = NovoConstant.getBitmap(mMainLayout.findViewById(R.raw.arimob), width, height);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, bmpDst.getWidth(), bmpDst.getHeight()), null);
        bitmap.recycle();

        try {
            bmpSrc = mSlate.getBitmap();
            canvas.drawBitmap(bmpSrc, new Rect(0,  0, bmpSrc.getWidth(),  bmpSrc.getHeight()), new Rect(0, 0, bmpDst.getWidth(), bmpDst.getHeight()), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmpDst;
    }

    public Bitmap getBitmap(int pageIdx, int width, int height, Bitmap.Config config) {

        File dirPage = new File(mWorkspace, "page" + String.valueOf(pageIdx));
        Bitmap bmpDst = Bitmap.createBitmap(width, height, config);
        Bitmap bmpSrc = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT, config);
        Canvas canvas = new Canvas(bmpDst);

        // Decoded layers are written into bmpSrc, which is reused for each of them
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        // The options reuse bmpSrc as the decode target, so the decoded image must fit in a
        // NOTE_WIDTH x NOTE_HEIGHT bitmap of the same config. When a decode fails, the catch
        // leaves bmpSrc holding the previous layer's pixels.
        options.inBitmap = bmpSrc;
        options.inSampleSize = 1;
        options.inPreferredConfig = config;
        
        try {
            BitmapFactory.decodeStream(new FileInputStream(dirPage.getAbsolutePath() + File.separator + "img_bg.png"), null, options);
            canvas.drawBitmap(bmpSrc,
                              new Rect(0,  0, bmpSrc.getWidth(),  bmpSrc.getHeight()),
                              new Rect(0,  0, bmpDst.getWidth(),  bmpDst.getHeight()),
                              null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bitmap;

        try {
            SVG svg = SVG.getFromInputStream(new FileInputStream(dirPage.getAbsoluteFile() + File.separator + "page.svg"));

            float scaleX = (float) width / NOTE_WIDTH;
            float scaleY = (float) height / NOTE_HEIGHT;

            for (SVG.SvgObject obj : svg.getElementsByTagName(SVG.Image.class)) {
                SVG.Image image = (SVG.Image) obj;
                // These three layers are drawn in separate steps, so they are skipped here. The
                // order is background, then pictures, then text, then the drawing on top.
                if (!image.href.equals("img_bg.png") && !image.href.equals("text.htm") && !image.href.equals("img_draw.png")) {
                    bitmap = BitmapFactory.decodeStream(new FileInputStream(dirPage.getAbsoluteFile() + File.separator + image.href));
                    // The source rect uses the size stored in the SVG, not the decoded bitmap's
                    // size. Only the scale is applied to the position, so a note-space x of 100
                    // becomes 50 when width is NOTE_WIDTH / 2.
                    canvas.drawBitmap(bitmap,
                                      new Rect(0,  0,  (int) image.width.value,  (int) image.height.value),
                                      new Rect((int) (image.x.value * scaleX), (int) (image.y.value * scaleY), (int) ((image.x.value + image.width.value) * scaleX), (int) ((image.y.value + image.height.value) * scaleY)),
                                      null);
                    bitmap.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        bitmap = getTapBitmap(dirPage.getAbsolutePath() + File.separator + "text.htm");
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, bmpDst.getWidth(), bmpDst.getHeight()), null);
        bitmap.recycle();

        try {
            BitmapFactory.decodeStream(new FileInputStream(dirPage.getAbsolutePath() + File.separator + "img_draw.png"), null, options);
            canvas.drawBitmap(bmpSrc,
                              new Rect(0,  0, bmpSrc.getWidth(),  bmpSrc.getHeight()),
                              new Rect(0,  0, bmpDst.getWidth(),  bmpDst.getHeight()),
                              null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bmpSrc.recycle();
        System.gc();

        return bmpDst;
    }

    public static int getMode() {
        return mMode;
    }

    public boolean setMode(int mode) {
        switch(mode) {
            case 1:
            case 2:
                ((EditText) mMainLayout.findViewById(R.raw.arimob)).setCursorVisible(false);
                mSlate.setZoomMode(false);
                mZoomView.setEnabled(false);
                break;
            case 3:
                ((EditText) mMainLayout.findViewById(R.raw.arimob)).setCursorVisible(true);
                mSlate.setZoomMode(true);
                mZoomView.setEnabled(false);
                break;
            case 0:
                ((EditText) mMainLayout.findViewById(R.raw.arimob)).setCursorVisible(false);
                mSlate.setZoomMode(true);
                mZoomView.setEnabled(true);
                break;
            default:
                Log.e("MarkersActivity", "mode doesn't exist: " + mode);
                return false;
        }

        // Leaving mode 3 moves the text selection back to the start. mMode must still hold the old
        // mode when this check runs.
        if (mMode == 3 && mode != 3) {
            ((EditText) mMainLayout.findViewById(R.raw.arimob)).setSelection(0);
        }

        mMode = mode;
        return true;
    }

    public void setPenSize(int type, float scale) {
        // Type 0 uses the same size at both ends. Any other type uses a maximum of three times the
        // scale, for example 2.0 to 6.0.
        mSlate.setPenSize(scale, (type == 0 ? scale : scale * 3.0f));
    }

    public void setPenColor(int color) {
        mSlate.setPenColor(color);
    }

    public void setPenType(int type) {
        mSlate.setPenType(type);
    }

    public void refreshAnnotationBackground(Bitmap bitmap) {
        // The previous background is recycled only if it is a different bitmap from the new one.
        if (airnoteBitmap != null && !airnoteBitmap.isRecycled()) {
            airnoteBitmap.recycle();
        }

        airnoteBitmap = bitmap;

        setBackground(bitmap);
        // Any pending refresh timeout is cancelled because a new background has arrived, and the
        // refresh button is enabled again.
        mRefreshTimerHandler.removeCallbacksAndMessages(null);
        findViewById(R.id.note_toolbar_refresh).setEnabled(true);
    }

    private void clearExclusiveButtons() {
        findViewById(R.id.note_toolbar_tap).setSelected(false);
        findViewById(R.id.note_toolbar_pen).setSelected(false);
        findViewById(R.id.note_toolbar_highlight).setSelected(false);
        findViewById(R.id.note_toolbar_erase).setSelected(false);
        findViewById(R.id.note_toolbar_touch).setSelected(false);
    }

    private void setBackground(int color) {

        Bitmap bmpTmp = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpTmp);
        canvas.drawColor(color);

        setBackground(bmpTmp);
        // bmpTmp can be recycled right away because setBackground(Bitmap) draws it into a bitmap
        // of its own.
        bmpTmp.recycle();
        System.gc();
    }

    private void setBackground(Bitmap bmpSrc) {
        if (bmpSrc != null) {

            Bitmap bmpTmp = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmpTmp);
            Matrix matSrc2Tmp = new Matrix();
            
            RectF rectSrc = new RectF(0, 0, bmpSrc.getWidth(), bmpSrc.getHeight());
            RectF rectTmp = new RectF(0, 0, bmpTmp.getWidth(), bmpTmp.getHeight());
            
            // CENTER scales the source uniformly to fit inside the note and centres it. For
            // example, a 1920x1080 source on a 1080x1500 note is scaled by 0.5625 to 1080x607.5
            // and offset about 446 pixels down.
            matSrc2Tmp.setRectToRect(rectSrc, rectTmp, Matrix.ScaleToFit.CENTER);

            if (airnoteBitmap != null) {
                // This branch is only taken when a remote-viewer background is set. The black fill
                // shows in the bars that CENTER leaves around the picture.
                canvas.drawColor(Color.BLACK);

                // Map note coordinates back to the remote viewer's screen
                Matrix matRva2Tmp = new Matrix();
                // The matrix maps a note point to a remote-viewer point: first invert the
                // bitmap-to-note fit, then apply the bitmap-to-remote-screen fit. Both fits use
                // CENTER, so aspect ratio is kept and letterbox offsets are included on both
                // sides.
                RectF rectRva = new RectF(0, 0, CommTask.getInstance().getRvaScreenWidth(), CommTask.getInstance().getRvaScreenHeight());

                matRva2Tmp.setRectToRect(rectSrc, rectRva, Matrix.ScaleToFit.CENTER);

                // The inverse is written straight into the shared static airnoteMatrix, replacing
                // any earlier value, and postConcat then adds the remote mapping. Reversing these
                // two steps would give the wrong mapping.
                matSrc2Tmp.invert(airnoteMatrix);
                airnoteMatrix.postConcat(matRva2Tmp);
                Log.i("MarkersActivity", "airnoteMatrix = "+ airnoteMatrix.toString());
            }
            canvas.drawBitmap(bmpSrc, matSrc2Tmp, null);

            ExImageView BGLayer = (ExImageView) findViewById(R.raw.amiri_regular);

            BGLayer.paintBitmap(bmpTmp);
            BGLayer.invalidate();
            
            mSlate.invalidate();
            bmpTmp.recycle();
        }
    }
}
