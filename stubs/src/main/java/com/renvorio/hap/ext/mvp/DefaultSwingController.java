/*
 * Stand-in for the host platform's MVP mark naming the Swing controller that the app context creates
 * whenever a controller of the marked (logic) class is asked for or injected.
 */
package com.renvorio.hap.ext.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DefaultSwingController {

	Class<?> value();
}
