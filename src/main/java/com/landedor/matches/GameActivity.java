/*
 * Sets up the AndEngine game, loads the textures and fonts every screen draws with, picks the
 * first scene and routes hardware keys. onLoadEngine creates the Dao, the IVersion, the focus
 * control, the dialogs and the camera. onLoadResources, onLoadScene and onLoadComplete then read
 * that version to choose the asset folder, the first screen and whether to show ads, so the
 * version must be set before any of them runs. The constructor stores the activity in a static
 * field, and other code reaches it, its textures and its fonts through get(), getTextures() and
 * getFonts(). The mode held here decides how many levels a game has.
 */
package com.landedor.matches;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.landedor.matches.ads.ScreenAdvertisement;
import com.landedor.matches.dao.Dao;
import com.landedor.matches.game.QuitDialog;
import com.landedor.matches.screen.GameScreen;
import com.landedor.matches.screen.SplashScreen;
import com.landedor.matches.screen.TitleScreen;
import com.landedor.matches.style.ShadowFont;
import com.landedor.matches.version.IVersion;
import com.landedor.matches.version.RegularVersion;
import com.landedor.matches.version.TVVersion;
import com.landedor.usefulthings.AbstractLayoutCSGameActivity;
import com.landedor.usefulthings.AbstractScreen;
import com.landedor.usefulthings.ContextHolder;
import com.landedor.usefulthings.control.FocusControl;
import com.landedor.usefulthings.control.IFocusControl;
import com.landedor.usefulthings.control.NullFocusControl;
import com.landedor.usefulthings.control.NullFocusable;
import com.landedor.usefulthings.dialog.RateUsDialogFactory;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.heyzap.sdk.HeyzapLib;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class GameActivity extends AbstractLayoutCSGameActivity {

    /**
     * getLevelsInGame returns 160 for SHAPES and 400 for any other mode, including a null mode.
     */
    private static final int NUMBER_LEVELS = 400;
    private static final int SHAPE_LEVELS = 160;
    private static final String TAG = AbstractLayoutCSGameActivity.class.getSimpleName();
    private Camera camera;
    /**
     * Filled in onLoadResources under the keys "g32", "g40", "g72", "g72brown" and "g48brown".
     */
    private Map<String, Font> fonts = new HashMap<String, Font>();
    /**
     * Keyed by asset file name cut at the first dot, so "bg.png" is stored under "bg".
     */
    private Map<String, TextureRegion> textures = new HashMap<String, TextureRegion>();
    private AlertDialog exitDialog;
    private AlertDialog rateUsDialog;
    /**
     * Starts as a NullFocusControl so onKeyDown always has an object to call; onLoadEngine swaps
     * in a FocusControl only when the version asks for one.
     */
    private IFocusControl focusControl = new NullFocusControl();
    private Dao dao;
    static final int DIALOG_TUTORIAL_ID = 0;
    static final int DIALOG_GAMEOVER_ID = 1;
    /**
     * Set in the constructor and read by the static accessors get, getFonts, getGameScreen and
     * isDev, so they work only once an activity exists; a newer instance replaces an older one.
     */
    public static GameActivity INSTANCE;

    protected IVersion version;
    GoogleAnalyticsTracker tracker;


    public IVersion getVersion() {
        return version;
    }

    /**
     * Null until setMode is called; getLevelsInGame treats null like any mode other than SHAPES.
     */
    private GameScreen.Mode mode;

    public GameActivity(){
        INSTANCE = this;
    }

    public IFocusControl getFocusControl() {
        return focusControl;
    }

    public AlertDialog getRateUsDialog() {
        return rateUsDialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AbstractScreen currentScreen = getCurrentScreen();
        if (currentScreen != null && currentScreen instanceof GameScreen) {
            ((GameScreen) currentScreen).onResume();
        }
    }

    public static GameActivity get(){
        return INSTANCE;
    }

    @Deprecated
    public static GameScreen getGameScreen(){
        // Throws ClassCastException when another screen is current; onResume shows the instanceof
        // check to use when that is possible.
        return (GameScreen)INSTANCE.getCurrentScreen();
    }

    public void initVersion() {
        // Called from onLoadEngine before anything reads version; a subclass can override it to
        // supply another IVersion, such as the TVVersion that onLoadScene checks for.
        version = new RegularVersion(this);
    }

    // INIT
    // here is need to init some stuff that are affects on the OnLoad***
    @Override
    public Engine onLoadEngine() {

        HeyzapLib.load(this, false);
        HeyzapLib.enableAds(this);
        this.dao = new Dao(this);
        // Must run before the focus control, camera and engine options below, which all read
        // version.
        initVersion();

        if (this.version.needFocusControl()) {
            this.focusControl = new FocusControl();
        }
        focusControl.setSelectedItem(NullFocusable.getInstance());
        ContextHolder.setContext(this);
        buildExitDialog();
        // The dialog keeps its "never ask" flag through the Dao under this key, so dao must be
        // created first.
        rateUsDialog = RateUsDialogFactory.createRateUsDialog( this, R.string.app_name, R.drawable.icon, R.string.app_url, this.dao, "IS_NEVER_ASK_RATE" );
        this.camera = new Camera(0, 0, version.getCameraWidth() , version.getCameraHeight());
        final EngineOptions opt = new EngineOptions(true, version.getOrientation(), version.getResolutionPolicy(), this.camera);
        // Vertex buffer object extensions are turned off for this engine.
        opt.getRenderOptions().disableExtensionVertexBufferObjects();

        return new Engine(opt);
    }

    public void showTutorialDialog(){
        // Activity.showDialog builds the dialog through onCreateDialog on first use and reuses it
        // after that.
        showDialog(DIALOG_TUTORIAL_ID);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // DIALOG_GAMEOVER_ID and unknown ids both return null.
        Dialog dialog = null;
        switch(id) {
            case DIALOG_TUTORIAL_ID:
                // build the tutorial Dialog
                dialog = new Dialog(this);
                dialog.setContentView(R.layout.tutorial);
                dialog.setTitle(getString(R.string.tips));
                TextView tip4TextView = (TextView)dialog.findViewById(R.id.tip4);
                String tip4 = getString(R.string.tip4);
                // Fills the {0} placeholder in tip4 with the solution string: "Press {0}" with
                // "Solution" becomes "Press Solution".
                tip4 = MessageFormat.format(tip4, getString(R.string.solution));
                tip4TextView.setText(tip4);

                Button closeButton = (Button)dialog.findViewById(R.id.closeTutorial);
                // The anonymous listener needs a final reference to cancel the dialog.
                final Dialog finalDialog = dialog;
                closeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finalDialog.cancel();

                    }
                });

                break;
            case DIALOG_GAMEOVER_ID:
                break;
            default:
                dialog = null;
        }
        return dialog;
    }

    /**
     * The dialog cannot be cancelled with back; "yes" finishes the activity and "no" just closes
     * the dialog.
     */
    private void buildExitDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.exitDialogMessage))
                .setTitle(getString(R.string.exitDialogTitle))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        GameActivity.this.finish();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        exitDialog = builder.create();
    }

    public int getLevelsInGame() {
        return getMode() == GameScreen.Mode.SHAPES ? SHAPE_LEVELS : NUMBER_LEVELS;
    }
    // END INIT


    // RESOURCES
    // here is need to load resources that are needed for the scenes
    @Override
    public void onLoadResources() {
        // Only one asset folder is loaded, and the version chooses it, e.g. "gfx/" + gfxPath +
        // "/".
        folderNameArray = new String[] {
                "gfx/" + version.gfxPath() + "/"
        };

        // Textures load first, then each font gets its own 512x512 atlas.
        loadTextures(this, getEngine());

        loadFont("fonts/georgia.ttf",32,"g32");
        loadFont("fonts/georgia.ttf",40,"g40");
        loadBoldWhite();
        loadBoldBrown();
        loadBoldBrownSmall();
    }


    private void loadBoldBrown() {
        final Texture goodFontTexture1 = createBitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
        final Typeface goodTypeFace1 = Typeface.createFromAsset(getAssets(), "fonts/georgiab.ttf");
        // Stored as "g72brown" although the size passed is 64; screens look it up by the key.
        final Font goodFont1 = new Font(goodFontTexture1, goodTypeFace1, 64, true, Color.rgb(28, 9, 7));
        fonts.put("g72brown", goodFont1);

        // Both the atlas and the font must be registered with the engine before any text using
        // this font is drawn.
        mEngine.getTextureManager().loadTexture(goodFontTexture1);

        mEngine.getFontManager().loadFont(fonts.get("g72brown"));
    }

    private void loadBoldBrownSmall() {
        final Texture goodFontTexture1 = createBitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
        final Typeface goodTypeFace1 = Typeface.createFromAsset(getAssets(), "fonts/georgiab.ttf");
        final Font goodFont1 = new Font(goodFontTexture1, goodTypeFace1, 48, true, Color.rgb(28, 9, 7));
        fonts.put("g48brown", goodFont1);

        mEngine.getTextureManager().loadTexture(goodFontTexture1);

        mEngine.getFontManager().loadFont(fonts.get("g48brown"));
    }

    private ITexture loadBoldWhite() {
        final ITexture goodFontTexture = createBitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
        final Typeface goodTypeFace = Typeface.createFromAsset(getAssets(), "fonts/georgiab.ttf");
        final Font goodFont = new Font(goodFontTexture, goodTypeFace, 64, true, Color.WHITE);
        fonts.put("g72", goodFont);

        mEngine.getTextureManager().loadTexture(goodFontTexture);

        mEngine.getFontManager().loadFont(fonts.get("g72"));
        return goodFontTexture;
    }

    /**
     * Uses ShadowFont, unlike the bold loaders, which use plain Font.
     */
    private void loadFont(String path, int size, String name) {

        final ITexture goodFontTexture = createBitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
        final Typeface goodTypeFace = Typeface.createFromAsset(getAssets(), path);
        final Font goodFont = new ShadowFont(goodFontTexture, goodTypeFace, size, true, Color.WHITE);
        fonts.put(name, goodFont);

        mEngine.getTextureManager().loadTexture(goodFontTexture);

        mEngine.getFontManager().loadFont(fonts.get(name));

    }

    /**
     * For each file in each folder: reads only the image size, rounds it up to powers of two,
     * creates an atlas that size, puts the image at 0,0 and stores the region under the file name
     * cut at the first dot.
     */
    public void loadTextures(Context context, Engine pEngine){
        BitmapTextureAtlas texture;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Decodes only the bounds, so outWidth and outHeight are set without decoding pixels.
        opt.inJustDecodeBounds = true;
        int w, h;
        String fName;
        String rscPath;
        for( int i = 0; i < folderNameArray.length; i++ ){
            String folderPath = folderNameArray[i];
            BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(folderPath);
            try {
                // AssetManager.list wants the folder without its trailing slash: "gfx/x/" becomes
                // "gfx/x".
                fileNames = context.getResources().getAssets().list(folderPath.substring(0, folderPath.lastIndexOf("/")));	// strip trailing slash
                // Sorting fixes the order, so when two files share a base name the later one wins:
                // "bg.png" overwrites "bg.jpg".
                Arrays.sort(fileNames);
                for( int j = 0; j < fileNames.length ; j++ ){
                    rscPath = folderPath.concat(fileNames[j]);
                    InputStream in = context.getResources().getAssets().open(rscPath);
                    BitmapFactory.decodeStream(in,null,opt);
                    w = opt.outWidth;
                    h = opt.outHeight;
                    // Atlas sides must be powers of two: a 300x128 image gets a 512x128 atlas.
                    if ( !MathUtils.isPowerOfTwo(w) ) {
                        w = MathUtils.nextPowerOfTwo(opt.outWidth);
                    }

                    if ( !MathUtils.isPowerOfTwo(h) ) {
                        h = MathUtils.nextPowerOfTwo(opt.outHeight);
                    }

                    texture = createBitmapTextureAtlas(w,h, TextureOptions.BILINEAR);
                    // Each asset name must contain a dot, or indexOf returns -1 and substring
                    // throws.
                    fName = fileNames[j].substring(0, fileNames[j].indexOf("."));

                    // createFromAsset resolves the bare file name against the base path set for
                    // this folder.
                    textures.put(fName, BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, fileNames[j], 0, 0));
                    pEngine.getTextureManager().loadTexture(texture);
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }

    }
    // END RESOURCES



    // SCENE
    // here is need to load first Scene ...
    @Override
    public Scene onLoadScene() {
        // Logs heap use at each averaging interval of the counter.
        mEngine.registerUpdateHandler(new MemoryLogger());
        if (this.version.isShowAds()) {
            showAd();
        }

        this.tracker = GoogleAnalyticsTracker.getInstance();

        // Start a new tracking session with an interval of 60 seconds.
        this.tracker.startNewSession("UA-0000000-0", 60, this);


        Scene realScene;
        // TV builds start on the splash screen; the rest show a fullscreen ad when allowed and
        // start on the title screen.
        if (this.version instanceof TVVersion) {
            realScene = (new SplashScreen()).getRealScene();
        } else {
            // show fullscreen Ads here
            if (get().getVersion().isShowAds()) {
                HeyzapLib.showAd(get());
            }

            // Ordinary run
            realScene = (new TitleScreen()).getRealScene();
        }
        return realScene;
    }

    public GoogleAnalyticsTracker getTracker() {
        return tracker;
    }

    // END SCENE


    @Override
    public void onLoadComplete() {
        // Created once the layout holding R.id.game_ad exists; earlier showAd calls skip because
        // this field is still null.
        this.mAdvertisement = new ScreenAdvertisement(this, R.id.game_ad);
        if (this.version.isShowAds()) {
            this.showAd();
        }
    }

    // UTILITIES
    // must be there b/c of extending of AbstractLayout

    @Override protected int getLayoutID() {
        return R.layout.main;
    }

    @Override protected int getRenderSurfaceViewID() {
        return R.id.game_rendersurfaceview;
    }
    // END UTILS



    private ScreenAdvertisement mAdvertisement;

    public void showAd(){
        // Null before onLoadComplete, so calls made earlier do nothing.
        if (this.mAdvertisement != null)
            this.mAdvertisement.showAdvertisement();
    }

    @Override
    public Map<String, TextureRegion> getTextures() {
        // Reads the static instance, not this, like getFonts.
        return INSTANCE.textures;
    }

    @Override
    public float getCameraWidth() {
        return this.version.getCameraWidth();
    }

    @Override
    public float getActiveWidth() {
        // A fixed play width in camera units, whatever the camera width is.
        return 540.0F;
    }

    public static Map<String, Font> getFonts() {
        return INSTANCE.fonts;
    }

    public Camera getCamera() {
        return this.camera;
    }

    // INPUTS

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back first closes a child scene, then returns to the screen stored in the scene's user
        // data, and only then asks to quit; none of these paths call super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Scene scene = this.getEngine().getScene();
            if (scene != null && scene.hasChildScene()) {
                scene.back();
                result = false;
            } else if (scene != null && scene.getUserData() != null)  {
                this.getEngine().setScene(((AbstractScreen)scene.getUserData()).getRealScene());
                result = false;
            } else {
                // Versions with house ads use QuitDialog; the others use the dialog from
                // buildExitDialog.
                if (get().getVersion().isShowHouseAds()) {
                    QuitDialog quitDialog = new QuitDialog(this);
                    quitDialog.show();
                } else {
                    exitDialog.show();
                }
                result = false;
            }
        } else {
            switch (keyCode) {
                // W, A, S and D work like the D-pad arrows.
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_W:
                    this.focusControl.onUp();
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_S:
                    this.focusControl.onDown();
                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_A:
                    this.focusControl.onLeft();
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_D:
                    this.focusControl.onRight();
                    break;

                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_SPACE:
                    // Falls through to the default break.
                    this.focusControl.onActivate();
                default: break;
            }
            // Every key except back still reaches the base class.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    // END INPUT EVENTS

    private String[] folderNameArray;
    private String[] fileNames;

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is filled only in dev builds; true is returned either way.
        if (isDev()) {
            getMenuInflater().inflate(R.menu.game_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Acts only when a GameScreen is current, yet the item counts as handled on every
            // screen.
            case R.id.encode:
                AbstractScreen currentScreen = getCurrentScreen();
                if ( currentScreen instanceof GameScreen) {
                    ((GameScreen) currentScreen).encodeShape();
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // The tracker is null when onLoadScene never ran.
        if (this.tracker != null) {
            this.tracker.stopSession();
        }
        super.onDestroy();
    }

    public static boolean isDev() {
        // Reads the flag through the static instance, so it needs a constructed activity.
        return get().getResources().getBoolean(R.bool.isDevMode);
    }

    public Dao getDao() {
        return dao;
    }

    public GameScreen.Mode getMode() {
        return mode;
    }

    public void setMode(GameScreen.Mode mode) {
        this.mode = mode;
    }
}
