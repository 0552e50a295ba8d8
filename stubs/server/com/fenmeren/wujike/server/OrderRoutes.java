package com.fenmeren.wujike.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.fenmeren.wujike.server.StubServer.Call;
import static com.fenmeren.wujike.server.StubServer.Fail;
import static com.fenmeren.wujike.server.StubServer.GSON;
import static com.fenmeren.wujike.server.StubServer.dec;
import static com.fenmeren.wujike.server.StubServer.latest;
import static com.fenmeren.wujike.server.StubServer.money;
import static com.fenmeren.wujike.server.StubServer.now;
import static com.fenmeren.wujike.server.StubServer.num;
import static com.fenmeren.wujike.server.StubServer.o;
import static com.fenmeren.wujike.server.StubServer.page;
import static com.fenmeren.wujike.server.StubServer.pick;
import static com.fenmeren.wujike.server.StubServer.str;

/**
 * Orders and money: class orders (status 1 unpaid, 2 paid, 4 refunded, 5 cancelled, 7 expired)
 * paid from the wallet (pay_type 0) or a dance card, coupons, the wallet and its records, top-ups,
 * dance cards (course packages) and their orders, studio sales orders. WeChat Pay and Alipay are
 * not rebuilt: their orders get a sign and stay unpaid.
 */
final class OrderRoutes {

    /** Seconds an unpaid class order holds its seat. */
    static final int PAY_SECONDS = 15 * 60;

    private OrderRoutes() {
    }

    static void register(final StubServer s) {
        s.route("v5/server/time", c -> o("microtime", String.valueOf(now())));

        // class orders
        s.route("v2-6-0/order/check-wait-pay", c -> {
            JsonObject me = c.me();
            for (JsonObject order : s.where("orders", "user_id", num(me, "id"), "class_id", c.i("class_id"))) {
                expire(order);
                if (num(order, "status") == 1) {
                    return o("wait_pay", 2, "order_info", orderView(s, order));
                } else if (num(order, "status") == 2) {
                    return o("wait_pay", 3, "order_info", orderView(s, order));
                }
            }
            return o("wait_pay", 1);
        });
        s.route("v2-6-0/order/check-member-prerogative", c -> {
            JsonObject me = c.me();
            JsonObject course = s.need("classes", c.i("class_id"));
            int usable = usableCoupons(s, num(me, "id"), course).size();
            return o("discount_rate", discount(me), "coupon", o("is_available", usable > 0, "available_num", usable));
        });
        s.route("v5/user/my-coupon", c -> {
            // status 0 usable, 1 used, 2 expired; with class_id the ones usable for that class
            JsonObject me = c.me();
            JsonObject course = c.i("class_id") > 0 ? s.need("classes", c.i("class_id")) : null;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject coupon : s.where("coupons", "user_id", num(me, "id"))) {
                if (couponStatus(coupon) == c.i("status")) {
                    JsonObject row = pick(coupon, "id", "amount", "reduce", "start_time", "end_time", "type", "title",
                            "short_title", "usable_range");
                    row.addProperty("is_usable", couponStatus(coupon) == 0 && (course == null || usable(coupon, course)));
                    list.add(row);
                }
            }
            return page(list, c.page());
        });
        s.route("v2-6-0/order/create", c -> {
            JsonObject me = c.me();
            JsonObject course = s.need("classes", c.i("class_id"));
            int userId = num(me, "id");
            if (CourseRoutes.status(course) != 1) {
                throw new Fail(400, "课程已开始，不能预约");
            }
            for (JsonObject order : s.where("orders", "user_id", userId, "class_id", num(course, "id"))) {
                expire(order);
                if (num(order, "status") == 1 || num(order, "status") == 2) {
                    throw new Fail(400, num(order, "status") == 1 ? "您有未支付的订单" : "您已预约该课程");
                }
            }
            int seats = Math.max(1, c.i("num"));
            if (CourseRoutes.taken(s, num(course, "id")) + seats > num(course, "max_people_num")) {
                throw new Fail(400, "名额已满");
            }
            double price = course.has("camp_id") ? dec(s.need("camps", num(course, "camp_id")), "price") : dec(course, "price");
            JsonObject coupon = null;
            if (c.i("coupon_id") > 0) {
                coupon = s.need("coupons", c.i("coupon_id"));
                if (num(coupon, "user_id") != userId || couponStatus(coupon) != 0 || !usable(coupon, course)) {
                    throw new Fail(400, "优惠券不可用");
                }
            }
            double reduce = coupon == null ? 0 : dec(coupon, "reduce");
            double rate = discount(me);
            double amount = money(Math.max(0, (price * seats - reduce) * rate));
            JsonObject order = s.insert("orders", "order_no", s.newNo(), "user_id", userId, "class_id", num(course, "id"),
                    "num", seats, "course_price", money(price), "coupon_id", coupon == null ? 0 : num(coupon, "id"),
                    "coupon_reduce", money(reduce), "discount_rate", rate, "order_amount", amount,
                    "status", 1, "create_time", now());
            if (coupon != null) {
                coupon.addProperty("order_no", str(order, "order_no"));
            }
            return orderView(s, order);
        });
        s.route("v2-7-0/order/check-available-methods", c -> {
            JsonObject me = c.me();
            JsonObject order = myOrder(s, c, me);
            JsonObject course = s.need("classes", num(order, "class_id"));
            List<JsonObject> cards = cardsFor(s, num(me, "id"), course);
            int usable = 0;
            for (JsonObject card : cards) {
                usable += cardUsable(card) ? 1 : 0;
            }
            return o("order_info", orderView(s, order),
                    "course_packages", o("num", cards.size(), "available_num", usable, "is_available", usable > 0),
                    "wallet", o("balance", dec(me, "balance"), "is_available", dec(me, "balance") >= dec(order, "order_amount")));
        });
        s.route("v2-7-0/pay/payment", c -> {
            JsonObject me = c.me();
            JsonObject order = myOrder(s, c, me);
            expire(order);
            if (num(order, "status") != 1) {
                throw new Fail(400, "订单不是待支付状态");
            }
            JsonObject course = s.need("classes", num(order, "class_id"));
            if (c.i("pay_type") == 0) {
                spend(s, me, dec(order, "order_amount"), "预约课程：" + str(course, "name"));
            } else {
                JsonObject card = null;
                for (JsonObject own : cardsFor(s, num(me, "id"), course)) {
                    if (cardUsable(own) && (c.i("id") == 0 || num(own, "id") == c.i("id"))) {
                        card = own;
                        break;
                    }
                }
                if (card == null) {
                    throw new Fail(400, "没有可用的舞卡");
                }
                if (num(card, "times") > 0) {
                    card.addProperty("residual_times", num(card, "residual_times") - num(order, "num"));
                }
                order.addProperty("card_id", num(card, "id"));
            }
            order.addProperty("status", 2);
            order.addProperty("pay_type", c.i("pay_type"));
            order.addProperty("pay_time", now());
            s.delete("waits", "user_id", num(me, "id"), "class_id", num(course, "id"));
            orderView(s, order); // the order's page shows it paid
            return null;
        });
        s.route("v2-5-7/pay/query", c -> o("pay_status", num(myOrder(s, c, c.me()), "status") == 2 ? 2 : 1));
        s.route("v2-6-0/order/cancel-pending-order", c -> {
            JsonObject order = myOrder(s, c, c.me());
            expire(order);
            if (num(order, "status") != 1) {
                throw new Fail(400, "订单不是待支付状态");
            }
            close(s, order, 5);
            return null;
        });
        s.route("v2-5-7/order/cancel", c -> {
            // a paid booking is cancelled before its class: refund, free the seat, tell the wait-list
            JsonObject me = c.me();
            JsonObject order = myOrder(s, c, me);
            if (num(order, "status") != 2 || !cancellable(s, order)) {
                throw new Fail(400, "该预约不能取消");
            }
            JsonObject course = s.need("classes", num(order, "class_id"));
            if (order.has("card_id")) {
                JsonObject card = s.need("user_cards", num(order, "card_id"));
                if (num(card, "times") > 0) {
                    card.addProperty("residual_times", num(card, "residual_times") + num(order, "num"));
                }
            } else {
                me.addProperty("balance", money(dec(me, "balance") + dec(order, "order_amount")));
                s.insert("wallet_records", "user_id", num(me, "id"), "type", 1, "price", String.format("%.2f", dec(order, "order_amount")),
                        "title", "取消预约退款：" + str(course, "name"), "create_time", now());
            }
            close(s, order, 4);
            for (JsonObject wait : s.where("waits", "class_id", num(course, "id"))) {
                s.insert("notices", "user_id", num(wait, "user_id"), "create_time", now(),
                        "message_content", "您等位的课程「" + str(course, "name") + "」有空位了，快去预约吧");
            }
            return null;
        });
        s.route("v2-6-0/order/my-order-list", c -> {
            // tabs: 1 unpaid, 2 paid, 3 refunded or cancelled
            JsonObject me = c.me();
            List<Integer> wanted = c.i("status") == 3 ? Arrays.asList(3, 4, 5, 7) : Arrays.asList(c.i("status"));
            List<JsonObject> list = new ArrayList<>();
            List<JsonObject> orders = s.where("orders", "user_id", num(me, "id"));
            for (int i = orders.size() - 1; i >= 0; i--) {
                expire(orders.get(i));
                if (wanted.contains(num(orders.get(i), "status"))) {
                    list.add(orderView(s, orders.get(i)));
                }
            }
            return page(list, c.page());
        });

        // the wallet
        s.route("v5/user/wallet-balance", c -> o("blance", String.format("%.2f", dec(c.me(), "balance"))));
        s.route("v5/recharge/my-record-order", c -> page(latest(s.where("wallet_records", "user_id", num(c.me(), "id"))), c.page()));
        s.route("v2-8-0/recharge/my-recharge-order", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : latest(s.where("recharge_orders", "user_id", num(c.me(), "id"), "status", 2))) {
                list.add(o("title", str(order, "title"), "pay_time", num(order, "pay_time"), "amount", str(order, "order_amount")));
            }
            return page(list, c.page());
        });
        s.route("v2-8-0/recharge/config-list", c -> o("list", s.t("recharges"), "tips", "充值金额可用于预约课程和购买舞卡"));
        s.route("v5/recharge/create-order", c -> {
            JsonObject me = c.me();
            JsonObject recharge = s.need("recharges", c.i("recharge_id"));
            return s.insert("recharge_orders", "order_no", s.newNo(), "user_id", num(me, "id"),
                    "recharge_id", str(recharge, "id"), "title", str(recharge, "title"),
                    "order_amount", str(recharge, "amount"), "status", 1, "create_time", now(),
                    "expire_time", now() + PAY_SECONDS).deepCopy();
        });
        s.route("v5/recharge/unified-order", c -> paySign(s, c, "recharge_orders"));
        s.route("v5/recharge/recharge-query", c -> o("pay_status", num(mine(s, c, "recharge_orders"), "status") == 2 ? 2 : 1));

        // dance cards (course packages)
        s.route("v2-7-0/course-packages/list", c -> packages(s, s.t("packages")));
        s.route("v2-9-1/shop/course-packages-list", c -> total(packages(s, packagesOf(s, c.i("shop_id")))));
        s.route("v2-9-1/course-packages/course-available-list", c -> total(packages(s, packagesOf(s,
                num(s.need("classes", c.i("classtable_id")), "shop_id")))));
        s.route("v2-6-0/course-packages/course-available", c -> packages(s, packagesOf(s,
                num(s.need("classes", c.i("class_id")), "shop_id"))));
        s.route("v2-7-0/course-packages/detail", c -> packageView(s, s.need("packages", c.i("id"))));
        s.route("v2-6-0/course-packages/shop-list", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : s.need("packages", c.i("id")).getAsJsonArray("shop_ids")) {
                JsonObject shop = s.need("shops", id.getAsInt());
                list.add(o("id", num(shop, "id"), "name", str(shop, "name"), "address", str(shop, "c_address"),
                        "distance", CourseRoutes.distance(shop, c.s("lat"), c.s("lng"))));
            }
            return list;
        });
        s.route("v2-7-0/course-packages/check-available-methods", c -> {
            JsonObject me = c.me();
            double price = dec(s.need("packages", c.i("course_packages_id")), "order_amount");
            return o("is_available", true, "is_enough", dec(me, "balance") >= price, "balance", dec(me, "balance"));
        });
        s.route("v2-7-0/course-packages/create-order", c -> {
            JsonObject me = c.me();
            JsonObject pack = s.need("packages", c.i("course_packages_id"));
            JsonObject order = s.insert("card_orders", "order_no", s.newNo(), "user_id", num(me, "id"), "num", "1",
                    "order_amount", str(pack, "order_amount"), "package_id", num(pack, "id"), "status", 1,
                    "create_time", now(), "order_from", c.i("order_from"), "sales_shop_id", c.i("sales_shop_id"));
            return pick(order, "user_id", "order_no", "num", "order_amount");
        });
        s.route("v2-7-0/pay/coursepackages-payment-by-balance", c -> {
            JsonObject me = c.me();
            JsonObject order = mine(s, c, "card_orders");
            if (num(order, "status") != 1) {
                throw new Fail(400, "订单不是待支付状态");
            }
            JsonObject pack = s.need("packages", num(order, "package_id"));
            spend(s, me, dec(order, "order_amount"), "购买舞卡：" + str(pack, "course_packages_title"));
            order.addProperty("status", 2);
            order.addProperty("pay_time", now());
            s.insert("user_cards", "user_id", num(me, "id"), "package_id", num(pack, "id"),
                    "residual_times", num(pack, "times"), "times", num(pack, "times"), "create_time", now(),
                    "is_activated", false, "available_freeze_times", 2, "available_delay_times", 2);
            return null;
        });
        s.route("v5/course-packages/unified-order", c -> paySign(s, c, "card_orders"));
        s.route("v5/course-packages/query-pay", c -> o("pay_status", num(mine(s, c, "card_orders"), "status") == 2 ? 2 : 1));

        // my dance cards: status 1 usable, 2 used up or expired
        s.route("v2-10-0/user/my-course-packages", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject card : latest(s.where("user_cards", "user_id", num(c.me(), "id")))) {
                if ((!spent(card)) == (c.i("status") == 1)) {
                    list.add(cardView(s, card));
                }
            }
            return page(list, c.page());
        });
        s.route("v2-10-0/user/my-course-packages-detail", c -> cardView(s, myCard(s, c, c.i("id"))));
        s.route("v2-10-0/order/my-course-packages", c -> {
            JsonObject me = c.me();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject card : cardsFor(s, num(me, "id"), s.need("classes", c.i("class_id")))) {
                list.add(cardView(s, card));
            }
            return list;
        });
        s.route("v2-7-0/course-packages/activated", c -> {
            JsonObject card = myCard(s, c, c.i("id"));
            if (card.get("is_activated").getAsBoolean()) {
                throw new Fail(400, "舞卡已激活");
            }
            JsonObject pack = s.need("packages", num(card, "package_id"));
            card.addProperty("is_activated", true);
            card.addProperty("activated_time", now());
            card.addProperty("expire_time", StubServer.day(num(pack, "expire_day")) + 86399);
            return pick(card, "activated_time", "expire_time");
        });
        s.route("v2-6-0/user/my-course-packages-used", c -> {
            JsonObject card = myCard(s, c, c.i("id"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : latest(s.where("orders", "card_id", num(card, "id"), "status", 2))) {
                list.add(CourseRoutes.classBrief(s, s.need("classes", num(order, "class_id"))));
            }
            return page(list, c.page());
        });
        s.route("v2-10-0/user-course-packages/get-business-handle-info", c -> s.t("card_business").get(0));
        s.route("v2-10-0/user-course-packages/create-business-handle-order", c -> {
            JsonObject me = c.me();
            JsonObject card = myCard(s, c, c.i("user_course_packages_id"));
            boolean freeze = c.i("business_type") == 1;
            if (num(card, freeze ? "available_freeze_times" : "available_delay_times") <= 0) {
                throw new Fail(400, freeze ? "冻结次数已用完" : "延期次数已用完");
            }
            JsonObject rules = s.t("card_business").get(0).getAsJsonObject(freeze ? "freeze" : "delay");
            JsonObject order = s.insert("card_orders", "order_no", s.newNo(), "user_id", num(me, "id"), "num", "1",
                    "order_amount", String.format("%.2f", dec(rules, "cost_per_time")), "card_id", num(card, "id"),
                    "business_type", c.i("business_type"), "status", 1, "create_time", now());
            return pick(order, "user_id", "order_no", "num", "order_amount");
        });
        s.route("v2-10-0/user-course-packages/get-business-handle-payment-sign", c -> paySign(s, c, "card_orders"));

        // studio sales orders: status 1 unpaid, 2 paid, 3 voucher to confirm, 4 cancelled
        s.route("v2-9-0/shop/sales-order-list", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : s.where("sales_orders", "user_id", num(c.me(), "id"), "status", c.i("status"))) {
                JsonObject row = pick(order, "order_no", "title", "time", "status");
                row.addProperty("order_detail_url", webPage(s, "sales/", order, str(order, "title"),
                        "paymentOrder|付款", "uploadOrderVoucher|上传付款凭证", "shareOrder|分享"));
                list.add(row);
            }
            return page(list, c.page());
        });
        s.route("v2-9-0/sales-order/check-available-methods", c -> {
            JsonObject me = c.me();
            JsonObject order = mine(s, c, "sales_orders");
            return o("order_amount", dec(order, "order_amount"), "remaining_time", Math.max(0, num(order, "time") + 86400 - now()),
                    "wallet", o("balance", dec(me, "balance"), "is_available", false), "other", o("is_available", true));
        });
        s.route("v2-9-0/sales-order/payment", c -> paySign(s, c, "sales_orders"));
        s.route("v2-9-0/sales-order/other-payment-update-voucher", c -> {
            JsonObject order = mine(s, c, "sales_orders");
            if (num(order, "status") != 1 || c.s("payment_voucher").isEmpty()) {
                throw new Fail(400, "该订单不能上传凭证");
            }
            order.addProperty("payment_voucher", c.s("payment_voucher"));
            order.addProperty("status", 3);
            return null;
        });
    }

    // ---- class orders ----

    /** Marks an unpaid order whose time ran out as expired, freeing its seat and coupon. */
    static void expire(JsonObject order) {
        if (num(order, "status") == 1 && now() > num(order, "create_time") + PAY_SECONDS) {
            order.addProperty("status", 7);
        }
    }

    private static void close(StubServer s, JsonObject order, int status) {
        order.addProperty("status", status);
        for (JsonObject coupon : s.where("coupons", "order_no", str(order, "order_no"))) {
            coupon.remove("order_no");
        }
    }

    /** A paid booking can be cancelled until two hours before its class. */
    static boolean cancellable(StubServer s, JsonObject order) {
        return num(order, "status") == 2 && now() < num(s.need("classes", num(order, "class_id")), "start_time") - 2 * 3600;
    }

    /** The user's class orders of a status, newest first. */
    static List<JsonObject> orders(StubServer s, int userId, int status) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : latest(s.where("orders", "user_id", userId))) {
            expire(order);
            if (num(order, "status") == status) {
                list.add(order);
            }
        }
        return list;
    }

    private static JsonObject myOrder(StubServer s, Call c, JsonObject me) {
        JsonObject order = s.first("orders", "order_no", c.s("order_no"), "user_id", num(me, "id"));
        if (order == null) {
            throw new Fail(404, "订单不存在");
        }
        return order;
    }

    /** The OrderInfo of a class order. */
    static JsonObject orderView(StubServer s, JsonObject order) {
        expire(order);
        JsonObject course = s.need("classes", num(order, "class_id"));
        JsonObject shop = s.need("shops", num(course, "shop_id"));
        JsonObject user = s.need("users", num(course, "teacher_id"));
        JsonObject view = pick(order, "order_no", "user_id", "class_id", "num", "coupon_id", "status", "create_time");
        view.addProperty("order_amount", String.format("%.2f", dec(order, "order_amount")));
        view.addProperty("payable_amount", String.format("%.2f", dec(order, "course_price") * num(order, "num")));
        view.addProperty("course_price", String.format("%.2f", dec(order, "course_price")));
        view.addProperty("coupon_reduce", String.format("%.2f", dec(order, "coupon_reduce")));
        view.addProperty("discount_rate", dec(order, "discount_rate"));
        view.addProperty("remaining_time", num(order, "status") == 1 ? Math.max(0, num(order, "create_time") + PAY_SECONDS - now()) : 0);
        view.addProperty("course_title", str(course, "name"));
        view.addProperty("icon", str(course, "cover"));
        view.addProperty("shop_name", str(shop, "name"));
        view.addProperty("username", str(user, "username"));
        view.addProperty("course_camp_id", num(course, "camp_id"));
        view.addProperty("lesson_count", course.has("camp_id") ? s.count("classes", "camp_id", num(course, "camp_id")) : 1);
        view.addProperty("order_detail_url", webPage(s, "order/", order, str(course, "name"), "orderContinueToPay|继续支付"));
        return view;
    }

    /**
     * The order's web page (its address): title, amount and status, with buttons that call the
     * app's "android" bridge as the real pages do.
     */
    private static String webPage(StubServer s, String dir, JsonObject order, String title, String... buttons) {
        String no = str(order, "order_no");
        String json = GSON.toJson(o("order_no", no, "type", num(order, "status"), "id", num(order, "class_id"),
                "category", 1, "price", str(order, "order_amount")));
        StringBuilder html = new StringBuilder("<html><body><h1>" + title + "</h1><p>订单号 " + no + "　金额 "
                + str(order, "order_amount") + "　状态 " + num(order, "status") + "</p>");
        for (String button : buttons) {
            html.append("<button onclick='android.").append(button.split("\\|")[0]).append("(JSON.stringify(")
                    .append(json).append("))'>").append(button.split("\\|")[1]).append("</button>");
        }
        s.files.put(dir + no + ".html", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        return s.url() + "files/" + dir + no + ".html";
    }

    // ---- coupons ----

    /** 0 usable, 1 used (or held by an unpaid order), 2 expired. */
    private static int couponStatus(JsonObject coupon) {
        if (coupon.has("order_no") || coupon.has("used")) {
            return 1;
        }
        return now() > num(coupon, "end_time") ? 2 : 0;
    }

    private static boolean usable(JsonObject coupon, JsonObject course) {
        return now() >= num(coupon, "start_time") && dec(course, "price") >= dec(coupon, "amount");
    }

    /** The user's usable coupons (for the class, when one is given). */
    static List<JsonObject> usableCoupons(StubServer s, int userId, JsonObject course) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject coupon : s.where("coupons", "user_id", userId)) {
            if (couponStatus(coupon) == 0 && (course == null || usable(coupon, course))) {
                list.add(coupon);
            }
        }
        return list;
    }

    /** The member's price rate: 1 none, 0 free, else the share paid. */
    private static double discount(JsonObject user) {
        return user.has("discount_rate") ? dec(user, "discount_rate") : 1;
    }

    // ---- wallet ----

    /** Takes money from the wallet and records it; refuses when the balance is short. */
    private static void spend(StubServer s, JsonObject me, double amount, String title) {
        if (dec(me, "balance") < amount) {
            throw new Fail(2001, "余额不足，请先充值");
        }
        me.addProperty("balance", money(dec(me, "balance") - amount));
        s.insert("wallet_records", "user_id", num(me, "id"), "type", 3, "price", String.format("%.2f", amount),
                "title", title, "create_time", now());
    }

    private static JsonObject mine(StubServer s, Call c, String table) {
        JsonObject order = s.first(table, "order_no", c.s("order_no"), "user_id", num(c.me(), "id"));
        if (order == null) {
            throw new Fail(404, "订单不存在");
        }
        return order;
    }

    /** WeChat Pay (1) or Alipay (2) sign of an unpaid order; the payment itself is not rebuilt. */
    private static JsonObject paySign(StubServer s, Call c, String table) {
        JsonObject order = mine(s, c, table);
        if (num(order, "status") != 1) {
            throw new Fail(400, "订单不是待支付状态");
        }
        order.addProperty("pay_type", c.i("pay_type"));
        String no = str(order, "order_no");
        String sign = Integer.toHexString((no + c.i("pay_type")).hashCode());
        return o("appid", "wx-stub", "partnerid", "stub-partner", "prepayid", "prepay-" + no, "package", "Sign=WXPay",
                "noncestr", s.newToken(), "timestamp", String.valueOf(now()), "sign", sign,
                "orderSign", "out_trade_no=" + no + "&total_amount=" + str(order, "order_amount") + "&sign=" + sign,
                "order_no", no, "remaining_time", PAY_SECONDS);
    }

    // ---- dance cards ----

    static List<JsonObject> packagesOf(StubServer s, int shopId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pack : s.t("packages")) {
            for (JsonElement id : pack.getAsJsonArray("shop_ids")) {
                if (id.getAsInt() == shopId) {
                    list.add(pack);
                }
            }
        }
        return list;
    }

    private static List<JsonObject> packages(StubServer s, List<JsonObject> packs) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pack : packs) {
            list.add(packageView(s, pack));
        }
        return list;
    }

    private static JsonObject total(List<JsonObject> list) {
        return o("total", list.size(), "list", list);
    }

    private static JsonObject packageView(StubServer s, JsonObject pack) {
        JsonObject view = pack.deepCopy();
        view.remove("shop_ids");
        view.addProperty("course_packages_id", num(pack, "id"));
        view.addProperty("is_available", true);
        List<String> shops = new ArrayList<>();
        for (JsonElement id : pack.getAsJsonArray("shop_ids")) {
            shops.add(str(s.need("shops", id.getAsInt()), "name"));
        }
        view.addProperty("shop_name", String.join("、", shops));
        return view;
    }

    private static JsonObject myCard(StubServer s, Call c, int id) {
        JsonObject card = s.first("user_cards", "id", id, "user_id", num(c.me(), "id"));
        if (card == null) {
            throw new Fail(404, "舞卡不存在");
        }
        return card;
    }

    /** Used up (counted cards) or past its expiry. */
    private static boolean spent(JsonObject card) {
        return (num(card, "times") > 0 && num(card, "residual_times") <= 0)
                || (card.get("is_activated").getAsBoolean() && now() > num(card, "expire_time"));
    }

    private static boolean cardUsable(JsonObject card) {
        return card.get("is_activated").getAsBoolean() && !spent(card);
    }

    /** The user's unspent cards valid at the class's studio. */
    private static List<JsonObject> cardsFor(StubServer s, int userId, JsonObject course) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject card : s.where("user_cards", "user_id", userId)) {
            if (!spent(card) && packagesOf(s, num(course, "shop_id")).contains(s.need("packages", num(card, "package_id")))) {
                list.add(card);
            }
        }
        return list;
    }

    /** The DanceCardInfo of a user's card. */
    private static JsonObject cardView(StubServer s, JsonObject card) {
        JsonObject view = packageView(s, s.need("packages", num(card, "package_id")));
        for (String field : new String[]{"id", "residual_times", "create_time", "is_activated", "activated_time",
                "expire_time", "available_freeze_times", "available_delay_times"}) {
            if (card.has(field)) {
                view.add(field, card.get(field));
            }
        }
        view.addProperty("residual_times", num(card, "times") > 0 ? String.valueOf(num(card, "residual_times")) : "不限");
        view.addProperty("user_course_packages_id", num(card, "id"));
        view.addProperty("times_limit", num(card, "times") == 0);
        view.addProperty("is_available", cardUsable(card) || !card.get("is_activated").getAsBoolean());
        view.addProperty("is_freeze", false);
        view.addProperty("is_delay", false);
        return view;
    }
}
