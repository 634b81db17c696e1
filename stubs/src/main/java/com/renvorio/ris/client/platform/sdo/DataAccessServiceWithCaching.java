/* Stand-in for the host platform's DataAccessServiceWithCaching. */
package com.renvorio.ris.client.platform.sdo;

public class DataAccessServiceWithCaching {
}
