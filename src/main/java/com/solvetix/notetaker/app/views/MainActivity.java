package com.solvetix.notetaker.app.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.managers.BiCDocumentManager;
import com.solvetix.notetaker.app.managers.ManagerDaoContext;
import com.solvetix.notetaker.app.models.DAO.DaoMaster;
import com.solvetix.notetaker.app.models.DAO.DaoSession;
import com.solvetix.notetaker.app.models.DAO.Document;
import com.solvetix.notetaker.app.models.DAO.Tag;
import com.solvetix.notetaker.app.models.DOM.BiCOrderBy;
import com.solvetix.notetaker.app.models.DOM.BiCDocumentTheme;
import com.solvetix.notetaker.app.models.adapters.DocumentByTypeCollectionAdapter;
import com.solvetix.notetaker.app.models.adapters.DocumentCollectionAdapter;
import com.solvetix.notetaker.app.models.adapters.TagCollectionAdapter;
import com.flurry.android.FlurryAgent;

import java.util.List;
import java.util.Locale;

/**
 * The main screen lists documents and tags in grids. It owns the database session that the
 * document manager reads through ManagerDaoContext, and it handles the settings and info popup
 * menus.
 */
public class MainActivity extends Activity implements ManagerDaoContext, PopupMenu.OnMenuItemClickListener {

    // Database access
    private DaoMaster daoMaster_;
    /**
     * Set up in onCreate before anything queries the document manager, and handed out through
     * daoSession().
     */
    private DaoSession daoSession_;
    private Cursor cursor_;
    private SQLiteDatabase db_;
    private static Context context;

    TextView title;

    @Override
    public DaoSession daoSession() { return daoSession_; }

    // The primary grid view that shows all the files
    GridView gridView;

    // The collection of three grid views that show all the files in each type category
    GridView typeBusinessGridView;
    GridView typeStudentGridView;
    GridView typeHomeGridView;
    LinearLayout typeGridsContainer;

    // Whether the files should be filtered by type
    boolean isFilteringByType = false;

    // Whether the grids are in edit mode
    boolean isCurrentlyEditing = false;

    /**
     * @brief Sets up the layout, the grid adapters and their listeners.
     */
    private void initialise(){

        // Give the document manager this activity as its context
        BiCDocumentManager.sharedDocumentManager().setContext(this);

        // Create the others tag if it doesn't exist yet. This tag will be used very often.
        if (BiCDocumentManager.sharedDocumentManager().getTagById(1L) == null){
            Tag othersTag = new Tag();
            othersTag.setTitle("tag_others");
            BiCDocumentManager.sharedDocumentManager().saveTag(othersTag);
        }

        // Set the layout view up. Find any view references that are need
        setContentView(R.layout.grid_layout);

        // Get the title label from the view
        this.title = (TextView) this.findViewById(R.id.app_title);

        // find the sort by date radio button.
        RadioButton rdDate = (RadioButton)findViewById(R.id.list_document_sortby_date_button);
        // A transparent button drawable hides the radio circle, so the group looks like a
        // segmented control.
        rdDate.setButtonDrawable(android.R.color.transparent);

        // find the sort by alphabet radio button
        RadioButton rdAZ = (RadioButton)findViewById(R.id.list_document_sortby_alphabet_button);
        rdAZ.setButtonDrawable(android.R.color.transparent);

        // find the sort by type radio button
        RadioButton rdType = (RadioButton)findViewById(R.id.list_document_sortby_type_button);
        rdType.setButtonDrawable(android.R.color.transparent);

        gridView = getDocumentGridView(R.id.grid_view);
        gridView.setAdapter(new DocumentCollectionAdapter(this));

        // Set up three separate grid views for each type category
        typeBusinessGridView = getDocumentGridView(R.id.grid_view_business);
        typeBusinessGridView.setAdapter(new DocumentByTypeCollectionAdapter(this, BiCDocumentTheme.WORK));

        typeStudentGridView = getDocumentGridView(R.id.grid_view_student);
        typeStudentGridView.setAdapter(new DocumentByTypeCollectionAdapter(this, BiCDocumentTheme.STUDENT));

        typeHomeGridView = getDocumentGridView(R.id.grid_view_home);
        typeHomeGridView.setAdapter(new DocumentByTypeCollectionAdapter(this, BiCDocumentTheme.HOME));

        // Find the container view for all of the type grid views
        typeGridsContainer = (LinearLayout) findViewById(R.id.type_grids_container);

        // Hide this container to start with
        typeGridsContainer.setVisibility(View.GONE);

        // Find the grid view that holds the tags
        GridView tagGridView = (GridView) findViewById(R.id.tag_grid_view);
        tagGridView.setAdapter(new TagCollectionAdapter(this));

        // Set the listener to handle when users click on tags
        tagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Get the tag grid view
                GridView tagGridView = (GridView) parent;

                // Get the tag adapter
                TagCollectionAdapter ta = (TagCollectionAdapter) tagGridView.getAdapter();

                // Get the tag that was tapped
                Tag currentTag = (Tag)view.getTag();

                // Check to see if the user selected the others option
                if (currentTag.getId().equals(1L)){

                    // Also check to see if the current tag has already been tapped
                    if (ta.getCurrentlySelectedTags().contains(currentTag)){

                        // If it has we just need to uncheck it
                        ta.getCurrentlySelectedTags().remove(currentTag);

                    } else {

                        // Otherwise we need to deselect all other tags and add this one
                        ta.getCurrentlySelectedTags().clear();
                        ta.getCurrentlySelectedTags().add(currentTag);

                    }

                } else {

                    // Check to see if we need to remove the others tag if it was set
                    for (Tag t : ta.getCurrentlySelectedTags()){
                         if (t.getId().equals(1L)){
                            ta.getCurrentlySelectedTags().remove(t);
                            break;
                         }
                    }

                    // Tapping a normal tag again deselects it, so several normal tags can be
                    // selected at once.
                    if (ta.getCurrentlySelectedTags().contains(currentTag)){
                        ta.getCurrentlySelectedTags().remove(currentTag);
                    } else {
                        ta.getCurrentlySelectedTags().add(currentTag);
                    }
                }

                // Setting the same adapter again forces the grid to rebind all of its cells with
                // the new selection.
                tagGridView.setAdapter(ta);

                // Update the document grid view
                refreshGridView();

            }
        });

        RadioGroup segmentControl = (RadioGroup) findViewById(R.id.list_document_sort_filter);
        segmentControl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup control, int checkedIndex) {

                // Get the document adapter so we can change its sort order
                DocumentCollectionAdapter ga = (DocumentCollectionAdapter)gridView.getAdapter();

                // Make a decision based on the current checked index
                int checkedId = control.getCheckedRadioButtonId();
                // Sorting by type leaves the adapter's sort filter unchanged. It only sets the
                // flag that makes refreshGridView swap the single grid for the three type grids.
                if (checkedId == R.id.list_document_sortby_date_button){
                    ga.setSortFilter(BiCOrderBy.BiCOrderByDate);
                    isFilteringByType = false;
                } else if (checkedId == R.id.list_document_sortby_alphabet_button){
                    ga.setSortFilter(BiCOrderBy.BiCOrderByAZ);
                    isFilteringByType = false;
                } else if (checkedId == R.id.list_document_sortby_type_button){
                    isFilteringByType = true;
                }

                // Refresh the grid view
                ga.notifyDataSetChanged();
                gridView.setAdapter(ga);
                refreshGridView();
            }
        });

        // Check to see if the help window has already been showed
        SharedPreferences settings = getSharedPreferences("BiCApplicationSettings", MODE_PRIVATE);
        // Only the presence of the key is checked, not its value, so the help dialog shows once
        // per install. onShowHelp does not use its view, so null is accepted.
        if (!settings.contains("mainActivityFirstLoad")){

            // Show the info dialog if we haven't opened the app before
            onShowHelp(null);

            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("mainActivityFirstLoad", true);
            editor.commit();
        }
    }

    public GridView getDocumentGridView(int viewId){

        GridView gridView = (GridView) this.findViewById(viewId);
        // All four document grids share one empty view.
        gridView.setEmptyView(findViewById(R.id.empty_grid_view));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent i = new Intent(getApplicationContext(), CanvasActivity.class);
                // Each document cell must carry its document id as a Long in its view tag. Any
                // other tag type makes this cast throw.
                i.putExtra("documentId", (Long)v.getTag());
                startActivity(i);
            }
        });

        return gridView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

        // Save the application context
        MainActivity.context = getApplicationContext();

        // Get database master
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "bic-db", null);
        db_ = helper.getWritableDatabase();
        daoMaster_ = new DaoMaster(db_);
        daoSession_ = daoMaster_.newSession();

        // The database session has to exist before this call, because refreshLanguage ends in
        // initialise, which looks up and may save the others tag through the document manager that
        // is handed this activity.
        refreshLanguage();
        initialise();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    protected void onPause(){
        // Sets the exit animation for this activity as another screen, such as the canvas, takes
        // over.
        overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
        super.onPause();
    }

    @Override
    protected void onStop(){
        super.onStop();

        FlurryAgent.onEndSession(this);
    }

    /**
     * @brief Opens up the create new document dialog.
     * @param view - the context view the dialog was tapped on
     */
    public void onCreateNewDocument(View view) {

        // Any dialog already shown under the "dialog" tag is removed first, so only one of these
        // dialogs is open at a time. Adding the transaction to the back stack lets Back dismiss
        // it.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        NewDocumentDialog newDocumentDialog = new NewDocumentDialog(this);

        // Tell the dialog who its calling activity is
        newDocumentDialog.setCallingActivity(this);

        newDocumentDialog.show(ft, "dialog");
    }

    /**
     * @brief Toggles edit mode for the documents and tags.
     */
    public void onToggleEditMode(View view){

        // The view must be the edit button itself. Its text and the title are swapped to match the
        // new mode.
        Button edit = (Button)view;

        if (isCurrentlyEditing){
            edit.setText(R.string.edit_button);
            this.title.setText(R.string.my_files);
            isCurrentlyEditing = false;
        } else {
            edit.setText(R.string.done_button);
            this.title.setText(R.string.edit_files);
            isCurrentlyEditing = true;
        }

        refreshGridView();

        GridView tagView = (GridView)findViewById(R.id.tag_grid_view);
        TagCollectionAdapter ta = (TagCollectionAdapter)tagView.getAdapter();

        // The tag adapter keeps its own edit flag and flips it here, not from isCurrentlyEditing.
        // The two stay in step only if they start in the same state.
        if (ta.isCurrentlyEditing()){
            ta.setCurrentlyEditing(false);
        } else {
            ta.setCurrentlyEditing(true);
        }

        // Update this views adapter
        ta.notifyDataSetChanged();
        tagView.setAdapter(ta);
    }

    public void onShowSettings(View view) {

        PopupMenu popup = new PopupMenu(this, view);
        popup.inflate(R.menu.settings_menu);
        popup.setOnMenuItemClickListener(this);

        SharedPreferences settings = getSharedPreferences("BiCApplicationSettings", MODE_PRIVATE);
        Boolean leftHanded =  settings.getBoolean("leftHanded", false);
        // The indices must match the order in settings_menu: item 0 is the handedness submenu (0
        // right, 1 left) and item 1 is the language submenu (0 en, 1 fr, 2 pt, 3 es). A stored
        // language outside these four leaves no language item checked.
        if (leftHanded) popup.getMenu().getItem(0).getSubMenu().getItem(1).setChecked(true);
        else popup.getMenu().getItem(0).getSubMenu().getItem(0).setChecked(true);

        String language = settings.getString("language", "en");
        if (language.equals("en")) popup.getMenu().getItem(1).getSubMenu().getItem(0).setChecked(true);
        else if (language.equals("fr")) popup.getMenu().getItem(1).getSubMenu().getItem(1).setChecked(true);
        else if (language.equals("pt")) popup.getMenu().getItem(1).getSubMenu().getItem(2).setChecked(true);
        else if (language.equals("es")) popup.getMenu().getItem(1).getSubMenu().getItem(3).setChecked(true);

        popup.show();
    }

    /**
     * @brief Opens the help window
     * @param view - the context view that the dialog was opened from
     */
    public void onShowHelp(View view) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        HelpDialog newHelpDialog = new HelpDialog();

        // Tell the dialog who it's calling activity is
        newHelpDialog.setCallingActivity(this);

        newHelpDialog.show(ft, "dialog");
    }

    /**
     * @brief Shows the info menu.
     * @param view - the context view on main screen the menu was called from
     */
    public void onAddInfo(View view) {

        PopupMenu popup = new PopupMenu(this, view);
        popup.inflate(R.menu.info_menu);
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    /**
     * @brief Asks for confirmation and deletes a document from the database.
     * @param view - the context view the dialog was tapped on
     */
    public void onDeleteDocument(final View view){

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:

                        // Retrieve the delete button, whose tag holds the document id
                        ImageButton del = (ImageButton) view;

                        // Check the tag is a document id
                        if (del.getTag() instanceof Long)
                            BiCDocumentManager.sharedDocumentManager().deleteDocument((Long) del.getTag());

                        // Refresh the view
                        refreshGridView();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.confirm_delete_document)
                .setPositiveButton(R.string.delete_yes, dialogClickListener)
                .setNegativeButton(R.string.delete_no, dialogClickListener).show();
    }

    /**
     * @brief Opens a popup window to allow the user to edit document title, tags and type
     */
    public void onEditDocument(final View view){

        final ImageButton edit = (ImageButton)view;

        if (edit.getTag() instanceof Long){

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            // Create and show the dialog.
            EditDocumentDialog editDocumentDialog = new EditDocumentDialog();

            // Tell the dialog which document needs editing
            editDocumentDialog.setDocumentToEdit((Long)edit.getTag());

            // Tell the dialog who it's calling activity is
            editDocumentDialog.setCallingActivity(this);

            editDocumentDialog.show(ft, "dialog");

        }
    }

    public void onDeleteTag(final View view){

        final ImageButton del = (ImageButton)view;

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                        case DialogInterface.BUTTON_POSITIVE:

                        // Check the tag is a tag id
                            if (del.getTag() instanceof Long)
                                BiCDocumentManager.sharedDocumentManager().deleteTag((Long) del.getTag());

                        // Refresh the view
                        refreshGridView();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                }
            }
        };

        String msg;
        // The linked documents are looked up before asking, so the warning can list every title
        // that uses the tag. Each title is wrapped in newlines. With no linked documents, the
        // plain confirmation is used instead.
        List<Document> linkedDocuments = BiCDocumentManager.sharedDocumentManager().getDocumentsByTag(
                BiCDocumentManager.sharedDocumentManager().getTagById((Long) del.getTag()));

        if (linkedDocuments.size() > 0){

            msg = getResources().getString(R.string.confirm_delete_tag_documents);
            for (Document d : linkedDocuments){
                msg += "\n" + d.getDocumentTitle() + "\n";
            }

        } else {

            msg = String.format(getResources().getString(R.string.confirm_delete_tag));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setPositiveButton(R.string.delete_yes, dialogClickListener)
                .setNegativeButton(R.string.delete_no, dialogClickListener).show();

    }

    public void onEditTag(final View view){

        final ImageButton button = (ImageButton) view;

        // The button's view tag must hold the tag id as a Long.
        final Tag currentTag = BiCDocumentManager.sharedDocumentManager().getTagById((Long) view.getTag());

        AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
        alert.setTitle(R.string.edit_tag);

        final EditText input = new EditText(view.getContext());
        input.setText(currentTag.getTitle());
        alert.setView(input);

        final MainActivity activity = this;

        alert.setPositiveButton(R.string.save_button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                String value = input.getText().toString();

                // Only an exactly empty name is rejected. A name of just spaces is saved as is.
                // The edit dialog has already closed, so after the warning the user must open it
                // again.
                if (value.isEmpty()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                    alertDialog.setMessage(getResources().getString(R.string.folder_name_empty));
                    alertDialog.setButton(getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                      }
                    });
                    alertDialog.show();
                } else {
                    currentTag.setTitle(value);
                    BiCDocumentManager.sharedDocumentManager().saveTag(currentTag);
                    refreshGridView();
                }
            }
        });

        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
            }
        });

        alert.show();
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Refresh the tag and document grid views
        refreshGridView();
    }

    /**
     * @brief Refreshes the adapters for the document and tag grid views.
     */
    public void refreshGridView(){

        // Update the tag grid view first
        GridView tagGridView = (GridView)findViewById(R.id.tag_grid_view);
        // The tag grid is updated first because its adapter owns the set of selected tags that
        // filters every document grid below.
        TagCollectionAdapter ta = (TagCollectionAdapter)tagGridView.getAdapter();
        ta.notifyDataSetChanged();
        tagGridView.setAdapter(ta);

        // Only one layout is visible at a time: either the single sorted grid, or the container
        // holding the three type grids.
        if (!isFilteringByType){

            // Make sure the type grid views are hidden and the main grid view is showing
            typeGridsContainer.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);

            // Update the document grid view
            DocumentCollectionAdapter ga = (DocumentCollectionAdapter)gridView.getAdapter();

            // Every document adapter is handed the same selected-tag collection and the current
            // edit flag, so all grids filter and show edit controls alike.
            ga.setCurrentlySelectedTags(ta.getCurrentlySelectedTags());
            ga.setCurrentlyEditing(isCurrentlyEditing);
            ga.notifyDataSetChanged();
            gridView.setAdapter(ga);


        } else {

            // First ensure the correct views are being shown
            typeGridsContainer.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);

            // Update the business grid view
            DocumentByTypeCollectionAdapter businessAdapter = (DocumentByTypeCollectionAdapter)typeBusinessGridView.getAdapter();
            businessAdapter.setCurrentlySelectedTags(ta.getCurrentlySelectedTags());
            businessAdapter.setCurrentlyEditing(isCurrentlyEditing);
            businessAdapter.notifyDataSetChanged();
            typeBusinessGridView.setAdapter(businessAdapter);

            // Update the student grid view
            DocumentByTypeCollectionAdapter studentAdapter = (DocumentByTypeCollectionAdapter)typeStudentGridView.getAdapter();
            studentAdapter.setCurrentlySelectedTags(ta.getCurrentlySelectedTags());
            studentAdapter.setCurrentlyEditing(isCurrentlyEditing);
            studentAdapter.notifyDataSetChanged();
            typeStudentGridView.setAdapter(studentAdapter);

            // Update the home grid view
            DocumentByTypeCollectionAdapter homeAdapter = (DocumentByTypeCollectionAdapter)typeHomeGridView.getAdapter();
            homeAdapter.setCurrentlySelectedTags(ta.getCurrentlySelectedTags());
            homeAdapter.setCurrentlyEditing(isCurrentlyEditing);
            homeAdapter.notifyDataSetChanged();
            typeHomeGridView.setAdapter(homeAdapter);

        }
    }

    public static Context getAppContext() {
        return MainActivity.context;
    }

    private void showInfoPopup(String title, String url){

        WebView guideView = new WebView(this);
        // JavaScript and zoom are enabled for the info pages. Overriding URL loading keeps
        // followed links inside this popup instead of opening a browser.
        guideView.getSettings().setJavaScriptEnabled(true);
        guideView.getSettings().setBuiltInZoomControls(true);
        guideView.loadUrl(url);

        guideView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(guideView)
                .setPositiveButton(getResources().getString(R.string.done_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {}})
                .show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        SharedPreferences settings = getSharedPreferences("BiCApplicationSettings", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        int itemId = menuItem.getItemId();

        if (itemId == R.id.user_guide_option){

            // Start guide
            showInfoPopup(getResources().getString(R.string.user_guide), getResources().getString(R.string.info_url_userguide));

        } else if (itemId == R.id.privacy_policy_option){

            // Open up privacy policy page
            showInfoPopup(getResources().getString(R.string.privacy_policy), getResources().getString(R.string.info_url_privacy_policy));

        } else if (itemId == R.id.terms_and_conditions_option){

            // Open up terms and conditions page
            showInfoPopup(getResources().getString(R.string.terms_and_conditions), getResources().getString(R.string.info_url_terms));

        } else if (itemId == R.id.copyright_option){

            // Open up copyright policy page
            showInfoPopup(getResources().getString(R.string.copyright), getResources().getString(R.string.info_url_copyright));

        } else if (itemId == R.id.feedback_option){

        // Open up feedback page
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Unlike the other info options, feedback opens outside the app through an ACTION_VIEW
        // intent on the configured URL.
        i.setData(Uri.parse(getResources().getString(R.string.info_url_feedback)));
        startActivity(i);

        } else if (itemId == R.id.right_handed_option){

            // Uncheck the left handed option in the shared preferences
            editor.putBoolean("leftHanded", false);

        } else if (itemId == R.id.left_handed_option){

            // check the left handed option in the shared preferences
            editor.putBoolean("leftHanded", true);

        } else  if (itemId == R.id.language_english_option){

            // Update with English
            editor.putString("language", "en");
            // Language choices commit before refreshLanguage because it reads the language back
            // from the preferences straight away. The handedness options below only put their
            // value and rely on the shared commit at the end.
            editor.commit();

            // refresh this view
            refreshLanguage();

        } else  if (itemId == R.id.language_french_option){

            // Update with French
            editor.putString("language", "fr");
            editor.commit();

            // refresh this view
            refreshLanguage();

        } else  if (itemId == R.id.language_portugese_option){

            // update with Portuguese
            editor.putString("language", "pt");
            editor.commit();

            // refresh the view
            refreshLanguage();

        } else  if (itemId == R.id.language_spanish_option){

            // Update with Spanish
            editor.putString("language", "es");
            editor.commit();

            // refresh this view
            refreshLanguage();
        }

        // This commit is what persists the handedness choice. For the language options it repeats
        // a commit that already happened.
        editor.commit();
        return true;
    }

    public void refreshLanguage(){

        // Get the language settings from the shared preferences
        SharedPreferences settings = getSharedPreferences("BiCApplicationSettings", MODE_PRIVATE);
        String languageToLoad = settings.getString("language", "en");

        // Only the locale is set on this fresh Configuration. It is not read back from the system,
        // and it is applied through onConfigurationChanged rather than by restarting the activity.
        Locale locale = new Locale(languageToLoad);
        // Changing the JVM default locale also affects locale-dependent formatting elsewhere in
        // the process, not just resource lookup.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        onConfigurationChanged(config);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        getBaseContext().getResources().updateConfiguration(newConfig,
                getBaseContext().getResources().getDisplayMetrics());

        // Rebuilding the whole screen here re-inflates the layout with the resources just updated,
        // so every label picks up the new language. All adapters and listeners are created anew,
        // so whatever state the old adapters held is dropped.
        initialise();

    }


}
