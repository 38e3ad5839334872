/*
 * Stand-in for the online golf logbook that the app logs in to, downloads courses, partners, cards
 * and statistics from, and posts cards and practice sessions to. The real server can't be had
 * here, so this small HTTP server (the JDK's com.sun.net.httpserver, on 127.0.0.1) speaks the
 * app's protocol, as midp.TJBMidlet and unnamed.GolfGame write and read it. Users, partners and
 * courses come from the plain data file logbook.txt beside it; posted cards and practice sessions
 * are kept in memory while it runs.
 *
 * Run from the project root: java stubs/logbook/LogbookServer.java 8765 [data file]
 * and start the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8765, which routes the app's
 * fixed address to it.
 */
package logbook;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class LogbookServer {

	static final String VERSION = "V2.4.13";
	static final String[] TEES = { "normal", "lady", "medal" };

	/** A refused request; its code goes back in the Reason-Phrase header. */
	static final class Fault extends Exception {
		Fault(int code) {
			super(Integer.toString(code));
		}
	}

	static final class Tee {
		int text, background, highlight;
		String rating, slope;
		int[] pars, indexes, distances;
	}

	static final class Course {
		String id, code, name, area, unit, description;
		final Map<String, Tee> tees = new HashMap<>();
	}

	/** A posted card: the lines GolfGame.exportGame wrote, read into fields. */
	public static final class Card {
		public final String id, user, stamp, date, competition, courseTitle, courseId;
		public final boolean statistics;
		final int scoreLimit, autofill, players;
		final boolean pickUpMenu;
		final String[] names = new String[4], tees = new String[4];
		final int[] handicaps = new int[4];
		final String games;
		final int[][] holes = new int[18][9];
		public final int[][] scores = new int[4][18];
		final boolean[][] pickedUp = new boolean[4][18];

		Card(String id, String user, List<String> lines) {
			this.id = id;
			this.user = user;
			stamp = lines.get(0);
			Fields settings = new Fields(lines.get(1));
			settings.next(); // public scoreboard
			statistics = settings.next().equals("0"); // written inverted
			settings.next(); // handicap
			pickUpMenu = settings.next().equals("1");
			autofill = settings.number();
			settings.next(); // weather
			competition = settings.text();
			settings.next(); // comment
			date = settings.text();
			courseTitle = settings.text();
			courseId = settings.text();
			settings.next(); // course code
			scoreLimit = settings.number();
			players = settings.number();
			for (int p = 0; p < players; p++) {
				names[p] = p == 0 ? user : settings.next();
				handicaps[p] = settings.number();
				tees[p] = settings.next();
			}
			games = lines.get(2);
			Fields first = new Fields(lines.get(3));
			for (int h = 0; h < 18; h++) {
				for (int f = 0; f < 9; f++) {
					holes[h][f] = first.number();
				}
				scores[0][h] = holes[h][0];
				pickedUp[0][h] = holes[h][7] == 1;
			}
			for (int p = 1; p < players; p++) {
				Fields other = new Fields(lines.get(3 + p));
				for (int h = 0; h < 18; h++) {
					scores[p][h] = other.number();
					pickedUp[p][h] = other.number() == 1;
				}
			}
		}
	}

	/** Reads the ~-joined fields of one exported line in order. */
	static final class Fields {
		private final String[] values;
		private int next;

		Fields(String line) {
			values = line.split("~", -1);
		}

		String next() {
			return values[next++];
		}

		String text() {
			String value = next();
			return value.equals("-1") ? "" : value;
		}

		int number() {
			return Integer.parseInt(next());
		}
	}

	final Map<String, String[]> users = new LinkedHashMap<>();
	final Map<String, List<String[]>> partners = new HashMap<>();
	final Map<String, Course> courses = new LinkedHashMap<>();
	public final List<Card> cards = new ArrayList<>();
	public final List<String[]> practices = new ArrayList<>();
	private HttpServer http;

	public static LogbookServer start(int port, Path data) throws IOException {
		LogbookServer server = new LogbookServer();
		server.load(data);
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.http.createContext("/midputf/", server::handle);
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		LogbookServer server = start(Integer.parseInt(args[0]),
				Paths.get(args.length > 1 ? args[1] : "stubs/logbook/logbook.txt"));
		System.out.println("Logbook stand-in on 127.0.0.1:" + server.port());
	}

	private void load(Path data) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|");
			if (f[0].equals("user")) {
				users.put(f[1], new String[] { f[2], f[3] });
			} else if (f[0].equals("partner")) {
				partners.computeIfAbsent(f[1], u -> new ArrayList<>()).add(new String[] { f[2], f[3], f[4] });
			} else if (f[0].equals("course")) {
				Course c = new Course();
				c.id = f[1];
				c.code = f[2];
				c.name = f[3];
				c.area = f[4];
				c.unit = f[5];
				c.description = f[6];
				courses.put(c.id, c);
			} else if (f[0].equals("tee")) {
				Tee t = new Tee();
				t.text = Integer.decode(f[3]);
				t.background = Integer.decode(f[4]);
				t.highlight = Integer.decode(f[5]);
				t.rating = f[6];
				t.slope = f[7];
				t.pars = numbers(f[8]);
				t.indexes = numbers(f[9]);
				t.distances = numbers(f[10]);
				courses.get(f[1]).tees.put(f[2], t);
			}
		}
	}

	private static int[] numbers(String csv) {
		return Arrays.stream(csv.split(",")).mapToInt(Integer::parseInt).toArray();
	}

	private void handle(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		int status = 200;
		try {
			String request = new DataInputStream(exchange.getRequestBody()).readUTF();
			DataOutputStream out = new DataOutputStream(body);
			out.writeUTF("OK");
			synchronized (this) {
				answer(request, out);
			}
		} catch (Exception e) {
			status = 400;
			exchange.getResponseHeaders().set("Reason-Phrase", e instanceof Fault ? e.getMessage() : "512");
		}
		exchange.sendResponseHeaders(status, status == 200 ? body.size() : -1);
		if (status == 200) {
			exchange.getResponseBody().write(body.toByteArray());
		}
		exchange.close();
	}

	private void answer(String request, DataOutputStream out) throws Exception {
		String[] lines = request.split("\n", -1);
		if (!lines[0].equals(VERSION)) {
			throw new Fault(513);
		}
		int caret = lines.length > 1 ? lines[1].indexOf('^') : -1;
		if (caret < 0) {
			throw new Fault(512);
		}
		int type = Integer.parseInt(lines[1].substring(0, caret));
		String[] args = lines[1].substring(caret + 1).split("~", -1);
		String user = args[0];
		List<String> extra = Arrays.asList(lines).subList(2, lines.length);
		checkUser(user, type == 2 || type == 4);
		switch (type) {
			case 1:
				if (!users.get(user)[0].equals(args[1])) {
					throw new Fault(511);
				}
				out.writeUTF("Welcome " + user + ", you are logged in.");
				break;
			case 2:
				findCourses(args[1].toLowerCase(Locale.ROOT), args[2].toLowerCase(Locale.ROOT), out);
				break;
			case 4:
				downloadCourse(args[1], args[2], Integer.parseInt(args[3]), out);
				break;
			case 5:
				List<String[]> list = partners.getOrDefault(user, new ArrayList<>());
				out.writeByte(list.size());
				for (String[] p : list) {
					out.writeUTF(p[0]);
					out.writeUTF(p[1]);
					out.writeByte(Integer.parseInt(p[2]));
				}
				break;
			case 3:
				postCard(user, extra);
				break;
			case 6:
				if (extra.size() < 2 || extra.get(0).split("~", -1).length != 15) {
					throw new Fault(512);
				}
				practices.add(new String[] { user, extra.get(0), extra.get(1) });
				break;
			case 8:
				findCards(user, dateKey(args[1]), out);
				break;
			case 7:
				downloadCard(user, args[1], out);
				break;
			case 9:
				out.writeUTF(users.get(user)[1]);
				break;
			case 10:
				writeStats(user, out);
				break;
			default:
				throw new Fault(512);
		}
	}

	/** Course search and download are open to a user not yet logged in (-1). */
	private void checkUser(String user, boolean openToAll) throws Fault {
		if (!(openToAll && user.equals("-1")) && !users.containsKey(user)) {
			throw new Fault(510);
		}
	}

	private void findCourses(String name, String zip, DataOutputStream out) throws IOException {
		List<Course> found = new ArrayList<>();
		for (Course c : courses.values()) {
			if (found.size() < 10 && (!name.isEmpty() && c.name.toLowerCase(Locale.ROOT).startsWith(name)
					|| !zip.isEmpty() && c.area.toLowerCase(Locale.ROOT).startsWith(zip))) {
				found.add(c);
			}
		}
		out.writeByte(found.size());
		for (Course c : found) {
			out.writeUTF(c.id);
			out.writeUTF(c.name);
			out.writeUTF(c.code);
		}
	}

	private static final List<String> UNITS = Arrays.asList("yards", "metres", "feet");
	private static final double[] METRES_PER_UNIT = { 0.9144, 1, 0.3048 };

	/** unit: -1 as entered, 0 yards, 1 metres, 2 feet. */
	private void downloadCourse(String id, String code, int unit, DataOutputStream out) throws Exception {
		Course c = courses.get(id);
		if (c == null || !c.code.equals(code) || unit < -1 || unit > 2) {
			throw new Fault(512);
		}
		int sent = unit == -1 ? UNITS.indexOf(c.unit) : unit;
		out.writeByte(sent);
		out.writeUTF(c.description);
		writeTees(c, sent, out);
	}

	/** The three tee blocks in GolfGame.readTees order, distances in the given unit. */
	private void writeTees(Course c, int unit, DataOutputStream out) throws IOException {
		for (String name : TEES) {
			Tee t = c == null ? null : c.tees.get(name);
			out.writeByte(t == null ? -1 : 1);
			out.writeInt(t == null ? -1 : t.text);
			out.writeInt(t == null ? -1 : t.background);
			out.writeInt(t == null ? -1 : t.highlight);
			out.writeUTF(t == null ? "" : t.rating);
			out.writeUTF(t == null ? "" : t.slope);
			int[] distances = new int[18];
			for (int h = 0; h < 18 && t != null; h++) {
				double metres = t.distances[h] * METRES_PER_UNIT[UNITS.indexOf(c.unit)];
				distances[h] = (int) Math.round(metres / METRES_PER_UNIT[unit]);
			}
			writeWithSums(t == null ? new int[18] : t.pars, false, out);
			for (int h = 0; h < 18; h++) {
				out.writeByte(t == null ? 0 : t.indexes[h]);
			}
			writeWithSums(distances, true, out);
		}
	}

	/** 18 holes, then the front-nine and back-nine sums. */
	private static void writeWithSums(int[] holes, boolean shorts, DataOutputStream out) throws IOException {
		int[] all = Arrays.copyOf(holes, 20);
		for (int h = 0; h < 18; h++) {
			all[h < 9 ? 18 : 19] += holes[h];
		}
		for (int value : all) {
			if (shorts) {
				out.writeShort(value);
			} else {
				out.writeByte(value);
			}
		}
	}

	/** A card posted again with the same round stamp replaces the earlier post. */
	private void postCard(String user, List<String> lines) throws Fault {
		Card card;
		try {
			card = new Card("C" + (cards.size() + 1), user, lines);
		} catch (RuntimeException e) {
			throw new Fault(512);
		}
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).user.equals(user) && cards.get(i).stamp.equals(card.stamp)) {
				cards.set(i, new Card(cards.get(i).id, user, lines));
				return;
			}
		}
		cards.add(card);
	}

	/** DDMMYY (the day may be a single digit) as a sortable yyyymmdd; 0 when blank. */
	static int dateKey(String date) {
		if (date.length() < 5) {
			return 0;
		}
		int n = date.length();
		int year = Integer.parseInt(date.substring(n - 2));
		year += year > 50 ? 1900 : 2000;
		return year * 10000 + Integer.parseInt(date.substring(n - 4, n - 2)) * 100
				+ Integer.parseInt(date.substring(0, n - 4));
	}

	private void findCards(String user, int from, DataOutputStream out) throws IOException {
		List<Card> found = new ArrayList<>();
		for (Card card : cards) {
			if (found.size() < 10 && card.user.equals(user) && dateKey(card.date) >= from) {
				found.add(card);
			}
		}
		out.writeByte(found.size());
		for (Card card : found) {
			out.writeUTF(card.id);
			out.writeUTF(card.date + " " + card.courseTitle + " " + card.competition);
		}
	}

	/** Rebuilds a kept card in the layout TJBMidlet reads for request 7. */
	private void downloadCard(String user, String id, DataOutputStream out) throws Exception {
		Card card = null;
		for (Card c : cards) {
			if (c.user.equals(user) && c.id.equals(id)) {
				card = c;
			}
		}
		if (card == null) {
			throw new Fault(512);
		}
		out.writeUTF(card.competition);
		out.writeByte(card.scoreLimit);
		out.writeBoolean(card.pickUpMenu);
		out.writeInt(card.autofill);
		out.writeByte(card.players);
		for (int p = 0; p < card.players; p++) {
			out.writeUTF(card.names[p]);
			out.writeByte(card.handicaps[p]);
			out.writeUTF(card.tees[p]);
		}
		Fields games = new Fields(card.games);
		boolean on = games.number() == 1;
		out.writeBoolean(on);
		if (on) {
			out.writeByte(games.number());
			out.writeBoolean(games.number() == 1);
			for (int slot = 0; slot < 7; slot++) {
				int type = games.number();
				out.writeByte(type);
				if (type != -1) {
					writeGame(type, games, out);
				}
			}
		}
		for (int h = 0; h < 18; h++) {
			for (int f = 0; f < 7; f++) {
				out.writeByte(card.holes[h][f]);
			}
			out.writeBoolean(card.pickedUp[0][h]);
			out.writeInt(card.holes[h][8]);
		}
		for (int p = 1; p < card.players; p++) {
			for (int h = 0; h < 18; h++) {
				out.writeByte(card.scores[p][h]);
				out.writeBoolean(card.pickedUp[p][h]);
			}
		}
		Course course = courses.get(card.courseId);
		int unit = course == null ? 0 : UNITS.indexOf(course.unit);
		out.writeByte(unit);
		writeTees(course, unit, out);
	}

	/** One exported side game (type already read), in the request-7 layout. */
	private static void writeGame(int type, Fields in, DataOutputStream out) throws IOException {
		boolean[] playing = new boolean[3];
		int[][] bets = new int[3][3];
		for (int j = 0; j < 3; j++) {
			playing[j] = in.number() == 1;
			for (int k = 0; k < 3; k++) {
				bets[j][k] = in.number();
			}
		}
		out.writeBoolean(playing[0] || playing[1] || playing[2]);
		for (int j = 0; j < 3; j++) {
			out.writeBoolean(playing[j]);
			out.writeInt(bets[j][0]);
			out.writeByte(bets[j][1]);
			out.writeByte(bets[j][2]);
		}
		out.writeBoolean(in.number() == 1);
		out.writeInt(in.number());
		for (int j = 0; j < 8; j++) {
			out.writeByte(in.number());
		}
		for (int j = 0; type == 6 && j < 4; j++) {
			out.writeBoolean(in.number() == 1);
		}
		for (int j = 0; type == 4 && j < 4; j++) {
			out.writeByte(in.number());
		}
	}

	/** A user's figures over the posted cards marked for statistics, against the courses' pars. */
	static final class Figures {
		int rounds, eagles, birdies, pars, bogeys, best, holes, putts, puttHoles, threePutts, sand, sandSaves,
				missedGreens, scrambles, greens, greenBirdies, driveHoles, fairways, left, right, penalties;
		double gross, nett;
		final double[] parTotal = new double[3], parHoles = new double[3];

		Figures(List<Card> cards, Map<String, Course> courses) {
			for (Card card : cards) {
				Course course = courses.get(card.courseId);
				Tee tee = course == null ? null : course.tees.getOrDefault(card.tees[0], course.tees.get("normal"));
				if (tee == null) {
					continue;
				}
				int total = 0;
				for (int h = 0; h < 18; h++) {
					int[] hole = card.holes[h];
					int score = hole[0], par = tee.pars[h], putts = hole[1], green = hole[2], fairway = hole[4];
					if (score <= 0) {
						continue;
					}
					total += score;
					holes++;
					int diff = score - par;
					eagles += diff <= -2 ? 1 : 0;
					birdies += diff == -1 ? 1 : 0;
					pars += diff == 0 ? 1 : 0;
					bogeys += diff == 1 ? 1 : 0;
					if (par >= 3 && par <= 5) {
						parTotal[par - 3] += score;
						parHoles[par - 3]++;
					}
					if (putts > 0) {
						puttHoles++;
						this.putts += putts;
						threePutts += putts >= 3 ? 1 : 0;
					}
					if (green == 1) {
						greens++;
						greenBirdies += diff < 0 ? 1 : 0;
					} else {
						missedGreens++;
						scrambles += diff <= 0 ? 1 : 0;
					}
					if (green == 6) {
						sand++;
						sandSaves += hole[3] == 12 || hole[3] == 13 ? 1 : 0;
					}
					if (par != 3) {
						driveHoles++;
						fairways += fairway == 1 ? 1 : 0;
						left += fairway == 3 ? 1 : 0;
						right += fairway == 2 ? 1 : 0;
					}
					penalties += hole[6];
				}
				if (total > 0) {
					rounds++;
					gross += total;
					nett += total - card.handicaps[0];
					best = best == 0 ? total : Math.min(best, total);
				}
			}
		}

		/** The 13 ranked figures: par-3, par-4, par-5, putts per hole, putts per round, then the percentages. */
		double[] ranked() {
			return new double[] { ratio(parTotal[0], parHoles[0]), ratio(parTotal[1], parHoles[1]),
					ratio(parTotal[2], parHoles[2]), ratio(putts, holes), ratio(putts, rounds),
					percent(puttHoles - threePutts, puttHoles), percent(sandSaves, sand), percent(scrambles, missedGreens),
					percent(greenBirdies, greens), percent(fairways, driveHoles), percent(left, driveHoles),
					percent(right, driveHoles), percent(greens, holes) };
		}

		static double ratio(double total, double count) {
			return count == 0 ? 0 : total / count;
		}

		static double percent(double part, double count) {
			return Math.round(ratio(part * 100, count));
		}
	}

	/** Figures where a lower value ranks higher: the averages and the rough. */
	private static final boolean[] LOWER_IS_BETTER = { true, true, true, true, true, false, false, false, false, false,
			true, true, false };

	private void writeStats(String user, DataOutputStream out) throws IOException {
		Map<String, Figures> all = new HashMap<>();
		for (String name : users.keySet()) {
			List<Card> own = new ArrayList<>();
			for (Card card : cards) {
				if (card.user.equals(name) && card.statistics) {
					own.add(card);
				}
			}
			all.put(name, new Figures(own, courses));
		}
		Figures f = all.get(user);
		for (int count : new int[] { f.eagles, f.birdies, f.pars, f.bogeys, f.best }) {
			out.writeInt(count);
		}
		double[] ranked = f.ranked();
		out.writeUTF(Integer.toString(f.rounds));
		out.writeUTF(decimal(Figures.ratio(f.gross, f.rounds)));
		out.writeUTF(decimal(Figures.ratio(f.nett, f.rounds)));
		for (int i = 0; i < 5; i++) {
			out.writeUTF(decimal(ranked[i]));
		}
		for (int i = 5; i < 13; i++) {
			out.writeUTF(Integer.toString((int) ranked[i]));
		}
		out.writeUTF(decimal(Figures.ratio(f.penalties, f.rounds)));
		for (int i = 0; i < 13; i++) {
			int rank = 1, ranking = 0;
			for (Figures other : all.values()) {
				if (other.rounds > 0) {
					ranking++;
					double diff = other.ranked()[i] - ranked[i];
					rank += (LOWER_IS_BETTER[i] ? diff < 0 : diff > 0) ? 1 : 0;
				}
			}
			out.writeUTF(f.rounds == 0 ? "-" : rank + " of " + ranking);
		}
	}

	private static String decimal(double value) {
		return String.format(Locale.ROOT, "%.1f", value);
	}
}
