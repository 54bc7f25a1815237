// Stand-in of TimeSaver's game list (tk.hugo4715.zendenor.timesaver.server.GameInfos), written for the plug-in's tests and tries.
package tk.hugo4715.zendenor.timesaver.server;

public enum GameInfos {
	LOBBY, HUB, LOBBYSKYWARS, LOBBYSKYRUSH, SKYRUSH, SKYWARSSOLOCHEAT, SKYWARSSOLONORMAL, SKYWARSTEAMCHEAT, SKYWARSTEAMNORMAL;

	public String getName() {
		return name();
	}
}
