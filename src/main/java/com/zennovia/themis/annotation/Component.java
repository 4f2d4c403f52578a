package com.zennovia.themis.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class or a method as a component managed by the container.
 *
 * It's possible to put the `Component` in two elements:
 * <ul>
 *     <li>At the class level</li>
 *     <li>At the method level</li>
 * </ul>
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Component {
	/**
	 * When this value is defined, the name of the element will be this value.
	 *
	 * @return the name of the element
	 */
	String value() default "";

	/**
	 * @return whether a single instance of the component is used
	 */
	boolean singleton() default true;

	/**
	 * @return whether the component is created only when it is requested
	 */
	boolean lazy() default true;
}
