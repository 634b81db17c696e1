package com.renvorio.ris.client.workflow.ui.userdecision;

public class AbstractActionFactory {
}
