/*
 * Generates 500 bot players with ids "0" to "499", random guest names, random frame and avatar
 * ids, and wallets that grow with the index. Bots can be looked up by list position or by id.
 */
package com.game.data;

import com.game.Config;

import core.classes.Util;

import java.util.ArrayList;

public class ArrBotData {
    public ArrayList<BotData> arrBotData  ;

    public ArrBotData(){
        arrBotData = new ArrayList<>();
        for (int i = 0; i < 500; i++) {
            Integer finalI = i;
            arrBotData.add(new BotData() {{
                this.name = String.format("Guest%d",Util.getRandomNumberInRange(2000,9000));
                this.ID = String.valueOf(finalI);
                this.frame = String.valueOf(Util.getRandomNumberInRange(1,Config.LIST_FRAME.size()));
                this.avatar = String.valueOf(Util.getRandomNumberInRange(1,Config.LIST_AVATAR.size()));
                this.rank = 0;
                // The wallet is index times a random factor times 1000: bot 3 with factor 4 gets
                // 12000.0, and bot 0 always gets 0.
                this.wallet = (double) finalI * Util.getRandomNumberInRange(1,10)*1000.0;
                this.isUser = false;
            }});
        }
    }

    public void updateBotWallet(String id, Double wallet){
        for(BotData bot : arrBotData){
            // The loop keeps scanning after a match, so every bot sharing the id is updated.
            if(bot.ID.equals(id)){
                bot.wallet = wallet;
            }
        }
    }

    public BotData get(Integer index){
        return arrBotData.get(index);
    }

    public BotData getById(String id){
        for(BotData bot : arrBotData){
            if(bot.ID.equals(id) ){
                return bot;
            }
        }
        // When no id matches, the method returns a fresh BotData that is not in the list.
        return new BotData();
    }

    public Integer size(){
        return arrBotData.size();
    }

    public void saveToFile(){
        GameData.saveData(this, ArrBotData.class);
    }
}
