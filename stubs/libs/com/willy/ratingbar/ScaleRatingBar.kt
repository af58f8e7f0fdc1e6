// Stand-in for the willy SimpleRatingBar library's ScaleRatingBar (not served by any registry
// here): the same star row as BaseRatingBar.
package com.willy.ratingbar

import android.content.Context
import android.util.AttributeSet

/** The rating bar the layouts use; all behaviour is in [BaseRatingBar]. */
class ScaleRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseRatingBar(context, attrs, defStyleAttr)
