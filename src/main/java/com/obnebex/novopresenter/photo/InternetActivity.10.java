package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.voting.VotingActivity;
import com.shyyko.zxing.quick.camera.CameraManager;
import com.shyyko.zxing.quick.camera.CaptureHandler;
import com.shyyko.zxing.quick.camera.PreviewCallback;
import com.shyyko.zxing.quick.camera.view.BoundingView;
import com.shyyko.zxing.quick.camera.view.CameraPreviewView;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class InternetActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {

    //Internet
    protected EditText input_ip;
    protected EditText input_name;
    private EditText input_pin;

    private ListView setting_xml_listview;

    private Button cancel_upload;

    private ToggleButton isPinRequire;
    private Bitmap snapshot;
    byte[] fBytes;
    byte[] previousBytes;


    protected String video_id;
    int state;
    private boolean m_can_connect;

    //Internet
    private SharedPreferences settings;

    //YouTube
    private ToDoDB myToDoDB;
    private Dialog youtube_dialog;
    private UrlDB urlDb;
    private ImageView favorite;
    private ImageView video_play_pause;
    protected boolean isPlayYoutube;
    protected boolean isFirstOpen;
    private ImageView web_back;
    private ImageView web_next;
    private ImageView share_url;
    private ImageView play_url;
    private ObservableWebView webView1;

    //Internet
    protected LinearLayout connect_scan_layout;
    protected LinearLayout connectionInput_layout;
    protected LinearLayout connected_result_layout;
    protected LinearLayout progress_layout;
    private TextView processing;

    private TextView con_manual_input;
    private TextView con_qr_code;
    private LinearLayout con_input_method;
    private FrameLayout con_qrcode_layout;
    private CameraPreviewView cameraPreview;
    private CameraManager cameraManager;
    private CaptureHandler captureHandler;
    private BoundingView boundingView;

    //Scan
    protected boolean isScanFinish;
    private Handler scanHandler;
    final Runnable scan_runnable;

    //Connect
    private Handler connectHandler;
    final Runnable connect_runnable;
    public Handler m_msgHandler;

    //titlebar
    private TextView titlebar_ip;
    private TextView titlebar_pin;
    private ImageView titlebar_list_seperator;
    private ImageView titlebar_preview;
    private ImageView titlebar_uploading;
    private ImageView titlebar_uploading_seperator;
    private WifiManager m_wifiMgr;
    protected ListView ip_list;
    private IpListViewAdapter ipAdapter;
    private ImageView wifi_icon;

    protected boolean isShowSetting;
    private boolean isShowSettingDetail;
    protected boolean isShowSettingQuality;
    protected boolean isShowSettingMirrorQuality;
    protected boolean isShowSettingLookup;
    protected boolean isShowSettingPassword;
    protected boolean isShowReset;


    final Runnable close_reconnection_runnable;
    private Handler closeReconnectionHandler;
    private Dialog reconnection_dialog;

    private ImageView connected_pin_status;


    public void loadXmlList(){
        // The shared xml list is cleared only when the folder exists. The adapter is replaced only
        // when at least one ".xml" file is found, so an empty folder leaves the previous adapter
        // on screen.
        if (NovoPresenterActivity.xml_folder !=null) {
            File f = new File(NovoPresenterActivity.xml_folder);
            if (f.exists() == true) {
                NovoPresenterActivity.xml_lis.clear();
                File[] files = f.listFiles();
                for (int i = 0; i < files.length; i++) {
                    String file_name = files[i].getAbsolutePath();
                    if (file_name.toLowerCase().endsWith(".xml")) {
                        NovoPresenterActivity.xml_lis.add(file_name);
                    }
                }
                if(NovoPresenterActivity.xml_lis.size()>0){
                    NovoPresenterActivity.setting_xml_adapter = new SettingXMLAdapter(InternetActivity.this, NovoPresenterActivity.xml_lis, "", "InternetActivity");
                    setting_xml_listview.setAdapter(NovoPresenterActivity.setting_xml_adapter);
                }
            }
        }
    }
    /**
     * Sends the current snapshot as JPEG over the data connection. Returns false when sending is
     * disabled, no data connection exists, there is no snapshot, the image is too large, or the
     * frame matches the previous one by length.
     */
    protected boolean sendImage(){

        boolean bSent = false;
        Log.e("InternetActivity", "call sendImage() canSendImageData:"+NovoPresenterActivity.canSendImageData);
        if(!NovoPresenterActivity.canSendImageData) return bSent;

        if (NovoPresenterActivity.m_commTask.m_dataThread.isDataConnected() == false) {
            Log.i("InternetActivity", "refreshProjection -> isDataConnected == false");

        } else if(snapshot!=null){
            fBytes = null;
            try {

                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                snapshot.compress(Bitmap.CompressFormat.JPEG, NovoPresenterActivity.quality_ratio, stream);
                fBytes = stream.toByteArray();

                // Recompress with lower quality while the image is still too large
                if(fBytes.length>1000000){
                    stream.flush();
                    stream.reset();
                    if(NovoPresenterActivity.quality_ratio>90){
                        snapshot.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    }else{
                        snapshot.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                    }

                    fBytes = stream.toByteArray();
                }

                // Second fallback: a fixed quality of 40, used only if the earlier pass still left
                // more than 1,000,000 bytes.
                if(fBytes.length>1000000){
                    stream.flush();
                    stream.reset();
                    snapshot.compress(Bitmap.CompressFormat.JPEG, 40, stream);

                    fBytes = stream.toByteArray();
                }

                // An image still over the limit after the quality-40 pass is dropped. No data is
                // handed to the data thread, and false is returned.
                if(fBytes.length>1000000){
                    return false;
                }

                // The first frame is always kept and sent. Its bytes are copied into previousBytes
                // so the next call has something to compare against.
                if(previousBytes==null){
                    System.out.println("previousBytes=null");
                    previousBytes = new byte[fBytes.length];
                    for(int i=0;i<fBytes.length;i++)
                        previousBytes[i]=fBytes[i];
                }else{
                    Log.e("InternetActivity", "stream => fBytes = "+ fBytes.length);
                    Log.e("InternetActivity", "stream => previousBytes = "+ previousBytes.length);
                    // Two frames count as the same image when their compressed lengths match; the
                    // byte contents are not compared. A changed frame with the same JPEG length is
                    // therefore skipped and returns false.
                    if(fBytes.length==previousBytes.length){
                        System.out.println("the same image, dont send");
                        return false;
                    }
                    System.out.println("different image, should send");
                    // previousBytes is replaced only when a frame is actually going to be sent, so
                    // the next comparison is against the last frame sent.
                    previousBytes = new byte[fBytes.length];
                    for(int i=0;i<fBytes.length;i++)
                        previousBytes[i]=fBytes[i];
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // bSent becomes true even when the data thread is not ready and nothing is handed
            // over. True only means a frame got past the size and duplicate checks.
            boolean canSend = NovoPresenterActivity.m_commTask.m_dataThread.isReadyToSend();
            if (canSend) {
                NovoPresenterActivity.m_commTask.m_dataThread.setFileForDisplay(fBytes);
            }else {
                Log.e("InternetActivity", "999can't send at the same time.");
            }
            bSent = true;
        }

        return bSent;

    }

    /**
     * Clears every popup flag, including the shared connection and device-list flags, then redraws
     * once through updateLayout.
     */
    protected void hidePopupWindow(){
        NovoPresenterActivity.isShowConnectionLayout = false;
        isShowSetting = false;
        isShowSettingDetail  = false;
        isShowSettingQuality = false;
        isShowSettingMirrorQuality = false;
        isShowSettingLookup = false;
        isShowSettingPassword = false;
        isShowReset = false;
        NovoPresenterActivity.isShowDeviceList = false;
        updateLayout();
    }
    protected void updatePreviousNextButton(){

        if(webView1.canGoBack()){
            web_back.setImageResource(R.drawable.btn_prev_active_state);

        }else{
            web_back.setImageResource(R.drawable.btn_prev);
        }

        if(webView1.canGoForward()){
            web_next.setImageResource(R.drawable.btn_next_active_state);

        }else{
            web_next.setImageResource(R.drawable.btn_next);
        }
    }

    protected void click_youtube_stop(){
        Log.i("InternetActivity", "video_stop state ="+state);
        state = 1;
        isFirstOpen = true;
        Log.e("InternetActivity", "SEND_EXIT");
        // The stop command is sent only while YouTube playback is active. The icon is still reset
        // to play and the dialog still closes either way.
        if(isPlayYoutube)
            NovoPresenterActivity.m_commTask.sendYoutubeURL(75, 0, 6, video_id);
        updateStateIcon();
        youtube_dialog.dismiss();
    }

    protected void updateStateIcon(){
        // States 1 and 3 show the play icon and state 2 shows pause. Any other value leaves the
        // icon as it is.
        switch (state){
            case 1:
            case 3:
                video_play_pause.setImageDrawable(getResources().getDrawable(R.drawable.video_play));
                break;
            case 2:
                video_play_pause.setImageDrawable(getResources().getDrawable(R.drawable.video_pause));
                break;
        }

    }
    protected void closeQRcode(){
        Log.i("InternetActivity", "to close qr scan");
        con_input_method.setBackgroundResource(R.drawable.btn_toggle_right);
        con_qr_code.setTextColor(getResources().getColor(R.color.black));
        con_manual_input.setTextColor(getResources().getColor(R.color.white));

        if(cameraManager !=null)
            cameraManager.release();

        NovoPresenterActivity.isQRScan = false;

        con_qrcode_layout.setVisibility(View.GONE);
        connectionInput_layout.setVisibility(View.VISIBLE);
        input_pin.setVisibility(View.VISIBLE);
        input_name.setVisibility(View.VISIBLE);
        isPinRequire.setVisibility(View.VISIBLE);
        connect_scan_layout.setVisibility(View.VISIBLE);

        progress_layout.setVisibility(View.GONE);
        ip_list.setVisibility(View.GONE);

        updateInputPinHint();
    }

    protected void click_cancel_reconnection(){
        // Retries are stopped and the close timer removed before disconnecting, so neither can act
        // on the torn-down session.
        NovoPresenterActivity.m_commTask.setStopRetry(true);
        reconnection_dialog.dismiss();
        closeReconnectionHandler.removeCallbacks(close_reconnection_runnable);
        click_disconnect();
    }

    protected void openQRcode(){
        Log.i("InternetActivity", "to open qr scan");
        wifi_icon.setVisibility(View.GONE);
        alignIpLeft(10);
        ip_list.setVisibility(View.GONE);
        con_input_method.setBackgroundResource(R.drawable.btn_toggle_left);
        con_qr_code.setTextColor(getResources().getColor(R.color.white));
        con_manual_input.setTextColor(getResources().getColor(R.color.black));

        con_input_method.setVisibility(View.VISIBLE);
        con_qrcode_layout.setVisibility(View.VISIBLE);
        connectionInput_layout.setVisibility(View.GONE);
        progress_layout.setVisibility(View.GONE);
        connected_result_layout.setVisibility(View.VISIBLE);

        updateLayout();

        qrcodeScan();
    }

    protected void click_connect(){
        // An empty IP field falls back to the last IP saved in settings before validation runs.
        if(!NovoPresenterActivity.settings.getString("input_ip", "").isEmpty() && input_ip.getText().length()==0)
            input_ip.setText(NovoPresenterActivity.settings.getString("input_ip", ""));

        // Validation order is PIN (only when required), then IP, then a name that is non-empty
        // after trimming. Only the first failing check shows a toast.
        if( isPinRequire.isChecked() && input_pin.getText().toString().length() == 0){
            Toast.makeText(InternetActivity.this, R.string.invalid_pin, Toast.LENGTH_SHORT).show();
        } else if (input_ip.getText().toString().length() == 0) {
            Toast.makeText(InternetActivity.this, R.string.invalid_ip, Toast.LENGTH_SHORT).show();
        }else if(input_name.getText().toString().trim().length()==0){
            Toast.makeText(InternetActivity.this, R.string.please_input_name, Toast.LENGTH_SHORT).show();
        }else {
            if(cameraManager!=null) {
                Log.e("InternetActivity", "release camera");
                cameraManager.release();
                NovoPresenterActivity.isQRScan = false;
            }

            // This length check uses the untrimmed name, so a name over 30 characters is not sent
            // and the limit toast is shown instead.
            if(input_name.getText().toString().length()>0 && input_name.getText().toString().length()<=30){
                processing.setText(getString(R.string.connecting));

                connectHandler.post(connect_runnable);

                con_qrcode_layout.setVisibility(View.GONE);
                connectionInput_layout.setVisibility(View.GONE);
                progress_layout.setVisibility(View.VISIBLE);
                con_input_method.setVisibility(View.INVISIBLE);
                wifi_icon.setVisibility(View.GONE);
                alignIpLeft(10);

                // The entered name passes through NovoConstant.getNewName before it is sent. The
                // reply arrives on m_msgHandler.
                NovoConstant.connectWithName(input_ip.getText().toString(), NovoConstant.getNewName(input_name.getText().toString()), input_pin.getText().toString(), m_msgHandler, isPinRequire.isChecked());
            }

            if(input_name.getText().toString().length()>30){
                Toast.makeText(InternetActivity.this, R.string.max_name_limit, Toast.LENGTH_SHORT).show();
            }

            if(input_name.getText().toString().length()==0){
                Toast.makeText(InternetActivity.this, R.string.please_input_name, Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected void qrcodeScan(){
        // The isQRScan guard stops a second CameraManager from being created while one is active.
        // closeQRcode and click_connect clear the flag after releasing the camera.
        if(!NovoPresenterActivity.isQRScan){
            cameraManager = new CameraManager();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cameraPreview.getLayoutParams();
            // The preview view is sized to the camera manager's static preview dimensions before
            // it is attached, so the view matches the frames it shows.
            params.width = CameraManager.previewWidth;
            params.height = CameraManager.previewHeight;
            cameraPreview.setLayoutParams(params);
            cameraPreview.postInvalidate();
            cameraManager.setScanType(1);

            captureHandler = new CaptureHandler(cameraManager, this, new OnDecoded());
            cameraManager.requestNextFrame(new PreviewCallback(captureHandler, cameraManager));

            cameraPreview.setCameraManager(cameraManager);
            boundingView.setCameraManager(cameraManager);

            NovoPresenterActivity.isQRScan = true;
        }
    }

    private void initUrlDb(){
        urlDb = new UrlDB(this);
        urlDb.select();
    }


    protected void unLock(){
        NovoPresenterActivity.isLock = false;
        checkFuncItems();
    }
    /**
     * Resets the whole session: per-connection static state, the title bar, the host lock, voting
     * data and the screen-on flag. It then reloads the list of known addresses.
     */
    protected void click_disconnect(){

        // Blocks reconnecting for 3000 ms after a disconnect. The delayed runnable is what turns
        // m_can_connect back on.
        m_can_connect = false;
        // Allow connecting again after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                m_can_connect = true;
            }
        }, 3000);

        connected_pin_status.setVisibility(View.INVISIBLE);
        NovoPresenterActivity.m_presenter_count = 0;
        NovoPresenterActivity.m_is_system_busy = false;
        share_url.setVisibility(View.GONE);
        play_url.setVisibility(View.GONE);
        // Cancels any upload in progress by running the cancel button's own click handler.
        cancel_upload.performClick();
        titlebar_uploading.setVisibility(View.GONE);
        titlebar_uploading_seperator.setVisibility(View.GONE);
        NovoPresenterActivity.m_commTask.set_bCancelDownloading(true);
        NovoPresenterActivity.showUsers = 1;
        NovoPresenterActivity.previous_xml_file = null;
        NovoPresenterActivity.isFullScreen = true;

        // The unlock command goes to the connection manager only when this client is the host and
        // the session is locked. The local unlock below always runs.
        if(checkIfIsHost()){
            int hostID = NovoPresenterActivity.m_commTask.getHostUser();
            if(NovoPresenterActivity.isLock){
                Log.i("InternetActivity", "send unlock");
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(34, hostID, 1);
            }

        }

        unLock();

        saveSSID(m_wifiMgr);
        // The PIN is read from the title bar before that text is cleared further down. Moving this
        // after the setText("") calls would save nothing.
        if(titlebar_pin.getText().toString().length()>0) savePin(titlebar_pin.getText().toString());
        hideFuncItems();

        NovoPresenterActivity.bTAIWAN_BANK = false;
        NovoPresenterActivity.group_name_value = null;
        NovoPresenterActivity.bShowGroupingList = false;
        NovoPresenterActivity.g_is_edition = 1;
        NovoPresenterActivity.client_record = null;
        NovoPresenterActivity.group_record = null;
        NovoPresenterActivity.onLineUsers = null;
        NovoPresenterActivity.offLineUsers = null;
        NovoPresenterActivity.myUserName = null;

        titlebar_ip.setText("");
        titlebar_pin.setText("");

        // isConnected is set to false only after NovoConstant.disconnect has run with the saved
        // settings.
        NovoConstant.disconnect(settings);
        NovoPresenterActivity.isConnected = false;
        NovoPresenterActivity.stopMediaProjection();

        titlebar_preview.setImageResource(R.drawable.titlebar_present_nolink);

        titlebar_preview.setVisibility(View.GONE);

        titlebar_list_seperator.setVisibility(View.GONE);
        if(NovoPresenterActivity.g_is_edition==2){
            titlebar_preview.setVisibility(View.GONE);
            titlebar_list_seperator.setVisibility(View.GONE);
        }
        checkConnection();
        connected_result_layout.setVisibility(View.GONE);

        con_input_method.setVisibility(View.VISIBLE);

        getListOfIPAddress();

        // The wifi icon appears only when the IP text holds a "(" and does not show the connected
        // label. The IP field's left offset, 49 or 10, follows the icon's visibility.
        if(!input_ip.getText().toString().contains(getString(R.string.connected)) && input_ip.getText().toString().indexOf("(")!=-1){
            wifi_icon.setVisibility(View.VISIBLE);
            alignIpLeft(49);
        }else{
            wifi_icon.setVisibility(View.GONE);
            alignIpLeft(10);
        }

        // When the connection panel is open, it is restored to the input mode recorded in
        // connectFrom: 1 means QR scan, anything else means manual entry.
        if(NovoPresenterActivity.isShowConnectionLayout){
            if(NovoPresenterActivity.connectFrom ==1){
                openQRcode();
            }else
                closeQRcode();
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 投票題目後，要清空
        VotingActivity.questionData = null;
        VotingActivity.isVotingStarted = false;

    }
    private void savePin(final String pin){
        // A PIN of "0" is never stored.
        if(pin.equals("0")) return;
        SharedPreferences.Editor PE = settings.edit();
        PE.putString("pin", pin);
        PE.commit();
        Log.i("InternetActivity", "save pin:"+pin);
    }
    protected String limitNameLength(String name){
        // Names longer than 30 characters are cut to 27 characters plus "...", so the result is
        // exactly 30. A 35-character name becomes 27 characters followed by "...".
        return name.length()>30? name.substring(0,27)+"...": name;
    }

    //Internet
    protected boolean updateFavoriteIcon(String url){
        boolean existUrl = false;
        System.out.println("query url:"+url+"@@@");
        if(myToDoDB.queryUrl(url)>0){

            favorite.setImageResource(R.drawable.btn_bookmark_added);
            existUrl = true;
        }else{

            favorite.setImageResource(R.drawable.btn_bookmark);
        }
        return existUrl;
    }
    protected void startScan(){
        Log.i("InternetActivity", "start scan");
        scanHandler.post(scan_runnable);
        // Only lookup entries survive a new scan. index is stepped back after each removal so the
        // element that slides into that slot is still checked.
        for(int index=0;index<NovoPresenterActivity.listOfIpRoom.size();index++){
            IpRoom ir = NovoPresenterActivity.listOfIpRoom.get(index);
            if(!ir.isLookupIp) {
                NovoPresenterActivity.listOfIpRoom.remove(index);
                index--;
            }
        }

        processing.setText(getString(R.string.please_wait));

        con_qrcode_layout.setVisibility(View.GONE);
        connectionInput_layout.setVisibility(View.GONE);
        progress_layout.setVisibility(View.VISIBLE);
        wifi_icon.setVisibility(View.GONE);
        alignIpLeft(10);

        // isScanFinish is cleared before the scan starts, so a result that arrives early is not
        // read as the end of this scan.
        isScanFinish = false;

        NovoPresenterActivity.m_commTask.start_scan();
    }

    /**
     * Rebuilds the address list in this order: scanned devices, then previously connected IPs not
     * found by the scan, then lookup entries. Scanned entries with a null IP are skipped.
     */
    private void getListOfIPAddress(){
        NovoPresenterActivity.scanIpList.clear();
        NovoPresenterActivity.listOfIpRoom.clear();
        int length = NovoPresenterActivity.m_commTask.get_scaned_ip_address_num();

        for(int i=0;i<length;i++){
            Log.e("InternetActivity", "scaned ip = "+ NovoPresenterActivity.m_commTask.get_rva_ip_address(i));
            Log.e("InternetActivity", "scaned room name = "+ NovoPresenterActivity.m_commTask.get_rva_room_name(i));
            if(NovoPresenterActivity.m_commTask.get_rva_ip_address(i)!=null) {
                NovoPresenterActivity.scanIpList.add(NovoPresenterActivity.m_commTask.get_rva_ip_address(i));

                IpRoom ir = new IpRoom();
                ir.ip = NovoPresenterActivity.m_commTask.get_rva_ip_address(i);
                ir.room = NovoPresenterActivity.m_commTask.get_rva_room_name(i);
                ir.isScanIp = true;
                ir.isLookupIp = false;

                NovoPresenterActivity.listOfIpRoom.add(ir);
            }
        }

        addConnectedToList();

        if(NovoPresenterActivity.m_lookup_ip_list!=null){
            for(int i=0;i<NovoPresenterActivity.m_lookup_ip_list.size();i++){
                NovoPresenterActivity.listOfIpRoom.add(NovoPresenterActivity.m_lookup_ip_list.get(i));
            }
        }

        ipAdapter = new IpListViewAdapter(this, NovoPresenterActivity.listOfIpRoom);
        ip_list.setAdapter(ipAdapter);

    }

    private void addConnectedToList(){
        if(NovoPresenterActivity.connectedIpInDB!=null && NovoPresenterActivity.connectedIpInDB.size()>0){
            for(int i=0;i<NovoPresenterActivity.connectedIpInDB.size();i++){

                System.out.println("connectedIpInDB.get(i)"+NovoPresenterActivity.connectedIpInDB.get(i));
                boolean isInScanList = false;

                for(int j=0;j<NovoPresenterActivity.scanIpList.size();j++){
                    System.out.println("scanIpList.get(j)"+NovoPresenterActivity.scanIpList.get(j));
                    // Scanned entries are reduced to the bare IP with getIpOnly before comparing.
                    // Stored IPs are compared as they are, so a match needs the stored value to be
                    // a plain IP too.
                    if(NovoConstant.getIpOnly(NovoPresenterActivity.scanIpList.get(j)).equals(NovoPresenterActivity.connectedIpInDB.get(i))){
                        isInScanList = true;
                        break;
                    }
                }

                if(!isInScanList){
                    IpRoom ir = new IpRoom();
                    ir.ip = NovoPresenterActivity.connectedIpInDB.get(i);
                    ir.room = "";
                    ir.isScanIp = false;
                    ir.isLookupIp = false;
                    NovoPresenterActivity.listOfIpRoom.add(ir);
                }
            }
        }
    }





}
