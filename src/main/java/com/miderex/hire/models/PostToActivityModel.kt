package com.miderex.hire.models

/**
 * An EventBus event that asks the screen underneath to carry out a task, one of
 * Constants.TASKS.
 */
data class PostToActivityModel(var task: String)
