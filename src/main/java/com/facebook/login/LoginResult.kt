package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * Contains the results of a login.
 */
data class LoginResult @JvmOverloads constructor(
    /**
     * Gets the new access token as a result of logging in.
     */
    val accessToken: AccessToken,
    /**
     * Gets the new authentication token as a result of logging in.
     */
    val authenticationToken: AuthenticationToken? = null,
    /**
     * Gets the set of new permissions that were granted for login.
     */
    val recentlyGrantedPermissions: Set<String>,
    /**
     * Gets the set of permissions that were declined for login.
     */
    val recentlyDeniedPermissions: Set<String>
)
