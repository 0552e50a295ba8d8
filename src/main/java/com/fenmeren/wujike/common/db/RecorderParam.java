package com.fenmeren.wujike.common.db;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.List;
import java.util.UUID;

/**
 * 一次录制/编辑的视频参数（草稿），表 recorder_info；列与 RecorderParamDao 一致。
 */
@Entity(tableName = "recorder_info")
public class RecorderParam implements Parcelable {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String uuid = UUID.randomUUID().toString();
    private long createTime;
    /** the video being edited; after composing, the output file */
    @ColumnInfo(name = "videoPath")
    private String path;
    /** "mm:ss" */
    private String videoDuration;
    /** editor duration, microseconds */
    private long videoTime;
    private String musicPath;
    private String localMusicPath;
    private String coverPath;
    private long coverTime;
    private float coverTimeXPosition;
    private int coverWidth;
    private int coverHeight;
    private String tempVideoPath;
    private String tempMusicPath;
    private String tempCorpVideoPath;
    private int musicId;
    private long musicStart;
    private long musicEnd;
    private boolean useOnlineMusic;
    private boolean useMusic;
    private boolean isSelectType;
    private int ratioMode;
    /** project .json made by the importer */
    private String projectUriPath;
    /** title */
    private String description;
    private int videoHeight;
    private int videoWidth;

    // publishing only, not stored
    /** visibility flag of PubVisibilityInfo (2 public, 1 friends, 0 private) */
    @Ignore
    private int bitrate;
    @Ignore
    private int channel;
    /** activity id, 0 when not posted to an activity */
    @Ignore
    private int level;
    /** recorded parts */
    @Ignore
    private List<String> tags;

    public RecorderParam() {
    }

    /** Forgets the parts and the project of an earlier recording. */
    public void reset() {
        tags = null;
        projectUriPath = null;
    }

    @NonNull
    public String getUuid() {
        return uuid;
    }

    public void setUuid(@NonNull String uuid) {
        this.uuid = uuid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public String getLocalMusicPath() {
        return localMusicPath;
    }

    public void setLocalMusicPath(String localMusicPath) {
        this.localMusicPath = localMusicPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getCoverTime() {
        return coverTime;
    }

    public void setCoverTime(long coverTime) {
        this.coverTime = coverTime;
    }

    public float getCoverTimeXPosition() {
        return coverTimeXPosition;
    }

    public void setCoverTimeXPosition(float coverTimeXPosition) {
        this.coverTimeXPosition = coverTimeXPosition;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public void setCoverWidth(int coverWidth) {
        this.coverWidth = coverWidth;
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    public void setCoverHeight(int coverHeight) {
        this.coverHeight = coverHeight;
    }

    public String getTempVideoPath() {
        return tempVideoPath;
    }

    public void setTempVideoPath(String tempVideoPath) {
        this.tempVideoPath = tempVideoPath;
    }

    public String getTempMusicPath() {
        return tempMusicPath;
    }

    public void setTempMusicPath(String tempMusicPath) {
        this.tempMusicPath = tempMusicPath;
    }

    public String getTempCorpVideoPath() {
        return tempCorpVideoPath;
    }

    public void setTempCorpVideoPath(String tempCorpVideoPath) {
        this.tempCorpVideoPath = tempCorpVideoPath;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public long getMusicStart() {
        return musicStart;
    }

    public void setMusicStart(long musicStart) {
        this.musicStart = musicStart;
    }

    public long getMusicEnd() {
        return musicEnd;
    }

    public void setMusicEnd(long musicEnd) {
        this.musicEnd = musicEnd;
    }

    public boolean getUseOnlineMusic() {
        return useOnlineMusic;
    }

    public void setUseOnlineMusic(boolean useOnlineMusic) {
        this.useOnlineMusic = useOnlineMusic;
    }

    public boolean getUseMusic() {
        return useMusic;
    }

    public void setUseMusic(boolean useMusic) {
        this.useMusic = useMusic;
    }

    public boolean getIsSelectType() {
        return isSelectType;
    }

    public void setIsSelectType(boolean isSelectType) {
        this.isSelectType = isSelectType;
    }

    public int getRatioMode() {
        return ratioMode;
    }

    public void setRatioMode(int ratioMode) {
        this.ratioMode = ratioMode;
    }

    public String getProjectUriPath() {
        return projectUriPath;
    }

    public void setProjectUriPath(String projectUriPath) {
        this.projectUriPath = projectUriPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    // The names the screens use for the columns above.

    public String getSourcePath() {
        return path;
    }

    public String getVideoPath() {
        return path;
    }

    public String getCover() {
        return coverPath;
    }

    public void setProjectPath(String projectPath) {
        this.projectUriPath = projectPath;
    }

    public void setProjectConfig(String projectConfig) {
        this.projectUriPath = projectConfig;
    }

    public void setLocation(String location) {
        this.projectUriPath = location;
    }

    public String getOutputPath() {
        return projectUriPath;
    }

    public String getTempPath() {
        return tempCorpVideoPath;
    }

    public String getCropVideoPath() {
        return tempCorpVideoPath;
    }

    public int getWidth() {
        return videoWidth;
    }

    public void setWidth(int width) {
        this.videoWidth = width;
    }

    public int getHeight() {
        return videoHeight;
    }

    public void setHeight(int height) {
        this.videoHeight = height;
    }

    public long getDuration() {
        return videoTime;
    }

    public void setDuration(long duration) {
        this.videoTime = duration;
    }

    public void setNote(String note) {
        this.videoDuration = note;
    }

    public void setDurationText(String durationText) {
        this.videoDuration = durationText;
    }

    public String getTitle() {
        return description;
    }

    public void setTitle(String title) {
        this.description = title;
    }

    public void setStartTime(long startTime) {
        this.musicStart = startTime;
    }

    public void setEndTime(long endTime) {
        this.musicEnd = endTime;
    }

    public float getProgress() {
        return coverTimeXPosition;
    }

    public void setProgress(float progress) {
        this.coverTimeXPosition = progress;
    }

    public boolean getAudioEnabled() {
        return useMusic;
    }

    public boolean getActive() {
        return useOnlineMusic;
    }

    public void setActive(boolean active) {
        this.useOnlineMusic = active;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeLong(createTime);
        dest.writeString(path);
        dest.writeString(videoDuration);
        dest.writeLong(videoTime);
        dest.writeString(musicPath);
        dest.writeString(localMusicPath);
        dest.writeString(coverPath);
        dest.writeLong(coverTime);
        dest.writeFloat(coverTimeXPosition);
        dest.writeInt(coverWidth);
        dest.writeInt(coverHeight);
        dest.writeString(tempVideoPath);
        dest.writeString(tempMusicPath);
        dest.writeString(tempCorpVideoPath);
        dest.writeInt(musicId);
        dest.writeLong(musicStart);
        dest.writeLong(musicEnd);
        dest.writeByte((byte) (useOnlineMusic ? 1 : 0));
        dest.writeByte((byte) (useMusic ? 1 : 0));
        dest.writeByte((byte) (isSelectType ? 1 : 0));
        dest.writeInt(ratioMode);
        dest.writeString(projectUriPath);
        dest.writeString(description);
        dest.writeInt(videoHeight);
        dest.writeInt(videoWidth);
        dest.writeInt(bitrate);
        dest.writeInt(channel);
        dest.writeInt(level);
        dest.writeStringList(tags);
    }

    protected RecorderParam(Parcel in) {
        uuid = in.readString();
        createTime = in.readLong();
        path = in.readString();
        videoDuration = in.readString();
        videoTime = in.readLong();
        musicPath = in.readString();
        localMusicPath = in.readString();
        coverPath = in.readString();
        coverTime = in.readLong();
        coverTimeXPosition = in.readFloat();
        coverWidth = in.readInt();
        coverHeight = in.readInt();
        tempVideoPath = in.readString();
        tempMusicPath = in.readString();
        tempCorpVideoPath = in.readString();
        musicId = in.readInt();
        musicStart = in.readLong();
        musicEnd = in.readLong();
        useOnlineMusic = in.readByte() != 0;
        useMusic = in.readByte() != 0;
        isSelectType = in.readByte() != 0;
        ratioMode = in.readInt();
        projectUriPath = in.readString();
        description = in.readString();
        videoHeight = in.readInt();
        videoWidth = in.readInt();
        bitrate = in.readInt();
        channel = in.readInt();
        level = in.readInt();
        tags = in.createStringArrayList();
    }

    public static final Creator<RecorderParam> CREATOR = new Creator<RecorderParam>() {
        @Override
        public RecorderParam createFromParcel(Parcel source) {
            return new RecorderParam(source);
        }

        @Override
        public RecorderParam[] newArray(int size) {
            return new RecorderParam[size];
        }
    };

    public static class Builder {
        private final RecorderParam param = new RecorderParam();

        public Builder setPath(String path) {
            param.path = path;
            return this;
        }

        public Builder setCoverPath(String coverPath) {
            param.coverPath = coverPath;
            return this;
        }

        public Builder setTempVideoPath(String tempVideoPath) {
            param.tempVideoPath = tempVideoPath;
            return this;
        }

        public Builder setTempMusicPath(String tempMusicPath) {
            param.tempMusicPath = tempMusicPath;
            return this;
        }

        public Builder setTempCorpVideoPath(String tempCorpVideoPath) {
            param.tempCorpVideoPath = tempCorpVideoPath;
            return this;
        }

        public Builder setBitrate(int bitrate) {
            param.bitrate = bitrate;
            return this;
        }

        public Builder setActive(boolean active) {
            param.useOnlineMusic = active;
            return this;
        }

        public RecorderParam build() {
            return param;
        }
    }
}
