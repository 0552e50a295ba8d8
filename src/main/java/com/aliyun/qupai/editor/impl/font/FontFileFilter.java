/*
 * Filename filter that accepts only names ending in .ttf, compared case-insensitively, so Font.TTF
 * passes and font.otf does not.
 */
package com.aliyun.qupai.editor.impl.font;

import java.io.File;
import java.io.FilenameFilter;

class FontFileFilter implements FilenameFilter {
    FontFileFilter(FontLoader font_loader) {
        this.loader = font_loader;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.toLowerCase().endsWith(".ttf");
    }


    final FontLoader loader;
}
