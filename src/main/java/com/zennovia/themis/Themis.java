package com.zennovia.themis;

import java.util.Map;

/**
 * Lookup contract of the container. ComponentIocException is unchecked, so the throws clauses only
 * document failures and callers are not forced to catch them. A component's name is the Component
 * value when one is set; the two-argument lookup matches on both name and type, while
 * getComponentsOfType returns every match keyed by name.
 */
public interface Themis {
	/**
	 * Returns the instance of the component of the given type <tt>clazz</tt>.
	 *
	 * @param clazz the class of the instance to retrieve.
	 *
	 * @param <T> the type of the instance.
	 *
	 * @return the instance found by the container.
	 *
	 * @throws ComponentIocException if the component cannot be retrieved.
	 */
	<T> T getComponentOfType(Class<T> clazz) throws ComponentIocException;

	/**
	 * Returns the instance of the component with the given name and type <tt>clazz</tt>.
	 *
	 * @param name the name of the component to retrieve.
	 *
	 * @param clazz the class of the instance to retrieve.
	 *
	 * @param <T> the type of the instance.
	 *
	 * @return the instance found by the container.
	 *
	 * @throws ComponentIocException if the component cannot be retrieved.
	 */
	<T> T getComponentOfType(String name, Class<T> clazz) throws ComponentIocException;

	/**
	 * Returns a map in which the key is the name of the component
	 * and the value the instance of the component.
	 *
	 * @param clazz the class of the instances to retrieve.
	 *
	 * @param <T> the type of instances.
	 *
	 * @return the map of name and instances found by the container. Here is an example:
	 *
	 * <pre>{@code
	 * Map<String, Bar> bars = themis.getComponentsOfType(Bar.class);
	 * for (Map.Entry<String, Bar> bar : bars.entrySet()) {
	 * 	 System.out.println("bar name : " + bar.getKey());
	 * 	 System.out.println("bar instance : " + bar.getValue());
	 * }
	 * }</pre>
	 *
	 * @throws ComponentIocException if there is an exception during the retrieval of the components.
	 */
	<T> Map<String, T> getComponentsOfType(Class<T> clazz) throws ComponentIocException;
}
