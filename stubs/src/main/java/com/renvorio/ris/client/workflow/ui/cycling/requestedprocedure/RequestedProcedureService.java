package com.renvorio.ris.client.workflow.ui.cycling.requestedprocedure;

public class RequestedProcedureService {
}
