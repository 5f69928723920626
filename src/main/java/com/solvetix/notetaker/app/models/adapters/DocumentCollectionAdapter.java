package com.solvetix.notetaker.app.models.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.components.FlowLayout;
import com.solvetix.notetaker.app.managers.BiCDocumentManager;
import com.solvetix.notetaker.app.models.DAO.Document;
import com.solvetix.notetaker.app.models.DAO.Tag;
import com.solvetix.notetaker.app.models.DOM.BiCOrderBy;

import java.util.ArrayList;
import java.util.List;

/**
 * Der DocumentCollectionAdapter.
 */
public class DocumentCollectionAdapter extends BaseAdapter {
    /**
     * Context mContext.
     */
    private Context mContext;

    /**
     * the boolean up for editing.
     */
    private boolean currentlyEditing;

    /**
     * Filter der angibt auf was sich die Sortierung bezieht.
     */
    private BiCOrderBy sortFilter;

    /**
     * Liste mit den ausgewählten Tag-Objekten.
     */
    private List<Tag> currentlySelectedTags;

    /**
     * Listet die derzeit ausgewählten Tags auf.
     *
     * @return Liste mit derzeit ausgewählten Tags
     */
    public List<Tag> getCurrentlySelectedTags() {
        return currentlySelectedTags;
    }

    /**
     * Setzt die derzeit ausgewählten Tags.
     *
     * @param currentlySelectedTags Liste mit derzeit ausgewählten Tags
     */
    public void setCurrentlySelectedTags(List<Tag> currentlySelectedTags) {
        // The list is kept by reference, not copied; changes the caller makes later show up on the
        // next query.
        this.currentlySelectedTags = currentlySelectedTags;
    }

    /**
     * beinhaltet einen instanz des Objektes DocumntCollectionAdapter.
     *
     * @param c Context
     */
    public DocumentCollectionAdapter(Context c) {
        mContext = c;
        // New adapters order by date until setSortFilter is called.
        this.sortFilter = BiCOrderBy.BiCOrderByDate;
        this.currentlyEditing = false;
        this.currentlySelectedTags = new ArrayList<Tag>();
    }

    /**
     * returns the number of documents matching the sort filter and the selected tags.
     *
     * @return size
     */
    public int getCount() {
        // Every call queries the manager with the current sort filter and tags, so count, item and
        // view agree only while those two stay unchanged between calls.
        return BiCDocumentManager.sharedDocumentManager().documentsByOrderWithTags(sortFilter, currentlySelectedTags).size();
    }

    /**
     * pulls a item from the Documentmanager.
     *
     * @param position
     * @return returns the item at the position
     */
    public Object getItem(int position) {
        return BiCDocumentManager.sharedDocumentManager().documentsByOrderWithTags(sortFilter, currentlySelectedTags).get(position);
    }

    /**
     * Gibt immer 0 zurück.
     *
     * @return 0
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Erstellt die Ansicht für das Dokument an der angegebenen Position.
     *
     * @return view
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The document is looked up in a newly fetched list. Position must be lower than the count
        // the list last saw.
        Document d = BiCDocumentManager.sharedDocumentManager().documentsByOrderWithTags(sortFilter, currentlySelectedTags).get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_document_item, null);
        }

        //Show Edit/Delete Buttons while editing.
        if (this.isCurrentlyEditing()) {
            ImageButton del = (ImageButton) convertView.findViewById(R.id.list_document_item_delete);
            del.setVisibility(View.VISIBLE);
            // Delete and edit buttons carry the document id, which their click handlers use to
            // find the document.
            del.setTag(d.getId());

            ImageButton edit = (ImageButton) convertView.findViewById(R.id.list_document_item_edit);
            edit.setVisibility(View.VISIBLE);
            edit.setTag(d.getId());
        } else {
            convertView.findViewById(R.id.list_document_item_delete).setVisibility(View.GONE);
            convertView.findViewById(R.id.list_document_item_edit).setVisibility(View.GONE);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.list_document_item_title);
        tv.setText(d.getDocumentTitle());
        tv.setShadowLayer(1, 0, 0, Color.BLACK);

        ImageView iv = (ImageView) convertView.findViewById(R.id.list_document_item_screenshot);
        iv.setImageDrawable(BiCDocumentManager.sharedDocumentManager().getScreenshotForDocument(d));

        List<Tag> tags = BiCDocumentManager.sharedDocumentManager().getTagsByDocument(d);

        FlowLayout mLayout = (FlowLayout) convertView.findViewById(R.id.list_document_item_tags);
        // Recycled rows keep the tag views of their previous document, so they are removed before
        // the current tags are added.
        mLayout.removeAllViewsInLayout();

        for (Tag tag : tags) {

            TextView mTag = (TextView) inflater.inflate(R.layout.list_document_item_tag, null);
            mTag.setText(tag.getTitle());
            mLayout.addView(mTag);
        }

        // The row is tagged with the document id, matching the tag on its buttons.
        convertView.setTag(d.getId());

        return convertView;
    }

    /**
     * returns the sorting filter.
     *
     * @return sortFilter
     */
    public BiCOrderBy getSortFilter() {
        return sortFilter;
    }

    /**
     * sets the sorting filter.
     *
     * @param sortFilter the new sorting filter
     */
    public void setSortFilter(BiCOrderBy sortFilter) {
        // A new filter changes the order of positions. Count, item and view must all see the same
        // filter.
        this.sortFilter = sortFilter;
    }

    /**
     * returns if the user is editing the document list.
     *
     * @return currentlyEditing
     */
    public boolean isCurrentlyEditing() {
        return currentlyEditing;
    }

    /**
     * sets the state of the editing mode.
     *
     * @param currentlyEditing true if the list is in editing mode.
     */
    public void setCurrentlyEditing(boolean currentlyEditing) {
        this.currentlyEditing = currentlyEditing;
    }
}
