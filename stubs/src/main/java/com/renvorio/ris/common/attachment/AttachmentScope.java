/* Stand-in for the host platform's visibility scope of a patient attachment. */
package com.renvorio.ris.common.attachment;

public enum AttachmentScope {
	PUBLIC,
	PRIVATE
}
