package com.xy103.edu.widget.crouton;

/**
 * Callback interface for reporting when a Crouton has been fully displayed and
 * removed. Useful for performing actions based on when the Crouton has finished
 * displaying, such as showing sequential Croutons after the first one has been
 * removed de-queued.
 */
public interface LifecycleCallback {

	/**
	 * A Crouton has been displayed.
	 */
	void onDisplayed();

	/**
	 * A Crouton has been removed.
	 */
	void onRemoved();
}
