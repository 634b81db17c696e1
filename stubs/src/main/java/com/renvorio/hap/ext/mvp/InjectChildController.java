/* Stand-in for the host platform's MVP mark of a field that the app context fills with a new child controller of the field's type. */
package com.renvorio.hap.ext.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectChildController {
}
