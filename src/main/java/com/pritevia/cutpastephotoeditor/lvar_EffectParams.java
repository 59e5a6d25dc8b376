package com.pritevia.cutpastephotoeditor;

/**
 * A field type of cut_paste_Image_Edit_Activity2; nothing sets it.
 */
public class lvar_EffectParams {
}
