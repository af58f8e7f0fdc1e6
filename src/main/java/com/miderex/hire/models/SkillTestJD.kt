/*
 * Holds one skill test's details, all as mutable text, with data-class equality and copying.
 */
package com.miderex.hire.models

data class SkillTestJD(var skillId: String, var skillName: String, var skillIcon: String,
                       var PassedText: String, var passed: String, var testDescription: String,
                       var coolingPeriod: String, var lessonFlag: String)
