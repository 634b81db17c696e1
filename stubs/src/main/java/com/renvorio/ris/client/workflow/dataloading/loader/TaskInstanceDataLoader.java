package com.renvorio.ris.client.workflow.dataloading.loader;

public class TaskInstanceDataLoader {
}
