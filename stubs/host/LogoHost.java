/*
 * Stand-in for the school logos' web host (https://www.portal.example), which can't be had here.
 * Installed as the https URL stream handler, it answers https://www.portal.example/<path> with the
 * file at <path> under stubs/www.portal.example/, a path with no file with FileNotFoundException
 * (as a web server's 404 reaches the app), and any other address with IOException: no network.
 * Used by the start (Start.java) and the tests.
 */
package host;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public final class LogoHost {
    private static boolean installed;

    private LogoHost() {
    }

    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                if (!url.getHost().equals("www.portal.example")) {
                    throw new IOException("no network: " + url);
                }
                File file = new File("stubs/www.portal.example", url.getPath());
                return new URLConnection(url) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public InputStream getInputStream() throws IOException {
                        return new FileInputStream(file);
                    }
                };
            }
        });
    }
}
