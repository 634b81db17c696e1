/* Stand-in for the host server's code generator over the in-memory server: the type name and the first number no stored object of the type has as code. */
package com.renvorio.ris.common.server.services;

import com.renvorio.ris.common.services.codegenerator.ICodeGenerator;

public class CodeGenerator extends ServiceSupport implements ICodeGenerator {

	@Override
	public synchronized String generateNewCode(String typeName) {
		String prefix = typeName.toUpperCase() + "_";
		for (long number = server().all(typeName).size() + 1;; number++) {
			String code = prefix + number;
			if (server().find(typeName, o -> code.equals(o.get("code"))).isEmpty()) {
				return code;
			}
		}
	}
}
