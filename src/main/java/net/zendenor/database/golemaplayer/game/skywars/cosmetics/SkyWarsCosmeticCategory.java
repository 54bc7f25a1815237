/*
 * Defines five SkyWars cosmetic groups, each holding a French display label that
 * getCosmeticCategory maps back to its constant.
 */
package net.zendenor.database.golemaplayer.game.skywars.cosmetics;

public enum SkyWarsCosmeticCategory {

    CAGES("Cages"), PROJECTILS_PARTICLE("Trainées de projectiles"), WIN_EFFECT("Effets de victoires"),
    KILL_EFFECT("Effets de kills"), SOUND_DEATH("Cri de mort");

    private String name;

    SkyWarsCosmeticCategory(String name)
    {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches the label, not the constant name, ignoring case: "cages" gives CAGES, while
     * "KILL_EFFECT" or null gives null.
     */
    public static SkyWarsCosmeticCategory getCosmeticCategory(String nameCategory)
    {
        for (SkyWarsCosmeticCategory cosmeticCategory : SkyWarsCosmeticCategory.values())
        {
            if (cosmeticCategory.getName().equalsIgnoreCase(nameCategory))
                return cosmeticCategory;
        }
        return null;
    }
}
