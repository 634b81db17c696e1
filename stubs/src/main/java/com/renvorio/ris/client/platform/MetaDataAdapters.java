/* Stand-in for the host platform's MetaDataAdapters. */
package com.renvorio.ris.client.platform;

public class MetaDataAdapters {
}
