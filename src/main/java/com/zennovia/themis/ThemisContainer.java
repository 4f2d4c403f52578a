/*
 * Registers classes and public factory methods marked as components under names, then builds
 * instances on request by reflection. Each registered entry keeps a creator that resolves its
 * constructor or method parameters through the lookup methods, so dependencies are built
 * recursively. Type lookups scan entries in registration order, and only singletons are cached by
 * name. Non-lazy components are created once every class is registered.
 */
package com.zennovia.themis;

import com.zennovia.themis.annotation.Component;
import com.zennovia.themis.annotation.Qualifier;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The container which holds the components of the classes it is given.
 */
public class ThemisContainer implements Themis {
	private record Entry(Class<?> type, Component component, Creator<?> creator) {
	}

	/**
	 * Keyed by component name; insertion order fixes the order of type lookups and of eager
	 * creation.
	 */
	private final Map<String, Entry> entries = new LinkedHashMap<>();
	private final Map<String, Object> singletons = new HashMap<>();

	/**
	 * Registers the components of the given classes and of their methods, then creates those which are not lazy.
	 *
	 * @param classes the classes which are components or which have methods marked as components.
	 *
	 * @throws ComponentIocException if a component which is not lazy cannot be created.
	 */
	public ThemisContainer(Class<?>... classes) {
		for (Class<?> clazz : classes) {
			Component component = clazz.getAnnotation(Component.class);
			if (component != null) {
				String name = clazz.getSimpleName();
				// The default name lowers the first letter of the simple name, so Square becomes
				// square; the constructor is only looked up when an instance is first needed.
				register(component, Character.toLowerCase(name.charAt(0)) + name.substring(1), clazz, () -> {
					Constructor<?>[] constructors = clazz.getConstructors();
					if (constructors.length != 1) {
						throw new ComponentIocException("No single public constructor in " + clazz.getName());
					}
					return call(constructors[0], null);
				});
			}
			// getMethods covers public methods only, inherited ones included; bridge methods are
			// skipped so one method is not registered twice under its name.
			for (Method method : clazz.getMethods()) {
				Component factory = method.getAnnotation(Component.class);
				if (factory != null && !method.isBridge()) {
					// An instance method needs its declaring class resolved as the one component
					// of that type; a static method is called without a target.
					register(factory, method.getName(), method.getReturnType(), () -> call(method,
							Modifier.isStatic(method.getModifiers()) ? null : getComponentOfType(method.getDeclaringClass())));
				}
			}
		}
		// Runs only after all registration, so an eager component can depend on components
		// registered later in the arguments.
		entries.forEach((name, entry) -> {
			if (!entry.component().lazy()) {
				getComponentOfType(name, entry.type());
			}
		});
	}

	@Override
	public <T> T getComponentOfType(Class<T> clazz) {
		// Zero or several matches both throw; e.g. Shape with square and circle registered reports
		// 2.
		List<String> names = namesOfType(clazz);
		if (names.size() != 1) {
			throw new ComponentIocException(names.size() + " components of type " + clazz.getName());
		}
		return getComponentOfType(names.get(0), clazz);
	}

	@Override
	public <T> T getComponentOfType(String name, Class<T> clazz) {
		Entry entry = entries.get(name);
		if (entry == null || !clazz.isAssignableFrom(entry.type())) {
			throw new ComponentIocException("No component " + name + " of type " + clazz.getName());
		}
		// A singleton whose creator returned null is never cached, so it is created again on each
		// request.
		Object instance = singletons.get(name);
		if (instance == null) {
			instance = entry.creator().create();
			if (entry.component().singleton()) {
				singletons.put(name, instance);
			}
		}
		return clazz.cast(instance);
	}

	@Override
	public <T> Map<String, T> getComponentsOfType(Class<T> clazz) {
		Map<String, T> components = new LinkedHashMap<>();
		for (String name : namesOfType(clazz)) {
			components.put(name, getComponentOfType(name, clazz));
		}
		return components;
	}

	private void register(Component component, String name, Class<?> type, Creator<?> creator) {
		// An empty annotation value falls back to the default name; e.g. Round with value circle
		// is keyed circle.
		String key = component.value().isEmpty() ? name : component.value();
		if (entries.putIfAbsent(key, new Entry(type, component, creator)) != null) {
			throw new ComponentIocException("Two components named " + key);
		}
	}

	private List<String> namesOfType(Class<?> clazz) {
		// Matches on the declared type, so an interface finds every component implementing it, in
		// registration order.
		return entries.keySet().stream().filter(name -> clazz.isAssignableFrom(entries.get(name).type())).toList();
	}

	private Object call(Executable executable, Object target) {
		// Qualified parameters are looked up by name and checked against the parameter type; the
		// others need exactly one component of their type.
		Object[] arguments = Arrays.stream(executable.getParameters()).map(parameter -> {
			Qualifier qualifier = parameter.getAnnotation(Qualifier.class);
			return qualifier == null ? getComponentOfType(parameter.getType())
					: getComponentOfType(qualifier.value(), parameter.getType());
		}).toArray();
		try {
			return executable instanceof Method method ? method.invoke(target, arguments)
					: ((Constructor<?>) executable).newInstance(arguments);
		} catch (ReflectiveOperationException e) {
			// Also covers what the constructor or method itself throws, which arrives wrapped in
			// an InvocationTargetException that becomes the cause.
			throw new ComponentIocException("Cannot create " + executable.getName(), e);
		}
	}
}
