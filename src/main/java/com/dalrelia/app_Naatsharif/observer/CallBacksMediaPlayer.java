/*
 * Listener interface with one method per media player state event.
 */
package com.dalrelia.app_Naatsharif.observer;

public interface CallBacksMediaPlayer {
    public void mediaPlayerPreparing();

    public void mediaPlayerStarted();

    public void mediaPlayerPaused();
    public void naatComplete();
}
