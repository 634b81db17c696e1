package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.services.codegenerator.ICodeGenerator;
import com.renvorio.ris.common.typeinfo.ris.WorkschemaTypeInfo;

/**
 * Simple helper class providing the facility to generate an unique code
 */
public class CodeGeneratorHelper {
	/** Get the code generator service */
	public static ICodeGenerator getCodeGenerator() {
		// Looks up the service on every call. The cast assumes the registered service implements
		// ICodeGenerator.
		return (ICodeGenerator) JRisPlatform.getPlatform().getService(ICodeGenerator.class);
	}

	/** Generate a new unique code for workschema object */
	public static String genCodeForWorkschema() {
		// Codes are requested under the workschema type name.
		return getCodeGenerator().generateNewCode(WorkschemaTypeInfo.MetaData.TYPE.toString());
	}
}
