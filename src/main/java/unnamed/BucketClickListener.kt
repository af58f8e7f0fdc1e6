package unnamed

import android.content.Intent
import android.view.View
import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.adapters.BucketListAdapter
import com.miderex.hire.utility.Constants

/**
 * Card of a stamp in the bucket list: a stamp with lessons opens its lesson list, one without opens
 * its test. A cleared stamp shows no learn or test button and opens nothing.
 */
class BucketClickListener(val adapter: BucketListAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val bucket = adapter.items[position]
        if (bucket.isTestClear == Constants.RESPONSE.SUCCESS) {
            return
        }
        if (bucket.isLesson == Constants.RESPONSE.SUCCESS) {
            val intent = Intent(adapter.context, SkillLessonsListActivity::class.java)
            intent.putExtra("SkillId", bucket.stampId)
            intent.putExtra("SkillName", bucket.stampName)
            adapter.context.startActivity(intent)
        } else if (bucket.isLesson == Constants.RESPONSE.ERROR) {
            Constants.fromCallHrFlow = "-1"
            val intent = Intent(adapter.context, TestDetailsActivity::class.java)
            intent.putExtra("STAMPID", bucket.stampId)
            adapter.context.startActivity(intent)
        }
    }
}
