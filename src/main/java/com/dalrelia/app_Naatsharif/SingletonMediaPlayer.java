/*
 * Holds one shared MediaPlayer together with the current naat and playlist, and plays naats from
 * URLs. setMediaPlayer must run before setMediaPlayerResoruce or any control method, because they
 * all use mediaPlayer directly. setMediaPlayerResoruce resets the player, starts asynchronous
 * preparation and installs listeners. Those listeners start playback once the player is prepared
 * and move through the playlist when a naat finishes. Each preparing, started and paused change
 * goes to every callback registered with ObserverMediaPlayer.
 */
package com.dalrelia.app_Naatsharif;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;

import com.dalrelia.app_Naatsharif.Model.Naat;
import com.dalrelia.app_Naatsharif.observer.CallBacksMediaPlayer;
import com.dalrelia.app_Naatsharif.observer.ObserverMediaPlayer;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SingletonMediaPlayer 
{
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	public static SingletonMediaPlayer instance= null;
	private Naat naat;
	private MediaPlayer mediaPlayer;
	private boolean isPlayerInPauseState = false;
	private String naatKhwan;
	private List<Naat> playList;
	/**
	 * True from the reset in setMediaPlayerResoruce until onPrepared runs; the completion listener
	 * does nothing while it is true.
	 */
	private boolean isPreparing= false;
	
	// singleton for getting the one shared instance of the media player.
	private SingletonMediaPlayer()
	{
	}
	
	public static SingletonMediaPlayer getInstance()
	{
		if(instance == null)
			instance = new SingletonMediaPlayer();
		
		return instance;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public void setMediaPlayer() {
		this.mediaPlayer =  new MediaPlayer();
	}
	
	public String getNaatKhwan() {
		return naatKhwan;
	}

	public void setNaatKhwan(String naatKhwan) {
		this.naatKhwan = naatKhwan;
	}

	/*
	 * taking url as input.
	 * then setting mediaplayer
	 * */
	public void setMediaPlayerResoruce(final String url)
	{
		
		final Context context = NaatSharifApp.getAppInstance();
		
		// Stop and reset bring the player back to the idle state, which setDataSource needs even
		// when a naat is already loaded or playing.
		mediaPlayer.stop();
		mediaPlayer.reset();
		isPreparing = true;
		Uri uri = Uri.parse(url);
		System.out.println(uri);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try 
		{
			// Errors here are only printed. Listeners are still told the player is preparing, and
			// isPreparing stays true because onPrepared never runs.
			mediaPlayer.setDataSource(context, uri);
			mediaPlayer.prepareAsync();
		} 
		catch (IllegalArgumentException e) 
		{
			e.printStackTrace();
		} 
		catch (SecurityException e) 
		{
			e.printStackTrace();
		} 
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		// Listeners hear mediaPlayerPreparing right after prepareAsync returns, before the player
		// is ready.
		Set<CallBacksMediaPlayer> callBacksMediaPlayers = ObserverMediaPlayer.getInstance().getMediaPlayerCallBackListeners();
		Iterator<CallBacksMediaPlayer> itr = callBacksMediaPlayers.iterator();
		while(itr.hasNext())
		{
			CallBacksMediaPlayer callBacksMediaPlayer = itr.next();
			callBacksMediaPlayer.mediaPlayerPreparing();
		}
		
		mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
			
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				
			}
		});
		
		// setPlayerInPauseState(false) sends mediaPlayerStarted to every listener, and the loop
		// below sends it once more.
		mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) 
			{
				isPreparing= false;
				if(!mediaPlayer.isPlaying())
				{
					try 
					{
						mediaPlayer.start();
						setPlayerInPauseState(false);
						Set<CallBacksMediaPlayer> callBacksMediaPlayers = ObserverMediaPlayer.getInstance().getMediaPlayerCallBackListeners();
						Iterator<CallBacksMediaPlayer> itr = callBacksMediaPlayers.iterator();
						while(itr.hasNext())
						{
							CallBacksMediaPlayer callBacksMediaPlayer = itr.next();
							callBacksMediaPlayer.mediaPlayerStarted();
						}
						
					} 
					catch (IllegalStateException e) {
						// If start throws, the player is paused and listeners get
						// mediaPlayerPaused.
						mediaPlayer.pause();
						setPlayerInPauseState(true);
					}
					
					
				}
					
			}
		});
		
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {

				// Moves to the next naat in the playlist. With [A, B, C]: after B comes C; after C
				// nothing more plays and the player stays paused; a current naat not in the list
				// restarts at A. The lookup uses the list's contains and indexOf.
				if(!isPreparing)
				{
					setPlayerInPauseState(true);
					if(playList!=null && playList.size()>0)
					{
						if(playList.contains(naat))
						{
							int indexNaat = playList.indexOf(naat);
							if(indexNaat< playList.size()-1)
							{
								naat = playList.get(indexNaat+1);
								setMediaPlayerResoruce(naat.getNaat_url());
							}
						}else
						{
							naat= playList.get(0);
							setMediaPlayerResoruce(naat.getNaat_url());
						}
					}
				}	
			}
		});
		
		return;

	}
	
	public void startMediaplayer()
	{
		mediaPlayer.start();
		isPlayerInPauseState = false;
	}
	
	public void stopMediaPlayer()
	{
		mediaPlayer.stop();
		isPlayerInPauseState = false;
	}
	
	public void pauseMediaPlayer()
	{
		mediaPlayer.pause();
		isPlayerInPauseState = true;
	}
	
	/**
	 * After release, mediaPlayer is null, so setMediaPlayer must be called again before the player
	 * can be used.
	 */
	public void releaseMediaPlaye()
	{
		mediaPlayer.release();
		mediaPlayer=null;
	}

	public Naat getNaat() {
		return naat;
	}

	public void setNaat(Naat naat) {
		this.naat = naat;
	}

	public boolean isPlayerInPauseState() {
		return isPlayerInPauseState;
	}

	/**
	 * true sends mediaPlayerPaused and false sends mediaPlayerStarted to every registered
	 * callback.
	 */
	public void setPlayerInPauseState(boolean isPlayerInPauseState) {
		this.isPlayerInPauseState = isPlayerInPauseState;
		
		if(isPlayerInPauseState)
		{
			Set<CallBacksMediaPlayer> callBacksMediaPlayers = ObserverMediaPlayer.getInstance().getMediaPlayerCallBackListeners();
			Iterator<CallBacksMediaPlayer> itr = callBacksMediaPlayers.iterator();
			while(itr.hasNext())
			{
				CallBacksMediaPlayer callBacksMediaPlayer = itr.next();
				callBacksMediaPlayer.mediaPlayerPaused();
			}			
		}
		else
		{
			Set<CallBacksMediaPlayer> callBacksMediaPlayers = ObserverMediaPlayer.getInstance().getMediaPlayerCallBackListeners();
			Iterator<CallBacksMediaPlayer> itr = callBacksMediaPlayers.iterator();
			while(itr.hasNext())
			{
				CallBacksMediaPlayer callBacksMediaPlayer = itr.next();
				callBacksMediaPlayer.mediaPlayerStarted();
			}			
		}
	}

	public List<Naat> getPlayList() {
		return playList;
	}

	public void setPlayList(List<Naat> playList) {
		this.playList = playList;
	}
	
	/**
	 * Finds the current naat by primary key. If it is not found, naatIndex ends equal to the list
	 * size. For size 3: index 1 moves to 2, while index 2 or not found wraps to 0. An empty list
	 * keeps the current naat and reloads its URL.
	 */
	public void playNextNaat(Context context)
	{
		int naatIndex= 0;
		for(naatIndex=0;naatIndex<playList.size();naatIndex++)
		{
			if(this.naat.getPrimary_key()==playList.get(naatIndex).getPrimary_key())
				break;
		}
		
		
		if(playList.size()>0)
		{
			if(naatIndex == playList.size() || naatIndex == playList.size()-1)
				this.setNaat(playList.get(0));
			else
				this.setNaat(playList.get(naatIndex+1));
		}
			
		this.setMediaPlayerResoruce(naat.getNaat_url());
		
	}
	/**
	 * Index 0 wraps to the last naat. A naat that is not found ends at index size, so it moves to
	 * size-1, also the last; for size 3 that is index 2. An empty list reloads the current naat.
	 */
	public void playPreviousNaat(Context context)
	{
		int naatIndex= 0;
		for(naatIndex=0;naatIndex<playList.size();naatIndex++)
		{
			if(this.naat.getPrimary_key()==playList.get(naatIndex).getPrimary_key())
				break;
		}
		
		if(playList.size()>0)
		{
			if( naatIndex == 0)
				this.setNaat(playList.get(playList.size()-1));
			else
				this.setNaat(playList.get(naatIndex-1));
		}
		

		this.setMediaPlayerResoruce(naat.getNaat_url());
	}
	
	public boolean isPreparing()
	{
		return isPreparing;
	}
}
