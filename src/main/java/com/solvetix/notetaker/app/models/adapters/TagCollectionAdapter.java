package com.solvetix.notetaker.app.models.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.managers.BiCDocumentManager;
import com.solvetix.notetaker.app.models.DAO.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Der TagCollectionAdapter dient zum verwalten der Tags in dem Navigationsmenü.
 */
public class TagCollectionAdapter extends BaseAdapter {
    /**
     * Context dient zum initialisieren des Tags.
     */
    private Context mContext;
    /**
     * Ist es momentan möglich den Tag zu editieren.
     */
    private boolean currentlyEditing;
    /**
     * Gibt an, ob die Anzahl der Dokumente pro Tag ausgeblendet wird.
     */
    private boolean hideBadge;

    /**
     * When true, the tag Others is left out. Count, item and id all check this flag, so all three
     * read the same list.
     */
    private boolean hideOthers;
    /**
     * Wird benutzt um zu wissen welche Tags gerade ausgewählt ist.
     */
    private List<Tag> currentlySelectedTags;

    /**
     * Konstruktor des TagCollectionAdapters.
     *
     * @param c Context
     */
    public TagCollectionAdapter(Context c) {
        mContext = c;
        this.currentlyEditing = false;
        this.hideBadge = false;
        this.hideOthers = false;
        this.currentlySelectedTags = new ArrayList<Tag>();
    }

    @Override
    public int getCount() {
        return hideOthers ? BiCDocumentManager.sharedDocumentManager().getAllTagsWithoutOther().size() : BiCDocumentManager.sharedDocumentManager().getAllTags().size();
    }

    @Override
    public Object getItem(int position) {
        return hideOthers ? BiCDocumentManager.sharedDocumentManager().getAllTagsWithoutOther().get(position) : BiCDocumentManager.sharedDocumentManager().getAllTags().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Unlike the document adapters, the row id here is the tag's own id.
        return hideOthers ? BiCDocumentManager.sharedDocumentManager().getAllTagsWithoutOther().get(position).getId() : BiCDocumentManager.sharedDocumentManager().getAllTags().get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem already picks the list according to hideOthers.
        final Tag t = (Tag) getItem(position);

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.list_tag_item, parent, false);
        }

        // Der Tag mit der Id 1 ist der Tag "Sonstige" und kann nicht bearbeitet werden
        if (this.isCurrentlyEditing() && !t.getId().equals(1L)) {
            ImageButton del = (ImageButton) convertView.findViewById(R.id.list_tag_item_delete);
            del.setVisibility(View.VISIBLE);
            del.setTag(t.getId());

            ImageButton edit = (ImageButton) convertView.findViewById(R.id.list_tag_item_edit);
            edit.setVisibility(View.VISIBLE);
            edit.setTag(t.getId());
        } else {
            convertView.findViewById(R.id.list_tag_item_delete).setVisibility(View.GONE);
            convertView.findViewById(R.id.list_tag_item_edit).setVisibility(View.GONE);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.list_tag_item_text);


        String mText;

        // This tag shows a localized label from resources instead of its stored title.
        if (t.getId().equals(1L)) {
            mText = mContext.getResources().getString(R.string.tag_others);
        } else {
            mText = t.getTitle();
        }

        // Selection is decided by contains, which means by Tag.equals on the selected list.
        if (getCurrentlySelectedTags().contains(t)) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }

        if (!this.isHideBadge()) {
            // The label gets the number of documents for the tag, so a tag with 3 documents shows
            // as its title followed by " (3)".
            mText += " (" + String.valueOf(BiCDocumentManager.sharedDocumentManager().getDocumentsByTag(t).size()) + ")";
        }

        tv.setText(mText);

        // This row is tagged with the Tag object itself, not with an id as in the document lists.
        convertView.setTag(t);

        return convertView;
    }

    /**
     * Gibt den Wert der Boolean-Variable der Variable currentlyEditing zurück.
     *
     * @return Wert der currentlyEditing
     */
    public boolean isCurrentlyEditing() {
        return currentlyEditing;
    }

    /**
     * Deklariert den Wert der Boolean-Variabin den übergebenen Wert.
     *
     * @param currentlyEditing Der neue Wert
     */
    public void setCurrentlyEditing(boolean currentlyEditing) {
        this.currentlyEditing = currentlyEditing;
    }

    /**
     * Returns if the document count badge is hidden.
     *
     * @return true if the badge is hidden
     */
    public boolean isHideBadge() {
        return hideBadge;
    }

    /**
     * Setzt, ob hideBadge gesetzt ist.
     *
     * @param hideBadge Neuer Wert von hideBadge
     */
    public void setHideBadge(boolean hideBadge) {
        this.hideBadge = hideBadge;
    }

    /**
     * Diese Methode gibt alle aktuell ausgewählten Tags zurück.
     *
     * @return List of current selected Tags
     */
    public List<Tag> getCurrentlySelectedTags() {
        return currentlySelectedTags;
    }

    /**
     * Setzt die momentan ausgewählten Tags explizit fest.
     *
     * @param currentlySelectedTags Liste der ausgewählten Tags
     */
    public void setCurrentlySelectedTags(List<Tag> currentlySelectedTags) {
        this.currentlySelectedTags = currentlySelectedTags;
    }

    public void setHideOthers(boolean hideOthers) {
        // Count, item and view read this flag on each call, so changing it while the list is shown
        // changes which list positions refer to.
        this.hideOthers = hideOthers;
    }

    public boolean isHideOthers() {
        return hideOthers;
    }
}
