/*
 * Defines five SkyWars cosmetic entries, each holding a fixed lowercase identifier string that
 * getName returns, with nothing else stored or computed.
 */
package net.zendenor.database.golemaplayer.game.skywars.infos;

public enum SkyWarsDataType
{
    COSMETIC_CAGES("info_cosmetic_cages"), COSMETIC_TRAIL("info_cosmetic_trail"),
    COSMETIC_WIN_EFFECT("info_cosmetic_wineffect"),
    COSMETIC_KILL_EFFECT("info_cosmetic_killeffect"),
    COSMETIC_SOUND_DEATH("info_cosmetic_deathsound");

    private String name;

    SkyWarsDataType(String name)
    {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
