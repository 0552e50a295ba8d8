package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo 4.x SDK's WbConnectErrorMessage (not served): a failed sign-in. The
 * sign-in stand-in only ever cancels, so none is made.
 */
public class WbConnectErrorMessage {
}
