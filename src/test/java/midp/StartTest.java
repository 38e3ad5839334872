/*
 * Checks the start screen's version text and that Exit, whether pressed on the start screen or
 * picked from the home menu, ends the app by clearing GolfGame.instance and the midlet's display.
 */
package midp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import unnamed.GolfGame;

public class StartTest extends AppDriver {

	@Test
	public void startScreenLeadsToHomeMenuAndExitEndsTheApp() throws Exception {
		assertTrue(formText().contains("V2.4.13"));
		startToHome();
		assertEquals(Arrays.asList("New Round", "Internet", "Settings", "Exit"), rows());
		select("Exit");
		assertNull(GolfGame.instance);
		assertNull(TJBMidlet.instance.display);
	}

	@Test
	public void startScreenExitEndsTheApp() throws Exception {
		command("Exit");
		assertNull(GolfGame.instance);
		assertNull(TJBMidlet.instance.display);
	}
}
