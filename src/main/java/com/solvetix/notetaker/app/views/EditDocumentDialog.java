/*
 * Full-screen dialog for renaming a document and changing its tags. The caller sets the document
 * id and the MainActivity before showing it. onCreateView loads the document, its screenshot and
 * tags only when the id is above zero; otherwise the layout is returned unfilled and without
 * listeners. The tag selection lives in the TagCollectionAdapter's selected set: grid taps toggle
 * members, creating a tag adds it, and Save writes the title, passes the set to the manager's add
 * and remove calls, then refreshes the caller's grid.
 */
package com.solvetix.notetaker.app.views;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.managers.BiCDocumentManager;
import com.solvetix.notetaker.app.models.DAO.Document;
import com.solvetix.notetaker.app.models.DAO.Tag;
import com.solvetix.notetaker.app.models.adapters.TagCollectionAdapter;

public class EditDocumentDialog extends DialogFragment {

    /**
     * Id of the document to edit; the constructor sets 0, and any value of zero or below leaves
     * the form empty.
     */
    private Long documentToEdit;
    /**
     * Used for the blank-title alert and the grid refresh after saving, so it must be set before
     * Save is pressed.
     */
    private MainActivity callingActivity;
    /**
     * Loaded once in onCreateView and shared by the Save handler and the tag adapter setup.
     */
    private Document currentDocument;

    public EditDocumentDialog() {
        documentToEdit = 0L;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.edit_document, container, false);
        getDialog().setTitle(R.string.edit_document);

        // Only a positive id loads a document; for 0 none of the fields are filled and no
        // listeners are attached.
        if (documentToEdit > 0) {
            currentDocument = BiCDocumentManager.sharedDocumentManager().getDocumentById(documentToEdit);

            ImageView screenshot = (ImageView) v.findViewById(R.id.edit_document_screenshot);
            screenshot.setImageDrawable(BiCDocumentManager.sharedDocumentManager().getScreenshotForDocument(currentDocument));

            final EditText title = (EditText) v.findViewById(R.id.edit_document_title);
            title.setText(currentDocument.getDocumentTitle());

            Button save = (Button) v.findViewById(R.id.edit_document_save);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View button) {

                    // An empty title shows an alert and nothing is saved or closed; a title made
                    // only of spaces is not empty and is accepted.
                    if(title.getText().toString().isEmpty()){
                        final AlertDialog alertDialog = new AlertDialog.Builder(callingActivity).create();
                        alertDialog.setMessage(getResources().getString(R.string.document_title_blank));
                        alertDialog.setButton(getResources().getString(R.string.okay),  new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                alertDialog.dismiss();
                            }});
                        alertDialog.show();
                    }
                    else {
                    // If the lookup found no document, nothing is saved, but the grid still
                    // refreshes and the dialog closes.
                    if (currentDocument != null) {
                        currentDocument.setDocumentTitle(title.getText().toString());
                        BiCDocumentManager.sharedDocumentManager().saveDocument(currentDocument);

                        // Save the tags
                        GridView tagGridView = (GridView) v.findViewById(R.id.edit_tag_grid_view);
                        TagCollectionAdapter ta = (TagCollectionAdapter) tagGridView.getAdapter();

                        // The adapter's selected set, edited by grid taps and tag creation, goes
                        // to both calls: tags are added first, then the removal call gets the same
                        // set.
                        BiCDocumentManager.sharedDocumentManager().addTagsToDocument(currentDocument, ta.getCurrentlySelectedTags());
                        BiCDocumentManager.sharedDocumentManager().removeUnusedTagsFromDocument(currentDocument, ta.getCurrentlySelectedTags());

                    }

                    // Refreshing before dismissing lets the caller's grid show the new title as
                    // soon as the dialog is gone.
                    callingActivity.refreshGridView();
                    getDialog().dismiss();
                }
                }
            });

            Button create_tag = (Button) v.findViewById(R.id.edit_document_create_tag);
            // Kept so the nested alert listeners can reach this fragment's dialog for a context to
            // show error alerts.
            final EditDocumentDialog editDialog = this;
            create_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View button) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());
                    alert.setTitle(R.string.create_tag_button);

                    final EditText input = new EditText(v.getContext());
                    alert.setView(input);

                    alert.setPositiveButton(R.string.save_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            String value = input.getText().toString();
                            // An empty name shows an error alert and creates nothing.
                            if (value.isEmpty()) {
                                new AlertDialog.Builder(editDialog.getDialog().getContext())
                                        .setTitle(R.string.error)
                                        .setMessage(R.string.folder_name_empty)
                                        .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                return;
                                            }
                                        }).show();
                            }
                            else {
                                Tag t = BiCDocumentManager.sharedDocumentManager().getTagByName(value);
                                // A tag is created only when no tag has that name and the name is
                                // not the reserved "others" label, compared ignoring case; for
                                // example, if that label reads "Others", typing "OTHERS" shows the
                                // already-exists error.
                                if (t == null && !value.equalsIgnoreCase(getResources().getString(R.string.tag_others))) {
                                    t = new Tag();
                                    t.setTitle(value);

                                    // The tag is stored at once, separate from the Save button, so
                                    // it remains even if the dialog is closed without saving; only
                                    // its link to this document waits for Save.
                                    BiCDocumentManager.sharedDocumentManager().saveTag(t);

                                    GridView tagGridView = (GridView) v.findViewById(R.id.edit_tag_grid_view);
                                    TagCollectionAdapter ta = (TagCollectionAdapter) tagGridView.getAdapter();
                                    ta.setHideOthers(true);
                                    ta.notifyDataSetChanged();
                                    // Marks the new tag as selected so Save attaches it; setting
                                    // the adapter again makes the grid redraw with the new tag.
                                    ta.getCurrentlySelectedTags().add(t);

                                    tagGridView.setAdapter(ta);


                                } else {
                                    new AlertDialog.Builder(editDialog.getDialog().getContext())
                                            .setTitle(R.string.error)
                                            .setMessage(R.string.folder_name_exists)
                                            .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    return;
                                                }
                                            }).show();
                                }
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
            });

            // The grid starts with the document's stored tags selected, with badges and the
            // "others" entry hidden.
            GridView tagGridView = (GridView) v.findViewById(R.id.edit_tag_grid_view);
            TagCollectionAdapter ta = new TagCollectionAdapter(v.getContext());
            ta.setCurrentlySelectedTags(BiCDocumentManager.sharedDocumentManager().getTagsByDocument(currentDocument));
            ta.setHideBadge(true);
            ta.setHideOthers(true);
            tagGridView.setAdapter(ta);

            tagGridView.setOnItemClickListener(new GridView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> gridView, View view, int position,
                                        long id) {

                    GridView tagGridView = (GridView) gridView;
                    TagCollectionAdapter ta = (TagCollectionAdapter) tagGridView.getAdapter();

                    // Each cell carries its Tag as the view tag; whether a tap adds or removes it
                    // depends on how Tag compares in the selected collection.
                    Tag currentTag = (Tag) view.getTag();

                    // Toggle the selection of the tapped tag
                    if (ta.getCurrentlySelectedTags().contains(currentTag)) {
                        ta.getCurrentlySelectedTags().remove(currentTag);
                    } else {
                        ta.getCurrentlySelectedTags().add(currentTag);
                    }

                    // Setting the adapter again and notifying makes every cell redraw with its new
                    // selection state.
                    tagGridView.setAdapter(ta);
                    ta.notifyDataSetChanged();
                }
            });

        }

        return v;
    }

    public void setCallingActivity(MainActivity mainActivity) {
        this.callingActivity = mainActivity;
    }

    /**
     * Must be called before the view is created, since onCreateView reads the id only once.
     */
    public void setDocumentToEdit(Long documentID) {
        this.documentToEdit = documentID;
    }
}
