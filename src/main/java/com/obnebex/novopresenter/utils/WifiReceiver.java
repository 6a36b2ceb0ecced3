/*
 * On each received broadcast, reads the SSID of the current Wi-Fi connection. It compares that
 * SSID with the one stored under "ssid" in the private "CONNECTED_INFO" preferences and prints
 * both to standard output.
 */
package com.obnebex.novopresenter.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import com.obnebex.novopresenter.photo.NovoPresenterActivity;

public class WifiReceiver extends BroadcastReceiver {
	private WifiManager 				m_wifiMgr;
	private SharedPreferences 			settings;
	private NovoPresenterActivity   	novopresenteractivity;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		m_wifiMgr    			= (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		String  	current_ssid 		= m_wifiMgr.getConnectionInfo().getSSID();
		System.out.println("current ssid:" + current_ssid);

		settings = context.getSharedPreferences(
				"CONNECTED_INFO", Context.MODE_PRIVATE);
		// Falls back to an empty string when no SSID has been stored yet.
		String previous_ssid = settings.getString("ssid", "");
		
		System.out.println("previous_ssid:" + previous_ssid);
		if ( current_ssid != null ){
			if ( current_ssid.equals(previous_ssid) ){
				
			}
		}
		
		
		
	}

}
