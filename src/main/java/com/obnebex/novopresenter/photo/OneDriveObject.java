/*
 * Plain mutable record of one drive entry as listed by OneDriveAdapter.
 */
package com.obnebex.novopresenter.photo;

import java.util.Date;

public class OneDriveObject {
    public String id;
    public String parent_id;
    public String title;
    public Date createddate;
    public Long size;
    public  boolean bFolder;

}
