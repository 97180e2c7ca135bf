// Part of the API server stand-in: location tracks. The server keeps each person's GPS points (seed data in
// tracks.json: time, x = latitude, y = longitude, address) and computes from them the dates that have points and a
// day's track: consecutive points within STAY_RADIUS meters of the first of them, spanning at least STAY_MINUTES,
// are one stay (start, end, minutes stayed); every other point is a pass. Days are counted in China time.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class TrackRoutes {
    static final double STAY_RADIUS = 100;
    static final long STAY_MINUTES = 5;
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private final Map<String, List<Point>> points = new HashMap<>();

    TrackRoutes(ApiServer server) {
        JsonObject seed = server.seed("tracks").getAsJsonObject();
        for (Map.Entry<String, JsonElement> person : seed.entrySet()) {
            List<Point> list = new ArrayList<>();
            for (JsonElement point : person.getValue().getAsJsonArray()) {
                list.add(new Point(point.getAsJsonObject()));
            }
            list.sort(Comparator.comparing(point -> point.time));
            points.put(person.getKey(), list);
        }
        server.route("GET", "locationTrack/trackDates", this::trackDates);
        server.route("GET", "locationTrack/tracks", this::tracks);
    }

    private static final class Point {
        final Instant time;
        final double x;
        final double y;
        final String address;

        Point(JsonObject json) {
            time = OffsetDateTime.parse(json.get("time").getAsString()).toInstant();
            x = json.get("x").getAsDouble();
            y = json.get("y").getAsDouble();
            address = json.get("address").getAsString();
        }

        String day() {
            return time.atZone(ZONE).toLocalDate().toString();
        }

        /** Meters between two points (haversine). */
        double distanceTo(Point other) {
            double lat1 = Math.toRadians(x);
            double lat2 = Math.toRadians(other.x);
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2)
                    * Math.pow(Math.sin(Math.toRadians(other.y - y) / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(a));
        }

        JsonObject gps() {
            JsonObject gps = new JsonObject();
            gps.addProperty("x", x);
            gps.addProperty("y", y);
            gps.addProperty("type", "GPS");
            gps.addProperty("address", address);
            return gps;
        }
    }

    private List<Point> pointsOf(ApiServer.Request request) {
        request.me();
        return points.getOrDefault(request.required("person"), List.of());
    }

    /** The days with points, newest first. */
    private Object trackDates(ApiServer.Request request) {
        TreeSet<String> days = new TreeSet<>(Comparator.reverseOrder());
        for (Point point : pointsOf(request)) {
            days.add(point.day());
        }
        JsonArray array = new JsonArray();
        days.forEach(array::add);
        return array;
    }

    /** The day's passes and stays, in time order. */
    private Object tracks(ApiServer.Request request) {
        List<Point> day = new ArrayList<>();
        String date = request.required("date");
        for (Point point : pointsOf(request)) {
            if (point.day().equals(date)) {
                day.add(point);
            }
        }
        JsonArray result = new JsonArray();
        int start = 0;
        while (start < day.size()) {
            Point first = day.get(start);
            int end = start;
            while (end + 1 < day.size() && first.distanceTo(day.get(end + 1)) <= STAY_RADIUS) {
                end++;
            }
            Point last = day.get(end);
            long minutes = (last.time.toEpochMilli() - first.time.toEpochMilli()) / 60000;
            if (minutes >= STAY_MINUTES) {
                JsonObject stay = new JsonObject();
                stay.addProperty("address", first.address);
                stay.addProperty("duration", minutes);
                stay.addProperty("startTime", ApiServer.formatDate(Date.from(first.time)));
                stay.addProperty("endTime", ApiServer.formatDate(Date.from(last.time)));
                stay.add("location", first.gps());
                result.add(stay);
            } else {
                for (Point point : day.subList(start, end + 1)) {
                    JsonObject pass = new JsonObject();
                    pass.addProperty("address", point.address);
                    pass.addProperty("time", ApiServer.formatDate(Date.from(point.time)));
                    pass.add("location", point.gps());
                    result.add(pass);
                }
            }
            start = end + 1;
        }
        JsonObject track = new JsonObject();
        track.add("result", result);
        track.addProperty("total", result.size());
        return track;
    }
}
