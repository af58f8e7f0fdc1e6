/*
 * Reads the string under jsonKey, passes it through checkNullData and shows it in the TextView as
 * HTML; nativeUtils must be non-null or the !! throws.
 */
package unnamed

import android.text.Html
import android.widget.TextView
import com.miderex.hire.Heptagon.NativeUtils
import org.json.JSONObject

object HtmlTextUtils {

    @JvmStatic
    fun setHtmlFromJson(data: JSONObject, jsonKey: String?, textKey: String?, nativeUtils: NativeUtils.Companion?, view: TextView) {
        val raw: String = data.optString(jsonKey)
        view.text = Html.fromHtml(nativeUtils!!.checkNullData(raw))
    }
}
