/*
 * Receives a request's response text or download path, or its failure.
 */
package com.fenmeren.wujike.feature.share.net;

import com.fenmeren.wujike.feature.share.error.ShareException;

public interface RequestCallback {

    void onSuccess(String value);

    void onError(ShareException ex);
}
