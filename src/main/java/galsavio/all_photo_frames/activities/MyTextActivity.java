/*
 * Runs a text styling screen: the user types into an edit field, and a preview TextView shows the
 * text with the chosen colour, font, size, shadow and gradient. onCreate finds every control and
 * attaches listeners. The listeners write shared fields (textColor, selectedFont, intensity, dx,
 * dy, shadowColor) and then reapply them to the preview, so each change keeps the other settings.
 * The static list AppResources.textColors is rebuilt to hold one colour per preview character
 * whenever the text or its colours change. The done button returns the plain preview text as the
 * activity result and finishes.
 */
package galsavio.all_photo_frames.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import galsavio.all_photo_frames.AppConstants;
import galsavio.all_photo_frames.AppResources;
import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.SeekBarColor.SeekBarColorPicker;
import galsavio.all_photo_frames.SeekbarSize.IndicatorSeekBar;
import galsavio.all_photo_frames.adapters.GradientAdapter;
import galsavio.all_photo_frames.adapters.OptionAdapter;
import galsavio.all_photo_frames.fragments.TypeFragment;
import galsavio.all_photo_frames.transformers.PageTransformer;
import galsavio.all_photo_frames.tricore_text_files.BottomBar;
import galsavio.all_photo_frames.tricore_text_files.TabSelectListener;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Random;

/**
 * The three listener interfaces let the option and gradient adapters call back with the index of
 * the tapped item: onFontSelected, onColorSelected and onGradientClick.
 */
public class MyTextActivity extends AppCompatActivity implements OptionAdapter.FontSelectListener, OptionAdapter.ColorSelectListener, GradientAdapter.OnGradientClickListener {

    /**
     * Source of the typed text. Its emptiness decides whether the preview shows the placeholder
     * and whether the done button may finish.
     */
    private EditText inputText;
    /**
     * Public and static, so any code can reach the preview through the class. It is reassigned on
     * each onCreate and points at the view of the latest instance.
     */
    public static TextView textView;
    /**
     * Last gradient applied to the preview paint. The colour handlers drop it from the paint with
     * setShader(null), but the field itself keeps its value.
     */
    private LinearGradient linearGradient;
    private Shader shader;
    private ScrollView scrollView;
    /**
     * The three bounce animations are loaded as separate objects because an Animation holds a
     * single listener. Sharing one would let the last setAnimationListener call replace the
     * others. Each button's effect runs in onAnimationEnd, after its bounce finishes.
     */
    private Animation zoomInAnim, zoomOutAnim, colorAnim, gradientAnim, doneAnim;

    /**
     * toggleCard treats these five cards as a group, and after each call at most one of them is
     * visible.
     */
    private CardView colorCardView;
    private CardView fontCardView;
    private CardView shadowCardView;
    private CardView shaderCardView;
    private CardView gradientCardView;

    private TabLayout tabLayout;

    /**
     * Colour given to every character when the text is retyped and stored in textColors on each
     * keystroke. The colour seek bar and onColorSelected update it; the multicolour button does
     * not.
     */
    private int textColor = Color.BLACK;
    /**
     * Preview size in sp. onCreate sets it to 35, and the size seek bar recomputes it.
     */
    private int textSize = 0;
    /**
     * Colour resource ids. onColorSelected receives an index into this array, so valid codes are 0
     * to 19.
     */
    private int colorList[] = {
            R.color.my_color_1,
            R.color.my_color_2,
            R.color.my_color_3,
            R.color.my_color_4,
            R.color.my_color_5,
            R.color.my_color_6,
            R.color.my_color_7,
            R.color.my_color_8,
            R.color.my_color_9,
            R.color.my_color_10,
            R.color.my_color_11,
            R.color.my_color_12,
            R.color.my_color_13,
            R.color.my_color_14,
            R.color.my_color_15,
            R.color.my_color_16,
            R.color.my_color_17,
            R.color.my_color_18,
            R.color.my_color_19,
            R.color.my_color_20,
    };

    /**
     * Asset file names, loaded as "fonts/" plus the entry. Asset paths are case-sensitive and keep
     * their spaces, so each entry must match its file name exactly. selectedFont and
     * onFontSelected index this 30-entry array, 0 to 29.
     */
    private String fontList[] = {
            "arial_font_dfalt.ttf",
            "times_font.ttf",
            "AlexBrush-Regular.ttf",
            "disco_type_2.ttf",
            "discol__type_3.ttf",
            "good_times_rg_4.ttf",
            "kenyan_coffee_bad_it_5.ttf",
            "kenyan_coffee_bad_6.ttf",
            "kenyan_coffee_rag_it_7.ttf",
            "kenyan_coffee_rag_8.ttf",
            "negative_space_9.ttf",


            "actionj.ttf",
            "barbatrick.ttf",
            "BRICK.TTF",
            "BroadcastTitling.ttf",
            "Casper.ttf",
            "chant.ttf",
            "CHLORINR.TTF",
            "ChopinScript.ttf",
            "DancingScript-Bold.otf",
            "earwig factory rg.ttf",
            "Eutemia.ttf",
            "glazkrak.ttf",
            "giant tigers.ttf",
            "HOMOARAK.TTF",
            "GreatVibes-Regular.ttf",
            "If.ttf",
            "induction.ttf",
            "James Almacen.ttf",
            "LittleLordFontleroyNF.ttf"


    };


    /**
     * Reapplied on every keystroke, because onTextChanged rebuilds the typeface from
     * fontList[selectedFont].
     */
    private int selectedFont = 0;
    /**
     * Shadow radius and offsets passed to setShadowLayer. They hold 1 until the matching seek bar
     * reports a change, because each listener is attached only after its setProgress call.
     */
    private int intensity = 1;
    private int dx = 1;
    private int dy = 1;
    private int shadowColor = Color.BLACK;

    /**
     * onGradientClick cases 5 to 9 read colour pairs from this array by index, so reordering the
     * entries changes those presets.
     */
    private String gradientColor[] = {
            "#3F51B5",
            "#FF4081",
            "#000000",
            "#FFFF00",
            "#FF4500",
            "#FF00FF",
            "#DC143C",
            "#C71585",
            "#BA55D3",
            "#000080",
            "#006400",
            "#00BFFF",
            "#191970",
            "#8B4513",
            "#F0DC82",
            "#FF007F",
            "#DE5D83",
            "#FF9966",
            "#7FFFD4",
            "#008B8B",
            "#872657",
            "#FF1C00",
            "#002147",

    };

    /**
     * Builds the whole screen in order. Views are looked up first, then the pager and tabs are set
     * up, then the adapters and the starting font, then the listeners. The setProgress calls come
     * before each seek bar listener, so those starting values trigger no handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The full-screen flag is set before setContentView, so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_my_text);

        // textColors is a shared static list, so it is emptied here. Otherwise entries left over
        // from an earlier visit would be counted again.
        AppResources.textColors.clear();

        inputText = findViewById(R.id.et_text);
        // Focus starts in the edit field, so typing goes there without a tap.
        inputText.requestFocus();
        textView = findViewById(R.id.tv_preview);

        scrollView = findViewById(R.id.scroll_view);
        zoomInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        zoomOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomout);
        colorAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_animation);
        gradientAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_animation);
        doneAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_animation);

        BottomBar options_bottomBar = findViewById(R.id.options_bottom_Bar);
        colorCardView = findViewById(R.id.color_card_view);
        fontCardView = findViewById(R.id.font_card_view);
        shadowCardView = findViewById(R.id.shadow_card_view);
        shaderCardView = findViewById(R.id.shaders_card_view);
        gradientCardView = findViewById(R.id.gradients_card_view);

        IndicatorSeekBar textSizeSeekBar = findViewById(R.id.seek_bar_size);
        IndicatorSeekBar intencitySeekBar = findViewById(R.id.seek_bar_intencity);
        IndicatorSeekBar xShadowSeekBar = findViewById(R.id.seek_bar_x_shadow);
        IndicatorSeekBar yShadowSeekBar = findViewById(R.id.seek_bar_y_shadow);
        SeekBarColorPicker colorSeekBarPicker = findViewById(R.id.color_seek_bar);
        SeekBarColorPicker shadowSeekBarColorPicker = findViewById(R.id.shadow_color_seek_bar);

        RecyclerView colorRecyclerView = findViewById(R.id.colors_recycle_view);
        RecyclerView fontRecyclerView = findViewById(R.id.font_recycler_view);
        RecyclerView gradientRecyclerView = findViewById(R.id.gradients_recycler_view);

        tabLayout = findViewById(R.id.shader_tab_layout);
        ViewPager viewPager = findViewById(R.id.shaders_view_pager);

        // The tabs come from the pager's adapter. setupTabPages installs that adapter, and only
        // then can setupShaderTabIcons find tabs to decorate, so these three calls must stay in
        // this order.
        tabLayout.setupWithViewPager(viewPager);
        setupTabPages(viewPager);
        setupShaderTabIcons();
        // The true argument makes the pager draw pages in reverse order while PageTransformer
        // animates them.
        viewPager.setPageTransformer(true, new PageTransformer());


        ImageButton multicolor_btn = findViewById(R.id.img_btn_multi_color);
        ImageButton gradient_btn = findViewById(R.id.img_btn_gradient);
        ImageButton done_btn = findViewById(R.id.img_btn_done);


        // The colour grid has five columns; the font and gradient grids have two each.
        colorRecyclerView.setLayoutManager(new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false));
        fontRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        gradientRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));


        // Each adapter gets this activity as its listener, which is how taps reach onFontSelected,
        // onColorSelected and onGradientClick.
        colorRecyclerView.setAdapter(new OptionAdapter(this, colorList, AppConstants.ListKind.COLOR_LIST));
        fontRecyclerView.setAdapter(new OptionAdapter(this, fontList, AppConstants.ListKind.FONTS));
        gradientRecyclerView.setAdapter(new GradientAdapter(this));


        // Matches the initial selectedFont of 0, so the preview shows the same font before and
        // after the first keystroke.
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontList[0]));

        // Seeds one black entry for each character of the starting preview text. This keeps
        // AppResources.textColors the same length as the text before any colour is picked.
        for (int i = 0; i < textView.length(); i++) {
            AppResources.textColors.add(Color.BLACK);

        }

        // Rebuilds the preview from the edit field on every change.
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the full current text from the field, not the changed range, so the
                // preview and the list are always rebuilt whole.
                String text = inputText.getText().toString();
                // One entry per character of the new text, in the colour the preview shows it in.
                AppResources.textColors.clear();
                for (int i = 0; i < text.length(); i++) {
                    AppResources.textColors.add(textColor);
                }

                // On empty input the preview shows the placeholder "PREVIEW", while textColors
                // stays empty after the clear above.
                if (text.isEmpty()) {
                    textView.setText("PREVIEW");
                    textView.setTextColor(textColor);
                    textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontList[selectedFont]));

                } else {
                    textView.setText(text);
                    // Calling setText with a plain String drops any per-character spans from the
                    // colour handlers. One keystroke after a multicolour pick therefore turns
                    // every character back to textColor. The paint shader is not touched here, so
                    // a gradient applied earlier stays in effect.
                    textView.setTextColor(textColor);
                    textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontList[selectedFont]));
                    textView.invalidate();


                }

            }


            @Override
            public void afterTextChanged(Editable s) {

                // requestLayout lets the preview grow with longer text. The scroll target is the
                // ScrollView's own height, which ScrollView clamps to its farthest position, so
                // the latest lines stay in view.
                textView.requestLayout();
                scrollView.scrollTo(0, scrollView.getHeight());


            }
        });


//      SELECT OPTIONS

        options_bottomBar.setOnTabSelectListener(new TabSelectListener() {
            // The BottomBar reports a tab resource id, which mapTabToCode turns into a code; the
            // matching card is then shown or hidden.
            @Override
            public void onTabSelected(int tabId) {

                int id = mapTabToCode(tabId);


                switch (id) {


                    case 33:

                        toggleCard(colorCardView);
                        break;

                    case 44:

                        toggleCard(fontCardView);
                        break;

                    case 55:

                        toggleCard(shadowCardView);
                        break;

                    case 66:

                        toggleCard(shaderCardView);
                        break;
                    case 77:

                        toggleCard(gradientCardView);
                        break;

                    // Codes with no case, including the 0 that mapTabToCode returns for unknown
                    // tabs, open the colour card.
                    default:
                        toggleCard(colorCardView);
                }
            }
        });


//         SEEK BARS


        textSizeSeekBar.setMax(100);
        // Progress 20 gives 0.5 × 20 + 25 = 35 under the size formula below, so the field matches
        // the starting thumb. The preview itself is resized only when the seek bar reports a
        // change.
        textSizeSeekBar.setProgress(20);
        textSizeSeekBar.setMin(0);
        textSize = 35;
        textSizeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.SeekChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {


            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {

                // Maps progress 0–100 onto 25–75 sp. For progress 37, 0.5 × 37 = 18.5 truncates to
                // 18, giving 43.
                textSize = (int) (0.5f * progress) + 25;

                textView.setTextSize(textSize);
            }
        });


        // Recolours every character with the picked colour and makes it the colour for later
        // typing.
        colorSeekBarPicker.setOnSeekBarColorChangedListener(new SeekBarColorPicker.ColorChangeListener() {
            @Override
            public void onColorChanged(int color, int colorBarPosition) {


                // The list is rebuilt below with exactly one entry per preview character. When the
                // placeholder is showing, that means seven entries for "PREVIEW".
                AppResources.textColors.clear();
                textColor = color;

                SpannableStringBuilder sb = new SpannableStringBuilder();
                // Starts from the plain string, so spans from any earlier colouring are discarded.
                // Each character then gets its own span covering the range i to i + 1.
                Spannable ss = new SpannableString(textView.getText().toString());


                for (int i = 0; i < textView.getText().toString().length(); i++) {
                    ForegroundColorSpan fcs = new ForegroundColorSpan(color);
                    ss.setSpan(fcs, i, i + 1, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    AppResources.textColors.add(color);
                    sb.append(ss);
                }
                // Removes any gradient from the paint so the span colours are what gets drawn.
                textView.getPaint().setShader(null);
                // SPANNABLE keeps the text as a Spannable inside the TextView, with the
                // per-character spans intact.
                textView.setText(ss, TextView.BufferType.SPANNABLE);
                textView.invalidate();

            }

            @Override
            public void onStartTracking(int startColor, int startColorBarPosition) {

            }

            @Override
            public void onStopTracking(int startColor, int startColorBarPosition) {

            }
        });


//        MULTI COLOR BUTTON CLICK

        multicolor_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only starts the bounce; the recolouring happens in colorAnim's onAnimationEnd.
                multicolor_btn.startAnimation(colorAnim);

            }
        });
        colorAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // textColor is left unchanged here, so later typing returns all characters to the last
            // single colour.
            @Override
            public void onAnimationEnd(Animation animation) {

                AppResources.textColors.clear();

                SpannableStringBuilder sb = new SpannableStringBuilder();
                Spannable ss = new SpannableString(textView.getText().toString());

                // Each character gets its own random opaque colour, and textColors records it at
                // the same index.
                for (int i = 0; i < textView.getText().toString().length(); i++) {

                    int randomNumber = randomColor();
                    ForegroundColorSpan fcs = new ForegroundColorSpan(randomNumber);
                    ss.setSpan(fcs, i, i + 1, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    AppResources.textColors.add(randomNumber);

                    sb.append(ss);

                }
                // Clears the gradient so the random span colours show.
                textView.getPaint().setShader(null);
                textView.setText(ss, TextView.BufferType.SPANNABLE);
                textView.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Changes only the shadow colour and reuses the current radius and offsets.
        shadowSeekBarColorPicker.setOnSeekBarColorChangedListener(new SeekBarColorPicker.ColorChangeListener() {
            @Override
            public void onColorChanged(int color, int colorBarPosition) {


                shadowColor = color;

                textView.setShadowLayer(intensity, dx, dy, shadowColor);


            }

            @Override
            public void onStartTracking(int startColor, int startColorBarPosition) {

            }

            @Override
            public void onStopTracking(int startColor, int startColorBarPosition) {

            }
        });


        // Radius runs from 0 to 25. A radius of 0 removes the shadow layer.
        intencitySeekBar.setMax(25);
        intencitySeekBar.setProgress(0);
        intencitySeekBar.setOnSeekChangeListener(new IndicatorSeekBar.SeekChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {

                // Progress is used directly as the blur radius.
                intensity = progress;

                textView.setShadowLayer(intensity, dx, dy, shadowColor);


            }
        });

        // The 0–20 range is centred at 10, so the thumb starts where the offset is zero.
        xShadowSeekBar.setMax(20);
        xShadowSeekBar.setProgress(10);
        xShadowSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.SeekChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {

                // Every branch works out to progress − 10. Progress 3 gives dx = −7, a shadow 7 px
                // to the left; 17 gives +7 to the right; 10 gives 0.
                if (progress == 10) {
                    dx = 0;


                } else if (progress > 10) {

                    dx = (progress - 10);


                } else if (progress < 10) {
                    dx = (progress - 10);

                }

                textView.setShadowLayer(intensity, dx, dy, shadowColor);
            }
        });

        // Same centring as the x bar: 0–20, with the middle at 10.
        yShadowSeekBar.setMax(20);
        yShadowSeekBar.setProgress(10);
        yShadowSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.SeekChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {


                // dy = progress − 10. Below 10 the shadow moves up and above 10 it moves down;
                // progress 14 gives 4 px down.
                if (progress == 10) {
                    dy = 0;


                } else if (progress > 10) {

                    dy = (progress - 10);


                } else if (progress < 10) {
                    dy = (progress - 10);

                }

                textView.setShadowLayer(intensity, dx, dy, shadowColor);
            }
        });


//         GRADIENT CLICK BUTTON

        gradient_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The random gradient is applied in gradientAnim's onAnimationEnd, once the bounce
                // ends.
                gradient_btn.startAnimation(gradientAnim);
            }
        });

        gradientAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Applies a gradient made of two random opaque colours. textColors is not changed, so
            // it still holds the previous per-character colours.
            @Override
            public void onAnimationEnd(Animation animation) {


                int r1 = randomColor();
                int r2 = randomColor();

                // Position 0 takes r1 and position 1 takes r2, with a linear blend between them.
                float position[] = {0, 1};
                int colors[] = {r1, r2};

                // The gradient runs vertically from y = 0 to y = 50 px in the text's paint
                // coordinates. MIRROR reflects it beyond that band, so at y = 75 the colour equals
                // the one at y = 25.
                linearGradient = new LinearGradient(0, 0, 0, 50,
                        colors,
                        position,
                        Shader.TileMode.MIRROR);
                shader = linearGradient;

                // The shader replaces the text colour when drawing, until a colour handler clears
                // it.
                textView.getPaint().setShader(shader);
                textView.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

//      DONE CLICK BUTTON (FINAL STEP)

        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The result is returned in doneAnim's onAnimationEnd, after the bounce.
                done_btn.startAnimation(doneAnim);
            }
        });

        doneAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


                // The check uses the edit field, not the preview, so the "PREVIEW" placeholder can
                // never be returned.
                if (inputText.getText().toString().isEmpty()) {

                    Toast.makeText(MyTextActivity.this, "Please Enter Some Text", Toast.LENGTH_SHORT).show();

                } else {

                    // Only the plain string goes into the result under "text_view_text". Spans,
                    // font, shadow and shader are not included; the colours remain in
                    // AppResources.textColors and the view in the static textView.
                    Intent intent = new Intent();

                    intent.putExtra("text_view_text", textView.getText().toString());

                    // The result is set before finish so that it is delivered when the activity
                    // closes.
                    setResult(RESULT_OK, intent);

                    finish();

                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    /**
     * Each channel comes from nextInt(256), which gives 0 to 255. Alpha is fixed at 255, so the
     * colour is always fully opaque. A new Random is created on every call.
     */
    private int randomColor() {
        Random random = new Random();
        int r = random.nextInt(256);
        int g = random.nextInt(256);
        int b = random.nextInt(256);
        return Color.argb(255, r, g, b);
    }

    /**
     * The icon order must match the page order built in setupTabPages: Candy, Wood, Texture. The
     * null check skips any index with no tab.
     */
    private void setupShaderTabIcons() {
        int[] tabIcons = {
                R.drawable.candy_icon,
                R.drawable.wood_icon,
                R.drawable.texture_icon
        };

        for (int i = 0; i < tabIcons.length; i++) {
            if (tabLayout.getTabAt(i) != null) {
                tabLayout.getTabAt(i).setIcon(tabIcons[i]);

            }
        }
        for(int i = 0; i < tabLayout.getTabCount(); i++) {
            // Assumes the TabLayout's first child is the container holding one view per tab, and
            // that each tab view has margin layout params. The margins are 5 raw pixels, not dp.
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(5, 5 ,5 ,5);
            tab.requestLayout();
        }

    }

    /**
     * fontId indexes fontList, so an id outside 0–29 throws. Storing it in selectedFont makes
     * onTextChanged reuse the font on the next keystroke.
     */
    @Override
    public void onFontSelected(int fontId) {

        selectedFont = fontId;
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontList[fontId]));
        textView.invalidate();

    }


//    SELECT COLOR OF TEXT FROM RECYCLER VIEW CARD

    @Override
    public void onColorSelected(int colorCode) {


        // Works like the seek bar colour handler. The difference is that the code indexes
        // colorList, and the resource id is turned into a colour with ContextCompat.getColor.
        AppResources.textColors.clear();

        // colorCode must be 0 to 19 to stay inside colorList. The resolved colour also becomes
        // textColor for later typing.
        textColor = ContextCompat.getColor(getApplicationContext(), colorList[colorCode]);

        SpannableStringBuilder sb = new SpannableStringBuilder();

        Spannable ss = new SpannableString(textView.getText().toString());

        for (int i = 0; i < textView.getText().toString().length(); i++) {

            ForegroundColorSpan fcs = new ForegroundColorSpan(textColor);
            ss.setSpan(fcs, i, i + 1, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            AppResources.textColors.add(textColor);

            sb.append(ss);
        }

        // Clears the gradient so the chosen solid colour is visible.
        textView.getPaint().setShader(null);
        textView.setText(ss, TextView.BufferType.SPANNABLE);
        textView.invalidate();


    }

    /**
     * Applies one of 17 preset two-colour gradients, ids 0 to 16. Each uses the same vertical 0–50
     * px MIRROR layout as the random gradient. Any other id leaves the paint unchanged, and
     * textColors is never touched here.
     */
    @Override
    public void onGradientClick(int gradientId) {

        switch (gradientId) {

            case 0:
                float position_abc[] = {0, 1};
                int colors_abc[] = {Color.DKGRAY, Color.CYAN};
                linearGradient = new LinearGradient(0, 0, 0, 50, colors_abc, position_abc, Shader.TileMode.MIRROR);
                shader = linearGradient;

                textView.getPaint().setShader(shader);
                textView.invalidate();
                break;

            case 1:
                float position_1[] = {0, 1};
                int colors_1[] = {Color.parseColor("#DD5E89"), Color.parseColor("#F7BB97")};
                linearGradient = new LinearGradient(0, 0, 0, 50, colors_1, position_1, Shader.TileMode.MIRROR);
                shader = linearGradient;

                textView.getPaint().setShader(shader);
                textView.invalidate();
                break;

            case 2:
                float position_2[] = {0, 1};
                int colors_2[] = {Color.parseColor("#4CB8C4"), Color.parseColor("#3CD3AD")};
                linearGradient = new LinearGradient(0, 0, 0, 50, colors_2, position_2, Shader.TileMode.MIRROR);
                shader = linearGradient;

                textView.getPaint().setShader(shader);
                textView.invalidate();
                break;

            case 3:
                float position_ab[] = {0, 1};
                int colors_ab[] = {Color.parseColor("#1D2B64"), Color.parseColor("#F8CDDA")};
                linearGradient = new LinearGradient(0, 0, 0, 50, colors_ab, position_ab, Shader.TileMode.MIRROR);
                shader = linearGradient;

                textView.getPaint().setShader(shader);
                textView.invalidate();
                break;

            case 4:
                float position_5[] = {0, 1};
                int colors_5[] = {Color.parseColor("#FF512F"), Color.parseColor("#F09819")};
                linearGradient = new LinearGradient(0, 0, 0, 50, colors_5, position_5, Shader.TileMode.MIRROR);
                shader = linearGradient;

                textView.getPaint().setShader(shader);
                textView.invalidate();
                break;

            case 5:
                float position_6[] = {0, 1};
                // Cases 5 to 9 take both colours from gradientColor, parsed with Color.parseColor,
                // instead of literals.
                int colors_6[] = {Color.parseColor(gradientColor[1]), Color.parseColor(gradientColor[2])};
                linearGradient = new LinearGradient(0, 0, 0, 50, colors_6, position_6, Shader.TileMode.MIRROR);
                shader = linearGradient;

                textView.getPaint().setShader(shader);
                textView.invalidate();
                break;

            case 6:
                float position_7[] = {0, 1};
                int colors_7[] = {Color.parseColor(gradientColor[3]), Color.parseColor(gradientColor[4])};
                linearGradient = new LinearGradient(0, 0, 0, 50, colors_7, position_7, Shader.TileMode.MIRROR);
                shader = linearGradient;

                textView.getPaint().setShader(shader);
                textView.invalidate();
                break;

            case 7:
                float position_8[] = {0, 1};
                int colors_8[] = {Color.parseColor(gradientColor[5]), Color.parseColor(gradientColor[6])};
                linearGradient = new LinearGradient(0, 0, 0, 50, colors_8, position_8, Shader.TileMode.MIRROR);
                shader = linearGradient;

                textView.getPaint().setShader(shader);
                textView.invalidate();
                break;

            case 8:
                float position_9[] = {0, 1};
                // This pair reads indexes 12 and 8, not two neighbouring entries.
                int colors_9[] = {Color.parseColor(gradientColor[12]), Color.parseColor(gradientColor[8])};
                linearGradient = new LinearGradient(0, 0, 0, 50, colors_9, position_9, Shader.TileMode.MIRROR);
                shader = linearGradient;

                textView.getPaint().setShader(shader);
                textView.invalidate();
                break;

            case 9:
                float position_10[] = {0, 1};
                int colors_10[] = {Color.parseColor(gradientColor[9]), Color.parseColor(gradientColor[10])};
                linearGradient = new LinearGradient(0, 0, 0, 50, colors_10, position_10, Shader.TileMode.MIRROR);
                shader = linearGradient;

                textView.getPaint().setShader(shader);
                textView.invalidate();
                break;

            case 10:
                float position_11[] = {0, 1};
                int colors_11[] = {Color.parseColor("#0b89d3"), Color.parseColor("#24e0f9")};
                linearGradient = new LinearGradient(0, 0, 0, 50, colors_11, position_11, Shader.TileMode.MIRROR);
                shader = linearGradient;

                textView.getPaint().setShader(shader);
                textView.invalidate();
                break;

            case 11:
                float position_12[] = {0, 1};
                int colors_12[] = {Color.parseColor("#ffff00"), Color.parseColor("#ff7900")};
                linearGradient = new LinearGradient(0, 0, 0, 50, colors_12, position_12, Shader.TileMode.MIRROR);
                shader = linearGradient;

                textView.getPaint().setShader(shader);
                textView.invalidate();
                break;

            case 12:
                float position_13[] = {0, 1};
                int colors_13[] = {Color.parseColor("#ff2242"), Color.parseColor("#ffa811")};
                linearGradient = new LinearGradient(0, 0, 0, 50, colors_13, position_13, Shader.TileMode.MIRROR);
                shader = linearGradient;

                textView.getPaint().setShader(shader);
                textView.invalidate();
                break;

            case 13:
                float position_14[] = {0, 1};
                int colors_14[] = {Color.parseColor("#73ff4d"), Color.parseColor("#1488a1")};
                linearGradient = new LinearGradient(0, 0, 0, 50, colors_14, position_14, Shader.TileMode.MIRROR);
                shader = linearGradient;

                textView.getPaint().setShader(shader);
                textView.invalidate();
                break;

            case 14:
                float position_15[] = {0, 1};
                int colors_15[] = {Color.parseColor("#7518a2"), Color.parseColor("#ffba4d")};
                linearGradient = new LinearGradient(0, 0, 0, 50, colors_15, position_15, Shader.TileMode.MIRROR);
                shader = linearGradient;

                textView.getPaint().setShader(shader);
                textView.invalidate();
                break;

            case 15:
                float position_16[] = {0, 1};
                int colors_16[] = {Color.parseColor("#55a0ff"), Color.parseColor("#c160ff")};
                linearGradient = new LinearGradient(0, 0, 0, 50, colors_16, position_16, Shader.TileMode.MIRROR);
                shader = linearGradient;

                textView.getPaint().setShader(shader);
                textView.invalidate();
                break;

            case 16:
                float position_17[] = {0, 1};
                int colors_17[] = {Color.parseColor("#ff6094"), Color.parseColor("#9c32e5")};
                linearGradient = new LinearGradient(0, 0, 0, 50, colors_17, position_17, Shader.TileMode.MIRROR);
                shader = linearGradient;

                textView.getPaint().setShader(shader);
                textView.invalidate();
                break;

        }
    }

    /**
     * The chosen card switches between VISIBLE and INVISIBLE with a zoom animation. Every other
     * card that is VISIBLE is zoomed out and made INVISIBLE, which keeps at most one card on
     * screen.
     */
    private void toggleCard(View card) {

        View[] views = {fontCardView, colorCardView, shadowCardView, shaderCardView, gradientCardView};

        for (View view : views) {

            if (card == view) {
                // Only INVISIBLE counts as hidden. A card in any other state, GONE included, is
                // animated out and set to INVISIBLE.
                if (view.getVisibility() == View.INVISIBLE) {


                    view.startAnimation(zoomInAnim);
                    card.setVisibility(View.VISIBLE);

                } else {

                    view.startAnimation(zoomOutAnim);
                    card.setVisibility(View.INVISIBLE);

                }


            } else if (view.getVisibility() == View.VISIBLE) {

                view.startAnimation(zoomOutAnim);
                view.setVisibility(View.INVISIBLE);


            }


        }


    }

    /**
     * Builds three TypeFragment pages that differ only in their "from_type" argument. The order
     * they are added here fixes the tab indexes used by setupShaderTabIcons.
     */
    private void setupTabPages(ViewPager viewPager) {

        String[] tabsTitles = {
                "Candy",
                "Wood",
                "Texture",
        };

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        Fragment fragment1 = new TypeFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("from_type", "CandyType");
        fragment1.setArguments(bundle1);
        adapter.addFragment(fragment1, tabsTitles[0]);

        Fragment fragment2 = new TypeFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("from_type", "WoodType");
        fragment2.setArguments(bundle2);
        adapter.addFragment(fragment2, tabsTitles[1]);

        Fragment fragment3 = new TypeFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("from_type", "TextureType");
        fragment3.setArguments(bundle3);
        adapter.addFragment(fragment3, tabsTitles[2]);

        // The adapter is set only after all three pages are added, so the TabLayout builds all its
        // tabs at once.
        viewPager.setAdapter(adapter);

    }

    /**
     * Keeps fragments and titles as parallel lists. addFragment is the only place either list
     * grows, so each index pairs a page with its title. getItem returns the stored instance rather
     * than creating a new one.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    // Maps a bottom bar tab id to the option code handled by the tab listener
    private int mapTabToCode(int tabId) {
        int id;
        // Turns the BottomBar's resource ids into the codes 33 to 77 that onTabSelected switches
        // on.
        switch (tabId) {
            case R.id.tab_color:
                id = 33;
                break;

            case R.id.tab_font:
                id = 44;
                break;

            case R.id.tab_shadow:
                id = 55;
                break;

            case R.id.tab_shaders:
                id = 66;
                break;

            case R.id.tab_gradient:
                id = 77;
                break;
            default:
                // Unknown tab ids give 0, which onTabSelected's default case turns into the colour
                // card.
                id = 0;
                break;
        }
        return id;
    }
}
