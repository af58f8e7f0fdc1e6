package com.miderex.hire.dashboard

import com.miderex.hire.fastrack.FastackUtility
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.utility.StartInterface
import kotlin.jvm.internal.Ref

class HomeFragmentGetBlockerAndPrescreeningData1OnSuccess5(private val jobId: String, private val distance: String, private val fragment: HomeFragment, private val blockerResponse: Ref.ObjectRef<BlockerResponse>) : StartInterface {
                        /**
                         * This differs from the next_stage variant only by fixing the stage to
                         * "prescreen_result". It needs element set and a non-empty hrDetailsArray.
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
                                    blockerResponse.element!!.hrDetailsArray[0].employeeId)
                            fastrackUtility.openStageActivity("job_list")
                        }
                    }
