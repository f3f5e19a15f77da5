/*
 * Holds one OSS federation token set from outside through setToken and returns it unchanged
 * whenever the SDK asks for credentials.
 */
package com.norvarix.premlive.base.utils.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

public class FederationTokenProvider extends OSSFederationCredentialProvider {
    private OSSFederationToken token;

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        // Returns null until setToken has been called.
        return token;
    }

    public void setToken(OSSFederationToken token) {
        this.token = token;
    }
}
