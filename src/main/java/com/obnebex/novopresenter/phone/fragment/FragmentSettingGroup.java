/*
 * Lists the grouping XML files in the activity's xml_folder and lets the user pick one.
 * loadXmlList fills the activity-owned xml_lis and setting_xml_adapter; it runs when the view is
 * created and again from the refresh button. Tapping an item stores its path in
 * context.selected_xml, passes it to NovoConstant.readFile and rebuilds the adapter with that item
 * selected. When the folder is missing, it is created with a README file and nothing is listed
 * that time.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.SettingXMLAdapter;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.SingleMediaScanner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FragmentSettingGroup extends Fragment {
    protected final static String LOG_TAG = "FragmentSettingGroup";
    private NovoPresenterActivity context;
    private ListView setting_xml_listview;
    private Button refresh_group;

    public FragmentSettingGroup() {
    }

    public static FragmentSettingGroup newInstance() {
        FragmentSettingGroup fg = new FragmentSettingGroup();
        return fg;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NovoPresenterActivity.isInFragmentUser = false;
        this.context = (NovoPresenterActivity) getActivity();

        // Sets the activity's canLeaveApp flag to false whenever this screen is built.
        context.canLeaveApp = false;
        
        View root = inflater.inflate(R.layout.fragment_setting_group, container, false);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing
            }
        });

        refresh_group = (Button) root.findViewById(R.id.refresh_group);
        setting_xml_listview = (ListView) root.findViewById(R.id.setting_xml_listview);
        setting_xml_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(LOG_TAG, "click xml_listview:"+position + " value:"+context.xml_lis.get(position));
                // Position indexes xml_lis directly, which holds because the adapter is built on
                // that same list.
                context.selected_xml = context.xml_lis.get(position);
                NovoConstant.readFile(context.selected_xml);
                // The adapter is rebuilt only if one exists; items can only be tapped after
                // loadXmlList has set an adapter.
                if(context.setting_xml_adapter != null){
                    // The new adapter gets the chosen path and position, and setSelection scrolls
                    // the list to it.
                    context.setting_xml_adapter = new SettingXMLAdapter(context,context.xml_lis,context.xml_lis.get(position),
                            "NovoPresenterActivity");
                    context.setting_xml_adapter.setSelectedPosition(position);
                    setting_xml_listview.setAdapter(context.setting_xml_adapter);
                    setting_xml_listview.setSelection(position);
                    context.delayToSyncRVA(300);
                }
            }
        });
        
        refresh_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh rereads the folder from disk, then opens the copy dialog if no XML file
                // was found.
                loadXmlList();
                context.delayToSyncRVA(300);
                if(context.xml_lis.size() == 0)
                    context.showCopyGroupDialog();
            }
        });




        loadXmlList();
        
        context.delayToSyncRVA(300);
        return root;
    }

    /**
     * Does nothing when xml_folder is null. On the branch that creates the folder, xml_lis is left
     * as it was and the adapter is not touched.
     */
    public void loadXmlList() {
        if(context.xml_folder != null) {
            File f = new File(context.xml_folder);
            if(f.exists() == false) {
                f.mkdirs();
                // Create a README in the new directory.
                File file_read_me = new File(context.read_me);
                // The README's text explains that grouping files belong in this folder.
                String string = "Please put grouping files in this folder.";
                FileWriter writer;
                try {
                    writer = new FileWriter(file_read_me);
                    writer.append(string);
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Scan the file so it shows up.
                @SuppressWarnings("unused")
                SingleMediaScanner scanner = new SingleMediaScanner(context, file_read_me);
            } else {
                // Cleared before refilling, so repeated refreshes do not duplicate entries.
                context.xml_lis.clear();
                File[] files = f.listFiles();
                // listFiles returns null if the path is not a readable directory, and then nothing
                // is listed.
                for(int i=0;files != null && i< files.length; i++) {
                    // Absolute paths are stored, and they are what selected_xml and
                    // NovoConstant.readFile receive.
                    String file_name = files[i].getAbsolutePath();
                    // The extension check ignores case: with a.xml, B.XML and notes.txt in the
                    // folder, the first two are listed.
                    if(file_name.toLowerCase().endsWith(".xml")) {
                        context.xml_lis.add(file_name);
                    }
                }
                // If no files are found the old adapter is taken off the list view, since the list
                // it shares has just been emptied.
                if(context.xml_lis.size() > 0) {
                    // The new adapter shares xml_lis and is given an empty selection string,
                    // unlike the item-click path, which passes the chosen path.
                    context.setting_xml_adapter = new SettingXMLAdapter(context,context.xml_lis,"",
                            "NovoPresenterActivity");
                    setting_xml_listview.setAdapter(context.setting_xml_adapter);
                } else {
                    setting_xml_listview.setAdapter(null);
                }
            }
        }
    }
}
