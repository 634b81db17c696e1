package com.renvorio.ris.client.workflow;

public class ReportingUtils {
}
