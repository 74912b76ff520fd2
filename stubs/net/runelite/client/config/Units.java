// Stand-in for the host client's unit-suffix annotation, written from the project's callers.
package net.runelite.client.config;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Units
{
	String MILLISECONDS = "ms";
	String MINUTES = " mins";
	String PERCENT = "%";
	String PIXELS = "px";
	String SECONDS = "s";
	String TICKS = " ticks";

	String value();
}
