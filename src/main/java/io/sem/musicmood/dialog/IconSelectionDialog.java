/*
 * Dialog built on BaseDialog that lets the user pick one of 28 icons plus a color, then reports
 * both through an IconSelectionListener. The constructor binds the icons from the inflated content
 * layout, sends their clicks to this dialog's onClick, and tags each icon with a drawable's
 * resource entry name, which is the string the listener receives. selectedIcon and selectedColor
 * are shared state: onClick sets the icon, ColorPickerListener sets the color, and
 * IconSelectionCallback reads both when OK is pressed. The selected icon shows the choice as its
 * background: the picked color, or gray while no color has been picked.
 */
package io.sem.musicmood.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import io.sem.musicmood.R;
import io.sem.musicmood.view.colorpicker.ColorPickerView;

public class IconSelectionDialog extends BaseDialog {
    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private ImageView icon4;
    private ImageView icon5;
    private ImageView icon6;
    private ImageView icon7;
    private ImageView icon8;
    private ImageView icon9;
    private ImageView icon10;
    private ImageView icon11;
    private ImageView icon12;
    private ImageView icon13;
    private ImageView icon14;
    private ImageView icon15;
    private ImageView icon16;
    private ImageView icon17;
    private ImageView icon18;
    private ImageView icon19;
    private ImageView icon20;
    private ImageView icon21;
    private ImageView icon22;
    private ImageView icon23;
    private ImageView icon24;
    private ImageView icon25;
    private ImageView icon26;
    private ImageView icon27;
    private ImageView icon28;
    /**
     * The icon currently highlighted. It is null until the first icon click, and
     * IconSelectionCallback refuses OK while it is null.
     */
    View selectedIcon;
    // Color.WHITE marks that no color has been picked yet
    int selectedColor = Color.WHITE;

    private ColorPickerView colorPicker;
    /**
     * Package-visible so ScrollDownTask and ScrollUpTask can scroll it when OK is pressed with a
     * choice missing.
     */
    ScrollView scrollView;

    /**
     * listener may be null. IconSelectionCallback then just dismisses on a valid OK.
     */
    public IconSelectionDialog(Context context, final IconSelectionListener listener) {
        super(context);

        setTitle(R.string.dialogIconSelection_title);
        setPositiveText(R.string.dialogIconSelection_ok);

        // This lookup works right after super() because BaseDialog has already inflated
        // dialog_icon_selection into its stub.
        colorPicker = (ColorPickerView) findViewById(R.id.dialogIconSelection_cpPickerView);
        colorPicker.setOnColorChangedListener(new ColorPickerListener(this));

        // The callback holds this dialog rather than copied values, so it reads the selection as
        // it stands when OK is clicked.
        setCallback(new IconSelectionCallback(this, listener));

        scrollView = (ScrollView) findViewById(R.id.dialogIconSelection_svScroll);

        // bindIcons must run first, because the next two steps use the icon fields it fills and
        // would throw NullPointerException on null fields.
        bindIcons();
        setIconClickListeners();
        tagIcons();
    }

    @Override
    public int getLayoutResource() {
        // Called from BaseDialog's constructor before this class's fields are set, so it returns
        // only a resource constant.
        return R.layout.dialog_icon_selection;
    }

    @Override
    public void onClick(View view) {
        // super.onClick first forwards positive, negative and close clicks to the callback. Icon
        // views match none of those buttons, so only the branch below acts for them.
        super.onClick(view);

        // Identity checks against the 28 bound icons. Any other view, such as the base dialog's
        // buttons, passes through untouched.
        if (view == icon1 || view == icon2 || view == icon3 || view == icon4 || view == icon5
                || view == icon6 || view == icon7 || view == icon8 || view == icon9 || view == icon10
                || view == icon11 || view == icon12 || view == icon13 || view == icon14 || view == icon15
                || view == icon16 || view == icon17 || view == icon18 || view == icon19 || view == icon20
                || view == icon21 || view == icon22 || view == icon23 || view == icon24 || view == icon25
                || view == icon26 || view == icon27 || view == icon28

                ) {

            // The previous choice is reset to white before the highlight moves, so at most one
            // icon is tinted. Clicking the same icon again just tints it again.
            if (selectedIcon != null) {
                selectedIcon.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            }

            selectedIcon = view;

            // Example: with no color picked, selectedColor is still Color.WHITE, so the icon turns
            // gray. After picking red it turns red, and later color changes repaint it through
            // ColorPickerListener.
            if (selectedColor != Color.WHITE) {
                selectedIcon.setBackgroundColor(selectedColor);
            } else {
                selectedIcon.setBackgroundColor(getContext().getResources().getColor(R.color.gray));
            }
        }
    }

    /**
     * Each field gets the view with the matching numbered id in the content layout. An id missing
     * from that layout would leave its field null and fail in setIconClickListeners.
     */
    private void bindIcons() {
        icon1 = (ImageView) findViewById(R.id.dialogIconSelection_im1);
        icon2 = (ImageView) findViewById(R.id.dialogIconSelection_im2);
        icon3 = (ImageView) findViewById(R.id.dialogIconSelection_im3);
        icon4 = (ImageView) findViewById(R.id.dialogIconSelection_im4);
        icon5 = (ImageView) findViewById(R.id.dialogIconSelection_im5);
        icon6 = (ImageView) findViewById(R.id.dialogIconSelection_im6);
        icon7 = (ImageView) findViewById(R.id.dialogIconSelection_im7);
        icon8 = (ImageView) findViewById(R.id.dialogIconSelection_im8);
        icon9 = (ImageView) findViewById(R.id.dialogIconSelection_im9);
        icon10 = (ImageView) findViewById(R.id.dialogIconSelection_im10);
        icon11 = (ImageView) findViewById(R.id.dialogIconSelection_im11);
        icon12 = (ImageView) findViewById(R.id.dialogIconSelection_im12);
        icon13 = (ImageView) findViewById(R.id.dialogIconSelection_im13);
        icon14 = (ImageView) findViewById(R.id.dialogIconSelection_im14);
        icon15 = (ImageView) findViewById(R.id.dialogIconSelection_im15);
        icon16 = (ImageView) findViewById(R.id.dialogIconSelection_im16);
        icon17 = (ImageView) findViewById(R.id.dialogIconSelection_im17);
        icon18 = (ImageView) findViewById(R.id.dialogIconSelection_im18);
        icon19 = (ImageView) findViewById(R.id.dialogIconSelection_im19);
        icon20 = (ImageView) findViewById(R.id.dialogIconSelection_im20);
        icon21 = (ImageView) findViewById(R.id.dialogIconSelection_im21);
        icon22 = (ImageView) findViewById(R.id.dialogIconSelection_im22);
        icon23 = (ImageView) findViewById(R.id.dialogIconSelection_im23);
        icon24 = (ImageView) findViewById(R.id.dialogIconSelection_im24);
        icon25 = (ImageView) findViewById(R.id.dialogIconSelection_im25);
        icon26 = (ImageView) findViewById(R.id.dialogIconSelection_im26);
        icon27 = (ImageView) findViewById(R.id.dialogIconSelection_im27);
        icon28 = (ImageView) findViewById(R.id.dialogIconSelection_im28);
    }

    /**
     * All 28 icons share this dialog's onClick, which tells them apart by identity.
     */
    private void setIconClickListeners() {
        icon1.setOnClickListener(this);
        icon2.setOnClickListener(this);
        icon3.setOnClickListener(this);
        icon4.setOnClickListener(this);
        icon5.setOnClickListener(this);
        icon6.setOnClickListener(this);
        icon7.setOnClickListener(this);
        icon8.setOnClickListener(this);
        icon9.setOnClickListener(this);
        icon10.setOnClickListener(this);
        icon11.setOnClickListener(this);
        icon12.setOnClickListener(this);
        icon13.setOnClickListener(this);
        icon14.setOnClickListener(this);
        icon15.setOnClickListener(this);
        icon16.setOnClickListener(this);
        icon17.setOnClickListener(this);
        icon18.setOnClickListener(this);
        icon19.setOnClickListener(this);
        icon20.setOnClickListener(this);
        icon21.setOnClickListener(this);
        icon22.setOnClickListener(this);
        icon23.setOnClickListener(this);
        icon24.setOnClickListener(this);
        icon25.setOnClickListener(this);
        icon26.setOnClickListener(this);
        icon27.setOnClickListener(this);
        icon28.setOnClickListener(this);
    }

    /**
     * getResourceEntryName returns only a resource's name, without package or type, and that
     * string becomes the iconName reported on OK. The field-to-drawable pairing here decides which
     * name each icon reports.
     */
    private void tagIcons() {
        icon1.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_flute));
        icon2.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_accordion));
        icon3.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_banjo));
        icon4.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_bell));
        icon5.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_tambourine));
        icon6.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_cabasa));
        icon7.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_cello));
        icon8.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_djembe));
        icon9.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_conga));
        icon10.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_drumsticks));
        icon11.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_dulzaina));
        icon12.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_electric_guitar));
        icon13.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_guitar));
        icon14.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_harp));
        icon15.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_keyboard));
        icon16.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_keytar));
        icon17.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_maracas));
        icon18.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_marimba));
        icon19.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_mey));
        icon20.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_orcs));
        icon21.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_piano));
        icon22.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_saxophone));
        icon23.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_shaker));
        icon24.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_sitar));
        icon25.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_trombone));
        icon26.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_trumpet));
        icon27.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_tuba));
        icon28.setTag(getContext().getResources().getResourceEntryName(R.drawable.im_triangle));
    }
}
