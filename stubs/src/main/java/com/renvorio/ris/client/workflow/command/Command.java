/*
 * Stand-in for the host platform's command (workflow.command): a client action that executes once.
 */
package com.renvorio.ris.client.workflow.command;

import org.apache.log4j.Logger;

public abstract class Command {

	private static final Logger log = Logger.getLogger(Command.class);

	/** Runs the command; false when it could not be done. */
	public boolean execute() {
		try {
			return internalExecute();
		} catch (RuntimeException e) {
			log.error("The command " + getClass().getSimpleName() + " failed", e);
			throw e;
		}
	}

	protected abstract boolean internalExecute();
}
