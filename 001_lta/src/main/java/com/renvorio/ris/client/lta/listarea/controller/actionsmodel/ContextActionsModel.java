/*
 * Holds a context menu's entries in one mutable list, which callers fill through its getter.
 */
package com.renvorio.ris.client.lta.listarea.controller.actionsmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Class to model a context menu
 * 
 */
public class ContextActionsModel {

    /**
     * Entries are Swing actions, separators or submenus, kept in the order they are added.
     */
    private final List<Object> actionsOrSubmenus = new ArrayList<Object>();

    /**
     * Returns the live list, so a caller's additions change this model directly.
     */
    public List<Object> getActionsOrSubmenus() {
        return actionsOrSubmenus;
    }
}
