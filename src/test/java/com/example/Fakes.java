package com.example;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Test doubles for the host's interfaces (Widget, Player, ItemContainer, Scene, ...): a proxy that
 * answers each named method with the given value and every other method with null, 0 or false.
 */
public final class Fakes
{
	private Fakes()
	{
	}

	public static <T> T of(Class<T> type, Object... methodAnswers)
	{
		Map<String, Object> answers = new HashMap<>();
		// Arguments come in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// and a non-String name throws ClassCastException.
		for (int i = 0; i < methodAnswers.length; i += 2)
		{
			answers.put((String) methodAnswers[i], methodAnswers[i + 1]);
		}
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			switch (method.getName())
			{
				case "equals":
					return proxy == args[0];
				case "hashCode":
					return System.identityHashCode(proxy);
				case "toString":
					return type.getSimpleName() + answers;
			}
			// Answers match by method name only, so every overload of a name gets the same value.
			if (answers.containsKey(method.getName()))
			{
				return answers.get(method.getName());
			}
			Class<?> returnType = method.getReturnType();
			// A new one-element primitive array holds that type's zero, so int gives 0 and boolean
			// false; void and object types get null.
			return returnType.isPrimitive() && returnType != void.class ? Array.get(Array.newInstance(returnType, 1), 0) : null;
		}));
	}
}
