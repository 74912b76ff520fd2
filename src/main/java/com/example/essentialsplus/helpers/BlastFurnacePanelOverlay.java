/*
 * Shows a titled info panel at the blast furnace with coal in the furnace against the required
 * amount, the bars in the furnace, the coffer balance and time left, and estimated bars from the
 * bank. A helper toggle gates each row. Rows are gathered in a list first, so an empty selection
 * draws nothing instead of a bare title. Colors flag shortages, such as too little coal, a low
 * coffer or coal-limited bank estimates. applyPosition is separate from render, so a stored
 * position change takes effect only when something calls it.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.example.essentialsplus.EssentialsPlusPlugin;
import com.example.essentialsplus.ui.Ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class BlastFurnacePanelOverlay extends OverlayPanel
{

	private final EssentialsPlusPlugin plugin;
	private final EssentialsPlusConfig config;
	private final BlastFurnace blastFurnace;

	@Inject
	BlastFurnacePanelOverlay(EssentialsPlusPlugin plugin, EssentialsPlusConfig config, BlastFurnace blastFurnace)
	{
		super(plugin);

		this.plugin = plugin;
		this.config = config;
		this.blastFurnace = blastFurnace;

		setPosition(OverlayPosition.TOP_LEFT);
		// The width is fixed at 190 pixels, and the height of 0 leaves the height to the content.
		panelComponent.setPreferredSize(new Dimension(190, 0));
	}

	public void applyPosition()
	{
		OverlayPosition position = plugin.getHelperValue("blastFurnacePosition", OverlayPosition.class, OverlayPosition.TOP_LEFT);

		// A null setting keeps the current position.
		if (position != null)
		{
			setPosition(position);
		}
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (!config.blastFurnace() || !blastFurnace.isAtBlastFurnace())
		{
			return null;
		}

		if (!plugin.getHelperValue("blastFurnacePanel", Boolean.class, true))
		{
			return null;
		}

		List<LineComponent> lines = new ArrayList<>();

		if (plugin.getHelperValue("blastFurnaceShowCoal", Boolean.class, true))
		{
			int coal = blastFurnace.coalInFurnace();
			BlastFurnace.BarType target = blastFurnace.getTargetBarType();
			// With no target bar type, needed is 0, so the row shows no "/ needed" suffix and no
			// warning. Example: 12 coal with 27 needed shows "12 / 27" in the warning color.
			int needed = target == null ? 0 : blastFurnace.getRequiredFurnaceCoal(target);

			Color color = needed > 0 && coal < needed ? Ui.WARN : Ui.TEXT;

			String value = Ui.gp(coal) + (needed > 0 ? " / " + needed : "");

			lines.add(line("Coal in furnace", value, color));
		}

		if (plugin.getHelperValue("blastFurnaceShowFurnaceBars", Boolean.class, true))
		{
			// Each entry in the furnace map adds one row.
			blastFurnace.barsInFurnace().forEach((type, amount) ->
				lines.add(line(type.getLabel() + " (Furnace)", Ui.gp(amount.intValue()), Ui.UP)));
		}

		// The coffer is read outside the toggles because the time row needs it even when the
		// coffer row is hidden.
		long coffer = blastFurnace.cofferGp();

		if (plugin.getHelperValue("blastFurnaceShowCoffer", Boolean.class, true))
		{
			lines.add(line("Coffer", Ui.gp(coffer) + " gp", Ui.GOLD));
		}

		if (plugin.getHelperValue("blastFurnaceShowCofferTime", Boolean.class, true))
		{
			long remaining = BlastFurnace.cofferMillis(coffer);

			// Four minutes left shows DOWN, twenty minutes shows WARN, and thirty minutes or more
			// shows TEXT.
			Color color = remaining < 5L * 60L * 1000L ? Ui.DOWN
				: remaining < 30L * 60L * 1000L ? Ui.WARN
				: Ui.TEXT;

			lines.add(line("Coffer time", duration(remaining), color));
		}

		if (plugin.getHelperValue("blastFurnaceShowBankBars", Boolean.class, true))
		{
			// A negative line count is clamped to 0, which shows no estimates; otherwise the first
			// maxLines estimates are shown in list order.
			int maxLines = Math.max(0, plugin.getHelperValue("blastFurnaceBankLines", Integer.class, 3));

			List<BlastFurnace.Estimate> estimates = blastFurnace.remainingBars();

			for (int i = 0; i < Math.min(maxLines, estimates.size()); i++)
			{
				BlastFurnace.Estimate estimate = estimates.get(i);

				// Estimates limited by coal get a "(Coal)" suffix and the warning color.
				String value = Ui.gp(estimate.bars) + (estimate.coalLimited ? " (Coal)" : "");

				lines.add(line("Bank: " + estimate.type.getLabel(), value, estimate.coalLimited ? Ui.WARN : Ui.TEXT));
			}
		}

		// Returning here keeps an empty selection from drawing a title-only panel.
		if (lines.isEmpty())
		{
			return null;
		}

		// The title and rows are added on every frame that passes the checks above.
		panelComponent.getChildren().add(TitleComponent.builder()
			.text("Blast Furnace")
			.color(Ui.ACCENT)
			.build());

		panelComponent.getChildren().addAll(lines);

		return super.render(graphics);
	}

	private static LineComponent line(String left, String right, Color color)
	{
		return LineComponent.builder()
			.left(left)
			.leftColor(Ui.MUTED)
			.right(right)
			.rightColor(color)
			.build();
	}

	private static String duration(long millis)
	{
		// Negative times show as "0s". For example, 3725000 ms gives 3725 s, which becomes "1h 2m"
		// with the seconds dropped; 125000 ms gives "2m 5s"; 42000 ms gives "42s".
		long total = Math.max(0, millis / 1000);
		long hours = total / 3600;
		long minutes = (total % 3600) / 60;

		if (hours > 0)
		{
			return hours + "h " + minutes + "m";
		}

		if (minutes > 0)
		{
			return minutes + "m " + (total % 60) + "s";
		}

		return total + "s";
	}
}
