package com.google.android.apps.markers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.IpInfo;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;
import com.obnebex.novopresenter.utils.RemoteViewerUpdater;
import com.shyyko.zxing.quick.camera.CameraManager;
import com.shyyko.zxing.quick.camera.CaptureHandler;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executors;

public class MarkersActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {

    public static final int NOTE_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
    /**
     * The note area is the full screen height minus the title bar and toolbar heights, read from
     * the system display metrics when the class loads.
     */
    public static final int NOTE_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels - NovoConstant.TITLEBAR_HEIGHT - TOOLBAR_HEIGHT;

    private File mWorkspace;
    private ProgressDialog mProgressDialog;
    private Slate mSlate;
    private MarkersMainLayout mMainLayout;

    private int mPageCount = 0;
    private int mPageIndex = 1;
    private String file_path = null;
    public static final String EXPORT_PATH = NovoPresenterActivity.group_share_folder;
    public static boolean bNeedSaved = false;

    public static Bitmap airnoteBitmap = null;

    private RemoteViewerUpdater mRemoteViewerUpdater;
    private MarkersStep mMarkersStep;
    private Dialog mSessionInfoDialog;
    private LinearLayout con_input_method;
    private RelativeLayout root_layout;

    private final ReadLayerParam readLayerParam = new ReadLayerParam(
            "",
            0,
            0
    );

    /* Note - LoadFileAsyncTask */
    private class LoadFileAsyncTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            if (airnoteBitmap == null) {
                String fileName = new File(file_path).getName();
                // The workspace folder is named after the file without its extension. Given
                // "a.note" it is "a". A name with no dot makes lastIndexOf return -1, and
                // substring then throws.
                mWorkspace = new File(getApplicationContext().getFilesDir(), fileName.substring(0, fileName.lastIndexOf(".")));
                ((TextView) findViewById(R.id.note_toolbar_path)).setText(fileName.substring(0, fileName.lastIndexOf(".")));
            }
        }

        @Override
        protected Integer doInBackground(String... objs) {
            // Status codes: 0 means the file loaded, 1 means nothing was loaded (the airnote
            // bitmap case), 2 means the file is missing, 3 means it is damaged, and 4 means an
            // unsupported version. Any nonzero status falls through to a blank or bitmap page
            // below.
            Integer status = 1;
            if (airnoteBitmap != null) {
                status = 1;
            }
            else {
                // The workspace is cleared before loadFile, so leftover pages from an earlier
                // session with the same file name are not mixed in.
                NovoConstant.deleteDirectory(mWorkspace);
                new File(EXPORT_PATH).mkdirs();
                status = loadFile(objs[0]);
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            switch (status) {
                case 0:
                    int docWidth = NOTE_WIDTH;
                    int docHeight = NOTE_HEIGHT;

                    try {

                        // Page size is taken from page1's SVG. If the SVG cannot be read, the
                        // screen-sized defaults stay, and no conversion runs.
                        SVG svgInfo = SVG.getFromInputStream(new FileInputStream(mWorkspace.getAbsolutePath() + File.separator + "page1" + File.separator + "page.svg"));
                        docWidth = (int) svgInfo.getDocumentWidth();
                        docHeight = (int) svgInfo.getDocumentHeight();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // A document whose size differs from this screen's note area is converted in
                    // the background. readLayers runs right away and waits on
                    // convertFileAsyncCount.
                    if (docWidth != NOTE_WIDTH || docHeight != NOTE_HEIGHT) {
                        new ConvertFileAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), docWidth, docHeight);
                    }
                    readLayers(mPageIndex);

                    break;
                case 1:
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), R.string.file_not_exist, Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    NovoDialog file_damage_dialog = new NovoDialog(MarkersActivity.this);
                    file_damage_dialog.setDialog(getResources().getString(R.string.error), "" + getResources().getString(R.string.file_is_damaged), "" + getResources().getString(R.string.confirm));
                    file_damage_dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            file_damage_dialog.dismiss();
                        }
                    });
                    file_damage_dialog.show();
                    break;
                case 4:
                    NovoDialog wrong_version_dialog = new NovoDialog(MarkersActivity.this);
                    wrong_version_dialog.setDialog(getResources().getString(R.string.warning), "" + getResources().getString(R.string.this_file_is_created_using_iPad_and_not_supported_currently), "" + getResources().getString(R.string.confirm));
                    wrong_version_dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wrong_version_dialog.dismiss();
                        }
                    });
                    wrong_version_dialog.show();
                    break;
            }
            // Any nonzero status starts a single page, either blank white or the airnote bitmap.
            // Only the blank page is marked as needing a save.
            if (status != 0) {
                if (airnoteBitmap == null) {
                    setBackground(Color.WHITE);
                    mPageCount++;
                    bNeedSaved = true;
                }
                else {
                    setBackground(airnoteBitmap);
                }
                mProgressDialog.dismiss();
            }
            updatePageBar();
            // The history depth is 10 steps for a normal note and 5 when annotating an airnote
            // bitmap.
            mMarkersStep = new MarkersStep(airnoteBitmap == null ? 10 : 5);
            resetMarkerStep();

            mRemoteViewerUpdater = new RemoteViewerUpdater(root_layout.getContext(), root_layout, mSessionInfoDialog);
            mRemoteViewerUpdater.setHiddenView(findViewById(R.id.note_text_setting));
            mRemoteViewerUpdater.setCallback(new RemoteViewerUpdater.Callback() {
                @Override
                public void run() {
                    // On disconnect, an airnote session closes the activity. A normal note stays
                    // open.
                    if (!NovoPresenterActivity.isConnected) {
                        if (MarkersActivity.airnoteBitmap != null) {
                            Log.i("MarkersActivity", "finish 4");
                            finish();
                            NovoPresenterActivity.m_commTask.updateRemoteViewer();
                        }
                    }
                }
            });
            mRemoteViewerUpdater.start();

            findViewById(R.id.note_toolbar_pen).performClick();
        }
    }


    /* Note - ConvertFileAsyncTask */
    private class ConvertFileAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            // Set to 1 before the conversion starts, so reads and saves begin waiting at once. On
            // failure it is reset to 0 so that those waits end.
            PageLayout.convertFileAsyncCount = 1;
        }

        @Override
        protected Boolean doInBackground(Integer... objs) {

            try {
                convertFile(objs[0], objs[1]);
            } catch (Exception e) {
                PageLayout.convertFileAsyncCount = 0;
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            if (!status) {
                final NovoDialog convertDialog = new NovoDialog(MarkersActivity.this);
                convertDialog.setDialog(getResources().getString(R.string.error), "Fail to convert this file.", "" + getResources().getString(R.string.confirm));
                convertDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        convertDialog.dismiss();
                    }
                });
                convertDialog.show();
            }
        }
    }

    /* Note - ReadLayersAsyncTask */
    private class ReadLayerAsyncTask extends AsyncTask<ReadLayerParam, Integer, Void> {
        @Override
        protected void onPreExecute() {
            PageLayout.readLayersAsyncCount++;
            Log.i("MarkersActivity", "ReadLayersAsyncTask: +readLayersAsyncCount = " + PageLayout.readLayersAsyncCount);
        }

        @Override
        protected Void doInBackground(ReadLayerParam... readLayerParamObjs) {
            try {
                // Waits for every pending write so that a page just saved is not read back half
                // written. Polling at 300 ms keeps this worker thread blocked for the whole wait.
                while (PageLayout.writeLayersAsyncCount > 0) {
                    Log.i("MarkersActivity", "readLayers is waiting: writeLayersAsyncCount = " + PageLayout.writeLayersAsyncCount + ", pageIndex = " + readLayerParamObjs[0].pageIndex);
                    SystemClock.sleep(300);
                }
                // convertFileAsyncCount of 0 means no conversion is running. Otherwise the wait
                // lasts until the count has moved past this page, so a page is not read while it
                // may still be under conversion.
                while (PageLayout.convertFileAsyncCount != 0 && PageLayout.convertFileAsyncCount <= readLayerParamObjs[0].pageIndex) {
                    Log.i("MarkersActivity", "readLayers is waiting: convertFileAsyncCount = " + PageLayout.convertFileAsyncCount + ", pageIndex = " + readLayerParamObjs[0].pageIndex);
                    SystemClock.sleep(600);
                }

                String filePath = "";
                switch (readLayerParamObjs[0].id) {
                    case R.raw.amiri_regular:
                        filePath = readLayerParamObjs[0].pagePath + File.separator + "img_bg.png";
                        readLayerParam.bgLayer = BitmapFactory.decodeStream(new FileInputStream(filePath));
                        break;
                    case R.raw.arimo:
                        readLayerParam.picLayer = new ArrayList<MarkersStepElemPicture>();

                        filePath = readLayerParamObjs[0].pagePath + File.separator + "page.svg";
                        SVG svgInfo = SVG.getFromInputStream(new FileInputStream(filePath));

                        for (SVG.SvgObject svgObject : svgInfo.getElementsByTagName(SVG.Image.class)) {
                            SVG.Image svgImage = (SVG.Image) svgObject;
                            if (!svgImage.href.equals("img_bg.png") && !svgImage.href.equals("text.htm") && !svgImage.href.equals("img_draw.png")) {
                                filePath = readLayerParamObjs[0].pagePath + File.separator + svgImage.href;
                                // Resolves both paths to canonical form before checking, so an
                                // image href such as "../x.png" or a symlink that leads outside
                                // the page folder is skipped, not decoded.
                                if (!isInsideFolder(new File(readLayerParamObjs[0].pagePath), new File(filePath))) {
                                    Log.i("MarkersActivity", "skip file: " + filePath);
                                    continue;
                                }
                                Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(filePath));
                                readLayerParam.picLayer.add(new MarkersStepElemPicture(bitmap, svgImage.x.value, svgImage.y.value));
                                Log.i("MarkersActivity", "read file: " + filePath);
                            }
                        }
                        filePath = readLayerParamObjs[0].pagePath + File.separator + "page.svg";
                        break;
                    case R.raw.arimob:
                        filePath = readLayerParamObjs[0].pagePath + File.separator + "text.htm";
                        readLayerParam.tapLayer = readTapLayer(filePath);
                        break;
                    case R.raw.arimobi:
                        filePath = readLayerParamObjs[0].pagePath + File.separator + "img_draw.png";
                        readLayerParam.drawLayer = BitmapFactory.decodeStream(new FileInputStream(filePath));
                        break;
                }
                Log.i("MarkersActivity", "read file: " + filePath);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // All read tasks share the single readLayerParam. Results are applied only when this
            // is the last read still counted, so a stale task cannot paint its layers over a newer
            // page.
            if (PageLayout.readLayersAsyncCount == 1) {
                /* update bg layer */
                if (readLayerParam.bgLayer != null) {
                    setBackground(readLayerParam.bgLayer);
                    // The bitmaps are recycled right after they are handed to the views, and the
                    // fields are set to null, so a later read cannot reuse a freed bitmap.
                    readLayerParam.bgLayer.recycle();
                    readLayerParam.bgLayer = null;
                }
                /* update pic layer */
                if (readLayerParam.picLayer != null) {
                    PictureLayout optimizedLayer = ((PictureLayout) mMainLayout.findViewById(R.raw.arimo));
                    optimizedLayer.clearBitmapView();
                    for (MarkersStepElemPicture s : readLayerParam.picLayer) {
                        optimizedLayer.addBitmapView(s.bitmap, s.x, s.y);
                    }
                    readLayerParam.picLayer.clear();
                    readLayerParam.picLayer = null;
                }
                /* update tap layer */
                setHtml((EditText) mMainLayout.findViewById(R.raw.arimob), readLayerParam.tapLayer);
                /* update draw layer */
                if (readLayerParam.drawLayer != null) {
                    mSlate.paintBitmap(readLayerParam.drawLayer);
                    readLayerParam.drawLayer.recycle();
                    readLayerParam.drawLayer = null;
                }

                /* force java do a clean */
                System.gc();
            }

            // Decremented after the apply step, so the count of 1 checked above still includes
            // this task.
            PageLayout.readLayersAsyncCount--;
            Log.i("MarkersActivity", "ReadLayersAsyncTask: -readLayersAsyncCount = " + PageLayout.readLayersAsyncCount);

            // When no reads remain, undo history is reset and the remote viewer refreshed only
            // once, after the whole page has loaded.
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

    private class ReadLayerParam {
        public String pagePath;
        public int id;
        public int pageIndex;

        public Bitmap bgLayer = null;
        public ArrayList<MarkersStepElemPicture> picLayer = null;
        public String tapLayer;
        public Bitmap drawLayer = null;

        ReadLayerParam(String pagePath_, int id_, int pageIndex_) {
            pagePath = pagePath_;
            id = id_;
            pageIndex = pageIndex_;
        }
    }

    /**
     * True only when file resolves to a path strictly below folder. The separator is appended so
     * that a sibling such as "page10" does not count as inside "page1". A path equal to the folder
     * itself is not inside.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /* Note - WriteLayerAsyncTask */
    private class WriteLayerAsyncTask extends AsyncTask<WriteLayerParam, Integer, Void> {
        @Override
        protected void onPreExecute() {
            PageLayout.writeLayersAsyncCount++;
            Log.i("MarkersActivity", "WriteLayersAsyncTask: +writeLayersAsyncCount = " + PageLayout.writeLayersAsyncCount);
        }

        @Override
        protected Void doInBackground(WriteLayerParam... writeLayerParamObjs) {
            try {
                FileOutputStream outputFile = new FileOutputStream(writeLayerParamObjs[0].path);
                try {
                    // Exact class comparison: a subclass of String or Bitmap is written as
                    // nothing, and the file is left empty.
                    if (writeLayerParamObjs[0].layer.getClass().equals(Bitmap.class)) {
                        ((Bitmap) writeLayerParamObjs[0].layer).compress(Bitmap.CompressFormat.PNG, 0, outputFile);
                        Log.i("MarkersActivity", "write file: " + writeLayerParamObjs[0].path);
                    }
                    else if (writeLayerParamObjs[0].layer.getClass().equals(String.class)) {
                        // getBytes() uses the platform default charset.
                        byte[] dataToWrite = ((String) writeLayerParamObjs[0].layer).getBytes();
                        outputFile.write(dataToWrite);
                        Log.i("MarkersActivity", "write file: " + writeLayerParamObjs[0].path + " , str = " + (String) writeLayerParamObjs[0].layer);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                outputFile.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Decremented on the worker thread, even after a failed write. bNeedSaved is cleared
            // only when the last pending write has finished.
            PageLayout.writeLayersAsyncCount--;
            Log.i("MarkersActivity", "WriteLayersAsyncTask: -writeLayersAsyncCount = " + PageLayout.writeLayersAsyncCount);
            if (PageLayout.writeLayersAsyncCount == 0) {
                MarkersActivity.bNeedSaved = false;
            }
            return null;
        }
    }

    private class WriteLayerParam {
        public String path;
        public Object layer;

        WriteLayerParam(String path_, Object layer_) {
            path = path_;
            layer = layer_;
        }
    }

    /* Note - SaveFileAsyncTask */
    private class SaveFileAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            PageLayout.saveFileAsyncName = file_path;
            Log.i("MarkersActivity", "SaveFileAsyncTask: +saveFileAsyncName = " + PageLayout.saveFileAsyncName);
        }

        @Override
        protected String doInBackground(String... paths) {
            // Saves only when no conversion is running, or when the conversion count has passed
            // every page. Otherwise nothing is saved, and the empty path returned makes
            // onPostExecute skip the success toast.
            if (PageLayout.convertFileAsyncCount == 0 || PageLayout.convertFileAsyncCount > mPageCount) {
                // Reads and writes must drain before the current page is written, so the save does
                // not capture a page that is half loaded.
                while (PageLayout.readLayersAsyncCount > 0 || PageLayout.writeLayersAsyncCount > 0) {
                    Log.i("MarkersActivity", "SaveFileAsyncTask is waiting: readLayersAsyncCount = " + PageLayout.readLayersAsyncCount + ", writeLayersAsyncCount = " + PageLayout.writeLayersAsyncCount);
                    SystemClock.sleep(400);
                }
                if (bNeedSaved) {
                    writeLayers(mPageIndex);
                }
                // Waits for the writes queued by writeLayers above to finish before they are
                // packed by saveFile.
                while (PageLayout.writeLayersAsyncCount > 0) {
                    Log.i("MarkersActivity", "SaveFileAsyncTask is waiting: writeLayersAsyncCount = " + PageLayout.writeLayersAsyncCount);
                    SystemClock.sleep(500);
                }
                saveFile(paths[0]);
            }
            else {
                SystemClock.sleep(500);
                paths[0] = "";
            }
            // The workspace is deleted on both branches, so the unpacked copy of the note is gone
            // after any save attempt.
            NovoConstant.deleteDirectory(mWorkspace);
            PageLayout.saveFileAsyncName = "";
            Log.i("MarkersActivity", "SaveFileAsyncTask: -saveFileAsyncName = " + PageLayout.saveFileAsyncName);
            return paths[0];
        }

        @Override
        protected void onPostExecute(String exported_path) {
            if (!exported_path.isEmpty()) {
                Toast.makeText(getApplicationContext(), R.string.note_saved_successfully, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /* Note - ExportFileAsyncTask */
    private class ExportFileAsyncTask extends AsyncTask<Integer, Integer, String> {
        String fileName;

        @Override
        protected void onPreExecute() {
            mProgressDialog = ProgressDialog.show(MarkersActivity.this, null, "");
            fileName = ((TextView) findViewById(R.id.note_toolbar_path)).getText().toString();
        }

        @Override
        protected String doInBackground(Integer... objs) {
            String path = "";
            while (PageLayout.writeLayersAsyncCount > 0) {
                Log.i("MarkersActivity", "ExportFileAsyncTask is waiting: writeLayersAsyncCount = " + PageLayout.writeLayersAsyncCount);
                SystemClock.sleep(500);
            }
            switch (objs[0]) {
                case -1:
                    // -1 exports every page and returns an empty path, which selects the "pages
                    // are exported" message. Any other value exports that single page.
                    for (int i = 1; i <= mPageCount; i++) {
                        exportFile(fileName, i);
                    }
                    break;
                default:
                    path = exportFile(fileName, objs[0]);
                    break;
            }

            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            System.gc();
            mProgressDialog.dismiss();

            /* show message box */
            if (path != null) {
                Toast.makeText(getApplicationContext(), path.isEmpty() ? getString(R.string.pages_are_exported_to, mPageCount, EXPORT_PATH) : getString(R.string.is_exported_to, path, EXPORT_PATH), Toast.LENGTH_LONG).show();
            }
        }
    }

    /* QR code */
    public interface ViewFunc {
        public void apply(View v);
    }

    private CameraManager cameraManager;
    public IpInfo ipInfo;
    private Handler secondConnectionHandler;

    private class OnDecoded implements CaptureHandler.OnDecodedCallback {
        @Override
        public void onDecoded(String message) {
            System.out.println("toast 1");
            if (message.startsWith("http") && message.contains("Projection.htm")) {
                if (cameraManager != null) {
                    new Thread() {
                        @Override
                        public void run() {
                            // stopPreview runs on its own thread so that the decode callback is
                            // not held up by it.
                            cameraManager.stopPreview();
                        }
                    }.start();
                }
                ipInfo = fillConnectionInfo(message);
                NovoPresenterActivity.connectFrom = 1;
                Log.i("MarkersActivity", "ipInfo.lan_ip:" + ipInfo.lan_ip);
                if ((!ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0"))
                        || (!ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0"))
                        || (!ipInfo.usb_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0"))) {
                    Log.i("MarkersActivity", "handleDecodeData only one network");
                    click_connect();
                } else {
                    Log.i("MarkersActivity", "handleDecodeData two network");
                    // With more than one network, LAN is tried first, then USB. The second
                    // connection runnable is posted after 5 s.
                    if (!ipInfo.lan_ip.equals("0.0.0.0")) {
                        fillIpPin(ipInfo.lan_ip, ipInfo.pin);
                    } else if (!ipInfo.usb_ip.equals("0.0.0.0")) {
                        fillIpPin(ipInfo.usb_ip, ipInfo.pin);
                    }
                    click_connect();
                    secondConnectionHandler.postDelayed(second_connection_runnable, 5000);
                }
            } else {
                Toast.makeText(MarkersActivity.this, R.string.qrcode_is_not_a_valid_url, Toast.LENGTH_SHORT).show();
                con_input_method.performClick();
            }
        }
    }

}
