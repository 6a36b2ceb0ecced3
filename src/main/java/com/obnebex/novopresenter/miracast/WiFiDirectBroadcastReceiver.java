/*
 * Turns two Wi-Fi Direct broadcasts into calls on the shared MiracastControl. A connection change
 * makes it request the connection info and the group info, with the control as the listener for
 * both. A change of this device's details is stored as the source device. Every other action is
 * only logged.
 */
package com.obnebex.novopresenter.miracast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.util.Log;

/**
 * Passes the Wi-Fi Direct broadcasts on to the Miracast control: a changed P2P connection makes
 * it ask for the connection and group info again, and this device's own P2P details tell it the
 * source device.
 */
public class WiFiDirectBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG = "WiFiDirectBroadcastReceiver";
	/**
	 * The control holds the P2P manager and channel and is passed as the listener for both
	 * requests, so it implements the connection-info and group-info callbacks.
	 */
	private final MiracastControl mMiracastControl;

	public WiFiDirectBroadcastReceiver(MiracastControl miracastControl) {
		mMiracastControl = miracastControl;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i(TAG, "[onReceive] " + action);
		if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
			// Until the control has its manager and channel, a connection change is only logged.
			if (mMiracastControl.manager != null && mMiracastControl.channel != null) {
				mMiracastControl.manager.requestConnectionInfo(mMiracastControl.channel, mMiracastControl);
				mMiracastControl.manager.requestGroupInfo(mMiracastControl.channel, mMiracastControl);
			}
		} else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
			WifiP2pDevice device = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
			// A broadcast without the device extra leaves the source device unchanged.
			if (device != null) {
				mMiracastControl.setSourceDevice(device);
			}
		}
	}
}
