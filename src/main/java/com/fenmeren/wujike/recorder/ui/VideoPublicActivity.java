/*
 * Lets the user fill in a recorded video's publish details (title, visibility, channel) and hands
 * the result to a background publish service. The RecorderParam arrives as an intent extra and is
 * changed in place when upload starts. The visibility and channel pickers report back through
 * onActivityResult. Every change of title, picker result or upload state ends in
 * refreshUploadButton. Uploading first compresses the cover image, and only the success callback
 * fills in the param, starts the service, opens the main screen and finishes. Leaving by the back
 * icon or the back key deletes the recorded video file on a worker thread.
 */
package com.fenmeren.wujike.recorder.ui;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import com.fenmeren.wujike.api.result.other.HomeChannelBean;
import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.common.compress.CompressCallback;
import com.fenmeren.wujike.common.compress.ImageCompressor;
import com.fenmeren.wujike.common.db.RecorderParam;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.CachePathUtils;
import com.fenmeren.wujike.common.utils.code.FileUtils;
import com.fenmeren.wujike.common.utils.code.KeyboardUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.recorder.R;
import com.fenmeren.wujike.recorder.model.PubVisibilityInfo;
import com.fenmeren.wujike.recorder.service.VideoPublicService;

import java.io.File;

public class VideoPublicActivity extends BaseRecorderActivity {
    private AppCompatTextView visibilityText;
    private AppCompatTextView coverView;
    private AppCompatImageView coverImage;
    private AppCompatEditText titleEdit;
    private AppCompatButton   uploadButton;
    private RecorderParam     recorderParam;
    /**
     * True from the upload tap until compression fails; while it is set, further taps return early
     * and refreshUploadButton keeps the button disabled.
     */
    private boolean uploading;
    private PubVisibilityInfo visibility;
    /**
     * Grid position of the chosen channel, sent back to the sort screen so it can restore its
     * selection; it becomes -1 when that screen returns with nothing selected.
     */
    private int channelIndex;
    /**
     * Null until a channel is picked; a null channel is published as channel 0.
     */
    private HomeChannelBean channel;


    /**
     * The param goes under the same "recorder_param" key that onCreate reads back.
     */
    public static void start(Context context, RecorderParam recorderParam) {
        Intent intent = new Intent(context, VideoPublicActivity.class);
        intent.putExtra("recorder_param", recorderParam);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_public);

        recorderParam = (RecorderParam) getIntent().getParcelableExtra("recorder_param");

        // Starts with a default so the non-null visibility check in refreshUploadButton passes
        // before the picker is ever opened.
        visibility = new PubVisibilityInfo("公开", "所有人可见", 0, 2);

        visibilityText = (AppCompatTextView) findViewById(R.id.tv_public_look);
        coverView = (AppCompatTextView) findViewById(R.id.tv_public_sort);
        titleEdit = (AppCompatEditText) findViewById(R.id.ed_title);
        uploadButton = (AppCompatButton) findViewById(R.id.btn_upload);
        coverImage = (AppCompatImageView) findViewById(R.id.iv_video_cover);


        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(VideoPublicActivity.this);
                // The recorded video is discarded when leaving without publishing.
                deleteTempVideo();
                finish();
            }
        });
        findViewById(R.id.menu_recorder_visibility).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PubVisibilityActivity.startForResult(VideoPublicActivity.this, visibility);
            }
        });
        findViewById(R.id.menu_recorder_dance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current channel and index so the picker can pre-select them; the
                // picker answers with request code 222, which onActivityResult handles.
                VideoPublicSortActivity.start(VideoPublicActivity.this, channel, channelIndex);
            }
        });
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoPublicActivity.this, VideoPlayerActivity.class);
                intent.putExtra("recorder_param", recorderParam);
                // The cover image is animated into the player screen as a shared element under the
                // transition name "videoView".
                startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(VideoPublicActivity.this,
                        coverImage, "videoView").toBundle());
            }
        });

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Editable editable = titleEdit.getText();
                int len = editable.length();
                // Titles are capped at 50 characters. For example, pasting up to 52 characters
                // with the cursor at 52 keeps the first 50, clamps the cursor to 50 and shows a
                // toast. The setText call fires this watcher again, but that pass sees length 50
                // and only refreshes the button.
                if (len > 50) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, 50);
                    titleEdit.setText(newStr);
                    editable = titleEdit.getText();
                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);

                    ToastUtils.normal("不超过50字哟").show();
                }

                refreshUploadButton();
            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(VideoPublicActivity.this);
                // Stops a second tap from starting another compression while one is still running.
                if (uploading) {
                    return;
                }
                uploading = true;
                refreshUploadButton();
                // Compression at quality 100 writes the cover into the compressed-image cache dir;
                // the rest of the upload happens in the callback.
                ImageCompressor.with(VideoPublicActivity.this)
                        .load(recorderParam.getCoverPath())
                        .quality(100)
                        .outputDir(CachePathUtils.getCompressImageDir())
                        .callback(new CompressCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {

                                // The compressed file's path replaces the param's cover path, and
                                // the original cover file is removed.
                                FileUtils.deleteFile(recorderParam.getCoverPath());
                                recorderParam.setCoverPath(file.getAbsolutePath());

                                // The title is stored trimmed, matching the trimmed check in
                                // refreshUploadButton.
                                recorderParam.setTitle(titleEdit.getText().toString().trim());
                                // The chosen visibility's flag is stored through setBitrate.
                                recorderParam.setBitrate(visibility.getFlag());
                                recorderParam.setChannel(channel == null ? 0 : channel.getId());
                                recorderParam.setLevel(0);
                                // Registers the video file with the system media scanner so it
                                // appears in media queries.
                                scanVideo(recorderParam.getPath());
                                if (recorderParam != null) {
                                    uploading = true;
                                    VideoPublicService.startPublish(VideoPublicActivity.this, recorderParam);
                                    // Opens the main screen through an implicit action, carrying
                                    // the param and a redirect flag; finish then closes this
                                    // screen whether or not this branch ran.
                                    Intent intent = new Intent("com.fenmeren.wujike.action.main");
                                    intent.putExtra("data", recorderParam);
                                    intent.putExtra("redirect", true);
                                    startActivity(intent);
                                }
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.normal(R.string.vsui_config_image_format_error).show();
                                // Failure resets the flag so the user can tap upload again.
                                uploading = false;
                                refreshUploadButton();
                            }
                        }).start();
            }
        });

        // Cover preview with colour placeholders while loading and on error, 6dp rounded corners
        // and a 0.3 aspect ratio.
        ImageRequest.RequestBuilder requestBuilder = new ImageRequest.RequestBuilder(coverImage, recorderParam.getCoverPath())
                .setErrorPlaceholder(R.color.image_placeholder)
                .setPlaceholder(R.color.image_placeholder)
                .setAspectRatio(0.3f)
                .setRadiusDp(6);
        ImageManager.getInstance().request(requestBuilder.build());

        // Starts disabled because the title is empty; the text watcher enables it once a non-blank
        // title exists.
        uploadButton.setEnabled(false);

    }

    /**
     * Passes the MIME type explicitly as video/mp4, with no completion callback.
     */
    private void scanVideo(String filePath) {
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{filePath},
                new String[]{"video/mp4"}, null);
    }


    @Override
    public void onBackPressed() {
        // super finishes the activity, and the file deletion then starts on its own thread.
        super.onBackPressed();
        deleteTempVideo();
    }

    /**
     * Deletion runs on a new thread so file I/O stays off the main thread; nothing waits for it to
     * finish.
     */
    private void deleteTempVideo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteFile(recorderParam.getPath());
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 111 carries a PubVisibilityInfo under "item"; code 222 comes from
        // VideoPublicSortActivity with a HomeChannelBean and its grid index. Cancelled results
        // skip both branches and only refresh the button.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            visibility = data.getParcelableExtra("item");
            visibilityText.setText(visibility.getLabel());
        } else if (requestCode == 222 && resultCode == RESULT_OK) {
            channel = (HomeChannelBean) data.getSerializableExtra("item");
            channelIndex = data.getIntExtra("index", 0);
            // Shows the channel as "#name#", or clears the label when the picker returned no
            // channel.
            coverView.setText(channel == null ? null : '#' + channel.getDance_name() + '#');
        }
        refreshUploadButton();
    }

    private void refreshUploadButton() {
        // Enabled only when the trimmed title is non-empty, a visibility is set and no upload is
        // running.
        boolean enable = Strings.notNullAndEmpty(titleEdit.getText().toString().trim()) && visibility != null && !uploading;
        uploadButton.setEnabled(enable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any soft keyboard still showing when the screen is torn down.
        KeyboardUtils.hideSoftInput(this);
    }
}
