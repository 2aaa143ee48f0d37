/*
 * Makes the tapped list position the current profile index in the application's session, and then
 * starts ProfileHome.
 */
package app.cardgame;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lambtongames.videodoubledownstudpokerfree.GameApplication;
import com.lambtongames.videodoubledownstudpokerfree.MainMenu;
import com.lambtongames.videodoubledownstudpokerfree.ProfileHome;

public final class ProfileItemClickListener implements AdapterView.OnItemClickListener {

	public final MainMenu menu;

	public ProfileItemClickListener(final MainMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onItemClick(
		final AdapterView<?> adapter, final View list, final int which, final long id
	) {
		final MainMenu m = menu;
		((GameApplication) m.getApplication()).session.profiles.currentIndex = which;
		final Intent intent = new Intent();
		intent.setClass(m.getApplicationContext(), ProfileHome.class);
		m.startActivity(intent);
	}
}
