/*
 * Callback through which ProgressResponseBody reports download progress as a whole percentage.
 */
package com.norvarix.premlive.base.utils.glide;

public interface ProgressListener {

    void onProgress(int progress);
}
