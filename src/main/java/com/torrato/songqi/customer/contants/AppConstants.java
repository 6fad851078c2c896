package com.torrato.songqi.customer.contants;

/**
 * Server addresses. The host comes from the system property "songqi.server" (host:port of the
 * HTTP service, the WebSocket on the next port), defaulting to this machine.
 */
public class AppConstants {

    public static final int VERSION_CODE = 1;

    private static final String kServer = System.getProperty("songqi.server", "127.0.0.1:8086");

    public static final String kBaseServiceUrl = "http://" + kServer;
    public static final String kBasePaymentNotifyUrl = kBaseServiceUrl;
    public static final String kBaseSocketURL = "ws://" + kServer.replaceFirst(":(\\d+)$", "") + ":"
            + (Integer.parseInt(kServer.replaceFirst(".*:", "")) + 1) + "/socket";
}
