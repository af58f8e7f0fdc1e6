/*
 * Base for the steps of a profile wizard hosted by ProfileWizardActivity. onAttach records the
 * host, onCreate builds a DataStore on that host and then calls onCreateInitViews, and
 * onViewCreated calls initViews once the view exists. Subclasses must also declare handlers for
 * activity results, permission results and keyed success or failure responses.
 */
package com.miderex.hire.profile.wizard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.miderex.hire.utility.DataStore

abstract class BasicWizardFragment : Fragment(){

    /**
     * The JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getDataStore below; the same applies to wizardActivity.
     */
    @get:JvmName("dataStoreValue")
    lateinit var dataStore: DataStore
    @get:JvmName("wizardActivityValue")
    lateinit var wizardActivity: ProfileWizardActivity

    /** The same values, for the callers that use the getter form. */
    fun getDataStore(): DataStore = dataStore
    fun getWizardActivity(): ProfileWizardActivity = wizardActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment must be attached to ProfileWizardActivity; otherwise wizardActivity stays
        // unset and reading it in onCreate throws UninitializedPropertyAccessException.
        if(context is ProfileWizardActivity) {
            wizardActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lifecycle runs onAttach before onCreate, so wizardActivity is set here.
        // onCreateInitViews runs before any view exists, so view lookups belong in initViews.
        dataStore = DataStore(wizardActivity)
        onCreateInitViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    abstract fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?)
    abstract fun onRequestPermissionsResults(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
    abstract fun onSuccessResponse(key: String, responseData: String)
    abstract fun onFailureResponse(key: String, error: String)
    abstract fun onCreateInitViews()
    abstract fun initViews()
}
