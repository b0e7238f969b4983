/*
 * Test helpers that reach SQL Server on localhost through the same jTDS driver the app uses: sql
 * runs one update with positional parameters, read collects the first column of a query's rows,
 * and settle lets the main looper run so queued work can finish. Each database call opens and
 * closes its own connection.
 */
package com.braleria.khurshid.teacher_portal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Duration;

/** Test helpers: SQL on the SQL Server stand-in as the app reaches it, letting the app run. */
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
                // JDBC parameters are 1-based, so values[0] binds to the first ?.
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
                // The comma goes before every value after the first, so rows "a" and "b" give
                // "a,b" and no rows give an empty string.
                out.append(out.length() == 0 ? "" : ",").append(rs.getString(1));
            }
            return out.toString();
        }
    }

    static void settle() {
        // Five rounds of 300 ms move the looper clock on 1.5 seconds in total, running whatever is
        // posted within that time.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }
}
