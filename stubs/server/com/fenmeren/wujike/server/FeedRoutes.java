package com.fenmeren.wujike.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import static com.fenmeren.wujike.server.StubServer.Call;
import static com.fenmeren.wujike.server.StubServer.Fail;
import static com.fenmeren.wujike.server.StubServer.day;
import static com.fenmeren.wujike.server.StubServer.latest;
import static com.fenmeren.wujike.server.StubServer.now;
import static com.fenmeren.wujike.server.StubServer.num;
import static com.fenmeren.wujike.server.StubServer.o;
import static com.fenmeren.wujike.server.StubServer.page;
import static com.fenmeren.wujike.server.StubServer.pick;
import static com.fenmeren.wujike.server.StubServer.str;

/**
 * Posts and videos (one table: a video is a post of type 2 upright or 3 landscape, type 1 is text
 * and pictures), comments, likes and collections, dance lists, notices, search, events, the
 * recommended feed, and the server's side of uploads (STS token, VOD upload address, plain file
 * upload under files/) and of the update check.
 * Likes are rows {kind, target, owner, user_id}, collections rows {kind, target, user_id}.
 */
final class FeedRoutes {

    private FeedRoutes() {
    }

    static void register(final StubServer s) {
        // posts
        s.route("v5/timeline/publish", c -> {
            JsonObject me = c.me();
            int type = c.i("type");
            JsonObject post = s.insert("posts", "user_id", num(me, "id"), "content", c.s("introduction"),
                    "visibility", c.i("visibility"), "created_time", now(), "play_nums", 0);
            if (type == 2) {
                // a recorded video: its file went up through common/aliyun-upload
                JsonObject vod = s.first("vods", "VideoId", c.s("video_id"));
                post.addProperty("type", c.i("orientation") == 1 ? 3 : 2);
                post.addProperty("title", c.s("title"));
                post.addProperty("video_href", vod != null ? str(vod, "href") : c.s("video_href"));
                post.addProperty("video_cover", c.s("cover"));
                post.addProperty("video_long_time", c.s("long_time"));
                post.addProperty("dance_id", CourseRoutes.ids(c.s("channel_id")).isEmpty() ? 0 : CourseRoutes.ids(c.s("channel_id")).get(0));
                post.addProperty("activity_id", c.i("activity_id"));
            } else {
                if (c.s("introduction").trim().isEmpty() && c.s("images").isEmpty()) {
                    throw new Fail(400, "内容不能为空");
                }
                post.addProperty("type", 1);
                post.add("images", StubServer.json(CourseRoutes.strings(c.s("images"))));
                post.addProperty("location_name", c.s("location_name"));
                post.addProperty("city", c.s("city"));
            }
            return String.valueOf(num(post, "id"));
        });
        s.route("v5/timeline/timeline-list", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject post : latest(s.where("posts", "user_id", c.i("user_id")))) {
                if (visible(s, post, c.i("login_user_id"))) {
                    list.add(postView(s, post, c.i("login_user_id")));
                }
            }
            return page(list, c.page());
        });
        s.route("v5/timeline/my-collection", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject collect : latest(s.where("collects", "kind", "post", "user_id", c.i("user_id")))) {
                JsonObject post = s.find("posts", num(collect, "target"));
                if (post != null && visible(s, post, c.i("login_user_id"))) {
                    list.add(postView(s, post, c.i("login_user_id")));
                }
            }
            return page(list, c.page());
        });
        s.route("v5/user/friend-dynamics", c -> {
            JsonObject me = c.me();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject post : latest(s.t("posts"))) {
                if (s.first("follows", "uid", num(post, "user_id"), "fid", num(me, "id")) != null && visible(s, post, num(me, "id"))) {
                    list.add(postView(s, post, num(me, "id")));
                }
            }
            return page(list, c.page());
        });
        s.route("v5/recommend/video-list", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject post : latest(s.t("posts"))) {
                if (num(post, "type") != 1 && visible(s, post, c.userId())) {
                    list.add(postView(s, post, c.userId()));
                }
            }
            return page(list, c.page());
        });
        s.route("v5/timeline/search", c -> {
            // videos of a dance style or of an event
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject post : latest(s.t("posts"))) {
                boolean match = c.i("activity_id") > 0 ? num(post, "activity_id") == c.i("activity_id")
                        : num(post, "dance_id") == c.i("dance_id");
                if (num(post, "type") != 1 && match && visible(s, post, c.userId())) {
                    list.add(postView(s, post, c.userId()));
                }
            }
            return page(list, c.page());
        });
        s.route("v5/timeline/timeline-like", c -> like(s, c, "post", c.i("theme_id"), true));
        s.route("v5/timeline/abolish-timeline-like", c -> like(s, c, "post", c.i("theme_id"), false));
        s.route("v5/timeline/collection-like", c -> collect(s, c, "post", c.i("theme_id"), true));
        s.route("v5/timeline/abolish-collection-like", c -> collect(s, c, "post", c.i("theme_id"), false));
        s.route("v5/timeline/details", c -> {
            JsonObject post = s.need("posts", c.i("theme_id"));
            if (!visible(s, post, c.userId())) {
                throw new Fail(403, "该动态不可见");
            }
            return postView(s, post, c.userId());
        });
        s.route("v5/timeline/delete", c -> remove(s, s.need("posts", c.i("theme_id")), num(c.me(), "id")));
        s.route("v5/comment/timeline-comment-list", c -> comments(s, c, "post", c.i("theme_id")));
        s.route("v5/timeline/publish-comment", c -> comment(s, c, "post", c.i("theme_id"), num(video(s, c.i("theme_id")), "user_id")));
        s.route("v5/comment/comment-like", c -> like(s, c, "comment", c.i("comment_id"), true));
        s.route("v5/comment/abolish-comment-like", c -> like(s, c, "comment", c.i("comment_id"), false));
        s.route("v5/timeline/inform", c -> {
            s.need("posts", c.i("theme_id"));
            return s.insert("reports", "user_id", c.userId(), "theme_id", c.i("theme_id"), "content", c.s("content"),
                    "lable_id", c.s("lable_id"), "create_time", now());
        });

        // videos
        s.route("v3/video/video-details", c -> {
            JsonObject post = video(s, c.i("video_id"));
            int viewer = c.userId();
            if (!visible(s, post, viewer)) {
                throw new Fail(403, "该视频不可见");
            }
            post.addProperty("play_nums", num(post, "play_nums") + 1);
            if (viewer > 0) {
                s.delete("history", "user_id", viewer, "video_id", num(post, "id"));
                s.insert("history", "user_id", viewer, "video_id", num(post, "id"), "time", now());
            }
            JsonObject author = AccountRoutes.user(s, s.need("users", num(post, "user_id")), viewer);
            JsonObject video = videoView(s, post);
            video.addProperty("user_id", num(author, "id"));
            video.add("user", o("id", num(author, "id"), "icon", str(author, "icon"), "username", str(author, "username"),
                    "is_follow", num(author, "is_attention"), "is_fan", num(author, "is_fan"), "is_shield", num(author, "is_shield"),
                    "is_by_shield", s.first("blocks", "uid", viewer, "fid", num(author, "id")) != null ? 1 : 0));
            video.addProperty("video_type", String.valueOf(num(post, "type")));
            video.addProperty("is_like_video", liked(s, "post", num(post, "id"), viewer) ? 1 : 0);
            video.addProperty("is_collection", s.first("collects", "kind", "post", "target", num(post, "id"), "user_id", viewer) != null ? 1 : 0);
            List<JsonObject> more = new ArrayList<>();
            for (JsonObject other : latest(s.where("posts", "user_id", num(post, "user_id")))) {
                if (num(other, "id") != num(post, "id") && num(other, "type") != 1 && visible(s, other, viewer)) {
                    more.add(videoView(s, other));
                }
            }
            return o("video", video, "more_video_list", more);
        });
        s.route("v1/video/video-like", c -> {
            // like_regulation: the step the screen moves its like count by
            like(s, c, "post", c.i("video_id"), true);
            return o("exp_basics", 1, "like_regulation", 1);
        });
        s.route("v1/video/abolish-video-like", c -> {
            like(s, c, "post", c.i("video_id"), false);
            return o("exp_basics", 0, "like_regulation", 1);
        });
        s.route("v1/video/del-video", c -> remove(s, video(s, c.i("video_id")), c.userId()));
        s.route("v1/video/look-history", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject seen : latest(s.where("history", "user_id", c.userId()))) {
                JsonObject post = s.find("posts", num(seen, "video_id"));
                if (post != null) {
                    JsonObject row = videoView(s, post);
                    row.addProperty("status", "1");
                    row.addProperty("skim_time", num(seen, "time"));
                    list.add(row);
                }
            }
            return page(list, c.page());
        });
        s.route("v1/video/del-look-history", c -> {
            s.delete("history", "user_id", c.userId());
            return null;
        });

        // comments: on posts and videos (kind post), on dance lists (kind dance)
        s.route("v2/comment/video-comment", c -> comments(s, c, "post", c.i("video_id")));
        s.route("v2/dance-alone/comment-list", c -> comments(s, c, "dance", c.i("theme_id")));
        s.route("v2/video/publish-comment", c -> comment(s, c, "post", c.i("video_id"), num(video(s, c.i("video_id")), "user_id")));
        s.route("v2/dance-alone/publish-comment", c -> comment(s, c, "dance", c.i("theme_id"),
                num(s.need("dance_lists", c.i("theme_id")), "user_id")));
        s.route("v2/comment/comment-like", c -> like(s, c, "comment", c.i("comment_id"), true));
        s.route("v2/comment/abolish-comment-like", c -> like(s, c, "comment", c.i("comment_id"), false));

        // dance lists
        s.route("v1/dance-alone/my-dance-alone", c -> {
            // type 0: the lists I made, 1: the lists I collected
            List<JsonObject> list = new ArrayList<>();
            if (c.i("type") == 0) {
                for (JsonObject dance : latest(s.where("dance_lists", "user_id", c.userId()))) {
                    list.add(danceView(s, dance));
                }
            } else {
                for (JsonObject collect : latest(s.where("collects", "kind", "dance", "user_id", c.userId()))) {
                    JsonObject dance = s.find("dance_lists", num(collect, "target"));
                    if (dance != null) {
                        list.add(danceView(s, dance));
                    }
                }
            }
            return list;
        });
        s.route("v1/dance-alone/create-dance-alone", c -> {
            JsonObject me = s.need("users", c.userId());
            if (c.s("dance_alone_name").trim().isEmpty()) {
                throw new Fail(400, "舞单名称不能为空");
            }
            JsonArray videos = new JsonArray();
            if (c.i("video_id") > 0) {
                videos.add(num(video(s, c.i("video_id")), "id"));
            }
            return danceView(s, s.insert("dance_lists", "user_id", num(me, "id"), "name", c.s("dance_alone_name"),
                    "cover", "", "introduction", "", "videos", videos, "create_time", now()));
        });
        s.route("v1/dance-alone/edit-dance-alone", c -> {
            // type 0 cover, 1 name, 2 introduction
            JsonObject dance = s.need("dance_lists", c.i("dance_alone_id"));
            String[] fields = {"cover", "name", "introduction"};
            if (c.i("type") < 0 || c.i("type") > 2 || (c.i("type") == 1 && c.s("data").trim().isEmpty())) {
                throw new Fail(400, "修改内容不正确");
            }
            dance.addProperty(fields[c.i("type")], c.s("data"));
            return null;
        });
        s.route("v1/dance-alone/del-dance-alone", c -> {
            for (int id : CourseRoutes.ids(c.s("ids"))) {
                if (num(s.need("dance_lists", id), "user_id") != c.cookieUser()) {
                    JsonObject collected = s.first("collects", "kind", "dance", "target", id, "user_id", c.cookieUser());
                    if (collected == null) {
                        throw new Fail(403, "只能删除自己的舞单");
                    }
                    s.t("collects").remove(collected);
                    continue;
                }
                s.t("dance_lists").remove(s.need("dance_lists", id));
                s.delete("collects", "kind", "dance", "target", id);
            }
            return null;
        });
        s.route("v1/dance-alone/collect-dance-alone", c -> collect(s, c, "dance", num(s.need("dance_lists", c.i("dance_alone_id")), "id"), true));
        s.route("v1/dance-alone/abolish-collect-dance-alone", c -> {
            for (int id : CourseRoutes.ids(c.s("ids"))) {
                collect(s, c, "dance", id, false);
            }
            return null;
        });
        s.route("v1/dance-alone/dance-alone-details", c -> {
            JsonObject dance = s.need("dance_lists", c.i("dance_alone_id"));
            List<JsonObject> videos = new ArrayList<>();
            for (JsonElement id : dance.getAsJsonArray("videos")) {
                JsonObject post = s.find("posts", id.getAsInt());
                if (post != null) {
                    videos.add(videoView(s, post));
                }
            }
            JsonObject info = danceView(s, dance);
            JsonObject page = page(videos, c.page());
            page.add("dance_alone", o("id", num(dance, "id"), "user_id", num(dance, "user_id"), "name", str(dance, "name"),
                    "cover", str(dance, "cover"), "introduction", str(dance, "introduction"),
                    "username", str(info, "username"), "icon", str(info, "icon"),
                    "collect_nums", str(info, "collect_nums"), "comment_nums", str(info, "comment_nums"),
                    "is_collect", s.first("collects", "kind", "dance", "target", num(dance, "id"), "user_id", c.userId()) != null ? 1 : 0,
                    "share_url", "https://demoapp.example/dance?id=" + num(dance, "id")));
            return page;
        });
        s.route("v1/dance-alone/add-dance-alone-video", c -> {
            JsonObject dance = s.need("dance_lists", c.i("dance_alone_id"));
            int video = num(video(s, c.i("video_id")), "id");
            if (num(dance, "user_id") != c.userId()) {
                throw new Fail(2000, "只能添加到自己的舞单");
            }
            for (JsonElement id : dance.getAsJsonArray("videos")) {
                if (id.getAsInt() == video) {
                    throw new Fail(2001, "舞单里已有这个视频");
                }
            }
            dance.getAsJsonArray("videos").add(video);
            if (str(dance, "cover").isEmpty()) {
                dance.addProperty("cover", str(video(s, video), "video_cover"));
            }
            return "已添加到" + str(dance, "name");
        });
        s.route("v1/dance-alone/del-dance-alone-video", c -> {
            JsonArray videos = s.need("dance_lists", c.i("dance_alone_id")).getAsJsonArray("videos");
            for (int i = videos.size() - 1; i >= 0; i--) {
                if (videos.get(i).getAsInt() == c.i("video_id")) {
                    videos.remove(i);
                }
            }
            return null;
        });

        // notices: computed from the comments and likes others left on my things
        s.route("v5/user/my-comment-info", c -> seen(s, c.userId(), "comments_seen", page(commentNotices(s, c.userId()), c.page()), c.page()));
        s.route("v5/user/my-like-info", c -> seen(s, c.userId(), "likes_seen", page(likeNotices(s, c.userId()), c.page()), c.page()));
        s.route("v5/user/my-system-info", c -> seen(s, c.userId(), "notices_seen", page(systemNotices(s, c.userId()), c.page()), c.page()));
        s.route("v2-6-0/user/my-info-count", c -> {
            // unread counts: notices newer than the last visit of their list, and what waits in "mine"
            JsonObject me = s.need("users", c.userId());
            int id = num(me, "id");
            int classes = 0;
            for (JsonObject order : OrderRoutes.orders(s, id, 2)) {
                classes += CourseRoutes.status(s.need("classes", num(order, "class_id"))) != 3 ? 1 : 0;
            }
            int cards = 0;
            for (JsonObject card : s.where("user_cards", "user_id", id)) {
                cards += card.get("is_activated").getAsBoolean() ? 0 : 1;
            }
            int fans = 0;
            for (JsonObject follow : s.where("follows", "uid", id)) {
                fans += num(follow, "time") > num(me, "fans_seen") ? 1 : 0;
            }
            return o("message", o("comment", newer(commentNotices(s, id), num(me, "comments_seen")),
                    "like", newer(likeNotices(s, id), num(me, "likes_seen")),
                    "system", newer(systemNotices(s, id), num(me, "notices_seen"))),
                    "mine", o("class_num", classes, "coupon_num", OrderRoutes.usableCoupons(s, id, null).size(),
                            "fans_num", fans, "new_give_course_packages_num", cards));
        });

        // discovery
        s.route("v3/category/home-channel", c -> s.t("channels"));
        s.route("v5/recommend/teacher-list", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject apply : s.where("applies", "status", 1)) {
                JsonObject user = s.need("users", num(apply, "user_id"));
                JsonObject dance = s.find("channels", num(apply, "dance_id"));
                list.add(o("id", num(user, "id"), "username", str(user, "username"), "cover", str(apply, "cover"),
                        "dance_name", dance == null ? "" : str(dance, "dance_name"), "dance_age", num(apply, "dance_age"),
                        "signature", str(apply, "signature"), "video_href", str(vod(s, str(apply, "video_id")), "video_href")));
            }
            return list;
        });
        s.route("v5/recommend/activity-list", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject activity : s.t("activities")) {
                list.add(activityView(s, activity));
            }
            return page(list, c.page());
        });
        s.route("v5/activity/mine", c -> {
            // the events I posted a video to; status 1 not ended yet, 2 ended
            JsonObject me = c.me();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject activity : s.t("activities")) {
                JsonObject view = activityView(s, activity);
                if (s.first("posts", "user_id", num(me, "id"), "activity_id", num(activity, "id")) != null
                        && (num(view, "status") == 2) == (c.i("status") == 2)) {
                    list.add(view);
                }
            }
            return page(list, c.page());
        });
        s.route("v5/recommend/list", c -> {
            int viewer = c.userId();
            List<JsonObject> list = new ArrayList<>();
            if (c.page() == 0) {
                list.add(o("type", 0, "banner_list", s.where("banners", "place", "recommend")));
                List<JsonObject> activities = new ArrayList<>();
                for (JsonObject activity : s.t("activities")) {
                    activities.add(activityView(s, activity));
                }
                list.add(o("type", 2, "name", "热门活动", "activity", activities));
                List<JsonObject> users = new ArrayList<>();
                for (JsonObject user : s.t("users")) {
                    if (num(user, "is_teacher") == 2 && num(user, "id") != viewer) {
                        JsonObject view = AccountRoutes.follower(s, user, viewer, null);
                        view.addProperty("is_follow", view.get("is_follow").getAsBoolean() ? 1 : 0);
                        view.addProperty("is_fan", view.get("is_fan").getAsBoolean() ? 1 : 0);
                        users.add(view);
                    }
                }
                list.add(o("type", 3, "name", "推荐舞者", "user_list", users));
                List<JsonObject> classes = upcoming(s);
                list.add(o("type", 4, "id", 1, "name", "近期好课", "class_list", classes.subList(0, Math.min(3, classes.size()))));
            }
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject post : latest(s.t("posts"))) {
                if (visible(s, post, viewer) && num(post, "visibility") == 2) {
                    posts.add(o("type", 1, "timeline", postView(s, post, viewer)));
                }
            }
            JsonObject page = page(posts, c.page());
            JsonArray items = page.getAsJsonArray("list");
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonArray merged = new JsonArray();
                merged.add(list.get(i));
                merged.addAll(items);
                items = merged;
            }
            page.add("list", items);
            return page;
        });
        s.route("v5/recommend/course-list", c -> page(upcoming(s), c.page()));

        // search
        s.route("v1/search/search-top", c -> {
            List<JsonObject> hot = new ArrayList<>(s.t("hot_searches"));
            hot.sort((a, b) -> num(b, "search_nums") - num(a, "search_nums"));
            return hot.subList(0, Math.min(10, hot.size()));
        });
        s.route("v1/search/search", c -> {
            counted(s, c.s("q"));
            return o("user_list", users(s, c), "video_list", videos(s, c), "topic_list", new JsonArray());
        });
        s.route("v1/search/search-by-type", c -> {
            // the search is counted once, by v1/search/search (the "all" tab shown with each search)
            if (c.s("q").trim().isEmpty()) {
                throw new Fail(400, "请输入搜索内容");
            }
            return page(c.i("type") == 1 ? videos(s, c) : users(s, c), c.page());
        });
        s.route("v5/lbs/get-poi", c -> {
            // places sorted by distance from "lat,lng"
            final String[] point = c.s("location").split(",");
            List<JsonObject> places = new ArrayList<>(s.t("pois"));
            if (point.length == 2) {
                places.sort((a, b) -> Double.compare(far(a, point), far(b, point)));
            }
            JsonObject page = page(places, c.page());
            JsonObject poi = o("poi", page.get("list"), "has_more", page.get("has_more").getAsBoolean() ? 1 : 0,
                    "city", places.isEmpty() ? "" : str(places.get(0), "city"));
            return poi;
        });

        // uploads and the update check
        s.route("common/sts-token", c -> {
            // OSS credentials for an hour: PUT files/<bucket>/<object> with "Authorization: OSS <AccessKeyId>"
            java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            JsonObject sts = s.insert("sts", "AccessKeyId", "STS." + s.newToken().substring(0, 16), "AccessKeySecret", s.newToken(),
                    "SecurityToken", s.newToken(), "Expiration", utc.format(new java.util.Date((now() + 3600) * 1000)),
                    "expires", now() + 3600);
            return pick(sts, "AccessKeyId", "AccessKeySecret", "SecurityToken", "Expiration");
        });
        s.route("common/aliyun-upload", c -> {
            // a VOD upload: the file is to be PUT to UploadAddress, then served there
            String id = s.newToken();
            String name = c.s("file_name").isEmpty() ? "video.mp4" : c.s("file_name").replaceAll(".*/", "");
            String href = s.url() + "files/vod/" + id + "/" + name;
            JsonObject vod = s.insert("vods", "VideoId", id, "file_name", name, "href", href, "UploadAuth", s.newToken(),
                    "create_time", now());
            return o("VideoId", id, "UploadAddress", href, "UploadAuth", str(vod, "UploadAuth"), "RequestId", s.newToken());
        });
        s.route("upload", c -> {
            // a plain upload (multipart field "file" or the raw body) kept under files/
            if (c.files.isEmpty()) {
                throw new Fail(400, "没有文件");
            }
            String name = c.s("name").isEmpty() ? s.newToken() + "-" + c.s("file").replaceAll(".*/", "") : c.s("name");
            s.files.put(name, c.files.values().iterator().next());
            return o("url", s.url() + "files/" + name, "name", name);
        });
        s.route("v2/version/check-version", c -> {
            JsonObject latest = s.t("versions").get(s.t("versions").size() - 1);
            byte[] apk = s.files.get("apk/" + str(latest, "file"));
            if (apk == null) {
                apk = ("apk " + str(latest, "new_version")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                s.files.put("apk/" + str(latest, "file"), apk);
            }
            boolean newer = c.i("versionCode") < num(latest, "version_code");
            return o("category_version", num(latest, "category_version"), "app_version", o(
                    "update", newer ? "Yes" : "No", "new_version", str(latest, "new_version"),
                    "apk_file_url", s.url() + "files/apk/" + str(latest, "file"), "update_log", str(latest, "update_log"),
                    "target_size", String.valueOf(apk.length), "new_md5", md5(apk), "constraint", latest.get("constraint").getAsBoolean()));
        });
    }

    // ---- likes and collections ----

    static boolean liked(StubServer s, String kind, int target, int userId) {
        return userId > 0 && s.first("likes", "kind", kind, "target", target, "user_id", userId) != null;
    }

    /** Likes (or unlikes) a thing owned by owner for the calling user_id. */
    static Object like(StubServer s, Call c, String kind, int target, int owner) {
        s.need("users", c.userId());
        s.delete("likes", "kind", kind, "target", target, "user_id", c.userId());
        s.insert("likes", "kind", kind, "target", target, "owner", owner, "user_id", c.userId(), "time", now());
        return null;
    }

    private static Object like(StubServer s, Call c, String kind, int target, boolean on) {
        if (on) {
            return like(s, c, kind, target, num("post".equals(kind) ? video(s, target) : s.need("comments", target), "user_id"));
        }
        s.delete("likes", "kind", kind, "target", target, "user_id", c.userId());
        return null;
    }

    private static Object collect(StubServer s, Call c, String kind, int target, boolean on) {
        s.need("users", c.userId());
        s.need("post".equals(kind) ? "posts" : "dance_lists", target);
        s.toggle("collects", on, "kind", kind, "target", target, "user_id", c.userId());
        return null;
    }

    // ---- posts and videos ----

    /** Deletes a post (or video) of the given user with its likes, collections and comments. */
    private static Object remove(StubServer s, JsonObject post, int userId) {
        if (num(post, "user_id") != userId) {
            throw new Fail(403, "只能删除自己的动态");
        }
        s.t("posts").remove(post);
        s.delete("likes", "kind", "post", "target", num(post, "id"));
        s.delete("collects", "kind", "post", "target", num(post, "id"));
        s.delete("comments", "kind", "post", "theme_id", num(post, "id"));
        return null;
    }

    static JsonObject video(StubServer s, int id) {
        return s.need("posts", id);
    }

    /** The post behind a VOD video id (or a post id), for teachers' applications. */
    static JsonObject vod(StubServer s, String videoId) {
        JsonObject vod = s.first("vods", "VideoId", videoId);
        if (vod != null) {
            return o("id", 0, "video_href", str(vod, "href"), "video_long_time", "");
        }
        try {
            return videoView(s, video(s, Integer.parseInt(videoId)));
        } catch (NumberFormatException e) {
            throw new Fail(404, "视频不存在");
        }
    }

    /** Public to all, friends (flag 1) to mutual followers, private (0) to its author. */
    private static boolean visible(StubServer s, JsonObject post, int viewer) {
        int author = num(post, "user_id");
        switch (num(post, "visibility")) {
            case 2:
                return true;
            case 1:
                return author == viewer || (s.first("follows", "uid", author, "fid", viewer) != null
                        && s.first("follows", "uid", viewer, "fid", author) != null);
            default:
                return author == viewer;
        }
    }

    private static JsonObject videoView(StubServer s, JsonObject post) {
        JsonObject dance = s.find("channels", num(post, "dance_id"));
        return o("id", num(post, "id"), "video_id", num(post, "id"), "video_title", str(post, "title"),
                "video_introduction", str(post, "content"), "video_cover", str(post, "video_cover"),
                "video_href", str(post, "video_href"), "video_long_time", str(post, "video_long_time"),
                "dance_id", num(post, "dance_id"), "dance_name", dance == null ? "" : str(dance, "dance_name"),
                "video_play_nums", String.valueOf(num(post, "play_nums")),
                "video_like_nums", s.count("likes", "kind", "post", "target", num(post, "id")),
                "video_comment_nums", s.count("comments", "kind", "post", "theme_id", num(post, "id")),
                "video_upload_time", num(post, "created_time"),
                "share_url", "https://demoapp.example/video?id=" + num(post, "id"));
    }

    /** A DynamicVibeBean: {type, item}. */
    static JsonObject postView(StubServer s, JsonObject post, int viewer) {
        int id = num(post, "id");
        JsonObject author = s.need("users", num(post, "user_id"));
        JsonObject item = o("id", id, "content", str(post, "content"), "title", str(post, "title"),
                "images", post.has("images") ? post.get("images") : new JsonArray(),
                "username", str(author, "username"), "icon", str(author, "icon"),
                "user", o("id", num(author, "id"), "username", str(author, "username"), "icon", str(author, "icon"),
                        "is_follow", s.first("follows", "uid", num(author, "id"), "fid", viewer) != null ? 1 : 0),
                "is_like", liked(s, "post", id, viewer) ? 1 : 0,
                "is_collect", s.first("collects", "kind", "post", "target", id, "user_id", viewer) != null ? 1 : 0,
                "like_nums", s.count("likes", "kind", "post", "target", id),
                "comment_nums", s.count("comments", "kind", "post", "theme_id", id),
                "created_time", num(post, "created_time"), "location_name", str(post, "location_name"),
                "share_href", "https://demoapp.example/post?type=1&id=" + id);
        if (num(post, "type") != 1) {
            JsonObject video = videoView(s, post);
            item.add("video", video);
            for (String field : new String[]{"video_id", "video_cover", "video_href", "dance_id", "dance_name"}) {
                item.add(field, video.get(field));
            }
        }
        JsonObject activity = s.find("activities", num(post, "activity_id"));
        if (activity != null) {
            item.add("activity", pick(activity, "id", "title"));
        }
        return o("type", num(post, "type"), "item", item);
    }

    // ---- comments ----

    private static JsonObject comments(StubServer s, Call c, String kind, int theme) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : latest(s.where("comments", "kind", kind, "theme_id", theme))) {
            list.add(commentView(s, comment, c.userId()));
        }
        return page(list, c.page());
    }

    private static JsonObject comment(StubServer s, Call c, String kind, int theme, int owner) {
        JsonObject user = s.need("users", c.userId());
        if (c.s("content").trim().isEmpty()) {
            throw new Fail(400, "评论内容不能为空");
        }
        if (s.first("blocks", "uid", num(user, "id"), "fid", owner) != null) {
            throw new Fail(3002, "对方已将你加入黑名单");
        }
        return commentView(s, s.insert("comments", "kind", kind, "theme_id", theme, "owner", owner,
                "user_id", num(user, "id"), "content", c.s("content"), "reply_comment_id", c.i("reply_comment_id"),
                "reply_user_id", c.i("reply_user_id"), "create_time", now()), num(user, "id"));
    }

    /** A VideoCommentBean. */
    private static JsonObject commentView(StubServer s, JsonObject comment, int viewer) {
        JsonObject user = s.need("users", num(comment, "user_id"));
        JsonObject replyUser = s.find("users", num(comment, "reply_user_id"));
        JsonObject parent = s.find("comments", num(comment, "reply_comment_id"));
        return o("id", num(comment, "id"), "user_id", num(user, "id"), "username", str(user, "username"),
                "icon", str(user, "icon"), "comment_content", str(comment, "content"), "create_time", num(comment, "create_time"),
                "reply_user_id", num(comment, "reply_user_id"), "reply_username", replyUser == null ? "" : str(replyUser, "username"),
                "reply_content", parent == null ? "" : str(parent, "content"),
                "comment_like_nums", s.count("likes", "kind", "comment", "target", num(comment, "id")),
                "is_like", liked(s, "comment", num(comment, "id"), viewer));
    }

    /** The cover of what a comment (or like) is about. */
    private static String cover(StubServer s, JsonObject about) {
        JsonObject theme = "dance".equals(str(about, "kind")) ? s.find("dance_lists", num(about, "theme_id"))
                : s.find("posts", num(about, "theme_id"));
        if (theme == null) {
            return "";
        }
        if (theme.has("video_cover")) {
            return str(theme, "video_cover");
        }
        JsonArray images = theme.getAsJsonArray("images");
        return theme.has("cover") ? str(theme, "cover") : images != null && images.size() > 0 ? images.get(0).getAsString() : "";
    }

    /**
     * CommentMessageInfo rows: comments others left on my things (type 0 video, 2 dance list) or replies to me (+1).
     * The app has no type for a text post, and its rows open a video or a dance list, so those comments are left out.
     */
    private static List<JsonObject> commentNotices(StubServer s, int me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : latest(s.t("comments"))) {
            boolean dance = "dance".equals(str(comment, "kind"));
            boolean reply = num(comment, "reply_user_id") == me;
            JsonObject post = "post".equals(str(comment, "kind")) ? s.find("posts", num(comment, "theme_id")) : null;
            if (num(comment, "user_id") == me || "review".equals(str(comment, "kind")) || (!reply && num(comment, "owner") != me)
                    || post != null && num(post, "type") == 1) {
                continue;
            }
            JsonObject user = s.need("users", num(comment, "user_id"));
            list.add(o("type", (dance ? 2 : 0) + (reply ? 1 : 0), "theme_id", num(comment, "theme_id"),
                    "user_id", num(user, "id"), "username", str(user, "username"), "icon", str(user, "icon"),
                    "content", str(comment, "content"), "cover", cover(s, comment), "create_time", num(comment, "create_time")));
        }
        return list;
    }

    /** VideoLikeMessageInfo rows: likes of my videos (type 0) and of my comments on videos (1) or dance lists (2). */
    private static List<JsonObject> likeNotices(StubServer s, int me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject like : latest(s.where("likes", "owner", me))) {
            JsonObject theme = "comment".equals(str(like, "kind")) ? s.find("comments", num(like, "target"))
                    : o("kind", str(like, "kind"), "theme_id", num(like, "target"));
            if (num(like, "user_id") == me || theme == null || !"post,dance".contains(str(theme, "kind"))) {
                continue;
            }
            JsonObject user = s.need("users", num(like, "user_id"));
            int type = "comment".equals(str(like, "kind")) ? ("dance".equals(str(theme, "kind")) ? 2 : 1) : 0;
            list.add(o("type", type, "theme_id", num(theme, "theme_id"), "user_id", num(user, "id"),
                    "username", str(user, "username"), "icon", str(user, "icon"), "cover", cover(s, theme),
                    "create_time", num(like, "time")));
        }
        return list;
    }

    /** SystemMessageInfo rows: notices to everybody (user_id 0) or to me. */
    private static List<JsonObject> systemNotices(StubServer s, int me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject notice : latest(s.t("notices"))) {
            if (num(notice, "user_id") == 0 || num(notice, "user_id") == me) {
                list.add(pick(notice, "id", "message_content", "create_time"));
            }
        }
        return list;
    }

    private static int newer(List<JsonObject> rows, int seen) {
        int count = 0;
        for (JsonObject row : rows) {
            count += num(row, "create_time") > seen ? 1 : 0;
        }
        return count;
    }

    /** Adds last_time (the user's previous visit of the list) and moves it on when page 0 is read. */
    private static JsonObject seen(StubServer s, int userId, String field, JsonObject page, int pageNo) {
        JsonObject user = s.find("users", userId);
        page.addProperty("last_time", user == null ? 0 : num(user, field));
        if (user != null && pageNo == 0) {
            user.addProperty(field, now());
        }
        return page;
    }

    // ---- dance lists, events, search ----

    /** A UserDanceListInfo. */
    private static JsonObject danceView(StubServer s, JsonObject dance) {
        JsonObject user = s.need("users", num(dance, "user_id"));
        int id = num(dance, "id");
        return o("id", id, "user_id", num(user, "id"), "username", str(user, "username"), "icon", str(user, "icon"),
                "dance_alone_name", str(dance, "name"), "dance_alone_cover", str(dance, "cover"),
                "dance_alone_introduction", str(dance, "introduction"),
                "video_count", String.valueOf(dance.getAsJsonArray("videos").size()),
                "collect_nums", String.valueOf(s.count("collects", "kind", "dance", "target", id)),
                "like_nums", String.valueOf(s.count("likes", "kind", "dance", "target", id)),
                "comment_nums", String.valueOf(s.count("comments", "kind", "dance", "theme_id", id)));
    }

    /** An ActivitiesBean: status 0 not started, 1 running, 2 ended; num = videos posted to it. */
    private static JsonObject activityView(StubServer s, JsonObject activity) {
        long now = now();
        long from = day(num(activity, "from_day"));
        long to = day(num(activity, "to_day")) + 86399;
        JsonObject view = pick(activity, "id", "title", "cover", "href");
        view.addProperty("status", now < from ? 0 : now <= to ? 1 : 2);
        view.addProperty("num", s.count("posts", "activity_id", num(activity, "id")));
        view.addProperty("start_time", from);
        view.addProperty("end_time", to);
        return view;
    }

    /** Classes not yet started, soonest first (the recommended classes). */
    private static List<JsonObject> upcoming(StubServer s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject course : s.t("classes")) {
            if (CourseRoutes.status(course) == 1) {
                list.add(CourseRoutes.classBrief(s, course));
            }
        }
        list.sort((a, b) -> Long.compare(a.get("start_time").getAsLong(), b.get("start_time").getAsLong()));
        return list;
    }

    /** Counts a search term in the hot list. */
    private static void counted(StubServer s, String q) {
        if (q.trim().isEmpty()) {
            throw new Fail(400, "请输入搜索内容");
        }
        JsonObject hot = s.first("hot_searches", "search_tag", q.trim());
        if (hot == null) {
            hot = s.insert("hot_searches", "search_tag", q.trim(), "search_nums", 0, "create_time", String.valueOf(now()));
        }
        hot.addProperty("search_nums", num(hot, "search_nums") + 1);
    }

    private static List<JsonObject> users(StubServer s, Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject user : s.t("users")) {
            if (str(user, "username").toLowerCase().contains(c.s("q").toLowerCase())) {
                list.add(AccountRoutes.follower(s, user, c.userId(), null));
            }
        }
        return list;
    }

    private static List<JsonObject> videos(StubServer s, Call c) {
        List<JsonObject> list = new ArrayList<>();
        String q = c.s("q").toLowerCase();
        for (JsonObject post : latest(s.t("posts"))) {
            if (num(post, "type") != 1 && visible(s, post, c.userId())
                    && (str(post, "title") + " " + str(post, "content")).toLowerCase().contains(q)) {
                JsonObject view = videoView(s, post);
                view.addProperty("user_id", String.valueOf(num(post, "user_id")));
                view.addProperty("video_type", num(post, "type"));
                list.add(view);
            }
        }
        return list;
    }

    private static double far(JsonObject place, String[] point) {
        double dLat = StubServer.dec(place, "lat") - Double.parseDouble(point[0]);
        double dLng = StubServer.dec(place, "lng") - Double.parseDouble(point[1]);
        return dLat * dLat + dLng * dLng;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
