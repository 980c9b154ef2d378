package com.game.classes;

import com.badlogic.gdx.math.Vector2;
import com.game.Config;
import com.game.data.BotData;
import com.game.data.GameData;

import core.classes.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Static holder for the state of the single game in progress. Every member is static, so starting
 * a new game or tutorial overwrites the previous one.
 */
public class PlayingData {
    /*
    Data for create Phase
    -currentPhaseOfPlayers: Contain the number of Phase that player have to complete. i.e 1, 2,... 10 ...
    -currentScoreOfPlayers: Contain the total score that player scored.
    -botsCanPlay: Contain all bot info that is can play, use to find bot can play in 1 game
    -phaseCounter: Total phase in the game. i.e 10 for classic mode, 1 for tutorial
    -phaseMap: Phase Rule of all phase of player. Phase Rule = [[PhaseRule, number],[PhaseRule, number],...]
    i.e. [PhaseRule.SET, 3]
     */
    public static Integer[] currentPhaseOfPlayers;
    public static Integer[] currentScoreOfPlayers;
    public static Integer[][][] phaseMap;
    public static Integer phaseCounter;

    /*
    Statistic contain all in game information
    -gameJoinedCounter: Simply count how many game joined
    -gamePlayedCounter: Simply count how many game user played
    -gameWonCounter: How many game user won
    -gameLoseCounter: How many game user lose
    -winningStreakCounter: How many games user won continuously
    -bestWinningStreakCounter: How long has the best winning streak
     */
    public static Integer gameJoinedCounter = 0;
    public static Integer gamePlayedCounter = 0;
    public static Integer gameWonCounter = 0;
    public static Integer gameLoseCounter = 0;
    public static Integer winningStreakCounter = 0;
    public static Integer bestWinningStreakCounter = 0;
    /**
     * Starts at the moment the class is first initialised, so elapsed-time checks against it count
     * from then until it is updated.
     */
    public static Long lastTimeShowIntertitialAds = System.currentTimeMillis();

    public static Boolean isNewBoard = true;

    /*
    Info about the game
    -mainPlayerIndex, the index of main player in list player, used to update phase data
    -oldLevel: user level before finishing current phase
    -oldLevelScore: user level score before finishing current phase
    -betMoney: money to bet in this game
    -numOfPlayer: number of players in this game
    -isMainPlayerWinThisGame: Is user win the game?
     */
    public static Integer mainPlayerIndex = 0;
    public static Integer oldLevel = 0;
    public static Integer oldLevelScore = 0;

    public static Double betMoney = 5.0;
    public static Integer numOfPlayer = 2;
    public static Boolean isMainPlayerWinThisGame = false;

    /*
    Information about bot in the game
    -botsCanPlay: Contain all bot that can play in this game
    -botsID: Contain all id of bot that is playing in this game
     */
    public static List<BotData> botsCanPlay = new ArrayList<BotData>();
    public static Boolean isPause = false;
    public static List<BotData> bots = new ArrayList<BotData>();
    public static List<String> botsID = new ArrayList<String>();

    public static void setBetMoney(double _betMoney) {
        betMoney = _betMoney;
    }

    /**
     * Also replaces currentPhaseOfPlayers with a new array of zeros sized to the new count. Scores
     * are left as they were.
     */
    public static void setNumOfPlayer(int _numOfPlayer) {
        numOfPlayer = _numOfPlayer;
        currentPhaseOfPlayers = new Integer[numOfPlayer];
        for (int i = 0; i < currentPhaseOfPlayers.length; i++) {
            currentPhaseOfPlayers[i] = 0;
        }
    }

    public static void setCurrentPhaseOfPlayers(Integer[] _currentPhaseOfPlayers) {
        currentPhaseOfPlayers = _currentPhaseOfPlayers;
    }

    public static void setCurrentScoreOfPlayers(Integer[] _currentScoreOfPlayers) {
        currentScoreOfPlayers = _currentScoreOfPlayers;
    }

    public static void setMainPlayerIndex(int _index) {
        mainPlayerIndex = _index;
    }

    /**
     * Rebuilds the candidate list, then draws one distinct bot per opponent, each with a freshly
     * generated display name.
     */
    public static List<BotData> getBotsToPlay() {
        findBotsHaveEnoughMoneyToPlay();
        // Both lists are replaced before drawing because getRandomBotFromBotsCanPlay rejects any
        // ID already in botsID. IDs left from the last game would block those bots.
        bots = new ArrayList<BotData>();
        botsID = new ArrayList<String>();
        //choose bots from botsCanPlay
        for (int i = 0; i < numOfPlayer - 1; i++) {
            BotData bot = getRandomBotFromBotsCanPlay();
            // Real bots here are the same objects held in arrBotData, so the new name shows there
            // too. The draw has already listed the bot's ID in botsID.
            bot.name = Util.getRandomName();
            bots.add(bot);
        }
        return bots;
    }

    //Choose all bots that can play in this game
    public static void findBotsHaveEnoughMoneyToPlay() {
        botsCanPlay.clear();
        //Filter bot that can play game
        for (int i = 0; i < GameData.getInstance().arrBotData.size(); i++) {
            BotData botData = GameData.getInstance().arrBotData.get(i);
            // A bot qualifies when its wallet covers the bet times the remote multiplier. For
            // example, a bet of 5 with a multiplier of 3 needs at least 15.
            if (botData.wallet >= betMoney * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START) {
                botsCanPlay.add(botData);
            }
        }
        //If there're not enough bots in list, randomly create new bots
        if (botsCanPlay.size() < numOfPlayer - 1) {
            while (botsCanPlay.size() < numOfPlayer - 1) {
                // An anonymous subclass whose instance initialiser fills in the fields.
                BotData newBot = new BotData() {
                    {
                        name = Util.getRandomName();
                        // Numbered by the list size before adding. With one candidate already
                        // listed, the first generated bot is "fake1".
                        ID = String.format("fake%d", botsCanPlay.size());
                        // Frame and avatar are stored as strings of a number between 1 and the
                        // size of the matching Config list.
                        frame = String.valueOf(Util.getRandomNumberInRange(1, Config.LIST_FRAME.size()));
                        avatar = String.valueOf(Util.getRandomNumberInRange(1, Config.LIST_AVATAR.size()));
                        rank = 0;
                        // Wallet is betMoney * (1 + r), with r drawn from 1 to 10. A bet of 5 with
                        // r = 3 gives 20.
                        wallet = betMoney + (Util.getRandomNumberInRange(1, 10) * betMoney);
                        isUser = false;
                    }
                };
                botsCanPlay.add(newBot);
            }
        }
    }

    //Get 1 randomly bot in list bots can play
    public static BotData getRandomBotFromBotsCanPlay() {
        BotData bot = new BotData();
        boolean isFound = true;
        //Make sure not duplicated bot with other in game
        while (isFound) {
            int index = Util.getRandomNumberInRange(0, botsCanPlay.size() - 1);
            bot = botsCanPlay.get(index);
            if (botsID.indexOf(bot.ID) == -1) {
                isFound = false;
                //update bot in bots can play
                botsCanPlay.remove(index);
                botsID.add(bot.ID);
            }
        }
        return bot;
    }

    /**
     * Keeps the bot's seat position. An index outside bots throws inside the try and is ignored,
     * leaving bots unchanged.
     */
    public static void replaceBot(int index, BotData newBot) {
        try {
            if (bots.get(index) != null) {
                bots.remove(index);
                bots.add(index, newBot);
            }
        } catch (Exception e) {

        }
    }

    //Find the position of the player table based on number of player
    public static Vector2[] getPlayersPosition() {
        float playerY = Config.HEIGHT - 90 - Config.PLAYER_BOX_HEIGHT / 2;
        Vector2 playerBottom = new Vector2(Config.CENTER.x, Config.HEIGHT * 0.1f);
        Vector2 playerTopLeft = new Vector2(Config.CENTER.x - 15 - Config.PLAYER_BOX_WIDTH, playerY);
        Vector2 playerTopCenter = new Vector2(Config.CENTER.x, playerY);
        Vector2 playerTopRight = new Vector2(Config.CENTER.x + 15 + Config.PLAYER_BOX_WIDTH, playerY);
        // The three-player seats sit half a box width plus 15 off centre. The four-seat layout
        // uses a full box width plus 15.
        Vector2 playerLeft = new Vector2(Config.CENTER.x - 15 - Config.PLAYER_BOX_WIDTH / 2, playerY);
        Vector2 playerRight = new Vector2(Config.CENTER.x + 15 + Config.PLAYER_BOX_WIDTH / 2, playerY);

        if (numOfPlayer == 2) {
            return new Vector2[]{
                    playerBottom, playerTopCenter
            };
        } else if (numOfPlayer == 3) {
            return new Vector2[]{
                    playerBottom, playerLeft, playerRight
            };
        } else {
            return new Vector2[]{
                    playerBottom, playerTopLeft, playerTopCenter, playerTopRight
            };
        }
    }

    /**
     * Level and level score are recorded before play so they can be compared after the game. Bots
     * must be drawn before saveNewBoard, which receives them.
     */
    public static void resetDataForNewGame() {
        oldLevel = GameData.getInstance().userData.level;
        oldLevelScore = GameData.getInstance().userData.levelScore;
        isMainPlayerWinThisGame = false;
        isNewBoard = true;
        getBotsToPlay();
        GameData.getInstance().boardAutoSavedData.saveNewBoard(numOfPlayer, bots);
        // These setters store the autosave's arrays themselves, not copies.
        setCurrentScoreOfPlayers(GameData.getInstance().boardAutoSavedData.currentScoreOfPlayers);
        setCurrentPhaseOfPlayers(GameData.getInstance().boardAutoSavedData.currentPhaseOfPlayers);
    }

    /**
     * The tutorial is fixed at two players and starts every phase at 1. Nothing is written to the
     * autosave.
     */
    public static void resetDataForTutorial() {
        numOfPlayer = 2;
        oldLevel = GameData.getInstance().userData.level;
        oldLevelScore = GameData.getInstance().userData.levelScore;
        isMainPlayerWinThisGame = false;
        isNewBoard = true;
        getBotsToPlay();
        Integer[] currentPhasePlayer =  new Integer[numOfPlayer];
        Integer[] currentScorePlayer = new Integer[numOfPlayer];
        for (int i = 0; i < numOfPlayer; ++i) {
            currentPhasePlayer[i] = 1;
            currentScorePlayer[i] = 0;
        }
        setCurrentScoreOfPlayers(currentScorePlayer);
        setCurrentPhaseOfPlayers(currentPhasePlayer);
    }

    /**
     * Only the level baseline and the win flag are refreshed. Bots, phases and scores carry over.
     */
    public static void resetDataForNewPhase() {
        oldLevel = GameData.getInstance().userData.level;
        oldLevelScore = GameData.getInstance().userData.levelScore;
        isMainPlayerWinThisGame = false;
    }

    /**
     * Bots are rebuilt in the order of the saved IDs. Index 0 is the user, so it is skipped.
     * Whatever getById returns is added as is.
     */
    public static void initBotsFromIds(String[] ids) {
        bots = new ArrayList<BotData>();
        for (int i = 1; i < ids.length; ++i) {
            BotData asBot = GameData.getInstance().arrBotData.getById(ids[i]);
            bots.add(asBot);
        }
    }

    /**
     * A loss resets the current streak to 0. The best streak changes only when it is exceeded.
     */
    public static void saveGameStatisticInSession(boolean _gameWon) {
        gamePlayedCounter++;
        if(_gameWon) {
            gameWonCounter++;
            winningStreakCounter++;
            if (winningStreakCounter > bestWinningStreakCounter) {
                bestWinningStreakCounter = winningStreakCounter;
            }
        } else {
            gameLoseCounter++;
            winningStreakCounter = 0;
        }
    }

    /**
     * Save all playing data such as betMoney, numberOfPlayers
     *
     */
    public static void savePlayingDataToFile() {
        GameData.getInstance().settingsData.updatePlayingData(betMoney, numOfPlayer, Config.GAME_TYPE_OFFLINE);
    }

    /**
     * Each entry lists [rule, count] pairs for one phase. phaseCounter must match the number of
     * entries, here 10.
     */
    public static void initClassicPhase() {
        Integer[][][] _phaseMap = new Integer[10][][];
        _phaseMap[0] = new Integer[][]{
                {PhaseRule.SET, 3},
                {PhaseRule.SET, 3}
        };
        _phaseMap[1] = new Integer[][]{
                {PhaseRule.SET, 3},
                {PhaseRule.RUN, 4}
        };
        _phaseMap[2] = new Integer[][]{
                {PhaseRule.SET, 4},
                {PhaseRule.RUN, 4}
        };
        _phaseMap[3] = new Integer[][]{
                {PhaseRule.RUN, 7}
        };
        _phaseMap[4] = new Integer[][]{
                {PhaseRule.RUN, 8}
        };
        _phaseMap[5] = new Integer[][]{
                {PhaseRule.RUN, 9}
        };
        _phaseMap[6] = new Integer[][]{
                {PhaseRule.SET, 4},
                {PhaseRule.SET, 4}
        };
        _phaseMap[7] = new Integer[][]{
                {PhaseRule.ONE_COLOR, 7}
        };
        _phaseMap[8] = new Integer[][]{
                {PhaseRule.SET, 5},
                {PhaseRule.SET, 2}
        };
        _phaseMap[9] = new Integer[][]{
                {PhaseRule.SET, 5},
                {PhaseRule.SET, 3}
        };
        phaseMap = _phaseMap;
        phaseCounter = 10;
    }

    /**
     * A single phase holding one run of 4.
     */
    public static void initTutorialPhase() {
        Integer[][][] _phaseMap = new Integer[1][][];
        _phaseMap[0] = new Integer[][]{
                {PhaseRule.RUN, 4}
        };
        phaseMap = _phaseMap;
        phaseCounter = 1;
    }

    /**
     * setNumOfPlayer must run first because it replaces currentPhaseOfPlayers with zeros. The
     * saved array then overwrites it.
     */
    public static void loadDataFromAutoSaved() {
        setNumOfPlayer(GameData.getInstance().boardAutoSavedData.numOfPlayer);
        setCurrentScoreOfPlayers(GameData.getInstance().boardAutoSavedData.currentScoreOfPlayers);
        setCurrentPhaseOfPlayers(GameData.getInstance().boardAutoSavedData.currentPhaseOfPlayers);
        initBotsFromIds(GameData.getInstance().boardAutoSavedData.playerIds);
    }
}
