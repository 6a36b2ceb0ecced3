/*
 * Periodically captures what the presenter shows and sends it as a JPEG to the connected receiver.
 * A Handler runnable, tied to the thread that created the object, ticks about once a second. On
 * each tick it captures a frame while the loop count is positive and updates are not skipped, then
 * calls the optional Callback. refreshProjection draws either the session-info QR panel or the
 * root layout into one reusable screen-size bitmap. RefreshProjectionAsyncTask then compresses it
 * in the background and hands the bytes to the data thread of NovoPresenterActivity.m_commTask.
 * start begins the ticks, and stop cancels them and recycles the bitmap.
 */
package com.obnebex.novopresenter.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.google.android.apps.markers.MarkersActivity;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;

import java.io.ByteArrayOutputStream;

public class RemoteViewerUpdater {
    protected static final String TAG = "RemoteViewerUpdater";

    /**
     * Screen size in pixels, read once when the class loads. It sets the size of the capture
     * bitmap and of the QR panel image.
     */
    public static final int mDisplayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static final int mDisplayHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    private Context mContext;
    private ViewGroup mRootLayout;
    private Dialog mSessionInfoDialog;
    private Callback mCallback;
    private View mHiddenView;
    /**
     * The single capture target reused by every refresh. stop recycles it, so refreshProjection
     * must not run on this instance afterwards.
     */
    private final Bitmap mRVABitmap = Bitmap.createBitmap(mDisplayWidth, mDisplayHeight, Bitmap.Config.ARGB_8888);
    private final Canvas mRVACanvas = new Canvas(mRVABitmap);
    /**
     * Captures still to send. Each capturing tick decrements it, so after start two frames go out,
     * and later ticks only run the callback until setLoopCount raises it.
     */
    private int mUpdateRVACount = 0;
    private int mUpdateRVAPeriod = 1000;
    private boolean mUpdateRVASkip = false;
    private final Handler mUpdateRVAHandler = new Handler();
    private final Runnable mUpdateRVARunnable = new Runnable() {
        @Override
        public void run() {
            if (mUpdateRVACount > 0 && !mUpdateRVASkip) {
                refreshProjection();
                Log.i(TAG, "UpdateRVATimerTask: mUpdateRVACount = " + mUpdateRVACount--);
            }
            if (mCallback != null) {
                mCallback.run();
            }
            // Skipping slows the loop to 1500 ms; otherwise it runs at 1000 ms. Removing pending
            // posts first leaves exactly one queued run of this runnable.
            mUpdateRVAPeriod = mUpdateRVASkip ? 1500 : 1000;
            mUpdateRVAHandler.removeCallbacks(this);
            mUpdateRVAHandler.postDelayed(this, mUpdateRVAPeriod);
        }
    };

    /**
     * Called on every tick, whether or not a frame was captured.
     */
    public interface Callback {
        public void run();
    }

    public RemoteViewerUpdater(Context context) {
        this.mContext = context;
    }

    public RemoteViewerUpdater(Context context, ViewGroup rootLayout, Dialog sessionInfoLayout) {
        this(context);
        setRootLayout(rootLayout);
        setSessionIndoLayout(sessionInfoLayout);
    }

    public void setRootLayout(ViewGroup rootLayout) {
        this.mRootLayout = rootLayout;
    }
    
    public void setSessionIndoLayout(Dialog sessionInfoDialog) {
    	this.mSessionInfoDialog = sessionInfoDialog;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setLoopCount(int loopCount) {
        this.mUpdateRVACount = loopCount;
    }

    public void setSkipUpdate(boolean skip) {
        this.mUpdateRVASkip = skip;
    }

    public void setHiddenView(View v) {
        this.mHiddenView = v;
    }

    public void start() {
        // Resets the loop count to two, then posts the first tick after the current period.
        mUpdateRVACount = 2;
        mUpdateRVAHandler.postDelayed(mUpdateRVARunnable, mUpdateRVAPeriod);
    }

    public void stop() {
        mUpdateRVAHandler.removeCallbacks(mUpdateRVARunnable);
        mRVABitmap.recycle();
    }
    
    /**
     * Returns true without capturing when mirroring covers the display. That is when mirroring is
     * supported and not (isNovoTouchD1 with the presenter outside full screen), or when the comm
     * task reports it can mirror. Otherwise it returns false if there is no comm task, the data
     * thread is not ready or not connected, image data may not be sent, or updates are skipped.
     * True means an upload task was started.
     */
    public boolean refreshProjection() {
        boolean ret = true;

        Log.e(TAG, "canSendImageData:" + NovoPresenterActivity.canSendImageData);
        if (NovoConstant.isSupportMirror() && !(NovoConstant.isNovoTouchD1() && !NovoPresenterActivity.isFullScreen)
                || (NovoPresenterActivity.m_commTask != null && NovoPresenterActivity.m_commTask.m_can_mirror)) {
            return ret;
        }

        if (NovoPresenterActivity.m_commTask == null)
            return false;

        boolean is_device_ready = NovoPresenterActivity.m_commTask.m_dataThread.isReadyToSend();
        if (is_device_ready == false) {
            return false;
        } else if (NovoPresenterActivity.canSendImageData == false) {
        	return false;
        }else if (!NovoPresenterActivity.m_commTask.m_dataThread.isDataConnected()) {
            Log.i(TAG, "refreshProjection -> isDataConnected == false");
            return false;
        }

		if (mUpdateRVASkip) {
			return false;
		}

		Bitmap bm_new = null;
        // While the session-info dialog is up, its QR panel replaces the presenter view in the
        // frame, drawn centered on black at full screen size. The temporary bitmap from
        // loadBitmapFromView is recycled once it has been drawn into the canvas.
        if (mSessionInfoDialog != null && mSessionInfoDialog.isShowing()) {
        	View qr_layout = mSessionInfoDialog.findViewById(R.id.qr_info);
        	Bitmap org_bm_new = NovoConstant.loadBitmapFromView(qr_layout);
            ImageView session_info = new ImageView(mContext);
            session_info.setBackgroundColor(Color.BLACK);
            session_info.setImageBitmap(org_bm_new);
            session_info.setScaleType(ScaleType.FIT_CENTER);
            session_info.setLayoutParams(new AbsListView.LayoutParams(mDisplayWidth, mDisplayHeight));
            // An ImageView that is not attached to a window must be measured and laid out by hand
            // before draw renders it at the intended size.
            session_info.measure(MeasureSpec.makeMeasureSpec(session_info.getLayoutParams().width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(session_info.getLayoutParams().height, MeasureSpec.EXACTLY));
            session_info.layout(0, 0, session_info.getMeasuredWidth(), session_info.getMeasuredHeight());
            session_info.draw(mRVACanvas);
            bm_new = mRVABitmap;
            org_bm_new.recycle();
        } else {
            if (mRootLayout == null) {
                return false;
            }

            if (mContext != null && mContext.getClass().equals(MarkersActivity.class))
                mRootLayout.findViewById(R.raw.arimobi).invalidate();

            int originVisibility = View.VISIBLE;
            // mHiddenView is set to GONE only for the draw and then given back its earlier
            // visibility, so it is left out of the captured frame.
            if (mHiddenView != null) {
                originVisibility = mHiddenView.getVisibility();
                mHiddenView.setVisibility(View.GONE);
            }

            mRootLayout.draw(mRVACanvas);

            if (mHiddenView != null) {
                mHiddenView.setVisibility(originVisibility);
            }

            bm_new = mRVABitmap;
        }

        if (bm_new == null) {
            Log.i(TAG, "refreshProjection -> bm_new == null");
            return false;
        }

        if (mUpdateRVASkip) {
            return false;
        }

        // On screens wider than 1920 pixels, outside presenter full screen, the frame is halved
        // before upload; 2560x1600 becomes 1280x800.
        if (mDisplayWidth > 1920 && !NovoConstant.isPresenterInFullScreen()) {
            bm_new = Bitmap.createScaledBitmap(bm_new, bm_new.getWidth() / 2, bm_new.getHeight() / 2, false);
        }
        new RefreshProjectionAsyncTask().execute(bm_new);

        return ret;
    }


    private class RefreshProjectionAsyncTask extends AsyncTask<Bitmap, Integer, Void> {
        @Override
        protected Void doInBackground(Bitmap... Params) {
            // Compresses at the configured quality. If the JPEG exceeds 1,000,000 bytes it is
            // redone at 80 when quality is above 90, or at 50 otherwise, and then at 40. A frame
            // that is still too large, or that fails to compress, is dropped.
            if (!NovoPresenterActivity.m_commTask.m_can_mirror) {
                int try_count = 0;
                byte[] f_byte_array;
                try {
                    ByteArrayOutputStream output_stream = new ByteArrayOutputStream();
                    Params[0].compress(CompressFormat.JPEG, NovoPresenterActivity.quality_ratio, output_stream);
                    f_byte_array = output_stream.toByteArray();

                    if (f_byte_array.length > 1000000) {
                        output_stream.flush();
                        output_stream.reset();
                        if (NovoPresenterActivity.quality_ratio > 90) {
                            Params[0].compress(CompressFormat.JPEG, 80, output_stream);
                        } else {
                            Params[0].compress(CompressFormat.JPEG, 50, output_stream);
                        }
                        f_byte_array = output_stream.toByteArray();
                    }

                    if (f_byte_array.length > 1000000) {
                        output_stream.flush();
                        output_stream.reset();
                        Params[0].compress(CompressFormat.JPEG, 40, output_stream);
                        f_byte_array = output_stream.toByteArray();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

                if (f_byte_array.length > 1000000) {
                    return null;
                }

                // Makes up to five attempts, waiting one second whenever the data thread is busy.
                // Once the thread is ready, it waits 100 ms and hands over the bytes unless
                // skipping has been switched on meanwhile. After five busy checks the frame is
                // dropped.
                do {
                    try_count++;
                    if (NovoPresenterActivity.m_commTask.m_dataThread.isReadyToSend()) {
                        SystemClock.sleep(100);
                        if (!mUpdateRVASkip) {
                            NovoPresenterActivity.m_commTask.m_dataThread.setFileForDisplay(f_byte_array);
                        }
                        break;
                    } else {
                        Log.e(TAG, "can't send at the same time.");
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } while (try_count < 5);
            }
            return null;

        }
    }
}
