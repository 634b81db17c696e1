/*
 * Stand-in for the host platform's source of a bundle's localized texts: a bundle contributes a subclass through
 * the extension point com.renvorio.hap.localization.infoFactories (element <factory class="..."/>), naming its
 * NLS Messages class. Error texts are its fields "_<error code>", value texts "<Type>_<constant>".
 */
package com.renvorio.hap.localization;

public abstract class GeneralInfoFactory {

	public abstract Class<?> getMessagesClass();
}
