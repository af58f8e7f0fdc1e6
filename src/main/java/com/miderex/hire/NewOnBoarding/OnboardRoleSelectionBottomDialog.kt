package com.miderex.hire.NewOnBoarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.miderex.hire.R
import com.miderex.hire.models.ListResponse
import com.miderex.hire.utility.Constants

/**
 * A bottom sheet that picks one value: a number of years (0 to 30), a number of months (0 to 11)
 * or an entry of a given list. The picked entry goes to the callback with the value as both id
 * and name, and the sheet closes. The screens open it in several forms: with the current value
 * and the selection type, with a context and a list, with a title and the text view that shows
 * the value, or with named year, month and source values.
 */
open class OnboardRoleSelectionBottomDialog private constructor(
    private val hostContext: Context?,
    private val title: String,
    private val selectedValue: String,
    private val values: ArrayList<ListResponse>,
    private val callback: MonthYearSelectionCallback
) : BottomSheetDialogFragment() {

    interface MonthYearSelectionCallback {
        fun onSelection(selectedData: ListResponse)
    }

    constructor(selectedValue: String, type: Constants.SelectionType, callback: MonthYearSelectionCallback) :
        this(null, titleFor(type), selectedValue, valuesFor(type, ArrayList()), callback)

    constructor(
        context: Context,
        type: Constants.SelectionType,
        list: ArrayList<ListResponse>,
        callback: MonthYearSelectionCallback
    ) : this(context, titleFor(type), "", valuesFor(type, list), callback)

    /**
     * The title names the unit; the months title picks months, any other title years.
     */
    constructor(context: Context, title: String, selectedView: TextView, callback: MonthYearSelectionCallback) :
        this(
            context, title, selectedView.text.toString(),
            valuesFor(
                if (title == context.getString(R.string.act_months)) Constants.SelectionType.MONTH else Constants.SelectionType.YEAR,
                ArrayList()
            ),
            callback
        )

    /**
     * type is "YEAR" or "MONTH"; the current value is year or month, -1 for none. isFrom names
     * the opening screen and selectedName an entry to mark; neither changes the values.
     */
    constructor(
        activity: Context,
        type: String = "YEAR",
        year: Int = -1,
        isFrom: String = "",
        selectedName: String = "",
        callback: MonthYearSelectionCallback,
        month: Int = -1
    ) : this(
        activity,
        titleFor(if (type == "MONTH") Constants.SelectionType.MONTH else Constants.SelectionType.YEAR),
        if (type == "MONTH") month.toString() else if (year >= 0) year.toString() else selectedName,
        valuesFor(if (type == "MONTH") Constants.SelectionType.MONTH else Constants.SelectionType.YEAR, ArrayList()),
        callback
    )

    /**
     * For sheets that bring their own list of values.
     */
    protected constructor(
        selectedValue: String,
        title: String,
        values: ArrayList<ListResponse>,
        callback: MonthYearSelectionCallback
    ) : this(null, title, selectedValue, values, callback)

    /**
     * The form the fragment manager uses when it restores a shown sheet, after a rotation say. The
     * opener's callback is gone then, so the restored sheet closes.
     */
    constructor() : this("", "", ArrayList(), object : MonthYearSelectionCallback {
        override fun onSelection(selectedData: ListResponse) {}
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_dialog_month_year, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        val valueList = view.findViewById<LinearLayout>(R.id.ll_values)
        for (value in values) {
            val row = TextView(view.context)
            row.text = value.name
            row.setPadding(24, 24, 24, 24)
            // The current value is marked in the highlight colour.
            row.setTextColor(
                view.context.resources.getColor(
                    if (value.name == selectedValue) R.color.col_21c1f3 else R.color.text_color_dark
                )
            )
            row.setOnClickListener {
                callback.onSelection(value)
                dismiss()
            }
            valueList.addView(row)
        }
    }

    /**
     * Shows the sheet over the activity it was made with.
     */
    fun show() {
        val activity = hostContext as FragmentActivity
        show(activity.supportFragmentManager, title)
    }

    companion object {
        private fun titleFor(type: Constants.SelectionType): String {
            return when (type) {
                Constants.SelectionType.YEAR -> "Years"
                Constants.SelectionType.MONTH -> "Months"
                Constants.SelectionType.ROLE -> "Role"
            }
        }

        private fun valuesFor(type: Constants.SelectionType, list: ArrayList<ListResponse>): ArrayList<ListResponse> {
            if (list.isNotEmpty()) {
                return list
            }
            val values = ArrayList<ListResponse>()
            val last = when (type) {
                Constants.SelectionType.YEAR -> 30
                Constants.SelectionType.MONTH -> 11
                Constants.SelectionType.ROLE -> -1
            }
            for (i in 0..last) {
                values.add(ListResponse(i.toString(), i.toString()))
            }
            return values
        }
    }
}
