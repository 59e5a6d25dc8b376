/*
 * One no-argument callback, deselect, for whatever implements it.
 */
package com.pritevia.cutpastephotoeditor;

public interface lvar_DeselectListener {
    void deselect();
}
