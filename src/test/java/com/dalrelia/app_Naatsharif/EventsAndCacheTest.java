/*
 * Robolectric tests for events that come from outside the screens. They cover phone-call states
 * pausing and resuming playback, connectivity broadcasts reaching the launcher, a push message
 * handled by whatever service the manifest registers for the messaging action, and the local
 * SQLite cache. Helpers broadcast an intent or set a call state, then idle the main looper so
 * receivers and listeners run before the assertions. The network helper rebuilds the shadow
 * connectivity state from scratch each time, so one step's network info does not leak into the
 * next.
 */
package com.dalrelia.app_Naatsharif;

import static com.dalrelia.app_Naatsharif.TestSupport.launch;
import static com.dalrelia.app_Naatsharif.TestSupport.list;
import static com.dalrelia.app_Naatsharif.TestSupport.newPlayer;
import static com.dalrelia.app_Naatsharif.TestSupport.openNaat;
import static com.dalrelia.app_Naatsharif.TestSupport.serveNaats;
import static com.dalrelia.app_Naatsharif.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.dalrelia.app_Naatsharif.LocalDb.SQLiteAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EventsAndCacheTest {
    /**
     * The Robolectric application, used here for broadcasts and system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Receivers run on the main looper, so idling it delivers the broadcast before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void ring(int callState) {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Setting the shadow call state notifies registered phone state listeners; idling then
        // lets them act on it.
        shadowOf(telephony).setCallState(callState);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCallPausesAPlayingNaatAndIdleResumesItButNotAUserPause() throws Exception {
        newPlayer();
        Mp3player player = openNaat(launch(), 0, 0).get();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer mediaPlayer = SingletonMediaPlayer.getInstance().getMediaPlayer();
        broadcast(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

        ring(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(mediaPlayer.isPlaying());
        ring(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(mediaPlayer.isPlaying());

        // This is a user pause: ringing and then idle must leave playback stopped, unlike the
        // pause caused by the call above.
        player.findViewById(R.id.ButtonPlayStop).performClick();
        ring(TelephonyManager.CALL_STATE_RINGING);
        ring(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(mediaPlayer.isPlaying());
    }

    private void network(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) app
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detail = connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED;
        // Cleared first so that a disconnected state leaves no active network, which AppStatus
        // reports as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(connectivity).setNetworkInfo(type,
                    ShadowNetworkInfo.newInstance(detail, type, 0, connected, state));
        }
        if (connected) {
            shadowOf(connectivity).setActiveNetworkInfo(connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        }
    }

    @Test
    public void networkChangesReachTheLauncherWhileItLives() throws Exception {
        serveNaats();
        // Offline at launch, so the launcher loads nothing and its reciter list stays empty; the
        // later connected broadcast must then start the fetch.
        network(false);
        ActivityController<AndroidListViewActivity> launcher = Robolectric
                .buildActivity(AndroidListViewActivity.class).setup();
        ListView list = list(launcher.get());
        // Drops the toast shown by the offline launch, so only later toasts are checked.
        ShadowToast.reset();

        network(true);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // Coming back online must fetch quietly, with no offline toast.
        assertNull(ShadowToast.getLatestToast());

        network(false);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals("You are not connected to Internet", ShadowToast.getTextOfLatestToast());

        // A phone without Wi-Fi has no Wi-Fi network info; its mobile link still counts.
        network(true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        ShadowToast.reset();
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertNull(ShadowToast.getLatestToast());

        launcher.pause().stop().destroy();
        ShadowToast.reset();
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aPushMessageIsLoggedWithItsSenderAndBody() throws Exception {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Resolves the service the manifest registers for the messaging action and loads its
        // class, so the test does not name it.
        Class<? extends android.app.Service> service = Class.forName(app.getPackageManager()
                .resolveService(push, 0).serviceInfo.name).asSubclass(android.app.Service.class);
        push.putExtra("from", "naatserver").putExtra("body", "A new naat is here");
        // Starts the service with the push intent; the from and body extras carry the sender and
        // the notification text.
        Robolectric.buildService(service, push).create().startCommand(0, 1);

        assertEquals("From: naatserver", ShadowLog.getLogsForTag("FCM Service").get(0).msg);
        assertEquals("Notification Message Body: A new naat is here",
                ShadowLog.getLogsForTag("FCM Service").get(1).msg);

        // A data-only message has no notification part: only its sender is logged.
        push.removeExtra("body");
        // A fresh service instance with a new start id. The log keeps the two earlier entries, so
        // the sender lands at index 2 and the total becomes 3.
        Robolectric.buildService(service, push).create().startCommand(0, 2);
        assertEquals("From: naatserver", ShadowLog.getLogsForTag("FCM Service").get(2).msg);
        assertEquals(3, ShadowLog.getLogsForTag("FCM Service").size());
    }

    @Test
    public void cacheTablesInsertQuerySelectAndDelete() {
        SQLiteAdapter db = new SQLiteAdapter(app).open();
        // insert returns the new row id, 1 here. Repeating id 1 returns -1, and so does a null
        // name, so the table must refuse both duplicate keys and null names.
        assertEquals(1, db.insert(SQLiteAdapter.MYDATABASE_TABLE, 1, "Hafiz Ahmed Qadri", "3"));
        assertEquals(-1, db.insert(SQLiteAdapter.MYDATABASE_TABLE, 1, "again", "3"));
        assertEquals(-1, db.insert(SQLiteAdapter.MYDATABASE_TABLE, 2, null, "1"));
        Cursor all = db.queueAll();
        assertTrue(all.moveToFirst());
        // Column 1 holds the reciter name.
        assertEquals("Hafiz Ahmed Qadri", all.getString(1));
        assertEquals(1, all.getCount());
        all.close();
        // deleteAll returns the number of rows it removed.
        assertEquals(1, db.deleteAll());

        // insertNaat returns the naat's own key, 101, as the row id. A null url makes it fail with
        // -1, so only two rows remain.
        assertEquals(101, db.insertNaat(SQLiteAdapter.MYNAAT_TABLE, 101, 1, "Tajdar-e-Haram",
                "http://naatserver.example/naats/101.mp3", "07:45", "Hafiz Ahmed Qadri"));
        db.insertNaat(SQLiteAdapter.MYNAAT_TABLE, 201, 2, "Sarkar Ki Aamad",
                "http://naatserver.example/naats/201.mp3", "06:30", "Qari Bilal Hussain");
        assertEquals(-1, db.insertNaat(SQLiteAdapter.MYNAAT_TABLE, 202, 2, "Madine Ka Safar",
                null, "03:58", "Qari Bilal Hussain"));
        assertEquals(2, count(db.queueNaats()));
        // selectNaat filters by reciter key; only naat 201 belongs to reciter 2, because 202 was
        // refused.
        Cursor selected = db.selectNaat(2);
        assertTrue(selected.moveToFirst());
        assertEquals("Sarkar Ki Aamad", selected.getString(selected.getColumnIndex("name")));
        assertEquals(1, count(selected));
        Cursor played = db.playNaat(101);
        assertTrue(played.moveToFirst());
        // playNaat looks up by naat key, and column 1 is the url.
        assertEquals("http://naatserver.example/naats/101.mp3", played.getString(1));
        played.close();
        assertEquals(2, db.deleteNaats());
        db.close();
    }

    /**
     * Reads the row count and closes the cursor, so callers can count in one expression.
     */
    private static int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
