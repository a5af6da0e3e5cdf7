package Snapshot;

import GUI.Dashboard.UsageCirclePanel;

/**
 * The repository usage pie of the Snapshots tab: the used per cent in dark blue, the rest in light
 * blue. The same picture as the dashboard's capacity pie.
 */
public class PieChartPanel extends UsageCirclePanel
{
	public PieChartPanel(int percentUsed)
	{
		// The value is passed on unchanged; all drawing is UsageCirclePanel's.
		super(percentUsed);
	}
}
