/*
 * Opens the fast-track stage screen for one job when a start button is clicked. The job id,
 * distance and fragment are fixed when the listener is built, but the blocker response is read
 * through a shared Ref holder only on click, so the holder can be filled after construction.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.fastrack.FastackUtility
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.utility.StartInterface
import kotlin.jvm.internal.Ref

/**
 * Whoever holds the same Ref can replace element before the click, which changes the stage,
 * ft_select_top, message and HR id passed on.
 */
class HomeFragmentFastrackNextStageStartListener(private val jobId: String, private val distance: String, private val fragment: HomeFragment, private val blockerResponse: Ref.ObjectRef<BlockerResponse>) : StartInterface {
                        /**
                         * This needs blockerResponse.element to be set, or the !! access throws
                         * on click. An empty hrDetailsArray passes an empty employee id.
                         */
                        override fun onStartButtonClicked() {
                            // The activity comes from the fragment, and the stage, ft_select_top
                            // and ft_message values come straight from the response.
                            val fastrackUtility =
                                FastackUtility(
                                    jobId,
                                    distance,
                                    fragment.dashboardActivity,
                                    blockerResponse.element!!.next_stage,
                                    blockerResponse.element!!.ft_select_top,
                                    blockerResponse.element!!.ft_message,
                                    blockerResponse.element!!.hrDetailsArray.firstOrNull()?.employeeId ?: "")
                            // The stage comes from the response's next_stage.
                            fastrackUtility.openStageActivity("job_list")
                        }
                    }
