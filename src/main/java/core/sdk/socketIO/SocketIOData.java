package core.sdk.socketIO;

/**
 * The connection state of online play; only the socket id is kept.
 */
public class SocketIOData {
    public String socketId;
}
