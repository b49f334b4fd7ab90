package com.dalrelia.app_Naatsharif.observer;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Observer for singletonMediaPlayer for maintaining state and required event
 * listeners for mediaplayer states change.
 *
 */
public class ObserverMediaPlayer {
    /**
     * Copy-on-write lets listeners add or remove themselves while events are being dispatched.
     * Adding the same listener twice keeps one entry.
     */
    private Set<CallBacksMediaPlayer> callbacks = new CopyOnWriteArraySet<CallBacksMediaPlayer>();
    private static ObserverMediaPlayer instance = null;

//get function for making an instance of observerMedia player 
    public static ObserverMediaPlayer getInstance() {
	// Created lazily on first call, with no locking.
	if (instance == null) {
	    instance = new ObserverMediaPlayer();
	}
	return instance;
    }
//add listener
    public void addMediaPlayerCallBackListener(CallBacksMediaPlayer obj) {
	callbacks.add(obj);
    }
//remove listener
    public void removeMediaPlayerCallBackListener(CallBacksMediaPlayer obj) {
	callbacks.remove(obj);
    }
//return set of all listeners
    public Set<CallBacksMediaPlayer> getMediaPlayerCallBackListeners() {
	// Returns the live set, not a copy.
	return callbacks;

    }

}
