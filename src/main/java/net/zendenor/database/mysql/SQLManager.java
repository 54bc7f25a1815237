/*
 * Holds one static MariaDB connection shared by all the static helpers; an instance only carries
 * the settings and opens or closes it. connect must run first, because query, update and prepare
 * use the connection directly. Reads return null on an SQL error, while writes throw.
 */
package net.zendenor.database.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Scanner;

public class SQLManager {
	private static Connection connection;
	private final String host, database, user, password;
	private final int port;

	public SQLManager(String host, String database, String user, String password, int port) {
		this.host = host;
		this.database = database;
		this.user = user;
		this.password = password;
		this.port = port;
	}

	public void connect() {
		// schema.sql from the classpath is split at every semicolon and each non-empty piece is
		// run in turn, so no statement in it may hold a semicolon inside a literal.
		try (Scanner schema = new Scanner(SQLManager.class.getResourceAsStream("/schema.sql"), "UTF-8").useDelimiter(";")) {
			Class.forName("org.mariadb.jdbc.Driver");
			connection = DriverManager.getConnection("jdbc:mariadb://" + host + ":" + port + "/" + database, user, password);
			try (Statement statement = connection.createStatement()) {
				while (schema.hasNext()) {
					String sql = schema.next().trim();
					if (!sql.isEmpty()) statement.execute(sql);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("[SQLManager] Impossible de se connecter à la base de données: " + e.getMessage(), e);
		}
	}

	public void disconnect() {
		try {
			// Any exception here, including the one from a connection that was never opened, is
			// only printed.
			connection.close();
		} catch (Exception e) {
			System.out.println("[SQLManager] Impossible de fermer la connexion.");
		}
	}

	public static Connection getConnection() {
		return connection;
	}

	// First column of the first row, or null (no row, or an SQL error printed in one line)
	public static Object query(String sql, Object... args) {
		// A null result cannot tell a missing row from an SQL NULL in the first column.
		try (PreparedStatement statement = prepare(sql, args); ResultSet result = statement.executeQuery()) {
			return result.next() ? result.getObject(1) : null;
		} catch (SQLException e) {
			System.out.println("[SQLManager] Erreur SQL: " + e.getMessage());
			return null;
		}
	}

	public static void update(String sql, Object... args) {
		try (PreparedStatement statement = prepare(sql, args)) {
			statement.executeUpdate();
		} catch (SQLException e) {
			throw new RuntimeException("[SQLManager] Erreur SQL: " + e.getMessage(), e);
		}
	}

	private static PreparedStatement prepare(String sql, Object... args) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		// JDBC parameters count from 1: args ("a", 5) bind "a" to the first ? and 5 to the second.
		for (int i = 0; i < args.length; i++) statement.setObject(i + 1, args[i]);
		return statement;
	}
}
