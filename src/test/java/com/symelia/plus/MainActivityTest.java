/*
 * Robolectric tests that drive MainActivity and the screens it opens against a JSON data file
 * written for each launch. They cover the first-run start screen, the token log line, the channel
 * grid, the player chosen for each kind of URL, the warning and blocking alerts, the share and
 * Play Store buttons, and the channel list. Each test builds its data from the collection
 * fragments below, starts through launch(), clicks through click() and opens each started screen
 * through open(). The main looper is idled so that posted snapshot deliveries run before anything
 * is asserted.
 */
package com.symelia.plus;

import static android.content.Context.MODE_PRIVATE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PAGE = "http://localhost/telefe.html";
    private static final String STREAM = "http://localhost/telemundo.m3u8";
    private static final String EMBED = "<iframe src='http://localhost/tn'></iframe>";
    private static final String PHP = "http://localhost/cn.php";
    /**
     * Single-quoted JSON, which org.json accepts; tn alone is double-quoted because the iframe
     * markup holds single quotes. azteca and encuentro are empty, so four of the six channels have
     * a URL.
     */
    private static final String CHANNELS = "'fix_channel': {'channel': {'telefe': '" + PAGE + "', 'telemundo': '"
            + STREAM + "', 'tn': \"" + EMBED + "\", 'azteca': '', 'cn': '" + PHP + "', 'encuentro': ''}}";
    private static final String NO_CHANNELS = "'fix_channel': {'channel': {'telefe': '', 'telemundo': '', 'tn': '',"
            + " 'azteca': '', 'cn': '', 'encuentro': ''}}";
    /**
     * Drops the azteca field itself rather than emptying it, covering a document that lacks a
     * field.
     */
    private static final String NO_AZTECA = CHANNELS.replace("'azteca': '', ", "");
    /**
     * Message and url both empty, which the tests expect to show no dialog at all.
     */
    private static final String NO_ALERT = "'Alert': {'a': {'message': '', 'url': ''}}";
    private static final String NO_BLOCK = "'Alert_block': {'a': {'titulo': '', 'message': '', 'url': ''}}";
    private static final String BLOCK = "'Alert_block': {'a': {'titulo': 'Cerrado', 'message': 'Actualice',"
            + " 'url': 'http://localhost/new'}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ActivityController<MainActivity> controller;

    /** Points the Firestore stand-in at a new data file of these collections. */
    private void data(String... collections) throws Exception {
        File data = folder.newFile();
        // For data(NO_ALERT, NO_BLOCK) the file reads {'Alert': {...},'Alert_block': {...}}; a
        // collection left out is simply absent from the file.
        Files.write(data.toPath(), ("{" + String.join(",", collections) + "}").getBytes(StandardCharsets.UTF_8));
        // FirebaseFirestore.collection() reads this property and re-reads the file on every call,
        // so changing it mid-test changes what the next read sees.
        System.setProperty("firestore.data", data.getPath());
    }

    /** Launches MainActivity on a Firestore data file of these collections, past the first run unless firstRun. */
    private MainActivity launch(boolean firstRun, String... collections) throws Exception {
        data(collections);
        // Recording isFirstRun as false before the build skips the start screen; with firstRun the
        // preferences are left as earlier launches in the same test made them.
        if (!firstRun)
            RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit()
                    .putBoolean("isFirstRun", false).commit();
        // setup() takes the activity through create, start and resume; idling the looper then
        // delivers the snapshot listeners' posted events.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    /** Clicks and lets the main looper run, which also re-enables ButterKnife's debounced clicks. */
    private static Intent click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
        // Null when the click started nothing, which the blocking-alert test relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The outer RecyclerView holds one nested RecyclerView per row; the grid test expects two rows
     * of three tiles.
     */
    private static View tile(MainActivity activity, int row, int column) {
        RecyclerView rows = activity.findViewById(R.id.rv_tv_vertical);
        return ((RecyclerView) rows.getChildAt(row)).getChildAt(column);
    }

    @Test
    public void firstRunShowsTheStartScreenOnce() throws Exception {
        MainActivity first = launch(true, CHANNELS, NO_ALERT, NO_BLOCK);
        // On a first run MainActivity finishes itself and starts the start screen.
        assertTrue(first.isFinishing());
        FirstLaunchActivity start = open(FirstLaunchActivity.class, shadowOf(first).getNextStartedActivity());
        open(MainActivity.class, click(start.findViewById(R.id.btn_start)));
        assertTrue(start.isFinishing());

        // Same test, so the preferences persist: passing firstRun again checks that the run
        // already recorded keeps the start screen away.
        MainActivity later = launch(true, CHANNELS, NO_ALERT, NO_BLOCK);
        assertFalse(later.isFinishing());
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void logsTheMessagingToken() throws Exception {
        launch(false, CHANNELS, NO_ALERT, NO_BLOCK);
        // The messaging token is a random UUID, one run of non-space characters, so only the
        // "Token " prefix and a non-empty token are checked.
        assertTrue(ShadowLog.getLogsForTag("Symelia Plus").stream().anyMatch(log -> log.msg.matches("Token \\S+")));
    }

    @Test
    public void gridShowsEachChannelAndMarksThoseWithAUrl() throws Exception {
        MainActivity activity = launch(false, CHANNELS, NO_ALERT, NO_BLOCK);
        int[][] drawables = {{R.drawable.telefon, R.drawable.telemundo, R.drawable.tn},
                {R.drawable.azteca, R.drawable.cn, R.drawable.encuentro}};
        // Live where the field is non-empty: azteca and encuentro are empty in CHANNELS.
        boolean[][] live = {{true, true, true}, {false, true, false}};
        for (int row = 0; row < 2; row++)
            for (int column = 0; column < 3; column++) {
                View tile = tile(activity, row, column);
                ImageView channel = tile.findViewById(R.id.img_channel);
                assertEquals(drawables[row][column], shadowOf(channel.getBackground()).getCreatedFromResId());
                assertEquals(live[row][column] ? View.VISIBLE : View.GONE,
                        tile.findViewById(R.id.img_active).getVisibility());
            }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.middleCardView).getVisibility());

        // Empties telefe's URL in a new data file; the test expects a pause and resume to re-read
        // it and hide that tile's marker.
        data(CHANNELS.replace(PAGE, ""), NO_ALERT, NO_BLOCK);
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, tile(activity, 0, 0).findViewById(R.id.img_active).getVisibility());

        MainActivity empty = launch(false, NO_CHANNELS, NO_ALERT, NO_BLOCK);
        // With every URL empty the middle card is hidden.
        assertEquals(View.GONE, empty.findViewById(R.id.middleCardView).getVisibility());

        MainActivity noField = launch(false, NO_AZTECA, NO_ALERT, NO_BLOCK);
        // A missing field counts as no URL, just like an empty one.
        assertEquals(View.GONE, tile(noField, 1, 0).findViewById(R.id.img_active).getVisibility());
        MainActivity noDocument = launch(false, NO_ALERT, NO_BLOCK);
        // Without the fix_channel collection no row is built at all.
        assertEquals(0, ((RecyclerView) noDocument.findViewById(R.id.rv_tv_vertical)).getChildCount());
    }

    @Test
    public void tilesOpenThePlayerThatTheirUrlNeeds() throws Exception {
        MainActivity activity = launch(false, CHANNELS, NO_ALERT, NO_BLOCK);

        // Tiles run telefe, telemundo, tn over azteca, cn, encuentro; the URL picks the player: an
        // .html page goes to WebViewActivity, an .m3u8 stream to VideoViewActivity2, iframe markup
        // to WebViewActivity2 and a .php page to WebViewActivity.
        Intent page = click(tile(activity, 0, 0));
        assertEquals(PAGE, page.getStringExtra("live_url"));
        WebView pageView = open(WebViewActivity.class, page).findViewById(R.id.web_view);
        assertEquals(PAGE, shadowOf(pageView).getLastLoadedUrl());

        Intent stream = click(tile(activity, 0, 1));
        VideoView video = open(VideoViewActivity2.class, stream).findViewById(R.id.video_view);
        assertEquals(STREAM, shadowOf(video).getVideoURIString());
        // The VideoView must be started on creation, not only given its URI.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        Intent embed = click(tile(activity, 0, 2));
        WebView embedView = open(WebViewActivity2.class, embed).findViewById(R.id.web_view);
        // The markup is loaded as page data, not as a URL.
        assertEquals(EMBED, shadowOf(embedView).getLastLoadData().data);

        assertEquals(PHP, open(WebViewActivity.class, click(tile(activity, 1, 1))).getIntent().getStringExtra("live_url"));
        // Even a tile whose field is missing starts a player, with an empty live_url.
        assertEquals("", click(tile(launch(false, NO_AZTECA, NO_ALERT, NO_BLOCK), 1, 0)).getStringExtra("live_url"));
    }

    @Test
    public void warningAlertShowsTheMessageAndOpensTheUrl() throws Exception {
        // Document 'b' comes first in the file, but 'a' has the lower id, and its message is the
        // one expected.
        MainActivity activity = launch(false, CHANNELS, "'Alert': {'b': {'message': 'Hola', 'url': 'http://localhost/info'},"
                + " 'a': {'message': 'Primero', 'url': ''}}", NO_BLOCK);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Primero", shadowOf(dialog).getMessage());
        // With an empty url no positive button is added, so its slot stays hidden.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());

        activity = launch(false, CHANNELS, "'Alert': {'a': {'message': 'Hola', 'url': 'http://localhost/info'}}", NO_BLOCK);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hola", shadowOf(dialog).getMessage());
        Intent view = click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/info", view.getDataString());
        // Unlike the blocking alert, opening the warning's link leaves MainActivity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void alertsWithNeitherMessageNorUrlShowNothing() throws Exception {
        launch(false, CHANNELS, NO_ALERT, NO_BLOCK);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void blockingAlertCannotBeCancelledAndBothAnswersClose() throws Exception {
        MainActivity activity = launch(false, CHANNELS, NO_ALERT, BLOCK);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title comes from the document's titulo field.
        assertEquals("Cerrado", shadowOf(dialog).getTitle());
        assertEquals("Actualice", shadowOf(dialog).getMessage());
        // Back and outside taps cannot dismiss it; both of its buttons finish MainActivity
        // instead.
        assertFalse(shadowOf(dialog).isCancelable());
        Intent view = click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/new", view.getDataString());
        assertTrue(activity.isFinishing());

        activity = launch(false, CHANNELS, NO_ALERT, BLOCK);
        // The negative answer starts nothing, so click() returns null.
        assertNull(click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareButtonsSendTheTextToTheirAppOrSayItIsMissing() throws Exception {
        MainActivity activity = launch(false, CHANNELS, NO_ALERT, NO_BLOCK);
        Intent send = click(activity.img_whatsapp);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("text/plain", send.getType());
        // The shared text ends with the app's Play Store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("play.google.com/store/apps/details?id=com.symelia.plus"));

        // From here Robolectric throws ActivityNotFoundException when no activity resolves an
        // intent, as none resolves the Messenger share, so the toast shown on that failure is
        // checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(activity.img_facebook);
        assertEquals("Primero instale Facebook Messenger o inicie sesión para compartir", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playStoreButtonOpensTheAppsPage() throws Exception {
        Intent view = click(launch(false, CHANNELS, NO_ALERT, NO_BLOCK).play_store);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.symelia.plus", view.getDataString());
    }

    @Test
    public void channelListShowsChannelsWithAUrlAndPlaysTheTappedOne() throws Exception {
        MainActivity activity = launch(false, CHANNELS, NO_ALERT, NO_BLOCK);
        // The list screen's snapshot is posted to the main looper, so idling is needed before the
        // adapter has rows.
        NewPlayListActivity list = open(NewPlayListActivity.class, click(activity.findViewById(R.id.img_los_view)));
        shadowOf(getMainLooper()).idle();
        ListView channels = list.findViewById(R.id.list_channels);
        assertEquals(4, channels.getAdapter().getCount());
        // Rows are telefe, telemundo, tn and cn in CHANNELS order, the empty azteca and encuentro
        // skipped.
        assertEquals("cn", channels.getAdapter().getItem(3));
        // Position 1 is telemundo, whose .m3u8 URL goes through MainActivity.showToast to
        // VideoViewActivity2.
        channels.performItemClick(null, 1, 1);
        Intent stream = shadowOf(list).getNextStartedActivity();
        assertEquals(STREAM, open(VideoViewActivity2.class, stream).getIntent().getStringExtra("live_url"));
    }
}
