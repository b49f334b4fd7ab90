/*
 * ListView adapter for the playlist screen: each row shows a naat title, a play/pause button and a
 * delete button. The button listeners are created once when a row is inflated, so they read the
 * row's position from the button tag, which getView rewrites on every bind. Play toggles the
 * shared SingletonMediaPlayer when the row's naat is already loaded, or else loads the row's naat
 * and URL into it. Delete removes the naat through SQLiteAdapter, opened and closed around the
 * call, and from the in-memory list. After either click notifyDataSetChanged rebinds all rows so
 * the icons match the player state.
 */
package com.dalrelia.app_Naatsharif.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalrelia.app_Naatsharif.LocalDb.SQLiteAdapter;
import com.dalrelia.app_Naatsharif.Model.Naat;
import com.dalrelia.app_Naatsharif.R;
import com.dalrelia.app_Naatsharif.SingletonMediaPlayer;

import java.util.List;

/**
 * Adapter class for playlist for renderning list of naats futher 
 * with operations of remoing/deleting song from playList
 *
 */
public class AdapterPlaylist extends BaseAdapter {
    List<Naat>   naatList;
    Context      context;
    SQLiteAdapter sqLiteAdapter;
    private LayoutInflater inflater;
    /**
     * Holds the holder of whichever row getView bound last; it is reassigned on every call, so
     * listeners must not rely on it.
     */
    ViewHolder viewHolder = null;

    public AdapterPlaylist(Context context, List<Naat> naatList,
	    SQLiteAdapter sqLiteAdapter) {
	this.naatList = naatList;
	this.context = context;
	this.sqLiteAdapter = sqLiteAdapter;
	inflater = (LayoutInflater) context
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
    public View getView(final int position, View convertView, ViewGroup parent) {
	final View vi;
	if (convertView == null) {
	    viewHolder = new ViewHolder();
	    vi = inflater.inflate(R.layout.row_item_playlist, parent, false);
	    viewHolder.tv_naatTitle = (TextView) vi
		    .findViewById(R.id.tv_naat_playlist);
	    viewHolder.playFromPlayList = (ImageButton) vi
		    .findViewById(R.id.btn_play_fromPlaylist);
	    viewHolder.deleButton = (ImageButton) vi
		    .findViewById(R.id.btn_delete_fromPlaylist);

	    viewHolder.playFromPlayList
		    .setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // The tag is the row position stored as a string in getView, so a recycled button
			    // always points at its current row.
			    int positionList = Integer.parseInt(v.getTag()
				    .toString());
			    // Naats are matched by primary key: the same key means the row's naat is already
			    // loaded and only needs pause or resume.
			    if (SingletonMediaPlayer.getInstance().getNaat()
				    .getPrimary_key() == naatList
				    .get(positionList).getPrimary_key()) {
				checkNaatPlayingSame((ImageButton) v);
			    } else {
				SingletonMediaPlayer.getInstance().setNaat(
					naatList.get(positionList));
				SingletonMediaPlayer.getInstance()
					.setMediaPlayerResoruce(
						naatList.get(positionList)
							.getNaat_url());
			    }
			    // Rebinding resets the icon of the row that was playing before, since only the
			    // current naat's row may show pause.
			    AdapterPlaylist.this.notifyDataSetChanged();
			}
		    });

	    viewHolder.deleButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    int positionList = Integer.parseInt(v.getTag().toString());
		    sqLiteAdapter.open();
		    sqLiteAdapter.removeFromPlayList(naatList.get(positionList)
			    .getPrimary_key());
		    // Removing shifts every later naat down one place: deleting position 2 of 5 makes the
		    // old position 3 become 2, and the rebind after notifyDataSetChanged rewrites the tags
		    // to match.
		    naatList.remove(positionList);
		    sqLiteAdapter.close();
		    AdapterPlaylist.this.notifyDataSetChanged();
		}
	    });
	    vi.setTag(viewHolder);
	} else {
	    viewHolder = (ViewHolder) convertView.getTag();

	    vi = convertView;
	}
	viewHolder.tv_naatTitle.setText(naatList.get(position).getNaat_title());
	// Tags are set on every bind, not only at inflation, because a recycled view may come from
	// another position.
	viewHolder.deleButton.setTag("" + position);
	viewHolder.playFromPlayList.setTag("" + position);

	// Starts from the play icon so a recycled row that showed pause is reset before the check
	// below.
	viewHolder.playFromPlayList
		.setImageResource(R.drawable.playbtn_playlist);
	// Pause is shown only when this row's naat is the loaded one and the player is actually
	// playing, so a loaded but paused naat shows play.
	if (SingletonMediaPlayer.getInstance().getNaat().getPrimary_key()==naatList.get(position).getPrimary_key()
		&& SingletonMediaPlayer.getInstance().getMediaPlayer()
			.isPlaying()) {
	    viewHolder.playFromPlayList
		    .setImageResource(R.drawable.pausebtn_playlist);
	}
	return vi;
    }

    /**
     * Toggles the loaded naat between playing and paused, sets the clicked button's icon straight
     * away and records the pause state in the singleton.
     */
    void checkNaatPlayingSame(ImageButton button) {
	if (SingletonMediaPlayer.getInstance().getMediaPlayer().isPlaying()) {
	    button.setImageResource(R.drawable.playbtn_playlist);
	    SingletonMediaPlayer.getInstance().getMediaPlayer().pause();
	    SingletonMediaPlayer.getInstance().setPlayerInPauseState(true);
	} else {
	    button.setImageResource(R.drawable.pausebtn_playlist);
	    SingletonMediaPlayer.getInstance().getMediaPlayer().start();
	    SingletonMediaPlayer.getInstance().setPlayerInPauseState(false);
	}
    }

    static class ViewHolder {
	TextView    tv_naatTitle;
	ImageButton deleButton;
	ImageButton playFromPlayList;
    }
}
