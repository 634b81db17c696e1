/*
 * Stand-in for the host platform's MVP mark of a field holding a controller's own controller context;
 * when the controller leaves it empty, the app context fills it with one that hands every activation
 * to the app context.
 */
package com.renvorio.hap.ext.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ChildContext {
}
