/*
 * Lists every SkyWars cosmetic, each constant pairing a French display name with the
 * SkyWarsCosmeticCategory it belongs to and a GameCosmeticPowerType tier. The category ties each
 * constant back to the five groups in SkyWarsCosmeticCategory, so callers can filter or group the
 * values by it. getCosmeticByName turns a display name back into a constant. It needs the category
 * as well, because display names repeat across groups. Declaration order is the order values()
 * yields, which is also the scan order of that lookup.
 */
package net.zendenor.database.golemaplayer.game.skywars.cosmetics;

import net.zendenor.database.golemaplayer.game.GameCosmeticPowerType;

public enum SkyWarsCosmeticType {

    /**
     * The cage group has no NONE-tier "Aucun" entry, unlike the four other categories, so every
     * cage carries at least the STANDARD tier.
     */
    DEFAULT_CAGE("Cage de verre",SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.STANDARD),
    WHITE_CAGE("Cage blanche",SkyWarsCosmeticCategory.CAGES,GameCosmeticPowerType.STANDARD),
    LIGHT_GRAY_CAGE("Cage grise",SkyWarsCosmeticCategory.CAGES,GameCosmeticPowerType.STANDARD),
    GRAY_CAGE("Cage grise foncée",SkyWarsCosmeticCategory.CAGES,GameCosmeticPowerType.STANDARD),
    BLACK_CAGE("Cage noire",SkyWarsCosmeticCategory.CAGES,GameCosmeticPowerType.STANDARD),
    BROWN_CAGE("Cage marron",SkyWarsCosmeticCategory.CAGES,GameCosmeticPowerType.STANDARD),
    ORANGE_CAGE("Cage orange",SkyWarsCosmeticCategory.CAGES,GameCosmeticPowerType.STANDARD),
    RED_CAGE("Cage rouge",SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.STANDARD),
    YELLOW_CAGE("Cage jaune",SkyWarsCosmeticCategory.CAGES,GameCosmeticPowerType.STANDARD),
    PINK_CAGE("Cage rose",SkyWarsCosmeticCategory.CAGES,GameCosmeticPowerType.STANDARD),
    MAGENTA_CAGE("Cage magenta",SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.STANDARD),
    BLUE_CAGE("Cage bleu",SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.STANDARD),
    AQUA_CAGE("Cage aqua",SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.STANDARD),
    PURPLE_CAGE("Cage violette",SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.STANDARD),
    GREEN_CAGE("Cage verte",SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.STANDARD),
    GREEN_DARK_CAGE("Cage verte foncée",SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.STANDARD),
    /**
     * The cages above are all STANDARD, while every cage from here on is either RARE or
     * LEGENDAIRE.
     */
    BEDROCK_CAGE("Cage bedrock", SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.RARE),
    FRUIT_CAGE("Cage fruitée", SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.RARE),
    LEAVES_CAGE("Cage feuillage", SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.RARE),
    MUSIC_CAGE("Cage jukebox", SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.LEGENDAIRE),
    OCEAN_CAGE("Cage océanique", SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.RARE),
    JAIL_CAGE("Cage prison", SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.RARE),
    WOOD_CAGE("Cage en bois", SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.RARE),
    ORE_CAGE("Cage minerais", SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.RARE),
    SLIME_CAGE("Cage slime", SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.LEGENDAIRE),
    GRASS_CAGE("Cage herbe", SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.RARE),
    EMERAUDE_CAGE("Cage en emeraude", SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.LEGENDAIRE),
    DIAMOND_CAGE("Cage en diamant", SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.LEGENDAIRE),
    REDSTONE_CAGE("Cage redstone", SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.RARE),
    STONE_CAGE("Cage en pierre", SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.RARE),
    NETHER_CAGE("Cage nether", SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.RARE),
    ICE_CAGE("Cage glacée", SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.RARE),
    MULTICOLOR_CAGE("Cage arc en ciel", SkyWarsCosmeticCategory.CAGES, GameCosmeticPowerType.LEGENDAIRE),

    /**
     * Each non-cage category opens with an "Aucun" entry of tier NONE, and these four are the only
     * NONE-tier constants. Because all four share the same display text, only their category tells
     * them apart.
     */
    NONE_TRAIL("Aucun", SkyWarsCosmeticCategory.PROJECTILS_PARTICLE, GameCosmeticPowerType.NONE),
    VANILLE_TRAIL("Trainée simple", SkyWarsCosmeticCategory.PROJECTILS_PARTICLE, GameCosmeticPowerType.STANDARD),
    HEARTS_TRAIL("Trainée de Coeurs", SkyWarsCosmeticCategory.PROJECTILS_PARTICLE, GameCosmeticPowerType.RARE),
    BLACK_SMOOK_TRAIL("Trainée de fummée noire", SkyWarsCosmeticCategory.PROJECTILS_PARTICLE, GameCosmeticPowerType.STANDARD),
    WHITE_SMOOK_TRAIL("Trainée fummée blanche", SkyWarsCosmeticCategory.PROJECTILS_PARTICLE, GameCosmeticPowerType.STANDARD),
    FIRE_TRAIL("Trainée de Feu", SkyWarsCosmeticCategory.PROJECTILS_PARTICLE, GameCosmeticPowerType.STANDARD),
    BLOOD_TRAIL("Trainée de Sang", SkyWarsCosmeticCategory.PROJECTILS_PARTICLE, GameCosmeticPowerType.STANDARD),
    GREEN_STAR_TRAIL("Trainée d'étoiles vertes", SkyWarsCosmeticCategory.PROJECTILS_PARTICLE, GameCosmeticPowerType.RARE),
    SLIME_TRAIL("Trainée Slime", SkyWarsCosmeticCategory.PROJECTILS_PARTICLE, GameCosmeticPowerType.LEGENDAIRE),
    ENDER_TRAIL("Trainée Ender", SkyWarsCosmeticCategory.PROJECTILS_PARTICLE, GameCosmeticPowerType.LEGENDAIRE),

    NONE_VICTORY("Aucun", SkyWarsCosmeticCategory.WIN_EFFECT,GameCosmeticPowerType.NONE),
    FIREWORK_VICTORY("Animation de feux d'artifices", SkyWarsCosmeticCategory.WIN_EFFECT, GameCosmeticPowerType.STANDARD),
    DRAGON_VICTORY("Animation du dragon", SkyWarsCosmeticCategory.WIN_EFFECT, GameCosmeticPowerType.STANDARD),
    GUARDIAN_VICTORY("Animation du guardian", SkyWarsCosmeticCategory.WIN_EFFECT, GameCosmeticPowerType.RARE),
    DAREDEVIL_VICTORY("Animation du diable", SkyWarsCosmeticCategory.WIN_EFFECT, GameCosmeticPowerType.RARE),
    WITHER_RIDER_VICTORY("Animation du wither", SkyWarsCosmeticCategory.WIN_EFFECT, GameCosmeticPowerType.LEGENDAIRE),

    NONE_KILL("Aucun", SkyWarsCosmeticCategory.KILL_EFFECT,GameCosmeticPowerType.NONE),
    BLOOD_EXPLOSION_KILL("Kills Sang", SkyWarsCosmeticCategory.KILL_EFFECT,GameCosmeticPowerType.STANDARD),
    HEARTH_EXPLOSION_KILL("Kills Coeur", SkyWarsCosmeticCategory.KILL_EFFECT,GameCosmeticPowerType.STANDARD),
    HEAD_ROCKET_KILL("Kills Fusée", SkyWarsCosmeticCategory.KILL_EFFECT,GameCosmeticPowerType.RARE),
    FINALSMASH_KILL("Kills Fracassant", SkyWarsCosmeticCategory.KILL_EFFECT,GameCosmeticPowerType.LEGENDAIRE),

    NONE_CRI("Aucun", SkyWarsCosmeticCategory.SOUND_DEATH, GameCosmeticPowerType.NONE),
    WITHER_CRI("Son du Wither", SkyWarsCosmeticCategory.SOUND_DEATH, GameCosmeticPowerType.LEGENDAIRE),
    PIG_CRI("Son du Cochon", SkyWarsCosmeticCategory.SOUND_DEATH, GameCosmeticPowerType.STANDARD),
    DRAGON_CRI("Son du Dragon", SkyWarsCosmeticCategory.SOUND_DEATH, GameCosmeticPowerType.RARE),
    CREEPER_CRI("Son du Creeper", SkyWarsCosmeticCategory.SOUND_DEATH, GameCosmeticPowerType.STANDARD),
    ZOMBIE_CRI("Son du Zombie", SkyWarsCosmeticCategory.SOUND_DEATH, GameCosmeticPowerType.STANDARD),
    /**
     * SQUELETTE_KILL belongs to SOUND_DEATH, and getCosmeticByName matches on display name and
     * category, never on the constant's own name.
     */
    SQUELETTE_KILL("Son du Squelette", SkyWarsCosmeticCategory.SOUND_DEATH, GameCosmeticPowerType.STANDARD);

    /**
     * Holds the display text, which getCosmeticByName compares ignoring case. Two entries of one
     * category must not share it, or the later one can never be returned by that lookup.
     */
    private String name;
    /**
     * Holds the group this cosmetic belongs to, which is the second half of the lookup key.
     */
    private SkyWarsCosmeticCategory cosmeticCategory;
    /**
     * Holds the rarity tier, read here only through its getter.
     */
    private GameCosmeticPowerType gameCosmeticPowerType;

    /**
     * Runs once per constant when the enum loads, and this type has no setters, so the three
     * fields stay as given here.
     */
    SkyWarsCosmeticType(String name, SkyWarsCosmeticCategory cosmeticCategory, GameCosmeticPowerType gameCosmeticPowerType)
    {
        this.name = name;
        this.cosmeticCategory = cosmeticCategory;
        this.gameCosmeticPowerType = gameCosmeticPowerType;
    }

    public String getName() {
        return name;
    }

    public SkyWarsCosmeticCategory getCosmeticCategory() {
        return cosmeticCategory;
    }

    public GameCosmeticPowerType getGameCosmeticPowerType() {
        return gameCosmeticPowerType;
    }

    /**
     * Scans all constants in declaration order and returns the first whose display name equals
     * name ignoring case and whose category equals the given one. For example, ("aucun",
     * KILL_EFFECT) skips NONE_TRAIL and NONE_VICTORY, whose categories differ, and returns
     * NONE_KILL. A name with no entry in that category, a null name or a null category gives null,
     * so callers must check the result.
     */
    public static SkyWarsCosmeticType getCosmeticByName(String name, SkyWarsCosmeticCategory skyWarsCosmeticCategory)
    {
        for (SkyWarsCosmeticType cosmeticType : SkyWarsCosmeticType.values())
        {
            // Both conditions must hold. Because the name is tested first, the category is
            // compared only for constants whose text already matches.
            if (cosmeticType.getName().equalsIgnoreCase(name) && cosmeticType.getCosmeticCategory().equals(skyWarsCosmeticCategory))
                return cosmeticType;
        }
        return null;
    }
}
