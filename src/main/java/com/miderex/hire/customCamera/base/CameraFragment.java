/*
 * Records a sample video answer from the front camera inside a fragment, showing a fixed question
 * and switching layouts when recording ends. newInstance stores the job id and context in static
 * fields shared by every instance. onCreateView binds the views and starts a CameraSetupTask on a
 * separate thread. onResume wires the click handlers and, while recordingState is still 0 and no
 * camera is held, opens the camera and attaches a preview. Recording ends either through
 * stopRecording on a tap or through onInfo when the recorder reports its max duration; both stop
 * and release the recorder, relock the camera and stop the preview, while onPause and onDestroy
 * free the camera so a later onResume can reopen it.
 */
package com.miderex.hire.customCamera.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.miderex.hire.R;
import com.miderex.hire.VideoInterview.GenericVideoPlayer;
import com.miderex.hire.VideoInterview.QuestionsScreenActivity;
import com.miderex.hire.customCamera.base.camera.CameraPreview;

import unnamed.BundleUtils;
import unnamed.CameraSetupTask;
import unnamed.CameraRecordingCountdownTimer;

public class CameraFragment extends BaseFragment implements MediaRecorder.OnInfoListener{

    /**
     * Static, so the value set by the latest newInstance call is shared by all instances and is
     * what the complete button passes to the questions screen.
     */
    public static String jobId = "" ;
    public Camera camera;
    public CameraPreview cameraPreview;

    public TextView smallQuestionView;
    public TextView bigQuestionView;

    public FrameLayout cameraPreviewContainer;
    public LinearLayout timeControllerLayout;
    public ImageView thumbnailView;
    public ImageView cancelButton;
    public TextView questionTextView;
    public TextView videoTimerView;
    public ProgressBar startProgress;
    public TextView statusView;
    public LinearLayout initialDetailLayout;
    public LinearLayout previewLayout;
    public LinearLayout videoTimerLayout;
    public LinearLayout bottomLayout;
    public LinearLayout completedLayout;

    public CameraRecordingCountdownTimer countDownTimer;
    public MediaRecorder mediaRecorder;
    public Integer maxDurationSeconds = 31;
    public String submittedUrl = "";

    public int timerSeconds = 6;
    /**
     * 0 until stopRecording sets it to 1; onResume opens the camera only while it is 0, so
     * resuming after a finished recording leaves the preview closed.
     */
    public int recordingState = 0;
    public Handler handler = new Handler();

    public View rootView;
    /**
     * Static like jobId; each newInstance call overwrites it.
     */
    public static Context appContext;

    /**
     * Values travel through the static fields, not the argument Bundle, which is created empty.
     */
    public static Fragment newInstance(String videoJobId, Context context) {
        appContext = context;
        jobId = videoJobId;
        CameraFragment fragment = new CameraFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUp(View view) {
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_camera, container, false);
        smallQuestionView = (TextView)rootView.findViewById(R.id.tvSmallQuestion);
        bigQuestionView = (TextView)rootView.findViewById(R.id.tvBigQuestion);
        LinearLayout questionLayout = (LinearLayout) rootView.findViewById(R.id.llQuestionLayout);
        cameraPreviewContainer = (FrameLayout)rootView.findViewById(R.id.camera_preview);
        timeControllerLayout = (LinearLayout)rootView.findViewById(R.id.llTimeController);
        thumbnailView = (ImageView)rootView.findViewById(R.id.ivVideoThumbnail);
        cancelButton = (ImageView)rootView.findViewById(R.id.ivCancelVideo);
        questionTextView = (TextView)rootView.findViewById(R.id.tvQuestionText);
        videoTimerView = (TextView)rootView.findViewById(R.id.tvVideoTimer);
        startProgress = (ProgressBar)rootView.findViewById(R.id.videoStartProgress);
        statusView = (TextView)rootView.findViewById(R.id.tvSubmitStatus);
        initialDetailLayout = (LinearLayout)rootView.findViewById(R.id.llInitialDetail);
        previewLayout = (LinearLayout)rootView.findViewById(R.id.llPreview);
        videoTimerLayout = (LinearLayout)rootView.findViewById(R.id.llVideoTimer);
        bottomLayout = (LinearLayout)rootView.findViewById(R.id.llCameraBottom);
        completedLayout = (LinearLayout)rootView.findViewById(R.id.llSampleIntCompleted);

        String question = "Tell us about yourself?";

        smallQuestionView.setText(question);
        bigQuestionView.setText(question);
        questionTextView.setText(question);

        // The setup task runs on a new thread with this fragment passed in; onCreateView returns
        // the inflated view without waiting for it.
        Thread cameraSetUpThread = new Thread(new CameraSetupTask(CameraFragment.this));
        cameraSetUpThread.start();

        return rootView;
    }

    /**
     * Checks every camera and tries to open each front-facing one, so c ends as the last front
     * camera that opened; a failed open is swallowed per camera. If no front camera opened, c
     * stays null, the outer catch absorbs the exception from the getParameters call and null is
     * returned instead of an exception.
     */
    public static Camera getCameraInstance(){
        Camera c = null;
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int nbCamera = Camera.getNumberOfCameras();
            for (int i = 0; i < nbCamera; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        c = Camera.open(i);
                    } catch (RuntimeException e) {
                        e.getLocalizedMessage();
                    }
                }
            }
            c.getParameters();
        } catch (Exception e){
        }
        return c; // returns null if camera is unavailable
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Same teardown as onPause: stop finalizes the recording before reset and release, and the
        // field is cleared so later null checks skip it.
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Releases the recorder and then the camera so the device camera is not held while paused;
     * onResume reopens it if recordingState is still 0.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listeners are set on every resume, each replacing the previous one on the same view.
        videoTimerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick(CameraFragment.this,"Camera_Sample_StopRecording",getActivity());
                stopRecording(CameraFragment.this);
            }
        });

        completedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick(CameraFragment.this,"Camera_Sample_Complete",getActivity());

                // Opens the questions screen with the static jobId, then finishes the host
                // activity so back does not return to this screen.
                Intent questionIntent = new Intent(getActivity(), QuestionsScreenActivity.class);
                questionIntent.putExtra("VIDEO_JOB_ID", jobId);
                startActivity(questionIntent);
                getActivity().finish();
            }
        });

        thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick(CameraFragment.this,"Camera_Sample_Preview",getActivity());
                Intent videoPlayer = new Intent(getActivity(), GenericVideoPlayer.class);
                videoPlayer.putExtra("SUBMITTED_URL", submittedUrl);
                startActivity(videoPlayer);

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick(CameraFragment.this,"Camera_Sample_Cancel",getActivity());
                getActivity().finish();
            }
        });

        // camera is null on the first resume and after releaseCamera in onPause; if
        // getCameraInstance also returns null, nothing is attached and the method returns.
        if (camera == null && recordingState == 0) {
            camera = getCameraInstance();
            if (camera == null) return;
            cameraPreview = new CameraPreview(getActivity(), camera);
            FrameLayout preview = (FrameLayout) rootView.findViewById(R.id.camera_preview);
            preview.addView(cameraPreview);
            camera.startPreview();
        }
    }

    /**
     * Clears the preview callback and the surface holder callback before release so neither
     * reaches the released camera, then removes the preview view; nulling camera lets onResume
     * open a fresh one. Relies on cameraPreview being non-null whenever camera is.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            cameraPreview.getHolder().removeCallback(cameraPreview);
            camera.release();
            cameraPreviewContainer.removeView(cameraPreview);
            camera = null;
        }
    }

    /**
     * Resets and releases the recorder, then relocks the camera; the callers here stop the
     * recorder first. Relies on camera being non-null whenever mediaRecorder is.
     */
    public final void releaseRecorder()
    {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            camera.lock();
        }
    }

    @Override
    public void onDestroy() {
        // Frees the camera and cancels and drops the countdown timer before the superclass call.
        releaseCamera();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sends one event to CleverTap and Firebase Analytics under the same name with a _clicks
     * suffix, so Camera_Sample_Cancel becomes Camera_Sample_Cancel_clicks, with event_action set
     * to button in the Firebase bundle.
     */
    public static void trackClick(CameraFragment cameraFragment, String eventName, Activity activity) {
        CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(activity);
        cleverTap.pushEvent(eventName+"_clicks");
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = BundleUtils.bundleOf("event_action", "button");
        mFirebaseAnalytics.logEvent(eventName+"_clicks", bundle);
    }

    /**
     * Cancels the countdown and swaps the timer controls for the completed and preview layouts;
     * stop is called before releaseRecorder so the file is finalized before reset.
     */
    public static void stopRecording(CameraFragment cameraFragment) {
        if (cameraFragment.countDownTimer != null) {
            cameraFragment.countDownTimer.cancel();
        }

        cameraFragment.timeControllerLayout.setVisibility(View.GONE);
        cameraFragment.videoTimerLayout.setVisibility(View.GONE);
        cameraFragment.completedLayout.setVisibility(View.VISIBLE);

        if (cameraFragment.mediaRecorder != null) {
            cameraFragment.mediaRecorder.stop();
        }
        cameraFragment.releaseRecorder();
        if (cameraFragment.camera != null) {
            // lock takes camera access back from the recorder before the preview is stopped.
            cameraFragment.camera.lock();
            cameraFragment.camera.stopPreview();
        }

        cameraFragment.previewLayout.setVisibility(View.VISIBLE);
        // Marks the recording done so onResume will not reopen the camera.
        cameraFragment.recordingState = 1;
    }

    @Override public void onInfo(MediaRecorder mr, int what, int extra) {
        // 800 is MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED; this runs the same
        // recorder and camera teardown as stopRecording but leaves the layouts and recordingState
        // unchanged.
        if (what == 800) {
            if (mediaRecorder != null) {
                mediaRecorder.stop();
            }
            releaseRecorder();
            if (camera != null) {
                camera.lock();
                camera.stopPreview();
            }
        }
    }

}
