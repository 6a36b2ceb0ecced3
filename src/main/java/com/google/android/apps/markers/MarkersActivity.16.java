package com.google.android.apps.markers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.mirroring.VideoChunk;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MarkersActivity extends Activity implements EncoderAsyncTask.MediaCodecListener
{
    /**
     * These are fixed once at class load from the system display metrics. The note height excludes
     * the title bar and the toolbar, so the values do not follow later rotation or window changes.
     */
    public static final int NOTE_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static final int NOTE_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels 
            - NovoConstant.TITLEBAR_HEIGHT - MarkersActivity.TOOLBAR_HEIGHT;
    public static boolean bNeedSaved = false;
    public static Bitmap airnoteBitmap = null;
    public static Matrix airnoteMatrix = new Matrix();
    private Dialog reconnection_dialog;
    boolean isReconnectSuccess = true;
    private boolean m_need_finish_after_mirror;
    private boolean m_is_show_mirror_permission;
    private int PRESENTER = 2;
    private Handler acceptRoleHandler;
    private int acceptRole = HOST;
    protected int accept_role_count = 23;
    private TextView accept_host_presenter_textview;
    private boolean isOnPause = false;
    private int screenWidth;
    private int fullScreenHeight;
    private MarkersMainLayout mMainLayout;
    private MarkersStep mMarkersStep;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request codes: 9 split-screen projection, 10 full-screen projection,
        // 12 accept host/presenter, 1000 open background image, 1001 add image
        if ((resultCode == Activity.RESULT_OK && data.getData() != null)
                || requestCode == 9
                || requestCode == 10) {
            Bundle bundle = null;
            
            // This branch never runs, so the bundle stays null. As a result, the code-12 handling
            // below, which needs a non-null bundle, never acts.
            if (false) {
                bundle = data.getExtras();
            }
            switch (requestCode) {
                case 1000:
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                                getContentResolver(), data.getData());
                        if (bitmap == null) {
                            throw new IOException("couldn't get bitmap from " + data.getData());
                        }

                        setBackground(bitmap);

                        // The bitmap is recycled straight away, so setBackground must have copied
                        // or drawn it rather than kept a reference.
                        bitmap.recycle();
                        System.gc();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 1001:
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                                getContentResolver(), data.getData());
                        if (bitmap == null) {
                            throw new IOException("couldn't get bitmap from " + data.getData());
                        }

                        // These integer divisions centre the image at its own size. If the image
                        // is larger than the note, the result is negative, which places the image
                        // partly off-canvas.
                        float left = (float)((NOTE_WIDTH - bitmap.getWidth()) / 2);
                        float top = (float)((NOTE_HEIGHT - bitmap.getHeight()) / 2);
                        float newWidth = NOTE_WIDTH / 2.f;
                        float newHeight = NOTE_HEIGHT / 2.f;
                        Bitmap orgBitmap = bitmap;
                        // Images wider or taller than half the note are scaled to fit a centred
                        // box half the note's size. For example, a 1080x1500 note gives a 540x750
                        // box, and a 2000x1000 image becomes 540x270 at (270, 615).
                        if ((bitmap.getWidth() > newWidth) || (bitmap.getHeight() > newHeight)) {
                            // need resize
                            Matrix matrix = new Matrix();
                            float[] values = new float[9];

                            RectF newRect = new RectF(
                                    (NOTE_WIDTH - newWidth) / 2,
                                    (NOTE_HEIGHT - newHeight) / 2,
                                    (NOTE_WIDTH - newWidth) / 2 + newWidth,
                                    (NOTE_HEIGHT - newHeight) / 2 + newHeight);
                            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                                    newRect, Matrix.ScaleToFit.CENTER);
                            matrix.getValues(values);
                            bitmap = Bitmap.createScaledBitmap(bitmap,
                                    (int)((float)bitmap.getWidth() * values[Matrix.MSCALE_X]),
                                    (int)((float)bitmap.getHeight() * values[Matrix.MSCALE_Y]), true);
                            // The original bitmap is recycled only after the scaled copy exists.
                            // Recycling it earlier would break createScaledBitmap.
                            orgBitmap.recycle();
                            System.gc();
                            // The translation of the CENTER fit gives the top-left corner inside
                            // the centred box, which replaces the unscaled centring above.
                            left = values[Matrix.MTRANS_X];
                            top = values[Matrix.MTRANS_Y];
                        }
                        PictureLayout pic_layer = mMainLayout.findViewById(R.raw.arimo);
                        pic_layer.addBitmapView(bitmap, left, top);
                        // Records the picture list as an undo step, with no stroke data.
                        mMarkersStep.addStep(null,
                                null,
                                pic_layer.getPictureList());
                        findViewById(R.id.note_toolbar_touch).performClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 9:
                    // Split-screen mirroring: the presenter count comes from the connection, and
                    // the encoder runs in split mode (false).
                    if(resultCode == Activity.RESULT_OK && requestCode == 9){
                        try {
                             if (NovoConstant.isSupportMirror()) {
                                MediaProjectionManager mediaProjectionManager =
                                        (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                                NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                                Log.i("MarkersActivity", "GET_MEDIA_PROJECTION_CODE screenWidth:" + screenWidth);
                                Log.i("MarkersActivity", "GET_MEDIA_PROJECTION_CODE fullScreenHeight:" + fullScreenHeight);
                                initImageReader();
                                int presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
                                NovoPresenterActivity.m_presenter_count = presenter_count;
                                int mirror_quality = getMirrorQuality();
                                NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(MarkersActivity.this, 
                                                                                    NovoPresenterActivity.m_mediaProjection, screenWidth, fullScreenHeight,
                                                                                    false, NovoPresenterActivity.densityDpi, presenter_count, mirror_quality);
                                    NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                Log.i("MarkersActivity", "start mirror split screen m_need_finish_after_mirror:" + m_need_finish_after_mirror);
                                Toast.makeText(MarkersActivity.this, "start mirroring", 
                                        Toast.LENGTH_SHORT).show();                                
                                // When mirroring was started only to hand off, the activity
                                // closes. Otherwise it returns to the background, but only if it
                                // was paused while the permission prompt was shown.
                                if(m_need_finish_after_mirror){
                                    Log.i("MarkersActivity", "finish 11");
                                    finish();
                                }else {
                                    if(isOnPause && m_is_show_mirror_permission){
                                        moveTaskToBack(true);                                             
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else  if(resultCode == Activity.RESULT_CANCELED){
                        Log.i("MarkersActivity", "click cancel");
                        // On cancel, the opened data connection is closed and command 56 is sent
                        // for this user. startFullScreenMirror opens the connection before
                        // prompting, so it has to be released here.
                        NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
                        int my_user_id = NovoPresenterActivity.m_commTask.getMyUserID();
                        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, my_user_id);
                    }
                    break;

                case 10:
                    if(resultCode == Activity.RESULT_OK){
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                MediaProjectionManager mediaProjectionManager =
                                        (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                                NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                                initImageReader();
                                // Full-screen mirroring always encodes for a single presenter.
                                int presenter_count = 1;
                                NovoPresenterActivity.m_presenter_count = presenter_count;
                                int mirror_quality = getMirrorQuality();
                                NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(MarkersActivity.this, 
                                                                                                    NovoPresenterActivity.m_mediaProjection, screenWidth, fullScreenHeight,
                                                                                                    true, NovoPresenterActivity.densityDpi, presenter_count, mirror_quality);
                                NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                Log.i("MarkersActivity", "start mirror full screen");
                                Toast.makeText(MarkersActivity.this, "start mirroring", 
                                        Toast.LENGTH_SHORT).show();
                                Log.i("MarkersActivity", "handle GET_MEDIA_PROJECTION_CODE_FOR_FULLSCREEN m_need_finish_after_mirror:" + m_need_finish_after_mirror);
                                if(m_need_finish_after_mirror){
                                    Log.i("MarkersActivity", "finish 10");
                                    finish();
                                }else {
                                    // Unlike code 9, this does not check
                                    // m_is_show_mirror_permission before moving to the background.
                                    if(isOnPause){
                                        moveTaskToBack(true);
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else if(resultCode == Activity.RESULT_CANCELED){
                        Log.i("MarkersActivity", "click cancel for full screen");
                        NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();
                        int my_user_id = NovoPresenterActivity.m_commTask.getMyUserID();
                        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, my_user_id);
                    }
                    break;
            case 12:
                if(resultCode == Activity.RESULT_OK){
                    if((data != null) && (bundle != null)){
                        boolean isReconnectSuccess = data.getExtras().getBoolean("isReconnectSuccess", false);
                        boolean isShowReconnect = data.getExtras().getBoolean("isShowReconnect", false);
                        Log.i("MarkersActivity", "onActivityResult isReconnectSuccess:" + isReconnectSuccess);
                        Log.i("MarkersActivity", "onActivityResult isShowReconnect:" + isShowReconnect);
                        boolean isShowViewerRequest = data.getExtras().getBoolean("isShowViewerRequest", false);
                        Log.i("MarkersActivity", "onActivityResult isShowViewerRequest:" + isShowViewerRequest);
                        if(isShowViewerRequest){
                            // Editions 2 and 4 never show the accept-presenter prompt.
                            if((NovoPresenterActivity.g_is_edition != 2)
                                    && (NovoPresenterActivity.g_is_edition != 4)){
                                acceptRole = PRESENTER;
                                accept_host_presenter_textview.setText(R.string.accept_presenter);
                                // Restarts the countdown from 23 and clears any runnable still
                                // pending, so only one countdown ticks at a time.
                                accept_role_count = 23;
                                acceptRoleHandler.removeCallbacksAndMessages(null);
                                acceptRoleHandler.post(accept_role_runnable);
                                showAcceptHostPresenterDialog();
                            }
                        }
                        // A reconnect prompt takes precedence. A mirror restart is attempted only
                        // when the result reports neither a reconnect prompt nor a reconnect
                        // success.
                        if(isShowReconnect){
                            showReconnectionDialog();
                        }else if(isReconnectSuccess){
                            if(reconnection_dialog != null && reconnection_dialog.isShowing()){
                                reconnection_dialog.dismiss();
                            }
                        }else {
                            boolean isStartMirror = data.getExtras().getBoolean("startMirror", false);
                            boolean isStartSplitMirror = data.getExtras().getBoolean("startSplitMirror", false);
                            Log.i("MarkersActivity", "onActivityResult startMirror:" + isStartMirror);
                            if(NovoPresenterActivity.isConnected){
                                if (isStartMirror) {
                                    MediaProjectionManager mediaProjectionManager = 
                                            (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                                    startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
                                }else if(isStartSplitMirror){
                                    MediaProjectionManager mediaProjectionManager =
                                            (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                                    startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 9);
                                }
                            }
                        }
                    } 
                }
                break;
            }
        }
    }
    
    
    /**
     * Must run after m_mediaProjection has been set, because it registers the stop callback on
     * that projection.
     */
    private void initImageReader(){
        NovoPresenterActivity.m_is_imageReader_inited = true;
        // The reader holds at most 2 RGBA frames at the capture size. Its listener is given a null
        // handler, so it uses the calling thread's looper.
        NovoPresenterActivity.m_imageReader = ImageReader.newInstance(screenWidth, fullScreenHeight, 
                    PixelFormat.RGBA_8888, 2); 
        NovoPresenterActivity.m_imageReader.setOnImageAvailableListener(new NovoPresenterActivity.ImageAvailableListener(), null);

        // densityDpi is read here but never used. The encoder takes
        // NovoPresenterActivity.densityDpi instead.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NovoPresenterActivity.m_mediaProjection.registerCallback(new MediaProjection.Callback(){
                @Override
                public void onStop() {
                    Log.i("MarkersActivity", "Callback onStop m_video_end:" + NovoPresenterActivity.m_video_end);
                    long currentTime = System.currentTimeMillis();
                    Log.i("MarkersActivity", "Callback onStop currentTime - m_viewer_release_time:" + (currentTime - NovoPresenterActivity.m_viewer_release_time));
                    Log.i("MarkersActivity", "Callback onStop currentTime - m_viewer_started_time:" + (currentTime - NovoPresenterActivity.m_viewer_started_time));

                    // The projection is torn down as a presenter stop only if more than 5000 ms
                    // have passed since the viewer was both released and started, more than 1000
                    // ms have passed since the last reconnect, the video has not already ended and
                    // the session is still connected. Otherwise the stop is treated as expected
                    // and nothing is sent.
                    if(((currentTime - NovoPresenterActivity.m_viewer_release_time) > 5000)
                            && ((currentTime - NovoPresenterActivity.m_viewer_started_time) > 5000)
                            && ((currentTime - NovoPresenterActivity.m_commTask.m_reconnect_success_time) > 1000)
                            && (!NovoPresenterActivity.m_video_end)
                            && (NovoPresenterActivity.isConnected)){
                        if(NovoPresenterActivity.isFullScreen){
                            NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();
                            int my_user_id = NovoPresenterActivity.m_commTask.getMyUserID();
                            Log.i("MarkersActivity", "Callback onStop send STOP_PRESENTATION");
                            NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, my_user_id);
                        }else {
                            NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
                            int my_user_id = NovoPresenterActivity.m_commTask.getMyUserID();
                            NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, my_user_id);
                        }
                        // The second isConnected check is already true at this point, because the
                        // outer condition required it.
                        if (NovoPresenterActivity.isConnected){
                            NovoPresenterActivity.m_commTask.disconnect();
                        }
                    }
                    // The flag is reset on every stop, so the next projection stop is judged
                    // afresh.
                    NovoPresenterActivity.m_video_end = false;
                    super.onStop();
                }
            }, null);
        }
    }

    @Override 
    public void onData(VideoChunk output) {
        
    }

    @Override 
    public void onEnd() {
        Log.i("MarkersActivity", "encoder stopped");
    }

    private void sendAnnotationPenInfo(float penSize, int color, int alpha)
    {
        if (airnoteBitmap != null) {
            float[] matrixValues = new float[9];
            airnoteMatrix.getValues(matrixValues);
            byte[] buf = new byte[10];
            // Packs five big-endian 16-bit fields into the 10-byte payload: pen size times 200,
            // red, green, blue and alpha, each taking the first two bytes of a 4-byte buffer. For
            // example, a pen size of 2.5 is sent as 500.
            System.arraycopy(ByteBuffer.allocate(4).putShort((short)(penSize * 2 * 100)).array(), 0, buf, 0, 2);
            System.arraycopy(ByteBuffer.allocate(4).putShort((short)Color.red(color)).array(), 0, buf, 2, 2);
            System.arraycopy(ByteBuffer.allocate(4).putShort((short)Color.green(color)).array(), 0, buf, 4, 2);
            System.arraycopy(ByteBuffer.allocate(4).putShort((short)Color.blue(color)).array(), 0, buf, 6, 2);
            System.arraycopy(ByteBuffer.allocate(4).putShort((short)alpha).array(), 0, buf, 8, 2);
            NovoPresenterActivity.m_commTask.airnoteSocketClient.sendData(97,
                    NovoPresenterActivity.m_commTask.getMyUserID(),1,0,buf);                                                
        }
    }

    private void saveAnnotation()
    {
        Bitmap bitmap = getBitmap(NOTE_WIDTH, NOTE_HEIGHT);
        try {
            File file = NovoConstant.getSnapshotFile();

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality argument of 0 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, fileOutputStream);
            }catch (Exception e) {
                e.printStackTrace();
            }
            // If compress throws, the stream is still closed and the save is still reported.
            // bNeedSaved is cleared only when no exception reaches the outer catch.
            fileOutputStream.close();
            Toast.makeText(getApplicationContext(),
                getString(R.string.is_saved, file.getAbsolutePath()),
                Toast.LENGTH_LONG).show();
                bNeedSaved = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bitmap is recycled whether or not the save succeeded.
        bitmap.recycle();
    }

    private void saveRemindDownloadNovoConnectApp(boolean b){
        Log.i("MarkersActivity", "saveRemindDownloadNovoConnectApp b:" + b);
        // The remind flag defaults to true when nothing has been stored.
        SharedPreferences settings = getSharedPreferences("CONNECTED_INFO", 0);
        SharedPreferences.Editor PE = settings.edit();
        PE.putBoolean("RemindDownloadNovoConnectApp", b);
        PE.commit();
    }

    public boolean getRemindDownloadNovoConnectApp(){
        SharedPreferences settings = getSharedPreferences("CONNECTED_INFO", 0);
        return settings.getBoolean("RemindDownloadNovoConnectApp", true);
    }

    private void showDownloadNovoConnectAppDialog(final String url){
        final Dialog download_novoconnect_app_dialog;
        download_novoconnect_app_dialog = new Dialog(this, R.style.share_note_style);    
        download_novoconnect_app_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        download_novoconnect_app_dialog.setContentView(R.layout.download_novoconnect_app_dialog);
        download_novoconnect_app_dialog.show();
        final CheckBox checkBox_remind = download_novoconnect_app_dialog.findViewById(R.id.checkBox_remind);

        TextView text_download = download_novoconnect_app_dialog.findViewById(R.id.text_download);
        String download_novoconnect_app = getResources().getString(R.string.download_novoconnect_app);
        Log.i("MarkersActivity", "download_novoconnect_app:" + download_novoconnect_app);
        text_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_novoconnect_app_dialog.dismiss();
                // Ticking the checkbox stores false, which stops future reminders. Every button
                // saves this choice, including close.
                saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
                openSoftwareCompatibilityWebPage(url);
            }
        });
        
        Button btn_go = download_novoconnect_app_dialog.findViewById(R.id.btn_go);

        Button btn_close = download_novoconnect_app_dialog.findViewById(R.id.btn_close);

        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_novoconnect_app_dialog.dismiss();
                saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
                openSoftwareCompatibilityWebPage(url);
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_novoconnect_app_dialog.dismiss();
                saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
            }
        });    
    }

    /**
     * Retries refreshProjection once a second, up to 5 times, stopping at the first success. It
     * sleeps on the calling thread, so a call from the UI thread blocks it for up to 5 seconds.
     */
    private void projectImage(){
        int count = 0;
        final int countMax = 5;
        boolean bSucceeded = true;  
        do{
            try {
                Thread.sleep(1000);  
                bSucceeded = refreshProjection();
                count++;
                Log.i("MarkersActivity", "m_msgHandler -> bSucceed = " + bSucceeded + " count=" + count);
                // The failure toast appears only on the fifth try, even if that try succeeds.
                if (count == countMax) {
                  Toast.makeText(MarkersActivity.this, "Failed to refresh the projection!", Toast.LENGTH_SHORT).show();
                }
            } catch (InterruptedException e) {
                    e.printStackTrace();
            }
        }while((!bSucceeded) && (count < countMax));
    }

    private void startFullScreenMirror(){
        // Does nothing while an encoder already exists or while disconnected, so a second capture
        // prompt cannot start.
        if(NovoPresenterActivity.m_encoderAsyncTask == null && NovoPresenterActivity.isConnected){
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)
                    getSystemService(Context.MEDIA_PROJECTION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                m_is_show_mirror_permission = true;
                Log.i("MarkersActivity", "show mirror permission dialog 1");
               // Only these device and version pairs get the resolution message and the data
               // connection opened before the prompt. Any other device is prompted without them.
               if (NovoConstant.isNovoTouch() && CommTask.double_rva_version >= 3.0) {
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                } else if(NovoConstant.isNovoTouch_NT1001()){
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                } else if(NovoConstant.isX900() && CommTask.double_rva_version >= 3.0){
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();               
                } else if(NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7){
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();                                   
                } else if(NovoConstant.isB100() && CommTask.double_rva_version >= 3.0){
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();                 
                } else if(NovoConstant.isNovoVue() && CommTask.double_rva_version >= 3.1){
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();               
                }
                // The result comes back as request code 10, which is handled in onActivityResult
                // as full-screen mirroring.
                startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(),
                        10);
            }
        }
    }
}
