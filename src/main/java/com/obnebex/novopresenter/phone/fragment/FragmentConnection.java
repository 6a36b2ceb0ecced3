/*
 * Drives the phone's connection screen: the user types or picks a receiver IP, a name and an
 * optional PIN, or scans a QR code, and the screen switches to a progress view and then to a
 * connected summary once the activity reports success. Most views are static fields here, and many
 * values live in static fields of NovoPresenterActivity, which also owns the camera, the IP and
 * PIN fields and the message handler this fragment drives. Two Handler countdowns, scan_runnable
 * and connect_runnable, time out a network scan and a connection attempt and restore the input
 * form unless handleScanFinish, showInputConnection or showConnectionResult cancels them first.
 * Scanned QR text goes through handleDecodeData, which parses it with fillConnectionInfo, fills
 * the fields and calls click_connect, the same method the connect button and the ARG_CONNECT
 * argument use.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.DecodeFormatManager;
import com.google.zxing.client.android.DecodeHintManager;
import com.google.zxing.client.android.IntentSource;
import com.google.zxing.client.android.ScanFromWebPageManager;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.IpInfo;
import com.obnebex.novopresenter.photo.IpListViewAdapter;
import com.obnebex.novopresenter.photo.IpRoom;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.blocks.Common;
import com.shyyko.zxing.quick.camera.CaptureHandler;

public class FragmentConnection extends Fragment {
	
    /**
     * When the fragment's arguments carry any non-null string under this key, onCreateView calls
     * click_connect right after building the views.
     */
    public static final String ARG_CONNECT     = "ARG_CONNECT";
	
	public static final String TAG             = "FragmentConnection";
	private static final String LOG_TAG = "FragmentConnection";
	
	/**
	 * Start value of count, the number of one-second ticks connect_runnable runs before it gives
	 * up on a connection attempt and shows the input form again.
	 */
	public static final int CONNECTION_MAX_SECONDS =  7; 

	/**
	 * These views are static, so they outlive one view hierarchy; initUI reassigns them on every
	 * onCreateView, and showInputConnection null-checks several of them because it can be called
	 * before any view has been built.
	 */
	private static EditText     input_name;
	private static FragmentConnection mFragmentConnection = null;
	/**
	 * Set by onPause when the QR scanner was on screen while disconnected, so onResume can reopen
	 * it; cleared right after the reopen.
	 */
	private boolean m_is_open_qrcode_before_go_home;

	public static FragmentConnection getInstance(){
	    return mFragmentConnection;
	}

	private static NovoPresenterActivity context;
    
	private Button              button_manual;
	public Button            button_qr;
	private static Handler      connectHandler;
	private static TextView     connected_name;
	private static TextView     connected_ip;
	private static ImageView    connected_pin_status;
    private static TextView     processing;
    private RelativeLayout    connected_pin_layout;          
	
	public static LinearLayout  connectionInput_layout;
	public static LinearLayout  connected_result_layout;
	public static LinearLayout  progress_layout;
	private static LinearLayout top_layout;
	private SharedPreferences settings;

	private LayoutInflater inflater;
	private View root;
	private ImageView   wifi_icon;
    private ListView    ip_list;
    private static ImageView   pin_switch;
    private LinearLayout pin_layout;
    private LinearLayout connect_scan_layout;
    private Handler     scanHandler;
    private static RelativeLayout phone_con_qrcode_layout;
    private CaptureHandler captureHandler;
    protected WifiManager  m_wifiMgr;
    private IpListViewAdapter    ipAdapter;
    public  IpInfo ipInfo;
    
    /**
     * Seconds left in a network scan; scan_runnable takes one off per tick, and both the timeout
     * branch and handleScanFinish put it back to 10.
     */
    protected int scan_count = 10;
    /**
     * False only while a scan started by startScan is running; the scan timeout restores the input
     * form only if this is still false, so a scan that handleScanFinish already ended is left
     * alone.
     */
    protected boolean isScanFinish = true;
    /**
     * Whether the IP list is showing in place of the name, PIN and scan rows; the touch listener
     * on input_ip flips it and a click on a list item sets it back to false.
     */
    private boolean isShowIpList = false;
    /**
     * True once the scanner has been set up; qrcodeScan skips setup while it is true, closeQRcode
     * clears it so the next open rebuilds the scanner, and click_connect uses it to close an open
     * scanner before connecting.
     */
    public boolean  isQRScan     = false;
    /**
     * Height of top_layout as of the last layout pass, written by the global layout listener in
     * initUI and handed to the camera manager in initQRScanObject; it stays 0 if the scanner opens
     * before the first layout pass.
     */
    protected int top_layout_height;
    
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment object survives configuration changes, so fields such as the counters and
		// flags keep their values, while onCreateView still runs again and rebuilds every view
		// reference.
		setRetainInstance(true);
	}
	/**
	 * Stores the new object in mFragmentConnection for getInstance; onDestroy clears it again, so
	 * getInstance returns null before the first call here and after the fragment is destroyed.
	 */
	public static FragmentConnection newInstance(){
		Log.i(LOG_TAG, "FragmentConnection newInstance");
		mFragmentConnection = new FragmentConnection();
		return mFragmentConnection;
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		  
          // Order matters in this method: context and settings must be set before initUI, which
          // reads both, and both Handlers must exist before showConnectionResult, whose whole body
          // is skipped while connectHandler is null.
          NovoPresenterActivity.isInFragmentUser = false;
          this.inflater  = inflater;

          context=(NovoPresenterActivity)getActivity();
          context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

          settings = context.getSharedPreferences("CONNECTED_INFO", 0);
          boolean isPinRequireCheck = settings.getBoolean("isPinRequireCheck", false);
          Log.i(LOG_TAG, "FragmentConnection onCreateView NovoPresenterActivity.isShowPin:"+NovoPresenterActivity.isShowPin+" isPinRequireCheck:"+isPinRequireCheck);
          root = inflater.inflate(R.layout.fragment_connection,container, false);          
          
          // Giving the root a click listener makes it clickable, so taps on empty parts of this
          // screen are consumed here instead of reaching views behind the fragment.
          root.setOnClickListener(new View.OnClickListener() {
        	  @Override
        	  public void onClick(View v) {
        	  }
        	});
          
         controlMenuVisible();
		  
		  scanHandler    = new Handler();
		  connectHandler = new Handler();
          initUI(root);
          hideTitlebarPath();
          
          // An existing connection goes straight to the summary view; otherwise clicking the
          // manual tab closes any scanner and shows the input form.
          if (NovoPresenterActivity.isConnected == true) {
        	  Log.i(LOG_TAG, "call showConnectionResult2");
              showConnectionResult();
          } else {
        	  Log.i(LOG_TAG, "button_manual.performClick 4");
              button_manual.performClick();
          }

          context.delayToSyncRVA(300);
          
          if (getArguments()!=null && getArguments().getString(ARG_CONNECT)!=null) {
              click_connect();
          }
          return root;
     }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause: clicking the QR tab reopens the scanner that was closed when the app
        // went to the background, then the flag is cleared so a later resume does not reopen it
        // again.
        if (m_is_open_qrcode_before_go_home) {
            button_qr.performClick();
            m_is_open_qrcode_before_go_home = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(LOG_TAG, "phone onPause");
        // Close the QR scanner while in background and reopen it on resume
        if (NovoPresenterActivity.isConnected==false && phone_con_qrcode_layout.getVisibility()==View.VISIBLE) {
            m_is_open_qrcode_before_go_home = true;
            button_manual.performClick();
        }
    }

    @Override
    public void onDestroy() {
        mFragmentConnection = null;
        super.onDestroy();
    }

    private void controlMenuVisible() {
    	// Sets up the shared title bar for this screen: the mask views over the refresh, sort,
    	// annotation and select items become visible, browser items are hidden and the group save
    	// and choose items are removed from layout.
    	FragmentTitle.menu_refresh_mask.setVisibility(View.VISIBLE);
          FragmentTitle.menu_sort_by_mask.setVisibility(View.VISIBLE);
          context.checkPlayPauseMenu();
          FragmentTitle.menu_annotation_mask.setVisibility(View.VISIBLE);
        FragmentTitle.menu_select_mask.setVisibility(View.VISIBLE);
        FragmentTitle.hideBrowserMenuItems();
          
          FragmentTitle.menu_save_group.setVisibility(View.GONE);
          FragmentTitle.menu_choose_group.setVisibility(View.GONE);
	}

	private void hideTitlebarPath() {

        // Replaces the back button and logo with the localized Connect title.
        FragmentTitle.phone_back.setVisibility(View.GONE);
        FragmentTitle.phone_logo.setVisibility(View.GONE);
        FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
        String connect = context.getResources().getString(R.string.Connect);
        FragmentTitle.phone_title_text.setText(connect);

    }

	private void initUI(View root) {
        
        top_layout = (LinearLayout) root.findViewById(R.id.top_layout);
        // The listener fires on every layout pass, so top_layout_height always holds the latest
        // measured height rather than a one-time value.
        ViewTreeObserver top_layout_vto = top_layout.getViewTreeObserver(); 
        top_layout_vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {           
          @Override         
          public void onGlobalLayout() {                  
                 top_layout_height = top_layout.getHeight();              
          }   
        });
        
        button_manual = (Button) root.findViewById(R.id.button_manual);
        button_qr = (Button) root.findViewById(R.id.button_qr);
        phone_con_qrcode_layout = (RelativeLayout) root.findViewById(R.id.phone_con_qrcode_layout);
        context.surfaceView = (SurfaceView) root.findViewById(R.id.preview_view);
        // Sizes the camera preview to a portrait shape whatever the two stored screen values are:
        // width gets the smaller and height the larger. Example: 1080 and 1920 give width 1080 and
        // height 1920 through the first branch, and 1920 and 1080 give the same result through the
        // else branch.
        if (NovoPresenterActivity.screenWidth < NovoPresenterActivity.fullScreenHeight) {
        	context.surfaceView.getLayoutParams().width = NovoPresenterActivity.screenWidth;
        	context.surfaceView.getLayoutParams().height = NovoPresenterActivity.fullScreenHeight;
        } else {
        	context.surfaceView.getLayoutParams().width = NovoPresenterActivity.fullScreenHeight;
        	context.surfaceView.getLayoutParams().height = NovoPresenterActivity.screenWidth;
        }
        connectionInput_layout = (LinearLayout) root.findViewById(R.id.connectionInput_layout);
        progress_layout = (LinearLayout) root.findViewById(R.id.progress_layout);
        connected_result_layout = (LinearLayout) root.findViewById(R.id.connected_result_layout);
               
        context.input_ip = (EditText) root.findViewById(R.id.input_ip);
        wifi_icon   = (ImageView) root.findViewById(R.id.wifi_icon);
        ip_list = (ListView) root.findViewById(R.id.ip_list);
        context.input_pin = (EditText) root.findViewById(R.id.input_pin);
        input_name  = (EditText) root.findViewById(R.id.input_name);
        input_name.setText(NovoConstant.getUsername(settings, context));        
        pin_switch = (ImageView) root.findViewById(R.id.pin_switch);
        pin_layout = (LinearLayout) root.findViewById(R.id.pin_layout);
        connect_scan_layout = (LinearLayout) root.findViewById(R.id.connect_scan_layout);
        
        LinearLayout connection_button_layout = (LinearLayout) root.findViewById(R.id.connection_button_layout);
        LinearLayout connection_scan_layout = (LinearLayout) root.findViewById(R.id.connection_scan_layout);
        
        processing = (TextView) root.findViewById(R.id.processing);
        connected_name = (TextView) root.findViewById(R.id.connected_name);
        connected_ip   = (TextView) root.findViewById(R.id.connected_ip);
        context.connected_pin   = (TextView) root.findViewById(R.id.connected_pin);
        connected_pin_layout = (RelativeLayout) root.findViewById(R.id.connected_pin_layout);
        connected_pin_status = (ImageView)root.findViewById(R.id.connected_pin_status);
        
        LinearLayout disconnect_layout = (LinearLayout) root.findViewById(R.id.disconnect_layout);
        // Switches the tab backgrounds, hides the input form and shows the scanner layout;
        // openQRcode is posted 100 ms later on a new Handler, so camera setup runs in a later
        // message than these visibility changes.
        button_qr.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Log.i(LOG_TAG, "click button_qr");
                 button_qr.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tab_l_active));
                 button_manual.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tab_r));
                 connectionInput_layout.setVisibility(View.GONE);
                 phone_con_qrcode_layout.setVisibility(View.VISIBLE);
                 new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						openQRcode();
					}
                 }, 100);
			}
        });
        
        button_manual.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(LOG_TAG, "click button_manual");
				// The manual tab first has the activity close its scanner, then closeQRcode resets
				// isQRScan and restores the input form, so the next QR open sets the scanner up
				// again.
				context.closePhoneQrScan();
				Log.i(LOG_TAG, "closeQRcode 2");
				closeQRcode();
			}
        });

        connection_button_layout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
        	   // connectFrom records where a connection started: 2 for this button and 1 for a
        	   // scanned QR code, and the disconnect handler uses it to decide whether to reopen
        	   // the scanner.
        	   if (context.m_can_connect) {
        		   NovoPresenterActivity.connectFrom = 2;
        		   click_connect();
        	   }
           }
        });

        connection_scan_layout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
       			// A null SSID from the Wi-Fi manager produces the turn-on-Wi-Fi message and an
       			// empty one the connect-to-Wi-Fi message; in both cases no scan starts. Otherwise
       			// previous scan results are cleared before startScan.
       			m_wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
 	            String ssid  = m_wifiMgr.getConnectionInfo().getSSID();
 	            System.out.println("current ssid:"+ssid);
 	            if (ssid==null) {
                    Toast.makeText(context, R.string.turn_wifi_on, Toast.LENGTH_SHORT).show();
	   		      return;
	   		    }
	 	        if (ssid.length()==0) {
	                Toast.makeText(context, R.string.connect_to_wifi, Toast.LENGTH_SHORT).show();
	   		        return;
	   		    }
	 	        NovoPresenterActivity.scanIpList.clear();
	   		    startScan();
           }
        });
        
        disconnect_layout.setOnClickListener(new View.OnClickListener() {
   			@Override
   			public void onClick(View v) {
   			    // After disconnecting, the manual tab is selected and showInputConnection reopens
   			    // the scanner only when the last connection came from a QR code (connectFrom 1);
   			    // updateInputPin then restores the PIN row from the stored flag.
   			    context.click_disconnect_phone();
                Log.i(LOG_TAG, "button_manual.performClick 3");
                button_manual.performClick();
   				Log.i(LOG_TAG, "#####context.connectFrom:"+context.connectFrom);
	          	if (context.connectFrom==1) {
	          		showInputConnection(true);
	          	} else {
	          		showInputConnection(false);
	          	}
	          	updateInputPin();
   			} 
        });
        
        pin_switch.setOnClickListener(new View.OnClickListener() {
   			@Override
   			public void onClick(View v) {
  	              // Toggles between the two PIN states and saves the choice; turning it off also
  	              // clears any typed PIN and disables the field, the same two states
  	              // updateInputPin rebuilds from the stored flag.
  	              Log.i(LOG_TAG, "click pin_switch NovoPresenterActivity.isShowPin: "+NovoPresenterActivity.isShowPin);
  	              if (NovoPresenterActivity.isShowPin==false) {
                     NovoPresenterActivity.isShowPin = true;
    					pin_switch.setImageResource(R.drawable.btn_switch_on);
    					context.input_pin.setEnabled(true);
    					context.input_pin.setHint(R.string.pin_required);
    					NovoConstant.savePinRequire(settings, true);
  	              } else {
                     NovoPresenterActivity.isShowPin = false;
            		 pin_switch.setImageResource(R.drawable.btn_switch_off);
            		 context.input_pin.setText("");
                     context.input_pin.setEnabled(false);
            		 context.input_pin.setHint(R.string.pin_not_required);
       	             NovoConstant.savePinRequire(settings, false); 
  	              }
   			}   
        });
        
        updateInputPin();
        
        connected_pin_status.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				// Asks the connection manager to flip the server's PIN requirement based on the
  				// current getPinStatus and saves the new choice; the icon itself is not changed
  				// here.
  				if (NovoPresenterActivity.m_commTask.getPinStatus()) {
  				    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.PIN_NOT_REQUIRED);
  				    NovoConstant.savePinRequire(settings, false);  
  				} else {
  				    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.PIN_REQUIRED);
  				    NovoConstant.savePinRequire(settings, true);  
  				}
			}
        });
        
	    context.input_ip.setOnKeyListener(new View.OnKeyListener() {
              @Override
              public boolean onKey(View view, int keyCode, KeyEvent event) {
                  Log.i(LOG_TAG, "keyCode:"+keyCode);
            	  // Key events with code 66 are consumed so the field never receives them; every
            	  // other key returns false and is handled normally.
            	  if (keyCode==66) {
            		  return true;
            	  }else
                      return false;
              }
	    });
 
	    context.input_ip.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("touch edittext x:"+event.getX());
			    // A tap on the right part of the field toggles the IP list
			    if (event.getAction()==MotionEvent.ACTION_UP && event.getX() > 270) {
			    	context.getListOfIPAddress();
			        if (isShowIpList==false) {
			        	input_name.setVisibility(View.GONE);
			            context.input_pin.setVisibility(View.GONE);
			            pin_layout.setVisibility(View.GONE);
				        connect_scan_layout.setVisibility(View.GONE);
				        ip_list.setVisibility(View.VISIBLE);
				        isShowIpList = true;
			        } else {
						ip_list.setVisibility(View.GONE);
						isShowIpList = false;
			        	input_name.setVisibility(View.VISIBLE);
			            context.input_pin.setVisibility(View.VISIBLE);
			            pin_layout.setVisibility(View.VISIBLE);
				        connect_scan_layout.setVisibility(View.VISIBLE);
			        }
			        connected_result_layout.setVisibility(View.GONE);
			        context.input_ip.clearFocus();
	                NovoConstant.hideSoftKeyboard(context, context.input_ip);
			    }
				// Returning false lets the EditText still handle the touch itself, so cursor
				// placement and focus keep working after the list toggle above.
				return false;
			}

		});
	    
	    ip_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		        // position indexes NovoPresenterActivity.listOfIpRoom directly, which works
		        // because updateIpList builds the adapter from that same list; the two must stay
		        // in step. Scan-found entries show the Wi-Fi icon with a left offset of 49, other
		        // entries hide it and use 10.
		        System.out.println("select ip list item:"+NovoPresenterActivity.listOfIpRoom.get(position).ip);
		        context.input_ip.setText(NovoPresenterActivity.listOfIpRoom.get(position).ip);
	            if (NovoPresenterActivity.listOfIpRoom.get(position).isScanIp==false) {
		             wifi_icon.setVisibility(View.GONE);
		             context.alignIpLeft(10);
	            } else {
	                 wifi_icon.setVisibility(View.VISIBLE);
	                 context.alignIpLeft(49);
	            }
		        ip_list.setVisibility(View.GONE);
				isShowIpList = false;
	        	input_name.setVisibility(View.VISIBLE);
	            context.input_pin.setVisibility(View.VISIBLE);
	            pin_layout.setVisibility(View.VISIBLE);
		        connect_scan_layout.setVisibility(View.VISIBLE);
		        context.input_ip.clearFocus();
                NovoConstant.hideSoftKeyboard(context, context.input_ip);

			}
		});
	    
	 }

	private void initQRScanObject(View root) {
        isQRScan = true;
        Log.e(LOG_TAG, "initQRScanObject");
        // Sets up the activity's scanner state before the camera starts: keeps the screen on,
        // creates a CameraManager told the top_layout height, binds the viewfinder, clears the old
        // decode handler and result, then sets what to decode from the launching intent.
        context.setScreenAlwaysOn();

	    context.cameraManager2 = new CameraManager(context);
	    context.cameraManager2.setTopButtonHeight(top_layout_height);

		context.viewfinderView = (ViewfinderView) root.findViewById(R.id.viewfinder_view);
		context.viewfinderView.setCameraManager(context.cameraManager2);
		context.resultView = root.findViewById(R.id.result_view);
		context.statusView = (TextView) root.findViewById(R.id.status_view);
		context.handler = null;
		context.lastResult = null;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		context.resetStatusView();
		
        SurfaceHolder surfaceHolder = context.surfaceView.getHolder();
        // hasSurface is forced on, so the camera is always initialized here
        context.hasSurface = true;
        if (context.hasSurface) {
            Log.i(LOG_TAG, "###hasSurface");
          context.initCamera(surfaceHolder);
        } else {
            Log.i(LOG_TAG, "###not hasSurface");
          surfaceHolder.addCallback(context);
        }

        context.beepManager.updatePrefs();
        context.ambientLightManager.start(context.cameraManager2);
		context.inactivityTimer.onResume();

		Intent intent = context.getIntent();

		// Clipboard copying stays on unless the preference turns it off or a non-null intent sets
		// the SAVE_HISTORY extra to false.
		context.copyToClipboard = prefs.getBoolean("preferences_copy_to_clipboard", true)
            && (intent == null || intent.getBooleanExtra("SAVE_HISTORY", true));

		// Defaults to plain scanning with no format or character set limits; the branches below
		// narrow these only when the intent's action or data string matches.
		context.source = IntentSource.NONE;
		context.decodeFormats = null;
		context.characterSet = null;

		if (intent != null) {

		  String action = intent.getAction();
		  String dataString = intent.getDataString();

		  if ("com.google.zxing.client.android.SCAN".equals(action)) {

		    // Scan the formats the intent requested.
		    context.source = IntentSource.NATIVE_APP_INTENT;
		    context.decodeFormats = DecodeFormatManager.parseDecodeFormats(intent);
		    context.decodeHints = DecodeHintManager.parseDecodeHints(intent);

		    if (intent.hasExtra("SCAN_WIDTH") && intent.hasExtra("SCAN_HEIGHT")) {
		      int width = intent.getIntExtra("SCAN_WIDTH", 0);
		      int height = intent.getIntExtra("SCAN_HEIGHT", 0);
		      // A custom scan frame is applied only when both sizes are positive; a missing extra
		      // reads as 0 and so leaves the default frame.
		      if (width > 0 && height > 0) {
		        context.cameraManager2.setManualFramingRect(width, height);
		      }
		    }

		    String customPromptMessage = intent.getStringExtra("PROMPT_MESSAGE");
		    if (customPromptMessage != null) {
		        context.statusView.setText(customPromptMessage);
		    }

		  } else if (dataString != null &&
		             dataString.contains("http://www.google") &&
		             dataString.contains("/m/products/scan")) {

		    // Scan only products.
		    context.source = IntentSource.PRODUCT_SEARCH_LINK;
		    context.sourceUrl = dataString;
		    context.decodeFormats = DecodeFormatManager.PRODUCT_FORMATS;

		  } else if (context.isZXingURL(dataString)) {

		    // Scan formats requested in query string.
		    context.source = IntentSource.ZXING_LINK;
		    context.sourceUrl = dataString;
		    Uri inputUri = Uri.parse(dataString);
		    context.scanFromWebPageManager = new ScanFromWebPageManager(inputUri);
		    context.decodeFormats = DecodeFormatManager.parseDecodeFormats(inputUri);
		    context.decodeHints = DecodeHintManager.parseDecodeHints(inputUri);

		  }            

	      // Read for any non-null intent whichever branch matched, and null when the extra is
	      // absent.
	      context.characterSet = intent.getStringExtra("CHARACTER_SET");

		}
	}

	protected void openQRcode() {
		Log.i(LOG_TAG, "to open qr scan");
		// Marks this fragment as the origin of the scan, clears the Wi-Fi icon and IP list, and
		// hides every other layout so only the scanner shows.
		context.scanFrom = context.CONNECTION_FRAGMENT;
		wifi_icon.setVisibility(View.GONE);
		context.alignIpLeft(10);
        ip_list.setVisibility(View.GONE);
		phone_con_qrcode_layout.setVisibility(View.VISIBLE);
		connectionInput_layout.setVisibility(View.GONE);
		progress_layout.setVisibility(View.GONE);
	    connected_result_layout.setVisibility(View.GONE);
        
        qrcodeScan();
	}

	protected void qrcodeScan() {
		// Guards against setting the camera up twice while the scanner is already open;
		// initQRScanObject also sets the flag itself on entry.
		if (isQRScan==false) {
			initQRScanObject(root);
			isQRScan = true;
		}
	}

	protected void startScan() {
		Log.i(LOG_TAG, "start scan");
		// scan_runnable is posted with no delay, so its first tick runs as soon as this message
		// finishes, starting the countdown.
		scanHandler.post(scan_runnable);
 	   	for (int i=0;i<NovoPresenterActivity.listOfIpRoom.size();i++) {
 	   		IpRoom ir = NovoPresenterActivity.listOfIpRoom.get(i);
 	   		// Keeps only lookup entries. Removing at i shifts the rest down, so i is stepped back
 	   		// to check the entry that moved in. Example: [A lookup, B, C] removes B at 1, C moves
 	   		// to 1 and is checked and removed, leaving [A].
 	   		if (ir.isLookupIp!=true) {
                NovoPresenterActivity.listOfIpRoom.remove(i);
                i--;
 	   		}
 	   	}
		processing.setText(getString(R.string.please_wait));
		top_layout.setVisibility(View.GONE);
    	connectionInput_layout.setVisibility(View.GONE);
    	progress_layout.setVisibility(View.VISIBLE);
   		wifi_icon.setVisibility(View.GONE);
        context.alignIpLeft(10);
        // Cleared before the scan starts so the timeout knows a scan is still pending;
        // handleScanFinish sets it back once results arrive.
        isScanFinish = false;
   	    NovoPresenterActivity.m_commTask.start_scan();
	}

	protected int count = CONNECTION_MAX_SECONDS;
	/**
	 * Ticks once a second from scan_count 10: the tick at 0 s leaves 9 and the tick at 9 s leaves
	 * 0 and still reposts, so the tick at about 10 s reaches -1 and takes the timeout branch. The
	 * input form comes back only if handleScanFinish has not already ended the scan.
	 */
	final Runnable scan_runnable = new Runnable() {
		   public void run() {
		     scan_count--;
		     System.out.println("scan_count:"+scan_count);
		     if (scan_count>=0) 
			     scanHandler.postDelayed(scan_runnable, 1000);
		     else {
		    	 System.out.println("10 seconds timeout");
		    	 if (isScanFinish==false) {
		    		 progress_layout.setVisibility(View.GONE);
		    		 Log.i(LOG_TAG, "connectionInput_layout 5");
		    		 connectionInput_layout.setVisibility(View.VISIBLE);
		    		 top_layout.setVisibility(View.VISIBLE);
		             scan_count = 10;
		             isScanFinish = true;
		    	 }

		     } 
		   }
	};
	
	/**
	 * Ticks once a second from count 7: the tick at 0 s leaves 6, and the tick at about 6 s
	 * reaches 0 and takes the timeout branch, since reposting stops as soon as count is no longer
	 * above 0.
	 */
	final Runnable connect_runnable = new Runnable() {
			   public void run() {
			     count--;
			     if (count>0) {
			       System.out.println("count:"+count);
			       connectHandler.postDelayed(connect_runnable, 1000);
			     } else {
			    	 System.out.println("phone "+CONNECTION_MAX_SECONDS+" seconds timeout");
			    	 
				     // The input form is restored only if no connection was made and the activity
				     // is not in its second connection attempt; count is reset to 7 only in that
				     // case, otherwise it stays at 0 until showInputConnection resets it.
				     if (NovoPresenterActivity.isConnected==false && context.m_isRunningSecondConnection==false) {
                         progress_layout.setVisibility(View.GONE);
                         top_layout.setVisibility(View.VISIBLE);
                         Log.i(LOG_TAG, "connectionInput_layout 6");
				         connectionInput_layout.setVisibility(View.VISIBLE);
				         count = CONNECTION_MAX_SECONDS;
				     }
                     // A second attempt that was running when this timer expired is marked as
                     // finished, so the next timeout restores the form.
                     if (context.m_isRunningSecondConnection) context.m_isRunningSecondConnection = false;
			     } 
			   }
	};
	
	public void showInputConnection(boolean openQrScan) {
		 Log.i(LOG_TAG, "showInputConnection openQrScan:"+openQrScan);
		 // Cancels any pending connection timeout and resets count so the next click_connect
		 // starts a full countdown.
		 connectHandler.removeCallbacks(connect_runnable);
		 count = CONNECTION_MAX_SECONDS;

	     Log.i(LOG_TAG, "showInputConnection connectionInput_layout:"+connectionInput_layout);
		 if (connectionInput_layout!=null) {
			 Log.i(LOG_TAG, "showInputConnection openQrScan:"+openQrScan);
			 // With openQrScan the input form stays hidden, because clicking the QR tab below
			 // would hide it again at once.
			 if (openQrScan!=true) {
                 Log.i(LOG_TAG, "connectionInput_layout 3");
				 connectionInput_layout.setVisibility(View.VISIBLE);
			 }
		 }
	     Log.i(LOG_TAG, "showInputConnection progress_layout:"+progress_layout);
		 if (progress_layout!=null)
		     progress_layout.setVisibility(View.GONE);
	     Log.i(LOG_TAG, "showInputConnection connected_result_layout:"+connected_result_layout);
		 if (connected_result_layout!=null)
		     connected_result_layout.setVisibility(View.GONE);
	     Log.i(LOG_TAG, "showInputConnection top_layout:"+top_layout);
		 if (top_layout!=null)
		     top_layout.setVisibility(View.VISIBLE);
	     Log.i(LOG_TAG, "showInputConnection openQrScan:"+openQrScan);
		 if (openQrScan==true) {
             button_qr.performClick();
		 }
		 
	     updateInputPin();
	}

    public void updateInputPin() {
        // Rebuilds the PIN row from the stored isPinRequireCheck flag, false when absent: on it
        // enables the field and shows the required hint; off it empties and disables the field. It
        // also sets NovoPresenterActivity.isShowPin, which click_connect reads to decide whether a
        // PIN is required.
        boolean isPinRequireCheck = settings.getBoolean("isPinRequireCheck", false);
        Log.i(LOG_TAG, "isPinRequireCheck:"+isPinRequireCheck);
        if (isPinRequireCheck==true) {
        	NovoPresenterActivity.isShowPin = true;
    		pin_switch.setImageResource(R.drawable.btn_switch_on);
    		context.input_pin.setEnabled(true);
    		context.input_pin.setHint(R.string.pin_required);
        } else {
        	NovoPresenterActivity.isShowPin = false;
    		pin_switch.setImageResource(R.drawable.btn_switch_off);
    		context.input_pin.setText("");
            context.input_pin.setEnabled(false);
    		context.input_pin.setHint(R.string.pin_not_required);
        }
    }

	public void click_connect() {
		// Closes an open scanner first so the camera is not left running during the connection
		// attempt.
		if (isQRScan==true) {
			Log.i(LOG_TAG, "closeQRcode 1");
			closeQRcode();
		}
		// An empty IP field is filled from the last saved IP, so a reconnect needs no typing; a
		// typed IP is never replaced.
		if (NovoPresenterActivity.settings.getString("input_ip", "").isEmpty()==false) {
		    if (context.input_ip.getText().length()==0) {
		    	context.input_ip.setText(NovoPresenterActivity.settings.getString("input_ip", ""));
		    }
		}
		
		if (context.input_ip.getText().toString().length()==0) {
	       Toast.makeText(context, R.string.invalid_ip, Toast.LENGTH_SHORT).show();
		   return;
		}
		// A PIN is demanded only while isShowPin is true; with the switch off an empty PIN is fine
		// and connectWithNamePhone sends -1.
		if (NovoPresenterActivity.isShowPin==true) {
			if (context.input_pin.getText().toString().length()==0) {
		       Toast.makeText(context, R.string.invalid_pin, Toast.LENGTH_SHORT).show();
			   return;
			}
		}
	   
	    // The trim makes a name of only spaces fail here; the length checks below use the
	    // untrimmed text.
	    if (input_name.getText().toString().trim().length()==0) {
	       Toast.makeText(context, R.string.please_input_name, Toast.LENGTH_SHORT).show();
		   return;
	    }
	    
	    // Names of 1 to 30 characters start an attempt: the countdown begins, the progress view
	    // replaces the form and the request goes out. Example: a 31-character name skips this
	    // block and gets the limit message below instead.
	    if (input_name.getText().toString().length()>0 && input_name.getText().toString().length()<=30) {
            processing.setText(context.getResources().getString(R.string.connecting));
            connectHandler.post(connect_runnable);
            phone_con_qrcode_layout.setVisibility(View.GONE);
            top_layout.setVisibility(View.GONE);
		    connectionInput_layout.setVisibility(View.GONE);
		    progress_layout.setVisibility(View.VISIBLE);
		    connected_name.setText(input_name.getText().toString());
	        connectWithNamePhone(context.input_ip.getText().toString(), NovoConstant.getNewName( input_name.getText().toString()) ,context.input_pin.getText().toString(),context.m_msgHandler,NovoPresenterActivity.isShowPin);
		}
	    
	    if (input_name.getText().toString().length()>30) {
            Toast.makeText(context, R.string.max_name_limit, Toast.LENGTH_SHORT).show();
	    }
	    
        // Runs whenever no early return fired above, even when the name was too long and no
        // connection was started; the voting threads start only if createDataConnection reports
        // ready.
        if (FragmentVoting.questionData!=null) {
            boolean is_ready = NovoPresenterActivity.m_commTask.createDataConnection();
            if (is_ready==true) {
                NovoPresenterActivity.m_commTask.exchangeReadThread.start();
                NovoPresenterActivity.m_commTask.exchangeWriteThread.sendData(Common.CMD.POLLING_VOTING_V2,
                        NovoPresenterActivity.m_commTask.getMyUserID(), 3, 0, null);
            }
        }
	}
	
    private void connectWithNamePhone(String ipAddr, String name , String pin, Handler m_msgHandler,boolean isPinRequire) {
    	Log.i(LOG_TAG, "connectWithNamePhone");
        // The handler is set before startRun so replies from this attempt go to the activity's
        // message handler.
        NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
            Log.i(LOG_TAG, "Connect = "+ipAddr);
            // Addresses of 4 characters or fewer are only logged; the UI stays on the progress
            // view until connect_runnable times out and restores the form.
            if (ipAddr.length()>4) {
              String ipOnly = NovoConstant.getIpOnly(ipAddr);
              Log.i(LOG_TAG, "set_device_name 3");
              
              NovoPresenterActivity.m_commTask.set_device_name(name);
              // The PIN text goes through Integer.parseInt, so it must be digits only, since other
              // text throws NumberFormatException; an empty PIN is sent as -1.
              if (pin.length()>0) 
            	  NovoPresenterActivity.m_commTask.setPinCode(Integer.parseInt(pin));
              else
            	  NovoPresenterActivity.m_commTask.setPinCode(-1);  
              
              if (isPinRequire==true) 
            	  NovoPresenterActivity.m_commTask.setPinRequire(1);
              else
            	  NovoPresenterActivity.m_commTask.setPinRequire(0);
               
              NovoPresenterActivity.m_commTask.startRun(ipOnly);
            } else {
              Log.i("Client", "Failed: Server IP = " + ipAddr);
            }
    }
 
    public void showConnectionResult() {
    	// The whole summary setup is skipped while connectHandler is null, which is the case until
    	// the first onCreateView has run.
    	if (connectHandler!=null && connect_runnable!=null) {
    	connectHandler.removeCallbacks(connect_runnable);
    	SharedPreferences settings = context.getSharedPreferences("CONNECTED_INFO", 0);
    	String input_ip_value = settings.getString("input_ip", "");
        settings.getString("input_name", "");
        String input_pin_value = settings.getString("input_pin", "");
        boolean isPinRequireCheck = settings.getBoolean("isPinRequireCheck", false);
        Log.i(LOG_TAG, "showConnectionResult isPinRequireCheck:"+isPinRequireCheck );
        Log.i(LOG_TAG, "showConnectionResult input_pin_value set:"+(input_pin_value.length()!=0) );
        // An empty or placeholder PIN means no PIN: both switch icons show off and the placeholder
        // is what gets displayed; otherwise the icons turn on only if the server reports PIN
        // status on.
        if (input_pin_value.length()==0 || input_pin_value.equals("----")) {
        	Log.i(LOG_TAG, "showConnectionResult pin off");
        	pin_switch.setImageResource(R.drawable.btn_switch_off);
        	connected_pin_status.setImageResource(R.drawable.btn_switch_off);
         	input_pin_value = "----";
        } else {
        	Log.i(LOG_TAG, "showConnectionResult pin on NovoPresenterActivity.m_commTask.getPinStatus():"+(NovoPresenterActivity.m_commTask.getPinStatus()));
        	if (NovoPresenterActivity.m_commTask.getPinStatus()) {
	           	pin_switch.setImageResource(R.drawable.btn_switch_on);
	           	connected_pin_status.setImageResource(R.drawable.btn_switch_on);
        	}
        }
        
        // For editions 4 and 2 only a host sees the PIN toggle: servers below 2.4 always show it,
        // newer ones leave the choice to checkPinNecessary, and non-hosts have it hidden.
        if (NovoPresenterActivity.g_is_edition==4 || NovoPresenterActivity.g_is_edition==2) {
     		if (NovoConstant.checkIfIsHost()==true) {
    	     	Log.i(LOG_TAG, "showConnectionResult is host");
    		     if (NovoPresenterActivity.m_commTask.double_rva_version < 2.4) {
			    	     connected_pin_status.setVisibility(View.VISIBLE);
			    	     connected_pin_status.setAlpha((float) 1);
    		     } else {
    		    	 checkPinNecessary();
    		     }
    		} else {
    	     	Log.i(LOG_TAG, "showConnectionResult is not host");
                connected_pin_status.setVisibility(View.GONE);
    		}
        } else if (NovoPresenterActivity.g_is_edition==3) {
        	Log.i(LOG_TAG, "showConnectionResult NovoPresenterActivity.m_commTask.withModerator:"+NovoPresenterActivity.m_commTask.withModerator);
        	// withModerator is recomputed on every call rather than trusted from before, and it
        	// picks between the branches below.
        	NovoPresenterActivity.m_commTask.withModerator = NovoConstant.checkIfExistHost();
    	    if (NovoPresenterActivity.m_commTask.withModerator==false) {
	    		 if (NovoPresenterActivity.m_commTask.double_rva_version < 2.4) {
 		    	         connected_pin_status.setVisibility(View.VISIBLE);
	    		 } else {
		    		 checkPinNecessary();
	    		 }
                 connected_pin_status.setEnabled(true);
                 connected_pin_status.setAlpha((float)1);
    	    }else {
    	    	 Log.i(LOG_TAG, "showConnectionResult checkIfIsHost:"+NovoConstant.checkIfIsHost());
    	    	 if (NovoConstant.checkIfIsHost()==true) {
    	    		 if (NovoPresenterActivity.m_commTask.double_rva_version < 2.4) {
		    	    	     connected_pin_status.setVisibility(View.VISIBLE);
		    	     } else {
			    		 checkPinNecessary();
		    	     }
			    	connected_pin_status.setVisibility(View.VISIBLE);
			    	connected_pin_status.setEnabled(true);
			    	connected_pin_status.setAlpha((float)1);
    	    	 } else {
        	    	 if (NovoPresenterActivity.m_commTask.double_rva_version < 2.4) {
	    	    	         connected_pin_status.setVisibility(View.VISIBLE);
			    	 } else {
			    		checkPinNecessary();
			    	 }
				    	// A non-host under a moderator gets the toggle invisible, dimmed and
				    	// disabled, overriding whatever visibility the version check above just
				    	// set.
				    	connected_pin_status.setVisibility(View.INVISIBLE);
				    	connected_pin_status.setAlpha((float)0.3);
				    	connected_pin_status.setEnabled(false);
    	         }
    	     }
         }

         connected_name.setText(input_name.getText().toString());
         setPhoneUsernameAfterGroup();
         connected_ip.setText(input_ip_value);
         // The saved PIN is shown only while the server reports PIN status on; otherwise the
         // placeholder is shown even if a PIN was saved.
         if (NovoPresenterActivity.m_commTask.getPinStatus()) {
             context.connected_pin.setText(input_pin_value);
         } else {
             context.connected_pin.setText("----");
         }
         
         // Final switch to the summary view: the form, top bar and progress view are hidden and
         // the connected result is shown.
         if (connected_pin_layout!=null) connected_pin_layout.setVisibility(View.VISIBLE);
         top_layout.setVisibility(View.GONE);
         connectionInput_layout.setVisibility(View.GONE);
         progress_layout.setVisibility(View.GONE);
         connected_result_layout.setVisibility(View.VISIBLE);
    	}
    }

	private void checkPinNecessary() {
		 // When the server says a PIN is required it cannot be turned off, so the toggle is
		 // hidden; otherwise it is shown.
		 boolean is_pin_necessary = NovoPresenterActivity.m_commTask.getPinNeccesary();
		 if (is_pin_necessary) {
			 connected_pin_status.setVisibility(View.GONE);
		 } else {
			 connected_pin_status.setVisibility(View.VISIBLE);
		 }
	}
	
	public void saveConnectionInfo(NovoPresenterActivity ma) {
		// Writes the three current field values into the same CONNECTED_INFO file that
		// showConnectionResult and click_connect read; commit writes synchronously before
		// returning.
		SharedPreferences settings = ma.getSharedPreferences("CONNECTED_INFO", 0);
        SharedPreferences.Editor PE = settings.edit();
        PE.putString("input_ip", context.input_ip.getText().toString());
        PE.putString("input_name", input_name.getText().toString());
        PE.putString("input_pin", context.input_pin.getText().toString());
        PE.commit();
    }
	
	public void updateIpList() {
		// Appends every lookup entry to listOfIpRoom without checking for entries already there,
		// then sets a new adapter over that list, so item positions in the list view match indexes
		// into it.
		if (NovoPresenterActivity.m_lookup_ip_list!=null)
		for (int i=0;i<NovoPresenterActivity.m_lookup_ip_list.size();i++) {
			NovoPresenterActivity.listOfIpRoom.add(NovoPresenterActivity.m_lookup_ip_list.get(i));
		}
        ipAdapter = new IpListViewAdapter(context, NovoPresenterActivity.listOfIpRoom);
	 	ip_list.setAdapter(ipAdapter);
	}
	
	/**
	 * Bridges the capture handler's decode callback to handleDecodeData, passing the decoded text
	 * through unchanged.
	 */
	private class OnDecoded implements CaptureHandler.OnDecodedCallback{

		@Override
		public void onDecoded(String decodedData) {
			System.out.println("toast 1");
			Toast.makeText(context, decodedData, Toast.LENGTH_SHORT);
			handleDecodeData(decodedData);
		}

	}
    
    public void handleScanFinish() {
    	// Ends a scan: when still disconnected the input form returns, and the Wi-Fi icon shows
    	// for IP text containing "(" but not the connected label. If the scan found anything, the
    	// first result's bare IP replaces the field and the icon is shown.
    	if (NovoPresenterActivity.isConnected==false) {
            Log.i(LOG_TAG, "connectionInput_layout 2");
    		connectionInput_layout.setVisibility(View.VISIBLE);
    		top_layout.setVisibility(View.VISIBLE);
    		progress_layout.setVisibility(View.GONE);
    		if (context.input_ip.getText().toString().contains(getString(R.string.connected))==false && context.input_ip.getText().toString().indexOf("(")!=-1) {
                 wifi_icon.setVisibility(View.VISIBLE);
                 context.alignIpLeft(49);
            } else {
                 wifi_icon.setVisibility(View.GONE);
                 context.alignIpLeft(10);
            }
    		if (NovoPresenterActivity.scanIpList!=null && NovoPresenterActivity.scanIpList.size()>0) {
    			String first_scaned_ip = NovoConstant.getIpOnly(NovoPresenterActivity.scanIpList.get(0));
    			context.input_ip.setText(first_scaned_ip);
                wifi_icon.setVisibility(View.VISIBLE);
                context.alignIpLeft(49);
    		}
    	}
    	// These resets and the callback removal happen even when already connected, so the scan
    	// timeout never fires after results have arrived.
    	isScanFinish = true;
        scan_count = 10;
        scanHandler.removeCallbacks(scan_runnable);
    }
    
    public void closeQRcode() {
	    Log.i(LOG_TAG, "to close qr scan");
	    // Clearing isQRScan lets qrcodeScan set the scanner up again next time; the manual tab is
	    // shown active and the input rows, IP list and progress view are reset to the form's
	    // normal state.
	    isQRScan = false;
	    button_qr.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tab_l));
	    button_manual.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tab_r_active));
        phone_con_qrcode_layout.setVisibility(View.GONE);
		Log.i(LOG_TAG, "connectionInput_layout 1");
        connectionInput_layout.setVisibility(View.VISIBLE);
	    context.input_pin.setVisibility(View.VISIBLE);
	    input_name.setVisibility(View.VISIBLE);
	    connect_scan_layout.setVisibility(View.VISIBLE);
	    progress_layout.setVisibility(View.GONE);
	    ip_list.setVisibility(View.GONE);
    }
    
	public IpInfo fillConnectionInfo(String decodedData) {
		// Parses scanned text into an IpInfo and also writes the chosen IP and PIN into the
		// activity's fields. Field order is fixed and each value is cut from its field by a fixed
		// character count, so a field with fewer fields or shorter text than a branch expects
		// throws an index exception.
		Log.i(LOG_TAG, "decodedData length:"+decodedData.length());
		// The QR payload is either a URL with '&'-separated parameters
		// or ';'-separated fields (SSID, WiFi/LAN/USB IP, PIN, optional version).
		String con_info[] = decodedData.split(";");
		String SSID ="";
		String wifi_ip="";
		String lan_ip="";
		String usb_ip="";
		String pin  ="";
		IpInfo ipInfo = new IpInfo();
		// For URLs, text after the first "?" is split on "&"; with no "?" (or one at position 0)
		// nothing is parsed and the IpInfo comes back with its defaults.
		if (decodedData.startsWith("http://") || decodedData.startsWith("https://")) {
		    int parameterStartPosition = decodedData.indexOf("?");
		    if (parameterStartPosition>0) {
		    	String parameterString = decodedData.substring(parameterStartPosition+1);
		    	Log.i(LOG_TAG, "parameterString length:"+parameterString.length());
		    	con_info = parameterString.split("&");
		    	// The seven branches cover every mix of the three labels except none of them. The
		    	// contains checks look at the whole parameter string, but values are then taken by
		    	// position. Example: in branch 3 a slot-1 field of 15 characters passes through
		    	// substring(8) and keeps its last 7.
		    	if (parameterString.contains("WiFi_IP")==true && parameterString.contains("LAN_IP")==true && parameterString.contains("USB_IP")==true) {
		    		Log.i(LOG_TAG, "fillConnectionInfo if 1");
		    		SSID = con_info[0].substring(5);
                    wifi_ip = con_info[1].substring(8);
		    		lan_ip = con_info[2].substring(7);
		    		usb_ip = con_info[3].substring(7);
		    		pin  = con_info[4].substring(4);
                    if (wifi_ip.equals("0.0.0.0")) {
	    		        context.input_ip.setText(lan_ip);
                    } else {
    	    		    context.input_ip.setText(wifi_ip);
                    }
    	    		context.input_pin.setText(pin);
    	    		ipInfo.wifi_ip = wifi_ip;
    	    		ipInfo.lan_ip = lan_ip;
    	    		ipInfo.usb_ip = usb_ip;
    	    		ipInfo.pin = pin;
                    Log.i(LOG_TAG, "fillConnectionInfo if 1 SSID:"+SSID+" wifi_ip:"+wifi_ip+" lan_ip:"+lan_ip+" usb_ip:"+usb_ip);
		    	} else if (parameterString.contains("WiFi_IP")==true && parameterString.contains("LAN_IP")==false && parameterString.contains("USB_IP")==true) {
		    		Log.i(LOG_TAG, "fillConnectionInfo if 2");
		    		SSID = con_info[0].substring(5);
                    wifi_ip = con_info[1].substring(8);
		    		usb_ip = con_info[2].substring(7);
		    		pin  = con_info[3].substring(4);
                    if (wifi_ip.equals("0.0.0.0")) {
	    		        context.input_ip.setText(usb_ip);
                    } else {
    	    		    context.input_ip.setText(wifi_ip);
                    }
    	    		context.input_pin.setText(pin);
    	    		ipInfo.wifi_ip = wifi_ip;
    	    		ipInfo.usb_ip = usb_ip;
    	    		ipInfo.pin = pin;
		    		Log.i(LOG_TAG, "fillConnectionInfo if 2 SSID:"+SSID+" wifi_ip:"+wifi_ip+" usb_ip:"+usb_ip);
		    	} else if (parameterString.contains("WiFi_IP")==true && parameterString.contains("LAN_IP")==true && parameterString.contains("USB_IP")==false) {
                    Log.i(LOG_TAG, "fillConnectionInfo if 3");
		    		SSID = con_info[0].substring(5);
                    wifi_ip = con_info[1].substring(8);
		    		lan_ip = con_info[2].substring(7);
		    		pin  = con_info[3].substring(4);
                    if (wifi_ip.equals("0.0.0.0")) {
	    		        context.input_ip.setText(lan_ip);
                    } else {
    	    		    context.input_ip.setText(wifi_ip);
                    }
    	    		context.input_pin.setText(pin);
    	    		ipInfo.wifi_ip = wifi_ip;
    	    		ipInfo.lan_ip = lan_ip;
    	    		ipInfo.pin = pin;
		    		Log.i(LOG_TAG, "SSID:"+SSID+" IP:"+wifi_ip);
		    	} else if (parameterString.contains("WiFi_IP")==true && parameterString.contains("LAN_IP")==false && parameterString.contains("USB_IP")==false) {
		    		Log.i(LOG_TAG, "fillConnectionInfo if 4");
		    		SSID = con_info[0].substring(5);
		    		// The second field can appear in two forms: one containing "WiFi" is cut after
		    		// 8 characters, any other after 3.
		    		if (con_info[1].contains("WiFi")) {
                        wifi_ip = con_info[1].substring(8);
		    		} else {
                        wifi_ip = con_info[1].substring(3);
		    		}
		    		pin  = con_info[2].substring(4);
    	    		context.input_ip.setText(wifi_ip);
    	    		context.input_pin.setText(pin);
    	    		ipInfo.lan_ip = "0.0.0.0";
    	    		ipInfo.wifi_ip = wifi_ip;
    	    		ipInfo.pin = pin;
		    		Log.i(LOG_TAG, "SSID:"+SSID+" IP:"+wifi_ip);
		    	} else if (parameterString.contains("WiFi_IP")==false && parameterString.contains("LAN_IP")==true && parameterString.contains("USB_IP")==false) {
		    		Log.i(LOG_TAG, "fillConnectionInfo if 5");
		    		lan_ip = con_info[0].substring(7);
		    		pin  = con_info[1].substring(4);
    	    		context.input_ip.setText(lan_ip);
    	    		context.input_pin.setText(pin);
					ipInfo.lan_ip = lan_ip;
					ipInfo.wifi_ip = "0.0.0.0";
    	    		ipInfo.pin = pin;
		    	} else if (parameterString.contains("WiFi_IP")==false && parameterString.contains("LAN_IP")==false && parameterString.contains("USB_IP")==true) {
                    Log.i(LOG_TAG, "fillConnectionInfo if 6");
		    		usb_ip = con_info[0].substring(7);
		    		pin  = con_info[1].substring(4);
    	    		context.input_ip.setText(usb_ip);
    	    		context.input_pin.setText(pin);
					ipInfo.usb_ip = usb_ip;
					ipInfo.wifi_ip = "0.0.0.0";
    	    		ipInfo.pin = pin;
		    	} else if (parameterString.contains("WiFi_IP")==false && parameterString.contains("LAN_IP")==true && parameterString.contains("USB_IP")==true) {
                    Log.i(LOG_TAG, "fillConnectionInfo if 7");
                    lan_ip = con_info[0].substring(7);
                    usb_ip = con_info[1].substring(7);
		    		pin  = con_info[2].substring(4);
    	    		context.input_ip.setText(lan_ip);
    	    		context.input_pin.setText(pin);
					ipInfo.lan_ip = lan_ip;
					ipInfo.usb_ip = usb_ip;
    	    		ipInfo.pin = pin;
		    	}
		    }
		} else {
	        // Without a URL the text was split on ";", where a trailing separator adds no empty
	        // field. A last field containing "v1." or "v2." marks a versioned payload whose field
	        // count picks the layout: 3 for LAN and PIN, 4 for SSID, IP and PIN, 5 for SSID,
	        // Wi-Fi, LAN and PIN.
	        if (con_info[con_info.length-1].contains("v1.")==true || con_info[con_info.length-1].contains("v2.")==true) {
	        	if (con_info!=null && con_info.length==3) {
		    		lan_ip = con_info[0].substring(7);
		    		pin  = con_info[1].substring(4);
    	    		context.input_ip.setText(lan_ip);
    	    		context.input_pin.setText(pin);
					ipInfo.lan_ip = lan_ip;
					ipInfo.wifi_ip = "0.0.0.0";
					ipInfo.pin = pin;
	        	}
	        	
	        	if (con_info!=null && con_info.length==4) {
		    		SSID = con_info[0].substring(5);
		    		if (con_info[1].contains("WiFi")) {
                        wifi_ip = con_info[1].substring(8);
		    		} else {
                        wifi_ip = con_info[1].substring(3);
		    		}
		    		pin  = con_info[2].substring(4);
    	    		context.input_ip.setText(wifi_ip);
    	    		context.input_pin.setText(pin);
					ipInfo.lan_ip = "0.0.0.0";
					ipInfo.wifi_ip = wifi_ip;
					ipInfo.pin = pin;
		    		Log.i(LOG_TAG, "SSID:"+SSID+" IP:"+wifi_ip);
	        	} else if (con_info!=null && con_info.length==5) {
		    		SSID = con_info[0].substring(5);
                    wifi_ip = con_info[1].substring(8);
		    		lan_ip = con_info[2].substring(7);
		    		pin  = con_info[3].substring(4);
                    if (wifi_ip.equals("0.0.0.0")) {
	    		        context.input_ip.setText(lan_ip);
                    } else {
    	    		    context.input_ip.setText(wifi_ip);
                    }
    	    		context.input_pin.setText(pin);
    	    		ipInfo.wifi_ip = wifi_ip;
    	    		ipInfo.lan_ip = lan_ip;
    	    		ipInfo.pin = pin;
		    		Log.i(LOG_TAG, "SSID:"+SSID+" IP:"+wifi_ip);
	        	}
	        } else {
		    		// Unversioned text is read as SSID, IP and PIN in that order, and the LAN IP
		    		// is recorded as 0.0.0.0.
		    		SSID = con_info[0].substring(5);
		    		if (con_info[1].contains("WiFi")) {
                        wifi_ip = con_info[1].substring(8);
		    		} else {
                        wifi_ip = con_info[1].substring(3);
		    		}
		    		pin  = con_info[2].substring(4);
    	    		context.input_ip.setText(wifi_ip);
    	    		context.input_pin.setText(pin);
					ipInfo.wifi_ip = wifi_ip;
					ipInfo.lan_ip = "0.0.0.0";
    	    		ipInfo.pin = pin;
		    		Log.i(LOG_TAG, "SSID:"+SSID+" IP:"+wifi_ip);
	        }
		}
		
		// Fields a branch did not set keep whatever IpInfo's constructor gave them.
		return ipInfo;
	}
	
	/**
	 * Only hides the PIN status toggle; passing true changes nothing, and showConnectionResult
	 * decides when it is shown.
	 */
	public void showPin(boolean b) {
		Log.i(LOG_TAG, "showPin b:"+b);
		if (b==false) {
            connected_pin_status.setVisibility(View.GONE);
		}
	}

	public void initQrScan() {
	}

	/**
	 * Overwrites both fields as given; no format check is done here.
	 */
	public void fillIpPin(String lan_ip, String pin) {
    	context.input_ip.setText(lan_ip);
    	context.input_pin.setText(pin);		
	}
	
	public void handleDecodeData(String decodedData) {
        // Only text that starts with "http" and contains "Projection.htm" is treated as a
        // connection code; anything else shows an error and returns to the manual tab.
        if (decodedData.startsWith("http") && decodedData.contains("Projection.htm")) {
	    	ipInfo = fillConnectionInfo(decodedData);
    	    NovoPresenterActivity.connectFrom = 1;
            Log.i(LOG_TAG, "ipInfo.lan_ip:"+ipInfo.lan_ip);
            if ((ipInfo.wifi_ip.equals("0.0.0.0")==false && ipInfo.lan_ip.equals("0.0.0.0")==true && ipInfo.usb_ip.equals("0.0.0.0")==true) ||
                (ipInfo.lan_ip.equals("0.0.0.0")==false && ipInfo.wifi_ip.equals("0.0.0.0")==true && ipInfo.usb_ip.equals("0.0.0.0")==true)  ||
                (ipInfo.usb_ip.equals("0.0.0.0")==false && ipInfo.wifi_ip.equals("0.0.0.0")==true && ipInfo.lan_ip.equals("0.0.0.0")==true)) {
                Log.i(LOG_TAG, "handleDecodeData only one network");
                button_manual.performClick();
    	    	click_connect();
            } else {
                Log.i(LOG_TAG, "handleDecodeData two network");
                // With more than one address, the field gets the LAN IP, or else the USB IP,
                // overwriting the Wi-Fi IP that fillConnectionInfo may have put there.
                button_manual.performClick();
                if (ipInfo.lan_ip.equals("0.0.0.0")==false)
                    fillIpPin(ipInfo.lan_ip, ipInfo.pin);
                else if (ipInfo.usb_ip.equals("0.0.0.0")==false)
                    fillIpPin(ipInfo.usb_ip, ipInfo.pin);
	    	    click_connect();
	    	    // Schedules the activity's second connection attempt 5000 ms (1000 times 5) after
	    	    // the first one starts.
	    	    context.secondConnectionHandler.postDelayed(context.second_connection_runnable, 1000*5);
            }
	    	
        } else {
			Toast.makeText(context,
					R.string.qrcode_is_not_a_valid_url, Toast.LENGTH_SHORT).show();
        	button_manual.performClick();
        }
	}

    public void fillWifiIpPin() {
		Log.i(LOG_TAG, "phone fillLanIpPin input_ip:"+context.input_ip);
		Log.i(LOG_TAG, "phone fillLanIpPin input_pin:"+context.input_pin);
    	// Uses the IpInfo kept from the last handleDecodeData call, so it must run after a QR
    	// decode; before one, ipInfo is null.
    	context.input_ip.setText(ipInfo.wifi_ip);
    	context.input_pin.setText(ipInfo.pin);
		Log.i(LOG_TAG, "phone fillLanIpPin ipInfo.wifi_ip:"+ipInfo.wifi_ip);
		Log.i(LOG_TAG, "phone fillLanIpPin ipInfo.pin set:"+(ipInfo.pin!=null && ipInfo.pin.length()>0));
    }

	public void setPhoneUsernameAfterGroup() {
		Log.i(LOG_TAG, "setPhoneUsernameAfterGroup NovoPresenterActivity.myUserName:"+NovoPresenterActivity.myUserName);
		Log.i(LOG_TAG, "NovoPresenterActivity.g_is_edition:"+NovoPresenterActivity.g_is_edition);
		// Only edition 4 with a non-empty myUserName replaces the name shown in the summary;
		// otherwise the typed name set by showConnectionResult stays.
		if (NovoPresenterActivity.g_is_edition==4 && (NovoPresenterActivity.myUserName!=null && NovoPresenterActivity.myUserName.length()>0)) {
			connected_name.setText(NovoPresenterActivity.myUserName);
		}
	}
}
