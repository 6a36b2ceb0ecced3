package com.obnebex.novopresenter.voting;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.IpDB;
import com.obnebex.novopresenter.photo.IpInfo;
import com.obnebex.novopresenter.photo.IpListViewAdapter;
import com.obnebex.novopresenter.photo.IpRoom;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.SettingXMLAdapter;
import com.obnebex.novopresenter.utils.NovoConstant;
import java.io.File;
import java.util.HashSet;

public class VotingActivity extends Activity implements EncoderAsyncTask.MediaCodecListener
{
	private TextView count_down_second_text;
	private ImageView connected_pin_status;
	private PopupWindow download_notification;
	private IpDB myIpDB;
	private RelativeLayout root_layout;
	private EditText input_ip;
	private EditText input_pin;
	private ListView ip_list;
	private ListView setting_xml_listview;
	private IpListViewAdapter ipAdapter;
	private SharedPreferences settings;
	private Bitmap snapshot;
	private Dialog accept_host_presenter_dialog;
	private Dialog not_in_group_dialog;
	private Dialog version_not_match_dialog;
	private Dialog reconnection_dialog;
	private Dialog request_accepted_dialog;
	private int accept_role;
	boolean isReconnectSuccess = true;
	private int HOST = 1;
	private boolean isOnPause = false;
	
	private void showReceivedFileNotification()
	{
		// Dismissed automatically after 5 seconds; the handler is tied to the calling thread's
		// looper.
		download_notification.showAtLocation(root_layout, Gravity.TOP|Gravity.LEFT, 0,0);
		Handler handler = new Handler();   
	    handler.postDelayed(new Runnable()
	    {   
	         public void run() 
	        {   
	        	download_notification.dismiss();
	        	
	        }   
	    }, 5000);
	}

	protected void showNotInGroupDialog()
	{
		if(not_in_group_dialog != null && !not_in_group_dialog.isShowing())
		{
			// The connection layout is hidden before the dialog appears so the layout is not left
			// showing behind it.
			NovoPresenterActivity.isShowConnectionLayout = false;
        	updateLayout();
			not_in_group_dialog.show();
		}
	}

	protected void saveIpToDB()
	{
		Log.i("VotingActivity","ipput_ip:"+input_ip.getText());
		String ip = input_ip.getText().toString();
		long time = System.currentTimeMillis();
		// An existing IP has its timestamp refreshed. An empty IP is only ever skipped on insert,
		// so a stored empty value would still be updated.
		if(myIpDB.queryIp(ip) == 0)
		{
			Log.i("VotingActivity","insert ip "+ip+" at time "+time);
			if(ip.length()>0)
			{
				myIpDB.insert(ip, time);
			}
		}
		else
		{
			Log.i("VotingActivity","update ip "+ip+" at time "+time);
			myIpDB.update(ip, time);
		}
		// Refreshes the shared sorted list so later list builds see the new timestamp order.
		NovoPresenterActivity.connectedIpInDB = myIpDB.getSortedIpInDB();
	}
	
	private void saveConnectedSSID(WifiManager m_wifiMgr)
	{
		if(m_wifiMgr == null)
		{
			m_wifiMgr = (WifiManager) getSystemService(Activity.WIFI_SERVICE);
		}
		Editor PE = settings.edit();
		PE.putString("connected_ssid", m_wifiMgr.getConnectionInfo().getSSID());
		PE.commit();
		System.out.println("save connected_ssid:"+m_wifiMgr.getConnectionInfo().getSSID());
	}
	
	protected Bitmap getScreenShotImage()
	{
		  // 获取屏幕
		  Bitmap savebmp ;
		  float scaleWidth ;
		  float scaleHeight ;
		  if (NovoPresenterActivity.m_is_imageReader_inited && NovoConstant.isSupportMirror())
		  {
			  // Holding m_preview_obj stops the mirroring path from replacing latestBitmap while
			  // it is being read and scaled.
			  synchronized (NovoPresenterActivity.m_preview_obj)
			  {
				  if (NovoPresenterActivity.latestBitmap != null)
				  {
					 int width = NovoPresenterActivity.latestBitmap.getWidth();
					 int height = NovoPresenterActivity.latestBitmap.getHeight();
					 Log.i("VotingActivity", "getScreenShotImage width:"+width);
					 Log.i("VotingActivity", "getScreenShotImage height:"+height);
				     int screen_height = 174;
				     int screen_width = 279;
				     // Fit inside a 279x174 box while keeping the aspect ratio by taking the
				     // smaller of the two ratios. Example: a 1920x1080 frame gives ratios 0.145
				     // and 0.161, so 0.145 is used and the result is 279x156.
				     scaleWidth = (float) screen_width / width;  
				     scaleHeight = (float) screen_height / height; 
				     float scaleSize = scaleWidth;
				     if(scaleHeight>scaleWidth)
				     {
				    	 scaleSize = scaleWidth;
				     }
				     else
				     {
				    	 scaleSize = scaleHeight;
				     }
					 
					 BitmapFactory.Options options = new BitmapFactory.Options();    
					 // These options are never passed to createScaledBitmap, so they have no
					 // effect on the result.
					 options.inPurgeable =  true;    
					 savebmp = Bitmap.createScaledBitmap(NovoPresenterActivity.latestBitmap,(int)(width * scaleSize),(int)(height * scaleSize),false);
				  }
				  else
				  {
					  // captureScreen is expected to set snapshot. If it is still null, the
					  // getWidth call throws.
					  captureScreen();
					  int width = snapshot.getWidth();
					  int height = snapshot.getHeight();
					  Log.i("VotingActivity", "getScreenShotImage width:"+width);
					  Log.i("VotingActivity", "getScreenShotImage height:"+height);
					  int screen_height = 174;
					  int screen_width = 279;
					  scaleWidth = (float) screen_width / width;  
					  scaleHeight = (float) screen_height / height; 
					  float scaleSize = scaleWidth;
					  if(scaleHeight>scaleWidth)
					  {
						  scaleSize = scaleWidth;
					  }
					  else
					  {
						  scaleSize = scaleHeight;
					  }
					  
					  BitmapFactory.Options options = new BitmapFactory.Options();    
					  options.inPurgeable =  true;    
					  savebmp = Bitmap.createScaledBitmap(snapshot,(int)(width * scaleSize),(int)(height * scaleSize),false);
				  }
			  }
		  }
		  else
		  {
			  captureScreen();
			  int width = snapshot.getWidth();
			  int height = snapshot.getHeight();
			  Log.i("VotingActivity", "getScreenShotImage width:"+width);
			  Log.i("VotingActivity", "getScreenShotImage height:"+height);
			  int screen_height = 174;
			  int screen_width = 279;
			  scaleWidth = (float) screen_width / width;  
			  scaleHeight = (float) screen_height / height; 
			  float scaleSize = scaleWidth;
			  if(scaleHeight>scaleWidth)
			  {
				  scaleSize = scaleWidth;
			  }
			  else
			  {
				  scaleSize = scaleHeight;
			  }
			  
			  BitmapFactory.Options options = new BitmapFactory.Options();    
			  options.inPurgeable =  true;    
			  savebmp = Bitmap.createScaledBitmap(snapshot,(int)(width * scaleSize),(int)(height * scaleSize),false);
		  }
		  
		  return savebmp;  
	}
	
	public void showRequestIsAccepted()
	{
		// Edition 1 always shows the dialog; edition 2 shows it only when the accepted role is
		// HOST.
		if(NovoPresenterActivity.isConnected && (NovoPresenterActivity.g_is_edition == 1 || (NovoPresenterActivity.g_is_edition == 2 && accept_role == HOST)))
		{
			if(!request_accepted_dialog.isShowing())
			{
				request_accepted_dialog.show();
			}
		}
	}

	protected void showVersionNotMatchDialog()
	{
		if(!version_not_match_dialog.isShowing())
			version_not_match_dialog.show();
	}

	protected void showAcceptHostPresenterDialog()
	{
		if(NovoPresenterActivity.isConnected)
		{
			if(NovoPresenterActivity.m_commTask != null && NovoPresenterActivity.m_commTask.nvc_model != null)
			{
				// the count-down text is shown only for models/versions that support it
				if(CommTask.getModel() == 1 || NovoConstant.isB100() || ((CommTask.getModel() == 0 || CommTask.getModel() == 2) && CommTask.double_rva_version >= 2.5) ||(NovoConstant.isNovoCast() && CommTask.double_rva_version >= 3.0))
				{
					count_down_second_text.setVisibility(View.VISIBLE);
				}
				else
				{
					count_down_second_text.setVisibility(View.GONE);
				}
				
				if(!accept_host_presenter_dialog.isShowing())
				{
					// While paused, the activity is first brought forward so the dialog is not
					// shown behind another app.
					if(isOnPause)
					{
						bringApplicationToFront();
					}
					accept_host_presenter_dialog.show();
				}
			}
		}
	}

	private void bringApplicationToFront()
	{
		KeyguardManager myKeyManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		// Does nothing while the keyguard is up, so the app is not forced over the lock screen.
		if( !myKeyManager.inKeyguardRestrictedInputMode())
		{
			Log.d("TAG", "====Bringging Application to Front====");
			Intent notificationIntent = new Intent(this, VotingActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses the running instance instead of stacking a new one.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
			try 
			{
				pendingIntent.send();
			} 
			catch (CanceledException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	protected void showReconnectionDialog()
	{
		Log.i("VotingActivity", "showReconnectionDialog");
		// Cleared here and expected to be set again by the code that handles a successful
		// reconnect.
		isReconnectSuccess = false;
		if(!reconnection_dialog.isShowing())
		{
			reconnection_dialog.show();
		}
	}
	
	private void getListOfIPAddress()
	{
		NovoPresenterActivity.scanIpList.clear();
		NovoPresenterActivity.listOfIpRoom.clear();
		int length = NovoPresenterActivity.m_commTask.get_scaned_ip_address_num();
		for(int i= 0;i<length;i++)
		{
			Log.e("VotingActivity", "scaned ip = "+NovoPresenterActivity.m_commTask.get_rva_ip_address(i));
			Log.e("VotingActivity", "scaned room name = "+NovoPresenterActivity.m_commTask.get_rva_room_name(i));
			if(NovoPresenterActivity.m_commTask.get_rva_ip_address(i) != null)
			{
				NovoPresenterActivity.scanIpList.add(NovoPresenterActivity.m_commTask.get_rva_ip_address(i));
				IpRoom ir = new IpRoom();
				ir.ip  = NovoPresenterActivity.m_commTask.get_rva_ip_address(i);
				ir.room = NovoPresenterActivity.m_commTask.get_rva_room_name(i);
				ir.isScanIp = true;
				ir.isLookupIp = false;
				NovoPresenterActivity.listOfIpRoom.add(ir);
			}
		}
		
		// Must run after scanIpList is filled, because it skips saved IPs that already appear in
		// the scan.
		addConnectedToList();
		// Removes duplicate entries using IpRoom's equals/hashCode, which also loses the scan
		// order. Lookup entries are appended afterwards, so they are neither deduplicated nor
		// reordered.
		HashSet hs = new HashSet(); 
		hs.addAll(NovoPresenterActivity.listOfIpRoom);
		NovoPresenterActivity.listOfIpRoom.clear();
		NovoPresenterActivity.listOfIpRoom.addAll(hs);
		if(NovoPresenterActivity.m_lookup_ip_list != null)
		{
			for(int i=0;i<NovoPresenterActivity.m_lookup_ip_list.size();i++)
			{
				NovoPresenterActivity.listOfIpRoom.add(NovoPresenterActivity.m_lookup_ip_list.get(i));
			}
		}
		
		ipAdapter = new IpListViewAdapter(this, NovoPresenterActivity.listOfIpRoom);
		ip_list.setAdapter(ipAdapter);
	}

	private void addConnectedToList()
	{
		if(NovoPresenterActivity.connectedIpInDB !=null && NovoPresenterActivity.connectedIpInDB.size()>0)
		{
			for(int i=0;i<NovoPresenterActivity.connectedIpInDB.size();i++)
			{
				System.out.println("connectedIpInDB.get(i)"+NovoPresenterActivity.connectedIpInDB.get(i));
				boolean isInScanList = false;
				for(int j=0;j<NovoPresenterActivity.scanIpList.size();j++)
				{
					System.out.println("scanIpList.get(j)"+NovoPresenterActivity.scanIpList.get(j));
					// Scanned entries can carry extra text after the address, so only the IP part
					// is compared with the IP stored in the DB.
					if(NovoConstant.getIpOnly(NovoPresenterActivity.scanIpList.get(j)).equals(NovoPresenterActivity.connectedIpInDB.get(i)))
					{
						isInScanList = true;
						break;
					}
				}
				if(!isInScanList)
				{
					IpRoom ir = new IpRoom();
					ir.ip  = NovoPresenterActivity.connectedIpInDB.get(i);
					ir.room = "";
					ir.isScanIp = false;
					ir.isLookupIp = false;
					NovoPresenterActivity.listOfIpRoom.add(ir);
				}
			}
		}
	}

	public void loadXmlList()
	{
		if(NovoPresenterActivity.xml_folder != null)
		{
			File f = new File(NovoPresenterActivity.xml_folder);
			if( f.exists())
			{
				NovoPresenterActivity.xml_lis.clear();
				File [] files = f.listFiles();
				// listFiles returns null if the path is not a readable directory, which would
				// throw here.
				for(int i=0;i<files.length;i++)
				{
					String file_name = files[i].getAbsolutePath();
					if(file_name.toLowerCase().endsWith(".xml"))
    				{
						NovoPresenterActivity.xml_lis.add(file_name);
    				}
				}
				
				// With no .xml files the list is cleared but the previous adapter stays attached
				// to the view.
				if(NovoPresenterActivity.xml_lis.size()>0)
				{
					NovoPresenterActivity.setting_xml_adapter = new SettingXMLAdapter(this,NovoPresenterActivity.xml_lis,"","VotingActivity");
					setting_xml_listview.setAdapter(NovoPresenterActivity.setting_xml_adapter);
				}
			}
		}
	}
	
	private void checkPinNecessary()
	{
		boolean isPinNecessary = NovoPresenterActivity.m_commTask.getPinNeccesary();
		// The indicator is shown only when no PIN is required.
		if(isPinNecessary)
		{
			connected_pin_status.setVisibility(View.INVISIBLE);
		}
		else
		{
			connected_pin_status.setVisibility(View.VISIBLE);
		}
	}
	
	protected boolean checkIfIsHost()
	{
		boolean z = false;
		int host_id = NovoPresenterActivity.m_commTask.getHostUser();
		int my_id= NovoPresenterActivity.m_commTask.getMyUserID();
		System.out.println("hostUser id:"+NovoPresenterActivity.m_commTask.getHostUser());
		System.out.println("myUser id:"+NovoPresenterActivity.m_commTask.getMyUserID());
		if(host_id == my_id)
		{
			System.out.println("is host");
			if(connected_pin_status != null)
			{
				// Servers older than 2.4 cannot report whether a PIN is needed, so the host always
				// sees the indicator.
				if(CommTask.double_rva_version < 2.4)
				{
					connected_pin_status.setVisibility(View.VISIBLE);
				}
				else
				{
					checkPinNecessary();
				}
			}
			
			z= true;
		}
		else
		{
			System.out.println("not host");
			if(connected_pin_status != null)
			{
				connected_pin_status.setVisibility(View.INVISIBLE);
			}
		}
		
		return z;
	}
	
    public IpInfo fillConnectionInfo(String decodedData)
    {
    	Log.i("VotingActivity", "decodedData:"+decodedData);
    	String[] con_info = decodedData.split(";");
    	IpInfo ipInfo = new IpInfo();
    	
    	// Three formats are accepted: an http URL whose query holds "&"-separated key=value
    	// fields, a ";"-separated string ending in a "v1."/"v2." tag, and a bare ";"-separated
    	// string. Fields are read by position, so reordering fields in the source breaks every
    	// branch below.
    	if(decodedData.startsWith("http://"))
    	{
    		int parameterStartPosition = decodedData.indexOf("?");
    		// Without a "?" after the scheme no field is parsed and an empty IpInfo is returned.
    		if(parameterStartPosition > 0)
    		{
        		String parameterString = decodedData.substring(parameterStartPosition+1);
        		Log.i("VotingActivity", "parameterString:"+parameterString);
            	con_info = parameterString.split("&");
            	
            	// The seven branches cover every mix of the three address keys except none at all;
            	// with none, the method returns an IpInfo with no fields set and leaves the text
            	// boxes unchanged.
            	if((parameterString.contains("WiFi_IP")) && (parameterString.contains("LAN_IP")) && (parameterString.contains("USB_IP")))
            	{
            		Log.i("VotingActivity", "fillConnectionInfo if 1");
                	
                	// Prefix lengths are fixed per key: 5 strips "SSID=", 8 strips "WiFi_IP=", 7
                	// strips "LAN_IP=" or "USB_IP=", 4 strips "pin=". A field shorter than its
                	// prefix throws StringIndexOutOfBoundsException, and a missing field throws
                	// ArrayIndexOutOfBoundsException.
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
                	ipInfo.wifi_ip = wifi_ip;
                	ipInfo.lan_ip = lan_ip;
                	ipInfo.usb_ip = usb_ip;
                	ipInfo.pin = pin;
                	
                	Log.i("VotingActivity", "fillConnectionInfo if 1 SSID:"+SSID+" wifi_ip:"+wifi_ip+" lan_ip:"+lan_ip+" usb_ip:"+usb_ip+" pin:"+pin);
            	}
            	else if((parameterString.contains("WiFi_IP")) && (!parameterString.contains("LAN_IP")) && (parameterString.contains("USB_IP")))
            	{
            		Log.i("VotingActivity", "fillConnectionInfo if 2");
                	
                	String SSID = con_info[0].substring(5);
                	String wifi_ip = con_info[1].substring(8);
                	String usb_ip = con_info[2].substring(7);
                	String pin = con_info[3].substring(4);
                	
                	if(wifi_ip.equals("0.0.0.0"))
                	{
                		input_ip.setText(usb_ip);
                	}
                	else
                	{
                		input_ip.setText(wifi_ip);
                	}
                	input_pin.setText(pin);
                	ipInfo.wifi_ip = wifi_ip;
                	ipInfo.usb_ip = usb_ip;
                	ipInfo.pin = pin;
                	
                	Log.i("VotingActivity", "fillConnectionInfo if 2 SSID:"+SSID+" wifi_ip:"+wifi_ip+" usb_ip:"+usb_ip+" pin:"+pin);
            	}
            	else if((parameterString.contains("WiFi_IP")) && (parameterString.contains("LAN_IP")) && (!parameterString.contains("USB_IP")))
            	{
            		Log.i("VotingActivity", "fillConnectionInfo if 3");
                	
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
                	ipInfo.wifi_ip = wifi_ip;
                	ipInfo.lan_ip = lan_ip;
                	ipInfo.pin = pin;

                	Log.i("VotingActivity", "SSID:"+SSID+" IP:"+wifi_ip+" pin:"+pin);
            	}
            	else if((parameterString.contains("WiFi_IP")) && (!parameterString.contains("LAN_IP")) && (!parameterString.contains("USB_IP")))
            	{
            		Log.i("VotingActivity", "fillConnectionInfo if 4");
                	
                	String SSID = con_info[0].substring(5);
                	String ip;
                	// The second field is either "WiFi_IP=..." (8 chars stripped) or "IP=..." (3
                	// chars stripped).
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
                	ipInfo.lan_ip = "0.0.0.0";
                	ipInfo.wifi_ip = ip;
                	ipInfo.pin = pin;
                	Log.i("VotingActivity", "SSID:"+SSID+" IP:"+ip+" pin:"+pin);
            	}
            	else if((!parameterString.contains("WiFi_IP")) && (parameterString.contains("LAN_IP")) && (!parameterString.contains("USB_IP")))
            	{
            		Log.i("VotingActivity", "fillConnectionInfo if 5");
                	
                	String lan_ip = con_info[0].substring(7);
                	String pin = con_info[1].substring(4);
                	input_ip.setText(lan_ip);
                	input_pin.setText(pin);
                	ipInfo.lan_ip = lan_ip;
                	ipInfo.wifi_ip = "0.0.0.0";
                	ipInfo.pin = pin;
                	
            	}
            	else if((!parameterString.contains("WiFi_IP")) && (!parameterString.contains("LAN_IP")) && (parameterString.contains("USB_IP")))
            	{
            		Log.i("VotingActivity", "fillConnectionInfo if 6");
                	
                	String usb_ip = con_info[0].substring(7);
                	String pin = con_info[1].substring(4);
                	input_ip.setText(usb_ip);
                	input_pin.setText(pin);
                	ipInfo.usb_ip = usb_ip;
                	ipInfo.wifi_ip = "0.0.0.0";
                	ipInfo.pin = pin;
                	
            	}
            	else if((!parameterString.contains("WiFi_IP")) && (parameterString.contains("LAN_IP")) && (parameterString.contains("USB_IP")))
            	{
            		Log.i("VotingActivity", "fillConnectionInfo if 7");
                	
                	String lan_ip = con_info[0].substring(7);
                	String usb_ip = con_info[1].substring(7);
                	String pin = con_info[2].substring(4);
                	input_ip.setText(lan_ip);
                	input_pin.setText(pin);
                	ipInfo.lan_ip = lan_ip;
                	ipInfo.usb_ip = usb_ip;
                	ipInfo.pin = pin;
                	
            	}
    		}
    	}
    	else if((con_info[con_info.length -1].contains("v1.")) || (con_info[con_info.length -1].contains("v2.")))
    	{
        	// Length 3 is lan;pin;version, length 4 is SSID;ip;pin;version, and length 5 is
        	// SSID;wifi;lan;pin;version. Any other length returns an empty IpInfo.
        	if(con_info != null && con_info.length == 3)
        	{
            	String lan_ip = con_info[0].substring(7);
            	String pin = con_info[1].substring(4);
            	input_ip.setText(lan_ip);
            	input_pin.setText(pin);
            	ipInfo.lan_ip = lan_ip;
            	ipInfo.wifi_ip = "0.0.0.0";
            	ipInfo.pin = pin;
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
            	ipInfo.lan_ip = "0.0.0.0";
            	ipInfo.wifi_ip = ip;
            	ipInfo.pin = pin;
            	Log.i("VotingActivity", "SSID:"+SSID+" IP:"+ip+" pin:"+pin);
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
            	ipInfo.wifi_ip = wifi_ip;
            	ipInfo.lan_ip = lan_ip;
            	ipInfo.pin = pin;

            	Log.i("VotingActivity", "SSID:"+SSID+" IP:"+wifi_ip+" pin:"+pin);
        	}
    	}
    	else
    	{
        	// This runs before the length checks, so even a one-field input must have at least 5
        	// characters in its first field.
        	String SSID = con_info[0].substring(5);
        	String ip = "";
        	if(con_info != null && con_info.length >1)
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
        	if(con_info != null && con_info.length >2)
        	{
        		pin = con_info[2].substring(4);
        		
        	}
        	input_ip.setText(ip);
        	input_pin.setText(pin);
        	ipInfo.wifi_ip = ip;
        	ipInfo.lan_ip = "0.0.0.0";
        	ipInfo.pin = pin;
        	Log.i("VotingActivity", "SSID:"+SSID+" IP:"+ip+" pin:"+pin);
    	}
    	
    	return ipInfo;
    }
}
