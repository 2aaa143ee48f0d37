package app.cardgame;

import static org.junit.Assert.assertNotNull;

import com.lambtongames.videodoubledownstudpokerfree.GameApplication;
import com.lambtongames.videodoubledownstudpokerfree.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() {
		MainMenu m = Robolectric.buildActivity(MainMenu.class).setup().get();
		assertNotNull(((GameApplication) m.getApplication()).session.profiles);
	}
}
