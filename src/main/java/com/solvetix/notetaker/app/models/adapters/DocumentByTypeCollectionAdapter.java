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

import java.util.ArrayList;
import java.util.List;

/**
 * Dieser Adapter ist dafür verantwortlich die Liste der {@link com.solvetix.notetaker.app.models.DAO.Document Dokumente} eines Themes anzuzeigen
 */
public class DocumentByTypeCollectionAdapter extends BaseAdapter {
    /**
     * Es wird der Context gespeichert
     */
    private Context mContext;
    /**
     * Die Boolean-Variable für das Editieren des Inhalts
     */
    private boolean currentlyEditing;
    /**
     * Der entsprechende Themes für den BiCDocumentTyp
     */
    private int theme;
    /**
     * Die entsprechenden Tags für den BiCDocumentTyp
     */
    private List<Tag> currentlySelectedTags;

    /**
     * Liste mit den derzeit ausgewählten Tags
     *
     * @return Liste mit ausgewählten Tags
     */
    public List<Tag> getCurrentlySelectedTags() {
        return currentlySelectedTags;
    }

    /**
     * Liste mit ausgewählten Tags auflisten
     *
     * @param currentlySelectedTags Liste mit ausgewählten Tags
     */
    public void setCurrentlySelectedTags(List<Tag> currentlySelectedTags) {
        // The list is stored by reference, so later changes by the caller affect the next count
        // and row lookups.
        this.currentlySelectedTags = currentlySelectedTags;
    }

    /**
     * Repräsentiert ein Objekt vom Typ {@link com.solvetix.notetaker.app.models.adapters.DocumentByTypeCollectionAdapter}
     *
     * @param c     Der Context
     * @param theme Das entsprechende Theme welches angegeben wurde
     */
    public DocumentByTypeCollectionAdapter(Context c, int theme) {
        mContext = c;
        this.theme = theme;
        // Starts outside edit mode, with an empty tag list passed to the manager as the filter.
        this.currentlyEditing = false;
        this.currentlySelectedTags = new ArrayList<Tag>();
    }

    public int getCount() {
        // Each call asks the manager for a freshly filtered list. Count, item and view must use
        // the same theme and tags, or a position may point past the list used by getView.
        return BiCDocumentManager.sharedDocumentManager().documentsByTypeWithTags(theme, currentlySelectedTags).size();
    }

    public Object getItem(int position) {
        return BiCDocumentManager.sharedDocumentManager().documentsByTypeWithTags(theme, currentlySelectedTags).get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0; the document id is carried in view tags instead.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The list is fetched again here, so position must still be below the count the list last
        // asked for.
        Document d = BiCDocumentManager.sharedDocumentManager().documentsByTypeWithTags(theme, currentlySelectedTags).get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_document_item, null);
        }

        //Show Edit/Delete Buttons while editing.
        if (this.isCurrentlyEditing()) {
            ImageButton del = (ImageButton) convertView.findViewById(R.id.list_document_item_delete);
            del.setVisibility(View.VISIBLE);
            // The buttons carry the document id as their tag so their click handlers can tell
            // which document was chosen.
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
        // A recycled row still holds the previous document's tag views; clearing first keeps tags
        // from piling up across documents.
        mLayout.removeAllViewsInLayout();

        for (Tag tag : tags) {
            TextView mTag = (TextView) inflater.inflate(R.layout.list_document_item_tag, null);
            mTag.setText(tag.getTitle());
            mLayout.addView(mTag);
        }

        // The row itself is also tagged with the document id, the same value as on its buttons.
        convertView.setTag(d.getId());

        return convertView;
    }

    /**
     * Diese Methode gibt das Theme des Adapters zurück
     *
     * @return Theme
     */
    public int getTheme() {
        return theme;
    }

    /**
     * Mit dieser Methode wird das Theme des Adapters gesetzt
     *
     * @param theme Das neue Theme
     */
    public void setTheme(int theme) {
        // The new theme only applies from the next count, item or view call onward.
        this.theme = theme;
    }

    public boolean isCurrentlyEditing() {
        return currentlyEditing;
    }

    public void setCurrentlyEditing(boolean currentlyEditing) {
        this.currentlyEditing = currentlyEditing;
    }
}
