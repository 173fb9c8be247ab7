package bingo.common.core.reflection;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * Stand-in for the maker's bingo.common.core reflection Type, which no registry serves:
 * only what this library calls, over java.beans.
 */
public class Type {
	private final PropertyDescriptor[] descriptors;

	private Type(PropertyDescriptor[] descriptors) {
		this.descriptors = descriptors;
	}

	public static Type get(Class<?> clazz) {
		try {
			return new Type(Introspector.getBeanInfo(clazz).getPropertyDescriptors());
		} catch (IntrospectionException e) {
			throw new IllegalArgumentException(e);
		}
	}

	// the readable JavaBean property of that name, null when none
	public Property findProperty(String name) {
		for (PropertyDescriptor descriptor : descriptors) {
			if (descriptor.getName().equals(name) && null != descriptor.getReadMethod()) {
				return new Property(descriptor.getReadMethod());
			}
		}
		return null;
	}
}
