/* Stand-in for the host platform's marker of values (mostly enum constants) whose display text is looked up by LocalizablePropertyResolver. */
package com.renvorio.hap.localization;

public interface ILocalizable {
}
