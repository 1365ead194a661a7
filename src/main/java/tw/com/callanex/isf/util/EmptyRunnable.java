package tw.com.callanex.isf.util;

/**
 * 不執行任何工作的 Runnable
 */

class EmptyRunnable implements Runnable
{
	/**
	 * Intentionally empty, for places that require a Runnable but should do no work.
	 */
	@Override
	public void run ( )
	{
		// nothing to do
	}
}
