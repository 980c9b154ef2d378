package core.sdk.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.game.Config;

/**
 * A screen with one stage over a Config.WIDTH x Config.HEIGHT viewport. Both exist once the
 * constructor has run, and the stage takes the input from then on.
 */
public class BaseGdxScreen extends ScreenAdapter {
    public Viewport viewport;
    public Stage stage;

    public BaseGdxScreen() {
        viewport = new FitViewport(Config.WIDTH, Config.HEIGHT);
        stage = new Stage(viewport);
        Gdx.input.setInputProcessor(stage);
    }

    /**
     * Runs every frame before draw.
     */
    public void update() {
    }

    public void draw() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void render(float delta) {
        update();
        draw();
    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height, true);
    }

    @Override
    public void show() {
    }

    /**
     * Keeps the stage: a subclass may still act on it after leaving.
     */
    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
