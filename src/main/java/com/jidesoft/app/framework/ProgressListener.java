/*
 * Callbacks that each receive a ProgressEvent at an operation's start, during its progress and at
 * its end.
 */
package com.jidesoft.app.framework;

public abstract interface ProgressListener {
	public abstract void progressStart(ProgressEvent event);
	
	public abstract void progressProgressing(ProgressEvent event);
	
	public abstract void progressEnd(ProgressEvent event);
}
