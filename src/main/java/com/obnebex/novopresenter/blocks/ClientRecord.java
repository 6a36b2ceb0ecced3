/*
 * Plain mutable record that CommTask fills from each entry of the box's user list; its string
 * fields start empty rather than null.
 */
package com.obnebex.novopresenter.blocks;

/**
 * One user as the receiver box lists it: its id on the box, the name it connected with, its
 * state (a Common.STATE value) and its device type (a Common.OS_DEV_TYPE value). user_name is
 * the name a group list gives the user; isOnLine tells whether a group member is connected.
 */
public class ClientRecord {
    public int device_id;
    public String device_name = "";
    public int device_state;
    public int device_type;
    public String user_name = "";
    public boolean isOnLine = true;
    /**
     * Read from each user-list entry, right after the name.
     */
    public boolean isTeacher;
}
