package com.fenmeren.wujike.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.fenmeren.wujike.server.StubServer.Call;
import static com.fenmeren.wujike.server.StubServer.Fail;
import static com.fenmeren.wujike.server.StubServer.dayOf;
import static com.fenmeren.wujike.server.StubServer.dec;
import static com.fenmeren.wujike.server.StubServer.now;
import static com.fenmeren.wujike.server.StubServer.num;
import static com.fenmeren.wujike.server.StubServer.o;
import static com.fenmeren.wujike.server.StubServer.page;
import static com.fenmeren.wujike.server.StubServer.pick;
import static com.fenmeren.wujike.server.StubServer.str;

/**
 * Timetable: cities, studios, classes and training camps (classes with a camp_id), seats, the
 * wait-list, class reviews with their comment threads and likes, teachers' timetables.
 * A seat is taken by each unpaid (not yet expired) or paid order of the class.
 */
final class CourseRoutes {

    private CourseRoutes() {
    }

    static void register(final StubServer s) {
        s.route("v5/course/city-list", c -> s.t("cities"));
        s.route("v2-5-7/course/camp-city-list", c -> {
            List<JsonObject> cities = new ArrayList<>();
            for (JsonObject city : s.t("cities")) {
                if (!camps(s, num(city, "id"), 0).isEmpty()) {
                    cities.add(city);
                }
            }
            return cities;
        });
        s.route("v2-7-0/lbs/get-city-by-poi", c -> nearestCity(s, c.s("location"), false));
        s.route("v2-7-0/lbs/get-camp-city-by-poi", c -> nearestCity(s, c.s("location"), true));
        s.route("v5/course/city-shops", c -> shops(s, c, false));
        s.route("v2-5-7/course/camp-city-shops", c -> shops(s, c, true));
        s.route("v2-5-7/home/banner", c -> s.where("banners", "place", "home"));

        s.route("v2-5-7/course/shop-list", c -> {
            // per studio of the city (or of the chosen studios) its classes on the date
            List<Integer> chosen = ids(c.s("shop_id"));
            long day = dayOf(c.l("date"));
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject shop : s.where("shops", "city_id", c.i("city_id"))) {
                if (!chosen.isEmpty() && !chosen.contains(num(shop, "id"))) {
                    continue;
                }
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject course : classesOn(s, num(shop, "id"), day)) {
                    list.add(classRow(s, course, c.userId()));
                }
                if (!list.isEmpty()) {
                    groups.add(o("id", num(shop, "id"), "name", str(shop, "name"),
                            "distance", distance(shop, c.s("lat"), c.s("lng")), "course_list", list));
                }
            }
            return o("list", groups, "recent_date", groups.isEmpty() ? nextDay(s, c.i("city_id"), 0, day) : 0);
        });
        s.route("v2-5-7/course/course-list", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject course : classesOn(s, c.i("shop_id"), dayOf(c.l("date")))) {
                list.add(classRow(s, course, c.userId()));
            }
            return o("list", list, "recent_date", list.isEmpty() ? nextDay(s, 0, c.i("shop_id"), dayOf(c.l("date"))) : 0);
        });
        s.route("v2-5-7/course/recent-courses", c -> {
            // the classes the page's teacher (user_id) gives on the date, seen by login_id
            List<JsonObject> list = new ArrayList<>();
            long day = dayOf(c.l("date"));
            for (JsonObject course : s.where("classes", "teacher_id", c.i("user_id"))) {
                if (dayOf(num(course, "start_time")) == day) {
                    JsonObject row = classRow(s, course, c.i("login_id"));
                    row.addProperty("date_str", new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date(day * 1000)));
                    list.add(row);
                }
            }
            return list;
        });
        s.route("v5/user/teacher-class", c -> {
            JsonObject me = c.me();
            List<JsonObject> list = new ArrayList<>();
            long day = dayOf(c.l("date"));
            for (JsonObject course : s.where("classes", "teacher_id", num(me, "id"))) {
                if (dayOf(num(course, "start_time")) == day) {
                    JsonObject row = classRow(s, course, 0);
                    row.addProperty("teacher_sign_status", num(course, "teacher_sign_status"));
                    list.add(row);
                }
            }
            return list;
        });
        s.route("v5/user/my-class", c -> {
            // status 5: not ended yet, 3: ended; a paid booking each
            JsonObject me = c.me();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : OrderRoutes.orders(s, num(me, "id"), 2)) {
                JsonObject course = s.need("classes", num(order, "class_id"));
                if ((status(course) == 3) == (c.i("status") == 3)) {
                    JsonObject row = classRow(s, course, num(me, "id"));
                    row.addProperty("pay_time", num(order, "pay_time"));
                    row.addProperty("user_evaluate_status", review(s, num(me, "id"), num(course, "id")) == null ? 1 : 2);
                    list.add(row);
                }
            }
            return page(list, c.page());
        });
        s.route("v5/course/class-info", c -> details(s, s.need("classes", c.i("class_id")), c.userId()));
        s.route("v5/course/class-users", c -> {
            JsonObject course = s.need("classes", c.i("class_id"));
            List<JsonObject> users = payUsers(s, course);
            return o("pay_total", users.size(), "students", num(course, "max_people_num"), "pay_users", users);
        });
        s.route("v2-6-1/course/my-course-detail", c -> {
            JsonObject me = c.me();
            JsonObject course = s.need("classes", c.i("class_id"));
            JsonObject order = s.first("orders", "user_id", num(me, "id"), "class_id", num(course, "id"), "status", 2);
            if (order == null) {
                throw new Fail(400, "您没有预约该课程");
            }
            JsonObject shop = s.need("shops", num(course, "shop_id"));
            JsonObject row = classRow(s, course, num(me, "id"));
            row.addProperty("address", str(shop, "c_address"));
            row.addProperty("city", str(s.need("cities", num(shop, "city_id")), "city"));
            row.addProperty("longitude", str(shop, "longitude"));
            row.addProperty("latitude", str(shop, "latitude"));
            row.addProperty("buy_notes", str(course, "buy_notes"));
            row.addProperty("is_check_in", order.has("check_in_time"));
            row.addProperty("user_evaluate_status", review(s, num(me, "id"), num(course, "id")) == null ? 1 : 2);
            JsonObject view = OrderRoutes.orderView(s, order);
            view.addProperty("is_cancel", OrderRoutes.cancellable(s, order) ? 1 : 0);
            return o("course", row, "order", view);
        });

        s.route("v5/course/save-class-wait", c -> {
            JsonObject me = c.me();
            JsonObject course = s.need("classes", c.i("class_id"));
            if (taken(s, num(course, "id")) < num(course, "max_people_num")) {
                throw new Fail(400, "还有空位，可以直接预约");
            }
            s.toggle("waits", true, "user_id", num(me, "id"), "class_id", num(course, "id"));
            return null;
        });
        s.route("v5/course/del-class-wait", c -> {
            JsonObject me = c.me();
            if (s.first("waits", "user_id", num(me, "id"), "class_id", c.i("class_id")) == null) {
                throw new Fail(400, "您没有在等位");
            }
            s.toggle("waits", false, "user_id", num(me, "id"), "class_id", c.i("class_id"));
            return null;
        });

        // training camps
        s.route("v2-5-7/course/training-camp-list", c -> page(campRows(s, camps(s, c.i("city_id"), c.i("shop_id"))), c.page()));
        s.route("v2-9-1/shop/training-camp-list", c -> page(campRows(s, camps(s, 0, c.i("shop_id"))), 0));
        s.route("v2-5-7/course/my-training-camp", c -> {
            JsonObject me = c.me();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject camp : s.t("camps")) {
                List<JsonObject> classes = s.where("classes", "camp_id", num(camp, "id"));
                if (!classes.isEmpty() && s.first("orders", "user_id", num(me, "id"),
                        "class_id", num(classes.get(0), "id"), "status", 2) != null) {
                    mine.add(camp);
                }
            }
            return page(campRows(s, mine), c.page());
        });
        s.route("v2-5-7/course/training-camp-detail", c -> {
            List<JsonObject> classes = s.where("classes", "camp_id", num(s.need("camps", c.i("camp_id")), "id"));
            if (classes.isEmpty()) {
                throw new Fail(404, "训练营没有课程");
            }
            return details(s, classes.get(0), c.userId());
        });

        // studios
        s.route("v2-9-1/shop/info", c -> {
            JsonObject shop = s.need("shops", c.i("shop_id"));
            JsonObject info = pick(shop, "id", "name", "c_address", "tel", "longitude", "latitude");
            info.addProperty("start_time", StubServer.day(0) + num(shop, "open_minute") * 60L);
            info.addProperty("end_time", StubServer.day(0) + num(shop, "close_minute") * 60L);
            info.addProperty("course_packages_num", OrderRoutes.packagesOf(s, num(shop, "id")).size());
            info.addProperty("training_camp_num", camps(s, 0, num(shop, "id")).size());
            info.add("banner_list", StubServer.json(s.where("banners", "place", "shop" + num(shop, "id"))));
            return info;
        });
        s.route("v5/shop/shop-teachers", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject user : s.t("users")) {
                boolean teaches = num(user, "shop_id") == c.i("shop_id")
                        || !s.where("classes", "teacher_id", num(user, "id"), "shop_id", c.i("shop_id")).isEmpty();
                if (num(user, "is_teacher") == 2 && teaches) {
                    JsonObject view = AccountRoutes.user(s, user, 0);
                    list.add(pick(view, "id", "icon", "username", "score", "fan_count", "like_count", "signature"));
                }
            }
            return page(list, c.page());
        });

        // reviews
        s.route("v5/course/evaluate-tag-list", c -> s.t("tags"));
        s.route("v5/course/save-course-evaluate", c -> {
            JsonObject me = c.me();
            JsonObject course = s.need("classes", c.i("class_id"));
            if (s.first("orders", "user_id", num(me, "id"), "class_id", num(course, "id"), "status", 2) == null) {
                throw new Fail(400, "您没有上过这节课");
            }
            if (status(course) != 3) {
                throw new Fail(400, "课程结束后才能评价");
            }
            if (review(s, num(me, "id"), num(course, "id")) != null) {
                throw new Fail(400, "您已评价过");
            }
            int stars = c.i("course_star");
            if (stars < 1 || stars > 5) {
                throw new Fail(400, "请为课程打分");
            }
            JsonObject review = s.insert("reviews", "user_id", num(me, "id"), "class_id", num(course, "id"),
                    "course_star", stars, "tags", ids(c.s("tag")), "content", c.s("content"),
                    "pic", strings(c.s("pic")), "create_time", now());
            return num(review, "id");
        });
        s.route("v5/course/course-evaluate-comment", c -> {
            JsonObject me = c.me();
            JsonObject review = review(s, num(me, "id"), c.i("class_id"));
            if (review == null) {
                throw new Fail(404, "您还没有评价");
            }
            List<JsonObject> tags = new ArrayList<>();
            for (JsonElement tag : review.getAsJsonArray("tags")) {
                tags.add(s.need("tags", tag.getAsInt()));
            }
            return o("course_star", num(review, "course_star"), "content", str(review, "content"),
                    "tags", tags, "pic", review.get("pic"));
        });
        s.route("v5/course/course-evaluate-list", c -> reviews(s, s.where("reviews", "class_id", c.i("class_id")), c));
        s.route("v5/shop/shop-evaluate-list", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject review : s.t("reviews")) {
                if (num(s.need("classes", num(review, "class_id")), "shop_id") == c.i("shop_id")) {
                    list.add(review);
                }
            }
            return reviews(s, list, c);
        });
        s.route("v5/course/course-evaluate-like", c -> {
            JsonObject review = s.need("reviews", c.i("evaluate_id"));
            FeedRoutes.like(s, c, "review", num(review, "id"), num(review, "user_id"));
            return null;
        });
        s.route("v5/course/course-evaluate-comment-list", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject comment : s.where("comments", "kind", "review", "theme_id", c.i("evaluate_id"))) {
                list.add(reviewComment(s, comment, c.userId()));
            }
            return page(list, c.page());
        });
        s.route("v5/course/course-evaluate-comment-publish", c -> {
            JsonObject user = s.need("users", c.userId());
            JsonObject review = s.need("reviews", c.i("evaluate_id"));
            if (c.s("content").trim().isEmpty()) {
                throw new Fail(400, "评论内容不能为空");
            }
            JsonObject comment = s.insert("comments", "kind", "review", "theme_id", num(review, "id"),
                    "owner", num(review, "user_id"), "user_id", num(user, "id"), "content", c.s("content"),
                    "reply_comment_id", c.i("reply_parent_id"), "reply_user_id", c.i("reply_user_id"), "create_time", now());
            return reviewComment(s, comment, num(user, "id"));
        });
        s.route("v5/course/course-evaluate-comment-like", c -> {
            JsonObject comment = s.need("comments", c.i("comment_id"));
            FeedRoutes.like(s, c, "comment", num(comment, "id"), num(comment, "user_id"));
            return null;
        });
        s.route("v5/course/course-evaluate-comment-delete", c -> {
            JsonObject comment = s.need("comments", c.i("comment_id"));
            if (num(comment, "user_id") != c.userId()) {
                throw new Fail(403, "只能删除自己的评论");
            }
            s.t("comments").remove(comment);
            s.delete("likes", "kind", "comment", "target", num(comment, "id"));
            return null;
        });
    }

    // ---- classes ----

    /** 1 not started, 2 in progress, 3 ended. */
    static int status(JsonObject course) {
        long now = now();
        return now < num(course, "start_time") ? 1 : now < num(course, "end_time") ? 2 : 3;
    }

    static int taken(StubServer s, int classId) {
        int seats = 0;
        for (JsonObject order : s.where("orders", "class_id", classId)) {
            OrderRoutes.expire(order);
            seats += num(order, "status") == 1 || num(order, "status") == 2 ? num(order, "num") : 0;
        }
        return seats;
    }

    /** The viewer's state of a class: 1 can book, 2 booked, 3 full, 4 full and on the wait-list. */
    static int isBuy(StubServer s, JsonObject course, int viewer) {
        int id = num(course, "id");
        if (viewer > 0 && s.first("orders", "user_id", viewer, "class_id", id, "status", 2) != null) {
            return 2;
        }
        if (taken(s, id) < num(course, "max_people_num")) {
            return 1;
        }
        return viewer > 0 && s.first("waits", "user_id", viewer, "class_id", id) != null ? 4 : 3;
    }

    private static List<JsonObject> classesOn(StubServer s, int shopId, long day) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject course : s.where("classes", "shop_id", shopId)) {
            if (dayOf(num(course, "start_time")) == day) {
                list.add(course);
            }
        }
        list.sort((a, b) -> Long.compare(num(a, "start_time"), num(b, "start_time")));
        return list;
    }

    /** The next day with classes in the city (or at the studio) after the given day, 0 if none. */
    private static long nextDay(StubServer s, int cityId, int shopId, long day) {
        long next = 0;
        for (JsonObject course : s.t("classes")) {
            long start = dayOf(num(course, "start_time"));
            int shop = num(course, "shop_id");
            if (start > day && (next == 0 || start < next) && (shopId > 0 ? shop == shopId : num(s.need("shops", shop), "city_id") == cityId)) {
                next = start;
            }
        }
        return next;
    }

    /** A class as the lists show it (CourseListBean and the rows like it). */
    static JsonObject classRow(StubServer s, JsonObject course, int viewer) {
        JsonObject teacher = s.need("users", num(course, "teacher_id"));
        JsonObject shop = s.need("shops", num(course, "shop_id"));
        JsonObject row = pick(course, "id", "course_id", "name", "cover", "start_time", "end_time", "room_name",
                "apply_crowd", "price", "shop_id", "max_people_num", "min_people_num");
        row.addProperty("class_id", num(course, "id"));
        row.addProperty("category", course.has("camp_id") ? 2 : 1);
        row.addProperty("status", status(course));
        row.addProperty("is_buy", isBuy(s, course, viewer));
        row.addProperty("order", taken(s, num(course, "id")));
        row.addProperty("teacher_id", num(teacher, "id"));
        row.addProperty("teacher_name", str(teacher, "username"));
        row.addProperty("teacher_icon", str(teacher, "icon"));
        row.addProperty("shop_name", str(shop, "name"));
        if (course.has("camp_id")) {
            JsonObject camp = s.need("camps", num(course, "camp_id"));
            row.addProperty("camp_id", num(camp, "id"));
            row.addProperty("camp_name", str(camp, "name"));
            row.addProperty("camp_price", str(camp, "price"));
            row.addProperty("lesson_count", s.count("classes", "camp_id", num(camp, "id")));
        }
        return row;
    }

    static JsonObject classBrief(StubServer s, JsonObject course) {
        return classRow(s, course, 0);
    }

    private static List<JsonObject> payUsers(StubServer s, JsonObject course) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject order : s.where("orders", "class_id", num(course, "id"), "status", 2)) {
            JsonObject user = s.need("users", num(order, "user_id"));
            users.add(o("id", num(user, "id"), "icon", str(user, "icon"), "username", str(user, "username")));
        }
        return users;
    }

    /** CourseDetailsBean of a class, or of its camp when it belongs to one. */
    private static JsonObject details(StubServer s, JsonObject course, int viewer) {
        JsonObject shop = s.need("shops", num(course, "shop_id"));
        JsonObject teacher = AccountRoutes.user(s, s.need("users", num(course, "teacher_id")), viewer);
        JsonObject details = classRow(s, course, viewer);
        details.addProperty("introduction", str(course, "introduction"));
        details.addProperty("buy_notes", str(course, "buy_notes"));
        details.addProperty("shop_address", str(shop, "c_address"));
        details.addProperty("shop_tel", str(shop, "tel"));
        details.addProperty("longitude", str(shop, "longitude"));
        details.addProperty("latitude", str(shop, "latitude"));
        details.addProperty("order_total", String.valueOf(s.count("orders", "class_id", num(course, "id"), "status", 2)));
        details.add("pay_users", StubServer.json(payUsers(s, course)));
        details.add("teacher", o("id", num(teacher, "id"), "name", str(teacher, "username"), "icon", str(teacher, "icon"),
                "signature", str(teacher, "signature"), "is_follow", num(teacher, "is_attention"),
                "student_num", studentsOf(s, num(teacher, "id")), "tags", teacher.has("tags") ? teacher.get("tags") : new JsonArray()));
        details.addProperty("share_url_web", "https://demoapp.example/course?id=" + num(course, "id"));
        details.addProperty("share_url_wxa", "/pages/course/detail?id=" + num(course, "id"));
        JsonObject paid = s.first("orders", "user_id", viewer, "class_id", num(course, "id"), "status", 2);
        details.addProperty("order_no", paid == null ? "" : str(paid, "order_no"));
        if (course.has("camp_id")) {
            JsonObject camp = s.need("camps", num(course, "camp_id"));
            List<JsonObject> classes = new ArrayList<>();
            double total = 0;
            for (JsonObject lesson : s.where("classes", "camp_id", num(camp, "id"))) {
                JsonObject row = classRow(s, lesson, viewer);
                row.addProperty("teacher_name", str(s.need("users", num(lesson, "teacher_id")), "username"));
                classes.add(row);
                total += dec(lesson, "price");
            }
            details.addProperty("id", num(camp, "id"));
            details.addProperty("name", str(camp, "name"));
            details.addProperty("cover", str(camp, "cover"));
            details.addProperty("price", str(camp, "price"));
            details.addProperty("camp_course_price_total", total);
            details.add("end_time", classes.get(classes.size() - 1).get("end_time"));
            details.add("class_info", StubServer.json(classes));
        }
        return details;
    }

    private static int studentsOf(StubServer s, int teacherId) {
        Map<Integer, Boolean> students = new LinkedHashMap<>();
        for (JsonObject course : s.where("classes", "teacher_id", teacherId)) {
            for (JsonObject order : s.where("orders", "class_id", num(course, "id"), "status", 2)) {
                students.put(num(order, "user_id"), true);
            }
        }
        return students.size();
    }

    // ---- camps ----

    private static List<JsonObject> camps(StubServer s, int cityId, int shopId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject camp : s.t("camps")) {
            JsonObject shop = s.need("shops", num(camp, "shop_id"));
            if ((cityId == 0 || num(shop, "city_id") == cityId) && (shopId == 0 || num(shop, "id") == shopId)) {
                list.add(camp);
            }
        }
        return list;
    }

    private static List<JsonObject> campRows(StubServer s, List<JsonObject> camps) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject camp : camps) {
            List<JsonObject> classes = s.where("classes", "camp_id", num(camp, "id"));
            JsonObject row = pick(camp, "id", "name", "cover", "price");
            row.addProperty("shop_name", str(s.need("shops", num(camp, "shop_id")), "name"));
            row.addProperty("lesson_count", classes.size());
            if (!classes.isEmpty()) {
                JsonObject first = classes.get(0);
                row.addProperty("start_time", num(first, "start_time"));
                row.addProperty("end_time", num(classes.get(classes.size() - 1), "end_time"));
                row.addProperty("status", status(first));
                row.addProperty("remaining_count", Math.max(0, num(first, "max_people_num") - taken(s, num(first, "id"))));
            }
            rows.add(row);
        }
        return rows;
    }

    // ---- studios and cities ----

    private static List<JsonObject> shops(StubServer s, Call c, boolean withCamps) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject shop : s.where("shops", "city_id", c.i("city_id"))) {
            if (!withCamps || !camps(s, 0, num(shop, "id")).isEmpty()) {
                JsonObject row = pick(shop, "id", "name", "c_address");
                row.addProperty("distance", distance(shop, c.s("lat"), c.s("lng")));
                list.add(row);
            }
        }
        return list;
    }

    /** The city of the studio nearest to "lat,lng" (of those with training camps, when asked). */
    private static JsonObject nearestCity(StubServer s, String location, boolean withCamps) {
        String[] point = location.split(",");
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject shop : s.t("shops")) {
            double km = point.length == 2 && (!withCamps || !camps(s, 0, num(shop, "id")).isEmpty())
                    ? km(shop, point[0], point[1]) : -1;
            if (km >= 0 && km < best) {
                best = km;
                nearest = shop;
            }
        }
        if (nearest == null) {
            throw new Fail(404, "未找到所在城市");
        }
        return s.need("cities", num(nearest, "city_id"));
    }

    static String distance(JsonObject shop, String lat, String lng) {
        double km = km(shop, lat, lng);
        return km < 0 ? "" : String.format("%.1fkm", km);
    }

    private static double km(JsonObject shop, String lat, String lng) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat));
            double la2 = Math.toRadians(dec(shop, "latitude"));
            double dLng = Math.toRadians(Double.parseDouble(lng) - dec(shop, "longitude"));
            double cos = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLng);
            return 6371 * Math.acos(Math.max(-1, Math.min(1, cos)));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- reviews ----

    static JsonObject review(StubServer s, int userId, int classId) {
        return s.first("reviews", "user_id", userId, "class_id", classId);
    }

    /** The reviews of the classes a teacher gave. */
    static List<JsonObject> teacherReviews(StubServer s, int teacherId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject review : s.t("reviews")) {
            if (num(s.need("classes", num(review, "class_id")), "teacher_id") == teacherId) {
                list.add(review);
            }
        }
        return list;
    }

    private static JsonObject reviews(StubServer s, List<JsonObject> reviews, Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = reviews.size() - 1; i >= 0; i--) {
            JsonObject review = reviews.get(i);
            JsonObject user = s.need("users", num(review, "user_id"));
            JsonObject course = s.need("classes", num(review, "class_id"));
            JsonObject row = pick(review, "id", "user_id", "course_star", "content", "pic", "create_time");
            row.addProperty("username", str(user, "username"));
            row.addProperty("icon", str(user, "icon"));
            row.addProperty("course_name", str(course, "name"));
            row.addProperty("teacher_name", str(s.need("users", num(course, "teacher_id")), "username"));
            row.addProperty("like_num", s.count("likes", "kind", "review", "target", num(review, "id")));
            row.addProperty("is_like", FeedRoutes.liked(s, "review", num(review, "id"), c.userId()));
            row.addProperty("comment_nums", s.count("comments", "kind", "review", "theme_id", num(review, "id")));
            list.add(row);
        }
        return page(list, c.page());
    }

    private static JsonObject reviewComment(StubServer s, JsonObject comment, int viewer) {
        JsonObject user = s.need("users", num(comment, "user_id"));
        JsonObject row = o("id", num(comment, "id"), "user_id", num(user, "id"), "username", str(user, "username"),
                "icon", str(user, "icon"), "comment_content", str(comment, "content"), "create_time", num(comment, "create_time"),
                "reply_parent_id", num(comment, "reply_comment_id"),
                "comment_like_nums", s.count("likes", "kind", "comment", "target", num(comment, "id")),
                "is_like", FeedRoutes.liked(s, "comment", num(comment, "id"), viewer));
        JsonObject parent = s.find("comments", num(comment, "reply_comment_id"));
        JsonObject replyUser = s.find("users", num(comment, "reply_user_id"));
        row.addProperty("reply_username", replyUser == null ? "" : str(replyUser, "username"));
        row.addProperty("reply_content", parent == null ? "" : str(parent, "content"));
        return row;
    }

    // ---- params ----

    /** Ids of a JSON array ("[3,7]", "[\"1\"]") or a comma list ("3,7"). */
    static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        for (String item : strings(text)) {
            try {
                ids.add(Integer.parseInt(item.trim()));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return ids;
    }

    static List<String> strings(String text) {
        List<String> items = new ArrayList<>();
        text = text.trim();
        if (text.startsWith("[")) {
            for (JsonElement item : new JsonParser().parse(text).getAsJsonArray()) {
                items.add(item.getAsString());
            }
        } else if (!text.isEmpty()) {
            for (String item : text.split(",")) {
                items.add(item.trim());
            }
        }
        return items;
    }
}
