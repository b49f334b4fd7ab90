/*
 * Adapter that lists naatkhwans, one row per entry, each showing the name and how many naats it
 * has. getView inflates a fresh row from R.layout.row on every call and fills both text views from
 * the list item at that position. getItem and getItemId both return the position itself.
 */
package com.dalrelia.app_Naatsharif.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrelia.app_Naatsharif.Model.NaatkhwanObjectModel;
import com.dalrelia.app_Naatsharif.R;

import java.util.List;

public class RowNaatKhwanAdapter extends BaseAdapter {

    Context			     context;
    List<NaatkhwanObjectModel>	     naatkhwanlist;
    /**
     * Static, so it is shared by every instance and replaced whenever a constructor runs.
     */
    private static LayoutInflater	inflater	= null;

    public RowNaatKhwanAdapter(Context context,
	    List<NaatkhwanObjectModel> naatList) {

	this.context = context;
	this.naatkhwanlist = naatList;
	inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

	return naatkhwanlist.size();
    }

    @Override
    public Object getItem(int position) {

	return position;
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
	View vi = inflater.inflate(R.layout.row, parent, false);
	TextView NaatKhwan = (TextView) vi.findViewById(R.id.text);
	TextView countNaat = (TextView) vi.findViewById(R.id.count);

	NaatKhwan.setText(naatkhwanlist.get(position).getKhwanName());
	// The count is shown with a suffix, for example 12 becomes "12 naats".
	countNaat.setText(naatkhwanlist.get(position).getNumOfNaats() + " naats");

	return vi;
    }
}
