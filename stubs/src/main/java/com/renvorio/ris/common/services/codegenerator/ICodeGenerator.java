/* Stand-in for the host server's generator of unique codes for set-up objects. */
package com.renvorio.ris.common.services.codegenerator;

public interface ICodeGenerator {

	/** A code not yet used by any stored object of the type. */
	String generateNewCode(String typeName);
}
