/* Stand-in for the host platform's annotation marking a bound SetupPanel component as one that must be filled. */
package com.renvorio.hap.uct.wizard.view.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Mandatory {
}
