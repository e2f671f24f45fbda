/*
 * ArrayAdapter builds both the selected view and each drop-down row, then withImage sets the
 * drawable found at the same index of the images array as that row's left image.
 */
package com.selvaria.mobrecharge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

// Spinner adapter showing each name with its image beside it (0 = no image)
public class CustomAdapter extends ArrayAdapter<String> {
    private final Integer[] images;

    /**
     * images needs an entry for every position in objects, or withImage throws
     * ArrayIndexOutOfBoundsException. The layout resource must be a bare TextView, or the casts in
     * getView and getDropDownView fail.
     */
    public CustomAdapter(Context context, int textViewResourceId, String[] objects, Integer[] images) {
        super(context, textViewResourceId, objects);
        this.images = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return withImage(position, (TextView) super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return withImage(position, (TextView) super.getDropDownView(position, convertView, parent));
    }

    private View withImage(int position, TextView row) {
        row.setCompoundDrawablesWithIntrinsicBounds(images[position], 0, 0, 0);
        return row;
    }
}
