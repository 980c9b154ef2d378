package core.sdk.socketIO;

/**
 * Online play is not in this version: nothing connects, so the socket id stays null.
 */
public class SocketIOService {
    public static SocketIOData socketIOData = new SocketIOData();
}
