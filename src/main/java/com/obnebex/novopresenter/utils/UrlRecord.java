/*
 * Plain holder with public fields for an id, a URL and a user.
 */
package com.obnebex.novopresenter.utils;

public class UrlRecord {
	
	public int id; 
	public String url;
	public String user; 
	
	public UrlRecord() {
		
	}
	
}
