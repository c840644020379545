/*
 * Validates a source path as a progress-reporting operation: it starts a task, asks the source
 * page to validate the path, and hands the resulting message to the page's UI sync wrapped in a
 * SetErrorMessageRunnable. Any failure, including errors, is rethrown wrapped in the
 * InvocationTargetException that IRunnableWithProgress.run declares.
 */
package com.gartetro.svn.tool.subdivision;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class ValidationRunnable implements IRunnableWithProgress {
        private final String path;
        /** reference to base page */
    	final SourceSelectionPage page;

        ValidationRunnable(SourceSelectionPage page, String path) {
        	this.page = page;
        	this.path = path;
        }

        /** {@inheritDoc} */
        public void run(IProgressMonitor monitor) throws  InvocationTargetException, InterruptedException {

          // An UNKNOWN total makes the monitor show indeterminate progress, because validation
          // reports no step count.
          monitor.beginTask(taskName, IProgressMonitor.UNKNOWN);
        try {
            final String errorMessage = page.validateSourceOf(path);
          // The message, null or not, goes through the runnable, which decides whether the page's
          // error text changes.
          page.getUiSync().syncExec(new SetErrorMessageRunnable(this,
              errorMessage));
        } catch (Throwable th) {
            throw new InvocationTargetException(th, th.getMessage());
        }
}

private static final String taskName;

static {
	// the text is kept XOR-encoded in the class file
	char[] chars = "".toCharArray();
	for (int i = 0; i < chars.length; i++) {
		chars[i] ^= 66 ^ key(i);
	}
	taskName = new String(chars).intern();
}

/**
 * The keys cycle modulo seven; for example, index 14 uses case 0 again.
 */
private static int key(int index) {
	switch (index % 7) {
	case 0: return 77;
	case 1: return 103;
	case 2: return 121;
	case 3: return 43;
	case 4: return 98;
	case 5: return 125;
	default: return 113;
	}
}}
