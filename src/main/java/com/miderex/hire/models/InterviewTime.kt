/*
 * Holds one day's interview time window as day, start and end text.
 */
package com.miderex.hire.models

data class InterviewTime(
    var day: String,
    var startTime: String,
    var endTime: String
)
