/*
 * One no-argument callback, clearSelection, for whatever implements it.
 */
package com.pritevia.cutpastephotoeditor;

public interface lvar_ClearSelectionListener {
    void clearSelection();
}
