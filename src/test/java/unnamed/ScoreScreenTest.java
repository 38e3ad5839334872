/*
 * Tests of the score screen that drive the app through AppDriver's helpers. Each test starts at
 * the home screen, often saves one setting first, then starts a new round and opens scoring. It
 * then sends keys, arrows or commands and checks either game state or the text that paint()
 * returns, whose fields are split by '|'.
 */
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
		saveSetting("Card Symbols", "TBogey+", 4); // Square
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
		saveSetting("Phone Issues", "On My Phone", 0);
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
		saveSetting("Clock Timezone", "Adjust Hour", 8 + 3);
		newRound();
		score();
		keys("#");
		// The hour is read on both sides of paint(), so the check still passes if the hour turns
		// over while drawing. The expected hour is the local hour plus 3, wrapped at 24, so a
		// local 22 gives 1.
		int before = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 3) % 24;
		String screen = paint();
		int after = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 3) % 24;
		assertTrue(screen, screen.matches("(?s).*\\|(" + before + "|" + after + ")[: ]\\d\\d\\|.*"));
	}

	/**
	 * Counts the live threads that have ScoreCanvas.run on their stack, so any screen thread that
	 * has not yet ended is included.
	 */
	private static long screenThreads() {
		return Thread.getAllStackTraces().values().stream().filter(stack -> java.util.Arrays.stream(stack)
				.anyMatch(f -> f.getClassName().equals(ScoreCanvas.class.getName()) && f.getMethodName().equals("run"))).count();
	}

	@Test
	public void reopeningTheScoreScreenLeavesNoOldScreenThreadRunning() throws Exception {
		startToHome();
		newRound();
		score();
		long running = screenThreads();
		for (int i = 0; i < 3; i++) { // back within the screen thread's one-second sleep
			home();
			score();
		}
		// Waiting longer than the screen thread's one-second sleep gives threads from the closed
		// screens time to end before they are counted again.
		Thread.sleep(1500);
		assertTrue(screenThreads() <= running);
	}

	@Test
	public void driveAndWasRowsShowTheirOwnStats() throws Exception {
		startToHome();
		saveSetting("Drive Statistics", "Select what you would like", 10); // GOOD or BAD
		newRound();
		score();
		keys("*1"); // DRIVE row: fairway missed -> hit
		String screen = paint();
		// The alternatives accept either the long or the short spellings of the row label and its
		// value.
		assertTrue(screen, screen.matches("(?s).*(DRIVE|TEE|DR): ?\\|(FWY.HIT|FHIT)\\|.*"));
		assertTrue(screen, screen.matches("(?s).*WAS: ?\\|(BAD DRIVE|BAD)\\|.*"));
	}
}
