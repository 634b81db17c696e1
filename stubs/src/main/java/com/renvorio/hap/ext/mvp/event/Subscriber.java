/*
 * Stand-in for the host platform's MVP subscription mark: a method of a controller registered on the
 * global event bus that is called for every sent event of one of the named types.
 */
package com.renvorio.hap.ext.mvp.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

	Class<? extends IEvent>[] value();
}
