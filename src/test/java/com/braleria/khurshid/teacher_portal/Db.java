package com.braleria.khurshid.teacher_portal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Duration;
import javax.imageio.ImageIO;

/** Test helpers: SQL on the SQL Server stand-in as the app reaches it, the logo's host, letting the app run. */
final class Db {
    private Db() {
    }

    static Connection open(String database) throws Exception {
        Class.forName("net.sourceforge.jtds.jdbc.Driver");
        return DriverManager.getConnection("jdbc:jtds:sqlserver://localhost;databaseName=" + database + ";user=sa;password=x;");
    }

    static void sql(String database, String sql, Object... values) throws Exception {
        try (Connection c = open(database); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    /** The first column of each row, joined by commas. */
    static String read(String database, String sql, Object... values) throws Exception {
        try (Connection c = open(database); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            StringBuilder out = new StringBuilder();
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                out.append(out.length() == 0 ? "" : ",").append(rs.getString(1));
            }
            return out.toString();
        }
    }

    private static byte[] logo;

    /** Serves the school logo's address from a small placeholder GIF, with no network. */
    static void serveLogo() throws Exception {
        if (logo != null) {
            return;
        }
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "gif", gif);
        logo = gif.toByteArray();
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                if (!url.toString().startsWith("https://www.portal.example/pincode_images/")) {
                    throw new IOException("no network: " + url);
                }
                return new URLConnection(url) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public InputStream getInputStream() {
                        return new ByteArrayInputStream(logo);
                    }
                };
            }
        });
    }

    static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }
}
