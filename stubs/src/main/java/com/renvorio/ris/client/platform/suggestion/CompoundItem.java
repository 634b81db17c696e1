/* Stand-in for the host platform's CompoundItem. */
package com.renvorio.ris.client.platform.suggestion;

public class CompoundItem {
}
