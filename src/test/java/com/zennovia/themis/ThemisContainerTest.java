/*
 * Exercises the container through small nested fixtures covering injection by type and qualifier,
 * name and type checks, ordering, singleton sharing, wrapped constructor failures and factory
 * methods. Most tests share one container built from Round, Square and Drawing in that order.
 */
package com.zennovia.themis;

import com.zennovia.themis.annotation.Component;
import com.zennovia.themis.annotation.Qualifier;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class ThemisContainerTest {
	interface Shape {
	}

	@Component
	public static class Square implements Shape {
	}

	/**
	 * Named circle and not shared, so each lookup builds a new Round.
	 */
	@Component(value = "circle", singleton = false)
	public static class Round implements Shape {
	}

	/**
	 * Square is injected by type; the qualifier picks circle, since Shape alone would match two
	 * components.
	 */
	@Component
	public record Drawing(Square square, @Qualifier("circle") Shape shape) {
	}

	@Component
	public static class Broken {
		public Broken() {
			throw new IllegalStateException("broken");
		}
	}

	/**
	 * Its implicit constructor is not public, so the container finds no single public constructor.
	 */
	@Component
	static class Hidden {
	}

	/**
	 * Created eagerly; name records its call in created, so a test can see whether it ran up
	 * front.
	 */
	@Component(lazy = false)
	public static class Config {
		static final List<String> created = new ArrayList<>();

		public Config() {
			created.add("config");
		}

		@Component("name")
		public String name() {
			created.add("name");
			return "Themis";
		}

		/**
		 * Static, so it is called without resolving Config; its argument is the name component.
		 */
		@Component
		public static String greeting(@Qualifier("name") String name) {
			return "Hello " + name;
		}
	}

	/**
	 * Round is passed before Square, which sets the order circle, square in type lookups.
	 */
	private final Themis themis = new ThemisContainer(Round.class, Square.class, Drawing.class);

	@Test
	void injectsConstructorParametersByTypeAndQualifier() {
		Drawing drawing = themis.getComponentOfType("drawing", Drawing.class);
		assertSame(themis.getComponentOfType(Square.class), drawing.square());
		assertInstanceOf(Round.class, drawing.shape());
	}

	@Test
	void findsTheOneComponentOfAType() {
		assertInstanceOf(Square.class, new ThemisContainer(Square.class).getComponentOfType(Shape.class));
		assertThrows(ComponentIocException.class, () -> themis.getComponentOfType(Shape.class));
	}

	@Test
	void refusesAnUnknownNameOrAnotherType() {
		// Round is registered as circle, so its default name is unknown.
		assertThrows(ComponentIocException.class, () -> themis.getComponentOfType("round", Round.class));
		assertThrows(ComponentIocException.class, () -> themis.getComponentOfType("square", Round.class));
		assertThrows(ComponentIocException.class, () -> new ThemisContainer(Square.class, Square.class));
	}

	@Test
	void listsTheComponentsOfATypeInOrder() {
		assertEquals(List.of("circle", "square"), List.copyOf(themis.getComponentsOfType(Shape.class).keySet()));
		assertEquals(Map.of(), themis.getComponentsOfType(String.class));
	}

	@Test
	void sharesSingletonsOnly() {
		assertSame(themis.getComponentOfType(Square.class), themis.getComponentOfType(Square.class));
		assertNotSame(themis.getComponentOfType(Round.class), themis.getComponentOfType(Round.class));
	}

	@Test
	void wrapsWhatAConstructorThrows() {
		Themis broken = new ThemisContainer(Broken.class);
		ComponentIocException e = assertThrows(ComponentIocException.class, () -> broken.getComponentOfType(Broken.class));
		// The first cause is the reflective wrapper around what the constructor threw.
		assertInstanceOf(IllegalStateException.class, e.getCause().getCause());
		assertThrows(ComponentIocException.class, () -> new ThemisContainer(Hidden.class).getComponentOfType(Hidden.class));
	}

	@Test
	void createsComponentsOfMethods() {
		// greeting needs name, which in turn needs a Config instance to be called on.
		assertEquals("Hello Themis", new ThemisContainer(Config.class).getComponentOfType("greeting", String.class));
	}

	@Test
	void createsOnlyEagerComponentsBeforeTheirRequest() {
		Config.created.clear();
		new ThemisContainer(Config.class);
		// Only the eager Config ran; the name factory was not called.
		assertEquals(List.of("config"), Config.created);
	}
}
