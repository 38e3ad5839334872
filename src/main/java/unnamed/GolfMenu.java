/*
 * Implements the game's menu screens as one MIDP implicit List that draws one of eight menus,
 * picked by a shared static mode. The constructor stores the mode and builds that menu's rows and
 * commands. commandAction then sends each command to the handler for the current mode. Handlers
 * move between screens by building a new GolfMenu or ScoreSetupForm and passing it to showScreen.
 * Before leaving, handlers save the chosen row in static fields. showScreen makes the new screen
 * current, then calls restoreSelection, which reselects the saved row and zeroes it.
 */
package unnamed;

import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import midp.TJBMidlet;

/**
 * One class serves every menu; which menu an instance shows depends on the static currentMode at
 * construction, and which handler runs depends on currentMode when a command arrives.
 */
public final class GolfMenu extends List implements CommandListener {
    
    /*--- Public Constants ---*/
    
    public static int MODE_HOME = 0;
    /**
     * Mode values run from 0 to 7 and are compared with currentMode in both the constructor and
     * commandAction; the value -1 passed to the constructor is not a mode and means keep the
     * current one.
     */
    public static int MODE_WEB = 1;
    public static int MODE_COURSES = 2;
    public static int MODE_FOUND_COURSES = 3;
    public static int MODE_CARD = 4;
    public static int MODE_FOUND_CARDS = 5;
    public static int MODE_GAME = 6;
    public static int MODE_SETTINGS = 7;
    
    
    /*--- Private Variables ---*/
    
    private Command getCommand;
    /**
     * Both command fields are created by buildCourses, buildCard and buildGameMenu, and handlers
     * match them by identity, so they only match commands from the instance that built them.
     */
    private Command showCommand;
    /**
     * Saved row positions for the home, web and settings menus; a handler writes the row before
     * leaving, and restoreSelection reselects it and then zeroes it.
     */
    private static int homeIndex;
    private static int webIndex;
    private static int settingsIndex;
    
    
    /*--- Public Variables ---*/
    
    public static int selectedCourse;
    /**
     * Holds the game-menu row adjusted by handleGameMenu; restoreSelection steps it back by one
     * before reselecting, so the row just configured stays highlighted after the menu is rebuilt.
     */
    public static int selectedGame;
    /**
     * True when the game menu starts with an "End Setup" row, which shifts every game row down by
     * one; it is written by buildGameMenu and read by handleGameMenu and restoreSelection.
     */
    public static boolean hasGameSetup;
    /**
     * Shared by all instances, so constructing any GolfMenu with a mode other than -1 changes how
     * every GolfMenu, including ones already built, dispatches its commands.
     */
    public static int currentMode;
    
    
    /*--- Public Methods ---*/
    
    public static void showScreen(Displayable screen) {
        // The screen is made current before restoreSelection runs, so the reselect applies to the
        // list being shown; any Throwable from either step is routed to the midlet's
        // unexpected-error screen.
        try {
            // Set Screen
            TJBMidlet.instance.display.setCurrent(screen);
            
            // Restore positioning if a list screen
            if (screen instanceof GolfMenu) {
                ((GolfMenu) screen).restoreSelection();
            }
            
            // Set logged in status
            TJBMidlet.instance.loggedIn = false;
            // loggedIn is cleared first, so it ends up true only when the screen is a ScoreCanvas
            // whose mode is not 5, and false for every other screen.
            if ((screen instanceof ScoreCanvas) && (ScoreCanvas.mode != 5)) {
                TJBMidlet.instance.loggedIn = true;
            }
            
        } catch (Throwable ex) {
            // Unexpected error, go to Midlet
            TJBMidlet.showUnexpectedError();
        }
    }
    
    
    /*--- Core Methods ---*/
    
    public GolfMenu(int mode) {
        // Super
        super("GOLFCARD",List.IMPLICIT);
        
        // Assign listener
        this.setCommandListener(this);
        
        // Determine current mode
        if (mode != -1) {
            // Passing -1 keeps the previous mode; for example, the Vegas alert in handleGameMenu
            // returns to new GolfMenu(-1), which rebuilds the game menu because currentMode is
            // still MODE_GAME.
            currentMode = mode;
        }
        
        // Call particular build method
        if (currentMode == MODE_HOME) {
            // A mode outside 0 to 7 matches no branch and leaves a list with only the "GOLFCARD"
            // title, no rows and no commands.
            this.buildHomeMenu();
        }
        else if (currentMode == MODE_WEB) {
            this.buildWebMenu();
        }
        else if (currentMode == MODE_SETTINGS) {
            this.buildSettings();
        }
        else if (currentMode == MODE_COURSES) {
            this.buildCourses();
        }
        else if (currentMode == MODE_FOUND_COURSES) {
            this.buildFoundCourses();
        }
        else if (currentMode == MODE_CARD) {
            this.buildCard();
        }
        else if (currentMode == MODE_FOUND_CARDS) {
            this.buildFoundCards();
        }
        else if (currentMode == MODE_GAME) {
            this.buildGameMenu();
        }
    }
    
    
    public final void commandAction(Command command,Displayable screen) {
        // Dispatch uses the static currentMode rather than the mode this instance was built with,
        // and any Throwable thrown by a handler is sent to the unexpected-error screen.
        try {
            // Call particular handler method
            if (currentMode == MODE_HOME) {
                this.handleHome(command);
            }
            else if (currentMode == MODE_WEB) {
                // handleWeb is static and also takes a passThrough flag; calls from this menu
                // always pass false, so the selection comes from the list.
                this.handleWeb(this,command,false);
            }
            else if (currentMode == MODE_SETTINGS) {
                this.handleSettings(this,command);
            }
            else if (currentMode == MODE_COURSES) {
                this.handleCourses(command);
            }
            else if (currentMode == MODE_FOUND_COURSES) {
                this.handleFoundCourses(command);
            }
            else if (currentMode == MODE_CARD) {
                this.handleCard(command);
            }
            else if (currentMode == MODE_FOUND_CARDS) {
                this.handleFoundCards(command);
            }
            else if (currentMode == MODE_GAME) {
                this.handleGameMenu(command);
            }
        } catch (Throwable ex) {
            // Unexpected error, go to Midlet
            TJBMidlet.showUnexpectedError();
        }
    }
    
    
    /*--- Utility Methods ---*/
    
    private void restoreSelection() {
        // If home menu
        if (currentMode == MODE_HOME) {
            // Re-select
            this.setSelectedIndex(GolfMenu.homeIndex,true);
            
            // Reset
            GolfMenu.homeIndex = 0;
            // Going back to the home menu also zeroes the web and settings positions, so opening
            // either submenu from home starts at its first row.
            GolfMenu.webIndex = 0;
            GolfMenu.settingsIndex = 0;
        }
        else if (currentMode == MODE_WEB) {
            // Re-select
            this.setSelectedIndex(GolfMenu.webIndex,true);
            
            // Reset
            GolfMenu.webIndex = 0;
        }
        else if (currentMode == MODE_SETTINGS) {
            // Re-select
            this.setSelectedIndex(GolfMenu.settingsIndex,true);
            
            // Reset
            GolfMenu.settingsIndex = 0;
        }
        else if (currentMode == MODE_COURSES) {
            // Re-select
            this.setSelectedIndex(GolfMenu.selectedCourse,true);
            
            // Reset
            GolfMenu.selectedCourse = 0;
        }
        else if (currentMode == MODE_GAME) {
            // Needs to be reselected if side was added
            if (GolfMenu.hasGameSetup) {
                // If not at top
                if (GolfMenu.selectedGame > 0) {
                    // Decrement
                    GolfMenu.selectedGame--;
                }
                
                // Re-select
                this.setSelectedIndex(GolfMenu.selectedGame,true);
            }
            
            // Reset
            GolfMenu.selectedGame = 0;
        }
    }
    
    
    /**
     * Returns the highlighted row only for the shared select command or List.SELECT_COMMAND, which
     * an implicit list fires when an item is activated; any other command yields -1, and handlers
     * treat -1 as nothing chosen.
     */
    private int selectionFor(Command command) {
        // Find out what item was selected
        int selection = -1;
        if ((command == ScoreSetupForm.selectCommand) || (command == List.SELECT_COMMAND)) {
            // Get selection
            selection = this.getSelectedIndex();
        }
        
        // Return result
        return selection;
    }
    
    
    /*--- Specific Screen Methods ---*/
    
    private void buildHomeMenu() {
        // Check for previous round
        if (!GolfGame.isBlank((GolfGame.instance.loadRoundNames())[0])) {
            // Add items
            this.append("Score",null);
            // These two rows appear only when round slot 0 has a name; when they are missing,
            // handleHome adds 2 to the row so the switch cases stay the same.
            this.append("Edit Round",null);
        }
        
        // Add items
        this.append("New Round",null);
        // Without a saved round this is row 0, which handleHome turns into case 2; with a saved
        // round it is row 2.
        this.append("Internet",null);
        this.append("Settings",null);
        this.append("Exit",null);
        
        // Add commands
        this.addCommand(ScoreSetupForm.selectCommand);
        // The exit command and the "Exit" row both lead to TJBMidlet cleanup, by different paths
        // in handleHome.
        this.addCommand(ScoreSetupForm.exitCommand);
    }
    
    
    private void handleHome(Command command) {
        // The exit command is checked before the selection, because selectionFor would return -1
        // for it and the handler would return early.
        if (command == ScoreSetupForm.exitCommand) {
            TJBMidlet.instance.cleanup();
            return;
        }
        
        // Process selection
        int selection = this.selectionFor(command);
        
        // If return from screen
        if (selection == -1) {
            // A -1 selection here means the command was neither select nor exit, so nothing
            // changes and homeIndex keeps its saved value.
            return;
        }
        
        // Store selection
        GolfMenu.homeIndex = selection;
        
        // If haven't got round started
        if (GolfGame.isBlank((GolfGame.instance.loadRoundNames())[0])) {
            // homeIndex has already stored the raw row, so the home menu reselects the same
            // visible row later; for example, row 1 "Internet" becomes case 3.
            selection = selection + 2;
        }
        
        switch (selection) {
            // Score
            case 0: {
                // Clear course index
                GolfGame.setRoundIndex(0);

                // Set start player
                GolfGame.instance.currentPlayer = 0;

                // Leave stats mode
                ScoreCanvas.statsMode = false;

                // If round in progress
                if (GolfGame.instance.scoringStarted) {
                    // Start scoring
                    ScoreCanvas.showScreen(0,false);
                    // When scoring has already started, the canvas is shown straight away with no
                    // help alert.
                    GolfMenu.showScreen(ScoreCanvas.instance);

                } else {
                    // Flag round in progress
                    GolfGame.instance.scoringStarted = true;

                    // Set record type
                    GolfGame.instance.recordType = 0;
                    // The record is saved right after scoringStarted and recordType are set, so a
                    // later visit to this case takes the branch above instead.
                    GolfGame.instance.saveRecord();

                    // Show canvas
                    ScoreCanvas.showScreen(0,false);

                    // Show help
                    TJBMidlet.showAlert("Keeping Score","Use keys..\n0-9 -To Score\n* -Enter Stats\n# -KeyLock\nArrow keys to change holes & players\nYou can see this help again at any time by selecting 'help' from the menu. Happy Golfing!",ScoreCanvas.instance,Alert.FOREVER,AlertType.INFO);
                }
                break;
            }
            
            // Edit Round
            case 1: {
                // Go to round setup
                ScoreSetupForm.newRound = false;
                ScoreSetupForm.step = 1;

                // Reset canvas mode and course
                ScoreCanvas.mode = -1;
                // roundIndex is forced to -1 before setRoundIndex(0), so the stored index is not 0
                // when the setter runs.
                GolfGame.instance.roundIndex = -1;
                GolfGame.setRoundIndex(0);

                // Show screen
                GolfMenu.showScreen(new ScoreSetupForm(30));
                break;
            }
            
            
            // New Round
            case 2: {
                // New round
                ScoreSetupForm.newRound = true;
                // Unlike Edit Round, this marks the setup form as a new round; both cases restart
                // the setup at step 1 and reset the canvas mode.
                ScoreSetupForm.step = 1;
                ScoreCanvas.mode = -1;

                // Set folder
                GolfGame.setRoundIndex(0);

                // If no round exists
                if (GolfGame.isBlank((GolfGame.instance.loadRoundNames())[0])) {
                    // New round
                    GolfGame.instance.newRound();

                    // Start title
                    TJBMidlet.showAlert("New Round","A new round has been started. You can now enter the round's details over the next few screens. You can edit these details at any time via the EDIT ROUND item in the main menu.",new ScoreSetupForm(30),Alert.FOREVER,AlertType.CONFIRMATION);
                } else {
                    // Show form
                    GolfMenu.showScreen(new ScoreSetupForm(13));
                }
                // With no saved round, a new round is created and the alert leads to the same
                // setup form that Edit Round uses; when a round already exists, a different form
                // opens instead.
                break;
            }
            
            
            // Internet
            case 3: {
                // Draw web  menu
                GolfMenu.showScreen(new GolfMenu(GolfMenu.MODE_WEB));
                // Building the menu with MODE_WEB also switches currentMode, so the menu's
                // commands go to handleWeb, and showScreen reselects webIndex.
                break;
            }
            
            
            // Settings
            case 4: {
                // Draw settings menu
                GolfMenu.showScreen(new GolfMenu(GolfMenu.MODE_SETTINGS));
                break;
            }
            
            // Exit
            case 5: {
                // The "Exit" row behaves the same as the exit command handled at the top of this
                // method.
                TJBMidlet.instance.cleanup();
                break;
            }
        }
    }
    
    
    private void buildSettings() {
        // Store title
        this.setTitle("Settings");
        
        // Add items
        this.append("Course Distances",null);
        // The seven rows map one-to-one onto selections 0 to 6 in handleSettings, so adding or
        // reordering a row requires changing that chain too.
        this.append("Card Symbols",null);
        this.append("Drive Statistics",null);
        this.append("Green Statistics",null);
        this.append("Pick Up Ball",null);
        this.append("Clock Timezone",null);
        this.append("Phone Issues",null);
        
        // Add commands
        this.addCommand(ScoreSetupForm.selectCommand);
        this.addCommand(ScoreSetupForm.backCommand);
    }
    
    
    /**
     * Static and given the menu explicitly; a back command, or any command that yields no
     * selection, rebuilds the home menu, which also switches currentMode to MODE_HOME.
     */
    private static void handleSettings(GolfMenu menu, Command command) {
        // Process selection
        int selection = menu.selectionFor(command);
        
        // If not return
        if ((command != ScoreSetupForm.backCommand) && (selection != -1)) {
            // Store selection
            GolfMenu.settingsIndex = selection;
            
            // Perform selection
            if (selection == 0) {
                // Course distances
                GolfMenu.showScreen(new ScoreSetupForm(26));
            }
            else if (selection == 1) {
                // Card symbols
                GolfMenu.showScreen(new ScoreSetupForm(17));
            }
            else if (selection == 2) {
                // Drive stats
                GolfMenu.showScreen(new ScoreSetupForm(40));
            }
            else if (selection == 3) {
                // Green stats
                GolfMenu.showScreen(new ScoreSetupForm(41));
            }
            else if (selection == 4) {
                // Pick up ball
                GolfMenu.showScreen(new ScoreSetupForm(42));
            }
            else if (selection == 5) {
                // Time zone
                GolfMenu.showScreen(new ScoreSetupForm(27));
            }
            else if (selection == 6) {
                // Phone issue
                GolfMenu.showScreen(new ScoreSetupForm(28));
            }
        } else {
            // Show menu
            GolfMenu.showScreen(new GolfMenu(GolfMenu.MODE_HOME));
        }
    }
    
    
    /**
     * The rows here are matched by handleWeb after it adds 1 to the row, so row 0 "Post Card" is
     * handled as selection 1 and row 5 "Range" as selection 6.
     */
    private void buildWebMenu() {
        // Store title
        this.setTitle("GOLFCARD.example");
        
        // Add items
        this.append("Post Card ",null);
        this.append("Courses",null);
        this.append("Partners",null);
        this.append("Cards",null);
        this.append("Your Stats",null);
        this.append("Range",null);
        
        // Add commands
        this.addCommand(ScoreSetupForm.selectCommand);
        this.addCommand(ScoreSetupForm.backCommand);
    }
    
    
    /**
     * passThrough skips the list and uses -5 to go straight to posting the current round; in that
     * case webIndex is left alone and the round index is not reset.
     */
    public static void handleWeb(GolfMenu menu, Command command, boolean passThrough) {
        // If back
        if (command == ScoreSetupForm.backCommand) {
            // Show menu
            GolfMenu.showScreen(new GolfMenu(GolfMenu.MODE_HOME));
            return;
        }
        
        // Process selection
        int selection;
        if (passThrough) {
            // -5 is neither -1 nor any row value, so it passes the guard below and is picked up
            // only by the posting check.
            selection = -5;
        } else {
            selection = menu.selectionFor(command);
        }
        
        // If not return
        if (selection != -1) {
            // Store selection
            if (!passThrough) {
                GolfMenu.webIndex = selection;
                // webIndex keeps the raw row for reselection, while the working value moves up by
                // one, so a row r is handled as r+1.
                selection++;
            }
            
            // Perform selection
            if (selection == 0) {
                // Show form
                GolfMenu.showScreen(new ScoreSetupForm(12));
                // The form is shown and the method returns without any login check.
                return;
            }
            
            // Show login if required
            if (GolfGame.isBlank(GolfGame.userName)) {
                // Flag as not logged in
                boolean notLoggedIn = true;

                // If courses form
                if ((selection == 2)) {
                    // Get time since logged in
                    long time = (new Date()).getTime() - GolfGame.instance.startTime;

                    // If less than 24 hours
                    if (time < (60 * 60 * 24 * 1000)) {
                        // Flag as logged in
                        notLoggedIn = false;
                    }
                }

                // If not logged in
                if (notLoggedIn) {
                    // Login
                    TJBMidlet.showAlert("Internet","To use this feature you must first login to golfcard.example. You will only have to do this once. To obtain a username please register at www.golfcard.example",new ScoreSetupForm(11),Alert.FOREVER,AlertType.INFO);

                    // Return
                    return;
                }
            }

            // If posting round
            if ((selection == -5) || (selection == 1)) {
                // If no round exists
                if (GolfGame.isBlank((GolfGame.instance.loadRoundNames())[0])) {
                    // Show error
                    TJBMidlet.showAlert("Post Card","Please create a round first with the 'New Round' option from the main menu.",menu,Alert.FOREVER,AlertType.INFO);
                }
                else {
                    // Show course select form
                    if (selection == 1) {
                        GolfGame.setRoundIndex(0);
                    }
                    GolfMenu.showScreen(new ScoreSetupForm(19));
                }

                // Return
                return;
            }

            // If courses form
            if (selection == 2) {
                // See if any courses already exist
                boolean hasCourse = false;
                // Course slots 0 to 2 are scanned for a non-null title; the first stored course
                // sends the user to the course list, otherwise a search starts in slot 0.
                for (int index=0; index<3; index++) {
                    // Check for name
                    if ((GolfGame.instance.loadCourseTitles())[index] != null) {
                        hasCourse = true;
                        break;
                    }
                }

                // See if any exist
                if (hasCourse) {
                    // Show form
                    GolfMenu.showScreen(new GolfMenu(GolfMenu.MODE_COURSES));
                } else {
                    // Start search
                    GolfGame.setCourseSlot(0);
                    // Stored login fields on the setup form are emptied before the course search
                    // form is built.
                    ScoreSetupForm.userName = "";
                    ScoreSetupForm.password = "";
                    GolfMenu.showScreen(new ScoreSetupForm(21));
                }
                // The login check above lets this branch run without a user name if less than
                // 60*60*24*1000 = 86,400,000 ms, or 24 hours, have passed since
                // GolfGame.instance.startTime.
                return;
            }

            // If Partners
            if (selection == 3) {
                // Go to form
                GolfMenu.showScreen(new ScoreSetupForm(22));
                return;
            }

            // If Cards
            if (selection == 4) {
                // If no card exists
                ScoreSetupForm.userName = "301299";
                // Round slot 1 holds the downloaded card; if its name is blank the get-card form
                // opens, otherwise the card list does.
                if (GolfGame.isBlank((GolfGame.instance.loadRoundNames())[1])) {
                    // Ask to get card
                    GolfMenu.showScreen(new ScoreSetupForm(23));
                } else {
                    // Show form
                    GolfMenu.showScreen(new GolfMenu(GolfMenu.MODE_CARD));
                }
                return;
            }
            
            // If Stats
            if (selection == 5) {
                // Show default canvas
                if (GolfGame.instance.statCounts[0] < 0) {
                    // Show error
                    GolfMenu.showScreen(new ScoreSetupForm(25));
                } else {
                    // Go to stats canvas
                    ScoreCanvas.showScreen(4,false);
                    // The stats canvas opens only when statCounts[0] is not negative; a negative
                    // count opens a form instead.
                    GolfMenu.showScreen(ScoreCanvas.instance);
                }
                return;
            }
            
            // If Range
            if (selection == 6) {
                // Go to form
                GolfMenu.showScreen(new ScoreSetupForm(20));
            }
        }
    }
    
    
    /**
     * Always lists exactly three rows, "1:" to "3:", and handleCourses uses the row index directly
     * as the course slot.
     */
    private void buildCourses() {
        // Set heading
        this.setTitle("Downloaded Courses");
        
        // List courses
        for (int index=0; index<3; index++) {
            // Create string to append
            StringBuffer string = new StringBuffer();
            string.append(index + 1);
            string.append(":");
            
            // Add name
            if ((GolfGame.instance.loadCourseTitles())[index] != null) {
                string.append((GolfGame.instance.loadCourseTitles())[index]);
            } else {
                // The "[Empty]" text is what handleCourses looks for in a row to refuse "Show
                // Course", so the placeholder and that check must stay in step.
                string.append("[Empty]");
            }
                    
            // Append
            this.append(string.toString(),null);
        }
        
        // Create commands
        this.showCommand = new Command("Show Course",Command.SCREEN,69);
        // In MIDP a lower priority number means a more important command, so "Show Course" (69) is
        // ranked ahead of "Get Course" (79).
        this.getCommand = new Command("Get Course",Command.SCREEN,79);
        
        // Add commands
        this.addCommand(this.showCommand);
        this.addCommand(this.getCommand);
        this.addCommand(ScoreSetupForm.helpCommand);
        this.addCommand(ScoreSetupForm.backCommand);
        
        // Clean up
        ScoreSetupForm.userName = "";
        // Login fields are emptied every time this list is built, so a search started from here
        // begins with no stored credentials.
        ScoreSetupForm.password = "";
    }
    
    
    /**
     * Both course commands store the highlighted row in selectedCourse before leaving, so
     * restoreSelection puts the highlight back on that slot when this list is shown again.
     */
    private void handleCourses(Command command) {
        // If back
        if (command == ScoreSetupForm.backCommand) {
            // Back to web menu
            GolfMenu.showScreen(new GolfMenu(GolfMenu.MODE_WEB));
        }
        else if (command == ScoreSetupForm.helpCommand) {
            // Show help
            TJBMidlet.showAlert("Courses","Use 'Get Course' and 'Show Course' to download course details. You can keep up to 3 courses on your device at any one time.",this,Alert.FOREVER,AlertType.INFO);
        }
        else if (command == this.getCommand) {
            // Select current
            GolfMenu.selectedCourse = this.getSelectedIndex();
            
            // Set course index
            GolfGame.setCourseSlot(GolfMenu.selectedCourse);
                    
            // Get course
            GolfMenu.showScreen(new ScoreSetupForm(21));
        }
        else if (command == this.showCommand) {
            // Select current
            GolfMenu.selectedCourse = this.getSelectedIndex();
            
            // See if empty
            if (this.getString(GolfMenu.selectedCourse).indexOf("[Empty]") == -1) {
                // Set course index
                GolfGame.setCourseSlot(GolfMenu.selectedCourse);

                // Show canvas
                ScoreCanvas.showScreen(2,true);
                // The canvas opens only for a row whose text lacks "[Empty]", and the course slot
                // is set to that row before ScoreCanvas.showScreen runs.
                GolfMenu.showScreen(ScoreCanvas.instance);
            } else {
                // Show message
                TJBMidlet.showAlert("Courses","Nothing to show as the current line is [Empty].",this,Alert.FOREVER,AlertType.INFO);
            }
        }
    }
    
    
    /**
     * Assumes TJBMidlet.foundIds and foundCodes run parallel to foundLabels and are at least as
     * long, since each row reads all three at the same index.
     */
    private void buildFoundCourses() {
        // Set heading
        this.setTitle("Found...");
        
        // List courses
        for (int index=0; index<TJBMidlet.foundLabels.length; index++) {
            // Create string to append
            StringBuffer string = new StringBuffer(TJBMidlet.foundLabels[index]);
            // Each row reads label(id,code), which joins the three parallel arrays into one line
            // of text.
            string.append("(");
            string.append(TJBMidlet.foundIds[index]);
            string.append(",");
            string.append(TJBMidlet.foundCodes[index]);
            string.append(")");
            
            // Append
            this.append(string.toString(),null);
        }
        
        // Add commands
        this.addCommand(ScoreSetupForm.startCommand);
        this.addCommand(ScoreSetupForm.backCommand);
    }
    
    
    /**
     * The back command empties all three found arrays and sets currentMode to MODE_COURSES without
     * building a menu, so the next GolfMenu(-1) shows the course list; the start command passes
     * this menu to TJBMidlet.startRequest.
     */
    private void handleFoundCourses(Command command) {
        // If back
        if (command == ScoreSetupForm.backCommand) {
            // Clear course data
            TJBMidlet.foundIds = null;
            TJBMidlet.foundCodes = null;
            TJBMidlet.foundLabels = null;
            
            // Back to prev menu
            GolfMenu.currentMode = GolfMenu.MODE_COURSES;
            // The search form is shown again after the results are cleared.
            GolfMenu.showScreen(new ScoreSetupForm(21));
        }
        else if (command == ScoreSetupForm.startCommand) {
            // Start request
            TJBMidlet.instance.startRequest(-1,this,4);
        }
    }
    
    
    /**
     * Builds a single row from round slot 1, the same slot handleWeb checks to decide between this
     * list and the get-card form.
     */
    private void buildCard() {
        // Set heading
        this.setTitle("Downloaded Card");
        
        // List cards
        // Create string to append
        StringBuffer string = new StringBuffer();
        string.append(1);
        string.append(":");

        // Add name
        string.append((GolfGame.instance.loadRoundNames())[1]);

        // Append
        this.append(string.toString(),null);
        
        // Create commands
        this.showCommand = new Command("Show Card",Command.SCREEN,69);
        this.getCommand = new Command("Get Card",Command.SCREEN,79);
        
        // Add commands
        this.addCommand(this.showCommand);
        this.addCommand(this.getCommand);
        this.addCommand(ScoreSetupForm.helpCommand);
        this.addCommand(ScoreSetupForm.backCommand);
    }
    
    
    /**
     * "Show Card" switches to round slot 1 before opening the canvas, so the canvas shows the
     * downloaded card, not the round in slot 0.
     */
    private void handleCard(Command command) {
        // If back
        if (command == ScoreSetupForm.backCommand) {
            // Back to web menu
            GolfMenu.showScreen(new GolfMenu(GolfMenu.MODE_WEB));
        }
        else if (command == ScoreSetupForm.helpCommand) {
            // Show help
            TJBMidlet.showAlert("Cards","Use this screen to downlaod and view cards from your online golfing logbook",this,Alert.FOREVER,AlertType.INFO);
        }
        else if (command == this.getCommand) {
            // Get card
            GolfMenu.showScreen(new ScoreSetupForm(23));
        }
        else if (command == this.showCommand) {
            // Set course index
            GolfGame.setRoundIndex(1);
            
            // Show card
            ScoreCanvas.showScreen(1,false);
            GolfMenu.showScreen(ScoreCanvas.instance);
        }
    }
    
    
    private void buildFoundCards() {
        // Set heading
        this.setTitle("Found...");
        
        // List cards
        for (int index=0; index<TJBMidlet.foundLabels.length; index++) {
            // Append
            this.append(TJBMidlet.foundLabels[index],null);
        }
        
        // Add commands
        this.addCommand(ScoreSetupForm.startCommand);
        this.addCommand(ScoreSetupForm.backCommand);
    }
    
    
    /**
     * Going back picks the menu mode to fall back to from whether a card is stored in round slot
     * 1, then opens the get-card form; only the label and id arrays are emptied here.
     */
    private void handleFoundCards(Command command) {
        // If back
        if (command == ScoreSetupForm.backCommand) {
            // Back to prev menu
            TJBMidlet.foundLabels = null;
            TJBMidlet.foundIds = null;
            if (GolfGame.isBlank((GolfGame.instance.loadRoundNames())[1])) {
                // With no card stored there is no card list to go back to, so the web menu mode is
                // set.
                GolfMenu.currentMode = GolfMenu.MODE_WEB;
            } else {
                GolfMenu.currentMode = GolfMenu.MODE_CARD;
            }
            GolfMenu.showScreen(new ScoreSetupForm(23));
        }
        else if (command == ScoreSetupForm.startCommand) {
            // Start request
            TJBMidlet.instance.startRequest(-1,this,7);
        }
    }
    
    
    /**
     * Rows are built as an optional "End Setup" row followed by the six games, in the same order
     * that handleGameMenu uses to map a row to a game type and a sideGames slot.
     */
    private void buildGameMenu() {
        // Parent icon
        Image icon = null;
        
        // Set title
        this.setTitle("Select Game");
        
        // If any side game exists
        this.hasGameSetup = false;
        // Slots 0 to 6 are scanned, and the first non-null side game adds one "End Setup" row,
        // sets hasGameSetup and loads the tick icon; the break stops the row from being added more
        // than once.
        for (int index=0; index<7; index++) {
            // If side exists
            if (GolfGame.instance.sideGames[index] != null) {
                // Add exit item
                this.append("End Setup",null);

                // Store flag
                this.hasGameSetup = true;

                // Load icon
                try {
                    // If the image cannot be loaded the exception is ignored and icon stays null,
                    // so configured games appear without a tick.
                    icon = Image.createImage("/tick.png");
                } catch (Exception ex) {}

                // Break
                break;
            }
        }
        
        // Append all items
        if (GolfGame.instance.sideGames[1] == null) {
            // A game with no side set up gets a "> " prefix and no icon; a configured game shows
            // its plain name with the tick, if one was loaded.
            this.append("> Matchplay",null);
        } else {
            this.append("Matchplay",icon);
        }
        if (GolfGame.instance.sideGames[2] == null) {
            this.append("> Skins",null);
        } else {
            this.append("Skins",icon);
        }
        if (GolfGame.instance.sideGames[3] == null) {
            this.append("> Nassau",null);
        } else {
            this.append("Nassau",icon);
        }
        if (GolfGame.instance.sideGames[4] == null) {
            this.append("> Vegas",null);
        } else {
            this.append("Vegas",icon);
        }
        if (GolfGame.instance.sideGames[5] == null) {
            this.append("> Fringes",null);
        } else {
            this.append("Fringes",icon);
        }
        if (GolfGame.instance.sideGames[6] == null) {
            this.append("> Strokeplay",null);
        } else {
            this.append("Strokeplay",icon);
        }
        
        // Add commands
        this.showCommand = new Command("Select",Command.SCREEN,69);
        this.addCommand(this.showCommand);
        // "Select" is created anew for each build; handleGameMenu matches it by identity.
        this.addCommand(ScoreSetupForm.backCommand);
    }
    
    
    /**
     * The back command lowers the wizard step and reopens the setup form; "Select" either finishes
     * the wizard or creates the chosen side game and then moves the wizard forward.
     */
    private void handleGameMenu(Command command) {
        // If back
        if (command == ScoreSetupForm.backCommand) {
            // Show previous screen
            ScoreSetupForm.step--;
            GolfMenu.showScreen(new ScoreSetupForm(30));
        }
        else if (command == this.showCommand) {
            // Get selection
            GolfMenu.selectedGame = this.getSelectedIndex();
            
            // Adjust if no game exit item
            if (!GolfMenu.hasGameSetup) {
                // This evens out the list offset, so "End Setup" is always 0 and Matchplay is
                // always 1, whether or not the "End Setup" row is shown.
                GolfMenu.selectedGame++;
            }
            
            // If done
            if (GolfMenu.selectedGame == 0) {
                // Start title
                TJBMidlet.showAlert("","Round Wizard Completed.",new GolfMenu(GolfMenu.MODE_HOME),Alert.FOREVER,AlertType.CONFIRMATION);
                return;
            }
            
            // Increment
            GolfMenu.selectedGame++;
            
            // Set game mode from list position
            int data = 0;
            // After the increment, the list rows map to these values: Matchplay 2 gives 1, Skins 3
            // gives 2, Nassau 4 gives 3, Vegas 5 gives 5, Fringes 6 gives 6, and Strokeplay 7
            // gives 7.
            if (GolfMenu.selectedGame == 1) {
                data = 4;
            }
            else if (GolfMenu.selectedGame == 2) {
                data = 1;
            }
            else if (GolfMenu.selectedGame == 3) {
                data = 2;
            }
            else if (GolfMenu.selectedGame == 4) {
                data = 3;
            }
            else if (GolfMenu.selectedGame == 5) {
                data = 5;
            }
            else if (GolfMenu.selectedGame == 6) {
                data = 6;
            }
            else if (GolfMenu.selectedGame == 7) {
                data = 7;
            }
            
            // If Vegas
            if (data == 5) {
                // Check for other than 4 players
                if (GolfGame.instance.playerCount != 4) {
                    // Show error
                    TJBMidlet.showAlert("","You need 4 players in the round to play Vegas.",new GolfMenu(-1),Alert.FOREVER,AlertType.INFO);
                    // Vegas requires exactly four players; the alert returns to a GolfMenu(-1),
                    // which stays in MODE_GAME, and nothing is created or moved forward.
                    return;
                }
            }
            
            // If side doesn't already exist
            if (GolfGame.instance.sideGames[GolfMenu.selectedGame - 1] == null) {
                // Increment step
                ScoreSetupForm.step++;
                
                // Create side in specified position
                GameScorer side = new GameScorer(data);
                // The new side is placed at sideGames[selectedGame - 1], which is slot 1 for
                // Matchplay through slot 6 for Strokeplay, matching the slots buildGameMenu
                // checks; the wizard step only goes up when that slot was empty.
                GameScorer match = null;
                
                // Check for first other game in list
                if (GolfGame.instance.sideGames[0] != null) {
                    // Copy reference
                    match = GolfGame.instance.sideGames[0];
                }
                else if (GolfGame.instance.sideGames[1] != null) {
                    // Copy reference
                    match = GolfGame.instance.sideGames[1];
                }
                else if (GolfGame.instance.sideGames[3] != null) {
                    // Copy reference
                    match = GolfGame.instance.sideGames[3];
                }
                else if (GolfGame.instance.sideGames[6] != null) {
                    // Copy reference
                    match = GolfGame.instance.sideGames[6];
                }
                else if (GolfGame.instance.sideGames[5] != null) {
                    // Copy reference
                    match = GolfGame.instance.sideGames[5];
                }
                else if (GolfGame.instance.sideGames[4] != null) {
                    // Copy reference
                    match = GolfGame.instance.sideGames[4];
                }
                else if (GolfGame.instance.sideGames[2] != null) {
                    // Copy reference
                    match = GolfGame.instance.sideGames[2];
                }
                
                // Calulate net only if no match holds pair strokes
                if ((match == null) || (match.gameType == 2) || (match.gameType == 5)) {
                    // Compute scores
                    side.computeStrokes(false);
                }
                
                // If match exists
                if (match != null) {
                    // If neither is skins nor vegas
                    if ((match.gameType != 2) && (side.gameType != 2) && (match.gameType != 5) && (side.gameType != 5)) {
                        // Copy nassau data between both
                        for (int index=0; index<3; index++) {
                            // Stroke and stake settings in slots 0 to 2 are copied only when
                            // neither game uses the values 2 or 5, which are the values this
                            // method passes for Skins and Vegas.
                            side.playerStrokes[index] = match.playerStrokes[index];
                            side.opponentStrokes[index] = match.opponentStrokes[index];
                            side.stakes[index] = match.stakes[index];
                        }

                        // Copy skins data
                        for (int index=0; index<4; index++) {
                            // Copy data
                            side.playing[index] = match.playing[index];
                            // Playing flags and sides for the four players come from the existing
                            // game under the same condition.
                            side.sides[index] = match.sides[index];
                        }
                    }
                    
                    // Base skins on match
                    for (int index=0; index<4; index++) {
                        // Per-player strokes are taken from the existing game whenever one is
                        // found, even if it is skins or Vegas, so they replace any values
                        // computeStrokes set above.
                        side.strokes[index] = match.strokes[index];
                    }
                    
                    // Copy unit
                    side.teamStake = match.teamStake;
                }
                
                // Set instance
                GolfGame.instance.sideGames[GolfMenu.selectedGame - 1] = side;
            }
            
            // Move wizard
            ScoreSetupForm.moveWizard(true);
        }
    }
}
