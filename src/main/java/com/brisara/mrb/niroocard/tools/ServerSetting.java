package com.brisara.mrb.niroocard.tools;

/**
 * The one server setting: when the system property {@code niroocard.server} is given (for example
 * {@code http://127.0.0.1:8089}), every https address the code names is sent to that server instead,
 * with its path kept; when it is not given, the code's own addresses stand.
 */
public final class ServerSetting {
    public static final String PROPERTY = "niroocard.server";

    private ServerSetting() {
    }

    public static String url(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null || !url.startsWith("https://")) {
            return url;
        }
        int path = url.indexOf('/', "https://".length());
        return server.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
    }
}
