/*
 * Opens the fast-track prescreen_result stage for one job when a start button is clicked, reading
 * the blocker response from a shared Ref holder at click time, not at construction.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.fastrack.FastackUtility
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.utility.StartInterface
import kotlin.jvm.internal.Ref

/**
 * Of the response, only ft_select_top, ft_message and the first HR entry are read, and its
 * next_stage is never used here.
 */
class HomeFragmentFastrackPrescreenResultStartListener(private val jobId: String, private val distance: String, private val fragment: HomeFragment, private val blockerResponse: Ref.ObjectRef<BlockerResponse>) : StartInterface {
                        /**
                         * This differs from the next_stage variant only by fixing the stage to
                         * "prescreen_result". It needs element set; an empty hrDetailsArray passes an
                         * empty employee id.
                         */
                        override fun onStartButtonClicked() {
                            val fastrackUtility =
                                FastackUtility(
                                    jobId,
                                    distance,
                                    fragment.dashboardActivity,
                                    "prescreen_result",
                                    blockerResponse.element!!.ft_select_top,
                                    blockerResponse.element!!.ft_message,
                                    blockerResponse.element!!.hrDetailsArray.firstOrNull()?.employeeId ?: "")
                            // The same "job_list" argument is passed as in the next_stage
                            // listener.
                            fastrackUtility.openStageActivity("job_list")
                        }
                    }
