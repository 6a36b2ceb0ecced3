package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.shyyko.zxing.quick.camera.CameraManager;
import com.shyyko.zxing.quick.camera.CaptureHandler;
import java.util.TimerTask;

/*
 * Web view custom-view handling, the screen on/off receiver, the QR code decode
 * callback, the Wi-Fi change receiver and a keep-alive timer task.
 */
public class InternetActivity extends Activity implements
		EncoderAsyncTask.MediaCodecListener{

	private LinearLayout first_layout;
	private LinearLayout titlebar;
	private ObservableWebView webView1;
	private FrameLayout mTargetView;
	private View mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	private LinearLayout con_input_method;
	
	private CameraManager cameraManager;
	private Handler secondConnectionHandler;
	public  IpInfo ipInfo;
	private boolean isOnPause;
	public long screen_on_time;
	public long screen_off_time;
	
	class MyChromeClient extends WebChromeClient {  
		
	    @Override  
	    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {  
		Log.e("InternetActivity", "onShowCustomView");
	        mCustomViewCallback = callback;
	        mTargetView.addView(view);
	        mCustomView = view;  
	        titlebar.setVisibility(View.GONE);  
	        webView1.setVisibility(View.GONE);  
		first_layout.setVisibility(View.INVISIBLE);
	        mTargetView.setVisibility(View.VISIBLE);  
	        mTargetView.bringToFront();  

	        if(view instanceof FrameLayout){
			FrameLayout frame = (FrameLayout)view;
			// Only a focused VideoView child is moved out of the custom view frame and made the
			// whole content view; any other custom view stays inside mTargetView.
			if(frame.getFocusedChild() instanceof VideoView){
				final VideoView video = (VideoView)frame.getFocusedChild();
				frame.removeView(video);
				setContentView(video);
				video.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
					public void onCompletion(MediaPlayer mp){
						mp.stop();
					}
				});
				video.setOnErrorListener(new MediaPlayer.OnErrorListener(){
					public boolean onError(MediaPlayer mp, int what, int extra){
						return false;
					}
				});
				video.start();
			}
		}

	    }  

	    @Override  
	    public void onHideCustomView() {
		Log.e("InternetActivity", "onHideCustomView");
		// A hide call that comes without an earlier show is ignored, so the layout is only
		// restored once per shown custom view.
		if (mCustomView != null){
		        titlebar.setVisibility(View.VISIBLE);  
		        webView1.setVisibility(View.VISIBLE);
			first_layout.setVisibility(View.VISIBLE);
		        mCustomView.setVisibility(View.GONE);  
		        mTargetView.removeView(mCustomView);  
		        mCustomView = null;  
		        mTargetView.setVisibility(View.GONE);  
		        // The web view is told the custom view is gone only after the layout is back to
		        // normal.
		        mCustomViewCallback.onCustomViewHidden();  
		}
	    }  
	} 
	public class ScreenReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		 	if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				Log.e("InternetActivity", "ACTION_SCREEN_OFF screen_off_time:"+screen_off_time+" isOnPause:"+isOnPause);
				// The screen-off time is only recorded while the activity is not paused; a tablet
				// that is connected is disconnected when the screen goes off.
				if(!isOnPause){
					screen_off_time = System.currentTimeMillis();	
					if(NovoPresenterActivity.bTablet && NovoPresenterActivity.isConnected)
						click_disconnect();
				}
	    		}else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
				screen_on_time = System.currentTimeMillis();
				Log.e("D", "ACTION_SCREEN_ON screen_on_time:"+screen_on_time);
			}
		}
	}
	public Runnable second_connection_runnable;

	private class OnDecoded implements CaptureHandler.OnDecodedCallback{
		@Override
		public void onDecoded(String data){
			System.out.println("toast 1");
	        	if(data.startsWith("http") && data.contains("Projection.htm")){
				if(cameraManager != null){
					// Stopping the camera preview runs on its own thread, so the decode callback
					// goes on without waiting for it.
					new Thread(){
						public void run(){
							cameraManager.stopPreview();	
						}
					}.start();
				}
		        	ipInfo = fillConnectionInfo(data);
				NovoPresenterActivity.connectFrom = 1;
				Log.i("InternetActivity", "ipInfo.lan_ip:"+ipInfo.lan_ip);
				if((!ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0"))||
				  (!ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0"))||
				  (!ipInfo.usb_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0"))){//only one network
					Log.i("InternetActivity", "handleDecodeData only one network");
					click_connect();
				}else{//two network
					Log.i("InternetActivity", "handleDecodeData two network");
					// LAN is preferred over USB; if only Wi-Fi is set here, the input fields are
					// not refilled before connecting.
					if(!ipInfo.lan_ip.equals("0.0.0.0"))
						fillIpPin(ipInfo.lan_ip, ipInfo.pin);
					else if(!ipInfo.usb_ip.equals("0.0.0.0"))
						fillIpPin(ipInfo.usb_ip, ipInfo.pin);
					click_connect();	
					// The first attempt goes to the LAN address, or else the USB address, and
					// second_connection_runnable is run 5000 ms later as a second attempt; it must
					// be set before a QR code with several addresses is decoded.
					secondConnectionHandler.postDelayed(second_connection_runnable, 5000);
				}
			}else{
				Toast.makeText(InternetActivity.this, R.string.qrcode_is_not_a_valid_url, Toast.LENGTH_SHORT).show();	
				con_input_method.performClick();
			}
		}
	}
	public class WifiReceiver extends BroadcastReceiver {
		private WifiManager m_wifiMgr;
		private SharedPreferences settings;
		@Override
			public void onReceive(Context context, Intent intent) {
				m_wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = m_wifiMgr.getConnectionInfo();
				String ssid = wifiInfo.getSSID();
				System.out.println("current ssid:"+ssid);
				settings = context.getSharedPreferences("CONNECTED_INFO", 0);
				String previous_ssid = settings.getString("ssid", "");
				System.out.println("previous_ssid:"+previous_ssid);
				System.out.println("bChangeWifi:"+NovoPresenterActivity.bChangeWifi);
				System.out.println("novo");
				String ip_string = NovoConstant.getWifiIpAddress();
				System.out.println("ip_string:"+ip_string);
				if(ip_string.equals("0.0.0.0") && NovoPresenterActivity.isConnected)
					showReconnectionDialog();
				// A new, non-empty SSID with a usable address counts as a network change; the new
				// MAC and SSID are stored so the next broadcast on the same network is not treated
				// as a change.
				if(ssid != null && ssid.length() > 0 && !ssid.equals(previous_ssid) && !ip_string.equals("0.0.0.0")){
					if(NovoPresenterActivity.isConnected)
						showReconnectionDialog();
					NovoPresenterActivity.m_wifi_mac_byte_array = NovoConstant.getWifiMac(InternetActivity.this);
					NovoPresenterActivity.bChangeWifi = true;
					saveSSID(m_wifiMgr);
				}

				// The comm task rescans on the new Wi-Fi, and the flag is cleared so a later
				// broadcast does not rescan again until another change.
				if(NovoPresenterActivity.bChangeWifi){
					Log.e("InternetActivity", "save new wifi");
					NovoPresenterActivity.m_commTask.set_wifi_mgr(m_wifiMgr);
					NovoPresenterActivity.m_commTask.rescan();
					NovoPresenterActivity.bChangeWifi = false;
				}
			}
	}
	

	/**
	 * Each run sends command 0 to the connection manager as a keep-alive.
	 */
	public class timerTask extends TimerTask {
		@Override
			public void run() {
				System.out.println("send keep alive to remote viewer3");
				CommTask.getInstance().sendCmdToConnectionMgr(0);
			}
	};
}
