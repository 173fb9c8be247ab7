package bingo.common.core.reflection;

import java.lang.reflect.Method;

/**
 * Stand-in for the maker's bingo.common.core reflection Property, which no registry serves:
 * only what this library calls.
 */
public class Property {
	private final Method readMethod;

	Property(Method readMethod) {
		this.readMethod = readMethod;
	}

	public Object getValue(Object bean) {
		try {
			return readMethod.invoke(bean);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
