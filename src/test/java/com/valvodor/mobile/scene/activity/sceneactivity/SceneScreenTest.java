/*
 * Robolectric tests for the main scene screen and what it leads to: the scene grid, banner pager,
 * songdex file import, update prompt, channel playback, quitting and alarm start. Tests build
 * SceneActivity through start and drive the main looper with waitFor until background results
 * arrive. AppSession.sceneService gets a fresh PlayerServiceNew before each test, and it and the
 * exiting flag are cleared after, because the session is static. Robolectric records service
 * starts instead of running them, so several tests build PlayerServiceNew or SceneIntentService by
 * hand and feed them the recorded intents.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.TestServer;
import com.valvodor.mobile.scene.activity.ChannelActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexExtraInfoActivity;
import com.valvodor.mobile.scene.data.store.PlaylistStore;
import com.valvodor.mobile.scene.manager.importer.SongdexImporter;
import com.valvodor.mobile.scene.manager.scene.SceneManager;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.SongdexRec;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.prefs.PreferenceKeys;
import com.valvodor.mobile.scene.prefs.PreferenceManager;
import com.valvodor.mobile.scene.receiver.AutoStartReceiver;
import com.valvodor.mobile.scene.service.SceneIntentService;
import com.valvodor.mobile.scene.service.scenenew.PlayerServiceNew;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.session.AppSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SceneScreenTest {

    @Before
    public void setUp() {
        TestServer.reset();
        // Screens reach the player through this static field; a new instance per test keeps
        // playback state from carrying over.
        AppSession.sceneService = new PlayerServiceNew();
    }

    @After
    public void tearDown() {
        AppSession.sceneService = null;
        // exiting is static session state and is reset so that a quit in one test does not carry
        // into the next.
        AppSession.exiting = false;
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls up to 500 times, sleeping 10 ms and then running every due main-looper task, which
        // is about 5 seconds plus task time. Sleeping lets background threads progress and idling
        // delivers their results.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never held within the polling limit.
        assertTrue(condition.getAsBoolean());
    }

    private SceneActivity start() {
        return Robolectric.buildActivity(SceneActivity.class).setup().get();
    }

    @Test
    public void scenesShowInRowsOfThreeAndTapOpensDetail() throws Exception {
        SceneActivity activity = start();
        final LinearLayout content = (LinearLayout) activity.findViewById(R.id.sceneactivity_content);
        // Child 0 is not a scene line, so more than one child means the lines have been added.
        waitFor(() -> content.getChildCount() > 1);
        int rows = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only SceneActivitySceneLine children count toward rows; the test data gives 4.
            rows += content.getChildAt(i) instanceof SceneActivitySceneLine ? 1 : 0;
        }
        assertEquals(4, rows);

        // Child 1 is the first scene line, and its left button holds the first scene.
        SceneButton first = (SceneButton) content.getChildAt(1).findViewById(R.id.scene_activity_line_left);
        // The click goes to the inner rl_click view. It must open the detail screen and store the
        // tapped scene as AppSession.currentScene.
        first.findViewById(R.id.rl_click).performClick();
        assertEquals(SongdexDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(first.getScene().id, AppSession.currentScene.id);
    }

    @Test
    public void bannerTapOpensSongdexOrWebPageByType() throws Exception {
        SceneActivity activity = start();
        final SceneActivityHotfeedPager pager = (SceneActivityHotfeedPager) activity.findViewById(R.id.sceneactivity_viewPager);
        waitFor(() -> pager.getAdapter() != null);
        // Raw list of SongdexRec; the loop below finds the first entry of each type.
        List recs = pager.recommendList;
        // Type 98 must open the songdex detail; type 13 must open the extra info page with the
        // essay link as its URL extra.
        for (int type : new int[] {98, 13}) {
            int index = 0;
            // Both types must be in the recommend list, or get throws IndexOutOfBoundsException.
            while (((SongdexRec) recs.get(index)).type != type) {
                index++;
            }
            pager.setCurrentItem(index);
            // Runs the main-looper work queued by the page change before the click listener is
            // called directly with the pager.
            shadowOf(Looper.getMainLooper()).idle();
            pager.itemClickListener.onClick(pager);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (type == 98) {
                assertEquals(SongdexDetailActivity.class.getName(), intent.getComponent().getClassName());
            } else {
                assertEquals(SongdexExtraInfoActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(((SongdexRec) recs.get(index)).essay.httpLink, intent.getStringExtra("INTENT_SONGDEX_EXTRA_URL"));
            }
        }
    }

    @Test
    public void songdexFileIsImportedWithProgress() throws Exception {
        File dir = SongdexImporter.getImportDir();
        dir.mkdirs();
        Songdex songdex = new Songdex();
        songdex.id = 4242;
        songdex.title = "导入的歌单";
        final File file = new File(dir, "mine.songdex");
        // The file is written into the import dir before the activity starts, so start finds one
        // pending file holding the JSON of songdex 4242.
        Files.write(file.toPath(), songdex.toJson().toString().getBytes("UTF-8"));

        start();
        ProgressDialog progress = null;
        // The last ProgressDialog among the shown dialogs is taken as the import progress.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                progress = (ProgressDialog) dialog;
            }
        }
        // The title carries the file count, 1 here.
        assertEquals("导入歌单文件(共1个)", shadowOf(progress).getTitle());
        final ProgressDialog shown = progress;
        // The import is done once the file is deleted and the dialog has closed; the songdex is
        // then stored in PlaylistStore under its id.
        waitFor(() -> !file.exists() && !shown.isShowing());
        assertEquals("导入的歌单", PlaylistStore.getSongdex(4242).title);
    }

    @Test
    public void newerVersionShowsUpdateDialogWhoseOkOpensApk() throws Exception {
        SceneActivity activity = start();
        // Advances the clock 9 seconds so that work scheduled within that time runs, including the
        // start of SceneIntentService.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        Intent check;
        // Skips other recorded service starts until it reaches the one for SceneIntentService.
        do {
            check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!SceneIntentService.class.getName().equals(check.getComponent().getClassName()));
        // Robolectric only records the start, so the intent is handled here on the test thread.
        Robolectric.buildIntentService(SceneIntentService.class, check).handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        // The server reports a newer version, so an alert with the new-version text appears; its
        // positive button must open the apk.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.new_version_ticker_text), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The data must equal buildApkUrl for version name 2.1 and must use https.
        assertEquals(SceneUtil.buildApkUrl("2.1"), intent.getDataString());
        assertTrue(intent.getDataString().startsWith("https://"));
    }

    @Test
    public void channelTapPlaysItAndTheSceneScreenShowsTheChannelLogo() throws Exception {
        // The player service must exist before the channel tap can start playback.
        Robolectric.buildService(PlayerServiceNew.class).create();
        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        final ListView list = (ListView) channels.findViewById(R.id.sidebar_list);
        waitFor(() -> list.getAdapter() != null);
        // Two channels, with the first one's name at index 0.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("晨间频道", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        // The tap only records a start of the detail screen; building it from that intent starts
        // playback of songdex 201.
        Robolectric.buildActivity(SongdexDetailActivity.class, shadowOf(channels).getNextStartedActivity()).setup();
        waitFor(AppSession::isPlaying);
        assertEquals(201, AppSession.getCurrentSongdex().id);
        // A new scene screen opened while a channel plays shows the channel drawable on its
        // bottom-right player button.
        ImageButton player = (ImageButton) start().findViewById(R.id.btnPlayerRightBottom);
        assertEquals(R.drawable.sa_sb_channel, shadowOf(player.getDrawable()).getCreatedFromResId());
    }

    private static void quit(SceneActivity activity) {
        // Back opens the quit confirmation; confirming and then idling lets the finish and stop
        // work run.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksToQuitAndOkStopsTheMusicAndEveryScreen() throws Exception {
        PlayerServiceNew service = Robolectric.buildService(PlayerServiceNew.class).create().get();
        Song song = new Song();
        song.audioUrl = TestServer.AUDIO_URL;
        // Real playback against the test audio URL, so the quit can be seen to pause it.
        PlayerController.play(song);
        waitFor(AppSession::isPlaying);
        // Two scene screens are stacked, so the test can check that quitting from the top one also
        // finishes the one below.
        SceneActivity below = start();
        SceneActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.sa_confirm_quit_valvodor_scene), shadowOf(dialog).getMessage().toString());
        // Back alone only asks; the screen stays open until the quit is confirmed.
        assertFalse(activity.isFinishing());
        quit(activity);
        assertTrue(activity.quitting);
        assertTrue(activity.isFinishing());
        assertTrue(below.isFinishing());
        // Quitting pauses the player, stops the service from inside with stopSelf, and also
        // records a stopService for PlayerServiceNew.
        assertTrue(service.getPlaybackState().paused);
        assertTrue(shadowOf(service).isStoppedBySelf());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(PlayerServiceNew.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void alarmAfterQuitPlaysTheDefaultScenesSongdex() throws Exception {
        // Scenes are synced first so that a default scene exists for the alarm to use.
        SceneManager.syncScenes();
        Robolectric.buildService(PlayerServiceNew.class).create();
        // Quitting first shows that the alarm still works after the app has exited.
        quit(start());
        PreferenceManager.put(PreferenceKeys.KEY_AUTO_START_TIME, System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();
        // The receiver opens the detail screen for the default scene's songdex.
        new AutoStartReceiver().onReceive(app, new Intent());
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(SongdexDetailActivity.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(SongdexDetailActivity.class, detail).setup();
        waitFor(() -> AppSession.getCurrentSong() != null);
        Intent play;
        // The detail screen asks for playback with a PLAY intent; the loop finds it among the
        // recorded starts and a new service runs it through startCommand.
        do {
            play = shadowOf(app).getNextStartedService();
        } while (!PlayerServiceNew.PLAY.equals(play.getAction()));
        Robolectric.buildService(PlayerServiceNew.class, play).create().startCommand(0, 1);
        waitFor(AppSession::isPlaying);
        // In the test data, the default scene plays songdex 101.
        assertEquals(101, AppSession.getCurrentSongdex().id);
    }
}
