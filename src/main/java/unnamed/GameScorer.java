/*
 * Scores golf side games from the shared GolfGame.instance state. The constructor sets up sides,
 * who is playing, stakes and the press arrays for the chosen game type; calculateAll turns
 * per-hole scores into result arrays; and computeTotals turns one result array into money for one
 * holder. resultsA holds the team or all-player match, and resultsB, resultsC and resultsD hold
 * player 0 against players 1, 2 and 3. Money lands in static arrays shared by every instance,
 * which getTotalScore, sumFirstTotals and sumTotalsAt add up, skipping entries that hold
 * Integer.MIN_VALUE. calculateAll reads strokes, playerStrokes, opponentStrokes, sides and
 * playing, so these must be filled first; the constructor fills sides and, outside Skins and
 * Vegas, playing, but not the strokes.
 */
package unnamed;

// Per-hole results and money totals for the side games
public final class GameScorer {

	/**
	 * Single-bit player flags used in hole winner masks and, shifted by getPlayerBit for 3-1-1, in
	 * the press masks; player 0 is the lowest bit.
	 */
	public static byte	bitPlayer1			= 1;
	public static byte	bitPlayer2			= 2;
	public static byte	bitPlayer3			= 4;
	public static byte	bitPlayer4			= 8;
	public int			gameType;									// 1-Matchplay, 2-Skins, 3-Nassau, 4-3-1-1, 5-Vegas, 6-Fringes, 7-Strokeplay
	/**
	 * Set by calculateAll once it finishes; nothing in this class clears it.
	 */
	public boolean		calculated;
	public boolean		teamMode;									// players are split into sides
	public byte[]		strokes				= new byte[4];			// strokes received per player
	/**
	 * If no hole has a score, calculateAll leaves this value unchanged.
	 */
	public int			lastHole;									// last hole with any score
	public boolean[]	playing				= new boolean[4];		// player takes part
	/**
	 * Index i pairs player 0 with player i+1, matching resultsB, resultsC and resultsD.
	 */
	public byte[]		playerStrokes		= new byte[3];			// strokes received by the first player of each pair
	public byte[]		opponentStrokes		= new byte[3];			// strokes received by the opponent of each pair
	/**
	 * Side of each player: 1 or 2 in team games, 1..4 in Skins, and 0 for a player left out, whom
	 * resolveWinner ignores and team Strokeplay counts with side 2.
	 */
	public byte[]		sides				= new byte[4];
	/**
	 * For most games each array has 76 slots: 0..17 hold the winning side per hole, 18..35 and
	 * 36..53 hold per-hole copies of a running value and its leader, and 54 on hold the match and
	 * bet counters.
	 */
	public int[]		resultsA, resultsB, resultsC, resultsD;		// per-hole results and running counters
	/**
	 * Vegas money from computeTotals; it starts as Integer.MIN_VALUE so sumFirstTotals leaves it
	 * out until a Vegas total is computed.
	 */
	public static int	pendingBonus		= Integer.MIN_VALUE;
	/**
	 * Money per player, filled by the Skins branch of computeTotals; getTotalScore reads only
	 * index 0.
	 */
	public static int[]	skinsTotals			= new int[4];
	/**
	 * This array, the next two and strokeplayTotals are indexed by holder: 0 for the team match in
	 * resultsA and 1..3 for player 0's pair match with that player.
	 */
	public static int[]	matchplayTotals		= new int[4];
	public static int[]	nassauTotals		= new int[4];
	public static int[]	threeOneOneTotals	= new int[4];
	/**
	 * Fringes point difference between player 0 and players 1..3, stored at holder minus one,
	 * which is where sumTotalsAt reads it.
	 */
	public static int[]	pairDiffs			= new int[3];
	/**
	 * Index 0 holds the Fringes team result and 1..4 the amount for each player.
	 */
	public static int[]	fringesTotals		= new int[5];

	/**
	 * Only types 1..3 change with allCaps; an unknown type gives the empty string.
	 */
	public static String getGameName(int gameType, boolean allCaps) {

		if (gameType == 1)
			return allCaps ? "MATCHPLAY" : "Matchplay (game)";
		if (gameType == 2)
			return allCaps ? "SKINS" : "Skins (game)";
		if (gameType == 3)
			return allCaps ? "NASSAU" : "Nassau (game)";
		if (gameType == 4)
			return "3-1-1";
		if (gameType == 5)
			return "VEGAS";
		if (gameType == 6)
			return "FRINGES";
		if (gameType == 7)
			return "STROKEPLAY";

		return "";
	}

	/**
	 * Field initializers, including the one for stakes declared further down, run before this
	 * body, so stakes is already an array of three here.
	 */
	public GameScorer(int gameType) {

		this.gameType = gameType;
		teamStake = 1;

		computeSides();

		// Skins and Vegas keep the default playing flags, all false, and zero stakes.
		if (gameType != 2 && gameType != 5) {
			computePlaying();

			for (int i = 0; i < stakes.length; ++i)
				stakes[i] = 1;
		}

		// doubles is replaced on every 3-1-1 construction, dropping any earlier value.
		if (gameType == 4)
			GolfGame.instance.doubles = new byte[4];

		if (gameType == 4) {
			// Each press array has eight bet slots, four per nine, plus a started-bet count at
			// index 8, as updateStatus fills them.
			GolfGame.instance.threeOneOnePresses0 = new byte[9];
			GolfGame.instance.threeOneOnePresses1 = new byte[9];
			GolfGame.instance.threeOneOnePresses2 = new byte[9];
			GolfGame.instance.threeOneOnePresses3 = new byte[9];
		}

		if (gameType == 3) {
			GolfGame.instance.nassauPresses0 = new byte[9];
			GolfGame.instance.nassauPresses1 = new byte[9];
			GolfGame.instance.nassauPresses2 = new byte[9];
			GolfGame.instance.nassauPresses3 = new byte[9];
		}

		// The two mask arrays are shared: Nassau uses the low four bits of each hole entry and
		// 3-1-1 the high four, so an existing array is kept rather than replaced.
		if (gameType == 4 || gameType == 3) {
			if (GolfGame.instance.pressableMasks == null)
				GolfGame.instance.pressableMasks = new int[18];
			if (GolfGame.instance.pressMasks == null)
				GolfGame.instance.pressMasks = new int[18];
		}

		if (gameType == 6) { // Fringes
			options = new boolean[4];
			for (int i = 0; i < 4; ++i)
				options[i] = true;
			// 94 slots: per-hole winner bits at 0..17, per-hole points for each side starting at
			// 18, 36, 54 and 72, and side totals at 90..93.
			resultsA = new int[24 + 70];
			resultsB = new int[24 + 70];
		} else if (gameType == 2) // Skins
			resultsA = new int[(18 * 3) + 4];
		else {
			// Skins, in the branch above, needs 58 slots: the 54 per-hole slots plus skin counts
			// for sides 1..4 at 54..57.
			resultsA = new int[76];
			resultsB = new int[76];
			resultsC = new int[76];
			resultsD = new int[76];
		}
	}

	/**
	 * Adds the team totals, player 0's Skins money and the pair totals for holders 1..3, skipping
	 * any part that reports Integer.MIN_VALUE.
	 */
	public static int getTotalScore() {

		int sum = 0;
		int i = sumFirstTotals();

		if (i != Integer.MIN_VALUE)
			sum += i;
		if (skinsTotals[0] != Integer.MIN_VALUE)
			sum += skinsTotals[0];

		for (int j = 1; j < 4; ++j) {
			i = sumTotalsAt(j);

			if (i != Integer.MIN_VALUE)
				sum += i;
		}
		return sum;
	}

	/**
	 * Returns Integer.MIN_VALUE when no entry is set, so callers can tell "none" from a total of 0.
	 */
	public static int sumFirstTotals() {

		boolean shw = false;
		int sum = 0;

		if (matchplayTotals[0] != Integer.MIN_VALUE) {
			shw = true;
			sum = matchplayTotals[0];
		}
		if (strokeplayTotals[0] != Integer.MIN_VALUE) {
			shw = true;
			sum += strokeplayTotals[0];
		}
		if (nassauTotals[0] != Integer.MIN_VALUE) {
			shw = true;
			sum += nassauTotals[0];
		}
		if (threeOneOneTotals[0] != Integer.MIN_VALUE) {
			shw = true;
			sum += threeOneOneTotals[0];
		}
		if (pendingBonus != Integer.MIN_VALUE) {
			shw = true;
			sum += pendingBonus;
		}
		if (fringesTotals[0] != Integer.MIN_VALUE) {
			shw = true;
			sum += fringesTotals[0];
		}
		return shw ? sum : Integer.MIN_VALUE;
	}

	/**
	 * holder must be 1..3, since pairDiffs is read at holder minus one.
	 */
	public static int sumTotalsAt(int holder) {

		boolean shw = false;
		int sum = 0;

		if (matchplayTotals[holder] != Integer.MIN_VALUE) {
			shw = true;
			sum += matchplayTotals[holder];
		}
		if (strokeplayTotals[holder] != Integer.MIN_VALUE) {
			shw = true;
			sum += strokeplayTotals[holder];
		}
		if (nassauTotals[holder] != Integer.MIN_VALUE) {
			shw = true;
			sum += nassauTotals[holder];
		}
		if (threeOneOneTotals[holder] != Integer.MIN_VALUE) {
			shw = true;
			sum += threeOneOneTotals[holder];
		}
		if (pairDiffs[holder - 1] != Integer.MIN_VALUE) {
			shw = true;
			sum += pairDiffs[holder - 1];
		}

		return shw ? sum : Integer.MIN_VALUE;
	}

	/**
	 * Sides 0..3 map to bits 1, 2, 4 and 8, and any other value falls back to 1; for 3-1-1 these
	 * become 16, 32, 64 and 128.
	 */
	public static int getPlayerBit(int side, int gameType) {

		int pb = bitPlayer1;

		if (side == 1)
			pb = bitPlayer2;
		else if (side == 2)
			pb = bitPlayer3;
		else if (side == 3)
			pb = bitPlayer4;

		if (gameType == 4)
			pb <<= 4; // 3-1-1 uses the upper 4 bits

		return pb;
	}

	/**
	 * Counts the holder's presses in the current nine up to and including hole, but only when hole
	 * itself carries a press; for example, presses at holes 9 and 11 give 2 for hole 11 and 0 for
	 * hole 10.
	 */
	public static int countPresses(int side, int gameType, int hole) { // 0-3

		int b = getPlayerBit(side, gameType);
		int holes = 0;

		if ((GolfGame.instance.pressMasks[hole] & b) == b) {
			int start = 0;

			if (hole >= 9)
				start = 9;

			for (int i = start; i <= hole; ++i)
				if ((GolfGame.instance.pressMasks[i] & b) == b)
					++holes;
		}

		return holes;
	}

	/**
	 * Returns null for game types other than 3 and 4 and for a side outside 0..3.
	 */
	public static byte[] getGameBets(int side, int gameType) {

		byte[] b = null;

		if (gameType == 3) {
			if (side == 0)
				b = GolfGame.instance.nassauPresses0;
			else if (side == 1)
				b = GolfGame.instance.nassauPresses1;
			else if (side == 2)
				b = GolfGame.instance.nassauPresses2;
			else if (side == 3)
				b = GolfGame.instance.nassauPresses3;
		} else if (gameType == 4) {
			if (side == 0)
				b = GolfGame.instance.threeOneOnePresses0;
			else if (side == 1)
				b = GolfGame.instance.threeOneOnePresses1;
			else if (side == 2)
				b = GolfGame.instance.threeOneOnePresses2;
			else if (side == 3)
				b = GolfGame.instance.threeOneOnePresses3;
		}

		return b;
	}

	/**
	 * Works out strokes received. Index 1 uses the raw handicaps. Indexes 2 and 3 are
	 * relative to the lowest player in a side, and index 3 also takes 75%. Index 4 and up apply a
	 * fixed percentage. Pair values get 75% of the difference, given only to the player with the
	 * higher value.
	 */
	public void computeStrokes(boolean forFrontBack) {

		// Fringes is scored on raw scores, so no strokes are worked out.
		boolean setup = gameType == 6;

		if (setup)
			return;

		// A front/back call reuses the arrays from an earlier full call, so only the mode 4-and-up
		// branch below rewrites them.
		if (strokes == null || !forFrontBack) {
			strokes = new byte[4];

			if (gameType != 2 && gameType != 5) {
				opponentStrokes = new byte[3];
				playerStrokes = new byte[3];
			}
		}

		if (!forFrontBack) {
			if (GolfGame.instance.handicapMode == 1) {

				// handicaps must hold at least four entries.
				System.arraycopy(GolfGame.instance.handicaps, 0, strokes, 0, 4);

				if (gameType != 2 && gameType != 5)
					for (int i = 0; i < 3; ++i) {
						playerStrokes[i] = GolfGame.instance.handicaps[0];
						opponentStrokes[i] = GolfGame.instance.handicaps[i + 1];
					}
			} else if (GolfGame.instance.handicapMode == 2 || GolfGame.instance.handicapMode == 3) {
				if (gameType != 2 && gameType != 5)
					for (int i = 0; i < 3; ++i)
						if (GolfGame.instance.handicaps[0] > GolfGame.instance.handicaps[i + 1]) {
							opponentStrokes[i] = 0;
							playerStrokes[i] = (byte) (GolfGame.instance.handicaps[0] - GolfGame.instance.handicaps[i + 1]);
							// For handicaps 18 and 10 the difference is 8, and 75% of that gives 6
							// strokes to player 0.
							playerStrokes[i] = (byte) scaleRound(playerStrokes[i], 75, 100);
						} else if (GolfGame.instance.handicaps[i + 1] > GolfGame.instance.handicaps[0]) {
							playerStrokes[i] = 0;
							opponentStrokes[i] = (byte) (GolfGame.instance.handicaps[i + 1] - GolfGame.instance.handicaps[0]);
							opponentStrokes[i] = (byte) scaleRound(opponentStrokes[i], 75, 100);
						} else
							playerStrokes[i] = opponentStrokes[i] = 0;

				// 72 is the starting minimum, so handicaps above it are never taken as the
				// lowest.
				byte min = 72;

				// Only players with a side count, so outside team mode min stays 72 and every
				// stroke value is the handicap minus 72.
				for (int i = 0; i < 4; ++i)
					if (sides[i] > 0 && min > GolfGame.instance.handicaps[i])
						min = GolfGame.instance.handicaps[i];

				for (int i = 0; i < 4; ++i) {

					strokes[i] = (byte) (GolfGame.instance.handicaps[i] - min);

					// index 3 applies 75% of the difference
					if( GolfGame.instance.handicapMode == 3 )
						strokes[i] = (byte) scaleRound(strokes[i], 75, 100);
				}
			}
		}

		// This branch also runs when forFrontBack is true. Mode 4 and any mode above 8 use 85%.
		if (GolfGame.instance.handicapMode >= 4)
			for (int i = 0; i < 4; ++i) {

				int percent = 85;
				int percentDen = 100;

				if (GolfGame.instance.handicapMode == 5) {

					percent = 42857;
					percentDen = 100000;

				} else if ( GolfGame.instance.handicapMode == 6 ) {

					percent = 375;
					percentDen = 1000;

				} else if (GolfGame.instance.handicapMode == 7)
					percent = 75;
				else if (GolfGame.instance.handicapMode == 8) {

					percent = 875; // 87.5%
					percentDen = 1000;
				}

				// Example for mode 7 and a handicap of 14: 1050 / 100 is 10 with remainder 50,
				// which rounds up to 11.
				int val = scaleRound(GolfGame.instance.handicaps[i], percent, percentDen);

				strokes[i] = (byte) val;

				// Player 0's value fills every playerStrokes slot, and players 1..3 fill
				// opponentStrokes 0..2; the i != 3 guard keeps the write inside the three-slot
				// array.
				if (gameType != 2 && gameType != 5)
					if (i == 0)
						playerStrokes[i] = (byte) val;
					else {
						if (i != 3)
							playerStrokes[i] = playerStrokes[0];
						opponentStrokes[i - 1] = (byte) val;
					}
			}
	}

	public void computeSides() {

		// Skins and Vegas are always team games; other games become team games with three or more
		// players, except Strokeplay with fewer than four.
		teamMode = gameType == 2 || gameType == 5 || GolfGame.instance.playerCount > 2;

		if (gameType == 7 && GolfGame.instance.playerCount < 4)
			teamMode = false;

		for (int i = 0; i < sides.length; ++i)
			sides[i] = 0;

		if (teamMode) {
			sides[0] = 1;

			// alt counts the players placed so far, and partnerChoices[i] belongs to player i+1.
			// In Skins the counted players get sides 2, 3 and 4 in order, so a player left out
			// leaves no gap.
			byte alt = 1;

			// Players whose partnerChoices entry is -1 keep side 0 and are left out. In other games, the
			// first counted player after player 0 joins side 1 and the rest go to side 2.
			for (byte i = 0; i < 3; ++i)
				if (GolfGame.instance.partnerChoices[i] != -1)
					if (gameType == 2) // Skins: every player is his own side
						sides[i + 1] = ++alt;
					else if (++alt == 2)
						sides[i + 1] = 1;
					else
						sides[i + 1] = 2;
		}
	}

	/**
	 * A lone player plays nothing, so no pair match is scored.
	 */
	public void computePlaying() {

		for (int i = 0; i < 4; ++i)
			playing[i] = i < GolfGame.instance.playerCount && GolfGame.instance.playerCount > 1;
	}

	/**
	 * Adds amt when the leader at marginIndex+1 is side 1 and subtracts it when another side
	 * leads. Nothing changes when the margin at marginIndex is zero or below, which keeps a
	 * halved match out of the totals.
	 */
	private static int settleMatch(int[] res, int amt, int marginIndex, int total) {

		// Callers pass the margin slot 55, 57, 59 or 66, so the leader is read from 56, 58, 60 or
		// 67.
		if (res[marginIndex] > 0)
			if (res[marginIndex + 1] == 1) // leader
				total += amt;
			else
				total -= amt;
		return total;
	}

	/**
	 * Only the sign of bet counts here; a positive value adds amt, a negative one subtracts
	 * it, and zero leaves the total unchanged.
	 */
	private static int settleBet(byte bet, int amt, int total) {

		if (bet > 0)
			total += amt;
		else if (bet < 0)
			total -= amt;
		return total;
	}

	/**
	 * Set to 1 for most games by the constructor; computeTotals reads stakes[0] as the Fringes
	 * stake per point.
	 */
	public int[] stakes = new int[3];
	/**
	 * Fringes bonus switches, all on by default: 0 for one under par, 1 for runs of three or more
	 * holes at par or better, 2 for runs of par 3s and par 5s, and 3 for both partners at par or
	 * better on a hole.
	 */
	public boolean[] options;
	public int teamStake;

	/**
	 * Results are rebuilt on every call, since computeHoleResults zeroes each array first.
	 */
	public void calculateAll() {

		// Scans back from hole index 17 for the last hole where any player has a positive score.
		for (int h = 17; h >= 0; --h)
			if (GolfGame.instance.scores0[h] > 0 || GolfGame.instance.scores1[h] > 0 || GolfGame.instance.scores2[h] > 0
					|| GolfGame.instance.scores3[h] > 0) {
				lastHole = h;
				break;
			}

		// Players without a side pass null, so their scores are ignored in the team match.
		if (teamMode)
			computeHoleResults(resultsA, true, GolfGame.lookupNetScores(0, strokes[0], 0),
					sides[1] > 0 ? GolfGame.lookupNetScores(1, strokes[1], 0) : null,
					sides[2] > 0 ? GolfGame.lookupNetScores(2, strokes[2], 0) : null,
					sides[3] > 0 ? GolfGame.lookupNetScores(3, strokes[3], 0) : null);

		// Pair matches need player 0 playing. Fringes passes raw scores and only fills resultsB,
		// since resultsC and resultsD are not allocated for it.
		if (gameType != 2 && gameType != 5)
			if (playing[0])
				if (gameType == 6)
					computeHoleResults(resultsB, false, GolfGame.instance.scores0,
							playing[1] ? GolfGame.instance.scores1 : null, playing[2] ? GolfGame.instance.scores2 : null,
							playing[3] ? GolfGame.instance.scores3 : null);
				else {
					if (playing[1])
						computeHoleResults(resultsB, false, GolfGame.lookupNetScores(0, playerStrokes[0], 0),
								GolfGame.lookupNetScores(1, opponentStrokes[0], 0), null, null);
					if (playing[2])
						computeHoleResults(resultsC, false, GolfGame.lookupNetScores(0, playerStrokes[1], 0), null,
								GolfGame.lookupNetScores(2, opponentStrokes[1], 0), null);
					if (playing[3])
						computeHoleResults(resultsD, false, GolfGame.lookupNetScores(0, playerStrokes[2], 0), null, null,
								GolfGame.lookupNetScores(3, opponentStrokes[2], 0));
				}

		// Clears this game's pressable bits before updateStatus sets them again from the new
		// results.
		if (gameType == 3 || gameType == 4) {
			for (int i = 0; i < 18; ++i)
				if (gameType == 3) // clear this game's status bits
					GolfGame.instance.pressableMasks[i] &= ~0xf;
				else
					GolfGame.instance.pressableMasks[i] &= ~0xf0;

			updateStatus(teamMode, 0, gameType == 3 ? GolfGame.instance.nassauPresses0 : GolfGame.instance.threeOneOnePresses0,
					resultsA);
			updateStatus(playing[0] && playing[1], 1, gameType == 3 ? GolfGame.instance.nassauPresses1
					: GolfGame.instance.threeOneOnePresses1, resultsB);
			updateStatus(playing[0] && playing[2], 2, gameType == 3 ? GolfGame.instance.nassauPresses2
					: GolfGame.instance.threeOneOnePresses2, resultsC);
			updateStatus(playing[0] && playing[3], 3, gameType == 3 ? GolfGame.instance.nassauPresses3
					: GolfGame.instance.threeOneOnePresses3, resultsD);
		}

		if (gameType == 4)
		{
			updateAllowance(0, teamMode, resultsA);
			updateAllowance(1, playing[0] && playing[1], resultsB);
			updateAllowance(2, playing[0] && playing[2], resultsC);
			updateAllowance(3, playing[0] && playing[3], resultsD);
		}

		calculated = true;
	}

	/**
	 * Marks holes where the match is two or more holes apart in pressableMasks. It then fills bets with up
	 * to four new bets per nine (slots 0..3 and 4..7) and their running counts; Byte.MIN_VALUE
	 * marks an unused slot. bets[8] counts the bets started.
	 */
	private void updateStatus(boolean active, int holder, byte[] bets, int[] res) {

		// An inactive holder only has its press bits cleared on all 18 holes; its bet slots are
		// left as they were.
		final int pb = getPlayerBit(holder, gameType);
		int startWin;
		boolean parFlag;

		// In the first pass, startWin is the holder's margin since the start of the nine or the
		// last press: plus one for a hole won by side 1 and minus one for any other winner.
		if (active) {
			startWin = 0;
			parFlag = GolfGame.instance.autoPress;

			for (int i = 0; i < 18; ++i) {

				if (i == 9) {
					startWin = 0;
					parFlag = GolfGame.instance.autoPress;
				}

				// within one hole of level
				boolean addHalf = startWin < 2 && startWin > -2;

				// A press on a hole where the match is within one sets parFlag. From then on, for
				// the rest of that nine, each hole's press bit is cleared first, and only
				// autoPress can set it back.
				if (!parFlag && (GolfGame.instance.pressMasks[i] & pb) == pb && addHalf)
					parFlag = true;

				if (parFlag)
					GolfGame.instance.pressMasks[i] &= ~pb;

				// Two or more apart makes the hole pressable. A press kept there restarts startWin
				// at zero, and the hole's own result below counts toward the new bet.
				if (!addHalf) {
					GolfGame.instance.pressableMasks[i] |= pb;

					if (GolfGame.instance.autoPress)
						GolfGame.instance.pressMasks[i] |= pb;

					if ((GolfGame.instance.pressMasks[i] & pb) == pb)
						startWin = 0;
				}

				if (res[i] > 0)
					if (res[i] == 1)
						++startWin;
					else
						--startWin;
			}// next hole

			// The second pass rebuilds the bet slots. Each press starts a slot at zero, and every
			// hole result from then on, that hole included, moves all open slots of the nine up
			// for side 1 and down for the other side. For example, a press on hole 3 followed by
			// side 1 winning holes 3 and 4 leaves slot 0 at 2.
			for (int i = 0; i < 8; ++i)
				bets[i] = Byte.MIN_VALUE;

			bets[8] = 0;

			int j = 0;
			int s = 0;
			int e = 4;

			for (int i = 0; i < 18; ++i) {
				if (i == 9) {
					j = 4;
					s = 4;
					e = 8;
				}

				if ((GolfGame.instance.pressMasks[i] & pb) == pb) {

					bets[j] = 0;
					bets[8]++;
					++j;
				}

				if (res[i] > 0)
					for (int k = s; k < e; ++k)
						if (bets[k] != Byte.MIN_VALUE)
							if (res[i] == 1)
								++bets[k];
							else
								--bets[k];
			}
		} else
			for (int i = 0; i < 18; ++i)
				GolfGame.instance.pressMasks[i] &= ~pb; // clear all
	}

	/**
	 * Sets doubles[holder] to 1 when the front main bet is decided, or when the first front side
	 * bet was decided with a leader; a value already set, such as 2, is kept. An inactive or
	 * undecided holder is reset to 0.
	 */
	private static void updateAllowance(int holder, boolean active, int[] res) {

		if (active
				&& (res[54] > 0 || (res[57] > 0 && res[60] > 0 && //
						res[59] != 0))) {
			if (GolfGame.instance.doubles[holder] == 0)
				GolfGame.instance.doubles[holder] = 1;
		} else
			GolfGame.instance.doubles[holder] = 0;
	}

	/**
	 * Fringes bonus points for one player, from the hole pars and the strokes taken.
	 * Per-hole bonus points are added at winIndex plus the hole and the total at side+89, which is
	 * 90..93 for sides 1..4. Slot 93 is the last entry, so side must stay within 1..4.
	 */
	private void computeFringesBonus(byte[] pars, byte[] scores, int[] res, int holder, boolean team) {

		// In team play the side comes from sides, so a player with side 0 keeps pb 0 and winIndex
		// 18 and adds to slot 89.
		byte side;

		if (team)
			side = sides[holder];
		else
			side = (byte) (holder + 1);

		byte pb = 0;
		int winIndex = 18; // ends at 35
		int holeBet = 18 + 18;

		if (side == 1)
			pb = bitPlayer1;
		else if (side == 2) {
			pb = bitPlayer2;
			winIndex = 36; // ends at 53
			holeBet = 36 + 18;
		} else if (side == 3) {
			pb = bitPlayer3;
			winIndex = 54;
			holeBet = 54 + 18;
		} else if (side == 4) {
			pb = bitPlayer4;
			winIndex = 72;
			holeBet = 72 + 18;
		}

		int threes = 0;
		int fives = 0;

		// Counts par 3s and par 5s on the front nine only. At hole 9 these counts decide whether
		// the par-3 and par-5 runs carry over to the back nine, which happens only for a count of
		// 1 or 3.
		if (options[2])
			for (int i = 0; i < 9; ++i)
				if (pars[i] == 3)
					++threes;
				else if (pars[i] == 5)
					++fives;

		int bonus = 0;

		int eagleRun = 0;
		int threeRun = 0;
		int fiveRun = 0;

		for (int i = 0; i < 18; ++i) {
			if (options[2])
				if (i == 9) {
					if (threes != 1 && threes != 3)
						threeRun = 0;
					if (fives != 1 && fives != 3)
						fiveRun = 0;
				}

			int netHole = scores[i] - pars[i];

			// A hole counts only with a score entered, a par of 2..6 and a result at par or
			// better. Anything else breaks the run of good holes and the run for its own par type.
			if (scores[i] > 0 && pars[i] >= 2 && pars[i] <= 6 && netHole <= 0) {

				// The third and every later hole in an unbroken run earns one point, so holes 0, 1
				// and 2 at par give a point on hole 2.
				if (options[1]) {
					++eagleRun;

					if (eagleRun > 2 && options[1])
						++bonus;
				}

				if (options[0] && netHole == -1)
					++bonus;

				// The second and each later par 3, or par 5, in a run earns a point; holes of
				// other pars between them do not break the run.
				if (options[2]) {
					if (pars[i] == 3) {
						++threeRun;

						if (threeRun > 1)
							++bonus;
					} else if (pars[i] == 5) {
						++fiveRun;

						if (fiveRun > 1)
							++bonus;
					}
				}// end options[2]

				// The first partner at par or better claims the side's slot for the hole, and the
				// second one earns a point. In team play only sides 1 and 2 exist, so these slots
				// fall in the 54..89 range that sides 3 and 4 would otherwise use.
				if (options[3] && team) {
					if (res[i + (holeBet + 18)] == 0)
						res[i + (holeBet + 18)] = side;
					else
						++bonus;
				}
			}// end par
			else {
				eagleRun = 0;

				if (pars[i] == 3)
					threeRun = 0;
				if (pars[i] == 5)
					fiveRun = 0;
			}

			// The hole's points are recorded in three places: the hole's winner bits, the side
			// total and the side's per-hole slot.
			if (bonus > 0) {

				res[i] |= pb; // bonus wins hole
				res[side + 89] += bonus;
				res[i + winIndex] += bonus; // 1 winIndex per player
				bonus = 0;
			}
		} // hole
	}

	/**
	 * Side numbers are sides[j] for teams and j+1 otherwise, so in a pair array side 1 is always
	 * player 0. A null score array stands for a player who is left out.
	 */
	private void computeHoleResults(int[] res, boolean isTeams, final byte[] player0Scores, final byte[] player1Scores,
			final byte[] player2Scores, final byte[] player3Scores) {

		int len = res.length;

		for (int i = 0; i < len;)
			res[i++] = 0;

		// Fringes reads each player's own scores and tee pars directly, so the four arrays passed
		// in are not used.
		if (gameType == 6) { // Fringes

			computeFringesBonus(GolfGame.instance.getPars(GolfGame.instance.tees[0]), GolfGame.instance.scores0, res, 0, isTeams);
			computeFringesBonus(GolfGame.instance.getPars(GolfGame.instance.tees[1]), GolfGame.instance.scores1, res, 1, isTeams);
			computeFringesBonus(GolfGame.instance.getPars(GolfGame.instance.tees[2]), GolfGame.instance.scores2, res, 2, isTeams);
			computeFringesBonus(GolfGame.instance.getPars(GolfGame.instance.tees[3]), GolfGame.instance.scores3, res, 3, isTeams);

			return;
		}

		// multiplier grows with each carried Skins hole and stays 1 for other games. iWin and
		// itWin walk 18..35 and 36..53, one slot per hole.
		int multiplier = 1;
		boolean winFound = false;
		int iWin = 18;
		int itWin = 36;
		int[] values = new int[4];
		StringBuffer bufferVegas = null;

		if (gameType == 5) // Vegas
			bufferVegas = new StringBuffer();

		for (int i = 0; i < 18; ++i) {

			// Once Matchplay is decided, later holes are marked -1; Nassau keeps scoring because
			// its nines and presses still need holes.
			if (winFound && gameType != 3) {

				res[i] = -1; // invalid
				++iWin;
				++itWin;
				continue;
			}
			boolean any = false;

			for (int j = 0; j < 4; ++j) {

				if (gameType == 7) { // running totals

					if (j == 0 && player0Scores != null)
						values[j] += player0Scores[i];
					else if (j == 1 && player1Scores != null)
						values[j] += player1Scores[i];
					else if (j == 2 && player2Scores != null)
						values[j] += player2Scores[i];
					else if (j == 3 && player3Scores != null)
						values[j] += player3Scores[i];
				} else { // reset for each hole

					values[j] = 0;

					if (j == 0 && player0Scores != null)
						values[j] = player0Scores[i];
					else if (j == 1 && player1Scores != null)
						values[j] = player1Scores[i];
					else if (j == 2 && player2Scores != null)
						values[j] = player2Scores[i];
					else if (j == 3 && player3Scores != null)
						values[j] = player3Scores[i];
				}

				if (values[j] > 0)
					any = true;

			} // next player

			if (any) {
				if (gameType == 7) {

					// winner doubles as the not-found marker, so with player 0 and one opponent
					// scoring, winner ends on the opponent and jwinner stays 0. The lower running
					// total wins: totals 40 and 43 give the hole to player 0 with margin 3.
					if (!isTeams) {
						int winner = 0;
						int jwinner = 0;

						for (int j = 0; j < 4; ++j)
							if (values[j] > 0)
								if (winner == 0)
									winner = j;
								else {
									jwinner = j;
									break;
								}

						if (values[winner] < values[jwinner]) {
							res[i] = winner + 1;
							res[55] = values[jwinner] - values[winner];
						} else if (values[jwinner] < values[winner]) {
							res[i] = jwinner + 1;
							res[55] = values[winner] - values[jwinner];
						} else
							res[55] = 0;
					} else {

						// Players not on side 1, including those left out, add to team2.
						int team1 = 0;
						int team2 = 0;

						for (int j = 0; j < 4; ++j)
							if (sides[j] == 1)
								team1 += values[j];
							else
								team2 += values[j];

						if (team1 < team2) {

							res[i] = 1;
							res[55] = team2 - team1;

						} else if (team2 < team1) {

							res[i] = 2;
							res[55] = team1 - team2;
						} else
							res[55] = 0;
					}

					// The Strokeplay margin is the current total gap rather than a count of holes,
					// so res[55] and res[56] describe the latest hole with a score; a tie leaves
					// the leader at 0.
					res[56] = res[i];

					res[iWin] = res[55];
					res[itWin] = res[56];
				} else if (gameType == 5) { // Vegas

					// A side scoring 5 and 4 becomes 45, and a 10 with a 4 becomes 410. The hole
					// counts only when both side numbers are 10 or more and differ. The lower
					// number wins, and the difference is what addToBet adds: 45 against 56 gives
					// side 1 a win by 11.
					int team1 = 0;
					int team2 = 0;

					// each side's two scores joined low digit first
					for (int j = 0; j < 4; ++j)
						if (sides[j] == 1) {
							if (team1 == 0)
								team1 = values[j];
							else if (values[j] > 0) {
								if (values[j] < team1) {
									bufferVegas.append(values[j]);
									bufferVegas.append(team1);
								} else {
									bufferVegas.append(team1);
									bufferVegas.append(values[j]);
								}

								team1 = Integer.parseInt(bufferVegas.toString());
								bufferVegas.delete(0, bufferVegas.length());
							}
						} else if (team2 == 0)
							team2 = values[j];
						else if (values[j] > 0) {
							if (values[j] < team2) {
								bufferVegas.append(values[j]);
								bufferVegas.append(team2);
							} else {
								bufferVegas.append(team2);
								bufferVegas.append(values[j]);
							}

							team2 = Integer.parseInt(bufferVegas.toString());
							bufferVegas.delete(0, bufferVegas.length());
						}

					if (team1 >= 10 && team2 >= 10 && team1 != team2) {

						if (team1 < team2) {
							res[i] = 1;
							res[iWin] = (byte) (team2 - team1);
						} else {
							res[i] = 2;
							res[iWin] = (byte) (team1 - team2);
						}

						addToBet(res, i, 55, 56, res[iWin]);
					}

				} else {
					byte mask;

					// findWinnerMask marks every player with the lowest positive score, and
					// resolveWinner turns that into a side, or 0 when the lowest scores belong to
					// different sides.
					if ((mask = findWinnerMask(values)) > 0)
						res[i] = resolveWinner(isTeams, mask);

					if (res[i] > 0) {
						if (gameType == 1 || gameType == 3) {
							addToBet(res, i, 55, 56, multiplier);
							res[iWin] = res[55];
							res[itWin] = res[56];
						}

						if (gameType == 3) { // Nassau nines
							if (i < 9)
								addToBet(res, i, 57, 58, multiplier);
							else if (i >= 9)
								addToBet(res, i, 59, 60, multiplier);
						}

						// Skins for side s are kept at 53+s, so 54..57 for sides 1..4.
						if (gameType == 2) { // Skins, carried skins go to the winner
							int skinIndex = 53 + res[i];
							res[skinIndex] += multiplier;
							res[iWin] = res[skinIndex];
							multiplier = 1;
						}

						// 3-1-1 front bets use 54..64 and back bets 65..75. The main match counts
						// while undecided, and each side bet counts once its start slot is set and
						// until it is decided.
						if (gameType == 4) {
							if (i < 9) {
								if (res[54] < 1) {
									addToBet(res, i, 55, 56, multiplier);
									res[iWin] = res[55];
									res[itWin] = res[56];
								}
								if (res[57] > 0 && res[60] < 1)
									addToBet(res, i, 58, 59, multiplier);
								if (res[61] > 0 && res[64] < 1)
									addToBet(res, i, 62, 63, multiplier);
							} else {
								if (res[65] < 1) {
									addToBet(res, i, 66, 67, multiplier);
									res[iWin] = res[66];
									res[itWin] = res[67];
								}
								if (res[68] > 0 && res[71] < 1)
									addToBet(res, i, 69, 70, multiplier);
								if (res[72] > 0 && res[75] < 1)
									addToBet(res, i, 73, 74, multiplier);
							}
						}
					} else if (gameType != 1 && gameType != 3) {
						// With no winner, 3-1-1 copies the previous hole's running values, except
						// on holes 0 and 9 and on the hole whose index equals res[61] on the front
						// or res[72] on the back.
						if (gameType == 4) {

							if (i > 0 && i < 9 && i != res[61]) {
								res[iWin] = res[iWin - 1]; // front
								res[itWin] = res[itWin - 1];
							}

							if (i > 9 && i < 18 && i != res[72]) {
								res[iWin] = res[iWin - 1]; // back
								res[itWin] = res[itWin - 1];
							}
						} else if (gameType == 2 && mask > 0) { // Skins carry

							// A tie for the lowest score stores the tied players' bits instead of
							// a count and adds one skin to the next hole won.
							res[iWin] = mask;
							++multiplier;
						}
					} else if (i > 0) { // hole halved, carry last
						// A halved Matchplay or Nassau hole repeats the running margin and leader.
						res[iWin] = res[iWin - 1];
						res[itWin] = res[itWin - 1];
					}

					// From hole index 9 on, a margin larger than the holes left decides the match;
					// for example, 4 up after index 14 with 3 holes left records 14 in res[54].
					if (gameType == 1 || gameType == 3)
						if (i > 8)
							if (res[55] > (17 - i)) { // more up than holes left
								winFound = true;
								res[54] = i; // hole where it was decided
							}
					// A nine is flagged -1 in res[61] or res[62] when its margin exceeds the holes
					// left in that nine. computeTotals settles a nine and its presses only after
					// this flag, and a halved nine keeps its flag at 0.
					if (gameType == 3) { // Nassau bets
						if (i < 9)
							if (res[57] > (8 - i)) // 1st 9
								res[61] = -1;
						if (i >= 9)
							if (res[59] > (17 - i)) // 2nd 9
								res[62] = -1;
					}

					// 3-1-1
					if (gameType == 4) {

						// Checked from the fifth hole of each nine; winsLeft is the number of
						// holes left in the nine after this one.
						if ((i > 3 && i < 9) || (i > 12 && i < 18)) {

							int ithWon = i < 9 ? 54 : 65;
							int winsLeft = i < 9 ? 8 - i : 17 - i;

							// When the main bet is decided and each side bet is either unstarted
							// or decided, nothing is left running, so the leader slot is set to
							// -1.
							if (res[ithWon] > 0 && (res[ithWon + 3] == 0 || //
									res[ithWon + 6] > 0) && (res[ithWon + 7] == 0 || res[ithWon + 10] > 0))
								res[itWin] = -1;
							else {
								if (res[ithWon] == 0) {
									if (winsLeft > 0) {
										// Dormie, with the margin equal to the holes left, starts
										// the first side bet on the next hole; a larger margin
										// decides the main bet here and starts the second side bet
										// on the next hole. Example: 3 up after index 5 with 3
										// left stores 6 in res[57].
										if (res[ithWon + 1] == winsLeft) {
											if (res[ithWon + 3] == 0)
												res[ithWon + 3] = (byte) (i + 1);
										} else if (res[ithWon + 1] > winsLeft) {
											res[ithWon] = (byte) i;
											if (res[ithWon + 7] == 0)
												res[ithWon + 7] = (byte) (i + 1);
										}
									} else if (res[ithWon + 1] > 0) // last hole
										res[ithWon] = (byte) i;
								}

								// A started side bet is decided on the last hole of the nine, or
								// once its margin exceeds the holes left.
								if (res[ithWon + 3] > 0 && res[ithWon + 3] <= i) {

									if (res[ithWon + 6] == 0)
										if (winsLeft == 0 || res[ithWon + 4] > winsLeft)
											res[ithWon + 6] = (byte) i;
								}
								if (res[ithWon + 7] > 0 && res[ithWon + 7] <= i) {

									if (res[ithWon + 10] == 0)
										if (winsLeft == 0 || res[ithWon + 8] > winsLeft)
											res[ithWon + 10] = (byte) i;

									res[itWin] = -1;
								}
							}
						}
					}
				}
			} // end any

			++iWin;
			++itWin;
		} // 18
	}

	/**
	 * Keeps a running margin in res[iPtr] and its leader in res[iStart]. A win by the leader adds
	 * amt; any other winner subtracts it, and a drop below zero flips the lead to that winner.
	 * Example from 0 and 0: side 2 wins, the margin goes to -1, becomes 1 and side 2 leads; side 1
	 * then wins, and the margin falls to 0, clearing the leader.
	 */
	private static void addToBet(int[] res, int hole, int iPtr, int iStart, int amt) {

		boolean cancel = res[hole] != res[iStart];

		if (cancel) {

			res[iPtr] -= amt;

			if (res[iPtr] < 0) {

				res[iPtr] = (byte) (0 - res[iPtr]);
				res[iStart] = res[hole];
			}
		} else
			res[iPtr] += amt;

		if (res[iPtr] == 0)
			res[iStart] = 0;
	}

	/**
	 * Players with side 0 are skipped. In team play with sides 1, 1, 2, 2, mask 3 gives side 1 and
	 * mask 5 gives 0.
	 */
	private byte resolveWinner(boolean teams, byte win) {

		byte winner = 0;

		for (byte j = 0; j < 4; ++j) {
			byte pb = bitPlayer1;

			if (j == 1)
				pb = bitPlayer2;
			else if (j == 2)
				pb = bitPlayer3;
			else if (j == 3)
				pb = bitPlayer4;

			if ((win & pb) == pb) {

				byte side;

				if (teams)
					side = sides[j];
				else
					side = (byte) (j + 1);

				if (side > 0) {

					if (winner > 0)

						if (winner != side)
							return 0; // nobody wins now
					winner = side;
				}
			}
		}

		return winner;
	}

	/**
	 * The minimum starts at 127, and with no positive value the mask is 0. Example: values 4, 3,
	 * 3, 0 give mask 6, players 1 and 2.
	 */
	private static byte findWinnerMask(int[] values) {

		int match = 127;
		byte win = 0;

		for (int i = 0; i < values.length; ++i)
			if (values[i] > 0)
				if (values[i] < match)
					match = values[i];

		for (int i = 0; i < values.length; ++i)
			if (values[i] == match) {
				if (i == 0)
					win |= bitPlayer1;
				else if (i == 1)
					win |= bitPlayer2;
				else if (i == 2)
					win |= bitPlayer3;
				else if (i == 3)
					win |= bitPlayer4;
			}

		return win;
	}

	// money totals for the current game, unit is the stake per point
	public void computeTotals(int holder, int unit, int[] res) {

		if (gameType == 6) { // Fringes
			// Holder 0 settles the team points, and any other holder rebuilds every player's
			// amount and the pair differences at once. With three players scoring 4, 2 and 1
			// points at stake 1, this gives 8-3 = 5, 4-5 = -1 and 2-6 = -4; with fewer than two
			// players the amounts stay 0.
			if (holder != 0) {
				int count = 0;

				for (int i = 1; i < 5; ++i)
					if (playing[i - 1]) {
						fringesTotals[i] = 0;
						++count;
					} else
						fringesTotals[i] = Integer.MIN_VALUE;

				for (int i = 0; i < 3; ++i)
					if (playing[i + 1])
						pairDiffs[i] = 0;
					else
						pairDiffs[i] = Integer.MIN_VALUE;

				if (stakes[0] > 0) {
					int points1 = res[90];
					int points2 = res[91];
					int points3 = res[92];
					int points4 = res[93];

					if (count > 1) {
						if (playing[0]) {
							fringesTotals[1] = points1 * (count - 1) * stakes[0];
							fringesTotals[1] = fringesTotals[1] - (points2 + points3 + points4) * stakes[0];
						}
						if (playing[1]) {
							fringesTotals[2] = points2 * (count - 1) * stakes[0];
							fringesTotals[2] = fringesTotals[2] - (points1 + points3 + points4) * stakes[0];
						}
						if (playing[2]) {
							fringesTotals[3] = points3 * (count - 1) * stakes[0];
							fringesTotals[3] = fringesTotals[3] - (points1 + points2 + points4) * stakes[0];
						}
						if (playing[3]) {
							fringesTotals[4] = points4 * (count - 1) * stakes[0];
							fringesTotals[4] = fringesTotals[4] - (points1 + points2 + points3) * stakes[0];
						}

						if (playing[0]) {
							if (playing[1])
								pairDiffs[0] = (points1 - points2) * stakes[0];
							if (playing[2])
								pairDiffs[1] = (points1 - points3) * stakes[0];
							if (playing[3])
								pairDiffs[2] = (points1 - points4) * stakes[0];
						}
					}
				}
			} else {
				// Team Fringes counts side 1's points as a gain and side 2's points as a loss.
				fringesTotals[0] = 0;

				if (unit > 0) {
					if (res[90] > 0)
						fringesTotals[0] = res[90] * unit;
					if (res[91] > 0)
						fringesTotals[0] -= res[91] * unit;
				}
			}
		} else if (gameType == 2) { // Skins
			// Only players with a side are reset; the others keep what they held. Each side gets
			// unit times the number of counted players 1..3 for every skin it holds, and pays unit
			// for every skin held by the rest. With 5, 2, 1 and 0 skins at unit 1: 15-3 = 12, 6-6
			// = 0, 3-7 = -4 and 0-8 = -8.
			for (int i = 0; i < 4; ++i)
				if (sides[i] > 0)
					skinsTotals[i] = 0;

			if (unit > 0) {
				int skins = 0;
				int others = 0;
				int skinIndex = 54;

				for (int i = 0; i < 4; ++i) {
					if (sides[i] > 0) {
						if (i > 0)
							++others;
						if (res[skinIndex] > 0)
							skins += res[skinIndex];
					}
					++skinIndex;
				}

				if (skins > 0) {
					int perSkin = unit * others;
					skinIndex = 54;

					for (int i = 0; i < 4; ++i) {
						if (sides[i] > 0) {
							if (res[skinIndex] > 0)
								skinsTotals[i] = perSkin * res[skinIndex];

							int lost;

							if ((lost = skins - res[skinIndex]) > 0)
								skinsTotals[i] = skinsTotals[i] - lost * unit;
						}
						++skinIndex;
					}
				}
			}
		} else if (gameType == 1) { // Matchplay
			// Matchplay pays one unit, and only once the match is decided.
			matchplayTotals[holder] = 0;

			if (unit > 0 && res[54] > 0)
				matchplayTotals[holder] = settleMatch(res, unit, 55, matchplayTotals[holder]);
		} else if (gameType == 5) { // Vegas
			// Vegas pays unit times the running point gap; for unit 2 and side 1 ahead by 11, this
			// is 22.
			pendingBonus = 0;

			if (unit > 0 && res[55] > 0)
				pendingBonus = settleMatch(res, unit * res[55], 55, pendingBonus);
		} else if (gameType == 7) { // Strokeplay
			// Strokeplay pays unit times the current stroke gap, positive when side 1 leads.
			strokeplayTotals[holder] = 0;

			if (unit > 0 && res[55] > 0)
				strokeplayTotals[holder] = settleMatch(res, unit * res[55], 55, strokeplayTotals[holder]);
		} else if (gameType == 3) { // Nassau
			nassauTotals[holder] = 0;

			// Each decided part of Nassau, the match and each nine, is worth one unit. Presses pay
			// one unit each by the sign of their count: front slots once the front nine is flagged
			// and back slots once the back nine is.
			if (unit > 0) {
				if (res[54] > 0)
					nassauTotals[holder] = settleMatch(res, unit, 55, nassauTotals[holder]);
				if (res[61] < 0)
					nassauTotals[holder] = settleMatch(res, unit, 57, nassauTotals[holder]);
				if (res[62] < 0)
					nassauTotals[holder] = settleMatch(res, unit, 59, nassauTotals[holder]);

				byte[] bets;

				if ((bets = getGameBets(holder, 3)) != null)
					for (int i = 0; i < 8; ++i)
						if (bets[i] != Byte.MIN_VALUE && (i <= 3 && res[61] < 0 || i >= 4 && res[62] < 0))
							nassauTotals[holder] = settleBet(bets[i], unit, nassauTotals[holder]);
			}
		} else if (gameType == 4) { // 3-1-1
			threeOneOneTotals[holder] = 0;

			// 3-1-1 pays three units for each main bet and one unit for each decided side bet.
			// Presses pay three units each, but only after the main bet of their nine is decided.
			if (unit > 0) {
				// A value of 2 in doubles doubles the back-nine stake, its presses too.
				int backUnit = GolfGame.instance.doubles[holder] == 2 ? unit * 2 : unit;

				if (res[54] > 0)
					threeOneOneTotals[holder] = settleMatch(res, unit * 3, 55, threeOneOneTotals[holder]);

				if (res[57] > 0 && res[60] > 0 && res[59] != 0)
					if (res[59] == 1)
						threeOneOneTotals[holder] += unit;
					else
						threeOneOneTotals[holder] -= unit;

				if (res[61] > 0 && res[64] > 0 && res[63] != 0)
					if (res[63] == 1)
						threeOneOneTotals[holder] += unit;
					else
						threeOneOneTotals[holder] -= unit;

				if (res[65] > 0)
					threeOneOneTotals[holder] = settleMatch(res, backUnit * 3, 66, threeOneOneTotals[holder]);

				if (res[68] > 0 && res[71] > 0 && res[70] != 0)
					if (res[70] == 1)
						threeOneOneTotals[holder] += backUnit;
					else
						threeOneOneTotals[holder] -= backUnit;

				if (res[72] > 0 && res[75] > 0 && res[74] != 0)
					if (res[74] == 1)
						threeOneOneTotals[holder] += backUnit;
					else
						threeOneOneTotals[holder] -= backUnit;

				byte[] bets;

				if ((bets = getGameBets(holder, 4)) != null)
					for (int i = 0; i < 8; ++i)
						if (bets[i] != Byte.MIN_VALUE && (i <= 3 && res[54] > 0 || i >= 4 && res[65] > 0))
							threeOneOneTotals[holder] = settleBet(bets[i], (i <= 3 ? unit : backUnit) * 3, threeOneOneTotals[holder]);
			}
		}
	}

	/**
	 * Indexed by holder like the other match totals, and initialized with the other statics when
	 * the class loads.
	 */
	public static int[] strokeplayTotals = new int[4];

	/**
	 * Returns val times percent over percentSec, rounded half up; zero and negative values come
	 * back unchanged. Example: 10 at 85% is 850 / 100 = 8 with remainder 50, and 50 * 2 >= 100
	 * gives 9.
	 */
	private static int scaleRound(int val, int percent, int percentSec) {

		if (val > 0) {
			int remainder = val * percent % percentSec;

			val = val * percent / percentSec;

			// round half up
			if (remainder * 2 >= percentSec)
				++val;
		}
		return val;
	}

}
