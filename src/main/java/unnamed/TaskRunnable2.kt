/*
 * For kind 2, moves a ProfileFragment's strip ViewPager one page forward and wraps from the last
 * page back to the first, using the size of the argument list as the page count.
 */
package unnamed


import androidx.viewpager.widget.ViewPager

import com.miderex.hire.R
import com.miderex.hire.dashboard.ProfileFragment


import java.util.ArrayList

/**
 * kind 2 advances the strip pager; other kinds do nothing.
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


            2->{
                val fragment:ProfileFragment=target as ProfileFragment
                val stripList=argument as ArrayList<*>
                val vp_strip_list= R.id.vp_strip_list
                // With 4 strips, page 3 is the last and goes to 0, while page 1 goes to 2. The
                // pager is looked up on every access, and run needs the fragment's view to exist
                // because of the !! calls.
                if (fragment.view!!.findViewById<ViewPager>(vp_strip_list)!!.currentItem == stripList.size - 1) {
                    fragment.view!!.findViewById<ViewPager>(vp_strip_list)!!.setCurrentItem(0)
                } else {
                    fragment.view!!.findViewById<ViewPager>(vp_strip_list)!!.setCurrentItem(fragment.view!!.findViewById<ViewPager>(vp_strip_list)!!.currentItem + 1)
                }

            }


        }

    }

}
