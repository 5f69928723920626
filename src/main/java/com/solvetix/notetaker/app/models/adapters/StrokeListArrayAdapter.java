package com.solvetix.notetaker.app.models.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.components.ColorListRow;

/**
 * Dieser Adapter ist dafür verantwortlich, das die Strichstärkeliste der Strichstärkeauswahl angezeigt werden kann.
 * Er erbt von dem {@link android.widget.ArrayAdapter ArrayAdapter} und reagiert auf die Objekte der Klasse {@link com.solvetix.notetaker.app.components.ColorListRow ColorListRow}.
 */
public class StrokeListArrayAdapter extends ArrayAdapter {
    /**
     * Der Context
     */
    private final Context context;
    /**
     * Die entsprechende Liste an Werten
     */
    private final int[] values;

    /**
     * Dies ist der ArrayAdapter für die ColorListRow
     *
     * @param context Der Context
     * @param values  Die Liste an Werten
     */
    public StrokeListArrayAdapter(Context context, int[] values) {
        // The superclass gets resource 0 and no list. Count and items come from values through the
        // overrides below.
        super(context, 0);
        this.context = context;
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the width as a boxed Integer.
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        // Every width reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast to ColorListRow, so this list must only get rows inflated from
        // color_listrow.
        ColorListRow row = (ColorListRow) convertView;

        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = (ColorListRow) inflater.inflate(R.layout.color_listrow, parent, false);
        }

        // Every row is drawn in black, so only the stroke width differs between entries.
        row.setRowColor("#000000");

        row.setStrokeWidth(values[position]);
        return row;
    }
}
