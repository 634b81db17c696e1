/* Stand-in for the host platform's current help contexts: per context group a stack of help context ids. */
package com.renvorio.hap.help.server;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public final class HelpContextPublisher {

	private static final HelpContextPublisher INSTANCE = new HelpContextPublisher();

	private final Map<String, Deque<String>> contexts = new HashMap<>();

	private HelpContextPublisher() {
	}

	public static HelpContextPublisher getInstance() {
		return INSTANCE;
	}

	/** Makes the context id the group's current one. */
	public synchronized void push(String group, String contextId) {
		contexts.computeIfAbsent(group, g -> new ArrayDeque<>()).push(contextId);
	}

	/** Goes back to the group's context before the last push. */
	public synchronized void rollBack(String group) {
		Deque<String> stack = contexts.get(group);
		if (stack != null && !stack.isEmpty()) {
			stack.pop();
		}
	}

	/** The group's current context id; null when it has none. */
	public synchronized String getContext(String group) {
		Deque<String> stack = contexts.get(group);
		return stack == null ? null : stack.peek();
	}
}
