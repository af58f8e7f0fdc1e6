/*
 * Runs the action for a tapped client card on the home screen, choosing one of three paths by
 * client type. The "ft" type logs an event and shows fast-track jobs. "custom_banner" tracks the
 * banner name and redirects using the topEmployers entry at position. Any other type logs an event
 * and opens ClientSearchActivity with client, location and city extras.
 */
package unnamed

import android.content.Intent
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.models.TopEmployerResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.ProjectUtils

class ClientCardRunnable(
      private val clientType: String,
      private val homeFragment: HomeFragment,
      private val position: Int,
      private val clientName: String,
      private val clientId: String
) : Runnable {
    override fun run() {
        // The comparisons are exact and case-sensitive, so any other value, including an empty
        // string, falls through to the client search branch.
        if (clientType == "ft") {
            CommonActivity.logAnalyticsEvent(
                "Fastrack_TopEmp",
                "Client_Card",
                "clicks",
                homeFragment.dashboardActivity
            )

            homeFragment.showFastrackJobs()
        } else if (clientType == "custom_banner") {
            val ga = HashMap<String, String>()
            // position must be a valid index into topEmployers, or this lookup and the redirect
            // lookups throw; one entry supplies the name, redirection type and data.
            ga["BannerName"] = homeFragment.topEmployers[position].name
            CommonActivity.cleverTapEventTracking(
                "CustomBanners",
                ga,
                homeFragment.dashboardActivity
            )
            ProjectUtils.redirect(
                homeFragment.dashboardActivity,
                0,
                homeFragment.topEmployers[position].redirectionType,
                homeFragment.topEmployers[position].data,
                homeFragment.dataStore
            )
        } else {
            CommonActivity.logAnalyticsEvent(
                "Job_Listing_Client",
                "Client_Card",
                "clicks",
                homeFragment.dashboardActivity
            )
            val i = Intent(homeFragment.dashboardActivity, ClientSearchActivity::class.java)
            i.putExtra("CLIENTNAME", clientName)
            i.putExtra("CLIENTID", clientId)
            i.putExtra(
                "LATITUDE",
                homeFragment.dataStore.getData(Constants.Location.LATITUDE)
            )
            i.putExtra(
                "LONGITUDE",
                homeFragment.dataStore.getData(Constants.Location.LONGITUDE)
            )
            i.putExtra("LONG_TAIL_USER", homeFragment.longTailUser)
            i.putExtra(
                "USER_LOCATION",
                HomeFragment.USER_LOCATION
            )
            i.putExtra("CITY_NAME", homeFragment.cityName)
            i.putExtra("CITY_ID", homeFragment.cityId)
            // EMPLOYERTYPE carries the raw clientType, and on this path FOR_CLIENT is always the
            // string "1".
            i.putExtra("EMPLOYERTYPE", clientType)
            i.putExtra("FOR_CLIENT", "1")
            homeFragment.dashboardActivity.startActivity(i)
        }
    }

}
