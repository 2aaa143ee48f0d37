/*
 * Receives the result of a review-info request. On success it starts the review flow on the screen
 * with the returned info, then stores the current time under last_review_request in the private
 * review_prefs file. On failure it posts empty message 2 to the screen's layout listener instead,
 * so the player gets a notice rather than nothing.
 */
package review;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.lambtongames.videodoubledownstudpokerfree.GameScreen;

/** The answer to a review request: launch the review and note when, or post the toast (message 2). */
public final class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
	public final ReviewManager manager;
	public final GameScreen screen;

	public ReviewCompleteListener(final ReviewManager manager, final GameScreen screen) {
		this.manager = manager;
		this.screen = screen;
	}

	@Override
	public void onComplete(final Task<ReviewInfo> task) {
		if (task.isSuccessful()) {
			manager.launchReviewFlow(screen, task.getResult());
			screen.getSharedPreferences("review_prefs", Context.MODE_PRIVATE).edit().putLong("last_review_request", System.currentTimeMillis()).apply();
		} else {
			screen.gameLayout.listener.sendEmptyMessage(2);
		}
	}
}
