/*
 * Hosts a CameraFragment for a sample recording, passing only the VID_JOB extra and this activity
 * as context. Window flags and a bright wake lock keep the screen on, and a HomeWatcher finishes
 * the activity on a home press until onDestroy stops it.
 */
package com.miderex.hire.customCamera.base;

import android.os.Bundle;
import android.os.PowerManager;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.miderex.hire.R;
import com.miderex.hire.utility.HomeWatcher;
import com.miderex.hire.utility.OnHomePressedListener;

public class SampleTestVideoActivity extends AppCompatActivity {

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
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), "harbourhire:f323j");
        // Times out after 60000 ms, one minute, a third of the limit used by
        // RecordTestVideoActivity.
        wakeLock.acquire(60000);

        // Skipped on recreation because the fragment manager restores the fragment already added,
        // so adding again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, CameraFragment.newInstance(getIntent().getStringExtra("VID_JOB"),
                            this))
                    .commit();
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
        if (mHomeWatcher != null) {
            mHomeWatcher.stopWatch();
        }
        super.onDestroy();
    }

    /**
     * Unlike RecordTestVideoActivity, back keeps the default behavior with no confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
