/*
 * Stand-in for the game's leaderboard server, which cannot be had: a small HTTP server on 127.0.0.1
 * that keeps users, names and scores in memory and ranks them. LeaderboardService is its client; the
 * desktop start runs it and points the system property "leaderboard.url" at url().
 */
package sdk.platform.standin;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import core.sdk.leaderboard.data.DataLeaderboard;
import core.sdk.leaderboard.data.User;
import core.sdk.leaderboard.data.UserLeaderboard;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every call is a POST of a JSON object. /user/device {deviceId, name} gets or creates the device's
 * user and answers {token, name}; /user/name {token, name} renames; /score {token, leaderboard,
 * score} sets a score; /leaderboard {token, leaderboard} answers a DataLeaderboard. An unknown
 * token answers 404.
 */
public class LeaderboardServerStandIn {
    static final int TOP_SIZE = 100;
    static final int AROUND_EACH_SIDE = 3;

    private static class Player {
        String token = UUID.randomUUID().toString();
        String name;
        Map<String, Double> scores = new HashMap<>();
    }

    private final HttpServer server;
    private final Json json = new Json(JsonWriter.OutputType.json);
    /**
     * In the order they joined, which breaks ties between equal scores.
     */
    private final List<Player> players = new ArrayList<>();
    private final Map<String, Player> playersByDevice = new HashMap<>();
    private final Map<String, Player> playersByToken = new HashMap<>();

    /**
     * Port 0 takes any free port.
     */
    public static LeaderboardServerStandIn start(int port) {
        try {
            return new LeaderboardServerStandIn(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private LeaderboardServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonValue request = new JsonReader().parse(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        String answer = "{}";
        if (path.equals("/user/device")) {
            Player player = playersByDevice.get(request.getString("deviceId"));
            if (player == null) {
                player = new Player();
                player.name = request.getString("name");
                players.add(player);
                playersByDevice.put(request.getString("deviceId"), player);
                playersByToken.put(player.token, player);
            }
            User user = new User();
            user.token = player.token;
            user.name = player.name;
            answer = json.toJson(user, User.class);
        } else {
            Player player = playersByToken.get(request.getString("token", ""));
            if (player == null) {
                send(exchange, 404, "{}");
                return;
            }
            if (path.equals("/user/name")) {
                player.name = request.getString("name");
            } else if (path.equals("/score")) {
                player.scores.put(request.getString("leaderboard"), request.getDouble("score"));
            } else if (path.equals("/leaderboard")) {
                answer = json.toJson(board(request.getString("leaderboard"), player), DataLeaderboard.class);
            } else {
                send(exchange, 404, "{}");
                return;
            }
        }
        send(exchange, 200, answer);
    }

    /**
     * Every player stands on every board, with 0 until a score is set. Ranks are 0-based, and only
     * the requesting player's entries carry the token.
     */
    private DataLeaderboard board(String leaderboard, Player me) {
        List<Player> ranked = new ArrayList<>(players);
        ranked.sort((a, b) -> Double.compare(score(b, leaderboard), score(a, leaderboard)));
        int myRank = ranked.indexOf(me);

        DataLeaderboard data = new DataLeaderboard();
        data.user = entry(ranked, myRank, leaderboard, me).user;
        data.leaderboard = new ArrayList<>();
        for (int rank = 0; rank < Math.min(TOP_SIZE, ranked.size()); rank++) {
            data.leaderboard.add(entry(ranked, rank, leaderboard, me));
        }
        data.leaderboardAroundMe = new ArrayList<>();
        int last = Math.min(ranked.size() - 1, myRank + AROUND_EACH_SIDE);
        for (int rank = Math.max(0, myRank - AROUND_EACH_SIDE); rank <= last; rank++) {
            data.leaderboardAroundMe.add(entry(ranked, rank, leaderboard, me));
        }
        return data;
    }

    private UserLeaderboard entry(List<Player> ranked, int rank, String leaderboard, Player me) {
        Player player = ranked.get(rank);
        UserLeaderboard entry = new UserLeaderboard();
        entry.user = new User();
        entry.user.token = player == me ? me.token : null;
        entry.user.name = player.name;
        entry.user.score = score(player, leaderboard);
        entry.user.rank = rank;
        return entry;
    }

    private static double score(Player player, String leaderboard) {
        return player.scores.getOrDefault(leaderboard, 0.0);
    }

    private static void send(HttpExchange exchange, int status, String answer) throws IOException {
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
