/*
 * Handles a click according to kind. Kind 0 toggles a grid item's selection in
 * ProfileGridSelectAdapter and notifies the adapter's callback. Any other kind closes an
 * AlertDialog and calls a StartInterface. target and argument are untyped and cast on every click,
 * so they must match the kind passed to the constructor.
 */
package unnamed

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.adapters.ProfileGridSelectAdapter
import com.miderex.hire.utility.StartInterface

class ActionClickListener : View.OnClickListener {
    @JvmField val target:Any?
    @JvmField val kind:Int
    @JvmField val argument: Any?

    constructor(kind:Int, target:Any?, argument:Any?){
        this.target=target
        this.kind=kind
        this.argument=argument
    }

    override fun onClick(v: View?) {   

        when (kind) {
            0->{
                val adapter:ProfileGridSelectAdapter=target as ProfileGridSelectAdapter
                val holder:ProfileGridSelectAdapter.ProfileGridSelectViewHolder=argument as ProfileGridSelectAdapter.ProfileGridSelectViewHolder
                val data=adapter.itemList.get(holder.absoluteAdapterPosition)

                // isSelected is treated as 0 or 1: 1 becomes 0, and any other value becomes 1.
                data.isSelected=if(data.isSelected==1) 0 else 1
                adapter.notifyItemChanged(holder.absoluteAdapterPosition)
                adapter.callback.onClick()
            }
            else->{
                val dialog:AlertDialog=target as AlertDialog
                val callback:StartInterface=argument as StartInterface
                dialog.dismiss()
                callback.onStartButtonClicked()
            }
        }

    }

}
