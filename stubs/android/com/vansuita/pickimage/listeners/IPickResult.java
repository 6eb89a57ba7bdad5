package com.vansuita.pickimage.listeners;

import com.vansuita.pickimage.bean.PickResult;

/**
 * Image-picker listener (replacement for an image-picker library that no registry serves): the
 * activity that opens the picker gets the result in onPickResult.
 */
public interface IPickResult {
    void onPickResult(PickResult result);
}
