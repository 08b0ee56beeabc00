/*
 * Local replacement for the garbage-calendar API and its login (garbage/dal/CalendarApi,
 * garbage/dal/GarbageAuthService); part of localserver.LocalServer. Regions and streets come from
 * data/garbage.json, the collection days of a year are computed from each street's schedule, and the
 * issued user tokens are kept in memory.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import localserver.LocalServer.Reply;
import localserver.LocalServer.Req;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class GarbageApi {

    /** The garbage types in the order of the calendar path, by the ids of model/garbage/GarbageType. */
    private static final String[] TYPES = {"restmull", "biobfall", "altpapier", "gelber"};
    private static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MM-dd");

    private final LocalServer server;
    private final JsonObject data;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    GarbageApi(LocalServer server) throws IOException {
        this.server = server;
        data = server.data("garbage.json");
    }

    void register() {
        server.route("POST /api/user/login", this::login);
        guarded("GET /api/stratmann/kalender/ort", r -> Reply.json(regions()));
        guarded("GET /api/stratmann/kalender/strasse/{region}", this::streets);
        guarded("GET /api/stratmann/kalender/calendar/{street}/{year}/{restmull}/{biobfall}/{altpapier}/{gelber}", this::calendar);
    }

    /**
     * An endpoint that needs the user token ("Authorization: Bearer ...") and the public token
     * ("token" header): without a user token 400 token_not_provided, with an unknown one 401,
     * with a wrong public token 403.
     */
    private void guarded(String spec, LocalServer.Handler handler) {
        server.route(spec, req -> {
            List<String> bearer = req.bearerTokens();
            if (bearer.isEmpty()) {
                return Reply.error(400, "token_not_provided");
            }
            if (bearer.stream().noneMatch(tokens::contains)) {
                return Reply.error(401, "token_invalid");
            }
            if (!server.setting("garbage_api_public_token").equals(req.headers.getFirst("token"))) {
                return Reply.error(403, "public_token_invalid");
            }
            return handler.handle(req);
        });
    }

    private Reply login(Req req) {
        if (!server.setting("garbage_api_user").equals(req.f("email"))
                || !server.setting("garbage_api_password").equals(req.f("password"))) {
            return Reply.error(401, "invalid_credentials");
        }
        String token = LocalServer.randomToken();
        tokens.add(token);
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        return Reply.json(body);
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private JsonArray regions() {
        JsonArray regions = new JsonArray();
        List<JsonObject> list = list(data.getAsJsonArray("regions"));
        list.sort(Comparator.comparing(r -> r.get("title").getAsString()));
        list.forEach(regions::add);
        return regions;
    }

    private Reply streets(Req req) {
        Long region = id(req.p("region"));
        if (region == null || list(data.getAsJsonArray("regions")).stream().noneMatch(r -> r.get("id").getAsLong() == region)) {
            return Reply.error(404, "region_not_found");
        }
        List<JsonObject> list = list(data.getAsJsonArray("streets"));
        list.removeIf(s -> s.get("regionId").getAsLong() != region);
        list.sort(Comparator.comparing(s -> s.get("title").getAsString()));
        JsonArray streets = new JsonArray();
        for (JsonObject s : list) {
            JsonObject o = new JsonObject();
            o.add("id", s.get("id"));
            o.add("title", s.get("title"));
            o.add("regionId", s.get("regionId"));
            streets.add(o);
        }
        return Reply.json(streets);
    }

    /** The collection days of a street in a year, for the types whose flag in the path is 1. */
    private Reply calendar(Req req) {
        Long streetId = id(req.p("street"));
        JsonObject street = null;
        for (JsonObject s : list(data.getAsJsonArray("streets"))) {
            if (streetId != null && s.get("id").getAsLong() == streetId) {
                street = s;
            }
        }
        if (street == null) {
            return Reply.error(404, "street_not_found");
        }
        Long year = id(req.p("year"));
        if (year == null || year < 1900 || year > 2100) {
            return Reply.error(400, "invalid_year");
        }
        JsonObject schedule = data.getAsJsonObject("schedules").getAsJsonObject(street.get("schedule").getAsString());
        List<JsonObject> days = new ArrayList<>();
        for (String type : TYPES) {
            String flag = req.p(type);
            if (!flag.equals("0") && !flag.equals("1")) {
                return Reply.error(400, "invalid_flag");
            }
            if (flag.equals("1") && schedule.has(type)) {
                JsonObject rule = schedule.getAsJsonObject(type);
                int every = rule.get("every").getAsInt();
                int first = rule.get("first").getAsInt();
                LocalDate day = LocalDate.of(year.intValue(), 1, 1)
                        .with(TemporalAdjusters.firstInMonth(DayOfWeek.of(rule.get("weekday").getAsInt())));
                for (int n = 0; day.getYear() == year; n++, day = day.plusWeeks(1)) {
                    if (n % every == first) {
                        JsonObject o = new JsonObject();
                        o.addProperty("date", day.format(MONTH_DAY));
                        o.addProperty("type", type);
                        days.add(o);
                    }
                }
            }
        }
        days.sort(Comparator.comparing((JsonObject d) -> d.get("date").getAsString()));
        JsonArray result = new JsonArray();
        days.forEach(result::add);
        return Reply.json(result);
    }

    private static Long id(String text) {
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
