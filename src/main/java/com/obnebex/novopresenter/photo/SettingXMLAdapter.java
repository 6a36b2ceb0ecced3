/*
 * Lists paths to setting XML files, and each row shows the group name read from that file and
 * shortened. The row whose path equals selectedItem is highlighted and shows a garbage icon;
 * tapping it deletes the file only if the row's position equals the index last passed to
 * setSelectedPosition. After a delete the path is removed from the shared list, the adapter
 * redraws, and the host activity named by class_name is told to refreshProjection. Highlighting
 * uses the path string while deletion uses the index, so the caller keeps both in step.
 */
package com.obnebex.novopresenter.photo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.markers.MarkersActivity;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.XmlParser;
import com.obnebex.novopresenter.voting.VotingActivity;
import com.lanrobex.sdk.demo.BaseDocumentActivity;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class SettingXMLAdapter extends BaseAdapter {

    @SuppressWarnings("unused")
    private int selectedPosition = -1;	// no selection by default

    private ArrayList<String> xml_lis ;

    private LayoutInflater mInflater;

    /**
     * Kept so the anonymous click listener can call notifyDataSetChanged on this adapter.
     */
    private SettingXMLAdapter adapter;

    private Context context;

    /**
     * file_layout, garbage, file_path and file_name are overwritten by each getView call and hold
     * only the last row built; click handling relies on the captured position, not on these
     * fields.
     */
    private View file_layout;

    private ImageView garbage;

    private String file_path, selectedItem;

    private TextView file_name;
    @SuppressWarnings("unused")
    private XmlParser m_xml_parser;

    /**
     * selected_user_position starts at 0 until setSelectedPosition is called; global_position only
     * records the last position drawn.
     */
    private int selected_user_position, global_position;

    private static final String LOG_TAG = "XMLAdapter";

    /**
     * Must equal the simple name of the host activity class, and context must be an instance of
     * that class, or the cast in the click handler throws ClassCastException; any other name skips
     * the refresh.
     */
    private String class_name;


    public SettingXMLAdapter(Context context, ArrayList<String> xml_lis, String selectedItem, String class_name) {
        this.xml_lis = xml_lis;
        this.context = context;
        this.selectedItem = selectedItem;
        adapter = this;
        mInflater = LayoutInflater.from(context);
        this.class_name = class_name;

    }

    @Override
    public int getCount() {
        return xml_lis.size();
    }

    @Override
    public String getItem(int position) {
        return xml_lis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @TargetApi(16)
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        global_position  = position;

        View view;
        // Tablet and phone rows use different layouts and, further down, different colors.
        if(NovoPresenterActivity.bTablet){
            view = mInflater.inflate(R.layout.setting_xml_list_item, null);
        }
        else{
            view = mInflater.inflate(R.layout.setting_xml_list_item_phone, null);
        }

        file_name = (TextView) view.findViewById(R.id.file_name);

        file_path = xml_lis.get(position);

        file_layout = view.findViewById(R.id.file_layout);

        garbage = (ImageView) view.findViewById(R.id.garbage);
        garbage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only the selected row's file can be deleted
                if(selected_user_position  == position){
                    // If the file is already missing nothing happens: the list and the views are
                    // left unchanged.
                    File file = new File(xml_lis.get(selected_user_position));
                    if(file.exists()) {
                        file.delete();

                        Log.i(LOG_TAG, "delete file :"+xml_lis.get(selected_user_position));

                        // Removes by index after the delete so that notifyDataSetChanged redraws
                        // without this row. selected_user_position is not changed, so it now
                        // points at the path that moved up into that index.
                        xml_lis.remove(selected_user_position);

                        adapter.notifyDataSetChanged();

                        if(class_name.equals("NovoPresenterActivity")){

                            // Tablets refresh the projection at once; phones call delayToSyncRVA
                            // with 300 instead.
                            if(NovoPresenterActivity.bTablet){
                                ((NovoPresenterActivity)context).refreshProjection();
                            }
                            else{
                                ((NovoPresenterActivity)context).delayToSyncRVA(300);
                            }
                        }
                        else if(class_name.equals("BaseDocumentActivity")){
                            ((BaseDocumentActivity)context).refreshProjection();
                        }
                        else if(class_name.equals("InternetActivity")){
                            ((InternetActivity)context).refreshProjection();
                        }
                        else if(class_name.equals("SinglePhotoActivity")){
                            ((SinglePhotoActivity)context).refreshProjection();
                        }
                        else if(class_name.equals("PDFReaderActivity")){
                            ((PDFReaderActivity)context).refreshProjection();
                        }
                        else if(class_name.equals("MarkersActivity")){
                            ((MarkersActivity)context).refreshProjection();
                        }
                        else if(class_name.equals("VotingActivity")){
                            ((VotingActivity)context).refreshProjection();
                        }
                    }

                }

            }

        });

        // Reads the whole file each time the row is drawn and builds the label from its group
        // name.
        String xml_file_content = NovoConstant.readFile(xml_lis.get(position));
        String shorted_file_name  =  NovoConstant.shortenSettingGroupName(NovoConstant.getGroupName(xml_file_content));
        file_name.setText(shorted_file_name);

        // Matches by path string; selectedItem must be non-null because equals is called on it.
        if(selectedItem.equals(xml_lis.get(position))){
            if(NovoPresenterActivity.bTablet){
                file_layout.setBackgroundColor(context.getResources().getColor(R.color.xml_selected_bg));
                file_name.setTextColor(context.getResources().getColor(R.color.host_color));
            }
            else{
                // On phones, selected and unselected rows get the same colors, so only the garbage
                // icon marks the selection.
                file_layout.setBackgroundColor(context.getResources().getColor(R.color.bg_grey));
                file_name.setTextColor(context.getResources().getColor(R.color.sone_name_color));
            }


            garbage.setVisibility(View.VISIBLE);
        }
        else{
            if(NovoPresenterActivity.bTablet){
                file_layout.setBackgroundColor(context.getResources().getColor(R.color.xml_list_bg));
                file_name.setTextColor(context.getResources().getColor(R.color.xml_font_color));
            }
            else{
                file_layout.setBackgroundColor(context.getResources().getColor(R.color.bg_grey));
                file_name.setTextColor(context.getResources().getColor(R.color.sone_name_color));
            }
            garbage.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Sets the index that the garbage click compares with its own row; it does not change which
     * row is highlighted.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selected_user_position = selectedPosition;
    }
}
