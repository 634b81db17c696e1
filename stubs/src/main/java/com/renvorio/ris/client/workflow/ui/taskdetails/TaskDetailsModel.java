package com.renvorio.ris.client.workflow.ui.taskdetails;

public class TaskDetailsModel {
}
