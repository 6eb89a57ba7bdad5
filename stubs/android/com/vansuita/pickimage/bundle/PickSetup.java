package com.vansuita.pickimage.bundle;

/**
 * Image-picker setup (replacement for an image-picker library that no registry serves): the app
 * sets nothing, so it holds nothing.
 */
public class PickSetup {
}
