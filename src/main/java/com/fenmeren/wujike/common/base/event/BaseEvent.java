package com.fenmeren.wujike.common.base.event;

import com.fenmeren.wujike.common.base.provider.ObjectProvider;

/**
 * An event posted on the EventBus, with an optional payload.
 */
public interface BaseEvent extends ObjectProvider {
}
