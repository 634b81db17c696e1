/* Stand-in for the host platform's SnapshotResults. */
package com.renvorio.ris.client.platform.results;

public class SnapshotResults<T> {
}
