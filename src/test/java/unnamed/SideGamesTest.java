package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import midp.AppDriver;

public class SideGamesTest extends AppDriver {

	/** New Round with Ply2 and a Matchplay game at the given stake, then the score screen. */
	static void matchplayRound(String stake) throws Exception {
		startToHome();
		select("New Round");
		dismiss();
		command("Next");
		command("Next");
		pick("Select up to 3", "Ply2");
		command("Next");
		command("Next");
		choose("", 1, true); // Play SideGame
		command("Next");
		select("> Matchplay");
		type("Stake", stake);
		command("Next");
		select("End Setup");
		assertTrue(dismiss().startsWith("Round Wizard Completed"));
		score();
	}

	@Test
	public void sidebetsShowTheMatchplayMoney() throws Exception {
		matchplayRound("5");
		for (int hole = 0; hole < 10; hole++) {
			keys("4");
			arrow(DOWN);
			keys("5");
			arrow(DOWN);
		}
		command("Sidebets");
		String screen = paint();
		assertTrue(screen, screen.contains("WON $5|"));
	}
}
