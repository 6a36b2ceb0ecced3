package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.PDFReader;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Page;
import com.radaee.util.PDFThumbView;
import com.radaee.view.PDFVPage;
import com.radaee.view.PDFViewThumb;
import com.shyyko.zxing.quick.camera.CameraManager;
import com.shyyko.zxing.quick.camera.CaptureHandler;

public class PDFReaderActivity extends Activity implements PDFReader.PDFReaderListener, PDFViewThumb.PDFThumbListener,
		EncoderAsyncTask.MediaCodecListener{
	
	private PDFReader m_reader;
	private Document m_doc = new Document();
	private int current_page = 0;
	
	private PDFThumbView m_thumb;
	
    private WifiReceiver wifiReceiver;
    private ScreenReceiver screenReceiver;
	public long screen_off_time;
	public long screen_on_time;
	private SharedPreferences settings;

	private EditText input_ip;
	private EditText input_pin;
	private LinearLayout con_input_method;

	public int screenWidth;
	private Handler captureScreenHandler;
	public IpInfo ipInfo;
	private Handler secondConnectionHandler;

	private CameraManager cameraManager;
	public WifiManager m_wifiMgr;
	
	public Handler snapshotHandler;
	
    @Override
    protected void onDestroy(){
  	    if( m_reader != null ) {
      	    m_reader.PDFClose();
	    }
  	    if( m_doc != null ) {
  	      m_doc.Close();
  	    }
  	    if( m_thumb != null ) {
  	      m_thumb.thumbClose();
  	    }

  	    Global.RemoveTmp();
  	    unregisterReceiver( wifiReceiver );
        unregisterReceiver( screenReceiver );
        
        snapshotHandler.removeCallbacks(snapshot_runnable);
        
	    super.onDestroy();
    }
    
	/**
	 * Resolves a content URI to a file path through the media DATA column. Returns null when the
	 * query gives no cursor.
	 */
	public String getPath(Uri uri) {
		String path = null;
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		Log.e("pdf" , "cursor:"+cursor);
		if( cursor != null ) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// Only the first row is read.
			cursor.moveToFirst();
			path = cursor.getString(column_index);
			Log.e("pdf" , "s:"+path);
		}	
		
		return path;
	}
	
	// Parses scanned QR data (URL query string or ';'-separated fields) into IP/PIN info
	// and fills the IP and PIN input fields.
	public IpInfo fillConnectionInfo( String decodedData ){
		Log.i("PDFReaderActivity", "decodedData:"+decodedData);
		String[] con_info = decodedData.split(";");
		String SSID;
		String lan_ip = "";
		String wifi_ip = "";
		String usb_ip = "";
		String pin = "";
		
		IpInfo ipInfo = new IpInfo();
		
		// The URL form holds its fields after '?', separated by '&'. Other input is read as
		// ';'-separated fields already split into con_info.
		if( decodedData.startsWith("http://")){
			int parameterStartPosition = decodedData.indexOf("?");
			
			if( parameterStartPosition > 0 ){
				String parameterString = decodedData.substring(parameterStartPosition+1);
				Log.i("PDFReaderActivity", "parameterString:"+parameterString);
				con_info = parameterString.split("&");
				
				// Fields are read by position, not by name, so the branch must match which of
				// WiFi_IP, LAN_IP and USB_IP are present. Each substring drops a fixed-length
				// "name=" prefix: 8 for "WiFi_IP=", 7 for "LAN_IP=" or "USB_IP=".
				if( parameterString.contains("WiFi_IP") && parameterString.contains("LAN_IP") && parameterString.contains("USB_IP")){
					Log.i("PDFReaderActivity", "fillConnectionInfo if 1");
					SSID = con_info[0].substring(5);
					wifi_ip = con_info[1].substring(8);
					lan_ip = con_info[2].substring(7);
					usb_ip = con_info[3].substring(7);
					pin = con_info[4].substring(4);
					
					if( wifi_ip.equals("0.0.0.0") ){
						input_ip.setText(lan_ip);	
					}else{
						input_ip.setText(wifi_ip);
					}
					
					input_pin.setText(pin);
					
					ipInfo.wifi_ip = wifi_ip;
					ipInfo.lan_ip = lan_ip;
					ipInfo.usb_ip = usb_ip;
					ipInfo.pin = pin;
					
					Log.i("PDFReaderActivity", "fillConnectionInfo if 1 SSID:"+SSID + " wifi_ip:"+wifi_ip+" lan_ip:"+lan_ip+" usb_ip:"+usb_ip+" pin:"+pin);
				}else if( parameterString.contains("WiFi_IP") && !parameterString.contains("LAN_IP") && parameterString.contains("USB_IP") ){
					Log.i("PDFReaderActivity", "fillConnectionInfo if 2");
					
					SSID = con_info[0].substring(5);
					wifi_ip = con_info[1].substring(8);
					usb_ip = con_info[2].substring(7);
					pin = con_info[3].substring(4);
					
					if( wifi_ip.equals("0.0.0.0") ){
						input_ip.setText(usb_ip);
					}else{
						input_ip.setText(wifi_ip);
					}
					
					input_pin.setText(pin);
					
			        ipInfo.wifi_ip = wifi_ip;
					ipInfo.usb_ip = usb_ip;
					ipInfo.pin = pin;
					
					Log.i("PDFReaderActivity", "fillConnectionInfo if 2 SSID:"+SSID + " wifi_ip:"+wifi_ip+" usb_ip:"+usb_ip+" pin:"+pin);
				}else if( parameterString.contains("WiFi_IP") && parameterString.contains("LAN_IP") && !parameterString.contains("USB_IP") ){
					Log.i("PDFReaderActivity", "fillConnectionInfo if 3");
					SSID = con_info[0].substring(5);
					wifi_ip = con_info[1].substring(8);
					lan_ip = con_info[2].substring(7);
					pin = con_info[3].substring(4);
					
					if( wifi_ip.equals("0.0.0.0") ){
						input_ip.setText(lan_ip);
					}else{
						input_ip.setText(wifi_ip);
					}
					
					
					input_pin.setText(pin);
					
					ipInfo.wifi_ip = wifi_ip;
					ipInfo.lan_ip = lan_ip;
					ipInfo.pin = pin;
					
					Log.i("PDFReaderActivity", "SSID:"+SSID + " IP:"+wifi_ip+" pin:"+pin);
				}else if( parameterString.contains("WiFi_IP") && !parameterString.contains("LAN_IP") && !parameterString.contains("USB_IP") ){
					Log.i("PDFReaderActivity", "fillConnectionInfo if 4");
					SSID = con_info[0].substring(5);
					
					// The second field can carry either a "WiFi_IP=" prefix of 8 characters or a
					// shorter prefix of 3 characters.
					if( con_info[1].contains("WiFi")){
						wifi_ip = con_info[1].substring(8);
					}else{
						wifi_ip = con_info[1].substring(3);
					}
					
					pin = con_info[2].substring(4);

					
					input_ip.setText(wifi_ip);
					input_pin.setText(pin);
					
					ipInfo.lan_ip = "0.0.0.0";
					ipInfo.wifi_ip = wifi_ip;
					ipInfo.pin = pin;
					
				
					Log.i("PDFReaderActivity", "SSID:"+SSID + " IP:"+wifi_ip+" pin:"+pin);
				}else if( !parameterString.contains("WiFi_IP") && parameterString.contains("LAN_IP") && !parameterString.contains("USB_IP") ){
					Log.i("PDFReaderActivity", "fillConnectionInfo if 5");
					
					lan_ip = con_info[0].substring(7);
					pin = con_info[1].substring(4);

					
					input_ip.setText(lan_ip);
					input_pin.setText(pin);
					
					ipInfo.lan_ip = lan_ip;
					ipInfo.wifi_ip = "0.0.0.0";
					ipInfo.pin = pin;
				}else if( !parameterString.contains("WiFi_IP") && !parameterString.contains("LAN_IP") && parameterString.contains("USB_IP") ){
					Log.i("PDFReaderActivity", "fillConnectionInfo if 6");
					
					usb_ip = con_info[0].substring(7);
					pin = con_info[1].substring(4);

					
					input_ip.setText(usb_ip);
					input_pin.setText(pin);
					
					ipInfo.usb_ip = usb_ip;
					ipInfo.wifi_ip = "0.0.0.0";
					ipInfo.pin = pin;
				}else if( !parameterString.contains("WiFi_IP") && parameterString.contains("LAN_IP") && parameterString.contains("USB_IP") ){
					Log.i("PDFReaderActivity", "fillConnectionInfo if 7");
					
					lan_ip = con_info[0].substring(7);
					usb_ip = con_info[1].substring(7);
					pin = con_info[2].substring(4);
				
					input_ip.setText(lan_ip);
					input_pin.setText(pin);
					
					ipInfo.lan_ip = lan_ip;
					ipInfo.usb_ip = usb_ip;
					ipInfo.pin = pin;
				}
			}
			
		}else{
			// Data whose last ';' field contains "v1." or "v2." carries a version tag. Its field
			// count of 3, 4 or 5 decides which addresses are present, counting the tag.
			if( con_info[con_info.length-1].contains("v1.") || con_info [con_info.length-1].contains("v2.")){
				if( con_info !=null && con_info.length == 3){
					lan_ip = con_info[0].substring(7);
					
					pin = con_info[1].substring(4);
					
					input_ip.setText(lan_ip);
					input_pin.setText(pin);
					
					ipInfo.lan_ip = lan_ip;
					ipInfo.wifi_ip = "0.0.0.0";
					ipInfo.pin = pin;
				}
				
				if( con_info !=null && con_info.length == 4 ){
					SSID = con_info[0].substring(5);
					
					if( con_info[1].contains("WiFi")){
						wifi_ip = con_info[1].substring(8);
					}else{
						wifi_ip = con_info[1].substring(3);
					}
						
					pin = con_info[2].substring(4);
					
					input_ip.setText(wifi_ip);
					input_pin.setText(pin);
					
					ipInfo.lan_ip = "0.0.0.0";
					ipInfo.wifi_ip = wifi_ip;
					ipInfo.pin = pin;
					
				
					Log.i("PDFReaderActivity", "SSID:"+SSID + " IP:"+wifi_ip+" pin:"+pin);
				}else if( con_info !=null && con_info.length == 5 ) {
					SSID = con_info[0].substring(5);
					wifi_ip = con_info[1].substring(8);
					lan_ip = con_info[2].substring(7);
					pin = con_info[3].substring(4);
					
					if( wifi_ip.equals("0.0.0.0") ){
						input_ip.setText(lan_ip);
					}else{
						input_ip.setText(wifi_ip);
					}
					
					
					input_pin.setText(pin);
					
					ipInfo.wifi_ip = wifi_ip;
					ipInfo.lan_ip = lan_ip;
					ipInfo.pin = pin;
					
					Log.i("PDFReaderActivity", "SSID:"+SSID + " IP:"+wifi_ip+" pin:"+pin);
				}
			}else{
				// Untagged data is read as SSID, IP and PIN. The length checks keep the IP and PIN
				// empty when fewer fields are present.
				SSID = con_info[0].substring(5);
				if( con_info!=null && con_info.length>1){
					if( con_info[1].contains("WiFi")){
						wifi_ip = con_info[1].substring(8);
					}else{
						wifi_ip = con_info[1].substring(3);
					}
				}
				
				 
				if( con_info != null && con_info.length>2 ){
					pin = con_info[2].substring(4);
				}
		
				input_ip.setText(wifi_ip);
				input_pin.setText(pin);
				
				ipInfo.wifi_ip = wifi_ip;
				ipInfo.lan_ip = "0.0.0.0";
				ipInfo.pin = pin;
				
			
				Log.i("PDFReaderActivity", "SSID:"+SSID + " IP:"+wifi_ip+" pin:"+pin);
				}
		}

		return ipInfo;
	}
	
	@Override
	public void OnPageClicked(int pageno){
		current_page = pageno;
		m_reader.PDFGotoPage(pageno);
	}

	public void fillIpPin(String lan_ip, String pin) {
		input_ip.setText(lan_ip);
		input_pin.setText(pin);
	}	
	
	/**
	 * A null manager argument is replaced with the system Wi-Fi service before the SSID is read.
	 */
	private void saveSSID(WifiManager m_wifiMgr) {
		if(m_wifiMgr == null){
			m_wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		}
	    SharedPreferences.Editor PE = settings.edit();
	    PE.putString("ssid", m_wifiMgr.getConnectionInfo().getSSID());
		// commit writes the preference synchronously, so the next broadcast reads the new SSID.
		PE.commit();
		
		System.out.println("save ssid:" + m_wifiMgr.getConnectionInfo().getSSID());
	}

	@Override
	public void OnOpenURI(String url){
		
	}
	
	@Override
	public void OnPageChanged( int pageno){
		Log.i("PDFReaderActivity", "OnPageChanged pageno:"+pageno);
		current_page = pageno;
		m_thumb.thumbGotoPage(pageno);
	}
	
	@Override
	public void OnPageRendered( int pageno){
		
		Log.i("PDFReaderActivity", "OnPageRendered pageno:"+pageno);
		// Each rendered page schedules a delayed capture so the projected image follows the page
		// on screen.
		delaySendImage(1);
	}

	@Override
	public void OnPageDisplayed(Canvas canvas, PDFVPage vpage){
		
	}

	@Override
	public void OnPageModified(int pageno){
		
	}

	@Override
	public void OnAnnotClicked(PDFVPage vpage, Page.Annotation annot){
		
	}

	@Override
	public void OnSelectEnd(String text){
		
	}

	@Override
	public void OnOpenJS(String js){
		
	}

	@Override
	public void OnOpenMovie(String path){
		
	}

	@Override
	public void OnOpenSound(int[] paras, String path){
		
	}

	@Override
	public void OnOpenAttachment(String path){
		
	}

	@Override
	public void OnOpen3D(String path){
		
	}

	@Override
	public void OnZoomStart(){
		
	}

	@Override
	public void OnZoomEnd(){
		
	}
	
	public void delaySendImage(int type){
		// Nothing is captured unless a session is connected. Each call removes any pending capture
		// first, so a burst of page renders leads to one capture.
		if( NovoPresenterActivity.isConnected ){
			captureScreenHandler.removeCallbacks(captureScreenRunnable);
			// Above 1920 px width, type 2 waits 2000 ms and type 1 waits 1000 ms. Any other type
			// posts nothing at that width. At 1920 px or less, every type waits 1000 ms.
			if( screenWidth > 1920 ){
				if( type == 2 ){
					captureScreenHandler.postDelayed(captureScreenRunnable, 2000);
				}else if(type == 1) {
					captureScreenHandler.postDelayed(captureScreenRunnable, 1000);
				}
			}else{
				captureScreenHandler.postDelayed(captureScreenRunnable, 1000);
			}
		}
	}
	
	final Runnable captureScreenRunnable = new Runnable() {

		@Override
		public void run() {
			System.out.println("mirror");
			// The capture is skipped once the user has left the PDF view, or when no communication
			// task exists.
			if(NovoPresenterActivity.m_commTask != null && !isLeavePdf){
				refreshProjection();
			}
		}
		
	};
	
	private class OnDecoded implements CaptureHandler.OnDecodedCallback {
		@Override
		public void onDecoded(String decodedData){
			
			System.out.println("toast 1");
			
			// Only http URLs that contain "Projection.htm" are accepted. Anything else shows a
			// toast, returns to manual input and leaves the current connection fields unchanged.
			if(!decodedData.startsWith("http") || !decodedData.contains("Projection.htm")){
				Toast.makeText(PDFReaderActivity.this,R.string.qrcode_is_not_a_valid_url, Toast.LENGTH_SHORT).show();
				con_input_method.performClick();	
				return;
			}
			
			if( cameraManager != null ){
				// Stopping the camera preview runs on a separate thread so the decode callback
				// does not wait for the camera to stop.
				new Thread() {
					@Override
					public void run() {
						cameraManager.stopPreview();
					}
				}.start();
			}
			
			ipInfo = fillConnectionInfo(decodedData);
			NovoPresenterActivity.connectFrom = 1;
			
			Log.i("PDFReaderActivity", "ipInfo.lan_ip:"+ipInfo.lan_ip);
			
			if( (!ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0")) ||
					(!ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0")) ||
					(!ipInfo.usb_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0")) ){
				
				Log.i("PDFReaderActivity", "handleDecodeData only one network");
				
				click_connect();
			}else{
				Log.i("PDFReaderActivity", "handleDecodeData two network");
				if( !ipInfo.lan_ip.equals("0.0.0.0")){
					fillIpPin( ipInfo.lan_ip, ipInfo.pin);
				}else if( !ipInfo.usb_ip.equals("0.0.0.0")){
					fillIpPin( ipInfo.usb_ip, ipInfo.pin);
				}
				click_connect();
				
				// The second connection attempt runs 5000 ms after the first, so the first has
				// time to finish before the next address is tried.
				secondConnectionHandler.postDelayed(second_connection_runnable, 5000);
				
			}

		}
	}
	
	public class WifiReceiver extends BroadcastReceiver {
		private SharedPreferences settings;

		@Override
		public void onReceive(Context context, Intent intent) {
			m_wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

	    	String ssid = m_wifiMgr.getConnectionInfo().getSSID();
	    	
	    	System.out.println("current ssid:"+ssid);
	    	settings = context.getSharedPreferences("CONNECTED_INFO", 0);
	    	String previous_ssid = settings.getString("ssid", "");
	    	System.out.println("previous_ssid:"+previous_ssid);
	    	System.out.println("bChangeWifi:"+NovoPresenterActivity.bChangeWifi);
	    	
	    	System.out.println("novo");
	    	
	    	String ip_string = NovoConstant.getWifiIpAddress();
    		System.out.println("ip_string:"+ip_string);
    		
    		// Losing the Wi-Fi address during a session offers a reconnection.
    		if( ip_string.equals("0.0.0.0") && NovoPresenterActivity.isConnected ){
    			showReconnectionDialog();
    		}
    		
    		// A non-empty SSID that differs from the saved one, with a usable Wi-Fi address,
    		// counts as a network change. The MAC is refreshed, the change flag is raised and the
    		// new SSID is saved.
    		if( ssid!=null && ssid.length()>0 && !ssid.equals(previous_ssid)){
    			if(!ip_string.equals("0.0.0.0")){
    				if( NovoPresenterActivity.isConnected ){
    					showReconnectionDialog();
    				}
    				
	    			NovoPresenterActivity.m_wifi_mac_byte_array = NovoConstant.getWifiMac(PDFReaderActivity.this);
					NovoPresenterActivity.bChangeWifi = true;
					saveSSID(m_wifiMgr);
    			}
	    	}
	    	
	    	// The change flag is cleared only after the communication task has taken the new
	    	// WifiManager and rescanned. Without a task, the flag stays set for a later broadcast.
	    	if(NovoPresenterActivity.bChangeWifi){
	    		Log.e("PDFReaderActivity", "save new wifi");
	    		
	    		if( NovoPresenterActivity.m_commTask != null){
	    			NovoPresenterActivity.m_commTask.set_wifi_mgr(m_wifiMgr);
		    		NovoPresenterActivity.m_commTask.rescan();
		    		NovoPresenterActivity.bChangeWifi = false;
	    		}
	    	}

		}

	}
	
	public final Runnable snapshot_runnable = new Runnable() {
		@Override
		public void run() {
			refreshProjection();	
		}
	};
	
	public class ScreenReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if( intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
				Log.e("D", "ACTION_SCREEN_OFF screen_off_time:"+screen_off_time);
				screen_off_time = System.currentTimeMillis();
				
				// On tablets, turning the screen off ends an active session.
				if( NovoPresenterActivity.bTablet && NovoPresenterActivity.isConnected ){
					click_disconnect();
				}
				
			}else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
				
				screen_on_time = System.currentTimeMillis();
				
				Log.e("D", "ACTION_SCREEN_ON screen_on_time:"+screen_on_time);
			}
			
		}
		
	}
}
