package midp;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;

import logbook.LogbookServer;

import unnamed.GameScorer;
import unnamed.GolfGame;
import unnamed.GolfMenu;
import unnamed.ScoreCanvas;
import unnamed.ScoreSetupForm;

/** Starts the MIDlet headless in MicroEmulator and acts on its screens as a user does. */
public abstract class AppDriver {

	/**
	 * Statics are cleared before the emulator starts. The MIDlet is loaded by the system class
	 * loader, so it shares its classes and their static fields with every test in this JVM.
	 */
	@Before
	public void startApp() throws Exception {
		resetStatics();
		// "--appclassloader system" is what lets the test read TJBMidlet.instance and the other
		// statics of the running app directly.
		org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "midp.TJBMidlet" });
		// Every helper below reads the current screen, so nothing may run until the first screen
		// exists.
		waitUntil("the start screen", () -> TJBMidlet.instance != null && TJBMidlet.instance.display != null
				&& TJBMidlet.instance.display.getCurrent() != null);
	}

	/** The logbook stand-in of this test, if it started one. */
	protected static LogbookServer server;

	/** Starts the logbook stand-in on a free port and routes the app's fixed address to it. */
	protected static void startServer() throws Exception {
		// Port 0 lets the system pick a free port. The stub data path is relative to the working
		// directory of the test run.
		server = LogbookServer.start(0, Paths.get("stubs/logbook/logbook.txt"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.port()));
	}

	@After
	public void stopServer() {
		// The server is static and shared by all tests. It is nulled so that a later test that
		// starts no server does not see this one.
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Closes the app from the home menu and starts it again in the same emulator (same record store). */
	protected void restartApp() throws Exception {
		home();
		select("Exit");
		// Once the app has ended, GolfGame.instance is null. That is the only sign waited on.
		waitUntil("the app to end", () -> GolfGame.instance == null);
		// Cleared so that the wait below sees the new MIDlet instance rather than the ended one.
		TJBMidlet.instance = null;
		((org.microemu.app.Common) org.microemu.MIDletBridge.getMicroEmulator()).initMIDlet(true);
		waitUntil("the start screen", () -> TJBMidlet.instance != null && TJBMidlet.instance.display != null
				&& TJBMidlet.instance.display.getCurrent() != null);
	}

	/**
	 * Each test must start from the values a fresh JVM would give these fields. A static not reset
	 * here carries over from the test before.
	 */
	private static void resetStatics() throws Exception {
		if (org.microemu.device.DeviceFactory.getDevice() == null) {
			return; // first start in this JVM: nothing has run yet, and the screens need a device
		}
		TJBMidlet.instance = null;
		TJBMidlet.foundIds = TJBMidlet.foundLabels = TJBMidlet.foundCodes = null;
		GolfGame.instance = null;
		GolfGame.userName = "";
		// These tables are private, so each is replaced by reflection with a new empty table.
		for (String table : new String[] { "netTables0", "netTables1", "netTables2", "netTables3" }) {
			Field f = GolfGame.class.getDeclaredField(table);
			f.setAccessible(true);
			f.set(null, new Hashtable());
		}
		ScoreCanvas.instance = null;
		ScoreCanvas.mode = 0;
		ScoreCanvas.statsMode = ScoreCanvas.pickUpMode = false;
		Field lock = ScoreCanvas.class.getDeclaredField("keyLockArmed");
		lock.setAccessible(true);
		lock.set(null, false);
		for (String name : new String[] { "homeIndex", "webIndex", "settingsIndex" }) {
			Field f = GolfMenu.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, 0);
		}
		GolfMenu.selectedCourse = GolfMenu.selectedGame = GolfMenu.currentMode = 0;
		GolfMenu.hasGameSetup = false;
		ScoreSetupForm.userName = ScoreSetupForm.password = null;
		ScoreSetupForm.step = 0;
		ScoreSetupForm.newRound = false;
		ScoreSetupForm.postData = null;
		GameScorer.pendingBonus = Integer.MIN_VALUE;
		// The totals arrays are rebuilt at the lengths given here rather than zeroed in place.
		GameScorer.skinsTotals = new int[4];
		GameScorer.matchplayTotals = new int[4];
		GameScorer.nassauTotals = new int[4];
		GameScorer.threeOneOneTotals = new int[4];
		GameScorer.strokeplayTotals = new int[4];
		GameScorer.pairDiffs = new int[3];
		GameScorer.fringesTotals = new int[5];
	}

	/**
	 * Works like a supplier, except that the check may throw, so a check can cast or read screens
	 * freely.
	 */
	interface Check {
		boolean ok() throws Exception;
	}

	/**
	 * Polls every 25 ms, 400 times: about 10 seconds before the test fails with the given
	 * description. The check runs on the test thread.
	 */
	protected static void waitUntil(String what, Check check) throws Exception {
		for (int i = 0; i < 400; i++) {
			if (check.ok()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out waiting for " + what);
	}

	/**
	 * This is the last display seen. TJBMidlet.instance.display becomes null once the app has
	 * ended.
	 */
	private static Display display;

	protected static Display display() {
		if (TJBMidlet.instance.display != null) {
			display = TJBMidlet.instance.display;
		}
		return display; // still the phone's display after the app has ended
	}

	/**
	 * Runs the action on the display thread and waits for it, as the phone runs events, then for
	 * the screen change it queued.
	 */
	protected static void onDisplay(Runnable action) throws Exception {
		// callSerially runs events in order. An empty event queued after the action therefore runs
		// only after whatever the action queued, such as a screen change.
		serially(action);
		if (TJBMidlet.instance.display != null) { // the app has not ended
			serially(() -> {
			});
		}
	}

	private static void serially(Runnable action) throws Exception {
		// Results cross from the display thread in arrays, because the lambda may only capture
		// effectively final locals.
		final Throwable[] error = new Throwable[1];
		final boolean[] done = new boolean[1];
		display().callSerially(() -> {
			try {
				action.run();
			} catch (Throwable t) {
				// A failure inside the action is kept and rethrown on the test thread, so it fails
				// the test instead of the display thread.
				error[0] = t;
			}
			synchronized (done) {
				done[0] = true;
				done.notifyAll();
			}
		});
		synchronized (done) {
			// Waits at most 50 × 100 ms = 5 seconds. The flag check covers an event that finished
			// before the wait began, and spurious wakeups.
			for (int i = 0; i < 50 && !done[0]; i++) {
				done.wait(100);
			}
		}
		assertTrue("display event did not run", done[0]);
		if (error[0] != null) {
			throw new AssertionError(error[0]);
		}
	}

	protected static Displayable current() {
		return display().getCurrent();
	}

	private static Object hidden(Displayable screen, String method) throws Exception {
		// getCommands and getCommandListener are reached by reflection; getCommands gives a Vector
		// of Command.
		Method m = Displayable.class.getDeclaredMethod(method);
		m.setAccessible(true);
		return m.invoke(screen);
	}

	protected static List<String> commands() throws Exception {
		List<String> labels = new ArrayList<String>();
		for (Object c : (Vector<?>) hidden(current(), "getCommands")) {
			labels.add(((Command) c).getLabel());
		}
		return labels;
	}

	/** Picks a command from the current screen's menu. */
	protected static void command(String label) throws Exception {
		final Displayable screen = current();
		for (Object c : (Vector<?>) hidden(screen, "getCommands")) {
			final Command command = (Command) c;
			// Labels are trimmed because some carry padding spaces; beyond that the match is
			// exact.
			if (command.getLabel().trim().equals(label)) {
				final CommandListener listener = (CommandListener) hidden(screen, "getCommandListener");
				// The listener is called directly with the command and screen, as on the phone,
				// inside one display event.
				onDisplay(() -> listener.commandAction(command, screen));
				return;
			}
		}
		fail("no command " + label + " on " + screen + " " + commands());
	}

	/** Selects a list row by its text and presses Select (Start on the Found... lists). */
	protected static void select(String row) throws Exception {
		final javax.microedition.lcdui.List list = (javax.microedition.lcdui.List) current();
		for (int i = 0; i < list.size(); i++) {
			if (list.getString(i).trim().equals(row)) {
				// The row is highlighted first because the command arrives after it and the list's
				// selected index must already point at the row.
				highlight(i);
				command(commands().contains("Select") ? "Select" : "Start");
				return;
			}
		}
		fail("no row " + row + " in " + rows());
	}

	/** Moves the current list's highlight to a row, pressing nothing. */
	protected static void highlight(int row) throws Exception {
		final javax.microedition.lcdui.List list = (javax.microedition.lcdui.List) current();
		onDisplay(() -> list.setSelectedIndex(row, true));
	}

	protected static List<String> rows() {
		javax.microedition.lcdui.List list = (javax.microedition.lcdui.List) current();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			rows.add(list.getString(i));
		}
		return rows;
	}

	/** The text of the alert on screen; waits for it (requests run on their own thread). */
	protected static String alertText() throws Exception {
		// The failure message is built before the wait, so it names the screen that was current
		// when the wait began.
		waitUntil("an alert, not " + current() + " " + commands(), () -> current() instanceof Alert);
		return ((Alert) current()).getString();
	}

	/** Reads the alert and dismisses it, as the user does. */
	protected static String dismiss() throws Exception {
		String text = alertText();
		final Alert alert = (Alert) current();
		final CommandListener listener = (CommandListener) hidden(alert, "getCommandListener");
		// Dismissal goes through the listener the app set on the alert, so the next screen is the
		// app's choice.
		onDisplay(() -> listener.commandAction(Alert.DISMISS_COMMAND, alert));
		return text;
	}

	protected static Item item(String label) {
		Form form = (Form) current();
		for (int i = 0; i < form.size(); i++) {
			Item item = form.get(i);
			// Returns the first item whose trimmed label starts with the given text. Unlabelled
			// items are skipped, so "" matches the first labelled item.
			if (item.getLabel() != null && item.getLabel().trim().startsWith(label)) {
				return item;
			}
		}
		throw new AssertionError("no field " + label + " on " + form.getTitle());
	}

	protected static void type(String label, String text) throws Exception {
		final TextField field = (TextField) item(label);
		onDisplay(() -> field.setString(text));
	}

	protected static void choose(String label, int index, boolean selected) throws Exception {
		final ChoiceGroup group = (ChoiceGroup) item(label);
		onDisplay(() -> group.setSelectedIndex(index, selected));
	}

	protected static String formText() {
		Form form = (Form) current();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < form.size(); i++) {
			Item item = form.get(i);
			// Items are joined with no separator: string items give their text, other items their
			// label.
			text.append(item instanceof javax.microedition.lcdui.StringItem
					? ((javax.microedition.lcdui.StringItem) item).getText() : item.getLabel());
		}
		return text.toString();
	}

	protected static ScoreCanvas canvas() {
		return ScoreCanvas.instance;
	}

	/** Presses and releases a key on the score canvas. */
	protected static void key(int keyCode) throws Exception {
		// Press and release happen in one display event, so no paint or other event runs between
		// them.
		onDisplay(() -> {
			canvas().keyPressed(keyCode);
			canvas().keyReleased(keyCode);
		});
	}

	protected static void keys(String digits) throws Exception {
		for (char c : digits.toCharArray()) {
			// Each character is sent as its own key code. The MIDP codes for digits, '*' and '#'
			// equal their character codes, e.g. '5' is 53, KEY_NUM5.
			key(c);
		}
	}

	protected static void arrow(int gameAction) throws Exception {
		// Goes through the canvas's own mapping from game action to key code.
		key(canvas().getKeyCode(gameAction));
	}

	protected static final int LEFT = Canvas.LEFT, RIGHT = Canvas.RIGHT, UP = Canvas.UP, DOWN = Canvas.DOWN;

	/** Paints the canvas and returns what it drew, text and shape marks, in order. */
	protected static String paint() throws Exception {
		// A '|' is recorded after each string, so tests match "LABEL: value|". Lines, fills and
		// images leave no mark.
		final RecordingGraphics g = new RecordingGraphics();
		onDisplay(() -> canvas().paint(g));
		return g.drawn.toString();
	}

	/** Paints from the top while scrolling down until the whole screen has been seen. */
	protected static String paintAll() throws Exception {
		for (int k = 0; k < 60; k++) {
			// 60 presses up bring the view to the top before the first page is painted.
			arrow(UP);
		}
		StringBuilder all = new StringBuilder();
		String last = null;
		for (int i = 0; i < 20; i++) {
			String page = paint();
			all.append(page);
			// A page equal to the one before means scrolling went no further. That page then
			// appears twice in the result. At most 20 pages of 8 presses each are read.
			if (page.equals(last)) {
				break;
			}
			last = page;
			for (int k = 0; k < 8; k++) {
				arrow(DOWN);
			}
		}
		return all.toString();
	}

	/** Home menu, from wherever the app stands. */
	protected static void home() throws Exception {
		if (current() instanceof Alert) {
			// Any alert is dismissed first, so the app's own follow-up has run before the home
			// menu is forced.
			dismiss();
		}
		// Shows a fresh home menu directly instead of walking back through the screens.
		onDisplay(() -> GolfMenu.showScreen(new GolfMenu(GolfMenu.MODE_HOME)));
	}

	/** Start screen -> Start -> home menu. */
	protected static void startToHome() throws Exception {
		command("Start");
		waitUntil("the home menu", () -> current() instanceof GolfMenu);
	}

	protected static void openSettings(String row) throws Exception {
		select("Settings");
		select(row);
	}

	/** Home > Settings > row: ticks one option and saves; back at the home menu. */
	protected static void saveSetting(String row, String label, int option) throws Exception {
		openSettings(row);
		choose(label, option, true);
		// Back from the settings form saves. An alert may come before the second Back returns to
		// the home menu.
		command("Back");
		if (current() instanceof Alert) {
			dismiss();
		}
		command("Back");
	}

	/**
	 * New Round wizard on a new course with the given built-in partners (Ply2..Ply4 rows); no
	 * side games. Ends at the home menu.
	 */
	protected static void newRound(String... partners) throws Exception {
		newRoundOn(-1, partners);
	}

	/** New Round on a downloaded course (its row in Choose Course), or on a new course for -1. */
	protected static void newRoundOn(int course, String... partners) throws Exception {
		roundDetails(course, partners);
		command("Next"); // player details
		if (partners.length > 0) {
			command("Next"); // side game settings: No SideGame
		}
		// The completion alert ends the wizard, and dismissing it leads to the home menu.
		assertTrue(dismiss().startsWith("Round Wizard Completed"));
	}

	/** New Round up to the Player Details form. */
	protected static void roundDetails(int course, String... partners) throws Exception {
		select("New Round");
		// When a round is saved, New Round opens a form that offers New; otherwise an alert comes
		// first.
		if (current() instanceof Form && commands().contains("New")) {
			command("New");
		} else {
			dismiss();
		}
		if (course >= 0) {
			choose("Choose Course", course, true);
		}
		command("Next");
		// A new course needs a name before the players form.
		if (course < 0) {
			type("Name:", "Links");
			command("Next");
		}
		for (String partner : partners) {
			pick("Select up to 3", partner);
		}
		command("Next");
	}

	/**
	 * New Round on a new course with Ply2.. as partners and side games on (no handicaps), adding
	 * each game from the game menu with its default settings. Ends at the home menu.
	 */
	protected static void roundWithGames(int players, String... games) throws Exception {
		// The player count includes you: 3 gives partners Ply2 and Ply3. Fewer than 1 makes a
		// negative array size.
		String[] partners = new String[players - 1];
		for (int i = 0; i < partners.length; i++) {
			partners[i] = "Ply" + (i + 2);
		}
		roundDetails(-1, partners);
		command("Next");
		choose("", 1, true); // Play SideGame
		command("Next");
		for (String game : games) {
			select("> " + game);
			// Each game's forms are walked with Next until the game menu list is back.
			while (current() instanceof Form) {
				command("Next");
			}
		}
		select("End Setup");
		assertTrue(dismiss().startsWith("Round Wizard Completed"));
	}

	protected static void pick(String label, String option) throws Exception {
		ChoiceGroup group = (ChoiceGroup) item(label);
		for (int i = 0; i < group.size(); i++) {
			// Exact match, unlike the trimmed matches used for rows and labels.
			if (group.getString(i).equals(option)) {
				choose(label, i, true);
				return;
			}
		}
		throw new AssertionError("no option " + option);
	}

	/** Internet > an item that needs a login -> the login form -> Ok; back at the Internet menu. */
	protected static String login(String user, String password) throws Exception {
		select("Internet");
		select("Partners");
		// Partners needs a login, so this alert comes first, followed by the login form.
		assertTrue(dismiss().startsWith("To use this feature you must first login"));
		type("UserName", user);
		type("Password", password);
		command("Ok");
		String reply = dismiss();
		// The reply comes from the request thread, and the menu follows its dismissal.
		waitUntil("the Internet menu", () -> current() instanceof GolfMenu);
		return reply;
	}

	/** Internet > Courses > Find by name -> the first found course downloaded to the first free row; at Downloaded Courses. */
	protected static void downloadCourse(String name) throws Exception {
		select("Internet");
		select("Courses");
		// With no course downloaded, Courses opens the search form directly, and this step is
		// skipped.
		if (current() instanceof GolfMenu) {
			List<String> rows = rows();
			int free = 0;
			// Stops at the first row ending in "[Empty]", or at the last row if none is empty.
			while (free < rows.size() - 1 && !rows.get(free).endsWith("[Empty]")) {
				free++;
			}
			highlight(free);
			command("Get Course");
		}
		findAndGetCourse(name);
	}

	/** On the course search form: finds by name and downloads the first found course; at Downloaded Courses. */
	protected static void findAndGetCourse(String name) throws Exception {
		type("Course Name", name);
		command("Find");
		assertTrue(dismiss().startsWith("Matching course(s) found"));
		select(rows().get(0));
		assertTrue(dismiss().startsWith("Successfully downloaded details for"));
		waitUntil("the course list", () -> current() instanceof GolfMenu);
	}

	/** Home Score -> the score canvas (mode 0), past the first-time help. */
	protected static void score() throws Exception {
		select("Score");
		// The first visit shows a help alert.
		if (current() instanceof Alert) {
			dismiss();
		}
		waitUntil("the score screen", () -> current() == canvas() && ScoreCanvas.mode == 0);
	}

	/**
	 * Keeps the calls that tests check and draws nothing. Color and font are stored so that code
	 * reading them back sees what it set.
	 */
	static final class RecordingGraphics extends Graphics {
		final StringBuilder drawn = new StringBuilder();
		private Font font = Font.getDefaultFont();
		private int color;

		public void drawString(String text, int x, int y, int anchor) {
			drawn.append(text).append('|');
		}

		public void drawRect(int x, int y, int w, int h) {
			drawn.append("[rect]");
		}

		public void drawArc(int x, int y, int w, int h, int start, int arc) {
			drawn.append("[arc]");
		}

		public void fillArc(int x, int y, int w, int h, int start, int arc) {
			drawn.append("[fillArc]");
		}

		public void drawLine(int x1, int y1, int x2, int y2) {
		}

		public void fillRect(int x, int y, int w, int h) {
		}

		public void drawImage(Image image, int x, int y, int anchor) {
		}

		public void setStrokeStyle(int style) {
		}

		public void setColor(int rgb) {
			color = rgb;
		}

		public int getColor() {
			return color;
		}

		public void setFont(Font f) {
			// A null font means the default font, as MIDP defines for setFont.
			font = f == null ? Font.getDefaultFont() : f;
		}

		public Font getFont() {
			return font;
		}
	}
}
