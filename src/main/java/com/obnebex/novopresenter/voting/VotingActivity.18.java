package com.obnebex.novopresenter.voting;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.IpInfo;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.TitlebarUserListLayout;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.StudentInfo;
import com.obnebex.novopresenter.utils.XmlParser;
import com.pdfjet.Image;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.shyyko.zxing.quick.camera.CameraManager;
import com.shyyko.zxing.quick.camera.CaptureHandler;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class VotingActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {
	public static final float[] EXPORT_PAGE_SIZE = {1487.5F, 2105.0F};
	public static int preparePdfAsyncCount = -2;
	private CameraManager cameraManager;
	private LinearLayout con_input_method;
	private TextView m_lastSessionIP;
	private EditText input_ip, input_name, input_pin, editPIN;
	private TextView txtPIN;
	public IpInfo ipInfo;
	private ToggleButton isPinRequire;
	private String memory_ip;
	private String memory_name;
	private String memory_pin;
	private SharedPreferences settings;
	private Vector<Bitmap> mExportList = new Vector<>();
	
	public void fillIpPin(String lan_ip, String pin){
		input_ip.setText(lan_ip);
		input_pin.setText(pin);
	}
	
	protected WifiManager m_wifiMgr;
	private Dialog first_launch_reconnect_dialog;
	private Button yes_con, no_con;
	protected boolean createUserList(String xml_string) {
		boolean result = false;
		if (xml_string == null) {
			return false;
		}
		if(NovoPresenterActivity.g_is_edition != 3){
			checkIfIsHost();
		}
		try {
			InputStream is = new ByteArrayInputStream(xml_string.getBytes("UTF-8"));
			InputSource inStream = new InputSource(is);

			Log.e("VotingActivity", "start parsing");
			if (m_xml_parser == null)
				m_xml_parser = new XmlParser();

			SAXParserFactory spf = SAXParserFactory.newInstance();

			SAXParser sp;
			try {
				sp = spf.newSAXParser();

				XMLReader xr = sp.getXMLReader();
				xr.setContentHandler(m_xml_parser);
				xr.parse(inStream);

				is.close();

				m_xml_parser.showAll();

				NovoPresenterActivity.group_name_value = m_xml_parser.getClassTitle();
				if (NovoPresenterActivity.group_name_value != null) {
				}

				ClientRecord teacher_record = new ClientRecord();
				teacher_record.device_name = m_xml_parser.getTeacherDevice();
				teacher_record.user_name = m_xml_parser.getTeacherName();
				if(teacher_record.device_name==null){
					teacher_record.device_name="";
				}
				if(teacher_record.user_name==null){
					teacher_record.user_name="";
				}

				Message msg;
				if(checkIfIsHost()){
					if (m_xml_parser.isTeacherSameAsStudent() || m_xml_parser.isStudentDuplicateName()) {
						msg = new Message();
						msg.what = 1027;
						m_msgHandler.sendMessage(msg);
						return false;
					}
	
					String teacher_device_name=NovoConstant.getNewName(teacher_record.device_name);
					String teacher_user_name=NovoConstant.getNewName(teacher_record.user_name);
					String login_name=NovoConstant.getNewName(input_name.getText().toString());
					Log.i("VotingActivity", "login_name:" + login_name);
					Log.i("VotingActivity", "teacher_device_name:" + teacher_device_name);
					Log.i("VotingActivity", "teacher_user_name:" + teacher_user_name);
					if(teacher_device_name.length()>0){
						Log.i("VotingActivity", "@@@teacher_device_name.length()>0");
						boolean isSameName=NovoConstant.compareName(teacher_device_name,login_name);
						if (!login_name.toLowerCase().equals(teacher_device_name.toLowerCase()) && !isSameName) {
							Log.i("VotingActivity", "login_name does not equal teacher device name");
							msg = new Message();
							msg.what = 1014;
							m_msgHandler.sendMessage(msg);
							return false;
						}
						Log.i("VotingActivity", "login_name equals teacher device name");
						if(teacher_user_name!=null && teacher_user_name.length()>0){
							NovoPresenterActivity.myUserName=teacher_user_name;
						}else if(teacher_device_name!=null && teacher_device_name.length()>0){
							NovoPresenterActivity.myUserName=teacher_device_name;
						}
					}else{
						boolean isSameName=NovoConstant.compareName(teacher_user_name,login_name);
						if (!login_name.toLowerCase().equals(teacher_user_name.toLowerCase()) && !isSameName) {
							msg = new Message();
							msg.what = 1014;
							m_msgHandler.sendMessage(msg);
							return false;
						}
						if(teacher_user_name!=null && teacher_user_name.length()>0){
							NovoPresenterActivity.myUserName=teacher_user_name;
						}
					}
				}

				teacher_record.user_name = m_xml_parser.getTeacherName();
				teacher_record.isTeacher = true;
				if (teacher_record.device_name.trim().isEmpty())
					teacher_record.device_name = teacher_record.user_name;

				NovoPresenterActivity.group_record = new ArrayList<ClientRecord>();

				NovoPresenterActivity.group_record.add(teacher_record);

				ArrayList<StudentInfo> test = m_xml_parser.getStudentList();

				for (int i = 0; i < test.size(); i++) {
					ClientRecord b = new ClientRecord();
					b.device_name = (test.get(i).m_dev);
					b.user_name = (test.get(i).m_name);
					b.isTeacher = false;
					NovoPresenterActivity.group_record.add(b);
				}
				Log.i("VotingActivity", "group_record size after parsing:" + NovoPresenterActivity.group_record.size());
				if(checkIfIsHost()){
					Log.i("VotingActivity", "is host");
					Log.i("VotingActivity", "NovoPresenterActivity.g_is_edition:" + NovoPresenterActivity.g_is_edition);
					if (NovoPresenterActivity.g_is_edition != 4) {
						NovoConstant.initGroupRecord();
					}else{
						NovoConstant.updateGroupRecord();
					}	
				}else{
					Log.i("VotingActivity", "not host");
					NovoConstant.updateGroupRecord();
					NovoConstant.setStudentUsername();
				}

				if (NovoPresenterActivity.group_record.size() > 0) {

					TitlebarUserListLayout.setGroupName(m_xml_parser.getClassTitle());
					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record);
					}
					NovoPresenterActivity.g_is_edition = 4;
					showFuncItems();
					NovoPresenterActivity.bShowGroupingList = true;
					result = true;
				}

			} catch (ParserConfigurationException e1) {
				e1.printStackTrace();
			} catch (SAXException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}
	private XmlParser m_xml_parser;
	private Handler secondConnectionHandler;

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

				if (editPIN.getText().toString().length() == 0) {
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
	
	private void showFistLaunchReconnectDialog(){
		Log.i("VotingActivity", "showFistLaunchReconnectDialog");
		m_wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);   

		String ssid = m_wifiMgr.getConnectionInfo().getSSID();
		String memory_ssid = settings.getString("connected_ssid", "");
		memory_ip = settings.getString("input_ip", "");
		memory_pin = settings.getString("pin", "");
		memory_name = settings.getString("input_name", "");
		Log.i("VotingActivity", "ssid:" + ssid);
		Log.i("VotingActivity", "memory_ssid:" + memory_ssid);
		Log.i("VotingActivity", "memory_ip:" + memory_ip);
		Log.i("VotingActivity", "memory_pin:" + (memory_pin != null && memory_pin.length() > 0 ? "****" : ""));
		Log.i("VotingActivity", "memory_name:" + memory_name);
		
		if (ssid != null && memory_ssid != null && memory_ip != null && memory_ip.length() > 0 && ssid.length() > 0
				&& memory_ssid.length() > 0 && ssid.equals(memory_ssid)) {
			       
			if(!first_launch_reconnect_dialog.isShowing()){
				first_launch_reconnect_dialog.show();
				m_lastSessionIP.setText(memory_ip);
				// "----" is the placeholder stored when no PIN was entered
				if (memory_pin != null && (memory_pin.length() > 0) && !(memory_pin.equals("----"))) {				
					editPIN.setText(memory_pin);
					input_pin.setText(memory_pin);
					isPinRequire.setChecked(true);
				}
			}
		}
	}	
	
	public class ScreenReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				Log.e("D", "ACTION_SCREEN_OFF screen_off_time:" + screen_off_time);
				screen_off_time = System.currentTimeMillis();

				if(NovoPresenterActivity.bTablet && NovoPresenterActivity.isConnected){
					click_disconnect();
				}
					

			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				screen_on_time = System.currentTimeMillis();
				Log.e("D", "ACTION_SCREEN_ON screen_on_time:" + screen_on_time);

			}

		}
	}
	
	public class WifiReceiver extends BroadcastReceiver{
		private WifiManager m_wifiMgr;
		private SharedPreferences settings;
		@Override
		public void onReceive(Context context, Intent intent) {
			
			m_wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);   
			String ssid = m_wifiMgr.getConnectionInfo().getSSID();
			System.out.println("current ssid:" + ssid);	
			
			settings = context.getSharedPreferences("CONNECTED_INFO", 0);
			String previous_ssid = settings.getString("ssid", "");
			
			System.out.println("previous_ssid:" + previous_ssid);
			System.out.println("bChangeWifi:" + NovoPresenterActivity.bChangeWifi);
			System.out.println("novo");
			String ip_string = NovoConstant.getWifiIpAddress();
			System.out.println("ip_string:" + ip_string);
			
			if(ip_string.equals("0.0.0.0") && NovoPresenterActivity.isConnected){				
				showReconnectionDialog();			
			} 
			
			
			
			if (ssid != null && ssid.length() > 0 && !ssid.equals(previous_ssid) && !ip_string.equals("0.0.0.0")) {
				
				if(NovoPresenterActivity.isConnected)
					showReconnectionDialog();
				
				NovoPresenterActivity.m_wifi_mac_byte_array = NovoConstant.getWifiMac(VotingActivity.this);
				NovoPresenterActivity.bChangeWifi = true;
				saveSSID(m_wifiMgr);

				
			}
			if(NovoPresenterActivity.bChangeWifi){
				Log.e("VotingActivity", "save new wifi");

                if(NovoPresenterActivity.m_commTask != null) {
                    NovoPresenterActivity.m_commTask.set_wifi_mgr(m_wifiMgr);
                    NovoPresenterActivity.m_commTask.rescan();
                    NovoPresenterActivity.bChangeWifi = false;
                }
			}
			
		}
		
	}
	
	private class OnDecoded implements  CaptureHandler.OnDecodedCallback {
		@Override
		public void onDecoded(String decodedData) {
			System.out.println("toast 1");
			
			if(decodedData.startsWith("http") && decodedData.contains("Projection.htm")) {

				if (cameraManager != null) {
					new Thread() {
						public void run() {
							cameraManager.stopPreview();
						}
					}.start();
				}

				ipInfo = fillConnectionInfo(decodedData);
				NovoPresenterActivity.connectFrom = 1;
				Log.i("VotingActivity", "ipInfo.lan_ip:" + ipInfo.lan_ip);

				if ((!ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0")
						|| !ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0")
						|| !ipInfo.usb_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0"))) {
					Log.i("VotingActivity", "handleDecodeData only one network");
					click_connect();
				} else {
					Log.i("VotingActivity", "handleDecodeData two network");
					if (!ipInfo.lan_ip.equals("0.0.0.0")) {
						fillIpPin(ipInfo.lan_ip, ipInfo.pin);						
					} else if (!ipInfo.usb_ip.equals("0.0.0.0")) {
						fillIpPin(ipInfo.usb_ip, ipInfo.pin);
					}
					click_connect();
					secondConnectionHandler.postDelayed(second_connection_runnable, 5 * 1000);
				}
			}else{				
				Toast toast = Toast.makeText(VotingActivity.this, R.string.qrcode_is_not_a_valid_url, Toast.LENGTH_SHORT);
				toast.show();	
				
				con_input_method.performClick();
			}
		}
	}
	
	public long screen_off_time, screen_on_time;
	
	private class ExportPdfAsyncTask extends AsyncTask<Void, Integer, String> {
		@Override
		protected String doInBackground(Void... params) {
			String path = "";
			try {
				String mFileName = "" ;
				DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
				String newPicFile = df.format(Calendar.getInstance().getTime()) + ".pdf";
				mFileName = newPicFile;
				File file = new File(NovoConstant.WORKSPACE + File.separator + mFileName);
				FileOutputStream fos = new FileOutputStream(file);
				PDF pdf = new PDF(fos);

				try {
					for (int i=0; i < mExportList.size(); i++) {
						Log.i("VotingActivity", "[ExportPdfAsyncTask] i = " + i + ", mExportList.size() = " + mExportList.size());
						
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						Bitmap bitmap = mExportList.get(i);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);						
						bitmap.recycle();


						Image image = new Image(pdf,new ByteArrayInputStream(baos.toByteArray()), 0);
						image.setPosition((EXPORT_PAGE_SIZE[0] - image.getWidth())/2, 70);
						image.drawOn(new Page(pdf, EXPORT_PAGE_SIZE));
						System.gc();
					}
					path=file.getPath();
					Log.i("VotingActivity", "[ExportPdfAsyncTask] path = " + path);

				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				pdf.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mExportList.clear();
			preparePdfAsyncCount = -2;
			return path;
		}

		@Override
		protected void onPostExecute(String result) {
			if (!result.isEmpty()) {
				Toast.makeText(VotingActivity.this, getString(R.string.is_saved, result), Toast.LENGTH_LONG).show();
			}
		}
	}
}
