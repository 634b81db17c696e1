/* Stand-in for the host platform's annotation binding a SetupPanel component getter to a property of the panel's model. */
package com.renvorio.hap.uct.wizard.view.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jdesktop.beansbinding.Converter;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Bind {

	/** The model property (bean property path). */
	String value();

	/** Converts between the model property and the component's value; Converter itself means none. */
	@SuppressWarnings("rawtypes")
	Class<? extends Converter> converter() default Converter.class;
}
