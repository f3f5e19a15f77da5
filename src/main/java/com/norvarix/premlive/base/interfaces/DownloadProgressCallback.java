/*
 * Java interface with one method, so Kotlin callers can pass a lambda.
 */
package com.norvarix.premlive.base.interfaces;

/**
 * Told the percentage (0 to 100) of a file transfer as it goes.
 */
public interface DownloadProgressCallback {
    void onProgress(int progress);
}
