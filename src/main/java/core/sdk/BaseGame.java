package core.sdk;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import core.sdk.screens.BaseGdxScreen;

/**
 * A libGDX Game whose setScreen also records the screen shown through setCurrentScreen.
 */
public abstract class BaseGame extends Game {

    /**
     * The screen left behind is disposed on the next frame, since this is usually called while
     * that screen's stage is acting and it still draws this frame.
     */
    @Override
    public void setScreen(Screen screen) {
        final Screen previous = getScreen();
        super.setScreen(screen);
        setCurrentScreen((BaseGdxScreen) screen);
        if (previous != null && previous != screen) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    previous.dispose();
                }
            });
        }
    }

    /**
     * Called with every screen set; a subclass keeps it.
     */
    public void setCurrentScreen(BaseGdxScreen screen) {
    }
}
