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

/**
 * Client of the leaderboard server at the system property "leaderboard.url", or at
 * LeaderboardConfig.SERVICE_URL when that is not set. Each call posts a JSON request over Gdx.net
 * and returns at once. Requests go out one at a time, in call order, so a rename or a score reaches
 * the server before a later fetch. Callbacks may be null and run on the render thread; no server,
 * an error status or an unreadable answer runs the failure callback.
 */
public class LeaderboardService {
    static Json json = new Json(JsonWriter.OutputType.json);
    static ArrayDeque<Runnable> queue = new ArrayDeque<Runnable>();
    static boolean sending;
    /**
     * The text of the answer that an onAnswer reads; set on the render thread just before it runs.
     */
    static String answer;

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
        post("/user/device", request, new Runnable() {
            @Override
            public void run() {
                LeaderboardData.currentUser = json.fromJson(User.class, answer);
            }
        }, onSuccess, onFailure);
    }

    /**
     * Fetches the board tagName for the current user into LeaderboardData. The coins board also
     * refreshes LeaderboardData.currentUser, with its own copy of the user's entry.
     */
    public static void getLeaderboardUser(RunnableAction onSuccess, final RunnableAction onFailure, final String tagName) {
        Request request = requestOfCurrentUser();
        if (request == null) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    LeaderboardService.run(onFailure);
                }
            });
            return;
        }
        request.leaderboard = tagName;
        post("/leaderboard", request, new Runnable() {
            @Override
            public void run() {
                LeaderboardData.dataLeaderboard = json.fromJson(DataLeaderboard.class, answer);
                if (tagName.equals(LeaderboardConfig.GAME_LEADERBOARD_COINS)) {
                    LeaderboardData.currentUser = json.fromJson(DataLeaderboard.class, answer).user;
                }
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
    private static void post(String path, Request request, final Runnable onAnswer, final RunnableAction onSuccess, final RunnableAction onFailure) {
        String url = System.getProperty("leaderboard.url");
        if (url == null) url = LeaderboardConfig.SERVICE_URL;
        final Net.HttpRequest httpRequest = new HttpRequestBuilder().newRequest()
                .method(Net.HttpMethods.POST)
                .url(url + path)
                .header("Content-Type", "application/json; charset=utf-8")
                .content(json.toJson(request, Request.class))
                .build();
        final Net.HttpResponseListener listener = new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                final int status = httpResponse.getStatus().getStatusCode();
                final String text = httpResponse.getResultAsString();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (status / 100 == 2 && read(onAnswer, text)) LeaderboardService.run(onSuccess);
                        else LeaderboardService.run(onFailure);
                    }
                });
                sendNext();
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        LeaderboardService.run(onFailure);
                    }
                });
                sendNext();
            }

            @Override
            public void cancelled() {
                failed(null);
            }
        };
        synchronized (queue) {
            queue.add(new Runnable() {
                @Override
                public void run() {
                    Gdx.net.sendHttpRequest(httpRequest, listener);
                }
            });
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

    private static boolean read(Runnable onAnswer, String text) {
        try {
            answer = text;
            if (onAnswer != null) onAnswer.run();
            return true;
        } catch (SerializationException e) {
            return false;
        }
    }

    private static void run(RunnableAction action) {
        if (action != null) action.run();
    }
}
