/*
 * Binds a list of OneDriveObject entries to rows built from office_list_row. Folder rows show just
 * a title, or a greyed unsupported label when the title is null. File rows show the name, an icon
 * picked from the lower-cased extension, a formatted creation date and a size scaled to bytes, KB,
 * MB or GB. Icons, colors and the label are loaded once in the constructor and shared by every
 * row, and the static NovoPresenterActivity.bTablet flag decides whether row text is forced to
 * white.
 */
package com.obnebex.novopresenter.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.utils.NovoConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OneDriveAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Replaced by the constructor with the caller's list, so getDriveList hands back that same
     * list, and later edits to it show up after notifyDataSetChanged.
     */
    ArrayList<OneDriveObject> lis = new ArrayList<OneDriveObject>();

    /**
     * Decoded once from drawables and reused by every row, instead of being decoded on each
     * getView call.
     */
    private Bitmap office_folder , office_word, office_excel ,
            office_powerpoint , pdf_bmp, image_icon, txt_icon, html_icon , video_icon ,unknow_icon, audio_icon;

    /**
     * White is forced on row text for phones; grey marks a folder row that has no title.
     */
    private int color_grey, color_white;

    /**
     * Shown in place of the title for a folder entry whose title is null.
     */
    private String file_not_support;

    public OneDriveAdapter(Context context, ArrayList<OneDriveObject> lis) {
        mInflater = LayoutInflater.from(context);
        this.lis = lis;

        file_not_support = context.getResources().getString(R.string.file_not_support);
        color_grey =  context.getResources().getColor(R.color.dk_grey);
        color_white =  context.getResources().getColor(R.color.white);

        office_folder = BitmapFactory.decodeResource(context.getResources(), R.drawable.office_folder);
        office_word = BitmapFactory.decodeResource(context.getResources(), R.drawable.office_word);
        office_excel = BitmapFactory.decodeResource(context.getResources(), R.drawable.office_excel);
        office_powerpoint = BitmapFactory.decodeResource(context.getResources(),R.drawable.office_powerpoint);

        pdf_bmp = BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_file_pdf);
        image_icon = BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_file_image);
        txt_icon = BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_file_txt);
        html_icon = BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_file_html);
        video_icon = BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_file_video);
        unknow_icon = BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_file_unknown);
        audio_icon = BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_file_audio);
    }

    @Override
    public int getCount() {
        return lis.size();
    }

    @Override
    public Object getItem(int position) {
        return lis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so no state from a previous row has to be reset
        // before filling it.
        View view = mInflater.inflate(R.layout.office_list_row, null);
        OneDriveObject drive_item = lis.get(position);
        boolean bFolder = drive_item.bFolder;

        TextView folder_name = (TextView) view.findViewById(R.id.folder_name);
        // Phones (bTablet false) get white text; tablets keep the layout's color.
        if(!NovoPresenterActivity.bTablet){
            folder_name.setTextColor(color_white);
        }

        LinearLayout office_file_layout = (LinearLayout) view.findViewById(R.id.office_file_layout);

        ImageView office_icon = (ImageView) view.findViewById(R.id.office_icon);
        if(bFolder){
            office_icon.setImageBitmap(office_folder);
            String title = drive_item.title;
            if(title != null){
                folder_name.setText(drive_item.title);
            }
            else{
                // A folder with a null title is shown as unsupported: no icon, the grey label
                // instead of a name, and no click listener. The grey color is set after the white
                // one above, so it also wins on phones.
                office_icon.setVisibility(View.GONE);
                folder_name.setText(file_not_support);
                folder_name.setTextColor(color_grey);
                view.setOnClickListener(null);
            }
            folder_name.setVisibility(View.VISIBLE);
            office_file_layout.setVisibility(View.GONE);
        }
        else{
            // File rows hide the single name field and show the layout holding name, date and
            // size.
            folder_name.setVisibility(View.GONE);
            office_file_layout.setVisibility(View.VISIBLE);

            TextView office_file_name  = (TextView) view.findViewById(R.id.office_file_name);
            TextView office_file_date = (TextView) view.findViewById(R.id.office_file_date);
            TextView office_file_size = (TextView) view.findViewById(R.id.office_file_size);

            String filename = drive_item.title;
            // Lower-casing once makes every extension test case-insensitive, e.g. "Report.PDF"
            // gets the PDF icon; the first matching branch decides the icon.
            String lname = filename.toLowerCase();
            if(lname.endsWith(".pdf")){
                office_icon.setImageBitmap(pdf_bmp);
            }
            else if( lname.endsWith(".doc") || lname.endsWith(".docx")){
               office_icon.setImageBitmap(office_word);
            }
            else if( lname.endsWith(".xls") || lname.endsWith(".xlsx")){
                office_icon.setImageBitmap(office_excel);
            }
            else if( lname.endsWith(".ppt") || lname.endsWith(".pptx")){
                office_icon.setImageBitmap(office_powerpoint);
            }
            else if( lname.endsWith(".png") || lname.endsWith(".jpg") || lname.endsWith(".jpeg") ||
                    lname.endsWith(".gif") || lname.endsWith(".bmp")){
                office_icon.setImageBitmap(image_icon);
            }
            else if(NovoConstant.isVideo(filename)){
                office_icon.setImageBitmap(video_icon);
            }
            else if( lname.endsWith(".3gpp") || lname.endsWith(".m4a") || lname.endsWith(".aac")||lname.endsWith(".flac")||lname.endsWith(".mp3")||
                    lname.endsWith(".mid")||lname.endsWith(".xmf")||lname.endsWith(".mxmf")||lname.endsWith(".rtttl")||lname.endsWith(".rtx")||lname.endsWith(".ota")||lname.endsWith(".imy")
                    ||lname.endsWith(".ogg") ||lname.endsWith(".mkv") || lname.endsWith(".wav")  ){
                office_icon.setImageBitmap(audio_icon);
            }
            else if( lname.endsWith(".txt")){
                office_icon.setImageBitmap(txt_icon);
            }
            else if( lname.endsWith(".htm") || lname.endsWith(".html") ){
                office_icon.setImageBitmap(html_icon);
            }
            else{
                // Any extension not matched above falls back to the generic file icon.
                office_icon.setImageBitmap(unknow_icon);
            }
            office_file_name.setText(filename);

            if(!NovoPresenterActivity.bTablet){
                office_file_name.setTextColor(color_white);
            }

            // A new formatter is built per row with the default locale and time zone; createddate
            // must be non-null for format to succeed.
            String pattern = "yyyy/MM/dd HH:mm";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

            String dateString = simpleDateFormat.format(drive_item.createddate);

            office_file_date.setText(dateString);
            if(!bFolder){
                // A missing size is shown as "0 bytes" rather than left blank.
                if(drive_item.size != null){
                    long size =drive_item.size;
                    // The thresholds are strict, so exactly 1024 bytes shows "1024 bytes" and
                    // exactly 1 MiB shows "1024.0 KB"; 1,572,864 bytes is above 1,048,576 and
                    // shows "1.5 MB".
                    if(size >1024*1024*1024){
                        office_file_size.setText(""+roundOneDecimal(size, 1024*1024*1024) +" GB");
                    }
                    else if(size >1024*1024){
                        office_file_size.setText(""+roundOneDecimal(size, 1024*1024) +" MB");
                    }
                    else if(size >1024){
                        office_file_size.setText(""+roundOneDecimal(size, 1024 )+" KB");
                    }
                    else{
                        office_file_size.setText(""+(size) +" bytes");
                    }
                }
                else{
                    office_file_size.setText("0 bytes");
                }
            }
        }

        return view;
    }

    /**
     * Divides as doubles, then rounds to one decimal with Math.round, with halves going up: 1100 /
     * 1024 = 1.074, times 10 is 10.74, which rounds to 11, giving 1.1. Whole values keep a
     * trailing ".0" when concatenated, e.g. "2.0 GB".
     */
    private double roundOneDecimal(long nominator, long denominator) {
        double fraction = (double)nominator/(double)denominator;
        double result = (double)Math.round(10 * fraction) / 10;
        return result;
    }

    /**
     * Returns the adapter's own list, the same one passed to the constructor.
     */
    public ArrayList<OneDriveObject> getDriveList(){
        return lis;
    }
}
