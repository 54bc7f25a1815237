/*
 * Two-valued outcome enum, FAIL or SUCCES, that handlers return from Send.
 */
package net.zendenor.database.support.packets;

public enum Response {
	FAIL, SUCCES;
}
