/*
 * Hosts a TestCameraFragment built from intent extras, keeping the screen on and waking the device
 * while it is shown. onCreate sets window flags, takes a timed wake lock, adds the fragment on
 * first creation and starts a HomeWatcher that finishes the activity on a home press; onDestroy
 * stops that watcher. Back presses do not leave directly but open a confirmation dialog whose yes
 * and no buttons get listeners holding this activity and the dialog.
 */
package com.miderex.hire.customCamera.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.miderex.hire.R;
import com.miderex.hire.utility.HomeWatcher;
import com.miderex.hire.utility.OnHomePressedListener;

import unnamed.BundleUtils;
import unnamed.NoClickListener;
import unnamed.YesClickListener;

public class RecordTestVideoActivity extends AppCompatActivity {

    public boolean startingActivity =false;

    private HomeWatcher mHomeWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main_video);

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Bright wake lock that also turns the screen on, held for at most 180000 ms, that is
        // three minutes.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), "harbourhire:f323j");
        wakeLock.acquire(180000);

        // Added only on first creation, since after a recreation the fragment manager restores the
        // existing fragment; VID_QUES_DURATION defaults to 30 when the extra is missing.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, TestCameraFragment.newInstance(getIntent().getStringExtra("VID_JOB"), getIntent().getStringExtra("VIDEO_QUES_ID"), getIntent().getStringExtra("VIDEO_QUES_TEXT"), getIntent().getStringExtra("APPLICANTID"), getIntent().getStringExtra("PAGE"), getIntent().getIntExtra("VID_QUES_DURATION",30), getIntent().getStringExtra("MINDURATION"), this)).commit();
        }

        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                finish();
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
        mHomeWatcher.startWatch();
    }

    @Override
    protected void onDestroy() {
        // Stops the home watch before teardown so a later home press no longer calls finish on
        // this activity.
        if (mHomeWatcher != null) {
            mHomeWatcher.stopWatch();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior: the dialog cannot be dismissed by back or an outside
        // touch, so the user must choose yes or no.
        AlertDialog.Builder exitAlert = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.popup_confirmation, null);
        exitAlert.setView(alertLayout);
        AlertDialog dialog = exitAlert.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView yesButton = (TextView) alertLayout.findViewById(R.id.tvYes);
        TextView noButton = (TextView) alertLayout.findViewById(R.id.tvNo);

        yesButton.setOnClickListener(new YesClickListener(this,dialog));

        noButton.setOnClickListener(new NoClickListener(this, dialog));
    }

    /**
     * Same naming as CameraFragment.trackClick: the event name gets a _clicks suffix for both
     * CleverTap and Firebase, with event_action set to button.
     */
    public static void trackClick(RecordTestVideoActivity recordTestVideoActivity, String eventName) {
        CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(recordTestVideoActivity);
        cleverTap.pushEvent(eventName+"_clicks");
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(recordTestVideoActivity);
        Bundle bundle = BundleUtils.bundleOf("event_action", "button");
        mFirebaseAnalytics.logEvent(eventName+"_clicks", bundle);
    }
}
