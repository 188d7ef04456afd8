package com.landedor.usefulthings;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * A screen of the game: its real scene fills the camera and holds mScene, the layer of the active
 * column, in which the screen places its entities. The real scene's user data is the previous
 * screen, the one that back() and the back key return to.
 */
public abstract class AbstractScreen<T extends AbstractLayoutCSGameActivity> {
	protected final T mContext;
	protected final Scene mRealScene;
	protected final Entity mScene;

	/** A real scene that knows its screen. */
	private static class ScreenScene extends Scene {
		private final AbstractScreen<?> screen;

		ScreenScene(AbstractScreen<?> screen) {
			this.screen = screen;
		}
	}

	public AbstractScreen() {
		this(null);
	}

	@SuppressWarnings("unchecked")
	public AbstractScreen(AbstractScreen<?> previous) {
		mContext = (T) ContextHolder.getContext();
		mRealScene = new ScreenScene(this);
		mRealScene.setUserData(previous);
		mScene = new Entity((mContext.getCameraWidth() - mContext.getActiveWidth()) / 2, 0);
		mRealScene.attachChild(mScene);
	}

	/** The screen whose real scene this is, or null. */
	public static AbstractScreen<?> getScreen(Scene scene) {
		return scene instanceof ScreenScene ? ((ScreenScene) scene).screen : null;
	}

	public Scene getRealScene() {
		return mRealScene;
	}

	public void setScreen(AbstractScreen<?> screen) {
		mContext.getEngine().setScene(screen.getRealScene());
	}

	public void back() {
		setScreen((AbstractScreen<?>) mRealScene.getUserData());
	}

	/** A sprite at 0,0 of the texture of that name. */
	public Sprite getSprite(String textureName) {
		return new Sprite(0, 0, mContext.getTextures().get(textureName));
	}
}
