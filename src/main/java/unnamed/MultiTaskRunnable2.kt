package unnamed

import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.model.layer.CompositionLayer
import com.google.firebase.installations.FirebaseInstallations
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.report.ReportSuccessBottomDialog

class MultiTaskRunnable2: Runnable {

    private val type: Int

    private val target: Any

    constructor(type: Int, target: Any) {
        this.type = type
        this.target = target
    }

    override fun run() {
        // type selects the task; target must be of the type that branch casts to, or the cast
        // throws.
        when(type) {
            0 -> {
                val context: Context = target as Context
                // Below API 33 only the flag at the end is set.
                if (Build.VERSION.SDK_INT >= 33) {
                    // Once this component is enabled, later runs skip the locale sync, so stored
                    // locales are handed over at most once.
                    val appLocalesMetadataHolderServiceName: ComponentName =
                        ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // 1 = PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    if (context.packageManager.getComponentEnabledSetting(appLocalesMetadataHolderServiceName) != 1) {
                        // Stored locales are passed on only when the app has no locales set, so an
                        // existing setting is kept.
                        if (AppCompatDelegate.getApplicationLocales().isEmpty) {
                            // The app's locales are empty, so read the stored locales and hand them
                            // to the system locale service.
                            val sharedPrefLocales: String? = androidx.appcompat.app.f.b(context)
                            val localeManager: Any? = context.getSystemService("locale")
                            // With no locale service, the stored locales are not applied, but the
                            // component is still enabled.
                            if (localeManager != null) {
                                AppCompatDelegate.b.b(
                                    localeManager,
                                    AppCompatDelegate.a_2.a(
                                        sharedPrefLocales
                                    )
                                )
                            }
                        }
                        // 1 = PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        // 1 = PackageManager.DONT_KILL_APP
                        context.packageManager
                            .setComponentEnabledSetting(
                                appLocalesMetadataHolderServiceName,
                                1,
                                1
                            )
                    }
                }
                // Set on every run, on any API level.
                AppCompatDelegate.f_2 = true
            }
            1 -> {
                    (target as FontRequestEmojiCompatConfig.a_2).b()
            }
            2 -> {
                val lottieDrawable = target as LottieDrawable
                // Nothing is done until the composition layer exists.
                val compositionLayer: CompositionLayer? = lottieDrawable.s
                if (compositionLayer != null) {
                    try {
                        // setProgress runs while P is held; release sits in finally so an
                        // exception from setProgress still frees it.
                        lottieDrawable.P.acquire()
                        compositionLayer.setProgress(lottieDrawable.b.animatedValueAbsolute)
                        if (LottieDrawable.U && lottieDrawable.M) {
                            // The handler and the posted runnable are created once and reused for
                            // later frames.
                            if (lottieDrawable.Q == null) {
                                lottieDrawable.Q = Handler(Looper.getMainLooper())
                                com.miderex.hire.R = MainThreadRunnable(0, lottieDrawable)
                            }
                            lottieDrawable.Q.post(com.miderex.hire.R)
                        }
                    } catch (e: InterruptedException) {
                        // Interrupted while waiting for the lock; this update is skipped.
                    } finally {
                        lottieDrawable.P.release()
                    }
                }
            }
            3 -> {
                val playerView: com.google.android.exoplayer2.ui.a_2 = target as com.google.android.exoplayer2.ui.a_2
                // Does nothing unless both f and g are set.
                if (playerView.f != null && playerView.g != null) {
                    // Width available inside the content view.
                    val recyclerWidth: Int =
                        playerView.a.width - playerView.a.paddingLeft - playerView.a.paddingRight

                    // Move all views but the last one back from g to f before measuring.
                    while (playerView.g.childCount > 1) {
                        // Index childCount - 2 is the child just before g's last, so that child
                        // stays; each moved view goes to index 0 of f, keeping the order.
                        val count: Int = playerView.g.childCount - 2
                        val view: View = playerView.g.getChildAt(count)
                        playerView.g.removeViewAt(count)
                        playerView.f.addView(view, 0)
                    }
                    if (playerView.k != null) {
                        playerView.k.visibility = View.GONE
                    }

                    // Sum up the widths of the views in f.
                    var visibleViewWidth: Int = com.google.android.exoplayer2.ui.a_2.d(playerView.i)
                    // The last child of f is never moved.
                    val movableCount: Int = playerView.f.childCount - 1
                    for (i in 0 until movableCount) {
                        val child: View = playerView.f.getChildAt(i)
                        visibleViewWidth += com.google.android.exoplayer2.ui.a_2.d(child)
                    }
                    // When the total overflows, k is shown and its width added, so the moved views
                    // must also make room for it.
                    if (visibleViewWidth > recyclerWidth) {
                        if (playerView.k != null) {
                            playerView.k.visibility = View.VISIBLE
                            visibleViewWidth += com.google.android.exoplayer2.ui.a_2.d(playerView.k)
                        }

                        // Move views from f to g until the rest fits.
                        val overflowViews: ArrayList<View> = ArrayList()
                        // Children are taken from the front of f until the rest fits. Example:
                        // width 300, i 50, three children of 100 gives 350; taking one leaves 250,
                        // so one view moves.
                        for (i in 0 until movableCount) {
                            val child: View = playerView.f.getChildAt(i)
                            val childWidth: Int = com.google.android.exoplayer2.ui.a_2.d(child)
                            visibleViewWidth -= childWidth
                            overflowViews.add(child)
                            if (visibleViewWidth <= recyclerWidth) {
                                break
                            }
                        }
                        if (!overflowViews.isEmpty()) {
                            // The removed views are the first overflowViews.size children, the
                            // same ones collected above.
                            playerView.f.removeViews(0, overflowViews.size)
                            for (i in overflowViews.indices) {
                                val view: View = overflowViews.get(i)
                                // Each view goes before g's last child, so that child stays last
                                // and moved views keep their order.
                                val index: Int = playerView.g.childCount - 1
                                playerView.g.addView(view, index)
                            }
                        }

                    } else {
                        // r is started, after cancelling q, only when h is visible and r is not
                        // already running.
                        if (playerView.h != null && playerView.h.visibility == View.VISIBLE && !playerView.r.isStarted()) {
                            playerView.q.cancel()
                            playerView.r.start()
                        }
                    }
                }
            }
            4 -> {
                val firebaseInstallations: FirebaseInstallations = target as FirebaseInstallations

                firebaseInstallations.a(false)
            }
            5 -> {
                val activity: CallHrPreScreenResultActivity = target as CallHrPreScreenResultActivity
                // Shows the feedback row with both choices reset to default icons and dark text.
                activity.llFeedback.visibility = View.VISIBLE
                activity.ivNo.setImageResource(R.drawable.ic_feedback_no_default)
                activity.ivYes.setImageResource(R.drawable.ic_feedback_yes_default)
                activity.tvNo.setTextColor(activity.resources.getColor(R.color.text_color_dark))
                activity.tvYes.setTextColor(activity.resources.getColor(R.color.text_color_dark))
            }
            6 -> {
                val dialog: ReportSuccessBottomDialog = target as ReportSuccessBottomDialog

                dialog.dismiss()
            }
            else -> {
                (target as io.grpc.okhttp.h).shutdown()
            }
        }
    }

}
