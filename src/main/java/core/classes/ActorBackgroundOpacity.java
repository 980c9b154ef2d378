package core.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A solid rectangle in a colour of its own, most often a see-through backdrop behind a dialog.
 * The actor's colour (changed by alpha actions) and the parent's alpha multiply that colour.
 * Touchable, so it takes the touches that land on it.
 */
public class ActorBackgroundOpacity extends Actor {
    static Texture white;

    final Color backgroundColor;

    public ActorBackgroundOpacity(float width, float height, Color color) {
        this(0, 0, width, height, color);
    }

    /**
     * x and y are the bottom-left corner.
     */
    public ActorBackgroundOpacity(float x, float y, float width, float height, Color color) {
        backgroundColor = new Color(color);
        setBounds(x, y, width, height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (white == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            white = new Texture(new PixmapTextureData(pixmap, null, false, false, true));
        }
        float oldColor = batch.getPackedColor();
        Color tint = getColor();
        batch.setColor(backgroundColor.r * tint.r, backgroundColor.g * tint.g, backgroundColor.b * tint.b,
                backgroundColor.a * tint.a * parentAlpha);
        batch.draw(white, getX(), getY(), getWidth(), getHeight());
        batch.setPackedColor(oldColor);
    }
}
