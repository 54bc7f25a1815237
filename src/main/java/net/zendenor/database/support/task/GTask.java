/*
 * Abstract task with a name and delay; subclasses implement run.
 */
package net.zendenor.database.support.task;

public abstract class GTask {
	
	String name;
	int delay;
	
	public abstract void run();
	
}
