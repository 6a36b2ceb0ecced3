package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.StudentInfo;
import com.obnebex.novopresenter.utils.XmlParser;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class InternetActivity extends Activity implements EncoderAsyncTask.MediaCodecListener{
	public Handler m_msgHandler;

	protected boolean isGotoVideoActivity;
	private ObservableWebView webView1;
	private ImageView titlebar_preview;
	private FrameLayout titlebar_play_pause;
	private ImageView titlebar_list;
	private boolean isOnPause;
	
	private SharedPreferences settings;//save persistance data
	protected EditText input_name;
	protected EditText input_ip;
	private EditText input_pin;
	private EditText url;
	
	private Dialog received_url_dialog;
	private Dialog first_launch_reconnect_dialog;
	private Dialog reconnection_dialog;
	boolean isReconnectSuccess;
	
	private ToggleButton isPinRequire;
	
	//dialog: received_url
	private TextView receive_url_from;
	private TextView receive_url_dialog_text;

	private XmlParser m_xml_parser;
	
	private ImageView enter_url;

	
	protected String mUrl;
	protected String previousUrl;
	protected boolean isOpenEmail;
	private boolean bOpenFileChooser;
	private ImageView titlebar_connection;
	private ImageView titlebar_connection_seperator;
	private ImageView titlebar_list_seperator;	
	private ImageView titlebar_circle_plate_center_seperator;
	private ImageView titlebar_play_pause_seperator;
	private RelativeLayout device_reset_layout;
	private ImageView titlebar_play_pause_state;
	private WifiManager m_wifiMgr;
	private long m_update_time_memory;
	private ScreenReceiver screenReceiver;
	
	private TextView device_reset_text;
	private String memory_ip;
	private String memory_pin;
	private String memory_name;
	private boolean m_is_show_mirror_permission;
	private TextView m_lastSessionIP;
	private EditText editPIN;
	private TextView txtPIN;
	private Button yes_con;
	private Button no_con;
	private String model;
	/**
	 * Parses the class-list XML into NovoPresenterActivity.group_record, the teacher first and
	 * then each student in parser order. Returns true only when parsing succeeds and the list is
	 * published. A null input, any parse, IO or encoding failure, or a name mismatch returns
	 * false.
	 */
	protected boolean createUserList(String xml_string) {
		if (xml_string == null) return false;
		// When g_is_edition is 3, the host check is skipped here. A successful parse later sets
		// g_is_edition to 4.
		if (NovoPresenterActivity.g_is_edition != 3){
			checkIfIsHost();
		}
        try {
    	    // The string is re-encoded as UTF-8 bytes so the SAX parser reads one fixed encoding.
    	    // The getBytes call is the only source of the outer UnsupportedEncodingException.
    	    InputStream is = new ByteArrayInputStream(xml_string.getBytes("UTF-8"));
    	    InputSource inStream = new InputSource(is);
    	    Log.e("InternetActivity","start parsing");
    	    // The parser instance is reused across calls. Its lists are whatever its content
    	    // handler builds for the new document.
    	    if (m_xml_parser == null){
    	    	m_xml_parser = new XmlParser();
    	    }
            SAXParserFactory spf = SAXParserFactory.newInstance();;
            SAXParser sp;
			try {
				sp = spf.newSAXParser();
	            XMLReader xr = sp.getXMLReader();
	            // do not resolve external entities
	            xr.setEntityResolver(new EntityResolver() {
	            	// Every external entity or DTD reference resolves to an empty stream. The
	            	// parser therefore never opens a file or a network source named in the XML.
	            	public InputSource resolveEntity(String publicId, String systemId) {
	            		return new InputSource(new StringReader(""));
	            	}
	            });
	            xr.setContentHandler(m_xml_parser);
	            xr.parse(inStream);
	            is.close();
	            m_xml_parser.showAll();
	            NovoPresenterActivity.group_name_value = m_xml_parser.getClassTitle();
	            if (NovoPresenterActivity.group_name_value != null){
	            }
	            /**
	             * collect contents from parser to global variables
	             */
	            ClientRecord teacher_record = new ClientRecord();
	            teacher_record.device_name = m_xml_parser.getTeacherDevice();
	            teacher_record.user_name = m_xml_parser.getTeacherName();
	            // The parser may return null for the teacher fields. They are normalised to "" so
	            // the length and trim calls below cannot throw.
	            if (teacher_record.device_name == null){
	            	teacher_record.device_name = "";
	            }
	            if (teacher_record.user_name == null){
	            	teacher_record.user_name = "";
	            }
	            // Only the host validates the login name against the list. Non-hosts accept the
	            // list as sent.
	            if (checkIfIsHost()){
	            	// A teacher who also appears as a student, or two students with the same name,
	            	// rejects the whole list with message 1027. Nothing is written to group_record
	            	// in that case.
	            	if (m_xml_parser.isTeacherSameAsStudent() || m_xml_parser.isStudentDuplicateName()){ // name in student list duplicate
    	            	  Message msg = new Message();
    	            	  msg.what = 1027;  
    	            	  m_msgHandler.sendMessage(msg);
	            		  return false;
	            	}
	            	  
	            	String teacher_device_name =  NovoConstant.getNewName(teacher_record.device_name);
	            	String teacher_user_name   =  NovoConstant.getNewName(teacher_record.user_name);
	            	String login_name          =  NovoConstant.getNewName(input_name.getText().toString());
					Log.i("InternetActivity","login_name:"+login_name);
					Log.i("InternetActivity","teacher_device_name:"+teacher_device_name);
					Log.i("InternetActivity","teacher_user_name:"+teacher_user_name);
	            //initialize myUserName in globals
	            if (teacher_device_name.length() > 0){ // If device name of teacher has value, just compare teacher device name and login name.
					Log.i("InternetActivity","@@@teacher_device_name.length()>0");
	            	boolean isSameName = NovoConstant.compareName(teacher_device_name, login_name);
	            	    // A match is either a case-insensitive equality or a true result from
	            	    // compareName. If neither holds, message 1014 is sent and the list is
	            	    // rejected.
	            	    if (!login_name.toLowerCase().equals(teacher_device_name.toLowerCase()) && !isSameName) { // no login name in class list
    	            		Log.i("InternetActivity","login_name does not equal teacher device name");
    	            		Message msg = new Message();
    	                    msg.what = 1014;  
    	                    m_msgHandler.sendMessage(msg);
    	                    return false;
    	            	}
    	            	else
    	            	{
    	            		Log.i("InternetActivity","login_name equals teacher device name");
    	            		// myUserName prefers the teacher user name and falls back to the
    	            		// device name. If both are empty, it is left unchanged.
    	            		if (teacher_user_name != null && teacher_user_name.length() > 0) {
    		            		NovoPresenterActivity.myUserName    = teacher_user_name;
    	    	            }
    	    	            else if (teacher_device_name != null && teacher_device_name.length() > 0) {
    	    	            	NovoPresenterActivity.myUserName    = teacher_device_name;
    	    	            }  
    	            	}
    	            }
    	            else{
    	            	boolean isSameName = NovoConstant.compareName(teacher_user_name, login_name);
    	            	// Because teacher_user_name was normalised to "" above, an empty teacher
    	            	// entry only matches an empty login or a compareName match.
    	            	if (!login_name.toLowerCase().equals(teacher_user_name.toLowerCase()) && !isSameName) { // no login name in class list
    	            		Message msg = new Message();
    	                    msg.what = 1014;  
    	                    m_msgHandler.sendMessage(msg);
    	                    return false;
    	            	}
    	            	else
    	            	{
    	            		if (teacher_user_name != null && teacher_user_name.length() > 0) {
    		            		NovoPresenterActivity.myUserName    = teacher_user_name;
    	    	            }
    	            	}
    	            } 
	            }
	            // This reloads the raw parser value, which may be null again. The fallback below
	            // can then copy a null into device_name.
	            teacher_record.user_name = m_xml_parser.getTeacherName();
	            teacher_record.isTeacher = true;
	            if (teacher_record.device_name.trim().isEmpty()){// device_name may be empty, fall back to user_name
	            	teacher_record.device_name = teacher_record.user_name;
	            }
	            // A fresh list replaces any earlier group. Index 0 is always the teacher record,
	            // and students follow from index 1.
	            NovoPresenterActivity.group_record = new ArrayList<ClientRecord>();
	            NovoPresenterActivity.group_record.add(teacher_record);
	            
	            ArrayList<StudentInfo> students = m_xml_parser.getStudentList();
	            for (int i = 0; i < students.size(); i++) {
	            	ClientRecord student_record = new ClientRecord();
	            	student_record.device_name = students.get(i).m_dev;
	            	student_record.user_name = students.get(i).m_name;
	            	student_record.isTeacher = false;
	                NovoPresenterActivity.group_record.add(student_record);
	            }
	            Log.i("InternetActivity","group_record size after parsing:"+NovoPresenterActivity.group_record.size());
	            if (checkIfIsHost()) // is teacher
	            {
	            	Log.i("InternetActivity","is host");
	            	Log.i("InternetActivity","NovoPresenterActivity.g_is_edition:"+NovoPresenterActivity.g_is_edition);
		            // The first successful load as host initialises the group records. Later
		            // loads, once g_is_edition is 4, only update them.
		            if (NovoPresenterActivity.g_is_edition != 4)
		            	NovoConstant.initGroupRecord();
		            else
		            	NovoConstant.updateGroupRecord();
	            }
	            else{
	            	Log.i("InternetActivity","not host");
	            	NovoConstant.updateGroupRecord();
		            NovoConstant.setStudentUsername();
	            }
	            
	            // The teacher record was added above, so this size check always holds once parsing
	            // gets this far.
	            if (NovoPresenterActivity.group_record.size() > 0){
	                TitlebarUserListLayout.setGroupName(m_xml_parser.getClassTitle());
	                
	                if (NovoPresenterActivity.getTitlebarUserList() != null)
	                	NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record);

	                // Marks that a class list is loaded, and this changes the branch taken on
	                // later calls.
	                NovoPresenterActivity.g_is_edition = 4;
	                showFuncItems();
	                NovoPresenterActivity.bShowGroupingList = true;
	              	return true;
	            }
			} catch (ParserConfigurationException e1) {
				e1.printStackTrace();
			} catch (SAXException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		return false;
	}

	
	@Override
	protected void onResume() {
        super.onResume();
        
        if (m_is_show_mirror_permission){
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
            	  m_is_show_mirror_permission = false;
              }
            }, 1000);
        }
        else{
	    	webView1.resumeTimers();
	        webView1.onResume();
	        // Message 1054 is handed to m_msgHandler on every normal resume.
	        Message.obtain(m_msgHandler, 1054).sendToTarget();
	        Log.i("InternetActivity","InternetActivity onResume");
	        
	        Log.i("InternetActivity","onResume isReconnectSuccess:"+isReconnectSuccess);
	        if (isReconnectSuccess && reconnection_dialog != null && reconnection_dialog.isShowing()){
	        	reconnection_dialog.dismiss();
	        }

	    	NovoPresenterActivity.isInVotingScreen = false;
	    	if (NovoPresenterActivity.m_commTask != null){
	    		NovoPresenterActivity.m_commTask.setUserDisconnect(false);
	        	// The shared comm task is pointed at this activity's handler so that its messages
	        	// reach this screen.
	        	NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
	    	}
			m_update_time_memory = settings.getLong("update_time", 0);
			long current_time = System.currentTimeMillis();
			Log.i("InternetActivity","current_time - m_update_time_memory:"+(current_time - m_update_time_memory));
			// The stored timestamp is 0 on first run. The version check then runs at once and
			// stamps the time.
			if (m_update_time_memory == 0){
				settings.edit().putLong("update_time", current_time).commit();//always save 1st time
				checkServerVersion();
			}
			else if ((current_time - m_update_time_memory) > 24*60*60*1000){//check again after 24 hours
				settings.edit().putLong("update_time", current_time).commit();
				checkServerVersion();
			}
			
			if (NovoPresenterActivity.g_is_edition == 3)
			{
				titlebar_list_seperator.setVisibility(View.GONE);
				titlebar_preview.setVisibility(View.GONE);
			}
			
	        if (NovoPresenterActivity.isConnected)
	        	NovoPresenterActivity.m_commTask.start_send_keepalive_msg();

	        bOpenFileChooser = false;
	        detectWifi();
	    	
            final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            screenReceiver = new ScreenReceiver();
            Log.i("InternetActivity","unregister screenReceiver2");
            // A new receiver is registered on every resume. The matching unregister has to happen
            // on pause to avoid duplicates.
            registerReceiver(screenReceiver, filter);
            
            // For models containing "NovoConnect", the presentation, connection, list and reset
            // controls are all hidden.
            if (model.contains("NovoConnect")){
            	titlebar_play_pause_seperator.setVisibility(View.GONE);
            	titlebar_play_pause.setVisibility(View.GONE);
            	titlebar_circle_plate_center_seperator.setVisibility(View.GONE);
        		titlebar_connection.setVisibility(View.GONE);
        		titlebar_connection_seperator.setVisibility(View.GONE);
        		Log.i("InternetActivity","titlebar_list visibility gone 1");
        		titlebar_list.setVisibility(View.GONE);
        		titlebar_list_seperator.setVisibility(View.GONE);	
        		titlebar_preview.setVisibility(View.GONE);
            	device_reset_text.setVisibility(View.GONE);
                device_reset_layout.setVisibility(View.GONE);
            }
            // The reconnect prompt appears only after a real pause while disconnected. Returning
            // from email or the video screen does not count.
            if (!NovoPresenterActivity.isConnected && isOnPause && !isOpenEmail && !isGotoVideoActivity){
        		showFistLaunchReconnectDialog();
            }
            if (isGotoVideoActivity){
            	if (NovoPresenterActivity.isConnected == false)
            		 click_disconnect();
            	isGotoVideoActivity = false;
            	// Coming back from the video screen restores the page that was shown before it.
            	webView1.loadUrl(previousUrl);
            	
            }
		    isGotoVideoActivity = false;

		    Log.i("InternetActivity","onresume set isOnPause to false");
	        isOnPause = false;
	        isOpenEmail = false;
	        updateTitlebarPresentationIcon();
	        updateLayout();
	        refreshProjection();
        }
    }
	public void updateTitlebarPresentationIcon() {
		// When connected, the play/pause icon shows only for play_pause_state values 57 or 58.
		// When disconnected, the whole control is hidden.
		if (NovoPresenterActivity.isConnected) {
			if (NovoPresenterActivity.play_pause_state == 57 || 
			    NovoPresenterActivity.play_pause_state == 58)
			{
				showPlayPauseIcon();
			} else {
			    titlebar_play_pause_state.setVisibility(View.INVISIBLE);
			}
		}
		else{
            titlebar_play_pause.setVisibility(View.INVISIBLE);  
		}
        
	}
	
	protected void showPlayPauseIcon(){
        titlebar_play_pause.setVisibility(View.VISIBLE);
        titlebar_play_pause_state.setVisibility(View.VISIBLE);
		// The state image stays visible only when the receiver reports RVA version 2.2 or later.
		if (CommTask.double_rva_version >= 2.2){
			titlebar_play_pause_state.setVisibility(View.VISIBLE);
		}
		else{
			titlebar_play_pause_state.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Fetches the server's version string on a background thread. If it is newer, it posts message
	 * 1024 with the prompt text.
	 */
	private void checkServerVersion(){
		// The counter picks the endpoint. A value of 1 uses the hostname, 2 uses the fixed IP, and
		// anything else resets the counter and stops.
		NovoPresenterActivity.m_count_check_server_version++;
		new Thread(){
			
            public void run() {
                try{
                	URL url;
                	if (NovoPresenterActivity.m_count_check_server_version == 1){
                		Log.i("InternetActivity","########################checkServerVersion with url");
                		// The string 2 at the end of the path is part of the request and is sent
                		// as is.
                		url = new URL("https://updates.example/api/application/newVersion/2");  
                	}
                	else if (NovoPresenterActivity.m_count_check_server_version == 2){
                		Log.i("InternetActivity","########################checkServerVersion with ip");
                		url = new URL("https://203.0.113.10/api/application/newVersion/2");
                	}
                	else{
                		Log.i("InternetActivity","########################checkServerVersion m_count_check_server_version reset");
                		NovoPresenterActivity.m_count_check_server_version = 0;
                		return;
                	}
                	
                	HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
                	httpsConn.setRequestMethod("GET");

                	int responseCode = httpsConn.getResponseCode();
                	Log.i("InternetActivity","########################responseCode:"+responseCode);
                	if(responseCode == HttpsURLConnection.HTTP_OK) {
                		// Success resets the counter so the next daily check starts with the
                		// hostname again.
                		NovoPresenterActivity.m_count_check_server_version = 0;//reset the retry count on success
                		
                		InputStream is = httpsConn.getInputStream();
                		BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
                		String line;
                		StringBuilder total = new StringBuilder();
                		while((line = reader.readLine()) != null) {
                		  total.append(line);
                		}
                		if (reader != null) {
                		  reader.close();
                		}
                		String result = total.toString();
                		
                		if (result != null && result.length() > 0) {
                			Log.i("InternetActivity","server version:"+result);
                			
                			final String new_version_available_string = getResources().getString(R.string.new_version_available,result);
    	                	// Only the digits after the last dot are compared with versionCode.
    	                	// For example, "1.2.345" gives 345. A non-numeric tail throws and
    	                	// falls to the generic catch.
    	                	int serverVersionCode = Integer.parseInt(result.substring(result.lastIndexOf(".") + 1));
    	                	Log.i("InternetActivity","serverVersionCode:"+serverVersionCode);
    	                	try {
    							int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    							Log.i("InternetActivity","versionCode:"+versionCode);
    							if (versionCode < serverVersionCode){
    			                	Message msg = new Message();
    			                	msg.what = 1024;
    			                	msg.obj = new_version_available_string;
    			                    m_msgHandler.sendMessage(msg);
    							}
    						} catch (PackageManager.NameNotFoundException e) {
    							e.printStackTrace();
    						}
                		}
                	}
                    
                }
                catch (IOException e) {
                	Log.i("InternetActivity","checkServerVersion internet can NOT work 2");
                	// An IO failure on the first attempt retries once through the IP endpoint. A
                	// second failure stops.
                	if (NovoPresenterActivity.m_count_check_server_version < 2){
                		checkServerVersion();
                	}
                    e.printStackTrace();
                } catch (Exception e) {
                	Log.i("InternetActivity","checkServerVersion internet can NOT work 3");                    
                	e.printStackTrace();
                }

            }

		}.start();
	}
	
	/**
	 * Builds the dialog for an incoming URL. Open copies mUrl into the address field and triggers
	 * the enter button.
	 */
	protected void initReceivedUrlDialog(){
		received_url_dialog = new Dialog(this, R.style.share_note_style);
		received_url_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      	received_url_dialog.setContentView(R.layout.received_url_dialog);
        receive_url_from = (TextView) received_url_dialog.findViewById(R.id.receive_url_from);
		receive_url_dialog_text = (TextView) received_url_dialog.findViewById(R.id.receive_url_dialog_text);

    	//open / close
        Button open_received_url =     (Button) received_url_dialog.findViewById(R.id.open_received_url);
        Button close_received_url =    (Button) received_url_dialog.findViewById(R.id.close_received_url);
		close_received_url.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				received_url_dialog.dismiss();
			}
		});
		
		open_received_url.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				received_url_dialog.dismiss();
				url.setText(mUrl);
        		enter_url.performClick();
			}
		});
		
		
		//clicking the text opens the received url
		receive_url_dialog_text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				open_received_url.performClick();
			}
		});
	}
	
    //build the reconnect dialog shown when the stored wifi ssid is detected again
    private void initFirstLaunchReconnectDialog(){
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
				// An empty PIN field turns the PIN requirement off. Otherwise the typed PIN is
				// used for the connection.
				if(editPIN.getText().toString().length() == 0)
				{
					isPinRequire.setChecked(false);
				}
				else
				{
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
    
    //show reconnect dialog after HOME pressing and connected wifi ssid detected again with stored user name
    private void showFistLaunchReconnectDialog(){
    	Log.i("InternetActivity","showFistLaunchReconnectDialog");
    	// The SSID is compared as returned by WifiManager, including any quotes, against the
    	// stored connected_ssid.
    	m_wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
		/*check connected ssid*/
		String ssid = m_wifiMgr.getConnectionInfo().getSSID();
		String memory_ssid = settings.getString("connected_ssid","");
		memory_ip = settings.getString("input_ip","");
		memory_pin  = settings.getString("pin","");
		memory_name = settings.getString("input_name","");
		
		Log.i("InternetActivity","ssid:"+ssid);
		Log.i("InternetActivity","memory_ssid:"+memory_ssid);
		Log.i("InternetActivity","memory_ip:"+memory_ip);
		Log.i("InternetActivity","memory_pin:"+memory_pin);
		Log.i("InternetActivity","memory_name:"+memory_name);
		
		/*reconnection case detection*/
	    if (ssid != null && memory_ssid != null &&
			(memory_ip != null && memory_ip.length() > 0) &&
					ssid.length()>0 && memory_ssid.length()>0 &&
					ssid.equals(memory_ssid)){
	    	// This requires initFirstLaunchReconnectDialog to have run first, or the dialog is
	    	// null.
	    	if (!first_launch_reconnect_dialog.isShowing()){
	    		first_launch_reconnect_dialog.show();
	    		m_lastSessionIP.setText(memory_ip);
	    		// "----" is treated as no stored PIN, so the PIN fields stay as they were.
	    		if(memory_pin != null && memory_pin.length() > 0 && !memory_pin.equals("----"))
	    		{
	    			editPIN.setText(memory_pin);
	    			input_pin.setText(memory_pin);
	    			isPinRequire.setChecked(true);
	    		}
	    	}

	    }
	}

}
