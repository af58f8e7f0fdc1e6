/*
 * Turns a click on a list item into an action for one of three adapters, picked by type, using
 * mPosition to find the item. Type 0 handles banners: it logs analytics, then branches on the
 * item's redirectionType and, for in-app banners, on bannerType, either saving a WHERETOGO value
 * in the adapter's dataStore before onBannerClick or starting an activity directly. Type 1 hands
 * the similar job to its adapter, and any other type asks the experience list's callback to edit.
 * mPosition is fixed when the listener is built, so a click acts on whatever item sits at that
 * index when it happens.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.adapters.BannerAdapter
import com.miderex.hire.adapters.SimilarJobAdapter
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.profile.adapters.ExperienceListAdapter
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.WebViewCommon

// Item click handler shared by several adapters; type selects which adapter the click belongs to.
class AdapterClickListener3(
    val mOuterAdapter: RecyclerView.Adapter<*>?,
    val mPosition: Int,
    val type: Int
) : View.OnClickListener {


    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // The banner is looked up again with items[mPosition]!! in each test, so a null
                // entry throws, and a position past the list's end throws an index error.
                val bannerAdapter = mOuterAdapter as BannerAdapter
                // Analytics is logged before any redirection is checked, so it fires even when no
                // branch below matches.
                CommonActivity.logAnalyticsEvent(
                    "ApplySuccess_Dynamic_Banner",
                    "button",
                    "clicks",
                    bannerAdapter.context
                )
                // APP banners pick an in-app destination by bannerType; a bannerType matching none
                // of the listed values does nothing more.
                if (bannerAdapter.items[mPosition]!!.redirectionType == Constants.REDIRECT_TYPE.APP) {
                    if (bannerAdapter.items[mPosition]!!
                            .bannerType == Constants.BannerRedirection.redirect_interview
                    ) {
                        // These five destinations save WHERETOGO before calling onBannerClick:
                        // interview stores INTERVIEW_TAB, earn REFERAL_UPDATE, joblist an empty
                        // string, passport PROFILE and skills SKILLS_TAB.
                        bannerAdapter.dataStore.saveData("WHERETOGO", "INTERVIEW_TAB")
                        bannerAdapter.onBannerClick()
                    } else if (bannerAdapter.items[mPosition]!!.bannerType == Constants.BannerRedirection.redirect_earn) {
                        bannerAdapter.dataStore.saveData("WHERETOGO", "REFERAL_UPDATE")
                        bannerAdapter.onBannerClick()
                    } else if (bannerAdapter.items[mPosition]!!
                            .bannerType == Constants.BannerRedirection.redirect_joblist
                    ) {
                        bannerAdapter.dataStore.saveData("WHERETOGO", "")
                        bannerAdapter.onBannerClick()
                    } else if (bannerAdapter.items[mPosition]!!
                            .bannerType == Constants.BannerRedirection.redirect_passport
                    ) {
                        bannerAdapter.dataStore.saveData("WHERETOGO", "PROFILE")
                        bannerAdapter.onBannerClick()
                    } else if (bannerAdapter.items[mPosition]!!
                            .bannerType == Constants.BannerRedirection.redirect_skills
                    ) {
                        bannerAdapter.dataStore.saveData("WHERETOGO", "SKILLS_TAB")
                        bannerAdapter.onBannerClick()
                    } else if (bannerAdapter.items[mPosition]!!
                            .bannerType == Constants.BannerRedirection.redirect_search
                    ) {
                        // Search and settings skip WHERETOGO and onBannerClick and start their
                        // activity from the adapter's context; search copies six location values
                        // from dataStore into extras.
                        val intent = Intent(bannerAdapter.context, SearchActivity::class.java)
                        intent.putExtra(
                            "Latitude",
                            bannerAdapter.dataStore.getData(Constants.Location.LATITUDE)
                        )
                        intent.putExtra(
                            "Longitude",
                            bannerAdapter.dataStore.getData(Constants.Location.LONGITUDE)
                        )
                        intent.putExtra(
                            "USER_LOCATION",
                            bannerAdapter.dataStore.getData(Constants.Location.USER_LCAOTIOn)
                        )
                        intent.putExtra(
                            "CITY_NAME",
                            bannerAdapter.dataStore.getData(Constants.Location.CITYNAME)
                        )
                        intent.putExtra(
                            "CITY_ID",
                            bannerAdapter.dataStore.getData(Constants.Location.CITYID)
                        )
                        intent.putExtra(
                            "STATE_ID",
                            bannerAdapter.dataStore.getData(Constants.Location.STATEID)
                        )
                        bannerAdapter.context.startActivity(intent)
                    } else if (bannerAdapter.items[mPosition]!!
                            .bannerType == Constants.BannerRedirection.redirect_settings
                    ) {
                        val intent = Intent(
                            bannerAdapter.context,
                            SettingsActivity::class.java
                        )
                        bannerAdapter.context.startActivity(intent)
                    } else if (bannerAdapter.items[mPosition]!!
                            .bannerType == Constants.BannerRedirection.redirect_rating
                    ) {
                        // Rating banners use onRatingBannerClick instead and save nothing to
                        // dataStore.
                        bannerAdapter.onRatingBannerClick()
                    }
                } else if (bannerAdapter.items[mPosition]!!.redirectionType == Constants.REDIRECT_TYPE.EXTERNAL) {
                    // EXTERNAL opens redirectUrl through NativeUtils.openChromeBrowserApp, while
                    // WEB loads it in WebViewCommon with an empty HeaderTitle; any other
                    // redirectionType does nothing after the analytics event.
                    NativeUtils.openChromeBrowserApp(
                        bannerAdapter.context,
                        bannerAdapter.items[mPosition]!!.redirectUrl
                    )
                } else if (bannerAdapter.items[mPosition]!!.redirectionType == Constants.REDIRECT_TYPE.WEB) {
                    val intent = Intent(
                        bannerAdapter.context,
                        WebViewCommon::class.java
                    )
                    intent.putExtra("HeaderTitle", "")
                    intent.putExtra("LoadUrl", bannerAdapter.items[mPosition]!!.redirectUrl)
                    bannerAdapter.context.startActivity(intent)
                }
            }
            1 -> {
                val similarJobAdapter = mOuterAdapter as SimilarJobAdapter
                // Passes the item at mPosition itself, not the position.
                similarJobAdapter.onSimilarJobClick(similarJobAdapter.items[mPosition])
            }
            else -> {
                // Any type other than 0 or 1 is treated as ExperienceListAdapter, and only the
                // position is passed to onEdit.
                val experienceListAdapter = mOuterAdapter as ExperienceListAdapter
                experienceListAdapter.callback.onEdit(mPosition)
            }
        }
    }
}
