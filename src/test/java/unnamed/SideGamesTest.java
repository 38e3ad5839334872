package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import midp.AppDriver;

public class SideGamesTest extends AppDriver {

	/** Scores holes from the current one: each row is a hole, one score per player. */
	static void holes(String... rows) throws Exception {
		for (String row : rows) {
			for (String score : row.split(" ")) {
				keys(score);
				arrow(DOWN); // next player, then the next hole
			}
		}
	}

	static String[] repeat(String row, int times) {
		String[] rows = new String[times];
		java.util.Arrays.fill(rows, row);
		return rows;
	}

	@Test
	public void sidebetsShowTheMatchplayMoney() throws Exception {
		startToHome();
		roundWithGames(2, "Matchplay");
		score();
		holes(repeat("4 5", 10)); // P1 wins 10 holes: the match is decided
		command("Sidebets");
		String screen = paint();
		assertTrue(screen, screen.contains("WON $1|"));
	}

	@Test
	public void showGamesSwitchesBetweenTeamAndIndividualResults() throws Exception {
		startToHome();
		roundWithGames(4, "Matchplay");
		score();
		holes("4 5 6 6");
		command("Show Games");
		assertEquals(3, ScoreCanvas.mode);
		String teams = paint();
		assertTrue(teams, teams.startsWith("MATCHPLAY|T1|") && teams.contains("|T2|"));
		keys("*");
		String individual = paint();
		assertTrue(individual, individual.contains("|P1|") && !individual.contains("|T1|"));
		// A second * brings back the command that offers individuals, so * switches between the
		// two views.
		keys("*");
		assertTrue(commands().contains("Show Individuals *"));
	}

	@Test
	public void pressIsOfferedWhenTwoDownInNassau() throws Exception {
		startToHome();
		roundWithGames(2, "Nassau");
		score();
		// P2 wins both holes, leaving P1 two down.
		holes("5 4", "5 4");
		paint(); // the menu follows the hole on screen
		command("PRESS!");
		assertEquals("Press P1VsP2 in Nassau Match",
				((javax.microedition.lcdui.ChoiceGroup) item("")).getString(0));
		choose("", 0, true);
		command("Back");
		// Only P2's bit of pressMasks[2] is compared, so other bits set in that mask don't affect
		// the result.
		assertEquals(GameScorer.bitPlayer2, GolfGame.instance.pressMasks[2] & GameScorer.bitPlayer2);
	}

	/** Four players, teams P1+P2 against P3+P4, with team and individual Matchplay and Strokeplay. */
	private static void fourBallRound() throws Exception {
		startToHome();
		roundWithGames(4, "Matchplay", "Strokeplay");
		score();
		// Ten identical holes give totals of 40, 50, 60 and 60, so teams P1+P2 and P3+P4 have 90
		// and 120.
		holes(repeat("4 5 6 6", 10));
		command("Sidebets");
	}

	@Test
	public void individualStrokeplayAgainstATeamMateComparesTheTwoPlayers() throws Exception {
		fourBallRound();
		// P1 40 against P2 50 (not the team's 90)
		String screen = paintAll();
		assertTrue(screen, screen.contains("+10 [P2 STROKEPLAY]|"));
	}

	@Test
	public void teamSummaryAddsMatchplayAndStrokeplay() throws Exception {
		fourBallRound();
		// team Matchplay won (+1) and team Strokeplay 90 against 120 (+30)
		String screen = paint();
		assertTrue(screen, screen.contains("WON  31  [Team2]|"));
	}
}
