/*
 * Robolectric tests that open the player screen by tapping through the launcher, then drive it
 * through its buttons, seek bar, playlist panel, menu and lifecycle. Media durations come from the
 * shadow media player that newPlayer sets up before each test, so playback advances only as play
 * moves the main looper's clock forward. Helpers read a view's text, read the resource the play
 * button was drawn from, and click rows built fresh by the playlist adapter. The shared player
 * singleton is inspected directly to check which naat is loaded and whether it plays.
 */
package com.dalrelia.app_Naatsharif;

import static com.dalrelia.app_Naatsharif.TestSupport.launch;
import static com.dalrelia.app_Naatsharif.TestSupport.newPlayer;
import static com.dalrelia.app_Naatsharif.TestSupport.openNaat;
import static com.dalrelia.app_Naatsharif.TestSupport.tapNaat;
import static com.dalrelia.app_Naatsharif.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalrelia.app_Naatsharif.LocalDb.SQLiteAdapter;
import com.dalrelia.app_Naatsharif.Model.Naat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Each test needs a new singleton and cleared callback listeners, or state from the previous
     * test would carry over.
     */
    @Before
    public void setUp() throws Exception {
        newPlayer();
    }

    private static void play(long ms) {
        // Advances the looper's clock by ms, which runs scheduled updates and moves shadow
        // playback forward by the same time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(Mp3player player, int id) {
        player.findViewById(id).performClick();
        play(0);
    }

    private static String text(Mp3player player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static int icon(Mp3player player) {
        // Identifies the play/pause icon by the resource id its drawable was created from.
        return shadowOf(((ImageButton) player.findViewById(R.id.ButtonPlayStop)).getDrawable())
                .getCreatedFromResId();
    }

    @Test
    public void playsTheTappedNaatAndPausesAndResumes() throws Exception {
        // Reciter 0, naat 1 is Tajdar-e-Haram, listed at 07:45.
        Mp3player player = openNaat(launch(), 0, 1).get();
        play(0);
        MediaPlayer mediaPlayer = SingletonMediaPlayer.getInstance().getMediaPlayer();

        assertTrue(mediaPlayer.isPlaying());
        assertEquals("Tajdar-e-Haram", text(player, R.id.songTitle));
        assertEquals("by Hafiz Ahmed Qadri", text(player, R.id.artistName));
        assertEquals("07:45", text(player, R.id.songTotalDurationLabel));
        // The seek bar's max is the duration in milliseconds: (7*60+45)*1000 = 465000.
        assertEquals((7 * 60 + 45) * 1000, ((SeekBar) player.findViewById(R.id.SeekBar01)).getMax());
        assertEquals(R.drawable.img_btn_pause, icon(player));

        // The same button toggles pause and resume and swaps the icon each time.
        click(player, R.id.ButtonPlayStop);
        assertFalse(mediaPlayer.isPlaying());
        assertEquals(R.drawable.img_btn_play, icon(player));
        click(player, R.id.ButtonPlayStop);
        assertTrue(mediaPlayer.isPlaying());
        assertEquals(R.drawable.img_btn_pause, icon(player));
    }

    @Test
    public void seeksFiveSecondsWithinTheNaatAndTicksTheElapsedTime() throws Exception {
        // Reciter 2 has a single naat; three seconds of play show as 0:03.
        Mp3player player = openNaat(launch(), 2, 0).get();
        MediaPlayer mediaPlayer = SingletonMediaPlayer.getInstance().getMediaPlayer();
        play(3000);
        assertEquals("0:03", text(player, R.id.songCurrentDurationLabel));

        int position = mediaPlayer.getCurrentPosition();
        click(player, R.id.ButtonForward);
        // Forward jumps 5000 ms. Two backward jumps from about 8000 ms then reach 0 rather than a
        // negative position.
        assertEquals(position + 5000, mediaPlayer.getCurrentPosition());
        click(player, R.id.ButtonBackward);
        click(player, R.id.ButtonBackward);
        assertEquals(0, mediaPlayer.getCurrentPosition());

        SeekBar seekBar = (SeekBar) player.findViewById(R.id.SeekBar01);
        // The seek is applied on the touch release that follows, leaving the player 2000 ms before
        // the end.
        seekBar.setProgress(seekBar.getMax() - 2000);
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        play(0);
        assertEquals(seekBar.getMax() - 2000, mediaPlayer.getCurrentPosition());
        click(player, R.id.ButtonForward);
        // A forward jump from 2000 ms before the end stops at the duration, not past it.
        assertEquals(seekBar.getMax(), mediaPlayer.getCurrentPosition());
    }

    private static int playing() {
        // Primary key of the naat the singleton currently holds.
        return SingletonMediaPlayer.getInstance().getNaat().getPrimary_key();
    }

    @Test
    public void stepsThroughThePlaylistWrappingAtBothEnds() throws Exception {
        Mp3player player = openNaat(launch(), 0, 0).get();
        play(0);
        // Reciter 0's naats are 101, 102 and 103 in list order. Back from the first wraps to 103,
        // then goes to 102. Two Next steps go to 103 and then wrap to 101, titled Mustafa
        // Jaan-e-Rehmat.
        click(player, R.id.ButtonBack);
        assertEquals(103, playing());
        click(player, R.id.ButtonBack);
        assertEquals(102, playing());
        click(player, R.id.ButtonNext);
        click(player, R.id.ButtonNext);
        assertEquals(101, playing());
        assertTrue(SingletonMediaPlayer.getInstance().getMediaPlayer().isPlaying());
        assertEquals("Mustafa Jaan-e-Rehmat", text(player, R.id.songTitle));
    }

    @Test
    public void aCompletedNaatMovesOnAndTheLastOneStops() throws Exception {
        Mp3player player = openNaat(launch(), 0, 1).get();
        // (7*60+46)*1000 = 466000 ms is one second past naat 102's length, so its completion has
        // moved playback on to 103.
        play((7 * 60 + 46) * 1000);
        assertEquals(103, playing());
        assertTrue(SingletonMediaPlayer.getInstance().getMediaPlayer().isPlaying());
        // This span must run past 103's end. When the last naat completes, playback stops instead
        // of wrapping the way Next does.
        play((4 * 60 + 4) * 1000);
        assertEquals(103, playing());
        assertFalse(SingletonMediaPlayer.getInstance().getMediaPlayer().isPlaying());
        assertEquals(R.drawable.img_btn_play, icon(player));
    }

    private static ListView playlist(Mp3player player) {
        return (ListView) player.findViewById(R.id.lv_playList);
    }

    /** Clicks a button of the playlist row the adapter gives for this position. */
    private static ImageButton clickInRow(Mp3player player, int position, int id) {
        ImageButton button = (ImageButton) playlist(player).getAdapter()
                .getView(position, null, playlist(player)).findViewById(id);
        button.performClick();
        play(0);
        return button;
    }

    @Test
    public void addsRemovesAndClearsThePlaylist() throws Exception {
        Mp3player player = openNaat(launch(), 0, 0).get();
        View choices = player.findViewById(R.id.layout_addToPlaylist);
        // The add-to-playlist icon opens the choices panel, and choosing add hides it again.
        click(player, R.id.imv_addToPlaylist);
        assertEquals(View.VISIBLE, choices.getVisibility());
        click(player, R.id.tv_addToPlaylist);
        assertEquals(View.GONE, choices.getVisibility());
        // A second add of the same naat is refused with a toast and leaves a single row.
        click(player, R.id.tv_addToPlaylist);
        assertEquals("Already Added to Playlist", ShadowToast.getTextOfLatestToast());
        assertEquals(1, playlist(player).getAdapter().getCount());

        click(player, R.id.tv_removeFromPlayList);
        assertEquals(0, playlist(player).getAdapter().getCount());
        // Re-added so that clear has something to empty; clear also empties the singleton's
        // playlist.
        click(player, R.id.tv_addToPlaylist);
        click(player, R.id.tv_clearPlayList);
        assertEquals(0, playlist(player).getAdapter().getCount());
        assertEquals(0, SingletonMediaPlayer.getInstance().getPlayList().size());
    }

    @Test
    public void playlistRowsPlayPauseSwitchDeleteAndSurviveARestart() throws Exception {
        AndroidListViewActivity launcher = launch();
        ActivityController<Mp3player> screen = openNaat(launcher, 0, 0);
        Mp3player player = screen.get();
        click(player, R.id.tv_addToPlaylist);
        // Destroying and reopening the player between the two adds checks that the playlist
        // persists across screens.
        screen.pause().stop().destroy();
        screen = tapNaat(launcher, 1);
        player = screen.get();
        click(player, R.id.tv_addToPlaylist);
        MediaPlayer mediaPlayer = SingletonMediaPlayer.getInstance().getMediaPlayer();

        // 102 is running after the second tap; the play button in row 0 pauses it, so that row
        // holds the running naat.
        ImageButton running = clickInRow(player, 0, R.id.btn_play_fromPlaylist);
        assertFalse(mediaPlayer.isPlaying());
        assertEquals(R.drawable.playbtn_playlist, shadowOf(running.getDrawable()).getCreatedFromResId());
        clickInRow(player, 0, R.id.btn_play_fromPlaylist);
        assertTrue(mediaPlayer.isPlaying());
        // Row 1's button starts the other saved naat, 101, instead of toggling.
        clickInRow(player, 1, R.id.btn_play_fromPlaylist);
        assertEquals(101, playing());
        assertTrue(mediaPlayer.isPlaying());

        screen.pause().stop().destroy();
        // After a restart on naat 103, the list still has both saved naats. Deleting row 0 leaves
        // only 102 in the database, so deletes reach storage.
        player = tapNaat(launcher, 2).get();
        assertEquals(2, playlist(player).getAdapter().getCount());
        clickInRow(player, 0, R.id.btn_delete_fromPlaylist);
        assertEquals(1, playlist(player).getAdapter().getCount());
        SQLiteAdapter db = new SQLiteAdapter(player).open();
        assertEquals(102, db.getPlayList().get(0).getPrimary_key());
        assertEquals(1, db.getPlayList().size());
        db.close();
    }

    @Test
    public void tappingTheRunningNaatAgainShowsItWithoutRestarting() throws Exception {
        AndroidListViewActivity launcher = launch();
        ActivityController<Mp3player> screen = openNaat(launcher, 0, 1);
        // Ten seconds in; the position read next is the lower bound for the check after reopening.
        play(10000);
        MediaPlayer mediaPlayer = SingletonMediaPlayer.getInstance().getMediaPlayer();
        int position = mediaPlayer.getCurrentPosition();
        screen.pause().stop().destroy();

        // Tapping the naat already in the player passes the running flag, so playback continues
        // from where it was instead of restarting.
        screen = tapNaat(launcher, 1);
        assertTrue(mediaPlayer.isPlaying());
        assertTrue(mediaPlayer.getCurrentPosition() >= position);
        assertEquals("Tajdar-e-Haram", text(screen.get(), R.id.songTitle));
        click(screen.get(), R.id.ButtonPlayStop);
        screen.pause().stop().destroy();

        Mp3player player = tapNaat(launcher, 1).get();
        SeekBar seekBar = (SeekBar) player.findViewById(R.id.SeekBar01);
        assertEquals(seekBar.getMax(), seekBar.getProgress());
        assertEquals(R.drawable.img_btn_play, icon(player));
        assertFalse(mediaPlayer.isPlaying());
    }

    @Test
    public void randomNaatsNameTheirKhwansAndBecomeThePlaylistOnClose() throws Exception {
        ActivityController<Mp3player> screen = openNaat(launch(), 0, 0);
        // Random naats load in the background, so the test waits for the field to be filled.
        waitFor(() -> screen.get().RandomNaats != null);
        List<Naat> random = screen.get().RandomNaats;
        assertEquals(3, random.size());
        // Indexes match each reciter's key, 1 to 3, with an empty entry at 0 so foreign keys index
        // the list directly.
        List<String> khwans = Arrays.asList("", "Hafiz Ahmed Qadri", "Qari Bilal Hussain",
                "Zain Ul Abideen");
        for (Naat naat : random) {
            assertEquals(khwans.get(naat.getForeign_key()), naat.getNaatKhwan());
        }
        screen.pause().stop().destroy();
        // Closing the player makes the random list the singleton's playlist, as the same list
        // object.
        assertSame(random, SingletonMediaPlayer.getInstance().getPlayList());
    }

    @Test
    public void menuRatesSendsFeedbackAndShares() throws Exception {
        Mp3player player = openNaat(launch(), 1, 0).get();
        // The rate item shows the dialog, and its positive button starts the store intent for this
        // package.
        shadowOf(player).clickMenuItem(R.id.rating_important);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        play(0);
        assertEquals("market://details?id=com.dalrelia.app_Naatsharif",
                shadowOf(player).getNextStartedActivity().getDataString());

        shadowOf(player).clickMenuItem(R.id.support_email);
        // Feedback goes through a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        shadowOf(player).clickMenuItem(R.id.share_us);
        // Share is checked through the title logged by the share dialog, built from the naat name,
        // "by", and the reciter.
        assertTrue(ShadowLog.getLogsForTag("ShareDialog").get(0).msg
                .contains("title=Sarkar Ki Aamad by Qari Bilal Hussain"));
    }

    @Test
    public void theBannerAdFollowsThePlayerScreen() throws Exception {
        ActivityController<Mp3player> screen = openNaat(launch(), 0, 0);
        // Setup's create and resume give loadAd and resume. The pause, resume, pause and destroy
        // that follow appear one for one, and stop adds nothing.
        screen.pause().resume().pause().stop().destroy();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdView")) {
            calls.add(item.msg);
        }
        assertEquals(Arrays.asList("loadAd", "resume", "pause", "resume", "pause", "destroy"),
                calls);
    }
}
