/*
 * Lists notes stored as .nbk files under the root folder given by
 * NovoPresenterActivity.notes_folder, using two ListViews that swap visibility. The folder list
 * opens first. Tapping a folder sets currentPath and fills the file list with that folder's notes.
 * Opening or creating a note adds a FragmentNoteFile over main_frame on the back stack. The static
 * FragmentTitle views are shared, so their back button is rebound at each level to step back from
 * note to file list to folder list. onCreate must run before onCreateView, because notes_path and
 * currentPath are set there and the list builders read them.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.phone.adapter.PhoneListViewAdapter;
import com.obnebex.novopresenter.photo.Fragment2;
import com.obnebex.novopresenter.photo.NotesListViewAdapter;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class FragmentNoteList extends Fragment {

    private static final String LOG_TAG = "FragmentNoteList";

    private ListView note_folder_list;
    private ListView note_file_list;
    /**
     * Parallel lists rebuilt together by updateNotesFolder: index i of items is the label shown in
     * the folder list, and index i of paths is the directory that row opens.
     */
    private ArrayList<String> items;
    private ArrayList<String> paths;

    private NovoPresenterActivity context;

    protected String folder_path;
    private File root_folder;
    /**
     * Directory whose notes the file list shows and where createNotesFile writes new notes; it
     * starts at the absolute root path and changes only on a folder tap.
     */
    private String currentPath;
    /**
     * Static, so it is shared by every instance; position 0 makes updateNotesList also collect
     * notes one level below the root.
     */
    public static int selectedNotesFolderPosition = 0;
    public static String notes_path;
    private PhoneListViewAdapter notesListAdapter;

    private EditText note_name;
    private String note_path;
    /**
     * Absolute paths backing the file list in row order, so the row click handler can look up the
     * path by position.
     */
    private ArrayList<String> lis;
    private NotesListViewAdapter adapter;
    protected String folder_name;

    private boolean isShowNoteFile;
    /**
     * The note fragment most recently added; clickBackInNoteFile removes it.
     */
    private FragmentNoteFile nsbf;


    public static FragmentNoteList newInstance() {   
        FragmentNoteList fragment = new FragmentNoteList();
        return fragment;
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Environment.getExternalStorageDirectory();  
        notes_path = NovoPresenterActivity.notes_folder ;
        Log.i(LOG_TAG, "notes root folder:" + notes_path);
        // The result of mkdirs is not checked; the later listFiles calls guard against a null
        // result instead.
        root_folder = new File(notes_path);
        if (!root_folder.exists()) {
            root_folder.mkdirs();
        }
        currentPath = root_folder.getAbsolutePath();  
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  

        NovoPresenterActivity.isInFragmentUser = false;

        context = (NovoPresenterActivity) getActivity();
        View root = inflater.inflate(R.layout.fragment_note_list, container, false);
        
        // Sets up the shared title menu and wires its add-note button to the create-note dialog
        // before the lists are built.
        controlMenuVisible();
        
        note_folder_list = (ListView) root.findViewById(R.id.note_folder_list);
        note_file_list = (ListView) root.findViewById(R.id.note_file_list);

        note_folder_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                note_folder_list.setVisibility(View.GONE);
                note_file_list.setVisibility(View.VISIBLE);

                // Rows map to paths in the order updateNotesFolder added them: rows 0 and 1 both
                // give notes_path, and row 2 is the first entry found under the root.
                folder_path = paths.get(position);
                currentPath = folder_path;
                selectedNotesFolderPosition = position;
                Log.i(LOG_TAG, "folder_path:" + folder_path);
                File folder = new File(folder_path);
                folder_name = folder.getName();

                // Rebinds the title back button so it returns from the file list to the folder
                // list.
                showBackRootNoteList();

                // The folder list is rebuilt before the file list. updateNotesList reads
                // currentPath, which was set from folder_path above.
                updateNotesFolder();
                updateNotesList();
            }   
        });

        note_file_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                String file_name = lis.get(position);
                openNoteFile(file_name);
            }   
        });

        // Only the folder list is filled here; the file list stays empty until a folder is tapped
        // or a note is created.
        updateNotesFolder();
        return root;
    }

    /**
     * Hides the logo and shows the back button bound to the folder-list level; it is called again
     * when leaving a note, so the button always matches the level on screen.
     */
    protected void showBackRootNoteList() {
        FragmentTitle.phone_logo.setVisibility(View.GONE);
        FragmentTitle.phone_back.setVisibility(View.VISIBLE);
        FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                clickBackInNoteFileList();  
            }
        });
    }

    /**
     * Restores the folder list but leaves currentPath alone, so a note created afterwards still
     * goes into the last folder opened.
     */
    protected void clickBackInNoteFileList() {
        note_folder_list.setVisibility(View.VISIBLE);
        note_file_list.setVisibility(View.GONE);

        FragmentTitle.phone_logo.setVisibility(View.VISIBLE);
        FragmentTitle.phone_back.setVisibility(View.GONE);
        FragmentTitle.phone_title_text.setVisibility(View.GONE);
    }

    protected void createNoteFile() {
        showCreateNotesFileWindow();  
    }

    /**
     * Builds a title-less dialog for naming a note; note_name is kept in a field because
     * createNotesFile reads its text after the dialog is dismissed.
     */
    protected void showCreateNotesFileWindow() {
        final Dialog dialog = new Dialog(context, R.style.share_note_style_with_keyboard);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.create_notes_file);
        dialog.show();

        Button yes_create_note = (Button)dialog.findViewById(R.id.yes_create_note); 
        Button no_create_note = (Button)dialog.findViewById(R.id.no_create_note); 
        note_name = (EditText)dialog.findViewById(R.id.note_name); 

        no_create_note.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                NovoConstant.hideSoftKeyboard(context, note_name);
                dialog.dismiss();  
            }
        }); 

        yes_create_note.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                NovoConstant.hideSoftKeyboard(context, note_name);
                dialog.dismiss();  
                // The text field is read after dismiss; on success createNotesFile has already
                // refreshed the file list, and this handler then switches to that list.
                boolean isCreateSuccess = createNotesFile();
                updateNotesFolder();
                note_folder_list.setVisibility(View.GONE);
                note_file_list.setVisibility(View.VISIBLE);

                FragmentTitle.phone_logo.setVisibility(View.GONE);
                FragmentTitle.phone_back.setVisibility(View.VISIBLE);

                // When the name already exists, a toast is shown and the file list stays visible,
                // but no note is opened.
                if (isCreateSuccess) {
                    openNoteFile(note_path);
                }
            }
        }); 
    }

    /**
     * file_name is a full path; the title shows only its last segment, while the new fragment gets
     * the whole path.
     */
    protected void openNoteFile(String file_name) {
        Log.i(LOG_TAG, "openNoteFile");
        showBackInNoteFile(file_name);
        showNoteFileFragment(file_name);
    }
    
    public void showNoteFileFragment(String file_path) {    
        // A new fragment is built for each note and kept in nsbf so the back handler can remove
        // that exact instance.
        nsbf =  FragmentNoteFile.newInstance(file_path);
        showNoteFileFragment();
        isShowNoteFile = true;
    }

    private void showNoteFileFragment(){

        FragmentTransaction   ft = getFragmentManager().beginTransaction();
        // The note is added rather than replaced, so it sits over main_frame; it is put on the
        // back stack so popBackStack can undo the add.
        ft.add(R.id.main_frame, nsbf, "FragmentNoteFile");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.addToBackStack(null);
        ft.commit();
    }
    
    private void showBackInNoteFile(String file_name) {
        File file = new File(file_name);
        String fileName = file.getName();

        FragmentTitle.phone_logo.setVisibility(View.GONE);
        FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
        FragmentTitle.phone_title_text.setText(fileName);

        FragmentTitle.phone_back.setVisibility(View.VISIBLE);
        FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                clickBackInNoteFile();  
            }
        });
    }

    protected void clickBackInNoteFile(){
        // Puts back the folder name from the last folder tap, because the file list is shown again
        // below.
        FragmentTitle.phone_title_text.setText(folder_name);

        FragmentManager fragmentManager = getFragmentManager();      
        int fragment_count = fragmentManager.getBackStackEntryCount();
        Log.i(LOG_TAG, "fragment_count:" + fragment_count);
        // Runs only when the back stack has entries: it pops the add transaction and also commits
        // an explicit removal of nsbf before clearing the flag.
        if(fragment_count > 0){
            fragmentManager.popBackStack();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(nsbf);
            ft.commit();
            isShowNoteFile = false;
        }
        // The back button now returns to the folder level instead of closing a note.
        showBackRootNoteList();
    }


    /**
     * Builds the path from currentPath and the typed name: for example, currentPath
     * "/sd/Notes/Work" and the name "Plan" give "/sd/Notes/Work/Plan.nbk". The path is kept in
     * note_path so the dialog can open it. Returns true only when the file did not exist and
     * createNewFile did not throw.
     */
    protected boolean createNotesFile() {
        boolean isCreateSuccess = false;
        String note_file_name = note_name.getText().toString();
        note_path = currentPath + "/" + note_file_name + ".nbk";
        Log.i(LOG_TAG, "create note file:" + note_path);
        File file = new File(note_path);
        if(!file.exists())
        {
            try {
                file.createNewFile();
                // Refreshes lis and the file-list adapter so the new note appears before it is
                // opened.
                updateNotesList();
                isCreateSuccess = true;
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        else{
            Log.e(LOG_TAG, "already_existed");
            Toast.makeText(context, R.string.already_existed, Toast.LENGTH_SHORT).show();
        }
        return isCreateSuccess;
    }
    
    
    private void controlMenuVisible() {
        // With notes enabled, the note menu is shown and both add masks are hidden.
        if(NovoPresenterActivity.isShowNote){
            FragmentTitle.note_menu_phone.setVisibility(View.VISIBLE);
            FragmentTitle.menu_add_note_mask.setVisibility(View.GONE);
            FragmentTitle.menu_add_subject_mask.setVisibility(View.GONE);
        }
        else{
            FragmentTitle.note_menu_phone.setVisibility(View.GONE);
        }

        // The group save and choose items are hidden and the select mask is shown each time this
        // view is built.
        FragmentTitle.menu_save_group.setVisibility(View.GONE);
        FragmentTitle.menu_choose_group.setVisibility(View.GONE);
        FragmentTitle.menu_select_mask.setVisibility(View.VISIBLE);

        FragmentTitle.menu_add_note.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                FragmentTitle.hideMenu();
                createNoteFile();
            }
        });
    }
    
    /**
     * The first two rows are fixed labels that both point at the root. After them comes every root
     * entry whose name does not end in .nbk, ignoring case, and this includes plain files as well
     * as folders. For example, a root holding "a.nbk", "Work" and "x.txt" gives All, Unfiled, Work
     * and x.txt, with the last two in listFiles order.
     */
    private void updateNotesFolder() {
        Log.i(LOG_TAG, "updateNotesFolder()");

        items = new ArrayList<String>();
        paths = new ArrayList<String>();
        
        String all_notes = context.getResources().getString(R.string.all_notes);
        String unfiled_notes = context.getResources().getString(R.string.unfiled_notes);

        items.add(all_notes);
        paths.add(notes_path);
        items.add(unfiled_notes);
        paths.add(notes_path);

        File notes = new File(notes_path); 
        File[] notes_sub_folders = notes.listFiles();

        // listFiles gives null for an unreadable directory or a non-directory, which leaves only
        // the two fixed rows.
        if (notes_sub_folders != null) {
            for (int i = 0; i < notes_sub_folders.length; i++) {
                if(!notes_sub_folders[i].getName().toLowerCase().endsWith(".nbk")){
                    items.add(notes_sub_folders[i].getName());
                    paths.add(notes_sub_folders[i].getAbsolutePath());
                }
            }
        }

        notesListAdapter = new PhoneListViewAdapter(getActivity(), items, paths, currentPath);
        note_folder_list.setAdapter(notesListAdapter);
    }

    /**
     * Collects the direct children of currentPath whose absolute path ends in ".nbk"; this suffix
     * check is case-sensitive.
     */
    private void updateNotesList() {
        lis = new ArrayList<String>();
        Log.i(LOG_TAG, "updateNotesList currentPath:" + currentPath);
        File dir = new File(currentPath); 
        File[] files = dir.listFiles();

        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                String file_path = files[i].getAbsolutePath();
                if (file_path.endsWith(".nbk")) {
                    lis.add(file_path);
                }
            }
        }

        // Applies only when the root is shown from row 0. Row 1 opens the same path but skips this
        // block, so it lists just the notes sitting directly in the root. Subfolders are searched
        // one level deep, and their suffix check ignores case.
        if (currentPath.equals(notes_path)) {
            if (selectedNotesFolderPosition == 0) {
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory()) {
                            File[] sub_files = files[i].listFiles();
                            // listFiles() returns null when a subfolder can't be read, and this
                            // loop skips that subfolder.
                            for (int j = 0; sub_files != null && j < sub_files.length; j++) {
                                String sub_file_path = sub_files[j].getAbsolutePath();
                                if (sub_file_path.toLowerCase().endsWith(".nbk")) {
                                    lis.add(sub_file_path);
                                }
                            }
                        }
                    }
                }
            }
        }
        
        Log.e(LOG_TAG, "Fragment2.sort_type:" + Fragment2.sort_type);
        // Only these sort types rebuild the adapter; for any other value the file list keeps
        // whatever adapter it already had.
        switch (Fragment2.sort_type) {
        case Fragment2.SORT_DATE_ASCEND:
            sortByDate();
            break;
        case Fragment2.SORT_NAME_ASCEND:
        case Fragment2.SORT_TYPE_ASCEND:
            sortByName();
            break; 
        default:
            break;
        }
    }


    /**
     * Splits lis into directory and file entries, orders each group through Fragment2.sortDate,
     * and puts directories first. The lis entries are .nbk paths, so the directory group holds
     * only entries named with that suffix.
     */
    protected void sortByDate() {
        ArrayList<String> folder = new ArrayList<String>(); 
        ArrayList<String> file = new ArrayList<String>(); 
        for(int i = 0; i < lis.size(); i++){
            File li_file = new File(lis.get(i));
            if(li_file.isDirectory()){
                folder.add(lis.get(i));
                Date lastModDate = new Date(li_file.lastModified());
                System.out.println("folder " + li_file.getName() + ", date:" + lastModDate.toString());
            }
            else{
                file.add(lis.get(i));
            } 
        }

        folder = Fragment2.sortDate(folder, true);
        file = Fragment2.sortDate(file, true);

        System.out.println("##########after sorting file");
        for(int i = 0; i < file.size(); i++){
            File file_i = new File(file.get(i));
            Date lastModDate = new Date(file_i.lastModified());
            System.out.println("file " + file.get(i) + " date:" + lastModDate.toLocaleString());
        }

        // lis is refilled in place rather than replaced, so the row click handler reads the same
        // order the new adapter shows.
        lis.clear();
        for(int i = 0; i < folder.size(); i++){
            lis.add(folder.get(i));
        }
        for(int i = 0; i < file.size(); i++){
            lis.add(file.get(i));
        }

        adapter = new NotesListViewAdapter(getActivity(), lis);
        note_file_list.setAdapter(adapter);
    }


    /**
     * Same split and directories-first merge as sortByDate, but each group is ordered by sortName.
     */
    protected void sortByName() {
        ArrayList<String> folder = new ArrayList<String>(); 
        ArrayList<String> file = new ArrayList<String>(); 
        for(int i = 0; i < lis.size(); i++){
            File li_file = new File(lis.get(i));
            if(li_file.isDirectory()){
                folder.add(lis.get(i));
            }
            else{
                file.add(lis.get(i));
            } 
        }

        folder = sortName(folder);
        file = sortName(file);

        System.out.println("##########after sorting NAME folder");
        for (int i = 0; i < folder.size(); i++) {
            File li_file = new File(folder.get(i));
            System.out.println("folder " + folder.get(i));
        }

        lis.clear();
        for(int i = 0; i < folder.size(); i++){
            lis.add(folder.get(i));
        }
        for(int i = 0; i < file.size(); i++){
            lis.add(file.get(i));
        }

        adapter = new NotesListViewAdapter(getActivity(), lis);
        note_file_list.setAdapter(adapter);
    }


    /**
     * Bubble sort in place by file name, ignoring case. For example, ["b.nbk", "A.nbk"] compares
     * "b.nbk" with "A.nbk", gets a positive result and swaps, giving ["A.nbk", "b.nbk"]. Names
     * that compare equal are swapped as well. Lists of zero or one entries are returned unchanged,
     * and the same list object is returned.
     */
    private ArrayList<String> sortName(ArrayList<String> folder) {
        if (folder.size() > 1) {
            for (int i = 0; i <= folder.size()-1; i++) {
                for (int j=0; j < folder.size()-i-1; j++) {
                    File f1 = new File(folder.get(j));
                    File f2 = new File(folder.get(j+1));
                    if (f1.getName().compareToIgnoreCase(f2.getName()) >= 0) { 
                        String temp = folder.get(j);
                        folder.set(j, folder.get(j+1)); 
                        folder.set(j+1, temp);
                    }
                }
            }
        }
        return folder;
    }
}
