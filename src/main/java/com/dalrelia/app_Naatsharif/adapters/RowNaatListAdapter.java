/*
 * Adapter that shows a list of naats for viewing only, with no click handling. Each call to
 * getView inflates a new row from R.layout.naatrow and fills its duration, title and naatkhwan
 * text from the Naat at that position. getItem and getItemId return the position, so callers index
 * naatList themselves.
 */
package com.dalrelia.app_Naatsharif.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrelia.app_Naatsharif.Model.Naat;
import com.dalrelia.app_Naatsharif.R;

import java.util.List;

/**
 * Adapter class for listing naats for view purpose.
 *
 */
public class RowNaatListAdapter extends BaseAdapter {

    Context		     c;
    List<Naat>		     naatList;
    /**
     * Static, so every instance shares it and each constructor replaces it.
     */
    private static LayoutInflater	inflater	= null;
    int			     count		= 0;

    public RowNaatListAdapter(Context c, List<Naat> naatList) {

	this.c = c;
	this.naatList = naatList;
	inflater = (LayoutInflater) c
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {

	return naatList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

	// No view reuse here: convertView is ignored and each bind builds a new row.
	View vi = inflater.inflate(R.layout.naatrow, parent, false);
	TextView NaatTitle = (TextView) vi.findViewById(R.id.text);
	TextView NatTime = (TextView) vi.findViewById(R.id.duration);
	TextView NaatKhwan = (TextView) vi.findViewById(R.id.artist);
	NatTime.setText(naatList.get(position).getNaat_time());
	NaatTitle.setText(naatList.get(position).getNaat_title());
	NaatKhwan.setText(naatList.get(position).getNaatKhwan());
	return vi;
    }
}
