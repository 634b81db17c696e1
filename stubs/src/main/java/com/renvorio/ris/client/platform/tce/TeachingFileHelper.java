/* Stand-in for the host platform's TeachingFileHelper. */
package com.renvorio.ris.client.platform.tce;

public class TeachingFileHelper {
}
