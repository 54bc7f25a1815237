/*
 * Sends private messages from one fixed account to other joined players, toggling that account's
 * message switch, and checks the sender's echo and the receiver's line through Redis. The rules
 * test covers other accounts, self, unknown, offline, nicked and muted targets and messages
 * switched off. Both tests share the account joined once before them, so its switch and mute state
 * carry over.
 */
package net.zendenor.database.commands.msg;

import static net.zendenor.database.SpigotTestServer.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.zendenor.database.commands.nick.NickManager;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.ZendenorPlayerInfo;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.zendenor.database.network.IMute;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// as coded, only the account "Dfdokfgobkokfokgfdokdf" may use /msg
public class MessagePrivateCommandTest {
	/**
	 * Shared by both tests; each sets the switch it needs.
	 */
	static CraftPlayer me;

	@BeforeAll
	public static void joinTheAccount() throws Exception {
		me = join("Dfdokfgobkokfokgfdokdf", Rank.PLAYER);
	}

	@Test
	public void msgOnOffAndMessageThroughRedis() throws Exception {
		CraftPlayer to = join(name("mT"), Rank.PLAYER);
		check(me, "/msg off", "Désactivé");
		check(me, "/msg on", "Activée");
		check(me, "/msg " + to.getName() + " bonjour toi", "Envoyé à §7" + to.getName() + "§b:§7 bonjour toi");
		// The receiver's line is awaited since delivery goes through Redis.
		assertTrue(host.await(() -> to.received.toString().contains("Reçu de §7Dfdokfgobkokfokgfdokdf§b:§d bonjour toi")));
	}

	@Test
	public void msgRules() throws Exception {
		CraftPlayer to = join(name("nT"), Rank.PLAYER);
		// Any other account gets the usage error.
		check(to, "/msg " + me.getName() + " x", "Erreur sur l'utilisation");
		check(me, "/msg on", "Activée");
		// The lower-case name still counts as oneself.
		check(me, "/tell dfdokfgobkokfokgfdokdf x", "soi-même");
		check(me, "/msg Nobody_h6 x", "n'existe pas");
		String off = name("nO");
		join(off, Rank.PLAYER);
		host.quit(off);
		ZendenorPlayerInfo.removeKey(uuid(off)); // as the proxy does when the player leaves the network
		check(me, "/msg " + off + " x", "n'est pas en ligne");
		String nick = name("nN");
		// Nicked as a VIP with a fresh name.
		NickManager.enableNick(uuid(to.getName()), to.getName(), nick, "Steve");
		NickManager.updateRank(uuid(to.getName()), Rank.VIP);
		// The nick reaches the player, and the echo shows the nick rank and name.
		check(me, "/w " + nick + " psst", "Envoyé à §e[VIP] " + nick);
		// The real name of a nicked player is reported as not online.
		check(me, "/mp " + to.getName() + " psst", "n'est pas en ligne");
		NickManager.removeNick(uuid(to.getName()));
		IMute.createMuteTime(me.getName(), "Spam", "Test", 1);
		// Both the stored mute and the player's mute flag are set before the check.
		ZendenorPlayer.getZendenorPlayer(me).setMute(true);
		check(me, "/msg " + to.getName() + " x", "Vous êtes mute");
		IMute.unMutePlayer(me.getName());
		check(me, "/msg off", "Désactivé");
		// With messages switched off, the sender is asked to turn them on.
		check(me, "/msg " + to.getName() + " x", "activer vos messages");
	}
}
