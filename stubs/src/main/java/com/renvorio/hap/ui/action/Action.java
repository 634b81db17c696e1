/* Stand-in for the host platform's Action (com.renvorio.hap.ui.action). */
package com.renvorio.hap.ui.action;

public class Action {
}
