package com.fenmeren.wujike.api.result.dance;

public class DanceBoxFolderInfo {

}
