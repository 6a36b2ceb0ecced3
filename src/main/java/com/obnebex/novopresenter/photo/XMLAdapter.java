/*
 * Supplies a list view with one row per XML file path. Each row shows a group name read from that
 * file's contents, and the row whose path equals the selected item gets highlight background and
 * text colors. The path list and the selected path are fixed at construction, and getView reads
 * and parses the file each time a row is built.
 */
package com.obnebex.novopresenter.photo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.XmlParser;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class XMLAdapter extends BaseAdapter {
    private static final String LOG_TAG = "XMLAdapter";
    private TextView file_name;
    private View file_layout;

    /**
     * File paths backing the rows. Positions index straight into this list, and the row id is the
     * position itself.
     */
    private ArrayList<String> xml_lis;
    private XmlParser m_xml_parser;
    private LayoutInflater mInflater;
    private int selectedPosition = -1;
    private Context context;
    /**
     * Path compared with each row's path by calling equals on it, so it must be non-null.
     */
    private String selectedItem;

    public XMLAdapter(Context context, ArrayList<String> xml_list, String selectedItem) {
        this.xml_lis = xml_list;
        this.context = context;
        this.selectedItem = selectedItem;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return xml_lis.size();
    }

    @Override
    public String getItem(int pos) {
        return xml_lis.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @SuppressLint("ResourceAsColor")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        // Inflates a fresh row on each call without reusing the passed view, so file_name and
        // file_layout refer to the row returned last.
        view = mInflater.inflate(R.layout.xml_list_item, null);
        file_name = (TextView) view.findViewById(R.id.file_name);
        file_layout = view.findViewById(R.id.file_layout);
        // Reads the whole file at this row's path so the displayed name comes from its contents
        // rather than from the path string.
        String xml_file_content = NovoConstant.readFile(xml_lis.get(pos));
        file_name.setText(NovoConstant.getGroupName(xml_file_content));
        if(selectedItem.equals(xml_lis.get(pos))) {
            file_layout.setBackgroundColor(context.getResources().getColor(R.color.xml_selected_bg));
            file_name.setTextColor(context.getResources().getColor(R.color.host_color));
        } else {
            file_layout.setBackgroundColor(context.getResources().getColor(R.color.xml_list_bg));
            file_name.setTextColor(context.getResources().getColor(R.color.xml_font_color));
        }
        return view;
    }
}
