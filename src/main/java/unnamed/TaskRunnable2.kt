package unnamed

import android.content.Context
import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.miderex.hire.R
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.ProfileStripTimerTask

import io.grpc.Status

import java.util.ArrayList

/**
 * kind picks the task: 0 reports kits, 1 handles a suggested-event click, 2 advances the strip
 * pager, anything else closes a listener.
 */
class TaskRunnable2 : java.lang.Runnable {

    @JvmField val target:Any?
    @JvmField val kind:Int
    @JvmField val argument: Any?

    constructor(kind:Int, target:Any?, argument:Any?){
        this.target=target
        this.kind=kind
        this.argument=argument
    }

    override fun run() {

        when (kind) {
            0->{
                val context:Context=target as Context
                val logger=argument as AppEventsLoggerImpl
                val iapParameters = Bundle()
                // These two arrays are parallel: index i names a class, its analytics key and bit
                // i of the mask, so entries must be added or removed in pairs.
                val facebookCoreClass = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService")
                val kitsInitializationAnalyticsKey = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included")
                // One bit per kit class present on the classpath
                var bitmask = 0
                var i = 0
                while (i < facebookCoreClass.size) {
                    val key = facebookCoreClass[i]
                    val analyticsKey = kitsInitializationAnalyticsKey[i]
                    try {
                        Class.forName(key)
                        iapParameters.putInt(analyticsKey, 1)
                        // Example: only the first and third classes present gives 0b101 = 5.
                        bitmask = bitmask or (1 shl i)
                    } catch (e: ClassNotFoundException) {
                        // class not found
                    }
                    ++i
                }
                val preferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                val lastBitmask = preferences.getInt("kitsBitmask", 0)
                // Logged only when the set of present classes differs from the stored one; with
                // none present and nothing stored, both are 0 and nothing is logged.
                if (lastBitmask != bitmask) {
                    // The new mask is stored before logging, and apply() writes it asynchronously.
                    preferences.edit().putInt("kitsBitmask", bitmask).apply()
                    logger.logEventImplicitly("fb_sdk_initialize", null, iapParameters)
                }

            }

            1->{
                val queriedEvent:String?= target as String
                val buttonText=argument as String
                // No feature values are passed, only an empty array.
                ViewOnClickListener.Companion.a(queriedEvent,buttonText,FloatArray(0))
            }

            2->{
                val fragment:ProfileFragment=target as ProfileFragment
                val stripList=argument as ArrayList<*>
                val defaultIndex=ProfileStripTimerTask.DEFAULT_INDEX
                val vp_strip_list= R.id.vp_strip_list
                // Wraps: with 3 strips, item 2 goes back to 0; with an empty list, size - 1 is -1
                // and never matches, so it only increments.
                if (fragment.view!!.findViewById<ViewPager>(vp_strip_list)!!.currentItem == stripList.size - 1) {
                    fragment.view!!.findViewById<ViewPager>(vp_strip_list)!!.setCurrentItem(0)
                } else {
                    fragment.view!!.findViewById<ViewPager>(vp_strip_list)!!.setCurrentItem(fragment.view!!.findViewById<ViewPager>(vp_strip_list)!!.currentItem + 1)
                }

            }

            else->{
                val closableHolder:ClosableHolder=target as ClosableHolder
                // A null status is passed through unchanged.
                val status:Status?=argument as Status?
                val resource= closableHolder.listener
                resource.closed(status)
            }

        }

    }

}
