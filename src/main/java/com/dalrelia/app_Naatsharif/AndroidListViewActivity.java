/*
 * Runs a two-mode launcher on one ListView. It first shows reciters fetched from the web, then,
 * after a reciter row is tapped, that reciter's naats. Tapping a naat hands it and the current
 * naat list to the shared player singleton and starts the player screen. Whether naatList is null
 * decides which mode is active, and each web callback swaps the adapter to match. While alive, the
 * activity listens for network changes: it shows a toast when offline and retries the reciter
 * fetch when the connection returns with nothing loaded yet.
 */
package com.dalrelia.app_Naatsharif;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalrelia.app_Naatsharif.Model.Naat;
import com.dalrelia.app_Naatsharif.Model.NaatkhwanObjectModel;
import com.dalrelia.app_Naatsharif.Web.DelegationNaatList;
import com.dalrelia.app_Naatsharif.Web.FetchNaatKhuwanList;
import com.dalrelia.app_Naatsharif.Web.NaatListRequest;
import com.dalrelia.app_Naatsharif.Web.WebResponceListener;
import com.dalrelia.app_Naatsharif.adapters.RowNaatKhwanAdapter;
import com.dalrelia.app_Naatsharif.adapters.RowNaatListAdapter;
import com.dalrelia.app_Naatsharif.utility.NetworKChangeListener;
import com.dalrelia.app_Naatsharif.utility.SubjectListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: lists the naat khwans, then the naats of the one tapped, and opens the player.
 */
public class AndroidListViewActivity extends AppCompatActivity implements WebResponceListener,
        DelegationNaatList, NetworKChangeListener {

    ListView listView;
    /**
     * Starts empty rather than null, so NetworkChanged can call isEmpty before any response has
     * arrived.
     */
    List<NaatkhwanObjectModel> naatkhwanList = new ArrayList<>();
    /**
     * Null while reciters are shown, and set to a reciter's naats once they arrive; the click
     * handler and the back key both branch on it.
     */
    List<Naat> naatList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naatkhwan_list);
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes whichever list backs the current adapter, so this null check
                // must stay in step with the adapter set by the last callback.
                if (naatList == null) {
                    NaatkhwanObjectModel naatkhwan = naatkhwanList.get(position);
                    new NaatListRequest(AndroidListViewActivity.this)
                            .execute("" + naatkhwan.getKhwanId(), naatkhwan.getKhwanName());
                } else {
                    openPlayer(naatList.get(position));
                }
            }
        });
        // Registered before the first fetch, so a connection that comes up later can still start
        // it.
        SubjectListeners.getInstance().setNetworkChangeListener(this);
        fetchNaatKhwans();
    }

    private void fetchNaatKhwans() {
        if (AppStatus.getInstance(this).isOnline(this)) {
            new FetchNaatKhuwanList(this).execute();
        } else {
            showNotConnected();
        }
    }

    private void showNotConnected() {
        Toast.makeText(getApplicationContext(), "You are not connected to Internet",
                Toast.LENGTH_LONG).show();
    }

    private void openPlayer(Naat naat) {
        SingletonMediaPlayer player = SingletonMediaPlayer.getInstance();
        // The same primary key as the naat already held by an existing media player means it is
        // shown again, not restarted; the flag travels to the player as the openForRunnigNaat
        // extra.
        boolean running = player.getMediaPlayer() != null && player.getNaat() != null
                && player.getNaat().getPrimary_key() == naat.getPrimary_key();
        if (!running) {
            player.setNaat(naat);
        }
        player.setPlayList(naatList);
        Intent intent = new Intent(this, Mp3player.class);
        intent.putExtra("openForRunnigNaat", running);
        startActivity(intent);
    }

    @Override
    public void naatKhwanResponce(List<NaatkhwanObjectModel> modelList) {
        naatkhwanList = modelList;
        // Clearing naatList puts taps back into reciter mode; onBackPressed reuses this method
        // with the kept reciters to return without a new request.
        naatList = null;
        listView.setAdapter(new RowNaatKhwanAdapter(this, naatkhwanList));
    }

    @Override
    public void getNaatList(List<Naat> naats) {
        naatList = naats;
        listView.setAdapter(new RowNaatListAdapter(this, naatList));
    }

    @Override
    public void NetworkChanged(boolean networkavail) {
        if (!networkavail) {
            showNotConnected();
        } else if (naatkhwanList.isEmpty()) {
            new FetchNaatKhuwanList(this).execute();
        }
    }

    @Override
    public void onBackPressed() {
        if (naatList != null) {
            naatKhwanResponce(naatkhwanList);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps later network changes from reaching this activity once it is
        // gone.
        SubjectListeners.getInstance().removeNetworKChangeListener(this);
        super.onDestroy();
    }
}
