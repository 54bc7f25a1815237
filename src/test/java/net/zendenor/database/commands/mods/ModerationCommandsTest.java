/*
 * Drives the ban, mute, kick and report menus, /afk, /modbroadcast and /slowchat through joined
 * players of given ranks. Each menu command opens an inventory; a host.click on a slot picks the
 * action, which then writes through IBan or IMute, kicks the target and tells moderation, the
 * latter polled with host.await. The last test walks the rank refusals, the rules against
 * sanctioning oneself or peers, existing sanctions, numeric bounds and help texts.
 */
package net.zendenor.database.commands.mods;

import static net.zendenor.database.SpigotTestServer.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.infos.DataType;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.zendenor.database.network.IBan;
import net.zendenor.database.network.IMute;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.plugin.SimplePluginManager;
import org.junit.jupiter.api.Test;

public class ModerationCommandsTest {

	@Test
	public void banMenuBansTellsModerationKicksAndUnban() throws Exception {
		CraftPlayer mod = join(name("Mod"), Rank.MODERATOR), target = join(name("Ban"), Rank.PLAYER);
		String t = target.getName();
		assertTrue(says(mod, "/ban " + t, "Ouverture du menu"));
		// Slot 17 cancels, so no ban is stored.
		host.click(mod.getName(), 17);
		assertTrue(got(mod, "annulée") && !IBan.isBan(t));
		host.command(mod.getName(), "/ban " + t);
		// Slot 3 gives a temporary ban with the reason "Comportement inapproprié".
		host.click(mod.getName(), 3);
		assertTrue(IBan.isBan(t) && !IBan.isBanPermanent(t) && IBan.getBanRaison(t).equals("Comportement inapproprié"));
		// The notice and the kick are awaited together, since either may come after the click.
		assertTrue(host.await(() -> got(mod, "J'ai ban le joueur '§b" + t) && target.kicked != null));
		assertTrue(target.kicked.contains("banni"));
		assertTrue(says(mod, "/unban " + t, "Vous venez de débannir") && !IBan.isBan(t));
		host.command(mod.getName(), "/ban " + t);
		// Slot 0 of the same menu gives a permanent ban.
		host.click(mod.getName(), 0);
		assertTrue(IBan.isBanPermanent(t));
	}

	@Test
	public void muteMenuMutesAndUnmuteLetsChatAtOnce() throws Exception {
		CraftPlayer helper = join(name("Help"), Rank.HELPER), target = join(name("Mute"), Rank.PLAYER);
		String t = target.getName();
		host.command(helper.getName(), "/mute " + t);
		// Slot 0 of the mute menu mutes at once, and the target is told the reason.
		host.click(helper.getName(), 0);
		assertTrue(IMute.isMute(t) && got(target, "mute de ce serveur pour la raison"));
		assertTrue(host.await(() -> got(helper, "J'ai mute le joueur '§b" + t)));
		host.chat(t, "bonjour");
		// A muted player's chat is refused with a notice and never reaches others.
		assertTrue(got(target, "Vous êtes mute") && !got(helper, "<" + t + "> bonjour"));
		assertTrue(says(helper, "/unmute " + t, "Vous venez de unmute"));
		host.chat(t, "merci");
		// The very next chat after /unmute is delivered.
		assertTrue(got(helper, "<" + t + "> merci"));
	}

	@Test
	public void kickMenuKicksWithReasonAndTellsModeration() throws Exception {
		CraftPlayer helper = join(name("Help"), Rank.HELPER), target = join(name("Kick"), Rank.PLAYER);
		host.command(helper.getName(), "/kick " + target.getName());
		// Slot 1 kicks with the reason "Lag perturbant".
		host.click(helper.getName(), 1);
		assertTrue(target.kicked.contains("Lag perturbant"));
		assertTrue(host.await(() -> got(helper, "J'ai kick le joueur '§b" + target.getName())));
	}

	@Test
	public void sanctionAndReportMenusStopListeningOnceClosed() throws Exception {
		CraftPlayer mod = join(name("Mod"), Rank.MODERATOR), target = join(name("Menu"), Rank.PLAYER);
		SimplePluginManager events = (SimplePluginManager) host.getPluginManager();
		int before = events.handlerCount();
		// Each menu is opened and then closed without a click.
		for (String line : new String[] {"/kick ", "/ban ", "/mute ", "/report "}) {
			host.command(mod.getName(), line + target.getName());
			host.close(mod.getName());
		}
		// The listener count returns to its starting value only if every closed menu removed its
		// own listener.
		assertEquals(before, events.handlerCount());
	}

	@Test
	public void afkTogglesAndTellsStaff() throws Exception {
		CraftPlayer staff = join(name("Afk"), Rank.STAFF);
		host.command(staff.getName(), "/afk");
		// /afk flips the AFK flag held for the player; a second call at 475 clears it.
		assertTrue(ZendenorPlayer.getZendenorPlayer(staff).getPlayerData(DataType.AFK));
		assertTrue(host.await(() -> got(staff, staff.getName() + "§7 » §fJe suis désormais AFK")));
		assertTrue(says(staff, "/afk", "désactivé") && !ZendenorPlayer.getZendenorPlayer(staff).getPlayerData(DataType.AFK));
	}

	@Test
	public void modBroadcastReachesEveryone() throws Exception {
		CraftPlayer mod = join(name("Mod"), Rank.MODERATOR), player = join(name("Pl"), Rank.PLAYER);
		host.command(mod.getName(), "/modbroadcast Bonjour a tous");
		assertTrue(got(player, "§f[§6§lModération§f] §c" + mod.getName() + " §6§l»§f Bonjour a tous"));
	}

	@Test
	public void slowChatHoldsPlayersThenOffAndEndsAfterTenMinutes() throws Exception {
		CraftPlayer helper = join(name("Help"), Rank.HELPER), player = join(name("Slow"), Rank.PLAYER);
		String p = player.getName();
		// 30 seconds between messages per player.
		assertTrue(says(helper, "/slowchat 30", "toutes les §630 seconde(s)"));
		host.chat(p, "un");
		host.chat(p, "deux");
		// The second message, inside the 30-second window, is held back and the sender is told.
		assertTrue(got(helper, "<" + p + "> un") && !got(helper, "<" + p + "> deux") && got(player, "Un message toutes les"));
		// off resets the static delay to 0.
		assertTrue(says(helper, "/slowchat off", "n'est plus ralenti") && SlowChatCommand.slow == 0);
		host.command(helper.getName(), "/slowchat 60");
		player.received.clear();
		// 12000 ticks at 20 per second is 600 seconds, ten minutes, after which slow chat ends by
		// itself.
		host.tick(12000);
		assertTrue(got(player, "n'est plus ralenti") && SlowChatCommand.slow == 0);
	}

	@Test
	public void ranksRefusalsBoundsAndHelp() throws Exception {
		CraftPlayer mod = join(name("Mod"), Rank.MODERATOR), helper = join(name("Help"), Rank.HELPER),
				builder = join(name("Build"), Rank.BUILDER), coeur = join(name("Coeur"), Rank.COEUR);
		String no = "pas accès", m = mod.getName(), h = helper.getName(), off = name("Off"), banned = name("Ban"), muted = join(name("Mute"), Rank.PLAYER).getName();
		// HELPER lacks ban, unban and modbroadcast.
		for (String line : new String[] {"/ban x", "/unban x", "/modbroadcast x"}) assertTrue(says(helper, line, no), line);
		// BUILDER lacks every helper command.
		for (String line : new String[] {"/mute x", "/unmute x", "/kick x", "/slowchat 5"}) assertTrue(says(builder, line, no), line);
		assertTrue(says(coeur, "/afk", no));
		String self = "Vous ne pouvez pas sanctionner";
		// A moderator may sanction neither himself nor another moderator.
		for (String line : new String[] {"/ban " + m, "/ban " + join(name("Mod"), Rank.MODERATOR).getName()}) assertTrue(says(mod, line, self), line);
		// A helper may not mute or kick a helper or a moderator.
		for (String line : new String[] {"/mute " + h, "/mute " + m, "/kick " + h, "/kick " + m}) assertTrue(says(helper, line, self), line);
		// Pre-existing sanctions make the "already" replies below appear.
		IBan.createBanTime(banned, "test", "test", 1);
		IMute.createMuteTime(muted, "test", "test", 1);
		assertTrue(says(mod, "/ban " + banned, "déjà banni") && says(mod, "/unban " + off, "n'est pas banni"));
		assertTrue(says(helper, "/mute " + muted, "déjà mute") && says(helper, "/unmute " + off, "n'est pas mute"));
		assertTrue(says(helper, "/mute " + off, "n'est pas en ligne") && says(helper, "/kick " + off, "n'est pas en ligne"));
		// 301 is above the upper bound and -1 below 1; both get the range message.
		for (String v : new String[] {"301", "-1"}) assertTrue(says(helper, "/slowchat " + v, "entre 1 et 300"));
		assertTrue(says(helper, "/slowchat abc", "valeur numérique"));
		for (String line : new String[] {"/ban", "/unban a b"}) assertTrue(says(mod, line, "Aide"), line);
		for (String line : new String[] {"/mute", "/unmute a b", "/kick", "/slowchat", "/slowchat 1 2"}) assertTrue(says(helper, line, "Aide"), line);
		assertTrue(says(mod, "/modbroadcast", "Utiliser: /modbroadcast") && says(join(name("Afk"), Rank.STAFF), "/afk x", "Utiliser: /afk"));
	}
}
