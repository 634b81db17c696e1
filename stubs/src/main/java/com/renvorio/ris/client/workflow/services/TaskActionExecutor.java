package com.renvorio.ris.client.workflow.services;

public class TaskActionExecutor {
}
