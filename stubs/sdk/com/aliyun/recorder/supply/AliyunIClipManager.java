// Stand-in for the Aliyun short-video SDK's clip list (com.aliyun.recorder.supply.AliyunIClipManager), which no
// registry serves: the parts recorded so far. Durations in milliseconds.
package com.aliyun.recorder.supply;

import java.util.List;

public interface AliyunIClipManager {

    void setMaxDuration(int maxDuration);

    void setMinDuration(int minDuration);

    int getMaxDuration();

    int getMinDuration();

    /** Total length of the recorded parts. */
    int getDuration();

    int getPartCount();

    /** Deletes the last part. */
    void deletePart();

    void deleteAllPart();

    List<String> getVideoPathList();
}
