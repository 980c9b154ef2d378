package com.game.data;

/**
 * Game values from the remote-config JSON "value_reward". Field names are its keys; the defaults
 * hold when nothing was ever received.
 */
public class RemoteConfigData {
    public Integer GAME_LIMITED_TIME = 0;

    public Integer ONLINE_REWARD_BASE_MONEY = 100;
    /**
     * Milliseconds between two online rewards.
     */
    public Long ONLINE_REWARD_COUNTDOWN = 10 * 60 * 1000L;
    /**
     * The reward button closes once the day's counter is above this.
     */
    public Integer ONLINE_REWARD_MAX_COUNTER = 4;
    public Integer ONLINE_REWARD_MULTIPLIER = 2;

    /**
     * Milliseconds a bot thinks per move.
     */
    public Long BOT_THINKING_MODE_FAST = 300L;
    public Long BOT_THINKING_MODE_SLOW = 1000L;

    /**
     * Days 3 and 7 pay diamonds, the others coins.
     */
    public Integer DAILY_REWARD_DAY_1 = 500;
    public Integer DAILY_REWARD_DAY_2 = 1000;
    public Integer DAILY_REWARD_DAY_3 = 5;
    public Integer DAILY_REWARD_DAY_4 = 2000;
    public Integer DAILY_REWARD_DAY_5 = 3000;
    public Integer DAILY_REWARD_DAY_6 = 5000;
    public Integer DAILY_REWARD_DAY_7 = 20;

    public double FREE_DIAMOND_PER_DAY = 5;

    /**
     * A game starts only when the wallet holds the bet times this.
     */
    public Integer MULTIPLIER_BET_MONEY_TO_START = 3;
    public Integer NOT_ENOUGH_MONEY_REWARD = 500;
    public Integer NOT_ENOUGH_MONEY_REWARD_MULTIPLIER = 3;
    public Integer TICKET_PER_ADS = 1;
}
