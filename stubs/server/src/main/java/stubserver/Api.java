package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The /chatserver API of the app's backend, answered from state kept in memory and seeded from the
 * JSON files in data/. Replies follow the app's convention {"code":0,"msg":...,"data":...}; the few
 * fields the app reads at the top level are put there. Payments are recorded and stay unpaid.
 */
class Api {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final File uploads;
    final JSONArray anchors;
    final JSONArray dynamics;
    final JSONArray topics;
    final JSONObject places;
    final JSONArray appointments;
    final JSONObject config;
    final JSONObject robot;
    final JSONArray pois;

    final Map<String, JSONObject> users = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Set<String> loggedOff = new HashSet<>();
    final Set<String> attentions = new HashSet<>();
    final Set<String> likes = new HashSet<>();
    final List<JSONObject> userAppointments = new ArrayList<>();
    final Map<String, List<JSONObject>> kefu = new HashMap<>();
    final List<JSONObject> photos = new ArrayList<>();
    final Map<String, TreeSet<LocalDate>> signIns = new HashMap<>();
    final Map<String, JSONObject> telFeeClaims = new HashMap<>();
    final List<JSONObject> orders = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    final Set<String> initSent = new HashSet<>();
    final Map<String, Integer> fetches = new HashMap<>();
    /** The users whose free trial call has been made. */
    final Set<String> trialsUsed = new HashSet<>();
    /** The first-post rewards had: user id and release path. */
    final Set<String> firstPostRewards = new HashSet<>();
    long nextId = 5000001;

    Api(File data, File uploads) throws IOException {
        this.uploads = uploads;
        uploads.mkdirs();
        anchors = JSON.parseArray(read(data, "anchors.json"));
        dynamics = JSON.parseArray(read(data, "dynamics.json"));
        topics = JSON.parseArray(read(data, "topics.json"));
        places = JSON.parseObject(read(data, "places.json"));
        appointments = JSON.parseArray(read(data, "appointments.json"));
        config = JSON.parseObject(read(data, "config.json"));
        robot = JSON.parseObject(read(data, "robot.json"));
        pois = JSON.parseArray(read(data, "pois.json"));
        for (Object u : JSON.parseArray(read(data, "users.json"))) {
            users.put(((JSONObject) u).getString("userid"), (JSONObject) u);
        }
    }

    /**
     * The map host's nearby places (/ws/place/v1/explore, boundary=nearby(lat,lng,radius)): the places of
     * pois.json within the radius, nearest first, each with its distance in metres.
     */
    String nearby(String boundary) {
        // The map service's explore search covers its own place database and pages its results;
        // here only the places of pois.json count, and every match comes back at once.
        Matcher m = Pattern.compile("nearby\\(([-\\d.]+),([-\\d.]+),(\\d+)\\)").matcher(boundary);
        JSONArray found = new JSONArray();
        if (m.matches()) {
            for (Object o : pois) {
                JSONObject poi = (JSONObject) ((JSONObject) o).clone();
                double metres = metres(Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)),
                        poi.getJSONObject("location").getDoubleValue("lat"), poi.getJSONObject("location").getDoubleValue("lng"));
                if (metres <= Double.parseDouble(m.group(3))) {
                    poi.put("_distance", Math.round(metres * 10) / 10.0);
                    found.add(poi);
                }
            }
            found.sort(Comparator.comparingDouble(p -> ((JSONObject) p).getDoubleValue("_distance")));
        }
        JSONObject reply = new JSONObject();
        reply.put("status", m.matches() ? 0 : 310);
        reply.put("data", found);
        return reply.toJSONString();
    }

    /** The great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    static String read(File dir, String name) throws IOException {
        return Files.readString(new File(dir, name).toPath());
    }

    static String ok(Object data) {
        JSONObject r = new JSONObject(true);
        r.put("code", 0);
        r.put("msg", "success");
        r.put("data", data);
        return JSON.toJSONString(r, SerializerFeature.WriteMapNullValue);
    }

    static String fail(String msg) {
        return "{\"code\":1,\"msg\":\"" + msg + "\",\"data\":null}";
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Answers one API path (after /chatserver), or null when there is no such path. */
    synchronized String call(String path, ChatServer.Request req) throws IOException {
        String me = req.param("userid");
        JSONObject user = users.get(me);
        if (path.startsWith("/charge/warning/")) {
            boolean unpaid = orders.stream().anyMatch(o -> me.equals(o.getString("userid")) && "NOTPAY".equals(o.getString("status")));
            JSONObject w = new JSONObject(true);
            w.put("flag", unpaid);
            w.put("msg", unpaid ? "您有未支付的订单，确定要再次充值吗？" : "");
            return ok(w);
        }
        switch (path) {
            // device, settings, app config
            case "/api/device/active":
                return "{\"code\":0,\"msg\":\"success\",\"data\":" + (nextId++) + "}";
            case "/api/activation/info/flow":
                return ok(config.get("activation"));
            case "/api/sys/setting/list": {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, Object> e : config.getJSONObject("settings").entrySet()) {
                    JSONObject pair = new JSONObject(true);
                    pair.put("keys", e.getKey());
                    pair.put("values", e.getValue());
                    list.add(pair);
                }
                return ok(list);
            }
            case "/api/paramConfigV2/getParamConfigValue":
                return ok(config.getJSONObject("params").get(req.param("code")));
            case "/api/appText/getAppTextList": {
                JSONArray list = new JSONArray();
                JSONArray texts = config.getJSONObject("appTexts").getJSONArray(req.param("type"));
                for (int i = 0; texts != null && i < texts.size(); i++) {
                    list.add(new JSONObject().fluentPut("text", texts.get(i)));
                }
                return ok(list);
            }
            case "/api/versionUpdate/getVersionByChannel":
                return ok(config.get("version"));
            case "/api/kefu/hi/info":
                return ok(config.get("kefuHi"));
            case "/api/virtual/push/anchor/ids":
                return ok(config.get("pushIds"));

            // user, login, profile
            case "/api/user/login":
                if (loggedOff.contains(me)) {
                    return "{\"code\":1,\"switch\":\"开\",\"msg\":\"account closed\"}";
                }
                if (user == null) {
                    user = newUser(me.matches("\\d+") ? me : String.valueOf(nextId++));
                    user.put("sex", req.param("sex"));
                }
                return ok(user);
            case "/api/sms/send": {
                // The code goes to this server's log, where an SMS gateway would deliver it.
                String code = String.format("%06d", new java.util.Random().nextInt(1000000));
                smsCodes.put(req.param("phone"), code);
                System.out.println("SMS " + req.param("phone") + " " + code);
                return ok(null);
            }
            case "/api/user/phone/login":
            case "/api/user/phone/bind": {
                String phone = req.param("phone");
                if (!req.param("verifyCode").equals(smsCodes.get(phone))) {
                    return fail("wrong verify code");
                }
                smsCodes.remove(phone);
                if (path.endsWith("bind")) {
                    return update(user, "phone", phone);
                }
                for (JSONObject u : users.values()) {
                    if (phone.equals(u.getString("phone"))) {
                        return ok(u);
                    }
                }
                JSONObject u = newUser(String.valueOf(nextId++));
                u.put("phone", phone);
                return ok(u);
            }
            case "/api/user/info":
                return user == null ? fail("no such user") : ok(user);
            case "/api/user/name/update":
                return update(user, "nickName", req.param("name"));
            case "/api/user/height/update":
                return update(user, "height", req.param("height"));
            case "/api/user/label/update":
                return update(user, "label", req.param("label"));
            case "/api/user/emotion/state/update":
                return update(user, "emotionState", req.param("emotionState"));
            case "/api/user/photo/update":
                return update(user, "photo", req.param("photo"));
            case "/api/user/address/update":
                return update(user, "address", req.param("address"));
            case "/api/user/location/save":
                update(user, "lat", req.param("lat"));
                return update(user, "lng", req.param("lng"));
            case "/api/ip/json":
                return ok(req.remote);
            case "/api/user/logoff": {
                String id = req.param("userId");
                users.remove(id);
                loggedOff.add(id);
                return ok(null);
            }
            case "/api/user/heart":
                return update(user, "heartTime", now());
            case "/api/user/logout":
            case "/api/user/push/select":
            case "/api/msg/push":
            case "/api/msg/push/record/init":
            case "/api/message/record/clear":
                return ok(null);
            case "/api/user/dynamic/release":
            case "/api/user/appointment/release":
                // the first published dynamic's and date's reward the app announces (钻石 +30), once each
                if (user != null && firstPostRewards.add(me + path)) {
                    user.put("coin", user.getIntValue("coin") + 30);
                }
                return ok(null);
            case "/api/user/free/call/query":
                return ok(String.valueOf(users.containsKey(req.param("userId")) && !trialsUsed.contains(req.param("userId"))));

            // anchors
            case "/api/voice/anchor/list":
            case "/api/anchor/video/list":
                return ok(page(anchors, req, 10));
            case "/api/anchor/detail": {
                JSONObject anchor = anchor(req.param("anchorid"));
                if (anchor == null) {
                    return fail("no such anchor");
                }
                JSONObject detail = (JSONObject) anchor.clone();
                detail.put("isAttention", attentions.contains(me + ":" + anchor.getString("userid")) ? "Y" : "N");
                List<JSONObject> own = dynamicsOf(anchor.getString("userid"), me);
                detail.put("dynamicBean", own.isEmpty() ? null : own.get(0));
                return ok(detail);
            }
            case "/api/anchor/info": {
                JSONObject anchor = anchor(me);
                return ok(anchor == null ? null : new JSONObject().fluentPut("anchorType", anchor.get("anchorType")));
            }
            case "/api/anchor/online/state":
            case "/api/anchor/rtm/state": {
                JSONObject anchor = anchor(me);
                JSONObject r = new JSONObject(true);
                r.put("code", 0);
                r.put("msg", "success");
                r.put("onlineState", anchor == null ? "离线" : anchor.getString("onlineState"));
                r.put("rtmState", anchor == null ? "N" : anchor.getString("rtmState"));
                return r.toJSONString();
            }
            case "/api/video/real/anchor": {
                JSONObject anchor = anchor(req.param("virtualAnchorid"));
                Object real = anchor == null ? null : anchor.get("realAnchor");
                return ok(real == null ? null : new JSONObject().fluentPut("anchorid", real));
            }
            case "/api/anchor/push/info": {
                String id = req.param("userid");
                return ok(config.getJSONArray("pushIds").contains(id) ? anchor(id) : null);
            }
            case "/api/anchor/fetch/get": {
                // the online anchors in turn, one for each simulated call of the user; asked at
                // api.chat.example, it is the free trial's call (the experience service), which a user has once
                if ("api.chat.example".equals(req.headers.get("host"))) {
                    trialsUsed.add(me);
                }
                int turn = fetches.merge(me, 1, Integer::sum) - 1;
                return ok(online().get(turn % online().size()));
            }
            case "/api/anchor/fetch/getTextSimulation":
                return ok(online());
            case "/api/attention/add":
                attentions.add(me + ":" + req.param("friendid"));
                return ok(null);
            case "/api/attention/cancel":
                attentions.remove(me + ":" + req.param("friendid"));
                return ok(null);

            // dynamics and topics
            case "/api/dynamic/list": {
                List<JSONObject> list = new ArrayList<>();
                String topicId = req.param("topicId");
                for (int i = dynamics.size() - 1; i >= 0; i--) {
                    JSONObject d = dynamics.getJSONObject(i);
                    if (topicId.isEmpty() || topicId.equals(d.getString("topicId"))) {
                        list.add(view(d, me));
                    }
                }
                return ok(topicId.isEmpty() ? page(new JSONArray(new ArrayList<>(list)), req, 20) : list);
            }
            case "/api/topic/getListByChannelClient":
                return ok(topics);
            case "/api/dynamic/like/ok": {
                String id = req.param("dynamicid");
                JSONObject d = find(dynamics, "dynamicid", id);
                if (d != null && likes.add(me + ":" + id)) {
                    d.put("likeNum", d.getIntValue("likeNum") + 1);
                }
                return ok(null);
            }
            case "/api/user/dynamic/info/insert": {
                if (user == null) {
                    return fail("no such user");
                }
                JSONObject d = new JSONObject(true);
                d.put("dynamicid", nextId++);
                d.put("userid", Long.valueOf(me));
                d.put("nickName", user.getString("nickName"));
                d.put("photo", user.getString("photo"));
                d.put("content", req.param("content"));
                d.put("photoUrl", req.param("photoUrl"));
                d.put("fileType", "P");
                d.put("videoUrl", "");
                d.put("topicName", "");
                d.put("createTime", now());
                d.put("likeNum", 0);
                d.put("commentNum", 0);
                d.put("commentList", new JSONArray());
                dynamics.add(d);
                JSONObject r = new JSONObject(true);
                r.put("code", 0);
                r.put("msg", "插入数据成功");
                r.put("data", d.get("dynamicid"));
                return r.toJSONString();
            }
            case "/api/user/dynamic/info/list":
                return ok(dynamicsOf(me, me));
            case "/api/anchor/dynamic/info/list":
                return ok(dynamicsOf(req.param("anchorId"), me));

            // appointments and places
            case "/api/appointment/list":
                return ok(page(appointments, req, 30));
            case "/api/appointment/list/anchor": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < appointments.size(); i++) {
                    if (req.param("anchorid").equals(appointments.getJSONObject(i).getString("userid"))) {
                        list.add(appointments.get(i));
                    }
                }
                return ok(list);
            }
            case "/api/user/appointment/insert": {
                JSONObject a = new JSONObject(true);
                a.put("id", nextId++);
                a.put("userid", me);
                a.put("type", req.param("type").isEmpty() ? "0" : req.param("type"));
                for (String key : new String[]{"address", "detail", "time", "photoBg"}) {
                    a.put(key, req.param(key));
                }
                a.put("createTime", now());
                a.put("looked", 0);
                a.put("maxLooked", 100);
                a.put("commentList", new JSONArray());
                userAppointments.add(a);
                return "{\"code\":0,\"msg\":\"发布成功\",\"data\":" + a.get("id") + "}";
            }
            case "/api/user/appointment/list/user": {
                JSONArray list = new JSONArray();
                for (JSONObject a : userAppointments) {
                    if (me.equals(a.getString("userid"))) {
                        list.add(a);
                    }
                }
                return ok(list);
            }
            case "/api/serial/list":
                return ok(places.get("serials"));
            case "/api/item/list": {
                JSONArray items = places.getJSONArray("items");
                JSONArray list = new JSONArray();
                for (int i = 0; i < items.size(); i++) {
                    String serial = req.param("serialName");
                    if (serial.isEmpty() || serial.equals(items.getJSONObject(i).getString("serialName"))) {
                        list.add(items.get(i));
                    }
                }
                return ok(list);
            }
            case "/api/item/detail":
                return ok(find(places.getJSONArray("items"), "itemid", req.param("itemid")));

            // customer service
            case "/api/kefu/get": {
                List<JSONObject> all = kefu.getOrDefault(me, new ArrayList<>());
                int size = req.param("pageSize").matches("\\d+") ? Math.max(1, Integer.parseInt(req.param("pageSize"))) : 25;
                return ok(all.subList(Math.max(0, all.size() - size), all.size()));
            }
            case "/api/kefu/send": {
                JSONObject m = new JSONObject(true);
                m.put("avatar", user == null ? "" : user.getString("photo"));
                m.put("content", req.param("content"));
                m.put("sendFrom", req.param("sendFrom").isEmpty() ? "user" : req.param("sendFrom"));
                m.put("type", req.param("type"));
                m.put("createTime", now());
                kefu.computeIfAbsent(me, k -> new ArrayList<>()).add(m);
                return ok(null);
            }

            // album and uploads
            case "/api/image/check": {
                // "0" passes a picture this server stored; any other URL is not passed ("1").
                String url = req.param("url");
                int at = url.indexOf("/chatserver/files/");
                return ok(at >= 0 && uploaded(url.substring(at + 18)) != null ? "0" : "1");
            }
            case "/api/image/upload":
                return "{\"code\":0,\"msg\":\"success\",\"url\":\"" + store(req) + "\"}";
            case "/api/album/upload": {
                JSONObject p = new JSONObject(true);
                p.put("photoid", nextId++);
                p.put("userid", me);
                p.put("photoUrl", store(req));
                photos.add(p);
                return ok(p);
            }
            case "/api/photo/list": {
                JSONArray list = new JSONArray();
                for (JSONObject p : photos) {
                    if (me.equals(p.getString("userid"))) {
                        list.add(p);
                    }
                }
                return ok(list);
            }
            case "/api/user/photo/delete":
                photos.removeIf(p -> req.param("photoid").equals(p.getString("photoid")));
                return ok(null);

            // payments: orders are recorded, nothing is ever paid
            case "/api/coin/control/get":
                return ok(config.get("prices"));
            case "/api/wx/config/getPayType":
                return ok(config.getString("payType"));
            case "/api/wx/pay": {
                JSONObject r = order(req, "wx", "chargeAmount");
                // WeChat Pay opens a payment only from values issued and signed for the order;
                // here each of these keys is an empty string.
                for (String key : new String[]{"appid", "mch_id", "prepayId", "nonceStr", "timeStamp", "paySign"}) {
                    r.put(key, "");
                }
                return r.toJSONString();
            }
            case "/api/ali/order/info": {
                JSONObject r = order(req, "ali", "totalAmount");
                // An Alipay app order string carries the app id, the order content and a
                // signature; this one holds only the trade number and the amount.
                r.put("orderString", "out_trade_no=" + r.get("orderid") + "&total_amount=" + req.param("totalAmount"));
                return r.toJSONString();
            }
            case "/sand-pay/order": {
                JSONObject r = order(req, "sand", "chargeAmount");
                JSONObject d = new JSONObject(true);
                d.put("mer_order_no", String.valueOf(r.get("orderid")));
                d.put("order_amt", req.param("chargeAmount"));
                d.put("goods_name", req.param("type"));
                d.put("create_time", now());
                d.put("create_ip", req.param("clientIp"));
                // the rest of what the app hands the sand cashier; one product: the cashier opens that one
                for (String key : new String[]{"version", "sign_type", "mer_no", "mer_key", "expire_time", "notify_url", "return_url",
                        "store_id", "clear_cycle", "pay_extra", "accsplit_flag", "jump_scheme", "extend", "sign"}) {
                    d.put(key, "");
                }
                d.put("product_code", "02010005");
                r.put("data", d);
                return r.toJSONString();
            }
            case "/api/wx/pay/query":
                return "{\"code\":0,\"msg\":\"success\",\"tradeState\":\"NOTPAY\"}";

            // sign-in and tel fee
            case "/api/fee/sign": {
                boolean added = user != null && signIns.computeIfAbsent(me, k -> new TreeSet<>()).add(LocalDate.now());
                if (added) {
                    // the day's reward the app announces: 钻石 +30, +40 for a VIP
                    user.put("coin", user.getIntValue("coin") + (user.getIntValue("vip") > 0 ? 40 : 30));
                }
                return "{\"code\":0,\"msg\":\"" + (added ? "签到成功" : "已经签到") + "\",\"data\":null}";
            }
            case "/api/sign/list": {
                LocalDate today = LocalDate.now();
                JSONArray days = new JSONArray();
                for (LocalDate d : signIns.getOrDefault(me, new TreeSet<>())) {
                    if (d.getYear() == today.getYear() && d.getMonth() == today.getMonth()) {
                        days.add(d.getDayOfMonth());
                    }
                }
                JSONObject w = new JSONObject(true);
                w.put("signInCurMonth", days.size());
                w.put("signNumAmount", consecutive(me));
                w.put("maxDate", today.lengthOfMonth());
                w.put("curDay", today.getDayOfMonth());
                w.put("signDays", days);
                return ok(w);
            }
            case "/api/telfee/info": {
                int run = consecutive(me);
                int needed = config.getIntValue("telFeeDays");
                LocalDate start = LocalDate.now().minusDays(Math.max(run - 1, 0));
                JSONObject claim = telFeeClaims.get(me);
                JSONObject t = new JSONObject(true);
                t.put("telFeeId", me);
                t.put("signInNum", Math.min(run, needed));
                t.put("getState", claim == null ? "未领取" : "已领取");
                t.put("phone", claim == null ? "" : claim.getString("phone"));
                t.put("startSignInTime", start.toString());
                t.put("endSignInTime", start.plusDays(needed - 1).toString());
                return ok(t);
            }
            case "/api/telfee/obtain": {
                String id = req.param("telFeeId");
                if (consecutive(id) < config.getIntValue("telFeeDays")) {
                    return fail("not enough sign-in days");
                }
                telFeeClaims.put(id, new JSONObject().fluentPut("phone", req.param("phone")));
                return ok(null);
            }

            // videos and reports
            case "/api/video/select/list":
            case "/api/all/video/list":
                return ok(config.get("videos"));
            case "/report/saveReport": {
                JSONObject r = new JSONObject(true);
                for (String key : new String[]{"userId", "anchorId", "reason", "evidence"}) {
                    r.put(key, req.param(key));
                }
                r.put("createTime", now());
                reports.add(r);
                return ok(null);
            }
            default:
                return null;
        }
    }

    JSONObject newUser(String id) {
        JSONObject u = new JSONObject(true);
        u.put("userid", Long.valueOf(id));
        u.put("nickName", "用户" + id);
        u.put("photo", "http://static.chat.example/avatar/" + id + ".png");
        u.put("coin", 0);
        u.put("vip", 0);
        for (String key : new String[]{"address", "phone", "imei", "height", "label", "emotionState"}) {
            u.put(key, "");
        }
        u.put("createTime", now());
        users.put(id, u);
        return u;
    }

    static String update(JSONObject user, String key, String value) {
        if (user == null) {
            return fail("no such user");
        }
        user.put(key, value);
        return ok(null);
    }

    /** The anchors online now. */
    List<JSONObject> online() {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < anchors.size(); i++) {
            if ("在线".equals(anchors.getJSONObject(i).getString("onlineState"))) {
                list.add(anchors.getJSONObject(i));
            }
        }
        return list;
    }

    JSONObject anchor(String id) {
        return find(anchors, "userid", id);
    }

    static JSONObject find(JSONArray list, String key, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (value.equals(list.getJSONObject(i).getString(key))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONArray page(JSONArray all, ChatServer.Request req, int defaultSize) {
        int page = req.param("page").matches("\\d+") ? Math.max(1, Integer.parseInt(req.param("page"))) : 1;
        int size = req.param("pageSize").matches("\\d+") ? Math.max(1, Integer.parseInt(req.param("pageSize"))) : defaultSize;
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    /** A dynamic as user {@code me} sees it: whether he liked it. */
    JSONObject view(JSONObject d, String me) {
        JSONObject v = (JSONObject) d.clone();
        v.put("isLike", likes.contains(me + ":" + d.getString("dynamicid")) ? "Y" : "N");
        return v;
    }

    /** The dynamics of one user or anchor, newest first. */
    List<JSONObject> dynamicsOf(String owner, String me) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = dynamics.size() - 1; i >= 0; i--) {
            if (owner.equals(dynamics.getJSONObject(i).getString("userid"))) {
                list.add(view(dynamics.getJSONObject(i), me));
            }
        }
        return list;
    }

    /** Days signed in a row, up to today (or up to yesterday while today is not signed yet). */
    int consecutive(String userid) {
        TreeSet<LocalDate> days = signIns.getOrDefault(userid, new TreeSet<>());
        LocalDate d = days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (days.contains(d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    /** Records an order, unpaid, and starts the reply: code 0 with its orderid. */
    JSONObject order(ChatServer.Request req, String channel, String amountKey) {
        JSONObject o = new JSONObject(true);
        o.put("orderid", nextId++);
        o.put("userid", req.param("userid"));
        o.put("channel", channel);
        o.put("amount", req.param(amountKey));
        o.put("coinAmount", req.param("coinAmount"));
        o.put("type", req.param(req.params.containsKey("subject") ? "subject" : "type"));
        o.put("status", "NOTPAY");
        o.put("createTime", now());
        orders.add(o);
        JSONObject r = new JSONObject(true);
        r.put("code", 0);
        r.put("msg", "success");
        r.put("orderid", o.get("orderid"));
        return r;
    }

    /** Stores the uploaded part "file" and returns the URL it is served back at. */
    String store(ChatServer.Request req) throws IOException {
        byte[] bytes = req.files.get("file");
        if (bytes == null) {
            return "";
        }
        String original = req.fileNames.getOrDefault("file", "");
        String ext = original.matches(".*\\.[A-Za-z0-9]{1,5}") ? original.substring(original.lastIndexOf('.')) : ".jpg";
        String name = (nextId++) + ext;
        Files.write(new File(uploads, name).toPath(), bytes);
        return req.base() + "/chatserver/files/" + name;
    }

    byte[] uploaded(String name) throws IOException {
        File f = new File(uploads, name);
        return name.matches("[0-9]+\\.[A-Za-z0-9]{1,5}") && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    /**
     * The anchors pushed to a new user (the push list of config.json, also answered at
     * /api/virtual/push/anchor/ids): the first time a user asks, or again when he asks to resend.
     */
    synchronized List<String> pushedAnchors(String userId, boolean resend) {
        if (!initSent.add(userId) && !resend) {
            return new ArrayList<>();
        }
        return config.getJSONArray("pushIds").toJavaList(String.class);
    }

    /**
     * The robot's answer to a client message: a rule record from the anchor, text from the list
     * {@code kind} of data/robot.json.
     */
    synchronized JSONObject ruleRecord(String userId, String anchorId, String kind, String content) {
        JSONArray replies = kind == null ? null : robot.getJSONArray(kind);
        JSONObject anchor = anchorId == null ? null : anchor(anchorId);
        if (replies == null || replies.isEmpty() || anchor == null) {
            return null;
        }
        String text = replies.getString(Math.floorMod((userId + content).hashCode(), replies.size()));
        JSONObject r = new JSONObject(true);
        r.put("id", nextId++);
        r.put("reverseId", null);
        r.put("userId", anchor.getLong("userid"));
        r.put("anchorid", anchor.getLong("userid"));
        r.put("nickName", anchor.getString("nickName"));
        r.put("avatar", anchor.getString("photo"));
        r.put("type", "word");
        r.put("content", text);
        r.put("gift", null);
        r.put("showTips", false);
        return r;
    }
}
