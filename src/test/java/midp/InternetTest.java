/*
 * Drives the app's online features end to end against the logbook server that startServer launches
 * before each test, with the app already moved on to the home menu. Each test walks the menus as a
 * user would, reads each alert through dismiss, and then checks one of three things: the painted
 * canvas text, the rows of the current list, or what the server recorded in its cards and
 * practices lists. Several tests chain the private helpers: scoredRound logs in, downloads a
 * course and scores a round, postFromScoreScreen posts it, and downloadFirstCard fetches it back.
 * The restart tests rely on the record store surviving restartApp inside the same emulator.
 */
package midp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import logbook.LogbookServer;
import unnamed.GolfGame;
import unnamed.ScoreCanvas;

public class InternetTest extends AppDriver {

	@Before
	public void server() throws Exception {
		startServer();
		startToHome();
	}

	@Test
	public void loginChecksUserAndPassword() throws Exception {
		select("Internet");
		select("Partners");
		// Partners needs a login, so this clears the login alert and leaves the login form on
		// screen.
		dismiss();
		type("Password", "birdie");
		command("Ok");
		// The password is filled in first, which shows the missing user name is reported even when
		// a password is present.
		assertTrue(dismiss().startsWith("Please enter username"));
		type("UserName", "zoe");
		command("Ok");
		assertTrue(dismiss().startsWith("Username is not recognised"));
		type("UserName", "alice");
		type("Password", "bogey");
		command("Ok");
		assertEquals("The password entered is not correct", dismiss());
		type("Password", "birdie");
		command("Ok");
		assertEquals("Welcome alice, you are logged in.", dismiss());
		// A successful login sets the shared static user name, which resetStatics clears between
		// tests.
		assertEquals("alice", GolfGame.userName);
	}

	@Test
	public void noServerGivesTheNetworkErrorAlert() throws Exception {
		// The proxy properties still point at the stopped server's port, so the login request
		// cannot connect.
		server.stop();
		select("Internet");
		select("Partners");
		dismiss();
		type("UserName", "alice");
		type("Password", "birdie");
		command("Ok");
		// alertText only waits for and reads the alert; the test ends without dismissing it.
		assertTrue(alertText().startsWith("Network error, please retry"));
	}

	@Test
	public void downloadedCourseShowsAndScoresInItsDistanceUnit() throws Exception {
		// The setting is saved before the download, so the course shows in metres from its first
		// paint.
		saveSetting("Course Distances", "Course's hole distances", 2); // Metres
		select("Internet");
		select("Courses");
		command("Find");
		// With both search fields empty, Find is refused with this alert.
		assertEquals("Course Name or Area/Zip code is required.", dismiss());
		type("Area/Zip", "gu24");
		command("Find");
		dismiss();
		assertEquals(Arrays.asList("Pinewood Links(101,PW1)"), rows());
		select("Pinewood Links(101,PW1)");
		assertTrue(dismiss().contains("[Tee(s): Normal, Lady, Medal]"));
		// With every row empty, the download goes to the first row of Downloaded Courses.
		assertEquals(Arrays.asList("1:Pinewood Links", "2:[Empty]", "3:[Empty]"), rows());
		command("Show Course");
		String course = paintAll();
		// 6640 yards in metres, par 72; hole 1: par 4, SI 7, 380 yards = 347 metres
		assertTrue(course, course.contains("METRES: 6070|") && course.contains("PAR: 72|"));
		// drawString appends a bar after each string, so this run only matches four adjacent draws
		// on one row: hole, par, index and distance.
		assertTrue(course, course.contains("|1|4|7|347|"));
		arrow(RIGHT); // lady tee
		course = paintAll();
		// RIGHT changes the tee, which changes both the stroke index and the distance of the same
		// hole.
		assertTrue(course, course.contains("|1|4|5|302|"));
		command("Description");
		assertEquals("Heathland course among the pines, firm and fast in summer.", dismiss());
		home();
		select("New Round");
		dismiss();
		choose("Choose Course", 0, true);
		assertEquals("Pinewood Links", ((javax.microedition.lcdui.ChoiceGroup) item("Choose Course")).getString(0));
		// These are the same steps as newRoundOn(0): the course form, the partner choice, then
		// player details, ending in the wizard's completion alert.
		command("Next");
		command("Next");
		command("Next");
		dismiss();
		score();
		String screen = paint();
		// The score screen shows the same metric distance as the course view did.
		assertTrue(screen, screen.contains("PAR:4|") && screen.contains("DIST:347|") && screen.contains("SI:7|"));
	}

	@Test
	public void showCourseOpensEachCourseOnItsNormalTee() throws Exception {
		// downloadCourse takes the first row ending in [Empty], so Pinehurst lands in row 0 and
		// Riverside in row 1.
		downloadCourse("Pinehurst");
		home();
		downloadCourse("Riverside");
		highlight(0);
		command("Show Course"); // Pinehurst Meadow
		// Leaving Pinehurst on its lady tee checks that the tee choice does not carry over to the
		// next course shown.
		arrow(RIGHT); // lady tee
		command("Back");
		highlight(1);
		command("Show Course"); // Riverside Park
		String course = paintAll();
		assertTrue(course, course.contains("TEE: NORMAL|") && course.contains("PAR: 68|"));
	}

	@Test
	public void newRoundTakesTheListedCourseWhenTheFirstRowIsEmpty() throws Exception {
		select("Internet");
		select("Courses");
		type("Course Name", "Pinewood");
		command("Find");
		dismiss();
		// This first search only serves to reach Downloaded Courses with all of its rows still
		// empty.
		command("Back"); // Found... -> the search form
		command("Back"); // -> Downloaded Courses, all empty
		// Filling rows 1 and 2 leaves row 0 empty, so the course choice list and the slot numbers
		// no longer line up.
		highlight(1);
		command("Get Course");
		findAndGetCourse("Pinehurst");
		highlight(2);
		command("Get Course");
		findAndGetCourse("Riverside");
		home();
		// Index 1 of Choose Course is Riverside, which is stored in slot 2; the asserts check that
		// the index maps back to the right slot.
		roundDetails(1); // the second listed course
		assertEquals(2, GolfGame.instance.roundCourseSlot);
		assertEquals("Riverside Park", GolfGame.instance.courseTitle);
	}

	@Test
	public void partnersLoadAndAreOfferedInTheWizard() throws Exception {
		// login ends at the Internet menu, so Partners opens its screen directly.
		login("alice", "birdie");
		select("Partners");
		command("Load");
		assertEquals("Successfully downloaded details for 3 partners", dismiss());
		assertTrue(formText().contains("2-Carol White (20)"));
		home();
		select("New Round");
		dismiss();
		command("Next");
		command("Next");
		javax.microedition.lcdui.ChoiceGroup others = (javax.microedition.lcdui.ChoiceGroup) item("Select up to 3");
		// Carol's index is pinned down here so that the loop below can tick her together with
		// three other rows.
		assertEquals("Carol White", others.getString(4));
		for (int i : new int[] { 0, 1, 2, 4 }) {
			choose("Select up to 3", i, true);
		}
		command("Next");
		// Four ticked rows go over the three-partner limit, and the wizard stays on the form.
		assertEquals("You can select at most 3 other players, please reselect.", dismiss());
		// Unticking rows 0 to 2 leaves Carol as the only partner, so she becomes P2.
		choose("Select up to 3", 0, false);
		choose("Select up to 3", 1, false);
		choose("Select up to 3", 2, false);
		command("Next");
		// Her downloaded name, handicap and tee are copied into P2's fields.
		assertEquals("Carol White", ((javax.microedition.lcdui.TextField) item("P2 Name")).getString());
		assertEquals("20", ((javax.microedition.lcdui.TextField) item("P2 Handicap")).getString());
		assertEquals(1, ((javax.microedition.lcdui.ChoiceGroup) item("P2 Tee")).getSelectedIndex()); // lady
	}

	/** A round on Pinewood Links for alice: 5 on every hole but the last. */
	private void scoredRound() throws Exception {
		login("alice", "birdie");
		home();
		downloadCourse("Pinewood");
		home();
		select("New Round");
		dismiss();
		choose("Choose Course", 0, true);
		command("Next");
		command("Next");
		command("Next");
		dismiss();
		score();
		// Only 17 holes are scored, leaving the last one empty; at 5 a hole the gross comes to 85,
		// which later tests assert.
		for (int hole = 0; hole < 17; hole++) {
			keys("5");
			arrow(RIGHT);
		}
	}

	/** Score screen > Post Card > Post. */
	private static String postFromScoreScreen() throws Exception {
		command("Post Card");
		command("Post");
		return dismiss();
	}

	@Test
	public void postCardFromTheMenuSendsTheRoundAndItsCourse() throws Exception {
		scoredRound();
		// Posting after a restart shows that the round, its course and the login are all read back
		// from the record store.
		restartApp();
		startToHome();
		select("Internet");
		select("Post Card");
		type("Competition", "Monthly Medal");
		command("Post");
		assertEquals("Round for alice stored at GolfScores", dismiss());
		// The server keeps posted cards in order, so index 0 is this post.
		LogbookServer.Card card = server.cards.get(0);
		assertEquals("Pinewood Links", card.courseTitle);
		assertEquals("101", card.courseId);
		assertEquals("Monthly Medal", card.competition);
		// 17 holes at 5 make 85; the unscored last hole adds nothing to the sum.
		assertEquals(85, Arrays.stream(card.scores[0]).sum());
	}

	@Test
	public void postCardFromTheScoreScreenReturnsToIt() throws Exception {
		scoredRound();
		assertEquals("Round for alice stored at GolfScores", postFromScoreScreen());
		// A post from the score screen returns to the canvas in mode 0 rather than to a menu.
		assertTrue(current() == canvas() && ScoreCanvas.mode == 0);
		assertEquals("Pinewood Links", server.cards.get(0).courseTitle);
	}

	@Test
	public void rangePostsAPracticeSession() throws Exception {
		login("alice", "birdie");
		select("Range");
		type("No. Of Balls Hit", "60");
		choose("Clubs Used", 2, true);
		type("Putting", "7");
		type("Any Notes", "wedges");
		command("Post");
		assertEquals("Practice for alice stored at GolfScores", dismiss());
		// The practice record arrives as the user, a tilde-joined field list and the notes; the
		// ball count leads, the club ticked at index 2 shows as a 1 in the fourth field, and
		// Putting's 7 sits among the blank fields.
		assertEquals(Arrays.asList("alice", "60~0~0~1~0~0~0~0~~~~~7~~", "wedges"),
				Arrays.asList(server.practices.get(0)));
	}

	@Test
	public void cardsAreFoundDownloadedAndShown() throws Exception {
		scoredRound();
		postFromScoreScreen();
		downloadFirstCard();
		assertEquals(Arrays.asList("1:Friendly"), rows());
		command("Show Card");
		// Show Card puts the canvas in mode 1 to view the downloaded card.
		assertEquals(1, ScoreCanvas.mode);
		String card = paint();
		assertTrue(card, card.contains("GROSS:85"));
	}

	@Test
	public void yourStatsComeFromPostedCardsWithRankings() throws Exception {
		scoredRound();
		postFromScoreScreen();
		home();
		select("Internet");
		select("Your Stats");
		command("Load");
		assertEquals("Successfully downloaded your latest Golfing Stats", dismiss());
		// Loading stats switches the canvas to mode 4.
		assertEquals(4, ScoreCanvas.mode);
		String stats = paintAll();
		// 17 holes of 5 on Pinewood's pars: 3 pars (the par 5s), 10 bogeys (the par 4s)
		assertTrue(stats, stats.contains("ROUNDS: 1|") && stats.contains("PARS: 3|") && stats.contains("BOGEYS: 10|"));
		// The star key changes the stats page after an alert, which is dismissed first.
		keys("*");
		dismiss();
		assertTrue(paintAll().contains("PAR3: 1 of 1|"));
		command("Reload");
		assertEquals("Successfully downloaded your latest Golfing Stats", dismiss());
	}

	@Test
	public void subscriptionTextIsShown() throws Exception {
		login("alice", "birdie");
		// Starts the request directly on the display thread, without going through any menu row.
		onDisplay(() -> TJBMidlet.instance.startRequest(-1, current(), 9));
		assertTrue(alertText().startsWith("Subscription for alice\n\nAlice Green: Gold membership"));
	}

	/** Internet > Cards > Find -> the first card downloaded; at Downloaded Card. */
	private void downloadFirstCard() throws Exception {
		home();
		select("Internet");
		select("Cards");
		// The check handles both cases: Cards opens Downloaded Card when a card is already stored,
		// and otherwise opens the search form.
		if (current() instanceof unnamed.GolfMenu) { // Downloaded Card
			command("Get Card");
		}
		command("Find");
		assertTrue(dismiss().startsWith("Matching card(s) found"));
		select(rows().get(0));
		assertTrue(dismiss().startsWith("Successfully downloaded scorecard"));
	}

	@Test
	public void cardSideGamesShowOverTheCardAndStayOutOfTheOwnRound() throws Exception {
		login("alice", "birdie");
		home();
		roundWithGames(2, "Matchplay");
		score();
		// Scores hole 1 for both players so that the posted card has a matchplay result to show.
		keys("4");
		arrow(DOWN);
		keys("5");
		postFromScoreScreen();
		home();
		// Replaces the own round with one that has no side games, before the card with games is
		// downloaded.
		newRound("Ply2"); // no side games
		downloadFirstCard();
		command("Show Card");
		command("Show Games");
		// The downloaded card keeps its matchplay game, and its title is painted first.
		assertTrue(paint().startsWith("MATCHPLAY|"));
		command("Back");
		assertEquals(1, ScoreCanvas.mode);
		home();
		score();
		// All seven side-game slots of the own round are empty, so the card's games did not leak
		// into it.
		assertEquals(Arrays.asList(new Object[7]), Arrays.asList(GolfGame.instance.sideGames));
	}

	@Test
	public void downloadsComeBackAfterRestart() throws Exception {
		scoredRound();
		postFromScoreScreen();
		downloadFirstCard();
		home();
		select("Internet");
		select("Partners");
		command("Load");
		dismiss();
		home();
		select("Internet");
		select("Your Stats");
		command("Load");
		dismiss();
		// Courses, a card, partners and stats are all downloaded before the restart, so each one
		// can be checked afterwards.
		restartApp();
		startToHome();
		assertEquals("alice", GolfGame.userName);
		select("Internet");
		select("Courses");
		assertEquals("1:Pinewood Links", rows().get(0));
		command("Back");
		select("Cards");
		assertEquals(Arrays.asList("1:Friendly"), rows());
		command("Back");
		select("Partners");
		// With partners stored, Partners opens the downloaded list instead of a Load screen.
		assertEquals("Downloaded Partners", current().getTitle());
		command("Back");
		select("Your Stats");
		assertTrue(paint().contains("ROUNDS: 1|"));
	}
}
