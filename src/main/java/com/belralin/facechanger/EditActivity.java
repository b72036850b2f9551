/*
 * Runs a photo editing screen: the photo at the launching intent's data path is scaled to a
 * screen-wide square area and shown in a GPU image view, with frames, image and text stickers and
 * a touch-placed blur on top. The field kindEdit holds the mode (0 main, 1 rltext panel, 2 blur, 3
 * adjustments). The blur and adjust icons enter modes 2 and 3, and the menu action or back key
 * commits or rolls back the mode and returns to 0. Adjustment values and the chosen effect feed
 * gpuEffect, which rebuilds one filter group on each change. Saving writes the photo container as
 * a JPEG and registers it.
 */
package com.belralin.facechanger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belralin.Adapter.EffectAdapter;
import com.belralin.Adapter.FontAdapter;
import com.belralin.Adapter.GalleryAdapter;
import com.belralin.Adapter.MyAdapter;
import com.belralin.Adapter.StikAdpter;
import com.belralin.Adapter.Tool;
import com.belralin.Bitmap.BitmapLoader;
import com.belralin.Bitmap.BitmapProcessing;
import com.belralin.StickerUtill.StickerTextView;
import com.belralin.StickerUtill.StickerView;
import com.belralin.StickerUtill.StickerimageView;
import com.belralin.library.NoneFilter;
import com.commit451.nativestackblur.NativeStackBlur;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import me.grantland.widget.AutofitTextView;

import petrov.kristiyan.colorpicker.ColorPicker;

/**
 * Implements View.OnClickListener itself, so one onClick that switches on the view id serves every
 * tool icon, adjustment icon and text-style icon, plus the photo container; onCreate registers
 * each of them.
 */
public class EditActivity extends BaseActivity implements View.OnClickListener {
    private Intent intent;
    private Context context;
    private RelativeLayout rlback;
    /**
     * rlphoto is sized in onCreate to the scaled photo's exact size, stickers are added to it as
     * children, and its drawing cache is what savePhoto writes to the file.
     */
    public RelativeLayout rlphoto;
    private GPUImageView gpuview;
    private ImageView ivphoto;
    public RecyclerView rvselect;

    private ImageView icframe, icadjust, iceffect, icface, ictext, icblood, icblur;
    private GalleryAdapter galleryAdapter;
    /**
     * listItem is shared by loadEffect and loadFrame: each one overwrites it with the asset names
     * of its folder, then replaces it with only the names containing thumb_, prefixed by the
     * folder name.
     */
    public String[] listItem;
    /**
     * Receives savePhoto's result; an empty string means the write failed and brings up the error
     * toast.
     */
    public String savePath;
    public EffectAdapter effectAdapter;
    public LinearLayout llcontrol, llchange;
    private RelativeLayout.LayoutParams layoutParams;
    private ImageView ivframe;
    public RelativeLayout rltext, rlslider;
    public RecyclerView rvtext;
    public AutofitTextView afltext;
    public EditText edtext;
    public TextView toolbarTitle;

    private int mToolbarColor;
    private int mToolbarWidgetColor;
    private String mToolbarTitle;

    /**
     * Slider geometry, computed once in loadPointforSlider and read by setTextSlider: wthumb is
     * the thumb's side, center is half the screen width, and dis is the gap between the 13 step
     * marks. With widthScreen 1080 and wthumb 90, center is 540 and dis is (1080 - 180) / 12 = 75.
     */
    private int dis, center, wthumb;
    private TextView tvslider;
    private int widthScreen;

    public MenuItem menuItemCrop;
    public Drawable menuItemCropIconDone;
    private Drawable menuItemCropIconSave;
    private ImageView ivchangetext, ivchangefont, ivchangecolor;
    public ImageView ivalign, ivcircle;
    private int mToolBarHeight;
    public RelativeLayout rlblur;
    public ImageView ivblur;
    /**
     * Last touch on ivblur, in ivblur's own coordinates; refreshImageView rewrites it to the
     * mask's clamped top-left corner before it starts a BlurTask.
     */
    public int lastTouchedPositionX;
    /**
     * False while a BlurTask runs, from its onPreExecute to its onPostExecute, so refreshImageView
     * starts no second task in that time; touches that arrive meanwhile are dropped, not queued.
     */
    public boolean blurFinished;
    /**
     * bmmain is the loaded photo scaled to rlphoto's size, bmmask is the mask scaled to two fifths
     * of the screen width, and bmblur is the latest BlurTask output, which the menu action copies
     * into gpuview when blur mode is confirmed.
     */
    public Bitmap bmblur, bmmask, bmmain;
    public int lastTouchedPositionY;
    private ImageView ivchangeexposure, ivchangecontrast, ivchangesharpen, ivchangehighlight;
    private ImageView ivchangeshadow, ivchangetemperature, ivchangevignette;
    private SeekBar sbslider;
    /**
     * Set true just before clickSave is called from the menu, and false whenever the screen
     * finishes.
     */
    public boolean isNext;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    private LinearLayout nativeAdContainer;
    private NativeBannerAd nativeBannerAd;
    InterstitialAd interstitialAd;
    ProgressDialog dialog;
    File file;
    private GridView mygridView;
    private RelativeLayout rl_sticker_grid_container;
    private String textsample;
    private long timetouch;
    public String[] listColor = new String[]{"#ffffff", "#000000", "#e60012", "#499157",
            "#f44444", "#d38f23", "#0099cc", "#f9d1fa",
            "#c3e2cc", "#50e3c2", "#f24c4c", "#ffa0f5",
            "#3ebde0", "#f8d9f7", "#e3ac55", "#00cc9e", "#cc5200",
            "#8b00cc", "#cc008b", "#a3cc00"};

    /**
     * kindEdit is the edit mode that onOptionsItemSelected and onKeyDown branch on. type picks the
     * value the slider edits: 1 exposure, 2 contrast, 3 sharpen, 4 highlight, 5 shadow, 6
     * temperature, 7 vignette, 0 none. Each value is a slider position, and gpuEffect adds no
     * filter for a value at its neutral position, which is 6 for exposure and temperature and 0
     * for the rest. Fields without an initialiser default to 0.
     */
    public int kindEdit = 0, contrast = 0, exposure = 6, highlight = 0, shadow, sharpen, temperature = 6, type, vignette;

    public boolean mShowLoader = true;
    /**
     * Asset path of the selected effect thumbnail; gpuEffect adds no lookup filter for a path
     * containing thumb_effect_00001, so this start value means no effect.
     */
    public String filter = "thumb_effect_00001";
    int textCount = 0;
    /**
     * Values last confirmed in adjust mode; cancelling with back or with any other menu item
     * copies them into the live fields and re-renders. They start at the same neutral values as
     * the live fields.
     */
    private int precontrast = 0, preexposure = 6, prehighlight = 0, preshadow = 0, presharpen = 0, pretemperature = 6, prevignette = 0;
    Bitmap bmImg;

    /**
     * stickerCount and textCount count the image and text stickers added so far, so each one
     * equals the list index the next new sticker gets; the add code relies on this to find the
     * sticker it has just appended.
     */
    int stickerCount = 0;
    /**
     * who_is_on is set to 1 when an image sticker is added or selected and to 3 for a text
     * sticker. currant_png__sticker_Activeis and currant_textActiveis hold the selected sticker's
     * list index.
     */
    int who_is_on = 0;
    int currant_png__sticker_Activeis = 0;
    /**
     * The opacity lists gain one 255f entry for each image or text sticker added, in the same
     * order as the sticker lists.
     */
    ArrayList<Float> text_opacity_list = new ArrayList<>();
    ArrayList<StickerimageView> Real_png_sticker_list = new ArrayList<>();
    ArrayList<StickerimageView> Sticker_list = new ArrayList<>();
    ArrayList<StickerTextView> Text_Sticker_list = new ArrayList<>();
    ArrayList<Float> sticker_opacity_list = new ArrayList<>();
    private String m_Text = "";
    /**
     * Filled by loadFont; FontAdapter shows the typefaces in this order and reports the chosen
     * position as an index into this list.
     */
    ArrayList<Typeface> fontlist = new ArrayList<>();

    int currant_textActiveis = 0;
    private final String TAG = LaunchActivity.class.getSimpleName();
    AlertDialog.Builder builder;
    private String[] listFonts, listfont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call stays
        // ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_edit);
        // context must be set before setupViews, because setupAppBar loads the close icon through
        // it; bind must run before any listener or layout code below touches the views.
        context = this;
        intent = getIntent();
        setupViews(intent);
        bind();
        loadFont();
        showBanner();
        isNext = false;
        // One interstitial object is shared by the blood and text tools; each click installs a
        // fresh listener on it and loads it again.
        interstitialAd = new InterstitialAd(context, getString(R.string.fb_interstitial));

        // Shown while an interstitial loads; the ad listeners dismiss it when the ad closes or
        // fails.
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading Ads.......");

        widthScreen = DisplayUtil.getDisplayWidthPixels(context);

        // Loads the photo from the intent's data path within a 1440 by 1440 bound; an IOException
        // is only printed, and bmmain keeps the value it had.
        try {
            bmmain = BitmapLoader.load(context, new int[]{1440, 1440}, new File(intent.getData().getPath()).getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // mutate gives this drawable its own state, so the tint set next does not change other
        // drawables loaded from the same resource.
        menuItemCropIconDone = ContextCompat.getDrawable(context, R.drawable.done);
        menuItemCropIconDone.mutate();
        menuItemCropIconDone.setColorFilter(mToolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);

        menuItemCropIconSave = getResources().getDrawable(R.drawable.ucrop_ic_save);
        menuItemCropIconSave.mutate();
        menuItemCropIconSave.setColorFilter(mToolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);

        // rlback is a screen-wide square placed under the toolbar; a portrait photo also gets a
        // small top margin.
        layoutParams = new RelativeLayout.LayoutParams(widthScreen, widthScreen);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
        if (bmmain.getHeight() > bmmain.getWidth()) {
            layoutParams.setMargins(0, DisplayUtil.dip2px(context, 10), 0, 0);
        }
        rlback.setLayoutParams(layoutParams);

        // Landscape: rlphoto takes the full screen width and a proportional height, and bmmain is
        // resized to the same size so that bitmap pixels match view coordinates for the blur touch
        // code. With widthScreen 1080 and a 1440 by 1080 bitmap, both become 1080 by 810. The
        // arguments are computed from the old bmmain before it is replaced.
        if (bmmain.getWidth() > bmmain.getHeight()) {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(widthScreen, widthScreen * bmmain.getHeight() / bmmain.getWidth());
            layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlphoto.setLayoutParams(layoutParams1);
            bmmain = BitmapProcessing.resizeBitmap(bmmain, widthScreen, widthScreen * bmmain.getHeight() / bmmain.getWidth());
        } else {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(widthScreen * bmmain.getWidth() / bmmain.getHeight(), widthScreen);
            layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlphoto.setLayoutParams(layoutParams1);
            bmmain = BitmapProcessing.resizeBitmap(bmmain, widthScreen * bmmain.getWidth() / bmmain.getHeight(), widthScreen);
        }
        gpuview.setImage(bmmain);
        // The mask is loaded within 300 by 300, then scaled to a square two fifths of the screen
        // wide, 432 pixels on a screen 1080 wide; half that size is what refreshImageView
        // subtracts to centre it on a touch.
        bmmask = BitmapLoader.loadFromResource(context, new int[]{300, 300}, R.drawable.mask);
        bmmask = BitmapProcessing.resizeBitmap(bmmask, widthScreen * 2 / 5, widthScreen * 2 / 5);
        // Set true so that the first touch in blur mode can start a BlurTask.
        blurFinished = true;

        rvselect.setHasFixedSize(true);
        rvselect.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        icframe.setOnClickListener(this);
        icadjust.setOnClickListener(this);
        iceffect.setOnClickListener(this);
        icface.setOnClickListener(this);
        icblood.setOnClickListener(this);
        ictext.setOnClickListener(this);
        icblur.setOnClickListener(this);

        ivchangetext.setOnClickListener(this);

        rlphoto.setOnClickListener(this);
        edtext.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf"));
        // Copies every edit into afltext at once; in mode 1 the menu action reads afltext, not
        // edtext.
        edtext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                afltext.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ivchangefont.setOnClickListener(this);
        ivchangecolor.setOnClickListener(this);
        ivalign.setOnClickListener(this);
        ivcircle.setOnClickListener(this);

        // Because it returns true, this listener receives every event of a gesture: the down, each
        // move and the up. Each one records the point and asks refreshImageView for a blur, which
        // starts only when no blur is running.
        ivblur.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                lastTouchedPositionX = (int) motionEvent.getX();
                lastTouchedPositionY = (int) motionEvent.getY();
                refreshImageView();
                return true;
            }
        });

        // Must come after bind and the widthScreen assignment, since it reads sbslider, rlslider
        // and widthScreen.
        loadPointforSlider();
        ivchangeexposure.setOnClickListener(this);
        ivchangecontrast.setOnClickListener(this);
        ivchangesharpen.setOnClickListener(this);
        ivchangehighlight.setOnClickListener(this);
        ivchangeshadow.setOnClickListener(this);
        ivchangetemperature.setOnClickListener(this);
        ivchangevignette.setOnClickListener(this);
        // Fills rvselect with effect thumbnails, so the main screen opens on the effect list.
        loadEffect();
    }

    /**
     * Starts a blur around the last touch, unless no touch is recorded (either coordinate is -1)
     * or a blur is still running. With a 432 pixel mask, a touch at (300, 200) becomes the corner
     * (84, -16), and the negative y is then clamped to 0.
     */
    public void refreshImageView() {
        if (lastTouchedPositionX != -1 && lastTouchedPositionY != -1 && blurFinished) {
            // Shift the touch point to the mask's top-left corner, kept inside the photo
            lastTouchedPositionX = lastTouchedPositionX - (bmmask.getWidth() / 2);
            lastTouchedPositionY = lastTouchedPositionY - (bmmask.getHeight() / 2);
            if (lastTouchedPositionX < 0) {
                lastTouchedPositionX = 0;
            }
            if (lastTouchedPositionY < 0) {
                lastTouchedPositionY = 0;
            }
            // A corner past the photo's right or bottom edge is moved to 10 pixels inside that
            // edge; a corner between the edge minus the mask size and the edge is left as it is.
            if (lastTouchedPositionX > bmmain.getWidth()) {
                lastTouchedPositionX = bmmain.getWidth() - 10;
            }
            if (lastTouchedPositionY > bmmain.getHeight()) {
                lastTouchedPositionY = bmmain.getHeight() - 10;
            }
            // The task copies the coordinates when it is built, so later touches cannot change a
            // blur that is already running.
            new BlurTask(lastTouchedPositionX, lastTouchedPositionY).execute();
        }
    }

    /**
     * Cycles afltext's alignment through the Integer tag set in bind: 1 (centre) goes to 2 (left),
     * 2 goes to 3 (right), and 3 goes back to 1, each with its matching icon. The tag is compared
     * with equals on boxed Integers, so a tag of any other value or type matches no branch and
     * nothing changes.
     */
    public void setAlignText() {
        if (ivalign.getTag().equals(1)) {
            afltext.setGravity(Gravity.LEFT);
            ivalign.setImageResource(R.drawable.icalignleft);
            ivalign.setTag(2);
        } else if (ivalign.getTag().equals(2)) {
            afltext.setGravity(Gravity.RIGHT);
            ivalign.setImageResource(R.drawable.icalignright);
            ivalign.setTag(3);
        } else if (ivalign.getTag().equals(3)) {
            afltext.setGravity(Gravity.CENTER);
            ivalign.setImageResource(R.drawable.iccentertextalignment);
            ivalign.setTag(1);
        }
    }

    /**
     * Toggles a white shadow on afltext using ivcircle's tag: tag 0 turns on a shadow of radius
     * 1.6 offset 4 pixels right and down, and tag 1 sets the radius to 0, which removes the shadow
     * layer.
     */
    public void setCircleText() {
        if (ivcircle.getTag().equals(0)) {
            ivcircle.setImageResource(R.drawable.iccirclepressed);
            ivcircle.setTag(1);
            afltext.setShadowLayer(1.6F, 4, 4, Color.WHITE);
        } else if (ivcircle.getTag().equals(1)) {
            ivcircle.setTag(0);
            ivcircle.setImageResource(R.drawable.iccircle);
            afltext.setShadowLayer(0, 0, 0, Color.WHITE);
        }
    }

    /**
     * Sets up the 13-step adjustment slider: a thumb resized to a wthumb square, with marks a
     * third of the thumb's size laid out below it. With wthumb 90 and widthScreen 1080, the marks
     * are 30 pixels square at top margin 120; the first left edge is at 75 and each next one 75
     * further on. Their centres therefore run from 90 to 990, that is from wthumb to widthScreen
     * minus wthumb.
     */
    private void loadPointforSlider() {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slidersmall);
            wthumb = DisplayUtil.dip2px(context, 30);
            sbslider.setThumb(new BitmapDrawable(getResources(), BitmapProcessing.resizeBitmap(bitmap, wthumb, wthumb)));
            int hpoint = wthumb / 3;
            int vpoint = wthumb + hpoint;
            center = widthScreen / 2;
            dis = (widthScreen - wthumb * 2) / 12;
            int l = wthumb - (hpoint / 2);
            // Draw the 13 step marks of the slider
            for (int i = 0; i < 13; i++) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(hpoint, hpoint);
                lp.setMargins(l, vpoint, 0, 0);
                ImageView img = new ImageView(this);
                img.setLayoutParams(lp);
                img.setImageBitmap(bitmap);
                rlslider.addView(img);
                l += dis;
            }
            // The marks were added after the seek bar, so it is brought in front of them to stay
            // visible and keep receiving touches.
            sbslider.bringToFront();
            sbslider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Only user drags update the label; setTextSlider's own setProgress call
                    // arrives here with the flag false, so it does not call itself again.
                    if (b) {
                        setTextSlider(i);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The chosen value is stored and the filters are rebuilt only when the finger
                    // lifts, so gpuEffect runs once per drag instead of at every step.
                    if (type == 1) {
                        exposure = seekBar.getProgress();
                    } else if (type == 2) {
                        contrast = seekBar.getProgress();
                    } else if (type == 3) {
                        sharpen = seekBar.getProgress();
                    } else if (type == 4) {
                        highlight = seekBar.getProgress();
                    } else if (type == 5) {
                        shadow = seekBar.getProgress();
                    } else if (type == 6) {
                        temperature = seekBar.getProgress();
                    } else if (type == 7) {
                        vignette = seekBar.getProgress();
                    }
                    setTextSlider(seekBar.getProgress());
                    gpuEffect();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the toolbar colours and title from intent extras, falling back to colour resources
     * and, for a null or empty title, to the editphoto string; mToolBarHeight becomes 50 dp in
     * pixels.
     */
    private void setupViews(@NonNull Intent intent) {
        mToolBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        mToolbarColor = intent.getIntExtra("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar));
        mToolbarWidgetColor = intent.getIntExtra("com.yalantis.ucrop.UcropToolbarWidgetColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget));
        mToolbarTitle = intent.getStringExtra("com.yalantis.ucrop.UcropToolbarTitleText");

        mToolbarTitle = !TextUtils.isEmpty(mToolbarTitle) ? mToolbarTitle : getResources().getString(R.string.editphoto);
        setupAppBar();
    }

    /**
     * Styles the toolbar in the widget colour and shows the title in the custom toolbarTitle view,
     * which is why the action bar's own title is switched off.
     */
    private void setupAppBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setBackgroundColor(mToolbarColor);
        toolbar.setTitleTextColor(mToolbarWidgetColor);

        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTextColor(mToolbarWidgetColor);
        toolbarTitle.setText(mToolbarTitle);
        toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), utill.FONT_MAIN));

        Drawable drawableClose = ContextCompat.getDrawable(context, R.drawable.ucrop_ic_cross);
        drawableClose = drawableClose.mutate();
        drawableClose.setColorFilter(mToolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(drawableClose);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // With mShowLoader false, onPrepareOptionsMenu shows the save item and hides the loader.
        mShowLoader = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icframe:
                loadFrame();
                break;
            // Enters adjust mode (kindEdit 3) on exposure: llcontrol and rvselect hide, llchange
            // and the slider show, and the tool icons stay disabled until the mode ends.
            // menuItemCrop is set in onCreateOptionsMenu, which must have run before this.
            case R.id.icadjust:
                rl_sticker_grid_container.setVisibility(View.GONE);
                kindEdit = 3;
                type = 1;
                setTextSlider(exposure);
                setChange();
                llcontrol.setVisibility(View.GONE);
                rvselect.setVisibility(View.GONE);
                llchange.setVisibility(View.VISIBLE);
                rlslider.setVisibility(View.VISIBLE);
                menuItemCrop.setIcon(menuItemCropIconDone);
                clickable(false);
                break;
            case R.id.iceffect:
                rl_sticker_grid_container.setVisibility(View.GONE);
                // type is reset so that no adjustment is targeted while the user browses effects.
                type = 0;
                toolbarTitle.setText(getResources().getString(R.string.effects));
                loadEffect();
                break;
            case R.id.icface:
                toolbarTitle.setText(getResources().getString(R.string.stickers));
                // Opens the sticker grid with the drawables listed in the snaps array.
                TypedArray stickers = getResources().obtainTypedArray(R.array.snaps);
                rl_sticker_grid_container.setVisibility(View.VISIBLE);
                setstickershere(stickers);
                break;

            case R.id.icblood:
                // insert Display Interstitial
                dialog.show();
                // The same ad object is reused, so each click replaces the listener. Blood runs
                // after the ad is dismissed or after a load error, so the grid opens whether or
                // not an ad appears.
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Blood();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Toast.makeText(EditActivity.this.context, "Interstitial ad failed to load:" + adError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Blood();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        // Show the ad
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }


                });
                // Loading starts only after the listener is set, so no callback is missed.
                interstitialAd.loadAd();
                // insert Display Interstitial

                break;
            case R.id.ictext:
                // insert Display Interstitial
                dialog.show();
                // Same flow as the blood tool, but it ends in loadTextTools instead of Blood.
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        loadTextTools();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Toast.makeText(EditActivity.this.context, "Interstitial ad failed to load:" + adError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        loadTextTools();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        // Interstitial ad is loaded and ready to be displayed
                        // Show the ad
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }

                });
                interstitialAd.loadAd();
                // insert Display Interstitial

                break;

            case R.id.icblur:
                rl_sticker_grid_container.setVisibility(View.GONE);
                kindEdit = 2;
                toolbarTitle.setText(getResources().getString(R.string.blurphoto));
                // ivblur gets rlphoto's current size and its offset from the utill helpers, so a
                // touch at (x, y) on ivblur lands on the same pixel of bmmain, which onCreate
                // scaled to rlphoto's size.
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(rlphoto.getWidth(), rlphoto.getHeight());
                layoutParams2.setMargins(utill.getRelativeLeft(rlphoto), utill.getRelativeTop(rlphoto), 0, 0);
                ivblur.setLayoutParams(layoutParams2);
                rlblur.setVisibility(View.VISIBLE);
                ivblur.setVisibility(View.VISIBLE);
                ivblur.setImageBitmap(bmmain);
                // Tool icons and the photo container stay disabled until the menu action or the
                // back key leaves blur mode.
                clickable(false);
                menuItemCrop.setIcon(menuItemCropIconDone);
                break;

            // Each adjustment icon retargets the slider: type changes, the slider and label jump
            // to that value's stored position, and the title names the value. No filter is rebuilt
            // until a drag ends.
            case R.id.ivchangeexposure:
                type = 1;
                setTextSlider(exposure);
                setChange();
                break;
            case R.id.ivchangecontrast:
                type = 2;
                setTextSlider(contrast);
                setChange();
                break;
            case R.id.ivchangesharpen:
                type = 3;
                setTextSlider(sharpen);
                setChange();
                break;
            case R.id.ivchangehighlight:
                type = 4;
                setTextSlider(highlight);
                setChange();
                break;
            case R.id.ivchangeshadow:
                type = 5;
                setTextSlider(shadow);
                setChange();
                break;
            case R.id.ivchangetemperature:
                type = 6;
                setTextSlider(temperature);
                setChange();
                break;
            case R.id.ivchangevignette:
                type = 7;
                setTextSlider(vignette);
                setChange();
                break;

            case R.id.ivalign:
                setAlignText();
                break;
            case R.id.ivcircle:
                setCircleText();
                break;

            case R.id.rlphoto:
                // Hide the controls of every sticker
                for (int i = 0; i < Sticker_list.size(); i++) {
                    Sticker_list.get(i).setControlsVisibility(false);
                }
                for (int i = 0; i < Text_Sticker_list.size(); i++) {
                    Text_Sticker_list.get(i).setControlsVisibility(false);
                }
                for (int i = 0; i < Real_png_sticker_list.size(); i++) {
                    Real_png_sticker_list.get(i).setControlsVisibility(false);
                }
                // Tapping the photo also brings the effect list back into rvselect.
                loadEffect();
                break;

        }
    }

    /**
     * Opens the sticker grid with the bloods array; a picked item is added like any other image
     * sticker.
     */
    private void Blood() {
        toolbarTitle.setText(getResources().getString(R.string.blood));
        TypedArray blood = getResources().obtainTypedArray(R.array.bloods);
        rl_sticker_grid_container.setVisibility(View.VISIBLE);
        setstickershere(blood);

    }

    /**
     * Replaces rvselect's content with the text tools. BACK restores the effect list, TEXT asks
     * for a new text sticker, and COLOR and STYLE change the selected text sticker.
     */
    private void loadTextTools() {
        rl_sticker_grid_container.setVisibility(View.GONE);

        MyAdapter adapter = new MyAdapter(new MyAdapter.OnItemSelected() {
            @Override
            public void onToolSelected(Tool tool) {

                switch (tool) {
                    case BACK:
                        loadEffect();
                        break;
                    case TEXT:
                        // Ok turns the typed text into a StickerTextView added to rlphoto; Cancel
                        // only dismisses the dialog.
                        builder = new AlertDialog.Builder(context);
                        builder.setTitle("Your Text");

// Set up the input
                        final EditText input = new EditText(context);
// Specify the type of input expected;
                        input.setInputType(InputType.TYPE_CLASS_TEXT);
                        builder.setView(input);

// Set up the buttons
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                m_Text = input.getText().toString();
                                StickerTextView text = new StickerTextView(context);

                                // capitalize rewrites each run of letters, so typing hello WORLD
                                // shows Hello World.
                                text.setText(capitalize(m_Text));

                                Text_Sticker_list.add(text);
                                // textCount equals the new sticker's index as long as every
                                // addition also increments it, which both this path and addText
                                // do.
                                add_tv_Stickerview(Text_Sticker_list.get(textCount));

                                // Listeners are set for the entries from index 1 before
                                // performClick selects the new sticker, and for every entry after
                                // the count is incremented; each listener carries its own index.
                                for (int i = 1; i < Text_Sticker_list.size(); i++) {
                                    Text_Sticker_list.get(i).setOnClickListener(getOnClickSelectText(Text_Sticker_list.get(i), i));
                                }
                                Text_Sticker_list.get(textCount).performClick();

                                textCount++;
                                for (int i = 0; i < Text_Sticker_list.size(); i++) {
                                    Text_Sticker_list.get(i).setOnClickListener(getOnClickSelectText(Text_Sticker_list.get(i), i));
                                }
                                // One full-opacity entry per text sticker keeps text_opacity_list
                                // aligned with Text_Sticker_list.
                                text_opacity_list.add(255f);
                                who_is_on = 3;


                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.show();

                        break;
                    case COLOR:
                        // A palette of twenty colours in five columns of round buttons; a pick
                        // recolours the selected text sticker and does nothing when no text
                        // sticker exists.
                        ColorPicker colorPicker = new ColorPicker(EditActivity.this.context);
                        ArrayList<String> colors = new ArrayList<>();
                        colors.add("#D50000");
                        colors.add("#C51162");
                        colors.add("#AA00FF");
                        colors.add("#304FFE");
                        colors.add("#2962FF");
                        colors.add("#0091EA");
                        colors.add("#00B8D4");
                        colors.add("#00BFA5");
                        colors.add("#00C853");
                        colors.add("#64DD17");
                        colors.add("#AEEA00");
                        colors.add("#FFD600");
                        colors.add("#FFAB00");
                        colors.add("#FF6D00");
                        colors.add("#DD2600");
                        colors.add("#3E2723");
                        colors.add("#ffffff");
                        colors.add("#263238");
                        colors.add("#000000");
                        colors.add("#FF1493");
                        colorPicker
                                .setDefaultColorButton(Color.parseColor("#f84c44"))
                                .setColors(colors)
                                .setColumns(5)
                                .setRoundColorButton(true)
                                .setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                                    @Override
                                    public void onChooseColor(int position, int color) {
                                        if (Text_Sticker_list.size() > 0) {
                                            Text_Sticker_list.get(currant_textActiveis).setmyTextColor(color);
                                        }
                                        Log.d("position", "" + position);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }).show();
                        break;
                    case STYLE:
                        // Shows fontlist in rvselect; the chosen index selects the same position
                        // in fontlist for the current text sticker, if one exists. Choosing BACK
                        // brings back the effect list.
                        FontAdapter adapter1 = new FontAdapter(EditActivity.this.context, fontlist, new FontAdapter.CurrentCollageIndexChangedListener() {
                            @Override
                            public void onIndexChanged(int newIndex) {

                                if (Text_Sticker_list.size() > 0) {

                                    Text_Sticker_list.get(currant_textActiveis).setmyTypeface(fontlist.get(newIndex));
                                }
                            }
                        });
                        EditActivity.this.rvselect.setAdapter(adapter1);
                        break;
                }
            }
        });
        rvselect.setAdapter(adapter);

    }

    /**
     * Lists assets/effects, keeps the names containing thumb_ and prefixes them with effects/. On
     * an IOException the trace is printed and listItem keeps its previous value, which is then
     * filtered again.
     */
    private void loadEffect() {
        try {
            listItem = context.getAssets().list("effects");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (listItem != null) {
            List<String> list = new ArrayList<>();
            for (String item : listItem) {
                if (item.contains("thumb_")) {
                    list.add("effects/" + item);
                }
            }
            listItem = list.toArray(new String[list.size()]);
            // EffectAdapter needs rvselect's height, which is known only after layout, so the
            // adapter is built in a layout callback. The listener removes itself on its first
            // call, so it runs once per loadEffect; below API 16 the older removal method is used
            // because the newer one does not exist there. requestLayout then asks for the pass
            // that fires it.
            rvselect.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        rvselect.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        rvselect.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    effectAdapter = new EffectAdapter(context, listItem, rvselect.getHeight());
                    rvselect.setAdapter(effectAdapter);
                    effectAdapter.setOnItemClickListener(new EffectAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, String i) {
                            // Effect picks apply only while the text, blur and adjust panels are
                            // hidden, and only for names containing thumb_effect_; the path is
                            // stored in filter and gpuEffect rebuilds the filter group.
                            if (rltext.getVisibility() == View.GONE && rlblur.getVisibility() == View.GONE && llchange.getVisibility() == View.GONE && i.contains("thumb_effect_")) {
                                filter = i;
                                gpuEffect();
                            }
                        }
                    });
                }
            });
            rvselect.requestLayout();
        }
    }

    private void setstickershere(TypedArray stickers) {
        // Creating the ability for the adding of a sticker.
        for (int i = 0; i < Sticker_list.size(); i++) {
            Sticker_list.get(i).setControlsVisibility(false);
        }
        for (int i = 0; i < Text_Sticker_list.size(); i++) {
            Text_Sticker_list.get(i).setControlsVisibility(false);
        }

        // The grid's adapter is replaced only when the array has entries; with an empty array the
        // grid keeps its previous adapter.
        if (stickers.length() > 0) {
            mygridView.setAdapter(new StikAdpter(context, stickers));
        }
        // On a pick, the array's resource ids are read (-1 for an entry that is not a resource),
        // and the id at the picked position becomes a new StickerimageView appended to
        // Real_png_sticker_list. The sticker is added to rlphoto, every image sticker gets a
        // listener with its own index, and performClick selects the new one before the grid
        // closes.
        mygridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < stickers.length(); i++) {
                    list.add(stickers.getResourceId(i, -1));
                }
                StickerimageView img = new StickerimageView(context);
                img.setImageResource(list.get(position));
                Real_png_sticker_list.add(img);

                sticker_opacity_list.add(255f);
                who_is_on = 1;
                for (int i = 0; i < Sticker_list.size(); i++) {
                    Sticker_list.get(i).setControlsVisibility(false);
                }
                for (int i = 0; i < Text_Sticker_list.size(); i++) {
                    Text_Sticker_list.get(i).setControlsVisibility(false);
                }


                // stickerCount is the new sticker's index here, since every addition increments it
                // straight afterwards.
                addStickerview(Real_png_sticker_list.get(stickerCount));
                for (int i = 0; i < Real_png_sticker_list.size(); i++) {
                    Real_png_sticker_list.get(i).setOnClickListener(getOnClickSelectSticker(Real_png_sticker_list.get(i), i));
                }
                Real_png_sticker_list.get(stickerCount).performClick();
                stickerCount++;
                rl_sticker_grid_container.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Builds the select handler for the image sticker at index k. It hides every image sticker's
     * controls and records k as active. It then removes and re-adds the view, which makes it
     * rlphoto's last child so it draws above the others. Finally only its controls show, and the
     * controls of every text sticker and Sticker_list entry are hidden.
     */
    private View.OnClickListener getOnClickSelectSticker(final StickerimageView imageview, final int k) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                for (int i = 0; i < Real_png_sticker_list.size(); i++) {
                    Real_png_sticker_list.get(i).setControlsVisibility(false);
                }
                currant_png__sticker_Activeis = k;
                // Writes the same view back into its slot, so the list entry and the re-added view
                // stay the same object.
                Real_png_sticker_list.set(k, imageview);
                rlphoto.removeView(imageview);
                addStickerview(Real_png_sticker_list.get(k));
                Real_png_sticker_list.get(k).setControlsVisibility(true);
                who_is_on = 1;
                for (int i = 0; i < Sticker_list.size(); i++) {
                    Sticker_list.get(i).setControlsVisibility(false);
                }
                for (int i = 0; i < Text_Sticker_list.size(); i++) {
                    Text_Sticker_list.get(i).setControlsVisibility(false);
                }
            }

        };
    }

    private void addStickerview(StickerimageView image) {
        rlphoto.addView(image);

    }

    /**
     * Shows frame thumbnails from assets/frames in rvselect. A pick loads the full frame, found at
     * the same path with thumb_ removed and bounded by 1440 by 1440, into ivframe; for example
     * frames/thumb_frame_00002.png loads frames/frame_00002.png. A name containing frame_00000
     * clears the frame, and picks are ignored while the text, blur or adjust panel shows.
     */
    public void loadFrame() {
        try {
            listItem = context.getAssets().list("frames");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (listItem != null) {
            List<String> list = new ArrayList<>();
            for (String item : listItem) {
                if (item.contains("thumb_")) {
                    list.add("frames/" + item);
                }
            }
            listItem = list.toArray(new String[list.size()]);
            galleryAdapter = new GalleryAdapter(context, listItem);
            rvselect.setAdapter(galleryAdapter);
            galleryAdapter.setOnItemClickListener(new GalleryAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String i) {
                    if (rltext.getVisibility() == View.GONE && rlblur.getVisibility() == View.GONE && llchange.getVisibility() == View.GONE && i.contains("frame_")) {
                        if (i.contains("frame_00000")) {
                            ivframe.setImageBitmap(null);
                        } else {
                            ivframe.setImageBitmap(BitmapLoader.loadFromAsset(context, new int[]{1440, 1440}, i.replace("thumb_", "")));
                        }
                    }
                }
            });
        }
    }

    /**
     * Moves the slider to i and places a label above the thumb. Exposure and temperature show i -
     * 6, so the middle mark reads 0; the others show i. The label's left margin is center - wthumb
     * + dis * (i - 6): with center 540, wthumb 90 and dis 75, i = 6 gives 450, i = 12 gives 900
     * and i = 0 gives 0. With type 0 the text stays unchanged but the label still moves.
     */
    public void setTextSlider(int i) {
        try {
            sbslider.setProgress(i);
            if (type == 1) {
                tvslider.setText(String.valueOf(i - 6));
            } else if (type == 2) {
                tvslider.setText(String.valueOf(i));
            } else if (type == 3) {
                tvslider.setText(String.valueOf(i));
            } else if (type == 4) {
                tvslider.setText(String.valueOf(i));
            } else if (type == 5) {
                tvslider.setText(String.valueOf(i));
            } else if (type == 6) {
                tvslider.setText(String.valueOf(i - 6));
            } else if (type == 7) {
                tvslider.setText(String.valueOf(i));
            }
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) tvslider.getLayoutParams();
            lp2.setMargins(center - wthumb + dis * (i - 6), DisplayUtil.dip2px(context, 5), 0, 0);
            tvslider.setLayoutParams(lp2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the toolbar title for the current type; type 0 leaves the title as it is, and any error
     * is ignored.
     */
    public void setChange() {
        try {
            if (type == 1) {
                toolbarTitle.setText(getResources().getString(R.string.editexposure));
            } else if (type == 2) {
                toolbarTitle.setText(getResources().getString(R.string.editcontrast));
            } else if (type == 3) {
                toolbarTitle.setText(getResources().getString(R.string.editsharpen));
            } else if (type == 4) {
                toolbarTitle.setText(getResources().getString(R.string.edithightlightsave));
            } else if (type == 5) {
                toolbarTitle.setText(getResources().getString(R.string.editshadowsave));
            } else if (type == 6) {
                toolbarTitle.setText(getResources().getString(R.string.edittemperature));
            } else if (type == 7) {
                toolbarTitle.setText(getResources().getString(R.string.editvignette));
            }
        } catch (Exception | OutOfMemoryError ignored) {

        }
    }

    /**
     * Rebuilds the whole filter stack from the stored values on each call, adding a filter only
     * for values off their neutral point. The order is fixed: gamma, contrast, sharpen, highlight
     * and shadow, white balance, vignette, lookup. Any exception is swallowed, which leaves the
     * view's previous filter in place.
     */
    public void gpuEffect() {
        try {
            boolean isEdited = false;
            GPUImageFilterGroup group = new GPUImageFilterGroup();
            if (exposure != 6) {
                isEdited = true;
                // Exposure 6 is neutral; the gamma is 2 - (1 + 0.1 * (exposure - 6)), so exposure
                // 9 gives 0.7 and exposure 3 gives 1.3.
                float temp = 1.0f + 0.1f * (exposure - 6);
                temp = 2.0f - temp;
                GPUImageGammaFilter filter = new GPUImageGammaFilter();
                filter.setGamma(temp);
                group.addFilter(filter);
            }
            if (contrast != 0) {
                isEdited = true;
                // Contrast 5 gives a factor of 1.0 + 0.5 = 1.5.
                float temp = 1.0f + 0.1f * contrast;
                GPUImageContrastFilter filter = new GPUImageContrastFilter();
                filter.setContrast(temp);
                group.addFilter(filter);
            }
            if (sharpen != 0) {
                isEdited = true;
                // Sharpen 4 gives a sharpness of 0.4.
                float temp = 0.1f * sharpen;
                GPUImageSharpenFilter filter = new GPUImageSharpenFilter();
                filter.setSharpness(temp);
                group.addFilter(filter);
            }
            if (highlight != 0 || shadow != 0) {
                isEdited = true;
                // One filter carries both values: highlight 5 gives 1 - 0.4 = 0.6 and shadow 5
                // gives 0.4, while the one left at 0 stays at its neutral result of 1 or 0.
                float temph = 1.0f - (highlight * 0.08f);
                float temps = shadow * 0.08f;
                GPUImageHighlightShadowFilter filter = new GPUImageHighlightShadowFilter();
                filter.setHighlights(temph);
                filter.setShadows(temps);
                group.addFilter(filter);
            }
            if (temperature != 6) {
                isEdited = true;
                // Each step above 6 adds 400 to 5000 and each step below 6 subtracts 200, so
                // temperature 9 gives 6200, 3 gives 4400, 12 gives 7400 and 0 gives 3800.
                int baseTemp = 400;
                if (temperature < 6) {
                    baseTemp = 200;
                }
                float temp = 5000.0f;
                temp = temp + (temperature - 6) * baseTemp;
                GPUImageWhiteBalanceFilter filter = new GPUImageWhiteBalanceFilter();
                filter.setTemperature(temp);
                group.addFilter(filter);
            }
            if (vignette != 0) {
                isEdited = true;
                PointF center = new PointF();
                center.x = 0.5f;
                center.y = 0.5f;
                // Black vignette centred on the image, starting at 0.3 and ending at 1 - 0.01 *
                // vignette, so vignette 10 ends at 0.9.
                group.addFilter(new GPUImageVignetteFilter(center, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 1.0f - 0.01f * vignette));
            }
            // The block-scoped locals named filter above have ended, so filter here is the field.
            // Its path loses thumb_ and has jpg replaced by png to name the lookup image, so
            // effects/thumb_effect_00003.jpg loads effects/effect_00003.png within 512 by 512.
            if (!filter.contains("thumb_effect_00001")) {
                isEdited = true;
                GPUImageLookupFilter filter1 = new GPUImageLookupFilter();
                filter1.setBitmap(BitmapLoader.loadFromAsset(context, new int[]{512, 512}, filter.replace("thumb_", "").replace("jpg", "png")));
                group.addFilter(filter1);
            }
            if (isEdited) {
                gpuview.setFilter(group);
                gpuview.requestRender();
            } else {
                // With nothing edited, NoneFilter replaces the previous group, so the plain photo
                // shows again.
                gpuview.setFilter(new NoneFilter());
                gpuview.requestRender();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Enables or disables the seven tool icons together with the photo container, so no other tool
     * or tap can start while a mode is open.
     */
    public void clickable(boolean isActive) {
        icframe.setClickable(isActive);
        iceffect.setClickable(isActive);
        icface.setClickable(isActive);
        ictext.setClickable(isActive);
        icblood.setClickable(isActive);
        icblur.setClickable(isActive);
        icadjust.setClickable(isActive);
        rlphoto.setClickable(isActive);
    }

    /**
     * Inflates the menu, tints the loader icon and starts its animation by casting it to
     * Animatable. menuItemCrop is kept so that other methods can swap its icon between save and
     * done. A tint failure is logged and the animation still starts.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ucrop_menu_activity, menu);
        final MenuItem menuItemLoader = menu.findItem(R.id.menu_loader);
        Drawable menuItemLoaderIcon = menuItemLoader.getIcon();
        if (menuItemLoaderIcon != null) {
            try {
                menuItemLoaderIcon.mutate();
                menuItemLoaderIcon.setColorFilter(mToolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
                menuItemLoader.setIcon(menuItemLoaderIcon);
            } catch (IllegalStateException e) {
                Log.i("Photos to Collage", e.getMessage());
            }
            ((Animatable) menuItemLoader.getIcon()).start();
        }
        menuItemCrop = menu.findItem(R.id.menu_crop);
        menuItemCrop.setIcon(menuItemCropIconSave);
        return true;
    }

    /**
     * Shows exactly one of the two items, chosen by mShowLoader; supportInvalidateOptionsMenu
     * calls lead back here.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_crop).setVisible(!mShowLoader);
        menu.findItem(R.id.menu_loader).setVisible(mShowLoader);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Routes by kindEdit: menu_crop confirms the current mode and other items, such as the
     * toolbar's home, cancel it. In mode 0 these same items save or finish the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (kindEdit == 0) {
            if (item.getItemId() == R.id.menu_crop) {
                isNext = true;
                clickSave();
            } else if (item.getItemId() == android.R.id.home) {
                isNext = false;
                finish();
            }
        } else if (kindEdit == 1) {
            // In mode 1 every item closes the text panel; menu_crop also turns non-empty afltext
            // into a text sticker, but only when rlphoto has no StickerView child. The loop stops
            // at the first such child.
            if (item.getItemId() == R.id.menu_crop) {

                textsample = afltext.getText().toString();
                if (!textsample.equals("")) {
                    // Render the text view to a bitmap
                    afltext.setDrawingCacheEnabled(true);
                    afltext.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    Bitmap bitmap = Bitmap.createBitmap(afltext.getDrawingCache());
                    afltext.setDrawingCacheEnabled(false);
                    boolean hasSticker = false;
                    for (int i = 0; i < rlphoto.getChildCount(); i++) {
                        try {
                            if (rlphoto.getChildAt(i) instanceof StickerView) {
                                hasSticker = true;
                                break;
                            }
                        } catch (Exception e) {
                            Log.i("Photos to Collage", e.getMessage());
                        }
                    }
                    if (!hasSticker) {
                        addText(bitmap);
                    }
                }
            }
            // Returns to mode 0, restores the title and the icons, and hides the keyboard opened
            // for edtext.
            rltext.setVisibility(View.GONE);
            kindEdit = 0;
            toolbarTitle.setText(getResources().getString(R.string.editphoto));
            clickable(true);
            closeKeyboard();
        } else if (kindEdit == 2) {
            // Confirming blur replaces gpuview's image with bmblur; any other item leaves the
            // image unchanged.
            if (item.getItemId() == R.id.menu_crop) {
                gpuview.setImage(bmblur);
            }
            rlblur.setVisibility(View.GONE);
            ivblur.setVisibility(View.GONE);
            kindEdit = 0;
            toolbarTitle.setText(getResources().getString(R.string.editphoto));
            clickable(true);
        } else if (kindEdit == 3) {
            // Confirming stores the live values as the new fallback; any other item restores the
            // last confirmed values and re-renders.
            if (item.getItemId() == R.id.menu_crop) {
                preexposure = exposure;
                precontrast = contrast;
                prehighlight = highlight;
                presharpen = sharpen;
                preshadow = shadow;
                pretemperature = temperature;
                prevignette = vignette;

            } else {
                exposure = preexposure;
                contrast = precontrast;
                highlight = prehighlight;
                sharpen = presharpen;
                shadow = preshadow;
                temperature = pretemperature;
                vignette = prevignette;
                gpuEffect();
            }
            llcontrol.setVisibility(View.VISIBLE);
            rvselect.setVisibility(View.VISIBLE);
            llchange.setVisibility(View.GONE);
            rlslider.setVisibility(View.GONE);
            kindEdit = 0;
            type = 0;
            toolbarTitle.setText(getResources().getString(R.string.editphoto));
            clickable(true);
        }
        // Each branch leaves the menu action showing the save icon again.
        menuItemCrop.setIcon(menuItemCropIconSave);
        return super.onOptionsItemSelected(item);
    }


    /**
     * Back finishes the screen only from mode 0. In modes 1 to 3 it leaves the mode like a cancel
     * and returns false without calling super.onKeyDown, so the activity does not go back. Other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (kindEdit == 0) {
                isNext = false;
                finish();

            } else if (kindEdit == 1) {
                kindEdit = 0;
                rltext.setVisibility(View.GONE);
                toolbarTitle.setText(getResources().getString(R.string.editphoto));
                clickable(true);
                menuItemCrop.setIcon(menuItemCropIconSave);
                return false;

            } else if (kindEdit == 2) {
                kindEdit = 0;
                rlblur.setVisibility(View.GONE);
                ivblur.setVisibility(View.GONE);
                toolbarTitle.setText(getResources().getString(R.string.editphoto));
                clickable(true);
                menuItemCrop.setIcon(menuItemCropIconSave);
                return false;

            } else if (kindEdit == 3) {
                // Same rollback as cancelling from the menu: the last confirmed values return and
                // gpuEffect re-renders.
                exposure = preexposure;
                contrast = precontrast;
                highlight = prehighlight;
                sharpen = presharpen;
                shadow = preshadow;
                temperature = pretemperature;
                vignette = prevignette;
                gpuEffect();
                kindEdit = 0;
                type = 0;
                llcontrol.setVisibility(View.VISIBLE);
                rvselect.setVisibility(View.VISIBLE);
                llchange.setVisibility(View.GONE);
                rlslider.setVisibility(View.GONE);
                toolbarTitle.setText(getResources().getString(R.string.editphoto));
                clickable(true);
                menuItemCrop.setIcon(menuItemCropIconSave);
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Saves when the write-storage permission is held. Otherwise it requests the permission with
     * code 102, and onRequestPermissionsResult calls this method again once it is granted.
     */
    @SuppressLint("NewApi")
    private void clickSave() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale), 102);
        } else {
            new saveAndGo().execute();
        }
    }

    /**
     * doInBackground does nothing; savePhoto runs in onPostExecute, on the main thread, where
     * reading views' drawing caches is allowed. onPreExecute swaps the save item for the loader
     * until the save ends.
     */
    private class saveAndGo extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mShowLoader = true;
            supportInvalidateOptionsMenu();
        }

        @Override
        protected void onPostExecute(String s) {
            savePath = savePhoto();
            mShowLoader = false;
            supportInvalidateOptionsMenu();
            // An empty path is savePhoto's result when saving fails.
            if (savePath.equals("")) {
                Toast.makeText(context, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each instance blurs once, for the mask corner given to its constructor; blurFinished keeps
     * runs from overlapping.
     */
    class BlurTask extends AsyncTask<Void, Void, Bitmap> {
        private int maskPosX;
        private int maskPosY;

        public BlurTask(int maskPosX, int maskPosY) {
            this.maskPosX = maskPosX;
            this.maskPosY = maskPosY;
        }

        @Override
        public void onPreExecute() {
            blurFinished = false;
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // Blur the whole photo, then draw the sharp masked area back on top
            Bitmap bitmapMask = BitmapProcessing.applyMask(bmmain, bmmask, maskPosX, maskPosY);
            // Stack blur of the whole photo with radius 8; bmblur is replaced on each run and is
            // what blur mode commits.
            bmblur = NativeStackBlur.process(bmmain, 8);
            Canvas canvas = new Canvas(bmblur);
            canvas.drawBitmap(bitmapMask, maskPosX, maskPosY, new Paint());
            // The masked copy has already been drawn and is not needed again.
            bitmapMask.recycle();
            return bmblur;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread, so ivblur can be updated here; reopening the gate lets the
            // next touch start a new blur.
            ivblur.setImageBitmap(bitmap);
            blurFinished = true;
        }
    }

    /**
     * Makes a text sticker from afltext's current text with the same steps as the TEXT dialog:
     * capitalize the text, append it at index textCount, add it to rlphoto, set the listeners,
     * select it, then add its opacity entry.
     */
    private void addText(Bitmap bmText) {
        m_Text = afltext.getText().toString();
        StickerTextView text = new StickerTextView(context);
        text.setText(capitalize(m_Text));
        Text_Sticker_list.add(text);
        add_tv_Stickerview(Text_Sticker_list.get(textCount));

        for (int i = 1; i < Text_Sticker_list.size(); i++) {
            Text_Sticker_list.get(i).setOnClickListener(getOnClickSelectText(Text_Sticker_list.get(i), i));
        }
        Text_Sticker_list.get(textCount).performClick();

        textCount++;
        for (int i = 0; i < Text_Sticker_list.size(); i++) {
            Text_Sticker_list.get(i).setOnClickListener(getOnClickSelectText(Text_Sticker_list.get(i), i));
        }
        text_opacity_list.add(255f);
        who_is_on = 3;
    }

    /**
     * Select handler for the text sticker at index k, mirroring the image sticker one. It hides
     * every text sticker's controls and sets currant_textActiveis, so COLOR and STYLE act on this
     * sticker. It then re-adds the view so it draws on top, shows its controls, and hides the
     * controls of all image stickers.
     */
    View.OnClickListener getOnClickSelectText(final StickerTextView textview, final int k) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                for (int i = 0; i < Text_Sticker_list.size(); i++) {
                    Text_Sticker_list.get(i).setControlsVisibility(false);
                }
                currant_textActiveis = k;
                Text_Sticker_list.set(k, textview);
                rlphoto.removeView(textview);
                add_tv_Stickerview(Text_Sticker_list.get(k));
                Text_Sticker_list.get(k).setControlsVisibility(true);
                for (int i = 0; i < Sticker_list.size(); i++) {
                    Sticker_list.get(i).setControlsVisibility(false);
                }
                for (int i = 0; i < Real_png_sticker_list.size(); i++) {
                    Real_png_sticker_list.get(i).setControlsVisibility(false);
                }
                who_is_on = 3;
            }

        };
    }

    public void add_tv_Stickerview(StickerTextView textview) {
        rlphoto.addView(textview);
    }

    /**
     * Upper-cases the first letter of each run of ASCII letters and lower-cases the rest, leaving
     * other characters in place: hELLO wORLD 2x becomes Hello World 2X. The replacement holds only
     * letters, so appendReplacement's special handling of $ and backslash does not come into play.
     */
    private String capitalize(final String line) {
        StringBuffer stringBuffer = new StringBuffer();
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(line);
        while (matcher.find())
            matcher.appendReplacement(stringBuffer, matcher.group(1).toUpperCase()
                    + matcher.group(2).toLowerCase());

        return matcher.appendTail(stringBuffer).toString();

    }

    /**
     * Hides the soft keyboard for the focused view; it does nothing when no view has focus.
     */
    public void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (null != view) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Looks up every view the screen uses; it must run before any code touches those fields.
     */
    private void bind() {
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        rlphoto = (RelativeLayout) findViewById(R.id.rlphoto);
        gpuview = (GPUImageView) findViewById(R.id.gpuview);
        ivphoto = (ImageView) findViewById(R.id.ivphoto);
        rvselect = (RecyclerView) findViewById(R.id.rvselect);
        ivframe = (ImageView) findViewById(R.id.ivframe);
        icframe = (ImageView) findViewById(R.id.icframe);
        icadjust = (ImageView) findViewById(R.id.icadjust);
        llchange = (LinearLayout) findViewById(R.id.llchange);
        rlslider = (RelativeLayout) findViewById(R.id.rlslider);
        iceffect = (ImageView) findViewById(R.id.iceffect);
        icface = (ImageView) findViewById(R.id.icface);
        icblood = (ImageView) findViewById(R.id.icblood);
        ictext = (ImageView) findViewById(R.id.ictext);
        icblur = (ImageView) findViewById(R.id.icblur);
        rltext = (RelativeLayout) findViewById(R.id.rltext);
        rvtext = (RecyclerView) findViewById(R.id.rvtext);
        afltext = (AutofitTextView) findViewById(R.id.afltext);
        edtext = (EditText) findViewById(R.id.edtext);
        ivchangetext = (ImageView) findViewById(R.id.ivchangetext);
        ivchangefont = (ImageView) findViewById(R.id.ivchangefont);
        ivchangecolor = (ImageView) findViewById(R.id.ivchangecolor);
        ivalign = (ImageView) findViewById(R.id.ivalign);
        // These tags start the align cycle at centre (1) and the shadow toggle at off (0); without
        // them setAlignText and setCircleText match no branch.
        ivalign.setTag(1);
        ivcircle = (ImageView) findViewById(R.id.ivcircle);
        ivcircle.setTag(0);
        rlblur = (RelativeLayout) findViewById(R.id.rlblur);
        ivblur = (ImageView) findViewById(R.id.ivblur);
        ivchangeexposure = (ImageView) findViewById(R.id.ivchangeexposure);
        ivchangecontrast = (ImageView) findViewById(R.id.ivchangecontrast);
        ivchangesharpen = (ImageView) findViewById(R.id.ivchangesharpen);
        ivchangetemperature = (ImageView) findViewById(R.id.ivchangetemperature);
        ivchangehighlight = (ImageView) findViewById(R.id.ivchangehighlight);
        ivchangeshadow = (ImageView) findViewById(R.id.ivchangeshadow);
        ivchangevignette = (ImageView) findViewById(R.id.ivchangevignette);
        llcontrol = (LinearLayout) findViewById(R.id.llcontrol);
        llchange = (LinearLayout) findViewById(R.id.llchange);
        rlslider = (RelativeLayout) findViewById(R.id.rlslider);
        sbslider = (SeekBar) findViewById(R.id.sbslider);
        tvslider = (TextView) findViewById(R.id.tvslider);
        rl_sticker_grid_container = (RelativeLayout) findViewById(R.id.rl_sticker_grid_container);
        mygridView = (GridView) findViewById(R.id.mygridView);


    }

    /**
     * Fills fontlist with 68 typefaces from assets/fonts, and the order fixes the indices
     * FontAdapter returns. BEBAS.ttf is loaded at both index 4 and index 11.
     */
    private void loadFont() {

        Typeface font0 = Typeface.createFromAsset(getAssets(), "fonts/AlexBrush-Regular-OTF.otf");
        fontlist.add(font0);
        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/always forever.ttf");
        fontlist.add(font1);
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/AmaticSC-Regular.ttf");
        fontlist.add(font2);
        Typeface font3 = Typeface.createFromAsset(getAssets(), "fonts/Barrio-Regular.otf");
        fontlist.add(font3);
        Typeface font4 = Typeface.createFromAsset(getAssets(), "fonts/BEBAS.ttf");
        fontlist.add(font4);
        Typeface font5 = Typeface.createFromAsset(getAssets(), "fonts/BebasNeue Light.otf");
        fontlist.add(font5);
        Typeface font6 = Typeface.createFromAsset(getAssets(), "fonts/Blackout Sunrise.ttf");
        fontlist.add(font6);
        Typeface font7 = Typeface.createFromAsset(getAssets(), "fonts/Blackout Two AM.ttf");
        fontlist.add(font7);
        Typeface font8 = Typeface.createFromAsset(getAssets(), "fonts/Brain Flower.ttf");
        fontlist.add(font8);
        Typeface font9 = Typeface.createFromAsset(getAssets(), "fonts/Canter Bold Strips.otf");
        fontlist.add(font9);
        Typeface font10 = Typeface.createFromAsset(getAssets(), "fonts/Canter Bold 3D.otf");
        fontlist.add(font10);
        Typeface font11 = Typeface.createFromAsset(getAssets(), "fonts/BEBAS.ttf");
        fontlist.add(font11);
        Typeface font12 = Typeface.createFromAsset(getAssets(), "fonts/Canter Light.otf");
        fontlist.add(font12);
        Typeface font13 = Typeface.createFromAsset(getAssets(), "fonts/Chunkfive.otf");
        fontlist.add(font13);
        Typeface font14 = Typeface.createFromAsset(getAssets(), "fonts/Comfortaa-Bold.ttf");
        fontlist.add(font14);
        Typeface font15 = Typeface.createFromAsset(getAssets(), "fonts/Comfortaa-Regular.ttf");
        fontlist.add(font15);
        Typeface font16 = Typeface.createFromAsset(getAssets(), "fonts/FontMain.ttf");
        fontlist.add(font16);
        Typeface font17 = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
        fontlist.add(font17);
        Typeface font18 = Typeface.createFromAsset(getAssets(), "fonts/GreatVibes-Regular.otf");
        fontlist.add(font18);
        Typeface font19 = Typeface.createFromAsset(getAssets(), "fonts/Haymaker.ttf");
        fontlist.add(font19);
        Typeface font20 = Typeface.createFromAsset(getAssets(), "fonts/Homestead-Display.ttf");
        fontlist.add(font20);
        Typeface font21 = Typeface.createFromAsset(getAssets(), "fonts/Intro Inline.otf");
        fontlist.add(font21);
        Typeface font22 = Typeface.createFromAsset(getAssets(), "fonts/JennaSue.ttf");
        fontlist.add(font22);
        Typeface font23 = Typeface.createFromAsset(getAssets(), "fonts/Joyful Juliana.ttf");
        fontlist.add(font23);
        Typeface font24 = Typeface.createFromAsset(getAssets(), "fonts/JUICE Bold Italic.ttf");
        fontlist.add(font24);
        Typeface font25 = Typeface.createFromAsset(getAssets(), "fonts/Kautiva Pro Black Italic.otf");
        fontlist.add(font25);
        Typeface font26 = Typeface.createFromAsset(getAssets(), "fonts/knewave.otf");
        fontlist.add(font26);
        Typeface font27 = Typeface.createFromAsset(getAssets(), "fonts/Langdon.otf");
        fontlist.add(font27);
        Typeface font28 = Typeface.createFromAsset(getAssets(), "fonts/Lavanderia Delicate.otf");
        fontlist.add(font28);
        Typeface font29 = Typeface.createFromAsset(getAssets(), "fonts/Lavanderia Regular.otf");
        fontlist.add(font29);
        Typeface font30 = Typeface.createFromAsset(getAssets(), "fonts/Lavanderia Sturdy.otf");
        fontlist.add(font30);
        Typeface font31 = Typeface.createFromAsset(getAssets(), "fonts/LeagueGothic-Italic.otf");
        fontlist.add(font31);
        Typeface font32 = Typeface.createFromAsset(getAssets(), "fonts/LeagueGothic-Regular.otf");
        fontlist.add(font32);
        Typeface font33 = Typeface.createFromAsset(getAssets(), "fonts/LearningCurve_OT.otf");
        fontlist.add(font33);
        Typeface font34 = Typeface.createFromAsset(getAssets(), "fonts/Liberator.otf");
        fontlist.add(font34);
        Typeface font35 = Typeface.createFromAsset(getAssets(), "fonts/Lobster 1.4.otf");
        fontlist.add(font35);
        Typeface font36 = Typeface.createFromAsset(getAssets(), "fonts/Lumberjack_New_jane.otf");
        fontlist.add(font36);
        Typeface font37 = Typeface.createFromAsset(getAssets(), "fonts/Market_Deco.ttf");
        fontlist.add(font37);
        Typeface font38 = Typeface.createFromAsset(getAssets(), "fonts/Masana Grata.otf");
        fontlist.add(font38);
        Typeface font39 = Typeface.createFromAsset(getAssets(), "fonts/Masana Propia.otf");
        fontlist.add(font39);
        Typeface font40 = Typeface.createFromAsset(getAssets(), "fonts/Mathlete-Bulky.otf");
        fontlist.add(font40);
        Typeface font41 = Typeface.createFromAsset(getAssets(), "fonts/MavenProLight-100.otf");
        fontlist.add(font41);
        Typeface font42 = Typeface.createFromAsset(getAssets(), "fonts/Metropolis 1920.otf");
        fontlist.add(font42);
        Typeface font43 = Typeface.createFromAsset(getAssets(), "fonts/Mission-Script.otf");
        fontlist.add(font43);
        Typeface font44 = Typeface.createFromAsset(getAssets(), "fonts/Monoton-Regular.ttf");
        fontlist.add(font44);
        Typeface font45 = Typeface.createFromAsset(getAssets(), "fonts/Museo Slab.otf");
        fontlist.add(font45);
        Typeface font46 = Typeface.createFromAsset(getAssets(), "fonts/MuseoSans_300.otf");
        fontlist.add(font46);
        Typeface font47 = Typeface.createFromAsset(getAssets(), "fonts/NEORD___.ttf");
        fontlist.add(font47);
        Typeface font48 = Typeface.createFromAsset(getAssets(), "fonts/Ostrich Bold.ttf");
        fontlist.add(font48);
        Typeface font49 = Typeface.createFromAsset(getAssets(), "fonts/Ostrich Rounded.ttf");
        fontlist.add(font49);
        Typeface font50 = Typeface.createFromAsset(getAssets(), "fonts/Pacifico.ttf");
        fontlist.add(font50);
        Typeface font51 = Typeface.createFromAsset(getAssets(), "fonts/provence.otf");
        fontlist.add(font51);
        Typeface font52 = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Semibold.otf");
        fontlist.add(font52);
        Typeface font53 = Typeface.createFromAsset(getAssets(), "fonts/Quicksand_Dash.otf");
        fontlist.add(font53);
        Typeface font54 = Typeface.createFromAsset(getAssets(), "fonts/Quirky Nots.otf");
        fontlist.add(font54);
        Typeface font55 = Typeface.createFromAsset(getAssets(), "fonts/Ribbon_V2_2011.otf");
        fontlist.add(font55);
        Typeface font56 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        fontlist.add(font56);
        Typeface font57 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf");
        fontlist.add(font57);
        Typeface font58 = Typeface.createFromAsset(getAssets(), "fonts/Sequi_regular.otf");
        fontlist.add(font58);
        Typeface font59 = Typeface.createFromAsset(getAssets(), "fonts/TheanoDidot-Regular.ttf");
        fontlist.add(font59);
        Typeface font60 = Typeface.createFromAsset(getAssets(), "fonts/Trend Slab.otf");
        fontlist.add(font60);
        Typeface font61 = Typeface.createFromAsset(getAssets(), "fonts/True Lies.ttf");
        fontlist.add(font61);
        Typeface font62 = Typeface.createFromAsset(getAssets(), "fonts/True North Black.otf");
        fontlist.add(font62);
        Typeface font63 = Typeface.createFromAsset(getAssets(), "fonts/Vagabond_Revised.otf");
        fontlist.add(font63);
        Typeface font64 = Typeface.createFromAsset(getAssets(), "fonts/Venera-900.otf");
        fontlist.add(font64);
        Typeface font65 = Typeface.createFromAsset(getAssets(), "fonts/Vetka.otf");
        fontlist.add(font65);
        Typeface font66 = Typeface.createFromAsset(getAssets(), "fonts/Windsong.ttf");
        fontlist.add(font66);
        Typeface font67 = Typeface.createFromAsset(getAssets(), "fonts/Wisdom Script.otf");
        fontlist.add(font67);
    }

    /**
     * Captures rlphoto into a JPEG and returns the file's path, or an empty string when any step
     * throws.
     */
    public String savePhoto() {
        String filepath = "";
        // The filtered image is read back as a bitmap and shown in ivphoto while rlphoto's drawing
        // cache is taken; finally clears it again.
        ivphoto.setImageBitmap(gpuview.getGPUImage().getBitmapWithFilterApplied());

        rlphoto.setDrawingCacheEnabled(true);
        rlphoto.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = rlphoto.getDrawingCache();
        // The file name is the day stamp in yyyyMMdd form, followed by the millisecond clock and
        // .jpg.
        String dateFormat = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String fileName = dateFormat + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File myDir = new File(pathtoSave());
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The image is compressed at quality 100 into memory first, then written in one go;
            // try-with-resources closes the stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            File newFile = new File(myDir.getAbsolutePath() + File.separator + fileName);
            newFile.createNewFile();
            try (FileOutputStream fileOutputStream = new FileOutputStream(newFile)) {
                fileOutputStream.write(bytes.toByteArray());
                fileOutputStream.flush();
            }
            // filepath is set only after the write succeeds, so an earlier exception leaves it
            // empty; a failure to register with the gallery is logged without clearing it.
            filepath = myDir.getAbsolutePath() + File.separator + fileName;

            try {
                addImageGallery(filepath);
            } catch (Exception e) {
                Log.i("Photos to Collage", e.getMessage());
            }
        } catch (Exception e) {
            Log.i("Photos to Collage", e.getMessage());
        } finally {
            // Runs on success and on failure alike, releasing the cache and the temporary ivphoto
            // image.
            rlphoto.setDrawingCacheEnabled(false);
            ivphoto.setImageBitmap(null);
        }
        return filepath;
    }

    /**
     * Inserts a MediaStore row holding the file path and the JPEG type, so gallery apps can list
     * the new image.
     */
    private void addImageGallery(String filepath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filepath);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Picks the album folder: inside the app's private files directory when external storage is
     * not mounted, otherwise under the external Pictures directory, or straight under external
     * storage if building that path throws.
     */
    private String pathtoSave() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return getFilesDir() + File.separator + utill.ALBUM;
        } else {
            try {
                return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + utill.ALBUM;
            } catch (Exception e) {
                return Environment.getExternalStorageDirectory() + File.separator + utill.ALBUM;
            }
        }
    }

    /**
     * Retries the save when request 102 is granted; a denial or an empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 102:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    clickSave();
                }
                break;
        }
    }

    /**
     * Adds a banner ad view 50 high to the banner_edit container and starts loading it.
     */
    private void showBanner() {
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_edit);
        AdView adView = new AdView(this, getString(R.string.Fb_Banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        adView.loadAd();
    }
}
