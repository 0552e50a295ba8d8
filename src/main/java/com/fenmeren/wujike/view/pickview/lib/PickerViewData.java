package com.fenmeren.wujike.view.pickview.lib;

/**
 * An item of a picker wheel; getPickerViewText is the label shown for it.
 */
public interface PickerViewData {

    String getPickerViewText();
}
