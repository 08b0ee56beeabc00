/*
 * Local replacement for the app's content API with its login (dal/api/ZendefenApi,
 * dal/api/auth/LPAuthApi) and for the weather API (weather/data/WeatherService); part of
 * localserver.LocalServer. It answers from the data files, with dates relative to the day the
 * server started, and keeps the issued tokens and the push devices in memory.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import localserver.LocalServer.Reply;
import localserver.LocalServer.Req;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Loads every data file once in the constructor and binds nothing until register() is called.
 * Reply bodies are built fresh per request from the loaded JsonObjects, mostly through copy(), and
 * relative dates are resolved against the fixed field today. Mutable state is limited to the
 * issued tokens and the push devices map.
 */
final class ContentApi {

    /**
     * All clock readings here, both today and the live now used by openNow and upcomingEvents, are
     * taken in this zone, and the ISO formats print its offset.
     */
    private static final ZoneId ZONE = ZoneId.of("Europe/Berlin");
    /**
     * Gives the German day and month names in replies and the German collation used to sort names
     * and titles.
     */
    private static final Locale DE = Locale.GERMANY;
    /** The date format of the app's Gson (dal/GsonFacade). */
    private static final DateTimeFormatter API_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * XXX prints the zone offset as "+01:00" or "+02:00" for Berlin, so the app receives a full
     * timestamp, not a local one.
     */
    private static final DateTimeFormatter ISO_DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final DateTimeFormatter ISO_TIME = DateTimeFormatter.ofPattern("HH:mm:ssXXX");
    /**
     * SHOWN_DAY and SHOWN_TIME build the human-readable texts in eventItem, not parsed values.
     */
    private static final DateTimeFormatter SHOWN_DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final DateTimeFormatter SHOWN_TIME = DateTimeFormatter.ofPattern("HH:mm");

    private final LocalServer server;
    /**
     * Fixed when the object is built, so every relative data date stays anchored to the server's
     * start day even after midnight. openNow and upcomingEvents compare against the live clock
     * instead.
     */
    private final LocalDate today = LocalDate.now(ZONE);
    /**
     * Only added to, in login, so a token stays valid until the server stops. A concurrent set
     * lets the api() wrapper read it without taking the lock that guards devices.
     */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Push devices by token; guarded by this. */
    private final Map<String, Map<String, Boolean>> devices = new HashMap<>();

    /**
     * Each field holds one parsed data file, read once here, so edits to the files show only in a
     * new ContentApi.
     */
    private final JsonObject news;
    private final JsonObject events;
    private final JsonObject gastro;
    private final JsonObject jobs;
    private final JsonObject profiles;
    private final JsonObject pois;
    private final JsonObject imprint;
    private final JsonArray feeds;
    private final JsonArray weather;
    private final JsonArray dashboard;

    ContentApi(LocalServer server) throws IOException {
        this.server = server;
        news = server.data("news.json");
        events = server.data("events.json");
        gastro = server.data("gastro.json");
        jobs = server.data("jobs.json");
        profiles = server.data("profiles.json");
        pois = server.data("pois.json");
        imprint = server.data("imprint.json");
        // The last three files are used only through one top-level array each: feeds, weather
        // locations and dashboard modules.
        feeds = server.data("push.json").getAsJsonArray("feeds");
        weather = server.data("weather.json").getAsJsonArray("locations");
        dashboard = server.data("dashboard.json").getAsJsonArray("modules");
    }

    /**
     * Must be called once after construction to bind the routes. The login and the share page go
     * straight to server.route and need no token, because a client must be able to log in and a
     * browser opens share links without one. Every other route goes through api() and needs a
     * bearer token.
     */
    void register() {
        server.route("POST /api/auth/api-auth/authenticate/{v}", this::login);

        // The {v} segment in the patterns is matched but never read by any handler.
        api("GET /api/app/general/start/{v}", r -> Reply.json(dashboard()));
        api("GET /api/app/general/map/{v}", r -> Reply.json(mapLocations()));
        api("GET /api/base/content/imprint/{v}", r -> Reply.json(copy(imprint, "imprint", "dataprivacy")));
        api("GET /api/base/search/entitytitlelist/{v}", r -> Reply.json(keywords()));
        api("GET /api/base/gallery/get/{v}/{uid}", this::gallery);
        api("GET /api/base/opening-hours/getopeninghours/{v}", this::openingHours);
        api("POST /api/base/contact/partnerrequest/{v}", this::partnerRequest);
        api("GET /api/banner/advantage/listall/{v}", r -> Reply.json(map(items(profiles, "advantages", null), this::advantage)));

        api("GET /api/news/category/list/{v}", r -> Reply.json(news.getAsJsonArray("categories")));
        // The paged and unpaged patterns share one handler. newsList tells them apart by whether
        // the path gave a {from}.
        api("GET /api/news/news/listrecent/{v}", r -> newsList(r, null));
        api("GET /api/news/news/listrecent/{v}/{from}/{to}", r -> newsList(r, null));
        api("GET /api/news/news/list/{v}/{cat}", r -> newsList(r, r.p("cat")));
        api("GET /api/news/news/list/{v}/{cat}/{from}/{to}", r -> newsList(r, r.p("cat")));
        // Detail routes go through found(), so an unknown uid gives an empty no-content reply
        // rather than an error.
        api("GET /api/news/news/detail/{v}/{uid}", r -> found(newsDetails(find(news, "items", "news_uid", r.p("uid")))));
        api("GET /api/news/facebook/feed/{v}", r -> Reply.json(socialFeed()));
        api("GET /api/news/facebook/image/{v}/{uid}", this::socialImage);

        api("GET /api/event/category/list/{v}", r -> Reply.json(map(items(events, "categories", null), this::eventCategory)));
        api("GET /api/event/location/list/{v}", r -> Reply.json(events.getAsJsonArray("locations")));
        api("GET /api/event/event/list/{v}", this::eventList);
        api("GET /api/event/event/detail/{v}/{uid}", r -> found(eventItem(find(events, "items", "event_pres_uid", r.p("uid")), true)));

        api("GET /api/gastro/category/list/{v}", r -> Reply.json(gastro.getAsJsonArray("categories")));
        api("GET /api/gastro/gastro/listall/{v}", r -> gastroList(null));
        api("GET /api/gastro/gastro/list/{v}/{cat}", r -> gastroList(r.p("cat")));
        api("GET /api/gastro/gastro/detail/{v}/{uid}", r -> found(gastroDetails(find(gastro, "items", "member_uid", r.p("uid")))));
        api("GET /api/gastro/menu/list/{v}/{uid}", r -> Reply.json(menu(find(gastro, "items", "member_uid", r.p("uid")))));

        api("GET /api/job/category/list/{v}", r -> Reply.json(jobs.getAsJsonArray("categories")));
        api("GET /api/job/job/listrecent/{v}", r -> jobList(null));
        api("GET /api/job/job/list/{v}/{cat}", r -> jobList(r.p("cat")));
        api("GET /api/job/job/detail/{v}/{uid}", r -> found(jobDetails(find(jobs, "items", "job_uid", r.p("uid")))));

        api("GET /api/poi/category/list/{v}", r -> Reply.json(pois.getAsJsonArray("categories")));
        api("GET /api/poi/poi/listall/{v}", r -> poiList(null));
        api("GET /api/poi/poi/list/{v}/{cat}", r -> poiList(r.p("cat")));
        api("GET /api/poi/poi/detail/{v}/{uid}", r -> found(poiDetails(find(pois, "items", "poi_uid", r.p("uid")))));

        api("GET /api/profile/category/tree/{v}", r -> Reply.json(profileTree(null)));
        api("GET /api/profile/category/groupedlevel/{v}/{level}", this::profilesGrouped);
        api("GET /api/profile/profile/list/{v}/{cat}", r -> Reply.json(profilesIn(r.p("cat"))));
        api("GET /api/profile/profile/detail/{v}/{uid}", r -> found(profileDetails(member(r.p("uid")))));

        api("POST /api/app/push/register/{v}", this::pushRegister);
        api("POST /api/app/push/unregister/{v}", this::pushUnregister);
        // Only uid and label are sent here. The per-device "allowed" flags come from getfeeds and
        // setfeed.
        api("GET /api/app/push/feedlist/{v}", r -> Reply.json(map(items(feeds), f -> copy(f, "feed_uid", "feed_label"))));
        api("POST /api/app/push/getfeeds/{v}", this::pushGetFeeds);
        api("POST /api/app/push/setfeed/{v}", this::pushSetFeed);
        api("POST /api/app/push/updatetoken/{v}", this::pushUpdateToken);

        api("GET /api/weather/forecast/byposition/{v}", this::weather);

        server.route("GET /share/{type}/{uid}", this::sharePage);
    }

    // ---- login -------------------------------------------------------------------------------

    /** An endpoint that needs "Authorization: Bearer <token>" with a token from the login; else 401. */
    private void api(String spec, LocalServer.Handler handler) {
        // Every bearer token in the request is tried in turn. The first one issued by login lets
        // the request through to the real handler.
        server.route(spec, req -> {
            for (String token : req.bearerTokens()) {
                if (tokens.contains(token)) {
                    return handler.handle(req);
                }
            }
            // Reached when no token was sent or none of the sent ones was issued by this server.
            return Reply.error(401, "unauthorized");
        });
    }

    /** The client sends password = lowercase hex sha256(client_uid + apiPassword). */
    private Reply login(Req req) {
        // Both values are read from the request with req.f; either one missing fails the login the
        // same way as a wrong password.
        String clientUid = req.f("client_uid");
        String password = req.f("password");
        // The expected hash is computed on every attempt from the apiPassword setting. The
        // client's value is lowercased first, so upper-case hex is accepted too.
        if (clientUid == null || password == null
                || !LocalServer.sha256Hex(clientUid + server.setting("apiPassword")).equals(password.toLowerCase(Locale.ROOT))) {
            return Reply.error(401, "invalid_credentials");
        }
        // Each successful login adds a new token; earlier tokens are not replaced and stay valid.
        String token = LocalServer.randomToken();
        tokens.add(token);
        JsonObject body = new JsonObject();
        body.addProperty("bearer_token", token);
        return Reply.json(body);
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static Reply found(JsonObject item) {
        // Detail handlers pass null for an unknown uid, and this turns that into an empty
        // no-content reply.
        return item == null ? Reply.noContent() : Reply.json(item);
    }

    /**
     * Every element must be a JSON object; getAsJsonObject throws on anything else.
     */
    private static List<JsonObject> items(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /**
     * A null filter keeps every item. The result is a new list, so callers may sort or trim it
     * without touching the loaded data.
     */
    private static List<JsonObject> items(JsonObject data, String key, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : items(data.getAsJsonArray(key))) {
            if (filter == null || filter.test(item)) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Returns the first matching item. A null value, such as a missing path or query parameter,
     * matches nothing, so the result is null rather than an item that happens to lack the field.
     */
    private static JsonObject find(JsonObject data, String key, String field, String value) {
        for (JsonObject item : items(data.getAsJsonArray(key))) {
            if (value != null && value.equals(str(item, field))) {
                return item;
            }
        }
        return null;
    }

    /**
     * Keeps the input order. A null from the mapper is stored by Gson as JSON null.
     */
    private static JsonArray map(List<JsonObject> items, Function<JsonObject, JsonObject> mapper) {
        JsonArray array = new JsonArray();
        items.forEach(item -> array.add(mapper.apply(item)));
        return array;
    }

    /**
     * Gives null for a null object, a missing key or a JSON null, so chains like str(find(...),
     * key) do not throw when find finds nothing.
     */
    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * The field may be a single value or an array of values. For example, categories ["a","b"]
     * contains "b", and a plain "b" does too. A missing field contains nothing.
     */
    private static boolean contains(JsonObject o, String key, String value) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return false;
        }
        if (e.isJsonArray()) {
            for (JsonElement each : e.getAsJsonArray()) {
                if (each.getAsString().equals(value)) {
                    return true;
                }
            }
            return false;
        }
        return e.getAsString().equals(value);
    }

    /**
     * Keys absent from the source are left out rather than set to null. deepCopy keeps later
     * additions to the reply from reaching the loaded data.
     */
    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key).deepCopy());
            }
        }
        return to;
    }

    /**
     * Each listed file name is resolved through server.media. A missing key gives an empty array.
     */
    private JsonArray mediaList(JsonObject o, String key) {
        JsonArray list = new JsonArray();
        if (o.has(key)) {
            for (JsonElement name : o.getAsJsonArray(key)) {
                list.add(server.media(name.getAsString()));
            }
        }
        return list;
    }

    /**
     * Clamps both bounds and returns a new list rather than a view. With five items, (-3, 2) gives
     * items 0 and 1, (4, 10) gives item 4 only, and (3, 3) gives an empty list.
     */
    private static <T> List<T> page(List<T> list, int from, int to) {
        int start = Math.max(0, from);
        int end = Math.min(list.size(), to);
        return start >= end ? new ArrayList<>() : new ArrayList<>(list.subList(start, end));
    }

    /**
     * A missing parameter gives the fallback. Text that does not parse gives Integer.MIN_VALUE as
     * a marker, which every caller turns into a 400 reply. Surrounding spaces are trimmed, so " 12
     * " gives 12.
     */
    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    /** A data time "<day offset from today> [HH:mm]", e.g. "-2 14:00" or "+5". */
    private LocalDateTime when(String relative) {
        // "-2 14:00" splits into the day offset -2 and the time 14:00, giving two days before
        // today at 14:00. "+5" has no time part, so it means midnight five days after today.
        String[] parts = relative.trim().split("\\s+");
        LocalTime time = parts.length > 1 ? LocalTime.parse(parts[1]) : LocalTime.MIDNIGHT;
        return today.plusDays(Integer.parseInt(parts[0].replace("+", ""))).atTime(time);
    }

    /**
     * Tells a dated entry with a clock time from an all-day one. eventItem prints the time fields
     * only when this is true.
     */
    private static boolean hasTime(String relative) {
        return relative.trim().split("\\s+").length > 1;
    }

    private String apiDate(String relative) {
        return when(relative).format(API_DATE);
    }

    /**
     * Share links point back to this server's /share route, which sharePage answers.
     */
    private String deeplink(String type, String uid) {
        return server.url() + "/share/" + type + "/" + uid;
    }

    // ---- opening hours -----------------------------------------------------------------------

    private static List<String> blocks(JsonObject item, DayOfWeek day) {
        // opening_hours is keyed by the ISO day number as text ("1" is Monday through "7" Sunday).
        // Each value is an array of "HH:mm-HH:mm" blocks. A day without a key has no blocks.
        List<String> list = new ArrayList<>();
        JsonObject hours = item.getAsJsonObject("opening_hours");
        if (hours != null && hours.has(String.valueOf(day.getValue()))) {
            hours.getAsJsonArray(String.valueOf(day.getValue())).forEach(b -> list.add(b.getAsString()));
        }
        return list;
    }

    /** Whether the item is open now by its opening hours; null when it has none. */
    private static Boolean openNow(JsonObject item) {
        // Without an opening_hours field the answer is null, and callers then leave is_open out of
        // the reply rather than sending false.
        if (!item.has("opening_hours")) {
            return null;
        }
        LocalDateTime now = LocalDateTime.now(ZONE);
        for (String block : blocks(item, now.getDayOfWeek())) {
            String[] fromTo = block.split("-");
            LocalTime time = now.toLocalTime();
            // The start of a block is inclusive and the end exclusive. With the block
            // "09:00-18:00", the item is open at 09:00 and closed again at 18:00.
            if (!time.isBefore(LocalTime.parse(fromTo[0])) && time.isBefore(LocalTime.parse(fromTo[1]))) {
                return true;
            }
        }
        return false;
    }

    private Reply openingHours(Req req) {
        // Both values come from the query string. An unknown entity_type matches none of the three
        // branches and yields an empty array.
        String uid = req.q("entity_uid");
        String type = req.q("entity_type");
        JsonObject item = null;
        // Without a type, gastro places are tried first, then POIs, then profiles. The first hit
        // wins if a uid occurs in more than one list.
        if (type == null || type.equals("gastro")) {
            item = find(gastro, "items", "member_uid", uid);
        }
        if (item == null && (type == null || type.equals("poi"))) {
            item = find(pois, "items", "poi_uid", uid);
        }
        if (item == null && (type == null || type.equals("profile"))) {
            item = find(profiles, "profiles", "member_uid", uid);
        }
        JsonArray days = new JsonArray();
        if (item != null) {
            // Walks Monday to Sunday and skips days without blocks, so a place closed on Sunday
            // has no Sunday entry at all.
            for (DayOfWeek day : DayOfWeek.values()) {
                JsonArray timeBlocks = new JsonArray();
                for (String block : blocks(item, day)) {
                    String[] fromTo = block.split("-");
                    JsonObject b = new JsonObject();
                    b.addProperty("from", fromTo[0]);
                    b.addProperty("to", fromTo[1]);
                    timeBlocks.add(b);
                }
                if (timeBlocks.size() > 0) {
                    JsonObject d = new JsonObject();
                    // The day name is the full German one, for example "Montag".
                    d.addProperty("day_of_week", day.getDisplayName(TextStyle.FULL, DE));
                    d.add("time_blocks", timeBlocks);
                    days.add(d);
                }
            }
        }
        return Reply.json(days);
    }

    // ---- news --------------------------------------------------------------------------------

    private String newsCategoryName(String uid) {
        return str(find(news, "categories", "news_category_uid", uid), "category_name");
    }

    /** The news of a category (null: all), newest first. */
    private List<JsonObject> sortedNews(String category) {
        // A null category keeps all news. The sort is on the resolved date, so "-1" sorts before
        // "-3".
        List<JsonObject> list = items(news, "items", n -> category == null || category.equals(str(n, "news_category_uid")));
        list.sort(Comparator.comparing((JsonObject n) -> when(str(n, "published"))).reversed());
        return list;
    }

    private JsonObject newsListItem(JsonObject n) {
        // Both "created" and "published" are filled from the one "published" data field.
        JsonObject o = copy(n, "news_uid", "news_category_uid", "title", "teaser", "page_views", "keywords");
        o.add("media", server.media(str(n, "image")));
        o.addProperty("category", newsCategoryName(str(n, "news_category_uid")));
        o.addProperty("created", apiDate(str(n, "published")));
        o.addProperty("published", apiDate(str(n, "published")));
        return o;
    }

    /** The news of a category, cut to [from, to) when the path gives them. */
    private Reply newsList(Req req, String category) {
        List<JsonObject> list = sortedNews(category);
        // Only the paged routes have a {from} segment, and they always carry {to} as well. The
        // range is [from, to) over the newest-first list.
        if (req.p("from") != null) {
            int from = number(req.p("from"), 0);
            int to = number(req.p("to"), 0);
            if (from == Integer.MIN_VALUE || to == Integer.MIN_VALUE) {
                return Reply.error(400, "invalid_range");
            }
            list = page(list, from, to);
        }
        return Reply.json(map(list, this::newsListItem));
    }

    private JsonObject newsDetails(JsonObject n) {
        if (n == null) {
            return null;
        }
        JsonObject o = copy(n, "title", "teaser", "keywords", "description", "flag_advert");
        o.addProperty("uid", str(n, "news_uid"));
        o.addProperty("created", apiDate(str(n, "published")));
        o.add("news_category", find(news, "categories", "news_category_uid", str(n, "news_category_uid")));
        o.add("media", server.media(str(n, "image")));
        // Only a gallery array with at least one entry counts. A missing or empty one gives false.
        o.addProperty("gallery_available", n.has("gallery") && n.getAsJsonArray("gallery").size() > 0);
        o.addProperty("deeplink", deeplink("news", str(n, "news_uid")));
        return o;
    }

    /**
     * Posts are sorted newest first by their relative "published" date.
     */
    private JsonArray socialFeed() {
        List<JsonObject> list = items(news, "social", null);
        list.sort(Comparator.comparing((JsonObject s) -> when(str(s, "published"))).reversed());
        return map(list, s -> {
            JsonObject o = copy(s, "id", "message", "description", "title", "object_id");
            JsonObject author = new JsonObject();
            author.addProperty("name", str(s, "author"));
            o.add("author", author);
            o.addProperty("picture", server.imageUrl(str(s, "image")));
            // The link uses type "social" with the post's id, which sharePage handles separately
            // from the keyword types.
            o.addProperty("url_link", deeplink("social", str(s, "id")));
            o.addProperty("created_time", apiDate(str(s, "published")));
            o.addProperty("updated", apiDate(str(s, "published")));
            return o;
        });
    }

    private Reply socialImage(Req req) {
        // The image is looked up by object_id, not by the id used in the feed link.
        JsonObject post = find(news, "social", "object_id", req.p("uid"));
        if (post == null) {
            return Reply.noContent();
        }
        JsonObject o = new JsonObject();
        o.addProperty("image_url", server.imageUrl(str(post, "image")));
        return Reply.json(o);
    }

    // ---- events ------------------------------------------------------------------------------

    private JsonObject eventCategory(JsonObject c) {
        JsonObject o = copy(c, "event_category_uid", "category_name", "category_order");
        // The image key is added only when the category has one, unlike most items, which always
        // get an image entry.
        if (c.has("image")) {
            o.add("image", server.media(str(c, "image")));
        }
        return o;
    }

    private LocalDateTime eventEnd(JsonObject e) {
        // An event without an end lasts until 23:59:59 on its start day. An event starting today
        // at 10:00 with no end is therefore still listed as upcoming all evening.
        return e.has("end") ? when(str(e, "end")) : when(str(e, "start")).toLocalDate().atTime(23, 59, 59);
    }

    /**
     * The list form leaves out the long text fields and the deeplink. The detail form, with
     * details true, adds them.
     */
    private JsonObject eventItem(JsonObject e, boolean details) {
        if (e == null) {
            return null;
        }
        String uid = str(e, "event_pres_uid");
        LocalDateTime start = when(str(e, "start"));
        LocalDateTime end = e.has("end") ? when(str(e, "end")) : null;
        JsonObject o = copy(e, "event_pres_uid", "title", "description", "recurrent");
        // Events without a recurrence field are reported as "None" rather than left out.
        if (!o.has("recurrent")) {
            o.addProperty("recurrent", "None");
        }
        o.add("image", server.media(str(e, "image")));
        // The date fields are midnight of the day in the zone, with its offset. The time fields
        // below are sent only when the data gives a clock time.
        o.addProperty("event_date_from", start.toLocalDate().atStartOfDay(ZONE).format(ISO_DAY));
        if (hasTime(str(e, "start"))) {
            o.addProperty("event_time_from", start.atZone(ZONE).format(ISO_TIME));
        }
        if (end != null) {
            o.addProperty("event_date_to", end.toLocalDate().atStartOfDay(ZONE).format(ISO_DAY));
            if (hasTime(str(e, "end"))) {
                o.addProperty("event_time_to", end.atZone(ZONE).format(ISO_TIME));
            }
        }
        o.addProperty("event_date_day", start.getDayOfMonth());
        o.addProperty("event_date_month", start.getMonthValue());
        o.addProperty("event_date_year", start.getYear());
        // An event counts as several days only when it has an end on another calendar day. It then
        // shows "dd.MM.yyyy – dd.MM.yyyy". Otherwise it shows the short German weekday and the
        // date.
        boolean severalDays = end != null && !end.toLocalDate().equals(start.toLocalDate());
        o.addProperty("event_date_formatted", severalDays
                ? start.format(SHOWN_DAY) + " – " + end.format(SHOWN_DAY)
                : start.getDayOfWeek().getDisplayName(TextStyle.SHORT, DE) + " " + start.format(SHOWN_DAY));
        if (hasTime(str(e, "start"))) {
            // The text is "HH:mm – HH:mm Uhr" when both times are known, or just the start time
            // and " Uhr".
            o.addProperty("event_time_formatted", start.format(SHOWN_TIME)
                    + (end != null && hasTime(str(e, "end")) ? " – " + end.format(SHOWN_TIME) : "") + " Uhr");
        }
        o.addProperty("monthname", start.getMonth().getDisplayName(TextStyle.FULL, DE));
        o.addProperty("dayname", start.getDayOfWeek().getDisplayName(TextStyle.FULL, DE));
        JsonArray categories = new JsonArray();
        // Every event needs a categories array; each uid is expanded to its full category object.
        for (JsonElement cat : e.getAsJsonArray("categories")) {
            categories.add(eventCategory(find(events, "categories", "event_category_uid", cat.getAsString())));
        }
        o.add("event_categories", categories);
        // An unknown or missing location is stored as JSON null. The dashboard therefore checks
        // isJsonObject before reading location_name.
        o.add("event_location", find(events, "locations", "event_location_uid", str(e, "location")));
        if (details) {
            for (String key : new String[]{"keywords", "address", "place", "district", "long_description", "host", "contactperson", "contactdata", "event_link"}) {
                if (e.has(key)) {
                    o.add(key, e.get(key));
                }
            }
            // The single-category fields of the detail form use the first listed category. With no
            // categories, they are null.
            JsonObject first = categories.size() > 0 ? categories.get(0).getAsJsonObject() : null;
            o.addProperty("event_category_uid", str(first, "event_category_uid"));
            o.addProperty("categoryName", str(first, "category_name"));
            o.addProperty("deeplink", deeplink("event", uid));
        }
        return o;
    }

    /** Upcoming events (not yet ended), filtered by category_uid and location_uid, sorted by start, cut to [from, to). */
    private List<JsonObject> upcomingEvents(String category, String location) {
        // An event whose end equals now still counts as upcoming. The result is oldest start first
        // and is not paged here; eventList and the dashboard cut it.
        LocalDateTime now = LocalDateTime.now(ZONE);
        List<JsonObject> list = items(events, "items", e -> !eventEnd(e).isBefore(now)
                && (category == null || contains(e, "categories", category))
                && (location == null || location.equals(str(e, "location"))));
        list.sort(Comparator.comparing((JsonObject e) -> when(str(e, "start"))));
        return list;
    }

    private Reply eventList(Req req) {
        // Both bounds come from the query string. Without "to", the end defaults to
        // Integer.MAX_VALUE, so every upcoming event from "from" on is returned.
        int from = number(req.q("from"), 0);
        int to = number(req.q("to"), Integer.MAX_VALUE);
        if (from == Integer.MIN_VALUE || to == Integer.MIN_VALUE) {
            return Reply.error(400, "invalid_range");
        }
        return Reply.json(map(page(upcomingEvents(req.q("category_uid"), req.q("location_uid")), from, to), e -> eventItem(e, false)));
    }

    // ---- gastro, profiles, advantages --------------------------------------------------------

    /** The member of an advantage or a profile list entry: a profile or a gastro place. */
    private JsonObject member(String uid) {
        // Profiles are searched before gastro places, so a uid present in both resolves to the
        // profile.
        JsonObject p = find(profiles, "profiles", "member_uid", uid);
        return p != null ? p : find(gastro, "items", "member_uid", uid);
    }

    /**
     * The advantage itself carries no position. lat and lon are taken from its member, so the
     * advantage shows on the map at the member's place.
     */
    private JsonObject advantage(JsonObject a) {
        JsonObject o = copy(a, "member_uid", "title", "description", "description_detail", "box_uid", "advantage_category_uid");
        o.add("image", server.media(str(a, "image")));
        o.addProperty("last_updated", apiDate(str(a, "updated")));
        JsonObject m = member(str(a, "member_uid"));
        o.add("lat", m.get("lat"));
        o.add("lon", m.get("lon"));
        return o;
    }

    /** The fields of ProfileBaseItem. */
    private JsonObject profileBase(JsonObject p) {
        // The gastro and profile details and the dashboard all build on this. The advantage entry
        // is the first advantage whose member_uid matches.
        JsonObject o = copy(p, "member_uid", "name", "street", "zip", "city", "phone", "email", "internet_url", "imprint");
        o.add("image", server.media(str(p, "image")));
        Boolean open = openNow(p);
        if (open != null) {
            o.addProperty("is_open", open);
        }
        JsonObject advantage = find(profiles, "advantages", "member_uid", str(p, "member_uid"));
        if (advantage != null) {
            o.add("advantage", advantage(advantage));
        }
        return o;
    }

    /**
     * Builds the whole menu just to count it, so a place whose dishes are all in the past counts
     * as having no menu.
     */
    private boolean menuAvailable(JsonObject g) {
        return menu(g).size() > 0;
    }

    private Reply gastroList(String category) {
        return Reply.json(map(items(gastro, "items", g -> category == null || contains(g, "categories", category)), g -> {
            JsonObject o = copy(g, "member_uid", "name");
            o.add("image", server.media(str(g, "image")));
            // Sent as 1 or 0 rather than true or false.
            o.addProperty("menu_available", menuAvailable(g) ? 1 : 0);
            Boolean open = openNow(g);
            if (open != null) {
                o.addProperty("is_open", open);
            }
            // Each entry of the required "services" object becomes a flat field. For example,
            // {"wifi": true} gives service_wifi = true.
            for (Map.Entry<String, JsonElement> service : g.getAsJsonObject("services").entrySet()) {
                o.add("service_" + service.getKey(), service.getValue());
            }
            return o;
        }));
    }

    private JsonObject gastroDetails(JsonObject g) {
        if (g == null) {
            return null;
        }
        JsonObject o = profileBase(g);
        // These fields are added as they are, and become JSON null when absent from the data.
        o.add("infotext", g.get("infotext"));
        o.add("openingtimes", g.get("openingtimes"));
        o.add("gastro_lat", g.get("lat"));
        o.add("gastro_lon", g.get("lon"));
        o.addProperty("menu_available", menuAvailable(g) ? 1 : 0);
        o.addProperty("deeplink", deeplink("gastro", str(g, "member_uid")));
        return o;
    }

    /** The menu of today and the coming days, by date. */
    private JsonArray menu(JsonObject g) {
        JsonArray list = new JsonArray();
        if (g == null) {
            return list;
        }
        List<JsonObject> dishes = items(g.getAsJsonArray("menu"));
        // "day" is an offset from today. Negative days are dropped. The stable sort keeps the file
        // order of dishes on the same day.
        dishes.removeIf(d -> d.get("day").getAsInt() < 0);
        dishes.sort(Comparator.comparingInt(d -> d.get("day").getAsInt()));
        for (JsonObject d : dishes) {
            JsonObject o = copy(d, "name", "description", "price");
            // GastroMenuItem reads the uid under "memberUid"
            o.addProperty("memberUid", str(g, "member_uid"));
            o.addProperty("member_uid", str(g, "member_uid"));
            // For example, day 2 gives midnight two days after the server's start day, in the API
            // date format.
            o.addProperty("menu_date", today.plusDays(d.get("day").getAsInt()).atStartOfDay().format(API_DATE));
            list.add(o);
        }
        return list;
    }

    private JsonObject profileCategory(JsonObject c) {
        JsonObject o = copy(c, "profile_category_uid", "parent_uid", "category_name", "level", "infotext", "category_order");
        o.add("image", server.media(str(c, "image")));
        return o;
    }

    /** The categories under parent (null: the roots) with their subcategories and their own profiles. */
    private JsonArray profileTree(String parent) {
        // With a null parent, only categories without a parent_uid are taken. Each node lists just
        // the profiles filed directly under it; profilesIn, by contrast, takes the whole subtree.
        List<JsonObject> children = items(profiles, "categories", c -> parent == null ? str(c, "parent_uid") == null : parent.equals(str(c, "parent_uid")));
        children.sort(Comparator.comparingInt(c -> c.get("category_order").getAsInt()));
        return map(children, c -> {
            JsonObject o = profileCategory(c);
            o.add("subcategories", profileTree(str(c, "profile_category_uid")));
            o.add("profiles", map(items(profiles, "profiles", p -> contains(p, "categories", str(c, "profile_category_uid"))), this::profileBase));
            return o;
        });
    }

    /** The category and all categories below it. */
    private List<String> categoryAndBelow(String uid) {
        // Breadth-first. The list grows while it is walked, which is why an index loop is used
        // instead of an iterator. With A over B and C, and B over D, the result for A is [A, B, C,
        // D].
        List<String> uids = new ArrayList<>();
        uids.add(uid);
        for (int i = 0; i < uids.size(); i++) {
            // The lambda below needs an effectively final copy of the current uid.
            String current = uids.get(i);
            items(profiles, "categories", c -> current.equals(str(c, "parent_uid"))).forEach(c -> uids.add(str(c, "profile_category_uid")));
        }
        return uids;
    }

    private JsonArray profilesIn(String category) {
        List<String> uids = categoryAndBelow(category);
        // A profile filed under several categories of the subtree still appears once, since the
        // filter runs over the profiles.
        List<JsonObject> list = items(profiles, "profiles", p -> uids.stream().anyMatch(uid -> contains(p, "categories", uid)));
        // The German collator orders names by letter rather than by code point, so umlauts sort
        // near their base letters.
        Collator collator = Collator.getInstance(DE);
        list.sort((a, b) -> collator.compare(str(a, "name"), str(b, "name")));
        return map(list, this::profileBase);
    }

    private Reply profilesGrouped(Req req) {
        // The level comes from the path. A non-numeric value gives the MIN_VALUE marker and a 400
        // reply.
        int level = number(req.p("level"), 0);
        if (level == Integer.MIN_VALUE) {
            return Reply.error(400, "invalid_level");
        }
        List<JsonObject> categories = items(profiles, "categories", c -> c.get("level").getAsInt() == level);
        categories.sort(Comparator.comparingInt(c -> c.get("category_order").getAsInt()));
        JsonArray groups = new JsonArray();
        for (JsonObject c : categories) {
            JsonArray members = profilesIn(str(c, "profile_category_uid"));
            // A category whose subtree holds no profiles is left out of the groups.
            if (members.size() > 0) {
                JsonObject o = profileCategory(c);
                o.add("profiles", members);
                groups.add(o);
            }
        }
        return Reply.json(groups);
    }

    private JsonObject profileDetails(JsonObject p) {
        if (p == null) {
            return null;
        }
        JsonObject o = profileBase(p);
        o.add("slider_media", mediaList(p, "slider"));
        // These optional fields are copied only when present, so the app gets no null entries for
        // them.
        for (String key : new String[]{"founded", "name_additional", "profile_text", "addinfo_one", "addinfo_two", "addinfo_three", "industrial_sector", "service"}) {
            if (p.has(key)) {
                o.add(key, p.get(key));
            }
        }
        o.add("profile_lat", p.get("lat"));
        o.add("profile_lon", p.get("lon"));
        o.addProperty("deeplink", deeplink("profile", str(p, "member_uid")));
        return o;
    }

    // ---- jobs, POIs, map ---------------------------------------------------------------------

    private Reply jobList(String category) {
        // Unlike gastro and profiles, a job has one "category" string, compared exactly.
        List<JsonObject> list = items(jobs, "items", j -> category == null || category.equals(str(j, "category")));
        list.sort(Comparator.comparing((JsonObject j) -> when(str(j, "published"))).reversed());
        return Reply.json(map(list, j -> {
            JsonObject o = copy(j, "job_uid", "company_name", "title", "top_job", "top_badge_wording");
            o.addProperty("insert_date", apiDate(str(j, "published")));
            return o;
        }));
    }

    private JsonObject jobDetails(JsonObject j) {
        if (j == null) {
            return null;
        }
        JsonObject o = copy(j, "title", "company_name", "page_views", "description", "contact_mail", "contact_phone", "contact_name");
        o.addProperty("uid", str(j, "job_uid"));
        o.add("image", server.media(str(j, "image")));
        o.addProperty("insert_date", apiDate(str(j, "published")));
        o.addProperty("deeplink", deeplink("job", str(j, "job_uid")));
        return o;
    }

    /** A map entry (model/BaseLocation) of a profile, gastro place or POI. */
    private JsonObject location(JsonObject item, String uidKey, String type) {
        // The output uid key is always member_uid, whatever uidKey the source item uses, and
        // "type" tells the three kinds apart.
        JsonObject o = copy(item, "name", "street", "zip", "city", "lat", "lon");
        o.addProperty("member_uid", str(item, uidKey));
        o.addProperty("type", type);
        o.add("image", server.media(str(item, "image")));
        Boolean open = openNow(item);
        if (open != null) {
            o.addProperty("is_open", open);
        }
        return o;
    }

    private Reply poiList(String category) {
        return Reply.json(map(items(pois, "items", p -> category == null || category.equals(str(p, "category"))), p -> {
            // POIs additionally keep their own poi_uid beside the member_uid set by location().
            JsonObject o = location(p, "poi_uid", "poi");
            o.add("poi_uid", p.get("poi_uid"));
            for (String key : new String[]{"internet_url", "phone", "email"}) {
                if (p.has(key)) {
                    o.add(key, p.get(key));
                }
            }
            return o;
        }));
    }

    private JsonObject poiDetails(JsonObject p) {
        if (p == null) {
            return null;
        }
        // The detail form copies its fields directly rather than going through location(), so it
        // carries no is_open.
        JsonObject o = copy(p, "poi_uid", "name", "street", "zip", "city", "desc_app", "openingtimes", "internet_url", "phone", "email", "keywords", "lat", "lon");
        // LPPointOfInterestDetails reads the longitude under "Floatlon"
        o.add("Floatlon", p.get("lon"));
        o.add("image", server.media(str(p, "image")));
        o.add("slider_images", mediaList(p, "slider"));
        o.add("poi_category", find(pois, "categories", "poi_category_uid", str(p, "category")));
        o.addProperty("deeplink", deeplink("poi", str(p, "poi_uid")));
        return o;
    }

    private JsonArray mapLocations() {
        JsonArray list = new JsonArray();
        // Only items with a "lat" field are placed. The list order is profiles, then gastro
        // places, then POIs.
        items(profiles, "profiles", p -> p.has("lat")).forEach(p -> list.add(location(p, "member_uid", "profile")));
        items(gastro, "items", g -> g.has("lat")).forEach(g -> list.add(location(g, "member_uid", "gastro")));
        items(pois, "items", p -> p.has("lat")).forEach(p -> list.add(location(p, "poi_uid", "poi")));
        return list;
    }

    // ---- keywords, gallery, share pages ------------------------------------------------------

    /** uid, title and type (model/keywords/KeywordsItemType keys) of every item. */
    private JsonArray keywords() {
        List<JsonObject> list = new ArrayList<>();
        items(news, "items", null).forEach(n -> list.add(keyword(str(n, "news_uid"), str(n, "title"), "news")));
        items(events, "items", null).forEach(e -> list.add(keyword(str(e, "event_pres_uid"), str(e, "title"), "event")));
        items(jobs, "items", null).forEach(j -> list.add(keyword(str(j, "job_uid"), str(j, "title"), "job")));
        // Advantages are listed under their member's uid, and each dish is listed under its gastro
        // place's uid.
        items(profiles, "advantages", null).forEach(a -> list.add(keyword(str(a, "member_uid"), str(a, "title"), "advantage")));
        items(profiles, "profiles", null).forEach(p -> list.add(keyword(str(p, "member_uid"), str(p, "name"), "profile")));
        items(gastro, "items", null).forEach(g -> {
            list.add(keyword(str(g, "member_uid"), str(g, "name"), "gastro"));
            for (JsonElement dish : menu(g)) {
                list.add(keyword(str(g, "member_uid"), str(dish.getAsJsonObject(), "name"), "gastro-menu"));
            }
        });
        items(pois, "items", null).forEach(p -> list.add(keyword(str(p, "poi_uid"), str(p, "name"), "poi")));
        // All entries are sorted together by title with German collation; the type is not a sort
        // key.
        Collator collator = Collator.getInstance(DE);
        list.sort((a, b) -> collator.compare(str(a, "title"), str(b, "title")));
        // The identity mapper only turns the sorted list into a JsonArray.
        return map(list, k -> k);
    }

    private static JsonObject keyword(String uid, String title, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("title", title);
        o.addProperty("type", type);
        return o;
    }

    /** The gallery of the news item, profile, gastro place or POI with that uid. */
    private Reply gallery(Req req) {
        String uid = req.p("uid");
        // The search order is news, then profiles, then gastro places (through member), then POIs.
        // An item without a gallery gives an empty array, just as an unknown uid does.
        JsonObject item = find(news, "items", "news_uid", uid);
        item = item != null ? item : member(uid);
        item = item != null ? item : find(pois, "items", "poi_uid", uid);
        return Reply.json(item == null ? new JsonArray() : mediaList(item, "gallery"));
    }

    /** The page a shared deeplink opens in a browser. */
    private Reply sharePage(Req req) {
        String title = null;
        // Social posts are found by their id. Every other type is found through keywords().
        if (req.p("type").equals("social")) {
            title = str(find(news, "social", "id", req.p("uid")), "title");
        } else {
            // The loop does not stop at the first match, so the last match wins. For
            // "gastro-menu", whose entries share the place's uid, that is the dish sorting last by
            // title.
            for (JsonElement k : keywords()) {
                if (req.p("type").equals(str(k.getAsJsonObject(), "type")) && req.p("uid").equals(str(k.getAsJsonObject(), "uid"))) {
                    title = str(k.getAsJsonObject(), "title");
                }
            }
        }
        if (title == null) {
            return Reply.error(404, "not_found");
        }
        // & is replaced before <, so the & inside the inserted &lt; is not escaped a second time.
        String text = title.replace("&", "&amp;").replace("<", "&lt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text + "</title></head><body><h1>" + text + "</h1>"
                // the link into the app, as its DeepLinkHelper reads it: <deep_link_scheme>://<type>?<uid>
                + "<a href=\"stadtapp://" + req.p("type") + "?" + req.p("uid") + "\">App</a></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- dashboard ---------------------------------------------------------------------------

    private JsonArray dashboard() {
        JsonArray modules = new JsonArray();
        // Each module entry gives "module", "order" and "count". Modules keep the order of the
        // data file.
        for (JsonObject m : items(dashboard)) {
            String module = str(m, "module");
            List<JsonObject> information = new ArrayList<>();
            switch (module) {
                case "news":
                    for (JsonObject n : sortedNews(null)) {
                        JsonObject item = newsListItem(n);
                        // The dashboard news entry renames news_uid to uid and media to image.
                        JsonObject o = copy(item, "title", "published");
                        o.add("uid", item.get("news_uid"));
                        o.add("image", item.get("media"));
                        information.add(o);
                    }
                    break;
                case "event":
                    for (JsonObject e : upcomingEvents(null, null)) {
                        JsonObject item = eventItem(e, false);
                        JsonObject o = copy(item, "title", "image", "event_pres_uid");
                        o.add("date", item.get("event_date_formatted"));
                        o.add("time", item.get("event_time_formatted"));
                        o.addProperty("url", deeplink("event", str(e, "event_pres_uid")));
                        // eventItem stores an unknown location as JSON null, so location_name is
                        // added only when a real location object is present.
                        if (item.get("event_location").isJsonObject()) {
                            o.add("location_name", item.getAsJsonObject("event_location").get("location_name"));
                        }
                        information.add(o);
                    }
                    break;
                case "banner-advantagebox":
                    items(profiles, "advantages", null).forEach(a -> information.add(copy(advantage(a), "title", "lat", "lon", "image", "member_uid", "description")));
                    break;
                case "gastro-menu":
                    // Only gastro places with at least one dish from today on are listed.
                    items(gastro, "items", this::menuAvailable).forEach(g -> information.add(copy(profileBase(g), "member_uid", "name", "image")));
                    break;
                case "profile":
                    items(profiles, "profiles", null).forEach(p -> information.add(copy(profileBase(p), "member_uid", "name", "image")));
                    break;
                case "job":
                    List<JsonObject> list = items(jobs, "items", null);
                    // Top jobs (top_job 1) come before others (0). Within each group, the newest
                    // "published" comes first.
                    list.sort(Comparator.comparing((JsonObject j) -> j.get("top_job").getAsInt()).reversed()
                            .thenComparing(Comparator.comparing((JsonObject j) -> when(str(j, "published"))).reversed()));
                    list.forEach(j -> {
                        JsonObject o = copy(jobDetails(j), "image", "title", "uid");
                        copy(j, "top_job", "top_badge_wording").entrySet().forEach(f -> o.add(f.getKey(), f.getValue()));
                        information.add(o);
                    });
                    break;
                case "poi":
                    items(pois, "items", null).forEach(p -> {
                        JsonObject o = copy(p, "name");
                        o.add("uid", p.get("poi_uid"));
                        o.add("image", server.media(str(p, "image")));
                        // A POI whose category uid is not in the categories list makes find return
                        // null, and this line then throws.
                        o.add("poi_category_name", find(pois, "categories", "poi_category_uid", str(p, "category")).get("category_name"));
                        information.add(o);
                    });
                    break;
                // Any other module name, including unknown ones, lists the banners whose own
                // "module" field equals it.
                default: // banner-partnerbox, banner-premiumbox, banner-sponsoredbox
                    items(profiles, "banners", b -> module.equals(str(b, "module"))).forEach(b -> {
                        JsonObject o = copy(b, "title");
                        o.add("image", server.media(str(b, "image")));
                        o.addProperty("url", deeplink("profile", str(b, "member_uid")));
                        information.add(o);
                    });
            }
            JsonObject o = copy(m, "module", "order");
            // "count" caps the number of entries. A count of 0 or below gives an empty list
            // through page().
            o.add("information", map(page(information, 0, m.get("count").getAsInt()), i -> i));
            modules.add(o);
        }
        return modules;
    }

    // ---- become partner ----------------------------------------------------------------------

    /** Checks the fields of the form; the client sends the checksum as given, so it is not checked. */
    private Reply partnerRequest(Req req) {
        // Missing fields are named in the form's order. The first check reports them all at once;
        // the email check runs only when none is missing.
        List<String> missing = new ArrayList<>();
        for (String field : new String[]{"companyname", "name", "email", "phone"}) {
            if (req.f(field) == null) {
                missing.add(field);
            }
        }
        JsonObject body = new JsonObject();
        if (!missing.isEmpty()) {
            body.addProperty("success", false);
            body.addProperty("message", "Bitte füllen Sie alle Felder aus (" + String.join(", ", missing) + ").");
        } else if (!req.f("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            body.addProperty("success", false);
            body.addProperty("message", "Bitte geben Sie eine gültige E-Mail-Adresse an.");
        } else {
            // The request is only printed; it is not stored or forwarded.
            System.out.println("localserver: partner request from " + req.f("companyname") + ", " + req.f("name") + ", " + req.f("email") + ", " + req.f("phone"));
            body.addProperty("success", true);
            body.addProperty("message", "Vielen Dank für Ihre Anfrage. Wir melden uns in Kürze bei Ihnen.");
        }
        return Reply.json(body);
    }

    // ---- push --------------------------------------------------------------------------------

    private static final int PARAMETER_MISSING = 460;
    /**
     * These push errors use non-standard HTTP statuses in the 460s and carry a JSON body with
     * success false.
     */
    private static final int DEVICE_TOKEN_NOT_FOUND = 461;
    private static final int DEVICE_TOKEN_EXISTS = 462;

    private static Reply pushError(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("message", message);
        return Reply.json(status, body);
    }

    private static Reply pushSuccess(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("message", message);
        return Reply.json(body);
    }

    /** FeedSubscriptionSettings: the device token and its choice per feed. */
    private JsonObject feedSettings(String token) {
        // Requires a registered token, since devices.get(token) is dereferenced. Every caller
        // checks this first, under the same lock.
        JsonArray list = new JsonArray();
        for (JsonObject feed : items(feeds)) {
            JsonObject o = copy(feed, "feed_uid", "feed_label");
            o.addProperty("allowed", devices.get(token).get(str(feed, "feed_uid")));
            o.addProperty("token", token);
            list.add(o);
        }
        JsonObject settings = new JsonObject();
        settings.addProperty("token", token);
        settings.add("feeds", list);
        return settings;
    }

    /**
     * Returns the name of the first missing field in the order given, or null when all are
     * present.
     */
    private static String missing(Req req, String... fields) {
        for (String field : fields) {
            if (req.f(field) == null) {
                return field;
            }
        }
        return null;
    }

    private synchronized Reply pushRegister(Req req) {
        String missing = missing(req, "os_type", "os_version", "app_version", "token");
        if (missing != null) {
            return pushError(PARAMETER_MISSING, "parameter missing: " + missing);
        }
        String token = req.f("token");
        // Registering a known token again keeps its earlier choices. A new token starts with each
        // feed's default "allowed" value, in feed order.
        if (!devices.containsKey(token)) {
            Map<String, Boolean> choices = new LinkedHashMap<>();
            items(feeds).forEach(f -> choices.put(str(f, "feed_uid"), f.get("allowed").getAsBoolean()));
            devices.put(token, choices);
        }
        return Reply.json(feedSettings(token));
    }

    private synchronized Reply pushUnregister(Req req) {
        String missing = missing(req, "os_type", "token");
        if (missing != null) {
            return pushError(PARAMETER_MISSING, "parameter missing: " + missing);
        }
        // remove() both unregisters the token and reports whether it was known, so an unknown
        // token gives 461 and nothing changes.
        if (devices.remove(req.f("token")) == null) {
            return pushError(DEVICE_TOKEN_NOT_FOUND, "device token not found");
        }
        return pushSuccess("Gerät abgemeldet");
    }

    private synchronized Reply pushGetFeeds(Req req) {
        String missing = missing(req, "os_type", "token");
        if (missing != null) {
            return pushError(PARAMETER_MISSING, "parameter missing: " + missing);
        }
        if (!devices.containsKey(req.f("token"))) {
            return pushError(DEVICE_TOKEN_NOT_FOUND, "device token not found");
        }
        return Reply.json(feedSettings(req.f("token")));
    }

    private synchronized Reply pushSetFeed(Req req) {
        String missing = missing(req, "os_type", "token", "feed_uid", "allowed");
        if (missing != null) {
            return pushError(PARAMETER_MISSING, "parameter missing: " + missing);
        }
        Map<String, Boolean> choices = devices.get(req.f("token"));
        if (choices == null) {
            return pushError(DEVICE_TOKEN_NOT_FOUND, "device token not found");
        }
        // Only feeds that were in the feed list at registration can be set. Any other feed_uid
        // gives a plain 404.
        if (!choices.containsKey(req.f("feed_uid"))) {
            return Reply.error(404, "feed_not_found");
        }
        // parseBoolean gives true only for "true", in any case. "1", "yes" and every other value
        // switch the feed off.
        choices.put(req.f("feed_uid"), Boolean.parseBoolean(req.f("allowed")));
        return Reply.json(feedSettings(req.f("token")));
    }

    private synchronized Reply pushUpdateToken(Req req) {
        String missing = missing(req, "os_type", "os_version", "app_version", "token_old", "token_new");
        if (missing != null) {
            return pushError(PARAMETER_MISSING, "parameter missing: " + missing);
        }
        String oldToken = req.f("token_old");
        String newToken = req.f("token_new");
        if (!devices.containsKey(oldToken)) {
            return pushError(DEVICE_TOKEN_NOT_FOUND, "device token not found");
        }
        // Sending the same token as old and new is accepted without change. Moving onto a token
        // that is already registered is refused with 462, so its choices are not overwritten.
        if (!oldToken.equals(newToken)) {
            if (devices.containsKey(newToken)) {
                return pushError(DEVICE_TOKEN_EXISTS, "device token exists");
            }
            // The old token's choices move to the new one unchanged.
            devices.put(newToken, devices.remove(oldToken));
        }
        return pushSuccess("Token aktualisiert");
    }

    // ---- weather -----------------------------------------------------------------------------

    /** The forecast of the location nearest to lat/lon, or of the first location without them. */
    private Reply weather(Req req) {
        Double lat;
        Double lon;
        try {
            // A non-numeric lat or lon gives 400. If either one is missing, the first location is
            // used and no distance is sent.
            lat = req.q("lat") == null ? null : Double.valueOf(req.q("lat"));
            lon = req.q("lon") == null ? null : Double.valueOf(req.q("lon"));
        } catch (NumberFormatException e) {
            return Reply.error(400, "invalid_position");
        }
        JsonObject best = weather.get(0).getAsJsonObject();
        Double distance = null;
        if (lat != null && lon != null) {
            for (JsonObject location : items(weather)) {
                double d = kilometres(lat, lon, location.get("lat").getAsDouble(), location.get("lon").getAsDouble());
                // The strict comparison keeps the earlier location when two are equally near.
                if (distance == null || d < distance) {
                    distance = d;
                    best = location;
                }
            }
        }
        JsonObject o = copy(best, "weather_location_uid", "location_name");
        if (distance != null) {
            // Sent as text with one decimal and a dot, whatever the default locale; 12.345 km
            // becomes "12.3".
            o.addProperty("distance", String.format(Locale.ROOT, "%.1f", distance));
        }
        // The forecast is deep-copied because "coord" is added to it; adding it to the loaded
        // object would change the data for later requests.
        JsonObject forecast = best.getAsJsonObject("forecast").deepCopy();
        JsonObject coord = copy(best, "lat", "lon");
        forecast.add("coord", coord);
        o.add("forecast", forecast);
        return Reply.json(o);
    }

    private static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        // Haversine distance on a sphere with radius 6371 km. Two points one degree of latitude
        // apart on the same meridian give about 111.2 km.
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
