/*
 * Empty marker annotation; without @Retention it defaults to CLASS retention.
 */
package com.fenmeren.wujike.app.annotation;

public @interface WalletHistoryType {
}
