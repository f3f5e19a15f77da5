/*
 * Holds AWS credentials that change only through the constructor or setCredentials; refresh does
 * nothing, so callers must push new values themselves.
 */
package com.norvarix.premlive.base.utils.oss

import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider

class StaticCredentialsProvider(private var credentials: AWSCredentials? = null) : AWSCredentialsProvider {

    override fun getCredentials(): AWSCredentials? {
        return credentials
    }

    fun setCredentials(credentials: AWSCredentials?) {
        this.credentials = credentials
    }

    override fun refresh() = Unit
}
