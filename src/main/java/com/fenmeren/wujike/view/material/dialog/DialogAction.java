package com.fenmeren.wujike.view.material.dialog;

/**
 * The button of a MaterialDialog that was pressed.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
