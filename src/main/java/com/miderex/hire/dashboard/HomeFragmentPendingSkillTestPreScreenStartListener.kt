/*
 * Starts CallHrPreScreenActivity for one job when a start button is clicked. It passes the job id,
 * distance and call-button type fixed at construction, plus three values taken from the fragment.
 */
package com.miderex.hire.dashboard

import android.content.Intent
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.utility.StartInterface

/**
 * What this sends is identical to the questions listener; the two classes differ only in name.
 */
class HomeFragmentPendingSkillTestPreScreenStartListener(private val fragment: HomeFragment, private val jobId: String, private val distance: String, private val callButtonType: String) : StartInterface {
                        /**
                         * The fragment fields are read when clicked, not when this is built. Extra
                         * keys must stay in step with their reader.
                         */
                        override fun onStartButtonClicked() {
                            // The explicit class target means only CallHrPreScreenActivity
                            // receives these extras.
                            val intent =
                                Intent(fragment.dashboardActivity, CallHrPreScreenActivity::class.java)
                            intent.putExtra("FASTRACK_JOBID", jobId)
                            intent.putExtra("FASTRACK_DISTANCE", distance)
                            intent.putExtra("CALL_BUTTONTYPE", callButtonType)
                            // HrId takes fragment.employeeId, HrPhone takes fragment.companyName
                            // and WhatsAppText takes fragment.jobTitle, exactly as written.
                            intent.putExtra("HrId", fragment.employeeId)
                            intent.putExtra("HrPhone", fragment.companyName)
                            intent.putExtra(
                                "WhatsAppText",
                                fragment.jobTitle)
                            // The start goes through the dashboard activity, not the fragment
                            // itself.
                            fragment.dashboardActivity.startActivity(intent)
                        }
                    }
