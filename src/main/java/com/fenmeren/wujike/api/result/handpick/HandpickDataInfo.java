package com.fenmeren.wujike.api.result.handpick;

public class HandpickDataInfo {

}
