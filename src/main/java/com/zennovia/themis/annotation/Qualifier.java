package com.zennovia.themis.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * When this annotation is added to a parameter, the container will use the value of this annotation
 * to find the instance of the requested parameter.
 */
@Target({ElementType.TYPE, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface Qualifier {
	/**
	 * The name of component to retrieve.
	 * @return the name of the component
	 */
	String value() default "";
}
