package com.fenmeren.wujike.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import static com.fenmeren.wujike.server.StubServer.Call;
import static com.fenmeren.wujike.server.StubServer.Fail;
import static com.fenmeren.wujike.server.StubServer.now;
import static com.fenmeren.wujike.server.StubServer.num;
import static com.fenmeren.wujike.server.StubServer.o;
import static com.fenmeren.wujike.server.StubServer.page;
import static com.fenmeren.wujike.server.StubServer.str;

/**
 * Accounts: SMS code and login (sessions), profile edits, follows, blacklist, feedback, face,
 * teacher applications, studio check-in and sign-in. Follows are rows {uid: followed, fid: follower},
 * blocks rows {uid: blocked, fid: blocker}, as the app sends them.
 */
final class AccountRoutes {

    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void register(final StubServer s) {
        s.route("v1/user/sendmessage", c -> {
            String phone = c.s("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail(1003, "手机号格式不正确");
            }
            String code = String.valueOf(1000 + RANDOM.nextInt(9000));
            s.codes.put(phone, code);
            return o("phone", phone, "verify", code);
        });
        s.route("v1/user/check-phone", c -> {
            if (s.first("users", "phone", c.s("phone")) != null) {
                throw new Fail(1001, "该手机号已注册");
            }
            return null;
        });
        s.route("v2-6-1/user/login", c -> {
            if (c.i("login_type") == 0) {
                checkCode(s, c);
                JsonObject user = s.first("users", "phone", c.s("phone"));
                if (user == null) {
                    user = register(s, c.s("phone"), "", "");
                }
                return login(s, c, user);
            }
            JsonObject user = s.first("users", "open_id", c.s("login_type") + ":" + c.s("open_id"));
            if (user == null) {
                throw new Fail(1010, "请绑定手机号");
            }
            return login(s, c, user);
        });
        s.route("v2-6-1/user/bind-phone", c -> {
            checkCode(s, c);
            String openId = c.s("login_type") + ":" + c.s("open_id");
            JsonObject user = s.first("users", "phone", c.s("phone"));
            if (user == null) {
                user = register(s, c.s("phone"), c.s("username"), c.s("icon"));
            } else if (!str(user, "open_id").isEmpty() && !str(user, "open_id").equals(openId)) {
                throw new Fail(1002, "该手机号已绑定其他账号");
            }
            user.addProperty("open_id", openId);
            return login(s, c, user);
        });
        s.route("v4/user/logout", c -> {
            List<String> ended = new ArrayList<>();
            for (java.util.Map.Entry<String, Integer> session : s.sessions.entrySet()) {
                if (session.getValue() == c.userId()) {
                    ended.add(session.getKey());
                }
            }
            s.sessions.keySet().removeAll(ended);
            return null;
        });
        s.route("v5/user/user-info", c -> {
            JsonObject me = c.me();
            JsonObject view = user(s, me, num(me, "id"));
            view.addProperty("access_token", c.s("access_token"));
            return view;
        });
        s.route("v5/user/other-user-infor", c -> {
            return user(s, s.need("users", c.i("other_id")), c.userId());
        });

        // profile edits: each sets one field of the session's user and answers the user
        edit(s, "v1/user/edit-icon", "icon_href", "icon");
        edit(s, "v5/user/edit-background-image", "image_href", "background_image");
        edit(s, "v1/user/edit-username", "username", "username");
        edit(s, "v1/user/edit-sex", "sex", "sex");
        edit(s, "v1/user/edit-birthday", "birthday", "birthday");
        edit(s, "v1/user/edit-signature", "signature", "signature");
        edit(s, "v5/user/edit-dance-id", "dance_id", "dance_id");
        edit(s, "v5/user/edit-dance-age", "dance_age", "dance_age");

        s.route("v2/user/add-attention", c -> {
            int target = c.i("uid");
            int me = c.i("fid");
            s.need("users", target);
            s.need("users", me);
            if (target == me) {
                throw new Fail(3003, "不能关注自己");
            }
            if (s.first("blocks", "fid", me, "uid", target) != null) {
                throw new Fail(3001, "你已将对方加入黑名单");
            }
            if (s.first("blocks", "fid", target, "uid", me) != null) {
                throw new Fail(3002, "对方已将你加入黑名单");
            }
            s.toggle("follows", true, "uid", target, "fid", me);
            return o("fan_count", s.count("follows", "uid", target));
        });
        s.route("v1/user/del-attention", c -> {
            s.toggle("follows", false, "uid", c.i("uid"), "fid", c.i("fid"));
            return o("fan_count", s.count("follows", "uid", c.i("uid")));
        });
        s.route("v5/user/attention-list", c -> {
            return follows(s, c, true);
        });
        s.route("v5/user/fan-list", c -> {
            return follows(s, c, false);
        });
        s.route("v2/user/attention-list", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject follow : s.where("follows", "fid", c.userId())) {
                list.add(follower(s, s.need("users", num(follow, "uid")), c.userId(), follow));
            }
            return list;
        });
        s.route("v2/user/recommend-list", c -> {
            // users the caller does not follow yet, teachers first
            List<JsonObject> list = new ArrayList<>();
            for (int teacher = 2; teacher >= 0; teacher--) {
                for (JsonObject user : s.t("users")) {
                    if (num(user, "id") != c.userId() && num(user, "is_teacher") == teacher
                            && s.first("follows", "uid", num(user, "id"), "fid", c.userId()) == null) {
                        list.add(follower(s, user, c.userId(), null));
                    }
                }
            }
            return page(list, c.page());
        });
        s.route("v1/user/upload-phonebook", c -> {
            // the caller's phone book replaces the one uploaded before
            int me = num(s.need("users", c.userId()), "id");
            s.delete("phonebooks", "user_id", me);
            for (com.google.gson.JsonElement contact : new com.google.gson.JsonParser().parse(c.s("phonebook")).getAsJsonArray()) {
                s.insert("phonebooks", "user_id", me, "name", str(contact.getAsJsonObject(), "name"),
                        "phone", str(contact.getAsJsonObject(), "phone").replaceAll("^\\+?86", ""));
            }
            return null;
        });
        s.route("v1/user/phonebook-friend", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject user : phonebookUsers(s, c.userId())) {
                JsonObject friend = follower(s, user, c.userId(), null);
                friend.addProperty("is_follow", friend.get("is_follow").getAsBoolean() ? 1 : 0);
                friend.addProperty("is_fan", friend.get("is_fan").getAsBoolean() ? 1 : 0);
                list.add(friend);
            }
            return list;
        });
        s.route("v1/user/follow-phonebook-friend", c -> {
            int me = c.userId();
            for (JsonObject user : phonebookUsers(s, me)) {
                int id = num(user, "id");
                if (s.first("follows", "uid", id, "fid", me) == null && s.first("blocks", "fid", me, "uid", id) == null
                        && s.first("blocks", "fid", id, "uid", me) == null) {
                    s.toggle("follows", true, "uid", id, "fid", me);
                }
            }
            return null;
        });
        s.route("v1/user/add-blacklist", c -> {
            s.need("users", c.i("uid"));
            s.toggle("blocks", true, "uid", c.i("uid"), "fid", c.i("fid"));
            s.delete("follows", "uid", c.i("uid"), "fid", c.i("fid"));
            s.delete("follows", "uid", c.i("fid"), "fid", c.i("uid"));
            return null;
        });
        s.route("v1/user/del-blacklist", c -> {
            s.toggle("blocks", false, "uid", c.i("uid"), "fid", c.i("fid"));
            return null;
        });
        s.route("v1/user/blacklist", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject block : s.where("blocks", "fid", c.userId())) {
                JsonObject user = s.need("users", num(block, "uid"));
                list.add(o("id", num(user, "id"), "user_name", str(user, "username"), "icon", str(user, "icon")));
            }
            return page(list, c.page());
        });

        s.route("v5/user/add-feedback", c -> {
            if (c.s("content").trim().isEmpty()) {
                throw new Fail(400, "请填写反馈内容");
            }
            return s.insert("feedback", "user_id", c.userId(), "type", c.i("type"), "content", c.s("content"),
                    "pic", c.s("pic"), "vx", c.s("vx"), "email", c.s("email"), "create_time", now());
        });
        s.route("v5/user/input-face", c -> {
            JsonObject me = c.me();
            byte[] photo = Base64.getMimeDecoder().decode(c.s("filename"));
            if (photo.length == 0) {
                throw new Fail(400, "未检测到人脸");
            }
            String name = "face/" + num(me, "id") + "-" + now() + ".jpg";
            s.files.put(name, photo);
            me.addProperty("user_face_photo", s.url() + "files/" + name);
            me.addProperty("user_face_is_enabled", true);
            return o("user_id", num(me, "id"), "user_face_photo", str(me, "user_face_photo"),
                    "koala_user_id", num(me, "id"), "koala_name", str(me, "username"), "koala_start_time", now());
        });
        s.route("v5/user/unbind-face", c -> {
            JsonObject me = c.me();
            me.addProperty("user_face_photo", "");
            me.addProperty("user_face_is_enabled", false);
            return null;
        });

        s.route("v5/homepage-teacher/is-apply", c -> {
            JsonObject apply = s.first("applies", "user_id", num(c.me(), "id"));
            if (apply == null) {
                return o("is_apply", false, "status", 0);
            }
            JsonObject video = FeedRoutes.vod(s, str(apply, "video_id"));
            return o("is_apply", true, "status", num(apply, "status"), "reason", str(apply, "reason"),
                    "video_info", o("id", num(apply, "id"), "video_id", num(video, "id"), "video_type", 1,
                            "create_time", num(apply, "create_time"), "video_href", str(video, "video_href"),
                            "video_cover", str(apply, "cover"), "long_time", str(video, "video_long_time")));
        });
        s.route("v5/homepage-teacher/apply", c -> {
            JsonObject me = c.me();
            if (num(me, "is_teacher") != 2) {
                throw new Fail(403, "仅老师可以申请");
            }
            FeedRoutes.vod(s, c.s("video_id"));
            s.delete("applies", "user_id", num(me, "id"));
            return s.insert("applies", "user_id", num(me, "id"), "cover", c.s("cover"), "video_id", c.s("video_id"),
                    "dance_id", c.i("dance_id"), "dance_age", c.i("dance_age"), "signature", c.s("signature"),
                    "status", 0, "create_time", now());
        });
        s.route("v5/homepage-teacher/video-list", c -> {
            List<JsonObject> list = new ArrayList<>();
            // my posts that are videos (type 2 upright, 3 landscape)
            for (JsonObject video : s.where("posts", "user_id", num(c.me(), "id"))) {
                if (num(video, "type") != 1) {
                    list.add(o("video_id", str(video, "id"), "video_cover", str(video, "video_cover"),
                            "video_long_time", str(video, "video_long_time"), "video_href", str(video, "video_href"),
                            "video_introduction", str(video, "content")));
                }
            }
            return page(list, c.page());
        });

        s.route("v2-6-1/user/check-in", c -> {
            // a studio's staff checks a student's paid order in for its class
            JsonObject staff = c.session("staff_user_id", "staff_access_token");
            JsonObject order = s.first("orders", "order_no", c.s("order_no"));
            if (order == null || num(order, "user_id") != c.i("user_id") || num(order, "class_id") != c.i("class_id")) {
                throw new Fail(400, "无效的签到码");
            }
            JsonObject course = s.need("classes", num(order, "class_id"));
            if (num(staff, "staff_shop_id") != num(course, "shop_id")) {
                throw new Fail(403, "您不是该门店的工作人员");
            }
            String reason = "";
            if (num(order, "status") != 2) {
                reason = "订单未支付或已取消";
            } else if (order.has("check_in_time")) {
                reason = "已签到过";
            } else if (StubServer.now() > num(course, "end_time")) {
                reason = "课程已结束";
            } else {
                order.addProperty("check_in_time", now());
            }
            return o("status", reason.isEmpty() ? 1 : 2, "resaon", reason,
                    "course", CourseRoutes.classBrief(s, course));
        });
        s.route("v5/user/teacher-bind-shop", c -> {
            JsonObject me = c.me();
            if (num(me, "is_teacher") != 2) {
                throw new Fail(403, "仅老师可以绑定门店");
            }
            me.addProperty("shop_id", s.need("shops", c.i("shop_id")).get("id").getAsInt());
            return null;
        });
        s.route("v5/user/sign-in", c -> {
            // the class's sign-in code: its teacher signs in the class, a student his booking
            JsonObject me = c.me();
            JsonObject course = s.need("classes", c.i("class_id"));
            if (c.i("teacher_id") > 0) {
                if (num(course, "teacher_id") != num(me, "id")) {
                    throw new Fail(403, "不是您的课程");
                }
                course.addProperty("teacher_sign_status", 1);
                return null;
            }
            JsonObject order = s.first("orders", "user_id", num(me, "id"), "class_id", num(course, "id"), "status", 2);
            if (order == null) {
                throw new Fail(400, "您没有预约该课程");
            }
            if (order.has("check_in_time")) {
                throw new Fail(400, "已签到过");
            }
            order.addProperty("check_in_time", now());
            return null;
        });
    }

    private static void checkCode(StubServer s, Call c) {
        String code = s.codes.get(c.s("phone"));
        if (code == null || !code.equals(c.s("verify"))) {
            throw new Fail(1004, "验证码错误");
        }
        s.codes.remove(c.s("phone"));
    }

    private static JsonObject register(StubServer s, String phone, String name, String icon) {
        return s.insert("users", "phone", phone, "username", name.isEmpty() ? "舞者" + phone.substring(7) : name,
                "icon", icon, "sex", "0", "is_teacher", 0, "balance", 0, "created", now());
    }

    /** A new session for the user: the user with its access_token, which the answer also sets as a cookie. */
    static JsonObject login(StubServer s, Call c, JsonObject user) {
        String token = s.newToken();
        s.sessions.put(token, num(user, "id"));
        c.session = token;
        JsonObject view = user(s, user, num(user, "id"));
        view.addProperty("access_token", token);
        return view;
    }

    private static void edit(final StubServer s, String path, final String param, final String field) {
        s.route(path, c -> {
            JsonObject me = c.me();
            if (c.s(param).trim().isEmpty()) {
                throw new Fail(400, "内容不能为空");
            }
            me.addProperty(field, c.s(param));
            if ("dance_id".equals(field) || "dance_age".equals(field) || "birthday".equals(field)) {
                me.addProperty(field, c.l(param));
            }
            return user(s, me, num(me, "id"));
        });
    }

    /** The app's User of a row, with counts and relations seen by viewer (0 = nobody). */
    static JsonObject user(StubServer s, JsonObject row, int viewer) {
        int id = num(row, "id");
        JsonObject user = row.deepCopy();
        for (String hidden : new String[]{"balance", "open_id", "staff_shop_id", "created", "fans_seen"}) {
            user.remove(hidden);
        }
        user.addProperty("unique_id", String.valueOf(100000 + id));
        user.addProperty("vibe_six_num", String.valueOf(100000 + id));
        user.addProperty("fan_count", s.count("follows", "uid", id));
        user.addProperty("attention_count", s.count("follows", "fid", id));
        user.addProperty("like_count", s.count("likes", "owner", id));
        user.addProperty("is_attention", s.first("follows", "uid", id, "fid", viewer) != null ? 1 : 0);
        user.addProperty("is_fan", s.first("follows", "uid", viewer, "fid", id) != null ? 1 : 0);
        user.addProperty("is_shield", s.first("blocks", "uid", id, "fid", viewer) != null ? 1 : 0);
        user.addProperty("class_num", s.count("orders", "user_id", id, "status", 2));
        user.addProperty("course_packages_num", s.count("user_cards", "user_id", id));
        user.addProperty("is_consultant", row.has("staff_shop_id"));
        user.addProperty("home_page", "https://demoapp.example/user?userId="
                + Base64.getEncoder().encodeToString(String.valueOf(id).getBytes(StandardCharsets.UTF_8)));
        JsonObject dance = s.find("channels", num(row, "dance_id"));
        user.addProperty("dance_name", dance == null ? "" : str(dance, "dance_name"));
        if (num(row, "is_teacher") == 2) {
            List<JsonObject> reviews = CourseRoutes.teacherReviews(s, id);
            double stars = 0;
            JsonArray tags = new JsonArray();
            for (JsonObject tag : s.t("tags")) {
                int count = 0;
                for (JsonObject review : reviews) {
                    count += review.getAsJsonArray("tags").contains(new JsonPrimitive(num(tag, "id"))) ? 1 : 0;
                }
                if (count > 0) {
                    tags.add(o("id", num(tag, "id"), "name", str(tag, "name"), "num", count));
                }
            }
            for (JsonObject review : reviews) {
                stars += num(review, "course_star");
            }
            user.add("tags", tags);
            user.addProperty("comment_sum", String.valueOf(reviews.size()));
            user.addProperty("score", reviews.isEmpty() ? "5.0" : String.format("%.1f", stars / reviews.size()));
        }
        return user;
    }

    /** The users whose phone is in the phone book the user uploaded. */
    private static List<JsonObject> phonebookUsers(StubServer s, int userId) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject contact : s.where("phonebooks", "user_id", userId)) {
            JsonObject user = s.first("users", "phone", str(contact, "phone"));
            if (user != null && num(user, "id") != userId && !users.contains(user)) {
                users.add(user);
            }
        }
        return users;
    }

    /** A UserFollowBean of a user, is_follow/is_fan seen by viewer. */
    static JsonObject follower(StubServer s, JsonObject user, int viewer, JsonObject follow) {
        int id = num(user, "id");
        return o("id", id, "username", str(user, "username"), "icon", str(user, "icon"), "sex", str(user, "sex"),
                "is_follow", s.first("follows", "uid", id, "fid", viewer) != null,
                "is_fan", s.first("follows", "uid", viewer, "fid", id) != null,
                "attention_time", follow == null ? 0 : num(follow, "time"));
    }

    private static JsonObject follows(StubServer s, Call c, boolean attention) {
        int id = c.userId();
        JsonObject owner = s.need("users", id);
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> rows = s.where("follows", attention ? "fid" : "uid", id);
        for (int i = rows.size() - 1; i >= 0; i--) {
            list.add(follower(s, s.need("users", num(rows.get(i), attention ? "uid" : "fid")), c.cookieUser(), rows.get(i)));
        }
        JsonObject page = page(list, c.page());
        if (!attention) {
            // fans newer than the last visit of the fan list get a dot
            page.addProperty("last_time", num(owner, "fans_seen"));
            if (c.page() == 0) {
                owner.addProperty("fans_seen", now());
            }
        }
        return page;
    }
}
