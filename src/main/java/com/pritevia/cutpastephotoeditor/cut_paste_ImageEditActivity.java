/*
 * Runs the editing screen that lays the cut-out picture from lvar_ImageData over a chosen
 * background. The user can add image stickers, text stickers, suits and color effects, then save
 * the composed frame as a JPEG. onCreate scales the static sourceBitmap into an 822 by 1419 canvas
 * shown in imagef1_1, and returning from the erase screen redraws it the same way. Toolbar clicks
 * all go through onClick, which toggles the effect, sticker and background lists, and the photo
 * and suit radio buttons decide whether imagef1_1 or image_suit takes multi-touch gestures. Image
 * stickers are tracked in stickerViews with one active in stickervew, and text stickers are
 * tracked by random ids in stickerviewId.
 */
package com.pritevia.cutpastephotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pritevia.cutpastephotoeditor.MultiTouch.lvar_MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements View.OnClickListener, so every toolbar button and effect thumbnail registered with
 * setOnClickListener(this) lands in the single onClick switch below.
 */
public class cut_paste_ImageEditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Adapter for the sticker strip; setupStickerList builds a new one each time the strip is
     * opened.
     */
    private cut_paste_iv_list_stickers sticker_iv;
    /**
     * Drawable ids filled by loadStickers; a position in the sticker strip indexes straight into
     * this list.
     */
    ArrayList<Integer> sticker;
    /**
     * The image sticker currently in edit state, or null until the first sticker is added; only
     * one sticker is in edit state at a time.
     */
    public green_StickerView stickervew;
    /**
     * Image stickers in stacking order, with the last entry the top one; onTop and onDeleteClick
     * keep it in step with main_frame's children.
     */
    public ArrayList<View> stickerViews;
    /**
     * Static, so the erase screen and onActivityResult see the same bitmap; createCanvasBitmap
     * always redraws from whatever it holds at that moment.
     */
    public static Bitmap sourceBitmap;
    public Integer selectedStickerRes;

    /**
     * editBitmap is the scaled canvas shown in imagef1_1; flippedBitmap is its mirror image,
     * rebuilt whenever editBitmap is.
     */
    private Bitmap editBitmap,flippedBitmap;
    private int heightPixels;
    private int widthPixels;
    private int text_id;
    lvar_ClearSelectionListener clearSelectionListener;
    private Boolean flagForFrame = true;
    private boolean frameVisible = true;
    ImageView background;
    ImageView save;
    ImageView backgrond_button;
    FrameLayout main_frame;
    ArrayList<lvar_BackgroundItem> backgroundimg;
    green_HorizontalListView background_list;
    ArrayList<Integer> stickerviewId;
    LinearLayout effect_list;
    ImageView image_suit;
    ImageView imagef1_1;
    GridView suit_list;
    ArrayList<lvar_SuitItem> suitimg;
    RadioButton photoradio,suitradio;
    ImageView eraser;
    /**
     * Static sizes read by createCanvasBitmap; onCreate sets them to 1028 and 2028, and
     * captureViewSize overwrites them with a view's measured size.
     */
    public static int baseWidth;
    public static int baseHeight;
    ImageView ef1, ef2, ef3, ef4, ef5, ef6, ef7, ef8, ef9,ef10, ef11, ef12, ef13, ef14, ef15,ef_original;
    cut_paste_StickerImageView sticker_Imageview;
    ImageView btn_sticker, btn_text, btn_effect;
    green_HorizontalListView stickerlist;
    green_HorizontalListView fmoverlay;


    /**
     * Builds the lists and the selection listener before onCreate, so click and text callbacks
     * never meet null lists.
     */
    public cut_paste_ImageEditActivity() {
        this.stickerViews = new ArrayList();
        // Clearing selection only takes the active image sticker out of edit state; text stickers
        // are hidden through removeBorder instead.
        this.clearSelectionListener = new lvar_ClearSelectionListener() {
            @Override
            public void clearSelection() {
                if (stickervew != null) {
                    stickervew.setInEdit(false);
                }
            }
        };
        this.stickerviewId = new ArrayList();

    }

    /**
     * Order matters: bindViews must run before bindeffect, which uses ef_original, and the base
     * sizes must be set before createCanvasBitmap reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lvar_activity_image_edit);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // sourceBitmap is copied from lvar_ImageData only here. A null cut bitmap makes the
        // getHeight call below throw before any drawing.
        sourceBitmap = lvar_ImageData.cutBitmap;
        bindViews();
        sourceBitmap.getHeight();
        baseWidth = 1028;
        baseHeight = 2028;
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        this.widthPixels = displaymetrics.widthPixels;
        this.heightPixels = displaymetrics.heightPixels;
        editBitmap = createCanvasBitmap();
        flippedBitmap = flipHorizontal(editBitmap);
        displayEditBitmap();
        bindeffect();
    }


    /**
     * Draws the whole sourceBitmap into a new ARGB_8888 bitmap that is 0.8 of baseWidth wide and
     * 0.7 of baseHeight high, with the fractions truncated: 1028 times 0.8 is 822.4, which becomes
     * 822.
     */
    private Bitmap createCanvasBitmap() {
        Bitmap bm = Bitmap.createBitmap((int) (baseWidth*0.8), (int) (baseHeight*0.7), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        // Passing null as the source rect scales the whole source into the canvas's own bounds
        // (822 by 1419 with baseWidth 1028 and baseHeight 2028) and ignores its aspect ratio.
        canvas.drawBitmap(sourceBitmap, null, new Rect(0,0,bm.getWidth(),bm.getHeight()), new Paint());
        return bm;
    }
    /**
     * Mirrors left to right. preScale(-1, 1) negates x, and createBitmap applies the matrix and
     * then translates the result back into positive coordinates, so the output has the same width
     * and height as the input.
     */
    private Bitmap flipHorizontal(Bitmap bmp) {
        Matrix m = new Matrix();
        m.preScale(-1, 1);
        Bitmap flipped = Bitmap.createBitmap(bmp, 0,0, bmp.getWidth(), bmp.getHeight(), m,false);
        // Sets the density to the platform default, 160 dpi, so drawing code scales the flipped
        // copy as a medium-density bitmap whatever the source's density was.
        flipped.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return flipped;
    }

    private void displayEditBitmap(){
        imagef1_1.setImageBitmap(editBitmap);
    }
    /**
     * Wires the fifteen effect thumbnails to onClick and then previews each effect on its own
     * thumbnail, so every button shows the look it will give imagef1_1.
     */
    private void bindeffect() {
        ef1 = (ImageView) findViewById(R.id.ef1);
        ef1.setOnClickListener(this);

        ef2 = (ImageView) findViewById(R.id.ef2);
        ef2.setOnClickListener(this);

        ef3 = (ImageView) findViewById(R.id.ef3);
        ef3.setOnClickListener(this);

        ef4 = (ImageView) findViewById(R.id.ef4);
        ef4.setOnClickListener(this);

        ef5 = (ImageView) findViewById(R.id.ef5);
        ef5.setOnClickListener(this);

        ef6 = (ImageView) findViewById(R.id.ef6);
        ef6.setOnClickListener(this);

        ef7 = (ImageView) findViewById(R.id.ef7);
        ef7.setOnClickListener(this);

        ef8 = (ImageView) findViewById(R.id.ef8);
        ef8.setOnClickListener(this);

        ef9 = (ImageView) findViewById(R.id.ef9);
        ef9.setOnClickListener(this);

        ef10 = (ImageView) findViewById(R.id.ef10);
        ef10.setOnClickListener(this);

        ef11 = (ImageView) findViewById(R.id.ef11);
        ef11.setOnClickListener(this);

        ef12 = (ImageView) findViewById(R.id.ef12);
        ef12.setOnClickListener(this);

        ef13 = (ImageView) findViewById(R.id.ef13);
        ef13.setOnClickListener(this);

        ef14 = (ImageView) findViewById(R.id.ef14);
        ef14.setOnClickListener(this);

        ef15 = (ImageView) findViewById(R.id.ef15);
        ef15.setOnClickListener(this);

        // ef_original was found and wired in bindViews, so it is already non-null here.
        cut_paste_Effects.effectoriginal(ef_original);
        cut_paste_Effects.effect1(ef1);
        cut_paste_Effects.effect2(ef2);
        cut_paste_Effects.effect3(ef3);
        cut_paste_Effects.effect4(ef4);
        cut_paste_Effects.effect5(ef5);
        cut_paste_Effects.effect6(ef6);
        cut_paste_Effects.effect7(ef7);
        cut_paste_Effects.effect8(ef8);
        cut_paste_Effects.effect9(ef9);
        cut_paste_Effects.effect10(ef10);
        cut_paste_Effects.effect11(ef11);
        cut_paste_Effects.effect12(ef12);
        cut_paste_Effects.effect13(ef13);
        cut_paste_Effects.effect14(ef14);
        cut_paste_Effects.effect15(ef15);
        

    }

    /**
     * Looks up the views and sets the touch rules. Multi-touch starts on imagef1_1 because the
     * photo radio starts checked.
     */
    private void bindViews() {
        ef_original = (ImageView) findViewById(R.id.ef_original);
        ef_original.setOnClickListener(this);

        this.effect_list = (LinearLayout) findViewById(R.id.effect_list);
        this.btn_effect = (ImageView) findViewById(R.id.btn_effect);
        this.btn_effect.setOnClickListener(this);
        this.btn_text = (ImageView) findViewById(R.id.btn_text);
        this.btn_text.setOnClickListener(this);
        this.btn_sticker = (ImageView) findViewById(R.id.btn_sticker);
        this.btn_sticker.setOnClickListener(this);
        this.stickerlist = (green_HorizontalListView) findViewById(R.id.stickerlist);
        this.fmoverlay = (green_HorizontalListView) findViewById(R.id.fmoverlay);
        this.main_frame = (FrameLayout) findViewById(R.id.main_frame);
        this.background = (ImageView) findViewById(R.id.background);
        imagef1_1 = (ImageView) findViewById(R.id.imagef1_1);
        this.image_suit = (ImageView) findViewById(R.id.image_suit);
        this.suit_list = (GridView) findViewById(R.id.suit_list);
        this.background_list = (green_HorizontalListView) findViewById(R.id.background_list);
        this.eraser=(ImageView)findViewById(R.id.eraser);
        eraser.setOnClickListener(this);
        this.backgrond_button = (ImageView) findViewById(R.id.backgrond_button);
        this.backgrond_button.setOnClickListener(this);
        this.save=(ImageView)findViewById(R.id.save);
        this.save.setOnClickListener(this);
        this.suitradio = (RadioButton)findViewById(R.id.suitradio);
        this.photoradio=(RadioButton)findViewById(R.id.photoradio);
        // setChecked runs before the change listener below is attached, so this first check does
        // not trigger it.
        photoradio.setChecked(true);

        imagef1_1.setOnTouchListener(new lvar_MultiTouchListener());
        // The two radio buttons are not in a group, so each listener unchecks the other by hand;
        // the call with isChecked false that this causes does nothing.
        photoradio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    imagef1_1.setOnTouchListener(new lvar_MultiTouchListener());
                    suitradio.setChecked(false);
                    image_suit.setOnTouchListener(null);
                }
            }
        });
        suitradio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Moves gestures to image_suit, removes them from the photo, and rebuilds and
                // shows the suit grid each time this radio is checked.
                if (isChecked){
                    image_suit.setOnTouchListener(new lvar_MultiTouchListener());
                    photoradio.setChecked(false);
                    imagef1_1.setOnTouchListener(null);
                    setupSuits();
                    suit_list.setVisibility(View.VISIBLE);
                }
            }
        });
        // Returning false leaves the touch unconsumed, so main_frame still gets the click listener
        // below after the borders are hidden.
        main_frame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                removeBorder();
                return false;
            }
        });
        // Tapping empty frame space hides all sticker controls and closes the overlay and effect
        // lists.
        this.main_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeBorder();
                if (sticker_Imageview != null) {
                    sticker_Imageview.setControlItemsHidden(true);
                }
                fmoverlay.setVisibility(View.GONE);
                effect_list.setVisibility(View.GONE);
                flagForFrame = true;
            }
        });

    }


    /**
     * Walks only the ids in stickerviewId, which setTextview fills, and hides the controls of each
     * text or image sticker found under main_frame.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerviewId.size(); i++) {
            // An id whose view was removed gives null, and instanceof is false for null, so that
            // entry is skipped.
            View view = main_frame.findViewById(stickerviewId.get(i));
            if (view instanceof cut_paste_StickerImageView) {
                ((cut_paste_StickerImageView) view).setControlItemsHidden(true);
            }
            if (view instanceof cut_paste_StickerTextView) {
                ((cut_paste_StickerTextView) view).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Each toolbar button first closes the lists that belong to the other buttons, so at most one
     * bottom list is shown after a toggle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Toggles the effect strip after taking the active image sticker out of edit state.
            case R.id.btn_effect:
                clearSelectionListener.clearSelection();
                this.background_list.setVisibility(View.GONE);
                this.stickerlist.setVisibility(View.GONE);
                if (this.effect_list.getVisibility() == View.VISIBLE) {
                    this.effect_list.setVisibility(View.GONE);
                } else {
                    this.effect_list.setVisibility(View.VISIBLE);
                }
                break;

            // Opens the text dialog with empty text; the chosen text comes back through
            // _addtext.setTextview.
            case R.id.btn_text:
                removeBorder();
                this.background_list.setVisibility(View.GONE);
                this.effect_list.setVisibility(View.GONE);
                flagForFrame = true;
                new lvar_AddTextDialog(this, "",_addtext).show();
                break;

            // Toggles the sticker strip; the adapter is rebuilt only when the strip is about to be
            // shown.
            case R.id.btn_sticker:
                clearSelectionListener.clearSelection();
                this.background_list.setVisibility(View.GONE);
                this.effect_list.setVisibility(View.GONE);
                if (this.stickerlist.getVisibility() == View.VISIBLE) {
                    this.stickerlist.setVisibility(View.GONE);
                    // Returns instead of breaking, which skips setupStickerList when the strip is
                    // being closed.
                    return;
                }
                setupStickerList();
                this.stickerlist.setVisibility(View.VISIBLE);
                break;

            // The background list and its adapter are rebuilt on every press, even when the press
            // hides the list.
            case R.id.backgrond_button:
                stickerlist.setVisibility(View.GONE);
                effect_list.setVisibility(View.GONE);
                if (this.background_list.getVisibility() == View.VISIBLE){
                    this.background_list.setVisibility(View.GONE);
                }
                else {
                    this.background_list.setVisibility(View.VISIBLE);
                }
                setupBackgrounds();
                break;
            // Request code 1 is the one onActivityResult checks before redrawing the photo from
            // sourceBitmap.
            case  R.id.eraser:{
                hideBackgroundList();
                startActivityForResult(new Intent(this,cut_paste_EraseActivity.class), 1);
                break;
            }
            // Selection is cleared and the lists are hidden first, so edit frames and open lists
            // are not drawn into the saved picture.
            case R.id.save:
                this.clearSelectionListener.clearSelection();
                hideLists();
                loadsave();
                break;

            case R.id.ef_original:
                cut_paste_Effects.effectoriginal(imagef1_1);
                break;

            case R.id.ef1:
                cut_paste_Effects.effect1(imagef1_1);
                break;

            case R.id.ef2:
                cut_paste_Effects.effect2(imagef1_1);
                break;
            case R.id.ef3:
                cut_paste_Effects.effect3(imagef1_1);
                break;
            case R.id.ef4:
                cut_paste_Effects.effect4(imagef1_1);
                break;
            case R.id.ef5:
                cut_paste_Effects.effect5(imagef1_1);
                break;
            case R.id.ef6:
                cut_paste_Effects.effect6(imagef1_1);
                break;
            case R.id.ef7:
                cut_paste_Effects.effect7(imagef1_1);
                break;
            case R.id.ef8:
                cut_paste_Effects.effect8(imagef1_1);
                break;
            case R.id.ef9:
                cut_paste_Effects.effect9(imagef1_1);
                break;
            case R.id.ef10:
                cut_paste_Effects.effect10(imagef1_1);
                break;
            case R.id.ef11:
                cut_paste_Effects.effect11(imagef1_1);
                break;
            case R.id.ef12:
                cut_paste_Effects.effect12(imagef1_1);
                break;
            case R.id.ef13:
                cut_paste_Effects.effect13(imagef1_1);
                break;
            case R.id.ef14:
                cut_paste_Effects.effect14(imagef1_1);
                break;
            case R.id.ef15:
                cut_paste_Effects.effect15(imagef1_1);
                break;

            default:
        }
    }


    /**
     * Order matters here. The capture goes into lvar_ImageData.resultBitmap and is written to
     * disk before the share screen starts; when the write fails the editor stays open. finish()
     * then drops this editor from the back stack.
     */
    private void loadsave() {
        Log.v("TAG", "saveImageInCache is called");

        // resultBitmap is assigned before the save check, so it keeps this capture, or null for an
        // all-transparent frame, even when saving fails.
        lvar_ImageData.resultBitmap = this.captureEditedView(main_frame);
        if (!SaveImage(lvar_ImageData.resultBitmap)) {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, cut_paste_SaveShare.class));
        finish();

    }
    /**
     * The view must already be laid out; a width or height of 0 makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    private Bitmap captureEditedView(View v) {
        Bitmap bitmap =
                Bitmap.createBitmap(v.getWidth(),
                        v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw renders main_frame with all its children, meaning the background, the photo, the
        // suit and every sticker, in their current stacking order.
        v.draw(canvas);
        return cropToContent(bitmap);
    }
    /**
     * Returns the smallest sub-bitmap that holds every pixel with nonzero alpha, reading each
     * pixel once with getPixel, or null when there is none.
     */
    public Bitmap cropToContent(Bitmap bmp) {
        int smallX = bmp.getWidth();
        int smallY = bmp.getHeight();
        int largeX = -1;
        int largeY = -1;
        // Find the bounds of all pixels that are not fully transparent
        for(int y=0; y<bmp.getHeight(); y++) {
            for(int x=0; x<bmp.getWidth(); x++) {
                // getPixel returns a packed ARGB int; the shift moves alpha down, and the 0xff
                // mask is needed because >> sign-extends, so an opaque pixel would otherwise read
                // as -1.
                if(((bmp.getPixel(x, y) >> 24) & 0xff) > 0) {
                    if(x < smallX) {
                        smallX = x;
                    }
                    if(x > largeX) {
                        largeX = x;
                    }
                    if(y < smallY) {
                        smallY = y;
                    }
                    if(y > largeY) {
                        largeY = y;
                    }
                }
            }
        }
        // With visible pixels only at (3,5) and (10,8), smallX is 3, largeX 10, smallY 5 and
        // largeY 8, so the crop is 8 by 4 starting at (3,5). If no pixel was seen, largeX stays -1
        // and fails the test.
        if(largeX >= smallX && largeY >= smallY) {
            return Bitmap.createBitmap(bmp, smallX, smallY, largeX-smallX+1, largeY-smallY+1);
        }
        return null; //Image is all transparent pixels. Return null.
    }


    /**
     * The file is named Image-N.jpg with N from 0 to 9999, so a repeated draw deletes and
     * overwrites the earlier file. A failed write (or a null capture) deletes the partial file,
     * leaves savedImagePath alone and returns false.
     */
    private boolean SaveImage(Bitmap finalBitmap) {
        // Files go under cutpastephoto in the external storage root; if mkdirs fails, the
        // FileOutputStream below throws and the method returns false.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myDir = new File(root + "/cutpastephoto");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        // nextInt(10000) yields 0 to 9999 inclusive.
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90 has no alpha channel, so any transparent area left after cropping
            // is written without transparency.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
        // The path is published only after a successful write; the share screen started by
        // loadsave relies on it.
        lvar_ImageData.savedImagePath = file.toString();
        return true;
    }
    /**
     * Rebuilds the sticker ids and adapter and attaches a tap handler that adds the chosen sticker
     * to the frame.
     */
    private void setupStickerList() {
        loadStickers();
        this.sticker_iv = new cut_paste_iv_list_stickers(this, this.sticker);
        this.stickerlist.setAdapter(this.sticker_iv);
        this.stickerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each tap adds a new sticker view sized MATCH_PARENT over main_frame and makes it
                // the only one in edit state.
                final green_StickerView lvarStickerView = new green_StickerView(cut_paste_ImageEditActivity.this);
                // The tapped position indexes sticker, which loadStickers has just refilled, so it
                // matches the adapter's order.
                selectedStickerRes = sticker.get(i);
                lvarStickerView.setImageResource(selectedStickerRes);
                // Each listener closes over its own lvarStickerView, so delete, edit and top
                // always act on the sticker that raised them.
                lvarStickerView.setOperationListener(new green_StickerView.OperationListener() {
                    // Removes the sticker from both the ordering list and the frame so the two
                    // stay in step.
                    public void onDeleteClick() {
                        stickerViews.remove(lvarStickerView);
                        main_frame.removeView(lvarStickerView);
                    }

                    // stickervew is non-null here because setActiveSticker ran when this sticker
                    // was added; the previously active sticker leaves edit state first.
                    public void onEdit(green_StickerView editedView) {
                        stickervew.setInEdit(false);
                        stickervew = lvarStickerView;
                        stickervew.setInEdit(true);
                    }

                    public void onTop(green_StickerView topView) {
                        lvarStickerView.bringToFront();
                        int position = stickerViews.indexOf(lvarStickerView);
                        if (position != stickerViews.size() - 1) {
                            // The removed sticker is appended at the end: [a, b, c] with b brought
                            // to top becomes [a, c, b]. The view itself was brought to the front
                            // of main_frame above.
                            stickerViews.add(stickerViews.remove(position));
                        }
                    }
                });
                // MATCH_PARENT makes the sticker view cover the whole frame, so it can take
                // touches anywhere on it.
                main_frame.addView(lvarStickerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                stickerViews.add(lvarStickerView);
                setActiveSticker(lvarStickerView);
            }

            // Takes the old active sticker out of edit state before switching, so only one sticker
            // shows its controls.
            private void setActiveSticker(green_StickerView lvarStickerView) {
                if (stickervew != null) {
                    stickervew.setInEdit(false);
                }
                stickervew = lvarStickerView;
                stickervew.setInEdit(true);
            }
        });
    }

    /**
     * Twenty-five drawable ids in display order; a new list is made on every call, so ids are
     * never duplicated.
     */
    private void loadStickers() {
        this.sticker = new ArrayList();
        this.sticker.add(new Integer(R.drawable.st1));
        this.sticker.add(new Integer(R.drawable.st2));
        this.sticker.add(new Integer(R.drawable.st3));
        this.sticker.add(new Integer(R.drawable.st4));
        this.sticker.add(new Integer(R.drawable.st5));
        this.sticker.add(new Integer(R.drawable.st6));
        this.sticker.add(new Integer(R.drawable.st7));
        this.sticker.add(new Integer(R.drawable.st8));
        this.sticker.add(new Integer(R.drawable.st9));
        this.sticker.add(new Integer(R.drawable.st10));
        this.sticker.add(new Integer(R.drawable.st11));
        this.sticker.add(new Integer(R.drawable.st12));
        this.sticker.add(new Integer(R.drawable.st13));
        this.sticker.add(new Integer(R.drawable.st14));
        this.sticker.add(new Integer(R.drawable.st15));
        this.sticker.add(new Integer(R.drawable.st16));
        this.sticker.add(new Integer(R.drawable.st17));
        this.sticker.add(new Integer(R.drawable.st18));
        this.sticker.add(new Integer(R.drawable.st19));
        this.sticker.add(new Integer(R.drawable.st20));
        this.sticker.add(new Integer(R.drawable.st22));
        this.sticker.add(new Integer(R.drawable.st23));
        this.sticker.add(new Integer(R.drawable.st27));
        this.sticker.add(new Integer(R.drawable.st51));
        this.sticker.add(new Integer(R.drawable.st52));
    }

    /**
     * Hides the effect, overlay and sticker lists before the frame is captured.
     */
    public void hideLists() {
        this.effect_list.setVisibility(View.GONE);
        this.fmoverlay.setVisibility(View.GONE);
        this.stickerlist.setVisibility(View.GONE);
    }
    /**
     * Draws a view at its own size and records that size in the static baseWidth and baseHeight,
     * which changes the canvas size the next createCanvasBitmap call uses.
     */
    private Bitmap captureViewSize(View v) {
        baseWidth = v.getWidth();
        baseHeight = v.getHeight();
        Bitmap bitmap =
                Bitmap.createBitmap(v.getWidth(),
                        v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Each item pairs a thumbnail shown in the list with a full image; tapping an item puts the
     * full image, from getImage, into the background view.
     */
    private void setupBackgrounds() {
        backgroundimg = new ArrayList();
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb1, R.drawable.img1));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb2, R.drawable.img2));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb3, R.drawable.img3));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb4, R.drawable.img4));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb5, R.drawable.img5));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb6, R.drawable.img6));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb7, R.drawable.img7));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb8, R.drawable.img8));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb9, R.drawable.img9));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb10, R.drawable.img10));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb11, R.drawable.img11));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb12, R.drawable.img12));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb13, R.drawable.img13));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb14, R.drawable.img14));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb15, R.drawable.img15));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb16, R.drawable.img16));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb17, R.drawable.img17));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb18, R.drawable.img18));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb19, R.drawable.img19));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb20, R.drawable.img20));
        backgroundimg.add(new lvar_BackgroundItem(R.drawable.imgthumb21, R.drawable.img21));
        background_list.setAdapter(new lvar_BackgroundAdapter(this, backgroundimg));
        background_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                background.setImageResource(backgroundimg.get(position).getImage());
            }
        });
    }
    /**
     * Thirteen suit items, rebuilt each time the suit radio is checked. Tapping one sets the full
     * suit image on image_suit and hides the grid.
     */
    private void setupSuits() {
        suitimg = new ArrayList();
        suitimg.add(new lvar_SuitItem(R.drawable.thumb_f1, R.drawable.ff1));
        suitimg.add(new lvar_SuitItem(R.drawable.thumb_f2, R.drawable.ff2));
        suitimg.add(new lvar_SuitItem(R.drawable.thumb_f3, R.drawable.ff3));
        suitimg.add(new lvar_SuitItem(R.drawable.thumb_f4, R.drawable.ff4));
        suitimg.add(new lvar_SuitItem(R.drawable.thumb_f5, R.drawable.ff5));
        suitimg.add(new lvar_SuitItem(R.drawable.thumb_f6, R.drawable.ff6));
        suitimg.add(new lvar_SuitItem(R.drawable.thumb_f7, R.drawable.ff7));
        suitimg.add(new lvar_SuitItem(R.drawable.thumb_f8, R.drawable.ff8));
        suitimg.add(new lvar_SuitItem(R.drawable.thumb_f9, R.drawable.ff9));
        suitimg.add(new lvar_SuitItem(R.drawable.thumb_f10, R.drawable.ff10));
        suitimg.add(new lvar_SuitItem(R.drawable.thumb_f11, R.drawable.ff11));
        suitimg.add(new lvar_SuitItem(R.drawable.thumb_f12, R.drawable.ff12));
        suitimg.add(new lvar_SuitItem(R.drawable.thumb_f13, R.drawable.ff13));
        suit_list.setAdapter(new lvar_SuitAdapter(this, suitimg));
        suit_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                image_suit.setImageResource(suitimg.get(position).getImage());
                suit_list.setVisibility(View.GONE);
            }
        });
    }

    private void hideBackgroundList() {
        background_list.setVisibility(View.GONE);
    }

    /**
     * Any result from request code 1, including a cancel, rebuilds the canvas and its flipped copy
     * from the current sourceBitmap and shows the new canvas.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1){
            editBitmap = createCanvasBitmap();
            flippedBitmap = flipHorizontal(editBitmap);
            displayEditBitmap();
        }
    }
    /**
     * Text dialog callbacks. The dialog asks for a color through selectcolor and hands back the
     * finished text through setTextview.
     */
    cut_paste_Image_Edit_Activity2.AddText _addtext = new cut_paste_Image_Edit_Activity2.AddText() {
        @Override
        public void selectcolor(final String _text,final String font) {
            // -12285748 is the default color, used both as the picker's start value and when the
            // picker is cancelled; either way the text dialog reopens with the same text and font.
            AmbilWarnaDialog ambilWarnaDialog=new AmbilWarnaDialog(cut_paste_ImageEditActivity.this, -12285748, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    new lvar_AddTextDialog(cut_paste_ImageEditActivity.this,_addtext,color,_text,font).show();
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    new lvar_AddTextDialog(cut_paste_ImageEditActivity.this,_addtext,-12285748,_text,font).show();
                }
            });
            ambilWarnaDialog.show();
        }

        @Override
        public void setTextview(String _string, int _color, String font, String alignment) {
            cut_paste_StickerTextView lvarStickerTextView = new cut_paste_StickerTextView(cut_paste_ImageEditActivity.this);
            lvarStickerTextView.setText(_string);
            // addView without layout params uses the frame's defaults, unlike image stickers,
            // which are added with MATCH_PARENT.
            main_frame.addView(lvarStickerTextView);
            lvarStickerTextView.setColor(_color);
            lvarStickerTextView.setFont(font);
            Random rand = new Random();
            text_id = rand.nextInt();
            // text_id - 2*text_id equals -text_id, so -7 becomes 7. Integer.MIN_VALUE stays
            // negative, because doubling it wraps to 0.
            if (text_id<0){
                text_id=text_id-(2*text_id);
            }
            lvarStickerTextView.setId(text_id);
            // Ids are recorded in creation order, and a repeated random id is added again.
            stickerviewId.add(text_id);
        }
    };

    /**
     * Declares two callbacks, one for asking for a color and one for creating the text view from
     * text, color, font and alignment.
     */
    public interface AddText {
        void selectcolor(String text, String font);

        void setTextview(String text, int color, String font, String alignment);
    }
}
