// Stand-in for the Aliyun short-video SDK's font loader (com.aliyun.qupai.editor.impl.font.FontLoader), which no
// registry serves. The in-tree FontFileFilter holds one; nothing in the app creates either.
package com.aliyun.qupai.editor.impl.font;

class FontLoader {
}
