/*
 * Holds one student's name and device string, as filled in by the XML parser; both start empty
 * rather than null.
 */
package com.obnebex.novopresenter.utils;

public class StudentInfo {
	public String m_name;
	public String m_dev;

	public StudentInfo() {
		m_name = "";
		m_dev = "";
	}

	public String getName() {
		return m_name;
	}
	
	public void setName(String m_name) {
		this.m_name = m_name;
	}

	public String getDev() {
		return m_dev;
	}

	public void setDev(String m_dev) {
		this.m_dev = m_dev;
	}
}
