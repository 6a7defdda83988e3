/*
 * Stand-in for the app's backend services: the state and the answers of the backend stand-in
 * (see StubServer). This is a stand-in. State is in memory, seeded from seed.json; every answer is
 * computed from that state and from the request. "@files/x" in seed strings becomes a URL
 * on this server; "startMin"/"endMin" become epoch-ms "startTime"/"endTime" relative to load time;
 * a coupon's "expireDays" becomes its "expireTime".
 * Update check (tenant/api/app/update) answers data {version, information, isForce, url};
 * url (the apk) is "" when the app's version is current.
 */
package com.xy103.stub.server;

import com.xy103.stub.server.StubServer.Fail;
import com.xy103.stub.server.StubServer.Req;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Api {
    private final String base;
    private final long loadTime = System.currentTimeMillis();
    private final JSONObject tenant, appUpdate;
    private final JSONArray banners;
    private final List<JSONObject> members, professions, teachers, courses, openLessons, comments, news,
            subjects, papers, couponTpls;
    private final Map<Integer, JSONObject> lessons = new HashMap<>();   // chapter and open lessons by id
    private final Map<Integer, JSONObject> questions = new HashMap<>(); // simple and case questions by id
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Object[]> sms = new HashMap<>();          // phone -> {code, sentAt, used}
    private final List<JSONObject> memberCoupons = new ArrayList<>(), orders = new ArrayList<>(),
            bookings = new ArrayList<>(), records = new ArrayList<>(), exams = new ArrayList<>(),
            collects = new ArrayList<>(), feedbacks = new ArrayList<>();
    private final Random random = new Random();
    private int seq = 10000;

    Api(String seedText, String base) throws JSONException {
        this.base = base;
        JSONObject seed = (JSONObject) resolve(new JSONObject(seedText));
        tenant = seed.getJSONObject("tenant");
        appUpdate = seed.getJSONObject("appUpdate");
        banners = seed.getJSONArray("banners");
        members = list(seed.getJSONArray("members"));
        professions = list(seed.getJSONArray("professions"));
        teachers = list(seed.getJSONArray("teachers"));
        courses = list(seed.getJSONArray("courses"));
        openLessons = list(seed.getJSONArray("openLessons"));
        comments = list(seed.getJSONArray("comments"));
        news = list(seed.getJSONArray("news"));
        subjects = list(seed.getJSONArray("subjects"));
        papers = list(seed.getJSONArray("papers"));
        couponTpls = list(seed.getJSONArray("coupons"));
        for (JSONObject c : courses)
            for (JSONObject ch : list(c.getJSONArray("chapters")))
                for (JSONObject l : list(ch.getJSONArray("lessons"))) {
                    l.put("clsId", c.getInt("id")).put("chapterName", ch.getString("name"));
                    lessons.put(l.getInt("id"), l);
                }
        for (JSONObject l : openLessons) lessons.put(l.getInt("id"), l);
        for (JSONObject p : papers) {
            for (JSONObject q : list(p.optJSONArray("qbQuSimples"))) questions.put(q.getInt("id"), q.put("paperId", p.getInt("id")));
            for (JSONObject q : list(p.optJSONArray("qbQuCases"))) questions.put(q.getInt("id"), q.put("paperId", p.getInt("id")).put("type", "5"));
        }
        JSONObject f = seed.getJSONObject("files");
        for (Iterator<String> it = f.keys(); it.hasNext(); ) {
            String k = it.next();
            files.put(k, f.getString(k).getBytes(StandardCharsets.UTF_8));
        }
        for (JSONObject mc : list(seed.getJSONArray("memberCoupons")))
            bindCoupon(mc.getInt("memberId"), tpl(mc.getString("no")));
    }

    // ---------------------------------------------------------------- routes

    void routes(StubServer s) {
        String T = "tenant/api/";
        // sign-in service
        s.route("POST", "uaa/sms", r -> sendSms(r.s("mobile") != null ? r.s("mobile") : r.s("phone"), r.s("type")));
        s.route("GET", T + "members/auth/registered/{identity}", r -> {
            if (memberByPhone(r.s("identity")) != null) throw new Fail(302, "当前手机号已注册");
            return sendSms(r.s("identity"), "1");
        });
        s.route("POST", T + "members/auth", this::register);
        s.route("POST", "uaa/auth/token/phone", r -> {
            JSONObject m = memberByPhone(r.s("phoneNumber"));
            if (m == null || !m.getString("password").equals(r.s("password"))) throw new Fail(400, "手机号或密码错误");
            return token(m);
        });
        s.route("POST", "uaa/auth/token/phone_code", r -> {
            JSONObject m = memberByPhone(r.s("phoneNumber"));
            if (m == null) throw new Fail(400, "该手机号未注册");
            checkCode(r.s("phoneNumber"), r.s("code"));
            return token(m);
        });
        s.route("POST", "uaa/auth/member/reset_password", r -> {
            JSONObject m = memberByPhone(r.s("identity"));
            if (m == null) throw new Fail(400, "该手机号未注册");
            if (empty(r.s("password"))) throw new Fail(400, "请输入密码");
            checkCode(r.s("identity"), r.s("code"));
            m.put("password", r.s("password"));
            return null;
        });
        // tenant and home
        s.route("GET", T + "tenant/domain", r -> {
            String d = r.s("domain");
            if (d == null || !d.equalsIgnoreCase(tenant.getString("domain"))) throw new Fail(404, "没有查询到该租户");
            return o("no", tenant.get("no"), "shortName", tenant.get("shortName"), "name", tenant.get("name"), "domain", tenant.get("domain"));
        });
        s.route("GET", T + "home/category", r -> arr(professions));
        s.route("GET", T + "home/banner", r -> banners);
        s.route("GET", T + "home/course/{professionId}", r -> {
            int pid = r.i("professionId", 0);
            List<JSONObject> live = new ArrayList<>(), sys = new ArrayList<>(), free = new ArrayList<>();
            for (JSONObject l : openLessons) if (l.getInt("professionId") == pid) live.add(openLessonInfo(l, r.memberId));
            for (JSONObject c : courses) if (c.getInt("professionId") == pid)
                (c.optBoolean("free") ? free : sys).add(c.optBoolean("free") ? freeCourseInfo(c) : courseInfo(c, r.memberId));
            return o("lessionList", arr(live), "systemCourseList", arr(sys), "freeCourseList", arr(free));
        });
        s.route("GET", T + "site_news", r -> {
            List<JSONObject> out = new ArrayList<>();
            int type = r.i("type", 0);
            for (JSONObject n : news)
                if (n.getInt("collegeId") == r.i("collegeId", 0) && (type == 0 || n.getInt("type") == type))
                    out.add(o("id", n.get("id"), "title", n.get("title"), "source", n.get("source"), "createTime", n.get("createTime"),
                            "coverPath", n.opt("coverPath"), "type", n.get("type")));
            return page(out, r);
        });
        s.route("GET", T + "site_news/{id}", r -> {
            JSONObject n = find(news, r.i("id", 0), "资讯不存在");
            return o("id", n.get("id"), "title", n.get("title"), "source", n.get("source"), "createTime", n.get("createTime"), "content", n.get("content"));
        });
        // courses
        s.route("GET", T + "cls_info/sys_course", r -> page(courseList(r, false), r));
        s.route("GET", T + "cls_info/free_course", r -> page(courseList(r, true), r));
        s.route("GET", T + "cls_info/system_cls", r -> {
            int mid = r.member();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : courses) if (bought(mid, c.getInt("id"))) {
                int total = 0, seen = 0;
                for (JSONObject l : lessons.values()) if (l.optInt("clsId") == c.getInt("id")) {
                    total++;
                    if (watched(mid, l.getInt("id")) > 0) seen++;
                }
                out.add(o("id", c.get("id"), "name", c.get("name"), "coverPath", c.get("coverPath"), "percent", total == 0 ? 0 : seen * 100 / total));
            }
            return arr(out);
        });
        s.route("GET", T + "cls_info/{id}", r -> courseInfo(course(r.i("id", 0)), r.memberId));
        s.route("GET", T + "cls_lesson/lesson_catalogue", r -> {
            JSONObject c = course(r.i("clsId", 0));
            List<JSONObject> out = new ArrayList<>();
            Integer last = lastWatched(r.memberId, c.getInt("id"));
            for (JSONObject ch : list(c.getJSONArray("chapters"))) {
                List<JSONObject> ls = new ArrayList<>();
                int sort = 0;
                for (JSONObject l : list(ch.getJSONArray("lessons"))) {
                    int id = l.getInt("id");
                    ls.add(o("id", id, "name", l.get("name"), "form", form(l), "duration", duration(l),
                            "startTime", l.optString("startTime", "0"), "endTime", l.optString("endTime", "0"),
                            "teacherId", l.optInt("teacherId"), "listenCount", l.optInt("listenCount") + listens(id),
                            "watchTime", r.memberId == null ? 0 : watched(r.memberId, id), "lastWatch", last != null && last == id,
                            "sort", ++sort, "professionId", c.get("professionId"), "type", form(l), "paperId", "",
                            "replayNo", l.optString("classId"), "roomNo", l.optString("roomId"), "preEnterTime", l.optString("startTime", "0"),
                            "courseWareId", 0, "teachFileId", 0));
                }
                out.add(o("name", ch.get("name"), "lessons", arr(ls)));
            }
            return arr(out);
        });
        s.route("GET", T + "cls_cls_material/{clsId}", r -> {
            JSONObject c = course(r.i("clsId", 0));
            checkAccess(r, c);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : list(c.optJSONArray("materials")))
                out.add(o("name", m.get("name"), "coverPath", m.opt("coverPath"), "filePath", base + "files/" + m.getString("file"),
                        "fileSize", files.containsKey(m.getString("file")) ? files.get(m.getString("file")).length : 0));
            return arr(out);
        });
        s.route("GET", T + "cls_lesson/calendar", r -> {
            int mid = r.member();
            List<JSONObject> out = new ArrayList<>();
            SimpleDateFormat ym = new SimpleDateFormat("yyyy-M");
            String want = r.i("year", 0) + "-" + r.i("month", 0);
            for (JSONObject l : lessons.values()) {
                if (!l.has("startTime")) continue;
                int cls = l.optInt("clsId");
                boolean mine = cls > 0 ? bought(mid, cls) : booking(mid, l.getInt("id")) != null;
                if (!mine || !ym.format(new Date(l.getLong("startTime"))).equals(want)) continue;
                long now = System.currentTimeMillis();
                out.add(o("name", l.get("name"), "clsName", cls > 0 ? course(cls).get("name") : "公开课", "chapterName", l.optString("chapterName", "公开课"),
                        "form", form(l), "duration", duration(l), "startTime", l.get("startTime"), "replayNo", l.optString("classId"),
                        "status", now > l.getLong("endTime") ? 2 : now >= l.getLong("startTime") ? 1 : 0));
            }
            return arr(out);
        });
        s.route("GET", T + "teacher_info/list/{clsId}", r -> {
            List<JSONObject> out = new ArrayList<>();
            JSONArray ids = course(r.i("clsId", 0)).getJSONArray("teacherIds");
            for (int i = 0; i < ids.length(); i++) out.add(teacher(ids.getInt(i)));
            return page(out, r).put("totalCount", out.size());
        });
        s.route("GET", T + "teacher_info/detail/{teacherId}", r -> teacher(r.i("teacherId", 0)));
        s.route("GET", T + "cls_comment/list/{clsId}", r -> {
            int cls = r.i("clsId", 0);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : comments) if (c.getInt("clsId") == cls) out.add(c);
            return page(out, r).put("totalCount", out.size());
        });
        // classroom
        s.route("GET", T + "classroom/{lessonId}/demand", r -> {
            JSONObject l = lesson(r, "videoId", "该课时不是点播课");
            return o("partnerId", tenant.getInt("partnerId"), "token", "vod-" + l.get("videoId") + "-" + r.member(), "videoId", l.get("videoId"));
        });
        s.route("GET", T + "classroom/{lessonId}/live", r -> {
            JSONObject l = lesson(r, "roomId", "该课时没有直播间");
            if (System.currentTimeMillis() > l.getLong("endTime")) throw new Fail(400, "直播已结束");
            JSONObject m = member(r.member());
            return o("roomId", l.get("roomId"), "userNumber", String.valueOf(m.getInt("id")), "userName", m.get("nickname"),
                    "userAvatar", m.optString("avatarPath"), "sign", "sign-" + l.get("roomId") + "-" + m.getInt("id"), "groupId", 0, "url", "");
        });
        s.route("GET", T + "classroom/{lessonId}/playback", r -> {
            JSONObject l = lesson(r, "classId", "暂无回放");
            if (System.currentTimeMillis() < l.getLong("endTime")) throw new Fail(400, "暂无回放");
            return o("classId", l.get("classId"), "token", "pb-" + l.get("classId") + "-" + r.member());
        });
        s.route("GET", T + "cls_lesson/{id}/materials", r -> {
            r.params.put("lessonId", r.s("id"));
            JSONObject l = lesson(r, "id", "课时不存在");
            return new JSONObject().put("courseWarePath", l.has("courseWare") ? base + "files/" + l.getString("courseWare") : JSONObject.NULL)
                    .put("teachFilePath", JSONObject.NULL);
        });
        s.route("POST", T + "member_cls_record", r -> {
            int mid = r.member();
            JSONObject l = lessons.get(r.i("lessonId", 0));
            if (l == null || l.optInt("clsId") == 0) throw new Fail(404, "课时不存在");
            records.add(o("memberId", mid, "lessonId", l.get("id"), "clsId", l.get("clsId"), "duration", Math.max(0, r.i("duration", 0)),
                    "breakpointTime", r.s("breakpointTime"), "time", System.currentTimeMillis()));
            return null;
        });
        s.route("GET", T + "member_cls_record", r -> {
            int mid = r.member();
            Map<Integer, JSONObject> rows = new LinkedHashMap<>();
            for (int i = records.size() - 1; i >= 0; i--) {
                JSONObject rec = records.get(i);
                if (rec.getInt("memberId") != mid || rows.containsKey(rec.getInt("lessonId"))) continue;
                JSONObject l = lessons.get(rec.getInt("lessonId")), c = course(l.getInt("clsId"));
                rows.put(l.getInt("id"), o("lessonName", l.get("name"), "chaperName", l.get("chapterName"), "clsName", c.get("name"),
                        "duration", watched(mid, l.getInt("id")), "free", c.optBoolean("free"), "majorName", professionName(c.getInt("professionId")),
                        "path", c.get("coverPath")));
            }
            return page(new ArrayList<>(rows.values()), r);
        });
        // open lessons and bookings
        s.route("GET", T + "cls_lesson/public", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject l : openLessons) if (l.getInt("professionId") == r.i("professionId", 0)) out.add(openLessonInfo(l, r.memberId));
            return page(out, r);
        });
        s.route("POST", T + "cls_open_booking/lesson/{lessonId}", r -> {
            int mid = r.member(), id = r.i("lessonId", 0);
            if (!openLessons.contains(lessons.get(id))) throw new Fail(404, "公开课不存在");
            if (booking(mid, id) != null) throw new Fail(400, "已预约该公开课");
            bookings.add(o("id", ++seq, "memberId", mid, "lessonId", id, "createTime", now()));
            return null;
        });
        s.route("DELETE", T + "cls_open_booking/lesson/{lessonId}", r -> {
            JSONObject b = booking(r.member(), r.i("lessonId", 0));
            if (b == null) throw new Fail(400, "未预约该公开课");
            bookings.remove(b);
            return null;
        });
        s.route("GET", T + "cls_open_booking", r -> {
            int mid = r.member();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject b : bookings) if (b.getInt("memberId") == mid) mine.add(b);
            mine.sort((a, b) -> Long.compare(lessons.get(b.optInt("lessonId")).optLong("startTime"), lessons.get(a.optInt("lessonId")).optLong("startTime")));
            JSONArray pageRows = page(mine, r).getJSONArray("list");
            Map<String, List<JSONObject>> byDay = new LinkedHashMap<>();
            JSONObject m = member(mid);
            for (int i = 0; i < pageRows.length(); i++) {
                JSONObject b = pageRows.getJSONObject(i), l = lessons.get(b.getInt("lessonId")), t = teacher(l.getInt("teacherId"));
                String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(l.getLong("startTime")));
                byDay.computeIfAbsent(day, k -> new ArrayList<>()).add(o("id", b.get("id"), "lessonId", l.get("id"), "lessonName", l.get("name"),
                        "form", form(l), "startTime", l.get("startTime"), "endTime", l.get("endTime"), "teacherName", t.get("name"),
                        "teacherAvatarPath", t.get("avatarPath"), "totalMemberCount", subscribers(l), "createTime", b.get("createTime"),
                        "updateTime", b.get("createTime"), "createBy", mid, "updateBy", mid, "memberNickName", m.get("nickname"),
                        "memberRealName", m.get("nickname"), "memberPhoneNumber", m.get("phone"), "tenantName", tenant.get("shortName")));
            }
            List<JSONObject> out = new ArrayList<>();
            for (Map.Entry<String, List<JSONObject>> e : byDay.entrySet()) out.add(o("baseDate", e.getKey(), "clsOpenBookings", arr(e.getValue())));
            return o("list", arr(out));
        });
        // orders and billing
        s.route("GET", T + "cls_order/cls/{clsId}", r -> {
            JSONObject ord = unpaidOrder(r.member(), r.i("clsId", 0));
            return new JSONObject().put("exist", ord != null).put("orderId", ord == null ? JSONObject.NULL : ord.get("id"))
                    .put("orderNo", ord == null ? JSONObject.NULL : ord.get("orderNo"));
        });
        s.route("POST", T + "cls_order", this::createOrder);
        s.route("GET", T + "cls_order/status/{status}", r -> {
            int mid = r.member();
            List<JSONObject> out = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JSONObject ord = orders.get(i);
                if (ord.getInt("memberId") == mid && !ord.optBoolean("deleted") && ord.getString("tradeStatus").equals(r.s("status"))) {
                    JSONObject c = course(ord.getInt("clsId"));
                    out.add(o("id", ord.get("id"), "orderNo", ord.get("orderNo"), "createTime", ord.get("createTime"), "chaperName", c.get("name"),
                            "itemTotal", 1, "payChannel", ord.get("payChannel"), "payOrderNo", ord.get("payOrderNo"), "realAmount", ord.get("realAmount"),
                            "tradeStatus", ord.get("tradeStatus"), "items", new JSONArray().put(o("name", c.get("name"), "coverPath", c.get("coverPath")))));
                }
            }
            return page(out, r);
        });
        s.route("GET", T + "cls_order/{id}", r -> {
            JSONObject ord = order(r), c = course(ord.getInt("clsId"));
            JSONObject mc = ord.getInt("couponId") > 0 ? memberCoupon(ord.getInt("memberId"), ord.getInt("couponId")) : null;
            return o("id", ord.get("id"), "orderNo", ord.get("orderNo"), "createTime", ord.get("createTime"), "amount", ord.get("amount"),
                    "realAmount", ord.get("realAmount"), "tradeStatus", ord.get("tradeStatus"), "couponId", ord.get("couponId"),
                    "payChannel", ord.get("payChannel"), "payOrderNo", ord.get("payOrderNo"),
                    "couponDTO", mc == null ? null : couponInfo(mc),
                    "items", new JSONArray().put(o("name", c.get("name"), "coverPath", c.get("coverPath"))));
        });
        s.route("PUT", T + "cls_order/{id}", r -> {
            JSONObject ord = order(r);
            if (!ord.getString("tradeStatus").equals("2")) throw new Fail(400, "只能关闭未支付的订单");
            ord.put("tradeStatus", "0");
            if (ord.getInt("couponId") > 0) memberCoupon(ord.getInt("memberId"), ord.getInt("couponId")).put("orderNo", "");
            return null;
        });
        s.route("DELETE", T + "cls_order/{id}", r -> {
            JSONObject ord = order(r);
            if (!ord.getString("tradeStatus").equals("0")) throw new Fail(400, "只能删除已关闭的订单");
            ord.put("deleted", true);
            return null;
        });
        s.route("GET", T + "payment/alipay/orderquery", r -> {
            int mid = r.member();
            for (JSONObject ord : orders)
                if (ord.getInt("memberId") == mid && ord.getString("orderNo").equals(r.s("orderNo"))) return "WAIT_BUYER_PAY";
            throw new Fail(404, "订单不存在");
        });
        // coupons
        s.route("POST", T + "cls_coupon/binding", r -> {
            int mid = r.member();
            JSONObject t = bindableTpl(r.s("couponNo"));
            for (JSONObject mc : memberCoupons)
                if (mc.getInt("memberId") == mid && mc.getString("no").equals(t.getString("no"))) throw new Fail(400, "该优惠券已绑定");
            bindCoupon(mid, t);
            return null;
        });
        s.route("GET", T + "cls_coupon/member", r -> {
            int mid = r.member();
            List<JSONObject> out = new ArrayList<>();
            for (int i = memberCoupons.size() - 1; i >= 0; i--) {
                JSONObject mc = memberCoupons.get(i);
                if (mc.getInt("memberId") == mid && status(mc).equals(r.s("type"))) out.add(couponInfo(mc));
            }
            return page(out, r);
        });
        s.route("GET", T + "cls_coupon/for_cls", r -> {
            int mid = r.member(), cls = r.i("clsId", 0);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject mc : memberCoupons)
                if (mc.getInt("memberId") == mid && usable(mc, cls)) out.add(couponInfo(mc));
            return arr(out);
        });
        s.route("POST", T + "cls_coupon/binding_order", r -> {
            int mid = r.member(), cls = r.i("clsId", 0);
            JSONObject t = bindableTpl(r.s("couponNo"));
            if (t.optInt("clsId") > 0 && t.optInt("clsId") != cls) throw new Fail(400, "该优惠券不适用于此课程");
            for (JSONObject mc : memberCoupons)
                if (mc.getInt("memberId") == mid && mc.getString("no").equals(t.getString("no"))) {
                    if (!usable(mc, cls)) throw new Fail(400, "该优惠券已使用");
                    return couponInfo(mc);
                }
            return couponInfo(bindCoupon(mid, t));
        });
        // user centre
        s.route("GET", T + "members/info/personal_center", r -> {
            JSONObject m = member(r.member());
            return o("id", m.get("id"), "nickname", m.get("nickname"), "avatarPath", m.optString("avatarPath"), "signIn", false, "msgNum", 0);
        });
        s.route("PUT", T + "members/info", r -> {
            JSONObject m = member(self(r));
            if (r.get("nickname") != null) {
                if (empty(r.s("nickname"))) throw new Fail(400, "昵称不能为空");
                m.put("nickname", r.s("nickname"));
            }
            if (r.get("avatarPath") != null) m.put("avatarPath", r.s("avatarPath")).put("avatar", r.i("avatar", 0));
            return null;
        });
        s.route("POST", T + "members/info/password_change", r -> {
            JSONObject m = member(self(r));
            if (!m.getString("password").equals(r.s("password"))) throw new Fail(400, "原密码错误");
            if (empty(r.s("newPassword")) || !r.s("newPassword").equals(r.s("confirmPassword"))) throw new Fail(400, "两次密码输入不一致");
            m.put("password", r.s("newPassword"));
            return null;
        });
        s.route("POST", T + "members/info/phone_change", r -> {
            JSONObject m = member(self(r));
            String phone = r.s("phone");
            if (empty(phone)) throw new Fail(400, "请输入手机号");
            if (memberByPhone(phone) != null) throw new Fail(400, "该手机号已被使用");
            checkCode(phone, r.s("code"));
            m.put("phone", phone);
            return null;
        });
        s.route("POST", T + "sys_file/upload", r -> {
            int mid = r.member();
            Object[] part = StubServer.multipartPart(r, "file");
            if (part == null) throw new Fail(400, "没有上传文件");
            int id = ++seq;
            String name = "uploads/" + id + "-" + ((String) part[0]).replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, (byte[]) part[1]);
            System.out.println("[stub-server] member " + mid + " uploaded " + name + " (" + r.s("tableName") + ")");
            return o("id", id, "path", base + "files/" + name);
        });
        s.route("POST", T + "site/feedback", r -> {
            if (empty(r.s("details"))) throw new Fail(400, "请输入反馈内容");
            feedbacks.add(o("memberId", r.member(), "details", r.s("details"), "type", r.s("type"), "createTime", now()));
            return null;
        });
        s.route("GET", T + "app/update", r -> {
            boolean newer = compareVersion(appUpdate.getString("version"), r.s("version")) > 0;
            return o("version", appUpdate.get("version"), "information", newer ? appUpdate.get("information") : "",
                    "isForce", newer && appUpdate.optBoolean("isForce"), "url", newer ? appUpdate.get("url") : "");
        });
        // question bank
        s.route("GET", T + "cls_category/subjectsAccordingToMajor/{professionId}", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject sj : subjects) if (sj.getInt("professionId") == r.i("professionId", 0)) out.add(o("id", sj.get("id"), "name", sj.get("name")));
            return arr(out);
        });
        s.route("GET", T + "qb/exam_record/subject/{subjectId}", r -> {
            int[] st = stats(r.member(), r.i("subjectId", 0));
            return o("answerCount", st[0], "errorCount", st[0] - st[1]);
        });
        s.route("GET", T + "qb/exam_record/statistical", r -> {
            int[] st = stats(r.member(), 0);
            return o("answerCount", st[0], "wrongProportion", st[0] == 0 ? 0 : (st[0] - st[1]) * 100 / st[0]);
        });
        s.route("GET", T + "qb/chapter_paper/subject/{subjectId}", r -> {
            int mid = r.member();
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (JSONObject p : papers) {
                if (p.getInt("subjectId") != r.i("subjectId", 0) || !p.getString("type").equals("1")) continue;
                JSONObject g = groups.computeIfAbsent(p.getString("articleName") + "/" + p.getString("chapterName"), k -> o("articleName",
                        p.opt("articleName"), "chapterName", p.opt("chapterName"), "chapterPapers", new JSONArray()));
                g.getJSONArray("chapterPapers").put(paperRow(mid, p));
            }
            return arr(groups.values());
        });
        s.route("GET", T + "qb/papers", r -> {
            int mid = r.member();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : papers)
                if (p.getInt("subjectId") == r.i("subjectId", 0) && p.getString("type").equals(r.s("type"))) out.add(paperRow(mid, p));
            return page(out, r);
        });
        s.route("GET", T + "qb/papers/{id}", this::paper);
        s.route("POST", T + "qb/exam_record/records", this::submitPaper);
        s.route("POST", T + "qb/qu_collect", r -> {
            int mid = r.member(), qu = r.i("quId", 0);
            if (!questions.containsKey(qu)) throw new Fail(404, "试题不存在");
            if (collect(mid, qu) != null) throw new Fail(400, "已收藏该试题");
            collects.add(o("memberId", mid, "quId", qu, "paperId", questions.get(qu).get("paperId"), "type", r.s("type"), "createTime", now()));
            return null;
        });
        s.route("DELETE", T + "qb/qu_collect", r -> {
            JSONObject c = collect(r.member(), r.i("quId", 0));
            if (c == null) throw new Fail(400, "未收藏该试题");
            collects.remove(c);
            return null;
        });
        s.route("GET", T + "qb/qu_collect", r -> {
            int mid = r.member();
            List<JSONObject> out = new ArrayList<>();
            for (int i = collects.size() - 1; i >= 0; i--) {
                JSONObject c = collects.get(i);
                if (c.getInt("memberId") != mid) continue;
                JSONObject q = questions.get(c.getInt("quId")), p = find(papers, q.getInt("paperId"), "试卷不存在");
                out.add(o("createTime", c.get("createTime"), "paperId", p.get("id"), "paperName", p.get("name"), "paperType", p.get("type"),
                        "quId", q.get("id"), "quTitle", q.get("title"), "type", "5".equals(q.optString("type")) ? 2 : 1));
            }
            return page(out, r);
        });
        s.route("POST", T + "qb/qu/wrong_feedback", r -> {
            if (!questions.containsKey(r.i("quId", 0))) throw new Fail(404, "试题不存在");
            if (empty(r.s("content"))) throw new Fail(400, "请输入纠错内容");
            feedbacks.add(o("memberId", r.member(), "quId", r.i("quId", 0), "quType", r.s("quType"), "type", r.s("type"),
                    "details", r.s("content"), "createTime", now()));
            return null;
        });
    }

    // ---------------------------------------------------------------- sign-in service

    private Object sendSms(String phone, String type) throws JSONException {
        if (empty(phone)) throw new Fail(400, "请输入手机号");
        if ("3".equals(type) && memberByPhone(phone) != null) throw new Fail(400, "该手机号已被使用");
        if ("4".equals(type) && memberByPhone(phone) == null) throw new Fail(400, "该手机号未注册");
        Object[] last = sms.get(phone);
        if (last != null && System.currentTimeMillis() - (Long) last[1] < 60_000) throw new Fail(400, "请勿重复发送");
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(phone, new Object[]{code, System.currentTimeMillis(), false});
        // The code is only printed to the console, where lastSmsCode can also read it back; no
        // text message goes to the phone, as a real sign-in service would send.
        System.out.println("[stub-server] SMS code for " + phone + " (type " + type + "): " + code);
        return null;
    }

    private void checkCode(String phone, String code) {
        Object[] s = phone == null ? null : sms.get(phone);
        if (s == null || code == null || (Boolean) s[2] || !s[0].equals(code.trim())) throw new Fail(400, "验证码错误");
        if (System.currentTimeMillis() - (Long) s[1] > 10 * 60_000) throw new Fail(400, "验证码已过期");
        s[2] = true;
    }

    String feedbacks() {
        synchronized (this) { return arr(feedbacks).toString(); }
    }

    String lastSmsCode(String phone) {
        synchronized (this) {
            Object[] s = sms.get(phone);
            return s == null ? null : (String) s[0];
        }
    }

    private Object register(Req r) throws JSONException {
        String phone = r.s("identity");
        if (empty(phone)) throw new Fail(400, "请输入手机号");
        if (memberByPhone(phone) != null) throw new Fail(302, "当前手机号已注册");
        if (r.s("tenantNo") != null && !r.s("tenantNo").equals(tenant.getString("no"))) throw new Fail(400, "机构不存在");
        if (empty(r.s("password"))) throw new Fail(400, "请输入密码");
        checkCode(phone, r.s("code"));
        members.add(o("id", ++seq, "phone", phone, "password", r.s("password"),
                "nickname", "学员" + phone.substring(Math.max(0, phone.length() - 4)), "avatar", 0, "avatarPath", ""));
        return null;
    }

    private String token(JSONObject m) throws JSONException {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, m.getInt("id"));
        return t;
    }

    Integer memberOf(String auth) {
        if (auth == null) return null;
        synchronized (this) { return tokens.get(auth.replaceFirst("^Bearer\\s+", "").trim()); }
    }

    private int self(Req r) {
        int mid = r.member();
        if (r.get("id") != null && r.i("id", mid) != mid) throw new Fail(403, "无权修改该用户");
        return mid;
    }

    // ---------------------------------------------------------------- courses and lessons

    private List<JSONObject> courseList(Req r, boolean free) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : courses)
            if (c.getInt("professionId") == r.i("professionId", 0) && c.optBoolean("free") == free)
                out.add(free ? freeCourseInfo(c) : courseInfo(c, r.memberId));
        return out;
    }

    private JSONObject courseInfo(JSONObject c, Integer mid) throws JSONException {
        StringBuilder names = new StringBuilder();
        JSONArray ids = c.getJSONArray("teacherIds");
        for (int i = 0; i < ids.length(); i++) names.append(i > 0 ? "、" : "").append(teacher(ids.getInt(i)).getString("name"));
        int paid = 0;
        for (JSONObject ord : orders) if (ord.getInt("clsId") == c.getInt("id") && ord.getString("tradeStatus").equals("1")) paid++;
        return o("id", c.get("id"), "name", c.get("name"), "coverPath", c.get("coverPath"), "price", String.valueOf(c.optInt("price")),
                "imgIntroduce", c.optString("imgIntroduce"), "hasBought", mid != null && bought(mid, c.getInt("id")),
                "buyNumber", c.optInt("buyNumber") + paid, "learnNumber", c.optInt("learnNumber"), "teachers", names.toString());
    }

    private JSONObject freeCourseInfo(JSONObject c) throws JSONException {
        return o("id", c.get("id"), "name", c.get("name"), "coverPath", c.get("coverPath"), "learnNumber", c.optInt("learnNumber"),
                "chaperName", c.getJSONArray("chapters").getJSONObject(0).get("name"), "breakpointTime", "0");
    }

    private JSONObject openLessonInfo(JSONObject l, Integer mid) throws JSONException {
        JSONObject t = teacher(l.getInt("teacherId"));
        return o("id", l.get("id"), "name", l.get("name"), "coverPath", l.get("coverPath"), "form", form(l),
                "startTime", l.get("startTime"), "endTime", l.get("endTime"), "teacherId", t.get("id"), "teacherName", t.get("name"),
                "teacherAvatarPath", t.get("avatarPath"), "subscribeCount", String.valueOf(subscribers(l)),
                "isSubscribe", mid != null && booking(mid, l.getInt("id")) != null);
    }

    /** A seeded form wins; else "video" for recorded lessons; a lesson with times is "replay" once ended with a playback, else "live". */
    private String form(JSONObject l) throws JSONException {
        if (l.has("form")) return l.getString("form");
        if (l.has("videoId")) return "video";
        return System.currentTimeMillis() >= l.getLong("endTime") && l.has("classId") ? "replay" : "live";
    }

    private int duration(JSONObject l) throws JSONException {
        return l.has("duration") ? l.getInt("duration") : (int) ((l.getLong("endTime") - l.getLong("startTime")) / 1000);
    }

    private JSONObject course(int id) { return find(courses, id, "课程不存在"); }

    private JSONObject teacher(int id) { return find(teachers, id, "讲师不存在"); }

    private String professionName(int pid) throws JSONException {
        for (JSONObject p : professions) if (p.getInt("professionId") == pid) return p.getString("professionName");
        return "";
    }

    /** The lesson named by the "lessonId" parameter, which must have {@code key}; a paid course's lessons need a paid order. */
    private JSONObject lesson(Req r, String key, String missing) throws JSONException {
        r.member();
        JSONObject l = lessons.get(r.i("lessonId", 0));
        if (l == null) throw new Fail(404, "课时不存在");
        if (!l.has(key)) throw new Fail(400, missing);
        if (l.optInt("clsId") > 0) checkAccess(r, course(l.getInt("clsId")));
        return l;
    }

    private void checkAccess(Req r, JSONObject c) throws JSONException {
        if (!c.optBoolean("free") && !bought(r.member(), c.getInt("id"))) throw new Fail(403, "请先购买该课程");
    }

    private boolean bought(int mid, int clsId) throws JSONException {
        for (JSONObject ord : orders)
            if (ord.getInt("memberId") == mid && ord.getInt("clsId") == clsId && ord.getString("tradeStatus").equals("1")) return true;
        return false;
    }

    private int watched(int mid, int lessonId) throws JSONException {
        int sum = 0;
        for (JSONObject rec : records) if (rec.getInt("memberId") == mid && rec.getInt("lessonId") == lessonId) sum += rec.getInt("duration");
        return sum;
    }

    private int listens(int lessonId) throws JSONException {
        int n = 0;
        for (JSONObject rec : records) if (rec.getInt("lessonId") == lessonId) n++;
        return n;
    }

    private Integer lastWatched(Integer mid, int clsId) throws JSONException {
        for (int i = records.size() - 1; mid != null && i >= 0; i--)
            if (records.get(i).getInt("memberId") == mid && records.get(i).getInt("clsId") == clsId) return records.get(i).getInt("lessonId");
        return null;
    }

    private JSONObject booking(int mid, int lessonId) throws JSONException {
        for (JSONObject b : bookings) if (b.getInt("memberId") == mid && b.getInt("lessonId") == lessonId) return b;
        return null;
    }

    private int subscribers(JSONObject l) throws JSONException {
        int n = l.optInt("subscribeCount");
        for (JSONObject b : bookings) if (b.getInt("lessonId") == l.getInt("id")) n++;
        return n;
    }

    // ---------------------------------------------------------------- orders and coupons

    private Object createOrder(Req r) throws JSONException {
        int mid = r.member();
        JSONObject c = course(r.i("clsId", 0));
        if (c.optBoolean("free")) throw new Fail(400, "免费课程无需购买");
        if (bought(mid, c.getInt("id"))) throw new Fail(400, "您已购买该课程");
        if (unpaidOrder(mid, c.getInt("id")) != null) throw new Fail(400, "存在未支付的订单");
        int amount = c.getInt("price"), real = amount, couponId = r.i("couponId", 0);
        JSONObject mc = null;
        if (couponId > 0) {
            mc = memberCoupon(mid, couponId);
            if (!usable(mc, c.getInt("id"))) throw new Fail(400, "优惠券不可用");
            real = discounted(tpl(mc.getString("no")), amount);
        }
        int id = ++seq;
        String no = "E" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
        orders.add(o("id", id, "orderNo", no, "memberId", mid, "clsId", c.get("id"), "amount", amount, "realAmount", real,
                "couponId", couponId > 0 ? couponId : 0, "tradeStatus", "2", "createTime", now(), "payChannel", "", "payOrderNo", ""));
        if (mc != null) mc.put("orderNo", no);
        return o("orderId", id, "orderNo", no, "price", real);
    }

    void markPaid(int orderId) {
        synchronized (this) {
            try {
                JSONObject ord = find(orders, orderId, "订单不存在");
                if (!ord.getString("tradeStatus").equals("2")) throw new IllegalStateException("order " + orderId + " is not unpaid");
                ord.put("tradeStatus", "1").put("payChannel", "1").put("payOrderNo", "PAY" + ord.getString("orderNo"));
                if (ord.getInt("couponId") > 0) memberCoupon(ord.getInt("memberId"), ord.getInt("couponId")).put("status", "3");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private JSONObject unpaidOrder(int mid, int clsId) throws JSONException {
        for (JSONObject ord : orders)
            if (ord.getInt("memberId") == mid && ord.getInt("clsId") == clsId && ord.getString("tradeStatus").equals("2")) return ord;
        return null;
    }

    private JSONObject order(Req r) throws JSONException {
        JSONObject ord = find(orders, r.i("id", 0), "订单不存在");
        if (ord.getInt("memberId") != r.member() || ord.optBoolean("deleted")) throw new Fail(404, "订单不存在");
        return ord;
    }

    /** Price after a coupon: type 1 full-reduction (needs price >= condition), 2 straight reduction, 3 discount in tenths. */
    static int discounted(JSONObject tpl, int price) throws JSONException {
        int v = tpl.getInt("price"), out;
        switch (tpl.getString("type")) {
            case "1":
                if (price < Integer.parseInt(tpl.getString("usageCondition"))) throw new Fail(400, "未满足使用条件");
                out = price - v;
                break;
            case "2": out = price - v; break;
            default: out = price * v / 10;
        }
        return Math.max(0, out);
    }

    private JSONObject tpl(String no) {
        for (JSONObject t : couponTpls) if (t.optString("no").equalsIgnoreCase(no == null ? "" : no.trim())) return t;
        throw new Fail(404, "优惠券不存在");
    }

    private JSONObject bindableTpl(String no) throws JSONException {
        if (empty(no)) throw new Fail(400, "请输入优惠券编码");
        JSONObject t = tpl(no);
        if (!t.optBoolean("bindable")) throw new Fail(404, "优惠券不存在");
        if (System.currentTimeMillis() > t.getLong("expireAt")) throw new Fail(400, "该优惠券已过期");
        return t;
    }

    private JSONObject bindCoupon(int mid, JSONObject t) throws JSONException {
        JSONObject mc = o("id", ++seq, "memberId", mid, "no", t.get("no"), "status", "2", "orderNo", "", "createTime", day(System.currentTimeMillis()));
        memberCoupons.add(mc);
        return mc;
    }

    private JSONObject memberCoupon(int mid, int id) throws JSONException {
        JSONObject mc = find(memberCoupons, id, "优惠券不存在");
        if (mc.getInt("memberId") != mid) throw new Fail(404, "优惠券不存在");
        return mc;
    }

    /** "2" unused, "3" used, "4" expired. */
    private String status(JSONObject mc) throws JSONException {
        if (mc.getString("status").equals("2") && System.currentTimeMillis() > tpl(mc.getString("no")).getLong("expireAt")) return "4";
        return mc.getString("status");
    }

    private boolean usable(JSONObject mc, int clsId) throws JSONException {
        int scope = tpl(mc.getString("no")).optInt("clsId");
        return status(mc).equals("2") && mc.getString("orderNo").isEmpty() && (scope == 0 || scope == clsId);
    }

    private JSONObject couponInfo(JSONObject mc) throws JSONException {
        JSONObject t = tpl(mc.getString("no"));
        int scope = t.optInt("clsId");
        return o("id", mc.get("id"), "memberId", mc.get("memberId"), "no", t.get("no"), "name", t.get("name"), "type", t.get("type"),
                "price", t.get("price"), "usageCondition", t.optString("usageCondition", "0"), "privilege", t.optString("privilege"),
                "discount", t.getString("type").equals("3") ? t.get("price").toString() : "", "usageTimes", 1, "status", status(mc),
                "createTime", mc.get("createTime"), "expireTime", t.get("expireTime"), "orderNo", mc.get("orderNo"),
                "cls", scope > 0 ? course(scope).get("name") : "全部课程", "college", tenant.get("shortName"), "createName", tenant.get("shortName"),
                "specialty", "", "usageScope", scope > 0 ? "2" : "1", "usageScopeId", scope > 0 ? String.valueOf(scope) : "");
    }

    // ---------------------------------------------------------------- question bank

    private JSONObject paperRow(int mid, JSONObject p) throws JSONException {
        return o("paperId", p.get("id"), "paperName", p.get("name"), "sectionName", p.optString("sectionName", p.getString("name")),
                "solveType", lastExam(mid, p.getInt("id")) == null ? "start" : "show");
    }

    private Object paper(Req r) throws JSONException {
        int mid = r.member();
        JSONObject p = find(papers, r.i("id", 0), "试卷不存在");
        JSONObject last = lastExam(mid, p.getInt("id"));
        JSONObject answers = last == null || "true".equals(r.s("deleteRecord")) ? new JSONObject() : last.getJSONObject("answers");
        JSONArray simples = new JSONArray(), cases = new JSONArray(), types = new JSONArray();
        Map<String, Boolean> seenTypes = new LinkedHashMap<>();
        for (JSONObject q : list(p.optJSONArray("qbQuSimples"))) {
            JSONObject copy = new JSONObject(q.toString()).put("isCollected", collect(mid, q.getInt("id")) != null);
            String qid = String.valueOf(q.getInt("id"));
            if (answers.has(qid)) copy.put("result", answers.getString(qid));
            simples.put(copy);
            if (seenTypes.put(q.getString("type"), true) == null)
                types.put(o("type", q.get("type"), "title", q.getString("type").equals("1") ? "单选题" : q.getString("type").equals("2") ? "多选题" : "简答题", "score", 2));
        }
        for (JSONObject q : list(p.optJSONArray("qbQuCases")))
            cases.put(new JSONObject(q.toString()).put("isCollected", collect(mid, q.getInt("id")) != null));
        return o("id", p.get("id"), "paperId", p.get("id"), "paperQuCount", simples.length() + cases.length(), "quCount", simples.length(),
                "rightQuCount", last == null ? 0 : last.get("right"), "result", last == null ? "" : last.get("right") + "/" + last.get("quCount"),
                "time", last == null ? "0" : String.valueOf(last.get("time")), "qbPaperQuTypes", types, "qbQuSimples", simples, "qbQuCases", cases);
    }

    /** Scores a submitted paper against the stored answers (the client's isRight is not trusted). */
    private Object submitPaper(Req r) throws JSONException {
        int mid = r.member();
        JSONObject p = find(papers, r.i("paperId", 0), "试卷不存在");
        JSONArray sent = r.body.optJSONArray("qbQuSimples");
        if (sent == null && r.body.optJSONObject("qbQuSimples") != null) sent = r.body.getJSONObject("qbQuSimples").optJSONArray("values");
        JSONObject answers = new JSONObject();
        int answered = 0, right = 0;
        for (JSONObject a : list(sent)) {
            JSONObject q = questions.get(a.optInt("id"));
            String result = a.optString("result", "");
            if (q == null || q.getInt("paperId") != p.getInt("id") || "5".equals(q.optString("type")) || result.isEmpty()) continue;
            answers.put(String.valueOf(q.getInt("id")), result);
            answered++;
            if (result.equals(q.optString("answer"))) right++;
        }
        exams.add(o("memberId", mid, "paperId", p.get("id"), "subjectId", p.get("subjectId"), "answers", answers, "answered", answered,
                "right", right, "quCount", list(p.optJSONArray("qbQuSimples")).size(), "time", r.i("time", 0), "createTime", now()));
        return null;
    }

    private JSONObject lastExam(int mid, int paperId) throws JSONException {
        for (int i = exams.size() - 1; i >= 0; i--)
            if (exams.get(i).getInt("memberId") == mid && exams.get(i).getInt("paperId") == paperId) return exams.get(i);
        return null;
    }

    /** {answered, right} over the member's submissions, for one subject or all (subjectId 0). */
    private int[] stats(int mid, int subjectId) throws JSONException {
        int[] st = new int[2];
        for (JSONObject e : exams)
            if (e.getInt("memberId") == mid && (subjectId == 0 || e.getInt("subjectId") == subjectId)) {
                st[0] += e.getInt("answered");
                st[1] += e.getInt("right");
            }
        return st;
    }

    private JSONObject collect(int mid, int quId) throws JSONException {
        for (JSONObject c : collects) if (c.getInt("memberId") == mid && c.getInt("quId") == quId) return c;
        return null;
    }

    // ---------------------------------------------------------------- members and files

    private JSONObject memberByPhone(String phone) throws JSONException {
        for (JSONObject m : members) if (m.getString("phone").equals(phone)) return m;
        return null;
    }

    private JSONObject member(int id) { return find(members, id, "用户不存在"); }

    byte[] file(String name) { return files.get(name); }

    // ---------------------------------------------------------------- helpers

    /** Seed values: "@files/x" becomes base+"files/x"; startMin/endMin become startTime/endTime; expireDays becomes expireAt/expireTime. */
    private Object resolve(Object v) throws JSONException {
        if (v instanceof String) return ((String) v).replace("@files/", base + "files/");
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.length(); i++) a.put(i, resolve(a.get(i)));
        } else if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) keys.add(it.next());
            for (String k : keys) {
                Object x = resolve(o.get(k));
                if (k.equals("startMin") || k.equals("endMin"))
                    o.put(k.replace("Min", "Time"), String.valueOf(loadTime + o.getLong(k) * 60_000L));
                else if (k.equals("expireDays")) {
                    long at = loadTime + o.getLong(k) * 86_400_000L;
                    o.put("expireAt", at).put("expireTime", day(at));
                } else o.put(k, x);
            }
        }
        return v;
    }

    private static JSONObject find(List<JSONObject> in, int id, String missing) {
        for (JSONObject x : in) if (x.optInt("id") == id) return x;
        throw new Fail(404, missing);
    }

    /** One page of rows as {"list": [...]}; page 0 and 1 are both the first page. */
    private static JSONObject page(List<JSONObject> all, Req r) throws JSONException {
        int size = r.i("pageSize", 10) > 0 ? r.i("pageSize", 10) : 10, from = (Math.max(1, r.i("page", 1)) - 1) * size;
        return o("list", arr(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
    }

    static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    static JSONArray arr(Collection<JSONObject> rows) {
        JSONArray a = new JSONArray();
        for (JSONObject x : rows) a.put(x);
        return a;
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) != null) out.add(a.optJSONObject(i));
        return out;
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; }
    }

    private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static String day(long ms) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms)); }
}
