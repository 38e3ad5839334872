/*
 * Keeps the whole state of a golf scoring app in one object reached through the static instance:
 * settings, partners, stats, four course slots and two saved rounds of up to four players. All of
 * it is stored as binary records in a MIDP record store. Callers pick a record by setting
 * recordType, plus recordPart, courseSlot or roundIndex, and then call saveRecord or loadRecord,
 * which write and read the fields in matching order through shared data streams. Score and detail
 * entry methods change the per-hole arrays, save the round's per-hole part at once and mark
 * derived results stale through ready and computed flags. computeScores and refreshScores then
 * rebuild only the stale points, net and gross sums and player 0's statistics, taking net scores
 * from per-player hashtable caches keyed by handicap. openStore must run before loadOrInit, which
 * rebuilds the store when it is missing or holds a different version string, and exportGame turns
 * the current round into tilde-separated text lines.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

public final class GolfGame {
	/**
	 * A single -1 byte marks an empty slot. resetStore writes it into every slot after the version
	 * record, and loadRecord returns on it without touching any field.
	 */
	private static final byte[] emptyRecord = { -1 };
	/**
	 * The output buffer and its stream are created once and reused by every save. openOutput
	 * empties the buffer before each one.
	 */
	private ByteArrayOutputStream memoryOut;
	private DataOutputStream dataOut;
	/**
	 * Replaced by openInput for each record read, so every reader starts at the record's first
	 * byte.
	 */
	private DataInputStream dataIn;
	/**
	 * Shared by every instance. openStore sets it, closeStore nulls it, and resetStore replaces it
	 * with a fresh store.
	 */
	private static RecordStore recordStore;
	public static final String[] weatherNames = { "rainy", "windy", "cold",
			"sunny", "overcast" };
	/**
	 * Tee names. The tee getters test only for medal and lady and treat any other string as
	 * normal.
	 */
	public static final String[] teeTypes = { "normal", "lady", "medal" };
	/**
	 * Static methods such as setCourseSlot, setRoundIndex and lookupNetScores work through this
	 * reference, so it must be assigned before any of them runs.
	 */
	public static GolfGame instance;
	public static String userName = "";
	/**
	 * Selects what the next saveRecord or loadRecord handles: 4 a round part, 3 a course, 2
	 * partners, 1 stats, and 0 or any other value the settings block. Many methods set it just
	 * before saving, so it only reflects the last save or load.
	 */
	public byte recordType;
	public int postHeaderFlag = -1;
	public boolean scoringStarted = false;
	public boolean noKeypad = false;
	public byte clockOffset = 0;
	public byte eagleSymbol = 1;
	public byte birdieSymbol = 2;
	public byte parSymbol;
	public byte bogeySymbol;
	public byte doubleBogeySymbol;
	public byte tripleBogeySymbol;
	public long startTime;
	/**
	 * Font size codes, one per font setting: 1 small, 2 medium, 3 large. All ten bytes are stored
	 * in the settings record, and an entry still at 0 makes getFont return null.
	 */
	public byte[] fontIndex = new byte[10];
	/**
	 * Thirteen enable flags, where a positive value means on. Entries 0 to 11 gate the fairway
	 * results that cycleHoleStat may select, and entry 12 is read by hasGoodBadOption.
	 */
	public byte[] driveOptions = new byte[] { 1, 1, 1,
			1, 0, 0, 1, 1, 1,
			0, 0, 0, 0 };
	/**
	 * Fourteen enable flags. Entries 0 to 8 gate the green results, 9 to 11 the on-green
	 * recoveries and 12 to 13 the bunker recoveries that cycleHoleStat steps through.
	 */
	public byte[] greenOptions = new byte[] { 1, 1, 0,
			0, 0, 0, 1, 0, 0,
			1, 1, 1, 1, 1 };
	public int distanceUnit;
	public boolean pickUpMenu;
	/**
	 * 0 turns pick-up scoring off in recordScore. 1 scores par plus 1 and any higher value par
	 * plus 2, before handicap strokes are added.
	 */
	public int pickUpAutofill = 0;
	/**
	 * The stats record stores these three arrays in this order: five ints, seventeen strings and
	 * thirteen strings. loadRecord reads exactly these counts back.
	 */
	public int[] statCounts = new int[5];
	public String[] statValues = new String[17];
	public String[] statRankings = new String[13];
	/**
	 * The three partner arrays share one length. Indexes 0 to 2 hold the built-in players from
	 * initPartners.
	 */
	public String[] partnerNames;
	public String[] partnerTees;
	public byte[] partnerHandicaps;
	/**
	 * Cached first strings of the four course records. Null means they have not been read since
	 * the last course save.
	 */
	public String[] courseTitles;
	/**
	 * Course 0 to 3, stored in records 12 to 15. Slot 3 keeps only a title and answers the tee
	 * getters with fixed values. loadOrInit sets -1, so the first setCourseSlot call with any real
	 * slot loads it.
	 */
	public int courseSlot;
	public String courseId;
	public String courseCode;
	public String courseTitle;
	public String courseDescription;
	public byte courseUnit;
	/**
	 * Never written in this class, so they stay all zeros. getStrokeIndexes, getPars and
	 * getDistances hand them out for course slot 3.
	 */
	private final byte[] blankBytes = new byte[20];
	private final short[] blankShorts = new short[20];
	/**
	 * Stroke indexes hold 18 entries, while pars and distances hold 20. All entries are stored and
	 * read back, but the score logic reads only the first 18.
	 */
	private final byte[] normalStrokeIndexes = new byte[18];
	private final byte[] normalPars = new byte[20];
	private final short[] normalDistances = new short[20];
	/**
	 * Tee colors stay -1 until a course record with tee data is loaded or readTees fills them.
	 */
	private int normalPrimaryColor = -1;
	private int normalSecondaryColor = -1;
	private int normalAccentColor = -1;
	private String normalRating;
	private String normalSlope;
	private final byte[] ladyStrokeIndexes = new byte[18];
	private final byte[] ladyPars = new byte[20];
	private final short[] ladyDistances = new short[20];
	private int ladyPrimaryColor = -1;
	private int ladySecondaryColor = -1;
	private int ladyAccentColor = -1;
	private String ladyRating;
	private String ladySlope;
	private final byte[] medalStrokeIndexes = new byte[18];
	private final byte[] medalPars = new byte[20];
	private final short[] medalDistances = new short[20];
	private int medalPrimaryColor = -1;
	private int medalSecondaryColor = -1;
	private int medalAccentColor = -1;
	private String medalRating;
	private String medalSlope;
	/**
	 * Round slot: 1 uses records 8 to 10, and any other value uses records 4 to 6. loadOrInit sets
	 * -1, so the first setRoundIndex call with 0 or 1 always loads.
	 */
	public int roundIndex;
	/**
	 * Only used with recordType 4. Part 0 is the header with players and side games, part 1 the
	 * current hole, and part 2 the per-hole arrays.
	 */
	public byte recordPart;
	public byte currentPlayer;
	/**
	 * Cached competition names of the two round slots. Saving part 0 clears it.
	 */
	private String[] roundNames;
	public String competition;
	public String weather;
	/**
	 * Set from the clock in newRound and exported on the first line, right after userName.
	 */
	private String roundStamp;
	public byte currentHole;
	/**
	 * Stored with the round header. loadOrInit sets 3 before any round loads.
	 */
	public byte roundCourseSlot;
	public String roundComment;
	public String roundDate;
	public boolean publicCard;
	public boolean forStatistics;
	public boolean forHandicap;
	/**
	 * Number of active players, 1 to 4. The loops over scores, computations and export lines stop
	 * at it.
	 */
	public byte playerCount = 1;
	/**
	 * One byte per partner position. -1 marks no choice, as loadOrInit sets it.
	 */
	public final byte[] partnerChoices = new byte[3];
	/**
	 * Per-player handicap. lookupNetScores also compares cached keys against it to keep that
	 * player's own table.
	 */
	public final byte[] handicaps = new byte[4];
	public final String[] tees = new String[4];
	public final String[] playerNames = new String[4];
	public boolean sideGamesOn;
	public byte handicapMode = -1;
	/**
	 * Seven side-game slots. Null is an empty slot, which is stored as type -1 and exported as -1.
	 */
	public GameScorer[] sideGames = new GameScorer[7];
	/**
	 * 0 applies no limit. 1 and 2 cap net over par at 2 and 3 strokes, and 3 caps gross at double
	 * par. Any positive value also switches the nett sums to the limited tables.
	 */
	public int scoreLimit;
	public boolean autoPress;
	/**
	 * Gross score per hole for each player. 0 means not entered, and each array is stored as 18
	 * raw bytes in part 2.
	 */
	public final byte[] scores0 = new byte[18];
	public final byte[] scores1 = new byte[18];
	public final byte[] scores2 = new byte[18];
	public final byte[] scores3 = new byte[18];
	public final byte[] putts = new byte[18];
	public final byte[] penalties = new byte[18];
	/**
	 * Green result per hole, matching getGreenLabel: 0 missed, 1 in regulation, 2 to 5 a miss
	 * right, left, long or short, 6 bunker, 7 water, 8 hazard.
	 */
	public final byte[] greens = new byte[18];
	/**
	 * Recovery per hole: -1 none, 9 to 11 putted, chipped or pitched on, 12 up and down, 13 holed,
	 * as the label getters show.
	 */
	public final byte[] recoveries = new byte[18];
	/**
	 * Fairway result per hole, from 0 to 11. Only 1 counts as a fairway hit in computeTotals.
	 */
	public final byte[] fairways = new byte[18];
	/**
	 * Drive per hole: 0 bad, 1 good.
	 */
	public final byte[] drives = new byte[18];
	/**
	 * Per-hole bit set of picked-up players, one GameScorer bit per player.
	 */
	public final byte[] pickedUpFlags = new byte[18];
	/**
	 * Per-hole press bit masks. refreshSideGames treats bits 0 to 3 as belonging to type 3 games
	 * and bits 4 to 7 to type 4 games.
	 */
	public int[] pressMasks;
	public int[] pressableMasks;
	public byte[] threeOneOnePresses0;
	public byte[] threeOneOnePresses1;
	public byte[] threeOneOnePresses2;
	public byte[] threeOneOnePresses3;
	public byte[] nassauPresses0;
	public byte[] nassauPresses1;
	public byte[] nassauPresses2;
	public byte[] nassauPresses3;
	/**
	 * Four values exported with each type 4 game. refreshSideGames nulls it when no type 4 game is
	 * present.
	 */
	public byte[] doubles;
	/**
	 * Points per hole from computeSide. The value is 0 for holes that are unscored, picked up or
	 * have a par outside 2 to 6.
	 */
	public final byte[] points0 = new byte[18];
	public final byte[] points1 = new byte[18];
	public final byte[] points2 = new byte[18];
	public final byte[] points3 = new byte[18];
	/**
	 * Per-hole score after scoreLimit is applied, filled by computeStatsFor. Limited net tables
	 * are built from these arrays.
	 */
	public final byte[] limitedScores0 = new byte[18];
	public final byte[] limitedScores1 = new byte[18];
	public final byte[] limitedScores2 = new byte[18];
	public final byte[] limitedScores3 = new byte[18];
	/**
	 * Per-player net score caches, mapping an Integer key to an 18-byte array. The key is the
	 * handicap for raw scores and handicap plus 1000 for limited scores, and rekeyCache moves
	 * arrays to keys 76 and up. They are static, so every instance shares them.
	 */
	private static Hashtable netTables0 = new Hashtable();
	private static Hashtable netTables1 = new Hashtable();
	private static Hashtable netTables2 = new Hashtable();
	private static Hashtable netTables3 = new Hashtable();
	/**
	 * Per-player half sums from computeSide: points, gross and strokes over par.
	 */
	public final int[] frontPoints = new int[4];
	public final int[] backPoints = new int[4];
	public final int[] frontGross = new int[4];
	/**
	 * Per-player half sums from computeStatsFor: gross after the score limit, and nett.
	 */
	public final int[] frontLimitedGross = new int[4];
	public final int[] backGross = new int[4];
	public final int[] backLimitedGross = new int[4];
	public final int[] frontOverPar = new int[4];
	public final int[] backOverPar = new int[4];
	public final int[] frontNett = new int[4];
	public final int[] backNett = new int[4];
	/**
	 * Ready flags for player 0's half totals and statistics. False asks the next computeScores or
	 * refreshScores to rebuild them.
	 */
	public boolean frontTotalsReady;
	public boolean backTotalsReady;
	public boolean statsReady;
	/**
	 * Per-player stale flags. Front and back cover computeSide, and hole covers computeStatsFor.
	 */
	public final boolean[] frontComputed = new boolean[4];
	public final boolean[] backComputed = new boolean[4];
	public final boolean[] holeComputed = new boolean[4];
	/**
	 * True while the current hole's putts were derived by applyPutts rather than entered. It is
	 * cleared on a hole change or a manual putts entry.
	 */
	private boolean puttsApplied;
	/**
	 * Player 0 statistics follow. The front and back counts come from computeTotals, and the rest
	 * come from computeStats.
	 */
	public byte playedHoles;
	public byte drivingHoles;
	public byte frontFairwaysHit;
	public byte backFairwaysHit;
	public byte frontGreensHit;
	public byte backGreensHit;
	public byte frontPutts;
	public byte backPutts;
	public byte frontPenalties;
	public byte backPenalties;
	public byte frontSandSaves;
	public byte backSandSaves;
	public byte frontGoodDrives;
	public byte backGoodDrives;
	public byte scrambles;
	public byte bunkerHoles;
	/**
	 * Percentages are whole numbers from percentOf, and puttAverage is putts per putted hole times
	 * 100.
	 */
	public int sandSavePct;
	public int girPct;
	public int fairwayPct;
	public int goodDrivePct;
	public byte onePutts;
	public int onePuttPct;
	public byte twoPutts;
	public int twoPuttPct;
	public byte threePutts;
	public int threePuttPct;
	public int puttAverage;
	/**
	 * Per-player score-type counts and their percentages of scored holes, from computeStatsFor.
	 */
	public final byte[] eagleCounts = new byte[4];
	public final int[] eaglePcts = new int[4];
	public final byte[] birdieCounts = new byte[4];
	public final int[] birdiePcts = new int[4];
	public final byte[] parCounts = new byte[4];
	public final int[] parPcts = new int[4];
	public final byte[] bogeyCounts = new byte[4];
	public final int[] bogeyPcts = new int[4];
	public final byte[] doubleBogeyCounts = new byte[4];
	public final int[] doubleBogeyPcts = new int[4];
	public final byte[] otherCounts = new byte[4];
	public final int[] otherPcts = new int[4];

	// Maps the current record type and part to its slot in the record store.
	private int recordId() {
		// Each round slot takes three consecutive records for parts 0 to 2. Index 1 maps to 8, 9
		// and 10, and any other index maps to 4, 5 and 6.
		if (this.recordType == 4) {
			if (this.roundIndex == 1) {
				return 8 + this.recordPart;
			}
			return 4 + this.recordPart;
		} else if (this.recordType == 3) {
			// Courses 0 to 3 map to records 12 to 15.
			return 12 + this.courseSlot;
		} else if (this.recordType == 2) {
			return 3;
		} else {
			if (this.recordType == 1) {
				return 17;
			}
			// Settings use record 2 for type 0 and any unmatched type. Record 1 holds the version
			// string from resetStore and is never chosen here.
			return 2;
		}
	}

	/**
	 * Maps the stored codes 1, 2 and 3 to the canvas fonts. 0 or any other value gives null, which
	 * callers must handle before the settings are loaded.
	 */
	public final Font getFont(int i) {
		if (this.fontIndex[i] == 1) {
			return ScoreCanvas.smallFont;
		}
		if (this.fontIndex[i] == 2) {
			return ScoreCanvas.mediumFont;
		}
		if (this.fontIndex[i] == 3) {
			return ScoreCanvas.largeFont;
		}
		return null;
	}

	/**
	 * Stores the font's size code and saves the settings record at once. A font that is neither
	 * the medium nor the large canvas font is stored as 1, and recordType is left at 0 afterwards.
	 */
	public final void setFont(int i, Font font) {
		int size = 1;
		if (font == ScoreCanvas.mediumFont) {
			size = 2;
		}
		if (font == ScoreCanvas.largeFont) {
			size = 3;
		}
		this.fontIndex[i] = (byte) size;
		this.recordType = 0;
		saveRecord();
	}

	/**
	 * Steps 1 to 2 to 3 and back to 1, and 0 or any out-of-range value also becomes 1. Each step
	 * saves the settings record, as setFont does.
	 */
	public final void cycleFont(int i) {
		if (this.fontIndex[i] == 1) {
			this.fontIndex[i] = 2;
		} else if (this.fontIndex[i] == 2) {
			this.fontIndex[i] = 3;
		} else {
			this.fontIndex[i] = 1;
		}
		this.recordType = 0;
		saveRecord();
	}

	/**
	 * The first three entries are fixed built-in players. Stored partners start at index 3, so the
	 * arrays hold count + 3 entries.
	 */
	public final void initPartners(int count) {
		// All three arrays are replaced, so previously loaded partners are dropped. loadRecord
		// calls this with the stored count before it fills indexes 3 and up.
		this.partnerNames = new String[(count + 3)];
		this.partnerTees = new String[(count + 3)];
		this.partnerHandicaps = new byte[(count + 3)];
		this.partnerNames[0] = "Ply2";
		this.partnerTees[0] = "normal";
		this.partnerHandicaps[0] = 0;
		this.partnerNames[1] = "Ply3";
		this.partnerTees[1] = "normal";
		this.partnerHandicaps[1] = 0;
		this.partnerNames[2] = "Ply4";
		this.partnerTees[2] = "normal";
		this.partnerHandicaps[2] = 0;
	}

	/**
	 * Lists only stored partners, numbered from 1 (index 3 prints as 1).
	 */
	public final String describePartners() {
		StringBuffer stringBuffer = new StringBuffer();
		// Each line is the number, a dash, the name and the handicap in parentheses, ending in a
		// newline. With no stored partners the result is empty.
		for (int i = 3; i < this.partnerNames.length; i++) {
			stringBuffer.append(i - 2);
			stringBuffer.append("-");
			stringBuffer.append(this.partnerNames[i]);
			stringBuffer.append(" (");
			stringBuffer.append(this.partnerHandicaps[i]);
			stringBuffer.append(")");
			stringBuffer.append("\n");
		}
		return stringBuffer.toString();
	}

	/**
	 * Changing slot loads the matching course record (slot 12 plus courseSlot). Calling with the
	 * current slot does nothing, so the fields are not reloaded.
	 */
	public static void setCourseSlot(int slot) {
		if (slot != instance.courseSlot) {
			instance.courseSlot = slot;
			instance.recordType = 3;
			// loadRecord returns without changes on an empty course record, so the previous
			// course's tee data stays in place.
			instance.loadRecord();
		}
	}

	/**
	 * Reads the first string (courseTitle) of each of the four course slots and caches the result
	 * until a type 3 save clears it. Empty slots and read errors leave that entry null.
	 */
	public final String[] loadCourseTitles() {
		if (this.courseTitles == null) {
			this.courseTitles = new String[4];
			for (int i = 0; i < 4; i++) {
				try {
					// Records 12 to 15 are the course slots from recordId. A missing record
					// throws, and the catch moves on to the next slot.
					byte[] record = recordStore.getRecord(12 + i);
					openInput(record);
					// The one-byte empty marker is skipped, so only records with content are read.
					if (record.length > 1) {
						this.courseTitles[i] = dataIn.readUTF();
					}
				} catch (Throwable t) {
				}
			}
		}
		return this.courseTitles;
	}

	/**
	 * Medal and lady select their own tee data, and any other string gives the normal value. Each
	 * is null until a course record is loaded.
	 */
	public final String getRating(String type) {
		if (type.equals("medal")) {
			return this.medalRating;
		}
		if (type.equals("lady")) {
			return this.ladyRating;
		}
		return this.normalRating;
	}

	public final String getSlope(String type) {
		if (type.equals("medal")) {
			return this.medalSlope;
		}
		if (type.equals("lady")) {
			return this.ladySlope;
		}
		return this.normalSlope;
	}

	/**
	 * courseSlot 3 always uses fixed colors, whatever the type. Any type other than medal or lady
	 * falls back to normal. The same fallback holds for the rating, slope, par, stroke index and
	 * distance getters.
	 */
	public final int getPrimaryColor(String type) {
		if (this.courseSlot == 3) {
			return 16711680;
		}
		if (type.equals("medal")) {
			return this.medalPrimaryColor;
		}
		if (type.equals("lady")) {
			return this.ladyPrimaryColor;
		}
		return this.normalPrimaryColor;
	}

	public final int getSecondaryColor(String type) {
		if (this.courseSlot == 3) {
			return 16777113;
		}
		if (type.equals("medal")) {
			return this.medalSecondaryColor;
		}
		if (type.equals("lady")) {
			return this.ladySecondaryColor;
		}
		return this.normalSecondaryColor;
	}

	public final int getAccentColor(String type) {
		if (this.courseSlot == 3) {
			return 16711680;
		}
		if (type.equals("medal")) {
			return this.medalAccentColor;
		}
		if (type.equals("lady")) {
			return this.ladyAccentColor;
		}
		return this.normalAccentColor;
	}

	/**
	 * In courseSlot 3 the shared blank arrays are returned, so each hole reads as 0.
	 */
	public final byte[] getStrokeIndexes(String type) {
		if (this.courseSlot == 3) {
			return this.blankBytes;
		}
		if (type.equals("medal")) {
			return this.medalStrokeIndexes;
		}
		if (type.equals("lady")) {
			return this.ladyStrokeIndexes;
		}
		return this.normalStrokeIndexes;
	}

	public final byte[] getPars(String type) {
		// For slot 3 every par reads 0, so computeSide and computeStatsFor, which need par 2 to 6,
		// score no hole for points or score types.
		if (this.courseSlot == 3) {
			return this.blankBytes;
		}
		if (type.equals("medal")) {
			return this.medalPars;
		}
		if (type.equals("lady")) {
			return this.ladyPars;
		}
		return this.normalPars;
	}

	public final short[] getDistances(String type) {
		// The live array is returned, so writes into it change the course data that the next type
		// 3 save stores.
		if (this.courseSlot == 3) {
			return this.blankShorts;
		}
		if (type.equals("medal")) {
			return this.medalDistances;
		}
		if (type.equals("lady")) {
			return this.ladyDistances;
		}
		return this.normalDistances;
	}

	/**
	 * Parses three tee blocks and overwrites all tee fields. Each block is a marker byte followed
	 * by the three color ints, rating, slope, 20 pars, 18 stroke indexes and 20 distances, the
	 * order saveRecord uses per tee. Returns the tees whose marker is not -1, joined with commas:
	 * with only the lady marker at -1 the result is "Normal, Medal".
	 */
	public final String readTees(DataInputStream dataInputStream)
			throws Exception {
		int i;
		StringBuffer stringBuffer = new StringBuffer();
		// A -1 marker only leaves the tee out of the list. Its fields are still read, so the
		// stream stays aligned for the next block.
		if (dataInputStream.readByte() != -1) {
			stringBuffer.append("Normal");
		}
		this.normalPrimaryColor = dataInputStream.readInt();
		this.normalSecondaryColor = dataInputStream.readInt();
		this.normalAccentColor = dataInputStream.readInt();
		this.normalRating = dataInputStream.readUTF();
		this.normalSlope = dataInputStream.readUTF();
		for (i = 0; i < 20; i++) {
			this.normalPars[i] = dataInputStream.readByte();
		}
		for (i = 0; i < 18; i++) {
			this.normalStrokeIndexes[i] = dataInputStream.readByte();
		}
		for (i = 0; i < 20; i++) {
			this.normalDistances[i] = dataInputStream.readShort();
		}
		if (dataInputStream.readByte() != -1) {
			if (stringBuffer.length() > 0) {
				stringBuffer.append(", ");
			}
			stringBuffer.append("Lady");
		}
		this.ladyPrimaryColor = dataInputStream.readInt();
		this.ladySecondaryColor = dataInputStream.readInt();
		this.ladyAccentColor = dataInputStream.readInt();
		this.ladyRating = dataInputStream.readUTF();
		this.ladySlope = dataInputStream.readUTF();
		for (i = 0; i < 20; i++) {
			this.ladyPars[i] = dataInputStream.readByte();
		}
		for (i = 0; i < 18; i++) {
			this.ladyStrokeIndexes[i] = dataInputStream.readByte();
		}
		for (i = 0; i < 20; i++) {
			this.ladyDistances[i] = dataInputStream.readShort();
		}
		if (dataInputStream.readByte() != -1) {
			if (stringBuffer.length() > 0) {
				stringBuffer.append(", ");
			}
			stringBuffer.append("Medal");
		}
		this.medalPrimaryColor = dataInputStream.readInt();
		this.medalSecondaryColor = dataInputStream.readInt();
		this.medalAccentColor = dataInputStream.readInt();
		this.medalRating = dataInputStream.readUTF();
		this.medalSlope = dataInputStream.readUTF();
		for (i = 0; i < 20; i++) {
			this.medalPars[i] = dataInputStream.readByte();
		}
		for (i = 0; i < 18; i++) {
			this.medalStrokeIndexes[i] = dataInputStream.readByte();
		}
		for (i = 0; i < 20; i++) {
			this.medalDistances[i] = dataInputStream.readShort();
		}
		return stringBuffer.toString();
	}

	public static void setRoundIndex(int i) {
		// Calling with the current index does nothing. Otherwise all three parts load in order,
		// and an empty part leaves the previous round's fields as they were.
		if (i != instance.roundIndex) {
			instance.roundIndex = i;
			instance.recordType = 4;
			instance.recordPart = 0;
			instance.loadRecord();
			instance.recordPart = 1;
			instance.loadRecord();
			instance.recordPart = 2;
			instance.loadRecord();
			// Scores changed wholesale, so every derived total and cached net table must be
			// dropped after loading.
			instance.resetState();
		}
	}

	/**
	 * Starts a fresh round in the current roundIndex slots. The header gets defaults and is saved
	 * as part 0, the hole is reset and saved as part 1, and the per-hole arrays are cleared and
	 * saved as part 2. Player names, tees, handicaps and playerCount are kept and written into the
	 * new header.
	 */
	public final void newRound() {
		this.roundStamp = Long.toString(System.currentTimeMillis());
		this.competition = "Friendly";
		this.weather = "";
		this.roundComment = "";
		this.publicCard = true;
		this.forStatistics = true;
		this.forHandicap = true;
		this.sideGamesOn = false;
		// Replacing the array empties all seven slots, so the header saves seven -1 types.
		this.sideGames = new GameScorer[7];
		Calendar calendar = Calendar.getInstance();
		StringBuffer stringBuffer = new StringBuffer();
		// The date string is the day unpadded, then the month padded to two digits, then the
		// year's last two digits, so it is five or six characters long.
		stringBuffer.append(calendar.get(Calendar.DAY_OF_MONTH));
		String month = Integer.toString(calendar.get(Calendar.MONTH) + 1);
		if (month.length() == 1) {
			stringBuffer.append("0");
		}
		stringBuffer.append(month);
		String year = Integer.toString(calendar.get(Calendar.YEAR));
		stringBuffer.append(year.charAt(2));
		stringBuffer.append(year.charAt(3));
		this.roundDate = stringBuffer.toString();
		this.recordType = 4;
		this.recordPart = 0;
		// Saving part 0 also clears the cached round names inside saveRecord.
		saveRecord();
		this.currentHole = 0;
		this.recordPart = 1;
		saveRecord();
		// Recoveries are cleared to 0 here, not -1, and the cleared arrays are only stored by the
		// part 2 save that follows.
		for (int i = 0; i < 18; i++) {
			this.putts[i] = 0;
			this.greens[i] = 0;
			this.recoveries[i] = 0;
			this.fairways[i] = 0;
			this.drives[i] = 0;
			this.penalties[i] = 0;
			this.scores0[i] = 0;
			this.scores1[i] = 0;
			this.scores2[i] = 0;
			this.scores3[i] = 0;
			this.pickedUpFlags[i] = 0;
		}
		this.recordPart = 2;
		saveRecord();
		resetState();
	}

	/**
	 * Marks every derived total stale and frees the cached net tables. It is needed whenever
	 * scores change all at once, as after a round load or a new round.
	 */
	public final void resetState() {
		this.frontTotalsReady = false;
		this.backTotalsReady = false;
		this.statsReady = false;
		for (int i = 0; i < 4; i++) {
			this.holeComputed[i] = false;
			this.frontComputed[i] = false;
			this.backComputed[i] = false;
		}
		// Rekeying rather than clearing keeps the 18-byte arrays, so lookupNetScores can take them
		// over instead of allocating new ones.
		netTables0 = rekeyCache(netTables0);
		netTables1 = rekeyCache(netTables1);
		netTables2 = rekeyCache(netTables2);
		netTables3 = rekeyCache(netTables3);
		markSideGamesStale();
	}

	/**
	 * Clears calculated on every present side game so that the next refreshSideGames recomputes
	 * it.
	 */
	private void markSideGamesStale() {
		for (int i = 0; i < 7; i++) {
			if (this.sideGames[i] != null && this.sideGames[i].calculated) {
				this.sideGames[i].calculated = false;
			}
		}
	}

	/**
	 * With limited set, only side games of type 3 and 4 are recalculated; the other types stay
	 * stale until a full refresh. With side games off, nothing is calculated and both mask arrays
	 * and doubles are dropped.
	 */
	public final void refreshSideGames(boolean limited) {
		int i;
		boolean hasType4;
		boolean hasType3 = false;
		if (this.sideGamesOn) {
			hasType4 = false;
			// The scan notes which of types 3 and 4 exist, including games that are already
			// calculated.
			for (i = 0; i < 7; i++) {
				if (this.sideGames[i] != null) {
					if (this.sideGames[i].gameType == 4) {
						hasType4 = true;
					} else if (this.sideGames[i].gameType == 3) {
						hasType3 = true;
					}
					if (!this.sideGames[i].calculated) {
						if (limited) {
							if (this.sideGames[i].gameType == 4
									|| this.sideGames[i].gameType == 3) {
								this.sideGames[i].calculateAll();
							}
						} else {
							this.sideGames[i].calculateAll();
						}
					}
				}
			}
		} else {
			hasType4 = false;
		}
		// Without a type 4 game the doubles are dropped, including when side games are off.
		if (!hasType4) {
			this.doubles = null;
		}
		if (hasType4 || hasType3) {
			// With both types present every mask bit is in use, so nothing is cleared.
			if (hasType4 && hasType3) {
				return;
			}
			// Clear the mask bits of the game type that is not in play.
			i = hasType3 ? 240 : 15;
			// With only type 3 in play, mask 240 is cleared, so a hole mask of 49 becomes 1.
			for (int hole = 0; hole < 18; hole++) {
				this.pressableMasks[hole] &= ~i;
				this.pressMasks[hole] &= ~i;
			}
			return;
		}
		// Reached when neither type exists or side games are off. saveRecord and exportGame then
		// write each mask as 0.
		this.pressableMasks = null;
		this.pressMasks = null;
	}

	/**
	 * Moves currentPlayer within 0 to playerCount minus 1 and returns false when it wraps. With
	 * three players, forward from 2 gives 0, and backward from 0 gives 2, both returning false.
	 */
	public final boolean advancePlayer(boolean forward) {
		boolean inRange = true;
		if (forward) {
			this.currentPlayer = (byte) (this.currentPlayer + 1);
			if (this.currentPlayer == this.playerCount) {
				this.currentPlayer = 0;
				inRange = false;
			}
		} else {
			if (this.currentPlayer == 0) {
				// Set to playerCount so the decrement below lands on the last player.
				this.currentPlayer = this.playerCount;
				inRange = false;
			}
			this.currentPlayer = (byte) (this.currentPlayer - 1);
		}
		return inRange;
	}

	/**
	 * Moving to another hole always starts again at player 0 and clears the derived-putts mark, so
	 * the new hole's putts are not treated as derived. Holes wrap between 0 and 17, and a wrap
	 * returns false.
	 */
	public final boolean advanceHole(boolean forward) {
		boolean inRange = true;
		this.currentPlayer = 0;
		if (forward) {
			this.currentHole = (byte) (this.currentHole + 1);
			if (this.currentHole == 18) {
				this.currentHole = 0;
				inRange = false;
			}
		} else if (this.currentHole == 0) {
			this.currentHole = 17;
			inRange = false;
		} else {
			this.currentHole = (byte) (this.currentHole - 1);
		}
		this.puttsApplied = false;
		// The new hole is saved as part 1 straight away. Then only type 3 and 4 side games are
		// recalculated.
		this.recordType = 4;
		this.recordPart = 1;
		saveRecord();
		refreshSideGames(true);
		return inRange;
	}

	/**
	 * Stores a score for currentPlayer on currentHole, saves part 2 and patches that hole in the
	 * player's cached net tables. pickedUp, relative and plain choose how value is applied, and
	 * strokeIndex is the hole's index for the player's tees.
	 */
	public final void recordScore(byte value, byte par, byte strokeIndex, boolean plain,
			boolean relative, boolean pickedUp) {
		byte[] playerScores;
		// The stale flags are set first, so the next refresh rebuilds this player's full-round
		// view and the half holding the hole.
		markSideGamesStale();
		this.holeComputed[this.currentPlayer] = false;
		if (this.currentHole < 9) {
			this.frontComputed[this.currentPlayer] = false;
		} else {
			this.backComputed[this.currentPlayer] = false;
		}
		Hashtable table;
		// Player 1 uses netTables1, player 2 netTables2 and player 3 netTables3. Player 0 and any
		// other value use netTables0 and scores0. This must match the player-to-table mapping in
		// lookupNetScores.
		switch (this.currentPlayer) {
			case 1:
				table = netTables1;
				playerScores = this.scores1;
				break;
			case 2:
				table = netTables2;
				playerScores = this.scores2;
				break;
			case 3:
				table = netTables3;
				playerScores = this.scores3;
				break;
			default:
				table = netTables0;
				playerScores = this.scores0;
				break;
		}
		// A pick-up sets a score only when the player's flag is set on this hole, pickUpAutofill is
		// positive and par is known. Otherwise the stored score is left as it was and saved
		// unchanged.
		if (pickedUp) {
			if (isPickedUp(this.currentPlayer, this.currentHole) && this.pickUpAutofill > 0 && par > 0) {
				// The pick-up score is par plus 1, plus 1 more when pickUpAutofill is above 1.
				playerScores[this.currentHole] = par;
				playerScores[this.currentHole] = (byte) (playerScores[this.currentHole] + 1);
				if (this.pickUpAutofill > 1) {
					playerScores[this.currentHole] = (byte) (playerScores[this.currentHole] + 1);
				}
				// One extra stroke for every 18 handicap strokes the hole receives.
				for (int strokes = this.handicaps[this.currentPlayer]; strokeIndex > 0 && strokes >= strokeIndex; strokes -= 18) {
					// With par 4, autofill 2 and handicap 20, the hole scores 8 on stroke index 2
					// and 7 on stroke index 3. Stroke index 0 adds nothing.
					playerScores[this.currentHole] = (byte) (playerScores[this.currentHole] + 1);
				}
			}
		} else {
			byte previous = playerScores[this.currentHole];
			if (relative) {
				// Relative entry adds value. A result above 20 or below 0 resets to 0: 20 plus 1
				// gives 0, and 0 minus 1 gives 0.
				playerScores[this.currentHole] = (byte) (playerScores[this.currentHole] + value);
				if (playerScores[this.currentHole] > 20 || playerScores[this.currentHole] < 0) {
					playerScores[this.currentHole] = 0;
				}
			} else if (plain || previous != 1) {
				playerScores[this.currentHole] = value;
			} else {
				playerScores[this.currentHole] = (byte) (value + 10);
			}
			// applyPutts reads the current hole's putts and green, so it must run after
			// the new score is stored. The derived value is kept for player 0 only, so it is
			// taken from player 0's score whoever was scored.
			applyPutts(this.scores0[this.currentHole], par);
			// Player 0 going from empty to scored, or back to 0, changes the played-hole count, so
			// the statistics are marked stale.
			if (this.currentPlayer == 0 && (previous == 0 || playerScores[this.currentHole] == 0)) {
				this.statsReady = false;
			}
		}
		this.recordType = 4;
		this.recordPart = 2;
		saveRecord();
		// Runs after the save. Raw-score tables get the new net value, and limited tables are
		// removed.
		updateCache(table, this.currentHole, strokeIndex, playerScores[this.currentHole]);
	}

	public final void togglePickedUp(int player) {
		// Player 0 and any value outside 1 to 3 use the first player's bit. Nothing is saved here,
		// so the change is stored with the next part 2 save.
		byte bit = GameScorer.bitPlayer1;
		if (player == 1) {
			bit = GameScorer.bitPlayer2;
		} else if (player == 2) {
			bit = GameScorer.bitPlayer3;
		} else if (player == 3) {
			bit = GameScorer.bitPlayer4;
		}
		if (isPickedUp(player, this.currentHole)) {
			this.pickedUpFlags[this.currentHole] &= ~bit;
			return;
		}
		this.pickedUpFlags[this.currentHole] |= bit;
	}

	/**
	 * Tests the same per-player bit that togglePickedUp flips, on any hole. The whole bit must be
	 * set.
	 */
	public final boolean isPickedUp(int player, int hole) {
		byte bit = GameScorer.bitPlayer1;
		if (player == 1) {
			bit = GameScorer.bitPlayer2;
		} else if (player == 2) {
			bit = GameScorer.bitPlayer3;
		} else if (player == 3) {
			bit = GameScorer.bitPlayer4;
		}
		if ((this.pickedUpFlags[hole] & bit) == bit) {
			return true;
		}
		return false;
	}

	/**
	 * Changes one per-hole detail of player 0 on the current hole. Field 1 is the fairway, 2 the
	 * drive, 3 the green, 4 the recovery, 5 the putts and 6 the penalties. A step of -1 moves
	 * back and any other step moves forward. For fields 5 and 6, a step of 0 sets the value
	 * directly, and a value of -1 means no change. The details record (part 2) is always saved,
	 * and the totals for the current half and the overall statistics are marked for recompute.
	 */
	public final void cycleHoleStat(int field, byte value, int step) {
		if (field == 1) {
			// Fairway results wrap between 0 and 11 and skip entries whose driveOptions flag is 0 or less.
			do {
				if (step == -1) {
					this.fairways[this.currentHole]--;
				} else {
					this.fairways[this.currentHole]++;
				}
				if (this.fairways[this.currentHole] > 11) {
					this.fairways[this.currentHole] = 0;
				} else if (this.fairways[this.currentHole] < 0) {
					this.fairways[this.currentHole] = 11;
				}
			} while (this.driveOptions[this.fairways[this.currentHole]] <= 0);
		} else if (field == 2) {
			// The drive toggles between 0 and 1 whatever the step.
			this.drives[this.currentHole]++;
			if (this.drives[this.currentHole] > 1) {
				this.drives[this.currentHole] = 0;
			}
		} else if (field == 3) {
			// Any change of green clears the recovery to -1, because the allowed recoveries
			// depend on the green.
			do {
				if (step == -1) {
					this.greens[this.currentHole]--;
				} else {
					this.greens[this.currentHole]++;
				}
				this.recoveries[this.currentHole] = -1;
				if (this.greens[this.currentHole] > 8) {
					this.greens[this.currentHole] = 0;
				} else if (this.greens[this.currentHole] < 0) {
					this.greens[this.currentHole] = 8;
				}
			} while (this.greenOptions[this.greens[this.currentHole]] <= 0);
		} else if (field == 4) {
			// For green 6 (bunker) the recovery cycles through -1, 12 and 13. Moving past either end
			// returns to -1, which ends the loop before greenOptions is read, so index -1 is never
			// used.
			if (this.greens[this.currentHole] == 6) {
				while (true) {
					if (step == -1) {
						if (this.recoveries[this.currentHole] <= -1) {
							this.recoveries[this.currentHole] = 13;
						} else {
							this.recoveries[this.currentHole]--;
							if (this.recoveries[this.currentHole] < 12) {
								this.recoveries[this.currentHole] = -1;
								break;
							}
						}
					} else if (this.recoveries[this.currentHole] < 12) {
						this.recoveries[this.currentHole] = 12;
					} else {
						this.recoveries[this.currentHole]++;
						if (this.recoveries[this.currentHole] > 13) {
							this.recoveries[this.currentHole] = -1;
							break;
						}
					}
					if (this.greenOptions[this.recoveries[this.currentHole]] > 0) {
						break;
					}
				}
			} else if (isGreenMissed()) {
				// On a missed green (0 or 2 to 5) the recovery cycles through -1, 9, 10 and 11,
				// skipping disabled entries. Greens 1, 7 and 8 leave it unchanged.
				do {
					if (step == -1) {
						if (this.recoveries[this.currentHole] <= -1) {
							this.recoveries[this.currentHole] = 11;
						} else {
							this.recoveries[this.currentHole]--;
							if (this.recoveries[this.currentHole] < 9) {
								this.recoveries[this.currentHole] = -1;
								break;
							}
						}
					} else if (this.recoveries[this.currentHole] < 9) {
						this.recoveries[this.currentHole] = 9;
					} else {
						this.recoveries[this.currentHole]++;
						if (this.recoveries[this.currentHole] > 11) {
							this.recoveries[this.currentHole] = -1;
							break;
						}
					}
				} while (this.greenOptions[this.recoveries[this.currentHole]] <= 0);
			}
		} else if (field == 5) {
			// Putts outside 0 to 10 reset to 0. Any manual change clears the derived mark,
			// so applyPutts will not overwrite or clear the entered value.
			if (step != 0) {
				this.puttsApplied = false;
				// Putts at 10 plus a step of 1 give 11, which resets to 0, and 0 minus 1 also
				// resets to 0.
				this.putts[this.currentHole] = (byte) (this.putts[this.currentHole] + step);
				if (this.putts[this.currentHole] > 10 || this.putts[this.currentHole] < 0) {
					this.putts[this.currentHole] = 0;
				}
			} else if (value != -1) {
				this.puttsApplied = false;
				this.putts[this.currentHole] = value;
			}
		} else if (field == 6) {
			if (step != 0) {
				// Penalties follow the same 0 to 10 rule. A change does not clear puttsApplied, so
				// applyPutts below may withdraw derived putts once penalties are above 0.
				this.penalties[this.currentHole] = (byte) (this.penalties[this.currentHole] + step);
				if (this.penalties[this.currentHole] > 10 || this.penalties[this.currentHole] < 0) {
					this.penalties[this.currentHole] = 0;
				}
			} else if (value != -1) {
				this.penalties[this.currentHole] = value;
			}
		}
		// The putts field is skipped here so a value typed in is not recomputed straight away.
		// The hole's par comes from ScoreCanvas.instance.pars, which must be filled by then.
		if (field != 5) {
			applyPutts(this.scores0[this.currentHole], ScoreCanvas.instance.pars[this.currentHole]);
		}
		this.recordType = 4;
		this.recordPart = 2;
		saveRecord();
		// Only the half that holds the current hole is marked stale.
		if (this.currentHole < 9) {
			this.frontTotalsReady = false;
		} else {
			this.backTotalsReady = false;
		}
		this.statsReady = false;
	}

	/**
	 * Player 0's round statistics. Played holes are those with any detail entered. drivingHoles
	 * leaves out holes whose value in pars is 3. The percentages use the half totals, so
	 * computeTotals for both halves must run first, as computeScores and refreshScores do.
	 */
	private final void computeStats(byte[] pars) {
		int puttedHoles = 0;
		this.playedHoles = 0;
		this.drivingHoles = 0;
		this.onePutts = 0;
		this.twoPutts = 0;
		this.threePutts = 0;
		this.scrambles = 0;
		this.bunkerHoles = 0;
		for (int hole = 0; hole < 18; hole++) {
			// A hole counts as played when player 0 has a score or any putts, penalties, green or
			// fairway above 0. A drive or recovery alone does not count.
			if (this.scores0[hole] > 0 || this.putts[hole] > 0 || this.penalties[hole] > 0 || this.greens[hole] > 0 || this.fairways[hole] > 0) {
				this.playedHoles = (byte) (this.playedHoles + 1);
				if (pars[hole] != 3) {
					this.drivingHoles = (byte) (this.drivingHoles + 1);
				}
				// Putts of 1 and 2 are counted separately, and any value above 2 falls into
				// the third count.
				if (this.putts[hole] > 0) {
					puttedHoles++;
					if (this.putts[hole] == 1) {
						this.onePutts = (byte) (this.onePutts + 1);
					} else if (this.putts[hole] == 2) {
						this.twoPutts = (byte) (this.twoPutts + 1);
					} else {
						this.threePutts = (byte) (this.threePutts + 1);
					}
				}
				// On holes missed in regulation, a par score counts as a scramble and a bunker
				// green counts as a sand-save chance.
				if (this.greens[hole] != 1) {
					if (this.scores0[hole] > 0 && this.scores0[hole] == pars[hole]) {
						this.scrambles = (byte) (this.scrambles + 1);
					}
					if (this.greens[hole] == 6) {
						this.bunkerHoles = (byte) (this.bunkerHoles + 1);
					}
				}
			}
		}
		// With 9 greens hit over 12 played holes: 10000/12 = 833, times 9 = 7497, divided by 100
		// gives 74.
		this.girPct = percentOf(this.frontGreensHit + this.backGreensHit, this.playedHoles);
		this.fairwayPct = percentOf(this.frontFairwaysHit + this.backFairwaysHit, this.drivingHoles);
		this.goodDrivePct = percentOf(this.frontGoodDrives + this.backGoodDrives, this.drivingHoles);
		// Zero bunkerHoles or puttedHoles gives 0% instead of a division by zero.
		this.sandSavePct = percentOf(this.frontSandSaves + this.backSandSaves, this.bunkerHoles);
		this.onePuttPct = percentOf(this.onePutts, puttedHoles);
		this.twoPuttPct = percentOf(this.twoPutts, puttedHoles);
		this.threePuttPct = percentOf(this.threePutts, puttedHoles);
		// 30 putts over 16 putted holes gives 3000/16 = 187.
		this.puttAverage = ratioPercent(this.frontPutts + this.backPutts, puttedHoles);
		this.statsReady = true;
	}

	/**
	 * Recounts player 0's totals for holes 0 to 8 when front is true and holes 9 to 17 otherwise.
	 * A sand save needs green 6 with recovery 12 or 13, and putts or penalties of 0 or below add
	 * nothing.
	 */
	private final void computeTotals(boolean front) {
		int i;
		if (front) {
			this.frontPenalties = 0;
			this.frontFairwaysHit = 0;
			this.frontGoodDrives = 0;
			this.frontGreensHit = 0;
			this.frontPutts = 0;
			this.frontSandSaves = 0;
			for (i = 0; i < 9; i++) {
				if (this.putts[i] > 0) {
					this.frontPutts = (byte) (this.frontPutts + this.putts[i]);
				}
				if (this.greens[i] == 1) {
					this.frontGreensHit = (byte) (this.frontGreensHit + 1);
				}
				if (this.greens[i] == 6 && (this.recoveries[i] == 12 || this.recoveries[i] == 13)) {
					this.frontSandSaves = (byte) (this.frontSandSaves + 1);
				}
				if (this.fairways[i] == 1) {
					this.frontFairwaysHit = (byte) (this.frontFairwaysHit + 1);
				}
				if (this.drives[i] == 1) {
					this.frontGoodDrives = (byte) (this.frontGoodDrives + 1);
				}
				if (this.penalties[i] > 0) {
					this.frontPenalties = (byte) (this.frontPenalties + this.penalties[i]);
				}
			}
			this.frontTotalsReady = true;
			return;
		}
		// The back half follows the same rules on holes 9 to 17.
		this.backPenalties = 0;
		this.backFairwaysHit = 0;
		this.backGoodDrives = 0;
		this.backGreensHit = 0;
		this.backPutts = 0;
		this.backSandSaves = 0;
		for (i = 9; i < 18; i++) {
			if (this.putts[i] > 0) {
				this.backPutts = (byte) (this.backPutts + this.putts[i]);
			}
			if (this.greens[i] == 1) {
				this.backGreensHit = (byte) (this.backGreensHit + 1);
			}
			if (this.greens[i] == 6 && (this.recoveries[i] == 12 || this.recoveries[i] == 13)) {
				this.backSandSaves = (byte) (this.backSandSaves + 1);
			}
			if (this.fairways[i] == 1) {
				this.backFairwaysHit = (byte) (this.backFairwaysHit + 1);
			}
			if (this.drives[i] == 1) {
				this.backGoodDrives = (byte) (this.backGoodDrives + 1);
			}
			if (this.penalties[i] > 0) {
				this.backPenalties = (byte) (this.backPenalties + this.penalties[i]);
			}
		}
		this.backTotalsReady = true;
	}

	/**
	 * Derives the current hole's putts from green, recovery and score, but only when
	 * they are 0 or were set by this method before (puttsApplied). Manually entered values are left
	 * alone.
	 */
	private void applyPutts(byte score, int par) {
		boolean changed = false;
		// The caller passes player 0's score, so putts are derived only from player 0's result.
		if (this.putts[this.currentHole] == 0 || this.puttsApplied) {
			// With green 6 (bunker), recovery 12 sets the value to 1 and recovery 13 sets it to 0.
			// Other recoveries leave it as it is.
			if (this.greens[this.currentHole] == 6) {
				if (this.recoveries[this.currentHole] == 12) {
					this.putts[this.currentHole] = 1;
					changed = true;
				}
				if (this.recoveries[this.currentHole] == 13) {
					this.putts[this.currentHole] = 0;
					changed = true;
				}
			} else if (score > 0 && par > 0 && this.penalties[this.currentHole] == 0) {
				if (this.greens[this.currentHole] == 1) {
					// Putts are score minus par plus 2: par 4 with score 5 on a green hit gives 3,
					// and score 1 gives -1, which is clamped to 0.
					this.putts[this.currentHole] = (byte) ((par - 2) * -1 + score);
					if (this.putts[this.currentHole] < 0) {
						this.putts[this.currentHole] = 0;
					}
					changed = true;
				} else if (score == par) {
					if (this.greens[this.currentHole] != 1) {
						this.putts[this.currentHole] = 1;
						changed = true;
					}
				} else if (score == par + 1 && this.greens[this.currentHole] == 1) {
					this.putts[this.currentHole] = 3;
					changed = true;
				}
			}
		}
		// When nothing was derived but the old value was, the putts go back to 0. Entering a
		// penalty or clearing the score withdraws derived putts this way.
		if (changed) {
			this.puttsApplied = true;
			this.frontTotalsReady = false;
			this.backTotalsReady = false;
			this.statsReady = false;
		} else if (this.puttsApplied) {
			this.putts[this.currentHole] = 0;
			this.puttsApplied = false;
			this.frontTotalsReady = false;
			this.backTotalsReady = false;
			this.statsReady = false;
		}
	}

	/**
	 * A false frontTotalsReady, backTotalsReady or statsReady means that total must be rebuilt, and
	 * the compute methods set them true when done. The totals and
	 * statistics are kept for player 0 only.
	 */
	public final void computeScores() {
		// Unlike refreshScores it does not rebuild the full-round views and score-type counts.
		for (int i = 0; i < this.playerCount; i++) {
			// Each player's pars follow that player's tees, and player 0's statistics use player
			// 0's pars.
			byte[] pars = getPars(this.tees[i]);
			if (!this.frontComputed[i]) {
				computeSide(i, true, pars);
			}
			if (!this.backComputed[i]) {
				computeSide(i, false, pars);
			}
			if (i == 0) {
				if (!this.frontTotalsReady) {
					computeTotals(true);
				}
				if (!this.backTotalsReady) {
					computeTotals(false);
				}
				if (!this.statsReady) {
					computeStats(pars);
				}
			}
		}
	}

	/**
	 * Works like computeScores but first rebuilds each stale full-round view. For player 0 that
	 * runs before computeStats, whose scramble count then replaces the one from computeStatsFor.
	 */
	public final void refreshScores() {
		for (int i = 0; i < this.playerCount; i++) {
			byte[] pars = getPars(this.tees[i]);
			if (!this.holeComputed[i]) {
				computeStatsFor(i, pars);
			}
			if (!this.frontComputed[i]) {
				computeSide(i, true, pars);
			}
			if (!this.backComputed[i]) {
				computeSide(i, false, pars);
			}
			if (i == 0) {
				if (!this.frontTotalsReady) {
					computeTotals(true);
				}
				if (!this.backTotalsReady) {
					computeTotals(false);
				}
				if (!this.statsReady) {
					computeStats(pars);
				}
			}
		}
	}

	/**
	 * Fills the front (holes 0 to 8) or back (9 to 17) points view and sums for one player. Every
	 * player writes into its points array, for both halves. Only a player number from 0 to 3 is
	 * valid, or view stays null.
	 */
	private final void computeSide(int player, boolean front, byte[] pars) {
		byte[] playerScores = null;
		byte[] view = null;
		if (player == 0) {
			playerScores = this.scores0;
			view = this.points0;
		} else if (player == 1) {
			playerScores = this.scores1;
			view = this.points1;
		} else if (player == 2) {
			playerScores = this.scores2;
			view = this.points2;
		} else if (player == 3) {
			playerScores = this.scores3;
			view = this.points3;
		}
		int hole;
		byte[] netScores;
		if (front) {
			if (!this.frontComputed[player]) {
				// Mode 0 gives raw net scores. With a handicap of 0 or below, the result is the
				// player's live score array.
				netScores = lookupNetScores(player, this.handicaps[player], 0);
				this.frontPoints[player] = 0;
				this.frontGross[player] = 0;
				this.frontOverPar[player] = 0;
				for (hole = 0; hole < 9; hole++) {
					view[hole] = 0;
					if (playerScores[hole] > 0) {
						// Only holes with par 2 to 6 earn points or add to over par, while gross
						// adds every scored hole.
						if (pars[hole] >= 2 && pars[hole] <= 6) {
							if (instance.pickUpMenu && isPickedUp(player, hole)) {
								view[hole] = 0;
							} else {
								// Points are par - net + 2, clamped at 0. For par 4, a net 3 gives
								// 3, a net 4 gives 2 and a net 7 gives 0. With the pick-up menu a flagged
								// hole earns 0 points but still counts towards the delta.
								view[hole] = (byte) (pars[hole] - netScores[hole] + 2);
								if (view[hole] < 0) {
									view[hole] = 0;
								}
							}
							this.frontOverPar[player] = this.frontOverPar[player] + (playerScores[hole] - pars[hole]);
							this.frontPoints[player] = this.frontPoints[player] + view[hole];
						}
						this.frontGross[player] = this.frontGross[player] + playerScores[hole];
					}
				}
				this.frontComputed[player] = true;
			}
		} else if (!this.backComputed[player]) {
			// The back half uses the same net table and rules on holes 9 to 17.
			netScores = lookupNetScores(player, this.handicaps[player], 0);
			this.backPoints[player] = 0;
			this.backGross[player] = 0;
			this.backOverPar[player] = 0;
			for (hole = 9; hole < 18; hole++) {
				view[hole] = 0;
				if (playerScores[hole] > 0) {
					if (pars[hole] >= 2 && pars[hole] <= 6) {
						if (instance.pickUpMenu && isPickedUp(player, hole)) {
							view[hole] = 0;
						} else {
							view[hole] = (byte) (pars[hole] - netScores[hole] + 2);
							if (view[hole] < 0) {
								view[hole] = 0;
							}
						}
						this.backOverPar[player] = this.backOverPar[player] + (playerScores[hole] - pars[hole]);
						this.backPoints[player] = this.backPoints[player] + view[hole];
					}
					this.backGross[player] = this.backGross[player] + playerScores[hole];
				}
			}
			this.backComputed[player] = true;
		}
	}

	/**
	 * Fills the full-round view, the score-type counts and percentages, and the par and score sums
	 * for one player. For player 0 it also recounts scrambles, which computeStats overwrites
	 * later.
	 */
	private final void computeStatsFor(int player, byte[] pars) {
		int played = 0;
		byte[] playerScores = null;
		byte[] view = null;
		if (player == 0) {
			playerScores = this.scores0;
			view = this.limitedScores0;
		} else if (player == 1) {
			playerScores = this.scores1;
			view = this.limitedScores1;
		} else if (player == 2) {
			playerScores = this.scores2;
			view = this.limitedScores2;
		} else if (player == 3) {
			playerScores = this.scores3;
			view = this.limitedScores3;
		}
		this.eagleCounts[player] = 0;
		this.birdieCounts[player] = 0;
		this.parCounts[player] = 0;
		this.bogeyCounts[player] = 0;
		this.doubleBogeyCounts[player] = 0;
		this.otherCounts[player] = 0;
		if (player == 0) {
			this.scrambles = 0;
		}
		this.frontNett[player] = 0;
		this.backNett[player] = 0;
		this.frontLimitedGross[player] = 0;
		this.backLimitedGross[player] = 0;
		// Net scores with the player's handicap and mode 0 are used for the score limits
		// below.
		byte[] netScores = lookupNetScores(player, this.handicaps[player], 0);
		for (int hole = 0; hole < 18; hole++) {
			view[hole] = 0;
			if (playerScores[hole] > 0) {
				played++;
				view[hole] = playerScores[hole];
				if (pars[hole] >= 2 && pars[hole] <= 6) {
					if (this.scoreLimit > 0) {
						if (this.scoreLimit == 3) {
							// Cap the score at double par.
							int limit = pars[hole] * 2;
							if (playerScores[hole] > limit) {
								view[hole] = (byte) limit;
							}
						} else {
							// Limits 1 and 2 take the net excess over 2 or 3 off the gross. Par 4,
							// gross 9 and one stroke received give net 8, which is 4 over, so
							// limit 1 stores 9 - 2 = 7.
							int over = netScores[hole] - pars[hole];
							if (this.scoreLimit == 1 && over > 2) {
								view[hole] = (byte) (view[hole] - (over - 2));
							}
							if (this.scoreLimit == 2 && over > 3) {
								view[hole] = (byte) (view[hole] - (over - 3));
							}
						}
					}
					// The score type compares the limited view with par. Differences of -3 or
					// less, or 3 or more, count as other.
					int diff = view[hole] - pars[hole];
					if (diff == -2) {
						this.eagleCounts[player] = (byte) (this.eagleCounts[player] + 1);
					} else if (diff == -1) {
						this.birdieCounts[player] = (byte) (this.birdieCounts[player] + 1);
					} else if (diff == 0) {
						this.parCounts[player] = (byte) (this.parCounts[player] + 1);
						if (player == 0 && this.greens[hole] != 1) {
							this.scrambles = (byte) (this.scrambles + 1);
						}
					} else if (diff == 1) {
						this.bogeyCounts[player] = (byte) (this.bogeyCounts[player] + 1);
					} else if (diff == 2) {
						this.doubleBogeyCounts[player] = (byte) (this.doubleBogeyCounts[player] + 1);
					} else {
						this.otherCounts[player] = (byte) (this.otherCounts[player] + 1);
					}
				}
			}
		}
		// With a score limit, the nett sums use the limited table built from the limitedScores just
		// filled. That is why the view loop must finish first.
		if (this.scoreLimit > 0) {
			netScores = lookupNetScores(player, this.handicaps[player], this.scoreLimit);
		}
		// Unscored holes add 0 from either table. Without a limit, the limited gross sums equal
		// the raw gross over all 18 holes.
		for (int hole = 0; hole < 18; hole++) {
			if (hole < 9) {
				this.frontNett[player] = this.frontNett[player] + netScores[hole];
				if (this.scoreLimit > 0) {
					this.frontLimitedGross[player] = this.frontLimitedGross[player] + view[hole];
				} else {
					this.frontLimitedGross[player] = this.frontLimitedGross[player] + playerScores[hole];
				}
			} else {
				this.backNett[player] = this.backNett[player] + netScores[hole];
				if (this.scoreLimit > 0) {
					this.backLimitedGross[player] = this.backLimitedGross[player] + view[hole];
				} else {
					this.backLimitedGross[player] = this.backLimitedGross[player] + playerScores[hole];
				}
			}
		}
		// played counts every scored hole, including holes with a par outside 2 to 6 that fall
		// into no score type.
		this.eaglePcts[player] = percentOf(this.eagleCounts[player], played);
		this.birdiePcts[player] = percentOf(this.birdieCounts[player], played);
		this.parPcts[player] = percentOf(this.parCounts[player], played);
		this.bogeyPcts[player] = percentOf(this.bogeyCounts[player], played);
		this.doubleBogeyPcts[player] = percentOf(this.doubleBogeyCounts[player], played);
		this.otherPcts[player] = percentOf(this.otherCounts[player], played);
		this.holeComputed[player] = true;
	}

	/**
	 * Computes a whole-number percentage by dividing 10000 by the total first: 1 of 3 gives 3333 *
	 * 1 / 100 = 33. A count or total of 0 or below gives 0.
	 */
	private static int percentOf(int count, int total) {
		int result = 0;
		if (count > 0 && total > 0) {
			result = 10000 / total * count / 100;
		}
		return result;
	}

	/**
	 * Computes value * 100 / total, truncated. It returns 0 when either value is not positive.
	 */
	private static int ratioPercent(int value, int total) {
		int result = 0;
		if (value > 0 && total > 0) {
			result = value * 100 / total;
		}
		return result;
	}

	// Updates one hole in every cached net score table of a player.
	private static void updateCache(Hashtable table, byte hole, byte strokeIndex, byte score) {
		Enumeration keys = table.keys();
		while (keys.hasMoreElements()) {
			Integer key = (Integer) keys.nextElement();
			int handicapKey = key.intValue();
			// Limited tables (keys of 1000 and up) are built from limitedScores, not from the raw
			// score, so they are dropped and rebuilt on their next lookup.
			if (handicapKey >= 1000) {
				table.remove(key);
				continue;
			}
			// Uses the same split as fillNetScores: key 20 gives one stroke on every hole with a
			// stroke index, plus one more on stroke indexes 1 and 2.
			int fullRounds = 0;
			int remainder = 0;
			if (handicapKey > 0) {
				fullRounds = handicapKey / 18;
				remainder = handicapKey % 18;
			}
			// Arrays waiting for reuse under keys 76 to 999 are patched the same way.
			// fillNetScores rewrites all 18 entries when one is taken over.
			byte[] cached = (byte[]) table.get(key);
			byte net = 0;
			if (score > 0) {
				net = score;
				if (handicapKey > 0 && strokeIndex > 0) {
					net -= fullRounds;
					if (strokeIndex <= remainder) {
						net--;
					}
				}
			}
			// An unscored hole caches 0.
			cached[hole] = net;
		}
	}

	// Returns a player's scores less handicap strokes, cached per handicap;
	// stale entries are reused before new tables are made.
	public static byte[] lookupNetScores(int player, byte handicap, int mode) {
		// A handicap of 0 or less skips the cache and returns the player's live score array
		// itself, so writes into the result change the scores. A limited view (mode above 0)
		// is always built from limitedScores.
		if (handicap > 0 || mode > 0) {
			Integer key;
			// Mode tables are built from the adjusted limitedScores arrays, not raw scores. The offset
			// of 1000 keeps their keys apart from raw-score keys for the same handicap. Because
			// those keys are 76 or more, a later lookup can take them over as reusable.
			if (mode > 0) {
				key = new Integer(handicap + 1000);
			} else {
				key = new Integer(handicap);
			}
			// Player values outside 1 to 3 use player 0's table.
			Hashtable table = netTables0;
			if (player == 1) {
				table = netTables1;
			} else if (player == 2) {
				table = netTables2;
			} else if (player == 3) {
				table = netTables3;
			}
			// A key already present returns its array. updateCache keeps raw tables current, and
			// limited tables removed on a score change are rebuilt here.
			if (!table.containsKey(key)) {
				byte[] source = null;
				if (mode > 0) {
					if (player == 0) {
						source = instance.limitedScores0;
					} else if (player == 1) {
						source = instance.limitedScores1;
					} else if (player == 2) {
						source = instance.limitedScores2;
					} else if (player == 3) {
						source = instance.limitedScores3;
					}
				} else if (player == 0) {
					source = instance.scores0;
				} else if (player == 1) {
					source = instance.scores1;
				} else if (player == 2) {
					source = instance.scores2;
				} else if (player == 3) {
					source = instance.scores3;
				}
				// Before allocating, take the first cached table whose key is not the player's own
				// handicap and is not referenced by any side game. Values below 76 are checked
				// against handicaps, side-game strokes and pair strokes. Everything else
				// counts as free.
				Integer reusable = null;
				Enumeration keys = table.keys();
				while (keys.hasMoreElements()) {
					Integer candidate = (Integer) keys.nextElement();
					int value = candidate.intValue();
					boolean inUse = false;
					if (value < 76) {
						if (value == instance.handicaps[player]) {
							inUse = true;
						} else {
							for (int game = 0; game < 7; game++) {
								GameScorer scorer;
								if ((scorer = instance.sideGames[game]) != null) {
									if (value == scorer.strokes[player]) {
										inUse = true;
										break;
									}
									// Players 1 to 3 are matched against opponentStrokes at player -
									// 1. Player 0 is matched against all three playerStrokes.
									if (player != 0) {
										if (value == scorer.opponentStrokes[player - 1]) {
											inUse = true;
											break;
										}
									} else if (value == scorer.playerStrokes[0] || value == scorer.playerStrokes[1] || value == scorer.playerStrokes[2]) {
										inUse = true;
										break;
									}
								}
							}
						}
					}
					if (!inUse) {
						reusable = candidate;
						break;
					}
				}
				byte[] cached = null;
				if (reusable != null) {
					// The reused array is taken out under its old key before being rewritten in
					// full under the new one.
					cached = (byte[]) table.remove(reusable);
				}
				if (cached == null) {
					cached = new byte[18];
				}
				// Stroke indexes come from the player's tee type. In courseSlot 3 these
				// are blank bytes, so no hole gets strokes.
				byte[] result = fillNetScores(cached, instance.getStrokeIndexes(instance.tees[player]), handicap, source);
				// The cached array itself is returned, so later updateCache calls change what
				// callers hold.
				table.put(key, result);
				return result;
			}
			return (byte[]) table.get(key);
		}
		// Players other than 1 to 3 fall back to player 0's scores.
		if (player == 1) {
			return instance.scores1;
		}
		if (player == 2) {
			return instance.scores2;
		}
		if (player == 3) {
			return instance.scores3;
		}
		return instance.scores0;
	}

	/**
	 * Each scored hole with a stroke index above 0 loses handicap/18 strokes, plus one more when
	 * its stroke index is at most handicap%18. Unscored holes become 0. Handicap 22 and score 6
	 * give 4 on stroke index 4 and 5 on stroke index 5.
	 */
	private static byte[] fillNetScores(byte[] target, byte[] strokeIndexes, byte handicap, byte[] source) {
		int fullRounds = 0;
		int remainder = 0;
		if (handicap > 0) {
			fullRounds = handicap / 18;
			remainder = handicap % 18;
		}
		for (int hole = 0; hole < 18; hole++) {
			if (source[hole] > 0) {
				target[hole] = source[hole];
				if (handicap > 0 && strokeIndexes[hole] > 0) {
					target[hole] = (byte) (target[hole] - fullRounds);
					if (strokeIndexes[hole] <= remainder) {
						target[hole] = (byte) (target[hole] - 1);
					}
				}
			} else {
				target[hole] = 0;
			}
		}
		return target;
	}

	// Moves all cached tables to keys from 76 up, which marks them as reusable.
	private static Hashtable rekeyCache(Hashtable hashtable) {
		Enumeration keys = hashtable.keys();
		// New keys start at 76, the first value the reuse check in lookupNetScores treats as free.
		int i = 76;
		while (keys.hasMoreElements()) {
			Object value = hashtable.remove(keys.nextElement());
			hashtable.put(new Integer(i), value);
			i++;
		}
		return hashtable;
	}

	/**
	 * Labels the current hole's fairway result. Each longer form is used only when width is at
	 * least its character count, so width 8 gives FWY.MISS and 7 gives FMISS. Values outside 0 to
	 * 11 give an empty string.
	 */
	public final String getFairwayLabel(int width) {
		switch (this.fairways[this.currentHole]) {
			case 0:
				if (width >= 8) {
					return "FWY.MISS";
				}
				return "FMISS";
			case 1:
				if (width >= 7) {
					return "FWY.HIT";
				}
				return "FHIT";
			case 2:
				if (width >= 10) {
					return "MISS RIGHT";
				} else if (width >= 7) {
					return "MISS >>";
				} else {
					if (width >= 6) {
						return "MISS >";
					}
					return "MISS>";
				}
			case 3:
				if (width >= 9) {
					return "MISS LEFT";
				} else if (width >= 7) {
					return "<< MISS";
				} else {
					if (width >= 6) {
						return "< MISS";
					}
					return "<MISS";
				}
			case 4:
				if (width >= 9) {
					return "MISS LONG";
				}
				return "LG MISS";
			case 5:
				if (width >= 10) {
					return "MISS SHORT";
				}
				return "SH MISS";
			case 6:
				if (width >= 8) {
					return "FWY.TRAP";
				} else if (width >= 6) {
					return "BUNKER";
				} else {
					return "SAND";
				}
			case 7:
				return "WATER";
			case 8:
				return "OOB";
			case 9:
				if (width >= 9) {
					return "OOB RIGHT";
				} else if (width >= 6) {
					return "OOB >>";
				} else {
					if (width >= 5) {
						return "OOB >";
					}
					return "OOB>";
				}
			case 10:
				if (width >= 8) {
					return "OOB LEFT";
				} else if (width >= 6) {
					return "<< OOB";
				} else {
					if (width >= 5) {
						return "< OOB";
					}
					return "<OOB";
				}
			case 11:
				return "HAZARD";
			default:
				return "";
		}
	}

	public final String getDriveLabel(int width) {
		// 0 reads as bad, and any other value reads as good.
		if (this.drives[this.currentHole] == 0) {
			if (width >= 7) {
				return "BAD DRIVE";
			}
			return "BAD";
		} else if (width >= 8) {
			return "GOOD DRIVE";
		} else {
			return "GOOD";
		}
	}

	/**
	 * Uses the same width rule as getFairwayLabel for green results 0 to 8, and anything else
	 * gives an empty string.
	 */
	public final String getGreenLabel(int width) {
		switch (this.greens[this.currentHole]) {
			case 0:
				if (width >= 8) {
					return "GIR.MISS";
				}
				return "GMISS";
			case 1:
				if (width >= 17) {
					return "HIT IN REGULATION";
				}
				return "GIR";
			case 2:
				if (width >= 10) {
					return "MISS RIGHT";
				} else if (width >= 7) {
					return "MISS >>";
				} else {
					if (width >= 6) {
						return "MISS >";
					}
					return "MISS>";
				}
			case 3:
				if (width >= 9) {
					return "MISS LEFT";
				} else if (width >= 7) {
					return "<< MISS";
				} else {
					if (width >= 6) {
						return "< MISS";
					}
					return "<MISS";
				}
			case 4:
				if (width >= 9) {
					return "MISS LONG";
				}
				return "LG MISS";
			case 5:
				if (width >= 10) {
					return "MISS SHORT";
				}
				return "SH MISS";
			case 6:
				if (width >= 6) {
					return "BUNKER";
				}
				return "SAND";
			case 7:
				return "WATER";
			case 8:
				return "HAZARD";
			default:
				return "";
		}
	}

	public final String getOnGreenLabel(int width) {
		// Only recoveries 9 to 11 have a label here. Bunker recoveries and -1 give an empty
		// string, and width must reach the long label's length.
		switch (this.recoveries[this.currentHole]) {
			case 9:
				if (width > 8) {
					return "PUTTED ON";
				}
				return "PUTT ON";
			case 10:
				if (width > 9) {
					return "CHIPPED ON";
				}
				return "CHIP ON";
			case 11:
				if (width > 9) {
					return "PITCHED ON";
				}
				return "PITCH ON";
			default:
				return "";
		}
	}

	public final String getHoledLabel(int width) {
		// Only the bunker recoveries 12 and 13 have a label here, and any other value gives an
		// empty string.
		switch (this.recoveries[this.currentHole]) {
			case 12:
				if (width > 6) {
					return "UP&DOWN";
				}
				return "UP&DN";
			case 13:
				if (width > 8) {
					return "HOLED OUT";
				} else if (width > 7) {
					return "HOLED IT";
				} else {
					return "HOLED";
				}
			default:
				return "";
		}
	}

	public final boolean isGreenMissed() {
		// The directional misses and plain miss count, while 1 (in regulation) and 6 to 8 (bunker,
		// water, hazard) do not.
		if (this.greens[this.currentHole] == 0 || this.greens[this.currentHole] == 2
				|| this.greens[this.currentHole] == 3 || this.greens[this.currentHole] == 4
				|| this.greens[this.currentHole] == 5) {
			return true;
		}
		return false;
	}

	public final boolean hasOnGreenOptions() {
		// True when any of the on-green recoveries 9 to 11 is enabled.
		if (this.greenOptions[9] <= 0 && this.greenOptions[10] <= 0 && this.greenOptions[11] <= 0) {
			return false;
		}
		return true;
	}

	public final boolean hasBunkerOptions() {
		// True when either bunker recovery 12 or 13 is enabled.
		if (this.greenOptions[12] <= 0 && this.greenOptions[13] <= 0) {
			return false;
		}
		return true;
	}

	public final boolean hasGoodBadOption() {
		// driveOptions entry 12 holds the good or bad drive flag.
		if (this.driveOptions[12] > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Reads the first string of part 0 for course 0 (slot 4) and course 1 (slot 8), which is
	 * competition. The result is cached until part 0 is saved again.
	 */
	public final String[] loadRoundNames() {
		if (this.roundNames == null) {
			this.roundNames = new String[2];
			try {
				// Records 4 and 8 hold part 0 of round slots 0 and 1 in recordId.
				byte[] record = recordStore.getRecord(4);
				openInput(record);
				if (record.length > 1) {
					this.roundNames[0] = dataIn.readUTF();
				}
				record = recordStore.getRecord(8);
				openInput(record);
				if (record.length > 1) {
					this.roundNames[1] = dataIn.readUTF();
				}
			} catch (Throwable t) {
			}
		}
		return this.roundNames;
	}

	public final String exportGame() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(userName);
		stringBuffer.append(minusOneIfBlank(emptyIfNull(this.roundStamp)));
		stringBuffer.append('\n');
		stringBuffer.append(this.publicCard ? "1" : "0");
		stringBuffer.append("~");
		// forStatistics and forHandicap are written inverted: true is exported as "0".
		stringBuffer.append(this.forStatistics ? "0" : "1");
		stringBuffer.append("~");
		stringBuffer.append(this.forHandicap ? "0" : "1");
		stringBuffer.append("~");
		stringBuffer.append(this.pickUpMenu ? "1" : "0");
		stringBuffer.append("~");
		stringBuffer.append(this.pickUpAutofill);
		stringBuffer.append("~");
		stringBuffer.append(minusOneIfBlank(this.weather));
		stringBuffer.append("~");
		stringBuffer.append(minusOneIfBlank(this.competition));
		stringBuffer.append("~");
		stringBuffer.append(minusOneIfBlank(this.roundComment));
		stringBuffer.append("~");
		stringBuffer.append(minusOneIfBlank(this.roundDate));
		stringBuffer.append("~");
		stringBuffer.append(minusOneIfBlank(this.courseTitle));
		stringBuffer.append("~");
		stringBuffer.append(minusOneIfBlank(this.courseId));
		stringBuffer.append("~");
		stringBuffer.append(minusOneIfBlank(this.courseCode));
		stringBuffer.append("~");
		stringBuffer.append(this.scoreLimit);
		stringBuffer.append("~");
		stringBuffer.append(this.playerCount);
		stringBuffer.append("~");
		// Each player adds handicap and tee, and players after the first also add their name.
		for (int i = 0; i < this.playerCount; i++) {
			// Player 0's name is not exported, only the names of the other players.
			if (i > 0) {
				stringBuffer.append(this.playerNames[i]);
				stringBuffer.append("~");
			}
			stringBuffer.append(this.handicaps[i]);
			stringBuffer.append("~");
			stringBuffer.append(this.tees[i]);
			stringBuffer.append("~");
		}
		stringBuffer.append('\n');
		stringBuffer.append(this.sideGamesOn ? "1" : "0");
		stringBuffer.append("~");
		if (this.sideGamesOn) {
			stringBuffer.append(this.handicapMode);
			stringBuffer.append("~");
			stringBuffer.append(this.autoPress ? "1" : "0");
			stringBuffer.append("~");
			for (int i = 0; i < 7; i++) {
				GameScorer gameScorer;
				if ((gameScorer = this.sideGames[i]) != null) {
					stringBuffer.append(gameScorer.gameType);
					stringBuffer.append("~");
					for (int j = 0; j < 3; j++) {
						// The playing flags are written from index 1, so player 0's flag is left
						// out, although saveRecord stores all four.
						stringBuffer.append(gameScorer.playing[j + 1] ? "1" : "0");
						stringBuffer.append("~");
						stringBuffer.append(gameScorer.stakes[j]);
						stringBuffer.append("~");
						stringBuffer.append(gameScorer.playerStrokes[j]);
						stringBuffer.append("~");
						stringBuffer.append(gameScorer.opponentStrokes[j]);
						stringBuffer.append("~");
					}
					stringBuffer.append(gameScorer.teamMode ? "1" : "0");
					stringBuffer.append("~");
					stringBuffer.append(gameScorer.teamStake);
					stringBuffer.append("~");
					for (int j = 0; j < 4; j++) {
						stringBuffer.append(gameScorer.sides[j]);
						stringBuffer.append("~");
						stringBuffer.append(gameScorer.strokes[j]);
						stringBuffer.append("~");
					}
					if (gameScorer.gameType == 6) {
						for (int j = 0; j < 4; j++) {
							stringBuffer.append(gameScorer.options[j] ? "1" : "0");
							stringBuffer.append("~");
						}
					}
					// Type 4 side games also write doubles, which must be non-null
					// whenever such a game exists.
					if (gameScorer.gameType == 4) {
						for (int j = 0; j < 4; j++) {
							stringBuffer.append(this.doubles[j]);
							stringBuffer.append("~");
						}
					}
				} else {
					// An empty slot exports as -1 with no further fields.
					stringBuffer.append(-1);
					stringBuffer.append("~");
				}
			}
		}
		stringBuffer.append('\n');
		// Each hole gives nine fields: score, putts, green, recovery, fairway, drive, penalties,
		// pick-up flag and press mask. Holes are joined by ~ with no trailing separator.
		for (byte hole = 0; hole < 18; hole = (byte) (hole + 1)) {
			if (hole > 0) {
				stringBuffer.append("~");
			}
			stringBuffer.append(this.scores0[hole]);
			stringBuffer.append("~");
			stringBuffer.append(this.putts[hole]);
			stringBuffer.append("~");
			stringBuffer.append(this.greens[hole]);
			stringBuffer.append("~");
			stringBuffer.append(this.recoveries[hole]);
			stringBuffer.append("~");
			stringBuffer.append(this.fairways[hole]);
			stringBuffer.append("~");
			stringBuffer.append(this.drives[hole]);
			stringBuffer.append("~");
			stringBuffer.append(this.penalties[hole]);
			stringBuffer.append("~");
			stringBuffer.append(isPickedUp(0, hole) ? "1" : "0");
			stringBuffer.append("~");
			if (this.pressMasks != null) {
				stringBuffer.append(this.pressMasks[hole]);
			} else {
				stringBuffer.append(0);
			}
		}
		stringBuffer.append('\n');
		// Lines for players 1 to 3 follow only up to playerCount, each with score and pick-up flag
		// per hole.
		if (this.playerCount > 1) {
			for (byte hole = 0; hole < 18; hole = (byte) (hole + 1)) {
				if (hole > 0) {
					stringBuffer.append("~");
				}
				stringBuffer.append(this.scores1[hole]);
				stringBuffer.append("~");
				stringBuffer.append(isPickedUp(1, hole) ? "1" : "0");
			}
			stringBuffer.append('\n');
			if (this.playerCount > 2) {
				for (byte hole = 0; hole < 18; hole = (byte) (hole + 1)) {
					if (hole > 0) {
						stringBuffer.append("~");
					}
					stringBuffer.append(this.scores2[hole]);
					stringBuffer.append("~");
					stringBuffer.append(isPickedUp(2, hole) ? "1" : "0");
				}
				stringBuffer.append('\n');
				if (this.playerCount > 3) {
					for (byte hole = 0; hole < 18; hole = (byte) (hole + 1)) {
						if (hole > 0) {
							stringBuffer.append("~");
						}
						stringBuffer.append(this.scores3[hole]);
						stringBuffer.append("~");
						stringBuffer.append(isPickedUp(3, hole) ? "1" : "0");
					}
					stringBuffer.append('\n');
				}
			}
		}
		return stringBuffer.toString();
	}

	/**
	 * Writes the state selected by recordType, and by recordPart for rounds, into the reused
	 * buffer and overwrites the record that recordId picks. Any exception is swallowed, so a
	 * failed save leaves the stored record unchanged.
	 */
	public final void saveRecord() {
		try {
			openOutput();
			if (this.recordType == 4) {
				if (this.recordPart == 0) {
					this.dataOut.writeUTF(emptyIfNull(this.competition));
					this.dataOut.writeUTF(emptyIfNull(this.roundStamp));
					this.dataOut.writeUTF(emptyIfNull(this.weather));
					this.dataOut.writeUTF(emptyIfNull(this.roundComment));
					this.dataOut.writeUTF(emptyIfNull(this.roundDate));
					this.dataOut.writeBoolean(this.publicCard);
					this.dataOut.writeBoolean(this.forStatistics);
					this.dataOut.writeBoolean(this.forHandicap);
					this.dataOut.writeByte(this.roundCourseSlot);
					this.dataOut.writeByte(this.playerCount);
					for (int i = 0; i < 4; i++) {
						this.dataOut.writeUTF(emptyIfNull(this.playerNames[i]));
						this.dataOut.writeUTF(emptyIfNull(this.tees[i]));
					}
					// Handicaps and partner choices are written as raw 4 and 3 bytes.
					this.dataOut.write(this.handicaps);
					this.dataOut.write(this.partnerChoices);
					this.dataOut.writeByte(this.scoreLimit);
					this.dataOut.writeBoolean(this.sideGamesOn);
					this.dataOut.writeByte(this.handicapMode);
					this.dataOut.writeBoolean(this.autoPress);
					boolean hasMasks = false;
					for (int i = 0; i < 7; i++) {
						GameScorer gameScorer;
						if ((gameScorer = this.sideGames[i]) != null) {
							// Each present game writes its type, its options for type 6 and the
							// doubles for type 4. These are followed by four playing flags, three
							// stakes, both stroke arrays, team mode, sides, strokes and team
							// stake.
							this.dataOut.writeInt(gameScorer.gameType);
							if (gameScorer.gameType == 6) {
								for (int j = 0; j < 4; j++) {
									this.dataOut.writeBoolean(gameScorer.options[j]);
								}
							}
							if (gameScorer.gameType == 4) {
								hasMasks = true;
								for (int j = 0; j < this.doubles.length; j++) {
									this.dataOut.writeByte(this.doubles[j]);
								}
							}
							if (gameScorer.gameType == 3) {
								hasMasks = true;
							}
							for (int j = 0; j < 4; j++) {
								this.dataOut.writeBoolean(gameScorer.playing[j]);
							}
							for (int j = 0; j < 3; j++) {
								this.dataOut.writeInt(gameScorer.stakes[j]);
							}
							this.dataOut.write(gameScorer.playerStrokes);
							this.dataOut.write(gameScorer.opponentStrokes);
							this.dataOut.writeBoolean(gameScorer.teamMode);
							this.dataOut.write(gameScorer.sides);
							this.dataOut.write(gameScorer.strokes);
							this.dataOut.writeInt(gameScorer.teamStake);
						} else {
							this.dataOut.writeInt(-1);
						}
					}
					// Masks are written only when a type 3 or 4 game exists, and loadRecord relies
					// on the same condition to know whether they follow.
					// refreshSideGames drops the masks while side games are off, so a missing mask
					// is written as 0, as exportGame does.
					if (hasMasks) {
						for (int i = 0; i < 18; i++) {
							this.dataOut.writeInt(this.pressMasks != null ? this.pressMasks[i] : 0);
						}
					}
					// Clearing the cache makes loadRoundNames reread the competition that was just
					// saved.
					this.roundNames = null;
				} else if (this.recordPart == 1) {
					this.dataOut.writeByte(this.currentHole);
				} else if (this.recordPart == 2) {
					// Part 2 is eleven 18-byte arrays, 198 bytes in all, in the order loadRecord
					// reads them.
					this.dataOut.write(this.scores0);
					this.dataOut.write(this.scores1);
					this.dataOut.write(this.scores2);
					this.dataOut.write(this.scores3);
					this.dataOut.write(this.putts);
					this.dataOut.write(this.greens);
					this.dataOut.write(this.recoveries);
					this.dataOut.write(this.fairways);
					this.dataOut.write(this.drives);
					this.dataOut.write(this.penalties);
					this.dataOut.write(this.pickedUpFlags);
				}
			} else if (this.recordType == 3) {
				// Clearing the cache makes the next loadCourseTitles read the new title.
				this.courseTitles = null;
				this.dataOut.writeUTF(emptyIfNull(this.courseTitle));
				// In courseSlot 3 only the title is stored. The blank arrays used in that mode are
				// never saved.
				if (this.courseSlot != 3) {
					this.dataOut.writeUTF(emptyIfNull(this.courseId));
					this.dataOut.writeUTF(emptyIfNull(this.courseCode));
					this.dataOut.writeByte(this.courseUnit);
					this.dataOut.writeUTF(emptyIfNull(this.courseDescription));
					this.dataOut.writeInt(this.normalPrimaryColor);
					this.dataOut.writeInt(this.normalSecondaryColor);
					this.dataOut.writeInt(this.normalAccentColor);
					this.dataOut.writeUTF(emptyIfNull(this.normalRating));
					this.dataOut.writeUTF(emptyIfNull(this.normalSlope));
					this.dataOut.write(this.normalPars);
					this.dataOut.write(this.normalStrokeIndexes);
					for (int i = 0; i < 20; i++) {
						this.dataOut.writeShort(this.normalDistances[i]);
					}
					this.dataOut.writeInt(this.ladyPrimaryColor);
					this.dataOut.writeInt(this.ladySecondaryColor);
					this.dataOut.writeInt(this.ladyAccentColor);
					this.dataOut.writeUTF(emptyIfNull(this.ladyRating));
					this.dataOut.writeUTF(emptyIfNull(this.ladySlope));
					this.dataOut.write(this.ladyPars);
					this.dataOut.write(this.ladyStrokeIndexes);
					for (int i = 0; i < 20; i++) {
						this.dataOut.writeShort(this.ladyDistances[i]);
					}
					this.dataOut.writeInt(this.medalPrimaryColor);
					this.dataOut.writeInt(this.medalSecondaryColor);
					this.dataOut.writeInt(this.medalAccentColor);
					this.dataOut.writeUTF(emptyIfNull(this.medalRating));
					this.dataOut.writeUTF(emptyIfNull(this.medalSlope));
					this.dataOut.write(this.medalPars);
					this.dataOut.write(this.medalStrokeIndexes);
					for (int i = 0; i < 20; i++) {
						this.dataOut.writeShort(this.medalDistances[i]);
					}
				}
			} else if (this.recordType == 2) {
				// The count is written as one byte, so more than 127 stored partners would not read
				// back correctly.
				this.dataOut.writeByte(this.partnerNames.length - 3);
				// The built-in entries 0 to 2 are not stored, only the partners from index 3.
				for (int i = 3; i < this.partnerNames.length; i++) {
					this.dataOut.writeUTF(this.partnerNames[i]);
					this.dataOut.writeUTF(this.partnerTees[i]);
					this.dataOut.writeByte(this.partnerHandicaps[i]);
				}
			} else if (this.recordType == 1) {
				for (int i = 0; i < this.statCounts.length; i++) {
					this.dataOut.writeInt(this.statCounts[i]);
				}
				for (int i = 0; i < this.statValues.length; i++) {
					this.dataOut.writeUTF(emptyIfNull(this.statValues[i]));
				}
				for (int i = 0; i < this.statRankings.length; i++) {
					this.dataOut.writeUTF(emptyIfNull(this.statRankings[i]));
				}
			} else {
				// Type 0 and any unmatched type write the settings block.
				this.dataOut.writeUTF(emptyIfNull(userName));
				this.dataOut.writeLong(this.startTime);
				this.dataOut.writeInt(this.postHeaderFlag);
				this.dataOut.writeBoolean(this.scoringStarted);
				this.dataOut.writeBoolean(this.pickUpMenu);
				this.dataOut.writeInt(this.pickUpAutofill);
				this.dataOut.writeInt(this.distanceUnit);
				this.dataOut.writeBoolean(this.noKeypad);
				this.dataOut.writeByte(this.clockOffset);
				this.dataOut.writeByte(this.eagleSymbol);
				this.dataOut.writeByte(this.birdieSymbol);
				this.dataOut.writeByte(this.parSymbol);
				this.dataOut.writeByte(this.bogeySymbol);
				this.dataOut.writeByte(this.doubleBogeySymbol);
				this.dataOut.writeByte(this.tripleBogeySymbol);
				this.dataOut.write(this.fontIndex);
				this.dataOut.write(this.driveOptions);
				this.dataOut.write(this.greenOptions);
			}
			byte[] byteArray = this.memoryOut.toByteArray();
			// setRecord replaces an existing record, so the slot must already exist, as resetStore
			// ensures.
			recordStore.setRecord(recordId(), byteArray, 0, byteArray.length);
		} catch (Exception e) {
		}
	}

	public static void openStore() throws Exception {
		// Opens the store and creates it if it does not exist yet. It must run before loadOrInit
		// and any save.
		recordStore = RecordStore.openRecordStore("G24", true);
	}

	/**
	 * A store with exactly 17 records whose first record holds another version string is rebuilt.
	 * With any other record count, the first loadRecord fails on its slot and its catch rebuilds
	 * the store. Round and course defaults are set, then partners, stats and settings are loaded
	 * in that order.
	 */
	public final void loadOrInit() throws Exception {
		if (recordStore.getNumRecords() == 17) {
			byte[] record = recordStore.getRecord(1);
			if (record.length > 1) {
				openInput(record);
				String version = emptyIfNull(this.dataIn.readUTF());
				if (!version.equals("V2.4.13")) {
					resetStore();
				}
			}
		}
		// -1 makes the first setRoundIndex and setCourseSlot calls load their records.
		this.roundIndex = -1;
		this.playerCount = 1;
		this.roundCourseSlot = 3;
		for (int i = 0; i < 4; i++) {
			this.tees[i] = "normal";
			if (i == 0) {
				this.playerNames[0] = "You";
			} else {
				this.playerNames[i] = "";
			}
		}
		for (int i = 0; i < 3; i++) {
			this.partnerChoices[i] = -1;
		}
		this.courseSlot = -1;
		initPartners(0);
		this.recordType = 2;
		loadRecord();
		// statCounts[0] stays -1 when the stats slot is empty.
		this.statCounts[0] = -1;
		this.recordType = 1;
		loadRecord();
		this.recordType = 0;
		loadRecord();
	}

	public static void closeStore() {
		try {
			// The reference is nulled after closing, so a second call does nothing. Close errors
			// are ignored.
			if (recordStore != null) {
				recordStore.closeRecordStore();
				recordStore = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes and recreates the store, erasing everything saved. It then adds the version string
	 * as the first record and 16 empty markers, so every record id from 2 to 17 that recordId uses
	 * exists for setRecord.
	 */
	private void resetStore() throws Exception {
		closeStore();
		RecordStore.deleteRecordStore("G24");
		openStore();
		openOutput();
		this.dataOut.writeUTF("V2.4.13");
		byte[] byteArray = this.memoryOut.toByteArray();
		recordStore.addRecord(byteArray, 0, byteArray.length);
		for (int i = 0; i < 16; i++) {
			recordStore.addRecord(emptyRecord, 0, emptyRecord.length);
		}
	}

	/**
	 * Reads the record that recordId picks and fills the matching fields in saveRecord's order. An
	 * empty marker returns without changes. Any failure, such as a missing slot or a short record,
	 * rebuilds the whole store and so erases every saved record.
	 */
	private void loadRecord() {
		try {
			byte[] record = recordStore.getRecord(recordId());
			if (record.length == 1 && record[0] == -1) {
				return;
			}
			openInput(record);
			int i;
			if (this.recordType == 4) {
				if (this.recordPart == 0) {
					this.competition = this.dataIn.readUTF();
					this.roundStamp = this.dataIn.readUTF();
					this.weather = this.dataIn.readUTF();
					this.roundComment = this.dataIn.readUTF();
					this.roundDate = this.dataIn.readUTF();
					this.publicCard = this.dataIn.readBoolean();
					this.forStatistics = this.dataIn.readBoolean();
					this.forHandicap = this.dataIn.readBoolean();
					this.roundCourseSlot = this.dataIn.readByte();
					// playerCount is read before handicaps and partnerChoices, but those arrays are
					// always read at full length, independent of it.
					this.playerCount = this.dataIn.readByte();
					for (i = 0; i < 4; i++) {
						this.playerNames[i] = this.dataIn.readUTF();
						this.tees[i] = this.dataIn.readUTF();
					}
					// Handicaps and partner choices come back as the raw 4 and 3 bytes that
					// saveRecord wrote.
					this.dataIn.read(this.handicaps);
					this.dataIn.read(this.partnerChoices);
					this.scoreLimit = this.dataIn.readByte();
					this.sideGamesOn = this.dataIn.readBoolean();
					this.handicapMode = this.dataIn.readByte();
					this.autoPress = this.dataIn.readBoolean();
					boolean hasMasks = false;
					for (i = 0; i < 7; i++) {
						// A type of -1 leaves the slot empty. Any other type is read in the layout
						// saveRecord writes.
						int type = this.dataIn.readInt();
						// Every slot is cleared first, so no game of the previous record is kept.
						this.sideGames[i] = null;
						if (type != -1) {
							GameScorer gameScorer = new GameScorer(type);
							if (gameScorer.gameType == 6) {
								for (int j = 0; j < gameScorer.options.length; j++) {
									gameScorer.options[j] = this.dataIn.readBoolean();
								}
							}
							if (gameScorer.gameType == 4) {
								hasMasks = true;
								for (int j = 0; j < this.doubles.length; j++) {
									this.doubles[j] = this.dataIn.readByte();
								}
							}
							if (gameScorer.gameType == 3) {
								hasMasks = true;
							}
							for (int j = 0; j < 4; j++) {
								gameScorer.playing[j] = this.dataIn.readBoolean();
							}
							for (int j = 0; j < 3; j++) {
								gameScorer.stakes[j] = this.dataIn.readInt();
							}
							this.dataIn.read(gameScorer.playerStrokes);
							this.dataIn.read(gameScorer.opponentStrokes);
							gameScorer.teamMode = this.dataIn.readBoolean();
							this.dataIn.read(gameScorer.sides);
							this.dataIn.read(gameScorer.strokes);
							gameScorer.teamStake = this.dataIn.readInt();
							this.sideGames[i] = gameScorer;
						}
					}
					// Masks follow only when a type 3 or 4 game was read, matching saveRecord.
					if (hasMasks) {
						for (i = 0; i < 18; i++) {
							this.pressMasks[i] = this.dataIn.readInt();
						}
					}
				} else if (this.recordPart == 1) {
					this.currentHole = this.dataIn.readByte();
				} else if (this.recordPart == 2) {
					this.dataIn.read(this.scores0);
					this.dataIn.read(this.scores1);
					this.dataIn.read(this.scores2);
					this.dataIn.read(this.scores3);
					this.dataIn.read(this.putts);
					this.dataIn.read(this.greens);
					this.dataIn.read(this.recoveries);
					this.dataIn.read(this.fairways);
					this.dataIn.read(this.drives);
					this.dataIn.read(this.penalties);
					this.dataIn.read(this.pickedUpFlags);
				}
			} else if (this.recordType == 3) {
				// The title is read for every slot, and slot 3 stops there, matching saveRecord.
				this.courseTitle = this.dataIn.readUTF();
				if (this.courseSlot != 3) {
					this.courseId = this.dataIn.readUTF();
					this.courseCode = this.dataIn.readUTF();
					this.courseUnit = this.dataIn.readByte();
					this.courseDescription = this.dataIn.readUTF();
					this.normalPrimaryColor = this.dataIn.readInt();
					this.normalSecondaryColor = this.dataIn.readInt();
					this.normalAccentColor = this.dataIn.readInt();
					this.normalRating = this.dataIn.readUTF();
					this.normalSlope = this.dataIn.readUTF();
					for (i = 0; i < 20; i++) {
						this.normalPars[i] = this.dataIn.readByte();
					}
					for (i = 0; i < 18; i++) {
						this.normalStrokeIndexes[i] = this.dataIn.readByte();
					}
					for (i = 0; i < 20; i++) {
						this.normalDistances[i] = this.dataIn.readShort();
					}
					this.ladyPrimaryColor = this.dataIn.readInt();
					this.ladySecondaryColor = this.dataIn.readInt();
					this.ladyAccentColor = this.dataIn.readInt();
					this.ladyRating = this.dataIn.readUTF();
					this.ladySlope = this.dataIn.readUTF();
					for (i = 0; i < 20; i++) {
						this.ladyPars[i] = this.dataIn.readByte();
					}
					for (i = 0; i < 18; i++) {
						this.ladyStrokeIndexes[i] = this.dataIn.readByte();
					}
					for (i = 0; i < 20; i++) {
						this.ladyDistances[i] = this.dataIn.readShort();
					}
					this.medalPrimaryColor = this.dataIn.readInt();
					this.medalSecondaryColor = this.dataIn.readInt();
					this.medalAccentColor = this.dataIn.readInt();
					this.medalRating = this.dataIn.readUTF();
					this.medalSlope = this.dataIn.readUTF();
					for (i = 0; i < 20; i++) {
						this.medalPars[i] = this.dataIn.readByte();
					}
					for (i = 0; i < 18; i++) {
						this.medalStrokeIndexes[i] = this.dataIn.readByte();
					}
					for (i = 0; i < 20; i++) {
						this.medalDistances[i] = this.dataIn.readShort();
					}
				}
			} else if (this.recordType == 2) {
				// The first byte gives the number of stored partners. initPartners resets the three
				// built-in entries as well.
				initPartners(this.dataIn.readByte());
				for (i = 3; i < this.partnerNames.length; i++) {
					this.partnerNames[i] = this.dataIn.readUTF();
					this.partnerTees[i] = this.dataIn.readUTF();
					this.partnerHandicaps[i] = this.dataIn.readByte();
				}
			} else if (this.recordType == 1) {
				for (i = 0; i < this.statCounts.length; i++) {
					this.statCounts[i] = this.dataIn.readInt();
				}
				for (i = 0; i < this.statValues.length; i++) {
					this.statValues[i] = this.dataIn.readUTF();
				}
				for (i = 0; i < this.statRankings.length; i++) {
					this.statRankings[i] = this.dataIn.readUTF();
				}
			} else {
				// A stored empty user name reads back as an empty string.
				userName = emptyIfNull(this.dataIn.readUTF());
				this.startTime = this.dataIn.readLong();
				this.postHeaderFlag = this.dataIn.readInt();
				this.scoringStarted = this.dataIn.readBoolean();
				this.pickUpMenu = this.dataIn.readBoolean();
				this.pickUpAutofill = this.dataIn.readInt();
				this.distanceUnit = this.dataIn.readInt();
				this.noKeypad = this.dataIn.readBoolean();
				this.clockOffset = this.dataIn.readByte();
				this.eagleSymbol = this.dataIn.readByte();
				this.birdieSymbol = this.dataIn.readByte();
				this.parSymbol = this.dataIn.readByte();
				this.bogeySymbol = this.dataIn.readByte();
				this.doubleBogeySymbol = this.dataIn.readByte();
				this.tripleBogeySymbol = this.dataIn.readByte();
				this.dataIn.readFully(this.fontIndex);
				this.dataIn.readFully(this.driveOptions);
				this.dataIn.readFully(this.greenOptions);
			}
		} catch (Throwable t) {
			try {
				resetStore();
			} catch (Throwable ignored) {
			}
		}
	}

	private void openInput(byte[] data) {
		// A new stream per record, so no read position is carried over from an earlier record.
		this.dataIn = new DataInputStream(new ByteArrayInputStream(data));
	}

	private void openOutput() throws IOException {
		// The buffer and stream are created once. The flush and reset then start each save from
		// zero bytes.
		if (this.memoryOut == null) {
			this.memoryOut = new ByteArrayOutputStream();
		}
		if (this.dataOut == null) {
			this.dataOut = new DataOutputStream(this.memoryOut);
		}
		this.dataOut.flush();
		this.memoryOut.reset();
	}

	private static String minusOneIfBlank(String str) {
		// Null, empty or whitespace-only text exports as -1.
		if (isBlank(str)) {
			return "-1";
		}
		return str;
	}

	public static String emptyIfNull(String str) {
		// writeUTF throws on null, so null fields are stored as empty strings through this.
		if (str == null) {
			return "";
		}
		return str;
	}

	public static boolean isBlank(String str) {
		// Trims before testing, so whitespace-only text counts as blank.
		if (str == null || str.trim().equals("")) {
			return true;
		}
		return false;
	}
}
