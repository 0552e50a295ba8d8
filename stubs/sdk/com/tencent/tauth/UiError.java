package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's UiError (not served): the error the listener would receive. The
 * QQ stand-ins only ever cancel, so none is made.
 */
public class UiError {
}
