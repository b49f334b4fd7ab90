/*
 * Pauses the shared media player when a call starts ringing and restarts it when the line goes
 * idle, but only if this code did the pausing. onReceive registers the phone-state listener with
 * the telephony service, and call states then arrive through onCallStateChanged. The
 * playerPausedDueToCall flag carries state from the ringing callback to the idle callback. The
 * off-hook state is only logged.
 */
package com.dalrelia.app_Naatsharif;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/*
 * This class extends unumed brodcast reciever class it triggers everytime when a change in the 
 * state of a phone call occurs like incoming, ongoing call etc.
 */
public class CallListener extends BroadcastReceiver {
	/**
	 * Set only when ringing interrupted active playback, and read on idle, so a naat the user had
	 * already paused is not restarted when the call ends.
	 */
	boolean playerPausedDueToCall=false;
	private TelephonyManager telManager;

	/**
	 * The anonymous listener reads and writes the flag above, so a pause and its matching resume
	 * must reach this same receiver instance.
	 */
	private final PhoneStateListener phoneListener = new PhoneStateListener() {
		/**
		 * Called when state off the device changes.
		 */
		public void onCallStateChanged(int state, String incomingNumber) {
			try {
				System.out.println(" " + state);
				switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:

					// Cleared after a successful restart so that a later idle event does nothing;
					// if start throws, the flag stays set.
					if (playerPausedDueToCall) {
						try {
							SingletonMediaPlayer.getInstance()
									.getMediaPlayer().start();
							playerPausedDueToCall = false;

						} catch (Exception e) {
						}
					}
					break; 

				case TelephonyManager.CALL_STATE_OFFHOOK:
					System.out.println("CALL_STATE_OFFHOOK" + TelephonyManager.CALL_STATE_OFFHOOK);
					break; 

				case TelephonyManager.CALL_STATE_RINGING:
					System.out.println("CALL_STATE_RINGING" + TelephonyManager.CALL_STATE_RINGING);
					// The shared player may not exist yet, hence the null check; isPlaying then
					// leaves a stopped or paused player alone and the flag false.
					if (SingletonMediaPlayer.getInstance()
							.getMediaPlayer() != null) {
						if (SingletonMediaPlayer.getInstance()
								.getMediaPlayer().isPlaying()) {
							SingletonMediaPlayer.getInstance()
									.getMediaPlayer().pause();
							playerPausedDueToCall = true;
						}
					}
					break; 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * On each broadcast this fetches the telephony service and registers the same listener for
	 * call-state events; the intent itself is not read.
	 */
	public void onReceive(Context context, Intent intent) {
		telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		telManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}
}
