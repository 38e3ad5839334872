/*
 * Runs the app's lifecycle and its exchanges with the scores server. On start it opens the game's
 * record store and loads or reinitialises the shared GolfGame. On a resume it keeps the current
 * round index and course slot, then picks a first screen. A request starts in startRequest, which
 * records the request type and the screen to show afterwards, shows the wait screen and starts a
 * worker thread. The worker's run calls performRequest, which builds a text header, posts it
 * through sendRequest and postBytes, and reads the typed reply fields into GolfGame or the static
 * found lists. The open connection and its input stream are fields shared by these methods, so a
 * reply must be fully read before closeConnections runs in performRequest's finally block.
 */
package midp;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.GameScorer;
import unnamed.GolfGame;
import unnamed.GolfMenu;
import unnamed.ScoreCanvas;
import unnamed.ScoreSetupForm;

/**
 * The class is Runnable so that the same instance serves as the body of the request worker thread.
 * The fields below hold the state of one request at a time.
 */
public final class TJBMidlet extends MIDlet implements Runnable
{
    /**
     * Set at the top of startApp; static helpers such as showAlert reach the display through it,
     * so they work only after the first startApp.
     */
    public static TJBMidlet instance;
    /**
     * Null before the first startApp and again after cleanup; startApp uses the null check to tell
     * a fresh start from a resume.
     */
    public Display display;
    /**
     * Read only on a resume in startApp: true returns to the score canvas, false to a main menu.
     */
    public boolean loggedIn = false;
    /**
     * Created in startRequest, started from the display's event queue and cleared by run's finally
     * block once the request ends.
     */
    private Thread worker;
    /**
     * savedMode is the ScoreCanvas.mode captured at request start and restored on failure unless
     * it is -1. requestType selects a case from 1 to 10 in performRequest. nextScreen -1 means run
     * opens a GolfMenu(-1), a value below 10 is a ScoreCanvas screen number, and anything else is
     * passed to a new ScoreSetupForm.
     */
    private int savedMode, requestType, nextScreen;
    /**
     * The screen the request was started from. Request types 4 and 7 cast it to GolfMenu to read
     * the selected row, and failure alerts return to it. run clears it only after a successful
     * request.
     */
    private Displayable currentScreen;
    /**
     * Opened by sendRequest and left open so performRequest can keep reading the reply;
     * closeConnections closes it and nulls it.
     */
    private HttpConnection connection = null;
    /**
     * Opened by postBytes on an HTTP 200 reply after the first status string has been read;
     * performRequest reads the remaining fields from it.
     */
    private DataInputStream inputStream = null;
    /**
     * Parallel arrays indexed alike, filled from search replies: course search fills all three and
     * card search fills ids and labels. The download cases pick an entry with the menu's selected
     * index.
     */
    public static String[] foundIds, foundLabels, foundCodes;
    
    // *************************************************************************
    // BEGIN SECTION: Standard MIDlet implementation stuff
    // *************************************************************************

    public final void startApp()
    {
        // Assigned before anything else so that static helpers called during start can reach this
        // instance.
        instance = this;

        // Any failure while opening or loading the store is swallowed, so the display and first
        // screen are still set up.
        try
        {
            GolfGame.openStore();

            // A null game means a fresh start, or a start after cleanup, which nulls it.
            if(GolfGame.instance == null)
            {
                GolfGame.instance = new GolfGame();

                GolfGame.instance.loadOrInit();
            }
            else
            {
                // On a resume the current round index and course slot are captured before
                // loadOrInit and reapplied afterwards through the setters, so the values in force
                // before the reload are the ones in force after it.
                int index = GolfGame.instance.roundIndex;
                int slot = GolfGame.instance.courseSlot;
                
                GolfGame.instance.loadOrInit();

                GolfGame.setCourseSlot(slot);

                GolfGame.setRoundIndex(index);
            }
        }
        catch(Throwable xcp)
        {
        }

        // A fresh start always opens ScoreSetupForm(0); a resume goes by loggedIn.
        if(this.display == null)
        {
            this.display = Display.getDisplay(this);

            GolfMenu.showScreen(new ScoreSetupForm(0));
        }
        else
        {
            if(this.loggedIn)
            {
                GolfMenu.showScreen(ScoreCanvas.instance);
            }
            else
            {
                GolfMenu.showScreen(new GolfMenu(0));
            }
        }
    }

    /**
     * The store is closed while paused and reopened by the next startApp.
     */
    public final void pauseApp()
    {
        GolfGame.closeStore();
    }

    public final void destroyApp(boolean unconditional)
    {
        cleanup();
    }

    /**
     * Closes the store and drops every held reference, including the static instances, so a later
     * startApp rebuilds from scratch. It then tells the platform the MIDlet has ended.
     */
    public final void cleanup()
    {
        GolfGame.closeStore();
        
        this.worker = null;
        this.display = null;
        this.currentScreen = null;
        this.foundIds = null;
        this.foundCodes = null;
        this.foundLabels = null;

        // Nulling these makes the next startApp take its fresh-start branch.
        GolfGame.instance = null;
        ScoreCanvas.instance = null;
        
        this.notifyDestroyed();
    }

    // *************************************************************************
    // END SECTION: Standard MIDlet implementation stuff
    // *************************************************************************

    public static void showHome()
    {
        // Mode -1 marks that no canvas screen is active; run checks for it before restoring a
        // canvas screen after a failed request.
        ScoreCanvas.mode = -1;

        // A startTime of 0 means it is unset, so the first call stamps the current time and saves
        // it as record type 0. Later calls leave it alone.
        if(GolfGame.instance.startTime == 0)
        {
            GolfGame.instance.startTime = new Date().getTime();
            GolfGame.instance.recordType = 0;
            GolfGame.instance.saveRecord();
        }

        GolfMenu.showScreen(new GolfMenu(0));
    }

    // *************************************************************************
    // BEGIN SECTION: Alerts
    // *************************************************************************

    public static void showUnexpectedError()
    {
        // Runs a garbage collection before building the alert. Alert.FOREVER keeps the alert up
        // until the user dismisses it, after which a fresh main menu is shown.
        Runtime.getRuntime().gc();
        
        TJBMidlet.showAlert("Error", "Unexpected problem, Please mail support@golfscores.example", new GolfMenu(0), Alert.FOREVER, AlertType.INFO);
    }

    /**
     * setCurrent with two arguments shows the alert and moves to targetScreen once the alert is
     * dismissed or times out. Requires instance and display to be set.
     */
    public static void showAlert(String title, String message, Displayable targetScreen, int timeoutMS, AlertType type)
    {
        Alert alert = new Alert(title, message, null, type);
        
        alert.setTimeout(timeoutMS);

        TJBMidlet.instance.display.setCurrent(alert, targetScreen);
    }

    /**
     * Maps the server's numeric error code, which sendRequest carries in an exception message, to
     * user text. Blank, non-numeric or unlisted codes give null, and run then shows the generic
     * network error. For example, "511" gives the password message, "513" the out-of-date message,
     * and "abc" fails to parse and returns null.
     */
    private static String getErrorMessage(String value)
    {
        String message = null;

        try
        {
            if(!GolfGame.isBlank(value))
            {
                // A NumberFormatException here is caught below and leaves message null.
                int errorCode = Integer.parseInt(value);

                if(errorCode == 510)
                {
                    message = "Username is not recognised. Please register at www.golfscores.example";
                }
                else if(errorCode == 511)
                {
                    message = "The password entered is not correct";
                }
                
                if(errorCode == 513)
                {
                    message = "Your version is out of date. Please download the latest from www.golfscores.example";
                }
		else if(errorCode == 512 || errorCode == 501)
		{
                    message = "Your request did not reach the server correctly, please retry";
                }
            }
        }
        catch(Throwable xcp)
        {
        }
        
        return message;
    }

    // *************************************************************************
    // END SECTION: Alerts
    // *************************************************************************

    // *************************************************************************
    // BEGIN SECTION: Server requests
    // *************************************************************************

    private String performRequest() throws Exception
    {
        // message collects the alert text that is returned. header starts with the protocol
        // version and a newline, then the request number, "^", fields separated by "~", a newline
        // and, for some requests, a body. For example, a login becomes version, newline,
        // "1^name~password", newline.
        StringBuffer message = new StringBuffer();
        String userName = GolfGame.userName;
        StringBuffer header = new StringBuffer("V2.4.13");

        header.append('\n');

        // The finally block closes the connection on every path, including a read that throws
        // partway through a reply.
        try
        {
            // Each case sends its header and then reads reply fields in the exact order the server
            // writes them, so a change to one side's field list must be matched on the other.
            switch(this.requestType)
            {
                // Login: the name typed in ScoreSetupForm becomes the game's user name and is
                // saved as record type 0. The reply text that follows is shown to the user.
                case 1:
                {
                    header.append(1);
                    header.append("^");
                    header.append(ScoreSetupForm.userName);
                    header.append("~");
                    header.append(ScoreSetupForm.password);
                    header.append('\n');

                    // Returns "" for an "OK" status or the status text otherwise. It throws
                    // instead when the post fails, so the reads below run only after an HTTP 200
                    // and a status string.
                    String errorMessage = sendRequest(header);
                    
                    GolfGame.userName = ScoreSetupForm.userName;
                    GolfGame.instance.recordType = 0;
                    GolfGame.instance.saveRecord();

                    message.append(inputStream.readUTF());

                    message = appendMessage(message, errorMessage);
                }
                
                break;
                
                // Course search: a missing stored user name is sent as -1, for example "2^-1~a~b",
                // followed by the ScoreSetupForm fields.
                case 2:
                {
                    header.append(2);
                    header.append("^");

                    if(GolfGame.isBlank(userName))
                    {
                        header.append(-1);
                    }
                    else
                    {
                        header.append(userName);
                    }

                    header.append("~");
                    header.append(ScoreSetupForm.userName);
                    header.append("~");
                    header.append(ScoreSetupForm.password);
                    header.append('\n');

                    String errorMessage = sendRequest(header);

                    // The count is a signed byte, so 0, or any value that reads as negative, takes
                    // the no-match branch, and the earlier found lists are kept.
                    byte courseCount = inputStream.readByte();

                    if(courseCount > 0)
                    {
                        // Refers to the same static array as TJBMidlet.foundIds.
                        this.foundIds = new String[courseCount];
                        TJBMidlet.foundLabels = new String[courseCount];
                        TJBMidlet.foundCodes = new String[courseCount];

                        for(int i = 0; i < courseCount; i++)
                        {
                            TJBMidlet.foundIds[i] = inputStream.readUTF();
                            TJBMidlet.foundLabels[i] = inputStream.readUTF();
                            TJBMidlet.foundCodes[i] = inputStream.readUTF();
                        }

                        GolfMenu.currentMode = GolfMenu.MODE_FOUND_COURSES;
                        // With the mode set to found courses, nextScreen -1 makes run open a
                        // GolfMenu(-1) after the alert.
                        this.nextScreen = -1;

                        message.append("Matching course(s) found. Select one to download its details.");

                        // A count of 10 or more adds a hint to narrow the search.
                        if(courseCount >= 10)
                        {
                            message.append('\n');
                            message.append("[Max 10 shown, If yours is not listed then try restricting the search criteria.]");
                        }
                    }
                    else
                    {
                        message.append("Sorry, no matching course found. Please help us by entering this course's details at www.golfscores.example");
                    }
                    
                    message = appendMessage(message, errorMessage);
                }
                
                break;
                
                // Round upload: round 0 and the round's course slot are selected before exportGame
                // appends the round as the body after the header's newline.
                case 3:
                {
                    header.append(3);
                    header.append("^");
                    header.append(userName);
                    header.append('\n');

                    GolfGame.setRoundIndex(0);
                    GolfGame.setCourseSlot(GolfGame.instance.roundCourseSlot);
                    
                    header.append(GolfGame.instance.exportGame());

                    String errorMessage = sendRequest(header);

                    message.append("Round for ");
                    message.append(userName);
                    message.append(" stored at GolfScores");

                    message = appendMessage(message, errorMessage);
                }
                
                break;

                // Course download: the menu's selected row indexes the found arrays. The distance
                // unit is sent minus one, so a unit of 1 is sent as 0.
                case 4:
                {
                    int index = ((GolfMenu)this.currentScreen).getSelectedIndex();

                    header.append(4);
                    header.append("^");

                    if(GolfGame.isBlank(userName))
                    {
                        header.append(-1);
                    }
                    else
                    {
                        header.append(userName);
                    }

                    header.append("~");
                    header.append(TJBMidlet.foundIds[index]);
                    header.append("~");
                    header.append(TJBMidlet.foundCodes[index]);
		    header.append("~");

                    header.append(GolfGame.instance.distanceUnit - 1);

                    header.append('\n');

                    String errorMessage = sendRequest(header);

                    // These assignments run only after sendRequest has succeeded, so a failed post
                    // leaves the game's course unchanged.
                    GolfGame.instance.courseId = TJBMidlet.foundIds[index];
                    GolfGame.instance.courseCode = TJBMidlet.foundCodes[index];
                    GolfGame.instance.courseTitle = TJBMidlet.foundLabels[index];
                    GolfGame.instance.courseUnit = inputStream.readByte();
                    GolfGame.instance.courseDescription = inputStream.readUTF();

                    message.append("Successfully downloaded details for ");
                    message.append(GolfGame.instance.courseTitle);
                    message.append(" [Tee(s): ");

                    // readTees consumes the tee data from the stream, and its return value is
                    // shown in the brackets.
                    message.append(GolfGame.instance.readTees(inputStream));
                    message.append("]");
                    message.append("\n\n");
                    message.append("To view it's details use 'Show Course' from the menu");

                    message = appendMessage(message, errorMessage);

                    // Saved as record type 3 only after every field has been read; the found lists
                    // are then cleared and the menu switches to courses mode.
                    GolfGame.instance.recordType = 3;
                    GolfGame.instance.saveRecord();

                    GolfMenu.currentMode = GolfMenu.MODE_COURSES;

                    TJBMidlet.foundIds = null;
                    TJBMidlet.foundLabels = null;
                    TJBMidlet.foundCodes = null;
                }
                
                break;
                
                // Partner download: after initPartners, one name, tee and handicap is read for
                // each index from 3 up to partnerNames.length. The number of entries read
                // therefore follows the array length that initPartners leaves.
                case 5:
                {
                    header.append(5);
                    header.append("^");
                    header.append(userName);
                    header.append('\n');

                    String errorMessage = sendRequest(header);

                    byte partnerCount = inputStream.readByte();

                    if(partnerCount > 0)
                    {
                        GolfGame.instance.initPartners(partnerCount);

                        for(int i = 3; i < GolfGame.instance.partnerNames.length; i++)
                        {
                            GolfGame.instance.partnerNames[i] = inputStream.readUTF();
                            GolfGame.instance.partnerTees[i] = inputStream.readUTF();
                            GolfGame.instance.partnerHandicaps[i] = inputStream.readByte();
                        }

                        message.append("Successfully downloaded details for ");
                        message.append(partnerCount);
                        message.append(" partners");
                    }
                    else
                    {
                        message.append("No partner details found. You can enter some at www.golfscores.example");
                    }

                    message = appendMessage(message, errorMessage);

                    // Record type 2 is saved whether or not partners were found.
                    GolfGame.instance.recordType = 2;
                    GolfGame.instance.saveRecord();
                }

                break;

                // Practice upload: ScoreSetupForm.postData is sent as the body after the header
                // line.
                case 6:
                {
                    header.append(6);
                    header.append("^");
                    header.append(userName);
                    header.append('\n');
                    header.append(ScoreSetupForm.postData);

                    String errorMessage = sendRequest(header);

                    message.append("Practice for ");
                    message.append(userName);
                    message.append(" stored at GolfScores");

                    message = appendMessage(message, errorMessage);
                }
                
                break;

                // Card download: the id of the selected row is sent. Round index 1 is selected and
                // its course slot set to 4 before the reads, so the reply fills that round.
                case 7:
                {
                    int index = ((GolfMenu)this.currentScreen).getSelectedIndex();

                    header.append(7);
                    header.append("^");
                    header.append(userName);
                    header.append("~");
                    header.append(TJBMidlet.foundIds[index]);
                    header.append('\n');

                    String errorMessage = sendRequest(header);

                    GolfGame.setRoundIndex(1);
                    GolfGame.instance.roundCourseSlot = 4;

                    // Fixed field order: competition, score limit, pick-up menu flag, pick-up
                    // autofill int and player count, then a name, handicap and tee for each
                    // player.
                    GolfGame.instance.competition = inputStream.readUTF();
                    GolfGame.instance.scoreLimit = inputStream.readByte();
                    GolfGame.instance.pickUpMenu = inputStream.readBoolean();
                    GolfGame.instance.pickUpAutofill = inputStream.readInt();
                    GolfGame.instance.playerCount = inputStream.readByte();

                    for(int i = 0; i < GolfGame.instance.playerCount; i++)
                    {
                        GolfGame.instance.playerNames[i] = inputStream.readUTF();
                        GolfGame.instance.handicaps[i] = inputStream.readByte();
                        GolfGame.instance.tees[i] = inputStream.readUTF();
                    }

                    // The side game block follows only when this flag is true; otherwise the
                    // existing sideGames array is left as it was.
                    GolfGame.instance.sideGamesOn = inputStream.readBoolean();

                    if(GolfGame.instance.sideGamesOn)
                    {
                        GolfGame.instance.handicapMode = inputStream.readByte();
                        GolfGame.instance.autoPress = inputStream.readBoolean();

                        // Seven slots are read; a slot whose type is -1 stays null in scorers.
                        GameScorer[] scorers = new GameScorer[7];
                        GameScorer scorer;

                        // A game type of -1 marks an unused side game slot
                        for(int i = 0; i < 7; i++)
                        {
                            byte gameType = inputStream.readByte();

                            if(gameType != -1)
                            {
                                scorer = new GameScorer(gameType);
                                // Each slot reads its own playing flag, then three opponent
                                // triples (playing, stake, both stroke counts), team mode and
                                // stake, and four side and stroke pairs. Type 6 adds four option
                                // flags, and type 4 adds four values stored in the game-wide
                                // doubles array.
                                scorer.playing[0] = inputStream.readBoolean();

                                for(int j = 0; j < 3; j++)
                                {
                                    scorer.playing[j + 1] = inputStream.readBoolean();
                                    scorer.stakes[j] = inputStream.readInt();
                                    scorer.playerStrokes[j] = inputStream.readByte();
                                    scorer.opponentStrokes[j] = inputStream.readByte();
                                }

                                scorer.teamMode = inputStream.readBoolean();
                                scorer.teamStake = inputStream.readInt();

                                for(int j = 0; j < 4; j++)
                                {
                                    scorer.sides[j] = inputStream.readByte();
                                    scorer.strokes[j] = inputStream.readByte();
                                }

                                if(scorer.gameType == 6)
                                {
                                    scorer.options = new boolean[4];
                                    
                                    for(int j = 0; j < 4; j++)
                                    {
                                        scorer.options[j] = inputStream.readBoolean();
                                    }
                                }

                                if(scorer.gameType == 4)
                                {
                                    for(int j = 0; j < 4; j++)
                                    {
                                        GolfGame.instance.doubles[j] = inputStream.readByte();
                                    }
                                }

                                scorers[i] = scorer;
                            }
                        }

                        // The whole array is replaced, so slots absent from the reply are null.
                        GolfGame.instance.sideGames = scorers;
                    }

                    // Allocated lazily, with one entry per hole for 18 holes.
                    if(GolfGame.instance.pressMasks == null)
                    {
                        GolfGame.instance.pressMasks = new int[18];
                    }

                    // For each hole, player 1's detailed stats are read. The pick-up flag sets or
                    // clears only bitPlayer1, so other players' bits in pickedUpFlags are kept.
                    // For example, a hole flagged for player 2 keeps that bit when player 1's flag
                    // is read as true.
                    for(byte i = 0; i < 18; i++)
                    {
                        GolfGame.instance.scores0[i] = inputStream.readByte();
                        GolfGame.instance.putts[i] = inputStream.readByte();
                        GolfGame.instance.greens[i] = inputStream.readByte();
                        GolfGame.instance.recoveries[i] = inputStream.readByte();
                        GolfGame.instance.fairways[i] = inputStream.readByte();
                        GolfGame.instance.drives[i] = inputStream.readByte();
                        GolfGame.instance.penalties[i] = inputStream.readByte();

                        if(inputStream.readBoolean())
                        {
                            GolfGame.instance.pickedUpFlags[i] |= GameScorer.bitPlayer1;
                        }
                        else
                        {
                            GolfGame.instance.pickedUpFlags[i] &= ~GameScorer.bitPlayer1;
                        }

                        GolfGame.instance.pressMasks[i] = inputStream.readInt();
                    }

                    // Each extra player sends only a score and a pick-up flag per hole, and each
                    // block is present only when playerCount exceeds that player's index. With
                    // playerCount 3, scores1 and scores2 are read and scores3 is untouched.
                    if(GolfGame.instance.playerCount > 1)
                    {
                        for(byte i = 0; i < 18; i++)
                        {
                            GolfGame.instance.scores1[i] = inputStream.readByte();

                            if(inputStream.readBoolean())
                            {
                                GolfGame.instance.pickedUpFlags[i] |= GameScorer.bitPlayer2;
                            }
                            else
                            {
                                GolfGame.instance.pickedUpFlags[i] &= ~GameScorer.bitPlayer2;
                            }
                        }
                    }

                    if(GolfGame.instance.playerCount > 2)
                    {
                        for(byte i = 0; i < 18; i++)
                        {
                            GolfGame.instance.scores2[i] = inputStream.readByte();

                            if(inputStream.readBoolean())
                            {
                                GolfGame.instance.pickedUpFlags[i] |= GameScorer.bitPlayer3;
                            }
                            else
                            {
                                GolfGame.instance.pickedUpFlags[i] &= ~GameScorer.bitPlayer3;
                            }
                        }
                    }

                    if(GolfGame.instance.playerCount > 3)
                    {
                        for(byte i = 0; i < 18; i++)
                        {
                            GolfGame.instance.scores3[i] = inputStream.readByte();

                            if(inputStream.readBoolean())
                            {
                                GolfGame.instance.pickedUpFlags[i] |= GameScorer.bitPlayer4;
                            }
                            else
                            {
                                GolfGame.instance.pickedUpFlags[i] &= ~GameScorer.bitPlayer4;
                            }
                        }
                    }

                    // Slot 4, matching roundCourseSlot above, is selected before the course unit
                    // and tees are read into it.
                    GolfGame.setCourseSlot(4);

                    GolfGame.instance.courseUnit = inputStream.readByte();

                    GolfGame.instance.readTees(inputStream);

                    message.append("Successfully downloaded scorecard.\n\n");
                    message.append("To view it's details use 'Show Card' from the menu. To download another card use 'Get Card' from the menu");

                    message = appendMessage(message, errorMessage);

                    // Saving starts only after every read, so a read that throws leaves memory
                    // partly updated but nothing saved. The card is saved as record type 4 in
                    // parts 0, 1 and 2, with currentHole reset to 0 from part 1 on, and the course
                    // is then saved as type 3.
                    GolfGame.instance.recordType = 4;
                    GolfGame.instance.recordPart = 0;
                    GolfGame.instance.saveRecord();

                    GolfGame.instance.recordPart = 1;
                    GolfGame.instance.currentHole = 0;
                    GolfGame.instance.saveRecord();

                    GolfGame.instance.recordPart = 2;
                    GolfGame.instance.saveRecord();

                    GolfGame.instance.recordType = 3;
                    GolfGame.instance.saveRecord();

                    GolfGame.instance.resetState();

                    GolfMenu.currentMode = GolfMenu.MODE_CARD;

                    TJBMidlet.foundIds = null;
                    TJBMidlet.foundLabels = null;
                }

                break;

                // Card search: sends the stored user name and ScoreSetupForm.userName, then reads
                // a count and an id and label for each card.
                case 8:
                {
                    header.append(8);
                    header.append("^");
                    header.append(userName);
                    header.append("~");
                    header.append(ScoreSetupForm.userName);
                    header.append('\n');

                    String errorMessage = sendRequest(header);

                    byte cardCount = inputStream.readByte();

                    if(cardCount > 0)
                    {
                        TJBMidlet.foundIds = new String[cardCount];
                        TJBMidlet.foundLabels = new String[cardCount];

                        for(int i = 0; i < cardCount; i++)
                        {
                            TJBMidlet.foundIds[i] = inputStream.readUTF();
                            TJBMidlet.foundLabels[i] = inputStream.readUTF();
                        }

                        GolfMenu.currentMode = GolfMenu.MODE_FOUND_CARDS;
                        this.nextScreen = -1;

                        message.append("Matching card(s) found. Select one to download its details.");

                        if(cardCount >= 10)
                        {
                            // Shown when the count reaches 10, as in the course search.
                            message.append("\n[Max 10 shown,If yours is not listed then try restricting the search criteria.]");
                        }
                    }
                    else
                    {
                        message.append("Sorry, you have no cards to download at www.golfscores.example that match this criteria");
                    }

                    message = appendMessage(message, errorMessage);
                }
                
                break;

                // Subscription: the reply's text is shown under the user's name.
                case 9:
                {
                    header.append(9);
                    header.append("^");
                    header.append(userName);
                    header.append('\n');

                    String errorMessage = sendRequest(header);

                    message.append("Subscription for ");
                    message.append(userName);
                    message.append("\n\n");
                    message.append(inputStream.readUTF());

                    message = appendMessage(message, errorMessage);
                }

                break;

                // Statistics: each array is filled to its existing length, so the server must send
                // exactly that many counts, values and rankings, in that order.
                case 10:
                {
                    header.append(10);
                    header.append("^");
                    header.append(userName);
                    header.append('\n');

                    String errorMessage = sendRequest(header);

                    for(int i = 0; i < GolfGame.instance.statCounts.length; i++)
                    {
                        GolfGame.instance.statCounts[i] = inputStream.readInt();
                    }

                    for(int i = 0; i < GolfGame.instance.statValues.length; i++)
                    {
                        GolfGame.instance.statValues[i] = inputStream.readUTF();
                    }

                    for(int i = 0; i < GolfGame.instance.statRankings.length; i++)
                    {
                        GolfGame.instance.statRankings[i] = inputStream.readUTF();
                    }

                    message.append("Successfully downloaded your latest Golfing Stats");

                    message = appendMessage(message, errorMessage);

                    // Saved as record type 1 once all three arrays are filled.
                    GolfGame.instance.recordType = 1;
                    GolfGame.instance.saveRecord();
                }

                break;
            }
        }
        finally
        {
            closeConnections();
        }
        
        // A request type with no case sends nothing and returns an empty string.
        return message.toString();
    }

    /**
     * Must run on the UI side with the display set. The fields it fills are shared with run, so a
     * new request must wait until the previous worker has finished. ScoreCanvas screen 5 serves as
     * the wait screen.
     */
    public final void startRequest(int nextScreen, Displayable currentScreen, int requestType)
    {
        this.nextScreen = nextScreen;
        this.currentScreen = currentScreen;
        this.requestType = requestType;
        // Captured so that run can put the canvas back in this mode if the request fails.
        this.savedMode = ScoreCanvas.mode;

        ScoreCanvas.showScreen(5, false);

        GolfMenu.showScreen(ScoreCanvas.instance);

        this.worker = new Thread(TJBMidlet.instance);

        // The wait screen is shown through the display's event queue while the reply's alert is
        // shown at once, so the request starts only after the wait screen is up: a quick reply
        // would otherwise be hidden behind it.
        this.display.callSerially(new Runnable()
        {
            public void run()
            {
                worker.start();
            }
        });
    }

    /**
     * Worker body. On success it picks the follow-on screen from nextScreen: -1 gives
     * GolfMenu(-1), 3 shows canvas screen 3, and 12 builds ScoreSetupForm(12). It then shows the
     * reply text in an alert that leads there.
     */
    public final void run()
    {
        Displayable nextScreen;

        try
        {
            final String message = performRequest();

            // Cleared only on success; the failure path below still needs the starting screen.
            this.currentScreen = null;

            if(this.nextScreen == -1)
            {
                nextScreen = new GolfMenu(-1);
            }
            else
            {
                if(this.nextScreen < 10)
                {
                    ScoreCanvas.showScreen(this.nextScreen, false);
                    
                    nextScreen = ScoreCanvas.instance;
                }
                else
                {
                    nextScreen = new ScoreSetupForm(this.nextScreen);
                }
            }

            if(message != null)
            {
                TJBMidlet.showAlert("golfscores.example", message, nextScreen, Alert.FOREVER, AlertType.INFO);
            }
            else
            {
                GolfMenu.showScreen(nextScreen);
            }
        }
        catch(Throwable xcp)
        {
            // On failure the saved canvas mode is restored unless it was -1, and the alert returns
            // to the screen the request began from.
            if(this.savedMode != -1)
            {
                ScoreCanvas.showScreen(this.savedMode, false);
            }

            // The exception message is either the Reason-Phrase header thrown by sendRequest or an
            // I/O message. Anything that does not parse as a known code gives null, which leads to
            // the generic network alert.
            String message = getErrorMessage(xcp.getMessage());

            if(message != null)
            {
                TJBMidlet.showAlert("golfscores.example", message, this.currentScreen, Alert.FOREVER, AlertType.INFO);
            }
            else
            {
                TJBMidlet.showAlert("Network Error", "Network error, please retry. Please note your phone must have an active GPRS INTERNET account. For help setting this up visit http://www.golfscores.example/network", this.currentScreen, Alert.FOREVER, AlertType.INFO);
            }
        }
        finally
        {
            // Cleared on every path, marking the request finished.
            worker = null;
        }
    }

    // *************************************************************************
    // BEGIN SECTION: Connection
    // *************************************************************************

    private String sendRequest(StringBuffer message) throws Exception
    {
        // writeUTF prefixes a two-byte length and writes modified UTF-8, so the encoded header
        // must stay within 65535 bytes or writeUTF throws. For example, "ab" becomes the four
        // bytes 0, 2, 'a' and 'b'.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(outputStream);
        
        output.writeUTF(message.toString());
        output.flush();
        
        byte[] rawBytes = outputStream.toByteArray();
                
        // Only one connection is held in the fields, so any earlier one is closed before a new one
        // is opened.
        closeConnections();

        this.connection = (HttpConnection)Connector.open("http://www.golfscores.example/midputf/");
        this.connection.setRequestMethod(HttpConnection.POST);
        this.connection.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
        this.connection.setRequestProperty("Connection", "close");

        // postHeaderFlag flips after each failed post: a value of 1 becomes -1, and any other
        // value becomes 1. For example, starting from -1, a failure makes the next post go without
        // these headers, and a second failure brings them back.
        if(GolfGame.instance.postHeaderFlag != 1)
        {
            // These headers are left out while the flag toggled by a failed post is 1
            this.connection.setRequestProperty("Content-Length", Integer.toString(rawBytes.length));  
            this.connection.setRequestProperty("Content-Type", "application/octet-stream");
        }

        // Null stands for any failure: an exception, a non-200 status, or a first reply string
        // that could not be read.
        String reply = this.postBytes(rawBytes);

        if(reply != null)
        {
            // "OK" becomes "", which appendMessage ignores. Any other status text is returned to
            // be appended to the alert, and the caller keeps reading the reply from the same
            // stream.
            if(!reply.equals("OK"))
            {
                return reply;
            }

            return "";
        }
        else
        {
            if(GolfGame.instance.postHeaderFlag == 1)
            {
                GolfGame.instance.postHeaderFlag = -1;
            }
            else
            {
                GolfGame.instance.postHeaderFlag = 1;
            }

            // Saves the flipped flag as record type 0 so the next attempt uses it.
            GolfGame.instance.recordType = 0;
            GolfGame.instance.saveRecord();
        }

        // Reached only on failure, while the connection is still open, so the header can be read
        // from it. getErrorMessage later parses this message as an error code.
        throw new Exception(this.connection.getHeaderField("Reason-Phrase"));
    }
    
    /**
     * Writes the body, reads the status code and, on HTTP 200, opens the data stream, keeps it in
     * the field for the caller, and returns the first UTF string. Any throwable is caught and null
     * is returned.
     */
    private String postBytes(byte[] rawBytes)
    {
        OutputStream outputStream = null;
                
        try
        {
            outputStream = ((OutputConnection)this.connection).openOutputStream();
            outputStream.write(rawBytes);
            outputStream.close();
            // Nulled after a successful close so the finally block does not close it again.
            outputStream = null;
            
            int status = this.connection.getResponseCode();
                
            if(status == HttpConnection.HTTP_OK)
            {
                this.inputStream = ((InputConnection)this.connection).openDataInputStream();

                return this.inputStream.readUTF();
            }
        }
        catch(Throwable xcp)
        {
        }
        finally
        {
            // Closes the output stream only when writing failed before the normal close.
            if(outputStream != null)
            {
                try
                {
                    outputStream.close();
                }
                catch(IOException xcp)
                {
                }
            }
        }

        return null;
    }

    /**
     * The input stream is closed before the connection. Each field is nulled only when its close
     * succeeds, so a field whose close throws is tried again on the next call.
     */
    private void closeConnections()
    {
        if(this.inputStream != null)
        {
            try
            {
                this.inputStream.close();
                this.inputStream = null;
            }
            catch(Throwable xcp)
            {
            }
        }

        if(this.connection != null)
        {       
            try
            {
                this.connection.close();
                this.connection = null;
            }
            catch(Throwable xcp)
            {
            }
        }
    }

    // *************************************************************************
    // END SECTION: Connection
    // *************************************************************************

    private static StringBuffer appendMessage(StringBuffer message, String error)
    {
        // A null, blank or "" error leaves the buffer unchanged; otherwise the error follows a
        // blank line. The same buffer is returned.
        if(!GolfGame.isBlank(error))
        {
            message.append("\n\n");
            message.append(error);
        }

        return message;
    }
}
