// Stand-in for the host client's event bus, written from the project's callers.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.inject.Singleton;
import lombok.extern.slf4j.Slf4j;

/**
 * Keeps the @Subscribe methods of registered objects and delivers each posted event to those whose
 * single parameter type accepts it.
 */
@Slf4j
@Singleton
public class EventBus
{
	private static final class Subscriber
	{
		final Object target;
		final Method method;
		final Class<?> type;
		final float priority;

		Subscriber(Object target, Method method, float priority)
		{
			this.target = target;
			this.method = method;
			this.type = method.getParameterTypes()[0];
			this.priority = priority;
		}
	}

	private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

	public synchronized void register(Object object)
	{
		List<Subscriber> added = new ArrayList<>();
		for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass())
		{
			for (Method method : c.getDeclaredMethods())
			{
				Subscribe sub = method.getAnnotation(Subscribe.class);
				// Methods not taking exactly one parameter are skipped here; RuneLite rejects them
				// with an exception.
				if (sub == null || method.getParameterCount() != 1)
				{
					continue;
				}
				method.setAccessible(true);
				added.add(new Subscriber(object, method, sub.priority()));
			}
		}
		List<Subscriber> all = new ArrayList<>(subscribers);
		all.addAll(added);
		all.sort((a, b) -> Float.compare(b.priority, a.priority));
		subscribers.clear();
		subscribers.addAll(all);
	}

	public synchronized void unregister(Object object)
	{
		subscribers.removeIf(s -> s.target == object);
	}

	public void post(Object event)
	{
		for (Subscriber s : subscribers)
		{
			// Events of a subclass also match here; RuneLite matches only the event's exact class.
			if (!s.type.isInstance(event))
			{
				continue;
			}
			try
			{
				s.method.invoke(s.target, event);
			}
			catch (InvocationTargetException e)
			{
				log.warn("Uncaught exception in event subscriber {}", s.method, e.getCause());
			}
			catch (IllegalAccessException e)
			{
				log.warn("Cannot call event subscriber {}", s.method, e);
			}
		}
	}
}
