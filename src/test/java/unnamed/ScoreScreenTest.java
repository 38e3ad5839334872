package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

import midp.AppDriver;

public class ScoreScreenTest extends AppDriver {

	@Test
	public void cardSymbolChosenInSettingsIsDrawnOnShowScores() throws Exception {
		startToHome();
		openSettings("Card Symbols");
		choose("TBogey+", 4, true); // Square
		command("Back");
		command("Back");
		newRound();
		score();
		keys("5"); // par 0 on a new course: 5 over
		command("Show Scores");
		assertEquals(1, ScoreCanvas.mode);
		assertTrue(paint().contains("[rect]5|"));
	}

	@Test
	public void noKeypadSettingScoresWithLeftAndRight() throws Exception {
		startToHome();
		openSettings("Phone Issues");
		choose("On My Phone", 0, true);
		command("Back");
		command("Back");
		newRound();
		score();
		arrow(RIGHT);
		arrow(RIGHT);
		arrow(LEFT);
		assertEquals(1, GolfGame.instance.scores0[0]);
		assertEquals(0, GolfGame.instance.currentHole);
	}

	@Test
	public void clockTimezoneOffsetShowsOnTheLockedScoreScreen() throws Exception {
		startToHome();
		openSettings("Clock Timezone");
		choose("Adjust Hour", 8 + 3, true);
		command("Back");
		dismiss();
		command("Back");
		newRound();
		score();
		keys("#");
		String screen = paint();
		int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 3) % 24;
		assertTrue(screen, screen.contains("|" + hour + ":") || screen.contains("|" + hour + " "));
	}

	@Test
	public void driveAndWasRowsShowTheirOwnStats() throws Exception {
		startToHome();
		openSettings("Drive Statistics");
		choose("Select what you would like", 10, true); // GOOD or BAD
		command("Back");
		command("Back");
		newRound();
		score();
		keys("*1"); // DRIVE row: fairway missed -> hit
		String screen = paint();
		assertTrue(screen, screen.matches("(?s).*(DRIVE|TEE|DR): ?\\|(FWY.HIT|FHIT)\\|.*"));
		assertTrue(screen, screen.matches("(?s).*WAS: ?\\|(BAD DRIVE|BAD)\\|.*"));
	}
}
