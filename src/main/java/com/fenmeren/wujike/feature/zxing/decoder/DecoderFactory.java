package com.fenmeren.wujike.feature.zxing.decoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Makes ZXing readers limited to the given formats; camera frames and gallery pictures are
 * decoded through it.
 */
public class DecoderFactory {

    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    public DecoderFactory(Collection<BarcodeFormat> formats) {
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    }

    /**
     * Decodes one picture.
     *
     * @param source the picture's luminance
     * @return the code found, or null when the picture holds none of the formats
     */
    public Result decode(LuminanceSource source) {
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        }
    }
}
