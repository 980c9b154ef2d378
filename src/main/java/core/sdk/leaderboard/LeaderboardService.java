package core.sdk.leaderboard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.SerializationException;
import com.game.data.GameData;

import core.sdk.leaderboard.data.DataLeaderboard;
import core.sdk.leaderboard.data.User;

import java.util.ArrayDeque;
import java.util.function.Consumer;

/**
 * Client of the leaderboard server at the system property "leaderboard.url", or at
 * LeaderboardConfig.SERVICE_URL when that is not set. Each call posts a JSON request over Gdx.net
 * and returns at once. Requests go out one at a time, in call order, so a rename or a score reaches
 * the server before a later fetch. Callbacks may be null and run on the render thread; no server,
 * an error status or an unreadable answer runs the failure callback.
 */
public class LeaderboardService {
    private static final Json json = new Json(JsonWriter.OutputType.json);
    private static final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private static boolean sending;

    static {
        json.setIgnoreUnknownFields(true);
    }

    /**
     * The body of every request; fields left null are not sent.
     */
    static class Request {
        public String deviceId;
        public String token;
        public String name;
        public String leaderboard;
        public Double score;
    }

    /**
     * Gets the server user of this device, created under the local name when new, and keeps it as
     * LeaderboardData.currentUser.
     */
    public static void getUserOfDevice(RunnableAction onSuccess, RunnableAction onFailure) {
        Request request = new Request();
        request.deviceId = GameData.getInstance().userData.ID;
        request.name = GameData.getInstance().userData.name;
        post("/user/device", request, answer -> LeaderboardData.currentUser = json.fromJson(User.class, answer), onSuccess, onFailure);
    }

    /**
     * Fetches the board tagName for the current user into LeaderboardData. The coins board also
     * refreshes LeaderboardData.currentUser, with its own copy of the user's entry.
     */
    public static void getLeaderboardUser(RunnableAction onSuccess, RunnableAction onFailure, String tagName) {
        Request request = requestOfCurrentUser();
        if (request == null) {
            Gdx.app.postRunnable(() -> run(onFailure));
            return;
        }
        request.leaderboard = tagName;
        post("/leaderboard", request, answer -> {
            LeaderboardData.dataLeaderboard = json.fromJson(DataLeaderboard.class, answer);
            if (tagName.equals(LeaderboardConfig.GAME_LEADERBOARD_COINS)) {
                LeaderboardData.currentUser = json.fromJson(DataLeaderboard.class, answer).user;
            }
        }, onSuccess, onFailure);
    }

    /**
     * Does nothing before the device's user is known.
     */
    public static void updateCurrentUserName(String name) {
        Request request = requestOfCurrentUser();
        if (request == null) return;
        request.name = name;
        post("/user/name", request, null, null, null);
    }

    /**
     * Sets the current user's score on a board to the given value; does nothing before the
     * device's user is known.
     */
    public static void submitScore(String leaderboardTag, double score) {
        Request request = requestOfCurrentUser();
        if (request == null) return;
        request.leaderboard = leaderboardTag;
        request.score = score;
        post("/score", request, null, null, null);
    }

    private static Request requestOfCurrentUser() {
        if (LeaderboardData.currentUser == null) return null;
        Request request = new Request();
        request.token = LeaderboardData.currentUser.token;
        return request;
    }

    /**
     * onAnswer reads the answer's text on the render thread, before onSuccess runs.
     */
    private static void post(String path, Request request, Consumer<String> onAnswer, RunnableAction onSuccess, RunnableAction onFailure) {
        String url = System.getProperty("leaderboard.url");
        if (url == null) url = LeaderboardConfig.SERVICE_URL;
        Net.HttpRequest httpRequest = new HttpRequestBuilder().newRequest()
                .method(Net.HttpMethods.POST)
                .url(url + path)
                .header("Content-Type", "application/json; charset=utf-8")
                .content(json.toJson(request, Request.class))
                .build();
        Net.HttpResponseListener listener = new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                int status = httpResponse.getStatus().getStatusCode();
                String answer = httpResponse.getResultAsString();
                Gdx.app.postRunnable(() -> {
                    if (status / 100 == 2 && read(onAnswer, answer)) run(onSuccess);
                    else run(onFailure);
                });
                sendNext();
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.postRunnable(() -> run(onFailure));
                sendNext();
            }

            @Override
            public void cancelled() {
                failed(null);
            }
        };
        synchronized (queue) {
            queue.add(() -> Gdx.net.sendHttpRequest(httpRequest, listener));
            if (!sending) sendNext();
        }
    }

    private static void sendNext() {
        synchronized (queue) {
            Runnable send = queue.poll();
            sending = send != null;
            if (sending) send.run();
        }
    }

    private static boolean read(Consumer<String> onAnswer, String answer) {
        try {
            if (onAnswer != null) onAnswer.accept(answer);
            return true;
        } catch (SerializationException e) {
            return false;
        }
    }

    private static void run(RunnableAction action) {
        if (action != null) action.run();
    }
}
