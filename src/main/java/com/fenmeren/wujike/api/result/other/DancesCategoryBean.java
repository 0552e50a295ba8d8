package com.fenmeren.wujike.api.result.other;

public class DancesCategoryBean {

}
