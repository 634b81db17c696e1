package com.renvorio.ris.client.workflow.prefetch.queue;

public class PrefetchQueueHandler {
}
