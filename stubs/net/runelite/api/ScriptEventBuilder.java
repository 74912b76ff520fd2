// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

import net.runelite.api.widgets.Widget;

/**
 * Builds the event a script runs with.
 */
public interface ScriptEventBuilder
{
	ScriptEventBuilder setArguments(Object[] arguments);

	Object[] getArguments();

	ScriptEventBuilder setOp(int op);

	int getOp();

	ScriptEventBuilder setSource(Widget source);

	Widget getSource();

	ScriptEventBuilder setTarget(Widget target);

	Widget getTarget();

	ScriptEvent build();
}
