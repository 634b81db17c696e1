/*
 * Keeps a single factory and creates its action provider on the first request; the synchronized
 * getter makes concurrent first calls share one provider.
 */
package com.renvorio.ris.client.lta.textarea.actions;

/**
 * Hands out the one text area action provider of the client.
 */
public final class TextAreaActionProviderFactory {

	private static final TextAreaActionProviderFactory factory = new TextAreaActionProviderFactory();

	private ITextAreaActionProvider textAreaActionProvider;

	private TextAreaActionProviderFactory() {
	}

	public static TextAreaActionProviderFactory getFactory() {
		return factory;
	}

	public synchronized ITextAreaActionProvider getTextAreaActionProvider() {
		// Created lazily, so the provider does not exist until first asked for.
		if (textAreaActionProvider == null) {
			textAreaActionProvider = new TextAreaActionProvider();
		}
		return textAreaActionProvider;
	}
}
