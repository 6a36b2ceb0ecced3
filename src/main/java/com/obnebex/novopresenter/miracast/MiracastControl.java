/*
 * Wraps Wi-Fi Direct and the platform wireless display settings screens for ConnectionService.
 * Support checks and connect/disconnect try three settings intent actions in a fixed order: HTC,
 * Samsung, then generic. Connecting opens the first one that starts and records the target sink
 * address, except on one model, where a dialog is shown instead. init must run first to obtain the
 * P2P manager and channel. Group reports then drive setConnect and setDisconnect, which use the
 * isconnect flag to report each change to the listener only once. They also send the app to
 * BackActivity when the linked peer is the chosen sink, and they cast the context to
 * ConnectionService, so it must be one.
 */
package com.obnebex.novopresenter.miracast;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class MiracastControl implements WifiP2pManager.ConnectionInfoListener, WifiP2pManager.GroupInfoListener {
	public static final String TAG = "MiracastControl";
	/**
	 * Compared with Build.MODEL in MiracastConnect to choose the dialog path.
	 */
	public static final String MODEL_SONY_XPERIA_Z4 = "SGP712";

	private static final String ACTION_HTC_WIFI_DISPLAY_SETTINGS = "com.htc.wifidisplay.CONFIGURE_MODE_NORMAL";
	private static final String ACTION_SAMSUNG_WIFI_DISPLAY_SETTINGS = "com.samsung.wfd.LAUNCH_WFD_PICKER_DLG";
	private static final String ACTION_WIFI_DISPLAY_SETTINGS = "android.settings.WIFI_DISPLAY_SETTINGS";

	public static final int MIRACAST_CONNECT_STATE_DISCONNECT = 0;
	public static final int MIRACAST_CONNECT_STATE_CONNECT = 1;
	public static final int MIRACAST_CONNECT_STATE_UNKNOWN = -1;

	public MiracastListener mListener;

	/**
	 * Order matters: MiracastConnect and MiracastDisconnect try these from first to last and stop
	 * at the first that starts.
	 */
	private final String[] mWifiDisplaySettings = {
			ACTION_HTC_WIFI_DISPLAY_SETTINGS, ACTION_SAMSUNG_WIFI_DISPLAY_SETTINGS,
			ACTION_WIFI_DISPLAY_SETTINGS
	};

	/**
	 * Filled by IsCallMiracastPage with the last intent it tried.
	 */
	class ConnectType {
        public Intent intent;
    }

	public WifiP2pManager manager;
	public WifiP2pManager.Channel channel;

	/**
	 * Holds one of the MIRACAST_CONNECT_STATE_* values and stays UNKNOWN until connection info
	 * arrives or connectStatusGet runs.
	 */
	private int mIsMiracastConnected = MIRACAST_CONNECT_STATE_UNKNOWN;
	private Context mContext;
	/**
	 * Target sink, set by MiracastConnect. mSinkConnectMacAddress below is the peer actually
	 * linked, set by setConnect.
	 */
	public String mSinkTargetMacAddress = "";
	public String mSinkConnectMacAddress = "";
	/**
	 * Guards setConnect and setDisconnect so repeated group reports in the same state do nothing.
	 */
	private boolean isconnect = false;

	public MiracastControl(Context context, MiracastListener listener) {
		mContext = context;
		mListener = listener;
	}

	/**
	 * The answer depends only on whether an activity resolves for one of the three actions.
	 */
	public boolean IsSupportMiracast() {
		ConnectType type = new ConnectType();
        return IsCallMiracastPage(type);
	}

	public void init() {
		manager = (WifiP2pManager)mContext.getSystemService(Context.WIFI_P2P_SERVICE);
        // The channel uses the main looper, so the info callbacks run on the main thread.
        // Connection and group info are requested once here to seed the state.
        channel = manager.initialize(mContext, mContext.getMainLooper(),null);
        manager.requestConnectionInfo(channel,this);
		manager.requestGroupInfo(channel,this);
		isconnect = false;
	}

	public void destroy() {

	}

	public boolean MiracastConnect(String SinkMacAddress) {
		// On SGP712 no settings screen is opened. A dialog is shown on a helper thread instead,
		// the method returns true, and no target address is recorded.
		if (!Build.MODEL.equals(MODEL_SONY_XPERIA_Z4)) {
			for (int i = 0; i < mWifiDisplaySettings.length; i++) {
				Log.i(TAG, "MiracastConnect -- Intent = " + mWifiDisplaySettings[i]);
				if (startSettingsActivity(new Intent(mWifiDisplaySettings[i]))) {
					mSinkTargetMacAddress = SinkMacAddress;
					return true;
				}
			}
			return false;
		} else {
			if (NovoPresenterActivity.getInstance() != null) {
				new Thread() {
					@Override
					public void run() {
						// Looper.prepare gives the new thread a queue for the Handler, and
						// Looper.loop blocks until the OK click calls quit, which ends the thread.
						Looper.prepare();
						Handler mHandler = new Handler();
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								final NovoDialog novoDialog = new NovoDialog(mContext);
								novoDialog.setDialog(
										mContext.getResources().getString(R.string.information),
										"Please go to connection setting page to make a miracast connection.",
										mContext.getResources().getString(R.string.ok)
										);
								novoDialog.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										novoDialog.dismiss();
										Looper.myLooper().quit();
									}
								});
								// The system alert window type is set because mContext is a
								// service, not an activity.
								novoDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
								novoDialog.show();
							}
						});
						Looper.loop();
					}
				}.start();
			}
			return true;
		}
	}

	/**
	 * Opens the same settings screen as MiracastConnect, the first of the three that starts.
	 * isconnect and the stored addresses are left unchanged.
	 */
	public boolean MiracastDisconnect() {
		for (int i = 0; i < mWifiDisplaySettings.length; i++) {
			Log.i(TAG, "MiracastDisconnect -- Intent = " + mWifiDisplaySettings[i]);
			if (startSettingsActivity(new Intent(mWifiDisplaySettings[i]))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Calls a non-public WifiP2pManager method, setDeviceName(Channel, String, ActionListener), by
	 * reflection. True means only that invoke returned without throwing; the P2P outcome goes to
	 * the empty listener. Before init, manager is null, the NullPointerException is caught as a
	 * RuntimeException, and the result is false.
	 */
	public boolean setDeviceName(String DeviceName){
		boolean Success = false;
		Method method;
		try {
			Class[] paramTypes = new Class[3];
            paramTypes[0] = WifiP2pManager.Channel.class;
            paramTypes[1] = String.class;
            paramTypes[2] = WifiP2pManager.ActionListener.class;
			method = manager.getClass().getMethod("setDeviceName", paramTypes);
			method.setAccessible(true);
			method.invoke(manager, channel, DeviceName, new WifiP2pManager.ActionListener() {
			    @Override
				public void onSuccess() {
                }

                @Override
                public void onFailure(int reason) {
                }
            });

			Success = true;
		}catch(NoSuchMethodException e){
			Log.e(TAG,"setDeviceName() - NoSuchMethodException");
			e.printStackTrace();
			Success = false;
		}catch(RuntimeException e){
			Log.e(TAG,"setDeviceName() - RuntimeException");
			e.printStackTrace();
			Success = false;
		}catch(IllegalAccessException e){
			Log.e(TAG,"setDeviceName() - IllegalAccessException");
			e.printStackTrace();
			Success = false;
		}catch(InvocationTargetException e){
			Log.e(TAG,"setDeviceName() - InvocationTargetException");
			e.printStackTrace();
			Success = false;
		}
		return Success;
	}

	/**
	 * Derived from isconnect rather than the last WifiP2pInfo, and it overwrites
	 * mIsMiracastConnected.
	 */
	public int connectStatusGet() {
		if(isconnect){
			mIsMiracastConnected = MIRACAST_CONNECT_STATE_CONNECT;
		}else{
			mIsMiracastConnected = MIRACAST_CONNECT_STATE_DISCONNECT;
		}
		Log.e(TAG,"connectStatusGet : connect state = " + mIsMiracastConnected );
		return mIsMiracastConnected;
	}

	private boolean IsCallMiracastPage(ConnectType type) {
		type.intent = new Intent(ACTION_HTC_WIFI_DISPLAY_SETTINGS);
		if (!isCallable(type.intent)) {
			type.intent = new Intent(ACTION_SAMSUNG_WIFI_DISPLAY_SETTINGS);
			if (!isCallable(type.intent)) {
				type.intent = new Intent(ACTION_WIFI_DISPLAY_SETTINGS);
				if (!isCallable(type.intent)) {
					return false;
				}
			}
		}
		return true;
	}

	private boolean isCallable(Intent intent) {
		// MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, the ones an
		// implicit startActivity can launch.
		List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
	}

	private boolean startSettingsActivity(Intent intent) {
		try {
            // Any exception from startActivity, such as ActivityNotFoundException, returns false
            // so the caller moves on to the next action.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onConnectionInfoAvailable(WifiP2pInfo info) {
		// groupFormed maps straight to CONNECT or DISCONNECT for the listener, and isconnect is
		// not touched here.
		if (info.groupFormed) {
	        mIsMiracastConnected = MIRACAST_CONNECT_STATE_CONNECT;
		} else {
			mIsMiracastConnected = MIRACAST_CONNECT_STATE_DISCONNECT;
		}
		mListener.onConnectStateUpdate(mIsMiracastConnected);
	}

	@Override
	public void onGroupInfoAvailable(WifiP2pGroup group) {
		// A null group means no P2P group exists and is handled as a disconnect.
		if(group != null){
			setConnect(group);
		}else{
			setDisconnect();
		}
	}

	public void setConnect(WifiP2pGroup group){
		if(!isconnect){
			isconnect = true;
			// The group owner's address is the default. When this device owns the group, the first
			// client's address is used instead. An empty result resets isconnect so a later report
			// can try again.
			mSinkConnectMacAddress = group.getOwner().deviceAddress;
			if (group.isGroupOwner()) {
				if (group.getClientList().size() > 0) {
		            mSinkConnectMacAddress = group.getClientList().iterator().next().deviceAddress;
		        }
			}
			if(mSinkConnectMacAddress.isEmpty()){
				isconnect = false;
			}else{
				mListener.onConnect(group);
				// matches treats the target as a regex; plain colon-separated hex MACs match only
				// themselves. An empty target never matches the non-empty connected address, so
				// BackActivity is not opened.
				if(mSinkTargetMacAddress.matches(mSinkConnectMacAddress)){
					((ConnectionService) mContext).gotoServicePackage();
				}
			}
		}
	}

	public void setDisconnect(){
		if(isconnect){
			isconnect = false;
			mListener.onDisconnect();
			// BackActivity opens only if a target was chosen and it equals the last connected sink
			// address.
			if((!mSinkTargetMacAddress.isEmpty())&&(mSinkTargetMacAddress.matches(mSinkConnectMacAddress))){
				((ConnectionService) mContext).gotoServicePackage();
			}
		}
	}

	/**
	 * Passes the device on to the listener, where ConnectionService stores its address.
	 */
	public void setSourceDevice(WifiP2pDevice device) {
		mListener.onSetSourceDevice(device);
	}

	public static interface MiracastListener {
		void onConnectStateUpdate(int isConnect);
		void onConnect(WifiP2pGroup group);
		void onDisconnect();
		void onActivityResume(android.net.wifi.p2p.WifiP2pDevice device);
		void onSetSourceDevice(android.net.wifi.p2p.WifiP2pDevice device);
	}
}
