/*
 * Draws each full-screen view of a golf round on one MIDP Canvas, and handles its keys, pointer
 * drags and menu commands. The static mode picks the view: score entry (0), a one-player card (1),
 * the course card (2), a side game's hole results (3), personal statistics or rankings (4), a
 * rotating spinner (5), the sidebet money summary (6), an image start screen (7) or an all-players
 * card (8). showScreen is the entry point: it creates the single instance, rebuilds the menu,
 * loads tee data and results, then lets computeLayout set the row and column limits that
 * selectFont uses to pick a font and its metrics. paint walks logical rows from scrollPos down,
 * mostly through switch tables whose row numbers must agree with maxScroll. Handlers move
 * scrollPos, flip the static mode flags or call GolfGame.instance to record scores, then repaint,
 * while a thread started in showNotify repeats held keys, turns the spinner and refreshes the
 * locked clock.
 */
package unnamed;

import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import midp.TJBMidlet;

/**
 * Listens to its own commands and runs as the body of the background thread; all round data comes
 * from GolfGame.instance and GameScorer statics rather than from fields of this class.
 */
public final class ScoreCanvas extends Canvas implements CommandListener, Runnable {

	/**
	 * Each command is created once per canvas, and commandAction tells them apart by identity. The
	 * third argument is the MIDP priority, where a lower number ranks the entry higher in the
	 * menu.
	 */
	private final Command cmdShowScores = new Command("Show Scores", Command.SCREEN, 49);
	private final Command cmdPickedUp = new Command("Picked-Up ?", Command.SCREEN, 65);
	private final Command cmdStatsMode = new Command("Stats Mode *", Command.SCREEN, 59);
	private final Command cmdScoreMode = new Command("Score Mode *", Command.SCREEN, 59);
	private final Command cmdPostCard = new Command("Post Card", Command.SCREEN, 69);
	private final Command cmdKeyLock = new Command("KeyLock #", Command.SCREEN, 55);
	private final Command cmdShowStats = new Command("Show Stats", Command.SCREEN, 49);
	private final Command cmdEnterScores = new Command("Enter Scores", Command.SCREEN, 49);
	private final Command cmdGrossNett = new Command("Gross/Nett", Command.SCREEN, 61);
	private final Command cmdGrossNettPts = new Command("Gross/Nett/Pts", Command.SCREEN, 61);
	private final Command cmdShowPlys0 = new Command("Show Plys [0]", Command.SCREEN, 62);
	private final Command cmdShowPly1 = new Command("Show Ply1 [1]", Command.SCREEN, 63);
	private final Command cmdShowPly2 = new Command("Show Ply2 [2]", Command.SCREEN, 64);
	private final Command cmdShowPly3 = new Command("Show Ply3 [3]", Command.SCREEN, 65);
	private final Command cmdShowPly4 = new Command("Show Ply4 [4]", Command.SCREEN, 66);
	private final Command cmdLimitGross = new Command("Limit Gross", Command.SCREEN, 67);
	private final Command cmdEnterStats = new Command("Enter Stats", Command.SCREEN, 49);
	private final Command cmdShowGames = new Command("Show Games", Command.SCREEN, 60);
	private final Command cmdSidebets = new Command("Sidebets", Command.SCREEN, 69);
	private final Command cmdShowTeams = new Command("Show Teams *", Command.SCREEN, 38);
	private final Command cmdShowIndividuals = new Command("Show Individuals *", Command.SCREEN, 38);
	private final Command cmdDescription = new Command("Description", Command.SCREEN, 29);
	/**
	 * DOUBLE! and PRESS! are not added by showScreen; paint adds and removes them on the score
	 * entry screen to match the current hole.
	 */
	private final Command cmdDouble = new Command("DOUBLE!", Command.SCREEN, 18);
	private final Command cmdPress = new Command("PRESS!", Command.SCREEN, 19);

	/**
	 * Monospace fonts built in the static block, so the width of "AAA" or "M" stands for any three
	 * or one characters; selectFont picks among them when no font was stored for a mode.
	 */
	public static final Font smallFont;

	public static final Font mediumFont;

	public static final Font largeFont;

	/**
	 * The single canvas, created lazily by showScreen; static helpers such as addTeamCommands
	 * reach the instance through this field.
	 */
	public static ScoreCanvas instance;

	/**
	 * Slots for the commands added to the canvas, so they can be removed later. addMenuCommand
	 * fills the first null slot, and a command is silently not added when all 17 are taken.
	 */
	public Command[] commands;

	/**
	 * Selects the view that paint draws and how keys behave. commandAction sets it to -1 before
	 * showScreen(3) so the mode check there sees a change and rebuilds even when mode 3 is already
	 * showing.
	 */
	public static int mode;

	/**
	 * Canvas size read once in the constructor; every layout value below is derived from these two
	 * numbers.
	 */
	private int screenWidth;

	private int screenHeight;

	/**
	 * Top y of the row being drawn. paint resets it to 0 and adds lineHeight + 1 per row, and the
	 * draw helpers read it; in mode 5 it holds the spinner's top edge instead.
	 */
	private int rowY;

	/**
	 * Left x of the next cell. drawBoxedCell advances it by the cell width; in mode 5 it holds the
	 * spinner's left edge.
	 */
	private int colX;

	/**
	 * Highest logical row index that may be shown, set by computeLayout or loadRoundData. The mode
	 * 6 paint lowers it when it runs out of rows, and moveCursor stops scrolling at maxScroll -
	 * visibleRows + 1.
	 */
	private int maxScroll;

	/**
	 * Upper bound on table columns; layoutColumns caps colCount at this, and selectFont tries to
	 * find a font that fits maxCols + 2 columns.
	 */
	private int maxCols;

	/**
	 * Whole "M" widths that fit across the screen; most labels pick their long or short form from
	 * this count.
	 */
	private int charsPerRow;

	/**
	 * Width of "M" in the chosen font, except in mode 5 where it is the spinner diameter and in
	 * mode 7 where it is the image's x offset.
	 */
	private int charWidth;

	/**
	 * Columns actually used by tables: screenWidth divided by the width of "AAA", capped at
	 * maxCols.
	 */
	private int colCount;

	/**
	 * Rows that fit on the screen, each lineHeight + 1 pixels tall, capped at maxScroll.
	 */
	private int visibleRows;

	/**
	 * Half of the pixels left over when the width is split into colCount columns, used to center
	 * tables.
	 */
	private int leftMargin;

	/**
	 * Pixel width of one table column, screenWidth / colCount.
	 */
	private int columnWidth;

	/**
	 * Font height used for rows; in mode 7 it holds the image's y offset instead.
	 */
	private int lineHeight;

	/**
	 * First logical row drawn. Row 0 is the unlock hint and is reached only by locking, since
	 * scrolling up stops at 1. In mode 0 stats it is the selected stat row 1 to 6, and in mode 5
	 * the spinner frame 0 to 35.
	 */
	private int scrollPos;

	/**
	 * Scratch buffer shared by all row drawing. Each use deletes its content after drawing, and
	 * later rows rely on that: text left behind would prefix the next row.
	 */
	private StringBuffer textBuffer;

	/**
	 * Key lock. While set, keys other than '#' and every command but KeyLock are ignored, and mode
	 * 0 draws the clock view instead of the entry view.
	 */
	private boolean locked;

	/**
	 * The most recently started thread; run keeps looping only in the thread stored here, so
	 * starting a new one ends the old.
	 */
	private Thread thread;

	/**
	 * Set by hideNotify to end run; showNotify clears it before starting a fresh thread.
	 */
	private boolean stopped;

	/**
	 * Game action that run repeats every 20 ms while a key is held on devices without repeat
	 * events; keyReleased clears it.
	 */
	private int repeatAction;

	/**
	 * True for the scrolling views (1, 2, 3, 4, 6, 8). run, pointer drags and keyRepeated act only
	 * when it is set.
	 */
	private boolean active;

	/**
	 * Anchor y for pointer drags; pointerDragged moves it by whole rows scrolled so partial drags
	 * accumulate.
	 */
	private int pointerY;

	private Image image;

	/**
	 * Index into GolfGame.instance.sideGames of the game shown in mode 3, or -1 before any has
	 * been picked.
	 */
	private int selectedIndex;

	/**
	 * Width of each of the three F9, B9 and 18 boxes drawn for game type 3 in mode 3; set in
	 * layoutColumns.
	 */
	private int fieldWidth;

	/**
	 * Side game whose results mode 3 draws; chosen in showScreen and kept across later visits to
	 * mode 3.
	 */
	private GameScorer currentGame;

	/**
	 * Whether mode 3 shows team sides (from sides[]) or individual players; toggleTeam flips it.
	 */
	private boolean teamMode;

	/**
	 * Last logical row of each group's block in mode 3, chained by countRows so each block starts
	 * right after the previous one.
	 */
	private int group1End;

	private int group2End;

	private int group3End;

	private int group4End;

	/**
	 * Five flags for mode 6, filled by loadRoundData; paint skips the rows of any group whose flag
	 * is false.
	 */
	private boolean[] shownGroups;

	/**
	 * Results table shared by all groups in mode 3; when null, drawPlayerCells and drawMatchRow
	 * fall back to each group's own resultsB, resultsC or resultsD.
	 */
	private int[] scoreTable;

	/**
	 * Player indexes (0 to 3) that make up each group shown in mode 3; null when the group is
	 * empty.
	 */
	private byte[] group1;

	private byte[] group2;

	private byte[] group3;

	private byte[] group4;

	/**
	 * Number of players across the four groups; loadRoundData uses it for maxCols and to decide
	 * whether a shared table is kept.
	 */
	private int groupCount;

	/**
	 * Pars for each player's tee, used to pick a score symbol in mode 3; loaded only for players
	 * that appear in a group.
	 */
	private byte[] teePars0;

	private byte[] teePars1;

	private byte[] teePars2;

	private byte[] teePars3;

	/**
	 * Tee key passed to GolfGame's course lookups; mode 2 cycles it between "normal", "lady" and
	 * "medal", and the other modes take it from the player's tee.
	 */
	private String teeName;

	/**
	 * Distance per hole in entries 0 to 17, with entries 18 and 19 read as the front and back nine
	 * totals.
	 */
	private short[] distances;

	/**
	 * Par per hole in entries 0 to 17; entries 18 and 19 are read as the front and back nine par
	 * sums.
	 */
	public byte[] pars;

	/**
	 * Stroke index per hole, indexed like pars.
	 */
	private byte[] strokeIndex;

	/**
	 * Tee colors used by drawStatText; reloadCourseData refreshes them only outside mode 0, so
	 * mode 0 keeps whatever was loaded last.
	 */
	private int teeBackground;

	private int teeForeground;

	private int teeHighlight;

	/**
	 * Which total the cards show: 0 gross, 1 nett, 2 points. Gross/Nett cycles 0 and 1,
	 * Gross/Nett/Pts cycles 0 to 2.
	 */
	private byte scoreView;

	/**
	 * Nett per-hole scores of the current player, set only while scoreView is 1 and read by
	 * drawPlayerRow in mode 1.
	 */
	private byte[] netScores;

	/**
	 * Mode 4 switch between the statistics list and the shorter rankings list; '*' toggles it.
	 */
	private boolean rankingsMode;

	/**
	 * Set when the key lock is turned on; the next digit score entry passes it to recordScore and
	 * then clears it.
	 */
	private static boolean keyLockArmed;

	/**
	 * Shared with other classes: selects the stats variant of modes 0 and 1 (mode 8 is turned into
	 * mode 1 when it is set).
	 */
	public static boolean statsMode;

	/**
	 * Turns mode 0 into the picked-up entry screen, where any digit toggles the current player's
	 * picked-up flag.
	 */
	public static boolean pickUpMode;

	/**
	 * Adds a command to the canvas once. The identity scan stops duplicates, so calling this again
	 * on every repaint is harmless; if all slots are full the command is dropped without notice.
	 */
	private void addMenuCommand(final Command command) {
		boolean exists = false;
		for (int i = 0; i < this.commands.length; i++) {
			if (this.commands[i] == command) {
				exists = true;
				break;
			}
		}
		if (!exists) {
			for (int i = 0; i < this.commands.length; i++) {
				if (this.commands[i] == null) {
					this.commands[i] = command;
					this.addCommand(command);
					break;
				}
			}
		}
	}

	/**
	 * Removes every tracked command and frees its slot. A removal that throws is swallowed and
	 * leaves that slot filled.
	 */
	private void clearCommands() {
		for (int i = 0; i < this.commands.length; i++) {
			if (this.commands[i] != null) {
				try {
					this.removeCommand(this.commands[i]);
					this.commands[i] = null;
				} catch (Throwable t) {
				}
			}
		}
	}

	/**
	 * Maps a keypad key to its digit 0 to 9 and any other key to -1; the byte result can be passed
	 * straight to recordScore.
	 */
	private static byte digitValue(final int key) {
		switch (key) {
			case Canvas.KEY_NUM0:
				return 0;
			case Canvas.KEY_NUM1:
				return 1;
			case Canvas.KEY_NUM2:
				return 2;
			case Canvas.KEY_NUM3:
				return 3;
			case Canvas.KEY_NUM4:
				return 4;
			case Canvas.KEY_NUM5:
				return 5;
			case Canvas.KEY_NUM6:
				return 6;
			case Canvas.KEY_NUM7:
				return 7;
			case Canvas.KEY_NUM8:
				return 8;
			case Canvas.KEY_NUM9:
				return 9;
			default:
				return -1;
		}
	}

	/**
	 * Paints a full-width band from colX in color, then the text at colX in color2, one pixel
	 * below the row top. The band is lineHeight + 1 tall so neighbouring rows touch.
	 */
	private void drawCellText(final Graphics g, final String text, final int color, final int color2, final boolean underline) {
		g.setColor(color);
		g.fillRect(this.colX, this.rowY, this.screenWidth, this.lineHeight + 1);
		g.setColor(color2);
		g.drawString(text, this.colX, this.rowY + 1, Graphics.TOP | Graphics.LEFT);
		if (underline) {
			drawRule(g, false);
		}
	}

	/**
	 * Draws one table cell of the given width at colX: background, text centered, an optional
	 * score symbol behind the text, a black left border, then moves colX right by width. Example:
	 * width 30 and text 12 wide put the text at colX + 9.
	 */
	private void drawBoxedCell(final Graphics g, final String text, final int width, final int textColor, final int boxColor, final int style) {
		g.setColor(boxColor);
		g.fillRect(this.colX, this.rowY, width, this.lineHeight + 1);
		// Black is set before the symbol switch, so the outline symbols of styles 1 and 2 come out
		// black.
		g.setColor(0);
		final int w = g.getFont().stringWidth(text);
		final int offset = this.colX + (width - w) / 2;
		int textColor2 = textColor;
		// Style 1 is a triangle, 2 an ellipse outline, 3 a red filled ellipse, 4 a rectangle
		// outline, 5 a black filled rectangle and 6 a black filled ellipse; the filled styles
		// switch the text to white so it stays readable.
		if (style > 0) {
			switch (style) {
				case 1: {
					// Triangle apex sits two pixels above the row, centered on the text, with the
					// base 5 pixels wider than the text on each side.
					final int y1 = this.rowY - 2;
					final int x2 = w / 2;
					g.drawLine(offset - 5, y1 + this.lineHeight, offset + w + 5, y1 + this.lineHeight);
					g.drawLine(offset - 5, y1 + this.lineHeight, offset + x2, y1);
					g.drawLine(offset + w + 5, y1 + this.lineHeight, offset + x2, y1);
					break;
				}
				case 2:
					g.drawArc(offset - 3, this.rowY, w + 6, this.lineHeight, 0, 360);
					break;
				case 3:
					g.setColor(13369344);
					g.fillArc(offset - 3, this.rowY, w + 6, this.lineHeight, 0, 360);
					textColor2 = 16777215;
					break;
				case 4:
					g.setColor(0);
					g.drawRect(offset - 3, this.rowY, w + 6, this.lineHeight);
					break;
				case 5:
					g.setColor(0);
					g.fillRect(offset - 3, this.rowY, w + 6, this.lineHeight);
					textColor2 = 16777215;
					break;
				case 6:
					g.setColor(0);
					g.fillArc(offset - 3, this.rowY, w + 6, this.lineHeight, 0, 360);
					textColor2 = 16777215;
					break;
				default:
					break;
			}
		}
		g.setColor(textColor2);
		g.drawString(text, offset, this.rowY + 1, Graphics.TOP | Graphics.LEFT);
		g.setColor(0);
		// The left border is drawn after the text so adjacent cells are separated by a one-pixel
		// line.
		g.drawLine(this.colX, this.rowY, this.colX, this.rowY + this.lineHeight + 1);
		// Callers chain cells left to right by relying on this advance; a caller that needs a
		// fixed x must set colX first.
		this.colX += width;
	}

	// Draws a small face: smiling for a positive balance, flat for zero, frowning for a negative one
	private void drawHoleMarker(final Graphics g, final int color, final int left, final int right, final int balance) {
		// The face is two character widths wide. A positive left centers it in the column starting
		// there; a left of 0 right-aligns it one pixel before right.
		final int w = this.charWidth * 2;
		int x = left;
		if (left > 0) {
			x += (this.columnWidth - w) / 2;
		} else {
			x = right - w - 1;
		}
		// The mouth and eyes are placed from the font height, and narrower faces (under 12 px) get
		// smaller insets so the mouth stays inside.
		final int h = g.getFont().getHeight() - 2;
		g.setColor(color);
		g.fillArc(x, this.rowY + 1, w, h, 0, 360);
		g.setColor(0);
		g.drawRect(x + w / 3, this.rowY + 1 + h / 4, 1, 1);
		g.drawRect(x + w / 3 * 2, this.rowY + 1 + h / 4, 1, 1);
		// MIDP arcs start at three o'clock and run counterclockwise, so 0..180 is the upper half
		// (a frown set low) and 180..180 the lower half (a smile).
		if (balance < 0) {
			g.drawArc(x + ((w < 12) ? 2 : 4), this.rowY + 2 + h / 2, w - ((w < 12) ? 4 : 8), h / 2 - 1, 0, 180);
		} else if (balance == 0) {
			g.drawLine(x + ((w < 12) ? 2 : 4), this.rowY + h / 2 + 2, x + w - ((w < 12) ? 2 : 4), this.rowY + h / 2 + 2);
		} else {
			g.drawArc(x + ((w < 12) ? 2 : 4), this.rowY + h / 2 - 1, w - ((w < 12) ? 4 : 8), h / 2, 180, 180);
		}
	}

	/**
	 * Draws a line across the whole screen at the top of the current row, or at lineHeight below
	 * it for the bottom edge.
	 */
	private void drawRule(final Graphics g, final boolean top) {
		if (top) {
			g.drawLine(0, this.rowY, this.screenWidth, this.rowY);
		} else {
			g.drawLine(0, this.rowY + this.lineHeight, this.screenWidth, this.rowY + this.lineHeight);
		}
	}

	/**
	 * Picks the longest unlock hint that fits in width characters; 17 and 11 are the lengths of
	 * the two longer texts. Drawn in yellow.
	 */
	private void drawUnlockHint(final Graphics g, final int width) {
		if (width >= 17) {
			this.drawCellText(g, "PRESS # TO UNLOCK", 16776960, 0, false);
		} else if (width >= 11) {
			this.drawCellText(g, "# TO UNLOCK", 16776960, 0, false);
		} else {
			this.drawCellText(g, "#-UNLOCK", 16776960, 0, false);
		}
	}

	/**
	 * Builds "HOLE:n" on the left and "PAR:p" on the right for the current hole, draws them in one
	 * row and empties both buffers. currentHole is 0-based, so hole index 0 is shown as 1.
	 */
	private void drawHoleParHeader(final StringBuffer sb, final StringBuffer sb2, final Graphics g, final int width) {
		if (width >= 14) {
			sb.append("HOLE:");
		} else {
			sb.append("H:");
		}
		sb.append(GolfGame.instance.currentHole + 1);
		if (width >= 11) {
			sb2.append("PAR:");
		} else {
			sb2.append("P:");
		}
		sb2.append(this.pars[GolfGame.instance.currentHole]);
		this.drawSplitCell(g, 0, 16777215, sb, sb2);
		// Both buffers are cleared here because callers pass textBuffer and reuse it for the next
		// row.
		sb.delete(0, sb.length());
		sb2.delete(0, sb2.length());
	}

	/**
	 * Draws the current time as hours and minutes; hours are not padded, so 7:05 shows as "7:05".
	 */
	private void drawClock(final Graphics g) {
		final Calendar c = Calendar.getInstance();
		final StringBuffer sb = new StringBuffer();
		// Calendar field 11 is HOUR_OF_DAY, 12 is MINUTE and 13 is SECOND. The Clock Timezone
		// offset (clockOffset) shifts the hour, with wrap, so that 23 + 2 shows 1.
		int h = c.get(Calendar.HOUR_OF_DAY);
		final int m = c.get(Calendar.MINUTE);
		final int s = c.get(Calendar.SECOND);
		if (GolfGame.instance.clockOffset != 0) {
			h += GolfGame.instance.clockOffset;
			if (h < 0) {
				h += 24;
			}
			if (h >= 24) {
				h -= 24;
			}
		}
		sb.append(h);
		// The separator alternates between ':' on even seconds and a space on odd ones; the locked
		// view repaints each second from run, so it blinks.
		if ((s & 0x1) == 0x0) {
			sb.append(":");
		} else {
			sb.append(" ");
		}
		// Minutes below 10 get a leading zero, so 5 minutes shows as "05".
		if (m < 10) {
			sb.append(0);
		}
		sb.append(m);
		this.drawCellText(g, sb.toString(), 0, 16777215, false);
	}

	/**
	 * Formats a score for display. asGross turns 0 into "0"; otherwise skipZero turns 0 or less
	 * into an empty string. Example: (0, true, true) gives "0", (0, true, false) gives "", (-1,
	 * false, false) gives "-1".
	 */
	private static String formatScore(final int score, final boolean skipZero, final boolean asGross) {
		if (asGross && score == 0) {
			return "0";
		}
		if (skipZero && score <= 0) {
			return "";
		}
		return Integer.toString(score);
	}

	/**
	 * Returns the drawBoxedCell style for a score against par, using the symbol chosen in GolfGame
	 * for each result. Scores 3 or more under par get 0, plain.
	 */
	private static int scoreSymbol(final int score, final int par, final boolean full, final int player, final int hole) {
		// A flagged (picked up) hole with the pick-up menu gets style 6, the filled black ellipse,
		// whatever the score.
		if (full && GolfGame.instance.pickUpMenu && GolfGame.instance.isPickedUp(player, hole)) {
			return 6;
		}
		// Example: score 3 on a par 4 gives -1, so the birdie symbol; 7 on a par 4 gives +3, the
		// triple bogey symbol, as does anything higher.
		final int vsPar = score - par;
		if (vsPar == -2) {
			return GolfGame.instance.eagleSymbol;
		}
		if (vsPar == -1) {
			return GolfGame.instance.birdieSymbol;
		}
		if (vsPar == 0) {
			return GolfGame.instance.parSymbol;
		}
		if (vsPar == 1) {
			return GolfGame.instance.bogeySymbol;
		}
		if (vsPar == 2) {
			return GolfGame.instance.doubleBogeySymbol;
		}
		if (vsPar >= 3) {
			return GolfGame.instance.tripleBogeySymbol;
		}
		return 0;
	}

	/**
	 * Fits columns of three characters across the screen. Example: width 176 and "AAA" 24 px wide
	 * give 7 columns; with maxCols 5 that becomes 5, leftMargin 176 % 5 / 2 = 0 and columnWidth
	 * 35.
	 */
	private void layoutColumns(final Font font) {
		this.colCount = this.screenWidth / font.stringWidth("AAA");
		if (this.colCount > this.maxCols) {
			this.colCount = this.maxCols;
		}
		this.leftMargin = this.screenWidth % this.colCount / 2;
		this.columnWidth = this.screenWidth / this.colCount;
		// Mode 3 also sizes the F9/B9/18 boxes: three characters on screens over 16 characters
		// wide, two otherwise.
		if (ScoreCanvas.mode == 3) {
			if (this.charsPerRow > 16) {
				this.fieldWidth = font.stringWidth("AAA");
			} else {
				this.fieldWidth = font.stringWidth("AA");
			}
		}
	}

	/**
	 * Draws sb on the left over a band in bg, then sb2 right-aligned in the same row; sb2 reuses
	 * the fg color left set by drawCellText.
	 */
	private void drawSplitCell(final Graphics g, final int bg, final int fg, final StringBuffer sb, final StringBuffer sb2) {
		this.drawCellText(g, sb.toString(), bg, fg, false);
		final int tx = this.screenWidth - g.getFont().stringWidth(sb2.toString());
		g.drawString(sb2.toString(), tx, this.rowY + 1, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Chooses a font for a mode and derives the row and column metrics from it. A font already
	 * stored in GolfGame for the mode wins; otherwise the largest font that fits is picked and
	 * stored, so the search runs once per mode.
	 */
	private void selectFont(final int mode) {
		// Mode 7 draws only an image, so no font or metrics are needed.
		if (mode == 7) {
			return;
		}
		Font font = GolfGame.instance.getFont(mode);
		if (font == null) {
			font = ScoreCanvas.smallFont;
			switch (mode) {
				case 0:
					// Mode 0 needs maxScroll + 1 rows. Example: height 208 and a medium font 15
					// high give 208 / 16 = 13 rows, which fits a two-player entry screen with
					// maxScroll 7.
					if (this.screenHeight / (ScoreCanvas.largeFont.getHeight() + 1) >= this.maxScroll + 1) {
						font = ScoreCanvas.largeFont;
						break;
					}
					if (this.screenHeight / (ScoreCanvas.mediumFont.getHeight() + 1) >= this.maxScroll + 1) {
						font = ScoreCanvas.mediumFont;
					}
					break;
				case 1:
				case 2:
				case 3:
				case 4:
				case 6:
				case 8:
					// Table views need maxCols + 2 columns of "AAA"; the two spare columns leave
					// room for the margin and borders.
					if (this.screenWidth / ScoreCanvas.largeFont.stringWidth("AAA") >= this.maxCols + 2) {
						font = ScoreCanvas.largeFont;
						break;
					}
					if (this.screenWidth / ScoreCanvas.mediumFont.stringWidth("AAA") >= this.maxCols + 2) {
						font = ScoreCanvas.mediumFont;
					}
					break;
				case 5:
					// Mode 5 only needs its bottom caption to fit in one line.
					if (this.screenWidth - ScoreCanvas.largeFont.stringWidth("scorecard.example") > 0) {
						font = ScoreCanvas.largeFont;
						break;
					}
					if (this.screenWidth - ScoreCanvas.mediumFont.stringWidth("scorecard.example") > 0) {
						font = ScoreCanvas.mediumFont;
					}
					break;
				default:
					break;
			}
			// Storing the choice means text size cycling through cycleFont and later showScreen
			// calls see the same font.
			GolfGame.instance.setFont(mode, font);
		}
		// Mode 5 keeps charWidth, colX and rowY as set by showScreen for the spinner, so its
		// metrics are not derived here.
		if (mode != 5) {
			this.charWidth = font.stringWidth("M");
			this.charsPerRow = this.screenWidth / this.charWidth;
			this.lineHeight = font.getHeight();
			// Rows are lineHeight + 1 tall because every row draw adds one pixel of spacing.
			this.visibleRows = this.screenHeight / (this.lineHeight + 1);
			if (this.visibleRows > this.maxScroll) {
				this.visibleRows = this.maxScroll;
			}
			this.layoutColumns(font);
		}
	}

	/**
	 * True when hole i has any recorded data in the player-1 arrays (score, putts, penalties,
	 * green or fairway); the stats card uses this to leave holes without data blank.
	 */
	private static boolean hasScoreData(final int i) {
		return GolfGame.instance.scores0[i] > 0 || GolfGame.instance.putts[i] > 0 || GolfGame.instance.penalties[i] > 0 || GolfGame.instance.greens[i] > 0 || GolfGame.instance.fairways[i] > 0;
	}

	/**
	 * Draws one hole's table row of cells for mode 1 (stats or scores), mode 2 (course) or mode 8
	 * (all players). columns is how many cells fit; the optional leading cells (hole, par, stroke
	 * index) are dropped first on narrow screens.
	 */
	private void drawPlayerRow(final Graphics g, final int i, final int columns) {
		switch (ScoreCanvas.mode) {
			case 1: {
				if (ScoreCanvas.statsMode) {
					int idx1 = columns;
					// Without the good/bad drive option the drive column is absent, so one more
					// optional column fits from six columns upward.
					if (!GolfGame.instance.hasGoodBadOption() && columns >= 6) {
						++idx1;
					}
					// Hole number shows from 4 columns, par from 7 and stroke index from 8; the
					// fairway, green and putts cells are always drawn.
					if (idx1 >= 4) {
						this.drawBoxedCell(g, Integer.toString(i + 1), this.columnWidth, 0, 13421772, 0);
					}
					if (idx1 >= 7) {
						this.drawBoxedCell(g, Integer.toString(this.pars[i]), this.columnWidth, 0, 13421772, 0);
					}
					if (idx1 >= 8) {
						this.drawBoxedCell(g, Integer.toString(this.strokeIndex[i]), this.columnWidth, 0, 13421772, 0);
					}
					// The fairway cell shows a glyph per fairway code: green Y for 1, red arrows
					// for 2 to 5, N on yellow or cyan for 6 and 7, white cells for 8 to 10, red H
					// for 11 and red N otherwise.
					if (hasScoreData(i)) {
						// Par 3 holes get a green "/" instead, since the DRIVE row is not entered
						// for them in mode 0.
						if (this.pars[i] != 3) {
							if (GolfGame.instance.fairways[i] == 1) {
								this.drawBoxedCell(g, "Y", this.columnWidth, 0, 52224, 0);
							} else if (GolfGame.instance.fairways[i] == 2) {
								this.drawBoxedCell(g, ">", this.columnWidth, 16777215, 13369344, 0);
							} else if (GolfGame.instance.fairways[i] == 3) {
								this.drawBoxedCell(g, "<", this.columnWidth, 16777215, 13369344, 0);
							} else if (GolfGame.instance.fairways[i] == 4) {
								this.drawBoxedCell(g, "^", this.columnWidth, 16777215, 13369344, 0);
							} else if (GolfGame.instance.fairways[i] == 5) {
								this.drawBoxedCell(g, "v", this.columnWidth, 16777215, 13369344, 0);
							} else if (GolfGame.instance.fairways[i] == 6) {
								this.drawBoxedCell(g, "N", this.columnWidth, 0, 16776960, 0);
							} else if (GolfGame.instance.fairways[i] == 7) {
								this.drawBoxedCell(g, "N", this.columnWidth, 0, 3407871, 0);
							} else if (GolfGame.instance.fairways[i] == 8) {
								this.drawBoxedCell(g, "O", this.columnWidth, 0, 16777215, 0);
							} else if (GolfGame.instance.fairways[i] == 9) {
								this.drawBoxedCell(g, ">", this.columnWidth, 0, 16777215, 0);
							} else if (GolfGame.instance.fairways[i] == 10) {
								this.drawBoxedCell(g, "<", this.columnWidth, 0, 16777215, 0);
							} else if (GolfGame.instance.fairways[i] == 11) {
								this.drawBoxedCell(g, "H", this.columnWidth, 16777215, 13369344, 0);
							} else {
								this.drawBoxedCell(g, "N", this.columnWidth, 16777215, 13369344, 0);
							}
						} else {
							this.drawBoxedCell(g, "/", this.columnWidth, 0, 52224, 0);
						}
					} else {
						this.drawBoxedCell(g, "", this.columnWidth, 0, 16777215, 0);
					}
					// The drive column exists only with the good/bad option; it needs 6 columns
					// and shows green Y for drive code 1, red N for anything else.
					if (GolfGame.instance.hasGoodBadOption()) {
						if (hasScoreData(i)) {
							if (this.pars[i] != 3) {
								if (idx1 >= 6) {
									if (GolfGame.instance.drives[i] == 1) {
										this.drawBoxedCell(g, "Y", this.columnWidth, 0, 52224, 0);
									} else {
										this.drawBoxedCell(g, "N", this.columnWidth, 16777215, 13369344, 0);
									}
								}
							} else {
								this.drawBoxedCell(g, "/", this.columnWidth, 0, 52224, 0);
							}
						} else {
							this.drawBoxedCell(g, "", this.columnWidth, 0, 16777215, 0);
						}
					}
					if (hasScoreData(i)) {
						if (GolfGame.instance.greens[i] == 1) {
							this.drawBoxedCell(g, "Y", this.columnWidth, 0, 52224, 0);
						} else if (GolfGame.instance.greens[i] == 6) {
							String text;
							if (GolfGame.instance.recoveries[i] == 12) {
								text = "S";
							} else if (GolfGame.instance.recoveries[i] == 13) {
								text = "H";
							} else {
								text = "N";
							}
							this.drawBoxedCell(g, text, this.columnWidth, 0, 16763904, 0);
						} else if (GolfGame.instance.greens[i] == 2) {
							this.drawBoxedCell(g, ">", this.columnWidth, 16777215, 13369344, 0);
						} else if (GolfGame.instance.greens[i] == 3) {
							this.drawBoxedCell(g, "<", this.columnWidth, 16777215, 13369344, 0);
						} else if (GolfGame.instance.greens[i] == 4) {
							this.drawBoxedCell(g, "^", this.columnWidth, 16777215, 13369344, 0);
						} else if (GolfGame.instance.greens[i] == 5) {
							this.drawBoxedCell(g, "v", this.columnWidth, 16777215, 13369344, 0);
						} else if (GolfGame.instance.greens[i] == 7) {
							this.drawBoxedCell(g, "N", this.columnWidth, 0, 3407871, 0);
						} else if (GolfGame.instance.greens[i] == 8) {
							this.drawBoxedCell(g, "H", this.columnWidth, 16777215, 13369344, 0);
						} else {
							this.drawBoxedCell(g, "N", this.columnWidth, 16777215, 13369344, 0);
						}
					} else {
						this.drawBoxedCell(g, "", this.columnWidth, 0, 16777215, 0);
					}
					// More than two putts is shown in red, one or two in green, none as an empty
					// cell.
					if (GolfGame.instance.putts[i] > 2) {
						this.drawBoxedCell(g, Integer.toString(GolfGame.instance.putts[i]), this.columnWidth, 16777215, 13369344, 0);
					} else if (GolfGame.instance.putts[i] > 0) {
						this.drawBoxedCell(g, Integer.toString(GolfGame.instance.putts[i]), this.columnWidth, 0, 52224, 0);
					} else {
						this.drawBoxedCell(g, "", this.columnWidth, 0, 16777215, 0);
					}
					// Penalties need 5 columns; a nonzero count is drawn in red.
					if (idx1 >= 5) {
						if (GolfGame.instance.penalties[i] > 0) {
							this.drawBoxedCell(g, Integer.toString(GolfGame.instance.penalties[i]), this.columnWidth, 16777215, 13369344, 0);
							// This break leaves the switch, ending the method just like the return
							// below.
							break;
						}
						this.drawBoxedCell(g, "", this.columnWidth, 0, 16777215, 0);
					}
					return;
				}
				// Score card branch: picks the current player's limited score and points for hole
				// i from the per-player arrays.
				byte score = 0;
				byte scoreF = 0;
				if (GolfGame.instance.currentPlayer == 0) {
					score = GolfGame.instance.limitedScores0[i];
					scoreF = GolfGame.instance.points0[i];
				} else if (GolfGame.instance.currentPlayer == 1) {
					score = GolfGame.instance.limitedScores1[i];
					scoreF = GolfGame.instance.points1[i];
				} else if (GolfGame.instance.currentPlayer == 2) {
					score = GolfGame.instance.limitedScores2[i];
					scoreF = GolfGame.instance.points2[i];
				} else if (GolfGame.instance.currentPlayer == 3) {
					score = GolfGame.instance.limitedScores3[i];
					scoreF = GolfGame.instance.points3[i];
				}
				// Hole, par and stroke index need 3, 4 and 5 columns, so a two-column screen still
				// shows score and points.
				if (columns >= 3) {
					this.drawStatText(g, Integer.toString(i + 1), false);
				}
				if (columns >= 4) {
					this.drawStatText(g, Integer.toString(this.pars[i]), false);
				}
				if (columns >= 5) {
					this.drawStatText(g, Integer.toString(this.strokeIndex[i]), true);
				}
				if (columns >= 1) {
					if (score > 0) {
						// For the nett or points view the displayed number replaces the score, and
						// the symbol is then chosen by comparing that number with par.
						if (this.scoreView == 1) {
							score = this.netScores[i];
						} else if (this.scoreView == 2) {
							score = scoreF;
						}
						// Cells are grey when the tee background is white and white otherwise, so
						// they stand apart from the tee-colored cells.
						this.drawBoxedCell(g, Integer.toString(score), this.columnWidth, 0, (this.teeBackground == 16777215) ? 13421772 : 16777215, scoreSymbol(score, this.pars[i], true, GolfGame.instance.currentPlayer, i));
					} else {
						this.drawBoxedCell(g, "", this.columnWidth, 0, (this.teeBackground == 16777215) ? 13421772 : 16777215, 0);
					}
				}
				// The points cell leaves 0 or less blank.
				if (columns >= 2) {
					this.drawBoxedCell(g, formatScore(scoreF, true, false), this.columnWidth, 0, (this.teeBackground == 16777215) ? 13421772 : 16777215, 0);
				}
				return;
			}
			// Course card row: hole, par, highlighted stroke index and distance, each dropped from
			// the right as columns run out.
			case 2: {
				if (columns >= 1) {
					this.drawStatText(g, Integer.toString(i + 1), false);
				}
				if (columns >= 2) {
					this.drawStatText(g, Integer.toString(this.pars[i]), false);
				}
				if (columns >= 3) {
					this.drawStatText(g, Integer.toString(this.strokeIndex[i]), true);
				}
				if (columns >= 4) {
					this.drawStatText(g, Integer.toString(this.distances[i]), false);
					return;
				}
				break;
			}
			// All-players row: hole, par and stroke index, then one score cell per player; in the
			// nett view each cell calls lookupNetScores for that player.
			case 8: {
				if (columns >= 1) {
					this.drawStatText(g, Integer.toString(i + 1), false);
				}
				if (columns >= 2) {
					this.drawStatText(g, Integer.toString(this.pars[i]), false);
				}
				if (columns >= 3) {
					this.drawStatText(g, Integer.toString(this.strokeIndex[i]), true);
				}
				for (int p = 0; p < GolfGame.instance.playerCount; ++p) {
					byte score = 0;
					byte scoreF = 0;
					if (p == 0) {
						score = GolfGame.instance.limitedScores0[i];
						scoreF = GolfGame.instance.points0[i];
					} else if (p == 1) {
						score = GolfGame.instance.limitedScores1[i];
						scoreF = GolfGame.instance.points1[i];
					} else if (p == 2) {
						score = GolfGame.instance.limitedScores2[i];
						scoreF = GolfGame.instance.points2[i];
					} else if (p == 3) {
						score = GolfGame.instance.limitedScores3[i];
						scoreF = GolfGame.instance.points3[i];
					}
					if (score > 0) {
						if (this.scoreView == 1) {
							score = GolfGame.lookupNetScores(p, GolfGame.instance.handicaps[p], GolfGame.instance.scoreLimit)[i];
						} else if (this.scoreView == 2) {
							score = scoreF;
						}
						this.drawBoxedCell(g, Integer.toString(score), this.columnWidth, 0, (this.teeBackground == 16777215) ? 13421772 : 16777215, scoreSymbol(score, this.pars[i], true, p, i));
					} else {
						this.drawBoxedCell(g, "", this.columnWidth, 0, (this.teeBackground == 16777215) ? 13421772 : 16777215, 0);
					}
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Draws a nine-hole subtotal row on a black band with white text. front picks the front
	 * (pars[18], front totals) or back (pars[19], back totals) values, and idx is the number of
	 * columns, laid out as in drawPlayerRow.
	 */
	private void drawBlankRows(final Graphics g, final boolean front, final int idx) {
		switch (ScoreCanvas.mode) {
			case 1: {
				if (ScoreCanvas.statsMode) {
					for (int i = 0; i < idx; ++i) {
						if (this.colCount >= 5 && i == 1) {
							// Column slot 1 holds the nine-hole par total. pars indexes 18 and
							// 19 carry the front and back sums after the 18 per-hole values.
							this.drawBoxedCell(g, Integer.toString(this.pars[front ? 18 : 19]), this.columnWidth, 16777215, 0, 0);
						} else {
							this.drawBoxedCell(g, "", this.columnWidth, 16777215, 0, 0);
						}
					}
					return;
				}
				// Score card subtotal: blank hole, par sum, blank stroke index, the total for the
				// current scoreView, then the points total.
				if (idx >= 3) {
					this.drawBoxedCell(g, "", this.columnWidth, 16777215, 0, 0);
				}
				if (idx >= 4) {
					this.drawBoxedCell(g, Integer.toString(this.pars[front ? 18 : 19]), this.columnWidth, 16777215, 0, 0);
				}
				if (idx >= 5) {
					this.drawBoxedCell(g, "", this.columnWidth, 16777215, 0, 0);
				}
				// The total follows scoreView: nett, points or limited gross.
				if (idx >= 1) {
					int v;
					if (this.scoreView == 1) {
						v = (front ? GolfGame.instance.frontNett[GolfGame.instance.currentPlayer] : GolfGame.instance.backNett[GolfGame.instance.currentPlayer]);
					} else if (this.scoreView == 2) {
						v = (front ? GolfGame.instance.frontPoints[GolfGame.instance.currentPlayer] : GolfGame.instance.backPoints[GolfGame.instance.currentPlayer]);
					} else {
						v = (front ? GolfGame.instance.frontLimitedGross[GolfGame.instance.currentPlayer] : GolfGame.instance.backLimitedGross[GolfGame.instance.currentPlayer]);
					}
					this.drawBoxedCell(g, Integer.toString(v), this.columnWidth, 16777215, 0, 0);
				}
				// The second column always shows points, whatever the scoreView.
				if (idx >= 2) {
					this.drawBoxedCell(g, Integer.toString(front ? GolfGame.instance.frontPoints[GolfGame.instance.currentPlayer] : GolfGame.instance.backPoints[GolfGame.instance.currentPlayer]), this.columnWidth, 16777215, 0, 0);
					return;
				}
				break;
			}
			// Course card subtotal: blank, par sum, then two blank cells in place of stroke index
			// and distance.
			case 2: {
				if (idx >= 1) {
					this.drawBoxedCell(g, "", this.columnWidth, 16777215, 0, 0);
				}
				if (idx >= 2) {
					this.drawBoxedCell(g, Integer.toString(this.pars[front ? 18 : 19]), this.columnWidth, 16777215, 0, 0);
				}
				if (idx >= 3) {
					this.drawBoxedCell(g, "", this.columnWidth, 16777215, 0, 0);
				}
				if (idx >= 4) {
					this.drawBoxedCell(g, "", this.columnWidth, 16777215, 0, 0);
					return;
				}
				break;
			}
			// All-players subtotal: blank, par sum, blank, then one total per player in the
			// current scoreView.
			case 8: {
				if (idx >= 1) {
					this.drawBoxedCell(g, "", this.columnWidth, 16777215, 0, 0);
				}
				if (idx >= 2) {
					this.drawBoxedCell(g, Integer.toString(this.pars[front ? 18 : 19]), this.columnWidth, 16777215, 0, 0);
				}
				if (idx >= 3) {
					this.drawBoxedCell(g, "", this.columnWidth, 16777215, 0, 0);
				}
				for (int p = 0; p < GolfGame.instance.playerCount; ++p) {
					int v;
					if (this.scoreView == 1) {
						v = (front ? GolfGame.instance.frontNett[p] : GolfGame.instance.backNett[p]);
					} else if (this.scoreView == 2) {
						v = (front ? GolfGame.instance.frontPoints[p] : GolfGame.instance.backPoints[p]);
					} else {
						v = (front ? GolfGame.instance.frontLimitedGross[p] : GolfGame.instance.backLimitedGross[p]);
					}
					this.drawBoxedCell(g, Integer.toString(v), this.columnWidth, 16777215, 0, 0);
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Loads pars, stroke indexes and distances for teeName from the current course slot; callers
	 * set the slot first when it may differ.
	 */
	private void reloadCourseData() {
		this.pars = GolfGame.instance.getPars(this.teeName);
		this.strokeIndex = GolfGame.instance.getStrokeIndexes(this.teeName);
		this.distances = GolfGame.instance.getDistances(this.teeName);
		// Tee colors are skipped in mode 0, which does not draw with them.
		if (ScoreCanvas.mode != 0) {
			this.teeBackground = GolfGame.instance.getSecondaryColor(this.teeName);
			this.teeForeground = GolfGame.instance.getPrimaryColor(this.teeName);
			this.teeHighlight = GolfGame.instance.getAccentColor(this.teeName);
		}
	}

	/**
	 * Sets maxScroll and maxCols for the current mode. These must match the highest row number
	 * each paint branch handles; loadRoundData must already have run for mode 3, which returns
	 * early here without changing anything.
	 */
	private void computeLayout() {
		if (ScoreCanvas.mode == 2) {
			// Course card rows end at 36, the "3 MEDAL TEE" key row, and it has four columns.
			this.maxScroll = 36;
			this.maxCols = 4;
			return;
		}
		if (ScoreCanvas.mode == 6) {
			this.maxScroll = 180;
		} else {
			// Stats card: rows up to 37 and 7 columns, one more of each with the good/bad drive
			// option, matching the shifted row numbers paint uses.
			if (ScoreCanvas.mode == 1) {
				if (ScoreCanvas.statsMode) {
					this.maxCols = 7;
					this.maxScroll = 37;
					if (GolfGame.instance.hasGoodBadOption()) {
						this.maxScroll++;
						this.maxCols++;
					}
					return;
				}
				this.maxCols = 5;
				this.maxScroll = 42;
				return;
			}
			// All-players card: three leading columns plus one per player, and 2 + 2 * players
			// header rows ahead of the 28 table rows. Example: 3 players give 6 columns and
			// maxScroll 36.
			if (ScoreCanvas.mode == 8) {
				this.maxCols = 3 + GolfGame.instance.playerCount;
				this.maxScroll = 30 + GolfGame.instance.playerCount * 2;
				return;
			}
			// Score entry: 11 rows in stats, or one per player plus 5 otherwise; columns are not
			// limited.
			if (ScoreCanvas.mode == 0) {
				if (ScoreCanvas.statsMode) {
					this.maxScroll = 6;
					this.maxScroll += 5;
				} else {
					this.maxScroll = GolfGame.instance.playerCount + 5;
				}
				this.maxCols = 180;
				return;
			}
			// Modes 3, 5 and 7 keep their limits; only mode 4 and mode 6 continue to the column
			// cap below.
			if (ScoreCanvas.mode != 4) {
				return;
			}
			// The rankings list has 9 fewer rows than the statistics list because paint maps
			// rankings rows past the omitted ones.
			if (this.rankingsMode) {
				this.maxScroll = 26;
			} else {
				this.maxScroll = 35;
			}
		}
		// Mode 6 takes 180 as a ceiling and its paint trims maxScroll to the last real row.
		this.maxCols = 28;
	}

	/**
	 * Draws a tee-colored cell; highlight uses the tee's accent color for the text.
	 */
	private void drawStatText(final Graphics g, final String text, final boolean highlight) {
		if (highlight) {
			this.drawBoxedCell(g, text, this.columnWidth, this.teeHighlight, this.teeBackground, 0);
		} else {
			this.drawBoxedCell(g, text, this.columnWidth, this.teeForeground, this.teeBackground, 0);
		}
	}

	/**
	 * Row color per player or team number: 1 blue, 3 green, 4 red and anything else (including 2)
	 * yellow.
	 */
	private static int backgroundColor(final int team) {
		switch (team) {
			case 1: {
				return 255;
			}
			case 3: {
				return 65280;
			}
			case 4: {
				return 16711680;
			}
			default: {
				return 16776960;
			}
		}
	}

	/**
	 * Text color matching backgroundColor: white on the blue and red rows, black otherwise.
	 */
	private static int foregroundColor(final int team) {
		switch (team) {
			case 1: {
				return 16777215;
			}
			case 3: {
				return 0;
			}
			case 4: {
				return 16777215;
			}
			default: {
				return 0;
			}
		}
	}

	/**
	 * Switches the canvas to newMode. Scroll position and text buffer are reset on every call;
	 * commands, course data, results and layout are rebuilt only when the mode changes or force is
	 * set, so a repeat call keeps the same layout.
	 */
	public static void showScreen(final int newMode, final boolean force) {
		if (ScoreCanvas.instance == null) {
			ScoreCanvas.instance = new ScoreCanvas();
			ScoreCanvas.instance.setCommandListener(ScoreCanvas.instance);
		}
		// Even an unchanged mode returns to the first row.
		ScoreCanvas.instance.scrollPos = 1;
		// The buffer is emptied in case a previous paint was interrupted with text still in it.
		if (ScoreCanvas.instance.textBuffer == null) {
			ScoreCanvas.instance.textBuffer = new StringBuffer();
		} else {
			ScoreCanvas.instance.textBuffer.delete(0, ScoreCanvas.instance.textBuffer.length());
		}
		// The flag toggles that keep the same mode (stats or pick-up) pass force so the menu and
		// layout are rebuilt.
		if (ScoreCanvas.mode != newMode || force) {
			ScoreCanvas.instance.clearCommands();
			ScoreCanvas.mode = newMode;
			// The spinner and the start screen get no Back, text size or help command.
			if (ScoreCanvas.mode != 5 && ScoreCanvas.mode != 7) {
				ScoreCanvas.instance.addMenuCommand(ScoreSetupForm.backCommand);
				// Text size is not offered on the picked-up entry screen.
				if (ScoreCanvas.mode != 0 || !ScoreCanvas.pickUpMode) {
					ScoreCanvas.instance.addMenuCommand(ScoreSetupForm.textSizeCommand);
				}
				ScoreCanvas.instance.addMenuCommand(ScoreSetupForm.helpCommand);
			}
			// Spinner geometry: a circle of diameter min(w, h) / 2 - 4 centered on screen.
			// Example: 176 x 208 gives 84, with colX 46 and rowY 62.
			if (ScoreCanvas.mode == 5) {
				ScoreCanvas.instance.active = false;
				ScoreCanvas.instance.charWidth = Math.min(ScoreCanvas.instance.screenWidth / 2, ScoreCanvas.instance.screenHeight / 2);
				ScoreCanvas.instance.charWidth -= 4;
				ScoreCanvas.instance.colX = ScoreCanvas.instance.screenWidth / 2 - ScoreCanvas.instance.charWidth / 2;
				ScoreCanvas.instance.rowY = ScoreCanvas.instance.screenHeight / 2 - ScoreCanvas.instance.charWidth / 2;
			} else if (ScoreCanvas.mode == 7) {
				// Start screen: the image is centered horizontally and placed halfway down the
				// spare height; if loading fails both offsets are 0.
				ScoreCanvas.instance.active = false;
				ScoreCanvas.instance.addMenuCommand(ScoreSetupForm.startCommand);
				ScoreCanvas.instance.addMenuCommand(ScoreSetupForm.exitCommand);
				try {
					ScoreCanvas.instance.image = Image.createImage("/golfer.png");
					ScoreCanvas.instance.lineHeight = ScoreCanvas.instance.screenHeight - ScoreCanvas.instance.image.getHeight();
					ScoreCanvas.instance.charWidth = (ScoreCanvas.instance.screenWidth - ScoreCanvas.instance.image.getWidth()) / 2;
				} catch (Exception e) {
					ScoreCanvas.instance.lineHeight = 0;
					ScoreCanvas.instance.charWidth = 0;
				}
				if (ScoreCanvas.instance.lineHeight > 0) {
					ScoreCanvas.instance.lineHeight /= 2;
				}
			} else if (ScoreCanvas.mode == 0) {
				// Score entry uses the current player's tee; the course slot is set to the round's
				// course before the tee data is read.
				ScoreCanvas.instance.active = false;
				ScoreCanvas.instance.setCommands(ScoreCanvas.statsMode, ScoreCanvas.pickUpMode);
				ScoreCanvas.instance.teeName = GolfGame.instance.tees[GolfGame.instance.currentPlayer];
				GolfGame.setCourseSlot(GolfGame.instance.roundCourseSlot);
				ScoreCanvas.instance.reloadCourseData();
				// Side games are refreshed for score entry only, not for stats entry.
				if (!ScoreCanvas.statsMode) {
					GolfGame.instance.refreshSideGames(true);
				}
			} else if (ScoreCanvas.mode != 1 && ScoreCanvas.mode != 8) {
				// Remaining modes: 2 course card, 4 statistics, 6 sidebets and 3 side game
				// results.
				if (ScoreCanvas.mode == 2) {
					ScoreCanvas.instance.active = true;
					ScoreCanvas.instance.addMenuCommand(ScoreCanvas.instance.cmdDescription);
					ScoreCanvas.instance.teeName = "normal";
					ScoreCanvas.instance.reloadCourseData();
				} else if (ScoreCanvas.mode == 4) {
					ScoreCanvas.instance.active = true;
					ScoreCanvas.instance.addMenuCommand(ScoreSetupForm.reloadCommand);
				} else if (ScoreCanvas.mode == 6) {
					ScoreCanvas.instance.active = true;
					GolfGame.instance.refreshSideGames(false);
					// Integer.MIN_VALUE marks a total as not computed; computeTotals overwrites
					// the ones it fills, and mode 6 paint skips rows whose total still holds the
					// marker.
					GameScorer.pendingBonus = Integer.MIN_VALUE;
					for (int j = 0; j < 3; ++j) {
						GameScorer.pairDiffs[j] = Integer.MIN_VALUE;
					}
					for (int j = 0; j < 4; ++j) {
						GameScorer.skinsTotals[j] = Integer.MIN_VALUE;
						GameScorer.matchplayTotals[j] = Integer.MIN_VALUE;
						GameScorer.nassauTotals[j] = Integer.MIN_VALUE;
						GameScorer.threeOneOneTotals[j] = Integer.MIN_VALUE;
						GameScorer.strokeplayTotals[j] = Integer.MIN_VALUE;
					}
					for (int j = 0; j < 5; ++j) {
						GameScorer.fringesTotals[j] = Integer.MIN_VALUE;
					}
					// One command per existing side game lets the user jump to that game's results
					// in mode 3.
					for (int j = 0; j < 7; ++j) {
						if (GolfGame.instance.sideGames[j] != null) {
							final GameScorer game = GolfGame.instance.sideGames[j];
							ScoreCanvas.instance.addMenuCommand(new Command(GameScorer.getGameName(game.gameType, false), Command.SCREEN, 39));
							if (game.teamMode) {
								// Team games get their team totals in resultsA, using the team
								// stake.
								game.computeTotals(0, game.teamStake, game.resultsA);
							}
							// Individual results are computed against player 1 only when player 1
							// plays, and not for game types 2 and 5. Type 6 gets one computation
							// into resultsB; the others fill resultsB, resultsC and resultsD for
							// players 2, 3 and 4 with stakes 0, 1 and 2.
							if (game.gameType != 2 && game.gameType != 5 && game.playing[0]) {
								if (game.gameType == 6) {
									game.computeTotals(1, game.stakes[0], game.resultsB);
								} else {
									if (game.playing[1]) {
										game.computeTotals(1, game.stakes[0], game.resultsB);
									}
									if (game.playing[2]) {
										game.computeTotals(2, game.stakes[1], game.resultsC);
									}
									if (game.playing[3]) {
										game.computeTotals(3, game.stakes[2], game.resultsD);
									}
								}
							}
						}
					}
					// Flags which mode 6 row groups have data, after the totals above are in
					// place.
					ScoreCanvas.instance.loadRoundData();
				} else if (ScoreCanvas.mode == 3) {
					ScoreCanvas.instance.active = true;
					// A game picked from the menu is kept as the current game. Otherwise the
					// first existing game is used, and menu entries are added only for the other
					// games.
					if (ScoreCanvas.instance.selectedIndex > -1) {
						ScoreCanvas.instance.currentGame = GolfGame.instance.sideGames[ScoreCanvas.instance.selectedIndex];
					}
					GolfGame.instance.refreshSideGames(false);
					for (int j = 0; j < 7; ++j) {
						if (GolfGame.instance.sideGames[j] != null) {
							if (ScoreCanvas.instance.currentGame == null) {
								ScoreCanvas.instance.currentGame = GolfGame.instance.sideGames[j];
								ScoreCanvas.instance.selectedIndex = j;
							} else if (j != ScoreCanvas.instance.selectedIndex) {
								// The type argument 1 is Command.SCREEN.
								ScoreCanvas.instance.addMenuCommand(new Command(GameScorer.getGameName(GolfGame.instance.sideGames[j].gameType, false), 1, 39));
							}
						}
					}
					// With a game, the team view follows the game's own team flag; with none, team
					// view is off.
					if (ScoreCanvas.instance.currentGame != null) {
						ScoreCanvas.instance.teamMode = ScoreCanvas.instance.currentGame.teamMode;
						ScoreCanvas.instance.addMenuCommand(ScoreCanvas.instance.cmdShowIndividuals);
					} else {
						ScoreCanvas.instance.teamMode = false;
					}
					ScoreCanvas.instance.addMenuCommand(ScoreCanvas.instance.cmdSidebets);
					ScoreCanvas.instance.loadRoundData();
				}
			} else {
				// Modes 1 and 8; stats always use the single-player card, so statsMode forces mode
				// 1.
				ScoreCanvas.instance.active = true;
				if (ScoreCanvas.statsMode) {
					ScoreCanvas.mode = 1;
				}
				// Enter and Post Card are offered only when roundIndex is 0.
				ScoreCanvas.instance.setStatCommands(ScoreCanvas.mode == 8, GolfGame.instance.roundIndex == 0, ScoreCanvas.statsMode);
				ScoreCanvas.instance.teeName = GolfGame.instance.tees[(ScoreCanvas.mode == 8) ? 0 : GolfGame.instance.currentPlayer];
				GolfGame.setCourseSlot(GolfGame.instance.roundCourseSlot);
				ScoreCanvas.instance.reloadCourseData();
			}
			// computeLayout must run before selectFont, which reads maxScroll and maxCols to
			// choose a font.
			ScoreCanvas.instance.computeLayout();
			ScoreCanvas.instance.selectFont(ScoreCanvas.mode);
		}
	}

	/**
	 * Private so showScreen is the only way to create the canvas; width and height are read here
	 * once.
	 */
	private ScoreCanvas() {
		this.commands = new Command[17];
		this.selectedIndex = -1;
		this.screenWidth = this.getWidth();
		this.screenHeight = this.getHeight();
	}

	/**
	 * Background loop whose work depends on the view: key repeat in scrolling views, spinner
	 * frames in mode 5, a once-a-second repaint for the locked clock, otherwise an idle sleep.
	 */
	public final void run() {
		// A thread left over from an earlier showing ends once a newer one has started.
		while (!this.stopped && this.thread == Thread.currentThread()) {
			if (this.active) {
				// Emulated key repeat: one step every 20 ms until keyReleased clears repeatAction.
				if (this.repeatAction != 0) {
					try {
						Thread.sleep(20L);
					} catch (InterruptedException ex) {
					}
					this.moveCursor(this.repeatAction, 1, false);
				} else {
					try {
						Thread.sleep(200L);
					} catch (InterruptedException ex2) {
					}
				}
			} else if (ScoreCanvas.mode == 5) {
				// 36 frames at 100 ms make one full spinner turn every 3.6 seconds.
				this.scrollPos = (this.scrollPos + 1) % 36;
				try {
					Thread.sleep(100L);
				} catch (InterruptedException ex3) {
				}
				this.repaint();
			} else if (ScoreCanvas.mode == 0 && this.locked) {
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException ex4) {
				}
				this.repaint();
			} else {
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException ex5) {
				}
			}
		}
	}

	@Override
	public final void hideNotify() {
		super.hideNotify();
		// Setting stopped ends run() on its next check. showNotify starts a fresh thread each time
		// the canvas is shown, and that ends any older one.
		this.stopped = true;
	}

	@Override
	public final void showNotify() {
		super.showNotify();
		// Cleared before the new thread starts so its first loop check passes.
		this.stopped = false;
		(this.thread = new Thread(this)).start();
	}

	/**
	 * Records where a drag starts; ignored while locked, outside scrolling views and on devices
	 * without pointer events.
	 */
	@Override
	public final void pointerPressed(final int pointerX, final int pointerY) {
		if (!this.locked && this.active && this.hasPointerEvents()) {
			this.pointerY = pointerY;
		}
	}

	@Override
	public final void pointerDragged(final int pointerX, final int pointerY) {
		if (!this.locked && this.active && this.hasPointerMotionEvents()) {
			// Dragging down scrolls toward the top (UP), dragging up toward the bottom; a move
			// shorter than one row gives 0 lines and leaves the anchor in place.
			int action = Canvas.UP;
			int lines;
			if (pointerY > this.pointerY) {
				// The drag distance is converted to whole rows. pointerY moves on by the rows
				// scrolled, so further drag events measure only what is left.
				lines = (pointerY - this.pointerY) / this.lineHeight;
			} else {
				action = Canvas.DOWN;
				lines = (this.pointerY - pointerY) / this.lineHeight;
			}
			this.pointerY += (action == Canvas.UP ? lines : -lines) * this.lineHeight;
			this.moveCursor(action, lines, false);
		}
	}

	/**
	 * Native key repeat moves the cursor one step per event; exceptions from the handler are
	 * swallowed.
	 */
	@Override
	public final void keyRepeated(final int key) {
		try {
			if (!this.locked && this.active && this.hasRepeatEvents()) {
				this.moveCursor(this.getGameAction(key), 1, false);
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Switches the card to a player. 0 opens the all-players card when there are several players;
	 * 1 to playerCount selects that player; any other number shows an alert.
	 */
	private final void selectPlayer(final int player) {
		if (player == 0) {
			if (ScoreCanvas.mode != 8 && GolfGame.instance.playerCount > 1) {
				showScreen(8, false);
				this.repaint();
			}
		} else if (GolfGame.instance.playerCount >= player) {
			// Players are numbered from 1 on keys and menus but stored 0-based.
			GolfGame.instance.currentPlayer = (byte) (player - 1);
			// The nett array follows the player so the nett view stays right after switching.
			if (this.scoreView == 1) {
				this.netScores = GolfGame.lookupNetScores(GolfGame.instance.currentPlayer, GolfGame.instance.handicaps[GolfGame.instance.currentPlayer], GolfGame.instance.scoreLimit);
			}
			// From the all-players card a chosen player opens the one-player card; otherwise the
			// tee data is reloaded for the new player.
			if (ScoreCanvas.mode == 8) {
				showScreen(1, false);
				this.repaint();
			} else {
				this.teeName = GolfGame.instance.tees[GolfGame.instance.currentPlayer];
				this.reloadCourseData();
				// When the header rows naming the player have scrolled off, an alert reports the
				// switch; the alert returns to this canvas, which repaints.
				if (this.scrollPos > 2) {
					final StringBuffer sb = new StringBuffer();
					sb.append("Switching to Player ").append(player);
					TJBMidlet.showAlert("", sb.toString(), this, 1000, AlertType.INFO);
				} else {
					this.repaint();
				}
			}
		} else {
			TJBMidlet.showAlert("", new StringBuffer("Player ").append(player).append(" not playing in this round").toString(), this, 1500, AlertType.INFO);
		}
	}

	@Override
	public final void keyReleased(final int key) {
		this.repeatAction = 0;
	}

	/**
	 * Main key handler. Modes 5 and 7 ignore keys; elsewhere '#' toggles the lock, '*' toggles a
	 * per-mode view, and other keys score, select players or tees, or scroll. Any exception is
	 * swallowed.
	 */
	@Override
	public final void keyPressed(int key) {
		if (ScoreCanvas.mode == 5 || ScoreCanvas.mode == 7) {
			return;
		}
		try {
			// '#' toggles the key lock. Locking also arms keyLockArmed, which the
			// next recorded score passes on and then clears.
			if (key == Canvas.KEY_POUND) {
				// Unlocking returns to row 1; locking moves to row 0 so the unlock hint is the
				// first row.
				if (this.locked) {
					this.locked = false;
					this.scrollPos = 1;
					this.repaint();
				} else {
					ScoreCanvas.keyLockArmed = true;
					this.locked = true;
					this.scrollPos = 0;
					this.repaint();
				}
				return;
			}
			if (this.locked) {
				return;
			}
			// The meaning of '*' depends on the mode.
			if (key == Canvas.KEY_STAR) {
				// Statistics view: '*' switches between statistics and rankings, resets to row 1
				// when entering rankings, and recomputes layout because the row count differs.
				if (ScoreCanvas.mode == 4) {
					if (this.rankingsMode) {
						this.rankingsMode = false;
					} else {
						this.scrollPos = 1;
						this.rankingsMode = true;
					}
					this.computeLayout();
					this.selectFont(ScoreCanvas.mode);
					final StringBuffer sb = new StringBuffer();
					sb.append("Switching to ").append(this.rankingsMode ? "Rankings" : "Statistics");
					TJBMidlet.showAlert("", sb.toString(), this, 500, AlertType.INFO);
					return;
				}
				// Score entry and the cards rebuild through showScreen with force because the mode
				// number stays the same.
				if (ScoreCanvas.mode == 0) {
					ScoreCanvas.statsMode = !ScoreCanvas.statsMode;
					showScreen(ScoreCanvas.mode, true);
					this.repaint();
					return;
				}
				if (ScoreCanvas.mode == 1) {
					ScoreCanvas.statsMode = !ScoreCanvas.statsMode;
					showScreen(ScoreCanvas.mode, true);
					this.repaint();
					return;
				}
				// On the all-players card the stats view always uses the one-player card, so the
				// mode changes to 1.
				if (ScoreCanvas.mode == 8) {
					ScoreCanvas.statsMode = !ScoreCanvas.statsMode;
					ScoreCanvas.mode = 1;
					showScreen(ScoreCanvas.mode, true);
					this.repaint();
				} else if (ScoreCanvas.mode == 3) {
					// On side game results '*' switches between team and individual views.
					this.toggleTeam();
				}
			} else {
				switch (ScoreCanvas.mode) {
					case 0: {
						final byte idx = digitValue(key);
						// digitValue returns -1 for non-digit keys, so those are treated as
						// navigation. Left (2) and right (5) instead adjust the score, the stat or
						// the pick-up when arrow scoring (no keypad) is on.
						if (idx == -1 && this.getGameAction(key) > 0) {
							final int action = this.getGameAction(key);
							if (GolfGame.instance.noKeypad && (action == Canvas.LEFT || action == Canvas.RIGHT)) {
								int m = 1;
								if (action == Canvas.LEFT) {
									m = -1;
								}
								if (ScoreCanvas.statsMode) {
									// idx is -1 here; the step m of -1 or +1 changes the stat on
									// the selected row.
									GolfGame.instance.cycleHoleStat(this.scrollPos, idx, m);
								} else if (ScoreCanvas.pickUpMode) {
									// A pick-up toggle also records a zero score so totals are
									// recomputed.
									GolfGame.instance.togglePickedUp(GolfGame.instance.currentPlayer);
									GolfGame.instance.recordScore((byte) 0, this.pars[GolfGame.instance.currentHole], this.strokeIndex[GolfGame.instance.currentHole], false, false, true);
								} else {
									GolfGame.instance.recordScore((byte) m, this.pars[GolfGame.instance.currentHole], this.strokeIndex[GolfGame.instance.currentHole], false, true, false);
								}
								this.repaint();
							} else {
								this.moveCursor(this.getGameAction(key), 1, false);
							}
							return;
						}
						if (ScoreCanvas.statsMode) {
							GolfGame.instance.cycleHoleStat(this.scrollPos, idx, 0);
							this.repaint();
							return;
						}
						if (ScoreCanvas.pickUpMode) {
							GolfGame.instance.togglePickedUp(GolfGame.instance.currentPlayer);
							GolfGame.instance.recordScore((byte) 0, this.pars[GolfGame.instance.currentHole], this.strokeIndex[GolfGame.instance.currentHole], false, false, true);
							this.repaint();
							return;
						}
						// Digits record a score for the current hole; a 0 key records 0. The lock
						// flag is passed once and cleared.
						if (idx != -1) {
							GolfGame.instance.recordScore(idx, this.pars[GolfGame.instance.currentHole], this.strokeIndex[GolfGame.instance.currentHole], ScoreCanvas.keyLockArmed, false, false);
							ScoreCanvas.keyLockArmed = false;
							this.repaint();
						}
						break;
					}
					case 1:
					case 8: {
						if (ScoreCanvas.statsMode) {
							this.moveCursor(this.getGameAction(key), 1, true);
							return;
						}
						// On the cards keys 0 to 4 select players through selectPlayer.
						switch (key) {
							case Canvas.KEY_NUM0:
							case Canvas.KEY_NUM1:
							case Canvas.KEY_NUM2:
							case Canvas.KEY_NUM3:
							case Canvas.KEY_NUM4:
								this.selectPlayer(digitValue(key));
								break;
							default: {
								final int action = this.getGameAction(key);
								// Left and right cycle players on the one-player card. Left:
								// player index 0 wraps to playerCount, otherwise the 0-based index
								// equals the previous player's number, so P3 goes to P2.
								if (ScoreCanvas.mode == 1 && (action == Canvas.LEFT || action == Canvas.RIGHT)) {
									if (action == Canvas.LEFT) {
										byte player = GolfGame.instance.currentPlayer;
										if (player == 0) {
											player = GolfGame.instance.playerCount;
										}
										this.selectPlayer(player);
									} else if (action == Canvas.RIGHT) {
										// Right: index + 2 is the next player's number; past the
										// last it wraps to 1, so P4 of 4 goes to P1.
										int player2 = GolfGame.instance.currentPlayer + 2;
										if (player2 > GolfGame.instance.playerCount) {
											player2 = 1;
										}
										this.selectPlayer(player2);
									}
								} else {
									this.moveCursor(action, 1, true);
								}
								break;
							}
						}
						break;
					}
					case 2: {
						// 49, 50 and 51 are KEY_NUM1 to KEY_NUM3. Arrows are turned into those
						// keys so they cycle tees: right goes normal, lady, medal, normal; left
						// goes the other way.
						if (key != 49 && key != 50 && key != 51) {
							final int action = this.getGameAction(key);
							if (action == Canvas.LEFT) {
								if (this.teeName.equals("normal")) {
									key = 51;
								} else if (this.teeName.equals("lady")) {
									key = 49;
								} else if (this.teeName.equals("medal")) {
									key = 50;
								}
							} else if (action == Canvas.RIGHT) {
								if (this.teeName.equals("normal")) {
									key = 50;
								} else if (this.teeName.equals("lady")) {
									key = 51;
								} else if (this.teeName.equals("medal")) {
									key = 49;
								}
							}
						}
						// Each tee key reloads pars, stroke indexes, distances and colors for the
						// new tee.
						switch (key) {
							case Canvas.KEY_NUM1:
								this.teeName = "normal";
								this.reloadCourseData();
								this.repaint();
								return;
							case Canvas.KEY_NUM2:
								this.teeName = "lady";
								this.reloadCourseData();
								this.repaint();
								return;
							case Canvas.KEY_NUM3:
								this.teeName = "medal";
								this.reloadCourseData();
								this.repaint();
								return;
							default:
								this.moveCursor(this.getGameAction(key), 1, true);
								return;
						}
					}
					// Side game results, statistics and sidebets only scroll.
					case 3:
					case 4:
					case 6:
						this.moveCursor(this.getGameAction(key), 1, true);
						return;
					default:
						break;
				}
			}
		} catch (Throwable t) {
		}
	}

	/**
	 * Handles every menu command by identity, checked in order; side game commands created at
	 * runtime are matched last by their label.
	 */
	public final void commandAction(final Command cmd, final Displayable disp) {
		// While locked only KeyLock unlocks; any other command moves to row 0 so the unlock hint
		// shows.
		if (this.locked) {
			if (cmd == this.cmdKeyLock) {
				this.locked = false;
				this.scrollPos = 1;
				this.repaint();
			} else {
				this.scrollPos = 0;
				this.repaint();
			}
			return;
		}
		// Locking from the menu arms keyLockArmed just like the '#' key.
		if (cmd == this.cmdKeyLock) {
			ScoreCanvas.keyLockArmed = true;
			this.locked = true;
			this.scrollPos = 0;
			this.repaint();
			return;
		}
		if (cmd == ScoreSetupForm.exitCommand) {
			TJBMidlet.instance.cleanup();
			return;
		}
		// The start screen's image is released before leaving it.
		if (cmd == ScoreSetupForm.startCommand) {
			this.image = null;
			TJBMidlet.showHome();
			return;
		}
		if (cmd == ScoreSetupForm.backCommand) {
			// In a live round (roundIndex 0) Back returns to the score entry screen and resets
			// the player and view flags. Otherwise it leaves for the menu.
			if (GolfGame.instance.roundIndex == 0 && (ScoreCanvas.mode == 1 || ScoreCanvas.mode == 8 || ScoreCanvas.mode == 6 || ScoreCanvas.mode == 3)) {
				ScoreCanvas.statsMode = false;
				ScoreCanvas.pickUpMode = false;
				GolfGame.instance.currentPlayer = 0;
				showScreen(0, false);
				this.repaint();
			} else if (GolfGame.instance.roundIndex == 0 && ((ScoreCanvas.mode == 0 && ScoreCanvas.statsMode) || (ScoreCanvas.mode == 0 && ScoreCanvas.pickUpMode))) {
				// Leaving stats or pick-up entry goes back to plain entry in the same mode, so
				// force is needed.
				ScoreCanvas.statsMode = false;
				ScoreCanvas.pickUpMode = false;
				GolfGame.instance.currentPlayer = 0;
				showScreen(0, true);
				this.repaint();
			} else if (GolfGame.instance.roundIndex == 1 && ScoreCanvas.mode == 3) {
				// When roundIndex is 1, Back from side game results returns to the one-player
				// card.
				ScoreCanvas.statsMode = false;
				GolfGame.instance.currentPlayer = 0;
				showScreen(1, false);
				this.repaint();
			} else {
				GolfMenu.showScreen(new GolfMenu(-1));
			}
			return;
		}
		// Cycles the stored font for this mode, then recomputes metrics from it.
		if (cmd == ScoreSetupForm.textSizeCommand) {
			GolfGame.instance.cycleFont(ScoreCanvas.mode);
			this.selectFont(ScoreCanvas.mode);
			this.repaint();
			return;
		}
		// Help text is chosen by mode and sub-mode and shown until dismissed.
		if (cmd == ScoreSetupForm.helpCommand) {
			final StringBuffer sb = new StringBuffer();
			String s = null;
			switch (ScoreCanvas.mode) {
				case 1: {
					if (ScoreCanvas.statsMode) {
						s = "Show Stats";
						sb.append("# -KeyLock\n\nNote: Only Ply1's extra stats are recorded");
						break;
					}
					s = "Show Scores";
					sb.append("# -KeyLock\n<> -Switch Plys\n0 -Show All Players\n1 -Player1\n2 -Player2\n3 -Player3\n4 -Player4");
					break;
				}
				case 0: {
					if (ScoreCanvas.statsMode) {
						s = "Keep Stats";
						sb.append("* -Enter Scores\n# -KeyLock\n<> -Arrow keys to change holes\n\nYou can only enter extra stats for Ply1");
						break;
					}
					if (ScoreCanvas.pickUpMode) {
						s = "Ring Hole";
						sb.append("0-9 to toggle picked up status\n<> -Arrow keys to change holes\nUp and Down to change player");
						break;
					}
					s = "Keep Card";
					sb.append("0-9 -To Score\n* -Enter Stats\n# -KeyLock\nArrow keys to change holes & players");
					break;
				}
				case 2: {
					s = "Show Course";
					sb.append("# -KeyLock\n<> -Switch Tee\n1 -Normal Tee\n2 -Ladies Tee\n3 -Medal Tee");
					break;
				}
				case 8: {
					if (ScoreCanvas.statsMode) {
						s = "Show Stats";
						sb.append("# -KeyLock\n\nNote: Only Ply1's extra stats are recorded");
						break;
					}
					s = "Show Scores";
					sb.append("# -KeyLock\n<> -Switch Plys\n0 -Show All Players\n1 -Player1\n2 -Player2\n3 -Player3\n4 -Player4");
					break;
				}
				case 6: {
					s = "Sidebet";
					sb.append("# -KeyLock");
					break;
				}
				case 3: {
					s = "Sidegames";
					sb.append("# -KeyLock\n* -Switch between Team and Individual match results");
					break;
				}
				case 4: {
					s = "Your Stats";
					if (this.rankingsMode) {
						sb.append("* -Statistics\n\nUse the menu option 'RELOAD' to download your latest rankings. Rankings are calculated weekly.");
						break;
					}
					sb.append("* -Rankings\n\nUse the menu option 'RELOAD' to download your latest Statistics.");
					break;
				}
				default:
					break;
			}
			TJBMidlet.showAlert(s, sb.toString(), this, Alert.FOREVER, AlertType.INFO);
			return;
		}
		if (cmd == this.cmdGrossNett || cmd == this.cmdGrossNettPts) {
			// Cycling: Gross/Nett goes 0, 1, 0; Gross/Nett/Pts goes 0, 1, 2, 0. Example: scoreView
			// 1 with Gross/Nett becomes 2, which is over 1, so 0.
			++this.scoreView;
			if (cmd == this.cmdGrossNett && this.scoreView > 1) {
				this.scoreView = 0;
			}
			if (cmd == this.cmdGrossNettPts && this.scoreView > 2) {
				this.scoreView = 0;
			}
			if (this.scoreView == 1) {
				this.netScores = GolfGame.lookupNetScores(GolfGame.instance.currentPlayer, GolfGame.instance.handicaps[GolfGame.instance.currentPlayer], GolfGame.instance.scoreLimit);
			} else {
				this.netScores = null;
			}
			// When row 1, which names the view, is off screen, an alert announces the switch
			// instead of a plain repaint.
			if (this.scrollPos > 1) {
				String s2;
				if (this.scoreView == 1) {
					s2 = "Switching to Nett";
				} else if (this.scoreView == 2) {
					s2 = "Switching to Points";
				} else {
					s2 = "Switching to Gross";
				}
				TJBMidlet.showAlert("", s2, this, 500, AlertType.INFO);
			} else {
				this.repaint();
			}
			return;
		}
		if (cmd == this.cmdScoreMode || cmd == this.cmdStatsMode) {
			ScoreCanvas.statsMode = !ScoreCanvas.statsMode;
			showScreen(ScoreCanvas.mode, true);
			this.repaint();
			return;
		}
		if (cmd == this.cmdLimitGross) {
			GolfMenu.showScreen(new ScoreSetupForm(16));
			return;
		}
		// Show Scores and Show Stats open the all-players card when more than one player plays;
		// showScreen then turns it into mode 1 if statsMode is set.
		if (cmd == this.cmdShowScores || cmd == this.cmdShowStats) {
			if (GolfGame.instance.playerCount > 1) {
				ScoreCanvas.mode = 8;
			} else {
				ScoreCanvas.mode = 1;
			}
			showScreen(ScoreCanvas.mode, true);
			this.repaint();
			return;
		}
		// Entering scores or stats always leaves the picked-up entry screen.
		if (cmd == this.cmdEnterScores || cmd == this.cmdEnterStats) {
			ScoreCanvas.pickUpMode = false;
			ScoreCanvas.mode = 0;
			showScreen(ScoreCanvas.mode, true);
			this.repaint();
			return;
		}
		if (cmd == this.cmdDouble) {
			GolfMenu.showScreen(new ScoreSetupForm(14));
			return;
		}
		if (cmd == this.cmdPress) {
			GolfMenu.showScreen(new ScoreSetupForm(15));
			return;
		}
		// Picked-Up switches score entry into its pick-up variant.
		if (cmd == this.cmdPickedUp) {
			ScoreCanvas.pickUpMode = true;
			ScoreCanvas.mode = 0;
			showScreen(ScoreCanvas.mode, true);
			this.repaint();
			return;
		}
		// Shows the course description, or a fixed message when it is blank.
		if (cmd == this.cmdDescription) {
			TJBMidlet.showAlert(GolfGame.instance.courseTitle, GolfGame.isBlank(GolfGame.instance.courseDescription) ? "No description entered for this course" : GolfGame.instance.courseDescription, this, Alert.FOREVER, AlertType.INFO);
			return;
		}
		if (cmd == this.cmdPostCard) {
			GolfMenu.handleWeb(null, null, true);
			return;
		}
		// Starts request 4 with this canvas passed in for return; the rankings and statistics
		// values are read from GolfGame when painted.
		if (cmd == ScoreSetupForm.reloadCommand) {
			TJBMidlet.instance.startRequest(4, this, 10);
			return;
		}
		if (cmd == this.cmdSidebets) {
			showScreen(6, false);
			this.repaint();
			return;
		}
		if (cmd == this.cmdShowPlys0) {
			this.selectPlayer(0);
			return;
		}
		if (cmd == this.cmdShowPly1) {
			this.selectPlayer(1);
			return;
		}
		if (cmd == this.cmdShowPly2) {
			this.selectPlayer(2);
			return;
		}
		if (cmd == this.cmdShowPly3) {
			this.selectPlayer(3);
			return;
		}
		if (cmd == this.cmdShowPly4) {
			this.selectPlayer(4);
			return;
		}
		if (cmd == this.cmdSidebets) {
			showScreen(6, false);
			this.repaint();
			return;
		}
		if (cmd == this.cmdSidebets) {
			showScreen(6, false);
			this.repaint();
			return;
		}
		if (cmd == this.cmdShowIndividuals || cmd == this.cmdShowTeams) {
			this.toggleTeam();
			return;
		}
		if (cmd == this.cmdShowGames) {
			showScreen(3, false);
			this.repaint();
			return;
		}
		// Runtime side game commands carry the game's name as label; the first game whose name
		// matches is selected, and mode is set to -1 so showScreen rebuilds mode 3.
		for (int j = 0; j < 7; ++j) {
			if (GolfGame.instance.sideGames[j] != null && cmd.getLabel().equals(GameScorer.getGameName(GolfGame.instance.sideGames[j].gameType, false))) {
				this.selectedIndex = j;
				ScoreCanvas.mode = -1;
				showScreen(3, false);
				this.repaint();
				return;
			}
		}
	}

	/**
	 * Clears to white and draws the current view. Most views loop over logical rows scrollPos + k
	 * for k below visibleRows and up to maxScroll, advancing rowY by lineHeight + 1 per row.
	 */
	public final void paint(final Graphics g) {
		g.setColor(16777215);
		g.fillRect(0, 0, this.screenWidth, this.screenHeight);
		g.setStrokeStyle(Graphics.SOLID);
		// Start screen: only the image, at the offsets worked out in showScreen.
		if (ScoreCanvas.mode == 7) {
			g.setColor(0);
			g.drawImage(this.image, this.charWidth, this.lineHeight, Graphics.TOP | Graphics.LEFT);
			return;
		}
		if (ScoreCanvas.mode == 5) {
			g.setColor(0);
			g.setFont(GolfGame.instance.getFont(ScoreCanvas.mode));
			g.drawArc(this.colX, this.rowY, this.charWidth, this.charWidth, 0, 360);
			// The two wedges are opposite quarter circles turned 10 degrees clockwise per frame.
			// Example: frame 9 gives a = -90, so the wedges cover 0..90 and 180..270 degrees.
			final int a = -(this.scrollPos * 360 / 36);
			g.fillArc(this.colX, this.rowY, this.charWidth, this.charWidth, a + 90, 90);
			g.fillArc(this.colX, this.rowY, this.charWidth, this.charWidth, a + 270, 90);
			g.drawString("scorecard.example", this.screenWidth / 2, this.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
			return;
		}
		// Row and column cursors restart at the top left for the row loops.
		this.rowY = 0;
		this.colX = 0;
		g.setFont(GolfGame.instance.getFont(ScoreCanvas.mode));
		if (ScoreCanvas.mode == 4) {
			// Statistics view: logical rows map to labelled lines, each picking a label length
			// from charsPerRow.
			for (int k = 0; k < this.visibleRows && this.scrollPos + k <= this.maxScroll; ++k) {
				this.colX = this.leftMargin;
				int i = this.scrollPos + k;
				// Row 0 exists only while locked, since scrolling up stops at row 1.
				if (i == 0) {
					this.drawUnlockHint(g, this.charsPerRow);
				} else {
					// Rankings skip the breakdown rows and the best-score row
					if (this.rankingsMode) {
						if (i >= 2) {
							i += 6;
						}
						if (i >= 9) {
							i += 2;
						}
						if (i >= 30) {
							++i;
						}
					}
					// Example for the rankings mapping above: row 3 becomes 9, then 11, so it
					// shows the PAR3 ranking.
					switch (i) {
						case 1:
							if (this.charsPerRow >= 15) {
								this.textBuffer.append("NO. ROUNDS: ");
							} else if (this.charsPerRow >= 12) {
								this.textBuffer.append("ROUNDS: ");
							} else {
								this.textBuffer.append("CARDS:");
								if (this.charsPerRow >= 11) {
									this.textBuffer.append(" ");
								}
							}
							// statValues and statCounts hold the statistics values; rankings rows
							// read statRankings instead, and percentage values get a "%" suffix
							// only in the statistics view.
							this.textBuffer.append(GolfGame.instance.statValues[0]);
							this.drawCellText(g, this.textBuffer.toString(), 0, 16777215, false);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 2:
							this.textBuffer.append("BREAKDOWN");
							this.drawCellText(g, this.textBuffer.toString(), 161478240, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 3:
							if (this.charsPerRow >= 12) {
								this.textBuffer.append("EAGLES: ");
							} else {
								this.textBuffer.append("EAGLE: ");
							}
							this.textBuffer.append(GolfGame.instance.statCounts[0]);
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 4:
							if (this.charsPerRow >= 11) {
								this.textBuffer.append("BIRDIES: ");
							} else if (this.charsPerRow >= 10) {
								this.textBuffer.append("BIRDIE: ");
							} else {
								this.textBuffer.append("B'DIE:");
								if (this.charsPerRow >= 9) {
									this.textBuffer.append(" ");
								}
							}
							this.textBuffer.append(GolfGame.instance.statCounts[1]);
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 5:
							this.textBuffer.append("PARS: ");
							this.textBuffer.append(GolfGame.instance.statCounts[2]);
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 6:
							if (this.charsPerRow >= 11) {
								this.textBuffer.append("BOGEYS: ");
							} else {
								this.textBuffer.append("BOGEY: ");
							}
							this.textBuffer.append(GolfGame.instance.statCounts[3]);
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 7:
							this.drawCellText(g, "", 13056, 16777215, false);
							break;
						case 8:
							this.textBuffer.append("AVERAGES");
							this.drawCellText(g, this.textBuffer.toString(), 161478240, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 9:
							if (this.charsPerRow >= 11) {
								this.textBuffer.append("GROSS: ");
							} else if (this.charsPerRow >= 10) {
								this.textBuffer.append("GROSS:");
							} else {
								this.textBuffer.append("TTL:");
							}
							this.textBuffer.append(GolfGame.instance.statValues[1]);
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 10:
							if (this.charsPerRow >= 10) {
								this.textBuffer.append("NETT: ");
							} else {
								this.textBuffer.append("NETT:");
							}
							this.textBuffer.append(GolfGame.instance.statValues[2]);
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 11:
							this.textBuffer.append("PAR3: ");
							this.textBuffer.append(this.rankingsMode ? GolfGame.instance.statRankings[0] : GolfGame.instance.statValues[3]);
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 12:
							this.textBuffer.append("PAR4: ");
							this.textBuffer.append(this.rankingsMode ? GolfGame.instance.statRankings[1] : GolfGame.instance.statValues[4]);
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 13:
							this.textBuffer.append("PAR5: ");
							this.textBuffer.append(this.rankingsMode ? GolfGame.instance.statRankings[2] : GolfGame.instance.statValues[5]);
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 14:
							this.drawCellText(g, "", 13056, 16777215, false);
							break;
						case 15:
							this.textBuffer.append("PUTTING");
							this.drawCellText(g, this.textBuffer.toString(), 161478240, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 16:
							this.textBuffer.append("AVG: ");
							this.textBuffer.append(this.rankingsMode ? GolfGame.instance.statRankings[3] : GolfGame.instance.statValues[6]);
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 17:
							if (this.charsPerRow >= 17) {
								this.textBuffer.append("PER ROUND:");
								if (this.charsPerRow >= 18) {
									this.textBuffer.append(" ");
								}
							} else if (this.charsPerRow >= 12) {
								this.textBuffer.append("/ROUND:");
								if (this.charsPerRow >= 13) {
									this.textBuffer.append(" ");
								}
							} else {
								this.textBuffer.append("/RND:");
								if (this.charsPerRow >= 11) {
									this.textBuffer.append(" ");
								}
							}
							this.textBuffer.append(this.rankingsMode ? GolfGame.instance.statRankings[4] : GolfGame.instance.statValues[7]);
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 18:
							if (this.charsPerRow >= 14) {
								this.textBuffer.append("3+ AVOID:");
								if (this.charsPerRow >= 15) {
									this.textBuffer.append(" ");
								}
							} else if (this.charsPerRow >= 12) {
								this.textBuffer.append("3+ AVD:");
								if (this.charsPerRow >= 13) {
									this.textBuffer.append(" ");
								}
							} else {
								this.textBuffer.append("3+AVD:");
							}
							if (this.rankingsMode) {
								this.textBuffer.append(GolfGame.instance.statRankings[5]);
							} else {
								this.textBuffer.append(GolfGame.instance.statValues[8]);
								this.textBuffer.append("%");
							}
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 19:
							this.drawCellText(g, "", 13056, 16777215, false);
							break;
						case 20:
							this.textBuffer.append("GREENSIDE: ");
							this.drawCellText(g, this.textBuffer.toString(), 161478240, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 21:
							if (this.charsPerRow >= 16) {
								this.textBuffer.append("SANDSAVES: ");
							} else if (this.charsPerRow >= 13) {
								this.textBuffer.append("SSAVES: ");
							} else {
								this.textBuffer.append("SSAVE:");
								if (this.charsPerRow >= 12) {
									this.textBuffer.append(" ");
								}
							}
							if (this.rankingsMode) {
								this.textBuffer.append(GolfGame.instance.statRankings[6]);
							} else {
								this.textBuffer.append(GolfGame.instance.statValues[9]);
								this.textBuffer.append("%");
							}
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 22:
							if (this.charsPerRow >= 17) {
								this.textBuffer.append("SCRAMBLING: ");
							} else if (this.charsPerRow >= 14) {
								this.textBuffer.append("SCRMBLES:");
								if (this.charsPerRow >= 15) {
									this.textBuffer.append(" ");
								}
							} else {
								this.textBuffer.append("SCRAMB:");
								if (this.charsPerRow >= 13) {
									this.textBuffer.append(" ");
								}
							}
							if (this.rankingsMode) {
								this.textBuffer.append(GolfGame.instance.statRankings[7]);
							} else {
								this.textBuffer.append(GolfGame.instance.statValues[10]);
								this.textBuffer.append("%");
							}
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 23:
							if (this.charsPerRow >= 18) {
								this.textBuffer.append("BIRDIE CONV: ");
							} else if (this.charsPerRow >= 15) {
								this.textBuffer.append("B'DIE CNV:");
								if (this.charsPerRow >= 16) {
									this.textBuffer.append(" ");
								}
							} else if (this.charsPerRow >= 12) {
								this.textBuffer.append("B.CONV:");
								if (this.charsPerRow >= 13) {
									this.textBuffer.append(" ");
								}
							} else {
								this.textBuffer.append("BCONV:");
							}
							if (this.rankingsMode) {
								this.textBuffer.append(GolfGame.instance.statRankings[8]);
							} else {
								this.textBuffer.append(GolfGame.instance.statValues[11]);
								this.textBuffer.append("%");
							}
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 24:
							this.drawCellText(g, "", 13056, 16777215, false);
							break;
						case 25:
							if (this.charsPerRow >= 12) {
								this.textBuffer.append("TEE TO GREEN");
							} else {
								this.textBuffer.append("TEE>GREEN");
							}
							this.drawCellText(g, this.textBuffer.toString(), 161478240, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 26:
							if (this.charsPerRow >= 11) {
								this.textBuffer.append("FHIT: ");
							} else {
								this.textBuffer.append("FH: ");
							}
							if (this.rankingsMode) {
								this.textBuffer.append(GolfGame.instance.statRankings[9]);
							} else {
								this.textBuffer.append(GolfGame.instance.statValues[12]);
								this.textBuffer.append("%");
							}
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 27:
							if (this.charsPerRow >= 13) {
								this.textBuffer.append("L.ROUGH:");
								if (this.charsPerRow >= 14) {
									this.textBuffer.append(" ");
								}
							} else {
								this.textBuffer.append("LRGH:");
								if (this.charsPerRow >= 11) {
									this.textBuffer.append(" ");
								}
							}
							if (this.rankingsMode) {
								this.textBuffer.append(GolfGame.instance.statRankings[10]);
							} else {
								this.textBuffer.append(GolfGame.instance.statValues[13]);
								this.textBuffer.append("%");
							}
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 28:
							if (this.charsPerRow >= 13) {
								this.textBuffer.append("R.ROUGH:");
								if (this.charsPerRow >= 14) {
									this.textBuffer.append(" ");
								}
							} else {
								this.textBuffer.append("RRGH:");
								if (this.charsPerRow >= 11) {
									this.textBuffer.append(" ");
								}
							}
							if (this.rankingsMode) {
								this.textBuffer.append(GolfGame.instance.statRankings[11]);
							} else {
								this.textBuffer.append(GolfGame.instance.statValues[14]);
								this.textBuffer.append("%");
							}
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 29:
							this.textBuffer.append("GIR: ");
							if (this.rankingsMode) {
								this.textBuffer.append(GolfGame.instance.statRankings[12]);
							} else {
								this.textBuffer.append(GolfGame.instance.statValues[15]);
								this.textBuffer.append("%");
							}
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 30:
							if (this.charsPerRow > 13) {
								this.textBuffer.append("PENALTIES: ");
							} else {
								this.textBuffer.append("PENALTY:");
								if (this.charsPerRow > 11) {
									this.textBuffer.append(" ");
								}
							}
							this.textBuffer.append(GolfGame.instance.statValues[16]);
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 31:
							if (this.rankingsMode) {
								this.textBuffer.append(" ");
							} else {
								if (this.charsPerRow >= 15) {
									this.textBuffer.append("BEST SCORE: ");
								} else {
									this.textBuffer.append("BEST: ");
								}
								this.textBuffer.append(GolfGame.instance.statCounts[4]);
							}
							this.drawCellText(g, this.textBuffer.toString(), 0, 16777215, false);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 32:
							this.drawCellText(g, "", 13056, 16777215, false);
							break;
						case 33:
							this.drawCellText(g, "KEYS..", 3368499, 16777215, false);
							break;
						case 34:
							if (this.rankingsMode) {
								this.drawCellText(g, "* STATS", 10079385, 0, false);
								break;
							}
							this.drawCellText(g, "* RANKINGS", 10079385, 0, false);
							break;
						case 35:
							this.drawCellText(g, "# KEYLOCK", 6723942, 0, false);
							break;
						default:
							break;
					}
				}
				// Every row advances by the same height, even empty ones, so row positions stay in
				// step with the logical index.
				this.rowY += this.lineHeight + 1;
			}
			return;
		}
		// Course card: rows 1 to 6 summarize the course, 7 is the column header, 8 to 16 holes 1
		// to 9, 17 and 18 front par and distance, 19 to 27 holes 10 to 18, 28 and 29 back totals,
		// 30 to 36 key help.
		if (ScoreCanvas.mode == 2) {
			for (int k = 0; k < this.visibleRows && this.scrollPos + k <= this.maxScroll; ++k) {
				this.colX = this.leftMargin;
				final int i = this.scrollPos + k;
				if (i == 0) {
					this.drawUnlockHint(g, this.charsPerRow);
				} else {
					switch (i) {
						case 1:
							this.drawCellText(g, GolfGame.instance.courseTitle, 0, 16777215, false);
							break;
						case 2:
							switch (GolfGame.instance.courseUnit) {
								case 1:
									this.textBuffer.append("METRES: ");
									break;
								case 2:
									this.textBuffer.append("FEET: ");
									break;
								default:
									this.textBuffer.append("YARDS: ");
									break;
							}
							// Entries 18 and 19 are summed as the whole course distance;
							// courseUnit picks the unit label.
							this.textBuffer.append(this.distances[18] + this.distances[19]);
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 3:
							this.textBuffer.append("PAR: ");
							this.textBuffer.append(this.pars[18] + this.pars[19]);
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 4:
							this.textBuffer.append("RATING: ");
							this.textBuffer.append(GolfGame.instance.getRating(this.teeName));
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 5:
							this.textBuffer.append("SLOPE: ");
							this.textBuffer.append(GolfGame.instance.getSlope(this.teeName));
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, false);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 6:
							this.textBuffer.append("TEE: ");
							this.textBuffer.append(this.teeName.toUpperCase());
							this.drawCellText(g, this.textBuffer.toString(), this.teeBackground, this.teeForeground, false);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 7:
							// Headers appear only for columns that fit, matching the cells
							// drawPlayerRow draws.
							if (this.colCount >= 1) {
								this.drawBoxedCell(g, "H", this.columnWidth, 16777215, 0, 0);
							}
							if (this.colCount >= 2) {
								this.drawBoxedCell(g, "P", this.columnWidth, 16777215, 0, 0);
							}
							if (this.colCount >= 3) {
								this.drawBoxedCell(g, "SI", this.columnWidth, 16777215, 0, 0);
							}
							if (this.colCount >= 4) {
								this.drawBoxedCell(g, "DIS", this.columnWidth, 16777215, 0, 0);
								break;
							}
							break;
						case 17:
						case 28:
							this.textBuffer.append("PAR: ");
							this.textBuffer.append(Integer.toString((i == 17) ? this.pars[18] : this.pars[19]));
							this.drawCellText(g, this.textBuffer.toString(), 0, 16777215, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 18:
						case 29:
							this.textBuffer.append("DIST: ");
							this.textBuffer.append(Integer.toString((i == 18) ? this.distances[18] : this.distances[19]));
							this.drawCellText(g, this.textBuffer.toString(), 0, 16777215, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 30:
							this.drawCellText(g, "", 13056, 16777215, false);
							break;
						case 31:
							this.drawCellText(g, "KEYS..", 3368499, 16777215, false);
							break;
						case 32:
							this.drawCellText(g, "# KEYLOCK", 6723942, 0, false);
							break;
						case 33:
							this.drawCellText(g, "< > SWITCH TEE", 10079385, 0, false);
							break;
						case 34:
							this.drawCellText(g, "1 NORMAL TEE", 13434828, 0, false);
							break;
						case 35:
							this.drawCellText(g, "2 LADIES TEE", 16777215, 0, false);
							break;
						case 36:
							this.drawCellText(g, "3 MEDAL TEE", 16777215, 0, false);
							break;
						default:
							// Rows 8 to 16 map to holes 0 to 8 (i - 8) and rows 19 to 27 to holes
							// 9 to 17 (i - 10), skipping the two front total rows.
							this.drawPlayerRow(g, (i < 17) ? (i - 8) : (i - 10), this.colCount);
							break;
					}
				}
				this.rowY += this.lineHeight + 1;
			}
			return;
		}
		if (ScoreCanvas.mode == 8) {
			// Totals are refreshed before drawing so the card reflects the latest entries.
			GolfGame.instance.refreshScores();
			String split = "=";
			if (this.charsPerRow >= 18) {
				split = " = ";
			}
			// Columns left after one per player are used for the hole, par and stroke index
			// columns.
			final int emptyCols = this.colCount - GolfGame.instance.playerCount;
			// Header rows: 1 is the title, then two rows per player from row 2 up to offset - 1.
			// Example: 3 players give offset 8.
			final int offset = 2 + GolfGame.instance.playerCount * 2;
			for (int k = 0; k < this.visibleRows && this.scrollPos + k <= this.maxScroll; ++k) {
				this.colX = this.leftMargin;
				final int j = this.scrollPos + k;
				if (j == 0) {
					this.drawUnlockHint(g, this.charsPerRow);
				} else if (j == 1) {
					this.textBuffer.append("SCORES");
					if (this.scoreView == 1) {
						this.textBuffer.append(" (NETT)");
					} else if (this.scoreView == 2) {
						this.textBuffer.append(" (POINTS)");
					}
					this.drawCellText(g, this.textBuffer.toString(), 0, 16777215, true);
					this.textBuffer.delete(0, this.textBuffer.length());
				} else if (j < offset) {
					// Even rows in the block name a player and odd rows give that player's total.
					// Example: row 5 gives idx 3, player 1, so a total row.
					final int idx = j - 2;
					int player = 0;
					if (idx > 0) {
						player = idx / 2;
					}
					// Each total shows the whole-round figure, then "front+back" on wide screens,
					// in the view chosen by scoreView.
					if (idx % 2 == 0) {
						this.textBuffer.append("P");
						this.textBuffer.append(player + 1);
						this.textBuffer.append(":");
						this.textBuffer.append(GolfGame.instance.playerNames[player].toUpperCase());
					} else if (this.scoreView == 1) {
						if (this.charsPerRow >= 10) {
							this.textBuffer.append("NETT: ");
						} else {
							this.textBuffer.append("NETT:");
						}
						this.textBuffer.append(GolfGame.instance.frontNett[player] + GolfGame.instance.backNett[player]);
						if (this.charsPerRow >= 16) {
							this.textBuffer.append(split);
							this.textBuffer.append(GolfGame.instance.frontNett[player]);
							this.textBuffer.append("+");
							this.textBuffer.append(GolfGame.instance.backNett[player]);
						}
					} else if (this.scoreView == 2) {
						if (this.charsPerRow >= 10) {
							this.textBuffer.append("POINTS:");
						} else {
							this.textBuffer.append("PTS:");
						}
						this.textBuffer.append(GolfGame.instance.frontPoints[player] + GolfGame.instance.backPoints[player]);
						if (this.charsPerRow >= 16) {
							this.textBuffer.append(split);
							this.textBuffer.append(GolfGame.instance.frontPoints[player]);
							this.textBuffer.append("+");
							this.textBuffer.append(GolfGame.instance.backPoints[player]);
						}
					} else {
						if (this.charsPerRow >= 9) {
							this.textBuffer.append("GROSS:");
						} else {
							this.textBuffer.append("TTL:");
						}
						this.textBuffer.append(GolfGame.instance.frontLimitedGross[player] + GolfGame.instance.backLimitedGross[player]);
						if (this.charsPerRow >= 15) {
							this.textBuffer.append(split);
							this.textBuffer.append(GolfGame.instance.frontLimitedGross[player]);
							this.textBuffer.append("+");
							this.textBuffer.append(GolfGame.instance.backLimitedGross[player]);
						}
					}
					this.drawCellText(g, this.textBuffer.toString(), backgroundColor(player + 1), foregroundColor(player + 1), true);
					this.textBuffer.delete(0, this.textBuffer.length());
				} else {
					final int line = j - offset;
					switch (line) {
						case 0:
							// With too few spare columns the hole, par and stroke index headers
							// are left out, matching drawPlayerRow.
							if (emptyCols >= 1) {
								this.drawBoxedCell(g, "H", this.columnWidth, 16777215, 0, 0);
							}
							if (emptyCols >= 2) {
								this.drawBoxedCell(g, "P", this.columnWidth, 16777215, 0, 0);
							}
							if (emptyCols >= 3) {
								this.drawBoxedCell(g, "SI", this.columnWidth, 16777215, 0, 0);
							}
							for (int p = 0; p < GolfGame.instance.playerCount; ++p) {
								this.drawBoxedCell(g, "P" + (p + 1), this.columnWidth, 16777215, 0, 0);
							}
							break;
						case 10:
							this.drawBlankRows(g, true, emptyCols);
							break;
						case 20:
							this.drawBlankRows(g, false, emptyCols);
							break;
						case 21:
							this.drawCellText(g, "KEYS..", 13056, 16777215, false);
							break;
						case 22:
							if (this.charsPerRow >= 17) {
								this.drawCellText(g, "* STATISTICS MODE", 3368499, 16777215, false);
								break;
							}
							if (this.charsPerRow >= 12) {
								this.drawCellText(g, "* STATS MODE", 3368499, 16777215, false);
								break;
							}
							if (this.charsPerRow >= 9) {
								this.drawCellText(g, "* STATISTICS", 3368499, 16777215, false);
								break;
							}
							this.drawCellText(g, "* STATS", 3368499, 16777215, false);
							break;
						case 23:
							this.drawCellText(g, "# KEYLOCK", 6723942, 0, false);
							break;
						case 24:
							this.drawCellText(g, "0 EVERYONE", 10079385, 0, false);
							break;
						case 25:
							this.drawCellText(g, "1 PLAYER1", 13434828, 0, false);
							break;
						case 26:
							this.drawCellText(g, "2 PLAYER2", 13421772, 0, false);
							break;
						case 27:
							this.drawCellText(g, "3 PLAYER3", 16777215, 0, false);
							break;
						case 28:
							this.drawCellText(g, "4 PLAYER4", 16777215, 0, false);
							break;
						default:
							// Hole index skips header and subtotal: line - 1 before the front
							// subtotal, line - 2 after.
							this.drawPlayerRow(g, (line < 10) ? (line - 1) : (line - 2), emptyCols);
							break;
					}
				}
				this.rowY += this.lineHeight + 1;
			}
			return;
		}
		// One-player card in two layouts: stats (FHIT, HAPPY, GIR, putts, penalties, table,
		// putting summary) or scores (gross, nett, points, table, result counts).
		if (ScoreCanvas.mode == 1) {
			GolfGame.instance.refreshScores();
			String split = "=";
			if (this.charsPerRow >= 18) {
				split = " = ";
			}
			for (int k = 0; k < this.visibleRows && this.scrollPos + k <= this.maxScroll; ++k) {
				this.colX = this.leftMargin;
				int j = this.scrollPos + k;
				if (j == 0) {
					this.drawUnlockHint(g, this.charsPerRow);
				} else if (j == 1) {
					// Row 1 names the view; the score title adds the nett or points tag.
					if (ScoreCanvas.statsMode) {
						this.drawCellText(g, "STATISTICS", 0, 16777215, true);
					} else {
						this.textBuffer.append("SCORES");
						if (this.scoreView == 1) {
							this.textBuffer.append(" (NETT)");
						} else if (this.scoreView == 2) {
							this.textBuffer.append(" (POINTS)");
						}
						this.drawCellText(g, this.textBuffer.toString(), 0, 16777215, true);
						this.textBuffer.delete(0, this.textBuffer.length());
					}
				} else if (j == 2) {
					// In the stats view the card always names player 1, whose stats are recorded.
					this.textBuffer.append("P");
					this.textBuffer.append((ScoreCanvas.statsMode ? 0 : GolfGame.instance.currentPlayer) + 1);
					this.textBuffer.append(":");
					this.textBuffer.append(GolfGame.instance.playerNames[ScoreCanvas.statsMode ? 0 : GolfGame.instance.currentPlayer].toUpperCase());
					this.drawCellText(g, this.textBuffer.toString(), 0, 16777215, true);
					this.textBuffer.delete(0, this.textBuffer.length());
				} else if (ScoreCanvas.statsMode) {
					// Each stats summary row shows hits out of the holes they apply to, with the
					// percentage added on screens over 17 characters.
					if (j == 3) {
						this.textBuffer.append("FHIT: ");
						this.textBuffer.append(GolfGame.instance.frontFairwaysHit + GolfGame.instance.backFairwaysHit);
						this.textBuffer.append("/");
						this.textBuffer.append(GolfGame.instance.drivingHoles);
						if (this.charsPerRow > 17) {
							this.textBuffer.append(" (");
							this.textBuffer.append(GolfGame.instance.fairwayPct);
							this.textBuffer.append("%)");
						}
						this.drawCellText(g, this.textBuffer.toString(), backgroundColor(1), foregroundColor(1), true);
						this.textBuffer.delete(0, this.textBuffer.length());
					} else {
						// Without the good/bad option the HAPPY row is skipped by bumping later
						// rows up by one, which matches maxScroll being one lower.
						if (!GolfGame.instance.hasGoodBadOption()) {
							++j;
						}
						switch (j) {
							case 4:
								this.textBuffer.append("HAPPY:");
								this.textBuffer.append(GolfGame.instance.frontGoodDrives + GolfGame.instance.backGoodDrives);
								this.textBuffer.append("/");
								this.textBuffer.append(GolfGame.instance.drivingHoles);
								if (this.charsPerRow > 17) {
									this.textBuffer.append(" (");
									this.textBuffer.append(GolfGame.instance.goodDrivePct);
									this.textBuffer.append("%)");
								}
								this.drawCellText(g, this.textBuffer.toString(), backgroundColor(1), foregroundColor(1), true);
								this.textBuffer.delete(0, this.textBuffer.length());
								break;
							case 5:
								this.textBuffer.append("GIR: ");
								this.textBuffer.append(GolfGame.instance.frontGreensHit + GolfGame.instance.backGreensHit);
								this.textBuffer.append("/");
								this.textBuffer.append(GolfGame.instance.playedHoles);
								if (this.charsPerRow > 17) {
									this.textBuffer.append(" (");
									this.textBuffer.append(GolfGame.instance.girPct);
									this.textBuffer.append("%)");
								}
								this.drawCellText(g, this.textBuffer.toString(), backgroundColor(1), foregroundColor(1), true);
								this.textBuffer.delete(0, this.textBuffer.length());
								break;
							case 6:
								this.textBuffer.append("PUTTS: ");
								this.textBuffer.append(GolfGame.instance.frontPutts + GolfGame.instance.backPutts);
								this.drawCellText(g, this.textBuffer.toString(), backgroundColor(1), foregroundColor(1), true);
								this.textBuffer.delete(0, this.textBuffer.length());
								break;
							case 7:
								this.textBuffer.append("PENALTIES: ");
								this.textBuffer.append(GolfGame.instance.frontPenalties + GolfGame.instance.backPenalties);
								this.drawCellText(g, this.textBuffer.toString(), backgroundColor(1), foregroundColor(1), true);
								this.textBuffer.delete(0, this.textBuffer.length());
								break;
							case 8: {
								// Header columns follow drawPlayerRow: hole from 4 columns, par
								// from 7, stroke index from 8, one spare column without the drive
								// column.
								int cols = this.colCount;
								if (!GolfGame.instance.hasGoodBadOption() && this.colCount >= 6) {
									++cols;
								}
								if (cols >= 4) {
									this.drawBoxedCell(g, "H", this.columnWidth, 16777215, 0, 0);
								}
								if (cols >= 7) {
									this.drawBoxedCell(g, "P", this.columnWidth, 16777215, 0, 0);
								}
								if (cols >= 8) {
									this.drawBoxedCell(g, "SI", this.columnWidth, 16777215, 0, 0);
								}
								// FH, GI and PU always appear; the drive column header is a
								// smiling face drawn into a black cell.
								this.drawBoxedCell(g, "FH", this.columnWidth, 16777215, 0, 0);
								if (GolfGame.instance.hasGoodBadOption() && cols >= 6) {
									// drawBoxedCell leaves black set, so this fill paints the
									// header cell black before the face.
									g.fillRect(this.colX, this.rowY, this.columnWidth, this.lineHeight + 1);
									this.drawHoleMarker(g, 52224, this.colX, 0, 1);
									this.colX += this.columnWidth;
								}
								this.drawBoxedCell(g, "GI", this.columnWidth, 16777215, 0, 0);
								this.drawBoxedCell(g, "PU", this.columnWidth, 16777215, 0, 0);
								if (cols >= 5) {
									this.drawBoxedCell(g, "P!", this.columnWidth, 16777215, 0, 0);
								}
								break;
							}
							// Stats table: row 8 header, 9 to 17 holes 0 to 8, 18 front subtotal,
							// 19 to 27 holes 9 to 17, 28 back subtotal.
							case 18:
								this.drawBlankRows(g, true, this.colCount);
								break;
							case 28:
								this.drawBlankRows(g, false, this.colCount);
								break;
							case 29:
								if (this.charsPerRow >= 13) {
									this.textBuffer.append("SCRAMBLES: ");
								} else {
									this.textBuffer.append("SCRMBLES:");
								}
								this.textBuffer.append(GolfGame.instance.scrambles);
								this.drawCellText(g, this.textBuffer.toString(), 16777215, 0, true);
								this.textBuffer.delete(0, this.textBuffer.length());
								break;
							case 30:
								if (this.charsPerRow >= 22) {
									this.textBuffer.append("SANDSAVES: ");
								} else if (this.charsPerRow >= 13) {
									this.textBuffer.append("SSAVES: ");
								} else {
									this.textBuffer.append("SSAVE:");
									if (this.charsPerRow >= 12) {
										this.textBuffer.append(" ");
									}
								}
								this.textBuffer.append(GolfGame.instance.frontSandSaves + GolfGame.instance.backSandSaves);
								this.textBuffer.append("/");
								this.textBuffer.append(GolfGame.instance.bunkerHoles);
								if (this.charsPerRow >= 19) {
									this.textBuffer.append(" (");
									this.textBuffer.append(GolfGame.instance.sandSavePct);
									this.textBuffer.append("%)");
								}
								this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
								this.textBuffer.delete(0, this.textBuffer.length());
								break;
							case 31: {
								if (this.charsPerRow >= 16) {
									this.textBuffer.append("PUTTS AVG: ");
								} else if (this.charsPerRow >= 13) {
									this.textBuffer.append("PUTTAVG: ");
								} else if (this.charsPerRow >= 11) {
									this.textBuffer.append("PTTAVG:");
								} else {
									this.textBuffer.append("PAVG:");
								}
								// The average is stored in hundredths
								final String text = Integer.toString(GolfGame.instance.puttAverage);
								// puttAverage holds hundredths, so 183 prints as 1.83. Values below
								// 100 get a "0." prefix, but there is no zero padding, so 5 prints
								// as 0.5.
								if (GolfGame.instance.puttAverage > 99) {
									this.textBuffer.append(text.substring(0, text.length() - 2));
									this.textBuffer.append(".");
									this.textBuffer.append(text.substring(text.length() - 2, text.length()));
								} else {
									this.textBuffer.append('0');
									this.textBuffer.append(".");
									this.textBuffer.append(text);
								}
								this.drawCellText(g, this.textBuffer.toString(), 16777215, 0, true);
								this.textBuffer.delete(0, this.textBuffer.length());
								break;
							}
							case 32:
								if (this.charsPerRow >= 17) {
									this.textBuffer.append("1-PUTTS: ");
								} else {
									this.textBuffer.append("1-PUTT: ");
								}
								this.textBuffer.append(GolfGame.instance.onePutts);
								if (this.charsPerRow >= 16) {
									this.textBuffer.append(" (");
									this.textBuffer.append(GolfGame.instance.onePuttPct);
									this.textBuffer.append("%)");
								}
								this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
								this.textBuffer.delete(0, this.textBuffer.length());
								break;
							case 33:
								if (this.charsPerRow >= 17) {
									this.textBuffer.append("2-PUTTS: ");
								} else {
									this.textBuffer.append("2-PUTT: ");
								}
								this.textBuffer.append(GolfGame.instance.twoPutts);
								if (this.charsPerRow >= 16) {
									this.textBuffer.append(" (");
									this.textBuffer.append(GolfGame.instance.twoPuttPct);
									this.textBuffer.append("%)");
								}
								this.drawCellText(g, this.textBuffer.toString(), 16777215, 0, true);
								this.textBuffer.delete(0, this.textBuffer.length());
								break;
							case 34:
								if (this.charsPerRow >= 17) {
									this.textBuffer.append("3-PUTTS: ");
								} else {
									this.textBuffer.append("3-PUTT: ");
								}
								this.textBuffer.append(GolfGame.instance.threePutts);
								if (this.charsPerRow >= 16) {
									this.textBuffer.append(" (");
									this.textBuffer.append(GolfGame.instance.threePuttPct);
									this.textBuffer.append("%)");
								}
								this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
								this.textBuffer.delete(0, this.textBuffer.length());
								break;
							case 35:
								this.drawCellText(g, "", 0, 0, false);
								break;
							case 36:
								this.drawCellText(g, "KEYS..", 13056, 16777215, false);
								break;
							case 37:
								if (this.charsPerRow >= 13) {
									this.drawCellText(g, "* SCORES MODE", 3368499, 16777215, false);
									break;
								}
								this.drawCellText(g, "* SCORES", 3368499, 16777215, false);
								break;
							case 38:
								this.drawCellText(g, "# KEYLOCK", 6723942, 0, false);
								break;
							default:
								// Hole rows: j - 9 before the front subtotal, j - 10 after it.
								this.drawPlayerRow(g, (j < 18) ? (j - 9) : (j - 10), this.colCount);
								break;
						}
					}
				} else {
					// Score layout: 3 to 5 totals, 6 header, 7 to 15 holes 0 to 8, 16 front
					// subtotal, 17 to 25 holes 9 to 17, 26 back subtotal, 27 to 32 result counts,
					// 33 to 42 key help.
					switch (j) {
						case 3:
							if (this.charsPerRow >= 9) {
								this.textBuffer.append("GROSS:");
							} else {
								this.textBuffer.append("TTL:");
							}
							this.textBuffer.append(GolfGame.instance.frontLimitedGross[GolfGame.instance.currentPlayer] + GolfGame.instance.backLimitedGross[GolfGame.instance.currentPlayer]);
							if (this.charsPerRow >= 15) {
								this.textBuffer.append(split);
								this.textBuffer.append(GolfGame.instance.frontLimitedGross[GolfGame.instance.currentPlayer]);
								this.textBuffer.append("+");
								this.textBuffer.append(GolfGame.instance.backLimitedGross[GolfGame.instance.currentPlayer]);
							}
							this.drawCellText(g, this.textBuffer.toString(), backgroundColor(GolfGame.instance.currentPlayer + 1), foregroundColor(GolfGame.instance.currentPlayer + 1), true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 4:
							this.textBuffer.append("NETT:");
							this.textBuffer.append(GolfGame.instance.frontNett[GolfGame.instance.currentPlayer] + GolfGame.instance.backNett[GolfGame.instance.currentPlayer]);
							if (this.charsPerRow >= 15) {
								this.textBuffer.append(split);
								this.textBuffer.append(GolfGame.instance.frontNett[GolfGame.instance.currentPlayer]);
								this.textBuffer.append("+");
								this.textBuffer.append(GolfGame.instance.backNett[GolfGame.instance.currentPlayer]);
							}
							this.drawCellText(g, this.textBuffer.toString(), backgroundColor(GolfGame.instance.currentPlayer + 1), foregroundColor(GolfGame.instance.currentPlayer + 1), true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 5:
							this.textBuffer.append("PTS:");
							this.textBuffer.append(GolfGame.instance.frontPoints[GolfGame.instance.currentPlayer] + GolfGame.instance.backPoints[GolfGame.instance.currentPlayer]);
							if (this.charsPerRow >= 14) {
								this.textBuffer.append(split);
								this.textBuffer.append(GolfGame.instance.frontPoints[GolfGame.instance.currentPlayer]);
								this.textBuffer.append("+");
								this.textBuffer.append(GolfGame.instance.backPoints[GolfGame.instance.currentPlayer]);
							}
							this.drawCellText(g, this.textBuffer.toString(), backgroundColor(GolfGame.instance.currentPlayer + 1), foregroundColor(GolfGame.instance.currentPlayer + 1), true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						// Score and points columns are always shown; hole, par and stroke index
						// need 3, 4 and 5 columns.
						case 6:
							if (this.colCount >= 3) {
								this.drawBoxedCell(g, "H", this.columnWidth, 16777215, 0, 0);
							}
							if (this.colCount >= 4) {
								this.drawBoxedCell(g, "P", this.columnWidth, 16777215, 0, 0);
							}
							if (this.colCount >= 5) {
								this.drawBoxedCell(g, "SI", this.columnWidth, 16777215, 0, 0);
							}
							this.drawBoxedCell(g, "P" + (GolfGame.instance.currentPlayer + 1), this.columnWidth, 16777215, 0, 0);
							this.drawBoxedCell(g, "PT", this.columnWidth, 16777215, 0, 0);
							break;
						case 16:
							this.drawBlankRows(g, true, this.colCount);
							break;
						case 26:
							this.drawBlankRows(g, false, this.colCount);
							break;
						case 27:
							if (this.charsPerRow >= 10) {
								this.textBuffer.append("EAGLES: ");
							} else {
								this.textBuffer.append("EAGLE: ");
							}
							this.textBuffer.append(GolfGame.instance.eagleCounts[GolfGame.instance.currentPlayer]);
							if (this.charsPerRow >= 16) {
								this.textBuffer.append(" (");
								this.textBuffer.append(GolfGame.instance.eaglePcts[GolfGame.instance.currentPlayer]);
								this.textBuffer.append("%)");
							}
							this.drawCellText(g, this.textBuffer.toString(), 16777215, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 28:
							if (this.charsPerRow >= 11) {
								this.textBuffer.append("BIRDIES: ");
							} else if (this.charsPerRow >= 10) {
								this.textBuffer.append("BIRDIE: ");
							} else {
								this.textBuffer.append("B'DIE:");
								if (this.charsPerRow >= 9) {
									this.textBuffer.append(" ");
								}
							}
							this.textBuffer.append(GolfGame.instance.birdieCounts[GolfGame.instance.currentPlayer]);
							if (this.charsPerRow >= 16) {
								this.textBuffer.append(" (");
								this.textBuffer.append(GolfGame.instance.birdiePcts[GolfGame.instance.currentPlayer]);
								this.textBuffer.append("%)");
							}
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 29:
							this.textBuffer.append("PARS: ");
							this.textBuffer.append(GolfGame.instance.parCounts[GolfGame.instance.currentPlayer]);
							if (this.charsPerRow >= 17) {
								this.textBuffer.append(" (");
								this.textBuffer.append(GolfGame.instance.parPcts[GolfGame.instance.currentPlayer]);
								this.textBuffer.append("%)");
							}
							this.drawCellText(g, this.textBuffer.toString(), 16777215, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 30:
							if (this.charsPerRow >= 10) {
								this.textBuffer.append("BOGEYS: ");
							} else {
								this.textBuffer.append("BOGEY: ");
							}
							this.textBuffer.append(GolfGame.instance.bogeyCounts[GolfGame.instance.currentPlayer]);
							if (this.charsPerRow >= 16) {
								this.textBuffer.append(" (");
								this.textBuffer.append(GolfGame.instance.bogeyPcts[GolfGame.instance.currentPlayer]);
								this.textBuffer.append("%)");
							}
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 31:
							if (this.charsPerRow >= 12) {
								this.textBuffer.append("D.BOGEYS: ");
							} else if (this.charsPerRow >= 11) {
								this.textBuffer.append("DBOGEYS: ");
							} else if (this.charsPerRow >= 10) {
								this.textBuffer.append("DBOGEY: ");
							} else {
								this.textBuffer.append("D.B'Y: ");
							}
							this.textBuffer.append(GolfGame.instance.doubleBogeyCounts[GolfGame.instance.currentPlayer]);
							if (this.charsPerRow >= 16) {
								this.textBuffer.append(" (");
								this.textBuffer.append(GolfGame.instance.doubleBogeyPcts[GolfGame.instance.currentPlayer]);
								this.textBuffer.append("%)");
							}
							this.drawCellText(g, this.textBuffer.toString(), 16777215, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 32:
							this.textBuffer.append("OTHER: ");
							this.textBuffer.append(GolfGame.instance.otherCounts[GolfGame.instance.currentPlayer]);
							if (this.charsPerRow >= 17) {
								this.textBuffer.append(" (");
								this.textBuffer.append(GolfGame.instance.otherPcts[GolfGame.instance.currentPlayer]);
								this.textBuffer.append("%)");
							}
							this.drawCellText(g, this.textBuffer.toString(), 13421721, 0, true);
							this.textBuffer.delete(0, this.textBuffer.length());
							break;
						case 33:
							this.drawCellText(g, "", 0, 0, false);
							break;
						case 34:
							this.drawCellText(g, "KEYS..", 13056, 16777215, false);
							break;
						case 35:
							if (this.charsPerRow >= 17) {
								this.drawCellText(g, "* STATISTICS MODE", 3368499, 16777215, false);
								break;
							}
							if (this.charsPerRow >= 12) {
								this.drawCellText(g, "* STATS MODE", 3368499, 16777215, false);
								break;
							}
							if (this.charsPerRow >= 9) {
								this.drawCellText(g, "* STATISTICS", 3368499, 16777215, false);
								break;
							}
							this.drawCellText(g, "* STATS", 3368499, 16777215, false);
							break;
						case 36:
							this.drawCellText(g, "# KEYLOCK", 6723942, 0, false);
							break;
						case 37:
							this.drawCellText(g, "< > SWITCH PLY", 10079385, 0, false);
							break;
						case 38:
							this.drawCellText(g, "0 EVERYONE", 13434828, 0, false);
							break;
						case 39:
							this.drawCellText(g, "1 PLAYER1", 13421772, 0, false);
							break;
						case 40:
							this.drawCellText(g, "2 PLAYER2", 16777215, 0, false);
							break;
						case 41:
							this.drawCellText(g, "3 PLAYER3", 16777215, 0, false);
							break;
						case 42:
							this.drawCellText(g, "4 PLAYER4", 16777215, 0, false);
							break;
						default:
							// Hole rows: j - 7 before the front subtotal, j - 8 after it.
							this.drawPlayerRow(g, (j < 16) ? (j - 7) : (j - 8), this.colCount);
							break;
					}
				}
				this.rowY += this.lineHeight + 1;
			}
			return;
		}
		// Score entry for the current hole. Unlocked: a header, then the per-hole rows (stats or
		// one row per player), then summary rows pinned to the bottom. Locked: a clock and totals
		// view.
		if (ScoreCanvas.mode == 0) {
			GolfGame.instance.computeScores();
			int holeRows;
			// holeRows counts the rows left for the bottom summary once the per-hole rows are
			// drawn.
			if (!this.locked && ScoreCanvas.statsMode) {
				// The selection is moved off stat rows that do not apply, which matters after the
				// hole changes.
				this.scrollPos = this.adjustForSkip(this.scrollPos, true);
				// Starts from visibleRows - 6 and gains a row for each of the AND, DRIVE and WAS
				// rows that this hole does not draw.
				holeRows = this.visibleRows - 6;
				if (!GolfGame.instance.isGreenMissed() || !GolfGame.instance.hasOnGreenOptions()) {
					++holeRows;
				}
				if (this.pars[GolfGame.instance.currentHole] == 3) {
					++holeRows;
				}
				if (!GolfGame.instance.hasGoodBadOption() || this.pars[GolfGame.instance.currentHole] == 3) {
					++holeRows;
				}
			} else {
				// Plain entry uses one header row plus one row per player.
				holeRows = this.visibleRows - (GolfGame.instance.playerCount + 1);
			}
			final StringBuffer parText = new StringBuffer();
			if (!this.locked) {
				this.drawHoleParHeader(this.textBuffer, parText, g, this.charsPerRow);
				if (!ScoreCanvas.statsMode) {
					String banner = null;
					// A red letter is centered in the header: "P" when the hole can be pressed,
					// otherwise "D" on hole index 9 when any player has a double.
					if (GolfGame.instance.pressableMasks != null && GolfGame.instance.pressableMasks[GolfGame.instance.currentHole] > 0) {
						banner = "P";
					}
					if (banner == null && GolfGame.instance.currentHole == 9 && GolfGame.instance.doubles != null) {
						for (int k = 0; k < 4; ++k) {
							if (GolfGame.instance.doubles[k] > 0) {
								banner = "D";
								break;
							}
						}
					}
					if (banner != null) {
						g.setColor(16777215);
						final int bannerWidth = g.getFont().stringWidth(banner) + 2;
						final int bannerX = this.screenWidth / 2 - bannerWidth / 2;
						g.fillRect(bannerX, this.rowY, bannerWidth, this.lineHeight + 1);
						g.setColor(16711680);
						g.drawString(banner, bannerX + 1, this.rowY + 1, Graphics.TOP | Graphics.LEFT);
						g.setColor(0);
						g.drawLine(bannerX, this.rowY, bannerX + bannerWidth, this.rowY);
						g.drawLine(bannerX, this.rowY + this.lineHeight, bannerX + bannerWidth, this.rowY + this.lineHeight);
					}
				}
				this.rowY += this.lineHeight + 1;
				// Stats rows in order DRIVE, WAS, GREEN, AND, PUTTS, PENALTIES, selected when
				// scrollPos is 1 to 6; the value width left for the label is charsPerRow minus the
				// prefix and a space.
				if (ScoreCanvas.statsMode) {
					if (this.pars[GolfGame.instance.currentHole] != 3) {
						if (this.charsPerRow > 12) {
							this.textBuffer.append("DRIVE");
						} else if (this.charsPerRow > 10) {
							this.textBuffer.append("TEE");
						} else {
							this.textBuffer.append("DR");
						}
						// Only the fairway code is real here; -2 in the other code slots tells
						// drawRow to ignore them.
						this.drawRow(g, this.charsPerRow, this.scrollPos == 1, 0, 16777215, this.textBuffer, GolfGame.instance.getFairwayLabel(this.charsPerRow - (this.textBuffer.length() + 1)), null, GolfGame.instance.fairways[GolfGame.instance.currentHole], -2, -2, -2, -2);
						this.textBuffer.delete(0, this.textBuffer.length());
						this.rowY += this.lineHeight + 1;
					}
					// WAS is drawn only with the good/bad option and not on par 3s, matching
					// adjustForSkip.
					if (GolfGame.instance.hasGoodBadOption() && this.pars[GolfGame.instance.currentHole] != 3) {
						this.textBuffer.append("WAS");
						this.drawRow(g, this.charsPerRow, this.scrollPos == 2, 0, 16777215, this.textBuffer, GolfGame.instance.getDriveLabel(this.charsPerRow - (this.textBuffer.length() + 1)), null, -2, GolfGame.instance.drives[GolfGame.instance.currentHole], -2, -2, -2);
						this.textBuffer.delete(0, this.textBuffer.length());
						this.rowY += this.lineHeight + 1;
					}
					if (this.charsPerRow > 12) {
						this.textBuffer.append("GREEN");
					} else {
						this.textBuffer.append("GR");
					}
					this.drawRow(g, this.charsPerRow, this.scrollPos == 3, 0, 16777215, this.textBuffer, GolfGame.instance.getGreenLabel(this.charsPerRow - (this.textBuffer.length() + 1)), null, -2, -2, GolfGame.instance.greens[GolfGame.instance.currentHole], -2, -2);
					this.textBuffer.delete(0, this.textBuffer.length());
					this.rowY += this.lineHeight + 1;
					// The AND row shows on-green options for a missed green, or holed-out options
					// for green code 6 with bunker options.
					if (GolfGame.instance.isGreenMissed() && GolfGame.instance.hasOnGreenOptions()) {
						this.textBuffer.append("AND");
						this.drawRow(g, this.charsPerRow, this.scrollPos == 4, 0, 16777215, this.textBuffer, GolfGame.instance.getOnGreenLabel(this.charsPerRow - (this.textBuffer.length() + 1)), null, -2, -2, -2, GolfGame.instance.recoveries[GolfGame.instance.currentHole], -2);
						this.textBuffer.delete(0, this.textBuffer.length());
						this.rowY += this.lineHeight + 1;
					} else if (GolfGame.instance.greens[GolfGame.instance.currentHole] == 6 && GolfGame.instance.hasBunkerOptions()) {
						this.textBuffer.append("AND");
						this.drawRow(g, this.charsPerRow, this.scrollPos == 4, 0, 16777215, this.textBuffer, GolfGame.instance.getHoledLabel(this.charsPerRow - (this.textBuffer.length() + 1)), null, -2, -2, -2, -2, GolfGame.instance.recoveries[GolfGame.instance.currentHole]);
						this.textBuffer.delete(0, this.textBuffer.length());
						this.rowY += this.lineHeight + 1;
					}
					this.textBuffer.append("PUTTS");
					// Putts and penalties pass no codes, so drawRow draws them as plain rows with
					// the value after the label.
					this.drawRow(g, this.charsPerRow, this.scrollPos == 5, 0, 16777215, this.textBuffer, formatScore(GolfGame.instance.putts[GolfGame.instance.currentHole], false, false), null, -2, -2, -2, -2, -2);
					this.textBuffer.delete(0, this.textBuffer.length());
					this.rowY += this.lineHeight + 1;
					if (this.charsPerRow > 11) {
						this.textBuffer.append("PENALTIES");
					} else {
						this.textBuffer.append("PENALTY");
					}
					this.drawRow(g, this.charsPerRow, this.scrollPos == 6, 0, 16777215, this.textBuffer, formatScore(GolfGame.instance.penalties[GolfGame.instance.currentHole], false, false), null, -2, -2, -2, -2, -2);
					this.textBuffer.delete(0, this.textBuffer.length());
					this.rowY += this.lineHeight + 1;
				} else {
					// One row per player, highlighted for the current player when there are
					// several.
					boolean showDouble = false;
					for (int page = 0; page < GolfGame.instance.playerCount; ++page) {
						StringBuffer sb4 = null;
						this.textBuffer.append(GolfGame.instance.playerNames[page]);
						// In pick-up entry each row shows YES or NO for the current hole.
						if (ScoreCanvas.pickUpMode) {
							final boolean pickedUp = GolfGame.instance.isPickedUp(page, GolfGame.instance.currentHole);
							this.drawRow(g, this.charsPerRow, page == GolfGame.instance.currentPlayer && GolfGame.instance.playerCount != 1, backgroundColor(page + 1), foregroundColor(page + 1), this.textBuffer, pickedUp ? "YES" : "NO", null, -2, -2, -2, -2, -2);
						} else {
							byte score = 0;
							byte scoreF = 0;
							if (page == 0) {
								score = GolfGame.instance.scores0[GolfGame.instance.currentHole];
								scoreF = GolfGame.instance.points0[GolfGame.instance.currentHole];
							} else if (page == 1) {
								score = GolfGame.instance.scores1[GolfGame.instance.currentHole];
								scoreF = GolfGame.instance.points1[GolfGame.instance.currentHole];
							} else if (page == 2) {
								score = GolfGame.instance.scores2[GolfGame.instance.currentHole];
								scoreF = GolfGame.instance.points2[GolfGame.instance.currentHole];
							} else if (page == 3) {
								score = GolfGame.instance.scores3[GolfGame.instance.currentHole];
								scoreF = GolfGame.instance.points3[GolfGame.instance.currentHole];
							}
							// The suffix after the score is chosen in this order: a double marker
							// on hole index 9 when doubles exist, press counts when the hole has
							// presses, else points or X for picked up.
							if (GolfGame.instance.doubles != null) {
								if (GolfGame.instance.doubles[page] > 0 && GolfGame.instance.currentHole == 9) {
									showDouble = true;
									if (GolfGame.instance.doubles[page] == 2) {
										(sb4 = new StringBuffer()).append(" DBL");
									}
								}
							} else if (GolfGame.instance.pressMasks != null && GolfGame.instance.pressMasks[GolfGame.instance.currentHole] > 0) {
								// Example: 2 Nassau presses and 1 3-1-1 press give " PR [2:1]"; 2
								// Nassau only give " PR2"; a single press gives " PR".
								final int nassauPresses = GameScorer.countPresses(page, 3, GolfGame.instance.currentHole);
								final int threeOneOnePresses = GameScorer.countPresses(page, 4, GolfGame.instance.currentHole);
								if (nassauPresses > 0 || threeOneOnePresses > 0) {
									(sb4 = new StringBuffer()).append(" ");
									sb4.append("PR");
									if (nassauPresses > 0 && threeOneOnePresses > 0) {
										sb4.append(" [");
										sb4.append(nassauPresses);
										sb4.append(":");
										sb4.append(threeOneOnePresses);
										sb4.append("]");
									} else if (nassauPresses > 1) {
										sb4.append(nassauPresses);
									} else if (threeOneOnePresses > 1) {
										sb4.append(threeOneOnePresses);
									}
								}
							} else {
								// Otherwise the points are shown as " [n]", or " [X]" for a
								// picked-up hole when the pick-up menu is on.
								final boolean pickedUp2 = GolfGame.instance.pickUpMenu && GolfGame.instance.isPickedUp(page, GolfGame.instance.currentHole);
								if (scoreF > 0 || pickedUp2) {
									(sb4 = new StringBuffer()).append(" [");
									if (pickedUp2) {
										sb4.append("X");
									} else {
										sb4.append(scoreF);
									}
									sb4.append("]");
								}
							}
							// The gross form shows 0 as "0" and the suffix is drawn right-aligned.
							this.drawRow(g, this.charsPerRow, page == GolfGame.instance.currentPlayer && GolfGame.instance.playerCount != 1, backgroundColor(page + 1), foregroundColor(page + 1), this.textBuffer, formatScore(score, true, true), sb4, -2, -2, -2, -2, -2);
						}
						this.textBuffer.delete(0, this.textBuffer.length());
						this.rowY += this.lineHeight + 1;
					}
					// DOUBLE! and PRESS! are kept in step with the hole on every repaint: removed
					// when not applicable, added once when they become applicable.
					Command doubleShown = null;
					Command pressShown = null;
					for (int k = 0; k < this.commands.length; ++k) {
						if (this.commands[k] != null) {
							if (this.commands[k] == this.cmdDouble) {
								if (!showDouble) {
									this.removeCommand(this.commands[k]);
									this.commands[k] = null;
								} else {
									doubleShown = this.cmdDouble;
								}
							} else if (this.commands[k] == this.cmdPress) {
								// A pressable mask of 0 removes PRESS!, and only a positive mask
								// adds it back below.
								if (GolfGame.instance.pressableMasks != null && GolfGame.instance.pressableMasks[GolfGame.instance.currentHole] != 0) {
									pressShown = this.cmdPress;
								} else {
									this.removeCommand(this.commands[k]);
									this.commands[k] = null;
								}
							}
						}
					}
					if (doubleShown == null && showDouble) {
						this.addMenuCommand(this.cmdDouble);
					}
					if (pressShown == null && GolfGame.instance.pressableMasks != null && GolfGame.instance.pressableMasks[GolfGame.instance.currentHole] > 0) {
						this.addMenuCommand(this.cmdPress);
					}
				}
				// The unused height below the last full row is added to rowY, so the summary block
				// that follows ends at the bottom of the screen.
				final int rowHeight = (GolfGame.instance.getFont(ScoreCanvas.mode).getHeight() + 1) * this.visibleRows;
				final int leftover = this.screenHeight - rowHeight;
				g.setColor(0);
				this.rowY += leftover;
				// Stats summary rows are shown as space allows: PUTTS from 1 spare row, GIR from
				// 2, FHIT from 3, PENALTIES from 4 and SANDSAVES from 5.
				if (ScoreCanvas.statsMode) {
					if (holeRows > 3) {
						if (this.charsPerRow >= 10) {
							this.textBuffer.append("PENALTIES: ");
						} else {
							this.textBuffer.append("PENALTY:");
						}
						this.textBuffer.append(GolfGame.instance.frontPenalties + GolfGame.instance.backPenalties);
						this.drawCellText(g, this.textBuffer.toString(), 0, 16777215, true);
						this.textBuffer.delete(0, this.textBuffer.length());
						this.rowY += this.lineHeight + 1;
					}
					if (holeRows > 0) {
						this.textBuffer.append("PUTTS: ");
						this.textBuffer.append(GolfGame.instance.frontPutts + GolfGame.instance.backPutts);
						this.drawCellText(g, this.textBuffer.toString(), 0, 16777215, true);
						this.textBuffer.delete(0, this.textBuffer.length());
						this.rowY += this.lineHeight + 1;
					}
					if (holeRows > 1) {
						this.textBuffer.append("GIR: ");
						this.textBuffer.append(GolfGame.instance.frontGreensHit + GolfGame.instance.backGreensHit);
						this.drawCellText(g, this.textBuffer.toString(), 0, 16777215, true);
						this.textBuffer.delete(0, this.textBuffer.length());
						this.rowY += this.lineHeight + 1;
					}
					if (holeRows > 2) {
						this.textBuffer.append("FHIT: ");
						this.textBuffer.append(GolfGame.instance.frontFairwaysHit + GolfGame.instance.backFairwaysHit);
						this.drawCellText(g, this.textBuffer.toString(), 0, 16777215, true);
						this.textBuffer.delete(0, this.textBuffer.length());
						this.rowY += this.lineHeight + 1;
					}
					if (holeRows > 4) {
						if (this.charsPerRow >= 13) {
							this.textBuffer.append("SANDSAVES: ");
						} else if (this.charsPerRow >= 10) {
							this.textBuffer.append("SSAVES: ");
						} else {
							this.textBuffer.append("SSAVE:");
							if (this.charsPerRow >= 9) {
								this.textBuffer.append(" ");
							}
						}
						this.textBuffer.append(GolfGame.instance.frontSandSaves + GolfGame.instance.backSandSaves);
						this.drawCellText(g, this.textBuffer.toString(), 0, 16777215, true);
						this.textBuffer.delete(0, this.textBuffer.length());
						this.rowY += this.lineHeight + 1;
						return;
					}
				} else {
					// In pick-up entry one or two blank rows pad the space that gross, points and
					// par rows take otherwise.
					if (ScoreCanvas.pickUpMode && holeRows > 2) {
						this.rowY += this.lineHeight + 1;
						if (ScoreCanvas.pickUpMode && holeRows > 3) {
							this.rowY += this.lineHeight + 1;
						}
					}
					// The hole's distance and stroke index need 2 spare rows.
					if (holeRows > 1) {
						if (this.charsPerRow >= 14) {
							this.textBuffer.append("DIST:");
						} else {
							this.textBuffer.append("D:");
						}
						this.textBuffer.append(this.distances[GolfGame.instance.currentHole]);
						StringBuffer sb5;
						if (this.charsPerRow >= 11) {
							sb5 = new StringBuffer("SI:");
						} else {
							sb5 = new StringBuffer("S:");
						}
						sb5.append(this.strokeIndex[GolfGame.instance.currentHole]);
						this.drawSplitCell(g, 0, 16777215, this.textBuffer, sb5);
						this.textBuffer.delete(0, this.textBuffer.length());
						this.rowY += this.lineHeight + 1;
					}
					if (ScoreCanvas.pickUpMode && holeRows > 0) {
						this.drawCellText(g, "PICKED UP?", backgroundColor(GolfGame.instance.currentPlayer + 1), foregroundColor(GolfGame.instance.currentPlayer + 1), false);
						this.rowY += this.lineHeight + 1;
					}
					if (holeRows > 1 && !ScoreCanvas.pickUpMode) {
						if (this.charsPerRow >= 16) {
							this.textBuffer.append("GROSS:");
						} else {
							this.textBuffer.append("TTL:");
						}
						this.textBuffer.append(GolfGame.instance.frontGross[GolfGame.instance.currentPlayer] + GolfGame.instance.backGross[GolfGame.instance.currentPlayer]);
						if (this.charsPerRow >= 14) {
							if (this.charsPerRow >= 18) {
								this.textBuffer.append(" = ");
							} else {
								this.textBuffer.append("=");
							}
							this.textBuffer.append(GolfGame.instance.frontGross[GolfGame.instance.currentPlayer]);
							this.textBuffer.append("+");
							this.textBuffer.append(GolfGame.instance.backGross[GolfGame.instance.currentPlayer]);
						}
						this.drawCellText(g, this.textBuffer.toString(), backgroundColor(GolfGame.instance.currentPlayer + 1), foregroundColor(GolfGame.instance.currentPlayer + 1), true);
						this.textBuffer.delete(0, this.textBuffer.length());
						this.rowY += this.lineHeight + 1;
					}
					if (holeRows > 2 && !ScoreCanvas.pickUpMode) {
						if (this.charsPerRow >= 16) {
							this.textBuffer.append("POINTS:");
						} else {
							this.textBuffer.append("PTS:");
						}
						this.textBuffer.append(GolfGame.instance.frontPoints[GolfGame.instance.currentPlayer] + GolfGame.instance.backPoints[GolfGame.instance.currentPlayer]);
						if (this.charsPerRow >= 14) {
							if (this.charsPerRow >= 18) {
								this.textBuffer.append(" = ");
							} else {
								this.textBuffer.append("=");
							}
							this.textBuffer.append(GolfGame.instance.frontPoints[GolfGame.instance.currentPlayer]);
							this.textBuffer.append("+");
							this.textBuffer.append(GolfGame.instance.backPoints[GolfGame.instance.currentPlayer]);
						}
						this.drawCellText(g, this.textBuffer.toString(), backgroundColor(GolfGame.instance.currentPlayer + 1), foregroundColor(GolfGame.instance.currentPlayer + 1), true);
						this.textBuffer.delete(0, this.textBuffer.length());
						this.rowY += this.lineHeight + 1;
					}
					if (holeRows > 3 && !ScoreCanvas.pickUpMode) {
						if (this.charsPerRow >= 11) {
							this.textBuffer.append("PAR:");
						} else {
							this.textBuffer.append("P:");
						}
						// Strokes over par across both nines; positive values get a "+", so 3
						// shows as "+3", 0 as "0" and -2 as "-2".
						final int diffs = GolfGame.instance.frontOverPar[GolfGame.instance.currentPlayer] + GolfGame.instance.backOverPar[GolfGame.instance.currentPlayer];
						if (diffs > 0) {
							this.textBuffer.append("+");
						}
						this.textBuffer.append(diffs);
						this.drawCellText(g, this.textBuffer.toString(), backgroundColor(GolfGame.instance.currentPlayer + 1), foregroundColor(GolfGame.instance.currentPlayer + 1), true);
						drawRule(g, false);
						this.textBuffer.delete(0, this.textBuffer.length());
						this.rowY += this.lineHeight + 1;
					}
				}
				return;
			}
			// Locked view: unlock hint, clock, one line per player with gross and [points], then
			// hole and distance rows at the bottom; lockedRows counts rows so the gap can be
			// filled.
			int lockedRows = 0;
			this.drawUnlockHint(g, this.charsPerRow);
			this.rowY += this.lineHeight + 1;
			++lockedRows;
			// The clock appears only when at least one spare row exists.
			if (holeRows > 0) {
				this.drawClock(g);
				this.rowY += this.lineHeight + 1;
				++lockedRows;
			}
			for (int page = 0; page < GolfGame.instance.playerCount; ++page) {
				this.textBuffer.append(GolfGame.instance.playerNames[page]);
				this.textBuffer.append(": ");
				this.textBuffer.append(GolfGame.instance.frontGross[page] + GolfGame.instance.backGross[page]);
				this.textBuffer.append(" [");
				this.textBuffer.append(GolfGame.instance.frontPoints[page] + GolfGame.instance.backPoints[page]);
				this.textBuffer.append("]");
				this.drawCellText(g, this.textBuffer.toString(), 13487565, 0, false);
				this.textBuffer.delete(0, this.textBuffer.length());
				this.rowY += this.lineHeight + 1;
				++lockedRows;
			}
			// Rows for the hole header and distance are counted before drawing so the fill below
			// leaves exactly enough room for them.
			if (holeRows > 1) {
				++lockedRows;
				if (holeRows > 2) {
					++lockedRows;
				}
			}
			final int rowHeight = (GolfGame.instance.getFont(ScoreCanvas.mode).getHeight() + 1) * lockedRows;
			final int leftover = this.screenHeight - rowHeight;
			g.setColor(16777215);
			// The gap is painted white, unlike the unlocked view, which leaves it as painted.
			g.fillRect(0, this.rowY, this.screenWidth, leftover);
			this.rowY += leftover;
			if (holeRows > 1) {
				this.drawHoleParHeader(this.textBuffer, parText, g, this.charsPerRow);
				this.rowY += this.lineHeight + 1;
				if (holeRows > 2) {
					if (this.charsPerRow >= 14) {
						this.textBuffer.append("DIST:");
					} else {
						this.textBuffer.append("D:");
					}
					this.textBuffer.append(this.distances[GolfGame.instance.currentHole]);
					StringBuffer sb6;
					if (this.charsPerRow >= 11) {
						sb6 = new StringBuffer("SI:");
					} else {
						sb6 = new StringBuffer("S:");
					}
					sb6.append(this.strokeIndex[GolfGame.instance.currentHole]);
					this.drawSplitCell(g, 0, 16777215, this.textBuffer, sb6);
					this.textBuffer.delete(0, this.textBuffer.length());
					this.rowY += this.lineHeight + 1;
				}
			}
		} else if (ScoreCanvas.mode == 6 || ScoreCanvas.mode == 3) {
			// Carries the two-row hole parity across rows of the mode 3 table.
			int rowState = 0;
			// Mode 6 shows the money summary; mode 3 shows one side game's results.
			for (int k = 0; k < this.visibleRows && this.scrollPos + k <= this.maxScroll; ++k) {
				this.colX = this.leftMargin;
				int j = this.scrollPos + k;
				if (j == 0) {
					this.drawUnlockHint(g, this.charsPerRow);
				} else if (ScoreCanvas.mode == 6) {
					// Skip the rows of games and players without results
					for (int p = 0; p < 4; ++p) {
						// Each check increments j when the row it reaches has no data, and later
						// checks test the shifted j, so a run of empty rows is passed in one pass.
						// Example: no team total moves row 2 to 3, the first opponent's total.
						if (j >= p + 2 && !this.shownGroups[p]) {
							++j;
						}
					}
					// Logical row map: 1 heading, 2 team, 3 to 5 opponents, 6 skins, 7 won or
					// lost, 8 blank, 9 DETAILED, 10 to 27 player 1's bets, then eight-row blocks
					// for P2 (28), P3 (36), P4 (44), T1 (52) and T2 (60).
					if (j >= 6 && GameScorer.skinsTotals[0] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 10 && !this.shownGroups[4]) {
						++j;
					}
					if (j >= 11 && GameScorer.matchplayTotals[1] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 12 && GameScorer.matchplayTotals[2] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 13 && GameScorer.matchplayTotals[3] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 14 && GameScorer.nassauTotals[1] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 15 && GameScorer.nassauTotals[2] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 16 && GameScorer.nassauTotals[3] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 17 && GameScorer.threeOneOneTotals[1] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 18 && GameScorer.threeOneOneTotals[2] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 19 && GameScorer.threeOneOneTotals[3] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 20 && GameScorer.strokeplayTotals[1] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 21 && GameScorer.strokeplayTotals[2] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 22 && GameScorer.strokeplayTotals[3] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 23 && GameScorer.pairDiffs[0] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 24 && GameScorer.pairDiffs[1] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 25 && GameScorer.pairDiffs[2] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 26 && GameScorer.skinsTotals[0] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 27 && !this.shownGroups[4]) {
						++j;
					}
					// player names the opponent whose block is being drawn; the first block
					// belongs to player index 1.
					int player = 1;
					if (j >= 28 && !this.shownGroups[1]) {
						++j;
					}
					if (j >= 29 && GameScorer.matchplayTotals[1] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 30 && GameScorer.nassauTotals[1] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 31 && GameScorer.threeOneOneTotals[1] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 32 && GameScorer.strokeplayTotals[1] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 33 && GameScorer.pairDiffs[0] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 34 && GameScorer.skinsTotals[1] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 35 && !this.shownGroups[1]) {
						++j;
					}
					// Crossing 36 or 44 moves to the next opponent's block.
					if (j >= 36) {
						player = 2;
						if (!this.shownGroups[2]) {
							++j;
						}
					}
					if (j >= 37 && GameScorer.matchplayTotals[2] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 38 && GameScorer.nassauTotals[2] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 39 && GameScorer.threeOneOneTotals[2] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 40 && GameScorer.strokeplayTotals[2] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 41 && GameScorer.pairDiffs[1] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 42 && GameScorer.skinsTotals[2] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 43 && !this.shownGroups[2]) {
						++j;
					}
					if (j >= 44) {
						player = 3;
						if (!this.shownGroups[3]) {
							++j;
						}
					}
					if (j >= 45 && GameScorer.matchplayTotals[3] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 46 && GameScorer.nassauTotals[3] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 47 && GameScorer.threeOneOneTotals[3] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 48 && GameScorer.strokeplayTotals[3] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 49 && GameScorer.pairDiffs[2] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 50 && GameScorer.skinsTotals[3] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 51 && !this.shownGroups[3]) {
						++j;
					}
					// From 52 on the rows belong to the two team blocks, which use slot 0 of each
					// total array.
					if (j >= 52 && !this.shownGroups[0]) {
						++j;
					}
					if (j >= 53 && GameScorer.matchplayTotals[0] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 54 && GameScorer.nassauTotals[0] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 55 && GameScorer.threeOneOneTotals[0] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 56 && GameScorer.strokeplayTotals[0] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 57 && GameScorer.fringesTotals[0] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 58 && GameScorer.pendingBonus == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 59 && !this.shownGroups[0]) {
						++j;
					}
					if (j >= 60 && !this.shownGroups[0]) {
						++j;
					}
					if (j >= 61 && GameScorer.matchplayTotals[0] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 62 && GameScorer.nassauTotals[0] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 63 && GameScorer.threeOneOneTotals[0] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 64 && GameScorer.strokeplayTotals[0] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 65 && GameScorer.fringesTotals[0] == Integer.MIN_VALUE) {
						++j;
					}
					if (j >= 66 && GameScorer.pendingBonus == Integer.MIN_VALUE) {
						++j;
					}
					// Row 1 heading is shortened to fit charsPerRow.
					if (j == 1) {
						if (this.charsPerRow > 14) {
							this.textBuffer.append("YOUR $ SUMMARY");
						} else if (this.charsPerRow > 12) {
							this.textBuffer.append("YOUR SUMMARY");
						} else if (this.charsPerRow > 10) {
							this.textBuffer.append("P1 SUMMARY");
						} else {
							this.textBuffer.append("SUMMARY");
						}
						this.drawCellText(g, this.textBuffer.toString(), 0, 16777215, false);
					} else if (j == 2) {
						this.drawSkinAmount(g, GameScorer.sumFirstTotals(), "Team2");
					} else if (j == 3 || j == 4 || j == 5) {
						// Rows 3 to 5 map to players 1 to 3, whose names and pair totals share the
						// index j - 2.
						this.drawSkinAmount(g, GameScorer.sumTotalsAt(j - 2), GolfGame.instance.playerNames[j - 2]);
					} else if (j == 6) {
						this.drawSkinAmount(g, GameScorer.skinsTotals[0], "SKINS");
					} else if (j == 7) {
						final int sum = GameScorer.getTotalScore();
						if (sum >= 0) {
							this.textBuffer.append("WON $");
							this.textBuffer.append(sum);
						} else {
							this.textBuffer.append("LOST $");
							this.textBuffer.append(0 - sum);
						}
						this.drawCellText(g, this.textBuffer.toString(), 0, 16777215, false);
						this.textBuffer.delete(0, this.textBuffer.length());
						// A face is drawn at the right edge: smiling when up, flat when even,
						// frowning when down.
						this.drawHoleMarker(g, 13421772, 0, this.screenWidth, sum);
					} else if (j == 8) {
						this.drawCellText(g, "", 13421772, 0, false);
					} else if (j == 9) {
						this.drawCellText(g, "DETAILED", 0, 16777215, false);
					} else if (j == 10) {
						this.textBuffer.append("P");
						this.textBuffer.append(1);
						this.textBuffer.append("'s DOLLARS");
						this.drawCellText(g, this.textBuffer.toString(), backgroundColor(1), foregroundColor(1), false);
					} else if (j == 11 || j == 12 || j == 13) {
						this.textBuffer.append("P");
						this.textBuffer.append(j - 9);
						this.textBuffer.append(" ");
						this.textBuffer.append("MATCHPLAY");
						// Player 1's bets against players 2 to 4 read slots 1 to 3 of each total
						// array.
						this.drawPressBet(g, GameScorer.matchplayTotals[j - 10], this.textBuffer.toString(), 0);
					} else if (j == 14 || j == 15 || j == 16) {
						this.textBuffer.append("P");
						this.textBuffer.append(j - 12);
						this.textBuffer.append(" ");
						this.textBuffer.append("NASSAU");
						this.appendPressInfo(j - 13, 3);
						this.drawPressBet(g, GameScorer.nassauTotals[j - 13], this.textBuffer.toString(), 0);
					} else if (j == 17 || j == 18 || j == 19) {
						this.textBuffer.append("P");
						this.textBuffer.append(j - 15);
						this.textBuffer.append(" ");
						this.textBuffer.append("3-1-1");
						this.appendPressInfo(j - 16, 4);
						// 3-1-1 rows show DBL when the opponent's doubles value is 2.
						this.drawPressBet(g, GameScorer.threeOneOneTotals[j - 16], this.textBuffer.toString(), GolfGame.instance.doubles[j - 16]);
					} else if (j == 20 || j == 21 || j == 22) {
						this.textBuffer.append("P");
						this.textBuffer.append(j - 18);
						this.textBuffer.append(" ");
						this.textBuffer.append("STROKEPLAY");
						this.drawPressBet(g, GameScorer.strokeplayTotals[j - 19], this.textBuffer.toString(), 0);
					} else if (j == 23 || j == 24 || j == 25) {
						this.textBuffer.append("P");
						this.textBuffer.append(j - 21);
						this.textBuffer.append(" ");
						this.textBuffer.append("FRINGES");
						this.drawPressBet(g, GameScorer.pairDiffs[j - 23], this.textBuffer.toString(), 0);
					} else if (j == 26) {
						this.drawPressBet(g, GameScorer.skinsTotals[0], "SKINS", 0);
					} else if (j == 27) {
						this.drawCellText(g, "", 13421721, 16777215, true);
					} else if (j == 28 || j == 36 || j == 44 || j == 52 || j == 60) {
						// Team blocks start at 52 (T1) and 60 (T2); player blocks use the
						// opponent's number.
						if (j > 44) {
							this.textBuffer.append("T");
							this.textBuffer.append((j == 52) ? 1 : 2);
							this.textBuffer.append("'s DOLLARS");
							this.drawCellText(g, this.textBuffer.toString(), backgroundColor((j == 52) ? 1 : 2), foregroundColor((j == 52) ? 1 : 2), false);
						} else {
							this.textBuffer.append("P");
							this.textBuffer.append(player + 1);
							this.textBuffer.append("'s DOLLARS");
							this.drawCellText(g, this.textBuffer.toString(), backgroundColor(player + 1), foregroundColor(player + 1), false);
						}
					} else if (j == 29 || j == 37 || j == 45 || j == 53 || j == 61) {
						// T1 rows show the total as stored and T2 rows its negation; player blocks
						// negate the opponent's slot.
						if (j > 45) {
							this.drawPressBet(g, (j == 53) ? GameScorer.matchplayTotals[0] : (0 - GameScorer.matchplayTotals[0]), "MATCHPLAY", 0);
						} else {
							this.textBuffer.append("P");
							this.textBuffer.append(1);
							this.textBuffer.append(" ");
							this.textBuffer.append("MATCHPLAY");
							this.drawPressBet(g, 0 - GameScorer.matchplayTotals[player], this.textBuffer.toString(), 0);
						}
					} else if (j == 30 || j == 38 || j == 46 || j == 54 || j == 62) {
						if (j > 46) {
							this.textBuffer.append("NASSAU");
							this.appendPressInfo(0, 3);
							this.drawPressBet(g, (j == 54) ? GameScorer.nassauTotals[0] : (0 - GameScorer.nassauTotals[0]), this.textBuffer.toString(), 0);
						} else {
							this.textBuffer.append("P");
							this.textBuffer.append(1);
							this.textBuffer.append(" ");
							this.textBuffer.append("NASSAU");
							this.appendPressInfo(player, 3);
							this.drawPressBet(g, 0 - GameScorer.nassauTotals[player], this.textBuffer.toString(), 0);
						}
					} else if (j == 31 || j == 39 || j == 47 || j == 55 || j == 63) {
						if (j > 47) {
							this.textBuffer.append("3-1-1");
							this.appendPressInfo(0, 4);
							this.drawPressBet(g, (j == 55) ? GameScorer.threeOneOneTotals[0] : (0 - GameScorer.threeOneOneTotals[0]), this.textBuffer.toString(), GolfGame.instance.doubles[0]);
						} else {
							this.textBuffer.append("P");
							this.textBuffer.append(1);
							this.textBuffer.append(" ");
							this.textBuffer.append("3-1-1");
							this.appendPressInfo(player, 4);
							this.drawPressBet(g, 0 - GameScorer.threeOneOneTotals[player], this.textBuffer.toString(), GolfGame.instance.doubles[player]);
						}
					} else if (j == 32 || j == 40 || j == 48 || j == 56 || j == 64) {
						if (j > 48) {
							this.drawPressBet(g, (j == 56) ? GameScorer.strokeplayTotals[0] : (0 - GameScorer.strokeplayTotals[0]), "STROKEPLAY", 0);
						} else {
							this.textBuffer.append("P");
							this.textBuffer.append(1);
							this.textBuffer.append(" ");
							this.textBuffer.append("STROKEPLAY");
							this.drawPressBet(g, 0 - GameScorer.strokeplayTotals[player], this.textBuffer.toString(), 0);
						}
					} else if (j == 33 || j == 41 || j == 49 || j == 57 || j == 65) {
						if (j > 49) {
							this.drawPressBet(g, (j == 57) ? GameScorer.fringesTotals[0] : (0 - GameScorer.fringesTotals[0]), "FRINGES", 0);
						} else {
							this.textBuffer.append("P");
							this.textBuffer.append(1);
							this.textBuffer.append(" ");
							this.textBuffer.append("FRINGES");
							this.drawPressBet(g, 0 - GameScorer.pairDiffs[player - 1], this.textBuffer.toString(), 0);
						}
					} else if (j == 34 || j == 42 || j == 50 || j == 58 || j == 66) {
						if (j > 50) {
							this.drawPressBet(g, (j == 58) ? GameScorer.pendingBonus : (0 - GameScorer.pendingBonus), "VEGAS", 0);
						} else {
							this.drawPressBet(g, GameScorer.skinsTotals[player], "SKINS", 0);
						}
					} else if (j == 35 || j == 43 || j == 51 || j == 59) {
						this.drawCellText(g, "", 13421721, 16777215, true);
					} else {
						// A row past every case means the data has ended, so maxScroll is pulled
						// back to the last drawn row and scrolling stops there.
						this.maxScroll = this.scrollPos + k - 1;
					}
					// Rows that fill the buffer without clearing it leave their text here; it is
					// removed before the next row.
					if (this.textBuffer.length() > 0) {
						this.textBuffer.delete(0, this.textBuffer.length());
					}
				} else if (j == 1) {
					// Game type 3 hides the name on screens of 12 characters or less to leave room
					// for the three boxes.
					if (this.currentGame.gameType != 3 || (this.currentGame.gameType == 3 && this.charsPerRow > 12)) {
						this.textBuffer.append(GameScorer.getGameName(this.currentGame.gameType, true));
					}
					this.drawCellText(g, this.textBuffer.toString(), 16777215, 0, true);
					this.textBuffer.delete(0, this.textBuffer.length());
					if (this.currentGame.gameType == 3) {
						// The three F9, B9 and 18 headers are right-aligned with one pixel between
						// boxes.
						this.colX = this.screenWidth - this.fieldWidth * 3 - 2;
						this.textBuffer.append("F");
						this.textBuffer.append(9);
						this.drawBoxedCell(g, this.textBuffer.toString(), this.fieldWidth, 0, 13421772, 0);
						this.textBuffer.delete(0, this.textBuffer.length());
						++this.colX;
						this.textBuffer.append("B");
						this.textBuffer.append(9);
						this.drawBoxedCell(g, this.textBuffer.toString(), this.fieldWidth, 0, 13421772, 0);
						this.textBuffer.delete(0, this.textBuffer.length());
						++this.colX;
						this.textBuffer.append(18);
						this.drawBoxedCell(g, this.textBuffer.toString(), this.fieldWidth, 0, 13421772, 0);
						this.textBuffer.delete(0, this.textBuffer.length());
					}
				} else if (j <= this.group1End) {
					// Group blocks follow row 1: a heading line, then one line per member; line
					// numbers restart at 1 in each block.
					this.drawMatchRow(g, this.group1, 1, j - 1);
				} else if (j <= this.group2End) {
					this.drawMatchRow(g, this.group2, 2, j - this.group1End);
				} else if (j <= this.group3End) {
					this.drawMatchRow(g, this.group3, 3, j - this.group2End);
				} else if (j <= this.group4End) {
					this.drawMatchRow(g, this.group4, 4, j - this.group3End);
				} else {
					final int line = j - this.group4End;
					if (line == 1) {
						this.drawBoxedCell(g, "H", this.columnWidth, 16777215, 0, 0);
						int column = this.drawNameRow(g, this.group1, 1, 1);
						column = this.drawNameRow(g, this.group2, 2, column);
						column = this.drawNameRow(g, this.group3, 3, column);
						this.drawNameRow(g, this.group4, 4, column);
					} else if (line == 38) {
						this.drawCellText(g, "", 13056, 16777215, false);
					} else if (line == 39) {
						this.drawCellText(g, "KEYS..", 3368499, 16777215, false);
					} else if (line == 40) {
						this.drawCellText(g, "# KEYLOCK", 6723942, 0, false);
					} else if (line == 41) {
						if (this.currentGame.teamMode) {
							this.drawCellText(g, this.teamMode ? "* INDIVIDUAL" : "* TEAM", 10079385, 0, false);
						} else {
							this.drawCellText(g, "NO TEAM MATCHES", 10079385, 0, false);
						}
					} else if (line > 1) {
						// rowState carries the row parity so the hole rows alternate number and
						// result rows.
						rowState = this.drawHoleRow(g, line - 2, rowState);
					}
				}
				this.rowY += this.lineHeight + 1;
			}
		}
	}

	// Moves past the stat rows that do not apply to the current hole
	private int adjustForSkip(final int position, final boolean forwards) {
		// Only one step is taken per check. Rows 1 and 2 are tested in ascending order, so moving
		// forward from 1 on a par 3 lands past both. Moving backward, row 1 is checked again after
		// row 2, so on a par 3 Up from row 3 lands above row 1.
		int k = position;
		final int dir = forwards ? 1 : -1;
		if (k == 1 && this.pars[GolfGame.instance.currentHole] == 3) {
			k += dir;
		}
		if (k == 2 && (this.pars[GolfGame.instance.currentHole] == 3 || !GolfGame.instance.hasGoodBadOption())) {
			k += dir;
		}
		if (k == 1 && this.pars[GolfGame.instance.currentHole] == 3) {
			k += dir;
		}
		// Row 4 (the follow-up "AND" row) exists only for a missed green with on-green options, or
		// green 6 (bunker) with bunker options. Otherwise it is stepped over in the direction of travel.
		if (k == 4 && ((GolfGame.instance.greens[GolfGame.instance.currentHole] != 6 || !GolfGame.instance.hasBunkerOptions()) && (!GolfGame.instance.isGreenMissed() || !GolfGame.instance.hasOnGreenOptions()))) {
			k += dir;
		}
		return k;
	}

	/**
	 * Moves the cursor by one game action. In mode 0 it changes the stat row, hole or player;
	 * elsewhere Up and Down scroll lines rows.
	 */
	private void moveCursor(final int action, final int lines, final boolean keyPress) {
		final int prevPos = this.scrollPos;
		if (ScoreCanvas.mode == 0) {
			// Stats entry: Up and Down walk the six stat rows, stepping to the previous or next
			// hole past either end.
			if (ScoreCanvas.statsMode) {
				switch (action) {
					case Canvas.UP:
						--this.scrollPos;
						this.scrollPos = this.adjustForSkip(this.scrollPos, false);
						// Above the first row the previous hole opens at row 1.
						if (this.scrollPos < 1) {
							this.scrollPos = 1;
							GolfGame.instance.advanceHole(false);
						}
						this.repaint();
						break;
					case Canvas.LEFT:
					case Canvas.RIGHT:
						this.scrollPos = 1;
						GolfGame.instance.advanceHole(action == Canvas.RIGHT);
						this.repaint();
						break;
					case Canvas.DOWN:
						++this.scrollPos;
						this.scrollPos = this.adjustForSkip(this.scrollPos, true);
						// Past PENALTIES (row 6) the next hole opens at row 1.
						if (this.scrollPos > 6) {
							GolfGame.instance.advanceHole(true);
							this.scrollPos = 1;
						}
						this.repaint();
						break;
					default:
						break;
				}
			} else if (action == Canvas.LEFT || action == Canvas.RIGHT || action == Canvas.DOWN || action == Canvas.UP) {
				// Plain entry: Left and Right change hole; Down and Up change player and move to
				// the next or previous hole when advancePlayer returns false.
				final String name = ScoreCanvas.instance.teeName;
				if (action == Canvas.LEFT) {
					GolfGame.instance.advanceHole(false);
				} else if (action == Canvas.RIGHT) {
					GolfGame.instance.advanceHole(true);
				} else if (action == Canvas.DOWN) {
					if (!GolfGame.instance.advancePlayer(true)) {
						GolfGame.instance.advanceHole(true);
					}
				} else if (!GolfGame.instance.advancePlayer(false)) {
					GolfGame.instance.advanceHole(false);
				}
				// Course data is reloaded only when the new player's tee differs from the old one.
				this.teeName = GolfGame.instance.tees[GolfGame.instance.currentPlayer];
				if (!this.teeName.equals(name)) {
					this.reloadCourseData();
				}
				this.repaint();
			}
		} else if (action == Canvas.UP || action == Canvas.DOWN) {
			for (int i = 0; i < lines; ++i) {
				if (action == Canvas.UP) {
					if (this.scrollPos > 1) {
						--this.scrollPos;
					}
				} else {
					// Down stops once the last logical row is at the bottom. Example: maxScroll 42
					// with 12 rows allows scrollPos up to 31, showing rows 31 to 42.
					final int rowEnd = this.maxScroll - this.visibleRows;
					if (this.scrollPos <= rowEnd) {
						++this.scrollPos;
					}
				}
			}
			this.repaint();
		}
		// Emulated repeat is armed only from a key press that actually moved the view up or down,
		// and only on devices without repeat events.
		if (keyPress && this.scrollPos != prevPos && (action == Canvas.UP || action == Canvas.DOWN) && !this.hasRepeatEvents()) {
			this.repeatAction = action;
		}
	}

	/**
	 * Draws a labelled entry row at x 0. With all five codes at -2 it is plain text; otherwise the
	 * non -2 code chooses the value area's colors. selected draws it in the given colors between
	 * dotted rules.
	 */
	private void drawRow(final Graphics g, final int charsPerRow, final boolean selected, final int bgColor, final int color, final StringBuffer label, final String value, final StringBuffer secondary, final int fairway, final int drive, final int green, final int onGreen, final int holed) {
		// The label gets ": " on screens over 15 characters, ":" otherwise.
		if (charsPerRow > 15) {
			label.append(": ");
		} else {
			label.append(":");
		}
		int bg2 = 16777215;
		int fg2 = 0;
		int tc = 0;
		// Plain row: label and value as one string, with secondary right-aligned when given.
		if (fairway <= -2 && drive <= -2 && green <= -2 && onGreen <= -2 && holed <= -2) {
			label.append(value);
			if (secondary != null) {
				this.drawSplitCell(g, selected ? bgColor : 16777215, selected ? color : 0, label, secondary);
			} else {
				this.drawCellText(g, label.toString(), selected ? bgColor : 16777215, selected ? color : 0, false);
			}
			if (selected) {
				g.setStrokeStyle(Graphics.DOTTED);
				drawRule(g, true);
				drawRule(g, false);
				g.setStrokeStyle(Graphics.SOLID);
			}
			return;
		}
		// A selected row keeps its own colors and shows the code color as a block in the right
		// sixth instead.
		if (selected) {
			bg2 = bgColor;
			fg2 = color;
		}
		// Codes are tested in order and later ones overwrite earlier colors; the callers here pass
		// one real code per row.
		switch (fairway) {
			case 0:
			case 2:
			case 3:
			case 4:
			case 5:
			case 11: {
				if (selected) {
					tc = 13369344;
				} else {
					bg2 = 13369344;
					fg2 = 16777215;
				}
				break;
			}
			case 1: {
				if (selected) {
					tc = 52224;
				} else {
					bg2 = 52224;
					fg2 = 16777215;
				}
				break;
			}
			case 6: {
				if (selected) {
					tc = 16776960;
				} else {
					bg2 = 16776960;
				}
				break;
			}
			case 7: {
				if (selected) {
					tc = 3407871;
					break;
				}
				bg2 = 3407871;
				break;
			}
			case 8:
			case 9:
			case 10: {
				if (selected) {
					tc = 16777215;
				}
				break;
			}
			default:
				break;
		}
		switch (drive) {
			case 0: {
				if (selected) {
					tc = 13369344;
				} else {
					bg2 = 13369344;
					fg2 = 16777215;
				}
				break;
			}
			case 1: {
				if (selected) {
					tc = 52224;
				} else {
					bg2 = 52224;
					fg2 = 16777215;
				}
				break;
			}
			default:
				break;
		}
		switch (green) {
			case 0:
			case 2:
			case 3:
			case 4:
			case 5:
			case 8: {
				if (selected) {
					tc = 13369344;
				} else {
					bg2 = 13369344;
					fg2 = 16777215;
				}
				break;
			}
			case 1: {
				if (selected) {
					tc = 52224;
				} else {
					bg2 = 52224;
					fg2 = 16777215;
				}
				break;
			}
			case 6: {
				if (selected) {
					tc = 16776960;
				} else {
					bg2 = 16776960;
				}
				break;
			}
			case 7: {
				if (selected) {
					tc = 3407871;
					break;
				}
				bg2 = 3407871;
				break;
			}
			default:
				break;
		}
		// The on-green row drops back to white when not selected.
		if (onGreen > -2 && !selected) {
			bg2 = 16777215;
			fg2 = 0;
		}
		if (holed > -2) {
			if (selected) {
				tc = 16776960;
			} else {
				bg2 = 16776960;
			}
		}
		g.setColor(selected ? bgColor : 16777215);
		final int width = GolfGame.instance.getFont(ScoreCanvas.mode).stringWidth(label.toString());
		final int height = g.getFont().getHeight() + 1;
		// The label area is painted separately from the value area so the two can have different
		// backgrounds.
		g.fillRect(0, this.rowY, width, height);
		g.setColor(selected ? color : 0);
		g.drawString(label.toString(), this.colX, this.rowY + 1, Graphics.TOP | Graphics.LEFT);
		g.setColor(bg2);
		// tc stays 0 unless a code set a block color; every block color used is nonzero.
		if (tc > 0) {
			// Block example: width 176 gives a 29 px block at the right, and the value area fills
			// between the label and the block.
			final int w = this.screenWidth / 6;
			g.fillRect(width, this.rowY, this.screenWidth - w - width, height);
			g.setColor(tc);
			g.fillRect(this.screenWidth - w, this.rowY, w, height);
			g.setColor(fg2);
			g.drawString(value, width + 1, this.rowY + 1, Graphics.TOP | Graphics.LEFT);
		} else {
			g.fillRect(width, this.rowY, this.screenWidth, height);
			g.setColor(fg2);
			g.drawString(value, width + 1, this.rowY + 1, Graphics.TOP | Graphics.LEFT);
		}
		if (selected) {
			g.setColor(color);
			g.setStrokeStyle(Graphics.DOTTED);
			drawRule(g, true);
			drawRule(g, false);
			g.setStrokeStyle(Graphics.SOLID);
		}
	}

	/**
	 * Builds the score entry menu: pick-up entry offers only Enter Scores; stats and plain entry
	 * add their card, mode switch, Post Card and KeyLock, and plain entry adds Picked-Up and side
	 * game commands when enabled.
	 */
	private void setCommands(final boolean statsMode, final boolean pickUpMode) {
		if (pickUpMode) {
			this.addMenuCommand(this.cmdEnterScores);
		} else {
			if (statsMode) {
				this.addMenuCommand(this.cmdShowStats);
				this.addMenuCommand(this.cmdScoreMode);
				this.addMenuCommand(this.cmdPostCard);
				this.addMenuCommand(this.cmdKeyLock);
			} else {
				this.addMenuCommand(this.cmdShowScores);
				this.addMenuCommand(this.cmdStatsMode);
				if (GolfGame.instance.pickUpMenu) {
					this.addMenuCommand(this.cmdPickedUp);
				}
				this.addMenuCommand(this.cmdPostCard);
				this.addMenuCommand(this.cmdKeyLock);
				addTeamCommands();
			}
		}
	}

	/**
	 * Builds the card menu for modes 1 and 8; liveRound (roundIndex 0) adds the return to entry
	 * and Post Card.
	 */
	private void setStatCommands(final boolean allPlayers, final boolean liveRound, final boolean statsMode) {
		if (statsMode) {
			if (liveRound) {
				this.addMenuCommand(this.cmdEnterStats);
			}
			this.addMenuCommand(this.cmdScoreMode);
			if (liveRound) {
				this.addMenuCommand(this.cmdPostCard);
			}
			this.addMenuCommand(this.cmdKeyLock);
		} else {
			if (liveRound) {
				this.addMenuCommand(this.cmdEnterScores);
			}
			this.addMenuCommand(this.cmdStatsMode);
			if (allPlayers) {
				// The all-players card cycles three views including points; the one-player card
				// cycles gross and nett only.
				this.addMenuCommand(this.cmdGrossNettPts);
			} else {
				this.addMenuCommand(this.cmdGrossNett);
			}
			this.addMenuCommand(this.cmdShowPlys0);
			this.addMenuCommand(this.cmdShowPly1);
			this.addMenuCommand(this.cmdShowPly2);
			this.addMenuCommand(this.cmdShowPly3);
			this.addMenuCommand(this.cmdShowPly4);
			this.addMenuCommand(this.cmdLimitGross);
			if (liveRound) {
				this.addMenuCommand(this.cmdPostCard);
			}
			this.addMenuCommand(this.cmdKeyLock);
			addTeamCommands();
		}
	}

	/**
	 * Adds Show Games and Sidebets once when side games are on and at least one game exists.
	 */
	private static void addTeamCommands() {
		if (GolfGame.instance.sideGamesOn) {
			for (int p = 0; p < 7; ++p) {
				if (GolfGame.instance.sideGames[p] != null) {
					ScoreCanvas.instance.addMenuCommand(ScoreCanvas.instance.cmdShowGames);
					ScoreCanvas.instance.addMenuCommand(ScoreCanvas.instance.cmdSidebets);
					return;
				}
			}
		}
	}

	/**
	 * Prepares the data paint reads for mode 6 (which row groups have totals) or mode 3 (groups,
	 * tables and row ranges for currentGame).
	 */
	private void loadRoundData() {
		if (ScoreCanvas.mode == 6) {
			if (this.shownGroups == null) {
				this.shownGroups = new boolean[5];
			}
			// shownGroups[i] is true when that row group has data to show. paint skips rows where
			// it is false.
			this.shownGroups[0] = (GameScorer.sumFirstTotals() != Integer.MIN_VALUE);
			// Row group 4 (the detailed player 1 block) is shown when any opponent has a pair
			// total.
			boolean anyPairTotals = false;
			for (int ts = 1; ts < 4; ++ts) {
				if (GameScorer.sumTotalsAt(ts) != Integer.MIN_VALUE) {
					this.shownGroups[ts] = true;
					anyPairTotals = true;
				} else {
					this.shownGroups[ts] = false;
				}
			}
			this.shownGroups[4] = anyPairTotals;
			return;
		}
		// Mode 3 starts from empty groups so a previous game's groups do not carry over.
		this.scoreTable = null;
		this.groupCount = 0;
		this.group1 = null;
		this.group2 = null;
		this.group3 = null;
		this.group4 = null;
		// Team view reads the shared team table resultsA and groups players by their side number 1
		// to 4; other side values leave the player out.
		if (this.teamMode) {
			this.scoreTable = this.currentGame.resultsA;
			byte team1Count = 0;
			byte team2Count = 0;
			byte team3Count = 0;
			byte team4Count = 0;
			// Two passes: the first counts each side to size the arrays, the second fills them in
			// player order.
			for (byte p = 0; p < 4; ++p) {
				if (this.currentGame.sides[p] == 1) {
					++team1Count;
				} else if (this.currentGame.sides[p] == 2) {
					++team2Count;
				} else if (this.currentGame.sides[p] == 3) {
					++team3Count;
				} else if (this.currentGame.sides[p] == 4) {
					++team4Count;
				}
			}
			this.groupCount = team1Count + team2Count + team3Count + team4Count;
			if (team1Count > 0) {
				this.group1 = new byte[team1Count];
				team1Count = 0;
			}
			if (team2Count > 0) {
				this.group2 = new byte[team2Count];
				team2Count = 0;
			}
			if (team3Count > 0) {
				this.group3 = new byte[team3Count];
				team3Count = 0;
			}
			if (team4Count > 0) {
				this.group4 = new byte[team4Count];
				team4Count = 0;
			}
			for (byte p = 0; p < 4; ++p) {
				if (this.currentGame.sides[p] == 1) {
					this.group1[team1Count] = p;
					++team1Count;
				} else if (this.currentGame.sides[p] == 2) {
					this.group2[team2Count] = p;
					++team2Count;
				} else if (this.currentGame.sides[p] == 3) {
					this.group3[team3Count] = p;
					++team3Count;
				} else if (this.currentGame.sides[p] == 4) {
					this.group4[team4Count] = p;
					++team4Count;
				}
			}
			// Tee pars are loaded only for players on a side, since only they get cells.
			if (this.currentGame.sides[0] > 0) {
				this.teePars0 = GolfGame.instance.getPars(GolfGame.instance.tees[0]);
			}
			if (this.currentGame.sides[1] > 0) {
				this.teePars1 = GolfGame.instance.getPars(GolfGame.instance.tees[1]);
			}
			if (this.currentGame.sides[2] > 0) {
				this.teePars2 = GolfGame.instance.getPars(GolfGame.instance.tees[2]);
			}
			if (this.currentGame.sides[3] > 0) {
				this.teePars3 = GolfGame.instance.getPars(GolfGame.instance.tees[3]);
			}
		} else {
			// Individual view: player index 0 is always group 1, each other playing player forms
			// its own group.
			this.group1 = new byte[1];
			this.group1[0] = 0;
			++this.groupCount;
			this.teePars0 = GolfGame.instance.getPars(GolfGame.instance.tees[0]);
			// Type 6 uses resultsB as a shared table; other types take the last playing opponent's
			// table.
			if (this.currentGame.gameType == 6) {
				this.scoreTable = this.currentGame.resultsB;
			}
			if (this.currentGame.playing[1]) {
				this.group2 = new byte[1];
				this.group2[0] = 1;
				++this.groupCount;
				this.teePars1 = GolfGame.instance.getPars(GolfGame.instance.tees[1]);
				if (this.currentGame.gameType != 6) {
					this.scoreTable = this.currentGame.resultsB;
				}
			}
			if (this.currentGame.playing[2]) {
				this.group3 = new byte[1];
				this.group3[0] = 2;
				++this.groupCount;
				this.teePars2 = GolfGame.instance.getPars(GolfGame.instance.tees[2]);
				if (this.currentGame.gameType != 6) {
					this.scoreTable = this.currentGame.resultsC;
				}
			}
			if (this.currentGame.playing[3]) {
				this.group4 = new byte[1];
				this.group4[0] = 3;
				++this.groupCount;
				this.teePars3 = GolfGame.instance.getPars(GolfGame.instance.tees[3]);
				if (this.currentGame.gameType != 6) {
					this.scoreTable = this.currentGame.resultsD;
				}
			}
			// A shared table is kept only for exactly two groups; with more, each group reads its
			// own table. Example: players 0 and 2 give groupCount 2 and resultsC as the table.
			if (this.currentGame.gameType != 6 && this.groupCount != 2) {
				this.scoreTable = null;
			}
		}
		// Each block takes a heading row plus one row per member, starting after row 1; empty
		// groups add nothing.
		this.group1End = countRows(this.group1, 1);
		this.group2End = countRows(this.group2, this.group1End);
		this.group3End = countRows(this.group3, this.group2End);
		this.group4End = countRows(this.group4, this.group3End);
		// 41 rows follow the groups (header, 36 hole rows, blanks and keys); types 2 and 5 drop
		// the last key row.
		this.maxScroll = 41 + this.group4End;
		if (this.currentGame.gameType == 2 || this.currentGame.gameType == 5) {
			--this.maxScroll;
		}
		// One hole column plus one per member.
		this.maxCols = 1 + this.groupCount;
	}

	/**
	 * Returns the last row of a group block that starts after row i. Example: a two-player group
	 * after row 1 ends at row 4.
	 */
	private static int countRows(final byte[] group, int i) {
		if (group != null && group.length > 0) {
			i = i + group.length + 1;
		}
		return i;
	}

	/**
	 * Draws one row of the mode 3 hole table. Each hole takes two rows, a score row (state 2) then
	 * a result row (state 1); returns the state for the next row.
	 */
	private int drawHoleRow(final Graphics g, final int index, int state) {
		// The first visible row sets the parity: even index starts a score row, odd a result row.
		if (state == 0) {
			if (index % 2 > 0) {
				state = 1;
			} else {
				state = 2;
			}
		}
		// Index 0 and 1 belong to hole 0, 2 and 3 to hole 1, and so on.
		int hole = 0;
		if (index > 1) {
			hole = index / 2;
		}
		if (state == 2) {
			this.textBuffer.append(hole + 1);
			this.drawBoxedCell(g, this.textBuffer.toString(), this.columnWidth, 0, 16777113, 0);
			this.textBuffer.delete(0, this.textBuffer.toString().length());
		} else if (this.currentGame.gameType == 4 && this.scoreTable != null && (hole > 4 && hole < 9 || hole > 12 && hole < 18)) {
			// Type 4 result rows for holes 5 to 8 and 13 to 17 show D or B when the hole falls
			// between the start and end holes stored in the table; an end of 0 means open.
			final int base = hole > 8 ? 65 : 54;
			if (this.scoreTable[base + 3] > 0 && hole >= this.scoreTable[base + 3] && (this.scoreTable[base + 6] == 0 || hole <= this.scoreTable[base + 6])) {
				this.drawBoxedCell(g, "D", this.columnWidth, 0, 13421772, 0);
			} else if (this.scoreTable[base + 7] > 0 && hole >= this.scoreTable[base + 7] && (this.scoreTable[base + 10] == 0 || hole <= this.scoreTable[base + 10])) {
				this.drawBoxedCell(g, "B", this.columnWidth, 0, 13421772, 0);
			} else {
				this.drawBoxedCell(g, "", this.columnWidth, 0, 13421772, 0);
			}
		} else {
			this.drawBoxedCell(g, "", this.columnWidth, 0, 13421772, 0);
		}
		// Cells follow the hole column group by group; p counts columns used so cells stop once
		// colCount is reached.
		int p = this.drawPlayerCells(g, hole, state, this.group1, 1, 1);
		p = this.drawPlayerCells(g, hole, state, this.group2, 2, p);
		p = this.drawPlayerCells(g, hole, state, this.group3, 3, p);
		this.drawPlayerCells(g, hole, state, this.group4, 4, p);
		drawRule(g, false);
		if (state == 2) {
			return 1;
		}
		return 2;
	}

	/**
	 * Draws one cell per member of a group for hole h and returns the updated column count p.
	 */
	private int drawPlayerCells(final Graphics g, final int h, final int state, final byte[] group, final int ts, int p) {
		if (group != null && group.length > 0) {
			boolean ownTable = false;
			int[] tp = this.scoreTable;
			// Without a shared table the group reads its own table: resultsB, resultsC or resultsD
			// for groups 2 to 4, none for group 1.
			if (tp == null) {
				ownTable = true;
				switch (ts) {
					case 2: {
						tp = this.currentGame.resultsB;
						break;
					}
					case 3: {
						tp = this.currentGame.resultsC;
						break;
					}
					case 4: {
						tp = this.currentGame.resultsD;
						break;
					}
					default:
						break;
				}
			}
			for (int i = 0; i < group.length; ++i) {
				if (this.colCount > p) {
					// Holes after the game's last hole are drawn dark grey.
					if (h > this.currentGame.lastHole) {
						this.drawBoxedCell(g, "", this.columnWidth, 0, 6710886, 0);
					} else if (state != 2) {
						// Result row. Entries 18 onward hold the values shown and the first 18 the
						// winner or flag of each hole.
						if (tp == null) {
							this.drawBoxedCell(g, "", this.columnWidth, 0, 16777215, 0);
						} else {
							final int li = h + 18;
							if (this.currentGame.gameType != 2 && this.currentGame.gameType != 6) {
								// Type 5 shows the hole value only in the first member's cell,
								// colored by the winning side.
								if (this.currentGame.gameType == 5) {
									if (i == 0 && tp[h] == ts) {
										this.textBuffer.append(tp[li]);
										this.drawBoxedCell(g, this.textBuffer.toString(), this.columnWidth, foregroundColor(tp[h]), backgroundColor(tp[h]), 0);
										this.textBuffer.delete(0, this.textBuffer.toString().length());
									} else {
										this.drawBoxedCell(g, "", this.columnWidth, 0, 16777215, 0);
									}
								} else {
									// Entries 36 onward hold the hole winner: 0 draws "[]", -1
									// blank, otherwise the value in the winner's colors; a shared
									// table shows it only in the winner's own cells.
									final int hc = h + 36;
									if (tp[hc] == 0) {
										this.drawBoxedCell(g, "[]", this.columnWidth, 0, 16777215, 0);
									} else if (tp[hc] != -1 && (ownTable || tp[hc] == ts)) {
										this.textBuffer.append(tp[li]);
										this.drawBoxedCell(g, this.textBuffer.toString(), this.columnWidth, foregroundColor(tp[hc]), backgroundColor(tp[hc]), 0);
										this.textBuffer.delete(0, this.textBuffer.toString().length());
									} else {
										this.drawBoxedCell(g, "", this.columnWidth, 0, 16777215, 0);
									}
								}
							} else if (tp[h] > 0) {
								// Types 2 and 6: type 2 shows the value when this side won the
								// hole; type 6 tests this side's bit and reads from a block 18
								// entries further per side.
								int fvi = li;
								byte bit = GameScorer.bitPlayer1;
								if (this.currentGame.gameType == 6) {
									if (ts == 2) {
										bit = GameScorer.bitPlayer2;
										fvi += 18;
									} else if (ts == 3) {
										bit = GameScorer.bitPlayer3;
										fvi += 36;
									} else if (ts == 4) {
										bit = GameScorer.bitPlayer4;
										fvi += 54;
									}
								}
								if ((this.currentGame.gameType == 2 && tp[h] == ts) || (this.currentGame.gameType == 6 && (tp[h] & bit) == bit)) {
									this.textBuffer.append(tp[fvi]);
									this.drawBoxedCell(g, this.textBuffer.toString(), this.columnWidth, foregroundColor(ts), backgroundColor(ts), 0);
									this.textBuffer.delete(0, this.textBuffer.toString().length());
								} else {
									this.drawBoxedCell(g, "", this.columnWidth, 0, 16777215, 0);
								}
							} else if (this.currentGame.gameType != 6) {
								// With no winner, a set bit for this member in the value entry
								// draws "[]".
								if (tp[li] > 0) {
									byte bit = GameScorer.bitPlayer1;
									if (group[i] == 1) {
										bit = GameScorer.bitPlayer2;
									} else if (group[i] == 2) {
										bit = GameScorer.bitPlayer3;
									} else if (group[i] == 3) {
										bit = GameScorer.bitPlayer4;
									}
									if ((tp[li] & bit) == bit) {
										this.drawBoxedCell(g, "[]", this.columnWidth, 0, 16777215, 0);
									} else {
										this.drawBoxedCell(g, "", this.columnWidth, 0, 16777215, 0);
									}
								} else {
									this.drawBoxedCell(g, "", this.columnWidth, 0, 16777215, 0);
								}
							} else {
								this.drawBoxedCell(g, "", this.columnWidth, 0, 16777215, 0);
							}
						}
					} else {
						// Score row: the member's score on the hole with a symbol against that
						// member's tee par.
						byte score = 0;
						byte par = 0;
						int style = 0;
						if (group[i] == 0) {
							score = GolfGame.instance.scores0[h];
							par = this.teePars0[h];
						} else if (group[i] == 1) {
							score = GolfGame.instance.scores1[h];
							par = this.teePars1[h];
						} else if (group[i] == 2) {
							score = GolfGame.instance.scores2[h];
							par = this.teePars2[h];
						} else if (group[i] == 3) {
							score = GolfGame.instance.scores3[h];
							par = this.teePars3[h];
						}
						if (score > 0) {
							style = scoreSymbol(score, par, true, group[i], h);
							this.textBuffer.append(score);
						}
						this.drawBoxedCell(g, this.textBuffer.toString(), this.columnWidth, 0, 16777215, style);
						this.textBuffer.delete(0, this.textBuffer.toString().length());
					}
					++p;
				}
			}
		}
		return p;
	}

	/**
	 * Column headers for a group: "T n" in team view, "P n" otherwise and for game type 2; stops
	 * when columns run out.
	 */
	private int drawNameRow(final Graphics g, final byte[] group, final int ts, int p) {
		if (group != null) {
			for (int i = 0; i < group.length; ++i) {
				if (this.colCount > p) {
					if (this.teamMode && this.currentGame.gameType != 2) {
						this.textBuffer.append("T");
						this.textBuffer.append(ts);
					} else {
						this.textBuffer.append("P");
						this.textBuffer.append(ts);
					}
					this.drawBoxedCell(g, this.textBuffer.toString(), this.columnWidth, 16777215, 0, 0);
					this.textBuffer.delete(0, this.textBuffer.length());
					++p;
				}
			}
		}
		return p;
	}

	/**
	 * Appends a game's result text to textBuffer. Types 1 and 5: margin over holes left as margin
	 * / (17 - lastHole), "+margin" when lastHole is 0, "[]" for 0. Example: lastHole 13 and margin
	 * 3 give "3/4".
	 */
	private void appendMargin(final int lastHole, final int margin) {
		if (this.currentGame.gameType == 1 || this.currentGame.gameType == 5) {
			if (margin != 0) {
				if (lastHole > 0) {
					this.textBuffer.append(margin);
					this.textBuffer.append("/");
					this.textBuffer.append(17 - lastHole);
				} else {
					this.textBuffer.append("+");
					this.textBuffer.append(margin);
				}
			} else {
				this.textBuffer.append("[]");
			}
		}
		// Types 2 and 6 append the count with SKINS or FRINGES; 0 adds nothing.
		if ((this.currentGame.gameType == 2 || this.currentGame.gameType == 6) && margin != 0) {
			this.textBuffer.append(margin);
			this.textBuffer.append(" ");
			if (this.currentGame.gameType == 2) {
				this.textBuffer.append("SKINS");
			} else {
				this.textBuffer.append("FRINGES");
			}
		}
		// Type 3 shows "+margin" or "[]" for level; type 7 shows "+margin" only when nonzero.
		if (this.currentGame.gameType == 3) {
			if (margin != 0) {
				this.textBuffer.append("+");
				this.textBuffer.append(margin);
			} else {
				this.textBuffer.append("[]");
			}
		}
		if (this.currentGame.gameType == 7 && margin != 0) {
			this.textBuffer.append("+");
			this.textBuffer.append(margin);
		}
	}

	private void drawMatchRow(final Graphics g, final byte[] group, final int ts, final int line) {
		switch (line) {
			case 1: {
				if (this.teamMode && this.currentGame.gameType != 2) {
					this.textBuffer.append("T");
					this.textBuffer.append(ts);
				} else {
					this.textBuffer.append("P");
					this.textBuffer.append(ts);
				}
				this.drawCellText(g, this.textBuffer.toString(), 0, 16777215, false);
				this.textBuffer.delete(0, this.textBuffer.length());
				// The table is chosen as in drawPlayerCells: shared, or the group's own, with none
				// for group 1.
				boolean ownTable = false;
				int[] tp = this.scoreTable;
				if (tp == null) {
					ownTable = true;
					switch (ts) {
						case 2: {
							tp = this.currentGame.resultsB;
							break;
						}
						case 3: {
							tp = this.currentGame.resultsC;
							break;
						}
						case 4: {
							tp = this.currentGame.resultsD;
							break;
						}
						default:
							break;
					}
				}
				if (tp != null) {
					// Type 4 draws two sets of side bets on every heading but group 1's.
					if (this.currentGame.gameType == 4) {
						if (ts != 1) {
							this.drawSideBets(g, tp, true);
							this.drawSideBets(g, tp, false);
							return;
						}
						break;
					}
					if (this.currentGame.gameType != 2 && this.currentGame.gameType != 6) {
						// A shared table shows the overall result only on the winning side's
						// heading, or on every heading when level (0).
						if (!ownTable && tp[56] != ts && tp[56] != 0) {
							break;
						}
						// Type 3 shows front nine (57/58), back nine (59/60) and overall (54 to
						// 56) results as values and winner colors.
						if (this.currentGame.gameType == 3) {
							this.colX = this.screenWidth - this.fieldWidth * 3 - 2;
							this.appendMargin(0, tp[57]);
							this.drawBoxedCell(g, this.textBuffer.toString(), this.fieldWidth, foregroundColor(tp[58]), backgroundColor(tp[58]), 0);
							this.textBuffer.delete(0, this.textBuffer.length());
							++this.colX;
							this.appendMargin(0, tp[59]);
							this.drawBoxedCell(g, this.textBuffer.toString(), this.fieldWidth, foregroundColor(tp[60]), backgroundColor(tp[60]), 0);
							this.textBuffer.delete(0, this.textBuffer.length());
							++this.colX;
							this.appendMargin(tp[54], tp[55]);
							this.drawBoxedCell(g, this.textBuffer.toString(), this.fieldWidth, foregroundColor(tp[56]), backgroundColor(tp[56]), 0);
							this.textBuffer.delete(0, this.textBuffer.length());
						} else {
							// Other types right-align a box just wide enough for the result text.
							this.appendMargin(tp[54], tp[55]);
							final int w = g.getFont().stringWidth(this.textBuffer.toString()) + 2;
							this.colX = this.screenWidth - w;
							this.drawBoxedCell(g, this.textBuffer.toString(), w, foregroundColor(tp[56]), backgroundColor(tp[56]), 0);
							this.textBuffer.delete(0, this.textBuffer.length());
						}
						g.setColor(0);
						return;
					}
					// Skins and fringes counts for side ts sit at entry ts + 53 or ts + 89; for
					// example side 2 of a skins game reads entry 55.
					final int fvi = ts + ((this.currentGame.gameType == 2) ? 53 : 89);
					if (tp[fvi] > 0) {
						this.appendMargin(0, tp[fvi]);
						final int w = g.getFont().stringWidth(this.textBuffer.toString()) + 2;
						this.colX = this.screenWidth - w;
						this.drawBoxedCell(g, this.textBuffer.toString(), w, foregroundColor(ts), backgroundColor(ts), 0);
						this.textBuffer.delete(0, this.textBuffer.length());
					}
					return;
				}
				break;
			}
			default: {
				this.textBuffer.append(GolfGame.instance.playerNames[group[line - 2]]);
				this.drawCellText(g, this.textBuffer.toString(), backgroundColor(ts), foregroundColor(ts), false);
				this.textBuffer.delete(0, this.textBuffer.length());
				break;
			}
		}
	}

	/**
	 * Draws three side bets (M, D, B) from the table block at 54 (back) or 65; the back set is
	 * right-aligned, the other follows the heading with a margin.
	 */
	private void drawSideBets(final Graphics g, final int[] tp, final boolean back) {
		final int base = back ? 54 : 65;
		// Margin is one character, doubled over 17 characters and halved under 14. Example: "M" 8
		// px wide gives 16, 8 or 4.
		int margin = this.charWidth;
		if (this.charsPerRow > 17) {
			margin *= 2;
		} else if (this.charsPerRow < 14) {
			margin /= 2;
		}
		// The right-aligned set reserves 11, 9 or 7 characters depending on screen width.
		if (back) {
			int charCols = 11;
			if (this.charsPerRow < 12) {
				charCols = 7;
			} else if (this.charsPerRow < 14) {
				charCols = 9;
			}
			this.colX = this.screenWidth - this.charWidth * charCols - margin;
		} else {
			this.colX += margin;
		}
		// M is always active with threshold 13, D never shows totals (-1), B uses threshold 14.
		this.drawSideBet(g, 1, tp[base + 1], tp[base + 2], tp[base], "M", 13);
		this.drawSideBet(g, tp[base + 3], tp[base + 4], tp[base + 5], tp[base + 6], "D", -1);
		this.drawSideBet(g, tp[base + 7], tp[base + 8], tp[base + 9], tp[base + 10], "B", 14);
	}

	/**
	 * Draws one side bet box: inactive bets show "-" in grey on black. Active ones show "+total"
	 * (absolute value) when a threshold applies, entry is below 1, total is nonzero and the screen
	 * is wide enough; otherwise the icon letter.
	 */
	private void drawSideBet(final Graphics g, final int active, final int total, final int teamNum, final int entry, final String icon, final int threshold) {
		int bg = 0;
		int fg = 13421721;
		if (active > 0) {
			if (threshold != -1 && entry < 1 && total != 0) {
				if (this.charsPerRow < threshold) {
					this.textBuffer.append(icon);
				} else {
					this.textBuffer.append("+");
					if (total < 0) {
						this.textBuffer.append(0 - total);
					} else {
						this.textBuffer.append(total);
					}
				}
			} else {
				this.textBuffer.append(icon);
			}
			// The box takes the team's colors when an entry exists for a team, or when a
			// thresholded bet has a nonzero total.
			if (entry > 0 && teamNum > 0 || (threshold != -1 && total != 0)) {
				bg = backgroundColor(teamNum);
				fg = foregroundColor(teamNum);
			}
			this.drawBoxedCell(g, this.textBuffer.toString(), g.getFont().stringWidth(this.textBuffer.toString()) + 2, fg, bg, 0);
			this.textBuffer.delete(0, this.textBuffer.length());
			return;
		}
		this.drawBoxedCell(g, "-", g.getFont().stringWidth("-") + 2, fg, 0, 0);
	}

	/**
	 * Draws a won or lost amount with its label on light green or light red. Example: -15 on a
	 * narrow screen gives "-15 " padded to 4 characters, then " [SKINS]".
	 */
	private void drawSkinAmount(final Graphics g, final int total, final String label) {
		if (total < 0) {
			this.textBuffer.append((this.charsPerRow < 16) ? "-" : "LOST ");
			this.textBuffer.append(0 - total);
		} else {
			this.textBuffer.append((this.charsPerRow < 16) ? "+" : "WON  ");
			this.textBuffer.append(total);
		}
		// Padding aligns the brackets: 4 characters on narrow screens, 8 on wide ones.
		if (this.charsPerRow < 16) {
			while (this.textBuffer.length() < 4) {
				this.textBuffer.append(" ");
			}
		} else {
			while (this.textBuffer.length() < 8) {
				this.textBuffer.append(" ");
			}
		}
		this.textBuffer.append(" [");
		this.textBuffer.append(label);
		this.textBuffer.append("]");
		if (total < 0) {
			this.drawCellText(g, this.textBuffer.toString(), 16737894, 0, true);
		} else {
			this.drawCellText(g, this.textBuffer.toString(), 6750054, 0, true);
		}
	}

	/**
	 * Draws "+n [title]" or "-n [title]", adding " DBL" when doubleValue is 2. Example: -20 with
	 * "NASSAU PR2" gives "-20 [NASSAU PR2]".
	 */
	private void drawPressBet(final Graphics g, final int amount, final String title, final int doubleValue) {
		// The buffer is cleared first; callers pass textBuffer.toString() as title, which was
		// copied before this clear.
		if (this.textBuffer.length() > 0) {
			this.textBuffer.delete(0, this.textBuffer.length());
		}
		if (amount >= 0) {
			this.textBuffer.append("+");
		}
		this.textBuffer.append(amount);
		this.textBuffer.append(" [");
		this.textBuffer.append(title);
		if (doubleValue == 2) {
			this.textBuffer.append(" ");
			this.textBuffer.append("DBL");
		}
		this.textBuffer.append("]");
		this.drawCellText(g, this.textBuffer.toString(), 16777215, 0, true);
	}

	/**
	 * Appends " PR" and the press count from byte 8 of the game bets when there is at least one
	 * press.
	 */
	private void appendPressInfo(final int team, final int gameType) {
		final byte[] res = GameScorer.getGameBets(team, gameType);
		if (res != null && res[8] > 0) {
			this.textBuffer.append(" ");
			this.textBuffer.append("PR");
			this.textBuffer.append(res[8]);
		}
	}

	/**
	 * Switches mode 3 between team and individual views when allowed: individual needs player 1
	 * playing, team needs a team game.
	 */
	private void toggleTeam() {
		final boolean prevFlag = this.teamMode;
		if (this.teamMode) {
			if (this.currentGame.playing[0]) {
				this.teamMode = false;
			}
		} else if (this.currentGame.teamMode) {
			this.teamMode = true;
		}
		// On a change the groups, row ranges and columns are rebuilt and the view returns to row
		// 1.
		if (prevFlag != this.teamMode) {
			this.scrollPos = 1;
			this.loadRoundData();
			this.layoutColumns(GolfGame.instance.getFont(ScoreCanvas.mode));
			// The removed command's slot is freed, so it can be added again on the next toggle.
			for (int k = 0; k < this.commands.length; ++k) {
				if (this.commands[k] == this.cmdShowTeams || this.commands[k] == this.cmdShowIndividuals) {
					this.commands[k] = null;
				}
			}
			// The menu offers the opposite view of the one showing.
			if (this.teamMode) {
				ScoreCanvas.instance.removeCommand(ScoreCanvas.instance.cmdShowTeams);
				ScoreCanvas.instance.addMenuCommand(ScoreCanvas.instance.cmdShowIndividuals);
			} else {
				ScoreCanvas.instance.removeCommand(ScoreCanvas.instance.cmdShowIndividuals);
				ScoreCanvas.instance.addMenuCommand(ScoreCanvas.instance.cmdShowTeams);
			}
			this.repaint();
		}
	}

	static {
		// Monospace faces keep character widths equal, which the "AAA" and "M" width measurements
		// depend on.
		smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		mediumFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		largeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	}
}
