/*
 * Stand-in for the host platform's updater thread annotation (hap.dataloading.threading): the thread a
 * component updater's method runs on.
 */
package com.renvorio.hap.dataloading.threading;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExecutorSetup {

	ThreadType thread() default ThreadType.WORKER;
}
