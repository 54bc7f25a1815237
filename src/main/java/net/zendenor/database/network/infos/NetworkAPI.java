/*
 * Keeps the network-wide maintenance flag, MOTD line, booster count and slot count in static
 * fields. loadNetworkInfo fills them from INetwork, each setter writes to INetwork before updating
 * its field, and the getters read only the cached copy.
 */
package net.zendenor.database.network.infos;

import net.zendenor.database.golemaplayer.rank.Rank;

public class NetworkAPI {

    /**
     * Stays false until loadNetworkInfo has run, just as the other fields stay null or 0.
     */
    private static boolean maintenance;
    private static String motdLine;
    private static int boosterNetwork;
    private static int slots;
    private static Rank rankAllowMaintenance = Rank.COEUR;

    /**
     * Must run before any getter is used. The casts expect INetwork to return an Integer for
     * MAINTENANCE, BOOSTERS and SLOTS and a String for MOTD.
     */
    public static void loadNetworkInfo(){
        INetwork.generateNetworkManager();

        // Maintenance is on only when the stored value is exactly 1; 0 or any other number means
        // off.
        maintenance = ((int) INetwork.getNetworkInfo(NetworkType.MAINTENANCE)) == 1;
        motdLine = (String) INetwork.getNetworkInfo(NetworkType.MOTD);
        boosterNetwork = (int) INetwork.getNetworkInfo(NetworkType.BOOSTERS);

        slots = (int) INetwork.getNetworkInfo(NetworkType.SLOTS);
    }

    public static void setMaintenance(boolean maintenance) {
        INetwork.setNetworkInfo(NetworkType.MAINTENANCE, maintenance);
        NetworkAPI.maintenance = maintenance;
    }

    public static void setMotdLine(String motdLine) {
        INetwork.setNetworkInfo(NetworkType.MOTD, motdLine);
        NetworkAPI.motdLine = motdLine;
    }

    public static void setBoosterNetwork(int boosterNetwork) {
        INetwork.setNetworkInfo(NetworkType.BOOSTERS, boosterNetwork);
        NetworkAPI.boosterNetwork = boosterNetwork;
    }

    public static void setSlots(int slots) {
        INetwork.setNetworkInfo(NetworkType.SLOTS, slots);
        NetworkAPI.slots = slots;
    }

    public static boolean isMaintenance() {
        return maintenance;
    }

    public static String getMotdLine() {
        return motdLine;
    }

    public static int getBoosterNetwork() {
        return boosterNetwork;
    }

    public static int getSlots() {
        return slots;
    }

    public static Rank getRankAllowMaintenance() {
        return rankAllowMaintenance;
    }
}
