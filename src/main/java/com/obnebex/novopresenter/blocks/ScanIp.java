/*
 * Groups two package-visible strings, ip and room, with no methods.
 */
package com.obnebex.novopresenter.blocks;

public class ScanIp {
	String ip;
	String room;
}
