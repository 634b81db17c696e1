package com.renvorio.ris.client.workflow.internal.ui.startedtasks.controller;

public class StartedTasksWorkspaceComponent {
}
