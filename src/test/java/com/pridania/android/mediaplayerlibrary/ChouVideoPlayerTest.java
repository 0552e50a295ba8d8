package com.pridania.android.mediaplayerlibrary;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;

import com.pridania.android.mediaplayerlibrary.controller.VideoControllerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video detail's player: a URL handed to the controller is prepared and started once ready. */
@RunWith(RobolectricTestRunner.class)
public class ChouVideoPlayerTest {

    @Test
    public void preparesTheUrlAndStartsWhenPrepared() {
        String url = "http://127.0.0.1/video/1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<MediaPlayer> created = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created.add(mediaPlayer));

        ChouVideoPlayer player = open(url);
        assertTrue(player.isPreparing());

        shadowOf(Looper.getMainLooper()).idle();

        ShadowMediaPlayer shadow = shadowOf(created.get(0));
        assertEquals(DataSource.toDataSource(url), shadow.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
        assertTrue(player.isPrepared());
        assertSame(player, VideoPlayerManager.getInstance().getCurrentPlayer(player.getContext()));
    }

    @Test
    public void aVideoThatCannotBeOpenedShowsTheErrorAndLetsTheScreenSleep() {
        String url = "http://127.0.0.1/video/missing.mp4";
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("no such file"));
        ChouVideoPlayer player = open(url);
        assertTrue(player.isError());
        assertFalse(player.getChildAt(0).getKeepScreenOn());
    }

    private static ChouVideoPlayer open(String url) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ChouVideoPlayer player = new ChouVideoPlayer(activity);
        activity.setContentView(player);
        VideoControllerView controller = new VideoControllerView(activity);
        player.setController(controller);
        controller.setPathUrl(url);
        controller.startPlay();
        // Robolectric draws no hardware layer, so the TextureView's callback is made here
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        return player;
    }
}
