package com.aliyun.qupai.editor.impl.font;

import android.text.StaticLayout;

/**
 * A TextLayoutBase that auto-sizes its font to fit as large as possible within the given height
 */
public class AutoSizeTextLayout extends TextLayoutBase {
    @Override
    protected StaticLayout buildLayout() {
        int max_height = maxHeight;
        float lo = 0;
        float hi = max_height;
        float range_size = hi - lo;
        float current_size = lo + range_size / 2;

        // A positive preset textSize skips the search and is used as given.
        if (this.textSize > 0) {
            current_size = textSize;
            return makeLayout(current_size);
        }

        // binary search for the largest size whose layout height fits
        while (true) {
            StaticLayout layout = makeLayout(current_size);

            // Once the midpoint stops moving off lo, that size is returned as the best fit.
            if (current_size == lo) {
                return layout;
            } else if (current_size == hi) {
                current_size = lo;
                continue;
            }

            int actual_height = layout.getHeight();

            // Too short: raise the floor; e.g. lo 0, hi 100 at 50 tries 75 next.
            if (actual_height < max_height) {
                lo = current_size;
                current_size = (current_size + hi) / 2;
            } else if (actual_height > max_height) {
                hi = current_size;
                current_size = (lo + current_size) / 2;
            } else {
                return layout;
            }
        }
    }


}
