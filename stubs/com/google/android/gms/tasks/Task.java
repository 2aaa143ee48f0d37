package com.google.android.gms.tasks;

/** Stand-in for the Play services task: one that is already complete. */
public class Task<T> {
	private final T result;
	private final boolean successful;

	public Task(final T result, final boolean successful) {
		this.result = result;
		this.successful = successful;
	}

	public boolean isSuccessful() {
		return successful;
	}

	/**
	 * Returns the result even for a failed task, where Play services would throw.
	 */
	public T getResult() {
		return result;
	}

	/** The task is complete, so the listener is told at once. */
	public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
		listener.onComplete(this);
		return this;
	}
}
