package core.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.sdk.platform.IAdsController;
import core.sdk.platform.PlatformProxy;

/**
 * Static factory for the images, labels and buttons the screens are built from.
 */
public class GUI {

    /**
     * The image takes the region's own size. Every image starts centred on its parent's origin,
     * where callers lay out its siblings, until it is placed; it turns and scales about its centre.
     */
    public static Image createImage(TextureRegion region) {
        return centred(new Image(region));
    }

    /**
     * The image's size is the region's size times scale; the actor scale stays 1.
     */
    public static Image createImage(TextureRegion region, float scale) {
        Image image = new Image(region);
        image.setSize(image.getWidth() * scale, image.getHeight() * scale);
        return centred(image);
    }

    /**
     * The region is stretched to width x height.
     */
    public static Image createImage(TextureRegion region, float width, float height) {
        Image image = new Image(region);
        image.setSize(width, height);
        return centred(image);
    }

    public static Image createImage(Texture texture) {
        return centred(new Image(texture));
    }

    public static Image createImage(Texture texture, float width, float height) {
        Image image = new Image(texture);
        image.setSize(width, height);
        return centred(image);
    }

    static Image centred(Image image) {
        image.setOrigin(Align.center);
        image.setPosition(0, 0, Align.center);
        return image;
    }

    public static Label createLabel(BitmapFont font, String text) {
        return createLabel(font, text, Color.WHITE, 1f);
    }

    public static Label createLabel(BitmapFont font, String text, Color color) {
        return createLabel(font, text, color, 1f);
    }

    public static Label createLabel(BitmapFont font, String text, float fontScale) {
        return createLabel(font, text, Color.WHITE, fontScale);
    }

    /**
     * The label is sized to its scaled text, so setPosition with an Align places the text itself.
     */
    public static Label createLabel(BitmapFont font, String text, Color color, float fontScale) {
        Label label = new Label(text, new Label.LabelStyle(font, color));
        label.setFontScale(fontScale);
        label.setSize(label.getPrefWidth(), label.getPrefHeight());
        return label;
    }

    /**
     * A zero-size group holding one label centred on its origin, so it scales about the text's
     * centre.
     */
    public static Group createGroupLabel(BitmapFont font, String text, Color color, float fontScale) {
        Group group = new Group();
        Label label = createLabel(font, text, color, fontScale);
        label.setPosition(0, 0, Align.center);
        group.addActor(label);
        return group;
    }

    /**
     * A zero-size group centred on its origin. Child 0 is the background image sized width x
     * height, child 1 the white text label; callers rely on that order.
     */
    public static Group createButton(TextureRegion background, String text, float width, float height, BitmapFont font, float fontScale) {
        Group group = new Group();
        Image image = createImage(background, width, height);
        group.addActor(image);
        Label label = createLabel(font, text, fontScale);
        label.setAlignment(Align.center);
        label.setPosition(0, 0, Align.center);
        group.addActor(label);
        return group;
    }

    /**
     * Shows the group only while a rewarded ad can be shown.
     */
    public static void updateGroupAdsRewardStatus(Group group) {
        group.setVisible(checkRewardAvailable());
    }

    /**
     * False when no ads controller is installed.
     */
    public static boolean checkRewardAvailable() {
        IAdsController adsController = PlatformProxy.getInstance().adsController;
        return adsController != null && adsController.checkAdsRewardAvailable();
    }
}
