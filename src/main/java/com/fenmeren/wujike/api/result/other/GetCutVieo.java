/*
 * Holds one video_href from a response, bound by its field name, and prints it through toString as
 * GetCutVieo{video_href='...'}.
 */
package com.fenmeren.wujike.api.result.other;

public class GetCutVieo {

    private String video_href;

    public String getVideo_href() {
        return video_href;
    }

    public void setVideo_href(String video_href) {
        this.video_href = video_href;
    }

    @Override
    public String toString() {
        return "GetCutVieo{" +
                "video_href='" + video_href + '\'' +
                '}';
    }
}
