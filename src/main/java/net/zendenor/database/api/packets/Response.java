/*
 * Two-valued outcome that packet handlers return from Send.
 */
package net.zendenor.database.api.packets;

public enum Response 
{

	FAIL, SUCCES;
}
