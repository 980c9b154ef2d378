package com.game.classes.commongroups;

/**
 * The language list that a GroupBtnSelectLanguage belongs to; a tapped row calls it before
 * marking itself, so only one row stays marked.
 */
public interface IGroupLanguageSelector {
    void onOneItemSelected();
}
