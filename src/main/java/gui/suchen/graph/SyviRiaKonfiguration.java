/*
 * Carries the starting zoom and hyperbolic slider values and the GraphUI into SyviRiaControl,
 * asserting both numbers are non-negative and graphUI non-null.
 */
package gui.suchen.graph;

public class SyviRiaKonfiguration
{
	private int zoomValue;
	private GraphUI graphUI;
	private int hyperbolic;

	public SyviRiaKonfiguration(int zoomValue, int hyperbolic, GraphUI graphUI)
	{
		assert zoomValue >= 0;
		assert hyperbolic >= 0;
		assert graphUI != null;
		
		this.hyperbolic = hyperbolic;
		this.zoomValue = zoomValue;
		this.graphUI = graphUI;
	}

	public int getZoomValue()
	{
		return zoomValue;
	}

	public int getHyperbolic()
	{
		return hyperbolic;
	}

	public GraphUI getGraphUI()
	{
		return graphUI;
	}
}
