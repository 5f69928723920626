package com.solvetix.notetaker.app.models.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.components.ColorListRow;

/**
 * Dieser Adapter ist dafür verantwortlich, das die Farbliste der Farbauswahl angezeigt werden kann.
 * Er erbt von dem {@link android.widget.ArrayAdapter ArrayAdapter} und reagiert auf die Objekte der Klasse {@link com.solvetix.notetaker.app.components.ColorListRow ColorListRow}.
 */
public class ColorListArrayAdapter extends ArrayAdapter<String> {

    /**
     * Der Context
     */
    private final Context context;
    /**
     * Die Liste der Farben
     */
    private final String[] values;

    /**
     * Dies ist der ArrayAdapter für die CollorListRow
     *
     * @param context Der Context
     * @param values  Die Liste an Farben
     */
    public ColorListArrayAdapter(Context context, String[] values) {
        // The superclass gets resource 0 and no list. Count, items and rows all come from values
        // through the overrides below, not from the ArrayAdapter's own storage.
        super(context, 0);
        this.context = context;
        this.values = values;
    }

    public int getCount() {
        return values.length;
    }

    public String getItem(int position) {
        return values[position];
    }

    /**
     * Every color reports id 0, so rows cannot be told apart by id.
     */
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to ColorListRow, so every view this list hands back
        // must come from color_listrow.
        ColorListRow row = (ColorListRow) convertView;

        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // attachToRoot is false because the list attaches the row itself.
            row = (ColorListRow) inflater.inflate(R.layout.color_listrow, parent, false);
        }

        row.setRowColor(values[position]);
        return row;
    }


}
