package net.zendenor.database.commands.friends;

public class NickManager {
	
}
