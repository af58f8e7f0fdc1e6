/*
 * Handles a tap on a row of one of two RecyclerView adapters, chosen by kind: 0 means a category
 * row, and any other value means an answer row. Category taps toggle the position in the adapter's
 * expandedPositions and show or hide the nested sub-category list to match. Answer taps restyle
 * the row as right or wrong, record the choice in the adapter's collections, rebind the list and
 * report it through setAnswer. All state lives on the adapter.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R
import com.miderex.hire.adapters.CatSubCatAdapter
import com.miderex.hire.adapters.CatSubCatHolder
import com.miderex.hire.adapters.SkillAnswerAdapter
import com.miderex.hire.adapters.SkillAnswerView

class AdapterClickListener5(val adapter: RecyclerView.Adapter<*>, val position: Int, val holder: RecyclerView.ViewHolder?, val kind: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (adapter as CatSubCatAdapter).let { act ->
                if (act.expandedPositions.contains(position)) {
                    act.expandedPositions.remove(position)
                    (holder as CatSubCatHolder).let { hol ->
                        hol.rvSubCat?.visibility = View.GONE
                    }
                } else {
                    act.expandedPositions.add(position)
                    (holder as CatSubCatHolder).let { hol ->
                        hol.rvSubCat?.visibility = View.VISIBLE
                    }
                }
            }
            else -> (adapter as SkillAnswerAdapter).let { act ->
                (holder as SkillAnswerView).let { hol ->
                    val answer = act.items[position].correctAnswer
                    // Only the exact strings "Y" and "N" restyle the row; any other correctAnswer,
                    // including another letter case, skips both branches but is still recorded and
                    // reported below.
                    if (answer == "Y") {
                        hol.llAnswerOption.background =
                            act.context.resources.getDrawable(R.drawable.refer_friend_green)
                        hol.ivAnsOption.visibility = View.INVISIBLE
                        hol.ivWrongAnswer.visibility = View.GONE
                        hol.tvOption.setTextColor(act.context.resources.getColor(R.color.white))
                        hol.llVerifyAnswer.visibility = View.GONE
                        hol.tvAnsText.text = "Right Answer"
                        hol.tvAnsText.setTextColor(
                            act.context.resources.getColor(
                                R.color.button_blue
                            )
                        )
                        hol.ivAnsEmoji.setImageResource(R.drawable.thumbup)
                    } else if (answer == "N") {
                        hol.llAnswerOption.background =
                            act.context.resources.getDrawable(R.drawable.refer_friend_green)
                        hol.ivWrongAnswer.visibility = View.INVISIBLE
                        hol.ivAnsOption.visibility = View.GONE
                        hol.tvOption.setTextColor(act.context.resources.getColor(R.color.white))
                        hol.llVerifyAnswer.visibility = View.GONE
                        hol.tvAnsText.text = "Oops! That was wrong"
                        hol.tvAnsText.setTextColor(
                            act.context.resources.getColor(
                                R.color.col_ff846b
                            )
                        )
                        hol.ivAnsEmoji.setImageResource(R.drawable.wrong_answer_emoji)
                    }
                    // Every tap appends this item's correctAnswer, so tapping the same row again
                    // adds another entry without removing earlier ones.
                    act.correctAnswers.add(
                        act.items[position].correctAnswer
                    )
                    // isMultiple is compared ignoring case, so "y" also enables multi-select.
                    // Multi-select toggles the answerId: with answersData [3], tapping answer 5
                    // gives [3, 5] and tapping it again gives [3]. Single-select clears first, so
                    // the same taps give [5] and then [5].
                    if (act.isMultiple.equals("Y", true)) {
                        if (act.answersData.contains(
                                act.items[position].answerId
                            )
                        ) {
                            act.answersData.remove(
                                act.items[position].answerId
                            )
                        } else {
                            act.answersData.add(
                                act.items[position].answerId
                            )
                        }
                    } else {
                        act.answersData.clear()
                        act.answersData.add(
                            act.items[position].answerId
                        )
                    }
                    // Every row is rebound after answersData changes, then setAnswer receives this
                    // item's correctAnswer and answerId with the adapter's questionId.
                    act.notifyDataSetChanged()
                    act.setAnswer(
                        act.items[position].correctAnswer,
                        act.items[position].answerId,
                        act.questionId
                    )
                }
            }
        }
    }
}
