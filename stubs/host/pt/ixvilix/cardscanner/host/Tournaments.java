/*
 * Part of the stand-in server: the public tournaments (filtered by distance for real) and the
 * tournament players whose keys the export screen asks about.
 */
package pt.ixvilix.cardscanner.host;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

final class Tournaments {

    /** name, start, format, venue, address, latitude, longitude */
    private static final String[][] PUBLIC = {
            {"Lisbon Weekly", "2027-01-09T15:00:00", "Standard", "Dragon's Den", "Rua Augusta 10, Lisboa", "38.7104", "-9.1372"},
            {"Almada Open", "2027-01-16T10:00:00", "Hero", "Game Point", "Praça da Liberdade 5, Almada", "38.6790", "-9.1569"},
            {"Sintra Cup", "2027-01-23T14:00:00", "Standard", "Castle Games", "Rua das Padarias 2, Sintra", "38.7980", "-9.3880"},
            {"Porto Championship", "2027-02-06T09:30:00", "Constructed", "Invicta Cards", "Rua de Santa Catarina 100, Porto", "41.1496", "-8.6063"},
    };

    /** key -> player, tournament */
    private static final String[][] PLAYERS = {
            {"PLAYER-1234", "Ana Silva", "Lisbon Weekly"},
            {"PLAYER-5678", "Rui Costa", "Porto Championship"},
    };

    private Tournaments() {
    }

    static JSONArray list(Map<String, String> query) throws org.json.JSONException {
        JSONArray list = new JSONArray();
        boolean filtered = query.containsKey("latitude") && query.containsKey("longitude") && query.containsKey("distance");
        for (String[] t : PUBLIC) {
            JSONObject tournament = new JSONObject().put("name", t[0]).put("startDate", t[1]).put("gameFormat", t[2])
                    .put("venue", t[3]).put("address", t[4])
                    .put("latitude", Double.parseDouble(t[5])).put("longitude", Double.parseDouble(t[6]));
            if (filtered) {
                double metres = distance(Double.parseDouble(query.get("latitude")), Double.parseDouble(query.get("longitude")),
                        Double.parseDouble(t[5]), Double.parseDouble(t[6]));
                if (metres > Double.parseDouble(query.get("distance"))) {
                    continue;
                }
                tournament.put("distance", Math.round(metres));
            }
            list.put(tournament);
        }
        return list;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static JSONObject playerInfo(String key) throws org.json.JSONException {
        for (String[] p : PLAYERS) {
            if (p[0].equals(key)) {
                return new JSONObject()
                        .put("tournament", new JSONObject().put("name", p[2]))
                        .put("player", new JSONObject().put("name", p[1]))
                        .put("computedInfo", "<h3>" + p[2] + "</h3><p>Player: " + p[1] + "</p>");
            }
        }
        return null;
    }
}
