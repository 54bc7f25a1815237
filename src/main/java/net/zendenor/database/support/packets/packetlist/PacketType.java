/*
 * Holds a fixed catalogue of PacketBuild constants, each built from an int and a display name, of
 * the type ZendenorPacketHandler stores. Every field is public static final, so each is created
 * once when the class initialises and every read returns that same instance. The int values are
 * not unique: eleven constants share -1 and two share 0x12, so code that finds a constant by
 * number alone can match more than one of them.
 */
package net.zendenor.database.support.packets.packetlist;

import net.zendenor.database.api.packets.packetlist.PacketBuild;

/**
 * Used only through its static fields; it has no instance state and no methods.
 */
public class PacketType {
	
	/**
	 * ALL takes 666, above 0xFF, the highest value among the other constants, so it never collides
	 * with any of them by number.
	 */
	public static final PacketBuild ALL = new PacketBuild(666, "ALL");

	/**
	 * The name string usually mirrors the field name in PascalCase, but not always (see
	 * ENTITY_MOVE_LOOK, CRAFT_PROGRESS_BAR, OPEN_SIGN_ENTITY and STATISTICS below).
	 */
	public static final PacketBuild KEEP_ALIVE = new PacketBuild(0x00, "KeepAlive");
	public static final PacketBuild LOGIN = new PacketBuild(0x01, "Login");
	public static final PacketBuild CHAT = new PacketBuild(0x03, "Chat");
	public static final PacketBuild UPDATE_TIME = new PacketBuild(0x04, "UpdateTime");
	public static final PacketBuild ENTITY_EQUIPMENT = new PacketBuild(0x05, "EntityEquipment");
	public static final PacketBuild SPAWN_POSITION = new PacketBuild(0x06, "SpawnPosition");
	public static final PacketBuild UPDATE_HEALTH = new PacketBuild(0x08, "UpdateHealth");
	public static final PacketBuild RESPAWN = new PacketBuild(0x09, "Respawn");
	/**
	 * Field order here is not numeric order: HELD_ITEM_SLOT (0x10) comes before USE_ENTITY (0x07).
	 */
	public static final PacketBuild HELD_ITEM_SLOT = new PacketBuild(0x10, "HeldItemSlot");
	public static final PacketBuild USE_ENTITY = new PacketBuild(0x07, "UseEntity");
	public static final PacketBuild FLYING = new PacketBuild(0x0A, "Flying");
	public static final PacketBuild POSITION = new PacketBuild(0x0B, "Position");
	public static final PacketBuild LOOK = new PacketBuild(0x0C, "Look");
	public static final PacketBuild POSITION_LOOK = new PacketBuild(0x0D, "PositionLook");
	public static final PacketBuild BLOCK_DIG = new PacketBuild(0x0E, "BlockDig");
	public static final PacketBuild BLOCK_PLACE = new PacketBuild(0x0F, "BlockPlace");
	/**
	 * 0x12 is also used by ANIMATION further down; the two differ only by name string and
	 * instance.
	 */
	public static final PacketBuild ARM_ANIMATION = new PacketBuild(0x12, "ArmAnimation");
	public static final PacketBuild ENTITY_ACTION = new PacketBuild(0x13, "EntityAction");
	public static final PacketBuild STEER_VEHICLE = new PacketBuild(0x1B, "SteerVehicle");
	public static final PacketBuild WINDOW_CLICK = new PacketBuild(0x66, "WindowClick");
	public static final PacketBuild SET_CREATIVE_SLOT = new PacketBuild(0x6B, "SetCreativeSlot");
	public static final PacketBuild ENCHANT_ITEM = new PacketBuild(0x6C, "EnchantItem");
	public static final PacketBuild SETTINGS = new PacketBuild(0xCC, "Settings");
	public static final PacketBuild CLIENT_COMMAND = new PacketBuild(0xCD, "ClientCommand");

	/**
	 * SPECTATE and RESOURCE_PACK_STATUS take -1, as do the nine constants from SERVER_DIFFICULTY
	 * on, so only the name string and the instance tell these apart.
	 */
	public static final PacketBuild SPECTATE = new PacketBuild(-1, "Spectate");

	public static final PacketBuild RESOURCE_PACK_STATUS = new PacketBuild(-1, "ResourcePackStatus");

	/**
	 * A second run of constants starts here; of its values, only 0x12 also appears in the run
	 * above.
	 */
	public static final PacketBuild BED = new PacketBuild(0x11, "Bed");
	public static final PacketBuild ANIMATION = new PacketBuild(0x12, "Animation");
	public static final PacketBuild NAMED_ENTITY_SPAWN = new PacketBuild(0x14, "NamedEntitySpawn");
	public static final PacketBuild COLLECT = new PacketBuild(0x16, "Collect");
	public static final PacketBuild SPAWN_ENTITY = new PacketBuild(0x17, "SpawnEntity");
	public static final PacketBuild SPAWN_ENTITY_LIVING = new PacketBuild(0x18, "SpawnEntityLiving");
	public static final PacketBuild SPAWN_ENTITY_PAINTING = new PacketBuild(0x19, "SpawnEntityPainting");
	public static final PacketBuild SPAWN_ENTITY_EXPERIENCE_ORB = new PacketBuild(0x1A, "SpawnEntityExperienceOrb");
	public static final PacketBuild ENTITY_VELOCITY = new PacketBuild(0x1C, "EntityVelocity");
	public static final PacketBuild ENTITY_DESTROY = new PacketBuild(0x1D, "EntityDestroy");
	public static final PacketBuild ENTITY = new PacketBuild(0x1E, "Entity");
	public static final PacketBuild REL_ENTITY_MOVE = new PacketBuild(0x1F, "RelEntityMove");
	public static final PacketBuild ENTITY_LOOK = new PacketBuild(0x20, "EntityLook");
	/**
	 * The field is ENTITY_MOVE_LOOK, but its name string is "RelEntityMoveLook", so a lookup by
	 * string must use the latter.
	 */
	public static final PacketBuild ENTITY_MOVE_LOOK = new PacketBuild(0x21, "RelEntityMoveLook");
	public static final PacketBuild ENTITY_TELEPORT = new PacketBuild(0x22, "EntityTeleport");
	public static final PacketBuild ENTITY_HEAD_ROTATION = new PacketBuild(0x23, "EntityHeadRotation");
	public static final PacketBuild ENTITY_STATUS = new PacketBuild(0x26, "EntityStatus");
	public static final PacketBuild ATTACH_ENTITY = new PacketBuild(0x27, "AttachEntity");
	public static final PacketBuild ENTITY_METADATA = new PacketBuild(0x28, "EntityMetadata");
	public static final PacketBuild ENTITY_EFFECT = new PacketBuild(0x29, "EntityEffect");
	public static final PacketBuild REMOVE_ENTITY_EFFECT = new PacketBuild(0x2A, "RemoveEntityEffect");
	public static final PacketBuild EXPERIENCE = new PacketBuild(0x2B, "Experience");
	public static final PacketBuild UPDATE_ATTRIBUTES = new PacketBuild(0x2C, "UpdateAttributes");
	public static final PacketBuild MAP_CHUNK = new PacketBuild(0x33, "MapChunk");
	public static final PacketBuild MULTI_BLOCK_CHANGE = new PacketBuild(0x34, "MultiBlockChange");
	public static final PacketBuild BLOCK_CHANGE = new PacketBuild(0x35, "BlockChange");
	public static final PacketBuild BLOCK_ACTION = new PacketBuild(0x36, "BlockAction");
	public static final PacketBuild BLOCK_BREAK_ANIMATION = new PacketBuild(0x37, "BlockBreakAnimation");
	public static final PacketBuild MAP_CHUNK_BULK = new PacketBuild(0x38, "MapChunkBulk");
	public static final PacketBuild EXPLOSION = new PacketBuild(0x3C, "Explosion");
	public static final PacketBuild WORLD_EVENT = new PacketBuild(0x3D, "WorldEvent");
	public static final PacketBuild NAMED_SOUND_EFFECT = new PacketBuild(0x3E, "NamedSoundEffect");
	public static final PacketBuild WORLD_PARTICLES = new PacketBuild(0x3F, "WorldParticles");
	public static final PacketBuild GAME_STATE_CHANGE = new PacketBuild(0x46, "GameStateChange");
	public static final PacketBuild SPAWN_ENTITY_WEATHER = new PacketBuild(0x47, "SpawnEntityWeather");
	public static final PacketBuild OPEN_WINDOW = new PacketBuild(0x64, "OpenWindow");
	public static final PacketBuild CLOSE_WINDOW = new PacketBuild(0x65, "CloseWindow");
	public static final PacketBuild SET_SLOT = new PacketBuild(0x67, "SetSlot");
	public static final PacketBuild WINDOW_ITEMS = new PacketBuild(0x68, "WindowItems");
	/**
	 * The name string here is "WindowData", not one derived from CRAFT_PROGRESS_BAR.
	 */
	public static final PacketBuild CRAFT_PROGRESS_BAR = new PacketBuild(0x69, "WindowData");
	public static final PacketBuild TRANSACTION = new PacketBuild(0x6A, "Transaction");
	public static final PacketBuild UPDATE_SIGN = new PacketBuild(0x82, "UpdateSign");
	public static final PacketBuild MAP = new PacketBuild(0x83, "Map");
	public static final PacketBuild TILE_ENTITY_DATA = new PacketBuild(0x84, "TileEntityData");
	/**
	 * The name string is "OpenSignEditor", though the field is OPEN_SIGN_ENTITY.
	 */
	public static final PacketBuild OPEN_SIGN_ENTITY = new PacketBuild(0x85, "OpenSignEditor");
	/**
	 * Singular "Statistic" as the name string, while the field is STATISTICS.
	 */
	public static final PacketBuild STATISTICS = new PacketBuild(0xC8, "Statistic");
	public static final PacketBuild PLAYER_INFO = new PacketBuild(0xC9, "PlayerInfo");
	public static final PacketBuild ABILITIES = new PacketBuild(0xCA, "Abilities");
	public static final PacketBuild TAB_COMPLETE = new PacketBuild(0xCB, "TabComplete");
	public static final PacketBuild SCOREBOARD_OBJECTIVE = new PacketBuild(0xCE, "ScoreboardObjective");
	public static final PacketBuild SCOREBOARD_SCORE = new PacketBuild(0xCF, "ScoreboardScore");
	public static final PacketBuild SCOREBOARD_DISPLAY_OBJECTIVE = new PacketBuild(0xD0, "ScoreboardDisplayObjective");
	public static final PacketBuild SCOREBOARD_TEAM = new PacketBuild(0xD1, "ScoreboardTeam");
	public static final PacketBuild CUSTOM_PAYLOAD = new PacketBuild(0xFA, "CustomPayload");
	/**
	 * 0xFF is the largest value here apart from ALL's 666.
	 */
	public static final PacketBuild KICK_DISCONNECT = new PacketBuild(0xFF, "KickDisconnect");

	/**
	 * Every constant from here to the end of the class takes -1, the same value as SPECTATE and
	 * RESOURCE_PACK_STATUS.
	 */
	public static final PacketBuild SERVER_DIFFICULTY = new PacketBuild(-1, "ServerDifficulty");
	public static final PacketBuild COMBAT_EVENT = new PacketBuild(-1, "CombatEvent");
	public static final PacketBuild CAMERA = new PacketBuild(-1, "Camera");
	public static final PacketBuild WORLD_BORDER = new PacketBuild(-1, "WorldBorder");
	public static final PacketBuild TITLE = new PacketBuild(-1, "Title");

	public static final PacketBuild SET_COMPRESSION = new PacketBuild(-1, "SetCompression");
	public static final PacketBuild PLAYER_LIST_HEADER_FOOTER = new PacketBuild(-1, "PlayerListHeaderFooter");
	public static final PacketBuild RESOURCE_PACK_SEND = new PacketBuild(-1, "ResourcePackSend");
	public static final PacketBuild UPDATE_ENTITY_NBT = new PacketBuild(-1, "UpdateEntityNBT");



}
