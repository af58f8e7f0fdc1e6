package com.miderex.hire

import android.app.Application
import android.content.Context

/**
 * The application class named by the manifest. It keeps the application context for helpers that
 * show toasts or log events without a screen at hand.
 */
class QApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        sApplicationContext = applicationContext
    }

    companion object {
        lateinit var sApplicationContext: Context
    }
}
