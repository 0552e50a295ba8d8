package com.aliyun.a;

import android.graphics.Bitmap;
import android.util.Log;

import com.aliyun.common.gl.GLCore;
import com.qu.preview.NativePreview;

import java.util.HashMap;
import java.util.Map;

// A handle of -1 means no native preview exists yet; settings and views are kept until one is bound.
public class NativePreviewWrapper
{
  /**
   * Beauty starts enabled and is replayed on every bind.
   */
  private boolean beautyEnabled = true;
  /**
   * Level 0 means no level chosen yet.
   */
  private int beautyLevel = 0;
  /**
   * Queued entries are keyed by view id, so a second add with the same id replaces the first.
   * Bound adds do not touch these maps.
   */
  private Map<Integer, PendingGif> pendingGifs = new HashMap();
  private Map<Integer, Object> pendingImages = new HashMap();
  private NativePreview.OnMvPlayStarted mvCallback;
  /**
   * -1 means unbound; every method checks this before any native call.
   */
  private long handle = -1L;

  public void bind(long handle)
  {
    this.handle = handle;
    // Binding -1 only resets the handle and replays nothing.
    if (this.handle != -1L)
    {
      // Replay what was queued before the native handle existed.
      if (this.beautyLevel != 0)
        setBeautyLevel(this.beautyLevel);
      if (this.mvCallback != null)
        setMvCallback(this.mvCallback);
      // Always replayed, so a disabled flag sends level 0 to the new handle.
      setBeautyEnabled(this.beautyEnabled);
      // The maps are not cleared here, so binding another handle replays the same views again.
      for (Map.Entry<Integer, PendingGif> gifEntry : this.pendingGifs.entrySet())
      {
        PendingGif gif = gifEntry.getValue();
        synchronized (GLCore.sReleaseLocker)
        {
          // Only path and offset were kept, so replayed GIFs get zero position, size and rotation
          // and flag false.
          NativePreview.addGifView(handle, gifEntry.getKey().intValue(), gif.path, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, false, gif.offset);
        }
      }
      for (Map.Entry<Integer, Object> imageEntry : this.pendingImages.entrySet())
      {
        Object image = imageEntry.getValue();
        synchronized (GLCore.sReleaseLocker)
        {
          // Only String and Bitmap values are ever stored.
          if ((image instanceof String))
          {
            Log.d("AliYunLog", "Native Preview addImgView, handleID = " + this.handle);
            // Replayed images get size 0 by 0, unlike bound adds, which use 0.5 by 0.5.
            NativePreview.addImgView(handle, imageEntry.getKey().intValue(), (String)image, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
          }
          else if ((image instanceof Bitmap))
          {
            Log.d("AliYunLog", "Native Preview switchEff, handleID = " + this.handle);
            NativePreview.addImgViewWithBm(handle, imageEntry.getKey().intValue(), (Bitmap)image, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
          }
        }
      }
    }
  }

  public int addGifView(int viewId, String path, long offset, float x, float y, float width, float height, float rotation, boolean flag)
  {
    // While unbound, only path and offset are queued and 0 is returned. Position, size, rotation
    // and flag are dropped.
    if (this.handle == -1L)
    {
      PendingGif gif = new PendingGif();
      gif.path = path;
      gif.offset = offset;
      this.pendingGifs.put(Integer.valueOf(viewId), gif);
      return 0;
    }
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview addGifView, handleID = " + this.handle);
      // The handle is read again under the lock, since it can change between the first check and
      // the lock.
      if (this.handle == -1L)
        return -600006;
      return NativePreview.addGifView(this.handle, viewId, path, x, y, width, height, rotation, flag, offset);
    }
  }

  public int addImageView(String path, int viewId)
  {
    if (this.handle == -1L)
    {
      this.pendingImages.put(Integer.valueOf(viewId), path);
      return 0;
    }
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview addImageView, handleID = " + this.handle);
      if (this.handle == -1L)
        return -600006;
      return NativePreview.addImgView(this.handle, viewId, path, 0.0F, 0.0F, 0.5F, 0.5F, 0.0F);
    }
  }

  public int addImageView(Bitmap bitmap, int viewId)
  {
    if (this.handle == -1L)
    {
      this.pendingImages.put(Integer.valueOf(viewId), bitmap);
      return 0;
    }
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview addImgViewWithBmp, handleID = " + this.handle);
      if (this.handle == -1L)
        return -600006;
      return NativePreview.addImgViewWithBm(this.handle, viewId, bitmap, 0.0F, 0.0F, 0.5F, 0.5F, 0.0F);
    }
  }

  public int getBeautyLevel()
  {
    return this.beautyLevel;
  }

  public boolean isUnbound()
  {
    return this.handle == -1L;
  }

  /**
   * Returns -600006 while unbound, else 0.
   */
  public int pauseMv()
  {
    if (this.handle == -1L)
      return -600006;
    NativePreview.pauseMV(this.handle);
    return 0;
  }

  /**
   * While unbound, this drops any entry still queued for this id, so it is not added on the next bind.
   */
  public void deleteImage(int viewId)
  {
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview deleteImage, handleID = " + this.handle);
      if (this.handle != -1L)
        NativePreview.deleteView(this.handle, viewId);
      else
      {
        this.pendingGifs.remove(Integer.valueOf(viewId));
        this.pendingImages.remove(Integer.valueOf(viewId));
      }
      return;
    }
  }

  public void deleteView(int viewId)
  {
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview deleteView, handleID = " + this.handle);
      if (this.handle != -1L)
        NativePreview.deleteView(this.handle, viewId);
      else
      {
        this.pendingGifs.remove(Integer.valueOf(viewId));
        this.pendingImages.remove(Integer.valueOf(viewId));
      }
      return;
    }
  }

  /**
   * Returns -600006 while unbound, else 0.
   */
  public int restartMv()
  {
    if (this.handle == -1L)
      return -600006;
    NativePreview.restartMV(this.handle);
    return 0;
  }

  /**
   * Returns -600006 while unbound, else 0.
   */
  public int resumeMv()
  {
    if (this.handle == -1L)
      return -600006;
    NativePreview.resumeMV(this.handle);
    return 0;
  }

  /**
   * The flag is kept while unbound and sent on bind. Disabling sends level 0.
   */
  public void setBeautyEnabled(boolean enabled)
  {
    this.beautyEnabled = enabled;
    if (this.handle != -1L)
      synchronized (GLCore.sReleaseLocker)
      {
        if (!enabled)
        {
          Log.d("AliYunLog", "Native Preview toggleBeauty, handleID = " + this.handle);
          if (this.handle != -1L)
            NativePreview.toggleBeauty(this.handle, 0);
        }
        else
        {
          Log.d("AliYunLog", "Native Preview toggleBeauty, handleID = " + this.handle);
          // Enabling without a chosen level falls back to level 3.
          if (this.handle != -1L)
            NativePreview.toggleBeauty(this.handle, this.beautyLevel == 0 ? 3 : this.beautyLevel);
        }
      }
  }

  /**
   * The level is always stored but sent only while bound with beauty enabled. Level 0 sends the
   * same call disabling does while the flag stays on.
   */
  public void setBeautyLevel(int level)
  {
    this.beautyLevel = level;
    if ((this.handle != -1L) && (this.beautyEnabled))
      synchronized (GLCore.sReleaseLocker)
      {
        Log.d("AliYunLog", "Native Preview toggleBeauty, handleID = " + this.handle);
        if (this.handle != -1L)
          NativePreview.toggleBeauty(this.handle, level);
      }
  }

  /**
   * Face data given while unbound is dropped, not queued.
   */
  public void setFace(float[] face, int index)
  {
    if (this.handle != -1L)
      NativePreview.setFace(this.handle, index, face);
  }

  /**
   * Once bound, the callback goes straight to native and is not stored, so a later bind replays
   * only one stored while unbound.
   */
  public void setMvCallback(NativePreview.OnMvPlayStarted callback)
  {
    if (this.handle == -1L)
      this.mvCallback = callback;
    else
      NativePreview.setMVCallback(this.handle, callback);
  }

  /**
   * Position changes while unbound are dropped, not queued.
   */
  public void setViewPosition(float x, float y, int viewId)
  {
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview setViewPosition, handleID = " + this.handle);
      if (this.handle != -1L)
        NativePreview.setViewPosition(this.handle, viewId, x, y);
      return;
    }
  }

  /**
   * Size changes while unbound are dropped, not queued.
   */
  public void setViewSize(float width, float height, int viewId)
  {
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview setViewSize, handleID = " + this.handle);
      if (this.handle != -1L)
        NativePreview.setViewSize(this.handle, viewId, width, height);
      return;
    }
  }

  /**
   * Effects are not queued. This returns -600006 while unbound.
   */
  public int switchAnimEffect(String effect, int index)
  {
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview switchEff, handleID = " + this.handle);
      if (this.handle == -1L)
        return -600006;
      return NativePreview.switchAnimEff(this.handle, effect, index);
    }
  }

  /**
   * Effects are not queued. This returns -600006 while unbound.
   */
  public int switchEffect(String effect)
  {
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview switchEff, handleID = " + this.handle);
      if (this.handle == -1L)
        return -600006;
      return NativePreview.switchEff(this.handle, effect);
    }
  }

  /**
   * Not queued. This returns -600006 while unbound.
   */
  public int switchMv(String mv, boolean flag)
  {
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview switchEff, handleID = " + this.handle);
      if (this.handle == -1L)
        return -600006;
      return NativePreview.switchMV(this.handle, mv, flag);
    }
  }

  // A GIF view queued until the native handle is bound.
  class PendingGif
  {
    long offset;
    String path;

    PendingGif()
    {
    }
  }
}
