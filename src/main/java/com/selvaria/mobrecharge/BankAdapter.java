/*
 * Shows BankBean entries by bank name in a spinner. The closed view reuses ArrayAdapter's own
 * TextView and sets its text color to black, while each drop-down row is inflated from the
 * spinnertitle layout.
 */
package com.selvaria.mobrecharge;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class BankAdapter extends ArrayAdapter<BankBean> {
    LayoutInflater inflater;
    private Context activity;
    private List<BankBean>data;

    public BankAdapter(Context context, int textViewResourceId, List<BankBean> objects) {
        super(context, textViewResourceId, objects);
        activity = context;
        data = objects;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView first fills the view with the item's toString() text, which the lines
        // below replace with the bank name. The layout passed to the constructor must yield a
        // TextView, or ArrayAdapter throws.
        TextView t=(TextView)super.getView(position, convertView, parent);
        t.setTextColor(Color.parseColor("#000000"));
        t.setText(data.get(position).getBankName());
        return t;
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.spinnertitle, parent, false);
        String bankName = data.get(position).getBankName();
        TextView spnText = (TextView) row.findViewById(R.id.spinnerTargetttl);
        spnText.setText(bankName);
        return row;
    }
}
