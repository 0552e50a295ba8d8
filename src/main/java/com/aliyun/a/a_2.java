package com.aliyun.a;

import android.graphics.Bitmap;
import android.util.Log;

import com.aliyun.common.gl.GLCore;
import com.qu.preview.NativePreview;

import java.util.HashMap;
import java.util.Map;

// A handle of -1 means no native preview exists yet; settings and views are kept until one is bound.
public class a_2
{
  /**
   * Beauty starts enabled and is replayed on every bind.
   */
  private boolean Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww = true;
  /**
   * Level 0 means no level chosen yet.
   */
  private int Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = 0;
  /**
   * Queued entries are keyed by view id, so a second add with the same id replaces the first.
   * Bound adds do not touch these maps.
   */
  private Map<Integer, a_3> Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = new HashMap();
  private Map<Integer, Object> Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = new HashMap();
  private NativePreview.OnMvPlayStarted Wwwwwwwwwwwwwwwwwwwwwwwwwwwww;
  /**
   * -1 means unbound; every method checks this before any native call.
   */
  private long Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = -1L;

  public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(long handle)
  {
    this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = handle;
    // Binding -1 only resets the handle and replays nothing.
    if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww != -1L)
    {
      // Replay what was queued before the native handle existed.
      if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww != 0)
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
      if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww != null)
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww);
      // Always replayed, so a disabled flag sends level 0 to the new handle.
      Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
      // The maps are not cleared here, so binding another handle replays the same views again.
      for (Map.Entry<Integer, a_3> gifEntry : this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.entrySet())
      {
        a_3 gif = gifEntry.getValue();
        synchronized (GLCore.sReleaseLocker)
        {
          // Only path and offset were kept, so replayed GIFs get zero position, size and rotation
          // and flag false.
          NativePreview.addGifView(handle, gifEntry.getKey().intValue(), gif.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, false, gif.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
        }
      }
      for (Map.Entry<Integer, Object> imageEntry : this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.entrySet())
      {
        Object image = imageEntry.getValue();
        synchronized (GLCore.sReleaseLocker)
        {
          // Only String and Bitmap values are ever stored.
          if ((image instanceof String))
          {
            Log.d("AliYunLog", "Native Preview addImgView, handleID = " + this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
            // Replayed images get size 0 by 0, unlike bound adds, which use 0.5 by 0.5.
            NativePreview.addImgView(handle, imageEntry.getKey().intValue(), (String)image, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
          }
          else if ((image instanceof Bitmap))
          {
            Log.d("AliYunLog", "Native Preview switchEff, handleID = " + this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
            NativePreview.addImgViewWithBm(handle, imageEntry.getKey().intValue(), (Bitmap)image, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
          }
        }
      }
    }
  }

  public int Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(int viewId, String path, long offset, float x, float y, float width, float height, float rotation, boolean flag)
  {
    // While unbound, only path and offset are queued and 0 is returned. Position, size, rotation
    // and flag are dropped.
    if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == -1L)
    {
      a_3 gif = new a_3();
      gif.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = path;
      gif.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = offset;
      this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.put(Integer.valueOf(viewId), gif);
      return 0;
    }
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview addGifView, handleID = " + this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
      // The handle is read again under the lock, since it can change between the first check and
      // the lock.
      if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == -1L)
        return -600006;
      return NativePreview.addGifView(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, viewId, path, x, y, width, height, rotation, flag, offset);
    }
  }

  public int Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String path, int viewId)
  {
    if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == -1L)
    {
      this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.put(Integer.valueOf(viewId), path);
      return 0;
    }
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview addImageView, handleID = " + this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
      if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == -1L)
        return -600006;
      return NativePreview.addImgView(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, viewId, path, 0.0F, 0.0F, 0.5F, 0.5F, 0.0F);
    }
  }

  public int Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Bitmap bitmap, int viewId)
  {
    if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == -1L)
    {
      this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.put(Integer.valueOf(viewId), bitmap);
      return 0;
    }
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview addImgViewWithBmp, handleID = " + this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
      if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == -1L)
        return -600006;
      return NativePreview.addImgViewWithBm(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, viewId, bitmap, 0.0F, 0.0F, 0.5F, 0.5F, 0.0F);
    }
  }

  public int Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
  {
    return this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
  }

  public boolean Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
  {
    return this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == -1L;
  }

  /**
   * Returns -600006 while unbound, else 0.
   */
  public int Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
  {
    if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == -1L)
      return -600006;
    NativePreview.pauseMV(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
    return 0;
  }

  /**
   * While unbound, this drops any entry still queued for this id, so it is not added on the next bind.
   */
  public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(int viewId)
  {
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview deleteImage, handleID = " + this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
      if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww != -1L)
        NativePreview.deleteView(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, viewId);
      else
      {
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.remove(Integer.valueOf(viewId));
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.remove(Integer.valueOf(viewId));
      }
      return;
    }
  }

  public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(int viewId)
  {
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview deleteView, handleID = " + this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
      if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww != -1L)
        NativePreview.deleteView(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, viewId);
      else
      {
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.remove(Integer.valueOf(viewId));
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.remove(Integer.valueOf(viewId));
      }
      return;
    }
  }

  /**
   * Returns -600006 while unbound, else 0.
   */
  public int Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
  {
    if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == -1L)
      return -600006;
    NativePreview.restartMV(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
    return 0;
  }

  /**
   * Returns -600006 while unbound, else 0.
   */
  public int Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
  {
    if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == -1L)
      return -600006;
    NativePreview.resumeMV(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
    return 0;
  }

  /**
   * The flag is kept while unbound and sent on bind. Disabling sends level 0.
   */
  public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(boolean enabled)
  {
    this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww = enabled;
    if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww != -1L)
      synchronized (GLCore.sReleaseLocker)
      {
        if (!enabled)
        {
          Log.d("AliYunLog", "Native Preview toggleBeauty, handleID = " + this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
          if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww != -1L)
            NativePreview.toggleBeauty(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, 0);
        }
        else
        {
          Log.d("AliYunLog", "Native Preview toggleBeauty, handleID = " + this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
          // Enabling without a chosen level falls back to level 3.
          if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww != -1L)
            NativePreview.toggleBeauty(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == 0 ? 3 : this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
        }
      }
  }

  /**
   * The level is always stored but sent only while bound with beauty enabled. Level 0 sends the
   * same call disabling does while the flag stays on.
   */
  public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(int level)
  {
    this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = level;
    if ((this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww != -1L) && (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww))
      synchronized (GLCore.sReleaseLocker)
      {
        Log.d("AliYunLog", "Native Preview toggleBeauty, handleID = " + this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
        if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww != -1L)
          NativePreview.toggleBeauty(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, level);
      }
  }

  /**
   * Face data given while unbound is dropped, not queued.
   */
  public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(float[] face, int index)
  {
    if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww != -1L)
      NativePreview.setFace(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, index, face);
  }

  /**
   * Once bound, the callback goes straight to native and is not stored, so a later bind replays
   * only one stored while unbound.
   */
  public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(NativePreview.OnMvPlayStarted callback)
  {
    if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == -1L)
      this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww = callback;
    else
      NativePreview.setMVCallback(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, callback);
  }

  /**
   * Position changes while unbound are dropped, not queued.
   */
  public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(float x, float y, int viewId)
  {
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview setViewPosition, handleID = " + this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
      if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww != -1L)
        NativePreview.setViewPosition(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, viewId, x, y);
      return;
    }
  }

  /**
   * Size changes while unbound are dropped, not queued.
   */
  public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(float width, float height, int viewId)
  {
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview setViewSize, handleID = " + this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
      if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww != -1L)
        NativePreview.setViewSize(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, viewId, width, height);
      return;
    }
  }

  /**
   * Effects are not queued. This returns -600006 while unbound.
   */
  public int Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String effect, int index)
  {
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview switchEff, handleID = " + this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
      if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == -1L)
        return -600006;
      return NativePreview.switchAnimEff(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, effect, index);
    }
  }

  /**
   * Effects are not queued. This returns -600006 while unbound.
   */
  public int Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String effect)
  {
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview switchEff, handleID = " + this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
      if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == -1L)
        return -600006;
      return NativePreview.switchEff(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, effect);
    }
  }

  /**
   * Not queued. This returns -600006 while unbound.
   */
  public int Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String mv, boolean flag)
  {
    synchronized (GLCore.sReleaseLocker)
    {
      Log.d("AliYunLog", "Native Preview switchEff, handleID = " + this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
      if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == -1L)
        return -600006;
      return NativePreview.switchMV(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, mv, flag);
    }
  }

  // A GIF view queued until the native handle is bound.
  class a_3
  {
    long Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
    String Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

    a_3()
    {
    }
  }
}
