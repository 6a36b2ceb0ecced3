/*
 * Row data for IpListViewAdapter: isLookupIp highlights the row and isScanIp shows the scan icon.
 */
package com.obnebex.novopresenter.photo;

public class IpRoom {
	public String ip;
	public String room;
	public boolean isLookupIp;
	public boolean isScanIp;
}
