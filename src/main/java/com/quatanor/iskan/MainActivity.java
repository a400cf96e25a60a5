/*
 * Streams a list of audio lectures read once from a Firebase "lectures" node, shows them in a
 * list, and plays the chosen one in a panel with seek bar and previous, play/pause and next
 * controls. On first launch a login dialog saves name and phone to preferences and writes a user
 * record; later launches skip to loading the list. loadLectures fills the shared lectures list,
 * and currentIndex points into that same list for playLecture, playNext and playPrevious. One
 * MediaPlayer is created lazily and reused through reset, and its callbacks close the loading
 * dialog. A Handler re-posts progressUpdater every second to move the seek bar and time labels.
 */
package com.quatanor.iskan;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quatanor.iskan.model.Lecture;
import com.quatanor.iskan.model.User;
import com.quatanor.iskan.utils.DialogUtils;
import com.quatanor.iskan.utils.PreferenceUtils;
import com.quatanor.iskan.utils.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as its own listener for the MediaPlayer, the navigation drawer and the seek bar, so all
 * playback and UI events arrive in this one object.
 */
public class MainActivity extends AppCompatActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, NavigationView.OnNavigationItemSelectedListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "MainActivity";
    /**
     * Only written to and read from the saved instance state under the key "serviceStatus".
     */
    boolean serviceStatus = false;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.playerPanel)
    CardView playerPanel;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tvCurrentDuration)
    TextView tvCurrentDuration;
    @BindView(R.id.tvTotalDuration)
    TextView tvTotalDuration;
    @BindView(R.id.ibPrevious)
    ImageButton ibPrevious;
    @BindView(R.id.ibPlayPause)
    ImageButton ibPlayPause;
    @BindView(R.id.ibNext)
    ImageButton ibNext;
    FirebaseDatabase database;
    DatabaseReference databaseReference;
    private MediaPlayer mediaPlayer;
    private ProgressDialog loadingDialog;
    /**
     * Position in lectures of the track being played; the list may be replaced by a reload, so
     * playNext and playPrevious bring it back into range before use.
     */
    private int currentIndex = 0;
    private Handler handler = new Handler();
    /**
     * Runs on the main thread through handler and re-posts itself, so once started it keeps
     * ticking until removeCallbacks is called in onStartTrackingTouch, onStopTrackingTouch or
     * onDestroy.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            long total = mediaPlayer.getDuration();
            long currentDuration = mediaPlayer.getCurrentPosition();

            tvTotalDuration.setText(String.format("%s", TimeUtils.formatTime(total)));
            tvCurrentDuration.setText(String.format("%s", TimeUtils.formatTime(currentDuration)));

            Log.d("Duration", TimeUtils.formatTime(currentDuration) + ":" + TimeUtils.formatTime(total));

            // The seek bar max is set to 100 in playLecture, so the progress is read as a value on
            // that 0 to 100 scale.
            int progress = TimeUtils.getProgressPercentage(currentDuration, total);
            seekBar.setProgress(progress);

            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Replaced with a new list on every loadLectures call, before the asynchronous Firebase result
     * arrives.
     */
    private ArrayList<Lecture> lectures;

    /**
     * Asks for the keyboard only if the field actually took focus.
     */
    private void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Writes the user under users/<phone>, so a second login with the same phone overwrites the
     * earlier record rather than adding one.
     */
    private void createUser(String name, String phone) {
        try {
            User user = new User();
            user.setName(name);
            user.setPhone(phone);
            //[START] Firebase
            database = FirebaseDatabase.getInstance();
            databaseReference = database.getReference().child("users");
            //]END] Firebase
            //[START] Save user data on FB
            databaseReference.child(phone).setValue(user);
            //]END] Save user data on FB
            Snackbar.make(recyclerView, "User created successfully.", Snackbar.LENGTH_LONG).show();
            // Loading the list only after the user is stored makes the first launch follow the
            // same path as a launch with a saved phone.
            refreshLectures();
        } catch (Exception e) {
            Snackbar.make(recyclerView, "User could not be created.", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Starts streaming lectures[index]; index must be within lectures. On success the loading
     * dialog stays up until onPrepared or onError; only the exception paths dismiss it here.
     */
    private void playLecture(int index) {
        try {
            loadingDialog = DialogUtils.createProgressDialog(MainActivity.this, "Loading audio...");
            loadingDialog.show();
            if (mediaPlayer == null)
                initMediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(lectures.get(index).getUrl());
            mediaPlayer.prepareAsync();//prepare async to not block main thread
            playerPanel.setVisibility(View.VISIBLE);
            tvTitle.setText(lectures.get(index).getTitle());
            ibPlayPause.setImageResource(R.drawable.ic_pause);
            seekBar.setProgress(0);
            seekBar.setMax(100);
            scheduleProgressUpdate();
            return;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only through one of the catch blocks, since the success path returns early and
        // leaves the dialog to onPrepared or onError.
        DialogUtils.dismissProgressDialog(loadingDialog);
    }

    /**
     * A non-null query matches against the upper-cased key and ignores language; a null query
     * filters by the "lang" child instead, with "all" letting every entry through.
     */
    private void loadLectures(final String query, final String language) {
        lectures = new ArrayList<>();
        //[START] Firebase
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference().child("lectures");
        //]END] Firebase
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    for (DataSnapshot ds : snapshot.getChildren()) {
                        if (query == null) {
                            // Entries with no "lang" child are kept only when the filter is "all";
                            // the comparison ignores case, so "English" matches "english".
                            if (language.equals("all") || (ds.child("lang").exists() && ds.child("lang").getValue().toString().equalsIgnoreCase(language))) {
                                // The trimmed key becomes the title; String.valueOf turns a
                                // missing url or duration into the text "null" rather than a null.
                                lectures.add(new Lecture(ds.getKey().trim(), "Album", String.valueOf(ds.child("url").getValue()), String.valueOf(ds.child("duration").getValue())));
                            }
                        } else {
                            // The caller passes the query already upper-cased, so this is a
                            // case-insensitive substring match, e.g. query "GITA" matches key
                            // "Bhagavad Gita 1".
                            if (ds.getKey().toUpperCase().contains(query)) {
                                lectures.add(new Lecture(ds.getKey().trim(), "Album", String.valueOf(ds.child("url").getValue()), String.valueOf(ds.child("duration").getValue())));
                            }
                        }
                    }

                    // An empty result hides the list and shows an alert instead of an empty
                    // screen.
                    if (lectures != null && lectures.size() > 0) {
                        setupRecyclerView();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        DialogUtils.createAlertDialog(MainActivity.this, "No lectures to display.", null).show();
                    }
                } catch (Exception e) {
                    Snackbar.make(recyclerView, R.string.msg_unexpected_error, Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Notification channels exist only from Android 8.0 (API 26), so older versions skip this
     * step.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            CharSequence name = "ISKCON";
            String description = "Hare Krishna!!";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel is found later by the id "my_channel", not by its visible name.
            NotificationChannel mChannel = new NotificationChannel("my_channel", name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Vibration patterns alternate off and on durations in milliseconds, starting with a
            // wait before the first buzz.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * A stored non-empty phone is what marks the user as logged in; sign out clears it.
     */
    private boolean hasPhoneNumber() {
        return !TextUtils.isEmpty(PreferenceUtils.getString(this, "PHONE", ""));
    }

    /**
     * The dialog cannot be cancelled, so the only way past it is a valid submit.
     */
    private void showLoginDialog() {
        int width = (getResources().getDisplayMetrics().widthPixels);

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.dialog_fb_login);
        dialog.setCancelable(false);

        final TextInputEditText nameEditText = dialog.findViewById(R.id.etName);
        final TextInputEditText phoneEditText = dialog.findViewById(R.id.etPhone);
        final TextInputLayout nameLayout = dialog.findViewById(R.id.txtInpLayName);
        final TextInputLayout phoneLayout = dialog.findViewById(R.id.txtInpLayPhone);
        Button submitBtn = dialog.findViewById(R.id.btnSubmit);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameEditText.getText().toString().trim();
                String phone = phoneEditText.getText().toString().trim();

                // Clears both error hints as soon as the user edits either field after a failed
                // submit.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        nameLayout.setErrorEnabled(false);
                        phoneLayout.setErrorEnabled(false);
                    }
                };
                nameEditText.addTextChangedListener(watcher);
                phoneEditText.addTextChangedListener(watcher);

                if (TextUtils.isEmpty(name)) {
                    nameLayout.setError("Please enter name");
                    showSoftKeyboard(nameEditText);
                    return;
                }

                nameLayout.setErrorEnabled(false);

                // Accepts exactly ten characters after trimming and turns away the two placeholder
                // values listed.
                if (TextUtils.isEmpty(phone) || (phone.length() != 10 || phone.equals("0000000000") || phone.equals("1234567890"))) {
                    phoneLayout.setError("Please enter valid phone number");
                    showSoftKeyboard(phoneEditText);
                    return;
                }

                phoneLayout.setErrorEnabled(false);

                // Saving the phone here is what makes hasPhoneNumber true on later launches.
                PreferenceUtils.putString(MainActivity.this, "NAME", name);
                PreferenceUtils.putString(MainActivity.this, "PHONE", phone);
                createUser(name, phone);
                dialog.dismiss();
            }
        });
        // Sizes the dialog to six sevenths of the screen width with integer division, e.g. 1080 px
        // gives 925 px.
        dialog.getWindow().setLayout(width * 6 / 7, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void showUserName() {
        TextView textView = navView.getHeaderView(0).findViewById(R.id.tvUserName);
        textView.setText(PreferenceUtils.getString(this, "NAME", ""));
    }

    private void refreshLectures() {
        showUserName();
        loadLectures(null, "all");
    }

    /**
     * The adapter gets the same list object that lectures points to, so taps map their position
     * straight to currentIndex.
     */
    private void setupRecyclerView() {
        if (lectures.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            RecyclerViewAdapter adapter = new RecyclerViewAdapter(lectures, getApplication());
            recyclerView.setAdapter(adapter);

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);

            // A tap stores the position first so playNext and playPrevious carry on from the
            // chosen track.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    currentIndex = position;
                    playLecture(currentIndex);
                }
            }));
        }
    }

    /**
     * Lazily called from playLecture the first time a lecture is played, which is also when the
     * seek bar starts reporting drags to this activity.
     */
    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        //Set up MediaPlayer event listeners
        seekBar.setOnSeekBarChangeListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnInfoListener(this);
    }

    /**
     * Stops and releases only while the player is still playing; otherwise it leaves the player
     * untouched.
     */
    private void releasePlayer() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    private void playPrevious() {
        // A reload may leave an empty list, or a shorter one than the index came from.
        if (lectures.isEmpty()) {
            return;
        }
        // Steps back one and wraps from 0 to the last item; the min pulls a stale index into
        // range, e.g. index 5 with 3 items gives 2.
        currentIndex = (currentIndex > 0) ? (Math.min(currentIndex, lectures.size()) - 1) : (lectures.size() - 1);
        playLecture(currentIndex);
    }

    /**
     * With no player yet, this starts the current index instead of toggling.
     */
    private void togglePlayPause() {
        if (mediaPlayer == null) {
            playLecture(currentIndex);
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ibPlayPause.setImageResource(R.drawable.ic_play);
        } else {
            mediaPlayer.start();
            ibPlayPause.setImageResource(R.drawable.ic_pause);
        }
    }

    /**
     * The first tick comes one second after the call, not at once.
     */
    private void scheduleProgressUpdate() {
        handler.postDelayed(progressUpdater, 1000);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_about:
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.nav_feeds:
                Intent feedsIntent = new Intent(this, FeedsActivity.class);
                startActivity(feedsIntent);
                break;
            case R.id.nav_lectures:
                toolbar.setTitle(R.string.lectures);
                break;
            case R.id.nav_contact_donate:
                Intent contactIntent = new Intent(this, ContactAndDonateActivity.class);
                startActivity(contactIntent);
                break;
            // Clearing preferences removes the saved phone, so the next start shows the login
            // dialog again.
            case R.id.nav_sign_out:
                PreferenceUtils.clear(this);
                finishAffinity();
                break;
            default:
                break;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Steps forward one and wraps to 0 after the last item; an index past the end also resets to
     * 0.
     */
    public void playNext() {
        if (lectures.isEmpty()) {
            return;
        }
        currentIndex = currentIndex < (lectures.size() - 1) ? (currentIndex + 1) : 0;
        playLecture(currentIndex);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // Shows the buffered share as the seek bar's secondary progress.
        seekBar.setSecondaryProgress(percent);
    }

    /**
     * Also reached after an error, because onError returns false and MediaPlayer then calls the
     * completion listener.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        releasePlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navView.setNavigationItemSelectedListener(this);

        createNotificationChannel();

        // Picks between loading the list right away and asking for login first.
        if (hasPhoneNumber()) {
            refreshLectures();
        } else {
            showLoginDialog();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item = menu.findItem(R.id.app_bar_search);
        // Get the SearchView
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setFocusable(false);
        searchView.setQueryHint("Search");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The query is upper-cased here because loadLectures compares it against
                // upper-cased keys.
                loadLectures(s.toUpperCase(), "all");
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search restores the full, unfiltered list.
                loadLectures(null, "all");
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both steps prevent the player from outliving the activity and the updater from ticking
        // against a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Log.d("MediaPlayer Error", "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK " + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.d("MediaPlayer Error", "MEDIA ERROR SERVER DIED " + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.d("MediaPlayer Error", "MEDIA ERROR UNKNOWN " + extra);
                break;
        }
        // Returning false tells MediaPlayer the error was not handled, so onCompletion runs
        // afterward.
        DialogUtils.dismissProgressDialog(loadingDialog);
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sub_menu_all:
                loadLectures(null, "all");
                Snackbar.make(recyclerView, R.string.all, Snackbar.LENGTH_LONG).show();
                break;
            case R.id.sub_menu_bengali:
                loadLectures(null, "bengali");
                Snackbar.make(recyclerView, R.string.bengali, Snackbar.LENGTH_LONG).show();
                break;
            case R.id.sub_menu_english:
                loadLectures(null, "english");
                Snackbar.make(recyclerView, R.string.english, Snackbar.LENGTH_LONG).show();
                break;
            case R.id.sub_menu_gujarati:
                loadLectures(null, "gujarati");
                Snackbar.make(recyclerView, R.string.gujarati, Snackbar.LENGTH_LONG).show();
                break;
            case R.id.sub_menu_hindi:
                loadLectures(null, "hindi");
                Snackbar.make(recyclerView, R.string.hindi, Snackbar.LENGTH_LONG).show();
                break;
            case R.id.sub_menu_telugu:
                loadLectures(null, "telugu");
                Snackbar.make(recyclerView, R.string.telugu, Snackbar.LENGTH_LONG).show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // playLecture calls prepareAsync, so this is the point where the stream is ready; the
        // loading dialog ends and playback starts.
        DialogUtils.dismissProgressDialog(loadingDialog);
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start(); //start the media
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        serviceStatus = savedInstanceState.getBoolean("serviceStatus");
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("serviceStatus", serviceStatus);
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses the updater while the user drags so it does not move the thumb back under their
        // finger.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressUpdater);
        int totalDuration = mediaPlayer.getDuration();
        // Turns the 0 to 100 seek bar value back into a millisecond position within the track's
        // duration.
        int currentPosition = TimeUtils.progressToPosition(seekBar.getProgress(), totalDuration);
        mediaPlayer.seekTo(currentPosition);

        scheduleProgressUpdate();
    }

    /**
     * Each of the three player buttons is bound to this one handler, which dispatches on the view
     * id.
     */
    @OnClick({R.id.ibPrevious, R.id.ibPlayPause, R.id.ibNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibPrevious:
                playPrevious();
                break;
            case R.id.ibPlayPause:
                togglePlayPause();
                break;
            case R.id.ibNext:
                playNext();
                break;
        }
    }
}
