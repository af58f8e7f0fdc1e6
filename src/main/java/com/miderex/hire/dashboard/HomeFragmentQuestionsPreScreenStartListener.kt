/*
 * Opens CallHrPreScreenActivity for a job from a start-button click, sending the job id, distance
 * and call-button type given at construction along with three values read from the fragment.
 */
package com.miderex.hire.dashboard

import android.content.Intent
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.utility.StartInterface

/**
 * This sends the same extras as the pending skill-test listener; only the class name tells them
 * apart.
 */
class HomeFragmentQuestionsPreScreenStartListener(private val fragment: HomeFragment, private val jobId: String, private val distance: String, private val callButtonType: String) : StartInterface {
                        /**
                         * The extras are read from the fragment at click time, so they reflect its
                         * fields then. Keys must match what the target activity reads.
                         */
                        override fun onStartButtonClicked() {
                            // Because the intent names its target class, only
                            // CallHrPreScreenActivity can receive it.
                            val intent =
                                Intent(fragment.dashboardActivity, CallHrPreScreenActivity::class.java)
                            intent.putExtra("FASTRACK_JOBID", jobId)
                            intent.putExtra("FASTRACK_DISTANCE", distance)
                            intent.putExtra("CALL_BUTTONTYPE", callButtonType)
                            // These three extras take employeeId, companyName and jobTitle from
                            // the fragment under the keys HrId, HrPhone and WhatsAppText.
                            intent.putExtra("HrId", fragment.employeeId)
                            intent.putExtra("HrPhone", fragment.companyName)
                            intent.putExtra(
                                "WhatsAppText",
                                fragment.jobTitle)
                            // The activity is launched through the fragment's dashboardActivity.
                            fragment.dashboardActivity.startActivity(intent)
                        }
                    }
