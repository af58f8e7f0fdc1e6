/*
 * Provides two small helpers. One inflates a layout and fails at once if the result is null. The
 * other appends a number and a suffix to a builder and returns the builder's full text.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlin.jvm.internal.Intrinsics

object CheckedInflateViewUtils {
    @JvmStatic
    fun inflate2(context: Context, resource: Int, root: ViewGroup?,
    attachToRoot: Boolean, expression: String?): View {
         val inflater = LayoutInflater.from(context)
          val v = inflater.inflate(resource, root, attachToRoot)
 // A null view throws a NullPointerException whose message names the given expression text.
 Intrinsics.checkNotNullExpressionValue(v, expression)
  return v}

         @JvmStatic
         fun StringBuilder.buildLabel(value: Long, suffix: String): String =
                this.append(value).append(suffix).toString()
 }
