// Stand-in for the Aliyun short-video SDK's crop interface (com.aliyun.crop.supply.AliyunICrop), which no registry
// serves. See AliyunCropCreator.
package com.aliyun.crop.supply;

import com.aliyun.crop.struct.CropParam;

public interface AliyunICrop {

    void setCropCallback(CropCallback callback);

    void setCropParam(CropParam param);

    /** Returns 0 when the crop started, a negative code otherwise. */
    int startCrop();

    void cancel();

    void dispose();
}
