package com.renvorio.ris.client.workflow;

public class AccessControlHelper {
}
