/*
 * Lets the user decorate the cut-out bitmap held in lvar_ImageData.editedBitmap with color
 * effects, an overlay picture, text stickers and picture stickers, then save the result. onCreate
 * loads the layout and wires the buttons, and each panel button hides the other two panels before
 * toggling its own list. Text stickers go into mainFrm under random ids kept in stickerviewId,
 * which lets removeBorder hide their controls. Picture stickers go into save_frame, are tracked in
 * stickerViews, and stickervew marks the one in edit mode. Saving draws save_frame into a bitmap,
 * crops it to its non-transparent area, writes a JPEG and hands the bitmap and path to
 * cut_paste_SaveShare through lvar_ImageData.
 */
package com.pritevia.cutpastephotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.pritevia.cutpastephotoeditor.MultiTouch.lvar_MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

public class cut_paste_Image_Edit_Activity2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult; a result with any other code is ignored by this
     * screen.
     */
    private static final int REQ_TEXT = 10001;
    public Integer selectedStickerRes;
    public int frameHeight;
    public int frameWidth;
    public ArrayList<String> textureNames;
    public Shader textureShader;
    public String fileName;
    public String imagePath;
    /**
     * Picture stickers in stacking order: the last element is the topmost, matching the child
     * order that bringToFront sets in save_frame.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();
    public lvar_EffectParams effectParams;
    public int activeViewId = -1;
    public lvar_FilterSettings filterSettings;
    public lvar_TextEffect textEffect;
    green_HorizontalListView hlvTexture;
    green_HorizontalListView fmoverlay;
    green_HorizontalListView stickerlist;
    ArrayList<lvar_OverlayItem> overlyeffct;
    FrameLayout save_frame;
    TextView ed_done;
    ImageView viewimg;
    ArrayList<Integer> sticker;
    ImageView colorpic;
    RadioGroup rg;
    TextView TV_Text;
    public EditText ET_text;
    LinearLayout ll_Editlayer;
    ImageView imageView1;
    ImageView text_back_color;
    FrameLayout FLText;
    TextView dailog_close;
    ImageView edittxt;
    ImageView btn_save;
    public SeekBar textsize;
    public SeekBar opacity1;
    ImageView overlay_image;
    LinearLayout effect_list;
    ImageView btn_effect;
    ImageView btn_text;
    ImageView btn_overlay;
    ImageView btn_sticker;
    ArrayList<Typeface> fontlist;
    public Spinner spinnerFont;
    ImageView edited_image;
    ImageView ef_original;
    ImageView ef1;
    ImageView ef2;
    ImageView ef3;
    ImageView ef4;
    ImageView ef5;
    ImageView ef6;
    ImageView ef7;
    ImageView ef8;
    ImageView ef9;
    ImageView ef10;
    ImageView ef11;
    ImageView ef12;
    ImageView ef13;
    ImageView ef14;
    ImageView ef15;
    LinearLayout setdata;
    /**
     * The picture sticker currently in edit mode, or null before the first sticker is added; every
     * panel button and the save path clear its edit mode through deselectListener.
     */
    public green_StickerView stickervew;
    /**
     * Ids of the text stickers added to mainFrm, so removeBorder can find each view again by id.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<>();
    private RelativeLayout mainFrm;
    /**
     * Leaves edit mode on the active picture sticker, if there is one; text stickers are handled
     * separately by removeBorder.
     */
    lvar_DeselectListener deselectListener = new lvar_DeselectListener() {

        @Override
        public void deselect() {
            if (stickervew != null) {
                stickervew.setInEdit(false);
            }

        }
    };
    int defaultTextSize = 30;
    public Random randomGenerator = new Random();
    private View view;
    private int text_id;
    cut_paste_StickerImageView sticker_Imageview;
    private Boolean flagForFrame = true;
    private cut_paste_iv_list_stickers sticker_iv;

    /**
     * Callback handed to lvar_AddTextDialog: one method places the finished text, the other opens
     * a color picker and then reopens the dialog with the chosen color.
     */
    AddText _addtext = new AddText() {

        @Override
        public void setTextview(String text, int textcolor, String ftname, String typename) {

            // Each call builds a new text sticker, so confirming the dialog twice adds two
            // separate views.
            cut_paste_StickerTextView tv = new cut_paste_StickerTextView(cut_paste_Image_Edit_Activity2.this);
            tv.setText(text);
            mainFrm.addView(tv);
            tv.setColor(textcolor);
            tv.setFont(ftname);
            Random rn = new Random();
            text_id = rn.nextInt();
            // Flips a negative random id to its positive value, e.g. -5 becomes -5 - (-10) = 5, so
            // the view carries a non-negative id.
            if (text_id < 0) {
                text_id = text_id - (text_id * 2);
            }
            tv.setId(text_id);
            // Recording the id is what lets removeBorder hide this sticker's controls later; a
            // sticker missing from this list keeps its border.
            stickerviewId.add(text_id);
        }

        @Override
        public void selectcolor(final String _text, final String fontname) {
            // The picker opens on the fixed color #4488CC; the text and font name are passed
            // through so the reopened dialog shows the same entry.
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(cut_paste_Image_Edit_Activity2.this, Color.parseColor("#4488CC"),
                    new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onOk(AmbilWarnaDialog dialog, int color) {
                            // On OK the text dialog is rebuilt with the picked color and the same
                            // text and font.
                            lvar_AddTextDialog dialog1 = new lvar_AddTextDialog(cut_paste_Image_Edit_Activity2.this, _addtext, color,
                                    _text, fontname);
                            dialog1.show();

                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog dialog) {
                            // On cancel the dialog still reopens, but with the default color, so
                            // the user returns to the text entry either way.
                            lvar_AddTextDialog dialog1 = new lvar_AddTextDialog(cut_paste_Image_Edit_Activity2.this, _addtext, Color.parseColor("#4488CC"),
                                    _text, fontname);
                            dialog1.show();
                        }
                    });
            dialog.show();
        }
    };

    /**
     * setContentView must run before bindview and bindeffect, because both look up views by id in
     * that layout.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lvar_cimg);

        AudienceNetworkAds.initialize(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindview();
        bindeffect();

    }

    /**
     * Shows lvar_ImageData.editedBitmap in edited_image, so that static must already hold the
     * cut-out before this screen starts; it also wires the panel buttons and the touch handling of
     * mainFrm.
     */
    private void bindview() {
        save_frame = (FrameLayout) findViewById(R.id.save_frame);
        edited_image = (ImageView) findViewById(R.id.edited_image);
        edited_image.setImageBitmap(lvar_ImageData.editedBitmap);
        overlay_image = (ImageView) findViewById(R.id.overlay_image);
        btn_effect = (ImageView) findViewById(R.id.btn_effect);
        btn_effect.setOnClickListener(this);
        btn_overlay = (ImageView) findViewById(R.id.btn_overlay);
        btn_overlay.setOnClickListener(this);
        btn_text = (ImageView) findViewById(R.id.btn_text);
        btn_text.setOnClickListener(this);
        btn_sticker = (ImageView) findViewById(R.id.btn_sticker);
        btn_sticker.setOnClickListener(this);
        btn_save = (ImageView) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        save_frame.setOnClickListener(this);
        effect_list = (LinearLayout) findViewById(R.id.effect_list);
        fmoverlay = (green_HorizontalListView) findViewById(R.id.fmoverlay);
        stickerlist = (green_HorizontalListView) findViewById(R.id.stickerlist);

        mainFrm = (RelativeLayout) findViewById(R.id.main_frm);
        // Returns false so the touch is not consumed; the view then handles the event itself, and
        // the click listener below can still fire.
        mainFrm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removeBorder();
                return false;
            }
        });
        // Tapping empty space hides text-sticker borders and the image sticker's controls, and
        // closes the overlay and effect panels.
        mainFrm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Shows the bitmap left in cut_paste_TextDemosActivity.finalBitmapText in overlay_image and
     * makes it draggable with a multi-touch listener; any exception becomes a short toast with its
     * text instead of a crash.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQ_TEXT) {
                if (resultCode == Activity.RESULT_OK) {

                    overlay_image.setImageBitmap(cut_paste_TextDemosActivity.finalBitmapText);
                    overlay_image.setOnTouchListener(new lvar_MultiTouchListener());
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs each effect once on its own thumbnail so every button previews its look; onClick later
     * runs the same effect method on edited_image.
     */
    private void bindeffect() {
        ef_original = (ImageView) findViewById(R.id.ef_original);
        ef_original.setOnClickListener(this);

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
     * Effect buttons apply to edited_image, and the original button calls effectoriginal on it;
     * panel buttons toggle their list and close the others.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ef_original) {

            cut_paste_Effects.effectoriginal(edited_image);
        } else if (id == R.id.ef1) {
            cut_paste_Effects.effect1(edited_image);

        } else if (id == R.id.ef2) {
            cut_paste_Effects.effect2(edited_image);
        } else if (id == R.id.ef3) {
            cut_paste_Effects.effect3(edited_image);
        } else if (id == R.id.ef4) {
            cut_paste_Effects.effect4(edited_image);
        } else if (id == R.id.ef5) {
            cut_paste_Effects.effect5(edited_image);
        } else if (id == R.id.ef6) {
            cut_paste_Effects.effect6(edited_image);
        } else if (id == R.id.ef7) {
            cut_paste_Effects.effect7(edited_image);
        } else if (id == R.id.ef8) {
            cut_paste_Effects.effect8(edited_image);
        } else if (id == R.id.ef9) {
            cut_paste_Effects.effect9(edited_image);
        } else if (id == R.id.ef10) {
            cut_paste_Effects.effect10(edited_image);
        } else if (id == R.id.ef11) {
            cut_paste_Effects.effect11(edited_image);
        } else if (id == R.id.ef12) {
            cut_paste_Effects.effect12(edited_image);
        } else if (id == R.id.ef13) {
            cut_paste_Effects.effect13(edited_image);
        } else if (id == R.id.ef14) {
            cut_paste_Effects.effect14(edited_image);
        } else if (id == R.id.ef15) {
            cut_paste_Effects.effect15(edited_image);

        } else if (id == R.id.btn_save) {
            // Deselect and hide the panels before loadsave captures the frame, so edit handles and
            // open lists are not part of the picture.
            deselectListener.deselect();
            hidePanels();
            loadsave();
        } else if (id == R.id.btn_text) {
            removeBorder();
            fmoverlay.setVisibility(View.GONE);
            effect_list.setVisibility(View.GONE);
            flagForFrame = true;
            // Opens an empty text dialog wired to _addtext; the new sticker appears only after the
            // dialog calls setTextview.
            lvar_AddTextDialog dialog = new lvar_AddTextDialog(this, "", _addtext);
            dialog.show();
        } else if (id == R.id.btn_overlay) {
            deselectListener.deselect();
            effect_list.setVisibility(View.GONE);
            stickerlist.setVisibility(View.GONE);
            // The overlay list is rebuilt from scratch each time the panel opens, so the adapter
            // always matches overlyeffct.
            if (fmoverlay.getVisibility() == View.VISIBLE) {
                fmoverlay.setVisibility(View.GONE);
            } else {
                setupOverlayList();
                fmoverlay.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.btn_effect) {
            deselectListener.deselect();
            fmoverlay.setVisibility(View.GONE);
            stickerlist.setVisibility(View.GONE);
            if (effect_list.getVisibility() == View.VISIBLE) {
                effect_list.setVisibility(View.GONE);
            } else {
                effect_list.setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.btn_sticker) {
            deselectListener.deselect();
            fmoverlay.setVisibility(View.GONE);
            effect_list.setVisibility(View.GONE);
            // As with overlays, the sticker list and its adapter are rebuilt on each open.
            if (stickerlist.getVisibility() == View.VISIBLE) {
                stickerlist.setVisibility(View.GONE);
            } else {
                setupStickerList();
                stickerlist.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.save_frame) {

            deselectListener.deselect();

        }
    }


    /**
     * Looks up each recorded id inside mainFrm; an id that finds no view gives null, which fails
     * both instanceof checks and is skipped.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerviewId.size(); i++) {

            View v = mainFrm.findViewById(stickerviewId.get(i));
            if (v instanceof cut_paste_StickerImageView) {
                ((cut_paste_StickerImageView) v).setControlItemsHidden(true);
            }
            if (v instanceof cut_paste_StickerTextView) {
                ((cut_paste_StickerTextView) v).setControlItemsHidden(true);
            }

        }

    }


    /**
     * Each tap on the list creates a new full-size sticker view in save_frame, appends it to
     * stickerViews as the topmost, and makes it the only one in edit mode.
     */
    private void setupStickerList() {
        loadStickers();
        sticker_iv = new cut_paste_iv_list_stickers(this, sticker);
        stickerlist.setAdapter(sticker_iv);
        stickerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final green_StickerView lvarStickerView = new green_StickerView(cut_paste_Image_Edit_Activity2.this);
                // The tapped position indexes the same sticker list that was handed to the
                // adapter, so it picks the drawable shown in that cell.
                selectedStickerRes = sticker.get(position);
                lvarStickerView.setImageResource(selectedStickerRes);
                lvarStickerView.setOperationListener(new green_StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // A deleted sticker leaves both the list and the frame, keeping
                        // stickerViews in step with save_frame's children.
                        stickerViews.remove(lvarStickerView);
                        save_frame.removeView(lvarStickerView);
                    }

                    @Override
                    public void onEdit(green_StickerView stickerView) {
                        // Moves edit mode from the previous active sticker to this one.
                        stickervew.setInEdit(false);
                        stickervew = lvarStickerView;
                        stickervew.setInEdit(true);
                    }

                    @Override
                    public void onTop(green_StickerView stickerView) {
                        // Brings this sticker to the front of save_frame and moves it to the end of
                        // stickerViews, where the last index counts as topmost.
                        lvarStickerView.bringToFront();
                        // Example: with stickers [A, B, C], raising B finds index 1, removes it to
                        // give [A, C] and appends it to give [A, C, B]; raising C returns at once
                        // since it is already last.
                        int position = stickerViews.indexOf(lvarStickerView);
                        if (position == stickerViews.size() - 1) {
                            return;
                        }
                        stickerViews.add(stickerViews.remove(position));
                    }
                });
                save_frame.addView(lvarStickerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                stickerViews.add(lvarStickerView);

                setActiveSticker(lvarStickerView);

            }

            // Turns off edit mode on the old active sticker before switching, so at most one
            // picture sticker shows its handles.
            private void setActiveSticker(green_StickerView stickerView) {
                if (stickervew != null) {
                    stickervew.setInEdit(false);
                }
                stickervew = stickerView;
                stickervew.setInEdit(true);
            }

        });
    }

    /**
     * Rebuilds the resource list in display order; the list positions are what onItemClick uses to
     * pick a sticker.
     */
    private void loadStickers() {
        sticker = new ArrayList<>();
        sticker.add(new Integer(R.drawable.st1));
        sticker.add(new Integer(R.drawable.st2));
        sticker.add(new Integer(R.drawable.st3));
        sticker.add(new Integer(R.drawable.st4));
        sticker.add(new Integer(R.drawable.st5));
        sticker.add(new Integer(R.drawable.st6));
        sticker.add(new Integer(R.drawable.st7));
        sticker.add(new Integer(R.drawable.st8));
        sticker.add(new Integer(R.drawable.st9));
        sticker.add(new Integer(R.drawable.st10));
        sticker.add(new Integer(R.drawable.st11));
        sticker.add(new Integer(R.drawable.st12));
        sticker.add(new Integer(R.drawable.st13));
        sticker.add(new Integer(R.drawable.st14));
        sticker.add(new Integer(R.drawable.st15));
        sticker.add(new Integer(R.drawable.st16));
        sticker.add(new Integer(R.drawable.st17));
        sticker.add(new Integer(R.drawable.st18));
        sticker.add(new Integer(R.drawable.st19));
        sticker.add(new Integer(R.drawable.st20));
        sticker.add(new Integer(R.drawable.st22));
        sticker.add(new Integer(R.drawable.st23));
        sticker.add(new Integer(R.drawable.st27));
        sticker.add(new Integer(R.drawable.st51));
        sticker.add(new Integer(R.drawable.st52));
    }

    /**
     * Each item pairs a thumbnail drawable with the overlay drawable it applies; the first pairs
     * R.drawable.none with R.drawable.trans.
     */
    private void setupOverlayList() {
        overlyeffct = new ArrayList<lvar_OverlayItem>();
        overlyeffct.add(new lvar_OverlayItem(R.drawable.none, R.drawable.trans));
        overlyeffct.add(new lvar_OverlayItem(R.drawable.t1, R.drawable.o_1));
        overlyeffct.add(new lvar_OverlayItem(R.drawable.t2, R.drawable.o_2));
        overlyeffct.add(new lvar_OverlayItem(R.drawable.t3, R.drawable.o_3));
        overlyeffct.add(new lvar_OverlayItem(R.drawable.t4, R.drawable.o_4));
        overlyeffct.add(new lvar_OverlayItem(R.drawable.t5, R.drawable.o_5));
        overlyeffct.add(new lvar_OverlayItem(R.drawable.t6, R.drawable.o_6));
        overlyeffct.add(new lvar_OverlayItem(R.drawable.t7, R.drawable.o_7));
        overlyeffct.add(new lvar_OverlayItem(R.drawable.t8, R.drawable.o_8));
        overlyeffct.add(new lvar_OverlayItem(R.drawable.t9, R.drawable.o_9));
        overlyeffct.add(new lvar_OverlayItem(R.drawable.t10, R.drawable.o_10));
        overlyeffct.add(new lvar_OverlayItem(R.drawable.t11, R.drawable.o_11));
        overlyeffct.add(new lvar_OverlayItem(R.drawable.t12, R.drawable.o_12));
        overlyeffct.add(new lvar_OverlayItem(R.drawable.t13, R.drawable.o_13));
        overlyeffct.add(new lvar_OverlayItem(R.drawable.t14, R.drawable.o_14));
        overlyeffct.add(new lvar_OverlayItem(R.drawable.t15, R.drawable.o_15));
        fmoverlay.setAdapter(new lvar_OverlayAdapter(this, overlyeffct));
        fmoverlay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replaces any previous overlay, so only one overlay shows at a time.
                overlay_image.setImageResource(overlyeffct.get(position).getOverlayResource());
            }
        });

    }

    /**
     * Closes all three panel lists; called before saving so none of them are visible during the
     * capture.
     */
    public void hidePanels() {
        effect_list.setVisibility(View.GONE);
        fmoverlay.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Scans every pixel and tracks the smallest and largest x and y whose alpha is above zero,
     * then crops to that box. The alpha comes from the top byte: 0x80FF0000 shifted right by 24
     * and masked with 255 gives 128. For a 10x10 bitmap whose only visible pixel is at (3,4), the
     * result is a 1x1 bitmap taken at x 3, y 4.
     */
    public Bitmap cropToContent(Bitmap bitmap) {
        int minX = bitmap.getWidth(), minY = bitmap.getHeight(), maxX = -1, maxY = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int alpha = (bitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) { // pixel is not 100% transparent
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }
        // With no visible pixel the bounds never move, maxX stays -1 below minX, and null is
        // returned.
        if ((maxX < minX) || (maxY < minY)) return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(bitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * The capture must come after deselect() and hidePanels() in onClick, so the active sticker is
     * no longer in edit mode when the frame is drawn. The path is stored in lvar_ImageData before
     * the next activity starts, because that is where the next screen can read it; when the write
     * fails the editor stays open. finish() removes this editor from the back stack.
     */
    private void loadsave() {
        Log.v("TAG", "saveImageInCache is called");
        lvar_ImageData.editedBitmap = captureView(save_frame);
        if (!SaveImage(lvar_ImageData.editedBitmap)) {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, cut_paste_SaveShare.class));
        finish();
    }

    /**
     * The name uses a random number from 0 to 9999, so names can repeat. An existing file with the
     * same name is deleted and replaced. A failed write (or a null capture) deletes the partial
     * file, leaves savedImagePath alone and returns false.
     */
    private boolean SaveImage(Bitmap finalBitmap) {
        // Writes to a folder named naturephotoframe under the external storage root, creating it
        // and any parent folders when missing.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myDir = new File(root + "/naturephotoframe");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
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
            // JPEG at quality 90 has no alpha channel, so pixels that were transparent in the
            // capture do not stay transparent in the file.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
        // The path is stored only after the stream closed without an exception.
        lvar_ImageData.savedImagePath = file.toString();
        return true;
    }


    /**
     * The view must already be laid out: with a width or height of 0, Bitmap.createBitmap throws.
     * The frame is drawn at its on-screen size into an ARGB_8888 bitmap, so the crop in
     * cropToContent can see which pixels stayed transparent.
     */
    private Bitmap captureView(View view) {
        Bitmap largeBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(largeBitmap);
        view.draw(canvas);
        return cropToContent(largeBitmap);
    }

    /**
     * Saves into the lvar_ImageData.folderName folder under a name built from the current date and
     * time down to the second, at JPEG quality 100, then asks the media scanner to index the file.
     */
    private void saveImageToStorage(Bitmap bitmapImage) {
        Log.v("TAG", "saveImageInCache is called");
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath() + "/" + lvar_ImageData.folderName);
        dir.mkdirs();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String currentDateandTime = sdf.format(new Date());
        // the name of the file to export with
        String fileName = currentDateandTime + ".jpeg";
        File file = new File(dir, fileName);
        String file_path = "file://" + filepath.getAbsolutePath() + "/"
                + lvar_ImageData.folderName + "/" + fileName;
        // The path is recorded before the write is tried; when the write throws, the exception is
        // only printed, no toast appears and this path stays set.
        lvar_ImageData.savedImagePath = filepath.getAbsolutePath() + "/" + lvar_ImageData.folderName + "/" + fileName;
        Log.d("cache uri=", file_path);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with the file's URI lets gallery apps
            // list the new picture.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Contract between lvar_AddTextDialog and this screen, met by the _addtext field.
     */
    public interface AddText {
        public void setTextview(String text, int color, String fontname, String typename);

        public void selectcolor(String text, String fontname);
    }
}
