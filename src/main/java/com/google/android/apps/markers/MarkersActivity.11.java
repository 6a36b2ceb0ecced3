package com.google.android.apps.markers;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.FuncAdapter;
import com.obnebex.novopresenter.photo.IpInfo;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.shyyko.zxing.quick.camera.CameraManager;
import com.shyyko.zxing.quick.camera.CaptureHandler;
import com.shyyko.zxing.quick.camera.PreviewCallback;
import com.shyyko.zxing.quick.camera.view.BoundingView;
import com.shyyko.zxing.quick.camera.view.CameraPreviewView;

public class MarkersActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {
	private static final String LOG_TAG = "MarkersActivity";
		
	private ImageView wifi_icon;


	private LinearLayout connectionInput_layout;

	private GridView func_gv;
	private FuncAdapter funcListAdapter;


	private LinearLayout progress_layout;

	private LinearLayout connected_result_layout;

	private CameraPreviewView cameraPreview;
	private BoundingView boundingView;

	private CaptureHandler captureHandler;

	private CameraManager cameraManager;
	
	private FrameLayout con_qrcode_layout;

	private ListView ip_list;

	private EditText input_ip;
	private EditText input_pin;


	/**
	 * Switches the connection panel to QR mode: it hides the WiFi icon and address list,
	 * highlights the QR toggle, shows the scanner frame, and then starts scanning after the layout
	 * is updated.
	 */
	protected void openQRcode()
	{
		Log.i(LOG_TAG, "to open qr scan");

		wifi_icon.setVisibility(View.GONE);	
		// The icon is hidden, so the address field gets a smaller left padding.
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

	private LinearLayout con_input_method;

	private TextView con_qr_code;
	private TextView con_manual_input;


	protected void qrcodeScan()
	{

		// The static flag keeps a second camera manager and capture loop from being created while
		// a scan is already running. It is set only after setup completes.
		if(!NovoPresenterActivity.isQRScan)
		{
			cameraManager = new CameraManager();
			
			// The preview view is sized to the camera preview dimensions before the manager is
			// attached, so the frame and bounding overlay line up with the camera output.
			FrameLayout.LayoutParams p =(FrameLayout.LayoutParams) cameraPreview.getLayoutParams();
			p.width = CameraManager.previewWidth;
			p.height = CameraManager.previewHeight;
			
			cameraPreview.setLayoutParams(p);	
			cameraPreview.postInvalidate();
			
			cameraManager.setScanType(1);
			
			captureHandler = new CaptureHandler(cameraManager, this,new OnDecoded());
			
			// The first frame request starts the decode loop. Results are delivered to OnDecoded
			// through the capture handler.
			cameraManager.requestNextFrame(new PreviewCallback(captureHandler,cameraManager));
			
			cameraPreview.setCameraManager(cameraManager);
			boundingView.setCameraManager(cameraManager);

			NovoPresenterActivity.isQRScan = true;
		}
	}

	/**
	 * Left padding is caller-chosen in dp; right padding is fixed at 30 dp. Nothing happens before
	 * the field is bound.
	 */
	public void alignIpLeft(int pixelDP)
	{
		int paddingInPx = (int)convertDpToPixel(pixelDP);
		int paddingInPx2 = (int)convertDpToPixel(30);

		if(input_ip != null)
		{
			input_ip.setPadding(paddingInPx, 0, paddingInPx2, 0);
		}
	}

	public float convertDpToPixel(float dp){
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Android's baseline is 160 dpi. For example, at densityDpi 320, 10 dp becomes 10 * 2 = 20
		// px. The caller truncates the result to an int.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	public IpInfo fillConnectionInfo(String decodedData)
	{
		Log.i(LOG_TAG, "decodedData:" + decodedData);

		// Split on ';' up front; the URL branch below re-splits on '&', and the other branches use
		// this result as is.
		String[] con_info = decodedData.split(";");

		IpInfo tempIpInfo = new IpInfo();

		// Three input forms are handled: a URL with query fields, a ';' list without a version
		// marker, and a ';' list whose last field carries "v1." or "v2.".
		if(decodedData.startsWith("http://"))
		{
			// URL form: the connection fields follow '?' and are separated by '&'
			int parameterStartPosition = decodedData.indexOf("?");
			// A '?' at index 0 or no '?' at all skips parsing, so the returned IpInfo keeps its
			// defaults and the text fields are left unchanged.
			if(parameterStartPosition > 0)
			{
				String parameterString = decodedData.substring(parameterStartPosition + 1);
				Log.i(LOG_TAG, "parameterString:" + parameterString);

				// Fields are read by position, not by key. Each substring offset drops a
				// fixed-length key prefix, so the key order and key spelling in the code must
				// match these offsets exactly.
				con_info = parameterString.split("&");

				// Which keys are present decides how many fields precede the pin. The branches
				// test every combination of WiFi_IP, LAN_IP and USB_IP except the one with none of
				// them, which leaves the result at its defaults.
				if(parameterString.contains("WiFi_IP") && parameterString.contains("LAN_IP")
						&& parameterString.contains("USB_IP"))
				{
					Log.i(LOG_TAG, "fillConnectionInfo if 1");
					String SSID = con_info[0].substring(5);
					String wifi_ip = con_info[1].substring(8);
					String lan_ip = con_info[2].substring(7);
					String usb_ip = con_info[3].substring(7);
					String pin = con_info[4].substring(4);

					if(wifi_ip.equals("0.0.0.0"))
					{
						input_ip.setText(lan_ip);
					}
					else
					{
						input_ip.setText(wifi_ip);
					}
					input_pin.setText(pin);

					tempIpInfo.wifi_ip = wifi_ip;
					tempIpInfo.lan_ip = lan_ip;
					tempIpInfo.usb_ip = usb_ip;
					tempIpInfo.pin = pin;

					Log.i(LOG_TAG, "fillConnectionInfo if 1 SSID:" + SSID + " wifi_ip:" + wifi_ip + " lan_ip:" + lan_ip
							+ " usb_ip:" + usb_ip + " pin:" + pin);
				}
				else if(parameterString.contains("WiFi_IP") && !parameterString.contains("LAN_IP")
						&& parameterString.contains("USB_IP"))
				{
					Log.i(LOG_TAG, "fillConnectionInfo if 2");
					String SSID = con_info[0].substring(5);
					String wifi_ip = con_info[1].substring(8);
					String usb_ip = con_info[2].substring(7);
					String pin = con_info[3].substring(4);

					if(wifi_ip.equals("0.0.0.0"))
					{
						// When only WiFi and USB are present, USB is the fallback address instead
						// of LAN.
						input_ip.setText(usb_ip);
					}
					else
					{
						input_ip.setText(wifi_ip);
					}
					input_pin.setText(pin);

					tempIpInfo.wifi_ip = wifi_ip;
					tempIpInfo.usb_ip = usb_ip;
					tempIpInfo.pin = pin;

					Log.i(LOG_TAG, "fillConnectionInfo if 2 SSID:" + SSID + " wifi_ip:" + wifi_ip + " usb_ip:" + usb_ip
							+ " pin:" + pin);
				}
				else if(parameterString.contains("WiFi_IP") && parameterString.contains("LAN_IP")
						&& !parameterString.contains("USB_IP"))
				{
					Log.i(LOG_TAG, "fillConnectionInfo if 3");
					String SSID = con_info[0].substring(5);
					String wifi_ip = con_info[1].substring(8);
					String lan_ip = con_info[2].substring(7);
					String pin = con_info[3].substring(4);

					if(wifi_ip.equals("0.0.0.0"))
					{
						input_ip.setText(lan_ip);
					}
					else
					{
						input_ip.setText(wifi_ip);
					}
					input_pin.setText(pin);

					tempIpInfo.wifi_ip = wifi_ip;
					tempIpInfo.lan_ip = lan_ip;
					tempIpInfo.pin = pin;

					Log.i(LOG_TAG, "SSID:" + SSID + " IP:" + wifi_ip + " pin:" + pin);
				}
				else if(parameterString.contains("WiFi_IP") && !parameterString.contains("LAN_IP")
						&& !parameterString.contains("USB_IP"))
				{
					Log.i(LOG_TAG, "fillConnectionInfo if 4");
					String SSID = con_info[0].substring(5);
					String ip;
					// In this layout the second field may carry either the 8-character WiFi key or
					// a 3-character key, and the prefix length is chosen to match.
					if(con_info[1].contains("WiFi"))
					{
						ip = con_info[1].substring(8);
					}
					else
					{
						ip = con_info[1].substring(3);
					}
					String pin = con_info[2].substring(4);

					input_ip.setText(ip);
					input_pin.setText(pin);

					tempIpInfo.lan_ip = "0.0.0.0";
					tempIpInfo.wifi_ip = ip;
					tempIpInfo.pin = pin;

					Log.i(LOG_TAG, "SSID:" + SSID + " IP:" + ip + " pin:" + pin);
				}
				else if(!parameterString.contains("WiFi_IP") && parameterString.contains("LAN_IP")
						&& !parameterString.contains("USB_IP"))
				{
					Log.i(LOG_TAG, "fillConnectionInfo if 5");
					String lan_ip = con_info[0].substring(7);
					String pin = con_info[1].substring(4);

					input_ip.setText(lan_ip);
					input_pin.setText(pin);

					tempIpInfo.lan_ip = lan_ip;
					tempIpInfo.wifi_ip = "0.0.0.0";
					tempIpInfo.pin = pin;
				}
				else if(!parameterString.contains("WiFi_IP") && !parameterString.contains("LAN_IP")
						&& parameterString.contains("USB_IP"))
				{
					Log.i(LOG_TAG, "fillConnectionInfo if 6");
					String usb_ip = con_info[0].substring(7);
					String pin = con_info[1].substring(4);

					input_ip.setText(usb_ip);
					input_pin.setText(pin);

					tempIpInfo.usb_ip = usb_ip;
					tempIpInfo.wifi_ip = "0.0.0.0";
					tempIpInfo.pin = pin;
				}
				else if(!parameterString.contains("WiFi_IP") && parameterString.contains("LAN_IP")
						&& parameterString.contains("USB_IP"))
				{
					Log.i(LOG_TAG, "fillConnectionInfo if 7");
					String lan_ip = con_info[0].substring(7);
					String usb_ip = con_info[1].substring(7);
					String pin = con_info[2].substring(4);

					input_ip.setText(lan_ip);
					input_pin.setText(pin);

					tempIpInfo.lan_ip = lan_ip;
					tempIpInfo.usb_ip = usb_ip;
					tempIpInfo.pin = pin;
				}
			}
		}
		else if(!con_info[con_info.length - 1].contains("v1.") && !con_info[con_info.length - 1].contains("v2."))
		{
			// ';'-separated form without a version suffix
			String SSID = con_info[0].substring(5);
			String ip = "";
			// The address and pin are optional here. Missing fields leave ip or pin as "", while
			// SSID at index 0 is always read.
			if(con_info != null && con_info.length > 1)
			{
				if(con_info[1].contains("WiFi"))
				{
					ip = con_info[1].substring(8);
				}
				else
				{
					ip = con_info[1].substring(3);
				}
			}
			String pin = "";
			if(con_info != null && con_info.length > 2)
			{
				pin = con_info[2].substring(4);
			}

			input_ip.setText(ip);
			input_pin.setText(pin);

			tempIpInfo.wifi_ip = ip;
			tempIpInfo.lan_ip = "0.0.0.0";
			tempIpInfo.pin = pin;

			Log.i(LOG_TAG, "SSID:" + SSID + " IP:" + ip + " pin:" + pin);
		}
		else
		{
			// ';'-separated form ending with a version suffix; the field count tells the layout
			if(con_info != null && con_info.length == 3)
			{
				String lan_ip = con_info[0].substring(7);
				String pin = con_info[1].substring(4);

				input_ip.setText(lan_ip);
				input_pin.setText(pin);

				tempIpInfo.lan_ip = lan_ip;
				tempIpInfo.wifi_ip = "0.0.0.0";
				tempIpInfo.pin = pin;
			}

			if(con_info != null && con_info.length == 4)
			{
				String SSID = con_info[0].substring(5);
				String ip;
				if(con_info[1].contains("WiFi"))
				{
					ip = con_info[1].substring(8);
				}
				else
				{
					ip = con_info[1].substring(3);
				}
				String pin = con_info[2].substring(4);

				input_ip.setText(ip);
				input_pin.setText(pin);

				tempIpInfo.lan_ip = "0.0.0.0";
				tempIpInfo.wifi_ip = ip;
				tempIpInfo.pin = pin;

				Log.i(LOG_TAG, "SSID:" + SSID + " IP:" + ip + " pin:" + pin);
			}
			else if(con_info != null && con_info.length == 5)
			{
				String SSID = con_info[0].substring(5);
				String wifi_ip = con_info[1].substring(8);
				String lan_ip = con_info[2].substring(7);
				String pin = con_info[3].substring(4);

				if(wifi_ip.equals("0.0.0.0"))
				{
					input_ip.setText(lan_ip);
				}
				else
				{
					input_ip.setText(wifi_ip);
				}
				input_pin.setText(pin);

				tempIpInfo.wifi_ip = wifi_ip;
				tempIpInfo.lan_ip = lan_ip;
				tempIpInfo.pin = pin;

				Log.i(LOG_TAG, "SSID:" + SSID + " IP:" + wifi_ip + " pin:" + pin);
			}
		}
		
		return tempIpInfo;
	}

	
	/**
	 * Rebuilds the shared function-list arrays (images, labels, enabled flags) for the connected
	 * receiver model, then gives the grid a fresh adapter that reads them.
	 */
	protected void showFuncItems() {  
		
		Log.i(LOG_TAG,"showFuncItems");
		
		boolean isSupportAirNote = false;
	
		ClientRecord tempRecord = NovoPresenterActivity.m_commTask.getMyselfRecord();
		
		int count;

		// Model 4 editions containing "TW1" or "CN" get the reduced list and no annotation.
		boolean isCastTW1 = CommTask.getModel() == 4 && (NovoPresenterActivity.m_commTask
				.getEdition().contains("TW1") ? true : false);
		boolean isCastCN = CommTask.getModel() == 4 && (NovoPresenterActivity.m_commTask
				.getEdition().contains("CN") ? true : false);

		// 1 when the receiver model runs a firmware version that supports annotation
		int version = ((CommTask.getModel() == 0 && CommTask.double_rva_version >= 2.6)
				|| (CommTask.getModel() == 1 && CommTask.double_rva_version >= 3.1)
				|| (CommTask.getModel() == 4 && CommTask.double_rva_version >= 3.1)
				|| (CommTask.getModel() == 2 && CommTask.double_rva_version >= 2.5)
				|| (CommTask.getModel() == 3 && CommTask.double_rva_version >= 3.0))?1:0;

		switch (version)  {
		case 0:
			// Below the annotation threshold, annotation is still offered from 2.3 up, but only on
			// a tablet or when this client is the presenter.
			if(!(CommTask.double_rva_version < 2.3) && !isCastTW1 && !isCastCN && CommTask.getModel() != 5) {
				if (NovoPresenterActivity.bTablet || 
						(tempRecord != null && NovoConstant.isPresenterState( tempRecord.device_state ))) {
					isSupportAirNote = true;
				} else {
					isSupportAirNote = false;
				}
			}
			break;
		case 1:
			// At or above the threshold a connection is required, and the client must be a tablet,
			// the host or the presenter.
			if(NovoPresenterActivity.isConnected && tempRecord!=null && !isCastTW1 && !isCastCN && CommTask.getModel() != 5) { 
				if (NovoPresenterActivity.bTablet || 
						NovoConstant.isHostState( tempRecord.device_state ) || 
						NovoConstant.isPresenterState( tempRecord.device_state ) ) {
					isSupportAirNote = true;
				} else {
					isSupportAirNote = false;
				}
			}
			break;
		default:
			break;
		}
		
		// Base item count: 6 by default, 5 for model 4, 2 for its TW1/CN editions, and 3 for model
		// 5. Annotation adds one more slot at the end.
		count = 6;
		if (CommTask.getModel() == 4) {
			count = 5;
			if(isCastTW1 || isCastCN) {
				count = 2;
			}
		} else if (CommTask.getModel() == 5) {
			count = 3;
		}

		// Every array is allocated with the final count, so the annotation label always sits at
		// the last index. For example, model 4 with annotation has 6 entries, and the label is at
		// index 5.
		switch (count) {
		case 2:
			if(isSupportAirNote) {
				count++;
			}
					
			NovoPresenterActivity.funcList_image = new int[count];
			NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot ;
			NovoPresenterActivity.funcList_image[1] = R.drawable.app_email ;
			
			NovoPresenterActivity.funcList_imgText = new String[count];
			NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.email);
			if(isSupportAirNote) {
				NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.Annotate_Projection);
			}

			NovoPresenterActivity.func_item_enable = new boolean[count];
			NovoPresenterActivity.func_item_enable[0] = true;
			NovoPresenterActivity.func_item_enable[1] = true;
			
			break;
		case 3:
			if(isSupportAirNote) {
				count++;
			}
					
			NovoPresenterActivity.funcList_image = new int[count];
			NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot ;
			NovoPresenterActivity.funcList_image[1] = R.drawable.app_share ;
			NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;
			
			NovoPresenterActivity.funcList_imgText = new String[count];
			NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.share_screen);
			NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.email);
			
			NovoPresenterActivity.func_item_enable = new boolean[count];
			NovoPresenterActivity.func_item_enable[0] = true;
			NovoPresenterActivity.func_item_enable[1] = true;
			NovoPresenterActivity.func_item_enable[2] = true;
					
			break;
		case 5:
			if(isSupportAirNote) {
				count++;
			}
			
			NovoPresenterActivity.funcList_image = new int[count];
			NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot ;
			NovoPresenterActivity.funcList_image[1] = R.drawable.app_share ;
			NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;
			NovoPresenterActivity.funcList_image[3] = NovoPresenterActivity.isLock?R.drawable.app_lockscreen:R.drawable.app_ulockscreen;
			NovoPresenterActivity.funcList_image[4] = R.drawable.app_terminate ;
			
			NovoPresenterActivity.funcList_imgText = new String[count];
			NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.share_screen);;
			NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.email);
			NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.lock_students_tablet);
			NovoPresenterActivity.funcList_imgText[4] = getResources().getString(R.string.terminate_session);
			if(isSupportAirNote) {
				NovoPresenterActivity.funcList_imgText[5] = getResources().getString(R.string.Annotate_Projection);
			}
			
			NovoPresenterActivity.func_item_enable = new boolean[count];
			NovoPresenterActivity.func_item_enable[0] = true;
			NovoPresenterActivity.func_item_enable[1] = true;
			NovoPresenterActivity.func_item_enable[2] = true;
			// Lock and terminate are enabled only for the host, and only from version 1.3 on.
			NovoPresenterActivity.func_item_enable[3] = checkIfIsHost()&& CommTask.double_rva_version >= 1.3? true:false;
			NovoPresenterActivity.func_item_enable[4] = checkIfIsHost()&& CommTask.double_rva_version >= 1.3? true:false;
					
			break;
		case 6:
			if(isSupportAirNote) {
				count++;
			}
					
			NovoPresenterActivity.funcList_image = new int[count];
			NovoPresenterActivity.funcList_image[0] = R.drawable.app_polling;
			NovoPresenterActivity.funcList_image[1] = R.drawable.app_screenshot ;
			NovoPresenterActivity.funcList_image[2] = R.drawable.app_share ;
			NovoPresenterActivity.funcList_image[3] = R.drawable.app_email;
			NovoPresenterActivity.funcList_image[4] = NovoPresenterActivity.isLock?R.drawable.app_lockscreen:R.drawable.app_ulockscreen;
			NovoPresenterActivity.funcList_image[5] = R.drawable.app_terminate ;
					
			NovoPresenterActivity.funcList_imgText = new String[count];
			NovoPresenterActivity.funcList_imgText[0] = getResources().getString(NovoPresenterActivity.isConnected?R.string.open_voting:R.string.Edit_Voting);
			NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.share_screen);
			NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.email);
			NovoPresenterActivity.funcList_imgText[4] = getResources().getString(R.string.lock_students_tablet);
			NovoPresenterActivity.funcList_imgText[5] = getResources().getString(R.string.terminate_session);
			if(isSupportAirNote) {
				NovoPresenterActivity.funcList_imgText[6] = getResources().getString(R.string.Annotate_Projection);
			}
			
			NovoPresenterActivity.func_item_enable = new boolean[count];
			// Voting is always enabled on a tablet. Otherwise it needs a connection and a record
			// for this client that is not in the host state.
			NovoPresenterActivity.func_item_enable[0] = NovoPresenterActivity.bTablet?true:(NovoPresenterActivity.isConnected)&&(tempRecord!=null)&& !NovoConstant.isHostState( tempRecord.device_state );
			NovoPresenterActivity.func_item_enable[1] = true;
			NovoPresenterActivity.func_item_enable[2] = true;
			NovoPresenterActivity.func_item_enable[3] = true;		
			NovoPresenterActivity.func_item_enable[4] = checkIfIsHost()&& CommTask.double_rva_version >= 1.3? true:false;
			NovoPresenterActivity.func_item_enable[5] = checkIfIsHost()&& CommTask.double_rva_version >= 1.3? true:false;
					
			break;
	    default:
	    	break;
		}
		
		// Called with the computed version so the annotation item can be set up for the receiver's
		// capability level.
		if(isSupportAirNote)
		{
			updateFunctionItemAnnotation(version);
		}
		
		// The adapter is recreated so the grid picks up the newly allocated arrays.
		funcListAdapter = new FuncAdapter(this);
		func_gv.setAdapter(funcListAdapter);

	}

}
