/*
 * Builds and handles every setup, settings and web-request screen of the scoring app with one Form
 * class, choosing the content by an integer screen type given to the constructor. The constructor
 * reads the current values from GolfGame.instance into text fields and choice groups.
 * commandAction reads them back, checks them and saves them through saveRecord, then shows the
 * next screen or starts a web request. Type 30 is the round wizard: the static step picks the real
 * screen (31 to 39), and moveWizard changes step, skips screens that do not apply and builds a
 * fresh type-30 form. Wrong input is rejected by throwing an Exception, which is caught at the end
 * of commandAction and shown as an alert over the same form.
 */
package unnamed;

import java.util.Calendar;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import midp.TJBMidlet;

/**
 * One instance shows one screen. The wizard's type 30 is replaced by the concrete screen type
 * before any control is built. When step maps to no wizard screen, the type stays 30 and the form
 * carries only Next and Back.
 */
public final class ScoreSetupForm extends Form implements CommandListener
{
	/**
	 * commandAction tells commands apart by identity (==), so the shared static instances added to
	 * the form are the same objects it compares against.
	 */
	public static final Command selectCommand = new Command("Select", Command.OK, 1);
	public static final Command backCommand = new Command("Back", Command.BACK, 1);
	
	/**
	 * In MIDP a lower priority value means a more important command. The values 79, 89 and 99
	 * place Text Size, Help and Exit after the screen's own commands.
	 */
	public static final Command textSizeCommand = new Command("Text Size", Command.SCREEN, 79);
	public static final Command helpCommand = new Command("Help", Command.HELP, 89);
	
	/**
	 * Start and Exit are added only to the start screen (type 0).
	 */
	public static final Command startCommand = new Command("Start", Command.OK, 1);
	public static final Command exitCommand = new Command("Exit", Command.EXIT, 99);
	/**
	 * Next is the forward command on every wizard screen. commandAction passes
	 * command!=backCommand to moveWizard, so any command other than Back moves the wizard forward.
	 */
	private static final Command nextCommand = new Command("Next", Command.OK, 1);
	private static final Command okCommand = new Command("Ok", Command.OK, 1);
	/**
	 * Find is added to the course-search and card-search screens.
	 */
	private static final Command findCommand = new Command("Find", Command.SCREEN, 10);
	public static final Command loadCommand = new Command("Load", Command.SCREEN, 10);
	public static final Command reloadCommand = new Command("Reload", Command.SCREEN, 10);
	/**
	 * New is added only to the screen that confirms starting a new round.
	 */
	private static final Command newCommand = new Command("New", Command.SCREEN, 5);
	/**
	 * Post is added to the card-posting and practice-posting screens.
	 */
	private static final Command postCommand = new Command("Post", Command.SCREEN, 5);
	
	/**
	 * Holds the login name from screen 11, but the course search also stores its name text here
	 * and the card search stores its date here. The login value is overwritten by a search.
	 */
	public static String userName;
	/**
	 * Holds the login password, but the course search also stores its area or zip text here.
	 */
	public static String password;
	/**
	 * Position in the round wizard. Values 1 to 4 are course, new-course name, other players and
	 * player details. From 5 on, step-4 selects a game screen. A value below 1 leaves the wizard.
	 * commandAction and moveWizard both change it.
	 */
	public static int step;
	/**
	 * Read only for the title of the course-choice screen.
	 */
	public static boolean newRound;
	/**
	 * Filled by the practice screen as one '~'-separated line plus the notes, just before
	 * startRequest(-1,this,6) is called.
	 */
	public static StringBuffer postData;
	
	
	
	/*UI Components*/
	private TextField firstField;
	/**
	 * Fields are reused with different meanings per screen. On the individual-bets screen,
	 * thirdField, sixthField and notesField hold the stakes for opponents 1 to 3. Each field is
	 * null unless the current screen created it.
	 */
	private TextField secondField;
	private TextField thirdField;
	private TextField fourthField;
	private TextField fifthField;
	private TextField sixthField;
	private TextField seventhField;
	private TextField eighthField;
	private TextField notesField;
	/**
	 * Choice groups are also reused per screen. commandAction reads only the groups that the same
	 * screen type created.
	 */
	private ChoiceGroup firstGroup;
	private ChoiceGroup secondGroup;
	private ChoiceGroup thirdGroup;
	private ChoiceGroup fourthGroup;
	private ChoiceGroup fifthGroup;
	private ChoiceGroup sixthGroup;
	/**
	 * Selects both the content built in the constructor and the branch taken in commandAction.
	 * Type 30 is replaced by 31 to 39 through selectScreenForStep.
	 */
	private int screenType;
	
	/**
	 * Builds the screen for screenTypeA. Type 0 is the start screen, type 30 is the wizard, and
	 * any other type is a standalone screen that always ends up with a Back command.
	 */
	public ScoreSetupForm(int screenTypeA)
	{
		// The title starts empty, and most screens set it below.
		super("");
		this.screenType=screenTypeA;
		if (screenType == 0)
		{
			this.append("SCORELINK");
			this.append("\n");
			this.append("V2.4.13");
			this.append("\n\n");
			this.append("Select 'START' from the menu to begin. For latest news and updates visit www.scorelink.example"); 
			this.addCommand(startCommand);
			this.addCommand(exitCommand);
		}
		else if (screenType==30)
		{
			// Turns type 30 into the wizard screen that matches the static step, so the switch
			// below sees 31 to 39.
			selectScreenForStep();
			byte i;
			switch(screenType)
			{
				case 31:
					this.setTitle(newRound?"New Round":"Edit Round");
					// ci counts only the saved slots that are listed. ss becomes the list position
					// of the current roundCourseSlot, because empty slots leave no gap in the list.
					// Example: slots 0 and 2 are saved and roundCourseSlot is 2, which gives ss=1.
					int ci=0;
					int ss=0;
					firstGroup=new ChoiceGroup("Choose Course:",Choice.EXCLUSIVE);
					for (i=0;i<3;i++)
					{
						// A null title marks an empty saved slot, which is left out of the list.
						if (GolfGame.instance.loadCourseTitles()[i]!=null)
						{
							firstGroup.append(GolfGame.instance.loadCourseTitles()[i],null);
							if (GolfGame.instance.roundCourseSlot==i){ss=ci;}
							ci++;
						}
					}
					/*Add New Course Option*/
					firstGroup.append("New Course",null);
					// "New Course" is always the last entry and stands for roundCourseSlot 3.
					if (GolfGame.instance.roundCourseSlot==3){ss=ci;}
					this.append(firstGroup);
					/*Add Download Note*/
					if (firstGroup.size() < 2){this.append("\nNote: Courses downloaded by the INTERNET menu will be listed here.");}
					firstGroup.setSelectedIndex(ss, true);
					break;
				case 32:
					this.setTitle("Course Details");
					// Switches GolfGame to the round's course slot before courseTitle is read for
					// the default name. moveWizard shows this screen only when roundCourseSlot is
					// 3.
					GolfGame.setCourseSlot(GolfGame.instance.roundCourseSlot);
					this.firstField=new TextField("Name:",
					GolfGame.instance.courseTitle,30,TextField.ANY);
					this.append(firstField);
					break;
				case 33:
					this.setTitle("Player Details");
					// Slots whose partner choice is -1 get no fields, so those fields stay null.
					// savePlayer checks the same condition and never reads them.
					for (i=0;i<4;i++)
					{
						addPlayerFields(i);
					}
					break;
				case 34:
					this.setTitle("Other Players?");
					// The list shows every downloaded name. Its indices are the values kept in
					// partnerChoices, and only the first 3 selections are accepted when the form is
					// submitted.
					firstGroup=new ChoiceGroup("Select up to 3 playing partners", Choice.MULTIPLE,GolfGame.instance.partnerNames, null);
					this.append(firstGroup);
					//Show Note
					if (firstGroup.size()==3)
					{
						this.append("\n");
						this.append("\nNote: Downloaded playing partners will be listed here.");
					}
					//Preselect those chosen
					for (i=0;i<GolfGame.instance.partnerChoices.length;i++)
					{
						if ((GolfGame.instance.partnerChoices[i]!=-1) && 
							(GolfGame.instance.partnerChoices[i]<GolfGame.instance.partnerNames.length))
						{
							firstGroup.setSelectedIndex(GolfGame.instance.partnerChoices[i],true);
						}
					}
					break;
				case 35:
					// The selected handicap index becomes handicapMode. Index 0 ("None") hides
					// handicap fields on later screens. Index 4 or above shows handicaps as
					// read-only text.
					this.setTitle("SideGame");
					firstGroup=new ChoiceGroup("",ChoiceGroup.EXCLUSIVE);
					firstGroup.append("No SideGame",null);
					firstGroup.append("Play SideGame",null);
					this.append(firstGroup);
					this.append("-~-");
					secondGroup=new ChoiceGroup("with handicaps:",ChoiceGroup.EXCLUSIVE);
					secondGroup.append("None",null);
					secondGroup.append("Full",null);
					secondGroup.append("Difference",null);
					secondGroup.append("3/4's Difference",null);
					secondGroup.append("85%",null);
					secondGroup.append("3/7's",null);
					secondGroup.append("3/8's",null);
					secondGroup.append("3/4's",null);
					secondGroup.append("7/8's",null);
					this.append(secondGroup);
					this.append("-~-");
					thirdGroup=new ChoiceGroup("Take 'Presses' automatically on Nassau matches:",ChoiceGroup.EXCLUSIVE);
					thirdGroup.append("No",null);thirdGroup.append("Yes",null);
					this.append(thirdGroup);
					this.append("\nHCP INFO:\n'None' - Means that no player receives any shots.\n'Full' - Players receive the full handicap entered.\n'Difference' - Player receive the number of strokes equal to their handicap entered minus the lowest handicap of all.\n'Difference 3/4's' - Same as Difference but 3/4's of values taken.\n\n'Percent' - Players receive this percentage of the handicap entered");
					this.append("\n\nPRESS INFO:\nThis is a new bet made during a match by the side that is losing in an effort to even their money for either the front or back nine holes. When a side is two or more points down in the match, they may press. The press bet runs for the remaining holes to be played on either the front or back nine holes only. The amount of the press bet is the same as the original match bet. For example, in a $2 Nassau, presses are for $2");
					// The stored settings are restored. A handicapMode of -1 means unset, so the
					// handicap group keeps its default selection.
					if (GolfGame.instance.sideGamesOn){firstGroup.setSelectedIndex(1,true);}
					if (GolfGame.instance.handicapMode!=-1){secondGroup.setSelectedIndex(GolfGame.instance.handicapMode,true);}
					if (GolfGame.instance.autoPress){thirdGroup.setSelectedIndex(1,true);}
					break;
				case 36:
					this.setTitle("SideGame");
					firstGroup=new ChoiceGroup("",ChoiceGroup.EXCLUSIVE);
					firstGroup.append("Edit Game",null);
					firstGroup.append("Delete Game",null);
					this.append(firstGroup);
					firstGroup.setSelectedIndex(0, true);
					break;
				case 37:
					// GolfMenu.selectedGame is 1-based, so game 1 is sideGames[0].
					GameScorer gs1=GolfGame.instance.sideGames[GolfMenu.selectedGame-1];
					String label1=GameScorer.getGameName(gs1.gameType,true);
					// With more than 2 players each opponent 1 to 3 gets its own checkbox, stake
					// and handicap pair. With 2 players only opponent 1's stake and handicap
					// fields appear, and saveTeamSide treats that opponent as chosen.
					if (GolfGame.instance.playerCount>2)
					{
						label1+=" INDIVIDUAL";
						firstGroup=buildPartnerChoice(gs1,firstGroup,1);
					}
					this.setTitle(label1);
					// thirdField is opponent 1's stake, read back into stakes[0].
					thirdField=addStakeField(gs1,thirdField,1);
					// Type 6 has a single stake and a list of who plays. Only the other types get
					// per-opponent handicap fields.
					if (gs1.gameType==6)
					{
						if (GolfGame.instance.playerCount>2)
						{
							secondGroup=new ChoiceGroup("Players..", Choice.MULTIPLE);
							for(i=0;i<GolfGame.instance.playerCount;i++)
							{
								secondGroup.append(GolfGame.instance.playerNames[i],null);
							}
							this.append(secondGroup);
							// The user (index 0) starts selected. The loop from 1 restores the
							// others from playing[i].
							secondGroup.setSelectedIndex(0, true);
							for(i=1;i<secondGroup.size();i++)
							{
								secondGroup.setSelectedIndex(i,gs1.playing[i]);
							}
						}
					}
					else
					{
						// handicapMode 0 ("None") shows no handicap fields. playerStrokes and
						// opponentStrokes are read at the opponent's index through the offset in
						// addHandicapField.
						if (GolfGame.instance.handicapMode!=0)
						{
							firstField=addHandicapField(gs1.playerStrokes,true,false,firstField,1);
							secondField=addHandicapField(gs1.opponentStrokes,false,true,secondField,1);
						}
						if (GolfGame.instance.playerCount>2)
						{
							// In display-only mode (4 and above) the handicaps are plain strings,
							// so an extra line break keeps the divider off the last one.
							if (GolfGame.instance.handicapMode>=4){this.append("\n");}
							this.append("-~-");
							secondGroup=buildPartnerChoice(gs1,secondGroup,2);
							sixthField=addStakeField(gs1,sixthField,2);
							if (GolfGame.instance.handicapMode!=0)
							{
								fourthField=addHandicapField(gs1.playerStrokes,true,false,fourthField,2);
								fifthField=addHandicapField(gs1.opponentStrokes,false,true,fifthField,2);
							}
							if (GolfGame.instance.playerCount>3)
							{
								if (GolfGame.instance.handicapMode>=4){this.append("\n");}
								this.append("-~-");
								thirdGroup=buildPartnerChoice(gs1,thirdGroup,3);
								notesField=addStakeField(gs1,notesField,3);
								if (GolfGame.instance.handicapMode!=0)
								{
									seventhField=addHandicapField(gs1.playerStrokes,true,false,seventhField,3);
									eighthField=addHandicapField(gs1.opponentStrokes,false,true,eighthField,3);
								}
							}
						}
					}
					break;
				case 38:
					// The team-and-stake screen. Type 2 puts all players in one list. Every other
					// type has TEAM1 and TEAM2 lists.
					GameScorer gs2=GolfGame.instance.sideGames[GolfMenu.selectedGame-1];
					switch(gs2.gameType)
					{
						case 2:
							this.setTitle(GameScorer.getGameName(gs2.gameType,true));
							firstField=new TextField("Stake: $", Integer.toString(gs2.teamStake), 4, TextField.NUMERIC);
							this.append(firstField);
							if (GolfGame.instance.handicapMode!=0)
							{
								// For type 2 the user's handicap (index 0) is written without a
								// leading line break, and the next three with one.
								// addHandicapField skips any index at or above playerCount.
								secondField=addHandicapField(gs2.strokes,true,false,secondField,0);
								thirdField=addHandicapField(gs2.strokes,false,true,thirdField,1);
								fourthField=addHandicapField(gs2.strokes,false,true,fourthField,2);
								fifthField=addHandicapField(gs2.strokes,false,true,fifthField,3);
								if (GolfGame.instance.handicapMode>=4){this.append("\n");}
							}
							this.append("-~-");
							/*Show List of players*/
							firstGroup=new ChoiceGroup("Players..", Choice.MULTIPLE);
							for(i=0;i<GolfGame.instance.playerCount;i++)
							{
								firstGroup.append(GolfGame.instance.playerNames[i],null);
							}
							this.append(firstGroup);
							for(i=0;i<GolfGame.instance.playerCount;i++)
							{
								if (gs2.sides[i]>0){firstGroup.setSelectedIndex(i, true);}
							}
							break;
						default:
							this.setTitle(GameScorer.getGameName(gs2.gameType,true)+" TEAM");
							// Type 5 gets no "Play Team" checkbox, and commandAction treats it as
							// always in team mode.
							if (gs2.gameType!=5)
							{
								firstGroup=new ChoiceGroup("",Choice.MULTIPLE);
								firstGroup.append("Play Team "+GameScorer.getGameName(gs2.gameType,true),null);
								this.append(firstGroup);
							}
							firstField=new TextField("Stake: $", Integer.toString(gs2.teamStake), 4, TextField.NUMERIC);
							this.append(firstField);
							// Type 6 never shows handicap fields on this screen.
							if ((GolfGame.instance.handicapMode!=0) && (gs2.gameType!=6))
							{
								this.append("-~-");
								secondField=addHandicapField(gs2.strokes,true,true,secondField,0);
								thirdField=addHandicapField(gs2.strokes,false,true,thirdField,1);
								fourthField=addHandicapField(gs2.strokes,false,true,fourthField,2);
								fifthField=addHandicapField(gs2.strokes,false,true,fifthField,3);
								if (GolfGame.instance.handicapMode>=4){this.append("\n");}
							}
							this.append("-~-");
							secondGroup=new ChoiceGroup("TEAM1:",Choice.MULTIPLE);
							for(i=0;i<GolfGame.instance.playerCount;i++)
							{
								secondGroup.append(GolfGame.instance.playerNames[i],null);
							}
							this.append(secondGroup);
							// TEAM2 leaves out player 0, so TEAM2 position k is player k+1. The
							// user can only be on team 1.
							thirdGroup=new ChoiceGroup("TEAM2:", Choice.MULTIPLE);
							for(i=1;i<GolfGame.instance.playerCount;i++)
							{
								thirdGroup.append(GolfGame.instance.playerNames[i],null);
							}
							this.append(thirdGroup);
							if (gs2.gameType!=5)
							{
								firstGroup.setSelectedIndex(0, gs2.teamMode);
							}
							for(i=0;i<GolfGame.instance.playerCount;i++)
							{
								if (gs2.sides[i]==1)
								{
									secondGroup.setSelectedIndex(i, true);
								}
								else if (gs2.sides[i]==2)
								{
									// sides[i] of 2 is shown at TEAM2 position i-1 because of the
									// offset above.
									thirdGroup.setSelectedIndex(i-1, true);
								}
							}
							break;
					}
					break;
				case 39:
					GameScorer gs3=GolfGame.instance.sideGames[GolfMenu.selectedGame-1];
					this.setTitle(GameScorer.getGameName(gs3.gameType,true));
					// The four flags map one-to-one onto gs.options. setSelectedFlags throws
					// IllegalArgumentException if options holds fewer than 4 entries.
					firstGroup=new ChoiceGroup("Play...", Choice.MULTIPLE);
					firstGroup.append("Birdies",null);
					firstGroup.append("Escalation",null);
					firstGroup.append("Double 3s & 5s",null);
					firstGroup.append("Twin Par",null);
					this.append(firstGroup);
					this.append("\nBIRDIES:\nYou birdie you win a fringe from all opponents.\nESCALATION:\n Win fringes for pars in a row. Once you get 3 pars in a row, you get a fringe - par the 4th one, you get 2 fringes, and onwards.\nDOUBLE 3s&5s:\nYou win a fringe if you par all the par3's and a fringe if you par all the par5's.\nTWIN PAR:\n [4 Player Game] If both members of a team par they win a fringe from opponents.");
					firstGroup.setSelectedFlags(gs3.options);	
					break;
			}
			// Every wizard screen moves with Next or Back only, both of which reach moveWizard
			// through commandAction.
			this.addCommand(nextCommand);
			this.addCommand(backCommand);
		}
		else
		{
			switch(screenType)
			{
				case 11:
					this.addCommand(okCommand);
					this.setTitle("LOGIN TO SCORELINK");
					// A null userName (before any login) gives an empty field, because TextField
					// accepts null as empty text.
					firstField = new TextField("UserName:", ScoreSetupForm.userName, 15, TextField.ANY);
					secondField = new TextField("Password:",ScoreSetupForm.password, 15, TextField.ANY);
					this.append(firstField);
					this.append(secondField);
					break;
				case 13:
					// Confirms the start of a new round. New resets the round and opens the
					// wizard.
					this.append("Select 'NEW' to start a new round. This will delete your current round.\n\nTo first store your current round post it to your online account using 'POST CARD' in the Score menu");
					this.addCommand(newCommand);
					break;
				case 14:
					// doubles[ii] is 0 when the match cannot be doubled, 1 when it can, and 2 when
					// it is doubled. Only positive entries are listed.
					this.setTitle("[3-1-1] Double Up ?");
					int ii;
					firstGroup=new ChoiceGroup("", Choice.MULTIPLE);
					for (ii=0;ii<4;ii++)
					{
						if (GolfGame.instance.doubles[ii]>0)
						{
							firstGroup.append(((ii==0)?"Double T2 Match":("Double P"+(ii+1)+" Match")), null);
						}
					}
					this.append(firstGroup);
					// c is the list position of each listed match, so entries with doubles 0 leave
					// no gap. Example: doubles {0,1,2,0} lists the P2 and P3 matches, and only
					// position 1 (P3) is preselected.
					int c=0;
					for (ii=0;ii<4;ii++)
					{
						if (GolfGame.instance.doubles[ii]>0)
						{
							if (GolfGame.instance.doubles[ii]==2)
							{
								firstGroup.setSelectedIndex(c, true);
							}
							c++;
						}
					}
					this.append("\nDOUBLES : This is when a team that has lost the first nine requests to double the value of the bet on the back nine.");
					break;
				case 15:
					this.setTitle("Press Match?");
					firstGroup=new ChoiceGroup("", Choice.MULTIPLE);
					int mask;
					// The list is built in two passes, first all Nassau presses and then all 3-1-1
					// presses. The preselect passes below and the loop in commandAction walk the
					// same order, so list positions line up.
					for (ii=0;ii<4;ii++)
					{
						// Bit-group 3 covers the Nassau match and group 4 covers the 3-1-1 match.
						// pressableMasks marks matches that may be pressed on this hole, and pressMasks marks
						// presses already taken.
						mask=GameScorer.getPlayerBit(ii,3);
						if ((GolfGame.instance.pressableMasks[GolfGame.instance.currentHole]&mask)==mask)
						{
							firstGroup.append(
							"Press "+((ii==0)?"T1VsT2":("P1VsP"+(ii+1)))+	" in Nassau Match", null);
						}
					}
					for (ii=0;ii<4;ii++)
					{
						mask=GameScorer.getPlayerBit(ii,4);
						if ((GolfGame.instance.pressableMasks[GolfGame.instance.currentHole]&mask)==mask)
						{
							firstGroup.append(
							"Press "+((ii==0)?"T1VsT2":("P1VsP"+(ii+1)))+	" in 3-1-1 Match", null);
						}
					}
					this.append(firstGroup);
					this.append("\nAny time a you or your opponent (or a team) is down 2 points or more they may 'press' the bet. A press means that you are opening a new bet (with the same stakes) from that point forward. If the player (or team) that pressed wins the new match but loses the original one they will come out even. Multiple bets can occur whenever you choose to press (or are pressed) by being down or up by 2 or more holes. Good luck!");
					// c again counts only pressable entries, so it matches the list position built
					// above.
					c=0;
					for (ii=0;ii<4;ii++)
					{
						mask=GameScorer.getPlayerBit(ii,3);
						if ((GolfGame.instance.pressableMasks[GolfGame.instance.currentHole]&mask)==mask)
						{
							if ((GolfGame.instance.pressMasks[GolfGame.instance.currentHole]&mask)==mask)
							{
								firstGroup.setSelectedIndex(c, true);
							}
							c++;
						}
					}
					for (ii=0;ii<4;ii++)
					{
						mask=GameScorer.getPlayerBit(ii,4);
						if ((GolfGame.instance.pressableMasks[GolfGame.instance.currentHole]&mask)==mask)
						{
							if ((GolfGame.instance.pressMasks[GolfGame.instance.currentHole]&mask)==mask)
							{
								firstGroup.setSelectedIndex(c, true);
							}
							c++;
						}
					}
					break;
				case 16:
					this.setTitle("Limit Hole Score");
					firstGroup=new ChoiceGroup("Limit a player's score to a maxiumum of..", Choice.EXCLUSIVE);
					firstGroup.append("No Limit", null);
					firstGroup.append("Nett Double Bogey", null);
					firstGroup.append("Nett Treble Bogey", null);
					firstGroup.append("Double Par", null);			
					this.append(firstGroup);
					// scoreLimit is used directly as the list index, 0 to 3.
					firstGroup.setSelectedIndex(GolfGame.instance.scoreLimit, true);
					break;
				case 17:
					this.setTitle("Symbol Setup");
					this.append("Choose which symbols you would like to show to represent certain scores on the SHOW CARD screen");
					// addSymbolChoices appends each group to the form, and commandAction reads the
					// six groups in the order eagle to triple bogey.
					firstGroup=new ChoiceGroup("Eagle",Choice.EXCLUSIVE);
					firstGroup=addSymbolChoices(firstGroup, GolfGame.instance.eagleSymbol);
					secondGroup=new ChoiceGroup("Birdie",Choice.EXCLUSIVE);
					secondGroup=addSymbolChoices(secondGroup, GolfGame.instance.birdieSymbol);
					thirdGroup=new ChoiceGroup("Par",Choice.EXCLUSIVE);
					thirdGroup=addSymbolChoices(thirdGroup, GolfGame.instance.parSymbol);
					fourthGroup=new ChoiceGroup("Bogey",Choice.EXCLUSIVE);
					fourthGroup=addSymbolChoices(fourthGroup, GolfGame.instance.bogeySymbol);
					fifthGroup=new ChoiceGroup("DBogey",Choice.EXCLUSIVE);
					fifthGroup=addSymbolChoices(fifthGroup, GolfGame.instance.doubleBogeySymbol);
					sixthGroup=new ChoiceGroup("TBogey+",Choice.EXCLUSIVE);
					sixthGroup=addSymbolChoices(sixthGroup, GolfGame.instance.tripleBogeySymbol);
					break;
				case 19:
					this.append("Select POST to store this round at scorelink.example.");
					secondGroup=new ChoiceGroup(" ",Choice.MULTIPLE);
					secondGroup.append("Shown on Public Scoreboard",null);
					secondGroup.append("Added to your Statistics",null);
					secondGroup.append("Used for your Handicap",null);
					// The three flags map to publicCard, forStatistics and forHandicap, the same
					// order commandAction reads back.
					secondGroup.setSelectedIndex(0,GolfGame.instance.publicCard);
					secondGroup.setSelectedIndex(1,GolfGame.instance.forStatistics);
					secondGroup.setSelectedIndex(2,GolfGame.instance.forHandicap);
					firstField = new TextField("Competition:",GolfGame.instance.competition, 30, TextField.ANY);
					secondField = new TextField("Date: [DDMMYY]", GolfGame.emptyIfNull(GolfGame.instance.roundDate), 8, TextField.NUMERIC);
					// The stored weather is one string. selectMatching restores the selection by
					// finding each name inside it.
					firstGroup=new ChoiceGroup("Weather:",Choice.MULTIPLE,GolfGame.weatherNames,null);
					selectMatching(GolfGame.instance.weather,firstGroup,GolfGame.weatherNames);
					thirdField = new TextField("Comments:", GolfGame.emptyIfNull(GolfGame.instance.roundComment), 150, TextField.ANY);
					this.append(secondGroup);
					this.append(firstGroup);
					this.append(firstField);
					this.append(secondField);
					this.append(thirdField);
					this.append("\n");
					this.append("TIP: If you post your card every few holes friends can watch your round progress from the website.");
					this.addCommand(postCommand);
					break;
				case 20:
					this.setTitle("Post Practice");
					this.append("Post details of your latest practice session.");
					this.append("\n\n");
					// The practice form starts empty each time; nothing is restored from earlier
					// posts.
					firstField = new TextField("No. Of Balls Hit","",3, TextField.NUMERIC);
					this.append(firstField);
					firstGroup=new ChoiceGroup("Clubs Used", Choice.MULTIPLE);
					firstGroup.append("Woods",null);
					firstGroup.append("Long Irons",null);
					firstGroup.append("Mid Irons",null);
					firstGroup.append("Short Irons",null);
					this.append(firstGroup);
					secondGroup=new ChoiceGroup("Short Game", Choice.MULTIPLE);
					secondGroup.append("putting",null);
					secondGroup.append("chipping",null);
					secondGroup.append("sand",null);
					this.append(secondGroup);
					this.append("\n");
					this.append("Rate out of 10, each part of your game practiced");
					this.append("\n\n");
					
					secondField = new TextField("Woods:","",2, TextField.NUMERIC);
					this.append(secondField);
					thirdField = new TextField("Long Irons:","",2, TextField.NUMERIC);
					this.append(thirdField);
					fourthField = new TextField("Mid Irons:","",2, TextField.NUMERIC);
					this.append(fourthField);
					fifthField = new TextField("Short Irons:","",2, TextField.NUMERIC);
					this.append(fifthField);
					
					sixthField = new TextField("Putting:","",2, TextField.NUMERIC);
					this.append(sixthField);
					seventhField = new TextField("Chipping","",2, TextField.NUMERIC);
					this.append(seventhField);
					eighthField = new TextField("Sand","",2, TextField.NUMERIC);
					this.append(eighthField);
					
					this.append("\n");
					notesField = new TextField("Any Notes","",150, TextField.ANY);
					this.append(notesField);
					this.addCommand(postCommand);
					break;
				case 21:
					this.setTitle("FIND COURSE");
					// The course search reuses the static userName and password as its course name
					// and zip, so the last search or login prefills these fields.
					firstField = new TextField("Course Name:", ScoreSetupForm.userName, 15, TextField.ANY);
					secondField = new TextField("Area/Zip Code:", ScoreSetupForm.password, 15, TextField.ANY);
					this.append(firstField);
					this.append(secondField);
					this.append("\nEnter the first few charcters of the course's NAME or ZIPCODE to search for it at www.scorelink.example");
					this.addCommand(findCommand);
					break;
				case 22:
					// With fewer than 4 partner names the screen offers Load. Otherwise it lists
					// the names and offers Reload.
					if (GolfGame.instance.partnerNames.length < 4)
					{
						this.append("Select LOAD to download details of any playing partners you have entered at scorelink.example .You can then use these when setting up a new round");
						this.addCommand(loadCommand);
					}
					else
					{
						this.setTitle("Downloaded Partners");
						this.append(GolfGame.instance.describePartners());
						this.addCommand(reloadCommand);
					}
					break;
				case 23:
					this.setTitle("FIND CARD");
					this.append("Hit 'FIND' to search scorelink.example for your cards that were played after the date ");
					// The date is kept in the static userName, so it survives between searches.
					firstField = new TextField("[DDMMYY] :>",ScoreSetupForm.userName, 15, TextField.NUMERIC);
					this.append(firstField);
					this.addCommand(findCommand);
					break;
				case 25:
					this.append("Select LOAD to download your latest Golfing statistics calculated from all of your submitted cards.");
					this.addCommand(loadCommand);
					break;
				case 26:
					this.setTitle("Download Settings");
					firstGroup=new ChoiceGroup("Course's hole distances will be downloaded in the following format..", Choice.EXCLUSIVE);
					firstGroup.append("As entered on website", null);
					firstGroup.append("Yards", null);
					firstGroup.append("Metres", null);
					firstGroup.append("Feet", null);
					this.append(firstGroup);
					// distanceUnit is used as the list index, 0 to 3.
					firstGroup.setSelectedIndex(GolfGame.instance.distanceUnit, true);
					break;
				case 27:
					this.setTitle("Adjust Clock");
					this.append("Current Time is "+currentTimeText().toString());
					firstGroup=new ChoiceGroup("Adjust Hour..", Choice.EXCLUSIVE);
					// The list has 17 entries for offsets -8 to +8, so index 8 is no change, and
					// commandAction subtracts 8 from the chosen index.
					for(int i=-8;i<9;i++)
					{
						firstGroup.append("By "+i+" hours",null);
					}
					this.append(firstGroup);
					firstGroup.setSelectedIndex(8, true);
					break;
				case 28:
					this.setTitle("Phone Issues");
					firstGroup=new ChoiceGroup("On My Phone..", Choice.MULTIPLE);
					firstGroup.append("No Keypad Appears*", null);
					this.append(firstGroup);
					// Entry 0 mirrors the noKeypad setting.
					firstGroup.setSelectedIndex(0, GolfGame.instance.noKeypad);
					this.append("\n");
					this.append("* Some phones with no keypad have a bug that means a virtual keypad does not appear when entering scores. If this is the case with your phone then select this option. This allows you to adjust the highlighted players score with the left and right arrows instead");
					break;	
				case 40:
					this.setTitle("Drive Options");
					firstGroup=new ChoiceGroup("Select what you would like to record about your Tee Shot on each hole. Select as many, or as few, options as you want and we will work out your statictics from this info.", Choice.MULTIPLE);
					firstGroup.append("MISS RIGHT [Drive missed fairway on the right]", null);
					firstGroup.append("MISS LEFT [Drive missed fairway on the left]", null);
					firstGroup.append("MISS LONG [Drive missed fairway as was hit too far]", null);
					firstGroup.append("MISS SHORT [Drive missed fairway as was hit too short]", null);
					firstGroup.append("FWY.TRAP [Drive was hit into a bunker]", null);
					firstGroup.append("WATER [Drive was hit into the water]", null);
					firstGroup.append("OOB [Drive was hit out of bounds]", null);
					firstGroup.append("OOB RIGHT [Drive was hit right and out of bounds]", null);
					firstGroup.append("OBB LEFT [Drive was hit keft and out of bounds]", null);
					firstGroup.append("HAZARD [Drive was hit into a hazard]", null);
					firstGroup.append("GOOD or BAD [Allows you to state if you are happy with your drive. Say for example I hit a 270 yard drive that just rolled into the very light rough that is a Fairway MISS but I would still mark it as a GOOD SHOT. Or say my drive HIT the fairway but only went 30 yards and is behind a tree .. I would mark that as a BAD SHOT]", null);
					this.append(firstGroup);
					// Drive options 0 to 10 are stored in driveOptions[2] to [12]. The shift of 2
					// must match commandAction for screen 40.
					for(int i=2;i<13;i++)
					{
						if (GolfGame.instance.driveOptions[i]>0)
						{
							firstGroup.setSelectedIndex((i-2), true);
						}
					}
					break;
				case 41:
					this.setTitle("Green Options");
					firstGroup=new ChoiceGroup("Select the statistics that you would like to record how you got on the green on each hole", Choice.MULTIPLE);
					firstGroup.append("MISS RIGHT [Missed the green on the right]", null);
					firstGroup.append("MISS LEFT [Missed the green on the left]", null);
					firstGroup.append("MISS LONG [Missed the green by hitting to far]", null);
					firstGroup.append("MISS SHORT [Missed the green as you came up short]", null);
					firstGroup.append("BUNKER [Your shot to the green landed in a bunker]", null);
					firstGroup.append("WATER [Your shot to the green landed in water]", null);
					firstGroup.append("HAZARD [Your shot to the green landed in a hazard]", null);
					firstGroup.append("PUTTED ON [To get onto the green you putted on]", null);
					firstGroup.append("CHIPPED ON [To get onto the green you chipped on]", null);
					firstGroup.append("PITCHED ON [To get onto the green you pitched on]", null);
					firstGroup.append("BUNKER - UP&DOWN [From the greenside bunker did you get the ball in hole in 2 shots or less]", null);
					firstGroup.append("BUNKER - HOLED IT [From the greenside bunker did you hole your bunker shot]", null);
					this.append(firstGroup);
					// Green options 0 to 11 are stored in greenOptions[2] to [13].
					for(int i=2;i<14;i++)
					{
						if (GolfGame.instance.greenOptions[i]>0)
						{
							firstGroup.setSelectedIndex((i-2), true);
						}
					}
					break;
				case 42:
					this.setTitle("Pick Up Ball?");
					firstGroup=new ChoiceGroup("On 'Enter Score' screen add menu to mark ball was picked-up* on the hole", Choice.EXCLUSIVE);
					firstGroup.append("Yes",null);
					firstGroup.append("No",null);
					this.append(firstGroup);
					// "Yes" is index 0, so pickUpMenu true selects index 0. commandAction reads
					// isSelected(0) back.
					firstGroup.setSelectedIndex((GolfGame.instance.pickUpMenu?0:1), true);
					secondGroup=new ChoiceGroup("AutoFill** player's score on picked up hole", Choice.EXCLUSIVE);
					secondGroup.append("No",null);
					secondGroup.append("Yes with Nett Bogey",null);
					secondGroup.append("Yes with Nett Double Bogey",null);
					this.append(secondGroup);
					secondGroup.setSelectedIndex(GolfGame.instance.pickUpAutofill, true);
					this.append("\n");
					this.append("* If you pick up your ball you get 0 points. Used to help speed up play pn holes where you cannot possibly score any points on a hole");
					this.append("\n");
					this.append("** When you pickup a ball your score is marked with a ring around it. This means NO stableford points are given for the hole, no matter what score you enter");
					break;
			}
			// Every screen that is neither the start screen nor the wizard gets Back.
			this.addCommand(backCommand);
		}
		// The form is its own listener, so commandAction runs with the screenType this instance
		// was built with.
		this.setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		// Checks run by throwing an Exception whose message is shown by the catch at the end. The
		// form stays on screen and nothing after the throw is saved.
		try
		{
			// On the start screen every command but Exit goes to the home screen.
			if ((screenType==0)&&(command!=exitCommand))
			{
				TJBMidlet.showHome();
			}
			else if (screenType==31)
			{
				/*Course*/
				if (firstGroup.getSelectedIndex()==(firstGroup.size()-1))
				{/*New Course*/
					// Slot 3 stands for "New Course", which is always the last list entry.
					GolfGame.instance.roundCourseSlot=3;
				}
				else
				{
					GolfGame.instance.roundCourseSlot=(byte)firstGroup.getSelectedIndex();
					// When some saved slots are empty, list positions are fewer than slot numbers.
					// Each empty slot at or before the position moves it on by one slot. A full list
					// of 3 courses plus New Course (size 4) already matches the slot numbers.
					if (firstGroup.size() != 4)
					{
						// Example: slot 0 empty, slots 1 and 2 saved. Choosing list index 0 gives
						// slot 0, and at i=0 the empty slot with 0>=0 moves it to slot 1.
						for (byte i=0;i<3;i++){
							if ((GolfGame.instance.loadCourseTitles()[i]==null)&&(GolfGame.instance.roundCourseSlot>=i)){
								GolfGame.instance.roundCourseSlot++;
							}
						}
					}
				}
				// Back also saves the choice before moving back a step.
				moveWizard(command!=backCommand);
			}
			else if (screenType==32)
			{
				/*New Course: Enter Name & Save*/
				GolfGame.setCourseSlot(3);
				GolfGame.instance.courseTitle=textOr(firstField,"New Course");
				GolfGame.instance.recordType=3;
				GolfGame.instance.saveRecord();
				moveWizard(command!=backCommand);
			}
			else if (screenType==33)
			{
				/*Player*/
				savePlayer(0,firstField,secondField,firstGroup);
				savePlayer(1,thirdField,fourthField,secondGroup);
				savePlayer(2,fifthField,sixthField,thirdGroup);
				savePlayer(3,seventhField,eighthField,fourthGroup);
				moveWizard(command!=backCommand);
			}
			else if (screenType==34)
			{
				/*Save Players*/
				byte newCount=1;
				byte b;
				boolean[] selected=new boolean[firstGroup.size()];
				firstGroup.getSelectedFlags(selected);
				for (b=0;b<firstGroup.size();b++)
				{
					if (selected[b])
					{
						newCount++;
					}
				}
				if (newCount>4)
				{
					throw new Exception("You can select at most 3 other players, please reselect.");
				}
				int i=0;
				boolean replacing=false;
				for (b=0;b<selected.length;b++)
				{
					if (selected[b])
					{
						// partnerChoices[i] holds the name-list index for partner slot i. The same
						// partner's label, handicap and tee go into player slot i+1.
						if (GolfGame.instance.partnerChoices[i] != b)
						{
							GolfGame.instance.partnerChoices[i]=b;
							GolfGame.instance.playerNames[i+1]=GolfGame.instance.partnerNames[b];
							GolfGame.instance.handicaps[i+1]=GolfGame.instance.partnerHandicaps[b];
							GolfGame.instance.tees[i+1]=GolfGame.instance.partnerTees[b];
							replacing=true;
						}
						i++;
					}
				}
				// Unused partner slots go back to the defaults. The name "Ply"+(h+2) is player
				// slot h+1's default, which addPlayerFields shows as blank. Any unused slot sets
				// replacing, so side games are recomputed whenever fewer partners than slots are
				// chosen.
				for (int h=i;h<GolfGame.instance.partnerChoices.length;h++)
				{
					GolfGame.instance.partnerChoices[h]=-1;
					GolfGame.instance.playerNames[h+1]="Ply"+(h+2);
					GolfGame.instance.handicaps[h+1]=0;
					GolfGame.instance.tees[h+1]="normal";
					replacing=true;
				}
				if (replacing)
				{
					/*New Player, Reset indices*/
					if (newCount != GolfGame.instance.playerCount)
					{
						if (newCount>GolfGame.instance.playerCount)
						{/*New Player Added*/
							GolfGame.instance.fontIndex[0]=0;
							GolfGame.instance.fontIndex[3]=0;
							GolfGame.instance.fontIndex[8]=0;
							GolfGame.instance.recordType=0;
							GolfGame.instance.saveRecord();
						}
						ScoreCanvas.mode=-1;
					}
					GolfGame.instance.playerCount=newCount;
					/*Remove or reset Side Games*/	
					for (i=0;i<7;i++)
					{
						if (GolfGame.instance.sideGames[i] != null)
						{
							if ((newCount==1)||((GolfGame.instance.sideGames[i].gameType==5)&&(newCount!=4)))
							{
								GolfGame.instance.sideGames[i]=null;
							}
							else
							{
								// Types 2 and 5 have their players chosen on the team screen, so
								// only the other types recompute playing from the new count.
								if ((GolfGame.instance.sideGames[i].gameType!=2)&&(GolfGame.instance.sideGames[i].gameType!=5))
								{
									GolfGame.instance.sideGames[i].computePlaying();
								}
								GolfGame.instance.sideGames[i].computeSides();
								GolfGame.instance.sideGames[i].computeStrokes(false);
							}
						}
					}
				}
				moveWizard(command!=backCommand);
			}
			else if (screenType==35)
			{
				/*Save Sidegame*/
				GolfGame.instance.sideGamesOn=(firstGroup.getSelectedIndex()==1);
				GolfGame.instance.autoPress=(thirdGroup.getSelectedIndex()==1);
				byte g;
				// The strokes of all side games are recomputed only when the handicap mode actually
				// changes.
				if ((g=(byte)secondGroup.getSelectedIndex()) != GolfGame.instance.handicapMode)
				{/*Changed handicap mode*/
					GolfGame.instance.handicapMode=g;
					for (int i=0;i<7;i++)
					{
						GameScorer gs;
						if ((gs=GolfGame.instance.sideGames[i]) != null)
						{
							gs.computeStrokes(false);
						}
					}
				}
				moveWizard(command!=backCommand);
			}
			else if (screenType==36)
			{
				// Only Next with "Delete Game" removes the game. Setting step to 5 makes the
				// forward move land on step 6, the game menu.
				if ((command==nextCommand)&&(firstGroup.getSelectedIndex()==1))
				{/*Deleted Game*/
					GolfGame.instance.sideGames[GolfMenu.selectedGame-1]=null;
					step=5;
				}
				moveWizard(command!=backCommand);
			}
			else if (screenType==39)
			{
				// At least one fringe option must be on. The flags then go straight into the
				// game's options array.
				boolean playing=false;
				for (byte i=0;i<firstGroup.size();i++)
				{
					if (firstGroup.isSelected(i))
					{
						playing=true;
						break;
					}
				}
				if (playing)
				{
					firstGroup.getSelectedFlags(GolfGame.instance.sideGames[GolfMenu.selectedGame-1].options);
					moveWizard(command!=backCommand);
				}
				else
				{
					throw new Exception("No fringes chosen, please reselect.");
				}
			}
			else if (screenType==38)
			{
				GameScorer gs=GolfGame.instance.sideGames[GolfMenu.selectedGame-1];
				byte i;
				switch(gs.gameType)
				{
					case 2:
						// Type 2 gives each selected player a separate side number in selection
						// order. Example: players 0 and 2 selected gives sides {1,0,2,0}.
						gs.sides=new byte[4];
						byte side=1;
						for (i=0;i<firstGroup.size();i++)
						{
							if (firstGroup.isSelected(i))
							{
								gs.sides[i]=side;
								side++;
							}
						}
						if (gs.sides[0]<1)
						{
							throw new Exception("You must include yourself in SKINS, please reselect.");
						}
						// Stakes pass through parseBoundedInt and a byte cast, so the stored value
						// stays within 0 to 127.
						gs.teamStake=(byte)parseBoundedInt(firstField, 999999);
						/*If Handicap Mode*/
						if ((GolfGame.instance.handicapMode<4)&&(GolfGame.instance.handicapMode!=0))
						{
							gs.strokes[0]=(byte)parseBoundedInt(secondField,72);
							gs.strokes[1]=(byte)parseBoundedInt(thirdField,72);
							if (GolfGame.instance.playerCount>2)
							{
								gs.strokes[2]=(byte)parseBoundedInt(fourthField,72);
							}
							if (GolfGame.instance.playerCount>3)
							{
								gs.strokes[3]=(byte)parseBoundedInt(fifthField,72);
							}
						}
						break;
					default:
						//For Twin Par, this is always true
						boolean[] selected=new boolean[1];
						if (gs.gameType==(byte)5)
						{/*Twin Par Players or Normal*/
							selected[0]=true;
						}
						else
						{
							firstGroup.getSelectedFlags(selected);
						}
						if (selected[0])
						{/*Team Selected*/
							byte a=0;
							byte b=0;
							boolean valid=true;
							gs.teamMode=true;
							gs.sides=new byte[4];
							// a counts team 1 members and b counts team 2 members. TEAM2 position
							// i writes sides[i+1] because that list leaves out player 0.
							for (i=0;i<secondGroup.size();i++)
							{
								if (secondGroup.isSelected(i))
								{
									gs.sides[i]=1;
									a++;
								}
							}	
							for (i=0;i<thirdGroup.size();i++)
							{
								if (thirdGroup.isSelected(i))
								{
									b++;
									if (gs.sides[i+1]>0)
									{/*Player already in team 1*/
										valid=false;
										break;
									}
									else
									{
										gs.sides[i+1]=2;
									}
								}
							}
							// The checks run in order: user on team 1, someone on team 2, no
							// player on both teams, then the 2-per-side rule for types 5 and 7.
							// Only the first failure is reported.
							if (gs.sides[0]<1)
							{
								throw new Exception("You must include yourself in game, please reselect.");
							}
							else if (b<1)
							{
								throw new Exception("Need to have players in both team, please reselect.");
							}
							else if (!valid)
							{
								throw new Exception("Same player playing in both teams, please reselect.");
							}
							else if (((gs.gameType==5)||(gs.gameType==7))&&((a!=2)||(b!=2)))
							{
								//These game types accept only 2 per side
								throw new Exception("For this type of game you need 2 players in each team, please reselect.");
							}
							else
							{
								gs.teamStake=(byte)parseBoundedInt(firstField, 999999);
								/*If Handicap Mode*/
								if ((gs.gameType!=6)&&(GolfGame.instance.handicapMode<4)&&(GolfGame.instance.handicapMode!=0))
								{
									gs.strokes[0]=(byte)parseBoundedInt(secondField,72);
									gs.strokes[1]=(byte)parseBoundedInt(thirdField,72);
									if (GolfGame.instance.playerCount>2)
									{
										gs.strokes[2]=(byte)parseBoundedInt(fourthField,72);
									}
									if (GolfGame.instance.playerCount>3)
									{
										gs.strokes[3]=(byte)parseBoundedInt(fifthField,72);
									}
								}
							}
						}
						else
						{/*No Team*/
							gs.teamMode=false;
						}
						break;
				}
				GolfGame.instance.sideGames[GolfMenu.selectedGame-1]=gs;
				// Types 2 and 5 have no individual-bets screen. The extra step plus moveWizard's
				// own step skip it. Example: step 9 becomes 11, which moveWizard turns into the
				// game menu at step 6.
				if (((gs.gameType==2)||(gs.gameType==5))&&(command==nextCommand))
				{
					step++;
				}
				moveWizard(command!=backCommand);
			}
			else if (screenType==37)
			{
				/*Individual bets*/
				GameScorer gs=GolfGame.instance.sideGames[GolfMenu.selectedGame-1];
				boolean[] selected;
				// Type 6 stores one stake in stakes[0] and, with more than 2 players, who plays
				// from the checkbox and player list.
				if (gs.gameType==(byte)6)
				{
					// For type 6, the single stake field (thirdField) is stored as stakes[0].
					gs.stakes[0]=(byte)parseBoundedInt(thirdField, 999999);
					/*Players selected*/
					if  (GolfGame.instance.playerCount>2)
					{
						selected=new boolean[1];
						firstGroup.getSelectedFlags(selected);
						gs.playing[0]=selected[0];
						if (gs.playing[0])
						{
							for (int i=1;i<secondGroup.size();i++)
							{
								gs.playing[i]=secondGroup.isSelected(i);
							}
							if (!secondGroup.isSelected(0))
							{
								throw new Exception("You must include yourself in game, please reselect.");
							}						
						}
					}	
				}
				else
				{/*Single Bets Game*/
					// Opponents 1 to 3 are read from their own group, handicap pair and stake
					// field. The user plays if they face any opponent.
					gs=saveTeamSide(gs,firstGroup,firstField,secondField,thirdField,1);
					gs=saveTeamSide(gs,secondGroup,fourthField,fifthField,sixthField,2); 
					gs=saveTeamSide(gs,thirdGroup,seventhField,eighthField,notesField,3); 
					gs.playing[0]=gs.playing[1]||gs.playing[2]||gs.playing[3];
				}	
				GolfGame.instance.sideGames[GolfMenu.selectedGame-1]=gs;
				moveWizard(command!=backCommand);
			}
			else if (screenType==17)
			{/*Save Symbols*/
				// The display options below are saved as record type 0 and lead back to the main
				// menu.
				GolfGame.instance.eagleSymbol=(byte)firstGroup.getSelectedIndex();
				GolfGame.instance.birdieSymbol=(byte)secondGroup.getSelectedIndex();
				GolfGame.instance.parSymbol=(byte)thirdGroup.getSelectedIndex();
				GolfGame.instance.bogeySymbol=(byte)fourthGroup.getSelectedIndex();
				GolfGame.instance.doubleBogeySymbol=(byte)fifthGroup.getSelectedIndex();
				GolfGame.instance.tripleBogeySymbol=(byte)sixthGroup.getSelectedIndex();     
				/*Store Data*/
				GolfGame.instance.recordType=0;
				GolfGame.instance.saveRecord();
				/*Go back to main Screen*/
				GolfMenu.showScreen(new GolfMenu(-1));
			}
			else if (screenType==41)
			{
				boolean[] selected=new boolean[firstGroup.size()];
				firstGroup.getSelectedFlags(selected);
				// List position i maps to greenOptions[i+2], the same shift the constructor uses.
				for (int i=0;i<firstGroup.size();i++)
				{
					if (selected[i])
					{
						GolfGame.instance.greenOptions[i+2]=1;
					}
					else
					{
						GolfGame.instance.greenOptions[i+2]=0;
					}
				}     
				/*Store Data*/
				GolfGame.instance.recordType=0;
				GolfGame.instance.saveRecord();
				/*Go back to main Screen*/
				GolfMenu.showScreen(new GolfMenu(-1));
			}
			else if (screenType==40)
			{
				boolean[] selected=new boolean[firstGroup.size()];
				firstGroup.getSelectedFlags(selected);
				// List position i maps to driveOptions[i+2], matching the constructor's shift.
				for (int i=0;i<firstGroup.size();i++)
				{
					if (selected[i])
					{
						GolfGame.instance.driveOptions[i+2]=1;
					}
					else
					{
						GolfGame.instance.driveOptions[i+2]=0;
					}
				}     
				/*Store Data*/
				GolfGame.instance.recordType=0;
				GolfGame.instance.saveRecord();
				/*Go back to main Screen*/
				GolfMenu.showScreen(new GolfMenu(-1));
			}
			else if (screenType==16)
			{
				GolfGame.instance.scoreLimit=firstGroup.getSelectedIndex();
				// Saved with record type 4, part 0, the same record moveWizard writes, and not
				// with type 0 like the display options.
				GolfGame.instance.recordType=4;
				GolfGame.instance.recordPart=0;
				GolfGame.instance.saveRecord();
				// The hole score limit changes every player's result, so the totals and the
				// limited nett tables are rebuilt.
				GolfGame.instance.resetState();
				GolfMenu.showScreen(ScoreCanvas.instance);
			}
			else if (screenType==27)
			{
				// The new offset is added to the stored one, so repeated adjustments add up,
				// kept within a day so that the clock's one wrap is enough.
				byte tm=GolfGame.instance.clockOffset;
				// Example: offset 20 and index 14 (+6) give 26, which is stored as 2. Java's %
				// keeps the sign, so -5 with index 2 (-6) gives -11. Stored values therefore lie
				// between -23 and 23, and currentTimeText's single wrap of 24 covers them.
				tm+=((firstGroup.getSelectedIndex()-8));
				tm%=24;
				GolfGame.instance.clockOffset=tm;
				/*Store Data*/
				GolfGame.instance.recordType=0;
				GolfGame.instance.saveRecord();
				TJBMidlet.showAlert("","Current Time is now "+currentTimeText().toString(),new GolfMenu(-1), 1000,AlertType.INFO);
			}
			else if (screenType==28)
			{
				GolfGame.instance.noKeypad=firstGroup.isSelected(0);
				GolfGame.instance.recordType=0;
				GolfGame.instance.saveRecord();
				GolfMenu.showScreen(new GolfMenu(-1));
			}
			else if (screenType==26)
			{
				GolfGame.instance.distanceUnit=firstGroup.getSelectedIndex();
				GolfGame.instance.recordType=0;
				GolfGame.instance.saveRecord();
				GolfMenu.showScreen(new GolfMenu(-1));
			}
			else if (screenType==42)
			{
				// pickUpMenu is true when "Yes" (index 0) is selected. pickUpAutofill is the list
				// index, 0 to 2.
				GolfGame.instance.pickUpMenu=firstGroup.isSelected(0);
				GolfGame.instance.pickUpAutofill=secondGroup.getSelectedIndex();
				GolfGame.instance.recordType=0;
				GolfGame.instance.saveRecord();
				// A score-canvas mode of 0 is reset to -1 after this setting changes.
				if (ScoreCanvas.mode==0)
				{
					ScoreCanvas.mode=-1;
				}
				GolfMenu.showScreen(new GolfMenu(-1));
			}
			else if (screenType==14)
			{
				// c walks the list positions in the same order the constructor listed them.
				// Unchecking turns 2 back into 1, and entries of 0 are never touched.
				int c=0;
				for (int i=0;i<4;i++)
				{
					if (GolfGame.instance.doubles[i]>0)
					{
						if (firstGroup.isSelected(c))
						{/*Double*/
							GolfGame.instance.doubles[i]=2;
						}
						else
						{
							if (GolfGame.instance.doubles[i]==2)
							{/*Remove Double*/
								GolfGame.instance.doubles[i]=1;
							}
						}
						c++;
					}
				}
				GolfGame.instance.recordType=4;
				GolfGame.instance.recordPart=0;
				GolfGame.instance.saveRecord();
				GolfMenu.showScreen(ScoreCanvas.instance);
			}
			else if (screenType==15)
			{
				int c=0;
				boolean change;
				boolean chA=false;
				boolean chB=false;
				int mask;
				// i 0 to 3 are the Nassau presses (bit-group 3) and 4 to 7 the 3-1-1 presses
				// (group 4), the same order the list was built in. c advances only for pressable
				// entries.
				for (int i=0;i<8;i++)
				{
					change=false;
					mask=GameScorer.getPlayerBit((i<4?i:(i-4)),(i<4?3:4));
					if ((GolfGame.instance.pressableMasks[GolfGame.instance.currentHole]&mask)==mask)
					{/*Allowed*/
						if (firstGroup.isSelected(c))
						{/*Pressed*/
							if ((GolfGame.instance.pressMasks[GolfGame.instance.currentHole]&mask) != mask)
							{
								GolfGame.instance.pressMasks[GolfGame.instance.currentHole]|=mask;
								change=true;
								if (i<4){chA=true;}else{chB=true;}
							}
						}
						else
						{/*Not Pressed*/
							if ((GolfGame.instance.pressMasks[GolfGame.instance.currentHole]&mask) == mask)
							{
								GolfGame.instance.pressMasks[GolfGame.instance.currentHole]&=~mask;
								change=true;
								if (i<4){chA=true;}else{chB=true;}
							}
						}
						c++;
					}
					/*Wipe Future matches*/
					if (change)
					{
						// A changed press clears the same match's presses on later holes of the
						// same nine. Example: current hole 5 clears holes 6 to 8, and current hole
						// 12 clears 13 to 17.
						for (int h=(GolfGame.instance.currentHole+1);h<(GolfGame.instance.currentHole<9?9:18);h++)
						{
							GolfGame.instance.pressMasks[h]&=~mask;
						}
					}
				}
				if ((chA)||(chB))
				{/*Taken*/
					// Side games of type 3 are marked for recalculation after a Nassau change, and
					// type 4 after a 3-1-1 change. The round record is saved only when something
					// changed.
					for (int i=0;i<7;i++)
					{
						if (GolfGame.instance.sideGames[i]!=null)
						{
							if (((GolfGame.instance.sideGames[i].gameType==3)&&(chA))||((GolfGame.instance.sideGames[i].gameType==4)&&(chB)))
							{
								GolfGame.instance.sideGames[i].calculated=false;
							}
						}
					}
					/*and Store*/
					GolfGame.instance.recordType=4;
					GolfGame.instance.recordPart=0;
					GolfGame.instance.saveRecord();
				}
				GolfMenu.showScreen(ScoreCanvas.instance);
			}
			else if (screenType==19)
			{
				// Back goes to the menu in web mode, otherwise to the score canvas.
				if (command==backCommand)
				{
					if (GolfMenu.currentMode!=GolfMenu.MODE_WEB)
					{
						GolfMenu.showScreen(ScoreCanvas.instance);
					}
					else
					{
						GolfMenu.showScreen(new GolfMenu(-1));
					}
				}
				else
				{
					// An empty competition is saved as "None". The date is replaced only when
					// something was typed, so a blank field keeps the stored date.
					GolfGame.instance.competition=textOr(firstField,"None");
					if (!GolfGame.isBlank(secondField.getString()))
					{
						GolfGame.instance.roundDate=textOr(secondField,"");
					}
					GolfGame.instance.weather=joinSelected(GolfGame.weatherNames,firstGroup);
					GolfGame.instance.roundComment=textOr(thirdField,"");
					boolean[] flags=new boolean[3];
					secondGroup.getSelectedFlags(flags);
					GolfGame.instance.publicCard=flags[0];
					GolfGame.instance.forStatistics=flags[1];
					GolfGame.instance.forHandicap=flags[2];
					/*Store Data*/
					GolfGame.instance.recordType=4;
					GolfGame.instance.recordPart=0;
					GolfGame.instance.saveRecord();
					// The request is started with -1 in web mode, otherwise with the current
					// score-canvas mode.
					TJBMidlet.instance.startRequest((GolfMenu.currentMode==GolfMenu.MODE_WEB?-1:ScoreCanvas.mode),this,3);
				}
			}
			else if (screenType==11)
			{
				if (command==backCommand)
				{
					if (GolfMenu.currentMode==GolfMenu.MODE_WEB)
					{
						GolfMenu.showScreen(new GolfMenu(-1));
					}
					else
					{
						GolfMenu.showScreen(ScoreCanvas.instance);
					}
				}
				else
				{	
					// Both fields must be non-blank before the login request starts. The trimmed
					// values are then stored in the statics.
					if (GolfGame.isBlank(firstField.getString()))
					{
						throw new Exception("Please enter username, you can obtain this from http://www.scorelink.example");
					}
					else if (GolfGame.isBlank(secondField.getString()))
					{
						throw new Exception("Please enter your password");
					}
					else
					{
						ScoreSetupForm.userName=textOr(firstField,"");
						ScoreSetupForm.password=textOr(secondField,"");
						/*connect and log in*/
						TJBMidlet.instance.startRequest((GolfMenu.currentMode==GolfMenu.MODE_WEB?-1:ScoreCanvas.mode),this,1);
					}
				}
			}
			else if (command==exitCommand)
			{
				// Exit reaches here only on screens not handled above it, such as the start screen.
				TJBMidlet.instance.cleanup();
			}
			else if (screenType==13)
			{
				if (command==backCommand)
				{
					GolfMenu.showScreen(new GolfMenu(-1));
				}
				else
				{
					// Resets the round and opens a fresh wizard form, whose screen follows the
					// static step.
					GolfGame.instance.newRound();
					/*Show New Wizard*/
					GolfMenu.showScreen(new ScoreSetupForm(30));
				}
			}
			else if (screenType==20)
			{
				if (command==backCommand)
				{
					GolfMenu.showScreen(new GolfMenu(-1));
				}
				else
				{
					// A new buffer is built each time in a fixed order: ball count, four club
					// flags, three short-game flags and seven ratings, joined by '~', then a line
					// break, the notes ("None" if empty) and a final line break. Example:
					// "50~1~0~0~1~1~0~0~7~~~~8~~\nNone\n".
					ScoreSetupForm.postData=new StringBuffer();
					/*Store Practice Info*/
					postData.append(textOr(firstField,""));
					postData.append("~");
					boolean[] flags=new boolean[4];
					firstGroup.getSelectedFlags(flags);
					postData.append((flags[0]?1:0));
					postData.append("~");
					postData.append((flags[1]?1:0));
					postData.append("~");
					postData.append((flags[2]?1:0));
					postData.append("~");
					postData.append((flags[3]?1:0));
					postData.append("~");
					boolean[] flags2=new boolean[3];
					secondGroup.getSelectedFlags(flags2);
					postData.append((flags2[0]?1:0));
					postData.append("~");
					postData.append((flags2[1]?1:0));
					postData.append("~");
					postData.append((flags2[2]?1:0));
					postData.append("~");
					postData.append(textOr(secondField,""));
					postData.append("~");
					postData.append(textOr(thirdField,""));
					postData.append("~");
					postData.append(textOr(fourthField,""));
					postData.append("~");
					postData.append(textOr(fifthField,""));
					postData.append("~");
					postData.append(textOr(sixthField,""));
					postData.append("~");
					postData.append(textOr(seventhField,""));
					postData.append("~");
					postData.append(textOr(eighthField,""));
					postData.append('\n');
					postData.append(textOr(notesField,"None"));
					postData.append('\n');
					TJBMidlet.instance.startRequest(-1,this,6);
				}
			}
			else if (screenType==21)
			{
				if (command==backCommand)
				{
					GolfMenu.showScreen(new GolfMenu(-1));
				}
				else if (command==findCommand)
				{
					// At least one of name and zip must be given. An empty one is stored as "".
					if ((GolfGame.isBlank(firstField.getString()))&&(GolfGame.isBlank(secondField.getString())))
					{
						throw new Exception("Course Name or Area/Zip code is required.");
					}
					else
					{
						ScoreSetupForm.userName=textOr(firstField,"");
						ScoreSetupForm.password=textOr(secondField,"");
						/*connect and search*/
						TJBMidlet.instance.startRequest(21,this,2);
					}
				}
			}
			else if (screenType==23)
			{
				if (command==backCommand)
				{
					GolfMenu.showScreen(new GolfMenu(-1));
				}
				else if (command==findCommand)
				{
					// The date text goes into userName before the search request starts.
					ScoreSetupForm.userName=textOr(firstField,"");
					/*connect and search*/
					TJBMidlet.instance.startRequest(23,this,8);
				}
			}
			else if (screenType==22)
			{
				if (command==backCommand)
				{
					GolfMenu.showScreen(new GolfMenu(-1));
				}
				else if (command==helpCommand)
				{
					// Help shows an alert that returns to this same form.
					TJBMidlet.showAlert("Partners","Load your playing partners down from your online golfing logbook",this,-2,AlertType.INFO);
				}
				else
				{	
					/*connect and load partners*/
					TJBMidlet.instance.startRequest(22,this,5);
				}
			}
			else if (screenType==25)
			{
				if (command==backCommand)
				{
					GolfMenu.showScreen(new GolfMenu(-1));
				}
				else
				{	
					/*connect and load statistics*/
					TJBMidlet.instance.startRequest(4,this,10);
				}
			}
		}
		catch (Throwable t){TJBMidlet.showAlert("",t.getMessage(),this,-2,AlertType.INFO);}
	}

	/*Setup Wizard*/
	public static void moveWizard(boolean forwards)
	{
		// The round record is saved before every move, forwards or back, so each wizard screen's
		// changes persist even when Back is pressed.
		GolfGame.instance.recordType=4;
		GolfGame.instance.recordPart=0;
		GolfGame.instance.saveRecord();
		if (forwards)
		{
			step++;
		}
		else
		{
			step--;
		}
		// Going back past the first step leaves the wizard for the home menu.
		if (step<1)
		{
			GolfMenu.showScreen(new GolfMenu(GolfMenu.MODE_HOME));
			return;
		}
		else
		{
			// Example: an existing course in slot 0 chosen at step 1 gives step 2, which is
			// skipped to 3. Going back from 3 gives 2, which is skipped to 1.
			if (step==2)
			{
				//Existing course chosen, skip course naming
				if (GolfGame.instance.roundCourseSlot!=3)
				{
					if (forwards)
					{
						step++;
					}
					else
					{
						step--;
					}
				}
			}
			//If Games STep
			int j=step-4;
			if (step>4)
			{
				// A solo round ends the wizard at j 1 and turns side games off. Reaching the game
				// menu with side games off also ends it.
				if (((j==1)&&(GolfGame.instance.playerCount==1))||((j==2)&&(!GolfGame.instance.sideGamesOn)))
				{
					if (GolfGame.instance.playerCount==1){GolfGame.instance.sideGamesOn=false;}
					TJBMidlet.showAlert("","Round Wizard Completed.",new GolfMenu(GolfMenu.MODE_HOME),-2,AlertType.CONFIRMATION);
					return;
				}
				else
				{
					if (forwards)
					{
						// Forward skips: fringes only for type 6. The team screen always appears
						// for types 2 and 5, for type 7 only with 4 players, and for other types
						// with 3 or more players.
						if ((j==4)&&(GolfGame.instance.sideGames[GolfMenu.selectedGame-1].gameType!=6))
						{/*Not Fringes so skip fringe options*/
							step++;
							j++;
						}
						// Example: type 3 with 2 players, forward from step 7 gives 8 (fringes
						// skipped) and then 9 (teams skipped), reaching 10, the individual bets.
						if ((j==5)&&(GolfGame.instance.sideGames[GolfMenu.selectedGame-1].gameType!=2)&&
										(GolfGame.instance.sideGames[GolfMenu.selectedGame-1].gameType!=5)&&
						((GolfGame.instance.playerCount<=2)||(GolfGame.instance.sideGames[GolfMenu.selectedGame-1].gameType==7))&&
							((GolfGame.instance.playerCount!=4)||
							(GolfGame.instance.sideGames[GolfMenu.selectedGame-1].gameType!=7)))
						{/*No team settings needed, skip them*/
							step++;
							j++;
						}
					}
					else
					{
						// Backward skips mirror the forward ones in reverse order. Landing on j 3
						// steps back once more, so Back from a game screen returns to the game
						// menu and not to edit or delete.
						if ((j==5)&&(GolfGame.instance.sideGames[GolfMenu.selectedGame-1].gameType!=2)&&
									(GolfGame.instance.sideGames[GolfMenu.selectedGame-1].gameType!=5)&&
						((GolfGame.instance.playerCount<=2)||(GolfGame.instance.sideGames[GolfMenu.selectedGame-1].gameType==7))&&
							((GolfGame.instance.playerCount!=4)||
							(GolfGame.instance.sideGames[GolfMenu.selectedGame-1].gameType!=7)))
						{/*No team settings needed, skip them*/
							step--;
							j--;
						}
						if ((j==4)&&(GolfGame.instance.sideGames[GolfMenu.selectedGame-1].gameType!=6))
						{/*Not Fringes so skip fringe options*/
							step--;
							j--;
						}
						if (j==3)
						{
							step--;
							j--;
						}
					}
				}
			}
			// Both the game menu position and the step past the last game screen show the game
			// menu. The latter first resets step to 6 so that later moves start from the menu.
			if ((j==2)||(j==7))
			{
				if (j==7){step=6;}
				GolfMenu.showScreen(new GolfMenu(GolfMenu.MODE_GAME));
				return;
			}
		}
		// Any other step rebuilds the form as type 30, which selectScreenForStep maps to the
		// step's screen.
		GolfMenu.showScreen(new ScoreSetupForm(30));
	}
	
	private void selectScreenForStep()
	{
		// Game steps are tried first. j of 2 (the game menu) returns with screenType still 30.
		int j=step-4;
		if (j>0)
		{/*Games Screens*/
			switch(j)
			{
				case 1: /*SideGame settings*/
					screenType=35;
					return;
				case 2:/*If Side Games On*/
					return;
				case 3:/*Side Game*/
					screenType=36;
					return;
				case 4:/*Fringe options*/
					screenType=39;
					return;
				case 5:/*Team and stake settings*/
					screenType=38;
					return;
				case 6:/*Individual bets*/
					screenType=37;
					return;
			}
		}
		// Steps 3 and 4 are not in screen-number order: step 3 chooses partners (34) before step 4
		// edits the player details (33).
		switch(step)
		{
			case 1:/*Course*/
				screenType=31;
				return;
			case 2:/*New Course*/
				screenType=32;
				return;
			case 3:/*Other Players*/
				screenType=34;
				return;
			case 4:/*Player Details*/
				screenType=33;
				return;
		}
	}
	
	private void addPlayerFields(int i)
	{
		// Only the user and the slots with a chosen partner get fields. Partner slot i-1 supplies
		// player i.
		if ((i==0) || (GolfGame.instance.partnerChoices[i-1]!=-1))
		{
			if (i != 0){this.append("-~-");}
			String s=GolfGame.instance.playerNames[i];
			// The default name "Ply"+(i+1) is shown as an empty field. savePlayer puts it back
			// when the field is left blank.
			if (s.equals("Ply"+(i+1))){s="";}
			TextField f=new TextField(
						"P"+(i+1)+(i==0?" (Your) Name:":" Name:"),
						s,30, TextField.ANY);
			TextField h=new TextField(
						"P"+(i+1)+" Handicap:",
						new Byte(GolfGame.instance.handicaps[i]).toString(), 30,TextField.NUMERIC);
			ChoiceGroup g=new ChoiceGroup("P"+(i+1)+" Tee:",Choice.EXCLUSIVE,GolfGame.teeTypes, null);
			this.append(f);
			this.append(h);
			this.append(g);
			// The tee group is preselected by matching the stored tee text against teeTypes.
			selectMatching(GolfGame.instance.tees[i], g, GolfGame.teeTypes);
			if (i==0)
			{/*User*/
				// The created controls are stored in the slot's fixed field pair and group, which
				// commandAction for screen 33 passes to savePlayer.
				firstField=f;
				secondField=h;
				firstGroup=g;
			}
			else if (i==1)
			{/*Partner 1*/
				thirdField=f;
				fourthField=h;
				secondGroup=g;
			}
			else if (i==2)
			{/*Partner 2*/
				fifthField=f;
				sixthField=h;
				thirdGroup=g;
			}
			else if (i==3)
			{/*Partner 3*/
				seventhField=f;
				eighthField=h;
				fourthGroup=g;
			}		
		}
	}
	
	private static void savePlayer(int i,TextField f, TextField h, ChoiceGroup g)
	{	
		// Uses the same slot condition as addPlayerFields, so the fields it reads were created.
		if ((i==0)||(GolfGame.instance.partnerChoices[i-1]!=-1))
		{/*Save If User or Selected*/
			// A blank name falls back to "You" for the user or "Ply"+(i+1) for a partner.
			GolfGame.instance.playerNames[i]=textOr(f,(i==0?"You":"Ply"+(i+1)));
			/*Handicap*/
			byte newHandicap=(byte)parseBoundedInt(h,72);
			// The strokes of every side game are recomputed only when the handicap actually
			// changed.
			if (GolfGame.instance.handicaps[i]!=newHandicap)
			{
				GolfGame.instance.handicaps[i]=newHandicap;
				// Recomputes every existing side game's strokes with computeStrokes(true).
				for (int i2=0;i2<7;i2++)
				{/*Reset Side Game Nett Scores to Start New Calculation*/
					GameScorer gs=GolfGame.instance.sideGames[i2];
					if (gs!=null)
					{/*Reset Nett Scores*/
						gs.computeStrokes(true);
					}
				}
			}
			/*Tee*/
			GolfGame.instance.tees[i]=joinSelected(GolfGame.teeTypes,g);
		}
	}
	
	private ChoiceGroup buildPartnerChoice(GameScorer gs,ChoiceGroup g,int i)
	{
		// The passed group is replaced with a new one, so callers must keep the return value. i
		// picks the opponent's name and the playing[i] flag.
		g=new ChoiceGroup("", Choice.MULTIPLE);
		if (gs.gameType==6)
		{
			g.append("Play Individual Fringes",null);
		}
		else
		{
			g.append("Play against "+GolfGame.instance.playerNames[i],null);
		}
		this.append(g);
		g.setSelectedIndex(0, gs.playing[i]);
		return g;
	}
	
	private TextField addHandicapField(byte[] scores, boolean user,boolean firstBreak, TextField f,int index)
	{
		// i is the index offset. A 4-entry per-player array is read at index, and a 3-entry
		// per-opponent array at index-1. Example: opponent 2 in a 3-entry array reads scores[1].
		int i=4-scores.length;
		// Players beyond playerCount get nothing, and the passed field is returned unchanged.
		if (index<GolfGame.instance.playerCount)
		{
			// Modes 4 and above append read-only text and return f unchanged, so commandAction
			// never reads handicaps back in those modes.
			if (GolfGame.instance.handicapMode>=4)
			{/*Display Only*/
				if (firstBreak)
				{
					this.append("\n");
				}
				this.append((user?"Your":GolfGame.instance.playerNames[index])+" Hcp:"+scores[index-i]);
			}
			else
			{
				f=new TextField(
						(user?"Your":GolfGame.instance.playerNames[index])+" Hcp:",
						new Byte(scores[index-i]).toString(), 3,TextField.NUMERIC);
				this.append(f);
			}
		}
		return f;
	}
	
	private TextField addStakeField(GameScorer gs,TextField t,int i)
	{
		// i is the 1-based opponent number, so opponent 1's stake is stakes[0].
		t  = new TextField("Stake: $", Integer.toString(gs.stakes[i-1]), 4, TextField.NUMERIC);
		this.append(t);
		return t;
	}
	
	private static GameScorer saveTeamSide(GameScorer gs, ChoiceGroup g, TextField f1, TextField f2, TextField stake,int i)
	{
		// i is the opponent number, 1 to 3. Opponents at or beyond playerCount are marked as not
		// playing.
		if (i<GolfGame.instance.playerCount)
		{
			boolean[] selected=new boolean[1];
			// With two or fewer players no checkbox was built, so the opponent counts as chosen.
			if (GolfGame.instance.playerCount>2)
			{
				g.getSelectedFlags(selected);
			}
			else
			{
				selected[0]=true;
			}
			if (selected[0])
			{
				gs.playing[i]=true;
				if ((gs.gameType!=6)&&(GolfGame.instance.handicapMode<4)&&(GolfGame.instance.handicapMode!=0))
				{
					// Handicaps are read only for modes 1 to 3 and types other than 6, the cases
					// where addHandicapField created editable fields.
					gs.playerStrokes[i-1]=(byte)parseBoundedInt(f1,72);
					gs.opponentStrokes[i-1]=(byte)parseBoundedInt(f2,72);
				}
				gs.stakes[i-1]=(byte)parseBoundedInt(stake, 999999);
			}
			else
			{
				gs.playing[i]=false;
			}
		}
		else
		{
			gs.playing[i]=false;
		}
		return gs;
	}
	
	private static void selectMatching(String s,ChoiceGroup g,String[] options)
	{
		// Each option whose text appears anywhere in s is selected. For example, with options
		// {"A","B"} the text "A & B" selects both, the form joinSelected writes.
		boolean changed=false;
		boolean[] booleans=new boolean[g.size()];
		for (int i=0;i<booleans.length;i++)
		{
			if (((options.length>=i)) && (s.indexOf(options[i])!=-1))
			{/*Present*/
				booleans[i]=true;
				changed=true;
			}
		}
		// If nothing matched, the group keeps its default selection.
		if (changed)
		{
			g.setSelectedFlags(booleans);
		}
	}
	
	private static String joinSelected(String[] options,ChoiceGroup g)
	{
		// Selected names are joined with " & ". No selection gives "". An exclusive group gives
		// its single name.
		boolean[] booleans=new boolean[options.length];
		g.getSelectedFlags(booleans);
		StringBuffer b=null;
		for (int i=0;i<booleans.length;i++)
		{
			if (booleans[i])
			{
				if (b==null)
				{
					b=new StringBuffer();
				}
				else
				{
					b.append(" & ");
				}
				b.append(options[i]);
			}
		}
		if (b==null){return "";}else{return b.toString();}
	}
	
	private static String textOr(TextField f,String insteadOf)
	{
		// The text is trimmed, and a blank result is replaced by insteadOf. TextField.getString
		// returns an empty string, not null, when the field is empty.
		String d=f.getString().trim();
		if (GolfGame.isBlank(d)){d=insteadOf;}
		return d;
	}
	
	private static int parseBoundedInt(TextField f, int max)
	{
		// Byte.parseByte accepts only -128 to 127, and any other or non-numeric text throws,
		// leaving 0. The result is then limited to 0 to max. Examples: "80" with max 72 gives 72,
		// "-3" gives 0 and "200" gives 0.
		String u=textOr(f,"0");
		int value=0;
		try{value=Byte.parseByte(u);}catch(Throwable t){}
		if (value<0){value=0;}
		if (value>max){value=max;}
		return value;
	}
	
	private ChoiceGroup addSymbolChoices(ChoiceGroup g, byte symbol)
	{
		// The six labels give indices 0 to 5. A stored symbol outside that range makes
		// setSelectedIndex throw.
		g.append("None",null);
		g.append("Triangle",null);
		g.append("Circle",null);
		g.append("Circle+",null);
		g.append("Square",null);
		g.append("Square+",null);	
		this.append(g);
		g.setSelectedIndex(symbol,true);
		return g;
	}
	
	private static StringBuffer currentTimeText()
	{
		// Builds "H:MM" from the device clock plus clockOffset. Hours are not padded but minutes
		// are. Example: 23:05 with offset +3 gives hour 26, wrapped to "2:05".
		StringBuffer b=new StringBuffer();
		int h;
		int min;
		Calendar calendar = Calendar.getInstance();
		h=calendar.get(calendar.HOUR_OF_DAY);
		min=calendar.get(calendar.MINUTE);
		if (GolfGame.instance.clockOffset != 0)
		{
			h=h+GolfGame.instance.clockOffset;
			// A single wrap is enough because clockOffset is kept between -23 and 23 and the hour
			// is 0 to 23.
			if (h < 0){h=24+h;}
			if (h >= 24){h=h-24;}
		}
		b.append(h);
		b.append(":");
		if (min < 10){b.append(0);}
		b.append(min);
		return b;
	}
}
