package com.renvorio.ris.client.workflow.ui.actions;

public class AttachmentProperties {
}
