/*
 * Stand-in for the school's SQL Server, under the class name of the jTDS driver that the app
 * loads. No SQL Server can be had here: this driver accepts the app's
 * jdbc:jtds:sqlserver://<server>;databaseName=<db>;... URLs and hands each database name on to an
 * in-memory H2 database in MSSQLServer mode, kept while the process lives and created with the
 * app's schema (src/main/resources/schema.sql). It opens no network connection: the server part
 * of the URL is not used. It is on the class path of the tests and of the README's start only.
 */
package net.sourceforge.jtds.jdbc;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;
import java.util.logging.Logger;

public class Driver implements java.sql.Driver {
    private static final String PREFIX = "jdbc:jtds:sqlserver://";
    private static final Set<String> created = new HashSet<>();

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String database = null;
        for (String part : url.substring(PREFIX.length()).split(";")) {
            if (part.toLowerCase().startsWith("databasename=")) {
                database = part.substring("databasename=".length());
            }
        }
        if (database == null || database.isEmpty()) {
            throw new SQLException("No databaseName in " + url);
        }
        Connection connection = new org.h2.Driver().connect("jdbc:h2:mem:" + database
                + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1",
                new Properties());
        synchronized (created) {
            if (created.add(database)) {
                try (Statement statement = connection.createStatement()) {
                    for (String sql : schema().split(";")) {
                        if (!sql.replaceAll("(?m)^\\s*--.*$", "").trim().isEmpty()) {
                            statement.execute(sql);
                        }
                    }
                }
            }
        }
        return connection;
    }

    private static String schema() throws SQLException {
        InputStream in = Driver.class.getResourceAsStream("/schema.sql");
        if (in == null) {
            throw new SQLException("schema.sql is not on the class path");
        }
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 3;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
