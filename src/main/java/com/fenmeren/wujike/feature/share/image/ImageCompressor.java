/*
 * Turns an image file into encoded bytes no larger than a byte limit. It first reads only the
 * image bounds, picks an even sample size so the decoded pixel count is near five times the limit,
 * and decodes at that size. The cropped path then cuts a centred 6:5 region. Both paths then
 * re-encode at full quality, shrinking the bitmap by 0.9 per side until the bytes fit. The output
 * is PNG when the path ends in .png and JPEG otherwise. The async variants run the same work on a
 * Bolts background thread.
 */
package com.fenmeren.wujike.feature.share.image;

import bolts.Task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

/**
 * 图片压缩工具：按采样率解码，可裁剪中心区域，并压缩到指定字节数以内。
 */
public class ImageCompressor {

  /**
   * 异步裁剪中心区域并压缩
   */
  public static Task<byte[]> compressAsync(final String path, final int limitBytes) {
    // Runs the cropped path off the calling thread, and any exception ends up as a faulted task.
    return Task.callInBackground(new Callable<byte[]>() {
      @Override
      public byte[] call() throws Exception {
        return compressCroppedThumb(path, limitBytes);
      }
    });
  }

  /**
   * 异步裁剪中心区域并压缩
   */
  public static Task<byte[]> thumbnailAsync(final String path, final int limitBytes) {
    // Same work as compressAsync: a cropped, size-limited thumbnail built on a background thread.
    return Task.callInBackground(new Callable<byte[]>() {
      @Override
      public byte[] call() throws Exception {
        return compressCroppedThumb(path, limitBytes);
      }
    });
  }

  /**
   * 裁剪中心区域并限制大小
   */
  public static byte[] compressCroppedThumb(String path, int limit) {
    // The format follows the file extension, and compressToLimit recycles the decoded bitmap
    // before returning.
    Bitmap bitmap = decodeCroppedThumb(path, limit);
    return compressToLimit(bitmap, limit, isPng(path) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
  }

  /**
   * 按采样率解码，再根据宽高裁剪中心区域
   */
  private static Bitmap decodeCroppedThumb(String path, int limit) {
    Size imageSize = readImageSize(path);
    int ratio = 1;
    // Images under 160000 pixels decode at full size; larger ones get a sample size of at least 2.
    if (imageSize.width * imageSize.height >= 400 * 400) {
      Size target = computeTargetSize(imageSize, limit * 5);
      ratio = 0;
      while (true) {
        // Because ratio starts at 0 and grows by 2, only even sample sizes are tried. For
        // 4000x3000 with limit 100000 the target is 816x612: 2 gives 2000, 4 gives 1000, 6 gives
        // 666 by 500, which fits, so ratio is 6.
        if (ratio == 0 || (imageSize.width / ratio) > target.width || (imageSize.height / ratio) > target.height) {
          ratio += 2;
        } else {
          break;
        }
      }
    }
    BitmapFactory.Options opts = new BitmapFactory.Options();
    opts.inJustDecodeBounds = false;
    opts.inSampleSize = ratio;
    opts.inMutable = true;
    Bitmap src = BitmapFactory.decodeFile(path, opts);
    Bitmap cropped;
    // Wider than 6:5 crops the width. For example, 1200x800 keeps width (800/5)*6 = 960 starting
    // at x = 120; otherwise the height is cut to width*5/6 and centred.
    if (src.getWidth() * 5 > src.getHeight() * 6) {
      // 宽图：保留全部高度，取中间宽度为高度 6/5 的区域
      int newWidth = (src.getHeight() / 5) * 6;
      int x = (src.getWidth() - newWidth) / 2;
      cropped = Bitmap.createBitmap(src, x, 0, newWidth, src.getHeight());
    } else {
      // 其余：保留全部宽度，取中间高度为宽度 5/6 的区域
      int newHeight = (src.getWidth() / 6) * 5;
      int y = (src.getHeight() - newHeight) / 2;
      cropped = Bitmap.createBitmap(src, 0, y, src.getWidth(), newHeight);
    }
    return cropped;
  }

  /**
   * 异步按采样率解码（不裁剪）并压缩
   */
  public static Task<byte[]> compressSampledAsync(final String path, final int limitBytes) {
    return Task.callInBackground(new Callable<byte[]>() {
      @Override
      public byte[] call() throws Exception {
        return compressSampled(path, limitBytes);
      }
    });
  }

  /**
   * 按采样率解码（不裁剪）并限制大小
   */
  public static byte[] compressSampled(String path, int limit) {
    Bitmap bitmap = decodeSampled(path, limit);
    return compressToLimit(bitmap, limit, isPng(path) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
  }

  /**
   * 按采样率解码，不裁剪
   */
  private static Bitmap decodeSampled(String path, int limit) {
    Size imageSize = readImageSize(path);
    int ratio = 1;
    if (imageSize.width * imageSize.height >= 400 * 400) {
      // Same sample-size search as the cropped path, but the decoded bitmap is returned whole.
      Size target = computeTargetSize(imageSize, limit * 5);
      ratio = 0;
      while (true) {
        if (ratio == 0 || (imageSize.width / ratio) > target.width || (imageSize.height / ratio) > target.height) {
          ratio += 2;
        } else {
          break;
        }
      }
    }
    BitmapFactory.Options opts = new BitmapFactory.Options();
    opts.inJustDecodeBounds = false;
    opts.inSampleSize = ratio;
    opts.inMutable = true;
    return BitmapFactory.decodeFile(path, opts);
  }

  private static Size readImageSize(String path) {
    BitmapFactory.Options opts = new BitmapFactory.Options();
    opts.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, opts);
    return new Size(opts.outWidth, opts.outHeight);
  }

  private static Size computeTargetSize(Size original, int maxPixels) {
    int w = original.width;
    int h = original.height;
    Size result = new Size();
    // An image already within maxPixels keeps its own size.
    if (w * h <= maxPixels) {
      result.width = w;
      result.height = h;
      return result;
    }

    boolean su = true;
    // advice is the long side over the short side (at least 1), and su records whether height is
    // the long side.
    float advice = h * 1.0f / w;
    if (advice < 1.0f) {
      advice = w * 1.0f / h;
      su = false;
    }

    // Solves short*long = maxPixels at that aspect. For 4000x3000 and 500000: advice 1.333, sh =
    // sqrt(375000) = 612, sw = 816, so the target is 816x612.
    int sh = (int) Math.sqrt(maxPixels / advice);
    int sw = (int) (sh * advice);

    if (su) {
      result.width = sh;
      result.height = sw;
    } else {
      result.width = sw;
      result.height = sh;
    }
    return result;
  }

  private static byte[] compressToLimit(Bitmap bitmap, int limit, Bitmap.CompressFormat format) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    Matrix matrix = new Matrix();
    bitmap.compress(format, 100, baos);
    byte[] data = baos.toByteArray();
    Bitmap current = bitmap;
    // Each pass scales both sides by 0.9, which keeps about 81% of the pixels. It recycles the
    // previous bitmap and re-encodes at quality 100 until the bytes fit the limit.
    while (data.length > limit) {
      matrix.setScale(0.9f, 0.9f);
      Bitmap scaled = Bitmap.createBitmap(current, 0, 0, current.getWidth(), current.getHeight(), matrix, true);
      recycleBitmaps(current);
      current = scaled;
      baos.reset();
      scaled.compress(format, 100, baos);
      data = baos.toByteArray();
    }
    // The last bitmap is recycled too, so the caller's bitmap is always released by the time this
    // returns.
    recycleBitmaps(current);
    return data;
  }

  static class Size {
    int width;
    int height;

    Size() {
    }

    Size(int w, int h) {
      this.width = w;
      this.height = h;
    }
  }

  public static void recycleBitmaps(Bitmap... bitmaps) {
    try {
      for (Bitmap b : bitmaps) {
        // Null or already recycled bitmaps are skipped, so repeated calls on the same bitmap do no
        // harm.
        if (null != b && !b.isRecycled()) {
          b.recycle();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static boolean isPng(String path) {
    // Matching is case-insensitive, so .PNG also selects PNG output.
    return path.toLowerCase().endsWith(".png");
  }
}
