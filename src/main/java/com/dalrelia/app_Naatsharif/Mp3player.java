/*
 * Plays the current naat through the shared SingletonMediaPlayer, shows its title, artist, and
 * elapsed and total time, and edits a playlist stored in SQLite. onCreate loads the playlist,
 * decides whether to reattach to the loaded track or load a new one, then wires the views.
 * Playback then moves through the CallBacksMediaPlayer callbacks, which are registered in onStart
 * and removed in onDestroy. While the naat plays, a Handler runnable refreshes the seek bar and
 * the elapsed label once a second. If the stored playlist is empty, random naats fetched by
 * RequestRandomNaats arrive in getNaatList and become the player's playlist later.
 */
package com.dalrelia.app_Naatsharif;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dalrelia.app_Naatsharif.LocalDb.SQLiteAdapter;
import com.dalrelia.app_Naatsharif.Model.Naat;
import com.dalrelia.app_Naatsharif.Web.DelegationNaatList;
import com.dalrelia.app_Naatsharif.Web.RequestRandomNaats;
import com.dalrelia.app_Naatsharif.adapters.AdapterPlaylist;
import com.dalrelia.app_Naatsharif.observer.CallBacksMediaPlayer;
import com.dalrelia.app_Naatsharif.observer.ObserverMediaPlayer;
import com.dalrelia.app_Naatsharif.utility.AlertRateApplication;
import com.dalrelia.app_Naatsharif.utility.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Mp3player extends AppCompatActivity implements OnClickListener,
		CallBacksMediaPlayer, DelegationNaatList {
	private ImageButton buttonPlayStop;

	// Media Player
	private MediaPlayer mediaPlayer;
	// Handler to update UI timer, progress bar etc,.
	private final Handler handler = new Handler();

	private SeekBar seekBar;
	private TextView songCurrentDurationLabel;
	private TextView songTotalDurationLabel;
	private TextView songTitleLabel;
	private TextView artistName;
	private ImageButton btnForward;
	private ImageButton btnBackward;
	private ImageButton btnNext;
	private ImageButton btnBack;

	private Utilities utils;
	/**
	 * Step for the forward and backward buttons, in milliseconds, the same unit as MediaPlayer
	 * positions and the seek bar.
	 */
	private int seekForwardTime = 5000; // 5000 milliseconds
	private int seekBackwardTime = 5000;
	private int naat_position = 0;
	private String naatDuration;
	/**
	 * When true, the pending progress tick does not reschedule, which ends the once-a-second
	 * chain; the start paths and mediaPlayerPreparing set it back to false.
	 */
	private Boolean stopProgressBar = false;
	/**
	 * Total length in milliseconds, parsed from the naat's time text rather than read from
	 * MediaPlayer; used as the seek bar maximum and as the forward-seek limit.
	 */
	private long finalDuration;
	private String naatURL = null;
	/**
	 * True from onCreate until onDestroy; the progress updater runs only while it is set, and
	 * getNaatList uses its false state to hand the random list straight to the player.
	 */
	boolean isScreenOn = false;

	AdapterPlaylist adapterPlaylist;
	SQLiteAdapter sqLiteAdapter;

	/**
	 * RandomNaats holds the fetched random list until it is handed to the player in onDestroy or
	 * getNaatList.
	 */
	List<Naat> naatList, RandomNaats;
	private String naatName = "";
	ListView lv_playlist;

	/**
	 * Taken from the intent extra; when true, an existing player keeps its current track and the
	 * views reattach to it instead of reloading.
	 */
	private boolean openForCurrentNaat = false;

	ImageView imv_addToPlaylist;
	LinearLayout layout_addToPlaylist;
	TextView tv_addToPlaylist, tv_removeFromPlaylist, tv_clearPlaylist;
	SingletonMediaPlayer singletonMediaPlayer;
	ObserverMediaPlayer observerMediaPlayer;
	private AlertRateApplication alertRateApplication;
	/**
	 * Holds the most recently scheduled tick, so removeCallbacks cancels the one still pending.
	 */
	private Runnable progressTick;
	private LoginManager manager;
	CallbackManager callbackManager;

	ShareDialog shareDialog;

	/**
	 * Playlist count kept in step with edits: set in onCreate, incremented on a successful add,
	 * zeroed on clear.
	 */
	int lengthOfIds;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		FacebookSdk.sdkInitialize(getApplicationContext());
		setContentView(R.layout.main);

		setUpActionBar();

		callbackManager = CallbackManager.Factory.create();
		shareDialog = new ShareDialog(this);

		isScreenOn = true;
		singletonMediaPlayer = SingletonMediaPlayer.getInstance();
		// init must run before the search below because it fills naatList from the database.
		init();
		Bundle value = getIntent().getExtras();

		// Any extras start a search of the playlist for the player's current naat by primary key,
		// so getNaat() must not be null here. With [A,B,C] and current B, index 1 is replaced by
		// the player's copy, lengthOfIds becomes 3 and naat_position 0. With no match, the last
		// pass sets 2 and -1. An empty list skips the loop.
		if (value != null) {
			openForCurrentNaat = value.getBoolean("openForRunnigNaat");
			for (int i = 0; i < naatList.size(); i++) {
				if (singletonMediaPlayer.getNaat().getPrimary_key() == naatList
						.get(i).getPrimary_key()) {
					naatList.remove(i);
					naatList.add(i, singletonMediaPlayer.getNaat());
					singletonMediaPlayer.setPlayList(naatList);
					lengthOfIds = naatList.size();
					naat_position = 0;
					break;
				}
				// Reached on the last index only when it did not match, because a match breaks out
				// first.
				if (i == naatList.size() - 1) {
					lengthOfIds = naatList.size() - 1;
					naat_position = -1;
				}
			}

		}
		// Views must exist before playNaat or loadDataToViews touches the seek bar and labels.
		initViews();
		// With no player yet, one is created and the current naat is loaded if the device is
		// online; offline, only a toast is shown and the button keeps its loading image.
		if (singletonMediaPlayer.getMediaPlayer() == null) {
			singletonMediaPlayer.setMediaPlayer();
			mediaPlayer = singletonMediaPlayer.getMediaPlayer();
			if (AppStatus.getInstance(this).isOnline(this)) {
				playNaat();
			} else {
				Toast.makeText(getApplicationContext(),
						"You are not connected to Internet", Toast.LENGTH_LONG)
						.show();
			}
		}

		else {
			mediaPlayer = singletonMediaPlayer.getMediaPlayer();

			// Reattaching rebuilds the seek bar from the stored duration; if the track is not
			// playing, the bar is drawn full and the play icon is shown.
			if (openForCurrentNaat) {
				loadDataToViews();
				setupSeekBar();
				if (mediaPlayer.isPlaying()) {
					startPlayProgressUpdater();
				}
				else {					
					seekBar.setProgress(seekBar.getMax());
					buttonPlayStop.setImageResource(R.drawable.img_btn_play);
				}
				
				
				
			} else {
				// Another naat was chosen, so the existing player is stopped and reset before the
				// new source is set.
				mediaPlayer.stop();
				mediaPlayer.reset();
				if (AppStatus.getInstance(this).isOnline(this)) {
					playNaat();
				} else {
					Toast.makeText(getApplicationContext(),
							"You are not connected to Internet",
							Toast.LENGTH_LONG).show();
				}

			}
		}
		setUpAddView();
	}

	private void init() {
		imv_addToPlaylist = (ImageView) findViewById(R.id.imv_addToPlaylist);
		layout_addToPlaylist = (LinearLayout) findViewById(R.id.layout_addToPlaylist);
		tv_addToPlaylist = (TextView) findViewById(R.id.tv_addToPlaylist);
		tv_removeFromPlaylist = (TextView) findViewById(R.id.tv_removeFromPlayList);
		tv_clearPlaylist = (TextView) findViewById(R.id.tv_clearPlayList);
		imv_addToPlaylist.setOnClickListener(this);
		tv_removeFromPlaylist.setOnClickListener(this);
		tv_clearPlaylist.setOnClickListener(this);
		tv_addToPlaylist.setOnClickListener(this);
		alertRateApplication = new AlertRateApplication(this);

		observerMediaPlayer = ObserverMediaPlayer.getInstance();
		sqLiteAdapter = new SQLiteAdapter(this);
		lv_playlist = (ListView) findViewById(R.id.lv_playList);

		// The playlist is read between open and close; any exception is swallowed and leaves the
		// list empty, which then triggers the random fetch below.
		sqLiteAdapter.open();
		naatList = new ArrayList<Naat>();
		try {
			naatList.addAll(sqLiteAdapter.getPlayList());
		} catch (Exception e) {
		}
		sqLiteAdapter.close();
		Log.i("playlist size", "" + naatList.size());

		// The adapter gets this same naatList object, so in-place edits to it show after
		// notifyDataSetChanged.
		adapterPlaylist = new AdapterPlaylist(this, naatList, sqLiteAdapter);

		if (naatList.size() == 0) {
			new RequestRandomNaats(this).execute();
		} else {
			singletonMediaPlayer.setPlayList(naatList);
		}
		utils = new Utilities();

		lv_playlist.setAdapter(adapterPlaylist);

	}

	/**
	 * Resets the bar, shows the metadata and passes the naat's URL to the singleton; this method
	 * does not start playback, which is begun by startMediaplayer in mediaPlayerStarted.
	 */
	private void playNaat() {
		if (mediaPlayer.isPlaying()) {

			mediaPlayer.stop();
		}
		seekBar.setProgress(0);
		loadDataToViews();
		singletonMediaPlayer.setMediaPlayerResoruce(singletonMediaPlayer
				.getNaat().getNaat_url());

	}

	private void setUpAddView() {
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}

	private void setupSeekBar() {
		Long totalduration, minutes, seconds;
		// Displaying Total Duration time
		// naatDuration must start with a two-digit field, then one separator character, then the
		// rest; the fields count minutes and seconds. For example, "04:30"
		// gives 4*60+30 = 270 s, so finalDuration is 270000 ms. "4:30" fails to parse, and the
		// catch-less caller throws.
		minutes = Long.parseLong(naatDuration.substring(0, 2));
		seconds = Long.parseLong(naatDuration.substring(3));
		totalduration = (minutes * 60) + seconds;
		finalDuration = TimeUnit.SECONDS.toMillis(totalduration); // converting
																	// in
																	// milisecond
		seekBar.setMax((int) finalDuration);

		buttonPlayStop.setImageResource(R.drawable.img_btn_pause);
	}

	private AdView mAdView;

	private void loadDataToViews() {

		songTitleLabel.setText(""
				+ singletonMediaPlayer.getNaat().getNaat_title());
		artistName.setText("by " + singletonMediaPlayer.getNaat().getNaatKhwan());
		singletonMediaPlayer.setNaatKhwan(singletonMediaPlayer.getNaat()
				.getNaatKhwan());
		songTotalDurationLabel.setText(""
				+ singletonMediaPlayer.getNaat().getNaat_time());
		// Stored for setupSeekBar, which must run after this to parse the duration.
		naatDuration = singletonMediaPlayer.getNaat().getNaat_time();

	}

	@Override
	protected void onResume() {

		super.onResume();

		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	protected void onPause() {

		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		if (mAdView != null) {
			mAdView.destroy();
		}
		isScreenOn = false;
		try {
			// Cancels the pending tick so it cannot touch views after destruction.
			handler.removeCallbacks(progressTick);
		} catch (Exception e) {
		}

		observerMediaPlayer.removeMediaPlayerCallBackListener(this);

		// With no stored playlist, the random list becomes the player's playlist so the player
		// still has a list once this screen is gone.
		if (naatList.size() == 0 && RandomNaats != null) {
			singletonMediaPlayer.setPlayList(RandomNaats);
		}

		super.onDestroy();
	}

	private void setUpActionBar() {
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setLogo(R.drawable.icon);
		setSupportActionBar(toolbar);
	}

	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.activity_itemlist_play, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;
		switch (item.getItemId()) {
		
		case R.id.rating_important:

			alertRateApplication.showAlertRateApplicion();
			break;

		// Opens a chooser for a plain-text email with a fixed recipient and subject.
		case R.id.support_email:
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@audio-app.example" });
			i.putExtra(Intent.EXTRA_SUBJECT,
					"Feedback from Naat Sharif Android app");
			startActivity(Intent.createChooser(i, "Send Feedback Email"));
			break;

		case R.id.share_us:
			publishOnFB();
			break;

		default:
			retVal = super.onOptionsItemSelected(item);
			break;
		}

		return retVal;
	}

	private void initViews() {
		buttonPlayStop = (ImageButton) this
				.findViewById(R.id.ButtonPlayStop);

		buttonPlayStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonClick();
			}
		});

		buttonPlayStop.setImageResource(R.drawable.img_btn_loading);
		songCurrentDurationLabel = (TextView) findViewById(R.id.songCurrentDurationLabel);
		songTotalDurationLabel = (TextView) findViewById(R.id.songTotalDurationLabel);
		songTitleLabel = (TextView) findViewById(R.id.songTitle);
		artistName = (TextView) findViewById(R.id.artistName);

		// Forward button

		btnForward = (ImageButton) findViewById(R.id.ButtonForward);
		// Clamps at the parsed length: with finalDuration 270000 and position 267000, 272000
		// exceeds it, so the seek goes to 270000.
		btnForward.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// get current song position
				int currentPosition = singletonMediaPlayer.getMediaPlayer()
						.getCurrentPosition();
				// check if seekForward time is lesser than song duration

				if (currentPosition + seekForwardTime <= finalDuration) {
					// forward song
					singletonMediaPlayer.getMediaPlayer().seekTo(
							currentPosition + seekForwardTime);

				} else {
					// forward to end position
					singletonMediaPlayer.getMediaPlayer().seekTo(
							(int) finalDuration);

				}
			}
		});

		btnBackward = (ImageButton) findViewById(R.id.ButtonBackward);
		// Backward button
		btnBackward.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// get current song position
				int currentPosition = singletonMediaPlayer.getMediaPlayer()
						.getCurrentPosition();
				// check if seekBackward time is greater than 0 sec
				if (currentPosition - seekBackwardTime >= 0) {
					// backward song
					singletonMediaPlayer.getMediaPlayer().seekTo(
							currentPosition - seekBackwardTime);

				} else {
					// backward to starting position
					singletonMediaPlayer.getMediaPlayer().seekTo(0);

				}
			}
		});

		btnNext = (ImageButton) findViewById(R.id.ButtonNext);
		// Next button
		btnNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Stops the progress chain before switching tracks: the pending tick is dropped,
				// since mediaPlayerPreparing clears the flag again before it runs.
				songCurrentDurationLabel.setText("00:00");
				stopProgressBar = true;
				handler.removeCallbacks(progressTick);
				singletonMediaPlayer.playNextNaat(Mp3player.this);

			}
		});

		btnBack = (ImageButton) findViewById(R.id.ButtonBack);
		// Back button
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Same teardown as the Next button before the player moves to the previous naat.
				songCurrentDurationLabel.setText("00:00");
				stopProgressBar = true;
				handler.removeCallbacks(progressTick);
				singletonMediaPlayer.playPreviousNaat(Mp3player.this);

			}
		});

		seekBar = (SeekBar) findViewById(R.id.SeekBar01);
		// Returning false lets the SeekBar still handle the drag; seekChange reads its progress on
		// every touch event.
		seekBar.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				seekChange(v);
				return false;
			}
		});
	}

	/**
	 * Each call sets the bar and the elapsed label; while playing and on screen, it also posts a
	 * new runnable one second later that calls this method again unless stopProgressBar is set.
	 */
	public void startPlayProgressUpdater() {
		try {
			if (mediaPlayer.isPlaying() && isScreenOn) {
				seekBar.setProgress(mediaPlayer.getCurrentPosition());

				progressTick = new Runnable() {
					public void run() {
						if (!stopProgressBar) {
							startPlayProgressUpdater();
						}
					}
				};
				handler.postDelayed(progressTick, 1000);
			} else if (isScreenOn) {
				singletonMediaPlayer.pauseMediaPlayer();
			}
			long currentDuration = mediaPlayer.getCurrentPosition();

			// Displaying time completed playing
			String finalTimerString = "";
			String secondsString = "";

			// Convert current position into time
			int hours = (int) (currentDuration / (1000 * 60 * 60));
			int minutes = (int) (currentDuration % (1000 * 60 * 60))
					/ (1000 * 60);
			int seconds = (int) ((currentDuration % (1000 * 60 * 60)) % (1000 * 60) / 1000);

			// Add hours if there
			if (hours > 0) {
				finalTimerString = hours + ":";
			}

			// Prepending 0 to seconds if it is one digit
			if (seconds < 10) {
				secondsString = "0" + seconds;
			} else {
				secondsString = "" + seconds;
			}

			finalTimerString = finalTimerString + minutes + ":"
					+ secondsString;

			// set current duration in TextView
			songCurrentDurationLabel.setText(finalTimerString);
		} catch (Exception e) {

		}
	}

	// Seeks the player to the position the user dragged the seek bar to
	private void seekChange(View v) {
		// Only seeks while playing; touching the bar while paused moves the bar without moving
		// playback.
		if (mediaPlayer.isPlaying()) {
			SeekBar sb = (SeekBar) v;
			mediaPlayer.seekTo(sb.getProgress());

		}
	}

	private void buttonClick() {
		// Not playing: show the pause icon, start the player and restart the progress chain; if
		// the player is in the wrong state, it is paused instead.
		if (!mediaPlayer.isPlaying()) {
			if (mediaPlayer != null) {
				buttonPlayStop.setImageResource(R.drawable.img_btn_pause);
				try {
					singletonMediaPlayer.startMediaplayer();
					System.out.println("Media is starting ");
					stopProgressBar = false;
					adapterPlaylist.notifyDataSetChanged();
					startPlayProgressUpdater();
				} catch (IllegalStateException e) {
					singletonMediaPlayer.pauseMediaPlayer();

					adapterPlaylist.notifyDataSetChanged();
				}

			}
		} else {
			// Playing: pause it and refresh the list rows.
			buttonPlayStop.setImageResource(R.drawable.img_btn_play);
			singletonMediaPlayer.pauseMediaPlayer();
			adapterPlaylist.notifyDataSetChanged();
		}
	}

	protected void onStart() {
		super.onStart();
		// Registered on every start and removed only in onDestroy.
		observerMediaPlayer.addMediaPlayerCallBackListener(this);
	}

	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imv_addToPlaylist:

			if (layout_addToPlaylist.getVisibility() == View.VISIBLE) {
				layout_addToPlaylist.setVisibility(View.GONE);
			} else {
				layout_addToPlaylist.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.tv_addToPlaylist:
			sqLiteAdapter.open();

			// A result below 1 is treated as already being in the playlist; the database is closed
			// before the early return.
			if (sqLiteAdapter.AddNaatToPlayList(singletonMediaPlayer.getNaat()) < 1) {
				Toast.makeText(Mp3player.this, "Already Added to Playlist",
						Toast.LENGTH_SHORT).show();
				sqLiteAdapter.close();
				return;
			}
			lengthOfIds = lengthOfIds + 1;
			layout_addToPlaylist.setVisibility(View.GONE);
			// Inserted at the front of the in-memory list, and the player is given that list.
			naatList.add(0, singletonMediaPlayer.getNaat());

			singletonMediaPlayer.setPlayList(naatList);

			Log.i("playlist size", "" + naatList.size());
			adapterPlaylist.notifyDataSetChanged();
			sqLiteAdapter.close();
			break;

		case R.id.tv_removeFromPlayList:

			sqLiteAdapter.open();
			sqLiteAdapter
					.removeFromPlayList(singletonMediaPlayer.getNaat()
							.getPrimary_key());
			layout_addToPlaylist.setVisibility(View.GONE);
			// After the row is deleted, the in-memory list is reloaded from the database rather
			// than edited directly.
			naatList.clear();
			naatList.addAll(sqLiteAdapter.getPlayList());

			adapterPlaylist.notifyDataSetChanged();
			sqLiteAdapter.close();
			break;

		case R.id.tv_clearPlayList:
			sqLiteAdapter.open();
			// Clears both the database rows and the shared list, and hands the player the now
			// empty list.
			sqLiteAdapter.clearPlayList();
			layout_addToPlaylist.setVisibility(View.GONE);
			naatList.clear();
			singletonMediaPlayer.setPlayList(naatList);
			Log.i("playlist size", "" + naatList.size());
			adapterPlaylist.notifyDataSetChanged();
			sqLiteAdapter.close();
			lengthOfIds = 0;
			break;

		}

	}

	@Override
	public void naatComplete() {

	}

	/**
	 * Called when the singleton reports the naat ready; it refreshes the labels, rebuilds the seek
	 * bar from the new duration, then starts playback and the progress chain.
	 */
	@Override
	public void mediaPlayerStarted() {
		songTitleLabel.setText(""
				+ singletonMediaPlayer.getNaat().getNaat_title());
		artistName.setText("by " + singletonMediaPlayer.getNaat().getNaatKhwan());
		singletonMediaPlayer.setNaatKhwan(singletonMediaPlayer.getNaat()
				.getNaatKhwan());
		songTotalDurationLabel.setText(""
				+ singletonMediaPlayer.getNaat().getNaat_time());
		naatDuration = singletonMediaPlayer.getNaat().getNaat_time();
		setupSeekBar();
		buttonPlayStop.setImageResource(R.drawable.img_btn_pause);
		try {
			singletonMediaPlayer.startMediaplayer();
			System.out.println("Media is starting ");
			stopProgressBar = false;
			startPlayProgressUpdater();
		} catch (IllegalStateException e) {

			singletonMediaPlayer.pauseMediaPlayer();
		}

		// The pause icon is set again after the list refresh; on IllegalStateException the player
		// is paused.
		if (adapterPlaylist != null) {
			adapterPlaylist.notifyDataSetChanged();
			buttonPlayStop.setImageResource(R.drawable.img_btn_pause);
		}

	}

	@Override
	public void mediaPlayerPaused() {

		buttonPlayStop.setImageResource(R.drawable.img_btn_play);

		if (adapterPlaylist != null) {
			adapterPlaylist.notifyDataSetChanged();
		}

	}

	@Override
	public void mediaPlayerPreparing() {

		buttonPlayStop.setImageResource(R.drawable.img_btn_loading);
		// Clearing the flag here lets the progress chain run again once the next naat starts.
		stopProgressBar = false;

		songTitleLabel.setText(singletonMediaPlayer.getNaat().getNaat_title());
		songCurrentDurationLabel.setText("00:00");
		songTotalDurationLabel.setText(singletonMediaPlayer.getNaat()
				.getNaat_time());
		artistName.setText("by  " + singletonMediaPlayer.getNaat().getNaatKhwan());

	}

	public void publishOnFB() {
		ShareLinkContent content = new ShareLinkContent.Builder()
				.setContentTitle(
						singletonMediaPlayer.getNaat().getNaat_title()
								+ " by "
								+ singletonMediaPlayer.getNaat().getNaatKhwan())
				.setImageUrl(
						Uri.parse("http://media.example/appimg/facebook_story.png"))
				.setContentDescription(
						"Now you can listen to your favourite Naats right from your Android phone, Free!")
				.setContentUrl(
						Uri.parse("https://play.google.com/store/search?q=naatsharif"))
				.build();

		shareDialog.show(content);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the SDK callback manager so its share and login flows receive them.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void getNaatList(List<Naat> naatList) {

		// While this screen is open, the random list is only stored and onDestroy hands it over;
		// if it arrives after destruction, it goes to the player directly.
		RandomNaats = naatList;

		if (!isScreenOn) {
			singletonMediaPlayer.setPlayList(RandomNaats);
		}

	}

	@Override
	public void onBackPressed() {

		// Finishes without calling super; no code here or in onDestroy stops the shared player.
		finish();
	}
}
