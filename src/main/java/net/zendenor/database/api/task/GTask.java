/*
 * Abstract task with a delay and a name; subclasses define its work in run().
 */
package net.zendenor.database.api.task;

public abstract class GTask
{
	int delay;

	String name;

	public abstract void run();
}
