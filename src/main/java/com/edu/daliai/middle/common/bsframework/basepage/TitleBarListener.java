package com.edu.daliai.middle.common.bsframework.basepage;

/**
 * Taps on the title bar: its back button, its title and its right button.
 */
public interface TitleBarListener {

    void onLeftClick();

    void onTitleClick();

    void onRightClick();
}
