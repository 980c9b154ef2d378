package core.classes;

/**
 * A group built in steps: init runs initElements, initEvents and initData.
 */
public interface IGroupCommon {
    void init();

    void initElements();

    void initEvents();

    void initData();
}
