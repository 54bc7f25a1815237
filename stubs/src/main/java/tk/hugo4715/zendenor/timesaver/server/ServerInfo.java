// Stand-in of TimeSaver's server entry (tk.hugo4715.zendenor.timesaver.server.ServerInfo), written for the plug-in's tests and tries.
package tk.hugo4715.zendenor.timesaver.server;

public class ServerInfo {
	private final String fullName, map;
	private final GameInfos gameInfos;
	private final int port, maxPlayers;
	private final boolean joinable;
	private int currentPlayers;

	public ServerInfo(String fullName, GameInfos gameInfos, String map, int port, int currentPlayers, int maxPlayers, boolean joinable) {
		this.fullName = fullName;
		this.gameInfos = gameInfos;
		this.map = map;
		this.port = port;
		this.currentPlayers = currentPlayers;
		this.maxPlayers = maxPlayers;
		this.joinable = joinable;
	}

	/** Reads a value of TimeSaverAPI.KEY: "GAME;map;port;players;max;joinable". */
	public static ServerInfo parse(String fullName, String value) {
		String[] v = value.split(";");
		return new ServerInfo(fullName, GameInfos.valueOf(v[0]), v[1], Integer.parseInt(v[2]), Integer.parseInt(v[3]), Integer.parseInt(v[4]), Boolean.parseBoolean(v[5]));
	}

	@Override
	public String toString() {
		return gameInfos.name() + ";" + map + ";" + port + ";" + currentPlayers + ";" + maxPlayers + ";" + joinable;
	}

	public String getFullName() { return fullName; }
	public GameInfos getGameInfos() { return gameInfos; }
	public String getMap() { return map; }
	public int getPort() { return port; }
	public int getCurrentPlayers() { return currentPlayers; }
	public void setCurrentPlayers(int currentPlayers) { this.currentPlayers = currentPlayers; }
	public int getMaxPlayers() { return maxPlayers; }
	public boolean isJoinable() { return joinable; }
}
