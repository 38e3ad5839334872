/*
 * Drives the round wizard and the score canvas through AppDriver, without a server unless a test
 * starts one to download Pinewood Links for real pars and stroke indexes. Tests set up players and
 * side games in the wizard, key scores on the canvas, and then check fields of GolfGame.instance
 * or the painted text. The restart tests rely on the round and settings surviving restartApp in
 * the same record store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import midp.AppDriver;

public class RoundTest extends AppDriver {

	@Test
	public void wizardSetsUpPlayersAndSideGames() throws Exception {
		startToHome();
		roundDetails(-1, "Ply2", "Ply3");
		type("P1 (Your) Name", "Alice");
		type("P1 Handicap", "10");
		choose("P1 Tee", 1, true); // lady
		type("P2 Name", "Bob");
		type("P2 Handicap", "18");
		command("Next");
		choose("", 1, true); // Play SideGame
		choose("with handicaps", 1, true); // Full
		command("Next");
		// A "> " row adds a game, while the bare game name edits one that was already added.
		select("> Skins");
		type("Stake", "2");
		command("Next");
		select("Skins"); // edit
		command("Next");
		// Reopening Skins keeps the stake of 2 entered earlier.
		assertEquals("2", ((TextField) item("Stake")).getString());
		command("Next");
		select("> Fringes");
		// Fringes has several forms, so Next is pressed until the game list comes back.
		while (current() instanceof javax.microedition.lcdui.Form) {
			command("Next");
		}
		select("Skins");
		choose("", 1, true); // Delete Game
		command("Next");
		select("End Setup");
		assertEquals("Round Wizard Completed.", dismiss());
		GolfGame round = GolfGame.instance;
		// Three players means you plus the two partners.
		assertEquals(3, round.playerCount);
		assertEquals("Alice", round.playerNames[0]);
		assertEquals("lady", round.tees[0]);
		assertEquals(18, round.handicaps[1]);
		assertEquals(1, round.handicapMode);
		// The asserts pin fixed slots per game: deleted Skins leaves slot 2 empty, and Fringes is
		// stored in slot 5.
		assertNull(round.sideGames[2]);
		assertEquals(6, round.sideGames[5].gameType);
	}

	@Test
	public void wizardFormsKeepMistakenInput() throws Exception {
		startToHome();
		roundDetails(-1, "Ply2", "Ply3");
		command("Next");
		choose("", 1, true);
		command("Next");
		select("> Fringes");
		// Unticks all four fringes so that the check finds none chosen.
		for (int i = 0; i < 4; i++) {
			choose("Play...", i, false);
		}
		command("Next");
		assertEquals("No fringes chosen, please reselect.", dismiss());
		assertEquals("FRINGES", current().getTitle());
		choose("Play...", 0, true);
		command("Back");
		select("> Skins");
		choose("Players", 0, false);
		command("Next");
		assertEquals("You must include yourself in SKINS, please reselect.", dismiss());
		assertEquals("SKINS", current().getTitle());
		choose("Players", 0, true);
		command("Back");
		select("> Matchplay");
		choose("TEAM2", 0, true); // Ply2, already in team 1
		command("Next");
		assertEquals("Same player playing in both teams, please reselect.", dismiss());
		assertEquals("MATCHPLAY TEAM", current().getTitle());
	}

	@Test
	public void newRoundOverASavedRoundAsksFirst() throws Exception {
		startToHome();
		newRound();
		score();
		// Scoring one hole gives a saved round, so New Round asks before replacing it.
		keys("5");
		home();
		select("New Round");
		assertTrue(formText().startsWith("Select 'NEW' to start a new round."));
		command("New");
		// New clears the old round's scores.
		assertEquals(0, GolfGame.instance.scores0[0]);
		assertEquals("New Round", current().getTitle());
	}

	@Test
	public void editRoundChangesTheSavedRound() throws Exception {
		startToHome();
		newRound("Ply2");
		score();
		keys("6");
		home();
		select("Edit Round");
		assertEquals("Edit Round", current().getTitle());
		// Three Nexts pass the course and partner steps and reach player details.
		command("Next");
		command("Next");
		command("Next");
		type("P2 Name", "Bob");
		command("Next");
		command("Next");
		assertEquals("Round Wizard Completed.", dismiss());
		assertEquals("Bob", GolfGame.instance.playerNames[1]);
		// Editing players keeps the 6 keyed on hole 1 earlier.
		assertEquals(6, GolfGame.instance.scores0[0]);
	}

	@Test
	public void keepScoreScoresPlayersAndHoles() throws Exception {
		startToHome();
		newRound("Ply2");
		score();
		keys("4");
		arrow(DOWN);
		keys("12"); // a 1 then a 2: twelve
		assertTrue(paint().contains("GROSS:12"));
		arrow(RIGHT);
		// RIGHT after player 2's entry moves to the next hole and back to player 1.
		assertEquals(1, GolfGame.instance.currentHole);
		assertEquals(0, GolfGame.instance.currentPlayer);
		assertEquals(4, GolfGame.instance.scores0[0]);
		assertEquals(12, GolfGame.instance.scores1[0]);
		// The hash key locks the keys, so the 5 typed next leaves hole 2 unscored.
		keys("#");
		assertTrue(paint().contains("UNLOCK"));
		keys("5");
		assertEquals(0, GolfGame.instance.scores0[1]);
		keys("#*");
		assertTrue(paint().contains("PUTTS"));
		keys("*");
		command("Help");
		assertEquals("Keep Card", ((Alert) current()).getTitle());
		dismiss();
		byte font = GolfGame.instance.fontIndex[0];
		command("Text Size");
		// Text Size changes the font index stored for player 1.
		assertNotEquals(font, GolfGame.instance.fontIndex[0]);
	}

	@Test
	public void pickedUpModeMarksThePlayersHole() throws Exception {
		startToHome();
		saveSetting("Pick Up Ball", "On 'Enter Score'", 0); // Yes
		newRound();
		score();
		// In picked-up mode, a digit key marks the current player's hole as picked up.
		command("Picked-Up ?");
		keys("1");
		assertTrue(GolfGame.instance.isPickedUp(0, 0));
		assertTrue(paint().contains("YES"));
	}

	@Test
	public void arrowsChangeHoleInStatsAndPickedUpMode() throws Exception {
		startToHome();
		saveSetting("Pick Up Ball", "On 'Enter Score'", 0);
		newRound();
		score();
		command("Picked-Up ?");
		arrow(RIGHT);
		assertEquals(1, GolfGame.instance.currentHole);
		// Moving to another hole in picked-up mode marks nothing.
		assertFalse(GolfGame.instance.isPickedUp(0, 0));
		command("Enter Scores");
		keys("*");
		arrow(RIGHT);
		assertEquals(2, GolfGame.instance.currentHole);
		// A hole passed in stats mode keeps its fairway value at 0.
		assertEquals(0, GolfGame.instance.fairways[1]);
	}

	@Test
	public void showScoresViewsEachPlayerAndTheStatsCard() throws Exception {
		startToHome();
		newRound("Ply2", "Ply3");
		score();
		SideGamesTest.holes("4 5 6");
		command("Show Scores");
		// Show Scores opens the all-players view in mode 8; a player's digit opens that player's
		// card in mode 1.
		assertEquals(8, ScoreCanvas.mode);
		String all = paint();
		assertTrue(all, all.contains("P1:YOU|") && all.contains("P3:PLY3|") && all.contains("GROSS:5"));
		keys("2");
		assertEquals(1, ScoreCanvas.mode);
		assertTrue(paint().contains("P2:PLY2|"));
		// RIGHT on a player's card steps to the next player.
		arrow(RIGHT);
		assertTrue(paint().contains("P3:PLY3|"));
		command("Gross/Nett");
		assertTrue(paint().contains("SCORES (NETT)|"));
		keys("*");
		assertTrue(paint().contains("STATISTICS|"));
		keys("*");
		command("Limit Gross");
		choose("Limit a player's score", 3, true); // Double Par
		command("Back");
		assertEquals(3, GolfGame.instance.scoreLimit);
		// Back from the limit form returns to the canvas.
		assertEquals(canvas(), current());
	}

	@Test
	public void nettViewFollowsThePlayerChosenOnTheAllPlayersScreen() throws Exception {
		startServer();
		startToHome();
		downloadCourse("Pinewood");
		home();
		roundDetails(0, "Ply2");
		type("P1 Handicap", "18");
		command("Next");
		command("Next");
		dismiss();
		score();
		SideGamesTest.holes("5 6");
		command("Show Scores");
		command("Gross/Nett/Pts");
		keys("2");
		String nett = paint();
		// After key 2 on the all-players screen, the nett view shows P2's row.
		assertTrue(nett, nett.contains("|P2|PT|1|4|7|6|"));
	}

	@Test
	public void showPly1ShowsPlayerOneAfterAnotherPlayer() throws Exception {
		startToHome();
		newRound("Ply2", "Ply3");
		score();
		command("Show Scores");
		keys("3");
		assertEquals(2, GolfGame.instance.currentPlayer);
		// Returns to player 1 from another player's card.
		command("Show Ply1 [1]");
		assertEquals(0, GolfGame.instance.currentPlayer);
		assertTrue(paint().contains("P1:YOU|"));
	}

	@Test
	public void greenStatisticsChooseTheRowsOffered() throws Exception {
		startToHome();
		newRound();
		score();
		keys("*");
		assertTrue(paint().contains("AND:"));
		home();
		openSettings("Green Statistics");
		for (int i = 7; i < 10; i++) { // PUTTED, CHIPPED and PITCHED ON
			choose("Select the statistics", i, false);
		}
		command("Back");
		command("Back");
		score();
		// With those three statistics off, their row is no longer painted.
		assertFalse(paint().contains("AND:"));
	}

	@Test
	public void roundAndSettingsComeBackAfterRestart() throws Exception {
		startToHome();
		saveSetting("Card Symbols", "Eagle", 2);
		newRound("Ply2");
		score();
		SideGamesTest.holes("4 5");
		restartApp();
		startToHome();
		// Once a round is saved, the home menu's first row is Score instead of New Round.
		assertEquals("Score", rows().get(0));
		assertEquals(2, GolfGame.instance.eagleSymbol);
		score();
		assertEquals(4, GolfGame.instance.scores0[0]);
		assertEquals(5, GolfGame.instance.scores1[0]);
		// The hole index advanced by the two entries is restored as well.
		assertEquals(1, GolfGame.instance.currentHole);
		assertEquals("Ply2", GolfGame.instance.playerNames[1]);
	}

	@Test
	public void roundDetailsAreSavedWhileSideGamesAreOff() throws Exception {
		startToHome();
		roundWithGames(2, "Nassau");
		select("Edit Round");
		command("Next");
		command("Next");
		command("Next");
		command("Next");
		// Side games are turned off while editing, but the Nassau game already added stays in its
		// slot.
		choose("", 0, true); // No SideGame
		command("Next");
		dismiss();
		score();
		command("Show Scores");
		command("Limit Gross");
		choose("Limit a player's score", 3, true);
		command("Back");
		restartApp();
		startToHome();
		score();
		assertEquals(3, GolfGame.instance.scoreLimit);
		// Both the score limit and the Nassau game come back after the restart.
		assertEquals(3, GolfGame.instance.sideGames[3].gameType);
	}

	@Test
	public void puttsAreDerivedFromPlayerOnesScore() throws Exception {
		startServer();
		startToHome();
		downloadCourse("Pinewood");
		home();
		newRoundOn(0, "Ply2");
		score();
		keys("5"); // a bogey on the par 4: no putts derived
		arrow(DOWN);
		keys("4"); // Ply2's par
		assertEquals(0, GolfGame.instance.putts[0]);
	}

	@Test
	public void limitGrossNettFollowsTheLimit() throws Exception {
		startServer();
		startToHome();
		downloadCourse("Pinewood");
		home();
		roundDetails(0, "Ply2");
		type("P1 Handicap", "18"); // a stroke a hole
		command("Next");
		command("Next");
		dismiss();
		score();
		SideGamesTest.holes("11 11"); // hole 1, par 4
		command("Show Scores");
		command("Limit Gross");
		choose("Limit a player's score", 3, true); // Double Par: 8
		command("Back");
		command("Gross/Nett/Pts");
		String nett = paint();
		// Double par on the par 4 caps each 11 at 8; P1's handicap stroke makes 7 nett, and Ply2's
		// stays 8.
		assertTrue(nett, nett.contains("P1:YOU|NETT: 7 ") && nett.contains("P2:PLY2|NETT: 8 "));
		command("Limit Gross");
		choose("Limit a player's score", 1, true); // Nett Double Bogey: 6 gross for Ply2, 7 for P1 (a stroke)
		command("Back");
		nett = paint();
		assertTrue(nett, nett.contains("P1:YOU|NETT: 6 ") && nett.contains("P2:PLY2|NETT: 6 "));
		command("Enter Scores");
		keys("5"); // hole 2, par 4: nett 4
		command("Show Scores");
		nett = paint();
		// Hole 2 adds 5 minus P1's stroke, which is 4, to the 6 from hole 1, giving 10.
		assertTrue(nett, nett.contains("P1:YOU|NETT: 10 "));
	}

	@Test
	public void upFromAParThreeInStatsModeGoesToThePreviousHole() throws Exception {
		startServer();
		startToHome();
		downloadCourse("Pinewood");
		home();
		newRoundOn(0);
		score();
		keys("*"); // stats mode
		arrow(RIGHT);
		arrow(RIGHT); // hole 3, par 3: the cursor goes to its first row
		paint();
		arrow(UP);
		// UP from the first row of the par 3 goes back to hole index 1.
		assertEquals(1, GolfGame.instance.currentHole);
	}

	@Test
	public void gameAddedAfterSkinsGetsItsPairStrokes() throws Exception {
		startToHome();
		roundDetails(-1, "Ply2", "Ply3");
		type("P1 Handicap", "14");
		type("P2 Handicap", "7");
		type("P3 Handicap", "22");
		command("Next");
		choose("", 1, true); // Play SideGame
		choose("with handicaps", 2, true); // Difference
		command("Next");
		select("> Skins");
		while (current() instanceof javax.microedition.lcdui.Form) {
			command("Next");
		}
		select("> Matchplay");
		command("Next"); // past the team form
		// The Matchplay handicap fields come prefilled from strokes computed for the handicap
		// difference mode, even though the game was added after Skins.
		assertEquals("5", ((TextField) item("Your Hcp:")).getString());
		assertEquals("6", ((TextField) item("Ply3 Hcp:")).getString());
	}
}
