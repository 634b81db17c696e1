/* Stand-in for the host server's workstation service. */
package com.renvorio.ris.common.services;

public interface IWorkstationService {
}
