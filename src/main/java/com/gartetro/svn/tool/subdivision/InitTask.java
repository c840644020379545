package com.gartetro.svn.tool.subdivision;

/**
 * Background task of the run page: until the page is closed it watches how many of the project's paths exist
 * and refreshes the page when that number changes. It counts the page's latch down when it ends.
 */
class InitTask implements Runnable {
	/** Time between two checks, in milliseconds. */
	private static final long INTERVAL = 500;

	/** reference to base page */
	final SubdivisionPage page;

	InitTask(SubdivisionPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		try {
			// Starts from the current count so that only a real change triggers a refresh.
			SubdivisionPage.getExistingSourceCount(page).set(SubdivisionPage.callCountExistingSources(page));
			while (!SubdivisionPage.getCancelled(page).get()) {
				// Cancellation is noticed within one interval, 500 ms.
				Thread.sleep(INTERVAL);
				int found = SubdivisionPage.callCountExistingSources(page);
				// getAndSet stores the new count and returns the old one in a single step.
				if (SubdivisionPage.getExistingSourceCount(page).getAndSet(found) != found)
					SubdivisionPage.getUiSync(page).asyncExec(new RefreshTask());
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			// Counted down in finally so waitForCompletion returns even after an interrupt.
			SubdivisionPage.getLatch(page).countDown();
		}
	}

	/**
	 * Refreshes the page in the UI thread while it is shown.
	 */
	private class RefreshTask implements Runnable {
		@Override
		public void run() {
			// Checked again because the refresh may run after the page has closed.
			if (!SubdivisionPage.getCancelled(page).get() && page.getControl() != null
					&& !page.getControl().isDisposed())
				page.updateDisplay();
		}
	}
}
