/*
 * A SAX handler that collects a class title, a teacher's name and device, and a list of students
 * from an XML document, then answers questions about the result. Text is buffered in
 * m_currentValue between tags and assigned when an end tag closes. m_is_current_teacher decides
 * whether a name or device belongs to the teacher or to the student being built. A "group" element
 * must open before any "student", because it creates the list. After parsing, the check methods
 * compare teacher and students while ignoring case.
 */
package com.obnebex.novopresenter.utils;

import android.util.Log;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParser extends DefaultHandler {
	private String 					m_class_title;
	private String 					m_teacher_name;
	private String 					m_teacher_device;
	
	private ArrayList<StudentInfo> 	m_studentlist;
	private StudentInfo 		   	m_studentInfo;
	
	/**
	 * This is true from any start tag until the next end tag, so text between a closing tag and
	 * the next opening tag is dropped. Whitespace before a child's start tag is still buffered,
	 * which is why values are trimmed.
	 */
	volatile boolean 					m_currentElement = false;
	private String 					m_currentValue = "";
	/**
	 * It starts true, so name and device elements met before any teacher or student tag fill the
	 * teacher fields. It stays false after a student closes until another teacher tag opens.
	 */
	volatile boolean					m_is_current_teacher = true;
	
	public XmlParser(){
		m_class_title 		= "";
		m_teacher_name 		= "";
		m_teacher_device 	= "";
		
	}
	
	public String getClassTitle(){
		return m_class_title;
	}
	
	public String getTeacherName(){
		return m_teacher_name;
	}
	
	public String getTeacherDevice(){
		return m_teacher_device;
	}
	
	public ArrayList<StudentInfo> getStudentList(){
		return m_studentlist;
	}
	
	public void showAll(){
		if ( !m_studentlist.isEmpty()){
			int sz = m_studentlist.size();
			for ( int i = 0 ; i < sz ; i++){
				StudentInfo stuinfo = m_studentlist.get(i);
				Log.i("XML", "name=" + stuinfo.getName());
				Log.i("XML", "device=" + stuinfo.getDev());
			}
		}
	}
	
	/**
	 * Matching prefers the teacher's device: it is compared with the student's device, or with the
	 * student's name when that device is empty. With no teacher device, the teacher name is
	 * compared with the student's name, or with the student's device when the name is empty.
	 * Example: teacher device "PC1" and a student with empty device and name "pc1" give true.
	 */
	public boolean isTeacherSameAsStudent(){
		if ( m_studentlist != null && m_studentlist.size() > 0 ){
			for ( int i = 0 ; i < m_studentlist.size() ; i++){
				String  s_name = m_studentlist.get(i).getName();
				String  s_device = m_studentlist.get(i).getDev();
				if ( m_teacher_device.length() > 0 ){
					if ( s_device.length() > 0 ){
						if ( m_teacher_device.equalsIgnoreCase(s_device) )
							return true;
					}else{
						if ( s_name.length() > 0 )
							if ( m_teacher_device.equalsIgnoreCase(s_name) )
								return true;
					}
				}else if ( s_name.length() > 0 ){
					if ( m_teacher_name.length() > 0 )
						if ( m_teacher_name.equalsIgnoreCase(s_name) )
							return true;
				}else if ( s_device.length() > 0 && m_teacher_name.length() > 0 && m_teacher_name.equalsIgnoreCase(s_device) )
					return true;
			}
		}
		return false;
	}

	/**
	 * Checks every ordered pair of distinct students, using trimmed values, for the same device or
	 * the same name. When one side lacks a name or a device, its remaining value is compared with
	 * the other's name or device. Example: names "" and "tab" with devices "Tab" and "" give true.
	 * The work grows with the square of the list size.
	 */
	public boolean isStudentDuplicateName(){
		if ( m_studentlist != null && m_studentlist.size() > 0 ){
			for ( int i = 0 ; i < m_studentlist.size() ; i++){
				for ( int j = 0 ; j < m_studentlist.size() ; j++){
					if ( i != j ){
						String  i_name = m_studentlist.get(i).getName().trim();
						String  j_name = m_studentlist.get(j).getName().trim();
						String  i_device = m_studentlist.get(i).getDev().trim();
						String  j_device = m_studentlist.get(j).getDev().trim();
						
						// same device
						if ( i_device.length() > 0 && j_device.length() > 0 && i_device.equalsIgnoreCase(j_device)  ){
							return true;
						}else if ( i_name.length() > 0 && j_name.length() > 0 && i_name.equalsIgnoreCase(j_name) ){
							return true;
						}
						
						if ( i_name.length() == 0 && i_device.length() > 0 ){
							if ( j_device.length() > 0 ){
								if ( i_device.equalsIgnoreCase(j_device) )
									return true;
							}else if ( j_name.length() > 0 ){
								if ( i_device.equalsIgnoreCase(j_name) )
									return true;
							}
						}
						
						if ( j_name.length() == 0 && j_device.length() > 0 ){
							if ( i_device.length() > 0 ){
								if ( j_device.equalsIgnoreCase(i_device) )
									return true;
							}else if ( i_name.length() > 0 ){
								if ( j_device.equalsIgnoreCase(i_name) )
									return true;
							}
						}
						
						if ( i_device.length() == 0 && i_name.length() > 0 ){
							if ( j_name.length() > 0 ){
								if ( i_name.equalsIgnoreCase(j_name) )
									return true;
							}else if ( j_device.length() > 0 ){
								if ( i_name.equalsIgnoreCase(j_device) )
									return true;
							}
						}
						
						if ( j_device.length() == 0 && j_name.length() > 0 ){
							if ( i_name.length() > 0 ){
								if ( j_name.equalsIgnoreCase(i_name) )
									return true;
							}else if ( i_device.length() > 0 ){
								if ( j_name.equalsIgnoreCase(i_device) )
									return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Returns true when the device equals the teacher's device or any student's device, ignoring
	 * case. It returns false whenever the student list is null or empty, even if the teacher
	 * matches.
	 */
	public boolean search(String device){
		boolean ret_flag = false;
		int     sz,i;
		if ( m_studentlist != null && !m_studentlist.isEmpty()){
			if ( m_teacher_device != null && m_teacher_device.equalsIgnoreCase(device) ) {
				Log.i("XML", "found teacher device=" + m_teacher_device);
				ret_flag = true;
			}else {
				sz = m_studentlist.size();
				for ( i = 0 ; i < sz ; i++){
					StudentInfo stuinfo = m_studentlist.get(i);
					if ( stuinfo.getDev().equalsIgnoreCase(device) ){
						ret_flag = true;
						Log.i("XML", "found device=" + stuinfo.getDev());
						break;
					}
				}
			}	
		}
		return ret_flag;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		m_currentElement = true;
		if (qName.equals("group")){
			// Each group element starts a fresh list, which replaces any list from an earlier
			// group.
			m_studentlist = new ArrayList<StudentInfo>();
		}else if (qName.equals("teacher")){
			m_is_current_teacher = true;
		}else if (qName.equals("student")){
			m_is_current_teacher = false;
			m_studentInfo  = new StudentInfo();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		m_currentElement = false;
		
		if (qName.equalsIgnoreCase("class")) { 
			m_class_title =  m_currentValue.trim();		
		}else if (qName.equalsIgnoreCase("name")) {
			if ( m_is_current_teacher ){
				// Teacher and student values are trimmed before they go through
				// NovoConstant.getNewName.
				m_teacher_name = NovoConstant.getNewName(m_currentValue.trim());
			}else{
				m_studentInfo.setName(NovoConstant.getNewName(m_currentValue.trim()));
			}
				
		}else if (qName.equalsIgnoreCase("device")) {
			if ( m_is_current_teacher ){
				m_teacher_device = NovoConstant.getNewName(m_currentValue.trim());
			}else{
				m_studentInfo.setDev(NovoConstant.getNewName(m_currentValue.trim()));
			}
		}else if (qName.equalsIgnoreCase("student")) {
			// The student is added only when its end tag closes, after its name and device have
			// been set.
			m_studentlist.add(m_studentInfo);
		}
		// Clearing the buffer after every end tag keeps one element's text out of the next
		// element's value.
		m_currentValue = "";
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if ( m_currentElement ){
			// SAX may split one run of text across several calls, so the pieces are appended
			// rather than replaced.
			m_currentValue = m_currentValue + new String(ch, start, length);
		}
	}
}
