/*
 * Records the cosmetics a player owns and has equipped, in four kinds: avatars, frames, card backs
 * and backgrounds. Each kind has a list of owned ids and one equipped id. A new player owns id "1"
 * of the first three kinds and backgrounds bg1 to bg3. Every change that takes effect is written
 * through GameData.saveData.
 */
package com.game.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserItemsData {
    public List<String > avatars = new ArrayList<>(Arrays.asList("1"));
    public String avatarEquipped = "1";

    public List<String > frames  = new ArrayList<>(Arrays.asList("1"));
    public String frameEquipped = "1";

    public List<String> backCards = new ArrayList<>(Arrays.asList("1"));
    public String  backCardEquipped = "1";

    public List<String > backgrounds  = new ArrayList<>((Arrays.asList("bg1","bg2","bg3")));
    public String backgroundEquipped = "bg1";

    public Integer backgroundProgress  = 0;


    public UserItemsData(){

    }

    public void addNewAvatar(String avatar){
        // Adding an item already owned does nothing and saves nothing; a new item is added,
        // equipped at once and saved.
        if(!avatars.contains(avatar)){
            avatars.add(avatar);
            avatarEquipped = avatar;
            saveToFile();
        }
    }

    public void equipAvatar(String avatar){
        // Unlike the other equip methods, this sets the avatar without checking the owned list.
        avatarEquipped = avatar;
        saveToFile();
    }

    public void addNewFrame(String frame){
        if(!frames.contains(frame)){
            frames.add(frame);
            frameEquipped = frame;
            saveToFile();
        }
    }

    public void equipFrame(String frame){
        // Equipping a frame not in the owned list changes nothing and saves nothing; card backs
        // and backgrounds follow the same rule.
        if(frames.contains(frame)){
            frameEquipped = frame;
            saveToFile();
        }
    }

    public void addNewBackCard(String backCard){
        if(!backCards.contains(backCard)){
            backCards.add(backCard);
            backCardEquipped = backCard;
            saveToFile();
        }
    }

    public void equipBackCard(String backCard){
        if(backCards.contains(backCard)){
            backCardEquipped = backCard;
            saveToFile();
        }
    }

    public void addNewBackground(String background){
        if(!backgrounds.contains(background)){
            backgrounds.add(background);
            backgroundEquipped = background;
            saveToFile();
        }
    }

    public void equipBackground(String background){
        if(backgrounds.contains(background)){
            backgroundEquipped = background;
            saveToFile();
        }
    }

    public void updateProgress(){
        // The count goes up by one per call and is saved each time; nothing here caps or resets
        // it.
        backgroundProgress++;
        saveToFile();
    }
    public void saveToFile(){
        GameData.saveData(this, UserItemsData.class);
    }
}
