package com.game.data;

/**
 * One opponent. Bots are made as anonymous subclasses that fill these fields, so the class and
 * its fields stay open; a blank bot is still safe to seat.
 */
public class BotData {
    public String ID = "";
    public String name = "";
    public String avatar = "1";
    public String frame = "1";
    public Double wallet = 0.0;
    public Integer rank = 0;
    public Boolean isUser = false;
}
