/*
 * Runs MainActivity under Robolectric to check sign-up, the lecture list with its filters and
 * search, playback controls, the seek bar and the navigation drawer. Each test seeds lectures with
 * putLecture and starts the activity through launch. putLecture writes url, duration and an
 * optional lang under lectures/<title> and registers a media source of that length with the player
 * shadow. Database reads and player callbacks run as tasks on the main looper, so tests advance it
 * with idle before they assert. The database instance is shared by the whole process, which is why
 * setUp empties it first.
 */
package com.quatanor.iskan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quatanor.iskan.model.User;
import com.quatanor.iskan.utils.PreferenceUtils;
import com.quatanor.iskan.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The same process-wide root for every test, so anything written in one test stays until setUp
     * removes it.
     */
    private final DatabaseReference root = FirebaseDatabase.getInstance().getReference();
    /**
     * The player the activity created most recently, set by the create listener installed in
     * setUp.
     */
    private MediaPlayer player;

    @Before
    public void setUp() {
        // Removing both top nodes makes each test start with no lectures and no stored users.
        root.child("lectures").setValue(null);
        root.child("users").setValue(null);
        // Each new player replaces the previous handle, so after a new row is played the
        // assertions check that player.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
    }

    /**
     * Runs the main-looper tasks that fall due within millis of simulated time, such as posted
     * database reads and player preparation.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void putLecture(String title, String lang, int millis) {
        DatabaseReference lecture = root.child("lectures").child(title);
        // Spaces become underscores, so Bhagavad Gita 1 gets the file name Bhagavad_Gita_1.mp3.
        // The same address is registered with the player below, so a row's stream can be prepared.
        String url = "https://example.org/" + title.replace(' ', '_') + ".mp3";
        lecture.child("url").setValue(url);
        // The duration is stored as a label, so 65,000 ms is stored as 1:05.
        lecture.child("duration").setValue(TimeUtils.formatTime(millis));
        // A null lang leaves the node without a lang child, which the filter test uses.
        if (lang != null) {
            lecture.child("lang").setValue(lang);
        }
        // The media lasts millis, and its preparation takes 300 ms of looper time before playback
        // can begin.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(millis, 300));
    }

    /** Starts MainActivity as the launcher does; with a name the user counts as signed up. */
    private MainActivity launch(String name) {
        // Both keys are written only when a name is given, so launch(null) starts with no stored
        // phone and shows the sign-up dialog.
        if (name != null) {
            PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "NAME", name);
            PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "PHONE", "9876543210");
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup drives create, start and resume and makes the activity visible, so the list and
        // menus are laid out.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Lets the posted lecture read answer and fill the list.
        idle(100);
        return activity;
    }

    /**
     * Collects only the rows laid out as children of the list, in display order.
     */
    private static List<String> titles(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * Sends a down and then an up 50 ms later at the row's center, which a gesture detector takes
     * as a single tap.
     */
    private static void tapRow(MainActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View child = list.getChildAt(row);
        // getX and getY place the child within the list, which is the coordinate space of the
        // list's own touch events.
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Waiting 500 ms covers the 300 ms preparation delay, so playback has started before the
     * caller asserts.
     */
    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(500);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signUpStoresUserWritesItAndLoadsList() {
        putLecture("Bhagavad Gita 1", "english", 60_000);
        MainActivity activity = launch(null);
        // The latest dialog is the sign-up dialog, because no phone was stored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etName)).setText("Ravi");
        ((TextView) dialog.findViewById(R.id.etPhone)).setText("9812345678");
        dialog.findViewById(R.id.btnSubmit).performClick();
        idle(100);

        assertFalse(dialog.isShowing());
        assertEquals("Ravi", PreferenceUtils.getString(activity, "NAME", ""));
        assertEquals("9812345678", PreferenceUtils.getString(activity, "PHONE", ""));
        // A one-element array lets the anonymous listener hand its snapshot back.
        final DataSnapshot[] user = new DataSnapshot[1];
        root.child("users").child("9812345678").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                user[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The read is posted to the main looper; idle(0) runs it so that user[0] is filled.
        idle(0);
        // The database stores the object passed to setValue as a leaf, so the value read back is
        // the User itself.
        assertTrue(user[0].getValue() instanceof User);
        assertEquals(List.of("Bhagavad Gita 1"), titles(activity));
        assertEquals("Ravi", text(activity, R.id.tvUserName));
        // A second launch with no name passed must not open a new dialog, because the phone saved
        // above marks the user as signed up.
        launch(null);
        assertSame("the stored phone skips the dialog", dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void signUpRefusesEmptyNameWrongLengthAndPlaceholderNumbers() {
        MainActivity activity = launch(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextInputLayout nameLayout = dialog.findViewById(R.id.txtInpLayName);
        TextInputLayout phoneLayout = dialog.findViewById(R.id.txtInpLayPhone);
        TextView phone = dialog.findViewById(R.id.etPhone);

        phone.setText("9812345678");
        dialog.findViewById(R.id.btnSubmit).performClick();
        // Empty name with a valid phone: the error appears on the name layout.
        assertNotNull(nameLayout.getError());

        ((TextView) dialog.findViewById(R.id.etName)).setText("Ravi");
        // Nine digits, eleven digits, and two ten-digit placeholder numbers all have to be
        // refused.
        for (String bad : new String[]{"981234567", "98123456789", "0000000000", "1234567890"}) {
            phone.setText(bad);
            dialog.findViewById(R.id.btnSubmit).performClick();
            assertNotNull(bad, phoneLayout.getError());
        }
        assertTrue(dialog.isShowing());
        // PHONE is still unset, so none of the refused inputs was saved.
        assertEquals("", PreferenceUtils.getString(activity, "PHONE", ""));
    }

    @Test
    public void storedPhoneShowsNameAndEveryLecture() {
        putLecture("Srimad Bhagavatam", "hindi", 60_000);
        putLecture("Bhagavad Gita 1", "english", 65_000);
        MainActivity activity = launch("Ravi");

        assertEquals("Ravi", text(activity, R.id.tvUserName));
        // Rows follow the key order of the lectures node, so Bhagavad Gita 1 comes first although
        // it was written second.
        assertEquals(List.of("Bhagavad Gita 1", "Srimad Bhagavatam"), titles(activity));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The stored label is shown as it is: 65,000 ms was stored as 1:05.
        assertEquals("1:05", ((TextView) list.getChildAt(0).findViewById(R.id.duration)).getText().toString());
    }

    @Test
    public void emptyResultHidesListAndShowsAlert() {
        MainActivity activity = launch("Ravi");

        // With nothing seeded, the list is GONE and an alert reports the empty result.
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No lectures to display.", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void languageFilterIgnoresCaseAndSkipsEntriesWithoutLang() {
        putLecture("Gita English", "ENGLISH", 60_000);
        putLecture("Gita Hindi", "hindi", 60_000);
        putLecture("Gita Plain", null, 60_000);
        putLecture("Gita Lower", "english", 60_000);
        MainActivity activity = launch("Ravi");

        // english matches both ENGLISH and english and leaves out Gita Plain, which has no lang
        // child.
        shadowOf(activity).clickMenuItem(R.id.sub_menu_english);
        idle(100);
        assertEquals(List.of("Gita English", "Gita Lower"), titles(activity));
        shadowOf(activity).clickMenuItem(R.id.sub_menu_all);
        idle(100);
        // The all item brings back all four rows, including the one without lang.
        assertEquals(4, titles(activity).size());
    }

    @Test
    public void searchListsMatchingKeysAndClosingListsAll() {
        putLecture("Bhagavad Gita 1", "english", 60_000);
        putLecture("Srimad Bhagavatam", "hindi", 60_000);
        putLecture("Nectar of Devotion", "english", 60_000);
        MainActivity activity = launch("Ravi");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.app_bar_search).getActionView();

        search.setIconified(false);
        // Matching ignores case, so bhaga finds Bhagavad and Bhagavatam but not Nectar of
        // Devotion.
        search.setQuery("bhaga", true);
        idle(100);
        assertEquals(List.of("Bhagavad Gita 1", "Srimad Bhagavatam"), titles(activity));

        // Clearing the query and collapsing the view must bring the whole list back.
        search.setQuery("", false);
        search.setIconified(true);
        idle(100);
        assertEquals(3, titles(activity).size());
    }

    @Test
    public void tappedRowPlaysWithLoadingDialogBufferingAndTickingTime() {
        putLecture("Bhagavad Gita 1", "english", 60_000);
        putLecture("Srimad Bhagavatam", "hindi", 90_000);
        MainActivity activity = launch("Ravi");

        // Row 1 is Srimad Bhagavatam, because rows follow key order.
        tapRow(activity, 1);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playerPanel).getVisibility());
        assertEquals("Srimad Bhagavatam", text(activity, R.id.tvTitle));

        // The 300 ms preparation delay has passed, so the loading dialog is gone and playback has
        // started.
        idle(300);
        assertFalse(loading.isShowing());
        assertTrue(player.isPlaying());
        // A buffering update of 40 percent becomes the seek bar's secondary progress.
        activity.onBufferingUpdate(player, 40);
        idle(9_000);
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        assertEquals(40, seekBar.getSecondaryProgress());
        assertEquals("1:30", text(activity, R.id.tvTotalDuration));
        assertEquals("0:08", text(activity, R.id.tvCurrentDuration));
        // Progress is position * 100 / 90,000 in integer division, so any position from 8,100 to
        // 8,999 ms gives 9 (for example, 8,500 ms), which matches the 0:08 label.
        assertEquals(9, seekBar.getProgress());

        // A stream that fails to prepare closes its loading dialog too.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://example.org/Bhagavad_Gita_1.mp3"), new MediaInfo(60_000, -1));
        // The test fires the new player's error listener itself, and the loading dialog opened by
        // this tap must close.
        tapRow(activity, 0);
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playPauseNextAndPreviousWrapAtBothEnds() {
        // A, B and C are english and D is hindi, so the tests can check wrapping across the full
        // list and then across filtered lists.
        putLecture("A", "english", 60_000);
        putLecture("B", "english", 60_000);
        putLecture("C", "english", 60_000);
        putLecture("D", "hindi", 60_000);
        MainActivity activity = launch("Ravi");
        ImageButton playPause = activity.findViewById(R.id.ibPlayPause);

        // With no row chosen yet, play starts the first row, A.
        click(activity, R.id.ibPlayPause);
        assertEquals("A", text(activity, R.id.tvTitle));
        assertTrue(player.isPlaying());
        click(activity, R.id.ibPlayPause);
        assertFalse(player.isPlaying());
        // The button shows the play icon while paused and the pause icon while playing.
        assertEquals(R.drawable.ic_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        click(activity, R.id.ibPlayPause);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());

        // Previous from the first row wraps to the last row, D; next from D then wraps back to A.
        click(activity, R.id.ibPrevious);
        assertEquals("D", text(activity, R.id.tvTitle));
        click(activity, R.id.ibNext);
        assertEquals("A", text(activity, R.id.tvTitle));
        click(activity, R.id.ibNext);
        click(activity, R.id.ibNext);
        // Two steps forward from A land on C, and playback continues across each switch.
        assertEquals("C", text(activity, R.id.tvTitle));
        assertTrue(player.isPlaying());

        // A shorter list, then an empty one, keeps previous and next within the list.
        shadowOf(activity).clickMenuItem(R.id.sub_menu_hindi);
        idle(100);
        // Only D is in the hindi list, so previous stays on D.
        click(activity, R.id.ibPrevious);
        assertEquals("D", text(activity, R.id.tvTitle));
        shadowOf(activity).clickMenuItem(R.id.sub_menu_telugu);
        idle(100);
        // The telugu list is empty, so next must leave D as the title and keep it playing.
        click(activity, R.id.ibNext);
        assertEquals("D", text(activity, R.id.tvTitle));
        assertTrue(player.isPlaying());
    }

    @Test
    public void draggingSeekBarSeeksToThatShare() {
        // Progress 75 of a 200,000 ms track maps to 75 * 200,000 / 100 = 150,000 ms.
        putLecture("A", "english", 200_000);
        MainActivity activity = launch("Ravi");
        click(activity, R.id.ibPlayPause);
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();

        // The start and stop tracking calls around setProgress copy a drag; the position is
        // checked once the drag ends.
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(75);
        listener.onStopTrackingTouch(seekBar);
        idle(0);
        assertEquals(150_000, player.getCurrentPosition());
    }

    @Test
    public void drawerOpensScreensSetsTitleSignsOutAndBackClosesItFirst() {
        MainActivity activity = launch("Ravi");
        NavigationView navView = activity.findViewById(R.id.nav_view);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Three parallel arrays: each drawer item, the screen it must start, and the text that
        // screen must show.
        int[] items = {R.id.nav_about, R.id.nav_feeds, R.id.nav_contact_donate};
        Class<?>[] screens = {AboutActivity.class, FeedsActivity.class, ContactAndDonateActivity.class};
        int[] texts = {R.string.about_text, R.string.feeds_text, R.string.contact_donate_text};
        for (int i = 0; i < items.length; i++) {
            navView.getMenu().performIdentifierAction(items[i], 0);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The started intent is launched as a real activity, so the test can check what that
            // screen shows.
            android.app.Activity screen = Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), started).setup().get();
            // The screen's layout root is the first child of the content frame.
            TextView shown = (TextView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(activity.getString(texts[i]), shown.getText().toString());
        }

        navView.getMenu().performIdentifierAction(R.id.nav_lectures, 0);
        // The lectures item must set the toolbar title to Lectures.
        assertEquals("Lectures", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        // Opening without animation makes the drawer open at once; back must close it rather than
        // finish the activity.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        idle(1000);
        // No frame is drawn here: computeScroll stands for the frame that ends the slide.
        drawer.computeScroll();
        idle(0);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // Sign-out finishes the activity and clears preferences, so PHONE falls back to the
        // default.
        navView.getMenu().performIdentifierAction(R.id.nav_sign_out, 0);
        assertTrue(activity.isFinishing());
        assertEquals("", PreferenceUtils.getString(activity, "PHONE", ""));
    }
}
