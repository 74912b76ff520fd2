// Stand-in for the host client's config item annotation, written from the project's callers.
package net.runelite.client.config;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ConfigItem
{
	int position() default -1;

	/** The storage key of the value. */
	String keyName();

	String name();

	String description();

	boolean hidden() default false;

	String warning() default "";

	boolean secret() default false;

	String section() default "";
}
