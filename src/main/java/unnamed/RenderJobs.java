package unnamed;

/**
 * Stands in for the engine's missing part: the rasterizer's queue of pending draw jobs
 * (RasterContext.jobs), which the scene sweep drains up to the camera's pending token once a pass
 * ends. Nothing is queued in this fragment, so draining has nothing to run.
 */
public class RenderJobs {
	/**
	 * Empty body, so draining returns at once for any token, including null.
	 */
	public void drain(Object token) {
	}
}
