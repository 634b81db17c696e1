package com.renvorio.ris.client.lta.textarea.controller;

import com.renvorio.hap.ext.mvp.event.IEvent;

/**
 * The active studies of a newly loaded item were shown in the text area.
 */
public class ActiveStudyLoadingEvent implements IEvent {
}
