/*
 * Serializable holder for log-service settings: an on/off flag, endpoint, project, log store, and
 * credentials with their expiration.
 */
package com.norvarix.premlive.base.data.model.configs

import java.io.Serializable

/**
 * Only enabled has a default, so every other field must be passed explicitly, even if only as
 * null.
 */
data class SLSLogBean(
    var enabled: Boolean = false,
    var endpoint: String?,
    var project: String?,
    var logStore: String?,
    var accessKeyId: String?,
    var accessKeySecret: String?,
    var securityToken: String?,
    var expiration: String?,
) : Serializable
