package com.dalrelia.app_Naatsharif;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrelia.app_Naatsharif.adapters.RowNaatListAdapter;
import com.dalrelia.app_Naatsharif.observer.ObserverMediaPlayer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import naatserver.NaatServer;

/**
 * Reaches the app's screens as a user does, with the naat server stand-in and the device's
 * media, running the main looper while background requests finish.
 */
final class TestSupport {

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * No player from an earlier test; the device's part: media info, as long as its listed
     * "mm:ss" time, for each naat's url.
     */
    static void newPlayer() throws IOException {
        SingletonMediaPlayer.instance = null;
        ObserverMediaPlayer.getInstance().getMediaPlayerCallBackListeners().clear();
        for (String line : Files.readAllLines(Paths.get("stubs/naatserver/naats.tsv"))) {
            String[] f = line.split("\t");
            if (f[0].equals("naat")) {
                int ms = (Integer.parseInt(f[5].substring(0, 2)) * 60
                        + Integer.parseInt(f[5].substring(3))) * 1000;
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f[4]),
                        new ShadowMediaPlayer.MediaInfo(ms, 0));
            }
        }
    }

    private static NaatServer server;

    /** Starts the naat server stand-in, once for all tests. */
    static void serveNaats() throws Exception {
        if (server == null) {
            server = NaatServer.start();
        }
    }

    /** Starts the launcher and waits for its list of reciters. */
    static AndroidListViewActivity launch() throws Exception {
        serveNaats();
        AndroidListViewActivity launcher = Robolectric.buildActivity(AndroidListViewActivity.class)
                .setup().get();
        ListView list = list(launcher);
        waitFor(() -> list.getAdapter() != null);
        return launcher;
    }

    static ListView list(AndroidListViewActivity launcher) {
        return (ListView) launcher.findViewById(R.id.list);
    }

    /** Taps a reciter, then one of its naats, and builds the player screen the launcher starts. */
    static ActivityController<Mp3player> openNaat(AndroidListViewActivity launcher, int reciter,
            int naat) throws Exception {
        ListView list = list(launcher);
        clickRow(list, reciter);
        waitFor(() -> list.getAdapter() instanceof RowNaatListAdapter);
        return tapNaat(launcher, naat);
    }

    static ActivityController<Mp3player> tapNaat(AndroidListViewActivity launcher, int naat) {
        clickRow(list(launcher), naat);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(Mp3player.class, intent).setup();
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(null, position, position);
    }

    /** The texts of the row the list's adapter gives for this position. */
    static List<String> rowTexts(ListView list, int position) {
        List<String> texts = new ArrayList<>();
        collect(list.getAdapter().getView(position, null, list), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
